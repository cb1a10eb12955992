/*
 * Serves profiles from an in-memory LRU store keyed by profile id, falls back to
 * ProfilesCacheInteractor on a miss, and fills the store from batch results. Single lookups go
 * through fetchSingleProfile, which answers synchronously on a hit and asynchronously on a miss,
 * as a Profile that is null on failure. Batch methods count outstanding lookups per call and fire
 * their callback once every lookup is accounted for. Team profiles and the following list bypass
 * the store and read from the database.
 */
package com.pelvovik.golfHubber.ui.cache.profiles;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.LruCache;

import com.pelvovik.golfHubber.data.remote.Profile;

import java.util.SortedSet;
import java.util.TreeSet;

public class ProfilesCache implements ComponentCallbacks2 {
	public static final String TAG = "ProfilesCache";
	private Context mContext;
	private ProfilesCacheInteractor mInteractor;
	private ProfilesLRUCache mCache;
	private int mTotalProfilesCount = 0, mCurrentProfilesCount = 0;
	private static ProfilesCache sInstance;

	public ProfilesCache(Context ctx) {
		this.mContext = ctx;
		mInteractor = new ProfilesCacheInteractor(this.mContext);
		final ActivityManager am =
			(ActivityManager) this.mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// LruCache counts each entry as 1 by default, so this caps the number of profiles: a
		// memory class of 256 gives 65536.
		final int cacheSize = am.getMemoryClass() * 1024 / 4;
		mCache = new ProfilesLRUCache(cacheSize);
	}

	public static ProfilesCache getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new ProfilesCache(ctx);
		}

		return sInstance;
	}

	private void fetchSingleProfile(String profileId, final PrivateCallbacks callback) {
		// With a null id the callback is never invoked.
		if (profileId != null) {
			if (mCache != null) {
					// A hit answers synchronously, before this method returns, so a batch can
					// complete inside its own loop.
					if(mCache.get(profileId)!=null){
						callback.onProfileFound(mCache.get(profileId));
					}else {
						mInteractor.getProfile(profileId, new ProfilesCacheInteractor.Callbacks() {
							@Override
							public void onProfileFetched(String key, Profile profile) {
								callback.onProfileFound(profile);
							}

							@Override
							public void onProfileFetchError() {
								callback.onProfileFound(null);
							}
						});
					}

			}
		}
	}

	private void fetchTeamProfile(String profileId, String tournamentId, final PrivateCallbacks callback) {
		if (profileId != null) {
			mInteractor.getTeamProfile(profileId, tournamentId, new ProfilesCacheInteractor.Callbacks() {
				@Override
				public void onProfileFetched(String key, Profile profile) {
					callback.onProfileFound(profile);
				}
				@Override
				public void onProfileFetchError() {
					callback.onProfileFound(null);
				}
			});
		}
	}

	public void getProfiles(SortedSet<String> ids, ProfilesSetCallback callback) {
		// Counted per call: calls that overlap (a screen asking twice) must not reset each other.
		final int[] counts = {ids.size(), 0};
		SortedSet<Profile> tempProfilesSet = new TreeSet<>();
		// An empty set is answered at once, and the loop then does nothing.
		if (ids.isEmpty()) {
			callback.onProfilesCached(tempProfilesSet);
		}
		for (final String id : ids) {
			try {
				if (id != null) {
					fetchSingleProfile(id, (Profile profile) -> {
						if (profile != null) {
							counts[1]++;
							mCache.put(id, profile);
							tempProfilesSet.add(profile);
						} else {
							counts[0]--;
						}
						if (counts[0] == counts[1]) {
							callback.onProfilesCached(tempProfilesSet);
						}
					});
				}
			} catch (Exception ex) {
				// A lookup that throws synchronously counts as a failed id.
				counts[0]--;
				if (counts[0] == counts[1]) {
					callback.onProfilesCached(tempProfilesSet);
				}
			}
		}
	}

	/**
	 * Reads every id straight from the database and never touches the store, so results are fresh
	 * but not cached.
	 */
	public void getProfilesFollowing(SortedSet<String> ids, ProfilesSetCallback callback) {
		final int[] counts = {ids.size(), 0};
		SortedSet<Profile> tempProfilesSet = new TreeSet<>();
		if (ids.isEmpty()) {
			callback.onProfilesCached(tempProfilesSet);
		}
		for (final String id : ids) {
			try{
				mInteractor.getProfile(id, new ProfilesCacheInteractor.Callbacks() {
					@Override
					public void onProfileFetched(String key, Profile profile) {
						if (profile != null) {
							counts[1]++;
							tempProfilesSet.add(profile);
						} else {
							counts[0]--;
						}
						if (counts[0] == counts[1]) {
							callback.onProfilesCached(tempProfilesSet);
						}
					}

					@Override
					public void onProfileFetchError() {
						counts[0]--;
						if (counts[0] == counts[1]) {
							callback.onProfilesCached(tempProfilesSet);
						}
					}
				});
			} catch (Exception ex) {
				counts[0]--;
				if (counts[0] == counts[1]) {
					callback.onProfilesCached(tempProfilesSet);
				}
			}

		}
	}

	/**
	 * Only a found profile is reported; a failed lookup produces no callback.
	 */
	public void getProfile(String profileId, final ProfileSingleCallback callback) {
		fetchSingleProfile(profileId, (Profile profile) -> {
			if (profile != null) {
				callback.onProfileCached(profile);
			}
		});
	}

	public void getTeamProfile(String profileId, String tournamentId, final ProfileSingleCallback callback) {
		fetchTeamProfile(profileId, tournamentId, (Profile profile) -> {
			if (profile != null) {
				callback.onProfileCached(profile);
			}
		});
	}

	/**
	 * Replaces any cached copy; addProfile does the same with a plain put.
	 */
	public void updateProfile(Profile profile) {
		mCache.remove(profile.getId());
		mCache.put(profile.getId(), profile);
	}


	@Override
	public void onTrimMemory(int level) {
		// At MODERATE or above the store is emptied; from BACKGROUND up to MODERATE it is cut to
		// half its entry count.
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

	public void clearCache(String id) {
		mCache.remove(id);
	}

	public interface ProfilesSetCallback {
		void onProfilesCached(SortedSet<Profile> set);
	}

	public interface ProfileSingleCallback {
		void onProfileCached(Profile profile);
	}

	private interface PrivateCallbacks {
		void onProfileFound(Profile profile);
	}

	public void addProfile (Profile profile){
		mCache.put(profile.getId(),profile);
	}

	private class ProfilesLRUCache extends LruCache<String, Profile> {
		ProfilesLRUCache(int size) {
			super(size);
		}
	}
}
