package com.pelvovik.golfHubber.offerListModule.model.payment;

/**
 * A child of an order read while waiting for its payment. Only the payment child carries a
 * paymentStatus; for the other children it stays null.
 */
public class Group {
    private Boolean paymentStatus;

    public Boolean getPaymentStatus() {
        return paymentStatus;
    }
}
