/*
 * Lists game formats, each with a numeric code and a display-label string resource. Two fixed
 * sublists group them for selection, and getType maps a stored code back to a constant.
 */
package com.pelvovik.golfHubber.data.local;

import com.pelvovik.golfHubber.R;

import java.util.Arrays;
import java.util.List;

public enum MatchplayFormat {
    SINGLE(0, R.string.single),
    DOUBLES(1, R.string.doubles),
    PRO_AM(2, R.string.proamS),
    GREENSOME(4, R.string.greensome),
    FOURSOMES(3, R.string.foursomes),
    BETTERBALLS(5,R.string.betterballs),
    INDIVIDUAL(0, R.string.individual),
    COMBINED(6,R.string.combined);
    /**
     * Contains four of the eight constants; PRO_AM, BETTERBALLS, INDIVIDUAL and COMBINED are not
     * in it.
     */
    public static final List<MatchplayFormat> all =
            Arrays.asList(SINGLE, DOUBLES, GREENSOME, FOURSOMES);
    /**
     * Groups INDIVIDUAL, BETTERBALLS and COMBINED; INDIVIDUAL shares code 0 with SINGLE, so its
     * code alone cannot identify it.
     */
    public static final List<MatchplayFormat> allStable =
            Arrays.asList(INDIVIDUAL, BETTERBALLS, COMBINED);

    private int type;
    private int nameStringResId;

    MatchplayFormat(int type, int nameStringResId) {
        this.type = type;
        this.nameStringResId = nameStringResId;
    }

    /**
     * Returns the first constant in declaration order whose code matches, or null if none matches;
     * getType(0) always yields SINGLE.
     */
    public static MatchplayFormat getType(long value) {
        for (MatchplayFormat type : MatchplayFormat.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public int getNameResId() {
        return nameStringResId;
    }

    public int getValue() {
        return this.type;
    }
}
