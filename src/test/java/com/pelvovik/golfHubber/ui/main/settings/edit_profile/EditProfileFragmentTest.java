/*
 * Exercises the edit profile screen opened from profile settings: showing the stored name, writing
 * a gender change, storing a cropped photo, and handling an empty camera result. The photo and
 * camera tests call the fragment's onActivityResult directly with crop or camera request codes
 * instead of launching those activities. They then check the stored record and which fragment
 * fills the container. setUp resets Host and tearDown closes ProfileHost around each test.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    /** Profile, then settings, then Edit profile. */
    private static void openEditProfile(HomeActivity home) {
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_center).performClick();
        Host.idle();
        // The edit profile button lives on the settings screen, so the two taps before it must
        // have finished first.
        home.findViewById(R.id.edit_profile_button).performClick();
        Host.idle();
    }

    @Test
    public void settingsEditProfileShowsAndChangesGender() {
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        openEditProfile(home);
        assertEquals("Ann Player", ((TextView) home.findViewById(R.id.fullname_edit)).getText().toString());
        // The female icon must write the gender string exactly as FeMale, the spelling the
        // assertion uses.
        home.findViewById(R.id.iv_f_male_edit).performClick();
        Host.idle();
        assertEquals("FeMale", read("users/" + me + "/gender"));
    }

    @Test
    public void leavingRightAfterANewPhotoIsSavedGoesBackToSettings() throws Exception {
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        openEditProfile(home);
        // The fragment is captured before the photo flow so that its onActivityResult can be
        // called later.
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        home.findViewById(R.id.change_profile_photo_button).performClick();
        Host.idle();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(BottomMediaDialog.TAG)).dismiss();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 JPEG is written so that the crop result points at a readable image
            // file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the crop screen answers; the photo is stored at once, and the user goes back within two seconds
        screen.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Only the main looper is idled, and the back press follows at once, which is the quick
        // exit the test names.
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        Host.idle();
        assertNotNull(read("users/" + me + "/avatar"));
        // The avatar must already be stored, and back must leave the edit screen.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EditProfileFragment);
    }

    @Test
    public void cameraShotReturningToARebuiltScreenShowsAnErrorNotACrash() {
        ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        openEditProfile(home);
        // a rebuilt screen holds no media dialog; the camera's result carries no data
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // RESULT_OK with null data is the case the screen must turn into an error message.
        screen.onActivityResult(234, Activity.RESULT_OK, null);
        Host.idle();
        assertTrue(Tournaments.texts(home.getWindow().getDecorView()).contains("Cannot read image"));
        // The name field still showing its value shows that the screen survived the bad result.
        assertEquals("Ann Player", ((TextView) home.findViewById(R.id.fullname_edit)).getText().toString());
    }
}
