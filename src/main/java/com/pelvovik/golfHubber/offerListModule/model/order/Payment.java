package com.pelvovik.golfHubber.offerListModule.model.order;

/**
 * The payment of an order: the amount, the card payment's id and whether it went through.
 */
public class Payment {
    private float amount;
    private String paymentId;
    private boolean paymentStatus;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public boolean getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(boolean paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
