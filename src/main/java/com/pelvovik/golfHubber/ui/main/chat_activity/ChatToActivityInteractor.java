/*
 * Watches and resets the current user's unseen-notification counter in Firebase Realtime Database
 * under user-notifications/<user id>/count, reporting values to the Callbacks given at
 * construction. getNotificationsCounter attaches a lasting value listener and records it in the
 * inherited listener map; clearNotificationsCounter writes zero in a transaction. Both paths
 * report the count as an int through onNotificationCounterChange.
 */
package com.pelvovik.golfHubber.ui.main.chat_activity;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class ChatToActivityInteractor extends BaseInteractor implements ChatToActivityContract.Interactor {

    /**
     * Read once from preferences under "user_id"; it forms the notification path for each call.
     */
    private final String mUserId;
    private final ChatToActivityContract.Interactor.Callbacks mCallbacks;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    /**
     * Interactor used to fetch number of unseen notifications.
     *
     * @param callbacks callbacks of parent class
     * @param context   context used to read the current user id
     */
    public ChatToActivityInteractor(ChatToActivityContract.Interactor.Callbacks callbacks, Context context) {
        this.mCallbacks = callbacks;
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public void getNotificationsCounter() {
        // Fires once with the current value and again on each change until removed; snapshots with
        // a null value are ignored.
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    try {
                        // The listener sits on the count node, so the snapshot's key here is
                        // "count" and its value, stored as a Long, is narrowed to int, e.g. 7L
                        // reports 7.
                        if (dataSnapshot.getKey().equalsIgnoreCase("count")) {
                            long count = (Long) dataSnapshot.getValue();
                            mCallbacks.onNotificationCounterChange((int) count);
                        } else if (dataSnapshot.getKey().equalsIgnoreCase("notifications")) {
                            Notification notification = new Notification();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                notification = ds.getValue(Notification.class);
                            }
                            if (notification != null) {
                                notification.getType();
                                notification.getUid();
                                notification.getType();
                                notification.getUid();

                                mCallbacks.onNotificationMessageChange(notification);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        DatabaseReference reference = mDatabaseRef.child("user-notifications")
                .child(mUserId).child("count");
        reference.addValueEventListener(valueEventListener);
        // The reference and its listener are stored together in mReferencesValueListenersMap from
        // BaseInteractor; Firebase needs that same pair to detach the listener.
        mReferencesValueListenersMap.put(reference, valueEventListener);
    }

    @Override
    public void clearNotificationsCounter() {
        // The transaction ignores the value currently held and always commits 0L, even if the node
        // changes while it runs.
        mDatabaseRef.child("user-notifications").child(mUserId).child("count").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                mutableData.setValue(0L);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, final DataSnapshot dataSnapshot) {
                // Errors and missing values end silently; otherwise the committed value, 0, is
                // reported so the view shows the reset count.
                if (databaseError != null || dataSnapshot == null || dataSnapshot.getValue() == null) {
                    return;
                }
                long count = (Long) dataSnapshot.getValue();
                mCallbacks.onNotificationCounterChange((int) count);
            }
        });
    }
}
