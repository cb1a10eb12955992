/*
 * Drives the club picker reached by tapping the club name on the home screen, using FeedHost to
 * seed users, open home, tap views and find rows. One test searches by name, picks the club and
 * confirms. It then checks that the user follows the club and that the club's id and name are
 * stored on the user. The other test grants permissions, simulates a position and checks the clubs
 * list puts the nearer club first.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddClubFragmentTest {

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    @Test
    public void addAClubByNameFollowingItFirst() throws Exception {
        String me = Host.signedInUser("adda");
        FeedHost.seed("users/club1", Map.of("type", 1, "name", "Green Valley Golf", "username", "greenvalley"));
        HomeActivity home = FeedHost.openHome();
        tap(home.findViewById(R.id.tv_club_name));
        // The query is submitted (second argument true), and Host.settle runs before the row
        // lookup.
        home.mSearchSV.setQuery("green", true);
        Host.settle();
        tap(row(list(FeedHost.top(home).getView(), R.id.rv_clubs), R.id.tv_fullname, "Green Valley Golf")
                .findViewById(R.id.cl_root_view));
        // Accepting the confirmation must write the follow as well as the club id and name on the
        // user.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertNotNull(read("user-followings/" + me + "/followings/club1"));
        assertEquals("club1", read("users/" + me + "/club/cid"));
        assertEquals("Green Valley Golf", read("users/" + me + "/club/name"));
    }

    @Test
    public void withALocationTheNearestClubsComeFirst() {
        Host.signedInUser("addn");
        // The clubs differ in register date as well as position, so the order the test expects has
        // to come from distance.
        FeedHost.seed("users/club1", Map.of("type", 1, "name", "Far Downs", "registerDate", 1000, "location", Map.of("lat", 57.1, "lon", -2.1)));
        FeedHost.seed("users/club2", Map.of("type", 1, "name", "Near Links", "registerDate", 2000, "location", Map.of("lat", 51.6, "lon", -0.2)));
        // Permissions are granted through a splash activity before home opens, as in the home
        // screen's link tests.
        Host.allowPermissions(Robolectric.buildActivity(SplashActivity.class).setup().get());
        HomeActivity home = FeedHost.openHome();
        tap(home.findViewById(R.id.tv_club_name));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        here.setTime(System.currentTimeMillis());
        // The position 51.5, -0.1 is about 0.1 degree of latitude from Near Links and over 5 from
        // Far Downs, so Near Links must be the first child.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Host.idle();

        RecyclerView clubs = list(FeedHost.top(home).getView(), R.id.rv_clubs);
        // Both clubs are listed; row returns the child whose full-name text matches, which must be
        // the child at index 0.
        assertEquals(2, clubs.getChildCount());
        assertEquals(row(clubs, R.id.tv_fullname, "Near Links"), clubs.getChildAt(0));
    }
}
