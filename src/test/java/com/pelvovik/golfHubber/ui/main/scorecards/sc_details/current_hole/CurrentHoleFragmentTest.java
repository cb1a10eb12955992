package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CurrentHoleFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("holer" + System.nanoTime() % 1000);
    }

    @Test
    public void raisingScoreAndNextWritesResultAndLeaderboard() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 20.0));
        ScorecardActivity activity = Rounds.open(id).get();
        CurrentHoleFragment hole = Rounds.find(activity, CurrentHoleFragment.class);
        View v = hole.getView();
        System.out.println("DBG score " + ((android.widget.TextView) v.findViewById(R.id.tv_score)).getText());
        v.findViewById(R.id.iv_score_increase).performClick();
        Host.idle();
        v.findViewById(R.id.iv_score_increase).performClick();
        Host.idle();
        System.out.println("DBG score " + ((android.widget.TextView) v.findViewById(R.id.tv_score)).getText());
        v.findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        System.out.println("DBG " + ScorecardsListFragmentTest.read("scorecards-results/" + id));
        System.out.println("DBG " + ScorecardsListFragmentTest.read("scorecards/" + id + "/leaderboard"));
    }
}
