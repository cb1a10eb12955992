/*
 * Passes one chosen VariationValueModel through varaiationCallbackM.
 */
package com.pelvovik.golfHubber.offerListModule.listener;

import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;

public interface VariationCallback {
    void varaiationCallbackM(VariationValueModel variationValueModel);
}
