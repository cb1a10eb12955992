/*
 * Plays stroke play and Stableford rounds through the Current Hole tab and checks what the
 * leaderboard, the table tab and the database hold afterwards. `setUp` signs in a user and stores
 * their full name, which `playTeamHole` later uses to find that user's row. `seedTeams` writes a
 * four-player team round with two teams and a team leaderboard. `playTeamHole` enters hole-1
 * strokes by name, then returns both the stored and the displayed team points. `bound` renders a
 * list position on demand, so tests can read leaderboard and table cells.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Rules of a running stroke play / Stableford round, played through the Current Hole tab. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardPresenterTest {

    /**
     * The owner's id, set fresh in each test's setUp.
     */
    private String uid;

    @Before
    public void setUp() {
        Host.reset();
        uid = Host.signedInUser("sp" + System.nanoTime() % 1000);
        // Becomes the displayed name "me Player", which `playTeamHole` matches in lower case as
        // "me player".
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/fullName").setValue("me Player");
        Host.idle();
    }

    @After
    public void tearDown() {
        // Destroys the round so the next test can open its own.
        Rounds.close();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        Host.idle();
    }

    /** The row (or column) the list shows at a position. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView rows, int position) {
        // Creates and binds a fresh holder rather than reading a laid-out child, so the position
        // does not need to be on screen. The unchecked cast only adapts the adapter's generic
        // type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        Host.idle();
        return holder.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void strokePlayPickUpTurnsTheTotalIntoNoReturn() {
        // A single-player round of type 0 and format 0, with the owner's handicap of 18 as the
        // only entry.
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ScorecardActivity activity = Rounds.open(id).get();
        View hole = Rounds.find(activity, CurrentHoleFragment.class).getView();
        // Moving on with no input stores hole 1 at its default of 4, as the recreation test
        // confirms.
        click(hole, R.id.ly_next_hole);
        // The pickup is set on hole 2, and moving on stores it.
        click(hole, R.id.rb_pickup);
        click(hole, R.id.ly_next_hole);
        assertEquals((long) Constants.STROKEPLAY_PICKUP_VALUE,
                Host.read("scorecards/" + id + "/leaderboard/" + uid + "/" + uid + "/nettoSum"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        Host.idle();
        RecyclerView board = Rounds.find(activity, LeaderboardFragment.class).getView().findViewById(R.id.rv_leaderboard);
        // Binds the leaderboard row at position 1, whose net cell must read "NR".
        assertEquals("NR", text(bound(board, 1), R.id.tv_net));

        pager.setCurrentItem(2, false);
        Host.idle();
        View table = ScorecardTableFragment.getInstance().getView();
        // the player's total above the table (the rows have status cells of their own)
        ViewGroup root = (ViewGroup) ((ViewGroup) table).getChildAt(0);
        View total = null;
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i).getId() == R.id.tv_status) total = root.getChildAt(i);
        assertEquals("NR", ((TextView) total).getText().toString());
        // the OUT column sums the front nine
        assertEquals("NR", text(bound(table.findViewById(R.id.rv_sc_table_top), 10), R.id.tv_status));
    }

    @Test
    public void roundRecreatedOnRotationShowsItsHoleAgain() {
        String id = Rounds.seed(uid, 0, 0, Collections.singletonMap(uid, 18.0));
        ActivityController<ScorecardActivity> round = Rounds.open(id);
        // The activity is recreated before any input. The next-hole click afterwards must still
        // store hole 1's default of 4 under key 0.
        round.recreate();
        Host.idle();
        click(Rounds.find(round.get(), CurrentHoleFragment.class).getView(), R.id.ly_next_hole);
        assertEquals(4L, Host.read("scorecards-results/" + id + "/0/scores/" + uid));
    }

    /** A Stableford team round as StablefordTeamFragment writes it: me and "mate" left, "opp1"/"opp2" right. */
    private String seedTeams(int format) {
        Map<String, Object> handicaps = new HashMap<>();
        // All four players have handicap 18, so each gets one stroke on every hole, including hole
        // 1 (stroke index 1).
        for (String p : new String[]{uid, "mate", "opp1", "opp2"}) handicaps.put(p, 18.0);
        // Type 1 and the caller's format: 5 in the better-ball test and 6 in the combined test.
        String id = Rounds.seed(uid, 1, format, handicaps);
        for (String p : new String[]{"mate", "opp1", "opp2"}) {
            Map<String, Object> user = new HashMap<>();
            user.put("type", 2L);
            user.put("username", p);
            user.put("firstName", p);
            user.put("lastName", "Player");
            user.put("fullName", p + " Player");
            FirebaseDatabase.getInstance().getReference("users/" + p).setValue(user);
        }
        // Each team's `players` map is reused as the team leaderboard's left and right players, so
        // both hold the same ids.
        Map<String, Object> red = team("Team A", uid, true, uid, "mate");
        Map<String, Object> blue = team("Team B", "opp1", false, "opp1", "opp2");
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/stableFordTeams").setValue(Arrays.asList(red, blue));
        Map<String, Object> teamBoard = new HashMap<>();
        teamBoard.put("finished", false);
        teamBoard.put("holeNumber", 1L);
        teamBoard.put("leftTeamPlayer", red.get("players"));
        teamBoard.put("rightTeamPlayer", blue.get("players"));
        // Seeded at hole 1 and unfinished, under the owner's leaderboard like the per-player
        // entries.
        FirebaseDatabase.getInstance().getReference("scorecards/" + id + "/leaderboard/" + uid + "/teamLeaderboard").setValue(teamBoard);
        Host.idle();
        return id;
    }

    private static Map<String, Object> team(String name, String owner, boolean left, String... players) {
        Map<String, Object> ids = new HashMap<>();
        for (String p : players) ids.put(p, true);
        Map<String, Object> team = new HashMap<>();
        team.put("name", name);
        team.put("owner", owner);
        team.put("leftTeam", left);
        team.put("players", ids);
        return team;
    }

    /**
     * Hole 1 (par 4, SI 1, handicap 18: one stroke): me 4 = 3 points, mate 6 = 1, opp1 5 = 2, opp2 7 = 0.
     * Returns the team points [left, right] stored on the leaderboard and shown on the team leaderboard.
     */
    private String[] playTeamHole(int format) {
        String id = seedTeams(format);
        ScorecardActivity activity = Rounds.open(id).get();
        View hole = Rounds.find(activity, CurrentHoleFragment.class).getView();
        Host.idle();
        // Keys are the lower-cased full names, so each row is found by the name it shows, whatever
        // order the rows come in.
        Map<String, Integer> strokes = new HashMap<>();
        strokes.put("me player", 4);
        strokes.put("mate player", 6);
        strokes.put("opp1 player", 5);
        strokes.put("opp2 player", 7);
        for (int row : new int[]{R.id.player1, R.id.player2, R.id.player3, R.id.player4}) {
            View player = hole.findViewById(row);
            // Each row starts at par 4 and every click adds one stroke. The owner gets no clicks,
            // "mate" 2, "opp1" 1 and "opp2" 3.
            for (int i = 4; i < strokes.get(text(player, R.id.tv_fullname).toLowerCase()); i++) click(player, R.id.iv_score_increase);
        }
        click(hole, R.id.ly_next_hole);
        String board = "scorecards/" + id + "/leaderboard/" + uid + "/teamLeaderboard/";
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        Host.idle();
        // Position 0 of the team list is read as the team leaderboard's top row.
        View top = bound(Rounds.find(activity, LeaderboardFragment.class).getView().findViewById(R.id.stableTeamRecycler), 0);
        // First element: the stored left and right scores. Second element: the shown points, both
        // formatted as "left/right".
        return new String[]{Host.read(board + "leftTeamScore") + "/" + Host.read(board + "rightTeamScore"),
                text(top, R.id.tvPoints1) + "/" + text(top, R.id.tvPoints2)};
    }

    @Test
    public void betterBallCountsTheBestPointsOfEachTeam() {
        // Best points per team: max(3, 1) = 3 on the left and max(2, 0) = 2 on the right.
        assertEquals(Arrays.asList("3/2", "3/2"), Arrays.asList(playTeamHole(5)));
    }

    @Test
    public void combinedCountsTheTwoBestPointsOfEachTeam() {
        // Two best points per team: 3 + 1 = 4 on the left and 2 + 0 = 2 on the right.
        assertEquals(Arrays.asList("4/2", "4/2"), Arrays.asList(playTeamHole(6)));
    }
}
