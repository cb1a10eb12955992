/*
 * Holds one SKU entry as listed in Offer.skus: its prices, stock count, unlimited-stock flag and a
 * map of variant combinations from String to String. None of the fields has a Gson annotation, so
 * JSON keys match by field name unless the Gson instance keeps only @Expose fields.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import java.io.Serializable;
import java.util.HashMap;

public class SkusModel implements Serializable {

    /**
     * This Boolean is boxed, unlike Offer's primitive flag, so an absent value stays null and
     * unboxing it throws.
     */
    private Boolean isStockUnlimited;
    private Float offerPrice;
    private Float sellingPrice;
    private Integer stock;
    private HashMap<String, String> variantCombinations;

    public Boolean getIsStockUnlimited() {
        return isStockUnlimited;
    }

    public void setIsStockUnlimited(Boolean isStockUnlimited) {
        this.isStockUnlimited = isStockUnlimited;
    }

    public Float getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Float offerPrice) {
        this.offerPrice = offerPrice;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public HashMap<String, String> getVariantCombinations() {
        return variantCombinations;
    }

    public void setVariantCombinations(HashMap<String, String> variantCombinations) {
        this.variantCombinations = variantCombinations;
    }

}
