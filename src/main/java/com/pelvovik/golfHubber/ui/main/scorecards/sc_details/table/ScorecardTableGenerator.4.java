package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Builds the rows of the scorecard table: title, hole values, and OUT, IN and TOTAL sums. All
 * state is static and is overwritten by each build, so results depend on the values set by the
 * last caller.
 */
public class ScorecardTableGenerator {

    private static ProfilesCache mProfileCache;
    private static boolean sIsStrokeplay;

    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;

    public static ScorecardActivity mScorecardActivityNew;

    public static String sManualUserId;

    static ArrayList<Integer> strokArrrayList;

    static ArrayList<Integer> statusArrrayListBof;
    static ArrayList<Integer> stableArrrayListBof;

    static ArrayList<Integer> teamStatusPerHole = new ArrayList<>();


    /**
     * Builds one team sum row for the landscape table from holesItems. Profiles that fail to load
     * are left out of the list.
     */
    private static ScorecardTableItem teamLandscapSum(ScorecardTableItem.ScorecardItemType type, ScorecardActivity scorecardActivity, String playingOrder, ScorecardTableItem scorecardTableItem, List<ScorecardTableItem> holesItems) {
        // make profiles list
        final ArrayList<Profile> profileArrayList = new ArrayList<>();
        for (int p = 0; p < scorecardActivity.getMyPlayers().size(); p++) {
            Participant participant = (Participant) scorecardActivity.getMyPlayers().get(p);
            try {
                mProfileCache.getProfile(
                        participant.getId(), profile1 -> {
                            // User profiles store handicaps as floats. Every other profile is cast
                            // to ProfileManual and gets the values as returned.
                            if (profile1 instanceof ProfileUser) {
                                ((ProfileUser) profile1).setHandicap(
                                        scorecardActivity.getParticipantHandicap(profile1.getId()).floatValue());
                                ((ProfileUser) profile1).setHandicapOriginal(
                                        scorecardActivity.getParticipantHandicapOriginal(profile1.getId()).floatValue());
                            } else {
                                ((ProfileManual) profile1).setHandicap(
                                        scorecardActivity.getParticipantHandicap(profile1.getId()));
                                ((ProfileManual) profile1).setHandicapOriginal(
                                        scorecardActivity.getParticipantHandicapOriginal(profile1.getId()));
                            }
                            profileArrayList.add(profile1);
                        });
            }catch(Exception e) {
                // profiles that cannot be loaded are skipped
            }
        }
        ScorecardTableItem team_sum_landscp = new ScorecardTableItem(type);
        // The collected profiles go onto scorecardTableItem, not onto the new row. The new row
        // carries no list, so getTeamSum takes the profile list from the first item of holesItems.
        scorecardTableItem.setmProfileList(profileArrayList);
        scorecardTableItem.setsIsStrokeplay(sIsStrokeplay);
        team_sum_landscp = getTeamSum(team_sum_landscp, holesItems, false, false, new ArrayList<>());

        return team_sum_landscp;
    }



