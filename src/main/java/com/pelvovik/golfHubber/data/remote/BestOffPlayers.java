/*
 * Per-player scoring record holding a user id, a handicap, best and pickup flags, and integer
 * status, stroke and score fields. A static comparator orders records by status.
 */
package com.pelvovik.golfHubber.data.remote;

import java.util.Comparator;

public class BestOffPlayers {
    /**
     * A Float object, so it stays null until set.
     */
    Float handicap;
    String   userId  = "";
    boolean  isBest  = false;
    boolean  isPickup  = false;
    /**
     * Every status, stroke and score field defaults to 0 until set.
     */
    int      status  = 0,
            statusStroke = 0, strokes = 0, strokesplayScore = 0, stableScore = 0;



    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public int getStatusStroke() {
        return statusStroke;
    }

    public void setStatusStroke(int statusStroke) {
        this.statusStroke = statusStroke;
    }

    public Float getHandicap() {
        return handicap;
    }

    public void setHandicap(Float handicap) {
        this.handicap = handicap;
    }


    /**
     * Sorts ascending by status: statuses 2 and 5 give 2 − 5 = −3, so the record with status 2
     * comes first.
     */
    public static Comparator<BestOffPlayers> StuRollno = new Comparator<BestOffPlayers>() {
        public int compare(BestOffPlayers s1, BestOffPlayers s2) {
            int rollno1 = s1.getStatus();
            int rollno2 = s2.getStatus();

            /*For ascending order*/
            return rollno1-rollno2;
        }};

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException. The same holds for the two score setters below.
     */
    public void setStroke(Integer stroke) {
        this.strokes = stroke;
    }
    public int getStroke() {
        return strokes;
    }

    public void setStrokeplayScore(Integer strokesplayScore) {
        this.strokesplayScore = strokesplayScore;
    }
    public int getStrokeplayScore() {
        return strokesplayScore;
    }
     public void setStableScore(Integer stableScore) {
        this.stableScore = stableScore;
    }
    public int getStableScore() {
        return stableScore;
    }

}
