/*
 * Sits between the password screen and the interactor: the constructor registers itself with the
 * view, then creates an interactor that calls back into it. editPassword shows progress before
 * delegating, and both callbacks hide progress before reporting the result.
 */
package com.pelvovik.golfHubber.ui.main.settings.password;

public class EditPasswordPresenter implements EditPasswordContract.Presenter, EditPasswordContract.Interactor.Callbacks {

  private final EditPasswordContract.View mView;
  private final EditPasswordIntercator mInteractor;

  public EditPasswordPresenter(EditPasswordContract.View view) {
    mView = view;
    mView.setPresenter(this);
    mInteractor = new EditPasswordIntercator(this);
  }


  @Override
  public void editPassword(String password, String newPassword) {
    mView.showProgress();
    mInteractor.editPassword(password, newPassword);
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
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {

  }
}
