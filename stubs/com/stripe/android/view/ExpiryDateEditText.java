// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the expiry field,
// "MM/YY"; a date is valid when the month is 1-12 and the month has not yet passed.
package com.stripe.android.view;

import android.content.Context;

import java.util.Calendar;

public class ExpiryDateEditText extends StripeEditText {

    public ExpiryDateEditText(Context context) {
        super(context);
    }

    public boolean isDateValid() {
        String date = digits();
        if (date.length() != 4) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        int year = 2000 + Integer.parseInt(date.substring(2));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return month >= 1 && month <= 12
                && (year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1));
    }

    int getMonth() {
        return Integer.parseInt(digits().substring(0, 2));
    }

    int getYear() {
        return 2000 + Integer.parseInt(digits().substring(2));
    }
}
