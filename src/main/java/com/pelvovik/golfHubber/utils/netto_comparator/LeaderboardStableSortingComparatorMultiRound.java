/*
 * Orders leaderboard entries by multi-round netto sum descending, highest first; equal sums
 * compare as 0.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardStableSortingComparatorMultiRound implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        Integer currentNettoSum = current.getMultiRoundNettoSum();
        Integer nextNettoSum = next.getMultiRoundNettoSum();
        // A null sum becomes -1, so entries without a sum fall below any entry whose sum is 0 or
        // more.
        if (currentNettoSum == null) {
            currentNettoSum = -1;
        }

        if (nextNettoSum == null) {
            nextNettoSum = -1;
        }
        int cmp = Integer.compare(nextNettoSum, currentNettoSum);
        if (cmp == 0) {
            return 0;
        } else {
            return cmp;
        }
    }
}
