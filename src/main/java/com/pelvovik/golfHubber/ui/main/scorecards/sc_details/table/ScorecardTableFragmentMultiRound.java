/*
 * Shows one participant's scorecard for a multi-round tournament inside ScorecardActivity, with a
 * horizontal strip of round tabs above one or two hole tables. onCreateView builds the tabs from
 * the activity's multi-round list. initFields then reads the fragment arguments, fills the
 * position, status, thru and total header fields, creates the presenter and requests the current
 * round's results. The presenter answers through onTournamentScorecardReceived, which stores the
 * results, resolves handicaps, primes ScorecardTableGenerator and calls initView to pick the
 * visible tables and fill them for the current orientation. A tab tap switches tournamentId and
 * requests that round, the radio group changes selectedTab and rebuilds the tables, and much
 * shared state (tournament maps, players, scorecard) is read from the hosting activity.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.HandicapChange;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter.MultiRoundClickEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter.MultiRoundTabAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter.TabModel;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ScorecardImageGeneratorTask;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStrokeSortingComparatorTeam;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Acts as the presenter's view through ScorecardTableContract.View, and as MultiRoundClickEvent so
 * the round tab adapter can report taps back through multiRoundClick.
 */
public class ScorecardTableFragmentMultiRound extends Fragment implements ScorecardTableContract.View, MultiRoundClickEvent {


    /**
     * Hole counts compared against ScorecardTableGenerator.getHolesCountMultiRound to decide which
     * tables are shown and whether a second-nine table is built.
     */
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;

    public static final String TAG = ScorecardTableFragmentMultiRound.class.getSimpleName();

    @BindView(R.id.table_parent)
    ViewGroup mParent;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    /**
     * In portrait the top list holds the first nine and this one the second nine; in landscape
     * this list is hidden and every hole goes in the top list.
     */
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;

    /**
     * Header fields for rank (prefixed with T on ties), netto status and holes played; initFields
     * fills them from arguments, and findRankAndThru overwrites them when they are computed from
     * the leaderboard.
     */
    @BindView(R.id.tv_pos)
    TextView mPosTV;
    @BindView(R.id.tv_status)
    TextView mStatusTV;
    @BindView(R.id.tv_thru)
    TextView mThruTV;

    /**
     * Horizontal strip with one tab per round id from the activity's multi-round.
     */
    @BindView(R.id.tabRecycle)
    RecyclerView tabRecycle;
    @BindView(R.id.tv_status_value)
    TextView mStatusValueTV;

    /**
     * Profile header block, hidden for team play or when the bundle_scorecard_come argument is
     * true.
     */
    @BindView(R.id.ly_score_card_profile)
    LinearLayout mScoreCardProfileLY;

