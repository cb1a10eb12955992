/*
 * Loads a user's archive from Firebase Realtime Database and reports the results to Callbacks.
 * fetchArchive runs on a background thread over the scorecard keys or tournaments held in
 * DataManager and starts one read per item. The static sPageSize holds the expected count:
 * scorecard results are reported when DataManager's scorecard set reaches it, and tournament
 * results when the read numbered sPageSize answers. searchArchive writes a query document under
 * /search/request/<key> and listens on /search/response/<key> for hits. Tournament reads also fill
 * players and teamsMap by tournament id and push manual players into ProfilesCache.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;

public class ArchiveInteractor extends BaseInteractor implements ArchiveContract.Interactor {

    public static final String TAG = ArchiveInteractor.class.getSimpleName();

    private Context mContext;

    private FirebaseDatabase mDatabase;

    private DatabaseReference mDatabaseRef;

    private ProfilesCache profilesCache;

    private Callbacks mCallback;

    /**
     * Team data keyed by tournament id, filled by getTournamentPlayers and passed along with every
     * archive callback.
     */
    private Map<String, TournamentTeams> teamsMap;

    /**
     * Player details keyed by tournament id; a read that finds no data stores null for that id.
     */
    private Map<String, TournamentPlayerDetail> players;

    /**
     * Expected item count for the current fetch. It is static, so every instance shares it, and
     * fetchSingleScorecard lowers it for each missing or cancelled scorecard.
     */
    private static int sPageSize;

    private String prevCommentOffsetKey = "";

    /**
     * Read once from shared preferences; it is the document id in searches and the leaderboard key
     * checked in getTournamentPlayers.
     */
    private String mUserId;

    public ArchiveInteractor(Context context, Callbacks callback) {
        this.mContext = context;

        mCallback = callback;

        profilesCache = ProfilesCache.getInstance(mContext);

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        players = new HashMap<>();

        teamsMap = new HashMap<>();

        profilesCache = ProfilesCache.getInstance(mContext);

        // The references must exist before any query, and initFirebaseField only creates them
        // while they are still null.
        initFirebaseField();
    }

    private void initFirebaseField() {

        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
        }

        if (mDatabaseRef == null) {
            mDatabaseRef = mDatabase.getReference();
        }
    }

    @Override
    public void getClubName(String mUserId, GetClub mCallBack) {

        // Single read of users/<id>/name. mCallBack is called only when a value exists, so a
        // missing name or a cancelled read leaves it uncalled.
        mDatabaseRef.child("users").child(mUserId).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    String mName = (String) dataSnapshot.getValue();

                    mCallBack.onGetClubName(mName);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void fetchArchive(String lastArchiveKey, boolean isTournament) {

        // Makes sure the references exist before the background work queries them.
        initFirebaseField();

        CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
            @Override
            public void OnThreadCalling() {


                // Numbers the tournaments 1..n in iteration order; getTournamentPlayers compares
                // this number with sPageSize to find the read that was started last.
                int count = 0;

                if (isTournament) {

                    // The page size is the full size of the DataManager collection, so one fetch
                    // requests every item held there.
                    sPageSize = DataManager.getInstance().getItemsSetTournament().size();
                } else {
                    sPageSize = DataManager.getInstance().getArchiveItemKeysTempScore().size();
                }


                // An empty source ends pagination at once: no reads are started, and only
                // onNoMoreArchive is reported.
                if (sPageSize == 0) {
                    // The screen is told on the main thread, which alone may touch its views.
                    CustomThreads.getInstance().runOnUiThread(() -> mCallback.onNoMoreArchive());
                } else {
                    if (isTournament) {

                        // Example: with three tournaments the calls get count 1, 2 and 3, and only
                        // the reply for count 3 reports the set, whether or not the first two have
                        // answered yet.
                        for (ScorecardBase scorecardBase : DataManager.getInstance().getItemsSetTournament()) {

                            count = count + 1;

                            // The key forwarded to the callbacks comes from
                            // DataManager.getFirstKey(), not from this method's lastArchiveKey
                            // argument.
                            fetchSingleTournament(scorecardBase, DataManager.getInstance().getFirstKey(), isTournament, count);
                        }

                    } else {


                        // Each scorecard key gets its own listener. The results gather in
                        // DataManager's scorecard set, and whichever reply brings that set's size
                        // to sPageSize triggers the callback.
                        for (String scoreCardKey : DataManager.getInstance().getArchiveItemKeysTempScore().keySet()) {


                            fetchSingleScorecard(scoreCardKey, DataManager.getInstance().getFirstKey(), isTournament);
                        }

                    }
                }

            }
        });


    }

    @Override
    public void searchArchive(String query, boolean isTournament) {

        // A new list is made for each search; the response listener fills it and passes the whole
        // list to onSearchResults.
        List<ScorecardBase> mItems = new ArrayList<>();

        if (isTournament) {

            searchtournaments(query, mItems, isTournament);
        } else {
            searchScorecards(query, mItems, isTournament);
        }
    }

    private void searchScorecards(String query, List<ScorecardBase> mItems, boolean isTournament) {

        // Keys containing slashes are written by updateChildren as nested paths under the request
        // node, which builds one structured query document.
        Map<String, Object> search = new HashMap<>();

        search.put("index", "scorecards");
        // At most 8 hits are requested.
        search.put("size", 8);
        search.put("type", "scorecard");
        // The first must clause limits hits by _id, using values looked up under index archives,
        // document mUserId, path scorecards.
        search.put("body/query/bool/must/0/terms/_id/index", "archives");
        search.put("body/query/bool/must/0/terms/_id/type", "archive");
        search.put("body/query/bool/must/0/terms/_id/id", mUserId);
        search.put("body/query/bool/must/0/terms/_id/path", "scorecards");
        // Example: the query "ab" becomes "ab*", a prefix match on the name field.
        search.put("body/query/bool/must/1/query_string/query", query + "*");

        List<String> fields = new ArrayList<>();

        fields.add("name");

        search.put("body/query/bool/must/1/query_string/fields", fields);

        // push().getKey() only makes a unique key here and writes nothing; the same key ties the
        // request node to its response node.
        String requestKey = mDatabaseRef.push().getKey();


        mDatabaseRef.child("/search/request/" + requestKey).updateChildren(search);

        // The listener stays registered. It fires with the node's current content, possibly empty,
        // and again on each change, reporting mItems every time.
        mDatabaseRef.child("/search/response/" + requestKey).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Hits sit under hits/hits; each holds the stored object in _source and its record
                // key in _id.
                for (DataSnapshot mhit : dataSnapshot.child("hits").child("hits").getChildren()) {


                    // A hit that cannot be mapped to Scorecard is skipped.
                    try {

                        Scorecard mScorecard = mhit.child("_source").getValue(Scorecard.class);

                        String mId = (String) mhit.child("_id").getValue();

                        // The mapped _source body has no id of its own, so it is set from _id.
                        mScorecard.setId(mId);

                        mItems.add(mScorecard);
                    } catch (Exception e) {

                    }

                }


                mCallback.onSearchResults(mItems, isTournament);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.d(TAG, "onCancelled: " + databaseError.getMessage());

            }
        });
    }

    /**
     * Builds the same request as searchScorecards, but against the tournaments index and matching
     * on eventName.
     */
    private void searchtournaments(String query, List<ScorecardBase> mItems, boolean isTournament) {

        Map<String, Object> search = new HashMap<>();

        search.put("index", "tournaments");
        search.put("size", 8);
        search.put("type", "tournament");
        search.put("body/query/bool/must/0/terms/_id/index", "archives");
        search.put("body/query/bool/must/0/terms/_id/type", "archive");
        search.put("body/query/bool/must/0/terms/_id/id", mUserId);
        search.put("body/query/bool/must/0/terms/_id/path", "tournaments");
        search.put("body/query/bool/must/1/query_string/query", query + "*");

        List<String> fields = new ArrayList<>();

        fields.add("eventName");

        search.put("body/query/bool/must/1/query_string/fields", fields);

        String requestKey = mDatabaseRef.push().getKey();


        mDatabaseRef.child("/search/request/" + requestKey).updateChildren(search);

        mDatabaseRef.child("/search/response/" + requestKey).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot mhit : dataSnapshot.child("hits").child("hits").getChildren()) {

                    try {

                        Tournament mScorecard = mhit.child("_source").getValue(Tournament.class);

                        String mId = (String) mhit.child("_id").getValue();
                        mScorecard.setId(mId);

                        mItems.add(mScorecard);
                    } catch (Exception e) {

                    }


                }


                mCallback.onSearchResults(mItems, isTournament);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.d(TAG, "onCancelled: " + databaseError.getMessage());

            }
        });

    }


    /**
     * Listens on scorecards/<key>. A missing or cancelled scorecard lowers sPageSize instead of
     * adding an item, so the completion check can still match. Example: sPageSize 3 with one key
     * missing; after that reply sPageSize is 2, and the callback fires once the set holds 2.
     */
    private void fetchSingleScorecard(String scorecardKey, String lastArchiveKey, boolean isTournament) {

        mDatabaseRef.child("scorecards")
                .child(scorecardKey)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            Scorecard model = dataSnapshot.getValue(Scorecard.class);

                            if (model != null) {
                                model.setId(dataSnapshot.getKey());

                                // The set is shared through DataManager, so the size check below
                                // counts its whole size, including items it already held.
                                DataManager.getInstance().getItemsSetScorecard().add(model);

                                if (DataManager.getInstance().getItemsSetScorecard().size() == sPageSize) {
                                    mCallback.onArchiveReceived(DataManager.getInstance().getItemsSetScorecard(), lastArchiveKey, isTournament, players, teamsMap);
                                }
                            } else {
                                sPageSize--;

                                if (DataManager.getInstance().getItemsSetScorecard().size() == sPageSize) {
                                    mCallback.onArchiveReceived(DataManager.getInstance().getItemsSetScorecard(), lastArchiveKey, isTournament, players, teamsMap);
                                }
                            }
                        } catch (Exception e) {


                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                        Log.d(TAG, "onCancelled: " + databaseError.getMessage());

                        sPageSize--;

                        if (DataManager.getInstance().getItemsSetScorecard().size() == sPageSize) {
                            mCallback.onArchiveReceived(DataManager.getInstance().getItemsSetScorecard(), lastArchiveKey, isTournament, players, teamsMap);
                        }

                    }
                });

    }

    /**
     * Scans the leaderboard, an outer key mapped to player id and Leaderboard, for an inner map
     * that contains mUserId, and returns that outer key. The break leaves only the inner loop, so
     * a later outer match replaces an earlier one. id stays empty when the leaderboard is null or
     * empty or nothing matches.
     */
    private String getOwnerId(ScorecardBase tournament) {

        String id = "";

        if (tournament.getLeaderboard() != null && tournament.getLeaderboard().size() > 0) {



            for (Map.Entry<String, Map<String, Leaderboard>> roundEntry : tournament.getLeaderboard().entrySet()) {


                for (Map.Entry<String, Leaderboard> playerEntry : roundEntry.getValue().entrySet()) {


                    if (playerEntry.getKey().equals(mUserId)) {
                        id = roundEntry.getKey();

                        break;
                    }
                }
            }
        }

        return id;


    }

    /**
     * Reads tournament-players/<tournamentId>/<ownerId> once, stores the result under the
     * tournament id in players and teamsMap, and caches any manual players. The sPageSize
     * parameter hides the static field and holds the value passed in at call time.
     */
    public void getTournamentPlayers(final Tournament tournament, final SortedSet<ScorecardBase> mItems, final int sPageSize, final String lastArchiveKey, final boolean isTournament, final int count) {

        // If the tournament has a leaderboard and mUserId is not one of its keys, this
        // tournament's players are read under the key found by getOwnerId.
        String ownerId = mUserId;
        if (tournament.getLeaderboard() != null && tournament.getLeaderboard().get(mUserId) == null) {
            ownerId = getOwnerId(tournament);
        }

        Log.e(TAG, "getTournamentPlayers: " + mUserId + "\n" + DataManager.getInstance().getItemsSetTournament().size());

        mDatabaseRef.child("tournament-players")
                .child(tournament.getId())
                .child(ownerId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // The same snapshot is mapped to both classes, so one node supplies both
                        // the player detail and the team view of this tournament.
                        TournamentPlayerDetail players1 = dataSnapshot.getValue(TournamentPlayerDetail.class);

                        TournamentTeams players2 = dataSnapshot.getValue(TournamentTeams.class);

                        // Stored even when null, so both maps gain an entry for this tournament id
                        // on every successful read.
                        players.put(tournament.getId(), players1);

                        teamsMap.put(tournament.getId(), players2);

                        if (players1 != null && players1.getManual_players() != null) {

                            Iterator<String> keyIterator = players1.getManual_players().keySet().iterator();

                            while (keyIterator.hasNext()) {

                                String manualId = keyIterator.next();

                                ProfileManual profileManual = players1.getManual_players().get(manualId);

                                // A manual profile carries its id only as the map key, so the key
                                // is copied in before the profile is cached.
                                profileManual.setId(manualId);

                                profilesCache.updateProfile(profileManual);

                            }
                        }

                        // The report carries the whole shared set from DataManager, not just this
                        // tournament.
                        if (count == sPageSize) {


                            mCallback.onArchiveReceivedTournament(mItems, lastArchiveKey, isTournament, players, teamsMap);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });


    }

    private void updateManualPlayersInCache(TournamentPlayerDetail players) {
        if (players != null && players.getManual_players() != null && players
                .getManual_players().size() > 0) {

            Iterator<String> manualKeyIterator = players.getManual_players().keySet()
                    .iterator();
            while (manualKeyIterator.hasNext()) {
                String manualKey = manualKeyIterator.next();
                Objects.requireNonNull(players.getManual_players().get(manualKey)).setId
                        (manualKey);
                profilesCache.updateProfile((Profile) Objects.requireNonNull(players.getManual_players().get(manualKey)));
            }
        }
    }

    private void fetchSingleTournament(ScorecardBase mtournament, String lastArchiveKey, boolean isTournament, int count) {

        // Passes the static sPageSize as it stands now; a later change to the field does not
        // affect this read's completion check.
        getTournamentPlayers((Tournament) mtournament, DataManager.getInstance().getItemsSetTournament(), sPageSize, lastArchiveKey, isTournament, count);

    }

    /**
     * One read of a single tournament or scorecard by key. A missing node or a failed mapping
     * produces no callback.
     */
    @Override
    public void fetchNotificationTournament(String key, boolean isTournament) {

        DatabaseReference mDatabaseReference;

        if (isTournament) {
            mDatabaseReference = mDatabaseRef.child("tournaments").child(key);
        } else {
            mDatabaseReference = mDatabaseRef.child("scorecards").child(key);
        }

        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    if (isTournament) {
                        Tournament model = dataSnapshot.getValue(Tournament.class);

                        if (model != null) {
                            model.setId(dataSnapshot.getKey());

                            mCallback.onNotificationArchiveReceive(model);

                        }
                    } else {
                        Scorecard model = dataSnapshot.getValue(Scorecard.class);

                        if (model != null) {
                            model.setId(dataSnapshot.getKey());

                            mCallback.onNotificationScorecardArchiveReceive(model);

                        }

                    }
                } catch (Exception e) {


                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.d(TAG, "onCancelled: " + databaseError.getMessage());

            }
        });


    }


}
