/*
 * Orders leaderboard entries by multi-round netto sum ascending, lowest first; equal sums compare
 * as 0, so the sort algorithm decides the relative order of tied entries.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.Comparator;

public class LeaderboardMultiRoundSortingComparatorTeam implements Comparator<Leaderboard> {
    @Override
    public int compare(Leaderboard current, Leaderboard next) {
        int cmp = Integer.compare(current.getMultiRoundNettoSum(), next.getMultiRoundNettoSum());
        int cmp2 = current.getParticipantName().compareToIgnoreCase(next.getParticipantName());
        if (cmp == 0) {
            return 0;
        } else {
            return cmp;
        }
    }
}
