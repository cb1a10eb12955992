/*
 * Describes a tournament event and how the current user takes part in it, and extends
 * ScorecardBase, which supplies cid and teamPlay. Fields marked with Firebase's Exclude hold
 * client-side state such as participation status, the profile club and display flags, and are kept
 * out of database mapping. getTournamentStatus and isActive compare the current time from
 * DateTimeUtils with startDate and endDate, and the status method also uses the participation
 * status. The class is Parcelable: writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and fields outside that list come back at their defaults.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.Map;

public class Tournament extends ScorecardBase implements Parcelable {
    private String offerId;
    private String clubName;
    private String offerOwnerId;
    private Map<String, Double> matchplayEnteries;
    private int code;
    private String roundName;
    private String multiRoundId;
    private Integer mapWithEvent;
    @Exclude
    private int tournamentCountNumber;
    private Boolean isGroupCreated;

    @Exclude
    private int totalTournamentCount = 0;
    @Exclude
    boolean isFollowing = false;

    private String eventName;

    /**
     * This no-argument constructor lets Firebase build an instance before filling its fields
     * through the setters.
     */
    public Tournament() {
        totalTournamentCount = 0;
        tournamentCountNumber = 0;

    }

    public Tournament(String cid, Long endDate, Long startDate, String eventName1, String eventImageUri, String info, String image,
                      Boolean isClosed, int code, Boolean isCreatedFromAdmin, Boolean goLive,String nameHomeTeam, String nameVisitTeam, Boolean isDelete) {
        this.cid = cid;
        this.endDate = endDate;
        this.startDate = startDate;
        this.eventName = eventName1;
        this.isCreatedFromAdmin = isCreatedFromAdmin;
        this.goLive = goLive;
        this.image = eventImageUri;
        this.info = info;
        this.leftTeamName = nameHomeTeam;
        this.rightTeamName = nameVisitTeam;
        this.isDelete = isDelete;
        this.image = image;
        this.isClosed = isClosed;
        this.code = code;
    }

    private Boolean isDelete;

    public Boolean getDelete() {
        // A missing delete flag is treated as not deleted. writeToParcel uses this getter, so a
        // null value becomes false after a parcel round trip.
        return isDelete == null ? false : isDelete;
    }

    public void setDelete(Boolean delete) {
        isDelete = delete;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    @Exclude
    private boolean isOpened = false;

    //region Getters & Setters
    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public Integer getMapWithEvent() {
        return mapWithEvent;
    }

    public void setMapWithEvent(Integer mapWithEvent) {
        this.mapWithEvent = mapWithEvent;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferOwnerId() {
        return offerOwnerId;
    }

    public void setOfferOwnerId(String offerOwnerId) {
        this.offerOwnerId = offerOwnerId;
    }

    public Map<String, Double> getMatchplayEnteries() {
        return matchplayEnteries;
    }

    public void setMatchplayEnteries(Map<String, Double> matchplayEnteries) {
        this.matchplayEnteries = matchplayEnteries;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getMultiRoundId() {
        return multiRoundId;
    }

    public void setMultiRoundId(String multiRoundId) {
        this.multiRoundId = multiRoundId;
    }

    public int getTournamentCountNumber() {
        return tournamentCountNumber;
    }

    public void setTournamentCountNumber(int tournamentCountNumber) {
        this.tournamentCountNumber = tournamentCountNumber;
    }

    public Boolean getGroupCreated() {
        return isGroupCreated;
    }

    public void setGroupCreated(Boolean groupCreated) {
        isGroupCreated = groupCreated;
    }

    @Override
    boolean isLeaderboardValid(Leaderboard leaderboard) {
        // The leaderboard stays valid until the end time has passed, and after that only if the
        // leaderboard reports it has finished. A null endDate fails when it is unboxed.
        return DateTimeUtils.getCurrentTimeFirebaseFormat() < this.endDate
                || leaderboard.getFinished();
    }

    public TournamentStatus getTournamentStatus() {
        long currentTime = DateTimeUtils.getCurrentTimeFirebaseFormatNew();
        // The order of these checks sets priority. A closed tournament the user has not joined
        // reports CLOSED even after it ends. A null participation status never matches CLOSED,
        // GOING or PENDING.
        if (Boolean.TRUE.equals(isClosed) && mParticipationStatus == ParticipationStatus.NOT_JOINED) {
            return TournamentStatus.CLOSED;
        } else if (DateTimeUtils.getCurrentTimeFirebaseFormatNew() > this.endDate) {
            return TournamentStatus.FINISHED;
        } else if (mParticipationStatus == ParticipationStatus.GOING) {
            return TournamentStatus.USER_ALREADY_STARTED;
        } else if (DateTimeUtils.getCurrentTimeFirebaseFormatNew() < this.endDate
                && DateTimeUtils.getCurrentTimeFirebaseFormatNew() >= this.startDate - 60 * 60) {
            return TournamentStatus.ACTIVE_FOR_START;
        } else if (mParticipationStatus == ParticipationStatus.JOINED
                && DateTimeUtils.getCurrentTimeFirebaseFormatNew() < this.startDate - 60 * 60 * 24) {
            return TournamentStatus.PENDING;
        } else {
            return TournamentStatus.ACTIVE_FOR_SIGNUP;
        }
    }
    //endregion

    public enum TournamentStatus {
        FINISHED(0l),
        CLOSED(1l),
        USER_ALREADY_STARTED(2l),
        ACTIVE_FOR_START(3l),
        PENDING(4l),
        ACTIVE_FOR_SIGNUP(5l);

        private long status;

        TournamentStatus(long status) {
            this.status = status;
        }

        /**
         * Searches the constants in turn and returns null for a value that no constant uses.
         */
        public static TournamentStatus getStatus(long value) {
            for (TournamentStatus status : TournamentStatus.values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }
            return null;
        }

        public long getValue() {
            return status;
        }
    }


    private Boolean goLive;
    private Integer playerPerTeam;

    @Override
    public Boolean getGoLive() {
        // A null goLive reads as false, so writeToParcel can convert it to a byte without a null
        // check.
        return goLive == null ? false : goLive;
    }

    @Override
    public void setGoLive(Boolean goLive) {
        this.goLive = goLive;
    }

    public Integer getPlayerPerTeam() {
        return playerPerTeam;
    }

    public void setPlayerPerTeam(Integer playerPerTeam) {
        this.playerPerTeam = playerPerTeam;
    }

    private Integer organizerType;

    public Integer getOrganizerType() {
        return organizerType;
    }

    public void setOrganizerType(Integer organizerType) {
        this.organizerType = organizerType;
    }

    private Long endDate;
    private Long startDate;
    @Exclude
    private ProfileClub mProfileClub;

    private Boolean isClosed;
    private Integer slopeRating;



    private Boolean isCreatedFromAdmin;
    private String info;
    private String image;
    private String leftTeamName;
    private String rightTeamName;
    private Boolean isLast3ScoreHide;
    private int scoreTeamPlay = 1;
    @Exclude
    private ParticipationStatus mParticipationStatus;
    private int proGameType;
    @Exclude
    private boolean isFixtureShow = true;


    //region Getters & Setters
    @Exclude
    public ProfileClub getmProfileClub() {
        return mProfileClub;
    }

    @Exclude
    public void setmProfileClub(ProfileClub mProfileClub) {
        this.mProfileClub = mProfileClub;
    }

    @Exclude
    public int getTotalTournamentCount() {
        return totalTournamentCount;
    }

    @Exclude
    public void setTotalTournamentCount(int totalTournamentCount) {
        this.totalTournamentCount = totalTournamentCount;
    }

    public int getProGameType() {
        return proGameType;
    }

    public void setProGameType(int game_type) {
        this.proGameType = game_type;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Boolean getIsCreatedFromAdmin() {
        // A null stored value reads as false.
        return isCreatedFromAdmin != null && isCreatedFromAdmin;
    }

    public void setIsCreatedFromAdmin(Boolean createdFromAdmin) {
        isCreatedFromAdmin = createdFromAdmin;
    }

    public Boolean getIsLast3ScoreHide() {
        // A null stored value reads as false.
        return isLast3ScoreHide != null && isLast3ScoreHide;
    }

    public void setIsLast3ScoreHide(Boolean last3ScoreHide) {
        isLast3ScoreHide = last3ScoreHide;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getScoreTeamPlay() {
        return scoreTeamPlay;
    }

    public void setScoreTeamPlay(int scoreTeamPlay) {
        this.scoreTeamPlay = scoreTeamPlay;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean clubMemTournament) {
        isClosed = clubMemTournament;
    }

    public boolean isFixtureShow() {
        return isFixtureShow;
    }

    public void setFixtureShow(boolean fixtureShow) {
        isFixtureShow = fixtureShow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public String getLeftTeamName() {
        return leftTeamName;
    }

    public void setLeftTeamName(String leftTeamName) {
        this.leftTeamName = leftTeamName;
    }

    public String getRightTeamName() {
        return rightTeamName;
    }

    public void setRightTeamName(String rightTeamName) {
        this.rightTeamName = rightTeamName;
    }

    public Integer getSlopeRating() {
        // If no slope rating was stored, this returns Constants.SLOPE_DEFAULT_RATING, so it never
        // returns null even when the field is null.
        return slopeRating == null ? Constants.SLOPE_DEFAULT_RATING : slopeRating;
    }

    public void setSlopeRating(Integer slopeRating) {
        this.slopeRating = slopeRating;
    }
    //endregion

    @Exclude
    public ParticipationStatus getUserParticipationStatus() {
        return mParticipationStatus;
    }

    @Exclude
    public void setUserParticipationStatus(Long status) {
        // The Long is unboxed, so passing null throws. A number no constant uses leaves the status
        // null, and getTournamentStatus then skips every branch that tests participation.
        mParticipationStatus = ParticipationStatus.getStatus(status);
    }

    public enum ParticipationStatus {
        NOT_JOINED(0l),
        JOINED(1l),
        GOING(2l),
        FOLLOWING(3L),
        FINAL_FOLLOWING(4l),
        NOT_FOLLOWING_CLUB(5l);

        private long status;

        ParticipationStatus(long status) {
            this.status = status;
        }

        /**
         * Returns null for an unknown value. writeToParcel relies on this: it writes -1 for a null
         * status, and -1 maps back to null here.
         */
        public static ParticipationStatus getStatus(long value) {
            for (ParticipationStatus status : ParticipationStatus.values()) {
                if (value == status.getValue()) {
                    return status;
                }
            }
            return null;
        }

        public long getValue() {
            return status;
        }
    }

    @Override
    public int hashCode() {
        // Combines only these ten fields using Guava. Changes to code, participation status,
        // goLive or the other fields do not alter the hash.
        return Objects.hashCode(cid,
                endDate,
                startDate,
                eventName,
                info,
                image,
                isClosed,
                isCreatedFromAdmin,
                leftTeamName,
                rightTeamName);
    }

    /* Parcelable */
    protected Tournament(Parcel param) {
        // Reads values in exactly the order writeToParcel writes them, and any mismatch shifts
        // every later value. isDelete, isCreatedFromAdmin and goLive come back as true or false,
        // because they were written from their null-safe getters. isClosed, the two dates,
        // playerPerTeam and organizerType are written with writeValue, so a null survives.
        // offerId, clubName, matchplayEnteries, roundName, multiRoundId, slopeRating and the other
        // fields not listed here return at their field defaults.
        cid = param.readString();
        endDate = (Long) param.readValue(Long.class.getClassLoader());
        startDate = (Long) param.readValue(Long.class.getClassLoader());
        eventName = param.readString();
        info = param.readString();
        leftTeamName = param.readString();
        rightTeamName = param.readString();
        isDelete = param.readByte() != 0;
        image = param.readString();
        isClosed = (Boolean) param.readValue(Boolean.class.getClassLoader());
        code = param.readInt();
        // A stored -1 for no status matches no constant, so the status is restored as null.
        mParticipationStatus = ParticipationStatus.getStatus(param.readLong());
        isFollowing = param.readByte() != 0;
        isCreatedFromAdmin = param.readByte() != 0;
        goLive = param.readByte() != 0;
        isFixtureShow = param.readByte() != 0;
        mProfileClub = (ProfileClub) param.readValue(ProfileClub.class.getClassLoader());
        proGameType = param.readInt();
        scoreTeamPlay = param.readInt();

        playerPerTeam = (Integer) param.readValue(Integer.class.getClassLoader());
        organizerType = (Integer) param.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeValue(endDate);
        dest.writeValue(startDate);
        dest.writeString(eventName);
        dest.writeString(info);
        dest.writeString(leftTeamName);
        dest.writeString(rightTeamName);
        dest.writeByte((byte) (getDelete() ? 1 : 0));
        dest.writeString(image);
        dest.writeValue(isClosed);
        dest.writeInt(code);
        // -1 stands in for a null status because writeLong cannot write null, and
        // ParticipationStatus.getStatus turns it back into null when reading.
        dest.writeLong(mParticipationStatus == null ? -1L : mParticipationStatus.getValue());
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        dest.writeByte((byte) (getIsCreatedFromAdmin() ? 1 : 0));
        dest.writeByte((byte) (getGoLive() ? 1 : 0));
        dest.writeByte((byte) (isFixtureShow ? 1 : 0));
        // writeValue requires ProfileClub to be a type Parcel can write, such as a Parcelable or
        // Serializable; otherwise writing fails at runtime.
        dest.writeValue(mProfileClub);
        dest.writeInt(proGameType);
        dest.writeInt(scoreTeamPlay);
        dest.writeValue(playerPerTeam);
        dest.writeValue(organizerType);
    }

    /**
     * Android uses this Creator to rebuild instances from a Parcel through the protected
     * constructor, and to allocate arrays of the type.
     */
    public static final Creator<Tournament> CREATOR = new Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel in) {
            return new Tournament(in);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };

    public boolean isActive() {
        long currentTime = DateTimeUtils.getCurrentTimeFirebaseFormatNew();
        // Both ends are inclusive. With startDate 100 and endDate 200, the tournament is active at
        // times 100 through 200 and at no other time. A null date fails when unboxed.
        return (currentTime >= this.startDate && currentTime <= this.endDate);
    }


    // defaults an unset teamPlay to 0
    @Override
    public Integer getTeamPlay() {
        // The default is written back into the inherited field, so later direct reads of teamPlay
        // also see 0.
        if (teamPlay == null) {
            teamPlay = 0;
        }
        return teamPlay;
    }

    public boolean checkDataAvailable(String filter) {
        // Does a case-insensitive substring match after trimming both the event name and the
        // filter, so the filter "Open" matches " spring open ". A null event name or a null filter
        // throws.
        if (getEventName().toLowerCase().trim().contains(filter.toLowerCase().trim())) {
            return true;
        }
        return false;
    }
}
