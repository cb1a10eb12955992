/*
 * Loads a golfer's hole statistics from the Firebase Realtime Database and hands them to a
 * callback. getStatistics chains two single reads, first the course holes and then the per-hole
 * results, and builds one HoleStatistics per result. It then fills each one's net value, either by
 * summing strokeplay running totals in the static helpers or by per-hole net scoring with the
 * participant's handicap, which it takes from the hosting ScorecardActivity. getUserStatistics
 * also chains two reads of a player's stored statistics: the first stores the highest order value
 * in maxOrder, and the second keeps the entries inside the chosen window of orders and,
 * optionally, from one scorecard. Both methods report through onStatistics, or through onError
 * when a read is cancelled.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.ScorecardUtil;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Holds only the callback target and the hosting activity; each request keeps its data in local
 * lists, except maxOrder, which getUserStatistics writes in its first read and reads in its
 * second.
 */
public class StatsInteractor extends BaseInteractor implements StatsContract.Interactor {

    public static final String TAG = "StatsInteractor";

    private Context mContext;
    private Callbacks mCallback;
    /**
     * Stays null unless the constructor got a ScorecardActivity; getStatistics and the strokeplay
     * helpers read handicaps, the start hole, holes and the scorecard setup from it.
     */
    private ScorecardActivity mScorecardActivity;
    /**
     * Shared by the two chained reads of getUserStatistics, so overlapping calls for different
     * players write the same field.
     */
    private Integer maxOrder = 0;

