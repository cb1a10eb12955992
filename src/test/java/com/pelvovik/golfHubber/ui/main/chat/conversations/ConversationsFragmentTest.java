/*
 * Checks ChatActivity's conversation list: rows newest first, unread rows coloured differently,
 * and the two long-press actions. row forces a layout pass so the RecyclerView creates child
 * views. text reads a row's TextView. longPressChoose long-presses a row and clicks an item of the
 * most recent AlertDialog by its index.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Without measure and layout at a fixed 1080x1920 size the list has no child views, and
     * getChildAt returns null. position is a child index, not an adapter position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * item is the index in the dialog's list. The test uses 1 and then checks a mute, and uses 0
     * and then checks a deletion.
     */
    private static void longPressChoose(View row, int item) {
        row.findViewById(R.id.cl_root_view).performLongClick();
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        Host.idle();
    }

    @Test
    public void listIsNewestFirstUnreadMarkedAndLongPressMutesAndDeletes() {
        String me = ChatHost.me("listann");
        ChatHost.player("bob3", "Bob");
        ChatHost.player("carl3", "Carl");
        // "old": message at 20 and lastChecked 30, so it is read. "new": message at 40 with no
        // lastChecked, so it is unread. Since 40 > 20, "new" must sort to row 0.
        ChatHost.conversation("old", null, me, "carl3");
        ChatHost.message("old", "carl3", "old news", 20L);
        ChatHost.db("chat/conversation/old/lastChecked/" + me).setValue(30L);
        ChatHost.conversation("new", null, me, "bob3");
        ChatHost.message("new", "bob3", "fresh news", 40L);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Host.idle();
        RecyclerView list = chat.findViewById(R.id.rv_conversations);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("fresh news", text(row(list, 0), R.id.tv_last_message));
        assertEquals("old news", text(row(list, 1), R.id.tv_last_message));
        int green = ContextCompat.getColor(chat, R.color.green);
        // The unread row ("new") must use the green colour, and the read row must use textHint.
        assertEquals(green, ((TextView) row(list, 0).findViewById(R.id.tv_last_message)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(chat, R.color.textHint),
                ((TextView) row(list, 1).findViewById(R.id.tv_last_message)).getCurrentTextColor());

        // Item 1 on the "old" row sets this user's flag in the member map to false and shows the
        // mute icon on the row.
        longPressChoose(row(list, 1), 1);
        assertEquals(false, read("chat/conversation/old/users/" + me));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_mute).getVisibility());

        // Item 0 on the "new" row removes this user's group entry and the whole conversation, and
        // the adapter shrinks to one row.
        longPressChoose(row(list, 0), 0);
        assertNull(read("chat/groups/" + me + "/new"));
        assertNull(read("chat/conversation/new"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
