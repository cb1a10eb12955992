/*
 * Covers the first-run home club step that the splash screen opens when currentVersion enables the
 * nomad flow and gives it priority 1. One test picks the nomad golfer option, checks the stored
 * flag and moves on to following clubs. The other searches clubs, picks one as home club, accepts
 * the follow prompt, then passes through push settings to the next step. firstRun() asserts that
 * this step is the fragment shown, so each test starts from it.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad;

import static com.pelvovik.golfHubber.Host.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.list;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.row;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow.NoMadFollowFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetHomeClubFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The first-run step "Where do you play your golf?", as the app opens it for a user with no club yet. */
    private static SplashActivity firstRun() {
        Map<String, Object> version = new HashMap<>();
        version.put("rating", false);
        version.put("inviteFriend", false);
        version.put("nomadEnable", true);
        version.put("proPopup", false);
        // noMadFlow at priority 1 with nomadEnable true is what puts this step first; rating,
        // inviteFriend and proPopup are off.
        version.put("priority", Collections.singletonMap("noMadFlow", 1L));
        ProfileHost.db("currentVersion").setValue(version);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.allowPermissions(home);
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SetHomeClubFragment);
        return home;
    }

    @Test
    public void nomadGolferIsFlaggedAndGoesOnToFollowClubs() {
        String me = ProfileHost.user("ann");
        SplashActivity home = firstRun();
        home.findViewById(R.id.tv_no_mad_golfer).performClick();
        Host.idle();
        // The nomad choice is read back as true from the user's isModFlow field.
        assertEquals(true, read("users/" + me + "/isModFlow"));
        home.findViewById(R.id.tv_follow_clubs).performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NoMadFollowFragment);
    }

    @Test
    public void homeClubPickAsksToFollowThenGoesOnToPushSettingsAndTheNextStep() {
        String me = ProfileHost.user("hugh");
        // Both names contain "green", so the query matches two clubs and the row is picked by the
        // full name Greenway; the int 1 widens to the long type parameter.
        ProfileHost.entity("club1", 1, "Green Hills");
        ProfileHost.entity("club2", 1, "Greenway");
        SplashActivity home = firstRun();
        tap(home.findViewById(R.id.tv_add_home_club));
        ((SearchView) home.findViewById(R.id.sv_search)).setQuery("green", false);
        Host.settle();
        tap(row(list(top(home).getView(), R.id.rv_clubs), R.id.tv_fullname, "Greenway").findViewById(R.id.cl_root_view));
        // Accepting the dialog both sets Greenway as home club and follows club2, as the two reads
        // below show.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Greenway", read("users/" + me + "/club/name"));
        assertEquals(true, read("user-followings/" + me + "/followings/club2"));
        // Push settings opens right after the follow, before the first-run steps go on.
        assertTrue(top(home) instanceof PushSettingsFragment);
        tap(home.findViewById(R.id.doneNoMad));
        assertTrue(top(home) instanceof SetNoMadGolferFragment);
        // The next step shows its "home club added" view, so it knows a home club was set.
        assertEquals(View.VISIBLE, top(home).getView().findViewById(R.id.tv_home_club_added).getVisibility());
    }
}
