/*
 * Five states with int codes from getValue; LEFT_TEAM_UP is 2 and RIGHT_TEAM_UP is 1, so the codes
 * do not follow declaration order.
 */
package com.pelvovik.golfHubber.data.local;

public enum MatchPlayUpAsEnum {

    TEAM_AS(0),LEFT_TEAM_UP(2),RIGHT_TEAM_UP(1),TEAM_AS_BUT_LEFT_UP(3),TEAM_AS_BUT_RIGHT_UP(4);
    int teamI;
    MatchPlayUpAsEnum(int teamI) {
        this.teamI = teamI;
    }
    public int getValue(){
        return teamI;
    }

}
