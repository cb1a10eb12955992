/*
 * Test fixture that writes a running round straight into the database, then opens it the way the
 * scorecard list does. `seed` writes the scorecard node, the owner's index entry and 18 holes, and
 * returns the new id. `open` builds the scorecard activity for an id or an intent and remembers
 * it. `close` must be called in each test's tearDown: it destroys that activity and clears the
 * leaderboard's shared static instance. `find` looks for a fragment of a given class so tests can
 * reach a tab's view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Test data: a running round as the create screens write it, opened as the list opens it. */
public final class Rounds {

    private Rounds() {
    }

    /** An 18-hole round of the given type for the players (handicaps), par 4 holes with SI = hole number. */
    public static String seed(String owner, int type, int format, Map<String, Object> handicaps) {
        return seed(owner, type, format, handicaps, false);
    }

    public static String seed(String owner, int type, int format, Map<String, Object> handicaps, boolean stats) {
        // The id is built from `System.nanoTime()`, so rounds seeded in the same run get distinct
        // keys.
        String id = "round" + System.nanoTime();
        Map<String, Object> players = new HashMap<>();
        Map<String, Object> lb = new HashMap<>();
        // Each key of `handicaps` becomes a player, plus an unfinished entry on the owner's
        // leaderboard. An empty map seeds a round with no players.
        for (String p : handicaps.keySet()) {
            players.put(p, true);
            lb.put(p, Collections.singletonMap("finished", false));
        }
        Map<String, Object> sc = new HashMap<>();
        sc.put("name", "Test round");
        sc.put("date", 1797472689L);
        sc.put("uid", owner);
        sc.put("cid", "club1");
        sc.put("course", "c1");
        sc.put("tee", "t1");
        sc.put("holesCount", 18L);
        sc.put("holesPart", 0L);
        sc.put("startingHole", 1L);
        sc.put("handicap_percentage", 100L);
        sc.put("type", (long) type);
        sc.put("formatType", (long) format);
        sc.put("enterStats", stats);
        sc.put("goLive", false);
        sc.put("proAm", false);
        sc.put("slopeRating", 113L);
        sc.put("players", players);
        sc.put("handicaps", handicaps);
        // The same map instance is stored under both keys, so a round starts with identical
        // current and original handicaps.
        sc.put("handicapsOriginal", handicaps);
        // The leaderboard is keyed by the owner first. Tests therefore read paths such as
        // leaderboard/<owner>/<player>/... or leaderboard/<owner>/matchPlayLeaderboard/....
        sc.put("leaderboard", Collections.singletonMap(owner, lb));
        FirebaseDatabase.getInstance().getReference("scorecards/" + id).setValue(sc);
        // The owner's index entry points at the round.
        FirebaseDatabase.getInstance().getReference("user-scorecards/" + owner + "/" + id).setValue(true);
        // Hole keys run 0 to 17, and `stroke` is i + 1. Key 0 is therefore hole 1 with stroke
        // index 1, and key 17 is hole 18 with stroke index 18.
        for (int i = 0; i < 18; i++) {
            Map<String, Object> hole = new HashMap<>();
            hole.put("par", 4L);
            hole.put("stroke", (long) i + 1);
            hole.put("yards", 350L);
            FirebaseDatabase.getInstance().getReference("scorecards-course/" + id + "/" + i).setValue(hole);
        }
        // The club is seeded on every call, after the round itself is written.
        CreateScorecardFragmentTest.seedClub();
        return id;
    }

    /**
     * The activity from the latest `open`, so `close` can tear it down even when a test keeps no
     * reference to it.
     */
    private static ActivityController<ScorecardActivity> last;

    /** The round's screens are shared instances: the screen is closed so the next test's round can show them. */
    public static void close() {
        // Runs pause, stop and destroy in order. If no round was opened, nothing is destroyed and
        // `last` simply stays null.
        if (last != null) last.pause().stop().destroy();
        last = null;
        Host.idle();
        // a tournament round leaves the shared leaderboard bound to it: the next round gets a new one
        try {
            // Clears the static `sFragment` field by reflection. If the field is renamed, the
            // `IllegalStateException` fails the test instead of silently leaving a stale
            // leaderboard bound.
            Field shared = LeaderboardFragment.class.getDeclaredField("sFragment");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ActivityController<ScorecardActivity> open(String id) {
        // The id goes into the "bundle_scorecard_id" extra, the same one an intent from the list
        // would carry.
        return open(new Intent(RuntimeEnvironment.getApplication(), ScorecardActivity.class)
                .putExtra("bundle_scorecard_id", id));
    }

    /** The round as the app started it (e.g. a tournament's Start). */
    public static ActivityController<ScorecardActivity> open(Intent intent) {
        // `setup()` takes the activity through create, start and resume. The controller is stored
        // as `last` before it is returned.
        ActivityController<ScorecardActivity> c = Robolectric.buildActivity(ScorecardActivity.class, intent).setup();
        Host.idle();
        last = c;
        return c;
    }

    /**
     * Returns the first instance found, in fragment-manager order. It searches only top-level
     * fragments and their direct children, and returns null when neither level holds one.
     */
    public static <T extends Fragment> T find(ScorecardActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(g)) return type.cast(g);
            }
        }
        return null;
    }
}
