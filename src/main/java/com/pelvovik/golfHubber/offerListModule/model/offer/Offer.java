/*
 * Carries one offer as Gson reads it from JSON: text, prices, stock, validity dates, images, club
 * data, SKU entries and variation options. offerId, eventDateMili, distance, players and
 * selectedVariation carry no Gson annotations. Getters return stored values directly, and boxed
 * numbers stay null when their key is absent. The two Object-typed flags are turned into booleans
 * by comparing their text.
 */
package com.pelvovik.golfHubber.offerListModule.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Java serialization of an Offer also serializes its nested objects, so Club, EventClub,
 * VariationModel and the map instance held in players must be serializable too.
 */
public class Offer implements Serializable {

    /**
     * Stays null, not empty, when the JSON has no images key; the same holds for skus, benefits
     * and features.
     */
    @SerializedName("images")
    @Expose
    private ArrayList<String> images = null;
    @SerializedName("club")
    @Expose
    private Club club;
    @SerializedName("createdBy")
    @Expose
    private Integer createdBy;
    /**
     * The value must fit in an int, because Gson rejects a JSON number outside that range or one
     * with a fraction.
     */
    @SerializedName("creationDate")
    @Expose
    private Integer creationDate;
    @SerializedName("eventClub")
    @Expose
    private EventClub eventClub;
    @SerializedName("skus")
    @Expose
    private ArrayList<SkusModel> skus = null;
    /**
     * Each key of the JSON object becomes a map key paired with a VariationModel, and HashMap
     * keeps no key order.
     */
    @SerializedName("varientOptions")
    @Expose
    private HashMap<String, VariationModel> varientOptions;
    @SerializedName("benefits")
    @Expose
    private ArrayList<String> benefits = null;
    @SerializedName("features")
    @Expose
    private ArrayList<String> features = null;
    /**
     * Kept as Object so that both a JSON boolean and a JSON string deserialize, here and in
     * isShowMap below. Read it through getIsAdmin rather than as the raw value.
     */
    @SerializedName("isAdmin")
    @Expose
    private Object isAdmin;
    @SerializedName("isShowMap")
    @Expose
    private Object isShowMap;
    /**
     * This field is primitive, so an absent key leaves it false instead of null.
     */
    @SerializedName("isStockUnlimited")
    @Expose
    private boolean isStockUnlimited;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("longDescription")
    @Expose
    private String longDescription;
    @SerializedName("offerName")
    @Expose
    private String offerName;
    /**
     * A boxed Float that is null when absent, so arithmetic on it needs a null check first;
     * sellingPrice follows the same rule.
     */
    @SerializedName("offerPrice")
    @Expose
    private Float offerPrice;
    @SerializedName("offerType")
    @Expose
    private Integer offerType;
    @SerializedName("sellingPrice")
    @Expose
    private Float sellingPrice;
    /**
     * An Integer, unlike the Float prices, so a fractional shipping value in the JSON fails to
     * parse.
     */
    @SerializedName("shippingPrice")
    @Expose
    private Integer shippingPrice;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("sold")
    @Expose
    private Integer sold;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("stock")
    @Expose
    private Integer stock;
    @SerializedName("tnc")
    @Expose
    private String tnc;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * validFrom and validTill are kept as raw strings, and this class never parses them.
     */
    @SerializedName("validFrom")
    @Expose
    private String validFrom;
    @SerializedName("validTill")
    @Expose
    private String validTill;
    private String offerId;

    /**
     * eventDate arrives from JSON as text, while eventDateMili below holds a numeric time without
     * annotations. Nothing in this class converts one into the other, so keeping them consistent
     * is up to whoever calls the setters.
     */
    @SerializedName("eventDate")
    @Expose
    private String eventDate;
    private Long eventDateMili;

    private String distance;

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    @SerializedName("tournamentId")
    @Expose
    private String tournamentId;

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Maps String keys to Boolean values and has no JSON annotation. getPlayers returns this same
     * map, so a caller's edits change this Offer.
     */
    private Map<String, Boolean> players;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<SkusModel> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<SkusModel> skus) {
        this.skus = skus;
    }

    /**
     * Package-private, so classes in this package can read or write it without the accessors. It
     * maps a String key to a VariationValueModel.
     */
    HashMap<String, VariationValueModel> selectedVariation;

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller show up in this
     * Offer.
     */
    public HashMap<String, VariationValueModel> getSelectedVariation() {
        return selectedVariation;
    }

    public void setSelectedVariation(HashMap<String, VariationValueModel> selectedVariation) {
        this.selectedVariation = selectedVariation;
    }

    public HashMap<String, VariationModel> getVarientOptions() {
        return varientOptions;
    }

    public void setVarientOptions(HashMap<String, VariationModel> varientOptions) {
        this.varientOptions = varientOptions;
    }

    public ArrayList<String> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<String> benefits) {
        this.benefits = benefits;
    }

    public ArrayList<String> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<String> features) {
        this.features = features;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public Integer getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Integer creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Parses the text of whatever Gson stored. A JSON true becomes Boolean true, whose text is
     * "true", so the result is true. The string "TRUE" also gives true, because the comparison
     * ignores case. A missing key, the string "yes" or a number such as 1 gives false.
     */
    public boolean getIsAdmin() {
        if (isAdmin == null) {
            return false;
        } else {
            return Boolean.parseBoolean(isAdmin.toString());
        }
    }

    public void setIsAdmin(Object isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Uses the same rule as getIsAdmin: true only when the stored value's text equals "true"
     * ignoring case, and false when the value is null.
     */
    public boolean getIsShowMap() {
        if (isShowMap == null) {
            return false;
        } else {
            return Boolean.parseBoolean(isShowMap.toString());
        }
    }

    public void setIsShowMap(Object isShowMap) {
        this.isShowMap = isShowMap;
    }

    public boolean isStockUnlimited() {
        return isStockUnlimited;
    }

    public void setStockUnlimited(boolean stockUnlimited) {
        isStockUnlimited = stockUnlimited;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    /**
     * Returns null when the price is absent, and unboxing it to float without a check throws
     * NullPointerException.
     */
    public Float getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Float offerPrice) {
        this.offerPrice = offerPrice;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(Integer shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Integer getSold() {
        return sold;
    }

    public void setSold(Integer sold) {
        this.sold = sold;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public EventClub getEventClub() {
        return eventClub;
    }

    public void setEventClub(EventClub eventClub) {
        this.eventClub = eventClub;
    }

    /**
     * Returns null until setEventDateMili is called or Gson fills the field by its name.
     */
    public Long getEventDateMili() {
        return eventDateMili;
    }

    public void setEventDateMili(Long eventDateMili) {
        this.eventDateMili = eventDateMili;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, Boolean> players) {
        this.players = players;
    }
}
