/*
 * Reads and writes the Firebase Realtime Database for a single post and reports every result
 * through the Callbacks given to the constructor. getComments loads the keys under
 * posts/postId/likes in key order, at most eight per page, and pages back from the offset key it
 * receives. initNewCommentListener keeps a live listener on the newest entry under the same node.
 * postComment writes a new comment under the post's comments and under a server-process path in
 * one update. prevCommentOffsetKey is shared state between getComments and its error callback.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import android.content.Context;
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
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Retrieves data from server
 */
public class LikesInteractor extends BaseInteractor implements LikesContract.Interactor {
    public static final String TAG = "LikesInteractor";

    private Context mContext;
    private Callbacks mCallback;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Both ids are fixed for the lifetime of the interactor and form part of every database path
     * it builds.
     */
    private String mPostId, mPostAuthorId;
    // last page offset requested, used to detect the end of pagination
    private String prevCommentOffsetKey = "";

    public LikesInteractor(Context context, Callbacks callback, String postId, String mPostAuthorId) {
        mContext = context;
        mCallback = callback;
        mPostId = postId;
        this.mPostAuthorId = mPostAuthorId;
        initFirebaseField();
    }

    /**
     * Uses the default Firebase app and the database root, so every path below is absolute from
     * the root.
     */
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void getComments(String pageEndOffset) {
        // limit the number of posts to 8
        Query query = mDatabaseRef.child("posts").child(mPostId).child("likes").orderByKey()
                .limitToLast(8);
        // An empty offset means first page. No endAt is applied, and the last eight keys are
        // returned.
        if (!pageEndOffset.isEmpty()) {
            // get the page from the post key
            query = query.endAt(pageEndOffset);
            // Asking for the same offset twice counts as reaching the end: the callback fires and
            // no query runs. An error clears this key, so that offset can be requested again.
            if (prevCommentOffsetKey.equals(pageEndOffset)) {
                mCallback.onNoMoreComments();
                return;
            } else {
                prevCommentOffsetKey = pageEndOffset;
            }
        }
        // A single-value listener fires once with the whole page and then detaches itself, so it
        // needs no removal later.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only the key of each child is read. Each key becomes the id of an otherwise
                // empty Post, and the TreeSet orders the page by Post's own ordering.
                SortedSet<Post> postSet = new TreeSet<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    
                    String key = snapshot.getKey();
                    
                    Post post = new Post();
                    post.setId(key);
                    postSet.add(post);
                }
                // if not first page, remove first element
                if (!pageEndOffset.isEmpty() && !postSet.isEmpty()) {
                    postSet.remove(Iterables.get(postSet, 0));
                }
                mCallback.onCommentsReceived(postSet);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The remembered offset is cleared so a retry with the same key runs a query
                // instead of being reported as the end.
                prevCommentOffsetKey = "";
                mCallback.onGetCommentsError();
            }
        });
    }

    @Override
    public void initNewCommentListener() {
        // limitToLast(1) keeps a one-entry window. onChildAdded fires first for the entry already
        // present, then again each time a newer entry enters the window.
        Query query = mDatabaseRef.child("posts").child(mPostId).child("likes")
                .limitToLast(1);
        ChildEventListener childEv = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                String key = dataSnapshot.getKey();

                Post comment = new Post();
                comment.setId(key);
                mCallback.onNewCommentReceived(comment);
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
        query.addChildEventListener(childEv);
        // The query and its listener are recorded as a pair in the map inherited from
        // BaseInteractor. Unlike the single-value reads, this listener stays attached.
        mQueryChildListenersMap.put(query, childEv);
    }

    @Override
    public void postComment(String text) {
        // get the unique id for the new comment
        String key = mDatabaseRef.child("posts").child(mPostId).child("comments").push().getKey();
        Post comment = new Post.PostBuilder()
                .text(text)
                .build();
        // insert the new comment using a multi path update
        Map<String, Object> postValues = new HashMap<>();
        // updateChildren applies both paths in a single atomic multi-path write, so either both
        // entries are stored or neither is.
        postValues.put("/posts/" + mPostId + "/comments/" + key, comment);
        postValues.put("/server-process/comments/" + mPostAuthorId + "/" + mPostId + "/" + key, comment.getAuthor());

        mDatabaseRef.updateChildren(postValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onPostCommentSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                        mCallback.onPostCommentError();
                    }
                });
    }
}
