/*
 * Reads one post from the Firebase Realtime Database and adds whether the current user liked it
 * and commented on it. getPost reads users-posts/<profile>/<post> and sets the id from the key.
 * isLiked then reads the like entry, and after that the comment list under posts/<post>; only then
 * does the outer callback receive the post. The user id is read once from shared preferences when
 * the interactor is constructed.
 */
package com.pelvovik.golfHubber.ui.cache.posts;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class PostsCacheInteractor {
	public static final String TAG = "PostsCacheInteractor";
	private Context mContext;
	private FirebaseDatabase mDatabase;
	private DatabaseReference mDatabaseRef;
	private String mUserId;

	public PostsCacheInteractor(Context ctx) {
		this.mContext = ctx;
		initFirebaseField();
	}

	private void initFirebaseField() {
		mDatabase = FirebaseDatabase.getInstance();
		mDatabaseRef = mDatabase.getReference();
		// Read once here, so this instance does not see a later change to the stored user id.
		mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
	}

	/**
	 * A single read: the callback fires once. The post is only handed over after its like and
	 * comment flags are set.
	 */
	public void getPost(String profileId, final String postId, Callbacks callback) {
		mDatabaseRef.child("users-posts").child(profileId).child(postId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				try {
					final Post post = dataSnapshot.getValue(Post.class);

					if (post != null) {
						post.setId(postId);
						isLiked(postId, new LikeCallback() {
							@Override
							public void isLikedCommented(boolean isLiked, boolean isCommented) {
								post.setLiked(isLiked);
								post.setCommented(isCommented);
								callback.onPostFetched(post);
							}
						});
					} else {
						callback.onPostFetchError();
					}
				} catch (Exception ex) {
					// A mapping failure reports a null post through onPostFetched instead of
					// onPostFetchError; PostsCache treats both the same, as a missing post.
					Log.e("Error " , "Error " + dataSnapshot.getKey());
					callback.onPostFetched(null);
				}

			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				callback.onPostFetchError();
			}
		});
	}

	private void isLiked(String postId, LikeCallback callback) {
		mDatabaseRef.child("posts").child(postId).child("likes").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				final boolean[] isLike = {false};
				final boolean[] isCommented = {false};

				// A like counts only when the value stored under the user's id reads as a
				// non-empty string.
				if (Strings.isNullOrEmpty(dataSnapshot.getValue(String.class))) {
					isLike[0] = false;
				} else {
					isLike[0] = true;
				}

				// The comment read is nested inside the like read so that both flags are known
				// before the callback fires.
				mDatabaseRef.child("posts").child(postId).child("comments").addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// Each comment is mapped as a Post and its author compared with the user
						// id. The first match sets the flag and ends the scan, and an empty
						// comment list leaves the flag false.
						for (DataSnapshot d : dataSnapshot.getChildren()) {
							Post post = d.getValue(Post.class);
							if (post.getAuthor().equals(mUserId)) {
								isCommented[0] = true;
								break;
							} else {
								isCommented[0] = false;
							}
						}
						callback.isLikedCommented(isLike[0], isCommented[0]);
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Log.d(TAG, "onCancelled: " + databaseError.getMessage());
						// Keeps the like flag already read; commented stays false.
						callback.isLikedCommented(isLike[0], isCommented[0]);
					}
				});

			}


			@Override
			public void onCancelled(DatabaseError databaseError) {
				// When the like read is cancelled, a log line is written and the callback is
				// invoked with both flags false.
				Log.d(TAG, "onCancelled: " + databaseError.getMessage());
				callback.isLikedCommented(false, false);
			}
		});
	}


	private interface LikeCallback {
		void isLikedCommented(boolean isLiked, boolean isCommented);
	}

	public interface Callbacks {
		void onPostFetched(Post post);

		void onPostFetchError();
	}
}
