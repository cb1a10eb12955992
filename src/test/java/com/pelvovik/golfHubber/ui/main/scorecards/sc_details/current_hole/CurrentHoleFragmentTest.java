/*
 * Robolectric tests for the current-hole screen of a seeded round, covering the score, the live
 * switch and per-hole statistics. Each test seeds a round for a newly signed-in user, opens it
 * through Rounds and taps views on the CurrentHoleFragment. It then reads back what was written
 * under scorecards, scorecards-results and user-stories with Host.read. Setup calls Host.reset and
 * signs a user in, and tearDown calls Rounds.close, so every test seeds and opens its own round.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CurrentHoleFragmentTest {

    /**
     * Id of the signed-in user, the only player in each seeded round; it keys the score, story and
     * leaderboard paths read back, and the leaderboard row sits under it twice, as group and as
     * player.
     */
    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        // System.nanoTime() % 1000 appends a suffix from 0 to 999, so user names vary between runs
        // but can repeat.
        uid = Host.signedInUser("holer" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    private View open(String id) {
        // Opens the round and returns the root view of its CurrentHoleFragment, where the score,
        // next-hole and live-switch views are looked up.
        ScorecardActivity activity = Rounds.open(id).get();
        return Rounds.find(activity, CurrentHoleFragment.class).getView();
    }

    private static void click(View v, int id) {
        // Each tap is followed by Host.idle before returning, so the caller's next read or
        // assertion comes after that call.
        v.findViewById(id).performClick();
        Host.idle();
    }

    @Test
    public void raisingScoreAndNextWritesResultAndNetToPar() {
        // handicap 20 on hole 1 (par 4, SI 1): 2 strokes received
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 20.0));
        View v = open(id);
        // Three taps must show 7 on hole 1, par 4.
        for (int i = 0; i < 3; i++) click(v, R.id.iv_score_increase);
        assertEquals("7", ((TextView) v.findViewById(R.id.tv_score)).getText().toString());
        // Moving to the next hole writes hole index 0's score, the net to par and a holeNumber of
        // 1 on the user's own row.
        click(v, R.id.ly_next_hole);
        assertEquals(7L, Host.read("scorecards-results/" + id + "/0/scores/" + uid));
        // net to par: 7 - (4 + 2)
        assertEquals(1L, Host.read("scorecards/" + id + "/leaderboard/" + uid + "/" + uid + "/nettoSum"));
        assertEquals(1L, Host.read("scorecards/" + id + "/leaderboard/" + uid + "/" + uid + "/holeNumber"));
    }

    @Test
    public void returningToTheRoundKeepsOneTabAHole() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ActivityController<ScorecardActivity> round = Rounds.open(id);
        // One pause and resume cycle; the tab count below would catch tabs added a second time on
        // resume.
        round.pause().resume();
        Host.idle();
        View v = Rounds.find(round.get(), CurrentHoleFragment.class).getView();
        // 18 tabs, one for each hole of the seeded round.
        assertEquals(18, ((TabLayout) v.findViewById(R.id.holeTabLayout)).getTabCount());
    }

    @Test
    public void goLiveAndOfflineWriteTheStory() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        View v = open(id);
        // The first tap sets goLive true and writes a userStoryId that names a story under the
        // user whose storyProductId is the round id.
        click(v, R.id.goliveSwitch);
        assertEquals(true, Host.read("scorecards/" + id + "/goLive"));
        String story = (String) Host.read("scorecards/" + id + "/userStoryId");
        assertEquals(id, Host.read("user-stories/" + uid + "/" + story + "/storyProductId"));
        // The story id was read while live, because after this second tap only that saved id leads
        // back to the removed node.
        click(v, R.id.goliveSwitch);
        assertEquals(false, Host.read("scorecards/" + id + "/goLive"));
        assertEquals(null, Host.read("user-stories/" + uid + "/" + story));
    }

    @Test
    public void statisticsAreStoredWithTheHole() {
        // Unlike the other tests, this seed call passes a fifth argument, true, for the round
        // whose statistics views are tapped below.
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0), true);
        View v = open(id);
        click(v, R.id.fairways_left);
        click(v, R.id.gir_center);
        // a third putt adds a stroke to the score
        click(v, R.id.iv_putts_increase);
        click(v, R.id.ly_next_hole);
        // The hole's result map holds putts, fairway, gir and scores side by side: fairways_left
        // is stored as 1, gir_center as 0, and the third putt brings the score to 5.
        Map<?, ?> result = (Map<?, ?>) Host.read("scorecards-results/" + id + "/0");
        assertEquals(3L, result.get("putts"));
        assertEquals(1L, result.get("fairway"));
        assertEquals(0L, result.get("gir"));
        assertEquals(5L, ((Map<?, ?>) result.get("scores")).get(uid));
    }
}
