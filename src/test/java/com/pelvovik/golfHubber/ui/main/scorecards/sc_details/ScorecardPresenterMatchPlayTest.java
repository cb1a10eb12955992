/*
 * Plays singles match-play rounds through the Current Hole tab and checks the holes won per side,
 * the "UP"/"AS" standing, and early closing with the confirm summary. `seedMatch` writes a round
 * with the signed-in owner as the left (red) team and "rival1" as the right (blue) team. `hole`
 * adjusts the two players' strokes from their default and moves on. `board` reads the owner's
 * match-play leaderboard, and `standing` reads the summary tab's two labels. The early-finish
 * tests seed 13 played holes first through `thirteenHolesPlayed`, then play the rest on screen.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.matchplay.RoundSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScorecardPresenterMatchPlayTest {

    /**
     * The owner's id; also the key of the owner's handicap, scores, pickups and leaderboard.
     */
    private String uid;
    /**
     * The round opened by `open`, needed by `standing` and the confirm-summary lookups.
     */
    private ScorecardActivity activity;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("matcher" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        // Destroys the round and resets the shared leaderboard, so the next test's round starts
        // fresh.
        Rounds.close();
    }

    /**
     * Every team is owned by the signed-in user and holds exactly one player, as a singles match
     * does.
     */
    private Map<String, Object> team(String name, String player, boolean left) {
        Map<String, Object> team = new HashMap<>();
        team.put("name", name);
        team.put("owner", uid);
        team.put("players", Collections.singletonMap(player, true));
        team.put("leftTeam", left);
        return team;
    }

    /** A singles match as MatchPlaySlopeTeamNameFragment writes it: the owner red (left), rival blue (right). */
    private String seedMatch(double own, double rival) {
        Map<String, Object> handicaps = new HashMap<>();
        handicaps.put(uid, own);
        handicaps.put("rival1", rival);
        String id = Rounds.seed(uid, ScorecardType.MATCHPLAY.getValue(), MatchplayFormat.SINGLE.getValue(), handicaps);
        Map<String, Object> rivalUser = new HashMap<>();
        rivalUser.put("type", 2L);
        rivalUser.put("username", "rival1");
        rivalUser.put("fullName", "Rival One");
        FirebaseDatabase.getInstance().getReference("users/rival1").setValue(rivalUser);
        // List order matters: index 0 is the red, left team (owner) and index 1 is the blue, right
        // team (rival).
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/matchPlayTeam").setValue(
                Arrays.asList(team("Team Red", uid, true), team("Team Blue", "rival1", false)));
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/isMatchStrokePlay").setValue(true);
        Host.idle();
        return id;
    }

    private View open(String id) {
        activity = Rounds.open(id).get();
        // Returns the Current Hole tab's view, which all the `hole` and `click` calls act on.
        return Rounds.find(activity, CurrentHoleFragment.class).getView();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        Host.idle();
    }

    /** Strokes against par for the owner (row 1) and the rival (row 3), then next hole. */
    private static void hole(View v, int own, int rival) {
        // `player1` is the owner's row and `player3` the rival's; `player2` is never touched.
        change(v.findViewById(R.id.player1), own);
        change(v.findViewById(R.id.player3), rival);
        click(v, R.id.ly_next_hole);
    }

    private static void change(View row, int strokes) {
        // A positive count clicks increase and a negative one clicks decrease, |strokes| times.
        // For example, -1 clicks decrease once, taking the default 4 to 3, and 0 clicks nothing.
        for (int i = 0; i < Math.abs(strokes); i++) click(row, strokes > 0 ? R.id.iv_score_increase : R.id.iv_score_decrease);
    }

    private Object board(String id, String key) {
        // Values are read as the database stores them, which is why the assertions compare with
        // `Long` values such as `0L`.
        return Host.read("scorecards/" + id + "/leaderboard/" + uid + "/matchPlayLeaderboard/" + key);
    }

    /** The standing the leaderboard tab (a singles match's summary) shows: red label|blue label. */
    private String standing() {
        // Switches to page 0 to read the summary, then goes back to the previous page so later
        // `hole` calls still act on the hole tab.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int back = pager.getCurrentItem();
        pager.setCurrentItem(0, false);
        Host.idle();
        View v = Rounds.find(activity, RoundSummaryMatchplayFragment.class).getView();
        String shown = text(v, R.id.playerInfoRedAsTv) + "|" + text(v, R.id.playerInfoBlueAsTv);
        pager.setCurrentItem(back, false);
        Host.idle();
        return shown;
    }

    private static String text(View row, int id) {
        TextView tv = row.findViewById(id);
        // A hidden label reads as an empty string, so "|1UP" means the red label is hidden and the
        // blue one shows "1UP".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    @Test
    public void holesWonCountNetStrokesAndHalvesGiveNothing() {
        // playing handicaps off the low: the rival gets a stroke on SI 1 and 2
        String id = seedMatch(0.0, 2.0);
        View v = open(id);
        // hole 1: 4 each, the rival's stroke wins it
        hole(v, 0, 0);
        // Worked example: the rival scores 4 - 1 stroke = net 3 against the owner's 4. The win
        // goes to the right (rival) side, and the left stays 0.
        assertEquals(0L, board(id, "leftTeamScore"));
        assertEquals(1L, board(id, "rightTeamScore"));
        assertEquals("|1UP", standing());
        // hole 2: 4 against 5 less a stroke, halved
        hole(v, 0, 1);
        // The rival's 5 - 1 = 4 matches the owner's 4, so both totals are unchanged.
        assertEquals(0L, board(id, "leftTeamScore"));
        assertEquals(1L, board(id, "rightTeamScore"));
        // hole 3: no stroke, 3 beats 4
        hole(v, -1, 0);
        // Stroke index 3 gives the rival no stroke, so the owner's 3 beats 4 and the sides are
        // level at one hole each.
        assertEquals(1L, board(id, "leftTeamScore"));
        assertEquals(1L, board(id, "rightTeamScore"));
        assertEquals("AS|AS", standing());
    }

    @Test
    public void aSideThatPickedUpLosesTheHole() {
        // Equal handicaps mean neither side gets a stroke on any hole.
        String id = seedMatch(0.0, 0.0);
        View v = open(id);
        // the owner picks up: the rival's 7 wins the hole
        click(v.findViewById(R.id.player1), R.id.rb_pickup);
        hole(v, 0, 3);
        assertEquals(0L, board(id, "leftTeamScore"));
        assertEquals(1L, board(id, "rightTeamScore"));
        // the rival picks up: the owner's 6 wins it
        click(v.findViewById(R.id.player3), R.id.rb_pickup);
        // The owner's 4 + 2 = 6 wins hole 2 against the rival's pickup.
        hole(v, 2, 0);
        assertEquals(1L, board(id, "leftTeamScore"));
        assertEquals(1L, board(id, "rightTeamScore"));
    }

    /** Holes 1..13 played: the winner won the first three by a stroke, the rest were halved. */
    private void thirteenHolesPlayed(String id, String winner) {
        // Indices 0 to 12 are holes 1 to 13. The winner scores 3 on the first three and everyone
        // else 4, giving a 3-up lead with no pickups.
        for (int i = 0; i < 13; i++) {
            Map<String, Object> scores = new HashMap<>();
            // Each side's score is chosen independently, so a winner id that matches neither
            // player seeds 13 halved holes.
            scores.put(uid, uid.equals(winner) && i < 3 ? 3L : 4L);
            scores.put("rival1", "rival1".equals(winner) && i < 3 ? 3L : 4L);
            Map<String, Object> pickups = new HashMap<>();
            pickups.put(uid, false);
            pickups.put("rival1", false);
            Map<String, Object> result = new HashMap<>();
            result.put("id", "" + i);
            result.put("statisticKey", "stat" + i);
            result.put("scores", scores);
            result.put("pickups", pickups);
            FirebaseDatabase.getInstance().getReference("scorecards-results/" + id + "/" + i).setValue(result);
        }
        Host.idle();
    }

    @Test
    public void matchDecidedEarlyClosesAndConfirmFillsTheRestAsPickups() {
        String id = seedMatch(0.0, 0.0);
        // 13 holes played: the owner won the first three, the rest were halved
        thirteenHolesPlayed(id, uid);
        View v = open(id);
        // holes 14 and 15 halved: 3 up with 3 to play, the match goes on
        hole(v, 0, 0);
        hole(v, 0, 0);
        // After hole 15 the lead is 3 with 3 to play, so the match is still open and no confirm
        // summary exists.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG));
        // hole 16 halved: 3 up with 2 to play, decided; the summary shows 3&2
        hole(v, 0, 0);
        // Hole 16 leaves a lead of 3 with 2 to play, which cannot be overturned, so the confirm
        // summary opens by itself.
        View summary = activity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG).getView();
        assertEquals("3&2", text(summary, R.id.playerInfoRedAsTv));
        // Confirming the summary finishes the round.
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        // Indices 16 and 17 are holes 17 and 18, which were never played. Both sides must be
        // stored as having picked up there.
        for (int i = 16; i < 18; i++) {
            assertEquals(true, Host.read("scorecards-results/" + id + "/" + i + "/pickups/" + uid));
            assertEquals(true, Host.read("scorecards-results/" + id + "/" + i + "/pickups/rival1"));
        }
        assertEquals(true, board(id, "finished"));
        // The left score of 3 comes from the three holes the owner won, since every other hole was
        // halved.
        assertEquals(3L, board(id, "leftTeamScore"));
        assertEquals(0L, board(id, "rightTeamScore"));
        assertEquals("scorecard", Host.read("user-archive/" + uid + "/" + id));
    }

    @Test
    public void matchDecidedForTheRivalOpensConfirmAndStaysOnTheLastHole() {
        String id = seedMatch(0.0, 0.0);
        // 13 holes played: the rival won the first three, the rest were halved
        thirteenHolesPlayed(id, "rival1");
        View v = open(id);
        hole(v, 0, 0);
        hole(v, 0, 0);
        // hole 16 halved decides it: the summary opens and the hole tabs settle instead of
        // flipping between hole 16 and 17, each flip re-sending hole 16
        hole(v, 0, 0);
        View summary = activity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG).getView();
        // The rival is on the blue side, so the "3&2" result appears on the blue label this time.
        assertEquals("3&2", text(summary, R.id.playerInfoBlueAsTv));
        // A one-element array serves as a counter that the anonymous listener can change.
        int[] writes = {0};
        // A value listener fires once with the current data when it is added. A count of exactly 1
        // after idling therefore means nothing rewrote the results once the summary was open.
        FirebaseDatabase.getInstance().getReference("scorecards-results/" + id).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { writes[0]++; }
            public void onCancelled(DatabaseError e) { }
        });
        Host.idle();
        assertEquals(1, writes[0]);
    }
}
