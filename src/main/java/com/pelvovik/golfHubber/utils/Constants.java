package com.pelvovik.golfHubber.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared across the app. Callers compare boxed Integers with ==, so a marker must be
 * stored as the constant itself; the stroke play marker is the 1001 the leaderboard shows as "NR".
 */
public class Constants {

    // Stored in place of a stroke play total when a hole was picked up; no real score reaches it.
    public static final Integer STROKEPLAY_PICKUP_VALUE = 1001;

    // Stored as a match play status sum when the match was won before the last hole ("4&3").
    public static final Integer MATCHPLAY_FOUR_AND_THREE = -101;

    // Standard slope rating, used when a course has none.
    public static final Integer SLOPE_DEFAULT_RATING = 113;

    // Offer types.
    public static final Integer VOUCHER_PROSHOP = 1;
    public static final Integer STORE_PROSHOP = 2;
    public static final Integer GHEVENT_PROSHOP = 3;

    // Offer status of an active voucher.
    public static final Integer ACTIVE_VOUCHER = 1;

    /**
     * Index 0 is the quick spam report. Indexes 1 to 10 follow the radio buttons of
     * ReportOptionFragment.
     */
    public static final String[] REPORT_REASON = {
            "Spam",
            "I just don't like it",
            "Nudity or sexual activity",
            "Hate speech or symbols",
            "Violence or dangerous organisations",
            "Sale of illegal or regulated goods",
            "Drugs",
            "Bullying or harassment",
            "Intellectual property violation",
            "Suicide, self-injury or eating disorders",
            "False information"
    };

    /**
     * Facility key ("f2", "f5", ...) to the image shown for it. The app ships no facility images,
     * so no key has one and the facility grid shows the labels only.
     */
    public static final Map<String, Integer> CLUB_FACILITIES_IMAGE = new HashMap<>();
}
