/*
 * Reads and writes Firebase Realtime Database nodes for a scorecard or tournament detail screen.
 * The read methods register listeners on nodes such as a scorecard, a tournament, its players, its
 * per-hole results and the user's start hole. Each listener decodes the snapshot and passes the
 * result to the contract callback, straight to a view, or into maps held by ScorecardActivity. The
 * write methods store hole results, leaderboards, statistics, archive entries, follow state and
 * live-story flags, most of them under the current user id, which is read from preferences once at
 * construction. Methods that cast mContext require it to be a ScorecardActivity.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * All read results go to the one callback given at construction. Each request method builds its
 * path from the root reference and then either registers a persistent listener or runs a one-shot
 * read.
 */
public class ScorecardInteractor extends BaseInteractor implements ScorecardContract.Interactor {

    /**
     * Log tag used by the failure listeners in unfollowUser.
     */
    public static final String TAG = ScorecardInteractor.class.getSimpleName();

    /**
     * Used to read preferences and update participants. Several listeners also cast it to
     * ScorecardActivity to reach that activity's maps and methods.
     */
    private Context mContext;
    private ScorecardContract.Interactor.Callbacks mCallback;

    /**
     * Results map reused across firings and keyed by hole number as a string. The TreeMap orders
     * keys as strings, so "10" sorts before "2".
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    /**
     * Hole details keyed by the child key of the course node, filled by getHolesDetails and
     * ordered as strings as well.
     */
    private NavigableMap<String, Hole> mHolesDetailsMap;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private ProfilesCache mProfilesCache;

    /**
     * Read once in initFirebaseField, so this instance does not see a user id that changes in
     * preferences later. Most paths below use it as a segment.
     */
    private String mUserId;


    /**
     * Sets up the profile cache singleton and the database fields before any request method can
     * run.
     */
    public ScorecardInteractor(Context context,
                               ScorecardContract.Interactor.Callbacks callbacks) {
        this.mContext = context;
        this.mCallback = callbacks;
        mProfilesCache = ProfilesCache.getInstance(context);
        initFirebaseField();
    }

