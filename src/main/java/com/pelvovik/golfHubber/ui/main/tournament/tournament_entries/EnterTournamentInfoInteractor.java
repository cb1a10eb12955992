/*
 * Reads and writes a tournament's Firebase Realtime Database nodes for the entry screen and
 * reports results through the Callbacks object passed to the constructor. Follow, unfollow, enter
 * and exit writes go straight to paths under the root reference, keyed by the current user id that
 * the constructor reads from shared preferences. The fetch methods attach listeners to an entries
 * or fixtures node. On each snapshot they reset or trim the shared mUserList and idStrList, build
 * manual players in place, and start one profile read per registered user; each of those reads
 * appends to the same list and reports it when it returns. All loaders share these lists and
 * mTTeamList, so a new snapshot changes what earlier, still pending profile reads append to.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ManualPlayers;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves every fetch and write method. Those methods therefore share the current user
 * id, the reported lists and the handles of the two live listeners that are replaced on a repeat
 * call.
 */
public class EnterTournamentInfoInteractor extends BaseInteractor implements EnterTournamentInfoContract.Interactor {
    /**
     * Ids of the players already added during the current load. The profile loaders skip any id
     * listed here, and exitTournament removes the current user so a later entry can load that user
     * again.
     */
    ArrayList<String> idStrList = new ArrayList<>();
    ArrayList<Map<String, Object>> idStrList11 = new ArrayList<>();
    public static final String TAG = "EnterTournamentInfoInteractor";
    private Context mContext;
    private EnterTournamentInfoContract.Interactor.Callbacks mCallback;
    private DatabaseReference mDatabaseRef;
    /**
     * The list handed to every onGetEnteredUserInTournament call. Some fetch methods clear it and
     * others replace it with a new list, so an adapter that holds the list may or may not see
     * later changes.
     */
    private ArrayList<Profile> mUserList;
    /**
     * Every write and the entry status paths are built from this id, which is read once in the
     * constructor.
     */
    private String mUserId;
    private String mUserName;
    /**
     * Scratch slot that each profile read overwrites with the profile it just deserialized. It is
     * only read inside the same callback that set it.
     */
    ProfileUser mEnteredUserProfile = null;
    /**
     * Holds the flag of the last fetchTournamentRegisterUserList call. The snapshot handler uses
     * the captured parameter, not this field.
     */
    private boolean isNotPublic = false;
    /**
     * The fixtures reference and listener from the last fetchEteredTournamentMatchTeamList call,
     * kept so that a repeat call can detach the old listener first.
     */
    private DatabaseReference mMatchTeamRef;
    private ValueEventListener mMatchTeamListener;
    /**
     * Same pairing for isEnterTournament, so only one live entry status listener per instance is
     * attached through that method.
     */
    private DatabaseReference mEnterStatusRef;
    private ValueEventListener mEnterStatusListener;

