package com.pelvovik.golfHubber.ui.main.tournament.multiround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class MultiRoundFragmentTest {

    @Before
    public void setUp() {
        Tournaments.reset();
    }

    @Test
    public void roundsListedAndTheOverallLeaderboardOpens() {
        Tournaments.seed("mra", Tournaments.map("multiRoundId", "m1", "roundName", "R1"),
                "multi-round/m1", Tournaments.map("name", "Summer Series", "description", "Two rounds, best total wins",
                        "cid", "club1", "numberOfRounds", 1L, "tournamentsRound", Arrays.asList("t1"),
                        "startDate", Tournaments.NOW + 2 * 86400L, "endDate", Tournaments.NOW + 9 * 86400L));
        HomeActivity home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        Fragment rounds = Tournaments.tap(home, R.id.multiRoundBtn);
        assertTrue(rounds instanceof MultiRoundFragment);
        Tournaments.top(home);
        assertEquals(1, ((RecyclerView) rounds.getView().findViewById(R.id.tournamentRecycleView)).getAdapter().getItemCount());
        String shown = Tournaments.texts(rounds.getView());
        assertTrue(shown, shown.contains("Two rounds, best total wins") && shown.contains("ROUND-1") && shown.contains("Spring Open"));

        rounds.getView().findViewById(R.id.multiRoundBtn).performClick();
        Host.idle();
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), board.getComponent().getClassName());
        assertTrue(board.getBooleanExtra("multi_round_overall_leaderboard", false));
        assertEquals("t1", board.getStringExtra("bundle_tournament_id"));
    }
}
