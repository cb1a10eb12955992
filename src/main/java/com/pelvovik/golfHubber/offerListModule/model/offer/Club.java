/*
 * Read-only Gson model of the seller's contact details and place. Each key name is fixed by
 * @SerializedName, so a field can be renamed without changing what is read, and @Expose keeps the
 * fields in when Gson includes only exposed fields.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The club or company that sells an offer, as copied into the offer.
 */
public class Club implements Serializable {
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
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Location is the offer package's own type, and the order's club uses it too.
     */
    @SerializedName("location")
    @Expose
    private Location location;

    public String getCid() {
        return cid;
    }

    public String getClubName() {
        return clubName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Location getLocation() {
        return location;
    }
}
