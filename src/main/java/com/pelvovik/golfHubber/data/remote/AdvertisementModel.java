package com.pelvovik.golfHubber.data.remote;

/**
 * An entry under advertisements. Its key is the id of the advertised club or company profile.
 */
public class AdvertisementModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
