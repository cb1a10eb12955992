/*
 * Contract for a user's wall, split into view, presenter and interactor. The View shows posts,
 * progress, empty and report states. The Presenter fetches, deletes and reports posts and returns
 * the cached set. The Interactor loads, deletes and watches posts, and reports results through its
 * Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface WallContract {

    interface View extends BaseView<Presenter> {

        void setProgressbarVisibility(boolean show);

        void showEmptyView();

        void onPostRemoved();

        String getProfileOwnerId();

        void appendUserPosts(SortedSet<Post> posts);

        void initPaginationListener();

        void addNewPost(Post post);

        void onReportSuccessView();
    }

    interface Presenter extends BasePresenter {
        void fetchUserPosts();

        void deletePost(String postId);

        void onRequestReport(String postId, String authorId, String reportType);

        SortedSet<Post> getCachedPosts();
    }

    interface Interactor {

        void getPosts(String authorId);

        void deletePost(String postKey);

        void initNewPostListener();

        void removeListeners();

        /**
         * Results the Interactor delivers: timeline pages or an error, the end of posts, a
         * removal, a new post, and the outcome of sending a post.
         */
        interface Callbacks {

            void onTimelineError();

            void onTimelineReceived(SortedSet<Post> posts);

            void onNoMorePosts();

            void onPostRemoved();

            void onNewPostReceived(Post post);

            void onSendingPostError();

            void onSendingPostSuccess();
        }
    }

}
