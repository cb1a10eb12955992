/*
 * Sets out the roles of the tournament list screen: a View that shows tournaments, a progress bar,
 * errors or an empty notice; a Presenter that fetches, searches or handles an empty list; and an
 * Interactor that loads tournament keys and tournaments per user or search query. The Interactor
 * reports back through Callbacks with whole result sets, single changes or removals, follow state,
 * profile updates, errors and an end-of-results signal.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.SortedSet;

public interface TournamentContract {

    interface View extends BaseView<Presenter> {
        void setProgressbarVisibility(boolean isVisibile);

        /**
         * Takes an ArrayList, while Callbacks delivers a SortedSet, so results are converted
         * between the two on their way to the view.
         */
        void setTournaments(ArrayList<Tournament> tournaments);

        void showError(Throwable cause);

        void initPaginationListener();
        void showNoTournamentInfo(boolean isVisible);
    }

    interface Presenter extends BasePresenter {
        void fetchUserTournaments();
        void onEmptyTournamentsList();
        void searchTournament(String query);
    }

    interface Interactor {

        void getTournaments(String userId);
        void getTournamentKeys();
        /**
         * Overload that narrows the key lookup to a search query rather than the full set.
         */
        void getTournamentKeys(String searchQuery);
        void removeListeners();
        void initUserTournamentsListener();
        /**
         * Takes two user ids; the answer arrives through Callbacks.onGetFollowingInfo.
         */
        void getFollowingInfo(String loggedInUserId, String userId);


        interface Callbacks {
            void onItemsReceived(SortedSet<Tournament> tournaments);

            void onGetFollowingInfo(boolean isFollowing);
            void onError(Throwable cause);

            void onUserProfileUpdate(ProfileUser profileUser);

            /**
             * Signals that no further tournaments remain to be loaded.
             */
            void onNoMoreTournaments();

            void onItemChanged(Tournament tournament);

            void onItemRemoved(Tournament tournament);

        }
    }
}
