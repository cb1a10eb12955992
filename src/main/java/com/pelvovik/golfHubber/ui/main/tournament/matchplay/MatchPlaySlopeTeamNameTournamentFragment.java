/*
 * Lets the signed-in user build a two-sided match play team entry (red/left and blue/right, or A/B
 * for Stableford) for a tournament. It assigns players to slots, shows slope- and format-adjusted
 * playing handicaps, and saves the entry to the Firebase Realtime Database. It runs either under
 * HomeActivity for a new entry or under ScorecardActivity, where a failed cast in onCreateView
 * switches it to edit mode and saving goes through an EditTournamentContract presenter. Before the
 * view is created the host must set the static currentUserProfile and call setTournament and
 * setSlopRating, and may call setTournamentTeam, setAllUserProfiles and setStartingHole. Player
 * picks come back through setPlayer, which updates the slot sets, the two MatchPlayTeam objects
 * and the handicap maps, then calls adjustMatchPlayHandicapCourse. On submit, an active tournament
 * goes through startTournamentAfterStatus, startTeamFixturesUpdate and successTournament in turn;
 * otherwise pushTeamProfileData registers the team.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentPresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeRedAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CustomThreads;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of both player adapters (add, remove, course-handicap change, manual
 * player image), the edit presenter's view and the add-player callback, so player changes from
 * both lists and from AddPlayersFragment all reach this one instance.
 */
public class MatchPlaySlopeTeamNameTournamentFragment extends Fragment implements OnManualPlayerImage, OnChangeCourseHandi, EditTournamentContract.View, AddPlayerContract.AddPlayerCallback, PlayersAdapter.PlayerCallback, MatchplayPlayersSlopeRedAdapter.PlayerCallbackBlue, MatchplayPlayersSlopeBlueAdapter.PlayerCallbackBlue {


    public static final String TAG = MatchPlaySlopeTeamNameTournamentFragment.class.getCanonicalName();
    /**
     * Static, and set in onCreateView from the tournament's team format; when true under
     * HomeActivity each side gets one slot instead of two.
     */
    public static boolean isSingle;
    private static String teeId;
    /**
     * Static, so entries are shared by every instance. It is emptied when an instance is created;
     * otherwise entries are removed only when a player is removed or rejected.
     */
    public static Map<String, Double> tournamentHandicaps = new HashMap<>();
    @BindView(R.id.matchplayTeamContinueBtn)
    Button matchplayTeamContinueBtn;
    @BindView(R.id.red_rv_players)
    RecyclerView mPlayersRedRV;
    @BindView(R.id.blue_rv_players)
    RecyclerView mPlayersBlueRV;
    MatchplayPlayersSlopeRedAdapter mPlayersAdapterRed;
    MatchplayPlayersSlopeBlueAdapter mPlayersAdapterBlue;
    /**
     * Read from ARG_PARAM2; when true onViewCreated recreates both teams with the A/B names
     * instead of red/blue.
     */
    private boolean isStable;
    MatchPlayTeamReady mCallback;
    private boolean isFlagEditPlayer;
    /**
     * Side and id of the manual player whose avatar is being replaced, set in
     * onChangeManualPrfoileImage and read when the upload finishes in onUploadManualImage.
     */
    boolean isLeftManualUserForChangeImage;
    String manualUserIdForChangeImage;
    /**
     * Read from the arguments only in edit mode and passed unchanged to the presenter's
     * editMatchPlay together with the start hole below.
     */
    private float matchplayEditHandicap;
    private int matchplayEditStartHole;
    private BottomMediaDialog bottomMediaDialog;
    private EditTournamentContract.Presenter mPresenter;
    /**
     * Existing team entry given through setTournamentTeam; when non-null, onViewCreated rebuilds
     * both sides from it instead of starting from placeholders.
     */
    private TournamentTeams matchplayTournamentTeams;
    private ScorecardActivity mScorecardActivity;
    private Tournament mTournament;
    /**
     * Filled asynchronously by getTournamentFixture with every fixture of the tournament;
     * setPlayer scans the player-detail list to refuse a player who already appears in another
     * entry.
     */
    private ArrayList<TournamentTeams> tournamentTeamsArrayList = new ArrayList<>();
    private ArrayList<TournamentPlayerDetail> tournamentPlayerDetailArrayList = new ArrayList<>();
    /**
     * Side the current user joins: "red" puts them on the left team, any other non-null value on
     * the blue team, and null places nobody. onViewCreated overwrites it with the side found in an
     * existing team entry.
     */
    private String mParam1;
    /**
     * Slot sets for each side. Empty slots hold ProfileUser placeholders with a null id, which is
     * how the code tells a free slot from a filled one.
     */
    private Set<Profile> mPlayersSetRed;
    private Set<Profile> mPlayersSetBlue;
    /**
     * Slots per side and the minimum number of ids each team's players map needs at submit: 2, or
     * 1 for the single format. It also chooses a centred flexbox row (1) or a two-column grid (2)
     * for both lists.
     */
    private int PLAYERS_SIZE = 2;
    private ArrayList<MatchPlayTeam> matchPlayTeams = new ArrayList<>();
    /**
     * Player id to current playing handicap, refreshed from both adapters just before saving;
     * createTournamentLeaderBoard builds one leaderboard entry per key with a non-null value.
     */
    HashMap<String, Float> mHandicapsMap = new HashMap<>();
    /**
     * Player id to the handicap held as the profile's original at save time, refreshed together
     * with mHandicapsMap.
     */
    HashMap<String, Float> handicapOldMap = new HashMap<>();
    /**
     * Player id to the handicap the player had before this screen changed it. It is written to
     * handicapsOriginal in pushTeamProfileData and supplies the original handicap of manual
     * players in setPlayers.
     */
    private Map<String, Double> handicapOriginal = new HashMap<>();
    /**
     * Snapshots of each adapter's course-handicap players, taken by adjustMatchPlayHandicapCourse;
     * setMatchplayPlayer and setMatchplayPlayerCourse iterate them, so they only hold data after
     * that method has run.
     */
    List<Profile> profilesBlue;
    List<Profile> profilesRed;
    int originalMode;
    private StorageMetadata mCustomFileMetaData;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    private Context mContext;
    private ProfilesCache mProfileCache;
    private MatchPlayTeam matchPlayTeamRed, matchPlayTeamBlue;
    /**
     * Side the next picked player goes to. It is set by addPlayerRed and addPlayerBlue, by the
     * owner's side in onViewCreated, and per loaded participant in edit mode before
     * setPlayerPrevious reads it.
     */
    boolean isRedAddBtnClick;
    /**
     * Set through setSlopRating; it must be set before onViewCreated because both adapters receive
     * it when they are constructed.
     */
    private int slopRating;
    /**
     * Written as startHole by startTeamFixturesUpdate; it stays 1 unless setStartingHole is
     * called.
     */
    private int startingHole = 1;

