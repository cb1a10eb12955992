/*
 * Carries a set of popup and prompt settings as six nullable Integer values and nine boolean
 * flags, with no logic beyond getters and setters. The fields are package-private, so code in the
 * same package can read or write them directly and bypass the accessors. Instances can be written
 * with Java serialization.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java derives one from the fields, so changing them stops
 * previously serialized copies from loading.
 */
public class PriorityViewModel implements Serializable{

    /**
     * The Integer fields stay null until set, and their getters return that null; unboxing one
     * into an int before it is set throws NullPointerException.
     */
    Integer proPopupOrder;
    Integer amateurPopupOrder;
    Integer adminInsights;
    Integer noMadFlow;
    Integer inviteFriend;
    Integer rating;
    /**
     * The boolean flags start false, so an instance that was never set reports every flag as off.
     */
    boolean adminInvitedFriend = false;
    boolean adminRated = false;
    boolean nomadEnable = false;
    boolean adminInsightEnable = false;
    boolean userInvitedFriend = false;
    boolean userRated = false;
    boolean amateurPopup = false;
    boolean proPopup = false;
    boolean userBirdieTimePopDone = false;

    public boolean isUserBirdieTimePopDone() {
        return userBirdieTimePopDone;
    }

    public void setUserBirdieTimePopDone(boolean userBirdieTimePopDone) {
        this.userBirdieTimePopDone = userBirdieTimePopDone;
    }

    public Integer getProPopupOrder() {
        return proPopupOrder;
    }

    public void setProPopupOrder(Integer proPopupOrder) {
        this.proPopupOrder = proPopupOrder;
    }

    public Integer getAmateurPopupOrder() {
        return amateurPopupOrder;
    }

    public void setAmateurPopupOrder(Integer amateurPopupOrder) {
        this.amateurPopupOrder = amateurPopupOrder;
    }

    public Integer getAdminInsights() {
        return adminInsights;
    }

    public void setAdminInsights(Integer adminInsights) {
        this.adminInsights = adminInsights;
    }

    public Integer getNoMadFlow() {
        return noMadFlow;
    }

    public void setNoMadFlow(Integer noMadFlow) {
        this.noMadFlow = noMadFlow;
    }

    public Integer getInviteFriend() {
        return inviteFriend;
    }

    public void setInviteFriend(Integer inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public boolean isAdminInvitedFriend() {
        return adminInvitedFriend;
    }

    public void setAdminInvitedFriend(boolean adminInvitedFriend) {
        this.adminInvitedFriend = adminInvitedFriend;
    }

    public boolean isAdminRated() {
        return adminRated;
    }

    public void setAdminRated(boolean adminRated) {
        this.adminRated = adminRated;
    }

    /**
     * nomadEnable and the noMadFlow value are separate fields, as are adminInsightEnable and
     * adminInsights; setting one never changes the other.
     */
    public boolean isNomadEnable() {
        return nomadEnable;
    }

    public void setNomadEnable(boolean nomadEnable) {
        this.nomadEnable = nomadEnable;
    }

    public boolean isAdminInsightEnable() {
        return adminInsightEnable;
    }

    public void setAdminInsightEnable(boolean adminInsightEnable) {
        this.adminInsightEnable = adminInsightEnable;
    }

    public boolean isUserInvitedFriend() {
        return userInvitedFriend;
    }

    public void setUserInvitedFriend(boolean userInvitedFriend) {
        this.userInvitedFriend = userInvitedFriend;
    }

    public boolean isUserRated() {
        return userRated;
    }

    public void setUserRated(boolean userRated) {
        this.userRated = userRated;
    }

    public boolean isAmateurPopup() {
        return amateurPopup;
    }

    public void setAmateurPopup(boolean amateurPopup) {
        this.amateurPopup = amateurPopup;
    }

    public boolean isProPopup() {
        return proPopup;
    }

    public void setProPopup(boolean proPopup) {
        this.proPopup = proPopup;
    }
}
