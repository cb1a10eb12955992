/*
 * Callback pair for a text entry: either confirmed with the name or cancelled.
 */
package com.pelvovik.golfHubber.ui.listener;

public interface OnStringListener {
    void onClickOk(String name);

    void onClickCancel();
}
