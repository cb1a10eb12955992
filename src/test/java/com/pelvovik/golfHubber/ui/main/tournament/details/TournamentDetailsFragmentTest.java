package com.pelvovik.golfHubber.ui.main.tournament.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.StableStrokeTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.Tournaments;
import com.pelvovik.golfHubber.ui.main.tournament.groups.TournamentGroupsFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTeamNameTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTypeTournamentFragment;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TournamentDetailsFragmentTest {

    private HomeActivity home;
    private String uid;

    @Before
    public void setUp() {
        Tournaments.reset();
    }

    /** A registered player on an active tournament with the given fields; returns the player's uid. */
    private String registered(String username, Object... fields) {
        Map<String, Object> t = Tournaments.map("team", 0L, "startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L);
        t.putAll(Tournaments.map(fields));
        uid = Tournaments.seed(username, t);
        Tournaments.put("user-tournaments/" + uid + "/t1", 1L, "tournaments/t1/enteries/" + uid, true);
        return uid;
    }

    /** Home → play → Tournaments, the tournament's row, then "Enter Code" with that code. */
    private Dialog enterCode(String code) {
        home = Tournaments.openList();
        Tournaments.tap(home, R.id.tournament_item);
        Tournaments.tap(home, R.id.tv_bottom_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_other)).setText(code);
        dialog.findViewById(R.id.tv_submit).performClick();
        Host.idle();
        return dialog;
    }

    @Test
    public void onlyTheRightCodeOpensTheDetails() {
        registered("tda");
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
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker holes = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        holes.setValue(Arrays.asList(holes.getDisplayedValues()).indexOf("10"));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof StableStrokeTournamentFragment);
        Tournaments.tap(home, R.id.tv_start);
        Host.settle();

        assertEquals(ScorecardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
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
        assertEquals(15.3, ((Number) Host.read("tournament-fixtures/t1/" + uid + "/handicapsOriginal/" + uid)).doubleValue(), 0.01);
        assertEquals(15L, ((Number) Host.read("tournament-fixtures/t1/" + uid + "/handicaps/" + uid)).longValue());
    }

    @Test
    public void matchPlayRedAgainstAnAddedOpponentStarts() {
        registered("tdc", "type", 2L);
        enterCode("4321");
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof MatchPlaySlopeTypeTournamentFragment);
        Fragment teams = Tournaments.tap(home, R.id.btnReadTeam);
        assertTrue(teams instanceof MatchPlaySlopeTeamNameTournamentFragment);
        RecyclerView blue = teams.getView().findViewById(R.id.blue_rv_players);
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
        assertTrue(fixtures.toString(), fixtures.toString().contains("Bob Blue"));
        assertFalse(fixtures.toString().isEmpty());
    }

    @Test
    public void theGroupFixesTheStartHoleAndOpensItsPlayers() {
        registered("tdd", "isGroupCreated", true);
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
        assertTrue(shown, shown.contains("Dan Player") || shown.contains("Tdd Player"));
    }
}
