/*
 * Talks to the Firebase Realtime Database for the edit dialog. It looks up users whose usernames
 * fit a typed query and writes an edited comment back under its post. Matches go back through the
 * Callbacks given to the constructor. The success, failure and cancellation paths of the lookup
 * each report through onUsersMatch with whatever was found.
 */
package com.pelvovik.golfHubber.utils.edit_comment_dialog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class EditCommentInteractor extends BaseInteractor implements EditCommentContract.Interactor {
    public static final String TAG = "EditCommentInteractor";
    private String prevCommentOffsetKey = "";
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private EditCommentContract.Interactor.Callbacks mCallback;
    private Context mContext;
    /**
     * The post whose comments updateComment writes into.
     */
    private String mPostId;

    public EditCommentInteractor(Context context, EditCommentContract.Interactor.Callbacks callback, String postId) {
        mContext = context;
        mCallback = callback;
        mPostId = postId;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void matchUsersToQuery(final String userName) {
        // The TreeSet keeps hits in ProfileUser's natural order and drops entries that compare
        // equal.
        final SortedSet<ProfileUser> foundUsersSet = new TreeSet<>();
        // Usernames are ordered and read from the query string onward, at most three. With no end
        // bound these can be names that merely sort after it, so "bo" may return "bob", "brad" and
        // "carl".
        mDatabaseRef.child("users")
                .orderByChild("username")
                .startAt(userName)
                .limitToFirst(3)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                        try {
                                                            for (DataSnapshot ds : dataSnapshot.getChildren()) {

                                                                // The check runs on the username, so only a match
                                                                // there keeps the entry.
                                                                if (String.valueOf(ds.child("username").getValue()).contains(userName)) {
                                                                    // Each entry is first read as a club to learn its
                                                                    // type. Clubs are copied into a ProfileUser with the
                                                                    // club name as full name, and users are read again
                                                                    // as ProfileUser. Other types are dropped, and the
                                                                    // key becomes the id in both kept cases.
                                                                    ProfileClub profile = ds.getValue(ProfileClub.class);
                                                                    if (profile.getType() == ProfileType.CLUB.getValue()) {

                                                                        ProfileUser profileUser = new ProfileUser();
                                                                        profileUser.setId(ds.getKey());
                                                                        profileUser.setUsername(profile.getUsername());
                                                                        profileUser.setFullName(profile.getName());
                                                                        profileUser.setType(profile.getType());
                                                                        foundUsersSet.add(profileUser);
                                                                    } else if (profile.getType() == ProfileType.USER.getValue()) {
                                                                        ProfileUser profile1 = ds.getValue(ProfileUser.class);
                                                                        profile1.setId(ds.getKey());
                                                                        foundUsersSet.add(profile1);
                                                                    }

                                                                }
                                                            }

                                                            mCallback.onUsersMatch(foundUsersSet);


                                                        } catch (Exception e ){
                                                            // A failure while reading still reports the hits
                                                            // gathered so far, so the hint list is updated.
                                                            mCallback.onUsersMatch(foundUsersSet);
                                                            Log.d("Exception:",e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                        // A cancelled read reports the empty set.
                                                        Log.d(TAG, databaseError.getMessage());
                                                        mCallback.onUsersMatch(foundUsersSet);
                                                    }

                                                }
                );
    }

    @Override
    public void updateComment(Post postComment, HashMap<String, Mentioned> tags) {
        // The mention map replaces whatever the comment held. Then the whole Post is written at
        // one path, such as /posts/p1/comments/c7 for postId p1 and comment id c7, and
        // updateChildren replaces that child with the serialized object.
        postComment.setMentioned(tags);
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/" + "posts" + "/" + mPostId + "/" + "comments" + "/" + postComment.getId(), postComment);
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
    }

    @Override
    public void deleteComment(Post postComment) {

    }

}
