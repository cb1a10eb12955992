/*
 * Shared base for every profile kind: it holds the common identity, image and follower fields,
 * while each subclass decides what type it reports through getType and setType.
 * handicapOriginalTemp and changeHandicap are excluded from the database, though Java
 * serialization still carries them. Subclasses read the protected fields directly, for example
 * when rebuilding from a Parcel.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

/**
 * Base of every profile kept under users/<id>: players, manual players and club-like profiles.
 * Profiles sort by id, so sorted sets keep one profile per id.
 */
public abstract class Profile implements Comparable<Profile>, Serializable {

    protected String id;
    protected String username;
    protected String avatar;
    protected String avatar_thumb;
    protected String background;
    /**
     * Boxed, so a profile without counts gives null rather than 0.
     */
    protected Long followersCount;
    protected Long followingCount;
    protected boolean isModFlow;
    /**
     * Holds the original handicap while a slope-adjusted one is shown; null when nothing is held.
     */
    @Exclude
    public Float handicapOriginalTemp;
    @Exclude
    private boolean changeHandicap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public abstract long getType();

    public abstract void setType(long type);

    public Long getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(Long followersCount) {
        this.followersCount = followersCount;
    }

    public Long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(Long followingCount) {
        this.followingCount = followingCount;
    }

    public boolean getIsModFlow() {
        return isModFlow;
    }

    @Exclude
    public boolean isChangeHandicap() {
        return changeHandicap;
    }

    @Exclude
    public void setChangeHandicap(boolean changeHandicap) {
        this.changeHandicap = changeHandicap;
    }

    @Override
    public int compareTo(Profile another) {
        // Ascending by id, so "a" comes before "b", and no field other than id affects the order.
        // A null id on either side throws NullPointerException.
        return id.compareTo(another.getId());
    }
}
