package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;
import java.util.Map;

/**
 * A side of a match play game: its name, the player who set it up, its players' ids and
 * whether it is the left side.
 */
public class MatchPlayTeam implements Serializable {
    private String name;
    private String owner;
    private Map<String, Boolean> players;
    private boolean leftTeam;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, Boolean> players) {
        this.players = players;
    }

    public boolean getLeftTeam() {
        return leftTeam;
    }

    public void setLeftTeam(boolean leftTeam) {
        this.leftTeam = leftTeam;
    }

    /**
     * True when the profile id is one of this side's players.
     */
    public boolean getPlayer(String id) {
        return players != null && players.containsKey(id);
    }
}
