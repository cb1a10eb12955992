/*
 * Firebase Realtime Database access for the add-club screen. A search writes its query under
 * /search/request/<key> and watches the same key under /search/response/<key> until a result
 * appears. The hits are then parsed into the shared mClubsSet and reported through Callbacks. Each
 * search call replaces mPrivateCallback, and replies tied to an older callback are dropped, so
 * only the latest search reaches the screen. Adding a club, following and the follow check are
 * single writes or reads that report through the same Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AddClubInteractor extends BaseInteractor implements AddClubContract.Interactor {

    public static final String TAG = "AddClubInteractor";
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * One result set reused across searches; it is cleared before each accepted reply, and
     * LinkedHashSet keeps the order of the hits.
     */
    private Set<ProfileClub> mClubsSet;
    private Context mContext;
    private AddClubContract.Interactor.Callbacks mCallback;
    /**
     * Tags which search a reply belongs to; replies compare it by identity.
     */
    private interface PrivateCallback {
        void onClubsResults();
    }

    private PrivateCallback mPrivateCallback;

    public AddClubInteractor(Context context, AddClubContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        initFirebaseField();
        mClubsSet = new LinkedHashSet<>();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void search(String query) {
        // A new lambda on each call gives the new search its own identity, which turns replies to
        // earlier searches stale.
        mPrivateCallback = () -> mCallback.onSearchClubsResults(mClubsSet);
        searchClubs(query);
    }

    @Override
    public void search(Location location) {
        mPrivateCallback = () -> mCallback.onSearchClubsResults(mClubsSet);
        // The empty query is passed but ignored, because a non-null location takes the geo-sort
        // branch.
        searchClubs("", location);
    }

    @Override
    public void addClub(BasicClub club, String userId) {
        // setValue(null) deletes isModFlow for the signed-in account; the club itself is written
        // under the userId argument, and the two ids need not match.
        mDatabaseRef.child("users")
                .child(FirebaseAuth.getInstance().getUid()).child("isModFlow").setValue(null);
        // The whole BasicClub replaces the user's club node; success and failure map to the
        // matching callbacks.
        mDatabaseRef.child("users").child(userId).child("club").setValue(club).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mCallback.onAddingClubSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mCallback.onAddingClubError();
            }
        });
    }

    @Override
    public void setFollow(String clubId, String userId) {
        // Both sides of the follow go in one updateChildren call, so the follower entry under the
        // club and the following entry under the user are applied together; success has no
        // callback and failure is only logged.
        Map user = new HashMap();
        user.put("/" + "user-followers" + "/" + clubId + "/"
                + "followers" + "/" + userId, true);
        user.put("/" + "user-followings" + "/" + userId + "/"
                + "followings" + "/" + clubId, true);

        mDatabaseRef.updateChildren(user).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG,e.getMessage());
            }
        });
    }

    /**
     * The request is built as slash-separated keys, which updateChildren writes as nested
     * children; for example, body/sort/registerDate/order becomes body, sort, registerDate, order
     * = asc. It asks for at most 30 hits from index users with type club.
     */
    private void searchClubs(String query, Location location) {
        Map params = new HashMap();
        params.put("index", "users");
        params.put("type","club");
        params.put("size", 30);
        // With a location, results are sorted by plane distance in km, nearest first, and no text
        // filter is sent; without one, names are matched by phrase prefix and sorted by
        // registerDate ascending.
        if (location != null) {
            params.put("body/sort/_geo_distance/location/lat", location.getLatitude());
            params.put("body/sort/_geo_distance/location/lon", location.getLongitude());
            params.put("body/sort/_geo_distance/order" , "asc");
            params.put("body/sort/_geo_distance/unit" , "km");
            params.put("body/sort/_geo_distance/distance_type" , "plane");
        } else {
            params.put("body/query/match_phrase_prefix/name", query);
            params.put("body/sort/registerDate/order", "asc");
        }

        // push() gives a unique key, so searches running at the same time use separate request and
        // response nodes.
        String key = mDatabaseRef.push().getKey();
        // Callback as it was when the request was sent; replies compare it with the current field
        // to detect a search that has been replaced.
        final PrivateCallback callback = mPrivateCallback;
        mDatabaseRef.child("/search/request/" + key).updateChildren(params)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The response node is observed until the search service writes it.
                        mDatabaseRef.child("/search/response/" + key).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The listener also fires while the response node is still empty;
                                // those calls are ignored and the listener stays attached.
                                if (!dataSnapshot.exists()) {
                                    return;
                                }
                                // Removed before the staleness check, so a stale reply also stops
                                // the listening.
                                mDatabaseRef.child("/search/response/" + key).removeEventListener(this);
                                if (callback != mPrivateCallback) {
                                    return;
                                }
                                mClubsSet.clear();

                                dataSnapshot.getChildrenCount();
                                // Hits sit under hits/hits; each one carries the club fields in
                                // _source and the record key in _id.
                                for (DataSnapshot clubSnapshot : dataSnapshot.child("hits").child("hits").getChildren()) {
                                    // Any exception for one hit, such as a missing _source leaving
                                    // profileClub null, skips only that hit; the rest still load.
                                    try {
                                        ProfileClub profileClub =
                                                clubSnapshot.child("_source").getValue(ProfileClub.class);
                                        profileClub.setId(clubSnapshot.child("_id")
                                                .getValue(String.class));
                                        profileClub.setType(ProfileType.CLUB.getValue());
                                        if (profileClub.getCourses() != null) {
                                            // Course and tee maps are keyed by id, and each key is
                                            // copied into its object so the id can be read from
                                            // the object itself.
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
                                    } catch (Exception exception) {
                                        // entries that cannot be parsed are skipped
                                    }
                                }

                                // The shared set is reported even when it is empty.
                                callback.onClubsResults();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A cancelled listen reports an empty result, but only for the
                                // latest search.
                                if (callback == mPrivateCallback) {
                                    mClubsSet.clear();
                                    callback.onClubsResults();
                                }
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed request write is treated like a cancelled listen: an empty
                        // result, only for the latest search.
                        if (callback == mPrivateCallback) {
                            mClubsSet.clear();
                            callback.onClubsResults();
                        }
                    }
                });
    }

    @Override
    public void getFollowingClubInfo(String clubId, String userId) {
        mDatabaseRef.child("user-followings")
                .child(userId).child("followings")
                .child(clubId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node reads as null and is reported as not following; onCancelled only
                // logs, so a cancelled read triggers no callback.
                Boolean isFollowings = dataSnapshot.getValue(Boolean.class);
                if (isFollowings == null) {
                    mCallback.onGetFollowingClubInfo(false);
                } else {
                    mCallback.onGetFollowingClubInfo(isFollowings);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d(TAG, databaseError.getMessage());
            }
        });
    }

    /**
     * Text search passes no location, which selects the name-match branch.
     */
    private void searchClubs(String query) {
        searchClubs(query, null);
    }
}
