/*
 * Holds one list row: a slope rating, how many users entered it, and the latest entry's date as a
 * long that DateTimeUtils.getDateFormatSlope formats. Unset fields stay 0.
 */
package com.pelvovik.golfHubber.ui.main.sloperaing.adapter;

public class SlopeRatingModel {
    private int slopeRating;
    private int userCount;
    private long date;

    public SlopeRatingModel() {
    }

    public int getSlopeRating() {
        return slopeRating;
    }

    public void setSlopeRating(int slopeRating) {
        this.slopeRating = slopeRating;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
