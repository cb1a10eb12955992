/*
 * Holds a scorecard result shared by several players: each player's strokes are in scores and
 * pickup flags are in pickups, both keyed by player id, alongside statistic keys and the hole
 * statistics inherited from ScorecardResultBase. isGreenInRegulation combines one player's strokes
 * with the single inherited putts value, getUserPickups reports whether any pickup flag is set,
 * and getBestOfScore sums the lowest stroke counts. Equality and hashing use only id, scores,
 * pickups and statisticKey.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class ScorecardResult extends ScorecardResultBase implements Serializable {

    private String id;


    private HashMap<String, Integer> scores;

    private String statisticKey;

    private HashMap<String, Boolean> pickups;

    private HashMap<String, String> statisticKeys;

    private HashMap<String, Boolean> matchPlayPickups;

    //region Getters & Setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, Integer> getScores() {
        return scores;
    }

    public void setScores(HashMap<String, Integer> scores) {
        this.scores = scores;
    }

    //endregion

    public String getStatisticKey() {
        return statisticKey;
    }

    public void setStatisticKey(String statisticKey) {
        this.statisticKey = statisticKey;
    }

    /**
     * Green in regulation: (Score - Putts - Par <= -2)
     */
    public boolean isGreenInRegulation(String playerId,Integer par) {
        // get putts
        Integer putts = getPutts();
        // Putts is one inherited value rather than a per-player value, so every player is tested
        // against the same putt count. A null putts, a null par or a player id missing from scores
        // fails with a NullPointerException when the Integer is unboxed.
        Integer score = scores.get(playerId);

        // Strokes taken before putting must be at most par minus two. For example, par 4 with
        // score 5 and putts 3 gives 5 - 3 = 2 <= 2, which is true, while score 6 with 3 putts
        // gives 3 and is false.
        return ((score - putts) <= (par - 2));
    }

    public HashMap<String, Boolean> getPickups() {
        return pickups;
    }

    public boolean getUserPickups() {

        // Returns true on the first true flag, and false if the map is empty or holds no true
        // value. A null value in the map fails when it is unboxed in the if test.
        for (Boolean pick : pickups.values()) {
            if (pick)
                return pick;
        }
        return false;
    }

    public void setPickups(HashMap<String, Boolean> pickups) {
        this.pickups = pickups;
    }

    public int getBestOfScore(Integer par, int bestOf){

        // The map values are copied into a new list, so sorting that list leaves scores unchanged.
        // Par does not affect the result.
        ArrayList<Integer> values = new ArrayList<>(scores.values());

        Collections.sort(values);

        int totalScore = 0;
        // After an ascending sort, the loop adds the bestOf smallest scores and is capped at the
        // list size. For example, scores {6, 4, 5} with bestOf 2 sort to [4, 5, 6] and sum to 9. A
        // bestOf of 0 or less returns 0.
        for (int i = 0; i < Math.min(bestOf, values.size()); i++) {
            totalScore += values.get(i);
        }

        return totalScore;

    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (!(o instanceof ScorecardResult))
            return false;

        ScorecardResult that = (ScorecardResult) o;

        // statisticKeys, matchPlayPickups and every inherited field are ignored, so two results
        // that differ only there count as equal. A null id, scores, pickups or statisticKey on
        // this object throws instead of comparing.
        return (getId().equals(that.getId())) &&
                (getScores().equals(that.getScores())) &&
                (getPickups().equals(that.getPickups())) &&
                (getStatisticKey().equals(that.getStatisticKey()));
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal results always hash alike.
        return Objects.hash(getId(), getScores(), getPickups(), getStatisticKey());
    }

    public HashMap<String, String> getStatisticKeys() {
        return statisticKeys;
    }

    public void setStatisticKeys(HashMap<String, String> statisticKeys) {
        this.statisticKeys = statisticKeys;
    }

    public HashMap<String, Boolean> getMatchPlayPickups() {
        return matchPlayPickups;
    }

    public void setMatchPlayPickups(HashMap<String, Boolean> matchPlayPickups) {
        this.matchPlayPickups = matchPlayPickups;
    }
}
