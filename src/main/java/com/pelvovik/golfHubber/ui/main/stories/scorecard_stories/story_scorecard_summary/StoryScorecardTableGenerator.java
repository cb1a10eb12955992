/*
 * Builds the rows of a round-summary scorecard table for one player: the front nine (holes 1–9
 * plus an OUT total) or the back nine (holes 10–18 plus an IN total), taken from a fragment's
 * holes and per-hole results. Each portrait builder stores the fragment, player id, results map,
 * game type and handicap in static fields. It then adds a title row, one row per hole from
 * getTableItem and a total row from getSum. In strokeplay each hole row also carries a running net
 * total, summed from the player's start hole and wrapping past the last hole. In a tournament
 * viewed by someone outside the fragment's own players, the three holes before the player's start
 * hole can be blanked. All helpers read the static state, so each builder call replaces whatever
 * the previous call stored.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;

public class StoryScorecardTableGenerator {

    /**
     * Fragment the table is built for. Each portrait builder sets it first. getstartHole and
     * getLastThreeHole dereference it directly, so a builder must have run before them.
     * getPickedstat returns false while it is null.
     */
    public static StoryRoundSummaryFragment mStoryRoundSummaryFragmentNew;

    /**
     * Results keyed by the zero-based hole index as a decimal string, so hole 1 is "0" and hole 18
     * is "17". The code only does get lookups on it, never range scans.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * When null, getTableItem uses the netto already stored in each result instead of recomputing
     * it from the gross score.
     */
    private static Float sUserHandicap;
    /**
     * Player id copied into every hole and total row as the scorecard user id.
     */
    private static String sManualUserId;
    /**
     * True for strokeplay. Otherwise rows are scored as stableford.
     */
    private static boolean sIsStrokeplay;
    /**
     * Set by init only.
     */
    private static ProfilesCache mProfileCache;
    /**
     * Stays empty if init gets a null context or the preference read throws.
     */
    private static String mUserId = "";


    /**
     * public method for initialising fields before use it methods below.
     */
    public static void init(String manualUserId,
                            NavigableMap<String, ScorecardResult> scorecardResultsMap, boolean isStrokeplay,
                            Float userHandicap, Context context) {
        // Both portrait builders reassign these four fields from the fragment, so the values set
        // here only hold for reads made before a builder runs.
        sScorecardResultsMap = scorecardResultsMap;
        sManualUserId = manualUserId;
        sIsStrokeplay = isStrokeplay;
        sUserHandicap = userHandicap;
        mProfileCache = ProfilesCache.getInstance(context);
        // A null context skips the preference read but does not stop the other assignments above.
        if (context != null) {
            try {
                mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the 1-based start hole of the player's group. A group counts if the player appears
     * in its players map with true, or, failing a players entry, in its manual_players map. An
     * entry that is present but false is skipped without checking manual_players. Returns 0 if no
     * group matches.
     */
    public static int getstartHole(String manualUserId) {
        int startHole = 0;
        for (TournamentPlayerDetail playerDetail: mStoryRoundSummaryFragmentNew.getmTournamentPlayers().values()) {
            if (playerDetail.getPlayers().get(manualUserId) != null){
                if (playerDetail.getPlayers().get(manualUserId)){
                    startHole = playerDetail.getStartHole();
                    break;
                }
            }else if(playerDetail.getManual_players().get(manualUserId) != null){
                startHole = playerDetail.getStartHole();
                break;
            }

        }

        return startHole;
    }

    /**
     * Lists the three holes just before the player's start hole, in ascending play order and
     * wrapping around the played part. For example, with start hole 2 on the front nine, the range
     * -1, 0, 1 maps to 8, 9, 1. On a full 18 it maps to 17, 18, 1. On the back nine with start
     * hole 11, the range 8, 9, 10 maps to 17, 18, 10.
     */
    public static ArrayList<Integer> getLastThreeHole(String manualUserId) {
        ArrayList<Integer>arrayList = new ArrayList<>();
        int startHole = 0;
        for (TournamentPlayerDetail playerDetail: mStoryRoundSummaryFragmentNew.getmTournamentPlayers().values()) {
            if (playerDetail.getPlayers().get(manualUserId) != null){
               if (playerDetail.getPlayers().get(manualUserId)){
                   startHole = playerDetail.getStartHole();
                   break;
               }
            }else if(playerDetail.getManual_players().get(manualUserId) != null){
                startHole = playerDetail.getStartHole();
                break;
            }

        }
        // The loops below run from three before the start hole up to, but not including, the start
        // hole itself.
        int startHolecopy = startHole;
        startHole = startHole-3;

        // Front nine: values below 1 wrap by adding 9.
        if(mStoryRoundSummaryFragmentNew.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
            if(startHole < 1) {
                for (int i=startHole;i<startHolecopy;i++){
                    if(i < 1){
                        arrayList.add(i+9);
                    }else {
                        arrayList.add(i);
                    }
                }
            }else{
                for (int i=startHole;i<startHolecopy;i++){
                    arrayList.add(i);
                }
            }
        } else if(mStoryRoundSummaryFragmentNew.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            // Back nine: values below 10 wrap by adding 9, which lands them on 17 or 18.
            if(startHole < 10) {
                for (int i=startHole;i<startHolecopy;i++){
                    if(i< 10){
                        arrayList.add(i+9);
                    }else {
                        arrayList.add(i);
                    }
                }
            }else{
                for (int i=startHole;i<startHolecopy;i++){
                    arrayList.add(i);
                }
            }
        } else {
            // Any other part is treated as a full 18, so values below 1 wrap by adding 18.
            if(startHole < 1) {
                for (int i=startHole;i<startHolecopy;i++){
                    if(i <1){
                        arrayList.add(i+18);
                    }else {
                        arrayList.add(i);
                    }
                }
            }else{
                for (int i=startHole;i<startHolecopy;i++){
                    arrayList.add(i);
                }
            }
        }

        return arrayList;
    }

    /**
     * A true result makes the strokeplay total row show the pickup marker. The scan covers all 18
     * keys, so a pickup on either nine marks both totals.
     */
    public static   boolean  isStrokePickup(ArrayList<Integer> lastThree, String manualUserId) {
        boolean ispickedUp = false;
        // Scans keys "0" to "17" and stops at the first hole the player picked up. An absent
        // pickup entry counts as not picked up. A lookup that throws, such as a missing pickups
        // map, ends the scan with false.
        for (int i=1;i<19;i++){
            try {
                if(sScorecardResultsMap.get(String.valueOf(i-1)) != null) {
                    ispickedUp = Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(manualUserId));
                }

                if (ispickedUp)
                    break;
            } catch (Exception e) {
                break;
            }

        }
        return ispickedUp;

    }

    /**
     * Builds the back-nine rows: index 0 is the title, indexes 1 to 9 are holes 10 to 18, and
     * index 10 is the IN total. The static fields must be refreshed here because getTableItem,
     * getSum and the status helpers read them rather than taking them as arguments.
     */
    public static List<ScorecardTableItem> getPortraitSecondItems(StoryRoundSummaryFragment ctx, String manualUserId) {
        mStoryRoundSummaryFragmentNew = ctx;
        boolean isTournament = ctx.isTournament();
        boolean isLast3ScoreHide = false;
        // The signed-in user counts as current only if their uid matches a participant id among
        // the fragment's own players. Outside a tournament the user always counts as not current,
        // but hiding still needs isLast3ScoreHide, which stays false.
        String useID = FirebaseAuth.getInstance().getUid();
        ArrayList<Integer>lastThree = new ArrayList<>();
        boolean isCurrentUser = false;
        sManualUserId = manualUserId;
        sScorecardResultsMap = ctx.getmScorecardResultsMap();
        sIsStrokeplay = mStoryRoundSummaryFragmentNew.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
        if (isTournament){
            isLast3ScoreHide = mStoryRoundSummaryFragmentNew.mTournament.getIsLast3ScoreHide();
            for (Participant pt : ctx.getMyPlayers()) {
                if (pt.getId().equals(useID)) {
                    isCurrentUser = true;
                    break;
                }
            }
        }
        // lastThree stays empty unless a viewer outside the player's group is looking at a
        // tournament that hides its last three holes. With it empty, no row is blanked.
        if (!isCurrentUser) {
            if (isLast3ScoreHide) {
                lastThree = getLastThreeHole(manualUserId);
            }
        }

        // Null here switches getTableItem to the stored netto values instead of recomputing them.
        sUserHandicap = ctx.getParticipantHandicap(manualUserId);
        boolean enterStauts = false;
        // A blank or null player id falls back to the fragment's own user id. Any failure in the
        // lookup, such as a missing map entry, leaves enterStauts false.
        try{
            NavigableMap<String, TournamentPlayerDetail> playerDetailMap = ctx.getmTournamentPlayers();
            if(playerDetailMap != null){
                if(manualUserId == null || manualUserId.trim().equalsIgnoreCase("")){
                    enterStauts = playerDetailMap.get(ctx.getMuserId()).getEnterStatus();
                }else{
                    enterStauts = playerDetailMap.get(manualUserId).getEnterStatus();
                }
            }
        }catch (Exception e){

        }

        List<ScorecardTableItem> inItems = new ArrayList<>();

        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        titleItem.setmEnterStatus(enterStauts);

        inItems.add(titleItem);

        // Hole numbers are 1-based, while getHole and the results map use zero-based indexes,
        // hence i - 1.
        for (int i = 10; i < 19; i++) {
            Hole hole = ctx.getHole(i - 1);
            ScorecardResult currSR = sScorecardResultsMap.get(Integer.toString(i - 1));
            ScorecardTableItem tableItem = getTableItem(i, hole, currSR, manualUserId, ctx, enterStauts);
            boolean canHide = false;
            for (int j= 0; j < lastThree.size(); j++){
                if (i == lastThree.get(j)){
                    canHide = true;
                    break;
                }
            }
            // Blanking happens before getSum runs, so hidden holes add nothing to the IN score,
            // status or stats.
            if (isTournament && !isCurrentUser && canHide && isLast3ScoreHide) {
                ScorecardTableItem newTableItem = setOtherTeamScorecard(tableItem);
                inItems.add(newTableItem);
            }else {
                inItems.add(tableItem);
            }
        }

        // getSum skips the title row, so it totals only the nine hole rows.
        ScorecardTableItem sumItem = getSum(ScorecardTableItem.ScorecardItemType.IN, inItems, enterStauts);
        inItems.add(sumItem);

        boolean ispickedUp = isStrokePickup(lastThree, manualUserId);

        // Index 10 is the IN total row. This overrides its status with the pickup marker even when
        // getSum found no pickup on this nine.
        if (ispickedUp && sIsStrokeplay) {
            inItems.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        }

        return inItems;
    }


    /**
     * Builds the front-nine rows in the same layout as the back nine: index 0 is the title,
     * indexes 1 to 9 are holes 1 to 9, and index 10 is the OUT total. The results map is assigned
     * after the hidden holes are worked out, which is fine because getLastThreeHole never reads
     * it, but it must happen before the hole loop.
     */
    public static List<ScorecardTableItem> getPortraitFirstItems(StoryRoundSummaryFragment ctx, String manualUserId) {
        mStoryRoundSummaryFragmentNew = ctx;
        boolean isTournament = ctx.isTournament();
        boolean isLast3ScoreHide = false;
        String useID = FirebaseAuth.getInstance().getUid();

        ArrayList<Integer>lastThree = new ArrayList<>();
        boolean isCurrentUser = false;
        sManualUserId = manualUserId;

        sIsStrokeplay = mStoryRoundSummaryFragmentNew.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
        if (isTournament) {
            isLast3ScoreHide = mStoryRoundSummaryFragmentNew.mTournament.getIsLast3ScoreHide();
            for (Participant pt : ctx.getMyPlayers()) {
                if (pt.getId().equals(useID)) {
                    isCurrentUser = true;
                    break;
                }
            }
        }

        if (!isCurrentUser) {
            if (isLast3ScoreHide) {
                lastThree = getLastThreeHole(manualUserId);
            }
        }

        sUserHandicap = ctx.getParticipantHandicap(manualUserId);
        boolean enterStauts = false;
        try{
            NavigableMap<String, TournamentPlayerDetail> playerDetailMap = ctx.getmTournamentPlayers();
            if(playerDetailMap != null){
                if(manualUserId == null || manualUserId.trim().equalsIgnoreCase("")){
                    enterStauts = playerDetailMap.get(ctx.getMuserId()).getEnterStatus();
                }else{
                    enterStauts = playerDetailMap.get(manualUserId).getEnterStatus();
                }

            }
        }catch (Exception e){

        }
        List<ScorecardTableItem> outItems = new ArrayList<>();

        ScorecardTableItem titleItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        titleItem.setmEnterStatus(enterStauts);
        titleItem.setsIsStrokeplay(sIsStrokeplay);
        outItems.add(titleItem);
        // Must be set before getTableItem and the status helpers read it in the loop below.
        sScorecardResultsMap = ctx.getmScorecardResultsMap();
        for (int i = 1; i < 10; i++) {
            Hole hole = ctx.getHole(i - 1);
            ScorecardResult currSR = sScorecardResultsMap.get(Integer.toString(i - 1));
            ScorecardTableItem tableItem = getTableItem(i, hole, currSR, manualUserId, ctx, enterStauts);
            boolean canHide = false;
            for (int j= 0; j < lastThree.size(); j++){
                if (i == lastThree.get(j)){
                    canHide = true;
                    break;
                }
            }
            if (isTournament && !isCurrentUser && canHide && isLast3ScoreHide) {
                ScorecardTableItem newTableItem = setOtherTeamScorecard(tableItem);
                outItems.add(newTableItem);
            }else {
                outItems.add(tableItem);
            }
        }

        ScorecardTableItem sumItem = getSum(ScorecardTableItem.ScorecardItemType.OUT, outItems, enterStauts);
        outItems.add(sumItem);

        boolean ispickedUp = isStrokePickup (lastThree, manualUserId);

        if (ispickedUp && sIsStrokeplay) {
            outItems.get(10).setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        }

        return outItems;
    }

    /**
     * Clears the row in place and returns the same object. Hole number, par, tees, stroke index
     * and the pickup flag are kept, so the row still shows the hole and getSum still adds its par
     * and yardage.
     */
    public static ScorecardTableItem setOtherTeamScorecard (ScorecardTableItem sctabItem) {
        sctabItem.setStatus(null);
        sctabItem.setScore(null);
        sctabItem.setSumStatusBof(null);
        sctabItem.setSumStableBof(null);
        sctabItem.setSumStroke(null);
        sctabItem.setSumStatus(null);
        sctabItem.setmTeamStatus(null);
        sctabItem.setmTeamscore(null);
        sctabItem.setmBestOffPlayersMap(null);
        sctabItem.setmTeamscoreStroke(null);
        sctabItem.setmTeamScoreSumListStatus(null);
        sctabItem.setmTeamScoreSumListStroke(null);
        sctabItem.setmTeamspickUp(null);
        sctabItem.setmTeamScoreSumListPoints(null);
        sctabItem.setmTeamSumPoints(null);
        sctabItem.setmTeamSumStatus(null);
        sctabItem.setPutts(null);
        sctabItem.setGir(null);
        sctabItem.setFairways(null);
        sctabItem.setSandSave(null);
        sctabItem.setUpDown(null);

        return sctabItem;
    }

    /**
     * Generate row-sum which contains accumulative sum of fields in ${partItems}
     * List, and return it.
     *
     * @param sumType   - type of sum item (IN or OUT)
     * @param partItems List of items of a half - IN or OUT
     * @return Sum Item of {@param sumType}
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType sumType,
                                            List<ScorecardTableItem> partItems, Boolean entrystatus) {
        // Totals the VALUES rows only. Title and other row types are skipped.
        ScorecardTableItem sumItem = new ScorecardTableItem(sumType);
        sumItem.setsIsStrokeplay(sIsStrokeplay);
        Integer par = 0;
        Integer tees = 0;
        Integer score = 0;
        Integer sumStatus = 0;
        Integer putts = 0;
        Integer fairways = 0;
        Integer girs = 0;
        Integer centerFairway = 0;
        Integer centerGir = 0;
        Integer greensSave = 0;
        Integer numberOfSandSaves = 0;
        Integer upDowns = 0;
        Integer upDownsCount = 0;
        boolean isPickedUp = false;

        // sum of item
        for (ScorecardTableItem tableItem : partItems) {
            if (tableItem.getItemType() != ScorecardTableItem.ScorecardItemType.VALUES) {
                continue;
            }
            if (tableItem.getPar() != null) {
                par += tableItem.getPar();
            }
            if (tableItem.getTees() != null) {
                tees += tableItem.getTees();
            }
            // A null pickup counts as not picked up. Picked-up holes contribute nothing to score,
            // status or putts.
            boolean pickedUp = false;
            if (tableItem.getPickUp() != null){
                pickedUp = tableItem.getPickUp();
            }
            if (tableItem.getScore() != null) {
                if (!pickedUp) {
                    score += tableItem.getScore();
                }
            }
            // In strokeplay, a picked-up hole makes the whole total show the pickup marker instead
            // of the summed status. In stableford it just adds 0.
            if (tableItem.getStatus() != null) {
                if (tableItem.getPickUp() && pickedUp){
                    sumStatus += 0;
                    if (sIsStrokeplay) {
                        isPickedUp = true;
                    }
                }else{
                    sumStatus += tableItem.getStatus();
                }
            }
            if (tableItem.getPutts() != null) {
                if (!pickedUp) {
                    putts += tableItem.getPutts();
                }
            }
            // Fairway stats count only holes with a recorded par other than 3. A fairway value on
            // a par-3 hole, or on a hole with no par, is ignored.
            if (tableItem.getFairways() != null) {
                if (tableItem.getPar() != null) {
                    if (tableItem.getPar() != 3) {
                        fairways++;
                        if (tableItem.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                            centerFairway++;
                        }
                    }
                }
            }
            if (tableItem.getGir() != null) {
                girs++;
                if (tableItem.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                    centerGir++;
                }
            }
            if (tableItem.isSandSave() != null) {
                numberOfSandSaves++;
                if (tableItem.isSandSave()) {
                    greensSave++;
                }
            }
            if (tableItem.isUpDown() != null) {
                upDowns++;
                if (tableItem.isUpDown()) {
                    upDownsCount++;
                }
            }
        }

        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        if (isPickedUp) {
            sumItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        } else {
            sumItem.setStatus(sumStatus);
        }
        sumItem.setPutts(putts);
        // Each stat is the rounded percentage of CENTER, or true, among the recorded ones. For
        // example, 3 center fairways out of 4 gives 75, and 2 out of 3 gives 67. With none
        // recorded, 0.0/0 is NaN, and Math.round(NaN) yields 0.
        sumItem.setFairways((int) Math.round(((double) centerFairway) / fairways * 100));
        sumItem.setGir((int) Math.round(((double) centerGir) / girs * 100));
        sumItem.setSandSave((int) Math.round(((double) greensSave) / numberOfSandSaves * 100));
        sumItem.setUpDown((int) Math.round(((double) upDownsCount) / upDowns * 100));
        sumItem.setmEnterStatus(entrystatus);
        return sumItem;
    }

    /**
     * create new table item with field obtained from (@param hole and @param
     * currSR)
     *
     * @param holeNumber - number of Hole
     * @param hole       - current Hole
     * @param currSR     - Scorecard Result
     * @return newly generated @see{@link ScorecardTableItem}
     */
    private static ScorecardTableItem getTableItem(int holeNumber, Hole hole, ScorecardResult currSR, String manualUserId, StoryRoundSummaryFragment ctx, Boolean isFutureORFinish) {
        // Fills one hole row. Hole metadata comes from hole, and the score, status and stats come
        // from currSR. When currSR is null the row keeps only the hole number, metadata and enter
        // status, with no pickup flag set.
        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(holeNumber);
        if (hole != null) {
            tableItem.setTees(hole.getYards());
            tableItem.setPar(hole.getPar());
            tableItem.setStrokeIndex(hole.getStroke());
            tableItem.setSumStatus(null);
            tableItem.setScore(null);
        }
        if (currSR != null) {
            int netto = 0;
            boolean pickedUpgot = false;
            // The player's own pickup entry wins. Without one, the result-level pickup flag is
            // used instead.
            if(currSR.getScores() != null) {
                if (currSR.getPickups() != null) {
                    if (currSR.getPickups().containsKey(manualUserId)) {
                        pickedUpgot = currSR.getPickups().get(manualUserId);
                    } else {
                        pickedUpgot = currSR.getPickUp();
                    }
                } else {
                    pickedUpgot = currSR.getPickUp();
                }
                // The score is shown as 0 only when the result-level flag and the player's pickup
                // are both true. Otherwise the player's gross score is used, which may be null.
                if (currSR.getPickUp() && pickedUpgot) {
                    tableItem.setScore(0);
                } else {
                    tableItem.setScore(currSR.getScores().get(manualUserId));
                }
            }
            // Any failure here, such as a missing gross score being unboxed or a null hole, skips
            // the status fields. The row then keeps null status and sum status and still gets its
            // stats below.
            try {
                // With a handicap, the netto is recomputed from this hole's stroke index, par and
                // the player's gross score. Strokeplay shows a running total in sum status, while
                // stableford repeats the per-hole netto.
                if (sUserHandicap != null) {
                    int grossScore = currSR.getScores().get(manualUserId);
                    ScorecardType type = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), grossScore, sUserHandicap, type.getValue());
                    tableItem.setStatus(netto);
                    if (sIsStrokeplay) {
                        int status;
                        status = getStrokeplayStatus(ctx, holeNumber, manualUserId, hole);
                        tableItem.setSumStatus(status);
                    } else {
                        tableItem.setSumStatus(netto);
                    }
                } else {
                    // Without a handicap, the netto stored on the result is used, and strokeplay
                    // sums those stored values as the running total.
                    if (sIsStrokeplay) {
                        int status = getCurrentUserStrokeplayStatus(ctx, holeNumber, manualUserId);
                        tableItem.setSumStatus(status);
                    } else {
                        tableItem.setSumStatus(currSR.getNetto());
                    }
                    tableItem.setStatus(currSR.getNetto());
                }
            } catch (Exception e) {

            }
            tableItem.setScorcardUserId(sManualUserId);
            tableItem.setPutts(currSR.getPutts());
            tableItem.setFairways(currSR.getFairway());
            tableItem.setGir(currSR.getGir());
            tableItem.setIsSandSave(currSR.getGreenSideBunkier());
            tableItem.setIsUpDown(currSR.getUpAndDown());

            // Set only when a result exists. getSum relies on this flag to leave picked-up holes
            // out of score and putts.
            tableItem.setPickUp(pickedUpgot);
        }
        tableItem.setmEnterStatus(isFutureORFinish);
        return tableItem;
    }

    /**
     * Sums the stored netto values from the start hole up to the hole before
     * {@code holeNumber}, wrapping around past the last hole when needed.
     * Picked-up holes add nothing.
     */
    private static int getCurrentUserStrokeplayStatus(StoryRoundSummaryFragment ctx, int holeNumber, String tournamentPlayerCode) {
        // Returns a running total of stored netto values, from the start hole through this hole,
        // skipping the player's picked-up holes and results without netto. In a tournament, the
        // 1-based group start hole is converted to an index. Otherwise the fragment's start hole
        // is used as-is. For example, with start index 0, hole 5 sums keys 4 down to 0.
        int startHole;
        if (ctx.isTournament()) {
            startHole = getstartHole(tournamentPlayerCode) - 1;

        } else {
            startHole = ctx.getStartHole();
        }
        int status = 0;

        // No wrap: the current hole is at or after the start, so sum straight back to the start
        // index.
        if (holeNumber - 1 >= startHole) {
            for (int i = holeNumber - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        // A result with no pickup entry for this player counts as not picked up.
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
                            status += 0;
                        } else {
                            status += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }
                }
            }
        } else {
            // Wrap: first sum from the current hole back to index 0, then from the last played
            // index back to the start index. For example, 18 holes with start index 9 and hole 3
            // sums keys 2, 1, 0 and then 17 down to 9.
            for (int i = holeNumber - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
                            status += 0;
                        } else {
                            status += sScorecardResultsMap.get(String.valueOf(i)).getNetto();
                        }
                    }
                }
            }
            int lastHole;
            // Since && binds tighter than ||, this reads as FIRST9 or (ALL with 9 holes). Any
            // other part, including the back nine, wraps from index 17.
            if (ctx.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() ||
                    ctx.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() &&
                            ctx.getTournamentScorecard().getHolesCount() == 9){
                lastHole = 8;
            } else {
                lastHole = 17;
            }
            for (int i = lastHole; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getNetto() != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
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
     * Sums netto values computed from the gross scores with the user's handicap,
     * from the start hole up to the hole before {@code holeNumber}, wrapping
     * around past the last hole when needed. Picked-up holes add nothing.
     */
    private static int getStrokeplayStatus(StoryRoundSummaryFragment ctx, int holeNumber, String tournamentPlayerCode,
                                           Hole hole) {
        // Same traversal and wrap as getCurrentUserStrokeplayStatus. The difference is that each
        // counted hole's netto is recomputed in strokeplay mode from its gross score, its own hole
        // data and sUserHandicap. Holes with no gross score for the player are skipped, and
        // picked-up holes add 0.
        int startHole;
        if (ctx.isTournament()) {
            startHole = getstartHole(tournamentPlayerCode) - 1;

        } else {
            startHole = ctx.getStartHole();
        }
        int status = 0;

        if (holeNumber - 1 >= startHole) {
            for (int i = holeNumber - 1; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode) != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
                            status += 0;
                        } else {
                            int grossS = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode);
                            // Each index uses its own hole's stroke index and par. If the lookup
                            // throws, the previous hole object is reused: either the one passed in
                            // or the one from the last iteration.
                            try {
                                hole = ctx.getHole(i);
                            } catch (Exception ex) {

                            }
                            status += ScorecardUtil.getNetto(hole.getStroke(),
                                    hole.getPar(),
                                    grossS,
                                    sUserHandicap,
                                    ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }
            }
        } else {
            // Wrap case: sum from the current hole back to index 0, then from the last played
            // index back to the start index, recomputing netto for each counted hole.
            for (int i = holeNumber - 1; i >= 0; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode) != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
                            status += 0;
                        } else {
                            try {
                                hole = ctx.getHole(i);
                            } catch (Exception ex) {

                            }
                            int grossS = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode);
                            status += ScorecardUtil.getNetto(hole.getStroke(),
                                    hole.getPar(),
                                    grossS,
                                    sUserHandicap,
                                    ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }
            }
            int lastHole;
            // Same precedence as in getCurrentUserStrokeplayStatus: the front nine, or a 9-hole
            // ALL round, ends at index 8. Everything else ends at 17.
            if (ctx.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() ||
                    ctx.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() &&
                            ctx.getTournamentScorecard().getHolesCount() == 9){
                lastHole = 8;
            } else {
                lastHole = 17;
            }
            for (int i = lastHole; i >= startHole; i--) {
                if (sScorecardResultsMap.get(String.valueOf(i)) != null) {
                    if (sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode) != null) {
                        if (Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i)).getPickups().get(tournamentPlayerCode))) {
                            status += 0;
                        } else {
                            try {
                                hole = ctx.getHole(i);
                            } catch (Exception ex) {

                            }
                            int grossS = sScorecardResultsMap.get(String.valueOf(i)).getScores().get(tournamentPlayerCode);
                            status += ScorecardUtil.getNetto(hole.getStroke(),
                                    hole.getPar(),
                                    grossS,
                                    sUserHandicap,
                                    ScorecardType.STROKEPLAY.getValue());
                        }
                    }
                }
            }
        }
        return status;
    }

    /**
     * @return holes count;
     */
    public static int getHolesCount(StoryRoundSummaryFragment ctx) {
        // Returns 0 when the scorecard has no holes count set.
        int holesCount = 0;
        if (ctx.getTournamentScorecard().getHolesCount() != null) {
            holesCount = ctx.getTournamentScorecard().getHolesCount();
            return holesCount;
        }
        return holesCount;
    }

    /**
     * @return part of holes;
     */
    public static int getHolesPart(StoryRoundSummaryFragment ctx) {
        // Returns 0 when the scorecard has no holes part set.
        int holesPart = 0;
        if (ctx.getTournamentScorecard().getHolesPart() != null) {
            holesPart = ctx.getTournamentScorecard().getHolesPart();
            return holesPart;
        }
        return holesPart;
    }

    /**
     * True only when some participant of the fragment has both its id and owner id equal to
     * userID, ignoring case. It returns false when no fragment has been stored yet or userID is
     * null.
     */
    public static boolean getPickedstat(String userID) {
        if (mStoryRoundSummaryFragmentNew != null) {
            for (Participant pt : mStoryRoundSummaryFragmentNew.getAllPlayers()) {
                if (userID != null) {
                    if (userID.equalsIgnoreCase(pt.getOwnerId())) {
                        if (userID.equalsIgnoreCase(pt.getId())){
                            if (pt.getId().equalsIgnoreCase(pt.getOwnerId())){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


}
