/*
 * Saves edits to a round's players, handicaps, start hole and stat-entry mode to Firebase Realtime
 * Database, for standalone scorecards (stroke, Stableford team and match play) and for tournament
 * rounds, and uploads manual players' avatar images to Firebase Storage. Each edit method builds
 * its per-player maps with the shared private helpers, collects every write into one path-to-value
 * map and sends it with a single updateChildren call, where a null value deletes that path.
 * Follow-up writes run only after that first write succeeds: removing the stored data of
 * participants who were dropped, and queuing handicap-change requests under server-process. The
 * owner id, read from shared preferences when the object is built, keys the leaderboard, results
 * and tournament entries.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentInteractor;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps no state for a single edit; every edit method builds its own maps and reports back through
 * the callback given at construction.
 */
public class EditTournamentInteractor implements EditTournamentContract.Interactor {

    /**
     * Id of the signed-in owner, read once in the constructor. It is always added as a player with
     * the owner's handicap, and it is the key of the leaderboard and tournament nodes written for
     * this round.
     */
    private String mUserId;

    /**
     * Root of Firebase Storage; manual avatars are stored under users/manual_avatar below it.
     */
    private StorageReference mMediaStorageRef;
    private StorageMetadata mCustomFileMetaData;

    private Context mContext;

    /**
     * Root of the Realtime Database; all paths in the update maps are absolute from here, for
     * example /scorecards/<id>/handicaps.
     */
    private DatabaseReference mDatabaseRef;

    /**
     * Receives onScorecardUpdated or onScorecardUpdateError after an edit, and the download URL
     * after a manual avatar upload.
     */
    private Callbacks mCallback;

    public static final String TAG = StartTournamentInteractor.class.getSimpleName();

