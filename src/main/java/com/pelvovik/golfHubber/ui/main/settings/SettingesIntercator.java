/*
 * Carries out settings actions for the signed-in Firebase user, who is captured once when the
 * object is built. The constructor checks whether any of the user's providers has the id
 * "firebase" and reports the result to the presenter. linkWithFacebook links a Facebook credential
 * and reports success or failure back to the presenter. rateToApp and setPushEnabled write flags
 * under the user's id in the realtime database.
 */
package com.pelvovik.golfHubber.ui.main.settings;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.FirebaseDatabase;

public class SettingesIntercator implements SettingsContract.Interactor {
    private static final String FIREBASE_PROVIDER_ID = "firebase";
    private static final String FACEBOOK_PROVIDER_ID = "facebook.com";
    final FirebaseUser currentUser;
    private SettingsPresenter presenter;

    public SettingesIntercator(SettingsPresenter presenter) {
        this.presenter = presenter;
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        boolean isConnectedWithFirebase = false;

        for (UserInfo userInfo : currentUser.getProviderData()) {
            if (FIREBASE_PROVIDER_ID.equals(userInfo.getProviderId())) {
                isConnectedWithFirebase = true;
            }
        }

        presenter.setIsConnectedWithFirebase(isConnectedWithFirebase);
    }

    @Override
    public void linkWithFacebook(String token) {
        // A missing user is reported through the same error callback as a failed link, instead of
        // throwing.
        if (currentUser != null) {
            currentUser.linkWithCredential(FacebookAuthProvider.getCredential(token))
                    .addOnSuccessListener(authResult -> presenter.onSuccessLinkWithFacebook())
                    .addOnFailureListener(exc -> presenter.onErrorLinkWithFacebook(exc));
        } else {
            presenter.onErrorLinkWithFacebook(new RuntimeException("Current user is null"));
        }
    }

    @Override
    public void rateToApp() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // Marks the user as having rated by writing true under user-ratings keyed by uid; no
        // completion is reported back.
        database.getReference()
                .child("user-ratings")
                .child(currentUser.getUid())
                .setValue(true);
    }

    @Override
    public void setPushEnabled(boolean b) {
        String userId = currentUser.getUid();

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // Stores the inverse of b under disabled: enabling push writes false, disabling writes
        // true.
        database.getReference()
                .child("user-push")
                .child(currentUser.getUid())
                .child("disabled")
                .setValue(!b);
    }
}
