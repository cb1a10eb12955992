/*
 * Plain Serializable model of the seller saved with an order, with a getter and a setter for each
 * field.
 */
package com.pelvovik.golfHubber.offerListModule.model.order;

import com.pelvovik.golfHubber.offerListModule.model.offer.Location;

import java.io.Serializable;

/**
 * The selling club as stored in an order.
 */
public class Club implements Serializable {
    /**
     * The id key here is clubId while the offer's Club reads cid, so moving a club between them
     * needs each field copied by hand.
     */
    private String clubId;
    private String clubName;
    private String country;
    private Location location;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
