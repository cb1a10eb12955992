/*
 * Saves a team's edits to Firebase: its name and optional photo, and its round setup for a plain
 * scorecard or a tournament. For a photo, the bitmap goes to Storage, the object's download URL is
 * fetched, and only then are the name and URL written to the Realtime Database. Each round edit
 * builds its player, handicap, leaderboard and manual-player maps with the private helpers and
 * writes them all in one updateChildren call, so every path changes together or none does. The
 * user id, read once in the constructor, keys the current user's entries and the team node. Every
 * result goes back through the Callbacks passed in.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail;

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
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentInteractor;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.RandomString;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EditTeamProfileDetailInteractor implements EditTeamProfileContract.Interactor, OnFailureListener {

    /**
     * The tag is built from StartTournamentInteractor, so log lines from this class carry that
     * class's name.
     */
    public static final String TAG = StartTournamentInteractor.class.getSimpleName();

    private Context mContext;

    private EditTeamProfileContract.Interactor.Callbacks mCallback;

    private DatabaseReference mDatabaseRef;

    private StorageReference mMediaStorageRef;

    /**
     * Built once from mUserId and attached to every upload as "uid" custom metadata, so the user
     * id must be in preferences before this class is constructed.
     */
    private final StorageMetadata mCustomFileMetaData;
    private String mUserId;



    public EditTeamProfileDetailInteractor(Context context, EditTeamProfileContract.Interactor.Callbacks callbacks) {

        mContext = context;
        mCallback = callbacks;
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        // Read once: later changes to the stored id do not reach this instance, which keeps using
        // this value for every database key and upload.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();
        initFirebaseField();

    }

    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void changeProfilePhoto(Bitmap photoBitmap, String teamName, String tournamentId, String teamId) {
        if (photoBitmap != null) {
            // Each upload gets a new 23-character random file name from this alphabet, so a new
            // photo goes to a new object and does not overwrite the old one.
            RandomString random = new RandomString(23, new SecureRandom(), "0123456789ACEFGHJKLMNPQRUVWXYabcdefhijkprstuvwx");
            String randomString = random.nextString();

            UploadTask uploadTask = mMediaStorageRef.child("tournament-players/" + tournamentId + "/" + teamId + "/" + randomString + ".jpg")
                    .putStream(ImageUtils.bitmapToInputStream(photoBitmap), mCustomFileMetaData);
            uploadTask.addOnFailureListener(this);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    // The download URL can only be asked for once the object exists, which is why
                    // this request sits inside the upload's success listener.
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String imgURL = uri.toString();
                            pushTeamProfileData(tournamentId, teamId, imgURL, teamName, mCallback);

                        }
                    }).addOnFailureListener(EditTeamProfileDetailInteractor.this);
                }
            });
        } else {
            // With no bitmap there is nothing to upload, so only the name is written, and the
            // stored image is left as it was.
            pushTeamProfileData(tournamentId, teamId, null, teamName, mCallback);
        }
    }

    /**
     * Writes the same fields under tournament-players and tournament-fixtures in one multi-path
     * update, so the two copies cannot drift apart. The mCallback parameter hides the field of the
     * same name; the two hold the same object when called from changeProfilePhoto. On success this
     * reports onTeamProfileUpdated; on failure it reports onScorecardUpdateError.
     */
    public void pushTeamProfileData(final String tournamentId, final String teamId, final String image_url, final String teamName, final Callbacks mCallback) {
        Map<String, Object> childUpdates = new HashMap<>();
        // A null URL leaves the image keys out of the update rather than writing null, which in
        // the Realtime Database would delete the existing image.
        if (image_url != null) {
            childUpdates.put("tournament-players" + "/" + tournamentId + "/" + teamId + "/" + "image", image_url);
            childUpdates.put("tournament-fixtures" + "/" + tournamentId + "/" + teamId + "/" + "image", image_url);

        }
        childUpdates.put("tournament-players" + "/" + tournamentId + "/" + teamId + "/" + "name", teamName);
        childUpdates.put("tournament-fixtures" + "/" + tournamentId + "/" + teamId + "/" + "name", teamName);


        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onTeamProfileUpdated();
                        Log.d(TAG, "onSucess edit Round");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onScorecardUpdateError();
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });


    }

    @Override
    public void onFailure(Exception e) {
        mCallback.onScorecardUpdateError();
        Log.d(TAG, "onFailure: " + e.getMessage());
    }

    @Override
    public void editRoundForScorecard(String scorecardId, float teamHandicap, int startHoleNumber, Set<Profile> players) {

        Map<String, Float> mPlayersHandicapMap = getPlayersHandicapMap(teamHandicap, players);
        Map<String, Leaderboard> mleaderBoardMap = getPlayersLeaderboardMap(players, false);
        Map<String, Boolean> mPlayersMap = getPlayersMap(players);
        Map<String, ProfileManual> mManualPlayersMap = getManualPlayersMap(players);


        Map<String, Object> childUpdates = new HashMap<>();

        childUpdates.put("/scorecards/" + scorecardId + "/handicaps", mPlayersHandicapMap);
        childUpdates.put("/scorecards/" + scorecardId + "/leaderboard" + "/" + mUserId, mleaderBoardMap);
        childUpdates.put("/scorecards/" + scorecardId + "/players", mPlayersMap);
        childUpdates.put("/scorecards/" + scorecardId + "/manual_players", mManualPlayersMap);
        childUpdates.put("/scorecards/" + scorecardId + "/startingHole", startHoleNumber);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onScorecardUpdated();
                        Log.d(TAG, "onSucess edit Round");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onScorecardUpdateError();
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });

    }

    @Override
    public void editRoundForTournament(String tournamentId, float mTeamHandicap, int startHoleNumber, Set<Profile> mPlayersSet, Integer tournamentHandicap) {

        Map<String, Object> childUpdates = new HashMap<>();


        Map<String, Leaderboard> mleaderBoardMap = getPlayersLeaderboardMap(mPlayersSet, true);
        Map<String, Float> mPlayersHandicapMap = getPlayersHandicapMap(mTeamHandicap, mPlayersSet);
        Map<String, Boolean> mPlayersMap = getPlayersMap(mPlayersSet);
        Map<String, ProfileManual> mManualPlayersMap = getManualPlayersMap(mPlayersSet);

        childUpdates.put("/tournaments/" + tournamentId + "/leaderboard" + "/" + mUserId, mleaderBoardMap);

        childUpdates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/tournamentHandicap", mPlayersHandicapMap);
        childUpdates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/players", mPlayersMap);
        childUpdates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/manual_players", mManualPlayersMap);
        childUpdates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/startHole", startHoleNumber);

        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/tournamentHandicap", mPlayersHandicapMap);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/players", mPlayersMap);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/manual_players", mManualPlayersMap);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/startHole", startHoleNumber);

        // Handicaps scaled by the tournament's handicap percentage
        final Map<String, Float> mPlayersHandicapMapModified = new TreeMap<>();
        for (String key : mPlayersHandicapMap.keySet()) {
            float tmpValue = mPlayersHandicapMap.get(key);
            // Example: a handicap of 18 with a percentage of 75 gives 18 * 75 / 100 = 13.5. A null
            // tournamentHandicap throws NullPointerException when it is unboxed here.
            tmpValue = (tmpValue * tournamentHandicap) / 100.0F;
            mPlayersHandicapMapModified.put(key, tmpValue);
        }

        childUpdates.put("/tournament-players/" + tournamentId + "/" + mUserId + "/handicaps", mPlayersHandicapMapModified);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + mUserId + "/handicaps", mPlayersHandicapMapModified);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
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
    }

    /**
     * The current user's entry is the team handicap, stored without rounding. Each picked player's
     * own handicap is rounded with HandicapUtils.getRoundOfHandi. Any profile that is not a
     * ProfileManual is cast to ProfileUser. If a player's id equals mUserId, that player's value
     * replaces the team handicap, because it is put later.
     */
    private Map<String, Float> getPlayersHandicapMap(final float teamHandicap, Set<Profile> mPlayersSet) {
        Map<String, Float> mPlayersHandicapMap = new HashMap<>();
        mPlayersHandicapMap.put(mUserId, teamHandicap);
        for (Profile profile : mPlayersSet) {
            if (profile instanceof ProfileManual) {
                mPlayersHandicapMap.put(profile.getId(), (float) HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicap().floatValue()));
            } else {

                mPlayersHandicapMap.put(profile.getId(), (float) HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap()));
            }
        }
        return mPlayersHandicapMap;
    }

    /**
     * Gives the current user and each player a fresh unfinished Leaderboard, and for tournaments
     * adds an extra entry under the key "team". Existing progress at these paths is replaced by
     * these empty entries.
     */
    private Map<String, Leaderboard> getPlayersLeaderboardMap(Set<Profile> mPlayersSet, boolean isTournament) {
        Map<String, Leaderboard> mleaderBoardMap = new HashMap<>();
        mleaderBoardMap.put(mUserId, getEmptyLeaderboard());

        for (Profile profile : mPlayersSet) {
            mleaderBoardMap.put(profile.getId(), getEmptyLeaderboard());
        }
        if (isTournament) {
            mleaderBoardMap.put("team", getEmptyLeaderboard());
        }
        return mleaderBoardMap;
    }

    /**
     * Only registered users (ProfileUser) are listed here, each as true. Manual players are stored
     * separately through getManualPlayersMap. The current user is always included.
     */
    private Map<String, Boolean> getPlayersMap(Set<Profile> mPlayersSet) {
        Map<String, Boolean> mPlayersMap = new HashMap<>();
        mPlayersMap.put(mUserId, true);
        for (Profile profile : mPlayersSet) {
            if (profile instanceof ProfileUser) {
                mPlayersMap.put(profile.getId(), true);
            }
        }
        return mPlayersMap;
    }

    private Map<String, ProfileManual> getManualPlayersMap(Set<Profile> mPlayersSet) {
        Map<String, ProfileManual> mManualPlayersMap = new HashMap<>();
        for (Profile profile : mPlayersSet) {
            if (profile instanceof ProfileManual) {
                mManualPlayersMap.put(profile.getId(), (ProfileManual) profile);
            }
        }
        // An empty map becomes null, and a null value in updateChildren deletes the manual_players
        // node, so removing every manual player clears it instead of leaving an empty entry.
        return mManualPlayersMap.isEmpty() ? null : mManualPlayersMap;
    }

    /**
     * Only the finished flag is set; every other field keeps Leaderboard's own defaults.
     */
    private Leaderboard getEmptyLeaderboard() {
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.setFinished(false);
        return leaderboard;
    }
}
