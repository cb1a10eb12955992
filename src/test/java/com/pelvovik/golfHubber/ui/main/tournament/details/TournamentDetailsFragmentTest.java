package com.pelvovik.golfHubber.ui.main.tournament.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTeamNameTournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.matchplay.MatchPlaySlopeTypeTournamentFragment;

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

    /** A registered player on an active tournament of the given type; its row, then "Enter Code" with that code. */
    private Dialog enterCode(long type, String code) {
        uid = Tournaments.seed("td" + type, Tournaments.map("type", type, "team", 0L,
                "startDate", Tournaments.NOW - 600, "endDate", Tournaments.NOW + 86400L));
        Tournaments.put("user-tournaments/" + uid + "/t1", 1L, "tournaments/t1/enteries/" + uid, true);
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
        Dialog dialog = enterCode(0L, "1111");
        assertEquals("In-correct code", ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_other)).setText("4321");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(Tournaments.top(home) instanceof TournamentDetailsFragment);
    }

    @Test
    public void startWritesTheEntryAndOpensTheRound() {
        enterCode(0L, "4321");
        assertTrue(Tournaments.tap(home, R.id.tv_bottom_btn) instanceof StableStrokeTournamentFragment);
        Tournaments.tap(home, R.id.tv_start);
        Host.idle();

        assertEquals(ScorecardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2L, Tournaments.read("user-tournaments/" + uid + "/t1"));
        assertEquals(true, Tournaments.read("tournament-players/t1/" + uid + "/players/" + uid));
        assertEquals(true, Tournaments.read("tournament-fixtures/t1/" + uid + "/players/" + uid));
    }

    @Test
    public void matchPlayRedAgainstAnAddedOpponentStarts() {
        enterCode(2L, "4321");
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
        Host.idle();
        Host.idle();

        assertEquals(ScorecardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Object fixtures = Tournaments.read("tournament-fixtures/t1");
        assertNotNull(fixtures);
        assertTrue(fixtures.toString(), fixtures.toString().contains("Bob Blue"));
        assertFalse(fixtures.toString().isEmpty());
    }
}
