/*
 * Three hole ranges, each mapped to a fixed int code (0, 1, 2) that getValue returns.
 */
package com.pelvovik.golfHubber.data.local;

public enum HolesPartType {
    ALL(0), FIRST9(1), LAST9(2);
    private int type;

    HolesPartType(int type) {
        this.type = type;
    }

    public int getValue() {
        return this.type;
    }
}
