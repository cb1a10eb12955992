package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one summary row for a scorecard table from a list of rows. Per-hole VALUES rows supply
 * par, tees, putts, hit rates and team sums. A TOTAL row also adds up the stroke and Bof sums of
 * the OUT and IN rows in the same list.
 */
public class ScorecardTableGenerator {
    /**
     * Copied onto every row these builders return.
     */
    private static boolean sIsStrokeplay;
    /**
     * Static and shared across calls: its value at call time becomes the scorecard user ID of
     * every row these builders return.
     */
    public static String sManualUserId;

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
}
