/*
 * Loads the user's notifications from Firebase Realtime Database ten at a time, deletes single
 * notifications, and reports each outcome to its Callbacks. getNotifications attaches a live value
 * listener to a key-ordered page query. Each snapshot rebuilds notificationsSet and
 * notificationKey and fills in tournament name and image from a one-off read for each notification
 * that has a tournament id. The set is delivered once every item of the snapshot is in.
 * notificationKey links calls: the next getNotifications ends its query at the oldest key of the
 * last snapshot, and only one page listener stays attached at a time.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

public class NotificationsIntercator extends BaseInteractor implements NotificationsContract.Interactor {

    private final Callbacks mCallbacks;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private final String mUserId;
    /**
     * Rebuilt on every snapshot; tournament lookups from an earlier snapshot compare against it to
     * tell whether they are stale.
     */
    private SortedSet<Notification> notificationsSet;
    /**
     * Keys of the latest snapshot in query order, which is ascending by key; getNotifications uses
     * them to find the page boundary.
     */
    private ArrayList<String> notificationKey;
    private Query mNotificationsQuery;
    private ValueEventListener mNotificationsListener;
    /**
     * Net count of received children whose key does not start with "0:", summed over all snapshots
     * and only logged.
     */
    int addedNotificationCount=0;
    public NotificationsIntercator(Callbacks callbacks, Context context) {
        mCallbacks = callbacks;
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        notificationKey = new ArrayList();
        // Read once from shared preferences and used in every database path.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }

    @Override
    public void getNotifications() {
        ValueEventListener mDocsListener = new ValueEventListener() {
            // Expected number of items for the current snapshot; lowered when an item cannot be
            // added, so delivery can still happen.
            private int count;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new set for each snapshot, so lookups still running for the previous snapshot
                // see a different object and drop out.
                notificationsSet = new TreeSet<>();
                notificationKey.clear();
                if (dataSnapshot.getChildrenCount() > 0) {
                    dataSnapshot.getChildrenCount();
                    count = (int) dataSnapshot.getChildrenCount();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        addedNotificationCount++;
                        if(postSnapshot.getKey().trim().startsWith("0:")){
                            addedNotificationCount--;
                        }
                        Log.e(NotificationsIntercator.TAG, "onDataChange: "+addedNotificationCount );
                        notificationKey.add(postSnapshot.getKey());

                        // Reads the tournament id from the tournament child, falling back to
                        // tournamentId when that child is absent.
                        String tournamentId = (String) postSnapshot.child("tournament").getValue();
                        if (tournamentId == null) {
                            tournamentId = (String) postSnapshot.child("tournamentId").getValue();
                        }
                        String finished = (String) postSnapshot.child("finished").getValue();
                        String offerId = null;
                        HashMap<String, Object> mapDataSnapShot = null;
                        // offerId is read from the raw map; if the value is not a map or offerId
                        // is not a string, the exception is swallowed and offerId stays null.
                        try {
                            mapDataSnapShot = ((HashMap<String, Object>) postSnapshot.getValue());

                            if (mapDataSnapShot != null && mapDataSnapShot.containsKey("offerId")) {
                                offerId = (String) mapDataSnapShot.get("offerId");
                            }
                        } catch (Exception e) {

                        }
                        Notification notification = postSnapshot.getValue(Notification.class);
                        // A blank or missing offerId leaves whatever value the mapping set.
                        if (offerId != null && !offerId.trim().equalsIgnoreCase("")) {
                            notification.setOfferId(offerId);
                        }
                        notification.setNotificationKey(postSnapshot.getKey());
                        notification.setTournamentKey(tournamentId);
                        notification.setFinished(finished);

                        if (tournamentId != null) {
                            String finalTournamentId = tournamentId;
                            // Captures this snapshot's set; the lookup compares it with the
                            // current set and returns without effect when a newer snapshot has
                            // replaced it.
                            SortedSet<Notification> deliverySet = notificationsSet;
                            mDatabaseRef.child("tournaments").child(finalTournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshotTournament) {
                                    if (deliverySet != notificationsSet) {
                                        return;
                                    }
                                    try {
                                        String avatarURL = (String) dataSnapshotTournament.child("image").getValue();
                                        String eventName = (String) dataSnapshotTournament.child("eventName").getValue();
                                        notification.setTournamentName(eventName);
                                        notification.setAvatarURL(avatarURL);
                                        notificationsSet.add(notification);
                                        // Delivery fires when the last expected item lands; for
                                        // example, with count 10 and three lookups pending, the
                                        // set reaches 10 only after the third lookup returns, in
                                        // any order.
                                        if (notificationsSet.size() == count) {
                                            mCallbacks.onNotificationsReceived(notificationsSet);
                                        }
                                    } catch (Exception exception) {
                                        // An item that cannot be added is dropped from the
                                        // expected total so the other items can still complete the
                                        // batch.
                                        count--;
                                        if (notificationsSet.size() == count) {
                                            mCallbacks.onNotificationsReceived(notificationsSet);
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError e) {
                                    // A failed lookup still adds the notification, without
                                    // tournament name or image.
                                    if (deliverySet != notificationsSet) {
                                        return;
                                    }
                                    try {
                                        notificationsSet.add(notification);
                                        if (notificationsSet.size() == count) {
                                            mCallbacks.onNotificationsReceived(notificationsSet);
                                        }
                                    } catch (Exception exception) {
                                        count--;
                                        if (notificationsSet.size() == count) {
                                            mCallbacks.onNotificationsReceived(notificationsSet);
                                        }
                                    }
                                }
                            });
                        } else {
                            try {
                                notificationsSet.add(notification);
                                if (notificationsSet.size() == count) {
                                    mCallbacks.onNotificationsReceived(notificationsSet);
                                }
                            } catch (Exception exception) {
                                count--;
                                if (notificationsSet.size() == count) {
                                    mCallbacks.onNotificationsReceived(notificationsSet);
                                }
                            }
                        }

                    }
                } else {
                    // An empty page delivers the empty set at once.
                    mCallbacks.onNotificationsReceived(notificationsSet);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallbacks.onError(databaseError.toException());
            }
        };
        // Example: after a snapshot with keys k11..k20, the list is reversed to k20..k11 and the
        // query ends at k11, so the next page is the last ten keys up to and including k11; k11
        // arrives again and the fragment skips it.
        Query query = mDatabaseRef.child("user-notifications").child(mUserId).child("notifications").orderByKey().limitToLast(10);
        if (notificationKey.size() > 0) {
            Collections.reverse(notificationKey);
            query = query.endAt(notificationKey.get(notificationKey.size() - 1));
        }
        // Only the latest page query stays live; the previous listener is detached before the new
        // one is attached, so earlier pages stop updating.
        if (mNotificationsQuery != null && mNotificationsListener != null) {
            mNotificationsQuery.removeEventListener(mNotificationsListener);
        }
        query.addValueEventListener(mDocsListener);
        mNotificationsQuery = query;
        mNotificationsListener = mDocsListener;
    }

    @Override
    public void removeNotification(String notificationKey) {
        // Writing null deletes the node. Success, failure and cancellation are reported back.
        mDatabaseRef.child("user-notifications").child(mUserId).child("notifications").child(notificationKey).setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallbacks.onNotificationRemoveSuccess();
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                mCallbacks.onNotificationRemoveError();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mCallbacks.onNotificationRemoveError();
            }
        });
    }
}
