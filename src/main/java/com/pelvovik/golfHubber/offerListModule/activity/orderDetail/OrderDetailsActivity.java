/*
 * Shows one purchased order of an offer, with its price, discount, contacts, images, payment and
 * order status, and a map route to the venue. onCreate reads ids and fallback order values from
 * the intent. initFirebase then shows a progress dialog, and getAllOrderAndOffersId reads the
 * offer once from the user-offers tree. That callback starts getOrderPaymentDetail, which reads
 * the order record under offer-orders, replaces the intent values and calls init, and init binds
 * every view and requests the map. onMapReady drops markers and fetches a route, which comes back
 * through onResponse to setPolylines; fields such as offer, club, payment and status carry state
 * between these asynchronous steps.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.activity.MapActivity;
import com.pelvovik.golfHubber.offerListModule.activity.ReviewOrderActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.ReviewOrderVariationAdapter;
import com.pelvovik.golfHubber.offerListModule.adapter.StorePagerAdapter;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Club;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.offer.SkusModel;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;
import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;
import com.pelvovik.golfHubber.offerListModule.model.order_list.Payment;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.MapUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as its own click listener for the offer panel, as the map-ready
 * and map-click callback, and as the HTTP listener for the directions request.
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailActivityContract.View, View.OnClickListener, OnMapReadyCallback, HttpConnector.HttpResponseListener, GoogleMap.OnMapClickListener {
    TextView tvDiscription;
    TextView tv_sort_discription;
    TextView tvTemsNConditions;
    TextView tvTrasactionId;
    TextView tvPaymentStatus;
    TextView tvPaymentDate;
    TextView tvOrderStatus;
    TextView tvOrderQuantity;
    TextView tvPaymentType;
    TextView tv_review_order_offer_remaining_expire_days;
    TextView tvTopOfferName;
    TextView tvDiscount;
    TextView tvOfferPrice;
    TextView tvReviewOrderShopDetailsProfileName;
    TextView tvReviewOrderShopDetailsPhone;
    TextView tvReviewOrderShopDetailsEmail;
    TextView tvSellingPrice;
    private String mUserId;
    /**
     * Starts as the totalAmount extra and stays null without it. It is replaced by the payment
     * amount once the order record loads, and init shows it as the offer price.
     */
    Float totalPrice;
    String tournamentId;
    String offerId;
    public OrderDetailActivityContract.Presenter mPresenter;
    private ProgressDialog progressDialog;
    /**
     * Filled by the single read in getAllOrderAndOffersId. init, onMapReady, shareOffer and the
     * click handlers all dereference it, so they can only do their work after that read has
     * returned.
     */
    Offer offer;
    BaseActivity mBaseActivity;
    StorePagerAdapter pagerAdapter;
    ViewPager iv_offer_pager;
    String clubId;
    /**
     * Comes from the payment extra and then from the order record. getOrderPaymentDetail calls
     * init only while this is non-null.
     */
    Payment payment;
    /**
     * Set from offer in init and read by onMapReady when the offer has no event club, which is why
     * init requests the map only after assigning it.
     */
    Club club;
    AQuery aQuery;
    ImageView ivMap;
    SupportMapFragment fm;
    RecyclerView variationList;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    RelativeLayout rlOfferDetails;
    /**
     * Endpoints of the last route requested through getDirectionPath.
     */
    LatLng fromLatlang, toLatlang;
    /**
     * The drawn route line. setPolylines removes it before adding a new one, so at most one route
     * line stays on the map.
     */
    private Polyline polyline;
    /**
     * After onMapReady this holds the destination marker, because the second addMarker call
     * overwrites the reference to the first.
     */
    public Marker pickUpMarker;
    /**
     * Empty unless the orderId extra is given. A blank value means callbackListener is not
     * attached in onCreate.
     */
    String orderId = "";
    /**
     * When the offer loads, a value of 101 together with a non-blank orderId leaves the first init
     * call to the order read instead of drawing at once.
     */
    private String isfromNotification = null;
    SpringDotsIndicator productImageIndicator;

    Context mContext;
    TextView tvSellingPrice_bottom;
    TextView tvOfferPrice_bottom;
    ImageView ivBack;
    /**
     * ButterKnife.bind in onCreate wires the iv_share view to this handler.
     */
    @OnClick(R.id.iv_share)
    public void mShare(View v) {
        shareOffer();
    }
    GoogleMap googleMap;
    RelativeLayout flMap;
    /**
     * Request code passed when asking for CALL_PHONE in checkLocationPermision.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;
    String orderDate = "";
    /**
     * Order status code drawn by the two-argument getPaymentStatus: 1 Purchased, 2 Redeemed, 3
     * Expired, 4 In Progress, and any other value blank.
     */
    private Integer status;
    /**
     * Shown as the transaction id. It comes from the code extra and then from the order record.
     */
    String code = "";
    /**
     * Item count shown in the order quantity view. It defaults to 1 when neither the extra nor the
     * order record supplies it.
     */
    private Integer quantity = 1;
    TextView tv_club_name;
    LinearLayout phoneLlOrderDetail, emailLlOrderDetail;
    /**
     * imageForShare is a static handoff slot. getLocalFromBitmapUri moves it into this instance
     * field and clears it, so a bitmap placed there is taken once, while this field keeps it for
     * later shares from the same screen.
     */
    public Bitmap mImageForShare = null;
    public static Bitmap imageForShare;
    ReviewOrderVariationAdapter variationAdapter;
    /**
     * True for store orders. These keep fl_map1 hidden in init without any profile lookup.
     */
    boolean isStore;
    /**
     * Reads all order values from the intent before any view is bound. init falls back on these
     * values when the order record has not replaced them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Binds the @OnClick share handler. Every other view is looked up by hand with
        // findViewById.
        ButterKnife.bind(this);
        mContext = OrderDetailsActivity.this;
        rlOfferDetails = (RelativeLayout) findViewById(R.id.rl_buy_now_offer_list);
        phoneLlOrderDetail = (LinearLayout) findViewById(R.id.phoneLlOrderDetail);
        emailLlOrderDetail = (LinearLayout) findViewById(R.id.emailLlOrderDetail);
        variationList = (RecyclerView) findViewById(R.id.variationList);
        rlOfferDetails.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("Order Details");
        variationList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; setVariationM fills it once the order record's variations arrive.
        variationAdapter = new ReviewOrderVariationAdapter();
        variationList.setAdapter(variationAdapter);
        aQuery = new AQuery(OrderDetailsActivity.this);
        ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.this.finish();
            }
        });
        // offerId and clubId are read without a presence check. getAllOrderAndOffersId starts no
        // read at all when offerId is null.
        offerId = getIntent().getStringExtra("offerId");
        clubId = getIntent().getStringExtra("clubId");
        if (getIntent().hasExtra("totalAmount")) {
            totalPrice = getIntent().getFloatExtra("totalAmount",0f);
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        if (getIntent().hasExtra("isStore")) {
            isStore = getIntent().getBooleanExtra("isStore",false);
        }
        if (getIntent().hasExtra("order_status")) {
            // getIntExtra's default only applies when the stored extra is not an int. Without the
            // extra, status stays null until the order record sets it.
            status = getIntent().getIntExtra("order_status",1);
        }
        if (getIntent().hasExtra("code")) {
            code = getIntent().getStringExtra("code");
        }
        if (getIntent().hasExtra("quantity")) {
            quantity = getIntent().getIntExtra("quantity",1);
        }
        if (getIntent().hasExtra("isfromNotification")) {
            isfromNotification = getIntent().getStringExtra("isfromNotification");
        }
        // The parcelable and date extras are read inside a catch-all. A bad extra leaves payment
        // or orderDate at their previous values instead of stopping the screen.
        try {
            if (getIntent().hasExtra("payment")) {
                payment = getIntent().getParcelableExtra("payment");
            }
            if (getIntent().hasExtra("orderDate")) {
                orderDate = getIntent().getStringExtra("orderDate");
            }

        }catch (Exception e){

        }
        try {
            // The presenter is built with this view and both ids. Any exception from its
            // construction is swallowed, and the screen goes on loading from the database.
            new OrderDetailActivityPresenter(this, this, offerId, orderId);
        }
        catch (Exception e){

        }
        // Runs after the extras are read because its read callbacks use offerId, clubId and
        // orderId.
        initFirebase();
        // The status listener is attached only when both offerId and orderId are non-blank, since
        // its database path needs both.
        if(offerId!=null&&!offerId.trim().equalsIgnoreCase("")){
            if(orderId!=null&&!orderId.trim().equalsIgnoreCase("")){
                callbackListener();
            }
        }
        mBaseActivity = this;
    }

    /**
     * rlOfferDetails is the view registered with this listener in onCreate. A tap opens
     * ReviewOrderActivity with no extras.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(OrderDetailsActivity.this, ReviewOrderActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before getAllOrderAndOffersId, because the read callbacks use progressDialog and
     * mDatabaseRef.
     */
    private void initFirebase() {
        // This dialog is shown before any data loads. init, or a failed offer read, dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please wait....");
        mUserId = SharedPreferencesUtils.getStringFromPreferences(OrderDetailsActivity.this, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        getAllOrderAndOffersId();
    }

    /**
     * Picks the image on the pager's current page, loads it into the share ImageView, writes the
     * held share bitmap to a PNG and turns that file into a Uri. Every step sits inside a
     * catch-all, so any failure ends the share with no message.
     */
    private void shareOffer() {
        try {
            ImageView ivOfferImage = (ImageView) findViewById(R.id.ivOfferImage);
            int mCurrentOfferPosition = iv_offer_pager.getCurrentItem();
            String imageUrl = null;
            try {
                // An exception here, such as a null image list or a page index past its end, falls
                // back to the offer's single image field.
                imageUrl = offer.getImages().get(mCurrentOfferPosition);
            } catch (Exception e) {
                imageUrl = offer.getImage();
            }
            // A null or blank url shows the bundled placeholder instead.
            if (imageUrl == null || imageUrl.trim().isEmpty()) {
                ivOfferImage.setImageResource(R.mipmap.image_android);
            } else {
                ImageBindUtils.setVoucherAvatar(OrderDetailsActivity.this, ivOfferImage, imageUrl);

            }
            Uri bmpUri = null;
            // getLocalFromBitmapUri writes the bitmap held in mImageForShare, not what
            // ivOfferImage currently shows.
            if (imageUrl != null) {
                bmpUri = getLocalFromBitmapUri(ivOfferImage);
            }
            Uri fileUri = null;
            // Above API 23 the written file's path goes through FileProvider under the app's
            // provider authority, giving a content Uri. Older versions write a second file and use
            // its file Uri.
            if(Build.VERSION.SDK_INT>23) {
                fileUri = FileProvider.getUriForFile(OrderDetailsActivity.this, "com.pelvovik.golfHubber.provider", new File(bmpUri.getPath()));
            }else {
                fileUri = getLocalFromBitmapUri(ivOfferImage);
            }
            Float discount = ((offer.getSellingPrice() - offer.getOfferPrice()) / offer.getSellingPrice()) * 100;
            String discountStr = AppUtils.twoDecimalValue(String.valueOf(discount));
            String clubName = offer.getClub().getClubName();
            if (fileUri != null) {
                mBaseActivity.getSupportFragmentManager();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the detail views and fills them from offer and the order fields. Called from the
     * database callbacks, it can run twice for one load, first with intent values and then with
     * the order record's.
     */
    private void init() {
        // Closes the dialog shown in initFirebase. It comes first, so the dialog is already gone
        // if a later line throws.
        progressDialog.dismiss();
        tv_club_name = (TextView) findViewById(R.id.tv_club_name);
        productImageIndicator = (SpringDotsIndicator) findViewById(R.id.productImageIndicator);
        tvTrasactionId = (TextView) findViewById(R.id.tv_transaction_id);
        tvPaymentStatus = (TextView) findViewById(R.id.tv_payment_status);
        tvPaymentDate = (TextView) findViewById(R.id.tv_payment_date);
        tvPaymentType = (TextView) findViewById(R.id.tv_payment_type);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderQuantity = (TextView) findViewById(R.id.tv_order_quantity);
        tv_sort_discription = (TextView) findViewById(R.id.tv_sort_discription);
        tv_review_order_offer_remaining_expire_days = (TextView) findViewById(R.id.tv_review_order_offer_remaining_expire_days);
        tvReviewOrderShopDetailsProfileName = (TextView) findViewById(R.id.tv_review_order_shop_details_profile_name);
        tvReviewOrderShopDetailsPhone = (TextView) findViewById(R.id.tv_review_order_shop_details_phone);
        tvReviewOrderShopDetailsEmail = (TextView) findViewById(R.id.tv_review_order_shop_details_email);
        iv_offer_pager = (ViewPager) findViewById(R.id.iv_offer_pager);
        // A new adapter is set on each call, so a second init rebuilds the image pages from the
        // current offer.
        pagerAdapter = new StorePagerAdapter(OrderDetailsActivity.this);
        iv_offer_pager.setAdapter(pagerAdapter);
        ivMap = (ImageView) findViewById(R.id.iv_map);
        tvSellingPrice_bottom = (TextView) findViewById(R.id.tv_selling_price_2);
        tvOfferPrice_bottom = (TextView) findViewById(R.id.tv_offer_price_2);
        tvSellingPrice = (TextView) findViewById(R.id.tv_selling_price);
        tvOfferPrice = (TextView) findViewById(R.id.tv_offer_price);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvTemsNConditions = (TextView) findViewById(R.id.tv_terms_cond_label);
        tvDiscription = (TextView) findViewById(R.id.tv_discription);
        tvTopOfferName = (TextView) findViewById(R.id.tv_top_offer_name);
        flMap = (RelativeLayout) findViewById(R.id.fl_map);
        RelativeLayout flMap1 = (RelativeLayout) findViewById(R.id.fl_map1);
        // The profile lookup runs only for non-store orders whose offer is either not
        // GHEVENT_PROSHOP or has an event club. Every other case hides fl_map1 straight away.
        if(!isStore && (!offer.getOfferType().equals(Constants.GHEVENT_PROSHOP) || offer.getEventClub() != null)) {
            ProfilesCache profilesCache = new ProfilesCache(this);
            // Looks up the club's cid. In the callback, an admin ProfileUser on a non-proshop
            // offer hides fl_map1, a TOUR profile with no event club hides it, and any other
            // profile shows it.
            profilesCache.getProfile(offer.getClub().getCid(), profile -> {
                if (profile instanceof ProfileUser && profile.getType() == ProfileType.ADMIN.getValue() && !offer.getOfferType().equals(Constants.GHEVENT_PROSHOP)) {
                    flMap1.setVisibility(View.GONE);
                }
                else if (profile.getType() == ProfileType.TOUR.getValue() && offer.getEventClub() == null) {
                    flMap1.setVisibility(View.GONE);
                }
                else {
                    flMap1.setVisibility(View.VISIBLE);
                }
            });
        }
        else{
            flMap1.setVisibility(View.GONE);
        }
        // Adding 0f unboxes totalPrice, so either the payment amount or the totalAmount extra must
        // be set by now.
        totalPrice = totalPrice + 0f;
        // The price text is a pound sign followed by AppUtils.twoDecimalVa of the total.
        tvOfferPrice.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(totalPrice)));
        // Percentage off the selling price. For selling 50 and offer 40, (50-40)/50*100 gives 20,
        // shown as 20% Discount.
        Float discount = ((offer.getSellingPrice()-offer.getOfferPrice())/offer.getSellingPrice())*100;
        // The int cast truncates, so 19.9 shows as 19. A zero selling price with a zero or
        // positive offer price gives NaN or negative infinity, which cast to 0 or
        // Integer.MIN_VALUE and so hide the label.
        int finalDiscount=(int)discount.floatValue();
        if(finalDiscount>0) {
            tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(finalDiscount)) + "% Discount");
        }else {
            tvDiscount.setVisibility(View.GONE);
        }
        tvTemsNConditions.setText(offer.getTnc());
        tvDiscription.setText(offer.getLongDescription());
        tv_sort_discription.setText(offer.getShortDescription());
        club = offer.getClub();
        // Any exception in the contact block is swallowed; the contact views not yet reached keep
        // their layout text and init goes on.
        try {
            // Three contact sources: an event club on a GHEVENT_PROSHOP offer uses the owning
            // club, an event club on any other offer uses the event club, and no event club uses
            // the owning club.
            if (offer.getEventClub() != null) {

                if (offer.getOfferType().equals(Constants.GHEVENT_PROSHOP))//admin proshop condition
                {
                    tvReviewOrderShopDetailsProfileName.setText(offer.getClub().getClubName());
                    // An empty or missing phone hides the phone row and writes NA. Otherwise the
                    // number is shown, and a tap rereads it from the club and dials through
                    // phonecall.
                    if(offer.getClub().getPhone() != null && !offer.getClub().getPhone().isEmpty()){
                        tvReviewOrderShopDetailsPhone.setText(""+offer.getClub().getPhone());
                        tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone=offer.getClub().getPhone();
                                if(phone!=null&&!phone.trim().equalsIgnoreCase("")){
                                    phonecall(phone);
                                }
                            }
                        });
                    }else {
                        phoneLlOrderDetail.setVisibility(View.GONE);
                        tvReviewOrderShopDetailsPhone.setText("NA");

                    }
                    // Email follows the same rule: a missing or empty address hides the row and
                    // writes NA, and a tap opens a mail chooser through sendEmail.
                    if(offer.getClub().getEmail() != null && !offer.getClub().getEmail().equalsIgnoreCase("")){
                        tvReviewOrderShopDetailsEmail.setText(offer.getClub().getEmail());
                        tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String email=offer.getClub().getEmail();
                                if(email!=null&&!email.trim().equalsIgnoreCase("")){
                                    sendEmail(email);
                                }
                            }
                        });
                    }else {
                        tvReviewOrderShopDetailsEmail.setText("NA");
                        emailLlOrderDetail.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-proshop offer with an event club, the event club's name, phone and
                    // email replace the owning club's.
                    tvReviewOrderShopDetailsProfileName.setText(offer.getEventClub().getClubName());
                    if(offer.getEventClub().getPhone() != null && !offer.getEventClub().getPhone().isEmpty()){
                        tvReviewOrderShopDetailsPhone.setText(""+offer.getEventClub().getPhone());
                        tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone=offer.getEventClub().getPhone();
                                if(phone!=null&&!phone.trim().equalsIgnoreCase("")){
                                    phonecall(phone);
                                }
                            }
                        });
                    }else {
                        phoneLlOrderDetail.setVisibility(View.GONE);
                        tvReviewOrderShopDetailsPhone.setText("NA");

                    }
                    if(offer.getEventClub().getEmail() != null && !offer.getEventClub().getEmail().equalsIgnoreCase("")){
                        tvReviewOrderShopDetailsEmail.setText(offer.getEventClub().getEmail());
                        tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String email=offer.getEventClub().getEmail();
                                if(email!=null&&!email.trim().equalsIgnoreCase("")){
                                    sendEmail(email);
                                }
                            }
                        });
                    }else {
                        tvReviewOrderShopDetailsEmail.setText("NA");
                        emailLlOrderDetail.setVisibility(View.GONE);
                    }
                }
                tvTopOfferName.setText(offer.getOfferName());
            } else {
                // With no event club, the owning club supplies the name, phone and email.
                tvTopOfferName.setText(offer.getOfferName());
                tvReviewOrderShopDetailsProfileName.setText(offer.getClub().getClubName());
                if(offer.getClub().getPhone() != null && !offer.getClub().getPhone().isEmpty()){
                    tvReviewOrderShopDetailsPhone.setText(""+offer.getClub().getPhone());
                    tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone=offer.getClub().getPhone();
                            if(phone!=null&&!phone.trim().equalsIgnoreCase("")){
                                phonecall(phone);
                            }
                        }
                    });
                }else {
                    phoneLlOrderDetail.setVisibility(View.GONE);
                    tvReviewOrderShopDetailsPhone.setText("NA");

                }
                if(offer.getClub().getEmail() != null && !offer.getClub().getEmail().equalsIgnoreCase("")){
                    tvReviewOrderShopDetailsEmail.setText(offer.getClub().getEmail());
                    tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String email=offer.getClub().getEmail();
                            if(email!=null&&!email.trim().equalsIgnoreCase("")){
                                sendEmail(email);
                            }
                        }
                    });
                }else {
                    tvReviewOrderShopDetailsEmail.setText("NA");
                    emailLlOrderDetail.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        try {
            // A non-empty image list feeds the pager and its dots, and an empty list leaves the
            // pager empty. An exception, such as a null list, falls back to a one-item list
            // holding the single image.
            if (offer.getImages().size() > 0) {
                pagerAdapter.setAdvData(offer.getImages());
                productImageIndicator.setViewPager(iv_offer_pager);
            }
        } catch (Exception e) {
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(offer.getImage());
            pagerAdapter.setAdvData(imageList);
        }
        tvTrasactionId.setText(""+code);
        // The payment record's boolean becomes Paid or Unpaid through the one-argument
        // getPaymentStatus overload.
        tvPaymentStatus.setText(getPaymentStatus(payment.getPaymentStatus()));
        // A null orderDate is shown as NA; an empty one stays blank.
        if(orderDate ==null)
            orderDate="NA";
        tvPaymentDate.setText(orderDate);
        // The map is requested only here, after offer and club are set, because onMapReady reads
        // both.
        fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fm.getMapAsync(this);
        // The two-argument overload writes the order status label directly, so its return value is
        // not needed.
        getPaymentStatus(tvOrderStatus, status);
        tvOrderQuantity.setText(""+quantity);
        // Opens MapActivity at the event club's location when there is one, otherwise at the
        // club's. A missing location throws inside the try and is only logged.
        flMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (offer.getEventClub() != null) {
                        Intent map = new Intent(OrderDetailsActivity.this, MapActivity.class);
                        map.putExtra("mLat", offer.getEventClub().getLocation().getLat());
                        map.putExtra("mLon", offer.getEventClub().getLocation().getLon());
                        startActivity(map);
                    } else {
                        Intent map = new Intent(OrderDetailsActivity.this, MapActivity.class);
                        map.putExtra("mLat", offer.getClub().getLocation().getLat());
                        map.putExtra("mLon", offer.getClub().getLocation().getLon());
                        startActivity(map);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        try {
            String startDate = offer.getValidFrom();
            String endDate = offer.getValidTill();
            // validFrom only decides whether the message appears; it plays no part in the count.
            if (startDate != null && !startDate.trim().equalsIgnoreCase("") && endDate != null && !endDate.trim().equalsIgnoreCase("")) {
                // The remaining days run from today to validTill. Missing dates, or dates
                // DateTimeUtils cannot handle, leave the text blank.
                long dd=DateTimeUtils.calculateLeftDays(DateTimeUtils.getTodayDateOnlyM(),endDate);
                tv_review_order_offer_remaining_expire_days.setText(" This deal expires in " + dd + " days");
            } else {
                tv_review_order_offer_remaining_expire_days.setText("");
            }
        } catch (Exception e) {
            tv_review_order_offer_remaining_expire_days.setText("");
        }

        // Admin offers hide the phone row, whatever the contact branches above decided.
        if(offer.getIsAdmin()){
            phoneLlOrderDetail.setVisibility(View.GONE);
        }
        // The club label prefers a non-empty event club name and otherwise uses the club's name.
        // If both are empty, the label keeps its layout text.
        if (offer.getEventClub() != null && !TextUtils.isEmpty(offer.getEventClub().getClubName())) {
            tv_club_name.setText(offer.getEventClub().getClubName());
        } else if (!TextUtils.isEmpty(offer.getClub().getClubName())) {
            tv_club_name.setText(offer.getClub().getClubName());
        }
    }

    /**
     * Writes the held share bitmap to a new PNG in the app's external pictures folder and returns
     * its file Uri. It returns null when writing fails with an IOException.
     */
    public Uri getLocalFromBitmapUri(ImageView imageView) {


        Bitmap bmp = null;
        // A bitmap left in the static slot is taken once and the slot cleared. Later calls reuse
        // the instance copy.
        if (OrderDetailsActivity.imageForShare != null) {
            mImageForShare = OrderDetailsActivity.imageForShare;
            OrderDetailsActivity.imageForShare = null;
        }

        bmp = mImageForShare;
        Uri bmpUri = null;
        try {
            // A timestamp in the name gives each call its own file, so earlier share files are not
            // overwritten.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument 90 has no effect. The finally block
                // closes the stream even if compress throws.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                out.close();
            }
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Writes the label for an order status code and returns the same view. The switch unboxes
     * status, so it needs a non-null value, and only status 4 sets a text colour.
     */
    private TextView getPaymentStatus(TextView view, Integer status) {
        switch (status) {
            case 1:
                view.setText("Purchased");
                return view;

            case 2:
                view.setText("Redeemed");
                return view;

            case 3:
                view.setText("Expired");
                return view;
            case 4:
                view.setText("In Progress");
                view.setTextColor(Color.parseColor("#bffd2c3a"));
                return view;
            default:
                view.setText("");
                return view;
        }
    }

    /**
     * Reads the offer once from user-offers/clubId/offerId, stores it in offer, and hands on to
     * the order read.
     */
    private void getAllOrderAndOffersId() {
        if (offerId != null) {
            mDatabaseRef.child("user-offers").child(clubId).child(offerId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot offerSnapshot) {
                    try {
                        offer = offerSnapshot.getValue(Offer.class);
                        // Both branches start the order read, but only the second also calls init
                        // at once with the intent values. A notification-opened order with an
                        // orderId therefore draws nothing until the order record arrives.
                        if (orderId != null && !orderId.trim().equalsIgnoreCase("") && isfromNotification != null && isfromNotification.trim().equalsIgnoreCase("101")) {
                            getOrderPaymentDetail();
                        } else {
                            getOrderPaymentDetail();
                            init();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                    Toast.makeText(OrderDetailsActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reads the order once from offer-orders/offerId/orderId and replaces status, code, quantity
     * and payment with the stored values.
     */
    private void getOrderPaymentDetail() {
        if (offerId != null) {
            DatabaseReference mRef = mDatabaseRef.child("offer-orders").child(offerId).child(orderId);
            mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        OrderList orderList = dataSnapshot.getValue(OrderList.class);
                        status = orderList.getStatus();
                        code = orderList.getCode();
                        quantity = orderList.getQuantity();
                        payment = orderList.getPayment();
                        // init runs only with a payment, since it reads the payment status. The
                        // paid amount replaces totalPrice first, so the price shown is what was
                        // paid.
                        if(payment!=null){
                            totalPrice = payment.getAmount();
                            init();
                        }
                        // Variations are applied after init, because setVariationM writes to
                        // tvDiscount, which init binds. A matching SKU's discount then replaces
                        // the one init wrote.
                        if (orderList.getVariations() != null) {
                            setVariationM(orderList.getVariations());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the order record, a missing record included,
                        // still calls init with whatever values are already held, when a payment is held.
                        if (payment != null) {
                            init();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Lists the chosen variations and, when they match a SKU, shows that SKU's discount. The match
     * map keys each variation id to its value id, so a repeated id keeps its last value, and the
     * first SKU whose variant combinations equal the map wins.
     */
    private void setVariationM(ArrayList<VariationValueModel> variations) {
        if (variations.size() > 0) {
            variationAdapter.setVariationData(variations);
            HashMap variationMap = new HashMap<>();
            for (VariationValueModel model : variations) {
                variationMap.put(model.getVariationId(), model.getVariationValueId());
            }

            if (offer.getSkus().size() > 0) {
                for (SkusModel skus : offer.getSkus()) {
                    if (skus.getVariantCombinations().equals(variationMap)) {
                        // Unlike init, this discount is not truncated to an int. Selling 80 and
                        // offer 60 give (80-60)/80*100 = 25.0 before
                        // AppUtils.removeTwoDecimalValue formats it.
                        Float discount = ((skus.getSellingPrice() - skus.getOfferPrice()) / skus.getSellingPrice()) * 100;
                        tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(discount)) + "% Discount");
                        return;
                    }
                }
            }


        }
    }

    /**
     * Attaches one read of the order's status child. Its path needs a non-null orderId as well as
     * offerId.
     */
    private void callbackListener() {
        if (offerId != null) {
            DatabaseReference mRef = mDatabaseRef.child("offer-orders").child(offerId).child(orderId).child("status");
            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mRef.addListenerForSingleValueEvent(postListener);
        }
    }

    /**
     * Writes status 2, the code that getPaymentStatus labels Redeemed, to the order's status
     * child. It is called from the redeem dialog's Done button.
     */
    private void agreeRedeemOffer() {
        if (offerId != null) {
            DatabaseReference mRef = mDatabaseRef.child("offer-orders").child(offerId).child(orderId).child("status");
            mRef.setValue(2).
                    addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    }).
                    addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                        }
                    });
        }
    }
    /**
     * Builds a static map image URL centred on the point, at zoom 12 and 400 by 400 pixels, with
     * the API key from resources, and passes it through HttpConnector.host. Both arguments are
     * unboxed, so neither may be null.
     */
    private String getMapUrl(Double lat, Double lang) {
        String mapStaticDay = "https://maps.googleapis.com/maps/api/staticmap?center=" + lat.doubleValue() + "," + lang.doubleValue() + "&zoom=12&size=" + 400 + "x" + 400 + "&maptype=roadmap&key=" + getResources().getString(R.string.google_api_key);
        return HttpConnector.host(mapStaticDay);
    }

    /**
     * Fits the camera to both points first, then requests directions asynchronously. The reply
     * arrives in onResponse.
     */
    private void getDirectionPath(LatLng start, LatLng end) {
        fromLatlang = start;
        toLatlang = end;
        BoundMarkers(start, end);
        String url = MapUtils.getDirectionsUrl(start, end);
        HttpConnector httpConnector = new HttpConnector(OrderDetailsActivity.this, null, null, null);
        httpConnector.setHttpResponseListener(OrderDetailsActivity.this);
        // request code 5 marks the directions response in onResponse
        httpConnector.executeAsync(url, 5, "get", false, null, null, 4, true);
    }


    /**
     * setPadding takes left, top, right and bottom in pixels, and the bounds update adds 100 more
     * pixels on each side. newLatLngBounds with no size can throw before the map has been laid
     * out, which the catch logs.
     */
    private void BoundMarkers(LatLng start, LatLng end) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start);
        builder.include(end);
        LatLngBounds bounds = builder.build();
        googleMap.setPadding(50, 100, 50, 200);
        try {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCancel(boolean isCancel) {

    }

    /**
     * Only request code 5 is handled. MapUtils parses the JSON into routes, each a list of points
     * stored as lat and lng strings, and parse errors are logged with the map left as is.
     */
    @Override
    public void onResponse(int requestCode, int resposneCodes, String response) throws JSONException {
        if (requestCode == 5) {

            try {
                JSONObject jobj = new JSONObject(response.toString());
                MapUtils parser = new MapUtils();
                List<List<HashMap<String, String>>> routes = parser.parse(jobj);
                setPolylines(routes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponsePosition(int requestCode, int resposneCodes, String response, int position) throws JSONException {

    }

    /**
     * Each pass over routes builds fresh options, so only the last route's options reach
     * addPolyline. With one route, its whole path is drawn as an 8 pixel line in the primary
     * colour.
     */
    private void setPolylines(List<List<HashMap<String, String>>> routes) {
        if (polyline != null)
            polyline.remove();
        ArrayList<LatLng> points = null;
        PolylineOptions lineOptions = null;
        for (int i = 0; i < routes.size(); i++) {
            points = new ArrayList<LatLng>();
            lineOptions = new PolylineOptions();
            List<HashMap<String, String>> path = routes.get(i);
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);
                // Coordinates arrive as strings. A missing key makes parseDouble throw, which
                // onResponse catches and logs.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);
                points.add(position);
            }
            lineOptions.addAll(points);
            lineOptions.width(8);

            lineOptions.color(getResources().getColor(R.color.colorPrimary));
        }
        polyline = googleMap.addPolyline(lineOptions);
    }

    /**
     * Runs once the fragment's map is ready, after init has set offer and club. It draws nothing
     * without both a current location from OfferListFragment and a venue location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        Location location = null;
        // The event club's location takes precedence over the owning club's.
        if (offer.getEventClub() != null) {//getting event club lat lon
            location = offer.getEventClub().getLocation();
        } else {
            location = club.getLocation();
        }
        try {
            if (location != null&& OfferListFragment.currentLocation !=null) {
                Double pickUpLatitude = OfferListFragment.currentLocation.getLatitude();
                Double pickUpLongitude = OfferListFragment.currentLocation.getLongitude();
                LatLng pickUpCoordinate = new LatLng(OfferListFragment.currentLocation.getLatitude(), OfferListFragment.currentLocation.getLongitude());
                LatLng dropOffCoordinate = new LatLng(location.getLat(), location.getLon());
                // The camera first centres on the user at zoom 16, then is refitted to both
                // markers below.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(pickUpCoordinate);
                this.googleMap.moveCamera(cameraUpdate);
                this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));
                if (this.googleMap != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Hue 120 gives a green marker for the current location and hue 0 a red one
                    // for the venue. Both are anchored at their centres.
                    pickUpMarker = this.googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(120)).anchor(0.5f, 0.5f).position(pickUpCoordinate));
                    builder.include(pickUpMarker.getPosition());
                    pickUpMarker = this.googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(0)).anchor(0.5f, 0.5f).position(dropOffCoordinate));
                    builder.include(pickUpMarker.getPosition());
                    LatLngBounds bounds = builder.build();
                    // Zero padding fits both points right to the map's edges. getDirectionPath
                    // then refits with padding once the route is requested.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    this.googleMap.moveCamera(cu);
                    this.googleMap.animateCamera(cu);
                }
                getDirectionPath(pickUpCoordinate, dropOffCoordinate);
            }
        } catch (Exception e) {
        }
    }


    /*Redeem offer Dialog*/
    public Dialog showRedeemDialog(final Context ctx) {
        // Neither back nor an outside tap closes this dialog, so it closes only through its two
        // buttons. Done writes the redeemed status before closing.
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_redeem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvClubLocationDistance = (TextView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        btnDone.setTag(dialog);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_cancel);
        btnNo.setTag(dialog);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRedeemOffer();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
    /**
     * A SENDTO intent with a mailto Uri is answered only by apps that handle mailto links, and the
     * chooser lets the user pick one.
     */
    private void sendEmail(String email) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.club_profile_fragm_email_chooser_title)));
    }

    /**
     * Calls go through the CALL_PHONE check in checkLocationPermision.
     */
    private void phonecall(String phone) {
        checkLocationPermision(phone);

    }
    /**
     * With CALL_PHONE granted, ACTION_CALL dials the number at once. Otherwise it asks for the
     * permission, and no call is placed on this tap.
     */
    private void checkLocationPermision(String phone) {
        if (checkPermission(Manifest.permission.CALL_PHONE, getApplicationContext(), OrderDetailsActivity.this)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:"+phone));
            startActivity(callIntent);
        } else {
            requestPermission(Manifest.permission.CALL_PHONE,PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), OrderDetailsActivity.this);
        }
    }
    /**
     * Returns whether the permission is already granted to the given context.
     */
    public static boolean checkPermission(final String permission, final Context context,
                                          final Activity activity) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * When the system reports that a rationale should be shown, only the toast appears and no
     * request is made on this call. Otherwise the system permission dialog opens, with the result
     * delivered to the activity under requestCode.
     */
    public static void requestPermission(String permission, int requestCode, final Context context,
                                         final Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(context,
                    "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Opens MapActivity at the same location that flMap's click handler uses.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        try {
            if (offer.getEventClub() != null) {
                Intent map = new Intent(OrderDetailsActivity.this, MapActivity.class);
                map.putExtra("mLat", offer.getEventClub().getLocation().getLat());
                map.putExtra("mLon", offer.getEventClub().getLocation().getLon());
                startActivity(map);
            } else {
                Intent map = new Intent(OrderDetailsActivity.this, MapActivity.class);
                map.putExtra("mLat", offer.getClub().getLocation().getLat());
                map.putExtra("mLon", offer.getClub().getLocation().getLon());
                startActivity(map);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stores the presenter and subscribes at once. onResume subscribes again each time the screen
     * comes to the foreground, including right after creation.
     */
    @Override
    public void setPresenter(OrderDetailActivityContract.Presenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * count is unboxed and compared with 2, so only exactly 2 does anything. It sets status to the
     * Redeemed code and redraws the order status label, which init must already have bound.
     */
    @Override
    public void showNotificationsCount(Long count) {
        if (count == 2) {
            status = 2;
            getPaymentStatus(tvOrderStatus, status);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Label for the payment record's boolean flag, shown in the payment status view.
     */
    private String getPaymentStatus(boolean isPaymentStatus) {
        if (isPaymentStatus) {
            return "Paid";
        }
        return "Unpaid";
    }
}
