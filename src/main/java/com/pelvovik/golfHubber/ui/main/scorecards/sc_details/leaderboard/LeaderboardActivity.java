/*
 * Shows the live leaderboard for a tournament or, when a scorecard id is passed, a single
 * scorecard. onCreate reads the intent and, in tournament mode only, builds a ScorecardPresenter
 * with this activity as its view; the view callbacks setTournamentPlayers and
 * setTournamentScorecard then store the data. updateViews rebuilds the lists from mScorecardBase.
 * It picks a solo list, a team list, or a pro-am layout where a segmented control switches between
 * the two. Row clicks resolve profiles through ProfilesCache and open a player or team profile
 * fragment. The static tournament11 is read for the header, toolbar title, team-play checks and
 * unfollow, so it must be set before this activity starts in tournament mode.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardPresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.TeamProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardAdapterTeam;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardSoloAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardTeamAdapter;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Acts as the ScorecardContract view for the presenter and as the click callback for both
 * leaderboard adapters; most contract methods that only matter to the scoring screens are left
 * empty or return null or 0 here.
 */
public class LeaderboardActivity extends BaseActivity implements ScorecardContract.View, LeaderboardAdapter.Callback,
        LeaderboardAdapterTeam.Callback {
    /**
     * Holds the object handed out by getInstance; onCreate never assigns it.
     */
    private static LeaderboardActivity sFragment;
    public static final String TAG = LeaderboardActivity.class.getSimpleName();

    /**
     * Static tournament shared with the screen that opens this activity; initTournamentHeaderView,
     * getEventName, onParticipantClick, initTeamTournamentLeaderboard and followListener all read
     * it.
     */
    public static Tournament tournament11;
    private UserProfileContract.Presenter mPresenter;
    private String mUserId;
    private Context mContext;
    /**
     * Refilled from scorecard.getAllParticipants() on every scorecard delivery and handed out
     * as-is by getAllPlayers, so callers see later refills.
     */
    public List<Participant> mParticipantsLeaderboardList;
    /**
     * Manual players keyed by participant id; updateViews merges them from the tournament players,
     * but for a Scorecard it replaces the whole map with that scorecard's own map, which may be
     * null.
     */
    private Map<String, ProfileManual> mManualPlayers;
    private LeaderboardSoloAdapter mLeaderboardSoloAdapter;
    private LeaderboardTeamAdapter mLeaderboardTeamAdapter;

    private ScorecardBase mScorecardBase;
    private ScorecardPresenter mScorecardPresenter;
    private ProfilesCache mProfileCache;
    /**
     * True when the intent has no scorecard id; chooses tournament or scorecard behavior
     * everywhere below.
     */
    private boolean isTournament;

    @BindView(R.id.tv_golf_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_golf_club_location)
    TextView mClubLocationTV;
    @BindView(R.id.tv_tournament_info)
    TextView mTournamentInfoTextView;
    @BindView(R.id.tv_golf_club_time)
    TextView mTimeTV;
    @BindView(R.id.iv_tournament_logo)
    ImageView mLogoIV;
    @BindView(R.id.iv_tournament_info)
    ImageView mInfoButton;
    @BindView(R.id.cl_tournament_header)
    ConstraintLayout mTournamentHeaderCL;
    @BindView(R.id.rl_club_info)
    RelativeLayout mClubInfoRL;

    //Right button
    @BindView(R.id.iv_share)
    ImageView mRightButtonIV;
    @BindView(R.id.bt_right)
    CheckBox mToolbarCheckBoxRight;
    @BindView(R.id.rl_right)
    RelativeLayout mToolbarRightBtnRL;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitleTV;

    @BindView(R.id.rv_leaderboard)
    RecyclerView mLeaderboardRV;
    @BindView(R.id.rv_leaderboard_team)
    RecyclerView mTeamLeaderboardRV;

    @BindView(R.id.view_separator_players)
    View mSeparatorPlayersV;

    @BindView(R.id.view_separator_team)
    View mSeparatorTeamV;

    @BindView(R.id.sg_team_solo)
    SegmentedGroup mTeamSoloSG;
    @BindView(R.id.btn_solo)
    RadioButton mSoloButton;
    @BindView(R.id.btn_team)
    RadioButton mTeamButton;
    /**
     * Stays 0 in this class; it is only passed to the two adapters when they are built.
     */
    int scorecardType = 0;
    Intent mIntent = null;
    /**
     * Tracks which tab of the segmented control is checked; in team-play tournaments a row click
     * opens a team profile when true and a single player profile when false.
     */
    private boolean isTeamTabSelect = true;

    /**
     * Null until setTournamentPlayers is called, so every reader checks for null first.
     */
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;

    @OnClick(R.id.iv_tournament_info)
    public void onTournamentInfoClick(View v) {
        // Each tap flips the info text between VISIBLE and GONE.
        int visibility = mTournamentInfoTextView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTournamentInfoTextView.setVisibility(visibility);
    }


    public static LeaderboardActivity getInstance() {
        if (null == sFragment) {
            sFragment = new LeaderboardActivity();

        }
        return sFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        isTeamTabSelect = true;
        String scorecardId = getIntent().getStringExtra("bundle_scorecard_id");
        String tournamentId = getIntent().getStringExtra("bundle_tournament_id");
        mParticipantsLeaderboardList = new ArrayList<>();
        mIntent = getIntent();
        ButterKnife.bind(this);
        mInfoButton.setVisibility(View.VISIBLE);
        mContext = this;
        mProfileCache = ProfilesCache.getInstance(this);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mManualPlayers = new HashMap<>();

        // A null or empty scorecard id means tournament mode; only then is a presenter created, so
        // mScorecardPresenter stays null for a plain scorecard.
        if (Strings.isNullOrEmpty(scorecardId)) {
            isTournament = true;
            mScorecardPresenter = new ScorecardPresenter(this, this, tournamentId, isTournament(), mUserId);
        } else {
            isTournament = false;
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The solo adapter gets the fragment manager and this activity as its click callback; rows
        // call back into onParticipantClick.
        mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(mContext, getSupportFragmentManager(), this, scorecardType);
        mLeaderboardRV.setLayoutManager(linearLayoutManager);
        mLeaderboardRV.setAdapter(mLeaderboardSoloAdapter);


        LinearLayoutManager linearLayoutManagerTeam = new LinearLayoutManager(mContext);
        linearLayoutManagerTeam.setOrientation(RecyclerView.VERTICAL);
        mLeaderboardTeamAdapter = new LeaderboardTeamAdapter(mContext, this, scorecardType, null);
        // Stable ids here and, on the next line, disabled change animations on the team list's
        // item animator let team rows rebound with new scores redraw in place instead of
        // cross-fading.
        mLeaderboardTeamAdapter.setHasStableIds(true);
        mTeamLeaderboardRV.setLayoutManager(linearLayoutManagerTeam);
        ((SimpleItemAnimator) mTeamLeaderboardRV.getItemAnimator()).setSupportsChangeAnimations(false);

        mTeamLeaderboardRV.setAdapter(mLeaderboardTeamAdapter);
        mTeamLeaderboardRV.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Only tournaments show the header with club, logo, dates and info text.
        if (isTournament()) {
            initTournamentHeaderView();
        } else {
            hideTournamentHeaderView();
        }

        // The right toolbar button reads "Unfollow" and uses followListener; in tournament mode
        // getEventName reads tournament11, which must already be non-null here.
        setToolbar(getEventName(), "Unfollow", R.drawable.bckg_rect_rounded_white, R.color.white, followListener);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists are rebuilt only after a scorecard has arrived, because updateViews and its
        // helpers dereference mScorecardBase.
        if (mScorecardBase != null) {
            updateViews();

        }

    }

    /**
     * Clears both adapters, then gathers manual players and picks a layout. In a tournament,
     * teamPlay 2 with proAm true gives the pro-am layout, and teamPlay 2 with proAm false gives
     * the team list. teamPlay 0 gives the solo list, and a non-tournament scorecard always gives
     * the solo list. A negative teamPlay in a tournament also takes the team branch, since it is
     * non-zero but not above 0.
     */
    public void updateViews() {


        if (null != mLeaderboardSoloAdapter) {
            mLeaderboardSoloAdapter.clearLeaderboard();
        }

        if (null != mLeaderboardTeamAdapter) {
            mLeaderboardTeamAdapter.clearLeaderboard();
        }

        if (getmTournamentPlayers() != null) {
            for (Map.Entry<String, TournamentPlayerDetail> playerEntrySet : getmTournamentPlayers().entrySet()) {

                if (playerEntrySet.getValue().getManual_players() != null)
                    mManualPlayers.putAll(playerEntrySet.getValue().getManual_players());
            }
        }

        // For a plain Scorecard the map built above is discarded and the scorecard's own manual
        // players are used instead.
        if (getTournamentScorecard() instanceof Scorecard) {
            mManualPlayers = ((Scorecard) getTournamentScorecard()).getManual_players();

        }

        if (isTournament() && getTournamentScorecard().getTeamPlay() != 0) {
            /**
             * Init team leaderboard for pro am
             */
            if (getTournamentScorecard().getTeamPlay() > 0 && getTournamentScorecard().getProAm())
                initProTeamTournamentLeaderboard();
            else
                initTeamTournamentLeaderboard();
        } else {
            initSoloTournamentLeaderboard();
        }


    }


    /**
     * Expects the launching intent to carry extras, since getExtras() is dereferenced outside the
     * try; a missing "tournament" bundle or parcelable only fails inside the try.
     */
    public void initTournamentHeaderView() {
        Bundle bundle = mIntent.getExtras().getBundle("tournament");
        Tournament tournament = null;
        try {
            tournament = bundle.getParcelable("bundleTournament");
        } catch (Exception e) {
            tournament = null;
        }
        // Whatever the bundle held, the header is drawn from tournament11, so it must be non-null
        // here or the next calls throw.
        tournament = tournament11;
        mTournamentHeaderCL.setVisibility(View.VISIBLE);
        mClubInfoRL.setVisibility(View.GONE);
        mClubInfoRL.setVisibility(View.VISIBLE);

        mTournamentInfoTextView.setText(tournament.getInfo());

        try {
            String cId = tournament.getCid();
            // Club name and "city, state, country" are filled in asynchronously when the cache
            // answers, and the result is cast to ProfileClub. A failure while starting the lookup
            // is caught and leaves the club fields as laid out.
            mProfileCache.getProfile(cId, profile -> {
                ProfileClub club = (ProfileClub) profile;
                mClubNameTV.setText(club.getName());
                mClubLocationTV.setText(club.getCity() + ", " + club.getState() + ", " + club.getCountry());
            });
        } catch (Exception e) {

        }
        // The logo is only bound when an image reference is present; otherwise the layout's
        // default image stays.
        String logoImage = tournament.getImage();
        if (!Strings.isNullOrEmpty(logoImage)) {
            ImageBindUtils.setTournamentLogo(mContext, mLogoIV, logoImage);
        }

        // Builds "start - end", formatting the start date with false and the end date with true
        // for the second DateTimeUtils argument.
        String date = DateTimeUtils.displayTournamentDate(tournament.getStartDate(), false) + " - "
                + DateTimeUtils.displayTournamentDate(tournament.getEndDate(), true);
        mTimeTV.setText(date);
    }

    void hideTournamentHeaderView() {

        mTournamentHeaderCL.setVisibility(View.GONE);
    }


    /**
     * Hides the team list and shows every participant's row. An empty list hides the solo list and
     * separator. Otherwise the rows are sorted by scorecard type and, for stroke play only,
     * reversed afterwards, so stroke play shows the opposite of the shared sort order. An
     * exception anywhere leaves the views as set up to that point.
     */
    private void initSoloTournamentLeaderboard() {

        try {
            setTeamLeaderboardVisibility(false);

            List<Leaderboard> leaderboards = getTournamentScorecard().getAllParticipantLeaderboard();

            if (leaderboards.isEmpty())
                setLeaderboardVisibility(false);
            else {
                setLeaderboardVisibility(true);
                sortLeaderboard(leaderboards, false);

                if (isStrokeplayType()) Collections.reverse(leaderboards);

                mLeaderboardSoloAdapter.updateLeaderboard(leaderboards, mManualPlayers, false);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the solo/team switch, whose listener swaps which list and separator are visible and
     * records the tab in isTeamTabSelect. The pro leaderboard arrives asynchronously. In its
     * callback the team list is built first, then the solo adapter is filled. Finally the team
     * button is checked and the solo list hidden again, so the team tab is what shows once data
     * arrives.
     */
    private void initProTeamTournamentLeaderboard() {
        try {
            mTeamSoloSG.setVisibility(View.VISIBLE);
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


            getTournamentScorecard().getProLeaderboard(mContext, leaderboards -> {
                initTeamTournamentLeaderboard();
                if (leaderboards.isEmpty())
                    setLeaderboardVisibility(false);
                else {
                    setLeaderboardVisibility(true);
                    sortLeaderboard(leaderboards, false);

                    if (isStrokeplayType()) Collections.reverse(leaderboards);

                    mLeaderboardSoloAdapter.updateLeaderboard(leaderboards, mManualPlayers, false);
                }
                mTeamButton.setChecked(true);
                setLeaderboardVisibility(false);

            });

        } catch (Exception e) {
        }

    }

    private void initTeamTournamentLeaderboard() {
        try {
            setLeaderboardVisibility(false);

            // Each key is a team's leaderboard row and its value the members' rows; the
            // hide-last-3-scores option comes from tournament11.
            Map<Leaderboard, List<Leaderboard>> map = getTournamentScorecard().getTeamLeaderboards(tournament11.getIsLast3ScoreHide());

            List<Leaderboard> leaderboards = new ArrayList<>();


            // Member lists are sorted in place one team at a time; the team rows are collected in
            // map order and sorted afterwards as a whole.
            for (Map.Entry<Leaderboard, List<Leaderboard>> entry : map.entrySet()) {
                leaderboards.add(entry.getKey());

                sortLeaderboard(entry.getValue(), false);
            }
            sortLeaderboard(leaderboards, true);

            // Visibility follows whether any team exists; the adapter receives both the sorted
            // team rows and the map so it can list each team's members.
            if (map.isEmpty())
                setTeamLeaderboardVisibility(false);
            else {
                setTeamLeaderboardVisibility(true);
                mLeaderboardTeamAdapter.updateLeaderboard(leaderboards, map, mManualPlayers);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Team and player lists both go through the same in-place ScorecardUtil sort, chosen only by
     * the scorecard's type.
     */
    private void sortLeaderboard(List<Leaderboard> leaderboardList, boolean teamLeaderboard) {

        ScorecardUtil.sortLeaderboardListByScore(leaderboardList, getTournamentScorecard().getType());
    }

    /**
     * The list and its separator are always shown or hidden together.
     */
    private void setLeaderboardVisibility(boolean visible) {
        if (visible) {
            mLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorPlayersV.setVisibility(View.VISIBLE);
        } else {
            mLeaderboardRV.setVisibility(View.GONE);
            mSeparatorPlayersV.setVisibility(View.GONE);
        }
    }

    /**
     * Same pairing as setLeaderboardVisibility, for the team list and its separator.
     */
    private void setTeamLeaderboardVisibility(boolean visible) {
        if (visible) {
            mTeamLeaderboardRV.setVisibility(View.VISIBLE);
            mSeparatorTeamV.setVisibility(View.VISIBLE);
        } else {
            mTeamLeaderboardRV.setVisibility(View.GONE);
            mSeparatorTeamV.setVisibility(View.GONE);
        }
    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    public boolean isTournament() {
        return isTournament;
    }

    @Override
    public void setPresenter(ScorecardContract.Presenter presenter) {

    }

    @Override
    public void setProgressbarVisibility(boolean visable) {

    }

    /**
     * The first delivery runs the full setup and list rebuild. Later deliveries go to
     * updateScorecard, which does not call updateViews, so the lists refresh on the next onResume.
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
     * Stores the scorecard and refills the participant list before the CurrentHoleFragment
     * singleton reads it. setUpPane runs only for plain scorecards, and updateViews runs last,
     * once everything is stored.
     */
    private void setNewScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
        Toast.makeText(this, "Current", Toast.LENGTH_SHORT).show();
        CurrentHoleFragment.getsInstance().initScorecardData();

        if (!isTournament()) {

            CurrentHoleFragment.getsInstance().setUpPane();
        }


        updateViews();


    }

    /**
     * Refreshes the stored scorecard and participants, then asks the CurrentHoleFragment singleton
     * to update; outside tournaments it also re-inits its players.
     */
    private void updateScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());

        CurrentHoleFragment.getsInstance().updateScorecardData();

        if (!isTournament()) {

            CurrentHoleFragment.getsInstance().initPlayers();
        }

    }


    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    @Override
    public void sendScorecardResults(String key, int holeNumber, ScorecardResult scorecardResult) {

    }

    @Override
    public void updateLeaderboard(String participantId, ScorecardResult result, int holeNumber) {

    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> playerDetailMap) {
        this.mTournamentPlayers = playerDetailMap;
    }


    @Override
    public Hole getHole(int holeNumber) {
        return null;
    }

    @Override
    public int getHolesCount() {
        return 0;
    }

    /**
     * Rebuilds the player list on every call and returns the handicap of the first participant
     * whose id matches, or null when none matches.
     */
    @Override
    public Float getParticipantHandicap(String participantId) {
        if (isTournament()) {

            // For example, two tournament entries with three players each build six Participant
            // objects per lookup.
            for (Participant participant : getAllPlayersTournamentList()) {
                if (participant.getId().equals(participantId))
                    return participant.getHandicap();
            }
        } else {
            for (Participant participant : getAllPlayersScorecardList()) {
                if (participant.getId().equals(participantId))
                    return participant.getHandicap();
            }
        }


        return null;
    }


    @Override
    public NavigableMap<String, ScorecardResult> getScorecardAllResult() {
        return null;
    }


    /**
     * Flattens every tournament entry into Participants. Manual players are owned by the current
     * user and take the manual profile's handicap. Registered players are owned by the entry's id
     * and take the handicap from the entry's handicaps map.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> list = new ArrayList<>();

        if (mTournamentPlayers != null) {
            for (TournamentPlayerDetail playerDetail : mTournamentPlayers.values()) {
                if (playerDetail.getManual_players() != null && !playerDetail.getManual_players().isEmpty()) {
                    for (String key : playerDetail.getManual_players().keySet()) {
                        Participant participant = new Participant();
                        participant.setId(key);
                        participant.setOwnerId(mUserId);
                        participant.setHandicap(playerDetail.getManual_players().get(key).getHandicap());
                        list.add(participant);
                    }
                }
                // A registered player with no handicap entry throws inside this try. That ends the
                // loop for this entry only: players added before it and the entry's manual players
                // stay, and the next entry is still read.
                try {
                    if (!playerDetail.getPlayers().isEmpty()) {
                        for (String key : playerDetail.getPlayers().keySet()) {
                            Participant participant = new Participant();
                            participant.setHandicap(playerDetail.getHandicaps().get(key).floatValue());
                            participant.setId(key);
                            participant.setOwnerId(playerDetail.getId());
                            list.add(participant);
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
        return list;
    }

    /**
     * Assumes mScorecardBase is a Scorecard; registered players come first, then manual ones, all
     * owned by the current user.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard mScorecard = (Scorecard) mScorecardBase;
        List<Participant> participants = new ArrayList<>();
        if (null != mScorecard.getPlayers() && !mScorecard.getPlayers().isEmpty()) {
            for (String key : mScorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                // The handicap is taken straight from the map, so a player without an entry gets a
                // null handicap.
                participant.setHandicap(mScorecard.getHandicaps().get(key));
                participants.add(participant);
            }
        }
        if (null != mScorecard.getManual_players() && !mScorecard.getManual_players().isEmpty()) {
            for (String key : mScorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                participant.setHandicap(mScorecard.getManual_players().get(key).getHandicap());
                participants.add(participant);
            }
        }
        return participants;
    }


    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holesDetails) {

    }

    @Override
    public List<Participant> getAllPlayers() {
        return mParticipantsLeaderboardList;
    }

    @Override
    public List<Participant> getMyPlayers() {
        return null;
    }

    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        return null;
    }

    @Override
    public ScorecardResult getScorecardResult(int holeNumber) {
        return null;
    }

    @Override
    public void getStartTeamHole(int holeNumber) {

    }

    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> results) {

    }

    /**
     * Delegates to the stored scorecard, which must already be set.
     */
    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }


    @Override
    public void goLive(StoryModel storyModel) {

    }

    @Override
    public void goOffline(StoryModel storyModel) {

    }

    @Override
    public void setClub(ProfileClub club) {

    }

    @Override
    public void unfollowTournament(String tournamentId, String uid, ScorecardContract.View.Callback callback) {


    }

    /**
     * Team-play tournaments, where tournament11 reports teamPlay above 0, open a team profile when
     * the team tab is selected and a single cached profile otherwise. Outside team play, a
     * participant found in mManualPlayers uses that manual profile directly and skips the cache.
     * Everyone else is looked up in the cache.
     */
    @Override
    public void onParticipantClick(Participant participant, String rank, boolean isManual, int net, String participant_Proam_Id) {
        Integer mInt = tournament11 != null ? tournament11.getTeamPlay() : null;
        if (mInt != null && mInt > 0) {
            if (isTeamTabSelect) {
                ArrayList<Profile> mTeamProfilesList = new ArrayList<Profile>();
                List<Participant> mTeamParticipantsList = new ArrayList<>();

                if (mParticipantsLeaderboardList != null) {
                    for (int index = 0; index < mParticipantsLeaderboardList.size(); index++) {
                        Participant mParticipantForSpecificTeam = mParticipantsLeaderboardList.get(index);
                        try {
                            // Team members are all participants whose owner id matches the clicked
                            // one ignoring case; a participant with a null owner id throws here
                            // and is skipped.
                            if (mParticipantForSpecificTeam.getOwnerId().equalsIgnoreCase(participant.getOwnerId())) {
                                mTeamParticipantsList.add(mParticipantForSpecificTeam);
                            }
                        } catch (Exception e) {
                        }
                    }
                }


                // The TreeSet drops duplicate ids and orders them, so each member's profile is
                // requested once.
                SortedSet<String> mTeamIds = new TreeSet<>();
                for (Participant mTeamParticipant : mTeamParticipantsList) {
                    mTeamIds.add(mTeamParticipant.getId());
                }
                mProfileCache.getProfiles(mTeamIds, profiles -> {
                    mTeamProfilesList.addAll(profiles);
                    if (mTeamProfilesList.size() > 0) {
                        int myPosition = 0;
                        int count = 0;

                        for (int index = 0; index < mTeamProfilesList.size(); index++) {
                            try {
                                String ids = mTeamProfilesList.get(index).getId();
                                if (ids != null && ids.equalsIgnoreCase(mUserId)) {
                                    count = count + 1;
                                    myPosition = index;
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Only exactly two occurrences of the current user trigger a removal of
                        // the later one. For example, profiles [A, me, me] give count 2 and
                        // myPosition 2, leaving [A, me]; one or three occurrences leave the list
                        // unchanged.
                        if(count==2){
                            mTeamProfilesList.remove(myPosition);
                        }


                    }
                    // Only the team members gathered above are passed. gotoTeamScoreCardProfile reads
                    // element 0 of both lists, so it runs once every member's profile lookup answered.
                    gotoTeamScoreCardProfile(mTeamParticipantsList, rank, mTeamProfilesList, net);
                });

            } else
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfile(participant, rank, profile, net);

                });
        } else {
            if (mManualPlayers != null && mManualPlayers.containsKey(participant.getId())) {

                gotoProfile(participant, rank, mManualPlayers.get(participant.getId()), net);
            } else
                mProfileCache.getProfile(participant.getId(), profile -> {
                    gotoProfile(participant, rank, profile, net);

                });
        }
    }

    /**
     * Compares the stored scorecard's type code with STROKEPLAY; requires mScorecardBase to be
     * set.
     */
    @Override
    public boolean isStrokeplayType() {
        return getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
    }

    /**
     * Passes the player id, rank, net score and a back-button flag to the profile fragment. In
     * tournaments it also passes the scorecard's id as the tournament id. Manual profiles
     * additionally pass name and avatar, cast from ProfileManual. The fragment is added on top
     * through FragmentFlowUtils.
     */
    private void gotoProfile(Participant participant, String rank, Profile profile, int net) {
        PlayerProfileFragment playerProfileFragment = new PlayerProfileFragment();

        Bundle bundle = new Bundle();
        bundle.putString("user_id", participant.getId());
        bundle.putString("bundle_rank", rank);
        bundle.putInt("bundle_netto", net);
        bundle.putBoolean("BUNDLE_BACK_BUTTON", true);

        if (isTournament()) {
            bundle.putString("bundle_tournament_id", getTournamentScorecard().getId());
        }

        if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            bundle.putBoolean("bundle_is_manual", true);
            bundle.putString("bundle_user_name", ((ProfileManual) profile).getName());
            bundle.putString("BUNDLE_USER", profile.getAvatar());
        }
        playerProfileFragment.setArguments(bundle);
        FragmentFlowUtils.addFragment(getSupportFragmentManager(), playerProfileFragment, PlayerProfileFragment.TAG);
    }

    /**
     * The first participant's id becomes "user_id" and both full lists travel as Serializable
     * extras. The participant list passed in is an ArrayList, which the cast relies on. The manual
     * flag, name and avatar come from the first profile only.
     */
    private void gotoTeamScoreCardProfile(List<Participant> mParticipantsIdList, String rank, ArrayList<Profile> profile, int net) {
        TeamProfileFragment teamProfileFragment = new TeamProfileFragment();

        Bundle bundle = new Bundle();

        bundle.putString("user_id", mParticipantsIdList.get(0).getId());
        bundle.putSerializable("user_id_list", (Serializable) mParticipantsIdList);
        bundle.putSerializable("user_profile_list", profile);
        bundle.putString("bundle_rank", rank);
        bundle.putInt("bundle_netto", net);

        if (isTournament()) {
            bundle.putString("bundle_tournament_id", getTournamentScorecard().getId());
        }

        if (profile.get(0).getType() == ProfileType.MANUAL_USER.getValue()) {
            bundle.putBoolean("bundle_is_manual", true);
            bundle.putString("bundle_user_name", ((ProfileManual) profile.get(0)).getName());
            bundle.putString("BUNDLE_USER", profile.get(0).getAvatar());
        }
        teamProfileFragment.setArguments(bundle);
        FragmentFlowUtils.addFragment(getSupportFragmentManager(), teamProfileFragment, TeamProfileFragment.TAG);
    }

    /**
     * Hides the share icon and search view, shows the title, and turns the right area into a
     * checkbox-style button with the given background, text color, label and click listener.
     */
    public void setToolbar(String title, String rightBtnText, int drawableRes,
                           int textColor, View.OnClickListener rightBtnClickListener) {

        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);

        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);


        mToolbarRightBtnRL.setBackgroundResource(drawableRes);
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);

        mToolbarCheckBoxRight.setTextColor(getResources().getColor(textColor));
        mToolbarCheckBoxRight.setOnClickListener(rightBtnClickListener);
        mToolbarCheckBoxRight.setText(rightBtnText);
    }

    /**
     * Outside tournaments the toolbar title is empty.
     */
    public String getEventName() {
        if (isTournament()) return tournament11.getEventName();

        else return "";
    }

    /**
     * Acts only when the click leaves the box checked and both tournament11 and the presenter
     * exist, which means tournament mode. It then unfollows the tournament, returns result code 6
     * with an empty intent and closes the activity.
     */
    View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                if (tournament11 != null && mScorecardPresenter != null) {
                    mScorecardPresenter.unfollowUser(tournament11.getId());
                    Intent intent = new Intent();
                    setResult(6, intent);
                    LeaderboardActivity.this.finish();

                }
            }
        }
    };

}
