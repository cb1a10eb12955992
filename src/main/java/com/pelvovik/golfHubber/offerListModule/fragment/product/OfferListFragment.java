/*
 * Shows a tabbed list of offers, which are products, events or vouchers depending on the
 * arguments, inside the home activity, and relays toolbar search text, sort toggles and filter
 * results to the child page fragments. onCreateView reads arguments and intent extras, builds the
 * pager, starts location updates and sets up the toolbar. getClubOffersKey loads offers from the
 * Firebase Realtime Database, either from an index or for one club, through getUserOffersKey.
 * Those callbacks share the size counter, paymentCollectedArrayList and the progress dialog, and
 * once every expected offer is accounted for they call getUserFollowings. Results from the filter
 * screens come back through onActivityResult under request codes 5000 and 6.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.FilterActivity;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.EventFilterActivity;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking.MyBookingFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.LocationManager;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Implements View.OnClickListener for the views that register this fragment, and LocationListener
 * so the LocationManager built with this fragment can deliver fixes to onLocationChanged.
 */
public class OfferListFragment extends Fragment implements View.OnClickListener, LocationListener {


    /**
     * Log tag used by the debug log in getUserOffersKey.
     */
    public static final String TAG = OfferListFragment.class.getSimpleName();
    /**
     * Static pointer to the fragment whose view was created most recently, set in onCreateView;
     * onDestroy clears it only while it still points to the instance being destroyed, so an older
     * instance never clears a newer one.
     */
    public static OfferListFragment mOfferListActivity;
    /**
     * Last non-null fix received in onLocationChanged; it is static so other classes can read it,
     * and it keeps its last value after updates stop in onPause.
     */
    public static Location currentLocation;
    /**
     * Lazily created singleton behind getInstance; it is separate from mOfferListActivity, which
     * only onCreateView sets.
     */
    private static OfferListFragment sInstance = null;
    @BindView(R.id.cbDistance)
    CheckBox cbDistance;
    @BindView(R.id.cbDate)
    CheckBox cbDate;
    @BindView(R.id.cbPrice)
    CheckBox cbPrice;
    /**
     * Bound by id from the inflated layout; setSearchAppearance restyles this field, the
     * search_plate background and the close button.
     */
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    /**
     * Row holding the three sort checkboxes; it is visible only in event mode and only when the
     * tab is not "My Events".
     */
    @BindView(R.id.sortFilterLay)
    LinearLayout sortFilterLay;
    /**
     * Mode flags read from the arguments; isStore takes priority over isGhEvent in the pager
     * titles, and when both are false the fragment runs in voucher mode.
     */
    boolean isStore;
    boolean isGhEvent;
    ImageView ivBack;
    ImageView ivFilter;
    /**
     * When set from the arguments, setMyProfileToolbar gives the host toolbar the "Voucher" title.
     */
    boolean ifFromClub;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    ViewPager mViewPager;
    ProgressDialog progressDialog;
    /**
     * Maps each offer key to its club key, filled from index/offers in getClubOffersKey; each
     * entry becomes one getUserOffersKey read.
     */
    HashMap<String, String> hashmapOfferClubKeys;
    TabLayout pstTab;
    boolean isFromPayment;
    @BindView(R.id.distanceIv)
    ImageView distanceIv;
    @BindView(R.id.dateIv)
    ImageView dateIv;
    @BindView(R.id.priceIv)
    ImageView priceIv;
    @BindView(R.id.distanceRL)
    RelativeLayout distanceRL;
    @BindView(R.id.dateRL)
    RelativeLayout dateRL;
    @BindView(R.id.priceRL)
    RelativeLayout priceRL;
    /**
     * Offers kept by getUserOffersKey; getClubOffersKey replaces it with a new list before any
     * read, so getUserOffersKey needs getClubOffersKey to have run first.
     */
    ArrayList<Offer> paymentCollectedArrayList;
    /**
     * Offers whose club is among the user's followings, rebuilt on each getUserFollowings result;
     * onFilterClick sends it to FilterActivity for page 2.
     */
    ArrayList<Offer> offerArrayList;
    String title;
    List<String> clubKeys = new ArrayList<>();

