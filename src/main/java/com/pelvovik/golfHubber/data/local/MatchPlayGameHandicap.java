/*
 * Pairs each of two handicap options with a numeric code and a string resource id for its display
 * label. getType maps a stored code back to a constant, and the all list gives both options in
 * declaration order.
 */
package com.pelvovik.golfHubber.data.local;

import com.pelvovik.golfHubber.R;

import java.util.Arrays;
import java.util.List;

public enum MatchPlayGameHandicap {
    FOR40_60(0, R.string.per_40_60),
    FOR40_OF_TEAM(1, R.string.per_total_40);
    public static final List<MatchPlayGameHandicap> all =
            Arrays.asList(FOR40_60,  FOR40_OF_TEAM);

    private int type;
    private int nameStringResId;

    MatchPlayGameHandicap(int type, int nameStringResId) {
        this.type = type;
        this.nameStringResId = nameStringResId;
    }

    /**
     * Scans values() in order and returns null when no constant has that code, e.g. getType(5).
     */
    public static MatchPlayGameHandicap getType(long value) {
        for (MatchPlayGameHandicap type : MatchPlayGameHandicap.values()) {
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
