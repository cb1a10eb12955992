/*
 * Records a mentioned profile as a username and a numeric profile type, passed between Android
 * components as a Parcelable. The uid travels in the parcel but is marked @Exclude, so it is kept
 * out of Firebase writes. The no-argument constructor defaults the type to the USER value.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.ProfileType;

public class Mentioned implements Parcelable {
    @Exclude
    private String uid;

    private String username;
    private long type;

    public Mentioned() {
        type = ProfileType.USER.getValue();
    }

    public Mentioned(String username, ProfileType type) {
        this.username = username;
        this.type = type.getValue();
    }

    /**
     * Reads uid, username and then type, the same order writeToParcel writes them.
     */
    protected Mentioned(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.type = in.readLong();
    }

    @Exclude
    public String getId() {
        return uid;
    }

    public void setId(String uid) {
        this.uid = uid;
    }


    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public void setType(long type) {
        this.type = type;
    }

    public long getType() {
        return type;
    }


    /**
     * Android requires this public static CREATOR to rebuild instances, and it hands each parcel
     * to the protected Parcel constructor.
     */
    public static final Creator<Mentioned> CREATOR = new Creator<Mentioned>() {
        @Override
        public Mentioned createFromParcel(Parcel in) {
            return new Mentioned(in);
        }

        @Override
        public Mentioned[] newArray(int size) {
            return new Mentioned[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null uid, which the reading side gets back as null.
        dest.writeString(uid);
        dest.writeString(this.username);
        dest.writeLong(this.type);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
