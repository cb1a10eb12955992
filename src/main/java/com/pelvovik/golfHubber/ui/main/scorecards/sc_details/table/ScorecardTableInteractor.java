/*
 * Reads scorecard results from Firebase Realtime Database and hands them to its Callbacks. Each
 * request picks a tournament round path or a scorecard path and keeps one live value listener on
 * it. On every change, it rebuilds a sorted result map for the callback. For tournaments, it also
 * runs a one-time read of hole data into the map held by
 * ScorecardTableFragmentMultiRound.getInstance().
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;

import java.util.NavigableMap;
import java.util.TreeMap;

public class ScorecardTableInteractor implements ScorecardTableContract.Interactor {

    public static final String TAG = "ScorecardTableInteractor";

    private Context mContext;

    //callbacks
    private Callbacks mCallback;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    /**
     * Location and listener of the current results subscription, replaced on each request.
     */
    private DatabaseReference mResultsRef;
    private ValueEventListener mResultsListener;

    public ScorecardTableInteractor(Context context, Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;
        initFirebaseField();
    }

    //initialize firebase database
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /*
    Get Scorecard Result
     */
    @Override
    public void getTournamentScorecardResult(String id, String roundId, boolean isTournament) {

        try {
            final DatabaseReference ref;
            if(isTournament){
                ref = mDatabaseRef.child("tournaments-results").child(id).child(roundId);
                // Hole data is fetched only for tournaments, as a single read started alongside
                // the results subscription.
                getHolesDetails(id,isTournament);
            }else {
                ref = mDatabaseRef.child("scorecards-results").child(id);
            }
            // Detaches the previous subscription so only the latest request keeps calling back;
            // otherwise an earlier id or round would keep delivering its own data.
            if (mResultsRef != null && mResultsListener != null) {
                mResultsRef.removeEventListener(mResultsListener);
            }
            mResultsRef = ref;
            mResultsListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // TreeMap orders keys as strings, so keys "2" and "10" come out as "10" then
                    // "2".
                    NavigableMap<String, ScorecardResult> scoreCardResults = new TreeMap<String, ScorecardResult>();

                    if (snapshot != null) {
                        for (DataSnapshot s : snapshot.getChildren()) {
                            ScorecardResult scorecardResult = s.getValue(ScorecardResult.class);
                            scorecardResult.setId(s.getKey());
                            scoreCardResults.put(s.getKey(), scorecardResult);
                        }
                    }
                    // The tag is the parent of the read location; for a tournament that is
                    // tournaments-results/id, not the round node, so every round of one tournament
                    // carries the same tag.
                    if (snapshot != null && snapshot.getRef() != null)
                        mCallback.onTournamentScorecardResultsReceived(scoreCardResults, isTournament, snapshot.getRef().getParent().toString());
                    else
                        mCallback.onTournamentScorecardResultsReceived(scoreCardResults, isTournament, ref.getRef().getParent().toString());

                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            // A value listener fires once with the current data and again on each later change,
            // until removed by the next request.
            ref.addValueEventListener(mResultsListener);

        } catch (Exception e) {

        }
    }

    /*
    Get Hole Details
     */
    public void getHolesDetails(String id,boolean isTournament) {
        String childName;
        if(isTournament){
            childName = "tournaments-course";
        }else {
            childName = "scorecards-course";
        }
        DatabaseReference databaseReference = mDatabaseRef.child(childName).child(id);

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                try {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                        Hole hole = dataSnapshot.getValue(Hole.class);
                        // Each hole goes into the shared map under its child key, so a repeated
                        // key overwrites the earlier hole.
                        ScorecardTableFragmentMultiRound.getInstance().getmHolesDetailsMap().put(dataSnapshot.getKey(), hole);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Failed to read hole details", e);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

}
