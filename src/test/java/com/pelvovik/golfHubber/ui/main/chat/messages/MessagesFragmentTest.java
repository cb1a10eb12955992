/*
 * Walks one conversation from the list into the messages screen. Opening it writes lastChecked,
 * and the ten seeded messages show with the newest at adapter position 0. Sent text becomes
 * lastMessage. A photo chosen through BottomMediaDialog and the picker result ends up with a url
 * under chats/c11/. A message written by the other player then shows up live. newestText lays the
 * list out and reads the holder at adapter position 0.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.chat.ChatHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * A view holder by adapter position is used instead of a child index, so the check targets the
     * item the adapter puts first, which the test expects to be the newest.
     */
    private static String newestText(RecyclerView messages) {
        row(messages, 0);
        return ((TextView) messages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_message_text)).getText().toString();
    }

    @Test
    public void chatButtonConversationSendsTextAndPhotoPagesAndShowsLiveMessages() throws Exception {
        String me = ChatHost.me("amsgann");
        ChatHost.player("bob11", "Bob");
        ChatHost.conversation("c11", null, me, "bob11");
        // The dates are 1 to 10, so "tee 10" has the latest date and must be the newest row.
        for (int i = 1; i <= 10; i++) {
            ChatHost.message("c11", "bob11", "tee " + i, i);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Host.idle();
        row(chat.findViewById(R.id.rv_conversations), 0).findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        assertTrue(ChatHost.top(chat) instanceof MessagesFragment);
        assertNotNull(read("chat/conversation/c11/lastChecked/" + me));
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        row(messages, 0);
        Host.idle();
        // 10 is exactly the number of seeded messages.
        assertEquals(10, messages.getAdapter().getItemCount());
        assertEquals("tee 10", newestText(messages));

        ((EditText) chat.findViewById(R.id.et_new_message)).setText("see you at nine");
        chat.findViewById(R.id.tv_send_message).performClick();
        Host.idle();
        Map<?, ?> last = (Map<?, ?>) read("chat/conversation/c11/lastMessage");
        assertEquals("see you at nine", last.get("text"));
        assertEquals(me, last.get("author"));
        assertEquals("see you at nine", newestText(messages));

        // A real 400x300 PNG is written to a temp file, so the file URI given back as the picker
        // result points at a decodable image.
        File picture = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.iv_photo_message).performClick();
        Host.idle();
        chat.getSupportFragmentManager().findFragmentByTag(BottomMediaDialog.TAG).getView()
                .findViewById(R.id.tv_media_choose_photo).performClick();
        // The picker request is taken from Robolectric's record and answered with RESULT_OK and
        // the file URI, standing in for the system picker.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Host.idle();
        last = (Map<?, ?>) read("chat/conversation/c11/lastMessage");
        assertTrue(String.valueOf(((Map<?, ?>) last.get("photo")).get("url")).contains("chats/c11/"));

        // This message is dated now, later than every seeded date. The count 13 is 10 seeded
        // messages, plus the sent text, plus the photo, plus this one.
        ChatHost.message("c11", "bob11", "on my way", System.currentTimeMillis());
        assertEquals(13, messages.getAdapter().getItemCount());
        assertEquals("on my way", newestText(messages));
        assertEquals(13, ((Map<?, ?>) read("chat/messages/c11")).size());
    }
}
