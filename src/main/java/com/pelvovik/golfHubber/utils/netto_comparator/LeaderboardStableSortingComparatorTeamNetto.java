/*
 * Orders leaderboard entries by netto sum descending and breaks ties on partial netto sums in a
 * fixed priority order; entries that match on every value compare as 0, with no name fallback.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardStableSortingComparatorTeamNetto implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        int cmp = Integer.compare(next.getNettoSum(), current.getNettoSum());
        int cmp1 = Integer.compare(next.getNettoSum1(), current.getNettoSum1());
        int cmp3 = Integer.compare(next.getNettoSum3(), current.getNettoSum3());
        int cmp6 = Integer.compare(next.getNettoSum6(), current.getNettoSum6());
        int cmp9 = Integer.compare(next.getNettoSum9(), current.getNettoSum9());
        int cmp12 = Integer.compare(next.getNettoSum12(), current.getNettoSum12());
        int cmp15 = Integer.compare(next.getNettoSum15(), current.getNettoSum15());
        // Tie order is the 9, 6, 3, 15 and 12 netto sums, each highest first; e.g. totals of 40
        // and 40, getNettoSum9 22 vs 22 and getNettoSum6 15 vs 13 put the 15 first.
        if (cmp == 0) {
            if (cmp9 == 0) {
                if (cmp6 == 0) {
                    if (cmp3 == 0) {
                        if (cmp15 == 0) {
                            // Equal getNettoSum12 values end the chain with 0.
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
