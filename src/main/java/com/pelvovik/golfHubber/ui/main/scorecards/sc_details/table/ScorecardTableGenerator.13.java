package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Static helpers that total a player's strokeplay netto up to a hole and pick extreme values out
 * of score lists. All state lives in static fields, so every caller shares it and the last
 * assignment wins.
 */
public class ScorecardTableGenerator {

    private static Float sUserHandicap;
    /**
     * Keyed by the zero-based hole index as a string, e.g. "0" for the first hole. The totals
     * below look holes up only in that form.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    /**
     * The story total reads results from whichever of these two fragments is set, and from both
     * when both are.
     */
    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;


    /**
     * Moves the most negative value of list into finallyList and returns both lists, the same
     * objects, under "resultArray" and "finalResultArray". Callers pass position as -1 so that a
     * list with no negative value is left unchanged. Ties keep the first index. Example: [2, -1,
     * -3, -3] becomes [2, -1, -3] and -3 is appended.
     */
    public static Map<String, ArrayList<Integer>> getNegativeBigNumber (ArrayList<Integer> list, ArrayList<Integer> finallyList, int position) {

        Map<String, ArrayList<Integer>> result = new HashMap<>();

        int bigPar = 0;

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i) < 0 && list.get(i) < bigPar) {
                bigPar = list.get(i);
                position = i;
            }

        }

        if (position != -1) {
            finallyList.add(bigPar);
            // position is an int, so this removes by index, not the first element equal to it.
            list.remove(position);
        }

        result.put("resultArray", list);
        result.put("finalResultArray", finallyList);

        return result;
    }

    /**
     * Mirror of getNegativeBigNumber for the largest positive value; zeros and negatives are never
     * picked. Example: [0, 4, 1, 4] with position -1 becomes [0, 1, 4] and 4 is appended.
     */
    public static Map<String, ArrayList<Integer>> getPositivBigNumber (ArrayList<Integer> list, ArrayList<Integer> finallyList, int position) {

        Map<String, ArrayList<Integer>> result = new HashMap<>();

        int bigPar = 0;

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i) > 0 && list.get(i) > bigPar) {
                bigPar = list.get(i);
                position = i;
            }

        }

        if (position != -1) {
            finallyList.add(bigPar);
            list.remove(position);
        }

        result.put("resultArray", list);
        result.put("finalResultArray", finallyList);

        return result;
    }

    /**
     * Sums the stored netto of every hole from the start hole up to the hole before currentHole,
     * skipping holes without a result or netto. Holes the player picked up add nothing. The
     * pickups map must hold an entry for thisUser on each such hole, since unboxing a missing
     * Boolean throws.
     */
    private static int getCurrentUserStrokeplayStatus (ScorecardActivity activity, int currentHole, String thisUser) {

        int currentUserStrokeplayPoints = 0;

        int mStartingHole = 0;

        if (activity.isTournament()) {
            // The tournament start hole is one-based, so it is shifted to the zero-based keys of
            // the results map. The plain start hole is used as is.
            mStartingHole = getstartHole(thisUser) - 1;
        } else {
            mStartingHole = activity.getStartHole();
        }


        // When the current hole comes before the start hole in index order, the else branch wraps
        // around the end of the course.
        if ((currentHole - 1) >= mStartingHole) {

            for (int i = currentHole - 1; i >= mStartingHole; i--) {

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {

                    if (sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {
                        int netto = sScorecardResultsMap.get(String.valueOf(i)).getNetto();

                        currentUserStrokeplayPoints += netto;

                    }
                }
            }

        } else {

            // Round started after the current hole: count holes up to the current one, then the last holes back to the start
            for (int i = currentHole - 1; i >= 0; i--) {

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {
                        int netto = sScorecardResultsMap.get(String.valueOf(i)).getNetto();

                        currentUserStrokeplayPoints += netto;

                    }
                }
            }

            // Last zero-based hole index: 17 for eighteen holes, and 8 when only the first nine
            // are played or the course has nine. Example: start 10 and currentHole 3 sum holes 2,
            // 1 and 0, then 17 down to 10.
            int endholeTournament = 17;

            if (activity.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.FIRST9.getValue() ||
                    (activity.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.ALL.getValue() && activity.getTournamentScorecard().getHolesCount().intValue() == 9)) {
                endholeTournament = 8;
            }

            for (int i = endholeTournament; i >= mStartingHole; i--) {

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {

                    if (sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {
                        int netto = sScorecardResultsMap.get(String.valueOf(i)).getNetto();

                        currentUserStrokeplayPoints += netto;

                    }
                }
            }
        }

        return currentUserStrokeplayPoints;
    }

    /**
     * Same total as getCurrentUserStrokeplayStatus, but for stories. The start hole comes from the
     * scorecard or getstartHoleStory, and results come from the summary fragment fields. With
     * neither fragment set it returns 0.
     */
    private static int getCurrentUserStrokeplayStatusStory (ScorecardBase scorecard, int currentPosition, String thisUser, boolean TAGTOURNAMENT) {

        int currentUserStrokeplayPoints = 0;

        int mStartingHole = 0;

        if (TAGTOURNAMENT) {
            mStartingHole = getstartHoleStory(thisUser) - 1;
        } else {
            mStartingHole = scorecard.getStartingHole();
        }


        if ((currentPosition - 1 ) >= mStartingHole) {

            if (mSinglesRoundSummaryFragment != null) {

                for (int i = currentPosition - 1; i >= mStartingHole; i--) {

                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }

            }

            if (stableTeamRoundSummaryFragment != null) {

                for (int i = currentPosition - 1; i >= mStartingHole; i--) {

                    if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }

            }

        } else {

            if (mSinglesRoundSummaryFragment != null) {

                for (int i = currentPosition - 1; i >= 0; i--) {

                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }

                int endholeTournament = 17;

                // The end hole is read from the given scorecard here, not from a tournament
                // scorecard.
                if (scorecard.getHolesPart().intValue() == HolesPartType.FIRST9.getValue() ||
                        (scorecard.getHolesPart().intValue() == HolesPartType.ALL.getValue() && scorecard.getHolesCount().intValue() == 9)) {
                    endholeTournament = 8;
                }

                for (int i = endholeTournament; i >= mStartingHole; i--) {

                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }
            }

            if (stableTeamRoundSummaryFragment != null) {

                for (int i = currentPosition - 1; i >= 0; i--) {

                    if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }

                int endholeTournament = 17;

                if (scorecard.getHolesPart().intValue() == HolesPartType.FIRST9.getValue() ||
                        (scorecard.getHolesPart().intValue() == HolesPartType.ALL.getValue() && scorecard.getHolesCount().intValue() == 9)) {
                    endholeTournament = 8;
                }

                for (int i = endholeTournament; i >= mStartingHole; i--) {

                    if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)) != null && stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto() != null) {
                        if (stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getPickups().get(thisUser)) {
                            currentUserStrokeplayPoints += 0;
                        } else {
                            int netto = stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(i)).getNetto();

                            currentUserStrokeplayPoints += netto;

                        }
                    }
                }
            }


        }

        return currentUserStrokeplayPoints;
    }

    /**
     * Unlike the totals above, this recomputes each hole's netto from the player's raw score, the
     * hole's stroke index and par, and the player's handicap. It also stores that handicap in
     * sUserHandicap as a side effect.
     */
    private static int getStrokeplayStatus (ScorecardActivity activity, int currentPosition, String thisUser, Hole hole) {

        int currentUserStrokeplayPoints = 0;

        int mStartingHole = 0;

        if (activity.isTournament()) {
            // This start hole is used without the minus one applied in
            // getCurrentUserStrokeplayStatus.
            mStartingHole = activity.getStartHoleTournament(thisUser);
        } else {
            mStartingHole = activity.getStartHole();
        }

        sUserHandicap = activity.getParticipantHandicap(thisUser);

        if ((currentPosition - 1 ) >= mStartingHole) {

            for (int i = currentPosition - 1; i >= mStartingHole; i--) {

                int result = 0;

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser) != null) {

                    if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getPickups() != null && sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {
                        result = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser);

                        // If getHole throws, hole keeps the previous iteration's value, or the
                        // argument on the first hole, and that hole's par and stroke are used. A
                        // null argument then fails on getStroke.
                        try {
                            hole = activity.getHole(i);
                        } catch (Exception e) {

                        }

                        currentUserStrokeplayPoints += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), result, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    }
                }
            }

        } else {

            for (int i = currentPosition - 1; i >= 0; i--) {

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser) != null) {

                    if (sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {

                        try {
                            hole = activity.getHole(i);
                        } catch (Exception e) {

                        }

                        int result = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser);

                        currentUserStrokeplayPoints += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), result, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    }
                }
            }

            int endholeTournament = 17;

            // In this branch the wrap-around end hole is read from the tournament scorecard for
            // both tournament and plain rounds.
            if (activity.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.FIRST9.getValue() ||
                    (activity.getTournamentScorecard().getHolesPart().intValue() == HolesPartType.ALL.getValue() && activity.getTournamentScorecard().getHolesCount().intValue() == 9)) {
                endholeTournament = 8;
            }

            for (int i = endholeTournament; i >= mStartingHole; i--) {

                if (sScorecardResultsMap.get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(thisUser)) {
                        currentUserStrokeplayPoints += 0;
                    } else {

                        try {
                            hole = activity.getHole(i);
                        } catch (Exception e) {

                        }

                        int result = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(thisUser);

                        currentUserStrokeplayPoints += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), result, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    }
                }
            }
        }

        return currentUserStrokeplayPoints;
    }


}
