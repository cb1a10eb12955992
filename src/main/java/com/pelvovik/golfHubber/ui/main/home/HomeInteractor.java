/*
 * Reads and writes the home screen's data in Firebase Realtime Database and Storage for the user
 * id stored in preferences, and reports results through the Callbacks object given to the
 * two-argument constructor. The timeline and comments are paged with single-value queries of up to
 * eight keys ending at an offset. The profile, follower and following counts and the new-post
 * watcher use persistent listeners, each stored with its reference or query in a map inherited
 * from BaseInteractor. Post and profile lookups go to PostsCache and ProfilesCache, which answer
 * through callbacks. The delete request, report and avatar upload are sent with updateChildren,
 * setValue and putStream.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.collect.Iterables;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The interactor is also the failure listener of the avatar upload, and it forwards that failure
 * to the callback's onError.
 */
public class HomeInteractor extends BaseInteractor implements HomeContract.Interactor, OnFailureListener {

    public static final String TAG = "HomeInteractor";
    /**
     * Built once per instance with the user id as custom "uid" metadata, and attached to every
     * avatar upload.
     */
    private final StorageMetadata
            mCustomFileMetaData;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private StorageReference mMediaStorageRef;

    private PostsCache mPostsCache;
    private ProfilesCache mProfilesCache;

    private Context mContext;

    private String mUserId;
    private Callbacks mCallback;


    /**
     * Last pagination offsets used for comments and posts.
     */
    private String
            prevCommentOffsetKey = "", prevPostOffsetKey = "";

    /**
     * Sets no callback, storage reference or profiles cache, so methods that report through
     * mCallback or use mMediaStorageRef or mProfilesCache need the two-argument constructor.
     */
    public HomeInteractor(Context context) {
        mContext = context;
        mPostsCache = PostsCache.getInstance(context);
        initFirebaseField();

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();
    }

    public HomeInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;

