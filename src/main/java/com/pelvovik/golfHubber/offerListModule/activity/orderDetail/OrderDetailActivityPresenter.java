/*
 * Links the order-detail view to OrderDetailActivityIntercator for one fixed offer and order. The
 * constructor creates the interactor with itself as the callback and registers with the view.
 * subscribe starts the watch, and a change the interactor reports goes straight to
 * showNotificationsCount.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.content.Context;

public class OrderDetailActivityPresenter implements OrderDetailActivityContract.Presenter, OrderDetailActivityContract.Interactor.Callbacks {

    private final OrderDetailActivityContract.View mView;
    private final OrderDetailActivityIntercator mInteractor;
    public final String mOfferId;
    public final String mOrderId;

    public OrderDetailActivityPresenter(OrderDetailActivityContract.View view, Context context, String offerId, String orderId) {
        mInteractor = new OrderDetailActivityIntercator(this, context);
        mView = view;
        mView.setPresenter(this);
        mOfferId = offerId;
        mOrderId = orderId;
    }

    @Override
    public void subscribe() {
        // Each subscribe call re-attaches the database listener; the interactor removes the
        // previous one first.
        fetchNotificationsCount(mOfferId,mOrderId);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void fetchNotificationsCount(String offerId, String orderId) {
        mInteractor.getNotificationsCounter(offerId, orderId);
    }

    @Override
    public void onNotificationCounterChange(Long value) {
        mView.showNotificationsCount(value);
    }
}
