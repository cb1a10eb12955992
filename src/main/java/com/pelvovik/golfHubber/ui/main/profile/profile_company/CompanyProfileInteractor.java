/*
 * Reads and writes the follow relation between a user and a company in Firebase Realtime Database
 * and reports results to the presenter through its Callbacks. follow and unfollow write the two
 * mirrored paths in one multi-path update. getFollowingCompanyInfo reads the user's following
 * entry once, and initFollowCountListener keeps listening to the company's follower count. Both
 * listeners are stored in mReferencesValueListenersMap, which comes from BaseInteractor.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.HashMap;
import java.util.Map;

public class CompanyProfileInteractor extends BaseInteractor implements CompanyProfileContract.Interactor {

    public static final String TAG = "CompanyProfileInteractor";

    private CompanyProfileContract.Interactor.Callbacks mCallback;
    private Context mContext;
    private DatabaseReference mDatabaseRef;

    /**
     * The presenter serves as the callback target; the database root reference is fetched once
     * here and reused by every method.
     */
    public CompanyProfileInteractor(Context context, CompanyProfilePresenter presenter) {
        mContext = context;
        mCallback = presenter;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void followCompany(final String companyId, final String userId) {
        // Both paths go into one updateChildren call, so they are applied together or not at all;
        // for example, company "c1" and user "u9" set /user-followers/c1/followers/u9 and
        // /user-followings/u9/followings/c1 to true.
        Map<String, Object> userValues = new HashMap<>();
        userValues.put("/user-followers/" + companyId + "/followers/" + userId, true);
        userValues.put("/user-followings/" + userId + "/followings/" + companyId, true);

        mDatabaseRef.updateChildren(userValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    // Success needs no action because the fragment has already updated its button
                    // before the write.
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                        // Only failures reach the presenter, as onFollowCompanyError.
                        mCallback.onFollowCompanyError();
                    }
                });
    }

    @Override
    public void unfollowCompany(final String companyId, final String userId) {
        Map<String, Object> userValues = new HashMap<>();
        // A null value in a multi-path update deletes that node, so this removes both mirrored
        // entries written by followCompany.
        userValues.put("/user-followers/" + companyId + "/followers/" + userId, null);
        userValues.put("/user-followings/" + userId + "/followings/" + companyId, null);

        mDatabaseRef.updateChildren(userValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                        mCallback.onUnfollowCompanyError();
                    }
                });
    }

    /**
     * Reads the value once; a missing node gives null and is reported as false, and a cancelled
     * read is also reported as not following.
     */
    @Override
    public void getFollowingCompanyInfo(String companyId, String userId) {
        DatabaseReference followersRef = mDatabaseRef.child("user-followings").child(userId)
                .child("followings").child(companyId);

        ValueEventListener followingsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean isFollow = dataSnapshot.getValue(Boolean.class);
                if (isFollow == null) {
                    mCallback.onGetFollowingCompanyInfo(false);
                } else {
                    mCallback.onGetFollowingCompanyInfo(isFollow);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
                mCallback.onGetFollowingCompanyInfo(false);
            }
        };

        followersRef.addListenerForSingleValueEvent(followingsListener);
        mReferencesValueListenersMap.put(followersRef, followingsListener);

    }

    /**
     * Fires now and again on every change of user-followers/<companyId>/count until the listener
     * is removed; a missing count is reported as 0. A cancelled listener sends nothing to the
     * presenter.
     */
    @Override
    public void initFollowCountListener(String companyId) {
        ValueEventListener followAndCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int followCount = 0;
                Integer count = dataSnapshot.getValue(Integer.class);
                if (count != null) {
                    followCount = count;
                }
                mCallback.onGetFollowersCount(followCount);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        DatabaseReference followersCountRef = mDatabaseRef
                .child("user-followers")
                .child(companyId)
                .child("count");

        followersCountRef.addValueEventListener(followAndCountListener);

        mReferencesValueListenersMap.put(followersCountRef, followAndCountListener);
    }
}