        /**
         * Cache instances.
         */
        mPostsCache = PostsCache.getInstance(context);
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mProfilesCache = new ProfilesCache(mContext);

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Must run before any query, since every method builds its paths from mDatabaseRef and
        // mUserId.
        initFirebaseField();

        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Tries to read user's timeline from db reference.
     * Exposes received data through mCallback.
     *
     * @param pageEndOffset From what post from postId to load next 8 posts.
     **/
    @Override
    public void getTimeline(final String pageEndOffset) {
        // Keys are post ids ordered lexically, so limitToLast(8) takes the eight newest. With
        // endAt, the page holds the eight keys up to and including the offset.
        Query query = mDatabaseRef.child("timelines")
                .child(mUserId)
                .orderByKey()

                .limitToLast(8);

        // An empty offset means the first page. For example, getTimeline("") returns the newest 8
        // entries, and getTimeline("k") returns up to 8 entries ending at "k", of which 7 are new
        // after "k" is dropped below.
        if (!pageEndOffset.isEmpty()) {
            query = query.endAt(pageEndOffset);
            // A second request from the same offset is reported as the end of the timeline
            // without querying.
            if (prevPostOffsetKey.equals(pageEndOffset)) {
                mCallback.onNoMorePosts();
                return;
            }
            prevPostOffsetKey = pageEndOffset;
        }

        // A single-value read: the page is fetched once and no listener stays attached.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Maps each timeline key to its string value. PostsCache.getPosts resolves the
                // pairs into a sorted set of posts and answers through the lambda.
                HashMap<String, String> timeline = new HashMap<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    timeline.put(ds.getKey(), ds.getValue(String.class));
                }
                // An empty page is reported like the end of the timeline. On the first page this
                // leaves the presenter's cache empty, so it shows the empty view.
                if (timeline.isEmpty()) {
                    mCallback.onNoMorePosts();
                } else {
                    mPostsCache.getPosts(timeline, posts -> {
                        /**
                         * The page ending at @pageEndOffset also contains the
                         * post at @pageEndOffset itself, which was already
                         * received with the previous page, so drop it.
                         */
                        if (!pageEndOffset.isEmpty() && !posts.isEmpty()) {
                            posts.remove(posts.first());
                        }
                        mCallback.onTimelineReceived(posts);
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                mCallback.onTimelineError();
            }
        });
    }

    @Override
    public void getStoriesTimeline() {
        // Only the child keys are used. The TreeSet sorts them and removes duplicates before the
        // profiles are fetched.
        mDatabaseRef.child("user-story-timeline")
                .child(mUserId)
                .orderByKey()
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        SortedSet<String> sortedFollowingsIdset = new TreeSet<>();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            String key = ds.getKey();
                            Float value = ds.getValue(Float.class);
                            sortedFollowingsIdset.add(key);
                        }
                        if (sortedFollowingsIdset.isEmpty()) {
                            // With no entries the callback receives null instead of an empty set,
                            // so receivers must handle null.
                            mCallback.onStoriesReceived(null);
                        } else {
                            mProfilesCache.getProfiles(sortedFollowingsIdset, set -> {

                                mCallback.onStoriesReceived(set);
                            });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled stories read is reported through the same callback as a
                        // timeline error.
                        mCallback.onTimelineError();
                    }
                });

    }

    @Override
    public void getUserProfile() {
        // Uses a persistent listener, so the callback fires again after each change to the user's
        // node, not only once.
        DatabaseReference ref = mDatabaseRef.child("users")
                .child(mUserId);

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Realtime Database returns whole numbers as Long, which allows the cast to
                    // long. A non-numeric type throws ClassCastException, and the catch below
                    // turns it into onUserProfileError.
                    if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {
                        if ((long) dataSnapshot.child("type").getValue() == ProfileType.USER.getValue()) {
                            ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                            // These flags are read straight from their child nodes and copied onto
                            // the object. A missing flag is passed on as a null Boolean.
                            Boolean setPasswordUpdate = (Boolean) dataSnapshot.child("isPasswordUpdate").getValue();
                            profileUser.setId(dataSnapshot.getKey());
                            profileUser.setPasswordUpdate(setPasswordUpdate);
                            Boolean setSystemPlayer = (Boolean) dataSnapshot.child("isSystemPlayer").getValue();
                            profileUser.setSystemPlayer(setSystemPlayer);
                            if (profileUser == null) {
                                mCallback.onUserProfileError();
                            } else {
                                mCallback.onUserProfileReceived(profileUser);
                            }
                        } else if ((long) dataSnapshot.child("type").getValue() == ProfileType.CLUB.getValue()) {

                        }
                    }
                } catch (Exception e) {
                    mCallback.onUserProfileError();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                mCallback.onUserProfileError();
            }
        };
        // The listener stays attached and is stored with its reference in the inherited map. The
        // follow counters are then set up with the same profile request.
        ref.addValueEventListener(listener);
        mReferencesValueListenersMap.put(ref, listener);
        setFollowListeners();
    }

    @Override
    public void initNewPostListener() {
        // A child listener on limitToLast(1) first gets onChildAdded for the current newest entry,
        // then once for each entry that becomes newest. The presenter therefore receives a post it
        // may already hold and must ignore duplicates.
        Query query = mDatabaseRef.child("timelines")
                .child(mUserId)
                .limitToLast(1);

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.i("TIMELINE", "NEW POST");
                String value = dataSnapshot.getValue(String.class);
                String key = dataSnapshot.getKey();
                // The timeline value and key are resolved through PostsCache, and the post reaches
                // the callback only after it has been cached.
                mPostsCache.getPost(value, key, new PostsCache.PostSingleCallback() {
                    @Override
                    public void onPostCached(Post post) {

                        mCallback.onNewPostReceived(post);
                    }

                    @Override
                    public void onPostCacheFailed() {
                        mCallback.onTimelineError();
                    }
                });
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        query.addChildEventListener(childEventListener);
        // Stored in the inherited map next to the value listeners, keyed by query.
        mQueryChildListenersMap.put(query, childEventListener);
    }

    @Override
    public void changeProfilePhoto(Bitmap bitmap) {
        // The file name is fixed per user, so each upload replaces the previous avatar. Only
        // failure is reported, through this class's onFailure.
        StorageReference userAvatarRef = mMediaStorageRef.child("/users/avatars/"
                + mUserId
                + ".jpg");

        userAvatarRef.putStream(ImageUtils.bitmapToInputStream(bitmap), mCustomFileMetaData)
                .addOnFailureListener(this);

    }


    @Override
    public void deletePost(String post_id) {
        // Removal is requested by writing the requester's id under
        // server-process/post-to-remove/<postId>. The post itself is not written here.
        // onPostRemoved means the request was stored, and a failure is logged and reported
        // through onError.
        Map<String, Object> postValues = new HashMap<>();
        // With a slash-separated key, updateChildren writes only that one path and leaves sibling
        // nodes untouched.
        postValues.put(
                "/server-process/post-to-remove/" + post_id,
                mUserId);

        mDatabaseRef.updateChildren(postValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Delete successfully");
                        mCallback.onPostRemoved();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "writePost error " +
                                e.getCause() + "\n" + e.getMessage());
                        mCallback.onError(e);
                    }
                });

    }

    /**
     * Performs three separate writes: a report record under the reporter's id, removal of the post
     * from the reporter's own timeline, and a record under post-reports keyed by post and author.
     * Only the last write's outcome reaches the callback.
     */
    @Override
    public void getReportPost(String post_id, String authorID, String reportType) {
        // post_id,post_author,current_userId,current_timeStamp
        Map<String, String> reportObjectvalues = new HashMap<>();
        Map<String, String> reportPostvalues = new HashMap<>();
        reportObjectvalues.put("timestamp", String.valueOf(DateTimeUtils.getCurrentTimeStamp()));
        reportObjectvalues.put("report_type", reportType);
        reportObjectvalues.put("userId", mUserId);

        reportPostvalues.put("timestamp", String.valueOf(DateTimeUtils.getCurrentTimeStamp()));
        reportPostvalues.put("postId", post_id);
        reportPostvalues.put("authorId", authorID);
        reportPostvalues.put("report_type", reportType);

        // firebase push id
        String report_Id = mDatabaseRef.push().getKey();

        mDatabaseRef.child("user-post-reports/" + mUserId + "/" + report_Id)
                .setValue(reportPostvalues);

        // Setting a node to null deletes it, so the reported post leaves this user's timeline
        // immediately.
        mDatabaseRef.child("timelines").child(mUserId)
                .child(post_id).setValue(null);

        mDatabaseRef.child("post-reports/" + post_id + "/" + authorID)
                .setValue(reportObjectvalues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onSuccessReport();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onErrorReport();
                    }
                });



    }


    /* POST COMMENTS SECTION */

    /**
     * Fetch post's comments with pagination from firebase db.
     *
     * @param pageEndOffset From what post's comment to load next 8 comments.
     * @param postId        Post's ID to which comments must be loaded.
     * @param postCommentDataCallback      Callback for data exposition.
     */
    @Override
    public void getComments(final String pageEndOffset, String postId, PostsCache.PostCommentDataCallback postCommentDataCallback) {
        // Paged the same way as getTimeline: eight comment keys ending at the offset, with the
        // offset comment itself dropped below.
        Query query = mDatabaseRef.child("posts")
                .child(postId)
                .child("comments")
                .orderByKey()
                .limitToLast(8);

        if (!pageEndOffset.isEmpty()) {
            query = query.endAt(pageEndOffset);
            // prevCommentOffsetKey is a single field shared by every post's comment paging on this
            // instance.
            if (prevCommentOffsetKey.equals(pageEndOffset)) {
                postCommentDataCallback.onNoMoreComments();
                return;
            }
            prevCommentOffsetKey = pageEndOffset;
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SortedSet<Post> comments = new TreeSet<>();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String commentId = snapshot.getKey();
                    // Comments are mapped onto Post and given their snapshot key as id, so they
                    // sort and compare like posts.
                    Post post = snapshot.getValue(Post.class);
                    post.setId(commentId);
                    comments.add(post);
                }
                /**
                 * The page ending at @pageEndOffset also contains the
                 * comment at @pageEndOffset itself, which was already
                 * received with the previous page, so drop it.
                 */
                if (!pageEndOffset.isEmpty() && !comments.isEmpty()) {
                    comments.remove(Iterables.get(comments, 0));
                }
                postCommentDataCallback.onCommentsReceived(comments);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                postCommentDataCallback.onGetCommentsError();
            }
        });
    }


    /**
     * Watches the following and followers counters under the user's id. A missing or null count is
     * reported as 0, so a user with no follow data sees 0 and 0.
     */
    private void setFollowListeners() {
        ValueEventListener followListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot pDataSnapshot) {
                Integer dataItem = pDataSnapshot.getValue(Integer.class);
                int value = dataItem == null ? 0 : dataItem;
                mCallback.onGetFollowingCount(value);
            }

            @Override
            public void onCancelled(DatabaseError pDatabaseError) {
            }
        };

        ValueEventListener followersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot pDataSnapshot) {
                Integer dataItem = pDataSnapshot.getValue(Integer.class);
                int value = dataItem == null ? 0 : dataItem;
                mCallback.onGetFollowersCount(value);
            }

            @Override
            public void onCancelled(DatabaseError pDatabaseError) {

            }
        };
        DatabaseReference followingRef = mDatabaseRef.child("user-followings")
                .child(mUserId).child("count");
        DatabaseReference followersRef = mDatabaseRef.child("user-followers")
                .child(mUserId).child("count");
        followingRef.addValueEventListener(followListener);
        followersRef.addValueEventListener(followersListener);
        // Both persistent listeners are stored with their references in the inherited map, like
        // the profile listener.
        mReferencesValueListenersMap.put(followersRef, followersListener);
        mReferencesValueListenersMap.put(followingRef, followListener);
    }

    @Override
    public void onFailure(Exception e) {
        mCallback.onError(e);
    }
}
