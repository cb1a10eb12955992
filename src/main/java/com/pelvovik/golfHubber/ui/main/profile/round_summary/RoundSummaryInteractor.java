/*
 * Loads per-hole statistics from the Firebase Realtime Database and reports them through Callbacks
 * as either onStatistics or onError. getStatistics builds one round's statistics for a player by
 * pairing a course's holes with the matching hole results. getUserStatistics reads a user's stored
 * statistics and filters them by recency and, optionally, by scorecard. Each path nests a second
 * single-value read inside the first one's success callback, so the second query starts only after
 * the first returns. An instance shares the statisticses list and maxOrder across requests, so
 * overlapping requests on one instance use the same state.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RoundSummaryInteractor extends BaseInteractor implements RoundSummaryContract.Interactor {

    public static final String TAG = "RoundSummaryInteractor";

    private Context mContext;
    private Callbacks mCallback;
    /**
     * Cleared at the start of every request, and getStatistics hands this same list instance to
     * onStatistics.
     */
    private ArrayList<HoleStatistics> statisticses = new ArrayList<>();
    /**
     * Largest order value seen by getUserStatistics on this instance. It is only ever raised, and
     * it anchors the recency filter.
     */
    private Integer maxOrder = 0;

    public RoundSummaryInteractor(Context context, Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void getStatistics(final String userId, final String ownerId, final int state, final String scorecardTournamentId, final Boolean isTournament, final Integer tournamentType) {

        statisticses.clear();

        DatabaseReference myRef;
        // isTournament selects the tournament or scorecard tree for both reads. It is unboxed
        // here, so it must be non-null.
        if (isTournament)
            myRef = FirebaseDatabase.getInstance().getReference().child("tournaments-course");
        else
            myRef = FirebaseDatabase.getInstance().getReference().child("scorecards-course");

        myRef.child(scorecardTournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                final NavigableMap<String, Hole> holes = new TreeMap<>();
                for (DataSnapshot holeData : dataSnapshot.getChildren()) {

                    Hole hole = holeData.getValue(Hole.class);
                    holes.put(holeData.getKey(), hole);

                }

                DatabaseReference myRef2;
                // Tournament results sit one level deeper, under the owner's id. Scorecard results
                // are read directly under the scorecard id.
                if (isTournament)
                    myRef2 = FirebaseDatabase.getInstance().getReference().child("tournaments-results").child(scorecardTournamentId).child(ownerId);
                else
                    myRef2 = FirebaseDatabase.getInstance().getReference().child("scorecards-results").child(scorecardTournamentId);

                myRef2.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        NavigableMap<String, ScorecardResult> users = new TreeMap<>();
                        for (DataSnapshot userData : dataSnapshot.getChildren()) {
                            ScorecardResult scorecardResult = userData.getValue(ScorecardResult.class);
                            // The id set here is the key of the whole results node being read, not
                            // the per-hole key used for the map.
                            scorecardResult.setId(dataSnapshot.getKey());
                            users.put(userData.getKey(), scorecardResult);

                            // Whether the round is 18 holes comes from the number of result
                            // children. For example, 9 results give false and 18 give true.
                            HoleStatistics holeStatistics = new HoleStatistics(scorecardResult,dataSnapshot.getChildrenCount() == 18);
                            holeStatistics.setType(tournamentType);
                            holeStatistics.setScorecard(scorecardTournamentId);
                            // Only this user's entry is taken from the per-user score map, as it
                            // is for pickups below.
                            holeStatistics.setScore(scorecardResult.getScores().get(userId));
                            // Requires the course to have a hole under every result key. A result
                            // key with no matching hole makes the get return null before getPar is
                            // called.
                            holeStatistics.setPar(holes.get(userData.getKey()).getPar());
                            holeStatistics.setOwnerId(ownerId);
                            holeStatistics.setStroke(holes.get(userData.getKey()).getStroke());

                            // Pickups are optional on a result. When they are absent, the pick-up
                            // value is simply not set.
                            if(scorecardResult.getPickups() != null)
                                holeStatistics.setPickUp(scorecardResult.getPickups().get(userId));

                            statisticses.add(holeStatistics);

                        }

                        // Delivers the shared field itself, so a later request's clear also
                        // empties the list the caller received.
                        mCallback.onStatistics(statisticses);

                    }

                    // A cancelled read at either stage ends the request with onError and no
                    // statistics.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mCallback.onError();
                    }
                });

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                mCallback.onError();
            }
        });
    }

    @Override
    public void getUserStatistics(String userId, final int state, final String scorecardId) {

        statisticses.clear();
        DatabaseReference myRef;
        myRef = FirebaseDatabase.getInstance().getReference().child("users-statistics").child(userId);

        // Ordering by order and keeping the last entry returns the record with the highest order
        // value, at most one child.
        myRef.orderByChild("order").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A user with no stored statistics gets an empty list and no second read.
                if (dataSnapshot.getChildrenCount() == 0) {
                    mCallback.onStatistics(new ArrayList<HoleStatistics>());
                    return;
                }

                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    HoleStatistics statistics = data.getValue(HoleStatistics.class);
                    // Entries that fail to parse or lack an order are skipped when the maximum is
                    // updated.
                    if(statistics != null && statistics.getOrder() != null && maxOrder < statistics.getOrder())
                        maxOrder = statistics.getOrder();
                }

                // limit counts how many of the newest order values to keep, with 0 meaning no
                // limit.
                final int limit = getFilterTime(state);

                myRef.orderByChild("order").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        if (dataSnapshot.getChildrenCount() == 0) {
                            mCallback.onStatistics(new ArrayList<HoleStatistics>());
                            return;
                        }

                        // If parsing throws, onError is called for this request.
                        try {
                            final ArrayList<HoleStatistics> result = new ArrayList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                data.toString();
                                HoleStatistics statistics = data.getValue(HoleStatistics.class);
                                // Keeps an entry only if its order is within the last limit
                                // values. For example, with maxOrder 20 and limit 5 the test is
                                // order > 15, which keeps orders 16 to 20. When a limit applies,
                                // an entry without an order is dropped. A null scorecardId keeps
                                // every scorecard.
                                if (limit == 0 || (statistics.getOrder() != null && statistics.getOrder() > maxOrder - limit))
                                    if (scorecardId == null || (scorecardId != null && scorecardId.equals(statistics.getScorecard())))
                                        result.add(statistics);
                            }

                            mCallback.onStatistics(result);
                        }catch (Exception e){
                            mCallback.onError();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mCallback.onError();
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                mCallback.onError();
            }
        });

    }

    /**
     * Maps the seek-bar state to a count of recent orders: 0 to all, 1 to 10, 2 to 5 and 3 to 1.
     * Any other state also means all.
     */
    private int getFilterTime(int state) {
        int limit;
        switch (state) {
            case 0:
                limit = 0;
                break;
            case 1:
                limit = 10;
                break;
            case 2:
                limit = 5;
                break;
            case 3:
                limit = 1;
                break;
            default:
                limit = 0;
        }

        return limit;
    }

}
