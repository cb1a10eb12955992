/*
 * Shows the leaderboard of a scorecard or tournament inside a story and acts as the view for a
 * StoryScorecardPresenter that it creates once its views are bound. The presenter pushes the
 * scorecard, results, holes, players and club in through the ScorecardContract.View setters.
 * setHolesDetails, and any scorecard after the first, call updateViews, which rebuilds the
 * adapters and picks a solo, team or pro-am team layout. Solo names come from ProfilesCache
 * asynchronously, and scores pass through leaderboardListTemp before reaching the adapter.
 * mScorecardBase, mTournamentPlayers, mManualPlayers and mPlayers are the shared state that every
 * rebuild reads.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStrokeSortingComparatorTeam;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the scorecard view contract so the presenter can feed it data, and the adapter
 * callback so rows can report taps.
 */
public class StoryLeaderboardFragment extends Fragment implements ScorecardContract.View, StoryLeaderboardAdapter.Callback {

    public static final String TAG = "StoryLeaderboardFragment";
    /**
     * Static and public, so every instance shares it and each onCreate overwrites it from the
     * arguments. It is the tournament id handed to the presenter.
     */
    public static String mTournamentId = "";
    public static ProfileUser mTeamprofile;
    private static LeaderboardFragment sFragment;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    StoryLeaderboardFragment mStoryLeaderboardFragment;
    private ScorecardContract.View.Callback mCallback;
    /**
     * Records which segment of the pro-am team/solo toggle is checked. onCreateView resets it to
     * the team tab.
     */
    private boolean isTeamTabSelect = true;
    /**
     * Keyed by hole id as a string. onResume refreshes only once this map holds at least one hole.
     */
    private NavigableMap<String, Hole> mHolesMap;
    private ProfileClub mClub;
    private String mParam1;
    private DatabaseReference mDatabaseRef;
    private FirebaseDatabase mDatabase;
    private String mParam2;
    private boolean isTournament;
    private Context mContext;
    private ProfilesCache mProfileCache;
    private String mUserId;
    private ScorecardBase mScorecardBase;
    /**
     * Hole results keyed by hole id as a string. It grows through putAll and is replaced only when
     * initViewM runs.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    /**
     * Refilled from the scorecard's participants each time setTournamentScorecard runs, and
     * returned by getAllPlayers.
     */
    public List<Participant> mParticipantsLeaderboardList;
    @BindView(R.id.rv_leaderboard)
    RecyclerView mLeaderboardRV;
    @BindView(R.id.rv_leaderboard_team)
    RecyclerView mTeamLeaderboardRV;
    /**
     * Merged from every tournament player detail in updateViews, then replaced by the scorecard's
     * own manual players when the scorecard is a Scorecard. The result is passed to the solo
     * adapter.
     */
    private Map<String, ProfileManual> mManualPlayers;
    /**
     * Registered player flags merged from every tournament player detail. Together with
     * mManualPlayers it decides whether solo rows are pushed in the pro-am layout.
     */
    private Map<String, Boolean> mPlayers;
    private StroyLeaderboardSoloAdapter mLeaderboardSoloAdapter;
    @BindView(R.id.sg_team_solo)
    SegmentedGroup mTeamSoloSG;
    @BindView(R.id.btn_solo)
    RadioButton mSoloButton;
    @BindView(R.id.btn_team)
    RadioButton mTeamButton;
    @BindView(R.id.rl_club_info)
    RelativeLayout mClubInfoRL;
    @BindView(R.id.tv_golf_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_golf_club_time)
    TextView mTimeTV;
    @BindView(R.id.tv_golf_club_location)
    TextView mClubLocationTV;
    @BindView(R.id.iv_tournament_logo)
    ImageView mLogoIV;
    @BindView(R.id.iv_tournament_info)
    ImageView mInfoButton;
    @BindView(R.id.cl_tournament_header)
    ConstraintLayout mTournamentHeaderCL;
    @BindView(R.id.tv_tournament_info)
    TextView mTournamentInfoTextView;
    @BindView(R.id.view_separator_team)
    View mSeparatorTeamV;
    @BindView(R.id.view_separator_players)
    View mSeparatorPlayersV;
    @BindView(R.id.leaderNameTv)
    TextView leaderNameTv;
    @BindView(R.id.leaderClubNameTv)
    TextView leaderClubNameTv;
    @BindView(R.id.leaderDateTv)
    TextView leaderDateTv;
    @BindView(R.id.scorecardDetaillL)
    LinearLayout scorecardDetaillL;
    /**
     * Null until a scorecard has been seen. A value of 0 selects the solo layout. A positive value
     * on a pro-am scorecard selects the pro-am team layout, and any other value selects the plain
     * team layout.
     */
    Integer mTeamPlay = null;
    public int isTournamentTeamCount = 0;
    public Tournament mTournament;
    public ScorecardContract.Presenter mPresenter;
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    private long mUserParticipationStatus = 0;
    /**
     * Set by getStartTeamHole.
     */
    private int mCurrentHoleId = -1;
    public String scorecardId = "";

