/*
 * Describes the same event as MultiRound, but with a two-level leaderboard in which the outer key
 * becomes an owner id and the inner key a participant id. It also keeps a local list of Tournament
 * objects that callers fill, clear or replace. addParticipant attaches a new Participant to each
 * inner entry, with the inner key as id and the outer key as owner id.
 * getAllParticipantMultiRoundLeaderboard runs it before flattening the map into one list.
 * multiRoundType is an Integer here rather than an Object.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvovik.golfHubber.data.local.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiRoundTournamentModel {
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
    @SerializedName("multiRoundType")
    @Expose
    private Integer multiRoundType;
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
    @SerializedName("tournamentsRound")
    @Expose
    private List<String> tournamentsRound = new ArrayList<>();
    @SerializedName("enteries")
    @Expose
    private Map<String, Boolean> enteries;
    /**
     * The outer key feeds ownerId and the inner key feeds id; an inner key equal to its outer key
     * marks that owner's own row.
     */
    protected Map<String,Map<String,Leaderboard>> leaderboard;
    private String id;

   /**
    * Not annotated for Gson; it starts empty and is changed only through the list methods at the
    * end of the class.
    */
   private ArrayList<Tournament> tournamentArrayList=new ArrayList<>();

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

    public Integer getMultiRoundType() {
        return multiRoundType;
    }

    public void setMultiRoundType(Integer multiRoundType) {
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

    public Map<String, Map<String,Leaderboard>> getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(Map<String, Map<String,Leaderboard>> leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Exclude
    public List<Leaderboard> getAllParticipantMultiRoundLeaderboard() {
        // Has to run first so that every inner entry already carries a Participant when the loop
        // below dereferences it.
        addParticipant();
        List<Leaderboard> leaderboards = new ArrayList<>();
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();

        if (leaderboard != null && !leaderboard.isEmpty()) {
            for (String k : leaderboard.keySet()) {
                if (leaderboard.get(k) != null) {
                    for (String j : leaderboard.get(k).keySet()) {
                        Leaderboard leaderboard1 = leaderboard.get(k).get(j);
                        // Keeps an owner's own row, plus any row whose inner key is not itself an
                        // owner. With outer keys A and B, where A holds A, C and team and B holds
                        // B and A: A/A and B/B pass here, A/C passes the next branch, A/team is
                        // dropped, and B/A is dropped because A is already an owner.
                        if(j.equals(k) && !j.equals("team")) {
                            leaderboard1.getParticipant().setId(j);
                            leaderboard1.getParticipant().setOwnerId(k);
                            // Leaderboard has no equals override, so this skips only the identical
                            // object, not a different row with equal values.
                            if (!leaderboards.contains(leaderboard1)) {
                                leaderboards.add(leaderboard1);
                            }
                        }else if(!leaderboard.keySet().contains(j)){
                            if(!j.equals("team")) {
                                leaderboard1.getParticipant().setId(j);
                                leaderboard1.getParticipant().setOwnerId(k);
                                if (!leaderboards.contains(leaderboard1)) {
                                    leaderboards.add(leaderboard1);
                                }
                            }
                        }
                    }
                }
            }
        }
        return leaderboards;
    }

    /**
     * Sets a new Participant on every inner entry, overwriting any earlier one. It returns early
     * when the map is absent and skips outer keys whose value is null.
     */
    void addParticipant() {
        if (leaderboard == null) {
            return;
        }
        for (String k : leaderboard.keySet()) {
            if (leaderboard.get(k) != null) {
                for (String j : leaderboard.get(k).keySet()) {
                    Participant participant = new Participant();
                    participant.setId(j);
                    participant.setOwnerId(k);
                    leaderboard.get(k).get(j).setParticipant(participant);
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

    public ArrayList<Tournament> getTournamentArrayList() {
        return tournamentArrayList;
    }
    /**
     * Empties the held list in place, so a caller still holding the list from
     * getTournamentArrayList sees it emptied too.
     */
    public void clearTournamentArrayList() {
      tournamentArrayList.clear();
    }
    /**
     * Replaces the list reference, and a null argument would make later add or clear calls throw.
     */
    public void setTournamentArrayList(ArrayList<Tournament> tournamentArrayList) {
        this.tournamentArrayList = tournamentArrayList;
    }
    /**
     * Appends to whatever list is currently held, including one passed in through
     * setTournamentArrayList.
     */
    public void addTournamentArrayList(Tournament tournamentArrayArrayList) {
        this.tournamentArrayList.add(tournamentArrayArrayList);
    }


}
