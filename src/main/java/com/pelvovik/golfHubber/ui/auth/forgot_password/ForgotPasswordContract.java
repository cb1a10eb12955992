/*
 * Contract for the forgot-password screen: the view passes email edits and send clicks to the
 * presenter, the presenter hands valid addresses to the interactor, and the interactor reports the
 * outcome through InteractorCallback, which the presenter turns into view calls.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.utils.AuthError;

import io.reactivex.Observable;

public interface ForgotPasswordContract {
    interface InteractorCallback {
        void onSendSuccess();

        /**
         * Receives the failure reason as an AuthError so the view can pick a message for it.
         */
        void onSendError(AuthError error);
    }

    interface Interactor {
        void sendRemind(String email);
    }


    interface View extends BaseView<ForgotPasswordContract.Presenter> {
        void initFormValidation();

        void onSendSuccess();

        void onSendError(AuthError error);

        void setProgressbarVisibility(boolean isVisible);
    }

    interface Presenter extends BasePresenter {
        void sendRemind(String email);

        void initFormValidation(Observable<TextViewTextChangeEvent> emailObservable);
    }

}
