/*
 * Sorts small hand-built leaderboards with each of three comparators and checks the resulting
 * order of participant names, joined by single spaces. Each test varies only the total, the last9
 * and last6 netto sums, or the multi-round sum.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import static org.junit.Assert.assertEquals;

import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class LeaderboardComparatorsTest {

    /**
     * Zeroes the four netto sums the tests never vary, so those sums cannot decide any order.
     */
    private static Leaderboard player(String name, int total, int last9, int last6) {
        Leaderboard l = new Leaderboard();
        l.setParticipantName(name);
        l.setNettoSum(total);
        l.setNettoSum9(last9);
        l.setNettoSum6(last6);
        l.setNettoSum1(0);
        l.setNettoSum3(0);
        l.setNettoSum12(0);
        l.setNettoSum15(0);
        return l;
    }

    private static String order(Comparator<Leaderboard> comparator, Leaderboard... players) {
        List<Leaderboard> list = new ArrayList<>(Arrays.asList(players));
        list.sort(comparator);
        StringBuilder names = new StringBuilder();
        for (Leaderboard l : list) names.append(l.getParticipantName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void strokePlayRanksLowestTotalThenCountbackThenName() {
        // Trace of the expected order: dan's 75 comes last. Among the 72s, ann's last9 of 35 beats
        // 36, and then Bob's last6 of 24 beats cid's 25.
        assertEquals("ann Bob cid dan", order(new LeaderboardStrokeSortingComparator(),
                player("dan", 75, 36, 24), player("cid", 72, 36, 25),
                player("Bob", 72, 36, 24), player("ann", 72, 35, 30)));
    }

    @Test
    public void stablefordRanksHighestPointsThenCountbackThenName() {
        // Trace of the expected order: dan's 30 comes last. Among the 36s, ann's last9 of 19 is
        // highest, and then Bob's last6 of 12 beats cid's 11.
        assertEquals("ann Bob cid dan", order(new LeaderboardStableSortingComparator(),
                player("dan", 30, 20, 10), player("cid", 36, 18, 11),
                player("Bob", 36, 18, 12), player("ann", 36, 19, 1)));
    }

    @Test
    public void multiRoundRanksHighestSumAndKeepsTiedPlayersInOrder() {
        Leaderboard ann = player("ann", 0, 0, 0), bob = player("bob", 0, 0, 0), cid = player("cid", 0, 0, 0);
        ann.setMultiRoundNettoSum(70);
        bob.setMultiRoundNettoSum(70);
        cid.setMultiRoundNettoSum(72);
        // List.sort is stable, so ann and bob, tied on 70, keep their input order behind cid's 72.
        assertEquals("cid ann bob", order(new LeaderboardStableSortingComparatorMultiRound(), ann, bob, cid));
    }
}
