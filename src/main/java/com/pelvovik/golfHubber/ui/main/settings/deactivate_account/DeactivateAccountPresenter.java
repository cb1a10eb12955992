/*
 * Runs the two-step deactivation flow. deactivateAccount shows progress and asks the interactor to
 * check the password. onPasswordValid hides it and asks the view for confirmation.
 * deactivateConfirmed shows progress again and asks for the deactivation itself. Each interactor
 * callback hides progress first, so every showProgress is matched by a hide on either outcome.
 */
package com.pelvovik.golfHubber.ui.main.settings.deactivate_account;

public class DeactivateAccountPresenter implements DeactivateAccountContract.Presenter, DeactivateAccountContract.Interactor.Callbacks {
	private final DeactivateAccountContract.View mView;
	private final DeactivateAccountContract.Interactor mInteractor;

	public DeactivateAccountPresenter(DeactivateAccountContract.View view) {
		mView = view;
		view.setPresenter(this);
		mInteractor = new DeactivateAccountlIntercator(this);
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unsubscribe() {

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

	@Override
	public void onPasswordValid() {
		mView.hideProgress();
		mView.showConfirmationDialog();
	}

	@Override
	public void deactivateAccount(String password) {
		mView.showProgress();
		mInteractor.checkPassword(password);
	}

	@Override
	public void deactivateConfirmed() {
		mView.showProgress();
		mInteractor.deactivateAccount();
	}
}
