/*
 * Builds the two sides of a Stableford team game, left ("red") and right ("blue"). It then either
 * writes a new scorecard to Firebase or hands the teams back to the scorecard editing screen.
 * Hosted by HomeActivity, it starts with empty slots and fills them through AddPlayersFragment
 * callbacks. On submit it builds the scorecard on a background thread, fetches the tee's holes and
 * writes several database paths in one multi-path update. Hosted by ScorecardActivity, it reloads
 * the current user's participants into the two sides, and on submit passes the teams to mCallback
 * and pops itself. Each add and remove method keeps the red/blue profile sets, the two
 * StableFordTeam players maps and the two adapters in step, and mScorecardBuilder must be set
 * before the view is created.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentPresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.StablefordTeamLeftAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.StablefordTeamRightAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for both side adapters, the player picker, the edit-screen view
 * contract and the manual-image flow, so every player change comes back through this one object
 * and its shared fields.
 */
public class StablefordTeamFragment extends Fragment implements AddPlayerContract.AddPlayerCallback, PlayersAdapter.PlayerCallback, StablefordTeamLeftAdapter.PlayerCallbackBlue, StablefordTeamRightAdapter.PlayerCallbackBlue, EditTournamentContract.View, OnManualPlayerImage {

    public static final String TAG = StablefordTeamFragment.class.getName();

    /**
     * Left-side list. In this class "red" always means the left team (StablefordTeamLeftAdapter,
     * setLeftTeam(true)) and "blue" the right team.
     */
    @BindView(R.id.red_rv_players)
    RecyclerView mPlayersRedRV;
    @BindView(R.id.blue_rv_players)
    RecyclerView mPlayersBlueRV;

    /**
     * ARG_PARAM1 carries the side for the current user ("red" or anything else). ARG_PARAM2 is
     * read only in the ScorecardActivity path, as isStable, and newInstance never sets it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Receives the finished teams in the editing path of onSubmitMatchPlay. It is set only through
     * setmCallback, so it must be set before the user can submit there.
     */
    MatchPlayTeamReady mCallback;
    /**
     * Non-null only when the host activity is a HomeActivity. Many branches use it to choose
     * between creating a new scorecard and editing an existing one.
     */
    HomeActivity mHomeActivity;
    /**
     * Number of slots per side, and also the minimum size of each team's players map checked on
     * submit. It is 2 by default and drops to 1 for single play.
     */
    private int PLAYERS_SIZE = 2;
    private String mParam1;
    StablefordTeamLeftAdapter mPlayersAdapterRed;
    StablefordTeamRightAdapter mPlayersAdapterBlue;
    /**
     * Slot index picked by addPlayerRed or addPlayerBlue. setPlayer consumes it when the picker
     * returns a profile.
     */
    private int selectedPositionRed;
    private int selectedPositionBlue;
    private ScorecardActivity mScorecardActivity;
    /**
     * Ordered slot lists for each side. Empty slots are ProfileUser placeholders with a null id.
     * To replace a slot by index, each set is copied to a list, changed and rebuilt as a
     * LinkedHashSet.
     */
    private Set<Profile> mPlayersSetRed;
    private Set<Profile> mPlayersSetBlue;
    /**
     * Chooses the side for the next player that setPlayer or setPlayerPrevious receives: true
     * means left, false means right.
     */
    boolean isRedAddBtnClick;
    /**
     * Slope value set through setSlopRating. It is passed to both adapters and fed to
     * DataManager.calculateSlopRating for every handicap added here.
     */
    private int slopRating;
    private ProfilesCache mProfileCache;
    private Context mContext;
    private String mUserId;
    private DatabaseReference mDatabaseRef;
    private boolean isFlagEditPlayer = false;
    private EditTournamentContract.Presenter mPresenter;
    /**
     * Static flag read only in the HomeActivity path. When true, each side gets one slot.
     */
    public static boolean isSingle = false;
    /**
     * Filled on submit with the blue team first and then red. This is the list handed to mCallback
     * in the editing path.
     */
    private ArrayList<StableFordTeam> matchPlayTeams = new ArrayList<>();
    /**
     * Static copy of the builder's tee, taken in onCreateView and written back into the builder on
     * submit.
     */
    private static String teeId;
    /**
     * Static profile of the signed-in user. onViewCreated slope-adjusts its handicap when mParam1
     * is set, and onDestroy restores it from getHandicapOriginal.
     */
    public static ProfileUser currentUserProfile;
    private Scorecard.ScorecardBuilder mScorecardBuilder;
    private float matchplayEditHandicap;
    private boolean isStable;
    private StableFordTeam matchPlayTeamRed;
    private StableFordTeam matchPlayTeamBlue;

