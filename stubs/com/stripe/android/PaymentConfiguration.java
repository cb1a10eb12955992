// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the publishable key,
// read where the SDK keeps it (its shared preferences); nothing here stores one, so it is null.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static PaymentConfiguration getInstance(Context context) {
        return new PaymentConfiguration(context.getSharedPreferences("PaymentConfiguration", Context.MODE_PRIVATE)
                .getString("key", null));
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
