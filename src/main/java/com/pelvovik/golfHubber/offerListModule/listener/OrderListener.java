package com.pelvovik.golfHubber.offerListModule.listener;

import android.view.View;

import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;

/**
 * Same method name as OfferListListener but takes an OrderList, so one class can implement both as
 * overloads.
 */
public interface OrderListener {
    /**
     * @param mModel it is order details of click item
     * @param v      it is the clicked view
     */
    void onCategoryListener(OrderList mModel, View v);
}
