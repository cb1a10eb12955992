// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): a card payment method
// to create.
package com.stripe.android.model;

public final class PaymentMethodCreateParams {
    private final Card card;

    private PaymentMethodCreateParams(Card card) {
        this.card = card;
    }

    public static PaymentMethodCreateParams create(Card card) {
        return new PaymentMethodCreateParams(card);
    }
}
