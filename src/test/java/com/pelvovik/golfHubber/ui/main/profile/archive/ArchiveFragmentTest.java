/*
 * Drives the profile's Archive tab through the database and the home screen. Each test seeds
 * rounds or tournaments under scorecards/ and tournaments/, plus the user's user-archive/ node,
 * whose values name each entry's kind. It then opens the profile, switches the pager to its second
 * page, and taps the Scorecards or Tournaments button until the list holds the seeded count. It
 * does this because those details arrive from a background thread. The list is then measured and
 * laid out by hand so its rows exist as child views to read or tap. Asserts cover the started
 * round screen, database writes after a delete, search filtering, row order and the multi-round
 * list.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.ProfileHost;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveFragmentTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        // Needed because archive() and springAndWinterRows() open the home screen through
        // ProfileHost.home, which records it for close().
        ProfileHost.close();
    }

    /** The home screen on the signed-in user's profile, its Archive tab listing his archived scorecard (laid out). */
    private static HomeActivity archive(String me) {
        // sc1 and every round written by archived() name club1 as their cid, so club1 is written
        // first.
        ProfileHost.entity("club1", 1L, "Pine Club");
        // Day 0 makes sc1 the oldest round any test here adds, so it sorts last in the
        // newest-first list.
        archived(me, "sc1", "Sunday round", 0);
        HomeActivity home = ProfileHost.home();
        // Opens the signed-in user's own profile; page 1 of its pager is the Archive tab, as the
        // asserts that follow rely on.
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // the archive's details are read on the app's background thread: Scorecards is tapped until they are in
        RecyclerView archive = home.findViewById(R.id.rv_archive);
        // Only entries whose value is "scorecard" count. In multiRoundEventListsTheSeries the node
        // holds t1 = tournament and sc1 = scorecard, so rounds is 1; with sc1 and sc2 seeded it is
        // 2. The cast to Map holds because archived() has always written at least one child by
        // now.
        long rounds = ((Map<?, ?>) Host.read("user-archive/" + me)).values().stream().filter("scorecard"::equals).count();
        // At most 20 rounds of settling and tapping; if the count is still short after that, the
        // assert below fails the test instead of looping on. The null check covers the list before
        // any adapter is set.
        for (int i = 0; i < 20 && (archive.getAdapter() == null || archive.getAdapter().getItemCount() < rounds); i++) {
            Host.settle();
            home.findViewById(R.id.scorecardBtn).performClick();
            Host.idle();
        }
        assertEquals(rounds, (long) archive.getAdapter().getItemCount());
        // A RecyclerView creates child views only when laid out, so without this measure and
        // layout getChildAt would return null. EXACTLY 320 by 480 pixels gives the list a fixed
        // size of its own.
        archive.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        archive.layout(0, 0, 320, 480);
        return home;
    }

    /**
     * Writes one finished round played by me alone at club1 with a net score of 72, and marks it
     * "scorecard" in user-archive so the Archive tab lists it. The same id keys both the scorecard
     * and the archive entry.
     */
    private static void archived(String me, String id, String name, long day) {
        Map<String, Object> result = new HashMap<>();
        result.put("nettoSum", 72L);
        result.put("finished", true);
        Map<String, Object> sc = new HashMap<>();
        sc.put("name", name);
        sc.put("uid", me);
        sc.put("cid", "club1");
        sc.put("type", 0L);
        // Each day step adds 86400 seconds, so a round with a higher day is newer and is listed
        // earlier.
        sc.put("date", 1797472689L + 86400L * day);
        sc.put("players", Collections.singletonMap(me, true));
        // Keyed twice: first by the group's key, here the player's own uid since he played in his
        // own group, then by player.
        sc.put("leaderboard", Collections.singletonMap(me, Collections.singletonMap(me, result)));
        ProfileHost.db("scorecards/" + id).setValue(sc);
        // The "scorecard" marker is what archive() counts to know how many rows to wait for.
        ProfileHost.db("user-archive/" + me + "/" + id).setValue("scorecard");
    }

    @Test
    public void archivedScorecardOpensItsRound() {
        // Only sc1 is archived, so child 0 is its row; the click goes to the row's inner layout
        // cl_row_scorecard_item.
        HomeActivity home = archive(ProfileHost.user("ann"));
        ((RecyclerView) home.findViewById(R.id.rv_archive)).getChildAt(0).findViewById(R.id.cl_row_scorecard_item).performClick();
        Host.idle();
        // Robolectric records the intent the tap started, so the target and its extras can be
        // checked without launching ScorecardActivity.
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("sc1", round.getStringExtra("bundle_scorecard_id"));
        // getBooleanExtra defaults to false, so a missing extra fails this assert.
        assertEquals(true, round.getBooleanExtra("is from my archive", false));
    }

    @Test
    public void archivedRoundWithoutANetSumIsListedWithoutAStatus() {
        String me = ProfileHost.user("ann");
        archived(me, "sc2", "Monday round", 1);
        // Removed after archived() wrote it, so sc2 is finished yet has no nettoSum. It is done
        // before archive() opens the screen, so the list reads the edited round.
        ProfileHost.db("scorecards/sc2/leaderboard/" + me + "/" + me + "/nettoSum").removeValue();
        RecyclerView archive = archive(me).findViewById(R.id.rv_archive);
        // newest first: Monday's round is listed, with no status
        assertTrue(Tournaments.texts(archive.getChildAt(0)).startsWith("Monday round"));
        // INVISIBLE rather than GONE: the status view keeps its space in the row.
        assertEquals(View.INVISIBLE, archive.getChildAt(0).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void emptyMultiRoundTabSaysSo() {
        HomeActivity home = archive(ProfileHost.user("ann"));
        TextView noData = home.findViewById(R.id.noData);
        // The Scorecards tab holds sc1, so the empty message starts hidden; no multi-round data is
        // seeded, so switching tabs shows it.
        assertEquals(View.GONE, noData.getVisibility());
        home.findViewById(R.id.multiRoundBtn).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No multi-round events found", noData.getText().toString());
    }

    @Test
    public void longPressDeletesAnArchivedRoundAndItsStatistics() {
        String me = ProfileHost.user("ann");
        // Two statistics entries name sc1 and sc2. Deleting sc2 must remove only s2, whose
        // scorecard field matches, and leave s1.
        ProfileHost.db("users-statistics/" + me + "/s1/scorecard").setValue("sc1");
        ProfileHost.db("users-statistics/" + me + "/s2/scorecard").setValue("sc2");
        // With sc1 from archive(), the list holds three rounds in this order: Tuesday (day 2),
        // Monday (day 1), Sunday (day 0).
        archived(me, "sc2", "Monday round", 1);
        archived(me, "sc3", "Tuesday round", 2);
        HomeActivity home = archive(me);
        Host.settle(); // the loads that the taps on Scorecards started are all in
        RecyclerView archive = home.findViewById(R.id.rv_archive);
        // Laid out again at 1600 pixels high so all three rows can be children; the 480-pixel
        // layout in archive() may hold fewer.
        archive.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        archive.layout(0, 0, 320, 1600);
        // newest first: Monday's round sits between the other two
        assertTrue(Tournaments.texts(archive.getChildAt(1)).startsWith("Monday round"));
        // The long press on Monday's row selects it; the tap on the right-edge icon that follows
        // carries out the delete, as the asserts show.
        archive.getChildAt(1).findViewById(R.id.cl_row_scorecard_item).performLongClick();
        Host.idle();
        home.findViewById(R.id.iv_icon_right_edge).performClick();
        Host.settle();
        assertNull(Host.read("user-archive/" + me + "/sc2"));
        assertNull(Host.read("users-statistics/" + me + "/s2"));
        assertEquals("sc1", Host.read("users-statistics/" + me + "/s1/scorecard"));
        // Two rows remain: Tuesday and Sunday.
        assertEquals(2, archive.getAdapter().getItemCount());
        // the other rounds stay listed
        archive.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        archive.layout(0, 0, 320, 1600);
        // After the delete, Sunday moves up from the third row to the second, which the fresh
        // layout exposes as child 1.
        assertTrue(Tournaments.texts(archive.getChildAt(1)).startsWith("Sunday round"));
    }

    @Test
    public void searchFiltersTheArchivedRoundsEachTime() {
        String me = ProfileHost.user("ann");
        archived(me, "sc2", "Monday round", 1);
        HomeActivity home = archive(me);
        RecyclerView archive = home.findViewById(R.id.rv_archive);
        SearchView search = ((View) archive.getParent()).findViewById(R.id.sv_search);
        // Submit false changes only the query text, so the filtering seen here follows text
        // changes without a submitted search.
        search.setQuery("Mon", false);
        Host.settle();
        // "Mon" matches only Monday round, so one of the two rows remains.
        assertEquals(1, archive.getAdapter().getItemCount());
        search.setQuery("Sun", false);
        Host.settle();
        archive.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        archive.layout(0, 0, 320, 480);
        // "Sun" also leaves one row, and it is Sunday's, so the second query filters the full
        // list, not the one-row result of the first.
        assertEquals(1, archive.getAdapter().getItemCount());
        assertTrue(Tournaments.texts(archive.getChildAt(0)).startsWith("Sunday round"));
    }

    /**
     * Ann's tournament archive with Spring Open (newer: ann's own group, carl among its players) and Winter Cup
     * (older, with the given fields); returns the texts of the first two rows.
     */
    private static String springAndWinterRows(String me, Object... winterFields) {
        // carl is a type-2 user with a full name. His entry among t1's handicaps below is what
        // ties him to Spring Open, whose row the asserts search for Carl Player.
        ProfileHost.db("users/carl").setValue(Tournaments.map("type", 2L, "username", "carl", "firstName", "Carl",
                "lastName", "Player", "fullName", "Carl Player"));
        Map<String, Object> winter = Tournaments.tournament();
        // Winter Cup starts 30 days' worth of seconds before Tournaments.NOW and Spring Open one
        // day before, so Spring Open is newer and listed first.
        winter.putAll(Tournaments.map("eventName", "Winter Cup", "startDate", Tournaments.NOW - 30 * 86400L));
        // Applied last, so a caller's fields can add to or replace anything set above; with no
        // fields Winter Cup keeps only its name and date on top of the base map.
        winter.putAll(Tournaments.map(winterFields));
        Map<String, Object> spring = Tournaments.tournament();
        spring.putAll(Tournaments.map("startDate", Tournaments.NOW - 86400L,
                "leaderboard", Collections.singletonMap(me, Collections.singletonMap(me, Tournaments.map("nettoSum", 72L)))));
        ProfileHost.db("tournaments/t2").setValue(winter);
        ProfileHost.db("tournaments/t1").setValue(spring);
        // Handicaps under ann's entry in t1: 12.0 for ann and 10.0 for carl.
        ProfileHost.db("tournament-players/t1/" + me + "/handicaps").setValue(Tournaments.map(me, 12.0, "carl", 10.0));
        // Both entries are "tournament", so archive()'s scorecard count would be zero here. That
        // is why this helper waits for a count of 2 with the Tournaments button instead.
        ProfileHost.db("user-archive/" + me).setValue(Tournaments.map("t1", "tournament", "t2", "tournament"));
        HomeActivity home = ProfileHost.home();
        home.findViewById(R.id.ll_profile).performClick();
        Host.idle();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView archive = home.findViewById(R.id.rv_archive);
        // Same bounded polling as archive(), with a target of 2 rows and the Tournaments button.
        for (int i = 0; i < 20 && (archive.getAdapter() == null || archive.getAdapter().getItemCount() < 2); i++) {
            Host.settle();
            home.findViewById(R.id.tournamentBtn).performClick();
            Host.idle();
        }
        Host.settle();
        archive.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        archive.layout(0, 0, 320, 1600);
        // Joined with " / " so a regex can tell which row a text comes from: [^/]* in the asserts
        // keeps Carl Player inside the first row.
        return Tournaments.texts(archive.getChildAt(0)) + " / " + Tournaments.texts(archive.getChildAt(1));
    }

    @Test
    public void tournamentWithoutALeaderboardLeavesTheOtherTournamentsPlayersListed() {
        String me = ProfileHost.user("ann");
        // Winter Cup: no scores were entered, so it has no leaderboard
        String rows = springAndWinterRows(me);
        // Carl Player must follow Spring Open with no slash between, that is on the first row,
        // even though the older Winter Cup has no leaderboard.
        assertTrue(rows, rows.matches("(?s)Spring Open[^/]*Carl Player.*"));
    }

    @Test
    public void tournamentPlayedInAnotherPlayersGroupLeavesTheNextTournamentsPlayersListed() {
        String me = ProfileHost.user("ann");
        Map<String, Object> result = Tournaments.map("nettoSum", 72L);
        // Winter Cup: ann played in bob's group, so its leaderboard is keyed by bob
        String rows = springAndWinterRows(me, "leaderboard", Collections.singletonMap("bob", Tournaments.map("bob", result, me, result)));
        assertTrue(rows, rows.matches("(?s)Spring Open[^/]*Carl Player.*"));
    }

    @Test
    public void multiRoundEventListsTheSeries() {
        String me = ProfileHost.user("ann");
        Map<String, Object> round = Tournaments.tournament();
        // multiRoundId ties t1 to series m1, which lists t1 among its rounds, ann among its
        // entries, and her multi-round net sum.
        round.put("multiRoundId", "m1");
        ProfileHost.db("tournaments/t1").setValue(round);
        ProfileHost.db("multi-round/m1").setValue(Tournaments.map("name", "Summer Series", "tournamentsRound", Collections.singletonList("t1"),
                "enteries", Collections.singletonMap(me, true), "scoringFormat", 0L,
                "leaderboard", Collections.singletonMap(me, Tournaments.map("multiRoundNettoSum", 70L))));
        ProfileHost.db("user-archive/" + me + "/t1").setValue("tournament");
        // archive() also seeds sc1, and only that scorecard counts toward its wait, since t1 is
        // marked tournament.
        HomeActivity home = archive(me);
        home.findViewById(R.id.multiRoundBtn).performClick();
        Host.idle();
        RecyclerView series = home.findViewById(R.id.rv_archive_multi_round);
        // The row's top is its offset inside the list, and name.getBottom() is measured within the
        // row; their sum is the name's lower edge in list coordinates.
        View row = series.getChildAt(0);
        TextView name = row.findViewById(R.id.multiRoundName);
        assertEquals("Summer Series", name.getText().toString());
        // the series' name lies within the list's height as the profile lays it out on the phone
        assertTrue(row.getTop() + name.getBottom() <= series.getHeight());
    }
}
