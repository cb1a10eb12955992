package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds scorecard table rows. The static fields carry state between calls, so results depend on
 * the order of calls.
 */
public class ScorecardTableGenerator {

    /**
     * This must be set before getMatchplayTableItem runs, because it is dereferenced without a
     * null check when resolving teams and in the matchplay type check.
     */
    public static ScorecardActivity mScorecardActivityNew;
    private static Float sUserHandicap;
    private static boolean sIsStrokeplay = false;
    /**
     * Every item receives this value unchanged; this method never changes it.
     */
    static int statusUpOrAsOnEqual = 0;
    /**
     * Each call appends to these lists, and this method never clears them.
     */
    static ArrayList<Integer> strokArrrayList = new ArrayList<>();
    static ArrayList<Integer> stableArrrayListBof = new ArrayList<>();
    static ArrayList<Integer> statusArrrayListBof = new ArrayList<>();

    /**
     * Builds the scorecard table item of a match play hole: collects the team and player
     * scores, works out the best players and the up/as status of the teams, and fills the item.
     */
    private static ScorecardTableItem getMatchplayTableItem(int mNumberHole, Hole mHole,
            ScorecardResult mScorecardResult, String mUserId,
            ScorecardActivity mScorecardActivity, ArrayList<Profile> mProfileList) {

        ScorecardTableItem item = null;
        try {
            item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
            // This stores the static flag as it stands before this call's per-player pass sets it.
            // On a fresh class it is false; after any earlier call that reached that pass it is
            // true.
            item.setsIsStrokeplay(sIsStrokeplay);
            item.setHole(mNumberHole);
            // Entries are keyed by user id, so a duplicate id in the profile list replaces the
            // earlier entry.
            HashMap<String, BestOffPlayers> playerBofMap = new HashMap<String, BestOffPlayers>();
            if (mHole != null) {
                item.setTees(mHole.getYards());
                item.setPar(mHole.getPar());
                item.setStrokeIndex(mHole.getStroke());
            }
            if (mScorecardResult != null) {
                if (mScorecardResult.getScores() != null) {
                    // This is the current user's raw score and is null when the user has no entry.
                    item.setScore(mScorecardResult.getScores().get(mUserId));
                    ArrayList<Integer> teamScores = new ArrayList<Integer>();
                    ArrayList<Integer> teamScoreStroke = new ArrayList<Integer>();
                    ArrayList<Integer> teamSumPoints = new ArrayList<Integer>();
                    ArrayList<Integer> teamSumStatus = new ArrayList<Integer>();
                    ArrayList<Boolean> pickUp = new ArrayList<Boolean>();
                    ArrayList<Profile> bestPlayers = new ArrayList<Profile>();
                    ArrayList<String> bestPlayersName = new ArrayList<String>();
                    ArrayList<String> bestPlayersPhoto = new ArrayList<String>();
                    ArrayList<Boolean> pickUpMatchPlay = new ArrayList<Boolean>();
                    ArrayList<Integer> mTeamsHoleScoreStroke = new ArrayList<Integer>();
                    ArrayList<Integer> mTeamsHoleScore = new ArrayList<Integer>();

                    if (mProfileList != null) {
                        // go through team scores
                        for (int j = 0; j < 2; j++) {
                            // This defaults to the first entry and is kept if neither entry
                            // matches the side being looked for.
                            MatchPlayTeam matchplayTeam = mScorecardActivityNew
                                    .getMatchPlayTeamOfPlayer(mUserId).get(0);
                            if (j == 0) {
                                // the left team comes first
                                if (mScorecardActivityNew.getMatchPlayTeamOfPlayer(mUserId)
                                        .get(0).getLeftTeam()) {
                                    matchplayTeam = mScorecardActivityNew
                                            .getMatchPlayTeamOfPlayer(mUserId).get(0);
                                } else if (mScorecardActivityNew.getMatchPlayTeamOfPlayer(mUserId)
                                        .get(1).getLeftTeam()) {
                                    matchplayTeam = mScorecardActivityNew
                                            .getMatchPlayTeamOfPlayer(mUserId).get(1);
                                }
                            } else if (j == 1) {
                                if (!mScorecardActivityNew.getMatchPlayTeamOfPlayer(mUserId)
                                        .get(0).getLeftTeam()) {
                                    matchplayTeam = mScorecardActivityNew
                                            .getMatchPlayTeamOfPlayer(mUserId).get(0);
                                } else {
                                    if (!mScorecardActivityNew.getMatchPlayTeamOfPlayer(mUserId).get(1).getLeftTeam()) {
                                        matchplayTeam = mScorecardActivityNew
                                                .getMatchPlayTeamOfPlayer(mUserId).get(1);
                                    }
                                }
                            }

                            String mCorrectUserID = null;
                            int mStrokesmin = 0;

                            // This starts from the first player, so a team whose players all
                            // picked up still has an id. A team with no players throws here, and
                            // the outer catch handles it.
                            mCorrectUserID = matchplayTeam.getPlayers().entrySet().iterator()
                                    .next().getKey();
                            boolean mPickupBool = false;
                            int mCount = 0;
                            boolean mMatchPlayPickupListLastObjectValue = false;

                            for (String mkey : matchplayTeam.getPlayers().keySet()) {

                                boolean mPickupObjectValue = false;
                                boolean mMatchPlayPickupObjectValue = false;
                                // A per-player pickup entry overrides the hole-level pickup flag.
                                // getPickups() is read without a null check.
                                if (mScorecardResult.getPickups().containsKey(mkey)) {
                                    mPickupObjectValue = mScorecardResult.getPickups().get(mkey);
                                } else {
                                    mPickupObjectValue = mScorecardResult.getPickUp();
                                }

                                if ((mScorecardResult.getMatchPlayPickups() != null) &&
                                        (mScorecardResult.getMatchPlayPickups().containsKey
                                                (mkey))) {
                                    mMatchPlayPickupObjectValue = mScorecardResult
                                            .getMatchPlayPickups().get(mkey);
                                    // This keeps the value of the last player that has an entry,
                                    // not an OR over the team.
                                    mMatchPlayPickupListLastObjectValue =
                                            mMatchPlayPickupObjectValue;
                                }

                                int mCompareNetto = 0;

                                if (!mPickupObjectValue) {
                                    Integer mPlayerStroke = mScorecardResult.getScores().get
                                            (mkey);

                                    // A missing score counts as 0 strokes for the netto
                                    // comparison.
                                    if (mPlayerStroke == null) mPlayerStroke = 0;

                                    mCompareNetto = ScorecardUtil
                                            .getNetto(mHole.getStroke(), mHole.getPar(),
                                                    mPlayerStroke,
                                                    HandicapUtils.getRoundOfHandi
                                                            (mScorecardActivity
                                                                    .getParticipantHandicap
                                                                            (mkey)),
                                                    ScorecardType.STROKEPLAY.getValue());
                                }

                                if (!mPickupObjectValue) {
                                    if (mCount == 0) {
                                        mStrokesmin = mCompareNetto;
                                        mCorrectUserID = mkey;

                                    } else if (mStrokesmin > mCompareNetto) {
                                        mStrokesmin = mCompareNetto;
                                        mCorrectUserID = mkey;

                                    } else if ((mStrokesmin < mCompareNetto) && (mStrokesmin == 0)
                                            && mPickupBool) {
                                        mStrokesmin = mCompareNetto;
                                        mCorrectUserID = mkey;
                                    } else if (mStrokesmin == mCompareNetto) {
                                        mCorrectUserID = mkey;
                                    }
                                }

                                // the team counts as picked up only while every player so far picked up
                                if (mCount == 0 || mPickupBool && mPickupObjectValue) {
                                    mPickupBool = mPickupObjectValue;
                                } else {
                                    mPickupBool = false;
                                }

                                mCount++;
                            }

                            Integer playerStroke = mScorecardResult.getScores().get
                                    (mCorrectUserID);
                            int mgetStatusTemp = getStrokeplayStatus(mScorecardActivity,
                                    mNumberHole, mCorrectUserID, mHole);

                            int mgetNetto = ScorecardUtil
                                    .getNetto(mHole.getStroke(), mHole.getPar(), playerStroke,
                                            HandicapUtils.getRoundOfHandi
                                                    (mScorecardActivity.getParticipantHandicap
                                                            (mCorrectUserID)),
                                            ScorecardType.STABLEFORD.getValue());

                            int mStrokeplayNettoTmp = ScorecardUtil
                                    .getNetto(mHole.getStroke(), mHole.getPar(), playerStroke,
                                            HandicapUtils.getRoundOfHandi
                                                    (mScorecardActivity
                                                            .getParticipantHandicap
                                                                    (mCorrectUserID)),
                                            ScorecardType
                                                    .STROKEPLAY.getValue());

                            // The team lists are appended once per team in the same order. Index 0
                            // is the left team and index 1 is the right team in every list, and
                            // the standing checks below depend on that alignment.
                            teamScoreStroke.add(mgetStatusTemp);
                            teamScores.add(playerStroke);
                            teamSumPoints.add(mgetNetto);
                            teamSumStatus.add(mStrokeplayNettoTmp);
                            pickUp.add(mPickupBool);
                            pickUpMatchPlay.add(mMatchPlayPickupListLastObjectValue);
                            // A best player is added only when the chosen id appears in
                            // mProfileList, so this list can be shorter than the team lists and
                            // its indexes need not match the teams.
                            for (Profile mProfile : mProfileList) {
                                if (mProfile == null) continue;
                                if (mProfile.getId() == null) continue;
                                if (mProfile.getId().equals(mCorrectUserID)) {
                                    bestPlayers.add(mProfile);
                                    break;
                                }
                            }
                        }
                    }

                    item.setmTeamscoreStroke(teamScoreStroke);
                    item.setmTeamscore(teamScores);
                    item.setmTeamSumStatus(teamSumStatus);
                    item.setmTeamSumPoints(teamSumPoints);
                    item.setmTeamspickUp(pickUp);
                    item.setmMatchPlayTeamsPickUp(pickUpMatchPlay);
                    item.setBestPlayerMatchPlay(bestPlayers);

                } else {
                    // Without scores only the profile list is set, and execution continues into
                    // the per-player pass.
                    item.setmProfileList(mProfileList);
                }

                int mStrokeplayNetto = 0;
                ArrayList<Integer> mGottenBestPlayersStrokePlayList = new ArrayList<Integer>();

                if ((mProfileList != null)) {
                    if (mScorecardActivity != null) {
                        // This second pass covers every profile regardless of team and builds the
                        // best-of map.
                        for (int i = 0; i < mProfileList.size(); i++) {

                            if (mProfileList.get(i) == null) continue;
                            if (mProfileList.get(i).getId() == null) continue;
                            // get the stroke play values to later compare for best players
                            String mCorrectUserID = mProfileList.get(i).getId();

                            // This writes the static field, so the handicap of the last processed
                            // player remains after the call.
                            sUserHandicap = mScorecardActivity
                                    .getParticipantHandicap(mCorrectUserID);
                            int teamValue = 0;
                            boolean mPickupObjectValue = false;
                            int mPlayerStroke = 0;
                            if (mScorecardResult.getPickups().containsKey(mCorrectUserID)) {
                                mPickupObjectValue = mScorecardResult.getPickups().get
                                        (mCorrectUserID);
                            } else {
                                mPickupObjectValue = mScorecardResult.getPickUp();
                            }
                            // This is set on every profile with an id and is never reset in this
                            // method. The stroke-play branches below are therefore always taken,
                            // and later calls store true on their item at the start.
                            sIsStrokeplay = true;

                            // A player without a handicap gets the status computed for mUserId,
                            // the current user, rather than for this player.
                            if (sUserHandicap != null) {
                                mPlayerStroke = 0;
                                Integer pss = mScorecardResult.getScores()
                                        .get(mCorrectUserID);
                                if (pss != null) {
                                    mPlayerStroke = pss;
                                    ScorecardType mScoreCardTypeSpec = sIsStrokeplay ?
                                            ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                                    int mNetto0 = ScorecardUtil
                                            .getNetto(mHole.getStroke(), mHole.getPar(),
                                                    mPlayerStroke,
                                                    HandicapUtils.getRoundOfHandi
                                                            (sUserHandicap),
                                                    mScoreCardTypeSpec
                                                            .getValue());

                                    int mNetto = ScorecardUtil
                                            .getNetto(mHole.getStroke(), mHole.getPar(),
                                                    mPlayerStroke,
                                                    HandicapUtils.getRoundOfHandi
                                                            (sUserHandicap),
                                                    ScorecardType
                                                            .STROKEPLAY.getValue());

                                    int mNettoTmp = ScorecardUtil.getNetto(mHole.getStroke(),
                                            mHole.getPar(),
                                            mPlayerStroke, HandicapUtils.getRoundOfHandi
                                                    (sUserHandicap),
                                            ScorecardType.STABLEFORD.getValue());

                                    if (sIsStrokeplay) {
                                        // Because sIsStrokeplay is true, this replaces the netto
                                        // computed above. The item's sum status is overwritten by
                                        // each player in turn and replaced again at the end by
                                        // getMatchplayStanding.
                                        mNetto0 = getStrokeplayTeamStatus
                                                (mScorecardActivity,
                                                        mNumberHole, mCorrectUserID, mHole);
                                        item.setSumStatus(mNetto0);
                                    }

                                    // Picked-up players count as 0, which sorts them last after
                                    // the descending sort.
                                    if (mPickupObjectValue) {
                                        mGottenBestPlayersStrokePlayList.add(0);
                                    } else {
                                        mGottenBestPlayersStrokePlayList.add
                                                (mNetto0);
                                    }

                                    BestOffPlayers mBestPlayer = new BestOffPlayers();
                                    mBestPlayer.setBest(false);
                                    mBestPlayer.setUserId(mCorrectUserID);
                                    mBestPlayer.setHandicap(sUserHandicap);

                                    if (mPickupObjectValue) {
                                        mBestPlayer.setPickup(true);
                                        mBestPlayer.setStatus(0);
                                        mBestPlayer.setStroke(0);
                                        mBestPlayer.setStrokeplayScore(0);
                                        mBestPlayer.setStableScore(0);
                                    } else {
                                        mBestPlayer.setPickup(false);
                                        mBestPlayer.setStatus(mNetto0);
                                        mBestPlayer.setStroke(mPlayerStroke);
                                        mBestPlayer.setStrokeplayScore(mNetto);
                                        mBestPlayer.setStableScore(mNettoTmp);
                                    }
                                    playerBofMap.put(mCorrectUserID, mBestPlayer);

                                } else {
                                    // A player with a handicap but no score adds 0 here and gets
                                    // no entry in the best-of map.
                                    mGottenBestPlayersStrokePlayList.add(0);
                                }
                            } else {
                                mStrokeplayNetto = getCurrentUserStrokeplayStatus
                                        (mScorecardActivity,
                                                mNumberHole, mUserId);

                                if (sIsStrokeplay) {
                                    item.setSumStatus(mStrokeplayNetto);

                                    teamValue = getCurrentUserStrokeplayStatus
                                            (mScorecardActivity,
                                                    mNumberHole, mUserId);
                                } else {
                                    teamValue = mScorecardResult.getNetto();
                                }
                                if (mPickupObjectValue) {
                                    mGottenBestPlayersStrokePlayList.add(0);
                                } else {
                                    mGottenBestPlayersStrokePlayList.add(teamValue);
                                }
                                // fill in the best player values
                                BestOffPlayers mBestPlayer = new BestOffPlayers();
                                mBestPlayer.setBest(false);
                                mBestPlayer.setUserId(mCorrectUserID);
                                mBestPlayer.setHandicap(sUserHandicap);
                                if (mPickupObjectValue) {
                                    mBestPlayer.setPickup(true);
                                    mBestPlayer.setStatus(0);
                                    mBestPlayer.setStroke(0);
                                    mBestPlayer.setStrokeplayScore(0);
                                    mBestPlayer.setStableScore(0);
                                } else {
                                    mBestPlayer.setPickup(false);
                                    mBestPlayer.setStatus(teamValue);
                                    mBestPlayer.setStroke(teamValue);
                                    mBestPlayer.setStrokeplayScore(teamValue);
                                    mBestPlayer.setStableScore(teamValue);
                                }
                                playerBofMap.put(mCorrectUserID, mBestPlayer);
                            }
                        }
                    }
                }
                // The count defaults to two, and the tournament's getScoreTeamPlay decides how
                // many best values count.
                int TeamCount = 2;
                Tournament mTournament = null;
                if (mScorecardActivity != null) {
                    mTournament = mScorecardActivity.mTournament;
                }
                if (mTournament != null)
                    TeamCount = mTournament.getScoreTeamPlay();

                // This sorts descending. Example: [3, 0, 5] becomes [5, 3, 0].
                if (mGottenBestPlayersStrokePlayList.size() > 0) {
                    // highest values first
                    Collections.sort(mGottenBestPlayersStrokePlayList);
                    Collections.reverse(mGottenBestPlayersStrokePlayList);
                }

                // take the best values for the team count
                ArrayList<Integer> mGottenBestList = twoNumbers
                        (mGottenBestPlayersStrokePlayList, -1, TeamCount);
                // A null result is treated as no best values.
                if (mGottenBestList == null)
                    mGottenBestList = new ArrayList<>();

                Integer mPositiveTotal = 0;

                int mCountMin0sUpOrAsWhatever = 0;
                for (int u = 0; u < mGottenBestList.size(); u++) {
                    if (mGottenBestList.get(u) == 0) {
                        mCountMin0sUpOrAsWhatever++;
                    }
                }
                boolean mAllNumbersMin0 = false;
                // An empty list also counts as all zeros, since 0 equals size 0, and the total
                // then stays 0. Example: [0, 0] gives 0, while [5, 0] gives 5.
                if (mCountMin0sUpOrAsWhatever == mGottenBestList.size()) {
                    mAllNumbersMin0 = true;
                }
                // sum the best values unless all of them are zero
                if (!mAllNumbersMin0) {
                    for (int i = 0; i < mGottenBestList.size(); i++) {
                        mPositiveTotal = mPositiveTotal + mGottenBestList.get(i);
                    }
                }

                Integer mSumStrokeBof = 0;
                Integer mSumStatusB0f = 0;
                Integer mSumStableBof = 0;
                // a failure while collecting the best-of values still lets the item be filled
                try {
                    // sort players by score
                    playerBofMap = sortByValue(playerBofMap, sIsStrokeplay);
                    if (playerBofMap != null && playerBofMap.size() > 0) {
                        mGottenBestPlayersStrokePlayList = new ArrayList<>();

                        for (String u : playerBofMap.keySet()) {

                            BestOffPlayers mBestOffPlayers = playerBofMap.get(u);
                            // Strokes of 0 from picked-up players are left out of the stroke sum.
                            // Example: strokes 4, 5 and 0 with a team count of 2 sort to [4, 5]
                            // and sum to 9.
                            if (mBestOffPlayers.getStroke() > 0)
                                mGottenBestPlayersStrokePlayList.add(
                                        mBestOffPlayers
                                                .getStroke()
                                );
                        }
                        // sort
                        Collections.sort(mGottenBestPlayersStrokePlayList);

                        // sum of the best strokes for the team count
                        Integer mSumStroke = 0;

                        // With fewer values than the team count, only the values present are
                        // summed.
                        for (int o = 0; o < TeamCount; o++) {
                            if (mGottenBestPlayersStrokePlayList.size() > o)
                                mSumStroke = mSumStroke + mGottenBestPlayersStrokePlayList.get(o);
                        }
                        // This appends to the static list, which grows on every call.
                        strokArrrayList.add(mSumStroke);

                        ArrayList<Integer> mGottenBestPlayersStrokePlayScoreList = new ArrayList<Integer>();
                        ArrayList<Integer> mGottenBestPlayersStableList = new ArrayList<Integer>();
                        Iterator<String> iterator = playerBofMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String u = iterator.next();
                            BestOffPlayers mBestOffPlayers = playerBofMap.get(u);
                            // Stroke-play scores leave out picked-up players, while stableford
                            // scores keep their 0.
                            if (!mBestOffPlayers.isPickup()) {
                                mGottenBestPlayersStrokePlayScoreList.add(
                                        mBestOffPlayers.
                                                getStrokeplayScore()
                                );
                            }
                            mGottenBestPlayersStableList.add(
                                    mBestOffPlayers.
                                            getStableScore()
                            );
                        }

                        Collections.sort(mGottenBestPlayersStrokePlayScoreList);

                        // Stableford is sorted high to low because more points are better, and
                        // stroke play low to high because fewer strokes are better. Example:
                        // stableford [2, 3, 0] with a team count of 2 appends 3 and 2.
                        Collections.sort(mGottenBestPlayersStableList, Collections.reverseOrder());

                        for (int o = 0; o < TeamCount; o++) {
                            if (mGottenBestPlayersStableList.size() > o)
                                stableArrrayListBof.add(mGottenBestPlayersStableList.get(o));
                            if (mGottenBestPlayersStrokePlayScoreList.size() > o)
                                statusArrrayListBof.add(mGottenBestPlayersStrokePlayScoreList.get(o));
                        }

                        // mark players as best
                        int mIndexBest = 0;
                        // Each player is marked at most once, because the inner loop skips a
                        // player already marked best. Marking stops once mIndexBest equals the
                        // size of mGottenBestList. Example: a size of 2 marks the first two
                        // entries in map order. With an empty mGottenBestList the sizes never
                        // match after the first mark, so every entry is marked.
                        for (String u : playerBofMap.keySet()) {
                            BestOffPlayers mBestOffPlayers = playerBofMap.get(u);
                            for (int s = 0; s < TeamCount; s++) {
                                if (!mBestOffPlayers.isBest()) {
                                    int mValueStatusBof = mBestOffPlayers.getStatus();
                                    mBestOffPlayers.setBest(true);
                                    // Putting an existing key again only replaces the value and
                                    // does not change the map's structure, so iterating over
                                    // keySet() does not throw ConcurrentModificationException.
                                    playerBofMap.put(u, mBestOffPlayers);
                                    mIndexBest++;
                                }
                            }
                            if (mGottenBestList.size() == mIndexBest)
                                break;

                        }
                    }
                } catch (Exception ignored) {
                }

                // This result replaces any sum status set during the per-player pass.
                Integer mSumStatusBest = getMatchplayStanding(mScorecardActivity, mNumberHole, mUserId, mHole, item);

                // All square is the default and is kept when no branch below matches, for example
                // when the team lists are empty.
                int mStandingTeam = MatchPlayUpAsEnum.TEAM_AS.getValue();

                // A null isMatchStrokePlay counts as false.
                if (mScorecardActivityNew != null && (
                        ((mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()
                                != null) && mScorecardActivityNew.getTournamentScorecard().getisMatchStrokePlay()))) {
                    // match play scored as stroke play
                    if ((item.getmTeamSumPoints() != null) && (item.getmTeamSumPoints().size() > 0)) {

                        // if the left team picked up but not the right team, the right team is up
                        if ((item.getmTeamspickUp().get(0)) && (item.getmTeamspickUp()
                                .get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            // if the right team picked up but not the left team, the left team is up
                        } else if ((item.getmTeamspickUp().get(1)) && (item.getmTeamspickUp()
                                .get(0)
                                == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            // if the left score is lower and the left team did not pick up, the left team is up
                        } else if ((item.getmTeamSumStatus().get(0) < item.getmTeamSumStatus()
                                .get(1)) && item
                                .getmTeamspickUp().get(0) == false) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (((item.getmTeamSumStatus().get(0)).equals(item
                                .getmTeamSumStatus().get(1)))) {
                            if ((item.getmTeamspickUp().get(0) == true && item.getmTeamspickUp().get(1) == false)) {
                                mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (item.getmTeamspickUp().get(0) == false && item.getmTeamspickUp().get(1) == true) {
                                mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                mStandingTeam = MatchPlayUpAsEnum.TEAM_AS.getValue();

                            }
                        } else if ((item.getmTeamSumStatus().get(0) > item
                                .getmTeamSumStatus().get(1))
                                && (item.getmTeamspickUp().get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }

                    }

                } else if (mScorecardActivityNew.getTournamentScorecard().getType()
                        == ScorecardType.MATCHPLAY.getValue()) {
                    // match play scorecard
                    if ((item.getmTeamSumStatus() != null) && (item.getmTeamSumStatus()
                            .size() > 0)) {

                        // if the left team picked up but not the right team, the right team is up
                        if ((item.getmTeamspickUp().get(0)) && (item.getmTeamspickUp()
                                .get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            // if the right team picked up but not the left team, the left team is up
                        } else if ((item.getmTeamspickUp().get(1)) && (item.getmTeamspickUp()
                                .get(0)
                                == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            // if the left score is lower and the left team did not pick up, the left team is up
                        } else if ((item.getmTeamSumStatus().get(0) < item.getmTeamSumStatus()
                                .get(1)) && item
                                .getmTeamspickUp().get(0) == false) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (((item.getmTeamSumStatus().get(0)).equals(item
                                .getmTeamSumStatus().get(1)))) {
                            if ((item.getmTeamspickUp().get(0) == true && item
                                    .getmTeamspickUp().get(1) == false)) {
                                mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (item.getmTeamspickUp().get(0) == false && item
                                    .getmTeamspickUp().get(1) == true) {
                                mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                mStandingTeam = MatchPlayUpAsEnum.TEAM_AS.getValue();
                            }
                        } else if ((item.getmTeamSumStatus().get(0) > item
                                .getmTeamSumStatus()
                                .get(1))
                                && (item.getmTeamspickUp().get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }

                    }
                } else {
                    if ((item.getmTeamSumPoints() != null) && (item.getmTeamSumPoints().size() > 0)) {

                        // if the left team picked up but not the right team, the right team is up
                        if ((item.getmTeamspickUp().get(0)) && (item.getmTeamspickUp()
                                .get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            // if the right team picked up but not the left team, the left team is up
                        } else if ((item.getmTeamspickUp().get(1)) && (item.getmTeamspickUp()
                                .get(0)
                                == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            // if the left points are higher and the left team did not pick up, the left team is up
                        } else if ((item.getmTeamSumPoints().get(0)) > (item.getmTeamSumPoints()
                                .get(1)) && item
                                .getmTeamspickUp().get(0) == false) {
                            mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (((item.getmTeamSumPoints().get(0)).equals(item
                                .getmTeamSumPoints().get(1)))) {
                            if ((item.getmTeamspickUp().get(0) == true && item
                                    .getmTeamspickUp().get(1) == false)) {
                                mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (
                                    item.getmTeamspickUp().get(0) == false &&
                                            item.getmTeamspickUp().get(1) == true) {
                                mStandingTeam = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                mStandingTeam = MatchPlayUpAsEnum.TEAM_AS.getValue();

                            }
                        } else if ((item.getmTeamSumPoints().get(0) < item
                                .getmTeamSumPoints().get(1))
                                && (item.getmTeamspickUp().get(1) == false)) {
                            mStandingTeam = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }

                    }
                }

                item.setSumStatus(mSumStatusBest);
                // This is the static value, the same for every item.
                item.setStatusUpOrAs(statusUpOrAsOnEqual);
                item.setStatusUpOrAsPoint(mStandingTeam);
                item.setSumStroke(mSumStrokeBof);
                item.setSumStableBof(mSumStableBof);
                item.setSumStatusBof(mSumStatusB0f);

                item.setmBestOffPlayersMap(playerBofMap);

                item.setPutts(mScorecardResult.getPutts());
                item.setFairways(mScorecardResult.getFairway());
                item.setGir(mScorecardResult.getGir());
                item.setIsSandSave(mScorecardResult.getGreenSideBunkier());
                item.setIsUpDown(mScorecardResult.getUpAndDown());
                item.setPickUp(mScorecardResult.getPickUp());

            } else {
                // Without a result only the profile list is set; other fields keep their
                // constructor values.
                item.setmProfileList(mProfileList);

            }

        } catch (Exception ex) {
            // Any failure is printed, and the item is returned as far as it was filled, or null if
            // construction itself failed.
            ex.printStackTrace();
        }
        return item;
    }

}
