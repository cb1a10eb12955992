/*
 * Defines the contract for the notifications screen. The Interactor loads and removes
 * notifications and reports back through its Callbacks. The Presenter exposes the fetch and remove
 * actions, and the View shows progress, the sorted results, errors and item removal.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface NotificationsContract {

    interface Interactor {

        void getNotifications();

        void removeNotification(String key);

        void removeListeners();

        interface Callbacks {

            /**
             * Notifications arrive as a SortedSet, so their display order follows Notification's
             * own ordering.
             */
            void onNotificationsReceived(SortedSet<Notification> notificationSet);

            void onError(Throwable t);

            void onNotificationRemoveSuccess();

            void onNotificationRemoveError();

        }
    }

    interface Presenter extends BasePresenter {

        void fetchNotifications();

        void removeNotification(String key);
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showResults(SortedSet<Notification> notificationSet);

        void showError(Throwable t);

        void removeItem();
    }
}
