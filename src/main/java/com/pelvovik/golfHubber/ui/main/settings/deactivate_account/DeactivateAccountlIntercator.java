/*
 * Uses Firebase for the deactivation flow. checkPassword re-authenticates the current user with
 * their email and the typed password, then reports onPasswordValid or onError. deactivateAccount
 * writes true under users, then the user's uid, then deactivated in the Realtime Database. It does
 * not delete the auth account. Results arrive later through the task listeners.
 */
package com.pelvovik.golfHubber.ui.main.settings.deactivate_account;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DeactivateAccountlIntercator implements DeactivateAccountContract.Interactor {
	private DeactivateAccountPresenter presenter;

	public DeactivateAccountlIntercator(DeactivateAccountPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void checkPassword(String password) {
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		if (firebaseUser != null) {
			AuthCredential credential = EmailAuthProvider
					.getCredential(firebaseUser.getEmail(), password);

			// Re-authenticate to verify the entered password
			firebaseUser.reauthenticate(credential)
					.addOnFailureListener(e -> presenter.onError(e))
					.addOnSuccessListener(command -> presenter.onPasswordValid());
		} else {
			// With no signed-in user the presenter gets an error at once, with no network call.
			presenter.onError(new RuntimeException("Current user is nulll"));
		}
	}

	@Override
	public void deactivateAccount() {
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		// The flag sits under the user's uid node, so one write marks only that user.
		DatabaseReference usersReference = FirebaseDatabase.getInstance().getReference().child("users");
		usersReference.child(firebaseUser.getUid()).child("deactivated").setValue(true)
				.addOnFailureListener(e -> presenter.onError(e))
				.addOnSuccessListener(unused -> presenter.onSuccess());
	}
}
