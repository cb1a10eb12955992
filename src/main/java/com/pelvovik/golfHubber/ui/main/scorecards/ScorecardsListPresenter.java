/*
 * Drives a paged list of the current user's unfinished scorecards and a search over them.
 * fetchScorecards asks the interactor for a page starting after mPageEndId, and the interactor
 * answers through onScorecardsReceived, which keeps only scorecards whose leaderboard entry for
 * this user is not finished, merges them into a sorted cache and appends them to the view. An
 * empty search query redisplays that cache; any other query goes to the interactor and returns
 * through onSearchScorecardsReceived, filtered the same way. subscribe and unsubscribe add and
 * remove the interactor's listeners, and live add or remove events are passed straight to the
 * view.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Context;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ScorecardsListPresenter implements ScorecardsListContract.Presenter
                                                , ScorecardsListContract.Interactor.Callbacks {

    public static final String TAG = ScorecardsListPresenter.class.getSimpleName();

    private ScorecardsListContract.View mView;
    private ScorecardsListContract.Interactor mInteractor;

    private Context mContext;

    /**
     * Read once at construction from preferences; used as both the outer and inner key into each
     * scorecard's leaderboard.
     */
    private String mUserId;
    /**
     * Only gates fetchScorecards; while it stays false every call issues a request.
     */
    private boolean isScorecardsLimitReached = false;
    /**
     * Unfinished scorecards from every page read so far, ordered by Scorecard's own ordering; an
     * empty search query shows this set.
     */
    private SortedSet<Scorecard> mScorecardsSet;
    // The oldest scorecard of the last page read, finished ones included; null before the first.
    private String mPageEndId;

    public ScorecardsListPresenter(Context context, ScorecardsListContract.View view) {
        mContext = context;
        mView = view;
        // The interactor is given this presenter as its callbacks, so every result arrives through
        // the on... methods below.
        mInteractor = new ScorecardsListInteractor(mContext, this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mView.setPresenter(ScorecardsListPresenter.this);
        mScorecardsSet = new TreeSet<>();
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        mInteractor.initScorecardRemoveListener();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void fetchScorecards() {
        if (!isScorecardsLimitReached) {
            mView.setProgressbarVisibility(true);
            // Before the first page the request carries no cursor; otherwise the id of the oldest
            // scorecard of the last page read is passed to fetch the next page.
            if (mPageEndId == null) {
                mInteractor.getScorecards("");
            } else {
                mInteractor.getScorecards(mPageEndId);
            }
        }
    }

    @Override
    public void clearScorecards() {
        clearScorecardsSet();
    }

    @Override
    public void searchScorecards(String query) {
        if (Strings.isNullOrEmpty(query)) {
            List<Scorecard> list = new ArrayList<>();
            list.addAll(mScorecardsSet);
            mView.setScorecards(list);
        } else {
            ArrayList<Scorecard> list = new ArrayList<>();
            // The list starts empty; results come back through onSearchScorecardsReceived, which
            // hides the progress bar again.
            mInteractor.searchScorecards(query, list);
            mView.setProgressbarVisibility(true);
        }
    }

    public void clearScorecardsSet() {
        // Resetting the cursor makes the next fetch start from the first page, and the empty cache
        // makes the next page re-run initNewScorecardListener.
        mScorecardsSet.clear();
        mPageEndId = null;
    }

    @Override
    public void cancelRequests() {
        mInteractor.removeValuesAndListeners();
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void removeScorecard(Scorecard scorecard) {
        // Dropped from the local cache first; the view is told only later, through
        // onScorecardRemoved.
        mScorecardsSet.remove(scorecard);
        mInteractor.removeScorecard(scorecard);
    }

    @Override
    public void onScorecardsReceived(SortedSet<Scorecard> scorecards, String tournamentId) {
        // The cache is empty only for the first page after construction or clearScorecardsSet, so
        // the new-scorecard listener is set up then.
        if (mScorecardsSet.isEmpty()) {
            mInteractor.initNewScorecardListener();
        }

        SortedSet<Scorecard> result = new TreeSet<>();

        for (Scorecard scorecard: scorecards) {
            try {
                // A null leaderboard or a missing user key throws here, and the catch below drops
                // that scorecard.
                if (!scorecard.getLeaderboard().get(mUserId).get(mUserId).getFinished() ) {
                    // leaderboard is not finished
                    result.add(scorecard);
                }
            }catch (Exception e){
                // scorecards without a leaderboard entry for this user are skipped
            }
        }

        mScorecardsSet.addAll(result);
        // The cursor comes from the unfiltered page, so a page whose cards are all finished still
        // moves it on; an empty page leaves it unchanged.
        if (!scorecards.isEmpty()) {
            mPageEndId = scorecards.last().getId();
        }
        // The empty notice follows the filtered cache, and the view is given the filtered page.
        mView.showNoScInfo(mScorecardsSet.isEmpty());

        mView.appendScorecards(result, tournamentId);
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onGetScorecardsError() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onNoMoreScorecards() {
        mView.setProgressbarVisibility(false);
        // The notice follows the cache, so it appears only when no page has yielded an unfinished
        // scorecard.
        mView.showNoScInfo(mScorecardsSet.isEmpty());
    }

    @Override
    public void onNewScorecardReceived(Scorecard scorecard) {
        // New scorecards go to the view without the finished filter and are not added to the
        // cache.
        mView.addNewScorecard(scorecard);
    }

    @Override
    public void onSearchScorecardsReceived(List<Scorecard> list) {

        List<Scorecard> searchResult = new ArrayList<>();

        for (Scorecard scorecard: list) {
            try {

                // Unlike paged results, a scorecard with no leaderboard at all is kept in search
                // results.
                if (scorecard.getLeaderboard() != null) {
                    if (!scorecard.getLeaderboard().get(mUserId).get(mUserId).getFinished()) {
                        searchResult.add(scorecard);
                    }
                } else {
                    if (scorecard.getLeaderboard() == null) {
                        searchResult.add(scorecard);
                    }
                }

            }catch (Exception e){
                // scorecards without a leaderboard entry for this user are skipped
            }
        }

        mView.setScorecards(searchResult);
        mView.setProgressbarVisibility(false);
        // The empty notice depends on the filtered result, so results that are all filtered out
        // show it.
        mView.showNoScInfo(searchResult.isEmpty());
    }

    @Override
    public void onScorecardRemoved(String scorecardId) {
        mView.removeScorecard(scorecardId);
    }
}
