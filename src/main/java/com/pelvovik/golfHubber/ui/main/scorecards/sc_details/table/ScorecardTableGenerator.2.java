package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

/**
 * Builds the row lists for a scorecard table: a TITLE row, one row per hole, then an OUT or IN
 * total row. All state lives in static fields that every build reads and overwrites, so one build
 * has to finish before the next starts. Each result depends on the values left in sManualUserId,
 * sIsStrokeplay and sScorecardResultsMap.
 */
public class ScorecardTableGenerator {

    public static String sManualUserId;
    /**
     * Only the matchplay builders assign this, and only to false. The team builders copy whatever
     * value was last left here into their rows.
     */
    private static boolean sIsStrokeplay;
    public static ScorecardActivity mScorecardActivityNew;
    /**
     * Keyed by the zero-based hole index as a decimal string, so hole 10 is looked up as "9". It
     * must be non-null before any builder runs, because every hole loop calls get on it. Only get
     * is used, so the string ordering of the map ("10" before "2") does not affect the rows.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> statusArrrayListBof;
    static ArrayList<Integer> strokArrrayList;
    /**
     * Per-build lists. The team builders and getPortraitSecondMatchItems replace them with fresh
     * lists before the hole rows are made and again after the total row, so one table does not see
     * what another left behind.
     */
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();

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

}
