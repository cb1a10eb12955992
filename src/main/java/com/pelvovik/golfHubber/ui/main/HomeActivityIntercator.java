/*
 * Reads and writes the current user's home-screen data in Firebase Realtime Database and reports
 * results through the Callbacks given at construction. The user id is read once from shared
 * preferences and serves as a path segment in every per-user query. The notification counter
 * listener stays attached and is stored in the inherited mReferencesValueListenersMap; every other
 * read here is one-shot. getUserProfile chains five sequential reads that fill one
 * PriorityViewModel before handing it over together with the profile.
 */
package com.pelvovik.golfHubber.ui.main;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.CurrentVersionModel;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class HomeActivityIntercator extends BaseInteractor implements HomeActivityContract.Interactor {

    private final Callbacks mCallbacks;
    /**
     * Fixed at construction, so this instance keeps querying the same user even if the stored id
     * changes later.
     */
    private final String mUserId;
    private DatabaseReference mDatabaseRef;
    private FirebaseDatabase mDatabase;

    public HomeActivityIntercator(Callbacks callbacks, Context context) {
        mCallbacks = callbacks;
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public void getNotificationsCounter() {
        // Handles two snapshot shapes by key: "count" delivers a numeric counter, and
        // "notifications" delivers child entries that are mapped to Notification.
        final ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing or deleted node yields null and produces no callback.
                if (dataSnapshot.getValue() == null) {
                    return;
                }
                // Any exception, such as a value that is not a Long, is swallowed and no callback
                // fires.
                try {
                    if (dataSnapshot.getKey().equalsIgnoreCase("count"))
                    {
                        // Whole numbers arrive as Long; the int cast keeps 5 as 5 but wraps values
                        // above Integer.MAX_VALUE.
                        long value = (long) dataSnapshot.getValue();
                        mCallbacks.onNotificationCounterChange((int) value);
                    } else if (dataSnapshot.getKey().equalsIgnoreCase("notifications"))
                    {
                        Notification message = new Notification();
                        // Each child overwrites message, so only the last child in snapshot order
                        // is reported.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            message = snapshot.getValue(Notification.class);
                        }
                        if (message != null) {
                            String type = String.valueOf(message.getType());
                            String uid = message.getUid();
                            mCallbacks.onNotificationMessageChange(message);
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // This listener stays attached after its first event and fires again on every change to
        // user-notifications/{userId}/count.
        final DatabaseReference ref = mDatabaseRef.child("user-notifications").child(mUserId).child("count");
        ref.addValueEventListener(listener);
        // The reference and its listener are recorded together so the pair can be looked up later.
        mReferencesValueListenersMap.put(ref, listener);
    }

    @Override
    public void clearNotificationsCounter() {
        // Sets the counter to 0 inside a transaction regardless of its current value, then reports
        // the committed value through the same callback the live listener uses.
        mDatabaseRef.child("user-notifications").child(mUserId).child("count")
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        mutableData.setValue(0L);
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                        // A database error or an absent result skips the callback.
                        if (databaseError != null || dataSnapshot == null || dataSnapshot.getValue() == null) {
                            return;
                        }
                        long value = (long) dataSnapshot.getValue();
                        mCallbacks.onNotificationCounterChange((int) value);
                    }
                });
    }

    @Override
    public void getUserProfile() {
        // Reads users/{userId} once, then reads currentVersion/priority, currentVersion,
        // invite-friends/{userId} and user-ratings/{userId} in sequence. Together they fill the
        // priority model with the admin invite and rating switches and the user's own invite and
        // rating flags.
        mDatabaseRef.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // Only a type equal to ProfileType.USER continues. Other types end with no
                        // callback. A missing or non-Long type throws and is reported as an error below.
                        long value = (long) dataSnapshot.child("type").getValue();
                        if (value == ProfileType.USER.getValue()) {
                            ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                            // The user node exists but did not map to ProfileUser, so the chain
                            // stops here with an error.
                            if (profileUser == null) {
                                mCallbacks.onUserProfileError();
                            } else {

                                // getting premium info
                                mDatabaseRef.child("currentVersion").child("priority").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot2) {
                                        try {
                                            // This model is shared by every later step. An
                                            // exception thrown here is reported as an error.
                                            PriorityViewModel priorityViewModel = dataSnapshot2.getValue(PriorityViewModel.class);

                                            // Reads the whole currentVersion node a second time,
                                            // now to get the admin invite and rating switches.
                                            mDatabaseRef.child("currentVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // A missing node makes model null, and a null flag
                                                    // fails on unboxing. Either case throws, and so does
                                                    // a null priorityViewModel. The catch below then
                                                    // delivers the profile with the model as it stood,
                                                    // which can be null.
                                                    CurrentVersionModel model = dataSnapshot.getValue(CurrentVersionModel.class);
                                                    try {
                                                        boolean inviteFriend = model.getInviteFriend();
                                                        boolean rating = model.getRating();

                                                        priorityViewModel.setAdminInvitedFriend(inviteFriend);
                                                        priorityViewModel.setAdminRated(rating);

                                                        mDatabaseRef.child("invite-friends").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                // An absent invite-friends entry counts as false, so
                                                                // a user with no record there is treated as not
                                                                // having invited anyone.
                                                                Boolean isUserInvitedFriend = dataSnapshot.getValue(Boolean.class) == null ? Boolean.valueOf(false) : dataSnapshot.getValue(Boolean.class);
                                                                priorityViewModel.setUserInvitedFriend(isUserInvitedFriend);

                                                                mDatabaseRef.child("user-ratings").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                                        // An absent rating entry counts as false; rateToApp
                                                                        // is what writes true to this node.
                                                                        Boolean isUserRated = dataSnapshot.getValue(Boolean.class) == null ? Boolean.valueOf(false) : dataSnapshot.getValue(Boolean.class);
                                                                        priorityViewModel.setUserRated(isUserRated);

                                                                        // This is the only path on which all four flags have
                                                                        // been set.
                                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                    }

                                                                    // A cancelled read at this or any later step still
                                                                    // delivers the profile with the flags gathered so
                                                                    // far, not an error.
                                                                    @Override
                                                                    public void onCancelled(DatabaseError databaseError) {

                                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {
                                                                mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                            }
                                                        });

                                                    } catch (Exception e) {
                                                        mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                    mCallbacks.onUserProfileReceived(profileUser, priorityViewModel);
                                                }
                                            });
                                        } catch (Exception e) {
                                            // An exception while mapping the priority node ends
                                            // the chain with an error instead of a profile.
                                            mCallbacks.onUserProfileError();
                                        }

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        // If the priority read is cancelled, the profile is still
                                        // delivered, but with a null model.
                                        mCallbacks.onUserProfileReceived(profileUser, null);
                                    }
                                });

                            }
                        }
                    } catch (Exception e) {
                        // Covers a missing or non-numeric type and any failure while mapping the
                        // user node.
                        mCallbacks.onUserProfileError();
                        return;
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallbacks.onUserProfileError();
            }
        });
    }

    @Override
    public void rateToApp() {
        // Writes true to user-ratings/{userId}, the node getUserProfile reads for setUserRated.
        // The write's outcome is not observed.
        mDatabaseRef.child("user-ratings").child(mUserId).setValue(true);
    }

    @Override
    public void getOffer(String senderId, String receiverId) {
        // Reads user-offers/{senderId}/{receiverId} once. The offer's id is set from the snapshot
        // key, which here is receiverId.
        mDatabaseRef.child("user-offers").child(senderId).child(receiverId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Offer offer = dataSnapshot.getValue(Offer.class);
                // A missing node maps to null and is reported as an error, the same result as a
                // cancelled read.
                if (offer == null) {
                    mCallbacks.onGetOfferError();
                    return;
                }
                offer.setOfferId(dataSnapshot.getKey());
                mCallbacks.onGetOffer(offer);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallbacks.onGetOfferError();
            }
        });

    }
}
