package com.pelvovik.golfHubber.ui.main.settings;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    private static void openSettings(HomeActivity home) {
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_center).performClick();
        Host.idle();
    }

    @Test
    public void pushSwitchedOffStaysOff() {
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        openSettings(home);
        home.findViewById(R.id.push_notification_button).performClick();
        Host.idle();
        assertEquals(true, read("user-push/" + me + "/disabled"));
        home.getSupportFragmentManager().popBackStackImmediate();
        Host.idle();
        openSettings(home);
        assertFalse(((SwitchCompat) home.findViewById(R.id.switchCompat)).isChecked());
    }
}
