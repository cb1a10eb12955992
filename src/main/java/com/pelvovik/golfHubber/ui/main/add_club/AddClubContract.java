/*
 * Declares the three roles of the add-club screen and how they talk to each other. The View shows
 * search results, progress and outcomes, and the Presenter takes user actions such as search, add
 * and follow. The Interactor does the data work and reports back through its nested Callbacks,
 * whose methods mirror the View's result methods. Search results travel as a Set of ProfileClub.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.location.Location;

import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.Set;

public interface AddClubContract {

    interface Presenter extends BasePresenter {

        void search(String query);

        void getFollowingClubInfo(String clubId, String userId);

        void addClub(ProfileClub club);

        void followClub(String clubId, String userId);

        void cancelRequests();
    }

    interface View extends BaseView<Presenter> {

        void initSearchQueryListener();

        void clearSearchConfiguration();

        void clearSearchList();

        void setProgressbarVisibility(boolean isVisibility);

        void updateResultsList(Set<ProfileClub> results);

        void onAddingClubSuccess();

        void onAddingClubError();

        void resultFollowCheck(boolean isFollowing);
    }

    interface Interactor {

        void search(String query);

        /**
         * Searches by position instead of text; the results come back through the same
         * onSearchClubsResults callback as a text search.
         */
        void search(Location location);

        void addClub(BasicClub club, String userId);

        void setFollow(String clubId, String userId);

        void getFollowingClubInfo(String clubId, String userId);

        void removeValuesAndListeners();

        interface Callbacks {

            void onSearchClubsResults(Set<ProfileClub> results);

            void onAddingClubSuccess();

            void onAddingClubError();

            /**
             * Always receives a definite boolean; a missing following record arrives as false.
             */
            void onGetFollowingClubInfo(boolean isFollowing);
        }
    }
}
