/*
 * Callback with one method per report choice, spam or inappropriate.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnReportDialogClick {
    void onSpamClick();

    void onInappropriateClick();
}
