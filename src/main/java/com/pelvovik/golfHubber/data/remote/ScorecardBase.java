/*
 * Holds the fields shared by Firebase-stored scorecards and tournaments, filled either by the
 * database mapper through the empty constructor or by ScorecardBaseBuilder, and reads the nested
 * leaderboard map in several ways. That map is keyed first by an owner or team id and then by a
 * profile id or by the reserved keys "team", "matchPlayLeaderboard" and "teamLeaderboard".
 * getTeamLeaderboards, getProLeaderboard and the getAllParticipant readers go through
 * getLeaderboard, which stamps each inner Leaderboard with a Participant before the entries are
 * filtered or grouped; subclasses decide which entries count through isLeaderboardValid.
 * updateParticipants must run before the participant filters, since it fills the transient
 * allParticipants set they iterate, and owner checks compare against the signed-in Firebase user's
 * uid, read fresh on each check.
 */
package com.pelvovik.golfHubber.data.remote;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.MatchPlayGameHandicap;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class ScorecardBase implements Comparable<ScorecardBase>, Comparator<ScorecardBase>, Serializable {

    @Exclude
    protected transient String id;
    protected String uid;
    protected String cid;
    protected String course;
    protected String userStoryId;
    protected Integer holesCount;
    protected Integer holesPart;
    protected Integer startingHole;
    /**
     * A null value reads as 100 through getHandicap_percentage, so only an explicit value changes
     * the percentage applied.
     */
    protected Integer handicap_percentage;
    protected String tee;
    /**
     * Holds the integer code of a ScorecardType, converted in the builder constructor; isMatchPlay
     * and the leaderboard sort read it.
     */
    protected Integer type;
    protected Integer formatType;
    protected Integer matchplayHandicapPercent;
    /**
     * Raw value as stored, except that setTeam turns a Boolean into 1L or 0L.
     */
    protected Object team;
    protected Integer teamPlay;
    protected Boolean proAm;
    protected Boolean goLive;
    protected Boolean isMatchStrokePlay;

    private ArrayList<MatchPlayTeam> matchPlayTeam;
    private ArrayList<StableFordTeam> stableFordTeams;

    /**
     * Excluded and transient like id; it stays null until updateParticipants assigns it, and every
     * participant filter below iterates it.
     */
    @Exclude
    protected transient Set<Participant> allParticipants;

    public ArrayList<MatchPlayTeam> getMatchPlayTeam() {
        return matchPlayTeam;
    }

    public void setMatchPlayTeam(ArrayList<MatchPlayTeam> matchPlayTeam) {
        this.matchPlayTeam = matchPlayTeam;
    }

    public ArrayList<StableFordTeam> getStableFordTeams() {
        return stableFordTeams;
    }

    public void setStableFordTeams(ArrayList<StableFordTeam> stableFordTeams) {
        this.stableFordTeams = stableFordTeams;
    }

    /**
     * Leaderboard can contain other teams etc.
     * <p>
     * TEAM
     * -TeamID
     * -LEADERBOARD
     * <p>
     * PARTICIPANTS
     * -UserID1 : ownerId - TeamID
     * -UserID2 : ownerId - TeamID
     * -UserID3 : ownerId - UserId3
     */
    protected Map<String, Map<String, Leaderboard>> leaderboard;

    /**
     * Caches the signed-in uid; the static block sets it at class load and currentUserId
     * overwrites it on each run, with null after sign-out.
     */
    private static String mUserId;

    /**
     * Reads FirebaseAuth on every call instead of trusting the cached value, so owner checks
     * follow a user change made after the class loaded; returns null when nobody is signed in.
     */
    private static String currentUserId() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mUserId = firebaseUser != null ? firebaseUser.getUid() : null;
        return mUserId;
    }

    static {
        // Runs once when the class loads; if no user is signed in yet, mUserId stays null until
        // currentUserId first runs.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null)
            mUserId = firebaseUser.getUid();
    }

    @Exclude
    public String getId() {
        return id;
    }

    @Exclude
    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getCid() {
        return cid;
    }

    public String getCourse() {
        return course;
    }

    public String getUserStoryId() {
        return userStoryId;
    }

    public void setUserStoryId(String userStoryId) {
        this.userStoryId = userStoryId;
    }

    public Integer getHolesCount() {
        return holesCount;
    }

    public Integer getHolesPart() {
        return holesPart;
    }

    public Integer getStartingHole() {
        return startingHole;
    }

    /**
     * Null gives 100, while any stored value, including 0, passes through unchanged; the field
     * itself is not written.
     */
    public Integer getHandicap_percentage() {
        return this.handicap_percentage == null ? 100:this.handicap_percentage;
    }

    public String getTee() {
        return tee;
    }

    public Integer getType() {
        return type;
    }

    public boolean isMatchPlay() {
        if (type == ScorecardType.MATCHPLAY.getValue())
            return true;
        return false;
    }

    public Integer getFormatType() {
        // Lazily defaults a missing format to SINGLE and writes it back into the field, so every
        // later read sees SINGLE instead of null.
        if (formatType == null) {
            formatType = MatchplayFormat.SINGLE.getValue();
        }
        return formatType;
    }

    public Integer getMatchplayHandicapPercent() {
        return matchplayHandicapPercent;
    }

    /**
     * Each call rebuilds the Participant on every inner Leaderboard, id from the inner key and
     * owner from the outer key; for example {"u1": {"u1": L1, "k2": L2}} gives L1 the pair (u1,
     * u1) and L2 the pair (k2, u1). The stored map itself is returned, so callers see and can
     * change the live entries.
     */
    public Map<String, Map<String, Leaderboard>> getLeaderboard() {
        if (leaderboard != null) {
            for (String key : leaderboard.keySet()) {
                if (leaderboard.get(key) != null) {
                    for (String key1 : leaderboard.get(key).keySet()) {
                        Participant participant = new Participant();
                        participant.setId(key1);
                        participant.setOwnerId(key);
                        leaderboard.get(key).get(key1).setParticipant(participant);
                    }
                }
            }
        }
        return leaderboard;
    }

    /**
     * Collects, in the outer map's iteration order, the inner entry keyed "matchPlayLeaderboard"
     * from each owner or team, skipping owners without one; a null map gives an empty list. It
     * reads the field directly, so Participants are not restamped here.
     */
    public ArrayList<Leaderboard> matchPlayLeaders() {
        ArrayList<Leaderboard> newLeaderboard = new ArrayList<>();
        if (leaderboard != null) {
            for (String key : leaderboard.keySet()) {
                if (leaderboard.get(key) != null && leaderboard.get(key) != null)
                    if (leaderboard.get(key).get("matchPlayLeaderboard") != null)
                        newLeaderboard.add(leaderboard.get(key).get("matchPlayLeaderboard"));
            }
        }
        return newLeaderboard;
    }

    /**
     * Same walk as matchPlayLeaders, but it picks each outer entry's "teamLeaderboard" entry
     * instead.
     */
    public ArrayList<Leaderboard> stableFordLeaders() {
        ArrayList<Leaderboard> newLeaderboard = new ArrayList<>();
        if (leaderboard != null) {
            for (String key : leaderboard.keySet()) {
                if (leaderboard.get(key) != null && leaderboard.get(key) != null)
                    if (leaderboard.get(key).get("teamLeaderboard") != null)
                        newLeaderboard.add(leaderboard.get(key).get("teamLeaderboard"));
            }
        }
        return newLeaderboard;
    }

    /**
     * Replaces this object's leaderboard field with the tournament's map before searching, so the
     * change outlasts the call. Only the outer key equal to teamType is used, and the loop breaks
     * on the first hit, so the result holds zero or one Leaderboard.
     */
    public ArrayList<Leaderboard> matchPlayLeadersAccordingTeamType(Tournament tournament, String teamType) {
        ArrayList<Leaderboard> newLeaderboard = new ArrayList<>();
        leaderboard = tournament.getLeaderboard();
        if (leaderboard != null) {
            for (String key : leaderboard.keySet()) {
                if (leaderboard.get(key) != null) {
                    // With no tournament team set, a match also needs the teamType entry to lack a
                    // "team" sub-entry; with a team set, any "matchPlayLeaderboard" under that key
                    // is accepted.
                    if (tournament != null && tournament.getTeam() == null) {
                        if (key.equals(teamType) && leaderboard.get(key) != null)
                            if (leaderboard.get(key).get("matchPlayLeaderboard") != null && leaderboard.get(key).get("team") == null) {
                                newLeaderboard.add(leaderboard.get(key).get("matchPlayLeaderboard"));
                                break;
                            }
                    } else if (tournament != null && tournament.getTeam() != null && key.equals(teamType) && leaderboard.get(key) != null) {
                        if (leaderboard.get(key).get("matchPlayLeaderboard") != null) {
                            newLeaderboard.add(leaderboard.get(key).get("matchPlayLeaderboard"));
                            break;
                        }
                    }
                }
            }
        }
        return newLeaderboard;
    }

    public Object getTeam() {
        return team;
    }

    public void setTeam(Object team) {
        // Boolean input is stored as a number, true as 1L and false as 0L, so a flag written as a
        // boolean reads back in numeric form; any other value is kept as given.
        if (team instanceof Boolean) {
            this.team = ((Boolean) team) ? 1L : 0L;
        } else
            this.team = team;
    }

    public Integer getTeamPlay() {
        return teamPlay;
    }

    /**
     * A null flag reads as false; the field keeps its null.
     */
    public Boolean getProAm() {
        return proAm == null ? false : proAm;
    }

    /**
     * A null flag reads as false here too, without writing the field.
     */
    public Boolean getGoLive() {
        return goLive == null ? false : goLive;
    }

    public void setGoLive(Boolean goLive) {
        this.goLive = goLive;
    }

    /**
     * Empty constructor the database mapper uses when it builds the object from stored data;
     * anything it cannot fill stays null.
     */
    public ScorecardBase() {
    }

    /**
     * Copies every builder field, turning enums into their integer codes. The builder's type must
     * be set, because getValue is called on it unconditionally, while a missing formatType or
     * matchplayHandicapPercent leaves the field null, which getFormatType later reads as SINGLE.
     * team and isMatchStrokePlay have no builder counterpart and stay null.
     */
    public ScorecardBase(ScorecardBaseBuilder builder) {
        this.id = builder.id;
        this.uid = builder.uid;
        this.cid = builder.cid;
        this.course = builder.course;
        this.userStoryId = builder.userStoryId;
        this.holesCount = builder.holesCount;
        this.holesPart = builder.holesPart;
        this.startingHole = builder.startingHole;
        this.handicap_percentage = builder.handicap_percentage;
        this.tee = builder.tee;
        this.type = builder.type.getValue();
        if (builder.formatType != null)
            this.formatType = builder.formatType.getValue();
        if (builder.matchplayHandicapPercent != null)
            this.matchplayHandicapPercent = builder.matchplayHandicapPercent.getValue();
        this.teamPlay = builder.teamPlay;
        this.proAm = builder.proAm;
        this.goLive = builder.goLive;
        this.matchPlayTeam = builder.matchPlayTeam;
        this.stableFordTeams = builder.stableFordTeams;
        this.leaderboard = builder.leaderboard;
    }

    /**
     * Orders by id descending, because the other object's id is compared with this one: with ids
     * "a" and "b", the "b" scorecard sorts first.
     */
    @Override
    public int compareTo(ScorecardBase tournament) {
        return tournament.getId().compareTo(id);
    }

    /**
     * Unlike compareTo this sorts ascending by id, and the receiver's own fields play no part.
     */
    @Override
    public int compare(ScorecardBase tournament, ScorecardBase t1) {
        return tournament.getId().compareTo(t1.getId());
    }

    public Set<Participant> getAllParticipants() {
        return this.allParticipants;
    }

    public void setLeaderboard(Map<String, Map<String, Leaderboard>> leaderboard) {
        this.leaderboard = leaderboard;
    }

    /**
     * Rebuilds allParticipants from scratch using the field directly rather than getLeaderboard.
     * Each outer key becomes a main participant whose id equals its owner, and each inner key
     * other than "team" that is not yet present by id becomes a child owned by that outer key. The
     * child ids are then requested from ProfilesCache; the callback does nothing, so the request
     * only loads those profiles into the cache.
     */
    @Exclude
    public void updateParticipants(Context context) {
        ProfilesCache loProfilesCache = ProfilesCache.getInstance(context);

        Set<String> loProfileIds;
        SortedSet<String> loLoadProfileIds = new TreeSet<>();
        allParticipants = new TreeSet<>();

        Participant loParticipant;
        boolean lbFound = false;
        //Let's add each participant from the leaderboard
        if (leaderboard != null && leaderboard.keySet() != null && !leaderboard.keySet().isEmpty()) {
            // The main participant is added before its inner keys are scanned, so an owner listed
            // inside its own map is already present and is not added twice: {"A": {"A", "B",
            // "team"}} yields only (A, A) and (B, A).
            for (String lsLeaderboardId : leaderboard.keySet()) {
                loParticipant = new Participant();
                loParticipant.setId(lsLeaderboardId);
                loParticipant.setOwnerId(lsLeaderboardId);
                //Add a new set of participant Team
                allParticipants.add(loParticipant);

                loProfileIds = leaderboard.get(lsLeaderboardId).keySet();

                if (loProfileIds != null && !loProfileIds.isEmpty()) {
                    for (String lsProfileId : loProfileIds) {
                        lbFound = false;
                        //Let's check if it's already in the list
                        for (Participant item : allParticipants) {
                            // The duplicate check compares ids only, so a profile listed under two
                            // owners keeps whichever owner's map is walked first.
                            if (item.getId().equals(lsProfileId))
                                lbFound = true;
                        }
                        // "team" is the reserved inner key for the group's own entry, not a
                        // profile, so it never becomes a participant or a profile to load.
                        if (!lbFound && !lsProfileId.equals("team")) {
                            loParticipant = new Participant();
                            loParticipant.setId(lsProfileId);
                            loParticipant.setOwnerId(lsLeaderboardId);
                            allParticipants.add(loParticipant);
                            loLoadProfileIds.add(lsProfileId);
                        }
                    }
                }
            }
        }
        //now let's load the profiles
        loProfilesCache.getProfiles(loLoadProfileIds, (profiles) -> {
            // Do nothing, just skip
        });
    }


    /**
     * Keeps participants whose owner is the signed-in user, both the user's own main entry and the
     * entries the user added; with nobody signed in, currentUserId returns null and the result is
     * empty.
     */
    @Exclude
    public Set<Participant> getMyParticipants() {

        Set<Participant> loOnlyMyParticipants = new TreeSet<>();
        //get only my first level participants, these are the ones who owner is me
        for (Participant item : allParticipants) {
            if (item.getOwnerId().equals(currentUserId())) {
                loOnlyMyParticipants.add(item);
            }
        }

        return loOnlyMyParticipants;
    }

    @Exclude
    public Set<Participant> getMyChildParticipants() {

        Set<Participant> loOnlyMyParticipants = new TreeSet<>();
        //get only my child participants, these are the ones who owner is me but id different from owner
        //this is the case of children owner by me
        for (Participant item : allParticipants) {
            // currentUserId is re-read for each item; with user u1, (k2, u1) is kept and (u1, u1)
            // is dropped.
            if (item.getOwnerId().equals(currentUserId()) && !item.getOwnerId().equals(item.getId())) {
                loOnlyMyParticipants.add(item);
            }
        }

        return loOnlyMyParticipants;
    }

    /*
     * Get all players that are the main team e.g. are not children of someone, its the leaderboard key of the pair
     * */
    @Exclude
    public Set<Participant> getMainParticipants() {

        Set<Participant> loMainParticipant = new TreeSet<>();
        //get any participant that matches ownerId==id
        for (Participant item : allParticipants) {
            // These are the entries updateParticipants creates from the outer leaderboard keys.
            if (item.getOwnerId().equals(item.getId())) {
                loMainParticipant.add(item);
            }
        }
        return loMainParticipant;
    }

    /*
     * Get all players that are in the team because someone had to add them
     * */
    @Exclude
    public Set<Participant> getChildParticipants() {

        Set<Participant> loChildParticipants = new TreeSet<>();
        //get any participant whose ownerId differs from its id
        for (Participant item : allParticipants) {
            // The complement of getMainParticipants over the same set: these are the inner-key
            // entries owned by another id.
            if (!item.getOwnerId().equals(item.getId())) {
                loChildParticipants.add(item);
            }
        }
        return loChildParticipants;
    }

    /**
     * Same owner filter as getMyParticipants, but against a given id; a null asUserId matches
     * nothing, because equals(null) is false.
     */
    @Exclude
    public Set<Participant> getParticipantsFor(String asUserId) {

        Set<Participant> loOnlyMyParticipants = new TreeSet<>();
        for (Participant item : allParticipants) {
            if (item.getOwnerId().equals(asUserId)) {
                loOnlyMyParticipants.add(item);
            }
        }

        return loOnlyMyParticipants;
    }

    /**
     * True when the given id belongs to a participant owned by the signed-in user, including that
     * user's own main entry.
     */
    public boolean isMyTeam(String id) {
        Set<Participant> loOnlyMyParticipants = getMyParticipants();
        for (Participant item : loOnlyMyParticipants
        ) {
            if (item.getId().equals(id)) return true;
        }
        return false;
    }

    /**
     * Collects values through chained setters that each return the builder; the
     * ScorecardBase(ScorecardBaseBuilder) constructor reads its fields directly.
     */
    public static class ScorecardBaseBuilder {

        protected String id;
        protected String uid;
        protected String cid;
        protected String course;
        private String userStoryId;
        protected Integer holesCount;
        protected Integer holesPart;
        protected Integer startingHole;
        protected Integer handicap_percentage;
        protected String tee;
        /**
         * Enums are kept as such here and turned into integer codes only in the ScorecardBase
         * constructor; type has no default and must be set.
         */
        protected ScorecardType type;
        protected MatchPlayGameHandicap matchplayHandicapPercent;
        /**
         * Public, unlike the other fields, so it can be set directly as well as through
         * formatType(...).
         */
        public MatchplayFormat formatType;
        protected Integer teamPlay;
        protected Boolean proAm;
        protected Boolean goLive;
        private Map<String, Map<String, Leaderboard>> leaderboard;


        private ArrayList<MatchPlayTeam> matchPlayTeam;
        private ArrayList<StableFordTeam> stableFordTeams;

        public String getTee() {
            return this.tee;
        }

        public ScorecardBaseBuilder matchPlayTeam(ArrayList<MatchPlayTeam> matchPlayTeam) {
            this.matchPlayTeam = matchPlayTeam;
            return this;
        }

        public ScorecardBaseBuilder stableFordTeams(ArrayList<StableFordTeam> stableFordTeams) {
            this.stableFordTeams = stableFordTeams;
            return this;
        }

        public ScorecardBaseBuilder id(String val) {
            this.id = val;
            return this;
        }

        public ScorecardBaseBuilder uid(String val) {
            this.uid = val;
            return this;
        }

        public ScorecardBaseBuilder cid(String val) {
            this.cid = val;
            return this;
        }

        public ScorecardBaseBuilder course(String val) {
            this.course = val;
            return this;
        }

        public ScorecardBaseBuilder userStoryId(String userStoryId) {
            this.userStoryId = userStoryId;
            return this;
        }

        public ScorecardBaseBuilder holesCount(Integer val) {
            this.holesCount = val;
            return this;
        }

        public ScorecardBaseBuilder holesPart(Integer val) {
            this.holesPart = val;
            return this;
        }

        public ScorecardBaseBuilder startingHole(Integer val) {
            this.startingHole = val;
            return this;
        }

        public ScorecardBaseBuilder handicap_percentage(Integer val) {
            this.handicap_percentage = val;
            return this;
        }

        public ScorecardBaseBuilder tee(String val) {
            this.tee = val;
            return this;
        }

        public ScorecardBaseBuilder type(ScorecardType val) {
            this.type = val;
            return this;
        }

        public ScorecardBaseBuilder teamPlay(Integer val) {
            this.teamPlay = val;
            return this;
        }

        public ScorecardBaseBuilder proAm(Boolean val) {
            this.proAm = val;
            return this;
        }

        public ScorecardBaseBuilder goLive(Boolean val) {
            this.goLive = val;
            return this;
        }

        public ScorecardBaseBuilder leaderboard(Map<String, Map<String, Leaderboard>> val) {
            this.leaderboard = val;
            return this;
        }

        public ScorecardBaseBuilder formatType(MatchplayFormat val) {
            this.formatType = val;
            return this;
        }

        public ScorecardBaseBuilder matchplayHandicapPercent(MatchPlayGameHandicap val) {
            this.matchplayHandicapPercent = val;
            return this;
        }
    }

    public enum TeamPlayType {
        SOLO(0),
        TEAM_NO_PRO_AM(1),
        TEAM_PRO_AM(2);

        private long teamPlayType;

        TeamPlayType(long value) {
            this.teamPlayType = value;
        }

        /**
         * Any nonzero value counts as team play, and only then does isProAm choose between the two
         * team kinds: (0, true) gives SOLO and (2, false) gives TEAM_NO_PRO_AM, so the value alone
         * never selects the pro-am kind.
         */
        public static TeamPlayType getTeamPlayType(long value, boolean isProAm) {
            if (value == 0) {
                return SOLO;
            } else {
                if (isProAm)
                    return TEAM_PRO_AM;
                else
                    return TEAM_NO_PRO_AM;
            }
        }

        public long getValue() {
            return teamPlayType;
        }

    }

    /**
     * Subclass rule deciding which Leaderboard entries the getAllParticipant readers return.
     */
    abstract boolean isLeaderboardValid(Leaderboard leaderboard);

    /**
     * Groups players under their team. For each outer entry, the "team" sub-entry becomes the map
     * key, and the qualifying player entries, sorted by ScorecardUtil for this scorecard's type,
     * become its value. A player qualifies when its key equals the outer key or is not itself an
     * outer key, so an inner entry naming another team is left out.
     */
    @Exclude
    public Map<Leaderboard, List<Leaderboard>> getTeamLeaderboards(Boolean allPros) {
        Map<Leaderboard, List<Leaderboard>> leaderboards = new HashMap<>();
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();
        if (leaderboard != null && !leaderboard.isEmpty()) {
            if (leaderboard.size() > 0) {
                for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboard.entrySet()) {

                    Leaderboard mainLeaderboard = null;
                    List<Leaderboard> leaderboardList = new ArrayList<>();
                    // Counts all inner entries, "team" included; for example, the entries "team",
                    // "u1" and "k2" give 3, so the team and each player are told 2.
                    Integer totalParticipant = 0;

                    for (Map.Entry<String, Leaderboard> subEntry1 : entry.getValue().entrySet()) {
                        totalParticipant++;
                    }
                    for (Map.Entry<String, Leaderboard> subEntry : entry.getValue().entrySet()) {
                        String key = subEntry.getKey();
                        Leaderboard value = subEntry.getValue();
                        if (key.equals("team")) {
                            mainLeaderboard = value;
                            // The team's Participant, already created by getLeaderboard, gets the
                            // outer key as both id and owner, so the team reads as a main
                            // participant.
                            mainLeaderboard.getParticipant().setId(entry.getKey());
                            mainLeaderboard.getParticipant().setOwnerId(entry.getKey());
                            // Every inner entry except "team" itself, the same total the players
                            // get.
                            mainLeaderboard.setTotalParticipant(totalParticipant - 1);
                        } else if (entry.getKey().equals(key) || !leaderboard.keySet().contains(key)) {
                            subEntry.getValue().getParticipant().setId(subEntry.getKey());
                            subEntry.getValue().getParticipant().setOwnerId(entry.getKey());
                            value.setTotalParticipant(totalParticipant - 1);
                            leaderboardList.add(value);
                            // The result is discarded and any exception is ignored, so a player
                            // whose netto sum fails still stays in the list.
                            try {
                                value.getNettoSum();
                            } catch (Exception e) {

                            }
                        }

                    }
                    // Sorts each team's list in place before it is stored under that team's entry.
                    ScorecardUtil.sortLeaderboardListByScore(leaderboardList, type);
                    leaderboards.put(mainLeaderboard, leaderboardList);
                }
            }

        }
        return leaderboards;
    }

    /**
     * Flattens every team's players into one list. It uses the same key rule as
     * getTeamLeaderboards, drops "team" entries and those isLeaderboardValid rejects, and skips an
     * item already present by equals; the order follows map iteration, with no sorting.
     */
    @Exclude
    public List<Leaderboard> getAllParticipantLeaderboard() {
        List<Leaderboard> list = new ArrayList<>();
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();
        if (leaderboard != null && !leaderboard.isEmpty()) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboard.entrySet()) {
                if (leaderboard.get(entry.getKey()) != null) {
                    for (String key : leaderboard.get(entry.getKey()).keySet()) {
                        Leaderboard item = leaderboard.get(entry.getKey()).get(key);

                        // With outer keys "A" and "B", entries under "A" behave as follows: key
                        // "A" passes, a key "k1" that is no outer key passes, key "B" is skipped
                        // because it names another outer entry, and "team" is always skipped.
                        if (((entry.getKey().equals(key) || !leaderboard.keySet().contains(key)) && !key.equals("team")) && isLeaderboardValid(item)) {
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setId(key);
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setOwnerId(entry.getKey());

                            if (!list.contains(item)) {
                                list.add(item);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same selection as getAllParticipantLeaderboard but without the contains check, so an equal
     * item reached twice is listed twice.
     */
    @Exclude
    public List<Leaderboard> getAllParticipantMultiRoundLeaderboard() {
        List<Leaderboard> list = new ArrayList<>();
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();
        if (leaderboard != null && !leaderboard.isEmpty()) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboard.entrySet()) {
                if (leaderboard.get(entry.getKey()) != null) {
                    for (String key : leaderboard.get(entry.getKey()).keySet()) {
                        Leaderboard item = leaderboard.get(entry.getKey()).get(key);
                        if (((entry.getKey().equals(key) || !leaderboard.keySet().contains(key)) && !key.equals("team")) && isLeaderboardValid(item)) {
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setId(key);
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setOwnerId(entry.getKey());
                            list.add(item);
                        }
                    }
                }
            }
        }
        return list;
    }

    //list of all Players
    @Exclude
    public List<Leaderboard> getAllParticipantLeaderBoardNew() {
        // Widest selection of the readers: every inner entry that passes isLeaderboardValid,
        // including "team" entries and keys that name other outer entries, with no duplicate
        // check.
        List<Leaderboard> list = new ArrayList<>();
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();
        if (leaderboard != null && !leaderboard.isEmpty()) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboard.entrySet()) {
                if (leaderboard.get(entry.getKey()) != null) {
                    for (String key : leaderboard.get(entry.getKey()).keySet()) {
                        Leaderboard item = leaderboard.get(entry.getKey()).get(key);
                        if (isLeaderboardValid(item)) {
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setId(key);
                            leaderboard.get(entry.getKey()).get(key).getParticipant().setOwnerId(entry.getKey());
                            list.add(item);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Asks ProfilesCache for the profiles behind each outer entry's inner keys and adds each pro's
     * Leaderboard to one list shared across all entries. A profile counts as pro when it is a
     * USER-type ProfileUser with getIsPro true, or a ProfileManual with getIsPro true; its
     * Participant gets the profile id as both id and owner. The callback may run once per cache
     * answer, each time with everything gathered so far.
     */
    @Exclude
    public void getProLeaderboard(Context context, Callback callback) {
        ProfilesCache profilesCache = ProfilesCache.getInstance(context);
        Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboard();
        List<Leaderboard> proLeaderhboardList = new ArrayList<>();
        if (leaderboard != null && leaderboard.size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : leaderboard.entrySet()) {
                // Copied into a TreeSet, so removing "team" leaves the stored map's key set
                // untouched; the copy is also the membership test inside the callback.
                SortedSet<String> profileIds = new TreeSet<>(entry.getValue().keySet());
                profileIds.remove("team");
                profilesCache.getProfiles(profileIds, profile -> {
                    for (Profile item : profile) {
                        if (item.getType() == ProfileType.USER.getValue() && ((ProfileUser) item).getIsPro() && profileIds.contains(item.getId())) {
                            Leaderboard item1 = leaderboard.get(entry.getKey()).get(item.getId());
                            item1.getParticipant().setId(item.getId());
                            item1.getParticipant().setOwnerId(item.getId());
                            proLeaderhboardList.add(item1);
                        } else if (item instanceof ProfileManual && profileIds.contains(item.getId()) && ((ProfileManual) item).getIsPro()) {
                            Leaderboard item1 = leaderboard.get(entry.getKey()).get(item.getId());
                            item1.getParticipant().setId(item.getId());
                            item1.getParticipant().setOwnerId(item.getId());
                            proLeaderhboardList.add(item1);
                        }
                    }
                    // The outer map is non-empty here, so a list as long as the map is also
                    // non-empty; the test therefore passes exactly when at least one pro has been
                    // added across the answers so far.
                    if (proLeaderhboardList.size() == leaderboard.size() || proLeaderhboardList.size() > 0) {
                        callback.onGetProTeamLeaderboard(proLeaderhboardList);
                    }

                });
            }
        }
    }

    public interface Callback {
        void onGetProTeamLeaderboard(List<Leaderboard> leaderboardList);
    }

    /**
     * Case-insensitive substring match after trimming both sides, so the search " open " matches
     * the name "Spring OPEN Cup". A Scorecard is matched by name only when isTournament is false,
     * and a Tournament by event name only when it is true; any other pairing gives false.
     */
    public boolean isSearchFind(String eventNameSearch, boolean isTournament) {
        if (this instanceof Scorecard && !isTournament) {
            return ((Scorecard) this).getName().trim().toLowerCase().contains(eventNameSearch.trim().toLowerCase());
        } else if (this instanceof Tournament && isTournament) {
            return ((Tournament) this).getEventName().trim().toLowerCase().contains(eventNameSearch.trim().toLowerCase());
        }else {
            return false;
        }
    }

    public Boolean getisMatchStrokePlay() {
        return isMatchStrokePlay;
    }

    /**
     * Writes the same field that getisMatchStrokePlay returns; the field has no builder
     * counterpart, so this setter is the only way to fill it besides the mapper.
     */
    public void setStrokePlay(Boolean isMatchStrokePlay){
        this.isMatchStrokePlay = isMatchStrokePlay;
    }
}
