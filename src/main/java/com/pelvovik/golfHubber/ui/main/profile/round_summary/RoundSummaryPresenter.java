/*
 * Connects the round-summary view to RoundSummaryInteractor and turns the returned hole statistics
 * into the figures the view displays. subscribe and onSeekBarChanged pick a source: tournament
 * results, scorecard results, or the user's own statistics. Both pass the current seek-bar state.
 * onStatistics, also reached directly through injectStats, parses the list with StatsParser. It
 * then pushes each figure to the view, using 0, 0.0 or -1 defaults where a value is missing. The
 * progress bar is shown when a request starts and hidden in both onStatistics and onError.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.ui.main.profile.stats.ScoreType;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsParser;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

public class RoundSummaryPresenter implements RoundSummaryContract.Presenter, RoundSummaryContract.Interactor.Callbacks {

    public static final String TAG = "RoundSummaryPresenter";

    private Context mContext;
    private RoundSummaryContract.View mView;
    private RoundSummaryContract.Interactor mInteractor;
    private String mUserdId;
    private String mOwnerId;
    private String mTournamentId;
    private String mScorecardId;
    private Integer mScorecardType;
    private int mCurrentState;
    private NavigableMap<String, Hole> mHoles;

    /**
     * The interactor is created here with this presenter as its callback target, and the view is
     * given this presenter before any request is made.
     */
    public RoundSummaryPresenter(Context context, String userId, String ownerId, RoundSummaryContract.View view, String scorecardId, Integer scorecardType, String tournamentId) {
        this.mContext = context;
        this.mView = view;
        this.mInteractor = new RoundSummaryInteractor(mContext, this);
        this.mUserdId = userId;
        this.mOwnerId = ownerId;
        this.mView.setPresenter(this);
        this.mScorecardType = scorecardType;
        this.mScorecardId = scorecardId;
        this.mTournamentId = tournamentId;

    }

    @Override
    public void subscribe() {
        mView.setProgressBarVisibility(true);
        // A tournament id takes precedence, then a scorecard id. With neither, the user's own
        // statistics are loaded with no scorecard filter.
        if(mTournamentId != null)
            mInteractor.getStatistics(mUserdId,mOwnerId, mCurrentState,mTournamentId,true, mScorecardType);
        else if(mScorecardId != null)
            mInteractor.getStatistics(mUserdId,mOwnerId, mCurrentState,mScorecardId,false, mScorecardType);
        else
            mInteractor.getUserStatistics(mUserdId,mCurrentState, null);
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void onStatistics(List<HoleStatistics> statistics) {
        mView.setProgressBarVisibility(false);

        // The progress bar is already hidden, so an empty result leaves only the empty view
        // showing.
        if(statistics.size() == 0) {
            mView.showEmptyView();
            return;
        }

        ScoreType value = StatsParser.parseHoleResults(statistics, new ArrayList<>(), HolesPartType.LAST9.getValue(), true);
        // Statistics entry is turned off when the viewing user is not the owner, compared
        // case-insensitively.
        if(!mUserdId.equalsIgnoreCase(mOwnerId))
            value.setEnterStatsOn(false);

        mView.setPercentFairways(value.getFairwayCenter() == null? 0 : value.getFairwayCenter(),
                value.getFairwayMissedLeft() == null? 0 : value.getFairwayMissedLeft(),
                value.getFairwayMissedRight() == null? 0 : value.getFairwayMissedRight(),
                value.getEnterStatsOn());

        // Both this branch and the Stableford branch pass the same getScore value. The
        // type-specific getters only decide which row is shown.
        if(value.getScoreStrokePlay() != null)
            mView.setAverageScoreStrokePlay( Double.valueOf(value.getScore()));
        else if(mScorecardType != ScorecardType.STROKEPLAY.getValue() || !mView.isScorecardView()) //not in scorecard view
            mView.hideStrokePlay();
        if(value.getScoreStableFord() != null)
            mView.setAverageStablefordScore( Double.valueOf(value.getScore()));
        else
            mView.hideStableford();

        mView.setPercentGir(value.getGirHit()       == null ? 0 : value.getGirHit(),
                value.getGirLong()  == null ? 0 : value.getGirLong(),
                value.getGirShort() == null ? 0 : value.getGirShort(),
                value.getGitLeft()  == null ? 0 : value.getGitLeft(),
                value.getGirRight() == null ? 0 : value.getGirRight(),
                value.getEnterStatsOn());

        // -1 is passed when no up-and-down figure exists, keeping a real 0 distinct from a missing
        // value, and the same holds for bunker saves below.
        if(value.getUpDowns() != null) {
            mView.setPercentUpDowns(value.getUpDowns(), value.getEnterStatsOn());
        } else
            mView.setPercentUpDowns(-1, value.getEnterStatsOn());

        if (value.getBunkierSaves() != null)
            mView.setPercentBunkierSaves(value.getBunkierSaves());
        else
            mView.setPercentBunkierSaves(-1);


        // A missing putts-per-round value is sent as 0.0, while a missing putts-per-hole value
        // causes no call at all.
        if (value.getPuttsPerRound() != null) {
            mView.setAveragePuttsPerRound(value.getPuttsPerRound(), value.getEnterStatsOn());
        } else {
            mView.setAveragePuttsPerRound(0.0, value.getEnterStatsOn());
        }

        if (value.getPuttsPerHole() != null) {
            mView.setAveragePuttsPerHole(value.getPuttsPerHole(), value.getEnterStatsOn());
        }

        // The counts and par figures reach the view only when present. A null value makes no view
        // call.
        if(value.getAlbatros() != null)
            mView.setAlbatros(value.getAlbatros());
        if(value.getEngles() != null)
            mView.setEngles(value.getEngles());
        if(value.getBirdies() != null)
            mView.setBirdies(value.getBirdies());

        if(value.getPar3() != null)
            mView.setPar3(value.getPar3());
        if(value.getPar4() != null)
            mView.setPar4(value.getPar4());
        if(value.getPar5() != null)
            mView.setPar5(value.getPar5());
    }

    @Override
    public void onError() {
        // The progress bar is hidden before the error is shown, matching the success path.
        mView.setProgressBarVisibility(false);
        mView.onError();
    }

    @Override
    public void onSeekBarChanged(int currentState) {
        mView.setProgressBarVisibility(true);
        // Stored so that a later subscribe call reuses the chosen filter.
        this.mCurrentState = currentState;
        // Here the scorecard id is checked before the tournament id, the reverse of subscribe, so
        // when both are set this path queries scorecard results.
        if(mScorecardId != null)
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mScorecardId,false, mScorecardType);
        else if(mTournamentId != null)
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId,true, mScorecardType);
        else
            mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
    }

    @Override
    public void injectStats(List<HoleStatistics> statistics) {
        onStatistics(statistics);
    }

    @Override
    public void setmTournamentType(Integer mTournamentType) {
        this.mScorecardType = mTournamentType;
    }

    @Override
    public void setHoles(NavigableMap<String, Hole> holes) {
        this.mHoles = holes;
    }
}
