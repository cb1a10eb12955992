package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import android.text.TextUtils;
import android.util.Log;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

/**
 * Builds the rows of the scorecard table: team rows per hole, the front and back nine of
 * multi-round scorecards, and the totals.
 */
public class ScorecardTableGenerator {

    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;
    public static ScorecardActivity mScorecardActivityNew;
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    public static String sManualUserId;
    private static Float sUserHandicap;
    private static boolean sIsStrokeplay;
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();
    static ArrayList<Integer> statusArrrayListBof;
    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> strokArrrayList;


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
