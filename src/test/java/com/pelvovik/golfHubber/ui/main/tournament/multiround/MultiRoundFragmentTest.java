/*
 * Checks the multi-round screen reached from a tournament that is round R1 of series m1. It checks
 * that the rounds and series description are listed and that the overall leaderboard opens. It
 * also checks that a missing description or a changed club type does not leave a dialog up.
 * Registering for the round must also enter the user in the series. setUp clears shared state, and
 * then each test builds its own database and screens through series().
 */
package com.pelvovik.golfHubber.ui.main.tournament.multiround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiRoundFragmentTest {

    @Before
    public void setUp() {
        // Clears the database and sign-in shared through the Tournaments helpers, so usernames and
        // seeded nodes from one test do not leak into the next.
        Tournaments.reset();
    }

    @Test
    public void roundsListedAndTheOverallLeaderboardOpens() {
        HomeActivity home = series("mra");
        Fragment rounds = Tournaments.tap(home, R.id.multiRoundBtn);
        assertTrue(rounds instanceof MultiRoundFragment);
        Tournaments.top(home);
        // One row, matching numberOfRounds 1 and the single id in tournamentsRound.
        assertEquals(1, ((RecyclerView) rounds.getView().findViewById(R.id.tournamentRecycleView)).getAdapter().getItemCount());
        String shown = Tournaments.texts(rounds.getView());
        // The description comes from the series node, while the round label and tournament name
        // come from the round's tournament.
        assertTrue(shown, shown.contains("Two rounds, best total wins") && shown.contains("ROUND-1") && shown.contains("Spring Open"));

        // The same id is reused inside the rounds screen for the button that opens the overall
        // leaderboard.
        rounds.getView().findViewById(R.id.multiRoundBtn).performClick();
        Host.idle();
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), board.getComponent().getClassName());
        assertTrue(board.getBooleanExtra("multi_round_overall_leaderboard", false));
        // The extra carries the round's tournament id t1, not the series id m1.
        assertEquals("t1", board.getStringExtra("bundle_tournament_id"));
    }

    @Test
    public void aSeriesWithNoDescriptionDoesNotBlockTheScreen() {
        HomeActivity home = series("mrc");
        // The description is removed after the tournament screen is open but before the tap, so
        // the rounds screen must load with it absent.
        Tournaments.put("multi-round/m1/description", null);
        assertTrue(Tournaments.tap(home, R.id.multiRoundBtn) instanceof MultiRoundFragment);
        // A dialog still showing here would mean a loading dialog was never dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRoundOfAnUnfollowedSocietyIsStillListed() {
        HomeActivity home = series("mrd");
        // club1 is the series' cid, so this changes the type of the club that owns the series
        // before the rounds load.
        Tournaments.put("users/club1/type", 6L);
        Fragment rounds = Tournaments.tap(home, R.id.multiRoundBtn);
        assertEquals(1, ((RecyclerView) rounds.getView().findViewById(R.id.tournamentRecycleView)).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registeringARoundEntersTheSeries() {
        HomeActivity home = series("mrb");
        String uid = FirebaseAuth.getInstance().getUid();
        // The bottom button asks for confirmation; pressing its positive button registers the
        // entry.
        Tournaments.tap(home, R.id.tv_bottom_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Registration writes under both the series and the tournament "enteries" nodes, spelled
        // as stored, and marks the tournament with 1 under the user.
        assertEquals(true, Host.read("multi-round/m1/enteries/" + uid));
        assertEquals(true, Host.read("tournaments/t1/enteries/" + uid));
        assertEquals(1L, Host.read("user-tournaments/" + uid + "/t1"));
    }

    /** Tournament t1 as round R1 of the series m1; Home → play → Tournaments, then its row. */
    private static HomeActivity series(String username) {
        // Dates are seconds: the series starts 2 × 86400 = 172800 s after NOW and ends 9 × 86400 =
        // 777600 s after it.
        Tournaments.seed(username, Tournaments.map("multiRoundId", "m1", "roundName", "R1"),
                "multi-round/m1", Tournaments.map("name", "Summer Series", "description", "Two rounds, best total wins",
                        "cid", "club1", "numberOfRounds", 1L, "tournamentsRound", Arrays.asList("t1"),
                        "startDate", Tournaments.NOW + 2 * 86400L, "endDate", Tournaments.NOW + 9 * 86400L));
        // Opens Home on the tournament list and taps the tournament row, leaving its detail screen
        // on top for the tests to tap further.
        HomeActivity home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        return home;
    }
}
