package com.pelvovik.golfHubber.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void signedOutUserReachesSignInLanding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.allowPermissions(splash);
        Host.idle();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
