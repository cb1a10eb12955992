package com.pelvovik.golfHubber.ui.main.follow.followings;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds every page received so far and decides whether a request starts a new search or continues
 * paging the current one.
 */
public class FollowingsPresenter implements FollowingsContract.Presenter, FollowingsContract.Interactor.Callbacks {

    public static final String TAG = "FollowingsPresenter";
    private FollowingsContract.View mView;
    private Context mContext;
    private FollowingsContract.Interactor mInteractor;
    private SortedSet<Profile> mFollowingsSetCache;
    /**
     * Baseline that the first getFollowings call is compared against.
     */
    private String prevQuery = null;
    private int packNo = 0;
    private boolean prevAmateurEnabled;
    private boolean prevPgaEnabled;
    private boolean prevClubsEnabled;
    private boolean prevCompanyEnabled;

    public FollowingsPresenter(FollowingsContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
        mView.initSearchQueryListener();
        mFollowingsSetCache = new TreeSet<>();
        prevAmateurEnabled = false;
        prevPgaEnabled = false;
        prevClubsEnabled = false;
        mInteractor = new FollowingsInteractor(mContext, this, mView.getProfileId());
    }

    @Override
    public void subscribe() {
        // Drops any listeners left from an earlier subscription before the view is set up again.
        cancelRequests();
        mView.initSearchView();
        mView.initPaginationListener();
    }

    @Override
    public void unsubscribe() {
        cancelRequests();
    }

    /**
     * Request following, cache them and send to view.
     *
     * @param query           request string
     * @param amateurSelected checkbox status
     * @param pgaSelected     checkbox status
     * @param clubSelected    checkbox status
     * @param companySelected checkbox status
     */
    @Override
    public void getFollowings(String query, boolean amateurSelected, boolean pgaSelected, boolean clubSelected,
                              boolean companySelected) {
        // query must not be null. A changed query or a changed amateur, PGA, club or company box restarts
        // at page 0. An identical call asks for the next page.
        if (!query.equals(prevQuery) || (amateurSelected != prevAmateurEnabled) ||
                (pgaSelected != prevPgaEnabled) || (clubSelected != prevClubsEnabled) ||
                (companySelected != prevCompanyEnabled)) {
            mFollowingsSetCache.clear();
            // Pushes the emptied set so stale rows disappear before new results arrive.
            mView.updateResultsList(mFollowingsSetCache);
            packNo = 0;
            mView.setProgressBarVisibility(true);
        } else {
            packNo++;
        }
        mInteractor.getFollowings(query, amateurSelected, pgaSelected, clubSelected, companySelected, packNo);
        // Recorded after the request, so the next call compares against these values.
        prevQuery = query;
        prevAmateurEnabled = amateurSelected;
        prevPgaEnabled = pgaSelected;
        prevClubsEnabled = clubSelected;
        prevCompanyEnabled = companySelected;
    }

    /**
     * Remove all queries and close snapshot listeners.
     */
    @Override
    public void cancelRequests() {
        mInteractor.removeValuesAndListeners();
        mView.setProgressBarVisibility(false);
    }

    /**
     * Cache and send profiles to view
     *
     * @param profiles retrieved from query
     */
    @Override
    public void onFollowingsResults(SortedSet<Profile> profiles) {
        // Pages merge into one sorted set. Entries equal to ones already held are not added twice.
        mFollowingsSetCache.addAll(profiles);
        mView.updateResultsList(mFollowingsSetCache);
        mView.setProgressBarVisibility(false);
    }

    @Override
    public void onNoMoreFollowings() {
        mView.setProgressBarVisibility(false);
        mView.finishedResults();
    }
}
