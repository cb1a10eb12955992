package com.pelvovik.golfHubber.offerListModule.listener;

import android.view.View;

import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;

/**
 * Implemented by screens that react to a tap on an offer list item.
 */
public interface OfferListListener {
    /**
     * @param mModel it is offer details of click item
     * @param v      it is the clicked view
     */
    void onCategoryListener(Offer mModel, View v);
}
