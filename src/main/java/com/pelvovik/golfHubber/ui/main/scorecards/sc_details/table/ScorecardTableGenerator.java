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

/**
 * All state is static and each table build overwrites it. Builds for different players or screens
 * must therefore run one after another, never interleaved.
 */
public class ScorecardTableGenerator {

    private static final String TAG = "test";
    /**
     * Set by each portrait builder. getstartHole, getLastThreeHole and getLastNotPlayedHole read
     * it, so they only work after a builder has run.
     */
    public static ScorecardActivity mScorecardActivityNew;

    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    private static ProfilesCache mProfileCache;

    static int statusUpOrAsOnEqual = 0;
    static ArrayList<Integer> leftScore;
    static ArrayList<Integer> rightScore;

    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> statusArrrayListBof;
    static ArrayList<Integer> strokArrrayList;
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();

    private static boolean sIsStrokeplay;
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private static Float sUserHandicap;
    private static String mUserId = "";
    private static boolean found = false;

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

}
