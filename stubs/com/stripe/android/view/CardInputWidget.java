// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the card widget,
// a row of card number, CVC and expiry fields (its required fields, in that order) that makes a card payment
// method when all three are valid.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CardInputWidget extends LinearLayout {
    private final CardNumberEditText cardNumberEditText;
    private final StripeEditText cvcNumberEditText;
    private final ExpiryDateEditText expiryDateEditText;
    private boolean postalCodeEnabled = true;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardNumberEditText = new CardNumberEditText(context);
        cvcNumberEditText = new StripeEditText(context);
        expiryDateEditText = new ExpiryDateEditText(context);
        cardNumberEditText.errorMessage = "Your card's number is invalid.";
        expiryDateEditText.errorMessage = "Your card's expiration date is invalid.";
        cvcNumberEditText.errorMessage = "Your card's security code is invalid.";
        addView(cardNumberEditText);
        addView(cvcNumberEditText);
        addView(expiryDateEditText);
    }

    public List<StripeEditText> getRequiredFields$stripe_release() {
        return Arrays.asList(cardNumberEditText, cvcNumberEditText, expiryDateEditText);
    }

    /**
     * This stub only stores the flag; Stripe's widget shows or hides a postal code field with it.
     */
    public void setPostalCodeEnabled(boolean enabled) {
        postalCodeEnabled = enabled;
    }

    public void setCardNumber(String cardNumber) {
        cardNumberEditText.setText(cardNumber);
    }

    public void setExpiryDate(int month, int year) {
        expiryDateEditText.setText(String.format(Locale.US, "%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvcCode) {
        cvcNumberEditText.setText(cvcCode);
    }

    /**
     * Unlike Stripe's widget, this stub marks no invalid field with an error before returning
     * null.
     */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        String cvc = cvcNumberEditText.digits();
        if (!cardNumberEditText.isCardNumberValid() || !expiryDateEditText.isDateValid()
                || cvc.length() < 3 || cvc.length() > 4) {
            return null;
        }
        return PaymentMethodCreateParams.create(new Card(cardNumberEditText.digits(), expiryDateEditText.getMonth(),
                expiryDateEditText.getYear(), cvc));
    }
}
