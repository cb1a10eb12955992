/*
 * Callback signalling that editing of a score card is finished.
 */
package com.pelvovik.golfHubber.ui.listener;

public interface EditScoreCardListener {
    void onEditDoneClick();
}
