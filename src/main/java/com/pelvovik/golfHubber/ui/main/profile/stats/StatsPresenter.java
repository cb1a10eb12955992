/*
 * Drives the stats view. On subscribe or a seek bar change, it asks the interactor for the
 * statistics of a tournament, a single scorecard or the user's overall history. The list that
 * comes back, through the onStatistics callback or through injectStats, is passed through
 * StatsParser and then pushed field by field to the view. When hosted in a ScorecardActivity, it
 * may hide the last three holes of a player who is not one of the user's own players, and it reads
 * the holes part from the tournament scorecard. mCurrentState holds the last seek bar progress and
 * goes with every request.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

public class StatsPresenter implements StatsContract.Presenter, StatsContract.Interactor.Callbacks{

    public static final String TAG = "StatsPresenter";
    private StatsContract.View mView;
    private StatsContract.Interactor mInteractor;
    private String mTournamentId;
    private String mUserdId;
    private String mOwnerId;
    private Integer mScorecardType;
    private String mScorecardId;
    /**
     * This starts at 0, so subscribe requests the default range until the seek bar moves.
     */
    private int mCurrentState;
    private Context mContext;
    /**
     * Passed to the parser as its pickup flag, so it only affects the stroke-play average.
     */
    private boolean isApplyNr = false;
    private NavigableMap<String, Hole> mHoles;
    ScorecardActivity scorecardActivity;

    public StatsPresenter(Context mContext, String mUserdId, String ownerId, StatsContract.View mView,
                          String mScorecardId, Integer scorecardType, String tournamentId, FragmentActivity activity) {
        this.mContext = mContext;
        this.mView = mView;
        // If the host is not a ScorecardActivity, the field is null, and every activity-based step
        // in onStatistics is skipped.
        try {
            this.scorecardActivity = (ScorecardActivity) activity;
        } catch(ClassCastException e) {
            scorecardActivity = null;
        }
        // The interactor reports back through this presenter's Callbacks methods, onStatistics and
        // onError.
        mInteractor = new StatsInteractor(mContext, this, activity);
        this.mUserdId = mUserdId;
        this.mOwnerId = ownerId;
        this.mView.setPresenter(this);
        mScorecardType = scorecardType;
        this.mScorecardId = mScorecardId;
        mTournamentId = tournamentId;

    }

    @Override
    public void subscribe() {
        mView.setProgressBarVisibility(true);
        // A tournament id takes priority over a scorecard id. Only when both are null are the
        // user's overall statistics requested.
        if (mTournamentId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId, true, mScorecardType);
        }
        else {
            if (mScorecardId != null) {
                mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mScorecardId, false, mScorecardType);
            }
            else {
                mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
            }
        }
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }
    @Override
    public void isApplyNr(boolean isApplyNr){
        this.isApplyNr = isApplyNr;
    }

    @Override
    public void injectStats(List<HoleStatistics> list) {
        onStatistics(list);
    }

    @Override
    public void setmTournamentType(Integer type) {
        mScorecardType = type;
    }

    @Override
    public void setHoles(NavigableMap<String, Hole> holes) {
        mHoles = holes;
    }

    @Override
    public void onStatistics(List<HoleStatistics> list) {
        mView.setProgressBarVisibility(false);

        // The progress bar is hidden first, so an empty result still ends the loading state.
        if(list.size() == 0){
            mView.showEmptyView();
            return;
        }
        // Matchplay averages are hidden only when every entry is matchplay. A single entry of
        // another type shows them.
        boolean isMP = true;

        for(HoleStatistics holeStats: list) {
            if(holeStats.getType() != ScorecardType.MATCHPLAY.getValue()) {
                isMP = false;
                break;
            }
        }

        mView.hideAverageMatchplay(isMP);

        ArrayList<Integer> skippedHoles = new ArrayList<>();
        // This stays 0 when there is no scorecard activity.
        int holesPart = 0;

        if(scorecardActivity!=null) {
            if (scorecardActivity.isTournament() && !AppUtils.checkIsMyPlayer(scorecardActivity.getMyPlayers(), mUserdId)) {
                if (scorecardActivity.mTournament.getIsLast3ScoreHide()) {
                    skippedHoles.addAll(AppUtils.getLastThreeHole(mUserdId, scorecardActivity));
                }
            }
            holesPart = scorecardActivity.getTournamentScorecard().getHolesPart();
        }

        ScoreType stats = StatsParser.parseHoleResults(list, skippedHoles, holesPart, isApplyNr);
        // Stat entry stays enabled only when the viewed user matches the owner, compared without
        // regard to case.
        if(!mUserdId.equalsIgnoreCase(mOwnerId))
            stats.setEnterStatsOn(false);

        // The view receives 0 for any share the parser left null, such as when no eligible fairway
        // hole exists.
        mView.setPercentFairways(stats.getFairwayCenter() == null ? 0 : stats.getFairwayCenter(),
                stats.getFairwayMissedLeft() == null ? 0 : stats.getFairwayMissedLeft(),
                stats.getFairwayMissedRight() == null ? 0 : stats.getFairwayMissedRight(),
                stats.getEnterStatsOn());

        // With no stroke-play average, a stroke-play scorecard view shows its own placeholder
        // instead of hiding the row.
        if(stats.getScoreStrokePlay() != null) {
            mView.setAverageScoreStrokePlay(stats.getScoreStrokePlay());
        }else if (mScorecardType == ScorecardType.STROKEPLAY.getValue() && mView.isScorecardView()) {
            mView.setAverageScoreScorecardPlay();
        }
        else {
            mView.hideStrokePlay();
        }

        if(stats.getScoreStableFord() != null) {
            mView.setAverageStablefordScore(stats.getScoreStableFord());
        }else
            mView.hideStableford();

        mView.setPercentGir(stats.getGirHit() == null ? 0 : stats.getGirHit(),
                stats.getGirLong() == null ? 0 : stats.getGirLong(), stats.getGirShort() == null ? 0 : stats.getGirShort(),
                stats.getGitLeft() == null ? 0 : stats.getGitLeft(), stats.getGirRight() == null ? 0 : stats.getGirRight(), stats.getEnterStatsOn());
        if(stats.getUpDowns() != null){
            mView.setPercentUpDowns(stats.getUpDowns(), stats.getEnterStatsOn());
        }else mView.setPercentUpDowns(-1.0, stats.getEnterStatsOn());
        if(stats.getBunkierSaves() != null){
            mView.setPercentBunkierSaves(stats.getBunkierSaves());
        }else mView.setPercentBunkierSaves(-1.0);
        // Putts and the fields after them are left untouched in the view when null, rather than
        // cleared.
        if(stats.getPuttsPerRound() != null) {
            mView.setAveragePuttsPerRound(stats.getPuttsPerRound(), stats.getEnterStatsOn());
        }
        if(stats.getPuttsPerHole() != null) {
            mView.setAveragePuttsPerHole(stats.getPuttsPerHole(), stats.getEnterStatsOn());
        }
        if(stats.getAlbatros() != null) {
            mView.setAlbatros(stats.getAlbatros());
        }
        if(stats.getEngles() != null) {
            mView.setEngles(stats.getEngles());
        }
        if(stats.getBirdies() != null) {
            mView.setBirdies(stats.getBirdies());
        }
        if(stats.getPar3() != null) {
            mView.setPar3(stats.getPar3());
        }
        if(stats.getPar4() != null) {
            mView.setPar4(stats.getPar4());
        }
        if(stats.getPar5() != null) {
            mView.setPar5(stats.getPar5());
        }
    }

    @Override
    public void onSeekBarChanged(int progress) {
        mView.setProgressBarVisibility(true);
        mCurrentState = progress;
        // Here a scorecard id takes priority over a tournament id, the reverse of subscribe.
        if (mScorecardId != null) {
            mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mScorecardId, false, mScorecardType);
        }
        else {
            if (mTournamentId != null) {
                mInteractor.getStatistics(mUserdId, mOwnerId, mCurrentState, mTournamentId, true, mScorecardType);
            }
            else {
                mInteractor.getUserStatistics(mUserdId, mCurrentState, null);
            }
        }
    }

    @Override
    public void onError() {
        mView.setProgressBarVisibility(false);
        mView.onError();
    }
}
