package com.pelvovik.golfHubber.ui.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.information.InformationActivity;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignUpStep1FragmentTest {

    /** Taps the field, sets the open picker dialog's first picker to the value and taps its OK button. */
    private static void pick(AuthenticationActivity auth, int field, int picker, int value, int ok) {
        auth.findViewById(field).performClick();
        Host.idle();
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager()
                .getFragments().get(auth.getSupportFragmentManager().getFragments().size() - 1);
        ((NumberPicker) dialog.getDialog().findViewById(picker)).setValue(value);
        dialog.getDialog().findViewById(ok).performClick();
        Host.idle();
    }

    private static String next(AuthenticationActivity auth) {
        auth.findViewById(R.id.bt_next).performClick();
        Host.idle();
        return ((TextView) auth.findViewById(R.id.tv_signup1_error)).getText().toString();
    }

    private ActivityController<AuthenticationActivity> controller;

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void filledFormCreatesTheAccountAndGoesHome() {
        FirebaseDatabase.getInstance().getReference("index/users/someone").setValue("taken");
        Host.idle();
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        Host.idle();
        auth.findViewById(R.id.tv_signup).performClick();
        Host.idle();

        ((EditText) auth.findViewById(R.id.et_username)).setText("taken");
        ((EditText) auth.findViewById(R.id.et_firstname)).setText("Bob");
        ((EditText) auth.findViewById(R.id.lastName)).setText("Builder");
        ((EditText) auth.findViewById(R.id.et_email)).setText("bob.builder@example.com");
        ((EditText) auth.findViewById(R.id.et_password)).setText("secret2");
        pick(auth, R.id.tv_set_signup_gender, R.id.picker_month, 1, R.id.dialogOkBtn);
        pick(auth, R.id.tv_set_signup_month, R.id.picker_month, 4, R.id.dialogOkBtn);
        pick(auth, R.id.tv_set_signup_year, R.id.picker_year, 1990, R.id.dialogOkBtn);
        auth.findViewById(R.id.checked_pro_no).performClick();
        pick(auth, R.id.tv_set_signup_handicap, R.id.nb_first, 22, R.id.btn_handicap_ok);
        assertEquals("Female", ((TextView) auth.findViewById(R.id.tv_set_signup_gender)).getText().toString());
        assertEquals("1990", ((TextView) auth.findViewById(R.id.tv_set_signup_year)).getText().toString());

        auth.findViewById(R.id.tv_terms_cond_btn).performClick();
        Host.idle();
        Intent terms = shadowOf(auth).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());

        assertEquals(auth.getString(R.string.auth_error_term_of_use), next(auth));
        auth.findViewById(R.id.tv_terms_of_use_check).performClick();
        assertEquals(auth.getString(R.string.auth_error_username_exists), next(auth));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ((EditText) auth.findViewById(R.id.et_username)).setText("Bobby");
        next(auth);
        Host.idle();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals("bobby", Host.read("index/users/" + uid));
        Map<?, ?> user = (Map<?, ?>) Host.read("users/" + uid);
        assertEquals("Bob Builder", user.get("fullName"));
        assertEquals("Female", user.get("gender"));
        assertEquals("May 1990", user.get("dob"));
        assertEquals(12.0, ((Number) user.get("handicap")).doubleValue(), 0.01);
        assertFalse(user.containsKey("password"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}
