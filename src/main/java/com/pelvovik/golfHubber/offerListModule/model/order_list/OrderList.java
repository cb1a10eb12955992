/*
 * Read-side copy of an order in which only orderId can be set from outside, and all other fields
 * have only getters. Its Club is the order package's, but Payment is this package's own class, not
 * order.Payment, since no import names it.
 */
package com.pelvovik.golfHubber.offerListModule.model.order_list;

import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;
import com.pelvovik.golfHubber.offerListModule.model.order.Club;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * An order as read back from offer-orders/<offer>/<order>, with the status, code and tournament
 * the server adds after payment. Its id is the entry's key.
 */
public class OrderList implements Serializable {
    private String orderId;
    private String offerId;
    private String offerName;
    private String uid;
    /**
     * Code and tournamentId are plain strings with no default, so their getters return null until
     * they are filled.
     */
    private String code;
    private String tournamentId;
    /**
     * Status, type, quantity and orderTime are boxed, so each getter returns null when never
     * filled, and unboxing that to int or long throws NullPointerException.
     */
    private Integer status;
    private Integer type;
    private Integer quantity;
    private Long orderTime;
    private Club club;
    private Payment payment;
    private Map<String, Boolean> players;
    private ArrayList<VariationValueModel> variations;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getUid() {
        return uid;
    }

    public String getCode() {
        return code;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Long getOrderTime() {
        return orderTime;
    }

    public Club getClub() {
        return club;
    }

    public Payment getPayment() {
        return payment;
    }

    public Map<String, Boolean> getPlayers() {
        return players;
    }

    public ArrayList<VariationValueModel> getVariations() {
        return variations;
    }
}
