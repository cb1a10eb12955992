/*
 * Shows the signed-in user's followed offers in a two-column grid, loaded from Firebase Realtime
 * Database. onResume binds the views, and initViews ends in initFirebase, which empties arrayList,
 * reads the user id and subscribes to that user's followings. Each followed key starts a one-shot
 * read of user-offers/<key>. totalResult counts the requests and totalFinalResultGet counts the
 * answers, so the list is filtered and shown only when the last answer arrives. The list, adapter,
 * views, context and mode flags live in static fields shared by newInstance, setFilterData, the
 * search listener and the instance, so they always point at the latest values assigned.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.CommonVoucherAdapter;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.listener.SearchListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FollowingFragment extends Fragment {
    /**
     * Holds the list given to newInstance until initFirebase replaces it with an empty list. Each
     * offer answer then appends to it, and the filtering steps replace it with their result.
     */
    static ArrayList<Offer> arrayList;
    static Context mContext;
    static CommonVoucherAdapter buyAdapter;
    /**
     * The last search text. It is applied again after every data reload, so a new list stays
     * filtered by what the user typed.
     */
    private static String searchViewS;
    ProgressDialog progressDialog;
    public static RecyclerView recycler_view;
    public static TextView tvNoDataFound;
    public static SearchListener searchListener;

    /**
     * The instance most recently built by newInstance. The static setFilterData calls initFirebase
     * on it to restart loading.
     */
    public static FollowingFragment fragment;
    /**
     * Together with isStore, selects which offer type is kept. The mode is set once per
     * newInstance call and is shared by every instance.
     */
    private static boolean isGhEvent;
    private static boolean isStore;
    private SwipeRefreshLayout swipeContainer;
    ListView lvPaymentCollected;
    private DatabaseReference mDatabaseRef;
    private FirebaseDatabase mDatabase;
    private String mUserId;
    private DatabaseReference followingsRef;
    /**
     * The listener is kept with its reference so that onPause, or a new subscription, can detach
     * exactly this registration.
     */
    private ValueEventListener followingsListener;
    /**
     * Set once a full load completes. Until then, setUserVisibleHint may reset the request
     * counters.
     */
    boolean isVisible;
    public static FollowingFragment newInstance(Context mContext1, ArrayList<Offer> list, boolean isStoreL, boolean isGhEventL) {

        fragment = new FollowingFragment();
        arrayList = list;
        mContext = mContext1;
        isGhEvent = isGhEventL;
        isStore = isStoreL;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initFirebase() {
        arrayList = new ArrayList<>();
        if (progressDialog != null && !progressDialog.isShowing()) {
        }

        // The stored user id becomes a path segment of the followings query, so it must be present
        // before getUserFollowings runs.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,"user_id");
        // Initialize Database
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        getUserFollowings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near_by, container, false);
    }

    /**
     * Until a full load has completed and set isVisible, each visibility change with no request
     * outstanding resets both counters, so a new round of requests is matched from zero.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisible && totalFinalResultGet == totalResult){
            totalResult=0;
            totalFinalResultGet=0;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // initViews runs initFirebase, which swaps in an empty arrayList, so setAdapter below
        // filters that empty list. Offers reach the grid later, through the asynchronous answers
        // in getUserOffers.
        initViews(getView());
        setAdapter(getView());
        // The dialog is created after the subscription has started. The Firebase callbacks run
        // later, and they dismiss it or check whether it is showing.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait following ....");
    }

    private void initViews(View view) {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The static listener is replaced on every resume. It lower-cases the query before
        // filtering and remembers the raw text for later reloads.
        searchListener = new SearchListener() {
            @Override
            public void searchData(String s) {
                if (buyAdapter != null) {
                    searchViewS = s;
                    buyAdapter.getFilter().filter(s.toLowerCase());
                }
            }
        };

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner; it does not reload data.
                swipeContainer.setRefreshing(false);
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initFirebase();
    }

    private static ArrayList<Offer> removeDuplicates(ArrayList<Offer> list) {
        return list;
    }

    /**
     * The load is complete when the count of answers equals the count of requests. Example: three
     * followed keys raise totalResult to 3, and the third answer brings totalFinalResultGet to 3,
     * which renders the list.
     */
    int totalResult = 0;
    int totalFinalResultGet = 0;

    private void setAdapter(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_offers);
        tvNoDataFound = (TextView) view.findViewById(R.id.tv_no_data_found);

        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        buyAdapter = new CommonVoucherAdapter(getActivity(), buyItemClickListener);
        recycler_view.setAdapter(buyAdapter);
        if (arrayList != null) {
            // Removes, in place, every offer whose status is not 1 before the type selection
            // below.
            Iterator<Offer> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStatus() != 1) {
                    iterator.remove();
                }
            }
            ArrayList<Offer> list = new ArrayList<>();
            for (Offer offer : arrayList) {
                if (offer.getStatus() == 1) {
                    // In store mode only STORE_PROSHOP offers stay. With neither store nor event
                    // mode set, only VOUCHER_PROSHOP offers stay. In event mode without store
                    // mode, nothing is kept.
                    if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                        list.add(offer);
                    } else if (!isStore && !isGhEvent && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                        list.add(offer);
                    }
                }
            }
            arrayList = list;
            arrayList = removeDuplicates(arrayList);
            if (arrayList.size() > 0) {
                // applyFilterM narrows the list further before it reaches the adapter. Any
                // remembered search text is then applied on top.
                arrayList = AppUtils.applyFilterM(arrayList, mContext);
                buyAdapter.setData(arrayList);
                buyAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(searchViewS)) {
                    buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                }
            }

        }
    }

    OfferListListener buyItemClickListener = new OfferListListener() {
        @Override
        public void onCategoryListener(Offer productItem, View view) {
            OfferDetailsActivity.imageForShare = null;
            // A snapshot of the tapped card goes into a static field read by the detail screen.
            // Both branches start the same intent, with request code 9.
            OfferDetailsActivity.imageForShare = getBitmapFromView(view);
            if (OfferDetailsActivity.imageForShare != null) {
                Intent intent = new Intent(mContext, OfferDetailsActivity.class);
                intent.putExtra("offer1", productItem);
                intent.putExtra("isUnlimited", productItem.isStockUnlimited());
                startActivityForResult(intent, 9);
            } else {
                Intent intent = new Intent(mContext, OfferDetailsActivity.class);
                intent.putExtra("offer1", productItem);
                intent.putExtra("isUnlimited", productItem.isStockUnlimited());
                startActivityForResult(intent, 9);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening while paused, so changes to the followings do not start new offer
        // requests. Nulling the field makes a second onPause do nothing.
        if (followingsRef != null && followingsListener != null) {
            followingsRef.removeEventListener(followingsListener);
            followingsListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap throws when the view's width or height is zero, so the view must
        // already be laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);
        return returnedBitmap;
    }

    public static void setFilterData(ArrayList<Offer> filterList) {
        // A non-empty list replaces the adapter data and shows the grid. A null or empty list
        // shows the no-data text and restarts a full load on the last created instance.
        if (filterList!=null && filterList.size()>0) {
            buyAdapter.setData(filterList);
            buyAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }else{
            tvNoDataFound.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            fragment.initFirebase();

        }

    }

    /**
     * Stays subscribed until the fragment pauses or loading restarts. Every change under
     * user-followings/<user>/followings fires onDataChange again, which requests each followed
     * offer again and raises totalResult again.
     */
    public void getUserFollowings(){
        // Detaches any earlier subscription first, so that one change is not counted twice by two
        // listeners.
        if (followingsRef != null && followingsListener != null) {
            followingsRef.removeEventListener(followingsListener);
        }
        followingsRef = mDatabaseRef.child("user-followings").child(mUserId).child("followings");
        followingsListener = followingsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    if(postSnapshot!=null) {
                        String offerId = postSnapshot.getKey();
                        // Null or blank keys are skipped and are not counted, so they never keep
                        // the counters apart.
                        if (offerId!=null && !offerId.trim().equalsIgnoreCase("")) {
                            totalResult ++;
                            getUserOffers(offerId);
                        }
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed followings query only clears the loading indicators; no offer requests
                // are made.
                hidePregressSwipeTorefresh();
            }
        });
    }

    private void hidePregressSwipeTorefresh() {
        // Each indicator that is still active is cleared, and the no-data state is shown in its
        // place.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
            tvNoDataFound.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
        if(swipeContainer.isRefreshing()){
            swipeContainer.setRefreshing(false);
            tvNoDataFound.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

    }

    public void getUserOffers(final String offerID){
        mDatabaseRef.child("user-offers").child(offerID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The answer is counted before anything else, so it still counts when the snapshot
                // is null or parsing fails.
                totalFinalResultGet ++;
                if(dataSnapshot!=null) {
                    try {
                        if (dataSnapshot.getValue() != null) {

                            // Each child under user-offers/<key> is parsed as an Offer and tagged
                            // with the followed key as its id.
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                try {
                                    Offer offer = postSnapshot.getValue(Offer.class);
                                    // The unlimited-stock flag is read from the parent snapshot,
                                    // not from the child, and defaults to false when absent.
                                    Boolean isOfferUnLimit = (Boolean) dataSnapshot.child("isStockUnlimited").getValue();
                                    offer.setStockUnlimited(isOfferUnLimit != null ? isOfferUnLimit : false);

                                    offer.setOfferId(offerID);
                                    arrayList.add(offer);

                                } catch (Exception e) {
                                    // A child that fails to parse is skipped, and the loading
                                    // indicators are cleared.
                                    hidePregressSwipeTorefresh();
                                }

                            }

                        }
                    }catch (Exception e){
                        hidePregressSwipeTorefresh();
                    }
                }
                // Only the answer that makes the two counters equal renders the list. Earlier
                // answers just clear the indicators.
                if (totalFinalResultGet == totalResult) {
                    isVisible = true;
                    if (arrayList != null && arrayList.size() > 0) {
                        ArrayList<Offer> list = new ArrayList<>();
                        for (Offer offer : arrayList) {
                            if (offer.getStatus() == 1) {
                                if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                                    list.add(offer);
                                } else if (!isStore && !isGhEvent && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                                    list.add(offer);
                                }
                            }
                        }
                        arrayList = list;
                        arrayList = removeDuplicates(arrayList);
                        if (arrayList.size() > 0) {
                            arrayList = AppUtils.applyFilterM(arrayList, mContext);
                            buyAdapter.setData(arrayList);
                            buyAdapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(searchViewS)) {
                                buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                            }
                            tvNoDataFound.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        }else{
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        }
                    }else{
                        // No offer was collected, so the empty state is shown and the dialog is
                        // closed.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }
                }else{
                    hidePregressSwipeTorefresh();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancellation counts as a response and goes through the same check, so the
                // remaining responses can still reach totalResult.
                onDataChange(null);
            }
        });
    }

    private void loadMoreListener() {

    }
}
