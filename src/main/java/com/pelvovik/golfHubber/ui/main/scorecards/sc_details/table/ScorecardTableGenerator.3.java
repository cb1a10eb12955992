package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

/**
 * All state here is static, so every builder call overwrites the context left by the previous one.
 * Any caller relies on the fields set by the call it just made.
 */
public class ScorecardTableGenerator { public static ScorecardActivity mScorecardActivityNew; private static NavigableMap<String, ScorecardResult> sScorecardResultsMap; private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment; private static ProfilesCache mProfileCache; private static Float sUserHandicap; private static boolean sIsStrokeplay;public static String sManualUserId;private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();static ArrayList<Integer> strokArrrayList;static ArrayList<Integer> stableArrrayListBof;static ArrayList<Integer> statusArrrayListBof;
    
    /**
     * Builds the back-nine story table for match play singles: a title row, holes 10 to 18, and an
     * IN row, 11 rows in all.
     */
    public static List<ScorecardTableItem> getPortraitSecondMatchItemsStory(ArrayList<Profile> profiles, ScorecardBase item, boolean mEnterStatus,
                                                                            StoryMatchPlaySinglesRoundSummaryFragment singlesRoundSummaryFragment,List<Participant> mParticipantsLeaderboardList) {
        sIsStrokeplay = false;
        List<ScorecardTableItem> scorecardItemList = new ArrayList<>();
        
        FirebaseAuth.getInstance().getUid();
        
        mSinglesRoundSummaryFragment = singlesRoundSummaryFragment;
        sScorecardResultsMap = mSinglesRoundSummaryFragment.getmScorecardResultsMap();
        scorecardItemList = new ArrayList<>();
        
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(scorecardItem);
        
        // Hole rows 10 to 18 read the zero-based hole index and the results key as that index in
        // text form. Hole 10, for example, uses getHole(9) and the key "9".
        for (int i = 10; i < 19; i++) {
            
            sManualUserId = mSinglesRoundSummaryFragment.getMuserId();
            
            scorecardItemList.add(getMatchplayTableItemStory(i, mSinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, profiles, mEnterStatus,mParticipantsLeaderboardList));
        }
        ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scorecardItemSum.setmProfileList(profiles);
        scorecardItemSum.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(getMatchPlaySumStory(scorecardItemSum, scorecardItemList, true, false, null));
        // The accumulators are emptied again after use, so the next table built through this
        // static class starts with no leftover per-hole values.
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        return scorecardItemList;
    }
    
    /**
     * Builds the front-nine story table for match play singles: a title row, holes 1 to 9, and an
     * OUT row.
     */
    public static List<ScorecardTableItem> getPortraitFirstMatchplayItemsStory(ArrayList<Profile> profiles, ScorecardBase item, boolean mEnterStatus,
                                                                               StoryMatchPlaySinglesRoundSummaryFragment singlesRoundSummaryFragment,List<Participant> mParticipantsLeaderboardList) {
        mSinglesRoundSummaryFragment = singlesRoundSummaryFragment;
        sIsStrokeplay = false;
        sScorecardResultsMap = mSinglesRoundSummaryFragment.getmScorecardResultsMap();
        
        sManualUserId = mSinglesRoundSummaryFragment.getmUserId();
        
        List<ScorecardTableItem> scorecardItemList = null;
        scorecardItemList = new ArrayList<>();
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(scorecardItem);
        for (int i = 1; i < 10; i++) {
            
            sManualUserId = mSinglesRoundSummaryFragment.getMuserId();
            
            scorecardItemList.add(getMatchplayTableItemStory(i, mSinglesRoundSummaryFragment.getHole(i - 1), mSinglesRoundSummaryFragment.getmScorecardResultsMap().get(Integer.toString(i - 1)), sManualUserId, item, profiles, mEnterStatus,mParticipantsLeaderboardList));
        }
        ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scorecardItemSum.setmProfileList(profiles);
        scorecardItemSum.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(getMatchPlaySumStory(scorecardItemSum, scorecardItemList, true, false, null));
        return scorecardItemList;
    }
    
