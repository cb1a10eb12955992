/*
 * Three organiser modes with int codes 0 to 2, read through getType rather than getValue.
 */
package com.pelvovik.golfHubber.data.local;

public enum MatchplayOrganiserType {
    STRICT_ORGANISER(0), ORGANISER_SETUP (1), PUBLIC_TEAM_ENTRY(2);
    int type;

    MatchplayOrganiserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
