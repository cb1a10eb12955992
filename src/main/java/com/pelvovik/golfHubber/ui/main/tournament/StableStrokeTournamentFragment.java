/*
 * Runs the screen where the logged-in user fills the player slots of a tournament entry with
 * registered or manual players, checks player counts and pro-am rules, works out handicaps, and
 * then writes the entry to Firebase Realtime Database and opens the scorecard. onViewCreated sets
 * up the grid and starts the database reads, and getUserProfile's callback calls setDummyPlayer to
 * fill the first slots. Each pick goes through setPlayer and addPlayer, which keep the player and
 * handicap maps and playerDetail up to date. Pressing start runs on a background thread: team
 * entries go through changeProfilePhotoFuture, pushTeamProfileDataFuture and checkTournament,
 * while single entries go straight to checkTournament, and both then reach
 * startTournamentAfterStatus and successTournament. The team name and image are shared through a
 * static bitmap and DataManager, and setTournament plus the optional setters must be called before
 * the view is created.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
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
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.RandomString;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.SpacesItemDecoration;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for the players adapter, for the add-player screen and for manual-player
 * image changes. It is also the failure listener for team image uploads, where onFailure hides the
 * progress bar.
 */
public class StableStrokeTournamentFragment extends Fragment implements OnManualPlayerImage, AddPlayerContract.AddPlayerCallback, PlayersNewAdapterTournament.PlayerCallback, OnFailureListener {

    public static final String TAG = StableStrokeTournamentFragment.class.getName();

    /**
     * Static, so every instance shares it. onViewCreated overwrites it with the current
     * tournament's tee each time a view is created.
     */
    private static String teeId;
    /**
     * Id of the manual player whose avatar is being replaced. onChangeManualPrfoileImage sets it,
     * and it is read again when the cropped image is uploaded and when the adapter is told the new
     * URL.
     */
    String manualUserIdForChangeImage;
    boolean isLeftManualUserForChangeImage;
    /**
     * Points to the fragment whose view was created most recently. getInstance returns it, and
     * returns null until onCreateView has run once.
     */
    private static StableStrokeTournamentFragment ourInstance;
    private static final String ARG_PARAM1 = "slop_rating";
    private static final String START_HOLE = "start_hole";

