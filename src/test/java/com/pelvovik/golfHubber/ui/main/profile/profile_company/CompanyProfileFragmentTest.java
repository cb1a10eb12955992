/*
 * Follows and then unfollows company comp1 from its profile. The first tap on bt_right writes
 * follower and following entries and opens push settings. Going back returns to the profile, and a
 * second tap removes both entries. Finally the Website button, with no link seeded, must start no
 * activity.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void followCompanyThenUnfollow() {
        String me = ProfileHost.user("ann");
        ProfileHost.entity("comp1", ProfileType.COMPANY.getValue(), "Tee Makers");
        HomeActivity home = ProfileHost.profile(ProfileType.COMPANY.getValue(), "comp1");
        assertEquals("Tee Makers", ((TextView) home.findViewById(R.id.tv_club_name)).getText().toString());
        home.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals(true, read("user-followers/comp1/followers/" + me));
        assertEquals(true, read("user-followings/" + me + "/followings/comp1"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PushSettingsFragment);
        // popBackStackImmediate leaves push settings at once, so the profile's button is on screen
        // for the second tap.
        home.getSupportFragmentManager().popBackStackImmediate();
        Host.idle();
        home.findViewById(R.id.bt_right).performClick();
        Host.idle();
        // Both entries are removed rather than set false, so they read back null.
        assertNull(read("user-followers/comp1/followers/" + me));
        assertNull(read("user-followings/" + me + "/followings/comp1"));
        // no website link: the Website button does nothing
        home.findViewById(R.id.tv_send_email).performClick();
        // Null means the tap started no intent at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
