/*
 * Declares the three roles behind the scorecard list screen. The interactor loads, searches and
 * removes scorecards, listens for new and removed ones, and reports back through its Callbacks.
 * The view calls the presenter for fetching, searching, clearing and removal. The view interface
 * covers what the screen must do: show progress and the empty-list notice, fill or extend the
 * list, add or remove single scorecards, and show messages.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.SortedSet;

public interface ScorecardsListContract {
    /**
     * Starting listeners, removing them and removing values are separate calls, so their pairing
     * and order are left to the caller.
     */
    interface Interactor {
        void getScorecards(String searchQuery);

        void searchScorecards(String searchQuery, List<Scorecard> scorecards);

        void removeListeners();

        void initNewScorecardListener();

        void initScorecardRemoveListener();

        void removeScorecard(Scorecard scorecardToRemove);

        void removeValuesAndListeners();

        /**
         * onScorecardsReceived carries the search query alongside the sorted results, so a
         * receiver can treat an empty query differently from a search.
         */
        interface Callbacks {
            void onScorecardsReceived(SortedSet<Scorecard> sortedScorecards, String searchQuery);

            void onSearchScorecardsReceived(List<Scorecard> scorecards);

            void onNewScorecardReceived(Scorecard scorecard);

            void onScorecardRemoved(String removedScorecardId);

            void onNoMoreScorecards();

            void onGetScorecardsError();
        }
    }

    interface Presenter extends BasePresenter {
        void fetchScorecards();

        void searchScorecards(String searchQuery);

        void clearScorecards();

        void removeScorecard(Scorecard scorecard);

        void cancelRequests();
    }

    interface View extends BaseView<Presenter> {
        void setProgressbarVisibility(boolean visible);

        void showNoScInfo(boolean show);

        void appendScorecards(SortedSet<Scorecard> searchResult, String searchQuery);

        void setScorecards(List<Scorecard> scorecards);

        void addNewScorecard(Scorecard newScorecard);

        void removeScorecard(String removedScorecardId);

        void showMessage(String message);

        void initPaginationListener();

        void clearText();
    }
}
