// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here). A confirmation goes
// through the relay activity back to the caller's onActivityResult, as the SDK's does, and onPaymentResult then
// answers unpaid: the card is declined (status RequiresPaymentMethod). Only a test may set testPaymentsSucceed.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.PaymentRelayActivity;

public class Stripe {
    public static final int PAYMENT_REQUEST_CODE = 50000;

    /** Set only by tests (src/test); the program never sets it, so every payment is declined. */
    public static boolean testPaymentsSucceed;

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        activity.startActivityForResult(new Intent(activity, PaymentRelayActivity.class)
                .putExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET, params.getClientSecret()), PAYMENT_REQUEST_CODE);
    }

    public boolean onPaymentResult(int requestCode, Intent data, final ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) {
            return false;
        }
        final PaymentIntent intent = new PaymentIntent(data.getStringExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET),
                testPaymentsSucceed ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod);
        if (testPaymentsSucceed) {
            com.pelvovik.golfHubber.backend.CloudFunctions.confirm(data.getStringExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new PaymentIntentResult(intent));
            }
        });
        return true;
    }
}
