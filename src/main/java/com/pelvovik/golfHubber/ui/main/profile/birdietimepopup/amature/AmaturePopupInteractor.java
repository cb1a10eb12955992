/*
 * Looks up a typed promo code in the Realtime Database and reports the result to the callback the
 * presenter supplies. The query orders the promo-codes node by each entry's code field, keeps
 * entries equal to the input, and takes at most one. It reads the data once and does not stay
 * subscribed.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.PopupPromo;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

public class AmaturePopupInteractor extends BaseInteractor implements AmaturePopupContract.Interactor {

    public static final String TAG = "AmaturePopupInteractor";

    private Context mContext;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    private AmaturePopupContract.Interactor.Callback mCallback;

    AmaturePopupInteractor(Context context, AmaturePopupContract.Interactor.Callback callback) {
        mContext = context;
        mCallback = callback;

        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void onGetPromocode(String promo) {
        // Example: for input "ABC", the query returns a snapshot whose children are the
        // promo-codes entries with code "ABC", at most one of them. No match gives a snapshot with
        // a null value, which is reported as an error.
        mDatabaseRef
                .child("promo-codes")
                .orderByChild("code")
                .equalTo(promo)
                .limitToFirst(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getValue() != null) {
                            // Any exception while mapping a child to PopupPromo, such as a field
                            // of the wrong type, is reported through onGetPromoError.
                            try {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    PopupPromo popup = snapshot.getValue(PopupPromo.class);

                                    mCallback.onGetPromo(popup);
                                }
                            } catch (Exception e) {
                                mCallback.onGetPromoError();
                            }
                        } else {
                            mCallback.onGetPromoError();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        mCallback.onGetPromoError();
                    }
                });
    }
}
