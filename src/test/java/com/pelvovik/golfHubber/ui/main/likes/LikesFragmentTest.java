package com.pelvovik.golfHubber.ui.main.likes;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;

import java.util.List;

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

    @Test
    public void likesListShowsTheLikerAndOpensTheirProfile() {
        FeedHost.meFollowingOther("likea");
        FeedHost.player("liker1", "liker1");
        seed("posts/p1/likes/liker1", "1700000000");
        HomeActivity home = FeedHost.openHome();
        tap(row(list(home.getWindow().getDecorView(), R.id.rv_home_posts), R.id.tv_post_text, "older post")
                .findViewById(R.id.tv_menu_person_likes));
        View screen = home.getSupportFragmentManager().findFragmentByTag(LikesFragment.TAG).getView();

        View liker = row(list(screen, R.id.rv_comments), R.id.tv_tab_profile_username, "Otto Other");
        assertEquals(1, list(screen, R.id.rv_comments).getAdapter().getItemCount());
        tap(liker.findViewById(R.id.tv_tab_profile_username));
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        Fragment profile = shown.get(shown.size() - 1);
        assertTrue(profile instanceof UserProfileFragment);
        assertEquals("liker1", profile.getArguments().getString("bundle_user_id"));
    }
}
