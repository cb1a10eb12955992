package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import android.util.Log;
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;

/**
 * All state is static and each table build overwrites it. Builds for different players or screens
 * must therefore run one after another, never interleaved.
 *
 * Builds the row lists for a scorecard table: a TITLE row, one row per hole, then an OUT or IN
 * total row. All state lives in static fields that every build reads and overwrites, so one build
 * has to finish before the next starts. Each result depends on the values left in sManualUserId,
 * sIsStrokeplay and sScorecardResultsMap.
 *
 * All state here is static, so every builder call overwrites the context left by the previous one.
 * Any caller relies on the fields set by the call it just made.
 *
 * Builds the rows of the scorecard table: title, hole values, and OUT, IN and TOTAL sums. All
 * state is static and is overwritten by each build, so results depend on the values set by the
 * last caller.
 *
 * Builds one summary row for a scorecard table from a list of rows. Per-hole VALUES rows supply
 * par, tees, putts, hit rates and team sums. A TOTAL row also adds up the stroke and Bof sums of
 * the OUT and IN rows in the same list.
 *
 * All state is static and read by every method, so sIsStrokeplay, sUserHandicap, sManualUserId and
 * sScorecardResultsMap must be set for the current scorecard before any row is built.
 *
 * Builds scorecard table rows. The static fields carry state between calls, so results depend on
 * the order of calls.
 *
 * Builds match play table rows for the round summary stories. State sits in static fields, so each
 * call replaces or reads values left by the previous one.
 *
 * All state is static, so values set by one call carry into the next. Statuses from earlier holes
 * stay in the lists.
 *
 * Per-hole match-play result builder. All state is static, so mScorecardActivityNew (or the
 * summary fragment), sManualUserId, sScorecardResultsMap and both score lists must be set before a
 * call. Each call appends to them and never clears them.
 *
 * Static helpers that total a player's strokeplay netto up to a hole and pick extreme values out
 * of score lists. All state lives in static fields, so every caller shares it and the last
 * assignment wins.
 *
 * Builds the portrait scorecard rows for one nine: a TITLE row, nine hole rows and an OUT or IN
 * sum row, so each list holds 11 items. State lives in static fields, so calls share it and must
 * not run at the same time.
 *
 * Builds the rows of the scorecard table: team rows per hole, the front and back nine of
 * multi-round scorecards, and the totals.
 */
public class ScorecardTableGenerator {

    private static final String TAG = "test";
    /**
     * Set by each portrait builder. getstartHole, getLastThreeHole and getLastNotPlayedHole read
     * it, so they only work after a builder has run.
     * This must be set before getMatchplayTableItem runs, because it is dereferenced without a
     * null check when resolving teams and in the matchplay type check.
     */
    public static ScorecardActivity mScorecardActivityNew;

    /**
     * When non-null, the matchplay standing and the team up/as calculation are skipped.
     * The story total reads results from whichever of these two fragments is set, and from both
     * when both are.
     */
    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;
    /**
     * Supplies tournament players and the tournament. It must be set before rows are built for a
     * tournament.
     * When set, its tournament's scoreTeamPlay overrides the best-of count. It is also passed to
     * the team status call. This method never assigns it.
     */
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    private static ProfilesCache mProfileCache;

    /**
     * Every item receives this value unchanged; this method never changes it.
     * Holds a MatchPlayUpAsEnum value from the last computation. It starts each call as TEAM_AS
     * and stays there when the team points list is null or empty.
     */
    static int statusUpOrAsOnEqual = 0;
    /**
     * One entry per hole won by the left team. A hole that is halved adds to neither list.
     */
    static ArrayList<Integer> leftScore;
    static ArrayList<Integer> rightScore;
    static ArrayList<Integer> stableArrrayListBof = new ArrayList<>();
    static ArrayList<Integer> statusArrrayListBof = new ArrayList<>();
    /**
     * Each call appends to these lists, and this method never clears them.
     * Replaced with a new list on every call that reaches the best-of step. It then holds one
     * value: the sum of the lowest strokes.
     */
    static ArrayList<Integer> strokArrrayList = new ArrayList<>();
    /**
     * Per-build lists. The team builders and getPortraitSecondMatchItems replace them with fresh
     * lists before the hole rows are made and again after the total row, so one table does not see
     * what another left behind.
     * These shared lists are replaced with empty ones before the rows are built and again after
     * the sum, so no call starts with entries left by another.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();
    /**
     * Only the matchplay builders assign this, and only to false. The team builders copy whatever
     * value was last left here into their rows.
     * Copied onto every row these builders return.
     * Only the matchplay builders assign this; the team builders pass on whatever value was set
     * last.
     */
    private static boolean sIsStrokeplay = false;
    /**
     * Keyed by the zero-based hole index as a decimal string, so hole 10 is looked up as "9". It
     * must be non-null before any builder runs, because every hole loop calls get on it. Only get
     * is used, so the string ordering of the map ("10" before "2") does not affect the rows.
     * Keys are hole indexes as strings, one less than the hole number.
     * All state here is static and is overwritten on every call, so a caller must read
     * statusUpOrAsOnEqual before computing the next hole.
     * Keyed by the hole number as a decimal string, e.g. hole 7 is "7".
     * Keyed by the zero-based hole index as a string, e.g. "0" for the first hole. The totals
     * below look holes up only in that form.
     * Results are looked up by the zero-based hole index as a string, so displayed hole 10 reads
     * key "9". Lookups are exact, so the map's lexicographic key order plays no part here.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * Shared across profiles and calls. After the profile loop it holds the last profile's
     * handicap.
     * Static state shared by every call. A handicap set while scoring one user stays here and is
     * used by later calls that do not set it again.
     * Set only by the story builders, from the profile whose id equals the manual user id. If none
     * matches, the value from an earlier call stays.
     */
    private static Float sUserHandicap;
    private static String mUserId = "";
    private static boolean found = false;

    /**
     * Static and shared across calls: its value at call time becomes the scorecard user ID of
     * every row these builders return.
     * Selects whose match play teams are read in a tournament, and the only profile whose
     * tournament handicap is used.
     */
    public static String sManualUserId ;

