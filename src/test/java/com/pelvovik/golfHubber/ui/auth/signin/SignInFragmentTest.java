/*
 * Checks sign-in through the authentication screen. A valid account reaches the home screen and is
 * remembered for the next visit. Bad input, a wrong password, an unknown or deactivated account
 * and an unreadable profile each show their own message and leave no one signed in. A fresh
 * activity is built for each sign-in so that fields filled in at start-up can be checked.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    private ActivityController<AuthenticationActivity> controller;

    /** A signed-out user's account; returns its e-mail (password "secret1"). */
    private static String account(String username, boolean deactivated) {
        String uid = Host.signedInUser(username);
        // The flag is written under users/uid before signing out, so the later sign-in finds it in
        // the profile.
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("deactivated").setValue(deactivated);
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseAuth.getInstance().signOut();
        Host.idle();
        return email;
    }

    /** The landing screen, then its "sign in" link. */
    private AuthenticationActivity signIn() {
        // Any earlier activity is torn down first, so only one authentication screen is live at a
        // time.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        Host.idle();
        controller.get().findViewById(R.id.tv_signin).performClick();
        Host.idle();
        return controller.get();
    }

    private static String submit(AuthenticationActivity auth, String email, String password) {
        ((EditText) auth.findViewById(R.id.et_email)).setText(email);
        ((EditText) auth.findViewById(R.id.et_password)).setText(password);
        auth.findViewById(R.id.bt_next).performClick();
        Host.idle();
        // Returns the error label's text whether or not it is empty, so callers compare it
        // directly with the expected string.
        return ((TextView) auth.findViewById(R.id.tv_login_error)).getText().toString();
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void knownAccountReachesHomeAndIsRememberedNextTime() {
        String email = account("sina", false);
        AuthenticationActivity auth = signIn();
        submit(auth, email, "secret1");

        assertEquals(HomeActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getUid();
        // A successful sign-in saves the uid under "user_id" and writes a push token under the
        // user.
        assertEquals(uid, SharedPreferencesUtils.getStringFromPreferences(auth, "user_id"));
        assertNotNull(Host.read("user-push/" + uid + "/token"));

        // A second screen, built from scratch, arrives with the same e-mail and password already
        // filled in.
        auth = signIn();
        assertEquals(email, ((EditText) auth.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret1", ((EditText) auth.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void badEntriesAndRefusedAccountsShowTheirMessageAndStay() {
        String email = account("sinb", false);
        String off = account("sinc", true);
        AuthenticationActivity auth = signIn();

        // The cases run in order on one screen. "sinb" is not an e-mail address, and "123" is only
        // three characters. "wrong12" is refused for the account, the unknown address is reported,
        // and the deactivated account is refused despite its right password.
        assertEquals(auth.getString(R.string.auth_error_incorrect_email), submit(auth, "sinb", "secret1"));
        assertEquals(auth.getString(R.string.auth_error_password_too_short), submit(auth, email, "123"));
        assertEquals(auth.getString(R.string.auth_error_password_incorrect), submit(auth, email, "wrong12"));
        assertEquals(auth.getString(R.string.auth_error_email_not_exists), submit(auth, "nobody@example.com", "secret1"));
        assertEquals(auth.getString(R.string.auth_error_deactivated_user), submit(auth, off, "secret1"));
        assertNull(shadowOf(auth).getNextStartedActivity());
        // No attempt leaves a user signed in, not even the deactivated one whose password is
        // right.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void anAccountWhoseProfileCannotBeReadShowsAnErrorAndIsSignedOut() {
        String email = account("sind", false);
        // Removing the whole users node leaves the account able to authenticate but with no
        // profile to read. That must end in the internal error and a sign-out.
        FirebaseDatabase.getInstance().getReference("users").removeValue();
        AuthenticationActivity auth = signIn();

        assertEquals(auth.getString(R.string.common_error_internal), submit(auth, email, "secret1"));
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
