/*
 * Lets the user fill a left (red) and a right (blue) match-play team and shows slope-adjusted
 * handicaps in two RecyclerViews. It then either writes a new scorecard to the Firebase Realtime
 * Database or edits an existing one. A HomeActivity host means create; any other host is cast to
 * ScorecardActivity and edits through the EditTournament presenter or the MatchPlayTeamReady
 * callback. addPlayerRed or addPlayerBlue records side and slot, the add-player screen answers
 * through setPlayer, and each pick is mirrored in the profile sets, the adapters and the teams'
 * player-id maps. The builder, slope rating and static currentUserProfile are read while the view
 * is created, so they must be set first.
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
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.MatchplayPlayersSlopeRedAdapter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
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
import java.util.HashMap;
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
 * Receives callbacks from both team adapters (add or remove a slot, handicap change, manual-player
 * photo change), from the add-player screen through setPlayer, and from the edit presenter through
 * its result and error methods. Most of its behaviour is therefore driven by those callers rather
 * than by its own lifecycle. Red is always the left team and blue the right one, matching the
 * left-team flag set on each MatchPlayTeam.
 */
public class MatchPlaySlopeTeamNameFragment extends Fragment implements OnManualPlayerImage, OnChangeCourseHandi, EditTournamentContract.View, AddPlayerContract.AddPlayerCallback, PlayersAdapter.PlayerCallback, MatchplayPlayersSlopeRedAdapter.PlayerCallbackBlue, MatchplayPlayersSlopeBlueAdapter.PlayerCallbackBlue {

    public static final String TAG = MatchPlaySlopeTeamNameFragment.class.getName();
    /**
     * Static, so it is shared by every instance and outlives a single fragment. It is read only
     * when the host is a HomeActivity, where true shrinks each team to one slot.
     */
    public static boolean isSingle;
    /**
     * Static profile of the signed-in user. When param1 is given, it is placed in slot 0 of the
     * chosen team with its handicap replaced by the slope-converted value, and onDestroy resets
     * its handicap to getHandicapOriginal(). Both places dereference it without a null check, so
     * it must be set before this fragment is shown and stay set until it is destroyed.
     */
    public static ProfileUser currentUserProfile;
    /**
     * Only consulted on submit in edit mode for scorecards whose format is BETTERBALLS or
     * COMBINED, where it receives the teams and both profile sets. It must be set through
     * setmCallback before that submit.
     */
    MatchPlayTeamReady mCallback;
    /**
     * Non-null only when the host activity is a HomeActivity. Whether it is null is the
     * create-versus-edit switch used throughout, and the create-path callbacks (upload failure,
     * holes fetch, scorecard write) dereference it directly.
     */
    HomeActivity mHomeActivity;
    @BindView(R.id.blue_rv_players)
    RecyclerView mPlayersBlueRV;

    @BindView(R.id.red_rv_players)
    RecyclerView mPlayersRedRV;

    /**
     * Set only when the host could not be cast to HomeActivity. It supplies the scorecard being
     * edited, its participants and teams, and the tournament handicap percentage.
     */
    private ScorecardActivity mScorecardActivity;
    /**
     * Read from ARG_PARAM2 in onCreate and again in edit mode. When true, the teams are renamed to
     * the A and B strings instead of the red and blue ones.
     */
    private boolean isStable;
    /**
     * Assigned only through setPresenter; the presenter built in onCreateView is not kept here.
     * While it is null, onActivityResult uploads manual photos itself through changeManualPhoto.
     */
    private EditTournamentContract.Presenter mPresenter;
    /**
     * Edit-mode values taken from the arguments, with the handicap defaulting to 18.0 and the
     * start hole to 0, and passed unchanged to editMatchPlay.
     */
    private float matchplayEditHandicap;
    private int matchplayEditStartHole;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Chooses the team for the signed-in user: "red" in any letter case puts them in red slot 0,
     * any other non-null value puts them in blue slot 0, and null leaves both teams empty.
     */
    private String mParam1;

    /**
     * Team objects written to the scorecard. Their player maps are keyed by profile id (the
     * signed-in user by mUserId), and each must reach PLAYERS_SIZE entries before submit succeeds.
     */
    private MatchPlayTeam matchPlayTeamRed;
    private MatchPlayTeam matchPlayTeamBlue;
    private Context mContext;
    private DatabaseReference mDatabaseRef;
    /**
     * Ordered per-team profiles, including placeholder slots that have no id. setPlayer and the
     * remove callbacks rebuild them as LinkedHashSets from a list, so slot order is kept;
     * setPlayerPrevious appends instead.
     */
    private Set<Profile> mPlayersSetRed;
    private Set<Profile> mPlayersSetBlue;
    /**
     * Slots per team: 2 by default, 1 for singles (isSingle on the create path, the scorecard's
     * SINGLE format on the edit path). Its value in onViewCreated sets the placeholder count and
     * the layout, and its value at submit is the minimum player-map size.
     */
    private int PLAYERS_SIZE = 2;
    /**
     * Slot index chosen in addPlayerRed and used by setPlayer to replace that position in the red
     * list. selectedPositionBlue does the same for blue.
     */
    private int selectedPositionRed;
    /**
     * Side that the next incoming player joins: true for red, false for blue. It is written by
     * addPlayerRed/addPlayerBlue, by the param1 branch and by each cached-profile lookup on
     * reload, and read by setPlayer and setPlayerPrevious.
     */
    boolean isRedAddBtnClick;
    private int selectedPositionBlue;
    private ProfilesCache mProfileCache;
    private String mUserId;
    /**
     * Static, so it keeps the last tee across instances. It is refreshed from the builder in
     * onCreateView and written back into the builder on submit.
     */
    private static String teeId;
    private StorageReference mMediaStorageRef;
    private StorageMetadata mCustomFileMetaData;

    MatchplayPlayersSlopeRedAdapter mPlayersAdapterRed;
    MatchplayPlayersSlopeBlueAdapter mPlayersAdapterBlue;
    /**
     * Set through setSlopRating. The adapters receive it at construction and calculateSlopRating
     * uses it for every converted handicap, so it must be set before onViewCreated; if never set
     * it stays 0.
     */
    private int slopRating;
    private boolean isFlagEditPlayer;
    /**
     * Rebuilt on each submit in blue-then-red order and handed to the edit callback or presenter;
     * the create path builds its own red-then-blue list.
     */
    private ArrayList<MatchPlayTeam> matchPlayTeams = new ArrayList<>();
    /**
     * Supplied through setmScorecardBuilder on the create path. adjustMatchPlayHandicapCourse
     * reads its formatType without a null check, so setPlayer and onChangeHandi need it set.
     */
    private Scorecard.ScorecardBuilder mScorecardBuilder;
    /**
     * Current and original handicaps by profile id, filled on the background thread during submit.
     * The keys of mHandicapsMap also decide which players get a leaderboard entry.
     */
    HashMap<String, Float> mHandicapsMap = new HashMap<>();
    HashMap<String, Float> handicapOldMap = new HashMap<>();


    public MatchPlaySlopeTeamNameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MatchPlaySlopeTeamNameFragment.
     */
    public static MatchPlaySlopeTeamNameFragment newInstance(String param1) {
        MatchPlaySlopeTeamNameFragment fragment = new MatchPlaySlopeTeamNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as newInstance but also stores the stable flag. newInstance leaves ARG_PARAM2 absent,
     * which onCreate reads as false.
     */
    public static MatchPlaySlopeTeamNameFragment newInstanceStable(String param1, boolean isStable) {
        MatchPlaySlopeTeamNameFragment fragment = new MatchPlaySlopeTeamNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isStable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null and isStable false, so the user is not pre-placed
        // in a team.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            isStable = getArguments().getBoolean(ARG_PARAM2, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_play_slope_team_name, container, false);
        // Binding must happen here, before onViewCreated sets layout managers and adapters on the
        // bound RecyclerViews.
        ButterKnife.bind(this, view);

        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mContext = getContext();
        // Initialize Profile Cache
        mProfileCache = ProfilesCache.getInstance(mContext);

        // When no builder has been set, the static teeId keeps the value stored by an earlier
        // instance.
        if (mScorecardBuilder != null) {
            teeId = mScorecardBuilder.getTee();
        }

        // Get Preferences
        mUserId = SharedPreferencesUtils
                .getStringFromPreferences(mContext, "user_id");

        // The host type is found by trying the cast: a ScorecardActivity host makes it throw
        // ClassCastException, and the catch block switches to edit mode. That block reads the edit
        // arguments through getArguments() without a null check, so the edit host must supply
        // them.
        try {
            mHomeActivity = (HomeActivity) getActivity();
        } catch (Exception e) {
            mScorecardActivity = (ScorecardActivity) getActivity();
            this.matchplayEditHandicap = getArguments().getFloat("MATCHPLAY_HANDI", 18.0f);
            this.matchplayEditStartHole = getArguments().getInt("MATCHPLAY_HOLE");
            this.isStable = getArguments().getBoolean(ARG_PARAM2);
            // The presenter is created with this fragment as its view. mPresenter only gets a
            // value when setPresenter is called.
            new EditTournamentPresenter(mContext, this, mScorecardActivity.getTournamentScorecard());
        }

        return view;
    }

    /**
     * Resets the shared currentUserProfile's handicap to its original value, undoing the slope
     * conversion applied when the user was pre-placed. It runs whether or not that conversion
     * happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProfileUser profileUser = currentUserProfile;
        profileUser.setHandicap(profileUser.getHandicapOriginal());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All team state is rebuilt each time the view is created, so a recreated view starts with
        // empty teams.
        mPlayersSetRed = new TreeSet<>();
        mPlayersSetBlue = new TreeSet<>();
        matchPlayTeamRed = new MatchPlayTeam();
        matchPlayTeamBlue = new MatchPlayTeam();
        matchPlayTeams = new ArrayList<>();

        matchPlayTeamRed.setName(getString(R.string.teamRedS));
        matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
        // Both teams are owned by the Firebase uid; red is flagged as the left team and blue as
        // the right one.
        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setLeftTeam(false);
        matchPlayTeamRed.setLeftTeam(true);


        // Stable mode replaces both teams with fresh objects named A and B. In this branch only
        // red receives an owner.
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

        if (mHomeActivity != null) {
            if (isSingle) {
                PLAYERS_SIZE = 1;
            }
        }


        // Both adapters get this fragment for each of their callback parameters and the slope
        // rating as it is at this moment, so a later setSlopRating call does not reach them.
        mPlayersAdapterRed = new MatchplayPlayersSlopeRedAdapter(mContext, this, this, false, true, slopRating, false, this);

        // A single slot is centred in a flexbox row; two slots use a two-column grid.
        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setAlignItems(AlignItems.CENTER);
            mPlayersRedRV.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            mPlayersRedRV.setLayoutManager(layoutManager);
        }
        mPlayersAdapterRed.setFromEdit();
        mPlayersRedRV.setAdapter(mPlayersAdapterRed);

        mPlayersAdapterBlue = new MatchplayPlayersSlopeBlueAdapter(mContext, this, this, false, isFlagEditPlayer, slopRating, false, this);
        if (PLAYERS_SIZE == 1) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setAlignItems(AlignItems.CENTER);
            mPlayersBlueRV.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            mPlayersBlueRV.setLayoutManager(layoutManager);
        }
        mPlayersAdapterBlue.setFromEdit();
        mPlayersBlueRV.setAdapter(mPlayersAdapterBlue);


        // Each team starts with PLAYERS_SIZE empty ProfileUser placeholders. A null id marks a
        // free slot for setPlayer, checkAnyNullUser and the submit maps. Both sets are built from
        // the same list, so they start with the same placeholder objects.
        List<Profile> list = new ArrayList<Profile>();
        ProfileUser profileUser;
        for (int i = 0; i < PLAYERS_SIZE; i++) {
            profileUser = new ProfileUser();
            profileUser.setType(ProfileType.USER.getValue());
            list.add(profileUser);
        }

        mPlayersSetBlue = new LinkedHashSet<>(list);
        mPlayersSetRed = new LinkedHashSet<>(list);
        if (mParam1 != null) {
            if (mParam1.equalsIgnoreCase("red")) {
                isRedAddBtnClick = true;
                List<Profile> playerList = new ArrayList<>(mPlayersSetRed);
                // handicapOriginalTemp keeps the unconverted handicap before getHandicap is
                // replaced by calculateSlopRating(slopRating, handicap). The profile then takes
                // slot 0 in place of the first placeholder.
                currentUserProfile.handicapOriginalTemp = (float) currentUserProfile.getHandicap();
                currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                playerList.set(0, currentUserProfile);
                mPlayersSetRed = new LinkedHashSet<>(playerList);
                mPlayersAdapterRed.setOwnerExist(true);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                }
                // The user's team entry is keyed by the preference user id, so a two-slot team
                // still needs one more picked player to pass the size check on submit.
                matchPlayTeamRed.getPlayers().put(mUserId, true);
            } else {
                isRedAddBtnClick = false;
                List<Profile> playerList = new ArrayList<>(mPlayersSetBlue);
                currentUserProfile.handicapOriginalTemp = (float) currentUserProfile.getHandicap();
                currentUserProfile.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, currentUserProfile.getHandicap()));
                playerList.set(0, currentUserProfile);
                mPlayersSetBlue = new LinkedHashSet<>(playerList);
                mPlayersAdapterBlue.setOwnerExist(true);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                }
                matchPlayTeamBlue.getPlayers().put(mUserId, true);
            }


            // The adapters are given the sets only when param1 is present.
            mPlayersAdapterRed.setPlayers(mPlayersSetRed);
            mPlayersAdapterBlue.setPlayers(mPlayersSetBlue);
        }
        if (mHomeActivity != null) {
            if (isSingle) {
                PLAYERS_SIZE = 1;
            }
        } else {
            // Edit reload for STABLEFORD scorecards in BETTERBALLS or COMBINED format.
            // Participants owned by the signed-in user are looked up in the profile cache and get
            // their current and original handicaps from the activity. Their side comes from the
            // StableFordTeams' left flag, and they are added through setPlayerPrevious. Each
            // lookup sets isRedAddBtnClick and uses it within the same callback.
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                    && mScorecardActivity.getTournamentScorecard().getFormatType() != null
                    && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                    || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {

                for (int i = 0; i < mScorecardActivity.getOnlyParticipant().size(); ++i) {
                    Participant participant = mScorecardActivity.getOnlyParticipant().get(i);
                    // Any exception for a participant, such as a null owner id, is swallowed so
                    // the remaining participants still load.
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            mProfileCache.getProfile(participant.getId(), cachedProfile -> {
                                if (cachedProfile instanceof ProfileUser) {
                                    ProfileUser cachedUser = (ProfileUser) cachedProfile;

                                    cachedUser.setHandicap(mScorecardActivity.getParticipantHandicap(cachedProfile.getId()));
                                    cachedUser.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId()));
                                    // When the scorecard's handicap differs from the original, the
                                    // user profile is marked as changed; manual profiles are not
                                    // flagged.
                                    if (mScorecardActivity.getParticipantHandicap(cachedProfile.getId()) !=
                                            mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId())) {
                                        cachedUser.setChangeHandicap(true);
                                    }
                                } else {
                                    ProfileManual profileManual = (ProfileManual) cachedProfile;
                                    profileManual.setName(profileManual.getName());
                                    profileManual.setHandicap(mScorecardActivity.getParticipantHandicap(cachedProfile.getId()));
                                    profileManual.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId()));
                                }

                                // If the profile is in none of the teams, isRedAddBtnClick keeps
                                // its previous value and that decides the side.
                                for (StableFordTeam stableFordTeam : mScorecardActivity.getStableFordTeams()) {
                                    if (stableFordTeam.getPlayer(cachedProfile.getId())) {
                                        if (stableFordTeam.getLeftTeam()) {
                                            isRedAddBtnClick = true;
                                        } else {
                                            isRedAddBtnClick = false;
                                        }
                                    }
                                }
                                setPlayerPrevious(cachedProfile);
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // For other formats, a SINGLE scorecard limits each team to one player for the
                // submit check. The reload then uses the leaderboard participants and the
                // MatchPlayTeams' left flag.
                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                    PLAYERS_SIZE = 1;
                }

                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); ++i) {
                    Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);
                    try {
                        if (participant.getOwnerId().equals(mUserId)) {
                            mProfileCache.getProfile(participant.getId(), cachedProfile -> {
                                if (cachedProfile instanceof ProfileUser) {
                                    ProfileUser cachedUser = (ProfileUser) cachedProfile;
                                    cachedUser.setHandicap(mScorecardActivity.getParticipantHandicap(cachedProfile.getId()));
                                    cachedUser.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId()));
                                    if (mScorecardActivity.getParticipantHandicap(cachedProfile.getId()) !=
                                            mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId())) {
                                        cachedUser.setChangeHandicap(true);
                                    }
                                } else {
                                    ProfileManual profileManual = (ProfileManual) cachedProfile;
                                    profileManual.setName(profileManual.getName());
                                    profileManual.setHandicap(mScorecardActivity.getParticipantHandicap(cachedProfile.getId()));
                                    profileManual.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(cachedProfile.getId()));
                                }

                                for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                                    if (matchPlayTeam.getPlayer(cachedProfile.getId())) {
                                        if (matchPlayTeam.getLeftTeam()) {
                                            isRedAddBtnClick = true;
                                        } else {
                                            isRedAddBtnClick = false;
                                        }
                                    }
                                }
                                setPlayerPrevious(cachedProfile);
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            }

        }
    }


    /**
     * Submits the teams. Both names must be non-empty and both player maps must hold at least
     * PLAYERS_SIZE ids. For example, with two slots, a red map holding only the signed-in user
     * fails with sc_create_player_error.
     */
    @OnClick({R.id.matchplayTeamContinueBtn})
    void onSubmitMatchPlay() {
        if (!matchPlayTeamBlue.getName().isEmpty() && !matchPlayTeamRed.getName().isEmpty()) {

            if ((matchPlayTeamBlue.getPlayers() == null || matchPlayTeamBlue.getPlayers().size() < PLAYERS_SIZE) ||
                    (matchPlayTeamRed.getPlayers() == null || matchPlayTeamRed.getPlayers().size() < PLAYERS_SIZE)) {
                if (mHomeActivity != null) {
                    mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
                } else {
                    mScorecardActivity.showMessage(getString(R.string.sc_create_player_error));
                }
            } else {


                // In edit BETTERBALLS or COMBINED, the blue team is owned by its first listed
                // profile with an id and the red team by the signed-in user.
                if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getFormatType() != null
                        && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())

                ) {
                    // getmPlayers includes placeholders without an id, so the first profile that
                    // has one becomes the blue owner.
                    List<Profile> profiles = new ArrayList<>(mPlayersAdapterBlue.getmPlayers());
                    for (Profile profile : profiles) {
                        if (profile.getId() != null) {
                            matchPlayTeamBlue.setOwner(profile.getId());
                            break;
                        }
                    }
                    matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());

                }


                matchPlayTeams.clear();
                matchPlayTeams.add(matchPlayTeamBlue);
                matchPlayTeams.add(matchPlayTeamRed);


                if (mHomeActivity != null) {


                    // The maps are built off the UI thread. playerMap_blue collects the ids of
                    // both teams, and manual profiles also go into playerMap_manual. Each id gets
                    // its current and original handicap, cast to float for ProfileUser.
                    CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
                        @Override
                        public void OnThreadCalling() {

                            HashMap<String, Boolean> playerMap_blue = new HashMap<>();
                            HashMap<String, ProfileManual> playerMap_manual = new HashMap<>();
                            for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
                                playerMap_blue.put(profile.getId(), true);
                                if (profile instanceof ProfileUser) {
                                    mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
                                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());
                                } else if (profile instanceof ProfileManual) {
                                    playerMap_manual.put(profile.getId(), (ProfileManual) profile);
                                    mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());
                                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                                }
                            }

