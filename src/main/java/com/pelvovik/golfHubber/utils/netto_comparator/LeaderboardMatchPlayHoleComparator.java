/*
 * Orders leaderboard entries by hole number, highest first, and treats a missing hole number as 0,
 * so entries without one sort after entries with a positive hole number.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardMatchPlayHoleComparator implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        Integer cmp;

        // Each null branch puts 0 in place of the missing value; e.g. current=null and next=5
        // gives compare(5,0)=1, which places current after next.
        if (next.getHoleNumber() != null && current.getHoleNumber() != null) {
            cmp = Integer.compare(next.getHoleNumber(), current.getHoleNumber());
        } else if (next.getHoleNumber() == null && current.getHoleNumber() != null) {
            cmp = Integer.compare(0, current.getHoleNumber());
        } else if (next.getHoleNumber() != null && current.getHoleNumber() == null) {
            cmp = Integer.compare(next.getHoleNumber(), 0);
        } else {
            cmp = Integer.compare(0, 0);
        }
        if (cmp > 0) {
            return cmp;
        } else {
            return cmp;
        }
    }
}
