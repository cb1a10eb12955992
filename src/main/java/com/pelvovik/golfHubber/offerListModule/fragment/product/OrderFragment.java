/*
 * Shows the signed-in user's orders in a two-column grid, limited to store, event or voucher
 * orders by the flags given to newInstance. Making the fragment visible starts a load. A
 * persistent listener reads the order-id to offer-id map under user-offer-orders, then each order
 * is read once from offer-orders. When every read has answered, the orders are filtered by status
 * and type, sorted newest first and shown. The context, the mode flags, the adapter, the list, the
 * search text and the listeners are static, so all instances share them, and newInstance must run
 * before the view is built. loadId tags each load, so answers that belong to an older load are
 * dropped.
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
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.OrderDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.OrderDetailsTournamentActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.OrderAdapter;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.listener.OrderListener;
import com.pelvovik.golfHubber.offerListModule.listener.SearchListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.GridSpacingItemDecoration;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class OrderFragment extends Fragment {

    /**
     * Set only by newInstance. It is used for the dialog, the preference lookup and the intents,
     * so it must be set before the fragment becomes visible.
     */
    static Context mContext;
    /**
     * For the empty-list message, isStore is tested first. When both flags are set, the filters
     * keep both store and event orders.
     */
    private static boolean isStore, isGhEvent;
    static OrderAdapter buyAdapter;
    private SwipeRefreshLayout swipeContainer;
    public static RecyclerView recycler_view;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private ProfilesCache mProfileCache;
    public static SearchListener searchListener;
    public static TextView tvNoDataFound;
    /**
     * The last search query. It is kept so that a reload or a recreated view can apply the same
     * filter again.
     */
    private static String searchViewS;
    /**
     * Collects the orders of the current load, then is replaced by the filtered list once every
     * read has answered.
     */
    public static ArrayList<OrderList> arrayList = new ArrayList<OrderList>();
    /**
     * Order id to offer id for the current load. Snapshot child keys are unique, so no entry is
     * overwritten within one load.
     */
    HashMap<String, String> hashMapOrderOfferId = new HashMap<String, String>();
    /**
     * The number of orders the current load still expects. Each order that cannot be read lowers
     * it, so comparing it with arrayList.size shows when all answers are in.
     */
    int size = 0;
    private static DatabaseReference ordersRef;
    private static ValueEventListener ordersListener;
    /**
     * Rises by one per load. getOrders captures it, so callbacks from a superseded load return
     * early.
     */
    private static int loadId = 0;
    /**
     * Settings reach the fragment through static fields rather than arguments, so a recreated
     * instance sees whatever values newInstance last stored.
     */
    public OrderFragment() {
        // Required empty public constructor
    }

    OfferListListener buyItemClickListener = new OfferListListener() {
        @Override
        public void onCategoryListener(Offer data, View view) {

        }
    };
    OrderListener orderListener = new OrderListener() {
        @Override
        public void onCategoryListener(OrderList data, View view) {
            // Captures the tapped card as a bitmap in a static field before the detail screen
            // starts, so that screen can share the image.
            OrderDetailsActivity.imageForShare = null;
            OrderDetailsActivity.imageForShare =getBitmapFromView(view);
            Intent intent;
            // Orders with a tournament id open the tournament screen, which also receives that id
            // under "isTournament".
            if(data.getTournamentId()!=null){
                intent=new Intent(mContext, OrderDetailsTournamentActivity.class);
                intent.putExtra("isTournament",data.getTournamentId());

            }else {
                intent=new Intent(mContext, OrderDetailsActivity.class);
            }
            intent.putExtra("offerId", data.getOfferId());
            // getClub and getPayment are dereferenced directly, so an order missing either of them
            // throws here.
            intent.putExtra("clubId", data.getClub().getClubId());
            intent.putExtra("payment", data.getPayment());
            intent.putExtra("totalAmount", data.getPayment().getAmount());
            intent.putExtra("orderId", data.getOrderId());
            intent.putExtra("order_status", data.getStatus());
            intent.putExtra("quantity", data.getQuantity());
            intent.putExtra("code", data.getCode());
            intent.putExtra("orderDate", DateTimeUtils.getDateFromat(data.getOrderTime()));
            intent.putExtra("isStore", isStore);
            startActivity(intent);
        }
    };

    /**
     * The values are written to statics, so creating another instance also changes the mode and
     * context of any existing one.
     */
    public static OrderFragment newInstance(Context context, boolean isStores, boolean isGhEvents) {
        OrderFragment fragment = new OrderFragment();
        isStore = isStores;
        isGhEvent = isGhEvents;
        mContext = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ProgressDialog progressDialog;

    /**
     * Runs every time the fragment becomes visible. Each call creates a new dialog and starts a
     * new load. The dialog is dismissed when the load finds no orders, completes, or is cancelled.
     */
    private void initFirebase() {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
        progressDialog.setMessage("Please wait....");
        // The stored user id becomes a path segment, so it must be present before the load starts.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        getAllOrderAndOffersId();
    }

    ListView lvPaymentCollected;
    boolean isVisible;

    private void initViews(View view) {
        tvNoDataFound = (TextView) view.findViewById(R.id.tv_no_data_found);
        if (isStore) {
            tvNoDataFound.setText(getString(R.string.noProductFoundS));

        } else if (isGhEvent) {
            tvNoDataFound.setText(getString(R.string.noEventFoundS));
        } else {
            tvNoDataFound.setText(getString(R.string.noVoucherFoundS));
        }
        searchListener = new SearchListener() {
            @Override
            public void searchData(String query) {
                // A query typed before the adapter exists is neither stored nor applied.
                if (buyAdapter != null) {
                    searchViewS = query;
                    buyAdapter.getFilter().filter(query.toLowerCase());
                }
            }
        };
    }

    private void getAllOrderAndOffersId() {
        // This listener stays registered, so every later change under this user's node reruns the
        // whole load. Only the latest one stays: each visit to the tab adds one, and two at once
        // loaded every order twice into the shared list.
        if (ordersListener != null) ordersRef.removeEventListener(ordersListener);
        // Under user-offer-orders/<user id>, each child key is an order id and each value is the
        // id of the offer it belongs to.
        ordersRef = mDatabaseRef.child("user-offer-orders").child(mUserId);
        ordersListener = ordersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each run starts with a fresh list, count and map, and a new loadId, so reads
                // still pending from an earlier run are ignored when they answer.
                arrayList = new ArrayList<OrderList>();
                size = 0;
                hashMapOrderOfferId.clear();
                loadId++;
                if (dataSnapshot != null) {
                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {


                        String orderId = dsp.getKey(); //gives the name of the key
                        String offerId = dsp.getValue(String.class);
                        hashMapOrderOfferId.put(orderId, offerId);
                        size++;

                    }
                    // One single read starts per order. For example, three entries set size to 3,
                    // and the grid updates only after all three reads have answered.
                    for (String key : hashMapOrderOfferId.keySet()) {
                        getOrders(hashMapOrderOfferId.get(key), key);
                    }
                    // With no orders, no read starts, so nothing else would dismiss the dialog.
                    // This branch dismisses it and shows the empty message.
                    if (size == 0) {
                        progressDialog.dismiss();
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);

                    }

                } else {
                    progressDialog.dismiss();
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener only closes the dialog, and the list keeps what it last
                // showed.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);

        mProfileCache = new ProfilesCache(mContext);
        initViews(view);
        setAdapter(view);
        return view;
    }

    private void setAdapter(View view) {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_offers);
        // Two columns, with spacing applied on the outer edges as well as between items.
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.common_margin_normal_10);
        boolean includeEdge = true;
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        // A new adapter is made for each view. Because buyAdapter is static, setFilterData and
        // searchListener always act on the newest one.
        buyAdapter = new OrderAdapter(getActivity(), orderListener);
        recycler_view.setAdapter(buyAdapter);


        // Rebuilds the list from the static arrayList of an earlier load when the view is
        // recreated. Rule: status 1, 2 or 3; store mode keeps STORE_PROSHOP, event mode keeps
        // GHEVENT_PROSHOP, voucher mode keeps VOUCHER_PROSHOP, as getOrders does.
        ArrayList<OrderList> arrayList1 = new ArrayList<OrderList>();
        for (OrderList orderList : arrayList) {
            if (orderList.getStatus() != null && (orderList.getStatus() == 1 || orderList.getStatus() == 2 || orderList.getStatus() == 3)) {
                if (isStore && orderList.getType() == Constants.STORE_PROSHOP) {
                    arrayList1.add(orderList);
                } else if (isGhEvent && orderList.getType() == Constants.GHEVENT_PROSHOP) {
                    arrayList1.add(orderList);
                } else if (!isGhEvent && !isStore) {
                    if (orderList.getType() == Constants.VOUCHER_PROSHOP) {

                        arrayList1.add(orderList);
                    }
                }
            }

        }
        arrayList = arrayList1;

        if (arrayList.size() > 0) {
            arrayList = AppUtils.applyFilterMyVoucher(arrayList,mContext);

            buyAdapter.setData(arrayList);
            buyAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(searchViewS)) {
                buyAdapter.getFilter().filter(searchViewS.toLowerCase());
            }
            recycler_view.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }


        // Pulling down reruns the whole load, replacing the registered listener. The spinner stops
        // once getOrders has collected every answer.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getAllOrderAndOffersId();
            }
        });


        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops later database changes from updating the views of a
        // destroyed view. Nulling it lets the next load skip the removal.
        if (ordersListener != null) ordersRef.removeEventListener(ordersListener);
        ordersListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public Bitmap getBitmapFromView(View view) {
        // Uses the view's current size. Bitmap.createBitmap throws when the width or height is
        // zero, as it is for a view that has not been laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // This is the only place a load starts: onCreateView shows whatever the static list
        // already holds.
        if (visible) {
            initFirebase();
        }
    }

    private void loadMoreListener() {


    }


    /**
     * Reads offer-orders/<offerId>/<orderId> once. Every order of a load, whether found,
     * unreadable or cancelled, passes through the completion check below.
     */
    public void getOrders(String offerId, final String orderId) {
        final int load = loadId;
        mDatabaseRef.child("offer-orders").child(offerId).child(orderId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // An answer for a load that has since been restarted is dropped, so it cannot add
                // to the new load's list.
                if (load != loadId) return;
                if (snapshot != null && snapshot.getValue() != null) {
                    try {
                        OrderList contact = snapshot.getValue(OrderList.class);
                        if(!orderId.equals("-MRJvNDowDVKau67WpFY")){

                        }
                        if(offerId.equals("-MRJvNDowDVKau67WpFY")){

                        }
                        // The order id is taken from the path key and stored on the object,
                        // because the detail screen and the card tap use getOrderId.
                        contact.setOrderId(orderId);
                        arrayList.add(contact);
                    }catch (Exception e){
                        size--;
                    }

                } else {
                    size--;
                }
                // Example: size 3 and two orders arrive. Then the third read finds nothing, size
                // drops to 2, and 2 >= 2 shows the two orders.
                if (arrayList.size() >= size) {
                    progressDialog.dismiss();
                    ArrayList<OrderList> arrayList1 = new ArrayList<OrderList>();
                    for (OrderList orderList : arrayList) {
                        if (orderList.getStatus() != null && (orderList.getStatus() == 1 || orderList.getStatus() == 2 || orderList.getStatus() == 3)) {
                            if (isStore && orderList.getType() == Constants.STORE_PROSHOP) {
                                arrayList1.add(orderList);
                            } else if (isGhEvent && orderList.getType() == Constants.GHEVENT_PROSHOP) {
                                arrayList1.add(orderList);
                            } else if (!isGhEvent && !isStore) {
                                if (orderList.getType() == Constants.VOUCHER_PROSHOP) {
                                    arrayList1.add(orderList);

                                }
                            }
                        }
                    }
                    arrayList = arrayList1;
                    if (arrayList.size() > 0) {
                        // Sorted newest first by CustomComparator before
                        // AppUtils.applyFilterMyVoucher runs.
                        Collections.sort(arrayList, new CustomComparator());
                        progressDialog.dismiss();
                        arrayList = AppUtils.applyFilterMyVoucher(arrayList,mContext);

                        buyAdapter.setData(arrayList);
                        buyAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(searchViewS)) {
                            buyAdapter.getFilter().filter(searchViewS.toLowerCase());

                        }
                        recycler_view.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                    } else {
                        recycler_view.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                    isVisible = true;
                    // Any exception from stopping the refresh spinner is ignored.
                    try {
                        swipeContainer.setRefreshing(false);
                    }catch (Exception e){

                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read goes through the null-snapshot branch, so it counts as a
                // missing order and lowers size.
                onDataChange(null);
            }
        });
    }

    /**
     * Shows a list supplied from outside after dropping orders that repeat an offer id. It needs
     * the adapter and views to exist already. A null or empty list shows the empty message.
     */
    public static void setFilterData(ArrayList<OrderList> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            arrayList = AppUtils.applyFilterMyVoucher(removeDuplicates(arrayList),mContext);
            buyAdapter.setData(arrayList);
            buyAdapter.notifyDataSetChanged();
            tvNoDataFound.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    private static ArrayList<OrderList> removeDuplicates(ArrayList<OrderList> masterList) {
        // Orders with the same offer id, ignoring case, compare as 0, which TreeSet.add treats as
        // already present. Other pairs are ordered by offer id; the result keeps the input order
        // and the first order of each offer id. getOfferId must be non-null.
        Set<OrderList> orderLists = new TreeSet<OrderList>(new Comparator<OrderList>() {
            @Override
            public int compare(OrderList listData1, OrderList listData2) {
                return listData1.getOfferId().compareToIgnoreCase(listData2.getOfferId());

            }
        });
        ArrayList<OrderList> OrderLists1 = new ArrayList<OrderList>();
        for (OrderList orderList : masterList) {
            if (orderLists.add(orderList)) OrderLists1.add(orderList);
        }
        return OrderLists1;
    }

    /**
     * Orders by parsed order time, later dates first. For example, an order dated the 5th sorts
     * before one dated the 3rd. getStartTournamentDate must return non-null for every order time.
     */
    class CustomComparator implements Comparator<OrderList> {
        @Override
        public int compare(OrderList o1, OrderList o2) {
            Date date1 = DateTimeUtils.getStartTournamentDate(o1.getOrderTime());
            Date date2 = DateTimeUtils.getStartTournamentDate(o2.getOrderTime());
            return date2.compareTo(date1);
        }
    }
}
