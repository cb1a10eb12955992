/*
 * Callback that tells an implementer to handle a back press.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnBackPress {
    void onBackPress();
}
