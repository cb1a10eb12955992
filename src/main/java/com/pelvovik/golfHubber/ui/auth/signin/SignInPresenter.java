/*
 * Coordinates the sign-in screen. The constructor registers the presenter with the view and builds
 * a SignInInteractor with the presenter as its callback. signIn validates input before handing
 * off, and the callback methods hide the progress bar and pass the result to the view. Remembered
 * credentials live in shared preferences under email and password, with "." meaning none are
 * stored, and subscribe fills the form from them unless a Facebook button click was just recorded.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import android.content.Context;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.FormValidationUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import io.reactivex.Observable;

public class SignInPresenter implements SignInContract.Presenter, SignInContract.InteractorCallback {

    public static final String TAG = "SignInPresenter";

    private Context mContext;
    private SignInContract.View mView;
    private SignInContract.Interactor mInteractor;

    /**
     * Set by onFbBtnClicked so that the next subscribe skips restoring saved data exactly once;
     * subscribe then resets it.
     */
    boolean fbBtnClicked = false;

    public SignInPresenter(Context context,SignInContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
        mInteractor = new SignInInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        mView.initFormValidation();
        if (fbBtnClicked) {
            fbBtnClicked = false;
        } else {
            mView.restoreUserData();


         String currentUserEmail =   SharedPreferencesUtils.getStringFromPreferences(mContext, "email");
         String currentUserPasswd =   SharedPreferencesUtils.getStringFromPreferences(mContext, "password");
         // "." is what signIn writes to mean no remembered login, so only a real saved email fills
         // the form.
         if (!currentUserEmail.equals("."))
             mView.setSavedAuthData(currentUserEmail, currentUserPasswd);


        }
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void signIn(String email, String password, boolean shouldRem) {
        boolean isEmailValid = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, email);
        // Credentials are saved only when the email is valid, the password has at least six
        // characters and remember is on. Any other attempt overwrites both keys with ".", so a
        // valid email with a five-character password clears a login remembered earlier.
        if (isEmailValid && password.length()>=6 && shouldRem) {
            SharedPreferencesUtils.putString(mContext, "email", email);
            SharedPreferencesUtils.putString(mContext, "password", password);
        }else{
            SharedPreferencesUtils.putString(mContext, "email", ".");
            SharedPreferencesUtils.putString(mContext, "password", ".");
        }
        // Email errors take precedence: an invalid email with a short password reports only
        // INCORRECT_EMAIL.
        if (!isEmailValid) {
            mView.onSignInError(AuthError.INCORRECT_EMAIL);
        } else if (password.length() < 6) {
            mView.onSignInError(AuthError.PASSWORD_TOO_SHORT);
        } else {
            // The progress bar shown here is hidden again by onSignInSuccess or onSignInError.
            mView.setProgressbarVisibility(true);
            mInteractor.signIn(email, password);
        }
    }

    @Override
    public void onFbBtnClicked() {
        fbBtnClicked = true;
    }

    @Override
    public void onSignInSuccess() {
        mView.setProgressbarVisibility(false);
        mView.onSignInSuccess();
    }

    @Override
    public void onSignInError(AuthError e) {
        mView.setProgressbarVisibility(false);
        mView.onSignInError(e);
    }

    @Override
    public boolean isUserType() {
        return true;
    }

    @Override
    public void initFormValidation(Observable emailChangeObservable,Observable passwordChangeObservable) {
        // combineLatest emits nothing until both fields have produced an event, then emits on
        // every change to either one; skip(1) drops the first combined value.
        Observable.combineLatest(
                emailChangeObservable,
                passwordChangeObservable,
                (newEmail, newPassword) -> {
                    TextViewTextChangeEvent emailChange = (TextViewTextChangeEvent) newEmail;
                    TextViewTextChangeEvent passwordChange = (TextViewTextChangeEvent) newPassword;
                    boolean isEmailValid = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, emailChange.text().toString());
                    boolean isPasswordValid = FormValidationUtils.isValid(FormValidationUtils.FormType.PASSWORD, passwordChange.text().toString());
                    return isEmailValid && isPasswordValid;
                })
                .skip(1)
                .subscribe(
                        isFormValid -> {

                        }
                );
    }

}
