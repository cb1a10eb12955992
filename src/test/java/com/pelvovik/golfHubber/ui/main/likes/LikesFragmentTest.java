/*
 * Tests the likes screen reached from a feed row's likes link: it lists the liker, opens the
 * liker's profile, and posts a comment typed there. openLikes seeds the users and the like and
 * opens the screen, and each test then looks it up by LikesFragment.TAG.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikesFragmentTest {

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    /**
     * Seeds a follow, a player liker1 and liker1's like on posts/p1, then taps the likes link on
     * the feed row showing "older post".
     */
    private HomeActivity openLikes() {
        FeedHost.meFollowingOther("likea");
        FeedHost.player("liker1", "liker1");
        seed("posts/p1/likes/liker1", "1700000000");
        HomeActivity home = FeedHost.openHome();
        tap(row(list(home.getWindow().getDecorView(), R.id.rv_home_posts), R.id.tv_post_text, "older post")
                .findViewById(R.id.tv_menu_person_likes));
        return home;
    }

    @Test
    public void likesListShowsTheLikerAndOpensTheirProfile() {
        HomeActivity home = openLikes();
        View screen = home.getSupportFragmentManager().findFragmentByTag(LikesFragment.TAG).getView();

        // The list must hold exactly one row, found by the name "Otto Other".
        View liker = row(list(screen, R.id.rv_comments), R.id.tv_tab_profile_username, "Otto Other");
        assertEquals(1, list(screen, R.id.rv_comments).getAdapter().getItemCount());
        tap(liker.findViewById(R.id.tv_tab_profile_username));
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        // The newest fragment in the manager is taken to be the one the tap opened.
        Fragment profile = shown.get(shown.size() - 1);
        assertTrue(profile instanceof UserProfileFragment);
        // The profile is opened for liker1, passed under bundle_user_id.
        assertEquals("liker1", profile.getArguments().getString("bundle_user_id"));
    }

    @Test
    public void aCommentTypedOnTheLikesScreenIsPosted() {
        View screen = openLikes().getSupportFragmentManager().findFragmentByTag(LikesFragment.TAG).getView();
        ((EditText) screen.findViewById(R.id.et_new_comment)).setText("well played");
        View post = screen.findViewById(R.id.tv_post_comment);
        // The post button must be visible before the tap, or the tap would test nothing the user
        // could do.
        assertTrue(post.isShown());
        tap(post);

        Map<?, ?> comments = (Map<?, ?>) FeedHost.read("posts/p1/comments");
        // The comment is stored under posts/p1/comments with a generated key, so the only entry is
        // read.
        assertEquals("well played", ((Map<?, ?>) comments.values().iterator().next()).get("text"));
    }
}
