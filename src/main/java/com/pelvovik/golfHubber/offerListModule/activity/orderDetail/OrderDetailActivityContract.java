/*
 * Groups the three interfaces of the order-detail notification feature. View shows a count,
 * Presenter requests it for an offer and an order, and Interactor fetches it and reports changes
 * through its nested Callbacks.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public class OrderDetailActivityContract {
    interface View extends BaseView<Presenter> {
        void showNotificationsCount(Long value);
    }

    interface Presenter extends BasePresenter {
        void fetchNotificationsCount(String offerId, String orderId);
    }

    interface Interactor {

        void getNotificationsCounter(String offerId, String orderId);

        interface Callbacks {
            void onNotificationCounterChange(Long value);
        }
    }
}
