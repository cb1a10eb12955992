/*
 * No-argument callback an implementer receives when a fragment is clicked.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnFragmentListener {
    void onClickFragment();
}
