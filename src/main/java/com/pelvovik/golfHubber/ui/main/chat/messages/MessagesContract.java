/*
 * Defines the three roles of the message screen and the calls between them. The View shows
 * messages, input and errors, and the Presenter takes user actions and paging requests. The
 * Interactor fetches and sends messages and reports results through its Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.graphics.Bitmap;

import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.io.InputStream;
import java.util.List;
import java.util.SortedSet;

public interface MessagesContract {

    interface View extends BaseView<Presenter> {

        void setProgressBarVisibility(boolean visible);

        void restoreMessage(String message);

        void clearMessage();

        void initMessageTextListener();

        void initPaginationListener();

        void appendMessagesList(SortedSet<Message> messagesList);

        void addNewMessage(Message message);

        void showSnackbarMessage(String message);

        void setAlreadyExit(boolean exit);

        void setChattingUsers(List<ProfileUser> chattingUsers);
    }

    interface Presenter extends BasePresenter {

        void sendTextMessage(String text);

        void sendPhotoMessage(Bitmap photo);

        void backupTextMessage(String text);

        void getMessagesPage();

        SortedSet<Message> getMessagesCached();

        void updateConversationLastChecked();

        void getChattingUsers();
    }

    interface Interactor {

        /**
         * Takes the id of the last visible message as the paging point; results come back through
         * onMessagesPageReceived, onNoMoreMessages or onMessagesError.
         */
        void getMessages(String lastVisibleMessageId);

        /**
         * The flag tells the sender whether this message starts a new conversation.
         */
        void sendMessage(Message message, boolean newConversation);

        void sendPhotoMessage(InputStream inputStream, int width, int height);

        void initNewMessageListener();

        void removeListeners();

        void updateConversationLastChecked();

        interface Callbacks {

            void onMessagesPageReceived(SortedSet<Message> messages);

            void onNoMoreMessages();

            void onMessagesError();

            void onMessageReceived(Message message);

            /**
             * The flag passed back says whether listeners should be added after the send.
             */
            void onMessageSendSuccess(boolean addListeners);

            void onMessageSendError();
        }
    }
}
