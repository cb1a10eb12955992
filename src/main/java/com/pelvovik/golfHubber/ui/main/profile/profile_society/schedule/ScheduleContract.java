/*
 * Declares the three roles of the schedule screen: the View shows tournaments, the empty state,
 * club follow status and errors; the Presenter fetches a user's tournaments and follows clubs; the
 * Interactor loads tournaments by key and reports through its Callbacks. removeListeners lets the
 * owner stop the interactor's listeners.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedSet;

/**
 * Groups the view, presenter and interactor roles of a society's schedule and results list.
 */
public interface ScheduleContract {

    interface View extends BaseView<Presenter> {

        void initPaginationListener();

        /**
         * The key is a String, the same type as the key given to Interactor.getTournaments and
         * returned by Callbacks.onItemsReceived.
         */
        void setTournaments(ArrayList<Tournament> tournaments, String tournamentKey);

        void showNoTournamentInfo(boolean isVisible);

        /**
         * A map from club id to followed flag, the same shape that
         * ScheduleAdapter.updateFollowClubs takes.
         */
        void onGetClubFollowStatus(HashMap<String, Boolean> clubFollowStatus);

        void showError(Throwable cause);
    }

    interface Presenter extends BasePresenter {

        void fetchUserTournaments();

        void followClub(String userId, String clubId);
    }

    interface Interactor {

        void getTournaments(String tournamentKey);

        void getTournamentKeys(String userId);

        void followClub(String userId, String clubId);

        void initUserTournamentsListener();

        void getFollowingInfo(String loggedInUserId, String userId);

        void removeListeners();

        interface Callbacks {

            void onEmptyTournamentsList();

            void onGetFollowingInfo(boolean isFollowing);

            void onGetClubFollowStatus(HashMap<String, Boolean> followClubStatus);

            /**
             * The tournaments arrive as a SortedSet, so their order is fixed by the set's
             * comparator, not by the order they were received.
             */
            void onItemsReceived(SortedSet<Tournament> tournaments, String tournamentKey);

            void onItemChanged(Tournament tournament);

            void onItemRemoved(Tournament tournament);

            void onError(Throwable cause);

            void onNoMoreTournaments();
        }
    }
}
