/*
 * Turns per-hole ScorecardResult data into ScorecardTableItem rows for a round summary. The rows
 * are a title row, one VALUES row per hole, and OUT, IN or TOTAL sum rows, built either for one
 * player (getTableItem and getSum) or for a team that keeps its best ScoreTeamPlay results on each
 * hole (getTeamTableItem and getTeamSum). All state is static: the results map keyed by 0-based
 * hole index strings, the strokeplay flag, the current handicap, the active fragment, and four
 * lists that collect per-hole best-of values so each team row can carry running totals. Each
 * public builder stores its fragment and empties those lists before walking the holes in order,
 * and the portrait builders empty them again afterwards. The landscape builders read the results
 * map and profile cache that init or a portrait builder must have stored first, and
 * getTeamTableItem overwrites sUserHandicap and sIsStrokeplay for each player, so later rows see
 * the last player's values.
 */
package com.pelvovik.golfHubber.ui.main.stories.team_summary;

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
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Has no instance state: every method is static and works on the shared fields below. Two table
 * builds must therefore not interleave, because they would append to the same running lists and
 * overwrite the same map, flag and fragment.
 */
public class TeamStoryScorecardTableGenerator {

    /**
     * Per-hole results keyed by the 0-based hole index as a string, so hole 1 is "0" and hole 18
     * is "17". Both init and the portrait builders store it. The landscape builders and every
     * status helper read it without setting it.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * sManualUserId is the player whose score fills single-player rows and the row-level score of
     * team rows. mUserId starts as an empty string and is replaced only when init can read the
     * stored preference.
     */
    private static String sManualUserId, mUserId = "";
    /**
     * Chooses strokeplay over stableford in every netto calculation and pickup rule.
     * getTeamTableItem resets it from the team fragment's scorecard type for each player, so its
     * value after a team build follows that scorecard rather than init.
     */
    private static boolean sIsStrokeplay;
    /**
     * Handicap that getStrokeplayStatus and getStrokeplayTeamStatus use unrounded. Callers must
     * store the right player's handicap here before calling them, which is why getTeamTableItem
     * assigns it per player and the landscape builders assign it from userid.
     */
    private static Float sUserHandicap;
    /**
     * Profile cache from init; the landscape team helpers build their profile lists through it, so
     * init must run before them.
     */
    private static ProfilesCache mProfileCache;
    /**
     * Team best-of sum for each hole processed since the last reset, in hole order.
     * getTeamTableItem appends to it and stores the running total as the row's sum status.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();
    /**
     * Top ScoreTeamPlay stableford points of each processed hole; getTeamTableItem sums the whole
     * list into each row's stableford best-of total.
     */
    static ArrayList<Integer> stableArrrayListBof;
    /**
     * Lowest ScoreTeamPlay strokeplay nets of non-pickup players on each processed hole, summed
     * into each row's strokeplay best-of total.
     */
    static ArrayList<Integer> statusArrrayListBof;
    /**
     * Fragment of the current build, set by every builder. getstartHole, getLastThreeHole and
     * getPickedstat read tournament players, scorecard and participants from it.
     */
    public static StoryTeamRoundSummaryFragment mStoryTeamRoundSummaryFragmentNew;

    /**
     * Per-hole sums of the lowest positive gross strokes; their running sum becomes each team
     * row's stroke total.
     */
    static ArrayList<Integer> strokArrrayList;

