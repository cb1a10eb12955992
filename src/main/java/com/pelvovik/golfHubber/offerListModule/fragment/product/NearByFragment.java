/*
 * Shows offers in a two-column grid from a list handed in through newInstance or setFilterData; it
 * makes no database calls of its own. Offers are kept when their status is 1 and their type
 * matches the store and event flags. They are then reduced to one per offer id, ignoring case, and
 * sorted by SortPlaces from OfferListFragment.currentLocation when a location is known. Finally
 * they pass through applyFilterM and any remembered search text. Views, adapter, context and flags
 * are static, so the static setFilterData can reach the current screen, and onDestroyView clears
 * them only when they still belong to this instance. Three helpers also compute great-circle
 * distances in kilometres.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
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

import com.google.android.gms.maps.model.LatLng;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.NearByAdapter;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.listener.SearchListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.SortPlaces;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class NearByFragment extends Fragment {
    /**
     * Holds the list given to newInstance. setAdapter replaces it with the filtered, de-duplicated
     * result.
     */
    static ArrayList<Offer> arrayList;
    static Context mContext;
    static NearByAdapter buyAdapter;
    private static String searchViewS;
    public static RecyclerView recycler_view;
    public static TextView tv_no_data_found;
    public static SearchListener searchListener;
    private static boolean isGhEvent;
    private static boolean isStore;
    /**
     * Static so that setFilterData can stop the refresh spinner without an instance.
     */
    private static SwipeRefreshLayout swipeContainer;

    public static NearByFragment newInstance(Context mContext1, ArrayList<Offer> list, boolean isStoreL, boolean isGhEventL) {
        NearByFragment fragment = new NearByFragment();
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

    ListView lvPaymentCollected;
    double currentLat = -34.650103;
    double currentLon = -58.971841;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        // Replaces the context passed to newInstance with the hosting activity. applyFilterM and
        // the detail intent use it.
        mContext = getActivity();
        initViews(view);

        setAdapter(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        // Lower-cases the query before filtering and keeps the raw text, so reloads in setAdapter
        // and setFilterData can filter again.
        searchListener = new SearchListener() {
            @Override
            public void searchData(String s) {
                if (buyAdapter != null) {
                    searchViewS = s;
                    buyAdapter.getFilter().filter(s.toLowerCase());
                }
            }
        };

    }

    private static ArrayList<Offer> removeDuplicates(ArrayList<Offer> list) {

        // The TreeSet compares offer ids ignoring case, so add returns false for an id already
        // seen. The first occurrence is kept in input order; for example, ids "A1", "a1", "B2"
        // become "A1", "B2".
        Set set = new TreeSet(new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {

                if (((Offer) o1).getOfferId().equalsIgnoreCase((((Offer) o2).getOfferId()))) {
                    return 0;
                }
                return ((Offer) o1).getOfferId().compareToIgnoreCase(((Offer) o2).getOfferId());

            }
        });
        final ArrayList newList = new ArrayList();
        for (Offer offer : list) {
            if (set.add(offer)) {
                newList.add(offer);
            }
        }
        // Sorts by the distance rule in SortPlaces only when a current location exists. Otherwise
        // the order of first appearance stays.
        if(OfferListFragment.currentLocation!=null) {
            Collections.sort(newList, new SortPlaces(new LatLng(OfferListFragment.currentLocation.getLatitude(), OfferListFragment.currentLocation.getLongitude())));
        }
        return newList;
    }

    private void setAdapter(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_offers);
        tv_no_data_found = (TextView) view.findViewById(R.id.tv_no_data_found);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        buyAdapter = new NearByAdapter(getActivity(), buyItemClickListener);
        recycler_view.setAdapter(buyAdapter);
        // The no-data text is prepared but hidden. It is shown only when no offer survives
        // filtering or no list was given.
        tv_no_data_found.setText(getString(R.string.no_near_vouvher_foundS));
        tv_no_data_found.setVisibility(View.GONE);

        if (arrayList != null ) {
            ArrayList<Offer> list = new ArrayList<>();
            for (Offer offer : arrayList) {
                    if (offer.getStatus()==1) {
                        // Store mode keeps only STORE_PROSHOP offers. With neither flag set, only
                        // VOUCHER_PROSHOP offers stay. Event mode without store mode keeps
                        // nothing.
                        if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                            list.add(offer);
                        } else if (!isGhEvent && !isStore && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                            list.add(offer);
                        }
                    }
            }
            arrayList = list;
            arrayList = removeDuplicates(arrayList);
            if (arrayList.size() > 0) {
                // applyFilterM narrows the list again, and then any remembered search is applied
                // on top.
                arrayList = AppUtils.applyFilterM(arrayList, mContext);
                buyAdapter.setData(arrayList);
                buyAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(searchViewS)) {
                    buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                }
            } else {
                recycler_view.setVisibility(View.GONE);
                tv_no_data_found.setVisibility(View.VISIBLE);
            }
        } else {
            recycler_view.setVisibility(View.GONE);
            tv_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    OfferListListener buyItemClickListener = new OfferListListener() {
        @Override
        public void onCategoryListener(Offer productItem, View view) {
            OfferDetailsActivity.imageForShare = null;
            // Stores a snapshot of the tapped card in a static field for the detail screen. Both
            // branches then start the same intent, with request code 9.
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
    public void onDestroyView() {
        View view = getView();
        // Clears the shared static fields only when recycler_view is still this view's list. A
        // newer instance that has already bound its own views is then left untouched.
        if (view != null && recycler_view != null && recycler_view == view.findViewById(R.id.rv_offers)) {
            recycler_view = null;
            tv_no_data_found = null;
            swipeContainer = null;
            buyAdapter = null;
            mContext = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadMoreListener() {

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
        // Acts only on a non-empty list while the views exist, because recycler_view is null after
        // onDestroyView. The list then goes through the same status, type, de-duplication and
        // applyFilterM steps as setAdapter.
        if (filterList.size() > 0) {
            if (recycler_view != null) {
                recycler_view.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
                if (filterList != null && filterList.size() > 0) {
                    ArrayList<Offer> list = new ArrayList<>();
                    for (Offer offer : filterList) {
                        if (offer.getStatus()==1) {
                            if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                                list.add(offer);
                            } else if (!isGhEvent && !isStore && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                                list.add(offer);
                            }
                        }
                    }
                    list = removeDuplicates(list);
                    if (list.size() > 0) {
                        list = AppUtils.applyFilterM(list, mContext);

                        buyAdapter.setData(list);
                        buyAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(searchViewS)) {
                            buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                        }
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        tv_no_data_found.setVisibility(View.VISIBLE);
                    }
                    // Stops the pull-to-refresh spinner once new data has been applied.
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                } else {
                    recycler_view.setVisibility(View.GONE);
                    tv_no_data_found.setVisibility(View.VISIBLE);
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                }
            }
        }

    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }


    /**
     * Spherical law of cosines: acos gives the central angle, converted here to degrees. Then 60
     * nautical miles per degree, times 1.1515 statute miles, times 1.609344 km per mile. Example:
     * one degree along the equator gives 60 × 1.1515 × 1.609344 ≈ 111.19 km.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        return (rad2deg(Math.acos(
                Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                        + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2))
        )) * 60 * 1.1515 * 1.609344);
    }

    /**
     * Haversine formula with a 6371 km radius; the result is Radius × c in kilometres. Two
     * identical points give a = 0, so the result is 0.
     */
    public double calculationByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));

        return Radius * c;
    }

    public static double calculateDistance(double latA, double lngA,
                                           double latB, double lngB) {
        float[] distance = new float[1];
        try {
            // Location.distanceBetween writes metres into distance[0]. If it throws, the value
            // stays 0 and the method returns 0.
            Location.distanceBetween(latA, lngA, latB, lngB, distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Truncating to int means any distance under 1 m counts as 0 and returns early. Example:
        // 0.6 m becomes 0.
        int meters = (int) distance[0];
        if (meters <= 0) {
            return 0;
        }
        // Locale.US makes the decimal separator a dot, so Double.parseDouble can read the
        // formatted text. Example: 1234.7 m becomes 1.2347 km, then "1.23", then 1.23.
        DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        distance[0] = (float) (distance[0] / 1000.00);
        return Double.parseDouble(formatter.format(distance[0]));
    }
}
