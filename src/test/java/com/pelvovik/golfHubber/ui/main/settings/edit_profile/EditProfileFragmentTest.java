package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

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
}
