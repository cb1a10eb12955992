/*
 * Reads and writes the Firebase Realtime Database and Storage for the chat group profile screen,
 * reporting results through the Callbacks given at construction. getUserProfile keeps a live
 * listener on a user node. On each change it re-registers live follower and following count
 * listeners and makes a one-time read of whether the stored user follows that profile. Follow,
 * unfollow and block write mirrored entries under user-followers and user-followings, keyed by the
 * two ids. A group photo change uploads the bitmap to Storage, fetches its download URL and writes
 * it into the conversation's groupImage, then reports through the supplied listener.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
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
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.home.HomeInteractor;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.UUID;

/**
 * Extends BaseInteractor for mReferencesValueListenersMap, where live listeners are recorded
 * alongside their references.
 */
public class ChatGroupProfileInteractor extends BaseInteractor implements ChatGroupProfileContract.Interactor {

    public static final String TAG = HomeInteractor.class.getSimpleName();
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private StorageReference mMediaStorageRef;
    private Context mContext;
    /**
     * Receives profile, count and archive results; isfollowUser and the group image path answer
     * through per-call listeners instead.
     */
    private Callbacks mCallback;
    /**
     * Serves as the signed-in side of every follow, post, archive and block path. It is read from
     * the "user_id" preference at construction and is overwritten with the Firebase Auth uid by
     * updateConversationGroupImage.
     */
    private String mUserId;

    private ProfilesCache mProfilesCache;
    /**
     * Rebuilt on each photo upload so that it carries the current conversation id.
     */
    private StorageMetadata mCustomFileMetaData;
    /**
     * Hold the references and listeners currently attached for the counts; setFollowListeners
     * detaches these before attaching a new pair, and it always assigns all four together.
     */
    private DatabaseReference mFollowingRef;
    private DatabaseReference mFollowerRef;
    private ValueEventListener mFollowingCountListener;
    private ValueEventListener mFollowerCountListener;

    public ChatGroupProfileInteractor(Context context, Callbacks callbacks) {

        mContext = context;
        mCallback = callbacks;

        mProfilesCache = ProfilesCache.getInstance(mContext);

        initFirebaseField();

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
    }

    private void initFirebaseField() {

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    public void getUserProfile(final String userId) {
        // Live listener on users/<userId>: onDataChange runs once with the current value and again
        // after every change, until the listener is removed.
        final DatabaseReference userRef = mDatabaseRef.child("users").child(userId);
        ValueEventListener valueListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                if (dataSnapshot != null) {

                    try {

                        // Firebase returns whole numbers as Long, hence the cast. If type is
                        // missing, the else-if below unboxes null and lands in the catch, which
                        // reports a profile error.
                        if (dataSnapshot.child("type").getValue() != null && (long) dataSnapshot.child("type").getValue() == ProfileType.USER.getValue()) {

                            // Only user-type profiles reach this point. The snapshot fields fill
                            // ProfileUser, and setId adds the node key.
                            final ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);

                            if (profileUser != null) {

                                profileUser.setId(dataSnapshot.getKey());
                                // This runs on every change to the user node, so the pair of
                                // count listeners is replaced each time.
                                setFollowListeners(userId);
                                // One-time read of user-followings/<mUserId>/followings/<userId>;
                                // for mUserId "a" and userId "b" it reads
                                // user-followings/a/followings/b, and only a stored true reports
                                // the profile as followed.
                                mDatabaseRef.child("user-followings").child(mUserId)
                                        .child("followings").child(userId)
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {
                                                // An absent node and a stored false both give false.
                                                if (dataSnapshot1 != null && dataSnapshot1.getValue(Boolean.class) != null) {
                                                    if (dataSnapshot1.getValue(Boolean.class)) {
                                                        mCallback.onUserProfileReceived(profileUser, true);
                                                    } else
                                                        mCallback.onUserProfileReceived(profileUser, false);
                                                } else {
                                                    mCallback.onUserProfileReceived(profileUser, false);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                mCallback.onUserProfileReceived(profileUser, false);
                                            }
                                        });


                            } else mCallback.onUserProfileError();
                        } else if ((long) dataSnapshot.child("type").getValue() == ProfileType.CLUB.getValue()) {
                            // club profiles are not shown here
                        }
                    } catch (Exception e) {
                        mCallback.onUserProfileError();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // A cancelled read is reported as a profile error. The follow-state read above
                // reports the profile as not followed on cancel.
                mCallback.onUserProfileError();
            }
        };
        userRef.addValueEventListener(valueListener);

