/*
 * Declares the home screen's contract in three roles. The View shows the user's profile, timeline
 * posts, comments, stories and counters. The Presenter takes the view's requests, such as fetching
 * posts, deleting or reporting a post and changing the profile photo. The Interactor does the
 * matching data work and reports back through its nested Callbacks interface.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;

import java.util.SortedSet;

public interface HomeContract {
    /**
     * Extends BaseView with this contract's Presenter as its type argument, which ties each view
     * to the matching presenter type.
     */
    interface View extends BaseView<Presenter> {

        void setUserProfile(ProfileUser profileUser);

        void appendUserTimelinePosts(SortedSet<Post> posts);

        void addNewPost(Post post);

        void onPostRemoved();

        void showProgress();

        void hideProgress();

        void appendComments(SortedSet<Post> comment);

        void setUserName(String fullName, String userName);

        void setUserBackground(String backgorundImgUrl);

        void setUserPhoto(String profilePhotoUrl);

        void setUserClub(ProfileUser profileUser);

        void setFollowingCount(int followingCount);

        void setFollowersCount(int followersCount);

        void setUserHandicap(double userHandicap, boolean isPro);

        void setProgressbarVisibility(boolean visible);

        void showError(Exception e);

        void onReportSuccessView();

        void initPaginationListener();

        void showEmptyView();

        void onStoriesReceived(SortedSet<Profile> result);
    }

    interface Presenter extends BasePresenter {

        void fetchTimelinePosts(boolean loadViewData);

        void deletePost(String postId);

        void onRequestReport(String postId, String userId, String reason);

        SortedSet<Post> getCachedPosts();

        void changeProfilePhoto(Bitmap photoBitmap);

        void fetchPostComments();
    }

    /**
     * Every method returns void, so outcomes come back through Callbacks, or for comments through
     * the callback passed in.
     */
    interface Interactor {

        /**
         * The timeline position is passed as a timestamp String, not as a number.
         */
        void getTimeline(String timestamp);

        /**
         * Unlike the other requests, comments are delivered to the PostsCache callback given here
         * and not through Callbacks.
         */
        void getComments(String userId, String postId, PostsCache.PostCommentDataCallback callback);

        void removeListeners();

        void getUserProfile();

        void initNewPostListener();

        void deletePost(String postId);

        void getReportPost(String userId, String postId, String reason);

        void changeProfilePhoto(Bitmap bitmap);

        void getStoriesTimeline();

        /**
         * Besides the per-request results, there are separate error methods for the profile, the
         * timeline and reports, next to the general onError.
         */
        interface Callbacks {
            void onTimelineReceived(SortedSet<Post> data);

            void onUserProfileReceived(ProfileUser profileUser);

            void onNewPostReceived(Post data);

            void onPostRemoved();

            void onError(Exception e);

            void onNoMorePosts();

            void onGetFollowingCount(int numberFollowings);

            void onGetFollowersCount(int numberFollowers);

            void onSuccessReport();

            void onErrorReport();

            void onUserProfileError();

            void onTimelineError();

            void onStoriesReceived(SortedSet<Profile> result);
        }
    }
}
