/*
 * Checks how HomeActivity routes when started from notification extras. open builds a new
 * HomeActivity from key and value extras, drains queued work, and returns the fragment in
 * fragment_container. The tests expect comments, a profile, messages or a tournament screen to
 * appear, or an order details activity to be started.
 */
package com.pelvovik.golfHubber.ui.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.OrderDetailsActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    /**
     * Holds the activity from the latest open call, so a test can look at activities it started.
     */
    private HomeActivity home;

    /** HomeActivity opened from a notification with the given extras (key, value, ...); returns the screen shown. */
    private Fragment open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Extras are read in pairs, so an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Host.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void notificationExtrasRouteByType() {
        Host.signedInUser("note");
        Fragment comments = open("type", "1", "uid", "bob", "post", "p1");
        assertTrue(comments instanceof CommentsFragment);
        // The post id reaches the comments screen under "bundlePostId".
        assertEquals("p1", comments.getArguments().getString("bundlePostId"));

        Fragment profile = open("type", "3", "uid", "bob");
        assertTrue(profile instanceof UserProfileFragment);
        assertEquals("bob", profile.getArguments().getString("bundle_user_id"));

        // A conversationId alone, with no type, still leads to messages.
        assertTrue(open("conversationId", "c1") instanceof MessagesFragment);
        assertTrue(open("type", "18", "uid", "club1", "tournament", "t1") instanceof TournamentFragment);

        // The order case starts an activity instead of showing a fragment, so the return value is
        // ignored and the started intent is checked.
        open("type", "11", "uid", "club1", "offerId", "o1", "orderId", "r1");
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("r1", order.getStringExtra("orderId"));
    }
}
