/*
 * Sits between the email screen and the interactor. It shows progress when a request starts and
 * hides it before reporting either outcome, so both callbacks clear the progress view.
 * Constructing it registers it with the view.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

public class EditEmailPresenter implements EditEmailContract.Presenter, EditEmailContract.Interactor.Callbacks{

    private final EditEmailContract.View mView;
    private final EditEmailIntercator mInteractor;

    public EditEmailPresenter(EditEmailContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);

        // The interactor receives this presenter as its callback target for the results of
        // editEmail.
        mInteractor = new EditEmailIntercator(this);
    }

    @Override
    public void subscribe() { }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void editEmail(String password, String email) {
        mView.showProgress();
        mInteractor.editEmail(password, email);
    }

    @Override
    public void onSuccess() {
        mView.hideProgress();
        mView.showSuccess();
    }

    @Override
    public void onError(Exception e) {
        mView.hideProgress();
        mView.showError(e);
    }

}
