/*
 * Reads and writes a club profile's follow links, follower count, course mapping and offer flag in
 * the Firebase Realtime Database under mDatabaseRef, and reports each outcome to the Callbacks
 * object given at construction. Follow and unfollow write two mirrored paths in one updateChildren
 * call, and getFollowingClubInfo reads the second of those paths back. getFollowingClubInfo and
 * initFollowCountListener record their reference and listener in the inherited
 * mReferencesValueListenersMap. fetchMappedCourse and fetchVoucher attach one-shot listeners
 * without recording them. Every public method returns void, so results arrive asynchronously
 * through the callbacks.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ClubProfileInteractor extends BaseInteractor implements ClubProfileContract.Interactor {

    public static final String TAG = ClubProfileInteractor.class.getSimpleName();
    private Context mContext;
    /**
     * Receives every result and error; ClubProfilePresenter passes itself here.
     */
    private ClubProfileContract.Interactor.Callbacks mCallback;
    private DatabaseReference mDatabaseRef;

    public ClubProfileInteractor(Context context, ClubProfileContract.Interactor.Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;

        // Must run in the constructor, because every public method dereferences mDatabaseRef.
        initFirebaseField();
    }

    private void initFirebaseField() {
        // Root reference of the default database; every path below is built from it.
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void followClub(String userId, String clubId) {
        // Both paths go into one map so a single updateChildren call writes them together, and
        // Firebase applies a multi-path update as a whole. With userId "u1" and clubId "c9", the
        // keys are /user-followers/u1/followers/c9 and /user-followings/c9/followings/u1, and both
        // are set to true.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user-followers/" + userId + "/followers/" + clubId, true);
        childUpdates.put("/user-followings/" + clubId + "/followings/" + userId, true);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    // Nothing is reported on success; only a failure reaches the callback.
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());

                        // The presenter answers this by setting the toolbar back to not following.
                        mCallback.onFollowClubError();
                    }
                });
    }

    @Override
    public void unfollowClub(String userId, String clubId) {
        // Writing null to a path in updateChildren deletes that node, so this removes the same two
        // entries that followClub writes.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user-followers/" + userId + "/followers/" + clubId, null);
        childUpdates.put("/user-followings/" + clubId + "/followings/" + userId, null);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());

                        // The presenter answers this by setting the toolbar back to following.
                        mCallback.onUnfollowClubError();
                    }
                });
    }

    @Override
    public void getFollowingClubInfo(String userId, String clubId) {
        // Same path as the second entry written by followClub, so the flag exists only while that
        // follow entry is in place.
        DatabaseReference clubReference =
                mDatabaseRef.child("user-followings").child(clubId).child("followings").child(userId);

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node yields null, which is reported as false rather than passed on.
                Boolean follow = dataSnapshot.getValue(Boolean.class);
                if (follow == null) {
                    mCallback.onGetFollowingClubInfo(false);
                } else {
                    mCallback.onGetFollowingClubInfo(follow);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read is logged and reported as not following.
                Log.d(TAG, error.getMessage());
                mCallback.onGetFollowingClubInfo(false);
            }
        };

        // This listener fires once, but it is still stored in the map together with its reference.
        clubReference.addListenerForSingleValueEvent(valueEventListener);
        mReferencesValueListenersMap.put(clubReference, valueEventListener);
    }

    @Override
    public void initFollowCountListener(String clubId) {
        // Unlike the other reads, this listener stays attached, so onGetFollowersCount is called
        // again each time the count node changes.
        ValueEventListener countEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer count = dataSnapshot.getValue(Integer.class);
                // A missing count node is reported as 0 followers instead of null.
                if (count == null) {
                    count = 0;
                }

                mCallback.onGetFollowersCount(count);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };

        DatabaseReference countReference =
                mDatabaseRef.child("user-followers").child(clubId).child("count");
        // Recorded in the inherited map under its reference; the presenter calls removeListeners
        // on unsubscribe.
        countReference.addValueEventListener(countEventListener);
        mReferencesValueListenersMap.put(countReference, countEventListener);
    }

    @Override
    public void fetchMappedCourse() {
        mDatabaseRef.child("zest-course-mapping").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An absent zest-course-mapping node is reported as a failure rather than as an
                // empty map.
                if(dataSnapshot.getValue() == null){
                    mCallback.onFailFetchMapped();
                }else{
                    Map<String, ZestMappedCourse> mapCourse = new HashMap<>();
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        ZestMappedCourse mappedCourse = childDataSnapshot.getValue(ZestMappedCourse.class);
                        // Each child key must be a numeric string, because it is parsed into the
                        // course id and also kept as the map key. For example, key "412" gives id
                        // 412 stored under "412". A non-numeric key makes Integer.parseInt throw
                        // inside this callback.
                        mappedCourse.setId(Integer.parseInt(childDataSnapshot.getKey()));
                        mapCourse.put(childDataSnapshot.getKey(), mappedCourse);
                    }

                    mCallback.onFetchMapped(mapCourse);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onFailFetchMapped();
            }
        });
    }

    /**
     * Reports true when user-offers/<userId> holds at least one countable offer. An offer counts
     * when its type is non-null, its status is 1 (active), and it is either type 2 or its validTill is
     * not before today.
     */
    @Override
    public void fetchVoucher(String userId) {
        mDatabaseRef.child("user-offers").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Counts qualifying offers; only whether the count is above zero reaches the
                // callback.
                int voucherNum = 0;
                Offer offer = new Offer();
                if(dataSnapshot != null){
                    try{
                        for (DataSnapshot dss : dataSnapshot.getChildren()) {
                            if(dss != null){
                                // Any exception while reading one offer, such as an unparseable
                                // validTill, skips only that offer and the loop goes on.
                                try {
                                    offer = dss.getValue(Offer.class);
                                    String offerId = dss.getKey();

                                    // Read straight from the child node and defaulted to false
                                    // when absent; the status and expiry checks below do not use
                                    // it.
                                    boolean isStockUnlimited =
                                            dss.child("isStockUnlimited").getValue(Boolean.class) == null ?
                                                    false : dss.child("isStockUnlimited").getValue(Boolean.class);

                                    offer.setStockUnlimited(isStockUnlimited);
                                    offer.setOfferId(offerId);

                                    // only active offers (status 1) count; offer type 2 never expires
                                    if (offer.getOfferType() != null && offer.getStatus() == 1) {
                                        if(offer.getOfferType() != 2){
                                            // Both strings are parsed with the same date-only
                                            // pattern, so time of day plays no part and the
                                            // difference comes out in whole days.
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            Date strDate = formatter.parse(offer.getValidTill());

                                            Date currentDate = formatter.parse(DateTimeUtils.getTodayDateOnlyM());
                                            // The difference is today minus validTill, in days. A
                                            // validTill two days before today gives 2, and the
                                            // offer is skipped. A validTill of today gives 0, and
                                            // a future validTill gives a negative value; both are
                                            // counted.
                                            long diffInMillies = currentDate.getTime() - strDate.getTime();
                                            TimeUnit timeUnit = TimeUnit.DAYS;
                                            long difference = timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);

                                            //difference > 0 means that the campaign has been expired
                                            if(difference > 0){

                                            }else{
                                                voucherNum++;
                                            }
                                        }else{
                                            voucherNum++;
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }

                        }

                        // Only the presence of a countable offer is reported, not how many there
                        // are.
                        if(voucherNum > 0){
                            mCallback.onGetVoucher(true);
                        }else{
                            mCallback.onGetVoucher(false);
                        }
                    }catch (Exception e){
                        // A failure while walking the children reports false, the same as finding
                        // no offers.
                        mCallback.onGetVoucher(false);
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is also reported as having no voucher.
                mCallback.onGetVoucher(false);
            }
        });
    }
}