    private int matchplayEditStartHole;
    /**
     * Per-player handicaps keyed by profile id. The first map holds the slope-adjusted value and
     * the second the original. Both are filled on submit, and their key set decides which players
     * get a leaderboard entry.
     */
    HashMap<String, Float> mHandicapsMap = new HashMap<>();
    HashMap<String, Float> handicapOldMap = new HashMap<>();
    /**
     * Id and side of the manual player whose photo is being replaced. Set in
     * onChangeManualPrfoileImage and read again after the picker and cropper return.
     */
    String manualUserIdForChangeImage;
    private StorageReference mMediaStorageRef;
    private BottomMediaDialog bottomMediaDialog;
    private StorageMetadata mCustomFileMetaData; // metadata for uploads
    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;
    boolean isLeftManualUserForChangeImage;

    public StablefordTeamFragment() {
        // Required empty public constructor
    }


    /**
     * A param1 of "red" seats the current user on the left. Any other non-null value seats them on
     * the right, and null seats nobody.
     */
    public static StablefordTeamFragment newInstance(String param1) {
        StablefordTeamFragment fragment = new StablefordTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Undoes the slope adjustment that onViewCreated applies to currentUserProfile. The static
     * field must be non-null by the time the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restore the current user's handicap to the original value.
        StablefordTeamFragment.currentUserProfile.setHandicap(StablefordTeamFragment.currentUserProfile.getHandicapOriginal());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stable_better_combine, container, false);

        ButterKnife.bind(this, view);
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mContext = getContext();

