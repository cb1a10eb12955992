/*
 * Asks Firebase Authentication to send a password-reset email and reports the outcome to the
 * presenter through InteractorCallback. Success arrives through a completion listener and failure
 * through a separate failure listener. Both listeners are tied to the activity, so they are
 * dropped when it stops. Firebase error codes are reduced to AuthError values.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.utils.AuthError;

public class ForgotPasswordInteractor implements ForgotPasswordContract.Interactor {
    public static final String TAG = "ForgotPasswordInteractor";

    private Context mContext;
    private ForgotPasswordContract.InteractorCallback mCallback;

    private FirebaseAuth mAuth;

    /**
     * The context must be an AuthenticationActivity, since sendRemind casts it to one when it
     * registers the listeners.
     */
    public ForgotPasswordInteractor(Context context, ForgotPasswordContract.InteractorCallback callback) {
        mContext = context;
        mCallback = callback;
        initFirebaseAuth();
    }

    private void initFirebaseAuth() {
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void sendRemind(String email) {
        mAuth.sendPasswordResetEmail(email).addOnCompleteListener((AuthenticationActivity) mContext, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only successful completions are handled here; a failed task is reported by the
                // failure listener below, so it is not reported twice.
                if (task.isSuccessful()) {
                    // The presenter hides the progress indicator when it receives this callback.
                    mCallback.onSendSuccess();
                }
            }
        }).addOnFailureListener((AuthenticationActivity) mContext, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Maps the Firebase error code to an AuthError. Only the user-not-found code has its
                // own error; any other failure is reported as internal.
                String errorCode = e instanceof FirebaseAuthException
                        ? ((FirebaseAuthException) e).getErrorCode() : "";
                switch (errorCode) {
                    case "ERROR_USER_NOT_FOUND": {
                        mCallback.onSendError(AuthError.EMAIL_NOT_EXISTS);
                        break;
                    }
                    default: {
                        mCallback.onSendError(AuthError.INTERNAL);
                        break;
                    }
                }
            }
        });
    }
}
