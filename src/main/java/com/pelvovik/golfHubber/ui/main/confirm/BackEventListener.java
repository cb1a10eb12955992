/*
 * Callback interface with one no-argument method for back events.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

public interface BackEventListener {

    void backEventListener();
}
