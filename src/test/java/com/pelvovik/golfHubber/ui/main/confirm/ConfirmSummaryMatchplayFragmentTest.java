package com.pelvovik.golfHubber.ui.main.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfirmSummaryMatchplayFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("finisher" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    @Test
    public void lastHoleOpensSummaryAndConfirmArchivesTheRound() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        // holes 1..17 played: the round stands on the last hole
        for (int i = 0; i < 17; i++) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", "" + i);
            result.put("statisticKey", "stat" + i);
            result.put("scores", Collections.singletonMap(uid, 4L));
            result.put("pickups", Collections.singletonMap(uid, false));
            FirebaseDatabase.getInstance().getReference("scorecards-results/" + id + "/" + i).setValue(result);
        }
        Host.idle();
        ScorecardActivity activity = Rounds.open(id).get();
        View v = Rounds.find(activity, CurrentHoleFragment.class).getView();
        v.findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG));
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals("scorecard", Host.read("user-archive/" + uid + "/" + id));
        assertNotNull(Host.read("users-statistics/" + uid));
        // the summary is taken off a second after the archive is written
        Host.idle();
        // the Scorecard tab's Status column: 4 on a par 4 with one stroke given is 1 under, not Stableford points
        String table = com.pelvovik.golfHubber.ui.main.tournament.Tournaments.texts(
                Rounds.find(activity, ScorecardTableFragment.class).getView()).replace('\n', '|');
        assertTrue(table, table.contains("|1|350|4|1|4|-1|2|350|4|2|4|-2|"));
    }
}
