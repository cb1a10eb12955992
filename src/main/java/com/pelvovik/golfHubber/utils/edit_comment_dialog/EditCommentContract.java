/*
 * Declares the three roles of the edit-comment dialog. The View is what the presenter drives:
 * progress, messages, the text watcher and the mention hints. The Presenter reacts to text changes
 * and saves edits. The Interactor looks up users and writes the comment, and it answers lookups
 * through its Callbacks.
 */
package com.pelvovik.golfHubber.utils.edit_comment_dialog;

import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class EditCommentContract {
    interface View extends BaseView<Presenter> {
        void setProgressbarVisibility(boolean visible);

        void showMessage(String message);

        void clearText();

        void initPostTextWatcher();

        void setHintsVisibility(boolean visible);

        void updateHintsList(List<ProfileUser> profileUserHintsList);

        void initHintsList();
    }

    interface Presenter extends BasePresenter {
        /**
         * The dialog passes the whole text and the word at the caret, both lower-cased.
         */
        void onPostTextChanged(String text, int curserPosition, String s);

        void updateComment(Post postComment, Set<ProfileUser> mentionedUsersSet);

    }

    interface Interactor{

        void    matchUsersToQuery(String text);
        void    updateComment(Post postComment, HashMap<String, Mentioned> tags);
        void    deleteComment(Post postComment);

        void    removeListeners();

        interface Callbacks{
            void    onUsersMatch(SortedSet<ProfileUser> users);
        }

    }
}
