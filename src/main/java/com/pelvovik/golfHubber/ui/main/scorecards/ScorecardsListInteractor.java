/*
 * Reads and writes the user's scorecards in the Firebase Realtime Database for the presenter,
 * reporting through Callbacks. Paging reads the user-scorecards index by key, 8 of the highest
 * keys at a time moving down through the keys, then loads each scorecard from the scorecards node
 * and delivers a sorted set once all reads have answered. Search writes a request under
 * /search/request and listens on the matching response node. Deletion removes the index entry, the
 * scorecard and its course entry in one multi-path update. pageEndOffsets and prevCommentOffsetKey
 * carry paging state between calls.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Strings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ScorecardsListInteractor extends BaseInteractor implements ScorecardsListContract.Interactor {
    public static final String TAG = ScorecardsListInteractor.class.getSimpleName();
    private ScorecardsListContract.Interactor.Callbacks mCallback;
    private Context mContext;
    private String mUserId;
    /**
     * Offset of the latest page request, passed back with the received scorecards.
     */
    private String pageEndOffsets;
    /**
     * Last non-empty offset accepted; the same offset arriving again is read as the end of the
     * list.
     */
    private String prevCommentOffsetKey = "";

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private ProfilesCache mProfilesCache;

    public ScorecardsListInteractor(Context context, ScorecardsListContract.Interactor.Callbacks callback) {
        this.mContext = context;
        this.mCallback = callback;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        // Every database path below is built from this stored user id.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Fetches a page of the user's scorecards list
     */
    @Override
    public void getScorecards(final String pageEndOffset) {
        this.pageEndOffsets = pageEndOffset;

        Query query = mDatabaseRef.child("user-scorecards")
                .child(mUserId)
                .orderByKey()
                .limitToLast(8);

        // An empty offset means the first page. endAt includes the offset key itself, so the page
        // overlaps by that one entry: with keys k1..k20 and offset k13, the query returns k6..k13
        // and k13 is dropped later, leaving 7 new ids.
        if (!pageEndOffset.isEmpty()) {
            query = query.endAt(pageEndOffset);

            // Repeating the previous offset reports no more scorecards without querying, which
            // stops repeated loads once the offset stops moving.
            if (prevCommentOffsetKey.equals(pageEndOffset)) {
                mCallback.onNoMoreScorecards();
                return;
            } else {
                prevCommentOffsetKey = pageEndOffset;
            }
        }


        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                HashMap<String, Boolean> scIDs = new HashMap<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    String scKey = ds.getKey();
                    Boolean isClosed;
                    // Each index value is read as a Boolean; any value that cannot be read as one
                    // is taken as false.
                    try {
                        isClosed = ds.getValue(Boolean.class);
                    } catch (Exception e) {
                        isClosed = false;
                    }
                    scIDs.put(scKey, isClosed);
                }
                if (!Strings.isNullOrEmpty(pageEndOffset)) {
                    // Removes the overlapping offset entry described above.
                    scIDs.remove(pageEndOffset);
                }
                if (scIDs.size() == 0) {
                    mCallback.onNoMoreScorecards();
                } else {
                    getScorecards(scIDs);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onGetScorecardsError();
            }
        });
    }

    /**
     * Each id is read on its own, and the results are collected in a TreeSet ordered by
     * Scorecard's own comparison. The callback fires only when every requested id has been
     * answered.
     */
    public void getScorecards(HashMap<String, Boolean> scIds) {
        // The TreeSet keeps scorecards in their own comparison order, and two that compare equal
        // collapse into one entry.
        final SortedSet<Scorecard> scSet = new TreeSet<>();
        // A one-element array so the anonymous listeners can decrement it. It is decremented
        // before parsing, so a scorecard that fails to parse still counts: with 3 ids, delivery
        // happens after the third answer even if one was skipped.
        final int[] pending = {scIds.size()};
        for (final String scId : scIds.keySet()) {
            mDatabaseRef.child("scorecards").child(scId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            pending[0]--;
                            try {
                                Scorecard scorecard = dataSnapshot.getValue(Scorecard.class);
                                if (scorecard != null) {
                                    // Manual players get their map key as their id and are each
                                    // written to the profiles cache.
                                    if (scorecard.getManual_players() != null) {
                                        for (String playerId : scorecard.getManual_players().keySet()) {
                                            scorecard.getManual_players().get(playerId).setId(playerId);
                                            mProfilesCache.updateProfile(scorecard.getManual_players().get(playerId));
                                        }
                                    }
                                    // The id comes from the node key, not from the stored fields.
                                    scorecard.setId(dataSnapshot.getKey());
                                    scorecard.updateParticipants(mContext);
                                    scSet.add(scorecard);
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "getScorecards: " + e.getMessage());
                            }
                            if (pending[0] == 0) {
                                mCallback.onScorecardsReceived(scSet, pageEndOffsets);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.d(TAG, databaseError.getMessage());
                            mCallback.onGetScorecardsError();
                        }
                    });
        }
    }

    /**
     * Listens for scorecards removed from the user's list and reports them to the presenter
     */
    @Override
    public void initNewScorecardListener() {
        // Listens on the same 8 highest index keys as a page query; only removals are forwarded.
        Query query = mDatabaseRef.child("user-scorecards").child(mUserId).orderByKey().limitToLast(8);
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String scId = dataSnapshot.getKey();
                mCallback.onScorecardRemoved(scId);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        query.addChildEventListener(childEventListener);
        // Stored in the map inherited from BaseInteractor, keyed by the query it is attached to.
        mQueryChildListenersMap.put(query, childEventListener);
    }

    @Override
    public void initScorecardRemoveListener() {
    }

    @Override
    public void searchScorecards(String query, final List<Scorecard> scorecardList) {
        // Keys containing slashes become nested children under updateChildren, e.g.
        // "body/query/bool/must/0/match/uid" writes uid under body, query, bool, must, 0, match.
        Map<String, Object> requestFieldsMap = new HashMap<>();
        requestFieldsMap.put("index", "scorecards");
        requestFieldsMap.put("size", 8);
        requestFieldsMap.put("type", "scorecard");
        requestFieldsMap.put("body/query/bool/must/" + 0 + "/match/uid", mUserId);
        // The trailing * makes the text a prefix match on the name field in query_string syntax.
        requestFieldsMap.put("body/query/bool/must/" + 1 + "/query_string/query", query + "*");
        List<String> fieldsList = new ArrayList<>();
        fieldsList.add("name");
        requestFieldsMap.put("body/query/bool/must/" + 1 + "/query_string/fields", fieldsList);
        // push().getKey() makes a unique key locally without writing; it pairs the request with
        // its response.
        String requestKey = mDatabaseRef.push().getKey();
        mDatabaseRef.child("/search/request/" + requestKey).updateChildren(requestFieldsMap);
        // This listener stays attached until a response exists. Each firing
        // appends its hits to the caller's scorecardList.
        mDatabaseRef.child("/search/response/" + requestKey).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // While the response is absent the loop finds no hits, and the callback still runs
                // with the list unchanged.
                for (DataSnapshot ds : dataSnapshot.child("hits").child("hits").getChildren()) {
                    Scorecard scorecard = ds.child("_source").getValue(Scorecard.class);
                    scorecard.setId(ds.child("_id").getValue(String.class));
                    scorecardList.add(scorecard);
                }
                mCallback.onSearchScorecardsReceived(scorecardList);
                // The listener stays until a response exists, then removes itself.
                if (dataSnapshot.exists()) {
                    dataSnapshot.getRef().removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "onCancelled: " + databaseError.getMessage());
            }
        });
    }

    @Override
    public void removeScorecard(Scorecard scorecard) {
        // Live scorecards also get a story deletion request.
        if (scorecard.getGoLive())
            deleteScorecardStory(scorecard);

        final Scorecard scc = scorecard;
        Map<String, Object> pairs = new HashMap<>();
        // Null values in a multi-path update delete all three nodes in one write.
        pairs.put("/user-scorecards/" + mUserId + "/" + scorecard.getId(), null);
        pairs.put("/scorecards/" + scorecard.getId(), null);
        pairs.put("/scorecards-course/" + scorecard.getId(), null);
        mDatabaseRef.updateChildren(pairs).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Success reports the id to the presenter; failure is only logged.
                mCallback.onScorecardRemoved(scc.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure remove scorecard: " + e.getMessage());
            }
        });
    }

    /**
     * Writes a deletion record for the scorecard's user story under server-process/user-story,
     * keyed by its story id; the outcome is only logged.
     */
    public void deleteScorecardStory(Scorecard scorecard) {
        Map<String, Object> pairs = new HashMap<>();
        Map<String, Object> userStoryMap = new HashMap<>();
        userStoryMap.put("storyProductId", scorecard.getId());
        userStoryMap.put("authorId", mUserId);
        userStoryMap.put("type", 2);
        userStoryMap.put("isDeleted", true);
        pairs.put("server-process/user-story/" + scorecard.getUserStoryId(), userStoryMap);
        mDatabaseRef.updateChildren(pairs).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "Delete successfully");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "writePost error " + e.getCause() + "\n" + e.getMessage());
            }
        });
    }
}
