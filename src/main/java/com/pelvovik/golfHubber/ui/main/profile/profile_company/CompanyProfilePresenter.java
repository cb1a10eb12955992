/*
 * Shows one company profile. getCompanyProfile turns on the progress bar, starts the
 * follower-count listener through the interactor, and loads the profile from ProfilesCache, which
 * it hands to the fragment as a ProfileClub. Follow, unfollow and follow-state requests go
 * straight to the interactor. Its results come back through the Callbacks methods here and become
 * toolbar and follower-count updates on the view. unsubscribe removes the interactor's listeners.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

public class CompanyProfilePresenter implements CompanyProfileContract.Presenter, CompanyProfileContract.Interactor.Callbacks {

    public static final String TAG = "CompanyProfilePresenter";

    private Context mContext;
    private CompanyProfileContract.View mView;
    private CompanyProfileContract.Interactor mInteractor;

    private ProfilesCache mProfilesCache;

    public CompanyProfilePresenter(Context context, CompanyProfileFragment companyProfileFragment) {
        mContext = context;
        mView = companyProfileFragment;
        // The interactor gets this presenter as its Callbacks, so its results arrive in the on...
        // methods below.
        mInteractor = new CompanyProfileInteractor(context, this);
        mView.setPresenter(this);
        mProfilesCache = new ProfilesCache(mContext);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getCompanyProfile(String companyUid) {
        mView.setProgressbarVisibility(true);
        mInteractor.initFollowCountListener(companyUid);
        mProfilesCache.getProfile(companyUid, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile profile) {
                // The cached profile for a company uid is assumed to be a ProfileClub; any other
                // Profile subtype throws ClassCastException here. The progress bar is hidden only
                // after this callback has run.
                ProfileClub ProfileClub = (ProfileClub) profile;
                mView.setCompanyProfileView(ProfileClub);
                mView.setProgressbarVisibility(false);
            }
        });
    }

    @Override
    public void followCompany(String companyUid, String userUid) {
        mInteractor.followCompany(companyUid, userUid);
    }

    @Override
    public void unfollowCompany(String companyUid, String userUid) {
        mInteractor.unfollowCompany(companyUid, userUid);
    }

    @Override
    public void getFollowingCompanyInfo(String companyUid, String userUid) {
        mInteractor.getFollowingCompanyInfo(companyUid, userUid);
    }

    @Override
    public void onFollowCompanyError() {
        // Passes false, the same flag onGetFollowingCompanyInfo sends for not following, so after
        // a failed follow the toolbar shows the not-following state.
        mView.setToolbar(false);
    }

    @Override
    public void onUnfollowCompanyError() {
        // Mirror of the follow error: after a failed unfollow the toolbar is set back to
        // following.
        mView.setToolbar(true);
    }

    @Override
    public void onGetFollowingCompanyInfo(boolean isFollowing) {
        mView.setToolbar(isFollowing);
    }

    @Override
    public void onGetFollowersCount(int count) {
        mView.setFollowersCount(count);
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
    }
}
