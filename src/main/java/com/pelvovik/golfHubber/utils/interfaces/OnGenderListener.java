/*
 * Callback that receives the selected gender as a plain String.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnGenderListener {
    void onGenderSelect(String gender);
}
