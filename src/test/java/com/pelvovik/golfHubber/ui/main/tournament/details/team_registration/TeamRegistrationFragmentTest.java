/*
 * Checks that the team registration screen keeps the typed team name when match-play teams arrive
 * before the player's profile has been read. The test seeds a tournament and reads it back from
 * the database. It then opens Home and places the registration fragment in Home's container with
 * the tournament in its arguments. After typing a name and handing over both teams through
 * onMatchPlayReady, it reads the players list and expects the name there.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamRegistrationFragmentTest {

    /** Team registration shown on Home as a tournament screen shows it, then given the match-play picker's teams. */
    @Test
    public void matchPlayTeamsReadyBeforeTheProfileAreListedUnderTheTeamName() {
        Tournaments.reset();
        // Seeds the tournament read below at tournaments/t1 with the given fields and returns the
        // uid of the signed-in user.
        String uid = Tournaments.seed("trm", Tournaments.map("type", 2L, "team", 0L));
        AtomicReference<Tournament> tournament = new AtomicReference<>();
        // The read completes only when queued work is drained, so tournament.get() is used only
        // after the Host.idle call that follows the activity setup.
        FirebaseDatabase.getInstance().getReference("tournaments/t1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                tournament.set(snapshot.getValue(Tournament.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        tournament.get().setId("t1");
        TeamRegistrationFragment registration = new TeamRegistrationFragment();
        // The fragment reads its tournament from the "bundleTournament" argument, so this must be
        // set before the transaction adds it.
        FragmentFlowUtils.putParcelableBundle(registration, "bundleTournament", tournament.get());
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, registration).commitNow();

        // the player's profile is still being read: the teams come first
        ((EditText) registration.getView().findViewById(R.id.et_team_name)).setText("Oak Pair");
        // The team name is typed before any team data exists, so the later list must still carry
        // what the field holds.
        ProfileUser me = new ProfileUser();
        me.setId(uid);
        ProfileManual bob = new ProfileManual();
        bob.setId("m1");
        bob.setName("Bob Blue");
        bob.setHandicap(20f);
        bob.setHandicapOriginal(20f);
        // Each team's players map is keyed by profile id: Blue, the left team, holds the signed-in
        // user and Red holds the manual profile m1.
        MatchPlayTeam blue = new MatchPlayTeam(), red = new MatchPlayTeam();
        blue.setName("Blue");
        blue.setLeftTeam(true);
        blue.setPlayers(new HashMap<>(Collections.singletonMap(uid, true)));
        red.setName("Red");
        red.setPlayers(new HashMap<>(Collections.singletonMap("m1", true)));
        Set<Profile> blueSet = new TreeSet<>(Arrays.asList(me)), redSet = new TreeSet<>(Arrays.asList(bob));
        // The two sets carry the full profiles matching each team's ids, in the same order as the
        // teams list.
        registration.onMatchPlayReady(new ArrayList<>(Arrays.asList(blue, red)), blueSet, redSet, false);
        Host.idle();
        Tournaments.top(home);
        String shown = Tournaments.texts(registration.getView().findViewById(R.id.rv_players));
        // The shown text is the failure message, so a failing run prints what the list actually
        // held.
        assertTrue(shown, shown.contains("Oak Pair"));
    }
}
