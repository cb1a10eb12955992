/*
 * Builds the rows of a match-play scorecard table for a round summary story. The rows are a TITLE
 * row, one VALUES row per hole, and OUT, IN and TOTAL sum rows, returned as one list per portrait
 * nine or one list for the whole landscape card. Each of the four list builders first stores its
 * fragment in a static field, and the helpers read tournament players, holes and results through
 * it. Per-hole rows come from getTableItem for one player or getTeamTableItem for a profile list,
 * and getSum or getTeamSum then totals them. getTeamTableItem appends to static running lists, so
 * holes must be built in ascending order after those lists are reset, with the sum row last.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles;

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
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class SinglesMatchPlayStoryScorecardTableGenerator {
    /**
     * Per-hole team stroke totals, appended by getTeamTableItem for each hole whose player map is
     * not empty. Their sum becomes the running SumStroke of each row. The list builders replace or
     * clear this list before each nine and after the portrait lists, so the totals restart at
     * every nine.
     */
    static ArrayList<Integer> strokArrrayList;
    /**
     * Best Stableford points per hole, up to the counting-score number on each hole, appended by
     * getTeamTableItem. Its running sum becomes SumStableBof of each row in the current nine.
     */
    static ArrayList<Integer> stableArrrayListBof;
    /**
     * Lowest strokeplay nets of players who did not pick up, up to the counting-score number per
     * hole. Its running sum becomes SumStatusBof of each row in the current nine.
     */
    static ArrayList<Integer> statusArrrayListBof;
    /**
     * Chosen team status of each hole built so far, in build order. getTeamTableItem appends the
     * current hole's value and writes the running sum into SumStatus. Example: hole values 3, 2
     * and 4 give sums 3, 5 and 9.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();

    /**
     * Switches the row and sum builders between strokeplay and Stableford scoring. init sets it,
     * and getTeamTableItem overwrites it from the tournament scorecard type for every profile. A
     * later getSum or getTableItem call therefore sees that last value.
     */
    private static boolean sIsStrokeplay = false;
    /**
     * Results per hole, keyed by the zero-based hole index as a string, so hole 1 is "0" and hole
     * 18 is "17". The portrait builders reload it from the fragment. The landscape builders use
     * whatever init or an earlier portrait call stored.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * Id passed as the scoring user to the per-hole builders, and written as the scorecard user id
     * on rows and sums.
     */
    private static String sManualUserId;
    /**
     * Handicap that the net calculations read. getTeamTableItem rewrites it for each profile and
     * the landscape builders rewrite it for their user. getStrokeplayStatus and
     * getStrokeplayTeamStatus therefore compute with the handicap of whichever player was set just
     * before them.
     */
    private static Float sUserHandicap;

    /**
     * Profile source for the team landscape helpers, which attach per-participant handicaps to
     * each cached profile before using it.
     */
    private static ProfilesCache mProfileCache;
    /**
     * Id read from shared preferences by init. It stays an empty string until init reads it with a
     * non-null context.
     */
    private static String mUserId = "";

    /**
     * Fragment that supplies tournament players, holes, results and scorecard settings. Each list
     * builder assigns it before doing anything else. getstartHole and getLastThreeHole depend on
     * it having been set. getPickedstat returns false while it is null.
     */
    public static StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment;


    /**
     * Stores the caller's round data in the static fields that every later builder reads, so it
     * must run before them. The profile cache is taken from the context. Reading the user id from
     * preferences is guarded twice: a null context skips it, and any exception while reading is
     * swallowed and leaves the previous id in place.
     */
    public static void init(String manualUserId, NavigableMap<String, ScorecardResult> scorecardResultsMap, boolean isStrokeplay, Float userHandicap, Context context) {
        SinglesMatchPlayStoryScorecardTableGenerator.sScorecardResultsMap = scorecardResultsMap;
        SinglesMatchPlayStoryScorecardTableGenerator.sManualUserId = manualUserId;
        SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay = isStrokeplay;
        SinglesMatchPlayStoryScorecardTableGenerator.sUserHandicap = userHandicap;

        SinglesMatchPlayStoryScorecardTableGenerator.mProfileCache = ProfilesCache.getInstance(context);
        try {
            if (context != null)
                SinglesMatchPlayStoryScorecardTableGenerator.mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        } catch (Exception e) {

        }
    }


    /**
     * Returns the start hole of selectedUser from the first tournament player detail, in map
     * order, that lists the user. A detail matches when its players map holds true for the id, or
     * when the id is absent from players but present in manual_players. A false entry in players
     * neither matches nor falls back to manual_players. Returns 0 when nothing matches. Callers
     * subtract 1 to turn the result into a results-map key.
     */
    public static int getstartHole(String selectedUser){
        int startHole=0;
        ArrayList<String> users = new ArrayList<>();
        for (TournamentPlayerDetail tournamentPlayerDetail : storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers().values()) {
            if (tournamentPlayerDetail.getPlayers().get(selectedUser) != null ) {
                if (tournamentPlayerDetail.getPlayers().get(selectedUser)) {
                    startHole = tournamentPlayerDetail.getStartHole();
                    break;

                }
            }else if(tournamentPlayerDetail.getManual_players().get(selectedUser) != null){

                startHole = tournamentPlayerDetail.getStartHole();
                break;
            }
        }
        return startHole;
    }

    /**
     * Finds the selected user's start hole the same way getstartHole does. It then returns the
     * three hole numbers just before that hole, wrapped into the played range, as the holes whose
     * scores are hidden from other teams. The list is ordered oldest first; for example, start
     * hole 7 gives 4, 5 and 6.
     */
    private static ArrayList<Integer> getLastThreeHole(String selectedUser) {
        int startHole=0;
        ArrayList<Integer> temp=new ArrayList<>();
        ArrayList<Integer> playedHole= new ArrayList<>();
        for(TournamentPlayerDetail tournamentPlayerDetail :storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers().values()){
            if(tournamentPlayerDetail.getPlayers().get(selectedUser)!=null){
                if(tournamentPlayerDetail.getPlayers().get(selectedUser))
                {
                    startHole=tournamentPlayerDetail.getStartHole();
                    break;
                }
            }else if(tournamentPlayerDetail.getManual_players().get(selectedUser) !=null) {
                startHole = tournamentPlayerDetail.getStartHole();
                break;
            }
        }

        // the three holes played right before the start hole, wrapped around the played part of the course
        temp.clear();
        // Only the first and third entries are read later. The loops below run from startHole-3 up
        // to startHole-1, giving three holes.
        temp.add(startHole);
        temp.add(startHole-1);
        temp.add(startHole-3);
        // Front-nine round where the window reaches below hole 1: numbers of 0 and below wrap by
        // adding 9. Example: start hole 2 gives -1, 0 and 1, returned as 8, 9 and 1.
        if(storyMatchPlaySinglesRoundSummaryFragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()&&temp.get(2)<1){
            for(int i=temp.get(2);i<temp.get(0);i++){
                if(i<1) {
                    playedHole.add(i + 9);
                }else{

                    playedHole.add(i);
                }
            }
        }else if(storyMatchPlaySinglesRoundSummaryFragment.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()&&temp.get(2)<10)
        {
            // Back-nine round whose window reaches below hole 10: numbers under 10 gain 9.
            // Example: start hole 10 gives 7, 8 and 9, returned as 16, 17 and 18; start hole 11
            // gives 17, 18 and 10.
            for(int i=temp.get(2);i<temp.get(0);i++){
                if(i<10) {
                    playedHole.add(i + 9);
                }else{

                    playedHole.add(i);
                }
            }
        }
        else if(temp.get(2)<1){
            // Any other holes part with the window below hole 1 wraps over 18 holes. Example:
            // start hole 1 gives -2, -1 and 0, returned as 16, 17 and 18.
            for(int i=temp.get(2);i<temp.get(0);i++){
                if(i<1) {
                    playedHole.add(i + 18);
                }else{
                    playedHole.add(i);
                }
            }
        }
        else{
         // No wrap is needed: the three numbers are taken as they are, for example 4, 5 and 6 for
         // start hole 7.
         for(int i=temp.get(2);i<temp.get(0);i++)
            playedHole.add(i);
        }


        return playedHole;

    }






    /**
     * Holes run 1 to 18, and result keys are hole minus 1. Holes in lasthole are skipped. The scan
     * stops at the first pickup. A missing pickup entry counts as no pickup.
     */
    public static boolean isStrokePickup(ArrayList<Integer> lasthole,String playerId) {
        // Holds the pickup state of the latest checked hole that is not in lasthole. The loop
        // leaves as soon as this is true, so a true return means that some such hole recorded a
        // pickup for playerId.
        boolean pickedState = false;

        // Any exception, such as a result without a pickups map or a null lasthole, ends the scan.
        // The method then returns the state reached, which is false at that point because a true
        // state would already have ended the loop.
        try {
            for (int hole = 1; hole < 19; hole++) {
                if (sScorecardResultsMap.get(String.valueOf(hole - 1)) != null) {
                    boolean isalreadypickedup = false;
                    if (lasthole.size()>0) {
                        for (int i = 0; i < lasthole.size(); i++) {
                            // lasthole holds 1-based hole numbers, the same scale as hole here, so
                            // hidden holes are matched directly without the minus-one key shift.
                            if (hole == lasthole.get(i)) {
                                isalreadypickedup = true;
                                break;
                            }
                        }

                    }
                    if(!isalreadypickedup) {
                        pickedState = Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(hole - 1)).getPickups().get(playerId));
                    }
                }

                if (pickedState) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        return pickedState;

    }



    /**
     * Blanks every score, status, team list and statistic field of a row. It leaves the hole
     * number, par, tees, stroke index and profile list, so the row shows only hole data. It
     * changes and returns the same instance.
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
     * Builds the back-nine portrait table for one team: a TITLE row, rows for holes 10 to 18 and
     * an IN sum, with the progress bar shown while it runs. When the tournament hides the last
     * three holes, the start hole of the first selected profile decides which holes are hidden. A
     * hidden hole gets a row without a result only if the signed-in user is not one of
     * mSelectedProfileList. The list must hold at least one profile when hiding is on.
     */
    public static List<ScorecardTableItem> getPortraitSecondTeamItems(StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment, ArrayList<Profile> mSelectedProfileList, StoryMatchPlaySinglesRoundSummaryFragment phoneFragment) {
        SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment = storyMatchPlaySinglesRoundSummaryFragment;
        storyMatchPlaySinglesRoundSummaryFragment.setProgressbarVisibility(true);
        boolean OtherTeamScoreHide = false;
        ArrayList<Integer> playedHole = new ArrayList<>();
        // Firebase uid of the signed-in user. When nobody is signed in it is null, equals never
        // matches, and the team counts as someone else's.
        String userId = FirebaseAuth.getInstance().getUid();

        if(storyMatchPlaySinglesRoundSummaryFragment.mTournament !=null){
              OtherTeamScoreHide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();
            if(OtherTeamScoreHide) {
                playedHole = getLastThreeHole(mSelectedProfileList.get(0).getId());
            }
        }
        // Results are reloaded from the fragment here, so this call does not depend on the map
        // that was given to init.
        sScorecardResultsMap = storyMatchPlaySinglesRoundSummaryFragment.getmScorecardResultsMap();

        boolean isUserInTeam =false;
        for(Profile anr:mSelectedProfileList) {
            if (anr.getId().equals(userId)) {
                isUserInTeam = true;
                break;
            }
        }

        List<ScorecardTableItem> mCachedFrontNineItems = new ArrayList<>();

        // Start the running per-hole lists empty, so the IN totals count only the holes built in
        // this call.
        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem scorecardTableItemTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        mCachedFrontNineItems.add(scorecardTableItemTitle);


        // Holes must go in ascending order. Each getTeamTableItem call appends to the running
        // lists and stores the total so far, so the last scored row carries the nine-hole totals
        // that getTeamSum copies.
        for (int hole = 10; hole < 19; hole++) {
            boolean shouldHide = false;
            for(int i=0;i<playedHole.size();i++){
                if(hole ==playedHole.get(i))
                {
                    shouldHide=true;
                    break;
                }
            }

            ScorecardTableItem item;
            // A hidden hole passes a null result. That yields a row with par, tees, stroke index
            // and profiles but no scores, and adds nothing to the running lists.
            if(shouldHide&&!isUserInTeam&&OtherTeamScoreHide) {
                item = getTeamTableItem(hole, storyMatchPlaySinglesRoundSummaryFragment.getHole(hole - 1), null, sManualUserId,
                        storyMatchPlaySinglesRoundSummaryFragment,mSelectedProfileList,phoneFragment);
            }else {
                // Results are keyed by hole - 1, so hole 10 reads key "9".
                item = getTeamTableItem(hole, storyMatchPlaySinglesRoundSummaryFragment.getHole(hole - 1), sScorecardResultsMap.get(Integer.toString(hole - 1)), sManualUserId,
                        storyMatchPlaySinglesRoundSummaryFragment,mSelectedProfileList,phoneFragment);
            }
            mCachedFrontNineItems.add(item);
        }

        ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
        scorecardTableItemFrontSum.setmProfileList(mSelectedProfileList);
        scorecardTableItemFrontSum.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        // getTeamSum skips the TITLE row because it is not a VALUES row. The profile list set on
        // the sum template is copied to the new sum, and the pickup checks use the same hidden
        // holes as the rows.
        mCachedFrontNineItems.add(getTeamSum(scorecardTableItemFrontSum, mCachedFrontNineItems,isUserInTeam,OtherTeamScoreHide,playedHole));

        // Reset again so that a later builder in the same process does not inherit this nine's
        // running totals.
        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        storyMatchPlaySinglesRoundSummaryFragment.setProgressbarVisibility(false);
        return mCachedFrontNineItems;

    }


    /**
     * Front-nine counterpart of getPortraitSecondTeamItems, producing TITLE, holes 1 to 9 and an
     * OUT sum. Here the hidden holes are computed only when the signed-in user is outside the team
     * and hiding is on. Each row is built against phoneFragment rather than the fragment that
     * supplied the holes and results.
     */
    public static List<ScorecardTableItem> getPortraitFirstTeamItems(StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment, ArrayList<Profile> mSelectedProfileList, StoryMatchPlaySinglesRoundSummaryFragment phoneFragment) {
        SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment = storyMatchPlaySinglesRoundSummaryFragment;
        storyMatchPlaySinglesRoundSummaryFragment.setProgressbarVisibility(true);
        ArrayList<Integer> playedHole = new ArrayList<>();
        String userId = FirebaseAuth.getInstance().getUid();
        sScorecardResultsMap = storyMatchPlaySinglesRoundSummaryFragment.getmScorecardResultsMap();
        boolean OtherTeamScoreHide = false;
        if(storyMatchPlaySinglesRoundSummaryFragment.mTournament !=null){
             OtherTeamScoreHide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();
        }
        boolean isUserInTeam =false;
        for(Profile anr:mSelectedProfileList) {
            if (anr.getId().equals(userId)) {
                isUserInTeam = true;
                break;
            }
        }
        // Other-team view with hiding on: the hidden window comes from the first profile's start
        // hole, so the profile list must not be empty.
        if(!isUserInTeam&&OtherTeamScoreHide) {
            playedHole = getLastThreeHole(mSelectedProfileList.get(0).getId());
        }
        List<ScorecardTableItem> mCachedFrontNineItems = new ArrayList<>();

        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        ScorecardTableItem scorecardTableItemTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        mCachedFrontNineItems.add(scorecardTableItemTitle);

        // Example: with hidden holes 7, 8 and 9 and an outside viewer, rows 7 to 9 show hole data
        // only. The running team values on the OUT sum then stop at hole 6, the last row with a
        // status sum.
        for (int hole = 1; hole < 10; hole++) {
            boolean shouldHide = false;
            for(int i=0;i<playedHole.size();i++){
                if(hole ==playedHole.get(i))
                {
                    shouldHide=true;
                    break;
                }
            }
            ScorecardTableItem item;
            if(shouldHide&&!isUserInTeam&&OtherTeamScoreHide) {
                item = getTeamTableItem(hole, storyMatchPlaySinglesRoundSummaryFragment.getHole(hole - 1), null, sManualUserId,
                        phoneFragment,mSelectedProfileList,phoneFragment);
            }else {
                item = getTeamTableItem(hole, storyMatchPlaySinglesRoundSummaryFragment.getHole(hole - 1), sScorecardResultsMap.get(Integer.toString(hole - 1)), sManualUserId,
                        phoneFragment,mSelectedProfileList,phoneFragment);
            }
            mCachedFrontNineItems.add(item);
        }

        ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
        scorecardTableItemFrontSum.setmProfileList(mSelectedProfileList);
        scorecardTableItemFrontSum.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        // The OUT sum takes its team totals from the last row that carries a status sum. Its
        // per-player totals come from adding up every row's team lists.
        mCachedFrontNineItems.add(getTeamSum(scorecardTableItemFrontSum, mCachedFrontNineItems,isUserInTeam,OtherTeamScoreHide,playedHole));

        // Leave the shared lists empty for the next builder.
        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();
        storyMatchPlaySinglesRoundSummaryFragment.setProgressbarVisibility(false);
        return mCachedFrontNineItems;

    }


    /**
     * Builds the full landscape table for mUserIduse: a TITLE row, the front nine with OUT, the
     * back nine with IN, and a TOTAL. Each part is built only when the scorecard's hole count and
     * holes part call for it. Team tournaments get team rows with profiles from the profile cache;
     * otherwise the rows are single-player rows from getTableItem. It relies on
     * sScorecardResultsMap already holding this round's results.
     */
    public static List<ScorecardTableItem> getLandscapeItems(StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment, String mUserIduse) {
        SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment = storyMatchPlaySinglesRoundSummaryFragment;
        boolean isTeam = false;
        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        // Team rows need both a positive tournament team count and a tournament round.
        if (storyMatchPlaySinglesRoundSummaryFragment.isTournamentTeamCount > 0) {
            if(storyMatchPlaySinglesRoundSummaryFragment.isTournament()) {
                isTeam = true;
            }
        }

        ArrayList<Integer> playedHole = new ArrayList<>();

        boolean isUserInTeam =false;
        boolean OtherTeamScoreHide=false;
        // Only tournaments can hide the last three holes. Membership is tested against the
        // fragment's own players, not against a passed profile list.
        if(SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment.isTournament()) {
            OtherTeamScoreHide = storyMatchPlaySinglesRoundSummaryFragment.mTournament.getIsLast3ScoreHide();

            for(Participant anr:storyMatchPlaySinglesRoundSummaryFragment.getMyPlayers()) {
                if (anr.getId().equals(mUserIduse)) {
                    isUserInTeam = true;
                    break;
                }
            }
        }
        if(!isUserInTeam&&OtherTeamScoreHide) {
            playedHole = getLastThreeHole(mUserIduse);
        }

        // The single-player rows read this handicap when computing nets, so it is set before any
        // row is built.
        sUserHandicap = storyMatchPlaySinglesRoundSummaryFragment.getParticipantHandicap(mUserIduse);
        boolean isShowPlayer2 = false;
        // The user's enter status decides whether rows show the second player. A blank or null id
        // falls back to the fragment's user id. A missing map entry throws, and the flag stays
        // false.
        try {

            NavigableMap<String, TournamentPlayerDetail> tournamentPlayersMap = storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers();
            if (tournamentPlayersMap != null) {
                if ((mUserIduse != null) && !mUserIduse.trim().equalsIgnoreCase("")) {
                    isShowPlayer2 = tournamentPlayersMap.get(mUserIduse).getEnterStatus();
                } else {
                    isShowPlayer2 = tournamentPlayersMap.get(storyMatchPlaySinglesRoundSummaryFragment.getMuserId()).getEnterStatus();
                }

            }

        } catch (Exception e) {
        }

        List<ScorecardTableItem> mCachedFrontNineItems = new ArrayList<>();

        ScorecardTableItem scorecardTableItemTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardTableItemTitle.setmEnterStatus(isShowPlayer2);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        mCachedFrontNineItems.add(scorecardTableItemTitle);


        // The front nine is built for any 9-hole card, for a FIRST9 part, or for an ALL part.
        if (getHolesCount(SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment) == 9 || getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.FIRST9.getValue() || getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue()) {
            for (int i = 1; i < 10; i++) {
                if (isTeam) {
                    mCachedFrontNineItems.add(teamTableItemLandscapSum(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, isShowPlayer2, mUserIduse));
                } else {
                    mCachedFrontNineItems.add(getTableItem(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, isShowPlayer2));
                }
            }
            if (isTeam) {
                mCachedFrontNineItems.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.OUT, storyMatchPlaySinglesRoundSummaryFragment, mUserIduse, scorecardTableItemTitle, mCachedFrontNineItems));
            } else {
                mCachedFrontNineItems.add(getSum(ScorecardTableItem.ScorecardItemType.OUT, mCachedFrontNineItems, isShowPlayer2 ));

                // Scans all 18 holes, not only this nine, skipping the hidden holes. The same
                // check is repeated for the back nine below.
                boolean isStrokePickup =isStrokePickup(playedHole,mUserIduse);
                if (isStrokePickup && sIsStrokeplay) {
                    // Index 10 is the OUT row: TITLE sits at 0 and holes 1 to 9 at 1 to 9. A
                    // strokeplay pickup replaces its status with the pickup value.
                    mCachedFrontNineItems.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
            }
        }


        List<ScorecardTableItem> mCachedBackNineItems = new ArrayList<>();

        scorecardTableItemTitle.setmEnterStatus(isShowPlayer2);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);


        // The back nine is built for a LAST9 part, or for an ALL part on an 18-hole card.
        if (getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.LAST9.getValue() || (getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue() && getHolesCount(storyMatchPlaySinglesRoundSummaryFragment) == 18)) {
            // Clearing the shared lists here restarts the team running totals, so the IN row
            // reflects holes 10 to 18 only.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            for (int i = 10; i < 19; i++) {
                if (isTeam) {
                    mCachedBackNineItems.add(teamTableItemLandscapSum(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, isShowPlayer2, mUserIduse));
                } else {
                    mCachedBackNineItems.add(getTableItem(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, isShowPlayer2));
                }
            }
            if (isTeam) {
                mCachedBackNineItems.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.IN, storyMatchPlaySinglesRoundSummaryFragment, mUserIduse, scorecardTableItemTitle, mCachedBackNineItems));
            } else {
                mCachedBackNineItems.add(getSum(ScorecardTableItem.ScorecardItemType.IN, mCachedBackNineItems, isShowPlayer2));

                boolean isStrokePickup =isStrokePickup(playedHole,mUserIduse);
                if (isStrokePickup && sIsStrokeplay) {
                    // The back-nine list has no TITLE row, so holes 10 to 18 sit at 0 to 8 and the
                    // IN row at 9.
                    mCachedBackNineItems.get(9).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
                }
            }
        }


        //COMPOSE

        List<ScorecardTableItem> mCachedTotalItems = new ArrayList<>();

        mCachedTotalItems.addAll(mCachedFrontNineItems);
        mCachedTotalItems.addAll(mCachedBackNineItems);

        // The TOTAL row is added only for a full 18-hole round. getSum recounts every VALUES row
        // across both nines. getTeamSum instead adds the OUT and IN rows' sums for score and team
        // totals, while still recounting par, tees and statistics from the hole rows.
        if (getHolesCount(storyMatchPlaySinglesRoundSummaryFragment) == 18 && getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue()) {
            if (isTeam) {
                mCachedTotalItems.add(teamLandscapSum(ScorecardTableItem.ScorecardItemType.TOTAL, storyMatchPlaySinglesRoundSummaryFragment, mUserIduse, scorecardTableItemTitle, mCachedTotalItems));
            } else {
                mCachedTotalItems.add(getSum(ScorecardTableItem.ScorecardItemType.TOTAL, mCachedTotalItems, isShowPlayer2));
            }
        }
        return mCachedTotalItems;

    }

    /**
     * Builds a landscape table from a given team profile list. Every hole row comes from
     * getTeamTableItem whether or not the round counts as a team round, and no holes are hidden.
     * The sums get no profile list of their own, so getTeamSum takes it from the first item of the
     * list it totals.
     */
    public static List<ScorecardTableItem> getLandscapeItemsTeam(StoryMatchPlaySinglesRoundSummaryFragment storyMatchPlaySinglesRoundSummaryFragment, String mUserIduse,ArrayList<Profile> mSelectedProfileList) {
        SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment = storyMatchPlaySinglesRoundSummaryFragment;
        boolean isTeam = false;
        teamStatusPerHole =new ArrayList<>();
        strokArrrayList = new ArrayList<>();
        stableArrrayListBof = new ArrayList<>();
        statusArrrayListBof = new ArrayList<>();

        if (storyMatchPlaySinglesRoundSummaryFragment.isTournamentTeamCount > 0) {
            if(storyMatchPlaySinglesRoundSummaryFragment.isTournament()) {
                isTeam = true;
            }
        }

        sUserHandicap = storyMatchPlaySinglesRoundSummaryFragment.getParticipantHandicap(mUserIduse);
        boolean isShowPlayer2 = false;
        try {

            NavigableMap<String, TournamentPlayerDetail> tournamentPlayersMap = storyMatchPlaySinglesRoundSummaryFragment.getmTournamentPlayers();
            if (tournamentPlayersMap != null) {
                if ((mUserIduse != null) && !mUserIduse.trim().equalsIgnoreCase("")) {
                    isShowPlayer2 = tournamentPlayersMap.get(mUserIduse).getEnterStatus();
                } else {
                    isShowPlayer2 = tournamentPlayersMap.get(storyMatchPlaySinglesRoundSummaryFragment.getMuserId()).getEnterStatus();
                }

            }

        } catch (Exception e) {
        }

        List<ScorecardTableItem> mCachedFrontNineItems = new ArrayList<>();

        ScorecardTableItem scorecardTableItemTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        scorecardTableItemTitle.setmEnterStatus(isShowPlayer2);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        mCachedFrontNineItems.add(scorecardTableItemTitle);


        if (getHolesCount(SinglesMatchPlayStoryScorecardTableGenerator.storyMatchPlaySinglesRoundSummaryFragment) == 9 || getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.FIRST9.getValue() || getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue()) {
            for (int i = 1; i < 10; i++) {
                mCachedFrontNineItems.add(getTeamTableItem(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, mSelectedProfileList,storyMatchPlaySinglesRoundSummaryFragment));
            }

            ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            // The profile list goes onto the TITLE row. That row is item 0 of both the front list
            // and the total list, so getTeamSum finds the profile list there.
            scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
            scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
            mCachedFrontNineItems.add(getTeamSum(scorecardTableItemFrontSum, mCachedFrontNineItems,false,false,new ArrayList<>()));
        }


        List<ScorecardTableItem> mCachedBackNineItems = new ArrayList<>();

        scorecardTableItemTitle.setmEnterStatus(isShowPlayer2);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);


        if (getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.LAST9.getValue() || (getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue() && getHolesCount(storyMatchPlaySinglesRoundSummaryFragment) == 18)) {
            // Restart the running totals for holes 10 to 18.
            teamStatusPerHole.clear();
            strokArrrayList.clear();
            stableArrrayListBof.clear();
            statusArrrayListBof.clear();
            for (int i = 10; i < 19; i++) {
                mCachedBackNineItems.add(getTeamTableItem(i, storyMatchPlaySinglesRoundSummaryFragment.getHole(i - 1), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, storyMatchPlaySinglesRoundSummaryFragment, mSelectedProfileList,storyMatchPlaySinglesRoundSummaryFragment));
            }
            ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            // The back list starts with the hole 10 row. getTeamSum reads the profile list from
            // that row, which getTeamTableItem fills when the hole exists or no result is present.
            scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
            scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
            mCachedBackNineItems.add(getTeamSum(scorecardTableItemFrontSum, mCachedBackNineItems,false,false,new ArrayList<>()));
        }


        //COMPOSE

        List<ScorecardTableItem> mCachedTotalItems = new ArrayList<>();

        mCachedTotalItems.addAll(mCachedFrontNineItems);
        mCachedTotalItems.addAll(mCachedBackNineItems);

        if (getHolesCount(storyMatchPlaySinglesRoundSummaryFragment) == 18 && getHolesPart(storyMatchPlaySinglesRoundSummaryFragment) == HolesPartType.ALL.getValue()) {
            ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
            scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
            // The TOTAL sum adds the OUT and IN rows present in the combined list. It recounts
            // par, tees and statistics from all the hole rows.
            mCachedTotalItems.add(getTeamSum(scorecardTableItemFrontSum, mCachedTotalItems,false,false,new ArrayList<>()));
        }
        return mCachedTotalItems;

    }

    /**
     * Builds a team row for one hole from the leaderboard participants whose owner id equals
     * mUserIduse. Each participant's cached profile gets the fragment's handicap and original
     * handicap before it is added. A participant whose check throws, for example one with a null
     * owner id, is skipped. The row itself is built from getHole(hole - 1) and the results entry
     * for hole - 1.
     */
    private static ScorecardTableItem teamTableItemLandscapSum(int hole, Hole holes, ScorecardResult scorecardResults, String userID, StoryMatchPlaySinglesRoundSummaryFragment teamsSinglesMatchPlayScorecardDetailsFragment, boolean isShowPlayer, String mUserIduse) {
        ArrayList<Profile> mSelectedProfileList = new ArrayList<>();
        for (int i = 0; i < teamsSinglesMatchPlayScorecardDetailsFragment.mParticipantsLeaderboardList.size(); i++) {
            Participant item = teamsSinglesMatchPlayScorecardDetailsFragment.mParticipantsLeaderboardList.get(i);
            try {
                if (item.getOwnerId().equalsIgnoreCase(mUserIduse)) {
                    mProfileCache.getProfile(item.getId(), profile -> {
                        // Profiles that are not ProfileUser are treated as ProfileManual when the
                        // handicaps are set.
                        if (profile instanceof ProfileUser) {
                            ((ProfileUser) profile).setHandicap(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicap(profile.getId()));
                            ((ProfileUser) profile).setHandicapOriginal(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicapOriginal(profile.getId()));
                        } else {
                            ((ProfileManual) profile).setHandicap(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicap(profile.getId()));
                            ((ProfileManual) profile).setHandicapOriginal(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicapOriginal(profile.getId()));
                        }
                        mSelectedProfileList.add(profile);
                    });
                }
            } catch (Exception e) {

            }
        }
        return getTeamTableItem(hole, teamsSinglesMatchPlayScorecardDetailsFragment.getHole(hole - 1), sScorecardResultsMap.get(Integer.toString(hole - 1)), userID, teamsSinglesMatchPlayScorecardDetailsFragment, mSelectedProfileList, teamsSinglesMatchPlayScorecardDetailsFragment);
    }

    /**
     * Builds a sum row of the given type for the fragment's own players. Their cached profiles,
     * with handicaps from the fragment, go onto the TITLE row rather than the sum template.
     * getTeamSum then takes the profile list from the first item of the list it totals. No holes
     * are hidden in these sums.
     */
    private static ScorecardTableItem teamLandscapSum(ScorecardTableItem.ScorecardItemType scorecardItemType, StoryMatchPlaySinglesRoundSummaryFragment teamsSinglesMatchPlayScorecardDetailsFragment, String mUserIduse, ScorecardTableItem scorecardTableItemTitle, List<ScorecardTableItem> mCachedBackNineItems) {
        ArrayList<Profile> mSelectedProfileList = new ArrayList<>();
        for (int i = 0; i < teamsSinglesMatchPlayScorecardDetailsFragment.getMyPlayers().size(); i++) {
            Participant item = teamsSinglesMatchPlayScorecardDetailsFragment.getMyPlayers().get(i);
            try {
                mProfileCache.getProfile(item.getId(), profile -> {
                    if (profile instanceof ProfileUser) {
                        ((ProfileUser) profile).setHandicap(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicap(profile.getId()));
                        ((ProfileUser) profile).setHandicapOriginal(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicapOriginal(profile.getId()));
                    } else {
                        ((ProfileManual) profile).setHandicap(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicap(profile.getId()));
                        ((ProfileManual) profile).setHandicapOriginal(teamsSinglesMatchPlayScorecardDetailsFragment.getParticipantHandicapOriginal(profile.getId()));
                    }
                    mSelectedProfileList.add(profile);
                });
            } catch (Exception e) {

            }
        }
        ScorecardTableItem scorecardTableItemFrontSum = new ScorecardTableItem(scorecardItemType);
        scorecardTableItemTitle.setmProfileList(mSelectedProfileList);
        scorecardTableItemTitle.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        return getTeamSum(scorecardTableItemFrontSum, mCachedBackNineItems, false, false, new ArrayList<>());
    }

    /**
     * Totals the single-player VALUES rows of a list into one sum row. Other row types are
     * skipped, so a list that already holds OUT and IN rows can be totalled again for TOTAL. Score
     * and putts leave out picked-up holes. A picked-up hole that has a status adds 0 to the status
     * total, and in strokeplay it makes the sum show the pickup value instead. Statistics become
     * rounded percentages of the holes that recorded them.
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType itemType, List<ScorecardTableItem> items, Boolean showPlayer2) {
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);
        sumItem.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);

        Integer totalPar = 0;
        Integer totalTees = 0;
        Integer totalScore = 0;
        Integer totalStatus = 0;
        Integer totalPutts = 0;
        Integer fairwaysHit = 0;
        Integer fairwaysTotal = 0;
        Integer girHit = 0;
        Integer girTotal = 0;
        Integer sandHit = 0;
        Integer sandTotal = 0;
        Integer updownHit = 0;
        Integer updownTotal = 0;
        boolean pickedupflag=false;

        for (ScorecardTableItem item : items) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    totalPar += item.getPar();
                }
                if (item.getTees() != null) {
                    totalTees += item.getTees();
                }
                // A null pickup flag counts as not picked up.
                boolean isPickedUp = false;
                if (item.getPickUp() != null) {
                    isPickedUp = item.getPickUp();
                }
                if (item.getScore() != null && !isPickedUp) {
                    totalScore += item.getScore();
                }
                if (item.getStatus() != null)
                {
                if(item.getPickUp()&&isPickedUp) {
                    totalStatus += 0;
                    if(sIsStrokeplay){
                        pickedupflag = true;
                    }
                }else {
                    totalStatus += item.getStatus();
                }
            }
                if (item.getPutts() != null && !isPickedUp) {
                    totalPutts += item.getPutts();
                }
                // Fairways count only on holes with a known par other than 3 and a recorded
                // fairway.
                if (item.getFairways() != null && item.getPar() != null && item.getPar() != 3) {
                    fairwaysTotal++;
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        fairwaysHit++;
                    }
                }
                if (item.getGir() != null) {
                    girTotal++;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girHit++;
                    }
                }
                if (item.isSandSave() != null) {
                    sandTotal++;
                    if (item.isSandSave()) {
                        sandHit++;
                    }
                }
                if (item.isUpDown() != null) {
                    updownTotal++;
                    if (item.isUpDown()) {
                        updownHit++;
                    }
                }
            }
        }

        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(totalPar);
        sumItem.setTees(totalTees);
        sumItem.setScore(totalScore);
        if (pickedupflag) {
            sumItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        } else {
            sumItem.setStatus(totalStatus);
        }
        sumItem.setPutts(totalPutts);
        // Percentages round hits over recorded holes: 5 of 7 fairways gives 71.43, stored as 71.
        // With nothing recorded the division is 0/0, which is NaN, and Math.round turns it into 0.
        sumItem.setFairways((int) Math.round((double) fairwaysHit / fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girHit / girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandHit / sandTotal * 100));
        sumItem.setUpDown((int) Math.round((double) updownHit / updownTotal * 100));
        sumItem.setmEnterStatus(showPlayer2);
        return sumItem;
    }



    /**
     * Builds a team sum row of the template's type from a list of rows. For OUT and IN, the team
     * totals come from the last VALUES row that carries a status sum, because getTeamTableItem
     * stores running totals. For TOTAL they are added up from the OUT and IN rows. Per-player
     * totals are summed across the hole rows by user id. Par, tees, status, putts and statistics
     * are recounted from the hole rows in every case.
     */
    public static ScorecardTableItem getTeamSum(ScorecardTableItem scorecardTableItem,List<ScorecardTableItem> items,boolean isUserInTeam,boolean OtherTeamScoreHide,ArrayList<Integer> userLastHole) {
        ScorecardTableItem.ScorecardItemType itemType = scorecardTableItem.getItemType();
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);
        // Without a profile list on the template, the first item of the list supplies it, so an
        // empty list fails here.
        if(scorecardTableItem.getmProfileList()==null)
        {
            sumItem.setmProfileList(items.get(0).getmProfileList());
        }
        else {
            sumItem.setmProfileList(scorecardTableItem.getmProfileList());
        }
        sumItem.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        ArrayList<Integer> mTeamStatusPlayerList = new ArrayList<>();
        ArrayList<Integer> mTeamStrokeStatusPlayerList = new ArrayList<>();
        ArrayList<Integer> mTeamBoffPlayerList = new ArrayList<>();
        ArrayList<Integer> mTeamStatusBoffPlayerList = new ArrayList<>();


        // Per-player running totals keyed by user id. LinkedHashMap keeps first-seen order, which
        // becomes the order of the output lists below.
        Map<String, Integer> mTeamScorePlayerList = new LinkedHashMap<>();
        Map<String, Integer> mTeamStrokeScorePlayerList = new LinkedHashMap<>();
        Map<String, Integer> mTeamStableScorePlayerList = new LinkedHashMap<>();
        Map<String, Integer> mTeamStatusScorePlayerList = new LinkedHashMap<>();

        Integer totalStrokePlay   = 0;
        Integer totalStableford   = 0;
        Integer totalStatusBof = 0;
        Integer totalStatus = 0;
        Integer totalPutts = 0;
        Integer fairwaysHit = 0;
        Integer fairwaysTotal = 0;
        Integer girHit = 0;
        Integer girTotal = 0;
        Integer sandHit = 0;
        Integer sandTotal = 0;
        Integer updownHit = 0;
        Integer updownTotal = 0;

        Integer totalPar = 0;
        Integer totalTees = 0;
        Integer totalScore = 0;

        for (ScorecardTableItem item : items) {

            // TOTAL adds each nine's sum. These getters are unboxed, so the OUT and IN rows in the
            // list need all four values set.
            if(itemType == ScorecardTableItem.ScorecardItemType.TOTAL && (item.getItemType() == ScorecardTableItem.ScorecardItemType.OUT || item.getItemType() == ScorecardTableItem.ScorecardItemType.IN)){
                totalStrokePlay += item.getSumStroke();
                totalStableford += item.getSumStableBof();
                totalStatusBof += item.getSumStatusBof();
                totalScore += item.getScore();
            }

            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    totalPar += item.getPar();
                }
                if (item.getTees() != null) {
                    totalTees += item.getTees();
                }

                // Each later hole overwrites these values. After the loop they hold the last
                // scored hole's running totals, which cover the whole nine.
                if(item.getStatusSum()!=null) {
                    if(itemType != ScorecardTableItem.ScorecardItemType.TOTAL) totalScore = item.getStatusSum();
                    if(itemType != ScorecardTableItem.ScorecardItemType.TOTAL ) {
                        totalStrokePlay=item.getSumStroke();
                        totalStableford=item.getSumStableBof();
                        totalStatusBof=item.getSumStatusBof();
                        // The strokeplay-status total becomes the pickup value when any profile of
                        // the row picked up. When another team is viewed with hiding on, only
                        // holes outside the hidden ones count; otherwise any hole at all counts.
                        for (Profile profile : item.getmProfileList()) {
                            if (!isUserInTeam&&OtherTeamScoreHide) {
                                if (isStrokePickupTeamTemp(profile.getId(), userLastHole)) {
                                    totalStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                    break;
                                }
                            }else {
                                if (isStrokePickupTeam(profile.getId())) {
                                    totalStatusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                    break;
                                }
                            }
                        }
                    }
                }
                ArrayList<Integer> mTeamStatusPlayerListTemp = item.getmTeamscore();

                ArrayList<Integer> mTeamStrokeStatusPlayerListTemp = item.getmTeamscoreStroke();


                ArrayList<Integer> mTeamBoffPlayerListTemp = item.getmTeamSumPoints();

                ArrayList<Integer> mTeamStatusBoffPlayerListTemp = item.getmTeamSumStatus();

                ArrayList<Profile> mProfileList = item.getmProfileList();
                ArrayList<Boolean> ispickedup = item.getmTeamspickUp();

                // Rows built without scores lack team lists. All four are replaced by empty lists,
                // so the player loop below is skipped for them.
                if(mTeamStatusPlayerListTemp == null){
                    mTeamStatusPlayerListTemp =  new ArrayList<>();
                    mTeamBoffPlayerListTemp =  new ArrayList<>();
                    mTeamStatusBoffPlayerListTemp =  new ArrayList<>();
                    mTeamStrokeStatusPlayerListTemp = new ArrayList<>();
                }

                if (mTeamStatusPlayerListTemp != null && mTeamStatusPlayerListTemp.size() > 0) {

                    // Position j matches position j of the row's profile list, which is the order
                    // in which getTeamTableItem filled the lists.
                    for(int j= 0;j<mTeamStatusPlayerListTemp.size() ;j++){
                        String userID = mProfileList.get(j).getId();
                        if (mTeamScorePlayerList.containsKey(userID)) {
                            Integer score1 =  mTeamStatusPlayerListTemp.get(j);
                            Integer score2 =   mTeamScorePlayerList.get(userID);
                            Integer strokeScore1 =  mTeamStrokeStatusPlayerListTemp.get(j);
                            Integer strokeScore2 =   mTeamStrokeScorePlayerList.get(userID);
                            Integer status1 =  mTeamBoffPlayerListTemp.get(j);
                            Integer status2 =  mTeamStableScorePlayerList.get(userID);
                            Integer statusscore1 =  mTeamStatusBoffPlayerListTemp.get(j);
                            Integer statusscore2 =  mTeamStatusScorePlayerList.get(userID);



                            // Null entries, for example a player with no gross score on this hole,
                            // count as 0.
                            if (strokeScore1 == null) {
                                strokeScore1 = 0;
                            }
                            if (strokeScore2 == null) {
                                strokeScore2 = 0;
                            }
                            if (score2 == null) {
                                score2 = 0;
                            }
                            if (score1 == null) {
                                score1 = 0;
                            }
                            if (status2 == null) {
                                status2 = 0;
                            }
                            if (status1 == null) {
                                status1 = 0;
                            }
                            if (statusscore2 == null) {
                                statusscore2 = 0;
                            }
                            if (statusscore1 == null) {
                                statusscore1 = 0;
                            }
                            boolean currentpickedup = false;
                            if (ispickedup != null && ispickedup.size() > 0){
                                try {
                                    currentpickedup = ispickedup.get(j);
                                }catch (Exception e){

                                }
                            }

                            // A pickup on this hole zeroes the player's contributions for it
                            // before they are added to the running totals.
                            if(currentpickedup) {
                                score1 = 0;
                                strokeScore1 = 0;
                                status1 = 0;
                                statusscore1 = 0;
                            }


                            // Example: a running gross of 12 plus this hole's 5 stores 17 for that
                            // player.
                            Integer sum = score1 + score2;
                            Integer sumstrok = strokeScore1 + strokeScore2;
                            Integer stableSum = status1 + status2;
                            Integer statusSum = statusscore1 + statusscore2;
                            mTeamScorePlayerList.put(userID, sum);
                            mTeamStrokeScorePlayerList.put(userID, sumstrok);
                            mTeamStableScorePlayerList.put(userID, stableSum);
                            mTeamStatusScorePlayerList.put(userID, statusSum);
                            // A player who picked up on any hole that counts shows the pickup
                            // value in the status list. The choice of check mirrors the one for
                            // the team total above.
                            if (!isUserInTeam&&OtherTeamScoreHide) {
                                if (isStrokePickupTeamTemp(userID,userLastHole)){
                                    mTeamStatusScorePlayerList.put(userID, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }else {
                                if (isStrokePickupTeam(userID)){
                                    mTeamStatusScorePlayerList.put(userID, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }
                        }
                        else{
                            // First time this user id appears: the hole's values start its totals.
                            Integer score1 =  mTeamStatusPlayerListTemp.get(j);
                            Integer strokeScore1 =  mTeamStrokeStatusPlayerListTemp.get(j);
                            Integer status1 =  mTeamBoffPlayerListTemp.get(j);
                            Integer statusscore1 =  mTeamStatusBoffPlayerListTemp.get(j);

                            if (strokeScore1 == null) {
                                strokeScore1 = 0;
                            }
                            if (score1 == null) {
                                score1 = 0;
                            }
                            if (status1 == null) {
                                status1 = 0;
                            }
                            if (statusscore1 == null) {
                                statusscore1 = 0;
                            }
                            mTeamScorePlayerList.put(userID,  score1);
                            mTeamStrokeScorePlayerList.put(userID, strokeScore1);
                            mTeamStableScorePlayerList.put(userID, status1);
                            mTeamStatusScorePlayerList.put(userID, statusscore1);
                            if (!isUserInTeam&&OtherTeamScoreHide) {
                                if (isStrokePickupTeamTemp(userID,userLastHole)) {
                                    mTeamStatusScorePlayerList.put(userID, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }else {
                                if (isStrokePickupTeam(userID)){
                                    mTeamStatusScorePlayerList.put(userID, Constants.STROKEPLAY_PICKUP_VALUE);
                                }
                            }
                        }
                    }
                }

                // Row status values are added directly, without the pickup exclusion used for
                // putts.
                if (item.getStatus() != null) {
                    totalStatus += item.getStatus();
                }
                boolean isitpickedup = false;
                if (item.getPickUp() != null) {
                    isitpickedup = item.getPickUp();
                }

                // Putts of picked-up holes are not added.
                if (item.getPutts() != null && !isitpickedup) {
                    totalPutts += item.getPutts();
                }
                // Unlike getSum, every non-par-3 hole with a known par counts toward fairways even
                // without a recorded fairway. So 4 hits on 7 such holes give 57 whether or not the
                // other three were recorded.
                if (item.getFairways() != null) {
                    if (item.getPar() != null && item.getPar() != 3) {
                        fairwaysTotal++;
                    }
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        fairwaysHit++;
                    }
                } else {
                    if (item.getPar() != null && item.getPar() != 3) {
                        fairwaysTotal++;
                    }
                }

                if (item.getGir() != null) {
                    girTotal++;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girHit++;
                    }
                }
                if (item.isSandSave() != null) {
                    sandTotal++;
                    if (item.isSandSave()) {
                        sandHit++;
                    }
                }
                if (item.isUpDown() != null) {
                    updownTotal++;
                    if (item.isUpDown()) {
                        updownHit++;
                    }
                }
            }
        }

        // Flatten the per-player maps in first-seen user order. All four maps receive the same
        // keys, so the four lists line up by position.
        for (Map.Entry<String,Integer> entry : mTeamScorePlayerList.entrySet())
            mTeamStatusPlayerList.add(entry.getValue());

        for (Map.Entry<String,Integer> entry : mTeamStableScorePlayerList.entrySet())
            mTeamBoffPlayerList.add(entry.getValue());

        for (Map.Entry<String,Integer> entry : mTeamStatusScorePlayerList.entrySet())
            mTeamStatusBoffPlayerList.add(entry.getValue());

        for (Map.Entry<String,Integer> entry : mTeamStrokeScorePlayerList.entrySet())
            mTeamStrokeStatusPlayerList.add(entry.getValue());

        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(totalPar);
        sumItem.setTees(totalTees);
        sumItem.setScore(totalScore);
        sumItem.setSumStroke(totalStrokePlay);
        sumItem.setSumStableBof(totalStableford);
        sumItem.setSumStatusBof(totalStatusBof);
        sumItem.setmTeamScoreSumList(mTeamStatusPlayerList);
        sumItem.setmTeamScoreSumListStroke(mTeamStrokeStatusPlayerList);
        sumItem.setmTeamScoreSumListPoints(mTeamBoffPlayerList);
        sumItem.setmTeamScoreSumListStatus(mTeamStatusBoffPlayerList);
        sumItem.setStatus(totalStatus);
        sumItem.setPutts(totalPutts);
        // Percentages work as in getSum: hits over counted holes, rounded, with 0/0 becoming 0.
        sumItem.setFairways((int) Math.round((double) fairwaysHit / fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girHit / girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandHit / sandTotal * 100));
        sumItem.setUpDown((int) Math.round((double) updownHit / updownTotal * 100));
        return sumItem;
    }

    /**
     * True if userId picked up on any hole in the results map. A missing pickup entry counts as
     * no pickup.
     */
    private static boolean isStrokePickupTeam(String userId){
        boolean pickedup = false;
        // Every stored hole is checked, whichever nine is being summed.
        for (ScorecardResult scorecardResults : sScorecardResultsMap.values()) {
            if(Boolean.TRUE.equals(scorecardResults.getPickups().get(userId))) {
                pickedup = true;
                break;
            }
        }
        return pickedup;
    }

    /**
     * Same check as isStrokePickupTeam, except that results of the hidden holes are ignored.
     * userLastHole holds 1-based hole numbers and the keys are 0-based, so hidden holes 16, 17 and
     * 18 skip keys "15", "16" and "17". The keys must parse as integers.
     */
    private static boolean isStrokePickupTeamTemp(String userId,ArrayList<Integer> userLastHole){
        boolean pickedup = false;
        for (String key : sScorecardResultsMap.keySet()) {
            ScorecardResult scorecardResults = sScorecardResultsMap.get(key);
            boolean isLastHole = false;
            for(int anr:userLastHole){
                if(Integer.parseInt(key) == anr-1){
                    isLastHole = true;
                }
            }
            if(!isLastHole) {
                if (Boolean.TRUE.equals(scorecardResults.getPickups().get(userId))) {
                    pickedup = true;
                    break;
                }
            }
        }
        return pickedup;
    }


    /**
     * Builds one single-player VALUES row: hole data when the hole exists, then score, status,
     * running status and statistics from the result. With a handicap, the status is computed from
     * the gross score; without one, the result's stored net is used. Rows for holes without a
     * result carry only hole data and the enter-status flag.
     */
    private static ScorecardTableItem getTableItem(int holeNumber, Hole hole, ScorecardResult scorecardResult, String userID, StoryMatchPlaySinglesRoundSummaryFragment phoneFragment, Boolean showPlayer2) {
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        item.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        item.setHole(holeNumber);

        if (hole != null) {
            item.setTees(hole.getYards());
            item.setPar(hole.getPar());
            item.setStrokeIndex(hole.getStroke());
            item.setSumStatus(null);
            item.setScore(null);
        }
        if (scorecardResult != null) {
            HashMap<String, Integer> scoresMap = scorecardResult.getScores();
            boolean isPickedUp = false;
            if (scoresMap != null ) {
                // The player's own pickup entry wins. When it is absent, or the result has no
                // pickups map, the result-wide flag is used.
                if (scorecardResult.getPickups() != null) {
                    if (scorecardResult.getPickups().containsKey(userID)) {
                        isPickedUp = scorecardResult.getPickups().get(userID);
                    } else {
                        isPickedUp = scorecardResult.getPickUp();
                    }
                } else {
                    isPickedUp = scorecardResult.getPickUp();
                }
                // The score shows 0 only when both the result-wide flag and the player's flag are
                // set.
                if (scorecardResult.getPickUp() && isPickedUp) {
                    item.setScore(0);
                } else {

                    item.setScore(scorecardResult.getScores().get(userID));
                }

            }
            Float playerHandicap = sUserHandicap;
            try {


                // Stableford rows show the hole's net as both status and running value. Strokeplay
                // rows show the net plus a running total from getStrokeplayStatus. A missing gross
                // score throws on unboxing and leaves both values unset.
                if (playerHandicap != null) {
                    int score = scorecardResult.getScores().get(userID);
                    ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, sUserHandicap, scorecardType.getValue());
                    item.setStatus(netto);
                    if(sIsStrokeplay)
                    {
                        item.setSumStatus(getStrokeplayStatus(phoneFragment,holeNumber,userID,hole));
                    }else{
                        item.setSumStatus(netto);
                    }
                } else {
                    // Without a handicap, the stored netto is used: summed from the start hole in
                    // strokeplay, or taken for this hole alone in Stableford.
                    if(sIsStrokeplay)
                    {
                        item.setSumStatus(getCurrentUserStrokeplayStatus(phoneFragment,holeNumber,userID));
                    }
                    else{
                        item.setSumStatus(scorecardResult.getNetto());
                    }
                    item.setStatus(scorecardResult.getNetto());
                }

            } catch (Exception ex) {

            }
            // Statistics and the pickup flag are copied from the result whichever handicap branch
            // ran.
            item.setScorcardUserId(sManualUserId);
            item.setPutts(scorecardResult.getPutts());
            item.setFairways(scorecardResult.getFairway());
            item.setGir(scorecardResult.getGir());
            item.setIsSandSave(scorecardResult.getGreenSideBunkier());
            item.setIsUpDown(scorecardResult.getUpAndDown());
            item.setPickUp(isPickedUp);
        }

        item.setmEnterStatus(showPlayer2);

        return item;
    }

    /**
     * Builds one team VALUES row. For every profile it records the gross score, running strokeplay
     * net, Stableford points and hole net. It then picks the counting scores of the hole, adds
     * them to the static running lists, and stores the nine-so-far totals on the row. Rows must
     * therefore be built in hole order after the lists are reset. A null result yields a row with
     * hole data and profiles only.
     */
    private static ScorecardTableItem getTeamTableItem(int holeNumber, Hole hole, ScorecardResult scorecardResult, String userID, StoryMatchPlaySinglesRoundSummaryFragment phoneFragment,ArrayList<Profile> mSelectedProfileList,StoryMatchPlaySinglesRoundSummaryFragment mPoneFragment) {
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        item.setsIsStrokeplay(SinglesMatchPlayStoryScorecardTableGenerator.sIsStrokeplay);
        item.setHole(holeNumber);

        Map<String, BestOffPlayers> BoffPlayersMap = new HashMap<>();

        if (hole != null) {
            item.setTees(hole.getYards());
            item.setPar(hole.getPar());
            item.setStrokeIndex(hole.getStroke());
            item.setmProfileList(mSelectedProfileList);
        }
        if (scorecardResult != null) {
            if (scorecardResult.getScores() != null) {
                // The row's own score is the gross of the userID argument.
                item.setScore(scorecardResult.getScores().get(userID));
                ArrayList<Integer> teamscores = new ArrayList<>();
                ArrayList<Integer> teamscoresStroke = new ArrayList<>();
                ArrayList<Integer> teamscoresBestOff = new ArrayList<>();
                ArrayList<Integer> teamscoresFinal = new ArrayList<>();
                ArrayList<Boolean> teamsPickUp = new ArrayList<>();
                if (mSelectedProfileList != null) {
                    for (int i = 0; i < mSelectedProfileList.size(); i++) {
                        String currentUserId = mSelectedProfileList.get(i).getId();
                        boolean isbPickedUp = false;
                        // The player's own pickup entry wins over the result-wide flag.
                        if (scorecardResult.getPickups().containsKey(currentUserId)) {
                            isbPickedUp = scorecardResult.getPickups().get(currentUserId);
                        } else {
                            isbPickedUp = scorecardResult.getPickUp();
                        }
                        Integer score =0;
                        Integer strokescore =0;
                        Integer boffscore =0;
                        Integer statusscure=0;

                        // Stored before getStrokeplayStatus runs, because that method reads the
                        // static handicap; this makes the running net belong to this profile.
                        sUserHandicap = mPoneFragment.getParticipantHandicap(currentUserId);
                        // Picked-up players contribute 0 everywhere. Others get their gross, the
                        // running strokeplay net, and Stableford and strokeplay nets computed with
                        // the handicap passed through HandicapUtils.getRoundOfHandi. A missing
                        // gross keeps both nets at 0 but stores null as the score.
                        if(!(isbPickedUp)){
                             score = scorecardResult.getScores().get(currentUserId);
                             strokescore=  getStrokeplayStatus(mPoneFragment, holeNumber, currentUserId, hole) ;
                            if (score != null) {
                            boffscore = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, HandicapUtils.getRoundOfHandi(mPoneFragment.getParticipantHandicap(currentUserId)), ScorecardType.STABLEFORD.getValue());
                            statusscure = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, HandicapUtils.getRoundOfHandi(mPoneFragment.getParticipantHandicap(currentUserId)), ScorecardType.STROKEPLAY.getValue());
                            }
                        }
                            // All five lists grow together, one entry per profile in list order,
                            // which getTeamSum relies on when it matches entries by index.
                            teamscoresStroke.add(strokescore);
                            teamscores.add(score);
                            teamscoresBestOff.add(boffscore);
                            teamscoresFinal.add(statusscure);
                            teamsPickUp.add(isbPickedUp);





                    }
                }


                item.setmTeamscoreStroke(teamscoresStroke);
                item.setmTeamscore(teamscores);

                item.setmTeamSumStatus(teamscoresFinal);
                item.setmTeamSumPoints(teamscoresBestOff);
                item.setmTeamspickUp(teamsPickUp);


            }
            else{
                item.setmProfileList(mSelectedProfileList);
            }


            // Second pass: collects each profile's counting value for the hole into scoreList,
            // plus a BestOffPlayers record per user.
            ArrayList<Integer> scoreList = new ArrayList<>() ;
            if ((mSelectedProfileList != null ) && ( mPoneFragment != null ) ) {
                for (int i = 0; i < mSelectedProfileList.size(); i++) {
                    String currentUserId = mSelectedProfileList.get(i).getId();
                    sUserHandicap = mPoneFragment.getParticipantHandicap(currentUserId);
                    boolean isbPickedUp = false;
                    if (scorecardResult.getPickups().containsKey(currentUserId)) {
                        isbPickedUp = scorecardResult.getPickups().get(currentUserId);
                    } else {
                        isbPickedUp = scorecardResult.getPickUp();
                    }
                    // The scoring type is read again here from the tournament scorecard,
                    // overriding the value given to init for this call and later ones.
                    sIsStrokeplay = (mPoneFragment.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue());
                    if (sUserHandicap != null) {
                        Integer score = scorecardResult.getScores().get(currentUserId);
                        if(score != null) {

                            ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                            int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), scorecardType.getValue());
                            int nettoStrokeplay = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue());
                            int nettoBof = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue());
                            // In strokeplay, the counted value is the net of the profile's latest
                            // scored hole up to this one, from getStrokeplayTeamStatus, and the
                            // row's sum status is set to it. The running team status replaces that
                            // sum status further down.
                            if(sIsStrokeplay)
                            {
                                netto = getStrokeplayTeamStatus(phoneFragment,holeNumber,currentUserId,hole);
                                item.setSumStatus(netto);
                            }
                            if (isbPickedUp)
                                scoreList.add(0);
                            else
                                scoreList.add(netto);
                            try {


                                BestOffPlayers bestOffPlayer = new BestOffPlayers();
                                bestOffPlayer.setBest(false);
                                bestOffPlayer.setUserId(currentUserId);
                                bestOffPlayer.setHandicap(sUserHandicap);
                                if (isbPickedUp) {
                                    bestOffPlayer.setPickup(true);
                                    bestOffPlayer.setStatus(0);
                                    bestOffPlayer.setStroke(0);
                                    bestOffPlayer.setStrokeplayScore(0);
                                    bestOffPlayer.setStableScore(0);
                                } else {
                                    bestOffPlayer.setPickup(false);
                                    bestOffPlayer.setStatus(netto);
                                    bestOffPlayer.setStrokeplayScore(nettoStrokeplay);
                                    bestOffPlayer.setStableScore(nettoBof);
                                    bestOffPlayer.setStroke(score);
                                }
                                BoffPlayersMap.put(currentUserId, bestOffPlayer);


                            } catch (Exception ex) {

                            }
                        }else{
                            // A profile without a gross score adds 0 and gets no BestOffPlayers
                            // record.
                            scoreList.add(0);
                        }
                    } else {
                        // Without a handicap, strokeplay uses the running stored netto of the
                        // userID argument, and Stableford uses the result's stored netto. The
                        // record holds that one value in every field.
                        int score = getCurrentUserStrokeplayStatus(phoneFragment, holeNumber, userID);
                        if (sIsStrokeplay) {
                            item.setSumStatus(score);
                            score = getCurrentUserStrokeplayStatus(phoneFragment, holeNumber, userID);

                        } else {
                            score = scorecardResult.getNetto();
                        }

                        if (isbPickedUp)
                            scoreList.add(0);
                        else
                            scoreList.add(score);
                        try {


                            BestOffPlayers bestOffPlayer = new BestOffPlayers();
                            bestOffPlayer.setBest(false);
                            bestOffPlayer.setUserId(currentUserId);
                            bestOffPlayer.setHandicap(sUserHandicap);
                            if (isbPickedUp) {
                                bestOffPlayer.setPickup(true);
                                bestOffPlayer.setStatus(0);
                                bestOffPlayer.setStroke(0);
                                bestOffPlayer.setStrokeplayScore(0);
                                bestOffPlayer.setStableScore(0);
                            } else {
                                bestOffPlayer.setPickup(false);
                                bestOffPlayer.setStatus(score);
                                bestOffPlayer.setStroke(score);
                                bestOffPlayer.setStrokeplayScore(score);
                                bestOffPlayer.setStableScore(score);
                            }
                            BoffPlayersMap.put(currentUserId, bestOffPlayer);


                        } catch (Exception ex) {

                        }
                    }
                }
            }
            // Number of counting scores per hole: 2, unless the tournament gives another value.
            Integer scoreTeamPlay = 0;
            scoreTeamPlay = 2;
            Tournament tournament = null;
            try {
                if (phoneFragment != null) {
                    tournament = phoneFragment.mTournament;
                }
                if (tournament != null) {
                    scoreTeamPlay = tournament.getScoreTeamPlay();
                }
            } catch (Exception e) {

            }
            // The list is sorted high to low before the counting values are chosen.
            if(scoreList.size()>0) {
                Collections.sort(scoreList);
                Collections.reverse(scoreList);
            }
            // Examples with two counting scores: [4, 2, 0] picks 4 and 2; [3, -1, -2] picks -2 and
            // -1; [3, 1, -2] picks -2 and pads with 0. twoNumbers removes the picked values from
            // scoreList itself.
            ArrayList<Integer> test = twoNumbers(scoreList,-1,scoreTeamPlay);
            if(test == null){
                test = new ArrayList<>();
            }
            Integer statusSum=0;
            Integer boffSum=0;
            Integer strokeSum=0;
            Integer statusuSumNew=0;
            int number0Count=0;
            for(int k=0;k<test.size();k++){
                if(test.get(k)==0){
                    number0Count=number0Count+1;
                }
            }
            boolean flag= false;
            if(number0Count==test.size())
            {
                flag=true;
            }
            if(!flag){
                for(int k=0;k<test.size();k++) {
                    statusSum= statusSum+test.get(k);
                }
            }

            try {
                // Orders players by status: ascending in strokeplay, so the lowest net comes
                // first, and descending in Stableford, so the most points come first.
                BoffPlayersMap = sortByValue(BoffPlayersMap, sIsStrokeplay);
                if (BoffPlayersMap != null) {
                    if(BoffPlayersMap.size()>0) {
                        ArrayList<Integer> strokeList = new ArrayList<>();
                        for (String key : BoffPlayersMap.keySet()) {
                            BestOffPlayers bestOffPlayer = BoffPlayersMap.get(key);
                            // Only positive gross strokes count, so pickups and zeros drop out.
                            // The lowest scoreTeamPlay of them are added up for the hole. Example:
                            // strokes 5, 4 and 6 with 2 counting give 9.
                            if(bestOffPlayer.getStroke()>0) {
                                strokeList.add(bestOffPlayer.getStroke());
                            }
                        }
                        Collections.sort(strokeList);
                        Integer PlayerSum  = 0;
                        for( int i=0;i<scoreTeamPlay;i++)

                        {
                            if(strokeList.size()>i) {
                                PlayerSum = PlayerSum + strokeList.get(i);
                            }
                        }
                        strokArrrayList.add(PlayerSum);

                        // Collects the lowest strokeplay nets of players who did not pick up and
                        // the highest Stableford points of all players. Each is capped at
                        // scoreTeamPlay entries for this hole.
                        ArrayList<Integer> scoreListBest = new ArrayList<>();
                        ArrayList<Integer> scoreListBestOff = new ArrayList<>();
                        for(String key : BoffPlayersMap.keySet()){
                            BestOffPlayers bestOffPlayer = BoffPlayersMap.get(key);
                            if(bestOffPlayer.isPickup()==false){
                                scoreListBest.add(bestOffPlayer.getStrokeplayScore());}
                            scoreListBestOff.add(bestOffPlayer.getStableScore());
                        }

                        Collections.sort(scoreListBest);
                        Collections.sort(scoreListBestOff,Collections.reverseOrder());

                        for(int j=0;j<scoreTeamPlay;j++) {
                            if(scoreListBestOff.size()>j) {
                                stableArrrayListBof.add(scoreListBestOff.get(j));
                            }if(scoreListBest.size()>j){
                                statusArrrayListBof.add(scoreListBest.get(j));}
                        }
                        // Marks players as best in sorted order, one per player. It stops once as
                        // many players are marked as values were picked.
                        int count=0;
                        for(String key : BoffPlayersMap.keySet()){
                            BestOffPlayers bestOffPlayer = BoffPlayersMap.get(key);
                            for(int j=0;j<scoreTeamPlay;j++) {
                                if (bestOffPlayer.isBest()==false)
                                {
                                    bestOffPlayer.setBest(true);

                                    BoffPlayersMap.put(key, bestOffPlayer);
                                    count++;
                                }
                                if(test.size()==count){
                                    break;
                                }
                            }
                            if(test.size()==count){
                                break;
                            }
                        }

                    }}
            }catch (Exception e){

            }
            // These sums cover every hole added to the running lists since the last reset, so each
            // row holds its nine's total so far.
            for(int k=0;k<stableArrrayListBof.size();k++){
                boffSum=boffSum+stableArrrayListBof.get(k);
            }
            for(int k=0;k<statusArrrayListBof.size();k++){
                statusuSumNew=statusuSumNew+statusArrrayListBof.get(k);
            }

            for(int k=0;k<strokArrrayList.size();k++){
                strokeSum=strokeSum+strokArrrayList.get(k);
            }



            // The first hole of a nine stores its own status; later holes append theirs and store
            // the running sum. Example: hole statuses 1, 0 and 2 give sum statuses 1, 1 and 3.
            if(teamStatusPerHole != null && teamStatusPerHole.size()==0){
                teamStatusPerHole.add(statusSum);
                statusSum= teamStatusPerHole.get(0);
            }
            else if(teamStatusPerHole != null && teamStatusPerHole.size()>0){
                teamStatusPerHole.add(statusSum);
                statusSum=0;
                for(int k=0;k<teamStatusPerHole.size();k++){
                    statusSum=statusSum+ teamStatusPerHole.get(k);
                }
            }


            item.setSumStatus(statusSum);
            item.setSumStroke(strokeSum);
            item.setSumStableBof(boffSum);
            item.setSumStatusBof(statusuSumNew);

            item.setmBestOffPlayersMap(BoffPlayersMap);
            item.setPutts(scorecardResult.getPutts());
            item.setFairways(scorecardResult.getFairway());
            item.setGir(scorecardResult.getGir());
            item.setIsSandSave(scorecardResult.getGreenSideBunkier());
            item.setIsUpDown(scorecardResult.getUpAndDown());
            // The row's pickup flag is the result-wide flag, not any single player's flag.
            item.setPickUp(scorecardResult.getPickUp());
        }else{
            item.setmProfileList(mSelectedProfileList);
        }


        return item;
    }

    /**
     * Returns a LinkedHashMap of the same entries ordered by BestOffPlayers status: ascending for
     * strokeplay and descending otherwise. Ties keep the source map's iteration order in
     * strokeplay and are reversed otherwise, because the reverse is applied after a stable sort.
     */
    public static HashMap<String, BestOffPlayers> sortByValue(Map<String, BestOffPlayers> unsortedMap,boolean isStrokeplay){

        List<Map.Entry<String, BestOffPlayers>> list = new LinkedList<>(unsortedMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, BestOffPlayers>>() {
            public int compare(Map.Entry<String, BestOffPlayers> o1, Map.Entry<String, BestOffPlayers> o2) {
                return ((o1.getValue().getStatus()- o2.getValue().getStatus()));
            }
        }
        );

        HashMap<String, BestOffPlayers> sortedMap = new LinkedHashMap<>();
                  if(isStrokeplay == false) {
                      Collections.reverse(list);
                  }
        for (Map.Entry<String, BestOffPlayers> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Picks up to totalSelectedNumber values from bestBoff. When any value is negative, only
     * negatives are picked, most negative first; otherwise the largest positives are picked. Each
     * pick removes the value from bestBoff itself. The result is padded with zeros to
     * totalSelectedNumber entries. When the list has neither negatives nor positives, nothing is
     * picked and null is returned.
     */
    public static ArrayList<Integer> twoNumbers(ArrayList<Integer> bestBoff, int sum, int totalSelectedNumber)  {
        ArrayList<Integer> resultArray =bestBoff;
        ArrayList<Integer> finalResultArray = new ArrayList<>();
        Map<String, ArrayList<Integer>> resultMap = new HashMap<>();
        boolean minus =false;
        boolean poss =false;
        for(int i=0;i<bestBoff.size();i++){
            if(bestBoff.get(i)<0) {
                minus = true;
            }
            else if(bestBoff.get(i)>0) {
                poss = true;
            }

        }
        // One pick per counting score. A pass that finds no value of the needed sign adds nothing.
        for(int i=totalSelectedNumber;i>0;i--){
        if(i==0){
            break;
        }

            if (minus) {
                resultMap = getNegativeBigNumber(resultArray, finalResultArray, sum);
            } else if (poss&&!minus)
            {
                resultMap = getPositivBigNumber(resultArray, finalResultArray, sum);
            }
            finalResultArray = resultMap.get("finalResultArray");
            resultArray= resultMap.get("resultArray");

        }

        if(finalResultArray != null && finalResultArray.size()<totalSelectedNumber){
            int i= totalSelectedNumber - finalResultArray.size();
            if(i<0){
             i= i * -1;
            }
            for (int k =0 ;k<i;k++){
                finalResultArray.add(0);
            }
        }

        return finalResultArray;
    }

    /**
     * Finds the most negative value in numbers, adds it to finalResultArray and removes it from
     * numbers; ties take the first occurrence. maxValueIndex arrives as the not-found marker, -1
     * from twoNumbers, and nothing changes when no negative value remains. Both lists are returned
     * in the map under resultArray and finalResultArray.
     */
    public static Map<String, ArrayList<Integer>> getNegativeBigNumber(ArrayList<Integer> numbers, ArrayList<Integer> finalResultArray, int maxValueIndex){
        Map<String, ArrayList<Integer>> resultMap = new HashMap<>();
        int maxValue = 0;

        for(int i=0;i<numbers.size();i++){
            if(numbers.get(i)<0) {
                if(numbers.get(i)<maxValue){
                    maxValue = numbers.get(i);
                    maxValueIndex = i;
                }
            }
        }
        if(maxValueIndex!=-1){
            finalResultArray.add(maxValue);
            // remove with an int argument removes by position, not by value.
            numbers.remove(maxValueIndex);
        }
        resultMap.put("resultArray", numbers);
        resultMap.put("finalResultArray", finalResultArray);
        return resultMap;
    }

    /**
     * Positive counterpart of getNegativeBigNumber: moves the largest positive value, taking the
     * first occurrence on ties. Zeros are never picked.
     */
    public static Map<String, ArrayList<Integer>> getPositivBigNumber(ArrayList<Integer> numbers, ArrayList<Integer> finalResultArray, int maxValueIndex){
        Map<String, ArrayList<Integer>> resultMap = new HashMap<>();
        int maxValue = 0;
        for(int i=0;i<numbers.size();i++){
            if(numbers.get(i)>0) {
                if(numbers.get(i)>maxValue){
                    maxValue = numbers.get(i);
                    maxValueIndex = i;
                }
            }
        }
        if(maxValueIndex!=-1){
            finalResultArray.add(maxValue);
            numbers.remove(maxValueIndex);
        }
        resultMap.put("resultArray", numbers);
        resultMap.put("finalResultArray", finalResultArray);
        return resultMap;
    }

    /**
     * Adds the stored netto of every result from the player's start hole up to this hole, counting
     * picked-up holes as 0. For tournaments the start is the tournament start hole minus 1;
     * otherwise it is the fragment's start hole. Both are compared with zero-based keys. When this
     * hole comes before the start, play has wrapped: the sum runs from this hole down to key 0 and
     * then from the last key of the part down to the start.
     */
    private static int getCurrentUserStrokeplayStatus(StoryMatchPlaySinglesRoundSummaryFragment phoneFragment, int holeNumber, String userID) {
        int startHole = 0;
        if(phoneFragment.isTournament()){
             startHole = getstartHole(userID) - 1;
        }else {
            startHole = phoneFragment.getStartHole();
        }
        int value = 0;
        if((holeNumber - 1) >= startHole) {
            for (int i = holeNumber - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            value += 0;
                        } else {
                            value += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }

                }
            }
        }else{
            for (int i = holeNumber - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            value += 0;
                        } else {
                            value += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }

                }
            }
            // The last key is 8 for a front-nine or 9-hole card and 17 otherwise. Example: start
            // key 15 and hole 2 add keys 1, 0, 17, 16 and 15.
            int endIndex = 17;
            if(phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && phoneFragment.getTournamentScorecard().getHolesCount() == 9)){
                endIndex = 8;
            }
            for (int i =endIndex ; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            value += 0;
                        } else {
                            value += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }

                }
            }
        }
        return value;
    }

    /**
     * Walks the same holes as getCurrentUserStrokeplayStatus, but recomputes each hole's
     * strokeplay net from the player's gross with the static handicap as it is. sUserHandicap must
     * therefore hold this player's handicap. Holes without a gross for the player are skipped, and
     * picked-up holes add 0.
     */
    private static int getStrokeplayStatus(StoryMatchPlaySinglesRoundSummaryFragment phoneFragment, int holeNumber, String userID,Hole holeObj){
        int startHole = 0;
        if(phoneFragment.isTournament()){
            startHole = getstartHole(userID) - 1;
        }else {
            startHole = phoneFragment.getStartHole();
        }
        int value=0;
        int score=0;
        if((holeNumber-1)>=startHole){
            for(int i = holeNumber-1; i >= startHole; i--){
                if(sScorecardResultsMap.get(String.valueOf(i)) != null)
                {
                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {

                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            score = 0;
                        } else {
                            int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);


                            try {


                                // Each hole's own stroke index and par are used. If fetching the
                                // hole throws, the previously held hole is reused.
                                holeObj = phoneFragment.getHole(i);

                            } catch (Exception e) {

                            }
                            score = ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                        value += score;

                    }

                }
            }
        }else{
            for(int i = holeNumber-1; i >= 0; i--){
                if(sScorecardResultsMap.get(String.valueOf(i)) != null)
                {
                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            score = 0;
                        } else {

                            try {


                                holeObj = phoneFragment.getHole(i);

                            } catch (Exception e) {

                            }
                            int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);
                            score = ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                        value += score;

                    }
                }
            }
            // The wrap range works as in getCurrentUserStrokeplayStatus: keys from endIndex down
            // to the start key.
            int endIndex = 17;
            if(phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && phoneFragment.getTournamentScorecard().getHolesCount() == 9)){
                endIndex = 8;
            }
            for(int i=endIndex; i >= startHole; i--){
                if(sScorecardResultsMap.get(String.valueOf(i))!= null)
                {
                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(userID))) {
                            score = 0;
                        } else {
                            try {


                                holeObj = phoneFragment.getHole(i);

                            } catch (Exception e) {

                            }
                            int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);
                            score = ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        }
                        value += score;

                    }
                }
            }

        }

        return value;
    }

    /**
     * Returns the net of the most recent scored hole walking back from this hole, not a sum. In
     * the wrap case, the endIndex..start scan runs only when the current..0 scan finds no score.
     */
    private static int getStrokeplayTeamStatus(StoryMatchPlaySinglesRoundSummaryFragment phoneFragment, int holeNumber, String userID,Hole holeObj){
        // The start hole comes from the fragment in every case, with no tournament lookup, and
        // pickups are not checked here.
        int startHole = phoneFragment.getStartHole();
        int value=0;
        int score=0;
        if((holeNumber-1)>=startHole){
            for(int i = holeNumber-1; i >= startHole; i--){
                if(sScorecardResultsMap.get(String.valueOf(i)) != null)
                {

                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {
                        int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);
                        try {


                            holeObj = phoneFragment.getHole(i);

                        } catch (Exception e) {

                        }

                        return ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    }
                }
            }
        }else{
            for(int i = holeNumber-1; i >= 0; i--){
                if(sScorecardResultsMap.get(String.valueOf(i)) != null)
                {
                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {

                        try {


                            holeObj = phoneFragment.getHole(i);

                        } catch (Exception e) {

                        }
                        int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);
                        value = ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        return value;
                    }
                }
            }
            int endIndex = 17;
            if(phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() || (phoneFragment.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && phoneFragment.getTournamentScorecard().getHolesCount() == 9)){
                endIndex = 8;
            }
            // Reached only when the keys from this hole down to 0 hold no gross for the player.
            // The highest key with one, down to the start, gives the value.
            for(int i=endIndex; i >= startHole; i--){
                if(sScorecardResultsMap.get(String.valueOf(i))!= null)
                {
                    if(sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID) != null) {

                        try {


                            holeObj = phoneFragment.getHole(i);

                        } catch (Exception e) {

                        }
                        int scoreValue = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(userID);
                        value = ScorecardUtil.getNetto(holeObj.getStroke(), holeObj.getPar(), scoreValue, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                        break;
                    }
                }
            }

        }

        // Returns 0 when no scored hole is found.
        return value;
    }

    /**
     * Returns 0 when the scorecard has no hole count, which matches neither 9 nor 18 in the
     * builders.
     */
    public static int getHolesCount(StoryMatchPlaySinglesRoundSummaryFragment scorecardDetailsFragment) {
        return (scorecardDetailsFragment.getTournamentScorecard().getHolesCount() != null)
                ? scorecardDetailsFragment.getTournamentScorecard().getHolesCount() : 0;
    }

    /**
     * Returns 0 when the holes part is unset.
     */
    public static int getHolesPart(StoryMatchPlaySinglesRoundSummaryFragment scorecardDetailsFragment) {
        return (scorecardDetailsFragment.getTournamentScorecard().getHolesPart() != null)
                ? scorecardDetailsFragment.getTournamentScorecard().getHolesPart() : 0;
    }

    /**
     * Returns true when the fragment's players include one whose id and owner id both equal Id,
     * ignoring case, that is, a participant that owns itself under that id. Returns false while no
     * fragment has been stored or when Id is null.
     */
    public static boolean getPickedstat(String Id) {
        boolean mPickedup=false;
        if(storyMatchPlaySinglesRoundSummaryFragment!=null) {
            for (Participant item : storyMatchPlaySinglesRoundSummaryFragment.getAllPlayers()) {
                if (Id != null && Id.equalsIgnoreCase(item.getOwnerId()) && Id.equalsIgnoreCase(item.getId()) && item.getId().equalsIgnoreCase(item.getOwnerId())) {
                    mPickedup=true;
                    break;
                }
            }
            return mPickedup;
        }else{
            return mPickedup;
        }
    }
}
