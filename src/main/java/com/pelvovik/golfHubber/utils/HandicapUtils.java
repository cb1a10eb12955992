/*
 * Converts golf handicaps between doubles and display text. Output is whole-number or one-decimal
 * text with a leading minus for negatives, and parsing treats a leading plus as a negative stored
 * value. Each call overwrites the shared static result fields.
 */
package com.pelvovik.golfHubber.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HandicapUtils {

    private static DecimalFormat sDecimalFormatter;

    private static String sHandicapText;
    private static double sHandicapNumber;
    private static int roundOfHandi;

    static {
        // US symbols keep the decimal separator a dot on any device locale, which valueOf relies
        // on, because Double.parseDouble rejects a comma.
        sDecimalFormatter = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        sHandicapText = "";
        sHandicapNumber = 0;
    }

    /**
     * Displays the handicap rounded to a whole number, e.g. "-7" or "6".
     */
    public static String display(double value) {

        // For example, -7.5 gives round(7.5) = 8 and so "-8"; values above -0.5, such as -0.3,
        // round to 0 and show "0" with no minus sign.
        if (value <= -0.5) // round the magnitude so halves round away from zero
            sHandicapText = "-" + (int) Math.round(value * -1);
        else
            sHandicapText = "" + (int) Math.round(value);

        return sHandicapText;
    }

    public static int getRoundOfHandi(double value){
        // Rounds the magnitude and then restores the sign, so -2.5 gives -3, where
        // Math.round(-2.5) on its own gives -2.
        if (value < 0)
            roundOfHandi = (int) (Math.round(value * -1) * -1);
        else
            roundOfHandi = (int) Math.round(value);
        return roundOfHandi;
    }

    public static double valueOf(String displayHandicap) {
        // The plus is assumed to be the first character, and the value is negated and rounded to
        // one decimal, so "+2.34" becomes -2.3. Other text is only rounded, and unparsable text
        // throws NumberFormatException.
        if(displayHandicap.contains("+")){
            String decimalHandicap = displayHandicap.substring(1);
            sHandicapNumber = Double.parseDouble(sDecimalFormatter.format(Double.parseDouble(decimalHandicap)*-1));
        } else
            sHandicapNumber = Double.parseDouble(sDecimalFormatter.format(Double.parseDouble(displayHandicap)));
        return sHandicapNumber;
    }


    public static String displayDecimalHandi(double value) {

        // For example, -3.46 formats 3.46 as "3.5" and returns "-3.5"; the "#0.0" pattern always
        // keeps one decimal, so 4 gives "4.0".
        if (value < 0)
            sHandicapText = "-" + sDecimalFormatter.format(value * -1);
        else
            sHandicapText = sDecimalFormatter.format(value);
        return sHandicapText;
    }

}
