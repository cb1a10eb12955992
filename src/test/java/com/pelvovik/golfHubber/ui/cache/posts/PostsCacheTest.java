/*
 * Checks that PostsCache.getPost delivers a fetched post to its callback only once. After the
 * first delivery, the test writes an edit to the post's text and a like on it, and the recorded
 * list must still hold only the first text.
 */
package com.pelvovik.golfHubber.ui.cache.posts;

import static org.junit.Assert.assertEquals;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostsCacheTest {

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    @Test
    public void aFetchedPostIsDeliveredOnceThoughItIsEditedAndLikedLater() {
        String me = Host.signedInUser("pca");
        FeedHost.seed("users-posts/" + me + "/p1", FeedHost.post(me, "first"));
        List<String> delivered = new ArrayList<>();
        PostsCache.getInstance(RuntimeEnvironment.getApplication()).getPost(me, "p1", new PostsCache.PostSingleCallback() {
            @Override
            public void onPostCached(Post post) {
                delivered.add(post.getText());
            }

            @Override
            public void onPostCacheFailed() {
                // A failure records null, so it would show up as an extra entry in the list.
                delivered.add(null);
            }
        });
        Host.idle();

        // These writes come after the delivery; any further callback would add "edited" or another
        // entry to the list.
        FeedHost.seed("users-posts/" + me + "/p1/text", "edited");
        FeedHost.seed("posts/p1/likes/" + me, me);
        assertEquals(Arrays.asList("first"), delivered);
    }
}
