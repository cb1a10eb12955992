/*
 * Writes edits of a golf round to Firebase Realtime Database and uploads avatar photos of manual
 * players to Firebase Storage, reporting each outcome through the contract callbacks. Each edit
 * method builds player, handicap and leaderboard maps with the private helpers, gathers every path
 * in one map and sends it as a single multi-path updateChildren call. Only after that call
 * succeeds does a method queue follow-up writes for removed players and server-process handicap
 * events, then call onScorecardUpdated; a failure calls onScorecardUpdateError. Paths are keyed by
 * the owner id read from shared preferences when the object is built, and the handicap helper
 * changes the profile objects passed in.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.pelvovik.golfHubber.utils.DialogUtil;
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
 * Keeps no per-edit state between calls: every edit method works only from its arguments, the
 * owner id and the two root references. The one field shared across calls is the progress dialog
 * used by changeManualPhoto.
 */
public class EditScorecardInteractor implements EditScorecardContract.Interactor {
    private Context mContext;
    private EditScorecardContract.Interactor.Callbacks mCallback;
    /**
     * Root of the database. All writes use absolute paths from here, such as
     * /scorecards/<id>/players or /tournament-players/<tournament>/<owner>/handicaps.
     */
    private DatabaseReference mDatabaseRef;
    /**
     * Storage metadata that tags a file with the owner id under the custom key uid. It is built
     * once, in initFirebaseField.
     */
    private StorageMetadata mCustomFileMetaData;
    /**
     * Owner id, read once at construction. It keys the owner's own handicap and leaderboard
     * entries, the per-owner tournament nodes and the ownerKey of every server-process event.
     */
    private String mUserId;
    /**
     * Progress dialog of the photo upload in flight. The upload listeners dismiss whatever dialog
     * this field holds at the moment they run.
     */
    Dialog dialog;
    /**
     * Root of Firebase Storage; avatar files are placed below it by a relative child path.
     */
    private StorageReference mMediaStorageRef;
    public static final String TAG = StartTournamentInteractor.class.getSimpleName();

