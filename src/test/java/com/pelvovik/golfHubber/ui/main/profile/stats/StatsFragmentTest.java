/*
 * Checks the statistics screen reached from the play menu against one seeded 18-hole round. The
 * helper writes the round under users-statistics, opens home, and taps through play and
 * statistics. The two tests then read the putting averages and the share of fairways for a round
 * where only the first hole has a fairway value.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    /** Eighteen holes of one round, each a 5 on a par 4 in two putts; a fairway only on the first if given. */
    private static HomeActivity statistics(Long firstFairway) {
        // Each call signs in a user before writing, so the statistics belong to that user.
        String me = ProfileHost.user("ann");
        for (int i = 0; i < 18; i++) {
            Map<String, Object> hole = new HashMap<>();
            // Keys run sc1_10 to sc1_27, so all eighteen keys have two-digit suffixes; every hole
            // points at scorecard sc1.
            hole.put("id", (long) i);
            hole.put("order", 1L);
            hole.put("type", 0L);
            hole.put("par", 4L);
            hole.put("score", 5L);
            hole.put("netto", 5L);
            hole.put("brutto", 5L);
            hole.put("putts", 2L);
            hole.put("date", 1700000000L);
            hole.put("full18", true);
            hole.put("scorecard", "sc1");
            // With null the first hole's map holds a null fairway, and every other hole has no
            // fairway key at all.
            if (i == 0) hole.put("fairway", firstFairway);
            ProfileHost.db("users-statistics/" + me + "/sc1_" + (10 + i)).setValue(hole);
        }
        HomeActivity home = ProfileHost.home();
        home.findViewById(R.id.iv_play).performClick();
        Host.idle();
        home.findViewById(R.id.btn_statics).performClick();
        Host.idle();
        return home;
    }

    @Test
    public void playMenuStatisticsShowsTheRoundsPutts() {
        HomeActivity home = statistics(null);
        // 18 holes × 2 putts = 36 putts for the round, and 36 / 18 = 2 per hole.
        assertEquals("36", ((TextView) home.findViewById(R.id.averagePutsPerRoundTextView)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.averagePutsPerHoleTextView)).getText().toString());
    }

    @Test
    public void fairwayEnteredOnOneOfEighteenHolesShowsItsShare() {
        TextView middle = statistics(0L).findViewById(R.id.fairwaysMiddleTextView);
        assertEquals(View.VISIBLE, middle.getVisibility());
        // One of 18 holes is 5.6%, which the screen shows rounded as 6%.
        assertEquals("Middle 6%", middle.getText().toString());
    }
}
