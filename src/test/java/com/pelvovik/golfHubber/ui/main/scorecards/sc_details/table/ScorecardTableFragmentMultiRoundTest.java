/*
 * Robolectric test that a player's own card in a multi-round series keeps its statistics rows when
 * the round's leaderboard has no group for that player. It seeds round t1 of series m1 with
 * Tournaments helpers, with results, course holes and a series leaderboard for Pat and the
 * signed-in user. It opens ScorecardActivity by intent extras on the series' overall leaderboard
 * and taps Pat's row. It then reads the top row list of ScorecardTableFragmentMultiRound.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTableFragmentMultiRoundTest {

    @Before
    public void setUp() {
        Tournaments.reset();
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    @Test
    public void aPlayersOwnCardKeepsItsStatsRowsWhenTheRoundLeaderboardHasNoGroupForThem() {
        // round t1 of series m1: Pat enters stats and has scored hole 1; the round's leaderboard holds no group with Pat
        String uid = Tournaments.seed("mrt", Tournaments.map("multiRoundId", "m1", "roundName", "R1", "leaderboard",
                        Tournaments.map("p3", Tournaments.map("p3", Tournaments.map("nettoSum", 1L, "finished", false)))),
                "multi-round/m1", Tournaments.map("name", "Summer Series", "cid", "club1", "numberOfRounds", 1L,
                        "tournamentsRound", Arrays.asList("t1"),
                        "leaderboard", Tournaments.map("p2", Tournaments.map("nettoSum", 1L, "multiRoundNettoSum", 1L))),
                "users/p2", Tournaments.map("type", 2L, "fullName", "Pat Two", "username", "pat2"),
                "tournament-players/t1/p2", Tournaments.map("enterStatus", true, "handicaps", Tournaments.map("p2", 10.0),
                        "handicapsOriginal", Tournaments.map("p2", 10.0), "players", Tournaments.map("p2", true)),
                "tournaments-results/t1/p2/0", Tournaments.map("scores", Tournaments.map("p2", 3L),
                        "pickups", Tournaments.map("p2", false)));
        // the signed-in player entered the series too
        Tournaments.put("multi-round/m1/enteries/" + uid, true, "multi-round/m1/leaderboard/" + uid,
                Tournaments.map("nettoSum", 2L, "multiRoundNettoSum", 2L));
        // 18 holes of par 4 and 350 yards, with stroke index 1 to 18 in hole order.
        for (int i = 0; i < 18; i++) {
            Tournaments.put("tournaments-course/t1/" + i, Tournaments.map("par", 4L, "stroke", i + 1L, "yards", 350L));
        }
        // the series' overall leaderboard, then Pat's row
        ScorecardActivity activity = Rounds.open(new Intent(RuntimeEnvironment.getApplication(), ScorecardActivity.class)
                .putExtra("bundle_tournament_id", "t1").putExtra("multi_round_overall_leaderboard", true)).get();
        Host.settle();
        RecyclerView board = Rounds.find(activity, LeaderboardFragment.class).getView().findViewById(R.id.rv_leaderboard);
        // Every laid-out row is scanned, and the score layout of any row whose texts include Pat
        // Two is tapped; if none matches, nothing is tapped.
        for (int i = 0; i < board.getChildCount(); i++) {
            if (Tournaments.texts(board.getChildAt(i)).contains("Pat Two")) {
                board.getChildAt(i).findViewById(R.id.userScoreLay).performClick();
            }
        }
        Host.settle();
        RecyclerView rows = Rounds.find(activity, ScorecardTableFragmentMultiRound.class).getView().findViewById(R.id.rv_sc_table_top);
        // Child 1 is hole 1 and shows Pat's seeded 3, while the putts row in child 0, the title
        // column, stays visible.
        assertEquals("3", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_putts).getVisibility());
    }
}
