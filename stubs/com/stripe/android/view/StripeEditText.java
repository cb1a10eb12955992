// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): a card field with
// the error message the card widget gives it (a Kotlin-internal member, hence its name).
package com.stripe.android.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class StripeEditText extends AppCompatEditText {
    String errorMessage;

    public StripeEditText(Context context) {
        super(context);
    }

    public String getErrorMessage$stripe_release() {
        return errorMessage;
    }

    String digits() {
        return getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
    }
}
