/*
 * Declares the MVP contract for a two-step sign-up flow. Each step has its own presenter and view
 * types, and the view types share a common base view. Interactor performs the Firebase work
 * asynchronously. It reports each outcome back through InteractorCallback rather than by return
 * value. The one exception is checkIfUsernameExists, which returns a Single.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.utils.AuthError;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface SignUpContract {
    interface Presenter extends BasePresenter {
    }

    interface PresenterStep1 extends Presenter {
        void checkIfUsernameExists(String username, String firstname, String lastname,
                                   String email, String password, String dob
                , boolean isFromFacebook, boolean isAcceptedTermsOfUse);

        void getUserProfile();

        void initFormValidation(
                Observable usernameObservable,
                Observable firstnameObservable,
                Observable lastnameObservable,
                Observable emailObservable,
                Observable passwordObservable);
    }

    interface PresenterStep2 extends Presenter {
        void getUserProfile();

        void initFormValidation(
                Observable passwordObservable,
                Observable confirmPasswordObservable);

        void signUp();
    }

    interface View extends BaseView<Presenter> {
        void updateUserBuilder();

        void initFormValidation();

        void restoreUserData();

        void clearErrorMessage();

        void onSignUpSuccess();

        void setProgressbarVisibility(boolean visible);

        void onSignUpError(AuthError authError);

        AuthenticationActivity getAuthActivity();


    }

    interface ViewStep1 extends View {
        void setPresenter(PresenterStep1 presenter);

        void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel);

        void goToNextStep();

        void performFbBtnClicked();

        void setHandicap(double handicap);
    }

    interface ViewStep2 extends View {

        void setPresenter(PresenterStep2 presenter);

        void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel);

        void onUserProfileError();

    }

    interface Interactor {
        /**
         * In SignUpInteractor, onSignUpSuccess fires as soon as the Auth account exists, before
         * the profile record is written. The write's result is not reported through the callback.
         */
        void signUp(ProfileUserSignUp profileUser);

        void addUserToDatabase(ProfileUserSignUp profileUser);

        /**
         * SignUpInteractor answers with a one-shot read. It emits true when a stored username
         * equals the argument exactly, and it errors if the read is cancelled.
         */
        Single<Boolean> checkIfUsernameExists(String username);

        void getUserProfile();

    }

    interface InteractorCallback {
        void onSignUpSuccess();

        void onSignUpError(AuthError authError);

        /**
         * SignUpInteractor passes a null PriorityViewModel here when the priority read is
         * cancelled. It passes a partly filled one when a later optional read fails, so
         * implementations must accept both.
         */
        void onUserProfileReceived(ProfileUser profile, PriorityViewModel priorityViewModel);

        void onUserProfileError();

    }
}
