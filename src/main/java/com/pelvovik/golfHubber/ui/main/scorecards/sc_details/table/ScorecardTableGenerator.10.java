package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so values set by one call carry into the next. Statuses from earlier holes
 * stay in the lists.
 */
public class ScorecardTableGenerator {

    /**
     * When set, its tournament's scoreTeamPlay overrides the best-of count. It is also passed to
     * the team status call. This method never assigns it.
     */
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;

    private static boolean sIsStrokeplay;

    public static String sManualUserId;

    /**
     * Shared across profiles and calls. After the profile loop it holds the last profile's
     * handicap.
     */
    private static Float sUserHandicap;

    /**
     * When non-null, the matchplay standing and the team up/as calculation are skipped.
     */
    private static StoryStableTeamRoundSummaryFragment stableTeamRoundSummaryFragment;

    static int statusUpOrAsOnEqual;

    static  ArrayList<Integer> statusArrrayListBof;

    static  ArrayList<Integer> strokArrrayList;
    static  ArrayList<Integer> stableArrrayListBof;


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

}