    /**
     * param1 is a user id, param2 a tournament id and param3 whether the event is a tournament.
     * The user id is later replaced in onCreateView by the stored user_id preference.
     */
    public static StoryLeaderboardFragment newInstance(String param1, String param2, boolean param3) {
        StoryLeaderboardFragment fragment = new StoryLeaderboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, the static mTournamentId keeps whatever the previous instance stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_PARAM1);
            mTournamentId = getArguments().getString(ARG_PARAM2);
            isTournament = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    /**
     * The player maps are recreated here, so merges made by updateViews do not carry over from an
     * earlier view of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_story_leaderboard, container, false);
        ButterKnife.bind(this, rootView);
        mInfoButton.setVisibility(View.VISIBLE);
        isTeamTabSelect = true;
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        // Overrides the user id taken from the arguments. Later lookups such as getMyPlayers use
        // this preference value.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mManualPlayers = new HashMap<>();
        mPlayers = new HashMap<>();

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        return rootView;
    }

    /**
     * initViewM runs after binding. The presenter it constructs receives this fragment and may
     * write through the setters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewM();
    }

    /**
     * The containers must exist before the presenter is built, because setters such as
     * setTournamentScorecardResults write into them and getters read them.
     */
    private void initViewM() {
        mScorecardResultsMap = new TreeMap<>();
        mParticipantsLeaderboardList = new ArrayList<>();
        mHolesMap = new TreeMap<>();
        mTournamentPlayers = new TreeMap<>();
        mPresenter = new StoryScorecardPresenter(getContext(), this, mTournamentId, isTournament, mUserId);
    }

    void hideTournamentHeaderView() {
        mTournamentHeaderCL.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Skips the refresh until setHolesDetails has supplied a non-empty hole map.
        super.onResume();
        if (mHolesMap != null && mHolesMap.size() > 0)
            updateViews();
    }

    /**
     * Runs on every updateViews call, so each refresh starts with a new solo adapter. The team
     * list gets a layout manager here but no adapter.
     */
    private void initAdapterM() {
        LinearLayoutManager scorecardLayoutManager = new LinearLayoutManager(mContext);
        scorecardLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeaderboardSoloAdapter = new StroyLeaderboardSoloAdapter(mContext, getFragmentManager(), this, StoryLeaderboardFragment.this);
        mLeaderboardRV.setLayoutManager(scorecardLayoutManager);
        mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);

