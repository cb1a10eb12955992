package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.TournamentInfoEntriesFragment;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterTournamentInfoFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        Tournaments.reset();
    }

    /** Home → play → Tournaments, then the tournament's row. */
    private View info() {
        home = Tournaments.openList();
        Fragment info = Tournaments.tap(home, R.id.tournament_item);
        assertTrue(info instanceof EnterTournamentInfoFragment);
        return info.getView();
    }

    private String tap(int id) {
        return ((TextView) Tournaments.tap(home, id).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsClubPlaceDateTextTeeAndType() {
        Tournaments.seed("eia", Collections.emptyMap());
        String shown = Tournaments.texts(info());
        for (String text : new String[] {"Oak Club", "Leeds, Yorks, UK", "Starts in 1 day", "Bring your own balls",
                "Yellow", "Individual", "Stroke Play"})
            assertTrue(text + " in " + shown, shown.contains(text));
    }

    @Test
    public void registerThenUnregister() {
        String uid = Tournaments.seed("eib", Collections.emptyMap());
        info();
        assertEquals("Registered", tap(R.id.tv_bottom_btn));
        assertEquals(1L, Tournaments.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Tournaments.read("tournaments/t1/enteries/" + uid));

        assertEquals("Register", tap(R.id.tv_bottom_btn));
        assertEquals(0L, Tournaments.read("user-tournaments/" + uid + "/t1"));
        assertNull(Tournaments.read("tournaments/t1/enteries/" + uid));
    }

    @Test
    public void watchThenUnwatch() {
        String uid = Tournaments.seed("eic", Collections.emptyMap());
        info();
        assertEquals("Watching", tap(R.id.tv_bottom_follow_btn));
        assertEquals(3L, Tournaments.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Tournaments.read("tournament-followings/t1/followings/" + uid));

        assertEquals("Watch", tap(R.id.tv_bottom_follow_btn));
        assertEquals(0L, Tournaments.read("user-tournaments/" + uid + "/t1"));
        assertNull(Tournaments.read("tournament-followings/t1/followings/" + uid));
    }

    @Test
    public void theOfferIsPaidThroughTheStore() {
        Map<String, Object> offer = Tournaments.map("offerName", "Entry fee", "offerPrice", 25.0, "sellingPrice", 25.0,
                "isStockUnlimited", true, "status", 1L);
        Tournaments.seed("eid", Tournaments.map("offerId", "o1", "offerOwnerId", "club1", "mapWithEvent", 1L),
                "user-offers/club1/o1", offer);
        info();
        assertEquals("Pay-£25.0", tap(R.id.tv_bottom_paid_btn));
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isFromTournament", false));
    }

    @Test
    public void entriesListTheEnteredPlayerWithHandicap() {
        String uid = Tournaments.seed("eie", Collections.emptyMap());
        info();
        tap(R.id.tv_bottom_btn);
        Fragment entries = Tournaments.tap(home, R.id.tournamentEntries);
        assertTrue(entries instanceof TournamentInfoEntriesFragment);
        Tournaments.top(home);
        String shown = Tournaments.texts(entries.getView());
        assertTrue(shown, shown.contains("Eie Player") && shown.contains("Your handicap: 12"));
    }
}
