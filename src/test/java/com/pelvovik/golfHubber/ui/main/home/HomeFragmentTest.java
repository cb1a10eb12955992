package com.pelvovik.golfHubber.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.home_post.TagHintListFragment;
import com.pelvovik.golfHubber.ui.main.report_post.ReportOptionFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.ui.main.share.ShareFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeActivity home;
    private String me;

    @Before
    public void setUp() {
        Host.reset();
    }

    static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Host.idle();
        return value.get();
    }

    static void seed(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        Host.idle();
    }

    static Map<String, Object> post(String author, String text) {
        Map<String, Object> post = new HashMap<>();
        post.put("author", author);
        post.put("text", text);
        post.put("date", 1700000000L);
        return post;
    }

    /** Me, signed in, following "oth" who has one post in my timeline. */
    private void meFollowingOther(String name) {
        me = Host.signedInUser(name);
        seed("users/" + me + "/fullName", name + " Player");
        Map<String, Object> other = new HashMap<>();
        other.put("type", 2L);
        other.put("username", "oth" + name);
        other.put("firstName", "Otto");
        other.put("lastName", "Other");
        other.put("fullName", "Otto Other");
        seed("users/oth", other);
        seed("user-followers/oth/followers/" + me, true);
        seed("user-followings/" + me + "/followings/oth", true);
        seed("users-posts/oth/p1", post("oth", "older post"));
    }

    private RecyclerView open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        return feed();
    }

    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView feed() {
        RecyclerView rv = home.findViewById(R.id.rv_home_posts);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_post_text)).getText().toString();
    }

    private View row(String text) {
        RecyclerView rv = feed();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    private void tap(View view) {
        view.performClick();
        Host.idle();
    }

    private void popupItem(View row, int item) {
        tap(row.findViewById(R.id.iv_edit_post));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(item));
    }

    private static void choose(ListView list, int which) {
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        Host.idle();
    }

    @Test
    public void feedShowsHeaderAndTimelineNewestFirstAndNewPosts() {
        meFollowingOther("feeda");
        seed("users/" + me + "/club", Map.of("cid", "c1", "name", "Green Club"));
        seed("user-followers/" + me + "/followers/oth", true);
        seed("users-posts/oth/p2", post("oth", "newer post"));
        open();

        assertEquals("feeda Player", ((TextView) home.findViewById(R.id.tv_fullname)).getText().toString());
        assertEquals("@feeda", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("18", ((TextView) home.findViewById(R.id.tv_profile_handicap)).getText().toString());
        assertEquals("Green Club", ((TextView) home.findViewById(R.id.tv_club_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_followers)).getText().toString().endsWith("(1)"));
        assertTrue(((TextView) home.findViewById(R.id.tv_following)).getText().toString().endsWith("(1)"));
        RecyclerView rv = feed();
        assertEquals("newer post", text(rv.getChildAt(0)));
        assertEquals("older post", text(rv.getChildAt(1)));

        seed("users-posts/oth/p3", post("oth", "fresh post"));
        assertEquals("fresh post", text(feed().getChildAt(0)));
        assertEquals(View.GONE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void emptyTimelineShowsTheEmptyView() {
        Host.signedInUser("feedb");
        open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void likeAndUnlikeAPost() {
        meFollowingOther("feedc");
        open();
        tap(row("older post").findViewById(R.id.iv_menu_like));
        assertNotNull(read("posts/p1/likes/" + me));
        assertEquals("1", ((TextView) row("older post").findViewById(R.id.tv_menu_person_likes)).getText().toString());

        tap(row("older post").findViewById(R.id.iv_menu_like));
        assertNull(read("posts/p1/likes/" + me));
        assertEquals("0", ((TextView) row("older post").findViewById(R.id.tv_menu_person_likes)).getText().toString());
    }

    @Test
    public void writeAPostWithATaggedUserThenDeleteIt() throws Exception {
        meFollowingOther("feedd");
        open();
        tap(home.findViewById(R.id.et_new_post));
        HomePostFragment compose = (HomePostFragment) top();
        EditText et = compose.getView().findViewById(R.id.et_home_post);
        et.setText("Round with ");
        et.setSelection(et.length());
        tap(compose.getView().findViewById(R.id.tagBtn));
        TagHintListFragment tag = (TagHintListFragment) top();
        ((SearchView) tag.getView().findViewById(R.id.sv_search)).setQuery("oth", false);
        Thread.sleep(800);
        Host.idle();
        RecyclerView hints = tag.getView().findViewById(R.id.lv_hints_users);
        hints.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        hints.layout(0, 0, 1080, 1500);
        tap(hints.getChildAt(0).findViewById(R.id.cl_row));
        tap(home.findViewById(R.id.iv_icon_right_edge));

        Map<?, ?> posts = (Map<?, ?>) read("users-posts/" + me);
        assertEquals(1, posts.size());
        String pid = (String) posts.keySet().iterator().next();
        Map<?, ?> mine = (Map<?, ?>) posts.get(pid);
        assertEquals("Round with @othfeedd ", mine.get("text"));
        assertTrue(((Map<?, ?>) mine.get("mentioned")).containsKey("oth"));

        home.onBackPressed();
        Host.idle();
        assertTrue(top() instanceof HomeFragment);
        popupItem(row("Round with"), R.id.ItemB);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        assertNull(read("users-posts/" + me + "/" + pid));
        assertNull(row("Round with"));
    }

    @Test
    public void shareAPostWritesASharedEntry() {
        meFollowingOther("feede");
        open();
        tap(row("older post").findViewById(R.id.iv_menu_share));
        DialogFragment chooser = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ShareOptionChooserDialog.TAG);
        choose(((AlertDialog) chooser.getDialog()).getListView(), 0);
        ShareFragment share = (ShareFragment) top();
        ((EditText) share.getView().findViewById(R.id.et_home_post)).setText("sharing this");
        tap(home.findViewById(R.id.iv_icon_right_edge));

        Map<?, ?> posts = (Map<?, ?>) read("users-posts/" + me);
        Map<?, ?> shared = (Map<?, ?>) posts.values().iterator().next();
        assertEquals("sharing this", shared.get("text"));
        assertEquals(Map.of("pid", "p1", "uid", "oth"), shared.get("shared"));
    }

    @Test
    public void reportAPostForAReasonTakesItOffTheTimeline() {
        meFollowingOther("feedf");
        open();
        popupItem(row("older post"), R.id.ItemA);
        choose(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        ReportOptionFragment report = (ReportOptionFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ReportOptionFragment.TAG);
        tap(report.getView().findViewById(R.id.radioHate));
        tap(home.findViewById(R.id.bt_right));

        assertEquals(1, ((Map<?, ?>) read("user-post-reports/" + me)).size());
        assertNotNull(read("post-reports/p1/oth"));
        assertNull(read("timelines/" + me + "/p1"));
        assertNull(row("older post"));
    }

    @Test
    public void flaggedUserSetsANewPassword() {
        me = Host.signedInUser("feedg");
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        seed("users/" + me + "/isPasswordUpdate", true);
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.currentPassword)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.newPasswordEd)).setText("secret2");
        ((EditText) dialog.findViewById(R.id.confirmPassword)).setText("secret2");
        tap(dialog.findViewById(R.id.tv_submit));

        assertNull(read("users/" + me + "/isPasswordUpdate"));
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret2");
        Host.idle();
        assertEquals(me, FirebaseAuth.getInstance().getUid());
    }
}
