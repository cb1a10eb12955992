/*
 * Checks that building the match-play adapter with the signed-in player's side and a rival's side
 * fills the class's static blue and red lists. Each list should hold just the profile passed for
 * that side.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters;

import static org.junit.Assert.assertEquals;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateScorecardMatchplayAdapterTest {

    @Test
    public void sidesOfTheSignedInPlayerAreListed() {
        Host.reset();
        ProfileUser me = new ProfileUser();
        me.setId(Host.signedInUser("sides"));
        ProfileUser bob = new ProfileUser();
        bob.setId("bob");
        // The instance is never kept because the assertions read the class's static lists. The
        // first set (the signed-in player) should land in the blue list and the second set (the
        // rival) in the red list.
        new CreateScorecardMatchplayAdapter(RuntimeEnvironment.getApplication(),
                Collections.<Profile>singleton(me), Collections.<Profile>singleton(bob), false, null);
        assertEquals(Collections.singletonList(me), CreateScorecardMatchplayAdapter.profilesBlues);
        assertEquals(Collections.singletonList(bob), CreateScorecardMatchplayAdapter.profilesreds);
    }
}
