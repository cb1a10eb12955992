/*
 * Loads pro shop data from Firebase Realtime Database with one-shot reads and hands the results to
 * a Callback. The constructor gets the database instance, the current user and the root reference,
 * and both loaders build their queries from that root. getAllCompnay reads "users" filtered on
 * type equal to the company value and reports an ordered set of active companies.
 * getAllAdvertisement reads the whole "advertisements" node and reports a list, or an error when
 * nothing can be read. Results arrive later on the listener thread through the callback, never as
 * return values.
 */
package com.pelvovik.golfHubber.offerListModule.proshop;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.AdvertisementModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ProShopInteractor extends BaseInteractor implements ProShopContract.Interactor {
    private FirebaseDatabase mDatabase;
    private FirebaseUser mUser;
    private DatabaseReference mDatabaseRef;
    private Context mContext;
    /**
     * Receives every result and error from both loaders; the presenter passes itself in here.
     */
    private Callback callback;

    /**
     * Keeps query order and drops equal entries. A new set is created on each load, and that
     * instance is passed to the callback.
     */
    Set<ProfileClub> profileCompanies;

    public ProShopInteractor(Context mContext, Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        profileCompanies = new LinkedHashSet<>();
        // Runs after the callback is stored, so the root reference is ready before either load
        // method can be called.
        intitFirebaseM();
    }

    private void intitFirebaseM() {
        mDatabase = FirebaseDatabase.getInstance();
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void getAllCompnay() {
        // The server filters the children of "users" by their "type" field, so only company
        // profiles reach onDataChange.
        mDatabaseRef.child("users").orderByChild("type")
                .equalTo(ProfileType.COMPANY.getValue()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                profileCompanies = new LinkedHashSet<>();
                for (DataSnapshot i : dataSnapshot.getChildren()) {
                    // A child that fails to convert, or whose status is null, throws and is
                    // skipped, and the loop moves on to the next child.
                    try {
                        ProfileClub profileClub =
                                i.getValue(ProfileClub.class);
                        // The node key is copied into the id so each profile can be traced back to
                        // its record.
                        profileClub.setId(i.getKey());
                        // only active, non-deactivated companies are listed
                        if (profileClub.getStatus().intValue() == 1 && !profileClub.getIsDeactivated())
                            profileCompanies.add(profileClub);

                    } catch (Exception e) {

                    }
                }

                // Called even when no company passes the filter, giving an empty set; unlike
                // adverts, an empty result is not reported as an error.
                callback.onGetAllCompany(profileCompanies);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onGetError();
            }
        });
    }

    @Override
    public void getAllAdvertisement() {
        // No filter or ordering is applied, so every advertisement child is read.
        Query advertisementRef = mDatabaseRef.child("advertisements");

        advertisementRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    ArrayList<AdvertisementModel> advertisementList = new ArrayList<>();
                    for (DataSnapshot i : dataSnapshot.getChildren()) {
                        // Entries that fail to convert are skipped the same way as companies.
                        try {
                            AdvertisementModel model =
                                    i.getValue(AdvertisementModel.class);
                            model.setId(i.getKey());
                            advertisementList.add(model);
                        } catch (Exception e) {

                        }
                    }

                    // An empty list, whether the node has no children or none of them convert,
                    // goes to onAdvError, the same path as a cancelled read.
                    if (advertisementList.size() > 0) {
                        callback.onGetAllAdvertisement(advertisementList);
                    } else {
                        callback.onAdvError();
                    }
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onAdvError();
            }
        });
    }

    public int voucherCount() {

        Query advertisementRef = mDatabaseRef.child("user-offers").orderByKey()
                .orderByChild("status").equalTo(1.0);

        return 0;

    }
}
