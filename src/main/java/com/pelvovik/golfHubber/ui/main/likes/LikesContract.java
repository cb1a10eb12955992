/*
 * Defines the contract among the likes screen's view, its presenter and an interactor that loads
 * and posts comments. The presenter drives the view. The interactor reports results back through
 * Callbacks, delivering comment batches as sorted sets and signalling errors and the end of paging
 * through separate methods.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface LikesContract {

    interface View extends BaseView<Presenter> {

        void showMessage(String message);

        void appendComments(SortedSet<Post> commentsPostList);

        void addNewComment(Post comment);

        void setProgressbarVisibility(boolean isVisible);

        void clearText();

        void initPaginationListener();
    }

    interface Presenter extends BasePresenter {

        void fetchPostComments();

        void postComment(String commentText);
    }


    interface Interactor {

        void removeListeners();

        void getComments(String postOwnerId);

        void initNewCommentListener();

        void postComment(String comentText);

        interface Callbacks {

            void onPostCommentSuccess();

            void onPostCommentError();

            void onGetCommentsError();

            void onCommentsReceived(SortedSet<Post> comments);

            void onNewCommentReceived(Post newComment);

            /**
             * Signals that paging has reached its end, kept apart from onGetCommentsError so the
             * two cases can be told apart.
             */
            void onNoMoreComments();

        }

    }
}
