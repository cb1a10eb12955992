/*
 * Hosts the detail screens of one golf round, either a plain scorecard or a tournament, and keeps
 * the data those screens read. The launch intent picks the mode: a non-empty scorecard id builds a
 * ScorecardPresenter for that scorecard, and otherwise one is built for the tournament id. Data
 * arrives through the ScorecardContract.View methods, which store the scorecard base, holes,
 * tournament players and per-hole results in fields and then refresh the singleton fragments
 * (current hole, tables, leaderboard). Those fragments read back through the getters here:
 * participant lists, handicaps, start holes, the first unfilled hole and result validation. The
 * toolbar setters reconfigure one shared set of toolbar views, and onBackPressed restores a
 * toolbar based on which fragment is on top. A Firebase listener on the multi-round node is kept
 * while the activity lives and is detached in onDestroy.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tee;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.SingleConfirmationFragment;
import com.pelvovik.golfHubber.ui.main.home_post.HomePostFragment;
import com.pelvovik.golfHubber.ui.main.home_post.TagHintListFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.SwitchActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder.CreateScorecardMatchplayHolder;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.EditScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Many fields are public or static, so state such as isFromArchive, mTournamentId and mTeamprofile
 * is shared with other classes and stays set after this activity instance is gone. Fields marked
 * with BindView are only usable after ButterKnife.bind in onCreate, so toolbar setters must not be
 * called before that point.
 */
public class ScorecardActivity extends BaseActivity implements ScorecardContract.View {

