/*
 * Fetches the profiles that one profile follows from Firebase Realtime Database and hands them to
 * the Callbacks object. getFollowings builds a paged search request, eight hits per page, and
 * writes it under /search/request/<key>. It then listens at /search/response/<key> and turns each
 * hit into a ProfileClub or ProfileUser. getAllFollowings instead reads the follow list's keys
 * directly and resolves them through ProfilesCache. The page results are gathered in
 * mFollowingsSet, which each getFollowings call clears and which is passed whole to
 * onFollowingsResults.
 */
package com.pelvovik.golfHubber.ui.main.follow.followings;

import android.content.Context;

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
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class FollowingsInteractor extends BaseInteractor implements FollowingsContract.Interactor {

    public static final String TAG = "FollowingsInteractor";
    private Context mContext;
    private Callbacks mCallback;
    /**
     * Id of the profile whose followings are read; it is the key under user-followings and the id
     * in the search's terms lookup clause.
     */
    private String mProfileId;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Holds the parsed hits of one page; as a TreeSet it needs Profile elements that are
     * comparable, and hits that compare equal collapse into one entry.
     */
    private SortedSet<Profile> mFollowingsSet;


    public FollowingsInteractor(Context context, Callbacks callback, String profileId) {
        mContext = context;
        mCallback = callback;
        mProfileId = profileId;
        initFirebaseField();
        mFollowingsSet = new TreeSet<>();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        // Root reference; every path used below is resolved as a child of it.
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Registers an empty child listener on the profile's followings.
     */
    private void initFollowersListener() {
        ChildEventListener listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mDatabaseRef.child("user-followings").child(mProfileId).child("followings").
                addChildEventListener(listener);
    }

    /**
     * Get profile Followings.
     *
     * @param query            to request user, players or companies
     * @param amateurSelected  checkbox selection state
     * @param pgaSelected      checkbox selection state
     * @param clubSelected     checkbox selection state
     * @param companySelected  checkbox selection state
     * @param packageNumber    used to calculate paging footprint
     */
    @Override
    public void getFollowings(String query, boolean amateurSelected, boolean pgaSelected, boolean clubSelected,
                              boolean companySelected, int packageNumber) {

        // Cleared first because the response listener adds into this shared set and then passes
        // the same set to onFollowingsResults.
        mFollowingsSet.clear();
        // Pages are 8 hits wide, so packageNumber 0 starts at hit 0 and packageNumber 2 at hit 16;
        // this must match the size of 8 written below.
        int offset = packageNumber * 8;

        Map<String, Object> firebaseSearchRequest = new HashMap<>();
        firebaseSearchRequest.put("index", "users");

        // Amateur and PGA both map to the user type and win over club, and club wins over company;
        // with no box checked no type key is written at all.
        if (amateurSelected || pgaSelected) {
            firebaseSearchRequest.put("type", "user");
        } else if (clubSelected) {
            firebaseSearchRequest.put("type", "club");
        } else if (companySelected) {
            firebaseSearchRequest.put("type", "company");
        }

        firebaseSearchRequest.put("size", 8);
        firebaseSearchRequest.put("from", offset);

        // Index of the next entry in the bool must list; entry 0 is always the followings lookup,
        // and each optional clause pre-increments it so the entries stay contiguous.
        int count = 0;

        // These four keys point clause 0's terms lookup at mProfileId's followings entry and its
        // followings path; updateChildren writes each slash-separated key as a nested path.
        firebaseSearchRequest.put("body/query/bool/must/" + count + "/terms/_id/index", "followings");
        firebaseSearchRequest.put("body/query/bool/must/" + count + "/terms/_id/type", "following");
        firebaseSearchRequest.put("body/query/bool/must/" + count + "/terms/_id/id", mProfileId);
        firebaseSearchRequest.put("body/query/bool/must/" + count + "/terms/_id/path", "followings");

        if (pgaSelected || amateurSelected) {
            // isPro is matched to pgaSelected, so PGA alone or both boxes ask for pros and amateur
            // alone asks for non-pros; with PGA and a query, clause 1 is isPro=true and clause 2
            // holds the query.
            firebaseSearchRequest.put("body/query/bool/must/" + ++count + "/match/isPro", pgaSelected);
        }

        if (!Strings.isNullOrEmpty(query)) {
            // The trailing * makes the text a prefix pattern, so "jo" is sent as "jo*"; count here
            // is 1 or 2, depending on whether the isPro clause was added.
            firebaseSearchRequest.put("body/query/bool/must/" + (++count) + "/query_string/query", query + "*");
            List<String> fields = new ArrayList<>();
            // Club searches look in the name, city, state and country fields, and all others in
            // fullName and username; the ^ weights are sent exactly as written.
            if (clubSelected) {
                fields.add("name^10");
                fields.add("city^2");
                fields.add("state");
                fields.add("country");
            } else {
                fields.add("fullName^2");
                fields.add("username");
            }

            firebaseSearchRequest.put("body/query/bool/must/" + count + "/query_string/fields", fields);
        }

        // push().getKey() creates a unique key on the client without writing anything; it pairs
        // this request with its response path.
        String requestId = mDatabaseRef.push().getKey();
        mDatabaseRef.child("/search/request/" + requestId).updateChildren(firebaseSearchRequest);

        DatabaseReference responseRef = mDatabaseRef.child("/search/response/" + requestId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A value listener also fires while the response node does not exist yet, so an
                // absent snapshot is ignored and the listener keeps waiting.
                if (!dataSnapshot.exists()) {
                    return;
                }
                long hitsCounter = dataSnapshot.child("hits").child("hits").getChildrenCount();
                long counter = 0;

                // An empty hit list marks the end of the pages; the loop then runs zero times, so
                // onFollowingsResults is not called for this response.
                if (hitsCounter == 0) {
                    mCallback.onNoMoreFollowings();
                }

                for (DataSnapshot itemSnapshot : dataSnapshot.child("hits").
                        child("hits").getChildren()) {
                    try {
                        // _source/type is read as a Long, the numeric type Firebase returns, and
                        // compared with the CLUB and COMPANY values; any other number is parsed as
                        // a user.
                        if ((long) itemSnapshot.child("_source").child("type").getValue() == ProfileType.CLUB.getValue() ||
                                (long) itemSnapshot.child("_source").child("type").getValue() == ProfileType.COMPANY.getValue()) {
                            ProfileClub club = itemSnapshot.child("_source").getValue(ProfileClub.class);
                            club.setId(itemSnapshot.child("_id").getValue(String.class));

                            // The type is set again from the hit's own value, so clubs and
                            // companies stay distinct after both are parsed into ProfileClub.
                            if ((long) itemSnapshot.child("_source").child("type").getValue() == ProfileType.COMPANY.getValue()) {
                                club.setType(ProfileType.COMPANY.getValue());
                            } else {
                                club.setType(ProfileType.CLUB.getValue());
                            }

                            mFollowingsSet.add(club);
                        } else {
                            ProfileUser profileUser = itemSnapshot.child("_source").getValue(ProfileUser.class);
                            profileUser.setId(itemSnapshot.child("_id").getValue(String.class));
                            profileUser.setType(ProfileType.USER.getValue());

                            mFollowingsSet.add(profileUser);
                        }
                        counter++;
                        // Results are delivered once, when the hit that brings the count to
                        // hitsCounter is handled, whether or not it parses.
                        if (counter == hitsCounter) {
                            mCallback.onFollowingsResults(mFollowingsSet);
                        }
                    } catch (Exception e) {
                        counter++;
                        if (counter == hitsCounter) {
                            mCallback.onFollowingsResults(mFollowingsSet);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // A persistent listener, so it also reacts when the response node is written after this
        // method returns.
        responseRef.addValueEventListener(valueEventListener);
        // The reference and its listener are recorded in the map inherited from BaseInteractor,
        // keyed by the response reference, so the pair can be found again later.
        mReferencesValueListenersMap.put(responseRef, valueEventListener);
    }

    /**
     * Retrieve all followings of the profile.
     */
    @Override
    public void getAllFollowings() {
        // Uses the Context kept from the constructor; this is that field's only use in this class.
        ProfilesCache profilesCache = ProfilesCache.getInstance(mContext);
        DatabaseReference userFeedRef = mDatabaseRef.child("user-followings").child(mProfileId).child("followings");

        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only the child keys are used, as profile ids; the TreeSet sorts them and drops
                // duplicates.
                SortedSet<String> profiles = new TreeSet<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    profiles.add(snapshot.getKey());
                }

                // Turning ids into profiles is left to the cache, whose result goes straight to
                // the callback, with no paging and without touching mFollowingsSet.
                profilesCache.getProfilesFollowing(profiles,
                        receivedProfiles -> mCallback.onFollowingsResults(receivedProfiles));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Read once instead of kept live, so this listener is not added to the listener map.
        userFeedRef.addListenerForSingleValueEvent(eventListener);
    }
}
