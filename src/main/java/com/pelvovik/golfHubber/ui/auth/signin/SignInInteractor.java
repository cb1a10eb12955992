/*
 * Signs a user in with email and password through Firebase Authentication, then fetches their
 * profile and admits only active profiles of user type, reporting each outcome through the
 * interactor callback. On admission it stores the user id in shared preferences, registers the
 * push token under user-push, and writes build, device, OS and last-login details to the user's
 * database node. Rejected profiles and failed profile fetches sign the user out again before an
 * AuthError is reported. Construction also reloads a user who is already signed in.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCacheInteractor;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInInteractor implements SignInContract.Interactor {

    public static final String TAG = "SignInInteractor";

    /**
     * This must be an AuthenticationActivity: signIn casts it to scope the task listeners to that
     * activity, and any other Context would throw ClassCastException.
     */
    private Context mContext;
    private FirebaseAuth mAuth;
    private SignInContract.InteractorCallback mCallback;
    private ProfilesCache mProfilesCache;

    public SignInInteractor(Context context, SignInContract.InteractorCallback callback) {
        mContext = context;
        mCallback = callback;
        mProfilesCache = new ProfilesCache(context);
        initFirebaseAuth();
    }

    private void initFirebaseAuth() {
        mAuth = FirebaseAuth.getInstance();
        // Reload the already signed-in user, if there is one.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) reload();
    }

    @Override
    public void signIn(String email, String password) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener((AuthenticationActivity) mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            // Asks for a forced refresh of the ID token; the returned task is not
                            // awaited, so profile fetching starts at once.
                            user.getIdToken(true);

                            DataManager.getInstance().getUserProfile(user.getUid(), new ProfilesCacheInteractor.Callbacks() {
                                @Override
                                public void onProfileFetched(String userID, Profile profile) {
                                    // A null profile ends here with no callback at all, so the
                                    // progress bar the presenter showed stays visible.
                                    if (profile != null) {
                                        ProfileUser currentUser = (ProfileUser) profile;
                                        // Admission needs both an active account and a type equal
                                        // to ProfileType.USER's value; a deactivated user or any
                                        // other type is signed out again, so no Firebase session
                                        // outlives the rejection.
                                        if( !currentUser.isDeactivated() && currentUser.getType()==ProfileType.USER.getValue()) {
                                            SharedPreferencesUtils.putString(mContext, "user_id", currentUser.getId());
                                            // setupPushes reads mAuth's current user, so it has to
                                            // run while the session is still signed in, as it is
                                            // on this branch.
                                            setupPushes();
                                            mCallback.onSignInSuccess();
                                        }else{
                                            FirebaseAuth.getInstance().signOut();
                                            mCallback.onSignInError(AuthError.DEACTIVE_USER);
                                        }
                                    }
                                }

                                @Override
                                public void onProfileFetchError() {
                                    // A profile that cannot be fetched also signs out, so no
                                    // half-finished session is left behind.
                                    FirebaseAuth.getInstance().signOut();
                                    mCallback.onSignInError(AuthError.INTERNAL);
                                }
                            });
                        } else {
                            mCallback.onSignInError(AuthError.UNKNOWN);
                        }
                    }
                })
                .addOnFailureListener((AuthenticationActivity) mContext, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        try {
                            // The cast throws for exceptions that are not a FirebaseAuthException,
                            // such as a network failure; the catch below then signs out and
                            // reports UNKNOWN.
                            switch (((FirebaseAuthException) e).getErrorCode()) {
                                case "ERROR_WRONG_PASSWORD":
                                    mCallback.onSignInError(AuthError.PASSWORD_INCORRECT);
                                    break;

                                case "ERROR_USER_NOT_FOUND":
                                    mCallback.onSignInError(AuthError.EMAIL_NOT_EXISTS);
                                    break;

                                default:
                                    mCallback.onSignInError(AuthError.UNKNOWN);
                            }
                        } catch (Exception exception) {
                            Log.e("FirebaseAuthException ", "Error " + e);
                            mAuth.signOut();
                            mCallback.onSignInError(AuthError.UNKNOWN);
                        }
                    }
                });
    }

    private void reload() {
        // Refreshes the current user's cached account data from Firebase; nothing in this class
        // depends on the outcome.
        mAuth.getCurrentUser().reload().addOnCompleteListener(task -> task.isSuccessful());
    }

    /**
     * Stores the instance token as a key under user-push/<uid>/token with the value Android, so
     * one user can hold several device tokens, then records build and device details.
     */
    private void setupPushes() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        String uid = mAuth.getCurrentUser().getUid();

        String token = FirebaseInstanceId.getInstance().getToken();

        // A fresh install may have no token yet; onNewToken stores it once it is made.
        if (token != null)
            database.getReference()
                    .child("user-push")
                    .child(uid).child("token").child(token)
                    .setValue("Android");
        updateUserDetail();
    }
    private void activateAccount(OnCompleteListener onCompleteListener) {

        updateUserDetail();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference()
                .child("users")
                .child(user.getUid())
                .child("deactivated").setValue(false)
                .addOnCompleteListener(onCompleteListener)
                .addOnFailureListener(e -> {
                    mCallback.onSignInError(AuthError.UNKNOWN);
                });

    }

    /**
     * Writes app-version, lastLogin and osVersion for the current user in one updateChildren call
     * keyed by absolute paths such as /users/<uid>/lastLogin, so the three fields change together
     * without touching the user node's other children.
     */
    private void updateUserDetail(){
        try {
            String versionCode = "25";
            String versionName = "1.0.0";
            try {
                 versionCode = "64";
                 versionName = "2.10.0";
            }catch (Exception e){}

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            BuildInfo buildInfo = new BuildInfo();
            Map<String, Object> childUpdates = new HashMap<>();
            try{
                buildInfo.setVersionCode(versionCode);
                buildInfo.setVersionName(versionName);
                try {
                    // opt returns null for a missing key, and String.valueOf turns that into the
                    // text "null"; device info that is not valid JSON skips both names but still
                    // lets the versions be written.
                    JSONObject jsonObject =new JSONObject(DeviceRequestsHelper.getDeviceInfo());
                    buildInfo.setModelName(String.valueOf(jsonObject.opt("model")));
                    buildInfo.setBrandName(String.valueOf(jsonObject.opt("device")));
                    Log.d(TAG, "onFailure: Success" + jsonObject);
                } catch (JSONException e) {
                }
                // With no current user, getUid throws here before any entry is added, the inner
                // catch swallows it, and updateChildren is still called with an empty map.
                childUpdates.put("/"+"users"+"/"+user.getUid()+"/app-version",buildInfo);
                childUpdates.put("/"+"users"+"/"+user.getUid()+"/lastLogin",DateTimeUtils.getCurrentTimeFirebaseFormat());
                String osVersion = Build.VERSION.RELEASE;
                childUpdates.put("/"+"users"+"/"+user.getUid()+"/osVersion",osVersion);
                Log.d(TAG, "onFailure: Success");
            }catch (Exception e){}
            // Results are only logged: a failed write is not reported to mCallback, and sign-in
            // success does not wait for it.
            database.getReference().updateChildren(childUpdates).
                    addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d(TAG, "onFailure: Success");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "onFailure: "+e.getMessage());
                }
            });
        }catch (Exception e){}
    }
}
