/*
 * Checks that reporting a chat partner stores the report text and the reporter. The test opens the
 * partner's profile from a conversation, and picks the second entry of the popup's choice dialog.
 * That starts the report activity. The test then builds that activity from the same intent, types
 * a reason, sends it, and reads reports/<other>.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;


import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        ProfileHost.close();
    }

    @Test
    public void reportWithTextIsStored() {
        String other = ProfileHost.user("bob");
        FirebaseAuth.getInstance().signOut();
        String me = ProfileHost.user("ann");
        // The conversation joins the signed-in user and the other user, so the profile opened from
        // it is the other user's.
        Conversation conversation = ProfileHost.conversation(me, other);
        HomeActivity home = ProfileHost.home();
        FragmentFlowUtils.goToChatProfileAdd(home.getSupportFragmentManager(), ProfileType.USER.getValue(), false, conversation);
        Host.idle();
        home.findViewById(R.id.iv_popup).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choice position 1 is expected to start ReportUserActivity; position and id are both
        // passed as 1.
        choice.getListView().performItemClick(null, 1, 1);
        Host.idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The activity is built from the intent Home tried to start, so it gets the same extras.
        // setup() takes it through create, start and resume.
        ReportUserActivity report = Robolectric.buildActivity(ReportUserActivity.class, started).setup().get();
        ((EditText) report.findViewById(R.id.report_edit_text)).setText("abusive messages");
        report.findViewById(R.id.send_button).performClick();
        Host.idle();
        // Reports sit under generated keys below reports/<other>, so the first stored value is
        // taken as the report written above.
        Map<?, ?> reports = (Map<?, ?>) Host.read("reports/" + other);
        Map<?, ?> entry = (Map<?, ?>) reports.values().iterator().next();
        assertEquals("abusive messages", entry.get("text"));
        assertEquals(me, entry.get("reporterUid"));
    }
}
