/*
 * Robolectric tests for editing a running round: the Edit button opens EditScorecardFragment,
 * whose lists change a handicap or add a manual player, and its bottom button saves and restarts
 * the round through SwitchActivity. The public static helpers are reused by other test classes and
 * go in order: openEdit, then rows on one of its lists, then pickHandicap on that list. The
 * mid-round test also fills the new player's earlier holes on AddScoreFragment. It then checks
 * every written value and both relaunch intents.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.SwitchActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerManuallyFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score.AddScoreFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditScorecardFragmentTest {

    /**
     * Id of the signed-in user who creates, edits and plays the seeded round.
     */
    private String uid;

    @Before
    public void setUp() {
        Tournaments.reset();
        // The clock suffix runs from 0 to 999, so names vary between runs but can repeat.
        uid = Host.signedInUser("editor" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        Rounds.close();
    }

    /** The round screen's Edit button opens the edit screen. */
    public static EditScorecardFragment openEdit(ScorecardActivity activity) {
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        // findFragmentByTag gives null if no edit screen was added, and the cast keeps that null,
        // so a caller fails at its first use of the result.
        return (EditScorecardFragment) activity.getSupportFragmentManager().findFragmentByTag(EditScorecardFragment.TAG);
    }

    /** A player list of the edit screen, laid out so its rows can be clicked. */
    public static RecyclerView rows(EditScorecardFragment edit, int id) {
        RecyclerView players = edit.getView().findViewById(id);
        // A RecyclerView creates view holders only once measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes an UNSPECIFIED spec
        // of size 0, and the 1000 by 2000 bounds leave room for the first rows.
        players.measure(0, 0);
        players.layout(0, 0, 1000, 2000);
        return players;
    }

    /** The first row's handicap through the picker; its first wheel is offset by 10 (22 picks 12.0). */
    public static void pickHandicap(ScorecardActivity activity, RecyclerView players, int whole) {
        // Tapping the first row's handicap opens HandicapPickerDialog, which is then found by its
        // TAG.
        players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_handicap).performClick();
        Host.idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HandicapPickerDialog.TAG);
        NumberPicker wheel = picker.getDialog().findViewById(R.id.nb_first);
        // setValue takes an index into the wheel's labels, so the label equal to whole is looked
        // up by text; callers pass the handicap as it is shown. A label that is not present gives
        // indexOf -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(String.valueOf(whole)));
        ((NumberPicker) picker.getDialog().findViewById(R.id.nb_second)).setValue(0);
        picker.getDialog().findViewById(R.id.btn_handicap_ok).performClick();
        Host.idle();
    }

    @Test
    public void changedHandicapIsWrittenAndRoundReopens() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        EditScorecardFragment edit = openEdit(activity);
        RecyclerView players = rows(edit, R.id.rv_players);
        pickHandicap(activity, players, 12);
        // Saving writes the changed handicap and starts SwitchActivity to reopen the round.
        edit.getView().findViewById(R.id.tv_bottom_btn).performClick();
        Host.idle();
        // Read through Number with a 0.01 tolerance, so the assertion holds whether the stored
        // value comes back as a Long or a Double.
        assertEquals(12.0, ((Number) Host.read("scorecards/" + id + "/handicaps/" + uid)).doubleValue(), 0.01);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playerAddedMidRoundGetsTheEarlierHolesAndRoundReopens() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        View hole = Rounds.find(activity, CurrentHoleFragment.class).getView();
        // Two next-hole taps leave holes 1 and 2 played before the edit, so the player added
        // afterwards has two earlier holes to fill in.
        for (int i = 0; i < 2; i++) {
            hole.findViewById(R.id.ly_next_hole).performClick();
            Host.idle();
        }
        EditScorecardFragment edit = openEdit(activity);
        RecyclerView players = rows(edit, R.id.rv_players);
        // Position 1, just after the only seeded player, is tapped to add a player; the
        // AddPlayersFragment it shows is then found by TAG.
        players.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle();
        activity.getSupportFragmentManager().findFragmentByTag(AddPlayersFragment.TAG).getView()
                .findViewById(R.id.tv_manually_add_players).performClick();
        Host.idle();
        View manual = activity.getSupportFragmentManager().findFragmentByTag(AddPlayerManuallyFragment.TAG).getView();
        ((EditText) manual.findViewById(R.id.et_player_name_value)).setText("Newcomer");
        manual.findViewById(R.id.tv_accept_player).performClick();
        Host.idle();
        // With a new player, saving opens AddScoreFragment for the holes already played rather
        // than restarting at once.
        edit.getView().findViewById(R.id.tv_bottom_btn).performClick();
        Host.idle();
        View scores = Rounds.find(activity, AddScoreFragment.class).getView();
        RecyclerView holes = scores.findViewById(R.id.player1HoleList);
        // Laid out like the edit lists so the holders for holes 1 and 2 exist.
        holes.measure(0, 0);
        holes.layout(0, 0, 1000, 2000);
        // par 4 is preset: 5 on the first hole, 3 on the second
        View first = holes.findViewHolderForAdapterPosition(0).itemView;
        View second = holes.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.iv_score_increase).performClick();
        Host.idle();
        second.findViewById(R.id.iv_score_decrease).performClick();
        Host.idle();
        scores.findViewById(R.id.tv_continue_round_btn).performClick();
        Host.idle(); // results after 0.2 s, the relaunch after another second
        Host.idle();
        // Exactly one manual player was written, keyed by a generated id that is then used for its
        // scores, handicap and leaderboard paths.
        Map<?, ?> added = (Map<?, ?>) Host.read("scorecards/" + id + "/manual_players");
        assertEquals(1, added.size());
        String newId = (String) added.keySet().iterator().next();
        assertEquals("Newcomer", ((Map<?, ?>) added.get(newId)).get("name"));
        assertEquals(5L, Host.read("scorecards-results/" + id + "/0/scores/" + newId));
        assertEquals(3L, Host.read("scorecards-results/" + id + "/1/scores/" + newId));
        // 10.0 is the handicap a manual player gets when none is picked.
        assertEquals(10.0, ((Number) Host.read("scorecards/" + id + "/handicaps/" + newId)).doubleValue(), 0.01);
        // The creator's hole 1 was never changed and stays at 4.
        assertEquals(4L, Host.read("scorecards-results/" + id + "/0/scores/" + uid));
        // handicap 10 gets a stroke on SI 1 and 2: (5 - 5) + (3 - 5)
        assertEquals(-2L, Host.read("scorecards/" + id + "/leaderboard/" + uid + "/" + newId + "/nettoSum"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("bundle_scorecard_id"));
        // The captured intent is replayed into a real SwitchActivity, whose own next activity must
        // be ScorecardActivity with the same id; this completes the relaunch.
        SwitchActivity relaunch = Robolectric.buildActivity(SwitchActivity.class, next).setup().get();
        Intent reopened = shadowOf(relaunch).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(id, reopened.getStringExtra("bundle_scorecard_id"));
    }
}
