package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Per-hole match-play result builder. All state is static, so mScorecardActivityNew (or the
 * summary fragment), sManualUserId, sScorecardResultsMap and both score lists must be set before a
 * call. Each call appends to them and never clears them.
 */
public class ScorecardTableGenerator {

    public static ScorecardActivity mScorecardActivityNew;
    /**
     * One entry per hole won by the left team. A hole that is halved adds to neither list.
     */
    static ArrayList<Integer> leftScore;
    static ArrayList<Integer> rightScore;
    /**
     * Keyed by the hole number as a decimal string, e.g. hole 7 is "7".
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    public static String sManualUserId;
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;

    /**
     * Appends this hole's outcome to leftScore or rightScore. Nothing is appended when the hole
     * has no result or when the teams tie.
     */
    private static void matchPlayLeaderboard(int holeNumber) {
        final Hole hole = mScorecardActivityNew.getHole(holeNumber);
        boolean isPickupLeftTeam, isPickupRightTeam;

        // Expects at least two teams. The one flagged getLeftTeam() becomes the "odd" side and the
        // other becomes the "even" side.
        final ArrayList<MatchPlayTeam> mResult = mScorecardActivityNew.getMatchPlayTeamOfPlayer(sManualUserId);
        final Map<String, Boolean> mPlayersOdd = mResult.get(0).getLeftTeam() ? mResult.get(0).getPlayers() : mResult.get(1).getPlayers();
        final Map<String, Boolean> mPlayersEven = mResult.get(0).getLeftTeam() ? mResult.get(1).getPlayers() : mResult.get(0).getPlayers();

        final ScorecardResult scorecardResult = sScorecardResultsMap.get(Integer.toString(holeNumber));

        if (scorecardResult != null) {

            // A best score of 0 doubles as "not set yet", so a real net of 0 is overwritten by the
            // next player's net.
            int mBestScoreOdd = 0, mBestScoreEven = 0, mNettoOdd, mNettoEven;
            List<Integer> scoresOdd = new ArrayList<Integer>();

            // These flags are reset for every scored player, so after each loop they hold only the
            // pickup state of the last player visited.
            boolean mPlayerPickOdd = false, mPlayerPickEven = false;
            boolean mIspickOdd = false;
            boolean mIspickEven = false;

            for (String key : mPlayersOdd.keySet()) {
                if (scorecardResult.getScores().get(key) != null) {
                    mIspickOdd = false;
                    mPlayerPickOdd = false;
                    if (scorecardResult.getPickups() != null && scorecardResult.getPickups().containsKey(key)) {
                        mIspickOdd = scorecardResult.getPickups().get(key);
                        mPlayerPickOdd = scorecardResult.getPickups().get(key);
                    }
                    // A MATCHPLAY scorecard is netted as strokeplay, where lower wins. Every other
                    // type is netted as stableford, where higher wins. The comparisons below
                    // follow the same split.
                    if (mScorecardActivityNew.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        mNettoOdd = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                                scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(mScorecardActivityNew.getParticipantHandicap(key).floatValue()), ScorecardType.STROKEPLAY.getValue());
                    } else {
                        mNettoOdd = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                                scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(mScorecardActivityNew.getParticipantHandicap(key).floatValue()), ScorecardType.STABLEFORD.getValue());
                    }
                    if (!mIspickOdd) {

                        if (mBestScoreOdd == 0) {
                            mBestScoreOdd = mNettoOdd;
                        }

                        if (mScorecardActivityNew.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                            if (mBestScoreOdd > mNettoOdd) {
                                mBestScoreOdd = mNettoOdd;
                            }
                        } else if ((mScorecardActivityNew != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null) && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()) {
                            if (mBestScoreOdd > mNettoOdd) {
                                mBestScoreOdd = mNettoOdd;
                            }
                        } else {
                            if (mBestScoreOdd < mNettoOdd) {
                                mBestScoreOdd = mNettoOdd;
                            }
                        }
                        // This adds the running best after each player, not that player's own net.
                        // The list therefore grows monotonically towards the final best.
                        scoresOdd.add(mBestScoreOdd);
                    }

                }
            }

