/*
 * Connects the archive screen to ArchiveInteractor: it starts fetches and searches, shows or hides
 * the progress bar, and turns interactor callbacks into view updates. Every batch received is
 * added to mScorecardBaseSet. An empty search query replays that set to the view instead of
 * sending a request. The constructor registers itself with the view and passes itself to the
 * interactor as Callbacks, so results return through the on... methods here.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.content.Context;
import android.os.Handler;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class ArchivePresenter implements ArchiveContract.Presenter,
        ArchiveContract.Interactor.Callbacks {

    public static final String TAG = ArchivePresenter.class.getSimpleName();

    @SuppressWarnings({"unused"})
    private Context mContext;
    private ArchiveContract.View mView;
    private ArchiveContract.Interactor mInteractor;
    /**
     * Set by onNoMoreArchive; nothing in this class resets it.
     */
    public boolean isArchiveLimitReached = false;
    private String mLastArchiveKey = "";

    /**
     * Union of all received items. As a HashSet it keeps equal items once and does not keep their
     * order.
     */
    public Set<ScorecardBase> mScorecardBaseSet;


    public ArchivePresenter(Context context, ArchiveContract.View view, boolean isTournament) {
        mContext = context;
        mView = view;
        mInteractor = new ArchiveInteractor(mContext, this);
        mView.setPresenter(this);
        mScorecardBaseSet = new HashSet<>();
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchArchive(boolean isTournament) {
        mView.setProgressbarVisibility(true);
        // An empty key is passed; ArchiveInteractor reports the key it takes from DataManager
        // instead.
        mInteractor.fetchArchive("", isTournament);
    }

    @Override
    public void fetchNotificationArchive(String mKey, boolean isTournament) {
        mInteractor.fetchNotificationTournament(mKey, isTournament);
    }

    @Override
    public Set<ScorecardBase> getCachedArchivedPosts() {
        return mScorecardBaseSet;
    }

    @Override
    public void cancelRequests() {
        mInteractor.removeValuesAndListeners();
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void searchArchive(String query, boolean isTournament) {

        // A null or empty query shows every cached item without a request, in the set's iteration
        // order.
        if (Strings.isNullOrEmpty(query)) {
            List<ScorecardBase> mItems = new ArrayList<>();
            mItems.addAll(mScorecardBaseSet);

            mView.setArchive(mItems, isTournament);

        } else {
            mInteractor.searchArchive(query, isTournament);

            // The progress bar is hidden again in onSearchResults.
            mView.setProgressbarVisibility(true);
        }
    }

    @Override
    public void getClubName(String mUserId, GetClub mCallBack) {

        mInteractor.getClubName(mUserId, mCallBack);


        // Hides the progress bar after 3000 ms whether or not the name has arrived. The
        // no-argument Handler uses the calling thread's looper, so this must be called from a
        // thread that has one.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        mView.setProgressbarVisibility(false);

                    }
                },
                3000);
    }

    @Override
    public void onArchiveReceived(SortedSet<ScorecardBase> items, String lastArchiveKey,
                                  boolean isTournament,
                                  Map<String, TournamentPlayerDetail> players,
                                  Map<String, TournamentTeams> teamsMap) {

        // The items are stored before the view is told, so a search cleared right afterwards also
        // shows them.
        mScorecardBaseSet.addAll(items);

        mLastArchiveKey = lastArchiveKey;

        mView.appendArchive(items, isTournament);
    }

    @Override
    public void onArchiveReceivedTournament(SortedSet<ScorecardBase> items, String lastArchiveKey,
                                            boolean isTournament,
                                            Map<String, TournamentPlayerDetail> players,
                                            Map<String, TournamentTeams> teamsMap) {

        mScorecardBaseSet.addAll(items);

        mLastArchiveKey = lastArchiveKey;

        mView.appendArchiveTournament(items, isTournament, players, teamsMap);
    }

    @Override
    public void onArchiveTournamentPlayersReceived() {
        mView.notifyTournamentAdapter();
    }

    @Override
    public void onNoMoreArchive() {
        isArchiveLimitReached = true;
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void setLastArchiveKey(String lastArchiveKey) {
        mLastArchiveKey = lastArchiveKey;
    }

    @Override
    public void onNotificationArchiveReceive(Tournament mtournament) {
        mView.onNotificationTournament(mtournament);
    }

    @Override
    public void onNotificationScorecardArchiveReceive(ScorecardBase mscorecard) {
        // Scorecards go to the same view method as tournaments.
        mView.onNotificationTournament(mscorecard);
    }

    @Override
    public void onSearchResults(List<ScorecardBase> mResults, boolean isTournament) {
        mView.setArchive(mResults, isTournament);
        mView.setProgressbarVisibility(false);
    }


}
