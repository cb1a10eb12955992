/*
 * Single-method callback that receives an int id on a confirm-back event.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

public interface ConfirmBackEvent {

    void onConfirmBack(int id);
}
