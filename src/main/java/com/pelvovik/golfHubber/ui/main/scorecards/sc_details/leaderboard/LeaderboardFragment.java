/*
 * Shows the leaderboard for the scorecard or tournament held by the hosting ScorecardActivity. At
 * view creation it picks one of four layouts: matchplay, stableford played as better balls or
 * combined, multi-round with round and overall tabs, or the individual and team tournament lists.
 * Every refresh goes through updateViews, which runs on resume, when the page becomes visible, and
 * when the projected-score switch is clicked; tab changes rebuild the lists through onTabSelected.
 * Row names come from asynchronous ProfilesCache lookups, and an adapter is filled only once the
 * number of answers matches the number expected. Before reaching the adapter, rows get their
 * displayed netto, are sorted and have incomplete rows moved to the end. Row taps come back
 * through the adapter callbacks and open player, multi-round or team profile fragments, with their
 * arguments passed in a Bundle.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileMultiRoundFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.TeamProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapterTeam;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardSoloAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.MatchPlayTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.OverAllLeaderBoardAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorMultiRound;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingProjectedScore;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStrokeSortingComparatorTeam;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One object serves as the callback for several adapters and as the tab listener for both
 * tabTeamLeader and tabMultiRound. Because of that, onTabSelected tells the two tab bars apart by
 * which one is visible, not by the tab it receives.
 */
