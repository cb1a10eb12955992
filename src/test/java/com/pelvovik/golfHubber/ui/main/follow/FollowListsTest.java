/*
 * Robolectric test of the followers and followings lists reached from the home header. It seeds
 * one follower and one followed player for the signed-in user, then opens each list through
 * open(). It checks that each list holds one row with the expected full name, and taps the
 * follower row to reach a profile. open() returns the search-results list laid out by
 * FeedHost.list, so its rows exist as children.
 */
package com.pelvovik.golfHubber.ui.main.follow;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    /** Opens the list from the home header and waits out its search request. */
    private RecyclerView open(int header) throws InterruptedException {
        // Tapping the home tab first brings the header back, even when the profile opened from the
        // first list is on top.
        tap(home.findViewById(R.id.ll_home));
        tap(home.findViewById(header));
        // The list is read from the fragment on top after settling, so it belongs to the screen
        // the header tap opened.
        Host.settle();
        return list(FeedHost.top(home).getView(), R.id.rv_search_results);
    }

    @Test
    public void followersAndFollowingsListTheirPlayersAndOpenAProfile() throws Exception {
        String me = Host.signedInUser("folla");
        FeedHost.player("follo", "othfoll");
        FeedHost.player("folle", "othfolle");
        // Overwrites the "Otto Other" name that player() gave folle, so the followings row can be
        // told apart from the follower row.
        FeedHost.seed("users/folle/fullName", "Fay Followed");
        FeedHost.seed("user-followers/" + me + "/followers/follo", true);
        FeedHost.seed("user-followings/" + me + "/followings/folle", true);
        home = FeedHost.openHome();

        RecyclerView followers = open(R.id.tv_followers);
        assertTrue(FeedHost.top(home) instanceof FollowersFragment);
        assertEquals(1, followers.getAdapter().getItemCount());
        View follower = row(followers, R.id.tv_fullname, "Otto Other");
        tap(follower.findViewById(R.id.cl_root_view));
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        // The profile is checked as the last fragment the manager holds, not through the
        // fragment_container lookup.
        assertTrue(shown.get(shown.size() - 1) instanceof UserProfileFragment);

        RecyclerView followings = open(R.id.tv_following);
        assertTrue(FeedHost.top(home) instanceof FollowingsFragment);
        assertEquals(1, followings.getAdapter().getItemCount());
        assertNotNull(row(followings, R.id.tv_fullname, "Fay Followed"));
    }
}
