// Stand-in for Firebase Authentication's FirebaseUser: one account of the in-memory sign-in service in
// FirebaseAuth (its uid, e-mail and password). Operations complete on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;

/**
 * Calls that return a Task finish on the main looper through FirebaseAuth.complete; unlike
 * Firebase, updateEmail and updatePassword never demand a recent sign-in and accept any value.
 */
public class FirebaseUser implements UserInfo {

    private final String uid;
    String email;
    String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** The user's own entry, then the e-mail/password sign-in linked to it. */
    public List<? extends UserInfo> getProviderData() {
        return Arrays.asList(this, (UserInfo) () -> "password");
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.complete(() -> {
            exists();
            // The token is random characters, not a signed JWT, and forceRefresh is ignored.
            return new GetTokenResult(FirebaseAuth.newId(40));
        });
    }

    public Task<Void> reload() {
        return FirebaseAuth.complete(() -> {
            exists();
            return null;
        });
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.complete(() -> {
            if (credential.email == null) throw refused(credential);
            if (FirebaseAuth.account(credential.email) != this)
                throw new FirebaseAuthException("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.");
            if (!password.equals(credential.secret))
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            return null;
        });
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.complete(() -> {
            if (credential.email == null) throw refused(credential);
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.");
        });
    }

    public Task<Void> updateEmail(String newEmail) {
        return FirebaseAuth.complete(() -> {
            exists();
            FirebaseUser other = FirebaseAuth.ACCOUNTS.get(FirebaseAuth.key(newEmail));
            if (other != null && other != this)
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            FirebaseAuth.ACCOUNTS.remove(FirebaseAuth.key(email));
            email = newEmail;
            FirebaseAuth.ACCOUNTS.put(FirebaseAuth.key(email), this);
            return null;
        });
    }

    public Task<Void> updatePassword(String newPassword) {
        return FirebaseAuth.complete(() -> {
            exists();
            password = newPassword;
            return null;
        });
    }

    private void exists() throws FirebaseAuthException {
        if (FirebaseAuth.ACCOUNTS.get(FirebaseAuth.key(email)) != this)
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    /** Only e-mail/password accounts exist here: other providers (Facebook) are refused. */
    private static FirebaseAuthException refused(AuthCredential credential) {
        return new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "Sign-in with " + credential.provider + " is not available.");
    }
}
