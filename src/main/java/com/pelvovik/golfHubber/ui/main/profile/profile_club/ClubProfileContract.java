/*
 * Defines the three roles of the club profile screen. The view shows profile data, the follower
 * count, the toolbar follow state, voucher results and mapped-course results. The presenter takes
 * requests from the view. The interactor does the follow, voucher and mapped-course work and
 * reports back through its Callbacks, with separate success and error calls.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.Map;

public interface ClubProfileContract {

    interface View extends BaseView<Presenter> {

        void setProgressbarVisibility(boolean isVisible);
        void setFollowersCount(int count);

        void setClubProfileView(ProfileClub profile_club);

        void setToolbar(boolean isFollow);
        /**
         * Takes a boxed Boolean, and the fragment's implementation unboxes it directly, so null
         * would throw there.
         */
        void checkVoucher(Boolean vouchers);
        void checkMappedCourse(Map<String, ZestMappedCourse> m);

    }

    interface Presenter extends BasePresenter {

        void getClubProfile(String club_id);

        void followClub(String club_id, String user_id);

        void unfollowClub(String club_id, String user_id);
        void getFollowingClubInfo(String club_id, String user_id);
        void getVoucher(String club_id);
        void fetchMappedCourse();

    }

    interface Interactor {

        /**
         * Results come back on these methods, not as return values, so every interactor call is
         * fire-and-forget from the caller's side.
         */
        interface Callbacks {
            void onFollowClubError();

            void onUnfollowClubError();
            void onGetVoucher(Boolean v);

            void onGetFollowersCount(int count);
            void onGetFollowingClubInfo(boolean isFollowing);

            void onFetchMapped(Map<String, ZestMappedCourse> m);
            void onFailFetchMapped();
        }

        void initFollowCountListener(String club_id);
        void getFollowingClubInfo(String club_id, String user_id);
        void followClub(String club_id, String user_id);
        void unfollowClub(String club_id, String user_id);

        /**
         * removeListeners is the only teardown member declared here, so anything
         * initFollowCountListener starts has no other stop in this contract.
         */
        void removeListeners();
        void fetchMappedCourse();
        void fetchVoucher(String club_id);
    }
}
