/*
 * Loads and edits user profiles in the Firebase Realtime Database and Firebase Storage, and sends
 * each result to the callbacks given at construction. getUserProfile keeps a value listener on the
 * profile node and, for user-type profiles, attaches live follower and following count listeners,
 * then reads once whether the signed-in user follows the profile. The signed-in user's id is read
 * from shared preferences in the constructor and is used for every path that names the current
 * user: follows, blocks, posts, archives, statistics, reports and the avatar. Persistent listeners
 * are recorded in the inherited mReferencesValueListenersMap, keyed by the reference they are
 * attached to.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.home.HomeInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserProfileInteractor extends BaseInteractor implements UserProfileContract.Interactor, OnFailureListener {

    public static final String TAG = HomeInteractor.class.getSimpleName();

    /**
     * Kept so that the profiles cache and preferences can be reached with the caller's context.
     */
    private Context mContext;
    private UserProfileContract.Interactor.Callbacks mCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private StorageReference mMediaStorageRef;
    /**
     * Read once here, so a later change to the stored "user_id" does not reach this instance or
     * the upload metadata built from it.
     */
    private String mUserId;
    private ProfilesCache mProfilesCache;
    /**
     * Tags every uploaded avatar with a custom "uid" entry holding the signed-in user's id, and is
     * built once in the constructor.
     */
    private final StorageMetadata mCustomFileMetaData;

    public UserProfileInteractor(Context context, UserProfileContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        initFirebaseField();
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();
    }

    /**
     * Points mDatabaseRef at the database root, so every path below is built from the top with
     * child().
     */
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void getUserProfile(String userId) {
        // The profile lives at users/{userId}. addValueEventListener keeps reporting while
        // attached, so every change to that node runs onDataChange again.
        DatabaseReference databaseReference = mDatabaseRef.child("users").child(userId);
        ValueEventListener profileListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try{
                        // Firebase returns whole numbers as Long, hence the cast. A missing or
                        // non-numeric type ends in the catch below, which reports a profile error.
                        if(dataSnapshot.child("type").getValue() != null
                                && (long)dataSnapshot.child("type").getValue() == (ProfileType.USER.getValue())) {
                            // Maps the whole node onto ProfileUser. The id is the snapshot key and
                            // is set separately, because it is not stored inside the node.
                            ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                            if (profileUser == null) {
                                mCallback.onUserProfileError();
                            } else {
                                profileUser.setId(dataSnapshot.getKey());
                                // Count listeners are attached only for user-type profiles, so
                                // club profiles get no follower counts from here.
                                setFollowListeners(userId);
                                // Reads user-followings/{current user}/followings/{profile id}
                                // once. A stored true means the current user follows this profile.
                                mDatabaseRef.child("user-followings")
                                        .child(mUserId)
                                        .child("followings")
                                        .child(profileUser.getId())
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot following) {
                                                // A missing node or a non-Boolean value gives null
                                                // here, and the profile is then reported as not
                                                // followed.
                                                if (following != null && following.getValue(Boolean.class) != null){
                                                    if(following.getValue(Boolean.class)){
                                                        mCallback.onUserProfileReceived(profileUser, true);
                                                    }else{
                                                        mCallback.onUserProfileReceived(profileUser, false);
                                                    }
                                                }else{
                                                    mCallback.onUserProfileReceived(profileUser, false);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                // A cancelled follow read still delivers the
                                                // profile, but marked as not followed, so the screen
                                                // is not left empty.
                                                mCallback.onUserProfileReceived(profileUser, false);
                                            }
                                        });
                            }
                        }else if((long)dataSnapshot.child("type").getValue() == (ProfileType.CLUB.getValue())){
                            // club profiles are not loaded here
                        }
                    }catch (Exception e){
                        mCallback.onUserProfileError();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled profile read, for example one refused by database rules, reports the
                // same error as a bad payload.
                mCallback.onUserProfileError();
            }
        };

        databaseReference.addValueEventListener(profileListener);
        // The reference is the map key, so a second getUserProfile call on the same userId
        // replaces the earlier entry.
        mReferencesValueListenersMap.put(databaseReference,profileListener);
    }


    @Override
    public void followUser(String userId) {
        // Following is stored twice: the current user goes under the target's followers, and the
        // target goes under the current user's followings. These are two separate writes with no
        // completion handling.
        DatabaseReference followerTarget = mDatabaseRef
                .child("user-followers")
                .child(userId)
                .child("followers")
                .child(mUserId);
        followerTarget.setValue(true);
        DatabaseReference followingTarget = mDatabaseRef
                .child("user-followings")
                .child(mUserId)
                .child("followings")
                .child(userId);
        followingTarget.setValue(true);
    }

    @Override
    public void unfollowUser(String userId) {
        DatabaseReference followerTarget = mDatabaseRef
                .child("user-followers")
                .child(userId)
                .child("followers")
                .child(mUserId);
        followerTarget.removeValue();
        DatabaseReference followingTarget = mDatabaseRef
                .child("user-followings")
                .child(mUserId)
                .child("followings")
                .child(userId);
        followingTarget.removeValue();
    }

    @Override
    public void changeProfilePhoto(Bitmap profilePhoto) {
        // The avatar path depends only on the signed-in id, so each upload overwrites the previous
        // avatar file.
        StorageReference avatarRef = mMediaStorageRef.child("/users/avatars/" + mUserId  + ".jpg");
        // Runs three steps in a chain: upload the bitmap stream, fetch its download URL, then
        // store that URL at users/{id}/avatar. A failure at any step goes to this class's
        // onFailure and so to onError, and success is reported only after the database write
        // completes.
        avatarRef.putStream(ImageUtils.bitmapToInputStream(profilePhoto), mCustomFileMetaData)
                .addOnFailureListener(this)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        avatarRef.getDownloadUrl().addOnFailureListener(UserProfileInteractor.this).addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                initFirebaseField();
                                // updateChildren with a full path changes only the avatar field
                                // and leaves the other profile fields as they are.
                                Map<String, Object> childUpdates = new HashMap<>();
                                String updatePathAvatar = "/users/" + mUserId + "/avatar";
                                childUpdates.put(updatePathAvatar, uri.toString());
                                mDatabaseRef.updateChildren(childUpdates)
                                        .addOnFailureListener(UserProfileInteractor.this)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                mCallback.onUserProfileSuccess();
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    @Override
    public void removePost(String postId) {
        // Deletes users-posts/{current user}/{postId}. The outcome is only logged and never sent
        // to the callbacks, so the screen is not told whether the removal worked.
        mDatabaseRef.child("users-posts")
                .child(mUserId)
                .child(postId)
                .removeValue()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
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
        // Only the current user's follow of the target is removed. A follow from the target back
        // to the current user is left in place.
        unfollowUser(userId);
        // Marks the block at block/user/{current user}/{blocked id}.
        mDatabaseRef.child("block").child("user").child(mUserId).child(userId).setValue(true);
    }


    /**
     * Subscribes to the two count fields of the viewed user and pushes each new value to the
     * callbacks. A missing count is reported as 0.
     */
    private void setFollowListeners(String userId) {
        ValueEventListener followingChangeListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue(Integer.class) returns null when the count node does not exist, for
                // example when no one has followed yet, hence the fallback to 0.
                Integer count = dataSnapshot.getValue(Integer.class);
                int value = count == null ? 0 : count;
                mCallback.onGetFollowingCount(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        ValueEventListener followersChangeListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Integer count = dataSnapshot.getValue(Integer.class);
                int value = count == null ? 0 : count;
                mCallback.onGetFollowersCount(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        // The count under user-followings/{userId} goes to followingChangeListener and so to
        // onGetFollowingCount. The count under user-followers/{userId} goes to
        // onGetFollowersCount.
        DatabaseReference followersUserRef = mDatabaseRef
                .child("user-followings")
                .child(userId)
                .child("count");
        DatabaseReference followingUserRef = mDatabaseRef
                .child("user-followers")
                .child(userId)
                .child("count");
        followingUserRef.addValueEventListener(followersChangeListener);
        followersUserRef.addValueEventListener(followingChangeListener);

        mReferencesValueListenersMap.put(followingUserRef, followersChangeListener);
        mReferencesValueListenersMap.put(followersUserRef, followingChangeListener);
    }

    @Override
    public void isFollowed(String userId) {

    }

    @Override
    public void removeArchive(ScorecardBase scorecard) {
        // Writing null deletes user-archive/{current user}/{scorecard id}. The callback then
        // receives that same id, so the archive list can drop the entry.
        mDatabaseRef.child("user-archive")
                .child(mUserId)
                .child(scorecard.getId())
                .setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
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

    @Override
    public void removeMultiRoundArchive(String tournamentId) {
        // Same as removeArchive, but the archive entry is keyed by tournament id, as multi-round
        // archives are stored under the tournament.
        mDatabaseRef.child("user-archive")
                .child(mUserId)
                .child(tournamentId)
                .setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onArchiveRemoved(tournamentId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: remove archive " + e.getMessage());
            }
        });
    }

    @Override
    public void deleteSelectedArchiveStatistic(ScorecardBase scorecard) {
        //remove statistic by scorecard id
        mDatabaseRef.child("users-statistics")
                .child(mUserId)
                .orderByChild("scorecard")
                .equalTo(scorecard.getId() + "")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Zero matches means no deletes. Each delete is fired separately and not
                        // awaited, and nothing is reported back to the callbacks.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            mDatabaseRef.child("users-statistics")
                                    .child(mUserId)
                                    .child(snapshot.getKey())
                                    .setValue(null);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public void deleteMultiRoundSelectedArchiveStatistic(String tournamentId) {
        //remove statistic by tournament id
        mDatabaseRef.child("users-statistics")
                .child(mUserId)
                .orderByChild("tournament")
                .equalTo(tournamentId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            mDatabaseRef.child("users-statistics")
                                    .child(mUserId)
                                    .child(snapshot.getKey())
                                    .setValue(null);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public void getReportUser(String reportedUserName, String reportedUserId, String type) {
        Map<String,String> data = new HashMap<>();
        // The timestamp is stored as a string, and the same two-field map is written to both
        // report locations.
        String timestamp = String.valueOf(DateTimeUtils.getCurrentTimeStamp());
        data.put("timestamp",timestamp);
        data.put("report_type",type);
        // The path is built as one slash-joined string, so any "/" inside the reported name or id
        // creates deeper nodes.
        mDatabaseRef.child("user-reports/"+reportedUserId+"/"+reportedUserName).setValue(data);
        // Only this second write, which records the report under the reporter, decides whether
        // success or error is reported. The first write runs without a listener.
        mDatabaseRef.child("user-report-by-me").child(mUserId).child(reportedUserId).setValue(data).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onSuccessReport();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mCallback.onErrorReport();
            }
        });
    }

    /**
     * Reads the stories once. Children that map to null are skipped, and an exception reports the
     * stories error instead.
     */
    @Override
    public void getUserStories(String userId) {
        // A new list is built for each call, so results from earlier calls never mix in. The
        // stories keep the order in which the database returns the children.
        ArrayList<StoryModel> storiesModel = new ArrayList<>();
        mDatabaseRef.child("user-stories").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try{
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                        StoryModel storyModel = snapshot.getValue(StoryModel.class);
                        if(storyModel != null) {
                            storiesModel.add(storyModel);
                        }
                    }
                    mCallback.onGetStories(storiesModel);
                }catch (Exception e){
                    mCallback.onGetStoriesError();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                mCallback.onGetStoriesError();
            }
        });
    }


    @Override
    public void onUserProfileSuccess() {
        mCallback.onUserProfileSuccess();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Shared failure listener for the avatar upload chain, which forwards the exception
        // unchanged.
        mCallback.onError(e);
    }
}
