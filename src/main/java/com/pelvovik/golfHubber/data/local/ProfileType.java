/*
 * Profile kinds with long codes 0 to 7; getType turns a stored code back into a constant.
 */
package com.pelvovik.golfHubber.data.local;

public enum ProfileType {
    HEADER(0), CLUB(1), USER(2), ADMIN(3), MANUAL_USER(4), COMPANY(5), SOCIETY(6), TOUR(7);
    private long type;

    ProfileType(long type) {
        this.type = type;
    }

    /**
     * Returns null for any code outside 0 to 7.
     */
    public static ProfileType getType(long value) {
        for (ProfileType type : ProfileType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public long getValue() {
        return this.type;
    }
}
