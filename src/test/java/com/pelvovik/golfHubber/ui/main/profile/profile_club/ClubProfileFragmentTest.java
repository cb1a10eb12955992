/*
 * Opens club1's profile as a profile link does, through ProfileHost.profile, and checks two
 * actions on it. Following writes both the club's follower entry and the user's following entry,
 * then opens push settings. A verified club shows a Pro Shop button whose voucher list shows a
 * published offer and opens its details.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.offerListModule.StoreHost;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void followClubThenItsPushSettings() {
        String me = ProfileHost.user("ann");
        ProfileHost.entity("club1", ProfileType.CLUB.getValue(), "Pine Club");
        HomeActivity home = ProfileHost.profile(ProfileType.CLUB.getValue(), "club1");
        assertEquals("Pine Club", ((TextView) home.findViewById(R.id.tv_club_name)).getText().toString());
        // bt_right is the follow button on this profile.
        home.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals(true, read("user-followers/club1/followers/" + me));
        assertEquals(true, read("user-followings/" + me + "/followings/club1"));
        // Push settings replaces the profile in fragment_container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PushSettingsFragment);
    }

    @Test
    public void clubProShopListsItsVouchers() {
        ProfileHost.user("ann");
        ProfileHost.entity("club1", ProfileType.CLUB.getValue(), "Pine Club");
        // Set before the profile opens; with it, tv_send_email is shown and labelled Pro Shop.
        ProfileHost.db("users/club1/isVerified").setValue(true);
        // The replace inserts "city":"Leeds" just before the offer's country key, so the voucher
        // row shows Leeds.
        StoreHost.publish(StoreHost.offerJson("o1", "Range Balls", 1, 10, "").replace("\"country\"", "\"city\":\"Leeds\",\"country\""));
        HomeActivity home = ProfileHost.profile(ProfileType.CLUB.getValue(), "club1");
        assertTrue(home.findViewById(R.id.tv_send_email).isShown());
        assertEquals("Pro Shop", ((TextView) home.findViewById(R.id.tv_send_email)).getText().toString());
        home.findViewById(R.id.tv_send_email).performClick();
        Host.idle();
        View row = StoreHost.row(home.findViewById(R.id.voucherList), 0);
        assertEquals("[Elmwood][Range Balls][Leeds][5+ Available][\u00A315.00][\u00A310.00]", StoreHost.texts(row));
        row.performClick();
        // Robolectric records the screen that the row tap started.
        assertEquals(OfferDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
