/*
 * Robolectric test of the round leaderboard's order on a tied total and of what a tap on a row
 * opens. It seeds a round with the signed-in user and bob1, then writes both names and a
 * hand-built leaderboard directly through FirebaseDatabase. It opens the round on the leaderboard
 * page, checks which name is placed first, taps that row and looks for a PlayerProfileFragment
 * among the activity's fragments.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest {

    /**
     * Id of the signed-in user, whose name is set to Ann Tied and who is tied with bob1 on the
     * leaderboard.
     */
    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("leader" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    private static Map<String, Object> row(int last9) {
        // One unfinished row on hole 18 with a net total of 2; only nettoSum9 differs between
        // players, and the 6, 3 and 1-hole sums are all 0, so the tie can only be broken by the
        // nine-hole value.
        Map<String, Object> row = new HashMap<>();
        row.put("finished", false);
        row.put("holeNumber", 18L);
        row.put("nettoSum", 2L);
        row.put("nettoSum9", (long) last9);
        for (String k : new String[]{"nettoSum6", "nettoSum3", "nettoSum1"}) row.put(k, 0L);
        return row;
    }

    @Test
    public void tieIsOrderedByCountbackAndRowOpensProfile() {
        Map<String, Object> handicaps = new HashMap<>();
        handicaps.put(uid, 18.0);
        handicaps.put("bob1", 10.0);
        String id = Rounds.seed(uid, 0, 0, handicaps);
        Map<String, Object> bob = new HashMap<>();
        bob.put("type", 2L);
        bob.put("username", "bob1");
        bob.put("fullName", "Bob Tied");
        FirebaseDatabase.getInstance().getReference("users/bob1").setValue(bob);
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/fullName").setValue("Ann Tied");
        // same total; Bob scored better over the last 9 holes (by name Ann would lead)
        Map<String, Object> lb = new HashMap<>();
        lb.put(uid, row(3));
        lb.put("bob1", row(1));
        // The board is written under the user's uid as its group, with one row for each player.
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/leaderboard/" + uid).setValue(lb);
        Host.idle();
        ScorecardActivity activity = Rounds.open(id).get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        Host.idle();
        RecyclerView rows = Rounds.find(activity, LeaderboardFragment.class).getView().findViewById(R.id.rv_leaderboard);
        // Three items for two players; the leading player row is at position 1.
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView first = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_player);
        assertEquals("Bob Tied", first.getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_parent).performClick();
        Host.idle();
        boolean shown = false;
        // The loop ORs over every fragment, so a PlayerProfileFragment anywhere in the manager
        // passes.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof PlayerProfileFragment;
        }
        assertTrue(shown);
    }
}
