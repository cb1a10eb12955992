/*
 * Holds one row of a tournament leaderboard as a Firebase and Java-serializable record: stroke
 * totals, per-checkpoint net sums, team scores and team member maps, each reached through a getter
 * and setter pair. The fields marked transient and @Exclude (participant, the header flag and
 * nettoSumMap) live only in memory and are filled by the code that loads the row. Several readers
 * turn a missing value into a default. getFinished gives false, and getNettoSum12, getNettoSum15,
 * getLastNettoSum3, leftTeamScoreM, rightTeamScore() and lastPlayedHole() give 0, while the other
 * getters return null unchanged.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.Participant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Leaderboard implements Serializable {
    /**
     * Transient and @Exclude members are not serialized when data is uploaded or downloaded
     */
    @Exclude
    private transient Participant participant;
    /**
     * Local-only flag that stays false until setHeader is called, and is read back through
     * isHeader.
     */
    @Exclude
    private transient boolean isHeader = false;

    private Integer multiRoundNettoSum;
    private HashMap matchPlayLeaderboard;
    private Boolean isLastHoleStrokePick;
    private Integer lastNettoSum3;
    private Integer bruttoSum;
    /**
     * Starts null: getLastPlayedHole returns that null as is, while lastPlayedHole() reports 0 for
     * the same state.
     */
    private Integer lastPlayedHole = null;
    private Integer totalParticipant;
    private Boolean finished;
    private String participantName = null;
    private Integer nettoSum;
    /**
     * Only getNettoSum12 and getNettoSum15 map a missing value to 0, so the getters for nettoSum1,
     * nettoSum3, nettoSum6 and nettoSum9 can return null and callers must check before unboxing.
     */
    private Integer nettoSum1;
    private Integer nettoSum3;
    private Integer nettoSum6;
    private Integer nettoSum9;
    private Integer nettoSum12;
    private Integer nettoSum15;
    private Integer holeNumber;
    private Integer nettoSumHide = null;
    private Integer leftTeamScore = null;
    private Integer rightTeamScore = null;

    private Boolean isMyTeam = null;
    private Boolean isOpenedSummaryOnLeaderboard = null;
    @Exclude
    public java.util.Map<String, Integer> nettoSumMap;
    private ProfileUser profileTeam = null;


    /**
     * The setters keep the caller's map object itself, so later changes to that map show up in
     * this row.
     */
    private Map<String, Boolean> leftTeamPlayer = null;
    private Map<String, Boolean> rightTeamPlayer = null;

    /**
     * Firebase builds rows through this public no-argument constructor before calling the setters,
     * so it has to stay.
     */
    public Leaderboard() {
    }

    public Map<String, Boolean> getRightTeamPlayer() {
        return rightTeamPlayer;
    }

    public void setRightTeamPlayer(Map<String, Boolean> rightTeamPlayer) {
        this.rightTeamPlayer = rightTeamPlayer;
    }

    public Map<String, Boolean> getLeftTeamPlayer() {
        return leftTeamPlayer;
    }

    public void setLeftTeamPlayer(Map<String, Boolean> leftTeamPlayer) {
        this.leftTeamPlayer = leftTeamPlayer;
    }

    /**
     * Returns 0 when no left score is set, so sums need no null check; getLeftTeamScore still
     * gives the raw value, e.g. an unset row yields 0 here and null there.
     */
    public Integer leftTeamScoreM() {
        return leftTeamScore == null ? 0 : leftTeamScore;
    }

    public Integer getLeftTeamScore() {
        return leftTeamScore;
    }

    public void setLeftTeamScore(Integer leftTeamScore) {
        this.leftTeamScore = leftTeamScore;
    }


    public Integer getRightTeamScore() {
        return rightTeamScore;
    }

    /**
     * Zero-defaulting counterpart of getRightTeamScore, matching leftTeamScoreM for the other
     * side.
     */
    public Integer rightTeamScore() {
        return rightTeamScore == null ? 0 : rightTeamScore;
    }


    public void setRightTeamScore(Integer rightTeamScore) {
        this.rightTeamScore = rightTeamScore;
    }


    public HashMap getMatchPlayLeaderboard() {
        return matchPlayLeaderboard;
    }

    public void setMatchPlayLeaderboard(HashMap matchPlayLeaderboard) {
        this.matchPlayLeaderboard = matchPlayLeaderboard;
    }

    /**
     * The accessor drops the "is" prefix, so the bean property Firebase sees is lastHoleStrokePick
     * rather than the field name.
     */
    public Boolean getLastHoleStrokePick() {
        return isLastHoleStrokePick;
    }

    public void setLastHoleStrokePick(Boolean lastHoleStrokePick) {
        isLastHoleStrokePick = lastHoleStrokePick;
    }

    public Boolean getMyTeam() {
        return isMyTeam;
    }

    public void setMyTeam(Boolean myTeam) {
        isMyTeam = myTeam;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public Boolean isOpenedSummaryOnLeaderboard() {
        return isOpenedSummaryOnLeaderboard;
    }

    public void setOpenedSummaryOnLeaderboard(Boolean openedSummaryOnLeaderboard) {
        isOpenedSummaryOnLeaderboard = openedSummaryOnLeaderboard;
    }

    @Exclude
    public Participant getParticipant() {
        return participant;
    }

    @Exclude
    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    @Exclude
    public boolean isHeader() {
        return isHeader;
    }

    @Exclude
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public Integer getBruttoSum() {
        return bruttoSum;
    }

    /**
     * A stored null counts as not finished, so this never returns null.
     */
    public Boolean getFinished() {
        return finished == null ? false : finished;
    }

    public Integer getNettoSum() {
        return nettoSum;
    }

    public void setNettoSum(Integer nettoSum) {
        this.nettoSum = nettoSum;
    }

    public Integer getTotalParticipant() {
        return totalParticipant;
    }

    public void setTotalParticipant(Integer totalParticipant) {
        this.totalParticipant = totalParticipant;
    }

    public void setBruttoSum(Integer bruttoSum) {
        this.bruttoSum = bruttoSum;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public Integer getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(Integer holeNumber) {
        this.holeNumber = holeNumber;
    }

    /**
     * An unset value reads as 0 here, e.g. a row with no nettoSum15 reports 0 rather than null.
     */
    public Integer getNettoSum15() {
        return nettoSum15 == null ? 0 : nettoSum15;
    }

    public void setNettoSum15(Integer nettoSum15) {
        this.nettoSum15 = nettoSum15;
    }

    public Integer getNettoSum12() {
        return nettoSum12 == null ? 0 : nettoSum12;
    }

    public void setNettoSum12(Integer nettoSum12) {
        this.nettoSum12 = nettoSum12;
    }

    public Integer getNettoSum9() {
        return nettoSum9;
    }

    public void setNettoSum9(Integer nettoSum9) {
        this.nettoSum9 = nettoSum9;
    }

    public Integer getNettoSum6() {
        return nettoSum6;
    }

    public void setNettoSum6(Integer nettoSum6) {
        this.nettoSum6 = nettoSum6;
    }

    public Integer getNettoSum3() {
        return nettoSum3;
    }

    public void setNettoSum3(Integer nettoSum3) {
        this.nettoSum3 = nettoSum3;
    }

    public Integer getNettoSum1() {
        return nettoSum1;
    }


    public void setNettoSum1(Integer nettoSum1) {
        this.nettoSum1 = nettoSum1;
    }

    public Integer getLastNettoSum3() {
        return lastNettoSum3 == null ? 0 : lastNettoSum3;
    }

    public void setLastNettoSum3(Integer lastNettoSum3) {
        this.lastNettoSum3 = lastNettoSum3;
    }


    @Exclude
    public Map<String, Integer> getNettoSumMap() {
        return nettoSumMap;
    }

    @Exclude
    public void setNettoSumMap(Map<String, Integer> nettoSumMap) {
        this.nettoSumMap = nettoSumMap;
    }


    /**
     * Orders missing sums last: compareNetto(4, null) returns -1 and compareNetto(null, 4) returns
     * 1, while two numbers compare by value, so 3 sorts before 7.
     */
    private int compareNetto(Integer firstEntry, Integer secondEntry) {
        if (secondEntry == null) {
            return -1;
        } else if (firstEntry == null) {
            return 1;
        } else {
            return Integer.compare(firstEntry, secondEntry);
        }
    }

    public void setProfileTeam(ProfileUser profileTeam) {
        this.profileTeam = profileTeam;
    }

    public ProfileUser getProfileTeam() {
        return profileTeam;
    }

    public Integer getNettoSumHide() {
        return nettoSumHide;
    }

    public void setNettoSumHide(Integer nettoSumHide) {
        this.nettoSumHide = nettoSumHide;
    }

    public Integer getLastPlayedHole() {
        return lastPlayedHole;
    }

    /**
     * Non-getter form for arithmetic: null becomes 0, so a row with no recorded hole compares as
     * hole 0.
     */
    public Integer lastPlayedHole() {
        return lastPlayedHole == null ? 0 : lastPlayedHole;
    }

    public void setLastPlayedHole(Integer lastPlayedHole) {
        this.lastPlayedHole = lastPlayedHole;
    }

    public Integer getMultiRoundNettoSum() {
        return multiRoundNettoSum;
    }

    public void setMultiRoundNettoSum(Integer multiRoundNettoSum) {
        this.multiRoundNettoSum = multiRoundNettoSum;
    }
}