    /**
     * Returns the landscape matchplay rows. The back nine comes after the front nine, and a TOTAL
     * row is added only for a full 18-hole card.
     */
    public static List<ScorecardTableItem> getLandscapeItemsMatchPlay(ScorecardActivity scorecardActivity, String playingOrder, ArrayList<Profile> profileList) {

        // This must be set first, because the hole count and hole part below are read from it.
        mScorecardActivityNew=scorecardActivity;

        // A fresh list for each build, so team status from an earlier table is not reused.
        ScorecardTableGenerator.teamStatusPerHole = new ArrayList<>();

        strokArrrayList=new ArrayList<>();

        List<ScorecardTableItem> front9 = new ArrayList<>();
        // Add title
        ScorecardTableItem tt = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        tt.setmEnterStatus(false);
        tt.setsIsStrokeplay(sIsStrokeplay);
        front9.add(tt);

        // The front nine is built for a 9-hole card, or for an 18-hole card showing the first nine
        // or all holes. A LAST9 card gets only the title row before the back nine.
        if (getHolesCount(mScorecardActivityNew) == 9 ||
                getHolesPart(mScorecardActivityNew) == HolesPartType.FIRST9.getValue() ||
                getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
            for (int h = 1; h < 10; h++) {
                front9.add(
                        getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
            }
            ScorecardTableItem fr9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.OUT);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            front9.add(getMatchPlaySum(fr9s, front9, false, false, new ArrayList<>()));
        }

        List<ScorecardTableItem> back9 = new ArrayList<>();
        tt.setmEnterStatus(false);
        tt.setsIsStrokeplay(sIsStrokeplay);
        if (getHolesPart(mScorecardActivityNew) == HolesPartType.LAST9.getValue()) {
            // The static per-hole lists are emptied before the back nine. Values built up while
            // generating the front nine then do not carry into holes 10 to 18.
            ScorecardTableGenerator.strokArrrayList.clear();
            ScorecardTableGenerator.stableArrrayListBof.clear();
            ScorecardTableGenerator.statusArrrayListBof.clear();
            ScorecardTableGenerator.teamStatusPerHole.clear();
            for (int h = 10; h < 19; h++) {
                back9.add(
                        getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
            }
            ScorecardTableItem bk9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            back9.add(getMatchPlaySum(bk9s, back9, false, false, new ArrayList<>()));
        }else{
            // With ALL selected, the back nine is added only when the course has 18 holes.
            if (getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
                if (getHolesCount(mScorecardActivityNew) == 18) {
                    ScorecardTableGenerator.strokArrrayList.clear();
                    ScorecardTableGenerator.stableArrrayListBof.clear();
                    ScorecardTableGenerator.statusArrrayListBof.clear();
                    ScorecardTableGenerator.teamStatusPerHole.clear();
                    for (int h = 10; h < 19; h++) {
                        back9.add(
                                getMatchplayTableItem(h, scorecardActivity.getHole(h-1), sScorecardResultsMap.get(Integer.toString(h-1)), sManualUserId, mScorecardActivityNew, profileList));
                    }
                    ScorecardTableItem bk9s = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.IN);
                    tt.setmProfileList(profileList);
                    tt.setsIsStrokeplay(sIsStrokeplay);
                    back9.add(getMatchPlaySum(bk9s, back9, false, false, new ArrayList<>()));
                }
            }
        }

        final List<ScorecardTableItem> fCardItems = new ArrayList<>();
        // Combine lists
        fCardItems.addAll(front9);
        fCardItems.addAll(back9);

        if (getHolesCount(mScorecardActivityNew) == 18) {
            // total
            if (getHolesPart(mScorecardActivityNew) == HolesPartType.ALL.getValue()) {
            ScorecardTableItem total = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TOTAL);
            tt.setmProfileList(profileList);
            tt.setsIsStrokeplay(sIsStrokeplay);
            fCardItems.add(getMatchPlaySum(total, fCardItems, false, false, new ArrayList<>()));
            }
        }
        return fCardItems;
    }

    /**
     * Sums VALUES rows into one row of the given type. Rows of any other type in items are
     * ignored.
     */
    public static ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType itemType,
                                         final List<ScorecardTableItem> items, Boolean enterStatus) {
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);
        sumItem.setsIsStrokeplay(sIsStrokeplay);

        Integer par = 0, tees=0, score = 0, status = 0, putts = 0, fairwaysCenter = 0,
                fairwaysTotal = 0, girCenter = 0, girTotal = 0, sandSaveCount = 0, sandSaveTotal = 0,
                upDownCount = 0, upDownTotal = 0;

        boolean hasPickUp = false;
        for (final ScorecardTableItem item : items) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    par += item.getPar();
                }

                if (item.getTees() != null) {
                    tees += item.getTees();
                }

                boolean pickUp = false;
                if (item.getPickUp() != null) {
                    pickUp = item.getPickUp();
                }
                // Picked-up holes are left out of score and putts, but still count toward par and
                // tees.
                if (item.getScore() != null && !pickUp) {
                    score += item.getScore();
                }
                if (item.getStatus() != null) {
                    // A picked-up hole adds nothing to status. In strokeplay, any pickup replaces
                    // the whole status with STROKEPLAY_PICKUP_VALUE at the end.
                    if (item.getPickUp() && pickUp) {
                        status += 0;

                        if (sIsStrokeplay) {
                            hasPickUp = true;
                        }
                    } else {
                        status += item.getStatus();
                    }
                }
                if (item.getPutts() != null && !pickUp) {
                    putts += item.getPutts();
                }
                if (item.getFairways() != null) {
                    if(item.getPar()!=null) {
                        // Fairways are only counted on holes with a known par other than 3, for
                        // both total and center.
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                            if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                                fairwaysCenter += 1;
                            }
                        }
                    }
                }
                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girCenter += 1;
                    }
                }
                if (item.isSandSave() != null) {
                    sandSaveTotal += 1;
                    if (item.isSandSave()) {
                        sandSaveCount += 1;
                    }
                }
                if (item.isUpDown() != null) {
                    upDownTotal += 1;
                    if (item.isUpDown()) {
                        upDownCount += 1;
                    }
                }
            }
        }
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        if (hasPickUp) {
            sumItem.setStatus(Constants.STROKEPLAY_PICKUP_VALUE);
        } else {
            sumItem.setStatus(status);
        }
        sumItem.setPutts(putts);
        // Each percentage is center over total, rounded. For example, 7 of 10 gives 70. With
        // nothing counted, 0/0 is NaN and Math.round returns 0, so the row shows 0.
        sumItem.setFairways((int) Math.round((double) fairwaysCenter / (double) fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girCenter / (double) girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandSaveCount / (double) sandSaveTotal * 100));
        sumItem.setUpDown((int) Math.round((double) upDownCount / (double) upDownTotal * 100));
        sumItem.setmEnterStatus(enterStatus);
        return sumItem;
    }

    /**
     * Sums VALUES rows into a team row that keeps per-player score, stroke, points and status
     * totals keyed by profile id. A stroke pickup by a player replaces that player's status, or
     * the team's statusBof, with STROKEPLAY_PICKUP_VALUE.
     */
    public static ScorecardTableItem getTeamSum(ScorecardTableItem scorecardTableItem,
                                                  final List<ScorecardTableItem> items, boolean isMatchplay, boolean isMatchplayOut,
                                                ArrayList<Integer> strokePickUpParticipantsTemp) {
        ScorecardTableItem.ScorecardItemType itemType = scorecardTableItem.getItemType();
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);

        ArrayList<Profile> proList = scorecardTableItem.getmProfileList();
        if (proList == null) {
            // If the template row carries no profile list, the first item's list is used. In that
            // case items must not be empty.
            ArrayList<Profile> pList = items.get(0).getmProfileList();
            sumItem.setmProfileList(pList);
        } else {
            sumItem.setmProfileList(scorecardTableItem.getmProfileList());
        }
        sumItem.setsIsStrokeplay(sIsStrokeplay);

        Integer par = 0, tees=0, score = 0, status = 0, putts = 0, fairwaysCenter = 0,
                fairwaysTotal = 0, girCenter = 0, girTotal = 0, sandSaveCount = 0, sandSaveTotal = 0,
                upDownCount = 0, upDownTotal = 0,sumStroke=0,stableBof=0,statusBof=0;

        ArrayList<Integer> teamscoreSumList = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListStroke = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListPoints = new ArrayList<>();
        ArrayList<Integer> teamscoreSumListStatus = new ArrayList<>();

        // A LinkedHashMap keeps profile ids in the order they are first seen. The four maps always
        // receive the same ids in the same step, so the four lists built from them at the end line
        // up index by index.
        Map<String, Integer> profileTeamscoreMap = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapStroke = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapPoints = new LinkedHashMap<>();
        Map<String, Integer> profileTeamscoreMapStatus = new LinkedHashMap<>();

        boolean pickUp = false;
        for (final ScorecardTableItem item : items) {
            // A TOTAL row gets its stroke, stableBof and statusBof sums by adding the OUT and IN
            // rows. It does not add the holes. For other row types these three values come from
            // the last hole instead.
            if (itemType == ScorecardTableItem.ScorecardItemType.TOTAL) {
                // only for total we make sum of stroke, bof,bof
                if (item.getItemType() == ScorecardTableItem.ScorecardItemType.OUT ||
                        item.getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                     sumStroke += item.getSumStroke();
                     stableBof += item.getSumStableBof();
                     statusBof += item.getSumStatusBof();
                    }
            }
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null) {
                    par += item.getPar();
                }
                if (item.getTees() != null) {
                    tees += item.getTees();
                }
                if (item.getStatusSum() != null) {
                    // This is assigned, not added, so the row keeps the status sum of the last
                    // VALUES item that has one. The same holds for the three values below. This
                    // applies to every item type, TOTAL included.
                    score = item.getStatusSum();
                    if(itemType != ScorecardTableItem.ScorecardItemType.TOTAL){
                        sumStroke=item.getSumStroke();
                        stableBof=item.getSumStableBof();
                        statusBof=item.getSumStatusBof();
                        // a stroke pickup of any team member marks the team
                        if (item.getmProfileList() != null) {
                            for (final Profile profile : item.getmProfileList()) {
                                // One team member found in the pickup lists marks the whole team.
                                // The loop stops at the first match.
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(profile.getId())) {
                                        statusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }else{
                                    if (isStrokePickupTeamTemp(profile.getId(),strokePickUpParticipantsTemp)) {
                                        statusBof = Constants.STROKEPLAY_PICKUP_VALUE;
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }

                ArrayList<Integer> teamscoreList = item.getmTeamscore();
                ArrayList<Integer> teamscoreListStroke = item.getmTeamscoreStroke();
                ArrayList<Integer> teamscoreListPoints = item.getmTeamSumPoints();
                ArrayList<Integer> teamscoreListStatus = item.getmTeamSumStatus();

                ArrayList<Profile> proList2 = item.getmProfileList();

                ArrayList<Boolean>pickUpList=item.getmTeamspickUp();
                ArrayList<Boolean>pickUpOutList=new ArrayList<>();
                if(teamscoreList==null){
                    teamscoreList=new ArrayList<>();
                    teamscoreListPoints=new ArrayList<>();
                    teamscoreListStatus=new ArrayList<>();
                    teamscoreListStroke=new ArrayList<>();
                }
                int arraySize = teamscoreList.size();

                    if (arraySize > 0) {
                        for (int a = 0; a < arraySize; a++) {
                            // Index a in teamscoreList matches index a in the item's profile list.
                            // The stroke, points and status lists must have at least arraySize
                            // entries each.
                            String id = proList2.get(a).getId();
                            if (profileTeamscoreMap.containsKey(id)) {
                                // if already in the list, update value
                                Integer score2 = teamscoreList.get(a);
                                Integer tempS = profileTeamscoreMap.get(id);

                                Integer score2Stroke = teamscoreListStroke.get(a);
                                Integer tempSStroke = profileTeamscoreMapStroke.get(id);

                                Integer score2Points = teamscoreListPoints.get(a);
                                Integer tempSPoints = profileTeamscoreMapPoints.get(id);

                                Integer score2Status = teamscoreListStatus.get(a);
                                Integer tempSStatus = profileTeamscoreMapStatus.get(id);

                               if(score2Stroke==null)score2Stroke=0;
                               if(tempSStroke==null)tempSStroke=0;

                               if(tempS==null)tempS=0;
                               if(score2==null)score2=0;

                               //points
                               if(tempSPoints==null)tempSPoints=0;
                               if(score2Points==null)score2Points=0;

                               //status
                               if(tempSStatus==null)tempSStatus=0;
                               if(score2Status==null)score2Status=0;


                               // a picked-up hole counts as 0
                                if(pickUpList!=null && pickUpList.size()>0) {try {
                                    pickUp = pickUpList.get(a);
                                }catch (Exception e){
                                    pickUp=false;
                                }
                                } else {
                                    pickUp = false;
                                }

                                boolean pickUpOut = false;
                                if(pickUpOutList.size()>0) {try {
                                    pickUpOut = pickUpOutList.get(a);
                                }catch (Exception e){
                                    pickUpOut=false;
                                }
                                }
                                // Both branches require pickUp, so this reduces to pickUp.
                                // pickUpOutList is created empty, so pickUpOut stays false. A
                                // picked-up hole adds 0 to all four per-player sums.
                                if((pickUp && !pickUpOut)|| (pickUp && pickUpOut)){
                                    score2=0;
                                    score2Stroke=0;
                                    score2Points=0;
                                    score2Status=0;
                                }

                                tempS += score2;
                                tempSStroke += score2Stroke;
                                tempSPoints += score2Points;
                                tempSStatus += score2Status;
                                //update
                                profileTeamscoreMap.put(id, tempS);
                                profileTeamscoreMapStroke.put(id, tempSStroke);
                                profileTeamscoreMapPoints.put(id, tempSPoints);
                                profileTeamscoreMapStatus.put(id, tempSStatus);

                                // mark a stroke pickup of the player
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(id)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }else{
                                    if (isStrokePickupTeamTemp(id,strokePickUpParticipantsTemp)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                            } else {
                                // add to list
                                Integer score2 = teamscoreList.get(a);
                                Integer score2Stroke = teamscoreListStroke.get(a);
                                Integer score2Points = teamscoreListPoints.get(a);
                                Integer score2Status = teamscoreListStatus.get(a);

                                if(score2Stroke==null)score2Stroke=0;
                                if(score2==null)score2=0;

                                //points
                                if(score2Points==null)score2Points=0;

                                //status
                                if(score2Status==null)score2Status=0;

                                profileTeamscoreMap.put(id, score2);
                                profileTeamscoreMapStroke.put(id, score2Stroke);
                                profileTeamscoreMapPoints.put(id, score2Points);
                                profileTeamscoreMapStatus.put(id, score2Status);


                                // mark a stroke pickup of the player
                                if(isMatchplay || !isMatchplayOut) {
                                    if (isStrokePickupTeam(id)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                               else{
                                    if (isStrokePickupTeamTemp(id,strokePickUpParticipantsTemp)) {
                                        profileTeamscoreMapStatus.put(id, Constants.STROKEPLAY_PICKUP_VALUE);
                                    }
                                }
                            }
                        }
                    }
                    if (item.getStatus() != null) {
                    status += item.getStatus();
                }
                // pickUp is reset for each item here, after the per-player loop has used the
                // per-player flag.
                pickUp = false;
                if (item.getPickUp() != null) {
                    pickUp = item.getPickUp();
                }
                if (item.getPutts() != null) {
                    // When pickUp is true the second operand is true, so putts are added whether
                    // or not the hole was picked up. item.getPickUp() must be non-null whenever
                    // putts are set.
                    if(!item.getPickUp() || pickUp) {
                        putts += item.getPutts();
                    }
                }

                if (item.getFairways() != null) {
                    if(item.getPar()!=null) {
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                        }
                    }
                    // Center hits are counted on every hole with a fairways value, par 3 included.
                    // fairwaysTotal only counts holes whose par is known and not 3.
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                            fairwaysCenter += 1;
                        }
                } else {
                    if(item.getPar()!=null){
                        if (item.getPar() != 3) {
                            fairwaysTotal += 1;
                        }
                    }
                }
                if (item.getGir() != null) {
                    girTotal += 1;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        girCenter += 1;
                    }
                }
                if (item.isSandSave() != null) {
                    sandSaveTotal += 1;
                    if (item.isSandSave()) {
                        sandSaveCount += 1;
                    }
                }
                if (item.isUpDown() != null) {
                    upDownTotal += 1;
                    if (item.isUpDown()) {
                        upDownCount += 1;
                    }
                }
            }
        }

        /* score*/
        Iterator iterator0 = profileTeamscoreMap.entrySet().iterator();
        while (iterator0.hasNext()) {
            Map.Entry me0 = (Map.Entry) iterator0.next();
            teamscoreSumList.add((Integer) me0.getValue());
        }

        /* points*/
        Iterator iterator = profileTeamscoreMapPoints.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry me2 = (Map.Entry) iterator.next();
            teamscoreSumListPoints.add((Integer) me2.getValue());
        }

        /* status*/
        Iterator iterator2 = profileTeamscoreMapStatus.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry me2 = (Map.Entry) iterator2.next();
            teamscoreSumListStatus.add((Integer) me2.getValue());
        }
        /* stroke*/
        Iterator iterator3 = profileTeamscoreMapStroke.entrySet().iterator();
        while (iterator3.hasNext()) {
            Map.Entry me3 = (Map.Entry) iterator3.next();
            teamscoreSumListStroke.add((Integer) me3.getValue());
        }
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        sumItem.setSumStroke(sumStroke);
        sumItem.setSumStableBof(stableBof);
        sumItem.setSumStatusBof(statusBof);
        sumItem.setmTeamScoreSumList(teamscoreSumList);
        sumItem.setmTeamScoreSumListStroke(teamscoreSumListStroke);
        sumItem.setmTeamScoreSumListPoints(teamscoreSumListPoints);
        sumItem.setmTeamScoreSumListStatus(teamscoreSumListStatus);

            sumItem.setStatus(status);
        sumItem.setPutts(putts);
        sumItem.setFairways((int) Math.round((double) fairwaysCenter / (double) fairwaysTotal * 100));
        sumItem.setGir((int) Math.round((double) girCenter / (double) girTotal * 100));
        sumItem.setSandSave((int) Math.round((double) sandSaveCount / (double) sandSaveTotal * 100));
        sumItem.setUpDown((int) Math.round((double) upDownCount / (double) upDownTotal * 100));
        return sumItem;
    }
}
