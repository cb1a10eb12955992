/*
 * Sits between the forgot-password view and the interactor. It checks the email format locally,
 * and only for a valid address does it show progress and start the reset request. On either
 * callback it hides progress before passing the result to the view. Construction wires both sides:
 * it registers itself with the view and creates the interactor with itself as the callback.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import android.content.Context;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.FormValidationUtils;

import io.reactivex.Observable;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter, ForgotPasswordContract.InteractorCallback {
    public static final String TAG = ForgotPasswordPresenter.class.getSimpleName();

    private Context mContext;
    private ForgotPasswordContract.View mView;
    private ForgotPasswordContract.Interactor mInteractor;

    public ForgotPasswordPresenter(Context context, ForgotPasswordContract.View view) {
        mContext = context;
        mView = view;
        // Must happen in the constructor, since the view calls the presenter from onResume and
        // from button clicks without creating it itself.
        mView.setPresenter(this);
        mInteractor = new ForgotPasswordInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        // Init of validation form fields.
        mView.initFormValidation();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void sendRemind(String email) {
        // An invalid email fails at once with INCORRECT_EMAIL; the progress indicator is never
        // shown, so there is nothing to hide.
        if (FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, email)) {
            mView.setProgressbarVisibility(true);
            mInteractor.sendRemind(email);
        } else {
            mView.onSendError(AuthError.INCORRECT_EMAIL);
        }
    }

    @Override
    public void initFormValidation(Observable<TextViewTextChangeEvent> emailObservable) {
        // skip(1) drops the first value, which is produced from the field's initial text
        // on subscription.
        emailObservable.map(
                (emailChangeEvent) -> {
                    boolean isEmailValid = FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, emailChangeEvent.text().toString());
                    return isEmailValid;
                }).skip(1).subscribe((isValid) -> {
        });
    }

    @Override
    public void onSendSuccess() {
        // Hide the progress indicator before the view navigates away or shows the error.
        mView.setProgressbarVisibility(false);
        mView.onSendSuccess();
    }

    @Override
    public void onSendError(AuthError error) {
        mView.setProgressbarVisibility(false);
        mView.onSendError(error);
    }
}
