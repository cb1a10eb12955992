/*
 * Loads the tournaments listed under golf-tournaments for a given profile. It joins each one with
 * the participation status, follow state and organising club of the user id stored in preferences,
 * and reports the results to a Callbacks receiver. The constructor starts the chain:
 * getTournamentKeys collects (key, status) pairs into mTournamentKeys, and getTournaments walks
 * those pairs to attach one live listener per tournament through fetchTournamentWithKey. Each
 * delivery adds the tournament to mItems and sends the whole set. initUserTournamentsListener then
 * keeps mTournamentKeys and mItems in step with later changes to the user's participation records,
 * and listeners are stored in the base class maps so each tournament path and the user-tournaments
 * path hold at most one persistent listener.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Strings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCacheInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ScheduleInteractor extends BaseInteractor implements ScheduleContract.Interactor {

    public static final String TAG = "ScheduleInteractor";

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Receives every result and error; it must be set before getTournamentKeys runs, because that
     * call starts in the constructor.
     */
    private Callbacks mCallback;
    /**
     * Tournaments delivered so far, minus any flagged isDelete, kept in Tournament's natural
     * order; this same set object, not a copy, is handed to onItemsReceived.
     */
    private SortedSet<Tournament> mItems;
    /**
     * Ordered by getTournamentComparator: tournament status descending, then id.
     */
    private SortedSet<Tournament> mSearchItems;
    /**
     * (tournament key, participation status) pairs ordered by getKeysComparator; because status is
     * part of the ordering, one key with two statuses would be two entries, so updates remove by
     * key before adding.
     */
    private Set<Pair<String, Long> > mTournamentKeys;
    /**
     * Offset passed to getTournaments once keys load; nothing reassigns it, so every collected key
     * is fetched.
     */
    private String prevCommentOffsetKey = "";
    /**
     * Read from preferences under "user_id" and used for participation and follow lookups; it is
     * separate from the userId passed to the constructor, which only picks the golf-tournaments
     * branch.
     */
    private final String mUserId;

    private Context mContext;
    /**
     * Club id to whether mUserId follows that club; entries accumulate across tournaments and the
     * whole map is sent on each update.
     */
    private HashMap<String, Boolean> followClubStatus;
    /**
     * Counts tournaments parsed since the last getTournaments call; every parse adds one,
     * including repeat deliveries from the live listeners, and the value is copied into the
     * tournament when its club read returns.
     */
    private int totalTournamentCount = 0;

    public ScheduleInteractor(
            Context context, Callbacks callback, String userId) {

        mContext = context;
        mCallback = callback;
        totalTournamentCount = 0;

        followClubStatus = new HashMap<>();

        mUserId =SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mItems = new TreeSet<>();
        mSearchItems = new TreeSet<>(getTournamentComparator());
        mTournamentKeys = new TreeSet<>(getKeysComparator());


        // Loading begins here, so callbacks can arrive any time after construction.
        getTournamentKeys(userId);
    }

    /**
     * Fetches the tournaments whose keys come after tournamentKey in mTournamentKeys order, or all
     * of them when tournamentKey is null or empty. Example: with pairs ordered (A,2), (B,1), (C,1)
     * and tournamentKey B, only C is fetched; a key that matches nothing exhausts the iterator, so
     * nothing is fetched.
     */
    @Override
    public void getTournaments(String tournamentKey) {
        // Restarts the count that fetchTournamentWithKey stamps on each tournament.
        totalTournamentCount = 0;
        Iterator<Pair<String, Long> > iterator = mTournamentKeys.iterator();
        if (!Strings.isNullOrEmpty(tournamentKey)) {
            while (iterator.hasNext()) {
                if (iterator.next().first.equals(tournamentKey)) {
                    break;
                }
            }
        }

        if (mTournamentKeys != null && mTournamentKeys.size() > 0) {


            while (iterator.hasNext()) {
                Pair<String, Long> pair = iterator.next();
                fetchTournamentWithKey(pair.first, pair.second);
            }
        } else {
            // Reached only when no pairs have been collected yet.
            mCallback.onNoMoreTournaments();
        }
    }


    /**
     * Reads the keys under golf-tournaments/userId once. For each key it then reads mUserId's
     * status under user-tournaments, and a missing status counts as NOT_JOINED.
     */
    @Override
    public void getTournamentKeys(String userId) {
        mDatabaseRef.child("golf-tournaments").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot ds : dataSnapshot.getChildren())
                {
                    // An exception while setting up the read for one child is swallowed, and that
                    // key is skipped.
                    try{
                        final String TID = ds.getKey();

                        mDatabaseRef.child("user-tournaments").child(mUserId).child(TID)
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot subDataSnapshot) {
                                        String tournamentKey = subDataSnapshot.getKey();
                                        Long tournamentStatus = subDataSnapshot.getValue(Long.class);

                                        if (tournamentStatus == null) {
                                            tournamentStatus = Tournament.ParticipationStatus.NOT_JOINED.getValue();
                                        }

                                        // Each pair that arrives triggers a full pass:
                                        // getTournaments with the empty offset refetches every key
                                        // gathered so far, and the child listener is re-attached.
                                        // Both fetchTournamentWithKey and
                                        // initUserTournamentsListener replace earlier listeners,
                                        // so repeated passes do not stack them.
                                        mTournamentKeys.add(new Pair<>(tournamentKey, tournamentStatus));

                                        if(mTournamentKeys.isEmpty())
                                            mCallback.onNoMoreTournaments();
                                        else {
                                            getTournaments(prevCommentOffsetKey);
                                            initUserTournamentsListener();
                                        }
                                    }

                                    // A cancelled status read leaves that key out without any
                                    // callback.
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });

                    }catch (Exception w){}
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a failure of the outer golf-tournaments read reaches the callback.
                mCallback.onError(databaseError.toException());
            }
        });
    }

    /**
     * Writes both sides in one updateChildren call. Example: userId u1 and clubId c9 set
     * /user-followers/u1/followers/c9 and /user-followings/c9/followings/u1 to true. Success sends
     * no callback.
     */
    @Override
    public void followClub(final String userId, final String clubId){
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user-followers/" + userId + "/followers" + "/" + clubId, true);
        childUpdates.put("/user-followings/" + clubId + "/followings" + "/" + userId, true);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onError(e);
                    }
                });

    }

    /**
     * Watches user-tournaments/mUserId for changes. onChildAdded also fires once for each existing
     * child when attached, and a pair already present with the same status is ignored by the set.
     */
    @Override
    public void initUserTournamentsListener() {
        DatabaseReference ref = mDatabaseRef.child("user-tournaments").child(mUserId);

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                // A value that cannot be read as a Long throws, and that child is skipped.
                try {
                    String tournamentKey = dataSnapshot.getKey();
                    Long tournamentStatus = dataSnapshot.getValue(Long.class);
                    mTournamentKeys.add(new Pair<>(tournamentKey, tournamentStatus));
                } catch (Exception w) {}
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                String tournamentKey = dataSnapshot.getKey();
                Long tournamentStatus = dataSnapshot.getValue(Long.class);
                // The old pair is removed by key because one with a different status is a separate
                // entry; the break right after the removal stops the loop before it walks the
                // modified set.
                for (Pair<String, Long> pair : mTournamentKeys) {
                    if (pair.first.equals(tournamentKey)) {
                        mTournamentKeys.remove(pair);
                        break;
                    }
                }
                mTournamentKeys.add(new Pair<String, Long>(tournamentKey, tournamentStatus));
                // Only tournaments already in mItems get the new status and an onItemChanged call.
                Tournament tournament = getTournamentByKey(tournamentKey);

                if (tournament != null) {
                    tournament.setUserParticipationStatus(tournamentStatus);
                    mCallback.onItemChanged(tournament);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // The removed child's key is a tournament key.
                String clubKey = dataSnapshot.getKey();
                for (Pair<String, Long> pair : mTournamentKeys) {
                    if (pair.first.equals(clubKey)) {
                        mTournamentKeys.remove(pair);
                        break;
                    }
                }
                // Detaches the live listener that fetchTournamentWithKey stored for this
                // tournaments path, so the removed tournament stops being refetched.
                DatabaseReference tournamentRef = mDatabaseRef.child("tournaments").child(clubKey);
                ValueEventListener tournamentListener = mReferencesValueListenersMap.remove(tournamentRef);
                if (tournamentListener != null) {
                    tournamentRef.removeEventListener(tournamentListener);
                }
                Tournament tournament = getTournamentByKey(clubKey);

                // When the tournament was never loaded, contains(null) on this naturally ordered
                // TreeSet throws, and the exception is swallowed.
                try {
                    if (mItems.contains(tournament)) {
                        mItems.remove(tournament);
                    }
                } catch (Exception w) {}
                if (tournament != null) {
                    mCallback.onItemRemoved(tournament);
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Replaces any listener attached by an earlier call, so only one stays on the path.
        ChildEventListener previousChildListener = mReferencesChildListenersMap.get(ref);
        if (previousChildListener != null) {
            ref.removeEventListener(previousChildListener);
        }
        ref.addChildEventListener(childEventListener);
        mReferencesChildListenersMap.put(ref, childEventListener);
    }

    /**
     * Attaches a persistent listener to tournaments/key, so this runs again on every change to
     * that record. Each run builds the Tournament, then chains a follow read and an owner-profile
     * read before adding it to mItems and calling onItemsReceived with key.
     */
    private void fetchTournamentWithKey(final String key, final Long status) {
        DatabaseReference ref = mDatabaseRef.child("tournaments").child(key);

        final ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // A missing record produces no callback for this key.
                    if(dataSnapshot.getValue() !=null){
                        try{
                            Boolean isFixtureShow = false;
                            Boolean isDelete = false;

                            // Reads the two flags straight from the raw map, matching names
                            // case-insensitively. Both default to false, and a value that is not a
                            // Boolean ends the scan, keeping whatever was read up to that point.
                            try{
                                Map<String, Object> map = (Map<String, Object>) dataSnapshot.getValue();
                                Set<Map.Entry<String, Object> > entries = map.entrySet();

                                for (Map.Entry<String, Object> entry : entries) {
                                    String key = entry.getKey();
                                    if (key.equalsIgnoreCase("isFixtureShow")) {
                                        isFixtureShow = (Boolean) entry.getValue();
                                    }
                                    if (key.equalsIgnoreCase("isDelete")) {
                                        isDelete = (Boolean) entry.getValue();
                                    }
                                }
                            }catch (Exception e) {}

                            Tournament tournament = dataSnapshot.getValue(Tournament.class);
                            if(tournament != null){
                                // The count rises before the follow and owner reads, so the value
                                // stamped later reflects every parse so far in this pass.
                                totalTournamentCount = totalTournamentCount+1;
                                tournament.setId(dataSnapshot.getKey());
                                // The status is fixed at fetch time; later status changes arrive
                                // through onChildChanged.
                                tournament.setUserParticipationStatus(status);
                                tournament.setFixtureShow(isFixtureShow);
                                tournament.setDelete(isDelete);
                                // check whether the current user follows this tournament
                                mDatabaseRef.child("tournament-followings").child(key).child("followings").child(mUserId).
                                        addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                // Null means there is no follow record for this
                                                // user.
                                                Boolean following = dataSnapshot.getValue(Boolean.class);
                                                // A one-element array lets the listener below
                                                // replace the club. It starts as a blank
                                                // ProfileClub, which the tournament keeps when the
                                                // owner has no type or is not a club.
                                                final ProfileClub[] profileClubArr = {new ProfileClub()};
                                                String cid = tournament.getCid();
                                                mDatabaseRef.child("users").child(cid).addListenerForSingleValueEvent(
                                                        new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                tournament.setTotalTournamentCount(totalTournamentCount);
                                                                // Three branches (no type, club type, any other
                                                                // type) do the same work and differ only in which
                                                                // club is attached. In each, a null following
                                                                // becomes false and a non-null one is also reported
                                                                // through onGetFollowingInfo. Deleted tournaments
                                                                // stay out of mItems, but onItemsReceived still
                                                                // fires with the current set.
                                                                if(dataSnapshot == null || dataSnapshot.child("type")==null || dataSnapshot.child("type").getValue() ==null){
                                                                    if(following == null) {
                                                                        tournament.setFollowing(false);
                                                                        tournament.setmProfileClub(profileClubArr[0]);

                                                                        if(!tournament.getDelete()){
                                                                            mItems.add(tournament);
                                                                        }
                                                                        getClubFollowingM(profileClubArr[0], tournament);
                                                                        mCallback.onItemsReceived(mItems, key);
                                                                    } else {
                                                                        mCallback.onGetFollowingInfo(following);
                                                                        tournament.setFollowing(following);
                                                                        tournament.setmProfileClub(profileClubArr[0]);

                                                                        if(!tournament.getDelete()){
                                                                            mItems.add(tournament);
                                                                        }
                                                                        getClubFollowingM(profileClubArr[0], tournament);
                                                                        mCallback.onItemsReceived(mItems, key);
                                                                    }
                                                                }else {
                                                                    // Firebase returns whole numbers as Long, which this
                                                                    // cast unboxes.
                                                                    long type = (long) dataSnapshot.child("type").getValue();
                                                                    if (type == ProfileType.CLUB.getValue()) {
                                                                        // An exception anywhere in this branch is swallowed
                                                                        // and skips the remaining steps, including
                                                                        // onItemsReceived.
                                                                        try {
                                                                            ProfileClub profileClub = dataSnapshot.getValue(ProfileClub.class);

                                                                            if (profileClub != null) {
                                                                                profileClub.setId(tournament.getCid());
                                                                                profileClub.setType(ProfileType.CLUB.getValue());
                                                                            }

                                                                            profileClubArr[0] = profileClub;
                                                                            if(following == null) {
                                                                                tournament.setFollowing(false);
                                                                                tournament.setmProfileClub(profileClub);

                                                                                if(!tournament.getDelete()){
                                                                                    mItems.add(tournament);
                                                                                }
                                                                                getClubFollowingM(profileClub, tournament);
                                                                                mCallback.onItemsReceived(mItems, key);
                                                                            } else {
                                                                                mCallback.onGetFollowingInfo(following);
                                                                                tournament.setFollowing(following);
                                                                                tournament.setmProfileClub(profileClub);

                                                                                if(!tournament.getDelete()){
                                                                                    mItems.add(tournament);
                                                                                }
                                                                                getClubFollowingM(profileClub, tournament);
                                                                                mCallback.onItemsReceived(mItems, key);
                                                                            }
                                                                        } catch (Exception w) {
                                                                        }
                                                                    }
                                                                    else {
                                                                        if(following == null) {
                                                                            tournament.setFollowing(false);
                                                                            tournament.setmProfileClub(profileClubArr[0]);

                                                                            if(!tournament.getDelete()){
                                                                                mItems.add(tournament);
                                                                            }
                                                                            getClubFollowingM( profileClubArr[0], tournament);
                                                                            mCallback.onItemsReceived(mItems, key);
                                                                        } else {
                                                                            mCallback.onGetFollowingInfo(following);
                                                                            tournament.setFollowing(following);
                                                                            tournament.setmProfileClub(profileClubArr[0]);

                                                                            if(!tournament.getDelete()){
                                                                                mItems.add(tournament);
                                                                            }
                                                                            getClubFollowingM(profileClubArr[0], tournament);
                                                                            mCallback.onItemsReceived(mItems, key);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // If the owner read is cancelled, the tournament is
                                                            // neither added nor reported.
                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {

                                                            }
                                                        }
                                                );
                                            }

                                            // If the follow read is cancelled, the tournament is
                                            // still added and reported, without a follow flag or
                                            // club.
                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {
                                                if(!tournament.getDelete()) {
                                                    mItems.add(tournament);
                                                }
                                                mCallback.onItemsReceived(mItems, key);
                                            }
                                        });
                            }
                        }catch (Exception e){}
                    }

                } catch (Exception w) {}
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onError(databaseError.toException());
            }
        };
        // Replaces the listener from any earlier fetch of the same key, so repeated getTournaments
        // passes keep one listener per tournament.
        ValueEventListener previousValueListener = mReferencesValueListenersMap.get(ref);
        if (previousValueListener != null) {
            ref.removeEventListener(previousValueListener);
        }
        ref.addValueEventListener(postListener);
        mReferencesValueListenersMap.put(ref, postListener);
    }

    @Override
    public void getFollowingInfo(final String userId, String profileKey) {

    }

    /**
     * Reads whether mUserId follows the club, stores the answer in followClubStatus (a missing
     * record counts as false) and sends the whole map. Nothing is read when the club has no id.
     */
    private void getClubFollowingM(final ProfileClub profileClub, final Tournament tournament) {
        if (profileClub.getId() == null) {
            return;
        }

        mDatabaseRef.child("user-followings").child(mUserId).child("followings").child(profileClub.getId()).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The snapshot key is the last path segment, which is the club id.
                        String clubId = dataSnapshot.getKey();
                        Boolean clubFollowingStatus = dataSnapshot.getValue(Boolean.class);

                        if (clubFollowingStatus == null) {
                            followClubStatus.put(clubId, false);
                        } else {
                            followClubStatus.put(clubId, clubFollowingStatus);
                        }

                        mCallback.onGetClubFollowStatus(followClubStatus);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.d(TAG, error.getMessage());
                    }
                });
    }

    /**
     * Reports onProfileFetchError when the user has no type, the read is cancelled, or a club
     * record parses to null or fails to parse. Any other type is delivered as a ProfileUser.
     */
    public void getProfile(String profileKey, final ProfilesCacheInteractor.Callbacks callback) {
        // A single read; the listener does not stay attached.
        mDatabaseRef.child("users").child(profileKey).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(dataSnapshot == null || dataSnapshot.child("type")==null || dataSnapshot.child("type").getValue() ==null){
                            callback.onProfileFetchError();
                        }else {
                            long type = (long) dataSnapshot.child("type").getValue();
                            if (type == ProfileType.CLUB.getValue()) {
                                try {
                                    ProfileClub profileClub = dataSnapshot.getValue(ProfileClub.class);
                                    if (profileClub == null) {
                                        callback.onProfileFetchError();
                                    } else {
                                        profileClub.setId(profileKey);
                                        profileClub.setType(ProfileType.CLUB.getValue());
                                        callback.onProfileFetched(profileKey, profileClub);
                                    }
                                } catch (Exception w) {
                                    callback.onProfileFetchError();
                                }
                            } else {
                                ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
                                profileUser.setId(profileKey);
                                profileUser.setType(type);
                                callback.onProfileFetched(profileKey, profileUser);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        callback.onProfileFetchError();
                    }
                }
        );
    }

    /**
     * Orders pairs by status descending, then by key ascending. Example: (X,2) comes before (A,1),
     * which comes before (B,1). getTournaments and getTournamentParticipationStatus depend on this
     * order.
     */
    private Comparator<Pair<String, Long> > getKeysComparator() {
        return new Comparator<Pair<String, Long> >() {
            @Override
            public int compare(Pair<String, Long> o1, Pair<String, Long> o2) {
                int statusCompare = o2.second.compareTo(o1.second);
                if (statusCompare != 0) {
                    return statusCompare;
                }
                return o1.first.compareTo(o2.first);
            }
        };
    }

    /**
     * Orders tournaments by getTournamentStatus descending, then by id ascending; mSearchItems is
     * the only user of this comparator.
     */
    private Comparator<Tournament> getTournamentComparator() {
        return new Comparator<Tournament>() {
            @Override
            public int compare(Tournament o1, Tournament o2) {
                int statusCompare = o2.getTournamentStatus().compareTo(o1.getTournamentStatus());
                if (statusCompare != 0) {
                    return statusCompare;
                }
                return o1.getId().compareTo(o2.getId());
            }
        };
    }

    public void getClubUserProfile(String userId) {
        mDatabaseRef.child("users").child(userId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(dataSnapshot != null && dataSnapshot.child("type") != null && dataSnapshot.child("type").getValue() != null){
                            long type = (long) dataSnapshot.child("type").getValue();
                            if (type == ProfileType.CLUB.getValue()) {
                                try {
                                    ProfileClub profileClub = dataSnapshot.getValue(ProfileClub.class);
                                    if (profileClub != null) {
                                        profileClub.setId(userId);
                                        profileClub.setType(ProfileType.CLUB.getValue());
                                    }
                                } catch (Exception w) {}
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                }
        );
    }

    /**
     * Linear scan of mItems by id; it returns null when the tournament is not loaded, and callers
     * check for that before use.
     */
    private Tournament getTournamentByKey(String key) {
        for (Tournament tournament : mItems) {
            if (tournament.getId().equals(key)) {
                return tournament;
            }
        }
        return null;
    }

    /**
     * Returns the status of the first pair with this key in set order, so the higher status wins
     * if a key appears twice; returns NOT_JOINED when the key is absent.
     */
    private Long getTournamentParticipationStatus(String key) {
        for (Pair<String, Long> pair : mTournamentKeys) {
            if (key.equals(pair.first)) {
                return pair.second;
            }
        }
        return Tournament.ParticipationStatus.NOT_JOINED.getValue();
    }

}
