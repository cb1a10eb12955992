/*
 * Drives the team round-summary screen: it picks which statistics to load, waits for the
 * interactor's callback and pushes the parsed figures to the view. subscribe and onSeekBarChanged
 * prefer tournament results, then scorecard results, and otherwise load the user's saved
 * statistics, passing mCurrentState as the time filter. onStatistics turns the list into a
 * ScoreType through StatsParser and calls a view setter for each figure. Stats entry is turned off
 * when the viewed player is not the owner. injectStats sends a list supplied from outside through
 * the same display path.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.profile.stats.ScoreType;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsParser;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

/**
 * Acts as both presenter and interactor callback, so every load it starts returns into
 * onStatistics or onError here.
 */
public class RoundSummaryTeamPresenter implements RoundSummaryTeamContract.Presenter, RoundSummaryTeamContract.Interactor.Callbacks {
    public static final String TAG = RoundSummaryTeamPresenter.class.getSimpleName();

    private Context mContext;
    private RoundSummaryTeamContract.View mView;
    private RoundSummaryTeamContract.Interactor mInteractor;
    private String mUserdId;
    private String mScorecardId;
    private String mTournamentId;
    /**
     * Slider state. It stays 0 until onSeekBarChanged runs, and 0 means no time filter for user
     * statistics.
     */
    private int mCurrentState;
    private Integer mScorecardType;
    private NavigableMap<String, Hole> mHoles;
    private String mOwnerId;
    private int bestOfPlayerCount;

    public RoundSummaryTeamPresenter(Context context, String playerId, String ownerId, RoundSummaryTeamContract.View view,
                                     String scorecardId, Integer type, String tournamentId, int bestOfPlayerCount) {
        mContext = context;
        mView = view;
        this.bestOfPlayerCount = bestOfPlayerCount;
        // The interactor gets this presenter as its callback before any load is started.
        mInteractor = new RoundSummaryTeamInteractor(mContext, this, bestOfPlayerCount);
        mUserdId = playerId;
        mOwnerId = ownerId;
        mView.setPresenter(this);
        mScorecardType = type;
        mScorecardId = scorecardId;
        mTournamentId = tournamentId;
    }

    @Override
    public void subscribe() {
        // The progress bar shown here is hidden again in onStatistics or onError.
        mView.setProgressBarVisibility(true);
        if (mTournamentId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId, true, mScorecardType);
        } else if (mScorecardId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mScorecardId, false, mScorecardType);
        } else {
            mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
        }
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void onStatistics(List<HoleStatistics> statistics, NavigableMap<String, ScorecardResult> scoreResultMap) {
        mView.setProgressBarVisibility(false);
        // An empty list stops here with the empty view, before any parsing. The interactor sends
        // this when a user has no saved statistics.
        if (statistics.size() == 0) {
            mView.showEmptyView();
            return;
        }
        // Only the tournament and scorecard path supplies a result map. User statistics and
        // injected stats pass null, so setScoreResultMap is not called for them.
        if (scoreResultMap != null) {
            mView.setScoreResultMap(scoreResultMap);
        }
        ScoreType scoreType = StatsParser.parseHoleResults(statistics, new ArrayList<>(),
                HolesPartType.LAST9.getValue(), true);
        // hide stats
        if (!mUserdId.equalsIgnoreCase(mOwnerId))
            scoreType.setEnterStatsOn(false);
        // Null fairway percentages are sent as 0, together with the enter-stats flag set above.
        mView.setPercentFairways(scoreType.getFairwayCenter() == null ? 0 : scoreType.getFairwayCenter(),
                scoreType.getFairwayMissedLeft() == null ? 0 : scoreType.getFairwayMissedLeft(),
                scoreType.getFairwayMissedRight() == null ? 0 : scoreType.getFairwayMissedRight(),
                scoreType.getEnterStatsOn());

        // With no stroke-play score, the section is hidden unless this is a stroke-play scorecard
        // shown in the scorecard view. Both averages here and below are set from getScore(), not
        // from the stroke-play or Stableford getter.
        if (scoreType.getScoreStrokePlay() != null) {
            mView.setAverageScoreStrokePlay(Double.valueOf(scoreType.getScore()));
        } else if (mScorecardType != ScorecardType.STROKEPLAY.getValue()
                || !mView.isScorecardView())
            mView.hideStrokePlay();

        if (scoreType.getScoreStableFord() != null) {
            mView.setAverageStablefordScore(Double.valueOf(scoreType.getScore()));
        } else
            mView.hideStableford();

        mView.setPercentGir(scoreType.getGirHit() == null ? 0 : scoreType.getGirHit(),
                scoreType.getGirLong() == null ? 0 : scoreType.getGirLong(),
                scoreType.getGirShort() == null ? 0 : scoreType.getGirShort(),
                scoreType.getGitLeft() == null ? 0 : scoreType.getGitLeft(),
                scoreType.getGirRight() == null ? 0 : scoreType.getGirRight(),
                scoreType.getEnterStatsOn());
        // A missing up-and-down or bunker-save percentage is sent as -1, while a missing
        // putts-per-round figure below is sent as 0.0.
        if (scoreType.getUpDowns() != null)
            mView.setPercentUpDowns(scoreType.getUpDowns(), scoreType.getEnterStatsOn());
        else
            mView.setPercentUpDowns(-1, scoreType.getEnterStatsOn());

        if (scoreType.getBunkierSaves() != null)
            mView.setPercentBunkierSaves(scoreType.getBunkierSaves());
        else
            mView.setPercentBunkierSaves(-1);

        if (scoreType.getPuttsPerRound() != null)
            mView.setAveragePuttsPerRound(scoreType.getPuttsPerRound(), scoreType.getEnterStatsOn());
        else
            mView.setAveragePuttsPerRound(0.0, scoreType.getEnterStatsOn());

        // From here down, a missing figure means no setter call at all rather than a default
        // value.
        if (scoreType.getPuttsPerHole() != null)
            mView.setAveragePuttsPerHole(scoreType.getPuttsPerHole(), scoreType.getEnterStatsOn());

        if (scoreType.getAlbatros() != null)
            mView.setAlbatros(scoreType.getAlbatros());
        if (scoreType.getEngles() != null)
            mView.setEngles(scoreType.getEngles());
        if (scoreType.getBirdies() != null)
            mView.setBirdies(scoreType.getBirdies());
        if (scoreType.getPar3() != null)
            mView.setPar3(scoreType.getPar3());
        if (scoreType.getPar4() != null)
            mView.setPar4(scoreType.getPar4());
        if (scoreType.getPar5() != null)
            mView.setPar5(scoreType.getPar5());
    }

    @Override
    public void onError() {
        mView.setProgressBarVisibility(false);
        mView.onError();
    }

    @Override
    public void onSeekBarChanged(int state) {
        mView.setProgressBarVisibility(true);
        // Stored so that subscribe and later reloads reuse this filter. It matters only on the
        // user statistics path, where it picks the order window.
        mCurrentState = state;
        // Checks the tournament id before the scorecard id, the same order as subscribe(). When both
        // are set, the two calls load the same data.
        if (mTournamentId != null)
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId, true, mScorecardType);
        else if (mScorecardId != null)
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mScorecardId, false, mScorecardType);
        else
            mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
    }

    @Override
    public void injectStats(List<HoleStatistics> statistics) {
        // A null result map means setScoreResultMap is not called for injected stats.
        onStatistics(statistics, null);
    }

    @Override
    public void setmTournamentType(Integer type) {
        mScorecardType = type;
    }

    @Override
    public void setHoles(NavigableMap<String, Hole> holes) {
        this.mHoles = holes;
    }
}
