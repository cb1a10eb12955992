/*
 * Loads the offers stored under user-offers/<clubId> with one single-value read, filtered on the
 * server to status Constants.ACTIVE_VOUCHER, and reports them through Callbacks. Each child is
 * turned into an Offer that carries its node key as offer id and a stock flag read from its own
 * child node. A non-empty list goes to getClubsSuccess; every other outcome goes to getClubsError.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class ClubProShopInteractor extends BaseInteractor implements ClubProShopContract.Interactor {

    private Context mContext;
    private ClubProShopContract.Interactor.Callbacks mCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    ArrayList<Offer> clubOfferList;

    public ClubProShopInteractor(Context context, ClubProShopContract.Interactor.Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;

        initFirebase();
    }

    private void initFirebase() {
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void getClubOffers(String clubId) {
        // A new list is made on each call, so results of an earlier call are not mixed in; the
        // callback receives this list itself.
        clubOfferList = new ArrayList<>();
        // orderByChild with equalTo makes the server return only offers whose status equals
        // Constants.ACTIVE_VOUCHER, so no status check is needed below.
        mDatabaseRef.child("user-offers").child(clubId).orderByChild("status")
                .equalTo(Constants.ACTIVE_VOUCHER.intValue()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot dss : dataSnapshot.getChildren()) {
                    Offer offer = new Offer();
                    if(dss != null){
                        // An offer that cannot be read is dropped without a report, and the rest
                        // are still collected.
                        try {
                            offer = dss.getValue(Offer.class);
                            String offerId = dss.getKey();

                            // A missing isStockUnlimited child defaults to false; that value and
                            // the node key are then copied onto the offer.
                            boolean isStockUnlimited =
                                    dss.child("isStockUnlimited").getValue(Boolean.class) == null ?
                                            false : dss.child("isStockUnlimited").getValue(Boolean.class);
                            offer.setStockUnlimited(isStockUnlimited);
                            offer.setOfferId(offerId);

                            if (offer.getOfferId() != null) {
                                clubOfferList.add(offer);
                            }
                        }catch (Exception e){

                        }

                    }

                }

                // An empty result is reported through getClubsError, so no matching offers and a
                // cancelled read look the same to the presenter.
                if (clubOfferList.size() > 0) {
                    mCallback.getClubsSuccess(clubOfferList);
                } else {
                    mCallback.getClubsError();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.getClubsError();
            }
        });

    }
}
