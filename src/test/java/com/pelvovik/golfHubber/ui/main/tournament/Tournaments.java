package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the tournament tests: a club with a course and tee, a player, tournament t1, Home → play → Tournaments. */
public final class Tournaments {

    public static final long NOW = System.currentTimeMillis() / 1000;

    private Tournaments() {
    }

    /** Host.reset() plus what a new process gives: no shared tournament list, player picker or profile cache of an earlier test. */
    public static void reset() {
        Host.reset();
        try {
            for (Class<?> single : new Class<?>[] {TournamentFragment.class, AddPlayersFragment.class, ProfilesCache.class}) {
                Field instance = single.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** path/value pairs as a map. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** A tournament of club1 on course c1, tee tee1, starting in two days. */
    public static Map<String, Object> tournament() {
        return map("eventName", "Spring Open", "uid", "club1", "cid", "club1", "startDate", NOW + 2 * 86400L,
                "endDate", NOW + 3 * 86400L, "isClosed", false, "course", "c1", "tee", "tee1", "holesCount", 18L,
                "holesPart", 0L, "info", "Bring your own balls", "type", 0L, "teamPlay", 0L, "code", 4321L,
                "handicap_percentage", 100L);
    }

    /**
     * The signed-in player (handicap 12), club1 with course c1 and tee tee1, tournament t1 starting in two days
     * with the given fields over its defaults, and the further path/value pairs; returns the player's uid.
     */
    public static String seed(String username, Map<String, Object> tournament, Object... more) {
        String uid = Host.signedInUser(username);
        Map<String, Object> t = tournament();
        t.putAll(tournament);
        Map<String, Object> up = map("users/" + uid + "/fullName", username + " Player", "users/" + uid + "/handicap", 12.0,
                "users/club1/type", 1L, "users/club1/isVerified", true, "users/club1/name", "Oak Club", "users/club1/city", "Leeds",
                "users/club1/state", "Yorks", "users/club1/country", "UK", "users/club1/courses/c1/name", "Main",
                "users/club1/courses/c1/holes", 18L, "users/club1/courses/c1/tees/tee1/name", "Yellow",
                "users/club1/courses/c1/tees/tee1/color", "yellow", "tournaments/t1", t,
                "user-tournaments/" + uid + "/t1", 0L);
        up.putAll(map(more));
        FirebaseDatabase.getInstance().getReference().updateChildren(up);
        Host.idle();
        return uid;
    }

    /** Writes the path/value pairs in one update. */
    public static void put(Object... pairs) {
        FirebaseDatabase.getInstance().getReference().updateChildren(map(pairs));
        Host.idle();
    }

    /** The home screen openList built last, to take it through pause and resume. */
    public static ActivityController<HomeActivity> shown;

    /** Home, then the play button's Tournaments; returns the home screen with the list on it. */
    public static HomeActivity openList() {
        shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        Host.idle();
        home.findViewById(R.id.iv_play).performClick();
        Host.idle();
        home.findViewById(R.id.btn_tournament).performClick();
        // the list's page is read on the app's background thread
        Host.settle();
        return home;
    }

    /** The screen on top, laid out on a phone-sized window. */
    public static Fragment top(HomeActivity home) {
        Host.idle();
        Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View view = top.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return top;
    }

    /** Clicks the view of that id on the screen on top and lets the app settle; returns the new top screen. */
    public static Fragment tap(HomeActivity home, int id) {
        top(home).getView().findViewById(id).performClick();
        Host.idle();
        Host.idle();
        return top(home);
    }

    /** All texts shown under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
    }
}
