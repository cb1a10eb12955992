/*
 * Gson model of an event's club, with the same keys as the offer's Club plus address. Most fields
 * have setters, so a club can be built or changed after reading, but city and address can only be
 * read.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The club where an event offer takes place, as copied into the offer and into its orders.
 */
public class EventClub implements Serializable {
    /**
     * The club id is stored under cid here, not clubId as in the order's Club.
     */
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("clubName")
    @Expose
    private String clubName;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Address has no counterpart in the offer's Club or the order's Club, and it has no setter.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Location is the same type the offer's Club and the order's Club hold, so one instance can be
     * handed between them.
     */
    @SerializedName("location")
    @Expose
    private Location location;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
