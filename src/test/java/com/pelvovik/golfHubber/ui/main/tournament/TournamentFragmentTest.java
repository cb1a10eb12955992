package com.pelvovik.golfHubber.ui.main.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentFragmentTest {

    @Before
    public void setUp() {
        Tournaments.reset();
    }

    @Test
    public void listShowsTheTournamentAndItsRowOpensTheInfo() {
        Tournaments.seed("tla", Collections.emptyMap());
        HomeActivity home = Tournaments.openList();
        android.view.View list = Tournaments.top(home).getView();

        assertEquals("Spring Open", ((TextView) list.findViewById(R.id.tournament_name_text_view)).getText().toString());
        assertEquals("Oak Club", ((TextView) list.findViewById(R.id.tournament_club_name_text_view)).getText().toString());
        assertEquals(DateTimeUtils.displayTournamentDate(Tournaments.NOW + 2 * 86400L, false),
                ((TextView) list.findViewById(R.id.tournament_date_text_view)).getText().toString());
        assertTrue(Tournaments.tap(home, R.id.tournament_item) instanceof EnterTournamentInfoFragment);
    }

    @Test
    public void rowOfAStartedRoundOpensItsScorecard() {
        String uid = Tournaments.seed("tlb", Tournaments.map("startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L));
        Tournaments.put("user-tournaments/" + uid + "/t1", 2L, "tournaments/t1/enteries/" + uid, true);
        HomeActivity home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("t1", round.getStringExtra("bundle_tournament_id"));
        assertEquals("No", round.getStringExtra("from_leader_board"));
    }
}
