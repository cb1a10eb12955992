/*
 * Keeps posts in an in-memory LRU store keyed by post id, and fetches them through
 * PostsCacheInteractor one at a time or as a sorted batch. Every fetch goes to the interactor. The
 * store is written by the batch fetches and updatePost, and is emptied on memory pressure or by
 * clearPostCache. Each fetch result reaches the private callback as a Post that is null when the
 * read failed. The shared instance is held statically and built from the first Context passed in.
 */
package com.pelvovik.golfHubber.ui.cache.posts;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.LruCache;

import com.pelvovik.golfHubber.data.remote.Post;

import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

public class PostsCache implements ComponentCallbacks2 {
	public static final String TAG = "PostsCache";
	private PostsCacheInteractor mInteractor;
	private PostsLRUCache mCache;
	private int mCurrentPostCount, mTotalPostCount;
	private Context mContext;
	private static PostsCache sInstance;

	public PostsCache(Context ctx) {
		this.mContext = ctx;
		mInteractor = new PostsCacheInteractor(this.mContext);
		final ActivityManager am =
			(ActivityManager) this.mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// LruCache counts each entry as 1 by default, and PostsLRUCache does not override sizeOf,
		// so this is a maximum entry count: a memory class of 192 gives 192 * 1024 / 4 = 49152
		// posts.
		final int cacheSize = am.getMemoryClass() * 1024 / 4;
		mCache = new PostsLRUCache(cacheSize);
	}

	public static PostsCache getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new PostsCache(ctx);
		}

		return sInstance;
	}

	/**
	 * Drops the shared instance and builds a new one, so the store starts empty and a new
	 * interactor rereads the user id; callers holding the old instance keep using it.
	 */
	public static PostsCache getNewInstance(Context ctx) {
		sInstance = null;
		sInstance = new PostsCache(ctx);
		return sInstance;
	}

	private void fetchSinglePost(String profileId, String postId, final PrivateCallbacks callbacks) {
		mInteractor.getPost(profileId, postId, new PostsCacheInteractor.Callbacks() {
			@Override
			public void onPostFetched(Post post) {
				callbacks.onPostFound(post);
			}

			@Override
			public void onPostFetchError() {
				callbacks.onPostFound(null);
			}
		});
	}

	/**
	 * likes maps each post id to the profile id that owns it. The callback fires once, when the
	 * found count equals the count still expected. With 3 ids where one read fails, expected drops
	 * from 3 to 2, and the callback fires once both successes and the failure are in, in any
	 * order. If every read fails, it fires with an empty set.
	 */
	public void getPosts(HashMap<String, String> likes, PostsSetCallback callback) {
		final int[] currentCount = {0};
		final int[] totalCount = {likes.size()};
		// TreeSet orders the posts, and drops duplicates, by Post's compareTo.
		final SortedSet<Post> sortedSet = new TreeSet<>();

		if (likes.isEmpty()) {
			callback.onPostsCached(sortedSet);
			return;
		}

		for (final String postId : likes.keySet()) {
			String profileId = likes.get(postId);

			fetchSinglePost(profileId, postId, (Post post) -> {
				if (post != null) {
					currentCount[0]++;
					mCache.put(postId, post);
					sortedSet.add(post);
				} else {
					totalCount[0]--;
				}

				if (totalCount[0] == currentCount[0]) {
					callback.onPostsCached(sortedSet);
				}
			});
		}
	}

	/**
	 * Uses the same counting as the map overload, but reads every id under one profile; an empty
	 * set is answered at once.
	 */
	public void getPosts(String profileId, SortedSet<String> ids, PostsSetCallback callback) {
		final int[] currentCount = {0};
		final int[] totalCount = {ids.size()};
		final SortedSet<Post> sortedSet = new TreeSet<>();

		if (totalCount[0] > 0) {
			for (final String postId : ids) {
				fetchSinglePost(profileId, postId, (Post post) -> {
					if (post != null) {
						currentCount[0]++;
						mCache.put(postId, post);
						sortedSet.add(post);
					} else {
						totalCount[0]--;
					}

					if (totalCount[0] == currentCount[0]) {
						callback.onPostsCached(sortedSet);
					}
				});
			}
		} else {
			callback.onPostsCached(sortedSet);
		}
	}

	/**
	 * Does not touch the LRU store; a null post from the interactor becomes onPostCacheFailed.
	 */
	public void getPost(String profileId, String postId, final PostSingleCallback callbacks) {
		fetchSinglePost(profileId, postId, new PrivateCallbacks() {
			@Override
			public void onPostFound(Post post) {
				if (post != null) {
					callbacks.onPostCached(post);
				} else {
					callbacks.onPostCacheFailed();
				}
			}
		});
	}

	public void updatePost(Post post) {
		mCache.remove(post.getId());
		mCache.put(post.getId(), post);
	}

	/**
	 * Only removes the entry; the post is not put back.
	 */
	public void removeAndupdatePost(Post post) {
		mCache.remove(post.getId());
	}


	@Override
	public void onTrimMemory(int level) {
		// At MODERATE or above the store is emptied, from BACKGROUND up to MODERATE its entry
		// count is halved, and lower levels leave it alone.
		if (level >= TRIM_MEMORY_MODERATE) {
			mCache.evictAll();
		} else if (level >= TRIM_MEMORY_BACKGROUND) {
			mCache.trimToSize(mCache.size() / 2);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
	}

	@Override
	public void onLowMemory() {
	}

	public void clearPostCache() {
		mCache.evictAll();
	}

	public interface PostsSetCallback {
		void onPostsCached(SortedSet<Post> set);
	}

	public interface PostSingleCallback {
		void onPostCached(Post post);

		void onPostCacheFailed();
	}

	private interface PrivateCallbacks {
		void onPostFound(Post post);
	}

	private class PostsLRUCache extends LruCache<String, Post> {
		PostsLRUCache(int size) {
			super(size);
		}
	}

	public interface PostCommentDataCallback {
		void onNewCommentReceived(Post newPost);

		void onCommentsReceived(SortedSet<Post> mPosts);

		void onNoMoreComments();

		void onGetCommentsError();

		void onPostCommentError();

		void onPostCommentSuccess();
	}

}
