/*
 * Pairs a view that shows a progress bar and handles the next holes' result with a presenter that
 * sends one hole's ScorecardResult by its order; the view's presenter type comes from
 * CurrentHoleContract.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleContract;

public interface AddScoreContract {
    interface View extends BaseView<CurrentHoleContract.Presenter> {
        void setProgressbarVisibility(boolean visibility);

        void nextHolesResult();
    }

    interface Presenter extends BasePresenter {
        void sendResult(final ScorecardResult result, final int order);
    }
}
