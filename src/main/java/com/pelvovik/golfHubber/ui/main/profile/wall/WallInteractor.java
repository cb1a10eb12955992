/*
 * Loads, watches and deletes one profile's posts in Firebase Realtime Database and reports each
 * result through Callbacks. getPosts reads the last eight keys, in key order, under
 * users-posts/<profileId> and turns them into Post objects through the shared PostsCache. It
 * remembers the last page offset in prevPostOffsetKey. initNewPostListener keeps a live child
 * listener for new posts. deletePost only writes a removal request entry.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class WallInteractor extends BaseInteractor implements WallContract.Interactor {
    public static final String TAG = "WallInteractor";

    private Context mContext;
    private Callbacks mCallback;
    private String mProfileId;
    private FirebaseDatabase mDatabase;
    private FirebaseUser mUser;
    private PostsCache mPostsCache;
    /**
     * Offset of the last page requested; an empty string marks the first page, which is never
     * compared against it.
     */
    private String prevPostOffsetKey = "";
    private DatabaseReference mDatabaseRef;

    public WallInteractor(Context context, Callbacks callback, String profileId) {
        this.mContext = context;
        this.mCallback = callback;
        this.mProfileId = profileId;
        this.mPostsCache = PostsCache.getInstance(context);
        initFirebaseField();
    }

    /*Inits the Firebase instances*/
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        // Read once at construction; deletePost writes this user's uid, so a user must be signed
        // in when the interactor is built.
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        mDatabaseRef = mDatabase.getReference();
    }


    /**
     * pageEndOffset is the key that ends the page, and it is empty for the first page. Example:
     * with keys p01..p20, the first call reads p13..p20; passing p13 then reads p06..p13, and the
     * cache result drops the offset post, leaving seven new ones.
     */
    @Override
    public void getPosts(String pageEndOffset) {
        try {
            Query query = mDatabaseRef.child("users-posts")
                    .child(mProfileId)
                    .orderByKey()
                    .limitToLast(8);

            if (!pageEndOffset.isEmpty()) {
                //take last key element until no more posts in the selected child users-posts of the user
                query = query.endAt(pageEndOffset);
                // Signals the end without running the query.
                if (prevPostOffsetKey.equals(pageEndOffset)) {
                    mCallback.onNoMorePosts();
                    return;
                }
                // Recorded only after the check above, so a second request with the same offset
                // ends paging without a query.
                prevPostOffsetKey = pageEndOffset;
            }

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    SortedSet<String> ids = new TreeSet<>();

                    if (dataSnapshot.getChildrenCount() == 0) {
                        mCallback.onNoMorePosts();
                    }
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        ids.add(child.getKey());
                    }

                    mPostsCache.getPosts(mProfileId, ids, posts -> {
                        //endAt includes the offset key, so the post at the offset was already received and is removed
                        if (!pageEndOffset.isEmpty() && !posts.isEmpty()) {
                            posts.remove(posts.first());
                        }
                        // An empty result after dropping the offset post means the page held
                        // nothing new, which also ends paging.
                        if (posts.isEmpty()) {
                            mCallback.onNoMorePosts();
                        } else {
                            mCallback.onTimelineReceived(posts);
                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Read failures, such as a permission denial, are reported as onTimelineError.
                    mCallback.onTimelineError();
                }
            });
        } catch (Exception e) {
        }
    }




    /**
     * A child listener with limitToLast(1) first reports the current last child, then each child
     * added after it. It is kept, so removeListeners detaches it.
     */
    @Override
    public void initNewPostListener() {
        //Listen for only the new posts
        Query newPostQuery = mDatabaseRef.child("users-posts").child(mProfileId)
                .limitToLast(1);
        mQueryChildListenersMap.put(newPostQuery, newPostQuery
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Post newPost = dataSnapshot.getValue(Post.class);
                        // The post's id is its database key rather than a stored field, so it is
                        // set before the post is passed on.
                        newPost.setId(dataSnapshot.getKey());
                        mCallback.onNewPostReceived(newPost);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                }));
    }

    @Override
    public void deletePost(String postId) {
        Map<String, Object> updates = new HashMap<>();
        // A single multi-path update writes the signed-in user's uid under
        // server-process/post-to-remove/<postId>; this method changes nothing under users-posts.
        updates.put("/server-process/post-to-remove/" + postId, mUser.getUid());

        mDatabaseRef
                .updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success means the request entry was written; WallFragment's
                        // onPostRemoved then drops deletePost from the list.
                        mCallback.onPostRemoved();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mCallback.onSendingPostError();

                    }
                });
    }
}
