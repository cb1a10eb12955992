/*
 * Sits between the settings view and its interactor. The constructor registers itself with the
 * view through setPresenter and then builds the interactor with itself as the callback target, so
 * the view must be able to accept setPresenter during construction. Connection-state setters
 * forward straight to the view, and push changes go to the interactor. The Facebook link callbacks
 * hide progress before reporting the outcome.
 */
package com.pelvovik.golfHubber.ui.main.settings;

public class SettingsPresenter implements SettingsContract.Presenter, SettingsContract.Interactor.Callbacks {

    private final SettingsContract.View mView;
    private final SettingesIntercator mInteractor;

    public SettingsPresenter(SettingsContract.View view) {
        mView = view;
        view.setPresenter(this);
        mInteractor = new SettingesIntercator(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void setIsConnectedWithFacebook(boolean isConnected) {

        mView.onConnectionWithFacebookChange(isConnected);
    }

    @Override
    public void setIsConnectedWithFirebase(boolean isConnected) {

        // The Firebase connection state is shown to the view as the password connection state.
        mView.onConnectionWithPasswordChange(isConnected);
    }

    @Override
    public void setPushEnabled(boolean enabled) {

        mInteractor.setPushEnabled(enabled);
    }

    @Override
    public void linkWithFacebook(String accessToken) {

    }

    @Override
    public void onSuccessLinkWithFacebook() {
        mView.hideProgress();
        mView.onConnectionWithFacebookChange(true);
    }

    @Override
    public void onErrorLinkWithFacebook(Exception e) {
        mView.hideProgress();
        mView.showError(e);
    }

    @Override
    public void rateToApp() {
    }
}
