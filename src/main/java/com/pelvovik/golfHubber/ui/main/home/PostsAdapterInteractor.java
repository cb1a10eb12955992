package com.pelvovik.golfHubber.ui.main.home;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

/**
 * Likes and unlikes posts for the post adapters. A like is posts/<post-id>/likes/<user-id>, whose
 * value is the time of the like as a string; an unlike removes it. The liked flag and the likes count of the
 * post are set at once, so the row shows them before the database answers.
 */
public class PostsAdapterInteractor {
    public static final String TAG = "PostsAdapterInteractor";
    private DatabaseReference mDatabaseReference;
    private String mUserId;
    private Context mContext;

    public PostsAdapterInteractor(Context context) {
        mContext = context;
        // The liker id comes from the "user_id" preference.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
    }

    public void like(final Post post) {
        post.setLiked(true);
        post.setLikesCount(post.getLikesCount() + 1);
        mDatabaseReference.child("posts").child(post.getId()).child("likes").child(mUserId)
                .setValue(String.valueOf(DateTimeUtils.getCurrentTimeStamp()))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "like error " + e.getMessage());
                        post.setLiked(false);
                        post.setLikesCount(post.getLikesCount() - 1);
                    }
                });
    }

    public void unlike(final Post post) {
        post.setLiked(false);
        post.setLikesCount(post.getLikesCount() - 1);
        mDatabaseReference.child("posts").child(post.getId()).child("likes").child(mUserId)
                .removeValue()
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "unlike error " + e.getMessage());
                        post.setLiked(true);
                        post.setLikesCount(post.getLikesCount() + 1);
                    }
                });
    }
}
