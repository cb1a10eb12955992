/*
 * Callback that reports a profile image change as an avatar flag plus an image URL.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnManualPlayerImage {
    void onChangeManualPrfoileImage(boolean isAvatarSelected, String imageUrl);
}
