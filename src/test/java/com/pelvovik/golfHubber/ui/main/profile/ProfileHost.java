package com.pelvovik.golfHubber.ui.main.profile;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the profile and settings tests: data in through the database, the home screen up. */
public final class ProfileHost {

    private ProfileHost() {
    }

    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** A signed-in player as sign-up leaves him (with his full name); returns the uid. */
    public static String user(String username) {
        return Host.signedInUser(username);
    }

    /** users/<id> of a club, company, society or tour. */
    public static void entity(String id, long type, String name) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("type", type);
        profile.put("name", name);
        profile.put("uid", id);
        db("users/" + id).setValue(profile);
    }

    private static ActivityController<HomeActivity> last;

    /** The signed-in user's home screen, as the app opens it after sign-in. */
    public static HomeActivity home() {
        Map<String, Object> version = new HashMap<>();
        version.put("rating", false);
        version.put("inviteFriend", false);
        version.put("priority", Collections.singletonMap("rating", 1L));
        db("currentVersion").setValue(version);
        Host.idle();
        last = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.idle();
        return last.get();
    }

    /** The one-to-one conversation c1 of the two players, as the chat screens hand it to the chat profile. */
    public static Conversation conversation(String me, String other) {
        HashMap<String, Boolean> users = new HashMap<>();
        users.put(me, false);
        users.put(other, false);
        Conversation conversation = new Conversation();
        conversation.setId("c1");
        conversation.setUsers(users);
        conversation.setDate(1700000000L);
        return conversation;
    }

    /** The home screen with the profile of that type and id on it, opened as a profile link opens it. */
    public static HomeActivity profile(long type, String id) {
        HomeActivity home = home();
        FragmentFlowUtils.goToProfileReplace(home.getSupportFragmentManager(), type, id, true, false, true, false, false);
        Host.idle();
        return home;
    }

    /** Closes the home screen at a test's end, as leaving the app does, so the screens' singletons are free again. */
    public static void close() {
        if (last != null) {
            last.pause().stop().destroy();
            last = null;
        }
    }
}
