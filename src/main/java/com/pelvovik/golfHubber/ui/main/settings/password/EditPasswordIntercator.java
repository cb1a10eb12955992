/*
 * Changes the signed-in Firebase user's password in two asynchronous steps: it re-authenticates
 * with the account email and the current password, and only if that succeeds calls updatePassword
 * with the new one. A failure at either step goes to the presenter's onError, and the final
 * success goes to onSuccess.
 */
package com.pelvovik.golfHubber.ui.main.settings.password;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class EditPasswordIntercator implements EditPasswordContract.Interactor {

  private EditPasswordPresenter presenter;

  public EditPasswordIntercator(EditPasswordPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void editPassword(String password, String newPassword) {
    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

    if (firebaseUser != null) {
      // Re-authenticate with the current password before changing it
      firebaseUser.reauthenticate(EmailAuthProvider.getCredential(firebaseUser.getEmail(), password))
              .addOnFailureListener(e -> presenter.onError(e))
              .addOnSuccessListener(aVoid -> firebaseUser.updatePassword(newPassword)
                      .addOnFailureListener(e -> presenter.onError(e))
                      .addOnSuccessListener(aVoid1 -> presenter.onSuccess()));
    } else {
      // With no signed-in user the error is reported at once, without contacting Firebase.
      presenter.onError(new RuntimeException("Current user is nulll"));
    }
  }

}
