// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the card number
// field; a number is valid when it passes the Luhn check and has its brand's length (American Express 15,
// Diners Club 14, others 16).
package com.stripe.android.view;

import android.content.Context;

public class CardNumberEditText extends StripeEditText {

    public CardNumberEditText(Context context) {
        super(context);
    }

    public boolean isCardNumberValid() {
        String number = digits();
        int length = number.startsWith("34") || number.startsWith("37") ? 15
                : number.startsWith("36") || number.startsWith("38") || number.startsWith("30") ? 14 : 16;
        if (number.length() != length) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