        mProfileCache = ProfilesCache.getInstance(mContext);
        // Reads the tee from mScorecardBuilder, so setmScorecardBuilder must run before the view
        // is created.
        teeId = mScorecardBuilder.getTee();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // The cast throws ClassCastException when the host is not a HomeActivity. The catch path
        // then treats the host as ScorecardActivity and reads the edit arguments: handicap
        // (default 18), start hole and isStable. It then creates an EditTournamentPresenter with
        // this fragment as its view. mPresenter itself is filled only through setPresenter.
        try {
            mHomeActivity = (HomeActivity) getActivity();
        } catch (Exception e) {
            mScorecardActivity = (ScorecardActivity) getActivity();
            matchplayEditHandicap = getArguments().getFloat("MATCHPLAY_HANDI", 18f);
            matchplayEditStartHole = getArguments().getInt("MATCHPLAY_HOLE");
            isStable = getArguments().getBoolean(ARG_PARAM2);
            new EditTournamentPresenter(mContext, this, mScorecardActivity.getTournamentScorecard());
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Temporary sets. Both are replaced by LinkedHashSets of placeholders further down.
        mPlayersSetRed = new TreeSet<>();
        mPlayersSetBlue = new TreeSet<>();

        // Both teams start with their display names, the signed-in uid as owner, and the
        // left/right flag that createScorecardLeaderBoard later uses to split the players.
        matchPlayTeamRed = new StableFordTeam();
         matchPlayTeamBlue = new StableFordTeam();
        matchPlayTeams = new ArrayList<>();
        matchPlayTeamRed.setName((getString(R.string.teamAS)));
        matchPlayTeamBlue.setName(getString(R.string.teamBS));
        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setLeftTeam(false);
        matchPlayTeamRed.setLeftTeam(true);

        // With isStable, both teams are rebuilt. Only red gets an owner here; blue's owner is
        // filled on submit from its slot 0.
        if (isStable) {
            matchPlayTeamRed = new StableFordTeam();
             matchPlayTeamBlue = new StableFordTeam();
            matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
            matchPlayTeamBlue.setLeftTeam(false);
            matchPlayTeamRed.setLeftTeam(true);
            matchPlayTeamRed.setName((getString(R.string.teamAS)));
            matchPlayTeamBlue.setName(getString(R.string.teamBS));

        }


        // Passed to the right-side adapter as its edit flag. The left adapter gets a literal true
        // in the same position.
        isFlagEditPlayer = true;
        if (mHomeActivity != null) {
            if (isSingle) {
                PLAYERS_SIZE = 1;
            }

        }


        mPlayersAdapterRed = new StablefordTeamLeftAdapter(mContext, this, false, true, slopRating, this);
        // With one slot per side, a centred flexbox row shows the single card. With two slots, a
        // two-column grid puts them side by side.
        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            mPlayersRedRV.setLayoutManager(flexboxLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mPlayersRedRV.setLayoutManager(gridLayoutManager);

        }
        mPlayersAdapterRed.setFromEdit();
        mPlayersRedRV.setAdapter(mPlayersAdapterRed);
        mPlayersAdapterBlue = new StablefordTeamRightAdapter(mContext, StablefordTeamFragment.this, false, isFlagEditPlayer, slopRating, this);
        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            mPlayersBlueRV.setLayoutManager(flexboxLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mPlayersBlueRV.setLayoutManager(gridLayoutManager);
        }
        mPlayersAdapterBlue.setFromEdit();
        mPlayersBlueRV.setAdapter(mPlayersAdapterBlue);
        // Creates PLAYERS_SIZE empty USER-type placeholders, for example two for the default size.
        // Both sides are built from this same list, so their slots begin as the same objects until
        // a slot is replaced.
        List<Profile> storeList = new ArrayList<>();
        for (int i = 0; i < PLAYERS_SIZE; i++) {
            Profile prf = new ProfileUser();
            prf.setType(ProfileType.USER.getValue());
            storeList.add(prf);
        }
        mPlayersSetBlue = new LinkedHashSet<>(storeList);
        mPlayersSetRed = new LinkedHashSet<>(storeList);
        // "red" puts the current user into slot 0 of the left team, any other non-null value puts
        // them into the right team, and null places nobody. Either branch records mUserId
        // in that team's players map.
        if (mParam1 != null) {
            if (mParam1.equalsIgnoreCase("red")) {
                isRedAddBtnClick = true;
                List<Profile> PlayerList = new ArrayList<>(mPlayersSetRed);
                // The current user's handicap is replaced with its slope-adjusted value here, and
                // onDestroy puts back the original.
                currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                PlayerList.set(0, currentUserProfile);
                mPlayersSetRed = new LinkedHashSet<>(PlayerList);
                mPlayersAdapterRed.setOwnerExist(true);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                }

                matchPlayTeamRed.getPlayers().put(mUserId, true);

            } else {
                isRedAddBtnClick = false;
                List<Profile> PlayerList = new ArrayList<>(mPlayersSetBlue);
                currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                PlayerList.set(0, currentUserProfile);
                mPlayersSetBlue = new LinkedHashSet<>(PlayerList);
                mPlayersAdapterBlue.setOwnerExist(true);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                }

                matchPlayTeamBlue.getPlayers().put(mUserId, true);
            }
            // The adapters receive the sets only when mParam1 is set. Otherwise they keep whatever
            // they were built with.
            mPlayersAdapterRed.setPlayers(mPlayersSetRed);
            mPlayersAdapterBlue.setPlayers(mPlayersSetBlue);
        }
        // Only the ScorecardActivity path goes past this point. It rebuilds the sides from the
        // existing scorecard and branches on whether it is a Stableford BETTERBALLS/COMBINED game.
        if (mHomeActivity != null) {
            if (isSingle) PLAYERS_SIZE = 1;
        } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            // Reloads only participants owned by the current user. Each profile arrives
            // asynchronously from ProfilesCache, so players are placed in callback order rather
            // than loop order.
            for (int j = 0; j < mScorecardActivity.getOnlyParticipant().size(); j++) {
                final Participant p = mScorecardActivity.getOnlyParticipant().get(j);

                try {
                    if (p.getOwnerId().equals(mUserId)) {
                        mProfileCache.getProfile(p.getId(), profile -> {
                            if (profile instanceof ProfileUser) {
                                ProfileUser profileUser = (ProfileUser) profile;

                                // Takes both handicaps from the scorecard being edited. A user
                                // profile whose two values differ is flagged as having a changed
                                // handicap.
                                profileUser.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                profileUser.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                if (mScorecardActivity.getParticipantHandicap(profile.getId()) != mScorecardActivity.getParticipantHandicapOriginal(profile.getId())) {
                                    profileUser.setChangeHandicap(true);
                                }

                            } else {
                                // Any profile that is not a ProfileUser is assumed to be a
                                // ProfileManual here.
                                ProfileManual profileManual = (ProfileManual) profile;
                                profileManual.setName(profileManual.getName());
                                profileManual.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                profileManual.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                            }

                            // Picks the side from the StableFordTeam whose players include this
                            // id, and the last matching team wins. If no team matches, the side
                            // from the previous participant stays in effect.
                            for (StableFordTeam t : mScorecardActivity.getStableFordTeams()) {
                                if (t.getPlayer(profile.getId())) {

                                    if (t.getLeftTeam()) {
                                        isRedAddBtnClick = true;
                                    } else {
                                        isRedAddBtnClick = false;
                                    }

                                }
                            }
                            // Appends the player instead of filling a slot. See setPlayerPrevious
                            // for the two-player limit on the left.
                            setPlayerPrevious(profile);
                        });

                    }


                } catch (Exception e) {


                }

            }
        } else {
            // Setting PLAYERS_SIZE to 1 here, after the layout managers were chosen, lowers only
            // the minimum team size that onSubmitMatchPlay checks.
            if(mScorecardActivity.getMatchPlayFormat()== MatchplayFormat.SINGLE.getValue()){
                PLAYERS_SIZE=1;
            }
            for (int j = 0; j < mScorecardActivity.mParticipantsLeaderboardList.size(); j++) {
                final Participant p = mScorecardActivity.mParticipantsLeaderboardList.get(j);

                try {
                    if (p.getOwnerId().equals(mUserId)) {
                        mProfileCache.getProfile(p.getId(), profile -> {
                            if (profile instanceof ProfileUser) {
                                ProfileUser profileUser = (ProfileUser) profile;

                                profileUser.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                profileUser.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                                if (mScorecardActivity.getParticipantHandicap(profile.getId()) != mScorecardActivity.getParticipantHandicapOriginal(profile.getId())) {
                                    profileUser.setChangeHandicap(true);
                                }

                            } else {
                                ProfileManual profileManual = (ProfileManual) profile;
                                profileManual.setName(profileManual.getName());
                                profileManual.setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                                profileManual.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                            }

                            // Same reload as the branch above, but the side is taken from the
                            // scorecard's MatchPlayTeams list.
                            for (MatchPlayTeam t : mScorecardActivity.getMatchPlayTeams()) {
                                if (t.getPlayer(profile.getId())) {

                                    if (t.getLeftTeam()) {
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

    /**
     * Checks run in this order: both team names non-empty, then each team's players map holding at
     * least PLAYERS_SIZE ids. For example, with size 2, red {u1,u2} and blue {u3} fail with the
     * player error. Only after both checks pass are owners set and the teams queued.
     */
    @OnClick(R.id.matchplayTeamContinueBtn)
    void onSubmitMatchPlay() {
        if (!matchPlayTeamBlue.getName().isEmpty() && !matchPlayTeamRed.getName().isEmpty()) {

            if (matchPlayTeamBlue.getPlayers() != null && matchPlayTeamBlue.getPlayers().size() >= PLAYERS_SIZE && matchPlayTeamRed.getPlayers() != null && matchPlayTeamRed.getPlayers().size() >= PLAYERS_SIZE) {
                List<Profile> playerList = new ArrayList<>(mPlayersSetBlue);
                // The blue owner is the id of the profile in slot 0. Red is always owned by the
                // signed-in user.
                matchPlayTeamBlue.setOwner(playerList.get(0).getId());
                matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());

                matchPlayTeams.add(matchPlayTeamBlue);
                matchPlayTeams.add(matchPlayTeamRed);

                if (mHomeActivity != null) {
                    mHomeActivity.setProgressbarVisibility(true);

                    // Everything up to the Firebase write runs off the UI thread. The progress bar
                    // shown above is hidden again in createScorecard's success or failure
                    // callback.
                    CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
                        @Override
                        public void OnThreadCalling() {

                            // Merges both sides into one players map. It also puts manual profiles
                            // in their own map and records current and original handicaps for
                            // every profile, by type.
                            HashMap<String, Boolean> players = new HashMap<>();

                            HashMap<String, ProfileManual> manualProfiles = new HashMap<>();
                            for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
                                players.put(profile.getId(), true);
                                if (profile instanceof ProfileUser) {

                                    mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());

                                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());


                                } else if (profile instanceof ProfileManual) {

                                    manualProfiles.put(profile.getId(), (ProfileManual) profile);

                                    mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());

                                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());


                                }
                            }


                            for (Profile profile : mPlayersAdapterRed.getmPlayers()) {
                                players.put(profile.getId(), true);
                                if (profile instanceof ProfileUser) {

                                    mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());

                                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());

                                } else if (profile instanceof ProfileManual) {

                                    manualProfiles.put(profile.getId(), (ProfileManual) profile);

                                    mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());

                                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());

                                }
                            }


                            // Empty slots have a null id, so they land under the null key of the
                            // handicap maps. remove returns false once that key is gone, which
                            // ends the loop.
                            while (mHandicapsMap.keySet().remove(null)) {


                            }

                            while (handicapOldMap.keySet().remove(null)) {


                            }


                            // The builder gets the teams in red-then-blue order, unlike
                            // matchPlayTeams, which is blue then red.
                            ArrayList<StableFordTeam> stableFordTeams = new ArrayList<>();

                            stableFordTeams.add(matchPlayTeamRed);
                            stableFordTeams.add(matchPlayTeamBlue);

                            mScorecardBuilder.stableFordTeams(stableFordTeams);

                            mScorecardBuilder.players(players);

                            mScorecardBuilder.manual_players(manualProfiles);

                            mScorecardBuilder.handicaps(mHandicapsMap);

                            mScorecardBuilder.handicapsOriginal(handicapOldMap);

                            mScorecardBuilder.tee(teeId);
                           // The leaderboard is attached before the slope rating, and both are set
                           // before the write in createScorecard.
                           Scorecard scorecard= new Scorecard(mScorecardBuilder);

                            createScorecardLeaderBoard(scorecard, false);

                            scorecard.setSlopeRating(slopRating);

                            createScorecard(scorecard);
                        }
                    });

                } else {
                    // In the editing path, only COMBINED or BETTERBALLS scorecards return the
                    // teams to mCallback and close this screen. Other formats do nothing on
                    // submit.
                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() )) {
                        mCallback.onMatchPlayReady(matchPlayTeams, mPlayersSetBlue, mPlayersSetRed);
                        mScorecardActivity.getSupportFragmentManager().popBackStack();
                    }
                }
            } else {
                // Each error message goes through whichever host activity is present.
                if (mHomeActivity != null) {
                    mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
                } else
                    mScorecardActivity.showMessage(getString(R.string.sc_create_player_error));
            }

        } else {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.teamname_mandatS));
            } else
                mScorecardActivity.showMessage(getString(R.string.teamname_mandatS));
        }

    }

    /**
     * Builds the initial leaderboard as {mUserId: {playerId: Leaderboard}}, with one unfinished
     * entry per player that has a non-null handicap. For example, handicaps {a:10, b:12} on a
     * Stableford BETTERBALLS card give {uid: {a, b, teamLeaderboard}}. teamLeaderboard starts at
     * hole 1 and splits the players by each team's left flag.
     */
    private void createScorecardLeaderBoard(Scorecard scorecard, boolean isFromManualScore) {
        Map<String, Map<String, Leaderboard>> players = new HashMap<>();
        Map<String, Leaderboard> board = new HashMap<>();

        for (String playerId : mHandicapsMap.keySet()) {
            if (mHandicapsMap.get(playerId) != null) {
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.setFinished(false);

                board.put(playerId, leaderboard);

            }
        }
        // The manual-score variant marks the card as stroke play. It adds a "matchPlayLeaderboard"
        // entry built from the MatchPlayTeam list instead of the Stableford teams.
        if (isFromManualScore) {

            scorecard.setStrokePlay(true);
            Leaderboard matchPlayLeaderboard = new Leaderboard();
            matchPlayLeaderboard.setFinished(false);
            matchPlayLeaderboard.setHoleNumber(1);
            if (scorecard != null && scorecard.getMatchPlayTeam() != null) {
                for (MatchPlayTeam team : scorecard.getMatchPlayTeam()) {
                    if (team.getLeftTeam()) {
                        matchPlayLeaderboard.setLeftTeamPlayer(team.getPlayers());
                    } else {
                        matchPlayLeaderboard.setRightTeamPlayer(team.getPlayers());
                    }
                }
                board.put("matchPlayLeaderboard", matchPlayLeaderboard);
            }
        }  else {
            // Only Stableford cards in BETTERBALLS or COMBINED format get the extra
            // "teamLeaderboard" entry. Other types hold player entries only.
            if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && (scorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecard.getFormatType() == MatchplayFormat.COMBINED.getValue())) {

                Leaderboard teamLeaderboard = new Leaderboard();
                teamLeaderboard.setFinished(false);
                teamLeaderboard.setHoleNumber(1);

                if (scorecard != null && scorecard.getStableFordTeams() != null) {
                    for (StableFordTeam team : scorecard.getStableFordTeams()) {
                        if (team.getLeftTeam()) {
                            teamLeaderboard.setLeftTeamPlayer(team.getPlayers());
                        } else {
                            teamLeaderboard.setRightTeamPlayer(team.getPlayers());
                        }
                    }
                    board.put("teamLeaderboard", teamLeaderboard);
                }
            }
        }

        // All entries sit under the creating user's id, so the leaderboard has exactly one
        // top-level key.
        players.put(mUserId, board);
        scorecard.setLeaderboard(players);

    }


    /**
     * Implemented by the editing host. It receives the teams list (blue then red) and both sides'
     * slot sets.
     */
    public interface MatchPlayTeamReady {
        void onMatchPlayReady(ArrayList<StableFordTeam> matchPlayTeams, Set<Profile> mPlayersSetBlue, Set<Profile> mPlayersSetRed);
    }


    @Override
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }

    /**
     * Also reapplies the toolbar when the fragment becomes visible again, for example after
     * returning from the player picker.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);
        if (visible) {
            setParentAppearance();
        }
    }

    /**
     * HomeActivity takes a full toolbar build, while ScorecardActivity only takes a title. With
     * neither host, nothing changes.
     */
    private void setParentAppearance() {
        if (mHomeActivity != null) {

            mHomeActivity.setParentAppearance(new HomeToolbar
                    .ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.sc_create_game_title))
                    .build());
        } else {
            if (mScorecardActivity != null) {
                mScorecardActivity.setToolbar(getString(R.string.sc_create_game_title));
            }
        }
    }

    /**
     * True when the profile id matches any of the tournament's own or overall participants. It
     * needs mScorecardActivity, so only the editing path calls it.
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
     * Scans both sides by id and skips placeholders, whose id is null. Unlike contains, this
     * matches two different objects that carry the same id.
     */
    private boolean checkPlayerExist(Profile profile) {

        Iterator<Profile> profileIteratorBlue = mPlayersSetBlue.iterator();
        Iterator<Profile> profileIteratorRed = mPlayersSetRed.iterator();

        while (profileIteratorBlue.hasNext()) {
            Profile hasProfile = profileIteratorBlue.next();
            if (hasProfile.getId() != null) {
                if (hasProfile.getId().equals(profile.getId())) {
                    return true;
                }
            }
        }

        while (profileIteratorRed.hasNext()) {
            Profile hasProfile = profileIteratorRed.next();
            if (hasProfile.getId() != null) {
                if (hasProfile.getId().equals(profile.getId())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Runs the rejections in order: already in the edited tournament's player map, already a
     * tournament participant (tournaments only), already on either side (create mode). The
     * handicap is then slope-adjusted. The profile fills the slot chosen by the last addPlayerRed
     * or addPlayerBlue.
     */
    @Override
    public void setPlayer(Profile player) {
        setParentAppearance();
        if (mScorecardActivity != null) {
            if (mScorecardActivity.getmTournamentPlayers().get(player.getId()) != null) {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                return;
            }
        }
        if (mScorecardActivity != null && mScorecardActivity.isTournament()) {
            if (isPlayerAddedAlready(player)) {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                return;
            }
        }
        if (mHomeActivity != null) {
            if (checkPlayerExist(player)) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                return;
            }
        }
        // The original handicap must be saved before the slope-adjusted, rounded value overwrites
        // it. The saved value is what reaches handicapsOriginal on submit.
        if (player.getType() == ProfileType.USER.getValue()) {
            ((ProfileUser) player).setHandicapOriginal(((ProfileUser) player).getHandicap());
            ((ProfileUser) player).setHandicap(HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileUser) player).getHandicap())));
        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            ((ProfileManual) player).setHandicapOriginal(((ProfileManual) player).getHandicap());
            ((ProfileManual) player).setHandicap((float) HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileManual) player).getHandicap())));
        }


        // This check relies on Profile equality, not on ids.
        if (mPlayersSetBlue.contains(player) || mPlayersSetRed.contains(player)) {

            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));

        } else {
            if (isRedAddBtnClick) {
                List<Profile> PlayerList = new ArrayList<>(mPlayersSetRed);
                // The slot is filled only if it is empty or AppUtils.isAnyNullPlayer reports a
                // null player. Otherwise the pick is ignored without a message. For example, slots
                // [u1, placeholder] with selectedPositionRed 1 become [u1, player].
                if (PlayerList.get(selectedPositionRed).getId() == null || AppUtils.isAnyNullPlayer(PlayerList)) {

                    PlayerList.set(selectedPositionRed, player);
                    // Rebuilding as a LinkedHashSet keeps slot order. The adapter gets the explicit
                    // position, and later reads of the set by index follow the on-screen slot.
                    mPlayersSetRed = new LinkedHashSet<>(PlayerList);
                    mPlayersAdapterRed.setPlayersPosition(player, selectedPositionRed);
                    if (matchPlayTeamRed.getPlayers() == null) {
                        matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                    }
                    matchPlayTeamRed.getPlayers().put(player.getId(), true);
                }

            } else {
                // Mirror of the red branch, using selectedPositionBlue and the right-side adapter
                // and team.
                List<Profile> PlayerList = new ArrayList<>(mPlayersSetBlue);
                if (PlayerList.get(selectedPositionBlue).getId() == null || AppUtils.isAnyNullPlayer(PlayerList)) {

                    PlayerList.set(selectedPositionBlue, player);
                    mPlayersSetBlue = new LinkedHashSet<>(PlayerList);
                    mPlayersAdapterBlue.setPlayersPosition(player, selectedPositionBlue);
                    if (matchPlayTeamBlue.getPlayers() == null) {
                        matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                    }

                    matchPlayTeamBlue.getPlayers().put(player.getId(), true);
                }

            }
        }

    }

    /**
     * Appends a player restored from an existing scorecard instead of filling a chosen slot. The
     * player goes left only while isRedAddBtnClick is true and the left set holds fewer than 2
     * players with an id. Otherwise it goes right, with no limit on the right side.
     */
    public void setPlayerPrevious(Profile player) {


        if (mPlayersSetBlue.contains(player) || mPlayersSetRed.contains(player)) {

            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));


        } else {
            if (isRedAddBtnClick && AppUtils.countFilledPlayers(mPlayersSetRed) < 2) {
                mPlayersSetRed.add(player);
                mPlayersAdapterRed.addPlayerMatch(player);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamRed.getPlayers().put(player.getId(), true);

            } else {
                mPlayersSetBlue.add(player);
                mPlayersAdapterBlue.addPlayerMatch(player);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                }

                matchPlayTeamBlue.getPlayers().put(player.getId(), true);

            }
        }

    }


    /**
     * Callback from PlayersAdapter that removes only from the red side. It expects the red team's
     * players map to exist already.
     */
    @Override
    public void removePlayer(Profile player) {
        mPlayersSetRed.remove(player);

        matchPlayTeamRed.getPlayers().remove(player.getId());

    }

    /**
     * Swaps the slot for a fresh empty ProfileUser instead of removing it, so later slots keep
     * their positions. For example, [u1,u2] with position 0 becomes [placeholder,u2].
     */
    @Override
    public void removePlayerRed(Profile player, int position) {

        List<Profile> PlayerList = new ArrayList<>(mPlayersSetRed);
        PlayerList.set(position, new ProfileUser());
        mPlayersSetRed = new LinkedHashSet<>(PlayerList);
        matchPlayTeamRed.getPlayers().remove(player.getId());

    }

    /**
     * Records the side and slot before opening the picker, because setPlayer reads both fields
     * when the picked profile arrives.
     */
    @Override
    public void addPlayerRed(int position) {
        isRedAddBtnClick = true;
        selectedPositionRed = position;
        redirectToAddPlayerScreen();

    }

    @Override
    public void removePlayerBlue(Profile player, int position) {


        List<Profile> PlayerList = new ArrayList<>(mPlayersSetBlue);

        PlayerList.set(position, new ProfileUser());
        mPlayersSetBlue = new LinkedHashSet<>(PlayerList);
        matchPlayTeamBlue.getPlayers().remove(player.getId());

    }

    @Override
    public void addPlayerBlue(int position) {

        isRedAddBtnClick = false;
        selectedPositionBlue = position;
        redirectToAddPlayerScreen();


    }

    /**
     * The picker reports back through this fragment's setPlayer.
     */
    private void redirectToAddPlayerScreen() {
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        addPlayersFragment.setmCallback(this);

        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);
    }

    public void setmCallback(MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Ignores the given text and always shows the fixed edit-failure string. It uses
     * mScorecardActivity, so it applies only in the editing path.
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

    /**
     * Clears the cached results and restarts ScorecardActivity with either the tournament extras
     * or the scorecard id, plus the edit flag. The current activity is finished before the new one
     * starts.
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
     * Sends the new image URL to the adapter of the side recorded when the change began.
     */
    @Override
    public void onUploadManualImage(String imageUri) {

        if (isLeftManualUserForChangeImage)
            mPlayersAdapterRed.updateManulImage(String.valueOf(imageUri), manualUserIdForChangeImage);
        else
            mPlayersAdapterBlue.updateManulImage(String.valueOf(imageUri), manualUserIdForChangeImage);


    }


    @Override
    public void setPresenter(EditTournamentContract.Presenter presenter) {
        this.mPresenter = presenter;

    }


    public Scorecard.ScorecardBuilder getmScorecardBuilder() {
        return mScorecardBuilder;
    }

    public void setmScorecardBuilder(Scorecard.ScorecardBuilder mScorecardBuilder) {
        this.mScorecardBuilder = mScorecardBuilder;

    }


    @Override
    public void addPlayerToList(Profile profile) {
    }

    public void setSlopRating(int holeRating) {
        this.slopRating = holeRating;
    }


    @Override
    public void changeHandicapUsers(ArrayList<Profile> profileArrayList) {

    }


    @Override
    public void enableAddPlayerBtn(boolean isEnabled) {

    }

    /**
     * Remembers the side and manual player id before the dialog opens, because the picker and
     * cropper results arrive later in onActivityResult.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftUser, String manualPlayerId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isLeftUser;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = manualPlayerId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    /**
     * Two stages. The picker result, or the dialog's media file when the picker returns no bitmap,
     * is resized to 600 and sent to the cropper. The cropped image is then resized and uploaded
     * through the presenter in the editing path, or by changeManualPhoto otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_ID) {

            // Get result from gallery/camera
            final Bitmap fullSizeImage = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);

            // Handle 'fullSizeImage' == null
            // by loading the image from the captured media file.
            Bitmap bitmap = fullSizeImage != null ? fullSizeImage : ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);

            // Stops when neither the picker nor the media file produced a bitmap, so the cropper
            // is not opened.
            if (bitmap == null) {
                return;
            }

            ImageUtils.writeTempBitmap(bitmap);
            // now allow user to use cropper to prepare the image.

            CropImage.activity(data != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())).start(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult resultCrop = CropImage.getActivityResult(data);
            Bitmap bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(mContext, resultCrop.getUri()), 600);
            if (mPresenter != null) {
                mPresenter.changeManualPhoto(bitmap, manualUserIdForChangeImage);

            } else {
                changeManualPhoto(bitmap, manualUserIdForChangeImage);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Uploads the bitmap as a full-quality JPEG to users/manual_avatar/<id>.jpg. After that it
     * asks for the download URL and passes it to onUploadManualImage. If the upload fails, the
     * displayed image is left as it was.
     */
    public void changeManualPhoto(Bitmap bitmap, final String manualUserId) {

        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder().setCustomMetadata("uid", mUserId).build();
        final StorageReference photoRef = mMediaStorageRef.child("/users/manual_avatar/" + manualUserId + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        photoRef.putBytes(data)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        taskSnapshot.getMetadata().getPath();
                        photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                onUploadManualImage(String.valueOf(uri));
                            }
                        });

                    }
                });
    }

    /**
     * Builds BuildInfo from fixed strings plus the model and device name read from the device-info
     * JSON. If that JSON does not parse, model and brand stay unset. After the tee's holes arrive,
     * it writes the scorecard.
     */
    public void createScorecard(final Scorecard scorecard) {
        String versionId = null;
        try {
            versionId = "64";
        } catch (Exception e) {
        }
        String versionName = null;
        try {
            versionName = "2.10.0";
        } catch (Exception e) {
        }
        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setVersionCode(versionId);
        buildInfo.setVersionName(versionName);
        JSONObject deviceInfoObject = null;
        try {
            deviceInfoObject = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            buildInfo.setModelName(String.valueOf(deviceInfoObject.opt("model")));
            buildInfo.setBrandName(String.valueOf(deviceInfoObject.opt("device")));
            buildInfo.setType(2);

            Log.d(TAG, "onFailure: " + "Success" + deviceInfoObject);
        } catch (JSONException e) {
        }
        // The write waits for the hole list, because the holes are stored with the scorecard under
        // scorecards-course.
        getHolesDetails(scorecard.getCid(), scorecard.getCourse(), scorecard.getTee(), new CreateScorecardContract.Interactor.HolesFetchedCallback() {
            @Override
            public void onHolesFetched(NavigableMap<String, Hole> holes) {
                // A push key from the user's list is generated on the client and reused as the
                // scorecard id on all four paths, so the entries stay linked.
                final String key = mDatabaseRef.child("user-scorecards").child(mUserId).push().getKey();
                // add user to scorecard
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/user-scorecards/" + mUserId + "/" + key, true);
                childUpdates.put("/scorecards/" + key, scorecard);
                childUpdates.put("/scorecards-course/" + key, holes);
                childUpdates.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + key, buildInfo);
                // updateChildren applies all four paths as one update, so either all of them are
                // written or none are.
                mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                            @Override
                            public void OnThreadCalling() {
                                // Hides progress and pops two back-stack entries. It then opens
                                // ScorecardActivity for the new key. This uses mHomeActivity, the
                                // create-mode host.
                                mHomeActivity.setProgressbarVisibility(false);
                                mHomeActivity.getSupportFragmentManager().popBackStack();
                                mHomeActivity.getSupportFragmentManager().popBackStack();

                                Intent intent = new Intent(mHomeActivity, ScorecardActivity.class);
                                intent.putExtra("bundle_scorecard_id", key);
                                mHomeActivity.startActivity(intent);
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                        CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                            @Override
                            public void OnThreadCalling() {
                                mHomeActivity.setProgressbarVisibility(false);
                                mHomeActivity.showMessage(e.getMessage());
                            }
                        });


                    }
                });

            }
        });
    }

    /**
     * Reads the hole list for one tee under courses/cId/courseId/teeId. Keys go into a TreeMap, so
     * they sort as strings: "10" comes before "2". If the read is cancelled the callback never
     * fires, so no scorecard is written, the progress indicator is hidden and the error is shown.
     */
    private void getHolesDetails(String cId, String courseId, String teeId, final CreateScorecardContract.Interactor.HolesFetchedCallback m) {
        mDatabaseRef.child("courses").child(cId).child(courseId).child(teeId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                NavigableMap<String, Hole> holes = new TreeMap<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Hole hole = postSnapshot.getValue(Hole.class);
                    holes.put(postSnapshot.getKey(), hole);
                }

                // Runs even when the tee has no holes, in which case an empty map is written with
                // the scorecard.
                m.onHolesFetched(holes);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mHomeActivity.setProgressbarVisibility(false);
                mHomeActivity.showMessage(databaseError.getMessage());
            }
        });
    }
}
