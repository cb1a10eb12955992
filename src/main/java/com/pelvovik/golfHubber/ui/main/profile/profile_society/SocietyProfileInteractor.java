/*
 * Reads and writes follow relationships, follower counts and offer availability for a society
 * profile in Firebase Realtime Database, and reports results and failures to the presenter through
 * the Contract callbacks. All database work starts from one root reference built in the
 * constructor. Follow and unfollow change several paths in a single multi-path update. The read
 * methods attach listeners whose results arrive later, on the callback. Listeners from
 * getFollowingSocietyInfo and initFollowCountListener are recorded in the inherited
 * reference-to-listener map, while fetchVoucher's listener is not.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.SocietyStatusType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SocietyProfileInteractor extends BaseInteractor implements SocietyProfileContract.Interactor {

    public static final String TAG = SocietyProfileInteractor.class.getSimpleName();

    private Context mContext;
    /**
     * Set from the presenter passed to the constructor; results and failures from every read, and
     * failures from follow and unfollow, are delivered here.
     */
    private SocietyProfileContract.Interactor.Callbacks mCallback;

    /**
     * Root of the database; every path used below is built as a child of it.
     */
    private DatabaseReference mDatabaseRef;

    /**
     * The root reference is built here, so any method can be called right after construction.
     */
    public SocietyProfileInteractor(Context mContext, SocietyProfilePresenter mPresenter) {
        this.mContext = mContext;
        this.mCallback = mPresenter;
        initFirebaseField();
    }

    private void initFirebaseField() {
        this.mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void followSociety(ProfileClub club, String userId) {
        Map<String, Object> childUpdates = new HashMap<>();

        // A private club gets only a request entry set to PENDING under
        // user-follow-request/{clubId}/{userId}. A public club gets both sides of the relation at
        // once: the user under the club's followers and the club under the user's followings.
        if (club.getIsPrivate()) {
            childUpdates.put("/user-follow-request/" + club.getId() + "/" + userId, SocietyStatusType.PENDING.getValue());
        } else {
            childUpdates.put("/user-followers/" + club.getId() + "/followers/" + userId, true);
            childUpdates.put("/user-followings/" + userId + "/followings/" + club.getId(), true);
        }

        // updateChildren applies all paths in the map as one atomic write, so the follower and
        // following entries are written together or not at all. Success is ignored; on failure the
        // error is logged and the presenter is told.
        this.mDatabaseRef
                .updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, e.getMessage());
                        mCallback.onFollowSocietyError();
                    }
                });
    }

    @Override
    public void unfollowSociety(ProfileClub club, String userId) {
        Map<String, Object> terminateUpdates = new HashMap<>();

        // For a private club the request entry is set to the FOLLOW status value rather than
        // deleted.
        if (club.getIsPrivate()) {
            terminateUpdates.put("/user-follow-request/" + club.getId() + "/" + userId, SocietyStatusType.FOLLOW.getValue());
        }

        // Mapping a path to null deletes it in a Realtime Database update; both relation entries
        // are deleted for private and public clubs alike.
        terminateUpdates.put("/user-followers/" + club.getId() + "/followers/" + userId, null);
        terminateUpdates.put("/user-followings/" + userId + "/followings/" + club.getId(), null);

        // Failure goes to onUnfollowSocietyError; success produces no callback.
        this.mDatabaseRef
                .updateChildren(terminateUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, e.getMessage());
                        mCallback.onUnfollowSocietyError();
                    }
                });
    }

    @Override
    public void getFollowingSocietyInfo(ProfileClub mProfileClub, String userId) {
        // Reads user-followings/{userId}/followings/{clubId}, the same entry a public follow
        // writes as true.
        DatabaseReference reference = this.mDatabaseRef.child("user-followings")
                .child(userId).child("followings")
                .child(mProfileClub.getId());

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node gives null, which is reported as not following; a cancelled read
                // also reports false.
                Boolean result = dataSnapshot.getValue(Boolean.class);
                if (result == null) {
                    mCallback.onGetFollowingSocietyInfo(false);
                } else {
                    mCallback.onGetFollowingSocietyInfo(result);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
                mCallback.onGetFollowingSocietyInfo(false);
            }
        };

        // Single-value read: the listener fires once and the SDK then detaches it, yet the pair is
        // still stored in the map.
        reference.addListenerForSingleValueEvent(listener);

        mReferencesValueListenersMap.put(reference, listener);
    }

    @Override
    public void initFollowCountListener(String userId) {

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing count comes back as null and becomes 0, so the view always receives a
                // number.
                Integer count = dataSnapshot.getValue(Integer.class);
                if (count == null) {
                    count = 0;
                }
                mCallback.onGetFollowersCount(count);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        // The argument named userId is the key under user-followers. The presenter passes a club
        // id here, so this reads user-followers/{clubId}/count.
        DatabaseReference reference = this.mDatabaseRef.child("user-followers")
                .child(userId).child("count");
        // Unlike the single reads, addValueEventListener fires again on every change to the count;
        // the pair is recorded in the inherited map.
        reference.addValueEventListener(listener);
        this.mReferencesValueListenersMap.put(reference, listener);
    }

    @Override
    public void fetchVoucher(String userId) {

        // Reads every offer under user-offers/{userId} once and reports true if at least one of
        // them counts as active.
        DatabaseReference mReferenceOffer = this.mDatabaseRef.child("user-offers").child(userId);
        mReferenceOffer.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Offer offer = new Offer();
                int activeOfferCount = 0;
                if (dataSnapshot != null) {
                    try {
                        for (DataSnapshot postData : dataSnapshot.getChildren()) {
                            if (postData != null) {
                                // An exception in one entry, such as a null offer, a non-boolean
                                // isStockUnlimited or an unparsable date, is caught here, so only
                                // that offer is skipped.
                                try {
                                    offer = postData.getValue(Offer.class);
                                    String key = postData.getKey();
                                    Object data = postData.child("isStockUnlimited").getValue();
                                    // isStockUnlimited is read straight from the child and set by
                                    // hand; a missing value becomes false.
                                    offer.setStockUnlimited(data == null ? false : (boolean) data);
                                    // The snapshot key becomes the offer id.
                                    offer.setOfferId(key);
                                    if (offer.getOfferType() != null) {
                                        boolean isActive = false;

                                        // Only status 1 offers count. Offer type 2 counts with no
                                        // date check, and every other type must not be past
                                        // validTill.
                                        if (offer.getStatus() == 1) {
                                            if (offer.getOfferType() != 2) {

                                                // Both dates are parsed with the same yyyy-MM-dd
                                                // pattern, so time of day plays no part in the
                                                // comparison.
                                                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                Date expriryDate = myFormat.parse(offer.getValidTill());

                                                Date convertedTodayDate = myFormat.parse(DateTimeUtils.getTodayDateOnlyM());

                                                long duration = convertedTodayDate.getTime() - expriryDate.getTime(); // expiry is 0 or minus

                                                long diffInDays = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS);
                                                // Example: if validTill was yesterday, duration is
                                                // 86,400,000 ms and diffInDays is 1, so the offer is
                                                // expired. If validTill is today or later, duration
                                                // is zero or negative and the offer counts.
                                                if (diffInDays > 0) {

                                                } else {
                                                    activeOfferCount++;
                                                }
                                            } else {
                                                activeOfferCount++;
                                            }
                                        }

                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                        // Only whether any active offer was found is reported, not how many; the
                        // outer catch also reports false.
                        if (activeOfferCount > 0) {
                            mCallback.onGetVoucher(true);
                        } else {
                            mCallback.onGetVoucher(false);
                        }
                    } catch (Exception e) {
                        mCallback.onGetVoucher(false);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read is reported as no voucher.
                mCallback.onGetVoucher(false);
            }
        });
    }
}
