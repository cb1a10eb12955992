package com.pelvovik.golfHubber.data.local.findAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a geocoded address, such as the town, with the kinds it is ("locality", "route").
 */
public class AddressComponent {
    @SerializedName("long_name")
    @Expose
    private String longName;
    @SerializedName("types")
    @Expose
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public List<String> getTypes() {
        return types;
    }
}
