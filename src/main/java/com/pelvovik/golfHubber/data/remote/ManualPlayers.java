/*
 * Profile for a hand-entered player that holds a name, a handicap, a pro flag and an original
 * handicap. getType always returns 0 and setType does nothing, so the type cannot change.
 * getHandicapOriginal reports 0 when no original handicap is set.
 */
package com.pelvovik.golfHubber.data.remote;

public class ManualPlayers extends Profile {
    public ManualPlayers() {
    }

    /**
     * Sets only the name and handicap; the pro flag starts false and the original handicap starts
     * null.
     */
    public ManualPlayers(String name, Long handicap) {
        this.handicap = handicap;
        this.name = name;
    }

    private Long handicap;
    private String name;
    private boolean isPro;
    private Long handicapOriginal;

    public Long getHandicap() {
        return handicap;
    }

    public void setHandicap(Long handicap) {
        this.handicap = handicap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getType() {
        return 0L;
    }

    @Override
    public void setType(long type) {

    }

    public boolean getIsPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        this.isPro = pro;
    }

    public Long getHandicapOriginal() {
        return handicapOriginal == null ? 0 : handicapOriginal;
    }

    public void setHandicapOriginal(Long handicapOriginal) {
        this.handicapOriginal = handicapOriginal;
    }
}
