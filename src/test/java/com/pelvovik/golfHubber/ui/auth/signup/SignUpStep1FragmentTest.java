/*
 * Drives the sign-up form of AuthenticationActivity under Robolectric. fill opens the activity,
 * taps the sign-up link and types the text fields; pick and pickHandicap set values through the
 * picker dialogs; next taps the next button and returns the error label's text. fill also stores
 * the controller that tearDown pauses, stops and destroys, so every test calls fill once before
 * tearDown runs. The tests cover the terms and taken-username errors, the user and index records
 * written on success, a picker dialog restored by recreation, the sign of a handicap between zero
 * and minus one, and the onboarding popup shown after sign-up.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerSignUpDialog;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.information.InformationActivity;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmatureBtPopupFragment;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Arrays;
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

    /** Taps the handicap field, turns its wheels to the whole part's label and the tenths (a null label leaves them) and taps OK. */
    private static void pickHandicap(AuthenticationActivity auth, String label, int tenths) {
        auth.findViewById(R.id.tv_set_signup_handicap).performClick();
        Host.idle();
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(HandicapPickerDialog.TAG);
        NumberPicker wheel = dialog.getDialog().findViewById(R.id.nb_first);
        // A null label skips both wheels, so OK confirms whatever the dialog opened with;
        // plusHandicapUnderOneKeepsItsSign uses this to check that reopening keeps the earlier
        // value.
        if (label != null) {
            // The value is the wheel's minimum plus the label's index among the displayed values.
            // For example, with a minimum of 1 and "12" at index 4, the value set is 5.
            wheel.setValue(wheel.getMinValue() + Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
            ((NumberPicker) dialog.getDialog().findViewById(R.id.nb_second)).setValue(tenths);
        }
        dialog.getDialog().findViewById(R.id.btn_handicap_ok).performClick();
        Host.idle();
    }

    /** The landing screen's sign-up form, filled in (terms not yet accepted). */
    private AuthenticationActivity fill(String username, String email) {
        // The controller is kept in the field rather than a local, because tearDown needs it to
        // close this activity.
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        Host.idle();
        auth.findViewById(R.id.tv_signup).performClick();
        Host.idle();
        ((EditText) auth.findViewById(R.id.et_username)).setText(username);
        ((EditText) auth.findViewById(R.id.et_firstname)).setText("Bob");
        ((EditText) auth.findViewById(R.id.lastName)).setText("Builder");
        ((EditText) auth.findViewById(R.id.et_email)).setText(email);
        ((EditText) auth.findViewById(R.id.et_password)).setText("secret2");
        return auth;
    }

    /**
     * Taps next and reads the error label afterwards, so the caller sees the message left by the
     * checks that ran on that tap.
     */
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
        // Runs the activity through its remaining lifecycle so one test's activity doesn't stay
        // alive into the next.
        controller.pause().stop().destroy();
    }

    @Test
    public void filledFormCreatesTheAccountAndGoesHome() {
        // The later check of index/users/<uid> shows the index maps a user id to a username, so
        // this entry marks the name "taken" as already used by another id.
        FirebaseDatabase.getInstance().getReference("index/users/someone").setValue("taken");
        Host.idle();
        AuthenticationActivity auth = fill("taken", "bob.builder@example.com");
        // Gender is set with the month wheel: value 1 shows as Female, which the assertion below
        // checks.
        pick(auth, R.id.tv_set_signup_gender, R.id.picker_month, 1, R.id.dialogOkBtn);
        // Month value 4 ends up as May in the stored dob, so the wheel counts from 0 for January.
        pick(auth, R.id.tv_set_signup_month, R.id.picker_month, 4, R.id.dialogOkBtn);
        pick(auth, R.id.tv_set_signup_year, R.id.picker_year, 1990, R.id.dialogOkBtn);
        auth.findViewById(R.id.checked_pro_no).performClick();
        pickHandicap(auth, "12", 0);
        assertEquals("Female", ((TextView) auth.findViewById(R.id.tv_set_signup_gender)).getText().toString());
        assertEquals("1990", ((TextView) auth.findViewById(R.id.tv_set_signup_year)).getText().toString());

        // The terms link starts InformationActivity without ticking the terms box, so the first
        // next still reports the terms error.
        auth.findViewById(R.id.tv_terms_cond_btn).performClick();
        Host.idle();
        Intent terms = shadowOf(auth).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());

        // The checks run in order, terms before username. Ticking the box is what moves the error
        // on to the taken name, and no user is signed in while either check fails.
        assertEquals(auth.getString(R.string.auth_error_term_of_use), next(auth));
        auth.findViewById(R.id.tv_terms_of_use_check).performClick();
        assertEquals(auth.getString(R.string.auth_error_username_exists), next(auth));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ((EditText) auth.findViewById(R.id.et_username)).setText("Bobby");
        // With the name changed to Bobby both checks pass. The index stores it lowercased as
        // bobby, the full name joins first and last name, and month 4 with year 1990 becomes May
        // 1990.
        next(auth);
        Host.idle();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals("bobby", Host.read("index/users/" + uid));
        Map<?, ?> user = (Map<?, ?>) Host.read("users/" + uid);
        assertEquals("Bob Builder", user.get("fullName"));
        assertEquals("Female", user.get("gender"));
        assertEquals("May 1990", user.get("dob"));
        assertEquals(12.0, ((Number) user.get("handicap")).doubleValue(), 0.01);
        // The password goes to sign-in only; the user record must not hold it.
        assertFalse(user.containsKey("password"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void genderPickerReopenedByRotationClosesOnOk() {
        // The gender dialog is opened before recreate, so the dialog found afterwards is the
        // instance the fragment manager restored.
        fill("turner", "turn.er@example.com").findViewById(R.id.tv_set_signup_gender).performClick();
        Host.idle();
        AuthenticationActivity auth = controller.recreate().get();
        Host.idle();
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(DateOnlyPickerSignUpDialog.TAG);
        // OK on the restored dialog must remove it from the fragment manager, as the null lookup
        // below checks.
        dialog.getDialog().findViewById(R.id.dialogOkBtn).performClick();
        Host.idle();
        assertNull(auth.getSupportFragmentManager().findFragmentByTag(DateOnlyPickerSignUpDialog.TAG));
    }

    @Test
    public void plusHandicapUnderOneKeepsItsSign() {
        AuthenticationActivity auth = fill("plus", "plus.one@example.com");
        TextView handicap = auth.findViewById(R.id.tv_set_signup_handicap);
        // The label -0 with 4 tenths stands for -0.4. The -0 label carries the sign, which a whole
        // part of 0 alone could not.
        pickHandicap(auth, "-0", 4);
        assertEquals(HandicapUtils.displayDecimalHandi(-0.4), handicap.getText().toString());
        // Reopening and confirming without turning the wheels must keep -0.4, not drop its sign.
        pickHandicap(auth, null, 0);
        assertEquals(HandicapUtils.displayDecimalHandi(-0.4), handicap.getText().toString());
    }

    @Test
    public void onboardingAfterSignUpPassesAGapInThePriorities() {
        // Only the amateur popup gets a priority, 3, so orders 1 and 2 are left empty; the popup
        // fragment must still be added after sign-up.
        FirebaseDatabase.getInstance().getReference("currentVersion/priority/amateurPopupOrder").setValue(3);
        FirebaseDatabase.getInstance().getReference("currentVersion/amateurPopup").setValue(true);
        Host.idle();
        AuthenticationActivity auth = fill("gapper", "gap.per@example.com");
        auth.findViewById(R.id.tv_terms_of_use_check).performClick();
        // No pickers are set here, so sign-up goes through with only the text fields and the terms
        // box.
        auth.findViewById(R.id.bt_next).performClick();
        Host.idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(AmatureBtPopupFragment.TAG));
    }
}
