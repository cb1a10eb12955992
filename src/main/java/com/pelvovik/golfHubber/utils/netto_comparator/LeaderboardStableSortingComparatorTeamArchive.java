/*
 * Orders leaderboard entries by getNettoSumHide descending and breaks ties on partial netto sums
 * in a fixed priority order, with no name fallback.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardStableSortingComparatorTeamArchive implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        int cmp = Integer.compare(next.getNettoSumHide(), current.getNettoSumHide());
        int cmp1 = Integer.compare(next.getNettoSum1(), current.getNettoSum1());
        int cmp3 = Integer.compare(next.getNettoSum3(), current.getNettoSum3());
        int cmp6 = Integer.compare(next.getNettoSum6(), current.getNettoSum6());
        int cmp9 = Integer.compare(next.getNettoSum9(), current.getNettoSum9());
        int cmp12 = Integer.compare(next.getNettoSum12(), current.getNettoSum12());
        int cmp15 = Integer.compare(next.getNettoSum15(), current.getNettoSum15());
        // Priority after the hide sum is the 9, 6, 3, 15 and 12 netto sums, each highest first;
        // e.g. equal hide and getNettoSum9 values with getNettoSum6 of 10 vs 11 put the 11 first.
        if (cmp == 0) {
            if (cmp9 == 0) {
                if (cmp6 == 0) {
                    if (cmp3 == 0) {
                        if (cmp15 == 0) {
                            // When all six values match the result is 0, so the sort decides the
                            // relative order of those entries.
                            return cmp12;
                        } else {
                            return cmp15;
                        }
                    } else {
                        return cmp3;
                    }
                } else {
                    return cmp6;
                }
            } else {
                return cmp9;
            }
        } else {
            return cmp;
        }
    }
}
