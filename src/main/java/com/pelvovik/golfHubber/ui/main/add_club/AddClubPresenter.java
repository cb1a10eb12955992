/*
 * Runs the add-club search screen by tying the view to an interactor, which runs club searches and
 * add/follow calls, and to a location manager that reports a device fix. On subscribe it either
 * waits for a fix, with a ten-second Handler timeout as fallback, or searches with an empty query
 * at once. Interactor callbacks then push results and progress state back to the view. The last
 * query and the last fix are shared state: a non-empty query searches by text, and a fix starts a
 * nearby search only while the query is empty.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.LocationListener;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.LocationManager;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.Set;

public class AddClubPresenter implements AddClubContract.Presenter, AddClubContract.Interactor.Callbacks, LocationListener, Runnable {

    public static final String TAG = AddClubPresenter.class.getSimpleName();

    private final LocationManager mLocationManager;
    private AddClubContract.View mView;
    private ProfilesCache mProfilesCache;
    private Context mContext;
    private SearchResults mSearchResults;
    private AddClubContract.Interactor mInteractor;
    private Handler handler;

    /**
     * Last fix from onLocationChanged; stays null until one arrives, which is what run() and
     * search() test.
     */
    private Location location;
    private String mQuery;


    public AddClubPresenter(Context context, AddClubContract.View mView) {
        this.mView = mView;
        mContext = context;
        mView.setPresenter(this);
        mView.initSearchQueryListener();
        mSearchResults = new SearchResults(mContext);
        mInteractor = new AddClubInteractor(mContext, this);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mView.setProgressbarVisibility(true);
        mLocationManager = new LocationManager(this);
        mLocationManager.buildGoogleClientAndStartUpdates(mContext);
    }

    @Override
    public void subscribe() {
        mView.clearSearchConfiguration();
        if (LocationManager.isLocationEnabled(mContext)) {
            mLocationManager.startLocationUpdates();
            handler = new Handler();
            // Timeout of 10 * 1000 = 10000 ms; if no fix has arrived by then, run() falls back to
            // an empty-query search.
            handler.postDelayed(this, 10 * 1000);
        } else {
            search("");
        }
    }

    @Override
    public void run() {
        // A fix that arrived in time has already searched by location, so the fallback runs only
        // while location is still null.
        if (location == null) {
            mLocationManager.stopLocationUpdates();
            search("");
        }
    }

    @Override
    public void unsubscribe() {
        mLocationManager.stopLocationUpdates();
        cancelRequests();
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    @Override
    public void cancelRequests() {
        mInteractor.removeValuesAndListeners();
        mView.setProgressbarVisibility(false);
    }


    @Override
    public void addClub(ProfileClub club) {
        // The user id is read from shared preferences under "user_id" at call time, and the club
        // is reduced to its id and name before the interactor adds it.
        String userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        BasicClub basicClub = new BasicClub();
        basicClub.setCid(club.getId());
        basicClub.setName(club.getName());
        mInteractor.addClub(basicClub, userId);
        mView.setProgressbarVisibility(true);
    }

    @Override
    public void followClub(String uid, String cid) {
        mInteractor.setFollow(uid, cid);
    }

    @Override
    public void getFollowingClubInfo(String uid, String cid) {
        mInteractor.getFollowingClubInfo(uid, cid);
    }

    @Override
    public void onSearchClubsResults(Set<ProfileClub> updatedUsersList) {
        mView.updateResultsList(updatedUsersList);
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onAddingClubSuccess() {
        mView.setProgressbarVisibility(false);
        mView.onAddingClubSuccess();
    }

    @Override
    public void onAddingClubError() {
        mView.setProgressbarVisibility(false);
        mView.onAddingClubError();
    }

    @Override
    public void onGetFollowingClubInfo(boolean isFollowing) {
        mView.resultFollowCheck(isFollowing);
    }

    @Override
    public void search(String query) {
        // Stored before branching so onLocationChanged can tell whether a text query is active;
        // mQuery is null before the first call, so an early fix still searches.
        mQuery = query;
        if (!Strings.isNullOrEmpty(query)) {
            mInteractor.search(query);
            mView.setProgressbarVisibility(true);
        } else if (location != null) {
            mView.setProgressbarVisibility(true);
            mInteractor.search(location);
            mView.clearSearchList();
            mView.setProgressbarVisibility(true);
        } else {
            mInteractor.search("");
            mView.clearSearchList();
            mView.setProgressbarVisibility(true);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // Updates stop after the first fix, so one location is used until updates are started
        // again.
        mLocationManager.stopLocationUpdates();
        if (Strings.isNullOrEmpty(mQuery)) {
            mView.setProgressbarVisibility(true);
            mInteractor.search(location);
        }
    }
}
