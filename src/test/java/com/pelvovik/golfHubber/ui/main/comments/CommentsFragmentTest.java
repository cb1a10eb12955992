/*
 * Robolectric tests of the comments screen opened from a post in the home feed, built on the
 * FeedHost seeding helpers. Both tests reach it the same way: meFollowingOther puts "older post"
 * on the timeline, home opens, the post's comments button is tapped and CommentsFragment is found
 * by its TAG. The first test adds a comment, then edits and deletes comments through each row's
 * popup menu. After each step it checks the stored comments and the other player's notification
 * count. The second seeds twelve comments and checks that the newest eight show first and all
 * twelve show once the list is scrolled to its end.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    @Before
    public void setUp() {
        // FeedHost.reset() also nulls the post and profile cache singletons, so a feed cached by
        // an earlier test cannot show here.
        FeedHost.reset();
    }

    @Test
    public void addEditAndDeleteAComment() {
        String me = FeedHost.meFollowingOther("comma");
        // A push key taken up front, so the test knows the seeded comment's id and can build paths
        // with it later.
        String c1 = FirebaseDatabase.getInstance().getReference("posts/p1/comments").push().getKey();
        seed("posts/p1/comments/" + c1, Map.of("author", me, "text", "mine to edit", "date", 1700000100L));
        seed("server-process/comments/commao/p1/" + c1, me);
        HomeActivity home = FeedHost.openHome();
        tap(row(list(home.getWindow().getDecorView(), R.id.rv_home_posts), R.id.tv_post_text, "older post")
                .findViewById(R.id.tv_menu_comments));
        View screen = home.getSupportFragmentManager().findFragmentByTag(CommentsFragment.TAG).getView();

        ((EditText) screen.findViewById(R.id.et_new_comment)).setText("my new comment");
        tap(screen.findViewById(R.id.tv_post_comment));
        Map<?, ?> comments = (Map<?, ?>) read("posts/p1/comments");
        // 1 seeded + 1 new = 2 stored comments.
        assertEquals(2, comments.size());
        assertNotNull(row(list(screen, R.id.rv_comments), R.id.tv_post_text, "my new comment"));
        assertEquals(3, notices("commao")); // the follow's and the two comments'

        // ItemA opens the row for editing. The row is then looked up again by its old text before
        // the edit field is filled and saved.
        FeedHost.popupItem(row(list(screen, R.id.rv_comments), R.id.tv_post_text, "mine to edit"), R.id.ItemA);
        View mine = row(list(screen, R.id.rv_comments), R.id.tv_post_text, "mine to edit");
        ((EditText) mine.findViewById(R.id.et_new_comment_adpter)).setText("edited text");
        tap(mine.findViewById(R.id.commentEditSaveBtn));
        assertEquals("edited text", read("posts/p1/comments/" + c1 + "/text"));

        RecyclerView rv = list(screen, R.id.rv_comments);
        FeedHost.popupItem(row(rv, R.id.tv_post_text, "edited text"), R.id.ItemB);
        // ItemB deletes: the comment leaves storage and the list, and commao's notices drop from 3
        // to 2. Deleting the new comment next brings them to 1.
        assertNull(read("posts/p1/comments/" + c1));
        assertNull(row(list(screen, R.id.rv_comments), R.id.tv_post_text, "edited text"));
        assertEquals(2, notices("commao"));
        FeedHost.popupItem(row(list(screen, R.id.rv_comments), R.id.tv_post_text, "my new comment"), R.id.ItemB);
        assertEquals(1, notices("commao"));
    }

    private static int notices(String uid) {
        return ((Map<?, ?>) read("user-notifications/" + uid + "/notifications")).size();
    }

    /** The comment texts the list shows under the post, top to bottom. */
    private static List<String> shownComments(View screen) {
        // Scrolls to the top and lays the list out again through FeedHost.list, so the children
        // read below start at position 0. Child 0 is left out, and rows from index 1 on are taken
        // as comments.
        RecyclerView rv = screen.findViewById(R.id.rv_comments);
        rv.scrollToPosition(0);
        rv = list(screen, R.id.rv_comments);
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_post_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheNewestEightCommentsThenOlderOnesOnScroll() {
        String me = FeedHost.meFollowingOther("compg");
        Map<String, Object> comments = new HashMap<>();
        List<String> newestFirst = new ArrayList<>();
        // Dates rise by one per comment, so comment 12 is the newest. Inserting each at the front
        // makes newestFirst run from comment 12 down to comment 1.
        for (int i = 1; i <= 12; i++) {
            comments.put(FirebaseDatabase.getInstance().getReference().push().getKey(),
                    Map.of("author", me, "text", "comment " + i, "date", 1700000000L + i));
            newestFirst.add(0, "comment " + i);
        }
        seed("posts/p1/comments", comments);
        HomeActivity home = FeedHost.openHome();
        tap(row(list(home.getWindow().getDecorView(), R.id.rv_home_posts), R.id.tv_post_text, "older post")
                .findViewById(R.id.tv_menu_comments));
        View screen = home.getSupportFragmentManager().findFragmentByTag(CommentsFragment.TAG).getView();
        // First page: comment 12 down to comment 5.
        assertEquals(newestFirst.subList(0, 8), shownComments(screen));

        RecyclerView rv = screen.findViewById(R.id.rv_comments);
        // A 600-pixel-high box makes the list shorter than its content, so the large scrollBy
        // reaches the end; FeedHost.list would lay it out 4000 high.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 100000);
        Host.idle();
        // After the scroll, comment 4 down to comment 1 follow the first eight.
        assertEquals(newestFirst, shownComments(screen));
    }
}
