/*
 * Loads the signed-in user's tournaments from Firebase Realtime Database and reports them to the
 * presenter through TournamentContract callbacks. The constructor reads the user id from shared
 * preferences, attaches a live listener to the user's profile and reads the user-tournaments index
 * once. That index fills mTournamentKeys, and getTournaments then attaches a live listener to each
 * listed tournament node. Each tournament snapshot is completed by two more one-shot reads, the
 * user's following flag and the owner's profile, before it joins mItems and the whole set goes to
 * onItemsReceived. initUserTournamentsListener keeps mTournamentKeys and mItems in step with later
 * index changes, and getTournamentKeys(query) filters the loaded set in memory.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.common.base.Strings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCacheInteractor;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class TournamentInteractor extends BaseInteractor implements TournamentContract.Interactor {
    public static final String TAG = TournamentInteractor.class.getSimpleName();

    private String mUserId;
    private TournamentContract.Interactor.Callbacks mCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Loaded tournaments in their natural order. The same set instance is handed to
     * onItemsReceived, so the presenter holds and changes it too.
     */
    private SortedSet<Tournament> mItems;
    /**
     * Result set for in-memory searches. It is rebuilt on each non-empty query and ordered by
     * getTournamentComparator.
     */
    private SortedSet<Tournament> mSearchItems;
    /**
     * Index entries as (tournament key, participation status) pairs, ordered by getKeysComparator.
     * Because the status is part of the ordering, a key's entry is found by scanning and replaced
     * by remove-then-add, never looked up directly.
     */
    private Set<Pair<String, Long>> mTournamentKeys;
    private String prevCommentOffsetKey = "";
    private ProfilesCache mProfilesCache;
    private Context mContext;
    /**
     * Number of tournament snapshots that passed the end-date check since the last getTournaments
     * call. Each tournament receives the value that is current when its owner profile read
     * returns.
     */
    private int totalTournamentCount = 0;

    public TournamentInteractor(Context context, TournamentContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        totalTournamentCount = 0;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mItems = new TreeSet<>();
        mSearchItems = new TreeSet<>(getTournamentComparator());
        mTournamentKeys = new TreeSet<>(getKeysComparator());
        // The profile listener is not recorded in either listener map, unlike the tournament
        // listeners.
        userProfileGet(mUserId);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        // getTournamentKeys ends by calling getTournaments(""), so construction alone triggers the
        // first full load.
        getTournamentKeys();
    }

    @Override
    public void getTournaments(final String pagingKey) {
        // The key scan and the listener registration run on the CustomThreads background thread.
        // Results still arrive later through Firebase callbacks.
        CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
            @Override
            public void OnThreadCalling() {
                // The counter restarts on each paging call, but listeners attached by earlier
                // calls stay live and keep adding to it.
                totalTournamentCount = 0;
                Iterator<Pair<String, Long>> iterator = mTournamentKeys.iterator();
                // With a paging key, the iterator is advanced up to and including the matching
                // pair, so fetching resumes with the next key in comparator order. A key that
                // matches no pair exhausts the iterator and nothing is fetched. Example: with keys
                // ordered (b,2),(c,2),(a,1), pagingKey "c" fetches only a.
                if (!Strings.isNullOrEmpty(pagingKey)) {
                    while (iterator.hasNext()) {
                        Pair pair = iterator.next();
                        if (((String) pair.first).equals(pagingKey))
                            break;
                    }
                }
                // There is no page size: every key after the start point gets its own
                // fetchTournamentWithKey call.
                if ((mTournamentKeys != null ? mTournamentKeys.size() : 0) > 0) {
                    while (iterator.hasNext()) {
                        Pair<String, Long> pair = iterator.next();
                        fetchTournamentWithKey(pair.first, pair.second);
                    }
                }else{
                    mCallback.onNoMoreTournaments();
                }
            }
        });
    }
    /**
     * Keeps a live listener on users/<userId>. Only snapshots whose type equals ProfileType.USER
     * are passed on, and any exception while reading them is dropped.
     */
    public void userProfileGet(String userId) {
        mDatabaseRef.child("users").child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null && ((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.USER.getValue()) {
                        ProfileUser user = dataSnapshot.getValue(ProfileUser.class);

                        if (user != null) {
                            user.setId(dataSnapshot.getKey());
                            // The current handicap is copied into handicapOriginal on every
                            // profile change.
                            user.setHandicapOriginal(user.getHandicap());
                            // Entries that getTournamentFixture stored in the fragment's map are
                            // discarded whenever the profile changes.
                            TournamentFragment.getInstance().map.clear();
                            mCallback.onUserProfileUpdate(user);
                        }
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
    public void getTournamentKeys() {
        // One-shot read of the user's tournament index. Each child key is a tournament id, and its
        // value is a Long participation status.
        mDatabaseRef.child("user-tournaments").child(mUserId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // An absent index is reported as an error, not through
                        // onNoMoreTournaments.
                        if (dataSnapshot.getValue() == null) {
                            mCallback.onError(new Exception("no data found"));
                        } else {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            try {
                                String key = snapshot.getKey();
                                // A value that does not convert to Long throws, and the catch
                                // skips that child.
                                Long status = snapshot.getValue(Long.class);
                                 // Keys present in DataManager's temporary archive map are left
                                 // out of mTournamentKeys, so they are never fetched.
                                 if (DataManager.getInstance().getArchiveItemKeysTempTournament() != null && DataManager.getInstance().getArchiveItemKeysTempTournament().get(key) != null) {
                                    // archived tournament, skip it
                                } else {
                                    mTournamentKeys.add(new Pair<>(key, status));
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The empty check runs after filtering, so an index that holds only
                        // archived keys counts as having no tournaments.
                        if (mTournamentKeys.isEmpty()) {
                            mCallback.onNoMoreTournaments();
                        } else {
                            // The first load starts from the beginning of the key order.
                            getTournaments("");
                        }
                    }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        mCallback.onError(databaseError.toException());
                    }
                });
    }

    @Override
    public void getTournamentKeys(String query) {
        if (Strings.isNullOrEmpty(query)) {
            // A null or empty query hands back the full loaded set itself, not a copy.
            mCallback.onItemsReceived(mItems);
        } else {
            // Clearing first keeps results from an earlier query out of this one.
            mSearchItems.clear();
            for (Tournament item : mItems) {
                String[] splitStr = item.getEventName().split(" ");
                if (splitStr.length > 0) {
                    for (String word : splitStr) {
                        if (word.toLowerCase().startsWith(query.toLowerCase())) {
                            mSearchItems.add(item);
                            // One matching word is enough, so the item is not checked any further.
                            break;
                        }
                    }
                }
            }
            mCallback.onItemsReceived(mSearchItems);
        }
    }

    @Override
    public void initUserTournamentsListener() {
        // Listens for child changes under the same index node that getTournamentKeys reads.
        DatabaseReference databaseReference = mDatabaseRef.child("user-tournaments").child(mUserId);
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    String key = dataSnapshot.getKey();
                    Long status = dataSnapshot.getValue(Long.class);
                    // New index entries are only recorded. They are not fetched and not checked
                    // against the archive map; they are fetched only by a later getTournaments
                    // call whose iteration reaches them.
                    mTournamentKeys.add(new Pair<>(key, status));
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                String key = dataSnapshot.getKey();
                Long status = dataSnapshot.getValue(Long.class);
                // The old pair is found by scanning for its key, because its status, which sets
                // its position, may differ. break ends the for-each right after the removal, since
                // continuing on the TreeSet iterator after remove would throw
                // ConcurrentModificationException.
                for (Pair<String, Long> pair : mTournamentKeys) {
                    if (pair.first.equals(key)) {
                        mTournamentKeys.remove(pair);
                        break;
                    }
                }
                mTournamentKeys.add(new Pair<>(key, status));
                // Only a tournament already in mItems is updated in place and reported. Otherwise
                // the new status is just kept in the index.
                Tournament tournament = getTournamentByKey(key);
                if (tournament != null) {
                    tournament.setUserParticipationStatus(status);
                    mCallback.onItemChanged(tournament);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String key = dataSnapshot.getKey();
                for (Pair<String, Long> pair : mTournamentKeys) {
                    if (pair.first.equals(key)) {
                        mTournamentKeys.remove(pair);
                        break;
                    }
                }
                // The tournament's value listener is looked up by the same reference that
                // fetchTournamentWithKey used as its map key. It is then detached, so later
                // changes to that node no longer reach mItems.
                DatabaseReference tournamentRef = mDatabaseRef.child("tournaments").child(key);
                ValueEventListener tournamentListener = mReferencesValueListenersMap.remove(tournamentRef);
                if (tournamentListener != null) {
                    tournamentRef.removeEventListener(tournamentListener);
                }
                Tournament tournament = getTournamentByKey(key);
                // The try ignores any failure of the lookup or removal, including the case where
                // the tournament was never loaded and is null.
                try {
                    if (mItems.contains(tournament))
                        mItems.remove(tournament);
                } catch (Exception ex) {

                }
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

        databaseReference.addChildEventListener(childEventListener);
        // Recorded in mReferencesChildListenersMap under its reference, in the same way value
        // listeners are recorded in mReferencesValueListenersMap.
        mReferencesChildListenersMap.put(databaseReference, childEventListener);

    }


    /**
     * Attaches a live listener to tournaments/<key>, so the whole chain below runs again on every
     * change to that node. status is the participation status from the index pair. The listener is
     * stored in mReferencesValueListenersMap, which onChildRemoved uses to detach it.
     */
    private void fetchTournamentWithKey(String key, final Long status) {
        DatabaseReference tournamentRef = mDatabaseRef.child("tournaments").child(key);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The three flags default to false and are read from the raw map, matching field
                // names in any letter case. They are applied after deserialization.
                Boolean isfixtrueShow = false;
                Boolean isdeleteStatus = false;
                Boolean isGroupCreated = false;
                try {
                    if (dataSnapshot.getKey().equals("-Mk60z-1m7ZcqnFYhcRF")) {
                        Log.e(TAG, "onDataChange: ");
                    }


                    if (dataSnapshot.getValue() != null) {

                        // A value of the wrong type throws and ends the scan, which leaves any
                        // flags not yet reached at false.
                        try {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map = (Map<String, Object>) dataSnapshot.getValue();

                            for (Map.Entry me : map.entrySet()) {
                                String keyValueis = (String) me.getKey();
                                if (keyValueis.equalsIgnoreCase("isFixtureShow")) {
                                    isfixtrueShow = (Boolean) me.getValue();
                                }
                                if (keyValueis.equalsIgnoreCase("isDelete")) {
                                    isdeleteStatus = (Boolean) me.getValue();
                                }
                                if (keyValueis.equalsIgnoreCase("isGroupCreated")) {
                                    isGroupCreated = (Boolean) me.getValue();
                                }
                            }
                        } catch (Exception e) {

                        }
                        final Tournament tournament = dataSnapshot.getValue(Tournament.class);
                        Map<String, Object> map = new HashMap<String, Object>();
                        Map<String, Double> mapFollower = new HashMap<String, Double>();

                        map = (HashMap<String, Object>) dataSnapshot.getValue();
                        for (Map.Entry me : map.entrySet()) {
                            String keyValueis = (String) me.getKey();
                            // Each matchplay-enteries value is converted through its string form,
                            // so a stored Long 3 becomes 3.0 and a Double 2.5 stays 2.5. A value
                            // that is not numeric text throws and ends in the outer catch.
                            if (keyValueis.equalsIgnoreCase("matchplay-enteries")) {
                                Map<String, Object> mapFollowing = ((Map<String, Object>) me.getValue());
                                Set<String> follower = mapFollowing.keySet();
                                for (String entryKey : follower) {
                                    mapFollower.put(entryKey, Double.valueOf("" + mapFollowing.get(entryKey)));
                                }
                            }

                        }
                        if (tournament != null) {
                            tournament.setMatchplayEnteries(mapFollower);
                        }

                                // Only tournaments whose end date is not before the current time
                                // are counted and shown; both values use the DateTimeUtils
                                // Firebase format. Earlier tournaments are dropped without any
                                // callback.
                                if (tournament.getEndDate() >= DateTimeUtils.getCurrentTimeFirebaseFormat()) {
                                    if (tournament != null) {
                                        // Incremented for every qualifying snapshot, including
                                        // repeat snapshots of a tournament that was already
                                        // counted.
                                        totalTournamentCount = totalTournamentCount + 1;
                                        tournament.setId(dataSnapshot.getKey());
                                        tournament.setUserParticipationStatus(status);
                                        tournament.setFixtureShow(isfixtrueShow);
                                        tournament.setDelete(isdeleteStatus);
                                        tournament.setGroupCreated(isGroupCreated);
                                        // First one-shot read: whether the user follows this
                                        // tournament. An absent value reads as null and is shown
                                        // as not following.
                                        mDatabaseRef.child("tournament-followings").child(key)
                                                .child("followings").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                Boolean aBoolean = dataSnapshot.getValue(Boolean.class);
                                                // A single-element array lets the inner callback
                                                // replace the value. It starts as an empty
                                                // ProfileClub, which is used when the owner's
                                                // profile has no type.
                                                final ProfileClub[] profileClub = {new ProfileClub()};
                                                String id = tournament.getCid();
                                                // Second one-shot read: the profile of the
                                                // tournament's cid, which becomes the tournament's
                                                // club profile.
                                                mDatabaseRef.child("users").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        // Set from the shared counter when this read
                                                        // returns, so it reflects how many tournaments had
                                                        // qualified by then, not necessarily the final
                                                        // total.
                                                        tournament.setTotalTournamentCount(totalTournamentCount);
                                                        if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {
                                                            // A club profile gets its id from cid and its type
                                                            // forced to CLUB. In every branch,
                                                            // onGetFollowingInfo is called only when a following
                                                            // value exists.
                                                            if (((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.CLUB.getValue()) {
                                                                try {
                                                                    ProfileClub club = dataSnapshot.getValue(ProfileClub.class);
                                                                    if (club != null) {
                                                                        club.setId(tournament.getCid());
                                                                        club.setType(ProfileType.CLUB.getValue());
                                                                    }
                                                                    profileClub[0] = club;
                                                                    if (aBoolean == null) {
                                                                        tournament.setFollowing(false);
                                                                        tournament.setmProfileClub(club);
                                                                    } else {
                                                                        mCallback.onGetFollowingInfo(aBoolean);
                                                                        tournament.setFollowing(aBoolean);
                                                                        tournament.setmProfileClub(club);
                                                                    }
                                                                    // Each branch ends the same way: add to mItems,
                                                                    // start the fixture and avatar lookups, then send
                                                                    // the whole set to the presenter.
                                                                    mItems.add(tournament);
                                                                    callTournamentFixture(tournament);
                                                                    mCallback.onItemsReceived(mItems);
                                                                } catch (Exception e) {

                                                                }
                                                            } else {
                                                                // A typed profile that is not a club is still
                                                                // deserialized as ProfileClub, and no id or type is
                                                                // set on it.
                                                                if (aBoolean == null) {
                                                                    ProfileClub club = dataSnapshot.getValue(ProfileClub.class);
                                                                    profileClub[0] = club;
                                                                    tournament.setFollowing(false);
                                                                    tournament.setmProfileClub(club);
                                                                } else {
                                                                    mCallback.onGetFollowingInfo(aBoolean);
                                                                    tournament.setFollowing(aBoolean);
                                                                    ProfileClub club = dataSnapshot.getValue(ProfileClub.class);
                                                                    profileClub[0] = club;
                                                                    tournament.setmProfileClub(club);
                                                                }
                                                                mItems.add(tournament);
                                                                callTournamentFixture(tournament);
                                                                mCallback.onItemsReceived(mItems);
                                                            }
                                                        } else {
                                                            // With no type on the profile, the placeholder
                                                            // ProfileClub held in profileClub[0] is attached.
                                                            if (aBoolean == null) {
                                                                tournament.setFollowing(false);
                                                                tournament.setmProfileClub(profileClub[0]);
                                                            } else {
                                                                mCallback.onGetFollowingInfo(aBoolean);
                                                                tournament.setFollowing(aBoolean);
                                                                tournament.setmProfileClub(profileClub[0]);
                                                            }
                                                            mItems.add(tournament);
                                                            callTournamentFixture(tournament);
                                                            mCallback.onItemsReceived(mItems);
                                                        }
                                                    }
                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {
                                                // If the following read is cancelled, the tournament
                                                // is still shown. It has no following flag and no
                                                // club profile, and no fixture or avatar lookup is
                                                // made.
                                                mItems.add(tournament);
                                                mCallback.onItemsReceived(mItems);
                                            }
                                        });



                                    }
                                }
                    }
                } catch (Exception e) {
                    // Any exception in the chain above is logged with the tournament key, and that
                    // snapshot is skipped.
                    Log.e(TAG, "Error " + dataSnapshot.getKey() + " " + e.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onError(databaseError.toException());
            }
        };
        tournamentRef.addValueEventListener(valueEventListener);
        mReferencesValueListenersMap.put(tournamentRef, valueEventListener);
    }

    /**
     * Fills the avatar of the tournament's club profile. Admin-created tournaments get a blank
     * avatar; otherwise the cached profile of the tournament's uid is cast to ProfileClub and its
     * avatar is copied. Only the cached path sends mItems again, because the blank case finishes
     * before the caller sends the set.
     */
    public void getTourSocietyImage(Tournament tournament) {
        if (tournament.getIsCreatedFromAdmin()){
            tournament.getmProfileClub().setAvatar("");
        } else {
        mProfilesCache.getProfile(tournament.getUid(), new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile profile) {
                ProfileClub profileClub = (ProfileClub) profile;
                tournament.getmProfileClub().setAvatar(profileClub.getAvatar());
                mCallback.onItemsReceived(mItems);
            }
        });
        }
    }


    /**
     * The fixture read needs both the offer owner id and the offer id. The avatar lookup runs for
     * every tournament that reaches here.
     */
    private void callTournamentFixture(final Tournament tournament) {

        if (tournament.getOfferOwnerId() != null && tournament.getOfferId() != null) {
            getTournamentFixture(tournament);
        }
        getTourSocietyImage(tournament);
    }


    @Override
    public void getFollowingInfo(String followerUid, String  followingUid) {

    }
    /**
     * One-shot read of tournament-fixtures/<id>. Only the child keyed by the current user id is
     * stored, in the fragment's map under the tournament id, and it replaces any earlier entry.
     * Nothing is sent to the presenter.
     */
    public void getTournamentFixture(final Tournament tournament) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        ref.child("tournament-fixtures").child(tournament.getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot != null) {
                            try {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    TournamentPlayerDetail mTournamentPlayerDetail = snapshot.getValue(TournamentPlayerDetail.class);
                                    if (snapshot.getKey() != null && snapshot.getKey().equals(mUserId)) {
                                        TournamentFragment.getInstance().map.put(tournament.getId(), mTournamentPlayerDetail);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
    }
    /**
     * Orders index pairs by status descending, then key ascending: (b,2),(a,1),(c,2) sort as
     * (b,2),(c,2),(a,1). The key tie-break stops pairs with equal status from collapsing into one
     * set entry.
     */
    private Comparator<Pair<String, Long>> getKeysComparator() {
        return new Comparator<Pair<String, Long>>() {
            @Override
            public int compare(Pair<String, Long> o1, Pair<String, Long> o2) {
                int compareParticipation = o2.second.compareTo(o1.second);
                return compareParticipation != 0 ?
                        compareParticipation :
                        o1.first.compareTo(o2.first);
            }
        };
    }

    /**
     * Orders search results by tournament status descending, then id ascending. The id tie-break
     * stops the TreeSet from treating different tournaments with equal status as duplicates.
     */
    private Comparator<Tournament> getTournamentComparator() {
        return new Comparator<Tournament>() {
            @Override
            public int compare(Tournament o1, Tournament o2) {
                int compareStatus= o2.getTournamentStatus().compareTo(o1.getTournamentStatus());
                return compareStatus !=0 ?
                        compareStatus : o1.getId().compareTo(o2.getId());
            }
        };
    }

    /**
     * Linear scan of mItems by id. Returns null for a tournament that is not loaded yet or was
     * dropped by the end-date check.
     */
    private Tournament getTournamentByKey(final String key) {
        for (Tournament tournament : mItems) {
            if (tournament.getId().equals(key)) {
                return tournament;
            }
        }
        return null;
    }
    /**
     * Returns the status of the first index pair with this key, or the NOT_JOINED value when the
     * key is absent.
     */
    private Long getTournamentParticipationStatus(final String key) {
        for (Pair<String, Long> pair : mTournamentKeys) {
            if (key.equals(pair.first)) {
                return pair.second;
            }
        }
        return Tournament.ParticipationStatus.NOT_JOINED.getValue();
    }


    /**
     * One-shot read of users/<id>, answered through the given callback rather than mCallback.
     */
    public void getProfile(String id, final ProfilesCacheInteractor.Callbacks callback) {
        mDatabaseRef.child("users").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A snapshot without a type, or a cancelled read, reports onProfileFetchError. A
                // club snapshot that deserializes to null or fails to deserialize does too. Any
                // other type is delivered as a ProfileUser.
                if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {
                    if (((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.CLUB.getValue()) {
                        try {
                            ProfileClub club = dataSnapshot.getValue(ProfileClub.class);
                            if (club == null) {
                                callback.onProfileFetchError();
                            } else {
                                club.setId(id);
                                club.setType(ProfileType.CLUB.getValue());
                                callback.onProfileFetched(id, club);
                            }
                        } catch (Exception e) {
                            callback.onProfileFetchError();
                        }
                    } else {
                        ProfileUser user = dataSnapshot.getValue(ProfileUser.class);
                        user.setId(id);
                        // The raw numeric type is copied onto the user, so each non-club type
                        // keeps its own value.
                        user.setType((Long) dataSnapshot.child("type").getValue());
                        callback.onProfileFetched(id, user);
                    }
                } else {
                    callback.onProfileFetchError();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onProfileFetchError();
            }
        });
    }

}
