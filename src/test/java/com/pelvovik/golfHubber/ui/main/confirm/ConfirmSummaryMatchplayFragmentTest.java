/*
 * Robolectric tests of the end of a scorecard round: advancing from the last hole opens
 * ConfirmSummaryMatchplayFragment, and confirming on it archives the round. Each test seeds a
 * round through Rounds.seed and writes results for the holes already played under
 * scorecards-results/<id>/<index>, where index 0 is hole 1. It then opens ScorecardActivity and
 * advances with the next-hole button. match() builds a singles matchplay round against rival1 in
 * which the owner wins the first holes 3 to 4 and halves the rest 4 to 4; this sets how many holes
 * up the owner stands. setUp signs in a freshly named user, and tearDown closes Rounds after every
 * test.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragmentTest;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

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
public class ConfirmSummaryMatchplayFragmentTest {

    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        // The suffix, nanoTime modulo 1000, is 0 to 999, so the user name varies from run to run.
        uid = Host.signedInUser("finisher" + System.nanoTime() % 1000);
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, as JUnit does for @After.
        Rounds.close();
    }

    @Test
    public void lastHoleOpensSummaryAndConfirmArchivesTheRound() {
        // Round of type 0 and format 0, with the user's handicap at 18.0.
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        // holes 1..17 played: the round stands on the last hole
        for (int i = 0; i < 17; i++) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", "" + i);
            result.put("statisticKey", "stat" + i);
            // Four strokes and no pickup on each of indexes 0 to 16.
            result.put("scores", Collections.singletonMap(uid, 4L));
            result.put("pickups", Collections.singletonMap(uid, false));
            FirebaseDatabase.getInstance().getReference("scorecards-results/" + id + "/" + i).setValue(result);
        }
        Host.idle();
        ScorecardActivity activity = Rounds.open(id).get();
        View v = Rounds.find(activity, CurrentHoleFragment.class).getView();
        // Advancing from the last hole is expected to open the summary rather than another hole.
        v.findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG));
        // The summary's right button confirms; the round is then expected under user-archive as
        // "scorecard", with statistics under users-statistics.
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals("scorecard", Host.read("user-archive/" + uid + "/" + id));
        assertNotNull(Host.read("users-statistics/" + uid));
        // the summary is taken off a second after the archive is written
        Host.idle();
        // the Scorecard tab's Status column: 4 on a par 4 with one stroke given is 1 under, not Stableford points
        String table = com.pelvovik.golfHubber.ui.main.tournament.Tournaments.texts(
                Rounds.find(activity, ScorecardTableFragment.class).getView()).replace('\n', '|');
        // Newlines become '|' so cells can be matched as one run. The table text is the failure
        // message, so a mismatch prints every cell.
        assertTrue(table, table.contains("|1|350|4|1|4|-1|2|350|4|2|4|-2|"));
    }

    /** A singles match, the owner red and rival1 blue: holes 1..played stored, the owner won the first `won` by a stroke. */
    private String match(int played, int won) {
        Map<String, Object> handicaps = new HashMap<>();
        handicaps.put(uid, 0.0);
        handicaps.put("rival1", 0.0);
        // Both players play off 0.0.
        String id = Rounds.seed(uid, ScorecardType.MATCHPLAY.getValue(), MatchplayFormat.SINGLE.getValue(), handicaps);
        FirebaseDatabase.getInstance().getReference("users/rival1").setValue(Map.of("type", 2L, "username", "rival1", "fullName", "Rival One"));
        // Two teams, both owned by uid: red on the left with the owner, blue with rival1.
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/matchPlayTeam").setValue(Arrays.asList(
                Map.of("name", "Team Red", "owner", uid, "players", Map.of(uid, true), "leftTeam", true),
                Map.of("name", "Team Blue", "owner", uid, "players", Map.of("rival1", true), "leftTeam", false)));
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/isMatchStrokePlay").setValue(true);
        for (int i = 0; i < played; i++) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", "" + i);
            result.put("statisticKey", "stat" + i);
            // The owner scores 3 on the first `won` indexes and 4 after, while rival1 scores 4 on
            // every index. For example, match(17, 1) wins hole 1 and halves holes 2 to 17, leaving
            // the owner one up.
            result.put("scores", Map.of(uid, i < won ? 3L : 4L, "rival1", 4L));
            result.put("pickups", Map.of(uid, false, "rival1", false));
            FirebaseDatabase.getInstance().getReference("scorecards-results/" + id + "/" + i).setValue(result);
        }
        Host.idle();
        return id;
    }

    /** Opens the round and plays the hole it stands on as a half. */
    private ScorecardActivity halveNextHole(String id) {
        // Returns the activity so callers can look up the summary or confirm on it.
        ScorecardActivity activity = Rounds.open(id).get();
        Rounds.find(activity, CurrentHoleFragment.class).getView().findViewById(R.id.ly_next_hole).performClick();
        Host.idle();
        return activity;
    }

    @Test
    public void matchWonOnTheLastHoleReadsOneUp() {
        // one up after 17, the 18th halved
        View summary = halveNextHole(match(17, 1)).getSupportFragmentManager()
                .findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG).getView();
        // One up after 17 plus a halved 18th leaves the owner one up. The red line reads 1UP, and
        // the win score and by-hole texts together read 1 UP.
        assertEquals("1UP", ((TextView) summary.findViewById(R.id.playerInfoRedAsTv)).getText().toString());
        assertEquals("1 UP", (((TextView) summary.findViewById(R.id.winScoreTv)).getText() + ""
                + ((TextView) summary.findViewById(R.id.winByHoleTv)).getText()).trim());
    }

    @Test
    public void nineHoleMatchOnTheBackNineShowsItsHoles() {
        // a nine-hole match on holes 10..18: holes 10..17 halved, the 18th halved on the summary's way in
        String id = match(0, 0);
        // Makes the round nine holes on the back nine, starting at 10. The results written next
        // sit at indexes 9 to 16, holes 10 to 17.
        FirebaseDatabase.getInstance().getReference("scorecards/" + id).updateChildren(
                Map.of("holesCount", 9L, "holesPart", (long) HolesPartType.LAST9.getValue(), "startingHole", 10L));
        for (int i = 9; i < 17; i++) {
            FirebaseDatabase.getInstance().getReference("scorecards-results/" + id + "/" + i).setValue(Map.of(
                    "id", "" + i, "statisticKey", "stat" + i,
                    "scores", Map.of(uid, 4L, "rival1", 4L), "pickups", Map.of(uid, false, "rival1", false)));
        }
        Host.idle();
        View summary = halveNextHole(id).getSupportFragmentManager()
                .findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG).getView();
        String table = Tournaments.texts(summary.findViewById(R.id.rv_sc_table_bottom)).replace('\n', '|');
        // The bottom table is expected to begin with the header and hole 10, and to include hole
        // 18.
        assertTrue(table, table.startsWith("Holes|10|") && table.contains("|18|"));
    }

    @Test
    public void holesLeftAfterAnEarlyWinAreStoredAtTheirOwnPar() {
        // three up with three to play; the 16th halved decides it and the 17th and 18th are filled in
        String id = match(15, 3);
        // Index 17 is hole 18; par 5 there shows whether filled-in holes take each hole's own par.
        FirebaseDatabase.getInstance().getReference("scorecards-course/" + id + "/17/par").setValue(5L);
        Host.idle();
        // match(15, 3) wins holes 1 to 3 and halves 4 to 15, so the owner is three up with three
        // left. Halving hole 16 leaves three up with two to play, which decides the match.
        ScorecardActivity activity = halveNextHole(id);
        activity.findViewById(R.id.bt_right).performClick();
        Host.idle();
        assertEquals(4L, Host.read("scorecards-results/" + id + "/16/scores/" + uid));
        // Holes 17 and 18 (indexes 16 and 17) are expected stored at par: 4 for index 16 and the 5
        // set above for index 17.
        assertEquals(5L, Host.read("scorecards-results/" + id + "/17/scores/" + uid));
    }
}
