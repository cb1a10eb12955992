/*
 * Reads and writes a tournament's Firebase Realtime Database data for the start-tournament screen
 * and reports results through the contract callbacks. enterTournament writes the user's team entry
 * (name, handicap, start hole, match-play teams and per-player handicaps) under
 * tournament-fixtures, marks the user as joined, and adds the user to the tournament's entries.
 * getTeamPlayers and getTournamentPlayers attach live listeners that turn snapshots into profiles
 * or a TournamentPlayers object. The listener references are kept in fields so removeListeners()
 * can detach them when the screen goes away.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.start;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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
import com.pelvovik.golfHubber.utils.RandomString;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StartTournamentInteractor implements StartTournamentContract.Interactor {

    public static final String TAG = "StartTournamentInteractor";

    private DatabaseReference mDatabaseRef;
    /**
     * The signed-in user's id, read from preferences in the constructor. It is the key for this
     * user's fixture and user-tournaments entries.
     */
    private String mUserId;

    private StartTournamentContract.Interactor.Callbacks mCallback;
    private Context mContext;
    private ProfilesCache profilesCache;
    /**
     * Each reference is paired with the listener added to it, because removeEventListener needs
     * both. Only the latest pair from each get method is kept.
     */
    private DatabaseReference mTeamPlayersRef;
    private ValueEventListener mTeamPlayersListener;
    private DatabaseReference mTournamentPlayersRef;
    private ValueEventListener mTournamentPlayersListener;

    public StartTournamentInteractor(Context context, StartTournamentContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        profilesCache = ProfilesCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }


    @Override
    public void removeListeners() {
        // Both null checks let removeListeners() be called before either get method has run.
        if (mTeamPlayersRef != null && mTeamPlayersListener != null) {
            mTeamPlayersRef.removeEventListener(mTeamPlayersListener);
        }
        if (mTournamentPlayersRef != null && mTournamentPlayersListener != null) {
            mTournamentPlayersRef.removeEventListener(mTournamentPlayersListener);
        }

    }

    @Override
    public void getTeamPlayers(String tournamentId, String Id) {
        // The listener fires once with the current value and again on each change, so setMyTeam
        // may be called repeatedly for the same players.
        mTeamPlayersRef = mDatabaseRef.child("tournament-fixtures").child(tournamentId).child(Id);
        mTeamPlayersListener = mTeamPlayersRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Map<String, TournamentPlayerDetail> players = new TreeMap<>();
                try {
                    // The same fixture node is read twice: as TournamentPlayerDetail for the
                    // handicap maps, and as TournamentTeams for the manual and registered player
                    // lists.
                    TournamentPlayerDetail _user = dataSnapshot.getValue(TournamentPlayerDetail.class);
                    TournamentTeams teams = dataSnapshot.getValue(TournamentTeams.class);
                    players.put(dataSnapshot.getKey(), _user);
                    // The snapshot key is the last path segment, Id, so this passes for this
                    // reference and hands the freshly read detail to initMyTeamPlayers.
                    if (dataSnapshot.getKey().equals(Id)) {
                        initMyTeamPlayers(teams, players.get(Id));
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });
    }

    @Override
    public void enterTournament(String tournamentId, Bitmap bitmap, String name, Set<Profile> players, int handicap, int startHole, Integer selectedColorId, ArrayList<MatchPlayTeam> matchPlayTeam) {

        if (bitmap != null) {
            String alphabets = "0123456789ACEFGHJKLMNPQRUVWXYabcdefhijkprstuvwx";
            RandomString randomString = new RandomString(23, new SecureRandom(), alphabets);
            randomString.nextString();
            pushTeamProfileData(tournamentId, mUserId, null, name, players, handicap, startHole, selectedColorId, matchPlayTeam);
        } else {
            pushTeamProfileData(tournamentId, mUserId, null, name, players, handicap, startHole, selectedColorId, matchPlayTeam);
        }
    }

    /**
     * Builds one multi-path update map keyed by absolute database paths, so all the entry fields
     * are written together, and reports only that write's outcome to the callback.
     */
    private void pushTeamProfileData(String tournamentId, String userId, String downloadUrl, String name, Set<Profile> players, int handicap, int startHole, Integer selectedColorId, ArrayList<MatchPlayTeam> matchPlayTeam) {
        final Map<String, Object> childUpdates = new HashMap<>();

        // Clear the previous team entry before writing the new one
        Map manual_value = new HashMap();
        manual_value.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/manual_players", null);
        manual_value.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicaps", null);
        manual_value.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/tournamentHandicap", null);
        manual_value.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicapsOriginal", null);
        manual_value.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/players", null);

        // This clearing update is sent as its own request, apart from the write below, and its
        // result is not reported.
        mDatabaseRef.updateChildren(manual_value);

        if (downloadUrl != null)
            childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/image", downloadUrl);

        // This path uses mUserId while the others use the userId argument. Both hold the same
        // value because enterTournament passes mUserId.
        childUpdates.put("/user-tournaments/" + mUserId + "/" + tournamentId, Tournament.ParticipationStatus.JOINED.getValue());
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/name", name);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/code", handicap);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/startHole", startHole);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/date", DateTimeUtils.getCurrentTimeFirebaseFormat());
        childUpdates.put("/tournaments/" + tournamentId + "/enteries/" + userId, true);

        try {
            // The list is reversed when the first team is not the left one, so a list of [right,
            // left] is stored as [left, right]. A null or empty list throws on get(0), which the
            // catch swallows, and the list is then written unchanged.
            if (!matchPlayTeam.get(0).getLeftTeam()) {
                Collections.reverse(matchPlayTeam);
            }
        } catch (Exception e) {

        }
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/matchPlayTeam", matchPlayTeam);

        // Manual profiles are stored in full under manual_players, while registered users get only
        // a true flag under players. Any profile that is not a ProfileManual must be a
        // ProfileUser, or the cast throws.
        for (Profile profile : players) {
            if (profile instanceof ProfileManual) {
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/manual_players/" + profile.getId(), profile);
                // All three handicap maps start out equal. initMyTeamPlayers later compares
                // tournamentHandicap with handicapsOriginal to tell whether a handicap has been
                // changed.
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/tournamentHandicap/" + profile.getId(), ((ProfileManual) profile).getHandicap());
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicaps/" + profile.getId(), ((ProfileManual) profile).getHandicap());
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicapsOriginal/" + profile.getId(), ((ProfileManual) profile).getHandicap());
            } else {

                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/tournamentHandicap/" + profile.getId(), ((ProfileUser) profile).getHandicap());
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicaps/" + profile.getId(), ((ProfileUser) profile).getHandicap());
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/handicapsOriginal/" + profile.getId(), ((ProfileUser) profile).getHandicap());
                childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/players/" + profile.getId(), true);
            }
        }

        // The success and failure listeners run on the main thread once the server has accepted or
        // rejected the whole update.
        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onEnterTournamentSucess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                mCallback.onEnterTournamentError(e.getMessage());
            }
        });
    }

    /**
     * Rebuilds profiles from the fixture and sends each one to the callback separately. Manual
     * players are sent immediately; registered players are sent when the profile cache returns
     * them.
     */
    private void initMyTeamPlayers(TournamentTeams teams, TournamentPlayerDetail detail) {
        if (teams.getManual_players() != null) {
            for (String key : teams.getManual_players().keySet()) {
                if (teams.getManual_players().get(key) != null) {

                    ProfileManual profile = new ProfileManual();
                    profile.setName(teams.getManual_players().get(key).getName());
                    profile.setPro(teams.getManual_players().get(key).getIsPro());
                    profile.setId(key);
                    profile.setType(ProfileType.MANUAL_USER.getValue());
                    // The stored value can be a Long or a Double, so it goes through
                    // String.valueOf before parsing: 12 becomes "12", which gives 12.0f. A key
                    // with no handicap becomes "null", and the parse then throws.
                    profile.setHandicap(Float.parseFloat("" + String.valueOf(detail.getHandicaps().get(key))));
                    float aFloat = Float.parseFloat("" + String.valueOf(detail.getHandicapsOriginal().get(key)));
                    profile.setHandicapOriginal(aFloat);

                    mCallback.setMyTeam(profile, teams);
                }
            }
        }
        if (teams.getPlayers() != null) {

            for (String key : teams.getPlayers().keySet()) {
                // The lambda may run after this method returns, so each registered player reaches
                // setMyTeam in whatever order the cache answers.
                profilesCache.getProfile(key, profile -> {

                    ProfileUser profileUser = (ProfileUser) profile;
                    // The Boolean flag is unboxed. A false entry skips the handicap copy, but the
                    // profile is still passed to setMyTeam.
                    if (teams.getPlayers().get(profile.getId())) {
                        // The handicap is marked as changed when the tournament value differs from
                        // the original, for example 14 against 12. The comparison uses equals on
                        // the stored numbers, so 12 stored as a Long does not equal 12.0 stored as
                        // a Double.
                        if (!detail.getTournamentHandicap().get(profile.getId()).equals(detail.getHandicapsOriginal().get(profile.getId()))) {
                            profileUser.setChangeHandicap(true);
                        }
                        profileUser.setHandicap(detail.getHandicaps().get(profile.getId()));
                        profileUser.setHandicapOriginal(detail.getHandicapsOriginal().get(profile.getId()));
                    }
                    mCallback.setMyTeam(profileUser, teams);
                });
            }

        }
    }

    @Override
    public void getTournamentPlayers(String tournamentId, String id) {

        mTournamentPlayersRef = mDatabaseRef.child("tournament-players").child(tournamentId);
        mTournamentPlayersListener = mTournamentPlayersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A TreeMap keeps the players sorted by database key before they are handed to
                // TournamentPlayers.
                Map<String, TournamentPlayerDetail> allPlayers = new TreeMap<String, TournamentPlayerDetail>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    // Each child is mapped on its own, so a child that fails to deserialize is
                    // left out and the rest are still delivered.
                    try {
                        TournamentPlayerDetail player = data.getValue(TournamentPlayerDetail.class);
                        allPlayers.put(data.getKey(), player);
                    } catch (Exception e) {
                    }
                }
                TournamentPlayers tournamentPlayers = new TournamentPlayers();
                tournamentPlayers.setPlayers(allPlayers);
                // updateParticipants runs after setPlayers so it works on the map just read, and
                // before the callback so the receiver gets the updated object.
                tournamentPlayers.updateParticipants();
                mCallback.onGetTournamentPlayers(tournamentPlayers);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