    /**
     * Shows the bundle_multiround_netto total, or a dash when that value is 0.
     */
    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.screenShot)
    ImageButton screenShot;

    /**
     * Scroll view captured by the screenshot button.
     */
    @BindView(R.id.svSeats)
    NestedScrollView svSeats;

    /**
     * Pro-am score mode selector; its choice becomes selectedTab, which reaches the table adapters
     * only when the scorecard reports pro-am.
     */
    @BindView(R.id.teamScoreRadioG)
    RadioGroup teamScoreRadioG;

    /**
     * Read from bundle_is_pro_m; it changes how a zero netto and the status caption are shown and
     * is passed to every table adapter.
     */
    boolean isProAm = false;
    /**
     * When true and the owner differs from the participant, score entry is turned off in the
     * landscape table and in the bottom-table fallback.
     */
    boolean isFromProfile = false;

    /**
     * Set only through setPresenter; initFields constructs ScorecardTablePresenter with this view
     * and uses mPresenter right after, so that construction must already have assigned it.
     */
    private ScorecardTableContract.Presenter mPresenter;
    private ScorecardTableMultiRoundAdapter mTableTopAdapter;
    private ScorecardTableMultiRoundAdapter mTableBottomAdapter;

    private Context mContext;

    /**
     * Starts as the user_id argument, then is replaced by the leaderboard key whose inner map
     * lists the participant, falling back to the participant id when no key matches.
     */
    private String mScorecardOwnerId;
    /**
     * Static, so the value last set by any instance is what every instance reads; when the bundle
     * has no participant id it takes the owner id.
     */
    public static String mParticipantId; //participant id
    /**
     * Round currently shown; starts as the activity's tournament and changes when a tab is tapped.
     */
    private String tournamentId;
    /**
     * Tee colour background passed to every table adapter; stays null if initTeeColor fails.
     */
    private ScorecardTableItem.ScorecardItemBackground mTeeBackground;

    /**
     * Handicaps start from the activity's participant values and are replaced by the per-round
     * values once results arrive.
     */
    private Float mHandicapOriginal;
    private Float mHandicap;
    private int mMultiRoundNettoScore;

    /**
     * Computed once in initFields from the scorecard type and passed to
     * ScorecardTableGenerator.init.
     */
    private boolean isStrokeplay;
    private boolean isPlayerProfile;
    private MultiRoundTabAdapter multiRoundTabAdapter;

    /**
     * Shared instance handed out by getInstance.
     */
    public static ScorecardTableFragmentMultiRound sInstance;
    private String currentUerID;
    /**
     * Netto from bundle_netto; 0 renders as a dash, or as E for strokeplay.
     */
    private int mNettoScore = 0;
    /**
     * Holes played as text: a number, a dash, or f/F for finished.
     */
    private String mHoleNumber = "0";
    private String mUserRank;

    /**
     * Blocks repeated share taps until the image task's callback resets it.
     */
    private boolean isSharedClicked = false;
    private ScorecardActivity mScorecardActivity;
    private ScorecardImageGeneratorTask scorecardImageGeneratorTask;
    /**
     * Receives the resolved handicaps; only the one-argument constructor sets it, so fragments
     * built any other way never report them.
     */
    private HandicapChange handicapChange;
    private ProfilesCache mProfileCache;

    public ScorecardTableFragmentMultiRound() {
    }

    /**
     * Lazily creates and keeps one shared instance, built with the no-argument constructor and
     * therefore without a HandicapChange listener.
     */
    public static ScorecardTableFragmentMultiRound getInstance() {
        if (sInstance == null) {
            sInstance = new ScorecardTableFragmentMultiRound();
        }
        return sInstance;
    }


    /**
     * When Android recreates a fragment it uses the no-argument constructor, so a recreated
     * instance has this listener null.
     */
    public ScorecardTableFragmentMultiRound(HandicapChange handicapChange) {
        this.handicapChange = handicapChange;
    }

    /**
     * Rebuilds the tables after rotation so initView can switch between the portrait two-table and
     * landscape single-table layouts.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }

    @Override
    public void onGotoProfile(Participant participant, int position, Profile profile, int score) {

    }

    /**
     * Maps the radio buttons to selectedTab 3 (status), 2 (stroke) and 1 (point); only the button
     * becoming checked changes the value and rebuilds, while the callback for the button being
     * unchecked leaves it alone.
     */
    @OnCheckedChanged({R.id.teamScoreRadioStatus, R.id.teamScoreRadioStroke, R.id.teamScoreRadioPoint})
    public void checkChangeM(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.teamScoreRadioStatus:
                if (checked) {
                    selectedTab = 3;
                    initView();
                }
                break;
            case R.id.teamScoreRadioStroke:
                if (checked) {
                    selectedTab = 2;
                    initView();
                }
                break;
            case R.id.teamScoreRadioPoint:
                if (checked) {
                    selectedTab = 1;
                    initView();
                }
                break;
        }
        // Runs for both checked and unchecked callbacks, so the preference always holds the latest
        // selectedTab.
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab",String.valueOf(selectedTab));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scorecard_table_multi_round, container, false);
        // Binding must happen before initFields writes to the header views below.
        ButterKnife.bind(this, view);

        // The host must be ScorecardActivity; its current tournament seeds tournamentId.
        mScorecardActivity = (ScorecardActivity) getActivity();
        tournamentId = mScorecardActivity.mTournament.getId();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        tabRecycle.setLayoutManager(layoutManager);

        // The adapter is created with the list first and the list is filled afterwards;
        // setTabModelArrayList at the end hands the filled list over.
        ArrayList<TabModel> tabModelArrayList = new ArrayList<>();
        multiRoundTabAdapter = new MultiRoundTabAdapter(getActivity(), tabModelArrayList, this);

        // One tab per round id, the one matching the current tournament marked selected. Example:
        // rounds [a, b, c] with current tournament b give tabs Round 1 to Round 3 with position 1
        // selected.
        for (int i = 0; i < mScorecardActivity.multiRound.getTournamentsRound().size(); i++) {
            TabModel tabModel = new TabModel();
            if (mScorecardActivity.multiRound.getTournamentsRound().get(i).equals(mScorecardActivity.mTournament.getId())) {
                tabModel.setTabSelected(true);
                multiRoundTabAdapter.setSelectedPosition(i);
            } else {
                tabModel.setTabSelected(false);
            }
            tabModel.setTabName("Round " + (i + 1));
            tabModel.setTournamentId(mScorecardActivity.multiRound.getTournamentsRound().get(i));
            tabModelArrayList.add(tabModel);
        }
        tabRecycle.setAdapter(multiRoundTabAdapter);
        multiRoundTabAdapter.setTabModelArrayList(tabModelArrayList);

        // Runs after binding and tab setup, since it writes header views and sends the first
        // results request.
        initFields();
        return view;
    }

    @OnClick(R.id.screenShot)
    void onScreenShowButtonClick() {
        // Captures the scroll view that holds the tables.
        DataManager.getInstance().takeScreenshot(getActivity(), svSeats);
    }

    /**
     * Refills the tables for the current orientation without changing their visibility as initView
     * does, then refreshes rank and thru.
     */
    public void updateView() {
        if (mScorecardActivity != null) {
            if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
        updatestats();
    }

    /**
     * Builds a scorecard image in a task and opens the share chooser with it; isSharedClicked
     * ignores further taps until one of the task callbacks clears it.
     */
    public void shareScorecard() {
        if (!isSharedClicked) {
            isSharedClicked = true;
            // An earlier task is cancelled before a new one replaces it.
            if (scorecardImageGeneratorTask != null) {
                scorecardImageGeneratorTask.cancel(true);
            }

            // A failure to show the progress bar is ignored so sharing still goes ahead.
            try {
                mScorecardActivity.setProgressbarVisibility(true);
            } catch (Exception e) {

            }

            // block touches while the image is generated
            mScorecardActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Passes the enterStatus computed by the last table build, together with the owner and
            // the club id.
            scorecardImageGeneratorTask = new ScorecardImageGeneratorTask(mScorecardActivity, mScorecardOwnerId, mScorecardActivity.getClubId(), enterStatus);
            scorecardImageGeneratorTask.generate(new ScorecardImageGeneratorTask.Callback() {
                @Override
                public void onFinish(File file) {
                    // Both callbacks clear the guard and remove FLAG_NOT_TOUCHABLE; leaving out
                    // either would keep the window ignoring touches and further share taps.
                    isSharedClicked = false;
                    mScorecardActivity.setProgressbarVisibility(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // The path is wrapped in a file URI only to read it back, then turned into a
                    // content URI through the app's FileProvider authority for the share dialog.
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    ShareOptionChooserDialog
                            .getInstance(FileProvider.getUriForFile(getContext(),
                                    "com.pelvovik.golfHubber.provider",
                                    new File(uri.getPath())),
                                    mScorecardActivity.getEventName(),
                                    "", null)
                            .show(getFragmentManager(), ShareOptionChooserDialog.TAG);
                }

                @Override
                public void onError() {
                    isSharedClicked = false;
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    mScorecardActivity.setProgressbarVisibility(false);
                    mScorecardActivity.showMessage(getString(R.string.error_share_scorecard));
                }
            });
        }
    }


    /**
     * Cancels and drops any running image task when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (scorecardImageGeneratorTask != null) {
            scorecardImageGeneratorTask.cancel(true);
            scorecardImageGeneratorTask = null;
        }

    }

    /**
     * Whether the participant may enter scores; recomputed on each table build and passed to the
     * adapters and the share task.
     */
    boolean enterStatus;
    /**
     * Pro-am score mode: 1 point, 2 stroke, 3 status; default 1.
     */
    private int selectedTab = 1;

    /**
     * Each block has its own try, so a failure in one part leaves the header fields it would have
     * set as they were and lets the rest run.
     */
    public void initFields() {
        try {
            // A missing bundle is tolerated here, but the reads below call getArguments without a
            // guard, so the fragment needs an arguments bundle.
            isProAm = getArguments().getBoolean("bundle_is_pro_m", false);
        } catch (Exception e) {
        }
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
        mProfileCache = ProfilesCache.getInstance(mContext);
        currentUerID = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        isFromProfile = getArguments().getBoolean("check is from profile or other place", false);
        isPlayerProfile = getArguments().getBoolean("BUNDLE_PLAYER_PROFILE", false);
        mScorecardOwnerId = getArguments().getString("user_id");
        // getInt yields 0 when the key is absent, which tv_total shows as a dash.
        mMultiRoundNettoScore = getArguments().getInt("bundle_multiround_netto");

        // Without a participant id the card is the owner's own.
        mParticipantId = getArguments().getString("bundle_participant_id");
        if (mParticipantId == null) {
            mParticipantId = mScorecardOwnerId;
        }

        // Needs mScorecardActivity set above, since initTeeColor reads the activity's scorecard
        // and club.
        initTeeColor();
        // Created for its side effect of connecting to this view; the instance is not kept here.
        new ScorecardTablePresenter(mContext, this);

        isStrokeplay = mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue();
        mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);
        mHandicapOriginal = mScorecardActivity.getParticipantHandicapOriginal(mParticipantId);
        if (mScorecardActivity.isTournament()) {

            // Finds which leaderboard owner lists this participant in the current round; the
            // request goes out under that owner's id.
            mScorecardOwnerId = getOwnerId(mScorecardActivity.tournamentsMap.get(tournamentId), mParticipantId);


            if (mScorecardOwnerId == null)
                mScorecardOwnerId = mParticipantId;

            // Results come back through onTournamentScorecardReceived.
            mPresenter.getTournamentScorecardResult(tournamentId, mScorecardOwnerId, mScorecardActivity.isTournament());
        }
        try {
            if (mScorecardActivity != null) {
                // Team play hides the profile header.
                if (mScorecardActivity.mTournament.getTeamPlay() > 0)
                    mScoreCardProfileLY.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, "My Exception " + e.getMessage());
        }
        try {
            // Header values from arguments apply only when bundle_netto is present; without it
            // updatestats computes them from the leaderboard instead.
            if (getArguments().containsKey("bundle_netto")) {
                mNettoScore = getArguments().getInt("bundle_netto");

                if (mMultiRoundNettoScore == 0)
                    tv_total.setText("-");
                else
                    tv_total.setText("" + mMultiRoundNettoScore);
                // Strokeplay shows positive netto with a plus sign, or the nrS string for the
                // pickup value; other types show the number, or a dash for 0. Example: strokeplay
                // netto 3 shows +3.
                if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && mNettoScore > 0) {
                    if (mNettoScore == Constants.STROKEPLAY_PICKUP_VALUE) {
                        mStatusTV.setText(getString(R.string.nrS));
                    } else
                        mStatusTV.setText("+" + mNettoScore);
                } else {
                    if (mNettoScore == 0)
                        mStatusTV.setText("-");
                    else
                        mStatusTV.setText("" + mNettoScore);
                }
                // For strokeplay a zero netto then shows E instead of a dash; the pro-am block
                // below does the same, and also when no scorecard is available.
                if (mScorecardActivity != null) {
                    if (mScorecardActivity.getTournamentScorecard() != null) {
                        if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                            if (!isProAm) {
                                if (mNettoScore == 0) {
                                    mStatusTV.setText("E");
                                }
                            }
                        }
                    }
                }
                if (isProAm) {
                    if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                        if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                            if (mNettoScore == 0) {
                                mStatusTV.setText("E");
                            }
                        }
                    } else {
                        if (mNettoScore == 0) {
                            mStatusTV.setText("E");
                        }
                    }
                }
            }

            // Whether the owner is one of the user's own players decides if the hidden
            // last-three-holes rule changes the thru value.
            boolean isMyPlayer = false;
            for (Participant p : mScorecardActivity.getMyPlayers()) {
                if (p.getId().equals(mScorecardOwnerId)) {
                    isMyPlayer = true;
                    break;
                }
            }
            if (getArguments().containsKey("bundle_thru")) {
                mHoleNumber = getArguments().getString("bundle_thru");
                // A finished card shows f unless the tournament hides the last three holes for
                // players other than the user's, in which case AppUtils.getLastThru supplies a
                // hole number.
                if ((mHoleNumber.equalsIgnoreCase("f"))) {
                    if ((!isMyPlayer) && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                        int lastHoleNumber = AppUtils.getLastThru(mScorecardOwnerId, 0, true, mScorecardActivity);
                        mThruTV.setText("" + lastHoleNumber);
                    } else {
                        mThruTV.setText("" + mHoleNumber);
                    }
                } else if (mHoleNumber != null && !mHoleNumber.equals("-") && !isMyPlayer && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                    // parseInt throws on non-numeric text; the surrounding catch then skips the
                    // rank argument below as well.
                    int lastHoleNumber = AppUtils.getLastThru(mScorecardOwnerId, Integer.parseInt(mHoleNumber), false, mScorecardActivity);
                    mThruTV.setText("" + lastHoleNumber);
                } else
                    mThruTV.setText("" + mHoleNumber);

            }
            if (getArguments().containsKey("bundle_rank")) {
                mUserRank = getArguments().getString("bundle_rank");
                mPosTV.setText("" + mUserRank);
            }


        } catch (Exception e) {

        }
        try {
            // updatestats returns without work when bundle_netto is present.
            updatestats();
            if (mScorecardActivity != null) {
                if (mScorecardActivity.getTournamentScorecard() != null) {
                    // The status caption becomes Today for non-strokeplay cards, and for pro-am
                    // also when no scorecard is available.
                    if (!mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                        if (!isProAm) {
                            mStatusValueTV.setText("Today");
                        }
                    }
                }
            }
            if (isProAm) {
                if (mScorecardActivity != null && mScorecardActivity.getTournamentScorecard() != null) {
                    if (!mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue())) {
                        mStatusValueTV.setText("Today");
                    }
                } else {
                    mStatusValueTV.setText("Today");
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        try {
            // Hides the profile header when the caller sets this flag.
            if (getArguments().getBoolean("bundle_scorecard_come")) {
                mScoreCardProfileLY.setVisibility(View.GONE);
            }
        } catch (Exception ea) {

        }
    }

    /**
     * Sorts in place by score, using ScorecardUtil's rules for the scorecard type.
     */
    private void sortLeaderboard(List<Leaderboard> leaderboardList, boolean isIndidualPlayerProfile) {
        ScorecardUtil.sortLeaderboardListByScore(leaderboardList, mScorecardActivity.getTournamentScorecard().getType());
    }

    /**
     * Entries with both a netto sum and a name are ranked; the rest keep their order and are
     * appended after them. Each ranked entry gets nettoSumHide, the value later used for tie
     * detection.
     */
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> leaderboardList) {
        List<Leaderboard> list = new ArrayList<>();
        List<Leaderboard> list1 = new ArrayList<>();
        for (Leaderboard leaderboard : leaderboardList) {

            if (leaderboard.getNettoSum() != null && leaderboard.getParticipantName() != null) {
                list.add(leaderboard);
            } else {
                list1.add(leaderboard);
            }
        }
        // With last-three hiding in a tournament, other users' players use netto minus their last
        // three holes. Example: netto 7 and last three 2 give 5. A pickup total uses the
        // last-three value when the last hole was a pickup, otherwise the pickup value; the user's
        // own players keep their real netto.
        if (mScorecardActivity.isTournament()) {
            if (mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                for (int i = 0; i < list.size(); i++) {
                    Leaderboard leaderboard = list.get(i);
                    boolean isMyPlayer = AppUtils.checkIsMyPlayer(mScorecardActivity.getMyPlayers(), leaderboard.getParticipant().getId());
                    if (!isMyPlayer) {
                        if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                            if (leaderboard.getLastHoleStrokePick()) {
                                leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                            } else {
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                            }
                        } else {
                            int res = leaderboard.getNettoSum() - leaderboard.getLastNettoSum3();
                            leaderboard.setNettoSumHide(res);
                        }

                        // Removing and reinserting at the same index puts back the same object, so
                        // the order does not change.
                        list.remove(i);
                        list.add(i, leaderboard);
                    } else {
                        leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        list.remove(i);
                        list.add(i, leaderboard);
                    }
                }
            } else {
                // Without hiding, or outside tournaments, the hidden value equals the netto.
                for (int i = 0; i < list.size(); i++) {
                    Leaderboard leaderboard = list.get(i);
                    leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                    list.remove(i);
                    list.add(i, leaderboard);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Leaderboard leaderboard = list.get(i);
                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                list.remove(i);
                list.add(i, leaderboard);
            }
        }
        // Strokeplay and other types use different team comparators; a failure while sorting is
        // ignored and the list is still returned.
        try {
            if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()))
                Collections.sort(list, new LeaderboardStrokeSortingComparatorTeam());
            else {
                Collections.sort(list, new LeaderboardStableSortingComparatorTeam());
            }
        } catch (Exception e) {
        }

        // Entries lacking a netto or name go after all ranked ones.
        if (list1.size() > 0)
            list.addAll(list1);
        return list;
    }

    /**
     * Runs only without bundle_netto: fetches each participant's profile from ProfilesCache,
     * collects id-to-name pairs in a map, and calls findRankAndThru once the map holds as many
     * entries as the leaderboard.
     */
    private void updatestats() {
        try {
            if (!getArguments().containsKey("bundle_netto")) {
                if (mScorecardActivity != null) {
                    if (mScorecardActivity.getTournamentScorecard() != null) {
                        SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
                        mScorecardActivity.getTournamentScorecard().getLeaderboard();
                        final List<Leaderboard> allParticipantLeaderboard = mScorecardActivity.getTournamentScorecard().getAllParticipantLeaderboard();
                        final Map<String, Object> map = new TreeMap<>();
                        if (mScorecardActivity.isTournament()) {
                            mScorecardActivity.getAllPlayersTournamentList().size();
                        } else
                            allParticipantLeaderboard.size();
                        for (Leaderboard leaderboard : allParticipantLeaderboard) {
                            // Only user and manual-user profiles add entries, so a participant
                            // with any other profile type, or a repeated id, keeps the map below
                            // the list size and the rank is never computed; every later callback
                            // once the size is reached computes it again.
                            mProfileCache.getProfile(leaderboard.getParticipant().getId(), profile -> {
                                if (profile.getType() == ProfileType.USER.getValue()) {
                                    final ProfileUser newProfileUser = (ProfileUser) profile;
                                    map.put(newProfileUser.getId(), newProfileUser.getFullName());
                                    if (map.size() >= allParticipantLeaderboard.size()) {
                                        findRankAndThru(map, allParticipantLeaderboard);

                                    }
                                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
                                    final ProfileManual manualEntry = (ProfileManual) profile;
                                    map.put(profile.getId(), manualEntry.getName());

                                    if (map.size() >= allParticipantLeaderboard.size()) {

                                        findRankAndThru(map, allParticipantLeaderboard);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies resolved names onto the leaderboard entries, builds the ranking list with a header
     * row at index 0, finds this card's participant, and writes rank, thru and status into the
     * header fields.
     */
    private void findRankAndThru(Map<String, Object> map, List<Leaderboard> allParticipantLeaderboard) {
        int position_nO = 0;
        String currentPlayer = mParticipantId;
        // position_nO advances alongside the for-each so the entry at the same index is the one
        // renamed.
        for (Leaderboard leaderboard : allParticipantLeaderboard) {
            if (map.get(leaderboard.getParticipant().getId()) != null) {
                allParticipantLeaderboard.get(position_nO).setParticipantName("" + map.get(leaderboard.getParticipant().getId()));
            }
            position_nO++;
        }
        boolean isMyPlayer = false;
        List<Leaderboard> leaderboardsTemp = leaderboardListTemp(allParticipantLeaderboard);
        // The header row shifts real entries to start at index 1, which the search loop and
        // getPlayerPosition rely on.
        Leaderboard leaderboardTitle = new Leaderboard();
        leaderboardTitle.setHeader(true);
        leaderboardTitle.setParticipant(null);
        leaderboardTitle.setBruttoSum(null);
        leaderboardTitle.setNettoSum(null);
        leaderboardsTemp.add(0, leaderboardTitle);

        // without a match the position stays 0 and the fields keep what they show
        position_nO = 0;
        Leaderboard leaderboard1 = null;
        if (leaderboardsTemp != null && leaderboardsTemp.size() > 0) {
            for (int i = 1; i < leaderboardsTemp.size(); i++) {
                Leaderboard leaderboard = leaderboardsTemp.get(i);
                // The search compares against mParticipantId, not the owner id.
                String participantId = leaderboard.getParticipant().getId();
                // The search is for this card's participant, compared case-insensitively.
                if (participantId != null && currentPlayer != null && participantId.equalsIgnoreCase(currentPlayer)) {
                    leaderboard1 = leaderboard;
                    position_nO = i;
                    break;
                }

            }
        }
        if (leaderboard1 == null) return;
        // The rank comes from ScorecardUtil using the entry's index in the list that includes the
        // header.
        int rank = ScorecardUtil.getPlayerPosition(leaderboardsTemp, position_nO, false, null);

        // a neighbour with the same score means a tie
        boolean isTie = false;
        // A tie means an adjacent entry has the same non-null nettoSumHide. Example: hidden values
        // [header, 3, 5, 5] with the player at index 2 match index 3, so rank 2 shows as T2.
        if (leaderboardsTemp.get(position_nO) != null && position_nO > 0
                && leaderboardsTemp.get(position_nO - 1).getNettoSumHide() != null
                && leaderboardsTemp.get(position_nO - 1).getNettoSumHide().equals(leaderboardsTemp.get(position_nO).getNettoSumHide())) {
            isTie = true;
        }
        if (!isTie && position_nO < leaderboardsTemp.size() - 1
                && leaderboardsTemp.get(position_nO + 1).getNettoSumHide() != null
                && leaderboardsTemp.get(position_nO + 1).getNettoSumHide().equals(leaderboardsTemp.get(position_nO).getNettoSumHide())) {
            isTie = true;
        }
        String rankSuffix = isTie ? "T" + rank : "" + rank;

        for (Participant p : mScorecardActivity.getMyPlayers()) {
            if (p.getId().equals(leaderboard1.getParticipant().getId())) {
                isMyPlayer = true;
                break;
            }
        }
        // Finished: shows F, unless last-three hiding applies to someone other than the user's
        // players, in which case getLastThru gives the hole number.
        if (leaderboard1.getFinished() != null && leaderboard1.getFinished()) {

            if (mScorecardActivity.mTournament != null) {
                if ((!isMyPlayer) && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                    int lastHoleNumber = AppUtils.getLastThru(leaderboard1.getParticipant().getId(), leaderboard1.getHoleNumber(), true, mScorecardActivity);
                    mThruTV.setText("" + lastHoleNumber);

                } else {
                    mThruTV.setText("F");

                }
            } else {
                mThruTV.setText("F");

            }


        } else {
            // Unfinished: shows the leaderboard hole number, adjusted by getLastThru under the
            // same hiding rule, or a dash when there is none.
            Integer holeNumber = leaderboard1.getHoleNumber();

            if (holeNumber != null) {

                if (mScorecardActivity.mTournament != null) {

                    if ((!isMyPlayer) && mScorecardActivity.mTournament.getIsLast3ScoreHide()) {
                        int lastHoleNumber = AppUtils.getLastThru(mScorecardOwnerId, holeNumber, false, mScorecardActivity);
                        mHoleNumber = String.valueOf(lastHoleNumber);

                    } else {
                        mHoleNumber = String.valueOf(holeNumber);
                    }
                } else {
                    mHoleNumber = String.valueOf(holeNumber);
                }
                mThruTV.setText("" + mHoleNumber);

            } else {
                mThruTV.setText("-");
            }


        }
        // Status uses the real netto: null shows a dash, 0 shows E for strokeplay or 0 otherwise,
        // positive strokeplay shows +n or nrS for the pickup value, and anything else the plain
        // number.
        Integer nettoSum = leaderboard1.getNettoSum();
        String netto = "-";
        if (nettoSum != null) {
            if (nettoSum == 0) {
                if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()))
                    netto = "E";
                else {
                    netto = "0";
                }
            } else if (mScorecardActivity.getTournamentScorecard().getType().equals(ScorecardType.STROKEPLAY.getValue()) && leaderboard1.getNettoSum() > 0) {
                if (leaderboard1.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                    netto = getString(R.string.nrS);
                } else
                    netto = "+" + leaderboard1.getNettoSum();
            } else {
                netto = leaderboard1.getNettoSum() + "";
            }
        } else {
            netto = "-";
        }
        mStatusTV.setText("" + netto);
        mPosTV.setText("" + rankSuffix);

    }

    /**
     * Subscribes the presenter and rebuilds the tables each time the fragment resumes; onPause
     * unsubscribes before the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        initView();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Puts the event name and a share icon on the activity toolbar; clearing isSharedClicked lets
     * sharing start again if an earlier attempt left it set.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                isSharedClicked = false;
                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),
                        R.mipmap.share_new,
                        v -> shareScorecard());

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void setPresenter(ScorecardTableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Results whose id does not contain the current tournamentId (a substring test) are not shown;
     * the current round is requested again instead.
     */
    @Override
    public void onTournamentScorecardReceived(NavigableMap<String, ScorecardResult> scorecardResultsMap, String tournemtId) {
        if (!tournemtId.contains(tournamentId)) {
            String scorecardOwnerId = getOwnerId(mScorecardActivity.tournamentsMap.get(tournamentId), mParticipantId);
            mPresenter.getTournamentScorecardResult(tournamentId, scorecardOwnerId, mScorecardActivity.isTournament());
        } else {
            // Kept as a new TreeMap built from the received map.
            mScorecardResultsMap = new TreeMap<>(scorecardResultsMap);
            mScorecardOwnerId = getOwnerId(mScorecardActivity.tournamentsMap.get(tournamentId), mParticipantId);
            if (mScorecardOwnerId == null)
                mScorecardOwnerId = mParticipantId;
            try {
                // Per-round handicaps come from the player record of this round and owner, keyed
                // by participant. Appending an empty string turns a missing value into the text
                // null, which Float.valueOf rejects, so the catch then uses the activity's
                // original handicap for both.
                mHandicap = Float.valueOf(mScorecardActivity.tournamentPlayersMap.get(tournamentId).get(mScorecardOwnerId).getHandicaps().get(mParticipantId) + "");
                mHandicapOriginal = Float.valueOf(mScorecardActivity.tournamentPlayersMap.get(tournamentId).get(mScorecardOwnerId).getHandicapsOriginal().get(mParticipantId) + "");
            } catch (Exception e) {
                mHandicap = mScorecardActivity.getParticipantHandicapOriginal(mParticipantId);
                mHandicapOriginal = mHandicap;
            }
            // The listener hears only when both values are non-null.
            if (handicapChange != null && mHandicap != null && mHandicapOriginal != null) {
                handicapChange.getUserHandicap(mHandicap, mHandicapOriginal);
            }
            if (mParticipantId != null) {
                // Primes the generator with this round's results before initView reads from it.
                ScorecardTableGenerator.init(mParticipantId, mScorecardResultsMap, isStrokeplay, mHandicap, mContext);
            } else {
                ScorecardTableGenerator.init(mScorecardOwnerId, mScorecardResultsMap, isStrokeplay, mHandicap, mContext);
            }
            initView();
        }
    }

    /**
     * Null until matching results arrive; initPortraitDataTable returns early while it is null.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;

    /**
     * Background of score items depending on tee color
     */
    private void initTeeColor() {
        try {
            String courseName = mScorecardActivity.getTournamentScorecard().getCourse();
            String teeName = mScorecardActivity.getTournamentScorecard().getTee();
            String color = null;
            if (mScorecardActivity.getClub() != null && mScorecardActivity.getClub().getCourses() != null)
                color = mScorecardActivity.getClub().getCourses().get(courseName).getTees().get(teeName).getColor();
            else
                color = teeName;
            mTeeBackground = ScorecardTableItem.ScorecardItemBackground.getEnum(color.toLowerCase());

        } catch (Exception e) {

        }
    }


    /**
     * Initialize scorecard view
     */
    public void initView() {
        LinearLayoutManager top_LayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Does nothing until the views are bound.
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(top_LayoutManager);
            mTableTopRV.setNestedScrollingEnabled(false);


            LinearLayoutManager bottom_LayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(bottom_LayoutManager);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // 9 holes: top table unless the part is LAST9. 18 holes: LAST9 shows bottom only,
            // FIRST9 top only, anything else both. Any other count keeps the current visibility.
            int holesCount = ScorecardTableGenerator.getHolesCountMultiRound(mScorecardActivity, tournamentId);
            if (holesCount == HOLES9) {
                int holesPart = ScorecardTableGenerator.getHolesPartMultiRound(mScorecardActivity, tournamentId);
                if (holesPart != HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            } else if (holesCount == HOLES18) {
                int holesPart = ScorecardTableGenerator.getHolesPartMultiRound(mScorecardActivity, tournamentId);
                if (holesPart == HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                } else if (holesPart == HolesPartType.FIRST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            }

            // Landscape then forces top visible and bottom hidden, overriding the choice above.
            if (mScorecardActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initLandscapeDataTable();
            } else {
                initPortraitDataTable();
            }
        }
    }

    /**
     * @param mScorecardBase
     * @return - id of the owner whose leaderboard contains the current user
     */
    private String getOwnerId(ScorecardBase mScorecardBase) {
        String scorecardOwnerId = null;
        for (Map.Entry<String, Map<String, Leaderboard>> mapEntry : mScorecardBase.getLeaderboard().entrySet()) {
            for (Map.Entry<String, Leaderboard> innerMapEntry : mapEntry.getValue().entrySet()) {
                if (innerMapEntry.getKey().equals(currentUerID)) {
                    scorecardOwnerId = mapEntry.getKey();
                    break;
                }
            }
        }
        return scorecardOwnerId;
    }

    /**
     * Same search for a given participant; a null scorecard or leaderboard is caught and the
     * result is null, as it is when no key matches.
     */
    private String getOwnerId(ScorecardBase mScorecardBase, String participantId) {
        String scorecardOwnerId = null;
        try {
            for (Map.Entry<String, Map<String, Leaderboard>> mapEntry : mScorecardBase.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> innerMapEntry : mapEntry.getValue().entrySet()) {
                    if (innerMapEntry.getKey().equals(participantId)) {
                        scorecardOwnerId = mapEntry.getKey();
                        break;
                    }
                }

            }
        } catch (Exception e) {

        }
        return scorecardOwnerId;
    }

    /**
     * Returns participantId itself when it is a key of the multi-round leaderboard, otherwise
     * null; an exception gives mScorecardOwnerId instead.
     */
    public String getMultiRoundOwnerId(MultiRound multiRound, String participantId) {
        String ownerId = null;
        try {
            for (Map.Entry<String, Leaderboard> innerMapEntry : multiRound.getLeaderboard().entrySet()) {
                if (innerMapEntry.getKey().equals(participantId)) {
                    ownerId = innerMapEntry.getKey();
                    break;
                }
            }
        } catch (Exception e) {
            ownerId = mScorecardOwnerId;
        }
        return ownerId;
    }

    /**
     * Portrait: first nine on top, second nine below for 18 holes
     */
    @SuppressLint("NewApi")
    private void initPortraitDataTable() {

        if (mScorecardResultsMap == null) {
            return;
        }

        // Score entry is allowed only when this round's player record for the owner says so and
        // the owner is the participant; any failed lookup turns it off.
        try {
            enterStatus = mScorecardActivity.tournamentPlayersMap.get(tournamentId).get(mScorecardOwnerId).getEnterStatus();
        } catch (Exception e) {
            enterStatus = false;
        }
        try {
            if (!mScorecardOwnerId.equals(mParticipantId)) {
                enterStatus = false;
            }
        } catch (Exception e) {
            enterStatus = false;
        }
        List<ScorecardTableItem> scorecardTableItems = ScorecardTableGenerator.getPortraitFirstMultiRoundItems(mScorecardActivity, mParticipantId, tournamentId, enterStatus);
        try {
            mTableTopAdapter = new ScorecardTableMultiRoundAdapter(scorecardTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
        } catch (Exception e) {
            mTableTopAdapter = new ScorecardTableMultiRoundAdapter(scorecardTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
        }
        // Adapters are attached only when they have items, so an empty list leaves the previous
        // adapter in place; the pro-am mode is passed only when the scorecard reports pro-am.
        if (scorecardTableItems.size() > 0) {
            if (mScorecardActivity.getTournamentScorecard().getProAm() != null) {
                if (mScorecardActivity.getTournamentScorecard().getProAm()) {
                    mTableTopAdapter.setSelectedTab(selectedTab);
                }
            }
            mTableTopRV.setAdapter(mTableTopAdapter);
        }
        // The bottom table exists only for 18-hole rounds.
        if (ScorecardTableGenerator.getHolesCountMultiRound(mScorecardActivity, tournamentId) == ScorecardTableFragmentMultiRound.HOLES18) {
            List<ScorecardTableItem> itemList = ScorecardTableGenerator.getPortraitSecondItemsMultiRound(mScorecardActivity, mParticipantId, tournamentId, enterStatus);
            try {
                mTableBottomAdapter = new ScorecardTableMultiRoundAdapter(itemList, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
            } catch (Exception e) {
                if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId))
                    mTableBottomAdapter = new ScorecardTableMultiRoundAdapter(itemList, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, false);
                else {
                    mTableBottomAdapter = new ScorecardTableMultiRoundAdapter(itemList, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
                }
            }
            if (itemList.size() > 0) {
                if (mScorecardActivity.getTournamentScorecard().getProAm() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getProAm()) {
                        mTableBottomAdapter.setSelectedTab(selectedTab);
                    }
                }
                mTableBottomRV.setAdapter(mTableBottomAdapter);
            }
        }


    }

    /**
     * Landscape: all holes in one list
     */
    @SuppressLint("NewApi")
    private void initLandscapeDataTable() {
        // Every hole goes in the top list. enterStatus comes from the scorecard's own flag, turned
        // off for a profile view of another owner's card; if the cast or read fails, the first
        // item's flag is used, which throws on an empty list.
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.GONE);
        List<ScorecardTableItem> scorecardTableItems = ScorecardTableGenerator.getLandscapeItems(mScorecardActivity, mParticipantId);
        try {
            enterStatus = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getEnterStats();
            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId))
                enterStatus = false;
            mTableTopAdapter = new ScorecardTableMultiRoundAdapter(scorecardTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
        } catch (Exception e) {
            if (isFromProfile && !mScorecardOwnerId.equalsIgnoreCase(mParticipantId)) {
                enterStatus = false;
                mTableTopAdapter = new ScorecardTableMultiRoundAdapter(scorecardTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, false);
            } else {
                enterStatus = scorecardTableItems.get(0).getmEnterStatus();
                mTableTopAdapter = new ScorecardTableMultiRoundAdapter(scorecardTableItems, mContext, mTeeBackground, false, shouldHideTableRows(), mScorecardActivity.getTournamentScorecard().getType(), isProAm, mScorecardActivity, enterStatus);
            }
        }
        if (scorecardTableItems.size() > 0) {
            mTableTopRV.setAdapter(mTableTopAdapter);
        }
    }

    /**
     * Rows are hidden when the participant differs from the owner; otherwise the bundle_is_manual
     * argument decides.
     */
    private boolean shouldHideTableRows() {
        boolean result = false;
        boolean isManualUser = getArguments().getBoolean("bundle_is_manual", false);
        if (mParticipantId != null && !mParticipantId.equals(mScorecardOwnerId)) {
            result = true;
        } else {
            result = isManualUser;
        }
        return result;
    }

    @Override
    public void multiRoundClick(String tournamentId) {
        String scorecardOwnerId = getOwnerId(mScorecardActivity.tournamentsMap.get(tournamentId), mParticipantId);
        this.tournamentId = tournamentId;
        initView();

        if (mScorecardActivity.mTournament != null) {
            if (!TextUtils.isEmpty(mScorecardActivity.mTournament.getMultiRoundId())) {
                if (mScorecardActivity.multiRound != null) {
                    if (mScorecardActivity.multiRound.getEnteries() != null) {

                        // In a multi-round with entries and no owner found, the participant's own
                        // id is used if the multi-round leaderboard lists it.
                        if (scorecardOwnerId == null) {
                            scorecardOwnerId = getMultiRoundOwnerId(mScorecardActivity.multiRound, mParticipantId);
                        }
                    }
                }
            }
        }
        mPresenter.getTournamentScorecardResult(tournamentId, scorecardOwnerId, mScorecardActivity.isTournament());

    }

    public NavigableMap<String, Hole> getmHolesDetailsMap() {
        return mHolesDetailsMap;
    }

    public void setmHolesDetailsMap(NavigableMap<String, Hole> mHolesDetailsMap) {
        this.mHolesDetailsMap = mHolesDetailsMap;
    }

    /**
     * Hole details keyed by hole number as text; getHole(3) reads key 3 and returns null when it
     * is absent.
     */
    private NavigableMap<String, Hole> mHolesDetailsMap = new TreeMap<>();

    public Hole getHole(int position) {
        return getmHolesDetailsMap().get(Integer.toString(position));
    }

}
