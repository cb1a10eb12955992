/*
 * Runs a card payment screen for either an offer order or a tee-time booking. On creation it reads
 * the purchase from the intent, reserves an order key in Firebase and asks the server for a Stripe
 * client secret. The Pay button checks the typed card fields, copies them into a CardInputWidget
 * and calls Stripe's confirmPayment. onActivityResult passes the outcome to PaymentResultCallback.
 * On success that callback either queues a tee booking in Firebase and later posts it to the
 * bookings endpoint, or writes the order under offer-orders, uploads the payment and then watches
 * that order's children for a payment status. The isStripeClientSecret flag decides how onResponse
 * reads a server reply, and static references to earlier screens let the result dialogs close
 * them.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.StripeTripeKey;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.model.offer.EventClub;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;
import com.pelvovik.golfHubber.offerListModule.model.order.Club;
import com.pelvovik.golfHubber.offerListModule.model.order.Order;
import com.pelvovik.golfHubber.offerListModule.model.order.Payment;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;
import com.pelvovik.golfHubber.offerListModule.model.payment.Group;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.CurrencyUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateInputMask;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.ExpiryDateEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both HttpConnector listeners: the connector is built with this activity for each, so
 * replies arrive either at onResponse/onCancel or at onResponse2/onCancel2.
 */
public class PaymentActivity extends AppCompatActivity implements HttpConnector.HttpResponseListener, HttpConnector.HttpResponseListener2 {
    public static String TAG = PaymentActivity.class.getCanonicalName();
    Button btnPayNow;
    private EditText et_payment_card_expire_date;
    private EditText et_payment_card_number;
    private EditText et_payment_card_name;
    private EditText et_payment_card_cvv;
    /**
     * Set from outside this class. After a successful order, the Done button in showOkDialog
     * finishes each of these screens that is set and clears its reference.
     */
    public static ReviewOrderActivity mReviewOrderActivity;
    public static TournamentReviewOrderActivity tournamentReviewOrderActivity;
    public static boolean paymentStatus = false;
    public static StoreProductDetailActivity mProductDetailsActivity;
    public static OfferDetailsActivity mOfferDetailsActivity;
    Context mContext;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private String mUserId = null;
    /**
     * Amount to charge. The offer path shows it in pounds. It is sent with the client-secret
     * request, stored on the order and its Payment, and shown in the failure message. Because it
     * is static, it holds the last value set by any instance.
     */
    public static float totalAmount;
    /**
     * Read from the intent only when no offer extra is present. After Stripe reports success it
     * chooses teeBookSendToServerM over placeOrderToServer.
     */
    boolean isFromTeeBooking;
    Offer offer;
    ProgressDialog progress;
    public static float quantityWant;
    /**
     * keyTeeBooking is created in teeBookSendToServerM and reused by uploadToFb, so the queued
     * request, the existence check and the final booking record all share one key.
     */
    String key, keyTeeBooking, courseName;
    ShippingAddress shippingAddress;
    Order order;

    /**
     * Tee booking request built in teeBookSendToServerM. The delayed bookings call sends it, and
     * uploadToFb converts it again into the stored record.
     */
    JSONObject jsonObject;
    ImageView ivBack;
    TextView tvPay;
    private HttpConnector httpConnector;
    private String paymentKeyId;
    Card cardToSave;
    /**
     * True while a client-secret request is pending. onResponse clears it and parses that reply as
     * a StripeTripeKey; while it is false, a reply is treated as a tee booking result.
     */
    private boolean isStripeClientSecret;
    /**
     * Created and shown by getStripeKey, and shown again by userPaymentToServer. onCancel uses
     * whether it is showing to tell which request was cancelled.
     */
    private Dialog dialogProgress;
    /**
     * JSON array text from the "emails" extra. For tournament offers, userPaymentToServer parses
     * it into sendMailsTo.
     */
    private String emailArray;
    public static CourseFilterActivity clubFilterActivity;
    private ProfilesCache mProfilesCache;
    private ZestMappedCourse zestMappedCourse;
    private TeeDataModel teeDataModel;
    public static CourseFilterActivity courseFilterActivity;
    public static BookTeeTimeActivity bookTeeTimeActivity;
    public static ClubCourseActivity clubCourseActivity;
    /**
     * Push key made in initFirebase before any request. The same key goes with the client-secret
     * request, names the order node under offer-orders and is the path the status listener
     * watches.
     */
    String orderIdKey;
    /**
     * Parsed client-secret reply. It stays null until a secret request succeeds, and
     * clickOnPayment will not start a charge while it is null.
     */
    StripeTripeKey stripeTripeKey;
    Stripe stripe;
    private static final int CALENDER_REQUEST_CODE = 101;
    String tokenId = null;
    /**
     * Taken from data.bookingId in the bookings reply. While it is non-null, the dialogSuccess
     * button closes the tee booking screens; the button then sets it back to null.
     */
    String bookingId;
    /**
     * playerDetail and tournament are set only when a playerDetail extra arrives. They drive the
     * tournament updates after the order write.
     */
    private TournamentPlayerDetail playerDetail;
    private Tournament tournament;
    /**
     * From the offer intent. When true, updateTournamentFixture also marks every other player on
     * the entry as following the tournament.
     */
    private boolean isTeamTournament;
    /**
     * Kept so the listener can be removed in onDestroy and before checkPaymentStutus registers a
     * new one. Without that, an old listener could also open result dialogs.
     */
    private ChildEventListener paymentStatusListener;

