/*
 * Mediates between the followers view and FollowersInteractor, turning repeated searches into page
 * requests and keeping an accumulated, sorted cache of results. The constructor registers itself
 * with the view and creates the interactor with the view's profile id, so the view must supply
 * that id at construction time. Pages from the interactor are merged into the cache, and the whole
 * cache is pushed back to the view.
 */
package com.pelvovik.golfHubber.ui.main.follow.followers;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;

import java.util.SortedSet;
import java.util.TreeSet;

public class FollowersPresenter implements FollowersContract.Presenter, FollowersContract.Interactor.Callbacks {
    public static final String TAG = "FollowersPresenter";

    private Context mContext;
    private FollowersContract.View mView;
    private FollowersContract.Interactor mInteractor;
    /**
     * Accumulates every page of the current query; cleared whenever the query or a filter changes.
     */
    private SortedSet<Profile> mFollowersSetCache;

    /**
     * Zero-based page index for the current query and filters.
     */
    private int packNo = 0;
    private String prevQuery = null;
    private boolean prevAmateurEnabled = false;
    private boolean prevPgaEnabled = false;

    public FollowersPresenter(FollowersContract.View view, Context context) {
        mView = view;
        mContext = context;

        mView.setPresenter(this);
        mView.initSearchQueryListener();

        mFollowersSetCache = new TreeSet<>();
        mInteractor = new FollowersInteractor(mContext, this, mView.getProfileId());
    }

    @Override
    public void subscribe() {
        cancelRequests();
        mView.initSearchView();
        mView.initPaginationListener();
    }

    @Override
    public void unsubscribe() {
        cancelRequests();
    }

    @Override
    public void getFollowers(String query, boolean amateursEnabled, boolean pgaEnabled) {
        // An identical query and filters mean the caller wants the next page: three calls with ""
        // and the same flags request pages 0, 1 and 2. prevQuery starts null, so the first call
        // always resets, and a null query would throw here.
        if (query.equals(prevQuery) && amateursEnabled == prevAmateurEnabled && pgaEnabled == prevPgaEnabled) {
            packNo++;
        } else {
            // new query results
            mFollowersSetCache.clear();
            // Pushing the emptied cache clears the old results from the list before the new page
            // arrives.
            mView.updateResultsList(mFollowersSetCache);
            packNo = 0;
        }

        mView.setProgressBarVisibility(true);
        mInteractor.getFollowers(query, amateursEnabled, pgaEnabled, packNo);

        // Stored only after the request is issued, so the comparison above always sees the
        // previous call's values.
        prevQuery = query;
        prevAmateurEnabled = amateursEnabled;
        prevPgaEnabled = pgaEnabled;
    }

    @Override
    public void cancelRequests() {
        mInteractor.removeValuesAndListeners();
        mView.setProgressBarVisibility(false);
    }

    @Override
    public void onFollowersResults(SortedSet<Profile> followersSet) {
        mFollowersSetCache.addAll(followersSet);
        mView.updateResultsList(mFollowersSetCache);
        mView.setProgressBarVisibility(false);
    }

    @Override
    public void onNoMoreFollowers() {
        mView.setProgressBarVisibility(false);
        mView.finishedResults();
    }

}
