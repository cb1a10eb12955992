/*
 * Reads and writes the Firebase Realtime Database nodes behind a round or story summary for
 * scorecards and tournaments, and passes the results to the Callbacks given at construction or to
 * the callback passed with each call. Scorecard, tournament and start-hole reads attach persistent
 * listeners that fire again on every change. Most other reads fire once. mUserId is read from
 * preferences when the object is built and is the path key for most writes. mScorecardResultsMap,
 * mHolesDetailsMap and the holeStatistics list are shared between calls and handed to callbacks by
 * reference. For statistics, getStatistics builds per-hole entries from course and results nodes,
 * sendStats stamps them with the next "order" number and stores them, and getUserStatistics reads
 * them back filtered by that order.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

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
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Several reads below store their reference and listener pair in mReferencesValueListenersMap,
 * which this class inherits from BaseInteractor.
 */
public class StoryRoundSummaryInteractor extends BaseInteractor implements StoryRoundSummaryContractor.Interactor {

    public static final String TAG = StoryRoundSummaryInteractor.class.getSimpleName();

    private Context mContext;
    private ProfilesCache mProfilesCache;
    private Callbacks mCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Keyed by the child keys of the results node, which sendScorecardResults writes as hole
     * numbers in decimal. Because the keys are Strings, the TreeMap sorts them as text, so "10"
     * comes before "2".
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    /**
     * Never cleared, so each getHolesDetails call merges into what earlier calls stored. Keys from
     * a previous course stay unless the new read overwrites them.
     */
    private NavigableMap<String, Hole> mHolesDetailsMap;
    /**
     * Read once in initFirebaseField and used as a path segment by most reads and writes, so it
     * must be set before any of them run.
     */
    private String mUserId;
    /**
     * Cleared at the start of getStatistics and getUserStatistics, then refilled. The same list
     * instance goes to onStatistics each time.
     */
    private ArrayList<HoleStatistics> holeStatistics = new ArrayList<HoleStatistics>();

    /**
     * All Firebase fields are set up here, so every public method can be called straight after
     * construction.
     */
    public StoryRoundSummaryInteractor(Context context, Callbacks callbacks) {
        mContext = context;
        mCallback = callbacks;
        mProfilesCache = ProfilesCache.getInstance(mContext);
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        // The stored user id becomes the key under tournament-players, tournaments-results,
        // user-tournaments, users-statistics and the leaderboard nodes.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mScorecardResultsMap = new TreeMap<>();
        mHolesDetailsMap = new TreeMap<>();
    }

    @Override
    public void getScorecard(final String scorecardId) {
        // Reads the node scorecards/{scorecardId}.
        DatabaseReference scorecardRef = mDatabaseRef.child("scorecards").child(scorecardId);

        ValueEventListener v = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Scorecard scorecard = dataSnapshot.getValue(Scorecard.class);
                    if (scorecard != null) {
                        // The id is the node key, not a field inside the stored value, so it is
                        // copied in after deserialisation.
                        scorecard.setId(scorecardId);
                        scorecard.updateParticipants(mContext);
                        updateScorecardManualPlayersInCache(scorecard);
                        mCallback.onScorecardReceived(scorecard);
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // nothing
            }
        };

