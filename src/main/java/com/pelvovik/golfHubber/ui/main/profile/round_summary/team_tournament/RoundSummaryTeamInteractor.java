/*
 * Reads a round's course holes and per-hole results from Firebase, or a user's saved hole
 * statistics, and hands a list of HoleStatistics to the presenter's callbacks. getStatistics
 * chains two single-value reads: first the course holes for a tournament or scorecard, then the
 * results at the matching results path. Each result is paired with the hole under the same key to
 * copy par and stroke. getUserStatistics also chains two reads: the entry with the highest order
 * raises maxOrder, then all entries are filtered to a window below it that the state sets. A
 * cancelled read at any step is reported through onError.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament;

import android.content.Context;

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

/**
 * Loads hole statistics from Firebase and reports them through the callback. User statistics
 * requests clear and refill the same statisticsList, and the callback receives that list object
 * itself, so a later request empties a list an earlier callback was given.
 */
public class RoundSummaryTeamInteractor extends BaseInteractor implements RoundSummaryTeamContract.Interactor {
    public static final String TAG = RoundSummaryTeamInteractor.class.getSimpleName();

    private Context mContext;
    private RoundSummaryTeamContract.Interactor.Callbacks mCallback;
    private ArrayList<HoleStatistics> statisticsList = new ArrayList<>();
    /**
     * Highest order value seen in users-statistics reads. It is kept across getUserStatistics
     * calls and is only ever raised, never lowered or reset.
     */
    private Integer maxOrder = 0;
    /**
     * Number of players whose scores count toward the best-of score, passed to getBestOfScore for
     * each hole.
     */
    private int mBestOfPlayerCount;

    public RoundSummaryTeamInteractor(Context context, RoundSummaryTeamContract.Interactor.Callbacks callback, int bestOfPlayerCount) {
        mContext = context;
        this.mCallback = callback;
        mBestOfPlayerCount = bestOfPlayerCount;
    }

    @Override
    public void getStatistics(final String userId, final String ownerId, final int state, final String scorecardTournamentId, final Boolean isTournament, final Integer tournamentType) {
        // Each request collects its results into its own list, so results from an earlier request
        // that are still arriving are not mixed into the new one.
        DatabaseReference scorecardHolesRef;
        // Tournaments and plain scorecards keep their holes under separate roots, both keyed by
        // the same id.
        if (isTournament) {
            scorecardHolesRef = FirebaseDatabase.getInstance().getReference().child("tournaments-course").child(scorecardTournamentId);
        } else {
            scorecardHolesRef = FirebaseDatabase.getInstance().getReference().child("scorecards-course").child(scorecardTournamentId);
        }
        scorecardHolesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Keyed by hole key so that each result below can find its hole under the same
                // key.
                NavigableMap<String, Hole> holesMap = new TreeMap<>();
                for (DataSnapshot holeSnap : dataSnapshot.getChildren()) {
                    Hole hole = holeSnap.getValue(Hole.class);
                    holesMap.put(holeSnap.getKey(), hole);
                }
                DatabaseReference playerResultsRef;
                if (isTournament) {
                    // Tournament results sit one level deeper, under the owner id; scorecard
                    // results do not, so ownerId changes the path only for tournaments.
                    playerResultsRef = FirebaseDatabase.getInstance().getReference().child("tournaments-results").child(scorecardTournamentId).child(ownerId);
                } else {
                    playerResultsRef = FirebaseDatabase.getInstance().getReference().child("scorecards-results").child(scorecardTournamentId);
                }
                playerResultsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataResultSnapshot) {
                        NavigableMap<String, ScorecardResult> scoreResultMap = new TreeMap<>();
                        ArrayList<HoleStatistics> requestStatistics = new ArrayList<>();
                        for (DataSnapshot resultSnap : dataResultSnapshot.getChildren()) {
                            ScorecardResult result = resultSnap.getValue(ScorecardResult.class);
                            result.setId(dataResultSnapshot.getKey());
                            scoreResultMap.put(resultSnap.getKey(), result);
                            // The flag is true only when the results node has exactly 18 children,
                            // a count taken over the whole round, not per hole.
                            HoleStatistics holeStatistics = new HoleStatistics(result, dataResultSnapshot.getChildrenCount() == 18);
                            holeStatistics.setType(tournamentType);
                            holeStatistics.setScorecard(scorecardTournamentId);
                            // The stored score is the best-of score for the tournament type over
                            // mBestOfPlayerCount players.
                            holeStatistics.setScore(result.getBestOfScore(tournamentType, mBestOfPlayerCount));
                            // Every result key must also be a hole key in holesMap, because par
                            // here and stroke below are read from that hole.
                            holeStatistics.setPar(holesMap.get(resultSnap.getKey()).getPar());
                            holeStatistics.setOwnerId(ownerId);
                            holeStatistics.setStroke(holesMap.get(resultSnap.getKey()).getStroke());
                            // The pickups map is keyed by user id, and only the requested user's
                            // pickup is copied. Without a map the pick-up value is left unset.
                            if (result.getPickups() != null) {
                                holeStatistics.setPickUp(result.getPickups().get(userId));
                            }
                            requestStatistics.add(holeStatistics);
                        }
                        // The result map goes along so the presenter can give the view each hole's
                        // raw result.
                        mCallback.onStatistics(requestStatistics, scoreResultMap);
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


    @Override
    public void getUserStatistics(final String userId, final int state, final String scorecardId) {
        statisticsList.clear();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("users-statistics").child(userId);
        // The first read fetches only the entry with the largest order, to find the newest saved
        // round before any filtering.
        reference.orderByChild("order").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no saved statistics, an empty list and no result map are reported, which
                // makes the presenter show its empty view.
                if (dataSnapshot.getChildrenCount() == 0) {
                    mCallback.onStatistics(new ArrayList<HoleStatistics>(), null);
                    return;
                }
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    HoleStatistics statistics = child.getValue(HoleStatistics.class);
                    // Entries without an order are skipped. maxOrder only rises, so it never drops
                    // below a value seen in an earlier call.
                    if (statistics != null && statistics.getOrder() != null && maxOrder < statistics.getOrder()) {
                        maxOrder = statistics.getOrder();
                    }
                }
                // Window size taken from the slider state; 0 means every entry is kept.
                final int limit = getFilterTime(state);
                FirebaseDatabase.getInstance().getReference().child("users-statistics").child(userId)
                        .orderByChild("order").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getChildrenCount() == 0) {
                            mCallback.onStatistics(new ArrayList<HoleStatistics>(), null);
                            return;
                        }
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            HoleStatistics statistics = child.getValue(HoleStatistics.class);
                            // With maxOrder 42 and limit 5, entries with order above 37 pass, that
                            // is 38 to 42. With limit 0 every entry passes, even one with no
                            // order. A non-null scorecardId then keeps only entries from that
                            // scorecard.
                            if ((limit == 0 || (statistics.getOrder() != null && statistics.getOrder() > (maxOrder - limit)))
                                    && (scorecardId == null || scorecardId.equals(statistics.getScorecard()))) {
                                statisticsList.add(statistics);
                            }
                        }
                        mCallback.onStatistics(statisticsList, null);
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
     * Maps the slider state to how many of the latest orders to keep: 1 keeps 10, 2 keeps 5, 3
     * keeps 1, and any other value, including the initial 0, keeps all.
     */
    private int getFilterTime(int state) {
        switch (state) {
            case 1:
                return 10;
            case 2:
                return 5;
            case 3:
                return 1;
            default:
                return 0;
        }
    }
}
