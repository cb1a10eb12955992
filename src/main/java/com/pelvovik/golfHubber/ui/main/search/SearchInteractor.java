/*
 * Runs the profile search screen's queries through a Firebase Realtime Database request and
 * response handshake. Each enabled category writes an Elasticsearch-style query under
 * /search/request/<pushKey> and listens on /search/response/<same key> for the hits written there.
 * search() picks the categories, and each response listener rebuilds one of six shared result
 * sets. The listeners filter hits by block list, deactivation, verification or status, then pass
 * the set through mPrivateCallback to the Callbacks given at construction. Club, society and tour
 * results are followed by per-item reads of the user's follow state, which are reported as maps;
 * follow changes are multi-path writes, and a location update can re-run an empty club search
 * sorted by distance.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SocietyStatusType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.LocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Implements the screen's search contract and is also its own location listener, so location
 * updates arrive in onLocationChanged. The result sets are reused across searches: each listener
 * clears its set before refilling it, and the same set instances go to the callbacks every time.
 */
public class SearchInteractor extends BaseInteractor implements SearchContract.Interactor, LocationListener {
    public static final String TAG = "SearchInteractor";
    /**
     * Static, so every instance shares it: holds the query of the latest club search, which
     * onLocationChanged reuses when a location arrives.
     */
    static String searchQuery = "";
    /**
     * Static flag, true while the latest search() included clubs; onLocationChanged does nothing
     * while it is false.
     */
    private static boolean isClubEnable = false;
    /**
     * Response listeners append " # " plus the hit key here when a hit throws during handling, and
     * append to WorkingIds for handled hits; both strings only grow for the life of the instance.
     */
    String NotWorkingIds = "";
    String WorkingIds = "";
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private Callbacks mCallback;
    private PrivateCallback mPrivateCallback;
    /**
     * TreeSet order comes from ProfileUser's natural ordering, and two users that compare as equal
     * keep only one entry.
     */
    private SortedSet<ProfileUser> mPgaUsersSet;
    private SortedSet<ProfileUser> mAmateurUsersSet;
    /**
     * Insertion-ordered sets, so club, company, society and tour results keep the order of the
     * response hits, with duplicates by equals dropped.
     */
    private Set<ProfileClub> mClubsSet;
    private Set<ProfileClub> mCompaniesSet;
    private Set<ProfileClub> mSocietySet;
    private Set<ProfileClub> mTourSet;
    /**
     * Club id to whether the current user follows it; false also stands for no record.
     */
    private HashMap<String, Boolean> followListClubs;
    /**
     * Society and tour ids to a SocietyStatusType value, with 0 when no follow record exists.
     */
    private HashMap<String, Integer> followListSocities;
    private HashMap<String, Integer> followListTours;
    /**
     * Latest location, stored only by onLocationChanged; while it is null, an empty club search is
     * sent without a distance sort.
     */
    private Location location;
    private final LocationManager mLocationManager;
    private Context mContext;

    /**
     * Location updates start right away with this instance as listener, so onLocationChanged may
     * run before or after the first search(). The sets and maps are created once here and reused.
     */
    public SearchInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;
        initFirebaseField();
        mPgaUsersSet = new TreeSet<>();
        mAmateurUsersSet = new TreeSet<>();
        mClubsSet = new LinkedHashSet<>();
        mCompaniesSet = new LinkedHashSet<>();
        mSocietySet = new LinkedHashSet<>();
        mTourSet = new LinkedHashSet<>();
        followListClubs = new HashMap<>();
        followListSocities = new HashMap<>();
        followListTours = new HashMap<>();


