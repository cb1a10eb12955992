// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): a payment intent,
// its client secret and its state.
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {
    private final String clientSecret;
    private final Status status;

    public PaymentIntent(String clientSecret, Status status) {
        this.clientSecret = clientSecret;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
