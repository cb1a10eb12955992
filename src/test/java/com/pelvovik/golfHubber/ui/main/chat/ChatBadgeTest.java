/*
 * Checks that HomeActivity's chat badge counts conversations whose last message is newer than the
 * user's lastChecked time, and that it follows a later change to that time while the activity
 * stays open.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBadgeTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void homeBadgeCountsUnreadConversations() {
        String me = ChatHost.me("badgeann");
        ChatHost.player("bob2", "Bob");
        ChatHost.conversation("u1", null, me, "bob2");
        // lastChecked 50 against a message at 100 gives 100 > 50, so the conversation counts as
        // unread and the badge shows 1.
        ChatHost.db("chat/conversation/u1/lastChecked/" + me).setValue(50L);
        ChatHost.message("u1", "bob2", "new", 100L);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        TextView badge = home.findViewById(R.id.tv_chat_badge);
        assertEquals(1, home.getmChatBadges());
        assertEquals("1", badge.getText().toString());

        // lastChecked becomes 200, which is past the message at 100. The count must drop to 0 from
        // the live value alone, without rebuilding the activity.
        ChatHost.db("chat/conversation/u1/lastChecked/" + me).setValue(200L);
        Host.idle();
        assertEquals(0, home.getmChatBadges());
    }
}