        LinearLayoutManager teamScorecardLayoutManager = new LinearLayoutManager(mContext);
        teamScorecardLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTeamLeaderboardRV.setLayoutManager(teamScorecardLayoutManager);
        ((SimpleItemAnimator) mTeamLeaderboardRV.getItemAnimator()).setSupportsChangeAnimations(false);
        // In tournament mode the compact detail row shows the event name, club and date, and the
        // separate tournament header is hidden.
        if (isTournament()) {
            scorecardDetaillL.setVisibility(View.VISIBLE);
            mSeparatorPlayersV.setVisibility(View.GONE);
            hideTournamentHeaderView();
            leaderNameTv.setText(getEventName());
            leaderClubNameTv.setText(getClub().getName());
            long holeTimeStamp;
            // If the scorecard is not a Scorecard, the cast throws and the start date of
            // mTournament is shown instead.
            try {
                holeTimeStamp = ((Scorecard) getTournamentScorecard()).getDate();
            } catch (Exception e) {
                holeTimeStamp = mTournament.getStartDate();
            }
            leaderDateTv.setText(DateTimeUtils.displayTournamentDateWithDay(holeTimeStamp));
        } else {
            scorecardDetaillL.setVisibility(View.GONE);
            mSeparatorPlayersV.setVisibility(View.GONE);
            hideTournamentHeaderView();
        }
    }

    /**
     * Refresh order: build adapters, merge player maps from all tournament details, read the
     * team-play value, possibly replace the manual players, then pick a layout. Any exception in
     * this chain ends the refresh silently, leaving whatever views were already set.
     */
    public void updateViews() {
        try {
            initAdapterM();
            mLeaderboardSoloAdapter.clearLeaderboard();
            if (getmTournamentPlayers() != null && getmTournamentPlayers().size() > 0) {
                for (Map.Entry<String, TournamentPlayerDetail> playerDetail : getmTournamentPlayers().entrySet()) {

                    if (playerDetail.getValue().getManual_players() != null) {
                        mManualPlayers.putAll(playerDetail.getValue().getManual_players());
                    }
                    if (playerDetail.getValue().getPlayers() != null) {
                        mPlayers.putAll(playerDetail.getValue().getPlayers());
                    }
                }
            }
            ScorecardBase scorecard = getTournamentScorecard();
            if (scorecard != null) {
                mTeamPlay = scorecard.getTeamPlay();
            }
            // For a plain Scorecard the merged manual players are replaced entirely by the
            // scorecard's own map, which may be null. Later checks treat null as empty.
            if (getTournamentScorecard() instanceof Scorecard) {
                mManualPlayers = ((Scorecard) getTournamentScorecard()).getManual_players();
            }
            // Examples: a tournament with team play 2 and pro-am gets the pro-am layout; team play
            // null or -1 gets the plain team layout; team play 0, or any non-tournament, gets the
            // solo layout.
            if (isTournament() && (mTeamPlay == null || mTeamPlay != 0)) {
                // Inside this branch mTeamPlay is non-zero, so this test passes only for positive
                // values on a pro-am scorecard.
                if (mTeamPlay != null && mTeamPlay >= 0 && getTournamentScorecard().getProAm()) {
                    initProTeamTournamentLeaderboard();
                } else {
                    initTeamTournamentLeaderboard();
                }
            } else {
                initSoloTournamentLeaderboard();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows the solo/team toggle and loads the pro leaderboard asynchronously. In the callback the
     * team board is built first, then the solo rows. Every path ends with the team tab checked and
     * the solo list hidden.
     */
    private void initProTeamTournamentLeaderboard() {
        mTeamSoloSG.setVisibility(View.VISIBLE);
        // Keeps the two lists and isTeamTabSelect in step with the checked segment.
        mTeamSoloSG.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btn_solo) {
                setLeaderboardVisibility(true);
                setTeamLeaderboardVisibility(false);
                isTeamTabSelect = false;
            } else if (checkedId == R.id.btn_team) {
                setLeaderboardVisibility(false);
                setTeamLeaderboardVisibility(true);
                isTeamTabSelect = true;
            }
        });
        try{
            // The callback runs after the pro leaderboard arrives, so team rows are built only
            // then in this layout.
            getTournamentScorecard().getProLeaderboard(mContext, leaderboards -> {
                initTeamTournamentLeaderboard();
                if (leaderboards.isEmpty()) {
                    setLeaderboardVisibility(false);
                } else {
                    setLeaderboardVisibility(true);
                    sortLeaderboard(leaderboards, false);
                    // With no manual and no registered players, no solo rows are pushed. The team
                    // tab is still selected before returning.
                    if ((mManualPlayers == null || mManualPlayers.size() <= 0) && (mPlayers == null || mPlayers.size() <= 0)) {
                        mTeamButton.setChecked(true);
                        setLeaderboardVisibility(false);
                        return;
                    } else {
                        // Reversal applies only to strokeplay, which isStrokeplayType here never
                        // reports.
                        if (isStrokeplayType()) {
                            Collections.reverse(leaderboards);
                        }
                        mLeaderboardSoloAdapter.updateLeaderboard(leaderboards, mManualPlayers);
                    }
                }
                // Checking the button runs the listener above only when the check state changes.
                // The explicit hide also covers the case where the team tab was already checked.
                mTeamButton.setChecked(true);
                setLeaderboardVisibility(false);
            });
        }catch (Exception ex){
            Log.e(TAG, "Pro leaderboard could not be loaded", ex);
            initTeamTournamentLeaderboard();
            mTeamButton.setChecked(true);
            setLeaderboardVisibility(false);
        }
    }

    /**
     * Takes the team leaders (the map keys), sorts them, shows the team list, then resolves each
     * team's profile from the cache and writes its team name onto the matching rows.
     */
    private void initTeamTournamentLeaderboard() {
        setLeaderboardVisibility(false);
        Map<Leaderboard, List<Leaderboard>> teamLeaderboard =
                getTournamentScorecard().getTeamLeaderboards(mTournament.getIsLast3ScoreHide());
        if (teamLeaderboard != null && teamLeaderboard.size() > 0) {
            List<Leaderboard> leaderboards = new ArrayList<>();

            for (Map.Entry<Leaderboard, List<Leaderboard>> map : teamLeaderboard.entrySet())
                leaderboards.add(map.getKey());
            sortLeaderboard(leaderboards, true);
            if (teamLeaderboard.isEmpty()) {
                setTeamLeaderboardVisibility(false);
            } else {
                setTeamLeaderboardVisibility(true);
            }
            int leaderboardSize = leaderboards.size();
            Map<String, String> leaderboardNames = new TreeMap<>();
            AtomicInteger counter = new AtomicInteger();
            for (Leaderboard leaderboard : leaderboards) {
                // Each callback scans all rows and names every row whose owner id equals the
                // profile id. Two teams with the same owner therefore both get the same profile.
                mProfileCache.getTeamProfile(leaderboard.getParticipant().getOwnerId(), ScorecardActivity.mTournamentId, profile -> {
                    ProfileUser info = (ProfileUser) profile;
                    counter.getAndIncrement();
                    for (int i = 0; i < leaderboards.size(); i++) {
                        if (leaderboards.get(i).getParticipant().getOwnerId().equals(info.getId())) {
                            leaderboards.get(i).setProfileTeam(info);
                            // An empty or missing team name is shown as the literal "A".
                            if (info.getmTeamName() != null && !info.getmTeamName().equalsIgnoreCase("")) {
                                leaderboards.get(i).setParticipantName(info.getmTeamName());
                            } else {
                                leaderboards.get(i).setParticipantName("A");
                            }
                        }
                    }
                    if ((mManualPlayers == null || mManualPlayers.size() <= 0) && (mPlayers == null || mPlayers.size() <= 0))
                        return;
                    int counterEnd = counter.get();
                    int leaderboardSizeEnd = leaderboards.size();
                });
            }
        }
    }

    /**
     * The players separator is hidden whether the list is shown or not.
     */
    private void setLeaderboardVisibility(boolean isShowLeaderboard) {
        if (isShowLeaderboard) {
            mLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorPlayersV.setVisibility(View.GONE);
        } else {
            mLeaderboardRV.setVisibility(View.GONE);
            mSeparatorPlayersV.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, the team separator is INVISIBLE, so it still takes up its space. When hidden, it
     * is GONE and takes none.
     */
    private void setTeamLeaderboardVisibility(boolean isShowLeaderboard) {
        if (isShowLeaderboard) {
            mTeamLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorTeamV.setVisibility(View.INVISIBLE);
        } else {
            mTeamLeaderboardRV.setVisibility(View.GONE);
            mSeparatorTeamV.setVisibility(View.GONE);
        }
    }

    /**
     * The order depends only on the scorecard type, so team and solo lists are sorted alike.
     */
    private void sortLeaderboard(List<Leaderboard> leaderboards, boolean isTeam) {
        ScorecardUtil.sortLeaderboardListByScore(leaderboards, getTournamentScorecard().getType());
    }


    /**
     * Rows are sorted first, then names are fetched per participant. Names are keyed by profile
     * id, and only USER and MANUAL_USER profiles add one.
     */
    private void initSoloTournamentLeaderboard() {
        setTeamLeaderboardVisibility(false);
        Map<String, String> leaderboardNames = new TreeMap<>();
        List<Leaderboard> leaderboards = getTournamentScorecard().getAllParticipantLeaderboard();
        if (leaderboards.isEmpty()) {
            setLeaderboardVisibility(false);
        } else {
            setLeaderboardVisibility(true);
            sortLeaderboard(leaderboards, false);
            int leaderboardSize = leaderboards.size();
            // The adapter is bound once every participant's name has been resolved
            for (Leaderboard leaderboard : leaderboards) {
                // Callbacks may arrive in any order. Binding happens once the map holds as many
                // distinct ids as there are rows, so duplicate ids count once. For example, with
                // rows for ids a, b and c, the third arriving callback binds.
                mProfileCache.getProfile(leaderboard.getParticipant().getId(), profile -> {
                    if (profile.getType() == ProfileType.USER.getValue()) {
                        ProfileUser info = (ProfileUser) profile;
                        leaderboardNames.put(info.getId(), info.getFullName());
                        if (leaderboardNames.size() == leaderboardSize) {
                            bindSoloAdapter(leaderboardNames, leaderboards);
                        }
                    } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual info = (ProfileManual) profile;
                        leaderboardNames.put(info.getId(), info.getName());
                        if (leaderboardNames.size() == leaderboardSize) {
                            bindSoloAdapter(leaderboardNames, leaderboards);
                        }
                    }
                });
            }
        }
    }

    /**
     * The index i moves in step with the for-each, so leaderboards.get(i) is the same row as
     * leaderboard. Rows without a resolved name keep their current name.
     */
    private void bindSoloAdapter(Map<String, String> leaderboardNames, List<Leaderboard> leaderboards) {
        int i = 0;
        for (Leaderboard leaderboard : leaderboards) {
            if (leaderboardNames.get(leaderboard.getParticipant().getId()) != null) {
                leaderboards.get(i).setParticipantName(leaderboardNames.get(leaderboard.getParticipant().getId()));
            }
            i++;
        }
        // leaderboardListTemp always returns a new list, so both branches below hand it to the
        // adapter.
        List<Leaderboard> newLeaderboards = leaderboardListTemp(leaderboards);
        if ((mManualPlayers == null || mManualPlayers.size() <= 0) && (mPlayers == null || mPlayers.size() <= 0)) {
            if (newLeaderboards != null) {
                mLeaderboardSoloAdapter.updateLeaderboard(newLeaderboards, mManualPlayers);
            }
        } else {
            mLeaderboardSoloAdapter.updateLeaderboard(newLeaderboards, mManualPlayers);
        }
    }

    // Fills the displayed score; other players' last three holes are hidden when the tournament asks for it
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> leaderboards) {
        // Rows that have both a score and a name are scored and sorted. Rows missing either are
        // kept aside and appended unsorted at the end.
        List<Leaderboard> mLeaderboardsHide = new ArrayList<>();
        List<Leaderboard> mLeaderboardsShow = new ArrayList<>();
        for (Leaderboard item : leaderboards) {
            if (item.getNettoSum() != null && item.getParticipantName() != null) {
                mLeaderboardsShow.add(item);
            } else {
                mLeaderboardsHide.add(item);
            }
        }
        if (isTournament()) {
            // When hiding applies, players outside getMyPlayers see a reduced total, and the
            // user's own players see the full one.
            if (mTournament.getIsLast3ScoreHide()) {
                for (int i = 0; i < mLeaderboardsShow.size(); i++) {
                    Leaderboard leaderboard = mLeaderboardsShow.get(i);
                    final boolean isMyPlayer = AppUtils.checkIsMyPlayer(getMyPlayers(), leaderboard.getParticipant().getId());
                    if (mTeamPlay != null && mTeamPlay > 0) {
                        if (!isMyPlayer) {
                            // A total equal to the pickup marker is not subtracted from. It shows
                            // the last-three value if the last hole was a pickup, otherwise the
                            // marker itself.
                            if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                if (leaderboard.getLastHoleStrokePick()) {
                                    leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                                } else {
                                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                                }
                            } else {
                                // Example: a net total of 40 with 7 over the last three holes
                                // displays 33.
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum() - leaderboard.getLastNettoSum3());
                            }
                            // Removing and reinserting at the same index keeps the order. The row
                            // object itself carries the new hidden value.
                            mLeaderboardsShow.remove(i);
                            mLeaderboardsShow.add(i, leaderboard);
                        } else {
                            leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                            mLeaderboardsShow.remove(i);
                            mLeaderboardsShow.add(i, leaderboard);
                        }
                    } else {
                        if (!isMyPlayer) {
                            if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                if (leaderboard.getLastHoleStrokePick()) {
                                    leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                                } else {
                                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                                }
                            } else {
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum() - leaderboard.getLastNettoSum3());
                            }
                            mLeaderboardsShow.remove(i);
                            mLeaderboardsShow.add(i, leaderboard);
                        } else {
                            leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                            mLeaderboardsShow.remove(i);
                            mLeaderboardsShow.add(i, leaderboard);
                        }
                    }
                }
            } else {
                // Without hiding, every shown row displays its full net total.
                for (int i = 0; i < mLeaderboardsShow.size(); i++) {
                    Leaderboard leaderboard = mLeaderboardsShow.get(i);
                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                    mLeaderboardsShow.remove(i);
                    mLeaderboardsShow.add(i, leaderboard);
                }
            }

        } else {
            for (int i = 0; i < mLeaderboardsShow.size(); i++) {
                Leaderboard leaderboard = mLeaderboardsShow.get(i);
                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                mLeaderboardsShow.remove(i);
                mLeaderboardsShow.add(i, leaderboard);
            }
        }
        // A comparator exception leaves the list in its score-sorted input order.
        try {
            if (isStrokeplayType()) {
                Collections.sort(mLeaderboardsShow, new LeaderboardStrokeSortingComparatorTeam());
            } else {
                Collections.sort(mLeaderboardsShow, new LeaderboardStableSortingComparatorTeam());
            }
        } catch (Exception e) {
        }
        // Unscored or unnamed rows are placed after all scored ones, in their original relative
        // order.
        if (mLeaderboardsHide.size() > 0) {
            mLeaderboardsShow.addAll(mLeaderboardsHide);
        }
        return mLeaderboardsShow;
    }

    @Override
    public void sendScorecardResults(String playerId, int holeId, ScorecardResult results) {

    }

    /**
     * The first scorecard is only stored, and the first redraw waits for setHolesDetails. Every
     * later scorecard triggers a full refresh.
     */
    @Override
    public void setTournamentScorecard(ScorecardBase scorecard) {
        if (mScorecardBase == null) {
            setNewScorecard(scorecard);
        } else {
            updateScorecard(scorecard);
        }
    }

    /**
     * Swaps in the new scorecard and participant list, then rebuilds every leaderboard view.
     */
    private void updateScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
        updateViews();
    }

    private void setNewScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
    }

    /**
     * Merges new results by hole key: a result for an existing hole replaces the old one, and
     * other holes are kept.
     */
    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> resultsMap) {
        mScorecardResultsMap.putAll(resultsMap);
    }

    /**
     * Replaces the hole map and refreshes. This is the first point at which the leaderboard is
     * drawn.
     */
    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holesMap) {
        mHolesMap = holesMap;
        updateViews();
    }

    /**
     * Reports a non-strokeplay type, so leaderboardListTemp uses the stable comparator and the pro
     * leaderboard is not reversed.
     */
    @Override
    public boolean isStrokeplayType() {
        return false;
    }

    /**
     * Refreshes the whole leaderboard from the stored scorecard instead of applying the single
     * result passed in. It needs mScorecardBase to be set.
     */
    @Override
    public void updateLeaderboard(String userId, ScorecardResult result, int holeId) {
        int mResult = mScorecardResultsMap.size();
        isOneBeforeLast1();
        if (mScorecardBase.getTeamPlay() != null) {
            int mTeamPlay = mScorecardBase.getTeamPlay();
        }

        updateViews();
    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    /**
     * Looks up by the decimal string of the hole id, so hole 7 reads key "7". Returns null before
     * that hole has a result.
     */
    @Override
    public ScorecardResult getScorecardResult(int holeId) {
        return mScorecardResultsMap.get(Integer.toString(holeId));
    }

    @Override
    public NavigableMap<String, ScorecardResult> getScorecardAllResult() {
        return mScorecardResultsMap;
    }

    @Override
    public List<Participant> getAllPlayers() {
        return mParticipantsLeaderboardList;
    }

    /**
     * Keys are hole ids stored as strings, so the entry with the highest numeric hole id is
     * returned, for example "18" rather than "9".
     */
    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        Map.Entry<String, ScorecardResult> last = null;
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey())) {
                last = entry;
            }
        }
        return last;
    }

    /**
     * Uses the same string key form as the results map.
     */
    @Override
    public Hole getHole(int holeId) {
        return mHolesMap.get(Integer.toString(holeId));
    }

    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }

    /**
     * Replaces the player details without refreshing. The next updateViews merges them into the
     * player maps.
     */
    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayersDetail) {
        mTournamentPlayers = tournamentPlayersDetail;
    }

    /**
     * In a tournament, looks for a detail whose players map flags the current user true and uses
     * that detail's key as the owner. Keys iterate in sorted order and the last match wins. With
     * no match, the user id itself is used as the key, and an absent detail gives an empty list.
     */
    @Override
    public List<Participant> getMyPlayers() {
        if (isTournament) {
            String ownerId = mUserId;
            for (Map.Entry<String, TournamentPlayerDetail> map : mTournamentPlayers.entrySet()) {
                String key = map.getKey();
                TournamentPlayerDetail value = map.getValue();
                if (value.getPlayers().get(mUserId) != null && value.getPlayers().get(mUserId)) {
                    ownerId = key;
                }
            }
            return getMyPlayersTournamentList(mTournamentPlayers.get(ownerId));
        } else {
            return getAllPlayersScorecardList();
        }
    }

    /**
     * Linear search by id that returns the first match's handicap, or null when no participant has
     * that id. The tournament list is not de-duplicated, so an earlier detail wins.
     */
    @Override
    public Float getParticipantHandicap(String id) {
        if (isTournament()) {
            List<Participant> participants = getAllPlayersTournamentList();
            for (Participant participant : participants) {
                if (participant.getId().equals(id)) {
                    return participant.getHandicap();
                }
            }
        } else {
            List<Participant> participants = getAllPlayersScorecardList();
            for (Participant participant : participants) {
                if (participant.getId().equals(id)) {
                    return participant.getHandicap();
                }
            }
        }
        return null;
    }

    /**
     * Same search as getParticipantHandicap, but prefers the original handicap and falls back to
     * the current one when the original is null.
     */
    public Float getParticipantHandicapOriginal(String id) {
        if (isTournament()) {
            List<Participant> participants = getAllPlayersTournamentList();
            for (Participant participant : participants) {
                if (participant.getId().equals(id)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
                }
            }
        } else {
            List<Participant> participants = getAllPlayersScorecardList();
            for (Participant participant : participants) {
                if (participant.getId().equals(id)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
                }
            }
        }
        return null;
    }

    @Override
    public int getHolesCount() {
        return mHolesMap.size();
    }

    /**
     * True once the number of results equals the hole count. Whole-course scorecards use the
     * scorecard's hole count and any other part uses 9. Example: a nine-hole part with 9 results
     * gives true.
     */
    public boolean isOneBeforeLast1() {
        int ALL_HOLES_SCORECARD = HolesPartType.ALL.getValue();
        int holesCount;
        if (mScorecardBase.getHolesPart() == ALL_HOLES_SCORECARD) {
            holesCount = mScorecardBase.getHolesCount();
        } else {
            holesCount = 9;
        }
        return mScorecardResultsMap.entrySet().size() == (holesCount);
    }

    /**
     * Stores the starting hole reported by the presenter in mCurrentHoleId.
     */
    @Override
    public void getStartTeamHole(int mCurrentHole) {
        mCurrentHoleId = mCurrentHole;
    }

    /**
     * Stored for the tournament detail row that initAdapterM fills through getClub.
     */
    @Override
    public void setClub(ProfileClub club) {
        mClub = club;
    }

    @Override
    public void goLive(StoryModel storyModel) {

    }

    @Override
    public void goOffline(StoryModel storyModel) {

    }

    @Override
    public void unfollowTournament(String userId, String id, ScorecardContract.View.Callback callback) {

    }

    /**
     * The presenter is created in initViewM, so the one passed here is not stored.
     */
    @Override
    public void setPresenter(ScorecardContract.Presenter presenter) {

    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {

    }

    /**
     * Manual players are owned by the current user and registered players by the detail id. A
     * missing handicap entry for a registered player becomes 0.0. The tournament handicap is taken
     * from the detail's map when present, otherwise from the player's own handicap.
     */
    private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail tournamentPlayerDetail) {
        List<Participant> participants = new ArrayList<>();
        if (tournamentPlayerDetail != null) {
            if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail.getManual_players().isEmpty() &&
                    tournamentPlayerDetail.getManual_players().size() > 0) {
                for (String key : tournamentPlayerDetail.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(key);
                    participant.setOwnerId(mUserId);
                    participant.setHandicap(tournamentPlayerDetail.getManual_players().get(key).getHandicap());
                    // Example: a manual player with handicap 18 and a tournament entry of 15.2
                    // gets 15.2, and gets 18 when the tournament map or entry is absent.
                    participant.setTournamentHandicap((float) (tournamentPlayerDetail.getTournamentHandicap() != null ?
                            (tournamentPlayerDetail.getTournamentHandicap().get(key) != null ? tournamentPlayerDetail.getTournamentHandicap().get(key).doubleValue() :
                                    tournamentPlayerDetail.getManual_players().get(key).getHandicap()) :
                            tournamentPlayerDetail.getManual_players().get(key).getHandicap()));
                    if (tournamentPlayerDetail.getManual_players().get(key).getHandicapOriginal() != null) {
                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(key).getHandicapOriginal());
                    } else {
                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(key).getHandicap());
                    }
                    participants.add(participant);
                }
            }
            // Assumes the detail's players map is non-null whenever the detail itself is present.
            if (!tournamentPlayerDetail.getPlayers().isEmpty()) {
                for (String key : tournamentPlayerDetail.getPlayers().keySet()) {
                    Participant participant = new Participant();
                    Double d = tournamentPlayerDetail.getHandicaps().get(key) == null ? 0.0 : tournamentPlayerDetail.getHandicaps().get(key);
                    participant.setHandicap(d.floatValue());
                    participant.setTournamentHandicap((float) (tournamentPlayerDetail.getTournamentHandicap() != null ?
                            (tournamentPlayerDetail.getTournamentHandicap().get(key) == null ? d.doubleValue() : tournamentPlayerDetail.getTournamentHandicap().get(key).doubleValue())
                            : d.doubleValue()));
                    participant.setId(key);
                    participant.setOwnerId(tournamentPlayerDetail.getId());
                    // With no original-handicap map, the current handicap serves as the original.
                    // A map without an entry for this player gives 0.0.
                    if (tournamentPlayerDetail.getHandicapsOriginal() != null) {
                        Double handicapOriginal = tournamentPlayerDetail.getHandicapsOriginal().get(key) == null ? 0.0 : tournamentPlayerDetail.getHandicapsOriginal().get(key);
                        participant.setHandicapOriginal(handicapOriginal.floatValue());
                    } else {
                        participant.setHandicapOriginal(d.floatValue());
                    }
                    participants.add(participant);
                }
            }
        }
        // Drop duplicate participants, keeping the first order of appearance
        Map<String, Participant> hashMap = new LinkedHashMap<>();
        for (int i = 0; i < participants.size(); i++)
            hashMap.put(participants.get(i).getId(), participants.get(i));
        return new ArrayList<>(hashMap.values());
    }

    /**
     * Unlike the "my players" list, this one is not de-duplicated. Manual players take their
     * handicap from the detail's handicaps map, or their own handicap when it has no entry.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> participants = new ArrayList<>();
        // Every detail's manual players are owned by the current user, as in the "my players"
        // list.
        for (TournamentPlayerDetail tournamentPlayerDetail : mTournamentPlayers.values()) {
            if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail.getManual_players().isEmpty()) {
                for (String key : tournamentPlayerDetail.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(key);
                    participant.setOwnerId(mUserId);
                    participant.setHandicap(tournamentPlayerDetail.getHandicaps().get(key) != null
                            ? Float.valueOf(tournamentPlayerDetail.getHandicaps().get(key).floatValue())
                            : tournamentPlayerDetail.getManual_players().get(key).getHandicap());
                    if (tournamentPlayerDetail.getManual_players().get(key).getHandicapOriginal() != null) {
                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(key).getHandicapOriginal());
                    } else {
                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(key).getHandicap());
                    }
                    participants.add(participant);
                }
            }
            // A failure while reading registered players skips the rest of that detail's
            // registered players, keeps those already added and moves on to the next detail.
            try {
                if (!tournamentPlayerDetail.getPlayers().isEmpty()) {
                    for (String key : tournamentPlayerDetail.getPlayers().keySet()) {
                        Participant participant = new Participant();
                        Double handicap = tournamentPlayerDetail.getHandicaps().get(key) == null ? 0.0 : tournamentPlayerDetail.getHandicaps().get(key);
                        participant.setHandicap(handicap.floatValue());
                        participant.setId(key);
                        participant.setOwnerId(tournamentPlayerDetail.getId());
                        if (tournamentPlayerDetail.getHandicapsOriginal() != null) {
                            Double handicapOriginal = tournamentPlayerDetail.getHandicapsOriginal().get(key) == null ? 0.0 : tournamentPlayerDetail.getHandicapsOriginal().get(key);
                            participant.setHandicapOriginal(handicapOriginal.floatValue());
                        } else {
                            participant.setHandicapOriginal(handicap.floatValue());
                        }
                        participants.add(participant);
                    }
                }
            } catch (Exception e) {
            }
        }
        return participants;
    }

    /**
     * Expects mScorecardBase to be a Scorecard. Registered players come first, then manual players
     * whose ids are not also registered.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) mScorecardBase;
        List<Participant> participants = new ArrayList<>();
        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {
            for (String key : scorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                // A player without an entry in the handicaps map gets a null handicap here, with
                // no 0.0 default.
                participant.setHandicap(scorecard.getHandicaps().get(key));
                if (scorecard.getHandicapsOriginal() != null) {
                    participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(key));
                } else {
                    participant.setHandicapOriginal(scorecard.getHandicaps().get(key));
                }
                participants.add(participant);
            }
        }
        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {
            for (String key : scorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getManual_players().get(key).getHandicap());
                if (scorecard.getManual_players().get(key).getHandicapOriginal() != null) {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(key).getHandicapOriginal());
                } else {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(key).getHandicap());
                }
                // Needs the scorecard's players map to be non-null whenever manual players exist.
                if (!scorecard.getPlayers().containsKey(key)) {
                    participants.add(participant);
                }
            }
        }
        return participants;
    }

    public boolean isTournament() {
        return isTournament;
    }

    /**
     * The cast follows the mode, so a tournament's scorecard must be a Tournament and any other a
     * Scorecard.
     */
    public String getEventName() {
        if (isTournament()) {
            return ((Tournament) mScorecardBase).getEventName();
        } else {
            return ((Scorecard) mScorecardBase).getName();
        }
    }

    public ProfileClub getClub() {
        return mClub;
    }

    /**
     * Row taps reported by the story adapter trigger nothing in this view.
     */
    @Override
    public void onParticipantClick(Participant participant, String position, boolean isTournament, int holeId, String particpantName) {

    }
}
