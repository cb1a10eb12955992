/*
 * Robolectric tests of match-play handicap allowances. The create flow is driven from the home
 * screen's scorecard list through the form, MatchPlaySlopeTypeFragment and the sides screen. The
 * edit flow uses a seeded running single with Red and Blue sides. Players are added manually into
 * empty slots, and create maps the new scorecard's handicaps to player names. In singles the
 * higher handicap plays off the difference and the lower off 0; in foursomes each player on the
 * higher side gets half the side difference.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerManuallyFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.EditScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.EditScorecardFragmentTest;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Match-play handicap allowances as the create flow writes them (form → red side → players → create) and the edit flow rewrites them. */
@RunWith(RobolectricTestRunner.class)
public class MatchPlaySlopeTeamNameFragmentTest {

    /**
     * Id of the signed-in user, the creator of each scorecard, who is placed on red.
     */
    private String uid;
    /**
     * Set only by the create tests, so tearDown closes the home screen just when one was opened.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        Tournaments.reset();
        uid = Host.signedInUser("matcher" + System.nanoTime() % 1000);
        // Club data is seeded before any form is opened.
        CreateScorecardFragmentTest.seedClub();
    }

    @After
    public void tearDown() {
        if (home != null) ScorecardsListFragmentTest.closeHome();
        Rounds.close();
    }

    private static Fragment top(HomeActivity home, String tag) {
        // The fragment with that tag in the home activity's manager, or null if it is absent.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Match play of the given format position on the form, the creator on red; returns the sides screen. */
    private static MatchPlaySlopeTeamNameFragment openSides(HomeActivity home, int formatPosition) {
        CreateScorecardFragment form = CreateScorecardFragmentTest.openForm(home, 2);
        ((Spinner) form.getView().findViewById(R.id.sppiner_format_type)).setSelection(formatPosition);
        Host.idle();
        form.getView().findViewById(R.id.tv_start).performClick();
        Host.idle();
        // btnReadTeam on the slope type screen leads on to the sides screen.
        top(home, MatchPlaySlopeTypeFragment.TAG).getView().findViewById(R.id.btnReadTeam).performClick();
        Host.idle();
        return (MatchPlaySlopeTeamNameFragment) top(home, MatchPlaySlopeTeamNameFragment.TAG);
    }

    /** Taps the empty slot and adds a manual player (handicap 10 by default). */
    private static void addManual(HomeActivity home, MatchPlaySlopeTeamNameFragment sides, int list, int slot, String name) {
        RecyclerView rv = sides.getView().findViewById(list);
        // Measured and laid out so the empty slot's holder exists; slot is its adapter position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Host.idle();
        top(home, AddPlayersFragment.TAG).getView().findViewById(R.id.tv_manually_add_players).performClick();
        Host.idle();
        Fragment manual = top(home, AddPlayerManuallyFragment.TAG);
        ((EditText) manual.getView().findViewById(R.id.et_player_name_value)).setText(name);
        manual.getView().findViewById(R.id.tv_accept_player).performClick();
        Host.idle();
    }

