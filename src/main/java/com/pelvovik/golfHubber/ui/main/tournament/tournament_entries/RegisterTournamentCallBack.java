/*
 * Declares a single callback, registerSuccessTeam, for reporting that a team registration
 * succeeded.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

public  interface RegisterTournamentCallBack {
    void registerSuccessTeam();
}
