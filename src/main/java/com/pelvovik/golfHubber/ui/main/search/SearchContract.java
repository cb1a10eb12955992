/*
 * Declares the roles of the search screen and the calls between them. The View shows results,
 * follow states and progress. The Presenter takes search and follow requests from the View, and
 * the Interactor carries them out and reports each result category and follow map back through its
 * Callbacks. A search names a query and six flags that choose amateurs, pros, clubs, companies,
 * societies and tours.
 */
package com.pelvovik.golfHubber.ui.main.search;

import androidx.appcompat.widget.SearchView;

import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;

public interface SearchContract {

  interface View extends BaseView<Presenter> {

    void updateResultsList(SearchResults searchResults);

    void initSearchQueryListener();

    void initSearchView();

    void clearSearchList();

    void followListClub(HashMap<String, Boolean> map);

    void followListSociety(HashMap<String, Integer> map);

    void followListTour(HashMap<String, Integer> map);

    SearchView.OnQueryTextListener getSearchQueryListener();

    void setProgressbarVisibility(boolean visible);

    void onFollowSocietySuccess(ProfileClub club, int status, ProfileType ownerType);
  }

  interface Presenter extends BasePresenter {

    /**
     * Each flag turns one result category on, and the six flags follow the same category order as
     * the results methods in Callbacks.
     */
    void search(String query, boolean amateurs, boolean pga, boolean clubs,
        boolean companies, boolean society, boolean tour);

    void followClub(String clubId, String userId);

    void unfollowClub(String clubId, String userId);

    void onFollowSociety(ProfileClub club, int status, ProfileType ownerType);

    void cancelRequests();
  }

  interface Interactor {

    void search(String query, boolean amateurs, boolean pga, boolean clubs,
        boolean companies, boolean society, boolean tour);

    void removeValuesAndListeners();

    void followClub(String clubId, String userId);

    void unfollowClub(String clubId, String userId);

    void onFollowSociety(ProfileClub club, int status, ProfileType ownerType);

    /**
     * Users arrive as sorted sets, while clubs, companies, societies and tours arrive as plain
     * sets. Follow states come as maps keyed by String, holding Boolean for clubs and Integer for
     * societies and tours.
     */
    interface Callbacks {

      void onSearchAmateursResults(SortedSet<ProfileUser> amateurs);

      void onSearchPgaResults(SortedSet<ProfileUser> pros);

      void onSearchClubsResults(Set<ProfileClub> clubs);

      void onSearchCompaniesResults(Set<ProfileClub> clubs);

      void onSearchSocietyResults(Set<ProfileClub> clubs);

      void onSearchTourResults(Set<ProfileClub> clubs);

      void onSearchClubsFollowResults(HashMap<String, Boolean> followers);

      void onSearchSocietiesFollowResults(HashMap<String, Integer> followers);

      void onSearchToursFollowResults(HashMap<String, Integer> followers);

      void onFollowClubError();

      void onUnfollowClubError();

      void onFollowSocietySuccess(ProfileClub club, int status, ProfileType ownerType);
    }
  }
}
