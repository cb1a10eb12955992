/*
 * Checks that opening another user's profile shows that user's full name. It also checks that the
 * follow button writes both sides of the relation: the viewer under the other user's followers,
 * and the other user under the viewer's followings.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void otherUsersProfileShowsHimAndFollows() {
        String other = ProfileHost.user("bob");
        // Signing out between the two user calls makes the second user the one viewing the first
        // user's profile.
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.profile(ProfileType.USER.getValue(), other);
        // The test expects the profile header to show the full name that ProfileHost.user gives
        // "bob".
        assertEquals("Bob Player", ((TextView) home.findViewById(R.id.tv_fullname)).getText().toString());
        home.findViewById(R.id.bt_right).performClick();
        // Idling lets the follow writes reach the database before the two reads below.
        Host.idle();
        assertEquals(true, read("user-followers/" + other + "/followers/" + me));
        assertEquals(true, read("user-followings/" + me + "/followings/" + other));
    }
}
