/*
 * Serializable set of optional feature switches, stored as nullable Booleans. The getters for
 * rating, invite friend, nomad, admin insight and amateur popup turn a missing value into false.
 * Callers can therefore unbox those five without a null check.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CurrentVersionModel implements Serializable
{
    /**
     * Each field stays null when no value was given.
     */
    Boolean rating;
    Boolean inviteFriend;
    Boolean nomadEnable;
    Boolean adminInsightEnable;
    Boolean amateurPopup;
    Boolean proPopup;

    public CurrentVersionModel() {
    }

    public Boolean getRating() {
        return rating == null ? false : rating;
    }

    public void setRating(Boolean aBoolean)
    {
        this.rating = aBoolean;
    }

    public Boolean getInviteFriend() {
        return inviteFriend == null ? false : inviteFriend;
    }

    public void setInviteFriend(Boolean aBoolean)
    {
        this.inviteFriend = aBoolean;
    }

    public Boolean getNomadEnable() {
        return nomadEnable == null ? false : nomadEnable;
    }

    public void setNomadEnable(Boolean nomadEnable) {
        this.nomadEnable = nomadEnable;
    }

    public Boolean getAdminInsightEnable() { return adminInsightEnable == null ? false : adminInsightEnable;}

    public void setAdminInsightEnable(Boolean adminInsightEnable) { this.adminInsightEnable = adminInsightEnable; }

    public Boolean getAmateurPopup() { return amateurPopup == null ? false : amateurPopup; }

    public void setAmateurPopup(Boolean amateurPopup) { this.amateurPopup = amateurPopup; }

    /**
     * Unlike the other getters, returns the stored value unchanged. It can be null, and unboxing
     * it then throws NullPointerException.
     */
    public Boolean getProPopup() {
        return proPopup;
    }

    public void setProPopup(Boolean proPopup) {
        this.proPopup = proPopup;
    }
}