        // Recorded with the reference as its key, so the listener stays paired with the node it
        // watches.
        mReferencesValueListenersMap.put(userRef, valueListener);
    }

    /**
     * Makes the same one-time read as the follow check in getUserProfile, but answers the caller's
     * IsfriendFollowing instead of mCallback.
     */
    @Override
    public void isfollowUser(String userId, IsfriendFollowing isFriendFollowing) {
        // If this read is cancelled, isFriendFollowing is told the user is not followed.
        mDatabaseRef.child("user-followings").child(mUserId)
                .child("followings").child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {
                        if (dataSnapshot1 != null && dataSnapshot1.getValue(Boolean.class) != null) {
                            if (dataSnapshot1.getValue(Boolean.class)) {
                                isFriendFollowing.isfollowUser(true);
                            } else isFriendFollowing.isfollowUser(false);
                        } else {
                            isFriendFollowing.isfollowUser(false);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        isFriendFollowing.isfollowUser(false);
                    }
                });
    }

    @Override
    public void isFollowed(String id) {

    }


    /**
     * Writes mirrored true flags at user-followers/<userId>/followers/<mUserId> and
     * user-followings/<mUserId>/followings/<userId>. The two setValue calls are issued separately
     * and their results are not observed. The count nodes read by setFollowListeners are not
     * touched here.
     */
    @Override
    public void followUser(final String userId) {

        final DatabaseReference mDatabaseFollower = mDatabaseRef.child("user-followers")
                .child(userId).child("followers").child(mUserId);

        mDatabaseFollower.setValue(true);


        mDatabaseRef.child("user-followings").child(mUserId)
                .child("followings").child(userId)
                .setValue(true);

    }

    /**
     * Removes the same two entries that followUser writes, again as separate calls with no
     * completion handling.
     */
    @Override
    public void unfollowUser(final String userId) {

        mDatabaseRef.child("user-followers").child(userId)
                .child("followers").child(mUserId)
                .removeValue();

        mDatabaseRef.child("user-followings").child(mUserId)
                .child("followings").child(userId)
                .removeValue();


    }

    /**
     * Deletes users-posts/<mUserId>/<postId>. Success and failure are only logged, so no caller
     * learns the outcome.
     */
    @Override
    public void removePost(String postId) {

        mDatabaseRef.child("users-posts").child(mUserId).child(postId)
                .removeValue()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Log.d(TAG, "onFinish: remove post success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.d(TAG, "onFailure: remove post onFailure " + e.getMessage());
                    }
                });
    }

    /**
     * Removes both mirrored entries recording that the current user follows userId, then sets
     * block/user/<mUserId>/<userId> to true. Any entry for userId following the current user is
     * left as it is.
     */
    @Override
    public void blockUser(String userId) {

        unfollowUser(userId);

        mDatabaseRef.child("block").child("user").child(mUserId)
                .child(userId).setValue(true);
    }

    /**
     * Attaches live listeners to user-followings/<userId>/count and user-followers/<userId>/count,
     * replacing any pair attached by an earlier call so that only one pair reports at a time.
     */
    private void setFollowListeners(String userId) {

        final ValueEventListener followingCountListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Integer count = dataSnapshot.getValue(Integer.class);
                // A missing count node reads as null and is reported as 0.
                int countInt = (count == null) ? 0 : count;
                mCallback.onGetFollowingCount(countInt);
            }

            // A cancelled count read sends nothing, so the view keeps its last count.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        final ValueEventListener followerCountListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Integer count = dataSnapshot.getValue(Integer.class);
                int countInt = (count == null) ? 0 : count;
                mCallback.onGetFollowersCount(countInt);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        final DatabaseReference followingRef = mDatabaseRef.child("user-followings")
                .child(userId).child("count");
        final DatabaseReference followerRef = mDatabaseRef.child("user-followers")
                .child(userId).child("count");

        // Checking mFollowingRef alone is enough, because both references are assigned together
        // below.
        if (mFollowingRef != null) {
            mFollowingRef.removeEventListener(mFollowingCountListener);
            mFollowerRef.removeEventListener(mFollowerCountListener);
        }

        followingRef.addValueEventListener(followingCountListener);
        followerRef.addValueEventListener(followerCountListener);
        mFollowingRef = followingRef;
        mFollowerRef = followerRef;
        mFollowingCountListener = followingCountListener;
        mFollowerCountListener = followerCountListener;

        // Also recorded in the inherited map, keyed by reference.
        mReferencesValueListenersMap.put(followerRef, followerCountListener);
        mReferencesValueListenersMap.put(followingRef, followingCountListener);
    }

    /**
     * Setting null deletes user-archive/<mUserId>/<scorecard id>. Only success is reported, with
     * that id; failure is only logged.
     */
    @Override
    public void removeArchive(ScorecardBase scorecard) {

        mDatabaseRef.child("user-archive").child(mUserId).child(scorecard.getId())
                .setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {

                        mCallback.onArchiveRemoved(scorecard.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.d(TAG, "onFailure: remove archive " + e.getMessage());
                    }
                });
    }

    @Override

    public void changeChatGroupProfilePhoto(Bitmap bitmap, Conversation conversation, UpdateDataSuccessListener callBack) {
        // The conversation id travels with the stored file as custom metadata.
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("id", conversation.getId())
                .build();

        // A fresh UUID per upload gives each photo its own path. mUserId and the key are joined
        // with no separator, so user u1 and key k give /chats/groups/u1k.jpg.
        final String randomKey = UUID.randomUUID().toString();
        final StorageReference photoRef =
                mMediaStorageRef.child("/chats/groups/" + mUserId + randomKey + ".jpg");
        UploadTask uploadTask = photoRef.putStream(ImageUtils.bitmapToInputStream(bitmap), mCustomFileMetaData);
        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL is requested only after the upload succeeds, and that URL, not
                // the storage path, is what gets written to the conversation.
                photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {

                        // With a null URL nothing is written and callBack is never called.
                        if (uri != null) {

                            updateConversationGroupImage(conversation, String.valueOf(uri), callBack);

                        }
                        Log.d(TAG, "ImageURL " + uri);
                        Log.d(TAG, "ImageURL 1 " + uri);

                    }
                });
                Log.d(TAG, "onFailure: remove archive " + uploadTask);
                Log.d(TAG, "onFailure: remove archive " + uploadTask);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {


                Log.d(TAG, "onFailure: remove archive " + e);
            }
        });


    }

    /**
     * Writes the URL to chat/conversation/<conversation id>/groupImage and, on success, calls
     * callBack with 1 and that URL.
     */
    @Override
    public void updateConversationGroupImage(Conversation conversationValue, String mGroupImage, UpdateDataSuccessListener callBack) {

        try {

            // If no user is signed in, getCurrentUser returns null and the resulting exception
            // lands in the empty catch, so nothing is written and callBack is not called.
            mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            mDatabaseRef.child("chat").child("conversation")
                    .child(conversationValue.getId()).child("groupImage")
                    .setValue(mGroupImage).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    callBack.onUpdateDataSuccessListener(1,mGroupImage);
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failed write sends no callback.
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });



        } catch (Exception e) {
        }
    }
}
