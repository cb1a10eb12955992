/*
 * Shows the details of a purchased tournament offer order and the players entered in it, filled in
 * from intent extras and from Firebase Realtime Database reads. onCreate reads the extras and then
 * calls initFirebase. initFirebase starts two independent single reads. The first loads the offer
 * from user-offers, then the order from offer-orders, and the order callback calls init to bind
 * the offer, price, contact, image and status views and request the map. The second loads the
 * player's fixture from tournament-fixtures, builds player profiles through ProfilesCache and
 * splits them into red and blue match play teams. The callbacks talk to each other only through
 * shared fields (offer, payment, status, code, quantity, totalPrice, the profile sets), so init
 * must run after the fields it reads have been set. onMapReady, triggered from init, marks the
 * user's and the club's location and asks for a route, which onResponse draws as a polyline.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aquery.AQuery;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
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
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.offerListModule.activity.MapActivity;
import com.pelvovik.golfHubber.offerListModule.activity.ReviewOrderActivity;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.adaper.StrictTournamentAdapter;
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
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeRedAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.PlayersNewAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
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
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for the order detail presenter, as the click handler for the offer row, as the
 * map-ready and map-click callback, and as the listener for the HTTP directions request sent in
 * getDirectionPath.
 */
public class OrderDetailsTournamentActivity extends BaseActivity implements OrderDetailActivityContract.View, View.OnClickListener, OnMapReadyCallback, HttpConnector.HttpResponseListener, GoogleMap.OnMapClickListener {

    TextView tvTopOfferName;
    TextView tvTrasactionId;
    TextView tvPaymentStatus;
    TextView tvPaymentDate;
    TextView tvPaymentType;
    TextView tvOrderStatus;

    private RecyclerView matchPlayEntryRv;
    private TextView tournament_entries_text_view_match;

    TextView tvOrderQuantity;

    TextView tv_sort_discription;

    RelativeLayout flMap;

    ImageView ivMap;
    TextView tv_review_order_offer_remaining_expire_days;
    TextView tvSellingPrice_bottom;
    TextView tvOfferPrice_bottom;
    TextView tvSellingPrice;



    TextView tvOfferPrice;
    TextView tvDiscount;
    TextView tvTemsNConditions;
    TextView tvDiscription;

    TextView tvReviewOrderShopDetailsProfileName;
    TextView tvReviewOrderShopDetailsPhone;
    TextView tvReviewOrderShopDetailsEmail;
    ViewPager iv_offer_pager;
    SpringDotsIndicator productImageIndicator;

    LinearLayout phoneLlOrderDetail;
    LinearLayout emailLlOrderDetail;

    public OrderDetailActivityContract.Presenter mPresenter;

    TextView tv_club_name;

    StorePagerAdapter pagerAdapter;
    Float totalPrice;
    /**
     * Static hand-off slot for a bitmap to share. getLocalFromBitmapUri moves it into
     * mImageForShare and clears it, so a bitmap placed here is used once and then dropped from the
     * static field.
     */
    public static Bitmap imageForShare;

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Starts empty rather than null, so the blank checks in onCreate skip the order-only work when
     * no orderId extra is supplied.
     */
    String orderId = "";
    private String mUserId;
    Offer offer;
    String offerId, clubId;
    Payment payment;
    private String isfromNotification = null;
    GoogleMap googleMap;
    SupportMapFragment fm;
    LinearLayout infoView;
    LatLng fromLatlang;
    LatLng toLatlang;
    boolean isStore;
    Context mContext;
    AQuery aQuery;
    ReviewOrderVariationAdapter variationAdapter;
    RecyclerView variationList;
    RelativeLayout rlOfferDetails;
    public Marker pickUpMarker;

    String orderDate = "";
    String code = "";
    /**
     * status has no default and stays null unless the order_status extra or the loaded order sets
     * it. getPaymentStatus unboxes it, so it must be set before init runs. quantity falls back to
     * 1.
     */
    private Integer status, quantity = 1;
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;
    BaseActivity mBaseActivity;
    private Polyline polyline;
    RecyclerView playerRecyclerView, playerRecyclerView2;
    Club club;
    public Bitmap mImageForShare = null;
    RelativeLayout playerViewRl;
    private LinearLayout topLayMatch;
    TextView tvInfoTxt, tvPlayerTxt;
    /**
     * These are TreeSets created in onCreate, so their ordering and their removal of duplicates
     * follow Profile's own ordering. profiles collects every fixture player, and profilesRed and
     * profilesBlue hold the two match play teams taken from it.
     */
    private SortedSet<Profile> profiles;
    private SortedSet<Profile> profilesRed;
    private ProgressDialog progressDialog;
    private String tournamentId;
    private SortedSet<Profile> profilesBlue;
    /**
     * Collects the profiles of the order's entered players in the order ProfilesCache returns
     * them. It is rebuilt into the entries list once it reaches the order's player count.
     */
    private ArrayList<Profile> profileList = new ArrayList<Profile>();
    ImageView ivBack;
    TextView teamVsTag;

    @OnClick(R.id.iv_share)
    public void mShare(View v){
        shareOffer();
    }

