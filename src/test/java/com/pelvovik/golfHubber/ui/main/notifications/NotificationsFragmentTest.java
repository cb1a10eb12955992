/*
 * Tests the notifications screen: opening it clears the unread count, each row opens the comments
 * of its post, a left swipe and confirm deletes a row, and the list pages in the newest ten before
 * older ones. Because NotificationsFragment keeps a static sInstance, setUp clears it by
 * reflection after resetting FeedHost. swipeAndTapDelete replays the swipe through
 * ItemTouchHelper's callback and then sends touch events to the list's own touch listener.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Before
    public void setUp() throws Exception {
        FeedHost.reset();
        // As in a new process: no notifications screen left from an earlier test's activity.
        Field instance = NotificationsFragment.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The user drags the row left until its Delete button shows, then taps the button. */
    private static void swipeAndTapDelete(RecyclerView rv, int position) throws Exception {
        // Reads ItemTouchHelper's private mCallback from the list's first item decoration, which
        // must be the helper.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) field.get(rv.getItemDecorationAt(0));
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        // A dX of minus the full row width draws the row as fully swiped left before onSwiped
        // reports the LEFT swipe.
        swipe.onChildDraw(new Canvas(), rv, row, -row.itemView.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        Rect onScreen = new Rect();
        rv.getGlobalVisibleRect(onScreen);
        // Aims 5 px inside the row's right edge and 5 px below its top, in screen coordinates,
        // where the revealed Delete button sits.
        float x = row.itemView.getRight() - 5 + onScreen.left, y = row.itemView.getTop() + 5 + onScreen.top;
        long now = SystemClock.uptimeMillis();
        View.OnTouchListener touch = shadowOf(rv).getOnTouchListener();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the up event comes 50 ms after the down;
            // offsetLocation turns the screen point back into list coordinates.
            MotionEvent event = MotionEvent.obtain(now, now + action * 50, action, x, y, 0);
            event.offsetLocation(-onScreen.left, -onScreen.top);
            touch.onTouch(rv, event);
        }
        Host.idle();
    }

    @Test
    public void listClearsTheCountOpensTheCommentsAndDeletesBySwipe() throws Exception {
        String me = Host.signedInUser("nota");
        FeedHost.player("notio", "othnot");
        Map<String, String> texts = Map.of("p1", "my post", "p2", "my round");
        for (String p : texts.keySet()) {
            seed("users-posts/" + me + "/" + p, FeedHost.post(me, texts.get(p)));
            // Each post gets one comment by notio; p1 also gets a like and p2 a server-process
            // entry, giving the two notifications counted below.
            seed("posts/" + p + "/comments/c" + p, Map.of("author", "notio", "text", "comment on " + p, "date", 1700000100L));
        }
        seed("posts/p1/likes/notio", "1700000000");
        seed("server-process/comments/" + me + "/p2/cp2", "notio");
        HomeActivity home = FeedHost.openHome();
        tap(home.findViewById(R.id.iv_icon_right_edge));
        View screen = FeedHost.top(home).getView();
        // Opening the screen resets the unread count to 0.
        assertEquals(0L, read("user-notifications/" + me + "/count"));
        RecyclerView rv = list(screen, R.id.rv_comments);
        assertEquals(2, rv.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            // The list is looked up again on each pass because going back rebuilds the screen's
            // view.
            tap(list(FeedHost.top(home).getView(), R.id.rv_comments).getChildAt(i));
            Fragment comments = FeedHost.top(home);
            assertEquals(CommentsFragment.class, comments.getClass());
            String post = comments.getArguments().getString("bundlePostId");
            RecyclerView shown = list(comments.getView(), R.id.rv_comments);
            assertNotNull(row(shown, R.id.tv_post_text, texts.get(post)));
            assertNotNull(row(shown, R.id.tv_post_text, "comment on " + post));
            // Back returns to the notifications screen for the next row.
            home.onBackPressed();
            Host.idle();
        }
        // Fetched again after the back navigation, for the same reason as in the loop.
        rv = list(FeedHost.top(home).getView(), R.id.rv_comments);
        swipeAndTapDelete(rv, 0);
        // Deleting asks for confirmation; tapping tv_submit in the dialog removes the entry from
        // the database and from the adapter.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals(1, ((Map<?, ?>) read("user-notifications/" + me + "/notifications")).size());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** The notification keys the list holds, top to bottom. */
    private static List<String> shownKeys(RecyclerView rv) {
        NotificationsAdapter adapter = (NotificationsAdapter) rv.getAdapter();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) keys.add(adapter.getItem(i).getNotificationKey());
        return keys;
    }

    @Test
    public void showsTheNewestTenThenOlderOnesOnScroll() {
        String me = Host.signedInUser("notpg");
        FeedHost.player("notpgo", "othnotpg");
        Map<String, Object> notifications = new HashMap<>();
        List<String> newestFirst = new ArrayList<>();
        for (int i = 15; i >= 1; i--) {
            // Dates repeat every ten keys (n15 and n05 both end in 5, while n10 ends in 0 and n09
            // in 9), so the expected order n15 down to n01 follows the keys, not the dates.
            notifications.put(String.format("n%02d", i), Map.of("type", "3", "uid", "notpgo", "date", "170000000" + i % 10));
            newestFirst.add(String.format("n%02d", i));
        }
        seed("user-notifications/" + me + "/notifications", notifications);
        HomeActivity home = FeedHost.openHome();
        tap(home.findViewById(R.id.iv_icon_right_edge));
        RecyclerView rv = list(FeedHost.top(home).getView(), R.id.rv_comments);
        // Only the newest ten, n15 to n06, are loaded at first.
        assertEquals(newestFirst.subList(0, 10), shownKeys(rv));

        // Measures and lays out the list at 1080×300 so it has a size and can scroll at all.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        // Scrolling far past the end reaches the last row, which loads the older five and brings
        // the list to all fifteen.
        rv.scrollBy(0, 100000);
        Host.idle();
        assertEquals(newestFirst, shownKeys(rv));
    }
}
