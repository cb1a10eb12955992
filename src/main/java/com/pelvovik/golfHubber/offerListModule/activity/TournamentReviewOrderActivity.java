/*
 * Shows a tournament entry as an order before payment: offer price, quantity, an optional shipping
 * address, and a player picker whose shape depends on the tournament. onCreate reads the offer
 * from the intent and the tournament from DataManager, starts two one-shot Firebase reads
 * (existing fixture players and the logged-in profile), and installs either one grid adapter or a
 * red and a blue team adapter. Players chosen in AddPlayersFragment come back through setPlayer
 * and addPlayer, which fill the slot lists and several handicap maps held as fields. The pay
 * button validates player counts and pro rules, builds a TournamentPlayerDetail from those fields
 * in createTournamentPlayer, and starts PaymentActivity with it, the offer, the amount and the
 * player emails.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.MatchplayOrganiserType;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.findAddress.AddressComponent;
import com.pelvovik.golfHubber.data.local.findAddress.Result;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.adapter.ReviewOrderVariationAdapter;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;
import com.pelvovik.golfHubber.offerListModule.model.order.ShippingAddress;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.FindAddressDialog;
import com.pelvovik.golfHubber.ui.listener.FindAddressListener;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.MatchPlaySlopeTypeFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeRedAdapter;
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnChangeCourseHandi;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback for the quantity buttons, the player adapters (add, remove and pick
 * slots), AddPlayersFragment results, manual player image changes and course handicap changes.
 * Most shared state lives in fields declared through the class body, some of them after the
 * methods that use them.
 */
