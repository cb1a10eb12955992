/*
 * Declares the View, Presenter and Interactor roles of the comments screen as nested interfaces.
 * Every Interactor method returns void, and its results come back through the nested Callbacks,
 * which have one method per outcome, such as received, updated, removed, user matches or error.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface CommentsContract {

    interface View extends BaseView<Presenter> {

        void initPaginationListener();

        void onUpdateComment(Post post);

        /**
         * Comments arrive as a SortedSet, so their order comes from how Post instances are
         * ordered.
         */
        void appendComments(SortedSet<Post> comments);

        void addNewComment(Post post);

        void showMessage(String message);

        void clearText();

        void removeComment(Post post);

        void setProgressbarVisibility(boolean isVisible);

        void initPostTextWatcher();

        void initHintsList();

        void setHintsVisibility(boolean isVisible);

        void updateHintsList(List<ProfileUser> users);
    }

    interface Presenter extends BasePresenter {

        void fetchPostComments();

        void onPostTextChanged(String text, int curPos, String login);

        /**
         * The presenter takes mentions as a set of profiles, while the interactor's postComment
         * and updateComment take a map of Mentioned keyed by string.
         */
        void postComment(String postText, Set<ProfileUser> mentionedUsers);

        void updateComment(Post newComment, HashMap<String, Mentioned> mentionedHashMap);

        void deleteComment(Post deletePost);

    }

    interface Interactor {

        void getComments(String postId);

        void initNewCommentListener();

        void deleteComment(Post postId);

        void postComment(String postText, HashMap<String, Mentioned> newMentioned);

        void updateComment(Post text, HashMap<String, Mentioned> mentioned);

        /**
         * Matches come back through onUsersMatch as a sorted set of profiles, the kind of data the
         * view's updateHintsList and setHintsVisibility take.
         */
        void matchUsersToQuery(String login);

        void removeListeners();

        interface Callbacks {

            void onNewCommentReceived(Post comment);

            void onPostCommentError();

            void onNoMoreComments();

            void onPostCommentSuccess();

            void onRemoveComment(Post comment);

            void onGetCommentsError();

            void onCommentsReceived(SortedSet<Post> comments);

            void onCommentUpdate(Post post);

            void onUsersMatch(SortedSet<ProfileUser> profileUsers);
        }
    }
}
