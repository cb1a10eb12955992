// Stand-in for Firebase Authentication's FirebaseAuth (a sign-in service; no server can be had here).
// E-mail/password accounts live in this process's memory. Each call's work happens on the main looper
// after the call returns, as the real client's round trip does; auth-state listeners run there too.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The signed-in user is held only in a field, so every new process starts signed out, unlike
 * Firebase, which keeps the signed-in user across app restarts.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** Accounts by lower-case e-mail address. */
    static final Map<String, FirebaseUser> ACCOUNTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Takes any address and password here, even empty ones, where Firebase rejects a malformed
     * address or a password under six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return complete(() -> {
            // Failures here are plain FirebaseAuthException objects carrying the code, not the
            // subclasses Firebase throws (such as FirebaseAuthUserCollisionException), so
            // instanceof checks on those subclasses never match.
            if (ACCOUNTS.containsKey(key(email)))
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            FirebaseUser user = new FirebaseUser(newId(28), email, password);
            ACCOUNTS.put(key(email), user);
            signIn(user);
            return new AuthResult() {};
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return complete(() -> {
            FirebaseUser user = account(email);
            if (!user.password.equals(password))
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            signIn(user);
            return new AuthResult() {};
        });
    }

    /** Accepted for a known address; no mail leaves this machine. */
    public Task<Void> sendPasswordResetEmail(String email) {
        return complete(() -> {
            account(email);
            return null;
        });
    }

    public void signOut() {
        if (currentUser == null) return;
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
    }

    private void notifyListeners() {
        post(() -> {
            for (AuthStateListener listener : new ArrayList<>(listeners)) listener.onAuthStateChanged(this);
        });
    }

    static FirebaseUser account(String email) throws FirebaseAuthException {
        FirebaseUser user = ACCOUNTS.get(key(email));
        if (user == null)
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        return user;
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static String newId(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return id.toString();
    }

    /** Runs the work on the main looper after the caller returns and completes the task with its outcome. */
    static <T> Task<T> complete(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
