/*
 * Groups the interfaces for entering a tournament. The View shows entry status, follow state,
 * offers, exit results and entered players; the Presenter takes the view's requests; the
 * Interactor does the data work and reports back through its nested Callbacks. The adapter in this
 * package calls the Interactor directly for per-row follow status and for follow or unfollow
 * requests.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;

import java.util.ArrayList;

public class EnterTournamentInfoContract {

    interface View extends BaseView<TournamentDetailsContract.Presenter> {

        void isEnterTournament(boolean isEnter, Long entryFee);

        void showMessage(String msg, boolean needShow);

        void isFollow(boolean isFollow);

        void getTournamentOffer(Offer offer);

        void onExitTournamentError(String msg);

        void onExitTournamentSucess();

        void startedTournamentCallBack(boolean isStarted);

        /**
         * Delivers people and teams together, the same two lists the adapter's constructor takes.
         */
        void onGetEnteredUserInTournament(ArrayList<Profile> peopleList, ArrayList<TournamentTeams> teamList);
    }

    interface Presenter extends BasePresenter {

        void removeListeners();

        void isEnterTournament(String selectedUserId);

        void enterTournament(String u);

        void followTournament(String uid, String tournamentID);

        void unfollowTournament(String uid, String tournamentID);

        void isTeamCreated(String userId, String homeClub);

        void getFollowingInfo(String uid, String tournamentID);

        void getTournamentOffer(String tournamentID, String homeClubId);

        void enterTournament(String s, Double handicap);
    }

    interface Interactor {

        void enterTournament(String userId);

        void startedTournamentInteractor(String userId, String tournamentId);

        /**
         * Works like the one-argument enterTournament but also passes a handicap. The Presenter
         * has the matching pair.
         */
        void enterTournament(String userId, Double handicap);

        /**
         * Exit takes a tournament id plus a TournamentTeams entry, not a user id.
         */
        void exitTournament(String tournamentId, TournamentTeams team);

        void removeListeners();

        void isEnterTournament(String selectedUserId);

        void followTournament(String uid, String tournamentID);

        void unfollowTournament(String uid, String tournamentID);

        void getFollowingInfo(String u, String t);

        void fetchTournamentOffer(String string, String homeClub);

        void fetchEnteredUserTournamentList(String tournamentPushKey, boolean b);

        /**
         * Answers through the caller's IsfriendFollowing instead of Callbacks, so the adapter gets
         * each row's answer on that row's own callback.
         */
        void isfollowUser(String followingId, IsfriendFollowing callback);

        /**
         * The adapter's followUnfollow chooses between unfollowUser and followUser by the user's
         * following flag and never passes a null id.
         */
        void unfollowUser(String profileId);

        void followUser(String profileId);

        void fetchEnteredTeamTournamentList(String tournamentId);

        void fetchEnteredTournamentMatchTeamList(String tournamentId);

        interface Callbacks {

            void isEnterTournament(boolean isEnter, Long entryFee);

            void onEnterTournamentError(String s);

            void onEnterTournamentSucess();

            void onStartInTournamentError(String s, boolean isStarted);

            void startedTournamentCallBackPresent(boolean isStarted);

            void onFollowTournamentError();

            void onUnfollowTournamentError();

            void onGetFollowingInfo(boolean isFollow);

            /**
             * Has the same signature as View.onGetEnteredUserInTournament, so both lists can be
             * passed straight through.
             */
            void onGetEnteredUserInTournament(ArrayList<Profile> peopleList, ArrayList<TournamentTeams> teamList);

            void onGetOffer(Offer offer);

            void onGetOfferError();

            void onExitTournamentError(String s);

            void onExitTournamentSucess();

            void isfollowUser(boolean isfollow);
        }
    }
}
