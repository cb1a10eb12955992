package com.pelvovik.golfHubber.utils;

import static org.junit.Assert.assertEquals;

import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScorecardUtilTest {

    private static final int STROKE = ScorecardType.STROKEPLAY.getValue();
    private static final int STABLEFORD = ScorecardType.STABLEFORD.getValue();

    @Test
    public void strokePlayNetToParCountsStrokesReceivedByStrokeIndex() {
        // handicap 20: two strokes on SI 1 and 2, one on SI 3..18
        assertEquals(0, ScorecardUtil.getNetto(1, 4, 6, 20f, STROKE));
        assertEquals(0, ScorecardUtil.getNetto(2, 4, 6, 20f, STROKE));
        assertEquals(1, ScorecardUtil.getNetto(3, 4, 6, 20f, STROKE));
        // a plus handicap of 2 gives a stroke back on SI 17 and 18 only
        assertEquals(1, ScorecardUtil.getNetto(17, 4, 4, -2f, STROKE));
        assertEquals(0, ScorecardUtil.getNetto(16, 4, 4, -2f, STROKE));
        // the handicap is rounded half away from zero: 0.5 gives a stroke on SI 1
        assertEquals(-1, ScorecardUtil.getNetto(1, 4, 4, 0.5f, STROKE));
    }

    @Test
    public void stablefordPointsAreTwoPlusNetParMinusStrokesNeverBelowZero() {
        assertEquals(3, ScorecardUtil.getNetto(1, 4, 5, 20f, STABLEFORD));
        assertEquals(2, ScorecardUtil.getNetto(5, 4, 5, 20f, STABLEFORD));
        assertEquals(0, ScorecardUtil.getNetto(5, 4, 9, 20f, STABLEFORD));
        // gross: strokes - par in stroke play, points without strokes received otherwise
        assertEquals(1, ScorecardUtil.getBrutto(4, 5, STROKE));
        assertEquals(1, ScorecardUtil.getBrutto(4, 5, STABLEFORD));
    }

    private static Leaderboard row(boolean header, Integer thru, Integer points) {
        Leaderboard row = new Leaderboard();
        row.setHeader(header);
        row.setHoleNumber(thru);
        row.setNettoSumHide(points);
        return row;
    }

    @Test
    public void archiveRankingProjectsScoresWithoutATournament() {
        // thru 9: 18 points projects to 18 over the half round, 16 points to 16
        assertEquals(2, ScorecardUtil.getPlayerPositionArchive(Arrays.asList(row(true, null, null),
                row(false, 9, 18), row(false, 9, 16)), 2, true, null, null));
    }

    @Test
    public void rankWithoutAHeaderRowCountsFromOne() {
        // no header row: 70 then 72, so the second player is ranked 2
        assertEquals(2, ScorecardUtil.getPlayerPosition(Arrays.asList(row(false, null, 70),
                row(false, null, 72)), 1, false, null));
    }

    @Test
    public void playersWithNoTotalYetKeepTheirOrder() {
        Leaderboard first = row(false, null, null), second = row(false, null, null), scored = row(false, 3, null);
        scored.setNettoSum(2);
        List<Leaderboard> rows = new ArrayList<>(Arrays.asList(first, second, scored));
        ScorecardUtil.sortLeaderboardListByScore(rows, STROKE);
        assertEquals(Arrays.asList(scored, first, second), rows);
    }
}
