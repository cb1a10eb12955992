/*
 * Shows an order summary for one Offer passed in through the starting Intent, lets the buyer
 * change the quantity, and hands the offer, a ShippingAddress and the computed total to
 * PaymentActivity. init fills the price, discount, expiry and variation views once during
 * onCreate. The plus and minus buttons then recompute totalAmount as offer price times quantity
 * and copy the quantity into shippingAddress. For the store pro-shop offer type the shipping form
 * is shown, and valid() must pass before payment starts, copying the form into shippingAddress.
 * Address fields can be filled from a postcode lookup dialog, or from a Places autocomplete result
 * that is reverse-geocoded through the Volley queue created in onCreate and stopped in onDestroy.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.findAddress.AddressComponent;
import com.pelvovik.golfHubber.data.local.findAddress.Result;
import com.pelvovik.golfHubber.offerListModule.adapter.ReviewOrderVariationAdapter;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.common.FindAddressDialog;
import com.pelvovik.golfHubber.ui.listener.FindAddressListener;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOrderActivity extends BaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvProccedToPay, tvSeelingPrice, tvOfferPrice, tvTotalPayAmount, tvQuantity, tvClubName, tvValidOnDaysOne,
            tvDiscount;
    Button btnMin, btnPlus;
    Offer offer;
    ShippingAddress shippingAddress;
    /**
     * Amount shown and sent to PaymentActivity as the "totalAmount" extra. init sets it to one
     * unit's offer price, and each quantity change resets it to offerPrice * quantity.
     */
    Float totalAmount;
    /**
     * Starts at 1 and cannot drop below 1, because the minus button only acts when the value is at
     * least 2.
     */
    int quantity = 1;
    RelativeLayout lyShippingAddress;
    EditText nameEditText, cityEditText, stateEditText, countryEditText, addressEditText, mobileEditText;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private Context mContext;
    /**
     * onActivityResult matches this code to recognise the Places autocomplete result started by
     * getShippingAddress.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Created at the end of onCreate and stopped in onDestroy. onActivityResult adds
     * reverse-geocoding requests to it.
     */
    RequestQueue queue;
    @BindView(R.id.tv_find_address)
    TextView tvFindAddress;

    @BindView(R.id.et_post_code)
    EditText etPostCode;
    @BindView(R.id.et_street_number)
    EditText etStreetNumber;
    @BindView(R.id.et_apartment)
    EditText etApartment;
    @BindView(R.id.et_town_city)
    EditText etTownCity;
    @BindView(R.id.et_county)
    EditText et_county;
    @BindView(R.id.et_village)
    EditText et_village;
    @BindView(R.id.variationList)
    RecyclerView variationList;
    @BindView(R.id.llStreet)
    LinearLayout llStreet;
    @BindView(R.id.villageLl)
    LinearLayout villageLl;
    @BindView(R.id.townLl)
    LinearLayout townLl;
    @BindView(R.id.countyLl)
    LinearLayout countyLl;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;

    /**
     * A new dialog is created on each find-address tap. findAddressListener dismisses whichever
     * one is stored here.
     */
    FindAddressDialog findAddressDialog;
    String orderIdKey;
    ReviewOrderVariationAdapter variationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        ButterKnife.bind(this);
        // Stores this instance in a static field of PaymentActivity.
        PaymentActivity.mReviewOrderActivity = ReviewOrderActivity.this;
        mContext = this;
        ivBack = findViewById(R.id.iv_back);
        variationList.setLayoutManager(new LinearLayoutManager(this));
        variationAdapter = new ReviewOrderVariationAdapter();
        variationList.setAdapter(variationAdapter);
        ((TextView) findViewById(R.id.tv_title)).setText("Review Order");

        // The offer must arrive as the "offer" extra. Without it this is null and the next line
        // throws a NullPointerException.
        offer = (Offer) getIntent().getSerializableExtra("offer");
        // The unlimited-stock flag travels as its own extra, defaulting to false, and overwrites
        // whatever the serialized offer carried.
        offer.setStockUnlimited(getIntent().getBooleanExtra("isUnlimited", false));
        // Only the quantity buttons call setQuantity on this object, so before any tap its
        // quantity is whatever ShippingAddress starts with.
        shippingAddress = new ShippingAddress();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initFirebase();
        tvProccedToPay = findViewById(R.id.tv_review_order_procced_to_pay);
        // Both stock checks are skipped for unlimited offers. The first rejects an offer with no
        // stock; the second rejects a request larger than the stock, e.g. stock 3 with quantity 5
        // shows "Out Of Stock".
        tvProccedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!offer.isStockUnlimited() && offer.getStock() <= 0) {
                    Toast.makeText(ReviewOrderActivity.this, "Out Of Stock", Toast.LENGTH_LONG).show();
                } else if (offer.getStock() < shippingAddress.getQuantity() && !offer.isStockUnlimited()) {
                    Toast.makeText(ReviewOrderActivity.this, "Out Of Stock", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(ReviewOrderActivity.this, PaymentActivity.class);
                    // Pro-shop offers open the payment screen only when valid() accepts the
                    // shipping form. Other offer types skip validation and also send the quantity
                    // as an extra.
                    if (offer.getOfferType() == Constants.STORE_PROSHOP.intValue()) {
                        if (valid()) {
                            intent.putExtra("shippingaddress", shippingAddress);
                            intent.putExtra("offer", offer);
                            intent.putExtra("totalAmount", totalAmount);
                            startActivity(intent);
                        }

                    } else {
                        intent.putExtra("shippingaddress", shippingAddress);
                        intent.putExtra("offer", offer);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("quantity", quantity);
                        startActivity(intent);
                    }
                }
            }
        });
        // Must run after offer is read and tvProccedToPay is found, since init reads the offer and
        // sets that button's text.
        init();
        location = new Location();

        // Needs mContext, which is set earlier in onCreate.
        queue = Volley.newRequestQueue(mContext);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so pending geocoding requests are no longer processed
        // once the activity is destroyed.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Set true at the start of valid() and returned by its final line. The early returns give
     * false directly.
     */
    private boolean isAddressDone = false;

    /**
     * Checks the name, then the apartment, then the postcode. The first failure sets an error on
     * that field, focuses it and returns false. On success it copies the form into
     * shippingAddress, so the payment screen receives the current form values.
     */
    private boolean valid() {
        isAddressDone = true;
        String userName = nameEditText.getText().toString();
        String street = etStreetNumber.getText().toString();
        String apartmentNumber = etApartment.getText().toString();
        String town = etTownCity.getText().toString();

        String postCode = etPostCode.getText().toString();
        String country = countryEditText.getText().toString();

        // A blank name or one shorter than 3 characters fails here.
        if (userName.trim().length() < 3) {
            nameEditText.setError(getString(R.string.sc_create_name_error));
            nameEditText.requestFocus();
            return false;
        } else if (apartmentNumber.isEmpty()) {
            if (apartmentNumber.trim().length() < 3) {
                etApartment.setError("Please enter apartment number");
                etApartment.requestFocus();
            }
            return false;
        } else if (postCode.isEmpty()) {
            etPostCode.setError("Address not found for this postcode");
            etPostCode.requestFocus();
            return false;
        }

        shippingAddress.setUserName(userName);
        shippingAddress.setHouseNum(apartmentNumber);
        shippingAddress.setStreet(street);
        shippingAddress.setPinCode(postCode);
        shippingAddress.setCounty(et_county.getText().toString());
        shippingAddress.setVillage(et_village.getText().toString());
        shippingAddress.setCountry(country);
        shippingAddress.setTown(town);

        // Joins the name, house number and street with commas, e.g. "Ann Lee, 4B, High Street".
        // The town, county and postcode are stored only in their own fields.
        shippingAddress.setAddress(
                shippingAddress.getUserName() + ", " +
                        shippingAddress.getHouseNum() + ", " +
                        shippingAddress.getStreet()
        );
        return isAddressDone;
    }

    /**
     * Looks up the remaining views, registers this activity for the quantity buttons, and fills
     * the price, discount, expiry and variation views from offer for a quantity of 1.
     */
    private void init() {
        lyShippingAddress = findViewById(R.id.ly_shipping_address);
        tvDiscount = findViewById(R.id.tv_discount);
        tvValidOnDaysOne = findViewById(R.id.tv_valid_on_days_one);
        nameEditText = findViewById(R.id.name_edit_text);
        stateEditText = findViewById(R.id.state_edit_text);
        countryEditText = findViewById(R.id.country_edit_text);
        tvOfferPrice = findViewById(R.id.tv_offer_price);
        tvSeelingPrice = findViewById(R.id.tv_selling_price);
        tvTotalPayAmount = findViewById(R.id.tv_total_pay_amount);
        btnMin = findViewById(R.id.btn_min);
        btnPlus = findViewById(R.id.btn_plus);
        tvClubName = findViewById(R.id.tv_club_name);
        tvQuantity = findViewById(R.id.tv_quantity);

        btnMin.setOnClickListener(this);
        btnPlus.setOnClickListener(this);

        // The club name is set only when both the club and its name exist. Otherwise the layout's
        // default text stays.
        if ((offer.getClub() != null) && (offer.getClub().getClubName() != null)) {
            tvClubName.setText(offer.getClub().getClubName());
        }

        tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer.getSellingPrice())));
        tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer.getOfferPrice())));

        // Example: selling price 50 and offer price 40 give diff 10, and 10 / 50 * 100 = 20.0,
        // which removeTwoDecimalValue formats for the label. This is float division, so a selling
        // price of 0 yields Infinity or NaN rather than an exception.
        float diff = offer.getSellingPrice() - offer.getOfferPrice();
        float discountPercenat = diff / offer.getSellingPrice() * 100.0F;
        String strDiscountPercent = AppUtils.removeTwoDecimalValue(String.valueOf(discountPercenat));


        tvDiscount.setText(strDiscountPercent + " % discount");

        // The starting total is one unit, matching quantity = 1.
        totalAmount = offer.getOfferPrice();
        tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
        tvProccedToPay.setText("Proceed to pay " + "£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
        // Only pro-shop offers reveal the shipping section. For other types the layout's own
        // visibility stays.
        if (offer.getOfferType() == Constants.STORE_PROSHOP.intValue()) {
            lyShippingAddress.setVisibility(View.VISIBLE);
        }
        // With no positive discount, both the percentage label and the selling price are hidden,
        // leaving only the offer price.
        if (discountPercenat <= 0) {
            tvDiscount.setVisibility(View.GONE);
            tvSeelingPrice.setVisibility(View.GONE);
        }
        // Any exception in the date work or in loading variations clears the expiry text.
        // Variations not yet set then stay empty.
        try {
            String fromDateTemp = offer.getValidFrom();
            String toDateTemp = offer.getValidTill();
            String todayDate = DateTimeUtils.getTodayDateOnlyM();

            if (todayDate != null) {
                // A missing or blank date on either side shows no expiry text instead of calling
                // the date calculation.
                if (todayDate.trim().equalsIgnoreCase("") || toDateTemp == null || toDateTemp.trim().equalsIgnoreCase("")) {
                    tvValidOnDaysOne.setText("");
                } else {
                    // The days left come from DateTimeUtils.calculateLeftDays(today, validTill).
                    long iLeftDays = DateTimeUtils.calculateLeftDays(todayDate, toDateTemp);
                    String strLeftDaysDeal = "The Deal expires in " + iLeftDays + " days.";
                    tvValidOnDaysOne.setText(strLeftDaysDeal);
                }
            } else {
                tvValidOnDaysOne.setText("");
            }

            if (offer.getSelectedVariation() != null && offer.getSelectedVariation().size() > 0) {

                // The adapter gets a new list built from the values of the selected-variation map,
                // not the map itself.
                variationAdapter.setVariationData(new ArrayList<>(offer.getSelectedVariation().values()));
            }
        } catch (Exception e) {
            tvValidOnDaysOne.setText("");
        }
    }

    /**
     * Reads the user id from the "user_id" preference and keeps a root database reference. In the
     * shown code both are only stored here.
     */
    private void initFirebase() {
        mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_plus:
                // No upper limit here. Stock is checked only when proceeding to pay.
                quantity++;
                tvQuantity.setText("" + quantity);

                totalAmount = offer.getOfferPrice() * quantity;
                float sellingPrice = offer.getSellingPrice() * quantity;
                tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(sellingPrice)));
                tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                tvProccedToPay.setText("Proceed to pay " + "£ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));

                shippingAddress.setQuantity(quantity);
                break;
            case R.id.btn_min:
                // Below 2 the tap does nothing, which keeps the quantity at least 1.
                if (quantity >= 2) {
                    quantity--;
                    tvQuantity.setText("" + quantity);

                    totalAmount = offer.getOfferPrice() * quantity;
                    float sellingPrice2 = offer.getSellingPrice() * quantity;
                    tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(sellingPrice2)));
                    tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvProccedToPay.setText("Proceed to pay " + "£ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    shippingAddress.setQuantity(quantity);
                }
                break;

        }


    }

    private void onclickPay() {
    }

    /**
     * Replaced in onActivityResult by a Location holding the picked place's latitude and
     * longitude.
     */
    Location location = new Location();
    /**
     * Initialises the Places SDK with the key resource if it is not yet initialised, then launches
     * full-screen autocomplete. The result returns to onActivityResult under
     * PLACE_AUTOCOMPLETE_REQUEST_CODE.
     */
    private void getShippingAddress() {

        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_api_key));
        }

        // LAT_LNG must be requested because onActivityResult reads getLatLng on the returned
        // place.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                double lat = place.getLatLng().latitude;
                double lon = place.getLatLng().longitude;

                location = new Location();
                location.setLat(lat);
                location.setLon(lon);
                String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" +
                        lat + "," + lon + "&key=YOUR_GEOCODING_API_KEY";

                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonObject = response;
                                    String status = jsonObject.getString("status");
                                    // An empty results array makes this throw JSONException, which
                                    // the catch below handles, so no field is changed.
                                    String formated_address = jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                                    addressEditText.setText(formated_address);
                                    JSONArray array = jsonObject.optJSONArray("results");
                                    // Walks every result, so a later result's component of the
                                    // same type overwrites text set from an earlier one.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONArray compoents = array.getJSONObject(i).optJSONArray("address_components");
                                        for (int j = 0; j < compoents.length(); j++) {
                                            JSONObject componentObject = compoents.getJSONObject(j);
                                            String long_name = componentObject.getString("long_name");
                                            JSONArray types = componentObject.optJSONArray("types");
                                            // Only the first entry of each component's types array
                                            // is compared below.
                                            String type = types.getString(0);


                                            if (!TextUtils.isEmpty(long_name) || !long_name.equals(null) || long_name.length() > 0 || long_name != "") {
                                                if (type.equalsIgnoreCase("street_number")) {
                                                    // not shown
                                                } else if (type.equalsIgnoreCase("route")) {
                                                    // not shown
                                                } else if (type.equalsIgnoreCase("sublocality")) {
                                                    // not shown
                                                } else if (type.equalsIgnoreCase("locality")) {
                                                    cityEditText.setText(long_name);
                                                } else if (type.equalsIgnoreCase("country")) {
                                                    countryEditText.setText(long_name);
                                                } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                                    stateEditText.setText(long_name);
                                                } else if (type.equalsIgnoreCase("postal_code")) {
                                                    // not shown
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    // Request failures are ignored, so the address fields simply stay as they
                    // were.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                queue.add(stringRequest);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(mContext, data);
            }
        }
    }

    /**
     * Reached through the click listener installed by the binding class. It looks up whatever
     * postcode text is currently typed.
     */
    @OnClick(R.id.tv_find_address)
    public void onViewClicked() {
        String postCode = etPostCode.getText().toString();
        findAddress(postCode);
    }

    /**
     * Removes any fragment already tagged "dialog" in the same transaction, so only one lookup
     * dialog shows. Adding the transaction to the back stack lets back close the dialog. setList
     * then gives the dialog the postcode and findAddressListener.
     */
    private void findAddress(String postCode) {
        findAddressDialog = new FindAddressDialog();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        findAddressDialog.show(ft, "dialog");
        findAddressDialog.setList(postCode, findAddressListener);
    }

    /**
     * Dismisses the dialog, then collects long names by type. One component with several types can
     * fill several values, and if several components share a type the last one wins. Each
     * non-empty value reveals its row and fills its field. Locality goes to the village field,
     * postal_town to town, administrative_area_level_2 to county. Empty values leave both the row
     * and any earlier text unchanged.
     */
    FindAddressListener findAddressListener = new FindAddressListener() {
        @Override
        public void onItemClick(Result item) {
            findAddressDialog.dismiss();

            String street = "";
            String village = "";
            String postTown = "";
            String administrative_area_level_2 = "";
            String country = "";

            for (int i = 0; i < item.getAddressComponents().size(); i++) {
                AddressComponent res = item.getAddressComponents().get(i);
                if (res.getTypes().contains("locality")) {
                    village = res.getLongName();
                }
                if (res.getTypes().contains("route")) {
                    street = res.getLongName();
                }
                if (res.getTypes().contains("postal_town")) {
                    postTown = res.getLongName();
                }
                if (res.getTypes().contains("administrative_area_level_2")) {
                    administrative_area_level_2 = res.getLongName();
                }
                if (res.getTypes().contains("country")) {
                    country = res.getLongName();
                }
            }
            if (!street.isEmpty()) {
                llStreet.setVisibility(View.VISIBLE);
                etStreetNumber.setText(street);
            }

            if (!postTown.isEmpty()) {
                townLl.setVisibility(View.VISIBLE);
                etTownCity.setText(postTown);
            }
            if (!village.isEmpty()) {
                villageLl.setVisibility(View.VISIBLE);
                et_village.setText(village);
            }
            if (!administrative_area_level_2.isEmpty()) {
                countyLl.setVisibility(View.VISIBLE);
                et_county.setText(administrative_area_level_2);
            }
            if (!country.isEmpty()) {
                llCountry.setVisibility(View.VISIBLE);
                countryEditText.setText(country);
            }

        }
    };

    /**
     * Returns null for a null or empty string. Otherwise it drops the final character, e.g. "abc"
     * becomes "ab".
     */
    public static String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        return s.substring(0, s.length() - 1);
    }
}
