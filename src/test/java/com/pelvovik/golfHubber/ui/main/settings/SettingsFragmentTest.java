/*
 * Checks the settings screen reached from the profile tab: the push switch, account deactivation
 * and password change. Each test runs on a Robolectric home activity with a user set up by
 * ProfileHost. Deactivation and password change start separate activities, which the tests build
 * from the intent the home activity last started so they get the same extras. Results are
 * confirmed by database reads and by the FirebaseAuth current user. setUp resets Host and tearDown
 * closes ProfileHost so that state does not carry from one test to the next.
 */
package com.pelvovik.golfHubber.ui.main.settings;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.settings.deactivate_account.DeactivateAccountActivity;
import com.pelvovik.golfHubber.ui.main.settings.password.EditPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * Settings open in two taps, the profile tab and then its right-centre header icon; idling
     * after each lets the fragment change run before the next view lookup.
     */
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
        // Turning push off must write disabled as true under the user's push node.
        home.findViewById(R.id.push_notification_button).performClick();
        Host.idle();
        assertEquals(true, read("user-push/" + me + "/disabled"));
        // Leaving settings and opening them again makes the switch take its state from a fresh
        // screen rather than from the toggled view.
        home.getSupportFragmentManager().popBackStackImmediate();
        Host.idle();
        openSettings(home);
        assertFalse(((SwitchCompat) home.findViewById(R.id.switchCompat)).isChecked());
    }

    @Test
    public void deactivateAfterPasswordAndConfirmation() {
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        openSettings(home);
        home.findViewById(R.id.btn_deactivate_account).performClick();
        // The deactivate button only starts an activity, so the test builds that activity from the
        // started intent.
        DeactivateAccountActivity screen = Robolectric.buildActivity(DeactivateAccountActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("wrong1");
        screen.findViewById(R.id.done_button).performClick();
        Host.idle();
        // A wrong password must not reach the confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("secret1");
        screen.findViewById(R.id.done_button).performClick();
        Host.idle();
        // A correct password shows the confirmation, but nothing is written until its positive
        // button is pressed.
        assertNull(read("users/" + me + "/deactivated"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(true, read("users/" + me + "/deactivated"));
        // Confirming must both mark the user record as deactivated and sign the user out.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void passwordChangesOnlyAfterTheCurrentOne() {
        ProfileHost.user("pwann");
        // The email is kept so the test can sign in again with each password at the end.
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        HomeActivity home = ProfileHost.home();
        openSettings(home);
        home.findViewById(R.id.change_password_button).performClick();
        EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("wrong1");
        ((EditText) screen.findViewById(R.id.new_password_edit_text)).setText("other1");
        screen.findViewById(R.id.done_button).performClick();
        Host.idle();
        // A wrong current password keeps the screen open.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("secret1");
        ((EditText) screen.findViewById(R.id.new_password_edit_text)).setText("secret2");
        screen.findViewById(R.id.done_button).performClick();
        Host.settle();
        assertTrue(screen.isFinishing());
        // Signing out and back in shows that the stored password changed: the old one now fails
        // and the new one succeeds.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        Host.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret2");
        Host.idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