    /**
     * Views are bound and the tab handlers are set before the extras are read, and the extras are
     * read before initFirebase, because the Firebase reads started there use offerId, clubId,
     * orderId and tournamentId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_tournament);
        ButterKnife.bind(this);
        // The sets must exist before initFirebase starts getTournamentFixture, whose callbacks add
        // to them.
        profiles = new TreeSet<>();
        profilesBlue = new TreeSet<>();
        profilesRed = new TreeSet<>();
        mContext = this;
        infoView = findViewById(R.id.infoView);
        tournament_entries_text_view_match = findViewById(R.id.tournament_entries_text_view_match);
        matchPlayEntryRv = findViewById(R.id.matchPlayEntryRv);
        tvInfoTxt = findViewById(R.id.tvInfoTxt);
        topLayMatch = findViewById(R.id.topLayMatch);
        tvPlayerTxt = findViewById(R.id.tvPlayerTxt);
        playerViewRl = findViewById(R.id.playerViewRl);
        rlOfferDetails = findViewById(R.id.rl_buy_now_offer_list);
        phoneLlOrderDetail = findViewById(R.id.phoneLlOrderDetail);
        emailLlOrderDetail = findViewById(R.id.emailLlOrderDetail);
        variationList = findViewById(R.id.variationList);
        playerRecyclerView = findViewById(R.id.playerRecyclerView);
        playerRecyclerView2 = findViewById(R.id.playerRecyclerView2);
        teamVsTag = findViewById(R.id.teamVsTag);
        rlOfferDetails.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("Order Details");
        variationList.setLayoutManager(new LinearLayoutManager(this));
        variationAdapter = new ReviewOrderVariationAdapter();
        variationList.setAdapter(variationAdapter);
        aQuery = new AQuery(this);
        ivBack = findViewById(R.id.iv_back);

        // The Players tab swaps the underline drawables, hides the info block and shows the player
        // area. When the loaded order has entered players, it shows the top entries layout and
        // hides both fixture lists and the vs tag. When there are none, the top layout stays
        // hidden and the fixture lists keep the visibility getTournamentFixture gave them.
        tvPlayerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvInfoTxt.setBackground(ContextCompat.getDrawable(OrderDetailsTournamentActivity.this, R.drawable.grey_bottom_line));
                tvPlayerTxt.setBackground(ContextCompat.getDrawable(OrderDetailsTournamentActivity.this, R.drawable.green_bottom_line));
                infoView.setVisibility(View.GONE);
                playerViewRl.setVisibility(View.VISIBLE);
                topLayMatch.setVisibility(View.GONE);
                if (offer != null && offer.getPlayers() != null && offer.getPlayers().size() > 0) {
                    topLayMatch.setVisibility(View.VISIBLE);
                    playerRecyclerView2.setVisibility(View.GONE);
                    playerRecyclerView.setVisibility(View.GONE);
                    teamVsTag.setVisibility(View.GONE);
                }
            }
        });

        // The Info tab mirrors the Players tab. For orders with entered players it also hides the
        // entries layout and both fixture lists, so switching back to Players shows only the
        // entries view again.
        tvInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPlayerTxt.setBackground(ContextCompat.getDrawable(OrderDetailsTournamentActivity.this, R.drawable.grey_bottom_line));
                tvInfoTxt.setBackground(ContextCompat.getDrawable(OrderDetailsTournamentActivity.this, R.drawable.green_bottom_line));
                infoView.setVisibility(View.VISIBLE);
                playerViewRl.setVisibility(View.GONE);
                if (offer != null && offer.getPlayers() != null && offer.getPlayers().size() > 0) {
                    topLayMatch.setVisibility(View.GONE);
                    playerRecyclerView2.setVisibility(View.GONE);
                    playerRecyclerView.setVisibility(View.GONE);
                    teamVsTag.setVisibility(View.GONE);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each optional extra is read only when present, so a missing extra keeps the field
        // default. For example, a missing quantity stays 1 and a missing orderId stays empty.
        offerId = getIntent().getStringExtra("offerId");
        clubId = getIntent().getStringExtra("clubId");
        if (getIntent().hasExtra("totalAmount"))
            totalPrice = getIntent().getFloatExtra("totalAmount", 0);
        if (getIntent().hasExtra("orderId"))
            orderId = getIntent().getStringExtra("orderId");
        if (getIntent().hasExtra("isStore"))
            isStore = getIntent().getBooleanExtra("isStore", false);
        if (getIntent().hasExtra("order_status"))
            status = getIntent().getIntExtra("order_status", 1);
        if (getIntent().hasExtra("code"))
            code = getIntent().getStringExtra("code");
        if (getIntent().hasExtra("quantity"))
            quantity = getIntent().getIntExtra("quantity", 1);
        if (getIntent().hasExtra("isfromNotification"))
            isfromNotification = getIntent().getStringExtra("isfromNotification");

        // The tournament id arrives under the isTournament key. When it is absent,
        // getTournamentFixture returns at once and no fixture players load.
        if (getIntent().hasExtra("isTournament"))
            tournamentId = getIntent().getStringExtra("isTournament");

        // A failure while reading the payment parcelable or the order date is swallowed. payment
        // then stays null until getOrderPaymentDetail loads it from the order.
        try {
            if (getIntent().hasExtra("payment"))
                payment = (Payment) getIntent().getParcelableExtra("payment");
            if (getIntent().hasExtra("orderDate"))
                orderDate = getIntent().getStringExtra("orderDate");
        } catch (Exception e) {
        }

        // The presenter is built with this view and the offer and order ids. Any exception during
        // construction is ignored, so mPresenter may stay null, and onResume checks for that.
        try {
            new OrderDetailActivityPresenter(this, this, offerId, orderId);
        } catch (Exception e) {

        }

        // initFirebase shows the progress dialog and starts both database reads. It must follow
        // the extras above, because the reads build their paths from those fields.
        initFirebase();
        // The status read in callbackListener is attached only when both offerId and orderId are
        // non-blank.
        if (offerId != null && !offerId.trim().equalsIgnoreCase("")) {
            if (orderId != null && !orderId.trim().equalsIgnoreCase("")) {
                callbackListener();
            }
        }

        mBaseActivity = this;
    }

    /**
     * Loads this user's fixture for the tournament and fills the player lists. A single-table
     * layout is used when there is no match play team data, and a red/blue split when there is.
     * Profiles load asynchronously, so the lists are built only in the callback where the
     * collected count first matches the handicaps map size.
     */
    public void getTournamentFixture() {
        teamVsTag.setVisibility(View.GONE);
        if (tournamentId == null) {
            return;
        }
        // The path is tournament-fixtures/tournamentId/userId, where mUserId comes from the
        // user_id preference set in initFirebase.
        mDatabaseRef.child("tournament-fixtures").child(tournamentId).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot != null) {
                    try {
                        TournamentPlayerDetail playerDetail = snapshot.getValue(TournamentPlayerDetail.class);
                        ProfilesCache profilesCache = ProfilesCache.getInstance(OrderDetailsTournamentActivity.this);
                        // Manual players are stored keyed by id with no id inside the value. Each
                        // one gets its key as its id and its original handicap from the
                        // handicapsOriginal entry with the same key, and is then added to profiles
                        // straight away, without a cache lookup.
                        if (playerDetail.getManual_players() != null && playerDetail.getManual_players().size() > 0) {
                            if (playerDetail.getManual_players() != null && playerDetail.getManual_players().size() > 0) {
                                for (String key : playerDetail.getManual_players().keySet()) {
                                    playerDetail.getManual_players().get(key).setId(key);
                                    // The handicap is turned into a String and parsed, so any
                                    // number type from the map becomes a float. For example, 12
                                    // becomes "12" and then 12.0f. A missing key gives "null",
                                    // which fails to parse, and the outer catch then stops the
                                    // whole fill.
                                    playerDetail.getManual_players().get(key).setHandicapOriginal(Float.parseFloat("" + playerDetail.getHandicapsOriginal().get(key)));
                                }
                            }
                            ArrayList<ProfileManual> profileList = new ArrayList<>(playerDetail.getManual_players().values());
                            profiles.addAll(profileList);
                        }

                        // Registered players are resolved one by one through ProfilesCache. Each
                        // ProfileUser gets its tournament handicap as the original handicap and
                        // its playing handicap from the fixture before it joins profiles.
                        for (String row : playerDetail.getPlayers().keySet()) {
                            profilesCache.getProfile(row, new ProfilesCache.ProfileSingleCallback() {
                                @Override
                                public void onProfileCached(final Profile profile) {
                                    if (profile instanceof ProfileUser){
                                        ((ProfileUser) profile).setHandicapOriginal(playerDetail.getTournamentHandicap().get(profile.getId()));
                                        ((ProfileUser) profile).setHandicap(playerDetail.getHandicaps().get(profile.getId()));
                                    }
                                    profiles.add(profile);
                                    // The build runs when the set size equals the number of
                                    // handicap entries. For example, with 2 manual and 2
                                    // registered players and 4 handicaps, profiles holds 2 after
                                    // the manual step, then 3 and 4 as the callbacks arrive, and
                                    // the lists are built on the fourth. If duplicates collapse in
                                    // the TreeSet, the sizes never match and no list is built.
                                    if (playerDetail.getHandicaps().size() == profiles.size()) {
                                        // With no match play team data, every player goes into a
                                        // read-only two-column grid in the first list, with edits
                                        // and removal of other users turned off.
                                        if (playerDetail.getMatchPlayTeam() == null) {
                                            playerRecyclerView.setLayoutManager(new GridLayoutManager(OrderDetailsTournamentActivity.this, 2));
                                            PlayersNewAdapter playerHadicapAdapter = new PlayersNewAdapter(OrderDetailsTournamentActivity.this, null, false, false, null);
                                            playerHadicapAdapter.setFromEdit(false);
                                            playerHadicapAdapter.setNotDeleteOtherUser(true);
                                            playerRecyclerView.setAdapter(playerHadicapAdapter);
                                            playerHadicapAdapter.setPlayers(profiles);
                                        } else {
                                            if (playerDetail.getHandicapsOriginal() != null && playerDetail.getHandicaps() != null) {
                                                teamVsTag.setVisibility(View.VISIBLE);
                                                // The layout is picked from the size of the first
                                                // team. With one player per side, each list is a
                                                // centered flexbox row, so the two singles face each
                                                // other across the vs tag. Larger teams use
                                                // two-column grids.
                                                if (playerDetail.getMatchPlayTeam().get(0).getPlayers().size() == 1) {
                                                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
                                                    flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
                                                    flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
                                                    playerRecyclerView.setLayoutManager(flexboxLayoutManager);
                                                    FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
                                                    flexboxLayoutManager2.setJustifyContent(JustifyContent.CENTER);
                                                    flexboxLayoutManager2.setAlignItems(AlignItems.CENTER);
                                                    playerRecyclerView2.setLayoutManager(flexboxLayoutManager2);
                                                } else {
                                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                                                    playerRecyclerView.setLayoutManager(gridLayoutManager);
                                                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2);
                                                    playerRecyclerView2.setLayoutManager(gridLayoutManager2);
                                                }
                                                // Both adapters are built with identical arguments.
                                                // The red one backs playerRecyclerView and the blue
                                                // one backs playerRecyclerView2.
                                                MatchplayPlayersSlopeRedAdapter matchPlayEventAllPlayersAdapterRed = new MatchplayPlayersSlopeRedAdapter(OrderDetailsTournamentActivity.this, null, null, false, true, 113, false, null);
                                                MatchplayPlayersSlopeBlueAdapter matchPlayEventAllPlayersAdapterBlue = new MatchplayPlayersSlopeBlueAdapter(OrderDetailsTournamentActivity.this, null, null, false, true, 113, false, null);

                                                playerRecyclerView.setAdapter(matchPlayEventAllPlayersAdapterRed);
                                                playerRecyclerView2.setAdapter(matchPlayEventAllPlayersAdapterBlue);

                                                // Players of the first team go to the red list, all others to the blue list
                                                for (Profile player : profiles) {
                                                    if (playerDetail.getMatchPlayTeam() != null) {
                                                        if (playerDetail.getMatchPlayTeam().get(0).getPlayers().get(player.getId()) != null) {
                                                            // Manual players keep their original handicap as a
                                                            // float, parsed through a String. User profiles take
                                                            // the map value directly, using the same
                                                            // handicapsOriginal entry as for manual players.
                                                            if (player instanceof ProfileManual) {
                                                                ((ProfileManual) player).setHandicapOriginal(Float.parseFloat("" + playerDetail.getHandicapsOriginal().get(player.getId())));
                                                            } else {
                                                                ((ProfileUser) player).setHandicapOriginal(playerDetail.getHandicapsOriginal().get(player.getId()));
                                                            }
                                                            profilesRed.add(player);
                                                        } else {
                                                            if (player instanceof ProfileManual) {
                                                                ((ProfileManual) player).setHandicapOriginal(Float.parseFloat("" + playerDetail.getHandicapsOriginal().get(player.getId())));
                                                            } else {
                                                                ((ProfileUser) player).setHandicapOriginal(playerDetail.getHandicapsOriginal().get(player.getId()));
                                                            }
                                                            profilesBlue.add(player);
                                                        }
                                                    }
                                                }

                                                // The team sets are handed to the adapters and
                                                // handicap editing is switched off, so these lists
                                                // only display handicaps.
                                                matchPlayEventAllPlayersAdapterRed.setPlayers(profilesRed);
                                                matchPlayEventAllPlayersAdapterBlue.setPlayers(profilesBlue);
                                                matchPlayEventAllPlayersAdapterRed.setNotChangeHandi(true);
                                                matchPlayEventAllPlayersAdapterBlue.setNotChangeHandi(true);

                                                // The playing handicaps are pushed per player id
                                                // after the team sets are in place, each one passed
                                                // through HandicapUtils.getRoundOfHandi. Team 0 ids
                                                // go to the red adapter and team 1 ids to the blue
                                                // one, so the team data must hold at least two
                                                // teams.
                                                for (String row : playerDetail.getMatchPlayTeam().get(0).getPlayers().keySet()) {
                                                    matchPlayEventAllPlayersAdapterRed.updateSlopeHandi(row, HandicapUtils.getRoundOfHandi(playerDetail.getHandicaps().get(row)));
                                                }
                                                for (String row : playerDetail.getMatchPlayTeam().get(1).getPlayers().keySet()) {
                                                    matchPlayEventAllPlayersAdapterBlue.updateSlopeHandi(row, HandicapUtils.getRoundOfHandi(playerDetail.getHandicaps().get(row)));
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {}
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Handles clicks on the offer details row, the only view registered with this listener. It
     * opens ReviewOrderActivity without passing any order data.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ReviewOrderActivity.class);
        startActivity(intent);
    }

    /**
     * The progress dialog shown here stays up until init dismisses it, so it only closes once the
     * offer has loaded and init runs.
     */
    private void initFirebase() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please wait....");
        mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        // The two reads run independently with no ordering between them. The offer/order chain
        // drives init, and the fixture read fills the player lists.
        getAllOrderAndOffersId();
        getTournamentFixture();
    }

    /**
     * Picks the image of the pager page being viewed and falls back to the offer's single image,
     * then binds it to the share ImageView or uses a placeholder when there is no URL. The bitmap
     * is then written to a file through getLocalFromBitmapUri. Any exception ends the method
     * silently.
     */
    private void shareOffer() {
        try {
            final ImageView iv = findViewById(R.id.ivOfferImage);
            int currentPage = iv_offer_pager.getCurrentItem();
            String imageUrl = "";
            try {
                // The images list is indexed by the pager position. A null list or an out-of-range
                // index throws and is caught, and the single image field is used instead.
                imageUrl = this.offer.getImages().get(currentPage);
            } catch (Exception ex) {
                imageUrl = this.offer.getImage();
            }

            if (imageUrl != null && !imageUrl.trim().isEmpty()) {
                ImageBindUtils.setVoucherAvatar(this, iv, imageUrl);
            } else {
                iv.setImageResource(R.mipmap.image_android);
            }

            Uri tempUri = null;
            if (imageUrl != null)
                tempUri = getLocalFromBitmapUri(iv);

            Uri bmpUri = null;
            // On API levels above M, the file is wrapped in a content URI from FileProvider,
            // because plain file URIs cannot be shared with other apps from Android N on. The
            // authority string must match a provider declared with that authority.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                bmpUri = FileProvider.getUriForFile(this, "com.pelvovik.golfHubber.provider", new File(tempUri.getPath()));
            } else {
                bmpUri = getLocalFromBitmapUri(iv);
            }

            // The discount is a percentage of the selling price. For example, selling 50 and offer
            // 40 gives (10 / 50) * 100 = 20.
            float percentDiscount = ((this.offer.getSellingPrice() - this.offer.getOfferPrice()) / this.offer.getSellingPrice()) * 100;
            String strDiscount = AppUtils.twoDecimalValue(String.valueOf(percentDiscount));
            String clubName = this.offer.getClub().getClubName();

            if (bmpUri != null) {
                try {
                    mBaseActivity.getSupportFragmentManager();
                } catch (IllegalStateException e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the loaded offer and order onto the screen. It needs offer, payment, status and
     * totalPrice to be non-null, and it can run more than once, because getAllOrderAndOffersId and
     * getOrderPaymentDetail both call it. It also requests the map, which leads to onMapReady.
     */
    private void init() {
        progressDialog.dismiss();
        tv_club_name = findViewById(R.id.tv_club_name);
        productImageIndicator = findViewById(R.id.productImageIndicator);
        tvTrasactionId = findViewById(R.id.tv_transaction_id);
        tvPaymentStatus = findViewById(R.id.tv_payment_status);
        tvPaymentDate = findViewById(R.id.tv_payment_date);
        tvPaymentType = findViewById(R.id.tv_payment_type);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvOrderQuantity = findViewById(R.id.tv_order_quantity);
        tv_sort_discription = findViewById(R.id.tv_sort_discription);
        tv_review_order_offer_remaining_expire_days = findViewById(R.id.tv_review_order_offer_remaining_expire_days);
        tvReviewOrderShopDetailsProfileName = findViewById(R.id.tv_review_order_shop_details_profile_name);
        tvReviewOrderShopDetailsPhone = findViewById(R.id.tv_review_order_shop_details_phone);
        tvReviewOrderShopDetailsEmail = findViewById(R.id.tv_review_order_shop_details_email);
        iv_offer_pager = findViewById(R.id.iv_offer_pager);
        pagerAdapter = new StorePagerAdapter(this);
        iv_offer_pager.setAdapter(pagerAdapter);
        ivMap = findViewById(R.id.iv_map);
        tvSellingPrice_bottom = findViewById(R.id.tv_selling_price_2);
        tvOfferPrice_bottom = findViewById(R.id.tv_offer_price_2);
        tvSellingPrice = findViewById(R.id.tv_selling_price);
        tvOfferPrice = findViewById(R.id.tv_offer_price);

        tvDiscount = findViewById(R.id.tv_discount);
        tvTemsNConditions = findViewById(R.id.tv_terms_cond_label);
        tvDiscription = findViewById(R.id.tv_discription);

        tvTopOfferName = findViewById(R.id.tv_top_offer_name);
        flMap = findViewById(R.id.fl_map);
        RelativeLayout fl_map1 = findViewById(R.id.fl_map1);

        // The map block is hidden for store orders and for pro shop event offers that have no
        // event club. In the other cases, the club's profile decides: an admin user profile on a
        // non pro shop offer hides it, a tour profile with no event club hides it, and anything
        // else shows it.
        if (!isStore && !(offer.getOfferType().equals(Constants.GHEVENT_PROSHOP) && offer.getEventClub() == null)) {
            ProfilesCache profilesCache = new ProfilesCache(this);
            profilesCache.getProfile(offer.getClub().getCid(), profile -> {
                if (profile instanceof ProfileUser && profile.getType() == ProfileType.ADMIN.getValue() && !offer.getOfferType().equals(Constants.GHEVENT_PROSHOP)) {
                    fl_map1.setVisibility(View.GONE);
                } else if (profile.getType() == ProfileType.TOUR.getValue() && offer.getEventClub() == null) {
                    fl_map1.setVisibility(View.GONE);
                } else {
                    fl_map1.setVisibility(View.VISIBLE);
                }
            });
        } else {
            fl_map1.setVisibility(View.GONE);
        }


        // Adding 0.0f unboxes the Float, so totalPrice must be set from the totalAmount extra or
        // from the payment amount. The pound sign is prefixed to the value that
        // AppUtils.twoDecimalVa formats.
        totalPrice = totalPrice + 0.0f;
        tvOfferPrice.setText("\u00a3" + AppUtils.twoDecimalVa(String.valueOf(totalPrice)));

        // The percentage is cut to an int. For example, selling 30 and offer 20 gives 33.33, which
        // becomes 33 and shows "33% Discount". A zero or negative result hides the label.
        int percentDiscount = (int) (((this.offer.getSellingPrice() - this.offer.getOfferPrice()) / this.offer.getSellingPrice()) * 100);
        if (percentDiscount > 0)
            tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(percentDiscount)) + "% Discount");
        else
            tvDiscount.setVisibility(View.GONE);
        tvTemsNConditions.setText(offer.getTnc());
        tvDiscription.setText(offer.getLongDescription());
        tv_sort_discription.setText(offer.getShortDescription());

        club = offer.getClub();
        try {
            // Picks where the shop contact comes from. An event club on a pro shop offer uses the
            // offer's own club. An event club on any other offer uses the event club. No event
            // club also uses the club. An empty phone or email shows "NA" and hides that row, and
            // taps on a present value start a call or an email chooser.
            if (offer.getEventClub() != null) {
                if (offer.getOfferType().equals(Constants.GHEVENT_PROSHOP)) {
                    tvReviewOrderShopDetailsProfileName.setText(offer.getClub().getClubName());
                    if (offer.getClub().getPhone() != null && !offer.getClub().getPhone().isEmpty()) {
                        tvReviewOrderShopDetailsPhone.setText("" + offer.getClub().getPhone());
                        phoneLlOrderDetail.setVisibility(View.VISIBLE);
                        tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String eventclubphone = offer.getClub().getPhone();
                                if (eventclubphone != null && !eventclubphone.trim().equalsIgnoreCase("")) {
                                    phonecall(eventclubphone);
                                }
                            }
                        });
                    } else {
                        phoneLlOrderDetail.setVisibility(View.GONE);
                        tvReviewOrderShopDetailsPhone.setText("NA");
                    }

                    if (offer.getClub().getEmail() != null && !offer.getClub().getEmail().equalsIgnoreCase("")) {
                        tvReviewOrderShopDetailsEmail.setText(offer.getClub().getEmail());
                        tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String eventclubemail = offer.getClub().getEmail();
                                if (eventclubemail != null && !eventclubemail.trim().equalsIgnoreCase("")) {
                                    sendEmail(eventclubemail);
                                }
                            }
                        });
                    } else {

                        tvReviewOrderShopDetailsEmail.setText("NA");
                        emailLlOrderDetail.setVisibility(View.GONE);
                    }

                } else {
                    tvReviewOrderShopDetailsProfileName.setText(offer.getEventClub().getClubName());
                    if (offer.getEventClub().getPhone() != null && !offer.getEventClub().getPhone().isEmpty()) {
                        tvReviewOrderShopDetailsPhone.setText("" + offer.getEventClub().getPhone());
                        tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String eventclubphone = offer.getEventClub().getPhone();
                                if (eventclubphone != null && !eventclubphone.trim().equalsIgnoreCase("")) {
                                    phonecall(eventclubphone);
                                }
                            }
                        });
                    } else {
                        phoneLlOrderDetail.setVisibility(View.GONE);
                        tvReviewOrderShopDetailsPhone.setText("NA");
                    }
                    if (offer.getEventClub().getEmail() != null && !offer.getEventClub().getEmail().equalsIgnoreCase("")) {
                        tvReviewOrderShopDetailsEmail.setText(offer.getEventClub().getEmail());
                        tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String eventclubemail = offer.getEventClub().getEmail();
                                if (eventclubemail != null && !eventclubemail.trim().equalsIgnoreCase("")) {
                                    sendEmail(eventclubemail);
                                }
                            }
                        });
                    } else {
                        tvReviewOrderShopDetailsEmail.setText("NA");
                        emailLlOrderDetail.setVisibility(View.GONE);
                    }
                }
                tvTopOfferName.setText(offer.getOfferName());
            } else {
                tvTopOfferName.setText(offer.getOfferName());
                tvReviewOrderShopDetailsProfileName.setText(offer.getClub().getClubName());
                if (offer.getClub().getPhone() != null && !offer.getClub().getPhone().isEmpty()) {
                    tvReviewOrderShopDetailsPhone.setText("" + offer.getClub().getPhone());
                    tvReviewOrderShopDetailsPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String eventclubphone = offer.getClub().getPhone();
                            if (eventclubphone != null && !eventclubphone.trim().equalsIgnoreCase("")) {
                                phonecall(eventclubphone);
                            }
                        }
                    });
                } else {
                    phoneLlOrderDetail.setVisibility(View.GONE);
                    tvReviewOrderShopDetailsPhone.setText("NA");
                }
                if (offer.getClub().getEmail() != null && !offer.getClub().getEmail().equalsIgnoreCase("")) {
                    tvReviewOrderShopDetailsEmail.setText(offer.getClub().getEmail());
                    tvReviewOrderShopDetailsEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String eventclubemail = offer.getClub().getEmail();
                            if (eventclubemail != null && !eventclubemail.trim().equalsIgnoreCase("")) {
                                sendEmail(eventclubemail);
                            }
                        }
                    });
                } else {
                    tvReviewOrderShopDetailsEmail.setText("NA");
                    emailLlOrderDetail.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }


        try {

            // Several images feed the pager and its dots indicator. If the images list throws, for
            // example because it is null, a single-item list built from the image field is used
            // instead. An empty list leaves the pager without data.
            if (offer.getImages().size() > 0) {
                pagerAdapter.setAdvData(offer.getImages());
                productImageIndicator.setViewPager(iv_offer_pager);
            }
        } catch (Exception e) {
            ArrayList<String> images = new ArrayList<>();
            images.add(offer.getImage());
            pagerAdapter.setAdvData(images);
        }

        tvTrasactionId.setText("" + code);
        // Unboxes the payment's status flag, so both payment and its status must be non-null here.
        // The flag is shown as Paid or Unpaid.
        tvPaymentStatus.setText(getPaymentStatus(payment.getPaymentStatus().booleanValue()));

        if (orderDate == null){
            orderDate ="NA";
        }
        tvPaymentDate.setText(orderDate);

        // The map fragment loads asynchronously, and onMapReady runs later with club already set a
        // few lines above.
        fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        fm.getMapAsync(this);
        // The status code becomes a label through the switch in getPaymentStatus. For example, 2
        // shows "Redeemed".
        tvOrderStatus = getPaymentStatus(tvOrderStatus, status);
        tvOrderQuantity.setText("" + quantity);
        flMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (offer.getEventClub() != null) {
                        Intent intent = new Intent(OrderDetailsTournamentActivity.this, MapActivity.class);
                        intent.putExtra("mLat", offer.getEventClub().getLocation().getLat());
                        intent.putExtra("mLon", offer.getEventClub().getLocation().getLon());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderDetailsTournamentActivity.this, MapActivity.class);
                        intent.putExtra("mLat", offer.getClub().getLocation().getLat());
                        intent.putExtra("mLon", offer.getClub().getLocation().getLon());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The expiry line is shown only when both the start and end dates are non-blank, although
        // only the end date is used. Any parsing failure inside DateTimeUtils clears the line
        // instead of crashing.
        try {
            String validFromString = offer.getValidFrom();
            String validTillString = offer.getValidTill();
            if (validFromString != null && !validFromString.trim().equalsIgnoreCase("") && validTillString != null && !validTillString.trim().equalsIgnoreCase("")) {
                long remainingOfferDays = DateTimeUtils.calculateLeftDays(DateTimeUtils.getTodayDateOnlyM(), validTillString);
                String remainingOfferDaysString = " This deal expires in " + remainingOfferDays + " days";
                tv_review_order_offer_remaining_expire_days.setText(remainingOfferDaysString);
            } else {
                tv_review_order_offer_remaining_expire_days.setText("");
            }
        } catch (Exception e) {
            tv_review_order_offer_remaining_expire_days.setText("");
        }

        // Offers flagged as admin always hide the phone row, whatever the contact block above
        // decided.
        if (offer.getIsAdmin()) {
            phoneLlOrderDetail.setVisibility(View.GONE);
        }

        // The header name prefers a non-empty event club name. Otherwise it uses the club name,
        // and it leaves the view unchanged when that is empty too.
        if (offer.getEventClub() != null && !TextUtils.isEmpty(offer.getEventClub().getClubName())) {
            tv_club_name.setText(offer.getEventClub().getClubName());
        } else {
            if (!TextUtils.isEmpty(offer.getClub().getClubName()))
                tv_club_name.setText(offer.getClub().getClubName());
        }

    }

    /**
     * Writes mImageForShare as a PNG named share_image_ plus the current time in milliseconds into
     * the app's external Pictures directory, and returns a file URI to it. An IOException returns
     * null, and the stream is always closed in finally.
     */
    public Uri getLocalFromBitmapUri(ImageView imageView) {
        if (imageForShare != null) {
            mImageForShare = imageForShare;
            imageForShare = null;
        }
        Uri bmpUri = null;
        FileOutputStream out = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            mImageForShare.compress(Bitmap.CompressFormat.PNG, 90, out);
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmpUri;
    }

    /**
     * Maps the order status codes to labels: 1 Purchased, 2 Redeemed, 3 Expired, 4 In Progress,
     * and any other value blank. Only case 4 also changes the text colour. The same view is
     * returned, so callers assign it back to the field they passed in.
     */
    private TextView getPaymentStatus(TextView tvOrderStatus, final Integer status) {
        switch (status.intValue()) {
            case 1:
                tvOrderStatus.setText("Purchased");
                break;
            case 2:
                tvOrderStatus.setText("Redeemed");
                break;
            case 3:
                tvOrderStatus.setText("Expired");
                break;
            case 4:
                tvOrderStatus.setText("In Progress");
                tvOrderStatus.setTextColor(Color.parseColor("#bffd2c3a"));
                break;
            default:
                tvOrderStatus.setText("");
                break;
        }
        return tvOrderStatus;
    }

    /**
     * Reads the offer at user-offers/clubId/offerId once, stores it in offer and then loads the
     * order. Nothing happens when offerId is null, and clubId must be non-null for the child path.
     */
    private void getAllOrderAndOffersId() {
        if (offerId != null) {
            mDatabaseRef.child("user-offers").child(this.clubId).child(offerId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        offer = dataSnapshot.getValue(Offer.class);
                        // Orders opened from a notification tagged 101 wait for the order data
                        // before init runs. Every other path also runs init right away, using the
                        // payment and status taken from the extras, and any exception from it is
                        // swallowed here.
                        if (orderId != null && !orderId.trim().equalsIgnoreCase("") && isfromNotification != null && isfromNotification.trim().equalsIgnoreCase("101")) {
                            getOrderPaymentDetail();
                        } else {
                            getOrderPaymentDetail();
                            init();
                        }
                    }catch (Exception ex){}
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Reads the order at offer-orders/offerId/orderId once. It copies the players, status, code,
     * quantity and payment into the shared fields, builds the entered-players list, and then calls
     * init when a payment is present. The offer must already be loaded, because the players are
     * stored on it.
     */
    private void getOrderPaymentDetail() {
        if (offerId != null) {
            mDatabaseRef.child("offer-orders").child(this.offerId).child(orderId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        OrderList mOrderList = snapshot.getValue(OrderList.class);
                        // The order values replace anything taken from the extras. totalPrice is
                        // replaced only when a payment exists, and then it becomes the payment
                        // amount.
                        offer.setPlayers(mOrderList.getPlayers());
                        status = mOrderList.getStatus();
                        code = mOrderList.getCode();
                        quantity = mOrderList.getQuantity();
                        payment = mOrderList.getPayment();
                        if (payment != null)
                            totalPrice = payment.getAmount();
                        // Each entered player id is resolved through ProfilesCache, and every
                        // returned profile is appended to profileList.
                        if (offer.getPlayers() != null && offer.getPlayers().size() > 0) {
                            for (String row : offer.getPlayers().keySet()) {
                                ProfilesCache profilesCache = ProfilesCache.getInstance(mContext);
                                profilesCache.getProfile(row, new ProfilesCache.ProfileSingleCallback() {
                                    @Override
                                    public void onProfileCached(final Profile profile) {
                                        Profile userProfile = null;
                                        if (profile.getId().equals(mOrderList.getUid())) {
                                            userProfile = profile;
                                        }
                                        profileList.add(profile);
                                        // The entries list is built only when the number of
                                        // resolved profiles equals the number of order players.
                                        // For example, with 3 players it is built on the third
                                        // callback, and the count shown is 3.
                                        if (profileList.size() == offer.getPlayers().size()) {
                                            StrictTournamentAdapter profileChallangeAdapter = new StrictTournamentAdapter(mContext, mOrderList.getUid());
                                            tournament_entries_text_view_match.setText("" + profileList.size());
                                            matchPlayEntryRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                            matchPlayEntryRv.setAdapter(profileChallangeAdapter);

                                            for (Profile p : profileList) {
                                                if (p.getId().equals(mOrderList.getUid())) {
                                                    userProfile = p;
                                                }
                                            }
                                            // The ordering user is shown first
                                            if (userProfile != null) {
                                                // The ordering user is moved to the top unless
                                                // already there. For example, [a, b, c] with the
                                                // order uid c becomes [c, a, b].
                                                if (!profileList.get(0).getId().equals(userProfile.getId())) {
                                                    profileList.remove(userProfile);
                                                    profileList.add(0, userProfile);
                                                }
                                            }
                                            profileChallangeAdapter.setProfileArrayList(profileList);
                                        }
                                    }
                                });
                            }
                        }

                        // init runs here only with a payment, because it reads the payment status.
                        if (payment != null) {
                            init();
                        }

                        // Chosen variations adjust the discount label to the matching SKU through
                        // setVariationM.
                        if (mOrderList.getVariations() != null)
                            setVariationM(mOrderList.getVariations());
                    } catch (Exception e) {

                        // Any failure in this block falls back to init, even when init has already
                        // run earlier in the block, when a payment is held.
                        if (payment != null) {
                            init();
                        }

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Shows the ordered variation values and builds a map from variation id to chosen value id. It
     * then looks for the first SKU whose variant combination equals that map and shows that SKU's
     * discount in place of the offer-level one. An empty list does nothing.
     */
    private void setVariationM(ArrayList<VariationValueModel> dataVariations) {
        if (dataVariations.size() > 0) {
            variationAdapter.setVariationData(dataVariations);
            HashMap<String, String> hashMap = new HashMap<>();
            for (VariationValueModel model : dataVariations) {
                hashMap.put(model.getVariationId(), model.getVariationValueId());
            }
            if (offer.getSkus().size() > 0) {
                for (SkusModel model : offer.getSkus()) {
                    // Map equality compares entries regardless of insertion order, so {size: L,
                    // colour: red} matches a SKU stored as {colour: red, size: L}.
                    if (model.getVariantCombinations().equals(hashMap)) {
                        // This figure keeps its fraction before formatting. For example, selling
                        // 80 and offer 60 gives (20 / 80) * 100 = 25.0, which is then passed to
                        // removeTwoDecimalValue.
                        float percentDiscount2 = ((model.getSellingPrice() - model.getOfferPrice()) / model.getSellingPrice()) * 100;
                        tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(percentDiscount2)) + "% Discount");
                        break;
                    }
                }
            }
        }
    }


    private void callbackListener() {
        if (offerId != null) {
            ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            mDatabaseRef.child("offer-orders").child(this.offerId).child(orderId).child("status").addListenerForSingleValueEvent(valueEventListener);
        }
    }

    /**
     * Writes 2 to the order's status node, the code that getPaymentStatus shows as Redeemed. The
     * success and completion listeners take no action.
     */
    private void agreeRedeemOffer() {
        if (offerId != null) {
            mDatabaseRef.child("offer-orders").child(this.offerId).child(orderId).child("status").setValue(2)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
        }
    }

    /**
     * Builds a static map URL for a 400 by 400 roadmap at zoom 12, centred on the given point and
     * signed with the app's API key. For example, 51.5 and -0.12 give center=51.5,-0.12. The
     * string is then passed through HttpConnector.host before it is returned.
     */
    private String getMapUrl(final Double mLat, final Double mLon) {
        final StringBuilder sbMapPathUrl = new StringBuilder();
        sbMapPathUrl.append("https://maps.googleapis.com/maps/api/staticmap?center=")
                .append(mLat).append(",").append(mLon)
                .append("&zoom=" + 12 + "&size=" + 400 + "x" + 400 + "&maptype=" + "roadmap" + "&key=")
                .append(getResources().getString(R.string.google_api_key));
        return HttpConnector.host(sbMapPathUrl.toString());
    }

    /**
     * Records both endpoints, fits the camera around them and fetches a directions route
     * asynchronously. The reply comes back through onResponse.
     */
    private void getDirectionPath(LatLng origin, LatLng dest) {
        fromLatlang = origin;
        toLatlang = dest;
        BoundMarkers(origin, dest);
        String url = MapUtils.getDirectionsUrl(origin, dest);
        HttpConnector task = new HttpConnector(this, null, null, null);
        task.setHttpResponseListener(OrderDetailsTournamentActivity.this);
        // Request code 5 is the one onResponse matches before it parses a route.
        task.executeAsync(url, 5, "get", false, null, null, 4, true);
    }

    /**
     * Fits the camera so both points are visible, using a bounds box that spans the two
     * coordinates.
     */
    private void BoundMarkers(LatLng origin, LatLng dest) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        //the include method will calculate the min and max bound.
        builder.include(origin);
        builder.include(dest);
        LatLngBounds bounds = builder.build();

        // The map padding is 50 on the left and right, 100 on top and 200 at the bottom. The
        // 100-pixel bounds padding below is applied inside that area.
        googleMap.setPadding(50, 100, 50, 200);
        try {
            // Fitting to bounds throws if the map has not been laid out yet. The exception is
            // printed and the camera stays where it was.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only request code 5 is handled. Its JSON body is parsed by MapUtils into routes of lat/lng
     * string maps, which are drawn by setPolylines, and parse or draw errors are printed.
     */
    @Override
    public void onResponse(final int requestCode, final int status, final String rawData) throws JSONException {
        switch (requestCode) {
            case 5:
                try {
                    final JSONObject json = new JSONObject(rawData.toString());
                    final List<List<HashMap<String, String>>> roadPath = new MapUtils().parse(json);
                    setPolylines(roadPath);
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Replaces the route on the map. Each route's points are parsed into a fresh PolylineOptions
     * set 8 wide in the primary colour.
     */
    private void setPolylines(List<List<HashMap<String, String>>> result) {
        PolylineOptions lineOptions = null;

        // Removing the earlier line keeps a repeated directions reply from stacking several routes
        // on the map.
        if (polyline != null) {
            polyline.remove();
        }


        // Traversing through all the routes
        for (int i = 0; i < result.size(); i++) {
            ArrayList<LatLng> points = new ArrayList<>();
            lineOptions = new PolylineOptions();
            // Fetching i-th route
            List<HashMap<String, String>> path = result.get(i);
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
        // lineOptions is recreated for each route, so the single line added uses the points of the
        // last route in the result.
        polyline = googleMap.addPolyline(lineOptions);
    }

    /**
     * Called when the map is ready; marks the user's and the club's location and draws the route between them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        Location mapLocation;
        // Uses the event club's location when there is one and the offer club's location
        // otherwise. club is assigned in init, which requests this callback.
        if (offer.getEventClub() != null){
            mapLocation= offer.getEventClub().getLocation();
        }else {
            mapLocation = club.getLocation();
        }

        try {
            if (mapLocation != null) {
                // Markers and the route need both a club location and the user location held
                // statically by OfferListFragment. If either is missing, the map stays without
                // markers.
                if (OfferListFragment.currentLocation != null) {
                    double Lat = OfferListFragment.currentLocation.getLatitude();
                    double Lon = OfferListFragment.currentLocation.getLongitude();
                    LatLng userlocation = new LatLng(OfferListFragment.currentLocation.getLatitude(), OfferListFragment.currentLocation.getLongitude());
                    LatLng clubLocation = new LatLng(mapLocation.getLat(), mapLocation.getLon());

                    // The camera first centres on the user at zoom 16. The bounds fit below then
                    // replaces that view, and getDirectionPath fits it again with padding.
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(userlocation));
                    this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));

                    if (this.googleMap != null) {

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        // Hue 120 gives a green marker for the user and hue 0 gives a red one for
                        // the club. pickUpMarker ends up holding the club marker.
                        pickUpMarker = this.googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(120))
                                .anchor(0.5f, 0.5f).position(new LatLng(userlocation.latitude, userlocation.longitude)));
                        builder.include(pickUpMarker.getPosition());

                        pickUpMarker = this.googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(0.0f))
                                .anchor(0.5f, 0.5f).position(new LatLng(clubLocation.latitude, clubLocation.longitude)));
                        builder.include(pickUpMarker.getPosition());

                        LatLngBounds bounds = builder.build();
                        int padding = 0;
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                        this.googleMap.moveCamera(cu);

                        this.googleMap.animateCamera(cu);
                    }

                    // Starts the route request from the user to the club, which also refits the
                    // camera.
                    getDirectionPath(userlocation, clubLocation);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows a non-cancellable redeem confirmation, which closes neither on a back press nor on a
     * touch outside. Done writes the Redeemed status through agreeRedeemOffer before it closes,
     * and Cancel only closes. Each button also carries the dialog as its tag.
     */
    public Dialog showRedeemDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_redeem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        final TextView tvDistance = dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);

        final Button btnDone = dialog.findViewById(R.id.btn_done);
        btnDone.setTag(dialog);


        final Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setTag(dialog);


        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                agreeRedeemOffer();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Using ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
     * addresses, with the address filled in.
     */
    private void sendEmail(final String mail) {

        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", mail, null));
        startActivity(Intent.createChooser(emailIntent,
                getString(R.string.club_profile_fragm_email_chooser_title)));
    }

    private void phonecall(final String phone) {
        checkLocationPermision(phone);

    }

    /**
     * Places the call directly with ACTION_CALL when the CALL_PHONE permission is held, prefixing
     * the number with tel:. Otherwise it asks for the permission and places no call.
     */
    private void checkLocationPermision(String clubPhone) {
        if (checkPermission(Manifest.permission.CALL_PHONE, getApplicationContext(), this)) {
            clubPhone = "tel:" + clubPhone;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(clubPhone)));

        } else {
            requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);

        }
    }

    /**
     * Returns true only when the permission is already granted. It asks the user nothing.
     */
    public static boolean checkPermission(String permission, Context context, Activity mActivity) {
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * When the system says a rationale should be shown, only a toast appears and no request is
     * made. Otherwise the system permission dialog opens with the given request code.
     */
    public static void requestPermission(String permission, int PERMISSION_REQUEST_CODE, Context context, Activity mActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onCancel(final boolean status) {

    }

    @Override
    public void onResponsePosition(final int requestCode, final int status, final String rawData, final int position) throws JSONException {

    }


    /**
     * Stores the presenter and subscribes it at once when it is non-null. onResume subscribes it
     * again on every resume.
     */
    @Override
    public void setPresenter(OrderDetailActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        if (presenter != null) {
            mPresenter.subscribe();

        }
    }

    /**
     * A count of 2 is treated as the redeemed state: status becomes 2 and the label is redrawn as
     * Redeemed. tvOrderStatus must already be bound by init for this to run.
     */
    @Override
    public void showNotificationsCount(Long count) {
        if (count == 2) {
            this.status = 2;
            tvOrderStatus = getPaymentStatus(tvOrderStatus, status);
        }
    }

    /**
     * Subscribing on each resume keeps the presenter's updates flowing after the activity returns
     * to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Turns the payment's boolean status into the payment status label: true gives Paid and false
     * gives Unpaid.
     */
    private String getPaymentStatus(final boolean status) {
        return status ? "Paid" : "Unpaid";
    }

    /**
     * Opens MapActivity at the event club's coordinates, or at the offer club's when there is no
     * event club. Failures such as a missing location are printed and ignored.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        try {
            if (offer.getEventClub() != null) {
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("mLat", offer.getEventClub().getLocation().getLat());
                intent.putExtra("mLon", offer.getEventClub().getLocation().getLon());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("mLat", offer.getClub().getLocation().getLat());
                intent.putExtra("mLon", offer.getClub().getLocation().getLon());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
