/*
 * Defines the three roles of the category posts screen. The View draws posts and progress, the
 * Presenter holds the post set and the fetch logic, and the Interactor talks to the database.
 * Calls go from View to Presenter to Interactor, and results come back through Callbacks to the
 * Presenter, which updates the View.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface CategoryPostContract {
    interface View extends BaseView<Presenter> {
        void initPaginationListener();

        void appendUserPosts(SortedSet<Post> posts);
        void showEmptyView();

        void setProgressbarVisibility(boolean isVisible);

        String getProfileOwnerId();

        void onPostRemoved();

        void addNewPost(Post post);
    }
    interface Presenter extends BasePresenter {
        void fetchUserPosts(String categoryId);
        SortedSet<Post> getCachedPosts();

        void deletePost(String postKey);
    }
    interface Interactor {
        /**
         * timeOffsetFrom is empty for the first page; otherwise it is a post key to end the page
         * at.
         */
        void getPosts(String timeOffsetFrom,String catName);
        void initNewPostListener();

        void deletePost(String postKey);

        interface Callbacks {
            void onSendingPostSuccess();
            void onSendingPostError();

            void onTimelineReceived(SortedSet<Post> posts);

            void onNoMorePosts();
            void onTimelineError();

            void onNewPostReceived(Post newPost);

            void onPostRemoved();
        }
        void removeListeners();
    }
}
