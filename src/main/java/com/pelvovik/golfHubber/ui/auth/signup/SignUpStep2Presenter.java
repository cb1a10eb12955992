/*
 * Drives the second sign-up step. It validates the email and password held by the activity's user
 * builder, passes a valid user to a SignUpInteractor it creates, and relays the interactor's
 * callbacks back to the view. The constructor registers itself with the view through setPresenter
 * and acts as the interactor's callback. subscribe asks the view to set up form validation and
 * restore entered data. On success, the current Firebase user id is stored in shared preferences
 * under user_id before the view is told.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.FormValidationUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import io.reactivex.Observable;

public class SignUpStep2Presenter implements SignUpContract.PresenterStep2, SignUpContract.InteractorCallback{

    public static final String TAG = "SignUpStep2Presenter";

    private Context mContext;
    private SignUpContract.ViewStep2 mView;
    private SignUpContract.Interactor mInteractor;


    public SignUpStep2Presenter(Context context, SignUpContract.ViewStep2 view) {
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

    /**
     * combineLatest emits only after both fields have emitted, then on every later change. The
     * first combined emission is skipped, and the validity flag is not inspected: each later
     * emission just asks the view to update the user builder.
     */
    @Override
    public void initFormValidation(Observable emailObservable, Observable passwordObservable) {
        Observable.combineLatest(emailObservable, passwordObservable, (emailObject, passwordObject) -> {
            TextViewTextChangeEvent emailEvent = (TextViewTextChangeEvent) emailObject;
            TextViewTextChangeEvent passwordEvent = (TextViewTextChangeEvent) passwordObject;
            boolean isEmailValid = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, emailEvent.text().toString());
            boolean isPasswordValid = FormValidationUtils.isValid(FormValidationUtils.FormType.PASSWORD, passwordEvent.text().toString());
            return (isEmailValid && isPasswordValid);
        })
                .skip(1L) //Ignore the first combined emission
                .subscribe(formValid -> mView.updateUserBuilder());
    }

    /**
     * Checks run in order, so an invalid email is reported even when the password is also too
     * short. A 5-character password with a valid email gives PASSWORD_TOO_SHORT. Only when both
     * pass is the progress bar shown and a newly built user sent to the interactor.
     */
    @Override
    public void signUp() {
        ProfileUserSignUp user = mView.getAuthActivity().getUserBuilder().build();

        if (!FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, user.getEmail()))
            mView.onSignUpError(AuthError.INCORRECT_EMAIL);

        else if (user.getPassword().length() < 6)
            mView.onSignUpError(AuthError.PASSWORD_TOO_SHORT);

        else {
            mView.setProgressbarVisibility(true);
            mInteractor.signUp(mView.getAuthActivity().getUserBuilder().build());
        }
    }

    @Override
    public void getUserProfile() {
        mInteractor.getUserProfile();
    }

    @Override
    public void onUserProfileReceived(ProfileUser user,
                                      PriorityViewModel priorityViewModel) {
        mView.setUserInsightProfile(user, priorityViewModel);
    }

    @Override
    public void onSignUpSuccess() {
        // Relies on FirebaseAuth having a current user once the interactor reports success, since
        // getUid is called on it directly.
        SharedPreferencesUtils.
                putString(mContext, "user_id",
                        FirebaseAuth.getInstance().getCurrentUser().getUid());
        mView.setProgressbarVisibility(false);
        mView.onSignUpSuccess();
    }

    /**
     * Hides the progress bar before forwarding the error, as the success path does.
     */
    @Override
    public void onSignUpError(AuthError error) {
        mView.setProgressbarVisibility(false);
        mView.onSignUpError(error);
    }

    @Override
    public void onUserProfileError() {
        mView.onUserProfileError();
    }
}
