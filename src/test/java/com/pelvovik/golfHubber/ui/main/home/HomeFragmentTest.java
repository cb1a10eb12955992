/*
 * Robolectric tests of the home tab: the header, the timeline and its paging, the chat badge,
 * likes, and writing, editing, deleting, sharing and reporting posts. They also cover the dialogs
 * shown to users flagged to change their password or complete their profile. Most tests seed
 * through meFollowingOther, so the followed player's "older post" is on the timeline, then open
 * HomeActivity and work its views. Results are checked on screen through feed() and row(), which
 * lay the list out tall so all rows are children, and in storage through read() by path.
 * FeedHost.reset() before each test clears the post and profile caches, but not the chat cache.
 */
package com.pelvovik.golfHubber.ui.main.home;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.meFollowingOther;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.post;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.seed;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.home_post.TagHintListFragment;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.ui.main.share.ShareFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeActivity home;
    private String me;

    @Before
    public void setUp() {
        FeedHost.reset();
    }

    private RecyclerView open() {
        home = FeedHost.openHome();
        return feed();
    }

    private Fragment top() {
        return FeedHost.top(home);
    }

    private RecyclerView feed() {
        // Lays the feed out again on each call, so lookups see rows added since the previous
        // layout.
        return FeedHost.list(home.getWindow().getDecorView(), R.id.rv_home_posts);
    }

    /** Away to the profile tab and back: the feed is read again. */
    private void reopen() {
        tap(home.findViewById(R.id.ll_profile));
        tap(home.findViewById(R.id.ll_home));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_post_text)).getText().toString();
    }

    private View row(String text) {
        // Returns null when no row holds the text, which the delete and report tests assert.
        return FeedHost.row(feed(), R.id.tv_post_text, text);
    }

    private String likes(String text) {
        return ((TextView) row(text).findViewById(R.id.tv_menu_person_likes)).getText().toString();
    }

    private static void choose(ListView list, int which) {
        // Builds the item view straight from the adapter rather than finding a laid-out child,
        // then clicks it, with position and id both set to `which`.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        Host.idle();
    }

    @Test
    public void feedShowsHeaderAndTimelineNewestFirstAndNewPosts() {
        me = meFollowingOther("feeda");
        seed("users/" + me + "/club", Map.of("cid", "c1", "name", "Green Club"));
        seed("user-followers/" + me + "/followers/feedao", true);
        // feedao also follows back, so both header counts below end in (1); post p2 joins p1 on
        // the timeline.
        seed("users-posts/feedao/p2", post("feedao", "newer post"));
        open();

        assertEquals("Pat Player", ((TextView) home.findViewById(R.id.tv_fullname)).getText().toString());
        assertEquals("@Feeda", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // This test seeds no handicap, yet 18 is expected.
        assertEquals("18", ((TextView) home.findViewById(R.id.tv_profile_handicap)).getText().toString());
        assertEquals("Green Club", ((TextView) home.findViewById(R.id.tv_club_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_followers)).getText().toString().endsWith("(1)"));
        assertTrue(((TextView) home.findViewById(R.id.tv_following)).getText().toString().endsWith("(1)"));
        RecyclerView rv = feed();
        // FeedHost.post gives every post the same date, so the newer-first order here does not
        // come from the date field.
        assertEquals("newer post", text(rv.getChildAt(0)));
        assertEquals("older post", text(rv.getChildAt(1)));

        // Seeded after the feed is open; the new post is expected on top at once, with the empty
        // view hidden.
        seed("users-posts/feedao/p3", post("feedao", "fresh post"));
        assertEquals("fresh post", text(feed().getChildAt(0)));
        assertEquals(View.GONE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void feedLoadsEightPostsAtATimeAndMoreOnScroll() {
        me = meFollowingOther("feedi");
        // p2 to p9 plus p1 from meFollowingOther make nine posts; the first page holds eight, with
        // p9 on top.
        for (int i = 2; i <= 9; i++) seed("users-posts/feedio/p" + i, post("feedio", "post " + i));
        RecyclerView rv = open();
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("post 9", text(rv.getChildAt(0)));
        // A 600-high box makes the list shorter than its rows, so the scroll reaches the end and
        // the ninth post loads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 10000);
        Host.idle();
        assertEquals(9, rv.getAdapter().getItemCount());
    }

    @Test
    public void unreadChatShowsTheBadge() throws Exception {
        // FeedHost.reset() clears only the post and profile caches, so the chat cache singleton is
        // nulled here by reflection before the conversation is seeded.
        Field chats = ChatCache.class.getDeclaredField("sInstance");
        chats.setAccessible(true);
        chats.set(null, null);
        me = Host.signedInUser("feedk");
        FeedHost.player("feedko", "othfeedk");
        ChatHost.conversation("k1", null, me, "feedko");
        ChatHost.message("k1", "feedko", "hi", 100L);
        open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_chat_badge).getVisibility());
        // One unread message from feedko gives a visible badge reading 1.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_chat_badge)).getText().toString());
    }

    @Test
    public void emptyTimelineShowsTheEmptyView() {
        Host.signedInUser("feedb");
        open();
        // No follows or posts are seeded, so the timeline is empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void likeAndUnlikeAPostWithTheCountShown() {
        me = meFollowingOther("feedc");
        // A like from another user, so the count starts at 1 and the tap takes it to 2.
        seed("posts/p1/likes/ann", "1700000000");
        open();
        assertEquals("1", likes("older post"));
        tap(row("older post").findViewById(R.id.iv_menu_like));
        assertNotNull(read("posts/p1/likes/" + me));
        assertEquals("2", likes("older post"));
        // The feed is read again here, so the count must come from storage, not just the tapped
        // row.
        reopen();
        assertEquals("2", likes("older post"));

        tap(row("older post").findViewById(R.id.iv_menu_like));
        assertNull(read("posts/p1/likes/" + me));
        assertEquals("1", likes("older post"));
        reopen();
        assertEquals("1", likes("older post"));
    }

    @Test
    public void writeAPostWithATaggedUserEditAndDeleteIt() throws Exception {
        me = meFollowingOther("feedd");
        open();
        tap(home.findViewById(R.id.et_new_post));
        HomePostFragment compose = (HomePostFragment) top();
        EditText et = compose.getView().findViewById(R.id.et_home_post);
        et.setText("Round with ");
        // Cursor at the end, so the tag chosen next goes after "Round with ".
        et.setSelection(et.length());
        tap(compose.getView().findViewById(R.id.tagBtn));
        TagHintListFragment tag = (TagHintListFragment) top();
        ((SearchView) tag.getView().findViewById(R.id.sv_search)).setQuery("othfeedd", false);
        Host.settle();
        RecyclerView hints = tag.getView().findViewById(R.id.lv_hints_users);
        // Lays the hint list out so that its first row exists to be tapped.
        hints.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        hints.layout(0, 0, 1080, 1500);
        tap(hints.getChildAt(0).findViewById(R.id.cl_row));
        tap(home.findViewById(R.id.iv_icon_right_edge));

        Map<?, ?> posts = (Map<?, ?>) read("users-posts/" + me);
        assertEquals(1, posts.size());
        String pid = (String) posts.keySet().iterator().next();
        Map<?, ?> mine = (Map<?, ?>) posts.get(pid);
        // Compared in lowercase, so the case the tag is inserted with does not matter; mentioned
        // is keyed by the tagged uid.
        assertEquals("round with @othfeedd ", ((String) mine.get("text")).toLowerCase());
        assertTrue(((Map<?, ?>) mine.get("mentioned")).containsKey("feeddo"));

        home.onBackPressed();
        Host.idle();
        assertTrue(top() instanceof HomeFragment);
        // ItemA on the player's own post opens the editor on top; iv_icon_right_edge saves the new
        // text.
        FeedHost.popupItem(row("Round with"), R.id.ItemA);
        ((EditText) top().getView().findViewById(R.id.et_home_post)).setText("Edited round");
        tap(home.findViewById(R.id.iv_icon_right_edge));
        assertEquals("Edited round", read("users-posts/" + me + "/" + pid + "/text"));

        home.onBackPressed();
        Host.idle();
        // ItemB asks for confirmation in a dialog; after btn_done the post is gone from storage
        // and from the feed.
        FeedHost.popupItem(row("Edited round"), R.id.ItemB);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        assertNull(read("users-posts/" + me + "/" + pid));
        assertNull(row("Edited round"));
    }

    @Test
    public void sharedPostWithoutTextKeepsTheSharingPostsText() {
        me = meFollowingOther("feedj");
        // p0 has no text, while p2 shares it with text of its own, which is expected to stay
        // visible.
        seed("users-posts/feedjo/p0", Map.of("author", "feedjo", "date", 1690000000L));
        Map<String, Object> sharing = post("feedjo", "look at this");
        sharing.put("shared", Map.of("uid", "feedjo", "pid", "p0"));
        seed("users-posts/feedjo/p2", sharing);
        open();
        assertEquals(View.VISIBLE, row("look at this").findViewById(R.id.tv_post_text).getVisibility());
    }

    @Test
    public void shareAPostWritesASharedEntry() {
        me = meFollowingOther("feede");
        open();
        tap(row("older post").findViewById(R.id.iv_menu_share));
        DialogFragment chooser = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ShareOptionChooserDialog.TAG);
        // Item 0 of the share chooser opens ShareFragment with its compose field.
        choose(((AlertDialog) chooser.getDialog()).getListView(), 0);
        ShareFragment share = (ShareFragment) top();
        ((EditText) share.getView().findViewById(R.id.et_home_post)).setText("sharing this");
        tap(home.findViewById(R.id.iv_icon_right_edge));

        Map<?, ?> posts = (Map<?, ?>) read("users-posts/" + me);
        Map<?, ?> shared = (Map<?, ?>) posts.values().iterator().next();
        assertEquals("sharing this", shared.get("text"));
        // The shared entry points at the original: post p1 of feedeo.
        assertEquals(Map.of("pid", "p1", "uid", "feedeo"), shared.get("shared"));
    }

    @Test
    public void reportAPostForAReasonTakesItOffTheTimeline() {
        me = meFollowingOther("feedf");
        open();
        // ItemA on another player's post, then item 1 of the list dialog that follows, opens
        // ReportOptionFragment.
        FeedHost.popupItem(row("older post"), R.id.ItemA);
        choose(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        ReportOptionFragment report = (ReportOptionFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ReportOptionFragment.TAG);
        tap(report.getView().findViewById(R.id.radioHate));
        // bt_right submits. The report is expected under both the reporter and the post, and p1
        // leaves the timeline and the feed.
        tap(home.findViewById(R.id.bt_right));

        assertEquals(1, ((Map<?, ?>) read("user-post-reports/" + me)).size());
        assertNotNull(read("post-reports/p1/feedfo"));
        assertNull(read("timelines/" + me + "/p1"));
        assertNull(row("older post"));
    }

    @Test
    public void flaggedUserSetsANewPassword() {
        me = Host.signedInUser("feedg");
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // The isPasswordUpdate flag is expected to bring up the change-password dialog when home
        // opens.
        seed("users/" + me + "/isPasswordUpdate", true);
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.currentPassword)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.newPasswordEd)).setText("secret2");
        ((EditText) dialog.findViewById(R.id.confirmPassword)).setText("secret2");
        tap(dialog.findViewById(R.id.tv_submit));

        // Submitting is expected to clear the flag; signing out and back in with the new password
        // must reach the same uid.
        assertNull(read("users/" + me + "/isPasswordUpdate"));
        FirebaseAuth.getInstance().signOut();
        // The sign-in completes through a Task, so the uid is read only after Host.idle().
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret2");
        Host.idle();
        assertEquals(me, FirebaseAuth.getInstance().getUid());
    }

    /** Taps the dialog's field, sets the picker that opens and confirms it. */
    private void pick(Dialog form, int field, int picker, int value, int ok) {
        tap(form.findViewById(field));
        // The picker is taken as the last fragment the manager holds: a DialogFragment whose
        // dialog owns the picker and its OK button.
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        Dialog dialog = ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        ((com.shawnlin.numberpicker.NumberPicker) dialog.findViewById(picker)).setValue(value);
        tap(dialog.findViewById(ok));
    }

    @Test
    public void flaggedSystemPlayerCompletesTheProfile() {
        me = Host.signedInUser("feedh");
        seed("users/" + me + "/isSystemPlayer", true);
        open();
        Dialog form = ShadowDialog.getLatestDialog();
        // The gender field reuses the picker_month view id; value 1 there is expected to be saved
        // as Female, followed by month 4 and year 1990.
        pick(form, R.id.tv_set_signup_gender, R.id.picker_month, 1, R.id.dialogOkBtn);
        pick(form, R.id.tv_set_signup_month, R.id.picker_month, 4, R.id.dialogOkBtn);
        pick(form, R.id.tv_set_signup_year, R.id.picker_year, 1990, R.id.dialogOkBtn);
        tap(form.findViewById(R.id.tv_submit));

        assertEquals("Female", read("users/" + me + "/gender"));
        assertTrue(((String) read("users/" + me + "/dob")).endsWith(" 1990"));
        // The handicap is expected at 18.0, though the form sets none.
        assertEquals(18.0, ((Number) read("users/" + me + "/handicap")).doubleValue(), 0.01);
        assertNull(read("users/" + me + "/isSystemPlayer"));
    }
}
