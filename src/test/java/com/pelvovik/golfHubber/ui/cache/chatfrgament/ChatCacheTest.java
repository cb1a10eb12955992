/*
 * Tests group and one-to-one chat management against the database, reading results back with
 * Host.read. The first two tests drive HomeActivity: ChatHost seeds the signed-in user, players, a
 * conversation and a message, then opens the conversation's profile screen, where the tests
 * rename, remove a member, leave or delete. The last two call ChatCache.exitConversation directly
 * with a Conversation built from the seeded users, to check how admin rights pass on when an admin
 * leaves. tearDown closes any home screen a test opened.
 */
package com.pelvovik.golfHubber.ui.cache.chatfrgament;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.chat.ChatHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;
import com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile.ChatSingleUserProfileFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatCacheTest {

    /**
     * Stays null in tests that never open home, so tearDown skips it for them.
     */
    private ActivityController<HomeActivity> shown;

    @Before
    public void setUp() {
        Host.reset();
    }

    /** Closes the screen, so the next test's home screen can take its settings screen over. */
    @After
    public void tearDown() {
        if (shown != null) {
            shown.pause().stop().destroy();
            // Cleared so a later tearDown finds nothing left to close.
            shown = null;
        }
    }

    private HomeActivity home() {
        shown = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.idle();
        return shown.get();
    }

    /**
     * The text of the conversation's last message, where removal and leaving write notices such as
     * "X removed Y" and "X left".
     */
    private static Object notice(String conversationId) {
        return ((Map<?, ?>) read("chat/conversation/" + conversationId + "/lastMessage")).get("text");
    }

    @Test
    public void groupProfileRenamesRemovesAMemberAndLeaves() {
        String me = ChatHost.me("mgann");
        ChatHost.player("bob8", "Bob");
        ChatHost.player("carl8", "Carl");
        ChatHost.conversation("g8", "Sunday Four", me, "bob8", "carl8");
        ChatHost.message("g8", "bob8", "tee at nine", 5L);
        HomeActivity home = home();
        ChatHost.groupProfile(home, me);

        // On the group profile the right-edge icon opens the rename dialog, taken here as the
        // latest dialog shown.
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_other)).setText("Links Four");
        rename.findViewById(R.id.tv_submit).performClick();
        Host.idle();
        assertEquals("Links Four", read("chat/conversation/g8/groupName"));

        RecyclerView players = home.findViewById(R.id.rv_players);
        // Rows are searched by name because the test doesn't fix the list order. A long press on
        // the matching row asks for confirmation, which the positive button then accepts.
        for (int i = 0; i < players.getAdapter().getItemCount(); i++) {
            View player = row(players, i);
            if (((TextView) player.findViewById(R.id.tv_fullname)).getText().toString().startsWith("Carl")) {
                player.findViewById(R.id.cl_root_view).performLongClick();
                break;
            }
        }
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Removal clears both sides: the member under the conversation's users and the
        // conversation under the member's groups.
        assertNull(read("chat/conversation/g8/users/carl8"));
        assertNull(read("chat/groups/carl8/g8"));
        // The notice uses full names; the expected text shows ChatHost seeds each player as the
        // given name followed by Player.
        assertEquals("Mgann Player removed Carl Player", notice("g8"));

        // On a group the deactivate-id button leaves at once, with no confirmation. Only my
        // entries go, and the remaining member's groups entry stays true.
        home.findViewById(R.id.btn_deactivate_account).performClick();
        Host.idle();
        assertNull(read("chat/conversation/g8/users/" + me));
        assertNull(read("chat/groups/" + me + "/g8"));
        assertEquals("Mgann Player left", notice("g8"));
        assertEquals(true, read("chat/groups/bob8/g8"));
    }

    @Test
    public void oneToOneChatTitleDeletesTheChat() {
        String me = ChatHost.me("delann");
        ChatHost.player("bob12", "Bob");
        ChatHost.conversation("o12", null, me, "bob12");
        ChatHost.message("o12", "bob12", "lunch?", 5L);
        HomeActivity home = home();
        ChatHost.groupProfile(home, me);
        assertTrue(ChatHost.top(home) instanceof ChatSingleUserProfileFragment);

        // On a one-to-one chat the same button asks first. Accepting removes the chat from my
        // groups but sets me to false rather than absent in the conversation's users, keeps the
        // other player's entry, and empties the conversation list.
        home.findViewById(R.id.btn_deactivate_account).performClick();
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNull(read("chat/groups/" + me + "/o12"));
        assertEquals(false, read("chat/conversation/o12/users/" + me));
        assertEquals(true, read("chat/groups/bob12/o12"));
        RecyclerView list = home.findViewById(R.id.rv_conversations);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exitingAdminHandsTheGroupOver() {
        String me = ChatHost.me("exann");
        ChatHost.conversation("g9", "Sunday Four", me, "bob9", "carl9");
        Conversation group = new Conversation();
        group.setId("g9");
        // The users map is copied from the seeded conversation so the object holds the same three
        // members, and only me is made admin.
        group.setUsers(new HashMap<>((Map<String, Boolean>) read("chat/conversation/g9/users")));
        group.setAdmins(new HashMap<>(Collections.singletonMap(me, true)));
        // A one-element array lets the lambda set the flag; the assertion below requires that the
        // callback ran.
        boolean[] left = {false};

        ChatCache.getInstance(RuntimeEnvironment.getApplication()).exitConversation(group, () -> left[0] = true);
        Host.idle();
        assertTrue(left[0]);
        Map<?, ?> admins = (Map<?, ?>) read("chat/conversation/g9/admins");
        assertEquals(1, admins.size());
        // Exactly one admin must remain, one of the two others; the test accepts either because
        // the heir follows the users map's iteration order.
        assertTrue(admins.containsKey("bob9") || admins.containsKey("carl9"));
        assertNull(read("chat/conversation/g9/users/" + me));
        assertNull(read("chat/groups/" + me + "/g9"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exitingAdminKeepsTheOtherAdmins() {
        String me = ChatHost.me("exbnn");
        ChatHost.conversation("g10", "Sunday Four", me, "bob10", "carl10");
        Conversation group = new Conversation();
        group.setId("g10");
        group.setUsers(new HashMap<>((Map<String, Boolean>) read("chat/conversation/g10/users")));
        group.setAdmins(new HashMap<>(Collections.singletonMap(me, true)));
        // the member that the leaving admin does not hand over to is an admin already
        String heir = null;
        // The heir is the first non-leaving member in the users map's iteration, the one the test
        // expects exitConversation to pick. The remaining member is made an admin beforehand.
        for (String uid : group.getUsers().keySet()) if (heir == null && !uid.equals(me)) heir = uid;
        String other = heir.equals("bob10") ? "carl10" : "bob10";
        ChatHost.db("chat/conversation/g10/admins/" + other).setValue(true);
        Host.idle();

        ChatCache.getInstance(RuntimeEnvironment.getApplication()).exitConversation(group, () -> { });
        Host.idle();
        // Both must be admins afterwards: the handover adds the heir without replacing the
        // existing admin, and only the leaver's entry is removed.
        assertEquals(true, read("chat/conversation/g10/admins/" + heir));
        assertEquals(true, read("chat/conversation/g10/admins/" + other));
        assertNull(read("chat/conversation/g10/admins/" + me));
    }
}
