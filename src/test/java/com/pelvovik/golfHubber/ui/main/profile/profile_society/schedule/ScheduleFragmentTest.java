/*
 * Checks that a society profile's tournament tab lists only some of the society's linked
 * tournaments. Two tournaments at club1 are linked to soc1, one dated ahead and one in the past.
 * The list is expected to hold exactly one row when the tab opens, and still one row after the
 * resultBtn tap.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from what Host.reset leaves and not from an
        // earlier test's data.
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void societyEventsTabListsItsComingTournaments() {
        ProfileHost.user("ann");
        ProfileHost.entity("club1", ProfileType.CLUB.getValue(), "Pine Club");
        ProfileHost.entity("soc1", ProfileType.SOCIETY.getValue(), "Tuesday Society");
        // i takes the values 1 and 2, giving keys t1 and t2. Each key is written once as the
        // tournament itself and once as a true flag under golf-tournaments/soc1, which links it to
        // the society.
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> t = new HashMap<>();
            t.put("cid", "club1");
            t.put("eventName", "Cup " + i);
            t.put("isClosed", false);
            // one coming (2030), one finished (2020)
            t.put("startDate", i == 1 ? 1900000000L : 1580000000L);
            t.put("endDate", i == 1 ? 1900090000L : 1580090000L);
            ProfileHost.db("tournaments/t" + i).setValue(t);
            ProfileHost.db("golf-tournaments/soc1/t" + i).setValue(true);
        }
        HomeActivity home = ProfileHost.profile(ProfileType.SOCIETY.getValue(), "soc1");
        home.findViewById(R.id.tv_send_email).performClick(); // no website link: nothing opens
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        Host.idle();
        RecyclerView events = home.findViewById(R.id.rv_tournament);
        assertEquals(1, events.getAdapter().getItemCount());
        home.findViewById(R.id.resultBtn).performClick();
        Host.idle();
        // The list is looked up again, so the check reads whatever view holds rv_tournament after
        // the tap.
        events = home.findViewById(R.id.rv_tournament);
        assertEquals(1, events.getAdapter().getItemCount());
    }
}
