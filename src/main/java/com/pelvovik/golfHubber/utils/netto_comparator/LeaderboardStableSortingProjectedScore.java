/*
 * Orders leaderboard entries by a projected score, highest first. The score is derived from each
 * entry's getNettoSumHide value and its thru value. Ties are then broken on partial netto sums and
 * participant name. The scorecard activity given at construction supplies the holes-part setting
 * and the context for ScorecardUtil.findThru. Every compare call recomputes both projections, so
 * each comparison during a sort repeats these utility calls.
 */
package com.pelvovik.golfHubber.utils.netto_comparator;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.Comparator;

public class LeaderboardStableSortingProjectedScore implements Comparator<Leaderboard> {
    private ScorecardActivity mScorecardActivity;

    /**
     * The activity is kept for the comparator's lifetime and read on every compare call.
     */
    public  LeaderboardStableSortingProjectedScore(ScorecardActivity scorecardActivity){
        this.mScorecardActivity = scorecardActivity;
    }

    @Override
    public int compare(Leaderboard current, Leaderboard next) {

        // isAllHole is true only when the holes-part value differs from HolesPartType.ALL's value;
        // it then shapes projectedScoreM's result.
        boolean isAllHole =
                (ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.ALL.getValue() ? false : true);
        // Each entry's projection is a chain: thru from findThru, then status from thru and the
        // hide sum, then the projected score from that status and isAllHole.
        int thruOne = ScorecardUtil.findThru(current, mScorecardActivity);
        int statusOne =  ScorecardUtil.statusStableM(thruOne, current.getNettoSumHide());
        int projectedScoreOne = ScorecardUtil.projectedScoreM(statusOne, isAllHole);

        int thruTwo = ScorecardUtil.findThru(next, mScorecardActivity);
        int statusTwo =  ScorecardUtil.statusStableM(thruTwo, next.getNettoSumHide());
        int projectedScoreTwo = ScorecardUtil.projectedScoreM(statusTwo, isAllHole);


        // The arguments are reversed so that the higher projected score sorts first.
        int cmp = Integer.compare(projectedScoreTwo, projectedScoreOne);


        int cmp1 = Integer.compare(next.getNettoSum1(), current.getNettoSum1());
        int cmp3 = Integer.compare(next.getNettoSum3(), current.getNettoSum3());
        int cmp6 = Integer.compare(next.getNettoSum6(), current.getNettoSum6());
        int cmp9 = Integer.compare(next.getNettoSum9(), current.getNettoSum9());
        int cmp12 = Integer.compare(next.getNettoSum12(), current.getNettoSum12());
        int cmp15 = Integer.compare(next.getNettoSum15(), current.getNettoSum15());
        int cmp2 = current.getParticipantName().compareToIgnoreCase(next.getParticipantName());
        // Ties on the projection fall through the 9, 6, 3, 15 and 12 netto sums, each highest
        // first, and then the case-insensitive name.
        if (cmp == 0) {
            if (cmp9 == 0) {
                if (cmp6 == 0) {
                    if (cmp3 == 0) {
                        if (cmp15 == 0) {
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
