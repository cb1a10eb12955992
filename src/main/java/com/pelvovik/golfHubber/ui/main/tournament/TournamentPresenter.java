/*
 * Connects the tournament view to TournamentInteractor. It creates the interactor, forwards paging
 * and search requests to it, and handles its callbacks by giving the view list copies of the
 * tournament set. Paging keys come from the last element of mItems, and isTournamentsLimitReached
 * stops paging once a load reports no tournaments while nothing is loaded.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.content.Context;
import android.util.Log;

import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

public class TournamentPresenter implements TournamentContract.Presenter, TournamentContract.Interactor.Callbacks {
    public static final String TAG = TournamentPresenter.class.getSimpleName();

    private TournamentContract.View mView;
    private TournamentContract.Interactor mInteractor;
    /**
     * Replaced by the set the interactor passes to onItemsReceived, so it is that set itself.
     * After a search it is the search result set, which paging then reads.
     */
    private SortedSet<Tournament> mItems;
    private boolean isTournamentsLimitReached = false;
    private String mQuery;
    private Context mContext;

    public TournamentPresenter(TournamentContract.View view, Context context) {
        mView = view;
        mContext = context;
        mItems = new TreeSet<>();
        mView.setPresenter(this);
        // Constructing the interactor already starts the index read and the first load, before
        // subscribe runs.
        mInteractor = new TournamentInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        fetchUserTournaments();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchUserTournaments() {
        Log.e(TAG, "fetchUserTournaments: jordan");
        // Once the limit flag is set, paging only hides the progress bar.
        if (!isTournamentsLimitReached) {
            if (mItems.isEmpty()) {
                mInteractor.getTournaments("");
            } else {
                // Paging resumes after the id of the last item in mItems' order.
                mInteractor.getTournaments(mItems.last().getId());
            }
        }else{
            mView.setProgressbarVisibility(false);
        }

    }

    @Override
    public void searchTournament(String query) {
        mInteractor.getTournamentKeys(query);
    }

    @Override
    public void onEmptyTournamentsList() {
        mView.showNoTournamentInfo(false);
    }

    @Override
    public void onItemsReceived(SortedSet<Tournament> items) {
        mItems = items;
        mView.setTournaments(new ArrayList<>(mItems));
    }

    @Override
    public void onItemChanged(Tournament tournament) {
        for (Tournament item : mItems) {
            if (item.getId().equals(tournament.getId())) {
                // The matching item is removed and the new one added, so its place in the sorted
                // set follows the updated object. break stops iterating right after the set
                // changes.
                mItems.remove(item);
                mItems.add(tournament);
                break;
            }
        }
        mView.setTournaments(new ArrayList<>(mItems));
    }

    @Override
    public void onItemRemoved(Tournament tournament) {
        mItems.remove(tournament);
        mView.setTournaments(new ArrayList<>(mItems));
    }

    @Override
    public void onError(Throwable t) {
        mView.showError(t);
    }

    @Override
    public void onNoMoreTournaments() {
        // The limit flag is set only when nothing is loaded. Otherwise it is cleared, so later
        // paging still calls the interactor.
        if (mItems.isEmpty()) {
            isTournamentsLimitReached = true;
            mView.showNoTournamentInfo(true);}
        else{
            isTournamentsLimitReached = false;
            mView.setProgressbarVisibility(false);
            mView.showNoTournamentInfo(false);
        }
    }

    @Override
    public void onUserProfileUpdate(ProfileUser user) {
        // Profile updates from the interactor's live user listener are pushed into ProfilesCache.
        ProfilesCache.getInstance(mContext).updateProfile(user);
    }

    @Override
    public void onGetFollowingInfo(boolean isFollowing) {

    }


}
