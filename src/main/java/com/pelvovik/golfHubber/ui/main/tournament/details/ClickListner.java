/*
 * Single no-argument callback interface for passing a click to a listener.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

public interface ClickListner {
    void onClickListner();
}
