/*
 * Holds one scorecard's details, players, handicaps and live/stats flags, and can be serialized.
 * It is built either empty through the no-argument constructor or from a ScorecardBuilder, whose
 * values are copied field by field. Several getters replace a stored null with a default, so
 * callers never see null for date, goLive or slope rating.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.utils.Constants;

import java.io.Serializable;
import java.util.Map;

/**
 * Object representation of scorecard.
 */
@SuppressWarnings("unused")
public class Scorecard extends ScorecardBase implements Serializable {

    /**
     * Read once, when the class is first loaded; null if no user is signed in by then. The
     * value is not refreshed if the signed-in user changes later.
     */
    private static String mUserId = FirebaseAuth.getInstance().getCurrentUser() == null
            ? null : FirebaseAuth.getInstance().getCurrentUser().getUid();

    // Scorecard information.
    private String name;
    /**
     * Stored as given and may be null; getDate reports a null date as 0.
     */
    private Long date;
    private Integer startingHole;

    // Players information.
    private Map<String, Float> handicaps;
    private Map<String, Float> handicapsOriginal;
    private Map<String, Boolean> players;
    private Map<String, ProfileManual> manual_players;

    // Scorecard status - whether stats will be entered for this scorecard since enabled by default.
    private Boolean enterStats = true;

    // Scorecard status - whether scores are live since disabled by default.
    private Boolean goLive = false;

    private String clubName;
    private Integer slopeRating;

    /**
     * Leaves every field null except enterStats (true) and goLive (false).
     */
    public Scorecard() {}

    public Scorecard(ScorecardBuilder builder) {

        // Runs the base constructor first; the assignments below then set the base fields such as
        // id, uid and course directly from the builder.
        super(builder);

        id = builder.id;
        uid = builder.uid;
        cid = builder.cid;
        course = builder.course;
        holesCount = builder.holesCount;
        holesPart = builder.holesPart;
        tee = builder.tee;
        // Stores the value from builder.type.getValue(), so the builder must have a non-null type
        // or this line throws a NullPointerException.
        type = builder.type.getValue();
        teamPlay = builder.teamPlay;
        proAm = builder.proAm;
        name = builder.name;
        date = builder.date;
        // Copied from the builder's enterStatus, which defaults to true. Unlike this class's own
        // default, the builder's goLive has no default, so goLive is null here unless it was set.
        enterStats = builder.enterStatus;
        goLive = builder.goLive;
        startingHole = builder.startingHole;
        // The maps are assigned by reference, so the scorecard and the builder share the same map
        // instances.
        handicaps = builder.handicaps;
        handicapsOriginal = builder.handicapsOriginal;
        players = builder.players;
        manual_players = builder.manual_players;
        leaderboard = builder.leaderboard;
    }

    public String getName() {
        return name;
    }

    public Long getDate() {
        // For example, a scorecard built without date(...) reports 0L, not null.
        return null == date ? 0L : date;
    }

    public Boolean getEnterStats() {
        return enterStats;
    }

    /**
     * Despite the parameter name, this sets the stats-entry flag. A null passed here is stored and
     * returned unchanged by getEnterStats.
     */
    public void setEnterStats(final Boolean isGoLive) {
        this.enterStats = isGoLive;
    }

    @Override
    public Integer getStartingHole() {
        return startingHole;
    }

    /**
     * Takes a primitive int, so null cannot be stored through this setter, although the builder
     * can leave startingHole null.
     */
    public void setStartingHole(final int startingHole) {
        this.startingHole = startingHole;
    }

    public Map<String, Float> getHandicaps() {
        return handicaps;
    }

    public Map<String, Float> getHandicapsOriginal() {
        return handicapsOriginal;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public Map<String, ProfileManual> getManual_players() {
        return manual_players;
    }

    @Override
    public Boolean getGoLive() {
        // A null goLive, such as one left unset on the builder, is reported as false.
        return null == goLive ? false : goLive;
    }

    @Override
    public void setGoLive(final Boolean isGoLive) {
        this.goLive = isGoLive;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(final String clubName) {
        this.clubName = clubName;
    }

    public Integer getSlopeRating() {
        // A missing slope rating falls back to Constants.SLOPE_DEFAULT_RATING instead of returning
        // null.
        return null == slopeRating ? Constants.SLOPE_DEFAULT_RATING : slopeRating;
    }

    public void setSlopeRating(final Integer slopeRating) {
        this.slopeRating = slopeRating;
    }

    @Override
    boolean isLeaderboardValid(final Leaderboard leaderboard) {
        return true;
    }

    /**
     * Setter methods return this so that calls can be chained. The finished builder is passed to
     * the Scorecard(ScorecardBuilder) constructor.
     */
    @SuppressWarnings("unused")
    public static class ScorecardBuilder extends ScorecardBase.ScorecardBaseBuilder {

        // Scorecard information.
        private String name;
        private Long date;
        private Boolean enterStatus = true;
        private Boolean goLive;
        private Integer startingHole;

        // Players information.
        private Map<String, Float> handicaps;
        private Map<String, Float> handicapsOriginal;
        private Map<String, Boolean> players;
        private Map<String, ProfileManual> manual_players;

        // Leader board information.
        private Map<String, Map<String, Leaderboard>> leaderboard;

        public ScorecardBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public ScorecardBuilder date(final Long date) {
            this.date = date;
            return this;
        }

        public ScorecardBuilder enterStatus(final Boolean enterStatus) {
            this.enterStatus = enterStatus;
            return this;
        }

        @Override
        public ScorecardBuilder goLive(final Boolean isGoLive) {
            this.goLive = isGoLive;
            return this;
        }

        @Override
        public ScorecardBuilder startingHole(final Integer startingHole) {
            this.startingHole = startingHole;
            return this;
        }

        public ScorecardBuilder handicaps(final Map<String, Float> handicaps) {
            this.handicaps = handicaps;
            return this;
        }

        public ScorecardBuilder handicapsOriginal(final Map<String, Float> handicapsOriginal) {
            this.handicapsOriginal = handicapsOriginal;
            return this;
        }

        public ScorecardBuilder players(final Map<String, Boolean> players) {
            this.players = players;
            return this;
        }

        public ScorecardBuilder manual_players(final Map<String, ProfileManual> manual_players) {
            this.manual_players = manual_players;
            return this;
        }
    }
}
