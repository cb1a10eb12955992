/*
 * Connects the splash view to SplashInteractor. It builds the interactor with itself as the
 * callback target, registers with the view, forwards getUserProfile, and passes each success or
 * error result on to the view.
 */
package com.pelvovik.golfHubber.ui.splash;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

public class SplashPresenter implements SplashContract.Presenter, SplashContract.Interactor.Callbacks {

    private final SplashContract.View mView;
    private final SplashInteractor mInteractor;

    public SplashPresenter(SplashContract.View mView, Context context) {
        this.mInteractor = new SplashInteractor(this,context);
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getUserProfile() {
        mInteractor.getUserProfile();
    }

    @Override
    public void onUserProfileReceived(ProfileUser user, PriorityViewModel priorityViewModel) {
        // priorityViewModel arrives null when the priority read is cancelled.
        mView.setUserInsightProfile(user, priorityViewModel);
    }



    @Override
    public void onUserProfileError() {
        mView.getUserProfileError();
    }



}