    public EditScorecardInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;
        // The owner id must be read before initFirebaseField runs, because the storage metadata
        // copies it at build time.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();
    }

    /**
     * Saves edits to a standalone scorecard. With isChangeStartHole the round restarts: every
     * profile gets a fresh empty leaderboard entry and all hole results of the scorecard are
     * deleted. Otherwise only profiles already keyed in leaderboard are kept, and the caller's
     * leaderboard map is written back. Removal of dropped players and the server handicap events
     * are sent only after the main write succeeds.
     */
    @Override
    public void editRoundForScorecard(String scorecardId,
                                      float handicap,
                                      int startingHole,
                                      boolean enterStats,
                                      Set<Profile> profiles,
                                      boolean isChangeStartHole,
                                      Map<String, Leaderboard> leaderboard,
                                      List<Leaderboard> removedPlayerFromLeaderboard,
                                      ArrayList<Profile> profilesChangeHandi, ScorecardBase scorecardBase) {
        Map<String, Float> playersHandicap;
        Map<String, Leaderboard> playersLeaderboard = null;
        Map<String, Boolean> playersMap;
        Map<String, ProfileManual> playersManual;
        if (isChangeStartHole) {
            playersHandicap = getPlayersHandicapMap(handicap, profiles,profilesChangeHandi);
            playersLeaderboard = getPlayersLeaderboardMap(profiles, false);
            playersMap = getPlayersMap(profiles);
            playersManual = getManualPlayersMap(profiles);
            // A matchplay scorecard with stored teams gains a matchPlayLeaderboard entry naming
            // the left and right team players. With no teams the entry is left out. When several
            // teams share a side, the last one in the list wins.
            if (scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
                Leaderboard teamLeaderboard = new Leaderboard();
                teamLeaderboard.setFinished(false);
                if (scorecardBase.getMatchPlayTeam() != null && scorecardBase.getMatchPlayTeam().size() > 0) {
                    for (MatchPlayTeam matchPlayTeam : scorecardBase.getMatchPlayTeam()) {
                        if (matchPlayTeam.getLeftTeam()) {
                            teamLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                        } else {
                            teamLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                        }
                    }
                    // Put into the fresh map, so it reaches the database only on this start-hole
                    // path, where that map is what gets written.
                    playersLeaderboard.put("matchPlayLeaderboard", teamLeaderboard);
                }

            }
        } else {
            // Keeps only profiles whose id is a key of the existing leaderboard, in the order of
            // those keys. For example, keys {A, B} and profiles {B, C} give {B}: C drops out of
            // handicaps, players and manual_players, yet still gets a handicapsOriginal entry
            // further down. Every key is compared with every profile.
            Set<String> ids = leaderboard.keySet();
            Set<Profile> existProfile = new LinkedHashSet<>();
            for (String id : ids) {
                for (Profile profile : profiles) {
                    if (id.equals(profile.getId())) {
                        existProfile.add(profile);
                    }
                }
            }
            // The handicap map is built before the handicapsOriginal loop because it copies
            // changed handicaps onto the profile objects. The originals written afterwards are
            // therefore the changed ones, for the profiles kept here.
            playersHandicap = getPlayersHandicapMap(handicap, existProfile,profilesChangeHandi);
            playersMap = getPlayersMap(existProfile);
            playersManual = getManualPlayersMap(existProfile);
        }

        // All writes are gathered here and sent in one updateChildren call, so they succeed or
        // fail together. A null value deletes the node at its path.
        Map<String, Object> updates = new HashMap<>();

        // Betterballs and combined stableford formats add a teamLeaderboard entry to the caller's
        // own leaderboard map, which the caller keeps seeing, and rewrite the stableFordTeams
        // node.
        if (scorecardBase.getType() == ScorecardType.STABLEFORD.getValue()
                && scorecardBase.getFormatType() != null) {
            if (scorecardBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                    || scorecardBase.getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                Leaderboard teamLeaderboard = new Leaderboard();
                teamLeaderboard.setFinished(false);
                if (scorecardBase.getStableFordTeams() != null && scorecardBase.getStableFordTeams().size() > 0) {
                    for (StableFordTeam stableFordTeam : scorecardBase.getStableFordTeams()) {
                        if (stableFordTeam.getLeftTeam()) {
                            teamLeaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                        } else {
                            teamLeaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                        }
                    }
                    leaderboard.put("teamLeaderboard", teamLeaderboard);
                }
                // Written even when the team list is null, which deletes the node.
                updates.put("/scorecards/" + scorecardId + "/stableFordTeams/", scorecardBase.getStableFordTeams());
            }
        }

        // Every profile passed in, not only the kept ones, gets its original handicap stored under
        // handicapsOriginal/<profile id>. Any profile that is not manual is read as ProfileUser.
        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        updates.put("/scorecards/" + scorecardId + "/handicaps", playersHandicap);
        // With isChangeStartHole the put below uses this same key and replaces the value with the
        // fresh leaderboard, because a HashMap keeps only the last value per key. The caller's
        // map, teamLeaderboard included, is sent only when the start hole is unchanged.
        updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, leaderboard);
        if (isChangeStartHole) {
            // Clears every stored hole result of the scorecard, so the round starts empty from the
            // new starting hole.
            updates.put("/scorecards-results/" + scorecardId, null);
            updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, playersLeaderboard);
        }else if (!enterStats){
            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/greenSideBunkier", null);
            }
        }
        // players holds only the owner and registered users. Manual players go to manual_players,
        // and that node is deleted when there are none because the helper then returns null.
        updates.put("/scorecards/" + scorecardId + "/players", playersMap);
        updates.put("/scorecards/" + scorecardId + "/manual_players", playersManual);
        updates.put("/scorecards/" + scorecardId + "/startingHole", startingHole);
        updates.put("/scorecards/" + scorecardId + "/enterStats", enterStats);
        // The follow-up work runs in order inside the success listener: per-player removals first,
        // then the handicap events, then the callback, which waits for neither.
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Each removed player gets its own update clearing the player flag, manual entry,
                // handicapsOriginal and the scores and pickups of holes 0 to 17. The non-hole keys
                // are put 18 times, but the map keeps one entry each. These updates are not
                // awaited.
                if (removedPlayerFromLeaderboard != null && removedPlayerFromLeaderboard.size() > 0) {
                    for (Leaderboard value : removedPlayerFromLeaderboard) {
                        Map<String, Object> removePlayerResults = new HashMap<>();
                        for (int i = 0; i < 18; i++) {
                            removePlayerResults.put("/scorecards/" + scorecardId + "/players/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards/" + scorecardId + "/manual_players/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/scores/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/pickups/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + value.getParticipant().getId(), null);
                        }
                        mDatabaseRef.updateChildren(removePlayerResults);
                    }
                }
                try {
                    // Triggers server-side recalculation of handicaps for this scorecard
                    Map<String, Object> scUpdate = new HashMap<>();
                    // The owner's event carries the handicap argument exactly as given, and
                    // ownerKey names who sent it. Each changed profile adds its own event under
                    // its id.
                    Map<String, Object> evenBody = new HashMap<>();
                    evenBody.put("ownerKey",mUserId);
                    evenBody.put("handicap",handicap);
                    scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + mUserId, evenBody);

                    if (profilesChangeHandi != null && profilesChangeHandi.size() > 0) {
                        for (Profile profile : profilesChangeHandi) {
                            Map<String, Object> evenBodyManual = new HashMap<>();
                            evenBodyManual.put("ownerKey",mUserId);
                            // Manual profiles carry their own handicap. Any exception here makes
                            // the catch below skip the whole scUpdate write, but
                            // onScorecardUpdated still runs.
                            if (profile instanceof ProfileManual) {
                                evenBodyManual.put("handicap",((ProfileManual) profile).getHandicap());
                            } else {
                                evenBodyManual.put("handicap",((ProfileUser) profile).getHandicap());
                            }
                            scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + profile.getId(), evenBodyManual);
                        }
                    }
                    // Sent without listeners, so a failed event write never reaches the callback.
                    mDatabaseRef.updateChildren(scUpdate);
                }catch (Exception e){}
                mCallback.onScorecardUpdated();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only the main write reports errors. When it fails, none of the follow-up writes
                // are sent.
                mCallback.onScorecardUpdateError();
            }
        });
    }

    /**
     * Same flow as editRoundForScorecard, with three differences: no matchplay leaderboard is
     * built, stableFordTeams is not rewritten, and removed players keep their players and
     * manual_players entries, losing only hole scores, pickups and handicapsOriginal.
     * removedPlayerFromLeaderboard must not be null, since its size is read without a check.
     */
    @Override
    public void editRoundForStableTeam(String scorecardId, float handicap, int startingHole, boolean enterStats, Set<Profile> profiles, boolean isChangeStartHole, Map<String, Leaderboard> leaderboard, List<Leaderboard> removedPlayerFromLeaderboard, ArrayList<Profile> profilesChangeHandi, ArrayList<MatchPlayTeam> mMatchPlayTeam, ScorecardBase scorecardBase) {

        Map<String, Float> playersHandicap;
        Map<String, Leaderboard> playersLeaderboard = null;
        Map<String, Boolean> playersMap;
        Map<String, ProfileManual> playersManual;
        if (isChangeStartHole) {
            playersHandicap = getPlayersHandicapMap(handicap, profiles,profilesChangeHandi);
            playersLeaderboard = getPlayersLeaderboardMap(profiles, false);
            playersMap = getPlayersMap(profiles);
            playersManual = getManualPlayersMap(profiles);
        } else {
            // Filters profiles to those already keyed in the leaderboard, in key order, as in
            // editRoundForScorecard.
            Set<String> ids = leaderboard.keySet();
            Set<Profile> existProfile = new LinkedHashSet<>();
            for (String id : ids) {
                for (Profile profile : profiles) {
                    if (id.equals(profile.getId())) {
                        existProfile.add(profile);
                    }
                }
            }
            playersHandicap = getPlayersHandicapMap(handicap, existProfile,profilesChangeHandi);
            playersMap = getPlayersMap(existProfile);
            playersManual = getManualPlayersMap(existProfile);
        }
        // The teamLeaderboard entry goes into the caller's map. It reaches the database only when
        // the start hole is unchanged, since otherwise the leaderboard path is written with the
        // fresh map.
        if (scorecardBase.getType() == ScorecardType.STABLEFORD.getValue()
                && scorecardBase.getFormatType() != null) {
            if (scorecardBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                    || scorecardBase.getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                Leaderboard teamLeaderboard = new Leaderboard();
                teamLeaderboard.setFinished(false);
                if (scorecardBase.getStableFordTeams() != null && scorecardBase.getStableFordTeams().size() > 0) {
                    for (StableFordTeam stableFordTeam : scorecardBase.getStableFordTeams()) {
                        if (stableFordTeam.getLeftTeam()) {
                            teamLeaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                        } else {
                            teamLeaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                        }
                    }
                    leaderboard.put("teamLeaderboard", teamLeaderboard);
                }
            }
        }

        // One multi-path update, so every path below succeeds or fails together.
        Map<String, Object> updates = new HashMap<>();

        // Originals are read after the handicap helper has copied any changed values onto these
        // profile objects.
        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        updates.put("/scorecards/" + scorecardId + "/handicaps", playersHandicap);
        updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, leaderboard);
        // A start-hole change deletes all results and writes the fresh leaderboard over the same
        // key. Otherwise, turning stats off clears the four stat fields of each of the 18 holes.
        if (isChangeStartHole) {
            updates.put("/scorecards-results/" + scorecardId, null);
            updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, playersLeaderboard);
        }else if (!enterStats){
            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/greenSideBunkier", null);
            }
        }
        ProfilesCache.getInstance(mContext).getProfile(mUserId, (profile) -> {
            ProfileUser mProfile = (ProfileUser) profile;
        });
        updates.put("/scorecards/" + scorecardId + "/players", playersMap);
        updates.put("/scorecards/" + scorecardId + "/manual_players", playersManual);
        updates.put("/scorecards/" + scorecardId + "/startingHole", startingHole);
        updates.put("/scorecards/" + scorecardId + "/enterStats", enterStats);
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // One update per removed player. The handicapsOriginal key is put 18 times but
                // kept once, and player flags stay in place.
                if (removedPlayerFromLeaderboard.size() > 0) {
                    for (Leaderboard value : removedPlayerFromLeaderboard) {
                        Map<String, Object> removePlayerResults = new HashMap<>();
                        for (int i = 0; i < 18; i++) {
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/scores/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/pickups/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + value.getParticipant().getId(), null);
                        }
                        mDatabaseRef.updateChildren(removePlayerResults);
                    }
                }
                try {
                    Map<String, Object> scUpdate = new HashMap<>();
                    Map<String, Object> evenBody = new HashMap<>();
                    evenBody.put("ownerKey",mUserId);
                    evenBody.put("handicap",handicap);
                    scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + mUserId, evenBody);

                    if (profilesChangeHandi != null && profilesChangeHandi.size() > 0) {
                        // Each changed profile gets its own event keyed by its id, carrying the
                        // handicap held in the profilesChangeHandi entry.
                        for (Profile profile : profilesChangeHandi) {
                            Map<String, Object> evenBodyManual = new HashMap<>();
                            evenBodyManual.put("ownerKey",mUserId);
                            if (profile instanceof ProfileManual) {
                                evenBodyManual.put("handicap",((ProfileManual) profile).getHandicap());
                            } else {
                                evenBodyManual.put("handicap",((ProfileUser) profile).getHandicap());
                            }
                            scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + profile.getId(), evenBodyManual);
                        }
                    }
                    // Sent without listeners, and onScorecardUpdated does not wait for it.
                    mDatabaseRef.updateChildren(scUpdate);
                }catch (Exception e){}
                mCallback.onScorecardUpdated();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mCallback.onScorecardUpdateError();
            }
        });

    }

    /**
     * Saves edits to a matchplay scorecard. The fresh leaderboard built on a start-hole change has
     * no placeholder team entry; the team entry is built from mMatchPlayTeam instead, and the
     * teams themselves are rewritten by index. mMatchPlayTeam and removedPlayerFromLeaderboard
     * must not be null, because their sizes are read unchecked.
     */
    @Override
    public void editRoundForMatchplay(String scorecardId, float handicap, int startingHole, boolean enterStats, Set<Profile> profiles, boolean isChangeStartHole, Map<String, Leaderboard> leaderboard, List<Leaderboard> removedPlayerFromLeaderboard, ArrayList<Profile> profilesChangeHandi, ArrayList<MatchPlayTeam> mMatchPlayTeam) {

        Map<String, Float> playersHandicap;
        Map<String, Leaderboard> playersLeaderboard = null;
        Map<String, Boolean> playersMap;
        Map<String, ProfileManual> playersManual;
        if (isChangeStartHole) {
            playersHandicap = getPlayersHandicapMap(handicap, profiles,profilesChangeHandi);
            // false: no matchPlayLeaderboard placeholder, because the entry built from the team
            // list is put under that key below.
            playersLeaderboard = getPlayersLeaderboardMatchPlayMap(profiles, false);
            playersMap = getPlayersMap(profiles);
            playersManual = getManualPlayersMap(profiles);
        } else {
            // Without a start-hole change, only profiles already keyed in the leaderboard are
            // kept, in key order.
            Set<String> ids = leaderboard.keySet();
            Set<Profile> existProfile = new LinkedHashSet<>();
            for (String id : ids) {
                for (Profile profile : profiles) {
                    if (id.equals(profile.getId())) {
                        existProfile.add(profile);
                    }
                }
            }
            playersHandicap = getPlayersHandicapMap(handicap, existProfile,profilesChangeHandi);
            playersMap = getPlayersMap(existProfile);
            playersManual = getManualPlayersMap(existProfile);
        }

        Map<String, Object> updates = new HashMap<>();

        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                updates.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        updates.put("/scorecards/" + scorecardId + "/handicaps", playersHandicap);
        updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, leaderboard);
        // The team entry starts unfinished and names the players of the left and the right team.
        // When several teams share a side, the last one in the list wins.
        Leaderboard teamLeaderboard = new Leaderboard();
        teamLeaderboard.setFinished(false);
        if (mMatchPlayTeam != null && mMatchPlayTeam.size() > 0) {
            for (MatchPlayTeam matchPlayTeam : mMatchPlayTeam) {
                if (matchPlayTeam.getLeftTeam()) {
                    teamLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                } else {
                    teamLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                }
            }
            // The players leaderboard only exists when the starting hole changes
            if (playersLeaderboard != null) {
                playersLeaderboard.put("matchPlayLeaderboard", teamLeaderboard);
            }
        }

        // A start-hole change deletes every hole result and swaps in the fresh leaderboard under
        // the same key. Otherwise, turning stats off clears only the four stat fields per hole.
        if (isChangeStartHole) {
            updates.put("/scorecards-results/" + scorecardId, null);
            updates.put("/scorecards/" + scorecardId + "/leaderboard/" + mUserId, playersLeaderboard);
        }else if (!enterStats){
            for (int i = 0; i < 18; i++) {
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/gir", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/fairway", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/upAndDown", null);
                updates.put("/scorecards-results/" + scorecardId + "/" + i + "/greenSideBunkier", null);
            }
        }
        ProfilesCache.getInstance(mContext).getProfile(mUserId, (profile) -> {
            ProfileUser mProfile = (ProfileUser) profile;
        });

        updates.put("/scorecards/" + scorecardId + "/players", playersMap);
        // Each team is written under its list index, so two teams give matchPlayTeam/0 and
        // matchPlayTeam/1. Only the indices of the current list are written.
        for (int i = 0; i < mMatchPlayTeam.size(); i++){
            updates.put("/scorecards/" + scorecardId + "/matchPlayTeam/" + i, mMatchPlayTeam.get(i));
        }
        updates.put("/scorecards/" + scorecardId + "/manual_players", playersManual);
        updates.put("/scorecards/" + scorecardId + "/startingHole", startingHole);
        updates.put("/scorecards/" + scorecardId + "/enterStats", enterStats);
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Removal runs after the main write succeeded and clears only hole scores, pickups
                // and handicapsOriginal of each removed player.
                if (removedPlayerFromLeaderboard.size() > 0) {
                    for (Leaderboard value : removedPlayerFromLeaderboard) {
                        Map<String, Object> removePlayerResults = new HashMap<>();
                        for (int i = 0; i < 18; i++) {
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/scores/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards-results/" + scorecardId + "/" + i + "/pickups/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/scorecards/" + scorecardId + "/handicapsOriginal/" + value.getParticipant().getId(), null);
                        }
                        mDatabaseRef.updateChildren(removePlayerResults);
                    }
                }
                try {
                    Map<String, Object> scUpdate = new HashMap<>();
                    Map<String, Object> evenBody = new HashMap<>();
                    evenBody.put("ownerKey",mUserId);
                    evenBody.put("handicap",handicap);
                    scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + mUserId, evenBody);

                    if (profilesChangeHandi != null && profilesChangeHandi.size() > 0) {
                        for (Profile profile : profilesChangeHandi) {
                            Map<String, Object> evenBodyManual = new HashMap<>();
                            evenBodyManual.put("ownerKey",mUserId);
                            if (profile instanceof ProfileManual) {
                                evenBodyManual.put("handicap",((ProfileManual) profile).getHandicap());
                            } else {
                                evenBodyManual.put("handicap",((ProfileUser) profile).getHandicap());
                            }
                            scUpdate.put("/server-process/change-handicap-scorecard/" + scorecardId + "/" + profile.getId(), evenBodyManual);
                        }
                    }
                    mDatabaseRef.updateChildren(scUpdate);
                }catch (Exception e){}
                mCallback.onScorecardUpdated();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mCallback.onScorecardUpdateError();
            }
        });
    }

    /**
     * Saves the owner's round in a tournament. The owner's entry is duplicated under
     * tournament-players and tournament-fixtures, both keyed by tournament and owner id, while
     * results and the leaderboard sit under tournaments-results and tournaments. The matchplay
     * branch reads teams from mActivity, and removal also clears the activity's multi-round
     * leaderboard. tournamentHandicap is unboxed, so it must not be null.
     */
    @Override
    public void editRoundForTournament(String tournamentId,
                                       float handicap,
                                       int startingHole,
                                       boolean enterStats,
                                       Set<Profile> profiles,
                                       boolean isChangeStartHole,
                                       Map<String, Leaderboard> leaderboard,
                                       List<Leaderboard> removedPlayerFromLeaderboard,
                                       ArrayList<Profile> profilesChangeHandi,
                                       int tournamentTeam,
                                       Integer tournamentHandicap,
                                       ScorecardBase scorecardBase,
                                       ScorecardActivity mActivity
                                       ) {
        Map<String, Float> playersHandicap;
        Map<String, Leaderboard> playersLeaderboard = null;
        Map<String, Boolean> playersMap;
        Map<String, ProfileManual> playersManual;
        Map<String, Object> updates = new HashMap<>();
        if (isChangeStartHole) {
            playersHandicap = getPlayersHandicapMap(handicap, profiles,profilesChangeHandi);
            // A matchplay start-hole change flags the tournament with isMatchStrokePlay and builds
            // a leaderboard holding a matchPlayLeaderboard placeholder. When the activity has
            // teams, that placeholder is replaced by a team entry with both scores at zero.
            if (scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
                updates.put("/tournaments/" + tournamentId + "/isMatchStrokePlay",true);
                playersLeaderboard = getPlayersLeaderboardMatchPlayMap(profiles,true);
                Leaderboard teamLeaderboard = new Leaderboard();
                teamLeaderboard.setFinished(false);
                teamLeaderboard.setLeftTeamScore(0);
                teamLeaderboard.setRightTeamScore(0);
                if (mActivity.getMatchPlayTeams() != null && mActivity.getMatchPlayTeams().size() > 0) {
                    for (MatchPlayTeam matchPlayTeam : mActivity.getMatchPlayTeams()) {
                        if (matchPlayTeam.getLeftTeam()) {
                            teamLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                        } else {
                            teamLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                        }
                    }
                    playersLeaderboard.put("matchPlayLeaderboard", teamLeaderboard);
                }
            } else {
                // Other formats get a team placeholder entry next to the player entries.
                playersLeaderboard = getPlayersLeaderboardMap(profiles,true);
            }
            playersMap = getPlayersMap(profiles);
            playersManual = getManualPlayersMap(profiles);
        } else {
            // Without a start-hole change, only profiles already keyed in the leaderboard are
            // kept, in key order.
            Set<String> ids = leaderboard.keySet();
            Set<Profile> existProfile = new LinkedHashSet<>();
            for (String id : ids) {
                for (Profile profile : profiles) {
                    if (id.equals(profile.getId())) {
                        existProfile.add(profile);
                    }
                }
            }
            playersHandicap = getPlayersHandicapMap(handicap, existProfile,profilesChangeHandi);
            playersMap = getPlayersMap(existProfile);
            playersManual = getManualPlayersMap(existProfile);
        }

        // As in the scorecard methods, a start-hole change replaces this value through the same
        // key below. Results are stored per owner, so only the owner's results node is cleared,
        // not the whole tournament's.
        updates.put("/tournaments/" + tournamentId + "/leaderboard/" + mUserId, leaderboard);
        if (isChangeStartHole) {
            updates.put("/tournaments-results/" + tournamentId + "/" + mUserId, null);
            updates.put("/tournaments/" + tournamentId + "/leaderboard/" + mUserId, playersLeaderboard);
        }else if (!enterStats){
            for (int i = 0; i < 18; i++) {
                updates.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/gir", null);
                updates.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/fairway", null);
                updates.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/upAndDown", null);
                updates.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/greenSideBunkier", null);
            }
        }
        // handicapsOriginal goes to both copies for every profile. In a pro-am, each pro profile
        // renames the owner's entry with the teamNameS string formatted with the pro's name. With
        // two pros, the one iterated last wins, since both write the same key.
        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                if (scorecardBase.getProAm() != null && scorecardBase.getProAm() && ((ProfileManual) profile).getIsPro()) {
                    String proName = mContext.getString(R.string.teamNameS,((ProfileManual) profile).getName());
                    updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/name",proName);
                    updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/name",proName);
                }
            } else {
                updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                if (scorecardBase.getProAm() != null && scorecardBase.getProAm() && ((ProfileUser) profile).getIsPro()) {
                    String proName = mContext.getString(R.string.teamNameS,((ProfileUser) profile).getFullName());
                    updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/name",proName);
                    updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/name",proName);
                }
            }
        }

        // The players copy and the fixtures copy receive the same values within one atomic update,
        // so the two stay in step.
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicaps", playersHandicap);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/players", playersMap);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/manual_players", playersManual);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/startHole", startingHole);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/enterStatus", enterStats);


        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicaps", playersHandicap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicaps", playersHandicap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/players", playersMap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/manual_players", playersManual);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/startHole", startingHole);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/enterStatus", enterStats);

        // && binds tighter than ||, so this reads: pro-am on, or team play above zero. In that
        // case, or for a matchplay tournament, each profile other than the owner is marked
        // FINAL_FOLLOWING in its user-tournaments entry.
        if (scorecardBase != null && (scorecardBase.getProAm() != null && scorecardBase.getProAm() || scorecardBase.getTeamPlay() != null && scorecardBase.getTeamPlay() > 0)) {
            for (Profile profile : profiles) {
                if (!mUserId.equals(profile.getId()))
                    updates.put("/user-tournaments/" + profile.getId() + "/" + tournamentId, Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
            }
        } else if (scorecardBase != null && scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
            for (Profile profile : profiles) {
                if (!mUserId.equals(profile.getId()))
                    updates.put("/user-tournaments/" + profile.getId() + "/" + tournamentId, Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
            }
        }
        // The tournament handicap is the playing handicap scaled by tournamentHandicap percent:
        // 18.0 at 85 gives 18.0 × 85 / 100 = 15.3. A NaN or infinite result is stored as 0. The
        // TreeMap keeps the keys sorted, and the owner's key is included.
        Map<String, Float> PlayersHandicapTournamentMap = new TreeMap<>();
        Map<String, Float> PlayersHandicapTournamentOriginalMap = new TreeMap<>();
        for (String key: playersHandicap.keySet()){
            float hanTour = playersHandicap.get(key)*tournamentHandicap/100;
            if (Float.isNaN(hanTour) || hanTour == Float.POSITIVE_INFINITY || hanTour == Float.NEGATIVE_INFINITY){
                hanTour = 0;
            }
            PlayersHandicapTournamentMap.put(key,hanTour);
        }
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/tournamentHandicap", PlayersHandicapTournamentMap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/tournamentHandicap", PlayersHandicapTournamentMap);
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // For each removed player, this clears the hole scores and pickups under the
                // owner's results, both handicapsOriginal copies and the leaderboard entry. A
                // participant owned by the current user is also marked NOT_JOINED, and in a
                // multi-round event the player's multi-round leaderboard entry goes too.
                if (removedPlayerFromLeaderboard.size() > 0) {
                    for (Leaderboard value : removedPlayerFromLeaderboard) {
                        Map<String, Object> removePlayerResults = new HashMap<>();
                        for (int i = 0; i < 18; i++) {
                            removePlayerResults.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/scores/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/tournaments-results/" + tournamentId + "/" + mUserId + "/" + i + "/pickups/" + value.getParticipant().getId(), null);

                            removePlayerResults.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + value.getParticipant().getId(), null);
                            removePlayerResults.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicapsOriginal/" + value.getParticipant().getId(), null);
                        }
                        // The leaderboard path takes the tournament id from the activity rather
                        // than from the tournamentId argument.
                        removePlayerResults.put("/tournaments/" + mActivity.mTournament.getId() + "/leaderboard/" + mUserId + "/" + value.getParticipant().getId(), null);
                        if (value.getParticipant().getOwnerId().equalsIgnoreCase(mUserId)) {
                            removePlayerResults.put("/user-tournaments/" + value.getParticipant().getId() + "/" + tournamentId, Tournament.ParticipationStatus.NOT_JOINED.getValue());
                        }
                        if (mActivity.isMultiRound()){
                            removePlayerResults.put("/multi-round/" + mActivity.multiRound.getId() + "/leaderboard/" + mUserId + "/" + value.getParticipant().getId(), null);
                        }

                        mDatabaseRef.updateChildren(removePlayerResults);
                    }
                }
                // Handicap events are sent only when the start hole is unchanged and
                // tournamentTeam is zero or below. Events for changed profiles carry only
                // ownerKey, with no handicap value, and this block has no try around it.
                if (!isChangeStartHole && tournamentTeam <= 0) {
                    Map<String, Object> scUpdate = new HashMap<>();

                    Map<String, Object> evenBody = new HashMap<>();
                    evenBody.put("ownerKey",mUserId);
                    evenBody.put("handicap",handicap);
                    scUpdate.put("/server-process/change-handicap/" + tournamentId + "/" + mUserId, evenBody);

                    if (profilesChangeHandi != null && profilesChangeHandi.size() > 0) {
                        for (Profile profile : profilesChangeHandi) {
                            Map<String, Object> evenBodyManual = new HashMap<>();
                            evenBodyManual.put("ownerKey",mUserId);
                            scUpdate.put("/server-process/change-handicap/" + tournamentId + "/" + profile.getId(), evenBodyManual);
                        }
                    }
                    mDatabaseRef.updateChildren(scUpdate);
                }

                mCallback.onScorecardUpdated();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mCallback.onScorecardUpdateError();
                // The failure message is logged after the callback has run.
                Log.d(TAG, "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Uploads a manual player's avatar as a JPEG to users/manual_avatar/<id>.jpg, which replaces
     * any file already stored at that name. It then fetches the file's download URL and hands it
     * to onUploadManualImage. The progress dialog is dismissed on every outcome; a failure reaches
     * no callback.
     */
    @Override
    public void changeManualPhoto(Bitmap newBitmap, String id) {
        dialog = DialogUtil.dialogProgress(mContext);
        dialog.show();
        StorageReference avatarRef = mMediaStorageRef.child("/users/manual_avatar/" + id + ".jpg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality, and the whole image is held in memory as one byte
        // array before the upload starts.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] data = bytes.toByteArray();
        UploadTask uploadTask = avatarRef.putBytes(data);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                dialog.dismiss();

            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                String img_path = taskSnapshot.getMetadata().getPath();
                // Getting the download URL takes a second request after the upload, so the dialog
                // stays up until that request returns.
                avatarRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        mCallback.onUploadManualImage(String.valueOf(uri));
                        dialog.dismiss();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Always restarts the owner's matchplay tournament round: results are deleted, a fresh
     * leaderboard is written and enterStatus is stored as false, whatever isChangeStartHole and
     * isEnterStats say. Every profile passed in is kept, with no filtering by the existing
     * leaderboard. mMatchPlayTeam must hold at least one team, and removedPlayerFromLeaderboard
     * must not be null.
     */
    @Override
    public void editRoundForMatchPlayTournament(String tournamentId, float handicap, int startingHole, boolean isEnterStats, Set<Profile> profiles, boolean isChangeStartHole, Map<String, Leaderboard> leaderboard, List<Leaderboard> removedPlayerFromLeaderboard, ArrayList<Profile> profilesChangeHandi, ArrayList<MatchPlayTeam> mMatchPlayTeam) {
        Map<String, Object> updates = new HashMap<>();
        Map<String, Float> playersHandicapOriginal = new HashMap<>();
        Map<String, Float> playersHandicap = getPlayersHandicapMap(handicap, profiles, profilesChangeHandi);
        Map<String, Leaderboard> playersLeaderboard = getPlayersLeaderboardMatchPlayMap(profiles, true);
        Map<String, Boolean> playersMap = getPlayersMap(profiles);
        Map<String, ProfileManual> playersManual = getManualPlayersMap(profiles);

        updates.put("/tournaments/" + tournamentId + "/isMatchStrokePlay", true);
        updates.put("/tournaments-results/" + tournamentId + "/" + mUserId, null);
        // This same map object gains its matchPlayLeaderboard entry further down. That later
        // change is still sent, because the map is only read when updateChildren runs.
        updates.put("/tournaments/" + tournamentId + "/leaderboard/" + mUserId, playersLeaderboard);

        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                playersHandicapOriginal.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                playersHandicapOriginal.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());
            }
        }

        // handicapsOriginal is written as a whole map, so the entries of players no longer in the
        // set are replaced along with the rest.
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicapsOriginal", playersHandicapOriginal);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicaps", playersHandicap);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/players", playersMap);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/manual_players", playersManual);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/startHole", startingHole);
        updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/enterStatus", false);

        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicapsOriginal", playersHandicapOriginal);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicaps", playersHandicap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/players", playersMap);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/manual_players", playersManual);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/startHole", startingHole);
        updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/enterStatus", false);

        // playersMap holds only the owner and registered users, so manual players get no
        // user-tournaments entry.
        for (String playerId : playersMap.keySet()) {
            if (!mUserId.equals(playerId)) {
                updates.put("/user-tournaments/" + playerId + "/" + tournamentId, Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
            }
        }

        // Removed players are un-joined only when the current user owns them. Their results need
        // no cleanup here, since the owner's whole results node is deleted above.
        if (removedPlayerFromLeaderboard.size() > 0) {
            for (Leaderboard leaderboard1 : removedPlayerFromLeaderboard) {
                if (leaderboard1.getParticipant().getOwnerId().equalsIgnoreCase(mUserId)) {
                    updates.put("/user-tournaments/" + leaderboard1.getParticipant().getId() + "/" + tournamentId, Tournament.ParticipationStatus.NOT_JOINED.getValue());
                }
            }
        }

        // The left team is always stored first
        if (!mMatchPlayTeam.get(0).getLeftTeam()){
            // Reverses the caller's list in place, so two teams [right, left] become [left,
            // right]. With more teams, the order is only reversed, not sorted by side.
            Collections.reverse(mMatchPlayTeam);
        }

        for (int i = 0; i < mMatchPlayTeam.size(); i++) {
            updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/matchPlayTeam/" + i, mMatchPlayTeam.get(i));
            updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/matchPlayTeam/" + i, mMatchPlayTeam.get(i));
        }

        // The team entry replaces the placeholder that the helper put under matchPlayLeaderboard,
        // with both team scores starting at zero.
        Leaderboard teamLeaderboard = new Leaderboard();
        teamLeaderboard.setFinished(false);
        teamLeaderboard.setLeftTeamScore(0);
        teamLeaderboard.setRightTeamScore(0);
        if (mMatchPlayTeam != null && mMatchPlayTeam.size() > 0) {
            for (MatchPlayTeam matchPlayTeam : mMatchPlayTeam) {
                if (matchPlayTeam.getLeftTeam()) {
                    teamLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                } else {
                    teamLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                }
            }
            playersLeaderboard.put("matchPlayLeaderboard", teamLeaderboard);
        }


        // Here the tournament handicap is the playing handicap unchanged, with no percentage. Keys
        // come from the profiles, so the owner is included only when the owner's profile is in the
        // set. Each key is present in playersHandicap, because the helper puts every profile id.
        Map<String, Float> PlayersHandicapTournamentMap = new TreeMap<>();

        for (String key : playersHandicapOriginal.keySet()) {
            float hanTour = playersHandicap.get(key);
            if (Float.isNaN(hanTour) || hanTour == Float.POSITIVE_INFINITY || hanTour == Float.NEGATIVE_INFINITY) {
                hanTour = 0;
            }
            PlayersHandicapTournamentMap.put(key, hanTour);
        }

        // An exception while queuing the update is swallowed, and then neither callback runs.
        try {
            updates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/tournamentHandicap", PlayersHandicapTournamentMap);
            updates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/tournamentHandicap", PlayersHandicapTournamentMap);

            mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mCallback.onScorecardUpdated();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    mCallback.onScorecardUpdateError();
                    Log.d(TAG, "onFailure: " + e.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Original handicaps keyed by player id: the owner gets the handicap argument, and each
     * profile gets its stored original handicap. A profile carrying the owner's id replaces the
     * owner's value.
     */
    private Map<String, Float> getPlayersHandicapOriginalMap(float handicap, Set<Profile> profiles) {
        Map<String, Float> playersHandicap = new HashMap<>();
        playersHandicap.put(mUserId, Float.valueOf(handicap));

        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                playersHandicap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
            } else {
                playersHandicap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());
            }
        }
        return playersHandicap;
    }

    /**
     * Playing handicaps keyed by player id. The owner gets the handicap argument as given, while
     * each profile's value goes through HandicapUtils.getRoundOfHandi. Before a profile is read,
     * the handicap and original handicap of the first profilesChangeHandi entry with the same id
     * are copied onto it, which changes the objects in the set for later readers. Those entries
     * are read as ProfileUser.
     */
    private Map<String, Float> getPlayersHandicapMap(float handicap, Set<Profile> profiles, ArrayList<Profile> profilesChangeHandi) {
        Map<String, Float> playersHandicap = new HashMap<>();
        playersHandicap.put(mUserId, Float.valueOf(handicap));

        for (Profile profile : profiles) {
            // Apply the changed handicap, if any, before reading it
            if (profilesChangeHandi != null){
                for (Profile profileHandi : profilesChangeHandi){
                    if (profileHandi.getId().equals(profile.getId())){
                        if (profile instanceof ProfileManual){
                          ((ProfileManual) profile).setHandicap((float) ((ProfileUser)profileHandi).getHandicap());
                          ((ProfileManual) profile).setHandicapOriginal((float) ((ProfileUser)profileHandi).getHandicapOriginal());
                        }else{
                            ((ProfileUser) profile).setHandicap(((ProfileUser)profileHandi).getHandicap());
                            ((ProfileUser) profile).setHandicapOriginal(((ProfileUser)profileHandi).getHandicapOriginal());
                        }
                        // Only the first matching change is applied to a profile.
                        break;
                    }
                }
            }
            // If a profile carries the owner's id, its rounded value replaces the owner's handicap
            // argument.
            if (profile instanceof ProfileManual) {
                playersHandicap.put(profile.getId(),(float) HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicap().floatValue()));
            } else {
                playersHandicap.put(profile.getId(), (float) HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap()));
            }
        }
        return playersHandicap;
    }

    /**
     * Fresh leaderboard with one empty, unfinished entry for the owner and for each profile, plus
     * a team entry when isAddTeam is set. A profile with the owner's id collapses into the owner's
     * entry.
     */
    private Map<String, Leaderboard> getPlayersLeaderboardMap(Set<Profile> profiles, boolean isAddTeam) {
        Map<String, Leaderboard> playersLeaderboard = new HashMap<>();
        playersLeaderboard.put(mUserId, getEmptyLeaderboard());

        for (Profile profile : profiles) {
            playersLeaderboard.put(profile.getId(), getEmptyLeaderboard());
        }
        if (isAddTeam) {
            playersLeaderboard.put("team", getEmptyLeaderboard());
        }
        return playersLeaderboard;
    }

    /**
     * Same as getPlayersLeaderboardMap, but the optional extra key is matchPlayLeaderboard instead
     * of team.
     */
    private Map<String, Leaderboard> getPlayersLeaderboardMatchPlayMap(Set<Profile> profiles, boolean isAddMatchPlay) {
        Map<String, Leaderboard> playersLeaderboard = new HashMap<>();
        playersLeaderboard.put(mUserId, getEmptyLeaderboard());

        for (Profile profile : profiles) {
            playersLeaderboard.put(profile.getId(), getEmptyLeaderboard());
        }
        if (isAddMatchPlay) {
            playersLeaderboard.put("matchPlayLeaderboard", getEmptyLeaderboard());
        }

        return playersLeaderboard;
    }

    /**
     * Ids of the owner and of registered user profiles, each mapped to true. Manual profiles are
     * left out, since getManualPlayersMap stores them whole.
     */
    private Map<String, Boolean> getPlayersMap(Set<Profile> profiles) {
        Map<String, Boolean> playersMap = new HashMap<>();
        playersMap.put(mUserId, true);
        for (Profile profile : profiles) {
            if (profile instanceof ProfileUser) {
                playersMap.put(profile.getId(), true);
            }
        }
        return playersMap;
    }

    /**
     * Manual profiles keyed by id and stored whole. An empty result is returned as null, and
     * writing null deletes the manual_players node.
     */
    private Map<String, ProfileManual> getManualPlayersMap(Set<Profile> profiles) {
        Map<String, ProfileManual> playersManual = new HashMap<>();
        for (Profile profile : profiles) {
            if (profile instanceof ProfileManual) {
                playersManual.put(profile.getId(), (ProfileManual) profile);
            }
        }
        if (playersManual.isEmpty()) {
            return null;
        } else {
            return playersManual;
        }
    }

    /**
     * Each call returns a new instance, so no two leaderboard entries share an object.
     */
    private Leaderboard getEmptyLeaderboard() {
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.setFinished(false);
        return leaderboard;
    }
}
