/*
 * Holds one tournament entry's details as Firebase-mapped values: entry date and status, payment
 * status, go-live flag, starting hole, a players map, match-play teams, and several handicap maps
 * keyed by string. The tournament handicap setter rounds incoming values to two decimals, and the
 * manual players accessors guarantee a non-null map. id, name and code are marked with Exclude and
 * are set on the client side.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.utils.DataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TournamentPlayerDetail  implements Serializable {
    private Long date;
    private Boolean enterStatus;
    private Map<String, Double> handicaps;
    private Map<String, Boolean> players;
    private ArrayList<MatchPlayTeam> matchPlayTeam;
    private Integer paymentStatus;
    private Boolean goLive;
    /**
     * Defaults to the first hole when Firebase builds the object through the no-argument
     * constructor. The five-argument constructor replaces it with whatever it is given, including
     * null.
     */
    private Integer startHole = 1;

    private Map<String, Double> tournamentHandicap;
    private Map<String, Double> handicapsOriginal;
    @Exclude
    String id;
    @Exclude
    String name;
    @Exclude
    Integer code;
    private String userStoryId;

    private String image;

    /**
     * Firebase needs this no-argument constructor to create the object before calling the setters.
     */
    public TournamentPlayerDetail() {
    }

    public Boolean getGoLive() {
        return goLive;
    }

    public void setGoLive(Boolean goLive) {
        this.goLive = goLive;
    }

    public ArrayList<MatchPlayTeam> getMatchPlayTeam() {
        return matchPlayTeam;
    }

    public void setMatchPlayTeam(ArrayList<MatchPlayTeam> matchPlayTeam) {
        this.matchPlayTeam = matchPlayTeam;
    }

    public TournamentPlayerDetail(Long date, Boolean enterStatus, Map<String, Double> handicaps, Map<String, Boolean> players, Integer startHole) {
        this.date = date;
        this.enterStatus = enterStatus;
        this.handicaps = handicaps;
        this.players = players;
        this.startHole = startHole;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Map<String, Double> getTournamentHandicap() {
        return tournamentHandicap;
    }

    public void setTournamentHandicap(Map<String, Double> tournamentHandicap) {
        // Rounds each value in the caller's own map to two decimals in place, so the caller sees
        // the change too. For example, 12.345 is replaced with the value roundDouble(12.345, 2)
        // returns. Updating keys that already exist while walking keySet is not a structural
        // change, so the loop does not fail. A null map throws.
        for (String key : tournamentHandicap.keySet()) {
            tournamentHandicap.put(key, DataManager.getInstance().roundDouble(tournamentHandicap.get(key), 2));
        }
        this.tournamentHandicap = tournamentHandicap;
    }

    public Map<String, Double> getHandicapsOriginal() {
        return handicapsOriginal;
    }

    public void setHandicapsOriginal(Map<String, Double> handicapsOriginal) {
        this.handicapsOriginal = handicapsOriginal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Boolean getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(Boolean enterStatus) {
        this.enterStatus = enterStatus;
    }

    public Map<String, Double> getHandicaps() {
        return handicaps;
    }

    public void setHandicaps(Map<String, Double> handicaps) {
        this.handicaps = handicaps;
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

    private Map<String, ProfileManual> manual_players;

    public Map<String, ProfileManual> getManual_players() {
        // Creates the map on first access, so callers can add to it without checking for null.
        if (manual_players == null) {
            manual_players = new HashMap<>();
        }
        return manual_players;
    }

    public void setManual_players(Map<String, ProfileManual> manual_players) {
        // A null or empty argument is replaced with a new empty map. Together with the lazy
        // getter, this means manual_players is never handed out as null.
        if (manual_players != null && manual_players.size() > 0) {
            this.manual_players = manual_players;
        } else {
            this.manual_players = new HashMap<>();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getUserStoryId() {
        return userStoryId;
    }

    public void setUserStoryId(String userStoryId) {
        this.userStoryId = userStoryId;
    }
}
