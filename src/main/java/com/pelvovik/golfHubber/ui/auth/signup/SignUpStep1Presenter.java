/*
 * Drives the first sign-up step between its view and a SignUpInteractor. Constructing the
 * presenter registers it with the view through setPresenter and creates an interactor that reports
 * results back through the InteractorCallback methods here. subscribe asks the view to start live
 * form watching and to restore saved input. On submit, checkIfUsernameExists validates the fields
 * locally and asks the interactor whether the username is taken. It then reports an error, calls
 * performFbBtnClicked, or signs up with the user builder held by the authentication activity. The
 * result callbacks store the user id and pass profiles and errors on to the view.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.FormValidationUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SignUpStep1Presenter implements SignUpContract.PresenterStep1, SignUpContract.InteractorCallback {

    public static final String TAG = SignUpStep1Presenter.class.getSimpleName();

    private Context mContext;
    private SignUpContract.ViewStep1 mView;
    private SignUpContract.Interactor mInteractor;

    public SignUpStep1Presenter(Context context, SignUpContract.ViewStep1 view) {
        // The view receives setPresenter before mInteractor is assigned, so it must not call into
        // the interactor from inside setPresenter.
        mView = view;
        mContext = context;
        mView.setPresenter(this);
        mInteractor = new SignUpInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        mView.initFormValidation();
        mView.restoreUserData();
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void initFormValidation(Observable usernameValue, Observable firstname, Observable lastname, Observable emailValue, Observable passwordValue) {
        Observable.combineLatest(usernameValue, firstname, lastname, emailValue, passwordValue, (usernameEvent, firstnameEvent, lastnameEvent, emailEvent, passwordEvent) -> {
            // The streams are raw Observables, so these casts assume every item is a
            // TextViewTextChangeEvent; any other type throws ClassCastException inside the stream.
            TextViewTextChangeEvent usernameText = (TextViewTextChangeEvent) usernameEvent;
            TextViewTextChangeEvent firstname1 = (TextViewTextChangeEvent) firstnameEvent;
            TextViewTextChangeEvent lastname1 = (TextViewTextChangeEvent) lastnameEvent;
            TextViewTextChangeEvent emailText = (TextViewTextChangeEvent) emailEvent;
            TextViewTextChangeEvent passwordText = (TextViewTextChangeEvent) passwordEvent;
            boolean emailCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, emailText.text().toString());
            boolean passwordCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.PASSWORD, passwordText.text().toString());
            boolean usernameCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.USERNAME, usernameText.text().toString());
            boolean fistnameCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.FULLNAME, firstname1.text().toString());
            boolean lastnameCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.FULLNAME, lastname1.text().toString());
            return usernameCorrect && fistnameCorrect && lastnameCorrect && emailCorrect && passwordCorrect;
        }).skip(1).subscribe(formValid -> {
            mView.updateUserBuilder();
            mView.clearErrorMessage();
        });
    }

    @Override
    public void checkIfUsernameExists(final String username, String firstname, String lastname, String email, String password, String dob, final boolean isFromFacebook, boolean isAcceptedTermsOfUse) {
        final String finalUsername = username.toLowerCase();
        if (isUserbameFieldCorrect(finalUsername, firstname, lastname, email, password, dob, isAcceptedTermsOfUse)) {
            mInteractor.checkIfUsernameExists(finalUsername.toLowerCase())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Progress is shown as soon as the lookup is subscribed, and it is
                            // hidden again at the start of each outcome below.
                            mView.setProgressbarVisibility(true);
                        }

                        @Override
                        public void onSuccess(Boolean exists) {
                            mView.setProgressbarVisibility(false);
                            if (exists) {
                                mView.onSignUpError(AuthError.USERNAME_EXISTS);
                            } else {
                                if (isFromFacebook) {
                                    mView.performFbBtnClicked();
                                } else {
                                    // Progress was hidden just above; it is shown again because
                                    // signUp continues, and its result arrives later through
                                    // onSignUpSuccess or onSignUpError.
                                    mView.setProgressbarVisibility(true);
                                    // The sign-up data comes from the activity's builder, not from
                                    // this method's arguments.
                                    mInteractor.signUp(mView.getAuthActivity().getUserBuilder().build());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.setProgressbarVisibility(false);
                            mView.onSignUpError(AuthError.INTERNAL);
                        }
                    });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is the only error the view
     * receives. For example, a first name of "Al" (2 characters) reports FULLNAME_TOO_SHORT even
     * if the email is also wrong. The minimum is 3 characters for first name, last name and
     * username, and 6 for the password. dob fails under 3 characters, or when it is the text "DOB"
     * in any letter case. A null name, username, password or dob throws NullPointerException.
     */
    private boolean isUserbameFieldCorrect(String username, String firstname, String lastname, String email, String password, String dob, boolean isAcceptedTermsOfUse) {
        String finalusername = username.toLowerCase();

        boolean isEmailCorrect = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, email);

        if (firstname.length() < 3) {
            mView.onSignUpError(AuthError.FULLNAME_TOO_SHORT);
            return false;
        } else if (lastname.length() < 3) {
            mView.onSignUpError(AuthError.LASTNAME_TOO_SHORT);
            return false;
        } else if (finalusername.length() < 3) {
            mView.onSignUpError(AuthError.USERNAME_TOO_SHORT);
            return false;
        } else if (!isEmailCorrect) {
            mView.onSignUpError(AuthError.INCORRECT_EMAIL);
            return false;
        } else if (password.length() < 6) {
            mView.onSignUpError(AuthError.PASSWORD_TOO_SHORT);
            return false;
        } else if (dob.length() < 3 || dob.equalsIgnoreCase("DOB")) {
            mView.onSignUpError(AuthError.SELECT_DOB);
            return false;
        } else {
            if (!isAcceptedTermsOfUse) {
                mView.onSignUpError(AuthError.TERMS_OF_SERVICE_NOT_ACCEPTED);
                return false;
            } else
                return true;
        }
    }

    @Override
    public void onSignUpSuccess() {
        // Stores the signed-in user's uid under "user_id". This needs a current Firebase user,
        // since getCurrentUser returns null when nobody is signed in.
        SharedPreferencesUtils.putString(mContext, "user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
        mView.setProgressbarVisibility(false);
        mView.onSignUpSuccess();
    }

    @Override
    public void getUserProfile() {
        mInteractor.getUserProfile();
    }

    @Override
    public void onSignUpError(AuthError error) {
        // Errors from the interactor also hide the progress indicator before the view shows them,
        // matching the success path.
        mView.setProgressbarVisibility(false);
        mView.onSignUpError(error);
    }

    @Override
    public void onUserProfileReceived(ProfileUser profileUser, PriorityViewModel priorityViewModel) {
        mView.setUserInsightProfile(profileUser, priorityViewModel);
    }

    @Override
    public void onUserProfileError() {

    }
}