    /**
     * Front-nine story table for stableford teams. The player id comes from the argument rather
     * than from the fragment.
     */
    public static List<ScorecardTableItem> getPortraitFirstStableteamItemsStory(ArrayList<Profile> profiles, ScorecardBase item, boolean mEnterStatus, StoryStableTeamRoundSummaryFragment singlesRoundSummaryFragment,List<Participant> mParticipantsLeaderboardList,String mUserId) {
        stableTeamRoundSummaryFragment = singlesRoundSummaryFragment;
        sIsStrokeplay = false;
        sScorecardResultsMap = stableTeamRoundSummaryFragment.getmScorecardResultsMap();
        
        sManualUserId = mUserId;
        
        List<ScorecardTableItem> scorecardItemList = null;
        scorecardItemList = new ArrayList<>();
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(scorecardItem);
        for (int i = 1; i < 10; i++) {
            scorecardItemList.add(getStableTeamTableItemStory(i, stableTeamRoundSummaryFragment.getHole(i - 1), stableTeamRoundSummaryFragment.getmScorecardResultsMap().get(Integer.toString(i - 1)), sManualUserId, item, profiles, mEnterStatus,mParticipantsLeaderboardList));
        }
        ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scorecardItemSum.setmProfileList(profiles);
        scorecardItemSum.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(getMatchPlaySumStory(scorecardItemSum, scorecardItemList, true, false, null));
        return scorecardItemList;
    }
    
    /**
     * Back-nine story table for stableford teams: a title row, holes 10 to 18 and an IN row. The
     * static accumulators are reset both before and after the rows are built.
     */
    public static List<ScorecardTableItem> getPortraitSecondStableteamItemsStory(ArrayList<Profile> profiles, ScorecardBase item, boolean mEnterStatus,
                                                                            StoryStableTeamRoundSummaryFragment singlesRoundSummaryFragment,List<Participant> mParticipantsLeaderboardList,String mUserId) {
        sIsStrokeplay = false;
        List<ScorecardTableItem> scorecardItemList = new ArrayList<>();
        
        FirebaseAuth.getInstance().getUid();
        
        stableTeamRoundSummaryFragment = singlesRoundSummaryFragment;
        sManualUserId = mUserId;
        sScorecardResultsMap = stableTeamRoundSummaryFragment.getmScorecardResultsMap();
        scorecardItemList = new ArrayList<>();
        
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(scorecardItem);
        
        for (int i = 10; i < 19; i++) {
            scorecardItemList.add(getMatchplayTableItemStory(i, stableTeamRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, profiles, mEnterStatus,mParticipantsLeaderboardList));
        }
        ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scorecardItemSum.setmProfileList(profiles);
        scorecardItemSum.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemList.add(getMatchPlaySumStory(scorecardItemSum, scorecardItemList, true, false, null));
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        return scorecardItemList;
    }
    
    /**
     * Builds the landscape rows for one player: a title, holes 1 to 9 plus OUT, holes 10 to 18
     * plus IN, then TOTAL, depending on hole count and hole part. An 18-hole round with part ALL
     * gives 1 + 9 + 1 + 9 + 1 + 1 = 22 rows. A 9-hole round with part ALL gives only the front 11.
     */
    public static List<ScorecardTableItem> getLandscapeItems(ScorecardActivity item, String playerId) {
        mScorecardActivityNew = item;
        
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        
        // Team rows are used only when the round is a tournament and the team count is above zero.
        boolean mTournomentTeamMode = item.isTournamentTeamCount > 0 ? (item.isTournament() ? true : false) : false;
        boolean isTournament = item.isTournament();
        boolean mEnterStatus = false;
        boolean oponentPlayer = false;
        boolean isLast3ScoreHide = isTournament ? item.mTournament.getIsLast3ScoreHide() : false;
        ArrayList<Integer> scorePerHole = new ArrayList<>();
        // Hiding of the last three scores is skipped for a player found among getMyPlayers; the
        // search stops at the first id match.
        if (isTournament) {
            for (Participant p : mScorecardActivityNew.getMyPlayers()) {
                if (p.getId().equals(playerId)) {
                    oponentPlayer = true;
                    break;
                }
            }
        }
        // When hiding does not apply, scorePerHole stays empty and is still passed to
        // isStrokePickup.
        if (!oponentPlayer && isLast3ScoreHide) {
            scorePerHole = getLastThreeHole(playerId);
        }
        sUserHandicap = item.getParticipantHandicap(playerId);
        // Any exception in this block, including a player with no entry in the map, leaves
        // mEnterStatus false. A null or blank playerId falls back to the current user's entry.
        try {
            NavigableMap<String, TournamentPlayerDetail> map = item.getmTournamentPlayers();
            if (map != null) {
                if (playerId == null || (playerId != null && playerId.trim().equalsIgnoreCase(""))) {
                    mEnterStatus = map.get(item.getMuserId()).getEnterStatus();
                } else {
                    mEnterStatus = map.get(playerId).getEnterStatus();
                }
            }
        } catch (Exception e) {
        }
        
        List<ScorecardTableItem> scorecardItemListFront = null;
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setmEnterStatus(mEnterStatus);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemListFront = new ArrayList<>();
        scorecardItemListFront.add(scorecardItem);
        // The front nine is built for a 9-hole course, for part FIRST9, or for part ALL. For part
        // LAST9 on an 18-hole course, the front list holds only the title row.
        if ((getHolesCount(item) == 9) || (getHolesPart(item) == HolesPartType.FIRST9.getValue()) ||
                (((getHolesPart(item) == HolesPartType.ALL.getValue())))) {
            for (int i = 1; i < 10; i++) {
                if (mTournomentTeamMode) {
                    // sManualUserId is passed in the hole-row player slot, and the selected
                    // playerId goes in as the owner id used to pick team profiles.
                    scorecardItemListFront.add(teamTableItemLandscapSum(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mEnterStatus, playerId));
                } else {
                    scorecardItemListFront.add(getTableItem(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mEnterStatus));
                }
            }
            if (mTournomentTeamMode) {
                scorecardItemListFront.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.OUT, item, playerId, scorecardItem, scorecardItemListFront));
            } else {
                scorecardItemListFront.add(getSum(ScorecardTableItem.ScorecardItemType.OUT, scorecardItemListFront, mEnterStatus));
                if (isStrokePickup(scorePerHole, playerId) && sIsStrokeplay) {
                    // Index 10 is the OUT row, because index 0 holds the title and indices 1 to 9
                    // hold holes 1 to 9.
                    scorecardItemListFront.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
                
            }
        }
        