    /**
     * Stores the match context for later builds. Reading the user id from preferences is skipped
     * when context is null, and any failure is swallowed so mUserId keeps its earlier value.
     */
    public static void init(String userId, NavigableMap<String, ScorecardResult> scorecardResultsMap, boolean isStroke, Float userHandicap, Context context) {
        sScorecardResultsMap = scorecardResultsMap;
        sManualUserId = userId;
        sIsStrokeplay = isStroke;
        sUserHandicap = userHandicap;
        mProfileCache = ProfilesCache.getInstance(context);
        try {
            if (context != null) {
                mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Finds owner's tournament start hole by scanning the player groups in the values order of the
     * fragment's tournament players map. A registered player matches only when the entry is true.
     * A false entry does not fall through to that group's manual players, and the scan goes on. A
     * return of 0 means no group matched, and callers that subtract one then get start key -1.
     */
    public static int getstartHole(String onwer) {
        int startHole = 0;

        for (TournamentPlayerDetail p : mStoryTeamRoundSummaryFragmentNew.getmTournamentPlayers().values()) {
            if (p.getPlayers().get(onwer) != null) {
                // The map value is a Boolean, so only an explicit true selects this group.
                if (p.getPlayers().get(onwer)) {
                    startHole = p.getStartHole();
                    break;
                }
            } else if (p.getManual_players().get(onwer) != null) {

                startHole = p.getStartHole();
                break;

            }

        }

        return startHole;
    }

    // holes before the start hole wrap around to the end of the played part
    private static ArrayList<Integer> getLastThreeHole(String owner) {
        // Takes the three holes played just before owner's start hole, as 1-based numbers.
        // Spectators outside the team do not see scores on those holes.
        ArrayList<Integer> tempList = new ArrayList<>();
        int startHole = 0;

        // Same start-hole search as getstartHole, so the same match rules and the same 0 fallback
        // apply.
        for (TournamentPlayerDetail p : mStoryTeamRoundSummaryFragmentNew.getmTournamentPlayers().values()) {
            if (p.getPlayers().get(owner) != null) {
                if (p.getPlayers().get(owner)) {
                    startHole = p.getStartHole();
                    break;
                }
            } else if (p.getManual_players().get(owner) != null) {

                startHole = p.getStartHole();
                break;

            }

        }

        // Example for a front-nine round starting at hole 2: i runs -1, 0, 1 and gives 8, 9, 1. A
        // back-nine start at 11 gives 17, 18, 10, and an 18-hole start at 1 gives 16, 17, 18. When
        // no start hole is found, the full-round case gives 15, 16, 17.
        for (int i = (startHole - 3); i < startHole; i++) {
            if (mStoryTeamRoundSummaryFragmentNew.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
                if (i < 1) {
                    tempList.add(i + 9);

                } else {
                    tempList.add(i);
                }
            } else if (mStoryTeamRoundSummaryFragmentNew.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                if (i < 10) {
                    tempList.add(i + 9);

                } else {
                    tempList.add(i);
                }
            } else {
                if (i < 1) {
                    tempList.add(i + 18);
                } else {
                    tempList.add(i);

                }
            }

        }

        return tempList;
    }


    /**
     * True when owner picked up on any hole from 1 to 18 that is not in previousThreeHoles. Holes
     * are 1-based here and result keys are hole - 1. A hole whose pickups map lacks owner counts
     * as no pickup.
     */
    public static boolean isStrokePickup(ArrayList<Integer> previousThreeHoles, String owner) {
        boolean strokePickups = false;
        // An exception here, such as a null pickups map, ends the scan and returns false. A pickup
        // that was already found would have broken out of the loop before that point.
        try {
            // Scans all 18 hole numbers whatever the holes part, skipping holes without a result.
            for (int i = 1; i < 19; i++) {
                if (sScorecardResultsMap.get(String.valueOf(i - 1)) != null) {
                    boolean exist = false;
                    // Marks holes that appear in the hidden list, so pickups on holes a spectator
                    // cannot see are not revealed by the sum row.
                    if (previousThreeHoles.size() > 0) {
                        for (int j = 0; j < previousThreeHoles.size(); j++) {
                            if (i == previousThreeHoles.get(j)) {
                                exist = true;
                            }
                        }
                    }

                    if (!exist) {
                        // A missing or false entry gives false, and a hidden hole leaves the flag
                        // untouched.
                        strokePickups = Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(owner));
                    }

                    if (strokePickups) {
                        break;

                    } else {
                        // Resets the flag each time so only a true found on this hole stops the
                        // scan.
                        strokePickups = false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return strokePickups;
    }

    /**
     * Nulls every score, team list, best-of, sum and statistic field of the given row. Only hole
     * data, hole number and profile list are left. Returns the same object it was given.
     */
    private static ScorecardTableItem setOtherTeamScorecard(ScorecardTableItem teamTableItem) {
        teamTableItem.setStatus(null);
        teamTableItem.setScore(null);
        teamTableItem.setSumStatusBof(null);
        teamTableItem.setSumStableBof(null);
        teamTableItem.setSumStroke(null);
        teamTableItem.setSumStatus(null);
        teamTableItem.setmTeamStatus(null);
        teamTableItem.setmTeamscore(null);
        teamTableItem.setmBestOffPlayersMap(null);
        teamTableItem.setmTeamscoreStroke(null);
        teamTableItem.setmTeamScoreSumListStatus(null);
        teamTableItem.setmTeamScoreSumListStroke(null);
        teamTableItem.setmTeamspickUp(null);
        teamTableItem.setmTeamScoreSumListPoints(null);
        teamTableItem.setmTeamSumPoints(null);
        teamTableItem.setmTeamSumStatus(null);
        teamTableItem.setPutts(null);
        teamTableItem.setGir(null);
        teamTableItem.setFairways(null);
        teamTableItem.setSandSave(null);
        teamTableItem.setUpDown(null);
        return teamTableItem;
    }

    /**
     * Builds the back-nine team rows for portrait layout: a title, holes 10 to 18 and an IN sum.
     * The accumulators are reset before and after so the IN totals cover only these nine holes.
     * fragmentTeam supplies each player's handicap and the scorecard type.
     */
    public static List<ScorecardTableItem> getPortraitSecondTeamItems(StoryTeamRoundSummaryFragment fragment, ArrayList<Profile> mProfileList, StoryTeamRoundSummaryFragment fragmentTeam) {
        mStoryTeamRoundSummaryFragmentNew = fragment;
        // The progress bar is shown for the whole build and hidden only on the normal return path.
        fragment.setProgressbarVisibility(true);
        ArrayList<Integer> last3Hole = new ArrayList<>();
        // A null uid, meaning no signed-in user, matches no profile, so the viewer counts as
        // outside the team.
        String userId = FirebaseAuth.getInstance().getUid();
        boolean userExistinTeam = false;
        // The fragment's tournament must be set, because the hide-last-three flag is read from it
        // directly.
        boolean isHideScorecard = fragment.mTournament.getIsLast3ScoreHide();
        // The results map comes from the fragment, so this builder does not depend on init for it.
        sScorecardResultsMap = fragment.getmScorecardResultsMap();
        for (Profile p : mProfileList) {
            if (p.getId().equals(userId)) {
                userExistinTeam = true;
                break;
            } else {
                userExistinTeam = false;
            }
        }

        // Hiding applies only when the viewer is not in the team and the tournament hides late
        // holes. The start hole of the first profile is used for the whole team, so the profile
        // list must not be empty.
        if (!userExistinTeam && isHideScorecard) {
            last3Hole = getLastThreeHole(mProfileList.get(0).getId());

        }

        List<ScorecardTableItem> items = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem TeamTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        TeamTitle.setmProfileList(mProfileList);
        TeamTitle.setsIsStrokeplay(sIsStrokeplay);
        items.add(TeamTitle);

        // i is the 1-based hole number; both the hole lookup and the result key use i - 1.
        for (int i = 10; i < 19; i++) {
            boolean exist = false;
            for (int j = 0; j < last3Hole.size(); j++) {
                if (i == last3Hole.get(j)) {
                    exist = true;
                    break;
                }
            }
            // A hidden hole is passed a null result, so its row keeps only hole data and the
            // profile list. Nothing is appended to the running lists, and the hole adds nothing to
            // the sums.
            if (exist && !userExistinTeam && isHideScorecard) {
                ScorecardTableItem mTeamtables = getTeamTableItem(i, fragment.getHole(i - 1), null, sManualUserId, fragment, mProfileList, fragmentTeam);
                items.add(mTeamtables);
            } else {
                ScorecardTableItem mTeamtables = getTeamTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, mProfileList, fragmentTeam);
                items.add(mTeamtables);
            }

        }


        ScorecardTableItem sum2 = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        sum2.setmProfileList(mProfileList);
        sum2.setsIsStrokeplay(sIsStrokeplay);
        // getTeamSum takes the IN total from the last row that has a status sum. It also uses
        // last3Hole so pickups on hidden holes do not mark the totals.
        items.add(getTeamSum(sum2, items, userExistinTeam, isHideScorecard, last3Hole));
        // Empties the running lists so the next build does not start from this half's totals.
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        fragment.setProgressbarVisibility(false);

        return items;
    }

    /**
     * Front-nine version of getPortraitSecondTeamItems: a title, holes 1 to 9 and an OUT sum row,
     * with the same hiding rules and the same accumulator resets.
     */
    public static List<ScorecardTableItem> getPortraitFirstTeamItems(StoryTeamRoundSummaryFragment fragment, ArrayList<Profile> mProfileList, StoryTeamRoundSummaryFragment fragmentTeam) {

        mStoryTeamRoundSummaryFragmentNew = fragment;
        fragment.setProgressbarVisibility(true);
        ArrayList<Integer> last3Hole = new ArrayList<>();

        String userId = FirebaseAuth.getInstance().getUid();
        boolean userExistinTeam = false;

        sScorecardResultsMap = fragment.getmScorecardResultsMap();
        boolean isHideScorecard = fragment.mTournament.getIsLast3ScoreHide();
        for (Profile p : mProfileList) {
            if (p.getId().equals(userId)) {
                userExistinTeam = true;
                break;
            } else {
                userExistinTeam = false;
            }
        }

        // The same empty-profile-list precondition applies here as for the back nine.
        if (!userExistinTeam && isHideScorecard) {
            last3Hole = getLastThreeHole(mProfileList.get(0).getId());
        }

        List<ScorecardTableItem> items = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        ScorecardTableItem TeamTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        TeamTitle.setmProfileList(mProfileList);
        TeamTitle.setsIsStrokeplay(sIsStrokeplay);
        items.add(TeamTitle);


        // Hole numbers 1 to 9 map to hole indexes and result keys 0 to 8.
        for (int i = 1; i < 10; i++) {
            boolean exist = false;
            for (int j = 0; j < last3Hole.size(); j++) {
                if (i == last3Hole.get(j)) {
                    exist = true;
                    break;
                }
            }
            if (exist && !userExistinTeam && isHideScorecard) {
                ScorecardTableItem mTeamtables = getTeamTableItem(i, fragment.getHole(i - 1), null, sManualUserId, fragment, mProfileList, fragmentTeam);
                items.add(mTeamtables);
            } else {
                ScorecardTableItem mTeamtables = getTeamTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, mProfileList, fragmentTeam);
                items.add(mTeamtables);
            }
        }

        ScorecardTableItem sumOut = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);

        sumOut.setmProfileList(mProfileList);
        sumOut.setsIsStrokeplay(sIsStrokeplay);
        // The OUT row is built from the rows above it, so it must be added after the hole loop.
        items.add(getTeamSum(sumOut, items, userExistinTeam, isHideScorecard, last3Hole));
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        fragment.setProgressbarVisibility(false);
        return items;
    }


    /**
     * Builds the landscape table for one player, or for a team when the fragment is a team
     * tournament. It adds the front nine, the back nine and a TOTAL row according to the holes
     * count and holes part. The results map, manual user and strokeplay flag must already be
     * stored by init or a portrait builder.
     */
    public static List<ScorecardTableItem> getLandscapeItems(StoryTeamRoundSummaryFragment fragment, String userid) {
        mStoryTeamRoundSummaryFragmentNew = fragment;
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        boolean isTouurnametnAndTeam = false;
        // Team rows are used only in a tournament that has teams; every other case gets
        // single-player rows.
        if (fragment.isTournamentTeamCount > 0 && fragment.isTournament()) {
            isTouurnametnAndTeam = true;
        }
        boolean isTeamTournament = fragment.isTournament();
        ArrayList<Integer> last3Hole = new ArrayList<>();
        boolean gameJoined = false;
        boolean isHideScorecard = false;
        // Joining is only checked in tournaments; elsewhere hiding stays off, so last3Hole stays
        // empty.
        if (isTeamTournament) {
            isHideScorecard = fragment.mTournament.getIsLast3ScoreHide();
            for (Participant p : fragment.getMyPlayers()) {
                if (p.getId().equals(userid)) {
                    gameJoined = true;
                    break;
                } else {
                    gameJoined = false;
                }
            }
        }

        // In this builder the hidden holes only keep pickups out of the sum check. The hole rows
        // themselves still show every result.
        if (!gameJoined && isHideScorecard) {
            last3Hole = getLastThreeHole(userid);
        }

        // Stored before any row is built because getTableItem and the strokeplay helpers read it.
        sUserHandicap = fragment.getParticipantHandicap(userid);
        boolean enterStatus = false;
        // A blank userid falls back to the fragment's own user. A missing player entry throws, the
        // exception is swallowed, and enterStatus stays false.
        try {
            if (fragment.getmTournamentPlayers() != null) {
                if (userid != null && !userid.trim().equalsIgnoreCase("")) {
                    enterStatus = fragment.getmTournamentPlayers().get(userid).getEnterStatus();
                } else {
                    enterStatus = fragment.getmTournamentPlayers().get(fragment.getMuserId()).getEnterStatus();
                }
            }
        } catch (Exception ex) {

        }
        List<ScorecardTableItem> items = new ArrayList<>();
        ScorecardTableItem title = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        title.setmEnterStatus(enterStatus);
        title.setsIsStrokeplay(sIsStrokeplay);
        items.add(title);

        // Front rows are built for a 9-hole count, a front-nine part or a full round.
        if ((getHolesCount(fragment) == 9) ||
                getHolesPart(fragment) == HolesPartType.FIRST9.getValue() ||
                getHolesPart(fragment) == HolesPartType.ALL.getValue()) {
            for (int i = 1; i < 10; i++) {

                if (isTouurnametnAndTeam) {
                    // Team rows rebuild the team's profile list for each hole from the leaderboard
                    // participants owned by userid.
                    items.add(teamTableItemLandscapSum(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, enterStatus, userid));
                } else {
                    items.add(getTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, enterStatus));

                }
            }
            if (isTouurnametnAndTeam) {
                items.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.OUT, fragment, userid, title, items));
            } else {
                // getSum counts only VALUES rows, so the title row in items does not disturb the
                // totals.
                items.add(getSum(ScorecardTableItem.ScorecardItemType.OUT, items, enterStatus));

                // In strokeplay, a pickup by userid on any visible hole replaces the OUT status
                // with the pickup marker. Index 10 is that OUT row: title at 0, holes at 1 to 9.
                if (isStrokePickup(last3Hole, userid) && sIsStrokeplay) {
                    items.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);

                }
            }
        }

