package com.pelvovik.golfHubber.ui.main.chat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Shared steps of the chat tests: members, conversations and reads through the database. */
public final class ChatHost {

    private ChatHost() {
    }

    /** The signed-in player as sign-up leaves him (with his full name); returns the uid. */
    public static String me(String username) {
        String uid = Host.signedInUser(username);
        db("users/" + uid + "/fullName").setValue(username + " Player");
        Host.idle();
        return uid;
    }

    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** users/<id> of another player. */
    public static void player(String id, String name) {
        Map<String, Object> user = new HashMap<>();
        user.put("type", 2L);
        user.put("username", name.toLowerCase());
        user.put("firstName", name);
        user.put("lastName", "Player");
        user.put("fullName", name + " Player");
        db("users/" + id).setValue(user);
        Host.idle();
    }

    /** chat/conversation/<id> with its members, listed in chat/groups of each; null name for one-to-one. */
    public static Map<String, Object> conversation(String id, String groupName, String... members) {
        Map<String, Object> users = new HashMap<>();
        for (String member : members) {
            users.put(member, true);
            db("chat/groups/" + member + "/" + id).setValue(true);
        }
        Map<String, Object> conversation = new HashMap<>();
        conversation.put("users", users);
        conversation.put("date", 10L);
        if (groupName != null) {
            conversation.put("groupName", groupName);
            conversation.put("admins", Collections.singletonMap(members[0], true));
        }
        db("chat/conversation/" + id).setValue(conversation);
        Host.idle();
        return conversation;
    }

    /** A text message of author at date, also the conversation's lastMessage. */
    public static void message(String conversationId, String author, String text, long date) {
        Map<String, Object> message = new HashMap<>();
        message.put("author", author);
        message.put("text", text);
        message.put("type", 0L);
        message.put("date", date);
        Map<String, Object> update = new HashMap<>();
        update.put("chat/messages/" + conversationId + "/" + db("chat/messages").push().getKey(), message);
        update.put("chat/conversation/" + conversationId + "/lastMessage", message);
        FirebaseDatabase.getInstance().getReference().updateChildren(update);
        Host.idle();
    }

    /** The signed-in user's home screen. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        return home;
    }

    /** Settings (the settings icon of the own profile) → Chat: B's conversation list in HomeActivity. */
    public static void settingsChat(HomeActivity home, String me) {
        FragmentFlowUtils.goToProfileReplace(home.getSupportFragmentManager(), ProfileType.USER.getValue(), me,
                false, false, true, false, false);
        Host.idle();
        home.findViewById(R.id.iv_icon_right_center).performClick();
        Host.idle();
        home.findViewById(R.id.chat_button).performClick();
        Host.idle();
    }

    /** Settings → Chat → the first conversation → its title: the group's profile. */
    public static void groupProfile(HomeActivity home, String me) {
        settingsChat(home, me);
        row(home.findViewById(R.id.rv_conversations), 0).findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        home.findViewById(R.id.tv_center).performClick();
        Host.idle();
    }

    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row at position after a layout pass of the list on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }
}
