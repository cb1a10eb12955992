/*
 * Reads and writes the profile data of one viewed user in the Firebase Realtime Database, acting
 * for the signed-in user whose id comes from shared preferences. getUserProfile attaches a live
 * listener on the user's node. Each time that node yields a valid user profile, it reattaches the
 * live follower and following count listeners and then does a one-time read of the follow relation
 * before reporting the profile. Results reach the presenter only through the Callbacks passed to
 * the constructor. Follow, unfollow, block, post removal and archive removal are direct writes
 * under paths keyed by user ids.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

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
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.home.HomeInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class ChatSingleUserProfileInteractor extends BaseInteractor implements ChatSingleUserProfileContract.Interactor{

    public static final String TAG = HomeInteractor.class.getSimpleName();

    private Context mContext;
    /**
     * Id of the signed-in user, read once at construction. Every write and the follow check use it
     * as the acting user.
     */
    private String mUserId;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    private ChatSingleUserProfileContract.Interactor.Callbacks mCallback;
    private ProfilesCache mProfilesCache;

    /**
     * The current count references and their listeners, kept so that setFollowListeners can detach
     * the previous pair before attaching a new one.
     */
    private DatabaseReference mFollowingReference;
    private ValueEventListener mFollowingListener;
    private DatabaseReference mFollowersReference;
    private ValueEventListener mFollowersListener;

    public ChatSingleUserProfileInteractor(Context context, Callbacks callback){
        mContext = context;
        mCallback = callback;
        mProfilesCache = ProfilesCache.getInstance(context);
        // Must run before any method below, because each of them goes through mDatabaseRef.
        initFirebaseField();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void getUserProfile(String userId) {
        // A value listener rather than a single read, so it fires again whenever the user's node
        // changes, and each change repeats the checks and callbacks below.
        ValueEventListener userValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot != null){
                    try{
                        // Only a node whose numeric type equals the USER profile type is parsed as
                        // a ProfileUser. The cast relies on the database returning whole numbers
                        // as Long.
                        if(dataSnapshot.child("type").getValue() != null && (long) dataSnapshot.child("type").getValue() == ProfileType.USER.getValue()){
                            ProfileUser user = dataSnapshot.getValue(ProfileUser.class);
                            if(user == null) {
                                mCallback.onUserProfileError();
                            } else {
                                // The id is set from the node's key, so callers get it together
                                // with the fields.
                                user.setId(dataSnapshot.getKey());
                                // This runs on every change of the user node, so the count
                                // listeners are reattached each time; setFollowListeners detaches
                                // the earlier pair first.
                                setFollowListeners(userId);
                                // This is a one-time read of whether mUserId follows userId. A
                                // missing value, false and a cancelled read are all reported as
                                // not followed.
                                mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if(dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null){
                                            if(dataSnapshot.getValue(Boolean.class)){
                                                mCallback.onUserProfileReceived(user, true);
                                            } else {
                                                mCallback.onUserProfileReceived(user, false);
                                            }
                                        } else {
                                            mCallback.onUserProfileReceived(user, false);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        mCallback.onUserProfileReceived(user, false);
                                    }
                                });
                            }
                            // Returning here keeps the type checks below from running once a user
                            // profile has been handled.
                            return;
                        }
                        if((long) dataSnapshot.child("type").getValue() == ProfileType.CLUB.getValue()){

                        } else {

                        }
                    } catch (Exception e){
                        // Any exception while reading is reported as a profile error. This
                        // includes a missing type, which fails when it is unboxed in the cast
                        // above.
                        mCallback.onUserProfileError();
                        return;
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onUserProfileError();
            }
        };
        DatabaseReference userRef =  mDatabaseRef.child("users").child(userId);
        userRef.addValueEventListener(userValueEventListener);
        // Pairs the reference with its listener in the inherited map. The listener stays attached
        // until it is removed from that reference.
        mReferencesValueListenersMap.put(userRef, userValueEventListener);
    }


    @Override
    public void followUser(String userId) {
        // A follow is stored twice: once in the followed user's follower list and once in the
        // current user's following list. Each entry is keyed by the other user's id with the value
        // true, and neither write has a completion listener.
        mDatabaseRef.child("user-followers").child(userId).child("followers").child(mUserId).setValue(true);
        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).setValue(true);
    }

    @Override
    public void unfollowUser(String userId) {
        // Removes both mirror entries that followUser writes.
        mDatabaseRef.child("user-followers").child(userId).child("followers").child(mUserId).removeValue();
        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).removeValue();
    }

    @Override
    public void isFollowed(String userId) {

    }

    @Override
    public void removePost(String postKey) {
        // Deletes only from the current user's posts. Success and failure are only logged, and the
        // caller is not told the outcome.
        mDatabaseRef.child("users-posts").child(mUserId).child(postKey).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "onFinish: remove post success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: remove post onFailure " + e.getMessage());
            }
        });
    }

    @Override
    public void blockUser(String userId) {
        // Drops the current user's follow of userId before the block flag is written under the
        // current user's id.
        unfollowUser(userId);
        mDatabaseRef.child("block").child("user").child(mUserId).child(userId).setValue(true);
    }

    private void setFollowListeners(String userId) {
        ValueEventListener followingListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing count node reads as null and is reported as 0.
                Integer count = dataSnapshot.getValue(Integer.class);
                if(count == null) count = 0;
                mCallback.onGetFollowingCount(count);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        ValueEventListener followersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer count = dataSnapshot.getValue(Integer.class);
                if(count == null) count = 0;
                mCallback.onGetFollowersCount(count);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        DatabaseReference followingReference = mDatabaseRef.child("user-followings").child(userId).child("count");
        DatabaseReference followersReference = mDatabaseRef.child("user-followers").child(userId).child("count");
        // Detaches the listeners from a previous call first, so repeated profile updates do not
        // stack count listeners on the same user or on another one.
        if(mFollowingReference != null) mFollowingReference.removeEventListener(mFollowingListener);
        if(mFollowersReference != null) mFollowersReference.removeEventListener(mFollowersListener);
        mFollowingReference = followingReference;
        mFollowingListener = followingListener;
        mFollowersReference = followersReference;
        mFollowersListener = followersListener;
        followingReference.addValueEventListener(followingListener);
        followersReference.addValueEventListener(followersListener);

        // These are also recorded in the inherited map, the same way as the user listener.
        mReferencesValueListenersMap.put(followersReference, followersListener);
        mReferencesValueListenersMap.put(followingReference, followingListener);
    }

    @Override
    public void removeArchive(ScorecardBase scorecard){
        // Writing null deletes the scorecard's node. The callback gets the id only on success; a
        // failure is only logged.
        mDatabaseRef.child("user-archive").child(mUserId).child(scorecard.getId()).setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onArchiveRemoved(scorecard.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: remove archive " + e.getMessage());
            }
        });
    }
}
