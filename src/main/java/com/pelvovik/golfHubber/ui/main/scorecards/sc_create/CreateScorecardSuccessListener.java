/*
 * Forwards a successful multi-path scorecard write to the interactor's view-facing callback,
 * passing the push key generated for the new scorecard.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import com.google.android.gms.tasks.OnSuccessListener;

class CreateScorecardSuccessListener implements OnSuccessListener<Void> {
    final CreateScorecardInteractor interactor;
    final String key;

    CreateScorecardSuccessListener(CreateScorecardInteractor interactor, String key) {
        this.interactor = interactor;
        this.key = key;
    }

    @Override
    public void onSuccess(Void aVoid) {
        interactor.mCallback.onScorecardCreated(key);
    }
}
