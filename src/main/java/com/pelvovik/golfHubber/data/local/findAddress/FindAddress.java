package com.pelvovik.golfHubber.data.local.findAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Google geocoding reply, read with Gson: its status ("OK" when places were found) and the
 * places.
 */
public class FindAddress {
    @SerializedName("results")
    @Expose
    private List<Result> results;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