public class TournamentReviewOrderActivity extends BaseActivity  implements View.OnClickListener,OnManualPlayerImage,
        AddPlayerContract.AddPlayerCallback ,MatchplayPlayersSlopeRedAdapter.PlayerCallbackBlue,
        OnChangeCourseHandi, MatchplayPlayersSlopeBlueAdapter.PlayerCallbackBlue, PlayersNewAdapterTournament.PlayerCallback {

    TextView tvOfferPrice;
    TextView tvSeelingPrice;
    TextView tvTotalPayAmount;
    TextView tvDiscount;
    TextView tvValidOnDaysOne;
    EditText stateEditText;
    EditText countryEditText;
    EditText nameEditText;

    EditText cityEditText;
    EditText addressEditText;
    EditText mobileEditText;
    RelativeLayout lyShippingAddress;
    Button btnMin;
    Button btnPlus;
    TextView tvQuantity;
    /**
     * Static, so it is shared by every instance; onCreate replaces it with an empty map. It holds
     * each player's handicap as read before slope or percentage adjustment. getUserProfile and
     * addPlayer fill it, and the team remove callbacks delete from it. It becomes the tournament
     * handicap only for PUBLIC_TEAM_ENTRY match play.
     */
    public static Map<String, Double> tournamentHandicaps = new HashMap<>();

    ShippingAddress shippingAddress;
    Offer offer;
    /**
     * Compared against the request code in onActivityResult to pick out the place autocomplete
     * result.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Number of entries bought. Price labels are offer price times this value. For grid entries,
     * the pay check and addNewPlayer compare it with the number of filled slots. It ranges from 1
     * to the plus button's maximum, or is fixed at 2 or 4 for PUBLIC_TEAM_ENTRY match play.
     */
    int quantity = 1;
    /**
     * Set to true at the start of valid() and returned by it only when every field check passes.
     */
    private boolean isAddressDone = false;
    Location location = new Location();
    RequestQueue queue;
    TextView tvClubName;
    TextView tvProccedToPay;
    ReviewOrderVariationAdapter variationAdapter;

    /**
     * Offer price times quantity, recomputed on every quantity change and passed to
     * PaymentActivity as "totalAmount".
     */
    Float totalAmount;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_center)
    TextView tv_center;

    @BindView(R.id.sv_search)
    SearchView mSearchSV;

    @BindView(R.id.search_src_text)
    EditText mSearchET;

    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;

    @BindView(R.id.variationList)
    RecyclerView variationList;
    @BindView(R.id.et_apartment)
    EditText etApartment;
    @BindView(R.id.et_street_number)
    EditText etStreetNumber;
    @BindView(R.id.llStreet)
    LinearLayout llStreet;
    @BindView(R.id.et_post_code)
    EditText etPostCode;
    @BindView(R.id.tv_find_address)
    TextView tvFindAddress;
    @BindView(R.id.et_town_city)
    EditText etTownCity;
    @BindView(R.id.townLl)
    LinearLayout townLl;
    @BindView(R.id.et_village)
    EditText et_village;
    @BindView(R.id.villageLl)
    LinearLayout villageLl;
    @BindView(R.id.et_county)
    EditText et_county;
    @BindView(R.id.countyLl)
    LinearLayout countyLl;
    @BindView(R.id.llCountry)
    LinearLayout llCountry;

    /**
     * Created anew on each find-address tap; the listener below dismisses it once an address is
     * picked.
     */
    FindAddressDialog findAddressDialog;
    /**
     * Written when a manual player's image change starts; nothing in this class reads it.
     */
    boolean isLeftManualUserForChangeImage;

    /**
     * Slot sets for each team. Empty slots are ProfileUser placeholders with a null id. To replace
     * one slot, the set is turned into a list, the index is set, and a new set is built from the
     * list.
     */
    private Set<Profile> mPlayersSetRed;
    private Set<Profile> mPlayersSetBlue;

    @BindView(R.id.addPlayerRecyclerView2)
    RecyclerView addPlayerRecyclerView2;
    @BindView(R.id.addPlayerRecyclerView)
    RecyclerView addPlayerRecyclerView;
    MatchplayPlayersSlopeRedAdapter mPlayersAdapterRed;
    MatchplayPlayersSlopeBlueAdapter mPlayersAdapterBlue;

    /**
     * Holds "red" or "blue" (compared ignoring case) as chosen in setMatchPlaySelectedTeam.
     */
    private String selectedTeam;
    /**
     * Slots per match-play team: 1 for the SINGLE format, 2 otherwise. It picks the layout manager
     * and the number of placeholders in setMatchPlaySelectedTeam.
     */
    private int PLAYER_SIZE;
    @BindView(R.id.teamVsTag)
    TextView teamVsTag;

    //Team List
    private MatchPlayTeam matchPlayTeamRed;
    private MatchPlayTeam matchPlayTeamBlue;
    /**
     * Built on each pay tap as red then blue; createTournamentPlayer reverses it if the first team
     * is not the left team.
     */
    private ArrayList<MatchPlayTeam> matchPlayTeams;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;

    @BindView(R.id.parent)
    LinearLayout parent;

    private Tournament tournament;
    /**
     * playerDetail and tournamentTeams hold only the last fixture child read by
     * getTournamentFixture. fixturePlayerIds gathers ids from every child.
     */
    private TournamentPlayerDetail playerDetail;
    private TournamentTeams tournamentTeams;
    /**
     * Every player id already entered in this tournament's fixtures. checkPlayerExist rejects any
     * profile whose id is in this set.
     */
    private Set<String> fixturePlayerIds = new HashSet<>();
    private PlayersNewAdapterTournament playersAdapter;
    /**
     * Set copy of the grid adapter's slots, rebuilt whenever a slot is added, replaced or removed.
     */
    private Set<Profile> profiles;
    /**
     * Grid slot index that the next addPlayer call fills. setDummyPlayer sets it to 0, and
     * addNewPlayer sets it to the tapped position.
     */
    private int selectedPosition = 0;
    /**
     * mHandicapsMap holds the slope and percentage adjusted handicap per id. handicapOldMap holds
     * the value addPlayer reads back from the profile after adjusting it.
     */
    public HashMap<String, Float> mHandicapsMap = new HashMap<>();
    public HashMap<String, Float> handicapOldMap = new HashMap<>();
    /**
     * Rebuilt by createTournamentPlayer on each pay tap and handed to the detail as its handicaps.
     */
    private Map<String, Double> handicapsPercentageMap = new HashMap<>();
    /**
     * Filled by createTournamentPlayer and sent to PaymentActivity as a JSON array string.
     */
    private ArrayList<String> emails = new ArrayList<>();
    /**
     * Keyed by profile id. addPlayer fills both maps; this class never reads them.
     */
    private HashMap<String, ProfileManual> mManualPlayersMap = new HashMap<>();
    private HashMap<String, Boolean> mPlayersMap = new HashMap<>();


    /**
     * Fills the address form from the picked search result. Each field is taken from the component
     * whose types include the matching key: route, postal_town, locality,
     * administrative_area_level_2 or country.
     */
    FindAddressListener findAddressListener = new FindAddressListener() {
        @Override
        public void onItemClick(Result address) {
            findAddressDialog.dismiss();
            String valueLocality = "";
            String valueStreetNumber = "";
            String valuePostalTown = "";
            String valueCounty = "";
            String valueCountry = "";

            // One component can match several keys, and a later component with the same type
            // overwrites an earlier one.
            for (int i = 0; i < address.getAddressComponents().size(); i++) {

                AddressComponent addressComponent = address.getAddressComponents().get(i);
                if (addressComponent.getTypes().contains(("locality"))) {
                    valueLocality = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(("route"))) {
                    valueStreetNumber = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(("postal_town"))) {
                    valuePostalTown = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(("administrative_area_level_2"))) {
                    valueCounty = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(("country"))) {
                    valueCountry = addressComponent.getLongName();
                }
            }
            // A value that is not found leaves its row as it was, so hidden rows stay hidden and
            // earlier text stays in place.
            if (!valueStreetNumber.isEmpty()) {
                llStreet.setVisibility(View.VISIBLE);
                etStreetNumber.setText(valueStreetNumber);
            }
            if (!valuePostalTown.isEmpty()) {
                townLl.setVisibility(View.VISIBLE);
                etTownCity.setText(valuePostalTown);
            }
            if (!valueLocality.isEmpty()) {
                villageLl.setVisibility(View.VISIBLE);
                et_village.setText(valueLocality);
            }
            if (!valueCounty.isEmpty()) {
                countyLl.setVisibility(View.VISIBLE);
                et_county.setText(valueCounty);
            }
            if (!valueCountry.isEmpty()) {
                llCountry.setVisibility(View.VISIBLE);
                countryEditText.setText(valueCountry);
            }
        }
    };

    /**
     * Sets up the screen in a fixed order. Views are bound first, then the offer, the tournament
     * and the Firebase references are read, then prices and adapters are set up, and the async
     * profile load runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order_tournament);
        ButterKnife.bind(this);
        // Clears handicaps left in the static map by any earlier instance before this entry starts
        // adding players.
        tournamentHandicaps = new HashMap<>();
        // Stores a static reference to this activity in PaymentActivity.
        PaymentActivity.tournamentReviewOrderActivity = this;
        mContext = this;
        variationList.setLayoutManager(new LinearLayoutManager(this));
        variationAdapter = new ReviewOrderVariationAdapter();
        variationList.setAdapter(variationAdapter);
        // Requires an "offer" extra; without it the next line throws on the null offer.
        offer = (Offer) getIntent().getSerializableExtra("offer");
        // "isUnlimited" defaults to false, so stock checks apply unless the caller says otherwise.
        offer.setStockUnlimited(getIntent().getBooleanExtra("isUnlimited", false));
        shippingAddress = new ShippingAddress();
        setTitleHeader();
        initFirebase();
        // The tournament must already be set in DataManager, because its id is used on the next
        // line and its fields are used throughout onCreate.
        tournament = DataManager.getInstance().getTournament();
        // Async read; until it returns, fixturePlayerIds is empty and checkPlayerExist cannot see
        // players already entered.
        getTournamentFixture(tournament.getId());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Looked up before init() because init writes the pay label's text.
        tvProccedToPay = findViewById(R.id.tv_review_order_procced_to_pay);
        tvProccedToPay.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // isCorrectDataForStartTournament shows its own message when it fails. The
                // branches below then check the player count against quantity: grid tournaments
                // that are not match play, and PUBLIC_TEAM_ENTRY match play against both teams.
                // For example, quantity 3 with 2 filled slots shows "Please add required number of
                // players".
                if (isCorrectDataForStartTournament(tournament)) {
                    if (quantity != getRealPlayerCount() && !tournament.isMatchPlay()) {
                        showMessage("Please add required number of players");

                    } else if (tournament.isMatchPlay() && quantity != getRealPlayerMatchPlayCount() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                        showMessage("Please add required number of players");
                    } else {
                        // The teams list is cleared and refilled on each tap, so repeated taps do
                        // not add red and blue again.
                        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                            matchPlayTeams.clear();
                            matchPlayTeams.add(matchPlayTeamRed);
                            matchPlayTeams.add(matchPlayTeamBlue);
                        }
                        // Unlimited stock skips both checks. Otherwise, stock of 0 or less, or
                        // stock below the requested quantity (stock 2, quantity 3), shows "Out Of
                        // Stock" and stops here.
                        if (!offer.isStockUnlimited() && offer.getStock() <= 0) {
                            Toast.makeText(TournamentReviewOrderActivity.this, "Out Of Stock", Toast.LENGTH_LONG).show();
                        } else if (offer.getStock() < shippingAddress.getQuantity() && !offer.isStockUnlimited()) {
                            Toast.makeText(TournamentReviewOrderActivity.this, "Out Of Stock", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(TournamentReviewOrderActivity.this, PaymentActivity.class);
                            if (tournament != null) {
                                // A positive team-play value marks a team entry; a null value is
                                // treated as a solo entry.
                                if (tournament.getTeamPlay() != null) {
                                    intent.putExtra("playerDetail", createTournamentPlayer(tournament.getTeamPlay() > 0));
                                } else {
                                    intent.putExtra("playerDetail", createTournamentPlayer(false));
                                }

                                DataManager.getInstance().setTournament(tournament);
                                // Team types always send isTeamTournament true. SOLO sends true
                                // only for match play, whose entries are played red against blue.
                                switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
                                    case SOLO:
                                        if (tournament.isMatchPlay()) {
                                            intent.putExtra("isTeamTournament", true);
                                        } else {
                                            intent.putExtra("isTeamTournament", false);
                                        }

                                        break;
                                    case TEAM_PRO_AM:
                                    case TEAM_NO_PRO_AM: {
                                        intent.putExtra("isTeamTournament", true);
                                        break;
                                    }
                                }
                                // emails was refilled by the createTournamentPlayer call above, so
                                // this line has to run after it.
                                JSONArray array = new JSONArray(emails);
                                intent.putExtra("emails", array.toString());
                            }
                            // Pro shop offers need a valid shipping address; when valid() fails,
                            // the screen stays open with an error on the field. Other offers skip
                            // the address and also pass the quantity.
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

                }
            }
        });

        init();

        // Match play starts with a fixed quantity: 2 for SINGLE (one player per side) and 4
        // otherwise. For example, an offer price of 10 gives a total of 20 for SINGLE or 40 for
        // the other formats.
        if (tournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
                quantity = 2;
                PLAYER_SIZE = 1;
                tvQuantity.setText("" + quantity);
                totalAmount = offer.getOfferPrice() * quantity;
                float selllingPrice = offer.getSellingPrice() * quantity;
                tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(selllingPrice)));
            } else {
                quantity = 4;
                PLAYER_SIZE = 2;
                tvQuantity.setText("" + quantity);
                totalAmount = offer.getOfferPrice() * quantity;
                float selllingPrice = offer.getSellingPrice() * quantity;
                tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(selllingPrice)));
            }
            tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));

            tvProccedToPay.setText("Proceed to pay £ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
            tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
            shippingAddress.setQuantity(quantity);

            // Both quantity buttons are off by default, so the quantity stays at 2 or 4 for team
            // entry.
            btnMin.setEnabled(false);
            btnPlus.setEnabled(false);
            // A non-null organiser type other than PUBLIC_TEAM_ENTRY resets the quantity to 1,
            // turns the buttons back on and uses the same grid adapter as stroke play. A null
            // organiser type takes the team branch below.
            if (tournament.getOrganizerType() != null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                btnMin.setEnabled(true);
                btnPlus.setEnabled(true);
                quantity = 1;
                tvQuantity.setText("" + quantity);
                totalAmount = offer.getOfferPrice() * quantity;
                float selllingPrice = offer.getSellingPrice() * quantity;
                tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(selllingPrice)));
                tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                tvProccedToPay.setText("Proceed to pay £ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                shippingAddress.setQuantity(quantity);
                playersAdapter = new PlayersNewAdapterTournament(this, this, false, false, this);
                playersAdapter.setFromEdit();
                playersAdapter.setProTournament(tournament.getProAm());
                playersAdapter.setSlopRating((float) tournament.getSlopeRating());
                playersAdapter.setTournamentHandicapPercent(tournament.getHandicap_percentage());
                playersAdapter.setTournament(tournament);
                addPlayerRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                addPlayerRecyclerView.setAdapter(playersAdapter);

            } else {
                // Both teams belong to the current user. Red is marked as the left team, and
                // createTournamentPlayer relies on that to order the teams.
                matchPlayTeamRed = new MatchPlayTeam();
                matchPlayTeamBlue = new MatchPlayTeam();
                matchPlayTeams = new ArrayList<>();
                matchPlayTeamRed.setName(getString(R.string.teamRedS));
                matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
                matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
                matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
                matchPlayTeamBlue.setLeftTeam(false);
                matchPlayTeamRed.setLeftTeam(true);

                // The colour choice screen is shown over this activity. setMatchPlaySelectedTeam
                // is the public entry that later places the two adapters into the recycler views.
                Fragment fragment = new MatchPlaySlopeTypeFragment();
                ((MatchPlaySlopeTypeFragment) fragment).setTournament(tournament);
                ((MatchPlaySlopeTypeFragment) fragment).setSlopRating(tournament.getSlopeRating());
                FragmentFlowUtils.addFragment(getSupportFragmentManager(), fragment, MatchPlaySlopeTypeFragment.TAG);

                // These adapters are created here but stay detached from any view until
                // setMatchPlaySelectedTeam runs.
                mPlayersAdapterRed = new MatchplayPlayersSlopeRedAdapter(mContext, this, this, false, true, tournament.getSlopeRating(), false, this);
                mPlayersAdapterRed.setTournamentHandicapPercent(tournament.getHandicap_percentage());
                mPlayersAdapterRed.setFromEdit();
                mPlayersAdapterRed.setTournamentHandicapPercent(tournament.getHandicap_percentage());
                mPlayersAdapterBlue = new MatchplayPlayersSlopeBlueAdapter(mContext, this, this, false, true, tournament.getSlopeRating(), false, this);
                mPlayersAdapterBlue.setFromEdit();
            }
        } else {
            // Non-match-play tournaments always use the two-column grid with the tournament's
            // slope, pro-am flag and handicap percentage.
            playersAdapter = new PlayersNewAdapterTournament(this, this, false, false, this);
            playersAdapter.setFromEdit();
            playersAdapter.setProTournament(tournament.getProAm());
            playersAdapter.setSlopRating((float) tournament.getSlopeRating());
            playersAdapter.setTournamentHandicapPercent(tournament.getHandicap_percentage());
            playersAdapter.setTournament(tournament);
            addPlayerRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            addPlayerRecyclerView.setAdapter(playersAdapter);
        }


        // Once loaded, the profile is placed in slot 0 of the grid through setDummyPlayer.
        getUserProfile();
        location = new Location();
        // Queue used only for the reverse geocode request in onActivityResult.
        queue = Volley.newRequestQueue(mContext);
    }

    /**
     * check for player team size
     */
    private boolean isCorrectMatchplayTeamSize(int playerCount, Tournament tournament) {
        // SINGLE format needs no count here. Other formats need at least 4 filled slots, and a
        // smaller count shows the create-player error.
        if (((Long) tournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
            return true; // no more check for single format player
        } else {
            if (playerCount == 4 || playerCount >= 4) {
                return true;
            } else {
                showMessage(mContext.getString(R.string.sc_create_player_error));
                return false;
            }
        }
    }

    /**
     * tournament format and validation method.
     */
    private boolean isCorrectDataForStartTournament(Tournament tournament) {
        // Counts filled slots from the team adapters for PUBLIC_TEAM_ENTRY match play, and from
        // the grid adapter otherwise.
        int size = 0;
        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null &&  tournament.getOrganizerType() ==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            size = getRealPlayerMatchPlayCount();
        } else {
            size = getRealPlayerCount();
        }

        // Returns true unless the team-play type's rule fails, and every failing rule shows its
        // own message first.
        switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
            case SOLO: {
                // SOLO with PUBLIC_TEAM_ENTRY match play defers to the team size check.
                if (tournament.getType() == ScorecardType.MATCHPLAY.getValue() && tournament.getOrganizerType()!=null && tournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                  return   isCorrectMatchplayTeamSize(size, tournament);
                } else {
                    // Runs only for a non-null organiser type other than PUBLIC_TEAM_ENTRY. The
                    // message gets the shortfall, e.g. quantity 3 and 1 filled slot passes 2. With
                    // a null organiser type, SOLO passes without a count check.
                    if (quantity != size && tournament.getOrganizerType()!=null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                        showMessage(mContext.getString(R.string.start_tournament_too_less_players, quantity - size));
                        return false;
                    }
                }
                break;
            }
            // Team entries need at least getScoreTeamPlay filled slots; the shortfall is passed to
            // the message.
            case TEAM_NO_PRO_AM: {
                if (size < tournament.getScoreTeamPlay()) {
                    showMessage(mContext.getString(R.string.start_tournament_too_less_players, tournament.getScoreTeamPlay() - size));
                    return false;
                }
                break;
            }
            // Pro-am teams also need a pro among the real players, and more than one pro fails.
            // Both ProfileUser and ProfileManual pros are counted.
            case TEAM_PRO_AM: {
                if (size < tournament.getScoreTeamPlay()) {
                    showMessage(mContext.getString(R.string.start_tournament_too_less_players, tournament.getScoreTeamPlay() - size));
                    return false;
                }
                if (!AppUtils.isProAdded(playersAdapter.getmPlayersRemoveDummy())) {
                    showMessage(mContext.getString(R.string.start_tournament_pro_player_not_picked));
                    return false;
                }
                int proPlayers = 0;
                for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {
                    if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                        proPlayers++;
                    }
                    if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                        proPlayers++;
                    }
                }
                if (proPlayers > 1) {
                    showMessage(mContext.getString(R.string.start_tournament_too_many_pro_players_picked));
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * super runs first, so the fragment back stack has already changed when the container is
     * inspected. If AddPlayersFragment is still showing, its search toolbar comes back; otherwise
     * match play closes the activity and other tournaments restore the title.
     */
    @Override
    public void onBackPressed() {
       super.onBackPressed();
       Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(frag instanceof AddPlayersFragment){
            setToolbar(AddPlayersFragment.getInstance().getSearchQueryListener(), getString(R.string.toolbar_search_hint));
        } else if(tournament.isMatchPlay()){
            finish();
        } else {
            setTitleHeader();
        }
    }

    /**
     * Replaces the title bar with a search field that sends queries to the given listener. The
     * back arrow is hidden while search is showing.
     */
    public void setToolbar(SearchView.OnQueryTextListener listener, String hint) {

        iv_logo.setVisibility(View.GONE);
        setSearchAppearance();
        mSearchET.setText("");
        iv_back.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.VISIBLE);
        mSearchSV.setOnQueryTextListener(listener);
        mSearchET.setHint(hint);
    }

    /**
     * Keeps the search field expanded but without focus, and colours its text, hint and close
     * icon.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    /**
     * All three title methods hide the search view and show the back arrow; they differ only in
     * the centred text.
     */
    public void setTitleHeader() {
        mSearchSV.setVisibility(View.GONE);
        tv_center.setText("Review Order");
        tv_center.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }
    public void setTitleHeaderMatchPlay() {
        mSearchSV.setVisibility(View.GONE);
        tv_center.setText(getResources().getString(R.string.select_colour_newS));
        tv_center.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }

    public void setTitleManualHeader() {
        mSearchSV.setVisibility(View.GONE);
        tv_center.setText("Add Manual Player");
        tv_center.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the fixture entry handed to payment. It holds players, manual players, team name and
     * image, and three handicap maps: original, percentage-adjusted and tournament. It also
     * refills handicapsPercentageMap and emails, both of which are fields.
     */
    private TournamentPlayerDetail createTournamentPlayer(boolean isTeam) {
        TournamentPlayerDetail playerDetail = new TournamentPlayerDetail();
        playerDetail.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        playerDetail.setEnterStatus(false);
        playerDetail.setGoLive(false);
        playerDetail.setCode(tournament.getCode());
        // A HashSet keeps no slot order and merges profiles that are equal.
        Set<Profile> players = new HashSet<>();
        // PUBLIC_TEAM_ENTRY match play gathers both team adapters; everything else takes the grid
        // adapter's real players.
        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            players.addAll(mPlayersAdapterRed.getmPlayers());
            players.addAll(mPlayersAdapterBlue.getmPlayers());
        } else {
            players.addAll(playersAdapter.getmPlayersRemoveDummy());

        }
        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            // For team entry, the field map filled by getUserProfile and addPlayer is used.
            // Otherwise original handicaps are read from the profiles, with the current user
            // filled in if absent.
            playerDetail.setHandicapsOriginal(handicapOriginal);
        } else {
            playerDetail.setHandicapsOriginal(getPlayersHandicapOriginal(players));
        }
        ProfilesCache cache = ProfilesCache.getInstance(this);
        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            // In the pay flow the list is red then blue and red is the left team, so no reversal
            // happens there.
            if (!matchPlayTeams.get(0).getLeftTeam()) {
                Collections.reverse(matchPlayTeams);
            }
            playerDetail.setMatchPlayTeam(matchPlayTeams);
            handicapsPercentageMap = new HashMap<>();
            // Team entry stores each player's current handicap with no rounding or percentage.
            for (Profile profile : players) {
                if (profile instanceof ProfileUser) {
                    handicapsPercentageMap.put(profile.getId(), ((ProfileUser) profile).getHandicap());
                } else {
                    handicapsPercentageMap.put(profile.getId(), (double) ((ProfileManual) profile).getHandicap());
                }
            }


            // The team name, and the avatar for pro-am, are set inside the ProfilesCache callback,
            // so they reach this detail only when the cache calls it.
            cache.getProfile(mUserId, profile -> {
                playerDetail.setName(((ProfileUser) profile).getFullName() + "'s Team");
                if (tournament.getProAm()) {
                    proTeamImg = profile.getAvatar();
                }
            });
        } else if (tournament.getOrganizerType()!=null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            // A TreeMap keeps ids sorted. The current user is included through getPlayersHandicap
            // even when absent from the slots.
            handicapsPercentageMap = new TreeMap<>();
            for (String id : getPlayersHandicap(players).keySet()) {
                // In match play the percentage is applied here per player. Example: 18 × 90 / 100
                // = 16.2 before display rounding. Otherwise addPlayer has already applied it.
                Double hadicap = getPlayersHandicap(players).get(id);
                if (tournament.isMatchPlay() && tournament.getHandicap_percentage() != null) {
                    hadicap = (hadicap * tournament.getHandicap_percentage()) / 100;
                }
                // displayDecimalHandi produces a string, which is parsed back to a Double so the
                // stored value matches the displayed one.
                handicapsPercentageMap.put(id, Double.valueOf(HandicapUtils.displayDecimalHandi(hadicap)));
            }
        }else if(!tournament.isMatchPlay()){
            // Non-match-play with a null organiser type stores rounded handicaps without a
            // percentage, since addPlayer has already applied it.
            handicapsPercentageMap = new TreeMap<>();
            for (String id : getPlayersHandicap(players).keySet()) {
                Double hadicap = getPlayersHandicap(players).get(id);
                handicapsPercentageMap.put(id, Double.valueOf(HandicapUtils.displayDecimalHandi(hadicap)));
            }
        }

        // The tournament handicap is the raw static map for team entry, and the same map as the
        // handicaps otherwise.
        playerDetail.setHandicaps(handicapsPercentageMap);
        if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null && tournament.getOrganizerType()==MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            playerDetail.setTournamentHandicap(tournamentHandicaps);
        } else {
            playerDetail.setTournamentHandicap(handicapsPercentageMap);
        }


        // Team entries get a name and image. Pro-am teams are named after the pro; if several are
        // pros, the last one iterated wins. Other teams take the current user's name.
        if (isTeam) {

            if (tournament.getProAm()) {
                for (Profile profile : players) {
                    if (profile instanceof ProfileManual) {
                        ProfileManual profileManual = ((ProfileManual) profile);
                        if (profileManual.getIsPro()) {
                            playerDetail.setName(profileManual.getName() + "'s Team");
                            if (tournament.getProAm()) {
                                proTeamImg = profile.getAvatar();
                                playerDetail.setImage(proTeamImg);
                            }
                        }
                    }
                    if (profile instanceof ProfileUser) {
                        ProfileUser profileUser = ((ProfileUser) profile);
                        if (profileUser.getIsPro()) {
                            playerDetail.setName(profileUser.getFullName() + "'s Team");
                            if (tournament.getProAm()) {
                                proTeamImg = profile.getAvatar();
                                playerDetail.setImage(proTeamImg);
                            }
                        }
                    }
                }
            } else {
                for (Profile profile : players) {
                    if (profile instanceof ProfileUser) {
                        ProfileUser profileUser = ((ProfileUser) profile);
                        if (profileUser.getId().equals(mUserId)) {
                            playerDetail.setName(profileUser.getFullName() + "'s Team");
                            if (tournament.getProAm()) {
                                proTeamImg = profile.getAvatar();
                                playerDetail.setImage(proTeamImg);
                            }
                        }
                    }
                }
            }
        }
        // Emails come from players. The list is refilled here, and the pay handler reads it after
        // this method returns.
        emails.clear();
        // Every player that is not a ProfileUser is cast to ProfileManual, so any other profile
        // subclass here would throw.
        for (Profile profile : players) {
            if (profile instanceof ProfileUser) {
                emails.add(((ProfileUser) profile).getEmail());
            } else {
                emails.add(((ProfileManual) profile).getEmail());
            }
        }
        // Writes the player id map and the manual player copies into the same detail before it is
        // returned.
        setPlayers(players, playerDetail);
        return playerDetail;
    }

    /**
     * Profiles of any type other than USER or MANUAL_USER are left out. If the current user is not
     * among the players, their original handicap comes from the StartTournamentFragment singleton.
     */
    private Map<String, Double> getPlayersHandicapOriginal(Set<Profile> players) {
        Map<String, Double> handicaps = new HashMap<>();
        for (Profile profile : players) {
            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = ((ProfileUser) profile);
                handicaps.put(profileUser.getId(), profileUser.getHandicapOriginal());
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = ((ProfileManual) profile);
                handicaps.put(profileManual.getId(), Double.valueOf(profileManual.getHandicapOriginal()));
            }
        }

        if (!handicaps.containsKey(mUserId)) {
            handicaps.put(mUserId, StartTournamentFragment.getInstance().getHandicapOriginal());
        }

        return handicaps;
    }

    /**
     * Same as the original-handicap method but with current handicaps, again falling back to
     * StartTournamentFragment for the current user.
     */
    private Map<String, Double> getPlayersHandicap(Set<Profile> players) {
        Map<String, Double> handicaps = new HashMap<>();
        for (Profile profile : players) {
            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = ((ProfileUser) profile);
                handicaps.put(profileUser.getId(), profileUser.getHandicap());
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = ((ProfileManual) profile);
                handicaps.put(profileManual.getId(), Double.valueOf(profileManual.getHandicap()));
            }
        }

        if (!handicaps.containsKey(mUserId)) {
            handicaps.put(mUserId, StartTournamentFragment.getInstance().getHandicap());
        }

        return handicaps;
    }

    /**
     * Add players to the list
     */
    private void setPlayers(Set<Profile> players, TournamentPlayerDetail playerDetail) {
        Map<String, Boolean> players2 = new HashMap<>();
        Map<String, ProfileManual> manualPlayers = new HashMap<>();
        // The current user is always marked as a player, even if they fill no slot.
        players2.put(mUserId, true);

        for (Profile profile : players) {
            if (profile.getType() == ProfileType.USER.getValue()) {
                players2.put(profile.getId(), true);
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                // Manual players are stored as fresh copies holding only id, name, pro flag,
                // avatar and both handicaps.
                ProfileManual profileManual = new ProfileManual();
                ProfileManual profileManual1 = ((ProfileManual) profile);
                profileManual.setId(profileManual1.getId());
                profileManual.setName(profileManual1.getName());
                profileManual.setPro(profileManual1.getIsPro());
                profileManual.setAvatar(profileManual1.getAvatar());
                profileManual.setHandicap(profileManual1.getHandicap());
                // The original handicap comes from the handicapOriginal field through a string
                // round trip, so every manual player needs an entry there; addPlayer writes one
                // when the player is added.
                profileManual.setHandicapOriginal(Float.parseFloat(""+String.valueOf(handicapOriginal.get(profile.getId()))));
                manualPlayers.put(profile.getId(), profileManual);
            }
        }
        playerDetail.setPlayers(players2);
        playerDetail.setManual_players(manualPlayers);
    }

    /**
     * Checks fields in order and stops at the first failure, setting an error and focus on that
     * field. When all pass, it copies the form into shippingAddress.
     */
    private boolean valid() {
        isAddressDone = true;
        String name = nameEditText.getText().toString();
        String streetNumber = etStreetNumber.getText().toString();
        String apartment = etApartment.getText().toString();
        String town = etTownCity.getText().toString();
        String postcode = etPostCode.getText().toString();
        String country = countryEditText.getText().toString();
        // A name shorter than 3 characters after trimming fails. When the name is long enough, the
        // apartment and postcode are checked instead.
        if (name.trim().length() < 3) {
            name = name.trim();
            if (name.length() < 3) {
                nameEditText.setError(getString(R.string.sc_create_name_error));
                nameEditText.requestFocus();
                return false;
            }
        } else {
            // An empty apartment always returns false with its error shown. A non-empty apartment
            // of any length passes.
            if (apartment.isEmpty()) {
                apartment = apartment.trim();
                if (apartment.length() < 3) {
                    etApartment.setError("Please enter apartment number");
                    etApartment.requestFocus();
                }
                return false;
            } else {
                // Postcode must be non-empty; street, town, county and country are copied without
                // checks.
                if (postcode.isEmpty()) {
                    etPostCode.setError("Address not found for this postcode");
                    etPostCode.requestFocus();
                    return false;
                }
            }
        }

        shippingAddress.setUserName(name);
        shippingAddress.setHouseNum(apartment);
        shippingAddress.setStreet(streetNumber);
        shippingAddress.setPinCode(postcode);
        shippingAddress.setCounty(et_county.getText().toString());
        shippingAddress.setVillage(et_village.getText().toString());
        shippingAddress.setCountry(country);
        shippingAddress.setTown(town);
        // Joins name, house and street, e.g. "Ann", "12", "High Street" gives "Ann, 12, High
        // Street".
        shippingAddress.setAddress(shippingAddress.getUserName() + ", " + shippingAddress.getHouseNum() + ", " + shippingAddress.getStreet());
        return isAddressDone;
    }

    /**
     * Looks up the views that ButterKnife does not bind and fills the single-unit prices. onCreate
     * may later overwrite these prices for match play.
     */
    private void init() {
        lyShippingAddress = (RelativeLayout) findViewById(R.id.ly_shipping_address);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvValidOnDaysOne = (TextView) findViewById(R.id.tv_valid_on_days_one);
        nameEditText = (EditText) findViewById(R.id.name_edit_text);
        stateEditText = (EditText) findViewById(R.id.state_edit_text);
        countryEditText = (EditText) findViewById(R.id.country_edit_text);
        tvOfferPrice = (TextView) findViewById(R.id.tv_offer_price);
        tvSeelingPrice = (TextView) findViewById(R.id.tv_selling_price);
        tvTotalPayAmount = (TextView) findViewById(R.id.tv_total_pay_amount);
        btnMin = (Button) findViewById(R.id.btn_min);
        btnPlus = (Button) findViewById(R.id.btn_plus);
        tvClubName = (TextView) findViewById(R.id.tv_club_name);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);
        btnMin.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        if (offer.getClub() != null && offer.getClub().getClubName() != null) {
            tvClubName.setText(offer.getClub().getClubName());
        }

        tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer.getSellingPrice())));

        tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(offer.getOfferPrice())));
        // Percentage off the selling price, e.g. selling 50 and offer 40 gives (10 / 50) × 100 =
        // 20 before formatting.
        float discount = ((offer.getSellingPrice() - offer.getOfferPrice()) / (float) offer.getSellingPrice()) * 100;
        tvDiscount.setText(AppUtils.removeTwoDecimalValue(String.valueOf(discount)) + " % discount");
        totalAmount = offer.getOfferPrice();
        tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
        tvProccedToPay.setText("Proceed to pay £" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));

        if (offer.getOfferType() == Constants.STORE_PROSHOP.intValue()) {
            lyShippingAddress.setVisibility(View.VISIBLE);
        }
        // With no saving, the discount label and the selling price are hidden and only the offer
        // price shows.
        if (discount <= 0) {
            tvDiscount.setVisibility(View.GONE);
            tvSeelingPrice.setVisibility(View.GONE);
        }
        // Any exception in the expiry or variation steps blanks the expiry text, and the steps
        // after the throw are skipped.
        try {
            offer.getValidFrom();
            String validTill = offer.getValidTill();
            String todaydate = DateTimeUtils.getTodayDateOnlyM();
            if (todaydate != null && !todaydate.trim().equalsIgnoreCase("") && validTill != null && !validTill.trim().equalsIgnoreCase("")) {
                long days = DateTimeUtils.calculateLeftDays(todaydate, validTill);
                tvValidOnDaysOne.setText("The Deal expires in " + days + " days.");

            } else {
                tvValidOnDaysOne.setText("");
            }
            if (offer.getSelectedVariation()!=null && offer.getSelectedVariation().size()>0) {
                ArrayList<VariationValueModel> variationlist=new ArrayList<>(offer.getSelectedVariation().values());
                variationAdapter.setVariationData(variationlist);
            }
        } catch (Exception e) {
            tvValidOnDaysOne.setText("");
        }
    }

    /**
     * mUserId comes from preferences and is used by the handicap maps, setPlayers, team ownership
     * and the image upload metadata.
     */
    private void initFirebase() {
        mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Both buttons update the quantity, every price label and shippingAddress's quantity together,
     * then add or remove one grid slot so slots follow the quantity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_min:
                // The minimum is 1. For example, going from 3 to 2 sets the total to 2 × offer
                // price and drops the last slot.
                if (quantity >= 2) {
                    quantity--;
                    tvQuantity.setText("" + quantity);
                    totalAmount = offer.getOfferPrice() * quantity;
                    float selllingPrice = offer.getSellingPrice() * quantity;
                    tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(selllingPrice)));
                    tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvProccedToPay.setText("Proceed to pay £ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));

                    shippingAddress.setQuantity(quantity);
                    // The last item is removed from profiles before the adapter drops it, because
                    // the item is looked up through the adapter.
                    profiles.remove(playersAdapter.getItem(playersAdapter.getmPlayers().size() - 1));
                    playersAdapter.removeNewPlayer(playersAdapter.getmPlayers().size() - 1);
                }
                break;
            case R.id.btn_plus:
                // SOLO allows up to 4 entries; team types allow up to the tournament's players per
                // team.
                int maxQuantity = 4;
                switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
                    case TEAM_PRO_AM:
                    case TEAM_NO_PRO_AM:
                        maxQuantity = tournament.getPlayerPerTeam();
                        break;
                    default:
                        break;
                }
                if (quantity < maxQuantity) {
                    quantity++;
                    tvQuantity.setText("" + quantity);
                    totalAmount = offer.getOfferPrice() * quantity;
                    float selllingPrice = offer.getSellingPrice() * quantity;
                    tvSeelingPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(selllingPrice)));
                    tvTotalPayAmount.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvProccedToPay.setText("Proceed to pay £ " + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));
                    tvOfferPrice.setText("£" + AppUtils.twoDecimalVa(String.valueOf(totalAmount)));

                    shippingAddress.setQuantity(quantity);
                    // The new slot is a placeholder with a null id, so counts and duplicate checks
                    // skip it.
                    ProfileUser profileUser = new ProfileUser();
                    // In pro-am, if the logged-in user is not a pro and no pro has been picked
                    // yet, the new slot is flagged as the pro slot. loggedInUserProfile must
                    // already be loaded.
                    if (tournament.getProAm() != null && tournament.getProAm() && !loggedInUserProfile.getIsPro() && !proExist()) {
                        profileUser.setPro(true);
                    }
                    profileUser.setType(ProfileType.USER.getValue());
                    ArrayList<Profile> listOfPlayers = new ArrayList<>(playersAdapter.getmPlayers());
                    listOfPlayers.add(listOfPlayers.size(), profileUser);
                    profiles = new HashSet<>(listOfPlayers);
                    playersAdapter.addNewPlayer(profileUser);
                }
                break;
        }
    }

    /**
     * True when any real player in the grid, user or manual, is a pro.
     */
    private boolean proExist() {
        for (Profile profile: playersAdapter.getmPlayersRemoveDummy()) {
            if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                return true;
            }
            if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles three flows by request code: picking an image, cropping it, and place autocomplete
     * for the address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image comes from the picker result, or else from the camera file of the media
        // dialog scaled to 600. Either way it is written to a temp file and sent to the cropper.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_REQUEST_CODE) {
            Bitmap bm = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (bm == null) {
                bm = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(this,
                        Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            }

            if (bm == null) {
                return;
            }

            ImageUtils.writeTempBitmap(bm);

            // Crops the returned URI when there is one, and otherwise the camera file.
            Uri sourceUri = data != null && data.getData() != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
            CropImage.activity(sourceUri).start(TournamentReviewOrderActivity.this);
        } else if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // The cropped image is scaled to 600 and uploaded for the manual player chosen in
            // onChangeManualPrfoileImage.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bm = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(this,
                    result.getUri()), 600);
            changeManualPhoto(bm, manualUserIdForChangeImage);
        }
        // Called between the image branches and the place branch, so every result also reaches the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful place result stores its coordinates and requests a reverse geocode to fill
        // the address fields.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                double latitude = place.getLatLng().latitude;
                double longitude = place.getLatLng().longitude;
                location = new Location();
                location.setLat(latitude);
                location.setLon(longitude);
                // The coordinates are joined with a comma as the latlng query value of the geocode
                // request.
                String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&key=YOUR_API_KEY";

                JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {

                                    response.getString("status");
                                    JSONArray Results = response.getJSONArray("results");
                                    // The formatted address of the first result fills the address
                                    // field; an empty results array throws a JSONException, which
                                    // is printed.
                                    JSONObject zero = Results.getJSONObject(0);
                                    String full_address = zero.getString("formatted_address");
                                    addressEditText.setText(full_address);
                                    JSONArray addressComponents = null;

                                    JSONArray results = response.optJSONArray("results");
                                    // Walks every component of every result and uses only the
                                    // first listed type. Locality goes to city, country to
                                    // country, and administrative_area_level_1 to state. A later
                                    // result overwrites an earlier one.
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject object = results.getJSONObject(i);
                                        addressComponents = object.optJSONArray("address_components");
                                        for (int j = 0; j < addressComponents.length(); j++) {
                                            JSONObject jsonObject = addressComponents.getJSONObject(j);

                                            String longName = jsonObject.getString("long_name");
                                            JSONArray jsonArray = jsonObject.optJSONArray("types");
                                            String type = jsonArray.getString(0);

                                            if ((!TextUtils.isEmpty(longName) || !longName.equals(null) || longName.length() > 0 || longName != "")) {
                                                if (type.equalsIgnoreCase("street_number")) {
                                                } else if (type.equalsIgnoreCase("route")) {
                                                } else if (type.equalsIgnoreCase("sublocality")) {
                                                } else if (type.equalsIgnoreCase("locality")) {
                                                    cityEditText.setText(longName);
                                                } else if (type.equalsIgnoreCase("country")) {
                                                    countryEditText.setText(longName);
                                                } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                                    stateEditText.setText(longName);
                                                } else if (type.equalsIgnoreCase("postal_code")) {
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );
                // The response arrives later through the listeners above; error responses are
                // ignored.
                queue.add(postRequest);


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // On an autocomplete error the status is read from the result and not used
                // further.
                PlaceAutocomplete.getStatus(mContext, data);
            }
        }
    }

    /**
     * Any dialog already tagged "dialog" is removed in the same transaction, so only one search
     * dialog is shown.
     */
    private void findAddress(String postCodeSt) {
        findAddressDialog = new FindAddressDialog();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        findAddressDialog.show(ft, "dialog");

        // The postcode and listener are passed after show(); picking a result runs
        // findAddressListener.
        findAddressDialog.setList(postCodeSt, findAddressListener);
    }

    /**
     * ButterKnife binds this to the find-address text, and the current postcode text is searched
     * as typed.
     */
    @OnClick(R.id.tv_find_address)
    public void onViewClicked() {
        findAddress(etPostCode.getText().toString());
    }

    /**
     * Returns null for null or empty input; "abc" gives "ab".
     */
    public static String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        return s.substring(0, s.length() - 1);
    }

    /**
     * One-shot read of the user's record. Only a USER type profile is used; any other type leaves
     * the slots untouched.
     */
    public void getUserProfile() {
        String userId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
        FirebaseDatabase.getInstance().getReference().child("users").child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        try {
                            if (snapshot != null) {
                                // A missing "type" child makes the unboxing throw, and the catch
                                // below logs it.
                                long type = (long) snapshot.child("type").getValue();
                                if (type == ProfileType.USER.getValue()) {
                                    loggedInUserProfile = snapshot.getValue(ProfileUser.class);
                                    loggedInUserProfile.setId(snapshot.getKey());
                                    // Current and original handicap are both set to the stored
                                    // handicap, and it is put in both maps before any slope
                                    // adjustment.
                                    loggedInUserProfile.setHandicapOriginal(loggedInUserProfile.getHandicap());
                                    handicapOriginal.put(loggedInUserProfile.getId(), loggedInUserProfile.getHandicap());
                                    tournamentHandicaps.put(loggedInUserProfile.getId(), loggedInUserProfile.getHandicap());
                                    // Runs only after the profile is set, because setDummyPlayer
                                    // places this profile in slot 0.
                                    setDummyPlayer();
                                }
                            }
                        } catch (Exception e) {
                                Log.e(TAG, "onDataChange: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * The grid starts with one placeholder slot, which the logged-in user then fills at position
     * 0.
     */
    private void setDummyPlayer() {
        profiles = new HashSet<>();
        for (int i = 0; i < 1; i++) {
            ProfileUser profileUser = new ProfileUser();
            profileUser.setType(ProfileType.USER.getValue());
            profileUser.setType(ProfileType.USER.getValue());
            profiles.add(profileUser);
        }

        playersAdapter.setPlayers(profiles);

        selectedPosition = 0;
        setPlayer(loggedInUserProfile);
    }

    private void setPlayer(ProfileUser profile) {
        addPlayer(profile);
    }

    /**
     * A profile counts as taken if its id is in any fixture, in the last read fixture child, or
     * already in a slot of the current mode. Placeholder slots have null ids and never match.
     */
    private boolean checkPlayerExist(Profile profile1) {
        if (fixturePlayerIds.contains(profile1.getId())) {
            return true;
        }
        if (tournamentTeams != null && tournamentTeams.getPlayers() != null) {
            for (String profileId : tournamentTeams.getPlayers().keySet()) {
                if (profileId.equals(profile1.getId())) {
                    return true;
                }
            }
        }
        if (playerDetail != null && playerDetail.getPlayers() != null) {
            for (String profileId : playerDetail.getPlayers().keySet()) {
                if (profileId.equals(profile1.getId())) {
                    return true;
                }
            }
        }
        // The slots checked are those of the grid adapter for grid modes, and of both team
        // adapters for PUBLIC_TEAM_ENTRY or null-organiser match play.
        if (tournament.getOrganizerType()!=null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            for (Profile profile : playersAdapter.getmPlayers()) {
                if (profile.getId() != null && profile.getId().equals(profile1.getId())) {
                    return true;
                }
            }
        }else if(!tournament.isMatchPlay()){
            for (Profile profile : playersAdapter.getmPlayers()) {
                if (profile.getId() != null && profile.getId().equals(profile1.getId())) {
                    return true;
                }
            }
        } else {
            for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
                if (profile.getId() != null && profile.getId().equals(profile1.getId())) {
                    return true;
                }
            }
            for (Profile profile : mPlayersAdapterRed.getmPlayers()) {
                if (profile.getId() != null && profile.getId().equals(profile1.getId())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * A new player gets its handicaps recorded and is placed in the chosen slot. A taken player
     * only shows a snackbar. Either way the pay button is made visible.
     */
    private void addPlayer(Profile profile) {
        if (!checkPlayerExist(profile)) {

            tvProccedToPay.setVisibility(View.VISIBLE);
            if (profile instanceof ProfileUser) {
                if (profile.getId() != null) {
                    // The slope-adjusted handicap comes from DataManager. Outside match play the
                    // percentage is applied, e.g. 20 × 80 / 100 = 16; match play applies it later
                    // in createTournamentPlayer or in the course handicap methods.
                    float hand = DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), ((ProfileUser) profile).getHandicap());
                    if (tournament.getHandicap_percentage() != null && !tournament.isMatchPlay()) {
                        hand = (hand * tournament.getHandicap_percentage()) / 100;
                    }
                    // The maps get the profile's values before it is changed. After these lines,
                    // the profile's handicapOriginal holds its former handicap and its handicap
                    // holds the adjusted value.
                    handicapOriginal.put(((ProfileUser) profile).getId(), ((ProfileUser) profile).getHandicapOriginal());
                    tournamentHandicaps.put(((ProfileUser) profile).getId(), ((ProfileUser) profile).getHandicap());
                    ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
                    ((ProfileUser) profile).setHandicap(hand);
                    // mHandicapsMap gets the adjusted value. handicapOldMap is read after the
                    // change, so it gets the adjusted value for users and the former handicap for
                    // manual players.
                    mHandicapsMap.put(profile.getId(), hand);
                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
                    mPlayersMap.put(profile.getId(), true);
                }

            } else if (profile instanceof ProfileManual) {
                if (profile.getId() != null) {
                    float hand = DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), ((ProfileManual) profile).getHandicap());
                    if (tournament.getHandicap_percentage() != null && !tournament.isMatchPlay()) {

                        hand = (hand * tournament.getHandicap_percentage()) / 100;
                    }
                    handicapOriginal.put(((ProfileManual) profile).getId(), Double.valueOf(((ProfileManual) profile).getHandicapOriginal()));
                    tournamentHandicaps.put(((ProfileManual) profile).getId(), Double.valueOf(((ProfileManual) profile).getHandicap()));
                    ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
                    ((ProfileManual) profile).setHandicap(hand);
                    mHandicapsMap.put(profile.getId(), hand);
                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                    mManualPlayersMap.put(profile.getId(), ((ProfileManual) profile));
                }
            }
            // Grid modes replace slot selectedPosition and refresh profiles from the adapter list.
            if(tournament.getOrganizerType()!=null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()){
                List<Profile> list = new ArrayList<>(playersAdapter.getmPlayers());
                list.set(selectedPosition, profile);
                profiles = new HashSet<>(list);
                playersAdapter.setPlayers(profile, selectedPosition);
            }else if (tournament.isMatchPlay() && tournament.getOrganizerType()!=null &&  tournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
                // Team entry ignores a profile already in either team. Otherwise it fills the slot
                // chosen by addPlayerRed or addPlayerBlue.
                if (!mPlayersSetBlue.contains(profile) && !mPlayersSetRed.contains(profile)) {
                    if (isRedAddBtnClick) {
                        List<Profile> updatedIndexRed = new ArrayList<>(mPlayersSetRed);
                        // The slot is replaced only if it is empty or the team still has an empty
                        // slot; a full team keeps its players.
                        if (updatedIndexRed.get(selectedPositionRed).getId() == null || AppUtils.isAnyNullPlayer(updatedIndexRed)) {
                            updatedIndexRed.set(selectedPositionRed, profile);
                            mPlayersSetRed = new HashSet<>(updatedIndexRed);
                            mPlayersAdapterRed.setPlayersPosition(profile, selectedPositionRed);
                            if (matchPlayTeamRed.getPlayers() == null) {
                                matchPlayTeamRed.setPlayers(new HashMap<>());
                            }
                            matchPlayTeamRed.getPlayers().put(profile.getId(), true);
                            // Each placement recomputes course handicaps for both teams.
                            adjustMatchPlayHandicapCourse();
                        }

                    } else {
                        List<Profile> updatedIndexBlue = new ArrayList<>(mPlayersSetBlue);
                        if (updatedIndexBlue.get(selectedPositionBlue).getId() == null || AppUtils.isAnyNullPlayer(updatedIndexBlue)) {
                            updatedIndexBlue.set(selectedPositionBlue, profile);
                            mPlayersSetBlue = new HashSet<>(updatedIndexBlue);
                            mPlayersAdapterBlue.setPlayersPosition(profile, selectedPositionBlue);
                            if (matchPlayTeamBlue.getPlayers() == null) {
                                matchPlayTeamBlue.setPlayers(new HashMap<>());
                            }
                            matchPlayTeamBlue.getPlayers().put(profile.getId(), true);
                            adjustMatchPlayHandicapCourse();
                        }


                    }
                }
            }else {
                List<Profile> list = new ArrayList<>(playersAdapter.getmPlayers());
                list.set(selectedPosition, profile);
                profiles = new HashSet<>(list);
                playersAdapter.setPlayers(profile, selectedPosition);

            }

        } else {
            tvProccedToPay.setVisibility(View.VISIBLE);
            Snackbar.make(parent, getString(R.string.start_tournament_error_player_is_already_taken), Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * One-shot read of every fixture entry of the tournament, filling fixturePlayerIds for
     * checkPlayerExist.
     */
    public void getTournamentFixture(String tournamentId) {


        FirebaseDatabase.getInstance().getReference().child("tournament-fixtures").child(tournamentId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Errors inside the loop are swallowed and cancellation is ignored, so a
                        // failed read leaves fixturePlayerIds as it was.
                        if (snapshot != null) {
                            try {
                                // Every child is read into both shapes, and the player ids of each
                                // child are collected. A mapping error stops the loop and keeps
                                // whatever was read before it.
                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                    playerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
                                    tournamentTeams = dataSnapshot.getValue(TournamentTeams.class);
                                    if (playerDetail != null && playerDetail.getPlayers() != null) {
                                        fixturePlayerIds.addAll(playerDetail.getPlayers().keySet());
                                    }
                                    if (tournamentTeams != null && tournamentTeams.getPlayers() != null) {
                                        fixturePlayerIds.addAll(tournamentTeams.getPlayers().keySet());
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Grid slot tap from the adapter. The picker opens only while quantity exceeds the filled
     * slots, e.g. quantity 2 with 2 filled shows the toast instead.
     */
    @Override
    public void addNewPlayer(int position) {
        if (quantity > getRealPlayerCount()) {
            selectedPosition = position;
            AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
            addPlayersFragment.setTournament(tournament);
            addPlayersFragment.setmCallback(this);
            FragmentFlowUtils.addFragment(getSupportFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);

        } else {
            Toast.makeText(mContext, "if you want to add more players, then increase the quantity. The maximum you can purchase 4.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void removePlayer(Profile profile) {

    }

    @Override
    public void removePlayerPosition(Profile profile, int position) {

    }

    /**
     * Messages are anchored to the fragment container, so they show over an open picker fragment
     * too.
     */
    public void showMessage(String message) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Counts grid slots with an id in the two grid modes; PUBLIC_TEAM_ENTRY and null-organiser
     * match play return 0.
     */
    int getRealPlayerCount() {
        int real = 0;
        if (tournament.getOrganizerType()!=null && tournament.getOrganizerType() != MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            for (Profile profile : playersAdapter.getmPlayers()) {
                if (profile.getId() != null) {
                    real++;
                }
            }
        }else if(!tournament.isMatchPlay()){
            for (Profile profile : playersAdapter.getmPlayers()) {
                if (profile.getId() != null) {
                    real++;
                }
            }
        }
        return real;
    }

    /**
     * Counts filled slots on both teams, and only for PUBLIC_TEAM_ENTRY; other organiser types
     * return 0.
     */
    int getRealPlayerMatchPlayCount() {
        int real = 0;
        if (tournament.getOrganizerType()!=null && tournament.getOrganizerType() == MatchplayOrganiserType.PUBLIC_TEAM_ENTRY.getType()) {
            for (Profile profile : mPlayersAdapterRed.getmPlayers()) {
                if (profile.getId() != null) {
                    real++;
                }
            }
            for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
                if (profile.getId() != null) {
                    real++;
                }
            }
        }
        return real;
    }

    /**
     * Opens the media picker for a manual player. The id is kept for the crop result, which
     * arrives in onActivityResult.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftUser, String userId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isLeftUser;
        bottomMediaDialog.show(getSupportFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = userId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId=0;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private ProfileUser loggedInUserProfile;
    private Context mContext;
    private BottomMediaDialog bottomMediaDialog;
    String manualUserIdForChangeImage;
    private StorageMetadata mCustomFileMetaData;
    private StorageReference mMediaStorageRef;
    /**
     * Uploads the bitmap as JPEG at quality 100 to the manual avatar path named by userId. On
     * success it fetches the download URL and passes it to onUploadManualImage; failures are
     * ignored.
     */
    public void changeManualPhoto(Bitmap bitmap, String userId) {
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();

        final StorageReference imagesRef = mMediaStorageRef.child("/users/manual_avatar/" +
                userId + ".jpg");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        UploadTask uploadTask = imagesRef.putBytes(out.toByteArray());
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {

            }

        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                taskSnapshot.getMetadata().getPath();
                // The download URL is fetched only after the upload has finished.
                imagesRef.getDownloadUrl()
                        .addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                onUploadManualImage(String.valueOf(uri), userId);
                            }
                        });
            }
        });
    }



    /**
     * Pushes the new image URL to every adapter that exists. The grid adapter is keyed by
     * manualUserIdForChangeImage and the team adapters by userId; in the crop flow both hold the
     * same id.
     */
    public void onUploadManualImage(String imageUrl, String userId) {
        if(playersAdapter!=null) {
            playersAdapter.updateManulImage(String.valueOf(imageUrl), manualUserIdForChangeImage);
        }
        if(mPlayersAdapterRed!=null) {
            mPlayersAdapterRed.updateManulImage(String.valueOf(imageUrl), userId);
        }
        if(mPlayersAdapterBlue!=null) {
            mPlayersAdapterBlue.updateManulImage(String.valueOf(imageUrl), userId);
        }
    }

    private String proTeamImg;
    private void onclickPay() {
    }

    /**
     * Result of AddPlayersFragment. The title comes back first, then pro-am rules decide whether
     * the profile is added.
     */
    @Override
    public void setPlayer(Profile profile) {
        setTitleHeader();
        // This rule applies when the tournament is pro-am, the logged-in user is not a pro, no pro
        // has been picked yet, and the profile is not the logged-in user. Then only a pro is
        // accepted, and only into slot 1; for example, a pro picked for slot 2 shows the
        // select-pro message.
        if (tournament.getProAm() != null && tournament.getProAm() && !loggedInUserProfile.getIsPro() && !checkProExist() && !loggedInUserProfile.getId().equals(profile.getId())) {
            if (profile instanceof ProfileUser) {
                if (!((ProfileUser) profile).getIsPro()) {
                    showMessage(getString(R.string.pro_player_pro_validation));
                } else {
                    if (selectedPosition != 1 && ((ProfileUser) profile).getIsPro()) {
                        showMessage(getString(R.string.pro_player_select_pro_validation));
                    } else if (selectedPosition == 1) {
                        if (!((ProfileUser) profile).getIsPro()) {
                            showMessage(getString(R.string.pro_player_select_pro_validation));
                        } else {
                            addPlayer(profile);
                        }
                    } else {
                        addPlayer(profile);
                    }
                }
            } else if (profile instanceof ProfileManual) {
                if (!((ProfileManual) profile).getIsPro()) {
                    showMessage(getString(R.string.pro_player_pro_validation));
                } else if (selectedPosition != 1 && ((ProfileManual) profile).getIsPro()) {
                    showMessage(getString(R.string.pro_player_select_pro_validation));
                } else if (selectedPosition == 1) {
                    if (!((ProfileManual) profile).getIsPro()) {
                        showMessage(getString(R.string.pro_player_select_pro_validation));
                    } else {
                        addPlayer(profile);
                    }
                } else {
                    addPlayer(profile);
                }
            }
        } else {
            // Otherwise a pro is refused when a pro is already present, and any other profile is
            // added.
            if (tournament.getProAm() != null && tournament.getProAm() && checkProExist(profile)) {
                showMessage(getString(R.string.start_tournament_too_many_pro_players_picked));
            } else {
                addPlayer(profile);
            }
        }
    }

    /**
     * A non-pro user or manual profile returns false at once. A pro, or any other profile type,
     * returns true when any pro already fills a slot.
     */
    boolean checkProExist(Profile profile1) {
        if (profile1 instanceof ProfileUser) {
            if (!((ProfileUser) profile1).getIsPro()) {
                return false;
            }
        } else if (profile1 instanceof ProfileManual) {
            if (!((ProfileManual) profile1).getIsPro()) {
                return false;
            }
        }
        int proPlayers = 0;
        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {
            if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                proPlayers++;
            }
            if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                proPlayers++;
            }
        }
        if (proPlayers > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any real grid player is a pro; unlike the overload above, it does not look at a
     * candidate.
     */
    boolean checkProExist() {
        int proPlayers = 0;
        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {
            if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                proPlayers++;
            }
            if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                proPlayers++;
            }
        }
        if (proPlayers > 0) {
            return true;
        } else {
            return false;
        }
    }

    private int selectedPositionRed;
    private int selectedPositionBlue;
    private boolean isRedAddBtnClick;

    private Map<String, Double> handicapOriginal = new HashMap<>();
    /**
     * Puts a placeholder back in the red slot and drops the player from the team map and both
     * handicap maps. Both adapters then reset their course handicaps.
     */
    @Override
    public void removePlayerRed(Profile profile2, int position) {
        List<Profile> updatedIndex = new ArrayList<>(mPlayersSetRed);
        updatedIndex.set(position, new ProfileUser());
        mPlayersSetRed = new HashSet<>(updatedIndex);
        // Expects the red team's player map to exist; addPlayer or setMatchPlaySelectedTeam
        // creates it.
        matchPlayTeamRed.getPlayers().remove(profile2.getId());
        handicapOriginal.remove(profile2.getId());
        tournamentHandicaps.remove(profile2.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();
    }

    /**
     * Records that the next picked player goes to red at this slot, then opens the picker.
     */
    @Override
    public void addPlayerRed(int pos) {
        isRedAddBtnClick = true;
        selectedPositionRed = pos;
        redirectToAddPlayerScreen();
    }

    /**
     * Adapter callback for a changed handicap; it recomputes both teams' course handicaps.
     */
    @Override
    public void onChangeHandi() {
        adjustMatchPlayHandicapCourse();
    }

    /**
     * Mirror of removePlayerRed for the blue team.
     */
    @Override
    public void removePlayerBlue(Profile profile, int position) {
        List<Profile> updatedIndex = new ArrayList<>(mPlayersSetBlue);
        updatedIndex.set(position, new ProfileUser());
        mPlayersSetBlue = new HashSet<>(updatedIndex);
        matchPlayTeamBlue.getPlayers().remove(profile.getId());
        handicapOriginal.remove(profile.getId());
        tournamentHandicaps.remove(profile.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();
    }

    /**
     * Records that the next picked player goes to blue at this slot, then opens the picker.
     */
    @Override
    public void addPlayerBlue(int pos) {
        isRedAddBtnClick = false;
        selectedPositionBlue = pos;
        redirectToAddPlayerScreen();
    }

    /**
     * Same picker as the grid flow; addPlayer reads isRedAddBtnClick to pick the team.
     */
    private void redirectToAddPlayerScreen() {
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        addPlayersFragment.setmCallback(this);
        addPlayersFragment.setTournament(tournament);
        FragmentFlowUtils.addFragment(getSupportFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);
    }

    private List<Profile> profilesBlue;
    private List<Profile> profilesRed;
    /**
     * Computes each player's match-play course handicap from the format and pushes it to the team
     * adapters. It runs only when both teams have the format's slot count, and for pairs also no
     * empty slot.
     */
    private void  adjustMatchPlayHandicapCourse(){
        List<Profile> profiles = new ArrayList<>();
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        profilesBlue.addAll(mPlayersAdapterBlue.getmPlayersCourseHandi());
        profilesRed.addAll(mPlayersAdapterRed.getmPlayersCourseHandi());
        profiles.addAll(profilesBlue);
        profiles.addAll(profilesRed);

        // The format value picks SINGLE, DOUBLES, FOURSOMES or GREENSOME.
        int teamType = ((Long) tournament.getTeam()).intValue();
        double rating=0;
        //Single
        if (teamType == MatchplayFormat.SINGLE.getValue()) {
            if (mPlayersAdapterBlue.getmPlayers().size() == 1 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {
                // rating is taken from minEditHandicapSlope over all players, and each player's
                // value is measured from it.
                rating = ScorecardUtil.minEditHandicapSlope(profiles);
                for (Profile profile:profilesBlue) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser u = (ProfileUser) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            // Rounded handicap minus rating, times the percentage, then rounded.
                            // For example, a rounded 14 with rating 8 and 90 percent gives 6 × 90
                            // / 100 = 5.4 before the last rounding. With no percentage the raw
                            // handicap minus rating is rounded.
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * tournament.getHandicap_percentage() / 100.0F));
                        }else{
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi(u.getHandicap() - rating));
                        }
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual u = (ProfileManual) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * tournament.getHandicap_percentage() / 100.0F));
                        }else{
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi(u.getHandicap() - rating));
                        }

                    }
                }

                for (Profile profile : profilesRed) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser u = (ProfileUser) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * tournament.getHandicap_percentage() / 100.0F));
                        }else{
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi(u.getHandicap() - rating));
                        }
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual u = (ProfileManual) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * tournament.getHandicap_percentage() / 100.0F));
                        }else{
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi(u.getHandicap() - rating));
                        }
                    }
                }
            }
        } else if (!checkAnyNullUser() && mPlayersAdapterBlue.getmPlayers().size() == 2 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {
            //Doubles
            if (teamType == MatchplayFormat.DOUBLES.getValue()) {
                // Doubles adds a 0.9 factor, e.g. (14 − 8) × 0.9 × 90 / 100 = 4.86 before
                // rounding.
                rating = ScorecardUtil.minEditHandicapSlope(profiles);

                for (Profile profile :profilesBlue) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser u = (ProfileUser) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * 0.9 * tournament.getHandicap_percentage() / 100.0));
                        }else {
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((u.getHandicap() - rating) * 0.9));
                        }
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual u = (ProfileManual) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * 0.9 * tournament.getHandicap_percentage() / 100.0));
                        }else {
                            mPlayersAdapterBlue.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((u.getHandicap() - rating) * 0.9));
                        }
                    }
                }
                for (Profile profile : profilesRed) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser u = (ProfileUser) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * 0.9 * tournament.getHandicap_percentage() / 100.0));
                        }else {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((u.getHandicap() - rating) * 0.9));
                        }
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual u = (ProfileManual) profile;
                        if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((float) (HandicapUtils.getRoundOfHandi(u.getHandicap()) - rating) * 0.9 * tournament.getHandicap_percentage() / 100.0));
                        }else {
                            mPlayersAdapterRed.updateSlopeHandi(u.getId(), HandicapUtils.getRoundOfHandi((u.getHandicap() - rating) * 0.9));
                        }
                    }
                }
            }
            //Foursomes
            else if (teamType == MatchplayFormat.FOURSOMES.getValue()) {

                // Foursomes totals each side's two rounded handicaps, and setMatchplayPlayerCourse
                // splits the difference.
                int redTotal = (int) Math.round(getHandicapCourse(profilesRed.get(0)) + getHandicapCourse(profilesRed.get(1)));
                int blueTotal = (int) Math.round(getHandicapCourse(profilesBlue.get(0)) + getHandicapCourse(profilesBlue.get(1)));

                setMatchplayPlayerCourse(redTotal, blueTotal);

            } else if (teamType == MatchplayFormat.GREENSOME.getValue()) {
                // Greensome totals each side with the 40/60 weighting before splitting the
                // difference.
                int redTotal = setHandicap40_60MCourse(profilesRed.get(0), profilesRed.get(1));
                int blueTotal = setHandicap40_60MCourse(profilesBlue.get(0), profilesBlue.get(1));
                setMatchplayPlayerCourse(redTotal, blueTotal);
            }
        }


    }

    /**
     * The higher handicap is weighted 0.4 and the lower 0.6, and each part is rounded before they
     * are added. For example, 20 and 10 give 8 + 6 = 14, and 21 and 9 give 8.4 + 5.4, rounded to 8
     * + 5 = 13.
     */
    private
    int setHandicap40_60MCourse(Profile profile1, Profile profile2){
        double first = getHandicapCourse(profile1);
        double second = getHandicapCourse(profile2);
        double firstResult = 0;
        double secondResult = 0;
        // Equal handicaps take the else branch, and both give the same sum.
        if(first > second){
            firstResult = first * 0.4;
            secondResult = second * 0.6;
        } else {
            firstResult = first * 0.6;
            secondResult = second * 0.4;
        }
        return Math.round(Math.round(firstResult) + Math.round(secondResult));
    }

    /**
     * Returns getRoundOfHandi of the profile's handicap as a double. Anything not of USER type is
     * cast to ProfileManual.
     */
    private double getHandicapCourse(Profile profile){
        double p1;
        if (profile.getType() == ProfileType.USER.getValue()) {
            p1 = Double.parseDouble("" + HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap()));
        } else {
            p1 = Double.parseDouble("" + HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicap()));

        }
        return p1;
    }


    /**
     * The side with the higher total gets half the difference and the other side gets 0. For
     * example, red 20 and blue 14 give each red player 3 and each blue player 0; equal totals give
     * both sides 0.
     */
    private void setMatchplayPlayerCourse(final int redTotal, final int blueTotal){
        double smaller;
        double biggerAdvance = 0;
        double smallerAdvance = 0;

        // When blue is higher, the half difference is held in smallerAdvance, which is the value
        // applied to blue below.
        if (redTotal > blueTotal) {
            smaller = blueTotal;
            double bigger = redTotal;
            double sd = bigger - smaller;
            biggerAdvance = HandicapUtils.getRoundOfHandi( sd / 2);
            smallerAdvance = 0;
        } else {
            smaller = redTotal;
            double bigger = blueTotal;
            double sd = bigger - smaller;
            smallerAdvance = HandicapUtils.getRoundOfHandi(sd / 2);
            biggerAdvance = 0;
        }
        // Every player on a side gets that side's single value; the value is rounded to a whole
        // number first.
        for (Profile profile : profilesRed) {
            addPlayerCourse(profile, (int) Math.round(biggerAdvance), true);
        }
        for (Profile profile :profilesBlue) {
            addPlayerCourse(profile,(int)  Math.round(smallerAdvance),false);
        }
    }

    /**
     * Pushes one player's course handicap to the red or blue adapter. A percentage scales it
     * first, e.g. 3 × 90 / 100 = 2.7 before rounding.
     */
    private void addPlayerCourse(Profile playerId, int courseHandicap, boolean isRed){
        if (playerId.getType() == ProfileType.USER.getValue()) {
            ProfileUser profile = (ProfileUser) playerId;
            profile.setHandicapOriginal(profile.getHandicapOriginal());
            if(isRed){
                if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                    mPlayersAdapterRed.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((float)courseHandicap*tournament.getHandicap_percentage()) /100));
                }else {
                    mPlayersAdapterRed.updateSlopeHandi(profile.getId(), courseHandicap);
                }
            }else{
                if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                    mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((float)courseHandicap*tournament.getHandicap_percentage()) /100));
                }else {
                    mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), courseHandicap);
                }
            }
        } else if (playerId.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profile = (ProfileManual) playerId;
            profile.setHandicapOriginal(profile.getHandicapOriginal());
            if(isRed){
                if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                    mPlayersAdapterRed.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((float)courseHandicap*tournament.getHandicap_percentage()) /100));
                }else {
                    mPlayersAdapterRed.updateSlopeHandi(profile.getId(), courseHandicap);
                }
            }else{
                if(tournament!=null && tournament.getHandicap_percentage()!=null) {
                    mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((float)courseHandicap*tournament.getHandicap_percentage()) /100));
                }else {
                    mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), courseHandicap);
                }
            }
        }
    }

    /**
     * True if either team still holds a placeholder with a null id.
     */
    private boolean checkAnyNullUser(){
        for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
            if (profile.getId() == null) {
                return true;
            }
        }
        for (Profile profile : mPlayersAdapterRed.getmPlayers()) {
            if (profile.getId() == null)
                return true;
        }
        return false;
    }

    /**
     * Installs the team adapters once a colour is chosen. It fills both teams with PLAYER_SIZE
     * placeholders and puts the logged-in user in slot 0 of the chosen colour; loggedInUserProfile
     * must already be loaded.
     */
    public void setMatchPlaySelectedTeam(String matchPlaySelectedTeam){
        selectedTeam = matchPlaySelectedTeam;
        // One slot per side uses a centred flex row, and two slots use a two-column grid; the blue
        // view below gets the same choice.
        if(PLAYER_SIZE==1){
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setAlignItems(AlignItems.CENTER);
            addPlayerRecyclerView.setLayoutManager(layoutManager);
        }else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            addPlayerRecyclerView.setLayoutManager(gridLayoutManager);
        }
        addPlayerRecyclerView.setAdapter(mPlayersAdapterRed);

        if(PLAYER_SIZE==1){
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setAlignItems(AlignItems.CENTER);
            addPlayerRecyclerView2.setLayoutManager(layoutManager);
        }else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            addPlayerRecyclerView2.setLayoutManager(gridLayoutManager);
        }
        addPlayerRecyclerView2.setAdapter(mPlayersAdapterBlue);

        // Both team sets start from the same placeholder instances.
        List<Profile> profileList = new ArrayList<>();
        for (int i = 0; i < PLAYER_SIZE; i++){
            ProfileUser profile = new ProfileUser();
            profile.setType(ProfileType.USER.getValue());
            profileList.add(profile);
        }
        mPlayersSetBlue = new HashSet<>(profileList);
        mPlayersSetRed = new HashSet<>(profileList);
        teamVsTag.setVisibility(View.VISIBLE);
        // Only "blue" and "red" are handled, ignoring case. Any other value leaves both adapters
        // without players and the team maps unset.
        if(selectedTeam.equalsIgnoreCase("blue")){
            List<Profile> profileBlue = new ArrayList<>(mPlayersSetBlue);
            // The owner takes slot 0, the adapter is told the owner is present, and the team's
            // player map starts with only the current user.
            profileBlue.set(0, loggedInUserProfile);
            mPlayersSetBlue.clear();
            mPlayersSetBlue = new HashSet<>(profileBlue);
            mPlayersAdapterBlue.setPlayers(mPlayersSetBlue);
            mPlayersAdapterBlue.setOwnerExist(true);
            mPlayersAdapterRed.setPlayers(mPlayersSetRed);
            HashMap<String, Boolean> players1 = new HashMap<>();
            players1.put(mUserId, true);
            matchPlayTeamBlue.setPlayers(players1);
        } else if(selectedTeam.equalsIgnoreCase("red")){
            List<Profile> profileRed = new ArrayList<>(mPlayersSetRed);
            profileRed.set(0, loggedInUserProfile);
            mPlayersSetRed.clear();
            mPlayersSetRed = new HashSet<>(profileRed);
            mPlayersAdapterRed.setPlayers(mPlayersSetRed);
            mPlayersAdapterRed.setOwnerExist(true);
            mPlayersAdapterBlue.setPlayers(mPlayersSetBlue);
            HashMap<String, Boolean> players1 = new HashMap<>();
            players1.put(mUserId, true);
            matchPlayTeamRed.setPlayers(players1);
        }
    }
}
