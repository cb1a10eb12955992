/*
 * Watches the children of one offer-orders/offerId/orderId node in the Firebase Realtime Database
 * and reports a changed child to the Callbacks passed in. The constructor takes the database root
 * and reads user_id from shared preferences. getNotificationsCounter then attaches a
 * ChildEventListener, and of its handlers only onChildChanged acts.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.content.Context;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class OrderDetailActivityIntercator extends BaseInteractor implements OrderDetailActivityContract.Interactor {


    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private final OrderDetailActivityContract.Interactor.Callbacks mCallbacks;
    private final String mUserId;
    private DatabaseReference mOrderRef;
    private ChildEventListener mOrderListener;

    public OrderDetailActivityIntercator(final OrderDetailActivityContract.Interactor.Callbacks callbacks, Context context) {
        this.mCallbacks = callbacks;
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
    }


    @Override
    public void getNotificationsCounter(String offerId, String orderId) {
        // A null offerId or orderId makes the call do nothing, which leaves any earlier listener
        // attached.
        if (offerId != null && orderId != null) {
            // The path is offer-orders/offerId/orderId. A call replaces the listener of the previous call.
            if (mOrderRef != null && mOrderListener != null) {
                mOrderRef.removeEventListener(mOrderListener);
            }
            mOrderRef = mDatabaseRef.child("offer-orders").child(offerId).child(orderId);
            mOrderListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String s) {
                    // Only a changed child of the order node gets here; additions, removals and
                    // moves are ignored.
                    if (snapshot != null && snapshot.getValue() != null) {
                        // The child's value is cast to Long, so the node's children are expected
                        // to be numbers; Firebase returns whole numbers as Long.
                        Long value = (Long) snapshot.getValue();
                        // Unboxes and compares with 2. For example, a child changing from 1 to 2
                        // calls back with 2, while a change to 3 is not reported.
                        if (value == 2) {
                            mCallbacks.onNotificationCounterChange(value);
                        }
                    }
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            mOrderRef.addChildEventListener(mOrderListener);
        }
    }
}