        mLocationManager = new LocationManager(this);
        mLocationManager.buildGoogleClientAndStartUpdates(mContext);

    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Each of the six categories is either queried or cleared and reported empty at once. The
     * caller hears about disabled categories synchronously and about enabled ones only when their
     * response listener fires. Example: search("ann", true, false, false, false, false, false)
     * queries amateurs only and immediately sends empty PGA, club, company, society and tour sets.
     */
    @Override
    public void search(String query, boolean toSearchAmateursF, boolean toSearchPgaF, boolean toSearchClubsF, boolean toSearchCompaniesF, boolean toSearchSocietyF, boolean toSearchTourF) {
        // A new forwarding callback replaces the field on every call. Listeners still attached
        // from earlier searches read the field when they fire, so they also report through this
        // newest instance.
        mPrivateCallback = new PrivateCallback() {
            @Override
            public void onUsersResults() {
                mCallback.onSearchAmateursResults(mAmateurUsersSet);
            }

            @Override
            public void onProUsersResults() {
                mCallback.onSearchPgaResults(mPgaUsersSet);
            }

            @Override
            public void onClubsResults() {
                mCallback.onSearchClubsResults(mClubsSet);
            }

            @Override
            public void onCompaniesResults() {
                mCallback.onSearchCompaniesResults(mCompaniesSet);
            }

            @Override
            public void onSocietyResults() {
                mCallback.onSearchSocietyResults(mSocietySet);
            }

            @Override
            public void onTourResults() {
                mCallback.onSearchTourResults(mTourSet);
            }
        };

        // Either flag routes to searchUsers, which runs the amateur query itself and hands the pro
        // query to searchProUsers.
        if (toSearchAmateursF || toSearchPgaF) {
            searchUsers(query, toSearchAmateursF, toSearchPgaF);
        } else {
            mAmateurUsersSet.clear();
            mPgaUsersSet.clear();
            mCallback.onSearchAmateursResults(mAmateurUsersSet);
            mCallback.onSearchPgaResults(mPgaUsersSet);
        }

        if (toSearchClubsF) {
            // Storing the query and the flag lets a later location update repeat this club search
            // with a distance sort.
            isClubEnable = true;
            searchQuery = query;
            searchClubs(query);
        } else {
            isClubEnable = false;
            mClubsSet.clear();
            mCallback.onSearchClubsResults(mClubsSet);
        }

        if (toSearchCompaniesF) {
            searchCompanies(query);
        } else {
            mCompaniesSet.clear();
            mCallback.onSearchCompaniesResults(mCompaniesSet);
        }

        if (toSearchSocietyF) {
            searchSociety(query);
        } else {
            mSocietySet.clear();
            mCallback.onSearchSocietyResults(mSocietySet);
        }
        if (toSearchTourF) {
            searchTour(query);
        } else {
            mTourSet.clear();
            mCallback.onSearchTourResults(mTourSet);
        }

    }