public class LeaderboardFragment extends Fragment implements LeaderboardAdapter.Callback,
        LeaderboardAdapterTeam.Callback,
        TabLayout.OnTabSelectedListener,
        MatchPlayTeamAdapter.FullScore,
        StableTeamAdapter.FullScore, OverAllLeaderBoardAdapter.Callback {
    /**
     * Holds the one instance handed out by getInstance. onDestroy clears it.
     */
    private static LeaderboardFragment sFragment;
    public static final String TAG = LeaderboardFragment.class.getSimpleName();

    @BindView(R.id.projectionTagTv)
    TextView projectionTagTv;

    @BindView(R.id.errorTag)
    TextView errorTag;

    @BindView(R.id.tabTeamLeader)
    TabLayout tabTeamLeader;

    @BindView(R.id.mainLay)
    LinearLayout mainLay;

    @BindView(R.id.leaderNameTv)
    TextView leaderNameTv;
    @BindView(R.id.leaderClubNameTv)
    TextView leaderClubNameTv;
    @BindView(R.id.leaderDateTv)
    TextView leaderDateTv;

    @BindView(R.id.stableTeamRecycler)
    RecyclerView stableTeamRecycler;

    /**
     * Shown in onViewCreated and hidden again by showOVerAllLeaderboardOnly, which leaves only the
     * overall list on screen.
     */
    @BindView(R.id.scorecardDetaillL)
    LinearLayout scorecardDetaillL;

    @BindView(R.id.rl_club_info)
    RelativeLayout mClubInfoRL;

    /**
     * When checked, non-strokeplay solo lists are sorted by projected score in
     * leaderboardListTemp, and the checked state is also passed to the solo adapter. Clicking it
     * sets is2SClick before calling updateViews.
     */
    @BindView(R.id.tournamentSwitch)
    SwitchCompat tournamentSwitch;

    @BindView(R.id.iv_tournament_info)
    ImageView mInfoButton;

    @BindView(R.id.tv_golf_club_name)
    TextView mClubNameTV;

    @BindView(R.id.tv_tournament_info)
    TextView mTournamentInfoTextView;

    @BindView(R.id.iv_tournament_logo)
    ImageView mLogoIV;

    @BindView(R.id.tv_golf_club_location)
    TextView mClubLocationTV;

    @BindView(R.id.tv_golf_club_time)
    TextView mTimeTV;

    @BindView(R.id.btn_solo)
    RadioButton mSoloButton;

    @BindView(R.id.btn_team)
    RadioButton mTeamButton;

    @BindView(R.id.cl_tournament_header)
    ConstraintLayout mTournamentHeaderCL;

    /**
     * Each place in this class that sets this separator sets it to GONE, including both branches
     * of setLeaderboardVisibility.
     */
    @BindView(R.id.view_separator_players)
    View mSeparatorPlayersV;

    /**
     * Set to INVISIBLE rather than GONE while the team list is shown, so the separator keeps its
     * space without being drawn.
     */
    @BindView(R.id.view_separator_team)
    View mSeparatorTeamV;

    /**
     * Holds the solo adapter. On the multi-round overall tab, onTabSelected swaps in
     * overAllLeaderBoardAdapter instead.
     */
    @BindView(R.id.rv_leaderboard)
    RecyclerView mLeaderboardRV;

    @BindView(R.id.rv_leaderboard_team)
    RecyclerView mTeamLeaderboardRV;

    /**
     * Made visible only by initProTeamTournamentLeaderboard, whose checked-change listener
     * switches between the solo and team lists.
     */
    @BindView(R.id.sg_team_solo)
    SegmentedGroup mTeamSoloSG;

    /**
     * Gets two tabs in setMutlRoundData. Position 0 is the round leaderboard and position 1 is the
     * overall leaderboard, and several methods test for position 1 to decide which list to load.
     */
    @BindView(R.id.tabMultiRound)
    TabLayout tabMultiRound;

    @BindView(R.id.matchPlayView)
    ConstraintLayout matchPlayView;

    /**
     * Hidden for tour-style multi-rounds, so the tabs cannot be used to leave the overall
     * leaderboard.
     */
    @BindView(R.id.tabLay)
    RelativeLayout tabLay;

    /**
     * Every scorecard, tournament, player and multi-round value comes from this activity. It is
     * set in onViewCreated when the host is a ScorecardActivity, and onResume sets it again by
     * casting.
     */
    private ScorecardActivity mScorecardActivity;
    /**
     * Set by iswatching. When true and the activity has multi-round data, the solo path hides the
     * switch and can load the overall list as if isMultiRound were true.
     */
    public boolean isWatchin;
    private ProfilesCache mProfileCache;
    /**
     * Read from preferences under "user_id". It is used for the story-view "my player" check, for
     * the owner lookup in initSoloTournamentLeaderboard, and to drop the viewer from a team's
     * profile list.
     */
    private String mUserId;
    /**
     * Each setup path (stableford format, multi-round, individual) creates its own solo adapter,
     * so this holds whichever adapter the current layout made.
     */
    private LeaderboardSoloAdapter mLeaderboardSoloAdapter;
    private LeaderboardTeamAdapter mLeaderboardTeamAdapter;
    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Created only for matchplay scorecards. updateViews uses it only when the scorecard type is
     * matchplay.
     */
    private MatchPlayLeaderboard matchPlayLeaderboard;
    /**
     * Created only for stableford better-balls or combined scorecards, and it fills
     * stableTeamRecycler by itself.
     */
    private StableFormatLeaderboard stableFormatLeaderboard;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * updateViews fills this from the tournament players and then replaces it with the scorecard's
     * own manual players when the scorecard is a Scorecard, so it can end up null. A tapped id
     * found here opens its profile without a cache lookup.
     */
    private Map<String, ProfileManual> mManualPlayers;
    /**
     * Registered players merged with putAll in updateViews. Nothing in this class clears it, so
     * entries build up across refreshes. Together with mManualPlayers, its size decides whether
     * the team and pro lists are pushed to their adapters.
     */
    private Map<String, Boolean> mPlayers;
    private OverAllLeaderBoardAdapter overAllLeaderBoardAdapter;
    /**
     * Set to true by a switch click so that the next updateViews skips reloading
     * stableFormatLeaderboard. The same updateViews pass sets it back to false.
     */
    private boolean is2SClick;
    /**
     * On the team tab of a team-play tournament, this decides whether a row tap opens the team
     * profile (true) or the single player's profile (false).
     */
    private boolean isTeamTabSelect = true;
    /**
     * Copied from the scorecard's team play value in updateViews. For tournaments, null or any
     * value other than 0 leads to the team leaderboard, and a value above 0 selects the team
     * branch in leaderboardListTemp.
     */
    Integer mTeamPlay = null;
    /**
     * Number of profile answers getLeaderboardPlayerProfile waits for before binding. On the
     * visible overall tab it becomes the size of multiRoundLeaderBoardList.
     */
    private int sizeList;
    /**
     * The overall list last taken from the activity's multi-round data. bindSoloAdapter may sort
     * it in place and insert a header row at index 0.
     */
    private List<Leaderboard> multiRoundLeaderBoardList;

    /**
     * Creates the fragment when none is held. Later calls return that same instance until it is
     * destroyed.
     */
    public static LeaderboardFragment getInstance() {
        if (sFragment == null) sFragment = new LeaderboardFragment();
        return sFragment;
    }

    /**
     * A visibility of INVISIBLE counts as "not visible" here, so a tap turns it VISIBLE. Only
     * VISIBLE switches to GONE.
     */
    @OnClick(R.id.iv_tournament_info)
    public void onTournamentInfoClick(View view) {
        int tournamentInfoViewVisibility = mTournamentInfoTextView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTournamentInfoTextView.setVisibility(tournamentInfoViewVisibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Picks the layout once per view from the scorecard type and the activity's multi-round state.
     * After that it fills the common header (event name, club, date) and wires the projected-score
     * switch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mInfoButton.setVisibility(View.VISIBLE);

        // Each new view starts on the team choice, so a team-play row tap opens the team profile
        // until the segmented group selects solo.
        isTeamTabSelect = true;
        mActivity = (BaseActivity) getActivity();
        // The rest of this method reads everything from mScorecardActivity, so the host is
        // expected to be a ScorecardActivity.
        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }

        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();

        mManualPlayers = new HashMap<>();
        mPlayers = new HashMap<>();

        // Matchplay is checked first. MatchPlayLeaderboard draws into the passed view by itself,
        // and true marks this as the first load.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            tournamentSwitch.setVisibility(View.GONE);
            matchPlayLeaderboard = new MatchPlayLeaderboard(mScorecardActivity, view, this, false);
            matchPlayLeaderboard.updateMatchplay(true);
        } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            // Better-balls or combined stableford: the format leaderboard fills
            // stableTeamRecycler, while the solo and team lists and their two tabs are still
            // prepared for updateViews and onTabSelected.
            stableFormatLeaderboard = new StableFormatLeaderboard(mScorecardActivity, view, this, true, stableTeamRecycler);
            stableFormatLeaderboard.updateMatchplay(true);
            LinearLayoutManager soloLlm = new LinearLayoutManager(mContext);
            soloLlm.setOrientation(RecyclerView.VERTICAL);
            mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(mContext, getFragmentManager(), this, mScorecardActivity.getTournamentScorecard().getType());
            mLeaderboardRV.setLayoutManager(soloLlm);
            mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);

            // ProAm events label the tabs team and pro. Other events label them team and
            // individual. Position 0 is the team list in both cases.
            if (mScorecardActivity.getTournamentScorecard().getProAm()) {
                tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.teamS)));
                tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.proS)));
            } else {
                tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.teamLeaderboardS)));
                tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.individualLeaderboardS)));
            }

            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(RecyclerView.VERTICAL);
            mLeaderboardTeamAdapter = new LeaderboardTeamAdapter(mContext, this, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity);
            mTeamLeaderboardRV.setLayoutManager(llm);
            ((SimpleItemAnimator) mTeamLeaderboardRV.getItemAnimator()).setSupportsChangeAnimations(false);
            // Change animations were turned off on the line above, so rows rebound by repeated
            // refreshes redraw in place without the cross-fade.
            mTeamLeaderboardRV.setAdapter(mLeaderboardTeamAdapter);
            mTeamLeaderboardRV.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        } else if (mScorecardActivity.isMultiRound()) {
            // A multi-round event that is not one of the formats above gets the round and overall
            // tabs instead of the team tabs.
            tabMultiRound.setVisibility(View.VISIBLE);
            tabMultiRound.setVisibility(View.VISIBLE);
            setMutlRoundData();
        } else {
            // Projected score applies only outside strokeplay, so the switch appears only for
            // other types.
            if (!isStrokeplayType()) {
                tournamentSwitch.setVisibility(View.VISIBLE);
            }
            individualLeaderboard();
        }

        scorecardDetaillL.setVisibility(View.VISIBLE);
        mSeparatorPlayersV.setVisibility(View.GONE);

        hideTournamentHeaderView();
        leaderNameTv.setText(mScorecardActivity.getEventName());
        leaderClubNameTv.setText(mScorecardActivity.getClub().getName());
        long longDate = 0;
        try {
            // The date comes from a Scorecard. If the held ScorecardBase is a different type, or
            // the date is missing, the exception is caught and the tournament start date is used
            // instead.
            longDate = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
        } catch (Exception e) {
            longDate = mScorecardActivity.mTournament.getStartDate();
        }
        leaderDateTv.setText(DateTimeUtils.displayTournamentDateWithDay(longDate));

        // The flag has to be set before updateViews so that the stableford branch re-sorts the
        // lists without reloading StableFormatLeaderboard.
        tournamentSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is2SClick = true;
                updateViews();
            }
        });
    }

    /**
     * Sets up the multi-round layout. The solo adapter serves the round tab and the overall
     * adapter serves the overall tab. The tab-count check lets iswatching call this again without
     * adding a second pair of tabs.
     */
    private void setMutlRoundData() {
        tournamentSwitch.setVisibility(View.GONE);
        LinearLayoutManager soloLlm = new LinearLayoutManager(mContext);
        soloLlm.setOrientation(RecyclerView.VERTICAL);
        mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(mContext, mScorecardActivity.getSupportFragmentManager(), this,
                mScorecardActivity.getTournamentScorecard().getType());
        overAllLeaderBoardAdapter = new OverAllLeaderBoardAdapter(mContext, this);
        mLeaderboardRV.setLayoutManager(soloLlm);
        mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);
        // The overall adapter reports stable ids, so its rows can be matched across the
        // updateLeaderboard calls made by bindSoloAdapter.
        overAllLeaderBoardAdapter.setHasStableIds(true);
        mLeaderboardRV.setVisibility(View.VISIBLE);
        tabMultiRound.setVisibility(View.VISIBLE);
        tabMultiRound.addOnTabSelectedListener(this);

        int getTabCount = tabMultiRound.getTabCount();
        tabMultiRound.setVisibility(View.VISIBLE);
        if (getTabCount == 0) {
            tabMultiRound.addTab(tabMultiRound.newTab().setText(mScorecardActivity.getString(R.string.roundLeaderboardS)));
            tabMultiRound.addTab(tabMultiRound.newTab().setText(mScorecardActivity.getString(R.string.overAllLeaderboardS)));
        }

        // Tour-style multi-rounds show only the overall leaderboard. The tab strip is hidden and
        // tab 1 is selected, which reaches onTabSelected through the listener added above.
        if (mScorecardActivity != null && mScorecardActivity.multiRound != null && mScorecardActivity.multiRound.isTourStyle != null && mScorecardActivity.multiRound.isTourStyle) {
            tabLay.setVisibility(View.GONE);
            tabMultiRound.getTabAt(1).select();
        }
    }

    /**
     * Used for strokeplay and for stableford without the better-balls or combined format. It sets
     * up the solo list, the team list and their two tabs, which initTeamTournamentLeaderboard
     * later shows.
     */
    private void individualLeaderboard() {
        LinearLayoutManager soloLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(mContext, mScorecardActivity.getSupportFragmentManager(), this, mScorecardActivity.getTournamentScorecard().getType());
        mLeaderboardRV.setLayoutManager(soloLayoutManager);

        mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);
        if (mScorecardActivity.getTournamentScorecard().getProAm()) {
            tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.teamS)));
            tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.proS)));
        } else {
            tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.teamLeaderboardS)));
            tabTeamLeader.addTab(tabTeamLeader.newTab().setText(getString(R.string.individualLeaderboardS)));
        }

        // In a team-play tournament (team play above 0) the projection tag and the switch start
        // hidden. onTabSelected shows them again when the individual tab is chosen.
        if (mScorecardActivity.isTournament() && mScorecardActivity.getTournamentScorecard().getTeamPlay() != null) {
            if (mScorecardActivity.getTournamentScorecard().getTeamPlay() > 0) {
                projectionTagTv.setVisibility(View.GONE);
                tournamentSwitch.setVisibility(View.GONE);
            }
        }

        LinearLayoutManager teamLeaderboardLinearLayoutManager = new LinearLayoutManager(mContext);
        teamLeaderboardLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLeaderboardTeamAdapter = new LeaderboardTeamAdapter(mContext, this, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity);
        mTeamLeaderboardRV.setLayoutManager(teamLeaderboardLinearLayoutManager);
        ((SimpleItemAnimator) mTeamLeaderboardRV.getItemAnimator()).setSupportsChangeAnimations(false);
        mTeamLeaderboardRV.setAdapter(mLeaderboardTeamAdapter);
        mTeamLeaderboardRV.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity is taken again here because onViewCreated only sets it when the host is a
        // ScorecardActivity.
        mScorecardActivity = (ScorecardActivity) getActivity();
        // While the activity marks the leaderboard as hidden, resuming neither shows nor refreshes
        // it. setMenuVisibility clears that mark.
        if (!mScorecardActivity.isLeaderHide) {
            mainLay.setVisibility(View.VISIBLE);
            updateViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check only clears the shared instance when it is this one, so a newer instance
        // handed out by getInstance is kept.
        if (sFragment == this) sFragment = null;
    }

    /**
     * Refreshes when the page becomes visible, which can call updateViews up to twice in one call.
     * Before mScorecardActivity is set, the calls do nothing.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (mScorecardActivity!=null){
                mScorecardActivity.isLeaderHide = false;
                mainLay.setVisibility(View.VISIBLE);
                updateViews();
            }
        }
        // The better-balls or combined branch clears is2SClick first, so this refresh always
        // reloads StableFormatLeaderboard.
        if (menuVisible && mScorecardActivity != null && mScorecardActivity.isTournament()) {
            updateViews();
        } else if (menuVisible && mScorecardActivity != null && getActivity() != null &&
                mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            is2SClick = false;
            updateViews();
        }

        // Same tour-style handling as in setMutlRoundData. It runs here as well because the tabs
        // may already exist when the page comes back into view. The tab-count check guards
        // getTabAt(1).
        if (menuVisible && mScorecardActivity != null && mScorecardActivity.multiRound != null && mScorecardActivity.multiRound.isTourStyle != null
                && mScorecardActivity.multiRound.isTourStyle && tabMultiRound != null && tabMultiRound.getTabCount() > 1) {
            tabLay.setVisibility(View.GONE);
            tabMultiRound.getTabAt(1).select();
        }
    }

    /**
     * Keeps the projected-score state while the team tab forces the switch off. Choosing the other
     * tab restores it.
     */
    boolean wasSwitchChecked;

    /**
     * The team tabs take priority when visible: position 0 shows the team list with the switch
     * off, and position 1 shows the solo list with the switch state restored. For the multi-round
     * tabs, the adapter behind mLeaderboardRV is swapped before the solo loader runs, so the
     * loader fills whichever adapter is attached.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tabTeamLeader.getVisibility() == View.VISIBLE) {
            if (tab.getPosition() == 0) {
                tournamentSwitch.setVisibility(View.GONE);
                projectionTagTv.setVisibility(View.GONE);
                wasSwitchChecked = tournamentSwitch.isChecked();
                tournamentSwitch.setChecked(false);
                initTeamTournamentLeaderboard();
            } else {
                tournamentSwitch.setVisibility(View.VISIBLE);
                projectionTagTv.setVisibility(View.VISIBLE);
                tournamentSwitch.setChecked(wasSwitchChecked);
                initSoloTournamentLeaderboard();
            }
        } else if (tabMultiRound.getVisibility() == View.VISIBLE) {
            tournamentSwitch.setVisibility(View.GONE);
            projectionTagTv.setVisibility(View.GONE);
            if (tab.getPosition() == 0) {
                mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);
            } else {
                mLeaderboardRV.setAdapter(overAllLeaderBoardAdapter);
            }
            initSoloTournamentLeaderboard();
        }
    }

    /**
     * Rebuilds the lists in one of three ways. Matchplay delegates to MatchPlayLeaderboard.
     * Better-balls or combined stableford reloads its format view unless the switch caused the
     * call, then rebuilds the solo list. Every other type rebuilds the team or solo list. Any
     * exception is logged with a fixed message, and the screen keeps what it had.
     */
    public void updateViews() {
        if (mScorecardActivity != null) {
            try {
                if (mScorecardActivity.getTournamentScorecard() != null &&
                        mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    matchPlayLeaderboard.updateMatchplay(false);
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() &&
                        mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    // A switch click only changes the sort order, so the format view is reloaded
                    // only on other refreshes.
                    if (!is2SClick) {
                        stableFormatLeaderboard.updateMatchplay(true);
                    }
                    is2SClick = false;
                    // The adapters are cleared before new data arrives. Lookups that never
                    // complete would therefore leave the lists empty instead of stale.
                    if (mLeaderboardSoloAdapter != null)
                        mLeaderboardSoloAdapter.clearLeaderboard();
                    if (mLeaderboardTeamAdapter != null) {
                        mLeaderboardTeamAdapter.clearLeaderboard();
                    }

                    // Merges the manual and registered players of every tournament player entry,
                    // so later checks can see whether any players exist.
                    Map<String, TournamentPlayerDetail> tournamentPlayers = mScorecardActivity.getmTournamentPlayers();
                    if (tournamentPlayers != null && tournamentPlayers.size() > 0) {
                        for (Map.Entry<String, TournamentPlayerDetail> tournamentPlayerDetail : mScorecardActivity.getmTournamentPlayers().entrySet()) {
                            if (tournamentPlayerDetail.getValue().getManual_players() != null) {
                                mManualPlayers.putAll(tournamentPlayerDetail.getValue().getManual_players());
                            }
                            if (tournamentPlayerDetail.getValue().getPlayers() != null) {
                                mPlayers.putAll(tournamentPlayerDetail.getValue().getPlayers());
                            }
                        }

                    }

                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                        ScorecardBase scorecardBase = mScorecardActivity.getTournamentScorecard();

                        if (scorecardBase != null) {
                            mTeamPlay = scorecardBase.getTeamPlay();
                        }
                        if (mScorecardActivity.getTournamentScorecard() instanceof Scorecard) {
                            Scorecard scorecard = (Scorecard) mScorecardActivity.getTournamentScorecard();
                            // This replaces the map merged above, possibly with null. The merged
                            // manual players survive only when the scorecard is not a Scorecard.
                            mManualPlayers = scorecard.getManual_players();
                        }
                    }

                    // Non-tournament scorecards, and tournaments whose team play is exactly 0, get
                    // the solo list. Other tournaments build no list in this branch.
                    if (!mScorecardActivity.isTournament() || (mTeamPlay != null && mTeamPlay == 0)) {
                        initSoloTournamentLeaderboard();
                    }

                } else {
                    if (mLeaderboardSoloAdapter != null) {
                        mLeaderboardSoloAdapter.clearLeaderboard();
                    }
                    if (mLeaderboardTeamAdapter != null) {
                        mLeaderboardTeamAdapter.clearLeaderboard();
                    }

                    Map<String, TournamentPlayerDetail> tournamentPlayers = mScorecardActivity.getmTournamentPlayers();
                    if (tournamentPlayers != null && tournamentPlayers.size() > 0) {
                        for (Map.Entry<String, TournamentPlayerDetail> tournamentPlayerDetail : mScorecardActivity.getmTournamentPlayers().entrySet()) {
                            if (tournamentPlayerDetail.getValue().getManual_players() != null) {
                                mManualPlayers.putAll(tournamentPlayerDetail.getValue().getManual_players());
                            }
                            if (tournamentPlayerDetail.getValue().getPlayers() != null) {
                                mPlayers.putAll(tournamentPlayerDetail.getValue().getPlayers());
                            }
                        }

                    }

                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                        ScorecardBase scorecardBase = mScorecardActivity.getTournamentScorecard();

                        if (scorecardBase != null) {
                            mTeamPlay = scorecardBase.getTeamPlay();
                        }
                        if (mScorecardActivity.getTournamentScorecard() instanceof Scorecard) {
                            Scorecard scorecard = (Scorecard) mScorecardActivity.getTournamentScorecard();
                            mManualPlayers = scorecard.getManual_players();
                        }
                    }

                    // Here a null team play also counts as team play. For example, a tournament
                    // with team play 0 gets the solo list, but one with team play null gets the
                    // team list.
                    if (mScorecardActivity.isTournament() && (mTeamPlay == null || mTeamPlay != 0)) {
                       initTeamTournamentLeaderboard();
                        // Refresh the team list again shortly after the first load
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               initTeamTournamentLeaderboard();
                            }
                        },300);
                    } else {
                        initSoloTournamentLeaderboard();
                    }
                }
            } catch (Exception e) {

                // The exception itself is not logged. Only this fixed tag and message are written.
                Log.e("Scorecard leaderboard", "Leader scorecard");
            }
        }
    }

    /**
     * Fills the tournament header with info, logo and start–end dates right away, and fills the
     * club name and "city, state, country" once the club profile answers. The held scorecard must
     * be a Tournament or the cast fails.
     */
    public void initTournamentHeaderView() {

        Tournament tournament = (Tournament) mScorecardActivity.getTournamentScorecard();

        mTournamentHeaderCL.setVisibility(View.VISIBLE);
        mClubInfoRL.setVisibility(View.VISIBLE);
        mTournamentInfoTextView.setText(tournament.getInfo());

        mProfileCache.getProfile(tournament.getCid(), profile -> {
            ProfileClub profileClub = (ProfileClub) profile;
            mClubNameTV.setText(profileClub.getName());
            mClubLocationTV.setText(profileClub.getCity() + ", " + profileClub.getState() + ", " + profileClub.getCountry());
        });

        ImageBindUtils.setEnterTournamentLogo(mContext, mLogoIV, tournament.getImage());

        String startDate = DateTimeUtils.displayTournamentDate(tournament.getStartDate(), false);
        String endData = DateTimeUtils.displayTournamentDate(tournament.getEndDate(), true);
        String timeString = startDate + " - " + endData;
        mTimeTV.setText(timeString);
    }

    /**
     * Returns a new list built from the caller's rows, which are also changed in place through
     * setNettoSumHide. Rows with a netto and a name are given their displayed netto and sorted.
     * Rows missing either are appended afterwards in their original order.
     */
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> aList1) {
        List<Leaderboard> aList = new ArrayList<>();
        List<Leaderboard> aList2 = new ArrayList<>();
        for (Leaderboard leaderboard : aList1) {
            if (leaderboard.getNettoSum() == null || leaderboard.getParticipantName() == null) {
                aList2.add(leaderboard);
            } else {
                aList.add(leaderboard);
            }

        }
        // When a tournament hides its last three holes, players other than the viewer's own are
        // shown their netto minus the last three holes. For example, netto 30 with a last-three
        // sum of 5 is shown as 25. In every other case the displayed netto equals the netto.
        if (mScorecardActivity.isTournament()) {
            if (mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                for (int i = 0; i < aList.size(); i++) {
                    Leaderboard leaderboard = aList.get(i);
                    boolean isMyPlayer = AppUtils.checkIsMyPlayer(mScorecardActivity.getMyPlayers(), leaderboard.getParticipant().getId());
                    // In story view the check uses the viewing user instead of the row's
                    // participant, so every row gets the same result.
                    if (mScorecardActivity.isStoryView) {
                        isMyPlayer = AppUtils.checkIsMyPlayer(mScorecardActivity.getMyPlayers(), mUserId);
                    }

                    if (mTeamPlay != null && mTeamPlay > 0) {
                        if (!isMyPlayer) {
                            // A pickup total is not reduced. It shows the last-three value when
                            // the pickup fell on the last holes, and the full netto otherwise.
                            if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                                if (leaderboard.getLastHoleStrokePick()) {
                                    leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                                } else {
                                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                                }
                            } else {
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum() - leaderboard.getLastNettoSum3());
                            }
                            // Removing and re-adding at index i puts the same object back in the
                            // same place, so the loop keeps the list order.
                            aList.remove(i);
                            aList.add(i, leaderboard);
                        } else {
                            leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                            aList.remove(i);
                            aList.add(i, leaderboard);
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
                        } else {
                            leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        }
                        aList.remove(i);
                        aList.add(i, leaderboard);
                    }
                }
            } else {
                for (int i = 0; i < aList.size(); i++) {
                    Leaderboard leaderboard = aList.get(i);
                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                    aList.remove(i);
                    aList.add(i, leaderboard);
                }
            }
        } else {
            for (int i = 0; i < aList.size(); i++) {
                Leaderboard leaderboard = aList.get(i);
                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                aList.remove(i);
                aList.add(i, leaderboard);
            }
        }

        // Strokeplay uses the stroke comparator. Other types use projected score when the switch
        // is on and the stableford team comparator when it is off. A comparator exception is
        // swallowed and leaves the list in whatever order the sort reached.
        try {
            if (isStrokeplayType()) {
                Collections.sort(aList, new LeaderboardStrokeSortingComparatorTeam());
            } else {
                if (tournamentSwitch.isChecked()) {
                    Collections.sort(aList, new LeaderboardStableSortingProjectedScore(mScorecardActivity));
                } else {
                    Collections.sort(aList, new LeaderboardStableSortingComparatorTeam());
                }
            }
        } catch (Exception e) {
        }

        if (aList2.size() > 0) {
            aList.addAll(aList2);
        }

        return aList;
    }


    void hideTournamentHeaderView() {
        mTournamentHeaderCL.setVisibility(View.GONE);
    }

    /**
     * Hides the team list and decides whether the projected-score controls are shown. It then
     * loads the pro list (ProAm), the round list, or the multi-round overall list, and starts the
     * profile lookups that name the rows. errorTag is shown when nothing is available.
     */
    private void initSoloTournamentLeaderboard() {
        setTeamLeaderboardVisibility(false);

        if (mScorecardActivity.isMultiRound() || (isWatchin && mScorecardActivity.multiRound != null)) {
            tournamentSwitch.setVisibility(View.GONE);
            projectionTagTv.setVisibility(View.GONE);
        } else {
            // Inside a multi-round tournament, the controls are also hidden when the user owns an
            // entry and their participation status is 4. Otherwise they follow the strokeplay
            // rule.
            if (mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getMultiRoundId() != null
                    && DataManager.getInstance().getOwnerFromLeaderboardId(mScorecardActivity.mTournament, mUserId) != null
                    && mScorecardActivity.getmUserParticipationStatus() == 4) {
                tournamentSwitch.setVisibility(View.GONE);
                projectionTagTv.setVisibility(View.GONE);
            } else {
                if (isStrokeplayType()) {
                    tournamentSwitch.setVisibility(View.GONE);
                    projectionTagTv.setVisibility(View.GONE);
                } else {
                    tournamentSwitch.setVisibility(View.VISIBLE);
                    projectionTagTv.setVisibility(View.VISIBLE);
                }
            }
        }

        List<Leaderboard> leaderboard = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getProAm() != null && mScorecardActivity.getTournamentScorecard().getProAm()) {
            // The pro list arrives through a callback. sortLeaderboard only sorts when its flag is
            // true, so ordering comes later from leaderboardListTemp. Strokeplay lists are
            // reversed before naming. Rows are named only when some manual or registered players
            // are known.
            mScorecardActivity.getTournamentScorecard().getProLeaderboard(mContext, list -> {
                if (list.isEmpty()) {
                    setLeaderboardVisibility(false);
                } else {
                    setLeaderboardVisibility(true);
                    sortLeaderboard(list, false);
                    if ((mManualPlayers != null && mManualPlayers.size() > 0) || (mPlayers != null && mPlayers.size() > 0)) {

                        if (isStrokeplayType()) {
                            Collections.reverse(list);
                        }
                        getLeaderboardPlayerProfile(list);

                    }
                }
            });
        } else {
            // The multi-round overall tab shows its own list in the same view, so it stays shown.
            if (leaderboard.isEmpty() && tabMultiRound.getSelectedTabPosition() != 1) {
                setLeaderboardVisibility(false);
            } else {
                setLeaderboardVisibility(true);
                sortLeaderboard(leaderboard, false);
                getLeaderboardPlayerProfile(leaderboard);
            }
        }

        List<Leaderboard> allParticipantMultiRoundLeaderboard = null;
        // On the overall tab, the multi-round list is kept in multiRoundLeaderBoardList, which
        // getLeaderboardPlayerProfile and bindSoloAdapter read. Without the overall tab, non-ProAm
        // scorecards start the lookups on the round list from here.
        if (tabMultiRound.getSelectedTabPosition() == 1 && mScorecardActivity.isMultiRound()) {
            allParticipantMultiRoundLeaderboard = mScorecardActivity.multiRound.getAllParticipantMultiRoundLeaderboard();
            multiRoundLeaderBoardList = allParticipantMultiRoundLeaderboard;
            getLeaderboardPlayerProfile(allParticipantMultiRoundLeaderboard);

        } else if (tabMultiRound.getSelectedTabPosition() == 1 && mScorecardActivity.multiRound != null && isWatchin) {
            allParticipantMultiRoundLeaderboard = mScorecardActivity.multiRound.getAllParticipantMultiRoundLeaderboard();
            multiRoundLeaderBoardList = allParticipantMultiRoundLeaderboard;
            getLeaderboardPlayerProfile(allParticipantMultiRoundLeaderboard);
        } else if ((mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getProAm() == null) ||
                !(mScorecardActivity.getTournamentScorecard().getProAm())) {
            getLeaderboardPlayerProfile(leaderboard);
        }


        // errorTag stays hidden for any tournament that belongs to a multi-round, even when the
        // round list is empty.
        if (mScorecardActivity.isTournament() && mScorecardActivity.mTournament != null && !TextUtils.isEmpty(mScorecardActivity.mTournament.getMultiRoundId())) {
            errorTag.setVisibility(View.GONE);
        } else if (leaderboard != null && leaderboard.size() > 0) {
            errorTag.setVisibility(View.GONE);
        } else {
            errorTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips the synthetic rows whose participant id is "matchPlayLeaderboard" or "teamLeaderboard"
     * and looks up the profile of each remaining row. Names are collected by id in a TreeMap. When
     * its size reaches sizeList, the rows are named and bound. For example, three rows give three
     * answers, and the third one binds. Profiles that are neither user nor manual are not counted.
     */
    private void getLeaderboardPlayerProfile(List<Leaderboard> leaderboardList) {
        Map<String, String> leaderboardPlayersMap = new TreeMap<>();
        List<Leaderboard> tempList = new ArrayList<>();
        for (int f = 0; f < leaderboardList.size(); f++) {
            if (leaderboardList.get(f).getParticipant().getId().equals("matchPlayLeaderboard") || leaderboardList.get(f).getParticipant().getId().equals("teamLeaderboard")) {
            } else {
                tempList.add(leaderboardList.get(f));
            }
        }

        sizeList = tempList.size();
        // On the visible overall tab the wait count is the overall list's size, since those rows
        // are what get bound.
        if (tabMultiRound.getSelectedTabPosition() == 1 && tabMultiRound.getVisibility() == View.VISIBLE) {
            if (multiRoundLeaderBoardList != null) {
                sizeList = multiRoundLeaderBoardList.size();
            }

        }
        final List<Profile> userProfileList = new ArrayList<>();
        for (Leaderboard leaderboard : tempList) {
            mProfileCache.getProfile(leaderboard.getParticipant().getId(), profile -> {

                if (profile.getType() == ProfileType.USER.getValue()) {
                    ProfileUser profileUser = (ProfileUser) profile;
                    profileUser.setId(profile.getId());
                    // On the overall tab the handicap shown is the one stored in the activity's
                    // tournament players map, not the profile's own value.
                    if (tabMultiRound.getVisibility() == View.VISIBLE && tabMultiRound.getSelectedTabPosition() == 1) {
                        profileUser.setHandicap(getUserHandicap(profile.getId()));
                    }

                    userProfileList.add(profileUser);
                    leaderboardPlayersMap.put(profileUser.getId(), profileUser.getFullName());
                    if (leaderboardPlayersMap.size() == sizeList) {
                        bindSoloAdapter(leaderboardPlayersMap, tempList, userProfileList);
                    }
                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                    ProfileManual profileUser = (ProfileManual) profile;
                    profileUser.setId(profile.getId());
                    if (tabMultiRound.getVisibility() == View.VISIBLE && tabMultiRound.getSelectedTabPosition() == 1) {
                        profileUser.setHandicap((float) getUserHandicap(profile.getId()));
                    }

                    userProfileList.add(profileUser);
                    leaderboardPlayersMap.put(profileUser.getId(), profileUser.getName());
                    if (leaderboardPlayersMap.size() == sizeList) {
                        bindSoloAdapter(leaderboardPlayersMap, tempList, userProfileList);
                    }
                }

            });
        }
    }


    /**
     * Walks the three-level tournamentPlayersMap and checks each handicaps map for userId. The
     * last match found wins, and 0.0 is returned when there is no map or no match.
     */
    public double getUserHandicap(String userId) {
        double handicap = 0.0;
        if (mScorecardActivity.tournamentPlayersMap != null && mScorecardActivity.tournamentPlayersMap.size() != 0) {
            for (String key1 : mScorecardActivity.tournamentPlayersMap.keySet()) {
                for (String key2 : mScorecardActivity.tournamentPlayersMap.get(key1).keySet()) {
                    for (String key3 : mScorecardActivity.tournamentPlayersMap.get(key1).get(key2).getHandicaps().keySet()) {
                        if (key3.equals(userId)) {
                            handicap = mScorecardActivity.tournamentPlayersMap.get(key1).get(key2).getHandicaps().get(key3);
                        }
                    }
                }
            }
        }

        return handicap;
    }

    /**
     * Copies the looked-up names onto the rows, with i following the loop so it always points at
     * the current row. It then fills the adapter that matches the visible tab. Both conditions
     * before each updateLeaderboard lead to the same call, and leaderboardListTemp never returns
     * null, so the solo adapter is always updated.
     */
    private void bindSoloAdapter(Map<String, String> leaderboardPlayersMap, List<Leaderboard> leaderboardList, List<Profile> userProfileList) {
        int i = 0;
        for (Leaderboard leaderboard : leaderboardList) {
            if (leaderboardPlayersMap.get(leaderboard.getParticipant().getId()) != null) {
                leaderboardList.get(i).setParticipantName(leaderboardPlayersMap.get(leaderboard.getParticipant().getId()));
            }
            i++;
        }

        if (tabMultiRound.getVisibility() == View.VISIBLE) {
            List<Leaderboard> overLeaderBoardList = leaderboardListTemp(leaderboardList);
            if (tabMultiRound.getSelectedTabPosition() == 0) {
                if ((mManualPlayers != null && mManualPlayers.size() > 0) || (mPlayers != null && mPlayers.size() > 0)) {
                    mLeaderboardSoloAdapter.updateLeaderboard(overLeaderBoardList, mManualPlayers, tournamentSwitch.isChecked());
                } else if (overLeaderBoardList != null) {
                    mLeaderboardSoloAdapter.updateLeaderboard(overLeaderBoardList, mManualPlayers, tournamentSwitch.isChecked());
                }
            } else {
                // Stays empty here, so the overall adapter receives no winner ids.
                ArrayList<String> winnersArrayList = new ArrayList<>();
                // When the first overall row has a multi-round netto, a sorted copy gets the
                // header row, and the stored list is left unchanged.
                if (multiRoundLeaderBoardList != null && multiRoundLeaderBoardList.get(0) != null &&
                        multiRoundLeaderBoardList.get(0).getMultiRoundNettoSum() != null) {
                    List<Leaderboard> temMultiRoundList = new ArrayList<>(multiRoundLeaderBoardList);
                    Collections.sort(temMultiRoundList, new LeaderboardStableSortingComparatorMultiRound());
                    Leaderboard leaderboard = new Leaderboard();
                    leaderboard.setHeader(true);
                    temMultiRoundList.add(0, leaderboard);
                    overAllLeaderBoardAdapter.updateLeaderboard(temMultiRoundList, winnersArrayList, userProfileList);

                } else {
                    if (multiRoundLeaderBoardList != null) {
                        // This path sorts the stored list in place and inserts the header into it.
                        // A later bind on the same list therefore starts with that header row
                        // already present.
                        Collections.sort(multiRoundLeaderBoardList, new LeaderboardStableSortingComparatorMultiRound());

                        Leaderboard leaderboard = new Leaderboard();
                        leaderboard.setHeader(true);
                        multiRoundLeaderBoardList.add(0, leaderboard);
                        overAllLeaderBoardAdapter.updateLeaderboard(multiRoundLeaderBoardList, winnersArrayList, userProfileList);
                    }
                }
            }
        } else {
            List<Leaderboard> aList = leaderboardListTemp(leaderboardList);
            if ((mManualPlayers != null && mManualPlayers.size() > 0) || (mPlayers != null && mPlayers.size() > 0)) {
                mLeaderboardSoloAdapter.updateLeaderboard(aList, mManualPlayers, tournamentSwitch.isChecked());
            } else if (aList != null) {
                mLeaderboardSoloAdapter.updateLeaderboard(aList, mManualPlayers, tournamentSwitch.isChecked());
            }
        }
    }

    /**
     * The segmented group toggles between the solo and team lists and records the choice in
     * isTeamTabSelect for row taps. Once the pro list answers, the team list is rebuilt, the pro
     * list is bound, and the team button is checked with the solo list hidden, so the team view is
     * what ends up showing.
     */
    private void initProTeamTournamentLeaderboard() {
        mTeamSoloSG.setVisibility(View.VISIBLE);

        mTeamSoloSG.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.btn_solo) {
                setLeaderboardVisibility(true);
                setTeamLeaderboardVisibility(false);
                isTeamTabSelect = false;
            } else if (id == R.id.btn_team) {
                setLeaderboardVisibility(false);
                setTeamLeaderboardVisibility(true);
                isTeamTabSelect = true;
            }
        });

        try {
            mScorecardActivity.getTournamentScorecard().getProLeaderboard(mContext, list -> {

                initTeamTournamentLeaderboard();
                if (list.isEmpty()) {
                    setLeaderboardVisibility(false);
                } else {
                    setLeaderboardVisibility(true);
                    sortLeaderboard(list, false);
                    if ((mManualPlayers != null && mManualPlayers.size() > 0) || (mPlayers != null && mPlayers.size() > 0)) {


                        if (isStrokeplayType()) {
                            Collections.reverse(list);
                        }
                        mLeaderboardSoloAdapter.updateLeaderboard(list, mManualPlayers, tournamentSwitch.isChecked());
                    }
                }
                mTeamButton.setChecked(true);
                setLeaderboardVisibility(false);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the team tabs and hands off to the solo loader when the individual tab is selected.
     * Otherwise it turns the team leaderboards into a list sorted by score and names each row from
     * its owner's team profile. When the last lookup answers, the list goes through
     * leaderboardListTemp into the team adapter.
     */
    private void initTeamTournamentLeaderboard() {
        setLeaderboardVisibility(false);
        tabTeamLeader.setVisibility(View.VISIBLE);
        // The listener is added each time this runs. TabLayout keeps every listener added, so
        // onTabSelected can run more than once per tab change.
        tabTeamLeader.addOnTabSelectedListener(this);

        if (tabTeamLeader.getSelectedTabPosition() == 1) {
            initSoloTournamentLeaderboard();
            return;
        }

        // The last-three-holes hiding flag is passed along, so team totals follow the same hiding
        // rule as leaderboardListTemp.
        Map leaderboard = mScorecardActivity.getTournamentScorecard().getTeamLeaderboards(mScorecardActivity.mTournament.getIsLast3ScoreHide());
        if (leaderboard != null && leaderboard.size() > 0) {
            List<Leaderboard> leaderboardList = new ArrayList<>();
            // Team leaderboards are keyed by their Leaderboard entry
            for (Map.Entry entry : (Set<Map.Entry>) leaderboard.entrySet()) {
                leaderboardList.add((Leaderboard) entry.getKey());
            }
            // The team flag is true here, so ScorecardUtil sorts by score according to the
            // scorecard type.
            sortLeaderboard(leaderboardList, true);

            if (leaderboard.isEmpty()) {
                setTeamLeaderboardVisibility(false);
            } else {
                setTeamLeaderboardVisibility(true);
            }
            final int listSize = leaderboardList.size();
            Map<String, String> leaderboardPlayersMap = new TreeMap<>();
            // Counts lookup answers, because team profiles answer in any order. For example, four
            // teams give four answers, and the adapter is updated on the fourth.
            AtomicInteger completedCount = new AtomicInteger();

            for (Leaderboard leaderboards : leaderboardList) {
                if (leaderboards != null && leaderboards.getParticipant() != null) {
                    mProfileCache.getTeamProfile(leaderboards.getParticipant().getOwnerId(), ScorecardActivity.mTournamentId, profile -> {
                        ProfileUser profileUser = (ProfileUser) profile;
                        completedCount.getAndIncrement();
                        for (int i = 0; i < leaderboardList.size(); i++) {
                            // Every row with this owner id gets the profile. A team with no name
                            // is labeled "A".
                            if (leaderboardList.get(i).getParticipant().getOwnerId().equals(profileUser.getId())) {
                                leaderboardList.get(i).setProfileTeam(profileUser);
                                if (profileUser.getmTeamName() != null && !profileUser.getmTeamName().equalsIgnoreCase("")) {
                                    leaderboardList.get(i).setParticipantName(profileUser.getmTeamName());
                                } else {
                                    leaderboardList.get(i).setParticipantName("A");
                                }
                            }
                        }

                        // With no manual or registered players known, the rows are named but the
                        // adapter is left unchanged.
                        if ((mManualPlayers == null || mManualPlayers.size() <= 0) && (mPlayers == null || mPlayers.size() <= 0)) {
                            return;
                        }
                        if (completedCount.get() == leaderboardList.size()) {
                            List<Leaderboard> aList = leaderboardListTemp(leaderboardList);
                            mLeaderboardTeamAdapter.updateLeaderboard(aList, leaderboard, mManualPlayers);
                        }
                    });
                }
            }
        }
        // mTournament is read here without the null check used in initSoloTournamentLeaderboard,
        // so this path expects a tournament.
        if (!TextUtils.isEmpty(mScorecardActivity.mTournament.getMultiRoundId())) {
            errorTag.setVisibility(View.GONE);
        } else if (leaderboard != null && leaderboard.size() > 0) {
            errorTag.setVisibility(View.GONE);
        } else {
            errorTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only team lists are sorted. Calls with false leave the list unchanged, and a sorting
     * exception is swallowed.
     */
    private void sortLeaderboard(final List<Leaderboard> leaderboardList, final boolean isTeamLeaderboard) {
        if (isTeamLeaderboard) {
            try {
                ScorecardUtil.sortLeaderboardListByScore(leaderboardList, mScorecardActivity.getTournamentScorecard().getType());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The players separator ends up GONE in both branches. Only the list itself changes
     * visibility.
     */
    private void setLeaderboardVisibility(boolean isVisible) {
        if (isVisible) {
            mLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorPlayersV.setVisibility(View.GONE);
        } else {
            mLeaderboardRV.setVisibility(View.GONE);
            mSeparatorPlayersV.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the team separator's space while the team list is shown.
     */
    private void setTeamLeaderboardVisibility(boolean isVisible) {
        if (isVisible) {
            mTeamLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorTeamV.setVisibility(View.INVISIBLE);
        } else {
            mTeamLeaderboardRV.setVisibility(View.GONE);
            mSeparatorTeamV.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the overall list, passing the multi-round value on as the multi-round netto.
     * On the team tab of a team-play tournament it opens the team profile or the player's profile
     * depending on isTeamTabSelect. Otherwise, manual players found in mManualPlayers open
     * directly, and all others wait for a cache lookup.
     */
    @Override
    public void onParticipantClickOverAll(Participant participant, String rank, Boolean isCompleted, int netto, String thru, int multiRound) {
        Integer teamPlay = null;
        try {
            if (mScorecardActivity != null && mScorecardActivity.mTournament != null)
                teamPlay = mScorecardActivity.mTournament.getTeamPlay();
        } catch (Exception e) {

        }
        if (teamPlay != null && teamPlay > 0 && tabTeamLeader.getSelectedTabPosition() == 0) {
            if (isTeamTabSelect) {
                gotoTeamProfile(participant, rank, netto, thru);
            } else {
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfileMultiRound(participant, rank, profile, netto, thru, multiRound);
                });
            }
        } else {
            if ((mManualPlayers != null && mManualPlayers.size() > 0) && mManualPlayers.containsKey(participant.getId())) {
                Profile profileManual = mManualPlayers.get(participant.getId());
                gotoProfileMultiRound(participant, rank, profileManual, netto, thru, multiRound);
            } else {
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfileMultiRound(participant, rank, profile, netto, thru, multiRound);
                });
            }
        }
    }

    /**
     * Opens the team scorecard profile of the participant's team, once every member's profile
     * lookup has answered.
     */
    private void gotoTeamProfile(Participant participant, String rank, int netto, String thru) {
        // Collects the ids of every participant with the same owner as the tapped one. The sorted
        // set drops duplicate ids, and participants whose owner id fails the comparison are
        // skipped.
        SortedSet<String> teamIds = new TreeSet<>();
        for (int i = 0; i < mScorecardActivity.getOnlyParticipant().size(); i++) {
            Participant tempParticipant = mScorecardActivity.getOnlyParticipant().get(i);
            try {
                if (tempParticipant.getOwnerId().equalsIgnoreCase(participant.getOwnerId())) {
                    teamIds.add(tempParticipant.getId());
                }
            } catch (Exception e) {

            }
        }
        mProfileCache.getProfiles(teamIds, profiles -> {
            ArrayList<Profile> profileArrayList = new ArrayList<>(profiles);
            if (profileArrayList.size() > 0) {
                // count starts at 1 and rises once for each profile matching the viewer, so the
                // viewer is removed only when exactly one profile matches. For example, a team of
                // three that includes the viewer passes two profiles on.
                int count = 1;
                int remove = 0;
                for (int j = 0; j < profileArrayList.size(); j++) {
                    try {
                        String id = profileArrayList.get(j).getId();
                        if (id != null && id.equalsIgnoreCase(mUserId)) {
                            count++;
                            remove = j;

                        }
                    } catch (Exception e) {
                    }
                }
                if (count == 2) {
                    profileArrayList.remove(remove);
                }
            }
            gotoTeamScoreCardProfile(mScorecardActivity.mParticipantsLeaderboardList, rank, profileArrayList, netto, participant, thru);
        });
    }
    /**
     * Same routing as onParticipantClickOverAll, but it opens PlayerProfileFragment with no
     * multi-round netto.
     */
    @Override
    public void onParticipantClick(Participant participant, String rank, boolean isCompleted, int netto, String thru) {
        Integer teamPlay = null;
        try {
            if (mScorecardActivity != null && mScorecardActivity.mTournament != null)
                teamPlay = mScorecardActivity.mTournament.getTeamPlay();
        } catch (Exception e) {

        }
        if (teamPlay != null && teamPlay > 0 && tabTeamLeader.getSelectedTabPosition() == 0) {
            if (isTeamTabSelect) {
                gotoTeamProfile(participant, rank, netto, thru);
            } else {
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfile(participant, rank, profile, netto, thru);
                });
            }
        } else {
            if ((mManualPlayers != null && mManualPlayers.size() > 0) && mManualPlayers.containsKey(participant.getId())) {
                Profile profileManual = mManualPlayers.get(participant.getId());
                gotoProfile(participant, rank, profileManual, netto, thru);
            } else {
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfile(participant, rank, profile, netto, thru);
                });
            }
        }
    }

    /**
     * Also answers the adapters through their callback interfaces. It reads the scorecard each
     * time, so it needs mScorecardActivity to be set.
     */
    @Override
    public boolean isStrokeplayType() {
        return mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Opens the team scorecard table in place of the current fragment. It passes the tapped
     * participant's id, the signed-in Firebase user's id, and the activity's leaderboard
     * participants, with fixed rank and netto values.
     */
    void showTeamScoreCard(Participant participant) {
        TeamScorecardTableFragment teamScorecardTableFragment = TeamScorecardTableFragment.getInstance();

        String participantId = FirebaseAuth.getInstance().getUid();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", participant.getId());
        bundle.putSerializable("bundle_participant_id", participantId);
        bundle.putSerializable("user_id_list", (Serializable) mScorecardActivity.mParticipantsLeaderboardList);
        bundle.putBoolean("on click full scorecard button of team leaderboard", false);
        bundle.putString("scroeboard", "scroeboard");
        bundle.putBoolean("bundle_is_manual", false);
        bundle.putString("bundle_rank", "1");
        bundle.putInt("bundle_netto", 10);
        teamScorecardTableFragment.setArguments(bundle);

        FragmentFlowUtils.replaceFragment(mScorecardActivity.getSupportFragmentManager(), teamScorecardTableFragment, teamScorecardTableFragment.getClass().getName(), FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    /**
     * Adds the multi-round profile with both back and follow buttons. Manual players also get
     * their name and avatar, since they have no user profile to load. The tag used is
     * PlayerProfileFragment.TAG.
     */
    private void gotoProfileMultiRound(Participant participant, String rank, Profile profile, int netto, String thru, int multiroundnetto) {
        PlayerProfileMultiRoundFragment playerProfileFragment = new PlayerProfileMultiRoundFragment();
        playerProfileFragment.setName(mScorecardActivity.getEventName());
        Bundle playerProfileBundle = new Bundle();
        playerProfileBundle.putString("user_id", participant.getId());
        playerProfileBundle.putString("bundle_rank", rank);
        playerProfileBundle.putInt("bundle_netto", netto);
        playerProfileBundle.putInt("bundle_multiround_netto", multiroundnetto);
        playerProfileBundle.putBoolean("BUNDLE_BACK_BUTTON", true);
        playerProfileBundle.putBoolean("BUNDLE_FOLLOW_BUTTON", true);
        try {
            playerProfileBundle.putString("bundle_thru", thru);
        } catch (Exception e) {

        }
        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getProAm() != null && mScorecardActivity.getTournamentScorecard().getProAm())
            playerProfileBundle.putBoolean("BUNDLE_PLAYER_PROFILE", true);
        if (mScorecardActivity.isTournament()) {
            playerProfileBundle.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }
        if (profile != null && profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            playerProfileBundle.putBoolean("bundle_is_manual", true);
            final String name = ((ProfileManual) profile).getName();
            playerProfileBundle.putString("bundle_user_name", name);
            playerProfileBundle.putString("BUNDLE_USER", profile.getAvatar());
        }

        playerProfileFragment.setArguments(playerProfileBundle);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), playerProfileFragment, PlayerProfileFragment.TAG);
    }

    /**
     * Unlike the multi-round version, the follow button is shown only for matchplay scorecards.
     * Putting the same netto and back-button keys twice leaves a single value for each.
     */
    private void gotoProfile(Participant participant, String rank, Profile profile, int netto, String thru) {
        PlayerProfileFragment playerProfileFragment = new PlayerProfileFragment();
        playerProfileFragment.setName(mScorecardActivity.getEventName());
        Bundle playerProfileBundle = new Bundle();
        playerProfileBundle.putString("user_id", participant.getId());
        playerProfileBundle.putString("bundle_rank", rank);
        playerProfileBundle.putBoolean("BUNDLE_BACK_BUTTON", true);
        playerProfileBundle.putInt("bundle_netto", netto);
        playerProfileBundle.putInt("bundle_netto", netto);
        playerProfileBundle.putBoolean("BUNDLE_BACK_BUTTON", true);
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            playerProfileBundle.putBoolean("BUNDLE_FOLLOW_BUTTON", true);
        } else {
            playerProfileBundle.putBoolean("BUNDLE_FOLLOW_BUTTON", false);
        }
        try {
            playerProfileBundle.putString("bundle_thru", thru);
        } catch (Exception e) {

        }
        if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard().getProAm() != null && mScorecardActivity.getTournamentScorecard().getProAm())
            playerProfileBundle.putBoolean("BUNDLE_PLAYER_PROFILE", true);
        if (mScorecardActivity.isTournament()) {
            playerProfileBundle.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }
        if (profile != null && profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            playerProfileBundle.putBoolean("bundle_is_manual", true);
            final String name = ((ProfileManual) profile).getName();
            playerProfileBundle.putString("bundle_user_name", name);
            playerProfileBundle.putString("BUNDLE_USER", profile.getAvatar());
        }
        playerProfileFragment.setArguments(playerProfileBundle);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), playerProfileFragment, PlayerProfileFragment.TAG);
    }

    /**
     * Asks the presenter for the team's scorecard results by owner and tournament before opening
     * the team profile. userProfile must hold at least one profile, because the first one decides
     * whether manual-player name and avatar are added.
     */
    private void gotoTeamScoreCardProfile(List<Participant> desplayList, String rank, ArrayList<Profile> userProfile, int netto, Participant participant, String thru) {
        String ownerId = participant.getOwnerId();
        String mTournamentId = ScorecardActivity.mTournamentId;
        mScorecardActivity.mScorecardPresenter.getTournamentTeamScorecardResults(mTournamentId, true, ownerId);
        TeamProfileFragment teamProfileFragment = new TeamProfileFragment();
        Bundle teamProfileBundle = new Bundle();
        teamProfileBundle.putString("user_id", ownerId);
        teamProfileBundle.putSerializable("user_id_list", (Serializable) desplayList);
        teamProfileBundle.putSerializable("user_profile_list", userProfile);
        teamProfileBundle.putSerializable("mOwnerId", ownerId);
        teamProfileBundle.putString("bundle_rank", rank);
        teamProfileBundle.putInt("bundle_netto", netto);

        try {
            teamProfileBundle.putString("bundle_thru", thru);
        } catch (Exception e) {

        }

        if (mScorecardActivity.isTournament()) {
            teamProfileBundle.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }
        if (userProfile.get(0).getType() == ProfileType.MANUAL_USER.getValue()) {
            teamProfileBundle.putBoolean("bundle_is_manual", true);
            final String name = ((ProfileManual) userProfile.get(0)).getName();
            teamProfileBundle.putString("bundle_user_name", name);
            teamProfileBundle.putString("BUNDLE_USER", userProfile.get(0).getAvatar());
        }

        teamProfileFragment.setArguments(teamProfileBundle);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), teamProfileFragment, TeamProfileFragment.TAG);

    }

    /**
     * Opens a bare profile with empty rank, netto 0 and no profile, so none of the manual-player
     * arguments are set.
     */
    @Override
    public void onFullScorecardClick(String participantId) {
        Participant participant = new Participant();
        participant.setId(participantId);
        gotoProfile(participant, "", null, 0, "");
    }


    /**
     * Stores the flag and, when watching a multi-round event, builds the multi-round layout with
     * the projection controls hidden. Tour-style events jump to the overall tab as elsewhere. Any
     * exception is logged with its message instead of being thrown.
     */
    public void iswatching(boolean isWatching) {
        this.isWatchin = isWatching;
        if (isWatching) {
            try {
                if (mScorecardActivity != null && mScorecardActivity.multiRound != null) {
                    setMutlRoundData();
                    tournamentSwitch.setVisibility(View.GONE);
                    projectionTagTv.setVisibility(View.GONE);
                    tabLay.setVisibility(View.VISIBLE);
                    if (mScorecardActivity != null && mScorecardActivity.multiRound != null && mScorecardActivity.multiRound.isTourStyle != null && mScorecardActivity.multiRound.isTourStyle) {
                        tabLay.setVisibility(View.GONE);
                        tabMultiRound.getTabAt(1).select();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "iswatching: " + e.getMessage());
            }
        }
    }

    public void showOVerAllLeaderboardOnly() {
        // new Handler() binds to the calling thread's looper, and the block runs 200 ms later. It
        // hides everything but the overall list and selects the overall tab. errorTag is shown
        // when the overall adapter is missing or has no rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLay.setVisibility(View.GONE);
                tournamentSwitch.setVisibility(View.GONE);
                projectionTagTv.setVisibility(View.GONE);
                scorecardDetaillL.setVisibility(View.GONE);
                if (tabMultiRound != null && tabMultiRound.getTabCount() > 1) {
                    tabMultiRound.getTabAt(1).select();
                }
                if (overAllLeaderBoardAdapter == null || overAllLeaderBoardAdapter.getItemCount() == 0) {
                    errorTag.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }
}
