/*
 * Sits between the society profile fragment and the interactor: view requests are forwarded to the
 * interactor, and the interactor's callbacks become view updates. The presenter is both the
 * Contract presenter and the interactor's callback target. Its constructor therefore creates the
 * interactor with itself and registers itself on the view. Profile data comes from ProfilesCache;
 * the follower count, follow state and voucher availability come from the interactor, whose
 * listeners are removed in unsubscribe.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

public class SocietyProfilePresenter implements SocietyProfileContract.Presenter,
        SocietyProfileContract.Interactor.Callbacks {

    public static final String TAG = SocietyProfilePresenter.class.getSimpleName();

    private Context mContext;
    private SocietyProfileContract.View mView;
    private SocietyProfileContract.Interactor mInteractor;

    private ProfilesCache mProfilesCache;

    public SocietyProfilePresenter(Context context, SocietyProfileFragment fragment) {
        this.mContext = context;
        // The fragment is stored as the Contract view, so every view call below lands on the
        // fragment.
        this.mView = fragment;
        this.mInteractor = new SocietyProfileInteractor(context, this);
        this.mView.setPresenter(this);
        this.mProfilesCache = new ProfilesCache(context);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        this.mInteractor.removeListeners();
    }

    @Override
    public void getSocietyProfile(String clubId) {
        // The progress bar is hidden only when the cached profile arrives; the follower count
        // updates the view separately, whenever it fires.
        this.mView.setProgressbarVisibility(true);

        // The club id is passed as the interactor's userId argument, so the count is read under
        // the club's own followers node.
        this.mInteractor.initFollowCountListener(clubId);
        this.mProfilesCache.getProfile(clubId, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile mClub) {
                // The cast expects the cached profile for this id to be a club profile; any other
                // Profile subtype throws ClassCastException here.
                ProfileClub mProfileClub = (ProfileClub) mClub;
                mView.setSocietyProfileView(mProfileClub);
                mView.setProgressbarVisibility(false);
            }
        });
    }

    @Override
    public void followSociety(ProfileClub club, String userId) {
        this.mInteractor.followSociety(club, userId);
    }

    @Override
    public void unfollowSociety(ProfileClub club, String userId) {
        this.mInteractor.unfollowSociety(club, userId);
    }

    @Override
    public void getFollowingSocietyInfo(ProfileClub mProfileClub, String userId) {
        this.mInteractor.getFollowingSocietyInfo(mProfileClub, userId);
    }

    @Override
    public void onFollowSocietyError() {
        // setToolbar takes the following state, as onGetFollowingSocietyInfo shows, so a failed
        // follow puts the toolbar back to not following and a failed unfollow puts it back to
        // following.
        this.mView.setToolbar(false);
    }

    @Override
    public void onUnfollowSocietyError() {
        this.mView.setToolbar(true);
    }

    @Override
    public void onGetFollowingSocietyInfo(boolean following) {
        this.mView.setToolbar(following);
    }

    @Override
    public void onGetFollowersCount(int count) {
        this.mView.setFollowersCount(count);
    }

    @Override
    public void getVoucher(String userId) {
        this.mInteractor.fetchVoucher(userId);
    }

    @Override
    public void onGetVoucher(Boolean isVoucher) {
        this.mView.checkVoucher(isVoucher);
    }
}