    @Override
    protected void onStop() {
        // The dialog is nulled as well as dismissed, so teeBookSendToServerM builds a fresh one
        // after the screen returns.
        super.onStop();
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * Returns true only when the given Manifest permission is currently granted to the context.
     * Only the context argument is consulted.
     */
    public static boolean checkPermission(final String strPermission,
                                          Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_payment);
        mContext = this;
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.paymentS));
        // Club profile cache. addTeeToCal uses it to put the club's name into the calendar event.
        mProfilesCache = new ProfilesCache(this);


        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();

        // The activity is passed as context and as both response listeners.
        httpConnector = new HttpConnector(this, this, this, null);

        // An offer extra marks an offer purchase, and the caller supplies the amount. Without it
        // the screen is a tee booking, and the intent must carry the TeeDataModel and
        // ZestMappedCourse that later steps dereference.
        if (intent.hasExtra("offer")) {
            offer = (Offer) intent.getSerializableExtra("offer");
            totalAmount = intent.getFloatExtra("totalAmount", 0f);
            isTeamTournament = intent.getBooleanExtra("isTeamTournament", false);
            tvPay.setText("Pay £" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
        } else {

            isFromTeeBooking = intent.getBooleanExtra("Is from tee booking", false);
            courseName = getIntent().getStringExtra("club name");
            teeDataModel = (TeeDataModel) getIntent().getSerializableExtra("Club course");
            zestMappedCourse = (ZestMappedCourse) getIntent().getSerializableExtra("Zest course map");

            // The tee's price for all players is what the card is charged.
            totalAmount = teeDataModel.pricing.get(0).price.amount.floatValue() * teeDataModel.players;
            // The first pricing entry is used. For example, 25.0 per player with 4 players gives
            // 100.0, shown after that currency's symbol.
            tvPay.setText("Pay " + CurrencyUtils.getCurrencySymbol(teeDataModel.pricing.get(0).price.currency) + AppUtils.twoDecimalVa(String.valueOf(teeDataModel.pricing.get(0).price.amount.floatValue() * teeDataModel.players)));

            // Asked for up front so that onResponse can add the booked tee time to the calendar.
            // If it is not granted, the calendar step is skipped.
            if (!checkPermission(Manifest.permission.WRITE_CALENDAR, this, this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, CALENDER_REQUEST_CODE);
            }

        }
        // A playerDetail extra marks a tournament entry. The tournament itself comes from the
        // shared DataManager, which onDestroy resets. Any exception here is swallowed, and the
        // fields it did not reach stay null.
        try {
            if (intent.getSerializableExtra("playerDetail") != null) {
                playerDetail = (TournamentPlayerDetail) intent.getSerializableExtra("playerDetail");
                tournament = DataManager.getInstance().getTournament();
                emailArray= intent.getStringExtra("emails");

            }
            // Read for every purchase. placeOrderToServer takes the order quantity from this
            // address object.
            shippingAddress = (ShippingAddress) intent.getSerializableExtra("shippingaddress");
        } catch (Exception e) {

        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPayNow = (Button) findViewById(R.id.btn_payment_pay_now);
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnPayment();
            }
        });
        // Order matters: initFirebase sets mUserId and orderIdKey, and getStripeKey sends both
        // with the client-secret request.
        init();
        initFirebase();
        getStripeKey();
    }

    /**
     * Requests the Stripe client secret for this order. offerId is the offer's id or the tee time
     * id, and clubId comes from the offer's club or the mapped course. The reply is handled in
     * onResponse. Each call creates and shows a new dialogProgress.
     */
    private void getStripeKey() {
        JSONObject mPostLeadAsyncJobject = new JSONObject();
        try {
            mPostLeadAsyncJobject.put("orderId", orderIdKey);
            mPostLeadAsyncJobject.put("offerId", offer != null ? offer.getOfferId() : String.valueOf(teeDataModel.id));
            mPostLeadAsyncJobject.put("userId", mUserId);
            mPostLeadAsyncJobject.put("clubId", offer != null ? offer.getClub().getCid() : zestMappedCourse.getCid());
            mPostLeadAsyncJobject.put("amount", totalAmount);

            // Set before sending so onResponse parses the next reply as the client secret.
            isStripeClientSecret = true;

            dialogProgress = DialogUtil.dialogProgress(this);
            dialogProgress.show();
            httpConnector.getStripe(1, "getStripeClientSecret", mPostLeadAsyncJobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (paymentStatusListener != null) {
            // The listener is only registered in checkPaymentStutus, which needs an offer, so
            // offer is set whenever this path runs.
            mDatabaseRef.child("offer-orders").child(offer.getOfferId()).child(orderIdKey).removeEventListener(paymentStatusListener);
            paymentStatusListener = null;
        }
        // Clears the shared tournament that onCreate read from DataManager.
        DataManager.getInstance().setTournament(null);
    }


    private void init() {
        et_payment_card_expire_date = (EditText) findViewById(R.id.et_payment_card_expire_date);
        et_payment_card_number = (EditText) findViewById(R.id.et_payment_card_number);
        et_payment_card_name = (EditText) findViewById(R.id.et_payment_card_name);
        et_payment_card_cvv = (EditText) findViewById(R.id.et_payment_card_cvv);
        // clickOnPayment relies on this mask for the placeholder letters of an incomplete date and
        // for the "/" between month and year.
        new DateInputMask(et_payment_card_expire_date);
    }

    private void initFirebase() {
        // The user id comes from preferences under "user_id". push().getKey() makes a unique child
        // key locally without writing anything.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        // A tee booking has no offer; its payment is keyed by the tee time id instead.
        orderIdKey = mDatabaseRef.child("offer-orders").child(offer != null ? offer.getOfferId() : String.valueOf(teeDataModel.id)).push().getKey();
    }

    /**
     * Checks the fields in a fixed order. The first failing check focuses its field, shows a
     * dialog and stops. Only when all pass is the client secret checked, and only then is Stripe
     * asked to confirm the payment.
     */
    private void clickOnPayment() {
        String cardNumber = et_payment_card_number.getText().toString().trim();
        String cardHolderName = et_payment_card_name.getText().toString().trim();
        String expiryDateInfo = et_payment_card_expire_date.getText().toString().trim();
        String cvcNumber = et_payment_card_cvv.getText().toString().trim();


        if (TextUtils.isEmpty(cardNumber)) {
            et_payment_card_number.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardNumberMandatoryBlankS));

        } else if (!TextUtils.isEmpty(cardNumber) && cardNumber.trim().length() < 8) {
            et_payment_card_number.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardNumberMandatoryS));

        } else if (TextUtils.isEmpty(cardHolderName)) {
            et_payment_card_name.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardHolderNameMandatoryS));

        } else if (TextUtils.isEmpty(expiryDateInfo) || expiryDateInfo.contains("M") || expiryDateInfo.contains("Y")) {
            // the date mask leaves "M"/"Y" placeholders while the date is incomplete
            et_payment_card_expire_date.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardExpDateMandatoryS));

        } else if (TextUtils.isEmpty(cvcNumber)) {
            et_payment_card_cvv.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardCvvMandatoryS));

        } else if (!TextUtils.isEmpty(cvcNumber) && cvcNumber.trim().length() < 3) {
            et_payment_card_cvv.requestFocus();
            DialogUtil.showPaymentDialog(mContext, getString(R.string.cardCvvMandatory3digitS));

        } else {

            // With no secret yet, the user is told and a new request starts. The card is not
            // charged, so the user has to press Pay again once the secret arrives.
            if (stripeTripeKey == null) {
                DialogUtil.showPaymentDialog(mContext, getString(R.string.stripeKey));
                getStripeKey();
            } else {

                // Splits month from year. For example, "08/27" gives month 8 and year 27 for
                // setExpiryDate.
                String[] split = expiryDateInfo.split("\\/");
                // The typed values are copied into the layout's CardInputWidget so Stripe's
                // validation and PaymentMethodCreateParams can be used.
                CardInputWidget cardInputWidget = findViewById(R.id.card_input);
                cardInputWidget.setPostalCodeEnabled(false);
                cardInputWidget.setCardNumber(et_payment_card_number.getText().toString());
                cardInputWidget.setTransitionName(et_payment_card_name.getText().toString().trim());
                cardInputWidget.setExpiryDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                cardInputWidget.setCvcCode(et_payment_card_cvv.getText().toString());

                if (cardInputWidget == null) {
                    Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    return;
                }

                // params comes back null when the widget holds incomplete or invalid card data.
                // Index 0 of the required fields is read as the card number and index 2 as the
                // expiry.
                PaymentMethodCreateParams params = cardInputWidget
                        .getPaymentMethodCreateParams();
                // Error precedence: an invalid number with a valid date shows the number's error,
                // an invalid date shows the date's error, and anything else falls through to the
                // CVV message.
                if (params == null || !((CardNumberEditText) cardInputWidget.getRequiredFields$stripe_release().get(0)).isCardNumberValid() || !((ExpiryDateEditText) cardInputWidget.getRequiredFields$stripe_release().get(2)).isDateValid()) {
                    if (!((CardNumberEditText) cardInputWidget.getRequiredFields$stripe_release().get(0)).isCardNumberValid() && ((ExpiryDateEditText) cardInputWidget.getRequiredFields$stripe_release().get(2)).isDateValid()) {
                        String errorMessage = ((CardNumberEditText) cardInputWidget.getRequiredFields$stripe_release().get(0)).getErrorMessage$stripe_release();
                        DialogUtil.showPaymentDialog(mContext, errorMessage);

                        return;
                    }
                    if (!((ExpiryDateEditText) cardInputWidget.getRequiredFields$stripe_release().get(2)).isDateValid()) {
                        String errorMessage = ((ExpiryDateEditText) cardInputWidget.getRequiredFields$stripe_release().get(2)).getErrorMessage$stripe_release();
                        DialogUtil.showPaymentDialog(mContext, errorMessage);

                        return;
                    }
                    DialogUtil.showPaymentDialog(mContext, getString(R.string.cardCvvMandatoryS));
                    return;
                }

                // Shown until the Stripe result, the order write or the booking check dismisses
                // it.
                progress = new ProgressDialog(this);
                progress.setMessage("Payment Processing...");
                progress.show();


                // The client secret from the server ties this confirmation to the PaymentIntent
                // created for this order and amount.
                final ConfirmPaymentIntentParams paymentConfirmMedidRequestParameters =
                        ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams
                                (params, stripeTripeKey.getResponse().getClientSecret());


                Context attachContext = getApplicationContext();
                // PaymentConfiguration must already hold a publishable key. confirmPayment opens
                // Stripe's flow, and its result comes back through onActivityResult to this same
                // stripe instance.
                stripe = new Stripe(attachContext, PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey());
                stripe.confirmPayment(PaymentActivity.this, paymentConfirmMedidRequestParameters);


            }

        }

    }

    /**
     * Builds the upload body from the client-secret reply serialized by Gson. It adds the
     * PaymentIntent JSON as stripe_dump and the user id. For tournament offers it also adds the
     * tournament id and the e-mail list. If any JSON step throws, the error is printed and nothing
     * is sent.
     */
    private void userPaymentToServer(String sGson) {
        JSONObject mPostLeadAsyncJobject = null;
        try {
            Gson gson = new GsonBuilder().create();
            mPostLeadAsyncJobject = new JSONObject(gson.toJson(stripeTripeKey.getResponse()));
            mPostLeadAsyncJobject.put("stripe_dump", new JSONObject(sGson));
            mPostLeadAsyncJobject.put("uid", mUserId);
            if (offer.getTournamentId() != null) {
                mPostLeadAsyncJobject.put("tournamentId", offer.getTournamentId());
                mPostLeadAsyncJobject.put("sendMailsTo", new JSONArray(emailArray));
            }

            // Reuses the dialogProgress created by getStripeKey.
            dialogProgress.show();
            httpConnector.getUploadUserPayment(1, "userPayment", mPostLeadAsyncJobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after Stripe reports success for a tee booking. It builds the booking request, queues
     * it in Firebase, then waits 15 seconds before checking for the booking record. Only if that
     * record exists does it send the request to the bookings endpoint.
     */
    private void teeBookSendToServerM() {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("facilityId", teeDataModel.facilitatorId);
            // A time with a "T" between date and time has it replaced by a space.
            jsonObject.put("teetime", teeDataModel.time.replace("T", " "));
            jsonObject.put("round", teeDataModel.round);
            jsonObject.put("players", teeDataModel.players);
            jsonObject.put("contactPhone", teeDataModel.contactPhone);
            jsonObject.put("contactEmail", teeDataModel.contactEmail);
            jsonObject.put("contactName", teeDataModel.contactName);
            jsonObject.put("holes", teeDataModel.holes);
            jsonObject.put("teeId", teeDataModel.id);
            // The same per-player price times players that was charged.
            jsonObject.put("amount", teeDataModel.pricing.get(0).price.amount.floatValue() * teeDataModel.players);
            jsonObject.put("currency", teeDataModel.pricing.get(0).price.currency);
            jsonObject.put("token", tokenId);
            jsonObject.put("cid", zestMappedCourse.getCid());
            jsonObject.put("courseId", zestMappedCourse.getCourseId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh key from the database root. uploadToFb later writes the final record under this
        // key.
        keyTeeBooking = mDatabaseRef.push().getKey();
        Gson gsonToMap = new Gson();
        java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Converts the JSON request into a map so Firebase stores plain fields.
        Map<String, Object> map = gsonToMap.fromJson(jsonObject.toString(), type);
        // Queues the request under server-process/user-booking-teetimes for this user and key.
        mDatabaseRef.child("server-process/user-booking-teetimes").child(mUserId).child(keyTeeBooking).setValue(map);
        // progress may be null after onStop, so a new dialog is made before showing it.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Payment Processing...");
        }
        progress.show();
        // give the server process time to handle the request before checking for the booking
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks only for the record with this booking's key under user-booking-teetimes
                // for the user. If none is found, the dialog is dismissed and nothing else
                // happens.
                mDatabaseRef.child("user-booking-teetimes").child(mUserId).orderByKey().equalTo(String.valueOf(keyTeeBooking))
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (progress != null) {
                                    progress.dismiss();
                                }
                                if (dataSnapshot.getValue() != null) {
                                    // The reply arrives in onResponse with isStripeClientSecret
                                    // false, so it is handled as a booking result.
                                    httpConnector.executeTeeTimeAsync(1, "bookings", jsonObject);
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                if (progress != null) {
                                    progress.dismiss();
                                }

                            }
                        });

            }
        }, 15000);
    }


    /**
     * Success dialog for offer orders. The message depends on the offer type; a type other than
     * the three checked keeps the layout's default text, and a tee booking gets the tee message.
     * Done records "payment status for voucher" in preferences, finishes the stored earlier
     * screens and then the given activity. Each finish sits in its own try so one failure does not
     * stop the rest.
     */
    public Dialog showOkDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.setContentView(R.layout.dialog_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView msg = dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        if (offer != null) {
            int offerType = offer.getOfferType().intValue();
            if (offerType == Constants.VOUCHER_PROSHOP.intValue()) {
                msg.setText(getString(R.string.paymentSuccessMessageS));
            } else if (offerType == Constants.GHEVENT_PROSHOP.intValue()) {
                msg.setText(getString(R.string.paymentSuccessEventMessageS));
            } else if (offerType == Constants.STORE_PROSHOP.intValue()) {
                msg.setText(getString(R.string.paymentSuccessProductMessageS));
            }
        } else {
            msg.setText(getString(R.string.paymentSuccessTeeMessageS));
        }

        Button add_comment_submit_btn = (Button) dialog.findViewById(R.id.btn_done);
        add_comment_submit_btn.setTag(dialog);
        add_comment_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencesUtils.putBoolean(mContext, "payment status for voucher", true);
                try {
                    if (mReviewOrderActivity != null) {
                        mReviewOrderActivity.finish();
                        mReviewOrderActivity = null;
                    }
                    if (tournamentReviewOrderActivity != null) {
                        tournamentReviewOrderActivity.finish();
                        tournamentReviewOrderActivity = null;
                    }
                    if (courseFilterActivity != null) {
                        courseFilterActivity.finish();
                        courseFilterActivity = null;
                    }


                } catch (Exception e) {
                }

                try {
                    if (mOfferDetailsActivity != null) {

                        mOfferDetailsActivity.finish();
                        mOfferDetailsActivity = null;

                    }
                } catch (Exception e) {
                }


                try {

                    mProductDetailsActivity.finish();
                    mProductDetailsActivity = null;

                } catch (Exception e) {
                }
                // The callers pass this activity, so this closes the payment screen last.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {

                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Failure dialog. The raw float amount is shown, so 12.5 appears as "£12.5". The main button
     * retries clickOnPayment with the fields as typed, and Cancel only dismisses. Any exception
     * while building the dialog is logged under "Pay error:".
     */
    public void showOkErrorDialog(final Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_fail);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView msg = dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
            msg.setText("Transaction is in-complete £" + totalAmount + " has been failed");
            Button add_comment_submit_btn = (Button) dialog.findViewById(R.id.btn_done);
            add_comment_submit_btn.setTag(dialog);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
            btnCancel.setTag(dialog);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            add_comment_submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    clickOnPayment();


                }
            });
            dialog.show();
        } catch (Exception e) {
            Log.d("Pay error:", e.getMessage());
        }
    }


    /**
     * Builds an unpaid Order from the offer and writes it under offer-orders at orderIdKey, the
     * same key used for the client secret. When the write completes, it updates tournament data
     * and uploads the payment.
     */
    public void placeOrderToServer(String sGson) {

        order = new Order();

        Club club = new Club();

        Integer offerType = offer.getOfferType();
        // Offer type 3 carries an event date.
        if (offerType.intValue() == 3) {
            order.setEventDate(offer.getEventDate());
        }

        club.setClubId(offer.getClub().getCid());
        club.setClubName(offer.getClub().getClubName());
        club.setCountry(offer.getClub().getCountry());
        club.setLocation(offer.getClub().getLocation());

        EventClub eventClub = null;
        if (offer.getEventClub() != null) {

            eventClub = new EventClub();
            eventClub.setPhone("" + offer.getEventClub().getPhone());
            eventClub.setEmail(offer.getEventClub().getEmail());
            eventClub.setCid(offer.getEventClub().getCid());
            eventClub.setClubName(offer.getEventClub().getClubName());
            eventClub.setCountry(offer.getEventClub().getCountry());
            eventClub.setLocation(offer.getEventClub().getLocation());
        }

        order.setOfferId(offer.getOfferId());
        order.setOfferName(offer.getOfferName());

        // Types 1 and 3 store only their type, and type 2 also stores the shipping address. Any
        // other type leaves the order's type unset.
        if (offerType.intValue() == 1 || offerType.intValue() == 3) {
            order.setType(offerType);
        } else if (offerType.intValue() == 2) {
            order.setType(offerType);
            order.setShippingaddress(shippingAddress);
        }


        order.setOrderStatus("unPaid");
        order.setOsType("Android");
        order.setOrderTime(DateTimeUtils.getCurrentTimeStamp());
        order.setAmount(totalAmount);
        order.setToken(tokenId);
        order.setUid(mUserId);
        order.setImage(offer.getImage());
        // shippingAddress must be non-null here, because the quantity is read from it for every
        // offer type.
        order.setQuantity(shippingAddress.getQuantity());
        order.setClub(club);
        order.setEventClub(eventClub);

        // Variations are copied from the selection map's values only when the map is present and
        // not empty.
        if (offer.getSelectedVariation() != null) {
            ArrayList<VariationValueModel> variations = new ArrayList<>();
            if (offer.getSelectedVariation().size() > 0) {
                for (VariationValueModel variation :
                        offer.getSelectedVariation().values()) {

                    variations.add(variation);
                }
                order.setVariations(variations);
            }


        }
        // Tournaments whose organiser type is not public team entry store their players on the
        // order.
        if(tournament != null && tournament.getOrganizerType() !=null && tournament.getOrganizerType().intValue() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()){
            order.setPlayers(playerDetail.getPlayers());

        }

        // The payment starts as not paid with an empty id. checkPaymentStutus later reads the
        // status from the order's children.
        Payment payment = new Payment();
        payment.setAmount(totalAmount);
        payment.setPaymentId("");
        payment.setPaymentStatus(false);
        order.setPayment(payment);

        order.setUserName(et_payment_card_name.getText().toString().trim());

        mDatabaseRef.child("offer-orders").child(offer.getOfferId()).child(orderIdKey).setValue(order)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        if (progress != null) {
                            progress.dismiss();
                        }


                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Chooses the tournament update. Public team entry with a player detail updates
                // the fixture, and any other organiser type records match play entries. When the
                // organiser type is null but a player detail and tournament exist, the fixture is
                // updated.
                if(playerDetail != null && tournament!= null && tournament.getOrganizerType() !=null && tournament.getOrganizerType().intValue() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                    updateTournamentFixture();

                }else if(tournament!= null && tournament.getOrganizerType() !=null && tournament.getOrganizerType().intValue() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()){
                    updateMatchPlayEntries();
                }else if(playerDetail != null && tournament!= null ){
                    updateTournamentFixture();
                }

                // onComplete runs whether the write succeeded or failed, so the payment upload is
                // sent in both cases.
                userPaymentToServer(sGson);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * For each uid in the original handicaps, stores that handicap under matchplay-enteries and
     * true under enteries for the tournament. With two uids, one updateChildren call sets four
     * paths.
     */
    private void updateMatchPlayEntries() {
        Map<String, Object> taskMap = new HashMap<>();
        for (String uid : playerDetail.getHandicapsOriginal().keySet()
        ) {
            taskMap.put("/tournaments/" + tournament.getId() + "/matchplay-enteries/" + uid, playerDetail.getHandicapsOriginal().get(uid));
            taskMap.put("/tournaments/" + tournament.getId() + "/enteries/" + uid, true);

        }
        mDatabaseRef.updateChildren(taskMap);
    }

    /**
     * Stores the player detail as this user's fixture entry. For team tournaments it also sets
     * each other player's user-tournaments entry to FINAL_FOLLOWING. All paths go in one
     * updateChildren call, which Firebase applies together.
     */
    private void updateTournamentFixture() {
        Map<String, Object> taskMap = new HashMap<>();
        taskMap.put("/tournament-fixtures/" + offer.getTournamentId() + "/" + mUserId, playerDetail);

        if (offer.getTournamentId() != null && isTeamTournament) {
            for (String uid : playerDetail.getPlayers().keySet()) {
                if (!uid.equals(mUserId)) {
                    taskMap.put("/user-tournaments/" + uid + "/" + offer.getTournamentId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        }
        mDatabaseRef.updateChildren(taskMap);
    }

    /**
     * Listens to the children of this order's node. Firebase calls onChildAdded for each existing
     * child at once, then for any added later. Each child is tried as a Group: children that do
     * not convert are skipped by the catch, and those that do open the success or failure dialog
     * based on getPaymentStatus.
     */
    private void checkPaymentStutus() {
        DatabaseReference statusRef = mDatabaseRef.child("offer-orders").child(offer.getOfferId()).child(orderIdKey);
        if (paymentStatusListener != null) {
            statusRef.removeEventListener(paymentStatusListener);
        }
        paymentStatusListener = statusRef
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                        try {
                            Group group = snapshot.getValue(Group.class);
                            if (group != null) {
                                if (group.getPaymentStatus()) {

                                    finished = 3;
                                    if (progress != null) {
                                        progress.dismiss();
                                    }
                                    if (dialogProgress != null) {
                                        dialogProgress.dismiss();
                                    }
                                    showOkDialog(PaymentActivity.this);

                                } else {
                                    finished = 4;
                                    if (progress != null) {
                                        progress.dismiss();
                                    }
                                    if (dialogProgress != null) {
                                        dialogProgress.dismiss();
                                    }
                                    showOkErrorDialog(PaymentActivity.this);
                                }

                            }
                        } catch (Exception e) {
                        }

                    }

                    // Catches a later status change, such as the payment child's status flipping
                    // to true after the server has handled the upload.
                    @Override
                    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                        try {
                            Group group = snapshot.getValue(Group.class);
                            if (group != null) {
                                if (group.getPaymentStatus()) {
                                    finished = 3;
                                    showOkDialog(PaymentActivity.this);

                                } else {
                                    finished = 4;
                                    showOkErrorDialog(PaymentActivity.this);
                                }
                                if (progress != null) {
                                    progress.dismiss();
                                }
                                if (dialogProgress != null) {
                                    dialogProgress.dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot snapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }
                });
    }

    /**
     * 0 until a status is seen, then 3 after a successful payment status and 4 after a failed one.
     */
    int finished = 0;

    /**
     * Full-width dialog for tee booking results. If a bookingId was received, its button records
     * "on book tee time success" in preferences and finishes the tee booking screens and this one.
     * Otherwise, as with the "Sorry not able to book!!" message, it only closes itself.
     */
    private void dialogSuccess(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.custome_dialog_teetime);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        String[] msgList = new String[1];
        msgList[0] = "1";
        TextView okTv1 = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView msgTv = (TextView) dialog.findViewById(R.id.dialogMSgTv);

        LinearLayout other_layout = (LinearLayout) dialog.findViewById(R.id.other_layout);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParam.setMargins(10, 20, 10, 20);
        layoutParam.gravity = Gravity.CENTER;
        msgTv.setLayoutParams(layoutParam);

        msgTv.setText(msg);
        okTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bookingId != null) {
                    SharedPreferencesUtils.putBoolean(PaymentActivity.this, "on book tee time success", true);
                    try {
                        if (clubCourseActivity != null) {
                            clubCourseActivity.finish();
                            clubCourseActivity = null;

                        }
                        if (clubFilterActivity != null) {
                            clubFilterActivity.finish();
                            clubFilterActivity = null;
                        }
                        if (bookTeeTimeActivity != null) {
                            bookTeeTimeActivity.finish();
                            bookTeeTimeActivity = null;

                        }


                    } catch (Exception e) {
                    }
                    try {
                        PaymentActivity.this.finish();

                    } catch (Exception e) {
                    }
                    bookingId = null;

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles two kinds of reply, told apart by isStripeClientSecret: first the client secret,
     * then a tee booking result. If the secret cannot be parsed, the user is told and
     * stripeTripeKey stays as it was.
     */
    @Override
    public void onResponse(int responseCode, int responseCode2, String response) {
        if (isStripeClientSecret) {
            isStripeClientSecret = false;
            try {
                dialogProgress.dismiss();
                JSONObject responseObject = new JSONObject(response);
                Gson gson = new GsonBuilder().create();
                stripeTripeKey = gson.fromJson(responseObject.toString(), StripeTripeKey.class);
            } catch (Exception e) {
                Log.e(TAG, "Stripe key response could not be read", e);
                DialogUtil.showPaymentDialog(mContext, getString(R.string.stripeKey));
            }

        } else {

            if (progress != null) {
                progress.dismiss();
            }
            try {
                JSONObject responseObject = new JSONObject(response);
                // optString returns an empty string when data has no bookingId.
                bookingId = new JSONObject(response).optJSONObject("data").optString("bookingId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stores the booking record with its id before the calendar and success steps.
            uploadToFb(bookingId);

            // The calendar event is added only if the user granted the permission requested in
            // onCreate.
            if (checkPermission(Manifest.permission.WRITE_CALENDAR, this, this)) {
                addTeeToCal(bookingId);
            }
            dialogSuccess(getString(R.string.cong_teetime_book_msgS));


        }
    }

    /**
     * Once the club profile loads, adds an event for the tee time to the device calendar. Start
     * and end come from the tee time, the title is the course name, and the description names the
     * club. Nothing is added if the profile is missing or no calendar allows adding events.
     */
    private void addTeeToCal(String bookingId) {
        mProfilesCache.getProfile(zestMappedCourse.getCid(), profile -> {
            if (profile != null) {
                ProfileClub profileClub = (ProfileClub) profile;
                // The first calendar on the device that this user may add events to; with none,
                // no event is added.
                long calID;
                try (Cursor calendars = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                        CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
                    if (calendars == null || !calendars.moveToFirst()) return;
                    calID = calendars.getLong(0);
                }
                long startMillis = DateTimeUtils.dateTolong(teeDataModel.time);

                long endMillis = DateTimeUtils.dateTolongEndDate(teeDataModel.time);

                ContentResolver cr = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startMillis);
                values.put(CalendarContract.Events.DTEND, endMillis);
                values.put(CalendarContract.Events.TITLE, courseName);
                values.put(CalendarContract.Events.DESCRIPTION, "You have booked tee with " + profileClub.getName() + "\n" + courseName);
                values.put(CalendarContract.Events.CALENDAR_ID, calID);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                // Checked again before insert, because inserting into the calendar provider needs
                // the write permission on API 23 and later.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                cr.insert(CalendarContract.Events.CONTENT_URI, values);

            }
        });
    }

    @Override
    public void onResponsePosition(int responseCode, int responseCode2, String response, int position) throws JSONException {

    }

    /**
     * If dialogProgress is showing, the cancelled request is one that showed it, and the dialog is
     * just dismissed. Otherwise the cancel is treated as a failed tee booking and the sorry dialog
     * is shown.
     */
    @Override
    public void onCancel(boolean isCancelled) {
        if (dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        } else {
            if (progress != null) {
                progress.dismiss();
            }
            dialogSuccess("Sorry not able to book!!");
        }

    }

    @Override
    public void onResponse2(int responseCode, int responseCode2, String response) throws JSONException {
        // Starts watching this order's status children.
        checkPaymentStutus();

    }

    @Override
    public void onCancel2(boolean isCancelled) {
        dialogProgress.dismiss();

    }

    /**
     * Writes the final booking record at the same key that teeBookSendToServerM checked. It adds
     * status "1", the booking id when known, the course name and a creation time in whole seconds,
     * for example 5,250 ms giving 5. This path uses the FirebaseAuth uid, not the id stored in
     * preferences.
     */
    private void uploadToFb(String bookingId) {

        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        String key2 = keyTeeBooking;
        Gson gsonToMap = new Gson();
        java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Map<String, Object> map = gsonToMap.fromJson(jsonObject.toString(), type);
        map.put("status", "1");
        if (bookingId != null) {
            map.put("bookingId", bookingId);

        }
        map.put("courcesName", courseName);
        map.put("createdDate", Calendar.getInstance().getTimeInMillis() / 1000L);
        mDatabaseRef.child("user-booking-teetimes").child(FirebaseAuth.getInstance().getUid()).child(key2).
                setValue(map).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Handle the result of stripe.confirmPayment
        stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }

    /**
     * Receives the PaymentIntent result. It holds the activity through a WeakReference and stops
     * when that activity is gone. Succeeded continues to the booking or the order.
     * RequiresPaymentMethod and other statuses show the failure dialog so the user can retry. Only
     * the other statuses dismiss the progress dialog first.
     */
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<Activity> activityRef;

        PaymentResultCallback(@NonNull Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            final PaymentIntent paymentIntent = result.getIntent();
            final StripeIntent.Status status = paymentIntent.getStatus();
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The PaymentIntent as JSON becomes the stripe_dump sent by userPaymentToServer.
                // The tee booking path does not use it.
                String sGson = gson.toJson(paymentIntent);
                if (isFromTeeBooking) {
                    teeBookSendToServerM();
                } else {
                    placeOrderToServer(sGson);
                }


            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // Payment failed - allow retrying
                showOkErrorDialog(PaymentActivity.this);

            } else {
                if (progress != null) {
                    progress.dismiss();
                }
                showOkErrorDialog(PaymentActivity.this);
            }

        }


        @Override
        public void onError(@NonNull Exception e) {
            // Errors from Stripe show the same retry dialog as a failed payment.
            showOkErrorDialog(PaymentActivity.this);


        }
    }

}
