/*
 * Reads the "zest-course-mapping" node once from Firebase Realtime Database and sends the callback
 * a map from each child key to its ZestMappedCourse, with the course's id set from that key. If
 * the node has no value or the read is cancelled, onFailFetchMapped is sent instead.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;

import java.util.HashMap;
import java.util.Map;

public class CountryIntercator implements CountryContractor.Interactor {
    private DatabaseReference reference;
    private Context mContext;
    private CountryContractor.Interactor.Callback callback;

    CountryIntercator(Context mContext, CountryContractor.Interactor.Callback callback){
        this.mContext=mContext;
        this.callback=callback;
        initFirebase();
    }

    private void initFirebase() {
        // Points at the database root; fetchMappedCourse goes down to the mapping child from here.
        reference= FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void fetchMappedCourse() {
        ValueEventListener listener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing or empty node reads as null and is reported as a failure, not as an
                // empty map.
                if (dataSnapshot.getValue()==null){
                    callback.onFailFetchMapped();
                }else {
                    Map<String, ZestMappedCourse>mapList=new HashMap<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()){
                        ZestMappedCourse info = ds.getValue(ZestMappedCourse.class);
                        // Each child key must be an integer string; for example, key "42" gives
                        // the course id 42, and the same string "42" is used as the map key.
                        info.setId(Integer.parseInt(ds.getKey()));
                        mapList.put(ds.getKey(),info);
                    }
                    callback.onFetchMapped(mapList);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onFailFetchMapped();
            }
        };
        // The single-value listener fires once and is not kept, so no removal is needed later.
        reference.child("zest-course-mapping")
                .addListenerForSingleValueEvent(listener);
    }
}
