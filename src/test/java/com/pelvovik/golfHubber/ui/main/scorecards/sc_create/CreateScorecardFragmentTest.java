/*
 * Checks creating scorecards from the empty scorecard list. seedClub writes a verified club with
 * one 18-hole course and one tee. openForm fills the form's name and type, picks the club, opens
 * the tees, and feeds back a slope rating. The tests then write a stroke-play card with a manual
 * guest, build two matchplay teams, and open a club without courses. tearDown closes the home that
 * ScorecardsListFragmentTest.openList stored.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTeamNameFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchPlayTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.CreateScorecardMatchplayAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerManuallyFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.StableStrokeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateScorecardFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        // The new user has no scorecards, so openList lands on the create form.
        uid = Host.signedInUser("creator" + System.nanoTime() % 1000);
        seedClub();
    }

    @After
    public void tearDown() {
        ScorecardsListFragmentTest.closeHome();
    }

    /** A club with one 18-hole course and one tee; holes 0..17 par 4, SI = hole number. */
    public static void seedClub() {
        Map<String, Object> tee = new HashMap<>();
        tee.put("id", "t1");
        tee.put("name", "Yellow");
        tee.put("color", "yellow");
        Map<String, Object> course = new HashMap<>();
        course.put("id", "c1");
        course.put("name", "Main");
        course.put("holes", 18L);
        // Course and tee are stored in maps keyed by their ids, c1 and t1.
        course.put("tees", java.util.Collections.singletonMap("t1", tee));
        Map<String, Object> club = new HashMap<>();
        club.put("type", 1L);
        club.put("name", "Pine Club");
        club.put("isVerified", true);
        club.put("courses", java.util.Collections.singletonMap("c1", course));
        FirebaseDatabase.getInstance().getReference("users/club1").setValue(club);
        for (int i = 0; i < 18; i++) {
            Map<String, Object> hole = new HashMap<>();
            hole.put("par", 4L);
            hole.put("stroke", (long) i + 1);
            hole.put("yards", 350L);
            // Hole data sits under club, course and tee ids and then the hole index,
            // courses/club1/c1/t1/0 to 17.
            FirebaseDatabase.getInstance().getReference("courses/club1/c1/t1/" + i).setValue(hole);
        }
        Host.idle();
    }

    static Fragment top(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The list is empty, so the program opens the create form; the club is picked on the club screen. */
    public static CreateScorecardFragment openForm(HomeActivity home, int typePosition) {
        // The form must already be on screen under its tag, which openList ensures for a user with
        // no scorecards.
        CreateScorecardFragment form = (CreateScorecardFragment) top(home, CreateScorecardFragment.TAG);
        ((EditText) form.getView().findViewById(R.id.et_name)).setText("Sunday round");
        ((Spinner) form.getView().findViewById(R.id.s_type)).setSelection(typePosition);
        Host.idle();
        form.getView().findViewById(R.id.iv_club).performClick();
        Host.idle();
        AddClubFragment clubs = (AddClubFragment) top(home, AddClubFragment.TAG);
        // The stored club map has no id field, so the id is set from its key before the club is
        // handed to the club screen.
        ProfileClub club = (ProfileClub) ScorecardsListFragmentTest.readAs("users/club1", ProfileClub.class);
        club.setId("club1");
        // The selection callback is called directly instead of tapping a row in the club list.
        clubs.onClubSelected(club);
        Host.idle();
        form.getView().findViewById(R.id.tv_tees_placeholder).performClick();
        Host.idle();
        // the slope rating comes back from SlopeRatingActivity
        form.getView().findViewById(R.id.slopeRatingIv).performClick();
        Host.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult slope = shadowOf(home).getNextStartedActivityForResult();
        // The result intent is delivered to the activity for the request the slope icon started,
        // with slopeRating "113".
        shadowOf(home).receiveResult(slope.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("slopeRating", "113"));
        Host.idle();
        return form;
    }

    @Test
    public void strokePlayScorecardIsWrittenAndOpened() {
        // Setting the full name lets the first player slot show it.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/fullName").setValue("Carl Creator");
        HomeActivity home = ScorecardsListFragmentTest.openList();
        CreateScorecardFragment form = openForm(home, 0);
        form.getView().findViewById(R.id.tv_start).performClick();
        Host.idle();
        StableStrokeFragment players = (StableStrokeFragment) top(home, StableStrokeFragment.TAG);
        // the player slots show: the creator first, then blank slots; a second player is added manually
        RecyclerView slots = players.getView().findViewById(R.id.recyclerview);
        // Four slots: the creator in slot 0, then blank "Add Player" slots.
        assertEquals(4, slots.getAdapter().getItemCount());
        assertEquals("Carl Creator", slotName(slots, 0));
        assertEquals("Add Player", slotName(slots, 1));
        assertTrue(slots.findViewHolderForAdapterPosition(1).itemView.getHeight() > 0);
        // Tapping the blank slot leads through AddPlayersFragment to the manual entry screen;
        // accepting fills slot 1 with the typed name.
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle();
        top(home, AddPlayersFragment.TAG).getView().findViewById(R.id.tv_manually_add_players).performClick();
        Host.idle();
        View manual = top(home, AddPlayerManuallyFragment.TAG).getView();
        ((EditText) manual.findViewById(R.id.et_player_name_value)).setText("Guest Golfer");
        manual.findViewById(R.id.tv_accept_player).performClick();
        Host.idle();
        assertEquals("Guest Golfer", slotName(slots, 1));
        players.getView().findViewById(R.id.tv_start).performClick();
        // Host.settle lets every write of the new scorecard finish before the started intent and
        // database are read.
        Host.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), next.getComponent().getClassName());
        String key = next.getStringExtra("bundle_scorecard_id");
        Map<?, ?> sc = (Map<?, ?>) Host.read("scorecards/" + key);
        assertEquals("Sunday round", sc.get("name"));
        assertEquals(0L, sc.get("type"));
        // The creator appears in the leaderboard under uid/uid.
        assertTrue(((Map<?, ?>) ((Map<?, ?>) sc.get("leaderboard")).get(uid)).containsKey(uid));
        assertEquals(true, Host.read("user-scorecards/" + uid + "/" + key));
        // The 18 holes come back from scorecards-course as a list of 18 entries.
        assertEquals(18, ((java.util.List<?>) Host.read("scorecards-course/" + key)).size());
        assertNotNull(Host.read("user-tournament-scorecard-appversion/" + uid + "/" + key));
        // Manual players sit under generated keys, so the first one is taken as the guest added
        // above.
        Map<?, ?> guest = (Map<?, ?>) ((Map<?, ?>) sc.get("manual_players")).values().iterator().next();
        assertEquals("Guest Golfer", guest.get("name"));
    }

    @Test
    public void greensomeTeamsAreListedAsMatchplayPairs() {
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/fullName").setValue("Carl Creator");
        HomeActivity home = ScorecardsListFragmentTest.openList();
        CreateScorecardFragment form = openForm(home, 2);
        ((Spinner) form.getView().findViewById(R.id.sppiner_format_type)).setSelection(2);
        Host.idle();
        form.getView().findViewById(R.id.tv_add_player).performClick();
        Host.idle();
        top(home, MatchPlayTypeFragment.TAG).getView().findViewById(R.id.btnReadTeam).performClick();
        Host.idle();
        View teams = top(home, MatchPlayTeamNameFragment.TAG).getView();
        // the creator is on red; a guest joins red and two join blue
        int[] sides = {R.id.red_add_player, R.id.blue_add_player, R.id.blue_add_player};
        String[] guests = {"Red Guest", "Blue One", "Blue Two"};
        // Each pass taps one side's add button, goes to manual entry, and accepts one name; sides
        // and guests are paired by index.
        for (int i = 0; i < sides.length; i++) {
            teams.findViewById(sides[i]).performClick();
            Host.idle();
            top(home, AddPlayersFragment.TAG).getView().findViewById(R.id.tv_manually_add_players).performClick();
            Host.idle();
            View manual = top(home, AddPlayerManuallyFragment.TAG).getView();
            ((EditText) manual.findViewById(R.id.et_player_name_value)).setText(guests[i]);
            manual.findViewById(R.id.tv_accept_player).performClick();
            Host.idle();
        }
        teams.findViewById(R.id.matchplayTeamContinueBtn).performClick();
        Host.idle();
        // the matchplay type lists its two sides as matchplay pairs, not as Stableford teams
        RecyclerView players = form.getView().findViewById(R.id.rv_players);
        // The form's player list must use the matchplay adapter.
        assertEquals(CreateScorecardMatchplayAdapter.class, players.getAdapter().getClass());
    }

    @Test
    public void clubWithoutCoursesOffersNoTees() {
        // The club's courses are removed before the form opens, so the club has no tees to offer.
        FirebaseDatabase.getInstance().getReference("users/club1/courses").removeValue();
        HomeActivity home = ScorecardsListFragmentTest.openList();
        View form = top(home, CreateScorecardFragment.TAG).getView();
        form.findViewById(R.id.iv_club).performClick();
        Host.idle();
        ProfileClub club = (ProfileClub) ScorecardsListFragmentTest.readAs("users/club1", ProfileClub.class);
        club.setId("club1");
        ((AddClubFragment) top(home, AddClubFragment.TAG)).onClubSelected(club);
        Host.idle();
        form.findViewById(R.id.tv_tees_placeholder).performClick();
        Host.idle();
        // With no courses the tees spinner has zero entries.
        assertEquals(0, ((Spinner) form.findViewById(R.id.s_tees)).getCount());
    }

    /**
     * Reads tv_fullname of the laid-out holder at the given position; the holder must be on screen
     * or the lookup returns null.
     */
    private static String slotName(RecyclerView slots, int position) {
        return ((TextView) slots.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_fullname)).getText().toString();
    }
}
