/*
 * Defines the parts of account deactivation. The view shows progress, errors, success and a
 * confirmation dialog. The presenter takes the typed password and later the confirmation. The
 * interactor checks the password and deactivates, reporting through Callbacks, where
 * onPasswordValid leads to the confirmation step.
 */
package com.pelvovik.golfHubber.ui.main.settings.deactivate_account;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface DeactivateAccountContract {
	interface View extends BaseView<Presenter> {
		void showError(Exception e);

		void showSuccess();

		void showProgress();

		void hideProgress();

		void showConfirmationDialog();
	}

	interface Presenter extends BasePresenter {
		void deactivateAccount(String password);

		void deactivateConfirmed();
	}

	interface Interactor {
		void checkPassword(String password);

		void deactivateAccount();

		interface Callbacks {
			void onSuccess();

			void onError(Exception e);

			void onPasswordValid();
		}
	}
}
