/*
 * Robolectric tests of the tournament info screen that opens from a tournament's row before any
 * entry code: registering and watching, paying an entry offer, the entries list for individual,
 * team and match-play tournaments, and registering and renaming a team. Each test seeds t1 through
 * Tournaments.seed, which returns the signed-in player's uid, opens the screen with info(), acts
 * through Tournaments.tap, and checks screen text, the next started activity, or Host values.
 * Under user-tournaments/<uid>/t1 the tests expect 1 after Register, 3 after Watch and 0 after
 * undoing either.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TeamDetailActivity;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.TournamentInfoEntriesFragment;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterTournamentInfoFragmentTest {

    /**
     * Set by info(); every test calls info() before tapping anything.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Runs before every test, ahead of that test's seeding.
        Tournaments.reset();
    }

    /** Home → play → Tournaments, then the tournament's row. */
    private View info() {
        home = Tournaments.openList();
        Fragment info = Tournaments.tap(home, R.id.tournament_item);
        // Any test whose row leads somewhere other than EnterTournamentInfoFragment fails here,
        // before its own checks.
        assertTrue(info instanceof EnterTournamentInfoFragment);
        return info.getView();
    }

    private String tap(int id) {
        // Reads the same control's text back from the view of the fragment on top after the tap,
        // so a label that changes in place, such as Register to Registered, is seen.
        return ((TextView) Tournaments.tap(home, id).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsClubPlaceDateTextTeeAndType() {
        // With no fields given, the seeded defaults must produce all seven texts below.
        Tournaments.seed("eia", Collections.emptyMap());
        View info = info();
        String shown = Tournaments.texts(info);
        for (String text : new String[] {"Oak Club", "Leeds, Yorks, UK", "Starts in 1 day", "Bring your own balls",
                "Yellow", "Individual", "Stroke Play"})
            assertTrue(text + " in " + shown, shown.contains(text));
        // Register and Watch: two controls of a finger's height, side by side
        View register = info.findViewById(R.id.tv_bottom_btn), watch = info.findViewById(R.id.tv_bottom_follow_btn);
        // 40 dp converted to pixels with the display density; both buttons must be at least that
        // tall, and Register must end left of where Watch begins.
        float finger = 40 * info.getResources().getDisplayMetrics().density;
        assertTrue(register.getHeight() >= finger && watch.getHeight() >= finger && register.getRight() < watch.getLeft());
    }

    @Test
    public void registerThenUnregister() {
        String uid = Tournaments.seed("eib", Collections.emptyMap());
        info();
        // A first tap registers: status 1 plus a true flag under tournaments/t1/enteries.
        assertEquals("Registered", tap(R.id.tv_bottom_btn));
        assertEquals(1L, Host.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Host.read("tournaments/t1/enteries/" + uid));

        // A second tap undoes it: status 0, and the entry flag is removed rather than set to
        // false.
        assertEquals("Register", tap(R.id.tv_bottom_btn));
        assertEquals(0L, Host.read("user-tournaments/" + uid + "/t1"));
        assertNull(Host.read("tournaments/t1/enteries/" + uid));
    }

    @Test
    public void watchThenUnwatch() {
        String uid = Tournaments.seed("eic", Collections.emptyMap());
        info();
        // Watching writes status 3 and a followings flag; unwatching sets status 0 and removes the
        // flag.
        assertEquals("Watching", tap(R.id.tv_bottom_follow_btn));
        assertEquals(3L, Host.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Host.read("tournament-followings/t1/followings/" + uid));

        assertEquals("Watch", tap(R.id.tv_bottom_follow_btn));
        assertEquals(0L, Host.read("user-tournaments/" + uid + "/t1"));
        assertNull(Host.read("tournament-followings/t1/followings/" + uid));
    }

    @Test
    public void watchingAnActiveTournamentOpensItsLeaderboard() {
        // Seeded to be in progress, so watching also starts ScorecardActivity with
        // from_leader_board set to Yes.
        String uid = Tournaments.seed("eig", Tournaments.map("startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L));
        info();
        Tournaments.tap(home, R.id.tv_bottom_follow_btn);
        assertEquals(3L, Host.read("user-tournaments/" + uid + "/t1"));
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(ScorecardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("Yes", board.getStringExtra("from_leader_board"));
    }

    @Test
    public void theOfferIsPaidThroughTheStore() {
        Map<String, Object> offer = Tournaments.map("offerName", "Entry fee", "offerPrice", 25.0, "sellingPrice", 25.0,
                "isStockUnlimited", true, "status", 1L);
        // offerId and offerOwnerId point at user-offers/club1/o1, which is seeded in the same
        // call.
        String uid = Tournaments.seed("eid", Tournaments.map("offerId", "o1", "offerOwnerId", "club1", "mapWithEvent", 1L),
                "user-offers/club1/o1", offer);
        info();
        // The label carries the offer's 25.0 price; the tap starts OfferDetailsActivity with
        // isFromTournament set.
        assertEquals("Pay-£25.0", tap(R.id.tv_bottom_paid_btn));
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isFromTournament", false));

        // The store's PaymentActivity leaves this mark on a paid order (TournamentReviewOrderActivityTest), then the info returns.
        SharedPreferencesUtils.putBoolean(home, "payment status for voucher", true);
        // Pausing and resuming runs the info screen's resume path, where the stored mark must turn
        // into Paid and a registration with status 1.
        Tournaments.shown.pause().resume();
        View info = Tournaments.top(home).getView();
        assertEquals("Paid", ((TextView) info.findViewById(R.id.tv_bottom_paid_btn)).getText().toString());
        assertEquals("Registered", ((TextView) info.findViewById(R.id.tv_bottom_btn)).getText().toString());
        assertEquals(1L, Host.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Host.read("tournaments/t1/enteries/" + uid));
    }

    @Test
    public void entriesListThePlayersWithHandicapsAndFollowOne() {
        // p2 is already entered and has a user record with handicap 9.
        String uid = Tournaments.seed("eie", Tournaments.map("enteries", Tournaments.map("p2", true)),
                "users/p2", Tournaments.map("type", 2L, "firstName", "Dan", "lastName", "Player", "fullName", "Dan Player", "handicap", 9.0));
        info();
        // Registers first, so the list must show the user alongside p2.
        tap(R.id.tv_bottom_btn);
        Fragment entries = Tournaments.tap(home, R.id.tournamentEntries);
        assertTrue(entries instanceof TournamentInfoEntriesFragment);
        Tournaments.top(home);
        String shown = Tournaments.texts(entries.getView());
        // The seeded user is expected to show as Eie Player with handicap 12.
        assertTrue(shown, shown.contains("Eie Player") && shown.contains("Your handicap: 12") && shown.contains("Dan Player"));

        RecyclerView players = entries.getView().findViewById(R.id.rv_players);
        // Rows are matched by name because their order is not fixed; rows without a tv_fullname
        // view are skipped.
        for (int i = 0; i < players.getChildCount(); i++) {
            TextView name = players.getChildAt(i).findViewById(R.id.tv_fullname);
            if (name != null && name.getText().toString().equals("Dan Player"))
                players.getChildAt(i).findViewById(R.id.fl_follow_unfollow).performClick();
        }
        Host.idle();
        // Following writes both directions: under the user's followings and under p2's followers.
        assertEquals(true, Host.read("user-followings/" + uid + "/followings/p2"));
        assertEquals(true, Host.read("user-followers/p2/followers/" + uid));
    }

    @Test
    public void aPlayerWhoLeavesDropsOutOfTheEntries() {
        Tournaments.seed("eil", Tournaments.map("enteries", Tournaments.map("p2", true)),
                "users/p2", Tournaments.map("type", 2L, "fullName", "Dan Player", "handicap", 9.0));
        info();
        tap(R.id.tv_bottom_btn);
        Fragment entries = Tournaments.tap(home, R.id.tournamentEntries);
        assertTrue(Tournaments.texts(entries.getView()).contains("Dan Player"));
        // Removing p2's entry while the list is open must update the list without reopening it.
        Tournaments.put("tournaments/t1/enteries/p2", null);
        String shown = Tournaments.texts(Tournaments.top(home).getView());
        assertTrue(shown, shown.contains("Eil Player") && !shown.contains("Dan Player"));
    }

    @Test
    public void teamEntriesListEveryTeamWithTheOwnTeamsMembers() {
        // Team play with isFixtureShow set, so the entries are listed per team fixture.
        String uid = Tournaments.seed("eij", Tournaments.map("teamPlay", 2L, "team", 1L, "playerPerTeam", 2L, "scoreTeamPlay", 2L,
                "isFixtureShow", true));
        // Both players are registered, each with a team fixture: Oak Hawks holds the user and
        // manual mate m1 at hole 1, and Oak Eagles holds p2 at hole 10.
        Tournaments.put("user-tournaments/" + uid + "/t1", 1L, "tournaments/t1/enteries/" + uid, true, "tournaments/t1/enteries/p2", true,
                "tournament-fixtures/t1/" + uid, Tournaments.map("name", "Oak Hawks", "players", Tournaments.map(uid, true, "m1", true),
                        "manual_players", Tournaments.map("m1", Tournaments.map("name", "Bob Mate", "handicap", 20L, "handicapOriginal", 20L, "isPro", false)),
                        "handicaps", Tournaments.map(uid, 12L, "m1", 20L), "handicapsOriginal", Tournaments.map(uid, 12.0, "m1", 20.0),
                        "tournamentHandicap", Tournaments.map(uid, 12.0, "m1", 20.0),
                        "startHole", 1L, "date", (double) Tournaments.NOW),
                "tournament-fixtures/t1/p2", Tournaments.map("name", "Oak Eagles", "players", Tournaments.map("p2", true),
                        "handicaps", Tournaments.map("p2", 9L), "handicapsOriginal", Tournaments.map("p2", 9.0), "tournamentHandicap", Tournaments.map("p2", 9.0),
                        "startHole", 10L, "date", (double) Tournaments.NOW));
        info();
        Fragment entries = Tournaments.tap(home, R.id.tournamentEntries);
        assertTrue(entries instanceof TournamentInfoEntriesFragment);
        Tournaments.top(home);
        String shown = Tournaments.texts(entries.getView());
        // The newlines in the joined text tie a label to the line under it, for example Oak Hawks
        // followed by Hole 1, and each member followed by their handicap.
        assertTrue(shown, shown.contains("Tournament Team\n") && shown.contains("Oak Eagles\n") && shown.contains("Oak Hawks\nHole 1,"));
        assertTrue(shown, shown.contains("Bob Mate\n20") && shown.contains("Eij Player\n12"));
    }

    @Test
    public void matchPlayEntryKeepsTheHandicapAndTheEntriesChangeIt() {
        // Match play (type 2) for an individual, with organizerType 0.
        String uid = Tournaments.seed("eih", Tournaments.map("type", 2L, "team", 0L, "organizerType", 0L));
        info();
        assertEquals("Registered", tap(R.id.tv_bottom_btn));
        // Match-play registration also stores the handicap, 12 for this seed, under
        // matchplay-enteries next to the usual entry flag.
        assertEquals(12.0, ((Number) Host.read("tournaments/t1/matchplay-enteries/" + uid)).doubleValue(), 0.01);
        assertEquals(true, Host.read("tournaments/t1/enteries/" + uid));

        View entries = Tournaments.tap(home, R.id.tournamentEntries).getView();
        Tournaments.top(home);
        RecyclerView players = entries.findViewById(R.id.matchPlayEntryRv);
        for (int i = 0; i < players.getChildCount(); i++) {
            TextView name = players.getChildAt(i).findViewById(R.id.tv_fullname);
            if (name != null && name.getText().toString().equals("Eih Player"))
                players.getChildAt(i).findViewById(R.id.tv_handicap).performClick();
        }
        Host.idle();
        // The handicap picker is a DialogFragment found by its tag; its wheels are reached through
        // its dialog.
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(HandicapPickerDialog.TAG);
        NumberPicker wheel = picker.getDialog().findViewById(R.id.nb_first);
        // The first wheel is set to the index of the label 9 and the second to value 0, after
        // which 9.0 must be written back.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf("9"));
        ((NumberPicker) picker.getDialog().findViewById(R.id.nb_second)).setValue(0);
        picker.getDialog().findViewById(R.id.btn_handicap_ok).performClick();
        Host.idle();
        assertEquals(9.0, ((Number) Host.read("tournaments/t1/matchplay-enteries/" + uid)).doubleValue(), 0.01);
    }

    @Test
    public void aCompanyAmongTheMatchPlayEntriesStillListsThem() {
        // A type 5 user among the match-play entries must not stop the list from showing the
        // registered player.
        Tournaments.seed("ein", Tournaments.map("type", 2L, "team", 0L, "organizerType", 0L, "matchplay-enteries", Tournaments.map("co5", 10.0)),
                "users/co5", Tournaments.map("type", 5L, "fullName", "Oak Company"));
        info();
        tap(R.id.tv_bottom_btn);
        View entries = Tournaments.tap(home, R.id.tournamentEntries).getView();
        Tournaments.top(home);
        String shown = Tournaments.texts(entries.findViewById(R.id.matchPlayEntryRv));
        assertTrue(shown, shown.contains("Ein Player"));
    }

    @Test
    public void anOrganiserOutsideTheFixtureOpensAPlayersHandicap() {
        String uid = Tournaments.seed("eim", Tournaments.map("type", 2L, "team", 0L, "organizerType", 0L, "isFixtureShow", true));
        // The user owns both matchPlayTeam sides but is not among the fixture's players; m1, on
        // the left, has handicap 10 and tournamentHandicap 20.
        Tournaments.put("tournaments/t1/enteries/" + uid, true, "tournament-fixtures/t1/" + uid, Tournaments.map("players", Tournaments.map("m1", true, "m2", true),
                "manual_players", Tournaments.map("m1", Tournaments.map("name", "Ann Red", "handicap", 10L, "isPro", false),
                        "m2", Tournaments.map("name", "Bob Blue", "handicap", 0L, "isPro", false)),
                "handicaps", Tournaments.map("m1", 10L, "m2", 0L), "tournamentHandicap", Tournaments.map("m1", 20.0, "m2", 10.0),
                "matchPlayTeam", java.util.Arrays.asList(Tournaments.map("owner", uid, "leftTeam", true, "players", Tournaments.map("m1", true)),
                        Tournaments.map("owner", uid, "leftTeam", false, "players", Tournaments.map("m2", true)))));
        info();
        View entries = Tournaments.tap(home, R.id.tournamentEntries).getView();
        Tournaments.top(home);
        entries.findViewById(R.id.handiPlayerLeft).performClick();
        Host.idle();
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(HandicapPickerDialog.TAG);
        NumberPicker wheel = picker.getDialog().findViewById(R.id.nb_first);
        // The value minus the minimum gives the index of the label shown; expecting 20 means the
        // picker opens on tournamentHandicap rather than handicaps.
        assertEquals("20", wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()]);
    }

    @Test
    public void aMatchPlayTeamEnteredWithoutHandicapsStillOpens() {
        // team registration writes no handicaps map for a match-play team's registered players
        Tournaments.seed("eik", Tournaments.map("type", 2L, "team", 0L, "organizerType", 2L),
                "users/p2", Tournaments.map("type", 2L, "firstName", "Dan", "lastName", "Player", "fullName", "Dan Player", "handicap", 9.0),
                "tournament-fixtures/t1/p2", Tournaments.map("name", "Oak Eagles", "players", Tournaments.map("p2", true),
                        "handicapsOriginal", Tournaments.map("p2", 9.0), "tournamentHandicap", Tournaments.map("p2", 9.0)));
        // Both the info screen and the entries must open even though the fixture has no handicaps
        // map.
        String shown = Tournaments.texts(info());
        assertTrue(shown, shown.contains("Oak Club"));
        assertTrue(Tournaments.tap(home, R.id.tournamentEntries) instanceof TournamentInfoEntriesFragment);
    }

    @Test
    public void registerATeamNamedThroughTeamDetailsThenEditIt() {
        // Team play with two players per team; the user registers through the team screen instead
        // of a single tap.
        String uid = Tournaments.seed("Eif", Tournaments.map("teamPlay", 2L, "team", 1L, "playerPerTeam", 2L, "scoreTeamPlay", 2L));
        info();
        Fragment team = Tournaments.tap(home, R.id.tv_bottom_btn);
        assertTrue(team instanceof StableStrokeTournamentFragment);
        ((RecyclerView) team.getView().findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        Host.idle();
        Tournaments.tap(home, R.id.tv_manually_add_players);
        View manual = Tournaments.top(home).getView();
        ((EditText) manual.findViewById(R.id.et_player_name_value)).setText("Bob Mate");
        ((EditText) manual.findViewById(R.id.tvEmailEd)).setText("bob@example.com");
        Tournaments.tap(home, R.id.tv_accept_player);
        team.getView().findViewById(R.id.teamEditTv).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), edit.getComponent().getClassName());
        // The result of TeamDetailActivity is delivered by hand; its teamName must become the
        // fixture name when the team starts.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("teamName", "Oak Eagles"));
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();

        // Registering a team keeps status 1, whereas starting a round from the details writes 2.
        assertEquals(1L, Host.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Host.read("tournaments/t1/enteries/" + uid));
        assertEquals("Oak Eagles", Host.read("tournament-fixtures/t1/" + uid + "/name"));
        assertEquals(true, Host.read("tournament-fixtures/t1/" + uid + "/players/" + uid));
        String manuals = String.valueOf(Host.read("tournament-fixtures/t1/" + uid + "/manual_players"));
        assertTrue(manuals, manuals.contains("Bob Mate"));

        Fragment info = Tournaments.top(home);
        assertTrue(info instanceof EnterTournamentInfoFragment);
        // With the info screen on top again, Edit Team must return to the team fragment for a
        // second round of edits.
        info.getView().findViewById(R.id.tv_edit_team).performClick();
        Host.idle();
        team = Tournaments.top(home);
        assertTrue(team instanceof StableStrokeTournamentFragment);
        team.getView().findViewById(R.id.teamEditTv).performClick();
        edit = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("teamName", "Oak Hawks"));
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();
        // Renaming rewrites the name and keeps the manual player saved earlier.
        assertEquals("Oak Hawks", Host.read("tournament-fixtures/t1/" + uid + "/name"));
        assertTrue(String.valueOf(Host.read("tournament-fixtures/t1/" + uid + "/manual_players")).contains("Bob Mate"));
    }
}
