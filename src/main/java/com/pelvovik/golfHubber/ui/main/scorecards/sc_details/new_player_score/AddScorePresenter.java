/*
 * Forwards each player's hole result to the hosting ScorecardActivity, passing the id of the
 * scorecard read when the presenter was built to both its send method and its leaderboard update.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

public class AddScorePresenter implements AddScoreContract.Presenter {

    private Context mContext;

    private ScorecardActivity mScorecardActivity;

    private ScorecardBase mCurrentScorecard;

    /**
     * The context must be a ScorecardActivity, or the cast throws ClassCastException. The
     * scorecard is fetched once here, so if the activity later replaces its scorecard, this
     * presenter does not see the change.
     */
    public AddScorePresenter(Context context) {
        mContext = context;
        mScorecardActivity = (ScorecardActivity) mContext;

        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void sendResult(ScorecardResult result, int holeNumber) {
        // The result is sent before the leaderboard update, and both calls use the same scorecard
        // id and hole number.
        mScorecardActivity.sendScorecardResults(mCurrentScorecard.getId(), holeNumber, result);

        mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), result, holeNumber);
    }
}
