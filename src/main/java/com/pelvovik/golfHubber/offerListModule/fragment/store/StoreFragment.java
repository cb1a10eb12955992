/*
 * Shows the store screen, which has a tabbed ViewPager of FeaturedFragment and OrderFragment
 * pages, a toolbar search box and a Firebase loader for offers. onCreateView reads the club id and
 * flags from the arguments and the host intent, builds the pager and then calls getClubOffersKey.
 * That method loads either one club's offers or every offer listed under "index/offers", and each
 * read passes through getUserOffersKey into paymentCollectedArrayList. When the collected count
 * reaches the expected-size counter, getUserFollowings builds offerArrayList, and every non-empty
 * collected list is pushed to FeaturedFragment. Filter results come back from FilterActivity under
 * request code 6, and location updates run between onResume and onPause.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking.MyBookingFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.FeaturedFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OrderFragment;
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
 * The fragment is passed to LocationManager as the listener for location fixes and is registered
 * as the click listener for the back and filter icons.
 */
public class StoreFragment extends Fragment implements View.OnClickListener, LocationListener {

    ViewPager mViewPager;
    ImageView ivBack;


    TabLayout pstTab;

    /**
     * Static reference set in onCreateView to the instance whose view was most recently created.
     */
    public static StoreFragment mOfferListActivity;
    private Context mContext;
    ImageView ivFilter;
    boolean ifFromClub;
    private HomeActivity mHomeActivity;

    //for location
    private LocationManager mLocationManager;
    /**
     * Static, so it keeps the last non-null fix that onLocationChanged received, even across
     * fragment instances.
     */
    public static Location currentLocation;
    public static final String TAG = "StoreFragment";



    /**
     * Read from shared preferences in initFirebase and used as a path segment under
     * "user-followings".
     */
    private String mUserId=null;
    private DatabaseReference mDatabaseRef;
    /**
     * Maps each offer id found under "index/offers" to its club key, which is the child under
     * "user-offers" that holds that offer.
     */
    HashMap<String, String> hashmapOfferClubKeys;
    private FirebaseDatabase mDatabase;
    ProgressDialog progressDialog;
    List<String> clubKeys=new ArrayList<>();
    /**
     * paymentCollectedArrayList is replaced with a new list at the start of every getClubOffersKey
     * call, and offerArrayList is rebuilt in every getUserFollowings callback.
     */
    ArrayList<Offer> offerArrayList,paymentCollectedArrayList;
    HashSet<String> hashSetClubs=new HashSet<>();
    /**
     * Expected number of offers still to be collected. It starts at the total child count and
     * drops by one for each skipped or failed offer, and loading counts as complete once the
     * collected list is at least this large.
     */
    int size=0;
    /**
     * Running logs of offer keys: failed keys are appended after " # " and collected keys after "
     * $ ".
     */
    String NotWorkingIds="",WorkingIds="";
    private boolean isDetailed;
    String mClubId="";
    String mComeFrom="";
    int count=0;
    /**
     * isFromPayment comes from the host activity's intent, and isStore from the fragment
     * arguments, where it picks the tab titles.
     */
    boolean isFromPayment,isStore;
    private FragmentManager fragmentManager;

    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and set back to null on
     * unbind, so they are valid only while the view is bound.
     */
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;



    private View view;
    private static StoreFragment sInstance;


    /**
     * Creates one shared instance lazily on the first call and returns it afterwards. Instances
     * that the framework creates are not stored here.
     */
    public  static  StoreFragment getInstance() {
        if (sInstance == null) {
            sInstance = new StoreFragment();
        }
        return sInstance;
    }

    /**
     * Expands the search view, then styles its plate, text, hint and close button. clearFocus runs
     * last so that the expanded field does not start out holding focus.
     */
    private void setSearchAppearance() {

        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate)
                .setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters here. Views must be bound before setSearchAppearance uses them,
        // mContext must be set before the ProgressDialog is created, and the dialog must exist
        // before initFirebase shows it.
        view = inflater.inflate(R.layout.activity_offer_list, container, false);
        ButterKnife.bind(this, view);
        mOfferListActivity = this;
        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        progressDialog =new ProgressDialog(mContext);


