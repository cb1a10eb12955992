/*
 * Holds a player's id, owner id and handicap figures, and can be written to an Android Parcel or
 * through Java serialization. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, with a presence byte before each nullable float. compareTo and
 * hashValue both key on the id plus ownerId pair.
 */
package com.pelvovik.golfHubber.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Participant implements Comparable<Participant>, Parcelable, Serializable {

    private String id;
    private Float handicap;
    private Float handicapOriginal;
    private Float tournamentHandicap;
    private String ownerId;
    public Participant() {
    }

    /**
     * Reads id, two flagged floats, then ownerId; a flag byte of 0 means the float was null and no
     * float value follows it.
     */
    protected Participant(Parcel in) {
        id = in.readString();
        if (in.readByte() == 0) {
            handicap = null;
        } else {
            handicap = in.readFloat();
        }
        if (in.readByte() == 0) {
            handicapOriginal = null;
        } else {
            handicapOriginal = in.readFloat();
        }
        ownerId = in.readString();
    }

    public Float getHandicapOriginal() {
        return handicapOriginal;
    }

    public void setHandicapOriginal(Float handicapOriginal) {
        this.handicapOriginal = handicapOriginal;
    }

    /**
     * Falls back to the plain handicap when no tournament handicap was set, so it returns null
     * only when both are null.
     */
    public Float getTournamentHandicap() {
        return tournamentHandicap != null ? tournamentHandicap : handicap;

    }

    public void setTournamentHandicap(Float tournamentHandicap) {
        this.tournamentHandicap = tournamentHandicap;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Float getHandicap() {
        return handicap;
    }

    public void setHandicap(Float handicap) {
        this.handicap = handicap;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Joins id and ownerId and parses the result as a decimal int, whose hashCode is the int
     * itself, e.g. "12" and "34" give 1234. Integer.valueOf throws NumberFormatException unless
     * the joined text is a decimal integer within int range.
     */
    public Integer hashValue() {
        StringBuilder builder = new StringBuilder(id);
        builder.append(ownerId);
        return Integer.valueOf(builder.toString()).hashCode();
    }


    /**
     * Orders by id, then by ownerId. Returns 0 only when both id and ownerId are equal.
     */
    @Override
    public int compareTo(Participant another) {
        // Throws NullPointerException if either id is null, and likewise for ownerId when the ids
        // tie.
        int result = id.compareTo(another.id);
        return result != 0 ? result : ownerId.compareTo(another.ownerId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        if (handicap == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(handicap);
        }
        if (handicapOriginal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(handicapOriginal);
        }
        dest.writeString(ownerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };
}
