package com.pelvovik.golfHubber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Repo;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.backend.Backend;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The host's part, shared by the start and the tests: the stand-in backend up, the app installed as signed. */
public final class Host {

    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    private Host() {
    }

    public static String start() {
        // Spinners report a selection at layout, as on a device (not inside setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] {new Signature("0102030405060708")};
        return Backend.start();
    }

    /** The user taps "Allow" on the permission request the activity shows, if any. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !ANSWERED.add(request)) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** A fresh database with the backend's listeners on it, and nobody signed in. */
    public static void reset() {
        Repo.reset();
        FirebaseAuth.getInstance().signOut();
        start();
    }

    /** Runs the main looper (and the clock) until nothing is left to do for now. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper for about a second of real time, so answers from the app's own threads arrive. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** A signed-in amateur player with the users/<uid> profile sign-up writes (full name, e-mail, gender); returns the uid. */
    public static String signedInUser(String username) {
        String email = username + System.nanoTime() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("type", 2L);
        user.put("username", username);
        user.put("firstName", username);
        user.put("lastName", "Player");
        user.put("fullName", username + " Player");
        user.put("email", email);
        user.put("gender", "Male");
        user.put("handicap", 18.0);
        FirebaseDatabase.getInstance().getReference("users").child(uid).setValue(user);
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", uid);
        idle();
        return uid;
    }

    /** The value at a database path as plain Java types, read once. */
    public static Object read(String path) {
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
}
