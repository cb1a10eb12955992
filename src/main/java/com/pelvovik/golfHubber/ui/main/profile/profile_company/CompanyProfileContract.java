/*
 * Declares the interfaces behind the company profile screen: the view renders a club profile,
 * progress, follower count and toolbar state; the presenter takes profile requests and follow,
 * unfollow and following-status requests; the interactor carries out the follow work and reports
 * back through Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public class CompanyProfileContract {
    interface View extends BaseView<Presenter>{

        void setCompanyProfileView(ProfileClub profile);

        void setProgressbarVisibility(boolean visibility);

        void setFollowersCount(int count);

        void setToolbar(boolean isActiveSearch);

    }
    interface Presenter extends BasePresenter{

        void getCompanyProfile(String clubId);

        void getFollowingCompanyInfo(String userId,String clubId);

        void followCompany(String userId, String clubId);

        void unfollowCompany(String userId, String clubId);

    }

    interface Interactor {

        void getFollowingCompanyInfo(String userId,String clubId);

        void followCompany(String userId, String clubId);

        void unfollowCompany(String userId, String clubId);

        void initFollowCountListener(String clubId);

        void removeListeners();

        /**
         * Results arrive through these methods rather than as return values: a following flag, a
         * follower count, or an error for a failed follow or unfollow.
         */
        interface Callbacks {

            void onFollowCompanyError();

            void onUnfollowCompanyError();

            void onGetFollowingCompanyInfo(boolean isFollowing);

            void onGetFollowersCount(int count);
        }

    }
}
