/*
 * Checks the email change screen, built directly as an activity for a ProfileHost user. A new
 * email given with the password must reach both the user's database record and the FirebaseAuth
 * account. An email already held by another account must change neither of them.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void emailChangesAfterThePassword() {
        String me = ProfileHost.user("ann");
        // The activity is built without extras.
        EditEmailActivity screen = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email_edit_text)).setText("ann.new@example.com");
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("secret1");
        screen.findViewById(R.id.done_button).performClick();
        Host.idle();
        assertEquals("ann.new@example.com", read("users/" + me + "/email"));
        assertEquals("ann.new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void emailInUseLeavesTheProfileEmailAsItWas() {
        // Another account claims the target email first, before the profile user is set up.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@example.com", "secret2");
        Host.idle();
        String me = ProfileHost.user("ann");
        // The original email is kept so the test can check that the failed change leaves both
        // copies at it.
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        EditEmailActivity screen = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email_edit_text)).setText("bob@example.com");
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText("secret1");
        screen.findViewById(R.id.done_button).performClick();
        Host.idle();
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(email, read("users/" + me + "/email"));
    }
}
