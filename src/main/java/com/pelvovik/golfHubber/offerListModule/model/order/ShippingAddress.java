/*
 * Serializable holder of a delivery address, kept both as separate parts and as one address
 * string. Nothing here builds either form from the other, so each holds only what was last set.
 */
package com.pelvovik.golfHubber.offerListModule.model.order;

import java.io.Serializable;

/**
 * Where a product order is sent, and how many units are ordered. The quantity starts at one.
 */
public class ShippingAddress implements Serializable {
    /**
     * The user name here is stored apart from Order's own userName.
     */
    private String userName;
    private String houseNum;
    private String street;
    private String village;
    private String town;
    private String county;
    private String country;
    /**
     * pinCode is plain text, so leading zeros and letters are kept.
     */
    private String pinCode;
    private String address;
    /**
     * The quantity has no bounds check, so setQuantity stores zero or a negative count as given;
     * it is kept apart from the quantity on Order.
     */
    private int quantity = 1;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
