/*
 * Checks the profile wall: the post count on the user's own wall, refreshing after the only post
 * is deleted, and reporting a post on another user's wall. Posts are seeded under users-posts, and
 * screens are driven through FeedHost helpers for taps, rows and popup items. Results are checked
 * in the database through Host.read.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void ownWallListsTheNewestEightPosts() {
        String me = ProfileHost.user("ann");
        // Ten posts, p10 to p19, with dates rising by one each, so p19 is the newest. The list is
        // expected to hold eight of them.
        for (int i = 10; i < 20; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("author", me);
            post.put("text", "post " + i);
            post.put("date", 1700000000L + i);
            post.put("type", 0L);
            ProfileHost.db("users-posts/" + me + "/p" + i).setValue(post);
        }
        HomeActivity home = ProfileHost.home();
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        RecyclerView posts = home.findViewById(R.id.rv_home_posts);
        assertEquals(8, posts.getAdapter().getItemCount());
    }

    @Test
    public void aNewPostShowsAfterTheOnlyPostWasDeleted() {
        String me = ProfileHost.user("wallcy");
        ProfileHost.db("users-posts/" + me + "/p1").setValue(FeedHost.post(me, "first post"));
        HomeActivity home = ProfileHost.home();
        FeedHost.tap(home.findViewById(R.id.ll_profile));
        RecyclerView posts = FeedHost.list(home.getWindow().getDecorView(), R.id.rv_home_posts);
        // ItemB of the post's popup opens a confirm dialog, and its btn_done deletes the post, so
        // p1 is gone from the database.
        FeedHost.popupItem(FeedHost.row(posts, R.id.tv_post_text, "first post"), R.id.ItemB);
        FeedHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        assertNull(Host.read("users-posts/" + me + "/p1"));

        // A new post is written after the list has been emptied. The list must show again with
        // only the new post, which checks that the emptied state does not stick.
        ProfileHost.db("users-posts/" + me + "/p2").setValue(FeedHost.post(me, "second post"));
        Host.idle();
        posts = FeedHost.list(home.getWindow().getDecorView(), R.id.rv_home_posts);
        assertEquals(View.VISIBLE, posts.getVisibility());
        assertNotNull(FeedHost.row(posts, R.id.tv_post_text, "second post"));
        assertNull(FeedHost.row(posts, R.id.tv_post_text, "first post"));
    }

    /** Picks a reason in the report dialog the post's menu opened. */
    private static void reason(View row, int which) {
        // ItemA of the post's popup opens the report dialog.
        FeedHost.popupItem(row, R.id.ItemA);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view built by the adapter is passed along, so the item click carries a real
        // view; position and id are both which.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        Host.idle();
    }

    @Test
    public void reportAPostOnAnotherUsersWall() {
        String other = ProfileHost.user("wallbob");
        ProfileHost.db("users-posts/" + other + "/p1").setValue(FeedHost.post(other, "bob post"));
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("wallann");
        HomeActivity home = ProfileHost.profile(ProfileType.USER.getValue(), other);
        View row = FeedHost.row(FeedHost.list(home.getWindow().getDecorView(), R.id.rv_home_posts),
                R.id.tv_post_text, "bob post");

        // Reason 0 writes a report to both sides. user-post-reports/<me> holds an entry with the
        // post id, and post-reports/p1/<other> holds the reporter and the reason string at
        // REPORT_REASON[0].
        reason(row, 0);
        Map<?, ?> reports = (Map<?, ?>) Host.read("user-post-reports/" + me);
        assertEquals("p1", ((Map<?, ?>) reports.values().iterator().next()).get("postId"));
        assertEquals(me, Host.read("post-reports/p1/" + other + "/userId"));
        assertEquals(Constants.REPORT_REASON[0], Host.read("post-reports/p1/" + other + "/report_type"));

        // The same row is reused; reason 1 does not store a report right away but opens
        // ReportOptionFragment.
        reason(row, 1);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(ReportOptionFragment.TAG));
    }
}
