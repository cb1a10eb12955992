/*
 * Robolectric tests that drive the tournament details screen the way a user reaches it. Each test
 * first calls registered to seed an active tournament t1 with the signed-in player already
 * entered, then calls enterCode to open t1 from the home list and pass its entry-code dialog, and
 * then taps onward. Results are checked on the fragment left on top, on the next activity started
 * from home, and on values that Host reads back at paths such as tournament-fixtures/t1/<uid>.
 * setUp resets Tournaments before every test and tearDown calls Rounds.close after it.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.Rounds;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.ui.main.tournament.groups.TournamentGroupsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTeamNameTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTypeTournamentFragment;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TournamentDetailsFragmentTest {

    /**
     * Set by enterCode, so it is null until that helper runs; tests then use it for every tap,
     * top-fragment lookup and started-activity check.
     */
    private HomeActivity home;
    /**
     * Set by registered; tests build their Host read paths from it only after calling that helper.
     */
    private String uid;

    @Before
    public void setUp() {
        // Runs before every test, ahead of anything the test seeds through Tournaments.
        Tournaments.reset();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never open a round, such as the entry-code
        // test.
        Rounds.close();
    }

    /** A registered player on an active tournament with the given fields; returns the player's uid. */
    private String registered(String username, Object... fields) {
        // Defaults: an individual tournament (team 0) whose start lies before Tournaments.NOW and
        // whose end lies after it, so the tournament is in progress during the test.
        Map<String, Object> t = Tournaments.map("team", 0L, "startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L);
        // Caller fields go in after the defaults, so passing team or type replaces the default
        // value rather than adding a second one.
        t.putAll(Tournaments.map(fields));
        // seed returns the player's uid, which is kept in the field for later path building.
        uid = Tournaments.seed(username, t);
        // Writes the same pair that registerThenUnregister expects a tap on Register to produce:
        // status 1 under user-tournaments and a true flag under tournaments/t1/enteries.
        Tournaments.put("user-tournaments/" + uid + "/t1", 1L, "tournaments/t1/enteries/" + uid, true);
        return uid;
    }

    /** Home → play → Tournaments, the tournament's row, then "Enter Code" with that code. */
    private Dialog enterCode(String code) {
        // Keeps the activity in the home field for later taps.
        home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        // For a registered player the info screen's bottom button raises the code dialog, which is
        // then taken as the latest dialog shown.
        Tournaments.tap(home, R.id.tv_bottom_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_other)).setText(code);
        // Submits, then idles, so the code check and any navigation it triggers finish before the
        // dialog is handed back; the dialog is returned even after success so a test can read its
        // error text.
        dialog.findViewById(R.id.tv_submit).performClick();
        Host.idle();
        return dialog;
    }

    @Test
    public void onlyTheRightCodeOpensTheDetails() {
        registered("tda");
        // The seeded tournament accepts 4321, the code every other test enters; 1111 must leave
        // the dialog open and showing the error text.
        Dialog dialog = enterCode("1111");
        assertEquals("In-correct code", ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_other)).setText("4321");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(Tournaments.top(home) instanceof TournamentDetailsFragment);
    }

    @Test
    public void startWritesTheEntryAndOpensTheRound() {
        registered("tdb");
        enterCode("4321");
        Tournaments.tap(home, R.id.startHoleTv);
        // The start-hole dialog's views carry no ids, so they are reached by position: child 1
        // holds the wheel, and the third child of child 0 is the control that confirms.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker holes = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        // A wheel's value is an index into its displayed labels, so the index of the label 10 is
        // looked up rather than setting 10 directly.
        holes.setValue(Arrays.asList(holes.getDisplayedValues()).indexOf("10"));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // With no type field seeded, the details bottom button opens
        // StableStrokeTournamentFragment, from which tv_start begins the round.
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof StableStrokeTournamentFragment);
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();

        assertEquals(ScorecardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Starting moves the status from 1 to 2 and writes the chosen hole and the player into
        // both tournament-players and tournament-fixtures.
        assertEquals(2L, Host.read("user-tournaments/" + uid + "/t1"));
        assertEquals(10L, Host.read("tournament-players/t1/" + uid + "/startHole"));
        assertEquals(true, Host.read("tournament-players/t1/" + uid + "/players/" + uid));
        assertEquals(true, Host.read("tournament-fixtures/t1/" + uid + "/players/" + uid));
    }

    @Test
    public void thePickedHandicapIsTheStartedEntrysHandicap() {
        registered("tde");
        enterCode("4321");
        Tournaments.tap(home, R.id.userHandicap);
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The handicap dialog has two wheels: the whole part first and the tenths second, so 15
        // and 3 together make 15.3.
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        NumberPicker whole = (NumberPicker) wheels.getChildAt(0), point = (NumberPicker) wheels.getChildAt(1);
        whole.setValue(Arrays.asList(whole.getDisplayedValues()).indexOf("15"));
        point.setValue(Arrays.asList(point.getDisplayedValues()).indexOf("3"));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("15.3", ((TextView) Tournaments.top(home).getView().findViewById(R.id.userHandicap)).getText().toString());
        Tournaments.tap(home, R.id.tv_bottom_btn);
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();

        assertEquals(2L, Host.read("user-tournaments/" + uid + "/t1"));
        // handicapsOriginal keeps the picked 15.3, while handicaps holds the whole number 15.
        assertEquals(15.3, ((Number) Host.read("tournament-fixtures/t1/" + uid + "/handicapsOriginal/" + uid)).doubleValue(), 0.01);
        assertEquals(15L, ((Number) Host.read("tournament-fixtures/t1/" + uid + "/handicaps/" + uid)).longValue());
    }

    @Test
    public void theHandicapPickerOpensOnThePlayersHandicap() {
        registered("tdg");
        // Stored before the details open; confirming without turning a wheel must keep 12.3, so
        // the picker has to start from the stored handicap.
        Tournaments.put("users/" + uid + "/handicap", 12.3);
        enterCode("4321");
        Tournaments.tap(home, R.id.userHandicap);
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("12.3", ((TextView) Tournaments.top(home).getView().findViewById(R.id.userHandicap)).getText().toString());
    }

    @Test
    public void matchPlayRedAgainstAnAddedOpponentStarts() {
        // type 2 sends the bottom button to MatchPlaySlopeTypeTournamentFragment, and btnReadTeam
        // then leads to the team-name screen.
        registered("tdc", "type", 2L);
        enterCode("4321");
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof MatchPlaySlopeTypeTournamentFragment);
        Fragment teams = Tournaments.tap(home, R.id.btnReadTeam);
        assertTrue(teams instanceof MatchPlaySlopeTeamNameTournamentFragment);
        RecyclerView blue = teams.getView().findViewById(R.id.blue_rv_players);
        // Tapping the first blue row, then Manually Add and Accept, is the path that adds Bob
        // Blue; the name must then appear in the team list.
        blue.getChildAt(0).performClick();
        Host.idle();
        Tournaments.tap(home, R.id.tv_manually_add_players);
        ((EditText) Tournaments.top(home).getView().findViewById(R.id.et_player_name_value)).setText("Bob Blue");
        Tournaments.tap(home, R.id.tv_accept_player);
        assertTrue(Tournaments.texts(teams.getView()).contains("Bob Blue"));
        teams.getView().findViewById(R.id.matchplayTeamContinueBtn).performClick();
        Host.settle();

        assertEquals(ScorecardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Object fixtures = Host.read("tournament-fixtures/t1");
        assertNotNull(fixtures);
        // The whole t1 fixtures tree is searched as text, because the key the opponent is stored
        // under is not known to the test.
        assertTrue(fixtures.toString(), fixtures.toString().contains("Bob Blue"));
        assertFalse(fixtures.toString().isEmpty());
    }

    @Test
    public void aMatchPlayTeamRemovedWhileOpenIsNoLongerTheUsersTeam() {
        registered("tdh", "type", 2L);
        // A fixture holding a matchPlayTeam entry is seeded and then deleted after the details are
        // already open; the bottom button must then go to the type picker, so the removal has to
        // be noticed live.
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("players", Tournaments.map(uid, true),
                "handicaps", Tournaments.map(uid, 12.0), "handicapsOriginal", Tournaments.map(uid, 12.0),
                "matchPlayTeam", Arrays.asList(Tournaments.map("leftTeam", true, "players", Tournaments.map(uid, true))),
                "startHole", 1L, "date", (double) Tournaments.NOW, "code", 4321L));
        enterCode("4321");
        Tournaments.put("tournament-fixtures/t1/" + uid, null);
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof MatchPlaySlopeTypeTournamentFragment);
    }

    @Test
    public void leavingTheDetailsStopsTheirTeamList() {
        // Team play with two players per team and a named fixture for the user.
        registered("tdj", "type", 1L, "teamPlay", 2L, "team", 1L, "playerPerTeam", 2L, "scoreTeamPlay", 2L);
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("name", "Oak Hawks", "players", Tournaments.map(uid, true),
                "startHole", 1L, "date", (double) Tournaments.NOW, "code", 4321L));
        enterCode("4321");
        home.onBackPressed();
        Fragment entries = Tournaments.top(home);
        // the team starts on a team-mate's phone
        Tournaments.put("tournament-fixtures/t1/" + uid + "/isEntered", true);
        // The details were left by going back; a later fixture change must not push any screen
        // over the entries fragment that was on top.
        Host.settle();
        assertEquals(entries, Tournaments.top(home));
    }

    @Test
    public void theGroupFixesTheStartHoleAndOpensItsPlayers() {
        registered("tdd", "isGroupCreated", true);
        // Group g1 places the user with p2 at hole 10; the details must show hole 10 with its
        // field disabled, along with the group name.
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("groups", Tournaments.map(uid, "g1"),
                        "players", Tournaments.map(uid, true), "handicaps", Tournaments.map(uid, 12.0),
                        "handicapsOriginal", Tournaments.map(uid, 12.0), "startHole", 10L, "date", Tournaments.NOW, "code", 4321L),
                "tournament-fixtures/t1/p2", Tournaments.map("players", Tournaments.map("p2", true), "handicaps", Tournaments.map("p2", 9.0),
                        "handicapsOriginal", Tournaments.map("p2", 9.0), "startHole", 10L,
                        "date", Tournaments.NOW, "code", 4321L),
                "users/p2", Tournaments.map("type", 2L, "firstName", "Dan", "lastName", "Player", "fullName", "Dan Player"),
                "tournament-groups/t1/g1", Tournaments.map("name", "Group A", "hole", 10L, "time", "09:30",
                        "players", Tournaments.map(uid, true, "p2", true), "teams", Tournaments.map(uid, true, "p2", true)));
        enterCode("4321");
        android.view.View details = Tournaments.top(home).getView();
        assertEquals("10", ((TextView) details.findViewById(R.id.startHoleTv)).getText().toString());
        assertFalse(details.findViewById(R.id.startHoleTv).isEnabled());
        assertEquals("Group A", ((TextView) details.findViewById(R.id.groupName)).getText().toString());

        Fragment group = Tournaments.tap(home, R.id.groupEntriesTv);
        assertTrue(group instanceof TournamentGroupsFragment);
        Tournaments.top(home);
        String shown = Tournaments.texts(group.getView());
        // Either name passes, so this proves only that the group list shows at least one of its
        // two players.
        assertTrue(shown, shown.contains("Dan Player") || shown.contains("Tdd Player"));
    }

    @Test
    public void aGroupOfOnePlayerShowsThatPlayer() {
        registered("tdg", "isGroupCreated", true);
        // The group's players and teams maps hold only the user; the match ignores case, so the
        // name is found whatever its capitalisation.
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("groups", Tournaments.map(uid, "g1"),
                        "players", Tournaments.map(uid, true), "handicaps", Tournaments.map(uid, 12.0),
                        "handicapsOriginal", Tournaments.map(uid, 12.0), "startHole", 10L, "date", Tournaments.NOW, "code", 4321L),
                "tournament-groups/t1/g1", Tournaments.map("name", "Group A", "hole", 10L, "time", "09:30",
                        "players", Tournaments.map(uid, true), "teams", Tournaments.map(uid, true)));
        enterCode("4321");
        Fragment group = Tournaments.tap(home, R.id.groupEntriesTv);
        Tournaments.top(home);
        String shown = Tournaments.texts(group.getView());
        assertTrue(shown, shown.toLowerCase().contains("tdg player"));
    }

    @Test
    public void aMatchPlayGroupListsItsPlayers() {
        registered("tdi", "type", 2L, "isGroupCreated", true);
        // Membership here comes from groupId on each fixture, and the group has a teams map but no
        // players map; both players must still be listed.
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("groupId", "g1",
                        "players", Tournaments.map(uid, true), "handicaps", Tournaments.map(uid, 12.0),
                        "handicapsOriginal", Tournaments.map(uid, 12.0), "startHole", 1L, "date", Tournaments.NOW, "code", 4321L),
                "tournament-fixtures/t1/p2", Tournaments.map("groupId", "g1", "players", Tournaments.map("p2", true),
                        "handicaps", Tournaments.map("p2", 9.0), "handicapsOriginal", Tournaments.map("p2", 9.0),
                        "startHole", 1L, "date", Tournaments.NOW, "code", 4321L),
                "users/p2", Tournaments.map("type", 2L, "firstName", "Dan", "lastName", "Player", "fullName", "Dan Player"),
                "tournament-groups/t1/g1", Tournaments.map("name", "Group A", "hole", 1L, "time", "09:30",
                        "teams", Tournaments.map(uid, true, "p2", true)));
        enterCode("4321");
        Fragment group = Tournaments.tap(home, R.id.groupEntriesTv);
        assertTrue(group instanceof TournamentGroupsFragment);
        Tournaments.top(home);
        String shown = Tournaments.texts(group.getView()).toLowerCase();
        assertTrue(shown, shown.contains("dan player") && shown.contains("tdi player"));
    }

    @Test
    public void aRegisteredTeamStartsUnderItsName() {
        // Team play with one manual mate m1; handicaps are stored as whole numbers and the
        // originals as decimals.
        registered("tdf", "type", 1L, "teamPlay", 2L, "team", 1L, "playerPerTeam", 2L, "scoreTeamPlay", 2L);
        Tournaments.put("tournament-fixtures/t1/" + uid, Tournaments.map("name", "Oak Hawks", "players", Tournaments.map(uid, true),
                "manual_players", Tournaments.map("m1", Tournaments.map("name", "Bob Mate", "handicap", 20L, "handicapOriginal", 20L, "isPro", false)),
                "handicaps", Tournaments.map(uid, 12L, "m1", 20L), "handicapsOriginal", Tournaments.map(uid, 12.0, "m1", 20.0),
                "tournamentHandicap", Tournaments.map(uid, 12.0, "m1", 20.0), "startHole", 1L, "date", (double) Tournaments.NOW, "code", 4321L));
        enterCode("4321");
        Fragment team = Tournaments.tap(home, R.id.tv_bottom_btn);
        // The team fragment shows the fixture's stored name before the round starts.
        assertEquals("Oak Hawks", ((TextView) team.getView().findViewById(R.id.teamName)).getText().toString());
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();
        // the name the leaderboard's TEAMS list reads for this team
        assertEquals("Oak Hawks", Host.read("tournament-players/t1/" + uid + "/name"));
        // the round's holes, as the club's tournament carries them
        for (int i = 0; i < 18; i++) Tournaments.put("tournaments-course/t1/" + i, Tournaments.map("par", 4L, "stroke", i + 1L, "yards", 350L));
        // Opens the ScorecardActivity that starting launched; tearDown's Rounds.close runs
        // afterwards.
        ScorecardActivity round = Rounds.open(shadowOf(home).getNextStartedActivity()).get();
        ((TabLayout) round.findViewById(R.id.tl_scorecard)).getTabAt(0).select();
        Host.idle();
        View teams = Rounds.find(round, LeaderboardFragment.class).getView().findViewById(R.id.rv_leaderboard_team);
        assertTrue(Tournaments.texts(teams), Tournaments.texts(teams).contains("Oak Hawks"));
    }
}