    /**
     * Stores the callback and reads the user id and name from preferences. An empty mUserList is
     * ready before any fetch runs.
     */
    public EnterTournamentInfoInteractor(Context context, EnterTournamentInfoContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mUserList = new ArrayList<>();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mUserName = SharedPreferencesUtils.getStringFromPreferences(context, "bundle_user_name");

        // Every method dereferences mDatabaseRef, so this must run before any of them.
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Issues two separate writes, the follow flag and the user's tournament status. Success is
     * silent, and each failure reports on its own, so two failures call onFollowTournamentError
     * twice.
     */
    @Override
    public void followTournament(String tournamentId, String followerId) {
        // Marks the follower with true under the tournament's followings map; getFollowingInfo
        // reads this same node.
        mDatabaseRef.child("tournament-followings")
                .child(tournamentId)
                .child("followings")
                .child(followerId)
                .setValue(true)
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

        // Sets the user's status for this tournament to the literal 3. isEnterTournament reports
        // true only for the JOINED value.
        mDatabaseRef.child("user-tournaments")
                .child(followerId)
                .child(tournamentId)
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
     * Mirrors followTournament. It deletes the follow flag and sets the status to 0, and each
     * failing write reports once.
     */
    @Override
    public void unfollowTournament(String tournamentId, String followerId) {
        // setValue(null) deletes the node, so getFollowingInfo will then read null and report
        // false.
        mDatabaseRef.child("tournament-followings")
                .child(tournamentId)
                .child("followings")
                .child(followerId)
                .setValue(null)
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

        // The status is set to 0 rather than removed, so the user's tournament entry still exists
        // with that value.
        mDatabaseRef.child("user-tournaments")
                .child(followerId)
                .child(tournamentId)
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
     * Reads the follow flag once and reports it; a missing node counts as not following.
     */
    @Override
    public void getFollowingInfo(String tourId, String followerId) {
        final DatabaseReference fol = mDatabaseRef.child("tournament-followings")
                .child(tourId)
                .child("followings")
                .child(followerId);

        final ValueEventListener followingInfoListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean isFollowing = dataSnapshot.getValue(Boolean.class);
                // getValue returns null when the node does not exist, for example after
                // unfollowTournament; that case becomes false.
                if (isFollowing == null) {
                    mCallback.onGetFollowingInfo(false);
                } else {
                    mCallback.onGetFollowingInfo(isFollowing);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancel the callback is never called, so the caller gets no answer.
                Log.d(TAG, databaseError.getMessage());
            }
        };
        fol.addListenerForSingleValueEvent(followingInfoListener);

        // Records the reference and listener pair in mReferencesValueListenersMap, as done for the
        // other listeners that the map tracks.
        mReferencesValueListenersMap.put(fol, followingInfoListener);
    }

    /**
     * Reports whether the user has anything under their fixtures node for this tournament, reading
     * once.
     */
    @Override
    public void startedTournamentInteractor(String tournamentId, String userId) {


        mDatabaseRef.child("tournament-fixtures")
                .child(tournamentId)
                .child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // When the user's fixtures node has no children the loop body never runs
                        // and no callback is made at all, so the caller only hears back when at
                        // least one child exists.
                        if (dataSnapshot != null) {
                            // Only the first fixture is checked
                            for (DataSnapshot fixtureSnapshot : dataSnapshot.getChildren()) {
                                if (fixtureSnapshot != null) {
                                    mCallback.startedTournamentCallBackPresent(true);
                                } else {
                                    mCallback.startedTournamentCallBackPresent(false);
                                }

                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.d(TAG, databaseError.getMessage());
                        // A cancelled read reports the error message together with false.
                        mCallback.onStartInTournamentError(databaseError.getMessage(), false);
                    }
                });
    }

    /**
     * Removes the current user from the tournament in one multi-path update. Because
     * updateChildren applies all paths together, either every change lands or none does.
     */
    @Override
    public void exitTournament(String tournamentId) {
        // Raw Map, because the values mix an Integer with nulls; a null value deletes that path.
        Map childUpdates = new HashMap();
        // Status goes to 0, matching unfollowTournament, while the other three paths are deleted.
        childUpdates.put("/user-tournaments/" + mUserId + "/" +
                tournamentId, 0);
        childUpdates.put("/tournament-followings/" + tournamentId + "/" +
                "followings" + "/" + mUserId, null);
        // Drops the user's own fixture node, which fetchEnteredTeamTournamentList treats as the
        // user's team.
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" +
                mUserId, null);
        // Removing this child fires the live listener in fetchEnteredUserTournamentList, which
        // then drops the user from mUserList.
        childUpdates.put("/tournaments/" + tournamentId + "/" +
                "enteries" + "/" + mUserId, null);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The loaders skip ids already in idStrList, so without this removal
                        // re-entering would never reload the user's profile.
                        idStrList.remove(mUserId);
                        mCallback.onExitTournamentSucess();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                        mCallback.onExitTournamentError(e.getMessage());
                    }
                });
    }

    /**
     * Writes the JOINED status and the entries flag in one atomic update. The live listeners in
     * isEnterTournament and fetchEnteredUserTournamentList then pick up the change.
     */
    @Override
    public void enterTournament(String tournamentId) {
        Map childUpdates = new HashMap();
        // The same JOINED value that isEnterTournament compares against, so after success that
        // listener reports true.
        childUpdates.put("/user-tournaments/" + mUserId + "/" +
                tournamentId, Tournament.ParticipationStatus.JOINED.getValue());
        childUpdates.put("/tournaments/" + tournamentId + "/" +
                "enteries" + "/" + mUserId, true);
        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onEnterTournamentSucess();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                        mCallback.onEnterTournamentError(e.getMessage());
                    }
                });
    }

    /**
     * Keeps one live listener on the tournament's fixtures and rebuilds the players and teams from
     * scratch on every change.
     */
    @Override
    public void fetchEteredTournamentMatchTeamList(String tournamentId) {
        // Detaching first means repeated calls, even for another tournament, never leave two
        // fixtures listeners reporting into the shared lists.
        if (mMatchTeamRef != null && mMatchTeamListener != null) {
            mMatchTeamRef.removeEventListener(mMatchTeamListener);
        }
        mMatchTeamRef = mDatabaseRef.child("tournament-fixtures")
                .child(tournamentId);
        mMatchTeamListener = mMatchTeamRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // All three shared lists are emptied per snapshot. Profile reads still
                        // pending from an earlier snapshot can therefore land in the fresh lists.
                        idStrList.clear();
                        mUserList.clear();
                        mTTeamList.clear();
                        // Any exception inside the loop ends the rebuild for this snapshot with
                        // only a log line. Examples are a fixture without a players map or a
                        // handicap that cannot be parsed. The lists keep whatever was added before
                        // the exception, and they are reported as they stand.
                        try {
                            for (DataSnapshot TeamsnapShot : dataSnapshot.getChildren()) {


                                // The same fixture node is mapped twice: once for handicap maps
                                // and once for the team's players and manual players.
                                TournamentPlayerDetail mTournamentPlayerDetail = TeamsnapShot.getValue(TournamentPlayerDetail.class);
                                TournamentTeams mTeam = TeamsnapShot.getValue(TournamentTeams.class);
                                // The fixture's key becomes the team id;
                                // fetchEnteredTeamTournamentList compares it to the current user
                                // id.
                                mTeam.setmTeamId(TeamsnapShot.getKey());

                                // Walks every player id whose value is non-null. A player with a
                                // matching manual record is built locally, and any other player is
                                // loaded from users.
                                for (String ids : mTeam.getPlayers().keySet()) {
                                    if (mTeam.getPlayers().get(ids) != null) {
                                        if (mTeam.getManual_players() != null && mTeam.getManual_players().get(ids) != null) {
                                            ProfileManual profileManual = new ProfileManual();
                                            profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                            profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                            profileManual.setId(ids);
                                            profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                            // Here the playing handicap comes from the manual
                                            // player record, while the original handicap comes
                                            // from the fixture's tournament handicap map.
                                            profileManual.setHandicap((float) mTeam.getManual_players().get(ids).getHandicap());
                                            // The map value goes through a string to a float. For
                                            // example, a stored 12 becomes "12" and then 12.0f.
                                            profileManual.setHandicapOriginal(Float.parseFloat("" + String.valueOf(mTournamentPlayerDetail.getTournamentHandicap().get(ids))));
                                            profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());
                                            idStrList.add(ids);
                                            // Guards against the same id being added twice to
                                            // mUserList, while idStrList still records it.
                                            if (!checkUserExist(mUserList, profileManual.getId()))
                                                mUserList.add(profileManual);
                                            // Reports after each manual player. The current team
                                            // is not yet in mTTeamList at this point, because it
                                            // is added after its players.
                                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                        } else {
                                            // Registered users load asynchronously and report on
                                            // their own once their reads finish.
                                            getProfileMatchPlay(ids, mTournamentPlayerDetail);
                                        }

                                    }
                                }
                                // Manual players are walked again, including any already added by
                                // the players loop. For such an id, idStrList gains it a second
                                // time, but checkUserExist keeps the first profile, whose handicap
                                // came from the manual record.
                                if (mTeam.getManual_players() != null)
                                    for (String ids : mTeam.getManual_players().keySet()) {
                                        if (mTeam.getManual_players() != null && mTeam.getManual_players().get(ids) != null) {
                                            ProfileManual profileManual = new ProfileManual();
                                            profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                            profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                            profileManual.setId(ids);
                                            profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                            // Unlike the players loop, the playing handicap here
                                            // comes from the fixture's handicaps map, and a
                                            // missing id there throws inside the try.
                                            profileManual.setHandicap(mTournamentPlayerDetail.getHandicaps().get(ids).floatValue());
                                            profileManual.setHandicapOriginal(Float.parseFloat("" + String.valueOf(mTournamentPlayerDetail.getTournamentHandicap().get(ids))));
                                            profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());

                                            idStrList.add(ids);
                                            if (!checkUserExist(mUserList, profileManual.getId()))
                                                mUserList.add(profileManual);
                                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                                        }
                                    }

                                // The team is appended only after all its players are processed.
                                mTTeamList.add(mTeam);
                            }

                            // This final report includes every team. Registered users that are
                            // still loading arrive in later reports from getProfileMatchPlay.
                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                        } catch (Exception ex) {
                            Log.v(TAG, "" + ex);
                            // Unlike fetchEnteredTeamTournamentList, a failure here still reports
                            // the partly built lists.
                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Records the current fixtures listener in mReferencesValueListenersMap.
        mReferencesValueListenersMap.put(mMatchTeamRef, mMatchTeamListener);
    }

    /**
     * Loads one registered player for the match team list and attaches the fixture's handicaps
     * before adding them.
     */
    private void getProfileMatchPlay(String key, TournamentPlayerDetail mTournamentPlayerDetail) {
        mDatabaseRef.child("users").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only nodes with a type child are treated as user profiles; anything else is
                // dropped without a report.
                if (dataSnapshot != null)
                    if (dataSnapshot.child("type").getValue() != null) {

                        mEnteredUserProfile = null;
                        // Deserialized into the shared field, which is used only within this
                        // callback.
                        mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                        // An id already loaded in the current load is skipped, so a player in two
                        // fixtures is added once.
                        if (mEnteredUserProfile != null && !idStrList.contains(key)) {
                            // A player without an entry in the fixture's handicaps map is neither
                            // marked nor added, and no report is made for them.
                            if (mTournamentPlayerDetail.getHandicaps() != null && mTournamentPlayerDetail.getHandicaps().containsKey(key)) {
                                idStrList.add(key);
                                mEnteredUserProfile.setId(key);
                                mEnteredUserProfile.setHandicap(mTournamentPlayerDetail.getHandicaps().get(key));

                                // The original handicap is taken from the tournament handicap map,
                                // which may lack the id even when the handicaps map has it.
                                mEnteredUserProfile.setHandicapOriginal(mTournamentPlayerDetail.getTournamentHandicap().get(key));

                                if (!checkUserExist(mUserList, mEnteredUserProfile.getId()))
                                    mUserList.add(mEnteredUserProfile);

                                // Reads the follow flag before reporting. Every branch makes the
                                // same call, so the read only defers the report until it returns.
                                mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot != null) {
                                            Boolean userFollowing = dataSnapshot.getValue(Boolean.class);
                                            if (userFollowing != null && userFollowing.booleanValue()) {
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

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Keeps a live listener on the tournament's match play entries and loads one profile per
     * entry, passing isNotPublic and the given interactor through to the match play callback.
     */
    @Override
    public void fetchTournamentRegisterUserList(String tournamentId, boolean isNotPublic, EnterTournamentInfoContract.Interactor mInteractor) {
        this.isNotPublic = isNotPublic;
        DatabaseReference mentryRef = mDatabaseRef.child("tournaments").child(tournamentId).child("matchplay-enteries");
        mentryRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot swaps in new lists. Pending profile reads read the field when they
                // return, so they append to the newest list.
                mUserList = new ArrayList<>();
                idStrList = new ArrayList<>();
                HashMap<String, Double> ab = new HashMap<>();
                // Entries map user ids to their match play handicaps
                Map value = (Map) dataSnapshot.getValue();
                // With no entries the value is null and nothing is reported, so the screen keeps
                // whatever it showed before.
                if (value != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) value.entrySet()) {

                        if (entry != null) {
                            if (entry.getKey() != null) {
                                String key = (String) entry.getKey();
                                // The handicap is parsed through its string form. For example, a
                                // stored 18 becomes "18" and then 18.0; a value that is not
                                // numeric makes Double.valueOf throw here, with no catch around
                                // it.
                                Double value2 = Double.valueOf("" + entry.getValue());
                                // Each entry starts its own profile read; results arrive in any
                                // order and each one reports.
                                getProfileMatchPlayEntries(key, isNotPublic, value2, mInteractor);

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


    /**
     * Linear scan by id that returns false for an empty list. The loaders call it before every add
     * so that mUserList holds each id at most once.
     */
    public boolean checkUserExist(List<Profile> mUserList, String id) {

        for (Profile object : mUserList) {
            // Uses equals on the stored id, which every loader here sets before adding a profile.
            if (object.getId().equals(id)) {

                return true;

            }
        }
        return false;
    }


    /**
     * Reads one offer node once and reports it, stamped with the snapshot's key.
     */
    @Override
    public void fetchTournamentOffer(String offerId, String userId) {

        mDatabaseRef.child("user-offers").child(offerId).child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When the node is missing, getValue returns null and setOfferId throws. The
                // exception is only printed, so neither onGetOffer nor onGetOfferError is called.
                try {
                    Offer offerItem = dataSnapshot.getValue(Offer.class);
                    offerItem.setOfferId(dataSnapshot.getKey());
                    mCallback.onGetOffer(offerItem);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a cancelled read reports an offer error.
                mCallback.onGetOfferError();
            }
        });

    }


    /**
     * Keeps a live listener on the tournament's fixtures and lists only the players of teams that
     * the current user owns or plays in. Every team still goes into mTTeamList.
     */
    @Override
    public void fetchEnteredTeamTournamentList(String tourId) {

        mDatabaseRef.child("tournament-fixtures")
                .child(tourId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The shared lists are cleared per snapshot, as in
                        // fetchEteredTournamentMatchTeamList.
                        idStrList.clear();
                        mUserList.clear();
                        mTTeamList.clear();
                        try {
                            for (DataSnapshot TeamsnapShot : dataSnapshot.getChildren()) {

                                TournamentPlayerDetail mTournamentPlayerDetail = TeamsnapShot.getValue(TournamentPlayerDetail.class);
                                TournamentTeams mTeam = TeamsnapShot.getValue(TournamentTeams.class);
                                mTeam.setmTeamId(TeamsnapShot.getKey());
                                // A fixture keyed by the current user id is the user's own team,
                                // and all its players are listed.
                                if (mTeam.getmTeamId().equals(mUserId)) {

                                    // Players here are not filtered on a null value. A fixture
                                    // without a players map throws, and the catch below ends the
                                    // rebuild without any report.
                                    for (String ids : mTeam.getPlayers().keySet()) {

                                        if (mTeam.getManual_players() != null && mTeam.getManual_players().get(ids) != null) {
                                            ProfileManual profileManual = new ProfileManual();
                                            profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                            profileManual.setId(ids);
                                            profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                            profileManual.setHandicap((float) mTeam.getManual_players().get(ids).getHandicap());
                                            // Both handicaps come from the manual player record,
                                            // unlike the match team method, which reads the
                                            // fixture's handicap maps.
                                            profileManual.setHandicapOriginal((float) mTeam.getManual_players().get(ids).getHandicapOriginal());
                                            profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());
                                            profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                            // Here idStrList gains an id only when the profile is
                                            // new, so it holds no duplicates from these loops.
                                            if (!checkUserExist(mUserList, profileManual.getId())) {
                                                idStrList.add(ids);
                                                mUserList.add(profileManual);
                                            }
                                        } else {
                                            // Registered players load through getProfileM, which
                                            // reports once their follow read returns.
                                            getProfileM(ids, mTournamentPlayerDetail);

                                        }
                                    }

                                    // The manual players are walked again. Entries already added
                                    // above are skipped by checkUserExist, so this only adds
                                    // manual players that are missing from the players map.
                                    if (mTeam.getManual_players() != null)
                                        for (String ids : mTeam.getManual_players().keySet()) {
                                            ProfileManual profileManual = new ProfileManual();
                                            profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                            profileManual.setId(ids);
                                            profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                            profileManual.setHandicap((float) mTeam.getManual_players().get(ids).getHandicap());
                                            profileManual.setHandicapOriginal((float) mTeam.getManual_players().get(ids).getHandicapOriginal());
                                            profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());
                                            profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                            if (!checkUserExist(mUserList, profileManual.getId())) {
                                                idStrList.add(ids);
                                                mUserList.add(profileManual);
                                            }
                                        }
                                } else {
                                    // For any other fixture, players are listed only when the
                                    // current user appears among that team's players.
                                    if (mTeam.getPlayers() != null) {
                                        if (mTeam.getPlayers().get(mUserId) != null) {
                                            for (String ids : mTeam.getPlayers().keySet()) {
                                                if (mTeam.getManual_players() != null && mTeam.getManual_players().get(ids) != null) {
                                                    ProfileManual profileManual = new ProfileManual();
                                                    profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                                    profileManual.setId(ids);
                                                    profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                                    profileManual.setHandicap((float) mTeam.getManual_players().get(ids).getHandicap());
                                                    profileManual.setHandicapOriginal((float) mTeam.getManual_players().get(ids).getHandicapOriginal());
                                                    profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());
                                                    profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                                    if (!checkUserExist(mUserList, profileManual.getId())) {
                                                        idStrList.add(ids);
                                                        mUserList.add(profileManual);
                                                    }
                                                } else {
                                                    getProfileM(ids, mTournamentPlayerDetail);
                                                }
                                            }
                                            if (mTeam.getManual_players() != null)
                                                for (String ids : mTeam.getManual_players().keySet()) {
                                                    ProfileManual profileManual = new ProfileManual();
                                                    profileManual.setName(mTeam.getManual_players().get(ids).getName());
                                                    profileManual.setId(ids);
                                                    profileManual.setType(ProfileType.MANUAL_USER.getValue());
                                                    profileManual.setHandicap((float) mTeam.getManual_players().get(ids).getHandicap());
                                                    profileManual.setHandicapOriginal((float) mTeam.getManual_players().get(ids).getHandicapOriginal());
                                                    profileManual.setAvatar(mTeam.getManual_players().get(ids).getAvatar());
                                                    profileManual.setPro(mTeam.getManual_players().get(ids).getIsPro());
                                                    if (!checkUserExist(mUserList, profileManual.getId())) {
                                                        idStrList.add(ids);
                                                        mUserList.add(profileManual);
                                                    }
                                                }
                                        }
                                    }
                                }
                                // Teams that do not involve the user are still added, just without
                                // their players in mUserList.
                                mTTeamList.add(mTeam);
                            }

                            // A single report after all fixtures; registered players still loading
                            // report later.
                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                        } catch (Exception ex) {
                            // A failure logs and reports nothing, so the screen keeps its previous
                            // lists.
                            Log.v(TAG, "" + ex);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }


    /**
     * The lists are replaced once per call, not per snapshot; each snapshot drops the users who
     * have left and the live listener adds the new ones. getProfile skips ids already in idStrList,
     * so each user loads once while entered.
     */
    @Override
    public void fetchEnteredUserTournamentList(String entryId, boolean isHandicapExist) {
        // The tournament's entries map, whose keys are user ids; enterTournament and
        // exitTournament add and remove these keys.
        final DatabaseReference entryRef = mDatabaseRef.child("tournaments").child(entryId).child("enteries");
        // Replaced here and not in the handler, so the list the callback already holds keeps
        // changing in place.
        mUserList = new ArrayList<>();
        idStrList = new ArrayList<>();
        entryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Users who have left drop out of the list in place, as the entries adapter shows
                // this same list.
                int count = mUserList.size();
                // Walking from the end keeps the indexes of unvisited items valid as items are
                // removed. For example, with [A, B, C] and a snapshot holding A and C, i=2 keeps
                // C, i=1 removes B and i=0 keeps A.
                for (int i = count - 1; i >= 0; i--) {
                    if (!dataSnapshot.hasChild(mUserList.get(i).getId())) {
                        // The removed profile's id is dropped from idStrList too, so the user
                        // loads again if they re-enter.
                        idStrList.remove(mUserList.remove(i).getId());
                    }
                }
                // A report is made only when someone left. New users are reported by getProfile
                // once their profiles load.
                if (mUserList.size() < count) {
                    mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                }
                try {


                    // The inner loop walks the whole entries map once per child. With 3 entries,
                    // getProfile runs 9 times per snapshot, and its idStrList check lets only the
                    // first completed read of each id add a profile.
                    for (DataSnapshot TeamsnapShot : dataSnapshot.getChildren()) {


                        HashMap<String, Double> ab = new HashMap<>();
                        // Loads the profile of every entered user id
                        for (Map.Entry entry : (Set<Map.Entry>) ((Map) dataSnapshot.getValue()).entrySet()) {
                            String key = (String) entry.getKey();
                            getProfile(key);
                        }
                    }
                    Log.v(TAG, "" + mUserList);
                } catch (Exception ex) {
                    Log.v(TAG, "" + ex);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Keeps one live listener on the current user's status for this tournament and reports whether
     * it equals JOINED.
     */
    @Override
    public void isEnterTournament(String tournamentId) {
        // The old listener is detached first, so switching tournaments does not leave reports from
        // the previous one.
        if (mEnterStatusRef != null && mEnterStatusListener != null) {
            mEnterStatusRef.removeEventListener(mEnterStatusListener);
        }
        mEnterStatusRef = mDatabaseRef.child("user-tournaments")
                .child(mUserId).child(tournamentId);
        mEnterStatusListener = mEnterStatusRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null, which reports false, as does any number other than
                // JOINED.
                Long isParticipate = dataSnapshot.getValue(Long.class);
                if (isParticipate != null && isParticipate == Tournament.ParticipationStatus.JOINED.getValue()) {
                    if (isParticipate == Tournament.ParticipationStatus.JOINED.getValue()) {
                        mCallback.isEnterTournament(true);
                    }
                } else {
                    mCallback.isEnterTournament(false);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
            }
        });
        // Records the status listener in mReferencesValueListenersMap.
        mReferencesValueListenersMap.put(mEnterStatusRef, mEnterStatusListener);
    }

    /**
     * Keeps a live listener on whether the current user follows userId and reports to the given
     * callback on every change, true only when the stored value is true.
     */
    @Override
    public void isfollowUser(String userId, IsfriendFollowing mIsfriendFollowing) {
        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Boolean userFollowing = dataSnapshot.getValue(Boolean.class);
                    if (userFollowing != null && userFollowing.booleanValue()) {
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
     * Deletes both sides of the follow, the target's follower entry and the current user's
     * following entry, as two independent writes with no result reported.
     */
    @Override
    public void unfollowUser(String userId) {
        mDatabaseRef.child("user-followers").child(userId).child("followers").child(mUserId).removeValue();
        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).removeValue();
    }

    /**
     * Sets both sides of the follow to true, the mirror of unfollowUser; an isfollowUser listener
     * on the same pair then reports true.
     */
    @Override
    public void followUser(String userId) {
        mDatabaseRef.child("user-followers")
                .child(userId)
                .child("followers")
                .child(mUserId).setValue(true);

        mDatabaseRef.child("user-followings")
                .child(mUserId)
                .child("followings")
                .child(userId).setValue(true);
    }

    /**
     * Loads one entered user, adds them and reports twice: once right away and once after the
     * follow read.
     */
    public void getProfile(String key) {
        mDatabaseRef.child("users").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only nodes with a type child are taken as profiles, so other nodes are skipped
                // without a report.
                if (dataSnapshot != null)
                    if (dataSnapshot.child("type").getValue() != null) {

                        mEnteredUserProfile = null;
                        mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                        // The id is marked before any other read can finish, so the repeated calls
                        // from fetchEnteredUserTournamentList add each user once.
                        if (mEnteredUserProfile != null && !idStrList.contains(key)) {
                            idStrList.add(key);
                            mEnteredUserProfile.setId(key);
                            if (!checkUserExist(mUserList, mEnteredUserProfile.getId()))
                                mUserList.add(mEnteredUserProfile);
                            // First report, made as soon as the profile is in the list.
                            mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                            // Second report after reading the follow flag; all three branches send
                            // the same lists.
                            mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null) {
                                        Boolean userFollowing = dataSnapshot.getValue(Boolean.class);
                                        if (userFollowing != null && userFollowing.booleanValue()) {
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

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Same flow as getProfile, except the original handicap comes from the entry value and reports
     * go to the match play callback with the flag and interactor passed through.
     */
    public void getProfileMatchPlayEntries(String key, boolean isNotPublic, Double handi, EnterTournamentInfoContract.Interactor mInteractor) {
        mDatabaseRef.child("users").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                    if (dataSnapshot.child("type").getValue() != null) {

                        mEnteredUserProfile = null;
                        mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                        // Skips ids already loaded since the last snapshot replaced idStrList.
                        if (mEnteredUserProfile != null && !idStrList.contains(key)) {
                            idStrList.add(key);
                            mEnteredUserProfile.setId(key);
                            // The handicap parsed from the entry, for example 18.0, becomes the
                            // original handicap; the playing handicap is left as deserialized.
                            mEnteredUserProfile.setHandicapOriginal(handi);
                            if (!checkUserExist(mUserList, mEnteredUserProfile.getId()))
                                mUserList.add(mEnteredUserProfile);
                            mCallback.onGetEnteredUserInTournamentMatchPlay(mUserList, mTTeamList, isNotPublic, mInteractor);
                            mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Reports again once the follow read returns, whatever the
                                    // flag's value.
                                    mCallback.onGetEnteredUserInTournamentMatchPlay(mUserList, mTTeamList, isNotPublic, mInteractor);

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                        }
                    }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Same flow as getProfileMatchPlay: a player is added only when the fixture's handicaps map
     * has their id.
     */
    public void getProfileM(String userId, TournamentPlayerDetail mTournamentPlayerDetail) {
        mDatabaseRef.child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null)
                    if (dataSnapshot.child("type").getValue() != null) {

                        mEnteredUserProfile = null;
                        mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
                        if (mEnteredUserProfile != null && !idStrList.contains(userId)) {
                            if (mTournamentPlayerDetail.getHandicaps() != null && mTournamentPlayerDetail.getHandicaps().containsKey(userId)) {
                                idStrList.add(userId);
                                mEnteredUserProfile.setId(userId);
                                mEnteredUserProfile.setHandicap(mTournamentPlayerDetail.getHandicaps().get(userId));
                                // The tournament handicap map may lack the id, in which case
                                // setHandicapOriginal receives null.
                                mEnteredUserProfile.setHandicapOriginal(mTournamentPlayerDetail.getTournamentHandicap().get(userId));
                                if (!checkUserExist(mUserList, mEnteredUserProfile.getId()))
                                    mUserList.add(mEnteredUserProfile);

                                // Unlike getProfile there is no immediate report, so the player
                                // first appears only after this follow read returns.
                                mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot != null) {
                                            Boolean userFollowing = dataSnapshot.getValue(Boolean.class);
                                            if (userFollowing != null && userFollowing.booleanValue()) {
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

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
