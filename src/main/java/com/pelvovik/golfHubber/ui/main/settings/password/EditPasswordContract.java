/*
 * Declares the password-change roles: the View shows progress and outcome, the Presenter receives
 * the current and new password, and the Interactor does the change and reports back through
 * Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.settings.password;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface EditPasswordContract {

  interface Presenter extends BasePresenter {
    void editPassword(String password, String newPassword);
  }

  interface View extends BaseView<Presenter> {
    void showError(Exception e);
    void showSuccess();

    void showProgress();
    void hideProgress();
  }

  interface Interactor {
    void editPassword(String password, String newPassword);

    interface Callbacks {
      void onSuccess();

      void onError(Exception e);
    }
  }
}
