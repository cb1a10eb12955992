/*
 * Per-hole scorecard statistics that add hole number, order, par, score, stroke, owner and user
 * ids, and a map of holes to the shared scorecard result fields. One constructor copies the shared
 * values from a ScorecardResult. isValid checks that the fields a complete record needs are
 * present. The ascendingHole comparator sorts records by their order value.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;

import java.util.Comparator;
import java.util.NavigableMap;

public class HoleStatistics  extends ScorecardResultBase {
    /**
     * Final and set to 1, so getVersion returns 1 for every instance.
     */
    private final Integer version = 1;
    private Integer id;
    private Integer order;
    private Integer type;
    private Integer par;
    private Integer score;
    private Boolean full18;
    private String scorecard;
    @Exclude
    private String ownerId;
    private String userId;
    private Integer stroke;
    private Integer holeNumber;
    NavigableMap<String, Hole> holeNavigableMap;

    /**
     * Ascending by order: orders 3 and 1 give 3 − 1 = 2, so the record with order 1 comes first.
     * Both orders must be set, since unboxing a null order throws NullPointerException.
     */
    public static Comparator<HoleStatistics> ascendingHole = new Comparator<HoleStatistics>() {
        public int compare(HoleStatistics s1, HoleStatistics s2) {
            int order1 = s1.getOrder();
            int order2 = s2.getOrder();

            /*For ascending order*/
            return order1-order2;
        }};

    /**
     * Leaves every field null except version; Firebase's data mapper needs a no-argument
     * constructor to build instances.
     */
    public HoleStatistics()
    {}
    /**
     * Sets full18 before copying the shared values. Par, score, stroke, hole number, order, type
     * and the ids stay null and must be set separately.
     */
    public HoleStatistics(ScorecardResult scorecardResult, boolean isFull18) {
        full18 = isFull18;
        initFromScorecardResult(scorecardResult);
    }

    /**
     * Copies nine shared values through the base class setters: brutto, date, fairway, GIR,
     * greenside bunker, netto, pick-up, putts and up-and-down. The argument must not be null.
     */
    private void initFromScorecardResult(ScorecardResult scorecardResult) {
        setBrutto(scorecardResult.getBrutto());
        setDate(scorecardResult.getDate());
        setFairway(scorecardResult.getFairway());
        setGir(scorecardResult.getGir());
        setGreenSideBunkier(scorecardResult.getGreenSideBunkier());
        setNetto(scorecardResult.getNetto());
        setPickUp(scorecardResult.getPickUp());
        setPutts(scorecardResult.getPutts());
        setUpAndDown(scorecardResult.getUpAndDown());
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getScorecard() {
        return scorecard;
    }

    public void setScorecard(String scorecard) {
        this.scorecard = scorecard;
    }

    public Integer getPar() {
        return par;
    }

    public void setPar(Integer par) {
        this.par = par;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getOrder() {
        return order;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVersion() {
        return version;
    }

    public Boolean getFull18() {
        return full18;
    }

    public void setFull18(Boolean full18) {
        this.full18 = full18;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getStroke() {
        return stroke;
    }

    public void setStroke(Integer stroke) {
        this.stroke = stroke;
    }

    public NavigableMap<String, Hole> getHolesMap()
    {
        return holeNavigableMap;
    }

    public void setHolesMap(NavigableMap<String, Hole> navigableMap)
    {
        holeNavigableMap = navigableMap;
    }

    /**
     * Exclude keeps Firebase from treating this method as a stored property.
     */
    @Exclude
    public boolean isValid() {
        // True only when scorecard, type, date, par, score, putts, netto and brutto are all
        // non-null; fairway, GIR and the other shared values are not checked. For example, a
        // record with everything set except putts is invalid.
        return scorecard != null && type != null && getDate() != null &&
                par != null && score != null && getPutts() != null && getNetto() != null &&
                getBrutto()!= null;
    }
    public Integer getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(Integer holeNumber) {
        this.holeNumber = holeNumber;
    }

}
