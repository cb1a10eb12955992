/*
 * Holds the label, tournament id and selection flag for one tab in MultiRoundTabAdapter. The
 * adapter sets the flag when the tab is tapped and never clears it.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter;

public class TabModel {

    private String tabName;
    private String tournamentId;
    private boolean tabSelected;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isTabSelected() {
        return tabSelected;
    }

    public void setTabSelected(boolean tabSelected) {
        this.tabSelected = tabSelected;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }
}
