/*
 * Declares the three roles of the society profile screen. The view shows profile data, follow
 * state, follower count and voucher availability. The presenter is what the view calls to load the
 * profile, follow or unfollow, and check vouchers. The interactor does the data work and reports
 * results back through its nested Callbacks. The view receives its presenter through setPresenter
 * from BaseView.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society;

import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public class SocietyProfileContract {
    interface View extends BaseView<Presenter> {

        void setSocietyProfileView(ProfileClub profileSociety);

        void setProgressbarVisibility(boolean show);

        void setToolbar(boolean isFollow);

        void setFollowersCount(int followersCount);

        void checkVoucher(Boolean isVouchers);
    }

    interface Presenter extends BasePresenter {

        void getSocietyProfile(String SocietyId);

        void followSociety(ProfileClub profileSociety, String userId);

        void unfollowSociety(ProfileClub profileSociety, String userId);

        void getFollowingSocietyInfo(ProfileClub profileClub, String userId);

        void getVoucher(String profileCourseId);
    }

    interface Interactor {

        void followSociety(ProfileClub profileSociety, String userId);

        void unfollowSociety(ProfileClub profileSociety, String userId);

        /**
         * Follower counts arrive later through Callbacks.onGetFollowersCount, and removeListeners
         * is the matching teardown.
         */
        void initFollowCountListener(String societyId);

        void removeListeners();

        void getFollowingSocietyInfo(ProfileClub profileClub, String userId);

        void fetchVoucher(String croupId);

        /**
         * Follow and unfollow report only failures here; success has no callback.
         */
        interface Callbacks {

            void onGetFollowersCount(int followersCount);

            void onFollowSocietyError();

            void onUnfollowSocietyError();

            void onGetFollowingSocietyInfo(boolean isprofileFollow);

            void onGetVoucher(Boolean voucherList);
        }
    }
}
