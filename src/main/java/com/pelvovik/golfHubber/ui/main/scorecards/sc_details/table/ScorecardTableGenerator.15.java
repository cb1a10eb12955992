package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

/**
 * Builds the portrait scorecard rows for one nine: a TITLE row, nine hole rows and an OUT or IN
 * sum row, so each list holds 11 items. State lives in static fields, so calls share it and must
 * not run at the same time.
 */
public class ScorecardTableGenerator {

    /**
     * Only the matchplay builders assign this; the team builders pass on whatever value was set
     * last.
     */
    private static boolean sIsStrokeplay;
    public static ScorecardActivity mScorecardActivityNew;

    /**
     * Results are looked up by the zero-based hole index as a string, so displayed hole 10 reads
     * key "9". Lookups are exact, so the map's lexicographic key order plays no part here.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    public static String sManualUserId;
    /**
     * Set only by the story builders, from the profile whose id equals the manual user id. If none
     * matches, the value from an earlier call stays.
     */
    private static Float sUserHandicap;
    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;

    /**
     * These shared lists are replaced with empty ones before the rows are built and again after
     * the sum, so no call starts with entries left by another.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();
    static ArrayList<Integer> strokArrrayList;
    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> statusArrrayListBof;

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


}
