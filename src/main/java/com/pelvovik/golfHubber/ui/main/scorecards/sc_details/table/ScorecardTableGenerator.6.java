package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * All state is static and read by every method, so sIsStrokeplay, sUserHandicap, sManualUserId and
 * sScorecardResultsMap must be set for the current scorecard before any row is built.
 */
public class ScorecardTableGenerator {

    public static String sManualUserId;
    private static boolean sIsStrokeplay;
    private static Float sUserHandicap;
    /**
     * Keys are hole indexes as strings, one less than the hole number.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;

    public static ScorecardTableItem getMatchPlaySumStory(ScorecardTableItem mainDailyItem, List<ScorecardTableItem> hours,
                                                   boolean isTemp, boolean withTemp, ArrayList<Integer> tempHoleList) {
        ScorecardTableItem item = new ScorecardTableItem(mainDailyItem.getItemType());
        ArrayList<Profile> profiles = mainDailyItem.getmProfileList();
        if (profiles == null) {
            // hours must not be empty when the summary item has no profiles of its own.
            item.setmProfileList(hours.get(0).getmProfileList());
        } else {
            item.setmProfileList(mainDailyItem.getmProfileList());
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
        for (ScorecardTableItem element : hours) {
            if (mainDailyItem.getItemType() == ScorecardTableItem.ScorecardItemType.TOTAL) {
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
                    // wins, so the result depends on the order of hours.
                    scoreSum = element.getStatusSum();
                    if (mainDailyItem.getItemType() != ScorecardTableItem.ScorecardItemType.TOTAL) {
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
        ScorecardTableItem dailyItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        dailyItem.setsIsStrokeplay(sIsStrokeplay);
        dailyItem.setHole(holeNr);
        if (holeDataObj != null) {
            dailyItem.setTees(holeDataObj.getYards());
            dailyItem.setPar(holeDataObj.getPar());
            dailyItem.setStrokeIndex(holeDataObj.getStroke());
            dailyItem.setSumStatus(null);
            dailyItem.setScore(null);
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
                    dailyItem.setScore(0);
                } else {
                    dailyItem.setScore(result.getScores().get(owner));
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
                    dailyItem.setStatus(tempNetto);
                    if (sIsStrokeplay) {
                        int strokepsum = getStrokeplayStatus(activity, holeNr, owner, holeDataObj);
                        dailyItem.setSumStatus(strokepsum);
                    } else {
                        dailyItem.setSumStatus(tempNetto);
                    }
                } else {
                    if (sIsStrokeplay) {
                        int strokepsum = getCurrentUserStrokeplayStatus(activity, holeNr, owner);
                        dailyItem.setSumStatus(strokepsum);
                    } else {
                        dailyItem.setSumStatus(result.getNetto());
                    }
                    dailyItem.setStatus(result.getNetto());
                }
            } catch (Exception e) {
                //on error do nothing
            }
            dailyItem.setScorcardUserId(sManualUserId);
            dailyItem.setPutts(result.getPutts());
            dailyItem.setFairways(result.getFairway());
            dailyItem.setGir(result.getGir());
            dailyItem.setIsSandSave(result.getGreenSideBunkier());
            dailyItem.setIsUpDown(result.getUpAndDown());
            dailyItem.setPickUp(isPickup);
        }
        dailyItem.setmEnterStatus(enterStatus);
        return dailyItem;
    }

}
