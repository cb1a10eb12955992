// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): intent states.
package com.stripe.android.model;

public interface StripeIntent {
    enum Status {
        RequiresPaymentMethod,
        Succeeded
    }

    Status getStatus();
}
