/*
 * Shows offers of one kind (store products, events or vouchers, chosen by two flags) in a
 * RecyclerView, with search, user-set filters and sorting. newInstance puts the input list,
 * context and mode flags in static fields, and onCreateView reads them when it builds the list.
 * The list keeps only active offers of the chosen kind, drops repeated ids, and passes the result
 * through AppUtils.applyFilterM. setFilterData takes later lists and runs the same steps. For
 * events, setFilterRequestData filters the adapter's source list by distance, date, price and
 * creator, and sortData, sortByDistance and sortByPrice reorder the shown list. All of this state
 * is static, so every instance and outside caller works on the same adapters, views and criteria,
 * and the event methods need an event-mode view to have been created first.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.FeatureAdapter;
import com.pelvovik.golfHubber.offerListModule.adapter.GhEventAdapter;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.listener.SearchListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.auth.AuthenticationFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SortPlacesEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Other classes reach the static views, adapters and searchListener directly, so their values
 * belong to whichever instance created its view last.
 */
public class FeaturedFragment extends Fragment {
    /**
     * Set in initViews; it forwards search text to whichever adapter the current mode uses.
     */
    public static SearchListener searchListener;
    public static TextView tv_no_data_found;
    public static RecyclerView recycler_view;
    /**
     * When isStore and isGhEvent are both false, the fragment runs in voucher mode.
     */
    private static boolean isStore;
    private static boolean isGhEvent;
    /**
     * Null until onCreateView has run once, so getInstance returns null before then.
     */
    private static FeaturedFragment ourInstance;
    static GhEventAdapter ghEventAdapter;
    static FeatureAdapter buyAdapter;
    /**
     * Holds the list given to newInstance, then the filtered list from setAdapter, then the copy
     * made by each sort.
     */
    static ArrayList<Offer> offerArrayList;
    static Context mContext;
    private static SwipeRefreshLayout swipeContainer;
    /**
     * The last search text. Loads and filters run it again so new data stays narrowed to the
     * search.
     */
    private static String searchViewS;
    /**
     * Saved filter criteria. Zero, null and all == 10 are the values the no-filter test treats as
     * "nothing selected".
     */
    long mile = 0;
    long from = 0;
    long to = 0;
    int clubSelected = 0;
    int companySelected = 0;
    int tourSelected = 0;
    Float minPriceValue = null;

    Float maxPriceValue = null;
    /**
     * Any value above 0 turns off the creator filter in setFilterRequestData. The default of 10
     * counts as no filter.
     */
    int all = 10;

    public static FeaturedFragment getInstance() {
        return ourInstance;
    }

    /**
     * The arguments go into static fields, not a Bundle, so a later call replaces them for every
     * instance. The fragment must be created this way before its view is built, because setAdapter
     * reads these fields.
     */
    public static FeaturedFragment newInstance(Context context, ArrayList<Offer> offerArrayList2,
                                               boolean isStore1, boolean isGhEvent1) {
        FeaturedFragment fragment = new FeaturedFragment();
        offerArrayList = offerArrayList2;
        mContext = context;
        isStore = isStore1;
        isGhEvent = isGhEvent1;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        // initViews runs first so that the refresh and search listeners exist before setAdapter
        // fills the list.
        initViews(view);
        setAdapter(view);
        ourInstance = this;
        return view;
    }

