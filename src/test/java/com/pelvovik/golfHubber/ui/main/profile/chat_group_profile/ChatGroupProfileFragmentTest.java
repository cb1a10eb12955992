/*
 * Opens the group chat profile for conversation c2 on the home screen and checks its member count,
 * member row colours and the mute button. The test writes c2 to the database and also hands an
 * equal Conversation object to goToChatProfileAdd, as the chat screens hand it over.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import static com.pelvovik.golfHubber.Host.read;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void groupInfoCountsMembersAndMutes() {
        HashMap<String, Boolean> users = new HashMap<>();
        users.put(ProfileHost.user("bob"), false);
        // Signing out between sign-ups leaves ann signed in last, so she is me and the group's
        // only admin.
        FirebaseAuth.getInstance().signOut();
        users.put(ProfileHost.user("cid"), false);
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        users.put(me, false);
        // Every member starts at false; the mute check below relies on ann's value changing from
        // false to true.
        ProfileHost.db("chat/conversation/c2/users").setValue(users);
        ProfileHost.db("chat/conversation/c2/groupName").setValue("Team");
        ProfileHost.db("chat/conversation/c2/admins").setValue(Collections.singletonMap(me, true));
        Conversation conversation = new Conversation();
        conversation.setId("c2");
        conversation.setUsers(users);
        conversation.setGroupName("Team");
        conversation.setAdmins(new HashMap<>(Collections.singletonMap(me, true)));
        conversation.setDate(1700000000L);
        HomeActivity home = ProfileHost.home();
        FragmentFlowUtils.goToChatProfileAdd(home.getSupportFragmentManager(), 0, false, conversation);
        Host.idle();
        // Three uids in the users map give the count 3.
        assertEquals("Participant (3)", ((TextView) home.findViewById(R.id.btn_player_count)).getText().toString());
        // the members' names, which the list paints white, sit on a dark ground
        TextView member = ((RecyclerView) home.findViewById(R.id.rv_players)).getChildAt(0).findViewById(R.id.tv_fullname);
        // The cast assumes the name view's background is a plain colour drawable.
        assertEquals(Color.BLACK, ((ColorDrawable) member.getBackground()).getColor());
        // This button mutes the chat for ann: the click sets her value under c2's users to true.
        home.findViewById(R.id.push_notification_button).performClick();
        Host.idle();
        assertEquals(true, read("chat/conversation/c2/users/" + me));
    }
}
