/*
 * Shows one voucher or event offer passed in through the launching Intent, and lets the user buy
 * it, share it or contact the club. onCreate reads the Offer extra, binds views, and has init fill
 * in prices, discount, descriptions, contact details and images. It also adds a map fragment; its
 * onMapReady places markers, fits both points in view and starts a route request whose result
 * comes back through onGetLatLongResult or onResponse. When the offer carries a tournament id, two
 * single Firebase reads run in order, first the tournament and then its fixtures, and the second
 * sets isAlreadyPaid, which the buy click checks before opening a review order screen. A share
 * toolbar mode, tracked by isShareScreen, changes what the back arrow and back key do.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aquery.AQuery;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.adapter.StorePagerAdapter;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Club;
import com.pelvovik.golfHubber.offerListModule.model.offer.EventClub;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.home_post.TagHintListFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.ConnectAsyncTaskMap;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.MapUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.WorkaroundMapFragment;
import com.pelvovik.golfHubber.utils.interfaces.OnGetLatLongResult;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for the buy button, the map callback, route results and HTTP
 * responses, so all of those callbacks read and write the shared fields declared here.
 */
public class OfferDetailsActivity extends BaseActivity implements OnGetLatLongResult, View.OnClickListener, OnMapReadyCallback, HttpConnector.HttpResponseListener {
    /**
     * Used as the request code when asking for the phone call permission from onClickContactM.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;
    /**
     * Static handoff slot for the bitmap to share; getLocalFromBitmapUri moves it into
     * mImageForShare and clears it, so each value set here is taken only once.
     */
    public static Bitmap imageForShare = null;
    AQuery aQuery;
    @BindView(R.id.civ_view_cart_top_share)
    CardView civ_view_cart_top_share;
    Club club;
    @BindView(R.id.emailLay)
    LinearLayout emailLay;
    EventClub eventClub;
    SupportMapFragment fm;
    /**
     * Route endpoints recorded by getDirectionPath: the user's position and the club or event
     * position.
     */
    LatLng fromLatlang;
    GoogleMap googleMap;
    ImageView ivBack;
    ImageView ivMap;
    ImageView ivShare;
    ImageView ivTabShare;
    ViewPager iv_offer_pager;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    ImageView logoImageTool;
    Context mContex;
    ScrollView mScrollView;
    @BindView(R.id.nameLay)
    LinearLayout nameLay;
    Offer offer1;
    StorePagerAdapter pagerAdapter;
    SpringDotsIndicator productImageIndicator;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    RelativeLayout rlOfferDetails;
    LatLng toLatlang;
    TextView tvDiscount;
    TextView tvDiscription;
    TextView tvEmail;
    TextView tvName;
    TextView tvNumber;
    TextView tvOfferPrice;
    TextView tvOfferPrice_bottom;
    TextView tvReviewOrderDescription;
    TextView tvReviewOrderOfferRemainingExpireDays;
    TextView tvReviewSortDiscription;
    TextView tvSellingPrice;
    TextView tvSellingPrice_bottom;
    TextView tvTemsNConditions;
    TextView tvTopOfferName;
    @BindView(R.id.tv_club_name)
    TextView tv_club_name;
    TextView tv_title;
    @BindView(R.id.tv_view_cart_location)
    TextView tv_view_cart_location;
    /**
     * Set to true only by getTournamentFixture and never reset here; onClick reads it to block a
     * second purchase.
     */
    private boolean isAlreadyPaid;
    boolean isFromTournament;
    boolean isGhEvent;
    /**
     * After onMapReady this ends up pointing at the red destination marker, because the green user
     * marker is assigned first and then replaced.
     */
    public Marker pickUpMarker;
    /**
     * If Android reports that a rationale should be shown, this only shows a toast and does not
     * ask again; otherwise it opens the system permission request with the given code.
     */
    public static void requestPermission(String perm, int requestCode, Context context, Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(activity, new String[]{perm}, requestCode);
        }
    }

    /**
     * Pure check of the current grant state; it never prompts the user.
     */
    public static boolean checkPermission(String perm, Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
            Log.d("Location:", "checkPermission true");
            return true;
        } else {
            Log.d("Location:", "checkPermission false");
            return false;
        }
    }

    /**
     * Bound by ButterKnife to the email and phone text views; "NA" is the placeholder init writes
     * when the club has no value, so such taps do nothing.
     */
    @OnClick({R.id.tv_email, R.id.tv_number})
    public void onClickContactM(View view) {
        String value;
        switch (view.getId()) {
            case R.id.tv_email:
                value = tvEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("NA")) {
                    // ACTION_SENDTO with a mailto URI restricts the chooser to email apps, with
                    // the address prefilled.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null)), getString(R.string.club_profile_fragm_email_chooser_title)));
                    return;
                }
                return;
            case R.id.tv_number:
                value = tvNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("NA")) {
                    // ACTION_CALL dials straight away and needs CALL_PHONE at runtime; without the
                    // grant the permission flow runs instead, and the user must tap again after
                    // granting.
                    if (checkPermission(Manifest.permission.CALL_PHONE, getApplicationContext(), this)) {
                        Log.d("Location:", "checkPermission true");
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value)));
                        return;
                    }
                    Log.d("Location:", "checkPermission false");
                    requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Forwards the result to the fragment in fragment_container first; this assumes a fragment is
     * present there when a result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing the bundle after super has written it drops all saved view and fragment state, so a
     * recreated activity starts from the Intent extras alone.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * True while the share toolbar mode set up by setToolbarWithLogo is active; the back arrow
     * then restores the default toolbar instead of leaving.
     */
    boolean isShareScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);
        // Publishes this instance through PaymentActivity's static field and copies its static
        // payment status at creation time.
        PaymentActivity.mOfferDetailsActivity = OfferDetailsActivity.this;
        paymentStatus = PaymentActivity.paymentStatus;
        mContex = this;

        // The signed-in user id; getTournamentFixture matches it against fixture player keys and
        // child keys.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");

        rlOfferDetails = findViewById(R.id.rl_buy_now_offer_list);
        rlOfferDetails.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Voucher Detail");

        aQuery = new AQuery(this);

        // Any exception in this block, such as a missing offer1 extra failing at
        // setStockUnlimited, is swallowed, leaving the screen partly set up.
        try {
            isFromDeepLink = getIntent().getBooleanExtra("fromDeepLink", false);
            offer1 = (Offer) getIntent().getSerializableExtra("offer1");
            isGhEvent = getIntent().getBooleanExtra("isGhEvent", false);
            isFromTournament = getIntent().getBooleanExtra("isFromTournament", false);
            tournament = DataManager.getInstance().getTournament();
            // The unlimited-stock flag travels as a separate extra and is copied onto the offer,
            // so onClick and the review screens see it.
            offer1.setStockUnlimited(getIntent().getBooleanExtra("isUnlimited", false));
            // Starts the tournament then fixture read chain; until it finishes, tournament may be
            // null and isAlreadyPaid stays false.
            if (offer1.getTournamentId() != null) {
                fetchOfferTournament(offer1.getTournamentId());
            }
            ivBack = findViewById(R.id.iv_back);
            logoImageTool = findViewById(R.id.logoImageTool);
            ivTabShare = findViewById(R.id.iv_tb_share);
            // The profile answer may arrive after init has run; for an admin user profile on a
            // non-event offer, or a tour profile with no event club, it hides phone, distance and
            // the map container, overriding what init showed.
            new ProfilesCache(this).getProfile(offer1.getClub().getCid(), profile -> {
                if (profile instanceof ProfileUser && profile.getType() == ProfileType.ADMIN.getValue() && !isGhEvent) {
                    llPhone.setVisibility(View.GONE);
                    tv_view_cart_location.setVisibility(View.GONE);
                    relativeLayout1.setVisibility(View.GONE);
                } else if (profile.getType() == ProfileType.TOUR.getValue() && offer1.getEventClub() == null && !isGhEvent) {
                    llPhone.setVisibility(View.GONE);
                    tv_view_cart_location.setVisibility(View.GONE);
                    relativeLayout1.setVisibility(View.GONE);
                }
            });

            // Event offers get the event title and never show the top share card; other offers
            // show it unless they were opened from a deep link.
            if (isGhEvent) {
                tv_title.setText("Event Detail");
                civ_view_cart_top_share.setVisibility(View.GONE);
            } else {
                if (isFromDeepLink) {
                    civ_view_cart_top_share.setVisibility(View.GONE);
                } else {
                    civ_view_cart_top_share.setVisibility(View.VISIBLE);
                }
            }
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShareScreen) {
                        setDefult();
                    } else {
                        onBackPressed();
                    }
                }
            });

            init();

            // googleMap is always null on a fresh create, so this always adds the map fragment;
            // addToBackStack puts one entry on the back stack, which onBackPressed's count of 2
            // depends on.
            if (googleMap == null) {
                WorkaroundMapFragment workaroundMapFragment = new WorkaroundMapFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.map, workaroundMapFragment).addToBackStack(null).commit();
                // onMapReady runs later, after init has set club or eventClub, which it uses for
                // the destination.
                workaroundMapFragment.getMapAsync(this);
            }
            mBaseActivity = (BaseActivity) mContex;
            // An offer without an id is dropped once the views are set up.
            if (offer1 != null && offer1.getOfferId() == null) {
                finish();
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches the toolbar into share mode: logo and share icon shown, title hidden. The wrapped
     * listener sets isShareScreen before delegating, so later back presses call setDefult.
     */
    public void setToolbarWithLogo(int resId, View.OnClickListener listener) {
        try {
            tv_title.setVisibility(View.GONE);
            ivTabShare.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            logoImageTool.setVisibility(View.VISIBLE);

            ivTabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShareScreen = true;
                    listener.onClick(view);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Logo-only toolbar with no share icon; unlike setToolbarWithLogo, it applies resId to the
     * logo view.
     */
    public void setToolbarLogoBack(int resId) {
        tv_title.setVisibility(View.GONE);
        ivTabShare.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        logoImageTool.setVisibility(View.VISIBLE);

        logoImageTool.setImageResource(resId);
    }

    /**
     * Returns the toolbar to its default state with the "Voucher Detail" title, even on event
     * offers where onCreate had set "Event Detail".
     */
    public void setDefult() {
        try {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("Voucher Detail");
            logoImageTool.setVisibility(View.GONE);
            isShareScreen = false;
            ivTabShare.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

    /**
     * Single read of tournaments/<tId>. The record's key is not part of its value, so the id is
     * copied from the snapshot key. The result goes to both the field and DataManager before the
     * fixture read starts, because that read's loop depends on it.
     */
    void fetchOfferTournament(String tId) {
        DatabaseReference tournamentDbRef = FirebaseDatabase.getInstance().getReference().child("tournaments");
        tournamentDbRef.child(tId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        tournament = dataSnapshot.getValue(Tournament.class);
                        if (tournament != null) tournament.setId(dataSnapshot.getKey());

                        DataManager.getInstance().setTournament(tournament);
                        getTournamentFixture(tId);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Finds the detail views and fills them from offer1; the outer catch means an error stops
     * filling the remaining views, and the expiry text is handled separately after it.
     */
    private void init() {
        try {
            iv_offer_pager = findViewById(R.id.iv_offer_pager);
            productImageIndicator = findViewById(R.id.productImageIndicator);
            ivShare = findViewById(R.id.iv_share);
            ivMap = findViewById(R.id.iv_map);
            tvSellingPrice_bottom = findViewById(R.id.tv_selling_price_2);
            tvOfferPrice_bottom = findViewById(R.id.tv_offer_price_2);
            tvReviewSortDiscription = findViewById(R.id.tv_review_sort_discription);
            tvReviewOrderDescription = findViewById(R.id.tv_review_order_Description);
            tvName = findViewById(R.id.tv_name);
            tvEmail = findViewById(R.id.tv_email);
            tvNumber = findViewById(R.id.tv_number);
            tvReviewOrderOfferRemainingExpireDays = findViewById(R.id.tv_review_order_offer_remaining_expire_days);
            tvSellingPrice = findViewById(R.id.tv_selling_price);
            tvOfferPrice = findViewById(R.id.tv_offer_price);
            tvDiscount = findViewById(R.id.tv_discount);
            tvTemsNConditions = findViewById(R.id.tv_terms_cond_label);
            tvDiscription = findViewById(R.id.tv_discription);
            tvTopOfferName = findViewById(R.id.tv_top_offer_name);
            mScrollView = findViewById(R.id.scrollview);
            // Stops the scroll view from intercepting touches at start; onMapReady repeats this on
            // each map touch so map drags are not taken as scrolls.
            mScrollView.requestDisallowInterceptTouchEvent(true);

            tvOfferPrice_bottom.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(offer1.getOfferPrice())));
            tvSellingPrice_bottom.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(offer1.getSellingPrice())));
            tvOfferPrice.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(offer1.getOfferPrice())));
            tvSellingPrice.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(offer1.getSellingPrice())));

            pagerAdapter = new StorePagerAdapter(this);
            iv_offer_pager.setAdapter(pagerAdapter);

            // The expression is float arithmetic, so the percentage is not integer-divided; for
            // example, selling 50 and offer 40 gives 10 / 50 * 100 = 20.0, so flat is 20 and the
            // label reads "20% Discount". A fraction is truncated: 49.99 and 40 gives about 19.98,
            // which becomes 19.
            float value = (offer1.getSellingPrice() - offer1.getOfferPrice()) / offer1.getSellingPrice() * 100;
            int flat = (int) value;
            if (flat > 0) {
                tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(flat)) + "% Discount");
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
            tvTemsNConditions.setText(offer1.getTnc());
            tvDiscription.setText(offer1.getShortDescription());
            tvReviewSortDiscription.setText(offer1.getShortDescription());
            tvReviewOrderDescription.setText(offer1.getLongDescription());

            // With no positive discount, the struck-through selling prices are removed and the
            // discount label is made invisible, keeping its space in the layout.
            if (flat <= 0) {
                tvSellingPrice.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.INVISIBLE);
                tvSellingPrice_bottom.setVisibility(View.GONE);
            }

            // Both branches take name, email and phone from getClub(); only the event branch
            // records eventClub, which onMapReady prefers over club for the map destination.
            if (offer1.getEventClub() != null) {
                tvName.setText(offer1.getClub().getClubName());
                // An empty or null email becomes "NA" with its row hidden; onClickContactM ignores
                // "NA".
                if (offer1.getClub().getEmail() != null && !offer1.getClub().getEmail().equalsIgnoreCase("")) {
                    tvEmail.setText(offer1.getClub().getEmail());
                } else {
                    tvEmail.setText("NA");
                    emailLay.setVisibility(View.GONE);
                }

                if (offer1.getClub().getPhone() != null && !offer1.getClub().getPhone().equalsIgnoreCase("")) {
                    tvNumber.setText(offer1.getClub().getPhone());
                } else {
                    tvNumber.setText("NA");
                    llPhone.setVisibility(View.GONE);
                }

                // The event club's name, when set, takes precedence over the club's name in the
                // header.
                if (offer1.getEventClub() != null && !TextUtils.isEmpty(offer1.getEventClub().getClubName())) {
                    tv_club_name.setText(offer1.getEventClub().getClubName());
                } else if (!TextUtils.isEmpty(offer1.getClub().getClubName())) {
                    tv_club_name.setText(offer1.getClub().getClubName());
                }

                try {
                    tvTopOfferName.setText(offer1.getOfferName());
                } catch (Exception e) {
                }
                eventClub = offer1.getEventClub();
            } else if (offer1.getClub() != null) {
                tvName.setText(offer1.getClub().getClubName());
                if (offer1.getClub().getEmail() != null && !offer1.getClub().getEmail().equalsIgnoreCase("")) {
                    tvEmail.setText(offer1.getClub().getEmail());
                } else {
                    tvEmail.setText("NA");
                    emailLay.setVisibility(View.GONE);
                }
                if (offer1.getClub().getPhone() != null && !offer1.getClub().getPhone().equalsIgnoreCase("")) {
                    tvNumber.setText(offer1.getClub().getPhone());
                } else {
                    tvNumber.setText("NA");
                    llPhone.setVisibility(View.GONE);
                }

                if (offer1.getEventClub() != null && !TextUtils.isEmpty(offer1.getEventClub().getClubName())) {
                    tv_club_name.setText(offer1.getEventClub().getClubName());
                } else if (!TextUtils.isEmpty(offer1.getClub().getClubName())) {
                    tv_club_name.setText(offer1.getClub().getClubName());
                }

                try {
                    tvTopOfferName.setText(offer1.getOfferName());
                } catch (Exception e) {
                }
                club = offer1.getClub();
            }

            // Admin-created event offers never show the phone row, whatever contact data the club
            // has.
            if (offer1.getIsAdmin() && isGhEvent) {
                llPhone.setVisibility(View.GONE);
            }

            try {
                // With a non-empty image list the pager shows all images and gets dots; an empty
                // list leaves the pager without data; if getImages fails, for example on a null
                // list, the single image is used instead.
                if (offer1.getImages().size() > 0) {
                    pagerAdapter.setAdvData(offer1.getImages());
                    productImageIndicator.setViewPager(iv_offer_pager);
                }
            } catch (Exception e) {
                ArrayList<String> s = new ArrayList<>();
                s.add(offer1.getImage());
                pagerAdapter.setAdvData(s);
            }

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareOffer();
                }
            });

        } catch (Exception e) {
        }
        // Runs even when the block above failed. The text needs both today's date and an end date
        // that is not blank; validFrom is read but plays no part in it.
        try {
            String startDate = offer1.getValidFrom();
            String endDate = offer1.getValidTill();
            String todayDate = DateTimeUtils.getTodayDateOnlyM();
            if (todayDate != null && !todayDate.trim().equalsIgnoreCase("") && endDate != null && !endDate.trim().equalsIgnoreCase("")) {
                long days = DateTimeUtils.calculateLeftDays(todayDate, endDate);
                tvReviewOrderOfferRemainingExpireDays.setText(" This deal expires in " + days + " days");
            } else {
                tvReviewOrderOfferRemainingExpireDays.setText("");
            }
        } catch (Exception e) {
            tvReviewOrderOfferRemainingExpireDays.setText("");
        }
    }

    /**
     * Moves a pending event club from DataManager onto the offer and clears the holder, so the
     * same value is applied only once.
     */
    private void setClubEventData() {
        if (DataManager.getInstance().getEventClub() != null) {
            offer1.setEventClub(DataManager.getInstance().getEventClub());
            DataManager.getInstance().setEventClub(null);
        }
    }

    /**
     * Returns null unless the view holds a BitmapDrawable. The timestamped file name means every
     * call writes a new PNG in the app's own pictures directory; PNG is lossless, so the quality
     * value of 90 has no effect.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Keeps the last bitmap taken from imageForShare, so later shares reuse it after the static
     * slot has been cleared.
     */
    public Bitmap mImageForShare = null;

    /**
     * The imageView argument is not read; the bitmap comes from imageForShare or the last one
     * kept. If both are null, compress throws a NullPointerException, which these catches do not
     * handle, so it reaches the caller.
     */
    public Uri getLocalFromBitmapUri(ImageView imageView) {
        Bitmap bmp = null;
        if (imageForShare != null) {
            mImageForShare = imageForShare;
            imageForShare = null;
        }
        bmp = mImageForShare;
        Uri bmpUri = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            bmpUri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Builds a share payload for the image on the current pager page, then shows the share chooser
     * dialog with a dynamic link task.
     */
    @SuppressLint("CheckResult")
    private void shareOffer() {
        try {
            ImageView img = findViewById(R.id.ivOfferImage);
            String imgPath = null;
            int currentPosition = iv_offer_pager.getCurrentItem();
            try {
                // Uses the image matching the visible pager page; a missing list or an
                // out-of-range position falls back to the single image field.
                imgPath = offer1.getImages().get(currentPosition);
            } catch (Exception e) {
                imgPath = offer1.getImage();
            }

            if (imgPath != null && !imgPath.trim().isEmpty()) {
                // Loading into img only affects the view; the file shared below is written from
                // the stored share bitmap, not from this view.
                ImageBindUtils.setVoucherAvatar(this, img, imgPath);
            } else {
                img.setImageResource(R.mipmap.image_android);
            }
            Uri bmpUri = null;
            if (imgPath != null) {
                bmpUri = getLocalFromBitmapUri(img);
            }
            Uri uriForFile = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uriForFile = FileProvider.getUriForFile(this, "com.pelvovik.golfHubber.provider", new File(bmpUri.getPath()));
            } else {
                uriForFile = getLocalFromBitmapUri(img);
            }

            // Computed with the same formula as in init, but neither disc nor msg is passed to the
            // dialog below.
            Float discount = (offer1.getSellingPrice() - offer1.getOfferPrice()) / offer1.getSellingPrice() * 100;
            String disc = AppUtils.twoDecimalValue(String.valueOf(discount));

            String msg = offer1.getClub().getClubName();
            if (uriForFile != null) {
                try {
                    final FragmentManager fragmentManager = mBaseActivity.getSupportFragmentManager();

                    // The link path joins the post link, the offer tag, the offer uid and the
                    // offer id with "=" separators; the image URI string becomes the link preview
                    // image.
                    Task<ShortDynamicLink> task = AppUtils.buildDeepLink(getString(R.string.grp_post_link) + getString(R.string.offerDeeplinkTagS) + "=" + offer1.getUid() + "=" + offer1.getOfferId(), this, offer1.getOfferName(), offer1.getShortDescription(), uriForFile.toString());
                    final ShareOptionChooserDialog instance = ShareOptionChooserDialog.getInstance(uriForFile, offer1.getOfferName(), offer1.getShortDescription(), task);
                    // Checking isAdded avoids showing the same dialog instance twice; an
                    // IllegalStateException from showing after state loss is swallowed.
                    if (!instance.isAdded()) {
                        instance.show(fragmentManager, ShareOptionChooserDialog.TAG);
                    }


                } catch (IllegalStateException e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single read of tournament-fixtures/<tId> that decides whether the current user has already
     * paid. Called only after fetchOfferTournament has stored the tournament.
     */
    public void getTournamentFixture(String tId) {
        DatabaseReference tournamentFixturesDbRef = FirebaseDatabase.getInstance().getReference().child("tournament-fixtures");
        tournamentFixturesDbRef.child(tId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot == null) return;

                try {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // tournament is the value loaded by fetchOfferTournament, which starts
                        // this read once it returns.
                        if (tournament.isMatchPlay() || tournament.getTeamPlay() != 0) {
                            // Each child is parsed as both shapes because a match-play or team
                            // fixture may be a player detail or a team; a user counts as paid when
                            // listed in players with payment status 1.
                            TournamentPlayerDetail tournamentPlayerDetail = postSnapshot.getValue(TournamentPlayerDetail.class);
                            TournamentTeams tournamentTeams = postSnapshot.getValue(TournamentTeams.class);

                            if (tournamentPlayerDetail != null) {
                                for (String s : tournamentPlayerDetail.getPlayers().keySet()) {
                                    if (s.equalsIgnoreCase(mUserId) && tournamentPlayerDetail.getPaymentStatus() == 1) {
                                        isAlreadyPaid = true;
                                    }
                                }
                            }

                            if (tournamentTeams != null) {
                                for (String s : tournamentTeams.getPlayers().keySet()) {
                                    if (s.equalsIgnoreCase(mUserId) && tournamentPlayerDetail.getPaymentStatus() == 1) {
                                        isAlreadyPaid = true;
                                    }
                                }
                            }
                        } else {
                            // In stroke-play fixtures, having a child keyed by the user id is
                            // enough to count as paid.
                            if (postSnapshot.getKey().equals(mUserId)) {
                                isAlreadyPaid = true;
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Handles taps on the buy button. It checks in order: already paid, then stock (unlimited or
     * above zero), then, when a tournament is involved, whether it has ended, and only then opens
     * a review screen. Event offers get their own out-of-stock message.
     */
    @Override
    public void onClick(View view) {
        if (isAlreadyPaid) {
            outOfOrderDialogM(getString(R.string.already_purchase));
        } else {
            if (isFromTournament) {
                if (offer1 != null && offer1.getOfferId() != null) {
                    if (offer1.isStockUnlimited() || (offer1.getStock() != null && offer1.getStock() > 0)) {
                        // The tournament read may not have finished yet; in that case the tap is
                        // silently ignored and must be repeated.
                        if (tournament == null) return;
                        // Both sides use the Firebase time format, so an end time equal to now
                        // still counts as open.
                        if (tournament.getEndDate() >= DateTimeUtils.getCurrentTimeFirebaseFormat()) {
                            Intent intent = new Intent(this, TournamentReviewOrderActivity.class);
                            intent.putExtra("offer", offer1);
                            intent.putExtra("isUnlimited", offer1.isStockUnlimited());
                            startActivity(intent);
                        } else
                            outOfOrderDialogM("The tournament linked with this event is expired.");
                    } else if (isGhEvent) {
                        outOfOrderDialogM(getString(R.string.outOfEnevtMsgS));
                    } else outOfOrderDialogM(getString(R.string.outOfOrederMsgS));
                } else if (tournament != null && tournament.getEndDate() < DateTimeUtils.getCurrentTimeFirebaseFormat()) {
                    outOfOrderDialogM("The tournament linked with this event is expired.");
                    return;
                }
            } else {
                if (offer1 != null && offer1.getOfferId() != null) {
                    if (offer1.isStockUnlimited() || (offer1.getStock() != null && offer1.getStock() > 0)) {
                        Intent intent = null;
                        // Offers linked to a tournament go to the tournament review screen and
                        // must wait for the tournament to load; plain offers go to the standard
                        // review screen.
                        if (offer1.getTournamentId() != null) {
                            if (tournament == null) return;
                            if (tournament.getEndDate() >= DateTimeUtils.getCurrentTimeFirebaseFormat()) {
                                intent = new Intent(this, TournamentReviewOrderActivity.class);
                            } else {
                                outOfOrderDialogM("The tournament linked with this event is expired.");
                                return;
                            }
                        } else {
                            intent = new Intent(this, ReviewOrderActivity.class);
                        }

                        intent.putExtra("offer", offer1);
                        intent.putExtra("isUnlimited", offer1.isStockUnlimited());
                        startActivity(intent);
                    } else if (isGhEvent) {
                        outOfOrderDialogM(getString(R.string.outOfEnevtMsgS));
                    } else
                        outOfOrderDialogM(getString(R.string.outOfOrederMsgS));
                }
            }

        }
    }

    /**
     * Shows a message-only alert whose single OK button just dismisses it.
     */
    private void outOfOrderDialogM(String msg) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs once the map is ready. It keeps the map, wires the touch workaround, and when both a
     * destination and the user's last known location exist, shows the distance, two markers and a
     * route. It also registers a click handler that opens the full map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        WorkaroundMapFragment mapFragment;
        mapFragment = ((WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
        // The event club's location overrides the club's when both exist, since the eventClub
        // check runs second.
        Location location = null;
        if (club != null) {
            location = club.getLocation();
        }
        if (eventClub != null) {
            location = eventClub.getLocation();
        }
        try {
            if (location != null) {
                // The user's position comes from OfferListFragment's static currentLocation;
                // without it no markers, distance or route are shown.
                if (OfferListFragment.currentLocation != null) {
                    double mLat = OfferListFragment.currentLocation.getLatitude();  // Longitude and Latitude
                    double mLon = OfferListFragment.currentLocation.getLongitude();

                    LatLng mLatLng = new LatLng(mLat, mLon);
                    LatLng pickupLatLng = new LatLng(location.getLat(), location.getLon());

                    android.location.Location offerLocation = new android.location.Location("Location");
                    offerLocation.setLatitude(location.getLat());
                    offerLocation.setLongitude(location.getLon());
                    // Centres the camera on the user at zoom 16 at first; BoundMarkers later
                    // refits the camera to both points once layout is measured.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(16f));

                    if (OfferListFragment.currentLocation != null) {
                        // distanceTo returns metres, and 0.00062137 converts to miles: 5000 m
                        // gives 3.10685, shown as "3.11 Miles away from your current location".
                        float distance = (float) (OfferListFragment.currentLocation.distanceTo(offerLocation) * 0.00062137);
                        String mDistance = String.format("%.2f", distance) + " Miles away from your current location";
                        tv_view_cart_location.setText(mDistance);
                        tv_view_cart_location.setVisibility(View.VISIBLE);
                    }

                    if (googleMap != null) {
                        pickUpMarker = googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).anchor(0.5f, 0.5f).position(mLatLng));
                        pickUpMarker = googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).anchor(0.5f, 0.5f).position(pickupLatLng));
                    }
                    getDirectionPath(mLatLng, pickupLatLng);
                }
            }
        } catch (Exception e) {
        }
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                try {
                    // A coordinate of exactly 0.0 in latitude or longitude is treated as no
                    // location; the event club is again preferred over the club.
                    if (offer1.getEventClub() != null && offer1.getEventClub().getLocation() != null && offer1.getEventClub().getLocation().getLat() != 0.0 && offer1.getEventClub().getLocation().getLon() != 0.0) {
                        Intent intent = new Intent(OfferDetailsActivity.this, MapActivity.class);
                        intent.putExtra("mLat", offer1.getEventClub().getLocation().getLat());
                        intent.putExtra("mLon", offer1.getEventClub().getLocation().getLon());
                        startActivity(intent);
                    } else if (offer1.getClub() != null && offer1.getClub().getLocation() != null && offer1.getClub().getLocation().getLat() != 0.0 && offer1.getClub().getLocation().getLon() != 0.0) {
                        Intent intent = new Intent(OfferDetailsActivity.this, MapActivity.class);
                        intent.putExtra("mLat", offer1.getClub().getLocation().getLat());
                        intent.putExtra("mLon", offer1.getClub().getLocation().getLon());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Records the endpoints, fits the camera to them, then starts an async route request that
     * reports back to this activity through onGetLatLongResult.
     */
    private void getDirectionPath(LatLng startLatLng, LatLng endLatLng) {
        fromLatlang = startLatLng;
        toLatlang = endLatLng;

        BoundMarkers(startLatLng, endLatLng);
        String url = MapUtils.makeURL(startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude);
        new ConnectAsyncTaskMap(url, this).execute();
    }

    /**
     * Defers the camera fit until relativeLayout1 has been laid out, so its measured size is not
     * zero. The listener removes itself so the fit runs once, and the older removal method is used
     * below Jelly Bean. Passing the width and height explicitly lets newLatLngBounds work before
     * the map view has its own size. For a width of 1080, the padding is 108 px.
     */
    private void BoundMarkers(LatLng startLatLng, LatLng endLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startLatLng);
        builder.include(endLatLng);
        final LatLngBounds bounds = builder.build();
        ViewTreeObserver vto = relativeLayout1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    relativeLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }


                try {
                    int padding = (int) (relativeLayout1.getMeasuredWidth() * 0.10); // offset from edges of the map, 10% of the layout width
                    int mapHeight = relativeLayout1.getMeasuredHeight();
                    int mapWidth = relativeLayout1.getMeasuredWidth();

                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding);
                    googleMap.moveCamera(cu);
                    googleMap.animateCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Cancelled route requests need no handling here.
     */
    @Override
    public void onCancel(boolean isCancle) {
    }

    /**
     * Route result from ConnectAsyncTaskMap; MapUtils draws it on the current map.
     */
    @Override
    public void onGetLatLongResult(String outputStringResult) {

        MapUtils.drawPath(outputStringResult, OfferDetailsActivity.this.googleMap);
    }

    /**
     * Only request code 5 is handled: the body is parsed as route JSON into lists of lat/lng
     * string maps and drawn. Parse errors are logged and ignored.
     */
    @Override
    public void onResponse(int requestCode, int responseCode, String response) throws JSONException {
        switch (requestCode) {
            case 5:
                try {
                    JSONObject json = new JSONObject(response.toString());
                    MapUtils parser = new MapUtils();
                    List<List<HashMap<String, String>>> routes = parser.parse(json);
                    setPolylines(routes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponsePosition(int requestCode, int responseCode, String response, int viewPosition) throws JSONException {

    }


    /**
     * The route line currently on the map, kept so the next setPolylines call can remove it first.
     */
    private Polyline polyline;

    /**
     * Draws at most one route line at a time by removing the previous one. Each point map must
     * hold numeric "lat" and "lng" strings; a missing or malformed value throws, and onResponse
     * catches it.
     */
    private void setPolylines(List<List<HashMap<String, String>>> routes) {

        if (this.polyline != null) {
            this.polyline.remove();
        }

        PolylineOptions polylineOptions = null;

        // Traversing through all the routes
        for (int i = 0; i < routes.size(); i++) {

            // Fetching i-th route
            List<HashMap<String, String>> path = routes.get(i);
            List<LatLng> points = new ArrayList<>();
            polylineOptions = new PolylineOptions();

            // Fetching all the points in i-th route
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            // Setting points of polyline
            polylineOptions.addAll(points);
            polylineOptions.width(8);
            polylineOptions.color(getResources().getColor(R.color.colorPrimary));
        }

        // Drawing polyline in the Google Map for the last route
        this.polyline = this.googleMap.addPolyline(polylineOptions);
    }

    /**
     * Set in onCreate to this activity; shareOffer takes its fragment manager to show the share
     * dialog.
     */
    private BaseActivity mBaseActivity;
    private String mUserId;
    /**
     * Copied from PaymentActivity's static status in onCreate.
     */
    boolean paymentStatus;
    private Tournament tournament;
    /**
     * True when the Intent says the screen was opened from a deep link; it hides the top share
     * card.
     */
    boolean isFromDeepLink = false;
    /**
     * A TagHintListFragment in the container is popped and the home post list is refreshed. A
     * count of 2 means one entry sits above the map transaction from onCreate, so that entry is
     * popped and the toolbar reset. In any other case the activity finishes rather than popping
     * the map entry.
     */
    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TagHintListFragment) {
            super.onBackPressed();
            HomePostFragment.getInstanceNew().onResume();
        } else if (count == 2) {
            super.onBackPressed();
            setDefult();
        } else
            finish();
    }
}