    HashSet<String> hashSetClubs = new HashSet<String>();
    /**
     * Number of offers still expected in the current load; it starts at the entry count and drops
     * by one for each skipped entry, so the list size reaches it only when every entry is settled.
     */
    int size = 0;
    /**
     * Running strings of offer keys, prefixed " # " for entries that failed to read and " $ " for
     * entries that were kept.
     */
    String NotWorkingIds = "";
    String WorkingIds = "";
    private View view;
    private String mUserId = null;
    private Context mContext;
    private FragmentManager fragmentManager;
    private HomeActivity mHomeActivity;
    private LocationManager mLocationManager;
    /**
     * An empty or null club id means all clubs: the offer index is used and two tabs are shown. A
     * club id limits loading to that club and gives a single hidden tab.
     */
    String mClubId = "";
    String mComeFrom = "";
    /**
     * Event filter state, sent to EventFilterActivity and replaced from its result under request
     * code 5000; all starts at 10 and becomes 0 when the result lacks that extra.
     */
    long mile = 0;
    long from = 0;
    long to = 0;
    int clubSelected = 0;
    Float maxPriceValue = null;
    Float minPriceValue = null;
    int companySelected = 0;
    int tourSelected = 0;
    int all = 10;
    private boolean isDetailed;
    /**
     * Last checked state of each sort checkbox, passed to the matching FeaturedFragment sort
     * method.
     */
    private boolean isDistance = false;
    private boolean isDate = false;
    private boolean isPrice = false;

    /**
     * Reset to 0 in getClubOffersKey.
     */
    int count = 0;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so it must
     * stay.
     */
    public OfferListFragment() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; it is not tied to
     * the fragment that is on screen.
     */
    public static OfferListFragment getInstance() {
        if (sInstance == null) {
            sInstance = new OfferListFragment();
        }
        return sInstance;
    }


    /**
     * setIconifiedByDefault(false) followed by setIconified(false) keeps the search field
     * expanded, and clearFocus then stops the field from holding focus when the screen opens.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);

        View searchPlate = mSearchSV.findViewById(R.id.search_plate);
        final Drawable bckg = getResources().getDrawable(R.drawable.bckg_rect_rounded_white);
        searchPlate.setBackground(bckg);
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }


    /**
     * The order matters: ButterKnife.bind comes before any bound view is used, and the arguments
     * and intent extras are read before init because the pager adapter reads mClubId and isStore
     * when it is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_offer_list,
                container, false);
        ButterKnife.bind(this, view);

        mOfferListActivity = this;
        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();

        // Date starts as the highlighted sort label.
        cbDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        // Each toggle turns the arrow by a further 180 degrees, so its direction follows the
        // checked state. The handler records the state, asks FeaturedFragment to sort, and colours
        // only this label green.
        cbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dateIv.animate().rotationBy(180).setDuration(500).start();
                isDate = b;
                // The sort request goes through FeaturedFragment.getInstance(), not through the
                // page the pager adapter created.
                FeaturedFragment.getInstance().sortData(isDate);
                cbDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                cbDistance.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                cbPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        });

        // Same scheme for distance: arrow flip, stored state, FeaturedFragment.sortByDistance, and
        // only this label in green.
        cbDistance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                distanceIv.animate().rotationBy(180).setDuration(500).start();
                isDistance = b;
                FeaturedFragment.getInstance().sortByDistance(isDistance);
                cbDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                cbDistance.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                cbPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        });


        // Same scheme for price, through FeaturedFragment.sortByPrice.
        cbPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                priceIv.animate().rotationBy(180).setDuration(500).start();
                isPrice = b;
                FeaturedFragment.getInstance().sortByPrice(isPrice);
                cbDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                cbDistance.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                cbPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            }
        });


        // getClubOffersKey shows this dialog, and the Firebase callbacks dismiss it on every exit
        // path, whether data arrived, the read was cancelled or an exception was caught.
        progressDialog = new ProgressDialog(mContext);
        // Read from the host activity's intent; getUserFollowings uses it to jump to page 3 after
        // loading.
        isFromPayment = getActivity().getIntent().getBooleanExtra("isFromPayment", false);
        // Keys are read exactly as spelled here, and callers must use the same strings.
        if (getArguments() != null) {
            ifFromClub = this.getArguments().getBoolean("ifFromClub", false);
            mClubId = this.getArguments().getString("club_id");
            isStore = this.getArguments().getBoolean("call fragment for store proshop");
            isGhEvent = this.getArguments().getBoolean("call fragment for proshop GH_EVENT");
            title = this.getArguments().getString("title");
        }

        // The intent's club id replaces the argument's club id only when both club_id and
        // come_from are present.
        if (getActivity().getIntent().hasExtra("club_id") && getActivity().getIntent().hasExtra("come_from")) {
            mClubId = getActivity().getIntent().getStringExtra("club_id");
            mComeFrom = getActivity().getIntent().getStringExtra("come_from");
        }

        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        CharSequence[] headerArray = {"featured", "NearBy", "Following", "offerList", "asa", "qwedsa", "dsfsd", "trewr"};

        hashmapOfferClubKeys = new HashMap<>();
        // Location updates start with the view; onPause stops them and onResume starts them again.
        // Each fix lands in onLocationChanged and from there in the static currentLocation.
        mLocationManager = new LocationManager(this);
        mLocationManager.buildGoogleClientAndStartUpdates(mContext);
        // init builds the adapter, which hides the tab strip in single-club mode, so the arguments
        // have to be read before this call.
        init(view);
        initFirebase(view);
        setMyProfileToolbar();
        setSearchAppearance();

        // Event mode gets the toolbar with the filter icon plus the sort row; every other mode
        // gets a plain search toolbar and no sort row.
        if (isGhEvent) {
            initSearchQueryListener(title);
            sortFilterLay.setVisibility(View.VISIBLE);
        } else {
            sortFilterLay.setVisibility(View.GONE);
            initSearchQueryListenerNonFilter(title);

        }
        return view;
    }

    /**
     * Applies only when opened from a club. The toolbar set later in onCreateView by
     * initSearchQueryListener or initSearchQueryListenerNonFilter also goes to the host activity.
     */
    private void setMyProfileToolbar() {
        if (ifFromClub) {
            HomeToolbar.ToolbarAttributes attr = new HomeToolbar.ToolbarBuilder(
                    false,
                    false
            ).title("Voucher")
                    .buttonRightIconRight(false, null).build();
            mHomeActivity.setParentAppearance(attr);
        }
    }

