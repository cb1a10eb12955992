/*
 * Static scoring helpers for the scorecard screens: tie-aware leaderboard ranks, whole-round and
 * projected, next-hole and remaining-hole counts, handicap-adjusted netto values, minimum
 * handicaps over a profile list, and a matchplay leaderboard row. Typical use is to sort a
 * leaderboard with sortLeaderboardListByScore and then ask one of the getPlayerPosition variants
 * for each row's rank, comparing each row with the row before it. getPlayerPosition and
 * getPlayerPositionMultiRound store their context in a static field. getNetto later reads that
 * field to decide match stroke play, so its result depends on which activity was last passed in.
 */
package com.pelvovik.golfHubber.utils;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScorecardUtil {
    public static final String TAG = "ScorecardUtil";
    /**
     * Set on every getPlayerPosition and getPlayerPositionMultiRound call: the context if it is a
     * ScorecardActivity, otherwise null. It is shared by all callers and read by getNetto and the
     * projected branch of getPlayerPosition, so a later call with another context changes what
     * those methods see.
     */
    static ScorecardActivity mScorecardActivity;

    /**
     * Returns the 1-based rank of the row at position in an already sorted list, or 0 when
     * position is not reached. With a header row at index 0, player indexes start at 1, so rank is
     * i rather than i + 1. position 0 with a header skips the early return and the loop, so the
     * header row gets 0.
     */
    public static int getPlayerPosition(List<Leaderboard> list, int position, boolean useProjected, Context context) {
        int tmpPosition;
        int getStartIndex;
        boolean atHalf;
        boolean headerAvailable = list != null && list.size() > 0 && list.get(0).isHeader();

        if(context != null && context instanceof ScorecardActivity){
            mScorecardActivity = (ScorecardActivity) context;
        } else {
            mScorecardActivity = null;
        }

        // && binds tighter than ||, so this is the first player row in either layout; it always
        // ranks 1 without looking at scores.
        if (position == 0 && !headerAvailable || headerAvailable && position == 1) {
            return 1;
        }

        //the first player always takes position 1, comparing starts with the next one
        if (headerAvailable) {
            tmpPosition = 1;
            getStartIndex = 2;
        } else {
            getStartIndex = 1;
            tmpPosition = 1;
        }

        // Projected scores use base 36 only when the stored activity reports the full 18-hole
        // part; any other part, or a null activity, uses base 18.
        if (useProjected) {
            if (mScorecardActivity != null && ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.ALL.getValue()) {
                atHalf = false;
            } else {
                atHalf = true;
            }
        } else {
            atHalf = false;
        }



        // The list is expected in leaderboard order. Equal scores keep the previous rank, so tied
        // players share it, and a changed score takes the row's place in the list as rank (its
        // index, plus one when there is no header row). A row without a score gets the requested
        // position's place the same way. The list must be non-null here, because a null list only
        // skips the loop when position is 0.
        for (int i = getStartIndex; i < list.size(); i++) {
            Integer tmp;
            //select actual tmp to check
            if (useProjected && list.get(i).getHoleNumber() != null && mScorecardActivity != null){
                // Projected value is base − (2 × thru − hidden netto). With 10 holes thru, hidden
                // netto 15 and the full round: 36 − (20 − 15) = 31. Rows without a hole number, or
                // with no activity, fall back to the raw hidden netto.
                tmp = projectedScoreM(statusStableM(findThru(list.get(i), mScorecardActivity), list.get(i).getNettoSumHide()), atHalf);
            } else {
                tmp = list.get(i).getNettoSumHide();
            }
            //select old tmp to compare
            Integer tmpOld;
            if (i > 0) {
                if (useProjected && list.get(i-1).getHoleNumber() != null && mScorecardActivity != null){
                    tmpOld = projectedScoreM(statusStableM(findThru(list.get(i-1), mScorecardActivity), list.get(i-1).getNettoSumHide()), atHalf);
                } else {
                    tmpOld = list.get(i - 1).getNettoSumHide();
                }
            } else {
                tmpOld = null;
            }
            //calculate position
            if (tmp == null && tmpOld == null) {
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (tmp != null && tmpOld == null) {
                // A score after a row with no score adds one to the running rank instead of
                // jumping to the row's place.
                tmpPosition = tmpPosition + 1;
            } else if (tmp == null) {
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (!tmp.equals(tmpOld)) {
                // Example without a header: scores 3, 3, 5 give ranks 1, 1, 3, because the third
                // row differs from its neighbour and takes its own place, i + 1 = 3.
                tmpPosition = headerAvailable ? i : i + 1;
            }

            // The rank is built up row by row from the start, so the loop cannot skip ahead to
            // position; each earlier row can change tmpPosition.
            if (position == i) {
                return tmpPosition;
            }
        }
        return 0;
    }

    /**
     * Same ranking as getPlayerPosition, but for archived data: thru comes from the tournament and
     * player detail instead of an activity, and nothing is written to the static activity field.
     * The projected branch here needs only a hole number on the row, not a non-null tournament.
     */
    public static int getPlayerPositionArchive(List<Leaderboard> list, int position, boolean useProjected, Tournament tournament, TournamentPlayerDetail myTournamentPlayerDetail) {
        int tmpPosition;
        int getStartIndex;
        boolean atHalf;
        boolean headerAvailable = list != null && list.size() > 0 && list.get(0).isHeader();

        if (position == 0 && !headerAvailable || headerAvailable && position == 1) {
            return 1;
        }

        //the first player always takes position 1, comparing starts with the next one
        if (headerAvailable) {
            tmpPosition = 1;
            getStartIndex = 2;
        } else {
            getStartIndex = 1;
            tmpPosition = 1;
        }

        if (useProjected) {
            // The tournament is read through the ScorecardBase holes part; a null tournament or a
            // null part gives 0, so projection then uses base 18.
            if (tournament != null && getHolesPartArchive(tournament) == HolesPartType.ALL.getValue()) {
                atHalf = false;
            } else {
                atHalf = true;
            }
        } else {
            atHalf = false;
        }



        for (int i = getStartIndex; i < list.size(); i++) {
            Integer tmp;
            //select actual tmp to check
            if (useProjected && list.get(i).getHoleNumber() != null){
                // Same projection formula as in getPlayerPosition: base − (2 × thru − hidden
                // netto).
                tmp = projectedScoreM(statusStableM(findThruArchive(list.get(i), tournament, myTournamentPlayerDetail), list.get(i).getNettoSumHide()), atHalf);
            } else {
                tmp = list.get(i).getNettoSumHide();
            }
            //select old tmp to compare
            Integer tmpOld;
            if (i > 0) {
                if (useProjected && list.get(i-1).getHoleNumber() != null){
                    tmpOld = projectedScoreM(statusStableM(findThruArchive(list.get(i-1), tournament, myTournamentPlayerDetail), list.get(i-1).getNettoSumHide()), atHalf);
                } else {
                    tmpOld = list.get(i - 1).getNettoSumHide();
                }
            } else {
                tmpOld = null;
            }
            //calculate position
            if (tmp == null && tmpOld == null) {
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (tmp != null && tmpOld == null) {
                tmpPosition = tmpPosition + 1;
            } else if (tmp == null) {
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (!tmp.equals(tmpOld)) {
                tmpPosition = headerAvailable ? i : i + 1;
            }

            if (position == i) {
                return tmpPosition;
            }
        }
        return 0;
    }

    /**
     * Returns the stored holes part, or 0 for a null scorecard or a null part, so callers can
     * compare it with HolesPartType values without a null check.
     */
    public static int getHolesPartArchive(ScorecardBase scorecard) {
        if(scorecard != null && scorecard.getHolesPart() != null){
            return scorecard.getHolesPart();
        }
        return 0;
    }

    /**
     * Ranks by the multi-round netto sum with the same tie rules as getPlayerPosition and no
     * projection. It still replaces the static activity, which affects later getNetto calls.
     */
    public static int getPlayerPositionMultiRound(List<Leaderboard> list, int position, boolean isMultiround, Context context) {
        int tmpPosition;
        int getStartIndex;
        boolean headerAvailable = list != null && list.size() > 0 && list.get(0).isHeader();

        if(context != null && context instanceof ScorecardActivity){
            mScorecardActivity = (ScorecardActivity) context;
        } else {
            mScorecardActivity = null;
        }

        if (position == 0 && !headerAvailable || headerAvailable && position == 1) {
            return 1;
        }

        //the first player always takes position 1, comparing starts with the next one
        if (headerAvailable) {
            tmpPosition = 1;
            getStartIndex = 2;
        } else {
            getStartIndex = 1;
            tmpPosition = 1;
        }


        for (int i = getStartIndex; i < list.size(); i++) {
            Integer tmp;
            //select actual tmp to check
            tmp = list.get(i).getMultiRoundNettoSum();
            //select old tmp to compare
            Integer tmpOld;
            if (i > 0) {
                tmpOld = list.get(i - 1).getMultiRoundNettoSum();
            } else {
                tmpOld = null;
            }
            //calculate position
            if (tmp == null && tmpOld == null) {
                // Rows without a multi-round sum take the requested position's place, as in the
                // single-round ranking.
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (tmp != null && tmpOld == null) {
                tmpPosition = tmpPosition + 1;
            } else if (tmp == null) {
                tmpPosition = headerAvailable ? position : position + 1;
            } else if (!tmp.equals(tmpOld)) {
                tmpPosition = headerAvailable ? i : i + 1;
            }

            if (position == i) {
                return tmpPosition;
            }
        }
        return 0;
    }

    /**
     * Returns twice the first argument minus the second; the callers pass holes thru first and
     * hidden netto second, e.g. 9 thru and netto 4 give 14. The Integer is unboxed, so a null
     * first argument throws NullPointerException.
     */
    public static int statusStableM(Integer nettoNew, int nettoOld) {
        return nettoNew * 2 - nettoOld;
    }

    /**
     * Finds the hole count shown for a row. The row's own hole number is used when there is no
     * activity or tournament, when the tournament does not hide the last three scores, or when the
     * row's participant is one of the activity's own players. Otherwise AppUtils.getLastThru
     * supplies it, told whether the row is finished.
     */
    public static int findThru(Leaderboard leaderboard, ScorecardActivity mScorecardActivity) {
        boolean myParticipant = false;

                                                        // Matching is by participant id against the
                                                        // activity's own players; the first match ends the
                                                        // scan.
                                                        if (mScorecardActivity != null)
                                                            for (Participant item : mScorecardActivity.getMyPlayers())
                                                                if (item.getId().equals(leaderboard.getParticipant().getId())) {
                                                                    myParticipant = true;
                                                                    break;
                                                                }

                                                        Integer thru;
                                                        if (leaderboard.getFinished() != null && leaderboard.getFinished())
                                                            thru = mScorecardActivity != null && mScorecardActivity.mTournament != null && !myParticipant && mScorecardActivity.mTournament.getIsLast3ScoreHide() ?
                                                                    AppUtils.getLastThru(leaderboard.getParticipant().getId(), leaderboard.getHoleNumber(), true, mScorecardActivity) : leaderboard.getHoleNumber();
                                                        else {
                                                            // An unfinished row with no hole number yet counts
                                                            // as 0 thru; only this branch guards against a null
                                                            // hole number.
                                                            thru = leaderboard.getHoleNumber() != null ? mScorecardActivity != null && mScorecardActivity.mTournament != null && !myParticipant && mScorecardActivity.mTournament.getIsLast3ScoreHide() ?
                                                                    AppUtils.getLastThru(leaderboard.getParticipant().getId(),  leaderboard.getHoleNumber(), false, mScorecardActivity) : leaderboard.getHoleNumber() : 0;
                                                        }
    return thru;
    }

    /**
     * Archive version of findThru: the tournament's own participants decide which rows are mine,
     * and getLastThru gets the tournament and player detail in place of an activity. The same rule
     * holds: the own hole number unless the tournament hides the last three scores for someone
     * else's row.
     */
    public static int findThruArchive(Leaderboard leaderboard, Tournament tournament, TournamentPlayerDetail myTournamentPlayerDetail) {
        boolean myParticipant = false;
        if (tournament != null)
            for (Participant item : tournament.getMyParticipants())
                if (item.getId().equals(leaderboard.getParticipant().getId())) {
                    myParticipant = true;
                    break;
                }
        Integer thru;
        if (leaderboard.getFinished() != null && leaderboard.getFinished())
            thru = tournament != null && !myParticipant && tournament.getIsLast3ScoreHide() ?
                    AppUtils.getLastThru(leaderboard.getParticipant().getId(),  leaderboard.getHoleNumber(), true, tournament, myTournamentPlayerDetail) :  leaderboard.getHoleNumber();
        else {
            // Unfinished rows with no hole number count as 0 thru, as in findThru.
            thru = leaderboard.getHoleNumber() != null ? tournament != null && !myParticipant && tournament.getIsLast3ScoreHide() ?
                    AppUtils.getLastThru(leaderboard.getParticipant().getId(),  leaderboard.getHoleNumber(), false, tournament, myTournamentPlayerDetail) :  leaderboard.getHoleNumber() : 0;
        }
        return thru;
    }

    /**
     * A non-zero lastPlayedHoleRemain on the activity is returned as is. Otherwise the remaining
     * count is 9 or 18 minus the number of results entered, e.g. the full round with 5 results
     * leaves 13. A holes part that is none of the three types gives 0.
     */
    public static int remainHoles(ScorecardActivity mScorecardActivity) {
        int mRemainHoles;
        if (mScorecardActivity.lastPlayedHoleRemain == 0) {
            int mPlayedHoles = mScorecardActivity.getmScorecardResultsMap().size();
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() || mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue())
                mRemainHoles = 9 - mPlayedHoles;
            else {
                if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
                    mRemainHoles = 18 - mPlayedHoles;
                } else mRemainHoles = 0;
            }
        } else
            mRemainHoles = mScorecardActivity.lastPlayedHoleRemain;
        return mRemainHoles;
    }

    /**
     * The next hole is the start hole plus the results entered, wrapped into the course. FIRST9
     * starting at 7 with 5 results gives 12, then 3. ALL starting at 5 with 15 results gives 20,
     * then 2. For LAST9, values up to 18 are returned unchanged.
     */
    public static int getmCurrentHole(ScorecardActivity mScorecardActivity) {
        int mCurrentHole = mScorecardActivity.getStartHole() + mScorecardActivity.getmScorecardResultsMap().size();
        // LAST9 covers holes 10 to 18, so only totals past 18 wrap. Starting at 16 with 5 results
        // gives 21, then 12.
        if(mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mCurrentHole <= 18) return mCurrentHole;
            mCurrentHole -= 9;
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (mCurrentHole > 9) mCurrentHole -= 9;

        } else
            mCurrentHole = mCurrentHole <= 18 ? mCurrentHole : mCurrentHole - 18;
        return mCurrentHole;
    }

    /**
     * Uses the same wrapping as getmCurrentHole. The start hole comes from the fragment for
     * matchplay and from the scorecard otherwise. The result count is always read from the
     * fragment, so the fragment must be non-null in both cases, and scorecardBase must be non-null
     * for the holes part check.
     */
    public static int getmCurrentHoleStory(ScorecardBase scorecardBase, StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment, boolean isMatchPlay) {
        int mCurrentHole;
        if (isMatchPlay) {
            mCurrentHole = storyMatchPlaySinglesRoundSummaryFragment.getStartHole() + storyMatchPlaySinglesRoundSummaryFragment.getmScorecardResultsMap().size();
        } else {
            mCurrentHole = scorecardBase.getStartingHole() + storyMatchPlaySinglesRoundSummaryFragment.getmScorecardResultsMap().size();
        }
        if (scorecardBase.getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mCurrentHole <= 18) return mCurrentHole;
            mCurrentHole -= 9;
        } else if (scorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (mCurrentHole > 9) mCurrentHole -= 9;

        } else
            mCurrentHole = mCurrentHole <= 18 ? mCurrentHole : mCurrentHole - 18;
        return mCurrentHole;
    }

    /**
     * Computes exactly what getmCurrentHole computes: start hole plus results entered, wrapped by
     * holes part.
     */
    public static int getmCurrentHoleNumber(ScorecardActivity mScorecardActivity) {
        int mCurrentHole = mScorecardActivity.getStartHole() + mScorecardActivity.getmScorecardResultsMap().size();
        if(mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mCurrentHole <= 18) return mCurrentHole;
            mCurrentHole -= 9;
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (mCurrentHole > 9) mCurrentHole -= 9;

        } else
            mCurrentHole = mCurrentHole <= 18 ? mCurrentHole : mCurrentHole - 18;
            return mCurrentHole;
    }

    /**
     * Sorts the list in place. It orders by nettoSum, and on a tie by nettoSum9, nettoSum6,
     * nettoSum3 and nettoSum1 in turn, with the first non-zero comparison deciding. Rows equal on
     * all five keep their relative order, since Collections.sort is stable.
     */
    public static void sortLeaderboardListByScore(List<Leaderboard> leaderboardList, int scoringType) {
        Collections.sort(leaderboardList, (lhs, rhs) -> {
            int returnVal;

            returnVal = compareLeaderboardNetto(lhs.getNettoSum(), rhs.getNettoSum(), scoringType);

            if(returnVal == 0){
                returnVal = compareLeaderboardNetto(lhs.getNettoSum9(), rhs.getNettoSum9(), scoringType);
                if(returnVal == 0){
                    returnVal = compareLeaderboardNetto(lhs.getNettoSum6(), rhs.getNettoSum6(), scoringType);
                    if(returnVal == 0){
                        returnVal = compareLeaderboardNetto(lhs.getNettoSum3(), rhs.getNettoSum3(), scoringType);
                        if(returnVal == 0){
                            returnVal =compareLeaderboardNetto(lhs.getNettoSum1(), rhs.getNettoSum1(), scoringType);
                        }
                    }
                }
            }
            return returnVal;
        });
    }

    /**
     * A null value always sorts after a non-null one, and two nulls compare equal. Stroke play
     * sorts ascending, so the lowest netto comes first. Every other scoring type sorts descending,
     * so the highest value comes first.
     */
    private static int compareLeaderboardNetto(Integer lhs, Integer rhs, int scoringType) {
        int result;

        if(rhs == null){
            result = lhs == null ? 0 : -1;
        } else if(lhs == null){
            result = 1;
        } else {
            if(scoringType == ScorecardType.STROKEPLAY.getValue()){
                result = Integer.compare(lhs, rhs);
            } else {
                result = Integer.compare(rhs, lhs);
            }
        }

        return result;
    }

    //return true if finished
    public static boolean isMatchplayFinish(int leftTeamWin, int rightTeamWin, int mPlayedHoles, ScorecardActivity mScorecardActivity) {
        int tmp;
        tmp = mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() ? mScorecardActivity.getHolesCount() : 9;
        if (leftTeamWin > rightTeamWin) {
            if (leftTeamWin > (tmp - mPlayedHoles) + rightTeamWin)
                return true;
        }
        if (rightTeamWin > leftTeamWin) {
            if (rightTeamWin > (tmp - mPlayedHoles) + leftTeamWin)
                return true;
        }
        return false;
    }

    public static int getNetto(int index, int par, int brutto, float handicap, int scoringType) {
        // Rounds half away from zero before the stroke count: 12.5 becomes 13, and −2.4 becomes
        // −2.
        Integer intHandicap = (int) (handicap >=0.0 ? (handicap + 0.5) : (handicap - 0.5));
        int addExtraPar = 0;
        // A negative handicap gives a stroke back on holes whose index exceeds handicap + 18,
        // using the rounded value. With −2.0 that is indexes 17 and 18, where receivedPar drops
        // by one. No strokes are added afterwards, because intHandicap is then 0.
        if (intHandicap < 0) {
            if(index > intHandicap + 18) {
                addExtraPar--;
            }
            intHandicap = 0;
        }
        // One stroke is given when the handicap reaches the hole index, plus one more for each
        // further full 18. Handicap 20 on index 2 gives 2 strokes (20 ≥ 2, then 2 ≥ 2); on index 3
        // it gives 1.
        if (intHandicap >= index) {
            addExtraPar++;
        }
        while ((intHandicap - 18) >= index) {
            intHandicap -= 18;
            addExtraPar++;
        }
        int receivedPar = par + addExtraPar;
        // Stroke play returns strokes over the stroke-adjusted par. With par 4, one stroke and
        // brutto 6, the result is 1.
        if(scoringType == ScorecardType.STROKEPLAY.getValue()){
            return brutto - receivedPar;
        } else {
            // Match stroke play is read from the static activity or from
            // ScorecardTableGenerator.mScorecardActivityNew, whichever says yes. The result
            // therefore depends on which activity was last stored by getPlayerPosition or the
            // table generator.
            if((mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay() != null && mScorecardActivity.getTournamentScorecard().getisMatchStrokePlay())
                    || (ScorecardTableGenerator.mScorecardActivityNew != null && ScorecardTableGenerator.mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null && ScorecardTableGenerator.mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay())){
                return brutto - receivedPar;
            } else {
                // Points are 2 plus adjusted par minus brutto, never below 0. With par 4, one
                // stroke and brutto 5: 2 − 5 + 5 = 2. A brutto of 8 gives 0.
                int returnVal = 2 - brutto + receivedPar;
                if (returnVal < 0)
                    returnVal = 0;
                return returnVal;
            }
        }
    }

    /**
     * Same stroke allocation and scoring as getNetto. Here the match stroke play flag comes from
     * the given scorecard, not from static activities, so scorecardBase must be non-null for
     * non-stroke-play types.
     */
    public static int getNettoStory(int index, int par, int brutto, float handicap, int scoringType, ScorecardBase scorecardBase) {
        Integer intHandicap = (int) (handicap >=0.0 ? (handicap + 0.5) : (handicap - 0.5));
        int addExtraPar = 0;
        if (intHandicap < 0) {
            if(index > intHandicap + 18) {
                addExtraPar--;
            }
            intHandicap = 0;
        }
        if (intHandicap >= index) {
            addExtraPar++;
        }
        while ((intHandicap - 18) >= index) {
            intHandicap -= 18;
            addExtraPar++;
        }
        int receivedPar = par + addExtraPar;
        if(scoringType == ScorecardType.STROKEPLAY.getValue()){
            return brutto - receivedPar;
        } else {
            if(scorecardBase.getisMatchStrokePlay() != null && scorecardBase.getisMatchStrokePlay()){
                return brutto - receivedPar;
            } else {
                int returnVal = 2 - brutto + receivedPar;
                if (returnVal < 0)
                    returnVal = 0;
                return returnVal;
            }
        }
    }

    /**
     * Stroke play gives netto − par, e.g. netto 6 and par 4 give 2. Other types give par − netto +
     * 2, floored at 0, the same points shape as getNetto without handicap strokes.
     */
    public static int getBrutto(int par, int netto, int scoringType) {
        if(scoringType == ScorecardType.STROKEPLAY.getValue()){
            return netto - par;
        } else {
            int returnVal = par - netto + 2;
            if(returnVal < 0)
                returnVal = 0;
            return returnVal;
        }
    }

    /**
     * Same stroke allocation as getNetto, but every scoring type other than stroke play always
     * returns points. No match stroke play check is made.
     */
    public static int getNettoTemp(int index, int par, int brutto, float handicap, int scoringType) {
        Integer intHandicap = (int) (handicap >=0.0 ? (handicap + 0.5) : (handicap - 0.5));
        int addExtraPar = 0;
        if (intHandicap < 0) {
            if(index > intHandicap + 18) {
                addExtraPar--;
            }
            intHandicap = 0;
        }
        if (intHandicap >= index) {
            addExtraPar++;
        }
        while ((intHandicap - 18) >= index) {
            intHandicap -= 18;
            addExtraPar++;
        }
        int receivedPar = par + addExtraPar;
        if(scoringType == ScorecardType.STROKEPLAY.getValue()){
            return brutto - receivedPar;
        } else {
            int returnVal = receivedPar - brutto + 2;
            if (returnVal < 0)
                returnVal = 0;
            return returnVal;
        }
    }

    /**
     * Returns the lowest handicap over the list. An empty list, or one with no manual or user
     * profiles, leaves hndc null, so the unboxing comparison in the second loop throws
     * NullPointerException.
     */
    public static double minHandicap(List<Profile> profileList) {
        Double hndc = null;
        for (Profile profile : profileList) {
            // The first pass picks by runtime class; the second pass below picks by the declared
            // type value.
            if (profile instanceof ProfileManual) {
                if (hndc == null || (hndc > ((ProfileManual) profile).getHandicap()))
                    hndc = (double) ((ProfileManual) profile).getHandicap();
            } else {
                if (profile instanceof ProfileUser) {
                    if (hndc == null || (hndc > ((ProfileUser) profile).getHandicap()))
                        hndc = ((ProfileUser) profile).getHandicap();
                }
            }
        }

        double hndctmp = 0.0;
        for (Profile profile : profileList) {
            // A profile of neither type keeps hndctmp from the previous profile, or 0.0 if it
            // comes first. That value still takes part in the minimum.
            if (profile.getType() == ProfileType.USER.getValue())
                hndctmp = ((ProfileUser) profile).getHandicap();
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                hndctmp = ((ProfileManual) profile).getHandicap();
            if (hndc > hndctmp) hndc = hndctmp;
        }
        return hndc;
    }

    /**
     * Seeds the minimum from the first profile, so an empty list throws IndexOutOfBoundsException.
     * Any profile that is neither user nor manual counts as 0, which caps the result at 0.
     */
    public static double minEditHandicap(List<Profile> profileList) {

        double hndc;
        if (profileList.get(0).getType() == ProfileType.USER.getValue())
            hndc = ((ProfileUser) profileList.get(0)).getHandicapOriginal();
        else if (profileList.get(0).getType() == ProfileType.MANUAL_USER.getValue())
            hndc = ((ProfileManual) profileList.get(0)).getHandicapOriginal();
        else
            hndc = 0;

        double hndctmp;
        for (Profile profile : profileList) {
            if (profile.getType() == ProfileType.USER.getValue())
                hndctmp = ((ProfileUser) profile).getHandicapOriginal();
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                hndctmp = ((ProfileManual) profile).getHandicapOriginal();
            else
                hndctmp = 0;

            if (hndc > hndctmp) hndc = hndctmp;
        }

        return hndc;
    }

    /**
     * Each profile's original handicap is first converted with DataManager.calculateSlopRating for
     * the given slope rating, and the smallest converted value is returned. The parameter
     * slopeRating stays fixed while the local slopRating is overwritten per profile.
     */
    public static double minEditHandicapSlopeRating(List<Profile> profileList, int slopeRating) {

        double hndc, slopRating;
        if (profileList.get(0).getType() == ProfileType.USER.getValue()) {
            slopRating = DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileUser) profileList.get(0)).getHandicapOriginal());
            hndc = slopRating;
        } else if (profileList.get(0).getType() == ProfileType.MANUAL_USER.getValue()) {
            slopRating = DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileManual) profileList.get(0)).getHandicapOriginal());
            hndc = slopRating;
        } else
            hndc = 0;

        double hndctmp;
        for (Profile profile : profileList) {
            if (profile.getType() == ProfileType.USER.getValue()) {
                slopRating =  DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileUser) profile).getHandicapOriginal());
                hndctmp = slopRating;
            }
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                slopRating =  DataManager.getInstance().calculateSlopRating(slopeRating, ((ProfileManual) profile).getHandicapOriginal());
                hndctmp = slopRating;
            }
            else
                hndctmp = 0;

            // Non-user, non-manual profiles count as 0 here too, so one such profile caps the
            // result at 0.
            if (hndc > hndctmp) hndc = hndctmp;
        }

        return hndc;
    }

    /**
     * Same minimum as minEditHandicap, but over the current handicap instead of the original one.
     */
    public static double minEditHandicapSlope(List<Profile> profileList) {

        double hndc;
        if (profileList.get(0).getType() == ProfileType.USER.getValue())
            hndc = ((ProfileUser) profileList.get(0)).getHandicap();
        else if (profileList.get(0).getType() == ProfileType.MANUAL_USER.getValue())
            hndc = ((ProfileManual) profileList.get(0)).getHandicap();
        else
            hndc = 0;

        double hndctmp;
        for (Profile profile : profileList) {
            if (profile.getType() == ProfileType.USER.getValue())
                hndctmp = ((ProfileUser) profile).getHandicap();
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                hndctmp = ((ProfileManual) profile).getHandicap();
            else
                hndctmp = 0;

            if (hndc > hndctmp) hndc = hndctmp;
        }

        return hndc;
    }

    /**
     * Gives the same result as minEditHandicap: the minimum original handicap, seeded from the
     * first profile, with other types counting as 0.
     */
    public static double minEditHandicapSlopeEntries(List<Profile> profileList) {

        double hndc;
        if (profileList.get(0).getType() == ProfileType.USER.getValue())
            hndc = ((ProfileUser) profileList.get(0)).getHandicapOriginal();
        else if (profileList.get(0).getType() == ProfileType.MANUAL_USER.getValue())
            hndc = ((ProfileManual) profileList.get(0)).getHandicapOriginal();
        else
            hndc = 0;

        double hndctmp;
        for (Profile profile : profileList) {
            if (profile.getType() == ProfileType.USER.getValue())
                hndctmp = ((ProfileUser) profile).getHandicapOriginal();
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                hndctmp = ((ProfileManual) profile).getHandicapOriginal();
            else
                hndctmp = 0;

            if (hndc > hndctmp) hndc = hndctmp;
        }

        return hndc;
    }


    /**
     * Builds a new unfinished row holding both sides' players. If several teams share a side, the
     * last one in the list wins. A side with no team leaves its players unset.
     */
    public static Leaderboard createMatchplayLeaderboard(ArrayList<MatchPlayTeam> matchPlayTeamList){
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.setFinished(false);
        for(MatchPlayTeam team : matchPlayTeamList){
            if(team.getLeftTeam()){
                leaderboard.setLeftTeamPlayer(team.getPlayers());
            } else {
                leaderboard.setRightTeamPlayer(team.getPlayers());
            }
        }

        return leaderboard;
    }

    /**
     * Turns a stable-status value into a projected score against 18 for a half round or 36
     * otherwise. For example, 5 gives 31 at full length and 13 at the half.
     */
    public static int projectedScoreM(int pSumM, boolean atHalf) {
        if(atHalf)
            return 18 - pSumM;
        return 36 - pSumM;
    }

}
