/*
 * Connects the schedule view to ScheduleInteractor: it requests tournaments on subscribe and
 * during pagination, and turns the interactor's callbacks into view updates, each time passing a
 * fresh list copied from its set. After the first onItemsReceived, mItems is the interactor's own
 * set object, so both sides see the same entries. isTournamentsLimitReached is set when the
 * interactor reports no more tournaments while nothing is shown, and it blocks further fetch
 * requests.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Tournament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

public class SchedulePresenter implements ScheduleContract.Presenter,
        ScheduleContract.Interactor.Callbacks {

    public static final String TAG = "SchedulePresenter";

    private Context mContext;
    private String mQuery;
    private ScheduleContract.View mView;
    private ScheduleContract.Interactor mInteractor;
    private SortedSet<Tournament> mItems;

    private boolean isTournamentsLimitReached = false;
    String tournamentKey;

    public SchedulePresenter(
            ScheduleContract.View view, Context context, String userId) {
        mView = view;
        mContext = context;
        mItems = new TreeSet<>();
        mView.setPresenter(this);
        // Created after setPresenter because its constructor starts loading, which later calls
        // back into this presenter.
        mInteractor = new ScheduleInteractor(mContext, this, userId);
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
        if (!isTournamentsLimitReached) {
            if (mItems.isEmpty()) {
                // An empty key makes the interactor fetch every collected tournament.
                mInteractor.getTournaments("");
            } else {
                // The interactor fetches only the keys that follow this id in its own key order.
                mInteractor.getTournaments(mItems.last().getId());
            }
        }
    }

    @Override
    public void followClub(String userId, String clubId){
        mInteractor.followClub(userId, clubId);
    }

    @Override
    public void onEmptyTournamentsList() {
        mView.showNoTournamentInfo(true);
    }

    @Override
    public void onGetFollowingInfo(boolean following) {

    }

    @Override
    public void onGetClubFollowStatus(HashMap<String, Boolean> followClubStatus) {
        mView.onGetClubFollowStatus(followClubStatus);
    }

    @Override
    public void onItemsReceived(SortedSet<Tournament> items, String tournamentKey) {
        // Takes the interactor's set itself, not a copy; the view receives a separate list.
        mItems = items;
        this.tournamentKey = tournamentKey;
        mView.setTournaments(new ArrayList<>(items), tournamentKey);
    }

    @Override
    public void onItemChanged(Tournament tournament) {
        // Replaces the entry with the same id; the break right after the change stops iteration
        // over the modified set.
        for (Tournament t : mItems) {
            if (t.getId().equals(tournament.getId())) {
                mItems.remove(t);
                mItems.add(tournament);
                break;
            }
        }
        mView.setTournaments(new ArrayList<>(mItems), tournamentKey);
    }

    @Override
    public void onItemRemoved(Tournament tournament) {
        mItems.remove(tournament);
        mView.setTournaments(new ArrayList<>(mItems), tournamentKey);
    }

    @Override
    public void onError(Throwable error) {
        mView.showError(error);
    }

    @Override
    public void onNoMoreTournaments() {
        // Stops further fetching only when nothing is shown; otherwise paging stays enabled.
        if (mItems.isEmpty()) {
            isTournamentsLimitReached = true;
            mView.showNoTournamentInfo(true);
        } else {

            isTournamentsLimitReached = false;
            mView.showNoTournamentInfo(false);
        }
    }
}
