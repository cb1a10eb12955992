package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableMap;
import java.util.Objects;

public class ScorecardTableGenerator {
    /**
     * Static state shared by every call. A handicap set while scoring one user stays here and is
     * used by later calls that do not set it again.
     */
    private static Float sUserHandicap;
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;
    public static ScorecardActivity mScorecardActivityNew;

    /**
     * Sums the net strokeplay score of userId over the holes from the start hole up to
     * scoreCardCell. Results come from whichever summary fragment is set; the singles fragment
     * wins when both are.
     */
    private static int getStrokeplayStatusStory(ScorecardBase scorecard, int scoreCardCell, String userId, Hole hole, boolean forStable,List<Participant>players ) {
        int netto = 0;
        // For stable rounds the value from getstartHoleStory is shifted down by one, while
        // getStartingHole is used as is, so both must end up on the zero-based key scale.
        int startHole = forStable? getstartHoleStory(userId)-1:scorecard.getStartingHole();
        // scoreCardCell is one-based while result keys are zero-based strings, so cell 5 reads key
        // "4" first and the walk goes backwards from there.
        int finishHole = scoreCardCell - 1;
        if (mSinglesRoundSummaryFragment != null) {
            if (finishHole >= startHole) {
                for (int i = finishHole; i >= startHole; i--) {
                    // Only holes with a recorded score for this user count. Missing keys and
                    // unscored holes add nothing.
                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups() != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                            // A picked-up hole adds no net strokes and is skipped before its score
                            // or hole is read.
                            netto += 0;
                            continue;
                        }
                        int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                        try {
                            // If getHole throws, hole keeps its earlier value: the passed-in hole
                            // or the one from the previous iteration. The passed-in hole must
                            // therefore be non-null whenever a lookup can fail.
                            hole = mSinglesRoundSummaryFragment.getHole(i);
                        } catch (Exception e) {
                        }
                            if(forStable){
                                // For stable rounds the handicap comes from the matching player in
                                // players. If no id matches, sUserHandicap keeps whatever value it
                                // already held.
                                for(int k=0; k<players.size(); k++){
                                    if(players.get(k).getId().equals(userId)){
                                        sUserHandicap=players.get(k).getHandicap();
                                        break;
                                    }
                                }
                            }
                            else{
                                // For other rounds the handicap is taken from the scorecard's
                                // per-user map, which requires scorecard to be a Scorecard.
                                sUserHandicap=((Scorecard) scorecard).getHandicaps().get(userId);
                            }
                        netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                    }
                }
            } else {
                // Round wraps around: count back from the current hole to the first one, then from the last hole back to the start hole
                for (int i = finishHole; i >= 0; i--) {
                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                            netto += 0;
                        } else {
                            try {
                                hole = mSinglesRoundSummaryFragment.getHole(i);
                            } catch (Exception e) {
                            }
                            if(forStable){
                                for(int k=0; k<players.size(); k++){
                                    if(players.get(k).getId().equals(userId)){
                                        sUserHandicap=players.get(k).getHandicap();
                                        break;
                                    }
                                }
                            }
                            else{
                                sUserHandicap=((Scorecard) scorecard).getHandicaps().get(userId);
                            }
                            int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                            netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                        }
                    }
                }
                // 17 and 8 are the last zero-based hole keys of an 18-hole and a 9-hole round.
                // With start 10, cell 5 on 18 holes, keys 4..0 are summed and then 17..10.
                int x = 17;
                // A 9-hole layout is either the first nine of a course or a full round on a 9-hole
                // card. Every other combination walks back from key 17.
                if (scorecard.getHolesPart() == HolesPartType.FIRST9.getValue() || (scorecard.getHolesPart() == HolesPartType.ALL.getValue() && scorecard.getHolesCount() == 9)) {
                    x = 8;
                }
                for (int i = x; i >= startHole; i--) {
                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                            netto += 0;
                        } else {
                            try {
                                hole = mSinglesRoundSummaryFragment.getHole(i);
                            } catch (Exception e) {
                            }
                            int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                            netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                        }
                    }
                }
            }
        } else {
            // The stable team fragment is consulted only when no singles fragment is set. With
            // neither set, the method returns 0.
            if (stableTeamRoundSummaryFragment != null) {
                if (finishHole >= startHole) {
                    for (int i = finishHole; i >= startHole; i--) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                            if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups() != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                                netto += 0;
                                continue;
                            }
                            int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                            try {
                                hole = stableTeamRoundSummaryFragment.getHole(i);
                            } catch (Exception e) {
                            }
                            netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                        }
                    }
                } else {
                    for (int i = finishHole; i >= 0; i--) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                            if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                                netto += 0;
                            } else {
                                try {
                                    hole = stableTeamRoundSummaryFragment.getHole(i);
                                } catch (Exception e) {
                                }
                                if(forStable){
                                    for(int k=0; k<players.size(); k++){
                                        if(players.get(k).getId().equals(userId)){
                                            sUserHandicap=players.get(k).getHandicap();
                                            break;
                                        }
                                    }
                                }
                                else{
                                    sUserHandicap=((Scorecard) scorecard).getHandicaps().get(userId);
                                }
                                int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                                netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                            }
                        }
                    }
                    int x = 17;
                    if (scorecard.getHolesPart() == HolesPartType.FIRST9.getValue() || (scorecard.getHolesPart() == HolesPartType.ALL.getValue() && scorecard.getHolesCount() == 9)) {
                        x = 8;
                    }
                    for (int i = x; i >= startHole; i--) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                            if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(userId)) {
                                netto += 0;
                            } else {
                                try {
                                    hole = stableTeamRoundSummaryFragment.getHole(i);
                                } catch (Exception e) {
                                }
                                int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                                netto += ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue(),scorecard);
                            }
                        }
                    }
                }
            }
        }

        return netto;
    }

    /**
     * Reads results from the static sScorecardResultsMap, so it must be set before this is called.
     * Returns 0 when no hole in the range has a score for the user.
     */
    private static int getStrokeplayTeamStatus(ScorecardActivity scorecard, int scoreCardCell, String userId, Hole hole) {
        int netto = 0;
        int startHole = scorecard.getStartHole();
        int finishHole = scoreCardCell - 1;
        if (finishHole >= startHole) {
            for (int i = finishHole; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecard.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    // Assigned rather than added, then break: the result is the net score of the
                    // highest-keyed scored hole in range, not a running total.
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        } else {
            for (int i = finishHole; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecard.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
            // After the first loop breaks, this loop still runs, and any scored hole found here
            // replaces the value set above.
            int x = 17;
            if (scorecard.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (scorecard.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && scorecard.getTournamentScorecard().getHolesCount() == 9)) {
                x = 8;
            }
            for (int i = x; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecard.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        }

        return netto;
    }

    /**
     * Scores come from the static mSinglesRoundSummaryFragment, while hole data comes from the
     * scorecardActivity argument. The two are not required to be the same object.
     */
    private static int getStrokeplayTeamStatusStory(ScorecardBase scorecard, int scoreCardCell, String userId, Hole hole, StoryMatchPlaySinglesRoundSummaryFragment scorecardActivity) {
        int netto = 0;
        int startHole = scorecard.getStartingHole();
        int finishHole = scoreCardCell - 1;
        if (finishHole >= startHole) {
            for (int i = finishHole; i >= startHole; i--) {
                if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecardActivity.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    // Only the first scored hole found walking backwards is used, as in
                    // getStrokeplayTeamStatus.
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        } else {
            for (int i = finishHole; i >= 0; i--) {
                if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecardActivity.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
            int x = 17;
            if (scorecard.getHolesPart() == HolesPartType.FIRST9.getValue() || (scorecard.getHolesPart() == HolesPartType.ALL.getValue() && scorecard.getHolesCount() == 9)) {
                x = 8;
            }
            for (int i = x; i >= startHole; i--) {
                if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = scorecardActivity.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        }

        return netto;
    }

    /**
     * Same single-hole lookup as getStrokeplayTeamStatus, but both scores and holes come from
     * stableTeamRoundSummaryFragment, which must be non-null.
     */
    private static int getStrokeplayStableTeamStatusStory(ScorecardBase scorecard, int scoreCardCell, String userId, Hole hole) {
        int netto = 0;
        int startHole = scorecard.getStartingHole();
        int finishHole = scoreCardCell - 1;
        if (finishHole >= startHole) {
            for (int i = finishHole; i >= startHole; i--) {
                if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = stableTeamRoundSummaryFragment.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        } else {
            for (int i = finishHole; i >= 0; i--) {
                if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = stableTeamRoundSummaryFragment.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
            int x = 17;
            if (scorecard.getHolesPart() == HolesPartType.FIRST9.getValue() || (scorecard.getHolesPart() == HolesPartType.ALL.getValue() && scorecard.getHolesCount() == 9)) {
                x = 8;
            }
            for (int i = x; i >= startHole; i--) {
                if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId) != null) {
                    try {
                        hole = stableTeamRoundSummaryFragment.getHole(i);
                    } catch (Exception e) {
                    }
                    int score = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getScores().get(userId);
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    break;
                }
            }
        }

        return netto;
    }

    /**
     * A null holes count becomes 0. The activity itself must be non-null.
     */
    public static int getHolesCount(ScorecardActivity scorecardActivity) {
        return scorecardActivity.getTournamentScorecard().getHolesCount() != null ? scorecardActivity.getTournamentScorecard().getHolesCount() : 0;
    }

    /**
     * Unlike getHolesCount, this tolerates a null activity and returns 0 for it or for a missing
     * holes part.
     */
    public static int getHolesPart(ScorecardActivity scorecardActivity) {
        return scorecardActivity != null && scorecardActivity.getTournamentScorecard().getHolesPart() != null ? scorecardActivity.getTournamentScorecard().getHolesPart() : 0;
    }

    /**
     * Returns 0 for a null scorecard or an unset holes part.
     */
    public static int getHolesPartArchive(ScorecardBase scorecardActivity) {
        return scorecardActivity != null && scorecardActivity.getHolesPart() != null ? scorecardActivity.getHolesPart() : 0;
    }

    /**
     * True only when some participant's id and owner id both equal userId, ignoring case. Returns
     * false for a null userId, no participants, or no mScorecardActivityNew.
     */
    public static boolean getPickedstat(String userId) {
        if (mScorecardActivityNew != null) {
            for (Participant participant : mScorecardActivityNew.getAllPlayers()) {
                if (userId != null && userId.equalsIgnoreCase(participant.getOwnerId()) && userId.equalsIgnoreCase(participant.getId()) && participant.getId().equalsIgnoreCase(participant.getOwnerId())) {
                    return true;
                }
            }
        }
        return false;
    }

}
