/*
 * Reads and writes Firebase Realtime Database and the local post and profile caches for the share
 * presenter, and reports results through the Callbacks given to the constructor. getSharedPost
 * loads the author profile and then the post, turns a club profile into a ProfileUser, and records
 * the post and author ids. writeTxtPost writes the new post under the signed-in user's posts with
 * a shared reference built from those recorded ids, so getSharedPost has to run first.
 * matchUsersToQuery looks up accounts by username for the mention hints.
 */
package com.pelvovik.golfHubber.ui.main.share;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ShareInteractor extends BaseInteractor implements ShareContract.Interactor {
    public static final String TAG = "ShareInteractor";
    private DatabaseReference mDatabaseReference;
    private String mUserId;
    private ShareContract.Interactor.Callbacks mCallback;
    private Context mContext;
    private PostsCache mPostsCache;
    private String mSharedPostId;
    private String mSharedUserId;
    private ProfilesCache mProfilesCache;


    /**
     * The signed-in user id comes from shared preferences under 'user_id' and fixes the path every
     * post is written to.
     */
    public ShareInteractor(Context context, ShareContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mPostsCache = PostsCache.getInstance(mContext);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        initFirebaseField();
    }

    private void initFirebaseField() {
        // Get root db reference
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * push() creates the new key on the client, so it exists before anything is written.
     */
    @Override
    public void writeTxtPost(final String postText,
                             final HashMap<String, Mentioned> mentioned, String sharedPostId,
                             String sharedUserId) {

        // Posts are stored at /users-posts/<user-id>/<post-id>
        String key = mDatabaseReference
                .child("users-posts")
                .child(mUserId)
                .push().getKey();

        // Reference to the shared post
        HashMap<String, String> shared = new HashMap<>();
        shared.put("pid", mSharedPostId);
        shared.put("uid", mSharedUserId);

        // Create post object
        Post post = new Post
                .PostBuilder()
                .text(postText)
                .mentioned(mentioned)
                .shared(shared)
                .build();

        // Written as one updateChildren call; its success or failure goes straight to the
        // callback.
        Map<String, Object> updatedUserData = new HashMap<>();
        updatedUserData.put("/users-posts/" + mUserId + "/" + key, post);

        mDatabaseReference.updateChildren(updatedUserData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onSendingPostSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onSendingPostError();
                    }
                });
    }

    @Override
    public void matchUsersToQuery(final String arg) {
        Query queryRef;
        // A TreeSet orders and de-duplicates the hints by ProfileUser's natural ordering, which
        // ProfileUser therefore has to provide.
        final SortedSet<ProfileUser> hintsSortedSet = new TreeSet<>();
        // Usernames are ordered and the query starts at arg, so it returns up to 30 accounts whose
        // username sorts at or after arg, not only those that start with it. The contains test
        // below narrows this: for arg 'bo' the query may return 'bob' and 'carl', and only 'bob'
        // passes.
        queryRef = mDatabaseReference.child("users").orderByChild("username").startAt(arg).limitToFirst(30);

        hintsSortedSet.clear();
        // Get user's username list
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ProfileUser userClub;
                try {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        // Tests the username field, so only records whose username contains arg
                        // pass.
                        if (String.valueOf(ds.child("username").getValue()).contains(arg)) {
                            ProfileClub profileClub = ds.getValue(ProfileClub.class);
                            // Types other than club and society are added only when they are plain
                            // users, read directly as ProfileUser with the record key as id. Clubs
                            // and societies are copied into a new ProfileUser, with the club's
                            // name becoming the full name.
                            if (profileClub.getType() != ProfileType.CLUB.getValue() &&
                                    profileClub.getType() != ProfileType.CLUB.getValue() &&
                                    profileClub.getType() != ProfileType.SOCIETY.getValue()) {


                                if (profileClub.getType() == ProfileType.USER.getValue()) {
                                    userClub = ds.getValue(ProfileUser.class);
                                    userClub.setId(ds.getKey());
                                    hintsSortedSet.add(userClub);
                                }

                            } else {
                                userClub = new ProfileUser();
                                userClub.setId(ds.getKey());
                                userClub.setUsername(profileClub.getUsername());
                                userClub.setFullName(profileClub.getName());
                                userClub.setType(profileClub.getType());
                                userClub.setAvatar(profileClub.getAvatar());
                                hintsSortedSet.add(userClub);
                            }
                        }
                    }
                    if (!"".isEmpty() && !hintsSortedSet.isEmpty()) {
                        hintsSortedSet.remove(hintsSortedSet.first());
                    }
                    // The set goes to the callback after the loop. If reading any record throws,
                    // the hints collected up to that point are still delivered before the error is
                    // logged.
                    mCallback.onUsersMatch(hintsSortedSet);
                } catch (Exception e) {
                    mCallback.onUsersMatch(hintsSortedSet);
                    Log.d("Exception:", e.getMessage());
                }
            }

            // A cancelled query produces no callback.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    @Override
    public void getSharedPost(final String pid, final String uid) {
        // The ids are stored for writeTxtPost. The author profile comes first, then the post, both
        // fetched through the caches.
        mSharedPostId = pid;
        mSharedUserId = uid;
        mProfilesCache.getProfile(uid, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(final Profile profile) {
                mPostsCache.getPost(uid, pid, new PostsCache.PostSingleCallback() {
                    @Override
                    public void onPostCached(Post post) {
                        try {
                            ProfileUser profileUser;
                            // A ProfileUser is used as it is. Any other profile is treated as a
                            // ProfileClub, and its non-null id, username, avatars, background and
                            // follower counts are copied into a new ProfileUser. A profile of some
                            // other type fails the cast; the exception is caught and no callback
                            // is made.
                            if (profile instanceof ProfileUser) {
                                profileUser = (ProfileUser) profile;
                            } else {
                                profileUser = new ProfileUser();
                                if (((ProfileClub) profile).getId() != null)
                                    profileUser.setId(((ProfileClub) profile).getId());
                                if (((ProfileClub) profile).getUsername() != null)
                                    profileUser.setUsername(((ProfileClub) profile).getUsername());
                                if (((ProfileClub) profile).getAvatar() != null)
                                    profileUser.setAvatar(((ProfileClub) profile).getAvatar());
                                if (((ProfileClub) profile).getAvatar_thumb() != null)
                                    profileUser.setAvatar_thumb(((ProfileClub) profile).getAvatar_thumb());
                                if (((ProfileClub) profile).getBackground() != null)
                                    profileUser.setBackground(((ProfileClub) profile).getBackground());
                                if (((ProfileClub) profile).getFollowersCount() != null)
                                    profileUser.setFollowersCount(((ProfileClub) profile).getFollowersCount());
                                if (((ProfileClub) profile).getFollowingCount() != null)
                                    profileUser.setFollowingCount(((ProfileClub) profile).getFollowingCount());

                            }
                            mCallback.onSharedPostFetched(post, profileUser);
                        } catch (ClassCastException e) {

                        }
                    }

                    @Override
                    public void onPostCacheFailed() {
                        // A post the cache cannot provide is reported through the sending-error
                        // callback.
                        mCallback.onSendingPostError();
                    }
                });
            }
        });
    }
}
