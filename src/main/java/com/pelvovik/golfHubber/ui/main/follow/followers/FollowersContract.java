/*
 * Defines the three roles of the followers screen. The View exposes UI hooks and receives result
 * sets. The Presenter takes the search text and the amateur/PGA filter. The Interactor fetches one
 * numbered page and reports back through Callbacks, either with a sorted set of profiles or with a
 * signal that no pages remain.
 */
package com.pelvovik.golfHubber.ui.main.follow.followers;

import androidx.appcompat.widget.SearchView;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface FollowersContract {

    interface View extends BaseView<Presenter> {
        void setProgressBarVisibility(boolean isVisible);

        void initSearchQueryListener();
        void initSearchView();
        void initPaginationListener();

        String getProfileId();
        SearchView.OnQueryTextListener getSearchQueryListener();

        void updateResultsList(SortedSet<Profile> results);
        void finishedResults();
    }

    interface Presenter extends BasePresenter {
        void getFollowers(String searchQuery, boolean isAmateurOn, boolean isPgaOn);
        /**
         * Lets the view drop in-flight requests when the search text changes, so stale results do
         * not arrive after a newer query.
         */
        void cancelRequests();
    }

    interface Interactor {
        interface Callbacks {
            void onFollowersResults(SortedSet<Profile> results);
            void onNoMoreFollowers();
        }

        /**
         * Unlike the presenter method, this one takes an explicit page number, so page tracking
         * sits between the two layers.
         */
        void getFollowers(String searchQuery, boolean isAmateurOn, boolean isPgaOn, int page);

        void removeValuesAndListeners();
    }
}
