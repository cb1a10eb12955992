// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the payment intent
// as it stands after a confirmation.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public final class PaymentIntentResult {
    private final PaymentIntent intent;

    PaymentIntentResult(PaymentIntent intent) {
        this.intent = intent;
    }

    public PaymentIntent getIntent() {
        return intent;
    }
}
