/*
 * Drives the push service end to end. A new token is written under the user's push node. Messages
 * received while the process reports background importance are posted to the tray. Each posted
 * notification's intent is sent and replayed into a new HomeActivity to see where it leads. Type 3
 * shows the sender's profile, type 11 starts order details, and type 10 opens Messages, from which
 * Back returns to the home feed. The tapped helper links the posted notification to the screen it
 * opens.
 */
package com.pelvovik.golfHubber.ui.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.OrderDetailsActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GolfHubberFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        // Resets the shared database and sign-in so the stored token and notifications come only
        // from this test.
        Host.reset();
    }

    @Test
    public void newTokenIsStoredAndBackgroundPushesOpenTheFollowersProfileAndTheOrder() throws PendingIntent.CanceledException {
        String uid = Host.signedInUser("push");
        GolfHubberFirebaseMessagingService service =
                Robolectric.buildService(GolfHubberFirebaseMessagingService.class).create().get();
        // The token write is queued, so Host.idle must run before it is read back.
        service.onNewToken("tok123");
        Host.idle();
        AtomicReference<Object> tokens = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("user-push/" + uid + "/token").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                tokens.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Host.idle();
        // The token is stored as a key of a map whose value names the platform.
        assertEquals("android", ((Map<?, ?>) tokens.get()).get("tok123"));

        Context app = RuntimeEnvironment.getApplication();
        // A single running process for this package marked IMPORTANCE_BACKGROUND makes the app
        // look backgrounded to code that checks running processes through ActivityManager.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Bundle data = new Bundle();
        // "gcm.n.e" set to "1" with the "gcm.notification." title and body keys makes the
        // RemoteMessage carry a notification part, as a sent push would.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Followers");
        data.putString("gcm.notification.body", "Bob followed you");
        data.putString("type", "3");
        data.putString("uid", "bob");

        // Seeds profile "bob" so the profile screen reached from the followers push has data to
        // show.
        FeedHost.player("bob", "bobby");
        service.onMessageReceived(new RemoteMessage(data));
        data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Order");
        data.putString("gcm.notification.body", "Your order is ready");
        // Each pair is a data field; orderId is the field the order screen later receives.
        for (String[] kv : new String[][] {{"type", "11"}, {"uid", "club1"}, {"offerId", "o1"}, {"orderId", "r1"}}) data.putString(kv[0], kv[1]);
        service.onMessageReceived(new RemoteMessage(data));

        HomeActivity home = tapped(app, "Followers", "Bob followed you");
        // Tapping the followers notification lands on a profile screen showing the seeded
        // profile's full name.
        assertEquals("Otto Other", ((TextView) home.findViewById(R.id.tv_fullname)).getText().toString());
        home = tapped(app, "Order", "Your order is ready");
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("r1", order.getStringExtra("orderId"));
        // Only the order screen was started from this Home, with no second launch behind it.
        assertNull(shadowOf(home).getNextStartedActivity());

        data = new Bundle();
        for (String[] kv : new String[][] {{"gcm.n.e", "1"}, {"gcm.notification.title", "Chat"}, {"gcm.notification.body", "Bob: hi"}, {"type", "10"}, {"uid", "bob"}, {"conversationId", "c1"}}) data.putString(kv[0], kv[1]);
        service.onMessageReceived(new RemoteMessage(data));
        home = tapped(app, "Chat", "Bob: hi");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MessagesFragment);
        // Back from the messages screen opened by a push must go back to the home feed, not close
        // the activity.
        home.onBackPressed();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    /** The tray notification with this title, its text read and tapped: the screen it opens. */
    private static HomeActivity tapped(Context app, String title, String body) throws PendingIntent.CanceledException {
        // Searches every notification posted so far, so the titles used in one test must differ
        // for the right one to be found.
        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(tray).getAllNotifications()) {
            if (!title.equals(shadowOf(posted).getContentTitle().toString())) continue;
            assertEquals(body, shadowOf(posted).getContentText().toString());
            // Sending the content intent starts an activity through the application; that intent
            // is then used to build the HomeActivity the user would see.
            posted.contentIntent.send();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf((Application) app).getNextStartedActivity()).setup().get();
            Host.idle();
            return home;
        }
        // Reached only when no posted notification has this title.
        throw new AssertionError("no notification " + title);
    }
}
