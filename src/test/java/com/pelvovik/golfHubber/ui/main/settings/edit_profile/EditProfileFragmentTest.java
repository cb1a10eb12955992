package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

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

    @Test
    public void settingsEditProfileShowsAndChangesGender() {
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_center).performClick();
        Host.idle();
        home.findViewById(R.id.edit_profile_button).performClick();
        Host.idle();
        assertEquals("Ann Player", ((TextView) home.findViewById(R.id.fullname_edit)).getText().toString());
        home.findViewById(R.id.iv_f_male_edit).performClick();
        Host.idle();
        assertEquals("FeMale", read("users/" + me + "/gender"));
    }

    @Test
    public void cameraShotReturningToARebuiltScreenShowsAnErrorNotACrash() {
        ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_center).performClick();
        Host.idle();
        home.findViewById(R.id.edit_profile_button).performClick();
        Host.idle();
        // a rebuilt screen holds no media dialog; the camera's result carries no data
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        screen.onActivityResult(234, Activity.RESULT_OK, null);
        Host.idle();
        assertTrue(Tournaments.texts(home.getWindow().getDecorView()).contains("Cannot read image"));
        assertEquals("Ann Player", ((TextView) home.findViewById(R.id.fullname_edit)).getText().toString());
    }
}
