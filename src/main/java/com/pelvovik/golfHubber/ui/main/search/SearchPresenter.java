/*
 * Drives the search screen between its view and an interactor. The constructor registers itself
 * with the view and sets up the query listener, then creates a results holder and an interactor
 * that reports back to this object. A search shows the progress bar and passes the query and
 * filter flags to the interactor. Each category result callback stores its set in the one shared
 * SearchResults and hands the whole holder to the view, so the list reflects every category
 * received so far. Follow-state maps go to the view directly.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;

public class SearchPresenter implements SearchContract.Presenter, SearchContract.Interactor.Callbacks {
    public static final String TAG = SearchPresenter.class.getSimpleName();
    private Context mContext;
    private SearchContract.Interactor mInteractor;
    private SearchResults mSearchResults;
    private SearchContract.View mView;


    /**
     * setPresenter is called before initSearchQueryListener, so the view already holds this
     * presenter when its listener is set up.
     */
    public SearchPresenter(SearchContract.View view, Context context) {
        mView = view;
        mContext = context;
        view.setPresenter(this);
        mView.initSearchQueryListener();
        mSearchResults = new SearchResults(mContext);
        // Passing this makes the presenter the interactor's callback target for search results and
        // follow events.
        mInteractor = new SearchInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        mView.initSearchView();
        cancelRequests();
    }

    @Override
    public void unsubscribe() {
        cancelRequests();
    }

    @Override
    public void search(String query, boolean isFollowingSelect, boolean isAmature, boolean isPga, boolean isClub, boolean isSociety, boolean isTour) {
        // Every branch does the same thing: it shows the progress bar and forwards the query and
        // all six flags unchanged. Which flag is set does not change what is sent.
        if (isClub) {
            mView.setProgressbarVisibility(true);
            mInteractor.search(query, isFollowingSelect, isAmature, isPga, isClub, isSociety, isTour);
        } else if (isPga) {
            mView.setProgressbarVisibility(true);
            mInteractor.search(query, isFollowingSelect, isAmature, isPga, isClub, isSociety, isTour);
        } else {
            mView.setProgressbarVisibility(true);
            mInteractor.search(query, isFollowingSelect, isAmature, isPga, isClub, isSociety, isTour);
        }
    }

    /**
     * Only hides the progress bar; nothing is sent to the interactor here. subscribe calls it
     * right after initSearchView.
     */
    @Override
    public void cancelRequests() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void followClub(String clubId, String userId) {
        mInteractor.followClub(clubId, userId);
    }

    @Override
    public void unfollowClub(String clubId, String userId) {
        mInteractor.unfollowClub(clubId, userId);
    }

    @Override
    public void onFollowSociety(ProfileClub profileClub, int invitationType, ProfileType fromId) {
        mInteractor.onFollowSociety(profileClub, invitationType, fromId);
    }

    @Override
    public void onSearchAmateursResults(SortedSet<ProfileUser> amateurs) {
        // Only the amateurs slot of the shared holder changes; results stored by earlier callbacks
        // for other categories stay in it and are shown again.
        mSearchResults.updateAmateursResults(amateurs);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchPgaResults(SortedSet<ProfileUser> pga) {
        mSearchResults.updatePgaResults(pga);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchClubsResults(Set<ProfileClub> clubs) {
        mSearchResults.updateClubsResults(clubs);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchCompaniesResults(Set<ProfileClub> companies) {
        mSearchResults.updateCompaniesResults(companies);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchSocietyResults(Set<ProfileClub> companies) {
        mSearchResults.updateSocietyResults(companies);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchTourResults(Set<ProfileClub> companies) {
        mSearchResults.updateTourResults(companies);
        mView.updateResultsList(mSearchResults);
    }

    @Override
    public void onSearchClubsFollowResults(HashMap<String, Boolean> followList) {
        // Follow states do not go through mSearchResults; the map is handed to the view as it
        // arrives.
        mView.followListClub(followList);
    }


    @Override
    public void onSearchSocietiesFollowResults(HashMap<String, Integer> followList) {
        mView.followListSociety(followList);
    }

    @Override
    public void onSearchToursFollowResults(HashMap<String, Integer> followList) {
        mView.followListTour(followList);
    }

    @Override
    public void onFollowSocietySuccess(ProfileClub profileClub, int invitationType, ProfileType fromId) {
        mView.onFollowSocietySuccess(profileClub, invitationType, fromId);
    }

    @Override
    public void onFollowClubError() {

    }

    @Override
    public void onUnfollowClubError() {

    }
}
