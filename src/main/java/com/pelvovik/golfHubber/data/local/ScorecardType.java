/*
 * Three scoring formats, each with a numeric code and a display-label string resource. The all
 * list gives them in declaration order, and getType maps a stored code back to a constant.
 */
package com.pelvovik.golfHubber.data.local;

import com.pelvovik.golfHubber.R;

import java.util.Arrays;
import java.util.List;

public enum ScorecardType {
    STROKEPLAY(0, R.string.scorecard_type_strokeplay),
    STABLEFORD(1, R.string.scorecard_type_stableford),
    MATCHPLAY(2, R.string.scorecard_type_matchplay);
    public static final List<ScorecardType> all =
            Arrays.asList(STROKEPLAY, STABLEFORD,  MATCHPLAY);

    private int type;
    private int nameStringResId;

    ScorecardType(int type, int nameStringResId) {
        this.type = type;
        this.nameStringResId = nameStringResId;
    }

    /**
     * Returns null for any code other than 0, 1 or 2, so callers must handle a missing type.
     */
    public static ScorecardType getType(long value) {
        for (ScorecardType type : ScorecardType.values()) {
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
