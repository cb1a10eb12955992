/*
 * Reads and writes a team's entry in a tournament on Firebase Realtime Database and Storage,
 * reporting results to the Callbacks passed to the constructor. getTournamentPlayers reads the
 * tournament-fixtures node of one tournament once, hands all entries back as TournamentPlayers,
 * and replays the caller's own team through setMyTeam for each of its players. enterTournament
 * optionally uploads a team image first, then pushTeamProfileData clears the team's player and
 * handicap nodes and writes the new team as a multi-path update. The signed-in user's id, read
 * from shared preferences at construction, serves as the team key, the Storage folder name and the
 * upload's uid metadata.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.TournamentPlayers;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.RandomString;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TeamRegistrationInterator implements TeamRegisatrationContract.Interactor {
    public static final String TAG = TeamRegisatrationContract.class.getSimpleName();

    private TeamRegisatrationContract.Interactor.Callbacks mCallback;

    private ProfilesCache profilesCache;
    private Context mContext;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private StorageReference mMediaStorageRef;
    /**
     * Built once in the constructor with the custom key uid set to the current user id, and
     * attached to the image upload in enterTournament.
     */
    private final StorageMetadata mCustomFileMetaData;

    public TeamRegistrationInterator(Context context, TeamRegisatrationContract.Interactor.Callbacks callback) {
        super();
        mContext = context;
        mCallback = callback;
        profilesCache = ProfilesCache.getInstance(context);
        // Read only here, so this instance keeps using the id it saw at construction for every
        // path it builds.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();
        initFirebaseField();
    }

    private void initFirebaseField() {
        // A root reference, so every path used below is absolute from the database root.
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void getTournamentPlayers(String tourId, String myTeamId) {
        // addListenerForSingleValueEvent reads the fixtures once. onDataChange runs a single time,
        // building the whole map and calling initMyTeamPlayers.
        mDatabaseRef.child("tournament-fixtures")
                .child(tourId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // TreeMap keeps the participants ordered by their fixture key.
                Map<String, TournamentPlayerDetail> allParticipants = new TreeMap<>();
                for (DataSnapshot dataSnapshotChild : dataSnapshot.getChildren()) {

                    try {
                        // Each child is mapped twice, once as player detail for the participant
                        // map and once as TournamentTeams for the caller's own team; if either
                        // mapping throws, the child is skipped and left out of the map.
                        TournamentPlayerDetail tournamentPlayerDetail = dataSnapshotChild.getValue(TournamentPlayerDetail.class);
                        TournamentTeams teams = dataSnapshotChild.getValue(TournamentTeams.class);

                        allParticipants.put(dataSnapshotChild.getKey(), tournamentPlayerDetail);
                        // A null myTeamId is allowed: equals then returns false and no team is
                        // replayed.
                        if (dataSnapshotChild.getKey().equals(myTeamId)) {
                            initMyTeamPlayers(teams);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                TournamentPlayers tournamentPlayers = new TournamentPlayers();
                tournamentPlayers.setPlayers(allParticipants);
                tournamentPlayers.updateParticipants();

                // Reached only on a successful read; onCancelled leaves the callback uncalled, so
                // the presenter keeps a null TournamentPlayers.
                mCallback.onGetTournamentPlayers(tournamentPlayers);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Ids in manual_players become ProfileManual objects built locally. Other ids under players are
     * resolved through profilesCache and arrive asynchronously, so setMyTeam calls can come in any
     * order.
     */
    private void initMyTeamPlayers(TournamentTeams teams) {
        // An id that also has a non-null manual_players entry is skipped here and built in the
        // second loop, so each such player is reported once; an id whose manual entry is null goes
        // through the cache instead.
        if (teams.getPlayers() != null) {
            for (String id : teams.getPlayers().keySet()) {
                if (teams.getManual_players() == null || teams.getManual_players().get(id) == null) {
                    profilesCache.getProfile(id, new ProfilesCache.ProfileSingleCallback() {
                        @Override
                        public void onProfileCached(Profile profile) {
                            mCallback.setMyTeam(profile, teams);
                        }
                    });
                }
            }
        }
        if (teams.getManual_players() != null) {
            for (String id : teams.getManual_players().keySet()) {
                if (teams.getManual_players().get(id) != null) {
                    ProfileManual profile = new ProfileManual();
                    profile.setName(teams.getManual_players().get(id).getName());
                    profile.setId(id);
                    profile.setPro(teams.getManual_players().get(id).getIsPro());
                    profile.setType(ProfileType.MANUAL_USER.getValue());
                    // The stored handicap is narrowed to float and used as both the current and
                    // the original handicap.
                    profile.setHandicap((float) teams.getManual_players().get(id).getHandicap());
                    profile.setHandicapOriginal((float) teams.getManual_players().get(id).getHandicap());
                    // Reported synchronously inside this loop, unlike the cache callbacks above.
                    mCallback.setMyTeam(profile, teams);
                }
            }
        }
    }

    /**
     * When an image is given, the team data is pushed only after the upload and the download-URL
     * lookup both succeed. If either fails, nothing is written and onEnterTournamentError is
     * called.
     */
    @Override
    public void enterTournament(final Tournament tournament, Bitmap teamImage, final String name, final Set<Profile> mPlayersSet
            , final int code, final int startHole, final Integer handicapPercentage, ArrayList<MatchPlayTeam> matchPlayTeams) {

        if (teamImage != null) {
            // A 23-character name drawn with SecureRandom from the given alphabet makes name
            // clashes within the user's folder unlikely.
            String imageName = new RandomString(23, new SecureRandom(),
                    "0123456789ACEFGHJKLMNPQRUVWXYabcdefhijkprstuvwx").nextString();
            // Object path is tournament-players/<tournament id>/<user id>/<random name>.jpg.
            UploadTask uploadTask = mMediaStorageRef
                    .child("tournament-players"
                            + '/' + tournament.getId() + '/' + mUserId
                            + '/' + imageName + ".jpg")
                    .putStream(ImageUtils.bitmapToInputStream(teamImage), mCustomFileMetaData);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Getting the URL is a second async step on the uploaded object's own
                    // reference, with its own failure handler below.
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(android.net.Uri uri) {
                            final String ref = uri.toString();

                            // The current user id is passed as the team id.
                            pushTeamProfileData(tournament, mUserId, ref, name, mCallback, mPlayersSet, code, startHole, handicapPercentage, matchPlayTeams);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            mCallback.onEnterTournamentError(e.getMessage());
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    mCallback.onEnterTournamentError(e.getMessage());
                }
            });
        } else {
            // With no image, refString is null and pushTeamProfileData writes no image path.
            pushTeamProfileData(tournament, mUserId, null, name, mCallback, mPlayersSet, code, startHole, handicapPercentage, matchPlayTeams);
        }
    }

    private void matchPlayHandi(Tournament tournament) {
    }

    /**
     * Builds two path-to-value maps for updateChildren, where a null value deletes the node at
     * that path. The delete map is sent first and not awaited; only the second update reports
     * success or failure to the callback. The mCallback parameter shadows the field;
     * enterTournament passes the field itself.
     */
    private void pushTeamProfileData(final Tournament tournament, String teamId, final String refString, final String teamName
            , final TeamRegisatrationContract.Interactor.Callbacks mCallback, final Set<Profile> mPlayersSet
            , final int code, final int startHole, final Integer handicapPercentage, final ArrayList<MatchPlayTeam> matchPlayTeams) {

        Map<String, Object> dataForPush = new HashMap<>();
        Map<String, Object> dataToDelete = new HashMap<>();
        dataToDelete.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/manual_players", null);
        dataToDelete.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicaps", null);
        dataToDelete.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/tournamentHandicap", null);
        dataToDelete.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicapsOriginal", null);
        dataToDelete.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/players", null);
        //Clear the team's player and handicap nodes before writing the new ones

        mDatabaseRef.updateChildren(dataToDelete);

        if (refString != null) {
            dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/image", refString);
        }
        //add to the list of participated tournaments
        dataForPush.put("/user-tournaments/" + mUserId + "/" + tournament.getId(), Tournament.ParticipationStatus.JOINED.getValue());
        dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/name", teamName);
        dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/code", code);
        dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/startHole", startHole);
        dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/date", DateTimeUtils.getCurrentTimeFirebaseFormat());
        // enteries is the stored key name; spelling it differently would write to a different
        // node.
        dataForPush.put("/tournaments/" + tournament.getId() + "/enteries/" + teamId, true);

        // The list is written as given; a null list deletes the matchPlayTeam node.
        dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/matchPlayTeam", matchPlayTeams);

        // For every player, tournamentHandicap and handicapsOriginal get the current handicap and
        // handicaps only outside match play. Example: stroke play and a registered user with
        // handicap 12 gives 12 in all three nodes plus players/<id> = true; in match play
        // handicaps/<id> is not written.
        for (Profile player : mPlayersSet) {
            //check if profile is manual or registered user
            if (player instanceof ProfileManual) {
                // Manual players are stored as the whole profile object and are not listed under
                // players; registered users appear under players only as true flags.
                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/manual_players/"
                        + player.getId(), player);
                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/tournamentHandicap/"
                        + player.getId(), ((ProfileManual) player).getHandicap());

                if (tournament.isMatchPlay()) {

                    matchPlayHandi(tournament);
                } else {

                    dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicaps/"
                            + player.getId(), ((ProfileManual) player).getHandicap());
                }

                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicapsOriginal/"
                        + player.getId(), ((ProfileManual) player).getHandicap());
            } else {
                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/tournamentHandicap/"
                        + player.getId(), ((ProfileUser) player).getHandicap());

                if (!tournament.isMatchPlay()) {
                    dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicaps/"
                            + player.getId(), ((ProfileUser) player).getHandicap());
                }

                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/handicapsOriginal/"
                        + player.getId(), ((ProfileUser) player).getHandicap());

                dataForPush.put("/tournament-fixtures/" + tournament.getId() + "/" + teamId + "/players/"
                        + player.getId(), true);
            }
        }
        // Firebase applies a multi-path map atomically, so either all of these paths are written
        // or none are.
        mDatabaseRef.updateChildren(dataForPush).addOnSuccessListener(new OnSuccessListener<Void>() {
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

}
