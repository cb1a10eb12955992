/*
 * Runs the same list scenario as the ChatActivity test, but through HomeActivity's settings path
 * to Chat. In this list each row's last message reads "<author full name>: <text>". lastMessage
 * lays a row out, idles so the author name requested at binding can arrive, and then reads the
 * child again. longPressChoose works by list and position.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.chat.ChatHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** A row's last message, once its author's name (read when the row is bound) has come in. */
    private static TextView lastMessage(RecyclerView list, int position) {
        // Laying out binds the row. The child is fetched again after Host.idle() so the text
        // includes the author name that has since come in.
        row(list, position);
        Host.idle();
        return list.getChildAt(position).findViewById(R.id.tv_last_message);
    }

    private static void longPressChoose(RecyclerView list, int position, int item) {
        row(list, position).findViewById(R.id.cl_root_view).performLongClick();
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        Host.idle();
    }

    @Test
    public void settingsChatListsNewestFirstUnreadMarkedAndLongPressMutesAndDeletes() {
        String me = ChatHost.me("setann");
        ChatHost.player("bob10", "Bob");
        ChatHost.player("carl10", "Carl");
        // These are the same timestamps as the other list test. "old" (20, checked at 30) is read,
        // and "new" (40, never checked) is unread and first.
        ChatHost.conversation("old", null, me, "carl10");
        ChatHost.message("old", "carl10", "old news", 20L);
        ChatHost.db("chat/conversation/old/lastChecked/" + me).setValue(30L);
        ChatHost.conversation("new", null, me, "bob10");
        ChatHost.message("new", "bob10", "fresh news", 40L);
        HomeActivity home = ChatHost.home();
        ChatHost.settingsChat(home, me);

        RecyclerView list = home.findViewById(R.id.rv_conversations);
        assertEquals(2, list.getAdapter().getItemCount());
        // "Bob Player" is the fullName that ChatHost.player wrote for bob10.
        assertEquals("Bob Player: fresh news", lastMessage(list, 0).getText().toString());
        assertEquals("Carl Player: old news", lastMessage(list, 1).getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.green), lastMessage(list, 0).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.textHint), lastMessage(list, 1).getCurrentTextColor());

        longPressChoose(list, 1, 1);
        assertEquals(false, read("chat/conversation/old/users/" + me));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_mute).getVisibility());

        // Deleting "new" leaves only "old". It must move to position 0 and still carry its author
        // prefix.
        longPressChoose(list, 0, 0);
        assertNull(read("chat/groups/" + me + "/new"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Carl Player: old news", lastMessage(list, 0).getText().toString());
    }
}