    public StatsInteractor(Context context, Callbacks callback, FragmentActivity context2) {

        mContext = context;
        mCallback = callback;
        if (context2 instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) context2;
        }

    }

    @Override
    public void getStatistics(final String playerId, final String ownerId, final int
            start, final String scorecardTournamentId,
                              final Boolean isTournament, final Integer tournamentType) {

        // Each call fills its own list, so results of an earlier call still arriving are not mixed
        // into it.
        final ArrayList<HoleStatistics> statisticses = new ArrayList<>();

        // May be null; a null handicap makes the netto step below use the net values already
        // stored in the results instead of computing them.
        final Float sUserHandicap = mScorecardActivity.getParticipantHandicap(playerId);

        DatabaseReference scorecardHolesRef = null;

        // Tournament and private scorecards keep their course holes under separate roots, keyed by
        // the same scorecardTournamentId.
        if (isTournament) {
            scorecardHolesRef = FirebaseDatabase.getInstance().getReference()
                    .child("tournaments-course").child(scorecardTournamentId);
        } else {
            scorecardHolesRef = FirebaseDatabase.getInstance().getReference()
                    .child("scorecards-course").child(scorecardTournamentId);
        }
         scorecardHolesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Holes are keyed by their snapshot key as a string, so later lookups use the
                // result's key string rather than a number.
                NavigableMap<String, Hole> holesMap = new TreeMap<>();
                for (DataSnapshot snapHole : dataSnapshot.getChildren()) {
                    Hole hole = snapHole.getValue(Hole.class);
                    holesMap.put(snapHole.getKey(), hole);
                }

                DatabaseReference scorecardResultsRef = null;
                // Tournament results sit one level deeper, under the owner, while scorecard
                // results are stored directly under the id.
                if (isTournament) {
                    scorecardResultsRef = FirebaseDatabase.getInstance().getReference()
                            .child("tournaments-results").child(scorecardTournamentId).child(ownerId);
                } else {
                    scorecardResultsRef = FirebaseDatabase.getInstance().getReference()
                            .child("scorecards-results").child(scorecardTournamentId);
                }
                scorecardResultsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                NavigableMap<String, ScorecardResult> mapResult = new TreeMap<>();
                                Boolean isFinish = false;
                                for (DataSnapshot snapResult : dataSnapshot.getChildren()) {

                                    ScorecardResult res = snapResult.getValue(ScorecardResult.class);

                                    // Throws NumberFormatException for a non-numeric key; nothing
                                    // in this handler catches it.
                                    int holenr = Integer.parseInt(snapResult.getKey());

                                    // Every result gets the parent snapshot's key, which is the
                                    // owner id for tournament results or the scorecard id for
                                    // scorecard results, not the hole key.
                                    res.setId(dataSnapshot.getKey());
                                    mapResult.put(snapResult.getKey(), res);
                                    // A round counts as finished when 18 holes have results, or 9
                                    // holes for a nine-hole round.
                                    isFinish = dataSnapshot.getChildrenCount() == 18
                                            || (dataSnapshot.getChildrenCount() == 9
                                            && (mScorecardActivity.getTournamentScorecard().getHolesPart() != HolesPartType.ALL.getValue()
                                            || mScorecardActivity.getTournamentScorecard().getHolesCount() == 9));

                                    // isFinish depends only on the total child count, so every
                                    // statistic of one call gets the same value.
                                    HoleStatistics stat = new HoleStatistics(res, isFinish);
                                    stat.setType(tournamentType);
                                    stat.setScorecard(scorecardTournamentId);
                                    stat.setScore(res.getScores().get(playerId));
                                    // Needs a course hole under the same key as each result; a
                                    // missing hole throws a NullPointerException here.
                                    stat.setPar(holesMap.get(snapResult.getKey()).getPar());
                                    stat.setOwnerId(ownerId);
                                    stat.setId(holenr);
                                    stat.setStroke(holesMap.get(snapResult.getKey()).getStroke());
                                    // The pickups map is optional; without it the statistic keeps
                                    // its default pickup value.
                                    if (res.getPickups() != null) {
                                        stat.setPickUp(res.getPickups().get(playerId));
                                    }

                                    statisticses.add(stat);
                                }

                                // j is the 1-based position in the list, and the netto step treats
                                // position j - 1 as the hole key, so it depends on the results
                                // arriving in hole order with no gaps.
                                int j = 0;
                                for (HoleStatistics statistics : statisticses
                                ) {
                                    j++;
                                    boolean isStrokeplay = tournamentType == ScorecardType.STROKEPLAY.getValue();
                                    int netto = 0;

                                    // A picked-up hole keeps netto 0.
                                    if (!statistics.getPickUp()) {
                                        // Any exception, such as a missing result or hole, is
                                        // swallowed and the hole keeps whatever netto had been set
                                        // so far, 0 unless the per-hole value was already
                                        // computed.
                                        try
                                        {
                                            if (sUserHandicap == null) {
                                                // Without a handicap, strokeplay shows the running
                                                // total of stored net values from the start hole up
                                                // to this position, and stableford shows the stored
                                                // net value of this one hole.
                                                netto = isStrokeplay ? getCurrentUserStrokeplayStatus(mScorecardActivity, j, mapResult) : mapResult.get(Integer.toString(j - 1)).getNetto();
                                            }
                                            else
                                            {

                                                Integer score = statistics.getScore();

                                                // A hole with no score for the player keeps netto 0.
                                                if (score != null) {
                                                    ScorecardType type = isStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                                                    netto = ScorecardUtil.getNetto(statistics.getStroke(), statistics.getPar(), score, sUserHandicap, type.getValue());
                                                    if (isStrokeplay)
                                                    {
                                                        // For strokeplay the per-hole value is replaced by
                                                        // the running net total up to this position; the
                                                        // hole passed in is the one under the (j - 1)th key
                                                        // of the statistic's own holes map, used only as a
                                                        // fallback when getHole fails.
                                                        netto = getStrokeplayStatus(mScorecardActivity, j, playerId, statistics.getHolesMap().get(statistics.getHolesMap().keySet().toArray()[j - 1]), mapResult);
                                                    }
                                                }
                                            }
                                        }
                                        catch(Exception ignored)
                                        {

                                        }
                                    }
                                    // This is the same object as statistics, since j - 1 is its
                                    // index in the list.
                                    statisticses.get(j - 1).setNetto(netto);
                                }
                                mCallback.onStatistics(statisticses);
                            }


                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                                mCallback.onError();
                            }

                        }
                );

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                mCallback.onError();
            }
        });

    }

    // Net result of a hole: strokes over the handicap-adjusted par for strokeplay, stableford points otherwise.
    public static int getNetto(int strokeIndex, int par, int score, float handicap, int type) {

        // Extra strokes the player receives on this hole, or -1 when a plus handicap gives one
        // back.
        int timesFor = 0;

        // Rounds half away from zero: 12.5 becomes 13, -1.5 becomes -2 and -1.4 becomes -1.
        int roundedHandicap = (int) (handicap >= 0 ? handicap + 0.5 : handicap - 0.5);

        if (roundedHandicap < 0) {
            // A plus handicap takes a stroke back on the hardest-to-give holes. With handicap -2,
            // holes with stroke index 17 and 18 get -1. The test uses the rounded handicap.
            if (strokeIndex > 18 + roundedHandicap) {
                timesFor = -1;
            }
            roundedHandicap = 0;
        }

        // One stroke when the handicap reaches the stroke index, plus one more for each further 18
        // still covering it. Handicap 20 on stroke index 2 gives 1 here and a second in the loop
        // (20 - 18 = 2 >= 2); on stroke index 3 it gives only the first.
        if (roundedHandicap >= strokeIndex) {
            timesFor++;
        }
        while (roundedHandicap - 18 >= strokeIndex) {
            roundedHandicap -= 18;
            timesFor++;
        }

        par = par + timesFor;

        // Strokeplay returns strokes over net par: par 4 with 2 extra strokes and a score of 7
        // gives 1. Stableford gives 2 points for net par, one more per stroke under and one less
        // per stroke over, never below 0, so the same hole gives 6 - 7 + 2 = 1.
        if (type == ScorecardType.STROKEPLAY.getValue()) {
            score = score - par;
        } else {
            score = par - score + 2;
            if (score < 0) {
                score = 0;
            }
        }

        return score;
    }

    /**
     * Running net strokeplay total for one player over the holes played up to position, counted in
     * play order from the activity's start hole, recomputing each hole's net score from the raw
     * score and the participant's handicap.
     */
    private static int getStrokeplayStatus(ScorecardActivity scorecardActivity, int position, String playerId, Hole hole, NavigableMap<String, ScorecardResult> holes) {
        int score;
        int overallScore = 0;

        // Unboxes the participant's handicap; a null handicap throws here, and the caller's try
        // catches it.
        float handicap = scorecardActivity.getParticipantHandicap(playerId);

        int strokeplayStart = scorecardActivity.getStartHole();

        int p = position - 1;

        // If position has not wrapped past the last hole, the played holes run from the start to
        // p: start 0 and position 5 sum holes 0 to 4.
        if (p >= strokeplayStart) {
            for (int i = p; i >= strokeplayStart; i--) {
                // Holes with no result, or no score for this player, are skipped and add nothing.
                if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getScores().get(playerId) == null) {
                    continue;
                }
                score = holes.get(String.valueOf(i)).getScores().get(playerId);
                // on failure the previously known hole is used
                try {
                    hole = scorecardActivity.getHole(i);
                } catch (Exception e) {
                }
                // Before any getHole call succeeds, the fallback is the hole passed in by the
                // caller.
                overallScore += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, handicap, ScorecardType.STROKEPLAY.getValue());

            }
        } else {

            // Otherwise play began at a later hole and wrapped, so holes 0 to p are summed first
            // and then the start hole to the last hole. With start 9 on 18 holes and position 3,
            // holes 0, 1, 2 and 17 down to 9 are summed.
            for (int i = p; i >= 0; i--) {
                if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getScores().get(playerId) == null) {
                    continue;
                }
                try {
                    hole = scorecardActivity.getHole(i);
                } catch (Exception e) {
                }
                score = holes.get(String.valueOf(i)).getScores().get(playerId);
                overallScore += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, handicap, ScorecardType.STROKEPLAY.getValue());

            }

            // The last hole index is 8 for a front-nine round or a nine-hole course, and 17
            // otherwise.
            int maxHole = 17;
            if (scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                    || (scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                    && scorecardActivity.getTournamentScorecard().getHolesCount() == 9)) {
                maxHole = 8;
            }

            for (int i = maxHole; i >= strokeplayStart; i--) {

                if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getScores().get(playerId) == null) {
                    continue;
                }

                try {
                    hole = scorecardActivity.getHole(i);
                } catch (Exception e) {
                }

                score = holes.get(String.valueOf(i)).getScores().get(playerId);
                overallScore += ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score, handicap, ScorecardType.STROKEPLAY.getValue());
            }

        }

        return overallScore;

    }

    /**
     * Same walk as getStrokeplayStatus, but it adds the net value stored in each result instead of
     * recomputing it, so it needs no handicap; results without a stored net value are skipped.
     */
    private static int getCurrentUserStrokeplayStatus(ScorecardActivity scorecardActivity, int position, NavigableMap<String, ScorecardResult> holes)
    {
            int overallScore = 0;

            int strokeplayStart = scorecardActivity.getStartHole();

            int p = position - 1;

            if (p >= strokeplayStart)
            {
                for (int i = p; i >= strokeplayStart; i--)
                {
                    if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getNetto() == null)
                    {
                        continue;
                    }
                    overallScore += holes.get(String.valueOf(i)).getNetto();
                }
            }
            else
            {

                for (int i = p; i >= 0; i--)
                {
                    if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getNetto() == null)
                    {
                        continue;
                    }
                    overallScore += holes.get(String.valueOf(i)).getNetto();

                }

                int maxHole = 17;
                if (scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                        || (scorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                        && scorecardActivity.getTournamentScorecard().getHolesCount() == 9))
                {
                    maxHole = 8;
                }

                for (int i = maxHole; i >= strokeplayStart; i--)
                {

                    if (holes.get(String.valueOf(i)) == null || holes.get(String.valueOf(i)).getNetto() == null)
                    {
                        continue;
                    }
                    overallScore += holes.get(String.valueOf(i)).getNetto();
                }
            }

            return overallScore;

    }

    /**
     * Loads the player's stored statistics, limited by filterPosition to the most recent orders
     * and, when scorecardTournamentId is not null, to that scorecard.
     */
    @Override
    public void getUserStatistics(final String playerId, final int filterPosition, final String scorecardTournamentId) {

        final ArrayList<HoleStatistics> userStatistics = new ArrayList<>();

        // The first read fetches only the entry with the highest order, to learn the current
        // maximum.
        FirebaseDatabase.getInstance().getReference().child("users-statistics").child(playerId).orderByChild("order")
                .limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A player with no entries gets an empty list, not an error.
                if (dataSnapshot.getChildrenCount() == 0) {
                    mCallback.onStatistics(new ArrayList<HoleStatistics>());
                    return;
                }

                maxOrder = 0;
                for (DataSnapshot snapHole : dataSnapshot.getChildren()) {

                    HoleStatistics stat = snapHole.getValue(HoleStatistics.class);
                    if (stat != null && stat.getOrder() != null) {
                        // maxOrder is reset for each call, so it holds the highest order
                        // of this player's entries.
                        if (maxOrder < stat.getOrder()) {
                            maxOrder = stat.getOrder();
                        }
                    }
                }
                // Turns the filter position into a window of orders, where 0 means no limit.
                final int[] filter = {getFilterTime(filterPosition)};

                // The second read loads every entry of the player in ascending order.
                FirebaseDatabase.getInstance().getReference().child("users-statistics").child(playerId).orderByChild("order")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                if (dataSnapshot.getChildrenCount() == 0) {
                                    mCallback.onStatistics(new ArrayList<HoleStatistics>());
                                    return;
                                }
                                // If reading any entry throws, onError is called.
                                try {
                                    for (DataSnapshot snapHole : dataSnapshot.getChildren()) {

                                        snapHole.toString();
                                        HoleStatistics stat = snapHole.getValue(HoleStatistics.class);

                                        // Keeps entries whose order is above maxOrder minus the
                                        // window: with maxOrder 40 and filter 5, orders 36 to 40
                                        // are kept. Entries without an order are kept only when
                                        // the filter is 0.
                                        if (filter[0] == 0 || (stat.getOrder() != null && stat.getOrder() > (maxOrder - filter[0]))) {
                                            // With a scorecard id, entries from other scorecards
                                            // are dropped; a null id keeps them all.
                                            if (scorecardTournamentId != null && (scorecardTournamentId == null || !scorecardTournamentId.equals(stat.getScorecard()))) {
                                                continue;
                                            }

                                            userStatistics.add(stat);
                                        }

                                    }
                                    mCallback.onStatistics(userStatistics);

                                } catch (Exception e) {
                                    mCallback.onError();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                                mCallback.onError();
                            }

                        });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                mCallback.onError();
            }
        });

    }

    /**
     * Maps a filter position to a window of orders; positions outside 0 to 3 fall back to no
     * limit.
     */
    private int getFilterTime(int filterPosition) {

        switch (filterPosition) {
            case 0:
                return 0;
            // unlimited

            case 1:
                // Window of the last 10 orders.
                return 10;

            case 2:
                return 5;
            // last 5

            case 3:
                return 1;
            // last 1

            default:
                return 0;
        }

    }

}