    /** Continue, then the handicaps the new scorecard holds, by player name (the creator as "me"). */
    private Map<?, ?> create(HomeActivity home, MatchPlaySlopeTeamNameFragment sides) {
        // Continue creates the scorecard and starts the next activity, whose bundle_scorecard_id
        // extra locates it; the scorecard must have type 2.
        sides.getView().findViewById(R.id.matchplayTeamContinueBtn).performClick();
        Host.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        String key = next.getStringExtra("bundle_scorecard_id");
        Map<?, ?> sc = (Map<?, ?>) Host.read("scorecards/" + key);
        assertEquals(2L, sc.get("type"));
        Map<?, ?> manual = (Map<?, ?>) sc.get("manual_players");
        Map<String, Double> byName = new java.util.HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) sc.get("handicaps")).entrySet()) {
            // The creator's uid maps to "me" and every other key is looked up in manual_players,
            // so each handicap besides the creator's must belong to a manual player, or the lookup
            // throws NullPointerException.
            String name = e.getKey().equals(uid) ? "me" : (String) ((Map<?, ?>) manual.get(e.getKey())).get("name");
            // Names are keys, so each test gives its players distinct names to keep every entry.
            byName.put(name, ((Number) e.getValue()).doubleValue());
        }
        return byName;
    }

    @Test
    public void singleGivesTheHigherHandicapTheDifference() {
        home = ScorecardsListFragmentTest.openList();
        MatchPlaySlopeTeamNameFragment sides = openSides(home, 0);
        // Bob takes blue slot 0, opposite the creator on red.
        addManual(home, sides, R.id.blue_rv_players, 0, "Bob");
        RecyclerView red = sides.getView().findViewById(R.id.red_rv_players);
        red.measure(0, 0);
        red.layout(0, 0, 1000, 1000);
        // The allowance is already worked out and shown as 8 on the red row before Continue is
        // tapped.
        assertEquals("8", ((android.widget.TextView) red.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.calculated_tv_handicap)).getText().toString());
        Map<?, ?> handicaps = create(home, sides);
        // 18 against 10: the creator plays off 8, the opponent off 0
        assertEquals(8.0, handicaps.get("me"));
        assertEquals(0.0, handicaps.get("Bob"));
    }

    @Test
    public void foursomesGiveTheHigherSideHalfTheDifference() {
        home = ScorecardsListFragmentTest.openList();
        MatchPlaySlopeTeamNameFragment sides = openSides(home, 3);
        // Ann goes into red slot 1 because the creator holds slot 0; Bob and Cid fill blue slots 0
        // and 1.
        addManual(home, sides, R.id.red_rv_players, 1, "Ann");
        addManual(home, sides, R.id.blue_rv_players, 0, "Bob");
        addManual(home, sides, R.id.blue_rv_players, 1, "Cid");
        Map<?, ?> handicaps = create(home, sides);
        // red 18 + 10 = 28 against blue 10 + 10 = 20: each red player gets 4, blue 0
        assertEquals(4.0, handicaps.get("me"));
        assertEquals(4.0, handicaps.get("Ann"));
        assertEquals(0.0, handicaps.get("Bob"));
        assertEquals(0.0, handicaps.get("Cid"));
    }

    @Test
    public void editedHandicapInARunningSingleMovesTheStrokes() {
        // opp1 is a registered user with handicap 10.
        FirebaseDatabase.getInstance().getReference("users/opp1").setValue(Tournaments.map("type", 2L,
                "username", "opp", "firstName", "Opp", "lastName", "Player", "handicap", 10.0));
        // handicaps is seeded with the allowances 8 and 0, while the playing handicaps 18 and 10
        // go separately into handicapsOriginal.
        String id = Rounds.seed(uid, 2, 0, Tournaments.map(uid, 8.0, "opp1", 0.0));
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/handicapsOriginal")
                .setValue(Tournaments.map(uid, 18.0, "opp1", 10.0));
        // Red, marked leftTeam, holds the creator and Blue holds opp1.
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/matchPlayTeam").setValue(Arrays.asList(
                Tournaments.map("name", "Red", "owner", uid, "leftTeam", true, "players", Collections.singletonMap(uid, true)),
                Tournaments.map("name", "Blue", "owner", uid, "leftTeam", false, "players", Collections.singletonMap("opp1", true))));
        Host.idle();
        ScorecardActivity activity = Rounds.open(id).get();
        EditScorecardFragment edit = EditScorecardFragmentTest.openEdit(activity);
        // Row 0 of the blue list is opp1, whose handicap is picked as 12.
        EditScorecardFragmentTest.pickHandicap(activity, EditScorecardFragmentTest.rows(edit, R.id.rv_players_matchplayBlue), 12);
        edit.getView().findViewById(R.id.tv_bottom_btn).performClick();
        Host.idle();
        // the opponent now plays off 12 against 18: the strokes go over to the creator, 6, and the opponent gets 0
        assertEquals(6.0, ((Number) Host.read("scorecards/" + id + "/handicaps/" + uid)).doubleValue(), 0.01);
        assertEquals(0.0, ((Number) Host.read("scorecards/" + id + "/handicaps/opp1")).doubleValue(), 0.01);
        // handicapsOriginal keeps the picked 12, while handicaps holds the recomputed allowances,
        // 18 - 12 = 6 and 0.
        assertEquals(12.0, ((Number) Host.read("scorecards/" + id + "/handicapsOriginal/opp1")).doubleValue(), 0.01);
    }
}
