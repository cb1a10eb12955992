/*
 * Loads the current user's profile from the Firebase Realtime Database and builds a
 * PriorityViewModel through a chain of single-value reads. Each read starts inside the previous
 * read's success callback, so they run strictly in this order: the user profile,
 * currentVersion/priority, the whole currentVersion node, invite-friends, user-ratings, and then
 * the pro or amateur popup node. The result goes back through the Callbacks given to the
 * constructor. Failures up to and including the priority read report onUserProfileError. Later
 * cancellations still deliver the profile with a partly filled view model.
 */
package com.pelvovik.golfHubber.ui.splash;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.CurrentVersionModel;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class SplashInteractor extends BaseInteractor implements SplashContract.Interactor {

    /**
     * Receives the result of getUserProfile. SplashPresenter passes itself here.
     */
    private final Callbacks mCallbacks;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Read once in the constructor and used as the child key for every per-user path. A user id
     * saved to preferences after construction is not seen by this instance.
     */
    private final String mUserId;

    public SplashInteractor(Callbacks callbacks, Context mContext) {
        this.mCallbacks = callbacks;
        this.mDatabase = FirebaseDatabase.getInstance();
        this.mDatabaseRef = mDatabase.getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }


    @Override
    public void getUserProfile() {
        //get user profile
        mDatabaseRef.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Exceptions thrown while checking or mapping the profile are caught here and
                // reported as a profile error.
                try {
                    if (dataSnapshot != null) {
                        if (dataSnapshot.getValue() != null) {
                            // The stored type comes back as a boxed number and is unboxed to long
                            // for the comparison. If the type child is missing, the unboxing
                            // throws and the catch below reports an error. Only profiles whose
                            // type equals ProfileType.USER's value go on to the priority reads.
                            if ((long) dataSnapshot.child("type").getValue() == ProfileType.USER.getValue()) {
                                ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                                // The snapshot holds data, but mapping it to ProfileUser can still
                                // yield null, so that case is treated as an error.
                                if (profileUser == null) {
                                    mCallbacks.onUserProfileError();
                                } else {
                                    //get priority view model
                                    mDatabaseRef.child("currentVersion").child("priority").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            try {
                                                // An empty priority node ends with an error even
                                                // though the profile itself loaded.
                                                if (dataSnapshot.getValue() != null) {
                                                    PriorityViewModel priorityViewModel = dataSnapshot.getValue(PriorityViewModel.class);

                                                    // Reads the parent of the priority node to get the
                                                    // admin settings. priorityViewModel and profileUser
                                                    // are captured by every nested listener, and each
                                                    // later step sets more fields on the same view
                                                    // model.
                                                    mDatabaseRef.child("currentVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                            // This mapping sits outside the try. If the node is
                                                            // empty, currentVersionModel is null, the first
                                                            // getter below throws inside the try, and the catch
                                                            // delivers the profile with only the priority
                                                            // values.
                                                            CurrentVersionModel currentVersionModel = dataSnapshot.getValue(CurrentVersionModel.class);
                                                            try {

                                                                //get admin settings for invite friend and rating
                                                                boolean adminInviteFriend = currentVersionModel.getInviteFriend();
                                                                boolean adminRating = currentVersionModel.getRating();

                                                                // The admin toggles are copied onto the view model
                                                                // before any per-user flag is read, so every later
                                                                // delivery point already carries them.
                                                                priorityViewModel.setAdminInvitedFriend(adminInviteFriend);
                                                                priorityViewModel.setAdminRated(adminRating);

                                                                priorityViewModel.setAmateurPopup(currentVersionModel.getAmateurPopup());
                                                                priorityViewModel.setProPopup(currentVersionModel.getProPopup());
                                                                priorityViewModel.setNomadEnable(currentVersionModel.getNomadEnable());
                                                                priorityViewModel.setAdminInsightEnable(currentVersionModel.getAdminInsightEnable());

                                                                //get user Invited friend from user
                                                                mDatabaseRef.child("invite-friends").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                                        // A missing entry under invite-friends for this user
                                                                        // counts as false rather than null.
                                                                        Boolean userInvitedFriend = dataSnapshot.getValue(Boolean.class) == null ? false : dataSnapshot.getValue(Boolean.class);
                                                                        priorityViewModel.setUserInvitedFriend(userInvitedFriend);

                                                                        //get user rated from user
                                                                        mDatabaseRef.child("user-ratings").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                            @Override
                                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                // Same default as the invite flag: no entry under
                                                                                // user-ratings means the user has not rated.
                                                                                Boolean userRated = (dataSnapshot.getValue(Boolean.class)) == null ? false : dataSnapshot.getValue(Boolean.class);
                                                                                priorityViewModel.setUserRated(userRated);

                                                                                //check user amateur/pro

                                                                                String type = profileUser.isPro() ? "user-pro-popup" : "user-amateur-popup";
                                                                                //check whether the user already saw the popup
                                                                                mDatabaseRef.child(type).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                    @Override
                                                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                        // Only the existence of a value under user-pro-popup
                                                                                        // or user-amateur-popup (chosen by
                                                                                        // profileUser.isPro()) matters; its contents are
                                                                                        // never read. For example, a pro user with any entry
                                                                                        // at user-pro-popup/<id> gets true.
                                                                                        if (dataSnapshot.getValue() != null) {
                                                                                            priorityViewModel.setUserBirdieTimePopDone(true);
                                                                                        } else {
                                                                                            priorityViewModel.setUserBirdieTimePopDone(false);
                                                                                        }
                                                                                        // This is the normal end of the chain, with every
                                                                                        // priority field filled.
                                                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                    }

                                                                                    @Override
                                                                                    public void onCancelled(DatabaseError databaseError) {
                                                                                        // If this read is cancelled, the profile is still
                                                                                        // delivered. The popup-done flag is left unset while
                                                                                        // the earlier flags keep their values.
                                                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                                    }
                                                                                });
                                                                            }

                                                                            @Override
                                                                            public void onCancelled(DatabaseError databaseError) {
                                                                                // If the ratings read is cancelled, the profile is
                                                                                // delivered without userRated or the popup flag
                                                                                // being set.
                                                                                mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onCancelled(DatabaseError databaseError) {
                                                                        // If the invite read is cancelled, only the priority
                                                                        // and admin values are on the view model.
                                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                    }
                                                                });

                                                            } catch (Exception e) {
                                                                // Also reached when currentVersionModel is null or a
                                                                // setter throws. The profile is delivered rather
                                                                // than reported as an error.
                                                                mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {
                                                            // If the currentVersion read is cancelled, the view
                                                            // model carries only what the priority node held.
                                                            mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                        }
                                                    });


                                                } else {
                                                    // An empty priority node yields a profile error.
                                                    mCallbacks.onUserProfileError();
                                                }
                                            } catch (Exception e) {
                                                // A failure while mapping the priority node also
                                                // yields a profile error.
                                                mCallbacks.onUserProfileError();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            // This is the only path that passes a null view model,
                                            // so receivers must handle priorityViewModel being
                                            // null.
                                            mCallbacks.onUserProfileReceived(profileUser, null);
                                        }
                                    });


                                }
                            } else {
                                // Profiles of any other type are rejected here.
                                mCallbacks.onUserProfileError();
                            }
                        } else {
                            // No data exists at users/<id>.
                            mCallbacks.onUserProfileError();
                        }


                    } else {
                        // A null snapshot is also treated as a profile error.
                        mCallbacks.onUserProfileError();

                    }
                } catch (Exception e) {
                    mCallbacks.onUserProfileError();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the first read is cancelled, an error is reported and no further reads are
                // made.
                mCallbacks.onUserProfileError();
            }
        });
    }

}
