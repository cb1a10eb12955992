/*
 * Keeps the comment thread of one post in step with the Firebase Realtime Database under
 * posts/<postId>/comments and reports every outcome through the Callbacks given at construction.
 * Paged reads go through getComments, live additions and edits through a child listener, and
 * writes through multi-path updateChildren calls. Posting and deleting also write entries under
 * server-process, keyed by author, post and comment. Mention hints come from a prefix search on
 * users ordered by username.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import android.content.Context;
import android.text.TextUtils;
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
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class CommentsInteractor extends BaseInteractor implements
                                                       CommentsContract.Interactor{

    public static final String TAG = CommentsInteractor.class.getSimpleName();

    private Context mContext;
    private String mPostId;
    private String mPostAuthorId;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private Callbacks mCallback;
    private String prevCommentOffsetKey = "";
    private PostsCache mPostsCache;

    /**
     * The post id and post author id fix every database path this instance touches, so one
     * interactor serves exactly one post.
     */
    public CommentsInteractor(Context mContext, Callbacks callbacks, String postId, String
            postAuthorId) {
        this.mContext = mContext;
        this.mCallback = callbacks;
        this.mPostId = postId;
        this.mPostsCache = PostsCache.getInstance(mContext);
        this.mPostAuthorId = postAuthorId;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void matchUsersToQuery(String userName) {
        SortedSet<ProfileUser> foundUsersSet = new TreeSet<>();
        // startAt plus limitToFirst(3) returns the first three usernames sorting at or after the
        // query, not only those containing it. For example, with stored names "joan", "joe" and
        // "kim" and query "jo", all three come back, and the contains check below drops "kim".
        mDatabaseRef.child("users").orderByChild("username").startAt(userName).limitToFirst(3)
                .addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                if (String.valueOf(snapshot.child("username").getValue()).contains(userName)) {
                                    // Every match is first read as ProfileClub just to get its
                                    // type. A USER type is then re-read as ProfileUser, and the
                                    // four organisation types are squeezed into a bare
                                    // ProfileUser. Any other type is dropped.
                                    ProfileClub profileClub = snapshot.getValue(ProfileClub.class);
                                    if (profileClub.getType()!=ProfileType.CLUB.getValue() &&
                                            profileClub.getType()!=ProfileType.COMPANY.getValue() &&
                                            profileClub.getType()!=ProfileType.SOCIETY.getValue() &&
                                                profileClub.getType()!=ProfileType.TOUR.getValue()){
                                        if(profileClub.getType()==ProfileType.USER.getValue()){
                                            ProfileUser profileUser = snapshot.getValue(ProfileUser.class);
                                            profileUser.setId(snapshot.getKey());
                                            foundUsersSet.add(profileUser);
                                        }

                                    }else {
                                        ProfileUser
                                                profileSimple = new ProfileUser();
                                        String name = profileClub.getName();
                                        String username = profileClub.getUsername();
                                        int type = (int) profileClub.getType();
                                        // Organisations lacking a name or username are skipped, so
                                        // the hint list never shows an empty entry.
                                        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(username)){
                                            profileSimple.setId(snapshot.getKey());
                                            profileSimple.setUsername(username);
                                            profileSimple.setFullName(name);
                                            profileSimple.setType(type);
                                            foundUsersSet.add(profileSimple);
                                        }
                                    }
                                }
                            }
                            // The TreeSet orders and deduplicates hints by ProfileUser's own
                            // comparison.
                            mCallback.onUsersMatch(foundUsersSet);
                        }catch (Exception e){
                            // On any exception the hints collected up to that point are still
                            // delivered.
                            mCallback.onUsersMatch(foundUsersSet);
                            Log.d("Exception:", e.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public void getComments(final String pageEndOffset) {
        // orderByKey with limitToLast(8) takes the last eight comment keys. Without an offset this
        // is the first page.
        Query query = mDatabaseRef.child("posts").child(mPostId).child("comments")
                .orderByKey().limitToLast(8);

        if (!pageEndOffset.isEmpty()){
            //Getting extra Post for preventing current first comment duplication.
            query = query.endAt(pageEndOffset);
            // The presenter passes the id of its last cached comment. If a page added nothing,
            // that id stays the same, so a repeated offset is treated as the end of the thread and
            // no query runs.
            if (prevCommentOffsetKey.equals(pageEndOffset)){
                mCallback.onNoMoreComments();
                return;
            }else {
                prevCommentOffsetKey = pageEndOffset;
            }
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SortedSet<Post> commentsSet = new TreeSet<>();
                for(DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    String id = postSnapshot.getKey();
                    Post post = postSnapshot.getValue(Post.class);
                    post.setId(id);
                    commentsSet.add(post);
                }
                if (!pageEndOffset.isEmpty()){
                    //we already has first comment
                    if (!commentsSet.isEmpty())
                    {
                        // The boundary comment is the first element in Post's ordering. The
                        // presenter treats that as the newest of the page, which is the offset
                        // comment.
                        commentsSet.remove(Iterables.get(commentsSet, 0)); // remove first element
                    }
                }
                mCallback.onCommentsReceived(commentsSet);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onGetCommentsError();

            }
        });
    }

    /**
     * onChildAdded also fires once for each comment already stored, so the receiver gets loaded
     * and not yet paged comments again and has to skip them.
     */
    @Override
    public void initNewCommentListener() {
        // The query is unfiltered, so the listener covers the whole comment node, not just the
        // pages loaded so far.
        Query query = mDatabaseRef.child("posts").child(mPostId).child("comments");
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot postSnapshot, String previousChildKey) {
                String id = postSnapshot.getKey();
                Post post = postSnapshot.getValue(Post.class);
                post.setId(id);
                mCallback.onNewCommentReceived(post);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                String id = snapshot.getKey();
                Post updatedPost = snapshot.getValue(Post.class);
                updatedPost.setId(id);
                mCallback.onCommentUpdate(updatedPost);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        query.addChildEventListener(childEventListener);
        // The query is stored with its listener in the inherited map. The presenter's unsubscribe
        // calls removeListeners on this interactor.
        mQueryChildListenersMap.put(query, childEventListener);

    }

    @Override
    public void deleteComment(final Post post) {
        Map<String, Object> tree = new HashMap<>();
        // Within one atomic multi-path update, the null value deletes the comment node while the
        // true flag records the deletion under server-process.
        tree.put("/posts/"+mPostId+"/comments/"+post.getId(), null);
        tree.put("/server-process/deleteComment/"+post.getAuthor()+"/"+mPostId+"/"+post.getId(), true);
        mDatabaseRef.updateChildren(tree);
        // The callback fires right after the update is issued, without waiting for the write to
        // finish.
        mCallback.onRemoveComment(post);
    }

    @Override
    public void updateComment(final Post post, HashMap<String, Mentioned> mentioned) {
        // The mentions are set on the post before writing because the whole post object replaces
        // the stored comment node.
        post.setMentioned(mentioned);
        Map<String, Object> tree = new HashMap<>();
        tree.put("/posts/"+mPostId+"/comments/"+post.getId(), post);
        mDatabaseRef.updateChildren(tree)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });
    }

    @Override
    public void postComment(String text, HashMap<String, Mentioned> mentioned) {
    // push() only generates a fresh key on the client; nothing is written until updateChildren
    // below.
    final String commentId = mDatabaseRef.child("posts").child(mPostId).child("comments").push()
                .getKey();

        final Post comment =  new Post.PostBuilder()
                .text(text)
                .mentioned(mentioned)
                .build();
        final Map<String, Object> tree = new HashMap<>();
        tree.put("/posts/"+mPostId+"/comments/"+commentId, comment);
        mDatabaseRef.updateChildren(tree)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        final Map<String, Object> notificationMap = new HashMap<>();
                        // The notification entry is written only after the comment write succeeds,
                        // keyed by post author, post and comment, with the comment's author as its
                        // value. A failure in either write ends in onPostCommentError.
                        notificationMap.put("/server-process/comments/"+mPostAuthorId+"/"+
                                mPostId+"/"+commentId, comment.getAuthor());
                        mDatabaseRef.updateChildren(notificationMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mCallback.onPostCommentSuccess();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.d(TAG, e.getMessage());
                                        mCallback.onPostCommentError();
                                    }
                                });
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
                mCallback.onPostCommentError();
            }
        });
    }
}
