/*
 * Holds per-result golf statistics (gross and net score, date, fairway, green in regulation,
 * putts, up-and-down and bunker flags) as nullable boxed values, with getters and setters for
 * each. Both pickup flags start as false, and only getPickUp turns a null into false.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

public class ScorecardResultBase  implements Serializable {


    private Integer brutto;

    private Long date;

    private Integer fairway;

    private Integer gir;

    private Integer netto;

    /**
     * Starts as false, so a freshly built result reports no pickup. setPickUp can still store
     * null.
     */
    private Boolean pickUp = false;

    /**
     * Like pickUp this starts as false, but its getter returns the stored value as it is, so null
     * comes back if null was set.
     */
    private Boolean isPickUpForIndiSta = false;

    /**
     * ScorecardResult.isGreenInRegulation reads this through getPutts and unboxes it, so it must
     * be set before that check runs.
     */
    private Integer putts;

    private Boolean upAndDown;

    private Boolean greenSideBunkier;

    // region Getters & Setters

    public Integer getBrutto() {
        return brutto;
    }

    public void setBrutto(Integer brutto) {
        this.brutto = brutto;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getFairway() {
        return fairway;
    }

    public void setFairway(Integer fairway) {
        this.fairway = fairway;
    }

    public Integer getGir() {
        return gir;
    }

    public void setGir(Integer gir) {
        this.gir = gir;
    }

    public Integer getNetto() {
        return netto;
    }

    public void setNetto(Integer netto) {
        this.netto = netto;
    }

    // endregion

    public Boolean getPickUp() {
        // A null stored value is reported as false, so callers can unbox the result directly.
        return pickUp == null ? false : pickUp;
    }

    public void setPickUp(Boolean pickUp) {
        this.pickUp = pickUp;
    }

    public Boolean getPickUpForIndiSta() {
        return isPickUpForIndiSta;
    }

    public void setPickUpForIndiSta(Boolean pickUpForIndiSta) {
        isPickUpForIndiSta = pickUpForIndiSta;
    }

    public Integer getPutts() {
        return putts;
    }

    public void setPutts(Integer putt) {
        try {
            this.putts = putt;
        } catch (Exception e) {
            this.putts = 0;
        }
    }

    public Boolean getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(Boolean upAndDown) {
        this.upAndDown = upAndDown;
    }

    public Boolean getGreenSideBunkier() {
        return greenSideBunkier;
    }

    public void setGreenSideBunkier(Boolean greenSideBunkier) {
        this.greenSideBunkier = greenSideBunkier;
    }
}
