/*
 * Builds the rows of a golf scorecard table for a round story. The rows are a TITLE row, one
 * VALUES row per hole for holes 1–9 and/or 10–18, and OUT, IN and TOTAL sum rows. They are built
 * either for one player, through getTableItem and getSum, or for a group of profiles, through
 * getTeamTableItem and getTeamSum. All state is static and shared: the entry methods store the
 * fragment, the results map, the strokeplay flag and a handicap, which the row builders read.
 * getTeamTableItem appends each hole's best values to four shared lists and stores their running
 * sums on its row. Holes must therefore be built in order, and the lists reset at the start of
 * each half.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class SinglesStableTeamStoryScorecardTableGenerator
{
    /**
     * Profile cache obtained in init. teamTableItemLandscapSum and teamLandscapSum load profiles
     * through it, so init must run before the landscape team paths.
     */
    private static ProfilesCache mProfileCache;

    /**
     * Scorecard results keyed by the zero-based hole index written as a decimal string, so hole 1
     * is "0" and hole 18 is "17". init sets it and the portrait team methods replace it with the
     * fragment's own map. isStrokePickupTeamTemp parses the keys with Integer.parseInt, so they
     * must stay numeric.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * Passed as userId to getTableItem and getTeamTableItem, whose score lookups use it, and
     * stamped as the scorecard user id on every hole and sum row built here.
     */
    private static String sManualUserId;
    /**
     * Strokeplay flag copied onto every row. init sets it, but getTeamTableItem overwrites it from
     * the fragment's scorecard type on each hole that has a result and a profile list. Every row
     * and sum built after that uses the overwritten value.
     */
    private static boolean sIsStrokeplay = false;
    /**
     * Handicap read by getTableItem, getStrokeplayStatus and getStrokeplayTeamStatus. The
     * landscape methods set it for the viewed player. getTeamTableItem reassigns it for each
     * profile in turn before calling the helpers, so afterwards it holds the last profile's
     * handicap.
     */
    private static Float sUserHandicap;
    /**
     * One entry per team hole with a result: the sum of the lowest positive gross strokes of the
     * counted players. Each row's sum stroke is the total of this list so far.
     */
    static ArrayList<Integer> strokArrrayList;
    /**
     * Highest stableford values of the counted players, appended hole by hole. Their running total
     * becomes each team row's sum stable value.
     */
    static ArrayList<Integer> stableArrrayListBof;
    /**
     * Lowest net strokeplay values of players who did not pick up, appended hole by hole. Their
     * running total becomes each team row's sum status value.
     */
    static ArrayList<Integer> statusArrrayListBof;

    /**
     * One entry per team hole with a result: the total of the values twoNumbers chose from that
     * hole's statuses. Each row's sum status is the total of this list so far.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();
    /**
     * Fragment the current table is built for, set first by every entry method. getstartHole and
     * getLastThreeHole read tournament data through it and need it set. getPickedstat returns
     * false while it is null.
     */
    public static StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment;
    /**
     * Filled by init from the "user_id" preference. It stays empty when no context is given or the
     * read throws.
     */
    private static String mUserId = "";

    /**
     * Stores the arguments in the shared fields that every row builder reads. Exceptions from the
     * preference read are swallowed, leaving mUserId as it was.
     */
    public static void init(String manualUserId, NavigableMap<String, ScorecardResult> scorecardResultsMap, boolean isStrokeplay, Float userHandicap, Context context)
    {
        sScorecardResultsMap = scorecardResultsMap;
        sManualUserId = manualUserId;
        sIsStrokeplay = isStrokeplay;
        sUserHandicap = userHandicap;
        mProfileCache = ProfilesCache.getInstance(context);
        if (context != null) {
            try {
                mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Finds the start hole of the tournament entry that holds userId. An entry matches when its
     * players map holds true for the id, or when its players map has no entry and its manual
     * players map has one, whatever that value is. An entry mapping the id to false is passed
     * over. Returns 0 when nothing matches. The value is one-based; the strokeplay helpers
     * subtract 1 to get a results-map index.
     */
    public static int getstartHole(String userId) {
        ArrayList<Integer> array = new ArrayList<>();
        int startHole = 0;
        for (TournamentPlayerDetail participant : storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers().values()) {

            if (participant.getPlayers().get(userId) != null) {

                if (participant.getPlayers().get(userId)) {
                    startHole = participant.getStartHole();
                    break;
                }
            } else if (participant.getManual_players().get(userId) != null) {

                startHole = participant.getStartHole();
                break;
            }

        }
        return startHole;
    }

    // The three holes played before the player's start hole, wrapped around the played part of the course
    private static ArrayList<Integer> getLastThreeHole(String userId) {
        ArrayList<Integer> array = new ArrayList<>();
        int startHole = 0;
        for (TournamentPlayerDetail participant : storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers().values()) {

            if (participant.getPlayers().get(userId) != null) {
                if (participant.getPlayers().get(userId)) {
                    startHole = participant.getStartHole();
                    break;
                }
            } else if (participant.getManual_players().get(userId) != null) {

                startHole = participant.getStartHole();

                break;
            }

        }
        // Three holes back from the start hole. Values outside the played range are brought back
        // into it by adding the number of holes in that range.
        int last = startHole - 3;
        // Front nine wraps below 1: start hole 2 gives last -1, so i runs -1, 0, 1 and the list is
        // 8, 9, 1.
        if (storyMatchPlaySinglesRoundSummaryFragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (last < 1) {
                int overlapValue = 0;
                for (int i = last; i < startHole; i++) {
                    if (i < 1) {
                        overlapValue = i + 9;
                        array.add(overlapValue);
                    } else {
                        array.add(i);
                    }
                }
            } else {
                for (int i = last; i < startHole; i++) {
                    array.add(i);
                }
            }
        } else if (storyMatchPlaySinglesRoundSummaryFragment.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {

            // Back nine wraps below 10: start hole 11 gives last 8, so the list is 17, 18, 10.
            if (last < 10) {
                int overlapValue = 0;
                for (int i = last; i < startHole; i++) {
                    if (i < 10) {
                        overlapValue = i + 9;
                        array.add(overlapValue);
                    } else {
                        array.add(i);
                    }
                }
            } else {
                for (int i = last; i < startHole; i++) {
                    array.add(i);
                }
            }
        } else {
            // Any other part is treated as eighteen holes. Start hole 1 gives 16, 17, 18, and a
            // start hole of 0 from a failed lookup gives 15, 16, 17.
            if (last < 1) {
                int overlapValue = 0;
                for (int i = last; i < startHole; i++) {
                    if (i < 1) {
                        overlapValue = i + 18;
                        array.add(overlapValue);
                    } else {
                        array.add(i);
                    }
                }
            } else {
                for (int i = last; i < startHole; i++) {

                    array.add(i);
                }
            }
        }
        return array;
    }

    /**
     * Reports whether userId picked up on a hole from 1 to 18 that has a result and is not in
     * array, the one-based hidden holes. Holes are checked in order and the first pickup returns
     * true. An exception ends the scan and returns false, because any true value would already
     * have returned.
     */
    public static boolean isStrokePickup(ArrayList<Integer> array, String userId) {
        int holeNo = 1;
        int i = holeNo;
        boolean pickup = false;
        do {
            try {
                if (i < 19) {
                    // Results are keyed by zero-based index, so hole i is read under i - 1.
                    int innerCounter = i - 1;
                    if (sScorecardResultsMap.get(String.valueOf(innerCounter)) != null) {
                        int value = 0;
                        if (array.size() > 0) {
                            for (int k = 0; k < array.size(); k++) {
                                if (i == array.get(k)) {
                                    value = 1;
                                }
                            }
                        }
                        // A hidden hole leaves pickup unchanged. It is still false here, since a
                        // true value returns at once.
                        if (value == 0) {
                            pickup = Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(innerCounter)).getPickups().get(userId));
                        }
                    }
                    if (pickup) {
                        return pickup;
                    } else {
                        i++;
                    }
                } else {
                    return pickup;
                }
            } catch (Exception e) {
                break;
            }
        } while (true);
        return pickup;
    }


    /**
     * Clears, in place, the score and status fields, every team aggregate list, the best-player
     * map and the hole statistics of the given row, then returns the same instance. Hole number,
     * par, tees, stroke index, profile list and pickup flag are not touched.
     */
    private static ScorecardTableItem setOtherTeamScorecard(ScorecardTableItem scorecardTableItem) {

        scorecardTableItem.setStatus(null);
        scorecardTableItem.setScore(null);
        scorecardTableItem.setSumStatusBof(null);
        scorecardTableItem.setSumStableBof(null);
        scorecardTableItem.setSumStroke(null);
        scorecardTableItem.setSumStatus(null);

        scorecardTableItem.setmTeamStatus(null);
        scorecardTableItem.setmTeamscore(null);
        scorecardTableItem.setmBestOffPlayersMap(null);
        scorecardTableItem.setmTeamscoreStroke(null);
        scorecardTableItem.setmTeamScoreSumListStatus(null);
        scorecardTableItem.setmTeamScoreSumListStroke(null);
        scorecardTableItem.setmTeamspickUp(null);
        scorecardTableItem.setmTeamScoreSumListPoints(null);
        scorecardTableItem.setmTeamSumPoints(null);
        scorecardTableItem.setmTeamSumStatus(null);
        scorecardTableItem.setPutts(null);
        scorecardTableItem.setGir(null);
        scorecardTableItem.setFairways(null);
        scorecardTableItem.setSandSave(null);
        scorecardTableItem.setUpDown(null);

        return scorecardTableItem;
    }


    /**
     * Builds the back-nine team table for the given profiles: a TITLE row, rows for holes 10–18
     * and an IN row from getTeamSum. The shared accumulators are reset before and after, so the IN
     * row's running totals cover only these nine holes. The fragment's progress bar is shown while
     * the rows are built and hidden before returning.
     */
    public static List<ScorecardTableItem> getPortraitSecondTeamItems(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment2, ArrayList<Profile> mProfileList2, StoryMatchPlaySinglesRoundSummaryFragment fragment) {
        storyMatchPlaySinglesRoundSummaryFragment = scorecardStoryFragment2;
        scorecardStoryFragment2.setProgressbarVisibility(true);
        boolean isCurrentUserId = false;
        String myUserId = FirebaseAuth.getInstance().getUid();
        ArrayList<Integer> cunoHole = new ArrayList<Integer>();
        boolean isLast3Hide = false;
        if (storyMatchPlaySinglesRoundSummaryFragment.mTournament != null) {
            isLast3Hide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();
            // The hidden holes come from the first profile's start hole, so the profile list must
            // not be empty when scores are hidden. Here they are computed whether or not the
            // viewer is in the team; the hole loop still hides them only from other viewers.
            if (isLast3Hide) {
                cunoHole = getLastThreeHole(mProfileList2.get(0).getId());

            }
        }
        // Replaces the map set by init with the fragment's map, which getTeamTableItem and the
        // pickup checks read.
        sScorecardResultsMap = scorecardStoryFragment2.getmScorecardResultsMap();
        for (Profile p : mProfileList2) {
            // The viewer counts as part of the team when the signed-in Firebase user id equals any
            // profile id.
            if (p.getId().equals(myUserId)) {
                isCurrentUserId = true;
                break;
            }
        }
        List<ScorecardTableItem> items = new ArrayList<>();
        // Fresh lists, so the running totals start at this half's first hole.
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmProfileList(mProfileList2);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleItem);

        int itemCounter = 0;
        // Hole i uses results index i - 1, so hole 10 reads key "9" and fragment hole 9.
        for (int i = 10; i < 19; i++) {
            ScorecardTableItem item;
            boolean currentProfileXtraHoles = false;
            itemCounter = i - 1;
            // Membership test: the flag ends true only when hole i is one of the hidden holes.
            for (int xtraHoles = 0; xtraHoles < cunoHole.size(); xtraHoles++) {
                if (i == cunoHole.get(xtraHoles)) {
                    currentProfileXtraHoles = true;
                    break;
                } else {
                    currentProfileXtraHoles = false;
                }
            }
            // Hidden holes are built with a null result. The row then carries only hole data and
            // the profile list, and it adds nothing to the shared running totals.
            if (currentProfileXtraHoles && !isCurrentUserId && isLast3Hide) {

                item = getTeamTableItem(i, scorecardStoryFragment2.getHole(itemCounter), null, sManualUserId, scorecardStoryFragment2, mProfileList2, fragment);
                items.add(item);
            } else {
                item = getTeamTableItem(i, scorecardStoryFragment2.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment2, mProfileList2, fragment);
                items.add(item);
            }
        }

        ScorecardTableItem teamsumItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        teamsumItem.setmProfileList(mProfileList2);
        teamsumItem.setsIsStrokeplay(sIsStrokeplay);
        // getTeamSum takes the profile list from the IN item and the half totals from the hole
        // rows. isCurrentUserId is passed as its isCuno flag. When it is false and scores are
        // hidden, pickups on the hidden holes are ignored.
        items.add(getTeamSum(teamsumItem, items, isCurrentUserId, isLast3Hide, cunoHole));
        // Cleared again so the lists do not keep this half's values after the call returns.
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        scorecardStoryFragment2.setProgressbarVisibility(false);

        return items;

    }


    /**
     * Front-nine counterpart of getPortraitSecondTeamItems: a TITLE row, holes 1–9 and an OUT row.
     * The hidden holes are computed only when the viewer is not one of the profiles and the
     * tournament hides the last three scores. The fragment argument, not scorecardStoryFragment1,
     * is passed to getTeamTableItem for both of its fragment parameters.
     */
    public static List<ScorecardTableItem> getPortraitFirstTeamItems(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment1, ArrayList<Profile> mProfileList1, StoryMatchPlaySinglesRoundSummaryFragment fragment) {
        storyMatchPlaySinglesRoundSummaryFragment = scorecardStoryFragment1;
        scorecardStoryFragment1.setProgressbarVisibility(true);
        boolean isLast3Hide = false;
        boolean isCurrentUserId = false;
        ArrayList<Integer> cunoHole = new ArrayList<Integer>();
        String myUserId = FirebaseAuth.getInstance().getUid();
        sScorecardResultsMap = scorecardStoryFragment1.getmScorecardResultsMap();
        if (storyMatchPlaySinglesRoundSummaryFragment.mTournament != null) {
            isLast3Hide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();

        }
        for (Profile p : mProfileList1) {
            if (p.getId().equals(myUserId)) {
                isCurrentUserId = true;
                break;
            }
        }

        if (!isCurrentUserId && isLast3Hide) {
            cunoHole = getLastThreeHole(mProfileList1.get(0).getId());
        }

        List<ScorecardTableItem> items = new ArrayList<>();

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmProfileList(mProfileList1);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleItem);

        int itemCounter = 0;
        for (int i = 1; i < 10; i++) {

            boolean currentProfileXtraHoles = false;
            itemCounter = i - 1;
            for (int xtraHoles = 0; xtraHoles < cunoHole.size(); xtraHoles++) {
                if (i == cunoHole.get(xtraHoles)) {
                    currentProfileXtraHoles = true;
                    break;
                } else {
                    currentProfileXtraHoles = false;
                }
            }

            if (currentProfileXtraHoles && !isCurrentUserId && isLast3Hide) {
                // A null result keeps the hidden hole's scores off the row. The shared lists are
                // not extended for it, so the running totals on later rows skip this hole.
                ScorecardTableItem item = getTeamTableItem(i, scorecardStoryFragment1.getHole(itemCounter), null, sManualUserId, fragment, mProfileList1, fragment);
                items.add(item);
            } else {
                ScorecardTableItem item = getTeamTableItem(i, scorecardStoryFragment1.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, fragment, mProfileList1, fragment);
                items.add(item);
            }

        }

        // getTeamSum reads only VALUES rows here, so the title row added first contributes nothing
        // to the OUT totals.
        ScorecardTableItem teamsumItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        teamsumItem.setmProfileList(mProfileList1);
        teamsumItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(getTeamSum(teamsumItem, items, isCurrentUserId, isLast3Hide, cunoHole));
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        scorecardStoryFragment1.setProgressbarVisibility(false);
        return items;

    }


    /**
     * Builds the full landscape table for one viewed player: a TITLE row, the front and/or back
     * nine with OUT and IN rows, and a TOTAL row for an eighteen-hole all-holes round. In a
     * tournament team event each hole row is a team row for the participants owned by userId, and
     * the sums come from teamLandscapSum. Otherwise rows come from getTableItem and getSum, and
     * enterStatus is copied onto them.
     */
    public static List<ScorecardTableItem> getLandscapeItems(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment, String userId) {
        storyMatchPlaySinglesRoundSummaryFragment = scorecardStoryFragment;
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        boolean isTournamentTeamEvent = false;
        // A team event needs both a positive team count and a tournament.
        if (scorecardStoryFragment.isTournamentTeamCount > 0 && scorecardStoryFragment.isTournament()) {
            isTournamentTeamEvent = true;
        }
        boolean isCurrentUserId = false;
        boolean isLast3Hide = false;
        if (scorecardStoryFragment.isTournament()) {
            // When isTournament() is true, mTournament must already be set. The viewer counts as
            // inside when userId equals the id of one of getMyPlayers.
            isLast3Hide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();

            List<Participant> allp = storyMatchPlaySinglesRoundSummaryFragment.getMyPlayers();
            for (Participant participant : allp) {
                String ownerId = participant.getId();
                if (ownerId.equals(userId)) {
                    isCurrentUserId = true;
                    break;
                }
            }
        }
        ArrayList<Integer> cunoHole = new ArrayList<Integer>();

        if (!isCurrentUserId && isLast3Hide)
        {
            cunoHole = getLastThreeHole(userId);
        }
        // Handicap of the viewed player, which getTableItem and getStrokeplayStatus read from the
        // shared field.
        sUserHandicap = scorecardStoryFragment.getParticipantHandicap(userId);
        boolean enterStatus = false;
        // enterStatus comes from the tournament entry of userId, or of the fragment's own user id
        // when userId is null or blank. A lookup that throws leaves it false.
        try {
            NavigableMap<String, TournamentPlayerDetail> detail = scorecardStoryFragment.getmTournamentPlayers();
            if (detail != null) {
                if (userId == null || userId.trim().equalsIgnoreCase("")) {
                    enterStatus = detail.get(scorecardStoryFragment.getMuserId()).getEnterStatus();
                } else {
                    enterStatus = detail.get(userId).getEnterStatus();
                }
            }
        } catch (Exception ex) {

        }
        List<ScorecardTableItem> portraitFirstItems = new ArrayList<>();
        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmEnterStatus(enterStatus);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        portraitFirstItems.add(titleItem);
        int holeCount = getHolesCount(scorecardStoryFragment);
        // The front half is built when the round has 9 holes or covers the front nine or all
        // holes. A 9-hole count alone is enough.
        if (holeCount == 9 || getHolesPart(scorecardStoryFragment) == HolesPartType.FIRST9.getValue() || getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue()) {
            int itemCounter = 0;
            for (int i = 1; i < 10; i++) {
                if (isTournamentTeamEvent) {
                    itemCounter = i - 1;

                    // Team hole row for every participant owned by userId. It reads the shared
                    // results map by index and ignores nothing for hidden holes.
                    ScorecardTableItem landscapeexitem = teamTableItemLandscapSum(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, enterStatus, userId);
                    portraitFirstItems.add(landscapeexitem);
                } else {
                    itemCounter = i - 1;
                    // Single-player hole row, keyed on sManualUserId and the shared handicap set
                    // above.
                    ScorecardTableItem exitem = getTableItem(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, enterStatus);
                    portraitFirstItems.add(exitem);
                }
            }

            if (isTournamentTeamEvent) {

                // Team OUT row. teamLandscapSum also puts the loaded profiles on the title row,
                // and getTeamSum reads that title as the first row.
                ScorecardTableItem sumItem = teamLandscapSum(ScorecardTableItem.ScorecardItemType.OUT, scorecardStoryFragment, userId, titleItem, portraitFirstItems);
                portraitFirstItems.add(sumItem);
            } else {
                ScorecardTableItem sumItem = getSum(ScorecardTableItem.ScorecardItemType.OUT, portraitFirstItems, enterStatus);
                portraitFirstItems.add(sumItem);
                // isStrokePickup scans all eighteen holes except the hidden ones, so a pickup on
                // either half also marks this OUT row.
                boolean exit = isStrokePickup(cunoHole, userId);
                if (exit && sIsStrokeplay) {
                    // Index 10 is the OUT row: the title is at 0 and holes 1–9 at 1–9. The pickup
                    // marker replaces its summed status.
                    portraitFirstItems.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
            }
        }

        // The back-nine list has no title row of its own; the one title row serves both halves in
        // the combined list.
        List<ScorecardTableItem> portraitSecondItems = new ArrayList<>();
        titleItem.setmEnterStatus(enterStatus);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        // The back half is built for a back-nine round, or for an all-holes round with 18 holes.
        if (getHolesPart(scorecardStoryFragment) == HolesPartType.LAST9.getValue() ||
                (getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue() && getHolesCount(scorecardStoryFragment) == 18)) {
            // Running totals restart at hole 10. Without clearing, the IN rows would also count
            // the front nine's best values.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            int itemCounter = 0;
            for (int i = 10; i < 19; i++) {
                if (isTournamentTeamEvent) {
                    itemCounter = i - 1;
                    ScorecardTableItem landscapeTableItem = teamTableItemLandscapSum(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, enterStatus, userId);
                    portraitSecondItems.add(landscapeTableItem);
                } else {
                    itemCounter = i - 1;
                    ScorecardTableItem item = getTableItem(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, enterStatus);
                    portraitSecondItems.add(item);
                }
            }
            if (isTournamentTeamEvent) {

                ScorecardTableItem sumItem = teamLandscapSum(ScorecardTableItem.ScorecardItemType.IN, scorecardStoryFragment, userId, titleItem, portraitSecondItems);
                portraitSecondItems.add(sumItem);
            } else {
                // getSum skips the title-less start naturally; only the nine VALUES rows are added
                // into the IN row.
                ScorecardTableItem sumItem = getSum(ScorecardTableItem.ScorecardItemType.IN, portraitSecondItems, enterStatus);
                portraitSecondItems.add(sumItem);
                boolean exit = isStrokePickup(cunoHole, userId);
                if (exit && sIsStrokeplay) {
                    // Index 9 is the IN row, after holes 10–18 at indices 0–8.
                    portraitSecondItems.get(9).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
            }
        }
        List<ScorecardTableItem> items = new ArrayList<>();
        items.addAll(portraitFirstItems);
        items.addAll(portraitSecondItems);
        // TOTAL for an eighteen-hole all-holes round. getSum adds only VALUES rows, so the title
        // and the OUT and IN rows are not counted twice. The team path's getTeamSum adds the OUT
        // and IN rows' best-player totals instead.
        if (getHolesCount(scorecardStoryFragment) == 18 && getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue()) {
            if (isTournamentTeamEvent) {
                ScorecardTableItem sumItem = teamLandscapSum(ScorecardTableItem.ScorecardItemType.TOTAL, scorecardStoryFragment, userId, titleItem, items);
                items.add(sumItem);
            } else {
                ScorecardTableItem sumItem = getSum(ScorecardTableItem.ScorecardItemType.TOTAL, items, enterStatus);
                items.add(sumItem);
            }
        }
        return items;
    }


    /**
     * Landscape table for an explicit list of profiles. Every hole row is a team row from
     * getTeamTableItem, and every sum row comes from getTeamSum with hiding turned off, so pickups
     * on all holes count. The sum items are created without a profile list, so getTeamSum falls
     * back to the first row of the list it is given.
     */
    public static List<ScorecardTableItem> getLandscapeItemsTeam(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment, String userId, ArrayList<Profile> mProfileList) {
        storyMatchPlaySinglesRoundSummaryFragment = scorecardStoryFragment;
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        boolean isTournamentTeamEvent = false;
        if (scorecardStoryFragment.isTournamentTeamCount > 0) {
            if (scorecardStoryFragment.isTournament()) {
                isTournamentTeamEvent = true;
            }
        }
        sUserHandicap = scorecardStoryFragment.getParticipantHandicap(userId);
        boolean enterStatus = false;
        try {
            NavigableMap<String, TournamentPlayerDetail> detail = scorecardStoryFragment.getmTournamentPlayers();
            if (detail != null) {
                if (userId == null || userId.trim().equalsIgnoreCase("")) {
                    enterStatus = detail.get(scorecardStoryFragment.getMuserId()).getEnterStatus();
                } else {
                    enterStatus = detail.get(userId).getEnterStatus();
                }
            }
        } catch (Exception ex) {

        }

        List<ScorecardTableItem> portraitFirstItems = new ArrayList<>();
        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmEnterStatus(enterStatus);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        portraitFirstItems.add(titleItem);
        int holeCount = getHolesCount(scorecardStoryFragment);
        if (holeCount == 9 || getHolesPart(scorecardStoryFragment) == HolesPartType.FIRST9.getValue() ||
                getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue()) {
            int itemCounter = 0;
            for (int i = 1; i < 10; i++) {
                itemCounter = i - 1;
                ScorecardTableItem item = getTeamTableItem(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, mProfileList, scorecardStoryFragment);
                portraitFirstItems.add(item);
            }
            ScorecardTableItem sumItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            // getTeamSum reads the profile list of the first row of portraitFirstItems, the title,
            // so the list is put on the title before the call.
            titleItem.setmProfileList(mProfileList);
            titleItem.setsIsStrokeplay(sIsStrokeplay);
            // isCuno false and isLast3Hide false select the pickup check over every hole.
            portraitFirstItems.add(getTeamSum(sumItem, portraitFirstItems, false, false, new ArrayList<>()));
        }

        List<ScorecardTableItem> portraitSecondItems = new ArrayList<>();
        titleItem.setmEnterStatus(enterStatus);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        if (getHolesPart(scorecardStoryFragment) == HolesPartType.LAST9.getValue() ||
                (getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue() && getHolesCount(scorecardStoryFragment) == 18)) {
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            int itemCounter = 0;
            for (int i = 10; i < 19; i++) {
                itemCounter = i - 1;
                ScorecardTableItem item = getTeamTableItem(i, scorecardStoryFragment.getHole(itemCounter), sScorecardResultsMap.get(Integer.toString(itemCounter)), sManualUserId, scorecardStoryFragment, mProfileList, scorecardStoryFragment);
                portraitSecondItems.add(item);
            }
            // The IN item has no profile list. getTeamSum takes it from the hole-10 row, which
            // carries mProfileList when that hole's Hole data was found.
            ScorecardTableItem sumItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            titleItem.setmProfileList(mProfileList);
            titleItem.setsIsStrokeplay(sIsStrokeplay);
            portraitSecondItems.add(getTeamSum(sumItem, portraitSecondItems, false, false, new ArrayList<>()));

        }
        List<ScorecardTableItem> items = new ArrayList<>();
        items.addAll(portraitFirstItems);
        items.addAll(portraitSecondItems);
        if (getHolesCount(scorecardStoryFragment) == 18 && getHolesPart(scorecardStoryFragment) == HolesPartType.ALL.getValue()) {
            // The first row of items is the title when the front half was built, otherwise the
            // hole-10 row; either supplies the TOTAL row's profiles.
            ScorecardTableItem sumItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            titleItem.setmProfileList(mProfileList);
            titleItem.setsIsStrokeplay(sIsStrokeplay);
            items.add(getTeamSum(sumItem, items, false, false, new ArrayList<>()));
        }
        return items;
    }


    /**
     * Builds one team hole row for the participants whose owner id equals ownerId, ignoring case.
     * Each profile delivered by the cache callback gets the fragment's current and original
     * handicap and is added to the list passed to getTeamTableItem. A profile that is not a
     * ProfileUser is cast to ProfileManual. Participants whose comparison or lookup throws are
     * skipped.
     */
    private static ScorecardTableItem teamTableItemLandscapSum(int hole, Hole holeParameters, ScorecardResult scorecardQuickResult, String sManualUserId, StoryMatchPlaySinglesRoundSummaryFragment fragment, boolean enterStatus, String ownerId) {
        ArrayList<Profile> array = new ArrayList<>();
        for (int i = 0; i < fragment.mParticipantsLeaderboardList.size(); i++) {
            Participant participant = fragment.mParticipantsLeaderboardList.get(i);
            try {
                if (participant.getOwnerId().equalsIgnoreCase(ownerId)) {

                    mProfileCache.getProfile(participant.getId(), mProfile -> {
                        if (mProfile instanceof ProfileUser) {
                            ((ProfileUser) mProfile).setHandicap(fragment.getParticipantHandicap(mProfile.getId()));
                            ((ProfileUser) mProfile).setHandicapOriginal(fragment.getParticipantHandicapOriginal(mProfile.getId()));
                        } else {
                            ((ProfileManual) mProfile).setHandicap(fragment.getParticipantHandicap(mProfile.getId()));
                            ((ProfileManual) mProfile).setHandicapOriginal(fragment.getParticipantHandicapOriginal(mProfile.getId()));
                        }
                        array.add(mProfile);

                    });

                }
            } catch (Exception e) {

            }

        }
        // Results and Hole data are read again by zero-based index for the row.
        int index = hole - 1;
        ScorecardTableItem item = getTeamTableItem(hole, fragment.getHole(index), sScorecardResultsMap.get(Integer.toString(index)), sManualUserId, fragment, array, fragment);
        return item;
    }

    /**
     * Sum row for a landscape team table. It loads the profiles of getMyPlayers through the cache,
     * with handicaps set as in teamTableItemLandscapSum, and stores them on the title row.
     * getTeamSum then takes its profile list from the first row of resultentVal, which is that
     * title for the OUT and TOTAL lists. Hiding is off, so pickups on every hole count.
     */
    private static ScorecardTableItem teamLandscapSum(ScorecardTableItem.ScorecardItemType typetotal, StoryMatchPlaySinglesRoundSummaryFragment fragment, String userNm, ScorecardTableItem titleItem, List<ScorecardTableItem> resultentVal) {
        ArrayList<Profile> array = new ArrayList<>();
        for (int i = 0; i < fragment.getMyPlayers().size(); i++) {

            Participant participant = fragment.getMyPlayers().get(i);
            try {
                mProfileCache.getProfile(participant.getId(), mProfile -> {
                    if (mProfile instanceof ProfileUser) {
                        ((ProfileUser) mProfile).setHandicap(fragment.getParticipantHandicap(mProfile.getId()));
                        ((ProfileUser) mProfile).setHandicapOriginal(fragment.getParticipantHandicapOriginal(mProfile.getId()));
                    } else {
                        ((ProfileManual) mProfile).setHandicap(fragment.getParticipantHandicap(mProfile.getId()));
                        ((ProfileManual) mProfile).setHandicapOriginal(fragment.getParticipantHandicapOriginal(mProfile.getId()));
                    }
                    array.add(mProfile);

                });
            } catch (Exception e) {
            }
        }

        ScorecardTableItem sumItem = new ScorecardTableItem(typetotal);
        titleItem.setmProfileList(array);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        return getTeamSum(sumItem, resultentVal, false, false, new ArrayList<>());
    }

    /**
     * Sums one player's hole rows into an OUT, IN or TOTAL row. Rows of any other type are
     * skipped, so the title and earlier sum rows in a TOTAL list add nothing. Picked-up holes add
     * nothing to score, status or putts. In strokeplay any pickup replaces the status total with
     * the pickup marker.
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType _in, List<ScorecardTableItem> items, Boolean enterStatus) {
        ScorecardTableItem sumItem = new ScorecardTableItem(_in);
        sumItem.setsIsStrokeplay(sIsStrokeplay);
        Integer sumPar = 0, sumTees = 0, sumScore = 0, sumStatus = 0, sumPutts = 0;
        Integer fairwaysHit = 0, fairwaysTotal = 0, girHit = 0, girTotal = 0, sandHit = 0, sandTotal = 0, upHit = 0, upTotal = 0;
        boolean isSandSave, isUpDown, isPickedUp = false;

        for (ScorecardTableItem item : items) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) sumPar += item.getPar();
                if (item.getTees() != null) sumTees += item.getTees();

                boolean isPickup = false;
                if (item.getPickUp() != null) isPickup = item.getPickUp();
                if (item.getScore() != null && !isPickup) sumScore += item.getScore();
                if (item.getStatus() != null) {
                    // Both checks agree here, so a picked-up hole adds 0 to the status and flags
                    // the strokeplay marker.
                    if (item.getPickUp() && isPickup) {
                        sumStatus += 0;
                        if (sIsStrokeplay) isPickedUp = true;
                    } else {
                        sumStatus += item.getStatus();
                    }
                }
                if (item.getPutts() != null && !isPickup) {
                    sumPutts += item.getPutts();
                }

                // Fairways count only on holes with a recorded fairway and a par other than 3; a
                // hit is the centre value.
                if (item.getFairways() != null && item.getPar() != null && item.getPar() != 3) {
                    fairwaysTotal += 1;
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        fairwaysHit += 1;
                    }
                }

                // Greens count on every hole with a recorded value; a hit is the centre value.
                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girHit += 1;
                    }
                }

                // Sand saves and up-and-downs count each recorded hole as an attempt and each true
                // value as a success.
                if (item.isSandSave() != null) {
                    sandTotal += 1;
                    isSandSave = item.isSandSave();
                    if (isSandSave) {
                        sandHit += 1;
                    }
                }

                if (item.isUpDown() != null) {
                    upTotal += 1;
                    isUpDown = item.isUpDown();
                    if (isUpDown) {
                        upHit += 1;
                    }
                }
            }
        }
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(sumPar);
        sumItem.setTees(sumTees);
        sumItem.setScore(sumScore);
        // In strokeplay a single pickup anywhere in the rows replaces the whole status total.
        if (isPickedUp) {
            sumItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        } else {
            sumItem.setStatus(sumStatus);
        }
        sumItem.setPutts(sumPutts);

        // Percentages are hits over attempts, rounded: 5 of 7 fairways gives 71. With no attempts,
        // 0.0 / 0.0 is NaN and Math.round(NaN) is 0, so the row shows 0.
        sumItem.setFairways(((int) Math.round((double) fairwaysHit / (double) fairwaysTotal * 100)));
        sumItem.setGir(((int) Math.round((double) girHit / (double) girTotal * 100)));
        sumItem.setSandSave(((int) Math.round((double) sandHit / (double) sandTotal * 100)));
        sumItem.setUpDown(((int) Math.round((double) upHit / (double) upTotal * 100)));
        sumItem.setmEnterStatus(enterStatus);
        return sumItem;
    }


    /**
     * Builds an OUT, IN or TOTAL row for a team table. Per-player totals of gross score, running
     * strokeplay, stableford and net strokeplay are accumulated by profile id in first-seen order
     * and stored as index-aligned lists. Team totals for a half are read from the last hole row,
     * whose running sums getTeamTableItem already holds. A TOTAL adds the OUT and IN rows' totals
     * instead. isCuno with isLast3Hide decides whether pickups on the holes in cunoHole are
     * ignored.
     */
    public static ScorecardTableItem getTeamSum(ScorecardTableItem _in, List<ScorecardTableItem> items, boolean isCuno, boolean isLast3Hide, ArrayList<Integer> cunoHole) {

        ScorecardTableItem.ScorecardItemType type1 = _in.getItemType();
        ScorecardTableItem sumItem = new ScorecardTableItem(type1);
        ArrayList<Profile> array = _in.getmProfileList();
        // Sum items created without a profile list fall back to the first row given, usually the
        // title row.
        if (array == null) {
            sumItem.setmProfileList(items.get(0).getmProfileList());
        } else {
            sumItem.setmProfileList(_in.getmProfileList());
        }
        sumItem.setsIsStrokeplay(sIsStrokeplay);
        ArrayList<Integer> teamScoreSumList = new ArrayList<>();
        ArrayList<Integer> teamStrokeSumList = new ArrayList<>();
        ArrayList<Integer> teamPointSumList = new ArrayList<>();
        ArrayList<Integer> teamStatusSumList = new ArrayList<>();
        Map<String, Integer> hmap = new LinkedHashMap<String, Integer>();
        Map<String, Integer> strokeMap = new LinkedHashMap<String, Integer>();
        Map<String, Integer> pmap = new LinkedHashMap<String, Integer>();
        Map<String, Integer> sMap = new LinkedHashMap<String, Integer>();
        Integer sumPar = 0, sumTees = 0, sumScore = 0, sumStatus = 0, sumPutts = 0, sumStatusBof = 0, sumStableBof = 0, sumStroke = 0;
        Integer fairwaysHit = 0, fairwaysTotal = 0, girHit = 0, girTotal = 0, sandHit = 0, sandTotal = 0, upHit = 0, upTotal = 0;

        boolean isSandSave, isUpDown, isStrokePicku = false;
        for (ScorecardTableItem item : items) {

            if (type1 == ScorecardTableItem.ScorecardItemType.TOTAL) {
                if (item.getItemType() == ScorecardTableItem.ScorecardItemType.OUT || item.getItemType() == ScorecardTableItem.ScorecardItemType.IN) {

                    // A TOTAL adds the half totals of the OUT and IN rows, which must hold
                    // non-null values by then.
                    sumStroke = sumStroke + item.getSumStroke();
                    sumStableBof = sumStableBof + item.getSumStableBof();
                    sumStatusBof = sumStatusBof + item.getSumStatusBof();
                }
            }
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) sumPar += item.getPar();
                if (item.getTees() != null) sumTees += item.getTees();

                if (item.getStatusSum() != null) {

                    // Assigned, not added: the value from the last hole row that has one is kept.
                    sumScore = item.getStatusSum();
                    if (type1 != ScorecardTableItem.ScorecardItemType.TOTAL) {

                        // Outside a TOTAL, the half's best-player stroke, stableford and
                        // strokeplay totals are also taken from that row. getTeamTableItem stores
                        // them as running sums from the half's first hole, so the last row holds
                        // the half's totals.
                        sumStroke = item.getSumStroke();
                        sumStableBof = item.getSumStableBof();
                        sumStatusBof = item.getSumStatusBof();
                        ArrayList<Profile> profileList = item.getmProfileList();

                        for (Profile profile : profileList) {
                            // If any profile on the row picked up on a counted hole, the
                            // strokeplay best-player total becomes the pickup marker. Holes in
                            // cunoHole are left out only when isCuno is false and isLast3Hide is
                            // true.
                            if (!isCuno && isLast3Hide) {

                                isStrokePicku = isStrokePickupTeamTemp(profile.getId(), cunoHole);
                                if (isStrokePicku) {
                                    sumStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                    break;

                                }

                            } else {

                                isStrokePicku = isStrokePickupTeam(profile.getId());
                                if (isStrokePicku) {
                                    sumStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                    break;

                                }

                            }
                        }
                    }
                }


                ArrayList<Integer> mTeamScoreValuesList = item.getmTeamscore();

                ArrayList<Integer> mTeamScoreValuesListStroke = item.getmTeamscoreStroke();
                ArrayList<Integer> mTeamScoreValuesListPoint = item.getmTeamSumPoints();
                ArrayList<Integer> mTeamScoreValuesListStatus = item.getmTeamSumStatus();
                ArrayList<Profile> profileList = item.getmProfileList();
                ArrayList<Boolean> picks = item.getmTeamspickUp();
                // A row whose team lists are null, such as a hidden or unplayed hole, adds nothing
                // to the per-player totals.
                if (mTeamScoreValuesList == null) {
                    mTeamScoreValuesList = new ArrayList<>();
                    mTeamScoreValuesListPoint = new ArrayList<>();
                    mTeamScoreValuesListStatus = new ArrayList<>();
                    mTeamScoreValuesListStroke = new ArrayList<>();
                }
                if (mTeamScoreValuesList != null && mTeamScoreValuesList.size() > 0) {

                    for (int i = 0; i < mTeamScoreValuesList.size(); i++) {
                        // The team lists are index-aligned with the row's profile list, as
                        // getTeamTableItem builds them.
                        String id = profileList.get(i).getId();
                        if (hmap.containsKey(id)) {

                            Integer st = mTeamScoreValuesList.get(i);
                            Integer sts = hmap.get(id);

                            Integer sn = mTeamScoreValuesListStroke.get(i);
                            Integer sns = strokeMap.get(id);

                            Integer p = mTeamScoreValuesListPoint.get(i);
                            Integer ps = pmap.get(id);

                            Integer ss = mTeamScoreValuesListStatus.get(i);
                            Integer sst = sMap.get(id);

                            // Null entries on either side count as 0.
                            if (sn == null) sn = 0;
                            if (sns == null) sns = 0;

                            if (sts == null) sts = 0;
                            if (st == null) st = 0;
                            if (ps == null) ps = 0;
                            if (p == null) p = 0;
                            if (sst == null) sst = 0;
                            if (ss == null) ss = 0;
                            boolean ispicku = false;
                            if (picks != null && picks.size() > 0) {

                                try {
                                    ispicku = picks.get(i);
                                } catch (Exception ex) {

                                }

                            }
                            // A picked-up player's values for this hole are dropped.
                            // getTeamTableItem already stores 0 for them, so the first-seen branch
                            // below gets zeros too.
                            if (ispicku) {
                                st = 0;
                                sn = 0;
                                p = 0;
                                ss = 0;
                            }
                            sts = sts + st;
                            sns = sns + sn;
                            ps = ps + p;
                            sst = sst + ss;
                            hmap.put(id, sts);
                            strokeMap.put(id, sns);
                            pmap.put(id, ps);
                            sMap.put(id, sst);
                            // The pickup check runs after every row. The marker therefore
                            // overwrites whatever net strokeplay sum has been built for a player
                            // who picked up on any counted hole.
                            if (!isCuno && isLast3Hide) {

                                isStrokePicku = isStrokePickupTeamTemp(id, cunoHole);
                                if (isStrokePicku) {
                                    sMap.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                }

                            } else {

                                isStrokePicku = isStrokePickupTeam(id);
                                if (isStrokePicku) {
                                    sMap.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                }

                            }

                        } else {
                            // The first row for this player seeds the four maps. LinkedHashMap
                            // keeps that order for the output lists.
                            Integer st = mTeamScoreValuesList.get(i);
                            Integer ps = mTeamScoreValuesListPoint.get(i);
                            Integer sn = mTeamScoreValuesListStroke.get(i);
                            Integer ss = mTeamScoreValuesListStatus.get(i);
                            if (sn == null) sn = 0;
                            if (st == null) st = 0;
                            if (ps == null) ps = 0;
                            if (ss == null) ss = 0;
                            hmap.put(id, st);
                            strokeMap.put(id, sn);
                            pmap.put(id, ps);
                            sMap.put(id, ss);

                            if (!isCuno && isLast3Hide) {

                                isStrokePicku = isStrokePickupTeamTemp(id, cunoHole);
                                if (isStrokePicku) {
                                    sMap.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                }

                            } else {

                                isStrokePicku = isStrokePickupTeam(id);
                                if (isStrokePicku) {
                                    sMap.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                }

                            }

                        }


                    }
                }
                // Team status is added across rows, unlike the score, which is taken from the last
                // row.
                if (item.getStatus() != null) sumStatus += item.getStatus();
                boolean pickup = false;

                if (item.getPickUp() != null) pickup = item.getPickUp();
                // Putts skip rows whose card-level pickup flag is set.
                if (item.getPutts() != null && !pickup)
                    sumPutts += item.getPutts();
                // Unlike getSum, every non-par-3 row counts toward the fairway total even without
                // a recorded fairway. For example, 4 centre hits on 7 non-par-3 holes, two of them
                // unrecorded, gives 57.
                if (item.getFairways() != null) {
                    if (item.getPar() != null && item.getPar() != 3) {
                        fairwaysTotal += 1;
                    }

                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        fairwaysHit += 1;
                    }
                } else if (item.getPar() != null && item.getPar() != 3) {

                    fairwaysTotal += 1;


                }

                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girHit += 1;
                    }
                }

                if (item.isSandSave() != null) {
                    sandTotal += 1;
                    isSandSave = item.isSandSave();
                    if (isSandSave) {
                        sandHit += 1;
                    }
                }

                if (item.isUpDown() != null) {
                    upTotal += 1;
                    isUpDown = item.isUpDown();
                    if (isUpDown) {
                        upHit += 1;
                    }
                }
            }
        }

        // The output lists follow the first-seen order of players, normally the profile order of
        // the first hole row.
        for (Map.Entry<String, Integer> entry : hmap.entrySet()) {
            teamScoreSumList.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : pmap.entrySet()) {
            teamPointSumList.add(entry.getValue());
        }

        for (Map.Entry<String, Integer> entry : sMap.entrySet()) {
            teamStatusSumList.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : strokeMap.entrySet()) {
            teamStrokeSumList.add(entry.getValue());
        }


        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(sumPar);
        sumItem.setTees(sumTees);
        sumItem.setScore(sumScore);
        sumItem.setSumStroke(sumStroke);
        sumItem.setSumStableBof(sumStableBof);
        sumItem.setSumStatusBof(sumStatusBof);
        sumItem.setmTeamScoreSumList(teamScoreSumList);
        sumItem.setmTeamScoreSumListStroke(teamStrokeSumList);
        sumItem.setmTeamScoreSumListPoints(teamPointSumList);
        sumItem.setmTeamScoreSumListStatus(teamStatusSumList);
        sumItem.setStatus(sumStatus);
        sumItem.setPutts(sumPutts);
        // As in getSum, a zero attempt count rounds NaN to 0.
        sumItem.setFairways(((int) Math.round((double) fairwaysHit / (double) fairwaysTotal * 100)));
        sumItem.setGir(((int) Math.round((double) girHit / (double) girTotal * 100)));
        sumItem.setSandSave(((int) Math.round((double) sandHit / (double) sandTotal * 100)));
        sumItem.setUpDown(((int) Math.round((double) upHit / (double) upTotal * 100)));

        return sumItem;
    }

    /**
     * True when the player's pickup flag is set on any result in the map, across every hole rather
     * than just this half.
     */
    private static boolean isStrokePickupTeam(String string) {
        boolean isPickup = false;
        for (ScorecardResult result : sScorecardResultsMap.values()) {

            if (Boolean.TRUE.equals(result.getPickups().get(string))) {
                isPickup = true;
                break;
            }

        }
        return isPickup;
    }

    // Like isStrokePickupTeam, but ignores the hidden holes in cuno
    private static boolean isStrokePickupTeamTemp(String string, ArrayList<Integer> cuno) {
        boolean isPickup = false;

        // Hidden holes are one-based while keys are zero-based, so key "15" is skipped when hole
        // 16 is hidden.
        for (String key : sScorecardResultsMap.keySet()) {

            boolean isCuno = false;
            ScorecardResult result = sScorecardResultsMap.get(key);
            for (int c : cuno) {
                if (Integer.parseInt(key) == c - 1) {
                    isCuno = true;
                }
            }
            if (!isCuno) {
                if (Boolean.TRUE.equals(result.getPickups().get(string))) {
                    isPickup = true;
                    break;
                }
            }


        }

        return isPickup;
    }

    /**
     * Builds one player's hole row. Hole data fills par, tees and stroke index. A result adds the
     * score, a hole status, a running or per-hole sum status and the hole statistics. With a
     * handicap, the status is recomputed from the gross score; without one, the card's stored
     * netto is used. An exception in that step leaves status and sum status unset, but the
     * statistics are still filled.
     */
    private static ScorecardTableItem getTableItem(int hole, Hole holes, ScorecardResult restResult, String userId, StoryMatchPlaySinglesRoundSummaryFragment fragment3, Boolean enterStatus) {
        boolean isPickup = false;
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        item.setsIsStrokeplay(sIsStrokeplay);
        item.setHole(hole);
        if (holes != null) {
            item.setTees(holes.getYards());
            item.setPar(holes.getPar());
            item.setStrokeIndex(holes.getStroke());
            item.setSumStatus(null);
            item.setScore(null);

        }

        if (restResult != null) {

            if (restResult.getScores() != null) {
                // The player's own pickup entry wins; without one, the card-level flag is used.
                if (restResult.getPickups() != null) {
                    if (restResult.getPickups().containsKey(userId)) {
                        isPickup = restResult.getPickups().get(userId);
                    } else
                        isPickup = restResult.getPickUp();
                } else {
                    isPickup = restResult.getPickUp();
                }
                // The score is 0 only when both the card flag and the player's flag are set.
                if (restResult.getPickUp() && isPickup) {
                    item.setScore(0);
                } else {
                    item.setScore(restResult.getScores().get(userId));
                }

            }
            Float handic = sUserHandicap;
            int stableFord;
            try {

                if (handic != null) {

                    // A score absent for userId throws on unboxing here and skips the status step.
                    int score = restResult.getScores().get(userId);
                    ScorecardType _stableFordScoreCardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    stableFord = ScorecardUtil.getNetto(holes.getStroke(), holes
                            .getPar(), score, sUserHandicap, _stableFordScoreCardType.getValue());
                    item.setStatus(stableFord);

                    // In strokeplay the sum status becomes the running net strokeplay total from
                    // the start hole, replacing the hole value.
                    if (sIsStrokeplay) {

                        stableFord = getStrokeplayStatus(fragment3, hole, userId, holes);
                    }


                    item.setSumStatus(stableFord);

                } else {
                    // Without a handicap, strokeplay sums the card's stored netto from the start
                    // hole; stableford uses this hole's netto.
                    if (sIsStrokeplay) {
                        stableFord = getCurrentUserStrokeplayStatus(fragment3, hole, userId);
                    } else {
                        stableFord = restResult.getNetto();
                    }

                    item.setSumStatus(stableFord);


                    item.setStatus(restResult.getNetto());
                }
            } catch (Exception ex) {

            }

            // These are set even when the status step threw, because they follow the try block.
            item.setScorcardUserId(sManualUserId);
            item.setPutts(restResult.getPutts());
            item.setFairways(restResult.getFairway());
            item.setGir(restResult.getGir());
            item.setIsSandSave(restResult.getGreenSideBunkier());
            item.setIsUpDown(restResult.getUpAndDown());
            item.setPickUp(isPickup);
        }
        item.setmEnterStatus(enterStatus);
        return item;
    }

    /**
     * Builds one team hole row. It stores, per profile, index-aligned lists of gross score,
     * running strokeplay, stableford points, net strokeplay and pickup, and builds a
     * BestOffPlayers record per scored player. It picks the tournament's count of best values and
     * appends this hole's best values to the shared lists, setting the row's sum fields to their
     * running totals. Rows must therefore be built hole by hole within a half, with the lists
     * reset between halves. A null result gives only hole data and profiles.
     */
    private static ScorecardTableItem getTeamTableItem(int hole, Hole holes, ScorecardResult restResult, String userId, StoryMatchPlaySinglesRoundSummaryFragment fragment3, ArrayList<Profile> mProfileList, StoryMatchPlaySinglesRoundSummaryFragment fragment) {

        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        item.setsIsStrokeplay(sIsStrokeplay);
        item.setHole(hole);
        Map<String, BestOffPlayers> bestMap = new HashMap<>();

        if (holes != null) {
            item.setTees(holes.getYards());
            item.setPar(holes.getPar());
            item.setStrokeIndex(holes.getStroke());
            item.setmProfileList(mProfileList);
        }

        if (restResult != null) {

            if (restResult.getScores() != null) {
                item.setScore(restResult.getScores().get(userId));

                ArrayList<Integer> scoreSumList = new ArrayList<>();
                ArrayList<Integer> strokeSumList = new ArrayList<>();
                ArrayList<Integer> pointSumList = new ArrayList<>();
                ArrayList<Integer> statusSumList = new ArrayList<>();
                ArrayList<Boolean> pickupSumList = new ArrayList<>();
                if (mProfileList != null) {
                    for (int i = 0; i < mProfileList.size(); i++) {

                        String keys = mProfileList.get(i).getId();
                        boolean isPicup = false;

                        // The player's own pickup entry wins over the card-level flag.
                        if (restResult.getPickups().containsKey(keys)) {
                            isPicup = restResult.getPickups().get(keys);
                        } else
                            isPicup = restResult.getPickUp();


                        Integer strokePlay = 0;
                        Integer stableford = 0;
                        Integer strokple = 0;

                        Integer score = 0;

                        // Must be set before getStrokeplayStatus, which reads the shared handicap
                        // instead of taking one as an argument.
                        sUserHandicap = fragment.getParticipantHandicap(keys);
                        if (!isPicup) {
                            score = restResult.getScores().get(keys);

                            strokePlay = getStrokeplayStatus(fragment, hole, keys, holes);
                            // Points and net strokeplay use the handicap rounded by
                            // HandicapUtils.getRoundOfHandi. Picked-up players keep 0 in every
                            // list.
                            stableford = ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, HandicapUtils.getRoundOfHandi(fragment.getParticipantHandicap(keys)), ScorecardType.STABLEFORD.getValue());


                            strokple = ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, HandicapUtils.getRoundOfHandi(fragment.getParticipantHandicap(keys)), ScorecardType.STROKEPLAY.getValue());


                        }

                        // mTeamscoreStroke gets the running strokeplay, mTeamscore the gross
                        // score, mTeamSumPoints the stableford and mTeamSumStatus the net
                        // strokeplay. getTeamSum sums each per player.
                        strokeSumList.add(strokePlay);
                        scoreSumList.add(score);
                        pointSumList.add(stableford);
                        statusSumList.add(strokple);
                        pickupSumList.add(isPicup);

                    }
                }
                item.setmTeamscoreStroke(strokeSumList);
                item.setmTeamscore(scoreSumList);
                item.setmTeamSumStatus(statusSumList);
                item.setmTeamSumPoints(pointSumList);
                item.setmTeamspickUp(pickupSumList);

            } else {
                item.setmProfileList(mProfileList);
            }

            ArrayList<Integer> statusList = new ArrayList<>();

            if (mProfileList != null && fragment != null) {
                for (int i = 0; i < mProfileList.size(); i++) {
                    boolean isPickup = false;
                    String keys = mProfileList.get(i).getId();
                    // Reassigned per profile; getStrokeplayTeamStatus and the records below read
                    // it.
                    sUserHandicap = fragment.getParticipantHandicap(keys);
                    if (restResult.getPickups().containsKey(keys)) {
                        isPickup = restResult.getPickups().get(keys);
                    } else
                        isPickup = restResult.getPickUp();
                    // Overwrites the shared strokeplay flag from the tournament scorecard type.
                    // Later rows, the sort below and the sums use this value.
                    sIsStrokeplay = fragment.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
                    if (sUserHandicap != null) {

                        Integer score = restResult.getScores().get(keys);

                        if (score != null) {
                            ScorecardType _stableFordScoreCardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                            int status = ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), _stableFordScoreCardType.getValue());
                            int strokeplayScore = ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());

                            int stableScore = ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());

                            // In strokeplay the counted status becomes the net value from
                            // getStrokeplayTeamStatus instead of this hole's computed netto.
                            if (sIsStrokeplay) {

                                status = getStrokeplayTeamStatus(fragment3, hole, keys, holes);
                                item.setSumStatus(status);
                            }

                            // Picked-up players count 0 toward the best-value choice.
                            if (isPickup) {
                                statusList.add(0);
                            } else
                                statusList.add(status);


                            try {
                                // Record used to rank players. A pickup zeroes every value, so
                                // such a player is never counted by the positive-stroke filter
                                // below.
                                BestOffPlayers best = new BestOffPlayers();
                                best.setBest(false);
                                best.setUserId(keys);
                                best.setHandicap(sUserHandicap);
                                if (isPickup) {
                                    best.setPickup(true);
                                    best.setStatus(0);
                                    best.setStroke(0);
                                    best.setStrokeplayScore(0);
                                    best.setStableScore(0);
                                } else {
                                    best.setPickup(false);
                                    best.setStatus(status);
                                    best.setStrokeplayScore(strokeplayScore);
                                    best.setStableScore(stableScore);
                                    best.setStroke(score);
                                }
                                bestMap.put(keys, best);
                            } catch (Exception ex) {

                            }


                        } else {
                            // A player without a score counts 0 and gets no record.
                            statusList.add(0);
                        }
                    } else {
                        // Without a handicap, the status comes from the card's stored netto looked
                        // up with userId, summed from the start hole in strokeplay. The record
                        // stores that one value as status, stroke and both scores.
                        int status = getCurrentUserStrokeplayStatus(fragment3, hole, userId);
                        if (sIsStrokeplay) {
                            item.setSumStatus(status);
                            status = getCurrentUserStrokeplayStatus(fragment3, hole, userId);
                        } else {
                            status = restResult.getNetto();
                        }
                        if (isPickup) {
                            statusList.add(0);
                        } else
                            statusList.add(status);

                        try {
                            BestOffPlayers best = new BestOffPlayers();
                            best.setBest(false);
                            best.setUserId(keys);
                            best.setHandicap(sUserHandicap);
                            if (isPickup) {
                                best.setPickup(true);
                                best.setStatus(0);
                                best.setStroke(0);
                                best.setStrokeplayScore(0);
                                best.setStableScore(0);
                            } else {
                                best.setPickup(false);
                                best.setStatus(status);
                                best.setStroke(status);
                                best.setStrokeplayScore(status);
                                best.setStableScore(status);
                            }
                            bestMap.put(keys, best);
                        } catch (Exception ex) {

                        }

                    }

                }
            }


            Integer sumStable = 0;
            // Number of best players counted for the team score
            Integer tournamentCount = 2;
            try {
                Tournament tournament = null;

                if (fragment3 != null) tournament = fragment3.mTournament;


                if (tournament != null) {
                    // A present tournament's getScoreTeamPlay replaces the default of 2.
                    tournamentCount = tournament.getScoreTeamPlay();
                }
            } catch (Exception ex) {

            }

            if (statusList.size() > 0) {
                // Descending order before twoNumbers picks the values.
                Collections.sort(statusList);
                Collections.reverse(statusList);
            }

            // twoNumbers returns tournamentCount values to count, padded with zeros, or null when
            // every status is 0. For statuses 3, 2, 1 and a count of 2 it gives 3, 2.
            ArrayList<Integer> twoNumbers = twoNumbers(statusList, -1, tournamentCount);
            if (twoNumbers == null) twoNumbers = new ArrayList<>();

            // sumStable is this hole's team value, the total of the chosen values.
            for (int n = 0; n < twoNumbers.size(); n++) {

                sumStable = sumStable + twoNumbers.get(n);

            }
            int itemCounter = 0;

            for (int n = 0; n < twoNumbers.size(); n++) {
                if (twoNumbers.get(n) == 0) {
                    itemCounter++;
                }

            }
            if (itemCounter == twoNumbers.size()) {
                sumStable = 0;
                for (int n = 0; n < twoNumbers.size(); n++) {
                    sumStable = sumStable + twoNumbers.get(n);
                }

            }

            sumStable = 0;
            for (int n = 0; n < twoNumbers.size(); n++) {
                sumStable = sumStable + twoNumbers.get(n);

            }


            Integer sunStabeFord = 0;
            Integer sumStroke = 0;
            Integer sumStatus = 0;

            try {
                // Players ordered by status: ascending in strokeplay, descending otherwise.
                bestMap = sortByValue(bestMap, sIsStrokeplay);
                if (bestMap != null && bestMap.size() > 0) {

                    ArrayList<Integer> strokePlayBest = new ArrayList<>();
                    for (String key : bestMap.keySet()) {
                        BestOffPlayers best = bestMap.get(key);
                        // Positive gross strokes only, so pickups and zeros are left out. The
                        // lowest tournamentCount are added: 4, 5, 6 with a count of 2 gives 9.
                        if (best.getStroke() > 0) {
                            strokePlayBest.add(best.getStroke());
                        }
                    }
                    Collections.sort(strokePlayBest);

                    Integer holeStroke = 0;
                    for (int i = 0; i < tournamentCount; i++) {
                        if (strokePlayBest.size() > i) {
                            holeStroke = holeStroke + strokePlayBest.get(i);
                        }
                    }
                    strokArrrayList.add(holeStroke);
                    ArrayList<Integer> listPoint = new ArrayList<>();
                    ArrayList<Integer> listStatus = new ArrayList<>();

                    // Net strokeplay of non-pickup players and stableford of all players,
                    // including picked-up ones at 0.
                    for (String key : bestMap.keySet()) {
                        BestOffPlayers best = bestMap.get(key);
                        if (!best.isPickup()) {
                            listPoint.add(best.getStrokeplayScore());
                        }
                        listStatus.add(best.getStableScore());

                    }
                    // Lowest net strokeplay first and highest stableford first. The first
                    // tournamentCount of each are appended to the shared lists.
                    Collections.sort(listPoint);
                    Collections.sort(listStatus, Collections.reverseOrder());

                    for (int i = 0; i < tournamentCount; i++) {
                        if (listStatus.size() > i) {
                            stableArrrayListBof.add(listStatus.get(i));
                        }

                        if (listPoint.size() > i) {
                            statusArrrayListBof.add(listPoint.get(i));
                        }
                    }


                    int c1 = 0;
                    // Flags the first players in the sorted order as best, as many as twoNumbers
                    // holds; the inner loop sets each flag only once. When twoNumbers is empty the
                    // count never matches, so every player is flagged.
                    for (String key : bestMap.keySet()) {
                        BestOffPlayers best = bestMap.get(key);

                        for (int i = 0; i < tournamentCount; i++) {


                            if (!best.isBest()) {
                                int stab = best.getStatus();
                                best.setBest(true);

                                bestMap.put(key, best);
                                c1++;

                            }

                        }
                        if (twoNumbers.size() == c1) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {

            }
            // Running totals over every hole built so far in this half, which are what getTeamSum
            // reads from the last row.
            for (int i = 0; i < stableArrrayListBof.size(); i++) {
                sunStabeFord = sunStabeFord + stableArrrayListBof.get(i);
            }
            for (int i = 0; i < statusArrrayListBof.size(); i++) {
                sumStatus = sumStatus + statusArrrayListBof.get(i);
            }

            for (int i = 0; i < strokArrrayList.size(); i++) {
                sumStroke = sumStroke + strokArrrayList.get(i);
            }

            // Appends this hole's value and sets the row's sum status to the total so far: hole
            // values 5, -1, 3 give rows 5, 4, 7.
            if (teamStatusPerHole != null && teamStatusPerHole.size() == 0) {
                teamStatusPerHole.add(sumStable);
                sumStable = teamStatusPerHole.get(0);
            } else if (teamStatusPerHole != null && teamStatusPerHole.size() > 0) {

                teamStatusPerHole.add(sumStable);
                sumStable = 0;
                for (int i = 0; i < teamStatusPerHole.size(); i++) {
                    sumStable = sumStable + teamStatusPerHole.get(i);
                }
            }

            item.setSumStatus(sumStable);
            item.setSumStroke(sumStroke);
            item.setSumStableBof(sunStabeFord);
            item.setSumStatusBof(sumStatus);
            item.setmBestOffPlayersMap(bestMap);

            item.setPutts(restResult.getPutts());
            item.setFairways(restResult.getFairway());
            item.setGir(restResult.getGir());
            item.setIsSandSave(restResult.getGreenSideBunkier());
            item.setIsUpDown(restResult.getUpAndDown());
            // The row's pickup flag is the card-level flag, which getTeamSum uses to skip putts.
            item.setPickUp(restResult.getPickUp());


        } else {
            // No result: only the profiles are kept and the shared lists are not touched.
            item.setmProfileList(mProfileList);
        }

        return item;
    }

    /**
     * Orders players by BestOffPlayers status, ascending for strokeplay and descending otherwise,
     * into a LinkedHashMap so iteration follows that order. The cast to HashMap works because
     * LinkedHashMap extends HashMap. Collections.sort is stable, so equal statuses keep their
     * input order before the reverse flips them.
     */
    public static HashMap<String, BestOffPlayers> sortByValue(Map<String, BestOffPlayers> hm, boolean isStrokeplay) {
        List<Map.Entry<String, BestOffPlayers>> list =
                new LinkedList<Map.Entry<String, BestOffPlayers>>(hm.entrySet());

        // Sort the list
        Collections.sort(list, new Comparator<Map.Entry<String, BestOffPlayers>>() {
            @Override
            public int compare(Map.Entry<String, BestOffPlayers> o1,
                               Map.Entry<String, BestOffPlayers> o2) {
                return (o1.getValue().getStatus() - o2.getValue().getStatus());
            }
        });

        // put data from sorted list to hashmap
        Map<String, BestOffPlayers> temp = new LinkedHashMap<String, BestOffPlayers>();

        if (!isStrokeplay)
            Collections.reverse(list);
        for (Map.Entry<String, BestOffPlayers> aa : list) {

            temp.put(aa.getKey(), aa.getValue());

        }
        return (HashMap<String, BestOffPlayers>) temp;
    }

    /**
     * Picks up to tournamentCount values from array. When any value is negative, only negatives
     * are taken, most negative first; otherwise the largest positives are taken. The result is
     * padded with zeros to tournamentCount. With no nonzero value, both lists become null from the
     * empty map and null is returned. Example: 2, -1, -3 with a count of 2 gives -3, -1, while 3,
     * 1, -2 gives -2, 0. The input list is consumed.
     */
    public static ArrayList<Integer> twoNumbers(ArrayList<Integer> array, int s, int tournamentCount) {
        ArrayList<Integer> finalResultArray = new ArrayList<>();
        Map<String, ArrayList<Integer>> map = new HashMap<>();

        boolean containNegativeNumber = false, containPositivNumber = false;
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) < 0) {
                containNegativeNumber = true;
            } else if (array.get(i) > 0) {
                containPositivNumber = true;

            }
        }

        // Each pass moves at most one chosen value from array into finalResultArray.
        for (int i = tournamentCount; i > 0; i--) {
            int n = i;
            if (n != 0) {
                if (containNegativeNumber) {
                    map = getNegativeBigNumber(array, finalResultArray, s);
                } else if (containPositivNumber && !containNegativeNumber) {
                    map = getPositivBigNumber(array, finalResultArray, s);
                }

                finalResultArray = map.get("finalResultArray");
                array = map.get("resultArray");
            }
        }

        // Fewer chosen values than the count are padded with 0: a single positive 5 with a count
        // of 2 gives 5, 0.
        if (finalResultArray != null && finalResultArray.size() < tournamentCount) {
            int count = tournamentCount - finalResultArray.size();
            if (count < 0) count = count * -1;
            for (int i = 0; i < count; i++) {
                finalResultArray.add(0);
            }
        }
        return finalResultArray;
    }

    /**
     * Moves the most negative value of resultArray into finalResultArray and returns both lists
     * under "resultArray" and "finalResultArray". Ties keep the first index. When no value is
     * negative and index starts at -1, nothing moves. For -1, -3, -3 it moves the -3 at index 1.
     */
    public static Map<String, ArrayList<Integer>> getNegativeBigNumber(ArrayList<Integer> resultArray, ArrayList<Integer> finalResultArray, int index) {
        Map<String, ArrayList<Integer>> map = new HashMap<>();
        int v = 0;
        for (int i = 0; i < resultArray.size(); i++) {
            if (resultArray.get(i) < 0) {
                if (resultArray.get(i) < v) {
                    v = resultArray.get(i);
                    index = i;
                }
            }
        }
        if (index != -1) {

            finalResultArray.add(v);
            resultArray.remove(index);

        }
        map.put("resultArray", resultArray);
        map.put("finalResultArray", finalResultArray);
        return map;
    }

    /**
     * Counterpart of getNegativeBigNumber for the largest positive value: 4, 0, 4 moves the 4 at
     * index 0, and zeros are never taken.
     */
    public static Map<String, ArrayList<Integer>> getPositivBigNumber(ArrayList<Integer> resultArray, ArrayList<Integer> finalResultArray, int index) {
        Map<String, ArrayList<Integer>> map = new HashMap<>();
        int v = 0;
        for (int i = 0; i < resultArray.size(); i++) {
            if (resultArray.get(i) > 0) {
                if (resultArray.get(i) > v) {
                    v = resultArray.get(i);
                    index = i;
                }
            }
        }
        if (index != -1) {

            finalResultArray.add(v);
            resultArray.remove(index);

        }
        map.put("resultArray", resultArray);
        map.put("finalResultArray", finalResultArray);
        return map;
    }

    /**
     * Running total of the card's stored netto from the start hole to this hole. Holes where
     * userId picked up and holes without a netto add nothing. In a tournament the start index is
     * the tournament start hole minus 1; otherwise the fragment's start hole is used as the index
     * directly.
     */
    private static int getCurrentUserStrokeplayStatus(StoryMatchPlaySinglesRoundSummaryFragment fragment3, int hole, String userId) {
        int status = 0;
        int startHole = 0;

        if (fragment3.isTournament()) {
            startHole = getstartHole(userId) - 1;
        } else {
            startHole = fragment3.getStartHole();
        }

        // Straight case: indices from hole - 1 down to the start index. Start index 2 and hole 5
        // sum keys "4", "3" and "2".
        if (hole - 1 >= startHole) {
            for (int i = hole - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {

                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);

                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            status += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }
                }
            }
        } else {
            // The round wrapped around: count from the current hole down to the first one, then from the last hole down to the start hole
            for (int i = hole - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);
                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            status += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }
                }
            }

            // The tail restarts at the last index of the played part: 8 for a front-nine or 9-hole
            // round, otherwise 17. With 18 holes, start index 14 and hole 3, keys 2, 1, 0 and then
            // 17 down to 14 are summed.
            int startNumber = 17;
            if (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment3.getTournamentScorecard().getHolesCount() == 9)) {
                startNumber = 8;
            }
            for (int i = startNumber; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);
                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            status += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }
                }
            }

        }

        return status;
    }

    /**
     * Same traversal as getCurrentUserStrokeplayStatus, but each hole's gross score for userId is
     * converted to net strokeplay with the shared handicap and that hole's own Hole data. If
     * fragment3.getHole throws, the Hole from the previous step is used, starting with the
     * argument. Holes without a score for userId and picked-up holes add nothing.
     */
    private static int getStrokeplayStatus(StoryMatchPlaySinglesRoundSummaryFragment fragment3, int hole, String userId, Hole holes) {

        int status = 0;
        int startHole = 0;
        if (fragment3.isTournament()) {
            startHole = getstartHole(userId) - 1;
        } else {
            startHole = fragment3.getStartHole();

        }
        if (hole - 1 >= startHole) {
            for (int i = hole - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);
                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                            try {
                                holes = fragment3.getHole(i);

                            } catch (Exception ex) {

                            }
                            status += ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }

                    }
                }
            }
        } else {
            for (int i = hole - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);
                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            try {
                                holes = fragment3.getHole(i);
                            } catch (Exception ex) {

                            }
                            int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                            status += ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }
            }

            // 8 is the last index of a front-nine or 9-hole round, 17 otherwise.
            int startNumber = 17;
            if (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment3.getTournamentScorecard().getHolesCount() == 9)) {
                startNumber = 8;
            }

            for (int i = startNumber; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        Boolean pckup = sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userId);
                        if (Boolean.TRUE.equals(pckup)) {
                            status += 0;
                        } else {
                            try {
                                holes = fragment3.getHole(i);
                            } catch (Exception ex) {

                            }
                            int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                            status += ScorecardUtil.getNetto(holes.getStroke(), holes
                                    .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }
            }

        }

        return status;
    }

    /**
     * Returns the net strokeplay value of the latest scored hole at or before this one, not a
     * running total. When the round wraps past the first hole, the tail range is searched only
     * when no hole from the first hole up to this one has a score.
     */
    private static int getStrokeplayTeamStatus(StoryMatchPlaySinglesRoundSummaryFragment fragment3, int hole, String userId, Hole holes) {

        int status = 0;
        // Uses the fragment's start hole even in tournaments, unlike the two running-total
        // helpers.
        int startHole = fragment3.getStartHole();

        if (hole - 1 >= startHole) {
            for (int i = hole - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        try {
                            holes = fragment3.getHole(i);
                        } catch (Exception ex) {

                        }
                        int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                        status = ScorecardUtil.getNetto(holes.getStroke(), holes
                                .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        break;

                    }
                }
            }
        } else {
            for (int i = hole - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        try {
                            holes = fragment3.getHole(i);
                        } catch (Exception ex) {

                        }
                        int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                        status += ScorecardUtil.getNetto(holes.getStroke(), holes
                                .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        return status;

                    }
                }
            }

            int startNumber = 17;
            if (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (fragment3.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment3.getTournamentScorecard().getHolesCount() == 9)) {
                startNumber = 8;
            }

            for (int i = startNumber; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId) != null) {
                        try {
                            holes = fragment3.getHole(i);
                        } catch (Exception ex) {

                        }
                        int score = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userId);
                        status = ScorecardUtil.getNetto(holes.getStroke(), holes
                                .getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        break;

                    }
                }
            }

        }

        return status;
    }

    /**
     * An unset hole count reads as 0, which matches neither 9 nor 18 in the callers.
     */
    public static int getHolesCount(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment) {
        return scorecardStoryFragment.getTournamentScorecard().getHolesCount() != null
                ? scorecardStoryFragment.getTournamentScorecard().getHolesCount() : 0;
    }

    /**
     * An unset holes part reads as 0 instead of failing on unboxing.
     */
    public static int getHolesPart(StoryMatchPlaySinglesRoundSummaryFragment scorecardStoryFragment) {
        return scorecardStoryFragment.getTournamentScorecard().getHolesPart() != null
                ? scorecardStoryFragment.getTournamentScorecard().getHolesPart() : 0;
    }

    /**
     * True when some participant of the fragment's full player list has both its id and its owner
     * id equal to participantId, ignoring case, so that participant is its own owner. False when
     * the fragment is not set or participantId is null.
     */
    public static boolean getPickedstat(String participantId) {
        boolean isself = false;

        if (storyMatchPlaySinglesRoundSummaryFragment != null) {
            List<Participant> allp = storyMatchPlaySinglesRoundSummaryFragment.getAllPlayers();
            for (Participant participant : allp) {

                String ownerId = participant.getOwnerId();
                String id = participant.getId();
                if (participantId != null && participantId.equalsIgnoreCase(ownerId)) {

                    if (participantId != null && participantId.equalsIgnoreCase(id) && id.equalsIgnoreCase(ownerId)) {

                        isself = true;
                        break;
                    }

                }
            }
        }

        return isself;
    }
}
