/*
 * Declares the three roles of the email change screen. The View shows progress and the outcome,
 * the Presenter receives the request, and the Interactor does the work and reports back through
 * Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface EditEmailContract {

    interface Interactor {

        void editEmail(String password, String email);

        interface Callbacks {

            void onSuccess();

            void onError(Exception e);
        }
    }

    interface Presenter extends BasePresenter {

        void editEmail(String password, String email);
    }

    interface View extends BaseView<Presenter> {

        void showError(Exception exception);

        void showSuccess();

        void showProgress();

        void hideProgress();

    }
}
