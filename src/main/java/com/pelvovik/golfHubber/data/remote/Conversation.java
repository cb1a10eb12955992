/*
 * Moves a chat's data two ways. The no-argument constructor and the getters and setters serve
 * database mapping, while the Parcel constructor and writeToParcel carry it between Android
 * components. The id is excluded from the stored fields and is set through setId or from a Parcel.
 * A Parcel round trip keeps every field but lastMessage, which comes back null.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;

import java.util.HashMap;

/**
 * A chat under chat/conversation/<id>. Each member's value in users is that member's mute flag,
 * and lastChecked holds the time each member last read it. Dates are in epoch seconds.
 */
public class Conversation implements Parcelable {

    /**
     * Lets Android rebuild a Conversation from a Parcel; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * Excluded from database reads and writes, yet still parceled.
     */
    @Exclude
    private String id;
    private String groupName;
    private String groupImage;
    private Long date;
    private HashMap<String, Boolean> users;
    private HashMap<String, Boolean> admins;
    private HashMap<String, Long> lastChecked;
    private Message lastMessage;

    /**
     * Database mapping needs this no-argument constructor; every field stays null until set.
     */
    public Conversation() {
    }

    /**
     * Reads in the order writeToParcel writes. lastMessage is not parceled.
     */
    protected Conversation(Parcel in) {
        id = in.readString();
        groupName = in.readString();
        groupImage = in.readString();
        // readValue and writeValue carry a type tag, so a null date survives the round trip, which
        // readLong would not allow.
        date = (Long) in.readValue(Long.class.getClassLoader());
        // The maps come back through Java serialization as HashMaps, and a null map that was
        // written stays null.
        users = (HashMap<String, Boolean>) in.readSerializable();
        admins = (HashMap<String, Boolean>) in.readSerializable();
        lastChecked = (HashMap<String, Long>) in.readSerializable();
    }

    @Exclude
    public String getId() {
        return id;
    }

    @Exclude
    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public HashMap<String, Boolean> getUsers() {
        return users;
    }

    public void setUsers(HashMap<String, Boolean> users) {
        this.users = users;
    }

    public HashMap<String, Boolean> getAdmins() {
        return admins;
    }

    public void setAdmins(HashMap<String, Boolean> admins) {
        this.admins = admins;
    }

    public HashMap<String, Long> getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(HashMap<String, Long> lastChecked) {
        this.lastChecked = lastChecked;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    /**
     * True when the member's value in users is false (members are written as true).
     */
    public boolean isMuted(String uid) {
        // users must be non-null here. With users {a: true, b: false}, isMuted("b") is true, while
        // isMuted("c") is false because a missing member gives null.
        Boolean muted = users.get(uid);
        return muted != null && !muted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match Conversation(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeString(groupImage);
        dest.writeValue(date);
        dest.writeSerializable(users);
        dest.writeSerializable(admins);
        dest.writeSerializable(lastChecked);
    }
}