    /**
     * Adapter slot that the next added player replaces. addNewPlayer stores it before opening the
     * picker, setDummyPlayer sets it to 0 for the logged-in user, and addPlayer reads it when a
     * pick arrives.
     */
    private int selectedPosition;
    private Tournament tournament;
    private MultiRound multiRound;
    private TournamentPlayerDetail playerDetail;
    private boolean enterStats;
    /**
     * Players handed in through setAllUserPofiles. When present, setDummyPlayer shows them, padded
     * with blank slots, instead of starting from the logged-in user alone.
     */
    private Set<Profile> userProfile;
    /**
     * Snapshot of the tournament's multiround-handicap node as id-to-value. It is replaced on
     * every change the live listener sees.
     */
    private Map<String, Long> userProfileMap;
    private Set<Profile> profiles;
    /**
     * Handicap of the logged-in user taken from the multiround-handicap node. When set before
     * getUserProfile's read returns, it replaces both the current and the original handicap of the
     * loaded profile.
     */
    private Double userHandicap;
    /**
     * Both lists are filled by getTournamentFixture from every fixture of the tournament. Entries
     * are appended on each read and never cleared.
     */
    private ArrayList<TournamentTeams> tournamentTeamsArrayList = new ArrayList<>();
    /**
     * setPlayer scans this list to refuse a player who already has a tournament handicap in
     * someone's fixture.
     */
    private ArrayList<TournamentPlayerDetail> tournamentPlayerDetailArrayList = new ArrayList<>();
    /**
     * Rebuilt by createTournamentPlayer as a TreeMap, so its ids stay in sorted order when
     * written.
     */
    private Map<String, Double> handicapsPercentageMap;
    /**
     * Read from the arguments in onCreate. It goes to the adapter and to
     * DataManager.calculateSlopRating whenever addPlayer computes an added player's playing
     * handicap.
     */
    private Integer slopRating;
    /**
     * Starting hole from the arguments. It is copied into playerDetail when the view is created,
     * and written again to tournament-players and tournament-fixtures after the entry is stored.
     */
    private int startHole;
    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.teamLay)
    RelativeLayout teamLay;

    @BindView(R.id.teamEditTv)
    TextView teamEditTv;

    @BindView(R.id.teamName)
    TextView teamName;

    private PlayersNewAdapterTournament playersAdapter;

    // Firebase var
    private DatabaseReference mDatabaseRef;
    /**
     * The host must be a HomeActivity, because its progress bar, messages, toolbar and fragment
     * manager are used all through this class.
     */
    private HomeActivity mHomeActivity;
    /**
     * Both reference and listener pairs are kept so that onDestroyView can detach exactly the
     * listeners that onViewCreated attached.
     */
    private DatabaseReference multiRoundRef;
    private ValueEventListener multiRoundListener;
    private DatabaseReference multiRoundHandicapRef;
    private ValueEventListener multiRoundHandicapListener;

    /**
     * Static and shared by every instance. onCreateView clears it together with the DataManager
     * copies.
     */
    public static Bitmap teamBitmap;
    /**
     * URL used as the team image: a pro's avatar, the avatar from the profile cache, or an
     * uploaded image. It is written into playerDetail and into the team fixture.
     */
    private String proTeamImg;
    private BottomMediaDialog bottomMediaDialog;

    /**
     * Player id mapped to playing handicap. A removed player keeps its key with a null value, and
     * createScorecardLeaderBoard skips such entries.
     */
    public HashMap<String, Double> mHandicapsMap = new HashMap<>();
    /**
     * Player id mapped to the second handicap written with the entry. It becomes handicapsOriginal
     * and, through createTournamentPlayer, tournamentHandicap.
     */
    public HashMap<String, Double> handicapOldMap = new HashMap<>();
    /**
     * Manual players picked for this entry, keyed by id. A removed one stays in the map with a
     * null value.
     */
    private HashMap<String, ProfileManual> mManualPlayersMap = new HashMap<>();
    /**
     * Registered players picked, mapped from id to true. removePlayer sets the value to null
     * instead of deleting the key.
     */
    private HashMap<String, Boolean> mPlayersMap = new HashMap<>();

    private StorageReference mMediaStorageRef;
    private StorageMetadata mCustomFileMetaData;

    private String mParam2;
    private ProfilesCache mProfileCache;
    private ProfileUser loggedInUserProfile;
    private String mUserId;
    private TournamentTeams tournamentTeams;
    /**
     * When true, onViewCreated labels the start button continue. changeProfilePhotoFuture then
     * saves the team fixture but does not go on to checkTournament.
     */
    private boolean editTeamOnly;
    /**
     * Makes sure only the first of the update success callback and the isStarted read in
     * startTournamentAfterStatus calls successTournament. It is never reset, so one instance opens
     * the scorecard at most once.
     */
    private int countSuccess = 0;


    /**
     * slopRating and startHole travel in the arguments bundle, so they are restored if the system
     * recreates the fragment. The tournament and the other setter values are plain fields and are
     * not restored that way.
     */
    public static StableStrokeTournamentFragment newInstance(int slopRating, int startHole) {
        StableStrokeTournamentFragment fragment = new StableStrokeTournamentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, slopRating);
        args.putInt(START_HOLE, startHole);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the static reference set in onCreateView, which is null before any view was created.
     */
    public static StableStrokeTournamentFragment getInstance() {
        return ourInstance;
    }

    /**
     * With no arguments, slopRating stays null and startHole stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            slopRating = getArguments().getInt(ARG_PARAM1);
            startHole = getArguments().getInt(START_HOLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stable_stroke_tournament, container, false);
        // View binding has to come before any use of the bound views.
        ButterKnife.bind(this, view);
        ourInstance = this;
        // A fresh playerDetail per view, so maps and names from an earlier view of this instance
        // are not reused.
        playerDetail = new TournamentPlayerDetail();
        playerDetail.setStartHole(startHole);
        mProfileCache = ProfilesCache.getInstance(getActivity());
        // Clears both DataManager copies and the static bitmap, so a team image from an earlier
        // screen is not carried into this one. getBitmapFromImage and onActivityResult set them
        // again.
        DataManager.getInstance().setTeamImage(null);
        DataManager.getInstance().setTeamImag(null);
        teamBitmap = null;
        return view;
    }

    /**
     * Re-applies the add-players toolbar title every time the fragment resumes, for example after
     * the team detail activity returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setParentAppearance();
    }

    /**
     * Detaches the two live listeners from onViewCreated. Each one is nulled so a second call does
     * nothing, and its reference is only read when its listener was set.
     */
    @Override
    public void onDestroyView() {
        if (multiRoundListener != null) {
            multiRoundRef.removeEventListener(multiRoundListener);
            multiRoundListener = null;
        }
        if (multiRoundHandicapListener != null) {
            multiRoundHandicapRef.removeEventListener(multiRoundHandicapListener);
            multiRoundHandicapListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Times are compared as plain numbers from DateTimeUtils. With start 10000 and end 20000, any
     * current value from 6400 through 20000 counts as active, while 6399 does not.
     */
    private boolean isActiveTournament(Tournament tournament) {
        long currentDateTime = DateTimeUtils.getCurrentTimeFirebaseFormatNew();
        long startDate = tournament.getStartDate();

        // Tournament counts as active from one hour before its start
        if (currentDateTime >= startDate - 3600 && currentDateTime <= tournament.getEndDate())
            return true;
        else
            return false;
    }

    /**
     * setTournament must already have been called, since the tournament is read right away. The
     * arguments and the bound views are also used here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHomeActivity = (HomeActivity) getActivity();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "user_id");
        // The tee id goes into the static field shared by all instances.
        teeId = getTournament().getTee();

        // Both listeners stay attached until onDestroyView, so multiRound and userHandicap follow
        // later changes in the database, not just the first read.
        if(!TextUtils.isEmpty(tournament.getMultiRoundId())){
            getTournamentMultiRound(tournament);
            fetchRegisteredUserHandicap(tournament.getId());
        }

        // Single read of every fixture of this tournament. Picks made before it returns are not
        // checked against other entries in setPlayer.
        getTournamentFixture(tournament.getId());

        // Three separate checks can each switch the start label to continue: the tournament is
        // outside the active window, the screen is in team-edit mode, or the tournament is still
        // pending or open for sign-up. Otherwise the label from the layout stays.
        if(!isActiveTournament(tournament)){
            tv_start.setText(getString(R.string.continue_tab));
        }

        if(editTeamOnly){

            tv_start.setText(getString(R.string.continue_tab));
        }

if(tournament.getTournamentStatus() == Tournament.TournamentStatus.PENDING || tournament.getTournamentStatus() == Tournament.TournamentStatus.ACTIVE_FOR_SIGNUP){

            tv_start.setText(getString(R.string.continue_tab));
        }


        // The team name row is shown only for team tournaments that are not match play. INVISIBLE
        // keeps its space in the layout.
        if (!tournament.isMatchPlay() && tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {

            teamLay.setEnabled(true);
            teamLay.setVisibility(View.VISIBLE);

        } else {

            teamLay.setEnabled(false);
            teamLay.setVisibility(View.INVISIBLE);
        }

        playersAdapter = new PlayersNewAdapterTournament(getActivity(), this, false,false,this);

        // Picks a layout by team size: teams of 2 get a single column, teams of 3 a centred
        // flexbox row, and teams of 4 a two-column grid. Either count matching is enough, and the
        // checks run in that order, so playerPerTeam 3 with teamPlay 2 gets the single column. For
        // any other size no layout manager is set here.
        if (tournament != null && tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {

            if (tournament.getPlayerPerTeam() == 2 || tournament.getTeamPlay() == 2) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerview.setLayoutManager(layoutManager);
            } else if (tournament.getPlayerPerTeam() == 3 || tournament.getTeamPlay() == 3) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.CENTER);
                layoutManager.setAlignItems(AlignItems.CENTER);

                FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getActivity());
                itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
                itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.space));

                recyclerview.addItemDecoration(itemDecoration);
                recyclerview.setLayoutManager(layoutManager);
                // Switches the adapter to its three-player layout, to match the flexbox row.
                playersAdapter.setPlayer3(true);


            } else if (tournament.getPlayerPerTeam() == 4 || tournament.getTeamPlay() == 4) {

                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerview.addItemDecoration(new SpacesItemDecoration(10));
                recyclerview.setLayoutManager(layoutManager);
            }

        } else {

            // Non-team tournaments use a two-column grid, which puts two of the default four slots
            // on each row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerview.addItemDecoration(new SpacesItemDecoration(10));
            recyclerview.setLayoutManager(layoutManager);
        }

        // slopRating is an Integer from the arguments and is converted to float for the adapter.
        playersAdapter.setSlopRating(slopRating.floatValue());
        playersAdapter.setTournament(tournament);
        recyclerview.setAdapter(playersAdapter);
        playersAdapter.setFromEdit();
        playersAdapter.setProTournament(tournament.getProAm());
        setParentAppearance();
        // Loads the logged-in user's profile. Its callback calls setDummyPlayer, so the slots stay
        // empty until that read returns.
        getUserProfile();
    }


    /**
     * Builds the starting slots. The slot count is 4 by default; team tournaments use
     * playerPerTeam, falling back to teamPlay when that is 0, so teamPlay 3 with playerPerTeam 0
     * gives 3 slots. Blank slots are ProfileUser objects of USER type with no id.
     */
    private void setDummyPlayer() {

        int maxPlayers = 4;

        if (tournament.getTeamPlay() > 0) {

            maxPlayers = getTournament().getPlayerPerTeam();

        }
        if (maxPlayers == 0) {
            maxPlayers = tournament.getTeamPlay();
        }

        profiles = new HashSet<>();
        List<Profile> profilesLisyt = new ArrayList<>();
        // Preset players are shown as given, padded with blanks; for example, 2 preset players in
        // 4 slots get 2 blanks. Their handicaps are not added to the maps here, and preparePlayer
        // fills them at start.
        if(userProfile!=null) {

            profilesLisyt = new ArrayList<>(userProfile);

            if(userProfile.size() < maxPlayers){

                int dummy = maxPlayers - userProfile.size();

                for(int i=0;i<dummy;i++){

                    ProfileUser profileUser = new ProfileUser();
                    profileUser.setType(ProfileType.USER.getValue());
                    profilesLisyt.add(profileUser);
                }
            }
            profiles = new HashSet<>(profilesLisyt);
            playersAdapter.setPlayers(profiles);

            // An entry that already has a team name shows it in teamName, which Start writes
            // back, and keeps its image. Otherwise a default name is built below.
            if(tournamentTeams!=null && !TextUtils.isEmpty(tournamentTeams.getName())){

                // The stored team name goes into both DataManager and the label, and the team's
                // stored image is loaded into teamBitmap.
                DataManager.getInstance().setTeamName(tournamentTeams.getName());
                teamName.setText(tournamentTeams.getName());
                getBitmapFromImage(getActivity(),tournamentTeams.getImage());
                tv_start.setVisibility(View.VISIBLE);
            } else {

                // Without a stored name, a team tournament gets "<name>'s Team". In pro-am the
                // name and avatar come from each pro among the players, so if there are two pros
                // the last one reached wins. Otherwise they come from the logged-in user.
                if (tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {
                    if(tournament.getProAm()!=null && tournament.getProAm()) {

                        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

                            if (profile instanceof ProfileUser) {
                                ProfileUser pUser = (ProfileUser) profile;
                                if (pUser.getIsPro()) {

                                    String defaultTeamName = pUser.getFullName() + "'s Team";

                                    teamName.setText(defaultTeamName);
                                    DataManager.getInstance().setTeamName(defaultTeamName);

                                    if (tournament.getProAm()) {

                                        proTeamImg = profile.getAvatar();
                                        getBitmapFromImage(getActivity(), proTeamImg);
                                    }

                                }
                            } else if (profile instanceof ProfileManual) {

                                ProfileManual manualPlayer = (ProfileManual) profile;
                                if (manualPlayer.getIsPro()) {

                                    String defaultTeamName = manualPlayer.getName() + "'s Team";
                                    teamName.setText(defaultTeamName);
                                    DataManager.getInstance().setTeamName(defaultTeamName);

                                    if (tournament.getProAm()) {

                                        proTeamImg = profile.getAvatar();
                                        getBitmapFromImage(getActivity(), proTeamImg);
                                    }

                                }
                            }
                        }
                    } else {
                        // loggedInUserProfile is set by getUserProfile just before it calls this
                        // method.
                        DataManager.getInstance().setTeamName(loggedInUserProfile.getFullName() + "'s Team");
                        getBitmapFromImage(getActivity(),loggedInUserProfile.getAvatar());
                    }
                    teamName.setText(DataManager.getInstance().getTeamName());
                }
            }

        } else {
            // Without preset players, every slot starts blank. The logged-in user is then placed
            // in slot 0 through setPlayer, with the same checks as any other pick.
            for (int i = 0; i < maxPlayers; i++) {
                ProfileUser profileUser = new ProfileUser();
                profileUser.setType(ProfileType.USER.getValue());
                profiles.add(profileUser);
            }

            playersAdapter.setPlayers(profiles);
            selectedPosition = 0;

            setPlayer(loggedInUserProfile);

            // In pro-am, when the logged-in user is not a pro, slot 1 keeps a blank marked as pro,
            // which reserves that slot for the pro. setPlayer's pro-am rules look at slot 1.
            if(tournament.getProAm()!=null && tournament.getProAm() && !loggedInUserProfile.getIsPro()){

                ProfileUser profileRemoved = (ProfileUser) playersAdapter.getItem(1);
                profileRemoved.setPro(true);
                playersAdapter.setPlayers(profileRemoved, 1);
            }

            if(userProfile!=null && userProfile.size() >0) {

                Profile teamCaptain = null;
                profiles = new HashSet<>(userProfile);
                for (Profile profile : profiles) {

                    if(profile.getId().equals(mUserId)){

                        if(userHandicap!=null){

                            ((ProfileUser) profile).setHandicapOriginal(userHandicap);
                            ((ProfileUser) profile).setHandicap(userHandicap);
                        }
                    }
                }

                for (Profile profile : profiles) {

                    if(profile.getId().equals(mUserId)){

                        if(userHandicap!=null){

                            ((ProfileUser) profile).setHandicapOriginal(userHandicap);
                            ((ProfileUser) profile).setHandicap(userHandicap);
                        }
                    }

                    if(profile instanceof ProfileManual){
                        if(((ProfileManual) profile).getIsPro()){

                            teamCaptain = profile;
                            break;
                        }
                    } else if (profile instanceof ProfileUser) {

                        if(((ProfileUser) profile).getIsPro()){
                            teamCaptain = profile;
                            break;
                        }
                    }
                }


                List<Profile> playerList = new ArrayList<>(profiles);
                Profile player2 = playerList.get(1);

                if(tournament.getProAm() !=null && tournament.getProAm()){

                    Boolean isTeamCaptainAtPlayer2 = false;
                    if(player2 instanceof ProfileManual){
                        if(((ProfileManual) player2).getIsPro()){

                            isTeamCaptainAtPlayer2 = true;

                        }
                    } else if (player2 instanceof ProfileUser) {

                        if(((ProfileUser) player2).getIsPro()){

                            isTeamCaptainAtPlayer2 = true;
                        }
                    }

                    // Move the pro player to the second slot
                    if(!isTeamCaptainAtPlayer2){

                        ArrayList<Profile> tempList = new ArrayList<>();

                        for(int i=0;i<playerList.size();i++){

                            if(i==1){

                                tempList.add(teamCaptain);
                            }


                            if(!tempList.contains(playerList.get(i))){

                                tempList.add(playerList.get(i));
                            }
                        }

                        playerList = tempList;
                        profiles = new HashSet<>(playerList);
                    }
                }

                playersAdapter.setPlayers(profiles);

            }
        }
    }

    /**
     * Sets the host toolbar to the add-players title.
     */
    private void setParentAppearance() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getResources().getString(R.string.addPlayersS))
                .build());
    }


    /**
     * Swaps the profile for a blank slot in profiles; removal relies on Profile equality. Its
     * entries are set to null rather than deleted, then the same maps are handed to playerDetail
     * again.
     */
    @Override
    public void removePlayer(Profile profile) {

        profiles.remove(profile);
        profiles.add(new ProfileUser());
        mHandicapsMap.put(profile.getId(), null);
        handicapOldMap.put(profile.getId(), null);

        if (profile instanceof ProfileUser)
            mPlayersMap.put(profile.getId(), null);
        else if (profile instanceof ProfileManual)
            mManualPlayersMap.put(profile.getId(), null);

        playerDetail.setPlayers(mPlayersMap);
        playerDetail.setManual_players(mManualPlayersMap);
        playerDetail.setHandicaps(mHandicapsMap);
        playerDetail.setHandicapsOriginal(handicapOldMap);

    }

    @Override
    public void removePlayerPosition(Profile profile, int position) {

        // Clears the player's entries exactly as removePlayer does.
        profiles.remove(profile);
        profiles.add(new ProfileUser());
        mHandicapsMap.put(profile.getId(), null);
        handicapOldMap.put(profile.getId(), null);

        if (profile instanceof ProfileUser)
            mPlayersMap.put(profile.getId(), null);
        else if (profile instanceof ProfileManual)
            mManualPlayersMap.put(profile.getId(), null);

        playerDetail.setPlayers(mPlayersMap);
        playerDetail.setManual_players(mManualPlayersMap);
        playerDetail.setHandicaps(mHandicapsMap);
        playerDetail.setHandicapsOriginal(handicapOldMap);

    }

    /**
     * Stores the slot to fill, then opens the shared AddPlayersFragment with this fragment as its
     * callback. That fragment later calls setPlayer with the chosen profile.
     */
    @Override
    public void addNewPlayer(int selectedPosition) {

        this.selectedPosition = selectedPosition;
        AddPlayersFragment addPlayersFragment = AddPlayersFragment.getInstance();
        addPlayersFragment.setmCallback(this);
        FragmentFlowUtils.addFragment(getFragmentManager(), addPlayersFragment, AddPlayersFragment.TAG);
    }

    private boolean checkLoggedInUserExist() {

        boolean bool = false;

        for (Profile profile : profiles) {
            if (profile.getId() != null)

                if (profile.getId().equals(mUserId)) {
                    bool = true;
                    break;
                }
        }

        return bool;

    }


    /**
     * Runs for every pick from AddPlayersFragment and for the logged-in user at setup. It first
     * refuses a player who already has a tournamentHandicap entry in any fixture loaded by
     * getTournamentFixture, unless that player is the logged-in user.
     */
    @Override
    public void setPlayer(Profile profile) {
        setParentAppearance();
        for (int i = 0; i < tournamentPlayerDetailArrayList.size(); i++) {

            if(tournamentPlayerDetailArrayList.get(i).getTournamentHandicap()!=null){

                if(tournamentPlayerDetailArrayList.get(i).getTournamentHandicap().get(profile.getId()) !=null && !profile.getId().equals(mUserId)) {

                    mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
                    return;
                }
            }
        }

        boolean isValid = false;
        // These pro-am rules apply when the logged-in user is not a pro, no pro is among the
        // players yet, and the pick is someone else. The pick must then be a pro, and a pro aimed
        // at a slot other than 1 is refused while slot 1 of the adapter's list has no id.
        if(tournament.getProAm() !=null && tournament.getProAm()) {

            if(!loggedInUserProfile.getIsPro() && !checkProExist() && !loggedInUserProfile.getId().equals(profile.getId())){

                if((profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) || (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro())) {

                    isValid = true;
                    if (selectedPosition != 1 && ((profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) || (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()))) {

                        if (playersAdapter.getmPlayersRemoveDummy().get(1).getId() == null) {

                            isValid = false;
                            mHomeActivity.showMessage(getString(R.string.pro_player_select_pro_validation));
                        }
                    } else if (selectedPosition == 1 && !((profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) || (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()))) {
                        if (playersAdapter.getmPlayersRemoveDummy().get(1).getId() == null) {

                            isValid = false;
                            mHomeActivity.showMessage(getString(R.string.pro_player_select_pro_validation));
                        }
                    } else {

                        isValid = true;
                    }

                } else {

                    isValid = false;
                    mHomeActivity.showMessage(getString(R.string.pro_player_pro_validation));
                }
            }else if (tournament.getProAm() != null && tournament.getProAm() && checkProExist(profile)) {

                mHomeActivity.showMessage(getString(R.string.start_tournament_too_many_pro_players_picked));

            } else {
                // Every other case passes, including a non-pro pick after a pro is already
                // present.
                isValid = true;
            }
        } else {
            isValid = true;
        }

        if(isValid) {

            addPlayer(profile);

        }
    }

    /**
     * Returns false at once when the profile being added is not a pro. Otherwise it returns true
     * if any current player is a pro. A profile of neither subclass skips the first check and is
     * judged by the count alone.
     */
    boolean checkProExist(Profile addProfile) {

        if(addProfile instanceof ProfileUser) {

            if (!((ProfileUser) addProfile).getIsPro()) {

                return false;
            }
        } else if(addProfile instanceof  ProfileManual){

            if (!((ProfileManual) addProfile).getIsPro()) {

                return false;
            }
        }

        int proCount = 0;
        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

            if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                proCount += 1;
            }

            if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                proCount += 1;
            }
        }

        boolean isExist = proCount > 0;

        return isExist;
    }

    /**
     * Counts pros among the current players and returns true for one or more.
     */
    boolean checkProExist() {

        int proCount = 0;
        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

            if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                proCount += 1;
            }

            if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                proCount += 1;
            }
        }

        boolean isExist = proCount > 0;

        return isExist;
    }

    /**
     * Opens TeamDetailActivity. The name travels as an intent extra, while the image travels
     * through DataManager as lossless PNG bytes. The result comes back in onActivityResult under
     * request code 300.
     */
    @OnClick(R.id.teamEditTv)
    void onEditTeamClick() {

        Intent intent = new Intent(getActivity(), TeamDetailActivity.class);
        intent.putExtra("teamName", teamName.getText().toString());
        if(teamBitmap!=null){


            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            teamBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            DataManager.getInstance().setTeamImage(byteArray);

        }
        startActivityForResult(intent, 300);
    }

    /**
     * Start needs at least one filled slot and a pass from isCorrectDataForStartTournament. The
     * rest runs on a background thread with the progress bar shown, and success or failure
     * callbacks further down hide it.
     */
    @OnClick(R.id.tv_start)
    void onStartTournamentClick() {

        if (tournament.getScoreTeamPlay() > 0) {

            getTournament().getScoreTeamPlay();
        }

        if (checkUserExist()) {

            boolean isCorrectData = isCorrectDataForStartTournament(tournament);
            if (isCorrectData) {

                mHomeActivity.setProgressbarVisibility(true);
                CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
                    @Override
                    public void OnThreadCalling() {

                        // preparePlayer rewrites the handicap entries of every current player,
                        // including preset players that addPlayer never saw.
                        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

                            preparePlayer(profile);
                        }

                        while (mHandicapsMap.keySet().remove(null)) ;
                        while (handicapOldMap.keySet().remove(null)) ;

                        // The two loops above drop any entry whose key is null, which a player
                        // without an id would create. A HashMap holds at most one null key, so
                        // each loop ends after one removal. The leaderboard under mUserId is then
                        // built from the remaining non-null handicaps and stored on the tournament
                        // object.
                        createScorecardLeaderBoard(tournament, false);

                        boolean isTeamTournament = false;

                        // Any teamPlay above 0 makes this a team entry.
                        if (tournament.getTeamPlay() > 0)
                            isTeamTournament = true;

                        playerDetail.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                        playerDetail.setEnterStatus(enterStats);
                        playerDetail.setGoLive(false);
                        playerDetail.setCode(tournament.getCode());
                        playerDetail.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                        playerDetail.setEnterStatus(enterStats);
                        playerDetail.setGoLive(false);
                        playerDetail.setCode(tournament.getCode());
                        // The label text becomes the entry name here; callTournamentData sets it
                        // again, trimmed.
                        playerDetail.setName(teamName.getText().toString());



                        // A profile that is not a ProfileUser, or whose id is already in the
                        // manual map, is treated as manual, and only ProfileManual instances are
                        // actually added. Every other profile becomes id-to-true in a fresh map,
                        // so the null entries that removePlayer left in mPlayersMap are not
                        // carried over.
                        Map<String, Boolean> mPlayers = new HashMap<>();
                        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

                            if ((mManualPlayersMap != null && mManualPlayersMap.get(profile.getId()) != null) || !(profile instanceof ProfileUser) ) {

                                if (profile instanceof ProfileManual)
                                    mManualPlayersMap.put(profile.getId(), (ProfileManual) profile);
                            } else {

                                mPlayers.put(profile.getId(), true);
                            }

                        }

                        playerDetail.setManual_players(mManualPlayersMap);
                        playerDetail.setPlayers(mPlayers);
                        playerDetail.setHandicaps(mHandicapsMap);
                        playerDetail.setHandicapsOriginal(handicapOldMap);


                        // Fills name, image and tournament handicaps on playerDetail. In some
                        // branches it also starts an image upload or a profile cache lookup.
                        callTournamentData(playerDetail, isTeamTournament);

                        HashMap<String, String> mTeamDetail = new HashMap<>();

                        // Team entries go through changeProfilePhotoFuture, which saves the team
                        // fixture before calling checkTournament. Single entries call
                        // checkTournament directly with a leaderboard built from the current
                        // players.
                        if (isTeamTournament) {

                            changeProfilePhotoFuture(teamBitmap, teamName.getText().toString().trim(), tournament.getId(), mUserId, playerDetail, getTournament(), isTeamTournament);

                        } else {
                            checkTournament(getTournament(), playerDetail, createLeaderboardPlayers(isTeamTournament), mTeamDetail, isTeamTournament, playerDetail.getPlayers(), playerDetail.getManual_players(), tournament.getCode(), proTeamImg);

                        }
                    }
                });


            }

        } else {

            mHomeActivity.showMessage("Please add required number of players");
        }
    }

    /**
     * Three cases. A team without a bitmap gets its image from a cached profile and then
     * createTournamentPlayer. A team with a bitmap gets original handicaps and an upload. A
     * non-team entry goes straight to createTournamentPlayer.
     */
    private void callTournamentData(TournamentPlayerDetail playerDetail, boolean isTeamTournament) {
        Set<Profile> profilesSet = new HashSet<>(playersAdapter.getmPlayersRemoveDummy());

        playerDetail.setName(teamName.getText().toString().trim());

        playerDetail.setImage(proTeamImg);
        if (isTeamTournament && teamBitmap == null) {
            // In pro-am, the id of a registered pro, the last one found, replaces the user's own
            // id as the key for the cached profile. Every non-manual profile is cast to
            // ProfileUser here.
            String key = mUserId;
            if(tournament.getProAm()){

                for (Profile profile : profilesSet) {
                    if (!(profile instanceof ProfileManual) && ((ProfileUser) profile).getIsPro()) {
                        key = profile.getId();
                    }
                }
            }


            // The cached avatar is applied to playerDetail whenever the callback runs, and only in
            // pro-am. createTournamentPlayer is called right after getProfile returns.
            mProfileCache.getProfile(key,(profile -> {

                if (tournament.getProAm()) {

                    proTeamImg = profile.getAvatar();
                    playerDetail.setImage(proTeamImg);

                }
            }));

            createTournamentPlayer(playerDetail, isTeamTournament);

        } else {

            if (isTeamTournament) {

                // Manual handicaps go through Double.valueOf so both kinds of player fill one
                // id-to-Double map of original handicaps.
                Map<String,Double> tournamentHandicap = new HashMap<>();
                for (Profile profile : profilesSet) {

                    if (profile instanceof ProfileManual) {

                        tournamentHandicap.put(profile.getId(),Double.valueOf(((ProfileManual) profile).getHandicapOriginal()));
                    } else {

                        tournamentHandicap.put(profile.getId(),((ProfileUser) profile).getHandicapOriginal());
                    }
                }
                playerDetail.setTournamentHandicap(tournamentHandicap);


                // Uploads the team bitmap. playerDetail's image changes only once the download URL
                // arrives.
                changeProfilePhoto(teamBitmap, teamName.getText().toString().trim(), tournament.getId(), mUserId, playerDetail);

            } else {

                createTournamentPlayer(playerDetail,isTeamTournament);
            }

        }
    }

    /**
     * Counts slots that hold an id; blank slots are not counted. For match play it always returns
     * 0.
     */
    int getRealPlayerCount() {

        int playerCount = 0;

        if (!getTournament().isMatchPlay()) {

            for (Profile profile : playersAdapter.getmPlayers()) {

                if (profile.getId() != null)
                    playerCount += 1;
            }
        }

        return playerCount;
    }

    /**
     * For example, scoreTeamPlay 3 with 1 real player shows the too-few message with 2, and
     * scoreTeamPlay 1 with 1 player shows it with 1, since at least two are needed then. Non-team
     * play types take the default branch and pass.
     */
    private boolean isCorrectDataForStartTournament(Tournament tournament) {
        boolean isCorrect = true;
        int playerCount = getRealPlayerCount();

        switch (ScorecardBase.TeamPlayType.getTeamPlayType(tournament.getTeamPlay(), tournament.getProAm())) {
            case TEAM_NO_PRO_AM:
                if (tournament.getScoreTeamPlay() == 1 && playerCount < 2) {
                    mHomeActivity.showMessage(getString(R.string.start_tournament_too_less_players, 2 - playerCount));
                    isCorrect = false;
                } else if (playerCount < tournament.getScoreTeamPlay()) {
                    mHomeActivity.showMessage(getString(R.string.start_tournament_too_less_players, tournament.getScoreTeamPlay() - playerCount));
                    isCorrect = false;
                }
                break;
            case TEAM_PRO_AM:
                if (tournament.getScoreTeamPlay() == 1 && playerCount < 2) {
                    mHomeActivity.showMessage(getString(R.string.start_tournament_too_less_players, 2 - playerCount));
                    isCorrect = false;
                } else if (playerCount < tournament.getScoreTeamPlay()) {
                    mHomeActivity.showMessage(getString(R.string.start_tournament_too_less_players, tournament.getScoreTeamPlay() - playerCount));
                    isCorrect = false;

                } else if (!AppUtils.isProAdded(playersAdapter.getmPlayersRemoveDummy())) {
                    mHomeActivity.showMessage(getString(R.string.start_tournament_pro_player_not_picked));
                    isCorrect = false;

                } else {

                    int proCount = 0;
                    for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

                        if (profile instanceof ProfileUser && ((ProfileUser) profile).getIsPro()) {
                            proCount += 1;
                        }

                        if (profile instanceof ProfileManual && ((ProfileManual) profile).getIsPro()) {
                            proCount += 1;
                        }
                    }

                    if (proCount > 1) {

                        mHomeActivity.showMessage(getString(R.string.start_tournament_too_many_pro_players_picked));
                        isCorrect = false;

                    }
                }
                break;
            default:
                break;
        }

        return isCorrect;
    }

    /**
     * Builds the entry leaderboard: one unfinished Leaderboard per real player, keyed by id. Match
     * play adds "matchPlayLeaderboard" from StartTournamentFragment's teams, and team entries add
     * "team". StartTournamentFragment.getInstance() must not be null when this runs.
     */
    private Map<String, Leaderboard> createLeaderboardPlayers(boolean isTeamTournament) {
        ArrayList<MatchPlayTeam> matchPlayTeam = StartTournamentFragment.getInstance().matchPlayTeamsM();
        Map<String, Leaderboard> mLeaderboardList = new HashMap<>();
        Set<Profile> profilesSet = new HashSet<>(playersAdapter.getmPlayersRemoveDummy());

        //region Create leaderboard for players in tournament
        for (Profile profile : profilesSet) {
            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setFinished(false);
            mLeaderboardList.put(profile.getId(), leaderboard);
        }
        //endregion

        if (tournament.isMatchPlay() && matchPlayTeam != null) {
            mLeaderboardList.put("matchPlayLeaderboard",
                    ScorecardUtil.createMatchplayLeaderboard(matchPlayTeam));

        } else if (isTeamTournament) {
            Leaderboard leaderboard = new Leaderboard();
            leaderboard.setFinished(false);
            mLeaderboardList.put("team", leaderboard);

        }

        return mLeaderboardList;
    }

    /**
     * Stores a whole-number playing handicap and the original handicap for each player. Math.round
     * rounds halves up, so 12.5 becomes 13.0 and 12.4 becomes 12.0.
     */
    private void preparePlayer(Profile profile) {

        if (profile instanceof ProfileUser) {

            mHandicapsMap.put(profile.getId(), Double.valueOf(Math.round(((ProfileUser) profile).getHandicap())));
            handicapOldMap.put(profile.getId(), ((ProfileUser) profile).getHandicapOriginal());

        } else if (profile instanceof ProfileManual) {

            mHandicapsMap.put(profile.getId(), Double.valueOf(Math.round(Double.valueOf(((ProfileManual) profile).getHandicap()))));
            handicapOldMap.put(profile.getId(), Double.valueOf(((ProfileManual) profile).getHandicapOriginal()));
        }
    }

    /**
     * True as soon as any slot, from the full list including blanks, has an id.
     */
    private boolean checkUserExist() {

        boolean bool = false;

        for (Profile profile : playersAdapter.getmPlayers()) {

            if (profile.getId() != null) {

                bool = true;
                break;
            }

        }

        return bool;

    }

    /**
     * Refuses a player already in a slot. For a pick with an id, the playing handicap is
     * HandicapUtils' rounding of calculateSlopRating(slopRating, handicap) times
     * handicap_percentage over 100; for example, 20 at 90 percent gives 18 before that rounding.
     * The profile's own handicap is overwritten, and its old value moves to handicapOriginal.
     */
    private void addPlayer(Profile profile) {



            boolean isPlayerExist = checkPlayerExist(profile);
            if (!isPlayerExist) {

                tv_start.setVisibility(View.VISIBLE);

                if (profile instanceof ProfileUser) {

                    if (profile.getId() != null) {

                        float double1 = HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileUser) profile).getHandicap()) * tournament.getHandicap_percentage() / 100.0);

                        ((ProfileUser) profile).setHandicapOriginal(((ProfileUser) profile).getHandicap());
                        ((ProfileUser) profile).setHandicap(double1);

                        // Registered players get a whole number in mHandicapsMap. Manual players
                        // below keep the unrounded float.
                        mHandicapsMap.put(profile.getId(), (double) Math.round(double1));
                        handicapOldMap.put(profile.getId(), ((ProfileUser) profile).getHandicap());

                        mPlayersMap.put(profile.getId(), true);
                    }

                } else if (profile instanceof ProfileManual) {
                    if (profile.getId() != null) {

                        float double1 = HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(slopRating, ((ProfileManual) profile).getHandicap()) * tournament.getHandicap_percentage() / 100.0);

                        ((ProfileManual) profile).setHandicapOriginal(((ProfileManual) profile).getHandicap());
                        ((ProfileManual) profile).setHandicap(double1);

                        mHandicapsMap.put(profile.getId(), (double) double1);
                        handicapOldMap.put(profile.getId(), Double.valueOf(((ProfileManual) profile).getHandicapOriginal()));

                        mManualPlayersMap.put(profile.getId(), (ProfileManual) profile);
                    }
                }

                playerDetail.setPlayers(mPlayersMap);
                playerDetail.setManual_players(mManualPlayersMap);


                playerDetail.setHandicaps(mHandicapsMap);
                playerDetail.setHandicapsOriginal(handicapOldMap);

                // selectedPosition must be below the number of slots. The profile that fills
                // that slot in the adapter is the one replaced.
                List<Profile> profileList = new ArrayList<>(profiles);
                // A pick without an id is still placed in the chosen slot, even though it was not
                // recorded in any map above.
                profileList.remove(playersAdapter.getItem(selectedPosition));
                profileList.add(profile);
                profiles = new HashSet<>(profileList);
                playersAdapter.setPlayers(profile, selectedPosition);

                // In pro-am, each pro among the players sets the DataManager name and the team
                // image. The label only changes while it still reads "Team's Name", so a name
                // entered on the team detail screen is kept.
                if (tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {
                    if (tournament.getProAm() != null && tournament.getProAm()) {

                        for (Profile profile1 : playersAdapter.getmPlayersRemoveDummy()) {

                            if (profile1 instanceof ProfileUser) {
                                ProfileUser pUser = (ProfileUser) profile1;
                                if (pUser.getIsPro()) {

                                    String defaultTeamName = pUser.getFullName() + "'s Team";
                                    DataManager.getInstance().setTeamName(defaultTeamName);

                                    if (teamName.getText().toString().trim().equals("Team's Name")) {

                                        teamName.setText(defaultTeamName);
                                    }

                                    if (tournament.getProAm()) {

                                        proTeamImg = profile1.getAvatar();

                                        getBitmapFromImage(getActivity(), proTeamImg);

                                    }


                                }
                            } else if (profile1 instanceof ProfileManual) {

                                ProfileManual manualPlayer = (ProfileManual) profile1;
                                if (manualPlayer.getIsPro()) {

                                    String defaultTeamName = manualPlayer.getName() + "'s Team";
                                    DataManager.getInstance().setTeamName(defaultTeamName);


                                    if (teamName.getText().toString().trim().equals("Team's Name")) {

                                        teamName.setText(defaultTeamName);
                                    }

                                    if (tournament.getProAm()) {

                                        proTeamImg = profile1.getAvatar();

                                        getBitmapFromImage(getActivity(), proTeamImg);

                                    }

                                }
                            }


                        }
                    } else {

                        // Other team tournaments use the logged-in user's name and avatar until
                        // DataManager holds a name. After that they show that name and its stored
                        // bitmap.
                        if (TextUtils.isEmpty(DataManager.getInstance().getTeamName())) {
                            teamName.setText(loggedInUserProfile.getFullName() + "'s Team");

                            getBitmapFromImage(getActivity(), loggedInUserProfile.getAvatar());
                        } else {

                            teamName.setText(DataManager.getInstance().getTeamName());
                            teamBitmap = DataManager.getInstance().getTeamImag();
                        }

                    }
                }

            } else {

                // On a duplicate pick, the start button stays visible unless the adapter has no
                // items.
                if(playersAdapter.getItemCount()==0){
                    tv_start.setVisibility(View.GONE);

                } else {
                    tv_start.setVisibility(View.VISIBLE);

                }
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }


    }

    /**
     * Compares by id; blank slots have none and never match.
     */
    private boolean checkPlayerExist(Profile profile) {

        boolean bool = false;

        for (Profile player : playersAdapter.getmPlayers()) {

            if (player.getId() != null && player.getId().equals(profile.getId())) {
                bool = true;
                break;
            }

        }

        return bool;

    }


    /**
     * Loads the image asynchronously, so teamBitmap and DataManager's copy change only when the
     * bitmap arrives. A start pressed before then uses the previous value, and onLoadCleared
     * leaves it in place.
     */
    public void getBitmapFromImage(Context context, String imageURL) {

        Glide.with(context)
                .asBitmap()
                .load(imageURL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        teamBitmap = resource;
                        DataManager.getInstance().setTeamImag(teamBitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Maps each id to its original handicap, choosing the cast from the type field rather than the
     * class. If the logged-in user is not among the players, StartTournamentFragment's original
     * handicap is added under that user's id, so the user is always a key.
     */
    private Map<String, Double> getPlayersHandicapOriginal(Set<Profile> players) {

        Map<String, Double> playersHandicapMap = new HashMap<>();
        for (Profile profile : players) {

            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profile;
                playersHandicapMap.put(profileUser.getId(), profileUser.getHandicapOriginal());
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = (ProfileManual) profile;
                playersHandicapMap.put(profileManual.getId(), ((double) profileManual.getHandicapOriginal()));
            }
        }

        if (!playersHandicapMap.containsKey(mUserId)) {
            playersHandicapMap.put(mUserId, StartTournamentFragment.getInstance().getHandicapOriginal());
        }

        return playersHandicapMap;
    }

    /**
     * handicapsOriginal comes from the profiles. For match play handicapsPercentageMap is not
     * rebuilt, so it keeps its earlier value, or null before the first build. tournamentHandicap
     * is handicapOldMap itself, and players lists only registered players.
     */
    private TournamentPlayerDetail createTournamentPlayer(TournamentPlayerDetail player, boolean isTeamTournament) {
        Set<Profile> profilesSet = new HashSet<>(playersAdapter.getmPlayersRemoveDummy());

        player.setHandicapsOriginal(getPlayersHandicapOriginal(profilesSet));

        if (!tournament.isMatchPlay()) {
            handicapsPercentageMap = new TreeMap<>();
            // getPlayersHandicap is built again for each key looked up. Every value passes through
            // HandicapUtils.displayDecimalHandi before it is stored.
            for (String name : getPlayersHandicap(profilesSet).keySet()) {
                Double value = getPlayersHandicap(profilesSet).get(name);

                handicapsPercentageMap.put(name, Double.valueOf(HandicapUtils.displayDecimalHandi(value)));
            }
        }

        player.setHandicaps(handicapsPercentageMap);
        player.setTournamentHandicap(handicapOldMap);
        Map<String, Boolean> mPlayers = new HashMap<>();

        for (Profile profile : playersAdapter.getmPlayersRemoveDummy()) {

            if(profile instanceof ProfileUser){

                mPlayers.put(profile.getId(), true);
            }
        }

        player.setPlayers(mPlayers);

        return player;
    }

    /**
     * Same shape as getPlayersHandicapOriginal, but with the current handicap. The fallback for a
     * missing logged-in user is StartTournamentFragment's handicap.
     */
    private Map<String, Double> getPlayersHandicap(Set<Profile> players) {

        Map<String, Double> playersHandicapMap = new HashMap<>();
        for (Profile profile : players) {

            if (profile.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) profile;
                playersHandicapMap.put(profileUser.getId(), profileUser.getHandicap());
            } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual profileManual = (ProfileManual) profile;
                playersHandicapMap.put(profileManual.getId(), ((double) profileManual.getHandicap()));
            }
        }

        if (!playersHandicapMap.containsKey(mUserId)) {
            playersHandicapMap.put(mUserId, StartTournamentFragment.getInstance().getHandicap());
        }

        return playersHandicapMap;
    }

    /**
     * Single read of users/<id>. type is cast to long, so a missing type throws, is logged, and
     * leaves the slots empty. Only USER profiles reach setDummyPlayer, and whether userHandicap is
     * applied depends on which of the two reads returns first.
     */
    public void getUserProfile() {
        String userId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");

        FirebaseDatabase.getInstance().getReference().child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {



                try {
                    if (dataSnapshot != null) {
                        long type = (long) dataSnapshot.child("type").getValue();

                        if (type == ProfileType.USER.getValue()) {

                            loggedInUserProfile = dataSnapshot.getValue(ProfileUser.class);
                            loggedInUserProfile.setId(dataSnapshot.getKey());

                            if(userHandicap!=null){

                                loggedInUserProfile.setHandicapOriginal(userHandicap);
                                loggedInUserProfile.setHandicap(userHandicap);
                            }


                            setDummyPlayer();


                        }
                    }


                }catch (Exception e){


                    Log.e(TAG, "onDataChange: "+e.getMessage() );
                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Builds the leaderboard stored on the scorecard: nested under mUserId, with one unfinished
     * entry per id that has a non-null handicap. With isTeam it also turns on stroke play and adds
     * a matchPlayLeaderboard at hole 1 holding the left and right team players; the one call in
     * this class passes false.
     */
    private void createScorecardLeaderBoard(ScorecardBase scorecard, boolean isTeam) {
        Map<String, Map<String, Leaderboard>> leaderboard = new HashMap<>();
        Map<String, Leaderboard> mLeaderboardList = new HashMap<>();

        //region Create leaderboard for players in round
        for (String playerId : mHandicapsMap.keySet()) {
            if (mHandicapsMap.get(playerId) != null) {
                Leaderboard mLeaderboard = new Leaderboard();
                mLeaderboard.setFinished(false);
                mLeaderboardList.put(playerId, mLeaderboard);
            }
        }
        //endregion

        if (isTeam) {
            scorecard.setStrokePlay(true);
            Leaderboard mLeaderboard = new Leaderboard();
            mLeaderboard.setFinished(false);
            mLeaderboard.setHoleNumber(1);

            if (scorecard != null && scorecard.getMatchPlayTeam() != null) {
                for (MatchPlayTeam matchPlayTeam : scorecard.getMatchPlayTeam()) {
                    if (matchPlayTeam.getLeftTeam()) {
                        mLeaderboard.setLeftTeamPlayer(matchPlayTeam.getPlayers());
                    } else {
                        mLeaderboard.setRightTeamPlayer(matchPlayTeam.getPlayers());
                    }
                }
                mLeaderboardList.put("matchPlayLeaderboard", mLeaderboard);
            }
        }

        leaderboard.put(mUserId, mLeaderboardList);
        scorecard.setLeaderboard(leaderboard);
    }



    /**
     * Writes the team fixture at tournament-fixtures/<tid>/<userId> in two updates. The first
     * clears the five per-player maps. The second rewrites them from the current players and adds
     * name, code, startHole, date, the optional image, the entries flag and JOINED status. The
     * second is sent without waiting for the first.
     */
    private void pushTeamProfileDataFuture(Tournament tournament, String userId, String image, String teamName, Set<Profile> mPlayers, int code,int startHole) {
        Map childUpdates = new HashMap();
        Map childUpdates2 = new HashMap();

        childUpdates2.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "manual_players", null);
        childUpdates2.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicaps", null);
        childUpdates2.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "tournamentHandicap", null);
        childUpdates2.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicapsOriginal", null);
        childUpdates2.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "players", null);

        mDatabaseRef.updateChildren(childUpdates2);

        if (image != null) {
            childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "image", image);
        }
        childUpdates.put("/user-tournaments/" + mUserId + "/" + tournament.getId(), Tournament.ParticipationStatus.JOINED.getValue());
        childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "name", teamName);
        childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "code", code);
        childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "startHole", startHole);

        childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "date", DateTimeUtils.getCurrentTimeFirebaseFormat());
        childUpdates.put("/tournaments/" + tournament.getId() + "/enteries/" + userId, true);

        for (Profile mPlayer : mPlayers) {
            if (mPlayer instanceof ProfileManual) {
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "manual_players/" + mPlayer.getId(), (ProfileManual) mPlayer);
                // Each player gets tournamentHandicap rounded to two places by
                // DataManager.roundDouble, and handicaps rounded to a whole number by Math.round;
                // for example, 17.5 goes into handicaps as 18.
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "tournamentHandicap/" + mPlayer.getId(), DataManager.getInstance().roundDouble(((ProfileManual) mPlayer).getHandicap(), 2));
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicaps/" + mPlayer.getId(), Math.round(((ProfileManual) mPlayer).getHandicap()));
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicapsOriginal/" + mPlayer.getId(), ((ProfileManual) mPlayer).getHandicapOriginal());
            } else {

                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "tournamentHandicap/" + mPlayer.getId(), DataManager.getInstance().roundDouble(((ProfileUser) mPlayer).getHandicap(),2));
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicaps/" + mPlayer.getId(), Math.round(((ProfileUser) mPlayer).getHandicap()));
                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "handicapsOriginal/" + mPlayer.getId(), ((ProfileUser) mPlayer).getHandicapOriginal());

                // Other registered players in a team entry are marked FINAL_FOLLOWING. Manual
                // players get no user-tournaments entry.
                if (!mPlayer.getId().equals(mUserId)) {
                    if (tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {

                        childUpdates.put("/user-tournaments/" + mPlayer.getId() + "/" + tournament.getId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());
                    }
                }

                childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + userId + "/" + "players/" + mPlayer.getId(), true);
            }
        }

        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Success closes the screen only when the tournament is not active. For an active
                // tournament, changeProfilePhotoFuture goes on to checkTournament, which does its
                // own navigation.
                if (mHomeActivity != null && !tournament.isActive()) {
                    DataManager.getInstance().setRegisteredTeamToTournament(true);
                    DataManager.getInstance().hideProgressMessage();
                    mHomeActivity.setProgressbarVisibility(false);
                    mHomeActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
            }
        });
    }

    /**
     * The entry itself is written only after the isFirstTime flag under server-process is stored.
     * If that write fails, the progress bar is hidden and nothing further happens.
     */
    public void checkTournament(Tournament tournament, TournamentPlayerDetail playerDetail, Map<String, Leaderboard> mLeaderboardList, Map<String, String> mTeamDetail, boolean isTeamTournament, Map<String, Boolean> mPlayers, Map<String, ProfileManual> mManualPlayers, int code,String proTeamImg) {
        Map childUpdates = new HashMap();
        try {
            childUpdates.put("server-process/check-tournament/" + tournament.getId() + "/" + mUserId + "/isFirstTime", true);


            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // All of the entry's data is written only after the flag write succeeds.
                    startTournamentAfterStatus(tournament, playerDetail, mLeaderboardList, mTeamDetail, isTeamTournament, mPlayers, code,proTeamImg);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, "onFailure: "+e.getMessage());
                    mHomeActivity.setProgressbarVisibility(false);
                }
            });
        } catch (Exception e) {


        }


    }

    public void startTournamentAfterStatus(Tournament tournament, TournamentPlayerDetail playerDetail, Map<String, Leaderboard> mLeaderboardList, Map<String, String> mTeamDetail, boolean isTeamTournament, Map<String, Boolean> mPlayers, int code,String proTeamImg) {
        playerDetail.setCode(code);
        Map childUpdates = new HashMap();

        // A tournament whose type is match play is also marked isMatchStrokePlay.
        if (tournament.getType() == ScorecardType.MATCHPLAY.getValue())
            childUpdates.put("/tournaments/" + tournament.getId() + "/isMatchStrokePlay", true);

        childUpdates.put("/tournaments/" + tournament.getId() + "/leaderboard/" + mUserId, mLeaderboardList);

        if (isTeamTournament) {

           playerDetail.setImage(proTeamImg);
        }

        // The same playerDetail object goes to both tournament-players and tournament-fixtures.
        // The map holds a reference to it, and the object is serialized when updateChildren runs
        // below, so the paymentStatus set just after is included at both paths.
        childUpdates.put("/tournament-players/" + tournament.getId() + "/" + mUserId, playerDetail);


        if ((tournament.getOfferOwnerId() != null && tournament.getOfferId() != null) && tournament.getMapWithEvent() == 1) {
            playerDetail.setPaymentStatus(1);
        }


        childUpdates.put("/tournament-fixtures/" + tournament.getId() + "/" + mUserId, playerDetail);
        // Clears any earlier result of this user for the tournament.
        childUpdates.put("/tournaments-results/" + tournament.getId() + "/" + mUserId, null);


        childUpdates.put("/user-tournaments/" + mUserId + "/" + tournament.getId(), Tournament.ParticipationStatus.GOING.getValue());

        childUpdates.put("/tournaments/" + tournament.getId() + "/enteries/" + mUserId, true);
        // Other registered players become FINAL_FOLLOWING for match play and for team tournaments.
        // Single entries do this only when multiRound, from the live listener, marks the user as
        // registered; while multiRound is null no follower entries are written.
        if (tournament.getType().intValue()  == ScorecardType.MATCHPLAY.getValue()) {
            List<Profile> tempProfile = new ArrayList<>(playersAdapter.getmPlayersRemoveDummy());
            for(Profile profile : tempProfile){
                if((profile instanceof  ProfileUser) && !mUserId.equals(profile.getId())){
                    childUpdates.put("/user-tournaments/" + profile.getId() + "/" + tournament.getId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());

                }
            }


        } else if (tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {

            List<Profile> tempProfile = new ArrayList<>(playersAdapter.getmPlayersRemoveDummy());
            for(Profile profile : tempProfile){
                if((profile instanceof  ProfileUser) && !mUserId.equals(profile.getId())){
                    childUpdates.put("/user-tournaments/" + profile.getId() + "/" + tournament.getId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());

                }
            }

        } else {

            if (!TextUtils.isEmpty(tournament.getMultiRoundId())) {

                if (multiRound != null && multiRound.getEnteries() != null) {

                    if (multiRound.getEnteries().get(mUserId) != null) {

                        boolean isRegistered = multiRound.getEnteries().get(mUserId);
                        if (isRegistered) {
                            List<Profile> tempProfile = new ArrayList<>(playersAdapter.getmPlayersRemoveDummy());
                            for(Profile profile : tempProfile){
                                if((profile instanceof  ProfileUser) && !mUserId.equals(profile.getId())){
                                    childUpdates.put("/user-tournaments/" + profile.getId() + "/" + tournament.getId(), Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue());

                                }
                            }
                        }

                    }
                }
            }
        }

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


        // Stores build info for this user and tournament, with the "model" and "device" values
        // from the device info JSON. A JSON parse failure leaves those device fields unset.
        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setVersionCode(versionCode);
        buildInfo.setVersionName(versionName);

        try {
            JSONObject jsonObject = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            Object brand = jsonObject.opt("model");
            Object device = jsonObject.opt("device");

            buildInfo.setModelName(String.valueOf(brand));
            buildInfo.setBrandName(String.valueOf(device));
            buildInfo.setType(1);

            Log.d(TAG, "onFailure: Success" + jsonObject);
        } catch (JSONException e) {

        }

        childUpdates.put("/user-tournament-scorecard-appversion/" + mUserId + "/" + tournament.getId(), buildInfo);

        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // Once the first update succeeds, startHole is written again at both paths in a
                // separate update.
                Map childUpdates = new HashMap();


                int startHole = StableStrokeTournamentFragment.this.startHole;
                childUpdates.put("tournament-players/" + tournament.getId() + "/" + mUserId + "/startHole", startHole);
                childUpdates.put("tournament-fixtures/" + tournament.getId() + "/" + mUserId + "/startHole", startHole);



        // The multi-round leaderboard is refreshed when the cached multiRound has an entries value
        // for the user. getUserTournamentMultiRoundStatus reads that value again and acts only
        // when it is true.
        if (!TextUtils.isEmpty(tournament.getMultiRoundId())) {

            if (multiRound != null && multiRound.getEnteries() != null) {

                if (multiRound.getEnteries().get(mUserId) != null) {

                    getUserTournamentMultiRoundStatus(tournament, mUserId);
                }
            }
        }



            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });

                // Team and match-play entries also run startTeamFixturesUpdate. On every path,
                // countSuccess lets successTournament open the scorecard at most once.
                if (isTeamTournament || tournament.getType() == ScorecardType.MATCHPLAY.getValue()) {

                    try {
                        if (countSuccess == 0) {
                            countSuccess = 1;
                            successTournament();
                        }
                        startTeamFixturesUpdate(tournament, mLeaderboardList, playerDetail.getName(),proTeamImg);
                    } catch (Exception e) {

                    }


                } else {
                    try {
                        if (countSuccess == 0) {
                            countSuccess = 1;

                            successTournament();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
            }
        });

        // For team entries, a single read of the tournament-players entry also opens the scorecard
        // when isStarted is true. This read is sent right after the update above, without waiting
        // for it.
        if (isTeamTournament) {

            mDatabaseRef.child("tournament-players").child(tournament.getId()).child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    if(snapshot!=null){

                        for(DataSnapshot snapshot1: snapshot.getChildren()){

                            if(snapshot1!=null){

                                String key = snapshot1.getKey();
                                if (key != null && !key.trim().equalsIgnoreCase("")) {

                                    if (key.equalsIgnoreCase("isStarted")) {

                                        if (snapshot1.getValue() != null&&(boolean)snapshot1.getValue()) {


                                            try {
                                                if(countSuccess == 0) {
                                                    countSuccess =1;
                                                    successTournament();
                                                }
                                            } catch (Exception e) {
                                            }

                                        }

                                    }
                                }
                            }
                        }

                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Log.d(TAG, error.getMessage());
                }
            });

        }
    }

    /**
     * Opens the scorecard with the tournament id and GOING status, hides the progress bar, and
     * pops three entries off the host's back stack.
     */
    void successTournament(){

        Intent intent = new Intent(getActivity(), ScorecardActivity.class);
        intent.putExtra("bundle_tournament_id", getTournament().getId());
        intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());

        mHomeActivity.setProgressbarVisibility(false);

        mHomeActivity.startActivity(intent);

        mHomeActivity.getSupportFragmentManager().popBackStack();
        mHomeActivity.getSupportFragmentManager().popBackStack();
        mHomeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Walks the leaderboard keys except "team" and "matchPlayLeaderboard". The captain's fixture
     * gets isEntered; every other key gets user-tournaments status 4. The team name is then copied
     * to tournament-players.
     */
    public void startTeamFixturesUpdate(Tournament tournament, Map<String, Leaderboard> mLeaderboardList, String teamN,String tImage) {


        // Local copy of the field; it holds the same value.
        String mUserId = this.mUserId;

        for (Map.Entry<String, Leaderboard> entry : mLeaderboardList.entrySet()) {
            if (entry != null) {

                String playerId = entry.getKey();

                if (playerId != null && !playerId.equalsIgnoreCase("team") && !playerId.equalsIgnoreCase("matchPlayLeaderboard")) {

                    if (playerId.equalsIgnoreCase(mUserId)) {

                        if (mLeaderboardList != null && mLeaderboardList.size() > 0) {

                            Map childUpdates = new HashMap();
                            childUpdates.put("tournament-fixtures/" + tournament.getId() + "/" + mUserId + "/isEntered", true);

                            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                }
                            });

                        }

                    } else {

                        if (!playerId.equalsIgnoreCase(mUserId)) {
                            Map childUpdates = new HashMap();
                            childUpdates.put("user-tournaments/" + playerId + "/" + tournament.getId(), 4);

                            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                }
                            });
                        }
                    }
                }
            }
        }

        // Runs once after the loop. Each write above and this one are separate updates that do not
        // wait for each other.
        Map childUpdates = new HashMap();

        if (mLeaderboardList != null && mLeaderboardList.size() > 0) {

            childUpdates.put("/tournament-players/" + tournament.getId() + "/" + mUserId + "/name", teamN);

            if (mLeaderboardList.get("startTime") != null) {
childUpdates.put("/tournament-players/" + tournament.getId() + "/" + mUserId + "/startTime", mLeaderboardList.get("startTime"));
            }

            mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    Log.d(TAG,"asd");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    Log.d(TAG, "onFailure: "+e.getMessage());
                }
            });
        }
    }


    /**
     * Opens the media dialog for a manual player's avatar and remembers which player and side it
     * is for. The crop result later uploads for that player.
     */
    @Override
    public void onChangeManualPrfoileImage(boolean isLeftUser, String manualUserId) {
        bottomMediaDialog = BottomMediaDialog.newInstent(true);

        isLeftManualUserForChangeImage = isLeftUser;
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);

        manualUserIdForChangeImage = manualUserId;
        mCurrentPickerId = PROFILE_PHOTO_REQUEST_CODE;
    }

    int PROFILE_PHOTO_REQUEST_CODE = 122;
    int mCurrentPickerId = 0;

    /**
     * Handles three results: 300 from TeamDetailActivity, 234 from the image picker, and the crop
     * activity's result. Any other code only reaches the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == 300) {

            // The team image comes back through DataManager bytes rather than the intent. Missing
            // or empty bytes keep the current bitmap. data must be non-null, since the name is
            // read from it.
            byte[] proPicByte = DataManager.getInstance().getTeamImageArray();

            if(proPicByte!=null && proPicByte.length > 0){

                teamBitmap = BitmapFactory.decodeByteArray(proPicByte, 0, proPicByte.length);
                DataManager.getInstance().setTeamImag(teamBitmap);

            }

            teamName.setText(data.getStringExtra("teamName"));




        }

        if ((resultCode == Activity.RESULT_OK) && requestCode == 234) {

            // If the picker result holds no bitmap, the dialog's camera file is decoded and
            // resized to 600 instead. When neither gives a bitmap, nothing more happens.
            Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), requestCode, resultCode, data);
            if (bitmap == null) {
                bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            }

            if (bitmap == null) {
                return;
            }
            ImageUtils.writeTempBitmap(bitmap);

            Uri imageUri;

            if (data != null) {
                imageUri = data.getData();
            } else {
                imageUri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
            }

            // Crop starts from the intent's URI when there is one, and from the dialog's camera
            // file otherwise.
            CropImage.activity(imageUri)
                    .start(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The cropped image is resized to 600 and uploaded for the manual player remembered in
            // onChangeManualPrfoileImage.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(getContext(), result.getUri()), 600);
            changeManualPhoto(bitmap, manualUserIdForChangeImage);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads a JPEG at quality 100 to a fixed path per manual id, so a later upload replaces the
     * file. Success goes on through the download URL to onUploadManualImage, and failure hides the
     * progress bar.
     */
    public void changeManualPhoto(Bitmap imageBitmap, String userId) {

        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("uid", mUserId)
                .build();
        StorageReference mStorageRef = mMediaStorageRef.child("/users/manual_avatar/" + userId + ".jpg");

        mHomeActivity.setProgressbarVisibility(true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        UploadTask uploadTask = mStorageRef.putBytes(data);
       uploadTask.addOnFailureListener(new OnFailureListener() {
           @Override
           public void onFailure(@NonNull Exception e) {

               mHomeActivity.setProgressbarVisibility(false);
           }
       }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
           @Override
           public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
               taskSnapshot.getMetadata().getPath();
               mStorageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                   @Override
                   public void onSuccess(Uri takeUri) {
                       onUploadManualImage(String.valueOf(takeUri));
                   }
               });
           }
       });
    }

    /**
     * With a bitmap, it uploads to a new random 23-character name under
     * tournament-players/<tid>/<uid>/ and only sets playerDetail's image from the download URL;
     * nothing is written to the database here. Without a bitmap, it writes just the name through
     * pushTeamProfileData.
     */
    public void changeProfilePhoto(Bitmap imageBitmap, String teamName, String tournamentId, String userId, TournamentPlayerDetail playerDetail) {

        if (imageBitmap != null) {

            String tempRandom = new RandomString(23,
                    new SecureRandom(),
                    "0123456789" + "ACEFGHJKLMNPQRUVWXY" + "abcdefhijkprstuvwx"
            ).nextString();

            mMediaStorageRef = FirebaseStorage.getInstance().getReference();
            mCustomFileMetaData = new StorageMetadata.Builder()
                    .setCustomMetadata("uid", mUserId)
                    .build();
            StorageReference storageRef = mMediaStorageRef.child("tournament-players" + "/" + tournamentId + "/" + userId + "/" + tempRandom + ".jpg");

            InputStream is = ImageUtils.bitmapToInputStream(imageBitmap);
            UploadTask uploadTask = storageRef.putStream(is, mCustomFileMetaData);
            uploadTask.addOnFailureListener(this);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                @Override
                                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                                        @Override
                                                        public void onSuccess(Uri uri) {

                                                            String image = uri.toString();
                                                            playerDetail.setImage(image);

                                                        }
                                                    });
                                                }
                                            }

            );

        } else {
            pushTeamProfileData(tournamentId, userId, null, teamName);

        }
    }

    /**
     * Both branches push the team fixture from the current players and then call checkTournament
     * when not in edit-only mode and the tournament is active. With a bitmap, those steps wait for
     * the upload and its download URL, which also becomes proTeamImg.
     */
    public void changeProfilePhotoFuture(Bitmap imageBitmap, String teamName, String tournamentId, String userId, TournamentPlayerDetail playerDetail, Tournament tournament, boolean isTeamTournament) {

        if (imageBitmap != null) {

            String tempRandom = new RandomString(23,
                    new SecureRandom(),
                    "0123456789" + "ACEFGHJKLMNPQRUVWXY" + "abcdefhijkprstuvwx"
            ).nextString();

            mMediaStorageRef = FirebaseStorage.getInstance().getReference();
            mCustomFileMetaData = new StorageMetadata.Builder()
                    .setCustomMetadata("uid", mUserId)
                    .build();
            StorageReference storageRef = mMediaStorageRef.child("tournament-players" + "/" + tournamentId + "/" + userId + "/" + tempRandom + ".jpg");

            InputStream is = ImageUtils.bitmapToInputStream(imageBitmap);
            UploadTask uploadTask = storageRef.putStream(is, mCustomFileMetaData);
            uploadTask.addOnFailureListener(this);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String image = uri.toString();
                            profiles = new HashSet<>(playersAdapter.getmPlayersRemoveDummy());

                            proTeamImg = image;
                            pushTeamProfileDataFuture(getTournament(), mUserId, image, teamName, profiles, getTournament().getCode(),startHole);
                            if (!editTeamOnly && tournament.isActive()) {
                                HashMap<String, String> mTeamDetail = new HashMap<>();
                                checkTournament(getTournament(), playerDetail, createLeaderboardPlayers(isTeamTournament), mTeamDetail, isTeamTournament, playerDetail.getPlayers(), playerDetail.getManual_players(), tournament.getCode(),proTeamImg);
                            }

                        }
                    });
                }
            });

        } else {

            profiles = new HashSet<>(playersAdapter.getmPlayersRemoveDummy());
            String image = null;
            proTeamImg = image;
            pushTeamProfileDataFuture(getTournament(), mUserId, image, teamName, profiles, getTournament().getCode(),startHole);
            if(!editTeamOnly && tournament.isActive()) {
                HashMap<String, String> mTeamDetail = new HashMap<>();
                checkTournament(getTournament(), playerDetail, createLeaderboardPlayers(isTeamTournament), mTeamDetail, isTeamTournament, playerDetail.getPlayers(), playerDetail.getManual_players(), tournament.getCode(),proTeamImg);
            }

        }
    }

    /**
     * Writes the name, plus the image when given, to tournament-players and tournament-fixtures in
     * a single update.
     */
    public void pushTeamProfileData(String tournamentId, String userId, String image, String teamName) {

        Map childUpdates = new HashMap();

        if (image != null) {
            childUpdates.put("/tournament-players/" + tournamentId + "/" + userId + "/" + "image", image);
            childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/" + "image", image);
        }

        childUpdates.put("/tournament-players/" + tournamentId + "/" + userId + "/" + "name", teamName);
        childUpdates.put("/tournament-fixtures/" + tournamentId + "/" + userId + "/" + "name", teamName);

        mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                Log.d(TAG, "onSucess edit Round");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
            }
        });
    }

    /**
     * Gives the adapter the new URL for the manual player chosen in onChangeManualPrfoileImage.
     */
    public void onUploadManualImage(String imageUri) {

        playersAdapter.updateManulImage(String.valueOf(imageUri), manualUserIdForChangeImage);
        mHomeActivity.setProgressbarVisibility(false);
    }

    /**
     * Failure listener for the team image uploads. When it runs, the fixture push and
     * checkTournament that follow a successful upload do not happen.
     */
    @Override
    public void onFailure(@NonNull Exception e) {
        Log.d(TAG, "onFailure: "+e.getMessage());
        mHomeActivity.setProgressbarVisibility(false);
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public boolean isEnterStats() {
        return enterStats;
    }

    public void setEnterStats(boolean enterStats) {
        this.enterStats = enterStats;
    }


    /**
     * The field ends up holding the caller's set itself, and setDummyPlayer reads it later.
     */
    public void setAllUserPofiles(Set<Profile> players) {
        this.userProfile = new HashSet<>();

        this.userProfile = players;
    }

    /**
     * fetchRegisteredUserHandicap overwrites this whenever its live listener sees an entry for the
     * user.
     */
    public void setLoggedInUserHandicap(Double mHandicapNew) {
        this.userHandicap = mHandicapNew;
    }

    /**
     * The team whose stored name and image setDummyPlayer shows.
     */
    public void setTeam(TournamentTeams team) {
        this.tournamentTeams = team;
    }

    public void setEditTeam(boolean editTeam) {
        this.editTeamOnly = editTeam;
    }

    /**
     * Parses each child of the fixtures node twice, once as TournamentPlayerDetail and once as
     * TournamentTeams, and appends both. A failure is swallowed, and children read before it stay
     * in the lists.
     */
    public void getTournamentFixture(String tournamentId) {

        FirebaseDatabase.getInstance().getReference().child("tournament-fixtures").child(tournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot != null) {

                        for(DataSnapshot snapshotChild : dataSnapshot.getChildren()){


                      TournamentPlayerDetail detail =   snapshotChild.getValue(TournamentPlayerDetail.class);
                      TournamentTeams team =  snapshotChild.getValue(TournamentTeams.class);

                      tournamentTeamsArrayList.add(team);
                      tournamentPlayerDetailArrayList.add(detail);

                        }


                    }


                }catch (Exception e){

                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Stays attached until onDestroyView. A parse failure is logged and leaves multiRound as it was.
     */
    public void getTournamentMultiRound(Tournament tournament) {

        multiRoundRef = FirebaseDatabase.getInstance().getReference().child("multi-round").child(tournament.getMultiRoundId());
        multiRoundListener = multiRoundRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot != null) {

                        multiRound = dataSnapshot.getValue(MultiRound.class);
                        multiRound.setId(dataSnapshot.getKey());


                    }


                }catch (Exception e){


                    Log.e(TAG, "onDataChange: "+e.getMessage() );
                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the user's entries flag in the multi-round node. Only a true value leads to rewriting
     * the leaderboard, and the cached multiRound from the live listener must be set by then.
     */
    public void getUserTournamentMultiRoundStatus(Tournament tournament, String userId) {


        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        reference.child("multi-round").child(tournament.getMultiRoundId()).child("enteries").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot != null) {

                        Boolean isRegistered = (Boolean) dataSnapshot.getValue();
                        if (isRegistered != null && isRegistered) {

                            Map childUpdates = new HashMap();
                            List<Profile> mPlayerList = new ArrayList<>(playersAdapter.getmPlayersRemoveDummy());
                            Map<String, Leaderboard> mLeaderboardList = new TreeMap<>();

                            // When multiRound has a leaderboard, that same map is edited and
                            // written back; otherwise a fresh TreeMap is used.
                            if (multiRound.getLeaderboard() != null) {
                                mLeaderboardList = multiRound.getLeaderboard();
                            }

                            // A current player with a multiRoundNettoSum keeps that sum, and their
                            // nettoSum, finished and hole number are cleared. Any other player
                            // gets a blank Leaderboard, which replaces an existing entry that has
                            // no sum. The whole map is then written back under the multi-round
                            // leaderboard.
                            for (Profile profile : mPlayerList) {

                                String playerId = profile.getId();
                                if (multiRound.getLeaderboard() != null && multiRound.getLeaderboard().get(playerId) != null
                                        && multiRound.getLeaderboard().get(playerId).getMultiRoundNettoSum() != null) {

                                    mLeaderboardList.get(playerId).setMultiRoundNettoSum(multiRound.getLeaderboard().get(playerId).getMultiRoundNettoSum());

                                    mLeaderboardList.get(playerId).setNettoSum(null);
                                    mLeaderboardList.get(playerId).setFinished(null);
                                    mLeaderboardList.get(playerId).setHoleNumber(null);


                                } else {
                                    mLeaderboardList.put(playerId, new Leaderboard());
                                }

                            }

                            childUpdates.put("/multi-round/" + tournament.getMultiRoundId() + "/leaderboard/", mLeaderboardList);
                            reference.updateChildren(childUpdates);

                        }

                    }


                }catch (Exception e){


                    Log.e(TAG, "onDataChange: "+e.getMessage() );
                }



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });


    }

    /**
     * True when any leaderboard group of the tournament has an entry under the user's id. A
     * missing leaderboard gives false.
     */
    boolean isUserFound(Tournament tournament, String userId) {

        boolean isRegistered = false;
        if (tournament.getLeaderboard() != null) {

            for (String file1 : tournament.getLeaderboard().keySet()) {

                if (tournament.getLeaderboard().get(file1).get(userId) != null) {
                    isRegistered = true;
                    break;
                }

            }

        }


        return isRegistered;
    }

    /**
     * Stays attached until onDestroyView, so userHandicap follows later changes. Values pass
     * through their string form, so 12 becomes 12.0.
     */
    public void fetchRegisteredUserHandicap(String tournamentId) {

        multiRoundHandicapRef = mDatabaseRef.child("tournaments").child(tournamentId).child("multiround-handicap");
        multiRoundHandicapListener = multiRoundHandicapRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Only the entry under mUserId is used. A node without that entry leaves
                // userHandicap as it was.
                if(dataSnapshot!=null){

                            userProfileMap = new HashMap<>();

                            userProfileMap = (Map<String, Long>) dataSnapshot.getValue();
                            if(userProfileMap!=null){
                                for(String file : userProfileMap.keySet()){

                                    if(file.equals(mUserId)){

                                        userHandicap = Double.valueOf(userProfileMap.get(file)+"");
                                    }
                                }
                            }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {


    }

}
