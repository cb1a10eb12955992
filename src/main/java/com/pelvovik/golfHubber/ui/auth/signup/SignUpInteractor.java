/*
 * Registers a user with Firebase Auth, then writes the profile and a username index entry to the
 * Realtime Database. It also reads a profile back, together with admin and per-user flags, for the
 * sign-up screens. Results go out through the InteractorCallback given at construction, apart from
 * checkIfUsernameExists, which wraps a one-shot query in an RxJava Single. signUp drives a chain:
 * a successful account creation calls addUserToDatabase, which calls updateUserDetail.
 * addUserToDatabase, updateUserDetail and getUserProfile key their paths by the current user's
 * uid, so they need a signed-in user.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.content.Context;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.CurrentVersionModel;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.signup.ProfileUserSignUp;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.auth.signin.SignInInteractor;
import com.pelvovik.golfHubber.utils.AuthError;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpInteractor implements SignUpContract.Interactor {
    public static final String TAG = SignInInteractor.class.getSimpleName();

    /**
     * signUp casts this to AuthenticationActivity, so the constructor must receive that activity;
     * any other Context throws ClassCastException there.
     */
    private Context mContext;
    /**
     * Called from Firebase listeners after the methods here have returned, so every outcome
     * arrives asynchronously.
     */
    private SignUpContract.InteractorCallback mCallback;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;

    /**
     * signUp, addUserToDatabase and getUserProfile reuse the two instances set up here.
     * checkIfUsernameExists and updateUserDetail fetch the default instances themselves.
     */
    public SignUpInteractor(Context context, SignUpContract.InteractorCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        initFirebaseAuth();
        initFirebaseDatabase();
    }

    private void initFirebaseDatabase() {
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    private void initFirebaseAuth() {
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void signUp(ProfileUserSignUp profileUser) {
        // Both listeners are bound to the activity, so the Tasks API drops them if the activity
        // stops before the task ends, and then no callback is sent.
        mAuth.createUserWithEmailAndPassword(profileUser.getEmail(), profileUser.getPassword())
                .addOnCompleteListener((AuthenticationActivity) mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // Any failed task, whatever its cause, is reported as AuthError.INTERNAL.
                        // On success the callback is told first and the profile write follows.
                        if (task.isSuccessful()) {
                            mCallback.onSignUpSuccess();
                            addUserToDatabase(profileUser);
                        } else
                            mCallback.onSignUpError(AuthError.INTERNAL);
                    }
                }).addOnFailureListener((AuthenticationActivity) mContext, new OnFailureListener() {
            @Override
            public void onFailure(Exception generalError) {
                // Other failures (e.g. network) are already reported by the completion listener
                if (!(generalError instanceof FirebaseAuthException)) {
                    return;
                }
                String errorCode =
                        ((FirebaseAuthException) generalError).getErrorCode();
                // Only ERROR_EMAIL_ALREADY_IN_USE is mapped. It sends a second onSignUpError with
                // EMAIL_EXISTS alongside the INTERNAL report from the completion listener, while
                // any other Auth error code adds nothing here.
                switch (errorCode) {
                    case "ERROR_EMAIL_ALREADY_IN_USE":
                        mCallback.onSignUpError(AuthError.EMAIL_EXISTS);
                        break;
                }
            }
        });
    }

    @Override
    public void addUserToDatabase(ProfileUserSignUp profileUser) {
        // Add username of users to indexes
        profileUser.setUsername(profileUser.getUsername().toLowerCase());
        // The line above lowercases the username on the caller's own object, so both writes below
        // and the caller see the lowercase form. With no signed-in user, getCurrentUser() returns
        // null and this throws.
        String uid = mAuth.getCurrentUser().getUid();
        // Writes index/users/<uid> as the lowercase username, which is the node
        // checkIfUsernameExists searches. For example, "GolfFan" is stored as "golffan".
        mDatabase.child("index")
                .child("users")
                .child(uid)
                .setValue(profileUser.getUsername().toLowerCase());
        // The password belongs to Firebase Auth only and is not kept in the profile record
        Object userValue = CustomClassMapper.convertToPlainJavaTypes(profileUser);
        // A bean converts to a Map of its properties, so removing "password" keeps it out of the
        // write. A result that is not a Map is written unchanged.
        if (userValue instanceof Map) {
            ((Map<?, ?>) userValue).remove("password");
        }
        // setValue replaces the whole users/<uid> node with this map.
        mDatabase.child("users").child(uid)
                .setValue(userValue)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed profile write signs the new user out and leaves the Auth
                        // account with no profile record.
                        mAuth.signOut();
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
        // Runs as soon as setValue is issued, without waiting for it. Writes from one client apply
        // in issue order, and this update sets only child keys of users/<uid>, so it adds to the
        // profile instead of being overwritten.
        updateUserDetail();
    }

    @Override
    public Single<Boolean> checkIfUsernameExists(String username) {
        // Nothing is queried until the Single is subscribed, and each subscription runs a fresh
        // one-shot read.
        return Single.create(emitter -> {
            // Ordering by value and bounding both ends with the same string gives an exact match.
            // Stored values are lowercase, so "GolfFan" matches nothing, while "golffan" matches
            // an entry written for "GolfFan".
            FirebaseDatabase.getInstance().getReference("/index/users")
                    .orderByValue()
                    .startAt(username)
                    .endAt(username)
                    .addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Emits true when at least one uid maps to this username and
                                    // false when none does.
                                    emitter.onSuccess(dataSnapshot.exists());
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // A cancelled read, such as one denied by security rules,
                                    // becomes onError carrying the database message.
                                    emitter.onError(new Throwable(databaseError.getMessage()));
                                }
                            });
        });
    }

    @Override
    public void getUserProfile() {
        // Reads the profile and then a chain of one-shot reads to fill a PriorityViewModel. It
        // needs a signed-in user, since every path uses mAuth.getUid(). Once a USER profile
        // exists, a failed optional read still delivers the profile with whatever flags were set
        // so far. A non-USER type produces no callback at all. A missing type or an exception
        // here ends in onUserProfileError.
        mDatabase.child("users").child(mAuth.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // Besides a missing type, a type stored as a fraction or a string
                            // fails the cast to long with ClassCastException, which the catch
                            // below also reports as onUserProfileError.
                            if (dataSnapshot != null) {
                                // Whole numbers come back from the database as Long. A missing
                                // "type" throws when unboxed, and the outer catch reports it.
                                if ((long) dataSnapshot.child("type").getValue() ==
                                        ProfileType.USER.getValue()) {
                                    // Maps the whole node onto ProfileUser. A null result is
                                    // reported before any further read starts.
                                    ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                                    if (profileUser == null) {
                                        mCallback.onUserProfileError();
                                    } else {
                                        // Read one of the chain takes currentVersion/priority as
                                        // the base PriorityViewModel. A missing node or a mapping
                                        // exception ends in onUserProfileError, while a cancelled
                                        // read delivers the profile with a null model.
                                        mDatabase.child("currentVersion").child("priority").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                try {
                                                    if (dataSnapshot.getValue() != null) {
                                                        PriorityViewModel priorityViewModel = dataSnapshot.getValue(PriorityViewModel.class);
                                                        // Read two loads the whole currentVersion node,
                                                        // including the priority child already read, to copy
                                                        // admin switches onto the model.
                                                        mDatabase.child("currentVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                CurrentVersionModel currentVersionModel = dataSnapshot.getValue(CurrentVersionModel.class);
                                                                boolean inviteFriend = true;
                                                                boolean rating = true;
                                                                // The setters run in order, so an exception part way
                                                                // leaves the earlier ones applied and the rest as
                                                                // read from priority. A missing currentVersion node,
                                                                // which gives a null model, is one such case, and
                                                                // the catch still delivers the profile.
                                                                try {
                                                                    inviteFriend = currentVersionModel.getInviteFriend();
                                                                    rating = currentVersionModel.getRating();
                                                                    priorityViewModel.setAdminInvitedFriend(inviteFriend);
                                                                    priorityViewModel.setAdminRated(rating);
                                                                    priorityViewModel.setAmateurPopup(currentVersionModel.getAmateurPopup());
                                                                    priorityViewModel.setProPopup(currentVersionModel.getProPopup());
                                                                    priorityViewModel.setNomadEnable(currentVersionModel.getNomadEnable());
                                                                    priorityViewModel.setAdminInsightEnable(currentVersionModel.getAdminInsightEnable());
                                                                    // Read three. Later reads are started inside this
                                                                    // try, but their listeners run afterwards, so this
                                                                    // catch does not cover exceptions thrown inside
                                                                    // them.
                                                                    mDatabase
                                                                            .child("invite-friends")
                                                                            .child(mAuth.getUid())
                                                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                @Override
                                                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                    // A missing entry counts as false. The second
                                                                                    // getValue call runs only when the first returned
                                                                                    // non-null.
                                                                                    Boolean userInvited = dataSnapshot.getValue(Boolean.class) == null ? false : dataSnapshot.getValue(Boolean.class);
                                                                                    priorityViewModel.setUserInvitedFriend(userInvited);
                                                                                    mDatabase
                                                                                            .child("user-ratings")
                                                                                            .child(mAuth.getUid())
                                                                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                                @Override
                                                                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                                    // user-ratings/<uid> follows the same rule: an
                                                                                                    // absent entry means not rated.
                                                                                                    Boolean userRated = dataSnapshot.getValue(Boolean.class) == null ? false : dataSnapshot.getValue(Boolean.class);
                                                                                                    priorityViewModel.setUserRated(userRated);
                                                                                                    // The popup node depends on the profile: a pro user
                                                                                                    // reads user-pro-popup/<uid>, and any other user
                                                                                                    // reads user-amateur-popup/<uid>.
                                                                                                    String endPoint = "";
                                                                                                    if (profileUser.isPro())
                                                                                                        endPoint = "user-pro-popup";
                                                                                                    else
                                                                                                        endPoint = "user-amateur-popup";
                                                                                                    mDatabase
                                                                                                            .child(endPoint)
                                                                                                            .child(mAuth.getUid())
                                                                                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                                                @Override
                                                                                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                                                    // Any stored value, even false, marks the popup as
                                                                                                                    // done; only an absent node gives false.
                                                                                                                    if (dataSnapshot.getValue() != null) {
                                                                                                                        priorityViewModel.setUserBirdieTimePopDone(true);
                                                                                                                    } else {
                                                                                                                        priorityViewModel.setUserBirdieTimePopDone(false);
                                                                                                                    }
                                                                                                                    // This is the only path that delivers a fully filled
                                                                                                                    // model. Each onCancelled along the chain delivers
                                                                                                                    // the model with whatever fields were set up to that
                                                                                                                    // point.
                                                                                                                    mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onCancelled(DatabaseError databaseError) {
                                                                                                                    mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                                                }
                                                                                                            });
                                                                                                }

                                                                                                @Override
                                                                                                public void onCancelled(DatabaseError databaseError) {
                                                                                                    mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                                }
                                                                                            });
                                                                                }

                                                                                @Override
                                                                                public void onCancelled(DatabaseError databaseError) {
                                                                                    mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                }
                                                                            });
                                                                } catch (Exception e) {
                                                                    mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {
                                                                mCallback.onUserProfileReceived(profileUser, priorityViewModel);
                                                            }
                                                        });
                                                    } else
                                                        mCallback.onUserProfileError();
                                                } catch (Exception e) {
                                                    mCallback.onUserProfileError();
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {
                                                mCallback.onUserProfileReceived(profileUser, null);
                                            }
                                        });

                                    }
                                } else {
                                    if ((long) dataSnapshot.child("type").getValue() ==
                                            ProfileType.CLUB.getValue()) {

                                    }
                                }
                            }
                        } catch (Exception e) {
                            mCallback.onUserProfileError();
                        }

                    }

                    // A cancelled profile read produces no callback at all, so the caller waits
                    // indefinitely.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }

    /**
     * update user details like user detail, app detail etc
     * details will checked ,updated and stored on users reference
     */
    private void updateUserDetail() {
        try {
            // The values assigned in the try blocks below replace these defaults and are the ones
            // written.
            String versionCode = "25";
            String versionName = "1.0.0";
            try {
                versionCode = "64";
            } catch (Exception e) {
            }
            try {

                versionName = "2.10.0";
            } catch (Exception e) {
            }

            // These are the same default instances that mAuth and mDatabase hold.
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            BuildInfo buildInfo = new BuildInfo();
            // Keys are absolute paths from the root, so the single updateChildren call below
            // writes all entries as one atomic multi-path update.
            Map<String, Object> userDetailMap = new HashMap<>();
            try {

                buildInfo.setVersionCode(versionCode);
                buildInfo.setVersionName(versionName);
                JSONObject deviceInfo;
                try {
                    // Device info comes from the Facebook SDK as a JSON string. If parsing fails,
                    // model and brand stay unset, but the write still goes ahead.
                    deviceInfo = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
                    // opt returns null for a missing key, and String.valueOf turns that into the
                    // text "null", which is what gets stored.
                    buildInfo.setModelName(String.valueOf(deviceInfo.opt("model")));
                    buildInfo.setBrandName(String.valueOf(deviceInfo.opt("device")));
                } catch (JSONException e) {
                }
                // With no signed-in user, getUid throws here. The catch swallows it, and the
                // update below runs with whatever entries were already put, possibly none.
                userDetailMap.put("/users/" + firebaseUser.getUid() + "/app-version", buildInfo);
                // lastLogin and createdAt come from two separate calls to the same clock helper,
                // so both hold the sign-up moment.
                userDetailMap.put("/users/" + firebaseUser.getUid() + "/lastLogin", DateTimeUtils.getCurrentTimeFirebaseFormat());
                userDetailMap.put("/users/" + firebaseUser.getUid() + "/createdAt", DateTimeUtils.getCurrentTimeFirebaseFormat());
            } catch (Exception e) {
            }
            // A failure here is only logged and is never reported through the callback.
            firebaseDatabase.getReference()
                    .updateChildren(userDetailMap)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d(TAG, "onFailure: " + e.getMessage());

                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, "onFailure: " + e);
        }

    }


}
