/*
 * Declares the view, presenter and interactor roles for the followings search screen, plus the
 * callbacks through which the interactor returns results. Filtering here covers four profile
 * categories: amateurs, PGA, clubs and companies.
 */
package com.pelvovik.golfHubber.ui.main.follow.followings;

import androidx.appcompat.widget.SearchView;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface FollowingsContract {
    interface Presenter extends BasePresenter {
        /**
         * Starts a search, or fetches the next page, for the given query and category flags.
         */
        void getFollowings(String query, boolean amateursEnabled, boolean pgaEnabled, boolean clubsEnabled, boolean companyEnabled);

        void cancelRequests();
    }

    interface View extends BaseView<Presenter> {
        void updateResultsList(SortedSet<Profile> followingsSet);
        void finishedResults();
        void initSearchQueryListener();
        void initSearchView();
        void setProgressBarVisibility(boolean visible);
        void initPaginationListener();
        SearchView.OnQueryTextListener getSearchQueryListener();
        String getProfileId();
    }

    interface Interactor {
        /**
         * packNo selects which page of results to fetch; the presenter chooses it.
         */
        void getFollowings(String query, boolean amateursEnabled, boolean pgaEnabled, boolean clubsEnabled, boolean companyEnabled, int packNo);

        void removeValuesAndListeners();

        void getAllFollowings();

        /**
         * Implemented by the presenter; onNoMoreFollowings reports an empty page.
         */
        interface Callbacks {
            void onFollowingsResults(SortedSet<Profile> followingsSet);
            void onNoMoreFollowings();
        }

    }
}
