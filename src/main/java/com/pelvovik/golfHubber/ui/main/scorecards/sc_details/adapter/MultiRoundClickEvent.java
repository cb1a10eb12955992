/*
 * Callback through which MultiRoundTabAdapter reports the tournament id of a tapped tab.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter;

public interface MultiRoundClickEvent {
    void multiRoundClick(String tournamentId);
}
