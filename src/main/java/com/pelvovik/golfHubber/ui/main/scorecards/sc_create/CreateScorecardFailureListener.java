/*
 * Logs the message of a failed scorecard write or hole lookup at debug level under the
 * interactor's TAG; it invokes no callback.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class CreateScorecardFailureListener implements OnFailureListener {
    final CreateScorecardInteractor interactor;

    CreateScorecardFailureListener(CreateScorecardInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(CreateScorecardInteractor.TAG, "onFailure: " + e.getMessage());
    }
}
