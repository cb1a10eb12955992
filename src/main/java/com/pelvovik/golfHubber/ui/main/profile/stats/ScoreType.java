/*
 * Mutable holder for one set of golf statistics: fairway splits, average scores,
 * green-in-regulation splits, up-and-downs, sand saves, putting averages, counts of scores under
 * par, par-3/4/5 averages, a raw score and an on/off flag. It only stores and returns values
 * through paired getters and setters, with no calculation, validation or defaults beyond Java's
 * own. Callers fill it field by field and read it back, so any value never set comes back as null.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

public class ScoreType {

    /**
     * Double fields start as null until their setter runs, so a reader must tell "not set" (null)
     * apart from a real 0.0 before unboxing or formatting.
     */
    private Double fairwayCenter;
    private Double fairwayMissedLeft;
    private Double fairwayMissedRight;
    private Double scoreStrokePlay;
    private Double scoreStableFord;
    private Double girHit;
    private Double girLong;
    private Double girShort;
    private Double gitLeft;
    private Double girRight;
    private Double upDowns;
    private Double bunkierSaves;
    private Double puttsPerRound;
    private Double puttsPerHole;
    /**
     * These counts are boxed too, so they also start as null rather than 0; unboxing an unset
     * count into an int throws NullPointerException.
     */
    private Integer albatros;
    private Integer engles;
    private Integer birdies;
    private Double par3;
    private Double par4;
    private Double par5;
    /**
     * The only primitive field, so it is never null and reads false until set.
     */
    private boolean isEnterStatsOn = false;
    /**
     * Whole-number score kept apart from scoreStrokePlay, which is a Double.
     */
    private Integer score;

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Double getFairwayCenter() {
        return fairwayCenter;
    }

    public void setFairwayCenter(Double fairwayCenter) {
        this.fairwayCenter = fairwayCenter;
    }

    public Double getFairwayMissedLeft() {
        return fairwayMissedLeft;
    }

    public void setFairwayMissedLeft(Double fairwayMissedLeft) {
        this.fairwayMissedLeft = fairwayMissedLeft;
    }

    public Double getFairwayMissedRight() {
        return fairwayMissedRight;
    }

    public void setFairwayMissedRight(Double fairwayMissedRight) {
        this.fairwayMissedRight = fairwayMissedRight;
    }

    public Double getScoreStrokePlay() {
        return scoreStrokePlay;
    }

    public void setScoreStrokePlay(Double scoreStrokePlay) {
        this.scoreStrokePlay = scoreStrokePlay;
    }

    public Double getScoreStableFord() {
        return scoreStableFord;
    }

    public void setScoreStableFord(Double scoreStableFord) {
        this.scoreStableFord = scoreStableFord;
    }

    public Double getGirHit() {
        return girHit;
    }

    public void setGirHit(Double girHit) {
        this.girHit = girHit;
    }

    public Double getGirLong() {
        return girLong;
    }

    public void setGirLong(Double girLong) {
        this.girLong = girLong;
    }

    public Double getGirShort() {
        return girShort;
    }

    public void setGirShort(Double girShort) {
        this.girShort = girShort;
    }

    public Double getGitLeft() {
        return gitLeft;
    }

    public void setGitLeft(Double gitLeft) {
        this.gitLeft = gitLeft;
    }

    public Double getGirRight() {
        return girRight;
    }

    public void setGirRight(Double girRight) {
        this.girRight = girRight;
    }

    public Double getUpDowns() {
        return upDowns;
    }

    public void setUpDowns(Double upDowns) {
        this.upDowns = upDowns;
    }

    public Double getBunkierSaves() {
        return bunkierSaves;
    }

    public void setBunkierSaves(Double bunkierSaves) {
        this.bunkierSaves = bunkierSaves;
    }

    public Double getPuttsPerRound() {
        return puttsPerRound;
    }

    public void setPuttsPerRound(Double puttsPerRound) {
        this.puttsPerRound = puttsPerRound;
    }

    public Double getPuttsPerHole() {
        return puttsPerHole;
    }

    public void setPuttsPerHole(Double puttsPerHole) {
        this.puttsPerHole = puttsPerHole;
    }

    public Integer getAlbatros() {
        return albatros;
    }

    public void setAlbatros(Integer albatros) {
        this.albatros = albatros;
    }

    public Integer getEngles() {
        return engles;
    }

    public void setEngles(Integer engles) {
        this.engles = engles;
    }

    public Integer getBirdies() {
        return birdies;
    }

    public void setBirdies(Integer birdies) {
        this.birdies = birdies;
    }

    public Double getPar3() {
        return par3;
    }

    public void setPar3(Double par3) {
        this.par3 = par3;
    }

    public Double getPar4() {
        return par4;
    }

    public void setPar4(Double par4) {
        this.par4 = par4;
    }

    public Double getPar5() {
        return par5;
    }

    public void setPar5(Double par5) {
        this.par5 = par5;
    }

    /**
     * Returns the primitive field, so the result is always true or false, never null.
     */
    public boolean getEnterStatsOn() {
        return this.isEnterStatsOn;
    }

    /**
     * The Boolean argument is unboxed on assignment to the primitive field, so the caller must
     * pass a non-null value or a NullPointerException is thrown.
     */
    public void setEnterStatsOn(Boolean isEnterStatsOn) {
        this.isEnterStatsOn = isEnterStatsOn;
    }
}
