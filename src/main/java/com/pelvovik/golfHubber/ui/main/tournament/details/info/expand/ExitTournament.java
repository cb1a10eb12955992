/*
 * Callback contract that hands one ProfileUser to its implementer through setExitTournament.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import com.pelvovik.golfHubber.data.remote.ProfileUser;

public interface ExitTournament {
    void setExitTournament(ProfileUser profileUser);
}