        // Defaults to false when the host intent has no such extra.
        isFromPayment = getActivity().getIntent().getBooleanExtra("isFromPayment", false);
        if (getArguments() != null) {
            ifFromClub = getArguments().getBoolean("ifFromClub", false);
            mClubId = getArguments().getString("club_id");
            isStore = getArguments().getBoolean("call fragment for store proshop");
        }
        // Intent extras replace the club id from the arguments only when both club_id and
        // come_from are present.
        if (getActivity().getIntent().hasExtra("club_id") && getActivity().getIntent().hasExtra("come_from")) {

            mClubId = getActivity().getIntent().getStringExtra("club_id");
            mComeFrom = getActivity().getIntent().getStringExtra("come_from");
        }

        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Created before initFirebase because the index listener fills this map.
        hashmapOfferClubKeys=new HashMap<>();

        // This fragment is the listener, so updates arrive in onLocationChanged until onPause
        // stops them; onResume starts them again.
        mLocationManager = new LocationManager(this);
        mLocationManager.buildGoogleClientAndStartUpdates(mContext);
        // init runs after the club id and isStore are final, because the pager adapter reads both
        // in its constructor.
        init(view);
        initFirebase(view);

        setMyProfileToolbar();
        setSearchAppearance();
        initSearchQueryListener();
        return view;
    }

    /**
     * Sets the "Voucher" title only when the fragment was opened with ifFromClub; otherwise the
     * toolbar is left as it is.
     */
    private void setMyProfileToolbar() {
        if (ifFromClub) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title("Voucher")
                    .buttonRightIconRight(false, null)
                    .build());
        }
    }


    /**
     * Installs the search box in HomeActivity's toolbar. Every text change is forwarded to the
     * static searchListener of FeaturedFragment, and also to those of OrderFragment and
     * MyBookingFragment when they are non-null. Both callbacks return false, so SearchView keeps
     * its default handling.
     */
    private void initSearchQueryListener() {

        mHomeActivity.setParentAppearanceSearch(new HomeToolbar.ToolbarBuilder(true, false)
                .searchTool(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchText) {

                        FeaturedFragment.searchListener.searchData(searchText);
                        if (OrderFragment.searchListener != null) {
                            OrderFragment.searchListener.searchData(searchText);
                        }
                        if (MyBookingFragment.searchListener != null) {
                            MyBookingFragment.searchListener.searchData(searchText);
                        }

                        if (OrderFragment.searchListener != null) {
                            OrderFragment.searchListener.searchData(searchText);
                        }
                        return false;
                    }
                }, getString(R.string.toolbar_search_clubs__hint))
                .build());
    }

    /**
     * Looks up the filter icon and routes its clicks to onClick.
     */
    private void initToolbar(View view) {
        ivFilter = view.findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar_menu);
    }

    /**
     * Must run after progressDialog exists, since getClubOffersKey shows it right away.
     */
    private void initFirebase(View view) {
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();

        getClubOffersKey();


    }


    /**
     * Uses the child fragment manager so that the pages are nested in this fragment.
     * setupWithViewPager makes the tabs follow the adapter's page titles.
     */
    private void init(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        pstTab = (TabLayout) view.findViewById(R.id.tabs);
        fragmentManager = getChildFragmentManager();
        mViewPager.setAdapter(new SampleFragmentPagerAdapter(fragmentManager, mClubId, isStore));
        pstTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {

        v.getId();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored, so the previous location is kept.
        if (location != null)
            currentLocation = location;
    }

    /**
     * Reads "user-offers/clubKey" when offerId is null and "user-offers/clubKey/offerId"
     * otherwise. Inside the callback, the branch depends on mClubId, which matches the two call
     * sites: club mode iterates the children of a club node, while index mode maps one offer node.
     */
    public void getUserOffersKey(String clubKey, String offerId, int PassCount) {


        DatabaseReference nodeRef;
        if (offerId == null) {
            nodeRef = mDatabaseRef.child("user-offers").child(clubKey);
        } else {
            nodeRef = mDatabaseRef.child("user-offers").child(clubKey).child(offerId);
        }

        if (nodeRef != null) {

            nodeRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Offer offer=new Offer();
                    if (mClubId != null && !mClubId.trim().equalsIgnoreCase("")) {

                        if (dataSnapshot != null) {
                            try {
                                // Counts the children before mapping them. For example, a club
                                // with 5 offers starts with size 5.
                                size = 0;

                                for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    size++;
                                }
                                for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {

                                    try {
                                        if (snapshot != null) {
                                            offer = snapshot.getValue(Offer.class);
                                            String offerKey = snapshot.getKey();
                                            boolean isEnable = false;
                                            Object stockUnlimitedValue = snapshot.child("isStockUnlimited").getValue();
                                            // The raw value is read separately. An absent value
                                            // counts as false, and a non-boolean value throws,
                                            // which the catch below treats as a failed offer.
                                            isEnable = (boolean) (stockUnlimitedValue == null ? false : stockUnlimitedValue);
                                            offer.setStockUnlimited(isEnable);

                                            offer.setOfferId(offerKey);
                                            if (offer.getOfferId() != null) {

                                                // Offers with status 2 are left out and lower the
                                                // expected size. With 5 children and one of status
                                                // 2, size becomes 4, and the 4 collected offers then
                                                // meet the check.
                                                if (offer.getStatus() == 2) {
                                                    size--;
                                                } else {
                                                    paymentCollectedArrayList.add(offer);
                                                    WorkingIds = WorkingIds + " $ " + offerKey;

                                                }
                                            } else {
                                                size--;
                                            }
                                        } else {
                                            size--;

                                        }
                                    } catch (Exception e) {
                                        try {
                                            // A mapping failure also lowers the expected size, so
                                            // the completion check can still pass.
                                            size--;
                                            NotWorkingIds = NotWorkingIds + " # " + snapshot.getKey();

                                        } catch (Exception e1) {
                                            break;
                                        }
                                    }
                                    try {


                                        // Checked after every child. The collected count equals
                                        // children processed minus skipped, and size equals total
                                        // minus skipped, so the check passes only on the last
                                        // child: with 3 children where the last one fails, the
                                        // count is 2 against 2.
                                        if (paymentCollectedArrayList.size() >= size) {
                                            getUserFollowings();

                                        } else {
                                            try {
                                                if (paymentCollectedArrayList == null) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                progressDialog.dismiss();
                                            }

                                        }

                                    } catch (Exception e) {
                                        try {
                                            progressDialog.dismiss();
                                        } catch (Exception e2) {
                                            break;
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }

                        }
                        // In club mode the dialog is dismissed after the loop whatever the
                        // outcome.
                        progressDialog.dismiss();
                    } else {
                        try {
                            // A missing or empty shippingPrice is mapped to a price of 0.
                            Object shippingValue = dataSnapshot.child("shippingPrice").getValue();
                            String shippingPriceText = shippingValue == null ? "" : shippingValue.toString();
                            // For a node that does not exist, getValue returns null, so the setter
                            // calls below throw and the catch counts the offer as failed.
                            Offer offers = dataSnapshot.getValue(Offer.class);
                            if (TextUtils.isEmpty(shippingPriceText)) {
                                offers.setShippingPrice(0);

                            }
                            boolean isEnable = false;
                            Object stockUnlimitedValue = dataSnapshot.child("isStockUnlimited").getValue();
                            isEnable = (boolean) (stockUnlimitedValue == null ? false : stockUnlimitedValue);
                            offers.setStockUnlimited(isEnable);
                            // The id comes from the index key passed in, not from the snapshot.
                            offers.setOfferId(offerId);

                            if (offers.getOfferId() != null) {
                                if (offers.getStatus() == 2) {
                                    size--;
                                } else {


                                    paymentCollectedArrayList.add(offers);
                                    WorkingIds = WorkingIds + " $ " + offers.getOfferId();


                                }

                            }
                        } catch (Exception e) {

                            size--;
                            NotWorkingIds = NotWorkingIds + " # " + offerId;
                        }

                        try {

                            // This check is shared across all the single-offer callbacks: with 4
                            // indexed offers, one of status 2, size falls to 3 and the third
                            // collected offer triggers getUserFollowings.
                            if (paymentCollectedArrayList.size() >= size) {
                                getUserFollowings();

                            } else {
                                try {
                                    if (paymentCollectedArrayList == null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                        }
                        // This runs at the end of every single-offer callback, so the dialog
                        // closes when the first response arrives.
                        progressDialog.dismiss();
                    }

                    // Runs after every callback, so the featured tab receives the whole collected
                    // list again each time another offer arrives.
                    if (paymentCollectedArrayList.size() > 0) {
                        FeaturedFragment.getInstance().setFilterData(paymentCollectedArrayList);
                    }
                }

                // A cancelled read dismisses the dialog without lowering size, so the completion
                // check for that load cannot be met.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                }
            });
        }


    }

    /**
     * Resets the load state and chooses between club mode, when mClubId is non-blank, and index
     * mode, which reads every indexed offer.
     */
    public void getClubOffersKey() {

        count=0;

        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        paymentCollectedArrayList = new ArrayList<Offer>();
        if (mClubId != null && !mClubId.trim().equalsIgnoreCase("")) {
            getUserOffersKey(mClubId, null, 1);
        } else {

            // Each child under "index/offers" maps an offer id to its club key string.
            mDatabaseRef.child("index").child("offers").addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    String clubShardKey;


                    for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String key = snapshot.getKey();
                        clubShardKey = snapshot.getValue(String.class);
                        hashmapOfferClubKeys.put(key, clubShardKey);

                    }
                    // Set before any reads start, because each callback lowers it and compares
                    // against it.
                    size = (int) dataSnapshot.getChildrenCount();

                    for (String key : hashmapOfferClubKeys.keySet()) {
                        getUserOffersKey(hashmapOfferClubKeys.get(key), key, hashmapOfferClubKeys.size());

                    }
                    // With an empty index no callback runs that would dismiss the dialog, so it is
                    // dismissed here.
                    if (hashmapOfferClubKeys.isEmpty()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with stopLocationUpdates in onPause.
        mLocationManager.startLocationUpdates();

        // When the stored flag is true, the pager switches to page 1 and the flag is cleared, so
        // the switch happens once for each time the flag is set.
        boolean DataRefresh = SharedPreferencesUtils.getBooleanFromPreferences(mContext, "payment status for voucher");
        if (DataRefresh) {
            mViewPager.setCurrentItem(1);

            SharedPreferencesUtils.putBoolean(mContext, "payment status for voucher", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationManager.stopLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6 is the one onFilterClick uses to start FilterActivity. A null data intent
        // is ignored.
        if (requestCode == 6) {

            ArrayList<Offer> arrayList = new ArrayList<>();
            ArrayList<Offer> arrayList1 = new ArrayList<>();
            if(data!=null) {

                // The result goes into arrayList1 on page 1 and into arrayList otherwise; the
                // other list stays empty.
                if (mViewPager.getCurrentItem() == 1) {
                    arrayList1 = (ArrayList<Offer>) data.getSerializableExtra("arraylist");
                }
                else{
                    arrayList = (ArrayList<Offer>) data.getSerializableExtra("arraylist");
                }


                // The result on page 0 is passed to the featured tab as is.
                if ((arrayList != null && arrayList.size() > 0) || (arrayList1 != null && arrayList1.size() > 0)) {


                    switch (mViewPager.getCurrentItem()) {
                        case 0: {

                            FeaturedFragment.getInstance().setFilterData(arrayList);
                        }
                        break;

                        case 1: {
                            OrderFragment.setFilterData((ArrayList) arrayList1);

                        }
                        break;

                    }
                } else {
                    // Empty results reach the same setters, with whatever list the extra held,
                    // which may be null if the extra was absent.
                    switch (mViewPager.getCurrentItem()) {
                        case 0: {
                            FeaturedFragment.getInstance().setFilterData(arrayList);
                        }
                        break;

                        case 1: {
                            OrderFragment.setFilterData((ArrayList) arrayList1);

                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The tab titles fix the page count. A non-blank club id gives one "featured" page and hides
     * the tab strip, and otherwise isStore gives two pages, "All Product" and "My Product".
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String tabTitles[] = null;
        private ArrayList<String> list = new ArrayList<>();


        public SampleFragmentPagerAdapter(FragmentManager fragmentManager, String clubId, boolean isStore) {
            super(fragmentManager);
            if (clubId != null && !clubId.trim().equalsIgnoreCase("")) {
                tabTitles = new String[]{"featured"};
                pstTab.setVisibility(View.GONE);
            } else if (isStore) {

                tabTitles = new String[]{"All Product", "My Product"};
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FeaturedFragment();
                    // Page 0 is built with whatever paymentCollectedArrayList refers to when the
                    // adapter asks for the page.
                    fragment = FeaturedFragment.newInstance(mContext, paymentCollectedArrayList, isStore, false);
                    break;
                case 1:
                    fragment = new OrderFragment();
                    fragment = OrderFragment.newInstance(mContext, isStore, false);

                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    /**
     * Builds offerArrayList, which the FOLLOWING filter uses, by collecting every offer whose
     * club is a followed club. mUserId must be non-null because it forms the path.
     */
    public void getUserFollowings() {

        mDatabaseRef.child("user-followings")
                .child(mUserId).child("followings").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean followingStatus;
                int i = 0;
                offerArrayList = new ArrayList<Offer>();

                // Matching uses only the followed club's key, compared case-insensitively with
                // each collected offer's club cid.
                for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    if (snapshot != null) {
                        String clubId = snapshot.getKey();
                        followingStatus = snapshot.getValue(boolean.class);

                        if (paymentCollectedArrayList != null && paymentCollectedArrayList.size() > 0) {
                            for (Offer collected : paymentCollectedArrayList) {
                                try {
                                    // Errors from a missing club are swallowed, so that offer is
                                    // simply not added.
                                    if (collected.getClub().getCid().equalsIgnoreCase(clubId)) {
                                        offerArrayList.add(collected);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }

                        i++;
                    }
                }

                progressDialog.dismiss();
                try {
                    // When the host intent says the screen was opened from a payment, the pager
                    // tries to move to page 3, and any failure is swallowed.
                    if (isFromPayment) {

                        try {
                            mViewPager.setCurrentItem(3);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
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
     * Opens FilterActivity with the list for the current page. Page 0 sends
     * paymentCollectedArrayList, page 2 sends offerArrayList and pages 1 and 3 send
     * OrderFragment.arrayList. The result returns to onActivityResult under request code 6 and is
     * read with getSerializableExtra.
     */
    public void onFilterClick() {
        // Does nothing until the view pager has been created.
        if (mViewPager != null) {
            int selectedPage = mViewPager.getCurrentItem();
            switch (selectedPage) {
                case 0: {
                    Intent intent = new Intent(mContext, FilterActivity.class);
                    intent.putExtra("arraylist", paymentCollectedArrayList);
                    intent.putExtra("offerName", "FEATURED");
                    startActivityForResult(intent, 6);
                }
                break;

                case 1: {
                    Intent intent = new Intent(mContext, FilterActivity.class);
                    intent.putExtra("arraylist", OrderFragment.arrayList);
                    intent.putExtra("offerName", "MYVOUCHER");
                    startActivityForResult(intent, 6);
                }
                break;
                case 2: {
                    Intent intent = new Intent(mContext, FilterActivity.class);
                    intent.putExtra("arraylist", offerArrayList);
                    intent.putExtra("offerName", "FOLLOWING");
                    startActivityForResult(intent, 6);


                }
                break;

                case 3: {

                    Intent intent = new Intent(mContext, FilterActivity.class);
                    intent.putExtra("arraylist", OrderFragment.arrayList);
                    intent.putExtra("offerName", "MYVOUCHER");
                    startActivityForResult(intent, 6);

                }
                break;
                default:
                    break;
            }
        }

    }



}
