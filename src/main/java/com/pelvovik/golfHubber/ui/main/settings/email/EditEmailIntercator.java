/*
 * Changes the signed-in user's sign-in email in three chained steps. It reauthenticates with the
 * current email and the given password, updates the email, then writes the new value into the
 * user's profile node. Each step runs only if the step before it succeeded, and every outcome goes
 * back to the presenter as onSuccess or onError. Results arrive asynchronously on Task listeners,
 * so editEmail returns before any step has finished.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditEmailIntercator implements EditEmailContract.Interactor {

    /**
     * Typed as the concrete presenter, which also serves as the Callbacks receiver for every
     * outcome.
     */
    private EditEmailPresenter presenter;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    public EditEmailIntercator(EditEmailPresenter presenter) {
        this.presenter = presenter;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        // Root of the database; the profile write below builds its path from here.
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void editEmail(String password, final String email) {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The credential pairs the account's current email with the typed password. A wrong
            // password fails here and reaches onError before updateEmail is ever called.
            AuthCredential credential = EmailAuthProvider.getCredential(currentUser.getEmail(), password);
            currentUser.reauthenticate(credential)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            // Finally update email
                            currentUser.updateEmail(email)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // The profile copy is written only once the sign-in
                                            // email has changed. This write is not awaited.
                                            mDatabaseRef.child("users")
                                                    .child(currentUser.getUid())
                                                    .child("email").setValue(email);
                                            // The presenter hides progress and shows success as
                                            // soon as the profile write has been issued.
                                            presenter.onSuccess();
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            presenter.onError(e);
                                        }
                                    });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed reauthentication ends the flow here, so the email stays
                            // unchanged.
                            presenter.onError(e);
                        }
                    });
        } else {
            // With no signed-in user nothing is sent to Firebase, and the presenter gets the error
            // at once, inside the editEmail call itself.
            presenter.onError(new RuntimeException("Current user is nulll"));
        }
    }


}