    /**
     * Writes true at two mirrored paths in one updateChildren call, which Firebase applies as a
     * single multi-path update. Nothing happens on success; a failure is reported through
     * onFollowClubError.
     */
    @Override
    public void followClub(String userId, String clubId) {
        Map<String, Object> map = new HashMap<>();
        map.put("/user-followers/" + userId + "/followers/" + clubId, true);
        map.put("/user-followings/" + clubId + "/followings/" + userId, true);

        mDatabaseRef.updateChildren(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onFollowClubError();
                    }
                });
    }

    /**
     * Same two paths as followClub, but with null values, which updateChildren treats as
     * deletions; failures go to onUnfollowClubError.
     */
    @Override
    public void unfollowClub(String userId, String clubId) {
        Map<String, Object> map = new HashMap<>();
        map.put("/user-followers/" + userId + "/followers/" + clubId, null);
        map.put("/user-followings/" + clubId + "/followings/" + userId, null);

        mDatabaseRef.updateChildren(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onUnfollowClubError();
                    }
                });
    }

    /**
     * Maps the given status to the one to store. PENDING or ACCEPT becomes FOLLOW, and FOLLOW
     * becomes PENDING for a private society or ACCEPT for a public one; any other value passes
     * through unchanged. Example: a public society given as FOLLOW yields ACCEPT, so true is
     * written at both follower paths. The computed status, not the input, is passed to
     * onFollowSocietySuccess together with the profile and oType.
     */
    @Override
    public void onFollowSociety(final ProfileClub profileSociety, final int followStatus, final ProfileType oType) {
        // Uid of the signed-in user; it is part of every path written below.
        String uId = FirebaseAuth.getInstance().getUid();
        int followStatus1=followStatus;

        if (followStatus == SocietyStatusType.PENDING.getValue() || followStatus == SocietyStatusType.ACCEPT.getValue())
            followStatus1 = SocietyStatusType.FOLLOW.getValue();
        else if (followStatus == SocietyStatusType.FOLLOW.getValue()) {
            if (profileSociety.getIsPrivate()) {
                followStatus1 = SocietyStatusType.PENDING.getValue();
            }
            else
                followStatus1 = SocietyStatusType.ACCEPT.getValue();
        }
        // Copied into a final local so the anonymous success listener can capture it.
        final int finalFollowStatus1 = followStatus1;
        Map<String, Object> map = new HashMap<>();

        // A private society gets the new status as a value in its follow-request node, FOLLOW
        // included. A public one gets true on both follower paths, or null to remove them when the
        // computed status is FOLLOW.
        if (profileSociety.getIsPrivate()) {
            map.put("/user-follow-request/" + profileSociety.getUid() + "/" + uId, followStatus1);
        } else {
            Boolean followValue = followStatus1 == SocietyStatusType.FOLLOW.getValue() ? null : Boolean.TRUE;
            map.put("/user-followers/" + profileSociety.getUid() + "/followers/" + uId, followValue);
            map.put("/user-followings/" + uId + "/followings/" + profileSociety.getUid(), followValue);
        }

        mDatabaseRef.updateChildren(map)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onFollowSocietySuccess(profileSociety, finalFollowStatus1,oType);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // A failure reports onUnfollowClubError, the same callback unfollowClub uses.
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onUnfollowClubError();
                    }
                });
    }

    /**
     * Runs one request and response round trip for amateurs when asked, then calls searchProUsers
     * for the pro query. The two categories run independently and each fills its own set.
     */
    private void searchUsers(final String query, boolean toSearchAmateursF, boolean toSearchPgaF) {
        if (toSearchAmateursF) {

            // Request keys are slash-separated, and updateChildren treats each one as a path, so
            // they expand into nested body/query/... nodes under the request. size caps the hits
            // at 30.
            Map<String, Object> mapRequest = new HashMap<>();
            mapRequest.put("index", "users");
            mapRequest.put("type", "user");
            mapRequest.put("size", 30);
            // An empty query becomes the wildcard "*" over fullName, sorted oldest first by
            // createdAt. A non-empty one becomes a phrase-prefix match on fullName sorted by
            // lastLogin newest first; for example "jo" sends "jo*".
            if (TextUtils.isEmpty(query)) {
                mapRequest.put("body/query/bool/must/query_string/query", "*" + query);
                List<String> fields = new ArrayList<>();
                fields.add("fullName");
                mapRequest.put("body/query/bool/must/query_string/fields", fields);
                mapRequest.put("body/sort/createdAt/order", "asc");
            } else {
                mapRequest.put("body/query/match_phrase_prefix/fullName", query + "*");
                List<String> fields = new ArrayList<>();
                mapRequest.put("body/sort/lastLogin/order", "desc");
            }

            // push() makes a unique key on the client; the same key names both the request node
            // and the response node listened to below.
            String firebaseKey = mDatabaseRef.push().getKey();

            mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void o) {
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                // A failed request write reports an empty amateur set, so the screen is not left
                // waiting for a response.
                @Override
                public void onFailure(Exception e) {
                    mAmateurUsersSet.clear();
                    if (mPrivateCallback != null) mPrivateCallback.onUsersResults();
                }
            });

            DatabaseReference searchRef = mDatabaseRef.child("/search/response/" + firebaseKey);
            // The current user's block list is read once before the response listener is attached,
            // so the blocked ids stay fixed for this search. getCurrentUser() must return a user
            // here, which requires someone to be signed in.
            mDatabaseRef.child("block").child("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot blockingDataSnapshot) {
                    //for handling blocking
                    final List<String> blockingList = new ArrayList<String>();
                    // Only the keys under block/user/<uid> are used; each key is a blocked user
                    // id.
                    for (DataSnapshot Snapshot : blockingDataSnapshot.getChildren()) {
                        blockingList.add(Snapshot.getKey());
                    }

                    ValueEventListener valueEventListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {
                            mAmateurUsersSet.clear();
                            // Hits sit under hits/hits in the response; a snapshot without them,
                            // as before any response exists, leaves the set empty.
                            for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {

                                final String Id = snap.child("_id").getValue(String.class);
                                if(Id.equals("tGIzyKjeqSXbYJgguyBBDrg8FYA2")){

                                }
                                // The Realtime Database returns whole numbers as Long, hence the
                                // long cast; only USER hits are parsed.
                                long type = (long) snap.child("_source").child("type").getValue();
                                if (type == ProfileType.USER.getValue()) {
                                    ProfileUser profileUser = snap.child("_source").getValue(ProfileUser.class);
                                    profileUser.setId(snap.child("_id").getValue(String.class));
                                    profileUser.setType(ProfileType.USER.getValue());

                                    // Amateur results exclude blocked ids, deactivated accounts
                                    // and pro accounts, which belong to the PGA list.
                                    if (!blockingList.contains(profileUser.getId()) && !profileUser.isDeactivated() && !profileUser.isPro()) {
                                        mAmateurUsersSet.add(profileUser);
                                    }
                                }
                            }
                            // A non-empty amateur set ends this listener and deletes the
                            // response node. While it stays empty the listener remains attached
                            // and handles any later write to the same response key.
                            if (mAmateurUsersSet.size() > 0) {
                                searchRef.removeEventListener(this);
                                searchRef.removeValue();
                            }

                            // Reported on every firing, so the caller can first receive an empty
                            // set and later the filled one.
                            if (mPrivateCallback != null) mPrivateCallback.onUsersResults();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };
                    // Unlike the block-list read, this listener stays attached. It is also
                    // recorded in mReferencesValueListenersMap, the reference-to-listener map
                    // inherited from BaseInteractor.
                    searchRef.addValueEventListener(valueEventListener);
                    mReferencesValueListenersMap.put(searchRef, valueEventListener);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // If the block list cannot be read, no response listener is attached and an
                    // empty amateur set is reported.
                    mAmateurUsersSet.clear();
                    if (mPrivateCallback != null) mPrivateCallback.onUsersResults();
                }
            });


        }
        if (toSearchPgaF) {
            searchProUsers(query, toSearchAmateursF, toSearchPgaF);
        }
    }

    /**
     * Same round trip and block-list step as the amateur search. The request adds a should clause
     * on isPro with minimum_should_match 1, so the query asks for hits whose isPro matches true.
     */
    private void searchProUsers(final String query, boolean toSearchAmateursF, boolean toSearchPgaF) {

        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("index", "users");
        mapRequest.put("type", "user");
        mapRequest.put("size", 30);
        // Both branches send "*" + query as a query_string; "ann" sends "*ann". The empty case
        // limits it to fullName and sorts by createdAt ascending, and the non-empty case names no
        // fields and sorts by createdAt descending.
        if (!TextUtils.isEmpty(query)) {
            mapRequest.put("body/query/bool/must/query_string/query", "*" + query);
            mapRequest.put("body/sort/createdAt/order", "desc");
        } else {
            mapRequest.put("body/query/bool/must/query_string/query", "*" + query);
            List<String> fields = new ArrayList<>();
            fields.add("fullName");
            mapRequest.put("body/query/bool/must/query_string/fields", fields);
            mapRequest.put("body/sort/createdAt/order", "asc");
        }
        mapRequest.put("body/query/bool/should/match/isPro", true);
        mapRequest.put("body/query/bool/minimum_should_match", 1);
        String firebaseKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed request write reports an empty PGA set.
                mPgaUsersSet.clear();
                if (mPrivateCallback != null) mPrivateCallback.onProUsersResults();
            }
        });

        final DatabaseReference searchRef = mDatabaseRef.child("/search/response/" + firebaseKey);

        mDatabaseRef.child("block").child("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot blockingDataSnapshot) {
                //for handling blocking
                final List<String> blockingList = new ArrayList<String>();
                for (DataSnapshot Snapshot : blockingDataSnapshot.getChildren()) {
                    blockingList.add(Snapshot.getKey());
                }

                ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The set is rebuilt from scratch each time the response node changes.
                        mPgaUsersSet.clear();
                        for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {
                            final String Id = snap.child("_id").getValue(String.class);
                            if(Id.equals("tGIzyKjeqSXbYJgguyBBDrg8FYA2")){

                            }
                            long type = (long) snap.child("_source").child("type").getValue();
                            if (type == ProfileType.USER.getValue()) {
                                // Any exception while converting or testing a hit drops only that
                                // hit; the rest of the response is still processed.
                                try{
                                    ProfileUser profileUser = snap.child("_source").getValue(ProfileUser.class);
                                    profileUser.setId(snap.child("_id").getValue(String.class));
                                    profileUser.setType(ProfileType.USER.getValue());
                                    // A PGA result must be unblocked, active and marked pro, and
                                    // both handicap and handicapOriginal must equal 0.0; a pro
                                    // with handicap 2.5 is left out.
                                    if (!blockingList.contains(profileUser.getId()) && !profileUser.isDeactivated() && profileUser.isPro() && (profileUser.getHandicap()==0.0 && profileUser.getHandicapOriginal()==0.0) ) {
                                        mPgaUsersSet.add(profileUser);
                                    }
                                }catch (Exception e){

                                }

                            }
                        }
                        // Same end rule as the amateur listener: only a non-empty set detaches it
                        // and deletes the response node.
                        if (mPgaUsersSet.size() > 0) {
                            searchRef.removeEventListener(this);
                            searchRef.removeValue();
                        }

                        if (mPrivateCallback != null) mPrivateCallback.onProUsersResults();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };
                searchRef.addValueEventListener(valueEventListener);
                mReferencesValueListenersMap.put(searchRef, valueEventListener);

            }

            @Override
            public void onCancelled( DatabaseError databaseError) {
                // A failed block-list read reports an empty PGA set.
                mPgaUsersSet.clear();
                if (mPrivateCallback != null) mPrivateCallback.onProUsersResults();
            }
        });
    }

    /**
     * Club search skips the block-list step, and its request write has no completion listeners.
     * Once the response fills the set, getFollowingClubInfo reads the user's follow state for each
     * club found.
     */
    private void searchClubs(String query) {
        final Map<String, Object> mapRequest = new HashMap<>();

        // An empty query sends "*" over name, sorted by distance when a location is known. A
        // non-empty query is a phrase-prefix match on name with no sort; for example "oak" becomes
        // "oak*".
        if (TextUtils.isEmpty(query)) {
            mapRequest.put("index", "users");
            mapRequest.put("type", "club");
            mapRequest.put("size", 30);

            mapRequest.put("body/query/bool/must/query_string/query", query + "*");
            List<String> fields = new ArrayList<>();
            fields.add("name");
            mapRequest.put("body/query/bool/must/query_string/fields", fields);

            // The distance sort uses plane distance in kilometres from the stored location,
            // nearest first. Without a location no sort key is sent.
            if (location != null) {
                mapRequest.put("body/sort/_geo_distance/location/lat", location.getLatitude());
                mapRequest.put("body/sort/_geo_distance/location/lon", location.getLongitude());

                mapRequest.put("body/sort/_geo_distance/order", "asc");
                mapRequest.put("body/sort/_geo_distance/unit", "km");
                mapRequest.put("body/sort/_geo_distance/distance_type", "plane");

            }

        } else {
            mapRequest.put("index", "users");
            mapRequest.put("type", "club");
            mapRequest.put("size", 30);


            mapRequest.put("body/query/match_phrase_prefix/name", query + "*");
        }

        String firebaseKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest);

        // Held in a one-element array so the anonymous listener can reach the reference; the
        // element is never reassigned.
        final DatabaseReference[] searchRef = {mDatabaseRef.child("/search/response/" + firebaseKey)};
        ValueEventListener valueEventListener1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mClubsSet.clear();

                long l = dataSnapshot.getChildrenCount();
                for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {
                    String key = snap.getKey();
                    try {
                        ProfileClub profileClub = snap.child("_source").getValue(ProfileClub.class);
                        profileClub.setId(snap.child("_id").getValue(String.class));
                        // isVerified is copied from the source when present and set to false when
                        // absent, so a missing field always reads as unverified.
                        if(snap.child("_source").hasChild("isVerified"))
                        {
                            profileClub.setIsVerified(snap.child("_source").child("isVerified").getValue(Boolean.class));
                        }
                        else {
                            profileClub.setIsVerified(false);
                        }

                        profileClub.setType(ProfileType.CLUB.getValue());
                        // Deactivated clubs are skipped; only clubs that are added contribute
                        // their keys to WorkingIds.
                        if (!profileClub.getIsDeactivated()) {
                            mClubsSet.add(profileClub);
                            WorkingIds = WorkingIds+" # "+key;
                        }
                    } catch (Exception e) {
                        NotWorkingIds = NotWorkingIds+" # "+key;
                    }
                }

                // Follow lookups run only after the set is non-empty and the listener has
                // detached, so they cover the final club list.
                if (mClubsSet.size() > 0) {
                    searchRef[0].removeEventListener(this);
                    searchRef[0].removeValue();
                    getFollowingClubInfo();
                }
                if (mPrivateCallback != null) mPrivateCallback.onClubsResults();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        searchRef[0].addValueEventListener(valueEventListener1);
        mReferencesValueListenersMap.put(searchRef[0], valueEventListener1);
    }

    /**
     * Always a query_string search, "*" + query over name, sorted by registerDate ascending: an
     * empty query sends "*" and "golf" sends "*golf". No block-list step or follow lookup comes
     * after it.
     */
    private void searchCompanies(String query) {
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("index", "users");
        mapRequest.put("type", "company");
        mapRequest.put("size", 30);
        mapRequest.put("body/query/bool/must/query_string/query", "*" + query);
        List<String> fields = new ArrayList<>();
        fields.add("name");
        mapRequest.put("body/query/bool/must/query_string/fields", fields);
        mapRequest.put("body/sort/registerDate/order", "asc");

        String firebaseKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest);

        final DatabaseReference[] searchRef = {mDatabaseRef.child("/search/response/" + firebaseKey)};
        ValueEventListener valueEventListener1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mCompaniesSet.clear();

                long l = dataSnapshot.getChildrenCount();
                for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {

                    String key = snap.getKey();
                        try {
                            ProfileClub profileClub = snap.child("_source").getValue(ProfileClub.class);
                            profileClub.setId(snap.child("_id").getValue(String.class));
                            profileClub.setType(ProfileType.COMPANY.getValue());

                        final String Id = profileClub.getId();
                        if(Id.equals("OQMkd2vDjWXkXSggkjlfcLeA4Qd2")){

                        }

                            // Only companies with status 1 that are not deactivated are listed;
                            // WorkingIds records every hit that gets this far, listed or not.
                            if (profileClub.getStatus() == 1 && !profileClub.getIsDeactivated()) {
                                mCompaniesSet.add(profileClub);
                            }
                            WorkingIds = WorkingIds+" # "+key;
                        } catch (Exception e) {
                            NotWorkingIds = NotWorkingIds+" # "+key;
                        }
                }

                if (mCompaniesSet.size() > 0) {
                    searchRef[0].removeEventListener(this);
                    searchRef[0].removeValue();
                }
                if (mPrivateCallback != null) mPrivateCallback.onCompaniesResults();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        searchRef[0].addValueEventListener(valueEventListener1);
        mReferencesValueListenersMap.put(searchRef[0], valueEventListener1);
    }

    private void searchSociety(String query) {
        Map<String, Object> mapRequest = new HashMap<>();
        // Empty query: "*" over name; non-empty: phrase-prefix on name. Both are sorted by
        // registerDate ascending.
        if (TextUtils.isEmpty(query)) {
            mapRequest.put("index", "users");
            mapRequest.put("type", "society");
            mapRequest.put("size", 30);
            mapRequest.put("body/query/bool/must/query_string/query", query + "*");
            List<String> fields = new ArrayList<>();
            fields.add("name");
            mapRequest.put("body/query/bool/must/query_string/fields", fields);

            mapRequest.put("body/sort/registerDate/order", "asc");
        } else {
            mapRequest.put("index", "users");
            mapRequest.put("type", "society");
            mapRequest.put("size", 30);
            mapRequest.put("body/query/match_phrase_prefix/name", query + "*");
            mapRequest.put("body/sort/registerDate/order", "asc");
        }

        String firebaseKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest);

        final DatabaseReference[] searchRef = {mDatabaseRef.child("/search/response/" + firebaseKey)};
        ValueEventListener valueEventListener1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mSocietySet.clear();

                long l = dataSnapshot.getChildrenCount();
                for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {
                    String key = snap.getKey();
                    try {
                        final ProfileClub profileClub = snap.child("_source").getValue(ProfileClub.class);
                        profileClub.setId(snap.child("_id").getValue(String.class));
                        profileClub.setType(ProfileType.SOCIETY.getValue());
                        // A society is listed only when it is verified, not deactivated and at
                        // status 1.
                        if(profileClub.getIsVerified() && !profileClub.getIsDeactivated()) {
                                if (profileClub.getStatus() == 1) {
                                    mSocietySet.add(profileClub);
                                }
                        }
                        WorkingIds = WorkingIds+" # "+key;
                    } catch (Exception e) {
                        NotWorkingIds = NotWorkingIds+" # "+key;
                    }
                }

                if (mSocietySet.size() > 0) {
                    searchRef[0].removeEventListener(this);
                    searchRef[0].removeValue();
                }
                // The follow lookup runs on every firing of this listener, including one with an
                // empty set, in which case it issues no reads.
                if (mPrivateCallback != null) {
                    mPrivateCallback.onSocietyResults();
                    getFollowingSocietyInfo();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        searchRef[0].addValueEventListener(valueEventListener1);
        mReferencesValueListenersMap.put(searchRef[0], valueEventListener1);
    }

    /**
     * Same request shape as the company search with type tour: "*" + query over name, sorted by
     * registerDate ascending.
     */
    private void searchTour(String query) {

        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("index", "users");
        mapRequest.put("type", "tour");
        mapRequest.put("size", 30);
        mapRequest.put("body/query/bool/must/query_string/query", "*" + query);
        List<String> fields = new ArrayList<>();
        fields.add("name");
        mapRequest.put("body/query/bool/must/query_string/fields", fields);
        mapRequest.put("body/sort/registerDate/order", "asc");

        String firebaseKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + firebaseKey).updateChildren(mapRequest);

        final DatabaseReference[] searchRef = {mDatabaseRef.child("/search/response/" + firebaseKey)};
        ValueEventListener valueEventListener1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mTourSet.clear();

                long l = dataSnapshot.getChildrenCount();
                for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {
                    String key = snap.getKey();
                    try {
                        ProfileClub profileClub = snap.child("_source").getValue(ProfileClub.class);
                        profileClub.setId(snap.child("_id").getValue(String.class));
                        profileClub.setType(ProfileType.TOUR.getValue());
                        if(profileClub.getIsVerified() && !profileClub.getIsDeactivated())
                        {
                            // getStatus() is checked for null before the comparison, so a tour
                            // without a status is skipped instead of throwing on unboxing inside
                            // the try.
                            if (profileClub.getStatus() != null && profileClub.getStatus() == 1) {

                                mTourSet.add(profileClub);
                            }
                        }
                        WorkingIds = WorkingIds+" # "+key;
                    } catch (Exception e) {
                        NotWorkingIds = NotWorkingIds+" # "+key;
                    }
                }

                if (mTourSet.size() > 0) {
                    searchRef[0].removeEventListener(this);
                    searchRef[0].removeValue();
                }
                // As with societies, follow state is fetched every time this listener fires.
                if (mPrivateCallback != null) {
                    mPrivateCallback.onTourResults();

                    getFollowingTourInfo();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        searchRef[0].addValueEventListener(valueEventListener1);
        mReferencesValueListenersMap.put(searchRef[0], valueEventListener1);
    }

    /**
     * Acts only when the latest search included clubs with an empty query. It then stops further
     * updates, stores the location and re-sends the club search, which now carries the distance
     * sort. With a non-empty query or clubs turned off, the location is ignored and updates keep
     * running.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!isClubEnable || !TextUtils.isEmpty(searchQuery)) return;
        mLocationManager.stopLocationUpdates();
        this.location = location;
        searchClubs(searchQuery);
    }

    /**
     * Issues one single-value read per society in mSocietySet and sends the whole map to
     * onSearchSocietiesFollowResults after each read. The callback therefore fires once per
     * society, with a map that grows as the reads complete. Private societies are read from the
     * follow-request node, and public ones from the user's followings.
     */
    public void getFollowingSocietyInfo() {
        // Assigns a fresh map rather than clearing the old one, so a map already passed to the
        // callback keeps its contents.
        followListSocities = new HashMap<>();
        for (ProfileClub item :
                mSocietySet) {
            String uId = FirebaseAuth.getInstance().getUid();
            final String clubId = item.getId();
            DatabaseReference ref = mDatabaseRef.child("user-follow-request").child(clubId).child(uId);
            if (!item.getIsPrivate())
                ref = mDatabaseRef.child("user-followings").child(uId).child("followings").child(clubId);
            ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Integer value = 0;
                    // A boolean record, from the public followings path, maps true to ACCEPT and
                    // false to FOLLOW. Anything else is read as an Integer status from the request
                    // path, and a missing record ends up as 0.
                    if (snapshot.getValue() instanceof Boolean) {
                        Boolean val = snapshot.getValue(Boolean.class);
                        if (val == null)
                            value = 0;
                        else
                            value = val ? SocietyStatusType.ACCEPT.getValue() : SocietyStatusType.FOLLOW.getValue();
                    } else {
                        value = snapshot.getValue(Integer.class);

                    }
                    if (value == null) {
                        followListSocities.put(clubId, 0);
                    } else {
                        followListSocities.put(clubId, value);
                    }
                    mCallback.onSearchSocietiesFollowResults(followListSocities);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, databaseError.getMessage());
                }
            };
            // A single-value listener detaches after one delivery; the pair is still recorded in
            // the inherited map.
            ref.addListenerForSingleValueEvent(valueEventListener);
            mReferencesValueListenersMap.put(ref, valueEventListener);
        }
    }

    /**
     * Same lookup as for societies, applied to tours and reported through
     * onSearchToursFollowResults. The existing map is cleared rather than replaced.
     */
    public void getFollowingTourInfo() {
        followListTours.clear();
        for (ProfileClub item :
                mTourSet) {
            String uId = FirebaseAuth.getInstance().getUid();
            final String clubId = item.getId();
            DatabaseReference ref = mDatabaseRef.child("user-follow-request").child(clubId).child(uId);
            if (!item.getIsPrivate())
                ref = mDatabaseRef.child("user-followings").child(uId).child("followings").child(clubId);
            ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Integer value = 0;
                    if (snapshot.getValue() instanceof Boolean) {
                        Boolean val = snapshot.getValue(Boolean.class);
                        if (val == null)
                            value = 0;
                        else
                            value = val ? SocietyStatusType.ACCEPT.getValue() : SocietyStatusType.FOLLOW.getValue();
                    } else
                        value = snapshot.getValue(Integer.class);
                    if (value == null) {
                        followListTours.put(clubId, 0);
                    } else {
                        followListTours.put(clubId, value);
                    }
                    mCallback.onSearchToursFollowResults(followListTours);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, databaseError.getMessage());
                }
            };
            ref.addListenerForSingleValueEvent(valueEventListener);
            mReferencesValueListenersMap.put(ref, valueEventListener);
        }
    }

    /**
     * Clubs use only the followings path and a plain boolean. There is one read per club, a
     * missing value is stored as false, and the full map goes to onSearchClubsFollowResults after
     * each read.
     */
    public void getFollowingClubInfo() {
        followListClubs.clear();
        for (ProfileClub item :
                mClubsSet) {
            String uId = FirebaseAuth.getInstance().getUid();
            final String clubId = item.getId();
            DatabaseReference ref = mDatabaseRef.child("user-followings").child(uId).child("followings").child(clubId);
            ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Boolean value = snapshot.getValue(Boolean.class);
                    if (value == null) {
                        // snapshot.getKey() is the last path segment, the club id, so the entries
                        // line up with the ids in mClubsSet.
                        followListClubs.put(snapshot.getKey(), false);
                    } else {
                        followListClubs.put(snapshot.getKey(), value);
                    }
                    mCallback.onSearchClubsFollowResults(followListClubs);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, databaseError.getMessage());
                }
            };
            ref.addListenerForSingleValueEvent(valueEventListener);
            mReferencesValueListenersMap.put(ref, valueEventListener);
        }
    }


    /**
     * Hook the response listeners call after rebuilding a set; search() supplies the
     * implementation, which forwards each set to the matching Callbacks method.
     */
    private interface PrivateCallback {
        void onUsersResults();

        void onProUsersResults();

        void onClubsResults();

        void onCompaniesResults();

        void onSocietyResults();

        void onTourResults();
    }

}
