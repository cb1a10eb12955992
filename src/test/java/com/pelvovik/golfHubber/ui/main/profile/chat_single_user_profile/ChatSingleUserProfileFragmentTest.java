/*
 * Tests the one-to-one chat profile opened for conversation c1 between ann and bob. The first test
 * opens the search screen and finds Bob, then opens his chat profile on top and mutes the chat. It
 * then blocks bob through the popup menu and checks that the app returns to the very same search
 * fragment with his row gone. The second test checks the profile's two tabs.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatSingleUserProfileFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void oneToOneInfoShowsThePartnerMutesAndBlocks() {
        String other = ProfileHost.user("bob");
        // Signing out after bob's sign-up leaves ann signed in as me.
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        Conversation conversation = ProfileHost.conversation(me, other);
        // The Conversation's users map, its date, and both users' chat/groups entries are written
        // so the database matches the object handed to the screen.
        ProfileHost.db("chat/conversation/c1/users").setValue(conversation.getUsers());
        ProfileHost.db("chat/conversation/c1/date").setValue(1700000000L);
        ProfileHost.db("chat/groups/" + me + "/c1").setValue(true);
        ProfileHost.db("chat/groups/" + other + "/c1").setValue(true);
        HomeActivity home = ProfileHost.home();
        FeedHost.tap(home.findViewById(R.id.iv_icon_right_center));
        home.mSearchSV.setQuery("Bob", false);
        Host.settle();
        Fragment search = FeedHost.top(home);
        // Bob's row is found before the block, so its absence at the end comes from the block.
        assertNotNull(row(list(search.getView(), R.id.rv_search_results), R.id.tv_fullname, "Bob Player"));
        FragmentFlowUtils.goToChatProfileAdd(home.getSupportFragmentManager(), ProfileType.USER.getValue(), false, conversation);
        Host.idle();
        assertEquals("Bob Player", ((TextView) home.findViewById(R.id.tv_fullname)).getText().toString());
        home.findViewById(R.id.push_notification_button).performClick();
        Host.idle();
        assertEquals(true, read("chat/conversation/c1/users/" + me));

        // The first item of the popup's list dialog starts the block, and the positive button of
        // the following dialog confirms it.
        FeedHost.tap(FeedHost.top(home).getView().findViewById(R.id.iv_popup));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(true, read("block/user/" + me + "/" + other));
        // assertSame checks the exact fragment instance, so the search screen was returned to, not
        // rebuilt.
        assertSame(search, FeedHost.top(home));
        assertNull(row(list(search.getView(), R.id.rv_search_results), R.id.tv_fullname, "Bob Player"));
    }

    @Test
    public void oneToOneInfoShowsThePartnersWallAndStats() {
        String other = ProfileHost.user("bob");
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        HomeActivity home = ProfileHost.home();
        FragmentFlowUtils.goToChatProfileAdd(home.getSupportFragmentManager(), ProfileType.USER.getValue(), false, ProfileHost.conversation(me, other));
        Host.settle();
        TabLayout tabs = FeedHost.top(home).getView().findViewById(R.id.tl_profile);
        // Exactly two tabs: a third would fail the count.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Wall", tabs.getTabAt(0).getText().toString());
        assertEquals("Stats", tabs.getTabAt(1).getText().toString());
    }
}