        List<ScorecardTableItem> items2 = new ArrayList<>();
        title.setmEnterStatus(enterStatus);
        title.setsIsStrokeplay(sIsStrokeplay);
        // && binds tighter than ||, so back rows are built for a back-nine part, or for a full
        // round of 18 holes.
        if (getHolesPart(fragment) == HolesPartType.LAST9.getValue() ||
                getHolesPart(fragment) == HolesPartType.ALL.getValue() && getHolesCount(fragment) == 18) {

            // Clears the running lists so the back-nine rows carry totals for holes 10 to 18 only.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            for (int i = 10; i < 19; i++) {
                if (isTouurnametnAndTeam) {
                    items2.add(teamTableItemLandscapSum(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, enterStatus, userid));

                } else {
                    items2.add(getTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, enterStatus));

                }
            }
            if (isTouurnametnAndTeam) {
                items2.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.IN, fragment, userid, title, items2));

            } else {
                items2.add(getSum(ScorecardTableItem.ScorecardItemType.IN, items2, enterStatus));

                if (isStrokePickup(last3Hole, userid) && sIsStrokeplay) {
                    // Index 9 is the IN row, because items2 has no title: holes sit at 0 to 8.
                    items2.get(9).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);

                }
            }
        }
        List<ScorecardTableItem> allItems = new ArrayList<>();
        allItems.addAll(items);
        allItems.addAll(items2);
        // The TOTAL row only exists for an 18-hole full round. It is built from the combined list,
        // which still holds the OUT and IN rows.
        if (getHolesCount(fragment) == 18 &&
                getHolesPart(fragment) == HolesPartType.ALL.getValue()) {
            ScorecardTableItem lastSum = null;
            if (isTouurnametnAndTeam) {
                // Team TOTAL adds the score and best-of sums of the OUT and IN rows found in
                // allItems.
                lastSum = teamLandscapSum(ScorecardTableItem.ScorecardItemType.TOTAL, fragment, userid, title, allItems);

            } else {
                // getSum skips the OUT and IN rows because they are not VALUES rows, so holes are
                // not counted twice.
                lastSum = getSum(ScorecardTableItem.ScorecardItemType.TOTAL, allItems, enterStatus);
            }

            allItems.add(lastSum);
        }

        return allItems;
    }

    /**
     * Landscape team table for a given profile list, with no hiding: the flags passed to
     * getTeamSum are false and the hidden list is empty. Rows and sums follow the same holes count
     * and part rules as getLandscapeItems, and the fragment also serves as the handicap source.
     */
    public static List<ScorecardTableItem> getLandscapeItemsTeam(StoryTeamRoundSummaryFragment fragment, String userid, ArrayList<Profile> profileList) {

        mStoryTeamRoundSummaryFragmentNew = fragment;
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        boolean isTouurnametnAndTeam = false;
        if (fragment.isTournamentTeamCount > 0 && fragment.isTournament()) {
            isTouurnametnAndTeam = true;
        }

        sUserHandicap = fragment.getParticipantHandicap(userid);
        boolean enterStatus = false;
        try {
            if (fragment.getmTournamentPlayers() != null) {
                if (userid != null && !userid.trim().equalsIgnoreCase("")) {
                    enterStatus = fragment.getmTournamentPlayers().get(userid).getEnterStatus();
                } else {
                    enterStatus = fragment.getmTournamentPlayers().get(fragment.getMuserId()).getEnterStatus();
                }
            }
        } catch (Exception ex) {

        }
        List<ScorecardTableItem> items = new ArrayList<>();
        ScorecardTableItem title = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        title.setmEnterStatus(enterStatus);
        title.setsIsStrokeplay(sIsStrokeplay);
        items.add(title);

        if ((getHolesCount(fragment) == 9) ||
                getHolesPart(fragment) == HolesPartType.FIRST9.getValue() ||
                getHolesPart(fragment) == HolesPartType.ALL.getValue()) {
            for (int i = 1; i < 10; i++) {

                items.add(getTeamTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, profileList, fragment));

            }
            ScorecardTableItem sumOut = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            title.setmProfileList(profileList);
            title.setsIsStrokeplay(sIsStrokeplay);
            // sumOut has no profile list, so getTeamSum falls back to items.get(0). That is the
            // title row, which just received profileList.
            items.add(getTeamSum(sumOut, items, false, false, new ArrayList<>()));
        }

        List<ScorecardTableItem> items2 = new ArrayList<>();
        title.setmEnterStatus(enterStatus);
        title.setsIsStrokeplay(sIsStrokeplay);
        if (getHolesPart(fragment) == HolesPartType.LAST9.getValue() ||
                getHolesPart(fragment) == HolesPartType.ALL.getValue() && getHolesCount(fragment) == 18) {

            // Resets the running lists so the IN row starts from hole 10.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            for (int i = 10; i < 19; i++) {
                items2.add(getTeamTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, fragment, profileList, fragment));

            }
            ScorecardTableItem sumOut = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            title.setmProfileList(profileList);
            title.setsIsStrokeplay(sIsStrokeplay);
            // Here getTeamSum falls back to the first back-nine row's profile list, which
            // getTeamTableItem set when that hole existed.
            items2.add(getTeamSum(sumOut, items2, false, false, new ArrayList<>()));

        }
        List<ScorecardTableItem> allItems = new ArrayList<>();
        allItems.addAll(items);
        allItems.addAll(items2);
        if (getHolesCount(fragment) == 18 &&
                getHolesPart(fragment) == HolesPartType.ALL.getValue()) {
            // Its profile list also comes from allItems.get(0), the title row, when the front nine
            // was built.
            final ScorecardTableItem lastSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            title.setmProfileList(profileList);
            title.setsIsStrokeplay(sIsStrokeplay);
            allItems.add(getTeamSum(lastSum, allItems, false, false, new ArrayList<>()));
        }

        return allItems;
    }

    /**
     * Team row for one hole in landscape layout. The team is the leaderboard participants whose
     * owner id matches userid, each profile getting the fragment's current and original handicap.
     * The hole and result are looked up again from i rather than taken from the parameters.
     */
    private static ScorecardTableItem teamTableItemLandscapSum(final int i, Hole hole, ScorecardResult scorecardResult, String manualUser, StoryTeamRoundSummaryFragment fragment, boolean enterStatus, String userid) {
        ArrayList<Profile> profileArrayList = new ArrayList<>();

        for (int p = 0; p < fragment.mParticipantsLeaderboardList.size(); p++) {
            final Participant participant = fragment.mParticipantsLeaderboardList.get(p);
            try {
                // A participant with a null owner id throws here, and the catch skips just that
                // participant.
                if (participant.getOwnerId().equalsIgnoreCase(userid)) {

                    mProfileCache.getProfile(participant.getId(), profile -> {
                        if (profile instanceof ProfileUser) {
                            ProfileUser profileUser = (ProfileUser) profile;
                            profileUser.setHandicap(fragment.getParticipantHandicap(profile.getId()));
                            profileUser.setHandicapOriginal(fragment.getParticipantHandicapOriginal(profile.getId()));

                        } else {
                            // Any profile that is not a ProfileUser is treated as a ProfileManual.
                            ProfileManual profileManual = (ProfileManual) profile;
                            profileManual.setHandicap(fragment.getParticipantHandicap(profile.getId()));
                            profileManual.setHandicapOriginal(fragment.getParticipantHandicapOriginal(profile.getId()));
                        }
                        // Profiles are added in the order the cache callbacks run, and that order
                        // fixes the column order of the team lists.
                        profileArrayList.add(profile);

                    });

                }
            } catch (Exception e) {

            }

        }


        return getTeamTableItem(i, fragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), manualUser, fragment, profileArrayList, fragment);
    }

    /**
     * Sum row for landscape team tables. The profile list is built from the fragment's own players
     * and stored on the title row passed as items. getTeamSum then falls back to the first row of
     * items1 for it, because items2 carries no profile list.
     */
    private static ScorecardTableItem teamLandscapSum(ScorecardTableItem.ScorecardItemType type, StoryTeamRoundSummaryFragment fragment, String userid, ScorecardTableItem items, List<ScorecardTableItem> items1) {
        ArrayList<Profile> profileArrayList = new ArrayList<>();
        for (int p = 0; p < fragment.getMyPlayers().size(); p++) {
            final Participant participant = fragment.getMyPlayers().get(p);
            try {

                mProfileCache.getProfile(participant.getId(), profile -> {
                    if (profile instanceof ProfileUser) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        profileUser.setHandicap(fragment.getParticipantHandicap(profile.getId()));
                        profileUser.setHandicapOriginal(fragment.getParticipantHandicapOriginal(profile.getId()));

                    } else {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicap(fragment.getParticipantHandicap(profile.getId()));
                        profileManual.setHandicapOriginal(fragment.getParticipantHandicapOriginal(profile.getId()));
                    }
                    profileArrayList.add(profile);

                });

            } catch (Exception e) {

            }

        }
        final ScorecardTableItem items2 = new ScorecardTableItem(type);

        items.setmProfileList(profileArrayList);
        items.setsIsStrokeplay(sIsStrokeplay);

        return getTeamSum(items2, items1, false, false, new ArrayList<>());
    }

    /**
     * Single-player sum over the VALUES rows in items, giving par, tees, score, status, putts and
     * stat percentages. In strokeplay one picked-up hole turns the whole status into the pickup
     * marker.
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType type, List<ScorecardTableItem> items, Boolean enterStatus) {
        boolean isPickup = false;
        ScorecardTableItem tableItem = new ScorecardTableItem(type);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        Integer par = 0, tees = 0, score = 0, status = 0, putts = 0;
        Integer fairways = 0, fairwaysTotal = 0, gir = 0, girTotal = 0,
                sandSaves = 0, sandSavesTotal = 0, updowns = 0, updownsTotal = 0;

        //check all valuesScore table item and calculate them
        for (ScorecardTableItem item : items) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null)
                    par += item.getPar();
                if (item.getTees() != null)
                    tees += item.getTees();
                boolean pickUp = false;
                if (item.getPickUp() != null)
                    pickUp = item.getPickUp();
                // Picked-up holes add nothing to the score or putts.
                if (item.getScore() != null && !pickUp)
                    score += item.getScore();
                if (item.getStatus() != null) {
                    // A row with a status must also carry its pickup flag; getTableItem sets both
                    // together when the hole has a result.
                    if (item.getPickUp() && pickUp) {
                        status += 0;
                        if (sIsStrokeplay) {
                            isPickup = true;
                        }
                    } else {
                        status += item.getStatus();

                    }
                }

                if (item.getPutts() != null && !pickUp)
                    putts += item.getPutts();

                // Fairway totals count only non-par-3 holes that recorded a fairway. Example: 7
                // such holes with 4 hit in the centre gives round(4 / 7 * 100) = 57.
                if (item.getFairways() != null && item.getPar() != null && item.getPar() != 3) {
                    fairwaysTotal++; // add par
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value())
                        fairways++; // add on stat
                }
                // Every hole with GIR data counts toward the total; only CENTER counts as hit.
                if (item.getGir() != null) {
                    girTotal++; // add par
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value())
                        gir++; // add on stat
                }
                if (item.isSandSave() != null) {
                    sandSavesTotal++; // add par
                    if (item.isSandSave())
                        sandSaves++; // add on stat
                }
                if (item.isUpDown() != null) {
                    updownsTotal++; // add par
                    if (item.isUpDown())
                        updowns++; // add on stat
                }
            }
        }

        //set calculated values
        tableItem.setScorcardUserId(sManualUserId);
        tableItem.setPar(par);
        tableItem.setTees(tees);
        tableItem.setScore(score);
        if (isPickup) {
            tableItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);

        } else {
            tableItem.setStatus(status);
        }

        tableItem.setPutts(putts);
        // With no recorded holes this divides 0 by 0 as doubles, giving NaN, and Math.round(NaN)
        // is 0. So a stat without data shows 0 percent.
        tableItem.setFairways((int) Math.round(((double) fairways / fairwaysTotal) * 100));
        tableItem.setGir((int) Math.round(((double) gir / girTotal) * 100));
        tableItem.setSandSave((int) Math.round(((double) sandSaves / sandSavesTotal) * 100));
        tableItem.setUpDown((int) Math.round(((double) updowns / updownsTotal) * 100));
        tableItem.setmEnterStatus(enterStatus);
        return tableItem;

    }

    /**
     * Team sum row: OUT or IN from hole rows, TOTAL from OUT and IN rows. It also builds
     * per-player lists of summed gross, strokeplay net, stableford points and status, in
     * first-seen profile order. When the viewer is outside the team and hiding is on, pickups on
     * last3Hole holes are ignored.
     */
    public static ScorecardTableItem getTeamSum(ScorecardTableItem forSumItem, List<ScorecardTableItem> items, boolean userExistinTeam, boolean isHideScorecard, ArrayList<Integer> last3Hole) {
        ScorecardTableItem.ScorecardItemType type = forSumItem.getItemType();
        ScorecardTableItem tableItem = new ScorecardTableItem(type);

        // Without a list on forSumItem, the first row's profile list is used. Callers rely on that
        // row being a title or hole row that has one.
        if (forSumItem.getmProfileList() == null) {
            tableItem.setmProfileList(items.get(0).getmProfileList());
        } else {
            tableItem.setmProfileList(forSumItem.getmProfileList());
        }
        tableItem.setsIsStrokeplay(sIsStrokeplay);

        ArrayList<Integer> temscoreList = new ArrayList<>();
        ArrayList<Integer> temscoreListStroke = new ArrayList<>();
        ArrayList<Integer> temscoreListBestOff = new ArrayList<>();
        ArrayList<Integer> temscoreListStatus = new ArrayList<>();
        Map<String, Integer> tempTeamMap = new LinkedHashMap<>();
        Map<String, Integer> tempTeamMapStroke = new LinkedHashMap<>();
        Map<String, Integer> tempTeamMapBestOff = new LinkedHashMap<>();
        Map<String, Integer> tempTeamMapStatus = new LinkedHashMap<>();
        Integer par = 0, tees = 0, score = 0, status = 0, putts = 0, sumStroke = 0, sumStatusBof = 0, sumStable = 0;
        Integer fairways = 0, fairwaysTotal = 0, gir = 0, girTotal = 0,
                sandSaves = 0, sandSavesTotal = 0, updowns = 0, updownsTotal = 0;
        //check all valuesScore table item and calculate them
        for (ScorecardTableItem item : items) {
            // TOTAL adds the OUT and IN rows' values, which are unboxed, so those rows must have
            // non-null score and best-of sums.
            if (type == ScorecardTableItem.ScorecardItemType.TOTAL && (item.getItemType() == ScorecardTableItem.ScorecardItemType.OUT || item.getItemType() == ScorecardTableItem.ScorecardItemType.IN)) {

                score += item.getScore();
                sumStroke += item.getSumStroke();
                sumStable += item.getSumStableBof();
                sumStatusBof += item.getSumStatusBof();
            }
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null)
                    par += item.getPar();
                if (item.getTees() != null)
                    tees += item.getTees();
                // For OUT and IN these values are overwritten, not added. The last hole row with a
                // status sum wins, and because team rows hold running totals, that is the half's
                // total.
                if (item.getStatusSum() != null) {
                    if (type != ScorecardTableItem.ScorecardItemType.TOTAL)
                        score = item.getStatusSum();
                    if (type != ScorecardTableItem.ScorecardItemType.TOTAL) {
                        sumStroke = item.getSumStroke();
                        sumStable = item.getSumStableBof();
                        sumStatusBof = item.getSumStatusBof();
                        // Any player in the row who picked up on a visible hole turns the
                        // strokeplay best-of sum into the pickup marker, and the scan stops at the
                        // first one.
                        for (Profile p : item.getmProfileList()) {
                            boolean isStrokePickup;
                            if (!userExistinTeam && isHideScorecard) {
                                isStrokePickup = isStrokePickupTeamTemp(p.getId(), last3Hole);
                            } else {
                                isStrokePickup = isStrokePickupTeam(p.getId());
                            }

                            if (isStrokePickup) {
                                sumStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                break;
                            }
                        }

                    }

                }
                ArrayList<Integer> tempteamScoreList = item.getmTeamscore();
                ArrayList<Integer> tempteamScoreListStroke = item.getmTeamscoreStroke();
                ArrayList<Integer> tempteamScoreListPoints = item.getmTeamSumPoints();
                ArrayList<Integer> tempteamScoreListStatus = item.getmTeamSumStatus();
                ArrayList<Profile> mProfileList = item.getmProfileList();
                ArrayList<Boolean> tempPickUplist = item.getmTeamspickUp();
                // Rows without team lists, such as holes with no scores or hidden holes,
                // contribute nothing to the per-player maps.
                if (tempteamScoreList == null) {
                    tempteamScoreList = new ArrayList<>();
                    tempteamScoreListPoints = new ArrayList<>();
                    tempteamScoreListStatus = new ArrayList<>();
                    tempteamScoreListStroke = new ArrayList<>();
                }
                if (tempteamScoreList != null && tempteamScoreList.size() > 0) {
                    for (int i = 0; i < tempteamScoreList.size(); i++) {

                        // Position i of each team list matches position i of the row's profile
                        // list, since getTeamTableItem fills them in the same loop.
                        String pId = mProfileList.get(i).getId();
                        if (tempTeamMap.containsKey(pId)) {
                            Integer newScore = 0, newScoreStroke = 0, newScoreBestOff = 0, newScoreStatus = 0, currScore = tempteamScoreList.get(i), mapScore = tempTeamMap.get(pId), currScoreStroke = tempteamScoreListStroke.get(i), mapScoreStroke = tempTeamMapStroke.get(pId),
                                    currScoreBestOff = tempteamScoreListPoints.get(i), mapScoreBestOff = tempTeamMapBestOff.get(pId), currScoreStatus = tempteamScoreListStatus.get(i), mapScoreStatus = tempTeamMapStatus.get(pId);
                            if (currScoreStroke == null) {
                                currScoreStroke = 0;
                            }
                            if (mapScoreStroke == null) {
                                mapScoreStroke = 0;
                            }
                            if (mapScore == null) {
                                mapScore = 0;
                            }
                            if (currScore == null) {
                                currScore = 0;
                            }
                            if (mapScoreBestOff == null) {
                                mapScoreBestOff = 0;
                            }
                            if (currScoreBestOff == null) {
                                currScoreBestOff = 0;
                            }
                            if (mapScoreStatus == null) {
                                mapScoreStatus = 0;
                            }
                            if (currScoreStatus == null) {
                                currScoreStatus = 0;
                            }
                            boolean isPickUp = false;
                            if (tempPickUplist != null && tempPickUplist.size() > 0) {
                                try {
                                    // A short pickup list throws here, and the catch treats that
                                    // player as not picked up.
                                    isPickUp = tempPickUplist.get(i);
                                } catch (Exception e) {

                                }

                            }
                            // A pickup adds nothing to any of the four totals for this hole.
                            if (isPickUp) {
                                currScore = 0;
                                currScoreStroke = 0;
                                currScoreBestOff = 0;
                                currScoreStatus = 0;
                            }
                            newScore = currScore + mapScore;
                            newScoreStroke = currScoreStroke + mapScoreStroke;
                            newScoreBestOff = currScoreBestOff + mapScoreBestOff;
                            newScoreStatus = currScoreStatus + mapScoreStatus;
                            tempTeamMap.put(pId, newScore);
                            tempTeamMapStroke.put(pId, newScoreStroke);
                            tempTeamMapBestOff.put(pId, newScoreBestOff);
                            tempTeamMapStatus.put(pId, newScoreStatus);
                            // The status entry is replaced by the pickup marker after every hole,
                            // so a player who picked up anywhere visible ends with the marker
                            // rather than a number.
                            if (!userExistinTeam && isHideScorecard) {
                                if (isStrokePickupTeamTemp(pId, last3Hole)) {
                                    tempTeamMapStatus.put(pId, Constants.STROKEPLAY_PICKUP_VALUE);

                                }
                            } else {
                                if (isStrokePickupTeam(pId)) {
                                    tempTeamMapStatus.put(pId, Constants.STROKEPLAY_PICKUP_VALUE);

                                }
                            }

                        } else {
                            // First time this player is seen: the map entries start from this
                            // hole's values, with nulls read as 0.
                            Integer currScore = tempteamScoreList.get(i), currScoreBestOff = tempteamScoreListPoints.get(i), currScoreStatus = tempteamScoreListStatus.get(i),
                                    currScoreStroke = tempteamScoreListStroke.get(i);
                            if (currScoreStroke == null) {
                                currScoreStroke = 0;
                            }
                            if (currScore == null) {
                                currScore = 0;
                            }
                            if (currScoreBestOff == null) {
                                currScoreBestOff = 0;
                            }
                            if (currScoreStatus == null) {
                                currScoreStatus = 0;
                            }
                            tempTeamMap.put(pId, currScore);
                            tempTeamMapStroke.put(pId, currScoreStroke);
                            tempTeamMapBestOff.put(pId, currScoreBestOff);
                            tempTeamMapStatus.put(pId, currScoreStatus);
                            if (!userExistinTeam && isHideScorecard) {
                                if (isStrokePickupTeamTemp(pId, last3Hole)) {
                                    tempTeamMapStatus.put(pId, Constants.STROKEPLAY_PICKUP_VALUE);

                                }
                            } else {
                                if (isStrokePickupTeam(pId)) {
                                    tempTeamMapStatus.put(pId, Constants.STROKEPLAY_PICKUP_VALUE);

                                }
                            }

                        }

                    }
                }

                if (item.getStatus() != null) {
                    status += item.getStatus();
                }
                boolean pickup = false;
                if (item.getPickUp() != null)
                    pickup = item.getPickUp();
                if (item.getPutts() != null && !pickup)
                    putts += item.getPutts();

                // Unlike getSum, every non-par-3 hole with a par counts toward the fairway total,
                // even without fairway data. Example: 7 such holes with 3 centre hits gives 43.
                if (item.getFairways() != null) {
                    if (item.getPar() != null && item.getPar() != 3)
                        fairwaysTotal++; // add par
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value())
                        fairways++; // add on stat
                } else if (item.getPar() != null && item.getPar() != 3) {
                    fairwaysTotal++; // add par
                }
                if (item.getGir() != null) {
                    girTotal++; // add par
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value())
                        gir++; // add on stat
                }
                if (item.isSandSave() != null) {
                    sandSavesTotal++; // add par
                    if (item.isSandSave())
                        sandSaves++; // add on stat
                }
                if (item.isUpDown() != null) {
                    updownsTotal++; // add par
                    if (item.isUpDown())
                        updowns++; // add on stat
                }
            }
        }

        //get values of team score sum list
        for (Map.Entry<String, Integer> entry : tempTeamMap.entrySet()) {
            Integer scoreplayer = entry.getValue();
            temscoreList.add(scoreplayer);
        }
        //get values of team points sum list
        for (Map.Entry<String, Integer> entry : tempTeamMapBestOff.entrySet()) {
            Integer scoreplayer = entry.getValue();
            temscoreListBestOff.add(scoreplayer);
        }

        //get values of team status sum list
        for (Map.Entry<String, Integer> entry : tempTeamMapStatus.entrySet()) {
            Integer scoreplayer = entry.getValue();
            temscoreListStatus.add(scoreplayer);
        }
        //get values of team stroke sum list
        for (Map.Entry<String, Integer> entry : tempTeamMapStroke.entrySet()) {
            Integer scoreplayer = entry.getValue();
            temscoreListStroke.add(scoreplayer);
        }

        //set calculated values
        tableItem.setScorcardUserId(sManualUserId);
        tableItem.setPar(par);
        tableItem.setTees(tees);
        tableItem.setScore(score);
        tableItem.setSumStroke(sumStroke);
        tableItem.setSumStableBof(sumStable);
        tableItem.setSumStatusBof(sumStatusBof);
        tableItem.setmTeamScoreSumList(temscoreList);
        tableItem.setmTeamScoreSumListStroke(temscoreListStroke);
        tableItem.setmTeamScoreSumListPoints(temscoreListBestOff);
        tableItem.setmTeamScoreSumListStatus(temscoreListStatus);
        tableItem.setStatus(status);

        tableItem.setPutts(putts);
        // As in getSum, a stat with no data rounds NaN to 0 percent.
        tableItem.setFairways((int) Math.round(((double) fairways / fairwaysTotal) * 100));
        tableItem.setGir((int) Math.round(((double) gir / girTotal) * 100));
        tableItem.setSandSave((int) Math.round(((double) sandSaves / sandSavesTotal) * 100));
        tableItem.setUpDown((int) Math.round(((double) updowns / updownsTotal) * 100));
        return tableItem;

    }


    /**
     * True when ownerId picked up on any hole in the map. A missing pickups entry for ownerId
     * counts as no pickup.
     */
    private static boolean isStrokePickupTeam(String ownerId) {

        boolean pickUpState = false;
        // A null pickups map on any result throws, and nothing here catches it.
        for (ScorecardResult scc : sScorecardResultsMap.values()) {
            if (Boolean.TRUE.equals(scc.getPickups().get(ownerId))) {
                pickUpState = true;
                break;
            }
        }
        return pickUpState;
    }

    /**
     * Same as isStrokePickupTeam, but skips results on hidden holes. Keys are 0-based and
     * last3Holes are hole numbers, hence h - 1. Example: hidden holes 16, 17 and 18 skip keys 15,
     * 16 and 17.
     */
    private static boolean isStrokePickupTeamTemp(String ownerId, ArrayList<Integer> last3Holes) {
        boolean pickUpState = false;
        for (String wBest : sScorecardResultsMap.keySet()) {
            ScorecardResult result = sScorecardResultsMap.get(wBest);

            boolean ifExist = false;
            for (int h : last3Holes) {
                // Every map key must parse as an integer, or this throws.
                if (Integer.parseInt(wBest) == h - 1) {
                    ifExist = true;
                }
            }
            if (!ifExist) {
                if (Boolean.TRUE.equals(result.getPickups().get(ownerId))) {
                    pickUpState = true;
                    break;
                }
            }

        }
        return pickUpState;
    }

    /**
     * Single-player row for hole i. It holds hole data and, when a result exists, sManualUserId's
     * score, netto status, running strokeplay status and the hole statistics.
     */
    private static ScorecardTableItem getTableItem(int i, Hole hole, ScorecardResult scorecardResult, String manualUser, StoryTeamRoundSummaryFragment fragment, Boolean enterStatus) {
        ScorecardTableItem scorecardTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);
        scorecardTableItem.setHole(i);
        if (hole != null) {
            scorecardTableItem.setTees(hole.getYards());
            scorecardTableItem.setPar(hole.getPar());
            scorecardTableItem.setStrokeIndex(hole.getStroke());
            // The sum status and score start empty and are filled only from a result.
            scorecardTableItem.setSumStatus(null);
            scorecardTableItem.setScore(null);
        }

        if (scorecardResult != null) {

            HashMap<String, Integer> scoreCardMap = scorecardResult.getScores();
            boolean isPickUp = false;
            if (scoreCardMap != null) {
                // The player's own pickup entry takes priority, and the result-level flag is the
                // fallback.
                if (scorecardResult.getPickups() != null) {
                    if (scorecardResult.getPickups().containsKey(manualUser)) {
                        isPickUp = scorecardResult.getPickups().get(manualUser);
                    } else {
                        isPickUp = scorecardResult.getPickUp();
                    }

                } else {
                    isPickUp = scorecardResult.getPickUp();
                }

                // The score shows 0 only when the result-level flag and the player's pickup are
                // both true; otherwise the player's score is shown, which may be null.
                if (scorecardResult.getPickUp() && isPickUp) {
                    scorecardTableItem.setScore(0);
                } else {
                    scorecardTableItem.setScore(scorecardResult.getScores().get(manualUser));
                }


            }

            // With a handicap, the netto is recomputed from the gross score. Without one, the
            // stored netto is used.
            Float hcpt = sUserHandicap;
            try {
                if (hcpt != null) {
                    // Unboxing a missing score throws. The catch then leaves status and sum status
                    // unset for this row.
                    int score = scorecardResult.getScores().get(manualUser);
                    ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    int status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, scorecardType.getValue());
                    scorecardTableItem.setStatus(status);
                    // In strokeplay the sum status is the running net total from the start hole;
                    // in stableford it is just this hole's points.
                    if (sIsStrokeplay) {
                        int statusOld = 0;
                        statusOld = getStrokeplayStatus(fragment, i, manualUser, hole);
                        scorecardTableItem.setSumStatus(statusOld);
                    } else {
                        int statusOld = status;
                        scorecardTableItem.setSumStatus(statusOld);
                    }

                } else {
                    if (sIsStrokeplay) {
                        int statusOld = 0;
                        statusOld = getCurrentUserStrokeplayStatus(fragment, i, manualUser);
                        scorecardTableItem.setSumStatus(statusOld);
                    } else {
                        // Without a handicap, strokeplay running totals come from stored netto
                        // values via getCurrentUserStrokeplayStatus.
                        scorecardTableItem.setSumStatus(scorecardResult.getNetto());
                    }

                    scorecardTableItem.setStatus(scorecardResult.getNetto());
                }
            } catch (Exception ex) {

            }

            scorecardTableItem.setScorcardUserId(sManualUserId);
            scorecardTableItem.setPutts(scorecardResult.getPutts());
            scorecardTableItem.setFairways(scorecardResult.getFairway());
            scorecardTableItem.setGir(scorecardResult.getGir());
            scorecardTableItem.setIsSandSave(scorecardResult.getGreenSideBunkier());
            scorecardTableItem.setIsUpDown(scorecardResult.getUpAndDown());
            scorecardTableItem.setPickUp(isPickUp);

        }
        scorecardTableItem.setmEnterStatus(enterStatus);
        return scorecardTableItem;
    }

    // calculate team sum points

    private static ScorecardTableItem getTeamTableItem(int i, Hole hole, ScorecardResult scorecardResult, String manualUser, StoryTeamRoundSummaryFragment fragment, ArrayList<Profile> profileArrayList, StoryTeamRoundSummaryFragment fragmentTeam) {
        ScorecardTableItem teamTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        teamTableItem.setsIsStrokeplay(sIsStrokeplay);
        teamTableItem.setHole(i);
        Map<String, BestOffPlayers> bestOffPlayersMap = new HashMap<>();
        // Hole data and the profile list are set only when the hole exists; with a null hole, the
        // netto calls below throw.
        if (hole != null) {
            teamTableItem.setTees(hole.getYards());
            teamTableItem.setPar(hole.getPar());
            teamTableItem.setStrokeIndex(hole.getStroke());
            teamTableItem.setmProfileList(profileArrayList);
        }
        if (scorecardResult != null) {

            if (scorecardResult.getScores() != null) {
                teamTableItem.setScore(scorecardResult.getScores().get(manualUser));

                ArrayList<Integer> mTeamStrokePlayScores = new ArrayList<>();

                ArrayList<Integer> mTeamScores = new ArrayList<>();
                ArrayList<Integer> mTeamAmoutSkinsPoint = new ArrayList<>();
                ArrayList<Integer> mTeamAmoutStatus = new ArrayList<>();
                ArrayList<Boolean> mteamPickups = new ArrayList<>();
                // The five lists are filled in profile order, so index p in each belongs to
                // profileArrayList.get(p).
                if (profileArrayList != null) {
                    for (int p = 0; p < profileArrayList.size(); p++) {

                        String pId = profileArrayList.get(p).getId();
                        boolean isPickUp = false;

                        // A player's own pickup entry wins over the result-level flag.
                        if (scorecardResult.getPickups().containsKey(pId)) {
                            isPickUp = scorecardResult.getPickups().get(pId);
                        } else {
                            isPickUp = scorecardResult.getPickUp();
                        }

                        int statusStroke = 0, statusComputeStable = 0, statusOld = 0, playerStatus = 0;
                        // Stored before getStrokeplayStatus, which reads this field for the net
                        // values.
                        sUserHandicap = fragmentTeam.getParticipantHandicap(pId);
                        if (!isPickUp && scorecardResult.getScores().get(pId) != null) {
                            // Only reached when the player did not pick up and has a score. A
                            // player with neither adds zeros.
                            statusOld = scorecardResult.getScores().get(pId);
                            statusStroke = getStrokeplayStatus(fragmentTeam, i, pId, hole);
                            // Stableford points and strokeplay net use the rounded handicap, while
                            // the running strokeplay status above uses it unrounded.
                            statusComputeStable = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), statusOld, HandicapUtils.getRoundOfHandi(fragmentTeam.getParticipantHandicap(pId)), ScorecardType.STABLEFORD.getValue());
                            playerStatus = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), statusOld, HandicapUtils.getRoundOfHandi(fragmentTeam.getParticipantHandicap(pId)), ScorecardType.STROKEPLAY.getValue());

                        }

                        mTeamStrokePlayScores.add(statusStroke);
                        mTeamScores.add(statusOld);
                        mTeamAmoutSkinsPoint.add(statusComputeStable);
                        mTeamAmoutStatus.add(playerStatus);
                        mteamPickups.add(isPickUp);
                    }
                }
                teamTableItem.setmTeamscoreStroke(mTeamStrokePlayScores);
                teamTableItem.setmTeamscore(mTeamScores);
                teamTableItem.setmTeamSumStatus(mTeamAmoutStatus);
                teamTableItem.setmTeamSumPoints(mTeamAmoutSkinsPoint);
                teamTableItem.setmTeamspickUp(mteamPickups);

            } else {
                // With no scores map, only the profile list is set, and the team lists stay unset.
                teamTableItem.setmProfileList(profileArrayList);
            }


            ArrayList<Integer> mTeamAmout = new ArrayList<>();
            if (profileArrayList != null && fragmentTeam != null) {

                for (int p = 0; p < profileArrayList.size(); p++) {

                    String pId = profileArrayList.get(p).getId();
                    sUserHandicap = fragmentTeam.getParticipantHandicap(pId);
                    boolean isPickUp = false;
                    if (scorecardResult.getPickups().containsKey(pId)) {
                        isPickUp = scorecardResult.getPickups().get(pId);
                    } else {
                        isPickUp = scorecardResult.getPickUp();
                    }
                    // Re-reads the game type from the team fragment on every player, which
                    // overwrites the flag init stored.
                    sIsStrokeplay = fragmentTeam.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
                    if (sUserHandicap != null) {
                        int status = 0;

                        Integer statusOld = scorecardResult.getScores().get(pId);
                        if (statusOld != null) {
                            ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                            // status is this hole's net in the game's format; points and
                            // statusStable are always the strokeplay net and the stableford
                            // points.
                            status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), statusOld, HandicapUtils.getRoundOfHandi(sUserHandicap), scorecardType.getValue());
                            int points = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), statusOld, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());
                            int statusStable = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), statusOld, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());

                            // In strokeplay, status becomes the net of the latest scored hole, and
                            // the row's sum status is set. The running total set later replaces
                            // that sum status.
                            if (sIsStrokeplay) {
                                status = getStrokeplayTeamStatus(fragment, i, pId, hole);
                                teamTableItem.setSumStatus(status);
                            }
                            // Picked-up players enter the best-of pool as 0.
                            if (isPickUp) {
                                mTeamAmout.add(0);
                            } else {
                                mTeamAmout.add(status);
                            }


                            // Each scored player gets a best-of record keyed by id; pickups are
                            // recorded with all values 0.
                            try {
                                BestOffPlayers bestOffPlayers = new BestOffPlayers();
                                bestOffPlayers.setBest(false);
                                bestOffPlayers.setUserId(pId);
                                bestOffPlayers.setHandicap(sUserHandicap);
                                if (isPickUp) {
                                    bestOffPlayers.setPickup(true);
                                    bestOffPlayers.setStatus(0);
                                    bestOffPlayers.setStroke(0);
                                    bestOffPlayers.setStrokeplayScore(0);
                                    bestOffPlayers.setStableScore(0);
                                    bestOffPlayersMap.put(pId, bestOffPlayers);

                                } else {
                                    bestOffPlayers.setPickup(false);
                                    bestOffPlayers.setStatus(status);
                                    bestOffPlayers.setStrokeplayScore(points);
                                    bestOffPlayers.setStableScore(statusStable);
                                    bestOffPlayers.setStroke(statusOld);
                                    bestOffPlayersMap.put(pId, bestOffPlayers);
                                }
                            } catch (Exception e) {

                            }

                        } else {
                            // A player with no score adds 0 to the pool but gets no best-of
                            // record.
                            mTeamAmout.add(0);
                        }
                    } else {
                        // Without a handicap, the running total is computed for manualUser rather
                        // than pId, so every handicap-less player in the row gets that same value.
                        int status = getCurrentUserStrokeplayStatus(fragment, i, manualUser);
                        int StatusOld = 0;

                        if (sIsStrokeplay) {
                            teamTableItem.setSumStatus(status);
                            StatusOld = getCurrentUserStrokeplayStatus(fragment, i, manualUser);
                        } else {
                            // Stableford without a handicap uses the result's stored netto, which
                            // is the same for every player.
                            StatusOld = scorecardResult.getNetto();
                        }
                        if (isPickUp) {
                            mTeamAmout.add(0);
                        } else {
                            mTeamAmout.add(StatusOld);
                        }
                        try {
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            bestOffPlayers.setBest(false);
                            bestOffPlayers.setUserId(pId);
                            bestOffPlayers.setHandicap(sUserHandicap);
                            if (isPickUp) {
                                bestOffPlayers.setPickup(true);
                                bestOffPlayers.setStatus(0);
                                bestOffPlayers.setStroke(0);
                                bestOffPlayers.setStrokeplayScore(0);
                                bestOffPlayers.setStableScore(0);
                                bestOffPlayersMap.put(pId, bestOffPlayers);
                            } else {
                                bestOffPlayers.setPickup(false);
                                bestOffPlayers.setStatus(StatusOld);
                                bestOffPlayers.setStroke(StatusOld);
                                bestOffPlayers.setStrokeplayScore(StatusOld);
                                bestOffPlayers.setStableScore(StatusOld);
                                bestOffPlayersMap.put(pId, bestOffPlayers);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }


            int sumStatus = 0;
            // Number of results counted per hole; it is 2 unless the tournament sets another
            // value.
            Integer ScoreTeamPlay = 2;
            Tournament tournament = null;

            try {
                if (fragment != null) {
                    tournament = fragment.mTournament;
                }
                if (tournament != null) {
                    ScoreTeamPlay = tournament.getScoreTeamPlay();
                }
            } catch (Exception e) {

            }

            if (mTeamAmout.size() > 0) {
                // Sorted high to low. twoNumbers does its own picking, so this order only decides
                // which of equal values goes first.
                Collections.sort(mTeamAmout);
                Collections.reverse(mTeamAmout);
            }
            // Example with count 2: statuses [3, 1, 0] have no negatives, so the two largest are
            // taken: [3, 1]. [2, -1, -3] has negatives, so the two lowest are taken: [-3, -1].
            // [-2, 1] yields [-2] and is padded to [-2, 0]. All zeros gives null.
            ArrayList<Integer> finalResultStroke = twoNumbers(mTeamAmout, -1, ScoreTeamPlay);

            // The null from an all-zero pool becomes an empty list, and the hole's best-of sum is
            // then 0.
            if (finalResultStroke == null) {
                finalResultStroke = new ArrayList<>();
            }

            int sumStableStroke = 0;
            int zeroCount = 0;
            for (int i1 = 0; i1 < finalResultStroke.size(); i1++) {
                if (finalResultStroke.get(i1) == 0) {
                    zeroCount++;
                }
            }
            boolean allZeros = zeroCount == finalResultStroke.size();
            // sumStableStroke is the sum of the picked values: 4 for [3, 1].
            if (!allZeros) {
                for (int j = 0; j < finalResultStroke.size(); j++) {
                    sumStableStroke += finalResultStroke.get(j);
                }
            }

            try {
                // Strokeplay sorts players by status from lowest, stableford from highest, so the
                // best players come first.
                bestOffPlayersMap = sortByValue(bestOffPlayersMap, sIsStrokeplay);
                if (bestOffPlayersMap != null && bestOffPlayersMap.size() > 0) {
                    ArrayList<Integer> bestOfStrokeplay = new ArrayList<>();
                    for (String wBest : bestOffPlayersMap.keySet()) {
                        BestOffPlayers bestOff = bestOffPlayersMap.get(wBest);
                        // Pickups and score-less players have stroke 0, so only real gross scores
                        // compete. Example: strokes 4, 5 and 6 with count 2 add 9 to the stroke
                        // list.
                        if (bestOff.getStroke() > 0) {
                            bestOfStrokeplay.add(bestOff.getStroke());
                        }

                    }
                    Collections.sort(bestOfStrokeplay);
                    int sumStrokeplay = 0;
                    for (int b = 0; b < ScoreTeamPlay; b++) {
                        if (bestOfStrokeplay.size() > b) {
                            sumStrokeplay += bestOfStrokeplay.get(b);

                        }
                    }

                    strokArrrayList.add(sumStrokeplay);

                    ArrayList<Integer> bestOfBof = new ArrayList<>();
                    ArrayList<Integer> bestOffPointsbof = new ArrayList<>();
                    for (String wBest : bestOffPlayersMap.keySet()) {
                        BestOffPlayers bestOff = bestOffPlayersMap.get(wBest);
                        // Pickups are left out of the strokeplay pool but stay in the stableford
                        // pool with 0 points.
                        if (bestOff.isPickup() != true) {
                            bestOfBof.add(bestOff.getStrokeplayScore());
                        }
                        bestOffPointsbof.add(bestOff.getStableScore());
                    }
                    Collections.sort(bestOfBof);
                    // Stableford points are taken from highest and strokeplay nets from lowest;
                    // ScoreTeamPlay of each are appended. Example: points [3, 2, 0] with count 2
                    // append 3 and 2.
                    Collections.sort(bestOffPointsbof, Collections.reverseOrder());
                    for (int b = 0; b < ScoreTeamPlay; b++) {
                        if (bestOffPointsbof.size() > b) {
                            stableArrrayListBof.add(bestOffPointsbof.get(b));

                        }
                        if (bestOfBof.size() > b) {
                            statusArrrayListBof.add(bestOfBof.get(b));

                        }
                    }

                    // mark players as best until as many as the counted results are marked
                    int count = 0;
                    // Each player is marked best at most once, so count grows by one per player in
                    // sorted order. Marking stops once count equals the number of picked results,
                    // so an empty pick list, which count never matches, marks every player.
                    for (String wBest : bestOffPlayersMap.keySet()) {
                        BestOffPlayers bestOff = bestOffPlayersMap.get(wBest);
                        for (int b = 0; b < ScoreTeamPlay; b++) {
                            if (bestOff.isBest() != true) {
                                int score = bestOff.getStatus();
                                bestOff.setBest(true);
                                bestOffPlayersMap.put(wBest, bestOff);
                                count++;

                            }

                        }
                        if (finalResultStroke.size() == count) {
                            break;
                        }
                    }

                }
            } catch (Exception e) {

            }

            int sumStableBOF = 0;
            int sumStatusBOF = 0;
            int sumStroke = 0;
            // The lists hold every hole since the last reset, so these sums are running totals
            // through this hole.
            for (int i1 = 0; i1 < stableArrrayListBof.size(); i1++) {
                sumStableBOF = sumStableBOF + stableArrrayListBof.get(i1);
            }
            for (int i1 = 0; i1 < statusArrrayListBof.size(); i1++) {
                sumStatusBOF = sumStatusBOF + statusArrrayListBof.get(i1);
            }

            for (int i1 = 0; i1 < strokArrrayList.size(); i1++) {
                sumStroke = sumStroke + strokArrrayList.get(i1);
            }

            // Example: best-of sums 2, -1 and 3 on three holes give sum statuses 2, 1 and 4. Holes
            // without a result add nothing.
            if (teamStatusPerHole != null && teamStatusPerHole.size() == 0) {
                teamStatusPerHole.add(sumStableStroke);
                sumStatus = teamStatusPerHole.get(0);
            } else if (teamStatusPerHole != null && teamStatusPerHole.size() > 0) {
                teamStatusPerHole.add(sumStableStroke);
                sumStatus = 0;
                for (int i1 = 0; i1 < teamStatusPerHole.size(); i1++) {
                    sumStatus += teamStatusPerHole.get(i1);
                }
            }

            // Replaces any strokeplay sum status set earlier in this method.
            teamTableItem.setSumStatus(sumStatus);
            teamTableItem.setSumStroke(sumStroke);
            teamTableItem.setSumStableBof(sumStableBOF);
            teamTableItem.setSumStatusBof(sumStatusBOF);

            teamTableItem.setmBestOffPlayersMap(bestOffPlayersMap);
            teamTableItem.setPutts(scorecardResult.getPutts());
            teamTableItem.setFairways(scorecardResult.getFairway());
            teamTableItem.setGir(scorecardResult.getGir());
            teamTableItem.setIsSandSave(scorecardResult.getGreenSideBunkier());
            teamTableItem.setIsUpDown(scorecardResult.getUpAndDown());
            // The row's pickup is the result-level flag, not any one player's.
            teamTableItem.setPickUp(scorecardResult.getPickUp());
        } else {
            // A hole without a result gets only its profile list, so getTeamSum skips it.
            teamTableItem.setmProfileList(profileArrayList);
        }

        return teamTableItem;
    }

    /**
     * Returns the entries ordered by status: ascending when order is true (strokeplay), descending
     * otherwise. Example: A=2, B=-1, C=0 gives B, C, A for strokeplay and A, C, B for stableford.
     * The LinkedHashMap built here is a HashMap subclass, so the cast succeeds and keeps that
     * order.
     */
    public static HashMap<String, BestOffPlayers> sortByValue(Map<String, BestOffPlayers> unsortMap, final boolean order) {
        // Convert Map to List
        List<Map.Entry<String, BestOffPlayers>> list = new LinkedList<Map.Entry<String, BestOffPlayers>>(
                unsortMap.entrySet());
        // Sort list with comparator, to compare the Map values
        Collections.sort(list, new Comparator<Map.Entry<String, BestOffPlayers>>() {
            public int compare(Map.Entry<String, BestOffPlayers> o1,
                               Map.Entry<String, BestOffPlayers> o2) {
                // Subtraction can overflow only for extreme status values; golf statuses stay far
                // from that range.
                return (o1.getValue().getStatus() - o2.getValue().getStatus());
            }
        });
        // Convert sorted map back to a Map
        Map<String, BestOffPlayers> sortedMap = new LinkedHashMap<String, BestOffPlayers>();
        if (!order)
            Collections.reverse(list);
        for (Iterator<Map.Entry<String, BestOffPlayers>> it = list.iterator(); it.hasNext(); ) {
            Map.Entry<String, BestOffPlayers> entry = it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return (HashMap<String, BestOffPlayers>) sortedMap;
    }

    /**
     * Picks teamSelectedSizeSquare values from list, padding with zeros up to that count. If any
     * value is negative, it repeatedly takes the most negative one; otherwise it takes the largest
     * positive one. The picks are removed from list, so the caller's list loses them. A list of
     * only zeros returns null, because neither search runs and the empty map yields null.
     */
    public static ArrayList<Integer> twoNumbers(ArrayList<Integer> list, int index, int teamSelectedSizeSquare) {
        ArrayList<Integer> finalResultArray = new ArrayList<>();
        Map<String, ArrayList<Integer>> tempMap = new HashMap<>();
        boolean isNegative = false;
        boolean isPositive = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) < 0) {
                isNegative = true;
            } else if (list.get(i) > 0) {
                isPositive = true;
            }
        }

        for (int i = teamSelectedSizeSquare; i > 0; i--) {
            if (i != 0) {
                if (isNegative) {
                    // Once a negative exists, only negatives are picked, even after they run out;
                    // getNegativeBigNumber then adds nothing.
                    tempMap = getNegativeBigNumber(list, finalResultArray, index);
                } else if (isPositive && !isNegative) {
                    tempMap = getPositivBigNumber(list, finalResultArray, index);
                }
                finalResultArray = tempMap.get("finalResultArray");
                list = tempMap.get("resultArray");

            }
        }
        if (finalResultArray != null) {

            // Pads short results with zeros. Example: one negative with count 2 gives [-2, 0].
            if (finalResultArray.size() < teamSelectedSizeSquare) {
                int count = teamSelectedSizeSquare - finalResultArray.size();
                if (count < 0) {
                    count = count * -1;
                }
                for (int c = 0; c < count; c++) {
                    finalResultArray.add(0);
                }
            }
        }


        return finalResultArray;
    }

    /**
     * Finds the most negative value in list, taking its first occurrence on ties, then moves it to
     * finalResultArray. An index of -1, as callers pass it, means nothing was found, and nothing
     * changes.
     */
    public static Map<String, ArrayList<Integer>> getNegativeBigNumber(ArrayList<Integer> list, ArrayList<Integer> finalResultArray, int index) {
        Map<String, ArrayList<Integer>> tempMap = new HashMap<>();
        int negativeBigNumber = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) < 0) {
                if (list.get(i) < negativeBigNumber) {
                    negativeBigNumber = list.get(i);
                    index = i;
                }

            }
        }
        if (index != -1) {
            finalResultArray.add(negativeBigNumber);
            // remove with an int removes by position, not by value.
            list.remove(index);
        }
        tempMap.put("resultArray", list);
        tempMap.put("finalResultArray", finalResultArray);
        return tempMap;

    }

    /**
     * Mirror of getNegativeBigNumber for the largest positive value; zeros are never picked.
     */
    public static Map<String, ArrayList<Integer>> getPositivBigNumber(ArrayList<Integer> list, ArrayList<Integer> finalResultArray, int index) {
        Map<String, ArrayList<Integer>> tempMap = new HashMap<>();
        int positivBignumber = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > 0) {
                if (list.get(i) > positivBignumber) {
                    positivBignumber = list.get(i);
                    index = i;
                }

            }
        }
        if (index != -1) {
            finalResultArray.add(positivBignumber);
            list.remove(index);
        }
        tempMap.put("resultArray", list);
        tempMap.put("finalResultArray", finalResultArray);
        return tempMap;

    }

    /**
     * Running total of stored netto values from the player's start hole up to holeNumber, in
     * playing order. startHole is a 0-based result key: the tournament start hole minus one, or
     * the fragment's start hole as it is. Picked-up holes and holes without netto add nothing.
     * A missing pickups entry for pId counts as no pickup.
     */
    private static int getCurrentUserStrokeplayStatus(StoryTeamRoundSummaryFragment fragment, int holeNumber, String pId) {
        int statusStroke = 0;
        int back_indexStroke = 0;
        int startHole = 0;
        if (fragment.isTournament()) {
            startHole = getstartHole(pId) - 1;
        } else {
            startHole = fragment.getStartHole();
        }

        // The else branch is the wrapped case, where the start key lies after this hole. Example
        // with start key 9 and hole 3: keys 0 to 2 are added, then keys 9 to 17.
        if ((holeNumber - 1) >= startHole) {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= startHole; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getNetto() != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            statusStroke += sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getNetto();
                        }

                    }

                }
            }
        } else {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= 0; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getNetto() != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            statusStroke += sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getNetto();
                        }

                    }

                }
            }
            int front_holes = 17;
            // && binds tighter, so the last key is 8 for a front-nine part or a 9-hole full round,
            // and 17 otherwise.
            if (fragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || fragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment.getTournamentScorecard().getHolesCount() == 9) {
                front_holes = 8;
            }
            for (int front_index = front_holes; front_index >= startHole; front_index--) {
                if (sScorecardResultsMap.get(String.valueOf(front_index)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(front_index)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(front_index)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            statusStroke += sScorecardResultsMap.get(String.valueOf(front_index)).getNetto();
                        }
                    }

                }

            }

        }
        return statusStroke;
    }


    /**
     * Running strokeplay net total for pId from the start hole through holeNumber, in playing
     * order, with the same start key and wrap rules as getCurrentUserStrokeplayStatus. Each hole's
     * net is recomputed from pId's gross score with the unrounded sUserHandicap, which the caller
     * must set for pId. Holes without a score for pId, or picked up by pId, add nothing.
     */
    private static int getStrokeplayStatus(StoryTeamRoundSummaryFragment fragment, int holeNumber, String pId, Hole hole) {
        int statusStroke = 0;
        int back_indexStroke = 0;
        int startHole = 0;
        if (fragment.isTournament()) {
            startHole = getstartHole(pId) - 1;
        } else {
            startHole = fragment.getStartHole();
        }
        if ((holeNumber - 1) >= startHole) {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= startHole; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId) != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            int maxNetto = sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId);
                            try {
                                // Each hole's own stroke index and par are used. If the lookup
                                // throws, the previous hole object is kept, starting from the hole
                                // passed in.
                                hole = fragment.getHole(back_indexStroke);
                            } catch (Exception e) {

                            }
                            statusStroke += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());

                        }

                    }

                }
            }
        } else {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= 0; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId) != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            try {
                                hole = fragment.getHole(back_indexStroke);
                            } catch (Exception e) {

                            }
                            int maxNetto = sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId);
                            statusStroke += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());

                        }

                    }

                }
            }
            int front_holes = 17;
            if (fragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || fragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment.getTournamentScorecard().getHolesCount() == 9) {
                front_holes = 8;
            }
            // Adds the holes from the start key to the end of the played part, after the
            // wrapped-around front.
            for (int front_index = front_holes; front_index >= startHole; front_index--) {
                if (sScorecardResultsMap.get(String.valueOf(front_index)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(front_index)).getScores().get(pId) != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(front_index)).getPickups().get(pId))) {
                            statusStroke += 0;
                        } else {
                            try {
                                hole = fragment.getHole(front_index);
                            } catch (Exception e) {

                            }
                            int maxNetto = sScorecardResultsMap.get(String.valueOf(front_index)).getScores().get(pId);
                            statusStroke += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }

            }

        }
        return statusStroke;
    }

    /**
     * Uses the fragment's start hole even in tournaments. Each loop stops at the first hole with a
     * score for pId, so the result is a single hole's net value: the latest scored hole at or
     * before holeNumber. In the wrapped case the front loop runs only when the back loop found no
     * score.
     */
    private static int getStrokeplayTeamStatus(StoryTeamRoundSummaryFragment fragment, int holeNumber, String pId, Hole hole) {
        int statusStroke = 0;
        int back_indexStroke = 0;
        // The fragment's start hole is compared with the 0-based key holeNumber - 1.
        int startHole = fragment.getStartHole();

        if ((holeNumber - 1) >= startHole) {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= startHole; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId) != null) {
                        try {
                            hole = fragment.getHole(back_indexStroke);
                        } catch (Exception e) {

                        }

                        int maxNetto = sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId);
                        statusStroke += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());

                        break;

                    }
                }
            }
        } else {
            for (back_indexStroke = holeNumber - 1; back_indexStroke >= 0; back_indexStroke--) {
                if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId) != null) {
                        try {
                            hole = fragment.getHole(back_indexStroke);
                        } catch (Exception e) {

                        }

                        int maxNetto = sScorecardResultsMap.get(String.valueOf(back_indexStroke)).getScores().get(pId);
                        statusStroke += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());

                        break;
                    }

                }
            }
            int front_holes = 17;
            if (fragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || fragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && fragment.getTournamentScorecard().getHolesCount() == 9) {
                front_holes = 8;
            }
            // After the back loop runs out without a break, back_indexStroke is -1. Example with
            // start key 9 and hole 2: when keys 1 and 0 have no score, keys 17 down to 9 are
            // searched.
            for (int front_index = front_holes; back_indexStroke < 0 && front_index >= startHole; front_index--) {
                if (sScorecardResultsMap.get(String.valueOf(front_index)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(front_index)).getScores().get(pId) != null) {

                        try {
                            hole = fragment.getHole(front_index);
                        } catch (Exception e) {

                        }

                        int maxNetto = sScorecardResultsMap.get(String.valueOf(front_index)).getScores().get(pId);
                        statusStroke = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), maxNetto, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        break;
                    }
                }

            }

        }
        return statusStroke;
    }

    /**
     * A missing holes count reads as 0, so it matches neither the 9- nor the 18-hole checks.
     */
    public static int getHolesCount(StoryTeamRoundSummaryFragment fragment) {
        return fragment.getTournamentScorecard().getHolesCount() != null ? fragment.getTournamentScorecard().getHolesCount() : 0;
    }

    /**
     * A missing holes part reads as 0.
     */
    public static int getHolesPart(StoryTeamRoundSummaryFragment fragment) {
        return fragment.getTournamentScorecard().getHolesPart() != null ? fragment.getTournamentScorecard().getHolesPart() : 0;
    }

    /**
     * True when some participant's id and owner id both equal uid, ignoring case, meaning a
     * participant entry that owns itself. False when no fragment has been stored yet or uid is
     * null.
     */
    public static boolean getPickedstat(String uid) {
        if (mStoryTeamRoundSummaryFragmentNew != null) {
            for (Participant participant : mStoryTeamRoundSummaryFragmentNew.getAllPlayers()) {
                if (uid != null && uid.equalsIgnoreCase(participant.getOwnerId()) && uid.equalsIgnoreCase(participant.getId()) && participant.getId().equalsIgnoreCase(participant.getOwnerId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