    /**
     * mUserId must be read before initFirebaseField runs, because the storage metadata built there
     * copies the owner id into its uid entry.
     */
    public EditTournamentInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initFirebaseField();

    }

    /**
     * Creates the storage root, the metadata holding the owner id, and the database root that
     * every later write goes through.
     */
    private void initFirebaseField() {
        /*Storage*/
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();

        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Edits a plain scorecard. The scorecard type chooses which team leaderboards are built, and
     * changeStartHole chooses between restarting the round from scratch and keeping the existing
     * leaderboard. Both paths send one atomic multi-path update. When it succeeds, the data of
     * removed participants is deleted and handicap-change requests are queued, then
     * onScorecardUpdated is called.
     */
    @Override
    public void editRoundForScorecard(String scorecardsId, float myTournamentHandicap, int holeStart, boolean setResultManually, Set<Profile>
            profileSet, boolean changeStartHole, Map<String, Leaderboard> map, List<Leaderboard>
                                              deletedLeaderboard, ArrayList<Profile> changeHandicapPlayers, ScorecardBase scorecardsBase) {

        Map<String, Float> players;
        Map<String, Leaderboard> leaderboard;
        Map<String, Boolean> startPlayers;
        Map<String, ProfileManual> manualPlayers;

        // A new start hole restarts the round: the maps are built from every profile, and the
        // leaderboard is replaced by empty entries (finished false) for the owner and each
        // profile.
        if (changeStartHole) {
            players = getPlayersHandicapMap(myTournamentHandicap, profileSet, changeHandicapPlayers);
            leaderboard = getPlayersLeaderboardMap(profileSet, false);
            startPlayers = getPlayersMap(profileSet);
            manualPlayers = getManualPlayersMap(profileSet);


            // In match play the fresh leaderboard also gets a two-sided matchPlayLeaderboard entry
            // filled from the scorecard's stored teams, not from the caller's data.
            if (scorecardsBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
                Leaderboard mPLeaderboard = new Leaderboard();
                mPLeaderboard.setFinished(false);

                if (scorecardsBase.getMatchPlayTeam() != null && scorecardsBase.getMatchPlayTeam().size() > 0) {
                    // Each team sets the side named by getLeftTeam, so if two teams claim the same
                    // side the later one in the list wins. The entry is added only when at least
                    // one team exists.
                    for (MatchPlayTeam matchPlayTeam : scorecardsBase.getMatchPlayTeam()) {
                        if (matchPlayTeam.getLeftTeam()) {
                            mPLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                        } else {
                            mPLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                        }
                    }
                    leaderboard.put("matchPlayLeaderboard", mPLeaderboard);
                }


            }
        } else {
            // The start hole is unchanged, so only profiles that already have a leaderboard entry
            // are kept. Profiles whose id is not a key of map are left out of handicaps, players
            // and manual_players. Keys such as teamLeaderboard match no profile id, so they add no
            // player.
            Set<String> mapKeys = map.keySet();
            // LinkedHashSet keeps the order of map's keys and drops a profile that would be added
            // twice.
            Set<Profile> newProfiles = new LinkedHashSet<>();
            for (String key : mapKeys) {
                for (Profile profile : profileSet) {
                    if (key.equals(profile.getId())) {
                        newProfiles.add(profile);
                    }
                }
            }

            players = getPlayersHandicapMap(myTournamentHandicap, newProfiles, changeHandicapPlayers);

            startPlayers = getPlayersMap(newProfiles);

            manualPlayers = getManualPlayersMap(newProfiles);

            // No fresh leaderboard is built here; the caller's map is written as the leaderboard
            // instead.
            leaderboard = null;

        }


        // Collects every write for the first atomic update; later puts to the same path replace
        // earlier ones.
        Map<String, Object> updates = new HashMap<>();

        // Better-ball and combined Stableford scorecards carry a two-sided team leaderboard. It is
        // put into the caller's map and into the fresh leaderboard, so it is written at the
        // leaderboard path below.
        if (scorecardsBase.getType() == ScorecardType.STABLEFORD.getValue() && scorecardsBase.getFormatType() != null &&
                (scorecardsBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecardsBase.getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            Leaderboard mPLeaderboard = new Leaderboard();
            mPLeaderboard.setFinished(false);
            if (scorecardsBase.getStableFordTeams() != null && scorecardsBase.getStableFordTeams().size() > 0) {
                for (StableFordTeam stableFordTeam : scorecardsBase.getStableFordTeams()) {
                    if (stableFordTeam.getLeftTeam()) {
                        mPLeaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                    } else {
                        mPLeaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                    }
                }
                // This puts the team leaderboard into the caller's map, so the caller sees the
                // change. It also reaches the fresh leaderboard when one exists, and either map is
                // the one written to the leaderboard path.
                map.put("teamLeaderboard", mPLeaderboard);
                if (leaderboard != null) {
                    leaderboard.put("teamLeaderboard", mPLeaderboard);
                }
            }


            // The teams are stored with the scorecard next to the team leaderboard built from
            // them.
            updates.put("/scorecards/" + scorecardsId + "/stableFordTeams/", scorecardsBase.getStableFordTeams());
        }

        // Runs after getPlayersHandicapMap, which has already copied changed handicaps into these
        // profiles, so the values written here are the updated originals.
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                // Every profile that is not a ProfileManual must be a ProfileUser, otherwise this
                // cast throws before anything is written.
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }
        updates.put("/scorecards/" + scorecardsId + "/handicaps", players);
        // Always written first. When the start hole changes, the put below replaces this value
        // with the fresh leaderboard at the same key.
        updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, map);
        if (changeStartHole) {
            // A null value deletes the scorecard's whole results node, so all hole scores recorded
            // from the old start hole are removed.
            updates.put("/scorecards-results/" + scorecardsId, null);
            updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, leaderboard);
        } else if (!setResultManually) {

            // With the same start hole and stats entry turned off, only the four stat fields of
            // holes 0 to 17 are deleted; scores and pickups stay.
            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/greenSideBunkier", null);
            }
        }


        // Holds the owner and every ProfileUser id mapped to true; manual players are stored
        // separately below.
        updates.put("/scorecards/" + scorecardsId + "/players", startPlayers);

        // getManualPlayersMap returns null when no manual player remains, so this put deletes the
        // manual_players node in that case.
        updates.put("/scorecards/" + scorecardsId + "/manual_players", manualPlayers);

        updates.put("/scorecards/" + scorecardsId + "/startingHole", holeStart);
        updates.put("/scorecards/" + scorecardsId + "/enterStats", setResultManually);


        // updateChildren applies all entries of the map together, so on failure none of the paths
        // above is changed.
        mDatabaseRef.updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {

                        // Participants removed from the round lose their per-hole scores and
                        // pickups and their stored original handicap. This is one update per
                        // participant.
                        if (deletedLeaderboard != null && deletedLeaderboard.size() > 0) {
                            //Delete data
                            for (Leaderboard leaderboard1 : deletedLeaderboard) {
                                Map<String, Object> updates = new HashMap<>();
                                for (int i = 0; i < 18; i++) {
                                    // The handicapsOriginal key is the same on every pass of the
                                    // hole loop, so it appears only once in the map.
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/scores/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/pickups/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + leaderboard1.getParticipant().getId(), null);
                                }
                                // These delete updates are sent without waiting or checking their
                                // result; the callback below does not depend on them.
                                mDatabaseRef.updateChildren(updates);
                            }
                        }

                        // Queues a handicap-change request for the owner and for each player whose
                        // handicap was changed, under server-process/change-handicap-scorecard,
                        // each tagged with the owner as ownerKey. Any exception while building or
                        // sending it is swallowed, so onScorecardUpdated still runs.
                        try {
                            Map<String, Object> update = new HashMap<>();
                            Map<String, Object> updateData = new HashMap<>();
                            updateData.put("ownerKey", mUserId);
                            updateData.put("handicap", myTournamentHandicap);
                            update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + mUserId, updateData);

                            if (changeHandicapPlayers != null && changeHandicapPlayers.size() > 0) {
                                for (Profile profile : changeHandicapPlayers) {
                                    Map<String, Object> updateDataPlayer = new HashMap<>();
                                    updateDataPlayer.put("ownerKey", mUserId);
                                    // Each changed player is read as a ProfileUser; a different
                                    // profile class makes the cast throw, which ends the request
                                    // building inside this try.
                                    updateDataPlayer.put("handicap", ((ProfileUser) profile).getHandicap());
                                    update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + profile.getId(), updateDataPlayer);
                                }
                            }

                            mDatabaseRef.updateChildren(update);
                        } catch (Exception e) {
                        }
                        // Called once the main update has succeeded, without waiting for the
                        // follow-up writes sent above.
                        mCallback.onScorecardUpdated();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only a failure of the main update reaches here; nothing from it was
                        // written.
                        mCallback.onScorecardUpdateError();
                    }
                });

    }

    /**
     * Same flow as editRoundForScorecard for Stableford team scorecards. The team leaderboard goes
     * only into leaderboardMap, and the fresh leaderboard built for a new start hole never gains a
     * matchPlayLeaderboard entry.
     */
    @Override
    public void editRoundForStableTeam(String scorecardsId, float myTournamentHandicap, int holeStart, boolean setResultManually, Set<Profile> profileSet, boolean changeStartHole, Map<String, Leaderboard> leaderboardMap, List<Leaderboard> tempLeaderBoard, ArrayList<Profile> changeHandicapPlayers, ArrayList<MatchPlayTeam> matchPlayTeams, ScorecardBase scorecardsBase) {
        Map<String, Float> players;
        Map<String, Leaderboard> leaderboard;
        Map<String, Boolean> startPlayers;
        Map<String, ProfileManual> manualPlayers;

        if (changeStartHole) {
            players = getPlayersHandicapMap(myTournamentHandicap, profileSet, changeHandicapPlayers);
            leaderboard = getPlayersLeaderboardMap(profileSet, false);
            startPlayers = getPlayersMap(profileSet);
            manualPlayers = getManualPlayersMap(profileSet);
        } else {
            // With the start hole unchanged, only profiles keyed in leaderboardMap are kept, in
            // that map's key order.
            Set<String> mapKeys = leaderboardMap.keySet();
            Set<Profile> newProfiles = new LinkedHashSet<>();
            for (String key : mapKeys) {
                for (Profile profile : profileSet) {
                    if (key.equals(profile.getId())) {
                        newProfiles.add(profile);
                    }
                }
            }

            players = getPlayersHandicapMap(myTournamentHandicap, newProfiles, changeHandicapPlayers);

            startPlayers = getPlayersMap(newProfiles);

            manualPlayers = getManualPlayersMap(newProfiles);

            leaderboard = null;

        }

        if (scorecardsBase.getType() == ScorecardType.STABLEFORD.getValue() && scorecardsBase.getFormatType() != null &&
                (scorecardsBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecardsBase.getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            Leaderboard mPLeaderboard = new Leaderboard();
            mPLeaderboard.setFinished(false);
            if (scorecardsBase.getStableFordTeams() != null && scorecardsBase.getStableFordTeams().size() > 0) {
                for (StableFordTeam stableFordTeam : scorecardsBase.getStableFordTeams()) {
                    if (stableFordTeam.getLeftTeam()) {
                        mPLeaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                    } else {
                        mPLeaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                    }
                }
                // Only leaderboardMap receives the team leaderboard. That map is the value left at
                // the leaderboard path only when the start hole is unchanged; otherwise the fresh
                // leaderboard replaces it.
                leaderboardMap.put("teamLeaderboard", mPLeaderboard);
            }
        }

        Map<String, Object> updates = new HashMap<>();
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }
        updates.put("/scorecards/" + scorecardsId + "/handicaps", players);
        // Replaced by the fresh leaderboard at the same key when changeStartHole is true.
        updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, leaderboardMap);
        if (changeStartHole) {
            // Deletes every stored hole result of the scorecard, because they were recorded from
            // the old start hole.
            updates.put("/scorecards-results/" + scorecardsId, null);
            updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, leaderboard);
        } else if (!setResultManually) {

            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/greenSideBunkier", null);
            }
        }
        ProfilesCache.getInstance(mContext).getProfile(mUserId, profile1 -> {
            ProfileUser p = (ProfileUser) profile1;
        });

        updates.put("/scorecards/" + scorecardsId + "/players", startPlayers);
        updates.put("/scorecards/" + scorecardsId + "/manual_players", manualPlayers);
        updates.put("/scorecards/" + scorecardsId + "/startingHole", holeStart);
        updates.put("/scorecards/" + scorecardsId + "/enterStats", setResultManually);


        // One atomic update; the follow-up deletes and handicap requests are sent only after it
        // succeeds.
        mDatabaseRef.updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {

                        // tempLeaderBoard holds the removed participants here, in the role
                        // deletedLeaderboard plays in the other methods; it is read without a null
                        // check, so it must not be null.
                        if (tempLeaderBoard.size() > 0) {
                            for (Leaderboard leaderboard1 : tempLeaderBoard) {
                                Map<String, Object> updates = new HashMap<>();
                                for (int i = 0; i < 18; i++) {
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/scores/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/pickups/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + leaderboard1.getParticipant().getId(), null);
                                }
                                mDatabaseRef.updateChildren(updates);
                            }
                        }


                        try {
                            Map<String, Object> update = new HashMap<>();
                            Map<String, Object> updateData = new HashMap<>();
                            updateData.put("ownerKey", mUserId);
                            updateData.put("handicap", myTournamentHandicap);
                            update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + mUserId, updateData);

                            if (changeHandicapPlayers != null && changeHandicapPlayers.size() > 0) {
                                for (Profile profile : changeHandicapPlayers) {
                                    Map<String, Object> updateDataPlayer = new HashMap<>();
                                    updateDataPlayer.put("ownerKey", mUserId);
                                    updateDataPlayer.put("handicap", ((ProfileUser) profile).getHandicap());
                                    update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + profile.getId(), updateDataPlayer);
                                }
                            }

                            mDatabaseRef.updateChildren(update);
                        } catch (Exception e) {
                        }
                        // Signals success of the main update; the follow-up writes may still be
                        // pending.
                        mCallback.onScorecardUpdated();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onScorecardUpdateError();
                    }
                });

    }

    /**
     * Edits a match play scorecard using the teams passed in. A new start hole resets the
     * leaderboard, adds a matchPlayLeaderboard built from these teams and deletes all results. The
     * teams themselves are always written under matchPlayTeam by list index.
     */
    @Override
    public void editRoundForMatchplay(String scorecardsId, float myTournamentHandicap,
                                      int holeStart, boolean setResultManually, Set<Profile> profileSet, boolean changeStartHole,
                                      Map<String, Leaderboard> leaderboardMap, List<Leaderboard> deletedLeaderboard,
                                      ArrayList<Profile> changeHandicapPlayers, ArrayList<MatchPlayTeam> matchPlayTeams) {
        Map<String, Float> players;
        Map<String, Leaderboard> leaderboard;
        Map<String, Boolean> startPlayers;
        Map<String, ProfileManual> manualPlayers;
        if (changeStartHole) {
            players = getPlayersHandicapMap(myTournamentHandicap, profileSet, changeHandicapPlayers);
            // addTeam is false, so no placeholder entry is made; the real matchPlayLeaderboard is
            // added below when teams exist.
            leaderboard = getPlayersLeaderboardMatchPlayMap(profileSet, false);
            startPlayers = getPlayersMap(profileSet);
            manualPlayers = getManualPlayersMap(profileSet);
        } else {
            Set<String> mapKeys = leaderboardMap.keySet();
            Set<Profile> newProfiles = new LinkedHashSet<>();
            for (String key : mapKeys) {
                for (Profile profile : profileSet) {
                    if (key.equals(profile.getId())) {
                        newProfiles.add(profile);
                    }
                }
            }

            players = getPlayersHandicapMap(myTournamentHandicap, newProfiles, changeHandicapPlayers);

            startPlayers = getPlayersMap(newProfiles);

            manualPlayers = getManualPlayersMap(newProfiles);

            leaderboard = null;

        }
        Map<String, Object> updates = new HashMap<>();
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }
        updates.put("/scorecards/" + scorecardsId + "/handicaps", players);
        // With the start hole unchanged the caller's leaderboardMap stays at this path; otherwise
        // it is replaced below.
        updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, leaderboardMap);

        // Built even when the start hole is unchanged, but it reaches the database only through
        // the fresh leaderboard.
        Leaderboard mPLeaderboard = new Leaderboard();
        mPLeaderboard.setFinished(false);

        if (matchPlayTeams != null && matchPlayTeams.size() > 0) {
            for (MatchPlayTeam matchPlayTeam : matchPlayTeams) {
                if (matchPlayTeam.getLeftTeam()) {
                    mPLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                } else {
                    mPLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                }
            }
            // The leaderboard map only exists when the start hole changes
            if (leaderboard != null) {
                leaderboard.put("matchPlayLeaderboard", mPLeaderboard);
            }
        }


        if (changeStartHole) {
            // Deletes every hole result of the scorecard before play resumes from the new start
            // hole.
            updates.put("/scorecards-results/" + scorecardsId, null);
            updates.put("/scorecards/" + scorecardsId + "/leaderboard/" + mUserId, leaderboard);
        } else if (!setResultManually) {

            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/greenSideBunkier", null);
            }
        }
        ProfilesCache.getInstance(mContext).getProfile(mUserId, profile1 -> {
            ProfileUser p = (ProfileUser) profile1;
        });

        updates.put("/scorecards/" + scorecardsId + "/players", startPlayers);

        // matchPlayTeams must not be null here. Each team is stored under its list index, so two
        // teams become matchPlayTeam/0 and matchPlayTeam/1 in list order.
        for (int i = 0; i < matchPlayTeams.size(); i++) {
            updates.put("/scorecards/" + scorecardsId + "/matchPlayTeam/" + i, (matchPlayTeams.get(i)));
        }

        updates.put("/scorecards/" + scorecardsId + "/manual_players", manualPlayers);

        updates.put("/scorecards/" + scorecardsId + "/startingHole", holeStart);
        updates.put("/scorecards/" + scorecardsId + "/enterStats", setResultManually);


        // Atomic write of all the paths above; the callbacks below mirror those of
        // editRoundForScorecard.
        mDatabaseRef.updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {

                        // deletedLeaderboard is read without a null check here, so callers must
                        // pass a list, possibly empty.
                        if (deletedLeaderboard.size() > 0) {
                            for (Leaderboard leaderboard1 : deletedLeaderboard) {
                                Map<String, Object> updates = new HashMap<>();
                                for (int i = 0; i < 18; i++) {
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/scores/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards-results/" + scorecardsId + "/" + i + "/pickups/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/scorecards/" + scorecardsId + "/handicapsOriginal/" + leaderboard1.getParticipant().getId(), null);
                                }
                                mDatabaseRef.updateChildren(updates);
                            }
                        }

                        try {
                            Map<String, Object> update = new HashMap<>();
                            Map<String, Object> updateData = new HashMap<>();
                            updateData.put("ownerKey", mUserId);
                            updateData.put("handicap", myTournamentHandicap);
                            update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + mUserId, updateData);

                            if (changeHandicapPlayers != null && changeHandicapPlayers.size() > 0) {
                                for (Profile profile : changeHandicapPlayers) {
                                    Map<String, Object> updateDataPlayer = new HashMap<>();
                                    updateDataPlayer.put("ownerKey", mUserId);
                                    updateDataPlayer.put("handicap", ((ProfileUser) profile).getHandicap());
                                    update.put("/server-process/change-handicap-scorecard/" + scorecardsId + "/" + profile.getId(), updateDataPlayer);
                                }
                            }

                            mDatabaseRef.updateChildren(update);
                        } catch (Exception e) {
                        }
                        mCallback.onScorecardUpdated();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onScorecardUpdateError();
                    }
                });
    }

    /**
     * Edits the owner's entry in a tournament round. Leaderboard, results, player and fixture data
     * are all stored under the owner's id inside the tournament, and they are mirrored in both the
     * tournament-players and the tournament-fixtures nodes. In multi-round tournaments the
     * multi-round leaderboard totals are adjusted as well. Other players are marked as following
     * the tournament, and handicap-change requests are queued when neither the start hole nor
     * teams are involved.
     */
    @Override
    public void editRoundForTournament(String tournamentsId, final float myTournamentHandicap,
                                       int holeStart, final boolean setResultManually, final Set<Profile> profileSet, boolean changeStartHole,
                                       Map<String, Leaderboard> leaderboardMap, final List<Leaderboard> deletedLeaderboard,
                                       final ArrayList<Profile> changeHandicapPlayers, final int teamCount, final Integer handicapPercentage,
                                       ScorecardBase scorecardBase, ScorecardActivity scorecardActivity) {
        Map<String, Float> players;
        Map<String, Leaderboard> leaderboard;
        Map<String, Boolean> startPlayers;
        Map<String, ProfileManual> manualPlayers;

        // Created before the branches because the match play and multi-round code inside them
        // already add paths.
        final Map<String, Object> updates = new HashMap<>();
        if (changeStartHole) {
            players = getPlayersHandicapMap(myTournamentHandicap, profileSet, changeHandicapPlayers);


            // Match play marks the tournament as isMatchStrokePlay and builds the fresh
            // leaderboard with a matchPlayLeaderboard placeholder.
            if (scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
                updates.put("/tournaments/" + tournamentsId + "/isMatchStrokePlay", true);
                leaderboard = getPlayersLeaderboardMatchPlayMap(profileSet, true);

                Leaderboard mPLeaderboard = new Leaderboard();
                mPLeaderboard.setFinished(false);
                // Both team scores start at zero because the round restarts from the new start
                // hole.
                mPLeaderboard.setLeftTeamScore(0);
                mPLeaderboard.setRightTeamScore(0);

                // Team players come from the activity's teams; when none exist the empty
                // placeholder from getPlayersLeaderboardMatchPlayMap stays in the map.
                if (scorecardActivity.getMatchPlayTeams() != null && scorecardActivity.getMatchPlayTeams().size() > 0) {
                    for (MatchPlayTeam matchPlayTeam : scorecardActivity.getMatchPlayTeams()) {
                        if (matchPlayTeam.getLeftTeam()) {
                            mPLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                        } else {
                            mPLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                        }
                    }
                    leaderboard.put("matchPlayLeaderboard", mPLeaderboard);
                }
            } else {
                // A positive teamCount adds an empty "team" entry beside the player entries of the
                // fresh leaderboard.
                if (teamCount > 0) {
                    leaderboard = getPlayersLeaderboardMap(profileSet, true);
                } else {
                    leaderboard = getPlayersLeaderboardMap(profileSet, false);
                }
                // Restarting a round of a multi-round tournament resets each leaderboard key in
                // the multi-round node. This includes "team" when present. finished is set to
                // false and holeNumber and nettoSum are deleted, and the running total
                // multiRoundNettoSum is reduced by this round's nettoSum.
                if (scorecardActivity.isMultiRound()) {
                    for (String key : leaderboard.keySet()) {
                        updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/finished", false);
                        updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/holeNumber", null);
                        updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/nettoSum", null);

                        // The subtraction is done only when the tournament's leaderboard already
                        // holds a nettoSum for this owner and key; keys without one keep just the
                        // reset above.
                        if (scorecardActivity.mTournament.getLeaderboard() != null &&
                                scorecardActivity.mTournament.getLeaderboard().get(mUserId) != null &&
                                scorecardActivity.mTournament.getLeaderboard().get(mUserId).get(key) != null &&
                                scorecardActivity.mTournament.getLeaderboard().get(mUserId).get(key).getNettoSum() != null) {
                            Integer nettoSum = scorecardActivity.tournamentsMap.get(scorecardActivity.mTournament.getId()).getLeaderboard().get(mUserId).get(key).getNettoSum();
                            Integer multiRoundNettoSum = scorecardActivity.multiRound.getLeaderboard().get(key).getMultiRoundNettoSum();

                            if (multiRoundNettoSum == null) {
                                multiRoundNettoSum = 0;
                            }
                            if (nettoSum == null) {
                                nettoSum = 0;
                            }

                            // This removes this round's netto from the multi-round total. For
                            // example, a total of 150 and a round of 72 write 78 to both nettoSum
                            // and multiRoundNettoSum, replacing the null nettoSum put above.
                            if (multiRoundNettoSum > nettoSum) {
                                updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/nettoSum",
                                        (multiRoundNettoSum - nettoSum));
                                updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/multiRoundNettoSum",
                                        (multiRoundNettoSum - nettoSum));
                            } else {
                                // Equal values, say 72 and 72, mean only this round counted, so
                                // multiRoundNettoSum is deleted and nettoSum stays null. A missing
                                // total counts as 0: a round of 70 then writes 70 to both fields.
                                if ((nettoSum - multiRoundNettoSum) == 0) {
                                    updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/multiRoundNettoSum", null);
                                } else {
                                    updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/nettoSum", nettoSum - multiRoundNettoSum);
                                    updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard//" + key + "/multiRoundNettoSum", nettoSum - multiRoundNettoSum);
                                }

                            }
                        }
                    }

                }
            }

            startPlayers = getPlayersMap(profileSet);
            manualPlayers = getManualPlayersMap(profileSet);
        } else {
            // With the start hole unchanged, only profiles that already have a key in
            // leaderboardMap stay in the round.
            Set<String> mapKeys = leaderboardMap.keySet();
            Set<Profile> newProfiles = new LinkedHashSet<>();
            for (String key : mapKeys) {
                for (Profile profile : profileSet) {
                    if (key.equals(profile.getId())) {
                        newProfiles.add(profile);
                    }
                }
            }

            players = getPlayersHandicapMap(myTournamentHandicap, newProfiles, changeHandicapPlayers);

            startPlayers = getPlayersMap(newProfiles);

            manualPlayers = getManualPlayersMap(newProfiles);

            leaderboard = null;

            if (scorecardActivity.isMultiRound()) {
                // A shallow copy sorted by key. The Leaderboard values are the same objects held
                // by the activity's multiRound, so the setters below change those objects too.
                Map<String, Leaderboard> leaderboardMultiRound = new TreeMap<>(scorecardActivity.multiRound.getLeaderboard());

                for (Profile profile : profileSet) {
                    String profileId = profile.getId();
                    if (scorecardActivity.multiRound.getLeaderboard() != null &&
                            scorecardActivity.multiRound.getLeaderboard().get(profileId) != null &&
                            scorecardActivity.multiRound.getLeaderboard().get(profileId).getMultiRoundNettoSum() != null) {
                        // Players with a stored running total keep it, while their per-round
                        // nettoSum, finished and holeNumber are cleared.
                        leaderboardMultiRound.get(profileId).setNettoSum(null);
                        leaderboardMultiRound.get(profileId).setFinished(null);
                        leaderboardMultiRound.get(profileId).setHoleNumber(null);
                        leaderboardMultiRound.get(profileId).setMultiRoundNettoSum(scorecardActivity.multiRound.getLeaderboard().get(profileId).getMultiRoundNettoSum());
                    } else {
                        // Profiles without a running total get a new empty Leaderboard, which
                        // replaces any entry they had.
                        leaderboardMultiRound.put(profileId, new Leaderboard());
                    }
                }
                // Written as one node, so the whole multi-round leaderboard becomes this map.
                // Entries for players not in profileSet are kept only because they were copied in.
                updates.put("/multi-round/" + scorecardActivity.mTournament.getMultiRoundId() + "/leaderboard", leaderboardMultiRound);
            }

        }
        // Replaced by the fresh leaderboard at the same key when the start hole changed.
        updates.put("/tournaments/" + tournamentsId + "/leaderboard/" + mUserId, leaderboardMap);
        if (changeStartHole) {
            // Results live per owner inside the tournament, so only this owner's results are
            // deleted, not those of other groups.
            updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId, null);
            updates.put("/tournaments/" + tournamentsId + "/leaderboard/" + mUserId, leaderboard);

        } else if (!setResultManually) {

            for (int i = 0; i < 18; i++) {
                // With stats entry turned off, only the owner's four stat fields of holes 0 to 17
                // are deleted; the scores stay.
                updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/gir", null);
                updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/fairway", null);
                updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/upAndDown", null);
                updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/greenSideBunkier", null);
            }
        }
        // Profiles with a null id, or null entries, are skipped. Each remaining profile's original
        // handicap is written as both handicapsOriginal and tournamentHandicap, in both the
        // tournament-players and tournament-fixtures entries.
        for (Profile profile : profileSet) {
            if (profile != null && profile.getId() != null) {
                if (profile instanceof ProfileManual) {
                    updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
                            ((ProfileManual) profile).getHandicapOriginal());


                    updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
                            ((ProfileManual) profile).getHandicapOriginal());

                    updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
                            ((ProfileManual) profile).getHandicapOriginal());

                    updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
                            ((ProfileManual) profile).getHandicapOriginal());

                    // In a pro-am round, a profile flagged as pro names the owner's entry with the
                    // teamNameS string built from the pro's name. If several profiles are pros,
                    // the last one iterated wins.
                    if (scorecardBase.getProAm() != null && scorecardBase.getProAm() && ((ProfileManual) profile).getIsPro()) {
                        String mPId = mContext.getString(R.string.teamNameS, ((ProfileManual) profile).getName());
                        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/name", mPId);
                        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/name", mPId);
                    }
                } else {
                    updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
                            ((ProfileUser) profile).getHandicapOriginal());
                    updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
                            ((ProfileUser) profile).getHandicapOriginal());

                    updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(),
                            ((ProfileUser) profile).getHandicapOriginal());

                    updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + profile.getId(),
                            ((ProfileUser) profile).getHandicapOriginal());

                    if (scorecardBase.getProAm() != null && scorecardBase.getProAm() && ((ProfileUser) profile).getIsPro()) {
                        // Users use the full name where manual profiles use their single name.
                        String mPId = mContext.getString(R.string.teamNameS, ((ProfileUser) profile).getFullName());
                        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/name", mPId);
                        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/name", mPId);
                    }
                }


            }
        }
        // The same five values go to tournament-players and tournament-fixtures, so both nodes
        // describe the same group.
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicaps", players);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/players", startPlayers);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/manual_players", manualPlayers);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/startHole", holeStart);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/enterStatus", setResultManually);

        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicaps", players);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/players", startPlayers);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/manual_players", manualPlayers);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/startHole", holeStart);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/enterStatus", setResultManually);

        // Pro-am or team rounds mark every profile other than the owner as FINAL_FOLLOWING for
        // this tournament. The branches are exclusive, so match play and multi-round are
        // considered only when this one does not apply.
        if (scorecardBase != null && ((scorecardBase.getProAm() != null && scorecardBase.getProAm()) || (scorecardBase.getTeamPlay() != null && scorecardBase.getTeamPlay() > 0))) {
            for (Profile p : profileSet) {
                if (!mUserId.equals(p.getId())) {
                    updates.put("/user-tournaments/" + p.getId() + "/" + tournamentsId,
                            Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        } else if (scorecardBase != null && scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
            for (Profile p : profileSet) {
                if (!mUserId.equals(p.getId())) {
                    updates.put("/user-tournaments/" + p.getId() + "/" + tournamentsId,
                            Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        } else if (scorecardActivity != null && !TextUtils.isEmpty(scorecardActivity.mTournament.getMultiRoundId()) && scorecardActivity.multiRound != null && scorecardActivity.multiRound.getEnteries() != null &&
                scorecardActivity.multiRound.getEnteries().get(mUserId) != null && scorecardActivity.multiRound.getEnteries().get(mUserId)) {
            // In a multi-round tournament the owner has entered, only registered users other than
            // the owner are marked; manual profiles get no user-tournaments entry.
            for (Profile p : profileSet) {
                if (p instanceof ProfileUser && !mUserId.equals(p.getId())) {
                    updates.put("/user-tournaments/" + p.getId() + "/" + scorecardActivity.mTournament.getId(),
                            Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        }

        // All tournament, fixture, player and multi-round paths are written together in one atomic
        // update.
        mDatabaseRef.updateChildren(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {

                        // Each removed participant loses per-hole scores and pickups under the
                        // owner's results and its handicap entries in both mirrors. This is one
                        // unawaited update per participant.
                        if (deletedLeaderboard.size() > 0) {
                            for (Leaderboard leaderboard1 : deletedLeaderboard) {
                                final Map<String, Object> updates = new HashMap<>();
                                for (int i = 0; i < 18; i++) {
                                    updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/scores/" + leaderboard1.getParticipant().getId(), null);
                                    updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId + "/" + i + "/pickups/" + leaderboard1.getParticipant().getId(), null);
                                }

                                updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + leaderboard1.getParticipant().getId(), null);
                                updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + leaderboard1.getParticipant().getId(), null);
                                updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicapsOriginal/" + leaderboard1.getParticipant().getId(), null);
                                updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/tournamentHandicap/" + leaderboard1.getParticipant().getId(), null);

                                // A participant whose owner id matches the current user, ignoring
                                // case, is set back to NOT_JOINED for this tournament.
                                if (leaderboard1.getParticipant().getOwnerId().equalsIgnoreCase(mUserId)) {
                                    updates.put("/user-tournaments/" + leaderboard1.getParticipant().getId() + "/" + tournamentsId,
                                            Tournament.ParticipationStatus.NOT_JOINED.getValue());
                                }

                                mDatabaseRef.updateChildren(updates);
                            }
                        }
                        // The handicap-change request is queued only when the start hole is
                        // unchanged and there are no teams.
                        if (!changeStartHole && teamCount <= 0) {
                            Map<String, Object> syncTournaments = new HashMap<>();
                            Map<String, Object> updateData = new HashMap<>();
                            updateData.put("ownerKey", mUserId);
                            // The owner's request carries its tournament handicap, while the
                            // changed players' entries below carry only ownerKey.
                            updateData.put("handicap", myTournamentHandicap);
                            syncTournaments.put("/server-process/change-handicap/" + tournamentsId + "/" + mUserId, updateData);
                            if (changeHandicapPlayers != null && changeHandicapPlayers.size() > 0) {
                                for (Profile player : changeHandicapPlayers) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("ownerKey", mUserId);
                                    syncTournaments.put("/server-process/change-handicap/" + tournamentsId + "/" + player.getId(), data);
                                }
                            }
                            mDatabaseRef.updateChildren(syncTournaments);
                        }

                        // Reported after the main update succeeds, without waiting for the
                        // follow-up writes.
                        mCallback.onScorecardUpdated();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onScorecardUpdateError();
                        // Logs only the failure message, after the error callback.
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Uploads a manual player's avatar and reports its download URL through onUploadManualImage.
     * The URL is requested only after the upload succeeds.
     */
    @Override
    public void changeManualPhoto(Bitmap bitmap, String id) {
        // The path depends only on the id, so a new image for the same manual player overwrites
        // the old file.
        final StorageReference fb = mMediaStorageRef.child("/users/manual_avatar/" + id + ".jpg");
        UploadTask upTask;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the bitmap as JPEG at quality 100, the highest setting, into memory before
        // upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        upTask = fb.putBytes(imageBytes);

        upTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) { }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                String filepath = taskSnapshot.getMetadata().getPath();
                // The download URL can be requested only once the file exists, hence the nested
                // listener.
                fb.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        mCallback.onUploadManualImage(String.valueOf(uri));
                    }
                });

            }
        });
    }

    /**
     * Edits the owner's entry of a match play tournament. Unlike editRoundForTournament, it always
     * rebuilds everything from the full profileSet whatever changeStartHole is; the flag only
     * decides whether this owner's results are deleted. enterStatus is always false.
     * matchPlayTeams must be non-null and non-empty.
     */
    @Override
    public void editRoundForMatchPlayTournament(String tournamentsId, final float myTournamentHandicap,
                                                int holeStart, final boolean setResultManually, final Set<Profile> profileSet, boolean changeStartHole,
                                                Map<String, Leaderboard> leaderboardMap, final List<Leaderboard> deletedLeaderboard,
                                                final ArrayList<Profile> changeHandicapPlayers,
                                                final ArrayList<MatchPlayTeam> matchPlayTeams) {
        Map<String, Float> players;
        Map<String, Leaderboard> leaderboard;
        Map<String, Boolean> startPlayers;
        Map<String, ProfileManual> manualPlayers;
        Map<String, Object> handicapsOriginal = new HashMap<>();

        final Map<String, Object> updates = new HashMap<>();
        // Also copies any changed handicaps into the profiles before they are read for
        // handicapsOriginal below.
        players = getPlayersHandicapMap(myTournamentHandicap, profileSet, changeHandicapPlayers);

        updates.put("/tournaments/" + tournamentsId + "/isMatchStrokePlay", true);
        // The placeholder entry made here is replaced by the real team leaderboard further down.
        leaderboard = getPlayersLeaderboardMatchPlayMap(profileSet, true);

        startPlayers = getPlayersMap(profileSet);
        manualPlayers = getManualPlayersMap(profileSet);

        if (changeStartHole) {
            updates.put("/tournaments-results/" + tournamentsId + "/" + mUserId, null);
        }
        // The leaderboard is always reset to empty entries here, even when the start hole is kept.
        updates.put("/tournaments/" + tournamentsId + "/leaderboard/" + mUserId, leaderboard);

        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                // Manual handicaps are widened to double so every value in this map has the same
                // type as the users' values.
                handicapsOriginal.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
            } else {
                handicapsOriginal.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        // Written as a whole node, so original handicaps of players no longer in the round
        // disappear without per-player deletes.
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicapsOriginal", handicapsOriginal);

        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/handicaps", players);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/players", startPlayers);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/manual_players", manualPlayers);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/startHole", holeStart);
        updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/enterStatus", false);

        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicapsOriginal", handicapsOriginal);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/handicaps", players);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/players", startPlayers);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/manual_players", manualPlayers);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/startHole", holeStart);
        updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/enterStatus", false);


        // startPlayers holds the owner and user profiles only, so every registered player except
        // the owner is marked FINAL_FOLLOWING.
        for (String key : startPlayers.keySet()) {
            if (!mUserId.equals(key)) {
                updates.put("/user-tournaments/" + key + "/" + tournamentsId,
                        Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
            }
        }

        // Removed participants owned by this user are set back to NOT_JOINED in this same update;
        // their scores are not cleared here.
        if (deletedLeaderboard.size() > 0) {
            for (Leaderboard leaderboard1 : deletedLeaderboard) {
                if (leaderboard1.getParticipant().getOwnerId().equalsIgnoreCase(mUserId)) {
                    updates.put("/user-tournaments/" + leaderboard1.getParticipant().getId() + "/" + tournamentsId,
                            Tournament.ParticipationStatus.NOT_JOINED.getValue());
                }
            }
        }

        // Puts the left team first. For example [right, left] becomes [left, right], so the left
        // team is stored at index 0. The caller's list is reversed in place.
        if (!matchPlayTeams.get(0).getLeftTeam()) {
            Collections.reverse(matchPlayTeams);
        }

        // Both mirrors get the teams by index after the reordering above.
        for (int i = 0; i < matchPlayTeams.size(); i++) {
            updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/matchPlayTeam/" + i, (matchPlayTeams.get(i)));
            updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/matchPlayTeam/" + i, (matchPlayTeams.get(i)));
        }

        // The real team leaderboard starts at 0 to 0 with the match not finished.
        Leaderboard mPLeaderboard = new Leaderboard();
        mPLeaderboard.setFinished(false);
        mPLeaderboard.setLeftTeamScore(0);
        mPLeaderboard.setRightTeamScore(0);

        if (matchPlayTeams != null && matchPlayTeams.size() > 0) {
            for (MatchPlayTeam matchPlayTeam : matchPlayTeams) {
                if (matchPlayTeam.getLeftTeam()) {
                    mPLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                } else {
                    mPLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                }
            }
            // updates already holds this same map object at the leaderboard path, so adding the
            // entry now still reaches the database when the update is sent.
            leaderboard.put("matchPlayLeaderboard", mPLeaderboard);
        }

        // Copies the fragment's static per-player tournament handicaps into a sorted map and
        // writes it whole, replacing the per-profile values of earlier edits.
        Map<String, Double> handiHoles = new TreeMap<>();
        for (String key : EditTournamentFragment.tournamentHandicap.keySet()) {
            handiHoles.put(key, EditTournamentFragment.tournamentHandicap.get(key));
        }
        // If building or sending the update throws, the exception is swallowed and neither
        // callback runs.
        try {
            updates.put("/tournament-players/" + tournamentsId + "/" + mUserId + "/tournamentHandicap", handiHoles);
            updates.put("/tournament-fixtures/" + tournamentsId + "/" + mUserId + "/tournamentHandicap", handiHoles);

            mDatabaseRef.updateChildren(updates)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            mCallback.onScorecardUpdated();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            mCallback.onScorecardUpdateError();
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }
                    });
        } catch (Exception e) {
        }
    }

    private Map<String, Float> getPlayersHandicapOriginalMap(float myHandicap, Set<Profile> profileSet) {
        Map<String, Float> result = new HashMap<>();
        result.put(mUserId, myHandicap);
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                result.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                result.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        return result;
    }

    /**
     * Returns player id to handicap for the owner and every profile with an id. The owner gets
     * myHandicap; each profile first takes the handicap and original handicap of a matching
     * changed player, when there is one. The profile's handicap is then passed through
     * HandicapUtils.getRoundOfHandi and stored as a float.
     */
    private Map<String, Float> getPlayersHandicapMap(float myHandicap, Set<Profile> profileSet, ArrayList<Profile> changeHandicapPlayers) {
        Map<String, Float> result = new HashMap<>();
        // If the owner also appears in profileSet, the put in the loop replaces this value with
        // the profile's own handicap.
        result.put(mUserId, myHandicap);
        for (Profile profile : profileSet) {
            if (profile.getId() != null) {
                if (changeHandicapPlayers != null) {
                    // Only the first matching changed player is applied
                    for (Profile p : changeHandicapPlayers) {
                        if (p.getId() != null) {
                            if (p.getId().equals(profile.getId())) {
                                // The profile object itself is changed, so callers that read the
                                // profiles afterwards, such as the handicapsOriginal loops, see
                                // the new values.
                                if (profile instanceof ProfileManual) {
                                    ((ProfileManual) profile).setHandicap((float) ((ProfileUser) p).getHandicap());
                                    ((ProfileManual) profile).setHandicapOriginal((float) ((ProfileUser) p).getHandicapOriginal());
                                } else {
                                    ((ProfileUser) profile).setHandicap(((ProfileUser) p).getHandicap());
                                    ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) p).getHandicapOriginal());
                                }
                                break;
                            }
                        }

                    }
                }
                if (profile instanceof ProfileManual) {
                    if (profile.getId() != null) {
                        result.put(profile.getId(), (float) (HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicap())));
                    }
                } else {
                    if (profile.getId() != null) {
                        result.put(profile.getId(), (float) (HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap())));
                    }
                }
            }

        }

        return result;
    }


    /**
     * Gives the owner and each profile with an id a fresh unfinished leaderboard entry; duplicate
     * ids collapse into one. addTeam adds an empty "team" entry too.
     */
    private Map<String, Leaderboard> getPlayersLeaderboardMap(Set<Profile> profileSet, boolean addTeam) {
        Map<String, Leaderboard> result = new HashMap<>();
        result.put(mUserId, getEmptyLeaderboard());
        for (Profile profile : profileSet) {
            if (profile.getId() != null) {
                result.put(profile.getId(), getEmptyLeaderboard());
            }
        }
        if (addTeam) {
            result.put("team", getEmptyLeaderboard());
        }
        return result;
    }

    /**
     * Same as getPlayersLeaderboardMap, but the optional extra entry is an empty
     * matchPlayLeaderboard that callers replace with the real team leaderboard.
     */
    private Map<String, Leaderboard> getPlayersLeaderboardMatchPlayMap(Set<Profile> profileSet, boolean addTeam) {
        Map<String, Leaderboard> result = new HashMap<>();
        result.put(mUserId, getEmptyLeaderboard());
        for (Profile profile : profileSet) {
            if (profile.getId() != null) {
                result.put(profile.getId(), getEmptyLeaderboard());
            }
        }
        if (addTeam) {
            result.put("matchPlayLeaderboard", getEmptyLeaderboard());
        }
        return result;
    }

    /**
     * Marks the owner and every ProfileUser with an id as a player (true); manual profiles are
     * left out and stored in manual_players instead.
     */
    private Map<String, Boolean> getPlayersMap(Set<Profile> profileSet) {
        Map<String, Boolean> result = new HashMap<>();
        result.put(mUserId, true);
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileUser) {
                if (profile.getId() != null) {
                    result.put(profile.getId(), true);
                }
            }
        }
        return result;
    }

    /**
     * Maps manual profile ids to the profiles, to be stored whole under manual_players.
     */
    private Map<String, ProfileManual> getManualPlayersMap(Set<Profile> profileSet) {
        Map<String, ProfileManual> result = new HashMap<>();
        for (Profile profile : profileSet) {
            if (profile instanceof ProfileManual) {
                if (profile.getId() != null) {
                    result.put(profile.getId(), (ProfileManual) profile);
                }
            }
        }
        // null instead of an empty map, so writing the result deletes the manual_players node when
        // no manual player remains.
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * Each call returns a new object, so leaderboard entries never share one instance and later
     * changes to one entry leave the others untouched.
     */
    private Leaderboard getEmptyLeaderboard() {
        Leaderboard result = new Leaderboard();
        result.setFinished(false);
        return result;
    }

}
