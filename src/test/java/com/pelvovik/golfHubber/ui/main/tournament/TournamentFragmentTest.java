/*
 * Tests the tournament list screen through the Tournaments helpers. seed writes a signed-in
 * player, club1 and tournament t1 with chosen fields over its defaults, and openList goes Home,
 * then play, then Tournaments. top and tap read and click the screen in the fragment container,
 * laid out at 1080×1920. Each test changes t1 or adds tournaments and user-tournaments values,
 * then checks the rows, the tabs, the search or where a row tap leads. The last test drives
 * TournamentInteractor directly instead.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCacheInteractor;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TournamentFragmentTest {

    @Before
    public void setUp() {
        // Besides Host.reset, clears the sInstance singletons of TournamentFragment,
        // AddPlayersFragment and ProfilesCache, so no list or cache carries over from an earlier
        // test.
        Tournaments.reset();
    }

    @Test
    public void listShowsTheTournamentAndItsRowOpensTheInfo() {
        Tournaments.seed("tla", Collections.emptyMap());
        HomeActivity home = Tournaments.openList();
        android.view.View list = Tournaments.top(home).getView();

        assertEquals("Spring Open", ((TextView) list.findViewById(R.id.tournament_name_text_view)).getText().toString());
        assertEquals("Oak Club", ((TextView) list.findViewById(R.id.tournament_club_name_text_view)).getText().toString());
        // The date row must match DateTimeUtils' own formatting of the default start, NOW plus 2 ×
        // 86400 s, two days ahead.
        assertEquals(DateTimeUtils.displayTournamentDate(Tournaments.NOW + 2 * 86400L, false),
                ((TextView) list.findViewById(R.id.tournament_date_text_view)).getText().toString());
        assertTrue(Tournaments.tap(home, R.id.tournament_item) instanceof EnterTournamentInfoFragment);
    }

    @Test
    public void rowOfAStartedRoundOpensItsScorecard() {
        // A start 600 s ago and an end one day ahead put t1 in progress.
        String uid = Tournaments.seed("tlb", Tournaments.map("startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L));
        // With the user's t1 value at 2 and an entry under enteries, a row tap is expected to
        // start ScorecardActivity instead of opening the info screen.
        Tournaments.put("user-tournaments/" + uid + "/t1", 2L, "tournaments/t1/enteries/" + uid, true);
        HomeActivity home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("t1", round.getStringExtra("bundle_tournament_id"));
        assertEquals("No", round.getStringExtra("from_leader_board"));
    }

    @Test
    public void paidEntryIsMarkedOnTheRowAndTheInfo() {
        // Links t1 to offer o1 of club1; with the fixture's paymentStatus 1, the entry is expected
        // to show as paid on both the row and the info screen.
        String uid = Tournaments.seed("tlc", Tournaments.map("offerId", "o1", "offerOwnerId", "club1", "mapWithEvent", 1L));
        Tournaments.put("tournament-fixtures/t1/" + uid + "/paymentStatus", 1L);
        HomeActivity home = Tournaments.openList();
        assertEquals(android.view.View.VISIBLE, Tournaments.top(home).getView().findViewById(R.id.tournamentPaidStatus).getVisibility());
        assertEquals("Paid", ((TextView) Tournaments.top(home).getView().findViewById(R.id.tournamentPaidStatus)).getText().toString());
        // texts collects only visible TextViews, so "Paid" must actually be shown, not merely
        // present.
        String info = Tournaments.texts(Tournaments.tap(home, R.id.tournament_item).getView());
        assertTrue(info, info.contains("Paid"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // line breaks as drawn
    public void tabsShowMineAndFollowedAndSearchFindsByName() throws InterruptedException {
        String uid = Tournaments.seed("tld", Collections.emptyMap());
        Map<String, Object> autumn = Tournaments.tournament();
        autumn.put("eventName", "Autumn Cup");
        autumn.put("type", 2L);
        // Autumn Cup is type 2 with matchplay entries: the player at 12 and p2 at 9.5.
        autumn.put("matchplay-enteries", Tournaments.map(uid, 12L, "p2", 9.5));
        Map<String, Object> winter = Tournaments.tournament();
        winter.put("eventName", "Winter Classic");
        Tournaments.put("tournaments/t2", autumn, "tournaments/t3", winter, "user-tournaments/" + uid + "/t1", 1L,
                "user-tournaments/" + uid + "/t2", 3L, "user-tournaments/" + uid + "/t3", 0L);
        HomeActivity home = Tournaments.openList();
        TabLayout tabs = home.findViewById(R.id.tabTournament);
        // Robolectric's default window is 320dp wide
        assertEquals(1, ((TextView) tabs.getTabAt(1).view.getChildAt(1)).getLineCount());
        // Tab 0 lists all three tournaments. Tab 1 keeps only t1 (user value 1) and tab 2 only t2
        // (user value 3), so t3, with value 0, appears on tab 0 alone.
        assertEquals("Autumn Cup\nSpring Open\nWinter Classic", names(home));
        tabs.getTabAt(1).select();
        assertEquals("Spring Open", names(home));
        tabs.getTabAt(2).select();
        assertEquals("Autumn Cup", names(home));

        tabs.getTabAt(0).select();
        ((SearchView) Tournaments.top(home).getView().findViewById(R.id.sv_search)).setQuery("cla", false);
        // Query "cla" finds "Winter Classic", whose letters are "Cla", so the search ignores case;
        // settle lets the filtered list arrive.
        Host.settle();
        assertEquals("Winter Classic", names(home));
    }

    @Test
    public void getProfileDeliversTheClubAndThePlayer() {
        String uid = Tournaments.seed("tle", Collections.emptyMap());
        // The proxy answers every TournamentContract callback with null, so only the
        // ProfilesCacheInteractor callbacks are observed.
        TournamentInteractor interactor = new TournamentInteractor(RuntimeEnvironment.getApplication(),
                (TournamentContract.Interactor.Callbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {TournamentContract.Interactor.Callbacks.class}, (proxy, method, args) -> null));
        List<String> fetched = new ArrayList<>();
        ProfilesCacheInteractor.Callbacks callbacks = new ProfilesCacheInteractor.Callbacks() {
            @Override
            public void onProfileFetched(String key, Profile profile) {
                fetched.add(profile.getId() + " " + profile.getClass().getSimpleName());
            }

            @Override
            public void onProfileFetchError() {
                fetched.add("error");
            }
        };
        interactor.getProfile("club1", callbacks);
        interactor.getProfile(uid, callbacks);
        Host.idle();
        // club1, written with type 1, comes back as ProfileClub and the player as ProfileUser, in
        // call order.
        assertEquals(Arrays.asList("club1 ProfileClub", uid + " ProfileUser"), fetched);
    }

    /** The tournament names the list shows, sorted. */
    private static String names(HomeActivity home) {
        // top lays the screen out at 1080×1920 first, so the RecyclerView has attached rows to
        // read.
        RecyclerView list = Tournaments.top(home).getView().findViewById(R.id.rv_tournament);
        List<String> names = new ArrayList<>();
        // Only attached children are read; rows without a name view are skipped, and the names are
        // sorted so adapter order does not matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tournament_name_text_view);
            if (name != null) names.add(name.getText().toString());
        }
        Collections.sort(names);
        return String.join("\n", names);
    }
}
