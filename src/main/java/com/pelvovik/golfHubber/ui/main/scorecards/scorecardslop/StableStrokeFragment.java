/*
 * Assembles a new scorecard from a slope-adjusted player list and saves it to the Realtime
 * Database. The host must pass a Scorecard.ScorecardBuilder through setmScorecardBuilder before
 * the view is created, and every add or remove of a player writes the player, manual-player and
 * handicap maps back into that shared builder. Tapping start validates the rows, fills the
 * handicap maps on a background thread, builds the Scorecard and its leaderboard, then reads the
 * tee's holes before one multi-path write and a jump to the scorecard screen. A second path lets a
 * manual player's avatar be picked, cropped, uploaded to Storage and pushed into the adapter.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters.PlayersNewAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StableStrokeFragment extends Fragment implements OnManualPlayerImage, PlayersNewAdapter.PlayerCallback, AddPlayerContract.AddPlayerCallback {

    public static final String TAG = StableStrokeFragment.class.getName();
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key under which newInstance stores the slope rating and onCreate reads it back.
     */
    private static final String SLOP_RATING = "slop_rating";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Set<Profile> profiles;
    private PlayersNewAdapter playersAdapter;
    /**
     * Adapter row that the next chosen player replaces; addNewPlayer sets it and setDummyPlayer
     * resets it to 0.
     */
    private int selectedPosition;
    private DatabaseReference mDatabaseRef;
    private String mUserId;
    /**
     * Static, so it is shared by every instance; taken from the builder in onViewCreated and
     * written back into it when the game starts.
     */
    private static String teeId;
    private Scorecard.ScorecardBuilder mScorecardBuilder;
    /**
     * Handicaps keyed by player id; a removed player keeps its key with a null value, and
     * createScorecardLeaderBoard skips those nulls.
     */
    public HashMap<String, Float> mHandicapsMap = new HashMap<>();
    /**
     * Pre-slope handicaps keyed by player id; preparePlayer writes the final values from each
     * row's original handicap when the game starts.
     */
    public HashMap<String, Float> handicapOldMap = new HashMap<>();
    /**
     * Manual (non-account) players by id; removal stores null for the id instead of deleting the
     * key.
     */
    private HashMap<String, ProfileManual> mManualPlayersMap = new HashMap<>();
    /**
     * Account players by id mapped to true, or to null once removed.
     */
    private HashMap<String, Boolean> mPlayersMap = new HashMap<>();
    HomeActivity mHomeActivity;

    /**
     * Stays null if the fragment was not built through newInstance, and onViewCreated unboxes it,
     * so newInstance is the required entry point.
     */
    private Integer slopRating;
    private ProfileUser loggedInUserProfile;
    @BindView(R.id.tv_start)
    TextView tv_start;
    private String mParam2;
    /**
     * Set by onChangeManualPrfoileImage; it is stored for the avatar flow, but the shown image
     * handling never reads it.
     */
    boolean isLeftManualUserForChangeImage;
    /**
     * Remembers which manual player the picker, crop and upload round trip is for, because the
     * activity results carry no player id.
     */
    String manualUserIdForChangeImage;
    private StorageReference mMediaStorageRef;
    private StorageMetadata mCustomFileMetaData;
    private BottomMediaDialog bottomMediaDialog;
    int PROFILE_PHOTO_REQUEST_CODE = 122;
    /**
     * Set to the request code when the avatar dialog opens.
     */
    int mCurrentPickerId = 0;

    public StableStrokeFragment() {
        // Required empty public constructor
    }


    /**
     * The slope rating goes into the arguments bundle so that it survives the fragment being
     * recreated from its arguments.
     */
    public static StableStrokeFragment newInstance(int slopRating) {
        StableStrokeFragment fragment = new StableStrokeFragment();
        Bundle args = new Bundle();
        args.putInt(SLOP_RATING,slopRating);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            slopRating = getArguments().getInt(SLOP_RATING);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stable_stroke, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeActivity = ((HomeActivity) getActivity());
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "user_id");
        // Needs mScorecardBuilder to be set already; otherwise this call throws a
        // NullPointerException.
        teeId = mScorecardBuilder.getTee();
        // This fragment is passed as both adapter callbacks, so removals, add taps and avatar taps
        // all come back here.
        playersAdapter = new PlayersNewAdapter(getActivity(), this, false, false,this);
        // The adapter gets the same slope rating that addPlayer uses, as a float.
        playersAdapter.setSlopRating((float) slopRating.intValue());
        recyclerview.setAdapter(playersAdapter);
        playersAdapter.setFromEdit();
        setParentAppearance();
        // Rows appear only when this asynchronous read of the logged-in user finishes and calls
        // setDummyPlayer.
        getUserProfile();


    }

    /**
     * Starts a fresh set with one blank ProfileUser per loop pass (id left unset) as empty slots,
     * then puts the logged-in user into slot 0 through setPlayer, so the creator fills the first
     * row.
     */
    private void setDummyPlayer() {

        profiles = new HashSet<>();
        for (int i = 0; i < 4; ++i) {
            ProfileUser profile = new ProfileUser();
            profile.setType(ProfileType.USER.getValue());
            profiles.add(profile);

        }
        playersAdapter.setPlayers(profiles);
        selectedPosition = 0;
        setPlayer(loggedInUserProfile);

    }



    private void setParentAppearance() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getResources().getString(R.string.sc_create_game_title)).build());
    }


    /**
     * The removed profile is swapped for a blank placeholder so the slot stays; its map entries
     * are set to null rather than removed, and all four maps are pushed back into the builder.
     */
    @Override
    public void removePlayer(Profile profile) {
        profiles.remove(profile);
        profiles.add(new ProfileUser());

        mHandicapsMap.put(profile.getId(), null);
        handicapOldMap.put(profile.getId(), null);
        if (profile instanceof ProfileUser) {
            mPlayersMap.put(profile.getId(), null);
        } else if (profile instanceof ProfileManual) {
            mManualPlayersMap.put(profile.getId(), null);
        }
        mScorecardBuilder.players(mPlayersMap);
        mScorecardBuilder.manual_players(mManualPlayersMap);
        mScorecardBuilder.handicaps(mHandicapsMap);
        mScorecardBuilder.handicapsOriginal(handicapOldMap);
    }

    /**
     * Behaves exactly like removePlayer; the position is not used.
     */
    @Override
    public void removePlayerPosition(Profile profile, int position) {
        profiles.remove(profile);
        profiles.add(new ProfileUser());

        mHandicapsMap.put(profile.getId(), null);
        handicapOldMap.put(profile.getId(), null);
        if (profile instanceof ProfileUser) {
            mPlayersMap.put(profile.getId(), null);
        } else if (profile instanceof ProfileManual) {
            mManualPlayersMap.put(profile.getId(), null);
        }
        mScorecardBuilder.players(mPlayersMap);
        mScorecardBuilder.manual_players(mManualPlayersMap);
        mScorecardBuilder.handicaps(mHandicapsMap);
        mScorecardBuilder.handicapsOriginal(handicapOldMap);
    }

    /**
     * The chosen slot is stored before the picker opens, because the picked profile comes back
     * later through setPlayer with no position.
     */
    @Override
    public void addNewPlayer(int adapterPosition) {
        selectedPosition = adapterPosition;
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        addPlayersFragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);
    }

    /**
     * True once any profile in the set has the logged-in user's id.
     */
    private boolean checkLoggedInUserExist() {
        for (Profile profile : profiles) {
            if (profile.getId() != null && profile.getId().equals(mUserId)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setPlayer(Profile profile) {
        setParentAppearance();
        addPlayer(profile);
    }

    /**
     * Needs at least one row with an id. For better-ball or combined formats with four rows, every
     * row must be filled: three chosen players and one blank row give the select-all message and
     * nothing is saved.
     */
    @OnClick(R.id.tv_start)
    void onCreateScoreCardClick() {
        if (checkUserExist()) {
            if (isBetterCombined() && (playersAdapter.getmPlayers().size() == 4)) {
                if (checkAnyNullUser()) {
                    mHomeActivity.showMessage(getString(R.string.player_select_all));
                    return;

                }
            }


            // The progress bar stays visible until the write succeeds or fails, or until the hole
            // read is cancelled.
            mHomeActivity.setProgressbarVisibility(true);
            CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
                @Override
                public void OnThreadCalling() {
                    // Blank placeholder rows are ProfileUser objects with a null id, so
                    // preparePlayer stores their values under a null key, which the loops below
                    // strip out.
                    for (Profile profile : playersAdapter.getmPlayers()) {
                        preparePlayer(profile);
                    }


                    /*These codes are intended to remove null items inserted into hashmap while adding new items*/
                    while (mHandicapsMap.keySet().remove(null)) ;
                    while (handicapOldMap.keySet().remove(null)) ;

                    // The cleaned maps are pushed again so the builder no longer holds the null
                    // key.
                    mScorecardBuilder.handicaps(mHandicapsMap);
                    mScorecardBuilder.handicapsOriginal(handicapOldMap);
                    mScorecardBuilder.tee(teeId);
                    Scorecard scorecard = new Scorecard(mScorecardBuilder);
                    // Passed false, so only the Stableford team branch can add an extra
                    // leaderboard entry.
                    createScorecardLeaderBoard(scorecard, false);
                    // The slope rating is set on the built Scorecard itself, after construction
                    // from the builder.
                    scorecard.setSlopeRating(slopRating);
                    createScorecard(scorecard);
                }
            });

        } else {
            if (isBetterCombined()) {
                mHomeActivity.showMessage(getString(R.string.player_select_team));
            } else {
                mHomeActivity.showMessage(getString(R.string.select_player));
            }


        }
    }

    /**
     * True when the builder's format is better-ball or combined, the team formats that need all
     * four rows filled.
     */
    private boolean isBetterCombined() {

        return mScorecardBuilder.formatType.getValue() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardBuilder.formatType.getValue() == MatchplayFormat.COMBINED.getValue();
    }

    /**
     * Overwrites both handicap maps from the row's current values: the slope-adjusted handicap set
     * by addPlayer and the stored original. Account handicaps are cast to float.
     */
    private void preparePlayer(Profile profile) {
        if (profile instanceof ProfileUser) {
            mHandicapsMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
            handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicapOriginal());

        } else if (profile instanceof ProfileManual) {
            mHandicapsMap.put(profile.getId(), ((ProfileManual) profile).getHandicap());
            handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
        }


    }

    /**
     * True as soon as one adapter row has an id, meaning at least one real player was chosen.
     */
    private boolean checkUserExist() {
        for (Profile profile : playersAdapter.getmPlayers()) {
            if (profile.getId() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any adapter row is still a blank placeholder with a null id.
     */
    private boolean checkAnyNullUser() {
        for (Profile profile : playersAdapter.getmPlayers()) {
            if (profile.getId() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Players are matched by id, so a player already in the set is rejected with the already-taken
     * message. A profile with a null id never matches and passes through. It skips the handicap
     * step but still replaces the selected slot.
     */
    private void addPlayer(Profile profile) {
        if (!checkPlayerExist(profile)) {
            tv_start.setVisibility(View.VISIBLE);


            if (profile instanceof ProfileUser) {
                if (profile.getId() != null) {

                    // The slope rating is applied to the player's handicap here, once when the
                    // player is added. The raw value is first saved as the original, then the
                    // adjusted value replaces it on the profile.
                    float slopAppliedHandicap = DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileUser) profile).getHandicap());
                    ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
                    ((ProfileUser) profile).setHandicap(slopAppliedHandicap);
                    mHandicapsMap.put(profile.getId(), slopAppliedHandicap);
                    // This reads getHandicap after setHandicap, so it stores the adjusted value;
                    // preparePlayer overwrites it with the original when the game starts.
                    handicapOldMap.put(profile.getId(), (float) ((ProfileUser) profile).getHandicap());
                    mPlayersMap.put(profile.getId(), true);
                }
            } else if (profile instanceof ProfileManual) {
                if (profile.getId() != null) {
                    // Same adjustment for manual players, whose handicap is boxed and unboxed
                    // through floatValue.
                    float slopAppliedHandicap = DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileManual) profile).getHandicap().floatValue());
                    ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
                    ((ProfileManual) profile).setHandicap(slopAppliedHandicap);
                    mHandicapsMap.put(profile.getId(), slopAppliedHandicap);
                    handicapOldMap.put(profile.getId(), ((ProfileManual) profile).getHandicapOriginal());
                    mManualPlayersMap.put(profile.getId(), ((ProfileManual) profile));
                }
            }
            // The builder is updated on every add so that it matches the visible rows.
            mScorecardBuilder.players(mPlayersMap);
            mScorecardBuilder.manual_players(mManualPlayersMap);
            mScorecardBuilder.handicaps(mHandicapsMap);
            mScorecardBuilder.handicapsOriginal(handicapOldMap);
            // A copy of the adapter's rows in display order is used to find the profile at the
            // slot. For example, with selectedPosition 2 the third row's profile leaves the set,
            // the new profile joins it, and adapter row 2 shows it.
            List<Profile> profilesList = new ArrayList<>(playersAdapter.getmPlayers());
            // selectedPosition must be below the number of profiles, or get throws
            // IndexOutOfBoundsException.
            profiles.remove(profilesList.get(selectedPosition));
            profiles.add(profile);
            playersAdapter.setPlayers(profile, selectedPosition);

        } else {
            // The start button is hidden only when the adapter has no rows at all.
            if (playersAdapter.getItemCount() == 0) {
                tv_start.setVisibility(View.GONE);

            } else {
                tv_start.setVisibility(View.VISIBLE);
            }
            mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
        }
    }

    /**
     * Compares ids only and ignores blank rows with a null id, so placeholders never count as
     * duplicates.
     */
    private boolean checkPlayerExist(Profile mProfile) {
        for (Profile profile : profiles) {
            if (profile.getId() != null && profile.getId().equals(mProfile.getId())) {
                return true;
            }

        }
        return false;
    }

    /**
     * Reads users/<uid> once. Slots are filled only when the stored type equals the account-user
     * type. If the type child is missing, the long unboxing throws and the empty catch leaves the
     * list unset. A cancelled read also leaves it unset.
     */
    public void getUserProfile() {
        final String uid = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();

        mDatabaseReference.child("users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            if (dataSnapshot != null && (long) dataSnapshot.child("type").getValue() == ProfileType.USER.getValue()) {
                                loggedInUserProfile = dataSnapshot.getValue(ProfileUser.class);
                                // The id is taken from the snapshot key, because the deserialized
                                // object does not supply it.
                                loggedInUserProfile.setId(dataSnapshot.getKey());
                                setDummyPlayer();
                            }

                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }

    /**
     * Builds a map keyed by the creator's id, holding one unfinished Leaderboard per player whose
     * handicap is not null, plus one shared team entry when the format needs it. For example, a
     * better-ball Stableford card with two players and teams gives three entries: the two player
     * ids and teamLeaderboard.
     */
    private void createScorecardLeaderBoard(Scorecard scorecard, boolean isStrokePlay) {


        Map<String, Map<String, Leaderboard>> allPlayerLeaderboard = new HashMap<>();
        Map<String, Leaderboard> playerLeaderboard = new HashMap<>();


        for (String playerId : mHandicapsMap.keySet()) {
            if (mHandicapsMap.get(playerId) != null) {
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.setFinished(false);
                playerLeaderboard.put(playerId, leaderboard);
            }


        }

        // Stroke play adds a matchPlayLeaderboard entry starting at hole 1, with left and right
        // players taken from the match-play teams; it is added only when teams exist.
        if (isStrokePlay) {
            scorecard.setStrokePlay(true);

            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setFinished(false);
            leaderboard.setHoleNumber(1);
            if (scorecard != null)

                if (scorecard.getMatchPlayTeam() != null) {

                    for (MatchPlayTeam matchPlayTeam : scorecard.getMatchPlayTeam()) {
                        if (matchPlayTeam.getLeftTeam()) {
                            leaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                        } else {
                            leaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                        }

                    }
                    playerLeaderboard.put("matchPlayLeaderboard", leaderboard);

                }
        } else {

            // tournament scorecard with a team format (5 or 6)
            if (scorecard.getType().intValue() == ScorecardType.STABLEFORD.getValue() && (scorecard.getFormatType().intValue() == MatchplayFormat.BETTERBALLS.getValue() || scorecard.getFormatType().intValue() == MatchplayFormat.COMBINED.getValue())) {
                // The team entry starts unfinished at hole 1; players from teams flagged left go
                // to the left side, all others to the right.
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.setFinished(false);
                leaderboard.setHoleNumber(1);
                if (scorecard != null)

                    if (scorecard.getStableFordTeams() != null) {

                        for (StableFordTeam stableFordTeam : scorecard.getStableFordTeams()) {
                            if (stableFordTeam.getLeftTeam()) {
                                leaderboard.setLeftTeamPlayer(stableFordTeam.getPlayers());
                            } else {
                                leaderboard.setRightTeamPlayer(stableFordTeam.getPlayers());
                            }

                        }
                        playerLeaderboard.put("teamLeaderboard", leaderboard);

                    }
            }


        }


        // Only the creator's id is a top-level key of the leaderboard map.
        allPlayerLeaderboard.put(mUserId, playerLeaderboard);
        scorecard.setLeaderboard(allPlayerLeaderboard);

    }

    /**
     * Collects build and device details into a BuildInfo, then waits for the tee's holes before
     * saving the scorecard.
     */
    public void createScorecard(Scorecard scorecard) {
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


        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setVersionCode(versionCode);
        buildInfo.setVersionName(versionName);

        try {
            // JSONObject.opt returns null for a missing key, and String.valueOf turns that into
            // the text "null". The model comes from the model key and the brand from the device
            // key.
            JSONObject deviceInfo = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            buildInfo.setModelName(String.valueOf(deviceInfo.opt("model")));
            buildInfo.setBrandName(String.valueOf(deviceInfo.opt("device")));
            buildInfo.setType(2);
            Log.d(TAG, "onFailure: Success" + deviceInfo);

        } catch (JSONException e) {

        }


        // The scorecard is written only after the tee's holes are read. If that read is cancelled,
        // the callback never runs, nothing is saved and the error is shown.
        getHolesDetails(scorecard.getCid(), scorecard.getCourse(), scorecard.getTee(), holes -> {
            // push() generates the new scorecard key on the client, so the same key can be used
            // across every path below.
            final String key = mDatabaseRef.child("user-scorecards").child(mUserId).push().getKey();
            // All four paths go in one updateChildren call, so the Realtime Database applies them
            // together or not at all: the user's index, the scorecard, its hole data and the build
            // info.
            Map<String, Object> childUpdates = new HashMap<>();
            childUpdates.put("/user-scorecards/" + mUserId + "/" + key, true);
            childUpdates.put("/scorecards/" + key, scorecard);
            childUpdates.put("/scorecards-course/" + key, holes);
            childUpdates.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + key, buildInfo);

            mDatabaseRef.updateChildren(childUpdates)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                                @Override
                                public void OnThreadCalling() {
                                    mHomeActivity.setProgressbarVisibility(false);

                                    // Two back-stack entries are popped before the new scorecard
                                    // screen opens with the generated key.
                                    mHomeActivity.getSupportFragmentManager().popBackStack();
                                    mHomeActivity.getSupportFragmentManager().popBackStack();
                                    Intent intent = new Intent(mHomeActivity, ScorecardActivity.class);
                                    intent.putExtra("bundle_scorecard_id", key);
                                    mHomeActivity.startActivity(intent);
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // On failure the progress bar is hidden and the raw exception message
                            // is shown; the generated key is left unused.
                            Log.d(TAG, "onFailure: " + e.getMessage());
                            mHomeActivity.setProgressbarVisibility(false);
                            mHomeActivity.showMessage(String.valueOf(e.getMessage()));
                        }
                    });

        });
    }

    /**
     * Reads courses/<cid>/<course>/<tee> once and hands the holes to the callback keyed by child
     * key. The TreeMap orders keys as strings, so "10" sorts before "2".
     */
    private void getHolesDetails(String cid, String course, String tee, CreateScorecardContract.Interactor.HolesFetchedCallback callback) {

        mDatabaseRef.child("courses")
                .child(cid)
                .child(course)
                .child(tee)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        NavigableMap<String, Hole> mHolesData = new TreeMap<String, Hole>();

                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Hole hole = postSnapshot.getValue(Hole.class);
                            mHolesData.put(postSnapshot.getKey(), hole);
                        }
                        callback.onHolesFetched(mHolesData);

                    }


                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read only clears the progress bar and shows the error; the
                        // callback is not called.
                        mHomeActivity.setProgressbarVisibility(false);
                        mHomeActivity.showMessage(databaseError.getMessage());
                    }
                });


    }

    /**
     * Must be called before the view is created, because onViewCreated reads the tee from this
     * builder and every player change writes into it.
     */
    public void setmScorecardBuilder(Scorecard.ScorecardBuilder mScorecardBuilder) {
        this.mScorecardBuilder = mScorecardBuilder;
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    /**
     * Opens the media dialog and records which manual player is being edited, for use when the
     * picker and crop results return.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftManualUser, String manualUserId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        isLeftManualUserForChangeImage = isLeftManualUser;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        manualUserIdForChangeImage = manualUserId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    /**
     * A picker result launches the crop screen, and a crop result triggers the upload. Both
     * branches need RESULT_OK, so cancelled results do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 234: image picker result, 203: crop result
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_REQUEST_CODE) {
            Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), requestCode, resultCode, data);
            // In capture mode the picker gives no bitmap, so the photo is read from the dialog's
            // media file and resized with 600 as the size argument.
            if (bitmap == null) { // capture images mode
                bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            }
            if (bitmap == null) return;
            ImageUtils.writeTempBitmap(bitmap);


            // The crop source is the intent's data URI when there is one, otherwise the dialog's
            // captured file.
            Uri selectedImage = null;
            if (data != null) {
                selectedImage = data.getData();
            } else {
                selectedImage = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());

            }
            // The crop is started from the activity, so its result reaches the activity's
            // onActivityResult first.
            CropImage.activity(selectedImage)
                    .start(getActivity());

        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bitmap = null;
            // The cropped image is resized with the same 600 argument, then uploaded for the
            // manual player recorded when the dialog opened.
            bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getContext(), result.getUri()), 600);
            changeManualPhoto(bitmap, manualUserIdForChangeImage);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads the bitmap as full-quality JPEG to users/manual_avatar/<profileKey>.jpg in Firebase
     * Storage. After upload it fetches the download URL and passes it to onUploadManualImage; a
     * failed upload only hides the progress bar.
     */
    public void changeManualPhoto(Bitmap bitmap, String profileKey) {
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();
        // The file name is the manual player's key, so a new upload for the same player goes to
        // the same storage path.
        final StorageReference photoRef = mMediaStorageRef.child("/users/manual_avatar/" + profileKey + ".jpg");
        mHomeActivity.setProgressbarVisibility(true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        final UploadTask uploadTask = photoRef.putBytes(data);
        uploadTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mHomeActivity.setProgressbarVisibility(false);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        String fileName = taskSnapshot.getMetadata().getPath();
                        // If the download-URL request fails, nothing handles it, so the progress
                        // bar stays visible.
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
     * Updates the adapter row of the manual player recorded in manualUserIdForChangeImage, not one
     * passed in, and then hides the progress bar.
     */
    public void onUploadManualImage(String imageUri) {
        playersAdapter.updateManulImage(String.valueOf(imageUri),manualUserIdForChangeImage);
        mHomeActivity.setProgressbarVisibility(false);

    }
}
