/*
 * Checks that splash onboarding shows the amateur popup when currentVersion enables only that
 * popup and gives it priority 1. The test checks that the user's user-amateur-popup entry is
 * written, that the video view holds the raw amateur clip, and that the Register button is
 * labelled and laid out. rating, inviteFriend and proPopup are set false.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmatureBtPopupFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void onboardingShowsTheAmateurPopupWithItsVideo() {
        String me = ProfileHost.user("ann");
        Map<String, Object> version = new HashMap<>();
        version.put("rating", false);
        version.put("inviteFriend", false);
        version.put("proPopup", false);
        version.put("amateurPopup", true);
        version.put("priority", Collections.singletonMap("amateurPopupOrder", 1L));
        ProfileHost.db("currentVersion").setValue(version);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.allowPermissions(splash);
        Host.idle();
        assertNotNull(Host.read("user-amateur-popup/" + me));
        VideoView video = splash.findViewById(R.id.videoViewProBtn);
        // Built from the app's package and the raw resource id, the android.resource form Android
        // uses to address a packaged resource.
        assertEquals("android.resource://com.pelvovik.golfHubber/" + R.raw.birdie_time_amateur,
                shadowOf(video).getVideoURIString());
        TextView register = splash.findViewById(R.id.bt_registerBtn);
        assertEquals("Register", register.getText().toString());
        // A height above zero shows the button was laid out, not just inflated.
        assertTrue(register.getHeight() > 0);
    }
}
