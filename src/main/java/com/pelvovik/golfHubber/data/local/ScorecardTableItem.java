/*
 * Models one entry of a scorecard table: the constructor fixes its kind and every other field is
 * filled through setters by the code that builds the table. It carries per-hole data such as par,
 * stroke index, score and putts, a background colour, and per-team lists and sums. Reference
 * fields start null, except the best-off map and five Integer counters, which start empty or at
 * zero. sandSave and upDown are stored as integer codes that the isX and setIsX pairs translate to
 * and from Boolean.
 */
package com.pelvovik.golfHubber.data.local;

import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScorecardTableItem  {

    /**
     * Returns the stored list itself, so a caller's changes show up in this item; null until the
     * setter runs.
     */
    public ArrayList<Integer> getmTeamScoreSumListStroke() {
        return mTeamScoreSumListStroke;
    }

    public void setmTeamScoreSumListStroke(ArrayList<Integer> mTeamScoreSumListStroke) {
        this.mTeamScoreSumListStroke = mTeamScoreSumListStroke;
    }

    public ArrayList<Integer> getmTeamScoreSumListPoints() {
        return mTeamScoreSumListPoints;
    }

    public void setmTeamScoreSumListPoints(ArrayList<Integer> mTeamScoreSumListPoints) {
        this.mTeamScoreSumListPoints = mTeamScoreSumListPoints;
    }

    public ArrayList<Integer> getmTeamScoreSumListStatus() {
        return mTeamScoreSumListStatus;
    }

    public void setmTeamScoreSumListStatus(ArrayList<Integer> mTeamScoreSumListStatus) {
        this.mTeamScoreSumListStatus = mTeamScoreSumListStatus;
    }

    /**
     * Kind of entry an item represents, fixed once by the constructor and read through
     * getItemType; there is no setter for it.
     */
    public enum ScorecardItemType {
        TITLE,
        VALUES,
        OUT,
        IN,
        TOTAL
    }

    /**
     * Named colours, each carrying a string id and RGB components in 0 to 255 read through r(),
     * g() and b(); getEnum finds a constant by its id.
     */
    public enum ScorecardItemBackground {

        BLUE("blue", 0, 0, 153),
        RED("red", 204, 0, 0),
        GOLD("gold", 255, 195, 143),
        YELLOW("yellow", 255, 255, 0),
        TURQUISE("tuquise", 136, 229, 201),
        GREEN("green", 152, 212, 130),
        PINK("pink", 253, 149, 185),
        WHITE("white", 255, 255, 255),
        BLACK("black", 209, 209, 209),
        GREY_LIGHT("grey_light", 245, 245, 239),
        GREY_MEDIUM("grey_medium", 226, 226, 208),
        GREY_DARK("grey_dark", 207, 207, 176),
        EAGLE("eagle", 255, 198, 60),
        BIRDIE("birdie", 253, 44, 58),
        ALBERT("albert", 255, 114, 0),
        PAR("par", 255, 255, 255),
        BOGEY("bogey", 0, 123, 182),
        SCORE_BLACK("score_black", 0, 0, 0),
        ;

        private String id;
        private int r;
        private int g;
        private int b;

        /**
         * Case-sensitive match on the id string, e.g. getEnum("red") gives RED; an unknown id, a
         * differently cased one or null falls back to WHITE rather than returning null.
         */
        public static ScorecardItemBackground getEnum(String id) {
            for (ScorecardItemBackground c : ScorecardItemBackground.values()) {
                if (c.id().equals(id)) {
                    return c;
                }
            }
            return WHITE;
        }

        ScorecardItemBackground(String id, int r, int g, int b) {
            this.id = id;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public String id() {
            return id;
        }

        public int r() {
            return r;
        }

        public int g() {
            return g;
        }

        public int b() {
            return b;
        }

    }

    /**
     * Display text for the entry, kept apart from the numeric fields below and set through
     * setValue.
     */
    private String value;
    private Integer hole;
    private Integer tees;
    private Integer par;
    private Integer strokeIndex;
    private Integer score;
    /**
     * Boxed Boolean: getPickUp returns null until setPickUp is called.
     */
    private Boolean pickUp;
    /**
     * Sand-save code: setIsSandSave stores 0 for true and -1 for false; isSandSave reads any other
     * non-null value, such as 1 set through setSandSave, as false.
     */
    private Integer sandSave;
    private Integer upDown;
    private Integer fairways;
    private Integer gir;
    private Integer putts;
    private ScorecardItemBackground itemBackground;
    private Integer statusSum;
    private Integer status;
    private Boolean mEnterStatus;
    /**
     * Per-team lists stay null until their setters run, and the getters hand back the same list
     * objects.
     */
    private ArrayList<Integer> mTeamscore;
    private ArrayList<Integer> mTeamScoreSumList;
    private ArrayList<Integer> mTeamScoreSumListStroke;
    private ArrayList<Integer> mTeamScoreSumListPoints;
    private ArrayList<Integer> mTeamScoreSumListStatus;
    private ArrayList<Integer> mTeamStatus;
    private ArrayList<Profile> mProfileList;
    private ArrayList<Profile> mMatchplayBestPlyer;
    /**
     * Created empty for each item, so getmBestOffPlayersMap returns null only after
     * setmBestOffPlayersMap(null).
     */
    Map<String, BestOffPlayers> mBestOffPlayersMap = new HashMap<>();
    /**
     * These five counters start at 0, so their getters return 0 rather than null before any setter
     * runs; they are package-private, so code in this package can also write them directly.
     */
    Integer mSumStrokeBof = 0;
    Integer mSumStableBof = 0;
    Integer mSumStatusBof = 0;
    Integer statusUpOrAs = 0;
    Integer statusUpOrAsPoint = 0;
    private ArrayList<Boolean> mTeamspickUp;
    private ArrayList<Boolean> mMatchPlayTeamsPickUp;
    private ArrayList<Integer> mTeamSumStatus;
    private ArrayList<Integer> mTeamSumPoints;
    private ArrayList<Integer> mTeamscoreStroke;
    private ScorecardItemType itemType;
    private String scorcardUserId;
    /**
     * Defaults to false; read through issIsStrokeplay.
     */
    private boolean sIsStrokeplay;

    /**
     * Only the kind is set; every other boxed or reference field is null, apart from the map and
     * counters initialised above.
     */
    public ScorecardTableItem(ScorecardItemType itemType) {
        this.itemType = itemType;
    }

    public String getValue() {
        return value;
    }

    public ScorecardItemBackground getItemBackground() {
        return itemBackground;
    }

    public ScorecardItemType getItemType() {
        return itemType;
    }

    public Integer getHole() {
        return hole;
    }

    public void setHole(Integer hole) {
        this.hole = hole;
    }

    public Integer getTees() {
        return tees;
    }

    public void setTees(Integer tees) {
        this.tees = tees;
    }

    public Integer getPar() {
        return par;
    }

    public void setPar(Integer par) {
        this.par = par;
    }

    public Integer getStrokeIndex() {
        return strokeIndex;
    }

    public void setStrokeIndex(Integer strokeIndex) {
        this.strokeIndex = strokeIndex;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public ArrayList<Integer> getmTeamScoreSumList() {
        return mTeamScoreSumList;
    }

    public void setmTeamScoreSumList(ArrayList<Integer> mTeamScoreSumList) {
        this.mTeamScoreSumList = mTeamScoreSumList;
    }

    public ArrayList<Integer> getmTeamscore() {
        return mTeamscore;
    }

    public void setmTeamscore(ArrayList<Integer> mTeamscore) {
        this.mTeamscore = mTeamscore;
    }

    public ArrayList<Integer> getmTeamStatus() {
        return mTeamStatus;
    }

    public void setmTeamStatus(ArrayList<Integer> mTeamStatus) {
        this.mTeamStatus = mTeamStatus;
    }

    public ArrayList<Profile> getmProfileList() {
        return mProfileList;
    }

    public void setmProfileList(ArrayList<Profile> mProfileList) {
        this.mProfileList = mProfileList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPutts() {
        return putts;
    }

    public void setPutts(Integer putts) {
        this.putts = putts;
    }

    public Integer getFairways() {
        return fairways;
    }

    public void setFairways(Integer fairways) {
        this.fairways = fairways;
    }

    public Integer getGir() {
        return gir;
    }

    public void setGir(Integer gir) {
        this.gir = gir;
    }

    public Map<String, BestOffPlayers> getmBestOffPlayersMap() {
        return mBestOffPlayersMap;
    }

    public void setmBestOffPlayersMap(Map<String, BestOffPlayers> mBestOffPlayersMap) {
        this.mBestOffPlayersMap = mBestOffPlayersMap;
    }

    public ArrayList<Boolean> getmTeamspickUp() {
        return mTeamspickUp;
    }

    public ArrayList<Integer> getmTeamSumStatus() {
        return mTeamSumStatus;
    }

    public void setmTeamspickUp(ArrayList<Boolean> mTeamspickUp) {
        this.mTeamspickUp = mTeamspickUp;
    }

    public ArrayList<Integer> getmTeamSumPoints() {
        return mTeamSumPoints;
    }

    /**
     * Tri-state: null when no sand-save code is stored, true only for code 0, false for any other
     * code such as -1.
     */
    public Boolean isSandSave() {
        if(sandSave == null) {
            return null;
        }
        return sandSave == 0;
    }

    /**
     * Null leaves the stored code unchanged instead of clearing it, so this method cannot return
     * the tri-state to null; setSandSave(null) does that.
     */
    public void setIsSandSave(Boolean sandSave) {
        if(sandSave != null) {
            this.sandSave = sandSave ? 0 : -1;
        }
    }

    /**
     * Same mapping as isSandSave: null when unset, then true only for code 0.
     */
    public Boolean isUpDown() {
        if(upDown == null) {
            return null;
        }
        return upDown == 0;
    }

    /**
     * true stores 0 and false stores -1; null is ignored and leaves the previous code.
     */
    public void setIsUpDown(Boolean upDown) {
        if(upDown !=null) {
            this.upDown = upDown ? 0 : -1;
        }

    }

    public String getScorcardUserId() {
        return scorcardUserId;
    }

    public void setScorcardUserId(String profileid) {
        this.scorcardUserId = profileid;
    }

    /**
     * Raw view of the same field isSandSave reads; values written here bypass the 0/-1 mapping.
     */
    public Integer getSandSave() {
        return sandSave;
    }

    public void setSandSave(Integer sandSave) {
        this.sandSave = sandSave;
    }

    public Integer getUpDown() {
        return upDown;
    }

    public void setUpDown(Integer upDown) {
        this.upDown = upDown;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getStatusSum() {
        return statusSum;
    }

    /**
     * Writes statusSum, the field getStatusSum reads; it is a different field from status and from
     * mSumStatusBof.
     */
    public void setSumStatus(Integer status) {
        this.statusSum = status;
    }

    public Boolean getPickUp() {
        return pickUp;
    }

    public void setPickUp(Boolean pickUp) {
        this.pickUp = pickUp;
    }

    public Boolean getmEnterStatus() {
        return mEnterStatus;
    }

    public void setmEnterStatus(Boolean mEnterStatus) {
        this.mEnterStatus = mEnterStatus;
    }

    public boolean issIsStrokeplay() {
        return sIsStrokeplay;
    }

    public void setsIsStrokeplay(boolean sIsStrokeplay) {
        this.sIsStrokeplay = sIsStrokeplay;
    }

    public void setmTeamSumStatus(ArrayList<Integer> mTeamSumStatus) {
        this.mTeamSumStatus = mTeamSumStatus;
    }

    public void setmTeamSumPoints(ArrayList<Integer> mTeamSumPoints) {
        this.mTeamSumPoints = mTeamSumPoints;
    }

    public ArrayList<Integer> getmTeamscoreStroke() {
        return mTeamscoreStroke;
    }

    public void setmTeamscoreStroke(ArrayList<Integer> mTeamscoreStroke) {
        this.mTeamscoreStroke = mTeamscoreStroke;
    }

    /**
     * Stores into mSumStrokeBof, which getSumStroke returns; passing null replaces the 0 default
     * with null.
     */
    public void setSumStroke(Integer sumStroke) {
        this.mSumStrokeBof = sumStroke;
    }

    public Integer getSumStroke() {
       return mSumStrokeBof;
    }

    public void setSumStableBof(Integer sumStable) {
        this.mSumStableBof = sumStable;
    }

    public Integer getSumStableBof() {
        return mSumStableBof;
    }

    /**
     * Starts at 0 and, like the other counters, returns whatever Integer was last set, including
     * null.
     */
    public Integer getStatusUpOrAs() {
        return statusUpOrAs;
    }

    public void setStatusUpOrAs(Integer statusUpOrAs) {
        this.statusUpOrAs = statusUpOrAs;
    }

    public Integer getStatusUpOrAsPoint() {
        return statusUpOrAsPoint;
    }

    public void setStatusUpOrAsPoint(Integer statusUpOrAsPoint) {
        this.statusUpOrAsPoint = statusUpOrAsPoint;
    }

    /**
     * Writes mSumStatusBof, separate from the statusSum field that setSumStatus writes.
     */
    public void setSumStatusBof(Integer sumStatus) {
        this.mSumStatusBof = sumStatus;
    }

    public Integer getSumStatusBof() {
        return mSumStatusBof;
    }

    /**
     * Stores the caller's list as is; getBestPlayerMatchPlay returns that same object.
     */
    public void setBestPlayerMatchPlay(ArrayList<Profile> matchplayPlayer) {
       this.mMatchplayBestPlyer= matchplayPlayer;
    }

    public ArrayList<Profile> getBestPlayerMatchPlay() {
        return mMatchplayBestPlyer;
    }

    public ArrayList<Boolean> getmMatchPlayTeamsPickUp() {
        return mMatchPlayTeamsPickUp;
    }

    public void setmMatchPlayTeamsPickUp(ArrayList<Boolean> mMatchPlayTeamsPickUp) {
        this.mMatchPlayTeamsPickUp = mMatchPlayTeamsPickUp;
    }
}