    public static final String TAG = "ScorecardActivity";
    /**
     * Static, so every instance shares one value; it is rewritten from the intent extra on each
     * setUpPane run and decides whether the user id comes from the intent owner or from
     * preferences.
     */
    public static boolean isFromArchive;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    public boolean isEdit;
    public ScorecardPresenter mScorecardPresenter;
    ScorecardFragment mScorecardFragment;
    /**
     * Read by isOneBeforeLast1, whose value is passed to the presenter as the finished flag in
     * updateLeaderboard. This class only ever resets it to false, in onCreate and before
     * relaunching in switchToScoreCardActivity.
     */
    public boolean isLeaderBoardFinished = false;
    public boolean isLeaderHide = true;
    public int leftTeamScore = 0;
    public int rightTeamScore = 0;
    public int lastPlayedHoleRemain = 0;
    public boolean isNextButtonClick = false;
    /**
     * Empty unless the launch intent carried a scorecard id; a non-empty value means scorecard
     * mode, and it is sent again when the activity is relaunched for a scorecard.
     */
    public String scorecardId = "";
    public boolean isHoldScreen = false;
    public int mOnEditHoleId = 0;
    public int mOnEditLastHoleStrokes = 0;
    /**
     * Keyed by the hole id as a decimal string. Because TreeMap orders strings lexicographically,
     * "10" sorts before "2", so the code never takes the last key as the highest hole. setUpPane
     * swaps in a fresh map.
     */
    public NavigableMap<String, ScorecardResult> mScorecardResultsMap = new TreeMap<>();
    /**
     * Holds every participant entry the scorecard base reports, which can include the aggregated
     * ids "matchPlayLeaderboard" and "teamLeaderboard"; getOnlyParticipant strips those out.
     */
    public List<Participant> mParticipantsLeaderboardList;
    Intent intent;
    public boolean isChangeHole, isChangePlayer, isStoryView;
    public Tournament mTournament;
    public MultiRound multiRound;
    public ScorecardContract.Presenter mPresenter;
    public ScorecardResult mOnEditCurrentResult;
    public boolean isFromMultiRound;
    FragmentTransaction transactionStory;
    /**
     * Two-level map searched by getParticipantHandicapOriginalMultiRound and
     * getManualParticipantProfile; the inner maps hold TournamentPlayerDetail values whose
     * handicap and manual player maps are scanned.
     */
    public Map<String, NavigableMap<String, TournamentPlayerDetail>> tournamentPlayersMap = new HashMap<>();
    public Map<String, Tournament> tournamentsMap = new HashMap<>();
    public String mUserId;
    /**
     * Static, so it keeps the last launched tournament id across instances;
     * switchToScoreCardActivity reads it when relaunching a tournament.
     */
    public static String mTournamentId = "";
    public static ProfileUser mTeamprofile;
    /**
     * Copied from the tournament's team-play value in tournamentTeamCount. A value above zero
     * routes table refreshes to TeamScorecardTableFragment, while zero or less routes them to
     * ScorecardTableFragment.
     */
    public int isTournamentTeamCount = 0;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.bt_right)
    CheckBox mToolbarCheckBoxRight;
    @BindView(R.id.iv_share)
    ImageView mRightButtonIV;
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitleTV;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.rl_right)
    RelativeLayout mToolbarRightBtnRL;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.cl_fragment_container)
    ConstraintLayout mParentCl;

    /**
     * Either a Tournament or a Scorecard depending on isTournament; many getters cast it to one of
     * those types, so the cast must match the mode.
     */
    private ScorecardBase mScorecardBase;
    /**
     * Hole details keyed by the hole id as a string, the same keys as mScorecardResultsMap; its
     * size is what getHolesCount reports.
     */
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Tournament entries keyed by player or owner id in sorted order. Several lookups use mUserId
     * as the key and dereference the result without a null check.
     */
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    private boolean isTournament;

    /**
     * Returns the hole set through getStartTeamHole; until that call it stays -1.
     */
    public int getStartHoleNew() {
        return mCurrentHoleId;
    }

    public boolean isTournament() {
        return isTournament;
    }

    /**
     * True only when every condition holds: the tournament has a multi-round id, the multi-round
     * has loaded with entries, the owner id DataManager resolves for this user equals the user,
     * and the user's entry flag is true. Any exception, including a null owner id on equals,
     * yields false.
     */
    public boolean isMultiRound() {
        try {
            if (mTournament != null && !TextUtils.isEmpty(mTournament.getMultiRoundId())) {
                if (multiRound != null && multiRound.getEnteries() != null) {
                    String ownerId = DataManager.getInstance().getMultiRoundOwnerId(multiRound, mUserId);
                    if (ownerId.equals(mUserId)) {
                        if (multiRound.getEnteries().get(mUserId) != null && multiRound.getEnteries().get(mUserId)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * When tournament players exist, a user only following the event gets the teams of the first
     * entry in sorted key order, while a participant gets the teams from their own entry, or null
     * if they have none. Scorecards, and tournaments with no players loaded, fall back to the team
     * list on the scorecard base.
     */
    public ArrayList<MatchPlayTeam> getMatchPlayTeams() {
        if (isTournament() && getmTournamentPlayers().size() > 0) {
            if (getmUserParticipationStatus() == Tournament.ParticipationStatus.FOLLOWING.getValue()) {
                String key = null;
                Iterator<String> keySet = getmTournamentPlayers().keySet().iterator();
                if (keySet.hasNext()) {
                    key = keySet.next();
                }
                return getmTournamentPlayers().get(key).getMatchPlayTeam();
            } else {
                return getmTournamentPlayers().get(mUserId) != null ? getmTournamentPlayers()
                        .get(mUserId).getMatchPlayTeam() : null;
            }
        } else {
            return getTournamentScorecard().getMatchPlayTeam();
        }

    }

    /**
     * Reverses the stored list in place when its first team is not the left one, so callers, and
     * every later call, see the left team at index 0. The list must be non-empty, because get(0)
     * is read first.
     */
    public ArrayList<StableFordTeam> getStableFordTeams() {
        if (!getTournamentScorecard().getStableFordTeams().get(0).getLeftTeam()) {
            Collections.reverse(getTournamentScorecard().getStableFordTeams());
        }
        return getTournamentScorecard().getStableFordTeams();
    }

    /**
     * Returns the teams of the entry under the given key. In the following case the lookup is
     * dereferenced directly, so the key must exist there; in the participating case a missing key
     * gives null.
     */
    public ArrayList<MatchPlayTeam> getMatchPlayDoublesTeams(String key) {
        if (isTournament() && getmTournamentPlayers().size() > 0) {
            if (getmUserParticipationStatus() == Tournament.ParticipationStatus.FOLLOWING.getValue()) {
                Iterator<String> keySet = getmTournamentPlayers().keySet().iterator();
                if (keySet.hasNext()) {
                    String firstKey = keySet.next();
                }
                return getmTournamentPlayers().get(key).getMatchPlayTeam();
            } else {
                return getmTournamentPlayers().get(key) != null ? getmTournamentPlayers()
                        .get(key).getMatchPlayTeam() : null;
            }
        } else {
            return getTournamentScorecard().getMatchPlayTeam();
        }
    }

    /**
     * A player with their own tournament entry gets that entry's teams. Otherwise a matchplay
     * scorecard returns its team list, and a stableford scorecard in betterballs or combined
     * format converts each StableFordTeam into a MatchPlayTeam, copying its side, name, owner and
     * players in left-first order. Every other case returns null.
     */
    public ArrayList<MatchPlayTeam> getMatchPlayTeamOfPlayer(String key) {
        if (isTournament() && getmTournamentPlayers().size() > 0
                && getmTournamentPlayers().get(key) != null) {
            return getmTournamentPlayers()
                    .get(key).getMatchPlayTeam();
        } else if (getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            return getTournamentScorecard().getMatchPlayTeam();
        } else if (getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {
            if (getTournamentScorecard().getFormatType() != null &&
                    (getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                            || getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                ArrayList<MatchPlayTeam> teams = new ArrayList<>();
                ArrayList<StableFordTeam> stableFordTeams = getStableFordTeams();
                if (stableFordTeams != null) {
                    for (StableFordTeam sft : stableFordTeams) {
                        MatchPlayTeam mt = new MatchPlayTeam();
                        mt.setLeftTeam(sft.getLeftTeam());
                        mt.setName(sft.getName());
                        mt.setOwner(sft.getOwner());
                        mt.setPlayers(sft.getPlayers());
                        teams.add(mt);
                    }
                }
                return teams;
            }
        }
        return null;
    }

    public int getMatchPlayFormat() {
        if (isTournament()) {
            // The tournament's team value is a Long, narrowed to int here; a null value would fail
            // on unboxing.
            return (int) (long) getTournamentScorecard().getTeam();
        } else {
            return getTournamentScorecard().getFormatType();
        }
    }

    /**
     * A picked-up hole never takes stats. For tournaments the answer is the current user's enter
     * status, and that entry must exist. For scorecards the enterStats flag decides, and if it is
     * set the final check is always true, because pick-up was already ruled out above.
     */
    public boolean statsEnabled(ScorecardResult result) {
        if (result.getPickUp() != null && result.getPickUp()) {
            return false;
        }
        if (isTournament) {
            return mTournamentPlayers.get(mUserId).getEnterStatus();
        }
        if (!((Scorecard) getTournamentScorecard()).getEnterStats()) {
            return false;
        }
        return result.getPickUp() == null || !result.getPickUp();
    }

    public long getmUserParticipationStatus() {
        return mUserParticipationStatus;
    }

    public void setmCallback(ScorecardContract.View.Callback callback) {
        mCallback = callback;
    }

    public void setIconRightEnabled(boolean isEnabled) {
        mRightButtonIV.setFocusable(isEnabled);
        mRightButtonIV.setEnabled(isEnabled);
    }

    /**
     * The cast follows isTournament, so the scorecard base must match the mode set in setUpPane,
     * or a ClassCastException is thrown.
     */
    public String getEventName() {
        if (isTournament()) {
            return ((Tournament) mScorecardBase).getEventName();
        } else {
            return ((Scorecard) mScorecardBase).getName();
        }
    }

    private int mCurrentHoleId = -1;
    private ScorecardContract.View.Callback mCallback;
    private long mUserParticipationStatus = 0L;
    private ProfileClub mClub;
    ProfilesCache mProfilesCache;
    private DatabaseReference mMultiRoundRef;
    private ValueEventListener mMultiRoundListener;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing after super drops everything the framework just saved, including fragment
        // state, so a recreated activity starts empty and rebuilds through setUpPane.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    protected void onDestroy() {
        // The static references held by DataManager and CreateScorecardMatchplayHolder are cleared
        // so they stop pointing at this activity. The Firebase listener is then detached and the
        // presenter unsubscribed before the activity finishes destroying.
        DataManager.getInstance().setScorecardActivity(null);
        CreateScorecardMatchplayHolder.mScorecardActivity = null;
        removeMultiRoundListener();
        if (mScorecardPresenter != null) {
            mScorecardPresenter.unsubscribe();
        }
        ButterKnife.bind(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard_detail);
        // Registered with DataManager before setUpPane runs, so code reaching the activity through
        // DataManager finds it as soon as setup starts.
        DataManager.getInstance().setScorecardActivity(this);
        ButterKnife.bind(this);
        isLeaderBoardFinished = false;

        iv_back.setOnClickListener(v -> {
            onBackPressed();
        });

        // The saved state is cleared in onSaveInstanceState, so setUpPane also runs on recreation
        // to create the maps, presenter and fragment.
        if (mScorecardPresenter == null) {

            // This flag is true when the activity is relaunched by switchToScoreCardActivity. In
            // that case setUpPane is posted to the main thread after 500 ms instead of running at
            // once, so the presenter and fragment do not exist until then.
            isHoldScreen = getIntent().getBooleanExtra("bundle_tournament_id_edit", false);
            if (isHoldScreen) {
                new Handler().postDelayed(this::setUpPane, 500L);
            } else {
                setUpPane();
            }
        }

        // Stored after setup is triggered; on the delayed path this runs before setUpPane does,
        // and setUpPane reads getIntent directly either way.
        intent = getIntent();
    }

    private void setUpPane() {
        // Fresh collections replace any earlier ones, so a second run starts with no results,
        // holes or players until the presenter delivers them again.
        mScorecardResultsMap = new TreeMap<>();
        mParticipantsLeaderboardList = new ArrayList<>();
        mHolesMap = new TreeMap<>();
        mTournamentPlayers = new TreeMap<>();
        isFromArchive = getIntent().getBooleanExtra("is from my archive", false);
        isFromMultiRound = getIntent().getBooleanExtra("bundle_multiround_tournament", false);
        isStoryView = getIntent().getBooleanExtra("key to check for story view", false);
        // Archive and story views show another owner's round, so the user id comes from the
        // intent; otherwise it is the logged-in id stored in preferences.
        if (isFromArchive || isStoryView) {
            mUserId = getIntent().getStringExtra("Owner id");
        } else {
            mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
        }
        mProfilesCache = ProfilesCache.getInstance(this);
        scorecardId = getIntent().getStringExtra("bundle_scorecard_id");
        mTournamentId = getIntent().getStringExtra("bundle_tournament_id");
        Log.e(TAG, "setUpPane: scorecardid" + scorecardId + "====" + mTournamentId);
        mUserParticipationStatus = getIntent()
                .getLongExtra("bundle_tournament_participation_status", 0L);
        // Strings.isNullOrEmpty treats both a missing and an empty scorecard id as tournament
        // mode. Only tournaments also request hole data through getHoleNew with the tournament id.
        if (!Strings.isNullOrEmpty(scorecardId)) {
            isTournament = false;
            mScorecardPresenter = new ScorecardPresenter(this, this, scorecardId, isTournament, mUserId);
        } else {
            isTournament = true;
            mScorecardPresenter = new ScorecardPresenter(this, this, mTournamentId, isTournament, mUserId);
            mScorecardPresenter.getHoleNew(mTournamentId, this);
        }
        try {
            // Uses the shared ScorecardFragment instance and marks it initialised before adding
            // it; onResume and setHolesDetails check that mark before building the view pager.
            mScorecardFragment = ScorecardFragment.getsInstance(true);
            mScorecardFragment.setAlreadyInit();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is from my archive", isFromArchive);
            bundle.putBoolean("key to check for story view", isStoryView);
            bundle.putString("Owner id", mUserId);
            if (getIntent().hasExtra("multi_round_overall_leaderboard")) {
                bundle.putBoolean("multi_round_overall_leaderboard", true);
            }
            // The leaderboard origin is passed through when the intent has it, and otherwise the
            // fragment gets the literal "No"; the same bundle also carries the archive, story and
            // owner values.
            if (getIntent().hasExtra("from_leader_board")) {
                bundle.putString("from_leader_board", getIntent().getStringExtra("from_leader_board"));
                mScorecardFragment.setArguments(bundle);
            } else {
                bundle.putString("from_leader_board", "No");
                mScorecardFragment.setArguments(bundle);
            }
            // Story view adds the first fragment through the story variant of the helper; both
            // paths register the fragment under ScorecardFragment.TAG. Any exception during this
            // block is swallowed, so a failed add leaves the screen without a fragment.
            if (isStoryView) {
                FragmentFlowUtils.addFirstFragmentStory(getSupportFragmentManager(), mScorecardFragment,
                        ScorecardFragment.TAG, isStoryView);
            } else {
                FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(), mScorecardFragment,
                        ScorecardFragment.TAG);
            }

        } catch (Exception e) {
        }

    }

    public void fetchTournamentPlayers(String tournamentId) {
        mScorecardPresenter.fetchTournamentPlayer(tournamentId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once hole data has arrived, the view pager is built here if the fragment still has not
        // done it, covering the case where holes came in while the activity was paused.
        if (mHolesMap != null && mHolesMap.size() > 0) {
            if (!ScorecardFragment.getsInstance().alreadyInit()) {
                ScorecardFragment.getsInstance().initViewPager();
            }
        }
    }

    public void showMessage(String message) {
        // Any exception from building or showing the snackbar is dropped, so callers never fail on
        // a message.
        try {
            Snackbar.make(mParentCl, message, Snackbar.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
        }
    }

    public void showMessage(String message, String txt, View.OnClickListener listener) {
        Snackbar.make(mParentCl, message, Snackbar.LENGTH_LONG)
                .setAction(txt, listener)
                .show();
    }

    @Override
    public void setProgressbarVisibility(boolean isActive) {
        // True ends with the progress bar visible and false ends with it gone.
        if (isActive) {
            mProgressPB.setVisibility(View.GONE);
            mProgressPB.setVisibility(View.VISIBLE);
        } else {
            mProgressPB.setVisibility(View.GONE);
        }
    }

    public void setTabLayoutVisibility(boolean isActive) {
        // Does nothing until a callback has been registered through setmCallback.
        if (mCallback != null)
            mCallback.setTabLayoutVisibility(isActive);
    }

    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    public Leaderboard getLeaderBoard() {
        // The leaderboard map is keyed first by user id and then by board name; this returns the
        // current user's "matchPlayLeaderboard" board, or null when the map, the user id or the
        // user's entry is missing.
        if (getTournamentScorecard().getLeaderboard() != null) {
            if (mUserId != null && getTournamentScorecard().getLeaderboard().containsKey(mUserId))
                return getTournamentScorecard().getLeaderboard()
                        .get(mUserId).get("matchPlayLeaderboard");
            else return null;
        } else {
            return null;
        }
    }

    // Always resolves the current user's board; the argument is not used.
    public Leaderboard getLeaderBoard(String key) {
        if (getTournamentScorecard().getLeaderboard() != null) {
            if (mUserId != null && getTournamentScorecard().getLeaderboard().containsKey(mUserId))
                return getTournamentScorecard().getLeaderboard()
                        .get(mUserId).get("matchPlayLeaderboard");
            else return null;
        } else {
            return null;
        }
    }

    @Override
    public ScorecardResult getScorecardResult(int holeId) {
        // The int id becomes the string key used by the results map; for example hole 7 is looked
        // up as "7".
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

    // Participants without the aggregated leaderboard entries.
    public List<Participant> getOnlyParticipant() {
        // Works on a copy so the shared list is untouched, and walks backwards so removing index i
        // does not shift entries that have not been checked yet.
        List<Participant> participants = new ArrayList<>(mParticipantsLeaderboardList);
        for (int i = participants.size() - 1; i >= 0; i--) {
            String id = participants.get(i).getId();
            if (id.equalsIgnoreCase("matchPlayLeaderboard") || id.equalsIgnoreCase("teamLeaderboard")) {
                participants.remove(i);
            }
        }
        return participants;
    }

    public SortedSet<Profile> getAllPlayersProfile() {
        // A TreeSet, so Profile instances must be comparable and equal-comparing profiles collapse
        // into one. The set is returned immediately, and each profile the cache hands to its
        // callback is added to this same set whenever that callback runs.
        SortedSet<Profile> profiles = new TreeSet<>();
        List<Participant> participants = new ArrayList<>(getOnlyParticipant());
        ProfilesCache profilesCache = ProfilesCache.getInstance(this);
        for (int i = 0; i < participants.size(); i++) {
            profilesCache.getProfile(participants.get(i).getId(), profile -> profiles.add(profile));
        }
        return profiles;
    }

    @Override
    public List<Participant> getMyPlayers() {
        // In tournament mode the key always resolves to mUserId, so the list is built from the
        // current user's entry; a missing entry gives an empty list. Scorecards return every
        // player on the card.
        String key = "";
        if (isTournament()) {
            key = mUserId;
            for (String s : mTournamentPlayers.keySet()) {
                TournamentPlayerDetail detail = mTournamentPlayers.get(s);
                if (s.equals(mUserId)) {
                    key = s;
                }
            }
            TournamentPlayerDetail detail = mTournamentPlayers.get(key);
            return getMyPlayersTournamentList(detail);
        } else {
            return getAllPlayersScorecardList();
        }
    }

    public List<Participant> getMyPlayersOwner(String key) {
        String ownerId = "";
        if (isTournament()) {
            // The owner DataManager resolves for the key is used, and if it resolves none the key
            // itself is taken as the owner, so a player who owns an entry still finds their own
            // list.
            ownerId = DataManager.getInstance().getOwnerId(getTournamentScorecard(), key);
            if (ownerId == null) {
                ownerId = key;
            }
            for (String s : mTournamentPlayers.keySet()) {
                TournamentPlayerDetail detail = mTournamentPlayers.get(s);
                if (s.equals(ownerId)) {
                    ownerId = s;
                }
            }
            TournamentPlayerDetail detail = mTournamentPlayers.get(ownerId);
            return getMyPlayersTournamentList(detail);
        } else {
            return getAllPlayersScorecardList();
        }
    }

    public void setMyPlayersTournamentList(List<Profile> profileList) {

        // Clears the current user's manual and registered player maps in place. The maps are
        // shared with mTournamentPlayers, so every later player list for this user is empty until
        // new players are put back. If the entry exists, its players map must not be null.
        TournamentPlayerDetail detail = mTournamentPlayers.get(mUserId);
        if (detail != null && detail.getManual_players() != null && !detail.getManual_players().isEmpty()) {
            if (detail.getManual_players().size() > 0) {
                mTournamentPlayers.get(mUserId).getManual_players().clear();
            }
        }
        if (detail != null && !detail.getPlayers().isEmpty()) {
            mTournamentPlayers.get(mUserId).getPlayers().clear();
        }


    }

    @Override
    public int getHolesCount() {
        return mHolesMap.size();
    }

    @Override
    public void getStartTeamHole(int key) {
        this.mCurrentHoleId = key;
    }

    @Override
    public void setClub(ProfileClub club) {
        mClub = club;
    }

    @Override
    public void unfollowTournament(String key, String key1, ScorecardContract.View.Callback callback) {
        mScorecardPresenter.unfollowTournament(key, key1, callback);
    }

    public ProfileClub getClub() {
        return mClub;
    }

    /**
     * Builds manual players first, with mUserId as owner, then registered players, with the entry
     * id as owner. A null detail gives an empty list. Because the de-duplication below keeps the
     * first position but the last value, a player listed in both maps ends up in the manual
     * player's slot but holds the registered player's data.
     */
    private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail detail) {
        List<Participant> participants = new ArrayList<>();
        if (detail != null) {
            if (detail.getManual_players() != null && !detail.getManual_players().isEmpty()) {
                if (detail.getManual_players().size() > 0) {
                    for (String playerId : detail.getManual_players().keySet()) {
                        Participant participant = new Participant();
                        participant.setId(playerId);
                        participant.setOwnerId(mUserId);
                        // A manual player must have a handicap, because the Double is unboxed
                        // here.
                        participant.setHandicap(detail.getHandicaps().get(playerId).floatValue());
                        double buddyhandicap = 0.0000000000;
                        // The tournament handicap overrides the plain one per player. For example,
                        // with handicaps A=12.4 and no tournament value for A, A gets 12.4; with a
                        // tournament value A=10, A gets 10.
                        if (detail.getTournamentHandicap() != null) {
                            if (detail.getTournamentHandicap().get(playerId) == null) {
                                buddyhandicap = detail.getHandicaps().get(playerId);
                            } else {
                                buddyhandicap = detail.getTournamentHandicap().get(playerId);
                            }
                        } else {
                            buddyhandicap = detail.getHandicaps().get(playerId);
                        }
                        participant.setTournamentHandicap((float) buddyhandicap);
                        // The original handicap goes through its string form back to float, for
                        // example 12.4 becomes "12.4" and then 12.4f. The handicapsOriginal map
                        // must exist for manual players, since it is read without a null check.
                        if (detail.getHandicapsOriginal().get(playerId) != null)
                            participant.setHandicapOriginal(Float.parseFloat("" +
                                    String.valueOf(detail.getHandicapsOriginal().get(playerId))));

                        participants.add(participant);
                    }
                }
            }
            if (detail.getPlayers() != null) {
                for (String playerId : detail.getPlayers().keySet()) {
                    Participant participant = new Participant();
                    // A registered player with no handicap recorded gets 0, and that 0 also
                    // becomes their tournament handicap unless an override exists.
                    Double hcp = detail.getHandicaps().get(playerId) == null ? 0 : detail.getHandicaps().get(playerId);
                    participant.setHandicap(hcp.floatValue());
                    double tHandicap = 0.0000000000;
                    if (detail.getTournamentHandicap() != null) {
                        if (detail.getTournamentHandicap().get(playerId) == null) {
                            tHandicap = hcp;
                        } else {
                            tHandicap = detail.getTournamentHandicap().get(playerId);
                        }
                    } else {
                        tHandicap = hcp;
                    }
                    participant.setTournamentHandicap((float) tHandicap);
                    participant.setId(playerId);
                    participant.setOwnerId(detail.getId());

                    // The original handicap is 0 when the map exists but has no value for the
                    // player, and falls back to the plain handicap only when the whole map is
                    // absent.
                    if (detail.getHandicapsOriginal() != null) {
                        double buddyhandicap = detail.getHandicapsOriginal().get(playerId) == null ? 0 : detail.getHandicapsOriginal().get(playerId);
                        participant.setHandicapOriginal((float) (buddyhandicap));
                    } else {
                        participant.setHandicapOriginal(hcp.floatValue());
                    }
                    participants.add(participant);
                }
            }
        }

        // Remove duplicate ids while keeping the original order
        Map<String, Participant> tempMap = new LinkedHashMap<>();
        for (int index = 0; index < participants.size(); index++) {
            tempMap.put(participants.get(index).getId(), participants.get(index));
        }

        return new ArrayList<>(tempMap.values());
    }

    /**
     * Collects players from every entry in sorted key order, each owned by its entry key. Unlike
     * the per-user list it sets no tournament handicap and does not remove duplicates, so a player
     * found under two entries appears twice.
     */
    public List<Participant> getAllPlayersTournamentList() {
        List<Participant> participants = new ArrayList<>();
        for (String s : mTournamentPlayers.keySet()) {
            TournamentPlayerDetail detail = mTournamentPlayers.get(s);
            if (detail.getManual_players() != null && !detail.getManual_players().isEmpty()) {
                for (String playerId : detail.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(playerId);
                    participant.setOwnerId(s);
                    participant.setHandicap(detail.getHandicaps().get(playerId).floatValue());
                    // Without an original handicap for a manual player, the plain handicap is
                    // copied in as the original.
                    if (detail.getHandicapsOriginal().get(playerId) != null)
                        participant.setHandicapOriginal(Float.parseFloat("" +
                                String.valueOf(detail.getHandicapsOriginal().get(playerId))));
                    else
                        participant.setHandicapOriginal(Float.parseFloat("" +
                                String.valueOf(detail.getHandicaps().get(playerId))));


                    participants.add(participant);
                }
            }

            // An exception while reading one entry's registered players stops the rest of that
            // entry's players only; the loop then carries on with the next entry.
            try {
                if (!detail.getPlayers().isEmpty()) {
                    for (String playerId : detail.getPlayers().keySet()) {
                        Participant participant = new Participant();
                        participant.setHandicap(detail.getHandicaps().get(playerId).floatValue());
                        participant.setId(playerId);
                        participant.setOwnerId(s);
                        if (detail.getHandicapsOriginal() != null) {
                            double buddyhandicap = detail.getHandicapsOriginal().get(playerId) == null ? 0 : detail.getHandicapsOriginal().get(playerId);
                            participant.setHandicapOriginal((float) (buddyhandicap));
                        } else {
                            participant.setHandicapOriginal(detail.getHandicaps().get(playerId).floatValue());
                        }

                        participants.add(participant);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return participants;
    }

    /**
     * Registered players come first, then manual players not already registered, all owned by
     * mUserId. Handicaps are copied as stored, so a missing value stays null on the participant.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) getTournamentScorecard();
        List<Participant> participants = new ArrayList<>();
        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {
            for (String playerId : scorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(playerId);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getHandicaps().get(playerId));
                participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(playerId));
                participants.add(participant);
            }
        }
        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {
            for (String playerId : scorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(playerId);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getHandicaps().get(playerId));
                participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(playerId));
                // A manual id that is also in the players map is skipped, so each id is listed
                // once. This check needs the players map to exist whenever manual players do.
                if (!scorecard.getPlayers().containsKey(playerId)) {
                    participants.add(participant);
                }
            }
        }
        return participants;
    }

    /**
     * Only adds players, never removes them. For a scorecard a profile is added only if it is not
     * already in the players map, with its handicap narrowed to float. The cast below throws for a
     * tournament, which sends control to the catch block instead.
     */
    public void setAddRemovePlayersScorecardList(List<Profile> profileList) {
        try {
            Scorecard scorecard = (Scorecard) getTournamentScorecard();
            if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {
                for (Profile profile : profileList) {
                    if (!scorecard.getPlayers().containsKey(profile.getId())) {
                        scorecard.getPlayers().put(profile.getId(), true);
                        // A profile is tried as ProfileUser first, and a failed cast retries it as
                        // ProfileManual, so both profile kinds get a handicap.
                        try {
                            scorecard.getHandicaps().put(profile.getId(),
                                    (float) ((ProfileUser) profile).getHandicap());
                        } catch (ClassCastException c) {
                            scorecard.getHandicaps().put(profile.getId(),
                                    (float) ((ProfileManual) profile).getHandicap());
                        }
                    }
                }

            }

            // This second pass also checks and writes the players map, so profiles already added
            // by the first pass are skipped here.
            if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {
                for (Profile profile : profileList) {
                    if (!scorecard.getPlayers().containsKey(profile.getId())) {
                        scorecard.getPlayers().put(profile.getId(), true);
                        if (profile instanceof ProfileManual) {
                            scorecard.getHandicaps().put(profile.getId(),
                                    (float) ((ProfileManual) profile).getHandicap());
                        } else {
                            scorecard.getHandicaps().put(profile.getId(),
                                    (float) ((ProfileUser) profile).getHandicap());
                        }
                    }

                }
            }
        } catch (ClassCastException t) {
            // Not a plain scorecard: add the players to the current user's tournament entry
            Map<String, Boolean> newManual = getmTournamentPlayers().get(mUserId).getPlayers();
            for (Profile profile : profileList) {
                newManual.put(profile.getId(), true);
                if (profile instanceof ProfileManual) {
                    getmTournamentPlayers().get(mUserId).getHandicaps().put(profile.getId(),
                            (double) ((ProfileManual) profile).getHandicap());
                } else {
                    getmTournamentPlayers().get(mUserId).getHandicaps().put(profile.getId(),
                            ((ProfileUser) profile).getHandicap());
                }

            }
            getmTournamentPlayers().get(mUserId).setPlayers(newManual);
        }
    }

    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        // Keys are hole ids as strings, so the entry with the highest numeric id is picked.
        Map.Entry<String, ScorecardResult> last = null;
        // Returns null when there are no results. For example, with keys "2", "9" and "10",
        // iteration order is "10", "2", "9", and "10" is kept because 10 is the largest value
        // parsed. Every key must parse as an int.
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey())) {
                last = entry;
            }
        }
        return last;
    }

    /**
     * Hole ids here are zero-based. Starting at the start hole, it steps one hole at a time and
     * wraps within the played part, returning the first id that has no result. When every step is
     * filled, it returns the hole just before the start hole, wrapped into the same part.
     */
    public int getFirstUnfilledHoleId() {
        int startHole = getStartHole();
        int firstUnfilledHoleId = startHole;
        boolean found = false;

        for (int i = 0; i < mScorecardBase.getHolesCount(); i++) {
            int prevId = startHole + i;
            if (mScorecardBase.getHolesPart() == HolesPartType.ALL.getValue()) {
                // For a full round the id wraps modulo the hole count; for example, starting at 15
                // on 18 holes the order is 15, 16, 17, 0, 1 and so on.
                firstUnfilledHoleId = ((prevId) % mScorecardBase.getHolesCount());
            } else if (mScorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()) {
                firstUnfilledHoleId = ((prevId) % (9));
            } else {
                // The back nine stays within 9 to 17. For example, starting at 12 the order is 12
                // through 17, then 18 maps to ((27 % 9) + 9) = 9.
                firstUnfilledHoleId = ((prevId + 9) % 9) + 9;
            }
            if (!mScorecardResultsMap.keySet().contains("" + firstUnfilledHoleId)) {
                found = true;
                break;
            }
        }
        if (found) {
            return firstUnfilledHoleId;
        }
        if (mScorecardBase.getHolesPart() == HolesPartType.LAST9.getValue()) {
            // On the back nine, starting at 9 gives 8, which is under 9 and so becomes 17;
            // starting at 13 gives 12. The return below maps a start of 0 to 8 on the front nine
            // and to 17 on a full round.
            return (getStartHole() - 1 < 9 ? getStartHole() - 1 + 9 : getStartHole() - 1);
        }
        return (getStartHole() - 1 < 0 && mScorecardBase.getHolesPart() == HolesPartType.FIRST9.getValue()
                ? 8 : getStartHole() - 1 < 0 && mScorecardBase.getHolesPart() == HolesPartType.ALL.getValue() ? 17
                : getStartHole() - 1);
    }

    /**
     * Stored start holes are one-based and the result is zero-based. Any failure, such as a
     * missing user entry or a base of the wrong type, returns 0, meaning the first hole.
     */
    public int getStartHole() {
        try {
            if (isTournament()) {
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<>();
                }
                return mTournamentPlayers.get(mUserId).getStartHole() - 1;
            } else {
                return ((Scorecard) mScorecardBase).getStartingHole() - 1;
            }
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Tries the id as an entry key first. If that fails, it uses the start hole of the entry owner
     * that DataManager resolves for the id, so a player added under someone else's entry gets that
     * owner's start hole.
     */
    public int getStartHoleTournament(String id) {
        try {
            if (isTournament()) {
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<>();
                }
                try {
                    return mTournamentPlayers.get(id).getStartHole() - 1;
                } catch (Exception ex) {
                    String key = DataManager.getInstance().getOwnerId(getTournamentScorecard(), id);
                    return mTournamentPlayers.get(key).getStartHole() - 1;
                }
            } else {
                return ((Scorecard) mScorecardBase).getStartingHole() - 1;
            }
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Same as getStartHole, but for the given entry key; a key without an entry falls to the catch
     * and returns 0.
     */
    public int getStartHole(String StartholeKey) {
        try {
            if (isTournament()) {
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<>();
                }
                return mTournamentPlayers.get(StartholeKey).getStartHole() - 1;
            } else {
                return ((Scorecard) mScorecardBase).getStartingHole() - 1;
            }
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public Hole getHole(int holeId) {
        return mHolesMap.get(Integer.toString(holeId));
    }

    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }


    @Override
    public void setTournamentScorecard(ScorecardBase scorecardBase) {
        // The first delivery sets the screen up and later ones only refresh it. A tournament with
        // a multi-round id also re-registers the multi-round listener on every delivery.
        if (mScorecardBase == null) {
            setNewScorecard(scorecardBase);
        } else {
            updateScorecard(scorecardBase);
        }
        if (isTournament) {
            Tournament tournament = (Tournament) scorecardBase;
            // Each call with a multi-round id replaces the value listener on that multi-round
            // node.
            if (!TextUtils.isEmpty(tournament.getMultiRoundId())) {
                getTournamentMultiRound(tournament);
            }
        }


    }

    /**
     * Sets the title from the event name or scorecard name. The participant list is replaced only
     * when the new one is non-empty, so an empty delivery keeps the old list. Scorecards load
     * their players here, while tournaments do it when their players arrive in
     * setTournamentPlayers.
     */
    public void setNewScorecard(ScorecardBase scorecardBase) {
        mScorecardBase = scorecardBase;
        if (isTournament) {
            tournamentTeamCount(scorecardBase);
            mToolbarTitleTV.setText(((Tournament) scorecardBase).getEventName());
        } else {
            mToolbarTitleTV.setText(((Scorecard) scorecardBase).getName());
        }

        if (scorecardBase.getAllParticipants() != null && scorecardBase.getAllParticipants().size() > 0) {
            mParticipantsLeaderboardList.clear();
            mParticipantsLeaderboardList.addAll(scorecardBase.getAllParticipants());
        }
        CurrentHoleFragment.getsInstance().initScorecardData();
        if (!isTournament()) {
            CurrentHoleFragment.getsInstance().initPlayers();
        }
    }

    /**
     * A null team-play value fails on unboxing; the exception is logged and isTournamentTeamCount
     * keeps its earlier value.
     */
    private void tournamentTeamCount(ScorecardBase scorecardBase) {
        try {
            mTournament = (Tournament) scorecardBase;
            if (mTournament != null) {
                isTournamentTeamCount = mTournament.getTeamPlay();
            }
        } catch (Exception ex) {
            Log.e(TAG, "tournamentTeamCount: " + ex.getMessage());
        }
    }

    /**
     * Unlike setNewScorecard, this replaces the participant list unconditionally, so
     * getAllParticipants must not be null. It then refreshes the current hole, team table and
     * individual table.
     */
    private void updateScorecard(ScorecardBase scorecardBase) {
        mScorecardBase = scorecardBase;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecardBase.getAllParticipants());
        CurrentHoleFragment.getsInstance().updateScorecardData();
        TeamScorecardTableFragment.getInstance().updateView();
        ScorecardTableFragment.getInstance().initView();
        if (!isTournament()) {
            CurrentHoleFragment.getsInstance().initPlayers();
        }
    }

    @Override
    public void setTournamentScorecardResults(NavigableMap<String,
            ScorecardResult> scorecardResultsEntryMap) {
        // Merges rather than replaces: holes missing from the new map keep their earlier results.
        // The leaderboard is refreshed, and then only the table that matches the team-play
        // setting.
        mScorecardResultsMap.putAll(scorecardResultsEntryMap);
        LeaderboardFragment.getInstance().updateViews();
        if (isTournamentTeamCount > 0) {
            TeamScorecardTableFragment.getInstance().updateView();
        } else {
            ScorecardTableFragment.getInstance().updateView();
        }
    }

    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holeDataMap) {
        // Replaces the hole map, and builds the view pager on the first delivery if it has not
        // been built yet.
        mHolesMap = holeDataMap;
        if (!ScorecardFragment.getsInstance().alreadyInit()) {
            ScorecardFragment.getsInstance().initViewPager();
        }
    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayerIdMap) {
        // Replaces the whole tournament player map, so every lookup keyed by mUserId reads the new
        // entries, and then reloads the current hole's players.
        mTournamentPlayers = tournamentPlayerIdMap;
        CurrentHoleFragment.getsInstance().initPlayers();
    }

    @Override
    public void sendScorecardResults(String key, int i, ScorecardResult scorecardResult) {
        // push().getKey() generates a new unique child key without writing anything. It becomes
        // the result's statistic key and is also mapped under the user id.
        String statisticKey = FirebaseDatabase.getInstance().getReference().child("users-statistics").child(mUserId).push().getKey();
        scorecardResult.setStatisticKey(statisticKey);
        HashMap<String, String> map = new HashMap<>();
        map.put(mUserId, statisticKey);
        scorecardResult.setStatisticKeys(map);
        // The result is stored locally before sending, so the table refresh below already shows
        // it. Sending goes through mPresenter, which is set by setPresenter, with the tournament
        // entry's enter status or the scorecard's enterStats flag.
        mScorecardResultsMap.put(Integer.toString(i), scorecardResult);
        if (isTournament()) {
            mPresenter.sendTournamentResults(key, i, scorecardResult, mTournamentPlayers
                    .get(mUserId).getEnterStatus());
        } else {
            mPresenter.sendScorecardResults(key, i, scorecardResult, ((Scorecard) getTournamentScorecard())
                    .getEnterStats());
        }
        if (isTournamentTeamCount <= 0) {
            ScorecardTableFragment.getInstance().updateView();
        }
    }

    @Override
    public void updateLeaderboard(String key, ScorecardResult scorecardResult, int holeNumber) {
        // The result count is taken before the presenter call. The finished flag comes from
        // isLeaderBoardFinished, and team play means a non-null team-play value above zero. Errors
        // from refreshing the views are logged and do not undo the presenter call.
        int resultSize = mScorecardResultsMap.size();
        boolean isFinished = isOneBeforeLast1();
        if (isFinished) {
            isFinished = true;
        }
        boolean isTeamPlay = mScorecardBase.getTeamPlay() != null &&
                mScorecardBase.getTeamPlay() > 0 ? true : false;
        mPresenter.updateLeaderboard(key, scorecardResult, isFinished, resultSize,
                getTournamentScorecard().getLeaderboard(), getHole(holeNumber), isTeamPlay, this);
        try {
            LeaderboardFragment.getInstance().updateViews();

            if (isTournamentTeamCount > 0) {
                TeamScorecardTableFragment.getInstance().updateView();
            } else {
                ScorecardTableFragment.getInstance().updateView();
            }
        } catch (Exception e) {
            Log.e("ScorecardTable", "Scorecard Table update===" + e.getMessage());
        }
    }

    @Override
    public void goLive(StoryModel story) {
        mPresenter.goLive(story);
    }

    @Override
    public void goOffline(StoryModel story) {
        mPresenter.goOffline(story);
    }

    @Override
    public void setPresenter(ScorecardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Every toolbar setter writes the same shared views, so whichever setter ran last decides what
     * is shown. This one shows only the title and a back button that calls onBackPressed.
     */
    public void setToolbarBack(String title) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbarTitleTV.setText(title);
    }

    /**
     * Hides the back button and leaves its existing click listener in place.
     */
    public void setToolbar(String title) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        mToolbarTitleTV.setText(title);
    }

    /**
     * Shows the back button but keeps whichever listener an earlier setter installed.
     */
    public void setToolbarTeam(String title) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
    }

    public void setToolbarLeader(String title) {
        // In story view the title becomes the event name, the passed title is not shown, and the
        // right button shows a cancel icon that finishes the activity.
        if (isStoryView) {
            setToolbarHideLeftIcon(getEventName(),
                    R.mipmap.cancel_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            mLogoIV.setVisibility(View.GONE);
            mToolbarRightBtnRL.setVisibility(View.GONE);
            mRightButtonIV.setVisibility(View.GONE);

            mSearchSV.setVisibility(View.GONE);
            mToolbarTitleTV.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            mToolbarTitleTV.setText(title);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Outside story view, back pops the fragment stack immediately instead of going through
     * onBackPressed, so the toolbar restoration done there is not run.
     */
    public void setToolbarHeader(String title) {
        if (isStoryView) {
            setToolbarHideLeftIcon(getEventName(),
                    R.mipmap.cancel_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            mLogoIV.setVisibility(View.GONE);
            mToolbarRightBtnRL.setVisibility(View.GONE);
            mRightButtonIV.setVisibility(View.GONE);

            mSearchSV.setVisibility(View.GONE);
            mToolbarTitleTV.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            mToolbarTitleTV.setText(title);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            });
        }
    }

    public void setToolbarRoundSummary(String title) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        // Back finishes the whole activity instead of popping a fragment.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setToolbarAddScorePlayer(String title) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);

        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The title text is set but the title view stays hidden behind the logo; the back listener is
     * left as it was.
     */
    public void setToolbarWithLogo(int iconRes, View.OnClickListener onClickListener, String title) {
        mToolbarTitleTV.setVisibility(View.GONE);
        mToolbarTitleTV.setText(title);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mLogoIV.setVisibility(View.VISIBLE);
        mRightButtonIV.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        mRightButtonIV.setImageResource(iconRes);
        mRightButtonIV.setOnClickListener(onClickListener);
    }


    public void setToolbarLogoBack(int drawableRes) {
        mToolbarTitleTV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mLogoIV.setVisibility(View.VISIBLE);
        mLogoIV.setImageResource(drawableRes);
        mRightButtonIV.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The right icon is explicitly enabled and made clickable because setIconRightEnabled may have
     * disabled it earlier.
     */
    public void setToolbar(String title, int iconRes, View.OnClickListener onClickListener) {

        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        mRightButtonIV.setVisibility(View.VISIBLE);
        mRightButtonIV.setEnabled(true);
        mRightButtonIV.setClickable(true);
        iv_back.setVisibility(View.VISIBLE);
        mRightButtonIV.setImageResource(iconRes);
        mRightButtonIV.setOnClickListener(onClickListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Same as the icon toolbar, but with no back button, so the right icon is the only action.
     */
    public void setToolbarHideLeftIcon(String title, int iconRes, View.OnClickListener onClickListener) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        mRightButtonIV.setVisibility(View.VISIBLE);
        mRightButtonIV.setEnabled(true);
        mRightButtonIV.setClickable(true);
        iv_back.setVisibility(View.GONE);
        mRightButtonIV.setImageResource(iconRes);
        mRightButtonIV.setOnClickListener(onClickListener);
    }

    /**
     * The right button ends hidden; the icon and listener go on the back button instead, replacing
     * its image.
     */
    public void setToolbarShowLeftIcon(String title, int iconRes, View.OnClickListener onClickListener) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        mRightButtonIV.setVisibility(View.VISIBLE);
        mRightButtonIV.setEnabled(true);
        mRightButtonIV.setClickable(true);
        iv_back.setVisibility(View.VISIBLE);
        mRightButtonIV.setVisibility(View.GONE);
        iv_back.setImageResource(iconRes);
        iv_back.setOnClickListener(onClickListener);
    }

    /**
     * The checkbox gets a black background, and its visibility is not changed here, so it stays as
     * an earlier setter left it. The progress bar is hidden.
     */
    public void setToolbar(String title, String checkBoxText, int backgroundRes, int colorRes,
                           View.OnClickListener onClickListener) {
        mLogoIV.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarCheckBoxRight.setTextColor(getResources().getColor(colorRes));
        mToolbarCheckBoxRight.setOnClickListener(onClickListener);
        mToolbarCheckBoxRight.setText(checkBoxText);
        mToolbarCheckBoxRight.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setBackgroundResource(backgroundRes);
        mProgressPB.setVisibility(View.GONE);
    }

    /**
     * Same layout as the checkbox toolbar, but the checkbox is forced visible and enabled on a
     * white background.
     */
    public void setToolbarCurrentHole(String title, String checkBoxText, int backgroundRes, int colorRes,
                                      View.OnClickListener onClickListener) {
        mLogoIV.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarCheckBoxRight.setTextColor(getResources().getColor(colorRes));
        mToolbarCheckBoxRight.setOnClickListener(onClickListener);
        mToolbarCheckBoxRight.setEnabled(true);
        mToolbarCheckBoxRight.setText(checkBoxText);
        mToolbarCheckBoxRight.setVisibility(View.VISIBLE);
        mToolbarCheckBoxRight.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setBackgroundResource(backgroundRes);
        mProgressPB.setVisibility(View.GONE);
    }


    /**
     * The checkbox is made visible on a green background, and back goes through onBackPressed.
     */
    public void setToolbarConfirm(String title, String checkBoxText, int backgroundRes, int colorRes,
                                  View.OnClickListener onClickListener) {
        mLogoIV.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.GONE);
        mToolbarCheckBoxRight.setTextColor(getResources().getColor(colorRes));
        mToolbarCheckBoxRight.setOnClickListener(onClickListener);
        mToolbarCheckBoxRight.setText(checkBoxText);
        mToolbarCheckBoxRight.setVisibility(View.VISIBLE);
        mToolbarCheckBoxRight.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        mToolbarTitleTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(title);
        iv_back.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setBackgroundResource(backgroundRes);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mProgressPB.setVisibility(View.GONE);
    }

    /**
     * Only shows the right container with the given background and hides back; the title and other
     * views keep their state.
     */
    public void setToolbar(String title, int backgroundRes) {
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setBackgroundResource(backgroundRes);
        iv_back.setVisibility(View.GONE);
    }

    public void setToolbarPlayerProfile(String title, int backgroundRes) {
        mToolbarRightBtnRL.setVisibility(View.VISIBLE);
        mToolbarRightBtnRL.setBackgroundResource(backgroundRes);
        iv_back.setVisibility(View.VISIBLE);
    }


    /**
     * Styles the search view, clears any earlier query, hides the title and back button, and
     * attaches the given query listener with its hint.
     */
    public void setToolbar(SearchView.OnQueryTextListener searchQueryListener, String hint) {
        mLogoIV.setVisibility(View.GONE);
        mToolbarRightBtnRL.setVisibility(View.GONE);
        mRightButtonIV.setVisibility(View.GONE);
        mToolbarTitleTV.setVisibility(View.GONE);
        setSearchAppearance();
        mSearchET.setText("");
        iv_back.setVisibility(View.GONE);
        mSearchSV.setVisibility(View.VISIBLE);
        mSearchSV.setOnQueryTextListener(searchQueryListener);
        mSearchET.setHint(hint);
    }

    @Override
    public void onBackPressed() {
        // The fragment on top of the container decides what back does and which toolbar is
        // restored. Any exception in this method is swallowed, so a failed restore leaves the back
        // press with no effect.
        isEdit = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScorecardFragment) {
                // The default back step runs first, and then the fragment is told about it.
                super.onBackPressed();
                ScorecardFragment.getsInstance().onBackPressed();
            } else if (fragment instanceof AddPlayersFragment) {
                super.onBackPressed();
                // After leaving the add-players screen, the edit-scorecard title is restored
                // through the leaderboard toolbar.
                setToolbarLeader(getString(R.string.toolbar_edit_scorecard));
            } else if (fragment instanceof AddPlayersFragment) {
                super.onBackPressed();
                setToolbar(AddPlayersFragment.getInstance().getSearchQueryListener(),
                        getString(R.string.toolbar_search_hint));
            } else if (fragment instanceof HomePostFragment) {
                super.onBackPressed();
                // The container is looked up again after popping, so the toolbar is restored for
                // the fragment now on top.
                Fragment placeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (placeFragment instanceof ScorecardFragment) {
                    ((ScorecardFragment) placeFragment).setToolBar();
                }
            } else if (fragment instanceof TeamProfileFragment) {
                super.onBackPressed();
                ScorecardFragment.getsInstance().setCurrentHoleToolbar(false);
            } else if (fragment instanceof EditTournamentFragment || fragment instanceof EditScorecardFragment) {
                // The current-hole toolbar is set before popping the edit screen.
                ScorecardFragment.getsInstance().setCurrentHoleToolbar(true);
                super.onBackPressed();
            } else if (fragment instanceof ConfirmSummaryMatchplayFragment) {
                // Leaving the matchplay summary relaunches this screen through
                // switchToScoreCardActivity instead of popping.
                switchToScoreCardActivity(ScorecardActivity.this);
            } else if (fragment instanceof SingleConfirmationFragment) {
                super.onBackPressed();
            } else if (fragment instanceof PlayerProfileFragment) {
                // Popping happens synchronously, so the next lookup sees the fragment below the
                // player profile.
                getSupportFragmentManager().popBackStackImmediate();
                Fragment placeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (placeFragment instanceof TeamProfileFragment) {
                    setToolbarTeam(getEventName());
                } else if (placeFragment instanceof ScorecardFragment) {
                    ScorecardFragment.getsInstance().onBackPressed();
                }
            } else if (fragment instanceof PlayerProfileMultiRoundFragment) {
                getSupportFragmentManager().popBackStackImmediate();
                ScorecardFragment.getsInstance().onBackPressed();
            } else {
                super.onBackPressed();
                getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // The fragment checked here is the one that was on top before the pop.
                if (fragment instanceof TagHintListFragment) {
                    HomePostFragment.getInstanceNew().setToolBar();
                } else if (fragment instanceof AddPlayersFragment) {
                    setToolbar(AddPlayersFragment.getInstance().getSearchQueryListener(),
                            getString(R.string.toolbar_search_hint));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Relaunches through SwitchActivity. A tournament is reopened as GOING with the "No"
     * leaderboard origin, and a scorecard by its id. The edit flag set here is the one onCreate
     * reads to defer setUpPane. This activity finishes before the new one starts.
     */
    private void switchToScoreCardActivity(Context context) {
        isLeaderBoardFinished = false;
        Intent intent = new Intent(context, SwitchActivity.class);
        if (isTournament()) {
            intent.putExtra("bundle_tournament_id", mTournamentId);
            intent.putExtra("bundle_tournament_participation_status",
                    Tournament.ParticipationStatus.GOING.getValue());
            intent.putExtra("from_leader_board", "No");
        } else {
            intent.putExtra("bundle_scorecard_id", scorecardId);
        }
        intent.putExtra("bundle_tournament_id_edit", true);
        intent.putExtra("bundle_tournament_is", isTournament);
        finish();
        context.startActivity(intent);
    }

    public boolean isResultValid(ScorecardResult result, Integer i, boolean showMsg) {
        // A missing or failing pick-up lookup counts as not picked up.
        Boolean pickUp = false;
        try {
            pickUp = result.getPickUpForIndiSta();
        } catch (Exception ex) {

        }
        // A null result is invalid, and a hole without stats is always valid. Otherwise a par 3
        // without a fairway needs GIR, any other hole without a fairway needs a fairway, and a
        // hole with a fairway but no GIR needs GIR. Picked-up holes skip these checks. False is
        // returned, with a message, only when showMsg is true; with showMsg false these cases
        // return true.
        if (result != null) {
            if (!statsEnabled(result)) {
                return true;
            }
            if (result.getGir() == null) {
                if (result.getFairway() == null) {
                    if (getHole(i).getPar() == 3) {
                        if (!pickUp) {
                            if (result.getGir() == null) {
                                if (showMsg) {
                                    showMessage(getString(R.string.sc_cur_hole_error_gir));
                                    return false;
                                }
                            }
                        }
                    } else {
                        if (!pickUp) {
                            if (showMsg) {
                                showMessage(getString(R.string.sc_cur_hole_error_fairway));
                                return false;
                            }
                        }
                    }
                } else {
                    if (!pickUp) {
                        if (result.getGir() == null) {
                            if (showMsg) {
                                showMessage(getString(R.string.sc_cur_hole_error_gir));
                                return false;
                            }
                        }
                    }
                }
            } else {
                // For example: par 4, GIR set, fairway missing, not picked up and showMsg true
                // shows the fairway message and returns false. On a par 3 with GIR set, the inner
                // GIR check fails, so the result is valid.
                if (result.getFairway() == null) {
                    if (getHole(i).getPar() == 3) {
                        if (!pickUp) {
                            if (result.getGir() == null) {
                                if (showMsg) {
                                    showMessage(getString(R.string.sc_cur_hole_error_gir));
                                    return false;
                                }
                            }
                        }
                    } else {
                        if (!pickUp) {
                            if (showMsg) {
                                showMessage(getString(R.string.sc_cur_hole_error_fairway));
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * A full round counts every hole on the base, and either nine-hole part counts 9; for example
     * an 18-hole course played FIRST9 gives 9.
     */
    public int holePartTypeM() {
        int result = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == result) {
            result = mScorecardBase.getHolesCount();
        } else {
            result = 9;
        }
        return result;
    }

    /**
     * Uses the same played-hole count as holePartTypeM. In matchplay, one side has won once its
     * lead is greater than the holes left plus the other side's score, or once every played hole
     * has a result. The user's leaderboard entry must exist.
     */
    public boolean isOneBeforeLast(int i) {
        int result = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == result) {
            result = mScorecardBase.getHolesCount();
        } else {
            result = 9;
        }
        if (getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            Leaderboard leaderboard = getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            if (leaderboard != null && leaderboard.leftTeamScoreM() != null
                    && leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()
                    && leaderboard.leftTeamScoreM() > ((result
                    - leaderboard.getHoleNumber()) + leaderboard.rightTeamScore())) {
                return true;
            } else if (leaderboard != null && leaderboard.leftTeamScoreM() != null
                    && leaderboard.rightTeamScore() > leaderboard.leftTeamScoreM()
                    && leaderboard.rightTeamScore() > ((result
                    - leaderboard.getHoleNumber()) + leaderboard.leftTeamScoreM())) {
                return true;
            } else if (mScorecardResultsMap.size() == result) {
                return true;
            } else {
                return false;
            }
        } else {
            // Other formats are complete once the result count equals the played-hole count.
            return mScorecardResultsMap.entrySet().size() == result ? true : false;
        }
    }

    public boolean isOneBeforeLast1() {
        return isLeaderBoardFinished;
    }

    public int playedHole() {
        int result = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == result) {
            result = mScorecardBase.getHolesCount();
        } else {
            result = 9;
        }
        return result;
    }

    public int getTotalHolesForTournament() {
        int result = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == result) {
            result = mScorecardBase.getHolesCount();
        } else {
            result = 9;
        }
        return result;
    }

    /**
     * Each stored result is checked with messages off. A matchplay round is then valid only when
     * its leaderboard is marked finished, and other formats need one result per played hole, for
     * example 9 results on a FIRST9 round. The user's leaderboard entry must exist for matchplay.
     */
    public boolean resultsValid() {
        int result = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == result) {
            result = mScorecardBase.getHolesCount();
        } else {
            result = 9;
        }
        for (Map.Entry<String, ScorecardResult> scorecardResultEntry : mScorecardResultsMap.entrySet()) {
            if (!isResultValid(scorecardResultEntry.getValue(), Integer.valueOf(scorecardResultEntry.getKey()), false)) {
                return false;
            }
        }
        if (getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            Leaderboard leaderboard = getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            if (leaderboard != null && leaderboard.getFinished()) {
                return true;
            }
            return mScorecardResultsMap.keySet().size() == result &&
                    (leaderboard != null && leaderboard.getFinished());
        } else {
            return mScorecardResultsMap.keySet().size() == result;
        }
    }

    public void sendArchive(ScorecardContract.Interactor.ArchiveCallback callback) {
        // Archives the base by id with the current user's player list, built by getMyPlayers.
        mPresenter.sendArchive(mScorecardBase.getId(), isTournament, callback, getMyPlayers());
    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    public NavigableMap<String, ScorecardResult> getmScorecardResultsMap() {
        return mScorecardResultsMap;
    }

    public void sendStatistics() {
        mPresenter.sendStatistics(mScorecardResultsMap, mHolesMap, mScorecardBase);
    }

    public String getClubId() {
        return mScorecardBase.getCid();
    }

    public NavigableMap<String, Hole> getHoles() {
        return mHolesMap;
    }

    @Override
    public Float getParticipantHandicap(String id) {
        // Scans the full player list rebuilt on each call; the last participant with a matching id
        // wins, and an unknown id gives 0.
        float result = 0.0F;
        if (isTournament()) {
            List<Participant> partic = getAllPlayersTournamentList();
            Iterator playersIterator = partic.iterator();
            while (playersIterator.hasNext()) {
                Participant p = (Participant) playersIterator.next();
                if (p.getId().equals(id)) {
                    result = p.getHandicap();
                }
            }
        } else {
            List<Participant> partic = getAllPlayersScorecardList();
            Iterator playersIterator = partic.iterator();
            while (playersIterator.hasNext()) {
                Participant p = (Participant) playersIterator.next();
                if (p.getId().equals(id)) {
                    result = p.getHandicap();
                }
            }
        }
        return result;
    }

    public Float getParticipantHandicapIndi(String id) {
        if (isTournament()) {
            // If the id is itself an entry key, its handicap comes from its own entry. Otherwise
            // the first entry in sorted key order whose handicap map holds the id is used.
            // Scorecards return the first match, and anything not found gives 0.
            if (mTournamentPlayers.get(id) != null) {
                return Float.parseFloat("" +
                        String.valueOf(mTournamentPlayers.get(id).getHandicaps().get(id)));
            } else {
                for (String s : mTournamentPlayers.keySet()) {
                    if (mTournamentPlayers.get(s).getHandicaps().get(id) != null) {
                        return Float.parseFloat("" +
                                String.valueOf(mTournamentPlayers.get(s).getHandicaps().get(id)));
                    }
                }
            }
        } else {
            List<Participant> partic = getAllPlayersScorecardList();
            Iterator playersIterator = partic.iterator();
            while (playersIterator.hasNext()) {
                Participant p = (Participant) playersIterator.next();
                if (p.getId().equals(id)) {
                    return p.getHandicap();
                }
            }
        }
        return 0.0F;
    }

    /**
     * The first matching participant wins, and a missing original handicap falls back to the plain
     * one. Unlike the other lookups, an unknown id returns null rather than 0.
     */
    public Float getParticipantHandicapOriginal(String id) {
        if (isTournament()) {
            List<Participant> partic = getAllPlayersTournamentList();
            Iterator playersIterator = partic.iterator();
            while (playersIterator.hasNext()) {
                Participant p = (Participant) playersIterator.next();
                if (p.getId().equals(id)) {
                    return (p.getHandicapOriginal() == null ? p.getHandicap() : p.getHandicapOriginal());
                }
            }
        } else {
            List<Participant> partic = getAllPlayersScorecardList();
            Iterator playersIterator = partic.iterator();
            while (playersIterator.hasNext()) {
                Participant p = (Participant) playersIterator.next();
                if (p.getId().equals(id)) {
                    return (p.getHandicapOriginal() == null ? p.getHandicap() : p.getHandicapOriginal());
                }
            }
        }
        return null;
    }

    /**
     * Searches every tournament's entries for the first original handicap stored under the id. An
     * empty map or an unmatched id gives 0.0, and each entry's handicapsOriginal map must not be
     * null.
     */
    public Double getParticipantHandicapOriginalMultiRound(String keyId) {
        if (tournamentPlayersMap == null || tournamentPlayersMap.size() == 0)
            return 0.0;

        for (String key : tournamentPlayersMap.keySet()) {
            Iterator iterator = tournamentPlayersMap.get(key).keySet().iterator();
            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                Map<String, Double> players = tournamentPlayersMap.get(key).get(s).getHandicapsOriginal();
                Iterator keys = players.keySet().iterator();
                while (keys.hasNext()) {
                    String keyValue = (String) keys.next();
                    if (keyValue.equals(keyId)) {
                        return players.get(keyValue);
                    }
                }
            }

        }
        return 0.0;
    }

    /**
     * Same search over each entry's manual players, skipping entries without any; it returns the
     * first matching manual profile, or null.
     */
    public Profile getManualParticipantProfile(String keyId) {
        if (tournamentPlayersMap == null || tournamentPlayersMap.size() == 0)
            return null;

        for (String key : tournamentPlayersMap.keySet()) {
            Iterator iterator = tournamentPlayersMap.get(key).keySet().iterator();
            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                if (tournamentPlayersMap.get(key).get(s).getManual_players() != null) {
                    Map<String, ProfileManual> players = tournamentPlayersMap.get(key).get(s).getManual_players();
                    Iterator keys = players.keySet().iterator();
                    while (keys.hasNext()) {
                        String keyValue = (String) keys.next();
                        if (keyValue.equals(keyId)) {
                            return players.get(keyValue);
                        }
                    }
                }
            }

        }
        return null;
    }

    private void setSearchAppearance() {
        // Keeps the search field expanded rather than collapsed to an icon, styles its text, hint
        // and close button, and then drops focus from it.
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    public void clearSearchQuery() {
        mSearchET.setText("");
    }

    public Tee getTee() {
        // Walks from the club's courses to the course's tees using the keys stored on the base.
        // Null only when the club or base is not set yet; a course key not found in the club
        // fails.
        if (mClub != null && mScorecardBase != null) {

            return mClub.getCourses().get(mScorecardBase.getCourse())
                    .getTees().get(mScorecardBase.getTee());
        }
        return null;
    }


    public String getMuserId() {
        return mUserId;
    }

    public String getScorecardId() {
        return scorecardId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The result goes to the fragment currently in the container before the activity's own
        // handling, so a fragment must be present there.
        currentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isChangePlayer() {
        return isChangePlayer;
    }

    public void setChangePlayer(boolean changePlayer) {
        isChangePlayer = changePlayer;
    }

    public void clearData() {
    }

    public void setmTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> mmTournamentPlayers) {
    }

    public void getTournamentMultiRound(Tournament tournament) {
        // The old listener is removed first, so at most one listener is attached to a multi-round
        // node. Each change parses the node, asks the presenter for players and tournament data
        // for every round id, and refreshes the leaderboard. Exceptions are logged, and a
        // cancelled listener is ignored.
        removeMultiRoundListener();
        mMultiRoundRef = FirebaseDatabase.getInstance().getReference().child("multi-round").child(tournament.getMultiRoundId());
        mMultiRoundListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        multiRound = dataSnapshot.getValue(MultiRound.class);
                        Log.e(TAG, "sam: " + multiRound.isTourStyle);
                        if (multiRound != null && multiRound.getTournamentsRound() != null) {
                            for (String key : multiRound.getTournamentsRound()) {
                                mScorecardPresenter.fetchMultiRoundTournamentPlayer(key);
                                mScorecardPresenter.fetchMultiRoundTournaments(key);
                            }

                        }

                        LeaderboardFragment.getInstance().updateViews();
                    } catch (Exception ex) {
                        Log.e(TAG, "onDataChange: " + ex.getMessage());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mMultiRoundRef.addValueEventListener(mMultiRoundListener);
    }

    private void removeMultiRoundListener() {
        // Detaches only when both a reference and a listener have been set by
        // getTournamentMultiRound.
        if (mMultiRoundRef != null && mMultiRoundListener != null) {
            mMultiRoundRef.removeEventListener(mMultiRoundListener);
        }
    }

    private void shareScorecard() {
    }
}
