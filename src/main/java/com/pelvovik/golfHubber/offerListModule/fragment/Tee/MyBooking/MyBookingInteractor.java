/*
 * Loads the current user's tee-time bookings from Firebase Realtime Database and cancels one
 * through an HTTP request. getTeeTimes attaches a lasting listener on user-booking-teetimes under
 * the auth uid; the listener refills a shared sorted set and reports it through
 * onChangeStatusTeeTime. getChangeTeeTimesStatus sends the request. When its reply arrives,
 * onResponse marks the record's status "2" in the database and in the local set. It then resolves
 * each booking's club name through the course mapping and ProfilesCache, reporting the set again
 * as each name arrives. All results go to the Callbacks given to the constructor.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.MyTeeTimeModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;

public class MyBookingInteractor extends BaseInteractor implements MyBookingContract.Interactor, OnFailureListener, HttpConnector.HttpResponseListener
{
    public static final String TAG = MyBookingInteractor.class.getSimpleName();
    private String prevPostOffsetKey = "";
    private String prevCommentOffsetKey = "";
    private Context mContext;
    private String mUserId;
    /**
     * Written only by the request's forwarding listener, right before onResponse runs; onResponse
     * reads it to pick the record.
     */
    private String teeIdCancel;
    /**
     * Shared by the value listener, onResponse and the club lookups. As a TreeSet without a
     * comparator, it orders bookings and decides duplicates by MyTeeTimeModel's natural ordering,
     * so that type must be Comparable.
     */
    private SortedSet<MyTeeTimeModel> myTeeTimeModels;
    private ProfilesCache mProfilesCache;

    private Callbacks mCallback;
    //Firebase
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    public MyBookingInteractor(Context context, Callbacks callbacks) {
        mContext = context;
        mCallback = callbacks;
        myTeeTimeModels = new TreeSet<>();
        mProfilesCache = new ProfilesCache(mContext);

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }


    @Override
    public void onCancel(boolean b) {

    }

    /**
     * The status write below goes to the node that getTeeTimes listens on. While that listener is
     * attached, the write also makes it fire and rebuild the set.
     */
    @Override
    public void onResponse(int i, int i1, String s) throws JSONException {
        // Runs when the HTTP reply arrives for the cancel started in getChangeTeeTimesStatus.
        // teeIdCancel holds the key of the request whose reply this is.
        mDatabaseRef.child("user-booking-teetimes").child(FirebaseAuth.getInstance().getUid()).child(teeIdCancel).child("status").setValue("2");
        SortedSet<MyTeeTimeModel> sortedTeeTimes = new TreeSet<>();
        for (MyTeeTimeModel e : myTeeTimeModels) {
            // Matching is by record key, so only the cancelled booking's status changes. Every
            // booking, changed or not, then gets its own club lookup.
            if (e.getTeeKey().equals(teeIdCancel)) {
                e.setStatus("2");
            }
            sortedTeeTimes.add(e);
          getProfileClub(e);
        }
    }

    @Override
    public void onResponsePosition(int i, int i1, String s, int i2) throws JSONException {

    }

    @Override
    public void initNewPostListener() {


    }

    @Override
    public void getTeeTimes() {
        // This listener fires now and again on every later change under this user's node, until
        // removeListeners detaches it. Each firing rebuilds the set from scratch.
        DatabaseReference teeTimesRef = mDatabaseRef.child("user-booking-teetimes").child(FirebaseAuth.getInstance().getUid());
        mReferencesValueListenersMap.put(teeTimesRef, teeTimesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each firing a full picture of the node, so removed records
                // also leave the set.
                myTeeTimeModels.clear();
                if (snapshot.getValue() != null) {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        MyTeeTimeModel myBookingModel = dataSnapshot.getValue(MyTeeTimeModel.class);
                        // The child's database key becomes the booking's tee key, and onResponse
                        // later matches on it.
                        myBookingModel.setTeeKey(dataSnapshot.getKey());
                       myTeeTimeModels.add(myBookingModel);
                    }
                }
                // The callback runs once with the whole set, which is empty when there are no
                // children, so the view never keeps a previous list.
                mCallback.onChangeStatusTeeTime(myTeeTimeModels);
            }

            // A cancelled listener is ignored, and no callback reaches the view.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
    }

    /**
     * Resolves one booking's club name the same way the fragment does: a one-shot query on
     * zest-course-mapping for the facility id, then the ProfilesCache entry for the mapping's cid.
     */
    private void getProfileClub(MyTeeTimeModel e){
        mDatabaseRef.child("zest-course-mapping").orderByKey().equalTo(String.valueOf(e.getFacilityId())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    ZestMappedCourse courseMapping = snapshot.child(String.valueOf(e.getFacilityId())).getValue(ZestMappedCourse.class);
                    if (courseMapping != null) {
                        mProfilesCache.getProfile(courseMapping.getCid(),profile -> {
                            ProfileClub profileClub = (ProfileClub) profile;
                            if (profileClub != null) {
                                // Each resolved name reports the whole set again, so one cancel
                                // can trigger one callback per booking whose club is found.
                                myTeeTimeModels.add(e);
                                e.setClubName(profileClub.getName());
                                mCallback.onChangeStatusTeeTime(myTeeTimeModels);

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void getChangeTeeTimesStatus(String teeKey, String booingId) {
        // Each request keeps its own key and stores it for onResponse when its reply arrives,
        // since onResponse receives no other way to tell which record was cancelled.
        // The path is built from the id, so booingId "abc" gives "bookings/abc".
        new HttpConnector(mContext, new HttpConnector.HttpResponseListener() {
            // Every callback of the request is forwarded to this object's own methods. Only
            // onResponse does any work, after recording which key the reply belongs to.
            @Override
            public void onCancel(boolean b) {
                MyBookingInteractor.this.onCancel(b);
            }

            @Override
            public void onResponse(int i, int i1, String s) throws JSONException {
                teeIdCancel = teeKey;
                MyBookingInteractor.this.onResponse(i, i1, s);
            }

            @Override
            public void onResponsePosition(int i, int i1, String s, int i2) throws JSONException {
                MyBookingInteractor.this.onResponsePosition(i, i1, s, i2);
            }
        }, null, null).executeTeeTimeAsync(3, String.format("bookings/%s", booingId), null);
    }

    @Override
    public void onFailure(@NonNull Exception e) {

    }



}
