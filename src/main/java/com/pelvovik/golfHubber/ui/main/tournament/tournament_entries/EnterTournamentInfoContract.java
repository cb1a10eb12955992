/*
 * Declares the presenter, view and interactor roles for the tournament entries screen, plus nested
 * Callbacks through which interactor results are reported. Presenter and Interactor share many
 * method names, and Callbacks mirrors most View methods. The adapter in this package uses the
 * Interactor directly for follow lookups and follow changes.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.ArrayList;

public class EnterTournamentInfoContract {

    /**
     * Screen-facing actions; each one returns nothing, so any result has to come back through
     * callbacks.
     */
    interface Presenter extends BasePresenter {
        void removeListeners();

        void followTournament(String tournamentId, String uId);

        void unfollowTournament(String tournamentId, String uId);

        /**
         * Enter the tournament by currently logged in user
         *
         * @param tournamentId
         */
        void enterTournament(String tournamentId);

        void isEnterTournament(String tournamentID);

        void getFollowingInfo(String tournamentID, String userId);

        void getTournamentOffer(String tournamentId, String uId);

        void isTeamCreated(String tournamentId, String userId);
    }

    /**
     * The view is typed with the presenter of TournamentDetailsContract, not the Presenter
     * declared above.
     */
    interface View extends BaseView<TournamentDetailsContract.Presenter> {
        void onGetEnteredUserInTournament(ArrayList<Profile> enteredTournamentList, ArrayList<TournamentTeams> teamList);

        /**
         * Match-play variant of the entrants callback. It also carries the team flag and an
         * Interactor, which are the values the adapter takes through setMatchPlayTeam and its
         * constructor.
         */
        void onGetEnteredUserInTournamentMatchPlay(ArrayList<Profile> enteredTournamentList, ArrayList<TournamentTeams> teamList, boolean isMatchPlayTeam, Interactor interactor);

        void isFollow(boolean isFollow);

        void onExitTournamentSucess();

        void onExitTournamentError(String message);

        void isEnterTournament(boolean isEnter);

        void showMessage(String message, boolean isError);

        /**
         * Tournament started callback
         *
         * @param startedCallBack
         */
        void startedTournamentCallBack(boolean startedCallBack);

        void getTournamentOffer(Offer offer);
    }

    /**
     * Public, unlike the other two roles, so code outside this package can use it; the adapter
     * calls isfollowUser, followUser and unfollowUser on it.
     */
    public interface Interactor {
        /**
         * method to get users entered in the tournament
         *
         * @param tournamentId
         */
        void fetchEnteredUserTournamentList(String tournamentId, boolean myCurrentTournament);

        /**
         * Method to retrieve the tournament register user list
         *
         * @param tournamentId
         * @param myTournamentInteractor
         * @param callbacks
         */
        void fetchTournamentRegisterUserList(String tournamentId, boolean myTournamentInteractor, Interactor callbacks);

        /**
         * Tournament follow and unfollow take both the tournament id and a user id, whereas enter
         * and exit take only the tournament id.
         */
        void followTournament(String tournamentId, String uId);

        void unfollowTournament(String tournamentId, String uId);

        void fetchEnteredTeamTournamentList(String tournamentId);

        void fetchEteredTournamentMatchTeamList(String tournamentId);

        void enterTournament(String tournamentId);

        void exitTournament(String tournamentId);

        void isEnterTournament(String tournamentId);

        /**
         * method to get following info
         *
         * @param tournamentID
         * @param userId
         */
        void getFollowingInfo(String tournamentID, String userId);

        /**
         * Follow client by current user
         *
         * @param userId
         */
        void followUser(String userId);

        /**
         * unfollow client by current user
         *
         * @param userId
         */
        void unfollowUser(String userId);

        void removeListeners();

        /**
         * Answers through the given IsfriendFollowing instead of a return value; the adapter calls
         * it for each bind of another user's row and sets that row's follow icon from the answer.
         */
        void isfollowUser(String userId, IsfriendFollowing isfriendFollowing);

        void startedTournamentInteractor(String tournamentId, String userId);

        void fetchTournamentOffer(String tournamentID, String uId);

        /**
         * Results the Interactor reports back. Enter and exit have both success and error methods,
         * while tournament follow and unfollow have only error methods. Errors for enter, exit and
         * tournament start carry a message.
         */
        interface Callbacks {
            void startedTournamentCallBackPresent(boolean startedCallBack);

            void onGetEnteredUserInTournament(ArrayList<Profile> enteredTournamentList, ArrayList<TournamentTeams> teamList);

            /**
             * Same parameters as the View's match-play method, so an implementation can forward
             * the call unchanged.
             */
            void onGetEnteredUserInTournamentMatchPlay(ArrayList<Profile> enteredTournamentList, ArrayList<TournamentTeams> teamList, boolean isMatchPlayTeam, Interactor interactor);

            void onFollowTournamentError();

            void onUnfollowTournamentError();

            void onExitTournamentSucess();

            void onExitTournamentError(String message);

            void onEnterTournamentSucess();

            void onEnterTournamentError(String message);

            void onGetFollowingInfo(boolean isFollow);

            void isfollowUser(boolean isFollow);

            void isEnterTournament(boolean isEnter);

            void onGetOffer(Offer offer);

            void onGetOfferError();

            /**
             * showMessage for tournament started or not
             *
             * @param message
             * @param startedCallBack
             */
            void onStartInTournamentError(String message, boolean startedCallBack);
        }
    }
}
