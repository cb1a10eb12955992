/*
 * Checks that a group admin can add a player found by search. ChatHost.groupProfile reaches the
 * group's profile through settings chat. The add button opens AddParticipantToGroupFragment, where
 * the test searches "Dan", selects the row and confirms with the right-edge icon. It then checks
 * the membership entries, the notice message, and the participant count shown once the profile is
 * reopened.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.chat.ChatHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat.ChatHost;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddParticipantToGroupFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void adminAddsASearchedPlayerFromTheChatTitle() throws Exception {
        String me = ChatHost.me("addann");
        ChatHost.player("bob7", "Bob");
        ChatHost.player("dan7", "Dan");
        // A non-null group name makes ChatHost record the first member, this user, as the group's
        // only admin.
        ChatHost.conversation("g7", "Sunday Four", me, "bob7");
        ChatHost.message("g7", "bob7", "who else?", 5L);
        HomeActivity home = ChatHost.home();
        ChatHost.groupProfile(home, me);
        home.findViewById(R.id.btn_add_particepent).performClick();
        Host.idle();
        assertTrue(ChatHost.top(home) instanceof AddParticipantToGroupFragment);

        ((SearchView) home.findViewById(R.id.sv_search_users)).setQuery("Dan", false);
        Host.settle();
        RecyclerView users = home.findViewById(R.id.rv_users);
        View dan = row(users, 0);
        // A prefix match is used because the row's full name may carry more text after "Dan
        // Player".
        assertTrue(((TextView) dan.findViewById(R.id.tv_fullname)).getText().toString().startsWith("Dan Player"));
        dan.findViewById(R.id.cl_root_view).performClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.idle();
        Host.idle();

        assertEquals(true, read("chat/groups/dan7/g7"));
        Map<?, ?> members = (Map<?, ?>) read("chat/conversation/g7/users");
        assertEquals(3, members.size());
        assertTrue(members.containsKey("dan7") && members.containsKey(me) && members.containsKey("bob7"));
        Map<?, ?> notice = (Map<?, ?>) read("chat/conversation/g7/lastMessage");
        // The notice is written as a message. That makes 2 messages: the seeded "who else?" plus
        // this notice, which is also lastMessage.
        assertEquals("Addann Player added Dan Player", notice.get("text"));
        assertEquals(2, ((Map<?, ?>) read("chat/messages/g7")).size());
        // Back returns to the group chat, and tapping its title reopens the profile, whose count
        // must now read 3.
        home.onBackPressed();
        Host.idle();
        home.findViewById(R.id.tv_center).performClick();
        Host.idle();
        assertEquals("Participant (3)", ((TextView) home.findViewById(R.id.btn_player_count)).getText().toString());
    }
}
