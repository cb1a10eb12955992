package com.pelvovik.golfHubber.ui.main.chat_activity;

import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.HashMap;

/**
 * Contract linking the chat activity's view, presenter and interactor for the notification
 * counter, the latest notification and the chat badge.
 */
public interface ChatToActivityContract {

    /**
     * ChatToActivityContract for interactor.
     */
    interface Interactor {
        /**
         * Listening for changes of the unseen notifications counter.
         */
        void getNotificationsCounter();

        /**
         * Clearing the number of unseen notifications.
         */
        void clearNotificationsCounter();

        /**
         * Removing listeners on exit.
         */
        void removeListeners();

        /**
         * Implemented by ChatToActivityPresenter. onUpdateConversationsStatus is also driven by
         * ChatCache through initBadgeListener. Its map holds one flag per conversation, and only
         * true values count toward the badge.
         */
        interface Callbacks {
            /**
             * Notifying that received new notification
             *
             * @param notification new notification
             */
            void onNotificationMessageChange(Notification notification);

            /**
             * Notifying that count of new notifications was changed
             *
             * @param count count of notifications
             */
            void onNotificationCounterChange(int count);

            /**
             * Notifying that get info about conversation, or conversation status
             */
            void onUpdateConversationsStatus(HashMap<String, Boolean> conversationStatus);
        }
    }

    /**
     * ChatToActivityContract for presenter.
     */
    interface Presenter extends BasePresenter {
        /**
         * Fetching number of unseen notifications.
         */
        void fetchNotificationsCount();

        /**
         * Clearing the number of unseen notifications.
         */
        void clearNotificationCounter();
    }

    /**
     * ChatToActivityContract for view.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Notifying user about unseen notifications.
         *
         * @param count count of unseen items
         */
        void showNotificationsCount(int count);

        /**
         * Notifying user about unseen notifications.
         *
         * @param nitification new notification
         */
        void showNotificationsMessage(Notification nitification);

        /**
         * Notifying user about new unseen chat messages.
         * @param isNewMessage number of conversations with new chat messages
         */
        void updateBadge(int count);

    }
}
