package com.pelvovik.golfHubber.ui.main.profile.wall;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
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
}
