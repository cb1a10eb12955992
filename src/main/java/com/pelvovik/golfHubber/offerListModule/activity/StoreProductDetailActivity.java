/*
 * Shows one store offer's details: prices, discount, variations, benefits, features, images, club
 * contact data, expiry and a map with the route from the user's last known position to the club.
 * onCreate binds the views, reads the Offer from the intent, fills the screen in init and adds a
 * map fragment whose onMapReady places markers and asks for a route that comes back through
 * onResponse. Variation picks arrive in varaiationCallbackM, which matches them to a SKU, rewrites
 * the shown prices and stores them back into offer1. The buy button checks stock before handing
 * offer1 to ReviewOrderActivity, and the share icons write a bitmap to a file and open a share
 * dialog with a dynamic link.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.BenefitsAdapter;
import com.pelvovik.golfHubber.offerListModule.adapter.StorePagerAdapter;
import com.pelvovik.golfHubber.offerListModule.adapter.VariationAdapter;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.listener.VariationCallback;
import com.pelvovik.golfHubber.offerListModule.model.offer.Club;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.offer.SkusModel;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationModel;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.home_post.TagHintListFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.ConnectAsyncTaskMap;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.MapUtils;
import com.pelvovik.golfHubber.utils.WorkaroundMapFragment;
import com.pelvovik.golfHubber.utils.interfaces.OnGetLatLongResult;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductDetailActivity extends BaseActivity implements VariationCallback,
        OnGetLatLongResult,
        View.OnClickListener, OnMapReadyCallback, HttpConnector.HttpResponseListener {

    @BindView(R.id.tv_club_name)
    TextView tv_club_name;
    /**
     * Bitmap kept for sharing; getLocalFromBitmapUri fills it from the static imageForShare and
     * keeps it, so repeated shares reuse the same image.
     */
    public Bitmap mImageForShare = null;
    /**
     * True while the toolbar shows the share layout; the back arrow then restores the default
     * toolbar instead of leaving the screen.
     */
    boolean isShareScreen = false;
    @BindView(R.id.civ_view_cart_top_share)
    CardView civ_view_cart_top_share;
    @BindView(R.id.productImageIndicator)
    SpringDotsIndicator productImageIndicator;

    boolean isFromDeepLink = false;
    @BindView(R.id.benefitLl)
    LinearLayout benefitLl;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;

    TextView tv_title;
    @BindView(R.id.featureLl)
    LinearLayout featureLl;
    @BindView(R.id.tv_view_cart_location)
    TextView tv_view_cart_location;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;

    ImageView logoImageTool;
    TextView tvTopOfferName, tvReviewSortDiscription, tvReviewOrderDescription, tvEmail, tvNumber,
            tvName, tvReviewOrderOfferRemainingExpireDays, tvSellingPrice, tvOfferPrice, tvDiscount,
            tvDiscription, tvTemsNConditions, tvSellingPrice_bottom, tvOfferPrice_bottom;
    ImageView ivBack, ivShare, ivMap, ivTabShare;
    NestedScrollView mScrollView;

    Club club;
    ViewPager iv_offer_pager;
    StorePagerAdapter pagerAdapter;
    VariationAdapter variationAdapter;
    BenefitsAdapter benefitsAdapter, featureAdapter;
    GoogleMap googleMap;
    SupportMapFragment fm;
    Context mContex;
    private BaseActivity mBaseActivity;
    /**
     * Variation id mapped to the chosen value model; handed to offer1 as the selected variation
     * just before the review screen opens.
     */
    HashMap<String, VariationValueModel> valueModelHashMap;
    AQuery aQuery;
    boolean paymentStatus;
    Offer offer1;
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;
    RelativeLayout rlOfferDetails;
    /**
     * SKU that matches the current variation picks, or null when the picks match none; the buy
     * button checks its stock when it is set.
     */
    SkusModel skusModelTemp;
    /**
     * Offer prices as first loaded, kept so a variation pick that matches no SKU can fall back to
     * them.
     */
    float baseSellingPrice, baseOfferPrice;
    public Marker pickUpMarker;

    /**
     * Passes the result to whatever fragment sits in fragment_container first, then lets the
     * activity's own handling run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the system says a rationale should be shown, only a toast is displayed and no request
     * is made. Otherwise the system dialog is requested with perCode.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(_c, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);

        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED; any other result, including denied, gives false.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.d("Location:", "checkPermission true");
            return true;
        } else {
            Log.d("Location:", "checkPermission false");
            return false;
        }
    }
    /**
     * Both contact rows read their text back from the views, where init puts "NA" for a missing
     * value, so "NA" and empty text do nothing.
     */
    @OnClick({R.id.tv_email, R.id.tv_number})
    public void onClickContactM(View view) {
        switch (view.getId()) {
            case R.id.tv_email:
                String email = tvEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase("NA")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                    startActivity(Intent.createChooser(intent, getString(R.string.club_profile_fragm_email_chooser_title)));
                }

                break;
            case R.id.tv_number:
                String phoneNum = tvNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum) && !phoneNum.equalsIgnoreCase("NA")) {
                    // Without CALL_PHONE the permission is only requested here and no call starts;
                    // the user has to tap the number again after granting.
                    if (checkPermission(
                            android.Manifest.permission.CALL_PHONE, getApplicationContext
                                    (), StoreProductDetailActivity.this)) {
                        Log.d("Location:", "checkPermission true");
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));

                    } else {
                        Log.d("Location:", "checkPermission false");
                        requestPermission(android.Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), StoreProductDetailActivity.this);

                    }
                }
                break;
        }

    }
    /**
     * The bundle is cleared after super has filled it, so no saved view or fragment state is
     * handed back when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * The logo argument is not applied here. The share icon's listener is wrapped so that
     * isShareScreen is set before the caller's listener runs, which makes the back arrow call
     * setDefult. Any exception, such as from views not yet found, is swallowed.
     */
    public void setToolbarWithLogo(int logo, final View.OnClickListener listener) {
        try {
            tv_title.setVisibility(View.GONE);
            ivTabShare.setVisibility(View.VISIBLE);
            logoImageTool.setVisibility(View.VISIBLE);

            ivBack.setVisibility(View.VISIBLE);
            ivTabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShareScreen = true;
                    listener.onClick(v);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the logo image with the back arrow and hides both title and share icon, without
     * changing isShareScreen.
     */
    public void setToolbarLogoBack(int logo) {
        tv_title.setVisibility(View.GONE);
        ivTabShare.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        logoImageTool.setVisibility(View.VISIBLE);
        logoImageTool.setImageResource(logo);
    }


    /**
     * Default toolbar: title text, no logo, no share icon. isShareScreen is reset so the next back
     * press leaves the screen.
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
     * Order matters: ButterKnife must bind before the RecyclerViews and layouts are used, offer1
     * must be read before init fills the screen, and init must set club before onMapReady reads
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_product_detail);
        ButterKnife.bind(this);
        // Static hand-over: PaymentActivity gets a reference to this screen, and the payment
        // status is copied from its static field.
        PaymentActivity.mProductDetailsActivity=this;
        paymentStatus = PaymentActivity.paymentStatus;
        mContex = StoreProductDetailActivity.this;
        valueModelHashMap = new HashMap<>();
        rlOfferDetails = (RelativeLayout) findViewById(R.id.rl_buy_now_offer_list);
        rlOfferDetails.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.product_detailS));
        aQuery = new AQuery(this);
        isFromDeepLink = getIntent().getBooleanExtra("fromDeepLink", false);
        offer1 = (Offer) getIntent().getSerializableExtra("offer1");
        variationList.setLayoutManager(new LinearLayoutManager(this));
        benefitsList.setLayoutManager(new LinearLayoutManager(this));
        featureList.setLayoutManager(new LinearLayoutManager(this));
        variationAdapter = new VariationAdapter();
        benefitsAdapter = new BenefitsAdapter();
        featureAdapter = new BenefitsAdapter();
        benefitsList.setAdapter(benefitsAdapter);
        variationList.setAdapter(variationAdapter);
        featureList.setAdapter(featureAdapter);
        // Stock-unlimited comes as a separate extra and is written into the offer so later stock
        // checks and the review intent see it.
        offer1.setStockUnlimited(getIntent().getBooleanExtra("isUnlimited", false));

        ivBack = (ImageView) findViewById(R.id.iv_back);
        logoImageTool = (ImageView) findViewById(R.id.logoImageTool);
        ivTabShare = (ImageView) findViewById(R.id.iv_tb_share);

        // Admin offers hide the phone row, the location label and the map container.
        if (offer1.getIsAdmin()) {

            llPhone.setVisibility(View.GONE);
            tv_view_cart_location.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.GONE);

        }
        // Screens opened from a deep link do not show the top share card.
        if (isFromDeepLink) {
            civ_view_cart_top_share.setVisibility(View.GONE);
        } else {
            civ_view_cart_top_share.setVisibility(View.VISIBLE);
        }
        // The map container is hidden here for every offer, whatever the admin check set.
        relativeLayout1.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShareScreen) {
                    setDefult();
                } else {
                    onBackPressed();
                }
            }
        });

        init();

        // The map fragment is put into R.id.map and added to the back stack, so this transaction
        // is one back-stack entry; onBackPressed relies on that count.
        if (googleMap == null) {
            WorkaroundMapFragment mapFragment = new WorkaroundMapFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.map, mapFragment).addToBackStack(null).commit();
            mapFragment.getMapAsync(this);
        }
        mBaseActivity = (BaseActivity) mContex;
        // An offer without an id closes the screen right after setup.
        if (offer1 != null) {
            if (offer1.getOfferId() == null) {
                finish();
            }
        }
    }


    @BindView(R.id.variationList)
    RecyclerView variationList;
    @BindView(R.id.featureList)
    RecyclerView featureList;
    @BindView(R.id.benefitsList)
    RecyclerView benefitsList;

    /**
     * Bitmap left by another screen for sharing; getLocalFromBitmapUri takes it into
     * mImageForShare and clears this field so it is consumed once.
     */
    public static Bitmap imageForShare;

    /**
     * Looks up the views and fills them from offer1. Each section sits in its own try so a failing
     * section, such as a null list, does not stop the rest; the outer try covers view lookup and
     * prices.
     */
    private void init() {
        try {
            iv_offer_pager = (ViewPager) findViewById(R.id.iv_offer_pager);
            ivShare = (ImageView) findViewById(R.id.iv_share);
            ivMap = (ImageView) findViewById(R.id.iv_map);

            tvSellingPrice_bottom = (TextView) findViewById(R.id.tv_selling_price_2);
            tvOfferPrice_bottom = (TextView) findViewById(R.id.tv_offer_price_2);

            tvReviewSortDiscription = (TextView) findViewById(R.id.tv_review_sort_discription);
            tvReviewOrderDescription = (TextView) findViewById(R.id.tv_review_order_Description);

            tvName = (TextView) findViewById(R.id.tv_name);
            tvEmail = (TextView) findViewById(R.id.tv_email);
            tvNumber = (TextView) findViewById(R.id.tv_number);

            tvReviewOrderOfferRemainingExpireDays = (TextView) findViewById(R.id.tv_review_order_offer_remaining_expire_days);
            tvSellingPrice = (TextView) findViewById(R.id.tv_selling_price);
            tvOfferPrice = (TextView) findViewById(R.id.tv_offer_price);
            tvDiscount = (TextView) findViewById(R.id.tv_discount);
            tvTemsNConditions = (TextView) findViewById(R.id.tv_terms_cond_label);
            tvDiscription = (TextView) findViewById(R.id.tv_discription);
            tvTopOfferName = (TextView) findViewById(R.id.tv_top_offer_name);

            mScrollView = (NestedScrollView) findViewById(R.id.scrollview);
            mScrollView.requestDisallowInterceptTouchEvent(true);

            // Prices are shown with a pound sign through AppUtils.twoDecimalVa, in both the top
            // and bottom price rows.
            tvOfferPrice_bottom.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer1.getOfferPrice())));
            tvSellingPrice_bottom.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer1.getSellingPrice())));

            tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer1.getOfferPrice())));
            tvSellingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer1.getSellingPrice())));
            pagerAdapter = new StorePagerAdapter(this);

            iv_offer_pager.setAdapter(pagerAdapter);
            // Base prices are saved before any variation pick can overwrite offer1's prices.
            baseSellingPrice = offer1.getSellingPrice();
            baseOfferPrice = offer1.getOfferPrice();
            float sellingPrice = offer1.getSellingPrice();
            float offerPrice = offer1.getOfferPrice();
            // Discount percent from the two prices. Example: selling 50, offer 40 gives left 10,
            // ratio 0.2 and 20, shown as "20% Discount".
            float left = sellingPrice - offerPrice;
            float left2 = left / sellingPrice;
            float percent = left2 * 100f;

            tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(percent)) + "% Discount");
            tvTemsNConditions.setText(offer1.getTnc());
            tvDiscription.setText(offer1.getShortDescription());
            tvReviewSortDiscription.setText(offer1.getShortDescription());
            tvReviewOrderDescription.setText(offer1.getLongDescription());
            // A zero, negative, NaN or infinite percent (for example when the selling price is 0)
            // hides the struck-through selling prices and the discount label.
            if (!(percent > 0) || Float.isInfinite(percent)) {
                tvSellingPrice.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.INVISIBLE);
                tvSellingPrice_bottom.setVisibility(View.GONE);
            }
            tvName.setText(offer1.getClub().getClubName());
            // Missing email or phone gets "NA" as text and its row hidden; onClickContactM treats
            // "NA" as no value.
            if (offer1.getClub().getEmail() != null && !offer1.getClub().getEmail().equalsIgnoreCase("")) {
                tvEmail.setText(offer1.getClub().getEmail());
            } else {
                tvEmail.setText("NA");
                llEmail.setVisibility(View.GONE);
            }
            if (offer1.getClub().getPhone() != null && !offer1.getClub().getPhone().equalsIgnoreCase("")) {
                tvNumber.setText(offer1.getClub().getPhone());
            } else {
                tvNumber.setText("NA");
                llPhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(offer1.getClub().getClubName())) {
                tv_club_name.setText(offer1.getClub().getClubName());
            }
            try {

                // Each value model is given its own value id, its variation's id and the
                // variation's name from the map keys, so a pick passed to varaiationCallbackM
                // carries enough to build the SKU lookup map.
                if (offer1.getVarientOptions().size() > 0) {
                    for (Map.Entry<String, VariationModel> variationModelEntry : offer1.getVarientOptions().entrySet()) {
                        VariationModel variationModel = variationModelEntry.getValue();
                        for (Map.Entry<String, VariationValueModel> variationValueModelEntry : variationModel.getValues().entrySet()) {
                            VariationValueModel variationValueModel = variationValueModelEntry.getValue();
                            variationValueModel.setVariationValueId(variationValueModelEntry.getKey());
                            variationValueModel.setVariationId(variationModelEntry.getKey());
                            variationValueModel.setVariationTitle(variationModel.getName());

                        }
                    }
                    variationAdapter.setVariationM(new ArrayList<>(offer1.getVarientOptions().values()));
                }
            } catch (Exception e) {

            }
            try {
                // An empty list hides the section, and so does any exception, such as a null list.
                if (offer1.getBenefits().size() > 0) {
                    benefitsAdapter.setVBenefitsM(offer1.getBenefits());
                } else {
                    benefitLl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                benefitLl.setVisibility(View.GONE);
            }
            try {

                if (offer1.getFeatures().size() > 0) {
                    featureAdapter.setVBenefitsM(offer1.getFeatures());
                } else {
                    featureLl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                featureLl.setVisibility(View.GONE);
            }
            try {
                tvTopOfferName.setText(offer1.getOfferName());
            } catch (Exception e) {

            }
            club = offer1.getClub();
            //For image

            try {
                // An empty image list leaves the pager empty; an exception, such as a null list,
                // falls back to a one-page pager with the offer's single image.
                if (offer1.getImages().size() > 0) {
                    pagerAdapter.setAdvData(offer1.getImages());
                    productImageIndicator.setViewPager(iv_offer_pager);
                }
            } catch (Exception e) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add(offer1.getImage());
                pagerAdapter.setAdvData(stringArrayList);
            }
            //SHARE
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareOffer();
                }
            });
        } catch (Exception e) {

        }
        try {
            String validFrom = offer1.getValidFrom();
            String validTill = offer1.getValidTill();
            // Both dates must be present, but only validTill goes into the day count from today's
            // date.
            if (validFrom != null && !validFrom.trim().equalsIgnoreCase("") &&
                    validTill != null && !validTill.trim().equalsIgnoreCase("")) {
                long daysLeft = DateTimeUtils.calculateLeftDays(DateTimeUtils.getTodayDateOnlyM(), validTill);
                tvReviewOrderOfferRemainingExpireDays.setText(" " + "This deal expires in " + daysLeft + " days");
            } else {
                tvReviewOrderOfferRemainingExpireDays.setText("");
            }
        } catch (Exception e) {
            tvReviewOrderOfferRemainingExpireDays.setText("");
        }
    }

    //share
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
            // Use methods on Context to access package-specific directories on external storage.
            // This way, you don't need to request external read/write permission.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // bmpUri can now be used for sharing.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }


    /**
     * Returns null when no bitmap was ever handed over; otherwise writes it to a new timestamped
     * PNG in the app's pictures folder and returns a file Uri.
     */
    public Uri getLocalFromBitmapUri() {
        Uri bmpUri = null;
        if (imageForShare != null) {
            mImageForShare = imageForShare;
            imageForShare = null;
        }
        if (mImageForShare == null) {
            return bmpUri;
        }
        try {
            // Use methods on Context to access package-specific directories on external storage.
            // This way, you don't need to request external read/write permission.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            mImageForShare.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // bmpUri can now be used for sharing.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Builds a content Uri for the share image and opens the share dialog with a dynamic link. If
     * no image file was made, stream stays null; above API 23 the FileProvider step then throws
     * and the outer catch ends the share with nothing shown.
     */
    private void shareOffer() {
        try {
            Uri stream = null;
            if ((offer1 != null ? offer1.getImage() : null) != null) {
                stream = getLocalFromBitmapUri();
            }
            // Above API 23 the file Uri is turned into a content Uri from the app's FileProvider
            // authority, so the receiving app can read the file.
            if (Build.VERSION.SDK_INT > 23) {
                stream = FileProvider.getUriForFile(
                        this,
                        "com.pelvovik.golfHubber.provider",
                        new File(stream.getPath()));
            }
            float sellingPrice = offer1.getSellingPrice();
            float offerPrice = offer1.getOfferPrice();
            float left = sellingPrice - offerPrice;
            float left2 = left / sellingPrice;
            float percent = left2 * 100f;
            AppUtils.twoDecimalValue(String.valueOf(percent));
            String dynamicLinkName = getString(R.string.grp_post_link);
            offer1.getClub().getClubName();
            // The dialog is only shown when there is an image Uri, and only if it is not already
            // added; an IllegalStateException from showing it, for example after state was saved,
            // is ignored.
            if (stream != null) {
                try {
                    FragmentManager fragmentManager = mBaseActivity.getSupportFragmentManager();
                    // The deep link is the link base, then the offer tag, then "=", uid, "=" and
                    // offerId. The first image is preferred whenever the image list has one.
                    Task<ShortDynamicLink> dynamicLink = AppUtils.buildDeepLink(dynamicLinkName +
                                    getString(R.string.offerDeeplinkTagS) + "=" + offer1.getUid() + "=" + offer1.getOfferId(),
                            StoreProductDetailActivity.this, offer1.getOfferName(), offer1.getShortDescription(),
                            offer1.getImages() != null && !offer1.getImages().isEmpty() ? offer1.getImages().get(0) : offer1.getImage());
                    ShareOptionChooserDialog instance = ShareOptionChooserDialog.getInstance(stream,
                            offer1.getOfferName(), offer1.getShortDescription(), dynamicLink);
                    if (!instance.isAdded()) {
                        instance.show(fragmentManager, ShareOptionChooserDialog.TAG);
                    }
                } catch (IllegalStateException ex) {
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Buy button. The offer must have an id and stock (unlimited or above 0). When a variation SKU
     * is matched, that SKU must also have stock, or an out-of-variant message is shown instead;
     * with no SKU matched, the offer's stock alone decides.
     */
    @Override
    public void onClick(View view) {
        if (offer1 != null) {
            if (offer1.getOfferId() != null) {
                if (offer1.isStockUnlimited() || offer1.getStock() > 0) {
                    if (skusModelTemp!=null){
                        if (skusModelTemp.getIsStockUnlimited() ||skusModelTemp.getStock()>0){
                            ReviewOrderBuyM();
                        }else{
                            outOfOrderDialogM(getString(R.string.outOfVarientMsgS));
                        }
                    }else{
                        ReviewOrderBuyM();

                    }
                } else {
                    outOfOrderDialogM(getString(R.string.outOfProductMsgS));
                }
            }

        }
    }private void outOfOrderDialogM(String outOfProductMsgS) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(outOfProductMsgS).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The chosen variations are stored on offer1 just before it is put in the intent, so the
     * review screen gets the picks together with any SKU prices written back by
     * varaiationCallbackM.
     */
    private void ReviewOrderBuyM() {
        offer1.setSelectedVariation(valueModelHashMap);
        Intent intent = new Intent(this, ReviewOrderActivity.class);
        intent.putExtra("offer", offer1);
        intent.putExtra("isUnlimited", offer1.isStockUnlimited());
        startActivity(intent);
    }

    /**
     * Touches on the map stop the outer scroll view from taking the gesture, so the map can pan
     * inside it. Markers and route are only drawn when both the club location and the static
     * current location from OfferListFragment exist.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        ((WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        try {
            Location location = club.getLocation();
            if (location != null && OfferListFragment.currentLocation != null) {

                double currentLatitude = OfferListFragment.currentLocation.getLatitude();
                double currentLongitude = OfferListFragment.currentLocation.getLongitude();


                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                LatLng latLng1 = new LatLng(location.getLat(), location.getLon());
                // The camera first centres on the user at zoom 16; BoundMarkers later refits it to
                // show both points.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));

                if (googleMap != null) {
                    // Green marker for the user, red for the club; pickUpMarker ends up holding
                    // the club marker.
                    pickUpMarker = googleMap.addMarker(new MarkerOptions()
                            .flat(false)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(currentLatitude, currentLongitude)));

                    pickUpMarker = googleMap.addMarker(new MarkerOptions()
                            .flat(false)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(location.getLat(), location.getLon())));
                }

                getDirectionPath(latLng, latLng1);
            }

        } catch (Exception e) {

        }

        // Any tap on the map opens MapActivity with the club's coordinates.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(StoreProductDetailActivity.this, MapActivity.class);
                intent.putExtra("mLat", offer1.getClub().getLocation().getLat());
                intent.putExtra("mLon", offer1.getClub().getLocation().getLon());
                StoreProductDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Route line currently on the map, removed before a new one is drawn.
     */
    private Polyline polyline;
    LatLng fromLatlang, toLatlang;

    /**
     * Keeps both ends, fits the camera to them, then starts the async directions request; its
     * reply arrives in onResponse.
     */
    private void getDirectionPath(LatLng origin, LatLng dest) {
        fromLatlang = origin;
        toLatlang = dest;

        BoundMarkers(fromLatlang, toLatlang);
        String url = MapUtils.makeURL(origin.latitude, origin.longitude, dest.latitude, dest.longitude);
        new ConnectAsyncTaskMap(url, StoreProductDetailActivity.this).execute();
    }

    /**
     * The bounds are applied on the first global layout of the map container, when its measured
     * size is known. The listener removes itself, so the fit happens once. Padding is 10% of the
     * width, e.g. 1080 px wide gives 108 px. Exceptions from the camera update are printed and
     * ignored.
     */
    private void BoundMarkers(LatLng mOriginLatLn, LatLng mDestLatLn) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mOriginLatLn);
        builder.include(mDestLatLn);
        final LatLngBounds bounds = builder.build();
        relativeLayout1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the older name of the same call and is used only
                // below API 16.
                if (Build.VERSION.SDK_INT < 16) {
                    relativeLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    relativeLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                try {
                    int padding = (int) (relativeLayout1.getMeasuredWidth() * 0.10); // offset from edges of the map: 10% of the layout width
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, relativeLayout1.getMeasuredWidth(), relativeLayout1.getMeasuredHeight(), padding);
                    googleMap.moveCamera(cu);
                    googleMap.animateCamera(cu);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Only request code 5 is handled as a directions reply; its JSON is parsed by MapUtils into
     * routes of lat/lng maps and drawn. Parse errors are printed and nothing is drawn.
     */
    @Override
    public void onResponse(int requestCode, int responseCode, String response) throws JSONException {
        if (requestCode == 5) { //for path
            try {
                JSONObject jObject = new JSONObject(response.toString());
                setPolylines(new MapUtils().parse(jObject));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each route gets new options, so only the last route's points reach addPolyline. Each point's
     * "lat" and "lng" strings are parsed to doubles. The line is 8 px wide in the primary colour.
     */
    private void setPolylines(List<List<HashMap<String, String>>> nResult) {
        if (polyline != null)
            polyline.remove();
        ArrayList<LatLng> points;
        PolylineOptions lineOptions = null;
        for (int i = 0; i < nResult.size(); i++) {
            points = new ArrayList<>();
            lineOptions = new PolylineOptions();
            // Fetching i-th route
            List<HashMap<String, String>> path = nResult.get(i);

            // Fetching all the points in i-th route
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            // Adding all the points in the route to LineOptions
            lineOptions.addAll(points);
            lineOptions.width(8);
            lineOptions.color(getResources().getColor(R.color.colorPrimary));
        }
        polyline = googleMap.addPolyline(lineOptions);

    }

    /**
     * A TagHintListFragment in the container is popped and the home post screen is resumed. A
     * back-stack count of 2 means one entry sits above the map transaction, so it is popped and
     * the default toolbar restored. Any other state closes the screen.
     */
    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentById instanceof TagHintListFragment) {

            super.onBackPressed();
            HomePostFragment.getInstanceNew().onResume();
        } else if (backStackEntryCount == 2) {
            super.onBackPressed();
            setDefult();
        } else {
            finish();
        }
    }

    /**
     * Draws a path from JSON on the map, through MapUtils.
     */
    @Override
    public void onGetLatLongResult(String latLngJson) {
        MapUtils.drawPath(latLngJson, googleMap);
    }

    @Override
    public void onCancel(boolean isCancel) {
    }

    /**
     * Variation id mapped to chosen value id, in the same shape as a SKU's variant combinations so
     * the two maps can be compared with equals.
     */
    HashMap vMap = new HashMap<>();

    /**
     * Records the pick in both maps, then looks for a SKU whose combination equals vMap exactly,
     * which happens only once the picks match that SKU's full set. Example: picks {A: x, B: y}
     * match a SKU with combination {A: x, B: y}, and its prices are shown. If more than one SKU
     * matches, the last one wins.
     */
    @Override
    public void varaiationCallbackM(VariationValueModel variationValueModel) {
        valueModelHashMap.put(variationValueModel.getVariationId(), variationValueModel);
        vMap.put(variationValueModel.getVariationId(), variationValueModel.getVariationValueId());
        // A selection that matches no SKU clears skusModelTemp and shows the offer's first prices.
        skusModelTemp = null;
        float sellingPrice = baseSellingPrice;
        float offerPrice = baseOfferPrice;
        for (SkusModel sku :
                offer1.getSkus()) {

            if (sku.getVariantCombinations().equals(vMap)) {
                skusModelTemp=sku;
                sellingPrice = sku.getSellingPrice();
                offerPrice = sku.getOfferPrice();
            }
        }
        tvSellingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(sellingPrice)));
        tvSellingPrice_bottom.setText("£" + AppUtils.twoDecimalVa(String.valueOf(sellingPrice)));

        tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offerPrice)));
        tvOfferPrice_bottom.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offerPrice)));
        // The shown prices are written back into offer1. The review screen and later discount
        // maths then use the SKU price, not the offer's first price.
        offer1.setSellingPrice(sellingPrice);
        offer1.setOfferPrice(offerPrice);

        // Discount is recomputed from the shown prices. Unlike init, a zero or invalid percent
        // does not hide any view here.
        float left = sellingPrice - offerPrice;
        float left2 = left / sellingPrice;
        float percent = left2 * 100f;

        tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(percent)) + "% Discount");
    }


    @Override
    public void onResponsePosition(int requestCode, int responseCode, String response, int i) throws JSONException {

    }

}
