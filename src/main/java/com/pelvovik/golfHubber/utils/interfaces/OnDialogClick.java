/*
 * Callback pair that reports whether a dialog's OK or Cancel was clicked.
 */
package com.pelvovik.golfHubber.utils.interfaces;

public interface OnDialogClick {
    void onClickOk();

    void onClickCancel();
}
