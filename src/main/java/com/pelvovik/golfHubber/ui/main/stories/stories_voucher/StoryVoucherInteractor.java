/*
 * Reads a single offer once from user-offers/{club}/{offerKey} in the Firebase Realtime Database
 * and passes it to the callback given at construction.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

public class StoryVoucherInteractor extends BaseInteractor implements StoryVoucherContract.Interactor {
    FirebaseDatabase database;
    DatabaseReference databaseReference;

    StoryVoucherContract.Interactor.Callback mCallback;

    public StoryVoucherInteractor(StoryVoucherContract.Interactor.Callback callback) {
        mCallback = callback;
        initFirebase();
    }

    private void initFirebase() {
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
    }

    @Override
    public void getOffer(String club,String offerKey){
        databaseReference.child("user-offers").child(club).child(offerKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node maps to null and is still delivered through onGetOffer, which
                // StoryVoucherPresenter then drops. Unlike StoriesInteractor.getOffer, the offer
                // id is not filled in from the snapshot key.
                Offer offer = dataSnapshot.getValue(Offer.class);
                mCallback.onGetOffer(offer);}
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Only a cancelled read, such as a permission denial, reaches onGetOfferError.
                mCallback.onGetOfferError();
            }
        });
    }
}
