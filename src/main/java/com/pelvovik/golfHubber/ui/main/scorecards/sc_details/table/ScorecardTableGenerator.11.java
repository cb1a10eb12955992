package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

public class ScorecardTableGenerator {

    /**
     * All state here is static and is overwritten on every call, so a caller must read
     * statusUpOrAsOnEqual before computing the next hole.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private static String mUserId = "";
    public static ScorecardActivity mScorecardActivityNew;
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    private static boolean found = false;


    // matchplay points =========
    static ArrayList<Integer> leftScore;
    static ArrayList<Integer> rightScore;

    /**
     * Holds a MatchPlayUpAsEnum value from the last computation. It starts each call as TEAM_AS
     * and stays there when the team points list is null or empty.
     */
    static int statusUpOrAsOnEqual;

    /**
     * Works out the match-play margin for the row at holeNumber and returns it. As a side effect
     * it leaves the side that is up in statusUpOrAsOnEqual, and resets leftScore and rightScore so
     * nothing carries over from the previous hole.
     */
    private static int getMatchplayStanding(ScorecardActivity activity, int holeNumber, String userId, Hole hole, ScorecardTableItem dataItem) {
        Integer pickUp = 0;
        statusUpOrAsOnEqual = MatchPlayUpAsEnum.TEAM_AS.getValue();
        leftScore = new ArrayList<>();
        rightScore = new ArrayList<>();
        int startHole;
        if (activity.isTournament()) {
            // The tournament start hole is one-based and is shifted to the zero-based index used
            // below, e.g. start hole 10 gives 9. The non-tournament value is used as is.
            startHole = getstartHole(userId) - 1;
        } else {
            startHole = activity.getStartHole();
        }
        int currentHole = holeNumber;
        // When the current hole lies past the start hole, walk back to the start. For example,
        // start 9 and holeNumber 13 visit 12, 11, 10 and 9.
        if ((currentHole - 1) >= startHole) {
            for (int startLeft = currentHole - 1; startLeft >= startHole; startLeft--) {
                matchPlayLeaderboard(startLeft);
            }
        } else {
            // case when last hole played in any team let's adjust all prev holes
            for (int startLeft = currentHole - 1; startLeft >= 0; startLeft--) {
                // Result keys are the zero-based hole index as a string. Holes where this user has
                // no score are skipped.
                if (sScorecardResultsMap.get(String.valueOf(startLeft)) != null && sScorecardResultsMap.get(String.valueOf(startLeft)).getScores().get(userId) != null) {
                    matchPlayLeaderboard(startLeft);
                }
            }
            // 17 is the last zero-based index of an 18-hole round. A front nine or a 9-hole round
            // ends at 8.
            int endHole = 17;
            if (activity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
                endHole = 8;
            } else if (activity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && activity.getTournamentScorecard().getHolesCount() == 9) {
                endHole = 8;
            }
            for (int startLeft = endHole; startLeft >= startHole; startLeft--) {
                matchPlayLeaderboard(startLeft);
            }
        }
        int LeftUp = 0;
        for (int i = 0; i < leftScore.size(); i++) {
            if (leftScore.get(0) != null) {
                LeftUp += +1;
            }
        }
        int RightUp = 0;
        for (int i = 0; i < rightScore.size(); i++) {
            if (rightScore.get(0) != null) {
                RightUp += +1;
            }
        }
        // Both branches below apply the same rule, so a change to one must be made in the other.
        // Index 0 of getmTeamspickUp is the left side's flag and index 1 the right side's. The
        // list needs both entries and they must not be null.
        if (dataItem.getmTeamSumPoints() != null && dataItem.getmTeamSumPoints().size() > 0) {
            if (mScorecardActivityNew != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay() != null && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()) {
                if (LeftUp > RightUp) { // left team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    // When one side leads, pickUp is the margin, e.g. 3 against 1 gives 2. Both
                    // paths of the ternary give the same value.
                    if (dataItem.getmTeamspickUp().get(1) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = LeftUp - RightUp;
                } else if (LeftUp == RightUp) {// equal
                    // On a tie the pick-up flags decide. A left flag alone shows left up and a
                    // right flag alone shows right up. Both or neither shows all square, and
                    // pickUp stays 0.
                    if (dataItem.getmTeamspickUp().get(0) && !dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    else if (!dataItem.getmTeamspickUp().get(0) && dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    else statusUpOrAsOnEqual = MatchPlayUpAsEnum.TEAM_AS.getValue();
                } else { // right team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(0) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = RightUp - LeftUp;
                }
            } else {
                if (LeftUp > RightUp) { // left team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(1) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = LeftUp - RightUp;
                } else if (LeftUp == RightUp) {// equal
                    if (dataItem.getmTeamspickUp().get(0) && !dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    else if (!dataItem.getmTeamspickUp().get(0) && dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    else statusUpOrAsOnEqual = MatchPlayUpAsEnum.TEAM_AS.getValue();
                } else { // right team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(0) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = RightUp - LeftUp;
                }
            }
        }
        Leaderboard mLeaderboard = null;
        // mScorecardActivityNew is used here without a null check, so it must be set before this
        // method runs. The entry for userId is tried first, then the one for the activity's own
        // user. If neither exists, the winner check is skipped.
        if (mScorecardActivityNew.getTournamentScorecard().getLeaderboard().get(userId) != null) {
            mLeaderboard = mScorecardActivityNew.getTournamentScorecard().getLeaderboard().get(userId).get("matchPlayLeaderboard");
        } else if (mScorecardActivityNew.getTournamentScorecard().getLeaderboard().get(mScorecardActivityNew.mUserId) != null) {
            mLeaderboard = mScorecardActivityNew.getTournamentScorecard().getLeaderboard().get(mScorecardActivityNew.mUserId).get("matchPlayLeaderboard");
        }
        ScorecardUtil.getmCurrentHole(mScorecardActivityNew);
        if (mScorecardActivityNew.getTournamentScorecard() != null && mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
            if (mLeaderboard != null && mScorecardActivityNew.getmScorecardResultsMap().size() == 18 && mLeaderboard.lastPlayedHole() != null && mLeaderboard.lastPlayedHole() > 0) {
                mScorecardActivityNew.getmScorecardResultsMap().size();
                mLeaderboard.lastPlayedHole().intValue();
            }
        } else if (mScorecardActivityNew.getTournamentScorecard() != null && mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mLeaderboard != null && mScorecardActivityNew.getmScorecardResultsMap().size() == 9 && mLeaderboard.lastPlayedHole() != null && mLeaderboard.lastPlayedHole() > 0) {
                mLeaderboard.lastPlayedHole().intValue();
            }
        } else if (mScorecardActivityNew.getTournamentScorecard() != null && mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() && mLeaderboard != null && mScorecardActivityNew.getmScorecardResultsMap().size() == 9 && mLeaderboard.lastPlayedHole() != null && mLeaderboard.lastPlayedHole() > 0) {
            mLeaderboard.lastPlayedHole().intValue();
        }
        // check winner
        if (mLeaderboard != null && mLeaderboard.getLastPlayedHole() != null) {
            // If this row is among the holes after the last played one and the match is finished,
            // the margin is replaced by MATCHPLAY_FOUR_AND_THREE.
            ArrayList<Integer> holCheck = getLastNotPlayedHole(userId, mLeaderboard.lastPlayedHole());
            // found is static, so it must be cleared on every call before the search.
            found = false;
            for (Integer hTemp : holCheck) {
                if (holeNumber == hTemp || hTemp.equals(holeNumber)) {
                    found = true;
                    break;
                }
            }
            if (found && mLeaderboard != null && mLeaderboard.lastPlayedHole() != null && mLeaderboard.lastPlayedHole() > 0 && mLeaderboard.getFinished()) {
                pickUp = Constants.MATCHPLAY_FOUR_AND_THREE;
            }
        }
        return pickUp;
    }

    /**
     * Same computation for the story summary, with the scorecard and team list passed in.
     * mSinglesRoundSummaryFragment supplies the results map and the fallback user id, so it must
     * be set before this runs.
     */
    private static int getMatchplayStandingStory(ScorecardBase mTournamentScorecard, int holeNumber, String userId, Hole hole, ScorecardTableItem dataItem, boolean isTournament, List<Participant> mTeamAdapterList) {
        Integer pickUp = 0;
        int logoTeamUp = MatchPlayUpAsEnum.TEAM_AS.getValue();
        statusUpOrAsOnEqual = logoTeamUp;
        leftScore = new ArrayList<>();
        rightScore = new ArrayList<>();
        int startHole;
        if (isTournament) {
            // Tournament start holes come one-based from getstartHoleStory and are shifted to
            // zero-based. Otherwise getStartingHole is used as is.
            startHole = getstartHoleStory(userId) - 1;
        } else {
            startHole = mTournamentScorecard.getStartingHole();
        }
        int currentHole = holeNumber;
        if ((currentHole - 1) >= startHole) {
            for (int startLeft = currentHole - 1; startLeft >= startHole; startLeft--) {
                matchPlayLeaderboardStory(startLeft, mTournamentScorecard, isTournament, mTeamAdapterList);
            }
        } else {
            // case when last hole played in any team let's adjust all prev holes
            if ((currentHole - 1) < startHole) {
                for (int startLeft = currentHole - 1; startLeft >= 0; startLeft--) {
                    if (mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(startLeft)) != null && mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(String.valueOf(startLeft)).getScores().get(userId) != null) {
                        matchPlayLeaderboardStory(startLeft, mTournamentScorecard, isTournament, mTeamAdapterList);
                    }
                }
                int endHole = 17;
                if (mTournamentScorecard.getHolesPart() == HolesPartType.FIRST9.getValue()) {
                    endHole = 8;
                } else if (mTournamentScorecard.getHolesPart() == HolesPartType.ALL.getValue() && mTournamentScorecard.getHolesCount() == 9) {
                    endHole = 8;
                }
                for (int startLeft = endHole; startLeft >= startHole; startLeft--) {
                    matchPlayLeaderboardStory(startLeft, mTournamentScorecard, isTournament, mTeamAdapterList);
                }
            }
        }
        int LeftUp = 0;
        for (int i = 0; i < leftScore.size(); i++) {
            if (leftScore.get(0) != null) {
                LeftUp += +1;
            }
        }
        int RightUp = 0;
        for (int i = 0; i < rightScore.size(); i++) {
            if (rightScore.get(0) != null) {
                RightUp += +1;
            }
        }
        if (dataItem.getmTeamSumPoints() != null && dataItem.getmTeamSumPoints().size() > 0) {
            if (mTournamentScorecard.getisMatchStrokePlay() != null && mTournamentScorecard.getisMatchStrokePlay()) {
                if (LeftUp > RightUp) { // left team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(1) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = LeftUp - RightUp;
                } else if (LeftUp == RightUp) {// equal
                    if (dataItem.getmTeamspickUp().get(0) && !dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    else if (!dataItem.getmTeamspickUp().get(0) && dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    else statusUpOrAsOnEqual = MatchPlayUpAsEnum.TEAM_AS.getValue();
                } else { // right team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(0) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = RightUp - LeftUp;
                }
            } else {
                if (LeftUp > RightUp) { // left team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(1) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = LeftUp - RightUp;
                } else if (LeftUp == RightUp) {// equal
                    if (dataItem.getmTeamspickUp().get(0) && !dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    else if (!dataItem.getmTeamspickUp().get(0) && dataItem.getmTeamspickUp().get(1))
                        statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    else statusUpOrAsOnEqual = MatchPlayUpAsEnum.TEAM_AS.getValue();
                } else { // right team
                    statusUpOrAsOnEqual = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    if (dataItem.getmTeamspickUp().get(0) && LeftUp != RightUp)
                        pickUp = LeftUp > RightUp ? LeftUp - RightUp : RightUp - LeftUp;
                    else pickUp = RightUp - LeftUp;
                }

            }
        }
        Leaderboard mLeaderboard = null;
        if (mTournamentScorecard.getLeaderboard().get(userId) != null) {
            mLeaderboard = mTournamentScorecard.getLeaderboard().get(userId).get("matchPlayLeaderboard");
        } else {
            // Falls back to the fragment's user when the given user has no leaderboard entry.
            if (mTournamentScorecard.getLeaderboard().get(mSinglesRoundSummaryFragment.getMuserId()) != null)
                mLeaderboard = mTournamentScorecard.getLeaderboard().get(mSinglesRoundSummaryFragment.getMuserId()).get("matchPlayLeaderboard");
        }
        // check winner
        ArrayList<Integer> holCheck = getLastNotPlayedHoleStory(mTournamentScorecard, mLeaderboard != null && mLeaderboard.lastPlayedHole() != null ? mLeaderboard.lastPlayedHole() : 0, isTournament, mSinglesRoundSummaryFragment);
        found = false;
        for (Integer hTemp : holCheck) {
            if (holeNumber == hTemp || hTemp.equals(holeNumber)) {
                found = true;
                break;
            }
        }
        if (found && mLeaderboard != null && mLeaderboard.lastPlayedHole() != null && mLeaderboard.lastPlayedHole() > 0 && mLeaderboard.getFinished()) {
            pickUp = Constants.MATCHPLAY_FOUR_AND_THREE;
        }
        return pickUp;
    }

}
