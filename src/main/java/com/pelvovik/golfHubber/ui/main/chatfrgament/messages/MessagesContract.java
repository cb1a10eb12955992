/*
 * Declares the contracts for a chat messages screen as three nested interfaces: a Presenter for
 * screen actions, a View typed to that Presenter, and an Interactor whose results come back
 * through its nested Callbacks. Messages and users are passed as SortedSet or List collections, so
 * ordering is part of each contract.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface MessagesContract {
    /**
     * sendTextMessage takes the set of users shown on screen alongside the text, and
     * onPostTextChanged receives the cursor position together with the earlier text.
     */
    interface Presenter extends BasePresenter {
        void updateConversationLastChecked();
        void getChattingUsers();
        void getMessagesPage();

        void sendPhotoMessage(Bitmap photo);
        void sendTextMessage(String message, Set<ProfileUser> usersOnScreen);
        SortedSet<Message> getMessagesCached();
        void onPostTextChanged(String s, int cursorPosition, String preMessage);
        void backupTextMessage(String s);
        void writeVideoPost(InputStream video, InputStream thumbnail, String caption, int height, int width);
    }

    /**
     * Extending BaseView with Presenter binds each View to the Presenter contract declared above.
     */
    interface View extends BaseView<Presenter> {
        void appendMessagesList(SortedSet<Message> messages);
        void addNewMessage(Message message);
        void setChattingUsers(List<ProfileUser> users);
        void setAlreadyExit(boolean alreadyExit);
        void showSnackbarMessage(String message);
        void initMessageTextListener();
        void clearMessage();
        void updateHintsList(List<ProfileUser> users);
        void setHintsVisibility(boolean shouldShow);
        void restoreMessage(String message);
        void initPaginationListener();
        void setProgressBarVisibility(boolean visible);
    }

    interface Interactor {
        /**
         * Every Interactor method returns void, so results and failures, including the end of
         * paging, arrive only through these methods.
         */
        interface Callbacks {
            void onMessageReceived(Message message);
            void onUsersMatch(SortedSet<ProfileUser> users);
            void onMessagesPageReceived(SortedSet<Message> messages);
            void onMessageSendSuccess(boolean isNewConversation);
            void onMessageSendError();
            void onMessagesError();
            void onNoMoreMessages();
        }
        void getMessages(String conversationId);

        void sendMessage(Message message, boolean isNewConversation);

        void updateConversationLastChecked();
        void initNewMessageListener();
        /**
         * Unlike Presenter.sendPhotoMessage, which takes a Bitmap, this takes a stream plus pixel
         * height, width and a conversation id.
         */
        void sendPhotoMessage(InputStream photo, int height, int width, String conversationId);
        void removeListeners();
    }
}
