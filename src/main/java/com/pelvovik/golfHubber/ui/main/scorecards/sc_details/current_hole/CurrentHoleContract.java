/*
 * Pairs the current-hole screen's view and presenter. The view is driven through updates, progress
 * display, scorecard and player setup, and moving to the next or previous hole. The presenter
 * sends a hole's result and switches a story live or offline.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import androidx.annotation.NonNull;

import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface CurrentHoleContract {

  interface View extends BaseView<Presenter> {

    void updateViews();

    void setProgressbarVisibility(boolean visibility);

    void initScorecardData();

    void initPlayers();

    void nextHole(boolean isFirstHole);

    void prevHole();

    int getStrokes();
  }

  interface Presenter extends BasePresenter {
    void sendCurrentResult(@NonNull ScorecardResult result, int holeNumber);

    void goLive(StoryModel storyModel);

    void goOffLine(StoryModel storyModel);
  }
}
