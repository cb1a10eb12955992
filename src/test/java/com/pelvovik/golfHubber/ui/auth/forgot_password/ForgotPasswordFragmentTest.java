/*
 * Checks the forgot-password screen reached from the sign-in link. An unknown address shows an
 * error and the screen stays, while a known address leaves it for the sign-in screen and shows the
 * sent message. A real account is created and signed out first so that its address is known.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.auth.signin.SignInFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest {

    /**
     * Walks the view tree depth-first and returns true at the first TextView whose text equals the
     * given string exactly. Any other leaf view yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void send(AuthenticationActivity auth, String email) {
        ((EditText) auth.findViewById(R.id.et_email)).setText(email);
        auth.findViewById(R.id.bt_next).performClick();
        Host.idle();
    }

    private ActivityController<AuthenticationActivity> controller;

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        // Every test must assign controller before it ends, or this call throws on null.
        controller.pause().stop().destroy();
    }

    @Test
    public void knownAddressGetsTheMailUnknownOneItsError() {
        Host.signedInUser("fpw");
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // The account only supplies a known address; signing out means the screen below is built
        // with no user signed in.
        FirebaseAuth.getInstance().signOut();
        Host.idle();
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        Host.idle();
        auth.findViewById(R.id.tv_signin).performClick();
        Host.idle();
        auth.findViewById(R.id.tv_forgot_password).performClick();
        Host.idle();

        send(auth, "nobody@example.com");
        assertEquals(auth.getString(R.string.auth_error_email_not_exists),
                ((TextView) auth.findViewById(R.id.tv_forgot_password_error)).getText().toString());
        assertTrue(auth.getSupportFragmentManager().findFragmentByTag(ForgotPasswordFragment.TAG).isResumed());

        send(auth, email);
        // The fragment is gone from the manager altogether, not merely hidden, and sign-in is
        // resumed in its place.
        assertNull(auth.getSupportFragmentManager().findFragmentByTag(ForgotPasswordFragment.TAG));
        assertTrue(auth.getSupportFragmentManager().findFragmentByTag(SignInFragment.TAG).isResumed());
        // The whole window is searched because the sent message is not looked up through one view
        // id.
        assertTrue(shows(auth.getWindow().getDecorView(), auth.getString(R.string.auth_message_email_sent)));
    }
}