        List<ScorecardTableItem> scorecardItemListBack = null;
        scorecardItemListBack = new ArrayList<>();
        // The title row stays in the front list; it is only refreshed here. The back list starts
        // without it.
        scorecardItem.setmEnterStatus(mEnterStatus);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        
        // The back nine is built for part LAST9, or for part ALL only when the course has 18
        // holes.
        if ((getHolesPart(item) == HolesPartType.LAST9.getValue()) || (((getHolesPart(item) == HolesPartType.ALL.getValue())) && (getHolesCount(item) == 18))) {
            
            // These static lists carry running values from row to row, so they are cleared here to
            // keep front-nine values out of the back-nine rows and the IN sum.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            
            for (int i = 10; i < 19; i++) {
                if (mTournomentTeamMode) {
                    scorecardItemListBack.add(teamTableItemLandscapSum(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mEnterStatus, playerId));
                } else {
                    scorecardItemListBack.add(getTableItem(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mEnterStatus));
                }
            }
            if (mTournomentTeamMode) {
                scorecardItemListBack.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.IN, item, playerId, scorecardItem, scorecardItemListBack));
            } else {
                scorecardItemListBack.add(getSum(ScorecardTableItem.ScorecardItemType.IN,
                        scorecardItemListBack, mEnterStatus));
                if (isStrokePickup(scorePerHole, playerId) && sIsStrokeplay) {
                    // Index 9 is the IN row: the back list has no title row of its own, so holes
                    // 10 to 18 sit at indices 0 to 8.
                    scorecardItemListBack.get(9).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
                
            }
        }
        
        List<ScorecardTableItem> scorecardItemAll = null;
        scorecardItemAll = new ArrayList<>();
        
        scorecardItemAll.addAll(scorecardItemListFront);
        scorecardItemAll.addAll(scorecardItemListBack);
        // TOTAL is added only for a full 18-hole round. It is given the combined list, which also
        // contains the title, OUT and IN rows.
        if ((getHolesCount(item) == 18) && (getHolesPart(item) == HolesPartType.ALL.getValue())) {
            if (mTournomentTeamMode) {
                scorecardItemAll.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.TOTAL, item, playerId, scorecardItem, scorecardItemAll));
            } else {
                scorecardItemAll.add(getSum(ScorecardTableItem.ScorecardItemType.TOTAL, scorecardItemAll, mEnterStatus));
            }
        }
        
        return scorecardItemAll;
    }
    
    /**
     * Team version of the landscape table. It has the same nine and total rules as
     * getLandscapeItems, but every hole row is a team row and the sums come from getTeamSum.
     */
    public static List<ScorecardTableItem> getLandscapeItemsTeam(ScorecardActivity item, String playerId, ArrayList<Profile> mProfileList) {
        mScorecardActivityNew = item;
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        boolean mTournomentTeamMode = item.isTournamentTeamCount > 0 ? (item.isTournament() ? true : false) : false;
        boolean mEnterStatus = false;
        sUserHandicap = item.getParticipantHandicap(playerId);
        try {
            NavigableMap<String, TournamentPlayerDetail> map = item.getmTournamentPlayers();
            if (map != null) {
                if (playerId == null || (playerId != null && playerId.trim().equalsIgnoreCase(""))) {
                    mEnterStatus = map.get(item.getMuserId()).getEnterStatus();
                } else {
                    mEnterStatus = map.get(playerId).getEnterStatus();
                }
            }
        } catch (Exception e) {
        }
        
        List<ScorecardTableItem> scorecardItemListFront = null;
        ScorecardTableItem scorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardItem.setmEnterStatus(mEnterStatus);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardItemListFront = new ArrayList<>();
        scorecardItemListFront.add(scorecardItem);
        
        if ((getHolesCount(item) == 9) || (getHolesPart(item) == HolesPartType.FIRST9.getValue()) ||
                (((getHolesPart(item) == HolesPartType.ALL.getValue())))) {
            for (int i = 1; i < 10; i++) {
                scorecardItemListFront.add(getTeamTableItem(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mProfileList, item));
            }
            
            ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            scorecardItem.setmProfileList(mProfileList);
            scorecardItem.setsIsStrokeplay(sIsStrokeplay);
            scorecardItemListFront.add(getTeamSum(scorecardItemSum, scorecardItemListFront, false, false, new ArrayList<>()));
            
        }
        
        List<ScorecardTableItem> scorecardItemListBack = null;
        scorecardItemListBack = new ArrayList<>();
        scorecardItem.setmEnterStatus(mEnterStatus);
        scorecardItem.setsIsStrokeplay(sIsStrokeplay);
        
        // As in getLandscapeItems, the back nine is built for LAST9, or for ALL only on an 18-hole
        // course.
        if ((getHolesPart(item) == HolesPartType.LAST9.getValue()) || (((getHolesPart(item) == HolesPartType.ALL.getValue())) && (getHolesCount(item) == 18))) {
            
            // The accumulators are cleared so the back-nine team rows and the IN sum do not carry
            // front-nine values.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            for (int i = 10; i < 19; i++) {
                scorecardItemListBack.add(getTeamTableItem(i, item.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, item, mProfileList, item));
            }
            ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            scorecardItem.setmProfileList(mProfileList);
            scorecardItem.setsIsStrokeplay(sIsStrokeplay);
            scorecardItemListBack.add(getTeamSum(scorecardItemSum, scorecardItemListBack, false, false, new ArrayList<>()));
        }
        
        List<ScorecardTableItem> scorecardItemAll = null;
        scorecardItemAll = new ArrayList<>();
        
        scorecardItemAll.addAll(scorecardItemListFront);
        scorecardItemAll.addAll(scorecardItemListBack);
        // TOTAL is added only when all 18 holes are shown. It sums over the combined front and
        // back list.
        if ((getHolesCount(item) == 18) && (getHolesPart(item) == HolesPartType.ALL.getValue())) {
            ScorecardTableItem scorecardItemSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            scorecardItem.setmProfileList(mProfileList);
            scorecardItem.setsIsStrokeplay(sIsStrokeplay);
            scorecardItemAll.add(getTeamSum(scorecardItemSum, scorecardItemAll, false, false, new ArrayList<>()));
        }
        
        return scorecardItemAll;
    }


    /**
     * Collects the profiles of leaderboard participants whose owner id matches userId, ignoring
     * case, and sets the handicap and original handicap on each. An exception for one participant,
     * such as a null owner id, skips only that participant. The hole row is then built from the
     * hole and result looked up again by number.
     */
    private static ScorecardTableItem teamTableItemLandscapSum(int number, Hole hole, ScorecardResult scorecardResult, String playerId, ScorecardActivity item, boolean enterStatus, String userId) {
        
        ArrayList<Profile> mProfileList = new ArrayList<>();
        for (int j = 0; j < item.mParticipantsLeaderboardList.size(); j++) {
            Participant mParticipant = item.mParticipantsLeaderboardList.get(j);
            try {
                
                if (mParticipant.getOwnerId().equalsIgnoreCase(userId)) {
                    mProfileCache.getProfile(mParticipant.getId(), profile -> {
                        if (profile instanceof ProfileUser) {
                            ((ProfileUser) profile).setHandicap(item.getParticipantHandicap(profile.getId()));
                            ((ProfileUser) profile).setHandicapOriginal(item.getParticipantHandicapOriginal(profile.getId()));
                        } else {
                            ((ProfileManual) profile).setHandicap(item.getParticipantHandicap(profile.getId()));
                            ((ProfileManual) profile).setHandicapOriginal(item.getParticipantHandicapOriginal(profile.getId()));
                        }
                        mProfileList.add(profile);
                    });
                    
                }
            } catch (Exception e) {
            }
            
        }
        return getTeamTableItem(number, item.getHole(number - 1), sScorecardResultsMap.get(Integer.toString(number - 1)), playerId, item, mProfileList, item);
    }
}
