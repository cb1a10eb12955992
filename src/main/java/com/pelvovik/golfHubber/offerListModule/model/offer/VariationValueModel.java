/*
 * Describes one variation value by its name, ids and title, plus a selection flag. Offer keeps a
 * String-keyed map of these, and VariationCallback hands over single instances.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VariationValueModel implements Serializable {
    Boolean isSeleted;
    /**
     * Only name has an explicit JSON key, and that key matches the field name.
     */
    @SerializedName("name")
    String name;
    String variationId;
    String variationValueId;
    String variationTitle;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null flag reads as false, so a value that was never set reports itself as not selected.
     */
    public Boolean getSelected() {
        return isSeleted ==null ?false:isSeleted;
    }
    public void setSelected(boolean selected) {
        isSeleted = selected;
    }

    public String getVariationId() {
        return variationId;
    }

    public void setVariationId(String variationId) {
        this.variationId = variationId;
    }

    public String getVariationValueId() {
        return variationValueId;
    }

    public void setVariationValueId(String variationValueId) {
        this.variationValueId = variationValueId;
    }

    public String getVariationTitle() {
        return variationTitle;
    }

    public void setVariationTitle(String variationTitle) {
        this.variationTitle = variationTitle;
    }
}
