/*
 * Checks that the slope rating screen, opened for one club, course and tee through intent extras,
 * lists that tee's recorded ratings and returns the value the user enters. The tee record is
 * seeded before the activity is built. Host.idle lets the screen load the record before any
 * assertion reads the list or the text views.
 */
package com.pelvovik.golfHubber.ui.main.sloperaing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlopeRatingActivityTest {

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    @Test
    public void listsTheTeesRatingsAndReturnsTheChosenOne() {
        Host.signedInUser("slopa");
        // Two ratings are seeded under slopeRatings, each with a count and a recent date in
        // seconds, so the list should hold 2 rows; the most recent rating is 128 and the verified
        // one 125.
        FeedHost.seed("tee-slope-ratings/club1/course1/white", Map.of(
                "verifiedSlopRating", 125, "verifiedSlopeRatingDate", 1700000000L,
                "mostRecentSlopeRating", 128, "mostrecentSlopeRatingDate", 1700001000L,
                "slopeRatings", Map.of("125", Map.of("count", 3, "recentDate", 1700000000L),
                        "128", Map.of("count", 1, "recentDate", 1700001000L))));
        // clubId, courseId and tee must match the seeded path, club1/course1/white, or the screen
        // would read an empty record.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), SlopeRatingActivity.class)
                .putExtra("clubId", "club1").putExtra("courseId", "course1").putExtra("tee", "white");
        SlopeRatingActivity slope = Robolectric.buildActivity(SlopeRatingActivity.class, form).setup().get();
        Host.idle();

        assertEquals(2, FeedHost.list(slope.getWindow().getDecorView(), R.id.slopRV).getAdapter().getItemCount());
        assertTrue(((TextView) slope.findViewById(R.id.mostRecentSlope)).getText().toString().contains("128"));
        assertTrue(((TextView) slope.findViewById(R.id.verifiedSlopeRating)).getText().toString().contains("125"));
        ((EditText) slope.findViewById(R.id.et_slop_rating)).setText("125");
        FeedHost.tap(slope.findViewById(R.id.tv_done));
        assertEquals(Activity.RESULT_OK, shadowOf(slope).getResultCode());
        assertEquals("125", shadowOf(slope).getResultIntent().getStringExtra("slopeRating"));
    }
}
