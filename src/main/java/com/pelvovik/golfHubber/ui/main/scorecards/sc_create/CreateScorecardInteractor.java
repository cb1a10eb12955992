/*
 * Uses Firebase Realtime Database to find clubs and create scorecards. A club search writes a
 * query under /search/request/<key> and listens on /search/response/<key>; it turns the hits into
 * ProfileClub objects and hands them to Callbacks through the private callback that search sets.
 * Creating a scorecard first reads the tee's holes under courses/<cid>/<course>/<tee>. It then
 * writes the scorecard, its holes, an index entry and build info in one multi-path update and
 * reports the new key through CreateScorecardSuccessListener.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListInteractor;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateScorecardInteractor extends BaseInteractor implements CreateScorecardContract.Interactor {

    /**
     * The log tag is taken from ScorecardsListInteractor, so these logs appear under that class's
     * name.
     */
    public static final String TAG = ScorecardsListInteractor.class.getSimpleName();
    /**
     * Set by search before the query is sent and replaced on each search; the response listener
     * calls it, so it must be set before searchClubs runs.
     */
    private PrivateCallback mPrivateCallback;
    /**
     * Package-private so CreateScorecardSuccessListener can call onScorecardCreated on it.
     */
    CreateScorecardContract.Interactor.Callbacks mCallback;
    private Context mContext;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * One LinkedHashSet reused across responses; it keeps hit order and is cleared at the start of
     * each onDataChange.
     */
    private Set<ProfileClub> mClubsSet;
    private String mUserId;

    public CreateScorecardInteractor(Context context, CreateScorecardContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mClubsSet = new LinkedHashSet<>();
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void search(Location mLocation) {
        mPrivateCallback = () -> {
            mCallback.onSearchClubsResults(mClubsSet);
        };
        searchClubs("", mLocation);
    }

    private void searchClubs(String query, Location mLocation) {
        // Keys are slash-separated paths that updateChildren turns into nested children, so
        // body/sort/_geo_distance/order becomes nodes body, sort, _geo_distance and order under
        // the request.
        Map<String, Object> searchParams = new HashMap<>();
        searchParams.put("index", "users");
        searchParams.put("type", "club");
        // Without a location no geo-distance keys are written, leaving registerDate as the only
        // sort.
        if (mLocation != null) {
            searchParams.put("body/sort/_geo_distance/location/lat", mLocation.getLatitude());
            searchParams.put("body/sort/_geo_distance/location/lon", mLocation.getLongitude());
            searchParams.put("body/sort/_geo_distance/order", "asc");
            searchParams.put("body/sort/_geo_distance/unit", "km");
            searchParams.put("body/sort/_geo_distance/distance_type", "plane");
        }

        searchParams.put("size", 10);
        // A query "pin" becomes the prefix match "pin*"; search always passes "", giving "*",
        // which matches any club.
        String query_value = query + "*";
        searchParams.put("body/query/bool/must/query_string/query", query_value);

        List<String> fields = new ArrayList<>();
        // The ^10 and ^2 boosts weight name and city matches above state and country in the
        // query_string search.
        fields.add("name^10");
        fields.add("city^2");
        fields.add("state");
        fields.add("country");

        searchParams.put("body/query/bool/must/query_string/fields", fields);

        searchParams.put("body/sort/registerDate/order", "desc");

        // push() generates a unique key on the client without writing anything; the same key links
        // the request node to its response node.
        String requestKey = mDatabaseRef.push().getKey();

        mDatabaseRef.child("/search/request/" + requestKey).updateChildren(searchParams);

        DatabaseReference responseRef = mDatabaseRef.child("/search/response/" + requestKey);

        // A persistent listener fires once with whatever is at the response path, which may be
        // nothing yet, and again on each change, so the callback can first receive an empty set.
        ValueEventListener clubsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mClubsSet.clear();
                dataSnapshot.getChildrenCount();
                for (DataSnapshot snap : dataSnapshot.child("hits").child("hits").getChildren()) {
                    try {
                        // A hit whose _source is missing or fails to map throws here and is
                        // skipped by the catch, so one bad record does not drop the others.
                        ProfileClub profileClub = snap.child("_source").getValue(ProfileClub.class);
                        profileClub.setId(snap.child("_id").getValue(String.class));
                        profileClub.setType(ProfileType.CLUB.getValue());
                        if (profileClub.getCourses() != null) {
                            for (String courseKey : profileClub.getCourses().keySet()) {
                                profileClub.getCourses().get(courseKey).setId(courseKey);
                                if (profileClub.getCourses().get(courseKey).getTees() != null) {
                                    for (String teeKey : profileClub.getCourses().get(courseKey).getTees().keySet()) {
                                        profileClub.getCourses().get(courseKey).getTees().get(teeKey).setId(teeKey);
                                    }
                                }
                            }
                        }
                        mClubsSet.add(profileClub);
                    } catch (Exception e) {
                    }
                }
                mPrivateCallback.onClubsResults();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "searchClubs: cancelled", databaseError.toException());
                // On cancellation the callback still fires, with the set left by the previous
                // response or empty.
                mPrivateCallback.onClubsResults();
            }
        };

        responseRef.addValueEventListener(clubsListener);
        mReferencesValueListenersMap.put(responseRef, clubsListener);
    }

    @Override
    public void createScorecard(final Scorecard scorecard) {
        String versionCode = "64";
        String versionName = "2.10.0";

        final BuildInfo buildInfo = new BuildInfo();
        buildInfo.setVersionCode(versionCode);
        buildInfo.setVersionName(versionName);
        // If parsing fails, model, brand and type stay unset, but the scorecard is still created
        // with the version fields.
        try {
            // opt returns null for a missing key and String.valueOf turns that into the text
            // "null", so a device info without "model" stores "null" as the model name.
            final String deviceInfo = DeviceRequestsHelper.getDeviceInfo();
            JSONObject deviceObject = new JSONObject(deviceInfo);
            buildInfo.setModelName(String.valueOf(deviceObject.opt("model")));
            buildInfo.setBrandName(String.valueOf(deviceObject.opt("device")));
            buildInfo.setType(2);

            Log.d(TAG, "onFailure: Success" + deviceObject);

        } catch (JSONException e) {

        }
        getHolesDetails(scorecard.getCid(), scorecard.getCourse(), scorecard.getTee(), new HolesFetchedCallback() {
            @Override
            public void onHolesFetched(NavigableMap<String, Hole> holes) {
                // The key is generated under user-scorecards/<uid> but reused as the id at every
                // path below.
                String scorecardId = mDatabaseRef.child("user-scorecards").child(mUserId).push().getKey();
                Map<String, Object> scorecardUpdate = new HashMap<>();
                scorecardUpdate.put("/user-scorecards/" + mUserId + "/" + scorecardId, true);
                scorecardUpdate.put("/scorecards/" + scorecardId, scorecard);
                scorecardUpdate.put("/scorecards-course/" + scorecardId, holes);
                scorecardUpdate.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + scorecardId, buildInfo);
                // updateChildren applies all four paths together, so either every entry is written
                // or none is.
                mDatabaseRef.updateChildren(scorecardUpdate)
                        .addOnSuccessListener(new CreateScorecardSuccessListener(CreateScorecardInteractor.this, scorecardId))
                        .addOnFailureListener(new CreateScorecardFailureListener(CreateScorecardInteractor.this));
            }
        });
    }

    private void getHolesDetails(String cid, String course, String tee, HolesFetchedCallback callback) {
        mDatabaseRef.child("courses")
                .child(cid)
                .child(course)
                .child(tee)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // TreeMap orders hole keys as strings, so keys "1", "2", "10" come out as
                        // "1", "10", "2".
                        NavigableMap<String, Hole> map = new TreeMap<>();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            Hole hole = ds.getValue(Hole.class);
                            map.put(ds.getKey(), hole);
                        }
                        callback.onHolesFetched(map);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Only logs the error; onHolesFetched is not called, so no scorecard is
                        // written and the callbacks receive nothing.
                        new CreateScorecardFailureListener(CreateScorecardInteractor.this).onFailure(databaseError.toException());
                    }
                });
    }

    private interface PrivateCallback {
        void onClubsResults();
    }
}
