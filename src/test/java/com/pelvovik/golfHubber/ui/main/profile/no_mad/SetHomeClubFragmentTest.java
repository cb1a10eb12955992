package com.pelvovik.golfHubber.ui.main.profile.no_mad;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow.NoMadFollowFragment;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetHomeClubFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void nomadGolferIsFlaggedAndGoesOnToFollowClubs() {
        String me = ProfileHost.user("ann");
        Map<String, Object> version = new HashMap<>();
        version.put("rating", false);
        version.put("inviteFriend", false);
        version.put("nomadEnable", true);
        version.put("proPopup", false);
        version.put("priority", Collections.singletonMap("noMadFlow", 1L));
        ProfileHost.db("currentVersion").setValue(version);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.allowPermissions(home);
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SetHomeClubFragment);
        home.findViewById(R.id.tv_no_mad_golfer).performClick();
        Host.idle();
        assertEquals(true, read("users/" + me + "/isModFlow"));
        home.findViewById(R.id.tv_follow_clubs).performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NoMadFollowFragment);
    }
}
