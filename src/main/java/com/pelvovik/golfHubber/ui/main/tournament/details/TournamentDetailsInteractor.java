/*
 * Reads and writes one tournament's nodes in the Firebase Realtime Database for the tournament
 * details screen, and reports every result through the Callbacks passed to the constructor.
 * Follow, enter and exit actions write to several paths, mostly as one multi-path updateChildren
 * call. Starting play is staged: checkTournament first writes a server-process flag, then
 * startTournamentAfterStatus sends the main start update, and for team or match play
 * startTeamFixturesUpdate adds the per-player fixture writes. Two listeners stay attached, one on
 * a tournament's enteries and one on its fixtures, and they feed the two getProfile overloads.
 * These load user records and rebuild the entered-user and team lists that are handed back to the
 * callback.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import android.content.Context;
import android.util.Log;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ManualPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail.EditTeamProfileContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is shared by many asynchronous Firebase callbacks: the current user id, the
 * start-success guard, the entered-user id list and a scratch profile field. The
 * reference-to-listener map and the mUserList and mTTeamList lists are used here but declared in
 * the base class. Firebase delivers listener and task callbacks on the main thread by default, so
 * these fields are only touched from that thread.
 */
@SuppressWarnings("ALL")
public class TournamentDetailsInteractor extends BaseInteractor implements TournamentDetailsContract.Interactor {
    public static final String TAG = TournamentDetailsInteractor.class.getSimpleName();
    private Context mContext;
    private DatabaseReference mDatabaseRef;
    /**
     * Read once from the "user_id" preference. Every path written "for the current user" uses this
     * value, so it must be set before the interactor is built.
     */
    private String mUserId;
    private String mUserName;
    private Callbacks mCallback;
    /**
     * Stays 0 until the first onStartInTournamentSuccess, then becomes 1 and is never reset. Only
     * one success callback is made per interactor instance, even when both the update listener and
     * the isStarted read report success, or when a start is repeated.
     */
    private int countSuccess = 0;
    /**
     * Holds the user ids already added to mUserList by getProfile(String), so a user reported by
     * several listener passes appears only once. fetchEnteredUserTournamentList replaces it. The
     * team overload of getProfile uses its own local list with the same name, which hides this
     * field.
     */
    ArrayList<String> idStrList = new ArrayList<>();
    ArrayList<Map<String,Object>> idStrList11 = new ArrayList<>();
    /**
     * Scratch slot reused by every profile listener. Each listener assigns it before reading it,
     * so a value from one callback does not carry into the next.
     */
    Profile mEnteredUserProfile = null;
    /**
     * The constructor reads both preferences and obtains the database root before any other method
     * can run. Every method here builds its paths from mUserId and mDatabaseRef.
     */
    public TournamentDetailsInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mUserName = SharedPreferencesUtils.getStringFromPreferences(context, "bundle_user_name");
        initFirebaseField();
    }
    /**
     * The root reference: all child and updateChildren paths in this class are relative to the
     * database root.
     */
    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }
    /**
     * Two separate setValue writes, which are not atomic with each other: true under the
     * tournament's followings, and status 3 under the user's user-tournaments entry. Success
     * reports nothing. Each failure calls onFollowTournamentError, so if both writes fail the
     * callback runs twice, and if only one fails the other change stays in place.
     */
    @Override
    public void followTournament(String tournamentId, final String userId) {
        mDatabaseRef.child("tournament-followings").child(tournamentId).child("followings")
                .child(userId).setValue(true).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
                mCallback.onFollowTournamentError();
            }
        });

        mDatabaseRef.child("user-tournaments").child(userId).child(tournamentId)
                .setValue(3)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
                mCallback.onFollowTournamentError();
            }
        });
    }
    /**
     * This mirrors followTournament. setValue(null) deletes the user's follow key instead of
     * storing false, and the user-tournaments status is set to 0. As in followTournament, each of
     * the two writes can fail on its own and reports onUnfollowTournamentError separately.
     */
    @Override
    public void unfollowTournament(String tournamentId, final String userId) {
        mDatabaseRef.child("tournament-followings").child(tournamentId).child("followings")
                .child(userId).setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
                mCallback.onUnfollowTournamentError();
            }
        });

        mDatabaseRef.child("user-tournaments").child(userId).child(tournamentId)
                .setValue(0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.getMessage());
                mCallback.onUnfollowTournamentError();
            }
        });
    }
    /**
     * A single read of the user's follow flag. A missing key gives a null Boolean, which is
     * reported as false, so "never followed" and "unfollowed" look the same. A cancelled read is
     * only logged, and no callback is made in that case.
     */
    @Override
    public void getFollowingInfo(String tournamentId, final String userId) {
        DatabaseReference followingReference = mDatabaseRef.child("tournament-followings").child(tournamentId)
                .child("followings").child(userId);
        ValueEventListener followingInfoEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean isFollowing = dataSnapshot.getValue(Boolean.class);
                if (isFollowing == null) {
                    mCallback.onGetFollowingInfo(false);
                } else {
                    mCallback.onGetFollowingInfo(isFollowing);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
            }
        };
        followingReference.addListenerForSingleValueEvent(followingInfoEventListener);
        // The listener is stored together with its reference, so the base class can detach it
        // later together with the long-lived listeners.
        mReferencesValueListenersMap.put(followingReference, followingInfoEventListener);
    }

    /**
     * Writes a team's image and name as one multi-path update, so either both change or neither
     * does. For tournament T1 and team key K1, the paths are tournament-players/T1/K1/image and
     * tournament-players/T1/K1/name. Results go to the edit callback passed in, not to mCallback.
     */
    public void pushTeamProfileData(String mTornamentId, String mTeamUserId, String img, String teamName, EditTeamProfileContract.Interactor.Callbacks mEditCallback) {
        Map<String, Object> childUpdates = new HashMap<>();
        String tpData = "tournament-players" + "/" + mTornamentId + "/" + mTeamUserId + "/image";
        String tpName = "tournament-players" + "/" + mTornamentId + "/" + mTeamUserId + "/name";
        childUpdates.put(tpData, img);
        childUpdates.put(tpName, teamName);
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mEditCallback.onTeamProfileUpdated();
                Log.d(TAG, "onSucess edit Round");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mEditCallback.onScorecardUpdateError();
                Log.d(TAG, "onFailure: " + e.getMessage());

            }
        });
    }

    /**
     * Entry point for starting play. It delegates to checkTournament, which reaches
     * startTournamentAfterStatus only after its own flag write succeeds.
     */
    @Override
    public void startInTournament(Tournament t, TournamentPlayerDetail playerDetail, Map<String, Leaderboard> leaderboard, Map<String, String> mUser, boolean mTEAMSTarted, Map<String, Boolean>
            mUserPlayerProfile, Map<String, ManualPlayers> mManualUserPlayerProfile, Map<String, Object> mHandicaps, int count, String frPropTeamImage) {
        checkTournament(t, playerDetail, leaderboard, mUser, mTEAMSTarted, mUserPlayerProfile, mManualUserPlayerProfile, mHandicaps, count, frPropTeamImage);
    }

    /**
     * Builds one multi-path update that enters the current user into the tournament: the
     * leaderboard, the player and fixture nodes, removal of any old result, the participation
     * status, the entry flag and the build and device info. The success callback and the team
     * fixture writes depend on that update. mUser, mUserPlayerProfile, mManualUserPlayerProfile
     * and mHandicaps are accepted but not read here.
     */
    public void startTournamentAfterStatus(Tournament t, TournamentPlayerDetail playerDetail, Map<String, Leaderboard> leaderboard, Map<String, String> mUser, boolean mTEAMSTarted,
                                           Map<String, Boolean> mUserPlayerProfile, Map<String, ManualPlayers> mManualUserPlayerProfile, Map<String, Object> mHandicaps, int ccount, String frPropTeamImage) {
        // The date is set before the object is placed in the map, so both the player entry and the
        // fixture entry carry it.
        playerDetail.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        // The count is stored as the player's code only for team starts or match play. Any
        // exception from setCode is ignored, and the code is then left as it was.
        if (mTEAMSTarted || t.getType() == ScorecardType.MATCHPLAY.getValue()) {
            try {
                playerDetail.setCode(ccount);
            } catch (Exception e) {
            }
        }

        Map<String, Object> childUpdates = new HashMap<>();
        String standings = null;
        Map<String, Leaderboard> tLeaderBoard = null;
        // The match play flag goes into the same update as the rest, so it is written together
        // with the entry.
        if (t.getType() == ScorecardType.MATCHPLAY.getValue()) {
            childUpdates.put("/tournaments/" + t.getId() + "/isMatchStrokePlay", true);
        }
        // The whole leaderboard map is stored under the current user's key. A null map in
        // updateChildren deletes that node instead of writing it.
        standings = "/tournaments/" + t.getId() + "/leaderboard/" + mUserId;
        tLeaderBoard = leaderboard;
        childUpdates.put(standings, tLeaderBoard);
        // The team image is set before the player entry is added to the map, so the
        // tournament-players node gets the team image.
        if (mTEAMSTarted) {
            playerDetail.setImage(frPropTeamImage);
        }
        childUpdates.put("/tournament-players/" + t.getId() + "/" + mUserId, playerDetail);
        // Both map entries hold the same playerDetail object. The payment status set here is
        // therefore also present in the tournament-players entry when updateChildren sends the
        // map, not only in the fixture entry.
        if (t.getOfferOwnerId() != null && t.getOfferId() != null && t.getMapWithEvent() == 1) {
            playerDetail.setPaymentStatus(1);
        }
        childUpdates.put("/tournament-fixtures/" + t.getId() + "/" + mUserId, playerDetail);
        //Result path updates.
        childUpdates.put("/tournaments-results/" + t.getId() + "/" + mUserId, null);
        childUpdates.put("/user-tournaments/" + mUserId + "/" + t.getId(),
                Tournament.ParticipationStatus.GOING.getValue());
        childUpdates.put("/tournaments/" + t.getId() + "/enteries/" + mUserId, true);
        // In match play, every other player listed in playerDetail gets the FINAL_FOLLOWING
        // status. The current user is skipped and keeps the GOING status set above.
        if (t.getType() == ScorecardType.MATCHPLAY.getValue()) {
            for (String user : playerDetail.getPlayers().keySet()) {
                if (!mUserId.equals(user)) {
                    childUpdates.put("/user-tournaments/" + user + "/" + t.getId(),
                            Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        }
        // The version strings are fixed literals. They are written under
        // user-tournament-scorecard-appversion for this user and tournament.
        String versionCode = "";
        String versionName = "";
        try {
            versionCode = "64";
            versionName = "2.10.0";
        } catch (Exception e) {

        }
        BuildInfo mm = new BuildInfo();
        mm.setVersionCode(versionCode);
        mm.setVersionName(versionName);
        // The device info string is parsed as JSON, and its "model" and "device" values become the
        // model and brand names. Because opt returns null for a missing key, "" + null stores the
        // text "null". If parsing throws, the model, brand and type are left unset, but the
        // BuildInfo is still written at the path below.
        JSONObject mDeviceInfo = null;
        try {
            mDeviceInfo = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            mm.setModelName("" + mDeviceInfo.opt("model"));
            mm.setBrandName("" + mDeviceInfo.opt("device"));
            mm.setType(1);
            Log.d(TAG, "onFailure: Success" + mDeviceInfo);
        } catch (JSONException e) {

        }
        childUpdates.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + t.getId(), mm);
        // A final copy of the leaderboard, so the anonymous success listener can pass it on to
        // startTeamFixturesUpdate.
        final Map<String, Leaderboard> finalTLeaderBoard = tLeaderBoard;
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // On success, the countSuccess guard makes sure onStartInTournamentSuccess is
                // called at most once. For team or match play, the fixture writes follow, with the
                // player's name as the team name and the team image. Any exception thrown here is
                // swallowed, so it never reaches the failure listener.
                if (mTEAMSTarted || t.getType() == ScorecardType.MATCHPLAY.getValue()) {
                    try {
                        if (countSuccess == 0) {
                            countSuccess++;
                            mCallback.onStartInTournamentSuccess();
                        }
                        startTeamFixturesUpdate(t, finalTLeaderBoard, mCallback, playerDetail.getName(), frPropTeamImage);

                    } catch (Exception e) {

                    }

                } else {
                    try {
                        if (countSuccess == 0) {
                            countSuccess++;
                            mCallback.onStartInTournamentSuccess();
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Failure of the whole start update is reported with its message and false. No part of
            // the multi-path update is applied in that case.
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                mCallback.onStartInTournamentError(e.getMessage(), false);
            }
        });
        // Team starts also read the player node once and look for an isStarted child that is true.
        // This gives a second route to the success callback. Whichever route reports first wins,
        // and countSuccess stops the other from repeating it.
        if (mTEAMSTarted) {
            mDatabaseRef.child("tournament-players").child(t.getId()).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        String tmKey = "";
                        Boolean tmValue = null;
                        for (DataSnapshot mm : dataSnapshot.getChildren()) {
                            if (mm != null) {
                                tmKey = mm.getKey();
                                if (tmKey != null && !tmKey.trim().equalsIgnoreCase("")) {
                                    if (tmKey.equalsIgnoreCase("isStarted")) {
                                        if (mm.getValue() != null) {
                                            tmValue = (Boolean) mm.getValue();
                                            if (tmValue) {
                                                try {
                                                    if (countSuccess == 0) {
                                                        countSuccess++;
                                                        mCallback.onStartInTournamentSuccess();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, databaseError.getMessage());
                    mCallback.onStartInTournamentError(databaseError.getMessage(), false);
                }
            });
        }
    }

    /**
     * Writes server-process/check-tournament/<tournament>/<user>/isFirstTime = true.
     * startTournamentAfterStatus runs only from this write's success listener. If the write fails,
     * or building the request throws, nothing further happens and no callback is made.
     */
    public void checkTournament(Tournament t, TournamentPlayerDetail playerDetail, Map<String, Leaderboard> leaderboard, Map<String, String> mUser, boolean mTEAMSTarted,
                                Map<String, Boolean> mUserPlayerProfile, Map<String, ManualPlayers> mManualUserPlayerProfile, Map<String, Object> mHandicaps, int count, String frPropTeamImage) {
        Map<String, Object> childUpdates = new HashMap<>();
        try {
            childUpdates.put("server-process/check-tournament/" + t.getId() + "/" + mUserId + "/isFirstTime", true);
            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    startTournamentAfterStatus(t, playerDetail, leaderboard, mUser, mTEAMSTarted, mUserPlayerProfile, mManualUserPlayerProfile, mHandicaps, count, frPropTeamImage);

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Leaderboard keys are player ids plus a "team" or "matchPlayLeaderboard" entry, which is
     * skipped. The current user's key marks the team fixture as isEntered. Every other key sets
     * that player's user-tournaments status to 4. Each key gets its own write, so these are not
     * atomic with each other.
     */
    public void startTeamFixturesUpdate(Tournament t, Map<String, Leaderboard> leaderboard, Callbacks mmcallback, String teamName, String Image) {
        // The marker is the current user's id, so the isEntered flag and the name and startTime
        // updates below land on the current user's own fixture and player nodes.
        String mMArker = mUserId;
        for (Map.Entry<String, Leaderboard> entry : leaderboard.entrySet()) {
            if (entry != null) {
                String tKey = entry.getKey();
                // Keys are compared without regard to case, both against the two reserved keys and
                // against mUserId.
                if (tKey != null && !tKey.equalsIgnoreCase("team") && !tKey.equalsIgnoreCase("matchPlayLeaderboard")) {
                    if (tKey.equalsIgnoreCase(mUserId)) {
                        // The current user's key marks that user's fixture as entered. The write's
                        // result is not reported.
                        if (leaderboard != null && leaderboard.size() > 0) {
                            Map<String, Object> childUpdates = new HashMap<>();
                            String tFix = "tournament-fixtures/" + t.getId() + "/" + mMArker + "/isEntered";
                            childUpdates.put(tFix, true);
                            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {

                                }
                            });
                        }
                    } else if (!tKey.equalsIgnoreCase(mUserId)) {
                        Map<String, Object> childUpdates = new HashMap<>();
                        String tUTour = "user-tournaments/" + tKey + "/" + t.getId();
                        childUpdates.put(tUTour, 4);
                        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                    }
                }
            }
        }
        // The name and startTime are written together, and only when the leaderboard has entries.
        // For an empty map neither field is touched.
        Map<String, Object> childUpdatesPlayer = new HashMap<>();
        if (leaderboard != null && leaderboard.size() > 0) {
            String Player = "tournament-players/" + t.getId() + "/" + mMArker + "/name";
            String PlayerIm = "tournament-players/" + t.getId() + "/" + mMArker + "/startTime";
            String name = teamName;
            // This takes the leaderboard entry keyed "startTime". If there is no such entry,
            // startTime in the player node is left as it is.
            Leaderboard startTime = leaderboard.get("startTime");
            childUpdatesPlayer.put(Player, name);
            if (startTime != null)
                childUpdatesPlayer.put(PlayerIm, startTime);
            mDatabaseRef.updateChildren(childUpdatesPlayer).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "asd");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                }
            });
        }


    }

    /**
     * The JOINED status and the enteries flag are written in one update, so a user is never left
     * with only one of them. Success and failure each have their own callback.
     */
    @Override
    public void enterTournament(String tournamentId) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user-tournaments/" + mUserId + "/" + tournamentId,
                Tournament.ParticipationStatus.JOINED.getValue());
        childUpdates.put("/tournaments/" + tournamentId + "/enteries/" + mUserId, true);
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onEnterTournamentSucess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                mCallback.onEnterTournamentError(e.getMessage());
            }
        });
    }

    /**
     * A single update sets the status to 0 and deletes both the follow key and the enteries key.
     * Deleting the enteries key is a change that an attached enteries listener from
     * fetchEnteredUserTournamentList receives.
     */
    @Override
    public void exitTournament(String tournamentId) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user-tournaments/" + mUserId + "/" + tournamentId, 0);
        childUpdates.put("/tournament-followings/" + tournamentId + "/followings/" + mUserId, null);
        childUpdates.put("/tournaments/" + tournamentId + "/enteries/" + mUserId, null);
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onExitTournamentSucess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                mCallback.onExitTournamentError(e.getMessage());
            }
        });
    }

    /**
     * Resets mUserList and idStrList before attaching, so a fresh fetch starts from empty lists.
     * Users are then added one by one as getProfile's reads complete.
     */
    @Override
    public void fetchEnteredUserTournamentList(String tournamentId) {
        DatabaseReference entryUSersRefrence = mDatabaseRef.child("tournaments").child(tournamentId)
                .child("enteries");
        mUserList = new ArrayList<>();
        idStrList = new ArrayList<String>();
        // The listener stays attached until removeListeners, so every change under enteries runs
        // this again. For each child the whole map's keys are walked, so each user id can be
        // requested several times. The idStrList check in getProfile keeps each user in mUserList
        // once.
        ValueEventListener entryUsersInfoEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot message : dataSnapshot.getChildren()) {
                        Map<String, Boolean> myMap = new HashMap<>();
                        // The snapshot value is read as a map whose keys are user ids. Its values
                        // are ignored. Any cast or read error is caught and logged, so a malformed
                        // node produces no users instead of a crash.
                        Map<String, Object> tMap = (Map<String, Object>) dataSnapshot.getValue();
                        Set<Map.Entry<String, Object>> set = tMap.entrySet();
                        for (Map.Entry mm : set) {
                            String key = (String) mm.getKey();
                            getProfile(key);
                        }
                    }
                    Log.v(TAG, "" + String.valueOf(mUserList));
                } catch (Exception e) {
                    Log.v(TAG, "" + e);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        entryUSersRefrence.addValueEventListener(entryUsersInfoEventListener);
        mReferencesValueListenersMap.put(entryUSersRefrence, entryUsersInfoEventListener);
    }
    /**
     * Loads one entered user by id. Only a user record with a "type" child is converted to
     * ProfileUser. Users without it, and reads that are cancelled, are skipped silently.
     */
    public void getProfile(String mKey) {
        mDatabaseRef.child("users").child(mKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    if (dataSnapshot.child("type").getValue() != null) {
                        mEnteredUserProfile = null;
                        mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                        if (mEnteredUserProfile != null) {
                            // The first arrival of an id adds it to mUserList, tags the profile
                            // with that id and sends the whole user list along with the current
                            // team list. A later repeat of the same id does nothing.
                            if (!idStrList.contains(mKey)) {
                                idStrList.add(mKey);
                                mEnteredUserProfile.setId(mKey);
                                mUserList.add((ProfileUser) mEnteredUserProfile);
                                mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(mKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {

                                            if (dataSnapshot.getValue(Boolean.class)) {
                                                mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                            } else {
                                                mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                            }
                                        } else {
                                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }

                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void fetchEnteredTournamentTeamList(String tournamentId) {
        // Fixture children are keyed by team id, and the key is copied into the team object. The
        // listener stays attached until removeListeners, so every change runs the team loading
        // again, on a list cleared first so each pass rebuilds it rather than appending the teams
        // a second time.
        DatabaseReference tournamentUsersReference = mDatabaseRef.child("tournament-fixtures").child(tournamentId);
        mTTeamList = new ArrayList<TournamentTeams>();
        ValueEventListener entryUsersInfoEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mTTeamList.clear();
                TournamentTeams mTeamObj = null;
                try {
                    for (DataSnapshot message : dataSnapshot.getChildren()) {
                        Log.v(TAG, "" + idStrList11.size());
                        String tKey = message.getKey();
                        try {
                            // Each fixture child is converted on its own. A child that fails to
                            // deserialize is logged and skipped, while the other teams still load.
                            mTeamObj = message.getValue(TournamentTeams.class);
                            if (mTeamObj != null) {
                                mTeamObj.setmTeamId(tKey);
                                // Team loading is asynchronous. A team is appended to mTTeamList
                                // only when its registered players have loaded, so the list order
                                // follows the order in which the loads complete, not the fixture
                                // order.
                                getProfile(mTeamObj);
                            }
                            Log.v(TAG, "" + mTeamObj);
                        } catch (Exception e) {
                            Log.v(TAG, "" + e);
                        }
                    }
                    Log.v(TAG, "" + String.valueOf(mUserList));
                } catch (Exception e) {
                    Log.v(TAG, "" + e);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        tournamentUsersReference.addValueEventListener(entryUsersInfoEventListener);
        mReferencesValueListenersMap.put(tournamentUsersReference, entryUsersInfoEventListener);
    }

    /**
     * Turns one fixture team into profiles and adds the team to mTTeamList. Teams with only
     * registered players wait for each user read. Teams with only manual players are built at
     * once. Mixed teams load the registered players first and then append the manual ones. A team
     * whose members include the current user is also sent through onGetTournamentSelfUserTeam,
     * with a map holding startTime, startHole, teamId and name.
     */
    public void getProfile(final TournamentTeams mTeamObj) {
        if (mTeamObj != null) {
            try {
                Map<String, Boolean> tPlayes = mTeamObj.getPlayers();
                Map<String, ManualPlayers> maanualPlayers = mTeamObj.getManual_players();
                Map<String, Object> manualHandicaps = new HashMap<String, Object>();
                try {
                    // When the team has no handicaps object, the exception is logged and the empty
                    // map created above is kept, so the callbacks receive an empty map instead of
                    // null.
                    manualHandicaps = mTeamObj.getHandicaps().additionalProperties;
                } catch (Exception e) {
                    Log.e(TAG, "getProfile: " + e.getMessage());
                }
                final Map<String, Object> finalManualHandicaps = manualHandicaps;
                // Team made only of registered players
                if (tPlayes != null && tPlayes.size() > 0 && (maanualPlayers == null || maanualPlayers.size() == 0)) {
                    if (tPlayes != null && tPlayes.size() > 0) {
                        // These local lists hide the fields with the same names, so each team
                        // counts and collects its own players, separate from the entered-user
                        // list.
                        ArrayList<String> idStrList = new ArrayList<String>();
                        ArrayList<Profile> mUserList = new ArrayList<Profile>();
                        // A one-element array, because the anonymous listener cannot assign a
                        // captured local variable but can change an array element.
                        boolean[] gotSelfTeam = {false};
                        for (Map.Entry<String, Boolean> entry : tPlayes.entrySet()) {
                            final String mvalue = entry.getKey();
                            ValueEventListener ref;
                            // One read per registered player. The replies can arrive in any order,
                            // and the team is finished only when the last of them has been
                            // counted.
                            mDatabaseRef.child("users").child(mvalue).addListenerForSingleValueEvent(ref = new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null) {
                                        // A user without a "type" child is not counted. For that
                                        // team, idStrList then never reaches the player count, and
                                        // the team is not added.
                                        if (dataSnapshot.child("type").getValue() != null) {
                                            mEnteredUserProfile = null;
                                            mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                                            if (mEnteredUserProfile != null) {
                                                if (!idStrList.contains(mvalue)) {
                                                    idStrList.add(mvalue);
                                                    mEnteredUserProfile.setId(mvalue);
                                                    if (mEnteredUserProfile instanceof ProfileUser) {
                                                        ((ProfileUser) mEnteredUserProfile).setStartHole(mTeamObj.getStartHole());
                                                        ((ProfileUser) mEnteredUserProfile).setStartTime(DateTimeUtils.getNewDateFromat((long) mTeamObj.getDate(), mTeamObj));
                                                    }
                                                    mUserList.add(mEnteredUserProfile);
                                                    // The team's code is copied into the user team code
                                                    // when the player just loaded is the current user.
                                                    // For any other player the user team code is set to
                                                    // 0, and gotSelfTeam marks that the current user
                                                    // belongs to this team.
                                                    if (mUserId.equalsIgnoreCase(mvalue)) {
                                                        mTeamObj.setUserTeamCode(mTeamObj.getCode());
                                                        gotSelfTeam[0] = true;
                                                    } else {
                                                        mTeamObj.setUserTeamCode(0);
                                                    }
                                                    mTeamObj.setmUserList(mUserList);
                                                }
                                                // Completion check. For players A and B, after A's
                                                // reply the list size is 1 of 2, and nothing
                                                // happens. After B's reply it is 2 of 2, so the team
                                                // is reported.
                                                if (tPlayes.size() == idStrList.size()) {
                                                    // For the current user's own team, the team info map
                                                    // is built with startHole turned into a string. The
                                                    // self-team callback receives it together with the
                                                    // raw player, manual player and handicap maps.
                                                    if (gotSelfTeam[0]) {
                                                        try {
                                                            Map<String,String> mTeamInfo = new HashMap<String, String>();
                                                            try {
                                                              String newDateFromat = DateTimeUtils.getNewDateFromat((long) mTeamObj.getDate(), mTeamObj);
                                                                mTeamInfo.put("startTime",newDateFromat);
                                                              mTeamInfo.put("startHole", mTeamObj.getStartHole()+"");
                                                              mTeamInfo.put("teamId", mTeamObj.getmTeamId());
                                                                mTeamInfo.put("name", mTeamObj.getName());
                                                            } catch (Exception e) {

                                                            }
                                                              mCallback.onGetTournamentSelfUserTeam(mUserList, mTeamObj.getCode(),mTeamInfo, tPlayes, maanualPlayers, finalManualHandicaps);
                                                        } catch (Exception e) {

                                                        }
                                                        // The flag is cleared after reporting, so the
                                                        // self-team callback runs once for this team.
                                                        gotSelfTeam[0] = false;
                                                    }
                                                    // The whole team list is sent again each time a team
                                                    // completes, so the callback always receives the
                                                    // full list built so far.
                                                    mTTeamList.add(mTeamObj);
                                                    mCallback.onGetTournamentTeamList(mTTeamList);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }
                    }
                } else if ((tPlayes == null || tPlayes.size() == 0) && (maanualPlayers != null && maanualPlayers.size() > 0)) {
                    // Team made only of manual players
                    if (maanualPlayers != null && maanualPlayers.size() > 0) {
                        // Manual players need no database read. Each one becomes a ProfileManual
                        // with the map key as its id and type 4, and the team is added and
                        // reported at once.
                        ArrayList<Profile> mUserList = new ArrayList<Profile>();
                        for (Map.Entry<String, ManualPlayers> entry : maanualPlayers.entrySet()) {
                            final String mvalue = entry.getKey();
                            ManualPlayers mPInfo = entry.getValue();
                            if (mPInfo != null) {
                                mEnteredUserProfile = new ProfileManual();
                                ((ProfileManual) mEnteredUserProfile).setUsername(mPInfo.getName());
                                ((ProfileManual) mEnteredUserProfile).setName(mPInfo.getName());
                                ((ProfileManual) mEnteredUserProfile).setHandicap((float) mPInfo.getHandicap());
                                ((ProfileManual) mEnteredUserProfile).setHandicapOriginal((float) mPInfo.getHandicapOriginal());
                                ((ProfileManual) mEnteredUserProfile).setPro(mPInfo.getIsPro());
                                ((ProfileManual) mEnteredUserProfile).setAvatar(mPInfo.getAvatar());
                                ((ProfileManual) mEnteredUserProfile).setId(mvalue);
                                mEnteredUserProfile.setType(4L);
                                mUserList.add(mEnteredUserProfile);
                            }
                        }
                        mTeamObj.setmUserList(mUserList);
                        mTTeamList.add(mTeamObj);
                        mCallback.onGetTournamentTeamList(mTTeamList);
                        Log.v(TAG, "" + String.valueOf(mTeamObj));
                    }
                } else if ((tPlayes != null || tPlayes.size() > 0) && (maanualPlayers != null && maanualPlayers.size() > 0)) {
                    // Team made of registered and manual players
                    if (tPlayes != null && tPlayes.size() > 0) {
                        // The two earlier branches already handle a non-empty registered map with
                        // no manual players, and an empty or null registered map with manual
                        // players. This body therefore runs only when both maps are non-empty.
                        ArrayList<String> idStrList = new ArrayList<String>();
                        ArrayList<Profile> mUserList = new ArrayList<Profile>();
                        boolean[] gotSelfTeam = {false};
                        for (Map.Entry<String, Boolean> entry : tPlayes.entrySet()) {
                            final String mvalue = entry.getKey();
                            ValueEventListener ref;
                            mDatabaseRef.child("users").child(mvalue).addListenerForSingleValueEvent(ref = new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null) {
                                        if (dataSnapshot.child("type").getValue() != null) {
                                            mEnteredUserProfile = null;
                                            mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                                            if (mEnteredUserProfile != null) {
                                                // Same counting as the registered-only branch. Each
                                                // registered player is added once, and the current
                                                // user's membership sets the user team code and
                                                // gotSelfTeam.
                                                if (!idStrList.contains(mvalue)) {
                                                    idStrList.add(mvalue);
                                                    mEnteredUserProfile.setId(mvalue);
                                                    ((ProfileUser) mEnteredUserProfile).setStartHole(mTeamObj.getStartHole());
                                                    ((ProfileUser) mEnteredUserProfile).setStartTime(DateTimeUtils.getNewDateFromat((long) mTeamObj.getDate(), mTeamObj));
                                                    mUserList.add((ProfileUser) mEnteredUserProfile);
                                                    if (mUserId.equalsIgnoreCase(mvalue)) {
                                                        mTeamObj.setUserTeamCode(mTeamObj.getCode());
                                                        gotSelfTeam[0] = true;
                                                    } else {
                                                        mTeamObj.setUserTeamCode(0);
                                                    }
                                                    mTeamObj.setmUserList(mUserList);
                                                }
                                                // Once every registered player has loaded, the
                                                // manual players are appended after them. For
                                                // registered A and B and manual M, the final list is
                                                // A, B, M, or B, A, M, depending on which read
                                                // completed first.
                                                if (tPlayes.size() == idStrList.size()) {
                                                    if (gotSelfTeam[0]) {
                                                        // Self-team path: the manual profiles are appended,
                                                        // then the team info and the full combined list are
                                                        // sent to onGetTournamentSelfUserTeam before the
                                                        // team is added to the list.
                                                        if (maanualPlayers != null && maanualPlayers.size() > 0) {
                                                            for (Map.Entry<String, ManualPlayers> entry : maanualPlayers.entrySet()) {
                                                                final String mvalue = entry.getKey();
                                                                ManualPlayers mPInfo = entry.getValue();
                                                                if (mPInfo != null) {
                                                                    mEnteredUserProfile = new ProfileManual();
                                                                    ((ProfileManual) mEnteredUserProfile).setUsername(mPInfo.getName());
                                                                    ((ProfileManual) mEnteredUserProfile).setName(mPInfo.getName());
                                                                    ((ProfileManual) mEnteredUserProfile).setHandicap((float) mPInfo.getHandicap());
                                                                    ((ProfileManual) mEnteredUserProfile).setHandicapOriginal((float) mPInfo.getHandicapOriginal());
                                                                    ((ProfileManual) mEnteredUserProfile).setPro(mPInfo.getIsPro());
                                                                    ((ProfileManual) mEnteredUserProfile).setId(mvalue);
                                                                    ((ProfileManual) mEnteredUserProfile).setType(4L);
                                                                    mUserList.add(mEnteredUserProfile);
                                                                }
                                                            }
                                                            mTeamObj.setmUserList(mUserList);
                                                            Map<String,String> mTeamInfo = new HashMap<String, String>();
                                                            try {
                                                                String newDateFromat = DateTimeUtils.getNewDateFromat((long) mTeamObj.getDate(), mTeamObj);
                                                                mTeamInfo.put("startTime",newDateFromat);
                                                                mTeamInfo.put("startHole", mTeamObj.getStartHole()+"");
                                                                mTeamInfo.put("teamId", mTeamObj.getmTeamId());
                                                                mTeamInfo.put("name", mTeamObj.getName());
                                                            } catch (Exception e) {

                                                            }
                                                            Log.v(TAG, "" + String.valueOf(mTeamObj));
                                                            mCallback.onGetTournamentSelfUserTeam(mUserList, mTeamObj.getCode(),mTeamInfo, tPlayes, maanualPlayers, finalManualHandicaps);
                                                            gotSelfTeam[0] = false;
                                                        } else {
                                                            Map<String,String> mTeamInfo = new HashMap<String, String>();
                                                            try {
                                                                String newDateFromat = DateTimeUtils.getNewDateFromat((long) mTeamObj.getDate(), mTeamObj);
                                                                mTeamInfo.put("startTime",newDateFromat);
                                                                mTeamInfo.put("startHole", mTeamObj.getStartHole()+"");
                                                                mTeamInfo.put("teamId", mTeamObj.getmTeamId());
                                                                mTeamInfo.put("name", mTeamObj.getName());
                                                            } catch (Exception e) {

                                                            }
                                                            mCallback.onGetTournamentSelfUserTeam(mUserList, mTeamObj.getCode(),mTeamInfo, tPlayes, maanualPlayers, finalManualHandicaps);
                                                            gotSelfTeam[0] = false;
                                                        }
                                                    } else {
                                                        // Not the current user's team: the manual profiles
                                                        // are appended the same way, but no self-team
                                                        // callback is made.
                                                        if (maanualPlayers != null && maanualPlayers.size() > 0) {
                                                            for (Map.Entry<String, ManualPlayers> entry : maanualPlayers.entrySet()) {
                                                                final String mvalue = entry.getKey();
                                                                ManualPlayers mPInfo = entry.getValue();
                                                                if (mPInfo != null) {
                                                                    mEnteredUserProfile = new ProfileManual();
                                                                    ((ProfileManual) mEnteredUserProfile).setUsername(mPInfo.getName());
                                                                    ((ProfileManual) mEnteredUserProfile).setName(mPInfo.getName());
                                                                    ((ProfileManual) mEnteredUserProfile).setHandicap((float) mPInfo.getHandicap());
                                                                    ((ProfileManual) mEnteredUserProfile).setHandicapOriginal((float) mPInfo.getHandicapOriginal());
                                                                    ((ProfileManual) mEnteredUserProfile).setPro(mPInfo.getIsPro());
                                                                    ((ProfileManual) mEnteredUserProfile).setAvatar(mPInfo.getAvatar());
                                                                    ((ProfileManual) mEnteredUserProfile).setId(mvalue);
                                                                    ((ProfileManual) mEnteredUserProfile).setType(4L);
                                                                    mUserList.add(mEnteredUserProfile);
                                                                }
                                                            }
                                                            mTeamObj.setmUserList(mUserList);
                                                            Log.v(TAG, "" + String.valueOf(mTeamObj));
                                                        }
                                                    }
                                                    // The finished mixed team is added and the whole
                                                    // list is reported, as in the registered-only
                                                    // branch.
                                                    mTTeamList.add(mTeamObj);
                                                    mCallback.onGetTournamentTeamList(mTTeamList);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }
                    }
                }
                Log.v(TAG, "" + mTeamObj);
            } catch (Exception e) {
                Log.v(TAG, "" + e);
            }
        }
    }
    /**
     * Two independent setValue calls with no completion listeners: the target's followers entry
     * and the current user's followings entry. A failure is not reported, and one side can be
     * written without the other.
     */
    @Override
    public void followUser(String userId) {
        mDatabaseRef.child("user-followers").child(userId).child("followers")
                .child(mUserId).setValue(true);
        mDatabaseRef.child("user-followings").child(mUserId).child("followings")
                .child(userId).setValue(true);
    }
    /**
     * A single read of the current user's follow key for this user. A missing value or false is
     * reported as false, and true is reported as true. A cancelled read makes no callback.
     */
    @Override
    public void isfollowUser(String userId, IsfriendFollowing mIsfriendFollowing) {
        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {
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
    }

    /**
     * removeValue deletes both sides of the follow relation, written independently and with no
     * result reported.
     */
    @Override
    public void unfollowUser(String userId) {
        mDatabaseRef.child("user-followers").child(userId).child("followers")
                .child(mUserId).removeValue();
        mDatabaseRef.child("user-followings").child(mUserId).child("followings")
                .child(userId).removeValue();
    }

    /**
     * Reads the user's fixture node once and reports the value of its isEntered child, which
     * startTeamFixturesUpdate sets for the current user. If the child is missing, no callback is
     * made.
     */
    @Override
    public void startedTournamentInteractor(String tournamentId, String userId) {
        DatabaseReference mmlData = mDatabaseRef.child("tournament-fixtures").child(tournamentId).child(userId);
        mmlData.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    String tmKey = "";
                    Boolean tmValue = null;
                    for (DataSnapshot mm : dataSnapshot.getChildren()) {
                        if (mm != null) {
                            tmKey = mm.getKey();
                            if (tmKey != null && !tmKey.trim().equalsIgnoreCase("")) {
                                // The key is matched without regard to case. A null value is
                                // skipped, so only a present flag reaches
                                // startedTournamentCallBackPresent.
                                if (tmKey.equalsIgnoreCase("isEntered")) {
                                    if (mm.getValue() != null) {
                                        tmValue = (Boolean) mm.getValue();
                                         boolean isEntered =tmValue;
                                        try {
                                            mCallback.startedTournamentCallBackPresent(isEntered);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A cancelled read is reported through the start-error callback with its message and
            // false, the same way as a failed start.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
                mCallback.onStartInTournamentError(databaseError.getMessage(), false);
            }
        });
    }


}
