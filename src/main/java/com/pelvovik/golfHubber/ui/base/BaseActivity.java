/*
 * Base for activities that track Firebase sign-in state and send a signed-out user back to
 * AuthenticationActivity. onCreate prepares the secure preference manager and builds an auth state
 * listener, which is attached only between onStart and onStop. That listener reads and writes the
 * is_logged_in and is_auth_activity_running flags and the user_id entry in shared preferences.
 * Touches are also watched so the soft keyboard is hidden when a tap ends outside a focused
 * EditText. clearCache empties and trims the chat, post and profile caches.
 */
package com.pelvovik.golfHubber.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Initialises the secure preference manager only when it reports that it is not yet
        // initialised.
        if (!SecurePrefManagerInit.isInit())
            new SecurePrefManagerInit.Initializer(getApplicationContext()).initialize();

        mAuth = FirebaseAuth.getInstance();

        mAuthListener = firebaseAuth -> {
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();

            // A signed-in user refreshes the stored user_id. When signed out, the activity
            // finishes and opens the auth screen only if the stored state was logged in and
            // is_auth_activity_running is false.
            if (currentUser != null)
                SharedPreferencesUtils.putString(mContext, "user_id",
                        FirebaseAuth.getInstance().getCurrentUser().getUid());

            else if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "is_logged_in")
                    && !SharedPreferencesUtils.getBooleanFromPreferences(mContext, "is_auth_activity_running")) {

                finish();
                startActivity(new Intent(getApplicationContext(), AuthenticationActivity.class));
            }

            // Written after the check, so the check above compares against the state saved by the
            // previous callback.
            SharedPreferencesUtils.putBoolean(mContext, "is_logged_in", currentUser != null);
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(mAuthListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View view = getCurrentFocus();

        // Focus is read before dispatch, so only a touch that begins while an EditText has focus
        // can hide the keyboard.
        boolean ret = super.dispatchTouchEvent(event);

        if (view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the focused view's parent coordinates so it can be
            // compared with getLeft, getRight, getTop and getBottom. For example, a view with left
            // 10 drawn at screen x 50 maps raw x 60 to 20, which is inside if getRight is above
            // 20.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }



        return ret;
    }

    /**
     * Clears the chat and post caches, then trims the post, profile and chat caches at level 60.
     */
    public void clearCache() {

        ChatCache.getInstance(mContext).clearCache();
        com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache.getInstance(mContext).clearCache();
        PostsCache.getInstance(mContext).clearPostCache();

        PostsCache.getNewInstance(mContext).onTrimMemory(60);
        ProfilesCache.getInstance(mContext).onTrimMemory(60);
        ChatCache.getInstance(mContext).onTrimMemory(60);
        com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache.getInstance(mContext).onTrimMemory(60);
    }

}
