/*
 * Callback that receives a latitude/longitude result packed into a single String.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnGetLatLongResult {
    void onGetLatLongResult(String latLong);
}