    /**
     * The two maps are created once here and then shared by every later firing of the listeners
     * that fill them.
     */
    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mScorecardResultsMap = new TreeMap<>();
        mHolesDetailsMap = new TreeMap<>();
    }

    @Override
    public void getScorecard(final String scorecardId) {
        // Persistent listener on scorecards/<id>. It fires once with the current data and again on
        // every later change to that node.
        final DatabaseReference databaseReference = mDatabaseRef.child("scorecards").child(scorecardId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    // A missing or deleted node decodes to null, and that firing is then ignored
                    // without a callback.
                    Scorecard scorecard = dataSnapshot.getValue(Scorecard.class);
                    if (scorecard != null) {
                        // The decoded object does not hold its own node key, so the requested id
                        // is set on it before anything downstream uses it.
                        scorecard.setId(scorecardId);
                        // Participants are updated and manual players are cached before the
                        // callback runs, so the receiver gets a filled-in scorecard.
                        scorecard.updateParticipants(mContext);
                        updateScorecardManualPlayersInCache(scorecard);
                        mCallback.onScorecardReceived(scorecard);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        // Stores this reference and listener pair in the map inherited from BaseInteractor.
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);
    }

    /**
     * Each manual player gets its map key as its id and is then pushed into the profile cache, so
     * the cache entry carries the same key the scorecard uses.
     */
    private void updateScorecardManualPlayersInCache(Scorecard scorecard) {
        if (scorecard != null && scorecard.getManual_players() != null) {
            for (String key : scorecard.getManual_players().keySet()) {
                scorecard.getManual_players().get(key).setId(key);
                mProfilesCache.updateProfile(scorecard.getManual_players().get(key));
            }
        }
    }

    @Override
    public void getTournament(final String tournamentId) {
        // Works the same way as getScorecard but for tournaments/<id>, and it caches no manual
        // players.
        final DatabaseReference databaseReference = mDatabaseRef.child("tournaments").child(tournamentId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Tournament tournament = dataSnapshot.getValue(Tournament.class);
                    if (tournament != null) {
                        tournament.setId(tournamentId);
                        tournament.updateParticipants(mContext);
                        mCallback.onTournamentReceived(tournament);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);
    }

    @Override
    public void getTeamStartHoleOfTournament(final String tournamentId, final ScorecardContract.View view) {
        // Follows only the current user's startHole entry under this tournament's players. The
        // result goes straight to the given view as a zero-based index on every change, not
        // through mCallback.
        final DatabaseReference databaseReference = mDatabaseRef.child("tournament-players").
                child(tournamentId).child(mUserId).child("startHole");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    if (dataSnapshot.getValue() != null) {

                        try {
                            // Firebase hands back whole numbers as Long, so the cast holds for
                            // integer values. Any other stored type throws ClassCastException and
                            // falls to index 0. A stored 1 becomes index 0 and a stored 10 becomes
                            // index 9. A null value reports 0.
                            int start_hole = ((Long) dataSnapshot.getValue()).intValue();

                            // start holes are stored 1-based
                            view.getStartTeamHole(start_hole - 1);
                        } catch (Exception e) {
                            view.getStartTeamHole(0);
                        }

                    } else {
                        // If no start hole is stored, the view gets index 0, the first hole.
                        view.getStartTeamHole(0);
                    }
                } else {
                    view.getStartTeamHole(0);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);
    }

    @Override
    public void unfollowUser(String tournamentId) {
        // Writing null deletes the user's entry under the tournament's followings.
        mDatabaseRef.child("tournament-followings").child(tournamentId).child("followings").child(mUserId)
                .setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
        // The user-tournaments entry is set to 0 rather than removed. The two writes run
        // independently, and neither one reports its outcome to the caller; failures are only
        // logged.
        mDatabaseRef.child("user-tournaments").child(mUserId).child(tournamentId)
                .setValue(0).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });

    }

    @Override
    public void getTournamentScorecardResults(final String tournamentId, final boolean isTournament, String productUserId) {
        DatabaseReference databaseReference;
        // productUserId is used only on the tournament path, where results are stored per player.
        // Scorecard results sit directly under scorecards-results/<id>.
        if (isTournament) {
            databaseReference = mDatabaseRef.child("tournaments-results").child(tournamentId).child(productUserId);
        } else {
            databaseReference = mDatabaseRef.child("scorecards-results").child(tournamentId);
        }
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The shared map is cleared on every firing, so holes removed from the
                    // database drop out. The same map instance is passed each time, so a receiver
                    // that keeps it sees it overwritten by later firings.
                    mScorecardResultsMap.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // If a child fails to decode to an object, setId throws and the catch
                        // below takes over. The callback is then skipped for that firing, and the
                        // map holds only the children read before that child.
                        ScorecardResult scorecardResult = snapshot.getValue(ScorecardResult.class);
                        scorecardResult.setId(snapshot.getKey());
                        mScorecardResultsMap.put(snapshot.getKey(), scorecardResult);
                    }

                    mCallback.onTournamentScorecardResultsReceived(mScorecardResultsMap, isTournament);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);
    }

    @Override
    public void sendScorecardResults(String tournamentId, int holeNumber, ScorecardResult scorecardResult, boolean isTournament) {
        // Writes one hole's result at scorecards-results/<id>/<hole> and replaces any earlier
        // value, so hole 3 goes to key "3".
        mDatabaseRef.child("scorecards-results").child(tournamentId)
                .child(Integer.toString(holeNumber)).setValue(scorecardResult).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
    }

    @Override
    public void sendTournamentResults(String tournamentId, int holeNumber, ScorecardResult
            scorecardResult, Boolean isTournament) {
        // Tournament results are stored per user under the current user id. This matches the path
        // getTournamentScorecardResults reads when productUserId is this user.
        mDatabaseRef.child("tournaments-results").child(tournamentId).child(mUserId)
                .child(Integer.toString(holeNumber)).setValue(scorecardResult);
    }

    @Override
    public void getHolesDetails(String courseId, boolean isTournament) {
        String courseFirebaseField;

        // Course data is kept under separate roots for tournaments and scorecards.
        if (isTournament) {
            courseFirebaseField = "tournaments-course";
        } else {
            courseFirebaseField = "scorecards-course";
        }

        // One-shot read, so hole details are fetched once and later changes are not followed.
        mDatabaseRef.child(courseFirebaseField).child(courseId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Entries are added to the shared map without clearing it first. Keys from an
                    // earlier call stay unless the new course has the same key, and a matching key
                    // is overwritten.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Hole hole = snapshot.getValue(Hole.class);
                        mHolesDetailsMap.put(snapshot.getKey(), hole);
                    }
                    mCallback.onHolesDetailsReceived(mHolesDetailsMap);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void getTournamentPlayers(String tournamentId) {
        // Persistent listener on all players of the tournament. A new map is built on each firing,
        // so maps already passed to the callback are not changed by later firings.
        final DatabaseReference databaseReference = mDatabaseRef.child("tournament-players").child(tournamentId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                NavigableMap<String, TournamentPlayerDetail> tournamentPlayerDetailNavigableMap = new TreeMap<>();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    TournamentPlayerDetail tournamentPlayerDetail = snapshot.getValue(TournamentPlayerDetail.class);
                    // Fills in each manual player's id and handicap and updates the profile cache
                    // before the detail is put into the map.
                    updateManualPlayersInCache(tournamentPlayerDetail);
                    tournamentPlayerDetailNavigableMap.put(snapshot.getKey(), tournamentPlayerDetail);

                }
                mCallback.onTournamentPlayerReceived(tournamentPlayerDetailNavigableMap);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);

    }

    @Override
    public void getMultiRoundTournamentPlayers(String tournamentId) {
        // Reads the same node as getTournamentPlayers, but stores the result in the activity's
        // tournamentPlayersMap under this tournament id, keeping one player map per tournament.
        // The cast to ScorecardActivity is outside any try block.
        final DatabaseReference databaseReference = mDatabaseRef.child("tournament-players").child(tournamentId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                NavigableMap<String, TournamentPlayerDetail> tournamentPlayerDetailNavigableMap = new TreeMap<>();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    TournamentPlayerDetail tournamentPlayerDetail = snapshot.getValue(TournamentPlayerDetail.class);
                    updateManualPlayersInCache(tournamentPlayerDetail);
                    tournamentPlayerDetailNavigableMap.put(snapshot.getKey(), tournamentPlayerDetail);

                }

                ((ScorecardActivity) mContext).tournamentPlayersMap.put(tournamentId, tournamentPlayerDetailNavigableMap);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);

    }

    @Override
    public void getMultiRoundTournaments(String tournamentId) {
        // Follows one tournament node and stores it in the activity's tournamentsMap. A missing
        // node passes null to put under the requested id. The cast and the put sit inside the try
        // block, so an exception there is swallowed.
        final DatabaseReference databaseReference = mDatabaseRef.child("tournaments").child(tournamentId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot != null) {
                        Tournament tournament = dataSnapshot.getValue(Tournament.class);
                        if (tournament != null) {
                            // The snapshot key equals tournamentId because the reference ends in
                            // that child.
                            tournament.setId(dataSnapshot.getKey());
                        }

                        ((ScorecardActivity) mContext).tournamentsMap.put(tournamentId,
                                tournament);
                    }
                } catch (Exception exc) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(databaseReference, valueEventListener);

    }

    /**
     * Handicaps are keyed the same way as manual players. A handicap is converted by taking its
     * string form and parsing that as a float, so a stored 12 becomes 12.0f and 12.5 becomes
     * 12.5f. A string that is not a number makes Float.valueOf throw NumberFormatException.
     */
    private void updateManualPlayersInCache(TournamentPlayerDetail tournamentPlayerDetail) {
        if (tournamentPlayerDetail.getManual_players() != null) {
            for (String key : tournamentPlayerDetail.getManual_players().keySet()) {
                tournamentPlayerDetail.getManual_players().get(key).setId(key);
                if (tournamentPlayerDetail.getHandicaps() != null
                        && tournamentPlayerDetail.getHandicaps().get(key) != null) {
                    tournamentPlayerDetail.getManual_players().get(key).setHandicap
                            (Float.valueOf("" + String.valueOf(tournamentPlayerDetail.getHandicaps().get(key))));
                }
                mProfilesCache.updateProfile(tournamentPlayerDetail.getManual_players().get(key));
            }
        }
    }

    @Override
    public void sendArchive(String tournamentId, boolean isTournament, final ArchiveCallback callback, List<Participant> currentParticipants) {
        //archive
        Map<String, Object> data = new HashMap<>();
        if (isTournament) {
            // The user-archive entry records which kind of item was archived, either tournament or
            // scorecard.
            data.put("/user-archive/" + mUserId + "/" + tournamentId, "tournament");
            data.put("/user-tournaments/" + mUserId + "/" + tournamentId, 4);
            // The server-process flag is written separately from the atomic update and is not
            // awaited. The archive callback therefore reports only the outcome of the update
            // below.
            mDatabaseRef.child("server-process")
                    .child("send-notification-archive")
                    .child(tournamentId)
                    .child(mUserId).setValue(true);
        } else {
            data.put("/user-archive/" + mUserId + "/" + tournamentId, "scorecard");
            data.put("/user-scorecards/" + mUserId + "/" + tournamentId, null);
            mDatabaseRef.child("server-process")
                    .child("send-notification-scorecard-archive")
                    .child(tournamentId)
                    .child(mUserId)
                    .child("isFirstTime")
                    .setValue(true);
        }
        // Exactly one of the two callback methods runs, depending on how the multi-path update
        // ends.
        mDatabaseRef.updateChildren(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onArchiveSent();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onSendArchiveError(e.getMessage());
            }
        });
    }

    @Override
    public void sendStats(NavigableMap<String, Object> holeStatisticsNavigableMap) {
        // Orders the user's statistics by "order" and keeps only the last child, which is the one
        // with the highest order value. The loop still skips a null order and takes the maximum of
        // whatever it reads.
        mDatabaseRef.child("users-statistics").child(mUserId).orderByChild("order").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer highest_guid = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    HoleStatistics holeStatisticsExisting = snapshot.getValue(HoleStatistics.class);
                    if (holeStatisticsExisting != null && holeStatisticsExisting.getOrder() != null) {
                        // If the highest existing order is 7, every new entry gets 8. With no
                        // earlier statistics, highest_guid stays 0 and new entries get 1.
                        if (highest_guid < holeStatisticsExisting.getOrder())
                            highest_guid = holeStatisticsExisting.getOrder();
                    }
                }
                for (Map.Entry<String, Object> arraySetEntry : holeStatisticsNavigableMap.entrySet()
                        ) {
                    // Each value in the map passed in must be a HoleStatistics, or the cast throws
                    // ClassCastException inside the listener. The caller's objects are changed in
                    // place, and all entries in one call share one order value.
                    HoleStatistics holeStatistics = (HoleStatistics) arraySetEntry.getValue();
                    holeStatistics.setOrder(highest_guid + 1);
                }
                // Map keys become child names under the user's statistics node, so an entry with
                // an existing key replaces that child.
                mDatabaseRef.child("users-statistics").child(mUserId).updateChildren(holeStatisticsNavigableMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        }).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void unfollowTournament(String tournamentId, String userId, ScorecardContract.View.Callback callback) {
        // Write data
        Task<Void> followingsTask = mDatabaseRef.child("tournament-followings").child(tournamentId).child("followings").child(userId)
                .setValue(null);
        Task<Void> userTournamentsTask = mDatabaseRef.child("user-tournaments").child(userId).child(tournamentId)
                .setValue(0);
        // The callback runs once, after both writes finish.
        Tasks.whenAll(followingsTask, userTournamentsTask).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.unfollowCallBackTournament(true);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // If either write fails, the callback receives false.
                callback.unfollowCallBackTournament(false);
            }
        });
    }

    @Override
    public void updateLeaderboard(String tournamentId, Map<String, Leaderboard>
            leaderboardMap, boolean isTournament) {
        // Stores the leaderboard under the product's leaderboard node per user and replaces that
        // user's whole entry on each call.
        if (isTournament) {
            mDatabaseRef.child("tournaments").child(tournamentId).
                    child("leaderboard").child(mUserId).setValue(leaderboardMap);
        } else {
            mDatabaseRef.child("scorecards").child(tournamentId).
                    child("leaderboard").child(mUserId).setValue(leaderboardMap);
        }

    }

    @Override
    public void isEnteStatus(String scorecardId, final IsfriendFollowing isfriendFollowing) {
        try {


            // One-shot read of enterStatus. The follower receives true only when the stored value
            // is boolean true, and a missing value reports false. The surrounding try covers only
            // registering the listener, not the callback.
            mDatabaseRef.child("scorecards").child(scorecardId).child("enterStatus").
                    addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {
                                if ((boolean) dataSnapshot.getValue(Boolean.class))
                                    isfriendFollowing.isfollowUser(true);
                                else
                                    isfriendFollowing.isfollowUser(false);
                            } else {
                                isfriendFollowing.isfollowUser(false);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        } catch (Exception e) {
        }

    }

    @Override
    public void goLive(final StoryModel model, final boolean isTournament) {
        // push().getKey() creates a unique key on the client without writing anything. Generating
        // it before the write lets the same id be stored back on the product once the story is
        // saved.
        final String pushId = mDatabaseRef.child("server-process").
                child("user-story").push().getKey();
        mDatabaseRef.child("server-process").
                child("user-story").
                child(pushId).setValue(model).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // goLive and userStoryId are set only after the story write succeeds. For
                // tournaments they go on the author's entry under tournament-players, and for
                // scorecards on the scorecard itself. The activity is then asked to refetch
                // players for its current item, which again needs mContext to be a
                // ScorecardActivity.
                if (isTournament) {
                    mDatabaseRef.child("tournament-players").
                            child(model.getStoryProductId()).
                            child(model.getAuthorId()).
                            child("goLive").setValue(true);
                    mDatabaseRef.child("tournament-players").
                            child(model.getStoryProductId()).
                            child(model.getAuthorId()).
                            child("userStoryId").setValue(pushId);
                } else {
                    mDatabaseRef.child("scorecards").
                            child(model.getStoryProductId()).
                            child("goLive").setValue(true);
                    mDatabaseRef.child("scorecards").
                            child(model.getStoryProductId()).
                            child("userStoryId").setValue(pushId);
                }
                ((ScorecardActivity) mContext).fetchTournamentPlayers(((ScorecardActivity) mContext).getTournamentScorecard().getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    @Override
    public void goOffline(StoryModel model, boolean isTournament, String key) {

        mDatabaseRef.child("server-process").
                child("user-story").push().getKey();
        // The stored story at key is rewritten with isDeleted set instead of being removed. The
        // model passed in is changed as well.
        model.setIsDeleted(true);
        mDatabaseRef.child("server-process").
                child("user-story").
                child(key).setValue(model);
        // Only goLive is cleared, and the userStoryId written by goLive stays in place.
        if (isTournament) {
            mDatabaseRef.child("tournament-players").
                    child(model.getStoryProductId()).
                    child(model.getAuthorId()).
                    child("goLive").setValue(false);
        } else {
            mDatabaseRef.child("scorecards").
                    child(model.getStoryProductId()).
                    child("goLive").setValue(false);
        }
    }
}
