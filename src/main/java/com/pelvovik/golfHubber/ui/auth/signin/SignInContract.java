/*
 * Contract for the sign-in screen: the view sends the email, the password and the remember-me
 * choice to the presenter, the presenter hands the credentials to the interactor, and the
 * interactor reports back through InteractorCallback. The presenter also answers isUserType after
 * a successful sign-in and can push saved credentials back into the view.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.utils.AuthError;

import io.reactivex.Observable;

public interface SignInContract {
    interface InteractorCallback {

        void onSignInSuccess();

        void onSignInError(AuthError error);
    }

    interface Interactor {
        void signIn(String email, String password);
    }

    interface View extends BaseView<Presenter> {
        void initFormValidation();

        void onSignInSuccess();

        void onSignInError(AuthError error);

        void setProgressbarVisibility(boolean isVisible);

        void restoreUserData();

        public void setSavedAuthData(String email, String password);
    }

    interface Presenter extends BasePresenter {
        /**
         * rememberMe carries the state of the view's remember-me toggle at the moment of the
         * click.
         */
        void signIn(String email, String password, boolean rememberMe);

        void initFormValidation(Observable<TextViewTextChangeEvent> changeObservable, Observable<TextViewTextChangeEvent> passwordObservable);

        boolean isUserType();

        void onFbBtnClicked();
    }
}
