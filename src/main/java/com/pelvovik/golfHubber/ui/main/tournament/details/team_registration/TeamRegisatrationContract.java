/*
 * Defines the three roles of team registration: the Interactor loads registered players and enters
 * the tournament, returning results through its Callbacks; the View shows the user, team, pro
 * player and progress; the Presenter collects players and starts entry. The presenter implements
 * Callbacks and drives the View, while the View triggers submission through onBottomButtonClick.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.Set;

public interface TeamRegisatrationContract {

    interface Interactor {

        interface Callbacks {

            void setMyTeam(Profile profile, TournamentTeams tournamentTeams);

            void onGetTournamentPlayers(TournamentPlayers tournamentPlayers);

            void onEnterTournamentSucess();

            void onEnterTournamentError(String msg);

        }

        /**
         * Takes the whole Tournament along with the chosen players, the starting hole, handicap
         * value, pap value and matchplay pairs; completion is reported through
         * onEnterTournamentSucess or onEnterTournamentError.
         */
        void enterTournament(Tournament tournament, Bitmap logo, String password, Set<Profile> players, int holesPart, int handicapExtra, Integer pap, ArrayList<MatchPlayTeam> pairs);

        void getTournamentPlayers(String tournamentId, String userId);

    }

    interface View extends BaseView<Presenter> {

        void initView(ProfileUser user);

        void setProTeam(Profile proProfile);

        void setTeam(TournamentTeams tournamentTeams);

        void showHideProgress(boolean show);

        void showMessage(String msg, boolean finishActivity);

        /**
         * Unlike a plain on/off switch, it also receives the profile involved in the change.
         */
        void enableAddPlayerBtn(boolean enable, Profile profile);

        void addPlayerToList(Profile profile);

        void reverToolbar();

        void onSuccessRegister();

        void onFailedRegister();
    }

    interface Presenter extends BasePresenter {

        void setPlayer(Profile profile);

        void enterTournament(String password);

        Set<Profile> getmPlayersSet();

        void onBottomButtonClick(Bitmap logo, String password, ArrayList<MatchPlayTeam> team);

    }
}
