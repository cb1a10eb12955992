/*
 * Orders leaderboard entries by getNettoSumHide ascending, lowest first. Ties are broken on
 * partial netto sums in a fixed priority order and finally on participant name, ignoring case.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardStrokeSortingComparatorTeam implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        int cmp = Integer.compare(current.getNettoSumHide(), next.getNettoSumHide());
        int cmp1 = Integer.compare(current.getNettoSum1(), next.getNettoSum1());
        int cmp3 = Integer.compare(current.getNettoSum3(), next.getNettoSum3());
        int cmp6 = Integer.compare(current.getNettoSum6(), next.getNettoSum6());
        int cmp9 = Integer.compare(current.getNettoSum9(), next.getNettoSum9());
        int cmp12 = Integer.compare(current.getNettoSum12(), next.getNettoSum12());
        int cmp15 = Integer.compare(current.getNettoSum15(), next.getNettoSum15());
        int cmp2 = current.getParticipantName().compareToIgnoreCase(next.getParticipantName());
        // Tie order after the hide sum is the 9, 6, 3, 15 and 12 netto sums, each lowest first;
        // e.g. equal hide and getNettoSum9 values with getNettoSum6 of 18 vs 16 put the 16 first.
        if (cmp == 0) {
            if (cmp9 == 0) {
                if (cmp6 == 0) {
                    if (cmp3 == 0) {
                        if (cmp15 == 0) {
                            // The name decides only after all six values match.
                            return cmp12 == 0 ? cmp2 : cmp12;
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
