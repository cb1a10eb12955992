/*
 * Covers CreateChatFragment in three cases: making a group from searched players with a name and
 * photo, still making it when the photo upload fails, and adding a participant when the fragment
 * runs under ChatToActivity. answer replies to the activity's oldest pending request for a result
 * with a file URI. pickOthersNameAndPhoto searches "Player", taps every row whose full name does
 * not start with the given prefix, names the group, writes a PNG and answers two requests with it.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.chat.ChatHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateChatFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The activity's pending request answered with a picture file. */
    private static void answer(HomeActivity home, File picture) {
        // Each call consumes one pending request, so calling answer twice answers two requests in
        // turn.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Host.idle();
    }

    /** On the create screen: every searched player but me picked, the group named, a picture chosen. */
    private static void pickOthersNameAndPhoto(HomeActivity home, String me, String name) throws Exception {
        ((SearchView) home.findViewById(R.id.sv_search_users)).setQuery("Player", false);
        Host.settle();
        RecyclerView users = home.findViewById(R.id.rv_users);
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            View user = row(users, i);
            // The prefix is the username, such as "crann", and ChatHost.me gives this user the
            // full name "crann Player". So only the other players are tapped, and the member count
            // later comes to 3 with this user included.
            if (!((TextView) user.findViewById(R.id.tv_fullname)).getText().toString().startsWith(me)) {
                user.findViewById(R.id.cl_root_view).performClick();
                Host.idle();
            }
        }
        ((EditText) home.findViewById(R.id.et_group_name)).setText(name);
        File picture = File.createTempFile("group", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.findViewById(R.id.fl_profile_pic).performClick();
        Host.idle();
        home.getSupportFragmentManager().findFragmentByTag(BottomMediaDialog.TAG).getView()
                .findViewById(R.id.tv_media_choose_photo).performClick();
        // After the media dialog's choice, the screen issues two requests for a result one after
        // another, and both get the same picture file.
        answer(home, picture);
        answer(home, picture);
    }

    @Test
    public void groupIsMadeOfSearchedUsersWithNameAndPhotoAndOpens() throws Exception {
        String me = ChatHost.me("crann");
        ChatHost.player("bob5", "Bob");
        ChatHost.player("carl5", "Carl");
        HomeActivity home = ChatHost.home();
        ChatHost.settingsChat(home, me);
        // On the settings chat list this icon opens the create screen. On the create screen the
        // same id confirms creation.
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        assertTrue(ChatHost.top(home) instanceof CreateChatFragment);

        pickOthersNameAndPhoto(home, "crann", "Links Crew");

        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        assertTrue(ChatHost.top(home) instanceof MessagesFragment);
        // This user belongs to exactly one group, so its single key is the new conversation's id.
        Map<?, ?> groups = (Map<?, ?>) read("chat/groups/" + me);
        assertEquals(1, groups.size());
        String key = (String) groups.keySet().iterator().next();
        Map<?, ?> group = (Map<?, ?>) read("chat/conversation/" + key);
        assertEquals("Links Crew", group.get("groupName"));
        assertEquals(3, ((Map<?, ?>) group.get("users")).size());
        assertEquals(true, ((Map<?, ?>) group.get("admins")).get(me));
        assertTrue(String.valueOf(group.get("groupImage")).contains("chats/groups/"));
        assertEquals(true, read("chat/groups/bob5/" + key));
        assertEquals(true, read("chat/groups/carl5/" + key));

        ((EditText) home.findViewById(R.id.et_new_message)).setText("Who has the tee time?");
        home.findViewById(R.id.tv_send_message).performClick();
        Host.idle();
        home.onBackPressed();
        // Back returns to the list. The row shows "<full name>: <text>", and the sender's own
        // latest message must use textHint rather than the unread green.
        Host.settle();
        TextView last = row(home.findViewById(R.id.rv_conversations), 0).findViewById(R.id.tv_last_message);
        assertEquals("Crann Player: Who has the tee time?", last.getText().toString());
        assertEquals(home.getResources().getColor(R.color.textHint), last.getCurrentTextColor());
    }

    @Test
    public void groupWhosePhotoUploadFailsIsStillMadeAndOpens() throws Exception {
        String me = ChatHost.me("frann");
        ChatHost.player("bob7", "Bob");
        ChatHost.player("carl7", "Carl");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Host.idle();
        ChatHost.settingsChat(home, me);
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        pickOthersNameAndPhoto(home, "frann", "Back Nine");

        // storage that cannot take the file: its groups folder is a plain file
        Field root = FirebaseStorage.class.getDeclaredField("root");
        root.setAccessible(true);
        Object kept = root.get(FirebaseStorage.getInstance());
        File broken = Files.createTempDirectory("storage").toFile();
        new File(broken, "chats").mkdirs();
        new File(broken, "chats/groups").createNewFile();
        root.set(FirebaseStorage.getInstance(), broken);
        // The original root is restored in finally even if the click throws, so later tests use
        // the normal storage.
        try {
            home.findViewById(R.id.iv_icon_right_edge).performClick();
            Host.idle();
        } finally {
            root.set(FirebaseStorage.getInstance(), kept);
        }
        // Even with the upload failing, the messages screen must open and the group must exist
        // with its name and three members. No groupImage is checked here.
        assertTrue(ChatHost.top(home) instanceof MessagesFragment);
        Map<?, ?> groups = (Map<?, ?>) read("chat/groups/" + me);
        Map<?, ?> group = (Map<?, ?>) read("chat/conversation/" + groups.keySet().iterator().next());
        assertEquals("Back Nine", group.get("groupName"));
        assertEquals(3, ((Map<?, ?>) group.get("users")).size());
        // the shared chat screens go with their activity, so the next test gets its own
        controller.pause().stop().destroy();
    }

    @Test
    public void participantIsAddedUnderTheChatToActivity() {
        String me = ChatHost.me("prann");
        ChatHost.player("bob9", "Bob");
        ChatHost.player("dan9", "Dan");
        ChatHost.conversation("g9", "Four", me, "bob9");
        // The Conversation passed as the "convertion" extra describes the existing group g9 and
        // its two members.
        Conversation conv = new Conversation();
        conv.setId("g9");
        conv.setGroupName("Four");
        HashMap<String, Boolean> users = new HashMap<>();
        users.put(me, true);
        users.put("bob9", true);
        conv.setUsers(users);
        ChatToActivity chatTo = Robolectric.buildActivity(ChatToActivity.class,
                new Intent().putExtra("convertion", conv)).setup().get();
        Host.idle();
        // The fragment is built by hand with the existing members under "playerList", true under
        // "Add Particepate", and the group id. The keys are used exactly as spelled.
        CreateChatFragment add = new CreateChatFragment();
        Bundle args = new Bundle();
        ArrayList<ProfileUser> players = new ArrayList<>();
        for (String id : users.keySet()) {
            ProfileUser player = new ProfileUser();
            player.setId(id);
            player.setFullName(id);
            players.add(player);
        }
        args.putParcelableArrayList("playerList", players);
        args.putBoolean("Add Particepate", true);
        args.putString("conversation_id", "g9");
        add.setArguments(args);
        // The add screen is stacked on ChatToActivity's fragment manager rather than
        // HomeActivity's.
        FragmentFlowUtils.addSubscreen(chatTo.getSupportFragmentManager(), add);
        Host.idle();

        ((SearchView) chatTo.findViewById(R.id.sv_search_users)).setQuery("Dan", false);
        Host.settle();
        row(chatTo.findViewById(R.id.rv_users), 0).findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        chatTo.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        // Confirming adds dan9 to g9's group entries, and the activity then starts another
        // ChatToActivity, as the recorded intent shows.
        assertEquals(true, read("chat/groups/dan9/g9"));
        assertEquals(ChatToActivity.class.getName(),
                shadowOf(chatTo).getNextStartedActivity().getComponent().getClassName());
    }
}