    private void initViews(View view) {
        swipeContainer = view.findViewById(R.id.swipeContainer);
        // A pull-to-refresh asks the activity to load the offers again, and the spinner is stopped
        // at once, without waiting for that load to finish.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OfferListFragment.mOfferListActivity.getClubOffersKey();
                swipeContainer.setRefreshing(false);
            }
        });
        // The text is saved only if the active adapter exists. Both adapters filter on the
        // lowercased text.
        searchListener = new SearchListener() {
            @Override
            public void searchData(String text) {
                if (!isGhEvent) {
                    if (buyAdapter != null) {
                        searchViewS = text;
                        buyAdapter.getFilter().filter(text.toLowerCase());
                    }
                } else {
                    if (ghEventAdapter != null) {
                        searchViewS = text;
                        ghEventAdapter.getFilter().filter(text.toLowerCase());
                    }
                }
            }
        };

        // Starts the same load that a refresh does, each time the view is created.
        OfferListFragment.mOfferListActivity.getClubOffersKey();
    }

    private void setAdapter(View view) {
        recycler_view = view.findViewById(R.id.rv_offers);
        tv_no_data_found = view.findViewById(R.id.tv_no_data_found);
        // Events show in a one-column list. Products and vouchers show in a two-column grid, each
        // with its own empty-state text.
        if (isGhEvent) {
            tv_no_data_found.setText(getString(R.string.noEventFoundS));
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            ghEventAdapter = new GhEventAdapter(getActivity(), buyItemClickListener);
            recycler_view.setAdapter(ghEventAdapter);
        } else {
            if (isStore) {
                tv_no_data_found.setText(getString(R.string.noProductFoundS));
            } else {
                tv_no_data_found.setText(getString(R.string.noVoucherFoundS));
            }
            recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            buyAdapter = new FeatureAdapter(getActivity(), buyItemClickListener);
            recycler_view.setAdapter(buyAdapter);
        }

        // The pipeline keeps active offers of the mode's type, removes repeated ids, applies the
        // app-wide filter, and for events sorts by date with undated offers last.
        if (offerArrayList != null) {
            ArrayList<Offer> offerArrayList1 = new ArrayList<>();
            for (Offer offer : offerArrayList) {
                // Only offers with status 1 are kept, whatever their type.
                if (offer.getStatus() == 1) {
                    if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                        offerArrayList1.add(offer);
                    } else if (isGhEvent && offer.getOfferType() == Constants.GHEVENT_PROSHOP) {
                        // The event time in milliseconds is worked out here, because the date
                        // comparator and DateFilter read getEventDateMili and not the date string.
                        offer.setEventDateMili(DateTimeUtils.dateToLongNewFormat(offer.getEventDate()));
                        offerArrayList1.add(offer);
                    } else if (!isGhEvent && !isStore && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                        offerArrayList1.add(offer);
                    }
                }
            }
            offerArrayList = offerArrayList1;
            // Removing repeats comes after the type filter, so when two offers share an id, the
            // one that survives is one of the mode's type.
            offerArrayList = removeDuplicates(offerArrayList);
            if (offerArrayList.size() > 0) {
                ArrayList<Offer> tempOfferList = AppUtils.applyFilterM(offerArrayList, mContext);
                offerArrayList = tempOfferList;
                if (isGhEvent) {
                    // If either date is null the comparator returns 0, so undated offers stay
                    // where they are relative to their neighbours.
                    Collections.sort(tempOfferList, new Comparator<Offer>() {
                        @Override
                        public int compare(Offer lhs, Offer rhs) {
                            if (lhs.getEventDateMili() != null && rhs.getEventDateMili() != null) {
                                return lhs.getEventDateMili().compareTo(rhs.getEventDateMili());
                            }
                            return 0;
                        }
                    });

                    // getFinalList moves offers with no event date to the end, after the sort.
                    ArrayList<Offer> tempOfferList1 = getFinalList(offerArrayList);
                    offerArrayList = tempOfferList1;
                    ghEventAdapter.setData(tempOfferList1);
                    ghEventAdapter.notifyDataSetChanged();
                    // The saved search is run again on the fresh data, so the list the user sees
                    // still matches the search box.
                    if (!TextUtils.isEmpty(searchViewS)) {
                        ghEventAdapter.getFilter().filter(searchViewS.toLowerCase());
                    }
                } else {
                    buyAdapter.setData(tempOfferList);
                    buyAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(searchViewS)) {
                        buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                    }
                }
                // An empty result, whether from null input or from the filters, shows the no-data
                // text in place of the list.
                tv_no_data_found.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                tv_no_data_found.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else {
            tv_no_data_found.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    private void loadMoreListener() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Takes a snapshot of the view at its current size. Bitmap.createBitmap throws
     * IllegalArgumentException if the view has not been laid out yet (width or height 0).
     */
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Uses the same active-status, type and repeated-id steps as setAdapter, but does not store
     * the result in offerArrayList. A null or empty input hides the list and stops the refresh
     * spinner.
     */
    public void setFilterData(ArrayList<Offer> offerList) {
        if (offerList != null && offerList.size() > 0) {
            ArrayList<Offer> offerArrayList1 = new ArrayList<>();
            for (Offer offer : offerList) {
                if (offer.getStatus() == 1) {
                    if (isStore && offer.getOfferType() == Constants.STORE_PROSHOP) {
                        offerArrayList1.add(offer);
                    } else if (isGhEvent && offer.getOfferType() == Constants.GHEVENT_PROSHOP) {
                        offer.setEventDateMili(DateTimeUtils.dateToLongNewFormat(offer.getEventDate()));
                        offerArrayList1.add(offer);
                    } else if (!isGhEvent && !isStore && offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                        offerArrayList1.add(offer);
                    }
                }
            }
            ArrayList<Offer> uniqueList = removeDuplicates(offerArrayList1);
            if (uniqueList.size() > 0) {
                // applyFilterM runs on the list with repeats removed, so its result is what both
                // adapters receive below.
                ArrayList<Offer> tempOfferList = AppUtils.applyFilterM(uniqueList, mContext);
                recycler_view.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
                if (isGhEvent) {
                    // The date sort for this path happens later, in the delayed sortData call.
                    ArrayList<Offer> finalList = getFinalList(tempOfferList);
                    // The result replaces the adapter data directly only when none of the stored
                    // criteria is set. Otherwise the result becomes the adapter's source list, and the
                    // saved filter is run again on it.
                    if (mile == 0 && from == 0 && to == 0 && clubSelected == 0 && companySelected == 0
                            && tourSelected == 0 && all == 10
                            && (minPriceValue == null || minPriceValue <= 1 && maxPriceValue >= 1000)) {
                        ghEventAdapter.setData(finalList);
                    } else {
                        // setServiceRequestModels replaces the source list that
                        // setFilterRequestData reads, so applyFilter narrows the new data with the
                        // saved criteria.
                        ghEventAdapter.setServiceRequestModels(finalList);
                        applyFilter();
                    }
                    if (!TextUtils.isEmpty(searchViewS)) {
                        ghEventAdapter.getFilter().filter(searchViewS.toLowerCase());
                    }
                } else {
                    buyAdapter.setData(tempOfferList);
                    if (!TextUtils.isEmpty(searchViewS)) {
                        buyAdapter.getFilter().filter(searchViewS.toLowerCase());
                    }
                }
            } else {
                recycler_view.setVisibility(View.GONE);
                tv_no_data_found.setVisibility(View.VISIBLE);
            }
            // re-sort the events by date once the adapter has been updated
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With false, sortData orders the adapter's current models by event date,
                    // earliest first.
                    sortData(false);
                }
            }, 2000);
        } else {
            recycler_view.setVisibility(View.GONE);
            tv_no_data_found.setVisibility(View.VISIBLE);
            // swipeContainer is null until initViews runs, and any exception from this call is
            // ignored.
            try {
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * On a tap, stores a snapshot of the tapped view as the share image on both detail activities.
     * It then opens StoreProductDetailActivity in store mode and OfferDetailsActivity otherwise,
     * with request code 9.
     */
    OfferListListener buyItemClickListener = new OfferListListener() {
        @Override
        public void onCategoryListener(Offer position, View v) {
            OfferDetailsActivity.imageForShare = null;
            StoreProductDetailActivity.imageForShare = null;

            OfferDetailsActivity.imageForShare = getBitmapFromView(v);

            StoreProductDetailActivity.imageForShare = getBitmapFromView(v);

            // The offer's event club goes into the DataManager singleton before the detail screen
            // starts.
            DataManager.getInstance().setEventClub(position.getEventClub());

            if (OfferDetailsActivity.imageForShare != null) {
                Intent intent ;
                if (isStore) {
                     intent = new Intent(mContext, StoreProductDetailActivity.class);
                } else {
                     intent = new Intent(mContext, OfferDetailsActivity.class);
                }
                // The Offer is passed whole under "offer1", together with its unlimited-stock flag
                // and the event-mode flag.
                intent.putExtra("offer1", position);
                intent.putExtra("isUnlimited", position.isStockUnlimited());
                intent.putExtra("isGhEvent", isGhEvent);
                startActivityForResult(intent, 9);
            } else {
                Intent intent ;
                if (isStore) {
                     intent = new Intent(mContext, StoreProductDetailActivity.class);
                } else {
                     intent = new Intent(mContext, OfferDetailsActivity.class);
                }
                intent.putExtra("offer1", position);
                intent.putExtra("isUnlimited", position.isStockUnlimited());
                intent.putExtra("isGhEvent", isGhEvent);
                startActivityForResult(intent, 9);
            }
        }
    };

    /**
     * The criteria are saved to fields only when the event adapter has source data, so applyFilter
     * can reapply them later. The steps run in order: distance, date, price, dedupe, then creator.
     * The price bounds count as no filter while they span the filter screen's whole scale (1 to 1000).
     */
    public void setFilterRequestData(long mile1, long from,
                                     long to, int club, int cCompany, int golfTour, int all, Float minPriceValue,
                                     Float maxPriceValue) {
        // The source list comes from the static ghEventAdapter, so this needs an event-mode view
        // to have been created already.
        ArrayList<Offer> data = FeaturedFragment.ghEventAdapter.getServiceRequestModels();
        if (data != null) {

            mile = mile1;
            this.from = from;
            this.to = to;
            this.clubSelected = club;
            this.companySelected = cCompany;
            this.tourSelected = golfTour;
            this.maxPriceValue = maxPriceValue;
            this.minPriceValue = minPriceValue;
            this.all = all;


            /* ************************ No filter  ***********************/
            if (mile == 0 && from == 0 && to == 0 && club == 0 && cCompany == 0 && golfTour == 0 && all == 10
                    && (minPriceValue == null || minPriceValue <= 1 && maxPriceValue >= 1000)) {

                // With no criteria, the shown data goes back to the full source list.
                ghEventAdapter.setData(ghEventAdapter.getServiceRequestModels());
                recycler_view.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
            }
            /* ************************  filter  ***********************/
            else {

                ArrayList<Offer> data1 = new ArrayList<>();
                ArrayList<Offer> data2 = new ArrayList<>();

                //mile filter calculation
                if (mile > 0) {

                    // milesFilter reads the adapter's source list itself and fills the empty
                    // data1. data2 then takes a copy of that result.
                    data1 = milesFilter(mile, data1);
                    data2 = new ArrayList<>(data1);

                } else {
                    // Without a distance, the date filter starts from the full source list.
                    data2 = FeaturedFragment.ghEventAdapter.getServiceRequestModels();
                }
                // date filter
                data2 = DateFilter(from, to, data2, new ArrayList<>());

                // price Calculation
                data2 = priceFilter(new ArrayList<>(data2), new ArrayList<Offer>());
                Objects.requireNonNull(data2);

                ArrayList<Offer> listAfterPriceCalculation = new ArrayList<Offer>(data2);
                // Removing repeated ids here keeps one entry per offer before the creator filter.
                listAfterPriceCalculation = removeDuplicates(listAfterPriceCalculation);

                ArrayList<Offer> list = new ArrayList<Offer>(listAfterPriceCalculation);


                // user filter
                if (all > 0) {
                    if (list.size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        tv_no_data_found.setVisibility(View.GONE);
                        FeaturedFragment.ghEventAdapter.setData(list, true);
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        tv_no_data_found.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Creator filter: keeps the offers whose getCreatedBy equals the chosen tour
                    // id, the chosen club id, or either.
                    ArrayList<Offer> listUser = new ArrayList<Offer>(list);
                    ArrayList<Offer> d = new ArrayList<>();

                    // With both ids set the result is the union. For example, tour 5 and club 7
                    // keep offers created by 5 or by 7. If both ids are equal, each match is added
                    // twice, and removeDuplicates folds the pair.
                    if (golfTour > 0 && club > 0) {
                        int oneCount = listUser.size();
                        //if golfTour filter
                        for (int i = 0; i < oneCount; i++) {
                            if (listUser.get(i).getCreatedBy() == golfTour) {
                                d.add(listUser.get(i));
                            }
                            if (listUser.get(i).getCreatedBy() == club) {
                                d.add(listUser.get(i));
                            }
                        }
                        d = removeDuplicates(d);
                        listUser = new ArrayList<Offer>(d);
                    } else if (golfTour > 0 && club == 0) {
                        int oneCount = listUser.size();
                        //if golfTour filter
                        for (int i = 0; i < oneCount; i++) {
                            if (listUser.get(i).getCreatedBy() == golfTour) {
                                d.add(listUser.get(i));
                            }
                        }
                        d = removeDuplicates(d);
                        listUser = new ArrayList<Offer>(d);
                    } else if (golfTour == 0 && club > 0) {
                        int oneCount = listUser.size();
                        //if club filter
                        for (int i = 0; i < oneCount; i++) {
                            if (listUser.get(i).getCreatedBy() == club) {
                                d.add(listUser.get(i));
                            }
                        }
                        d = removeDuplicates(d);
                        listUser = new ArrayList<Offer>(d);
                    } else {
                        int oneCount = listUser.size();
                        if (club > 0) {
                            for (int i = 0; i < oneCount; i++) {
                                if (listUser.get(i).getCreatedBy() == club) {
                                    d.add(listUser.get(i));
                                }
                            }
                        }
                        if (golfTour > 0) {
                            for (int i = 0; i < oneCount; i++) {
                                if (listUser.get(i).getCreatedBy() == golfTour) {
                                    d.add(listUser.get(i));
                                }
                            }
                        }
                        d = removeDuplicates(d);
                        listUser = new ArrayList<Offer>(d);
                    }


                    // An empty result does not change visibility here, and the setData call below
                    // runs either way.
                    if (listUser.size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        tv_no_data_found.setVisibility(View.GONE);
                    }
                    FeaturedFragment.ghEventAdapter.setData(listUser, true);
                }
            }
        }
    }

    //price filter
    private ArrayList<Offer> priceFilter(ArrayList<Offer> data2, ArrayList<Offer> finalData) {
        // 1000 or more acts as "no upper limit" and 1 or less as "no lower limit". For example, min 20 with max
        // 1000 keeps only offers priced 20 or more. Both bounds being unlimited keeps every offer.
        ArrayList<Offer> d = new ArrayList<>();
        // Works from the stored fields, not from parameters, and leaves data2 unchanged. When both
        // bounds are null it returns data2 itself; otherwise it returns a new list.
        if ((minPriceValue != null || maxPriceValue != null)) {
            // Both bounds are inclusive. For example, min 20 and max 500 keep prices 20 through
            // 500. Offers with a null price are dropped whenever any bound applies.
            if (minPriceValue > 1 && maxPriceValue < 1000) {
                for (Offer model : data2) {
                    Float price = model.getOfferPrice();
                    Log.e(AuthenticationFragment.TAG, "setFilterRequestData: " + price + minPriceValue + maxPriceValue);
                    if (price != null && price <= maxPriceValue && price >= minPriceValue) {
                        d.add(model);
                    }
                }
            } else {
                d = new ArrayList<>();
                if (minPriceValue > 1) {
                    for (Offer model : data2) {
                        Float price = model.getOfferPrice();
                        if (price != null && price >= minPriceValue) {
                            d.add(model);
                        }
                    }
                } else if (maxPriceValue < 1000) {
                    for (Offer model : data2) {
                        Float price = model.getOfferPrice();
                        // Subtracting and comparing to 0 keeps the same offers as price <=
                        // maxPriceValue.
                        if (price != null && (price - maxPriceValue) <= 0) {
                            d.add(model);
                        }
                    }
                } else {
                    // neither bound is limiting, keep every offer
                    d = new ArrayList<>(data2);
                }
            }
            finalData = d;
        } else {
            finalData = data2;
        }
        return finalData;
    }

    //date filter
    private ArrayList<Offer> DateFilter(long from, long To, ArrayList<Offer> data2, ArrayList<Offer> finalData) {
        ArrayList<Offer> d = new ArrayList<>();
        if (from == 0 && To == 0) {
            finalData = data2;
        } else if (from > 0 && To > 0) {
            Date fromDate = new Date();
            fromDate.setTime(from);
            Date toDate = new Date();
            toDate.setTime(To);

            Calendar yourDate = Calendar.getInstance();
            yourDate.setTime(fromDate);
            // The start is moved back one calendar day. If from is midnight of day D, fromDate2 is
            // midnight of D-1, so an event at noon on D-1 also passes.
            yourDate.add(Calendar.DAY_OF_MONTH, -1);
            long fromDate2 = yourDate.getTimeInMillis();

            for (Offer model : data2) {
                if (model.getEventDateMili() == null) continue;
                long eventDate = model.getEventDateMili();
                // Parses the event's date string for the same-day checks. If it gives null,
                // isSameDay returns false and only the millisecond range decides.
                Date dateO = DateTimeUtils.dateStringEventDate(model.getEventDate());
                // && binds tighter than ||, so an offer passes if it is inside the range, or on
                // the same calendar day as from, or on the same day as To. That makes To's whole
                // day count, even after To's exact time.
                if ((eventDate - fromDate2) >= 0 && (eventDate - To) <= 0 || isSameDay(fromDate, dateO) || isSameDay(toDate, dateO)) {
                    d.add(model);
                }
            }
            finalData = d;
        } else if (from > 0) {
            Date fromDate = new Date();
            fromDate.setTime(from);
            Date toDate = new Date();
            toDate.setTime(To);

            Calendar yourDate = Calendar.getInstance();
            yourDate.setTime(fromDate);
            yourDate.add(Calendar.DAY_OF_MONTH, -1);
            long fromDate2 = yourDate.getTimeInMillis();

            for (Offer model : data2) {
                if (model.getEventDateMili() == null) continue;
                long eventDate = model.getEventDateMili();
                Date dateO = DateTimeUtils.dateStringEventDate(model.getEventDate());
                // With only a start date there is no upper bound, and the same one-day margin and
                // same-day check apply.
                if ((eventDate - fromDate2) >= 0 || isSameDay(fromDate, dateO)) {
                    d.add(model);
                }
            }
            finalData = d;
        } else if (To > 0) {
            for (Offer model : data2) {
                if (model.getEventDateMili() == null) continue;
                long eventDate = model.getEventDateMili();
                // With only an end date there is no day margin or same-day check: the event time
                // must be at or before To.
                if ((eventDate - To) <= 0) {
                    d.add(model);
                }
            }
            finalData = d;
        }
        return finalData;
    }

    /**
     * Goes through the adapter's source list and skips offers whose club location lacks a latitude
     * or longitude. Location.distanceTo gives metres, and 0.00062137 turns them into miles, so
     * 16093 m gives about 10.0 miles.
     */
    private ArrayList<Offer> milesFilter(long mile1, ArrayList<Offer> finalData) {
        for (int i = 0; i < ghEventAdapter.getServiceRequestModels().size(); i++) {
            Location location = ghEventAdapter.getServiceRequestModels().get(i).getEventClub().getLocation();
            if (location != null && location.getLat() != null && location.getLon() != null) {
                android.location.Location loc = new android.location.Location("Location");
                loc.setLatitude(location.getLat());
                loc.setLongitude(location.getLon());
                float distanceInMiles = 0;
                // With no current location the distance stays 0, so every offer that has a
                // location passes any mile limit.
                if (OfferListFragment.currentLocation != null) {
                    distanceInMiles = (float) ((OfferListFragment.currentLocation.distanceTo(loc)) * 0.00062137);
                }
                Log.e(AuthenticationFragment.TAG, "setFilterRequestData: " + distanceInMiles + "====" + mile1);
                if (distanceInMiles <= mile1) {
                    finalData.add(ghEventAdapter.getServiceRequestModels().get(i));
                }
            }
        }
        return finalData;
    }

    /**
     * Compares year, month and day of month in the default calendar and time zone, so two times on
     * the same local day match whatever their hours.
     */
    private boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean sameDay = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        sameDay = sameDay && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        sameDay = sameDay && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }

    /**
     * Runs setFilterRequestData again with the saved criteria, so it depends on ghEventAdapter
     * having source data.
     */
    private void applyFilter() {
        setFilterRequestData(mile, from, to, clubSelected, companySelected, tourSelected, all, minPriceValue, maxPriceValue);
    }

    /**
     * A stable split: dated offers first, then undated ones, each group in its original order. For
     * example, [A(no date), B, C] becomes [B, C, A].
     */
    private static ArrayList<Offer> getFinalList(ArrayList<Offer> offerArrayList1) {
        ArrayList<Offer> tempOfferList = new ArrayList<>();
        ArrayList<Offer> tempOfferList1 = new ArrayList<>();

        for (Offer offer1 : offerArrayList1) {
            if (offer1.getEventDate() == null) {
                tempOfferList.add(offer1);
            } else {
                tempOfferList1.add(offer1);
            }
        }
        ArrayList<Offer> list = new ArrayList<>();
        list.addAll(tempOfferList1);
        list.addAll(tempOfferList);
        offerArrayList1 = list;
        return offerArrayList1;
    }

    /**
     * Keyed by offer id. A later repeat replaces the stored offer, but LinkedHashMap keeps the
     * first position, so [X1, Y, X2] becomes [X2, Y].
     */
    private static ArrayList<Offer> removeDuplicates(ArrayList<Offer> offerArrayList1) {
        Map<String, Offer> cleanMap = new LinkedHashMap<String, Offer>();
        for (int i = 0; i < offerArrayList1.size(); i++) {
            cleanMap.put(offerArrayList1.get(i).getOfferId(), offerArrayList1.get(i));
        }
        return new ArrayList<>(cleanMap.values());
    }

    /**
     * Sorts a copy of the adapter's current models, stores it in offerArrayList and pushes it to
     * the adapter. asc true puts the latest events first, and false the earliest. Any exception is
     * ignored, which leaves the adapter as it was.
     */
    public void sortData(boolean asc) {
        try {
            ArrayList<Offer> data = new ArrayList<>(ghEventAdapter.getServiceModels());
            offerArrayList = data;
            if (asc) {
                Collections.sort(offerArrayList, new Comparator<Offer>() {
                    @Override
                    public int compare(Offer lhs, Offer rhs) {
                        // The null check is on the date string, but the comparison uses the
                        // millisecond value that was set from it earlier.
                        if (lhs.getEventDate() != null && rhs.getEventDate() != null) {
                            return (rhs.getEventDateMili()
                          .compareTo(lhs.getEventDateMili()));
                        }
                        return 0;
                    }
                });
            } else {
                Collections.sort(offerArrayList, new Comparator<Offer>() {
                    @Override
                    public int compare(Offer lhs, Offer rhs) {
                        if (lhs.getEventDate() != null && rhs.getEventDate() != null) {
                            return (lhs.getEventDateMili().compareTo(rhs.getEventDateMili()));
                        }
                        return 0;
                    }
                });
            }
            ghEventAdapter.setData(offerArrayList, true);
        } catch (Exception e) {
        }
    }

    /**
     * Orders the adapter's current models with SortPlacesEvent around the user's position.
     * OfferListFragment.currentLocation must be set, because its coordinates are read with no null
     * check.
     */
    public void sortByDistance(boolean asc) {
        ArrayList<Offer> data = new ArrayList<>(ghEventAdapter.getServiceModels());
        offerArrayList = data;
        Collections.sort(offerArrayList, new SortPlacesEvent(
                new LatLng(
                        OfferListFragment.currentLocation.getLatitude(),
                        OfferListFragment.currentLocation.getLongitude()
                ), asc // ascending
        ));
        ghEventAdapter.setData(offerArrayList, true);
    }

    /**
     * asc true puts the highest price first, and false the lowest. A null price compares equal to
     * any other price.
     */
    public void sortByPrice(boolean asc) {
        ArrayList<Offer> data = new ArrayList<>(ghEventAdapter.getServiceModels());
        offerArrayList = data;
        if (asc) {
            Collections.sort(offerArrayList, new Comparator<Offer>() {
                @Override
                public int compare(Offer lhs, Offer rhs) {
                    if (lhs.getOfferPrice() != null && rhs.getOfferPrice() != null) {
                        return rhs.getOfferPrice().compareTo(lhs.getOfferPrice());
                    }
                    return 0;
                }
            });
        } else {
            Collections.sort(offerArrayList, new Comparator<Offer>() {
                @Override
                public int compare(Offer lhs, Offer rhs) {
                    if (lhs.getOfferPrice() != null && rhs.getOfferPrice() != null) {
                        return lhs.getOfferPrice().compareTo(rhs.getOfferPrice());
                    }
                    return 0;
                }
            });
        }
        ghEventAdapter.setData(offerArrayList, true);
    }
}