    /**
     * Builds the host toolbar with a title, a search field and a filter icon. Each change to the
     * search text is forwarded to FeaturedFragment's static searchListener and, when set, to those
     * of OrderFragment and MyBookingFragment. All three mode branches make the same calls.
     */
    private void initSearchQueryListener(String title) {

        HomeToolbar.ToolbarAttributes attr = new HomeToolbar.ToolbarBuilder(
                false,
                false
        ).title(title)
                .searchTool(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        if (isStore) {
                            // Called without a null check, so FeaturedFragment.searchListener must
                            // already be set before the user types.
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        } else if (isGhEvent) {
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        } else {
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        }
                        return false;
                    }
                }, getString(R.string.toolbar_search_clubs__hint))
                .iconRightEdge(R.mipmap.filter_n, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EventFilterActivity.class);
                        intent.putExtra("mile", mile);
                        intent.putExtra("from", from);
                        intent.putExtra("to", to);
                        intent.putExtra("clubSelected", clubSelected);
                        intent.putExtra("minPriceValue", minPriceValue);
                        intent.putExtra("maxPriceValue", maxPriceValue);
                        intent.putExtra("companySelected", companySelected);
                        intent.putExtra("tourSelected", tourSelected);
                        intent.putExtra("all", all);
                        startActivityForResult(intent, 5000);
                    }
                }, false)
                .build();
        mHomeActivity.setParentAppearanceSearch(attr);
    }

    /**
     * Same toolbar as initSearchQueryListener but without the filter icon; it is used for the "My
     * Events" tab and for every mode other than events.
     */
    private void initSearchQueryListenerNonFilter(String title) {

        HomeToolbar.ToolbarAttributes attr = new HomeToolbar.ToolbarBuilder(
                false,
                false
        ).title(title)
                .searchTool(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        if (isStore) {
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        } else if (isGhEvent) {
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        } else {
                            FeaturedFragment.searchListener.searchData(s);
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                            if (MyBookingFragment.searchListener != null) {
                                MyBookingFragment.searchListener.searchData(s);
                            }
                            if (OrderFragment.searchListener != null) {
                                OrderFragment.searchListener.searchData(s);
                            }
                        }
                        return false;
                    }
                }, getString(R.string.toolbar_search_clubs__hint))
                .build();
        mHomeActivity.setParentAppearanceSearch(attr);
    }

    private void initToolbar(View view) {

        ivFilter = view.findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar_menu);

    }

    /**
     * mUserId comes from preferences under "user_id" and becomes a path segment in
     * getUserFollowings, and mDatabaseRef is the database root that every read starts from.
     */
    private void initFirebase(View view) {
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }


    /**
     * Pages are created through the child fragment manager, so they are nested in this fragment.
     * setupWithViewPager takes the tab texts from the adapter's getPageTitle.
     */
    private void init(View view) {

        // The ViewPager has to be looked up before the adapter is built, since the adapter
        // constructor reads pstTab, which is found two lines later, only in single-club mode.
        mViewPager = view.findViewById(R.id
                .pager);

        pstTab = view.findViewById(R.id.tabs);

        fragmentManager = getChildFragmentManager();

        mViewPager.setAdapter(new SampleFragmentPagerAdapter
                (fragmentManager, mClubId, isStore));

        pstTab.setupWithViewPager(mViewPager);

        // Acts only in event mode: the selected tab's text is compared with "My Events", the
        // adapter's second event title. That tab gets the plain toolbar with no sort row, and any
        // other tab gets the filter toolbar with the sort row.
        pstTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isGhEvent) {

                    if (tab.getText().equals("My Events")) {
                        sortFilterLay.setVisibility(View.GONE);
                        initSearchQueryListenerNonFilter(title);
                    } else {
                        sortFilterLay.setVisibility(View.VISIBLE);
                        initSearchQueryListener(title);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.dateIv:
                break;
            case R.id.distanceIv:
                break;
            case R.id.priceIv:
                break;
        }

    }

    /**
     * Null fixes are ignored, so currentLocation keeps the last good one.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            currentLocation = location;
        }
    }

    /**
     * Makes one single-value read. With a null offerKey it reads user-offers/clubKey, whose
     * children are offers; otherwise it reads user-offers/clubKey/offerKey, which is one offer.
     * The callback picks its branch from mClubId, which matches how getClubOffersKey passes null
     * only when a club id is set.
     */
    public void getUserOffersKey(String clubKey, final String offerKey, int hashLength) {

        DatabaseReference mref = null;
        if (offerKey == null) {
            mref = mDatabaseRef
                    .child("user-offers")
                    .child(clubKey);
        } else {
            mref = mDatabaseRef
                    .child("user-offers")
                    .child(clubKey)
                    .child(offerKey);
        }
        if (mref != null) {
            mref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Offer offer = new Offer();
                    String key;
                    // With a club id the snapshot holds all offers of that club
                    if (mClubId != null && !mClubId.trim().equalsIgnoreCase("")) {

                        if (dataSnapshot != null) {
                            try {


                                // Recounts the children, then lowers size for each skipped child.
                                // Kept count equals processed minus skipped, and size equals total
                                // minus skipped, so the check below passes only after the last
                                // child. For example, with 5 children where one has status 2 and
                                // one fails, size ends at 3 and the third kept offer arrives on
                                // the last pass.
                                size = 0;
                                for (DataSnapshot data : dataSnapshot.getChildren()) {
                                    size++;
                                }


                                for (DataSnapshot data : dataSnapshot.getChildren()) {
                                    try {


                                        if (data != null) {
                                            // The Firebase bean mapping fills Offer from the
                                            // child's fields. isStockUnlimited is read separately
                                            // as a raw value: missing means false, and a
                                            // non-boolean value throws and is counted as failed.
                                            offer = data.getValue(Offer.class);
                                            key = data.getKey();
                                            Object value = data.child("isStockUnlimited").getValue();
                                            offer.setStockUnlimited((value == null) ? false : (boolean) value);
                                            offer.setOfferId(key);
                                            if (offer.getOfferId() != null) {
                                                // Offers with status 2 are left out and lowered from
                                                // the expected count.
                                                if (offer.getStatus() == 2) {

                                                    size--;

                                                } else {
                                                    paymentCollectedArrayList.add(offer);
                                                    WorkingIds += " $ " + key;
                                                }
                                            } else {
                                                size--;
                                            }
                                        } else {
                                            size--;
                                        }

                                    } catch (Exception e) {

                                        try {
                                            size--;
                                            NotWorkingIds += " # " + data.getKey();
                                        } catch (Exception r) {

                                        }
                                    }


                                    try {
                                        // getUserFollowings runs once the kept offers match the
                                        // expected count; in club mode that happens on the final
                                        // child.
                                        if (paymentCollectedArrayList.size() >= size) {
                                            getUserFollowings();

                                        } else if (paymentCollectedArrayList == null) {

                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception r) {

                                        progressDialog.dismiss();
                                    }

                                }
                            } catch (Exception r) {

                                progressDialog.dismiss();
                            }
                        }

                        // In club mode the dialog is dismissed as soon as all children are
                        // processed, whatever the check above did.
                        progressDialog.dismiss();

                    } else {
                        try {
                            // Logs the raw value only when the snapshot key equals this one fixed
                            // key.
                            if (dataSnapshot.getKey().equals("-MYrv3J9iIXPlIAuzT-x")) {
                                Log.e(TAG, "onDataChange: " + dataSnapshot.getValue());
                            }
                            offer = dataSnapshot.getValue(Offer.class);


                            // Only this per-offer path sets a missing shipping price to 0; offers
                            // loaded by club keep whatever the mapping gave them.
                            if (offer != null && offer.getShippingPrice() == null) {
                                offer.setShippingPrice(0);
                            }
                            Object value = dataSnapshot.child("isStockUnlimited").getValue();
                            offer.setStockUnlimited((value != null) ? (boolean) value : false);
                            // The snapshot is the offer itself, so its id comes from the offerKey
                            // parameter.
                            offer.setOfferId(offerKey);
                            if (offer.getOfferId() != null) {
                                if (offer.getStatus() == 2) {

                                    size--;

                                } else {
                                    paymentCollectedArrayList.add(offer);
                                    WorkingIds += " $ " + offerKey;
                                }
                            }
                        } catch (Exception e) {
                            size--;
                            NotWorkingIds += " # " + offerKey;
                        }


                        try {
                            // In index mode each callback either adds one offer or lowers size by
                            // one, so this passes only after the last outstanding read. For
                            // example, with 3 index entries and one status 2 offer, the list and
                            // size both end at 2.
                            if (paymentCollectedArrayList.size() >= size) {
                                getUserFollowings();
                            } else if (paymentCollectedArrayList == null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception r) {
                            progressDialog.dismiss();
                        }

                        progressDialog.dismiss();
                    }

                    // Runs after every callback, so page 0 gets the list again as offers arrive,
                    // not just once at the end; all three branches make the same call.
                    if (paymentCollectedArrayList.size() > 0) {
                        if (isStore) {
                            FeaturedFragment.getInstance().setFilterData(paymentCollectedArrayList);
                        } else if (isGhEvent) {
                            FeaturedFragment.getInstance().setFilterData(paymentCollectedArrayList);
                        } else {
                            FeaturedFragment.getInstance().setFilterData(paymentCollectedArrayList);
                        }
                    }
                }

                // A cancelled read dismisses the dialog and leaves the list and size as they are.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();

                }
            });
        }

    }

    /**
     * Starts a load: it resets count, shows the dialog and starts a new list. Without a club id it
     * reads index/offers, which maps offer keys to club keys, and issues one read per offer. With
     * a club id it reads that club's offers in one call.
     */
    public void getClubOffersKey() {
        count = 0;
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        paymentCollectedArrayList = new ArrayList<>();
        if (mClubId == null || mClubId.trim().equalsIgnoreCase("")) {
            mDatabaseRef
                    .child("index")
                    .child("offers")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                String key = data.getKey();
                                String value = data.getValue(String.class);
                                hashmapOfferClubKeys.put(key, value);
                            }

                            // Set from the index's child count, matching the number of
                            // getUserOffersKey reads the loop below issues, since snapshot keys
                            // are unique; each callback then lowers it for skipped offers.
                            size = (int) dataSnapshot.getChildrenCount();
                            for (String keyy : hashmapOfferClubKeys.keySet()) {
                                getUserOffersKey(hashmapOfferClubKeys.get(keyy), keyy, hashmapOfferClubKeys.size());
                            }
                            // An empty index issues no reads, and no callback would dismiss the
                            // dialog, so it is dismissed here.
                            if (hashmapOfferClubKeys.isEmpty()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });

        } else {
            // Passing a null offerKey makes getUserOffersKey read every offer under the club.
            getUserOffersKey(mClubId, null, 1);
        }
    }

    /**
     * Restarts location updates. The "payment status for voucher" preference acts as a one-shot
     * flag: when it is set, the pager moves to page 1 and the flag is cleared so the switch
     * happens only once. All three mode branches pick page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLocationManager.startLocationUpdates();
        Boolean checkVoucher = SharedPreferencesUtils.getBooleanFromPreferences(mContext, "payment status for voucher");
        if (checkVoucher) {
            if (isStore) {
                mViewPager.setCurrentItem(1);
            } else if (isGhEvent) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(1);
            }
            SharedPreferencesUtils.putBoolean(mContext, "payment status for voucher", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationManager.stopLocationUpdates();
    }

    /**
     * Collapses the host activity's search view, then clears the static pointer only if it still
     * refers to this instance.
     */
    @Override
    public void onDestroy() {
        mHomeActivity.search_view_pro.setIconified(true);
        mHomeActivity.search_view_pro.setIconified(true);
        if (mOfferListActivity == this) {
            mOfferListActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000: event filter result, 6: offer filter result
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            mile = data.getLongExtra("miles", 0L);
            from = data.getLongExtra("from", 0L);
            to = data.getLongExtra("to", 0L);
            clubSelected = data.getIntExtra("club", 0);
            minPriceValue = data.getFloatExtra("minPriceValue", 1f);
            maxPriceValue = data.getFloatExtra("maxPriceValue", 1001f);
            companySelected = data.getIntExtra("company", 0);
            tourSelected = data.getIntExtra("tour", 0);
            all = data.getIntExtra("all", 0);
            FeaturedFragment.getInstance().setFilterRequestData(mile, from, to, clubSelected, companySelected, tourSelected, all, minPriceValue, maxPriceValue);
        } else if (requestCode == 6) {

            ArrayList<Offer> arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            if (data != null) {
                // Page 1 sends back an untyped list; every other page sends a list of Offer.
                if (mViewPager.getCurrentItem() == 1) {
                    arrayList2 = (ArrayList) data.getSerializableExtra("arraylist");
                } else {
                    arrayList = (ArrayList<Offer>) data.getSerializableExtra("arraylist");

                }


                // A non-empty result goes to the current page: page 0 gets the filtered offers and
                // page 1 gets the returned list directly.
                if ((arrayList != null && arrayList.size() > 0) || (arrayList2 != null && arrayList2.size() > 0)) {
                    if (isStore) {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;

                            default:
                        }
                    } else if (isGhEvent) {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;

                            default:
                        }
                    } else {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;
                            default:
                        }
                    }
                } else {
                    if (isStore) {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;

                            default:
                        }
                    } else if (isGhEvent) {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;

                            default:
                        }
                    } else {
                        int currentItem = mViewPager.getCurrentItem();
                        switch (currentItem) {
                            case 0:
                                FeaturedFragment.getInstance().setFilterData(arrayList);
                                break;
                            case 1:
                                OrderFragment.setFilterData(arrayList2);
                                break;

                            default:
                        }
                    }
                }
            }

        }
    }

    /**
     * Reads user-followings/mUserId/followings once and rebuilds offerArrayList from
     * paymentCollectedArrayList by matching each offer's club cid to a followed key, ignoring
     * case. For example, followings c1 and c2 with offers from C1, c2 and c3 keep the first two.
     * Afterwards it dismisses the dialog and moves to page 3 when opened after a payment.
     */
    public void getUserFollowings() {

        mDatabaseRef
                .child("user-followings")
                .child(mUserId)
                .child("followings")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        offerArrayList = new ArrayList<>();
                        int index = 0;
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            if (data != null) {
                                String key = data.getKey();
                                boolean status = data.getValue(boolean.class);
                                if (paymentCollectedArrayList != null && paymentCollectedArrayList.size() > 0) {

                                    // Every offer in paymentCollectedArrayList whose club id
                                    // matches this following is kept; an offer that cannot be
                                    // read is ignored.
                                    for (Offer collected : paymentCollectedArrayList) {
                                        try {
                                            if (collected.getClub().getCid().equalsIgnoreCase(key)) {
                                                offerArrayList.add(collected);
                                            }
                                        } catch (Exception r) {

                                        }
                                    }

                                }

                                index++;
                            }
                        }
                        progressDialog.dismiss();
                        try {
                            if (isFromPayment) {
                                mViewPager.setCurrentItem(3);
                            }
                        } catch (Exception r) {
                            progressDialog.dismiss();

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        progressDialog.dismiss();

                    }
                });
    }

    /**
     * Page 0 sends the collected offers, pages 1 and 3 send OrderFragment's list, and page 2 sends
     * the followed-club offers, each with its label. Every result returns under request code 6.
     * Nothing happens before the view exists, because mViewPager is still null.
     */
    public void onFilterClick() {
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            switch (currentItem) {
                case 0:
                    Intent intent = new Intent(mContext, FilterActivity.class);
                    intent.putExtra("arraylist", paymentCollectedArrayList);
                    intent.putExtra("offerName", "FEATURED");
                    startActivityForResult(intent, 6);
                    break;
                case 1:
                    Intent intent1 = new Intent(mContext, FilterActivity.class);
                    intent1.putExtra("arraylist", OrderFragment.arrayList);
                    intent1.putExtra("offerName", "MYVOUCHER");
                    startActivityForResult(intent1, 6);
                    break;
                case 2:
                    Intent intent2 = new Intent(mContext, FilterActivity.class);
                    intent2.putExtra("arraylist", offerArrayList);
                    intent2.putExtra("offerName", "FOLLOWING");
                    startActivityForResult(intent2, 6);
                    break;
                case 3:
                    Intent intent3 = new Intent(mContext, FilterActivity.class);
                    intent3.putExtra("arraylist", OrderFragment.arrayList);
                    intent3.putExtra("offerName", "MYVOUCHER");
                    startActivityForResult(intent3, 6);
                    break;
            }
        }

    }


    /**
     * Being an inner class, it reads isGhEvent, mContext and paymentCollectedArrayList from the
     * enclosing fragment. Titles are fixed at construction: two mode-specific tabs when there is
     * no club id, or one "featured" tab with the tab strip hidden when there is one.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        private String tabTitles[] = null;
        private ArrayList<String> list = new ArrayList<>();


        public SampleFragmentPagerAdapter(FragmentManager fm, String clubId, boolean isStore) {
            super(fm);
            if (clubId == null || clubId.trim().equalsIgnoreCase("")) {
                if (isStore) {
                    tabTitles = new String[]{"All Products", "My Products"};
                } else if (isGhEvent) {
                    tabTitles = new String[]{"All Events", "My Events"};
                } else {
                    tabTitles = new String[]{"All Vouchers", "My Vouchers"};
                }
            } else {
                tabTitles = new String[]{"featured"};
                pstTab.setVisibility(View.GONE);
            }

        }


        /**
         * Gives 1 page in single-club mode and 2 otherwise.
         */
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * FragmentPagerAdapter calls this only for pages its fragment manager does not already
         * hold. Page 0 gets a FeaturedFragment with the collected-list reference as it is at that
         * moment, and page 1 gets an OrderFragment. Every mode returns the same pair.
         */
        @Override
        public Fragment getItem(int position) {

            if (isStore) {
                if (position == 0) {
                    return FeaturedFragment.newInstance(mContext, paymentCollectedArrayList, isStore, isGhEvent);
                } else if (position == 1) {
                    return OrderFragment.newInstance(mContext, isStore, isGhEvent);
                }
            } else {
                if (isGhEvent) {
                    if (position == 0) {
                        return FeaturedFragment.newInstance(mContext, paymentCollectedArrayList, isStore, isGhEvent);
                    } else if (position == 1) {
                        return OrderFragment.newInstance(mContext, isStore, isGhEvent);
                    }
                } else {
                    if (position == 0) {
                        return FeaturedFragment.newInstance(mContext, paymentCollectedArrayList, isStore, isGhEvent);
                    } else if (position == 1) {
                        return OrderFragment.newInstance(mContext, isStore, isGhEvent);
                    }
                }
            }


            return null;
        }

        /**
         * TabLayout.setupWithViewPager takes tab texts from here, and the tab listener in init
         * compares them with "My Events".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
