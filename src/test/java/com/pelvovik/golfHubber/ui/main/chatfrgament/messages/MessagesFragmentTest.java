/*
 * Robolectric tests that drive the chat messages screen from start to finish and read stored
 * values back by path through Host.read. The first test seeds a two-player group conversation with
 * ten messages and opens it from the conversation list. It then sends a mention, a photo and a
 * video, the media through the bottom media dialog and a faked picker result. Last, it writes a
 * message from the other player to check that the list grows while open. The second test starts
 * HomeActivity from a push-style intent and checks that it lands in the conversation, titled with
 * the other player's name.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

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
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    /**
     * Host.reset() runs before every test, so each test seeds its own players, conversations and
     * messages from that point.
     */
    @Before
    public void setUp() {
        Host.reset();
    }

    /** Picks a file in the chat's media dialog (choose photo or choose video). */
    private static void pick(HomeActivity home, int option, File file) {
        home.findViewById(R.id.iv_photo_message).performClick();
        Host.idle();
        home.getSupportFragmentManager().findFragmentByTag(BottomMediaDialog.TAG).getView().findViewById(option)
                .performClick();
        // Order matters: the option must have started the picker, or
        // getNextStartedActivityForResult returns null and receiveResult fails.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Answers the picker with RESULT_OK and the file's URI as data. Callers read lastMessage()
        // right after this returns, so the idle call ends the method.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle();
    }

    /**
     * Writes the bitmap as PNG at full quality into a new temp file. The suffix only changes the
     * file name, so the .mp4 file used for the video holds PNG bytes too.
     */
    private static File file(String suffix, Bitmap picture) throws IOException {
        File file = File.createTempFile("media", suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Map<?, ?> lastMessage() {
        return (Map<?, ?>) read("chat/conversation/g1/lastMessage");
    }

    @Test
    public void groupChatSendsTextMentionPhotoVideoAndShowsPagesAndLiveMessages() throws Exception {
        String me = ChatHost.me("msgann");
        ChatHost.player("bob4", "Bob");
        ChatHost.conversation("g1", "Sunday Four", me, "bob4");
        for (int i = 1; i <= 10; i++) {
            ChatHost.message("g1", "bob4", "tee " + i, i);
        }
        HomeActivity home = ChatHost.home();
        ChatHost.settingsChat(home, me);
        RecyclerView list = home.findViewById(R.id.rv_conversations);
        row(list, 0).findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        assertTrue(ChatHost.top(home) instanceof MessagesFragment);
        // Opening the conversation is expected to stamp a lastChecked value for the signed-in
        // player.
        assertNotNull(read("chat/conversation/g1/lastChecked/" + me));
        RecyclerView messages = home.findViewById(R.id.rv_messages);
        row(messages, 0);
        Host.idle();
        // Only the ten seeded messages, before anything is sent.
        assertEquals(10, messages.getAdapter().getItemCount());

        EditText text = home.findViewById(R.id.et_new_message);
        text.setText("hi @bo");
        // Cursor at 6, the end of "hi @bo", so the partial mention "@bo" sits under the cursor for
        // the hint list to match to Bob.
        text.setSelection(6);
        Host.settle();
        RecyclerView hints = home.findViewById(R.id.lv_hints_users);
        row(hints, 0).findViewById(R.id.cl_row).performClick();
        Host.idle();
        // The chosen hint replaces "@bo" with "@Bob" plus a trailing space.
        assertEquals("hi @Bob ", text.getText().toString());
        home.findViewById(R.id.tv_send_message).performClick();
        Host.idle();
        assertEquals("hi @Bob ", lastMessage().get("text"));
        // mentioned is checked only by its string form holding the uid, not by its exact shape.
        assertTrue(((Map<?, ?>) lastMessage().get("mentioned")).toString().contains("bob4"));

        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        pick(home, R.id.tv_media_choose_photo, file(".png", picture));
        assertTrue(String.valueOf(lastMessage().get("photo")).contains("chats/g1/"));

        File video = file(".mp4", picture);
        // Registers a frame at time 0 for the video's URI, so a thumbnail can be taken from it;
        // the test then expects a thumbnailUrl beside the url.
        ShadowMediaMetadataRetriever.addFrame(home, Uri.fromFile(video), 0, picture);
        pick(home, R.id.tv_media_choose_video, video);
        Map<?, ?> sent = (Map<?, ?>) lastMessage().get("video");
        assertTrue(String.valueOf(sent.get("url")).contains("chats/g1/"));
        assertNotNull(sent.get("thumbnailUrl"));
        // 10 seeded + text + photo + video = 13 rows.
        assertEquals(13, messages.getAdapter().getItemCount());

        // A message from bob4 stamped with the current time, written while the screen is open. It
        // is asserted without an idle call: 13 + 1 = 14 rows, matching the 14 entries stored under
        // chat/messages/g1.
        ChatHost.message("g1", "bob4", "on my way", System.currentTimeMillis());
        assertEquals(14, messages.getAdapter().getItemCount());
        assertEquals(14, ((Map<?, ?>) read("chat/messages/g1")).size());
    }

    @Test
    public void chatFromAPushNamesThePlayerAndSendsWhatIsTyped() {
        String me = ChatHost.me("pushann");
        ChatHost.player("dan5", "Dan");
        ChatHost.conversation("d1", null, me, "dan5");
        ChatHost.message("d1", "dan5", "tee at ten?", 5L);
        // Extras shaped like a chat push: type "10", the sender's uid and the conversation id.
        // HomeActivity is expected to open straight into conversation d1.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", "10").putExtra("uid", "dan5")
                .putExtra("conversationId", "d1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        Host.settle();
        // Conversation d1 has a null name, so the title is expected to show the other player's
        // full name.
        assertEquals("Dan Player", ((TextView) home.findViewById(R.id.tv_center)).getText().toString());
        EditText text = home.findViewById(R.id.et_new_message);
        assertEquals("Write a message", text.getHint().toString());
        text.setText("on the tee");
        TextView send = home.findViewById(R.id.tv_send_message);
        assertEquals("Send", send.getText().toString());
        send.performClick();
        Host.idle();
        // The just-sent text is expected in the first row of the message list.
        TextView sent = row(home.findViewById(R.id.rv_messages), 0).findViewById(R.id.tv_message_text);
        assertEquals("on the tee", sent.getText().toString());
    }
}
