/*
 * No-argument callback fired when the image picker is clicked.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnImagePickerClick {
    void onImagePickClick();
}
