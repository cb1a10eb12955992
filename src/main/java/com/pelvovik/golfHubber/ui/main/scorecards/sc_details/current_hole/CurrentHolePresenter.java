package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

/**
 * Presenter class of CurrentHoleFragment. The context must be the hosting ScorecardActivity, which
 * sends the results, recomputes the leaderboard and switches the live story.
 */
public class CurrentHolePresenter implements CurrentHoleContract.Presenter {

    private Context mContext;
    private CurrentHoleContract.View mView;

    private ScorecardActivity mScorecardActivity;

    public CurrentHolePresenter(Context context, CurrentHoleContract.View view) {
        this.mContext = context;
        this.mView = view;
        mScorecardActivity = (ScorecardActivity) mContext;

        mView.setPresenter(this);
    }

    @Override
    public void sendCurrentResult(@NonNull ScorecardResult result, int holeNumber) {
        String id = mScorecardActivity.getTournamentScorecard().getId();

        mScorecardActivity.sendScorecardResults(id, holeNumber, result);

        mScorecardActivity.updateLeaderboard(id, result, holeNumber);
    }

    @Override
    public void goLive(StoryModel storyModel) {
        mScorecardActivity.goLive(storyModel);
    }

    @Override
    public void goOffLine(StoryModel storyModel) {
        mScorecardActivity.goOffline(storyModel);
    }

    /**
     * Called by the view once it is set up: it is filled from the scorecard the activity holds.
     */
    @Override
    public void subscribe() {
        mView.initScorecardData();
        mView.initPlayers();
    }

    @Override
    public void unsubscribe() {

    }
}
