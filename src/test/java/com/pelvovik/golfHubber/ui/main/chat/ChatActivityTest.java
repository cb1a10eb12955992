/*
 * Checks that opening a chat from another player's profile creates one one-to-one conversation in
 * the database and reuses it on a second attempt. chatWith opens the profile, taps its chat
 * button, takes the intent HomeActivity recorded and builds ChatActivity from it. The test then
 * reads database paths through Host.read to compare the key kept for each direction, both users'
 * chat/groups entries and the conversation's member map.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.messages.MessagesFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The chat button on the other user's profile starts ChatActivity with him. */
    private static ChatActivity chatWith(HomeActivity home, String userId) {
        FragmentFlowUtils.goToProfileReplace(home.getSupportFragmentManager(), ProfileType.USER.getValue(), userId,
                true, false, true, false, false);
        Host.idle();
        home.findViewById(R.id.tv_chat).performClick();
        // Robolectric records the started intent without launching anything. ChatActivity is then
        // built by hand from that intent, so the activity receives the extras the button put in
        // it.
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        Host.idle();
        return chat;
    }

    @Test
    public void oneToOneChatIsCreatedOnceAndReused() {
        String me = ChatHost.me("chatann");
        ChatHost.player("bob1", "Bob");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        ChatActivity chat = chatWith(home, "bob1");
        // The key is stored in both directions, me/bob1 and bob1/me. Both must hold the same
        // value, so either user finds the same conversation.
        String key = (String) read("chat/one-to-one/" + me + "/bob1");
        assertNotNull(key);
        assertEquals(key, read("chat/one-to-one/bob1/" + me));
        assertEquals(true, read("chat/groups/" + me + "/" + key));
        assertEquals(true, read("chat/groups/bob1/" + key));
        Map<?, ?> users = (Map<?, ?>) read("chat/conversation/" + key + "/users");
        assertTrue(users.containsKey(me) && users.containsKey("bob1"));
        // Opening the chat must also show the messages screen inside ChatActivity.
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag(MessagesFragment.TAG));

        Host.idle();
        // This is a second chat request to the same player. The checks after it expect the same
        // key, exactly one conversation and one group entry for me, so a second creation would
        // make those sizes 2.
        chatWith(home, "bob1");
        assertEquals(key, read("chat/one-to-one/" + me + "/bob1"));
        assertEquals(1, ((Map<?, ?>) read("chat/conversation")).size());
        assertEquals(1, ((Map<?, ?>) read("chat/groups/" + me)).size());
    }
}
