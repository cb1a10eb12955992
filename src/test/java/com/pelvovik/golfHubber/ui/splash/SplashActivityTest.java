/*
 * Checks where SplashActivity leads. Signed-out, profileless and type-1 accounts land on
 * AuthenticationActivity. Version data in the database can raise a must-update or may-update
 * dialog. A signed-in user passes the amateur popup to reach Home, and login data is written on
 * the way. start builds the splash, grants its permissions and drains queued work, so each test
 * seeds the database before calling it.
 */
package com.pelvovik.golfHubber.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmatureBtPopupFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Resets the database and sign-in, so every test starts signed out with an empty database.
        Host.reset();
    }

    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Permissions are granted before queued work is drained, so the startup flow can continue
        // past them.
        Host.allowPermissions(splash);
        Host.idle();
        return splash;
    }

    @Test
    public void signedOutUserReachesSignInLanding() {
        SplashActivity splash = start();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksToUpdateMustOrMay() {
        // These values are written before start, so the splash sees them on its first read.
        FirebaseDatabase.getInstance().getReference("currentVersion/2/version").setValue("65");
        FirebaseDatabase.getInstance().getReference("currentVersion/2/code").setValue("101");
        Host.idle();
        SplashActivity splash = start();
        Dialog must = ShadowDialog.getLatestDialog();
        // With code "101", cancel finishes the splash, so updating is required.
        must.findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());

        // With code "100", the dialog allows carrying on without updating.
        FirebaseDatabase.getInstance().getReference("currentVersion/2/code").setValue("100");
        Host.idle();
        splash = start();
        Dialog may = ShadowDialog.getLatestDialog();
        // A fresh splash must post its own dialog, not leave the earlier one as the latest.
        assertTrue(may != must && may.isShowing());
        may.findViewById(R.id.btn_cancel).performClick();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInAccountWithoutProfileReachesSignInLanding() {
        // The account exists in auth but has no users node, so there is no profile to go on.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("noprofile@example.com", "secret1");
        Host.idle();
        SplashActivity splash = start();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInClubAccountReachesSignInLanding() {
        String uid = Host.signedInUser("clubhouse");
        // The profile holds type 1, which the splash does not take on to Home.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/type").setValue(1L);
        Host.idle();
        SplashActivity splash = start();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserWalksTheOnboardingToHome() {
        String uid = Host.signedInUser("spl");
        Map<String, Object> walk = new HashMap<>();
        // With the popup switched on at order 2, the splash shows the amateur popup before Home.
        walk.put("currentVersion/priority/amateurPopupOrder", 2);
        walk.put("currentVersion/amateurPopup", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(walk);
        Host.idle();
        SplashActivity splash = start();
        AmatureBtPopupFragment popup = (AmatureBtPopupFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AmatureBtPopupFragment.TAG);
        // Skipping the popup is what lets the flow go on to Home.
        popup.getView().findViewById(R.id.tv_birdie_skip).performClick();

        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Reaching Home must also have written the app version, last login and the popup record
        // for this user.
        assertNotNull(Host.read("users/" + uid + "/app-version"));
        assertNotNull(Host.read("users/" + uid + "/lastLogin"));
        assertNotNull(Host.read("user-amateur-popup/" + uid));
    }

    @Test
    public void onboardingPassesAGapInThePriorities() {
        Host.signedInUser("spg");
        Map<String, Object> walk = new HashMap<>();
        // Order 3 leaves a gap below it, and the popup must still be shown.
        walk.put("currentVersion/priority/amateurPopupOrder", 3);
        walk.put("currentVersion/amateurPopup", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(walk);
        Host.idle();
        SplashActivity splash = start();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(AmatureBtPopupFragment.TAG));
    }
}
