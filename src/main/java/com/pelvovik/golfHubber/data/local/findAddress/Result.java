package com.pelvovik.golfHubber.data.local.findAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One place of a geocoding reply: its whole address and the address's parts.
 */
public class Result {
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
