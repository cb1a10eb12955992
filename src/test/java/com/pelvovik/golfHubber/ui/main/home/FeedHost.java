package com.pelvovik.golfHubber.ui.main.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the feed and social tests: seeding, reading back, the home screen and its lists. */
public final class FeedHost {

    private FeedHost() {
    }

    /** Host.reset() plus what a new process gives: no post or profile cache of an earlier user. */
    public static void reset() {
        Host.reset();
        try {
            for (Class<?> cache : new Class<?>[] {PostsCache.class, ProfilesCache.class}) {
                Field instance = cache.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object read(String path) {
        return Host.read(path);
    }

    public static void seed(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        Host.idle();
    }

    /** users/<uid> of another player, "Otto Other". */
    public static void player(String uid, String username) {
        Map<String, Object> user = new HashMap<>();
        user.put("type", 2L);
        user.put("username", username);
        user.put("firstName", "Otto");
        user.put("lastName", "Other");
        user.put("fullName", "Otto Other");
        user.put("isPro", false);
        seed("users/" + uid, user);
    }

    public static Map<String, Object> post(String author, String text) {
        Map<String, Object> post = new HashMap<>();
        post.put("author", author);
        post.put("text", text);
        post.put("date", 1700000000L);
        return post;
    }

    /** Me ("Pat Player"), signed in and following <name>o, whose post p1 "older post" is in my timeline; my uid. */
    public static String meFollowingOther(String name) {
        String me = Host.signedInUser(name);
        seed("users/" + me + "/fullName", "Pat Player");
        player(name + "o", "oth" + name);
        seed("user-followers/" + name + "o/followers/" + me, true);
        seed("user-followings/" + me + "/followings/" + name + "o", true);
        seed("users-posts/" + name + "o/p1", post(name + "o", "older post"));
        return me;
    }

    public static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        return home;
    }

    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void tap(View view) {
        view.performClick();
        Host.idle();
    }

    /** Lays the list out on a tall screen, so all its rows are there. */
    public static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row of the list whose view <textId> contains the text, or null. */
    public static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null && tv.getText().toString().contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** The row's menu (edit / report, delete) and its item. */
    public static void popupItem(View row, int item) {
        tap(row.findViewById(R.id.iv_edit_post));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(item));
    }
}
