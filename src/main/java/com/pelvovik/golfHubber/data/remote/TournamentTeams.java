/*
 * Holds one tournament team as a Firebase Realtime Database model. It has plain fields with getter
 * and setter pairs, and nothing checks or links the values. Fields and accessors marked Exclude
 * hold values that are kept apart from the stored fields, such as the team id, the user's team
 * code and the loaded profile list. Getters return the stored map or list itself, not a copy, so a
 * caller that changes the result changes this team.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TournamentTeams {

    /**
     * Boxed Integer, so it stays null until it is set, unlike the primitive date.
     */
    private Integer code;
    @Exclude
    private Integer userTeamCode;

    @Exclude
    private String mTeamId = null;

    private Handicaps handicaps;

    @Exclude
    private Map<String, ManualPlayers> manual_players;

    private String name;

    @Exclude
    private Map<String, Boolean> players;

    private Integer startHole;

    /**
     * Primitive double, so a team with no stored date reads as 0.0, not null.
     */
    private double date;
    @Exclude
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Exclude
    protected ArrayList<Profile> mUserList;

    private String image;

    private ArrayList<MatchPlayTeam> matchPlayTeam;

    private Integer allPositions;

    public TournamentTeams() {
        // Default constructor required for calls to DataSnapshot.getValue(TournamentTeams.class)
    }

    /**
     * Fills the stored fields from the arguments and keeps the caller's map instances.
     * userTeamCode, mTeamId, image, matchPlayTeam, allPositions and mUserList are left null.
     */
    public TournamentTeams(Integer code, Handicaps handicaps , Map<String, ManualPlayers> manual_players, String name, Map<String, Boolean> players, Integer startHole, double date, Map<String, Object> additionalProperties) {
        this.code = code;
        this.handicaps = handicaps;
        this.manual_players = manual_players;
        this.name = name;
        this.players = players;
        this.startHole = startHole;
        this.date = date;
        this.additionalProperties = additionalProperties;
    }

    public ArrayList<MatchPlayTeam> getMatchPlayTeam() {
        return matchPlayTeam;
    }

    public void setMatchPlayTeam(ArrayList<MatchPlayTeam> matchPlayTeam) {
        this.matchPlayTeam = matchPlayTeam;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Exclude
    public Integer getUserTeamCode() {
        return userTeamCode;
    }

    @Exclude
    public void setUserTeamCode(Integer userTeamCode) {
        this.userTeamCode = userTeamCode;
    }

    @Exclude
    public String getmTeamId() {
        return mTeamId;
    }

    @Exclude
    public void setmTeamId(String mTeamId) {
        this.mTeamId = mTeamId;
    }

    public Handicaps getHandicaps() {
        return handicaps;
    }

    public void setHandicaps(Handicaps handicaps) {
        this.handicaps = handicaps;
    }

    public Map<String, ManualPlayers> getManual_players() {
        return manual_players;
    }

    public void setManual_players(Map<String, ManualPlayers> manual_players) {
        this.manual_players = manual_players;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, Boolean> players) {
        this.players = players;
    }

    public Integer getStartHole() {
        return startHole;
    }

    public void setStartHole(Integer startHole) {
        this.startHole = startHole;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @Exclude
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @Exclude
    public ArrayList<Profile> getmUserList() {
        return mUserList;
    }

    @Exclude
    public void setmUserList(ArrayList<Profile> mUserList) {
        this.mUserList = mUserList;
    }

    public Integer getAllPositions() {
        return allPositions;
    }

    public void setAllPositions(Integer allPositions) {
        this.allPositions = allPositions;
    }
}