        // The listener stays attached after the first event. Storing the pair lets the base class
        // reach it later.
        scorecardRef.addValueEventListener(v);
        mReferencesValueListenersMap.put(scorecardRef, v);
    }

    /**
     * The keys of the manual_players map are player ids. Each id is copied into its player object
     * before the player is written into the profile cache as a Profile.
     */
    private void updateScorecardManualPlayersInCache(Scorecard scorecard) {

        if(scorecard != null && scorecard.getManual_players()!=null){

            for (String i : scorecard.getManual_players().keySet()) {
                scorecard.getManual_players().get(i).setId(i);
                mProfilesCache.updateProfile((Profile) scorecard.getManual_players().get(i));
            }

        }

    }


    @Override
    public void getTournament(final String tournamentId) {
        // Reads the node tournaments/{tournamentId} and follows the same pattern as getScorecard,
        // but without the manual-player caching.
        DatabaseReference tournamentRef = mDatabaseRef.child("tournaments").child(tournamentId);

        ValueEventListener v = new ValueEventListener() {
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
                // nothing
            }
        };

        tournamentRef.addValueEventListener(v);
        mReferencesValueListenersMap.put(tournamentRef, v);
    }

    @Override
    public void getTeamStartHoleOfTournament(final String tournamentId, final ScorecardContract.View mView) {
        // Reads tournament-players/{tournamentId}/{mUserId}/startHole for the current user only.
        DatabaseReference tournamentRef = mDatabaseRef.child("tournament-players").child(tournamentId).child(mUserId).child("startHole");
        ValueEventListener v = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    // A missing startHole reports 0 to the view.
                    if (dataSnapshot.getValue () != null){
                        try {
                            // Firebase returns whole numbers as Long. The stored 1-based hole
                            // becomes a 0-based index, so a stored 10 reaches the view as 9. Any
                            // value that isn't a Long fails the cast and is reported as 0.
                            int startHole = ((Long)dataSnapshot.getValue()).intValue();
                            mView.getStartTeamHole(startHole-1);
                        }catch (Exception e){
                           mView.getStartTeamHole(0);
                        }

                    } else {
                        mView.getStartTeamHole(0);
                    }
                }else {
                    mView.getStartTeamHole(0);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // nothing
            }
        };

        tournamentRef.addValueEventListener(v);
        mReferencesValueListenersMap.put(tournamentRef, v);
    }

    /**
     * Makes two independent writes for the current user: it deletes the user from the tournament's
     * followings and resets the user's user-tournaments entry to 0. Failures are only logged and
     * nobody is notified. unfollowTournament makes the same two writes for a given user and
     * reports the combined outcome.
     */
    @Override
    public void unfollowUser(String itemId) {
        // delete follower
        mDatabaseRef.child("tournament-followings")
                .child(itemId)
                .child("followings")
                .child(mUserId)
                .setValue(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });

        // reset the entry in user-tournaments
        mDatabaseRef.child("user-tournaments")
                .child(mUserId)
                .child(itemId)
                .setValue(0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });
    }

    /**
     * Tournament results are stored per player under tournaments-results/{item}/{userId}.
     * Scorecard results for all players sit in one node under scorecards-results/{item}, and there
     * userId is not used.
     */
    @Override
    public void getTournamentScorecardResults(final String itemId, final boolean isTournament, String userId) {
        DatabaseReference scorecardResultsRef;
        if (isTournament) {
            scorecardResultsRef = mDatabaseRef.child("tournaments-results").child(itemId).child(userId);
        } else {
            scorecardResultsRef = mDatabaseRef.child("scorecards-results").child(itemId);
        }

        ValueEventListener v = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Cleared before the refill so that holes from an earlier read don't remain
                    // when the new snapshot has fewer children.
                    mScorecardResultsMap.clear();
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        ScorecardResult scorecardResult = d.getValue(ScorecardResult.class);
                        // Any exception while reading a child is caught below, which also skips
                        // the callback. For example, a child that yields null makes setId throw.
                        scorecardResult.setId(d.getKey());
                        mScorecardResultsMap.put(d.getKey(), scorecardResult);
                    }
                    mCallback.onTournamentScorecardResultsReceived(mScorecardResultsMap, isTournament);
                } catch (Exception e) {
                    // todo handle exception
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // nothing
            }
        };

        // This listener fires only once, unlike the scorecard and tournament listeners, but it is
        // still recorded in the inherited map.
        scorecardResultsRef.addListenerForSingleValueEvent(v);
        mReferencesValueListenersMap.put(scorecardResultsRef, v);
    }

    @Override
    public void sendScorecardResults(String scorecardId, int hole, ScorecardResult scorecardResult, boolean isTournament) {
        // Writes to scorecards-results/{scorecardId}/{hole}, replacing that hole's entry. Hole 7
        // is stored under key "7", the same node getTournamentScorecardResults reads for
        // scorecards.
        mDatabaseRef.child("scorecards-results")
                .child(scorecardId)
                .child(Integer.toString(hole))
                .setValue(scorecardResult)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // nothing
                    }
                });
    }

    @Override
    public void sendTournamentResults(String itemId, int hole, ScorecardResult scorecardResult, Boolean isCreator) {
        // Writes to tournaments-results/{itemId}/{mUserId}/{hole}. getTournamentScorecardResults
        // reads this data back when it is called with userId equal to mUserId.
        mDatabaseRef.child("tournaments-results")
                .child(itemId)
                .child(mUserId)
                .child(Integer.toString(hole))
                .setValue(scorecardResult);
    }

    @Override
    public void getHolesDetails(final String scorecardTournamentId, boolean isTournament) {
        // The course node is chosen by the flag, with the same split as the results nodes.
        String node;
        if (isTournament) {
            node = "tournaments-course";
        } else {
            node = "scorecards-course";
        }

        DatabaseReference holesRef = mDatabaseRef.child(node).child(scorecardTournamentId);

        holesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Hole h = d.getValue(Hole.class);
                        // Entries are stored under the child key, so a hole read again replaces
                        // its earlier entry in the shared map.
                        mHolesDetailsMap.put(d.getKey(), h);
                    }
                    mCallback.onHolesDetailsReceived(mHolesDetailsMap);
                } catch (Exception e) {
                    // todo handle exception
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // nothing
            }
        });
    }

    @Override
    public void getTournamentPlayers(String tournamentId) {
        // Each call builds a new map of all players of the tournament, keyed by player key, and
        // caches each player's manual players on the way.
        mDatabaseRef.child("tournament-players").child(tournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                NavigableMap<String, TournamentPlayerDetail> navigableMap = new TreeMap<>();

                for (DataSnapshot data : dataSnapshot.getChildren()){
                    TournamentPlayerDetail tournamentPlayerDetail = data.getValue(TournamentPlayerDetail.class);
                    updateManualPlayersInCache(tournamentPlayerDetail);
                    navigableMap.put(data.getKey(),tournamentPlayerDetail);
                }

                mCallback.onTournamentPlayerReceived(navigableMap);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Works the same way as updateScorecardManualPlayersInCache, but takes the manual players of
     * one tournament player entry.
     */
    private void updateManualPlayersInCache(TournamentPlayerDetail tournamentPlayerDetail) {
        if (tournamentPlayerDetail.getManual_players() != null) {
            for (String i : tournamentPlayerDetail.getManual_players().keySet()) {
                tournamentPlayerDetail.getManual_players().get(i).setId(i);
                mProfilesCache.updateProfile((Profile) tournamentPlayerDetail.getManual_players()
                        .get(i));
            }
        }
    }

    @Override
    public void sendArchive(String itemId, boolean isTournament, final ScorecardContract.Interactor.ArchiveCallback callback, List<Participant> participants) {
        /* update user-archive and user-tournaments or user-scorecards */
        Map updates = new HashMap();

        if (isTournament) {
            updates.put("/user-archive/" + mUserId + "/" + itemId, "tournament");
            // For a tournament, the user-tournaments entry is set to 4 instead of being removed.
            updates.put("/user-tournaments/" + mUserId + "/" + itemId, 4);

            // This server-process flag is a separate write outside the atomic update. Its outcome
            // is not checked, and it does not decide which callback runs.
            mDatabaseRef.child("server-process").child("send-notification-archive").child(itemId).child(mUserId).setValue(true);

        } else {
            updates.put("/user-archive/" + mUserId + "/" + itemId, "scorecard");
            updates.put("/user-scorecards/" + mUserId + "/" + itemId, null);

            // The scorecard variant sets the flag one level deeper, under isFirstTime.
            mDatabaseRef.child("server-process").child("send-notification-scorecard-archive").child(itemId).child(mUserId).child("isFirstTime").setValue(true);


        }

        // Only the multi-path update decides whether onArchiveSent or onSendArchiveError is
        // called.
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "onFinish: send archive");
                callback.onArchiveSent();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure send archive: " + e.getMessage());
                callback.onSendArchiveError(e.getMessage());
            }
        });
    }

    @Override
    public void sendStats(final NavigableMap<String, Object> mHolesStatisticsMap) {
        // Sorting by "order" and keeping only the last child fetches the single stored entry with
        // the highest order.
        mDatabaseRef.child("users-statistics").child(mUserId).orderByChild("order").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This local variable hides the maxOrder field declared further down. It starts at
                // 0, so a user with no statistics gets order 1 for the new entries.
                Integer maxOrder = 0;
                for (DataSnapshot statsSnap : dataSnapshot.getChildren()) {
                    HoleStatistics holeStatistics = statsSnap.getValue(HoleStatistics.class);
                    if (holeStatistics != null && holeStatistics.getOrder() != null) {
                        if (maxOrder < holeStatistics.getOrder()) {
                            maxOrder = holeStatistics.getOrder();
                        }

                    }

                }

                // Every value must be a HoleStatistics, or the cast fails. All entries of one call
                // get the same number: if the highest stored order is 4, each new entry gets 5.
                for (Map.Entry<String, Object> entry : mHolesStatisticsMap.entrySet()) {
                    ((HoleStatistics) entry.getValue()).setOrder(maxOrder + 1);
                }

                // The map keys become child keys under users-statistics/{mUserId}. Existing
                // children with other keys are left in place.
                mDatabaseRef.child("users-statistics").child(mUserId).updateChildren(mHolesStatisticsMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {

                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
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
    public void unfollowTournament(String itemId, String userId, final StoryRoundSummaryContractor.View.Callback callback) {
        // delete follower
        Task<Void> deleteFollower = mDatabaseRef.child("tournament-followings")
                .child(itemId)
                .child("followings")
                .child(userId)
                .setValue(null)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });

        // reset the entry in user-tournaments
        Task<Void> resetEntry = mDatabaseRef.child("user-tournaments")
                .child(userId)
                .child(itemId)
                .setValue(0)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                });

        // whenAll succeeds only when both writes succeed, so the callback receives true only if
        // the follower was deleted and the entry was reset.
        Tasks.whenAll(deleteFollower, resetEntry)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.unfollowCallBackTournament(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.unfollowCallBackTournament(false);
                    }
                });


    }

    @Override
    public void updateLeaderboard(String itemId, Map<String, Leaderboard> leaderboardMap, boolean isTournament) {

        if (isTournament) {
            mDatabaseRef.child("tournaments")
                    .child(itemId)
                    .child("leaderboard")
                    .child(mUserId).setValue(leaderboardMap);

        } else {
            mDatabaseRef.child("scorecards")
                    .child(itemId)
                    .child("leaderboard")
                    .child(mUserId).setValue(leaderboardMap);

        }


    }

    @Override
    public void isEnteStatus(String scorecardId, final IsfriendFollowing mIsfriendFollowing) {
        try {

            mDatabaseRef.child("scorecards")
                    .child(scorecardId)
                    .child("enterStatus")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) !=null) {

                                if (dataSnapshot.getValue(Boolean.class)) {
                                    mIsfriendFollowing.isfollowUser(true);
                                } else {
                                    mIsfriendFollowing.isfollowUser(false);
                                }
                            } else {
                                mIsfriendFollowing.isfollowUser(false);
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
    public void goLive(StoryModel storyModel, boolean isTournament) {
        // push() creates a new unique child key on the client before anything is written. That key
        // names the story entry and is later stored as userStoryId.
        String storyKey = mDatabaseRef.child("server-process").child("user-story").push().getKey();
        mDatabaseRef.child("server-process").child("user-story").child(storyKey).setValue(storyModel).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Runs only after the story entry is saved. The product node is then marked live
                // and linked to the story by two separate writes.
                if (isTournament) {
                    mDatabaseRef.child("tournaments").child(storyModel.getStoryProductId()).child("goLive").setValue(true);
                    mDatabaseRef.child("tournaments").child(storyModel.getStoryProductId()).child("userStoryId").setValue(storyKey);
                }
                else {
                    mDatabaseRef.child("scorecards").child(storyModel.getStoryProductId()).child("goLive").setValue(true);
                    mDatabaseRef.child("scorecards").child(storyModel.getStoryProductId()).child("userStoryId").setValue(storyKey);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    public void goOffline(StoryModel storyModel, boolean isTournament, String storyId) {
        if (storyId != null){
            mDatabaseRef.child("user-stories").child(mUserId).child(storyId).setValue(null);
        }
        if (isTournament) {
            mDatabaseRef.child("tournaments").child(storyModel.getStoryProductId()).child("goLive").setValue(false);
            mDatabaseRef.child("tournaments").child(storyModel.getStoryProductId()).child("userStoryId").setValue(null);

        }
        else {
            mDatabaseRef.child("scorecards").child(storyModel.getStoryProductId()).child("goLive").setValue(false);
            mDatabaseRef.child("scorecards").child(storyModel.getStoryProductId()).child("userStoryId").setValue(null);
        }
    }

    @Override
    public void getStatistics(final String userId, final String owner, final int filter, final String sourceTournamentId, final Boolean isTournament, final Integer tournamentType) {
        // Cleared before the reads start, so each call reports only the entries of this round.
        holeStatistics.clear();
        DatabaseReference getHolesNode;

        if (isTournament){
            getHolesNode = FirebaseDatabase.getInstance().getReference().child("tournaments-course");
        }else {
            getHolesNode = FirebaseDatabase.getInstance().getReference().child("scorecards-course");
        }

        getHolesNode.child(sourceTournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshotCourse) {
                NavigableMap<String, Hole> mHolesMap = new TreeMap<>();
                for (DataSnapshot d : dataSnapshotCourse.getChildren()) {
                    Hole h = d.getValue(Hole.class);
                    mHolesMap.put(d.getKey(), h);
                }

                DatabaseReference getResultsNode;

                if (isTournament){
                     // For a tournament, only the owner's results node is read. For a scorecard,
                     // the node holds all players, and userId picks the score below.
                     getResultsNode = FirebaseDatabase.getInstance().getReference().child("tournaments-results").child(sourceTournamentId).child(owner);
                }else {
                     getResultsNode = FirebaseDatabase.getInstance().getReference().child("scorecards-results").child(sourceTournamentId);
                }

                getResultsNode.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        NavigableMap<String, ScorecardResult> resultNavigableMap = new TreeMap<>();

                                        for (DataSnapshot d : dataSnapshot.getChildren()) {
                                            ScorecardResult scorecardResult = d.getValue(ScorecardResult.class);
                                            scorecardResult.setId(d.getKey());
                                            resultNavigableMap.put(d.getKey(), scorecardResult);
                                            // The flag is true only when the results node has
                                            // exactly 18 children. A round with 9 recorded holes
                                            // marks every entry false.
                                            HoleStatistics holeStatistics1 = new HoleStatistics(scorecardResult, dataSnapshot.getChildrenCount() == 18);
                                            holeStatistics1.setType(tournamentType);
                                            holeStatistics1.setScorecard(sourceTournamentId);
                                            holeStatistics1.setScore(scorecardResult.getScores().get(userId));
                                            // Each result key must also exist in the course node:
                                            // otherwise get returns null and getPar throws.
                                            holeStatistics1.setPar(mHolesMap.get(d.getKey()).getPar());
                                            holeStatistics1.setOwnerId(owner);
                                            holeStatistics1.setStroke(mHolesMap.get(d.getKey()).getStroke());
                                            // Pickups are optional in a result. When they are
                                            // absent, no pick-up is set for this hole.
                                            if (scorecardResult.getPickups() !=null){
                                                holeStatistics1.setPickUp(scorecardResult.getPickups().get(userId));
                                            }
                                            holeStatistics.add(holeStatistics1);

                                        }
                                        // Runs once, after all children are processed, with the
                                        // shared list.
                                        mCallback.onStatistics(holeStatistics);
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        // A cancelled results read reports onError and skips
                                        // onStatistics. The same applies to the course read below.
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
     * Kept across calls and only ever raised, never reset. Its value after one getUserStatistics
     * call therefore carries into the next.
     */
    private Integer maxOrder = 0;
    @Override
    public void getUserStatistics(final String userId, final int filter, final String itemId) {

        holeStatistics.clear();

        FirebaseDatabase.getInstance().getReference().child("users-statistics").child(userId).orderByChild("order").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A user with no statistics gets a new empty list, and the second query is
                // skipped.
                if (dataSnapshot.getChildrenCount()==0){
                    mCallback.onStatistics(new ArrayList<HoleStatistics>());
                    return;
                }

                for (DataSnapshot statsSnap : dataSnapshot.getChildren()) {
                    HoleStatistics holeStatistics = statsSnap.getValue(HoleStatistics.class);
                    if (holeStatistics != null && holeStatistics.getOrder() != null) {
                        if (maxOrder < holeStatistics.getOrder()) {
                            maxOrder = holeStatistics.getOrder();
                        }

                    }

                }


                // Filter codes 1, 2 and 3 keep the latest 10, 5 and 1 rounds. Any other code gives
                // 0, which means no limit.
                final int statFilter = getFilterTime(filter);

                FirebaseDatabase.getInstance().getReference().child("users-statistics")
                        .child(userId)
                        .orderByChild("order")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getChildrenCount() == 0 ) {
                                    mCallback.onStatistics(new ArrayList<HoleStatistics>());
                                    return;
                                }

                                // keep only the latest rounds allowed by the filter, optionally restricted to one scorecard
                                for (DataSnapshot d : dataSnapshot.getChildren()) {
                                    HoleStatistics holeStatistic = d.getValue(HoleStatistics.class);
                                    // With maxOrder 12 and statFilter 5, only orders above 7 pass,
                                    // that is rounds 8 to 12. Entries without an order pass only
                                    // when there is no limit. A non-null itemId also requires the
                                    // entry's scorecard to equal it.
                                    if ((statFilter == 0 || (holeStatistic.getOrder() != null && holeStatistic.getOrder() > maxOrder - statFilter)) &&
                                            (itemId == null || (itemId != null && itemId.equals(holeStatistic.getScorecard())))
                                            ) {
                                        holeStatistics.add(holeStatistic);
                                    }

                                }
                                mCallback.onStatistics(holeStatistics);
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
     * Maps a filter code to the number of most recent rounds to keep. The value is compared
     * against the order numbers that sendStats assigns.
     */
    private int getFilterTime(int filter) {
        switch (filter) {
            case 1:
                return 10;
            case 2:
                return 5;
            case 3:
                return 1;
        }
        // Every code other than 1, 2 or 3, including 0 and negative values, ends here.
        return 0;
    }
}
