/*
 * Turns a list of per-hole statistics entries into one ScoreType summary, and sums stroke-play
 * netto values over the holes of a scorecard in play. parseHoleResults first clears the results of
 * hidden holes in the caller's list, which changes that list in place. It then keeps the valid
 * entries and runs a fixed sequence of private parse steps, each writing its own fields onto the
 * shared ScoreType. The two stroke-play status methods walk hole indexes backwards from the
 * current hole to the start hole. When play began mid-card, they wrap from index 0 to the last
 * hole. The percentage steps spread the rounding remainder so the shares come closer to a whole.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;

public class StatsParser {

    private static final String TAG = "com.pelvovik.golfHubber.ui.main.profile.stats.StatsParser";

    /**
     * skippedHoles holds hole numbers that start at 1. Each matching entry keeps its id and par
     * but loses every result field, so it still passes through the steps below with null results.
     * The order of the parse calls is fixed; see the comment before them.
     */
    public static ScoreType parseHoleResults(List<HoleStatistics> list, ArrayList<Integer> skippedHoles,
                                             int holesPart, boolean isAddPickup) {

        // Hidden holes lose their recorded results before the stats are computed
        if(skippedHoles.size() > 0) {
            // The inner loop never breaks, so every entry carrying the id is cleared, for example
            // the same hole on several scorecards.
            for (Integer skippedHole : skippedHoles) {
                // Entry ids start at 0, so skipped hole 18 clears the entry with id 17.
                int skippedHoleId = skippedHole - 1;
                Iterator<HoleStatistics> iterator = list.iterator();
                while (iterator.hasNext()) {
                    HoleStatistics holeStat = iterator.next();
                    if (holeStat.getId() == skippedHoleId) {
                        holeStat.setScore(null);
                        holeStat.setNetto(null);
                        holeStat.setFairway(null);
                        holeStat.setGir(null);
                        holeStat.setPickUp(null);
                        holeStat.setPickUpForIndiSta(null);
                        holeStat.setPutts(null);
                        holeStat.setUpAndDown(null);
                        holeStat.setGreenSideBunkier(null);
                    }
                }
            }
        }

        // Clearing only nulls fields and never removes entries, so this is empty only when the
        // caller passed an empty list. The result then has no field set.
        if(list.isEmpty())
            return new ScoreType();

        // Only entries whose isValid() returns true feed any statistic below.
        List<HoleStatistics> holeValues = new ArrayList<>();
        for(HoleStatistics holeStats: list){
            if(holeStats.isValid()){
                holeValues.add(holeStats);
            }
        }

        ScoreType stats = new ScoreType();
        // Pickup holes are included in this count, and it is the divisor for putts per hole.
        double hole_count = (double) holeValues.size();

        // The order matters for the enter-stats flag. parseFairways sets it only when it has
        // eligible holes, and parseGirs always sets it afterwards from both the fairway and the
        // GIR entries.
        parseFairways(holeValues, stats);
        parseGirs(holeValues, stats, hole_count);
        parseUpDowns(holeValues, stats);
        parseBunkierSaves(holeValues, stats);
        parseAveragePutts(holeValues, stats, hole_count);
        parseAverageScores(holeValues, stats, hole_count, isAddPickup);
        parseScore(holeValues, stats);
        parseAlbatrosEnglesBirdies(holeValues, stats);
        parsePars(holeValues, stats);

        return stats;
    }

    /**
     * Entries with a null score add nothing, and pickup holes are left out. The result is the
     * total strokes across all the valid entries, whichever scorecards they come from.
     */
    private static void parseScore(List<HoleStatistics> holeValues, ScoreType stats) {
        int score = 0;
        for(HoleStatistics stats1: holeValues){
            if (stats1.getScore() != null && !stats1.getPickUp()) {
                score += (int) ((double) stats1.getScore());
            }
        }
        stats.setScore(score);
    }

    /**
     * The divisor is the number of non-par-3, non-pickup holes, and the three counts take only
     * those holes with a fairway entry. With 10 eligible holes and 3 left, 5 center, 2 right, the
     * result is 30, 50, 20. With no eligible hole, all three values stay null.
     */
    private static void parseFairways(List<HoleStatistics> holeValues, ScoreType stats) {
        // Every hole whose par is not 3 counts here, so par 4 and par 5 holes both qualify.
        List<HoleStatistics> parFour = new ArrayList<>();
        for(HoleStatistics stats1: holeValues){
            if (stats1.getPar() != 3 && !stats1.getPickUp()) {
                parFour.add(stats1);
            }
        }
        if(parFour.size() > 0){
            double fairway_center = 0;
            double fairway_left = 0;
            double fairway_right = 0;
            boolean isEnterStatsOn = false;
            for(HoleStatistics stats1: parFour) {
                // A fairway value that matches none of the three directions still sets the flag
                // and still counts in the divisor, but it adds to no share.
                if (stats1.getFairway() != null) {
                    if (stats1.getFairway() == CurrentHoleFragment.FairwaysDirection.LEFT.value())
                        fairway_left++;
                    else if (stats1.getFairway() == CurrentHoleFragment.FairwaysDirection.RIGHT.value())
                        fairway_right++;
                    else if (stats1.getFairway() == CurrentHoleFragment.FairwaysDirection.CENTER.value())
                        fairway_center++;
                    isEnterStatsOn = true;
                }
            }

            // Math.round rounds half up. With 8 eligible holes and 1 left, the share is 12.5,
            // which becomes 13.
            double leftPerc = (double)Math.round(fairway_left*100 / (double) parFour.size());
            double centerPerc = (double)Math.round(fairway_center*100 / (double) parFour.size());
            double rightPerc = (double)Math.round(fairway_right*100 / (double) parFour.size());
            double diffPerc = 0;

            // The rounding remainder goes to the largest share
            if(leftPerc > 0 || centerPerc > 0 || rightPerc > 0)
                diffPerc = (double)Math.round((fairway_left + fairway_center + fairway_right)*100 / (double) parFour.size()) - leftPerc - centerPerc - rightPerc;
            if(diffPerc > 0){
                double maxPerc = max(leftPerc, centerPerc, rightPerc);

                // On a tie the remainder goes to center first, then left, then right.
                if(centerPerc == maxPerc) centerPerc = centerPerc + diffPerc;
                else if(leftPerc == maxPerc) leftPerc = leftPerc + diffPerc;
                else if(rightPerc == maxPerc) rightPerc = rightPerc + diffPerc;
            }

            stats.setFairwayMissedLeft(leftPerc);
            stats.setFairwayCenter(centerPerc);
            stats.setFairwayMissedRight(rightPerc);
            // The flag is written only when there are eligible holes, and parseGirs overwrites it
            // in every case.
            stats.setEnterStatsOn(isEnterStatsOn);
        }
    }


    /**
     * Both branches add the entry, so fullRound holds every valid entry. The early return happens
     * only when there are no valid entries.
     */
    private static void parseAverageScores(List<HoleStatistics> holeValues, ScoreType stats, double hole_count, boolean isAddPickup) {
        List<HoleStatistics> fullRound = new ArrayList<>();

        for(HoleStatistics stats1: holeValues){
            int score = (int) ((double) stats1.getScore());
            if(stats1.getFull18() != null && stats1.getFull18()){
                fullRound.add(stats1);
            }else{
                fullRound.add(stats1);
            }
        }
        if(fullRound.isEmpty()) return;

        // Stableford is always averaged without the pickup rule. Only stroke play passes
        // isAddPickup.
        stats.setScoreStableFord(averageScoreBased(ScorecardType.STABLEFORD.getValue(), fullRound, false));
        stats.setScoreStrokePlay(averageScoreBased(ScorecardType.STROKEPLAY.getValue(), fullRound, isAddPickup));
    }

    /**
     * Adds up, for userId, the stroke-play netto from ScorecardUtil.getNetto over each hole from
     * currentHole back to startHole. Scores come from the activity's results map, keyed by the
     * hole index as a string, and holes with no result or no score for the user are skipped. When
     * currentHole is below startHole, the round started mid-card and has wrapped. With startHole 9
     * on 18 holes and currentHole 2, it sums 2, 1, 0 and then 17 down to 9.
     */
    public static int getStrokeplayStatus(ScorecardActivity scorecardActivity, int currentHole, String userId, Hole hole, Float playingHandicap) {
        NavigableMap<String, ScorecardResult> scorecardResult = scorecardActivity.getmScorecardResultsMap();
        int startHole = scorecardActivity.getStartHole();

        int currentHoleNettoScore = 0;
        if (currentHole >= startHole) {
            while (currentHole >= startHole) {
                if (scorecardResult.get(String.valueOf(currentHole))!=null && scorecardResult.get(String.valueOf(currentHole))
                        .getScores().get(userId) != null) {
                    final int score = scorecardResult.get(String.valueOf(currentHole)).getScores().get(userId);
                    // If the lookup throws, the Hole from the previous iteration is used, starting
                    // with the one passed in.
                    try {
                        hole = scorecardActivity.getHole(currentHole);
                    } catch (Exception e) {
                    }
                    int status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, playingHandicap, ScorecardType.STROKEPLAY.getValue());
                    currentHoleNettoScore += status;
                }
                currentHole--;
            }
        } else {

            while (currentHole >= 0) {
                if (scorecardResult.get(String.valueOf(currentHole)) != null && scorecardResult.get(String.valueOf(currentHole))
                        .getScores().get(userId) != null) {
                    try {
                        hole = scorecardActivity.getHole(currentHole);
                    } catch (Exception e) {
                    }
                    final int score = scorecardResult.get(String.valueOf(currentHole)).getScores().get(userId);
                    int status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, playingHandicap, ScorecardType.STROKEPLAY.getValue());
                    currentHoleNettoScore += status;

                }
                currentHole--;
            }
            // 17 is the last index of an 18-hole card. Because && binds tighter than ||, the
            // nine-hole case is either the FIRST9 part, or ALL on a card whose hole count is 9.
            int totalHoles = 17;
            if(scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() ||
                    scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && scorecardActivity.getTournamentScorecard().getHolesCount() == 9){
                totalHoles = 8;
            }
            currentHole = totalHoles;
            while (currentHole >= startHole) {

                if (scorecardResult.get(String.valueOf(currentHole)) != null && scorecardResult.get(String.valueOf(currentHole))
                        .getScores().get(userId) != null) {
                    try {
                        hole = scorecardActivity.getHole(currentHole);
                    } catch (Exception e) {
                    }
                    final int score = scorecardResult.get(String.valueOf(currentHole)).getScores().get(userId);
                    int status = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, playingHandicap, ScorecardType.STROKEPLAY.getValue());
                    currentHoleNettoScore += status;

                }
                currentHole--;
            }
        }
        return currentHoleNettoScore;
    }

    /**
     * Returns the average netto per round. It sums the netto of every entry of the given type and
     * divides by the number of distinct scorecard ids. Two stroke-play cards with nettos totalling
     * 150 and 160 give 310 / 2 = 155. It returns null when no entry has the type.
     */
    private static Double averageScoreBased(Integer type, List<HoleStatistics> list, boolean isAddPickup){
        double result = 0;
        Set<String> ids = new HashSet<>();
        boolean isBreak = false;
        for(HoleStatistics holeStats: list){
            if(holeStats.getType() == type){
                result += (double) holeStats.getNetto();
                ids.add(holeStats.getScorecard());
            }
            // This runs after the entry was counted, so a pickup on a matching hole still yields
            // the pickup constant. Pickups on entries of another type are ignored.
            if(type == ScorecardType.STROKEPLAY.getValue() && holeStats.getType() == type && holeStats.getPickUp() && isAddPickup){
                isBreak = true;
                break;
            }
        }

        // This runs before the pickup check, but an early break always comes after an id was
        // added, so the pickup constant is still returned.
        if(ids.size() == 0)
            return null;
        if(isBreak)
            return (double) Constants.STROKEPLAY_PICKUP_VALUE;
        return result / (double) ids.size();
    }

    /**
     * Walks holes the same way as getStrokeplayStatus, including the wrap past index 0. It sums
     * the netto stored on each ScorecardResult rather than computing one per user, and results
     * with a null netto are skipped.
     */
    private static int getCurrentUserStrokeplayStatus(ScorecardActivity scorecardActivity, int currentHole){
        int startHole = scorecardActivity.getStartHole();
        NavigableMap<String, ScorecardResult> mScorecardResult = scorecardActivity.getmScorecardResultsMap();
        int result = 0;
        if (currentHole >= startHole) {
            while (currentHole >= startHole) {
                if (mScorecardResult.get(String.valueOf(currentHole)) != null) {
                    if (mScorecardResult.get(String.valueOf(currentHole)).getNetto() != null) {
                        result += mScorecardResult.get(String.valueOf(currentHole)).getNetto();
                    }
                }
                currentHole--;
            }
        } else {
            while (currentHole >= 0) {
                if (mScorecardResult.get(String.valueOf(currentHole)) != null) {
                    if (mScorecardResult.get(String.valueOf(currentHole)).getNetto() != null) {
                        result += mScorecardResult.get(String.valueOf(currentHole)).getNetto();
                    }
                }

                currentHole--;
            }

            int totalHoles = 17;
            if (scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() ||
                    scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() &&
                            scorecardActivity.getTournamentScorecard().getHolesCount() == 9) {
                totalHoles = 8;
            }
            currentHole = totalHoles;
            while (currentHole >= startHole) {

                if (mScorecardResult.get(String.valueOf(currentHole)) != null) {
                    if (mScorecardResult.get(String.valueOf(currentHole)).getNetto() != null) {
                        result += mScorecardResult.get(String.valueOf(currentHole)).getNetto();
                    }
                }

                currentHole--;
            }
        }
        return result;
    }

    /**
     * Percentages are taken over non-pickup holes with a GIR entry and are truncated, not rounded.
     * With 1 hit, 1 left and 1 long, each gets 33. The missing 1 is offered to left, right, long,
     * short and hit in that order, so left ends at 34.
     */
    private static void parseGirs(List<HoleStatistics> holeValues, ScoreType stats, double hole_count) {
        int gir_hit = 0;
        int gir_left = 0;
        int gir_right = 0;
        int gir_long = 0;
        int gir_short = 0;
        double gir_on_all_gir = 0;
        boolean isEnterStatsOn = false;

        for(int i =0; i < holeValues.size(); i++){
            HoleStatistics holeStats = holeValues.get(i);
            // This matches the fairway eligibility in parseFairways, so a round with fairway
            // entries but no GIR entries keeps the flag on.
            if(holeStats.getFairway() != null && holeStats.getPar() != 3 && !holeStats.getPickUp()) isEnterStatsOn = true;

            if(holeStats.getGir() != null) {
                if (!holeStats.getPickUp()) {
                    if (holeStats.getGir() == CurrentHoleFragment.GirDirection.CENTER.value())
                        gir_hit++;
                    else if (holeStats.getGir() == CurrentHoleFragment.GirDirection.LEFT.value())
                        gir_left++;
                    else if (holeStats.getGir() == CurrentHoleFragment.GirDirection.RIGHT.value())
                        gir_right++;
                    else if (holeStats.getGir() == CurrentHoleFragment.GirDirection.UP.value())
                        gir_long++;
                    else if (holeStats.getGir() == CurrentHoleFragment.GirDirection.DOWN.value())
                        gir_short++;
                    gir_on_all_gir++;
                    isEnterStatsOn = true;
                }
            }

        }


        // When no GIR entry exists, the divisor is 0.0, so each division gives NaN and the cast
        // turns it into 0. Nothing throws, and the setters below are skipped.
        int hitPerc = (int)(gir_hit*100 / gir_on_all_gir);
        int leftPerc = (int)(gir_left*100 / gir_on_all_gir);
        int rightPerc = (int)(gir_right*100 / gir_on_all_gir);
        int upPerc = (int)(gir_long*100 / gir_on_all_gir);
        int downPerc = (int)(gir_short*100 / gir_on_all_gir);
        int diffPerc = 0;

        if(hitPerc > 0 || leftPerc > 0 || rightPerc > 0 || upPerc > 0 || downPerc > 0)
            diffPerc = 100 - hitPerc - leftPerc - rightPerc - upPerc - downPerc;
        if(diffPerc > 0){
            double maxPerc = max(hitPerc, leftPerc, rightPerc, upPerc, downPerc);

            if(leftPerc == maxPerc) leftPerc = leftPerc + diffPerc;
            else if(rightPerc == maxPerc) rightPerc = rightPerc + diffPerc;
            else if(upPerc == maxPerc) upPerc = upPerc + diffPerc;
            else if(downPerc == maxPerc) downPerc = downPerc + diffPerc;
            else if(hitPerc == maxPerc) hitPerc = hitPerc + diffPerc;
        }

        // Without any GIR entry, the five GIR fields stay null.
        if(gir_on_all_gir != 0){
            stats.setGirHit((double) hitPerc);
            stats.setGitLeft((double) leftPerc);
            stats.setGirRight((double) rightPerc);
            stats.setGirLong((double) upPerc);
            stats.setGirShort((double) downPerc);
        }
        // This also counts fairway entries on eligible holes, so it keeps what parseFairways stored.
        stats.setEnterStatsOn(isEnterStatsOn);

    }

    /**
     * Stores a fraction between 0 and 1, not a percentage, over entries with an up-and-down value,
     * pickups included. Three saves out of four entries give 0.75. With no such entry, the field
     * stays null.
     */
    private static void parseUpDowns(List<HoleStatistics> holeValues, ScoreType stats) {
        List<HoleStatistics> upDowns = new ArrayList<>();
        for(HoleStatistics holeStats: holeValues){
            if(holeStats.getUpAndDown() != null)
                upDowns.add(holeStats);
        }
        double up_and_down = 0;
        for(HoleStatistics holeStats: upDowns){
            if (holeStats.getUpAndDown()) up_and_down += 1;
        }
        if(upDowns.size() != 0)
            stats.setUpDowns(up_and_down / (double) upDowns.size());

    }

    /**
     * Works the same way as parseUpDowns, over entries with a greenside bunker value. Two saves
     * out of five give 0.4.
     */
    private static void parseBunkierSaves(List<HoleStatistics> holeValues, ScoreType stats) {

        List<HoleStatistics> upDowns = new ArrayList<>();
        for(HoleStatistics holeStats: holeValues){
            if(holeStats.getGreenSideBunkier() != null)
                upDowns.add(holeStats);
        }

        double bunkier_saves = 0;
        for(HoleStatistics holeStats: upDowns){
            if (holeStats.getGreenSideBunkier()) bunkier_saves += 1;
        }

        if(upDowns.size() != 0)
            stats.setBunkierSaves(bunkier_saves / (double) upDowns.size());
    }

    /**
     * Putts per hole divides the non-pickup putts by hole_count, which still counts pickups. Putts
     * per round divides the same total by the number of distinct scorecards. Two cards of 18
     * non-pickup holes with 72 putts in all give 2.0 per hole and 36 per round. If no entry is
     * valid, hole_count is 0 and putts per hole comes out as NaN, not null.
     */
    private static void parseAveragePutts(List<HoleStatistics> holeValues, ScoreType stats, double hole_count) {
        double putts = 0;
        int puttsPerRound = 0;
        Set<String> ids = new HashSet<>();
        for(HoleStatistics holeStats: holeValues){
            if(!holeStats.getPickUp()) {
                putts += (double) holeStats.getPutts();
                if (holeStats != null) {
                    puttsPerRound += holeStats.getPutts();
                    ids.add(holeStats.getScorecard());
                }
            }
        }
        Double resultHole = putts / hole_count;
        Double resultRound = ids.isEmpty() ?
                null :
                ((double) puttsPerRound) / (double) ids.size();
        stats.setPuttsPerHole(resultHole);
        stats.setPuttsPerRound(resultRound);
    }

    /**
     * The counts use par minus score on non-pickup holes. Three or more under counts as an
     * albatross, so a 2 on a par 5 or a 1 on a par 4 both count. A 3 on a par 5 is an eagle, and a
     * 3 on a par 4 is a birdie.
     */
    private static void parseAlbatrosEnglesBirdies(List<HoleStatistics> holeValues, ScoreType stats) {
        int albatros = 0;
        int engles = 0;
        int birdies = 0;

        for(HoleStatistics holeStats: holeValues){
            if(!holeStats.getPickUp()) {
                if (holeStats.getPar() - holeStats.getScore() >= 3) albatros++;
                if ((holeStats.getPar() - holeStats.getScore()) == 2) engles++;
                if ((holeStats.getPar() - holeStats.getScore()) == 1) birdies++;
            }
        }

        stats.setAlbatros(albatros);
        stats.setEngles(engles);
        stats.setBirdies(birdies);
    }

    /**
     * Each field is the average score over valid entries of that par across all rounds, pickups
     * included. It stays null when no hole of that par was played.
     */
    private static void parsePars(List<HoleStatistics> holeValues, ScoreType stats) {
        //Par3
        AverageData par_three = parAverage(3, holeValues);
        //Par4
        AverageData par_four = parAverage(4, holeValues);
        //Par5
        AverageData par_five = parAverage(5, holeValues);

        stats.setPar3(getAverage(par_three));
        stats.setPar4(getAverage(par_four));
        stats.setPar5(getAverage(par_five));
    }

    private static Double getAverage(AverageData parData){
        if(parData.count == 0)
            return null;
        return parData.sum / parData.count;
    }

    /**
     * Collects the score sum and count for entries whose par equals the given value. Here equals
     * compares Integer values, so boxed values outside the cache still match.
     */
    private static AverageData parAverage(Integer par, List<HoleStatistics> list) {
        AverageData result = new StatsParser.AverageData(0,0);
        for(HoleStatistics stats: list){
            if(stats.getPar().equals(par)){
                result.count +=1.0;
                result.sum += (double) stats.getScore();
            }
        }
        return result;
    }

    /**
     * Needs at least one value, and returns the first of several equal maximums.
     */
    private static double max(double... vals) {
        double max = vals[0];
        for (int i = 1; i < vals.length;i++)
            if (vals[i] > max) max = vals[i];
        return max;
    }

    /**
     * A mutable sum and count pair that parAverage fills and getAverage divides. A count of 0
     * means there was no hole of that par.
     */
    private static class AverageData {
        double sum = 0;
        double count = 0;

        public AverageData(double sum, double count) {
            this.sum = sum;
            this.count = count;
        }
    }
}
