/*
 * Runs a paged search over the users who follow one profile by writing a query document into the
 * Realtime Database and listening for the answer under a matching key. getFollowers builds an
 * Elasticsearch-style request map and stores it at search/request/<key>. It then attaches a value
 * listener to search/response/<key> that turns each hit into a ProfileUser and hands the page to
 * the Callbacks object. mFollowersSet is shared by every call: it is cleared at the start of each
 * request and filled by whichever response listener fires.
 */
package com.pelvovik.golfHubber.ui.main.follow.followers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class FollowersInteractor extends BaseInteractor implements FollowersContract.Interactor {
    public static final String TAG = FollowersFragment.class.getSimpleName();

    private Context mContext;
    private Callbacks mCallback;
    private String mProfileId;
    /**
     * A TreeSet with natural ordering, so Profile's compareTo decides both the order handed to the
     * presenter and which hits collapse as duplicates.
     */
    private SortedSet<Profile> mFollowersSet;
    private FirebaseDatabase mDatabase;
    /**
     * Root reference; the request and response paths are resolved from it.
     */
    private DatabaseReference mDatabaseRef;

    public FollowersInteractor(Context context, Callbacks callback, String profileId) {
        mContext = context;
        mCallback = callback;
        mProfileId = profileId;
        initFirebaseField();
        mFollowersSet = new TreeSet<>();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    private void initFollowersListener() {
        mDatabaseRef.child("user-followers")
                .child(mProfileId)
                .child("followers")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Requests page packNo of eight followers, matching the query by prefix and filtering on
     * pgaEnabled; results arrive later through mCallback, not as a return value.
     */
    @Override
    public void getFollowers(String query, boolean amateursEnabled, boolean pgaEnabled, final int packNo) {
        mFollowersSet.clear();

        // Page size; together with packNo it sets the offset, so packNo 2 starts at hit 16 and
        // asks for hits 16 to 23.
        final int size = 8;

        Map<String, Object> map = new HashMap<>();
        map.put("index", "users");
        map.put("type", "user");
        map.put("size", size);
        map.put("from", packNo * size);
        // Must-clause 0 is a terms lookup on _id: only users whose ids are listed at path
        // followers of the followers document with id mProfileId match.
        map.put("body/query/bool/must/" + 0 + "/terms/_id/index", "followers");
        map.put("body/query/bool/must/" + 0 + "/terms/_id/type", "follower");
        map.put("body/query/bool/must/" + 0 + "/terms/_id/id", mProfileId);
        map.put("body/query/bool/must/" + 0 + "/terms/_id/path", "followers");
        // Clause 1 requires isPro to equal pgaEnabled, so false selects non-pro users rather than
        // all users.
        map.put("body/query/bool/must/" + 1 + "/match/isPro", pgaEnabled);

        // The text clause is added only for a non-null, non-empty query; otherwise every follower
        // passing the first two clauses matches.
        if (!Strings.isNullOrEmpty(query)) {
            // The trailing * turns the input into a prefix match, so "gol" also finds "golfer".
            map.put("body/query/bool/must/" + 2 + "/query_string/query", query + "*");
            List<String> fields = new ArrayList<>();
            // The ^2 boost weighs fullName matches twice as heavily as username matches when
            // ranking.
            fields.add("fullName^2");
            fields.add("username");
            map.put("body/query/bool/must/" + 2 + "/query_string/fields", fields);
        }

        // push().getKey() only generates a unique key without writing anything; the same key links
        // this request to its response node.
        String requestKey = mDatabaseRef.push().getKey();

        DatabaseReference requestRef = mDatabaseRef.child("/search/request/" + requestKey);
        // updateChildren treats each slash-separated key as a nested path, so the flat map is
        // written as the nested query body under the request node.
        requestRef.updateChildren(map);

        DatabaseReference responseRef = mDatabaseRef.child("/search/response/" + requestKey);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener fires at once with an empty snapshot before any response is
                // written, so absent data is skipped and the listener stays attached for the real
                // answer.
                if (!dataSnapshot.exists()) {
                    return;
                }
                long dataSize = dataSnapshot.child("hits").child("hits").getChildrenCount();
                long counter = 0;

                // An empty page signals the end of the list; the loop below then has nothing to
                // iterate, so onFollowersResults is not called for it.
                if (dataSize == 0) {
                    mCallback.onNoMoreFollowers();
                }

                ProfileUser profile;
                for (DataSnapshot d: dataSnapshot.child("hits").child("hits").getChildren()) {
                    profile = d.child("_source").getValue(ProfileUser.class);
                    // _source holds the profile fields while the document id sits beside it in
                    // _id, so the id is copied in separately.
                    profile.setId(d.child("_id").getValue(String.class));
                    profile.setType(ProfileType.USER.getValue());

                    mFollowersSet.add(profile);

                    // The callback fires once, after the last hit is added, with the whole set;
                    // with 8 hits it runs when counter reaches 8.
                    if (++counter == dataSize) {
                        mCallback.onFollowersResults(mFollowersSet);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        responseRef.addValueEventListener(valueEventListener);
        // The reference and listener are recorded in the inherited map; addValueEventListener
        // keeps the listener active until it is explicitly removed.
        mReferencesValueListenersMap.put(responseRef, valueEventListener);
    }
}
