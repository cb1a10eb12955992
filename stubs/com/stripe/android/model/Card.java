// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the card typed in.
package com.stripe.android.model;

public final class Card {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
