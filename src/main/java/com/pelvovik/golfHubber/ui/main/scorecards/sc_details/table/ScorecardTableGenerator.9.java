package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import android.util.Log;
import com.pelvovik.golfHubber.data.local.MatchPlayUpAsEnum;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds match play table rows for the round summary stories. State sits in static fields, so each
 * call replaces or reads values left by the previous one.
 */
public class ScorecardTableGenerator {

    /**
     * Replaced with a new list on every call that reaches the best-of step. It then holds one
     * value: the sum of the lowest strokes.
     */
    static ArrayList<Integer> strokArrrayList;
    static ArrayList<Integer> stableArrrayListBof;
    static ArrayList<Integer> statusArrrayListBof;
    static int statusUpOrAsOnEqual = 0;


    /**
     * Supplies tournament players and the tournament. It must be set before rows are built for a
     * tournament.
     */
    private static StoryMatchPlaySinglesRoundSummaryFragment mSinglesRoundSummaryFragment;
    private static boolean sIsStrokeplay;
    private static Float sUserHandicap;
    /**
     * Selects whose match play teams are read in a tournament, and the only profile whose
     * tournament handicap is used.
     */
    public static String sManualUserId;

    /**
     * Builds the VALUES row for one hole. When scores and profiles are present, exactly two match
     * play teams are expected at indices 0 and 1. Outside a tournament, base must be a Scorecard,
     * since it is cast for handicaps. In a tournament, mSinglesRoundSummaryFragment must be set
     * and must hold an entry for sManualUserId.
     */
    private static ScorecardTableItem getMatchplayTableItemStory(int holeNumber, Hole holeItem, ScorecardResult scoreHole, String userId, ScorecardBase base, ArrayList<Profile> profileList, boolean isFromTournament, List<Participant> sTParticipant) {

        Tournament mTournament = null;
        ScorecardTableItem scorecardTableItem = null;
        try {
            scorecardTableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
            // sIsStrokeplay is only assigned further down, in the best-player loop, so this row
            // takes the value left by the previous call, or false on the first call.
            scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);
            scorecardTableItem.setHole(holeNumber);
            HashMap<String, BestOffPlayers> bestOffPlayers = new HashMap<>();

            if (holeItem != null) {
                scorecardTableItem.setTees(holeItem.getYards());
                scorecardTableItem.setPar(holeItem.getPar());
                scorecardTableItem.setStrokeIndex(holeItem.getStroke());
            }

            // All square is the default. It stays when the hole has no result or no team sums.
            int teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
            if (scoreHole != null) {
                // Without scores, only the profile list is set, and no team lists are built for
                // this row.
                if (scoreHole.getScores() == null) {
                    scorecardTableItem.setmProfileList(profileList);
                } else {
                    scorecardTableItem.setScore(scoreHole.getScores().get(userId));
                    ArrayList<Integer> mTeamscore = new ArrayList<>();
                    ArrayList<Integer> mTeamscoreStroke = new ArrayList<>();
                    ArrayList<Integer> mTeamSumPoints = new ArrayList<>();
                    ArrayList<Integer> mTeamSumStatus = new ArrayList<>();
                    ArrayList<Boolean> mTeampickUp = new ArrayList<>();
                    ArrayList<Boolean> mTeamMatchStrokePlay = new ArrayList<>();
                    ArrayList<Profile> mProfilesList = new ArrayList<>();
                    if (profileList != null) {
                        // Slot 0 of every per-team list gets the team flagged left, and slot 1
                        // gets the other. Later code relies on index 0 meaning left and index 1
                        // meaning right when it decides who is up.
                        for (int i = 0; i < 2; i++) {
                            MatchPlayTeam mMatchPlayTeamOne;
                            MatchPlayTeam mMatchPlayTeamTwo;
                            if (isFromTournament) {
                                mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                mMatchPlayTeamTwo = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                            } else {
                                mMatchPlayTeamOne = base.getMatchPlayTeam().get(0);
                                mMatchPlayTeamTwo = base.getMatchPlayTeam().get(1);
                            }
                            if (i == 0) {
                                MatchPlayTeam matchPlayTeam = mMatchPlayTeamOne;
                                if (mMatchPlayTeamOne.getLeftTeam()) {
                                    if (isFromTournament) {
                                        matchPlayTeam = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                    } else {
                                        matchPlayTeam = base.getMatchPlayTeam().get(0);
                                    }
                                } else if (mMatchPlayTeamTwo.getLeftTeam()) {
                                    if (isFromTournament) {
                                        matchPlayTeam = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                                    } else {
                                        matchPlayTeam = base.getMatchPlayTeam().get(1);
                                    }
                                }

                                mMatchPlayTeamOne = matchPlayTeam;

                            } else {
                                if (mMatchPlayTeamOne.getLeftTeam() && !mMatchPlayTeamTwo.getLeftTeam()) {
                                    if (isFromTournament) {
                                        mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(1);
                                    } else {
                                        mMatchPlayTeamOne = base.getMatchPlayTeam().get(1);
                                    }
                                } else {
                                    if (isFromTournament) {
                                        mMatchPlayTeamOne = mSinglesRoundSummaryFragment.getmTournamentPlayers().get(sManualUserId).getMatchPlayTeam().get(0);
                                    } else {
                                        mMatchPlayTeamOne = base.getMatchPlayTeam().get(0);
                                    }
                                }
                            }


                            int netto = 0;
                            int status = 0;

                            boolean isTeamScoreYellow = false;
                            boolean mTeamMatchStrokePlayBool = false;

                            // The team's first player is taken up front, so a team where every
                            // player picked up still has an id for the score and handicap lookups
                            // below.
                            String currentUserId = mMatchPlayTeamOne.getPlayers().entrySet().iterator().next().getKey();

                            Iterator<String> iterator = mMatchPlayTeamOne.getPlayers().keySet().iterator();
                            int count = 0;
                            while (iterator.hasNext()) {
                                String id = iterator.next();
                                boolean isPickUp = false;
                                // A per-player pickup entry takes precedence over the hole-wide
                                // pickup flag.
                                if (scoreHole.getPickups().containsKey(id)) {
                                    isPickUp = scoreHole.getPickups().get(id);
                                } else {
                                    isPickUp = scoreHole.getPickUp();
                                }

                                // If several players of the team have an entry, the last one in
                                // iteration order decides the team value.
                                if (scoreHole.getMatchPlayPickups() != null) {
                                    if (scoreHole.getMatchPlayPickups().containsKey(id)) {
                                        mTeamMatchStrokePlayBool = scoreHole.getMatchPlayPickups().get(id);
                                    }
                                }


                                if (!isPickUp) {
                                    // A missing score counts as 0 strokes for the netto.
                                    int hole = scoreHole.getScores().get(id) == null ? 0 : scoreHole.getScores().get(id);

                                    if (isFromTournament) {
                                        float handicap = 0.0f;
                                        // The handicap is looked up for currentUserId, the player
                                        // chosen so far, and stays 0 when no participant matches.
                                        for (int j = 0; j < sTParticipant.size(); j++) {
                                            if (sTParticipant.get(j).getId().equals(currentUserId)) {
                                                handicap = sTParticipant.get(j).getHandicap();
                                                break;
                                            }
                                        }
                                        netto = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), hole, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STABLEFORD.getValue(), base);
                                    } else {
                                        netto = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), hole, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STABLEFORD.getValue(), base);
                                    }
                                } else {
                                    netto = 0;
                                }



                            /*for a team score sum strokeplay and stable*/
                                if (!isPickUp) {
                                    // Keeps the lowest netto seen so far. On a tie, the later
                                    // player wins. Example: nettos 3, 2, 2 pick the third player.
                                    if (count == 0) {
                                        currentUserId = id;
                                        status = netto;
                                    } else if (status > netto) {
                                        currentUserId = id;
                                        status = netto;
                                    }
                                    if (status < netto) {
                                        // When every earlier player picked up, status still holds
                                        // its initial 0. This lets the first player who scored
                                        // replace it even though their netto is higher.
                                        if (status == 0 && isTeamScoreYellow) {
                                            currentUserId = id;
                                            status = netto;
                                        }
                                    }

                                    if (status == netto) {
                                        currentUserId = id;
                                    }

                                }

                                // the team counts as picked up only when all of its players picked up
                                if (count == 0) {
                                    isTeamScoreYellow = isPickUp;
                                } else {
                                    isTeamScoreYellow = isTeamScoreYellow && isPickUp;
                                }
                                count++;

                            }

                            Integer teamStroke = scoreHole.getScores().get(currentUserId);
                            int teamStatusStroke = getStrokeplayStatusStory(base, holeNumber, currentUserId, holeItem, isFromTournament, sTParticipant);
                            int teamPoints;
                            int teamStrokeplay;
                            if (isFromTournament) {
                                float handicap = 0.0f;
                                for (int j = 0; j < sTParticipant.size(); j++) {
                                    if (sTParticipant.get(j).getId().equals(currentUserId)) {
                                        handicap = sTParticipant.get(j).getHandicap();
                                        break;
                                    }
                                }
                                teamPoints = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STABLEFORD.getValue(), base);
                                teamStrokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(handicap), ScorecardType.STROKEPLAY.getValue(), base);
                            } else {
                                teamPoints = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STABLEFORD.getValue(), base);
                                teamStrokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), teamStroke, HandicapUtils.getRoundOfHandi(((Scorecard) base).getHandicaps().get("" + currentUserId)), ScorecardType.STROKEPLAY.getValue(), base);
                            }

                            // Each per-team list grows by exactly one entry per pass, so index i
                            // in every list refers to the same team slot.
                            mTeamscoreStroke.add(teamStatusStroke);
                            mTeamscore.add(teamStroke);

                            mTeamSumPoints.add(teamPoints);
                            mTeamSumStatus.add(teamStrokeplay);
                            mTeampickUp.add(isTeamScoreYellow);
                            mTeamMatchStrokePlay.add(mTeamMatchStrokePlayBool);
                            // Only the first profile whose id matches is added. If none matches,
                            // this list ends up shorter than the team lists, and indices stop
                            // lining up.
                            for (Profile player : profileList) {
                                if (player != null && player.getId() != null) {
                                    if (player.getId().equals(currentUserId)) {
                                        mProfilesList.add(player);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    scorecardTableItem.setmTeamscoreStroke(mTeamscoreStroke);
                    scorecardTableItem.setmTeamscore(mTeamscore);
                    scorecardTableItem.setmTeamSumStatus(mTeamSumStatus);
                    scorecardTableItem.setmTeamSumPoints(mTeamSumPoints);
                    scorecardTableItem.setmTeamspickUp(mTeampickUp);
                    scorecardTableItem.setBestPlayerMatchPlay(mProfilesList);
                }


                /*Best player in match play game */
                ArrayList<Integer> bestPlayerPoint = new ArrayList<>();
                if (profileList != null && base != null) {
                    for (int i = 0; i < profileList.size(); i++) {
                        String idProfile = profileList.get(i).getId();

                        if (isFromTournament) {
                            String handi = "0";
                            for (int j = 0; j < sTParticipant.size(); j++) {
                                // In a tournament, only the sManualUserId profile gets its
                                // participant handicap. Every other profile gets "0", which parses
                                // to 0.0, never null, so tournament rows always take the handicap
                                // branch below.
                                if (sTParticipant.get(j).getId().equals(idProfile) && idProfile.equals(sManualUserId)) {
                                    handi = String.valueOf(sTParticipant.get(j).getHandicap());
                                    break;
                                }
                            }

                            sUserHandicap = Float.valueOf(handi);
                        } else {
                            sUserHandicap = ((Scorecard) base).getHandicaps().get("" + idProfile);
                        }


                        boolean isPickUped = false;
                        if (scoreHole.getPickups().containsKey(idProfile)) {
                            isPickUped = scoreHole.getPickups().get(idProfile);
                        } else {
                            isPickUped = scoreHole.getPickUp();
                        }

                        // Reassigned from the card type for every profile, so the static flag ends
                        // with this card's type.
                        sIsStrokeplay = base.getType() == ScorecardType.STROKEPLAY.getValue();
                        if (sUserHandicap != null) {

                            Integer stroke = scoreHole.getScores().get(idProfile);
                            if (stroke != null) {
                                ScorecardType scorecardType = ScorecardType.STROKEPLAY;
                                if (!sIsStrokeplay) {
                                    scorecardType = ScorecardType.STABLEFORD;
                                }

                                int status = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), scorecardType.getValue(), base);
                                int strokeplay = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STROKEPLAY.getValue(), base);
                                int stable = ScorecardUtil.getNettoStory(holeItem.getStroke(), holeItem.getPar(), stroke, HandicapUtils.getRoundOfHandi(sUserHandicap), ScorecardType.STABLEFORD.getValue(), base);

                                // In strokeplay, the value from getNettoStory is replaced by the
                                // team status, so status means something different per type.
                                if (sIsStrokeplay) {
                                    status = getStrokeplayTeamStatusStory(base, holeNumber, idProfile, holeItem, mSinglesRoundSummaryFragment);
                                    scorecardTableItem.setSumStatus(status);
                                }
                                // A picked-up player counts as 0 in the best list but still gets a
                                // map entry, with all scores zeroed.
                                if (isPickUped) {
                                    bestPlayerPoint.add(0);
                                } else {
                                    bestPlayerPoint.add(status);
                                }
                                try {
                                    BestOffPlayers bestOffPlayers1 = new BestOffPlayers();
                                    bestOffPlayers1.setBest(false);
                                    bestOffPlayers1.setUserId(idProfile);
                                    bestOffPlayers1.setHandicap(sUserHandicap);
                                    if (isPickUped) {
                                        bestOffPlayers1.setPickup(true);
                                        bestOffPlayers1.setStatus(0);
                                        bestOffPlayers1.setStroke(0);
                                        bestOffPlayers1.setStrokeplayScore(0);
                                        bestOffPlayers1.setStableScore(0);
                                    } else {
                                        bestOffPlayers1.setPickup(false);
                                        bestOffPlayers1.setStatus(status);
                                        bestOffPlayers1.setStrokeplayScore(strokeplay);
                                        bestOffPlayers1.setStableScore(stable);
                                        bestOffPlayers1.setStroke(stroke);
                                    }
                                    bestOffPlayers.put(idProfile, bestOffPlayers1);
                                } catch (Exception e) {

                                }


                            } else {
                                bestPlayerPoint.add(0);
                            }
                        } else {
                            // Without a handicap, the value comes from userId, not idProfile, so
                            // every such profile gets the same strokeplay value. In stableford,
                            // the hole's stored netto is used instead.
                            int holeDefoult = getCurrentUserStrokeplayStatusStory(base, holeNumber, userId, isFromTournament);
                            if (sIsStrokeplay) {
                                scorecardTableItem.setSumStatus(holeDefoult);
                                holeDefoult = getCurrentUserStrokeplayStatusStory(base, holeNumber, userId, isFromTournament);
                            } else {
                                holeDefoult = scoreHole.getNetto();
                            }


                            if (isPickUped) {
                                bestPlayerPoint.add(0);
                            } else {
                                bestPlayerPoint.add(holeDefoult);
                            }

                            try {
                                BestOffPlayers bestOffPlayers1 = new BestOffPlayers();
                                bestOffPlayers1.setBest(false);
                                bestOffPlayers1.setUserId(idProfile);
                                bestOffPlayers1.setHandicap(sUserHandicap);

                                if (isPickUped) {
                                    bestOffPlayers1.setPickup(true);
                                    bestOffPlayers1.setStatus(0);
                                    bestOffPlayers1.setStroke(0);
                                    bestOffPlayers1.setStrokeplayScore(0);
                                    bestOffPlayers1.setStableScore(0);

                                } else {
                                    bestOffPlayers1.setPickup(false);
                                    bestOffPlayers1.setStatus(holeDefoult);
                                    bestOffPlayers1.setStroke(holeDefoult);
                                    bestOffPlayers1.setStrokeplayScore(holeDefoult);
                                    bestOffPlayers1.setStableScore(holeDefoult);
                                }
                                bestOffPlayers.put(idProfile, bestOffPlayers1);
                            } catch (Exception e) {
                            }

                        }


                    }
                }

                // two best players count unless the tournament sets another number
                Integer bestOffPlayerNumber = 2;
                // Any failure here, or a missing tournament, leaves the default count of 2.
                // mSinglesRoundSummaryFragment is read whenever base is non-null.
                try {
                    if (base != null) {
                        mTournament = mSinglesRoundSummaryFragment.mTournament;
                    }
                    if (mTournament != null) {
                        bestOffPlayerNumber = mTournament.getScoreTeamPlay();
                    }
                } catch (Exception e) {
                }

                int bestofStatusTeam = 0;
                // Sorted highest first before twoNumbers picks its values.
                if (bestPlayerPoint.size() > 0) {
                    Collections.sort(bestPlayerPoint);
                    Collections.reverse(bestPlayerPoint);
                }

                ArrayList<Integer> integers = twoNumbers(bestPlayerPoint, -1, bestOffPlayerNumber);
                if (integers == null) {
                    integers = new ArrayList<>();
                }


                int sumStrokeBof = 0;
                int sumStableBof = 0;
                int sumStatusBof = 0;
                int statusZeroCount = 0;
                for (int i = 0; i < integers.size(); i++) {
                    int integersData = integers.get(i);
                    if (integersData == 0) {
                        statusZeroCount++;
                    }
                }

                // When every picked value is 0, including when none were picked, the team total
                // stays 0.
                boolean isTeamStatus = statusZeroCount == integers.size();
                if (!isTeamStatus) {
                    for (int i = 0; i < integers.size(); i++) {
                        bestofStatusTeam += integers.get(i);
                    }
                }
                try {
                    strokArrrayList = new ArrayList<>();
                    stableArrrayListBof = new ArrayList<>();
                    bestOffPlayers = sortByValue(bestOffPlayers, sIsStrokeplay);
                    if (bestOffPlayers != null && bestOffPlayers.size() > 0) {
                        ArrayList<Integer> mscorStroke = new ArrayList<>();
                        Iterator<String> iteratorscore = bestOffPlayers.keySet().iterator();
                        while (iteratorscore.hasNext()) {
                            BestOffPlayers player = bestOffPlayers.get(iteratorscore.next());
                            // A stroke of 0 means picked up or no score and is left out. The
                            // lowest bestOffPlayerNumber strokes are summed. Example: strokes 5,
                            // 4, 6 with two counting give 9.
                            if (player.getStroke() > 0) {
                                mscorStroke.add(player.getStroke());
                            }

                        }
                        Collections.sort(mscorStroke);
                        int best = 0;
                        for (int ii = 0; ii < bestOffPlayerNumber; ii++) {
                            if (mscorStroke.size() > ii) {
                                best += mscorStroke.get(ii);
                            }
                        }
                        strokArrrayList.add(best);

                        ArrayList<Integer> strokeplayI = new ArrayList<>();
                        ArrayList<Integer> stableI = new ArrayList<>();
                        Iterator<String> iterator1 = bestOffPlayers.keySet().iterator();
                        while (iterator1.hasNext()) {
                            BestOffPlayers player = bestOffPlayers.get(iterator1.next());
                            if (!player.isPickup()) {
                                strokeplayI.add(player.getStrokeplayScore());
                            }
                            stableI.add(player.getStableScore());
                        }
                        // Strokeplay scores are sorted lowest first and stableford highest first,
                        // so index 0 is the best in both. Picked-up players are left out of
                        // strokeplay, but their stableford 0 is kept.
                        Collections.sort(strokeplayI);
                        Collections.sort(stableI, Collections.reverseOrder());
                        for (int k = 0; k < bestOffPlayerNumber; k++) {

                            if (stableI.size() > k) {
                                stableArrrayListBof.add(stableI.get(k));
                            }

                            if (strokeplayI.size() > k) {
                                statusArrrayListBof.add(strokeplayI.get(k));
                            }
                        }

                        // Entries are flagged best in the map's iteration order. The loop stops
                        // once as many are flagged as values picked from bestPlayerPoint.
                        Iterator<String> iterator2 = bestOffPlayers.keySet().iterator();
                        int tmpI = 0;
                        while (iterator2.hasNext()) {
                            String id = iterator2.next();

                            BestOffPlayers player = bestOffPlayers.get(id);
                            for (int i = 0; i < bestOffPlayerNumber; i++) {
                                if (!(player.isBest())) {
                                    player.getStatus();
                                    player.setBest(true);
                                    bestOffPlayers.put(id, player);
                                    tmpI++;
                                }
                            }
                            if (integers.size() == tmpI) {
                                break;
                            }
                        }

                    }
                } catch (Exception ex) {
                    Log.e("test", "getMatchplayTableItemStory: " + ex.getMessage());

                }
                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                int holeStatus = getMatchplayStandingStory(base, holeNumber, userId, holeItem, scorecardTableItem, isFromTournament, sTParticipant);
                Boolean isMatchStrokePlay = base.getisMatchStrokePlay();
                // Match strokeplay and plain matchplay compare the strokeplay sums, where lower is
                // better. Every other type compares stableford points, where higher is better. A
                // team in which every player picked up loses to one that did not. If both or
                // neither picked up, the sums decide. Example: points 3 against 2 give
                // LEFT_TEAM_UP.
                if (isMatchStrokePlay != null && base.getisMatchStrokePlay()) {
                    if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                        // Only size > 0 is checked. Both slot 0 and slot 1 must exist, or the
                        // resulting exception is caught by the outer handler and the row is
                        // returned partly filled.
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) < scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0).equals(scorecardTableItem.getmTeamSumStatus().get(1))) {
                            if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                                teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                                teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) > scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }
                    }
                } else if (base.getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (scorecardTableItem.getmTeamSumStatus() != null && scorecardTableItem.getmTeamSumStatus().size() > 0) {
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) < scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0).equals(scorecardTableItem.getmTeamSumStatus().get(1))) {
                            if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                                teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                            } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                                teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                            } else {
                                teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                            }
                        } else if (scorecardTableItem.getmTeamSumStatus().get(0) > scorecardTableItem.getmTeamSumStatus().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        }
                    }
                } else if (scorecardTableItem.getmTeamSumPoints() != null && scorecardTableItem.getmTeamSumPoints().size() > 0) {
                    if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamspickUp().get(1) == true && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0) > scorecardTableItem.getmTeamSumPoints().get(1) && scorecardTableItem.getmTeamspickUp().get(0) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0).equals(scorecardTableItem.getmTeamSumPoints().get(1))) {
                        if (scorecardTableItem.getmTeamspickUp().get(0) == true && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                            teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                        } else if (scorecardTableItem.getmTeamspickUp().get(0) == false && scorecardTableItem.getmTeamspickUp().get(1) == true) {
                            teamsStatusPoint = MatchPlayUpAsEnum.LEFT_TEAM_UP.getValue();
                        } else {
                            teamsStatusPoint = MatchPlayUpAsEnum.TEAM_AS.getValue();
                        }
                    } else if (scorecardTableItem.getmTeamSumPoints().get(0) < scorecardTableItem.getmTeamSumPoints().get(1) && scorecardTableItem.getmTeamspickUp().get(1) == false) {
                        teamsStatusPoint = MatchPlayUpAsEnum.RIGHT_TEAM_UP.getValue();
                    }
                }

                // This overwrites any strokeplay value set on the item in the best-player loop.
                // The matchplay standing is the one kept.
                scorecardTableItem.setSumStatus(holeStatus);
                // statusUpOrAsOnEqual is only ever 0 in this class.
                scorecardTableItem.setStatusUpOrAs(statusUpOrAsOnEqual);
                scorecardTableItem.setStatusUpOrAsPoint(teamsStatusPoint);
                scorecardTableItem.setSumStroke(sumStrokeBof);
                scorecardTableItem.setSumStableBof(sumStableBof);
                scorecardTableItem.setSumStatusBof(sumStatusBof);
                scorecardTableItem.setmBestOffPlayersMap(bestOffPlayers);
                scorecardTableItem.setPutts(scoreHole.getPutts());
                scorecardTableItem.setFairways(scoreHole.getFairway());
                scorecardTableItem.setGir(scoreHole.getGir());
                scorecardTableItem.setIsSandSave(scoreHole.getGreenSideBunkier());
                scorecardTableItem.setIsUpDown(scoreHole.getUpAndDown());
                // This is the hole-wide pickup flag, not any single player's.
                scorecardTableItem.setPickUp(scoreHole.getPickUp());
            } else {
                // With no result for the hole, only the profile list is filled, plus the hole data
                // above.
                scorecardTableItem.setmProfileList(profileList);
            }
        } catch (Exception e) {
            Log.e("test", "getMatchplayTableItemStory: " + e.getMessage());
        }
        return scorecardTableItem;

    }

}
