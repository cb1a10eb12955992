/*
 * Holds a group's start hole, name, time and two maps from ids to flags, with Gson mapping each
 * field to the JSON key of the same name. As a Parcelable it carries only hole, name and time;
 * teams and players are not written, so a copy rebuilt from a parcel has both maps null.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TournamentGroups implements Parcelable {

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor below.
     */
    public static final Creator<TournamentGroups> CREATOR = new Creator<TournamentGroups>() {
        @Override
        public TournamentGroups createFromParcel(Parcel in) {
            return new TournamentGroups(in);
        }

        @Override
        public TournamentGroups[] newArray(int size) {
            return new TournamentGroups[size];
        }
    };
    @SerializedName("teams")
    @Expose
    private Map<String, Boolean> teams;
    @SerializedName("hole")
    @Expose
    private Integer hole;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("players")
    @Expose
    private Map<String, Boolean> players;

    /**
     * Reads in the order writeToParcel writes: a presence byte for hole, with 0 meaning null, then
     * the int if present, then name and time; any change on one side needs the same change on the
     * other.
     */
    protected TournamentGroups(Parcel in) {
        if (in.readByte() == 0) {
            hole = null;
        } else {
            hole = in.readInt();
        }
        name = in.readString();
        time = in.readString();
    }

    public TournamentGroups() {
    }

    public Integer getHole() {
        return hole;
    }

    public void setHole(Integer hole) {
        this.hole = hole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: hole 10 writes byte 1 and then 10, while a null hole writes only byte 0.
        if (hole == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hole);
        }
        dest.writeString(name);
        dest.writeString(time);
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, Boolean> players) {
        this.players = players;
    }

    public Map<String, Boolean> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, Boolean> teams) {
        this.teams = teams;
    }
}
