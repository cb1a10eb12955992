package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;
import java.util.SortedSet;

/**
 * Groups the view, presenter and interactor roles of the user-profile screen. The interactor
 * returns its results through Interactor.Callbacks rather than return values.
 */
public interface UserProfileContract {

    interface View extends BaseView<Presenter> {

        /**
         * Set image and nick name to profile header
         *
         * @param user ProfileUser
         * @param followed boolean
         */
        void setUserProfileView(ProfileUser user, boolean followed);

        /**
         * Hide progress bar
         */
        void hideProgress();

        /**
         * Show progress bar
         */
        void showProgress();

        /**
         * Show or hide progress bar
         */
        void setProgressbarVisibility(boolean visible);

        /**
         * Get from presenter profile information and show on screen
         */
        void onUserProfileSuccess();

        /**
         * Get from presenter exception and show in on screen
         *
         * @param e Exception
         */
        void showError(Exception e);

        /**
         * Go to create conversation
         * @param conversation Conversation
         */
        void goToConversation(Conversation conversation);

        /**
         * Set followings count
         * @param counts int
         */
        void setFollowingCount(int counts);

        /**
         * Set followers count
         * @param counts int
         */
        void setFollowersCount(int counts);

        /**
         * Together with showError, this is one of the View's two result hooks that takes no
         * payload or only an exception.
         */
        void onReportSuccessView();

        void onGetStories(ArrayList<StoryModel> stories);
    } //End of View

    interface Presenter extends BasePresenter {

        /**
         * Get profile information of user
         */
        void getUserProfile(String userUid);

        /**
         * The participants arrive as a SortedSet, so order follows ProfileUser's comparison, and
         * users that compare equal count as one participant.
         */
        void createConversation(SortedSet<ProfileUser> users);

        void followUser(String userUid);

        void unfollowUser(String userUid);

        /**
         * Block the user
         *
         * @param userUid String
         */
        void blockUser(String userUid);

        /**
         * Save image of new profile
         *
         * @param photo Bitmap
         */
        void changeProfilePhoto(Bitmap photo);

        void removePost(String archiveId);

        void removeArchive(ScorecardBase scorecard);

        /**
         * Get statistic of the selected archive
         *
         * @param scorecard ScorecardBase
         */
        void getSelectedArchiveStatistic(ScorecardBase scorecard);

        /**
         * Get statistic for multi round match
         *
         * @param archiveId archiveId
         */
        void getSelectedMultiRoundArchiveStatistic(String archiveId);

        /**
         * Delete multi round match
         *
         * @param archiveId String
         */
        void removeMultiRoundArchive(String archiveId);

        void onRequestReport(String userId, String category, String description);
    }//End of Presenter

    /**
     * Every data method returns void. removeListeners is the only teardown method on this
     * interface.
     */
    interface Interactor {
        void removeListeners();

        /**
         * Get profile information of user
         */
        void getUserProfile(String userUid);

        /**
         * The same name appears on View, Interactor and Callbacks, so check which layer a call
         * targets before renaming.
         */
        void onUserProfileSuccess();

        /**
         * Returns nothing, so any answer must arrive through Callbacks.
         */
        void isFollowed(String userUid);

        void followUser(String userUid);

        void unfollowUser(String userUid);

        /**
         * Block the user
         *
         * @param userUid String
         */
        void blockUser(String userUid);

        /**
         * Save image of new profile
         *
         * @param photo Bitmap
         */
        void changeProfilePhoto(Bitmap photo);

        void removePost(String postId);

        void removeArchive(ScorecardBase scorecard);

        /**
         * Delete statistic of the selected archive
         *
         * @param scorecard scorecard
         */
        void deleteSelectedArchiveStatistic(ScorecardBase scorecard);

        /**
         * Delete multi round match statistic
         */
        void deleteMultiRoundSelectedArchiveStatistic(String archiveId);

        /**
         * Remove multi round match
         *
         * @param archiveId String
         */
        void removeMultiRoundArchive(String archiveId);

        void getUserStories(String userId);

        /**
         * Report the user
         */
        void getReportUser(String userId, String category, String description);

        /**
         * Asynchronous results of Interactor calls. Failures are split by operation:
         * onUserProfileError, onErrorReport and onGetStoriesError, plus the general onError that
         * carries the Exception.
         */
        interface Callbacks {

            /**
             * Called when the profile was received successfully.
             */
            void onUserProfileSuccess();

            /**
             * Occurs if some problem occurred while receiving data
             */
            void onUserProfileError();

            void onError(Exception e);

            void onUserProfileReceived(ProfileUser user, boolean followed);

            void onGetFollowingCount(int counts);

            /**
             * Get followers count
             *
             * @param counts int
             */
            void onGetFollowersCount(int counts);

            /**
             * Carries the archive id so the receiver can drop just that one item.
             */
            void onArchiveRemoved(String archiveId);

            void onSuccessReport();

            void onErrorReport();

            /**
             * Get stories information
             *
             * @param item ArrayList<StoryModel>
             */
            void onGetStories(ArrayList<StoryModel> item);

            /**
             * Called if an error occurred while getting stories
             */
            void onGetStoriesError();

        }
    }//End of Interactor
}
