package com.pelvovik.golfHubber.ui.main.add_club;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        home.mSearchSV.setQuery("green", true);
        Thread.sleep(700);
        Host.idle();
        tap(row(list(FeedHost.top(home).getView(), R.id.rv_clubs), R.id.tv_fullname, "Green Valley Golf")
                .findViewById(R.id.cl_root_view));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertNotNull(read("user-followings/" + me + "/followings/club1"));
        assertEquals("club1", read("users/" + me + "/club/cid"));
        assertEquals("Green Valley Golf", read("users/" + me + "/club/name"));
    }
}
