/*
 * Loads one profile's posts from the Firebase Realtime Database for a category screen, watches
 * that profile's newest post, and requests post deletion, reporting results through the Callbacks
 * given at construction. getPosts reads the post keys under users-posts and resolves them to Post
 * objects through PostsCache. It then filters them by category and status and hands the matches to
 * onTimelineReceived, or signals onNoMorePosts. Paging is driven by the caller, which passes the
 * key to end at, and prevPostOffsetKey remembers the last such key so that a repeat ends the
 * paging. The live listener goes into the inherited query-listener map so that removeListeners can
 * detach it.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class CategoryInteractor extends BaseInteractor implements CategoryPostContract.Interactor {
    public static final String TAG = CategoryInteractor.class.getSimpleName();
    /**
     * Root reference of the database; the reads and writes in this class all build their paths
     * from it.
     */
    private DatabaseReference mDatabaseRef;
    private CategoryPostContract.Interactor.Callbacks mCallback;
    private PostsCache mPostsCache;
    private Context mContext;
    private String mProfileId;

    /**
     * End key of the last paged request, compared against the next one; first-page requests
     * neither read nor change it.
     */
    private String prevPostOffsetKey = "";

    private FirebaseDatabase mDatabase;
    /**
     * Signed-in user captured at construction; deletePost reads its uid, so this instance doesn't
     * see a later sign-in or sign-out.
     */
    private FirebaseUser mUser;

    public CategoryInteractor(Context context, Callbacks callback, String profileId) {
        mContext = context;
        mCallback = callback;
        // Magazine posts are published by one fixed account, whatever profile is passed.
        mProfileId = "adzgYxd3wUNhWrUeog0314VJ5T32";
        mPostsCache = PostsCache.getInstance(mContext);
        initFirebaseField();
    }

    //region init methods

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * An empty pageEndOffset loads from the start; otherwise the query is ordered by key and ends
     * at that key, inclusive. No limit is set, so a page holds every key up to the bound, and the
     * category filter runs on the client after the posts are resolved.
     */
    @Override
    public void getPosts(final String pageEndOffset, String catName) {
        try {
            Query query = mDatabaseRef.child("users-posts").child(mProfileId);
            if (!pageEndOffset.isEmpty()) {
                query = query.orderByKey().endAt(pageEndOffset);
                // The same offset twice means no newer end key was found. onNoMorePosts fires, and
                // no query runs.
                if (prevPostOffsetKey.equals(pageEndOffset)) {
                    mCallback.onNoMorePosts();
                    return;
                }
                // The key is stored only after the repeat check, so the first call with a given
                // key goes through and the next identical call stops; calls with k7 and then k7
                // again run one query and then report onNoMorePosts.
                prevPostOffsetKey = pageEndOffset;
            }

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Keys collected in a TreeSet come out sorted and without duplicates.
                    SortedSet<String> newPostsIdSet = new TreeSet<>();
                    // Execution continues past this call, so the cache is then asked with an empty
                    // id set.
                    if (dataSnapshot.getChildrenCount() == 0) {
                        mCallback.onNoMorePosts();
                    }
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        newPostsIdSet.add(ds.getKey());
                    }

                    // PostsCache resolves the ids to Post objects and answers through the lambda,
                    // which holds the rest of the page logic.
                    mPostsCache.getPosts(mProfileId, newPostsIdSet, (SortedSet<Post> newPostsSet) -> {

                        // endAt includes its bound, so a paged result also contains the offset
                        // post itself; on paged requests the set's first element, by Post's
                        // ordering, is removed.
                        if(!pageEndOffset.isEmpty() && !newPostsSet.isEmpty()) {
                            newPostsSet.remove(newPostsSet.first());
                        }

                        if(newPostsSet.isEmpty()) {
                            mCallback.onNoMorePosts();
                        }else {

                            SortedSet<Post> newPostListWithCategory = new TreeSet<>();

                            for (Post post : newPostsSet) {
                                if (post.getCategoryId() != null){
                                    // A post is kept only when its category id equals catName and
                                    // its status equals 2. The null checks come first because
                                    // equals on a null id would throw and comparing the status
                                    // with 2 unboxes it.
                                    if (post.getCategoryId().equals(catName) && post.getPostStatus() != null && post.getPostStatus() == 2) {
                                        newPostListWithCategory.add(post);
                                    }
                                }
                            }

                            // A page whose posts all fail the filter also reports onNoMorePosts,
                            // which the presenter takes as the end of the list.
                            if (newPostListWithCategory.size() > 0){
                                mCallback.onTimelineReceived(newPostListWithCategory);
                            }else {
                                mCallback.onNoMorePosts();
                            }

                        }

                    });

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read reaches the presenter as onTimelineError.
                    mCallback.onTimelineError();
                }
            });
        } catch (Exception e) {

    }
    }
    @Override
    public void initNewPostListener() {
        // Listens on the profile's posts node, limited to its last child. Each added child is mapped
        // to a Post, with its key as the id. The listener is kept, so removeListeners detaches it.
        Query newPostQuery = mDatabaseRef.child("users-posts").child(mProfileId)
                .limitToLast(1);
        // When the listener attaches, Firebase reports the current last child as added, so the
        // newest existing post also arrives through onNewPostReceived; the presenter skips posts
        // it already holds.
        mQueryChildListenersMap.put(newPostQuery, newPostQuery
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String s) {
                        // No category or status filter applies here, unlike in getPosts; the id is
                        // taken from the node key.
                        Post post = snapshot.getValue(Post.class);
                        post.setId(snapshot.getKey());
                        mCallback.onNewPostReceived(post);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String s) {
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String s) {
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }));
    }

    /**
     * Removal is requested by writing the signed-in user's uid under
     * server-process/post-to-remove/<postKey>, and the post node itself isn't touched here.
     * onPostRemoved therefore fires when that write succeeds, not when the post is gone.
     */
    @Override
    public void deletePost(String postKey) {


        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/server-process/post-to-remove/" + postKey,
                mUser.getUid());
        // updateChildren on the root applies the map as one multi-path write.
        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onPostRemoved();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mCallback.onSendingPostError();
            }
        });


    }
}