            List<Integer> scoresEven = new ArrayList<Integer>();
            int i = 0;
            // Unlike the odd loop, players without a score are not skipped here.
            for (String key : mPlayersEven.keySet()) {
                mIspickEven = false;
                mPlayerPickEven = false;
                if (scorecardResult.getPickups() != null && scorecardResult.getPickups().containsKey(key)) {
                    mIspickEven = scorecardResult.getPickups().get(key);
                    mPlayerPickEven = scorecardResult.getPickups().get(key);
                    // a picked-up player is expected to have a score here
                    scorecardResult.getScores().get(key).intValue();
                }
                if (mScorecardActivityNew.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    mNettoEven = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                            scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(mScorecardActivityNew.getParticipantHandicap(key).floatValue()), ScorecardType.STROKEPLAY.getValue());
                } else {
                    mNettoEven = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(),
                            scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(mScorecardActivityNew.getParticipantHandicap(key).floatValue()), ScorecardType.STABLEFORD.getValue());
                }
                if (!mIspickEven) {
                    if (mScorecardActivityNew.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        // For the second even player, a zero best is replaced only by a net of 0
                        // or less.
                        if (mBestScoreEven == 0 && (i != 1 || mNettoEven <= 0)) {
                            mBestScoreEven = mNettoEven;
                        }
                        if (mBestScoreEven > mNettoEven) {
                            mBestScoreEven = mNettoEven;
                        }
                    } else {
                        if (mBestScoreEven == 0) {
                            mBestScoreEven = mNettoEven;
                        }
                        if ((mScorecardActivityNew != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null) && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()) {
                            if (mBestScoreEven > mNettoEven) {
                                mBestScoreEven = mNettoEven;
                            }
                        } else {
                            if (mBestScoreEven < mNettoEven) {
                                mBestScoreEven = mNettoEven;
                            }
                        }
                    }

                    scoresEven.add(mBestScoreEven);
                }
                i++;
            }

            // Match strokeplay handles pickups first. A side where the last player visited picked
            // up loses the hole to the other side's best, except in doubles.
            if ((mScorecardActivityNew != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null) && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()) {
                if (mPlayerPickOdd && mPlayerPickEven && mScorecardActivityNew.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                    if (mBestScoreOdd != 0 && mBestScoreEven != 0) {
                        // Both last players picked up, so the side with the lower best gets the
                        // hole. The raw score is stored, not a margin.
                        int min = Math.min(mBestScoreOdd, mBestScoreEven);
                        if (min == mBestScoreOdd) {
                            leftScore.add(min);
                        } else {
                            rightScore.add(min);
                        }
                    }
                } else if (mPlayerPickOdd && mScorecardActivityNew.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                    rightScore.add(mBestScoreEven);
                } else if (mPlayerPickEven && mScorecardActivityNew.getMatchPlayFormat() != MatchplayFormat.DOUBLES.getValue()) {
                    leftScore.add(mBestScoreOdd);
                } else if (scoresOdd.size() != 0 && scoresEven.size() == 0) {
                    leftScore.add(mBestScoreOdd);
                } else if (scoresOdd.size() == 0 && scoresEven.size() != 0) {
                    rightScore.add(mBestScoreOdd);
                } else {

                    // When team scoring is off, the lowest entry in each list is used as the
                    // side's best.
                    if (mScorecardActivityNew.mTournament != null && mScorecardActivityNew.mTournament.getScoreTeamPlay() < 1) {
                        Collections.sort(scoresOdd);
                        Collections.sort(scoresEven);

                        if (scoresOdd.size() > 0) {
                            mBestScoreOdd = scoresOdd.get(0);
                        }
                        if (scoresEven.size() > 0) {
                            mBestScoreEven = scoresEven.get(0);
                        }
                    } else if (mScorecardActivityNew.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                        // The lists hold running bests, so after reversing, index 0 is the final
                        // running best.
                        Collections.reverse(scoresOdd);
                        Collections.reverse(scoresEven);
                        if (scoresOdd.size() > 0) {
                            mBestScoreOdd = scoresOdd.get(0);
                        }
                        if (scoresEven.size() > 0) {
                            mBestScoreEven = scoresEven.get(0);
                        }
                    }
                    // Lower wins here, and the winner's entry is negative. For example, odd 4 and
                    // even 6 give leftScore -2.
                    if (mBestScoreOdd < mBestScoreEven) {
                        leftScore.add(mBestScoreOdd - mBestScoreEven);
                    } else if (mBestScoreOdd > mBestScoreEven) {
                        rightScore.add(mBestScoreEven - mBestScoreOdd);
                    }
                }
            } else if (mScorecardActivityNew.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                isPickupLeftTeam = checkTeamPickup(scorecardResult, mPlayersOdd);
                isPickupRightTeam = checkTeamPickup(scorecardResult, mPlayersEven);

                if (mBestScoreOdd > mBestScoreEven) {
                    if (mBestScoreEven == 0 && isPickupRightTeam) {
                        leftScore.add(-1);
                    } else {
                        rightScore.add(mBestScoreEven - mBestScoreOdd);
                    }
                } else if (mBestScoreOdd < mBestScoreEven) {
                    if (mBestScoreOdd == 0 && isPickupLeftTeam) {
                        rightScore.add(-1);
                    } else {
                        leftScore.add(mBestScoreOdd - mBestScoreEven);
                    }
                } else if (mBestScoreEven == mBestScoreOdd && mBestScoreOdd == 0) {
                    // If both sides are fully picked up, the hole is halved and nothing is
                    // recorded.
                    if (!isPickupLeftTeam || !isPickupRightTeam) {
                        if (isPickupLeftTeam) {
                            rightScore.add(-1);

                        } else if (isPickupRightTeam) {
                            leftScore.add(-1);
                        }
                    }
                }
            } else {

                // Stableford: higher wins and the margin is positive. For example, odd 3 and even
                // 1 give leftScore 2.
                if (mBestScoreOdd > mBestScoreEven) {
                    leftScore.add(mBestScoreOdd - mBestScoreEven);
                } else if (mBestScoreOdd < mBestScoreEven) {
                    rightScore.add(mBestScoreEven - mBestScoreOdd);
                }
            }

        }

    }

    /**
     * Returns false as soon as any player has a pickup entry set to false. Players with no entry
     * count as picked up. An empty map or a null pickups map gives true.
     */
    static boolean checkTeamPickup(ScorecardResult scorecardResult, Map<String, Boolean> ID) {
        for (String key : ID.keySet()) {
            if (scorecardResult.getPickups() != null && scorecardResult.getPickups().containsKey(key)) {
                if (!scorecardResult.getPickups().get(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Story version of matchPlayLeaderboard. It reads holes and results from the summary fragment
     * and always nets as stableford, where higher wins. It appends at most one entry per call.
     */
    private static void matchPlayLeaderboardStory(int holeNumber, ScorecardBase mResult, boolean isMain, List<Participant> participantArrayList) {
        final Hole hole = mSinglesRoundSummaryFragment.getHole(holeNumber);

        // For the main view, the teams come from sManualUserId's tournament entry. Otherwise they
        // come from mResult.
        final ArrayList<MatchPlayTeam> mMatchPlayTeam = isMain ? ((TournamentPlayerDetail) mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId)).getMatchPlayTeam() : mResult.getMatchPlayTeam();

        final Map<String, Boolean> mPlayersOdd = mMatchPlayTeam.get(0).getLeftTeam() ? mMatchPlayTeam.get(0).getPlayers() : mMatchPlayTeam.get(1).getPlayers();
        final Map<String, Boolean> mPlayersEven = mMatchPlayTeam.get(0).getLeftTeam() ? mMatchPlayTeam.get(1).getPlayers() : mMatchPlayTeam.get(0).getPlayers();
        final ScorecardResult scorecardResult = mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(Integer.toString(holeNumber));
        int mBestScoreOdd = 0, mBestScoreEven = 0, mNettoOdd, mNettoEven;
        List<Integer> scoresOdd = new ArrayList<Integer>();
        if (scorecardResult != null) {
            List<Integer> scoresEven = new ArrayList<Integer>();
            Boolean mPlayerPickOdd = false, mPlayerPickEven = false;
            boolean mIspickOdd = false;
            boolean mIspickEven = false;

            for (String key : mPlayersOdd.keySet()) {
                if (scorecardResult.getScores().get(key) != null) {
                    mIspickOdd = false;
                    mPlayerPickOdd = false;
                    if (scorecardResult.getPickups() != null && scorecardResult.getPickups().containsKey(key)) {
                        mIspickOdd = scorecardResult.getPickups().get(key);
                        mPlayerPickOdd = scorecardResult.getPickups().get(key);
                    }
                    if (isMain) {
                        // A participant missing from the list is netted with handicap 0.
                        String handicap = "0";
                        for (int j = 0; j < participantArrayList.size(); j++) {
                            if (participantArrayList.get(j).getId().equals(key)) {
                                handicap = String.valueOf(participantArrayList.get(j).getHandicap());
                                break;
                            }
                        }
                        mNettoOdd = ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(),
                                scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(Double.parseDouble(handicap)), ScorecardType.STABLEFORD.getValue(), mResult);
                    } else {
                        mNettoOdd = ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(),
                                scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(((Float) ((Scorecard) mResult).getHandicaps().get(key)).floatValue()), ScorecardType.STABLEFORD.getValue(), mResult);
                    }
                    if (!mIspickOdd) {
                        // Keeps the highest net, with 0 again meaning "not set".
                        if (mBestScoreOdd == 0 || mBestScoreOdd < mNettoOdd) {
                            mBestScoreOdd = mNettoOdd;
                        }
                        scoresOdd.add(mBestScoreOdd);
                    }
                }
            }

            for (String key : mPlayersEven.keySet()) {
                mIspickEven = false;
                mPlayerPickEven = false;
                if (scorecardResult.getPickups() != null && scorecardResult.getPickups().containsKey(key)) {
                    mIspickEven = scorecardResult.getPickups().get(key);
                    mPlayerPickEven = scorecardResult.getPickups().get(key);
                }
                if (isMain) {
                    String handicap = "0";
                    for (int j = 0; j < participantArrayList.size(); j++) {
                        if (participantArrayList.get(j).getId().equals(key)) {
                            handicap = String.valueOf(participantArrayList.get(j).getHandicap());
                            break;
                        }
                    }
                    mNettoEven = ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(),
                            scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(Double.parseDouble(handicap)), ScorecardType.STABLEFORD.getValue(), mResult);
                } else {
                    mNettoEven = ScorecardUtil.getNettoStory(hole.getStroke(), hole.getPar(),
                            scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(((Float) ((Scorecard) mResult).getHandicaps().get(key)).floatValue()), ScorecardType.STABLEFORD.getValue(), mResult);
                }
                if (!mIspickEven) {
                    if (mBestScoreEven == 0 || mBestScoreEven < mNettoEven) {
                        mBestScoreEven = mNettoEven;
                    }
                    scoresEven.add(mBestScoreEven);
                }
            }

            // Match strokeplay: the pickup and empty-side rules match matchPlayLeaderboard,
            // written here with early returns.
            if (mResult.getisMatchStrokePlay() != null && mResult.getisMatchStrokePlay()) {
                if (mPlayerPickOdd && mPlayerPickEven && getMatchPlayFormat(mResult) != MatchplayFormat.DOUBLES.getValue()) {
                    if (mBestScoreOdd != 0 && mBestScoreEven != 0) {
                        int min = Math.min(mBestScoreOdd, mBestScoreEven);
                        if (min == mBestScoreOdd) {
                            leftScore.add(min);
                            return;
                        }
                        rightScore.add(min);
                    }
                    return;
                }
                if (mPlayerPickOdd && getMatchPlayFormat(mResult) != MatchplayFormat.DOUBLES.getValue()) {
                    rightScore.add(mBestScoreEven);
                    return;
                }
                if (mPlayerPickEven && getMatchPlayFormat(mResult) != MatchplayFormat.DOUBLES.getValue()) {
                    leftScore.add(mBestScoreOdd);
                    return;
                }
                if (scoresOdd.size() != 0 && scoresEven.size() == 0) {
                    leftScore.add(mBestScoreOdd);
                    return;
                }
                if (scoresOdd.size() == 0 && scoresEven.size() != 0) {
                    rightScore.add(mBestScoreOdd);
                    return;
                }
                // Only a Tournament carries the team-scoring setting. For any other ScorecardBase,
                // this branch falls through to the doubles check.
                Tournament tournament = null;
                if (mResult instanceof Tournament) {
                    tournament = (Tournament) mResult;
                }
                if (tournament != null && tournament.getScoreTeamPlay() < 1) {
                    Collections.sort(scoresOdd);
                    Collections.sort(scoresEven);
                    if (scoresOdd.size() > 0) {
                        mBestScoreOdd = scoresOdd.get(0);
                    }
                    if (scoresEven.size() > 0) {
                        mBestScoreEven = scoresEven.get(0);
                    }
                } else if (getMatchPlayFormat(mResult) == MatchplayFormat.DOUBLES.getValue()) {
                    // In doubles, sorting the running bests ascending picks the first, lowest one.
                    Collections.sort(scoresOdd);
                    Collections.sort(scoresEven);
                    if (scoresOdd.size() > 0) {
                        mBestScoreOdd = scoresOdd.get(0);
                    }
                    if (scoresEven.size() > 0) {
                        mBestScoreEven = scoresEven.get(0);
                    }
                }
                // Lower wins, and the winner's entry is the negative margin.
                if (mBestScoreOdd < mBestScoreEven) {
                    leftScore.add(mBestScoreOdd - mBestScoreEven);
                    return;
                }
                if (mBestScoreOdd > mBestScoreEven) {
                    rightScore.add(mBestScoreEven - mBestScoreOdd);
                }
                return;
            }
            // Higher wins, and the winner's entry is the positive margin.
            if (mBestScoreOdd > mBestScoreEven) {
                leftScore.add(mBestScoreOdd - mBestScoreEven);
                return;
            }
            if (mBestScoreOdd < mBestScoreEven) {
                rightScore.add(mBestScoreEven - mBestScoreOdd);
            }
        }
    }

    /**
     * A Tournament stores the match-play format in its team field as a Long. Other scorecards use
     * getFormatType.
     */
    public static int getMatchPlayFormat(ScorecardBase mResult) {
        if (mResult instanceof Tournament) {
            return ((Long) mResult.getTeam()).intValue();
        }
        return mResult.getFormatType();
    }

    /**
     * Orders entries by status, ascending unless ascending is false. The LinkedHashMap keeps that
     * order for iteration.
     */
    public static HashMap<String, BestOffPlayers> sortByValue(Map<String, BestOffPlayers> unsortMap, boolean ascending) {
        List<Map.Entry<String, BestOffPlayers>> list = new LinkedList<Map.Entry<String, BestOffPlayers>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, BestOffPlayers>>() {
            @Override
            public int compare(Map.Entry<String, BestOffPlayers> o1, Map.Entry<String, BestOffPlayers> o2) {
                return o1.getValue().getStatus() - o2.getValue().getStatus();
            }
        });
        HashMap<String, BestOffPlayers> sortedMap = new LinkedHashMap<String, BestOffPlayers>();
        if (!ascending) {
            // Collections.sort is stable, so reversing also reverses the order of entries with
            // equal status.
            Collections.reverse(list);
        }
        for (Map.Entry<String, BestOffPlayers> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Repeats the pick step count times and returns the picked values, padded with zeros to count
     * entries. A count of 0 or less returns an empty list.
     */
    public static ArrayList<Integer> twoNumbers(ArrayList<Integer> scores, int holes, int count) {
        ArrayList<Integer> finalResult = new ArrayList<Integer>();
        new HashMap<String, ArrayList<Integer>>();
        boolean hasNegative = false;
        // A single negative score switches every pick to the negative variant.
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).intValue() < 0) {
                hasNegative = true;
            } else {
                scores.get(i).intValue();
            }
        }
        for (int i = count; i > 0; i--) {
            if (i != 0) {
                Map<String, ArrayList<Integer>> bigNumber;
                if (hasNegative) {
                    bigNumber = getNegativeBigNumber(scores, finalResult, holes);
                } else if ((mScorecardActivityNew != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null) && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()) {
                    bigNumber = getNegativeBigNumber(scores, finalResult, holes);
                } else {
                    bigNumber = getPositivBigNumber(scores, finalResult, holes);
                }
                // The helper returns the accumulated picks under "finalResultArray" and the
                // remaining scores under "resultArray". Both feed the next iteration.
                finalResult = bigNumber.get("finalResultArray");
                scores = bigNumber.get("resultArray");
            }
        }
        // pad with zeros up to the requested count
        if (finalResult != null && finalResult.size() < count) {
            // This is always positive here, because the guard above requires size < count.
            int missing = count - finalResult.size();
            if (missing < 0) {
                missing *= -1;
            }
            for (int i = 0; i < missing; i++) {
                finalResult.add(0);
            }
        }
        return finalResult;
    }
}
