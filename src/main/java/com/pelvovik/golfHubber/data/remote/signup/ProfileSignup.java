/*
 * Abstract base that keeps the profile fields common to sign-up and leaves the profile type's
 * getter and setter to each subclass; a subclass also reaches id directly, since it has no
 * accessor here.
 */
package com.pelvovik.golfHubber.data.remote.signup;

/**
 * Base of the profile written to users/<uid> at sign-up; the sign-up copy of Profile.
 */
public abstract class ProfileSignup {

    protected String id;
    protected String username;
    protected String avatar;
    protected String avatar_thumb;
    protected String background;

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

    /**
     * Background has only a getter, so only a subclass can fill it, or it stays null.
     */
    public String getBackground() {
        return background;
    }

    public abstract long getType();

    public abstract void setType(long type);
}
