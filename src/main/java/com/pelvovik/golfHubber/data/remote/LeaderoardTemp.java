/*
 * Leaderboard variant that keeps its own participantName, hiding the parent's field so the
 * overridden getter and setter never touch the inherited value.
 */
package com.pelvovik.golfHubber.data.remote;

public class LeaderoardTemp extends Leaderboard {
    private String participantName;

    @Override
    public String getParticipantName() {
        return participantName;
    }

    @Override
    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }
}
