/*
 * Describes a multi-round event parsed by Gson, whose @SerializedName keys must match the stored
 * field names, plus a leaderboard map keyed by participant id.
 * getAllParticipantMultiRoundLeaderboard first calls addParticipant, which attaches a new
 * Participant to each non-null entry, using the map key as both id and owner id. It then collects
 * those entries and skips the key "team". The collector dereferences getParticipant() on every
 * entry it keeps, so the attach step has to run first. isSearchFind offers a case-insensitive name
 * match.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvovik.golfHubber.data.local.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiRound {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("endDate")
    @Expose
    private Integer endDate;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isCreatedFromAdmin")
    @Expose
    private Boolean isCreatedFromAdmin;
    /**
     * Declared as Object, so it holds whatever value type the parser produces, and callers must
     * check the type before use.
     */
    @SerializedName("multiRoundType")
    @Expose
    private Object multiRoundType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("numberOfRounds")
    @Expose
    private Integer numberOfRounds;

    @SerializedName("originalImage")
    @Expose
    private String originalImage;
    @SerializedName("scoringFormat")
    @Expose
    private Integer scoringFormat;
    @SerializedName("startDate")
    @Expose
    private Integer startDate;
    /**
     * Starts as an empty list so reads need no null check, though setTournamentsRound can still
     * store null.
     */
    @SerializedName("tournamentsRound")
    @Expose
    private List<String> tournamentsRound = new ArrayList<>();
    /**
     * The key is spelled "enteries" in the data, and changing this string would stop Gson filling
     * the map.
     */
    @SerializedName("enteries")
    @Expose
    private Map<String, Boolean> enteries;
    public Boolean isTourStyle;
    /**
     * Keyed by participant id, with a possible "team" key that the collector leaves out. It is
     * protected, so subclasses and this package can use it directly.
     */
    protected Map<String, Leaderboard> leaderboard;
    private String id;

    @SerializedName("maxEntries")
    @Expose
    private Integer maxEntries;


    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getIsCreatedFromAdmin() {
        return isCreatedFromAdmin;
    }

    public void setIsCreatedFromAdmin(Boolean isCreatedFromAdmin) {
        this.isCreatedFromAdmin = isCreatedFromAdmin;
    }

    public Object getMultiRoundType() {
        return multiRoundType;
    }

    public void setMultiRoundType(Object multiRoundType) {
        this.multiRoundType = multiRoundType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumberOfRounds() {
        return numberOfRounds;
    }

    public void setNumberOfRounds(Integer numberOfRounds) {
        this.numberOfRounds = numberOfRounds;
    }


    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public Integer getScoringFormat() {
        return scoringFormat;
    }

    public void setScoringFormat(Integer scoringFormat) {
        this.scoringFormat = scoringFormat;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public List<String> getTournamentsRound() {
        return tournamentsRound;
    }

    public void setTournamentsRound(List<String> tournamentsRound) {
        this.tournamentsRound = tournamentsRound;
    }

    public Map<String, Boolean> getEnteries() {
        return enteries;
    }

    public void setEnteries(Map<String, Boolean> enteries) {
        this.enteries = enteries;
    }

    public Map<String, Leaderboard> getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(Map<String, Leaderboard> leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Exclude
    public List<Leaderboard> getAllParticipantMultiRoundLeaderboard() {
        // Must run before the loop: it gives every non-null entry a Participant, without which
        // getParticipant() below would be null.
        addParticipant();
        List<Leaderboard> leaderboards = new ArrayList<>();
        Map<String, Leaderboard> leaderboard = getLeaderboard();

        if (leaderboard != null && !leaderboard.isEmpty()) {
            for (String k : leaderboard.keySet()) {
                if (leaderboard.get(k) != null) {
                    Leaderboard leaderboard1 = leaderboard.get(k);
                    // Entries under the key "team" are left out of the returned list.
                    if (!k.equals("team")) {
                        // Writes the same key that addParticipant already set, leaving id and
                        // owner id equal to the map key.
                        leaderboard1.getParticipant().setId(k);
                        leaderboard1.getParticipant().setOwnerId(k);
                        // Leaderboard does not override equals, so this drops only the very same
                        // object seen twice, and two separate rows with equal scores both stay.
                        if (!leaderboards.contains(leaderboard1)) {
                            leaderboards.add(leaderboard1);
                        }
                    }
                }
            }
        }
        return leaderboards;
    }

    /**
     * Package-private helper that replaces any participant already on an entry with a new one on
     * each call, so details set earlier on that participant are lost.
     */
    void addParticipant() {
        if (leaderboard != null) {
            for (String k : leaderboard.keySet()) {
                if (leaderboard.get(k) != null) {
                    Participant participant = new Participant();
                    participant.setId(k);
                    participant.setOwnerId(k);
                    leaderboard.get(k).setParticipant(participant);
                }
            }
        }

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Case-insensitive substring match with spaces trimmed on both sides, e.g. " cup " matches
     * "Spring Cup". A null name on either side throws NullPointerException.
     */
    public boolean isSearchFind(String name) {
        return this.getName().trim().toLowerCase().contains(name.trim().toLowerCase());
    }


    public Integer getMaxEntries() {
        return maxEntries;
    }

    public void setMaxEntries(Integer maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * Returns the stored Boolean as is, so a null must be handled before unboxing.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }
}
