/*
 * Connects the club profile view to ClubProfileInteractor: view requests are forwarded to the
 * interactor, and the interactor callbacks implemented here become view updates. The constructor
 * builds the interactor with this presenter as its callbacks and then registers itself on the
 * view. unsubscribe detaches the interactor's listeners. getClubProfile and fetchMappedCourse show
 * the activity progress bar, and it is hidden when the profile or mapping result arrives.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.Map;

public class ClubProfilePresenter implements ClubProfileContract.Presenter, ClubProfileContract.Interactor.Callbacks {


    public static final String TAG = ClubProfilePresenter.class.getSimpleName();

    private Context mContext;
    private ClubProfileContract.View mView;
    private ClubProfileContract.Interactor mInteractor;
    private ProfilesCache mProfilesCache;

    public ClubProfilePresenter(Context context, ClubProfileContract.View view) {
        this.mContext = context;
        this.mView = view;

        this.mInteractor = new ClubProfileInteractor(context, this);
        this.mProfilesCache = new ProfilesCache(context);

        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }

    @Override
    public void getClubProfile(String clubId) {
        // The follower count listener started here stays attached and keeps updating the view
        // until unsubscribe; the progress bar waits only for the cached profile.
        mView.setProgressbarVisibility(true);
        mInteractor.initFollowCountListener(clubId);
        mProfilesCache.getProfile(clubId, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile club) {
                // The cast requires the cached profile for this id to be a ProfileClub.
                ProfileClub profileClub = (ProfileClub) club;
                mView.setClubProfileView(profileClub);
                mView.setProgressbarVisibility(false);
            }
        });
    }

    @Override
    public void followClub(String userId, String clubId) {
        mInteractor.followClub(userId, clubId);
    }

    @Override
    public void unfollowClub(String userId, String clubId) {
        mInteractor.unfollowClub(userId, clubId);
    }

    @Override
    public void getFollowingClubInfo(String userId, String clubId) {
        mInteractor.getFollowingClubInfo(userId, clubId);
    }

    @Override
    public void onFollowClubError() {
        // setToolbar takes the following flag, as onGetFollowingClubInfo shows. So a failed follow
        // puts the toolbar back to not following, and a failed unfollow puts it back to following.
        mView.setToolbar(false);
    }

    @Override
    public void onUnfollowClubError() {
        mView.setToolbar(true);
    }

    @Override
    public void onGetFollowingClubInfo(boolean follow) {
        mView.setToolbar(follow);
    }

    @Override
    public void onGetFollowersCount(int followersCount) {
        mView.setFollowersCount(followersCount);
    }

    @Override
    public void onFetchMapped(Map<String, ZestMappedCourse> map) {
        mView.setProgressbarVisibility(false);
        mView.checkMappedCourse(map);
    }

    @Override
    public void onFailFetchMapped() {
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onGetVoucher(Boolean haveVoucher) {
        mView.checkVoucher(haveVoucher);
    }

    @Override
    public void fetchMappedCourse() {
        mView.setProgressbarVisibility(true);
        mInteractor.fetchMappedCourse();
    }

    @Override
    public void getVoucher(String clubId) {
        // The club id is passed as fetchVoucher's user id, so offers are read from
        // user-offers/<clubId>.
        mInteractor.fetchVoucher(clubId);
    }
}
