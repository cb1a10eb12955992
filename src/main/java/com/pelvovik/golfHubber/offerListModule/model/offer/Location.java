/*
 * Holds a latitude and longitude read from the JSON keys lat and lon. Both getters return 0.0 when
 * a value is absent, so a missing coordinate reads as zero rather than null.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lon")
    @Expose
    private Double lon;

    public Double getLat() {
        return lat == null ? 0.0 : lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon == null ? 0.0 : lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }
}
