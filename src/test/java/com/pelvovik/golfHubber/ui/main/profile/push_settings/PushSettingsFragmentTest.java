/*
 * Drives the push settings screen for a pro's notifications from the home activity. The first test
 * turns off one row and saves, then reads the stored flags. The second test leaves the screen
 * while a save started through the search-follow entry may still be pending. After the delayed
 * work runs, the progress bar must be hidden.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void optingOutOfAProsNotificationIsSaved() {
        String pro = ProfileHost.user("pro");
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        FragmentFlowUtils.gotoPushSettingsReplace(home.getSupportFragmentManager(), 0, pro, false);
        Host.idle();
        RecyclerView list = home.findViewById(R.id.pushSettingsRV);
        // The pro's settings list is expected to have six rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out, so a fixed 320
        // by 480 pass runs before getChildAt(0) can return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        // Tapping the first row changes that row's setting. bt_right then saves, which makes c8
        // true under me/pro while c9 stays unset.
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        home.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals(true, read("user-push-settings/" + me + "/" + pro + "/c8"));
        assertNull(read("user-push-settings/" + me + "/" + pro + "/c9"));
    }

    @Test
    public void leavingWhileASearchFollowIsSavingHidesTheProgress() {
        String pro = ProfileHost.user("pro");
        FirebaseAuth.getInstance().signOut();
        ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        // The "New" variant takes a trailing true flag, which puts the screen on the search-follow
        // path this test covers.
        FragmentFlowUtils.gotoPushSettingsReplaceNew(home.getSupportFragmentManager(), 0, pro, false, true);
        Host.idle();
        home.findViewById(R.id.bt_right).performClick();
        Host.idle();
        // The screen is popped right after the save tap, so any work the save started finishes
        // with the fragment already gone.
        home.getSupportFragmentManager().popBackStackImmediate();
        // Moves the main looper clock on seven seconds so that tasks posted with a delay during
        // the save run before the progress bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, home.findViewById(R.id.pb_progressbar).getVisibility());
    }
}