    /**
     * Stores the scorecard data shared by later builds. With a null context, or if the preference
     * read throws, the previously stored user id stays.
     */
    public static void init(String manualUserId, NavigableMap<String, ScorecardResult> scorecardResultsMap,
                            boolean isStrokeplay, Float userHandicap, Context context) {
        sScorecardResultsMap = scorecardResultsMap;
        sManualUserId = manualUserId;
        sIsStrokeplay = isStrokeplay;
        sUserHandicap = userHandicap;
        mProfileCache = ProfilesCache.getInstance(context);
        if (context != null) {
            try {
                mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Start hole of the first group whose players map marks the user true, or whose manual players
     * list the user when the players map has no entry for them. A false entry in the players map
     * skips that group. Returns 0 when no group matches.
     */
    public static int getstartHole(String Userid) {

        int strtHole = 0;
        Boolean status = false;
        ArrayList<String> strings = new ArrayList<String>();
        for (TournamentPlayerDetail tournamentPlayerDetail : mScorecardActivityNew.getmTournamentPlayers().values()) {
            if (tournamentPlayerDetail.getPlayers().get(Userid) != null){
                status = tournamentPlayerDetail.getPlayers().get(Userid);
                if (status == true){
                    strtHole = tournamentPlayerDetail.getStartHole();
                    break;
                }
            }
            else  if (tournamentPlayerDetail.getManual_players().get(Userid) != null){
                strtHole = tournamentPlayerDetail.getStartHole();
                break;
            }

        }
        return  strtHole;
    }
    /**
     * Same lookup as getstartHole, over the groups of the singles summary fragment.
     */
    public static int getstartHoleStory(String Userid) {

        int strtHole = 0;
        Boolean status = false;
        ArrayList<String> strings = new ArrayList<String>();
        for (TournamentPlayerDetail tournamentPlayerDetail : mSinglesRoundSummaryFragment.getmTournamentPlayers().values()) {
            if (tournamentPlayerDetail.getPlayers().get(Userid) != null){
                status = tournamentPlayerDetail.getPlayers().get(Userid);
                if (status == true){
                    strtHole = tournamentPlayerDetail.getStartHole();
                    break;
                }
            }
            else  if (tournamentPlayerDetail.getManual_players().get(Userid) != null){
                strtHole = tournamentPlayerDetail.getStartHole();
                break;
            }

        }
        return  strtHole;
    }

    // The three holes played before the player's start hole, wrapped around the played part of the course.
    private static ArrayList<Integer> getLastThreeHole(String userID) {
        ArrayList<Integer> threeHole = new ArrayList<>();
        int holeNumberEnterScore=0;
        for (TournamentPlayerDetail tournamentPlayerDetail : mScorecardActivityNew.getmTournamentPlayers().values()) {
            if (tournamentPlayerDetail.getPlayers().get(userID) != null) {
                Boolean status = tournamentPlayerDetail.getPlayers().get(userID);
                if (status == true) {
                    holeNumberEnterScore = tournamentPlayerDetail.getStartHole();
                    break;
                }
            } else if (tournamentPlayerDetail.getManual_players().get(userID) != null) {
                holeNumberEnterScore = tournamentPlayerDetail.getStartHole();
                break;
            }
        }

        // Three holes back, wrapped by the length of the played part. FIRST9 with start 2 gives i
        // = -1, 0, 1, which become 8, 9, 1. LAST9 with start 11 gives i = 8, 9, 10, which become
        // 17, 18, 10. Eighteen holes with start 2 give 17, 18, 1.
        int startHole = holeNumberEnterScore-3;

        if(mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (startHole < 1) {
                for (int i = startHole; i < holeNumberEnterScore; i++) {
                    if (i < 1)
                        threeHole.add(i + 9);
                    else
                        threeHole.add(i);
                }
            } else {
                for (int i = startHole; i < holeNumberEnterScore; i++) {
                    threeHole.add(i);
                }
            }
        }
        else if(mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (startHole < 10) {
                for (int i = startHole; i < holeNumberEnterScore; i++) {
                    if (i < 10)
                        threeHole.add(i + 9);
                    else
                        threeHole.add(i);
                }
            } else {
                for (int i = startHole; i < holeNumberEnterScore; i++) {
                    threeHole.add(i);
                }
            }
        }
        else {
            if(startHole<1){
                for (int i=startHole;i<holeNumberEnterScore;i++){
                    if (i<1)
                        threeHole.add(i+18);
                    else
                        threeHole.add(i);
                }
            }else {
                for (int i =startHole; i < holeNumberEnterScore; i++){
                    threeHole.add(i);
                }
            }

        }
        return threeHole;
    }
    /**
     * Holes from startHole before the current start hole up to and including it, wrapped like
     * getLastThreeHole, so an offset of n yields n + 1 holes. The start hole comes from
     * sManualUserId, not from userID. FIRST9 with start 3 and offset 4 gives -1..3, which become
     * 8, 9, 1, 2, 3.
     */
    private static ArrayList<Integer> getLastNotPlayedHole(String userID, int startHole) {
        ArrayList<Integer> lastNotPlayedHole = new ArrayList<>();
        mScorecardActivityNew.getmTournamentPlayers();
        int holeNumberEnterScore= mScorecardActivityNew.getStartHole(sManualUserId);
        startHole = holeNumberEnterScore-startHole;

        if(mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (startHole < 1) {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    if (i < 1)
                        lastNotPlayedHole.add(i + 9);
                    else
                        lastNotPlayedHole.add(i);
                }
            } else {
                for (int i = startHole; i <= holeNumberEnterScore; i++) {
                    lastNotPlayedHole.add(i);
                }
            }
        }
        else if(mScorecardActivityNew.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (startHole < 10) {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    if (i < 10)
                        lastNotPlayedHole.add(i + 9);
                    else
                        lastNotPlayedHole.add(i);
                }
            } else {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    lastNotPlayedHole.add(i);
                }
            }
        }
        else {
            if(startHole<1){
                for (int i=startHole;i<=holeNumberEnterScore;i++){
                    if (i<1)
                        lastNotPlayedHole.add(i+18);
                    else
                        lastNotPlayedHole.add(i);
                }
            }else {
                for (int i =startHole; i <=holeNumberEnterScore; i++){
                    lastNotPlayedHole.add(i);
                }
            }

        }
        return lastNotPlayedHole;
    }
    /**
     * Same as getLastNotPlayedHole, but the start hole comes from the story fragment when
     * startHoleZero is set, otherwise from the scorecard itself.
     */
    private static ArrayList<Integer> getLastNotPlayedHoleStory(ScorecardBase scorecardBase, int startHole, boolean startHoleZero, StoryMatchPlaySinglesRoundSummaryFragment storyFragment) {
        ArrayList<Integer> lastNotPlayedHole = new ArrayList<>();
        int holeNumberEnterScore=startHoleZero?storyFragment.getStartHole() :scorecardBase.getStartingHole();
        startHole = holeNumberEnterScore-startHole;

        if(scorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if (startHole < 1) {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    if (i < 1)
                        lastNotPlayedHole.add(i + 9);
                    else
                        lastNotPlayedHole.add(i);
                }
            } else {
                for (int i = startHole; i <= holeNumberEnterScore; i++) {
                    lastNotPlayedHole.add(i);
                }
            }
        }
        else if(scorecardBase.getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (startHole < 10) {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    if (i < 10)
                        lastNotPlayedHole.add(i + 9);
                    else
                        lastNotPlayedHole.add(i);
                }
            } else {
                for (int i = startHole; i <=holeNumberEnterScore; i++) {
                    lastNotPlayedHole.add(i);
                }
            }
        }
        else {
            if(startHole<1){
                for (int i=startHole;i<=holeNumberEnterScore;i++){
                    if (i<1)
                        lastNotPlayedHole.add(i+18);
                    else
                        lastNotPlayedHole.add(i);
                }
            }else {
                for (int i =startHole; i <=holeNumberEnterScore; i++){
                    lastNotPlayedHole.add(i);
                }
            }

        }
        return lastNotPlayedHole;
    }
    /**
     * True when any of the 18 holes outside threeHolesName records a pickup for userID, so hidden
     * holes never reveal a pickup. Results are keyed by the zero-based hole index as a string, and
     * holes without a result are skipped. Any exception, including a hole with no pickup entry for
     * userID, ends the scan and returns what was found so far.
     */
    public static boolean isStrokePickup(ArrayList<Integer>  threeHolesName,String userID){
        boolean isPickUp=false;
        try {
            for (int i = 1; i < 19; i++) {
                if (sScorecardResultsMap.get(String.valueOf(i - 1)) != null) {
                    Boolean pickup = false;
                    boolean isEqual = false;
                    if(threeHolesName.size()>0) {
                        for (int m = 0; m < threeHolesName.size(); m++) {
                            if (i == threeHolesName.get(m))
                                isEqual = true;
                        }
                    }
                    if(!isEqual)
                        pickup = sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(userID);


                    if (pickup)
                    {
                        isPickUp=true;
                        break;
                    }
                }
            }
        }catch (Exception ex){

        }
        return  isPickUp;
    }
    /**
     * Rows for holes 10 to 18, with the title at index 0, the holes at 1 to 9 and the IN sum at
     * 10. For a non-owner in a tournament that hides them, the three holes before the player's
     * start hole are blanked.
     */
    public static List<ScorecardTableItem> getPortraitSecondItems(ScorecardActivity scorecardActivity, String userID) {
        mScorecardActivityNew = scorecardActivity;
        boolean isTournament = mScorecardActivityNew.isTournament();
        boolean isOwner=false;
        Boolean hidePreviousThreeHole=false;
        // A viewer is an owner when userID is one of the activity's own players. Owners always see
        // every hole.
        if(isTournament) {
            hidePreviousThreeHole = scorecardActivity.mTournament.getIsLast3ScoreHide();

            for (Participant participant: scorecardActivity.getMyPlayers()){
                if (participant.getId()!=null){
                    if (participant.getId().equals(userID)){
                        isOwner= true;
                        break;
                    }
                }
            }

        }



        ArrayList<Integer> threeHolesName = new ArrayList<>();

        if (!isOwner && hidePreviousThreeHole) {
            threeHolesName=getLastThreeHole(userID);
        }
        // getTableItem reads sManualUserId, so it is set before the rows are built.
        // getPortraitFirstItems does not set it and reuses the value left here.
        sManualUserId = userID;
        sUserHandicap = scorecardActivity.getParticipantHandicap(userID);

        boolean enterStatus = false;
        try {

            NavigableMap<String, TournamentPlayerDetail> playerNavigableMap = scorecardActivity.getmTournamentPlayers();
            if (playerNavigableMap != null) {
                // Entry status comes from the signed-in user's group entry, not from userID's. A
                // missing map entry throws, is caught, and leaves enterStatus false.
                enterStatus = playerNavigableMap.get(scorecardActivity.getMuserId()).getEnterStatus();


            }


        } catch (Exception e) {

        }


        final List<ScorecardTableItem> items = new ArrayList<>();

        final ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        titleItem.setmEnterStatus(enterStatus);
        items.add(titleItem);

        // Hole numbers are 1-based. getHole and the results map are indexed by hole - 1.
        for (int i = 10; i < 19; i++) {
            final boolean[] isHideHole = {false};

            ScorecardTableItem tableItem = getTableItem(i,
                    scorecardActivity.getHole(i - 1),
                    sScorecardResultsMap.get(Integer.toString(i - 1)),
                    sManualUserId,
                    scorecardActivity,
            enterStatus);

                for(int n=0;n<threeHolesName.size();n++) {
                    if (i == threeHolesName.get(n)) {
                        isHideHole[0] = true;
                        break;
                    }
            }


            if (isTournament && !isOwner && isHideHole[0] && hidePreviousThreeHole) {
               tableItem= setOtherTeamScorecard(tableItem);
            }
            items.add(tableItem);
        }

       ScorecardTableItem tableItem= getSum(ScorecardTableItem.ScorecardItemType.IN, items, enterStatus);

        items.add(tableItem);
        // Index 10 is the IN sum row. Passing threeHolesName keeps pickups on hidden holes from
        // marking the sum.
        if ((isStrokePickup(threeHolesName,sManualUserId) ==true) &&  sIsStrokeplay)
        items.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);

        return items;
    }

    public static List<ScorecardTableItem> getPortraitFirstItems(ScorecardActivity scorecardActivity, String userID) {
        mScorecardActivityNew = scorecardActivity;
        boolean isTournament = mScorecardActivityNew.isTournament();
        Boolean hidePreviousThreeHole=false;
        boolean isOwner=false;
        if(isTournament) {
            hidePreviousThreeHole = scorecardActivity.mTournament.getIsLast3ScoreHide();

            for (Participant participant: scorecardActivity.getMyPlayers()){
                if (participant.getId()!=null){
                    if (participant.getId().equals(userID)){
                        isOwner= true;
                        break;
                    }
                }
            }

        }


        ArrayList<Integer> threeHolesName = new ArrayList<>();

        if (!isOwner && hidePreviousThreeHole) {
            threeHolesName=getLastThreeHole(userID);
        }
        sUserHandicap = scorecardActivity.getParticipantHandicap(userID);

        boolean enterStatus = false;
        try {

            NavigableMap<String, TournamentPlayerDetail> playerNavigableMap = scorecardActivity.getmTournamentPlayers();
            if (playerNavigableMap!=null) {
                // Uses the row's player when userID is not blank, otherwise the signed-in user.
                // Any failure leaves entry disabled.
                if(userID!=null && !userID.trim().equalsIgnoreCase(""))
                    enterStatus = playerNavigableMap.get(userID).getEnterStatus();
                else
                    enterStatus = playerNavigableMap.get(scorecardActivity.getMuserId()).getEnterStatus();
            }else {

                enterStatus =  false;
            }
        } catch (Exception e) {

            enterStatus = false;
        }


        List<ScorecardTableItem> items = new ArrayList<>();

        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        // Only the owner of the scorecard may enter scores for this player
        if (getOwnerId(scorecardActivity,scorecardActivity.getTournamentScorecard())!=null &&
                !getOwnerId(scorecardActivity,scorecardActivity.getTournamentScorecard()).equals(userID)   ) {
            enterStatus =   false;
        }
        titleItem.setmEnterStatus(enterStatus);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleItem);


        // Falls back to the activity's results when init has not supplied a map.
        if(sScorecardResultsMap==null)
        sScorecardResultsMap = scorecardActivity.getmScorecardResultsMap();


        for (int i = 1; i < 10; i++) {
            final boolean[] isHideHole1 = {false};

            final ScorecardTableItem tableItem = getTableItem(i, scorecardActivity.getHole(i - 1),
                    sScorecardResultsMap.get(Integer.toString(i - 1)),
                    sManualUserId,
                    scorecardActivity,
                    enterStatus);

            for(int n=0;n<threeHolesName.size();n++) {
                if (i == threeHolesName.get(n)) {
                    isHideHole1[0] = true;
                    break;
                }
            }




            if (isTournament && !isOwner && isHideHole1[0] && hidePreviousThreeHole) {
               final ScorecardTableItem  copyTableItem= setOtherTeamScorecard(tableItem);

                items.add(copyTableItem);
            }else {
                items.add(tableItem);
            }
        }



        // The OUT sum is computed over the list so far, title row included, and lands at index 10,
        // where the pickup mark below expects it.
        final ScorecardTableItem item = getSum(ScorecardTableItem.ScorecardItemType.OUT, items, enterStatus);
        items.add(item);
        if ((isStrokePickup(threeHolesName,userID) ==true) && sIsStrokeplay)
        items.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);

        return items;
    }

    /**
     * Returns the outer leaderboard key whose inner map holds the signed-in user, or null if none
     * does. The user id is loaded lazily if init did not set it. The break leaves only the inner
     * loop, so when several groups hold the user, the last one iterated wins.
     */
    private static String getOwnerId(Context context, ScorecardBase scorecard) {
        if(TextUtils.isEmpty(mUserId)) {
            mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        }
        String mOwner= null;
        for (Map.Entry<String, Map<String, Leaderboard>> leaderboards : scorecard.getLeaderboard().entrySet()) {
            for (Map.Entry<String, Leaderboard> leaderboard : leaderboards.getValue().entrySet()) {
                if (leaderboard.getKey().equals(mUserId)) {
                    mOwner= leaderboards.getKey();
                    break;
                }
            }
        }
     return mOwner;
    }

    // Clears all scores of the item so that a hidden hole shows nothing.
    private static ScorecardTableItem setOtherTeamScorecard(ScorecardTableItem copyTableItem) {
        copyTableItem.setStatus(null);
        copyTableItem.setScore(null);
        copyTableItem.setSumStatusBof(null);
        copyTableItem.setSumStableBof(null);
        copyTableItem.setSumStroke(null);
        copyTableItem.setSumStatus(null);
        copyTableItem.setmTeamStatus(null);
        copyTableItem.setmTeamscore(null);
        copyTableItem.setmBestOffPlayersMap(null);
        copyTableItem.setmTeamscoreStroke(null);
        copyTableItem.setmTeamScoreSumListStatus(null);
        copyTableItem.setmTeamScoreSumListStroke(null);
        copyTableItem.setmTeamspickUp(null);
        copyTableItem.setmTeamScoreSumListPoints(null);
        copyTableItem.setmTeamSumPoints(null);
        copyTableItem.setmTeamSumStatus(null);
        copyTableItem.setPutts(null);
        copyTableItem.setGir(null);
        copyTableItem.setFairways(null);
        copyTableItem.setSandSave(null);
        copyTableItem.setUpDown(null);
        return copyTableItem;
    }


    /**
     * Team rows for holes 10 to 18 plus the IN sum. The viewer counts as owner when the Firebase
     * user is one of the profiles. Hidden holes use the first profile's start hole, so profiles
     * must not be empty when hiding applies.
     */
    public static List<ScorecardTableItem> getPortraitSecondTeamItems(ScorecardActivity scorecardActivity, ArrayList<Profile> profiles, ScorecardActivity scoreActivity) {
        mScorecardActivityNew = scorecardActivity;
        mScorecardActivityNew.setProgressbarVisibility(true);
        ArrayList<Integer> threeHolesName = new ArrayList<>();

        String uid = FirebaseAuth.getInstance().getUid();
        boolean hidePreviousThreeHole = false;
        boolean isOwner=false;

        // Without a tournament nothing is hidden.
        if(mScorecardActivityNew.mTournament!=null)
       hidePreviousThreeHole = mScorecardActivityNew.mTournament.getIsLast3ScoreHide();

        for (Profile participant: profiles){
            if (participant.getId().equals(uid)){
                isOwner= true;
                break;
            }
        }

        if (!isOwner && hidePreviousThreeHole) {
            threeHolesName=getLastThreeHole(profiles.get(0).getId());
        }


        final List<ScorecardTableItem> items = new ArrayList<>();

       // The static per-hole lists start empty for each team build and are emptied again after the
       // sum, so nothing carries over to the next build.
       teamStatusPerHole = new ArrayList<>();
       strokArrrayList = new ArrayList<>();
       stableArrrayListBof = new ArrayList<>();
       statusArrrayListBof = new ArrayList<>();

        final ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmProfileList(profiles);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleItem);

        for (int i = 10; i < 19; i++) {
            ScorecardTableItem tableItem = null;
            final boolean[] isHideHole2 = {false};
            for(int n=0;n<threeHolesName.size();n++) {
                if (i == threeHolesName.get(n)) {
                    isHideHole2[0] = true;
                    break;
                }
            }
            // Hidden holes are built with no result at all, instead of being cleared afterwards as
            // in the single-player tables.
            if (isHideHole2[0] && !isOwner && hidePreviousThreeHole) {
                tableItem  = getTeamTableItem(i,
                        scorecardActivity.getHole(i - 1),
                        null,
                        sManualUserId,
                        scorecardActivity,
                        profiles,
                        scoreActivity);
            }else {
                tableItem  = getTeamTableItem(i,
                        scorecardActivity.getHole(i - 1),
                        sScorecardResultsMap.get(Integer.toString(i - 1)),
                        sManualUserId,
                        scorecardActivity,
                        profiles,
                        scoreActivity);

            }
            items.add(tableItem);
        }
        ScorecardTableItem teamTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        teamTableItem.setmProfileList(profiles);
        teamTableItem.setsIsStrokeplay(sIsStrokeplay);
         // The sum receives the same hiding inputs as the rows.
         items.add(getTeamSum(teamTableItem, items, isOwner, hidePreviousThreeHole, threeHolesName));
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        mScorecardActivityNew.setProgressbarVisibility(false);
        return items;
    }

   // Team------->

    public static List<ScorecardTableItem> getPortraitFirstTeamItems(ScorecardActivity context,
                                                                     ArrayList<Profile> mProfileList, ScorecardActivity mScorecardItem) {
        // Builds holes 1-9 for a team, with an OUT row totalled by getTeamSum. Hole data always
        // comes from context; the third argument is only passed through to getTeamTableItem.
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        boolean isCurrentUserInTeam = false;
        // May be null when no user is signed in. equals(null) is then false for every profile, so
        // the viewer counts as outside the team.
        String userId = FirebaseAuth.getInstance().getUid();
        boolean isLast3ScoreHide = false;
        ArrayList<Integer> mHideLast3Holes = new ArrayList<>();

        // Without a tournament the last-holes rule never applies.
        if (context.mTournament != null) isLast3ScoreHide = context.mTournament.getIsLast3ScoreHide();

        for (Profile profile : mProfileList) {
            if (profile.getId().equals(userId)) {
                isCurrentUserInTeam = true;
                break;
            }
        }
        // Hidden holes are only looked up when the tournament flag is set and the viewer is
        // outside this team. Team members, and tournaments without the flag, see every hole.
        if (isCurrentUserInTeam || !isLast3ScoreHide) {
            mHideLast3Holes = new ArrayList<>();
        } else {
            // The hidden holes are taken from the first profile, so mProfileList must not be empty
            // here or get(0) throws.
            mHideLast3Holes = getLastThreeHole(mProfileList.get(0).getId());
        }

        List<ScorecardTableItem> scorecardItems = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem headerItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);

        // Add profiles.
        headerItem.setmProfileList(mProfileList);

        // Is strokeplay
        headerItem.setsIsStrokeplay(sIsStrokeplay);

        // Add header.
        scorecardItems.add(headerItem);

        // Add rest of the items.
        ScorecardTableItem mScorecardItem1 = null;
        int id = 0;
        // Hole numbers run 1-9, while getHole and the results map use index i - 1, so hole 1 reads
        // getHole(0) and key "0".
        for (int i = 1; i < 10; i++) {
            id = i;
            boolean mIsUpdatable = false;
            // mHideLast3Holes is empty unless hiding applies, so in that case this loop never sets
            // the flag.
            for (int j = 0; j < mHideLast3Holes.size(); j++) {
                if (id == mHideLast3Holes.get(j)) {
                    mIsUpdatable = true;
                    break;
                }
            }
            // A hidden hole is passed a null result, the same as a hole with no entry in the map,
            // so its row is built as if no result existed.
            if (mIsUpdatable && !isCurrentUserInTeam && isLast3ScoreHide) {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        null,
                        sManualUserId, mScorecardActivityNew, mProfileList, mScorecardItem);
                scorecardItems.add(mScorecardItem1);
            } else {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        sScorecardResultsMap.get(Integer.toString(id - 1)),
                        sManualUserId, mScorecardActivityNew, mProfileList, mScorecardItem);
                scorecardItems.add(mScorecardItem1);
            }

        }

        ScorecardTableItem outItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        // Add profiles.
        outItem.setmProfileList(mProfileList);
        // Is strokeplay
        outItem.setsIsStrokeplay(sIsStrokeplay);
        // Assign out fields
        outItem = getTeamSum(outItem, scorecardItems, isCurrentUserInTeam, isLast3ScoreHide, mHideLast3Holes);
        scorecardItems.add(outItem);


        // Cleared again after the total row. getPortraitFirstMatchplayItems does not reset these
        // lists itself, so it relies on the previous build having done so.
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        // Pairs with the show call at the start; it is reached only on a normal return.
        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }

    /**
     * Back nine (holes 10-18) for a team, with an IN row totalled by getTeamSumMatchPlay. The
     * hiding rules are the same as for the front nine.
     */
    public static List<ScorecardTableItem> getPortraitSecondTeamItemsMatchPlay(ScorecardActivity context, ArrayList<Profile> mProfileList, ScorecardActivity scorecardActivity) {
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        boolean isLast3ScoreHide = false;

        ArrayList<Integer> mHideLast3Holes = new ArrayList<>();
        boolean isCurrentUserInTeam = false;
        String userId = FirebaseAuth.getInstance().getUid();

        if (context.mTournament != null) {
            isLast3ScoreHide = context.mTournament.getIsLast3ScoreHide();

        }

        for (Profile profile : mProfileList) {
            if (profile.getId().equals(userId)) {
                isCurrentUserInTeam = true;
                break;
            }
        }

        if (isCurrentUserInTeam || !isLast3ScoreHide) {
            mHideLast3Holes = new ArrayList<>();
        } else {

            mHideLast3Holes = getLastThreeHole(mProfileList.get(0).getId());
        }

        List<ScorecardTableItem> scorecardItems = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem headerItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);

        // Add profiles.
        headerItem.setmProfileList(mProfileList);

        // Is strokeplay
        headerItem.setsIsStrokeplay(sIsStrokeplay);

        // Add header.
        scorecardItems.add(headerItem);

        // Add rest of the items.
        ScorecardTableItem mScorecardItem1 = null;
        int id = 0;
        // i runs 10-18, so hole 18 reads getHole(17) and key "17".
        for (int i = 10; i < 19; i++) {
            id = i;
            boolean mIsUpdatable = false;
            for (int j = 0; j < mHideLast3Holes.size(); j++) {
                if (id == mHideLast3Holes.get(j)) {
                    mIsUpdatable = true;
                    break;
                }
            }
            if (mIsUpdatable && !isCurrentUserInTeam && isLast3ScoreHide) {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        null,
                        sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                scorecardItems.add(mScorecardItem1);
            } else {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        sScorecardResultsMap.get(Integer.toString(id - 1)),
                        sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                scorecardItems.add(mScorecardItem1);
            }

        }

                ScorecardTableItem mScorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);

                mScorecardItem.setmProfileList(mProfileList);
                // Is strokeplay
                mScorecardItem.setsIsStrokeplay(sIsStrokeplay);
                // Assign in fields

                mScorecardItem = getTeamSumMatchPlay(mScorecardItem, scorecardItems, isCurrentUserInTeam, isLast3ScoreHide, mHideLast3Holes);

                scorecardItems.add(mScorecardItem);


        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }

    /**
     * Front nine for a team. It matches getPortraitFirstTeamItems except that the OUT row is
     * totalled by getTeamSumMatchPlay.
     */
    public static List<ScorecardTableItem> getPortraitFirstTeamItemsMatchPlay(ScorecardActivity context, ArrayList<Profile> mProfileList, ScorecardActivity scorecardActivity) {
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        boolean isCurrentUserInTeam = false;
        String userId = FirebaseAuth.getInstance().getUid();
        boolean isLast3ScoreHide = false;
        ArrayList<Integer> mHideLast3Holes = new ArrayList<>();

        if (context.mTournament != null) {
            isLast3ScoreHide = context.mTournament.getIsLast3ScoreHide();
        }

        for (Profile profile : mProfileList) {
            if (profile.getId().equals(userId)) {
                isCurrentUserInTeam = true;
                break;
            }
        }


        if (isCurrentUserInTeam || !isLast3ScoreHide) {
            mHideLast3Holes = new ArrayList<>();
        } else {

            mHideLast3Holes = getLastThreeHole(mProfileList.get(0).getId());
        }

        List<ScorecardTableItem> scorecardItems = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem headerItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);

        // Add profiles.
        headerItem.setmProfileList(mProfileList);

        // Is strokeplay
        headerItem.setsIsStrokeplay(sIsStrokeplay);

        // Add header.
        scorecardItems.add(headerItem);

        // Add rest of the items.
        ScorecardTableItem mScorecardItem1 = null;
        int id = 0;
        for (int i = 1; i < 10; i++) {
            id = i;
            boolean mIsUpdatable = false;
            for (int j = 0; j < mHideLast3Holes.size(); j++) {
                if (id == mHideLast3Holes.get(j)) {
                    mIsUpdatable = true;
                    break;
                }
            }
            if (mIsUpdatable && !isCurrentUserInTeam && isLast3ScoreHide) {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        null,
                        sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                scorecardItems.add(mScorecardItem1);
            } else {
                mScorecardItem1 = getTeamTableItem(
                        id, mScorecardActivityNew.getHole(id - 1),
                        sScorecardResultsMap.get(Integer.toString(id - 1)),
                        sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                scorecardItems.add(mScorecardItem1);
            }

        }
                ScorecardTableItem mScorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
                    // Add profiles.
                    mScorecardItem.setmProfileList(mProfileList);
                    // Is strokeplay
                    mScorecardItem.setsIsStrokeplay(sIsStrokeplay);
                    // Assign out fields
                    mScorecardItem = getTeamSumMatchPlay(mScorecardItem, scorecardItems, isCurrentUserInTeam, isLast3ScoreHide, mHideLast3Holes);
                    scorecardItems.add(mScorecardItem);


        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }

    /**
     * Builds both nines into one list: title, holes 1-9, OUT, then title, holes 10-18, IN. Each
     * half is built only when the course settings call for it.
     */
    public static List<ScorecardTableItem> getLandscapeTeamItems(ScorecardActivity context,
                                                                 ArrayList<Profile> mProfileList, ScorecardActivity scorecardActivity) {
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        boolean isCurrentUserInTeam = false;
        String userId = FirebaseAuth.getInstance().getUid();
        boolean isLast3ScoreHide = false;
        ArrayList<Integer> mHideLast3Holes = new ArrayList<>();

        if (context.mTournament != null) {
            isLast3ScoreHide = context.mTournament.getIsLast3ScoreHide();

        }

        for (Profile profile : mProfileList) {
            if (profile.getId().equals(userId)) {
                isCurrentUserInTeam = true;
                break;
            }
        }

        if (isCurrentUserInTeam || !isLast3ScoreHide) {
            mHideLast3Holes = new ArrayList<>();
        } else {

            mHideLast3Holes = getLastThreeHole(mProfileList.get(0).getId());
        }

        List<ScorecardTableItem> scorecardItems1 = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        // 1-9
        if (getHolesCount(scorecardActivity) == 9 || getHolesPart(scorecardActivity) == HolesPartType.FIRST9.getValue() || getHolesPart(scorecardActivity) == HolesPartType.ALL.getValue()) {
            // The front nine is built when the course has 9 holes, or when the part is FIRST9 or
            // ALL.
            ScorecardTableItem headerItem1 = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
            // Add profiles.
            headerItem1.setmProfileList(mProfileList);
            // Is strokeplay
            headerItem1.setsIsStrokeplay(sIsStrokeplay);
            // Add header.
            scorecardItems1.add(headerItem1);

            ScorecardTableItem mScorecardItem3 = null;

            int id = 0;
            for (int i = 1; i < 10; i++) {
                id = i;
                boolean mIsUpdatable = false;
                for (int j = 0; j < mHideLast3Holes.size(); j++) {
                    if (id == mHideLast3Holes.get(j)) {
                        mIsUpdatable = true;
                        break;
                    }
                }
                if (mIsUpdatable && !isCurrentUserInTeam && isLast3ScoreHide) {
                    mScorecardItem3 = getTeamTableItem(
                            id, mScorecardActivityNew.getHole(id - 1),
                            null,
                            sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                    scorecardItems1.add(mScorecardItem3);
                } else {
                    mScorecardItem3 = getTeamTableItem(
                            id, mScorecardActivityNew.getHole(id - 1),
                            sScorecardResultsMap.get(Integer.toString(id - 1)),
                            sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                    scorecardItems1.add(mScorecardItem3);
                }

            }

            ScorecardTableItem mScorecardItem2 = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            // Add profiles.
            mScorecardItem2.setmProfileList(mProfileList);
            // Is strokeplay
            mScorecardItem2.setsIsStrokeplay(sIsStrokeplay);
            // Assign out fields
            mScorecardItem2 = getTeamSum(mScorecardItem2, scorecardItems1, isCurrentUserInTeam, isLast3ScoreHide, mHideLast3Holes);
            scorecardItems1.add(mScorecardItem2);
        }
        // 10-18
        if (context.mTournament != null) {
            // The flag and membership are read again for the back nine. isCurrentUserInTeam can
            // only go from false to true here, never back.
            isLast3ScoreHide = context.mTournament.getIsLast3ScoreHide();

        } else {
            isLast3ScoreHide = false;
        }

        for (Profile profile : mProfileList) {
            if (profile.getId().equals(userId)) {
                isCurrentUserInTeam = true;
                break;
            }
        }

        if (!isCurrentUserInTeam && isLast3ScoreHide) {
            // Otherwise mHideLast3Holes keeps the front-nine value, which was already empty in
            // that case.
            mHideLast3Holes = getLastThreeHole(mProfileList.get(0).getId());
        }

        // generate view for back 9
        List<ScorecardTableItem> scorecardItems2 = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        // && binds tighter than ||, so this means LAST9, or ALL with 18 holes. For example, a
        // 9-hole course with part ALL gets only the front nine.
        if (getHolesPart(scorecardActivity) == HolesPartType.LAST9.getValue() || getHolesPart(scorecardActivity) == HolesPartType.ALL.getValue() && getHolesCount(scorecardActivity) == 18) {

            // This title goes to the end of scorecardItems1, which is concatenated directly before
            // scorecardItems2, so it still lands just above hole 10.
            ScorecardTableItem headerItem1 = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
            // Add profiles.
            headerItem1.setmProfileList(mProfileList);
            // Is strokeplay
            headerItem1.setsIsStrokeplay(sIsStrokeplay);
            // Add header.
            scorecardItems1.add(headerItem1);

            int id = 0;
            ScorecardTableItem mScorecardItem3 = null;
            for (int i = 10; i < 19; i++) {
                id = i;
                boolean mIsUpdatable = false;
                for (int j = 0; j < mHideLast3Holes.size(); j++) {
                    if (id == mHideLast3Holes.get(j)) {
                        mIsUpdatable = true;
                        break;
                    }
                }
                if (mIsUpdatable && !isCurrentUserInTeam && isLast3ScoreHide) {
                    mScorecardItem3 = getTeamTableItem(
                            id, mScorecardActivityNew.getHole(id - 1),
                            null,
                            sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                    scorecardItems2.add(mScorecardItem3);
                } else {
                    mScorecardItem3 = getTeamTableItem(
                            id, mScorecardActivityNew.getHole(id - 1),
                            sScorecardResultsMap.get(Integer.toString(id - 1)),
                            sManualUserId, mScorecardActivityNew, mProfileList, scorecardActivity);
                    scorecardItems2.add(mScorecardItem3);
                }

            }

            ScorecardTableItem mScorecardItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            // Add profiles.
            mScorecardItem.setmProfileList(mProfileList);
            // Is strokeplay
            mScorecardItem.setsIsStrokeplay(sIsStrokeplay);

            // Totals are taken from scorecardItems2 only, which holds holes 10-18 and no title
            // row, unlike the front-nine list passed to getTeamSum.
            mScorecardItem = getTeamSum(mScorecardItem, scorecardItems2, isCurrentUserInTeam, isLast3ScoreHide, mHideLast3Holes);
            scorecardItems2.add(mScorecardItem);

        }
        // combining all value in one array

        List<ScorecardTableItem> scorecardItems = new ArrayList<>();
        // The front list goes first, so the rows run front nine, then back nine. When only one
        // half was built, the other list is empty.
        scorecardItems.addAll(scorecardItems1);
        scorecardItems.addAll(scorecardItems2);
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }

    // Matchplay------->

    public static List<ScorecardTableItem> getPortraitFirstMatchplayItems(ScorecardActivity context,
                                                                          ArrayList<Profile>  mProfileList) {
        // Front nine for individual matchplay. It has no hidden holes, the header gets no profile
        // list, and the static lists are not reset here.
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        // Determine if this is strokeplay.
        sIsStrokeplay = false;

        // Generate ScorecardTableItem's array, starting with header.
        List<ScorecardTableItem> scorecardItems = new ArrayList<>();

        ScorecardTableItem headerItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        // Is strokeplay
        headerItem.setsIsStrokeplay(sIsStrokeplay);
        // Add header.
        scorecardItems.add(headerItem);

        for (int i = 1; i <= 9; i++) {
            scorecardItems.add(getMatchplayTableItem(
                    i, mScorecardActivityNew.getHole(i-1),
                    sScorecardResultsMap.get(Integer.toString(i-1)),
                    sManualUserId, mScorecardActivityNew,mProfileList));
        }

        // Out
        ScorecardTableItem firstOutItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        // Add profiles.
        firstOutItem.setmProfileList(mProfileList);
        // Is strokeplay
        firstOutItem.setsIsStrokeplay(sIsStrokeplay);

        // Passed as in-team, with hiding off and no hidden-hole list. This matches the hole rows
        // above, which always use the real results.
        firstOutItem = getMatchPlaySum(firstOutItem, scorecardItems, true, false, null);
        scorecardItems.add(firstOutItem);

        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }

    /**
     * Back nine for individual matchplay with an IN row. Unlike the front-nine builder, it resets
     * the static lists before and after.
     */
    public static List<ScorecardTableItem> getPortraitSecondMatchItems(ScorecardActivity context,
                                                                       ArrayList<Profile>  mProfileList) {
        mScorecardActivityNew = context;
        mScorecardActivityNew.setProgressbarVisibility(true);

        // Determine if this is strokeplay.
        sIsStrokeplay = false;

        ArrayList<String> mMatchStrokesList = new ArrayList<>();
        String userId = FirebaseAuth.getInstance().getUid();

        // Generate ScorecardTableItem's array, starting with header.
        List<ScorecardTableItem> scorecardItems = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem headerItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        // Is strokeplay
        headerItem.setsIsStrokeplay(sIsStrokeplay);
        // Add header.
        scorecardItems.add(headerItem);

        // Every hole reads its real result from the map; the last-holes rule is never applied to
        // matchplay rows.
        for (int i = 10; i <= 18; i++) {
            scorecardItems.add(getMatchplayTableItem(
                    i, mScorecardActivityNew.getHole(i-1),
                    sScorecardResultsMap.get(Integer.toString(i-1)),
                    sManualUserId, mScorecardActivityNew, mProfileList));

        }

        // In
        ScorecardTableItem secondInItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        // Add profiles.
        secondInItem.setmProfileList(mProfileList);
        // Is strokeplay
        secondInItem.setsIsStrokeplay(sIsStrokeplay);

        secondInItem = getMatchPlaySum(secondInItem, scorecardItems, true, false, null);
        scorecardItems.add(secondInItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);

        return scorecardItems;
    }
    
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


    /**
     * Builds one team sum row for the landscape table from holesItems. Profiles that fail to load
     * are left out of the list.
     */
    private static ScorecardTableItem teamLandscapSum(ScorecardTableItem.ScorecardItemType type, ScorecardActivity scorecardActivity, String playingOrder, ScorecardTableItem scorecardTableItem, List<ScorecardTableItem> holesItems) {
        // make profiles list
        final ArrayList<Profile> profileArrayList = new ArrayList<>();
        for (int p = 0; p < scorecardActivity.getMyPlayers().size(); p++) {
            Participant participant = scorecardActivity.getMyPlayers().get(p);
            try {
                mProfileCache.getProfile(
                        participant.getId(), profile1 -> {
                            // User profiles store handicaps as floats. Every other profile is cast
                            // to ProfileManual and gets the values as returned.
                            if (profile1 instanceof ProfileUser) {
                                ((ProfileUser) profile1).setHandicap(
                                        scorecardActivity.getParticipantHandicap(profile1.getId()).floatValue());
                                ((ProfileUser) profile1).setHandicapOriginal(
                                        scorecardActivity.getParticipantHandicapOriginal(profile1.getId()).floatValue());
                            } else {
                                ((ProfileManual) profile1).setHandicap(
                                        scorecardActivity.getParticipantHandicap(profile1.getId()));
                                ((ProfileManual) profile1).setHandicapOriginal(
                                        scorecardActivity.getParticipantHandicapOriginal(profile1.getId()));
                            }
                            profileArrayList.add(profile1);
                        });
            }catch(Exception e) {
                // profiles that cannot be loaded are skipped
            }
        }
        ScorecardTableItem team_sum_landscp = new ScorecardTableItem(type);
        // The collected profiles go onto scorecardTableItem, not onto the new row. The new row
        // carries no list, so getTeamSum takes the profile list from the first item of holesItems.
        scorecardTableItem.setmProfileList(profileArrayList);
        scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);
        team_sum_landscp = getTeamSum(team_sum_landscp, holesItems, false, false, new ArrayList<>());

        return team_sum_landscp;
    }



    /**
     * Returns the landscape matchplay rows. The back nine comes after the front nine, and a TOTAL
     * row is added only for a full 18-hole card.
     */
    public static List<ScorecardTableItem> getLandscapeItemsMatchPlay(ScorecardActivity scorecardActivity, String playingOrder, ArrayList<Profile> profileList) {

        // This must be set first, because the hole count and hole part below are read from it.
        mScorecardActivityNew=scorecardActivity;

        // A fresh list for each build, so team status from an earlier table is not reused.
        ScorecardTableGenerator.teamStatusPerHole = new ArrayList<>();

        strokArrrayList=new ArrayList<>();

        List<ScorecardTableItem> front9 = new ArrayList<>();
        // Add title
        ScorecardTableItem tt = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        tt.setmEnterStatus(false);
        tt.setsIsStrokeplay(sIsStrokeplay);
        front9.add(tt);

        // The front nine is built for a 9-hole card, or for an 18-hole card showing the first nine
        // or all holes. A LAST9 card gets only the title row before the back nine.
        if (getHolesCount(mScorecardActivityNew) == 9 ||
                getHolesPart(mScorecardActivityNew) == HolesPartType.FIRST9.getValue() ||
                getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
            for (int h = 1; h < 10; h++) {
                front9.add(
                        getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
            }
            ScorecardTableItem fr9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            front9.add(getMatchPlaySum(fr9s, front9, false, false, new ArrayList<>()));
        }

        List<ScorecardTableItem> back9 = new ArrayList<>();
        tt.setmEnterStatus(false);
        tt.setsIsStrokeplay(sIsStrokeplay);
        if (getHolesPart(mScorecardActivityNew) == HolesPartType.LAST9.getValue()) {
            // The static per-hole lists are emptied before the back nine. Values built up while
            // generating the front nine then do not carry into holes 10 to 18.
            ScorecardTableGenerator.strokArrrayList.clear();
            ScorecardTableGenerator.stableArrrayListBof.clear();
            ScorecardTableGenerator.statusArrrayListBof.clear();
            ScorecardTableGenerator.teamStatusPerHole.clear();
            for (int h = 10; h < 19; h++) {
                back9.add(
                        getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
            }
            ScorecardTableItem bk9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            back9.add(getMatchPlaySum(bk9s, back9, false, false, new ArrayList<>()));
        }else{
            // With ALL selected, the back nine is added only when the course has 18 holes.
            if (getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
                if (getHolesCount(mScorecardActivityNew) == 18) {
                    ScorecardTableGenerator.strokArrrayList.clear();
                    ScorecardTableGenerator.stableArrrayListBof.clear();
                    ScorecardTableGenerator.statusArrrayListBof.clear();
                    ScorecardTableGenerator.teamStatusPerHole.clear();
                    for (int h = 10; h < 19; h++) {
                        back9.add(
                                getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
                    }
                    ScorecardTableItem bk9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
                    tt.setmProfileList(profileList);
                    tt.setsIsStrokeplay(sIsStrokeplay);
                    back9.add(getMatchPlaySum(bk9s, back9, false, false, new ArrayList<>()));
                }
            }
        }

        final List<ScorecardTableItem> fCardItems = new ArrayList<>();
        // Combine lists
        fCardItems.addAll(front9);
        fCardItems.addAll(back9);

        if (getHolesCount(mScorecardActivityNew) == 18) {
            // total
            if (getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
            ScorecardTableItem total = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            fCardItems.add(getMatchPlaySum(total, fCardItems, false, false, new ArrayList<>()));
            }
        }
        return fCardItems;
    }

    /**
     * Sums VALUES rows into one row of the given type. Rows of any other type in items are
     * ignored.
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType itemType,
                                         final List<ScorecardTableItem> items, Boolean enterStatus) {
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);
        sumItem.setsIsStrokeplay(sIsStrokeplay);

        Integer par = 0, tees=0, score = 0, status = 0, putts = 0, fairwaysCenter = 0,
                fairwaysTotal = 0, girCenter = 0, girTotal = 0, sandSaveCount = 0, sandSaveTotal = 0,
                upDownCount = 0, upDownTotal = 0;

        boolean hasPickUp = false;
        for (final ScorecardTableItem item : items) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    par += item.getPar();
                }

                if (item.getTees() != null) {
                    tees += item.getTees();
                }

                boolean pickUp = false;
                if (item.getPickUp() != null) {
                    pickUp = item.getPickUp();
                }
                // Picked-up holes are left out of score and putts, but still count toward par and
                // tees.
                if (item.getScore() != null && !pickUp) {
                    score += item.getScore();
                }
                if (item.getStatus() != null) {
                    // A picked-up hole adds nothing to status. In strokeplay, any pickup replaces
                    // the whole status with STROKEPLAY_PICKUP_VALUE at the end.
                    if (item.getPickUp() && pickUp) {
                        status += 0;

                        if (sIsStrokeplay) {
                            hasPickUp = true;
                        }
                    } else {
                        status += item.getStatus();
                    }
                }
                if (item.getPutts() != null && !pickUp) {
                    putts += item.getPutts();
                }
                if (item.getFairways() != null) {
                    if(item.getPar()!=null) {
                        // Fairways are only counted on holes with a known par other than 3, for
                        // both total and center.
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                            if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                                fairwaysCenter += 1;
                            }
                        }
                    }
                }
                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girCenter += 1;
                    }
                }
                if (item.isSandSave() != null) {
                    sandSaveTotal += 1;
                    if (item.isSandSave()) {
                        sandSaveCount += 1;
                    }
                }
                if (item.isUpDown() != null) {
                    upDownTotal += 1;
                    if (item.isUpDown()) {
                        upDownCount += 1;
                    }
                }
            }
        }
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        if (hasPickUp) {
            sumItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        } else {
            sumItem.setStatus(status);
        }
        sumItem.setPutts(putts);
        // Each percentage is center over total, rounded. For example, 7 of 10 gives 70. With
        // nothing counted, 0/0 is NaN and Math.round returns 0, so the row shows 0.
        sumItem.setFairways((int) Math.round((double) fairwaysCenter / (double) fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girCenter / (double) girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandSaveCount / (double) sandSaveTotal * 100));
        sumItem.setUpDown((int) Math.round((double) upDownCount / (double) upDownTotal * 100));
        sumItem.setmEnterStatus(enterStatus);
        return sumItem;
    }

    /**
     * Sums VALUES rows into a team row that keeps per-player score, stroke, points and status
     * totals keyed by profile id. A stroke pickup by a player replaces that player's status, or
     * the team's statusBof, with STROKEPLAY_PICKUP_VALUE.
     */
    public static ScorecardTableItem getTeamSum(ScorecardTableItem scorecardTableItem,
                                                  final List<ScorecardTableItem> items, boolean isMatchplay, boolean isMatchplayOut,
                                                ArrayList<Integer> strokePickUpParticipantsTemp) {
        ScorecardTableItem.ScorecardItemType itemType = scorecardTableItem.getItemType();
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);

        ArrayList<Profile> proList = scorecardTableItem.getmProfileList();
        if (proList == null) {
            // If the template row carries no profile list, the first item's list is used. In that
            // case items must not be empty.
            ArrayList<Profile> pList = items.get(0).getmProfileList();
            sumItem.setmProfileList(pList);
        } else {
            sumItem.setmProfileList(scorecardTableItem.getmProfileList());
        }
        sumItem.setsIsStrokeplay(sIsStrokeplay);

        Integer par = 0, tees=0, score = 0, status = 0, putts = 0, fairwaysCenter = 0,
                fairwaysTotal = 0, girCenter = 0, girTotal = 0, sandSaveCount = 0, sandSaveTotal = 0,
                upDownCount = 0, upDownTotal = 0,sumStroke=0,stableBof=0,statusBof=0;

        ArrayList<Integer> teamscoreSumList = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListStroke = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListPoints = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListStatus = new ArrayList<>();

        // A LinkedHashMap keeps profile ids in the order they are first seen. The four maps always
        // receive the same ids in the same step, so the four lists built from them at the end line
        // up index by index.
        Map<String, Integer> profileTeamscoreMap = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapStroke = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapPoints = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapStatus = new LinkedHashMap<>();

        boolean pickUp = false;
        for (final ScorecardTableItem item : items) {
            // A TOTAL row gets its stroke, stableBof and statusBof sums by adding the OUT and IN
            // rows. It does not add the holes. For other row types these three values come from
            // the last hole instead.
            if (itemType == ScorecardTableItem.ScorecardItemType.TOTAL) {
                // only for total we make sum of stroke, bof,bof
                if (item.getItemType() == ScorecardTableItem.ScorecardItemType.OUT ||
                        item.getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                     sumStroke += item.getSumStroke();
                     stableBof += item.getSumStableBof();
                     statusBof += item.getSumStatusBof();
                    }
            }
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    par += item.getPar();
                }
                if (item.getTees() != null) {
                    tees += item.getTees();
                }
                if (item.getStatusSum() != null) {
                    // This is assigned, not added, so the row keeps the status sum of the last
                    // VALUES item that has one. The same holds for the three values below. This
                    // applies to every item type, TOTAL included.
                    score = item.getStatusSum();
                    if(itemType != ScorecardTableItem.ScorecardItemType.TOTAL){
                        sumStroke=item.getSumStroke();
                        stableBof=item.getSumStableBof();
                        statusBof=item.getSumStatusBof();
                        // a stroke pickup of any team member marks the team
                        if (item.getmProfileList() != null) {
                            for (final Profile profile : item.getmProfileList()) {
                                // One team member found in the pickup lists marks the whole team.
                                // The loop stops at the first match.
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(profile.getId())) {
                                        statusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }else{
                                    if (isStrokePickupTeamTemp(profile.getId(),strokePickUpParticipantsTemp)) {
                                        statusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }

                ArrayList<Integer> teamscoreList = item.getmTeamscore();
                ArrayList<Integer> teamscoreListStroke = item.getmTeamscoreStroke();
                ArrayList<Integer> teamscoreListPoints = item.getmTeamSumPoints();
                ArrayList<Integer> teamscoreListStatus = item.getmTeamSumStatus();

                ArrayList<Profile> proList2 = item.getmProfileList();

                ArrayList<Boolean>pickUpList=item.getmTeamspickUp();
                ArrayList<Boolean>pickUpOutList=new ArrayList<>();
                if(teamscoreList==null){
                    teamscoreList=new ArrayList<>();
                    teamscoreListPoints=new ArrayList<>();
                    teamscoreListStatus=new ArrayList<>();
                    teamscoreListStroke=new ArrayList<>();
                }
                int arraySize = teamscoreList.size();

                    if (arraySize > 0) {
                        for (int a = 0; a < arraySize; a++) {
                            // Index a in teamscoreList matches index a in the item's profile list.
                            // The stroke, points and status lists must have at least arraySize
                            // entries each.
                            String id = proList2.get(a).getId();
                            if (profileTeamscoreMap.containsKey(id)) {
                                // if already in the list, update value
                                Integer score2 = teamscoreList.get(a);
                                Integer tempS = profileTeamscoreMap.get(id);

                                Integer score2Stroke = teamscoreListStroke.get(a);
                                Integer tempSStroke = profileTeamscoreMapStroke.get(id);

                                Integer score2Points = teamscoreListPoints.get(a);
                                Integer tempSPoints = profileTeamscoreMapPoints.get(id);

                                Integer score2Status = teamscoreListStatus.get(a);
                                Integer tempSStatus = profileTeamscoreMapStatus.get(id);

                               if(score2Stroke==null)score2Stroke=0;
                               if(tempSStroke==null)tempSStroke=0;

                               if(tempS==null)tempS=0;
                               if(score2==null)score2=0;

                               //points
                               if(tempSPoints==null)tempSPoints=0;
                               if(score2Points==null)score2Points=0;

                               //status
                               if(tempSStatus==null)tempSStatus=0;
                               if(score2Status==null)score2Status=0;


                               // a picked-up hole counts as 0
                                if(pickUpList!=null && pickUpList.size()>0) {try {
                                    pickUp = pickUpList.get(a);
                                }catch (Exception e){
                                    pickUp=false;
                                }
                                } else {
                                    pickUp = false;
                                }

                                boolean pickUpOut = false;
                                if(pickUpOutList.size()>0) {try {
                                    pickUpOut = pickUpOutList.get(a);
                                }catch (Exception e){
                                    pickUpOut=false;
                                }
                                }
                                // Both branches require pickUp, so this reduces to pickUp.
                                // pickUpOutList is created empty, so pickUpOut stays false. A
                                // picked-up hole adds 0 to all four per-player sums.
                                if((pickUp && !pickUpOut)|| (pickUp && pickUpOut)){
                                    score2=0;
                                    score2Stroke=0;
                                    score2Points=0;
                                    score2Status=0;
                                }

                                tempS += score2;
                                tempSStroke += score2Stroke;
                                tempSPoints += score2Points;
                                tempSStatus += score2Status;
                                //update
                                profileTeamscoreMap.put(id, tempS);
                                profileTeamscoreMapStroke.put(id, tempSStroke);
                                profileTeamscoreMapPoints.put(id, tempSPoints);
                                profileTeamscoreMapStatus.put(id, tempSStatus);

                                // mark a stroke pickup of the player
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(id)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }else{
                                    if (isStrokePickupTeamTemp(id,strokePickUpParticipantsTemp)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                            } else {
                                // add to list
                                Integer score2 = teamscoreList.get(a);
                                Integer score2Stroke = teamscoreListStroke.get(a);
                                Integer score2Points = teamscoreListPoints.get(a);
                                Integer score2Status = teamscoreListStatus.get(a);

                                if(score2Stroke==null)score2Stroke=0;
                                if(score2==null)score2=0;

                                //points
                                if(score2Points==null)score2Points=0;

                                //status
                                if(score2Status==null)score2Status=0;

                                profileTeamscoreMap.put(id, score2);
                                profileTeamscoreMapStroke.put(id, score2Stroke);
                                profileTeamscoreMapPoints.put(id, score2Points);
                                profileTeamscoreMapStatus.put(id, score2Status);


                                // mark a stroke pickup of the player
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(id)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                               else{
                                    if (isStrokePickupTeamTemp(id,strokePickUpParticipantsTemp)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                            }
                        }
                    }
                    if (item.getStatus() != null) {
                    status += item.getStatus();
                }
                // pickUp is reset for each item here, after the per-player loop has used the
                // per-player flag.
                pickUp = false;
                if (item.getPickUp() != null) {
                    pickUp = item.getPickUp();
                }
                if (item.getPutts() != null) {
                    // When pickUp is true the second operand is true, so putts are added whether
                    // or not the hole was picked up. item.getPickUp() must be non-null whenever
                    // putts are set.
                    if(!item.getPickUp() || pickUp) {
                        putts += item.getPutts();
                    }
                }

                if (item.getFairways() != null) {
                    if(item.getPar()!=null) {
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                        }
                    }
                    // Center hits are counted on every hole with a fairways value, par 3 included.
                    // fairwaysTotal only counts holes whose par is known and not 3.
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                            fairwaysCenter += 1;
                        }
                } else {
                    if(item.getPar()!=null){
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                        }
                    }
                }
                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girCenter += 1;
                    }
                }
                if (item.isSandSave() != null) {
                    sandSaveTotal += 1;
                    if (item.isSandSave()) {
                        sandSaveCount += 1;
                    }
                }
                if (item.isUpDown() != null) {
                    upDownTotal += 1;
                    if (item.isUpDown()) {
                        upDownCount += 1;
                    }
                }
            }
        }

        /* score*/
        Iterator iterator0 = profileTeamscoreMap.entrySet().iterator();
        while (iterator0.hasNext()) {
            Map.Entry me0 = (Map.Entry) iterator0.next();
            teamscoreSumList.add((Integer) me0.getValue());
        }

        /* points*/
        Iterator iterator = profileTeamscoreMapPoints.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry me2 = (Map.Entry) iterator.next();
            teamscoreSumListPoints.add((Integer) me2.getValue());
        }

        /* status*/
        Iterator iterator2 = profileTeamscoreMapStatus.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry me2 = (Map.Entry) iterator2.next();
            teamscoreSumListStatus.add((Integer) me2.getValue());
        }
        /* stroke*/
        Iterator iterator3 = profileTeamscoreMapStroke.entrySet().iterator();
        while (iterator3.hasNext()) {
            Map.Entry me3 = (Map.Entry) iterator3.next();
            teamscoreSumListStroke.add((Integer) me3.getValue());
        }
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        sumItem.setSumStroke(sumStroke);
        sumItem.setSumStableBof(stableBof);
        sumItem.setSumStatusBof(statusBof);
        sumItem.setmTeamScoreSumList(teamscoreSumList);
        sumItem.setmTeamScoreSumListStroke(teamscoreSumListStroke);
        sumItem.setmTeamScoreSumListPoints(teamscoreSumListPoints);
        sumItem.setmTeamScoreSumListStatus(teamscoreSumListStatus);

            sumItem.setStatus(status);
        sumItem.setPutts(putts);
        sumItem.setFairways((int) Math.round((double) fairwaysCenter / (double) fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girCenter / (double) girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandSaveCount / (double) sandSaveTotal * 100));
        sumItem.setUpDown((int) Math.round((double) upDownCount / (double) upDownTotal * 100));
        return sumItem;
    }

    /**
     * Sums team scores per profile ID across holes. A row's team score lists are read by position
     * against that row's profile list. The profile list must therefore be at least as long as the
     * score list, and the four score lists must line up. The output lists follow the order in
     * which profile IDs were first met.
     */
    public static ScorecardTableItem getTeamSumMatchPlay(ScorecardTableItem sumType, List<ScorecardTableItem> arrayList, boolean isNormalPickup, boolean isTempPickup, ArrayList<Integer> tempPickupIndexList) {


        ScorecardTableItem.ScorecardItemType type = sumType.getItemType();

        ScorecardTableItem res = new ScorecardTableItem(type);
        // Falls back to the first row's profiles. An empty list, together with a sumType that has
        // no profiles, throws IndexOutOfBoundsException.
        if (sumType.getmProfileList() == null) {
            res.setmProfileList(arrayList.get(0).getmProfileList());
        } else {
            res.setmProfileList(sumType.getmProfileList());
        }
        res.setsIsStrokeplay(sIsStrokeplay);

        ArrayList<Integer> teamSum = new ArrayList<>();
        ArrayList<Integer> teamSumStroke = new ArrayList<>();
        ArrayList<Integer> teamSumPoints = new ArrayList<>();
        ArrayList<Integer> teamSumStatus = new ArrayList<>();

        LinkedHashMap<String, Integer> teamSumMap = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapStroke = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapPoints = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapStatus = new LinkedHashMap<>();

        Integer sumPar = 0;
        //sum of the hole statuses
        Integer sumScore = 0;
        Integer sumStroke = 0;
        Integer sumScoreStableBof = 0;
        Integer sumScoreStatusBof = 0;

        //last status sum found among the holes
        Integer sumHoleScore = 0;
        //calculate putts
        //calculate GIR
        //calculate FW
        Integer sumPutts = 0;
        Integer countFw = 0;
        Integer countFwCenter = 0;
        Integer countGir = 0;
        Integer countGirCenter = 0;
        Integer countSS = 0;
        Integer countSSYes = 0;
        Integer countUD = 0;
        Integer countUDYes = 0;


        Integer sumTees = 0;

        // For TOTAL, the stroke and Bof figures are added from the OUT and IN rows, for example
        // OUT 40 plus IN 38 gives 78. Those rows need non-null sums because they are unboxed here.
        for (ScorecardTableItem curr : arrayList) {
            if (type == ScorecardTableItem.ScorecardItemType.TOTAL) {
                if (curr.getItemType() == ScorecardTableItem.ScorecardItemType.OUT || curr.getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                    sumStroke = sumStroke + curr.getSumStroke();
                    sumScoreStableBof = sumScoreStableBof + curr.getSumStableBof();
                    sumScoreStatusBof = sumScoreStatusBof + curr.getSumStatusBof();
                }
            }
            if (curr.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                // Par and tees add only hole rows; a null value is skipped rather than read as 0.
                if (curr.getPar() != null) {
                    sumPar += curr.getPar();
                }
                if (curr.getTees() != null) {
                    sumTees += curr.getTees();
                }
                if (curr.getStatusSum() != null) {
                    sumHoleScore = curr.getStatusSum();
                    // For any type but TOTAL, the stroke and Bof figures are already running
                    // totals on each hole row. Each later hole with a status sum overwrites them,
                    // so the last such hole wins.
                    if (type != ScorecardTableItem.ScorecardItemType.TOTAL) {
                        sumStroke = curr.getSumStroke();
                        sumScoreStableBof = curr.getSumStableBof();
                        sumScoreStatusBof = curr.getSumStatusBof();
                        // One picked-up profile on the row is enough to replace the whole Bof
                        // status sum with the pickup marker, and the loop stops at the first
                        // match. The check against tempPickupIndexList is used only when normal
                        // pickup is off and temp pickup is on.
                        if (curr.getmProfileList() != null) {
                            for (Profile p: curr.getmProfileList()) {
                                if (!isNormalPickup && isTempPickup) {
                                    if (isStrokePickupTeamTempMatchPlay(p.getId(), tempPickupIndexList)) {
                                        sumScoreStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                } else {
                                    if (isStrokePickupTeamMatchPlay(p.getId())) {
                                        sumScoreStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                ArrayList<Integer> teamscores = curr.getmTeamscore();
                ArrayList<Integer> teamscoresStroke = curr.getmTeamscoreStroke();
                ArrayList<Integer> teamscoresPoints = curr.getmTeamSumPoints();
                ArrayList<Integer> teamscoresStatus = curr.getmTeamSumStatus();
                ArrayList<Profile> profiles = curr.getmProfileList();
                ArrayList<Boolean> pickups = curr.getmTeamspickUp();
                ArrayList<Boolean> alreadyPickupArrayList = new ArrayList<>();

                // A row without team scores gets empty lists, so the size check below skips it and
                // it adds nothing to the team sums.
                if (teamscores == null) {
                    teamscores = new ArrayList<>();
                    teamscoresPoints = new ArrayList<>();
                    teamscoresStatus = new ArrayList<>();
                    teamscoresStroke = new ArrayList<>();
                }
                if (teamscores != null && teamscores.size() > 0) {
                    for (int i = 0; i < teamscores.size(); i++) {
                        String profileId = profiles.get(i).getId();
                        if (teamSumMap.containsKey(profileId)) {
                            Integer currScoreLocal = teamscores.get(i);
                            Integer sumScoreLocal = teamSumMap.get(profileId);
                            Integer currScoreStrokeLocal = teamscoresStroke.get(i);
                            Integer sumScoreStrokeLocal = teamSumMapStroke.get(profileId);
                            Integer currScorePointsLocal = teamscoresPoints.get(i);
                            Integer sumScorePointsLocal = teamSumMapPoints.get(profileId);
                            Integer currScoreStatusLocal = teamscoresStatus.get(i);
                            Integer sumScoreStatusLocal = teamSumMapStatus.get(profileId);
                            if (currScoreStrokeLocal == null) {
                                currScoreStrokeLocal = 0;
                            }
                            if (sumScoreStrokeLocal == null) {
                                sumScoreStrokeLocal = 0;
                            }
                            if (sumScoreLocal == null) {
                                sumScoreLocal = 0;
                            }
                            if (currScoreLocal == null) {
                                currScoreLocal = 0;
                            }
                            if (sumScorePointsLocal == null) {
                                sumScorePointsLocal = 0;
                            }
                            if (currScorePointsLocal == null) {
                                currScorePointsLocal = 0;
                            }
                            if (sumScoreStatusLocal == null) {
                                sumScoreStatusLocal = 0;
                            }
                            if (currScoreStatusLocal == null) {
                                currScoreStatusLocal = 0;
                            }
                            boolean isPickup = false;
                            boolean wasAlreadyPickup = false;
                            // A pickups list shorter than the scores, or a null entry, throws
                            // inside the try and leaves the player treated as not picked up.
                            if (pickups != null && pickups.size() > 0) {
                                try {
                                    isPickup = pickups.get(i);
                                } catch (Exception exc) {
                                }
                            }
                            if (alreadyPickupArrayList.size() > 0) {
                                try {
                                    wasAlreadyPickup = alreadyPickupArrayList.get(i);
                                } catch (Exception exc) {
                                }
                            }
                            // A picked-up player's scores for this hole count as zero in all four
                            // sums.
                            if (isPickup) {
                                if (!wasAlreadyPickup) {
                                    currScoreLocal = 0;
                                    currScoreStrokeLocal = 0;
                                    currScorePointsLocal = 0;
                                    currScoreStatusLocal = 0;
                                }
                            }
                            sumScoreLocal += currScoreLocal;
                            sumScoreStrokeLocal += currScoreStrokeLocal;
                            sumScorePointsLocal += currScorePointsLocal;
                            sumScoreStatusLocal += currScoreStatusLocal;
                            teamSumMap.put(profileId, sumScoreLocal);
                            teamSumMapStroke.put(profileId, sumScoreStrokeLocal);
                            teamSumMapPoints.put(profileId, sumScorePointsLocal);
                            teamSumMapStatus.put(profileId, sumScoreStatusLocal);
                            // The pickup marker replaces the stored status sum after that sum is
                            // saved. A later hole reads the marker back as its starting status sum
                            // for this profile.
                            if (!isNormalPickup && isTempPickup) {
                                if (isStrokePickupTeamTempMatchPlay(profileId, tempPickupIndexList)) {
                                    teamSumMapStatus.put(profileId, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            } else {
                                if (isStrokePickupTeamMatchPlay(profileId)) {
                                    teamSumMapStatus.put(profileId, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }
                        } else {
                            // On the first row that contains this profile, its sums start at this
                            // hole's values, with nulls read as 0.
                            Integer currScoreLocal = teamscores.get(i);
                            Integer currScoreStrokeLocal = teamscoresStroke.get(i);
                            Integer currScorePointsLocal = teamscoresPoints.get(i);
                            Integer currScoreStatusLocal = teamscoresStatus.get(i);
                            if (currScoreStrokeLocal == null) {
                                currScoreStrokeLocal = 0;
                            }
                            if (currScoreLocal == null) {
                                currScoreLocal = 0;
                            }
                            if (currScorePointsLocal == null) {
                                currScorePointsLocal = 0;
                            }
                            if (currScoreStatusLocal == null) {
                                currScoreStatusLocal = 0;
                            }
                            teamSumMap.put(profileId, currScoreLocal);
                            teamSumMapStroke.put(profileId, currScoreStrokeLocal);
                            teamSumMapPoints.put(profileId, currScorePointsLocal);
                            teamSumMapStatus.put(profileId, currScoreStatusLocal);
                            if (!isNormalPickup && isTempPickup) {
                                if (isStrokePickupTeamTemp(profileId, tempPickupIndexList)) {
                                    teamSumMapStatus.put(profileId, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            } else {
                                if (isStrokePickupTeam(profileId)) {
                                    teamSumMapStatus.put(profileId, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }
                        }
                    }
                }
                if (curr.getStatus() != null) {
                    sumScore += curr.getStatus();
                }
                boolean pickup = false;
                if (curr.getPickUp() != null) {
                    pickup = curr.getPickUp();
                }
                if (curr.getPutts() != null) {
                    if (!curr.getPickUp() || pickup) {
                        sumPutts += curr.getPutts();
                    }
                }
                if (curr.getFairways() != null) {
                    if (curr.getPar() != null && curr.getPar() != 3) {
                        countFw += 1;
                    }
                    if (curr.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        countFwCenter += 1;
                    }
                } else if (curr.getPar() != null && curr.getPar() != 3) {
                    countFw += 1;
                }
                // GIR, sand save and up-and-down count only holes where a value was entered. A
                // null leaves the hole out of both the count and the hits, so hits never exceed
                // the count.
                if (curr.getGir() != null) {
                    countGir += 1;
                    if (curr.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        countGirCenter += 1;
                    }
                }
                if (curr.isSandSave() != null) {
                    countSS += 1;
                    if (curr.isSandSave()) {
                        countSSYes += 1;
                    }
                }
                if (curr.isUpDown() != null) {
                    countUD += 1;
                    if (curr.isUpDown()) {
                        countUDYes += 1;
                    }
                }
            }
        }
        // All four maps receive the same keys in the same order. So index j of each output list
        // refers to the same profile or side.
        for (Map.Entry<String, Integer> entry : teamSumMap.entrySet()) {
            teamSum.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapPoints.entrySet()) {
            teamSumPoints.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapStatus.entrySet()) {
            teamSumStatus.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapStroke.entrySet()) {
            teamSumStroke.add(entry.getValue());
        }
        res.setScorcardUserId(sManualUserId);
        res.setPar(sumPar);
        res.setTees(sumTees);
        res.setScore(sumHoleScore);
        res.setSumStroke(sumStroke);
        res.setSumStableBof(sumScoreStableBof);
        res.setSumStatusBof(sumScoreStatusBof);
        res.setmTeamScoreSumList(teamSum);
        res.setmTeamScoreSumListStroke(teamSumStroke);
        res.setmTeamScoreSumListPoints(teamSumPoints);
        res.setmTeamScoreSumListStatus(teamSumStatus);
        res.setStatus(sumScore);
        res.setPutts(sumPutts);
        // The denominator counts every hole whose par is known and not 3, whether or not a fairway
        // result was entered. Example: 3 centre fairways over 7 counted holes gives 42.857, which
        // rounds to 43.
        res.setFairways((int) Math.round(((double) countFwCenter) / ((double) countFw) * 100.0D));
        // With no counted holes this is 0.0/0.0, which is NaN, and Math.round(NaN) returns 0, so
        // the rate shows 0 rather than failing. Example: 5 centre greens over 12 recorded holes
        // gives 41.67, which rounds to 42.
        res.setGir((int) Math.round(((double) countGirCenter) / ((double) countGir) * 100.0D));
        res.setSandSave((int) Math.round(((double) countSSYes) / ((double) countSS) * 100.0D));
        res.setUpDown((int) Math.round(((double) countUDYes) / ((double) countUD) * 100.0D));
        return res;
    }
    /**
     * Works like getTeamSumMatchPlay, but sums the two match play sides, keyed "0" and "1",
     * instead of profile IDs. A row with team scores needs at least two entries in each of the
     * four lists, or get(1) throws outside any catch.
     */
    public static ScorecardTableItem getMatchPlaySum(ScorecardTableItem sumType, List<ScorecardTableItem> arrayList, boolean isNormalPickup, boolean isTempPickup, ArrayList<Integer> tempPickupIndexList) {
        ScorecardTableItem.ScorecardItemType type = sumType.getItemType();

        ScorecardTableItem res = new ScorecardTableItem(type);
        if (sumType.getmProfileList() == null) {
            res.setmProfileList(arrayList.get(0).getmProfileList());
        } else {
            res.setmProfileList(sumType.getmProfileList());
        }
        res.setsIsStrokeplay(sIsStrokeplay);

        ArrayList<Integer> teamSum = new ArrayList<>();
        ArrayList<Integer> teamSumStroke = new ArrayList<>();
        ArrayList<Integer> teamSumPoints = new ArrayList<>();
        ArrayList<Integer> teamSumStatus = new ArrayList<>();

        LinkedHashMap<String, Integer> teamSumMap = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapStroke = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapPoints = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> teamSumMapStatus = new LinkedHashMap<>();

        Integer sumPar = 0;
        //sum of the hole statuses
        Integer sumScore = 0;
        Integer sumStroke = 0;
        Integer sumScoreStableBof = 0;
        Integer sumScoreStatusBof = 0;

        //last status sum found among the holes
        Integer sumHoleScore = 0;
        //calculate putts
        //calculate GIR
        //calculate FW
        Integer sumPutts = 0;
        Integer countFw = 0;
        Integer countFwCenter = 0;
        Integer countGir = 0;
        Integer countGirCenter = 0;
        Integer countSS = 0;
        Integer countSSYes = 0;
        Integer countUD = 0;
        Integer countUDYes = 0;


        Integer sumTees = 0;

        for (ScorecardTableItem curr : arrayList) {
            if (type == ScorecardTableItem.ScorecardItemType.TOTAL) {
                if (curr.getItemType() == ScorecardTableItem.ScorecardItemType.OUT || curr.getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                    sumStroke = sumStroke + curr.getSumStroke();
                    sumScoreStableBof = sumScoreStableBof + curr.getSumStableBof();
                    sumScoreStatusBof = sumScoreStatusBof + curr.getSumStatusBof();
                }
            }
            if (curr.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (curr.getPar() != null) {
                    sumPar += curr.getPar();
                }
                if (curr.getTees() != null) {
                    sumTees += curr.getTees();
                }
                if (curr.getStatusSum() != null) {
                    sumHoleScore = curr.getStatusSum();
                    if (type != ScorecardTableItem.ScorecardItemType.TOTAL) {
                        sumStroke = curr.getSumStroke();
                        sumScoreStableBof = curr.getSumStableBof();
                        sumScoreStatusBof = curr.getSumStatusBof();
                        if (curr.getmProfileList() != null) {
                            for (Profile p: curr.getmProfileList()) {
                                if (!isNormalPickup && isTempPickup) {
                                    if (isStrokePickupTeamTemp(p.getId(), tempPickupIndexList)) {
                                        sumScoreStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                } else {
                                    if (isStrokePickupTeam(p.getId())) {
                                        sumScoreStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                ArrayList<Integer> teamscores = curr.getmTeamscore();
                ArrayList<Integer> teamscoresStroke = curr.getmTeamscoreStroke();
                ArrayList<Integer> teamscoresPoints = curr.getmTeamSumPoints();
                ArrayList<Integer> teamscoresStatus = curr.getmTeamSumStatus();
                ArrayList<Profile> profiles = curr.getmProfileList();
                ArrayList<Boolean> pickups = curr.getmTeamspickUp();

                if (teamscores == null) {
                    teamscores = new ArrayList<>();
                    teamscoresPoints = new ArrayList<>();
                    teamscoresStatus = new ArrayList<>();
                    teamscoresStroke = new ArrayList<>();
                }
                // the two match play sides are keyed by their index
                for (int i = 0; i < 2; i++) {
                    String profileId = "" + i;
                    if (teamscores != null && teamscores.size() > 0) {
                        Integer currScoreLocal = teamscores.get(i);
                        Integer sumScoreLocal = teamSumMap.get(profileId);
                        Integer currScoreStrokeLocal = teamscoresStroke.get(i);
                        Integer sumScoreStrokeLocal = teamSumMapStroke.get(profileId);
                        Integer currScorePointsLocal = teamscoresPoints.get(i);
                        Integer sumScorePointsLocal = teamSumMapPoints.get(profileId);
                        Integer currScoreStatusLocal = teamscoresStatus.get(i);
                        Integer sumScoreStatusLocal = teamSumMapStatus.get(profileId);
                        if (currScoreStrokeLocal == null) {
                            currScoreStrokeLocal = 0;
                        }
                        if (sumScoreStrokeLocal == null) {
                            sumScoreStrokeLocal = 0;
                        }
                        if (sumScoreLocal == null) {
                            sumScoreLocal = 0;
                        }
                        if (currScoreLocal == null) {
                            currScoreLocal = 0;
                        }
                        if (sumScorePointsLocal == null) {
                            sumScorePointsLocal = 0;
                        }
                        if (currScorePointsLocal == null) {
                            currScorePointsLocal = 0;
                        }
                        if (sumScoreStatusLocal == null) {
                            sumScoreStatusLocal = 0;
                        }
                        if (currScoreStatusLocal == null) {
                            currScoreStatusLocal = 0;
                        }

                        boolean isPickup = false;
                        if (pickups != null && pickups.size() > 0) {
                            try {
                                isPickup = pickups.get(i);
                            } catch (Exception exc) {
                            }
                        }
                        // A side picked up on this hole adds zero to all four sums.
                        if (isPickup) {
                            currScoreLocal = 0;
                            currScoreStrokeLocal = 0;
                            currScorePointsLocal = 0;
                            currScoreStatusLocal = 0;
                        }
                        sumScoreLocal += currScoreLocal;
                        sumScoreStrokeLocal += currScoreStrokeLocal;
                        sumScorePointsLocal += currScorePointsLocal;
                        sumScoreStatusLocal += currScoreStatusLocal;
                        teamSumMap.put(profileId, sumScoreLocal);
                        teamSumMapStroke.put(profileId, sumScoreStrokeLocal);
                        teamSumMapPoints.put(profileId, sumScorePointsLocal);
                        teamSumMapStatus.put(profileId, sumScoreStatusLocal);

                    } else {
                        // A row without team scores carries the stored sums forward unchanged.
                        // Before the first scored row the keys are missing, so get returns null
                        // and unboxing throws. The catch then stores zeros, so keys "0" and "1"
                        // exist in that order after any VALUES row.
                        Integer sumScoreLocal = 0;
                        Integer sumScoreStrokeLocal = 0;
                        Integer sumScorePointsLocal = 0;
                        Integer sumScoreStatusLocal = 0;
                        try {
                            sumScoreLocal = sumScoreLocal + teamSumMap.get(profileId);
                            sumScoreStrokeLocal = sumScoreStrokeLocal + teamSumMapStroke.get(profileId);
                            sumScorePointsLocal = sumScorePointsLocal + teamSumMapPoints.get(profileId);
                            sumScoreStatusLocal = sumScoreStatusLocal + teamSumMapStatus.get(profileId);
                            teamSumMap.put(profileId, sumScoreLocal);
                            teamSumMapStroke.put(profileId, sumScoreStrokeLocal);
                            teamSumMapPoints.put(profileId, sumScorePointsLocal);
                            teamSumMapStatus.put(profileId, sumScoreStatusLocal);
                        } catch (Exception ex) {
                            teamSumMap.put(profileId, sumScoreLocal);
                            teamSumMapStroke.put(profileId, sumScoreStrokeLocal);
                            teamSumMapPoints.put(profileId, sumScorePointsLocal);
                            teamSumMapStatus.put(profileId, sumScoreStatusLocal);
                        }
                    }
                }
                if (curr.getStatus() != null) {
                    sumScore += curr.getStatus();
                }
                boolean pickup = false;
                if (curr.getPickUp() != null) {
                    pickup = curr.getPickUp();
                }
                if (curr.getPutts() != null) {
                    if (!curr.getPickUp() || pickup) {
                        sumPutts += curr.getPutts();
                    }
                }
                if (curr.getFairways() != null) {
                    if (curr.getPar() != null && curr.getPar() != 3) {
                        countFw += 1;
                    }
                    if (curr.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        countFwCenter += 1;
                    }
                } else if (curr.getPar() != null && curr.getPar() != 3) {
                    countFw += 1;
                }
                if (curr.getGir() != null) {
                    countGir += 1;
                    if (curr.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        countGirCenter += 1;
                    }
                }
                if (curr.isSandSave() != null) {
                    countSS += 1;
                    if (curr.isSandSave()) {
                        countSSYes += 1;
                    }
                }
                if (curr.isUpDown() != null) {
                    countUD += 1;
                    if (curr.isUpDown()) {
                        countUDYes += 1;
                    }
                }
            }
        }
        for (Map.Entry<String, Integer> entry : teamSumMap.entrySet()) {
            teamSum.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapPoints.entrySet()) {
            teamSumPoints.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapStatus.entrySet()) {
            teamSumStatus.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : teamSumMapStroke.entrySet()) {
            teamSumStroke.add(entry.getValue());
        }
        res.setScorcardUserId(sManualUserId);
        res.setPar(sumPar);
        res.setTees(sumTees);
        res.setScore(sumHoleScore);
        res.setSumStroke(sumStroke);
        res.setSumStableBof(sumScoreStableBof);
        res.setSumStatusBof(sumScoreStatusBof);
        res.setmTeamScoreSumList(teamSum);
        res.setmTeamScoreSumListStroke(teamSumStroke);
        res.setmTeamScoreSumListPoints(teamSumPoints);
        res.setmTeamScoreSumListStatus(teamSumStatus);
        res.setStatus(sumScore);
        res.setPutts(sumPutts);
        res.setFairways((int) Math.round(((double) countFwCenter) / ((double) countFw) * 100.0D));
        res.setGir((int) Math.round(((double) countGirCenter) / ((double) countGir) * 100.0D));
        res.setSandSave((int) Math.round(((double) countSSYes) / ((double) countSS) * 100.0D));
        res.setUpDown((int) Math.round(((double) countUDYes) / ((double) countUD) * 100.0D));
        return res;
    }

    public static ScorecardTableItem getMatchPlaySumStory(ScorecardTableItem sumItem, List<ScorecardTableItem> items,
                                                   boolean isTemp, boolean withTemp, ArrayList<Integer> tempHoleList) {
        ScorecardTableItem item = new ScorecardTableItem(sumItem.getItemType());
        ArrayList<Profile> profiles = sumItem.getmProfileList();
        if (profiles == null) {
            // items must not be empty when the summary item has no profiles of its own.
            item.setmProfileList(items.get(0).getmProfileList());
        } else {
            item.setmProfileList(sumItem.getmProfileList());
        }
        item.setsIsStrokeplay(sIsStrokeplay);
        Integer scoreSum = 0;
        Integer stableBof = 0;
        Integer strokeBof = 0;
        Integer statusBof = 0;
        Integer par = 0;
        Integer tees = 0;
        Integer scoreTeamSum = 0;
        Integer status = 0;
        Integer putts = 0;
        Integer fairwaysHitC = 0;
        Integer fairwayNoPar3 = 0;
        Integer girHits = 0;
        Integer girGirs = 0;
        Integer sandHits = 0;
        Integer sandSavs = 0;
        Integer upAndDownHits = 0;
        Integer upAndDownGirs = 0;
        ArrayList<Integer> scoreTeamSum2 = new ArrayList<>();
        ArrayList<Integer> scoreTeamSum2Stroke = new ArrayList<>();
        ArrayList<Integer> scoreTeamSum2Points = new ArrayList<>();
        ArrayList<Integer> scoreTeamSum2Status = new ArrayList<>();
        Map<String, Integer> map = new LinkedHashMap<>();
        Map<String, Integer> mapStroke = new LinkedHashMap<>();
        Map<String, Integer> mapPoints = new LinkedHashMap<>();
        Map<String, Integer> mapStatus = new LinkedHashMap<>();
        for (ScorecardTableItem element : items) {
            if (sumItem.getItemType() == ScorecardTableItem.ScorecardItemType.TOTAL) {
                if (((element.getItemType() == ScorecardTableItem.ScorecardItemType.OUT) || (element.getItemType() == ScorecardTableItem.ScorecardItemType.IN))) {
                    strokeBof += element.getSumStroke();
                    stableBof += element.getSumStableBof();
                    statusBof += element.getSumStatusBof();
                }
            }
            if (element.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (element.getPar() != null) {
                    par += element.getPar();
                }
                if (element.getTees() != null) {
                    tees += element.getTees();
                }
                if (element.getStatusSum() != null) {
                    // This is an assignment, not a sum. The last VALUES row with a status sum
                    // wins, so the result depends on the order of items.
                    scoreSum = element.getStatusSum();
                    if (sumItem.getItemType() != ScorecardTableItem.ScorecardItemType.TOTAL) {
                            // For non-TOTAL rows these values are also taken from the last such
                            // hole row, not added. Only a TOTAL row adds up the OUT and IN rows.
                            strokeBof = element.getSumStroke();
                            stableBof = element.getSumStableBof();
                            statusBof = element.getSumStatusBof();
                        //check if is pick up
                        if (element.getmProfileList() != null) {
                            for (Profile profile: element.getmProfileList()) {
                                boolean pickUp = false;
                                // Temp holes are left out only when withTemp is set and this is
                                // not itself a temp row; otherwise the pick-ups of every hole
                                // count.
                                if (isTemp || !withTemp) {
                                    pickUp = ScorecardTableGenerator.isStrokePickupTeam(profile.getId());
                                } else {
                                    pickUp = isStrokePickupTeamTemp(profile.getId(), tempHoleList);
                                }
                                if (pickUp) {
                                    // One profile with a stroke-play pick-up replaces the whole
                                    // block status with the pick-up value, and the remaining
                                    // profiles are not checked.
                                    statusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                    break;
                                }
                            }
                        }
                    }
                }
                ArrayList<Integer> scoreTeamSum1 = element.getmTeamscore();
                ArrayList<Integer> scoreTeamSum1Stroke = element.getmTeamscoreStroke();
                ArrayList<Integer> scoreTeamSum1Points = element.getmTeamSumPoints();
                ArrayList<Integer> scoreTeamSum1Status = element.getmTeamSumStatus();
                ArrayList<Profile> profileArrayList = element.getmProfileList();
                ArrayList<Boolean> scoreTeamPickUp = element.getmTeamspickUp();
                // Empty defaults send every team into the else branch below, which keeps the sums
                // from earlier holes.
                if(scoreTeamSum1 == null) {
                    //add default list
                    scoreTeamSum1 = new ArrayList<>();
                    scoreTeamSum1Points = new ArrayList<>();
                    scoreTeamSum1Status = new ArrayList<>();
                    scoreTeamSum1Stroke = new ArrayList<>();
                }
                //run through teams, currently 2
                for (int i = 0; i < 2; i++) {
                    ArrayList<Integer> element3 = null;
                    ArrayList<Integer> element4 = null;
                    ArrayList<Integer> element5 = null;
                    // String keys in a LinkedHashMap keep insertion order "0", "1", so the lists
                    // filled below come out team 0 first, then team 1.
                    String teamIndex = i + "";
                    if (scoreTeamSum1 != null && scoreTeamSum1.size() > 0) {
                        element3 = scoreTeamSum1;
                        element4 = scoreTeamSum1Points;
                        element5 = scoreTeamSum1Status;
                        Integer tresult = element3.get(i);
                        Integer tHisResult = map.get(teamIndex);
                        Integer tresultStroke = scoreTeamSum1Stroke.get(i);
                        Integer tHisResultStroke = mapStroke.get(teamIndex);
                        Integer tresultPoints = element4.get(i);
                        Integer tHisResultPoints = mapPoints.get(teamIndex);
                        Integer tresultStatus = element5.get(i);
                        Integer tHisResultStatus = mapStatus.get(teamIndex);
                        if (tresultStroke == null) {
                            tresultStroke = 0;
                        }
                        if (tHisResultStroke == null) {
                            tHisResultStroke = 0;
                        }
                        if (tHisResult == null) {
                            tHisResult = 0;
                        }
                        if (tresult == null) {
                            tresult = 0;
                        }
                        if (tHisResultPoints == null) {
                            tHisResultPoints = 0;
                        }
                        if (tresultPoints == null) {
                            tresultPoints = 0;
                        }
                        if (tHisResultStatus == null) {
                            tHisResultStatus = 0;
                        }
                        if (tresultStatus == null) {
                            tresultStatus = 0;
                        }
                        //check if is pick up if true set to zero
                        boolean pickUp = false;
                        if (scoreTeamPickUp != null && scoreTeamPickUp.size() > 0) {
                            // A pick-up list shorter than two, or a null entry, throws here; the
                            // catch treats it as no pick-up.
                            try {
                                pickUp = scoreTeamPickUp.get(i);
                            } catch (Exception e) {
                                pickUp = false;
                            }

                        }
                        // A picked-up hole adds nothing to any of the team's four sums.
                        if (pickUp) {
                            tresult = 0;
                            tresultStroke = 0;
                            tresultPoints = 0;
                            tresultStatus = 0;
                        }
                        tHisResult += tresult;
                        tHisResultStroke += tresultStroke;
                        tHisResultPoints += tresultPoints;
                        tHisResultStatus += tresultStatus;
                        map.put(teamIndex, tHisResult);
                        mapStroke.put(teamIndex, tHisResultStroke);
                        mapPoints.put(teamIndex, tHisResultPoints);
                        mapStatus.put(teamIndex, tHisResultStatus);
                    } else {
                        //keep the sums so far, from the first missing sum on all following ones are zero
                        Integer tHisResult = scoreTeamSum;
                        Integer tHisResultStroke = scoreTeamSum;
                        Integer tHisResultPoints = scoreTeamSum;
                        Integer tHisResultStatus = scoreTeamSum;
                        try {
                            tHisResult = scoreTeamSum + map.get(teamIndex);
                            tHisResultStroke = scoreTeamSum + mapStroke.get(teamIndex);
                            tHisResultPoints = scoreTeamSum + mapPoints.get(teamIndex);
                            tHisResultStatus = scoreTeamSum + mapStatus.get(teamIndex);
                        } catch (Exception e) {
                            //missing sum, the rest stays zero
                        }
                        map.put(teamIndex, tHisResult);
                        mapStroke.put(teamIndex, tHisResultStroke);
                        mapPoints.put(teamIndex, tHisResultPoints);
                        mapStatus.put(teamIndex, tHisResultStatus);
                    }
                }
                if (element.getStatus() != null) {
                    status += element.getStatus();
                }
                boolean pickUp = false;
                if (element.getPickUp() != null) {
                    pickUp = element.getPickUp();
                }
                if (element.getPutts() != null && (!element.getPickUp() || pickUp)) {
                    putts += element.getPutts();
                }
                if (element.getFairways() != null) {
                    //sum hit fairway list
                    if (element.getPar() != null && element.getPar() != 3) {
                        //no fairway on par 3
                        fairwayNoPar3 += 1; // Fairway
                    }
                    if (element.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        fairwaysHitC += 1;
                    }
                } else if (element.getPar() != null && element.getPar() != 3) {
                    //fairway hole without an entry
                    fairwayNoPar3 += 1; // Fairway
                }
                // Only holes with a GIR entry count, and only CENTER is a hit. Sand saves and
                // up-and-downs likewise count only holes with an entry.
                if (element.getGir() != null) {
                    girGirs += 1;
                    if (element.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girHits += 1;
                    }
                }
                if (element.isSandSave() != null) {
                    sandSavs += 1;
                    if (element.isSandSave()) {
                        sandHits += 1;
                    }
                }
                if (element.isUpDown() != null) {
                    upAndDownGirs += 1;
                    if (element.isUpDown()) {
                        upAndDownHits += 1;
                    }
                }
            }
        }
        //fill list from map
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            scoreTeamSum2.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : mapPoints.entrySet()) {
            scoreTeamSum2Points.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : mapStatus.entrySet()) {
            scoreTeamSum2Status.add(entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : mapStroke.entrySet()) {
            scoreTeamSum2Stroke.add(entry.getValue());
        }
        item.setScorcardUserId(sManualUserId);
        item.setPar(par);
        item.setTees(tees);
        item.setScore(scoreSum);
        item.setSumStroke(strokeBof);
        item.setSumStableBof(stableBof);
        item.setSumStatusBof(statusBof);
        item.setmTeamScoreSumList(scoreTeamSum2);
        item.setmTeamScoreSumListStroke(scoreTeamSum2Stroke);
        item.setmTeamScoreSumListPoints(scoreTeamSum2Points);
        item.setmTeamScoreSumListStatus(scoreTeamSum2Status);
        item.setStatus(status);
        item.setPutts(putts);
        //with no Fairway for par 3
        item.setFairways((int) Math.round(((double) fairwaysHitC / (double) fairwayNoPar3) * 100.00));
        item.setGir((int) Math.round(((double) girHits / (double) girGirs) * 100.00));
        item.setSandSave((int) Math.round(((double) sandHits / (double) sandSavs) * 100.00));
        item.setUpDown((int) Math.round(((double) upAndDownHits / (double) upAndDownGirs) * 100.00));
        return item;
    }

    // check the first pick up of the team; false if it is a match play pick up
    private static boolean isStrokePickupTeam(String uId) {
        // Only the first result in the map's key order where the team picked up decides the
        // answer. It is true for a stroke-play pick-up and false if that pick-up is also a
        // match-play one. Every result's pickups map must contain uId, because a missing key
        // unboxes null and throws.
        for (ScorecardResult result : sScorecardResultsMap.values()) {
            if (result.getPickups().get(uId)) {
                if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().get(uId)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    // check if team has a pick up that is no match play pick up
    private static boolean isStrokePickupTeamMatchPlay(String uId) {
        // Unlike the method above, a match-play pick-up does not end the search; any later
        // stroke-play pick-up still returns true.
        for (ScorecardResult result : sScorecardResultsMap.values()) {
            if (result.getPickups().get(uId)) {
                if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().get(uId)) {
                    //match play pick up, keep looking
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    // check the first pick up of the team outside the temp holes (key = hole number - 1)
    private static boolean isStrokePickupTeamTemp(String uId, ArrayList<Integer> tempHoleList) {
        // Result keys are hole indexes as decimal strings, one less than the hole number, so hole
        // 3 matches key "2". A key that is not a number makes parseInt throw a
        // NumberFormatException.
        Iterator iter = sScorecardResultsMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            ScorecardResult result = sScorecardResultsMap.get(key);
            boolean containsHole = false;
            for (Integer holeNumber: tempHoleList) {
                if (Integer.parseInt(key) == (holeNumber - 1)) {
                    containsHole = true;
                }
            }
            if (!containsHole) {
                if (result.getPickups().get(uId)) {
                    if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().get(uId)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // check if team has a pick up outside the temp holes (key = hole number - 1) that is no match play pick up
    private static boolean isStrokePickupTeamTempMatchPlay(String uId, ArrayList<Integer> tempHoleList) {
        // Same skip rule as above, but match-play pick-ups are passed over instead of ending the
        // search.
        Iterator iter = sScorecardResultsMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            ScorecardResult result = sScorecardResultsMap.get(key);
            boolean containsHole = false;
            for (Integer holeNumber: tempHoleList) {
                if (Integer.parseInt(key) == (holeNumber - 1)) {
                    containsHole = true;
                }
            }
            if (!containsHole) {
                if (result.getPickups().get(uId)) {
                    if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().get(uId)) {
                        //match play pick up, keep looking
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    // build the table row of one hole
    private static ScorecardTableItem getTableItem(int holeNr, Hole holeDataObj, ScorecardResult result,
                                                   String owner, ScorecardActivity activity, Boolean enterStatus) {
        // Builds the row for one hole. The stats are copied only when a result exists, while
        // enterStatus is always set.
        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(holeNr);
        if (holeDataObj != null) {
            tableItem.setTees(holeDataObj.getYards());
            tableItem.setPar(holeDataObj.getPar());
            tableItem.setStrokeIndex(holeDataObj.getStroke());
            tableItem.setSumStatus(null);
            tableItem.setScore(null);
        }
        if (result != null) {
            // The owner's own entry in the pick-up map takes precedence. The card-wide flag is
            // used only when the map is missing or lacks the owner.
            boolean isPickup = false;
            if (result.getScores() != null) {
                if (result.getPickups() != null) {
                    if (result.getPickups().containsKey(owner)) {
                        isPickup = result.getPickups().get(owner);
                    } else {
                        isPickup = result.getPickUp();
                    }
                } else {
                    isPickup = result.getPickUp();
                }
                // The score is zeroed only when both the card-wide flag and the owner's flag are
                // set; an owner pick-up alone keeps the entered score.
                if (result.getPickUp() && isPickup) {
                    tableItem.setScore(0);
                } else {
                    tableItem.setScore(result.getScores().get(owner));
                }
            }
            // Missing scores, no score for the owner, or missing hole data throws here. The catch
            // leaves status and sum status as they were, and the stats below are still filled.
            try {
                // With a handicap, the netto is computed here from the hole's stroke index and
                // par; without one, the result's own netto is used.
                if (sUserHandicap != null) {
                    int score = result.getScores().get(owner);
                    ScorecardType scorecardType = ScorecardType.STABLEFORD;
                    if (sIsStrokeplay) {
                        scorecardType = ScorecardType.STROKEPLAY;
                    }
                    int tempNetto = ScorecardUtil.getNetto(holeDataObj.getStroke(),
                            holeDataObj.getPar(), score,
                            sUserHandicap, scorecardType.getValue());
                    tableItem.setStatus(tempNetto);
                    if (sIsStrokeplay) {
                        int strokepsum = getStrokeplayStatus(activity, holeNr, owner, holeDataObj);
                        tableItem.setSumStatus(strokepsum);
                    } else {
                        tableItem.setSumStatus(tempNetto);
                    }
                } else {
                    if (sIsStrokeplay) {
                        int strokepsum = getCurrentUserStrokeplayStatus(activity, holeNr, owner);
                        tableItem.setSumStatus(strokepsum);
                    } else {
                        tableItem.setSumStatus(result.getNetto());
                    }
                    tableItem.setStatus(result.getNetto());
                }
            } catch (Exception e) {
                //on error do nothing
            }
            tableItem.setScorcardUserId(sManualUserId);
            tableItem.setPutts(result.getPutts());
            tableItem.setFairways(result.getFairway());
            tableItem.setGir(result.getGir());
            tableItem.setIsSandSave(result.getGreenSideBunkier());
            tableItem.setIsUpDown(result.getUpAndDown());
            tableItem.setPickUp(isPickup);
        }
        tableItem.setmEnterStatus(enterStatus);
        return tableItem;
    }

    /**
     * Builds one VALUES row of the team scorecard for a hole. It appends to the static per-hole
     * lists and teamStatusPerHole on every call, so calls must come in hole order and those lists
     * must be reset before a new table is built. Returns a row without scores when result is null.
     */
    private static ScorecardTableItem getTeamTableItem(int holeNumber, Hole hole, ScorecardResult result, String account, ScorecardActivity scorecardActivity, ArrayList<Profile> profileList, ScorecardActivity detailActivity) {
        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        // Reads sIsStrokeplay before it is reassigned below, so this carries the value left by the
        // previous call (false on the first call).
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(holeNumber);
        Map<String, BestOffPlayers> mBestOffPlayersMap = new HashMap<>();
        if (hole != null) {
            tableItem.setTees(hole.getYards());
            tableItem.setPar(hole.getPar());
            tableItem.setStrokeIndex(hole.getStroke());
            tableItem.setmProfileList(profileList);
        }
        if (result != null) {
            if (result.getScores() != null) {
                tableItem.setScore(result.getScores().get(account));

                ArrayList<Integer> mTeamscoreStroke = new ArrayList<>();
                ArrayList<Integer> list = new ArrayList<>();
                ArrayList<Integer> teamsumpoints = new ArrayList<>();
                ArrayList<Integer> teamSumStatus = new ArrayList<>();
                ArrayList<Boolean> teamsPickUp = new ArrayList<>();
                ArrayList<Boolean> teamsMatchPlayPickUp = new ArrayList<>();

                boolean teamscorePickup;
                boolean mMatchteamscorePickup;
                int teamscoreStroke;
                Integer teamscore;
                int sumPoints;
                int sumStatusVal;
                if (profileList != null) {
                    for (int i = 0; i < profileList.size(); i++) {

                        teamscorePickup = false;
                        mMatchteamscorePickup = false;
                        teamscoreStroke = 0;
                        teamscore = 0;
                        sumPoints = 0;
                        sumStatusVal = 0;
                        String uId = profileList.get(i).getId();

                        // A per-player pickup entry overrides the hole-level pickup flag of the
                        // result.
                        if (result.getPickups().containsKey(uId)) {
                            teamscorePickup = (boolean) result.getPickups().get(uId);
                        } else {
                            teamscorePickup = result.getPickUp();
                        }

                        if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().containsKey(uId)) {
                            mMatchteamscorePickup = (boolean) result.getMatchPlayPickups().get(uId);
                        }

                        // Picked-up players still add zeros to every list, so each list stays
                        // index-aligned with profileList.
                        if (!teamscorePickup && !mMatchteamscorePickup) {
                            teamscore = result.getScores().get(uId);

                            teamscoreStroke = getStrokeplayStatus(detailActivity, holeNumber, uId, hole);

                            // Same inputs, scored once as stableford points and once as strokeplay
                            // net, each with the handicap rounded first.
                            sumPoints = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), teamscore, HandicapUtils.getRoundOfHandi(detailActivity.getParticipantHandicap(uId)), ScorecardType.STABLEFORD.getValue());
                            sumStatusVal = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), teamscore, HandicapUtils.getRoundOfHandi(detailActivity.getParticipantHandicap(uId)), ScorecardType.STROKEPLAY.getValue());


                        }
                        mTeamscoreStroke.add(teamscoreStroke);
                        list.add(teamscore);
                        teamsumpoints.add(sumPoints);
                        teamSumStatus.add(sumStatusVal);
                        teamsPickUp.add(teamscorePickup);
                        teamsMatchPlayPickUp.add(mMatchteamscorePickup);
                    }

                }
                tableItem.setmTeamscoreStroke(mTeamscoreStroke);
                tableItem.setmTeamscore(list);
                tableItem.setmTeamSumStatus(teamSumStatus);
                tableItem.setmTeamSumPoints(teamsumpoints);
                tableItem.setmTeamspickUp(teamsPickUp);
                tableItem.setmMatchPlayTeamsPickUp(teamsMatchPlayPickUp);
            } else {
                tableItem.setmProfileList(profileList);
            }
            ArrayList<Integer> mStatus = new ArrayList<>();
            if (profileList != null && detailActivity != null) {
                for (int i = 0; i < profileList.size(); i++) {
                    String uId = profileList.get(i).getId();
                    // sUserHandicap is static and is overwritten for each participant; after the
                    // loop it holds the last player's handicap.
                    sUserHandicap = detailActivity.getParticipantHandicap(uId);
                    boolean status = false;
                    if (result.getPickups().containsKey(uId)) {
                        status = (boolean) result.getPickups().get(uId);
                    } else {
                        status = result.getPickUp();
                    }

                    boolean mMatchPlayStatus = false;
                    if (result.getMatchPlayPickups() != null && result.getMatchPlayPickups().containsKey(uId)) {
                        mMatchPlayStatus = (boolean) result.getMatchPlayPickups().get(uId);
                    }

                    // Uses detailActivity for the game type, while the strokeplay statuses below
                    // come from scorecardActivity.
                    sIsStrokeplay = detailActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
                    // Without a handicap for this participant, the values come from the account's
                    // strokeplay status or the result's own netto, and that one value fills
                    // status, stroke and both scores.
                    if (sUserHandicap != null) {
                        Integer strokePlayStat;
                        Integer stableStat;
                        Integer scre = result.getScores().get(uId);
                        if (scre != null) {
                            int netto = 0;
                            ScorecardType sType = ScorecardType.STABLEFORD;

                            if (sIsStrokeplay) {
                                sType = ScorecardType.STROKEPLAY;
                            }
                            netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), scre, HandicapUtils.getRoundOfHandi(sUserHandicap), sType.getValue());

                            strokePlayStat = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), scre, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());
                            stableStat = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), scre, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());

                            if (sIsStrokeplay) {
                                // In strokeplay the netto computed above is replaced by the team
                                // status for this player.
                                netto = getStrokeplayTeamStatus(scorecardActivity, holeNumber, uId, hole);
                                tableItem.setSumStatus(netto);

                            }
                            // A pickup counts as 0 unless the player also has a matchplay pickup,
                            // in which case the real value is kept.
                            if (status && !mMatchPlayStatus) {
                                mStatus.add(0);
                            } else {
                                mStatus.add(netto);
                            }


                            try {
                                BestOffPlayers bestOffPlayers = new BestOffPlayers();
                                bestOffPlayers.setBest(false);
                                bestOffPlayers.setUserId(uId);
                                bestOffPlayers.setHandicap(sUserHandicap);
                                if (status && !mMatchPlayStatus) {
                                    bestOffPlayers.setPickup(true);
                                    bestOffPlayers.setStatus(0);
                                    bestOffPlayers.setStroke(0);
                                    bestOffPlayers.setStrokeplayScore(0);
                                    bestOffPlayers.setStableScore(0);
                                } else {
                                    bestOffPlayers.setPickup(false);
                                    bestOffPlayers.setStatus(netto);
                                    bestOffPlayers.setStrokeplayScore(strokePlayStat);
                                    bestOffPlayers.setStableScore(stableStat);
                                    bestOffPlayers.setStroke(scre);

                                }
                                // Only players with a score reach the map; players with a handicap
                                // but no score add 0 to mStatus and nothing here.
                                mBestOffPlayersMap.put(uId, bestOffPlayers);
                            } catch (Exception e) {
                            }


                        } else {
                            mStatus.add(0);
                        }
                    } else {


                        int strokeplayStat = getCurrentUserStrokeplayStatus(scorecardActivity, holeNumber, account);
                        int status2 = 0;

                        if (sIsStrokeplay) {
                            tableItem.setSumStatus(strokeplayStat);

                            status2 = getCurrentUserStrokeplayStatus(scorecardActivity, holeNumber, account);
                        } else {


                            status2 = result.getNetto();
                        }
                        if (status && !mMatchPlayStatus) {
                            mStatus.add(0);
                        } else {
                            mStatus.add(status2);
                        }


                        try {
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            bestOffPlayers.setBest(false);
                            bestOffPlayers.setUserId(uId);
                            bestOffPlayers.setHandicap(sUserHandicap);


                            if (status && !mMatchPlayStatus) {
                                bestOffPlayers.setPickup(true);
                                bestOffPlayers.setStatus(0);
                                bestOffPlayers.setStroke(0);
                                bestOffPlayers.setStrokeplayScore(0);
                                bestOffPlayers.setStableScore(0);
                            } else {
                                bestOffPlayers.setPickup(false);
                                bestOffPlayers.setStatus(status2);
                                bestOffPlayers.setStroke(status2);
                                bestOffPlayers.setStrokeplayScore(status2);
                                bestOffPlayers.setStableScore(status2);

                            }
                            mBestOffPlayersMap.put(uId, bestOffPlayers);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            Integer sumStat = 0;
            // number of best scores counted per hole
            Integer bestOfMode = 2;
            Tournament tournament = null;
            try {
                if (scorecardActivity != null) {
                    tournament = scorecardActivity.mTournament;
                }
                if (tournament != null) {
                    // Defaults to counting 2 best scores unless the tournament gives a value; any
                    // exception keeps the value reached so far.
                    bestOfMode = tournament.getScoreTeamPlay();
                }
            } catch (Exception e) {

            }
            try {
                // Matchplay doubles and stableford betterballs count only the single best score
                // per hole.
                if (detailActivity != null && detailActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (detailActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {

                        bestOfMode = 1;
                    }

                } else if (detailActivity!=null && detailActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
                    if (detailActivity.getTournamentScorecard().getFormatType() != null) {
                        if (detailActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {

                            bestOfMode = 1;
                        }
                    }

                }
            } catch (Exception e) {

            }

            // Sorted highest first before twoNumbers takes from it.
            if (mStatus.size() > 0) {
                Collections.sort(mStatus);
                Collections.reverse(mStatus);
            }

            ArrayList<Integer> myList = twoNumbers(mStatus, -1, bestOfMode);

            if (myList == null) {
                myList = new ArrayList<>();
            }
            Integer eachHoleSumStatus = 0;
            Integer sumStroke = 0;
            Integer sumStableBof = 0;
            Integer sumStatusBof = 0;


            int zeroCount = 0;
            for (int i = 0; i < myList.size(); i++) {
                if (myList.get(i) == 0) {
                    zeroCount++;
                }
            }

            // An empty list also counts as all zero, so the hole then adds 0.
            boolean isZero = zeroCount == myList.size() ? true : false;
            if (!isZero) {
                for (int i = 0; i < myList.size(); i++) {
                    eachHoleSumStatus += myList.get(i);
                }
            }

            try {
                mBestOffPlayersMap = sortByValue(mBestOffPlayersMap, sIsStrokeplay);

                if (mBestOffPlayersMap != null && mBestOffPlayersMap.size() > 0) {
                    ArrayList<Integer> bestValuesStroke = new ArrayList<>();
                    Set<String> keys = mBestOffPlayersMap.keySet();
                    for (String key : keys) {
                        BestOffPlayers bestOffPlayers = mBestOffPlayersMap.get(key);

                        // Pickups have stroke 0 and are left out. The lowest strokes are summed:
                        // strokes 4, 5, 6 with bestOfMode 2 give 9.
                        if (bestOffPlayers.getStroke() > 0) {
                            bestValuesStroke.add(bestOffPlayers.getStroke());
                        }
                    }

                    Collections.sort(bestValuesStroke);

                    Integer sumStatusBestOfStroke = 0;
                    for (int k = 0; k < bestOfMode; k++) {
                        if (bestValuesStroke.size() > k) {
                            sumStatusBestOfStroke += bestValuesStroke.get(k);
                        }
                    }

                    // One entry per hole, so the sum below is a running total over all holes
                    // processed since the list was last assigned.
                    strokArrrayList.add(sumStatusBestOfStroke);


                    ArrayList<Integer> bestValuesStrokeStatus = new ArrayList<>();
                    ArrayList<Integer> bestValuesStableStatus = new ArrayList<>();

                    Set<String> keysStatus = mBestOffPlayersMap.keySet();
                    for (String key : keysStatus) {
                        BestOffPlayers bestOffPlayers = mBestOffPlayersMap.get(key);

                        // Pickups are left out of the strokeplay scores, because lower is better
                        // there. They stay in stableford with 0, which sorts last when higher is
                        // better.
                        if (!bestOffPlayers.isPickup()) {
                            bestValuesStrokeStatus.add(bestOffPlayers.getStrokeplayScore());
                        }
                        bestValuesStableStatus.add(bestOffPlayers.getStableScore());

                    }

                    Collections.sort(bestValuesStrokeStatus);
                    // Stableford points are taken highest first, strokeplay net lowest first.
                    // Example: points 3, 2, 0 with bestOfMode 2 add 3 and 2.
                    Collections.sort(bestValuesStableStatus, Collections.reverseOrder());


                    for (int k = 0; k < bestOfMode; k++) {
                        if (bestValuesStableStatus.size() > k) {
                            stableArrrayListBof.add(bestValuesStableStatus.get(k));
                        }
                        if (bestValuesStrokeStatus.size() > k) {
                            statusArrrayListBof.add(bestValuesStrokeStatus.get(k));
                        }

                    }

                    // mark players as best until as many as the counted scores are marked
                    int a = 0;
                    Set<String> keys1 = mBestOffPlayersMap.keySet();
                    for (String key : keys1) {

                        BestOffPlayers bestOffPlayers = mBestOffPlayersMap.get(key);
                        for (int i = 0; i < bestOfMode; i++) {
                            if (!bestOffPlayers.isBest()) {

                                bestOffPlayers.setBest(true);

                                mBestOffPlayersMap.put(key, bestOffPlayers);
                                a++;

                            }
                            if (myList.size() == a) {

                                break;
                            }
                        }
                        if (myList.size() == a) {

                            break;
                        }
                    }
                }

            } catch (Exception e) {

            }

            // These static lists accumulate across calls, so all three sums are totals over the
            // holes so far, not this hole alone.
            for (int i = 0; i < stableArrrayListBof.size(); i++) {
                sumStableBof += stableArrrayListBof.get(i);
            }
            for (int i = 0; i < statusArrrayListBof.size(); i++) {
                sumStatusBof += statusArrrayListBof.get(i);
            }
            for (int i = 0; i < strokArrrayList.size(); i++) {
                sumStroke += strokArrrayList.get(i);
            }

            // team status is accumulated over all holes seen so far
            if (teamStatusPerHole != null && teamStatusPerHole.size() == 0) {

                teamStatusPerHole.add(eachHoleSumStatus);

                eachHoleSumStatus = teamStatusPerHole.get(0);

            }

            else if (teamStatusPerHole != null && teamStatusPerHole.size() > 0) {


                teamStatusPerHole.add(eachHoleSumStatus);

                eachHoleSumStatus = 0;
                for (int i = 0; i < teamStatusPerHole.size(); i++) {

                    eachHoleSumStatus += teamStatusPerHole.get(i);
                }
            }


            // Overwrites the strokeplay status set earlier on this row with the cumulative team
            // status.
            tableItem.setSumStatus(eachHoleSumStatus);
            tableItem.setSumStroke(sumStroke);
            tableItem.setSumStableBof(sumStableBof);
            tableItem.setSumStatusBof(sumStatusBof);
            tableItem.setmBestOffPlayersMap(mBestOffPlayersMap);
            // Putts, fairways and the other stats come from the hole result as a whole, not from
            // any one player.
            tableItem.setPutts(result.getPutts());
            tableItem.setFairways(result.getFairway());
            tableItem.setGir(result.getGir());
            tableItem.setIsSandSave(result.getGreenSideBunkier());
            tableItem.setIsUpDown(result.getUpAndDown());
            tableItem.setPickUp(result.getPickUp());
        } else {
            tableItem.setmProfileList(profileList);
        }
        return tableItem;
    }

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

    /**
     * Builds the VALUES row for one hole. When scores and profiles are present, exactly two match
     * play teams are expected at indices 0 and 1. Outside a tournament, base must be a Scorecard,
     * since it is cast for handicaps. In a tournament, mSinglesRoundSummaryFragment must be set
     * and must hold an entry for sManualUserId.
     */
    private static ScorecardTableItem getMatchplayTableItemStory(int holeNumber, Hole holeItem, ScorecardResult scoreHole, String userId, ScorecardBase base, ArrayList<Profile> profileList, boolean isFromTournament, List<Participant> sTParticipant) {

        Tournament mTournament = null;
        ScorecardTableItem scorecardTableItem = null;
        try {
            scorecardTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
            // sIsStrokeplay is only assigned further down, in the best-player loop, so this row
            // takes the value left by the previous call, or false on the first call.
            scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);
            scorecardTableItem.setHole(holeNumber);
            HashMap<String, BestOffPlayers> bestOffPlayers = new HashMap<>();

            if (holeItem != null) {
                scorecardTableItem.setTees(holeItem.getYards());
                scorecardTableItem.setPar(holeItem.getPar());
                scorecardTableItem.setStrokeIndex(holeItem.getStroke());
            }

            // All square is the default. It stays when the hole has no result or no team sums.
            int teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
            if (scoreHole != null) {
                // Without scores, only the profile list is set, and no team lists are built for
                // this row.
                if (scoreHole.getScores() == null) {
                    scorecardTableItem.setmProfileList(profileList);
                } else {
                    scorecardTableItem.setScore(scoreHole.getScores().get(userId));
                    ArrayList<Integer> mTeamscore = new ArrayList<>();
                    ArrayList<Integer> mTeamscoreStroke = new ArrayList<>();
                    ArrayList<Integer> mTeamSumPoints = new ArrayList<>();
                    ArrayList<Integer> mTeamSumStatus = new ArrayList<>();
                    ArrayList<Boolean> mTeampickUp = new ArrayList<>();
                    ArrayList<Boolean> mTeamMatchStrokePlay = new ArrayList<>();
                    ArrayList<Profile> mProfilesList = new ArrayList<>();
                    if (profileList != null) {
                        // Slot 0 of every per-team list gets the team flagged left, and slot 1
                        // gets the other. Later code relies on index 0 meaning left and index 1
                        // meaning right when it decides who is up.
                        for (int i = 0; i < 2; i++) {
                            MatchPlayTeam mMatchPlayTeamOne;
                            MatchPlayTeam mMatchPlayTeamTwo;
                            if (isFromTournament) {
                                mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                mMatchPlayTeamTwo = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                            } else {
                                mMatchPlayTeamOne = base.getMatchPlayTeam().get(0);
                                mMatchPlayTeamTwo = base.getMatchPlayTeam().get(1);
                            }
                            if (i == 0) {
                                MatchPlayTeam matchPlayTeam = mMatchPlayTeamOne;
                                if (mMatchPlayTeamOne.getLeftTeam()) {
                                    if (isFromTournament) {
                                        matchPlayTeam = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                    } else {
                                        matchPlayTeam = base.getMatchPlayTeam().get(0);
                                    }
                                } else if (mMatchPlayTeamTwo.getLeftTeam()) {
                                    if (isFromTournament) {
                                        matchPlayTeam = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                                    } else {
                                        matchPlayTeam = base.getMatchPlayTeam().get(1);
                                    }
                                }

                                mMatchPlayTeamOne = matchPlayTeam;

                            } else {
                                if (mMatchPlayTeamOne.getLeftTeam() && !mMatchPlayTeamTwo.getLeftTeam()) {
                                    if (isFromTournament) {
                                        mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                                    } else {
                                        mMatchPlayTeamOne = base.getMatchPlayTeam().get(1);
                                    }
                                } else {
                                    if (isFromTournament) {
                                        mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                    } else {
                                        mMatchPlayTeamOne = base.getMatchPlayTeam().get(0);
                                    }
                                }
                            }


                            int netto = 0;
                            int status = 0;

                            boolean isTeamScoreYellow = false;
                            boolean mTeamMatchStrokePlayBool = false;

                            // The team's first player is taken up front, so a team where every
                            // player picked up still has an id for the score and handicap lookups
                            // below.
                            String currentUserId = mMatchPlayTeamOne.getPlayers().entrySet().iterator().next().getKey();

                            Iterator<String> iterator = mMatchPlayTeamOne.getPlayers().keySet().iterator();
                            int count = 0;
                            while (iterator.hasNext()) {
                                String id = iterator.next();
                                boolean isPickUp = false;
                                // A per-player pickup entry takes precedence over the hole-wide
                                // pickup flag.
                                if (scoreHole.getPickups().containsKey(id)) {
                                    isPickUp = scoreHole.getPickups().get(id);
                                } else {
                                    isPickUp = scoreHole.getPickUp();
                                }

                                // If several players of the team have an entry, the last one in
                                // iteration order decides the team value.
                                if (scoreHole.getMatchPlayPickups() != null) {
                                    if (scoreHole.getMatchPlayPickups().containsKey(id)) {
                                        mTeamMatchStrokePlayBool = scoreHole.getMatchPlayPickups().get(id);
                                    }
                                }


                                if (!isPickUp) {
                                    // A missing score counts as 0 strokes for the netto.
                                    int hole = scoreHole.getScores().get(id) == null ? 0 : scoreHole.getScores().get(id);

                                    if (isFromTournament) {
                                        float handicap = 0.0f;
                                        // The handicap is looked up for currentUserId, the player
                                        // chosen so far, and stays 0 when no participant matches.
                                        for (int j = 0; j < sTParticipant.size(); j++) {
                                            if (sTParticipant.get(j).getId().equals(currentUserId)) {
                                                handicap = sTParticipant.get(j).getHandicap();
                                                break;
                                            }
                                        }
                                        netto = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), hole, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STABLEFORD.getValue(), base);
                                    } else {
                                        netto = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), hole, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STABLEFORD.getValue(), base);
                                    }
                                } else {
                                    netto = 0;
                                }



                            /*for a team score sum strokeplay and stable*/
                                if (!isPickUp) {
                                    // Keeps the lowest netto seen so far. On a tie, the later
                                    // player wins. Example: nettos 3, 2, 2 pick the third player.
                                    if (count == 0) {
                                        currentUserId = id;
                                        status = netto;
                                    } else if (status > netto) {
                                        currentUserId = id;
                                        status = netto;
                                    }
                                    if (status < netto) {
                                        // When every earlier player picked up, status still holds
                                        // its initial 0. This lets the first player who scored
                                        // replace it even though their netto is higher.
                                        if (status == 0 && isTeamScoreYellow) {
                                            currentUserId = id;
                                            status = netto;
                                        }
                                    }

                                    if (status == netto) {
                                        currentUserId = id;
                                    }

                                }

                                // the team counts as picked up only when all of its players picked up
                                if (count == 0) {
                                    isTeamScoreYellow = isPickUp;
                                } else {
                                    isTeamScoreYellow = isTeamScoreYellow && isPickUp;
                                }
                                count++;

                            }

                            Integer teamStroke = scoreHole.getScores().get(currentUserId);
                            int teamStatusStroke = getStrokeplayStatusStory(base, holeNumber, currentUserId, holeItem, isFromTournament, sTParticipant);
                            int teamPoints;
                            int teamStrokeplay;
                            if (isFromTournament) {
                                float handicap = 0.0f;
                                for (int j = 0; j < sTParticipant.size(); j++) {
                                    if (sTParticipant.get(j).getId().equals(currentUserId)) {
                                        handicap = sTParticipant.get(j).getHandicap();
                                        break;
                                    }
                                }
                                teamPoints = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STABLEFORD.getValue(), base);
                                teamStrokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STROKEPLAY.getValue(), base);
                            } else {
                                teamPoints = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STABLEFORD.getValue(), base);
                                teamStrokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STROKEPLAY.getValue(), base);
                            }

                            // Each per-team list grows by exactly one entry per pass, so index i
                            // in every list refers to the same team slot.
                            mTeamscoreStroke.add(teamStatusStroke);
                            mTeamscore.add(teamStroke);

                            mTeamSumPoints.add(teamPoints);
                            mTeamSumStatus.add(teamStrokeplay);
                            mTeampickUp.add(isTeamScoreYellow);
                            mTeamMatchStrokePlay.add(mTeamMatchStrokePlayBool);
                            // Only the first profile whose id matches is added. If none matches,
                            // this list ends up shorter than the team lists, and indices stop
                            // lining up.
                            for (Profile player : profileList) {
                                if (player != null && player.getId() != null) {
                                    if (player.getId().equals(currentUserId)) {
                                        mProfilesList.add(player);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    scorecardTableItem.setmTeamscoreStroke(mTeamscoreStroke);
                    scorecardTableItem.setmTeamscore(mTeamscore);
                    scorecardTableItem.setmTeamSumStatus(mTeamSumStatus);
                    scorecardTableItem.setmTeamSumPoints(mTeamSumPoints);
                    scorecardTableItem.setmTeamspickUp(mTeampickUp);
                    scorecardTableItem.setBestPlayerMatchPlay(mProfilesList);
                }


                /*Best player in match play game */
                ArrayList<Integer> bestPlayerPoint = new ArrayList<>();
                if (profileList != null && base != null) {
                    for (int i = 0; i < profileList.size(); i++) {
                        String idProfile = profileList.get(i).getId();

                        if (isFromTournament) {
                            String handi = "0";
                            for (int j = 0; j < sTParticipant.size(); j++) {
                                // In a tournament, only the sManualUserId profile gets its
                                // participant handicap. Every other profile gets "0", which parses
                                // to 0.0, never null, so tournament rows always take the handicap
                                // branch below.
                                if (sTParticipant.get(j).getId().equals(idProfile) && idProfile.equals(sManualUserId)) {
                                    handi = String.valueOf(sTParticipant.get(j).getHandicap());
                                    break;
                                }
                            }

                            sUserHandicap = Float.valueOf(handi);
                        } else {
                            sUserHandicap = ((Scorecard) base).getHandicaps().get("" + idProfile);
                        }


                        boolean isPickUped = false;
                        if (scoreHole.getPickups().containsKey(idProfile)) {
                            isPickUped = scoreHole.getPickups().get(idProfile);
                        } else {
                            isPickUped = scoreHole.getPickUp();
                        }

                        // Reassigned from the card type for every profile, so the static flag ends
                        // with this card's type.
                        sIsStrokeplay = base.getType() == ScorecardType.STROKEPLAY.getValue();
                        if (sUserHandicap != null) {

                            Integer stroke = scoreHole.getScores().get(idProfile);
                            if (stroke != null) {
                                ScorecardType scorecardType = ScorecardType.STROKEPLAY;
                                if (!sIsStrokeplay) {
                                    scorecardType = ScorecardType.STABLEFORD;
                                }

                                int status = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), scorecardType.getValue(), base);
                                int strokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue(), base);
                                int stable = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue(), base);

                                // In strokeplay, the value from getNettoStory is replaced by the
                                // team status, so status means something different per type.
                                if (sIsStrokeplay) {
                                    status = getStrokeplayTeamStatusStory(base, holeNumber, idProfile, holeItem, mSinglesRoundSummaryFragment);
                                    scorecardTableItem.setSumStatus(status);
                                }
                                // A picked-up player counts as 0 in the best list but still gets a
                                // map entry, with all scores zeroed.
                                if (isPickUped) {
                                    bestPlayerPoint.add(0);
                                } else {
                                    bestPlayerPoint.add(status);
                                }
                                try {
                                    BestOffPlayers bestOffPlayers1 = new BestOffPlayers();
                                    bestOffPlayers1.setBest(false);
                                    bestOffPlayers1.setUserId(idProfile);
                                    bestOffPlayers1.setHandicap(sUserHandicap);
                                    if (isPickUped) {
                                        bestOffPlayers1.setPickup(true);
                                        bestOffPlayers1.setStatus(0);
                                        bestOffPlayers1.setStroke(0);
                                        bestOffPlayers1.setStrokeplayScore(0);
                                        bestOffPlayers1.setStableScore(0);
                                    } else {
                                        bestOffPlayers1.setPickup(false);
                                        bestOffPlayers1.setStatus(status);
                                        bestOffPlayers1.setStrokeplayScore(strokeplay);
                                        bestOffPlayers1.setStableScore(stable);
                                        bestOffPlayers1.setStroke(stroke);
                                    }
                                    bestOffPlayers.put(idProfile, bestOffPlayers1);
                                } catch (Exception e) {

                                }


                            } else {
                                bestPlayerPoint.add(0);
                            }
                        } else {
                            // Without a handicap, the value comes from userId, not idProfile, so
                            // every such profile gets the same strokeplay value. In stableford,
                            // the hole's stored netto is used instead.
                            int holeDefoult = getCurrentUserStrokeplayStatusStory(base, holeNumber, userId, isFromTournament);
                            if (sIsStrokeplay) {
                                scorecardTableItem.setSumStatus(holeDefoult);
                                holeDefoult = getCurrentUserStrokeplayStatusStory(base, holeNumber, userId, isFromTournament);
                            } else {
                                holeDefoult = scoreHole.getNetto();
                            }


                            if (isPickUped) {
                                bestPlayerPoint.add(0);
                            } else {
                                bestPlayerPoint.add(holeDefoult);
                            }

                            try {
                                BestOffPlayers bestOffPlayers1 = new BestOffPlayers();
                                bestOffPlayers1.setBest(false);
                                bestOffPlayers1.setUserId(idProfile);
                                bestOffPlayers1.setHandicap(sUserHandicap);

                                if (isPickUped) {
                                    bestOffPlayers1.setPickup(true);
                                    bestOffPlayers1.setStatus(0);
                                    bestOffPlayers1.setStroke(0);
                                    bestOffPlayers1.setStrokeplayScore(0);
                                    bestOffPlayers1.setStableScore(0);

                                } else {
                                    bestOffPlayers1.setPickup(false);
                                    bestOffPlayers1.setStatus(holeDefoult);
                                    bestOffPlayers1.setStroke(holeDefoult);
                                    bestOffPlayers1.setStrokeplayScore(holeDefoult);
                                    bestOffPlayers1.setStableScore(holeDefoult);
                                }
                                bestOffPlayers.put(idProfile, bestOffPlayers1);
                            } catch (Exception e) {
                            }

                        }


                    }
                }

                // two best players count unless the tournament sets another number
                Integer bestOffPlayerNumber = 2;
                // Any failure here, or a missing tournament, leaves the default count of 2.
                // mSinglesRoundSummaryFragment is read whenever base is non-null.
                try {
                    if (base != null) {
                        mTournament = mSinglesRoundSummaryFragment.mTournament;
                    }
                    if (mTournament != null) {
                        bestOffPlayerNumber = mTournament.getScoreTeamPlay();
                    }
                } catch (Exception e) {
                }

                int bestofStatusTeam = 0;
                // Sorted highest first before twoNumbers picks its values.
                if (bestPlayerPoint.size() > 0) {
                    Collections.sort(bestPlayerPoint);
                    Collections.reverse(bestPlayerPoint);
                }

                ArrayList<Integer> integers = twoNumbers(bestPlayerPoint, -1, bestOffPlayerNumber);
                if (integers == null) {
                    integers = new ArrayList<>();
                }


                int sumStrokeBof = 0;
                int sumStableBof = 0;
                int sumStatusBof = 0;
                int statusZeroCount = 0;
                for (int i = 0; i < integers.size(); i++) {
                    int integersData = integers.get(i);
                    if (integersData == 0) {
                        statusZeroCount++;
                    }
                }

                // When every picked value is 0, including when none were picked, the team total
                // stays 0.
                boolean isTeamStatus = statusZeroCount == integers.size();
                if (!isTeamStatus) {
                    for (int i = 0; i < integers.size(); i++) {
                        bestofStatusTeam += integers.get(i);
                    }
                }
                try {
                    strokArrrayList = new ArrayList<>();
                    stableArrrayListBof = new ArrayList<>();
                    bestOffPlayers = sortByValue(bestOffPlayers, sIsStrokeplay);
                    if (bestOffPlayers != null && bestOffPlayers.size() > 0) {
                        ArrayList<Integer> mscorStroke = new ArrayList<>();
                        Iterator<String> iteratorscore = bestOffPlayers.keySet().iterator();
                        while (iteratorscore.hasNext()) {
                            BestOffPlayers player = bestOffPlayers.get(iteratorscore.next());
                            // A stroke of 0 means picked up or no score and is left out. The
                            // lowest bestOffPlayerNumber strokes are summed. Example: strokes 5,
                            // 4, 6 with two counting give 9.
                            if (player.getStroke() > 0) {
                                mscorStroke.add(player.getStroke());
                            }

                        }
                        Collections.sort(mscorStroke);
                        int best = 0;
                        for (int ii = 0; ii < bestOffPlayerNumber; ii++) {
                            if (mscorStroke.size() > ii) {
                                best += mscorStroke.get(ii);
                            }
                        }
                        strokArrrayList.add(best);

                        ArrayList<Integer> strokeplayI = new ArrayList<>();
                        ArrayList<Integer> stableI = new ArrayList<>();
                        Iterator<String> iterator1 = bestOffPlayers.keySet().iterator();
                        while (iterator1.hasNext()) {
                            BestOffPlayers player = bestOffPlayers.get(iterator1.next());
                            if (!player.isPickup()) {
                                strokeplayI.add(player.getStrokeplayScore());
                            }
                            stableI.add(player.getStableScore());
                        }
                        // Strokeplay scores are sorted lowest first and stableford highest first,
                        // so index 0 is the best in both. Picked-up players are left out of
                        // strokeplay, but their stableford 0 is kept.
                        Collections.sort(strokeplayI);
                        Collections.sort(stableI, Collections.reverseOrder());
                        for (int k = 0; k < bestOffPlayerNumber; k++) {

                            if (stableI.size() > k) {
                                stableArrrayListBof.add(stableI.get(k));
                            }

                            if (strokeplayI.size() > k) {
                                statusArrrayListBof.add(strokeplayI.get(k));
                            }
                        }

                        // Entries are flagged best in the map's iteration order. The loop stops
                        // once as many are flagged as values picked from bestPlayerPoint.
                        Iterator<String> iterator2 = bestOffPlayers.keySet().iterator();
                        int tmpI = 0;
                        while (iterator2.hasNext()) {
                            String id = iterator2.next();

                            BestOffPlayers player = bestOffPlayers.get(id);
                            for (int i = 0; i < bestOffPlayerNumber; i++) {
                                if (!(player.isBest())) {
                                    player.getStatus();
                                    player.setBest(true);
                                    bestOffPlayers.put(id, player);
                                    tmpI++;
                                }
                            }
                            if (integers.size() == tmpI) {
                                break;
                            }
                        }

                    }
                } catch (Exception ex) {
                    Log.e("test", "getMatchplayTableItemStory: " + ex.getMessage());

                }
                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                int holeStatus = getMatchplayStandingStory(base, holeNumber, userId, holeItem, scorecardTableItem, isFromTournament, sTParticipant);
                Boolean isMatchStrokePlay = base.getisMatchStrokePlay();
                // Match strokeplay and plain matchplay compare the strokeplay sums, where lower is
                // better. Every other type compares stableford points, where higher is better. A
                // team in which every player picked up loses to one that did not. If both or
                // neither picked up, the sums decide. Example: points 3 against 2 give
                // LEFT_TEAM_UP.
                if (isMatchStrokePlay != null && base.getisMatchStrokePlay()) {
                    if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                        // Only size > 0 is checked. Both slot 0 and slot 1 must exist, or the
                        // resulting exception is caught by the outer handler and the row is
                        // returned partly filled.
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) < scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0).equals(scorecardTableItem.getmTeamSumStatus().get(1))) {
                            if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                                teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                                teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) > scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }
                    }
                } else if (base.getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (scorecardTableItem.getmTeamSumStatus() != null && scorecardTableItem.getmTeamSumStatus().size() > 0) {
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) < scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0).equals(scorecardTableItem.getmTeamSumStatus().get(1))) {
                            if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                                teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                                teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) > scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }
                    }
                } else if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                    if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0) > scorecardTableItem.getmTeamSumPoints().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0).equals(scorecardTableItem.getmTeamSumPoints().get(1))) {
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else {
                            teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                        }
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0) < scorecardTableItem.getmTeamSumPoints().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    }
                }

                // This overwrites any strokeplay value set on the item in the best-player loop.
                // The matchplay standing is the one kept.
                scorecardTableItem.setSumStatus(holeStatus);
                // statusUpOrAsOnEqual is only ever 0 in this class.
                scorecardTableItem.setStatusUpOrAs(statusUpOrAsOnEqual);
                scorecardTableItem.setStatusUpOrAsPoint(teamsStatusPoint);
                scorecardTableItem.setSumStroke(sumStrokeBof);
                scorecardTableItem.setSumStableBof(sumStableBof);
                scorecardTableItem.setSumStatusBof(sumStatusBof);
                scorecardTableItem.setmBestOffPlayersMap(bestOffPlayers);
                scorecardTableItem.setPutts(scoreHole.getPutts());
                scorecardTableItem.setFairways(scoreHole.getFairway());
                scorecardTableItem.setGir(scoreHole.getGir());
                scorecardTableItem.setIsSandSave(scoreHole.getGreenSideBunkier());
                scorecardTableItem.setIsUpDown(scoreHole.getUpAndDown());
                // This is the hole-wide pickup flag, not any single player's.
                scorecardTableItem.setPickUp(scoreHole.getPickUp());
            } else {
                // With no result for the hole, only the profile list is filled, plus the hole data
                // above.
                scorecardTableItem.setmProfileList(profileList);
            }
        } catch (Exception e) {
            Log.e("test", "getMatchplayTableItemStory: " + e.getMessage());
        }
        return scorecardTableItem;

    }


    /**
     * Builds the table item of one hole for a stableford team scorecard story.
     */
    private static ScorecardTableItem getStableTeamTableItemStory(int holeNum,
                                                                  Hole option,
                                                                  ScorecardResult result,
                                                                  String userId,
                                                                  ScorecardBase base,
                                                                  ArrayList<Profile> mProfileList,
                                                                  boolean isManuleEntry,
                                                                  List<Participant> participantList) {
        ScorecardTableItem scorecardTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);

        scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);

        scorecardTableItem.setHole(holeNum);
        Map<String, BestOffPlayers> finalItemMap = new HashMap<>();
        if (option != null) {
            scorecardTableItem.setTees(option.getYards());
            scorecardTableItem.setPar(option.getPar());
            scorecardTableItem.setStrokeIndex(option.getStroke());
        }

        if (result != null) {
            if (result.getScores() != null) {
                scorecardTableItem.setScore(result.getScores().get(userId));


                ArrayList<Integer> mTeamscore = new ArrayList<>();
                ArrayList<Integer> mTeamscoreStroke = new ArrayList<>();
                ArrayList<Integer> mTeamSumPoints = new ArrayList<>();
                ArrayList<Integer> mTeamSumStatus = new ArrayList<>();
                ArrayList<Boolean> mTeamspickUp = new ArrayList<>();
                ArrayList<Profile> bestPlayerMatchPlay = new ArrayList<>();

                // This branch needs base and option to be non-null. In non-manual mode base must
                // also be a Scorecard, for the handicap cast. In manual entry, participantList
                // must be non-null.
                if (mProfileList != null) {

                    // First pass handles the left team, second pass the right team
                    for (int i = 0; i < 2; i++) {

                        // Assumes base has at least two stableford teams. Pass 0 takes the first
                        // team flagged as left, and pass 1 the first team not flagged as left. If
                        // both teams carry the same flag, both passes fall back to index 0, and
                        // the same team fills both slots.
                        StableFordTeam leftStableFordTeam = base.getStableFordTeams().get(0);
                        StableFordTeam rightStableFordTeam = base.getStableFordTeams().get(1);
                        StableFordTeam stableFordTeam;
                        if (i == 0) {
                            if (leftStableFordTeam.getLeftTeam()) {
                                stableFordTeam = base.getStableFordTeams().get(0);
                            } else if (rightStableFordTeam.getLeftTeam()) {
                                stableFordTeam = base.getStableFordTeams().get(1);
                            } else {
                                stableFordTeam = base.getStableFordTeams().get(0);
                            }
                        } else {
                            if (leftStableFordTeam.getLeftTeam() == false) {
                                stableFordTeam = base.getStableFordTeams().get(0);
                            } else if (rightStableFordTeam.getLeftTeam() == false) {
                                stableFordTeam = base.getStableFordTeams().get(1);
                            } else {
                                stableFordTeam = base.getStableFordTeams().get(0);
                            }

                        }
                        Integer score = Integer.valueOf(0);
                        Integer scoreuserId = Integer.valueOf(0);
                        Integer statusScore = Integer.valueOf(0);
                        Integer pickUp = Integer.valueOf(0);

                        // Default representative if no net reaches the running maximum. An empty
                        // player map throws here.
                        String playerMax = stableFordTeam.getPlayers().entrySet().iterator().next().getKey();

                        Iterator myVeryOwnIterator = stableFordTeam.getPlayers().keySet().iterator();


                        boolean addPickUp = false;

                        int maxNetTemp = 0;


                        // The team player with the highest stableford net score represents the team on this hole
                        ArrayList<String> teamPlayersIdList = new ArrayList<>();
                        while (myVeryOwnIterator.hasNext()) {
                            Object key = myVeryOwnIterator.next();
                            String userid = (String) key;
                            teamPlayersIdList.add(userid);
                            // This is only true on the last key, so the inner loop runs once,
                            // after every player id has been collected.
                            if (teamPlayersIdList.size() == stableFordTeam.getPlayers().size()) {
                                for (int index = 0; index < teamPlayersIdList.size(); index++) {
                                    String playerIndex = teamPlayersIdList.get(index);
                                    int netto;

                                    boolean isPickup1 = false;

                                    // A per-player entry in the pickups map overrides the
                                    // hole-level pickup flag.
                                    if (result.getPickups().containsKey(playerIndex)) {
                                        isPickup1 = result.getPickups().get(playerIndex);
                                    } else {
                                        isPickup1 = result.getPickUp();
                                    }
                                    if (isPickup1) {
                                        netto = 0;
                                    } else {

                                        int grossScore = (result.getScores().get(playerIndex) != null ? result.getScores().get(playerIndex) : 0);

                                        // In manual entry, a participant's handicap is used only
                                        // while userId equals sManualUserId. Otherwise the net is
                                        // computed with handicap 0.
                                        String handicap = "0";

                                        if (isManuleEntry) {
                                            for (int i1 = 0; i1 < participantList.size(); i1++) {
                                                if (participantList.get(i1).getId().equals(playerIndex) && userId.equals(sManualUserId)) {
                                                    handicap = String.valueOf(participantList.get(i1).getHandicap());
                                                    break;
                                                }

                                            }
                                            netto = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), grossScore, HandicapUtils.getRoundOfHandi(Double.parseDouble(handicap)), ScorecardType.STABLEFORD.getValue());

                                        } else {
                                            netto = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), grossScore, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + playerIndex)), ScorecardType.STABLEFORD.getValue());
                                        }


                                    }

                                    int strokeNet = netto;
                                    // Because the test is <=, a later player with an equal net
                                    // replaces an earlier one. A pickup counts as net 0, so it can
                                    // still be chosen when every net is 0. Example: nets 2, 0, 2
                                    // pick the third player.
                                    if (maxNetTemp <= strokeNet) {
                                        maxNetTemp = strokeNet;

                                        playerMax = playerIndex;
                                        addPickUp = isPickup1;
                                    }
                                }

                            }
                        }

                        score = result.getScores().get(playerMax);


                        if (isManuleEntry) {
                            for (int i1 = 0; i1 < participantList.size(); i1++) {
                                if (participantList.get(i1).getId().equals(sManualUserId)) {
                                    sUserHandicap = participantList.get(i1).getHandicap();
                                    break;
                                }

                            }
                        }


                        statusScore = getStrokeplayStatusStory(base, holeNum, playerMax, option,isManuleEntry,participantList);


                        if (isManuleEntry) {
                            String handicap = "0";

                            for (int i1 = 0; i1 < participantList.size(); i1++) {
                                // Only the manual user's own handicap is applied. Any other
                                // representative is scored with handicap 0.
                                if (participantList.get(i1).getId().equals(playerMax) && playerMax.equals(sManualUserId)) {
                                    handicap = String.valueOf(participantList.get(i1).getHandicap());
                                    break;
                                }

                            }

                            // pickUp holds the strokeplay-type net of the representative, not a
                            // pickup flag. scoreuserId holds the stableford points.
                            scoreuserId = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(Double.parseDouble(handicap)), ScorecardType.STABLEFORD.getValue());
                            pickUp = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(Double.parseDouble(handicap)), ScorecardType.STROKEPLAY.getValue());
                        } else {

                            scoreuserId = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + playerMax)), ScorecardType.STABLEFORD.getValue());
                            pickUp = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + playerMax)), ScorecardType.STROKEPLAY.getValue());
                        }

                        // These lists are parallel: index 0 is the left team and index 1 the right
                        // team. The up/as decision below reads get(0) and get(1).
                        mTeamscoreStroke.add(statusScore);
                        mTeamscore.add(score);
                        mTeamSumPoints.add(scoreuserId);
                        mTeamSumStatus.add(pickUp);

                        mTeamspickUp.add(addPickUp);
                        // An entry is added only when a profile matches, so this list can hold
                        // fewer than two items.
                        for (Profile profile : mProfileList) {
                            if (profile.getId().equals(playerMax)) {
                                bestPlayerMatchPlay.add(profile);
                                break;
                            }
                        }

                    }

                }
                scorecardTableItem.setmTeamscoreStroke(mTeamscoreStroke);
                scorecardTableItem.setmTeamscore(mTeamscore);
                scorecardTableItem.setmTeamSumStatus(mTeamSumStatus);
                scorecardTableItem.setmTeamSumPoints(mTeamSumPoints);
                scorecardTableItem.setmTeamspickUp(mTeamspickUp);
                scorecardTableItem.setBestPlayerMatchPlay(bestPlayerMatchPlay);
            } else {
                // No scores: only the profile list is stored. The team lists stay unset, which the
                // up/as checks below test for.
                scorecardTableItem.setmProfileList(mProfileList);
            }

            ArrayList<Integer> greaterStatus = new ArrayList<>();

            int onlyNumberOfStatusIndex = 0;

            if (mProfileList != null && base != null) {
                for (int i = 0; i < mProfileList.size(); i++) {
                    String profileIndex = mProfileList.get(i).getId();
                    int winStat = Integer.valueOf(0);
                    int winStatGreaterTeam = Integer.valueOf(0);
                    if (isManuleEntry) {

                        // Reset for every profile. In manual entry, only the manual user gets a
                        // real handicap; everyone else gets 0, never null, so they always take the
                        // score branch.
                        sUserHandicap = Float.valueOf("0");
                        for (int i1 = 0; i1 < participantList.size(); i1++) {
                            if (participantList.get(i1).getId().equals(profileIndex) && profileIndex.equals(sManualUserId)) {
                                sUserHandicap = Float.valueOf(String.valueOf(participantList.get(i1).getHandicap()));
                                break;
                            }

                        }
                    } else {
                        // A null here, meaning no handicap entry, sends this profile to the
                        // fallback branch below, which works from userId rather than profileIndex.
                        sUserHandicap = ((Scorecard) base).getHandicaps().get("" + profileIndex);
                    }

                    boolean isPickup = false;
                    if (result.getPickups().containsKey(profileIndex)) {
                        isPickup = result.getPickups().get(profileIndex);
                    } else {
                        isPickup = result.getPickUp();

                    }


                    // sIsStrokeplay is static and is set here, per profile. The setsIsStrokeplay
                    // call near the top of the method runs before this, so the item gets the value
                    // left over from the previous call, not this scorecard's type.
                    sIsStrokeplay = (base.getType() == ScorecardType.STROKEPLAY.getValue() ? true : false);

                    if (sUserHandicap != null) {
                        Integer score = result.getScores().get(profileIndex);

                        if (score != null) {
                            ScorecardType scorecard_type = ScorecardType.STABLEFORD;
                            if (sIsStrokeplay) {
                                scorecard_type = ScorecardType.STROKEPLAY;
                            }

                            // Three nets for the same gross score: winStat follows the scorecard
                            // type, the next is always strokeplay, and the third is always
                            // stableford.
                            winStat = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), scorecard_type.getValue());

                            winStatGreaterTeam = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());



                            int winStatGreaterTeam_stableford = ScorecardUtil.getNetto(option.getStroke(), option.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());


                            // In strokeplay, the team status replaces the per-hole net. The
                            // sumStatus set here is overwritten unconditionally near the end of
                            // the method.
                            if (sIsStrokeplay) {
                                winStat = getStrokeplayTeamStatusStory(base, holeNum, profileIndex, option, mSinglesRoundSummaryFragment);
                                scorecardTableItem.setSumStatus(winStat);
                            }
                            // A pickup contributes 0 to the ranking list, and zeroes every stored
                            // score in its entry.
                            if (isPickup) {
                                greaterStatus.add(0);
                            } else {
                                greaterStatus.add(winStat);

                            }

                            try {
                                BestOffPlayers bestOffPlayers = new BestOffPlayers();

                                bestOffPlayers.setBest(false);
                                bestOffPlayers.setUserId(profileIndex);
                                bestOffPlayers.setHandicap(sUserHandicap);

                                if (isPickup) {
                                    bestOffPlayers.setPickup(true);
                                    bestOffPlayers.setStatus(0);
                                    bestOffPlayers.setStroke(0);
                                    bestOffPlayers.setStrokeplayScore(0);
                                    bestOffPlayers.setStableScore(0);
                                } else {
                                    bestOffPlayers.setPickup(false);
                                    bestOffPlayers.setStatus(winStat);
                                    bestOffPlayers.setStrokeplayScore(winStatGreaterTeam);
                                    bestOffPlayers.setStableScore(winStatGreaterTeam_stableford);
                                    bestOffPlayers.setStroke(score);

                                }
                                finalItemMap.put(profileIndex, bestOffPlayers);
                            } catch (Exception e) {

                            }

                        } else {
                            greaterStatus.add(0);
                        }
                    } else {

                        int buttonClickStatus = getCurrentUserStrokeplayStatusStory(base, holeNum, userId, isManuleEntry);
                        winStat = buttonClickStatus;
                        if (sIsStrokeplay) {
                            scorecardTableItem.setSumStatus(winStat);
                            winStat = getCurrentUserStrokeplayStatusStory(base, holeNum, userId, isManuleEntry);
                            winStatGreaterTeam = winStat;
                        } else {
                            // In stableford, the hole-level netto stands in for this player's
                            // value. Every score field below then gets that same value.
                            winStatGreaterTeam = result.getNetto();
                        }

                        if (isPickup) {
                            greaterStatus.add(0);
                        } else {
                            greaterStatus.add(winStatGreaterTeam);

                        }

                        try {
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            bestOffPlayers.setBest(false);
                            bestOffPlayers.setUserId(profileIndex);
                            bestOffPlayers.setHandicap(sUserHandicap);
                            if (isPickup) {
                                bestOffPlayers.setPickup(true);
                                bestOffPlayers.setStatus(0);
                                bestOffPlayers.setStroke(0);
                                bestOffPlayers.setStrokeplayScore(0);
                                bestOffPlayers.setStableScore(0);

                            } else {
                                bestOffPlayers.setPickup(false);
                                bestOffPlayers.setStatus(winStatGreaterTeam);
                                bestOffPlayers.setStroke(winStatGreaterTeam);
                                bestOffPlayers.setStrokeplayScore(winStatGreaterTeam);
                                bestOffPlayers.setStableScore(winStatGreaterTeam);
                            }
                            finalItemMap.put(profileIndex, bestOffPlayers);
                        } catch (Exception e) {

                        }

                    }
                }

            }

            Integer sumPointResultBestPlayers = Integer.valueOf(0);
            Integer netbestPlayers = Integer.valueOf(0);
            Integer sumGreaterStatusBestPlayers = Integer.valueOf(0);
            Integer sumgreaterBestPlayers = Integer.valueOf(0);
            Tournament tournament1 = null;
            // Best-of count defaults to 2. A tournament reached through the singles fragment
            // overrides it. Any exception while reading it keeps the default.
            Integer bestNoOfPlayersScore = 2;

            try {
                if (base != null) {
                    if (mSinglesRoundSummaryFragment != null) {
                        tournament1 = mSinglesRoundSummaryFragment.mTournament;
                    }
                }
                if (tournament1 != null) {
                    bestNoOfPlayersScore = tournament1.getScoreTeamPlay();
                }


            } catch (Exception e) {
            }


            // Sorted high to low before being passed to twoNumbers. A null result is treated as an
            // empty list.
            if (greaterStatus.size() > 0) {
                Collections.sort(greaterStatus);
                Collections.reverse(greaterStatus);
            }

            ArrayList<Integer> arr = twoNumbers(greaterStatus, -1, bestNoOfPlayersScore);
            if (arr == null) {
                arr = new ArrayList<>();
            }


            // An empty arr also counts as all zero, and the sum then stays 0.
            for (int index = 0; index < arr.size(); index++) {
                if (arr.get(index) == 0) {
                    onlyNumberOfStatusIndex += 1;
                }

            }
            boolean allZeroAndPickUpMatch = (onlyNumberOfStatusIndex == arr.size() ? true : false);


            if (!allZeroAndPickUpMatch) {

                for (int index = 0; index < arr.size(); index++) {
                    sumGreaterStatusBestPlayers += arr.get(index);
                }

            }

            try {
                finalItemMap = sortByValue(finalItemMap,sIsStrokeplay);

                ArrayList<Integer> list = new ArrayList<>();
                if (finalItemMap != null && finalItemMap.size() > 0) {

                    for (String key : finalItemMap.keySet()) {

                        BestOffPlayers bestOffPlayers = finalItemMap.get(key);
                        // Strokes of 0, which pickups store, are left out. The list is sorted
                        // ascending, so the lowest strokes are summed. Example: strokes 6, 4, 5
                        // with best-of 2 give 4 + 5 = 9.
                        if (bestOffPlayers.getStroke() > 0) {
                            list.add(bestOffPlayers.getStroke());
                        }
                    }
                    Collections.sort(list);

                    Integer strokeSum = Integer.valueOf(0);
                    for (int i = 0; i < bestNoOfPlayersScore; i++) {
                        if (list.size() > i) {
                            strokeSum += list.get(i);
                        }

                    }
                    // Appended on every call and not cleared here, so the static lists grow by one
                    // entry per hole across calls.
                    strokArrrayList.add(strokeSum);
                    ArrayList<Integer> strokeplayList = new ArrayList<>();
                    ArrayList<Integer> stablefordList = new ArrayList<>();
                    for (String key : finalItemMap.keySet()) {

                        BestOffPlayers bestOffPlayers = finalItemMap.get(key);
                        // Pickups are excluded from the strokeplay list, but they enter the
                        // stableford list with 0.
                        if(bestOffPlayers.isPickup() == false ) {
                            strokeplayList.add(bestOffPlayers.getStrokeplayScore());
                        }
                            stablefordList.add(bestOffPlayers.getStableScore());

                    }

                    // Strokeplay is ranked lowest first, stableford highest first. Example:
                    // stableford 3, 0, 2 with best-of 2 adds 3 and 2.
                    Collections.sort(strokeplayList);
                    Collections.sort(stablefordList, Collections.reverseOrder());


                    for (int i = 0; i < bestNoOfPlayersScore; i++) {


                            if (stablefordList.size() > i) {
                                stableArrrayListBof.add(stablefordList.get(i));
                            }
                        if (strokeplayList.size() > i) {
                            statusArrrayListBof.add(strokeplayList.get(i));
                        }


                    }

                    // Marks entries as best in the map's key order. The inner loop can set each
                    // entry at most once, because the flag is already true after the first pass.
                    int zero = 0;
                    for (String key : finalItemMap.keySet()) {

                        BestOffPlayers bestOffPlayers = finalItemMap.get(key);
                        for(int index = 0; index < bestNoOfPlayersScore; index++)
                        {
                            if (bestOffPlayers.isBest() == false) {
                                bestOffPlayers.getStatus();

                                bestOffPlayers.setBest(true);
                                finalItemMap.put(key, bestOffPlayers);
                                zero += 1;
                            }
                        }

                        // The check runs after marking, so at least one entry is marked even when
                        // arr is empty.
                        if (arr.size() == zero) {
                            break;
                        }
                    }

                }


            } catch (Exception e) {
            }


            // Stays all square unless a rule below decides a side. Index 0 is the left team.
            int matchPDraw = MatchPlayUpAsEnum.TEAM_AS.getValue();

            // Only without a stable-team fragment are the standing and up/as values computed. This
            // also replaces the best-players status sum.
            if (stableTeamRoundSummaryFragment == null) {
                sumGreaterStatusBestPlayers = getMatchplayStandingStory(base, holeNum, userId, option, scorecardTableItem, isManuleEntry, participantList);
                // Match strokeplay: the lower strokeplay net wins. Example: 4 against 5 gives
                // LEFT_TEAM_UP. A one-sided pickup puts the other team up. When both teams pick
                // up, the result stays all square.
                if (base != null && base.getisMatchStrokePlay() != null && base.getisMatchStrokePlay()) {
                    if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                        // Safe to index 0 and 1: the pickup list is filled in the same two passes
                        // as the points list.
                        if (scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            matchPDraw = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            matchPDraw = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) < scorecardTableItem.getmTeamSumStatus().get(1)) {
                            if (!scorecardTableItem.getmTeamspickUp().get(0)) {
                                matchPDraw = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0).equals(scorecardTableItem.getmTeamSumStatus().get(1))) {


                            matchPDraw = scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == false
                                    ? MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() :
                                    !scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == true
                                            ? MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() : MatchPlayUpAsEnum.TEAM_AS.getValue();


                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) > scorecardTableItem.getmTeamSumStatus().get(1)) {
                            if (!scorecardTableItem.getmTeamspickUp().get(1)) {
                                matchPDraw = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            }
                        }

                    }
                } else {
                    // Stableford: the higher points win. Example: 3 against 2 gives LEFT_TEAM_UP.
                    // Pickup handling is the same as in the strokeplay branch.
                    if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                        if (scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            matchPDraw = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            matchPDraw = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumPoints().get(0) > scorecardTableItem.getmTeamSumPoints().get(1)) {
                            if (!scorecardTableItem.getmTeamspickUp().get(0)) {
                                matchPDraw = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumPoints().get(0).equals(scorecardTableItem.getmTeamSumPoints().get(1))) {


                            matchPDraw = scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == false
                                    ? MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue() :
                                    !scorecardTableItem.getmTeamspickUp().get(0) && scorecardTableItem.getmTeamspickUp().get(1) == true
                                            ? MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue() : MatchPlayUpAsEnum.TEAM_AS.getValue();


                        } else if (scorecardTableItem.getmTeamSumPoints().get(0) < scorecardTableItem.getmTeamSumPoints().get(1)) {
                            if (!scorecardTableItem.getmTeamspickUp().get(1)) {
                                matchPDraw = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            }
                        }

                    }
                }
            }


            scorecardTableItem.setSumStatus(sumGreaterStatusBestPlayers);
            // statusUpOrAsOnEqual is a static copied as-is; this method never assigns it.
            scorecardTableItem.setStatusUpOrAs(statusUpOrAsOnEqual);


            scorecardTableItem.setStatusUpOrAsPoint(matchPDraw);


            scorecardTableItem.setSumStroke(sumPointResultBestPlayers);
            scorecardTableItem.setSumStableBof(netbestPlayers);
            scorecardTableItem.setSumStatusBof(sumgreaterBestPlayers);
            scorecardTableItem.setmBestOffPlayersMap(finalItemMap);
            scorecardTableItem.setPutts(result.getPutts());
            scorecardTableItem.setFairways(result.getFairway());
            scorecardTableItem.setGir(result.getGir());
            scorecardTableItem.setIsSandSave(result.getGreenSideBunkier());
            scorecardTableItem.setIsUpDown(result.getUpAndDown());
            scorecardTableItem.setPickUp(result.getPickUp());


        } else {
            // Without a hole result, only the profile list is set; no scores, stats or statuses.
            scorecardTableItem.setmProfileList(mProfileList);
        }

        return scorecardTableItem;
    }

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
        final ArrayList<MatchPlayTeam> mMatchPlayTeam = isMain ? mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam() : mResult.getMatchPlayTeam();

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
                                scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(((Scorecard) mResult).getHandicaps().get(key).floatValue()), ScorecardType.STABLEFORD.getValue(), mResult);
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
                            scorecardResult.getScores().get(key), HandicapUtils.getRoundOfHandi(((Scorecard) mResult).getHandicaps().get(key).floatValue()), ScorecardType.STABLEFORD.getValue(), mResult);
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
                    return netto;
                }
            }
            // Reached only when the first loop finds no scored hole.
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
                    return netto;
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
                    return netto;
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

    /**
     * Front nine for a team scorecard. When the tournament hides the last three scores and the
     * signed-in user is not one of the team, the holes from getLastThreeHole get a null result, so
     * their scores are left out of the row.
     */
    public static List<ScorecardTableItem> getPortraitFirstStableTeamItems(ScorecardActivity scorecardActivity, ArrayList<Profile> profileArrayList, String userId) {
        mScorecardActivityNew = scorecardActivity;
        sManualUserId = userId;
        mScorecardActivityNew.setProgressbarVisibility(true);
        ArrayList<Integer> hole_last_three = new ArrayList<>();
        // Null when no one is signed in. No profile id then matches, so the viewer counts as a
        // non-member.
        String currentUserId = FirebaseAuth.getInstance().getUid();
        boolean hide_last_three_scores = false;
        // With no tournament, hiding never applies.
        if (mScorecardActivityNew.mTournament != null) {
            hide_last_three_scores = mScorecardActivityNew.mTournament.getIsLast3ScoreHide();
        }
        boolean isMember = false;
        for (Profile profile : profileArrayList) {
            if (profile.getId().equals(currentUserId)) {
                isMember = true;
                break;
            }
        }

        // Uses the first profile's id, so the list must not be empty when hiding is on.
        if (!isMember && hide_last_three_scores) {
            hole_last_three = getLastThreeHole(profileArrayList.get(0).getId());
        }


        List<ScorecardTableItem> items = new ArrayList<>();


        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setmProfileList(profileArrayList);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        // get items of first nine holes
        for (int i = 1; i < 10; i++) {
            // Hole i is shown 1-based; getHole and the result key use i - 1.
            boolean sameAs = false;
            for (int j = 0; j < hole_last_three.size(); j++) {
                if (i == hole_last_three.get(j)) {
                    sameAs = true;
                    break;
                }
            }
            if (sameAs && !isMember && hide_last_three_scores) {
                items.add(getTeamTableItem(i, scorecardActivity.getHole(i - 1),
                        null, userId, mScorecardActivityNew, profileArrayList, scorecardActivity));
            } else {
                items.add(getTeamTableItem(i, scorecardActivity.getHole(i - 1),
                        sScorecardResultsMap.get(Integer.toString(i - 1)), userId, mScorecardActivityNew, profileArrayList, scorecardActivity));
            }


        }

        // get OUT sum item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        // The sum gets the rows including the title row, plus the same hiding inputs used to build
        // them.
        scoreOfTheNineTableItem = getTeamSum(scoreOfTheNineTableItem, items, isMember, hide_last_three_scores, hole_last_three);
        items.add(scoreOfTheNineTableItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);
        return items;
    }

    /**
     * Back nine, holes 10 to 18 (keys "9" to "17"), with the same hiding rule as the front nine.
     * sManualUserId is not set here, so it keeps its last value.
     */
    public static List<ScorecardTableItem> getPortraitSecondStableTeamItems(ScorecardActivity scorecardActivity, ArrayList<Profile> profileArrayList, String userId) {
        mScorecardActivityNew = scorecardActivity;
        mScorecardActivityNew.setProgressbarVisibility(true);
        ArrayList<Integer> hole_last_three = new ArrayList<>();
        String currentUserId = FirebaseAuth.getInstance().getUid();
        boolean hide_last_three_scores = false;
        if (mScorecardActivityNew.mTournament != null) {
            hide_last_three_scores = mScorecardActivityNew.mTournament.getIsLast3ScoreHide();

        }
        boolean isMember = false;
        for (Profile profile : profileArrayList
        ) {
            if (profile.getId().equals(currentUserId)) {
                isMember = true;
                break;
            }
        }

        if (!isMember && hide_last_three_scores) {
            hole_last_three = getLastThreeHole(profileArrayList.get(0).getId());
        }


        List<ScorecardTableItem> items = new ArrayList<>();

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setmProfileList(profileArrayList);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        for (int i = 10; i < 19; i++) {
            boolean sameAs = false;
            for (int j = 0; j < hole_last_three.size(); j++) {
                if (i == hole_last_three.get(j)) {
                    sameAs = true;
                    break;
                }
            }

            if (sameAs && !isMember && hide_last_three_scores) {
                items.add(getTeamTableItem(i, scorecardActivity.getHole(i - 1),
                        null, userId, mScorecardActivityNew, profileArrayList, scorecardActivity));
            } else {

                items.add(getTeamTableItem(i, scorecardActivity.getHole(i - 1),
                        sScorecardResultsMap.get(Integer.toString(i - 1)), userId, mScorecardActivityNew, profileArrayList, scorecardActivity));
            }

        }

        //get IN item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        scoreOfTheNineTableItem = getTeamSum(scoreOfTheNineTableItem, items, isMember, hide_last_three_scores, hole_last_three);
        items.add(scoreOfTheNineTableItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);
        return items;
    }

    /**
     * Story variant of the back nine. Holes come from holeMap instead of an activity. Hiding is
     * always off: no hole list is fetched and false is passed to the sum. No progress bar is
     * touched.
     */
    public static List<ScorecardTableItem> getPortraitSecondStableTeamItemsStory(ArrayList<Profile> profileArrayList, String manualUserId, NavigableMap<String, Hole> holeMap, ScorecardBase scorecardBase, List<Participant> participantsList, StoryStableTeamRoundSummaryFragment fragment) {
        ArrayList<Integer> hole_last_three = new ArrayList<>();
        String currentUserId = FirebaseAuth.getInstance().getUid();
        boolean isMember = false;
        for (Profile profile : profileArrayList) {
            if (profile.getId().equals(currentUserId)) {
                isMember = true;
                break;
            }
        }
        sManualUserId = manualUserId;
        stableTeamRoundSummaryFragment = fragment;

        // A ProfileUser handicap is cast to float. Each matching profile overwrites the value, so
        // the last match wins.
        for (Profile profile : profileArrayList) {
            if (profile.getId().equals(manualUserId)) {
                if (profile instanceof ProfileUser) {
                    sUserHandicap = (float) ((ProfileUser) profile).getHandicap();
                }
                if (profile instanceof ProfileManual) {
                    sUserHandicap = ((ProfileManual) profile).getHandicap();
                }
            }
        }

        List<ScorecardTableItem> items = new ArrayList<>();

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setmProfileList(profileArrayList);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        for (int i = 10; i < 19; i++) {
            items.add(getTeamTableItemStory(i, holeMap.get(Integer.toString(i - 1)),
                    sScorecardResultsMap.get(Integer.toString(i - 1)), manualUserId, profileArrayList, scorecardBase, participantsList));
        }

        //get IN item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        scoreOfTheNineTableItem = getTeamSum(scoreOfTheNineTableItem, items, isMember, false, hole_last_three);
        items.add(scoreOfTheNineTableItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        return items;
    }

    /**
     * Story variant of the front nine, with the same rules as the back-nine story builder.
     */
    public static List<ScorecardTableItem> getPortraitFirstStableTeamItemsStory(ArrayList<Profile> profileArrayList, String manualUserId, NavigableMap<String, Hole> holeMap, ScorecardBase scorecardBase, List<Participant> participantsList, StoryStableTeamRoundSummaryFragment fragment) {
        sManualUserId = manualUserId;
        ArrayList<Integer> hole_last_three = new ArrayList<>();
        String currentUserId = FirebaseAuth.getInstance().getUid();
        stableTeamRoundSummaryFragment = fragment;
        for (Profile profile : profileArrayList) {
            if (profile.getId().equals(manualUserId)) {
                if (profile instanceof ProfileUser) {
                    sUserHandicap = (float) ((ProfileUser) profile).getHandicap();
                }

                if (profile instanceof ProfileManual) {
                    sUserHandicap = ((ProfileManual) profile).getHandicap();
                }
            }
        }
        boolean isMember = false;
        for (Profile profile : profileArrayList) {
            if (profile.getId().equals(currentUserId)) {
                isMember = true;
                break;
            }
        }


        List<ScorecardTableItem> items = new ArrayList<>();

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setmProfileList(profileArrayList);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        // get items of first nine holes
        for (int i = 1; i < 10; i++) {
            // hole_last_three is always empty here, so sameAs stays false and every hole gets its
            // result.
            boolean sameAs = false;
            for (int j = 0; j < hole_last_three.size(); j++) {
                if (i == hole_last_three.get(j)) {
                    sameAs = true;
                    break;
                }
            }

            items.add(getTeamTableItemStory(i, holeMap.get(Integer.toString(i - 1)),
                    sScorecardResultsMap.get(Integer.toString(i - 1)), manualUserId, profileArrayList, scorecardBase, participantsList));
        }

        // get OUT sum item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        scoreOfTheNineTableItem = getTeamSum(scoreOfTheNineTableItem, items, isMember, false, hole_last_three);
        items.add(scoreOfTheNineTableItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        return items;
    }

    /**
     * Matchplay front nine. It sets sIsStrokeplay to false, which later team builds also see. Rows
     * use sManualUserId from the last team or story call.
     */
    public static List<ScorecardTableItem> getPortraitStableFirstMatchplayItems(ScorecardActivity scorecardActivity, ArrayList<Profile> profileArrayList) {
        mScorecardActivityNew = scorecardActivity;
        mScorecardActivityNew.setProgressbarVisibility(true);
        sIsStrokeplay = false;
        List<ScorecardTableItem> items = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        // get items of first nine holes
        for (int i = 1; i < 10; i++) {
            items.add(getMatchplayTableItem(i, scorecardActivity.getHole(i - 1),
                    sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, mScorecardActivityNew, profileArrayList));
        }

        // get OUT sum item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        // true and false mean member and no hiding, so no hole is held back; the hole list is
        // null.
        scoreOfTheNineTableItem = getMatchPlaySum(scoreOfTheNineTableItem, items, true, false, null);
        items.add(scoreOfTheNineTableItem);
        mScorecardActivityNew.setProgressbarVisibility(false);
        return items;
    }

    /**
     * Matchplay back nine, with the same rules as the front nine, but it also resets the shared
     * lists before and after.
     */
    public static List<ScorecardTableItem> getPortraitSecondStableMatchItems(ScorecardActivity scorecardActivity, ArrayList<Profile> profileArrayList) {
        mScorecardActivityNew = scorecardActivity;
        mScorecardActivityNew.setProgressbarVisibility(true);
        sIsStrokeplay = false;
        ArrayList<Integer> hole_last_three = new ArrayList<>();
        String currentUserId = FirebaseAuth.getInstance().getUid();


        List<ScorecardTableItem> items = new ArrayList<>();
        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem titleTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleTableItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleTableItem);
        for (int i = 10; i < 19; i++) {
            items.add(getMatchplayTableItem(i, scorecardActivity.getHole(i - 1),
                    sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, mScorecardActivityNew, profileArrayList));

        }
        //get IN item
        ScorecardTableItem scoreOfTheNineTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scoreOfTheNineTableItem.setmProfileList(profileArrayList);
        scoreOfTheNineTableItem.setsIsStrokeplay(sIsStrokeplay);
        scoreOfTheNineTableItem = getMatchPlaySum(scoreOfTheNineTableItem, items, true, false, null);
        items.add(scoreOfTheNineTableItem);

        teamStatusPerHole = new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        mScorecardActivityNew.setProgressbarVisibility(false);
        return items;
    }


    /**
     * Builds one VALUES row for a hole of a team story: per-player scores, points and pickups, the
     * best-of sums, and team totals. Each call adds to the static lists, so the totals depend on
     * the calls made before it.
     */
    private static ScorecardTableItem getTeamTableItemStory(int holeNumber, Hole hole, ScorecardResult scorecardResult, String playerId,
                                                            ArrayList<Profile> myPlayersScore, ScorecardBase currentScorecard,
                                                            List<Participant> myPlayers
    ) {

        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(holeNumber);
        // Holds one entry per player id; it is filled in the loop below and reordered by
        // sortByValue.
        Map<String, BestOffPlayers> bestOffPlayersPost = new HashMap<>();
        if (hole != null) {
            tableItem.setTees(hole.getYards());
            tableItem.setPar(hole.getPar());
            tableItem.setStrokeIndex(hole.getStroke());
            tableItem.setmProfileList(myPlayersScore);
        }
        if (scorecardResult != null) {
            if (scorecardResult.getScores() != null) {
                tableItem.setScore(scorecardResult.getScores().get(playerId));
                ArrayList<Integer> teamScores = new ArrayList<>();
                ArrayList<Integer> teamSumStatus = new ArrayList<>();
                ArrayList<Integer> teamSumPoints = new ArrayList<>();
                ArrayList<Integer> teamSumStroke = new ArrayList<>();
                ArrayList<Boolean> teamsPickUp = new ArrayList<>();

                if (myPlayersScore != null) {
                    for (int i = 0; i < myPlayersScore.size(); i++) {
                        String id = myPlayersScore.get(i).getId();
                        boolean isPlayerPickUp = false;
                        // A player's own entry in getPickups overrides the hole-wide pickup flag.
                        if (scorecardResult.getPickups().containsKey(id)) {
                            isPlayerPickUp = scorecardResult.getPickups().get(id);
                        } else {
                            isPlayerPickUp = scorecardResult.getPickUp();

                        }
                        Integer teamStrokeSum = 0;
                        Integer teamStrokeStatus = 0;
                        Integer teamSum = 0;
                        Integer strokeplayStatus = 0;

                        // Picked-up players add 0 to all four lists, so each list stays
                        // index-aligned with myPlayersScore.
                        if (!isPlayerPickUp) {
                            teamStrokeSum = scorecardResult.getScores().get(id);
                            teamStrokeStatus = getStrokeplayStableTeamStatusStory(currentScorecard, holeNumber, sManualUserId, hole);
                            teamSum = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), teamStrokeSum, sUserHandicap, ScorecardType.STABLEFORD.getValue());
                            strokeplayStatus = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), teamStrokeSum, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                        teamSumStatus.add(teamStrokeStatus);
                        teamScores.add(teamStrokeSum);
                        teamSumPoints.add(teamSum);
                        teamSumStroke.add(strokeplayStatus);
                        teamsPickUp.add(isPlayerPickUp);
                    }
                }
                tableItem.setmTeamscoreStroke(teamSumStatus);
                tableItem.setmTeamscore(teamScores);
                tableItem.setmTeamSumStatus(teamSumStroke);
                tableItem.setmTeamSumPoints(teamSumPoints);
                tableItem.setmTeamspickUp(teamsPickUp);

            } else {
                tableItem.setmProfileList(myPlayersScore);
            }
            ArrayList<Integer> array = new ArrayList<>();
            if (myPlayersScore != null) {
                for (int i = 0; i < myPlayersScore.size(); i++) {

                    String id = myPlayersScore.get(i).getId();
                    int stableNetto = 0;
                    Integer status = 0;
                    Integer strokeplayScor = 0;
                    Integer stroke = 0;
                    // The handicap is looked up only while the static is null. Once a lookup
                    // returns a value, it is reused for every later player and every later hole.
                    if (sUserHandicap == null) {
                        sUserHandicap = stableTeamRoundSummaryFragment.getParticipantHandicapOriginal(id);
                    }
                    boolean isPlayerPickUp = false;
                    if (scorecardResult.getPickups().containsKey(id)) {
                        isPlayerPickUp = scorecardResult.getPickups().get(id);
                    } else {
                        isPlayerPickUp = scorecardResult.getPickUp();

                    }

                    // sIsStrokeplay is cleared here. The type below is therefore STABLEFORD, and
                    // the flag stays false for sortByValue and for rows built later.
                    sIsStrokeplay = false;
                    if (sUserHandicap != null) {
                        stroke = scorecardResult.getScores().get(id);
                        if (stroke != null) {
                            ScorecardType type = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                            status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), type.getValue());
                            strokeplayScor = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());
                            stableNetto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());
                            if (sIsStrokeplay) {
                                status = getStrokeplayStableTeamStatusStory(currentScorecard, holeNumber, id, hole);
                                tableItem.setSumStatus(status);
                            }
                            // A pickup counts as 0 in array, whatever its score.
                            if (isPlayerPickUp) {
                                array.add(0);
                            } else {
                                array.add(status);
                            }
                            try {
                                BestOffPlayers bestOffPlayers = new BestOffPlayers();
                                bestOffPlayers.setBest(false);
                                bestOffPlayers.setUserId(id);
                                bestOffPlayers.setHandicap(sUserHandicap);
                                if (isPlayerPickUp) {
                                    bestOffPlayers.setPickup(true);
                                    bestOffPlayers.setStatus(0);
                                    bestOffPlayers.setStroke(0);
                                    bestOffPlayers.setStrokeplayScore(0);
                                    bestOffPlayers.setStableScore(0);
                                } else {
                                    bestOffPlayers.setPickup(false);
                                    bestOffPlayers.setStatus(status);
                                    bestOffPlayers.setStrokeplayScore(strokeplayScor);
                                    bestOffPlayers.setStableScore(stableNetto);
                                    bestOffPlayers.setStroke(stroke);
                                }
                                bestOffPlayersPost.put(id, bestOffPlayers);
                            } catch (Exception ex) {

                            }
                        } else {
                            array.add(0);
                        }
                    } else {
                        stroke = getCurrentUserStrokeplayStatusStory(currentScorecard, holeNumber, playerId, false);
                        // sIsStrokeplay is false at this point, so status is the netto stored on
                        // the result. That one value then fills status, stroke and both scores of
                        // the entry.
                        if (sIsStrokeplay) {
                            tableItem.setSumStatus(stroke);
                            status = getCurrentUserStrokeplayStatusStory(currentScorecard, holeNumber, playerId, false);
                        } else {
                            status = scorecardResult.getNetto();
                        }
                        if (isPlayerPickUp) {
                            array.add(0);
                        } else {
                            array.add(status);
                        }
                        try {
                            BestOffPlayers bestOffPlayers = new BestOffPlayers();
                            bestOffPlayers.setBest(false);
                            bestOffPlayers.setUserId(id);
                            bestOffPlayers.setHandicap(sUserHandicap);
                            if (isPlayerPickUp) {
                                bestOffPlayers.setPickup(true);
                                bestOffPlayers.setStatus(0);
                                bestOffPlayers.setStroke(0);
                                bestOffPlayers.setStrokeplayScore(0);
                                bestOffPlayers.setStableScore(0);
                            } else {
                                bestOffPlayers.setPickup(false);
                                bestOffPlayers.setStatus(status);
                                bestOffPlayers.setStroke(status);
                                bestOffPlayers.setStrokeplayScore(status);
                                bestOffPlayers.setStableScore(status);
                            }
                            bestOffPlayersPost.put(id, bestOffPlayers);
                        } catch (Exception ex) {

                        }
                    }
                }

            }

            Integer sumHviMaler = 0;
            // better-ball stableford counts one score per hole, every other format two
            Integer twoBestAdded = 2;
            try {
                if (currentScorecard.getType() == ScorecardType.STABLEFORD.getValue() && currentScorecard.getFormatType() != null
                        && currentScorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue()) {
                    twoBestAdded = 1;
                }
            } catch (Exception ex) {

            }

            // Sorted high to low so the largest stableford points come first before twoNumbers is
            // applied.
            if (array.size() > 0) {
                Collections.sort(array);
                Collections.reverse(array);
            }
            array = twoNumbers(array, -1, twoBestAdded);
            // A null result from twoNumbers is treated as no scores, so the hole sum stays 0.
            if (array == null) {
                array = new ArrayList<>();
            }

            Integer stableHoleSum = 0;
            Integer strokeplayHoleSum = 0;
            Integer stableBofSum = 0;
            Integer statusBofSum = 0;
            int count = 0;

            for (int j = 0; j < array.size(); j++) {
                if (array.get(j) == 0) {
                    count = count + 1;
                }
            }
            // if all team pick up
            boolean teamPickedUp = count == array.size();
            // An empty array also counts as picked up; in both cases stableHoleSum stays 0.
            if (!teamPickedUp) {
                for (int k = 0; k < array.size(); k++) {
                    stableHoleSum = stableHoleSum + array.get(k);
                }
            }
            try {

                bestOffPlayersPost = sortByValue(bestOffPlayersPost, sIsStrokeplay);

                if (bestOffPlayersPost != null && bestOffPlayersPost.size() > 0) {
                    ArrayList<Integer> strokeholeSum = new ArrayList<>();
                    Set<String> keys = bestOffPlayersPost.keySet();
                    for (String key : keys) {
                        BestOffPlayers pl = bestOffPlayersPost.get(key);
                        // Only positive strokes count, so pickups, stored with stroke 0, drop out.
                        // The ascending sort puts the lowest strokes first. With strokes 5, 4 and
                        // 6 and two counted, strokeSum is 4 + 5 = 9.
                        if (pl.getStroke() > 0) {
                            strokeholeSum.add(pl.getStroke());
                        }
                    }
                    Collections.sort(strokeholeSum);
                    Integer strokeSum = 0;
                    for (int h = 0; h < twoBestAdded; h++) {
                        if (strokeholeSum.size() > h) {
                            strokeSum = strokeSum + strokeholeSum.get(h);

                        }
                    }
                    // One entry is added per hole; it is summed over all stored holes further
                    // down.
                    strokArrrayList.add(strokeSum);

                    ArrayList<Integer> statusHoleSum = new ArrayList<>();
                    ArrayList<Integer> stbleSum = new ArrayList<>();
                    Set<String> keys1 = bestOffPlayersPost.keySet();
                    for (String key : keys1) {
                        BestOffPlayers pl = bestOffPlayersPost.get(key);
                        // Pickups are left out of the strokeplay list but kept as 0 in the
                        // stableford list. Strokeplay is sorted low to high and stableford high to
                        // low, so both take their best twoBestAdded values.
                        if (!pl.isPickup()) {
                            statusHoleSum.add(pl.getStrokeplayScore());
                        }
                        stbleSum.add(pl.getStableScore());
                    }
                    Collections.sort(statusHoleSum);
                    Collections.sort(stbleSum, Collections.reverseOrder());
                    for (int h = 0; h < twoBestAdded; h++) {
                        if (stbleSum.size() > h) {
                            stableArrrayListBof.add(stbleSum.get(h));

                        }
                        if (statusHoleSum.size() > h) {
                            statusArrrayListBof.add(statusHoleSum.get(h));
                        }
                    }

                    Set<String> keys2 = bestOffPlayersPost.keySet();
                    Integer countSum = 0;

                    for (String key : keys2) {
                        BestOffPlayers pl = bestOffPlayersPost.get(key);

                        // The inner loop flags an entry at most once, so countSum grows by one per
                        // entry. Entries are flagged in the map's order after sortByValue until
                        // countSum reaches array.size(). If array holds 2 values, the first two
                        // entries are flagged.
                        for (int h = 0; h < twoBestAdded; h++) {
                            if (!pl.isBest()) {
                                Integer status1 = pl.getStatus();
                                pl.setBest(true);
                                bestOffPlayersPost.put(key, pl);
                                countSum = countSum + 1;
                            }
                        }

                        if (array.size() == countSum) {
                            break;
                        }
                    }
                }

            } catch (Exception ex) {

            }

            // for hole summary
            for (int l=0; l<stableArrrayListBof.size();l++){
                stableBofSum = stableBofSum+stableArrrayListBof.get(l);
            }
            for (int l=0; l<statusArrrayListBof.size();l++){
                statusBofSum = statusBofSum+statusArrrayListBof.get(l);
            }
            for (int l=0; l<strokArrrayList.size();l++){
                strokeplayHoleSum = strokeplayHoleSum+strokArrrayList.get(l);
            }

            // teamStatusPerHole is static and only grows, so sumStatus is a running total of the
            // team's stableford points over every hole added so far. Holes worth 4, 3 and 5 points
            // give sums of 4, 7 and 12.
            if (teamStatusPerHole != null && teamStatusPerHole.size() == 0) {
                teamStatusPerHole.add(stableHoleSum);
                stableHoleSum = teamStatusPerHole.get(0);
            } else {
                if (teamStatusPerHole != null && teamStatusPerHole.size() > 0) {
                    teamStatusPerHole.add(stableHoleSum);
                    stableHoleSum = 0;

                    for (int l = 0; l < teamStatusPerHole.size(); l++) {
                        stableHoleSum = stableHoleSum + teamStatusPerHole.get(l);
                    }
                }
            }

            tableItem.setSumStatus(stableHoleSum);
            tableItem.setSumStroke(strokeplayHoleSum);
            tableItem.setSumStableBof(stableBofSum);
            tableItem.setSumStatusBof(statusBofSum);
            tableItem.setmBestOffPlayersMap(bestOffPlayersPost);
            tableItem.setPutts(scorecardResult.getPutts());
            tableItem.setFairways(scorecardResult.getFairway());
            tableItem.setGir(scorecardResult.getGir());
            tableItem.setIsSandSave(scorecardResult.getGreenSideBunkier());
            tableItem.setIsUpDown(scorecardResult.getUpAndDown());
            // The row's pickup flag is the hole-wide one, not any single player's entry in
            // getPickups.
            tableItem.setPickUp(scorecardResult.getPickUp());
        } else {
            tableItem.setmProfileList(myPlayersScore);
        }
        return tableItem;
    }

    /**
     * An empty id falls back to the activity's current tournament, which must be present in
     * tournamentsMap. A null holes count gives 0.
     */
    public static int getHolesCountMultiRound(ScorecardActivity mScorecardActivityNew, String sIsTourId) {
        int holeCount = 0;
        String tournamentId = sIsTourId;
        if (TextUtils.isEmpty(tournamentId)) {
            tournamentId = mScorecardActivityNew.mTournament.getId();
        }
        if (mScorecardActivityNew.tournamentsMap.get(tournamentId).getHolesCount() != null) {
            holeCount = mScorecardActivityNew.tournamentsMap.get(tournamentId).getHolesCount();
        } else {
            holeCount = 0;
        }
        Log.e("test", "getHolesCountMultiRound: " + holeCount);
        return holeCount;
    }

    /**
     * Uses the same lookup as getHolesCountMultiRound, reading holesPart; a null value gives 0.
     */
    public static int getHolesPartMultiRound(ScorecardActivity mScorecardActivityNew, String sIsTourId) {
        int holesPart = 0;
        String tournamentId = sIsTourId;
        if (TextUtils.isEmpty(tournamentId)) {
            tournamentId = mScorecardActivityNew.mTournament.getId();
        }
        if (mScorecardActivityNew.tournamentsMap.get(tournamentId).getHolesPart() != null) {
            holesPart = mScorecardActivityNew.tournamentsMap.get(tournamentId).getHolesPart();
        } else {
            holesPart = 0;
        }
        Log.e("test", "getHolesPartMultiRound: " + holesPart);
        return holesPart;
    }

    /**
     * Builds the back-nine rows: a title row, holes 10 to 18, then the IN total, so index 10 is
     * the total row. sScorecardResultsMap is read but not loaded here, so it must already be set,
     * as getPortraitFirstMultiRoundItems does.
     */
    public static List<ScorecardTableItem> getPortraitSecondItemsMultiRound(ScorecardActivity mScorecardActivity, String sId,
                                                     String userId, boolean isEnterStatus) {
        mScorecardActivityNew = mScorecardActivity;
        boolean isTournament = mScorecardActivityNew.isTournament();
        ArrayList<Integer> lastHolesArray = new ArrayList<>();
        // getPortraitFirstMultiRoundItems never sets this id. It passes whatever value was stored
        // last to getTableItem.
        sManualUserId = sId;
        boolean isCurrentUserPays = false;
        boolean showIfUserNotPlaying = false;

        if (isTournament) {
            boolean isLast3ScorePublic = mScorecardActivityNew.mTournament.getIsLast3ScoreHide();
            List<Participant> myPlayers = mScorecardActivity.getMyPlayers();
            // All players are scanned; any id equal to sId marks the viewer as playing.
            for (Participant participant : myPlayers) {
                if (participant.getId() != null && participant.getId().equals(sId)) {
                    isCurrentUserPays = true;
                }
            }

            if (!isCurrentUserPays) {
                if (isLast3ScorePublic) {
                    showIfUserNotPlaying = true;
                }
            }

        }

        // stable, strokeplay pickUp
        if (!isCurrentUserPays && showIfUserNotPlaying) {
            lastHolesArray = getLastThreeHole(sId);
        }


        List<ScorecardTableItem> items = new ArrayList<>();

        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        titleItem.setmEnterStatus(isEnterStatus);
        items.add(titleItem);
        int from = (9);
        int to = (18);
        NavigableMap<String, ScorecardResult> map = sScorecardResultsMap;
        for (int i = (from+1); i < (to+1); i++) {
            ScorecardTableFragmentMultiRound tableFragmentNewMulti = ScorecardTableFragmentMultiRound.getInstance();
            Hole hole = tableFragmentNewMulti.getHole(i - 1);
            // Holes and results are keyed from zero: hole 10 reads getHole(9) and result key "9".
            ScorecardResult result = map.get(Integer.toString(i - 1));
            ScorecardTableItem tableItem = getTableItem(i, hole, result,
                    sManualUserId, mScorecardActivityNew, isEnterStatus);
            // add last 3 holes score here
            boolean matchFound = false;

            for (int j = 0; j < lastHolesArray.size(); j++) {
                if (i == lastHolesArray.get(j)) {
                    matchFound = true;
                    break;
                }
            }

            // Holes listed by getLastThreeHole are replaced by setOtherTeamScorecard only when the
            // viewer's id is not among my players and the tournament flag is set.
            if (isTournament) {
                if (!isCurrentUserPays && matchFound && showIfUserNotPlaying) {
                    tableItem = setOtherTeamScorecard(tableItem);
                }
            }


            items.add(tableItem);
        }

        items.add(getSum(ScorecardTableItem.ScorecardItemType.IN, items, isEnterStatus));

        // get PinkUp status
        boolean isPinkUp = isStrokePickup(lastHolesArray, sId);

        // Index 10 is the IN row after the title and nine holes, so a strokeplay pickup is shown
        // on the total.
        if (isPinkUp && sIsStrokeplay) {
            items.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        }
        return items;
    }


    /**
     * Builds the front-nine rows: a title row, holes 1 to 9, then the OUT total. getTableItem
     * receives sManualUserId, not playerId.
     */
    public static List<ScorecardTableItem> getPortraitFirstMultiRoundItems(ScorecardActivity mScorecardActivity, String playerId
            , String userId, boolean isEnterStatus) {

        mScorecardActivityNew = mScorecardActivity;
        boolean isTournament = mScorecardActivityNew.isTournament();
        boolean isLast3ScorePublic = false;
        boolean isCurrentUserPays = false;
        ArrayList<Integer> lastHolesArray = new ArrayList<>();

        if (isTournament) {
            isLast3ScorePublic = mScorecardActivityNew.mTournament.getIsLast3ScoreHide();
            List<Participant> myPlayers = mScorecardActivity.getMyPlayers();
            for (Participant participant : myPlayers) {
                if (participant.getId() != null && participant.getId().equals(playerId)) {
                    isCurrentUserPays = true;
                }
            }

        }

        if (!isCurrentUserPays && isLast3ScorePublic) {
            lastHolesArray = getLastThreeHole(playerId);
        }

        List<ScorecardTableItem> items = new ArrayList<>();

        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        boolean isEnterStatus1 = isEnterStatus;
        // Entry is switched off when the scorecard belongs to another player. A null owner leaves
        // isEnterStatus as passed.
        String scorecardResOwner = getOwnerId(mScorecardActivity, mScorecardActivity.getTournamentScorecard());
        if (scorecardResOwner != null && !scorecardResOwner.equals(playerId)) {
            isEnterStatus1 = false;
        }

        titleItem.setmEnterStatus(isEnterStatus1);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        items.add(titleItem);
        // The map is loaded only while null, so a map loaded earlier stays in use on later calls.
        if (sScorecardResultsMap == null) {

            sScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
        }
        int from = 0;
        int to = (9);

        NavigableMap<String, ScorecardResult> map = sScorecardResultsMap;
        for (int i = (from+1); i < (to+1); i++) {
            ScorecardTableFragmentMultiRound tableFragmentNewMulti = ScorecardTableFragmentMultiRound.getInstance();
            Hole hole = tableFragmentNewMulti.getHole(i - 1);
            ScorecardResult result = map.get(Integer.toString(i - 1));
            ScorecardTableItem tableItem = getTableItem(i, hole, result, sManualUserId, mScorecardActivityNew, isEnterStatus1);
            // add last 3 holes score here
            boolean matchFound = false;

            for (int j = 0; j < lastHolesArray.size(); j++) {
                if (i == lastHolesArray.get(j)) {
                    matchFound = true;
                    break;
                }
            }

            if (isTournament) {
                if (!isCurrentUserPays && matchFound && isLast3ScorePublic) {
                    tableItem = setOtherTeamScorecard(tableItem);
                }
            }

            items.add(tableItem);
        }


        items.add(getSum(ScorecardTableItem.ScorecardItemType.OUT, items, isEnterStatus1));

        boolean isPinkUp = isStrokePickup(lastHolesArray, playerId);

        // Index 10 is the OUT row here, after the title and holes 1 to 9.
        if (isPinkUp && sIsStrokeplay) {
            items.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        }

        return items;
    }
}
