/*
 * Checks the round summary pages that stories show in each format: stroke play, match play
 * singles, Stableford teams and a team tournament, and also the team Out sum in two table
 * generators. The round helper writes one 9-hole, two-player round into a map of paths. The world,
 * story, open, page and shows helpers from StoriesFragmentTest turn that map into the shown
 * stories. Pages are found by their round name and checked by the text they show, and table
 * scrolls a summary's table so a row is laid out before its text is read.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.open;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.page;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.shows;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.story;
import static com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragmentTest.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.SinglesStableTeamStoryScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.ui.main.stories.team_summary.StoryTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.team_summary.TeamStoryScorecardTableGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryRoundSummaryFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** fred's 9-hole round with greg: par 4 holes, fred scores 4, greg 5; Red (fred) against Blue (greg). */
    private static void round(Map<String, Object> up, String node, String id, int type, int format) {
        // Every round field lives under node/id, and node sets the layout: scorecards carry names,
        // teams and original handicaps on the round itself, while tournaments get a team entry
        // under tournament-players.
        String r = node + "/" + id + "/";
        boolean tournament = node.equals("tournaments");
        up.put(r + "eventName", "Round " + id);
        up.put(r + "cid", "club1");
        up.put(r + "type", type);
        up.put(r + "holesCount", 9);
        up.put(r + "holesPart", 0);
        if (!tournament) {
            up.put(r + "name", "Round " + id);
            up.put(r + "uid", "friend1");
            up.put(r + "formatType", format);
            up.put(r + "startingHole", 1);
            up.put(r + "date", 1700000000L);
            // Stableford teams (BETTERBALLS) are written as stableFordTeams, match play sides as matchPlayTeam.
            String teams = format == 5 ? "stableFordTeams/" : "matchPlayTeam/";
            up.put(r + teams + "0/name", "Red");
            up.put(r + teams + "0/owner", "friend1");
            up.put(r + teams + "0/players/friend1", true);
            up.put(r + teams + "0/leftTeam", true);
            up.put(r + teams + "1/name", "Blue");
            up.put(r + teams + "1/owner", "friend1");
            up.put(r + teams + "1/players/friend2", true);
            up.put(r + teams + "1/leftTeam", false);
            up.put(r + "handicapsOriginal/friend1", 10.0);
            up.put(r + "handicapsOriginal/friend2", 12.0);
            if (format == 5) {
                // The team leaderboard gives the left side 20 and the right 17; the Stableford
                // team page is expected to show the 20.
                String team = r + "leaderboard/friend1/teamLeaderboard/";
                up.put(team + "leftTeamPlayer/friend1", true);
                up.put(team + "rightTeamPlayer/friend2", true);
                up.put(team + "leftTeamScore", 20);
                up.put(team + "rightTeamScore", 17);
                up.put(team + "holeNumber", 9);
                up.put(r + "leaderboard/friend1/friend2/nettoSum", 17);
            }
        } else {
            // A team entry (fred's team, open now); its leaderboard has a row per player and the "team" row.
            long now = System.currentTimeMillis() / 1000;
            up.put(r + "teamPlay", 2);
            up.put(r + "team", 1);
            up.put(r + "startDate", now - 3600);
            up.put(r + "endDate", now + 86400);
            // The team's players and handicaps are written below, under this tournament-players
            // entry rather than on the tournament itself.
            up.put("tournament-players/" + id + "/friend1/name", "Team Fred");
            up.put("tournament-players/" + id + "/friend1/startHole", 1);
            up.put("tournament-players/" + id + "/friend1/date", 1700000000L);
            up.put(r + "leaderboard/friend1/team/finished", false);
        }
        // For tt1 this prefix is tournament-players/tt1/friend1/, and for sc1 it is
        // scorecards/sc1/.
        String players = tournament ? "tournament-players/" + id + "/friend1/" : r;
        up.put(players + "players/friend1", true);
        up.put(players + "players/friend2", true);
        up.put(players + "handicaps/friend1", 10.0);
        up.put(players + "handicaps/friend2", 12.0);
        up.put(r + "leaderboard/friend1/friend1/nettoSum", 2);
        // Tournament results sit one level deeper, per entry: tournaments-results/tt1/friend1/
        // compared with scorecards-results/sc1/.
        String results = node + "-results/" + id + (tournament ? "/friend1/" : "/");
        // Holes and results are keyed from 0 (hole 1 is "0"), as the round screens write them.
        for (int h = 0; h < 9; h++) {
            up.put(node + "-course/" + id + "/" + h + "/par", 4);
            // The stroke index runs from 1 to 9 as h runs from 0 to 8.
            up.put(node + "-course/" + id + "/" + h + "/stroke", h + 1);
            up.put(results + h + "/scores/friend1", 4);
            up.put(results + h + "/scores/friend2", 5);
            up.put(results + h + "/pickups/friend1", false);
            up.put(results + h + "/pickups/friend2", false);
        }
        // Tournament rounds and scorecards are posted with different story kinds.
        story(up, "friend1", id, tournament ? 4 : 2);
    }

    /** The summary's table, scrolled to the row at pos. */
    private static RecyclerView table(Fragment summary, int pos) {
        RecyclerView table = summary.getView().findViewById(R.id.rv_sc_table_top);
        // A RecyclerView binds only rows near the visible part, so scrolling and idling first lets
        // the caller read text in the row at pos.
        table.scrollToPosition(pos);
        Host.idle();
        return table;
    }

    @Test
    public void liveRoundsShowTheirSummaryAndNextOpensTheRoundAsViewer() {
        Map<String, Object> up = world("rob");
        up.put("users/friend1/type", 2);
        up.put("users/friend1/username", "fred");
        up.put("users/friend2/type", 2);
        up.put("users/friend2/username", "greg");
        up.put("users/friend1/fullName", "fred stone");
        up.put("users/friend2/fullName", "greg hill");
        // The type and format arguments choose the page: sc1 and m1 differ only by type, and b1
        // uses format 5, so each should land on a different summary fragment.
        round(up, "scorecards", "sc1", 0, 0);
        round(up, "scorecards", "m1", 2, 0);
        round(up, "scorecards", "b1", 1, 5);
        round(up, "tournaments", "tt1", 0, 0);
        // Marks the second player's tournament leaderboard row as not finished, next to the team
        // row that round wrote.
        up.put("tournaments/tt1/leaderboard/friend1/friend2/finished", false);
        StoriesFragment stories = open(up, 0);
        Host.idle();

        Fragment matchPlay = page(stories, "Round m1");
        assertTrue(matchPlay instanceof StoryMatchPlaySinglesRoundSummaryFragment);
        assertTrue(shows(matchPlay.getView(), "10 Shots"));
        Fragment teams = page(stories, "Round b1");
        assertTrue(teams instanceof StoryStableTeamRoundSummaryFragment);
        assertTrue(shows(teams.getView(), "20"));
        // Row 2 of the team table must show the second player's stored lower-case full name with
        // each word capitalised.
        assertTrue(shows(table(teams, 2), "Greg Hill"));
        Fragment tt = page(stories, "Round tt1");
        assertTrue(tt instanceof StoryTeamRoundSummaryFragment);
        // The team's Out column: fred's net -1 is the team's score on each of the 9 holes.
        assertTrue(shows(table(tt, 9), "-9"));
        Fragment stroke = page(stories, "Round sc1");
        assertTrue(stroke instanceof StoryRoundSummaryFragment);
        assertTrue(shows(stroke.getView(), "Oak Club"));
        assertTrue(shows(stroke.getView(), "+2"));

        // The stroke page's next button must open the scorecard viewer for the round owner,
        // flagged as coming from a story.
        stroke.getView().findViewById(R.id.nextStoryBtn).performClick();
        Intent viewer = shadowOf(stories.getActivity()).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("sc1", viewer.getStringExtra("bundle_scorecard_id"));
        assertEquals("friend1", viewer.getStringExtra("Owner id"));
        assertTrue(viewer.getBooleanExtra("key to check for story view", false));
    }

    @Test
    public void teamTournamentWithLastHolesHiddenShowsItsTable() {
        Map<String, Object> up = world("rob");
        up.put("users/friend1/type", 2);
        up.put("users/friend2/type", 2);
        round(up, "tournaments", "tt1", 0, 0);
        // With the last-three-holes flag set, the team table must still show the same Out total of
        // -9.
        up.put("tournaments/tt1/isLast3ScoreHide", true);
        StoriesFragment stories = open(up, 0);
        Host.idle();

        Fragment tt = page(stories, "Round tt1");
        assertTrue(shows(table(tt, 9), "-9"));
    }

    @Test
    public void teamOutRowsAddEachPlayersStrokesOverTheHoles() {
        // Builds three hole rows by hand for a one-player team and checks the Out row without any
        // screen.
        Profile fred = new ProfileUser();
        fred.setId("friend1");
        ArrayList<Profile> team = new ArrayList<>(Collections.singletonList(fred));
        List<ScorecardTableItem> holes = new ArrayList<>();
        for (int strokes : new int[] {1, 2, 3}) {
            ScorecardTableItem hole = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
            hole.setmProfileList(team);
            // Only the stroke list differs between holes; score 4, points 2 and status 0 are the
            // same on each hole.
            hole.setmTeamscore(new ArrayList<>(Collections.singletonList(4)));
            hole.setmTeamscoreStroke(new ArrayList<>(Collections.singletonList(strokes)));
            hole.setmTeamSumPoints(new ArrayList<>(Collections.singletonList(2)));
            hole.setmTeamSumStatus(new ArrayList<>(Collections.singletonList(0)));
            holes.add(hole);
        }
        ScorecardTableItem out = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        out.setmProfileList(team);

        // Each generator gets init before its getTeamSum call.
        TeamStoryScorecardTableGenerator.init("friend1", new TreeMap<>(), true, 10f, RuntimeEnvironment.getApplication());
        // The Out stroke sum is 1 + 2 + 3 = 6 for the single player, and both generators must
        // produce the same list.
        assertEquals(Arrays.asList(6), TeamStoryScorecardTableGenerator.getTeamSum(out, holes, true, false, new ArrayList<>()).getmTeamScoreSumListStroke());
        SinglesStableTeamStoryScorecardTableGenerator.init("friend1", new TreeMap<>(), true, 10f, RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(6), SinglesStableTeamStoryScorecardTableGenerator.getTeamSum(out, holes, true, false, new ArrayList<>()).getmTeamScoreSumListStroke());
    }
}
