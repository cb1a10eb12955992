/*
 * Drives the add-player search screen: it runs user searches, filters out the signed-in user, and
 * loads the list of followed people. search() forwards non-empty queries to the search interactor
 * and toggles progress. Results come back through the PGA and amateur callbacks, which merge into
 * one SearchResults object. getFollowings() either serves the cached set or starts a single
 * download, and the followings callbacks fill that cache and set the flags. subscribe() cancels
 * pending searches and loads followings, and unsubscribe() cancels searches and resets the cache
 * and flags so the next subscribe() downloads again.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.content.Context;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsContract;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsInteractor;
import com.pelvovik.golfHubber.ui.main.search.SearchContract;
import com.pelvovik.golfHubber.ui.main.search.SearchInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class AddPlayerPresenter implements AddPlayerContract.Presenter,
		SearchContract.Interactor.Callbacks,
		FollowingsContract.Interactor.Callbacks {

	public static final String TAG = "AddPlayerPresenter";

	private Context mContext;
	private AddPlayerContract.View mView;
	private String mUserId;
	private SearchInteractor mInteractor;
	private FollowingsContract.Interactor mFollowingInteractor;
	private SearchResults mSearchResults;
	private SortedSet<Profile> mFollowings;
	/**
	 * Both flags are shared by getFollowings() and the followings callbacks. One marks a finished
	 * download, and the other blocks a second request while one is in flight.
	 */
	private boolean isNoMoreFollowings = false;
	private boolean isFollowingDownloading = false;

	public AddPlayerPresenter(Context context, AddPlayerContract.View view) {
		mContext = context;
		mView = view;
		// The stored user id lets removeYourselfFromTheSet() drop the signed-in user from results,
		// and it scopes the followings interactor.
		mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

		mView.setPresenter(this);
		// Registering with the view and setting up the query listener happen once, in the
		// constructor. The search view itself is set up again on each subscribe().
		mView.initSearchQueryListener();

		mFollowings = new TreeSet<>();
		mFollowingInteractor = new FollowingsInteractor(mContext, this, mUserId);
		mInteractor = new SearchInteractor(context, this);
		mSearchResults = new SearchResults(context);
	}

	@Override
	public void subscribe() {
		mView.initSearchView();

		// Any search still pending from an earlier visit is cancelled before followings are
		// requested.
		cancelRequests();
		getFollowings();
	}

	@Override
	public void unsubscribe() {
		cancelRequests();

		mFollowings.clear();
		isNoMoreFollowings = false;
		isFollowingDownloading = false;
	}

	@Override
	public void search(String q) {
		// An empty or null query sends no request. It clears the list and hides progress.
		if (!Strings.isNullOrEmpty(q)) {
			mInteractor.search(q, true, true, false, false, false, false);

			// show progress bar
			mView.setProgressbarVisibility(true);
		} else {
			mView.clearSearchList();
			mView.setProgressbarVisibility(false);
		}
	}

	@Override
	public void cancelRequests() {
		mInteractor.removeValuesAndListeners();

		// hide progress bar
		mView.setProgressbarVisibility(false);
	}

	@Override
	public void getFollowings() {
		// The cache is served only if it is non-empty and a download has finished, after
		// deactivated users are removed. If a finished download left the set empty, each call
		// requests again, provided none is in flight.
		if (mFollowings != null && !mFollowings.isEmpty() && isNoMoreFollowings) {

			for (Iterator<Profile> iterator = mFollowings.iterator(); iterator.hasNext(); ) {
				Profile profile = iterator.next();
				if (profile instanceof ProfileUser && ((ProfileUser) profile).isDeactivated())
					iterator.remove();
			}

			mView.updateFollowings(mFollowings);
		} else if (!isFollowingDownloading) {
			mFollowingInteractor.getAllFollowings();
			// The flag is set right after the request. A second call before a callback arrives
			// then does nothing.
			isFollowingDownloading = true;
		}
	}

	@Override
	public void onSearchPgaResults(SortedSet<ProfileUser> results) {
		// The signed-in user is removed before the results reach the shared SearchResults, so the
		// user never shows up as a candidate.
		removeYourselfFromTheSet(results);

		mSearchResults.updatePgaResults(results);
		mView.updateResultsList(mSearchResults);
		mView.setProgressbarVisibility(false);
	}

	@Override
	public void onSearchAmateursResults(SortedSet<ProfileUser> results) {
		removeYourselfFromTheSet(results);

		mSearchResults.updateAmateursResults(results);
		mView.updateResultsList(mSearchResults);
		mView.setProgressbarVisibility(false);
	}

	/**
	 * Club, society, company and tour callbacks have empty bodies, so those search categories have
	 * no effect on this screen.
	 */
	@Override
	public void onSearchClubsResults(Set<ProfileClub> results) {}

	@Override
	public void onSearchSocietyResults(Set<ProfileClub> results) {}

	@Override
	public void onSearchCompaniesResults(Set<ProfileClub> results) {}

	@Override
	public void onSearchClubsFollowResults(HashMap<String, Boolean> map) {}

	@Override
	public void onFollowClubError() {}

	@Override
	public void onUnfollowClubError() {}

	@Override
	public void onSearchSocietiesFollowResults(HashMap<String, Integer> map) {}

	@Override
	public void onSearchTourResults(Set<ProfileClub> results) {}

	@Override
	public void onSearchToursFollowResults(HashMap<String, Integer> map) {}

	@Override
	public void onFollowSocietySuccess(ProfileClub profile, int status, ProfileType type) {}

	@Override
	public void onFollowingsResults(SortedSet<Profile> set) {
		// The cache is rebuilt from scratch. Each delivered set replaces the previous contents
		// instead of adding to them.
		mFollowings.clear();

		// keep only active user and admin profiles
		for (Profile item : set) {
			// A profile is kept only if its type is USER or ADMIN, it is a ProfileUser, and it is
			// not deactivated. For example, an active club profile is dropped.
			if ((item.getType() == ProfileType.USER.getValue()
					|| item.getType() == ProfileType.ADMIN.getValue())
					&& item instanceof ProfileUser) {
				if (!((ProfileUser) item).isDeactivated() ) mFollowings.add(item);
			}
		}

		// update followings view
		mView.updateFollowings(mFollowings);
		// Marking the download done lets later getFollowings() calls use the cache, as long as it
		// is non-empty.
		isNoMoreFollowings = true;
		isFollowingDownloading = false;
	}

	@Override
	public void onNoMoreFollowings() {
		// Completion without a new set still clears the in-flight flag and re-filters the current
		// cache before showing it.
		isNoMoreFollowings = true;
		isFollowingDownloading = false;

		for (Iterator<Profile> iterator = mFollowings.iterator(); iterator.hasNext(); ) {
			Profile profile = iterator.next();
			if (profile instanceof ProfileUser && ((ProfileUser) profile).isDeactivated())
				iterator.remove();
		}

		mView.updateFollowings(mFollowings);
	}

	private void removeYourselfFromTheSet(SortedSet<ProfileUser> results) {
		for (ProfileUser profile : results) {
			// The loop stops as soon as it removes a match. Continuing to iterate after remove()
			// would throw ConcurrentModificationException, and at most one entry is expected to
			// match the id.
			if (profile.getId().equals(mUserId)) {
				results.remove(profile);
				break;
			}
		}
	}
}
