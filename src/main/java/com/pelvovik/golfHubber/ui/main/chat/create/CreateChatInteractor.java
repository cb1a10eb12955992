/*
 * Runs user searches through Firebase Realtime Database used as a request queue: a query is
 * written under /search/request/<key>, and a listener on /search/response/<key> parses the hits.
 * Parsed users go into a shared sorted set, which the per-search PrivateCallback forwards to the
 * presenter's onSearchUsersResults. Only the newest request's response is handled, and each
 * response listener is recorded in the inherited mReferencesValueListenersMap, keyed by its
 * reference.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <p>
 * Interactor for CreateChatFragment.
 * <p/>
 */
public class CreateChatInteractor extends BaseInteractor implements CreateChatContract.Interactor {

    /**
     * Uses the fragment's class name, so log lines from this interactor carry the fragment's tag.
     */
    public final static String TAG = CreateChatFragment.class.getSimpleName();

    private Context mContext;
    private Callbacks mCallback;
    private PrivateCallback mPrivateCallback;

    private DatabaseReference mDatabaseRef;
    private FirebaseDatabase mDatabase;

    /**
     * One set reused for every search, cleared on each accepted response; the callback receives
     * this same instance.
     */
    private SortedSet<ProfileUser> mUsersSet;
    /**
     * Key of the most recent request; responses under any other key are ignored.
     */
    private String mLatestSearchKey;

    public CreateChatInteractor(Context context, Callbacks callback) {
        mContext = context;
        mCallback = callback;
        initFirebaseField();
        mUsersSet = new TreeSet<>();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void search(String query) {
        // Reassigned on every search and invoked once parsing of an accepted response ends.
        mPrivateCallback = () -> mCallback.onSearchUsersResults(mUsersSet);
        searchUsers(query);
    }

    private interface PrivateCallback {
        void onUsersResults();
    }

    private void searchUsers(String query) {
        Map<String, Object> request = new HashMap<>();
        request.put("index", "users");
        request.put("type", "user");
        request.put("size", 10);
        // updateChildren treats slash-separated keys as nested paths, so this writes
        // body.query.bool.must.query_string.query. The trailing "*" makes a prefix match: "jo"
        // becomes "jo*".
        request.put("body/query/bool/must/query_string/query", query + "*");

        List<String> fields = new ArrayList<>();
        // "^2" boosts fullName matches to twice the weight of username matches.
        fields.add("fullName^" + 2);
        fields.add("username");
        request.put("body/query/bool/must/query_string/fields", fields);

        // push().getKey() generates a unique key locally without writing anything, so the request
        // and response paths share it.
        String key = mDatabaseRef.push().getKey();
        mLatestSearchKey = key;

        mDatabaseRef.child("/search/request/" + key).updateChildren(request);
        DatabaseReference responseRef = mDatabaseRef.child("/search/response/" + key);
        ValueEventListener listener = responseRef.addValueEventListener(new com.google.firebase.database.ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Type "j" then "jo": if the response for "j" arrives after "jo" was sent, it is
                // dropped here, as is any snapshot before the response exists.
                if (!key.equals(mLatestSearchKey) || !dataSnapshot.exists()) {
                    return;
                }
                mUsersSet.clear();
                DataSnapshot hits = dataSnapshot.child("hits").child("hits");
                long hitsNumber = dataSnapshot.getChildrenCount();
                for (DataSnapshot hit : hits.getChildren()) {
                    DataSnapshot source = hit.child("_source");
                    ProfileUser profile = source.getValue(ProfileUser.class);
                    // Id comes from the hit's _id, and the type is forced to USER so later type
                    // checks accept it.
                    profile.setId(hit.child("_id").getValue(String.class));
                    profile.setType(ProfileType.USER.getValue());
                    mUsersSet.add(profile);
                }
                mPrivateCallback.onUsersResults();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Errors are only logged; no callback runs.
                Log.d(TAG, databaseError.getMessage());
            }
        });
        mReferencesValueListenersMap.put(responseRef, listener);
    }

}// End of the CreateChatInteractor class.
