package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One option of a product, such as its size, with its values keyed by value id.
 */
public class VariationModel implements Serializable {
    @SerializedName("name")
    String name;
    @SerializedName("values")
    HashMap<String, VariationValueModel> values;

    public String getName() {
        return name;
    }

    public HashMap<String, VariationValueModel> getValues() {
        return values;
    }
}
