/*
 * Callback that reports a confirmation result as an integer action code.
 */
package com.pelvovik.golfHubber.ui.listener;

public interface ConfirmationEvent {

    void confirmationEventListener(int action);
}
