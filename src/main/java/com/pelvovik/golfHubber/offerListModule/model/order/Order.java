/*
 * Mutable holder that code fills through its setters and then writes out as one order; it has no
 * logic of its own. It groups the offer's details, the user, the quantity and amount, the club
 * data in two forms, any chosen variations and players, and a Payment. Unlike OrderList and the
 * club models it is not Serializable, so it cannot be passed whole as a Serializable Intent extra.
 */
package com.pelvovik.golfHubber.offerListModule.model.order;

import com.pelvovik.golfHubber.offerListModule.model.offer.EventClub;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * An order written to offer-orders/<offer>/<order> before the card is charged.
 */
public class Order {
    private String offerId;
    private String offerName;
    /**
     * Type and orderTime are boxed, so they stay null until set, while amount and quantity start
     * at 0; reading a null one into a primitive throws NullPointerException.
     */
    private Integer type;
    private String eventDate;
    private ShippingAddress shippingaddress;
    /**
     * The status is text here, while OrderList reads an Integer status under a different key, so
     * the two classes do not share this field.
     */
    private String orderStatus;
    private String osType;
    private Long orderTime;
    /**
     * Amount is a float and is kept both here and in Payment; a float holds about seven
     * significant digits, so 19.99 is stored as the nearest binary value and exact cents need
     * rounding when shown.
     */
    private float amount;
    private String token;
    private String uid;
    private String image;
    private int quantity;
    /**
     * Both club forms are held: club is the order package's Club with clubId, and eventClub is the
     * offer package's EventClub with cid and address.
     */
    private Club club;
    private EventClub eventClub;
    private ArrayList<VariationValueModel> variations;
    private Map<String, Boolean> players;
    private Payment payment;
    private String userName;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public ShippingAddress getShippingaddress() {
        return shippingaddress;
    }

    public void setShippingaddress(ShippingAddress shippingaddress) {
        this.shippingaddress = shippingaddress;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public Long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public EventClub getEventClub() {
        return eventClub;
    }

    public void setEventClub(EventClub eventClub) {
        this.eventClub = eventClub;
    }

    public ArrayList<VariationValueModel> getVariations() {
        return variations;
    }

    public void setVariations(ArrayList<VariationValueModel> variations) {
        this.variations = variations;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, Boolean> players) {
        this.players = players;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
