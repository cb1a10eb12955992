/*
 * Maps a currency code to a display symbol by trying a few fixed locales for a symbol that differs
 * from the code.
 */
package com.pelvovik.golfHubber.utils;

import java.util.Currency;
import java.util.Locale;

public class CurrencyUtils {

    /**
     * Symbol of an ISO 4217 code, e.g. "GBP" gives "£". An unknown code is returned as it is.
     */
    public static String getCurrencySymbol(String currencyCode) {
        if (currencyCode == null) {
            return "";
        }
        try {
            Currency currency = Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US));
            // Locale order decides the result: the first locale whose symbol differs from the code
            // wins, so the UK form is preferred.
            for (Locale locale : new Locale[]{Locale.UK, Locale.US, Locale.GERMANY, Locale.JAPAN}) {
                String symbol = currency.getSymbol(locale);
                if (!symbol.equalsIgnoreCase(currency.getCurrencyCode())) {
                    return symbol;
                }
            }
            // Falls back to the default locale's symbol, which may be the code itself.
            return currency.getSymbol();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }
}
