/*
 * Orders leaderboard entries by netto sum ascending, lowest first, and breaks ties on partial
 * netto sums in a fixed priority order; entries that match on every value compare as 0.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardStrokeSortingComparatorTeamNetto implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        int cmp = Integer.compare(current.getNettoSum(), next.getNettoSum());
        int cmp1 = Integer.compare(current.getNettoSum1(), next.getNettoSum1());
        int cmp3 = Integer.compare(current.getNettoSum3(), next.getNettoSum3());
        int cmp6 = Integer.compare(current.getNettoSum6(), next.getNettoSum6());
        int cmp9 = Integer.compare(current.getNettoSum9(), next.getNettoSum9());
        int cmp12 = Integer.compare(current.getNettoSum12(), next.getNettoSum12());
        int cmp15 = Integer.compare(current.getNettoSum15(), next.getNettoSum15());
        // Tie order is the 9, 6, 3, 15 and 12 netto sums, each lowest first; e.g. totals 70 vs 70,
        // getNettoSum9 34 vs 34 and getNettoSum6 20 vs 17 put the 17 first.
        if (cmp == 0) {
            if (cmp9 == 0) {
                if (cmp6 == 0) {
                    if (cmp3 == 0) {
                        if (cmp15 == 0) {
                            // There is no name fallback, so equal getNettoSum12 values give 0.
                            return cmp12 == 0 ? 0 : cmp12;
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