                            for (Profile profile : mPlayersAdapterRed.getmPlayers()) {
                                playerMap_blue.put(profile.getId(), true);
                                if (profile instanceof ProfileUser) {
                                    mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
                                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());
                                } else if (profile instanceof ProfileManual) {
                                    playerMap_manual.put(profile.getId(), (ProfileManual) profile);
                                    mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());
                                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                                }
                            }

                            //Remove null Key in HashMap
                            while (mHandicapsMap.keySet().remove(null)) ;
                            while (handicapOldMap.keySet().remove(null)) ;

                            ArrayList<MatchPlayTeam> teams = new ArrayList<>();
                            teams.add(matchPlayTeamRed);
                            teams.add(matchPlayTeamBlue);


                            // Without a builder, the submit ends here with nothing written.
                            if (mScorecardBuilder != null) {
                                mScorecardBuilder.matchPlayTeam(teams);
                                mScorecardBuilder.players(playerMap_blue);
                                mScorecardBuilder.manual_players(playerMap_manual);
                                mScorecardBuilder.handicaps(mHandicapsMap);
                                mScorecardBuilder.handicapsOriginal(handicapOldMap);
                                mScorecardBuilder.tee(teeId);
                                // The scorecard is marked as stroke play and its leaderboard is
                                // built with isStroke false, so only a STABLEFORD BETTERBALLS or
                                // COMBINED scorecard gets a team entry. The slope rating is set
                                // before createScorecard writes it.
                                Scorecard scorecardTemp = new Scorecard(mScorecardBuilder);
                                scorecardTemp.setStrokePlay(true);
                                createScorecardLeaderBoard(scorecardTemp, false);
                                scorecardTemp.setSlopeRating(slopRating);

                                createScorecard(scorecardTemp);
                            }


                        }
                    });

                } else {

                    // Edit path. BETTERBALLS or COMBINED hands the teams and both sets back
                    // through mCallback and pops the activity's back stack. Other formats
                    // recompute each player's handicap and send the teams to editMatchPlay, whose
                    // result arrives in onScorecardUpdated or showMessage.
                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getFormatType() != null
                            && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue() ||
                            mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue())

                    ) {

                        mCallback.onMatchPlayReady(matchPlayTeams, mPlayersSetBlue, mPlayersSetRed);

                        mScorecardActivity.getSupportFragmentManager().popBackStack();
                    } else {
                        adjustMatchPlayHandicap();
                        mPresenter.editMatchPlay(matchplayEditHandicap, matchplayEditStartHole, false, true, matchPlayTeams);
                    }
                }

            }
        } else {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.teamname_mandatS));
            } else {
                mScorecardActivity.showMessage(getString(R.string.teamname_mandatS));
            }
        }
    }


    /**
     * Builds the leaderboard map saved with a new scorecard. Under mUserId it holds one unfinished
     * Leaderboard per key of mHandicapsMap with a non-null value, plus at most one team entry.
     * isStroke true adds "matchPlayLeaderboard" from the MatchPlayTeams; false adds
     * "teamLeaderboard" from the StableFordTeams, and only for a STABLEFORD scorecard in
     * BETTERBALLS or COMBINED format.
     */
    private void createScorecardLeaderBoard(Scorecard scorecard, boolean isStroke) {

        Map<String, Map<String, Leaderboard>> tournamentLeaderboard = new HashMap<>();
        Map<String, Leaderboard> leaderboard;
        leaderboard = new HashMap<>();

        for (String player : mHandicapsMap.keySet()) {
            if (mHandicapsMap.get(player) != null) {
                Leaderboard defaultLeaderboard = new Leaderboard();
                defaultLeaderboard.setFinished(false);
                leaderboard.put(player, defaultLeaderboard);
            }
        }

        if (isStroke) {
            Leaderboard defaultLeaderboard = new Leaderboard();
            defaultLeaderboard.setFinished(false);
            // Team entries start at hole 1, with the left and right players taken from each team's
            // left flag.
            defaultLeaderboard.setHoleNumber(1);
            if (scorecard != null && scorecard.getMatchPlayTeam() != null) {
                for (MatchPlayTeam matchPlayTeam : scorecard.getMatchPlayTeam()) {
                    if (matchPlayTeam.getLeftTeam()) {
                        defaultLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                    } else {
                        defaultLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                    }
                }

                leaderboard.put("matchPlayLeaderboard", defaultLeaderboard);
            }
        } else {

            // Compares the type and format codes. Both getters must return non-null values here.
            if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() &&
                    (scorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                            scorecard.getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                Leaderboard defaultLeaderboard = new Leaderboard();
                defaultLeaderboard.setFinished(false);
                defaultLeaderboard.setHoleNumber(1);
                if (scorecard != null && scorecard.getStableFordTeams() != null) {
                    for (StableFordTeam stableFordTeam : scorecard.getStableFordTeams()) {
                        if (stableFordTeam.getLeftTeam()) {
                            defaultLeaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                        } else {
                            defaultLeaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                        }
                    }
                    leaderboard.put("teamLeaderboard", defaultLeaderboard);
                }
            }
        }
        // The whole map is keyed by the creator's id and replaces any leaderboard the scorecard
        // already had.
        tournamentLeaderboard.put(mUserId, leaderboard);
        scorecard.setLeaderboard(tournamentLeaderboard);
    }


    /**
     * Working copies of the team profiles. They are rebuilt by adjustMatchPlayHandicap and
     * adjustMatchPlayHandicapCourse and read by setMatchplayPlayer and setMatchplayPlayerCourse,
     * so those two only see current teams after an adjustment has filled them.
     */
    List<Profile> profilesRed;
    List<Profile> profilesBlue;

    /**
     * Edit-path handicap recalculation before editMatchPlay; every adjusted profile is passed to
     * mPresenter.addPlayer. A scorecard with StableFordTeams keeps the handicaps as they are.
     * Otherwise SINGLE and DOUBLES play off the lowest handicap of all players
     * (ScorecardUtil.minEditHandicap), while FOURSOMES and GREENSOME compare combined team
     * handicaps.
     */
    private void adjustMatchPlayHandicap() {
        List<Profile> mPlayers = new ArrayList<>();
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        profilesBlue.addAll(mPlayersSetBlue);
        profilesRed.addAll(mPlayersSetRed);
        mPlayers.addAll(mPlayersSetBlue);
        mPlayers.addAll(mPlayersSetRed);

        if (mScorecardActivity.getTournamentScorecard().getStableFordTeams() != null) {
            for (Profile profile : mPlayers) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser temp = (ProfileUser) profile;
                    mPresenter.addPlayer(temp);
                } else {
                    if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual temp = (ProfileManual) profile;
                        mPresenter.addPlayer(temp);
                    }
                }
            }
        } else {
            int formatType = mScorecardActivity.getMatchPlayFormat();
            if (formatType == MatchplayFormat.SINGLE.getValue()) {
                // SINGLE: each handicap becomes the original minus the lowest, scaled by the
                // tournament's percentage when there is a tournament. For originals 10 and 4 the
                // result is 6 and 0, or 5.4 and 0 at 90%.
                double minEditsHandicap = ScorecardUtil.minEditHandicap(mPlayers);//off the low
                for (Profile profile : mPlayers) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        temp.setHandicapOriginal(temp.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            temp.setHandicap((float) ((temp.getHandicapOriginal() - minEditsHandicap) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                        } else {
                            temp.setHandicap((float) (temp.getHandicapOriginal() - minEditsHandicap));
                        }
                        mPresenter.addPlayer(temp);
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            temp.setHandicapOriginal(temp.getHandicapOriginal());
                            if (mScorecardActivity.isTournament()) {
                                temp.setHandicap((float) ((temp.getHandicapOriginal() - minEditsHandicap) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                            } else {
                                temp.setHandicap((float) (temp.getHandicapOriginal() - minEditsHandicap));
                            }
                            mPresenter.addPlayer(temp);
                        }
                    }

                    // The handicap is then set again from getRoundOfHandi(original) instead of the
                    // raw original, and the profile is handed to the presenter a second time.
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        temp.setHandicapOriginal(temp.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            temp.setHandicap((float) ((HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                        } else {
                            temp.setHandicap((float) (HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap));
                        }
                        mPresenter.addPlayer(temp);
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            temp.setHandicapOriginal(temp.getHandicapOriginal());
                            if (mScorecardActivity.isTournament()) {
                                temp.setHandicap((float) ((HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                            } else {
                                temp.setHandicap((float) (HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap));
                            }
                            mPresenter.addPlayer(temp);
                        }
                    }


                }
            } else if (formatType == MatchplayFormat.DOUBLES.getValue()) {
                // DOUBLES: the difference from the lowest is cut to 90%. For originals 14 and 4,
                // the difference of 10 gives 9.0, or 6.75 in a tournament at 75%.
                double minEditsHandicap = ScorecardUtil.minEditHandicap(mPlayers);//off the low
                for (Profile profile : mPlayers) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        temp.setHandicapOriginal(temp.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            temp.setHandicap((float) ((((temp.getHandicapOriginal() - minEditsHandicap)) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                        } else {
                            temp.setHandicap((float) ((((temp.getHandicapOriginal() - minEditsHandicap)) * 0.9)));
                        }
                        mPresenter.addPlayer(temp);
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            temp.setHandicapOriginal(temp.getHandicapOriginal());
                            if (mScorecardActivity.isTournament()) {
                                temp.setHandicap((float) ((((temp.getHandicapOriginal() - minEditsHandicap)) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage()) / 100);
                            } else {
                                temp.setHandicap((float) ((((temp.getHandicapOriginal() - minEditsHandicap)) * 0.9)));
                            }
                            mPresenter.addPlayer(temp);
                        }
                    }

                    // The second assignment rounds with getRoundOfHandi, both the difference and
                    // the 90% result, before the profile is added again. For ProfileUser in a
                    // tournament the rounding is applied to the difference; for ProfileManual it
                    // is applied to the original.
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        temp.setHandicapOriginal(temp.getHandicapOriginal());
                        if (mScorecardActivity.isTournament()) {
                            temp.setHandicap((float) HandicapUtils.getRoundOfHandi((HandicapUtils.getRoundOfHandi((temp.getHandicapOriginal() - minEditsHandicap)) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage() / 100));
                        } else {
                            temp.setHandicap((float) HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap) * 0.9)));
                        }
                        mPresenter.addPlayer(temp);
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            temp.setHandicapOriginal(temp.getHandicapOriginal());
                            if (mScorecardActivity.isTournament()) {
                                temp.setHandicap((float) HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap) * 0.9) * mScorecardActivity.mTournament.getHandicap_percentage() / 100));
                            } else {
                                temp.setHandicap((float) HandicapUtils.getRoundOfHandi(((HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()) - minEditsHandicap) * 0.9)));
                            }
                            mPresenter.addPlayer(temp);
                        }
                    }
                }
            } else if (formatType == MatchplayFormat.FOURSOMES.getValue()) {
                // FOURSOMES: each team's combined handicap is the rounded sum of its two rounded
                // originals, so each team needs at least two profiles. For red 12 and 8 against
                // blue 6 and 4, 20 against 10 gives red half the difference.
                int h1 = (int) Math.round((getHandicap(profilesRed.get(0)) + getHandicap(profilesRed.get(1))));
                int h2 = (int) Math.round((getHandicap(profilesBlue.get(0)) + getHandicap(profilesBlue.get(1))));

                setMatchplayPlayer(h1, h2);
            } else if (formatType == MatchplayFormat.GREENSOME.getValue()) {
                // GREENSOME: each team's combined handicap is the 60/40 blend from
                // setHandicap40_60M, then split as in FOURSOMES.
                int h1 = setHandicap40_60M(profilesRed.get(0), profilesRed.get(1));
                int h2 = setHandicap40_60M(profilesBlue.get(0), profilesBlue.get(1));
                setMatchplayPlayer(h1, h2);
            }
        }


    }

    /**
     * Set players handicap for Matchplay based on the formats.
     *
     * @param handiRed
     * @param handiBlue
     */

    private void setMatchplayPlayer(int handiRed, int handiBlue) {
        double redHandicap = 0.0;
        double blueHandicap = 0.0;

        // Only the team with the higher combined handicap receives strokes: half the difference,
        // passed through getRoundOfHandi. The other team stays at 0, and equal totals give both 0.
        // For 25 against 18, the red value is getRoundOfHandi(3.5), then truncated by the int
        // cast.
        if (handiRed > handiBlue) {
            redHandicap = HandicapUtils.getRoundOfHandi((double) (handiRed - handiBlue) / 2);
        } else {
            blueHandicap = HandicapUtils.getRoundOfHandi((double) (handiBlue - handiRed) / 2);
        }
        for (Profile profile : profilesRed) {
            addPlayer(profile, (int) redHandicap);
        }

        for (Profile profile : profilesBlue) {
            addPlayer(profile, (int) blueHandicap);
        }
    }

    /**
     * Same split as setMatchplayPlayer, but the half difference is rounded with Math.round before
     * the int cast. Only the adapters' displayed course handicaps are updated; nothing goes to the
     * presenter.
     */
    private void setMatchplayPlayerCourse(int handiRed, int handiBlue) {
        double redHandicap = 0.0;
        double blueHandicap = 0.0;

        if (handiRed > handiBlue) {
            redHandicap = HandicapUtils.getRoundOfHandi((double) (handiRed - handiBlue) / 2);
        } else {
            blueHandicap = HandicapUtils.getRoundOfHandi((double) (handiBlue - handiRed) / 2);
        }
        for (Profile profile : profilesRed) {
            addPlayerCourse(profile, (int) Math.round(redHandicap), true);
        }

        for (Profile profile : profilesBlue) {
            addPlayerCourse(profile, (int) Math.round(blueHandicap), false);
        }
    }


    /**
     * Turns a team allowance into the player's handicap. In a tournament it is scaled by the
     * handicap percentage, so 4 at 80% gives 3.2; otherwise it is converted with
     * calculateSlopRating. Profiles that are neither USER nor MANUAL_USER are skipped.
     */
    private void addPlayer(Profile profile, int handicap) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser temp = (ProfileUser) profile;
            temp.setHandicapOriginal(temp.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                temp.setHandicap(HandicapUtils.getRoundOfHandi(handicap) * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0f);
            } else {
                temp.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, HandicapUtils.getRoundOfHandi(handicap)));
            }
            mPresenter.addPlayer(temp);
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual temp = (ProfileManual) profile;
            temp.setHandicapOriginal(temp.getHandicapOriginal());
            if (mScorecardActivity.isTournament()) {
                temp.setHandicap(HandicapUtils.getRoundOfHandi(handicap) * mScorecardActivity.mTournament.getHandicap_percentage() / 100.0f);
            } else {
                temp.setHandicap(DataManager.getInstance().calculateSlopRating(slopRating, HandicapUtils.getRoundOfHandi(handicap)));
            }
            mPresenter.addPlayer((temp));
        }
    }

    /**
     * Display only: updates the course handicap shown for the profile's id in the red or blue
     * adapter.
     */
    private void addPlayerCourse(Profile profile, int handicap, boolean isRed) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser temp = (ProfileUser) profile;
            temp.setHandicapOriginal(temp.getHandicapOriginal());
            if (isRed) {
                mPlayersAdapterRed.updateSlopeHandi(temp.getId(), handicap);

            } else {
                mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), handicap);

            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual temp = (ProfileManual) profile;
            temp.setHandicapOriginal(temp.getHandicapOriginal());
            if (isRed) {
                mPlayersAdapterRed.updateSlopeHandi(temp.getId(), handicap);

            } else {
                mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), handicap);
            }
        }
    }


    /**
     * Greensome blend: 60% of the lower handicap plus 40% of the higher, rounded to the nearest
     * int. For 10 and 20 the else branch gives 10 × 0.6 + 20 × 0.4 = 14. Equal handicaps land in
     * the same branch with the same total.
     */
    private int setHandicap40_60M(Profile profile1, Profile profile2) {
        double handicap1 = getHandicap(profile1);
        double handicap2 = getHandicap(profile2);
        double h1 = 0.0;
        double h2 = 0.0;
        if (handicap1 > handicap2) {
            h1 = handicap1 * 0.4;
            h2 = handicap2 * 0.6;
        } else {
            h1 = handicap1 * 0.6;
            h2 = handicap2 * 0.4;
        }
        return (int) Math.round(h1 + h2);
    }


    /**
     * Course variant of the blend: it uses the current handicaps and rounds each share before
     * adding. For 7 and 13, 4.2 rounds to 4 and 5.2 to 5, giving 9. The long sum is widened to
     * float, so Math.round(float) returns the int.
     */
    private int setHandicap40_60MCourse(Profile profile1, Profile profile2) {
        double handicap1 = getHandicapCourse(profile1);
        double handicap2 = getHandicapCourse(profile2);
        double h1 = 0.0;
        double h2 = 0.0;
        if (handicap1 > handicap2) {
            h1 = handicap1 * 0.4;
            h2 = handicap2 * 0.6;
        } else {
            h1 = handicap1 * 0.6;
            h2 = handicap2 * 0.4;
        }
        return Math.round(Math.round(h1) + Math.round(h2));
    }

    /**
     * Rounded original handicap; any profile that is not USER is treated as ProfileManual. The
     * value becomes a double by parsing its string form.
     */
    private double getHandicap(Profile profile) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser temp = (ProfileUser) profile;
            return Double.parseDouble("" + HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()));
        }
        ProfileManual temp = (ProfileManual) profile;
        return Double.parseDouble("" + HandicapUtils.getRoundOfHandi(temp.getHandicapOriginal()));
    }

    /**
     * Same as getHandicap, but on the current, already slope-converted handicap.
     */
    private double getHandicapCourse(Profile profile) {
        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser temp = (ProfileUser) profile;
            return Double.parseDouble("" + HandicapUtils.getRoundOfHandi(temp.getHandicap()));
        }
        ProfileManual temp = (ProfileManual) profile;
        return Double.parseDouble("" + HandicapUtils.getRoundOfHandi(temp.getHandicap()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // setParentAppearance also runs when the fragment becomes menu-visible and from setPlayer.
        setParentAppearance();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) setParentAppearance();
    }

    /**
     * A HomeActivity host gets a toolbar titled select_colour_newS; a ScorecardActivity host gets
     * the create-game title.
     */
    private void setParentAppearance() {
        if (mHomeActivity != null) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.select_colour_newS))
                    .build());
        } else {
            if (mScorecardActivity != null) {
                mScorecardActivity.setToolbar(getString(R.string.sc_create_game_title));
            }
        }

    }

    /**
     * Edit-tournament check: true when the profile's id matches any participant in the scorecard's
     * own or full participant list. Each participant id must be non-null.
     */
    public boolean isPlayerAddedAlready(Profile player) {
        if (mScorecardActivity.getTournamentScorecard().getMyParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getMyParticipants()) {
                if (participant.getId().equals(player.getId())) {
                    return true;
                }
            }
        }
        if (mScorecardActivity.getTournamentScorecard().getAllParticipants() != null) {
            for (Participant participant : mScorecardActivity.getTournamentScorecard().getAllParticipants()) {
                if (participant.getId().equals(player.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Create-path duplicate check over both adapters, skipping placeholders without an id.
     */
    private boolean checkPlayerExist(Profile playerProfile) {
        List<Profile> player = mPlayersAdapterBlue.getmPlayers();
        List<Profile> player1 = mPlayersAdapterRed.getmPlayers();

        for (Profile profile : player) {
            if (profile.getId() != null)
                if (profile.getId().equals(playerProfile.getId())) {
                    return true;
                }
        }

        for (Profile profile : player1) {
            if (profile.getId() != null)
                if (profile.getId().equals(playerProfile.getId())) {
                    return true;
                }
        }

        return false;

    }

    /**
     * Called with the profile picked on the add-player screen. In edit mode it is rejected if it
     * is already in the tournament's player map or, for tournaments, among the participants. On
     * the create path it is rejected if it is already in either adapter.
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

        // The profile is converted before the last duplicate check, so a rejected one still comes
        // back changed. handicapOriginalTemp keeps the old original, the original becomes the
        // current handicap, and the current handicap becomes the rounded calculateSlopRating
        // result.
        if (player.getType() == ProfileType.USER.getValue()) {
            ProfileUser profileUser = (ProfileUser) player;
            profileUser.handicapOriginalTemp = (float) profileUser.getHandicapOriginal();
            profileUser.setHandicapOriginal(profileUser.getHandicap());
            profileUser.setHandicap(HandicapUtils.getRoundOfHandi((DataManager.getInstance().calculateSlopRating(slopRating, profileUser.getHandicap()))));

        } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual profileManual = (ProfileManual) player;
            profileManual.handicapOriginalTemp = profileManual.getHandicapOriginal();
            profileManual.setHandicapOriginal(profileManual.getHandicap());
            profileManual.setHandicap((float) HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, profileManual.getHandicap())));
        }

        // Membership here depends on Profile's equals and hashCode.
        if (mPlayersSetBlue.contains(player) || mPlayersSetRed.contains(player)) {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }
        } else {
            if (isRedAddBtnClick) {
                List<Profile> playerList = new ArrayList<>(mPlayersSetRed);

                // The pick fills the chosen slot only if that slot has no id or
                // AppUtils.isAnyNullPlayer reports true for the list; otherwise it is dropped
                // without a message. On success the set, the adapter position and the team map are
                // updated, then the course handicaps are recomputed.
                if ((playerList.get(selectedPositionRed)).getId() == null || AppUtils.isAnyNullPlayer(playerList)) {
                    playerList.set(selectedPositionRed, player);
                    mPlayersSetRed = new LinkedHashSet<>(playerList);
                    mPlayersAdapterRed.setPlayersPosition(player, selectedPositionRed);
                    if (matchPlayTeamRed.getPlayers() == null) {
                        matchPlayTeamRed.setPlayers(new HashMap<String, Boolean>());
                    }
                    matchPlayTeamRed.getPlayers().put(player.getId(), true);
                    adjustMatchPlayHandicapCourse();
                }
            } else {
                List<Profile> playerList = new ArrayList<>(mPlayersSetBlue);
                if ((playerList.get(selectedPositionBlue)).getId() == null || AppUtils.isAnyNullPlayer(playerList)) {
                    playerList.set(selectedPositionBlue, player);
                    mPlayersSetBlue = new LinkedHashSet<>(playerList);
                    mPlayersAdapterBlue.setPlayersPosition(player, selectedPositionBlue);
                    if (matchPlayTeamBlue.getPlayers() == null) {
                        matchPlayTeamBlue.setPlayers(new HashMap<String, Boolean>());
                    }
                    matchPlayTeamBlue.getPlayers().put(player.getId(), true);
                    adjustMatchPlayHandicapCourse();
                }
            }
        }

    }


    /**
     * Recomputes the course handicaps shown in both adapters after a team change, using the
     * profiles from getmPlayersCourseHandi and the builder's formatType. SINGLE needs exactly one
     * player per side. The other formats need two per side and no empty slot; otherwise nothing
     * changes.
     */
    private void adjustMatchPlayHandicapCourse() {

        List<Profile> mPlayers = new ArrayList<>();
        profilesBlue = new ArrayList<>();
        profilesRed = new ArrayList<>();
        profilesBlue.addAll(mPlayersAdapterBlue.getmPlayersCourseHandi());
        profilesRed.addAll(mPlayersAdapterRed.getmPlayersCourseHandi());
        mPlayers.addAll(profilesBlue);
        mPlayers.addAll(profilesRed);


        int formatType = mScorecardBuilder.formatType.getValue();
        if (formatType == MatchplayFormat.SINGLE.getValue() && mPlayersAdapterBlue.getmPlayers().size() == 1 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {
            // SINGLE plays off the lowest: each shown value is getRoundOfHandi(handicap − lowest),
            // so 18 against 11 shows 7 and 0.
            double minEditsHandicap = ScorecardUtil.minEditHandicapSlope(mPlayers);//off the low
            for (Profile profile : profilesBlue) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser temp = (ProfileUser) profile;
                    mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi(temp.getHandicap() - minEditsHandicap));
                } else {
                    if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual temp = (ProfileManual) profile;
                        mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi(temp.getHandicap() - minEditsHandicap));
                    }
                }

            }

            for (Profile profile : profilesRed) {
                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser temp = (ProfileUser) profile;
                    mPlayersAdapterRed.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi(temp.getHandicap() - minEditsHandicap));
                } else {
                    if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual temp = (ProfileManual) profile;
                        mPlayersAdapterRed.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi(temp.getHandicap() - minEditsHandicap));
                    }
                }

            }
        } else if (!checkAnyNullUser() && mPlayersAdapterBlue.getmPlayers().size() == 2 && mPlayersAdapterBlue.getmPlayers().size() == mPlayersAdapterRed.getmPlayers().size()) {

            if (formatType == MatchplayFormat.DOUBLES.getValue()) {

                // DOUBLES shows 90% of each difference from the lowest of the four, rounded. For
                // 20, 12, 15 and 10 the inputs to getRoundOfHandi are 9.0, 1.8, 4.5 and 0.
                double minEditsHandicap = ScorecardUtil.minEditHandicapSlope(mPlayers);//off the low
                for (Profile profile : profilesBlue) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi((temp.getHandicap() - minEditsHandicap) * 0.9));
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            mPlayersAdapterBlue.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi((temp.getHandicap() - minEditsHandicap) * 0.9));

                        }
                    }
                }
                for (Profile profile : profilesRed) {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser temp = (ProfileUser) profile;
                        mPlayersAdapterRed.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi((temp.getHandicap() - minEditsHandicap) * 0.9));
                    } else {
                        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                            ProfileManual temp = (ProfileManual) profile;
                            mPlayersAdapterRed.updateSlopeHandi(temp.getId(), HandicapUtils.getRoundOfHandi((temp.getHandicap() - minEditsHandicap) * 0.9));
                        }
                    }
                }
            } else if (formatType == MatchplayFormat.FOURSOMES.getValue()) {
                // FOURSOMES sums each team's rounded course handicaps, and GREENSOME blends them
                // 60/40. setMatchplayPlayerCourse then gives half the difference to the higher
                // team.
                int h1 = (int) Math.round((getHandicapCourse(profilesRed.get(0)) + getHandicapCourse(profilesRed.get(1))));
                int h2 = (int) Math.round((getHandicapCourse(profilesBlue.get(0)) + getHandicapCourse(profilesBlue.get(1))));

                setMatchplayPlayerCourse(h1, h2);
            } else if (formatType == MatchplayFormat.GREENSOME.getValue()) {
                int h1 = setHandicap40_60MCourse(profilesRed.get(0), profilesRed.get(1));
                int h2 = setHandicap40_60MCourse(profilesBlue.get(0), profilesBlue.get(1));
                setMatchplayPlayerCourse(h1, h2);
            }
        }

    }

    /**
     * True while any slot in either team is still a placeholder without an id.
     */
    private boolean checkAnyNullUser() {
        for (Profile profile : mPlayersAdapterBlue.getmPlayers()) {
            if (profile.getId() == null) {
                return true;
            }
        }

        for (Profile profile1 : mPlayersAdapterRed.getmPlayers()) {
            if (profile1.getId() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reload path for existing participants. The side comes from isRedAddBtnClick, set by the
     * caller, and red only takes a player while it holds fewer than two profiles with an id.
     */
    public void setPlayerPrevious(Profile player) {
        // A profile already in either set is rejected with a message. Otherwise it is appended to
        // the set and the adapter rather than placed into a numbered slot.
        if (mPlayersSetBlue.contains(player) || mPlayersSetRed.contains(player)) {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            } else {
                mScorecardActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }
        } else {
            // Red team takes at most two players, the rest go to blue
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
     * PlayersAdapter callback: removes the profile from the red set and the red team map only. The
     * red map must already exist.
     */
    @Override
    public void removePlayer(Profile profile) {
        mPlayersSetRed.remove(profile);
        matchPlayTeamRed.getPlayers().remove(profile.getId());
    }

    @Override
    public void addPlayerToList(Profile mProfile) {

    }

    /**
     * Frees the slot by putting a fresh placeholder at the same position, so slot order is kept,
     * and drops the id from the team map. Both adapters reset their course handicaps because every
     * shown value depends on the other players.
     */
    @Override
    public void removePlayerRed(Profile player, int position) {
        List<Profile> playerList = new ArrayList<>(mPlayersSetRed);
        playerList.set(position, new ProfileUser());
        mPlayersSetRed = new LinkedHashSet<>(playerList);
        matchPlayTeamRed.getPlayers().remove(player.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();

    }

    /**
     * Records side and slot, then opens the add-player screen; the pick comes back through
     * setPlayer.
     */
    @Override
    public void addPlayerRed(int selectedPositionRed) {
        isRedAddBtnClick = true;
        this.selectedPositionRed = selectedPositionRed;
        redirectToAddPlayerScreen();
    }

    /**
     * Blue counterpart of removePlayerRed, with the same reset of both adapters.
     */
    @Override
    public void removePlayerBlue(Profile player, int position) {
        List<Profile> playerList = new ArrayList<>(mPlayersSetBlue);
        playerList.set(position, new ProfileUser());
        mPlayersSetBlue = new LinkedHashSet<>(playerList);
        matchPlayTeamBlue.getPlayers().remove(player.getId());
        mPlayersAdapterRed.onDeletePlayerResetCourseHandi();
        mPlayersAdapterBlue.onDeletePlayerResetCourseHandi();
    }

    @Override
    public void addPlayerBlue(int selectedPositionBlue) {
        isRedAddBtnClick = false;
        this.selectedPositionBlue = selectedPositionBlue;
        redirectToAddPlayerScreen();
    }


    private void redirectToAddPlayerScreen() {
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        // Registers this fragment as the callback before the add-player screen is shown, so the
        // pick is delivered to setPlayer.
        addPlayersFragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);

    }


    public void setmCallback(MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void enableAddPlayerBtn(boolean flag) {

    }

    /**
     * Presenter error callback: hides the progress bar and shows a fixed edit-failed text instead
     * of the message passed in. It uses only the edit host.
     */
    @Override
    public void showMessage(String msg) {
        mScorecardActivity.setProgressbarVisibility(false);
        mScorecardActivity.showMessage(getString(R.string.edit_scorecard_failed_msg));
    }

    @Override
    public List<Participant> getAllParticipants() {
        return mScorecardActivity.getAllPlayers();
    }

    /**
     * After a successful edit, the results cache is cleared and the scorecard screen reopens. A
     * tournament opens by id with JOINED status, a plain scorecard by its id, and the edit flag is
     * set. finish is called before startActivity.
     */
    @Override
    public void onScorecardUpdated() {
        mScorecardActivity.mScorecardResultsMap.clear();
        Intent openTournamentIntent = new Intent(mContext, ScorecardActivity.class);
        if (mScorecardActivity.isTournament()) {
            openTournamentIntent.putExtra("bundle_tournament_id", ScorecardActivity.mTournamentId);
            openTournamentIntent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
            openTournamentIntent.putExtra("from_leader_board", "No");

        } else {
            openTournamentIntent.putExtra("bundle_scorecard_id", mScorecardActivity.getScorecardId());
        }
        openTournamentIntent.putExtra("bundle_tournament_id_edit", true);
        mScorecardActivity.finish();
        mContext.startActivity(openTournamentIntent);
    }

    @Override
    public void onScorecardUpdateError() {

    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> players) {

    }

    @Override
    public void onUploadManualImage(String downloadUrl) {
        // Receives the uploaded photo URL and updates the manual player on the side recorded by
        // onChangeManualPrfoileImage. It hides progress through mHomeActivity.
        if (isLeftManualUserForChangeImage) {
            mPlayersAdapterRed.updateManulImage(String.valueOf(downloadUrl), manualUserIdForChangeImage);
        } else {
            mPlayersAdapterBlue.updateManulImage(String.valueOf(downloadUrl), manualUserIdForChangeImage);
        }
        mHomeActivity.setProgressbarVisibility(false);
    }

    /**
     * Carry the side and manual player id from onChangeManualPrfoileImage to the upload result.
     */
    boolean isLeftManualUserForChangeImage;
    String manualUserIdForChangeImage;
    private   BottomMediaDialog bottomMediaDialog;


    @Override
    public void onChangeManualPrfoileImage(boolean isLeftManual, String manualUserId) {
        // Opens the media dialog and records which manual player, and on which side, the new photo
        // is for.
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isLeftManual;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = manualUserId;

        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;


    }


    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two-step photo flow. The picker result becomes a bitmap, falling back to the dialog's
        // current media file resized by getResizedBitmap with 600, and is passed to the cropper.
        // The crop result is resized again and uploaded, through the presenter when one is set,
        // otherwise by changeManualPhoto.
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_REQUEST_CODE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
            if (bitmap == null) {
                bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            }
            // If neither source yields an image, the flow ends without cropping.
            if (bitmap == null) return;
            ImageUtils.writeTempBitmap(bitmap);

            CropImage.activity(data != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                    .start(getActivity());

        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bitmap = ImageUtils.getResizedBitmap(ImageUtils.
                    getBitmapFromUri(mContext, result.getUri()), 600);

            if (mHomeActivity != null) {
                mHomeActivity.setProgressbarVisibility(true);
            } else {
                mScorecardActivity.setProgressbarVisibility(true);
            }
            if (mPresenter != null) {
                mPresenter.changeManualPhoto(bitmap, manualUserIdForChangeImage);
            } else {
                changeManualPhoto(bitmap, manualUserIdForChangeImage);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads the bitmap as a full-quality JPEG to users/manual_avatar/<manual id>.jpg. It then
     * fetches the download URL and passes it to onUploadManualImage. On failure it hides progress
     * through mHomeActivity.
     */
    public void changeManualPhoto(Bitmap bitmap, String manualUserId) {
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();

        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();

        StorageReference storageRef = mMediaStorageRef
                .child("/users/manual_avatar/" + manualUserId + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        // Upload file to the path
        UploadTask uploadTask = storageRef.putBytes(bytes);

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mHomeActivity.setProgressbarVisibility(false);
            }
        })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        taskSnapshot.getMetadata().getPath();
                        storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                onUploadManualImage(String.valueOf(uri));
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
     * Receives the finished teams and both profile sets in the edit BETTERBALLS or COMBINED path;
     * the list is blue first, then red.
     */
    public interface MatchPlayTeamReady {
        void onMatchPlayReady(ArrayList<MatchPlayTeam> matchPlayTeams, Set<Profile> profilesBlue, Set<Profile> profilesRed);
    }

    public Scorecard.ScorecardBuilder getmScorecardBuilder() {
        return mScorecardBuilder;
    }

    /**
     * Must be set before onCreateView for the tee to be read, and before any pick or submit on the
     * create path.
     */
    public void setmScorecardBuilder(Scorecard.ScorecardBuilder mScorecardBuilder) {
        this.mScorecardBuilder = mScorecardBuilder;
    }

    /**
     * Must be called before onViewCreated, because the adapters receive the value when they are
     * built.
     */
    public void setSlopRating(int slopRating) {
        this.slopRating = slopRating;
    }

    /**
     * Adapter callback after a course handicap changes. All shown values are recomputed because
     * they are relative to each other.
     */
    @Override
    public void onChangeHandi() {
        this.adjustMatchPlayHandicapCourse();
    }

    /**
     * Saves a new scorecard. Build info is filled with fixed version strings and with the device
     * model and brand from DeviceRequestsHelper.getDeviceInfo(); a JSON error leaves model and
     * brand unset. The holes for the builder's course and tee are fetched first, then everything
     * is written in one multi-path update.
     */
    public void createScorecard(Scorecard builder) {
        String versionCode = null;
        try {
            versionCode = "64";
        } catch (Exception e) {
        }
        String versionName = null;
        try {
            versionName = "2.10.0";
        } catch (Exception e) {
        }
        BuildInfo buildInfo_ = new BuildInfo();
        buildInfo_.setVersionCode(versionCode);
        buildInfo_.setVersionName(versionName);
        try {
            JSONObject deviceInfo = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            buildInfo_.setModelName(String.valueOf(deviceInfo.opt("model")));
            buildInfo_.setBrandName(String.valueOf(deviceInfo.opt("device")));
            buildInfo_.setType(2);
            Log.d(TAG, "onFailure: Success" + deviceInfo);
        } catch (JSONException e) {

        }

        getHolesDetails(builder.getCid(), builder.getCourse(), builder.getTee(), (holes) -> {
            // The creator has joined this new scorecard
            String key = mDatabaseRef.child("user-scorecards").child(mUserId).push().getKey();

            // A single updateChildren call writes all four paths atomically under the same push
            // key: the user's scorecard flag, the scorecard, its holes and the build info.
            Map<String, Object> scorecardUpdate = new HashMap<>();
            scorecardUpdate.put("/user-scorecards/" + mUserId + "/" + key, true);
            scorecardUpdate.put("/scorecards/" + key, builder);
            scorecardUpdate.put("/scorecards-course/" + key, holes);
            scorecardUpdate.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + key, buildInfo_);


            mDatabaseRef.updateChildren(scorecardUpdate).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // On success, the progress bar is hidden, three back-stack entries are popped
                    // and the new scorecard opens by its key.
                    CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                        @Override
                        public void OnThreadCalling() {
                            mHomeActivity.setProgressbarVisibility(false);
                            mHomeActivity.getSupportFragmentManager().popBackStack();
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
                    // On failure the error is logged and shown, and the screen stays as it is.
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    mHomeActivity.setProgressbarVisibility(false);
                    mHomeActivity.showMessage(String.valueOf(e.getMessage()));

                }
            });
        });
    }

    /**
     * Reads the tee's holes once from courses/cid/course/tee. The TreeMap orders holes by their
     * keys as strings, so "10" sorts before "2". On cancel, the error is shown through
     * mHomeActivity and the callback is never called, so nothing is written.
     */
    private void getHolesDetails(String cid, String course, String tee, CreateScorecardContract.Interactor.HolesFetchedCallback callback) {
        DatabaseReference courseRef = mDatabaseRef.child("courses")
                .child(cid)
                .child(course)
                .child(tee);

        courseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                NavigableMap<String, Hole> holes = new TreeMap<>();
                for (DataSnapshot holeSnapshot : dataSnapshot.getChildren()) {
                    // Get one hole and copy it over...
                    Hole hole = holeSnapshot.getValue(Hole.class);
                    String holeNumber = holeSnapshot.getKey();
                    holes.put(holeNumber, hole);
                }
                callback.onHolesFetched(holes);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mHomeActivity.setProgressbarVisibility(false);
                mHomeActivity.showMessage(databaseError.getMessage());
            }
        });
    }
}
