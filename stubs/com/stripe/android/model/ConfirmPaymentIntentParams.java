// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): a payment method and
// the client secret of the payment intent it is to pay.
package com.stripe.android.model;

public final class ConfirmPaymentIntentParams {
    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmPaymentIntentParams(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        this.paymentMethodCreateParams = paymentMethodCreateParams;
        this.clientSecret = clientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmPaymentIntentParams(paymentMethodCreateParams, clientSecret);
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
