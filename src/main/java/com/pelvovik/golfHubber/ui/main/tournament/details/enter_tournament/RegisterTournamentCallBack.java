/*
 * A single no-argument callback that implementers receive through registerSuccessTeam.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

public interface RegisterTournamentCallBack {
    void registerSuccessTeam();
}
