package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScorecardTableGenerator {


    static ArrayList<Integer> strokArrrayList;
    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> statusArrrayListBof;
    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();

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
                            teamscore = (Integer) result.getScores().get(uId);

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

    private static boolean sIsStrokeplay;
    private static Float sUserHandicap;

}