    public MatchPlaySlopeTeamNameTournamentFragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Stores only the side name, so isStable reads as false in onCreate.
     */
    public static MatchPlaySlopeTeamNameTournamentFragment newInstance(String param1) {
        MatchPlaySlopeTeamNameTournamentFragment fragment = new MatchPlaySlopeTeamNameTournamentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchPlaySlopeTeamNameTournamentFragment newInstanceStable(String param1, boolean isStable) {
        MatchPlaySlopeTeamNameTournamentFragment fragment = new MatchPlaySlopeTeamNameTournamentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isStable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties the shared static map so handicaps left by an earlier instance are not carried
        // into this entry.
        tournamentHandicaps.clear();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            isStable = getArguments().getBoolean(ARG_PARAM2, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mRoot = inflater.inflate(R.layout.fragment_match_play_slope_team_name_tournament, container, false);
        ButterKnife.bind(this, mRoot);
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        // The stored user id keys every database path this fragment writes and marks the owner
        // inside the team maps.
        mUserId = SharedPreferencesUtils.
                getStringFromPreferences(mContext,
                        "user_id");
        // Needs the static currentUserProfile to be set by the host first. Its original handicap
        // seeds both maps so the owner is present before any pick.
        handicapOriginal.put(currentUserProfile.getId(), currentUserProfile.getHandicapOriginal());
        tournamentHandicaps.put(currentUserProfile.getId(), currentUserProfile.getHandicapOriginal());
        // The cast decides the mode. Under HomeActivity it succeeds and a new entry is built;
        // under ScorecardActivity it throws ClassCastException and the catch switches to edit
        // mode, leaving mHomeActivity null. Later code branches on which of the two activities is
        // non-null.
        try {
            mHomeActivity = (HomeActivity) getActivity();
        } catch (Exception e) {
            // Opened from the scorecard screen to edit an existing match play
            mScorecardActivity = (ScorecardActivity) getActivity();
            // 18 is used when no handicap was passed in the arguments.
            matchplayEditHandicap = getArguments().getFloat("MATCHPLAY_HANDI", 18);
            matchplayEditStartHole = getArguments().getInt("MATCHPLAY_HOLE");
            isStable = getArguments().getBoolean(ARG_PARAM2);
            // mPresenter is only assigned through setPresenter; in edit mode onSubmitMatchPlay
            // depends on it being set.
            new EditTournamentPresenter(mContext, this, mScorecardActivity.getTournamentScorecard());
        }
        // Starts the asynchronous read that fills the fixture lists. setTournament must already
        // have been called, since mTournament is dereferenced here.
        getTournamentFixture(mTournament.getId());
        // getTeam() is cast to Long, so the tournament's team field must hold a Long, the type the
        // database returns for whole numbers.
        isSingle = MatchplayFormat.getType(((Long) mTournament.getTeam()).intValue()).getValue() == MatchplayFormat.SINGLE.getValue();

        // Pending, sign-up or inactive tournaments show the continue label; otherwise the button
        // keeps the label from the layout.
        if (mTournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING || mTournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP) {
            matchplayTeamContinueBtn.setText(getString(R.string.continue_tab));
        }
        if (!mTournament.isActive()) {
            matchplayTeamContinueBtn.setText(getString(R.string.continue_tab));
        }

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the shared current user's handicap, which onViewCreated replaced with the
        // slope-adjusted value when the owner was placed.
        currentUserProfile.setHandicap(currentUserProfile.getHandicapOriginal());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayersSetRed = new TreeSet<>();
        mPlayersSetBlue = new TreeSet<>();


        // Fresh red (left) and blue (right) teams owned by the signed-in Firebase user. Later code
        // tells the teams apart by the left flag, not by the name.
        matchPlayTeamRed = new MatchPlayTeam();
        matchPlayTeamBlue = new MatchPlayTeam();
        matchPlayTeams = new ArrayList<>();

        matchPlayTeamRed.setName(getString(R.string.teamRedS));
        matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setLeftTeam(false);

        matchPlayTeamRed.setLeftTeam(true);
        // Stableford entries recreate both teams under the A/B names.
        if (isStable) {
            matchPlayTeamRed = new MatchPlayTeam();
            matchPlayTeamBlue = new MatchPlayTeam();
            matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
            matchPlayTeamBlue.setLeftTeam(false);
            matchPlayTeamRed.setLeftTeam(true);
            matchPlayTeamRed.setName(getString(R.string.teamAS));
            matchPlayTeamBlue.setName(getString(R.string.teamBS));
        }
        isFlagEditPlayer = true;
        // Only new entries under HomeActivity shrink to one slot here; in edit mode the slot count
        // comes from the scorecard further down.
        if (mHomeActivity != null && isSingle) {
            PLAYERS_SIZE = 1;
        }
        mPlayersAdapterRed = new MatchplayPlayersSlopeRedAdapter(mContext, this, this, false, true, slopRating, false, this);

        // A single slot is centred in a flexbox row; two slots use a two-column grid.
        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.CENTER);
            manager.setAlignItems(AlignItems.CENTER);
            mPlayersRedRV.setLayoutManager(manager);
        } else {
            RecyclerView.LayoutManager manager = new GridLayoutManager(mContext, 2);
            mPlayersRedRV.setLayoutManager(manager);
        }

        mPlayersAdapterRed.setFromEdit();
        // The adapter shows handicaps scaled by the tournament's handicap percentage.
        mPlayersAdapterRed.setTournamentHandicapPercent(mTournament.getHandicap_percentage());

        mPlayersRedRV.setAdapter(mPlayersAdapterRed);


        mPlayersAdapterBlue = new MatchplayPlayersSlopeBlueAdapter(mContext, this, this, false, isFlagEditPlayer, slopRating, false, this);

        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.CENTER);
            manager.setAlignItems(AlignItems.CENTER);
            mPlayersBlueRV.setLayoutManager(manager);
        } else {
            RecyclerView.LayoutManager manager = new GridLayoutManager(mContext, 2);
            mPlayersBlueRV.setLayoutManager(manager);
        }

        mPlayersAdapterBlue.setFromEdit();
        mPlayersAdapterRed.setTournamentHandicapPercent(mTournament.getHandicap_percentage());


        mPlayersBlueRV.setAdapter(mPlayersAdapterBlue);

        // New entry: both sides start with PLAYERS_SIZE id-less ProfileUser placeholders.
        if (matchplayTournamentTeams == null) {
            List<Profile> profiles = new ArrayList<>();
            for (int i = 0; i < PLAYERS_SIZE; i++) {
                ProfileUser profileUser1 = new ProfileUser();
                profileUser1.setType(ProfileType.USER.getValue());
                profiles.add(profileUser1);
            }

            mPlayersSetBlue = new HashSet<>(profiles);
            mPlayersSetRed = new HashSet<>(profiles);
        } else {


            // Existing entry: stored player ids are turned into profiles from the set given to
            // setAllUserProfiles; an id with no matching profile gets no slot. The side whose
            // players contain mUserId decides mParam1.
            mPlayersSetRed = new HashSet<>();
            mPlayersSetBlue = new HashSet<>();
            List<Profile> profiles = new ArrayList<>(userProfile);

            for (MatchPlayTeam mptt : matchplayTournamentTeams.getMatchPlayTeam()) {
                if (mptt.getLeftTeam()) {
                    matchPlayTeamRed = mptt;
                    for (String mpttm : mptt.getPlayers().keySet()) {
                        if (mpttm.equals(mUserId))
                            mParam1 = "red";
                        for (int i = 0; i < profiles.size(); i++) {
                            if (mpttm.equals(profiles.get(i).getId()))
                                mPlayersSetRed.add(profiles.get(i));
                        }
                    }
                }
                if (!mptt.getLeftTeam()) {
                    matchPlayTeamBlue = mptt;
                    for (String mpttm : mptt.getPlayers().keySet())

                    {
                        if (mpttm.equals(mUserId))
                            mParam1 = "blue";

                        for (int i = 0; i < profiles.size(); i++) {
                            if (mpttm.equals(profiles.get(i).getId()))
                                mPlayersSetBlue.add(profiles.get(i));
                        }

                    }
                }
            }

            mPlayersSetBlue = new HashSet<Profile>(mPlayersSetBlue);
            mPlayersSetRed = new HashSet<>(mPlayersSetRed);

        }
        if (mParam1 != null) {
            if (mParam1.equalsIgnoreCase("red")) {
                //set the red team adapter
                isRedAddBtnClick = true;
                if (matchplayTournamentTeams == null) {
                    List<Profile> playersSetRed = new ArrayList<Profile>(mPlayersSetRed);
                    // The pre-slope handicap is kept in handicapOriginalTemp, then the handicap
                    // becomes calculateSlopRating(slopRating, handicap); onDestroy later restores
                    // the original.
                    currentUserProfile.handicapOriginalTemp = (float) currentUserProfile.getHandicap();
                    currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                    // Replaces the first placeholder with the owner, so the owner fills one of the
                    // PLAYERS_SIZE slots.
                    playersSetRed.set(0, currentUserProfile);
                    mPlayersSetRed = new HashSet<Profile>(playersSetRed);
                }
                mPlayersAdapterRed.setOwnerExist(true);
                if (matchPlayTeamRed.getPlayers() == null)
                    matchPlayTeamRed.setPlayers(new HashMap<>());
                // Submit counts the team's players map, not the slot set, against PLAYERS_SIZE, so
                // the owner is registered in the map as well.
                matchPlayTeamRed.getPlayers().put(mUserId, true);
            } else {

                isRedAddBtnClick = false;
                if (matchplayTournamentTeams == null) {
                    List<Profile> playersSetBlue = new ArrayList<Profile>(mPlayersSetBlue);

                    currentUserProfile.handicapOriginalTemp = (float) currentUserProfile.getHandicap();
                    currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                    playersSetBlue.set(0, currentUserProfile);
                    mPlayersSetBlue = new HashSet<Profile>(playersSetBlue);
                }
                mPlayersAdapterBlue.setOwnerExist(true);
                if (matchPlayTeamBlue.getPlayers() == null)
                    matchPlayTeamBlue.setPlayers(new HashMap<>());
                matchPlayTeamBlue.getPlayers().put(mUserId, true);
            }

            mPlayersAdapterRed.setPlayers(mPlayersSetRed);
            mPlayersAdapterBlue.setPlayers(mPlayersSetBlue);

            // Existing entry: seeds the three handicap maps and the adapters' displayed course
            // handicaps from the loaded profiles; placeholders with a null id are skipped.
            if (matchplayTournamentTeams != null) {

                for (Profile profile : mPlayersSetRed) {
                    if (profile.getId() != null) {
                        if (profile instanceof ProfileUser) {
                            mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
                            tournamentHandicaps.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                            handicapOriginal.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                            // User handicaps are rounded by HandicapUtils.getRoundOfHandi, while
                            // manual handicaps below use Math.round.
                            mPlayersAdapterRed.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap()));
                        }

                        if (profile instanceof ProfileManual) {
                            mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());
                            tournamentHandicaps.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                            handicapOriginal.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                            mPlayersAdapterRed.updateSlopeHandi(profile.getId(), Math.round(((ProfileManual) profile).getHandicap()));
                        }
                    }


                }
                for (Profile profile : mPlayersSetBlue) {
                    if (profile.getId() != null) {
                        if (profile instanceof ProfileUser) {
                            mHandicapsMap.put(profile.getId(), (float)((ProfileUser) profile).getHandicap());
                            tournamentHandicaps.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                            handicapOriginal.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
                            mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap()));
                        }

                        if (profile instanceof ProfileManual) {
                            mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());
                            tournamentHandicaps.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                            handicapOriginal.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
                            mPlayersAdapterBlue.updateSlopeHandi(profile.getId(), Math.round(((ProfileManual) profile).getHandicap()));
                        }
                    }

                }

            }

        }

        // Host-dependent loading of already chosen players; under HomeActivity only the slot count
        // is set again.
        if(mHomeActivity!=null){
            if(isSingle){
                PLAYERS_SIZE=1;
            }
        }
        else {
            // Editing a Stableford better-ball or combined scorecard: each player's side comes
            // from the scorecard's Stableford teams.
            if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType()!=null
            &&(mScorecardActivity.getTournamentScorecard().getFormatType()==MatchplayFormat.BETTERBALLS.getValue()
            ||mScorecardActivity.getTournamentScorecard().getFormatType()==MatchplayFormat.COMBINED.getValue())){

                // For each participant owned by the current user, the profile is fetched from the
                // cache. The callback copies the scorecard's handicap and original handicap onto
                // it and marks a user profile as changed when the two differ. Any exception, for
                // example from a null owner id, skips that participant.
                for (int i = 0; i < mScorecardActivity.getOnlyParticipant().size(); i++) {
                    Participant participant = mScorecardActivity.getOnlyParticipant().get(i);
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            mProfileCache.getProfile(participant.getId(), profile ->
                            {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue());
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue());
                                    if (!mScorecardActivity.getParticipantHandicap(profile.getId()).equals(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()))) {
                                        ((ProfileUser) profile).setChangeHandicap(true);
                                    }
                                } else {
                                    ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }
                                // The side flag must be set before setPlayerPrevious, which reads
                                // it to choose the list.
                                for (StableFordTeam m : mScorecardActivity.getStableFordTeams()) {
                                    if (m.getPlayer(profile.getId())) {
                                        if (m.getLeftTeam())
                                            isRedAddBtnClick = true;
                                        else
                                            isRedAddBtnClick = false;
                                    }
                                }
                                setPlayerPrevious(profile);
                            });

                        }
                    } catch (Exception e) {
                    }
                }
            }
            else {
                // Other edits take the slot count from the scorecard's match play format and the
                // sides from its match play teams.
                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                    PLAYERS_SIZE = 1;
                }
                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                    Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            mProfileCache.getProfile(participant.getId(), profile ->
                            {
                                if (profile instanceof ProfileUser) {
                                    ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()).floatValue());
                                    ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()).floatValue());
                                    if (!mScorecardActivity.getParticipantHandicap(profile.getId()).equals(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()))) {
                                        ((ProfileUser) profile).setChangeHandicap(true);
                                    }
                                } else {
                                    ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                                    ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                    ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                }
                                for (MatchPlayTeam m : mScorecardActivity.getMatchPlayTeams()) {
                                    if (m.getPlayer(profile.getId())) {
                                        if (m.getLeftTeam()) {
                                            isRedAddBtnClick = true;
                                        } else {
                                            isRedAddBtnClick = false;
                                        }
                                    }
                                }
                                setPlayerPrevious(profile);
                            });

                        }
                    } catch (Exception e) {
                    }
                }
            }
        }


    }

    /**
     * Checks both team names and that each team's players map holds at least PLAYERS_SIZE ids,
     * showing a message and returning on failure. It then saves: under HomeActivity on a
     * background thread straight to the database, in edit mode through the presenter.
     */
    @OnClick(R.id.matchplayTeamContinueBtn)
    void onSubmitMatchPlay() {
        if (matchPlayTeamBlue.getName().isEmpty() || matchPlayTeamRed.getName().isEmpty()) {
            if (mHomeActivity != null)
                mHomeActivity.showMessage(getString(R.string.teamname_mandatS));
            else
                mScorecardActivity.showMessage(getString(R.string.teamname_mandatS));

            return;
        }
        if (matchPlayTeamBlue.getPlayers() == null || matchPlayTeamBlue.getPlayers().size() < PLAYERS_SIZE || matchPlayTeamRed.getPlayers() == null || matchPlayTeamRed.getPlayers().size() < PLAYERS_SIZE) {
            if (mHomeActivity != null)
                mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
            else
                mScorecardActivity.showMessage(getString(R.string.sc_create_player_error));
            return;
        }
        // For combined and better-ball edits, the blue team's owner becomes the first profile in
        // the blue set's iteration order, and the red team's owner becomes the signed-in user.
        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())) {
            List<Profile> profiles = new ArrayList<>(mPlayersSetBlue);
            matchPlayTeamBlue.setOwner(profiles.get(0).getId());
            matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        }
        // The list starts blue then red; createTournamentPlayer reverses it in place so the left
        // team comes first.
        matchPlayTeams = new ArrayList<>();
        matchPlayTeams.add(matchPlayTeamBlue);
        matchPlayTeams.add(matchPlayTeamRed);

        if (mHomeActivity != null) {
            DataManager.getInstance().showProgressMessage(getActivity(), "");
            CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
                @Override
                public void OnThreadCalling() {
                    Map<String, Boolean> debugPlayers = new HashMap<>();
                    Map<String, ProfileManual> debugManualPlayers = new HashMap<>();
                    // first fill the handicaps map with locally changed Handicaps
                    for (Profile players : mPlayersAdapterBlue.getmPlayers()) {
                        debugPlayers.put(players.getId(), true);
                        if (players instanceof ProfileUser) {
                            mHandicapsMap.put(players.getId(), (float) ((ProfileUser) players).getHandicap());
                            handicapOldMap.put(players.getId(), (float) ((ProfileUser) players).getHandicapOriginal());
                        } else if (players instanceof ProfileManual) {
                            debugManualPlayers.put(players.getId(), (ProfileManual) players);
                            mHandicapsMap.put(players.getId(), (float) ((ProfileManual) players).getHandicap());
                            handicapOldMap.put(players.getId(), (float) ((ProfileManual) players).getHandicapOriginal());
                        }
                    }
                    for (Profile players : mPlayersAdapterRed.getmPlayers()) {
                        debugPlayers.put(players.getId(), true);
                        if (players instanceof ProfileUser) {
                            mHandicapsMap.put(players.getId(), (float) ((ProfileUser) players).getHandicap());
                            handicapOldMap.put(players.getId(), (float) ((ProfileUser) players).getHandicapOriginal());
                        } else if (players instanceof ProfileManual) {
                            debugManualPlayers.put(players.getId(), (ProfileManual) players);
                            mHandicapsMap.put(players.getId(), (float) ((ProfileManual) players).getHandicap());
                            handicapOldMap.put(players.getId(), (float) ((ProfileManual) players).getHandicapOriginal());
                        }
                    }
                    while (mHandicapsMap.keySet().remove(null)) ;
                    while (handicapOldMap.keySet().remove(null)) ;

                    // Team play means any teamPlay value above zero.
                    TournamentPlayerDetail tournamentPlayerDetail = createTournamentPlayer(mTournament.getTeamPlay() > 0);
                    // An active tournament gets the full entry with player detail and per-player
                    // leaderboard; otherwise only the team fixture is registered.
                    if (mTournament.isActive()) {
                        startTournamentAfterStatus(mTournament, tournamentPlayerDetail, createLeaderBoardPlayers(), mTournament.getTeamPlay() > 0, mTournament.getCode(), "");
                    } else {
                        // the back nine starts on hole 10
                        int startingHole = mTournament.getHolesPart() == HolesPartType.LAST9.getValue() ? 10 : 1;
                        // Union of both sides' profiles, so a profile found in both lists is
                        // written only once.
                        Set<Profile> sets = new HashSet<>();
                        sets.addAll(mPlayersAdapterBlue.getmPlayers());
                        sets.addAll(mPlayersAdapterRed.getmPlayers());
                        pushTeamProfileData(mTournament.getId(), mUserId, tournamentPlayerDetail.getImage(), tournamentPlayerDetail.getName(), sets, mTournament.getCode(), startingHole, tournamentPlayerDetail.getMatchPlayTeam());
                    }
                }
            });
        } else {
            // Edit mode: mPresenter must have been set through setPresenter by this point.
            mPresenter.editMatchPlay(matchplayEditHandicap, matchplayEditStartHole, false, true, matchPlayTeams);

        }
    }

    /**
     * Gives every profile on either side an unfinished Leaderboard keyed by its id, plus a match
     * summary under "matchPlayLeaderboard" built from matchPlayTeams. A placeholder slot would add
     * a null key, which startTeamFixturesUpdate skips along with the summary key.
     */
    private Map<String, Leaderboard> createLeaderBoardPlayers() {
        Map<String, Leaderboard> leaderboardMap = new HashMap<>();
        Set<Profile> sets = new HashSet<>();
        sets.addAll(mPlayersAdapterBlue.getmPlayers());
        sets.addAll(mPlayersAdapterRed.getmPlayers());
        for (Profile players : sets) {
            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setFinished(false);
            leaderboardMap.put(players.getId(), leaderboard);
        }
        leaderboardMap.put("matchPlayLeaderboard", ScorecardUtil.createMatchplayLeaderboard(matchPlayTeams));
        return leaderboardMap;
    }

    /**
     * Builds the owner's leaderboard: an unfinished entry for each id with a non-null value in
     * mHandicapsMap. For team play it also marks stroke play and, when the tournament has teams,
     * adds a hole-1 match entry with the left and right players maps. The result is stored on the
     * tournament under mUserId.
     */
    private void createTournamentLeaderBoard(Tournament tournament, boolean isTeamPlay) {
        Map<String, Map<String, Leaderboard>> totalLeaderBoard = new HashMap<>();
        Map<String, Leaderboard> leaderboardMap = new HashMap<>();
        for (String iter : mHandicapsMap.keySet()) {
            if (mHandicapsMap.get(iter) != null) {
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.setFinished(false);
                leaderboardMap.put(iter, leaderboard);

            }

        }
        if (isTeamPlay) {
            tournament.setStrokePlay(true);
            // ADD LEADERBOARD OBJECT HERE
            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setFinished(false);
            leaderboard.setHoleNumber(1);
            if (tournament != null) {
                if (tournament.getMatchPlayTeam() != null) {
                    for (MatchPlayTeam mp : tournament.getMatchPlayTeam()) {
                        if (mp.getLeftTeam()) {
                            leaderboard.setLeftTeamPlayer(mp.getPlayers());
                        } else {
                            leaderboard.setRightTeamPlayer(mp.getPlayers());
                        }
                    }
                    // FOR NEW MATCH PLAY COLLECTION
                    leaderboardMap.put("matchPlayLeaderboard", leaderboard);
                }
            }

        }
        totalLeaderBoard.put(mUserId, leaderboardMap);
        tournament.setLeaderboard(totalLeaderBoard);
    }


    /**
     * Only the side with the higher combined handicap gets strokes: half the difference, rounded
     * by HandicapUtils.getRoundOfHandi, while the other side gets 0. For example red 20 against
     * blue 12 gives red (20 − 12) / 2 = 4; on a tie the else branch gives blue 0. Each player is
     * then saved through addPlayer.
     */
    private void setMatchplayPlayer(int combinedHandiRed, int combinedHandiBlue) {
        double handicap1 = 0, handicap2 = 0;
        if (combinedHandiRed > combinedHandiBlue) {
            handicap1 = HandicapUtils.getRoundOfHandi((combinedHandiRed - combinedHandiBlue) / 2d);
        } else
            handicap2 = HandicapUtils.getRoundOfHandi((combinedHandiBlue - combinedHandiRed) / 2d);


        for (Profile profile : profilesRed)
            addPlayer(profile, (int) (handicap1));
        for (Profile profile : profilesBlue)
            addPlayer(profile, (int) (handicap2));
    }

    /**
     * Same split as setMatchplayPlayer but only updates the displayed course handicaps. The
     * integer difference is halved as a double, so red 21 against blue 12 gives 4.5 before
     * HandicapUtils.valueOf and Math.round, and addPlayerCourse then applies the tournament
     * percentage.
     */
    private void setMatchplayPlayerCourse(int combinedHandiRed, int combinedHandiBlue) {
        double handicap1 = 0, handicap2 = 0;
        if (combinedHandiRed > combinedHandiBlue) {
            handicap1 = HandicapUtils.valueOf("" + (combinedHandiRed - combinedHandiBlue) / 2d);
        } else
            handicap2 = HandicapUtils.valueOf("" + (combinedHandiBlue - combinedHandiRed) / 2d);


        for (Profile profile : profilesRed)
            addPlayerCourse(profile, (int) Math.round(handicap1), true);
        for (Profile profile : profilesBlue)
            addPlayerCourse(profile, (int) Math.round(handicap2), false);
    }

    /**
     * Used only in edit mode, since it relies on mScorecardActivity and mPresenter. For a
     * tournament the strokes are scaled by the integer handicap percentage (4 strokes at 90 gives
     * 3.6); for a plain scorecard they go through calculateSlopRating. Profiles of other types are
     * not changed.
     */
    private void addPlayer(Profile profile, int handicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicapOriginal());
            if(mScorecardActivity.isTournament())
            {
                ((ProfileUser) profile).setHandicap( HandicapUtils.getRoundOfHandi(handicap)*mTournament.getHandicap_percentage().intValue()/100f);
            }
            else
             ((ProfileUser) profile).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, HandicapUtils.getRoundOfHandi(handicap)));
            mPresenter.addPlayer((ProfileUser) profile);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicapOriginal());
            if(mScorecardActivity.isTournament())
            {
                ((ProfileManual) profile).setHandicap(HandicapUtils.getRoundOfHandi(handicap)*mTournament.getHandicap_percentage().intValue()/100f);
            }
            else
             ((ProfileManual) profile).setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, HandicapUtils.getRoundOfHandi(handicap)));
            mPresenter.addPlayer((ProfileManual) profile);

        }
    }

    /**
     * The strokes times the integer percentage are computed as an int, parsed back to a double,
     * divided by 100 and rounded by getRoundOfHandi: 4 strokes at 90 gives 360 / 100 = 3.6. Only
     * the adapter of the given side is updated.
     */
    private void addPlayerCourse(Profile profile, int handicap, boolean isRedTeam) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicapOriginal());
            if (isRedTeam)
                mPlayersAdapterRed.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble("" + (handicap*mTournament.getHandicap_percentage().intValue())) / 100d));
            else
                mPlayersAdapterBlue.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble("" + (handicap*mTournament.getHandicap_percentage().intValue())) / 100d));

        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicapOriginal());
            if (isRedTeam)
                mPlayersAdapterRed.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble("" + (handicap*mTournament.getHandicap_percentage().intValue())) / 100d));
            else
                mPlayersAdapterBlue.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.parseDouble("" + (handicap*mTournament.getHandicap_percentage().intValue())) / 100d));

        }
    }

    /**
     * Greensome-style combination of two original handicaps: the higher gets 40% and the lower
     * 60%, and the sum is rounded. For example 20 and 10 give 8 + 6 = 14; on a tie profile1 takes
     * the 60% share.
     */
    private int setHandicap40_60M(Profile profile1, Profile profile2) {
        double handicap1 = 0, handicap2 = 0;
        double result = 0;

        handicap1 = getHandicap(profile1);
        handicap2 = getHandicap(profile2);
        if (handicap1 > handicap2) {
            handicap1 = handicap1 * 0.4d;
            handicap2 = handicap2 * 0.6d;
        } else {
            handicap1 = handicap1 * 0.6d;
            handicap2 = handicap2 * 0.4d;
        }
        result = handicap1 + handicap2;
        return (int) Math.round(result);
    }

    /**
     * Uses current course handicaps and rounds each share before summing, which can differ from
     * rounding the sum: 11 and 9 give 4.4 → 4 plus 5.4 → 5, total 9, where setHandicap40_60M gives
     * round(9.8) = 10.
     */
    private int setHandicap40_60MCourse(Profile profile1, Profile profile2) {
        double handicap1 = 0, handicap2 = 0;
        double result = 0;

        handicap1 = getHandicapCourse(profile1);
        handicap2 = getHandicapCourse(profile2);
        if (handicap1 > handicap2) {
            handicap1 = handicap1 * 0.4d;
            handicap2 = handicap2 * 0.6d;
        } else {
            handicap1 = handicap1 * 0.6d;
            handicap2 = handicap2 * 0.4d;
        }
        result = Math.round(handicap1) + Math.round(handicap2);
        return (int) Math.round(result);
    }

    /**
     * Returns the original handicap, rounded by HandicapUtils.getRoundOfHandi and parsed back from
     * its string form to a double. Any profile not of the user type is cast as ProfileManual.
     */
    private double getHandicap(Profile profile) {

        if (profile.getType() == ProfileType.USER.getValue()) {

            return Double.parseDouble("" + HandicapUtils.getRoundOfHandi((((ProfileUser) profile).getHandicapOriginal())));
        } else {

            return Double.parseDouble("" + HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicapOriginal()));
        }
    }

    /**
     * Same as getHandicap but reads the current, slope-adjusted handicap instead of the original.
     */
    private double getHandicapCourse(Profile profile) {
        if (profile.getType() == ProfileType.USER.getValue()) {

            return Double.parseDouble("" + (HandicapUtils.getRoundOfHandi(((ProfileUser) profile).getHandicap())));
        } else {

            return Double.parseDouble("" + (HandicapUtils.getRoundOfHandi(((ProfileManual) profile).getHandicap())));
        }
    }

    /**
     * Re-applies this screen's toolbar each time the fragment resumes.
     */
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }

    // hide parent toolbar if fragment is in view.
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only acts when the fragment becomes visible; hiding it leaves the toolbar as it is.
        if (menuVisible) {
            setParentAppearance();
        }
    }

    /**
     * Under HomeActivity sets a toolbar with the colour-selection title; in edit mode sets the
     * scorecard title instead.
     */
    private void setParentAppearance() {
        if (mHomeActivity != null) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false).
                    title(getResources().getString(R.string.select_colour_newS)).build());
        } else if (mScorecardActivity != null) {
            mScorecardActivity.setToolbar(getString(R.string.sc_create_game_title));
        }
    }

    /**
     * Edit mode: true when the profile's id matches any of the scorecard's own participants or any
     * of all its participants.
     */
    public boolean isPlayerAddedAlready(Profile profile) {
        if (mScorecardActivity.getTournamentScorecard().getMyParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getMyParticipants()) {
                if (participant.getId().equals(profile.getId())) {

                    return true;
                }
            }
        }
        if (mScorecardActivity.getTournamentScorecard().getAllParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getAllParticipants()) {
                if (participant.getId().equals(profile.getId())) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when either adapter already shows a profile with the same id; placeholders with a null
     * id never match.
     */
    private boolean checkPlayerExist(Profile profile) {


        Iterator<Profile> iterator = mPlayersAdapterBlue.getmPlayers().iterator();
        Iterator<Profile> iterator1 = mPlayersAdapterRed.getmPlayers().iterator();

        Profile profile1;
        while (iterator.hasNext()) {
            profile1 = iterator.next();
            if (profile1.getId() != null && profile1.getId().equals(profile.getId())) {
                return true;
            }
        }

        while (iterator1.hasNext()) {
            profile1 = iterator1.next();
            if (profile1.getId() != null && profile1.getId().equals(profile.getId()))
                return true;
        }
        return false;
    }


    /**
     * Receives a pick from AddPlayersFragment. A duplicate is refused in this order: already a
     * tournament player of the scorecard; already a participant (tournament edits); already in
     * either list (new entries); or listed in any fixture loaded by getTournamentFixture. Each
     * refusal shows the taken message and returns before any state changes.
     */
    @Override
    public void setPlayer(Profile profile) {

        setParentAppearance();
        if(mScorecardActivity!=null)
        if (mScorecardActivity.getmTournamentPlayers().get(profile.getId()) != null) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        }
        if (mScorecardActivity!=null&&mScorecardActivity.isTournament() && isPlayerAddedAlready(profile)) {
            mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        } else if (mHomeActivity != null &&  checkPlayerExist(profile)) {

            mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            return;
        } else {
            if (tournamentPlayerDetailArrayList != null && tournamentPlayerDetailArrayList.size() > 0) {
                for (TournamentPlayerDetail tp : tournamentPlayerDetailArrayList) {
                    for (String mm : tp.getPlayers().keySet()) {
                        if (mm.equals(profile.getId())) {
                            if (mHomeActivity != null) {
                                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                                return;
                            } else if (mScorecardActivity != null) {
                                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                                return;
                            }

                        }

                    }
                }
            }
        }

        // Before placement the handicaps are rotated: handicapOriginal keeps the old original,
        // tournamentHandicaps the current handicap, and handicapOriginalTemp the old original. The
        // original then becomes the current handicap, and the handicap becomes its slope-adjusted,
        // rounded value; so a handicap of 12 becomes the original and
        // calculateSlopRating(slopRating, 12), rounded, is played.
        if (profile.getType() == ProfileType.USER.getValue()) {
            handicapOriginal.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());
            tournamentHandicaps.put(profile.getId(), ((ProfileUser) profile).getHandicap());
            ((ProfileUser) profile).handicapOriginalTemp = (float) ((ProfileUser) profile).getHandicapOriginal();
            ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
            ((ProfileUser) profile).setHandicap(HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileUser) profile).getHandicap())));
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            handicapOriginal.put(profile.getId(), (double) ((ProfileManual) profile).getHandicapOriginal());
            tournamentHandicaps.put(profile.getId(), (double) ((ProfileManual) profile).getHandicap());
            ((ProfileManual) profile).handicapOriginalTemp = ((ProfileManual) profile).getHandicapOriginal();
            ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
            ((ProfileManual) profile).setHandicap((float) HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileManual) profile).getHandicap())));
        }
        // Membership uses the profile's equals; on a match the map entries just added are removed
        // again, so a refused pick leaves no handicap behind.
        if (mPlayersSetBlue.contains(profile) || mPlayersSetRed.contains(profile)) {
            handicapOriginal.remove(profile.getId());
            tournamentHandicaps.remove(profile.getId());
            if (mHomeActivity != null)
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            else
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
        } else {
            if (isRedAddBtnClick) {

                List<Profile> profileList = new ArrayList<>(mPlayersSetRed);
                // The pick fills an empty slot only if the selected slot is empty or any slot on
                // the side is still empty. Otherwise it is dropped without a message.
                if (profileList.get(selectedPositionRed).getId() == null || AppUtils.isAnyNullPlayer(profileList)) {
                    // emptySlotIndex uses the tapped slot when it is free, otherwise the first
                    // free slot in list order.
                    profileList.set(emptySlotIndex(profileList, selectedPositionRed), profile);
                    mPlayersSetRed = new HashSet<>(profileList);
                    mPlayersAdapterRed.setPlayersPosition(profile, selectedPositionRed);
                    if (matchPlayTeamRed.getPlayers() == null)
                        matchPlayTeamRed.setPlayers(new HashMap<>());
                    matchPlayTeamRed.getPlayers().put(profile.getId(), true);
                    // Recomputes the displayed course handicaps for both sides now that the
                    // line-up has changed.
                    adjustMatchPlayHandicapCourse();
                }
            } else {
                List<Profile> profileList = new ArrayList<>(mPlayersSetBlue);
                if (profileList.get(selectedPositionBlue).getId() == null || AppUtils.isAnyNullPlayer(profileList)) {
                    profileList.set(emptySlotIndex(profileList, selectedPositionBlue), profile);
                    mPlayersSetBlue = new HashSet<>(profileList);
                    mPlayersAdapterBlue.setPlayersPosition(profile, selectedPositionBlue);
                    if (matchPlayTeamBlue.getPlayers() == null)
                        matchPlayTeamBlue.setPlayers(new HashMap<>());
                    matchPlayTeamBlue.getPlayers().put(profile.getId(), true);
                    adjustMatchPlayHandicapCourse();
                }
            }
        }

          }

    /**
     * Recomputes the course handicaps shown in both adapters from their course-handicap player
     * lists, by format: single when each side has one player, and doubles, foursomes or greensome
     * when both sides hold two real players. Any other state, such as a slot still free, leaves
     * the shown values unchanged. It also refreshes profilesRed and profilesBlue, which
     * setMatchplayPlayerCourse reads.
     */
    private void adjustMatchPlayHandicapCourse() {
        List<Profile> allPlayer=new ArrayList<>();
        profilesBlue=new ArrayList<>();
        profilesRed=new ArrayList<>();
        profilesBlue.addAll(mPlayersAdapterBlue.getmPlayersCourseHandi());
        profilesRed.addAll(mPlayersAdapterRed.getmPlayersCourseHandi());
        allPlayer.addAll(profilesBlue);
        allPlayer.addAll(profilesRed);
        // Same Long cast of the team field as in onCreateView.
        int matchType = MatchplayFormat.getType(((Long) mTournament.getTeam()).intValue()).getValue();

        // Each shown value is (handicap − ScorecardUtil.minEditHandicapSlope over all players),
        // rounded, times the integer percentage over 100, rounded again: a handicap of 18 less a
        // subtracted 10 at 75 gives 8 × 75 / 100 = 6.
        if (matchType == MatchplayFormat.SINGLE.getValue() && mPlayersAdapterBlue.getmPlayers().size() == 1 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {
            double minEditHandicap = ScorecardUtil.minEditHandicapSlope(allPlayer);
            for (Profile profile : profilesBlue) {
                // set tournament handicap values when one red player vs one blue player is selected
                if (profile.getType() == ProfileType.USER.getValue())
                    mPlayersAdapterBlue.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileUser) profile).getHandicap() - minEditHandicap))*mTournament.getHandicap_percentage().intValue())/100d));
                else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                    mPlayersAdapterBlue.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileManual) profile).getHandicap() - minEditHandicap))*mTournament.getHandicap_percentage().intValue())/100d));
            }
            for (Profile profile : profilesRed) {
                // set tournament handicap values when one red player vs one blue player is selected
                if (profile.getType() == ProfileType.USER.getValue())
                    mPlayersAdapterRed.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileUser) profile).getHandicap() - minEditHandicap))*mTournament.getHandicap_percentage().intValue())/100d));
                else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                    mPlayersAdapterRed.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileManual) profile).getHandicap() - minEditHandicap))*mTournament.getHandicap_percentage().intValue())/100d));
            }
        } else if (!checkAnyNullUser() && mPlayersAdapterBlue.getmPlayers().size() == 2 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {

            // Same as single except the difference is scaled by 0.9 before rounding: a difference
            // of 10 at 100 gives 9.
            if (matchType == MatchplayFormat.DOUBLES.getValue()) {
                double minEditHandicap = ScorecardUtil.minEditHandicapSlope(allPlayer);
                for (Profile profile : profilesBlue) {
                    if (profile.getType() == ProfileType.USER.getValue())
                        mPlayersAdapterBlue.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi(((((ProfileUser) profile).getHandicap() - minEditHandicap)) * 0.9d)*mTournament.getHandicap_percentage().intValue())/100d));
                    else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                        mPlayersAdapterBlue.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileManual) profile).getHandicap() - minEditHandicap) * 0.9d)*mTournament.getHandicap_percentage().intValue())/100d));
                }
                for (Profile profile : profilesRed) {
                    if (profile.getType() == ProfileType.USER.getValue())
                        mPlayersAdapterRed.updateSlopeHandi(((ProfileUser) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi(((((ProfileUser) profile).getHandicap() - minEditHandicap)) * 0.9d)*mTournament.getHandicap_percentage().intValue())/100d));
                    else if (profile.getType() == ProfileType.MANUAL_USER.getValue())
                        mPlayersAdapterRed.updateSlopeHandi(((ProfileManual) profile).getId(), HandicapUtils.getRoundOfHandi(Double.valueOf(HandicapUtils.getRoundOfHandi((((ProfileManual) profile).getHandicap() - minEditHandicap) * 0.9d)*mTournament.getHandicap_percentage().intValue())/100d));
                }
            } else if (matchType == MatchplayFormat.FOURSOMES.getValue()) {
                //set profile for all player


                int combinedHandiRed = (int) Math.round(getHandicapCourse(profilesRed.get(0))
                        + getHandicapCourse(profilesRed.get(1)));
                int combinedHandiBlue = (int) Math.round(getHandicapCourse(profilesBlue.get(0))
                        + getHandicapCourse(profilesBlue.get(1)));

                // Foursomes compares each side's summed course handicaps, and greensome below uses
                // the 40/60 combination; both then give half the difference to the higher side
                // through setMatchplayPlayerCourse.
                setMatchplayPlayerCourse(combinedHandiRed, combinedHandiBlue);
            } else if (matchType == MatchplayFormat.GREENSOME.getValue()) {
                //set profile for 40% and 60% of handicap


                int combinedHandiRed = setHandicap40_60MCourse(profilesRed.get(0), profilesRed.get(1));
                int combinedHandiBlue = setHandicap40_60MCourse(profilesBlue.get(0), profilesBlue.get(1));

                setMatchplayPlayerCourse(combinedHandiRed, combinedHandiBlue);
            }
        }
    }

    /**
     * True while any slot on either side still holds an id-less placeholder.
     */
    private boolean checkAnyNullUser() {
        for (Profile temp : mPlayersAdapterBlue.getmPlayers())
            if (temp.getId() == null)
                return true;
        for (Profile temp : mPlayersAdapterRed.getmPlayers())
            if (temp.getId() == null)
                return true;
        return false;
    }

    /**
     * Edit-mode placement of players chosen earlier. A profile already in either set is refused
     * with the taken message. Otherwise it goes to red while isRedAddBtnClick is set and red has
     * fewer than two players, and to blue in every other case, being added to the set, the adapter
     * and the team's players map; a third red player therefore lands on blue.
     */
    public void setPlayerPrevious(Profile profile) {
        if (mPlayersSetBlue.contains(profile) || mPlayersSetRed.contains(profile)) {
            if (mHomeActivity != null)
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            else
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
        } else {
            if (isRedAddBtnClick && mPlayersSetRed.size() < 2) {
                mPlayersSetRed.add(profile);
                mPlayersAdapterRed.addPlayerMatch(profile);
                if (matchPlayTeamRed.getPlayers() == null)
                    matchPlayTeamRed.setPlayers(new HashMap<>());
                matchPlayTeamRed.getPlayers().put(profile.getId(), true);
            } else {
                mPlayersSetBlue.add(profile);
                mPlayersAdapterBlue.addPlayerMatch(profile);
                if (matchPlayTeamBlue.getPlayers() == null)
                    matchPlayTeamBlue.setPlayers(new HashMap<>());
                matchPlayTeamBlue.getPlayers().put(profile.getId(), true);
            }
        }
    }

    /**
     * Returns position when that slot is empty, otherwise the first empty slot, and position again
     * when none is empty; [A, empty] with position 0 returns 1.
     */
    private int emptySlotIndex(List<Profile> profileList, int position) {
        if (profileList.get(position).getId() == null)
            return position;
        for (int i = 0; i < profileList.size(); i++)
            if (profileList.get(i).getId() == null)
                return i;
        return position;
    }

    /**
     * Slot last tapped on each side, set by addPlayerRed and addPlayerBlue and read when the pick
     * arrives in setPlayer.
     */
    private int selectedPositionRed, selectedPositionBlue;

    /**
     * PlayersAdapter callback: drops the profile's handicap entries and removes it from the red
     * set and the red team map only, without leaving a placeholder.
     */
    @Override
    public void removePlayer(Profile profile) {
        handicapOriginal.remove(profile.getId());
        tournamentHandicaps.remove(profile.getId());

        mPlayersSetRed.remove(profile);
        matchPlayTeamRed.getPlayers().remove(profile.getId());
    }

    /**
     * Replaces the profile with a fresh id-less ProfileUser so the side keeps its slot count, then
     * drops it from the team map. Both adapters reset their course handicaps, since the shown
     * values are computed from the players of both sides.
     */
    @Override
    public void removePlayerRed(Profile profile, int position) {
        handicapOriginal.remove(profile.getId());
        tournamentHandicaps.remove(profile.getId());
        List<Profile> profileList = new ArrayList<>(mPlayersSetRed);
        profileList.set(profileList.indexOf(profile), new ProfileUser());
        mPlayersSetRed = new HashSet<>(profileList);
        matchPlayTeamRed.getPlayers().remove(profile.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();
    }

    /**
     * Records the tapped red slot and the red side before opening the picker, because setPlayer
     * reads both when the pick arrives.
     */
    @Override
    public void addPlayerRed(int position) {
        isRedAddBtnClick = true;
        selectedPositionRed = position;
        redirectToAddPlayerScreen();
    }

    @Override
    public void removePlayerBlue(Profile profile, int position) {
        handicapOriginal.remove(profile.getId());
        tournamentHandicaps.remove(profile.getId());
        List<Profile> profileList = new ArrayList<>(mPlayersSetBlue);
        profileList.set(profileList.indexOf(profile), new ProfileUser());
        mPlayersSetBlue = new HashSet<>(profileList);
        matchPlayTeamBlue.getPlayers().remove(profile.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();
    }

    @Override
    public void addPlayerBlue(int position) {
        isRedAddBtnClick = false;
        selectedPositionBlue = position;
        redirectToAddPlayerScreen();
    }

    /**
     * Shows AddPlayersFragment on top of this one with this fragment as its callback; the chosen
     * profile comes back through setPlayer.
     */
    private void redirectToAddPlayerScreen() {
        AddPlayersFragment fragment = AddPlayersFragment.getInstance();
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), fragment, AddPlayersFragment.TAG);
    }

    @Override
    public void addPlayerToList(Profile profile) {

    }


    public void setmCallback(MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void enableAddPlayerBtn(boolean isUserCurrentPlayer) {

    }

    /**
     * Presenter errors in edit mode hide the progress bar and show the fixed edit-failure text
     * rather than the message passed in.
     */
    @Override
    public void showMessage(String message) {
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    @Override
    public List<Participant> getAllParticipants() {
        return mScorecardActivity.getAllPlayers();
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> playerList) {

    }

    /**
     * After a successful edit the cached results are cleared and ScorecardActivity is restarted:
     * for a tournament by its id with JOINED status, otherwise by scorecard id, with
     * bundle_tournament_id_edit set. The current activity is finished before the new one starts.
     */
    @Override
    public void onScorecardUpdated() {
        mScorecardActivity.mScorecardResultsMap.clear();
        Intent intent = new Intent(mContext, ScorecardActivity.class);
        if (mScorecardActivity.isTournament()) {
            intent.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
            intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
            intent.putExtra("from_leader_board", "No");

        } else {
            intent.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());
        }
        intent.putExtra("bundle_tournament_id_edit", true);
        mScorecardActivity.finish();
        mContext.startActivity(intent);
    }

    @Override
    public void onScorecardUpdateError() {

    }

    /**
     * Last step of an avatar change: the download URL goes to the adapter of the side recorded in
     * onChangeManualPrfoileImage, then the progress bar is hidden.
     */
    @Override
    public void onUploadManualImage(String path) {
        if (isLeftManualUserForChangeImage) {
            mPlayersAdapterRed.updateManulImage(String.valueOf(path), manualUserIdForChangeImage);
        } else {
            mPlayersAdapterBlue.updateManulImage(String.valueOf(path), manualUserIdForChangeImage);
        }
        mHomeActivity.setProgressbarVisibility(false);
    }

    /**
     * Opens the media picker dialog and records which manual player, on which side, the chosen
     * image is for.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftTeam, String manualPlayerId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isLeftTeam;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = manualPlayerId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;

    }


    /**
     * Tag stored in mCurrentPickerId when the avatar dialog opens.
     */
    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;

    /**
     * Two steps. For request code 234 the image is read with ImagePicker.getImageFromResult,
     * falling back to the dialog's captured file when no bitmap comes back; it is resized, written
     * to a temp file and opened in the cropper. The cropper's result is resized and uploaded,
     * through the presenter in edit mode or through changeManualPhoto otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Bitmap resourceBitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
            if (resourceBitmap == null) {
                Bitmap resultBitmap = ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()));
                resultBitmap = ImageUtils.getResizedBitmap(resultBitmap, 600);
                resourceBitmap = resultBitmap;
            }
            if (resourceBitmap == null)
                return;

            ImageUtils.writeTempBitmap(resourceBitmap);
            // Crops the URI from the intent, or the captured file when the intent is null.
            CropImage.activity(data != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                    .start(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap resultBitmap = ImageUtils.getBitmapFromUri(mContext, result.getUri());

            resultBitmap = ImageUtils.getResizedBitmap(resultBitmap, 600);
            mHomeActivity.setProgressbarVisibility(true);
            if (mPresenter != null)
                mPresenter.changeManualPhoto(resultBitmap, manualUserIdForChangeImage);
            else
                changeManualPhoto(resultBitmap, manualUserIdForChangeImage);
        }

        // Passes every result to the superclass, whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private StorageReference mMediaStorageRef;

    /**
     * Uploads the bitmap as a quality-100 JPEG to users/manual_avatar/<id>.jpg in Firebase
     * Storage, with the uploader's uid as custom metadata. It then fetches the download URL and
     * hands it to onUploadManualImage; a failed upload only hides the progress bar.
     */
    public void changeManualPhoto(Bitmap resultBitmap, String manualUserIdForChangeImage) {
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();
        StorageReference photoRef = mMediaStorageRef
                .child("/users/manual_avatar/" + manualUserIdForChangeImage + ".jpg");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bm = baos.toByteArray();
        // create the Task and upload the image
        UploadTask task = photoRef.putBytes(bm);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                mHomeActivity.setProgressbarVisibility(false);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                taskSnapshot.getMetadata().getPath();

                photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String imageUrl = String.valueOf(uri);
                        onUploadManualImage(imageUrl);
                    }
                });

            }
        });
    }

    @Override
    public void setPresenter(EditTournamentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Must be called before onViewCreated, since both adapters and every slope calculation read
     * slopRating.
     */
    public void setSlopRating(int slopRatingForMatchPlay) {
        this.slopRating = slopRatingForMatchPlay;
    }

    @Override
    public void onChangeHandi() {
        adjustMatchPlayHandicapCourse();
    }

    /**
     * Must be called before onCreateView, which reads the tournament's id, team format and status.
     */
    public void setTournament(Tournament tournament) {
        this.mTournament = tournament;
    }

    /**
     * Sets the hole that startTeamFixturesUpdate writes as startHole.
     */
    public void setStartingHole(int startingHole) {
        this.startingHole = startingHole;
    }

    /**
     * Listener for the finished teams, registered through setmCallback.
     */
    public interface MatchPlayTeamReady {
        void onMatchPlayReady(ArrayList<MatchPlayTeam> matchPlayTeam, Set<Profile> playersSetRed, Set<Profile> playersSetBlue);
    }

    /**
     * Supplies an existing team entry; when set before onViewCreated the screen edits that entry,
     * otherwise both sides start empty.
     */
    public void setTournamentTeam(TournamentTeams tournamentTeams) {
        matchplayTournamentTeams = new TournamentTeams();

        this.matchplayTournamentTeams = tournamentTeams;
    }

    private Set<Profile> userProfile;

    /**
     * Keeps the given set itself, not a copy. onViewCreated uses it to turn stored player ids into
     * profiles.
     */
    public void setAllUserProfiles(Set<Profile> userProfileMap) {
        userProfile = new HashSet<>();
        userProfile = userProfileMap;
    }

    /**
     * Static profile of the signed-in user, set by the host before onCreateView. Its handicap is
     * replaced by the slope-adjusted value while the owner is placed and restored in onDestroy.
     */
    public static ProfileUser currentUserProfile;

    /**
     * Builds the player-detail record: date, not entered, not live, tournament code, teams
     * left-first, each player's current handicap, and the static tournamentHandicaps map as both
     * original and tournament handicaps. Player and manual-player maps come from setPlayers.
     */
    private TournamentPlayerDetail createTournamentPlayer(boolean isTeamPlay) {
        TournamentPlayerDetail tournamentPlayerDetail = new TournamentPlayerDetail();
        tournamentPlayerDetail.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

        tournamentPlayerDetail.setEnterStatus(false);
        tournamentPlayerDetail.setGoLive(false);
        tournamentPlayerDetail.setCode(mTournament.getCode());

        Set<Profile> sets = new HashSet<>();
        sets.addAll(mPlayersAdapterRed.getmPlayers());
        sets.addAll(mPlayersAdapterBlue.getmPlayers());
        tournamentPlayerDetail.setHandicapsOriginal(tournamentHandicaps);

        ProfilesCache profilesCache = ProfilesCache.getInstance(getActivity());
        // Reverses matchPlayTeams in place when the blue team is first, so pushTeamProfileData
        // also finds it left-first.
        if (!matchPlayTeams.get(0).getLeftTeam())
            Collections.reverse(matchPlayTeams);
        tournamentPlayerDetail.setMatchPlayTeam(matchPlayTeams);

        Map<String, Double> handicaps = new HashMap<>();

        for (Profile profile : sets) {
            if (profile instanceof ProfileUser)
                handicaps.put(profile.getId(), ((ProfileUser) profile).getHandicap());
            else
                handicaps.put(profile.getId(), (double) ((ProfileManual) profile).getHandicap());

        }
        // The team name, "<full name>'s Team", is set when the cache delivers the owner's profile.
        profilesCache.getProfile(mUserId, profile -> {
            tournamentPlayerDetail.setName(((ProfileUser) profile).getFullName() + "'s Team");
        });


        tournamentPlayerDetail.setHandicaps(handicaps);

        tournamentPlayerDetail.setTournamentHandicap(tournamentHandicaps);
        setPlayers(sets, tournamentPlayerDetail);

        return tournamentPlayerDetail;
    }

    /**
     * The owner is listed as a player even without a slot. User profiles add their id; manual
     * profiles are copied into a new ProfileManual holding only id, name, pro flag, avatar,
     * handicap and the original handicap from handicapOriginal.
     */
    private void setPlayers(Set<Profile> sets, TournamentPlayerDetail tournamentPlayerDetail) {
        Map<String, Boolean> debugPlayers = new HashMap<>();
        Map<String, ProfileManual> debugManualPlayers = new HashMap<>();


        debugPlayers.put(mUserId, true);
        for (Profile profile : sets) {
            if (profile.getType() == ProfileType.USER.getValue())
                debugPlayers.put(profile.getId(), true);
            else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = new ProfileManual();
                profileManual.setId(((ProfileManual) profile).getId());
                profileManual.setName(((ProfileManual) profile).getName());
                profileManual.setPro(((ProfileManual) profile).getIsPro());
                profileManual.setAvatar(((ProfileManual) profile).getAvatar());
                profileManual.setHandicap(((ProfileManual) profile).getHandicap());
                profileManual.setHandicapOriginal(Float.parseFloat("" + String.valueOf(handicapOriginal.get(profile.getId()))));
                debugManualPlayers.put(profile.getId(), profileManual);

            }
        }
        tournamentPlayerDetail.setPlayers(debugPlayers);
        tournamentPlayerDetail.setManual_players(debugManualPlayers);
    }

    /**
     * Registers the team for a tournament that is not yet active. Five child maps of the fixture
     * are cleared in a separate write first, so players removed since an earlier save do not
     * survive. The main multi-path write then sets the owner's JOINED status, the fixture's image,
     * name, code, start hole and date, the entries flag, the left-first team list and the
     * per-player maps, and gives other user players FINAL_FOLLOWING status.
     */
    private void pushTeamProfileData(String tournament_id, String student_id, String image, String name, Set<Profile> sets, int code, int startingHole, ArrayList<MatchPlayTeam> matchPlayTeams) {
        Map<String, Object> updates = new HashMap<>();
        Map<String, Object> clearUpdates = new HashMap<>();
        clearUpdates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/manual_players", null);
        clearUpdates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicaps", null);
        clearUpdates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/tournamentHandicap", null);
        clearUpdates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicapsOriginal", null);
        clearUpdates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/players", null);
        mDatabaseRef.updateChildren(clearUpdates);
        if (image != null)
            updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/image", image);
        updates.put("/user-tournaments/" + mUserId + "/" + tournament_id, Tournament.ParticipationStatus.JOINED.getValue());
        updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/name", name);
        updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/code", code);
        updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/startHole", startingHole);
        updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/date",
                DateTimeUtils.getCurrentTimeFirebaseFormat());
        updates.put("/tournaments/" + tournament_id + "/enteries/" + student_id, true);
        try {
            // Failures here, such as an empty team list, are swallowed and the list is written as
            // it is.
            if (!matchPlayTeams.get(0).getLeftTeam()) {
                Collections.reverse(matchPlayTeams);
            }
        } catch (Exception ex) {

        }
        updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/matchPlayTeam", matchPlayTeams);

        for (Profile profile : sets) {

            if (profile instanceof ProfileManual) {
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/manual_players/" + profile.getId(), profile);
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicaps/" + profile.getId(), ((ProfileManual) profile).getHandicap());
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicapsOriginal/" + profile.getId(), handicapOriginal.get(profile.getId()));
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/tournamentHandicap/" + profile.getId(), tournamentHandicaps.get(profile.getId()));
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicapsOriginal/" + profile.getId(), tournamentHandicaps.get(profile.getId()));
            } else {

                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicaps/" + profile.getId(), ((ProfileUser) profile).getHandicap());
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicapsOriginal/" + profile.getId(), handicapOriginal.get(profile.getId()));
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/tournamentHandicap/" + profile.getId(), tournamentHandicaps.get(profile.getId()));
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/handicapsOriginal/" + profile.getId(), tournamentHandicaps.get(profile.getId()));
                updates.put("/tournament-fixtures/" + tournament_id + "/" + student_id + "/players/" + profile.getId(), true);
                if (!profile.getId().equals(mUserId)) {
                    updates.put("/user-tournaments/" + profile.getId() + "/" + tournament_id, Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                }
            }
        }
        // On success the registered flag is set, the progress message hidden and two back-stack
        // entries popped; on failure the error text is shown.
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (mHomeActivity != null) {
                    DataManager.getInstance().setRegisteredTeamToTournament(true);
                    DataManager.getInstance().hideProgressMessage();
                    mHomeActivity.getSupportFragmentManager().popBackStack();
                    mHomeActivity.getSupportFragmentManager().popBackStack();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (mHomeActivity != null) {
                    DataManager.getInstance().hideProgressMessage();
                    mHomeActivity.showMessage(e.getMessage());
                }
            }
        });

    }

    private HomeActivity mHomeActivity;

    /**
     * Writes the whole entry for an active tournament in one multi-path update: the leaderboard
     * under the owner, the player detail under both tournament-players and tournament-fixtures,
     * cleared results, GOING status for the owner, FINAL_FOLLOWING for other players in match
     * play, the entries flag and the app build info. Success continues in startTeamFixturesUpdate.
     */
    public void startTournamentAfterStatus(final Tournament tournament, TournamentPlayerDetail tournamentPlayerDetail,
                                           Map<String, Leaderboard> mLeaderboardMyMap, boolean isTeamPlay, int codeValue, String image) {
        // The entry code is copied onto the detail only for team play or match-play tournaments.
        if (((isTeamPlay)) || tournament.getType() == ScorecardType.MATCHPLAY.getValue()) {
            try {
                tournamentPlayerDetail.setCode(codeValue);
            } catch (Exception ex) {
            }
        }
        Tournament mTourn = tournament;
        final Tournament tourn = mTourn;
        Map<String, Object> updates = new HashMap<String, Object>();
        // ADD LEADERBOARD OBJECT HERE
        if (tournament.getType() == ScorecardType.MATCHPLAY.getValue())
            updates.put("/tournaments/" + tournament.getId() + "/isMatchStrokePlay", true);
        updates.put("/tournaments/" + tournament.getId() + "/leaderboard/" + mUserId, mLeaderboardMyMap);
        if (isTeamPlay)
            tournamentPlayerDetail.setImage(image);

        updates.put("/tournament-players/" + tournament.getId() + "/" + mUserId, tournamentPlayerDetail);

        // The detail object is already in the map, but updateChildren has not run yet, so the
        // payment status set here is saved in both paths that hold it.
        if (tournament.getOfferOwnerId() != null && tournament.getOfferId() != null && tournament.getMapWithEvent().intValue() == 1) {
            tournamentPlayerDetail.setPaymentStatus(1);
        }

        updates.put("/tournament-fixtures/" + tournament.getId() + "/" + mUserId, tournamentPlayerDetail);
        // A null value deletes any earlier results for this owner.
        updates.put("/tournaments-results/" + tournament.getId() + "/" + mUserId, null);
        updates.put("/user-tournaments/" + mUserId + "/" + tournament.getId(), Tournament.ParticipationStatus.GOING.getValue());

        updates.put("/tournaments/" + tournament.getId() + "/" + "enteries" + "/" + mUserId, true);
        if (tournament.getType() == ScorecardType.MATCHPLAY.getValue())
            for (String mp : tournamentPlayerDetail.getPlayers().keySet()) {
                if (!mUserId.equals(mp))
                    updates.put("/user-tournaments/" + mp + "/" + tournament.getId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());

            }
        String versionCode = null;
        try {
            versionCode = "64";
        } catch (Exception ex) {
        }
        String versionName = null;
        try {
            versionName = "2.10.0";
        } catch (Exception ex) {
        }
        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setVersionCode(versionCode);
        buildInfo.setVersionName(versionName);

        // Model and brand come from the device-info JSON; if parsing fails they stay unset, but
        // the build info is still written.
        try {

            String deviceInfo = DeviceRequestsHelper.getDeviceInfo();
            JSONObject jsonObject = new JSONObject(deviceInfo);
            buildInfo.setModelName(String.valueOf(jsonObject.opt("model")));
            buildInfo.setBrandName(String.valueOf(jsonObject.opt("device")));
            buildInfo.setType(1);  // Android


            Log.d(TAG, "onFailure: Success" + jsonObject);
        } catch (JSONException e) {
        }

        updates.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + tournament.getId(), buildInfo);


        // Follow-up writes start only after the main update succeeds; a failure hides the progress
        // message and shows the error text.
        mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                try {

                    startTeamFixturesUpdate(tourn, mLeaderboardMyMap, tournamentPlayerDetail.getName(), image);
                } catch (Exception exx) {

                }


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                if (mHomeActivity != null) {
                    DataManager.getInstance().hideProgressMessage();
                    mHomeActivity.showMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * The owner's entry gets isEntered and the startingHole field, which defaults to 1. Every
     * other key except null, "team", "matchPlayLeaderboard" and manual players has its status
     * set to 4.
     */
    public void startTeamFixturesUpdate(final Tournament tournament, Map<String, Leaderboard> mLeaderboardMyMap, String playerName, String image) {
        final String userId = mUserId;
        for (Map.Entry<String, Leaderboard> entry : mLeaderboardMyMap.entrySet()) {
            if (entry == null)
                continue;

            final String following_userId = entry.getKey();
            if (following_userId == null || following_userId.equalsIgnoreCase("team") || following_userId.equalsIgnoreCase("matchPlayLeaderboard")
                    || isManualPlayer(following_userId))
                continue;

            if (following_userId.equalsIgnoreCase(mUserId)) {
                if (mLeaderboardMyMap != null && mLeaderboardMyMap.size() > 0) {
                    Map<String, Object> updates = new HashMap<String, Object>();

                    updates.put("tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "isEntered", true);
                    updates.put("tournament-players/" + tournament.getId() + "/" + userId + "/startHole", startingHole);
                    updates.put("tournament-fixtures/" + tournament.getId() + "/" + userId + "/startHole", startingHole);
                    mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
                }

            } else if (!entry.getKey().equalsIgnoreCase(userId)) {
                // WE ARE UPDATING THE FOLLOWING USER IN GOING STATUS ON GO LIVE
                Map<String, Object> updates = new HashMap<String, Object>();
                updates.put("user-tournaments" + "/" + entry.getKey() + "/" + "" + tournament.getId(), 4);
                mDatabaseRef.updateChildren(updates).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }

        }
        // The owner's name, plus startTime when the map has that key, go in a final write whose
        // success opens the scorecard; the per-player writes above are not waited for.
        Map<String, Object> update1 = new HashMap<String, Object>();
        if (mLeaderboardMyMap != null && mLeaderboardMyMap.size() > 0) {
            update1.put("tournament-players/" + tournament.getId() + "/" + userId + "/name", playerName);
            // Maps built by createLeaderBoardPlayers carry no "startTime" key, so for them this
            // put is skipped.
            Object obj = mLeaderboardMyMap.get("startTime");
            if (obj != null)
                update1.put("tournament-players/" + tournament.getId() + "/" + userId + "/startTime", obj);

            mDatabaseRef.updateChildren(update1).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    successTournament();
                    Log.d(TAG, "asd");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                }
            });
        }
    }

    /**
     * On the UI thread: opens ScorecardActivity for this tournament with GOING status, hides the
     * progress message and pops three back-stack entries.
     */
    void successTournament() {
        CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
            @Override
            public void OnThreadCalling() {
                Intent intent = new Intent(mHomeActivity, ScorecardActivity.class);
                intent.putExtra("bundle_tournament_id", mTournament.getId());
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
                DataManager.getInstance().hideProgressMessage();
                mHomeActivity.startActivity(intent);
                mHomeActivity.getSupportFragmentManager().popBackStack();

                mHomeActivity.getSupportFragmentManager().popBackStack();
                mHomeActivity.getSupportFragmentManager().popBackStack();

            }
        });
    }

    /**
     * True when either adapter holds a ProfileManual with this id; startTeamFixturesUpdate uses it
     * to skip manual players, who get no user-tournaments status.
     */
    private boolean isManualPlayer(String id) {
        for (Profile p : mPlayersAdapterRed.getmPlayers())
            if (p instanceof ProfileManual && id.equals(p.getId()))
                return true;
        for (Profile p : mPlayersAdapterBlue.getmPlayers())
            if (p instanceof ProfileManual && id.equals(p.getId()))
                return true;
        return false;
    }

    /**
     * Single read of every fixture under the tournament; each child is parsed both as
     * TournamentPlayerDetail and as TournamentTeams and appended to the two lists. The lists stay
     * empty until the read completes, and a parse error ends the loop, so setPlayer's check
     * against other entries sees only what was loaded by then.
     */
    public void getTournamentFixture(String id) {
        FirebaseDatabase.getInstance().getReference().child("tournament-fixtures").
                child(id).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null)
                            try {
                                for (DataSnapshot data : dataSnapshot.getChildren()) {
                                    TournamentPlayerDetail tp = data.getValue(TournamentPlayerDetail.class);
                                    TournamentTeams tt = data.getValue(TournamentTeams.class);
                                    tournamentTeamsArrayList.add(tt);
                                    tournamentPlayerDetailArrayList.add(tp);
                                }
                            } catch (Exception ex) {

                            }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }


}
