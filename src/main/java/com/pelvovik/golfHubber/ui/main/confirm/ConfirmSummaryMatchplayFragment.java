/*
 * Shows the confirmation summary of a round inside ScorecardActivity and, when the toolbar's
 * confirm button is pressed, sends the results for the holes that remain and closes the
 * leaderboard. setUpPane reads the arguments and activity state, then initViewM picks one of three
 * layouts by scorecard type: a match play header with two hole tables, a Stableford team view with
 * point totals, or a sorted list of individual players. setUpPane runs from onViewCreated, on back
 * events, on configuration changes and when the page becomes visible. Player profiles arrive
 * asynchronously from ProfilesCache and Firebase callbacks, which fill shared lists before the
 * tables are rebuilt. Tapping a player opens SingleConfirmationFragment with this fragment's
 * state.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.confirm.adapter.IndividualAdapter;
import com.pelvovik.golfHubber.ui.main.confirm.adapter.IndividualItemModel;
import com.pelvovik.golfHubber.ui.main.confirm.adapter.ItemClickEvent;
import com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.SingleConfirmationFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryContract;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryPresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchplayLeaderAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implements RoundSummaryContract.View so that a RoundSummaryPresenter can be built with this
 * fragment as its view; the statistics callbacks of that contract have empty bodies here.
 * ItemClickEvent carries taps from the individual list, and BackEventListener rebuilds the pane.
 */
public class ConfirmSummaryMatchplayFragment extends Fragment implements RoundSummaryContract.View, ItemClickEvent, BackEventListener {

    /**
     * Bundle keys written by newInstance. setUpPane reads back the user, owner, type, scorecard
     * and tournament ones; the screen type is stored but not read in this class.
     */
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";

    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";

    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    public static final String TAG = "ConfirmSummaryMatchplayFragment";
    /**
     * Used both as hole counts, compared with getHolesCount, and as the limits at which
     * getNotPlayedHole wraps the next hole id.
     */
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;
    /**
     * The bound views below are the match play header: date, names, the lead texts and the four
     * player slots.
     */
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.shareView2)
    LinearLayout shareView2;

    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.winScoreTv)
    TextView winScoreTv;
    @BindView(R.id.progressLay)
    RelativeLayout progressLay;
    @BindView(R.id.herderLayoutScoreBoard)
    FrameLayout herderLayoutScoreBoard;
    /**
     * Left and right player slots of the match play header. The name TextViews get the profile id
     * as their tag in setPlayerViewM, and the slot click listeners in setUpPane read that tag.
     */
    @BindView(R.id.iv_leftplayer_avatar_1)
    ImageView iv_leftplayer_avatar_1;
    @BindView(R.id.iv_leftplayer_avatar_2)
    ImageView iv_leftplayer_avatar_2;
    @BindView(R.id.tv_leftplayer_name_1)
    TextView tv_leftplayer_name_1;
    @BindView(R.id.tv_leftplayer_name_2)
    TextView tv_leftplayer_name_2;
    @BindView(R.id.iv_rightplay_avatar_1)
    ImageView iv_rightplayer_avatar_1;
    @BindView(R.id.iv_rightplay_avatar_2)
    ImageView iv_rightplay_avatar_2;
    @BindView(R.id.tv_rightplayer_name_1)
    TextView tv_rightplayer_name_1;
    @BindView(R.id.tv_rightplayer_name_2)
    TextView tv_rightplayer_name_2;
    /**
     * Lead label of the left (red) side. setUpUPandAs fills it when the left team leads or the
     * teams are level, for example "2UP" or "3&2".
     */
    @BindView(R.id.playerInfoRedAsTv)
    TextView playerInfoRedAsTv;
    /**
     * Lead label of the right (blue) side, filled in the mirror cases of setUpUPandAs.
     */
    @BindView(R.id.playerInfoBlueAsTv)
    TextView playerInfoBlueAsTv;
    @BindView(R.id.playersBlueInfoLl)
    LinearLayout playersBlueInfoLl;
    @BindView(R.id.playersRedInfoLl)
    LinearLayout playersRedInfoLl;
    @BindView(R.id.iv_leftplayer_handicap_1)
    TextView leftHandiCap1;
    @BindView(R.id.iv_leftplayer_handicap_2)
    TextView leftHandiCap2;
    @BindView(R.id.iv_rightplayer_handicap_1)
    TextView rightHandiCap1;
    @BindView(R.id.iv_rightplayer_handicap_2)
    TextView rightHandiCap2;
    @BindView(R.id.summary_leftteam_name)
    TextView summary_leftteam_name;
    @BindView(R.id.summary_rightteam_name)
    TextView summary_rightteam_name;
    @BindView(R.id.leftPlayerInfo1Ll)
    RelativeLayout leftPlayerInfo1Ll;
    @BindView(R.id.leftPlayerInfo2Ll)
    RelativeLayout leftPlayerInfo2Ll;
    @BindView(R.id.rightPlayerInfo1Ll)
    RelativeLayout rightPlayerInfo1Ll;
    @BindView(R.id.rightPlayerInfo2Ll)
    RelativeLayout rightPlayerInfo2Ll;
    /**
     * Suffix shown next to winScoreTv: " UP " or "UP" when the lead equals the holes left,
     * otherwise "&" plus the holes left.
     */
    @BindView(R.id.winByHoleTv)
    TextView winByHoleTv;
    /**
     * Together with nestedMatchPlayScrollView and individualLayout, these are the three
     * alternative panes; setUpPane leaves one visible according to the scorecard type.
     */
    @BindView(R.id.stableTeamLayout)
    LinearLayout stableTeamLayout;
    @BindView(R.id.nestedMatchPlayScrollView)
    NestedScrollView nestedMatchPlayScrollView;
    @BindView(R.id.individualLayout)
    LinearLayout individualLayout;

    /**
     * Set in onCreateView only when the host activity is a ScorecardActivity. Nearly every method
     * dereferences it, so this fragment needs that host.
     */
    private ScorecardActivity mScorecardActivity;
    /**
     * Injected through setmPresenter. getNotPlayedHole sends results through it, and onResume and
     * onPause subscribe and unsubscribe it.
     */
    private CurrentHoleContract.Presenter mPresenter;
    private MatchplayLeaderAdapter mTableTopAdapter;
    private MatchplayLeaderAdapter mTableBottomAdapter;
    /**
     * Row lists of the top and bottom match play tables. setUpPane clears them, and
     * initPortraitAdapter replaces them with the generator's output.
     */
    List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<>();
    private Context mContext;
    /**
     * The "matchPlayLeaderboard" entry of the viewed user's leaderboard map. setMatchplayPlayer
     * sets it, and its last played hole can raise the holes-left value in setUpUPandAs.
     */
    private Leaderboard leaderboardMatchplay;
    /**
     * Result currently being prepared in getNotPlayedHole. createNewResultFinish replaces it with
     * a fresh default result whenever no stored result exists for a hole.
     */
    private ScorecardResult mCurrentResult;
    /**
     * Starts as the activity's tournament scorecard. fetchScorecard replaces it with the freshly
     * read Scorecard, and setPoints, getHolesCount and getHolesPart read it.
     */
    private ScorecardBase mScorecardTournament;

    /**
     * Static, so it is shared by every instance of this fragment. setUpPane points it at the
     * activity's results map, and setUpUPandAs uses its size as the count of holes that have
     * results.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private BaseActivity mActivity;
    private RoundSummaryContract.Presenter roundPresenter;

    /**
     * Read from shared preferences under "user_id". setMatchplayPlayer swaps it for ownerId when
     * the leaderboard has no entry for this user.
     */
    String mUserId;
    private ProfilesCache mProfileCache;
    /**
     * Injected participants. createNewResultFinish gives each of them a par score, so this list
     * must be set before a new result can be built.
     */
    private List<Participant> mParticipants;

    private static Float sUserHandicap;
    private ConfirmationEvent confirmationEventListener;
    /**
     * Set by the caller, then handed twice to SingleConfirmationFragment.initData in selectedUser.
     */
    private ScorecardResult mLastCurrentResult;
    /**
     * Hole id set by the caller. The confirm click passes it to getNotPlayedHole, where it only
     * decides whether the first hole sent is the current hole or the one after it.
     */
    private int lastHoleId;
    private int startHoleM;
    private static String sManualUserId;
    private int firstScorecardHoleIndex;
    /**
     * The fields below are copied from the arguments and the activity on each setUpPane run.
     */
    String scorecardId;
    String tournamentId;
    String ownerId;
    String clubName;
    String scorecardName;
    long dateCreation;
    Integer mScorecardType;
    Integer nettoSum;
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Set to false on both date paths in setUpPane.
     */
    boolean enterStats;
    /**
     * Id of the first profile that each Stableford team callback returns. It is passed to
     * ScorecardTableGenerator as the owner of that team's rows.
     */
    private String leftTeamOwner;
    private String rightTeamOwner;
    /**
     * Vertical list used for individual (non-team, non-match play) scorecards, filled by
     * IndividualAdapter in initViewM.
     */
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;

    /**
     * Stableford team slots: user1 and user2 are the left team, user3 and user4 the right team.
     * Their clicks read the profile lists by index 0 and 1.
     */
    @BindView(R.id.user1Name)
    TextView user1Name;
    @BindView(R.id.user1Point)
    TextView user1Point;
    @BindView(R.id.user2Name)
    TextView user2Name;
    @BindView(R.id.user2Point)
    TextView user2Point;

    public int getLastHoleId() {
        return lastHoleId;
    }

    public void setLastHoleId(int lastHoleId) {
        this.lastHoleId = lastHoleId;
    }

    /**
     * Stableford team profiles, appended by getStableLeftTeam and getStableRightTeam. A contains
     * check keeps a profile from being added twice when a callback runs again, and the slot click
     * listeners index into these lists.
     */
    private ArrayList<Profile> mLeftProfileList = new ArrayList<>();
    private ArrayList<Profile> mRightProfileList = new ArrayList<>();

    public ScorecardResult getmLastCurrentResult() {
        return mLastCurrentResult;
    }

    public void setmLastCurrentResult(ScorecardResult mLastCurrentResult) {
        this.mLastCurrentResult = mLastCurrentResult;
    }

    /**
     * Ids of the players marked as picked up on every hole that getNotPlayedHole sends. A caller
     * can replace the set through setProfilesToGet.
     */
    @NonNull
    private SortedSet<String> profilesToGet = new TreeSet<>();
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    /**
     * Every profile loaded for the current pane. selectedUser hands it to
     * SingleConfirmationFragment, and several methods clear it or assign a new list before
     * reloading.
     */
    private ArrayList<Profile> profileArrayList = new ArrayList<>();

    private ConfirmBackEvent confirmBackEvent;

    public ConfirmationEvent getConfirmationEventListener() {
        return confirmationEventListener;
    }

    /**
     * Used by the individual list (the adapter is given this fragment) and by the Stableford name
     * taps. Each opens the single confirmation screen for the given profile id.
     */
    @Override
    public void onItemClick(String profileId) {
        selectedUser(profileId);
    }

    public void setmPresenter(CurrentHoleContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    /**
     * Rebuilds after returning from a single confirmation. Stableford Better Balls or Combined
     * scorecards reload only the team view; any other type reruns the whole setUpPane. The null
     * check on getFormatType comes before the comparisons so a missing format never reaches them.
     */
    @Override
    public void backEventListener() {
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            setStableTeamPlayer();
        } else {
            setUpPane();
        }
    }

    /**
     * Gives the current-hole toolbar back to the ScorecardFragment singleton once this summary's
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(true);
    }

    public void setmParticipants(List<Participant> mParticipants) {
        this.mParticipants = mParticipants;
    }


    public void setProfilesToGet(@NonNull SortedSet<String> profilesToGet) {
        this.profilesToGet = profilesToGet;
    }

    /**
     * Packs the arguments. For tournament screen types the scorecardId parameter goes under
     * ARG_TOURNAMENT_ID, so setUpPane then reads null for ARG_SCORECARD_ID and getNotPlayedHole
     * falls back to the activity scorecard's id. scorecardType must not be null because putInt
     * unboxes it.
     */
    public static ConfirmSummaryMatchplayFragment newInstance(@ScreenType String screenType, String userId, String ownerId, Integer scorecardType, String scorecardId, int scorecardNettoScore, boolean fromArchive) {
        ConfirmSummaryMatchplayFragment fragment = new ConfirmSummaryMatchplayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        // Read back as isFromArchive in setUpPane.
        args.putBoolean("is from my archive", fromArchive);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            args.putString(ARG_TOURNAMENT_ID, scorecardId);
        } else {
            args.putString(ARG_SCORECARD_ID, scorecardId);
        }
        args.putInt(ARG_SCORECARD_NETTO_SCORE, scorecardNettoScore);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Source-only annotation that lets lint limit screenType arguments to the five screen
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SCREEN_SCORECARD_CURRENT_USER, SCREEN_SCORECARD_OTHER_USER, SCREEN_TOURNAMENT_MAIN_USER, SCREEN_TOURNAMENT_OTHER_USER, SCREEN_ALL_FOR_USER})
    public @interface ScreenType {
    }

    /**
     * Only read and written through its getter and setter in this class.
     */
    private boolean showFullScoreCard = false;

    public boolean isShowFullScoreCard() {
        return showFullScoreCard;
    }

    public void setShowFullScoreCard(boolean showFullScoreCard) {
        this.showFullScoreCard = showFullScoreCard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views, locks portrait orientation and caches the host. isFromArchive is reset here
     * and read again from the arguments in setUpPane. The delayed task dereferences
     * mScorecardActivity, so it expects a ScorecardActivity host.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_summary_matchplay, container, false);
        ButterKnife.bind(this, view);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = (BaseActivity) getActivity();
        mContext = getContext();
        isFromArchive = false;
        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }
        // Hides the activity's progress bar 500 ms after the view is created. The Handler is bound
        // to the main looper, so the task runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScorecardActivity.setProgressbarVisibility(false);
            }
        }, 500L);
        setToolbar();
        return view;
    }

    /**
     * Installs the confirm action in the ScorecardActivity toolbar. Any exception, for example
     * from getString on a detached fragment, is swallowed, which leaves the toolbar unchanged.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                mScorecardActivity.setToolbarConfirm(getString(R.string.confirmScoreS), getString(R.string.confirmS), R.drawable.black_rounded_3dp, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button is disabled and hidden before any work starts, so a second
                        // tap cannot start another submission while the progress message is shown.
                        view.setClickable(false);
                        view.setVisibility(View.GONE);
                        DataManager.getInstance().showProgressMessage(getActivity(), "");
                        // This flag change must come before getNotPlayedHole: for non-match play
                        // it marks the leaderboard finished, and getNotPlayedHole then only
                        // finishes and uploads.
                        updateLastHoleValueToFirebase();
                        getNotPlayedHole(lastHoleId);

                    }
                });
            }
        } catch (Exception ignore) {

        }
    }


    /**
     * Sends the results that are still missing and then finishes the round. For match play it
     * loops once per unit of the leaderboard's lastPlayedHole, sending one result per hole id with
     * every player in profilesToGet picked up. Other types update the leaderboard with the current
     * result and send statistics and archive at once.
     */
    private void getNotPlayedHole(int id) {
        int mNextId = id;
        // Fallback for when no result was prepared: the stored result for the passed hole id is
        // used.
        if (mCurrentResult == null) {
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get(String.valueOf(mNextId));
        }
        // Tournament screens store no scorecard id argument, so the id comes from the activity's
        // scorecard.
        if (scorecardId == null) {
            scorecardId = mScorecardActivity.getTournamentScorecard().getId();
        }


        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            int lastPlayedHole = mScorecardActivity.getLeaderBoard().lastPlayedHole();
            mScorecardActivity.lastPlayedHoleRemain = lastPlayedHole;
            // Chooses the first hole to send. For example, with current hole 7 a passed id of 7
            // starts at hole 8, while a passed id of 5 starts at hole 7.
            if (mNextId != ScorecardFragment.getsInstance().mCurrentHoleId) {
                mNextId = ScorecardFragment.getsInstance().mCurrentHoleId;
            } else {
                mNextId = ScorecardFragment.getsInstance().mCurrentHoleId + 1;
            }

            // Nothing is left to send, so the round is closed at once with the current hole.
            if (lastPlayedHole == 0) {


                mScorecardActivity.isLeaderBoardFinished = true;
                mScorecardActivity.updateLeaderboard(scorecardId, mCurrentResult, ScorecardFragment.getsInstance().mCurrentHoleId);
                mScorecardActivity.sendStatistics();
                mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
            } else {
                for (int i = 0; i < lastPlayedHole; i++) {
                    // Built fresh for every hole so that each result gets its own map; every id in
                    // profilesToGet is marked as picked up.
                    HashMap<String, Boolean> pickups = new HashMap<>();
                    for (String aTournamentPlayer : getProfilesToGet())
                        pickups.put(aTournamentPlayer, true);
                    // On the final iteration the flag is raised before the result is sent, so the
                    // check at the end of the loop sends statistics and archive after the last
                    // hole's result.
                    if (i == lastPlayedHole - 1) {
                        mScorecardActivity.isLeaderBoardFinished = true;
                    }

                    // Only these three hole-part values send anything. With any other value the
                    // iteration sends nothing, but mNextId still advances.
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
                        // wrap the hole number once it reaches hole 18
                        if (mNextId >= HOLES18) {
                            // For example, mNextId 18 becomes 0, and the increment at the end of
                            // the loop makes the next id 1.
                            mNextId = HOLES18 - mNextId;
                        }


                        // When a stored result already exists for this hole, it is loaded and
                        // reused. Only its id and pickups are overwritten before it is sent.
                        mCurrentResult = mScorecardActivity.getScorecardAllResult().get(String.valueOf(mNextId));
                        if (mCurrentResult == null) {
                            // A new result is built with par scores. Its id is then overwritten
                            // with mNextId just below, replacing the current-hole id that
                            // createNewResultFinish sets.
                            createNewResultFinish(mNextId);

                        }

                        mCurrentResult.setMatchPlayPickups(pickups);
                        mCurrentResult.setPickups(pickups);
                        mCurrentResult.setId(String.valueOf(mNextId));

                        // mPresenter must have been injected through setmPresenter before confirm
                        // is pressed.
                        mPresenter.sendCurrentResult(mCurrentResult, mNextId);
                    } else if (mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {


                        // wrap the hole number once it reaches hole 18
                        if (mNextId >= HOLES18) {
                            // For example, mNextId 18 becomes 0 and is then replaced by 9.
                            mNextId = HOLES18 - mNextId;
                            if (mNextId == 0) {
                                mNextId = HOLES9;
                            }


                        }

                        mCurrentResult = mScorecardActivity.getScorecardAllResult().get(String.valueOf(mNextId));
                        if (mCurrentResult == null) {
                            createNewResultFinish(mNextId);

                        }


                        mCurrentResult.setMatchPlayPickups(pickups);
                        mCurrentResult.setPickups(pickups);
                        mCurrentResult.setId(String.valueOf(mNextId));

                        mPresenter.sendCurrentResult(mCurrentResult, mNextId);
                    } else if (mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
                        // wrap the hole number once it reaches hole 9
                        if (mNextId >= HOLES9) {
                            // For example, mNextId 9 becomes 0.
                            mNextId = HOLES9 - mNextId;
                        }

                        mCurrentResult = mScorecardActivity.getScorecardAllResult().get(String.valueOf(mNextId));
                        if (mCurrentResult == null) {
                            createNewResultFinish(mNextId);

                        }

                        mCurrentResult.setMatchPlayPickups(pickups);
                        mCurrentResult.setPickups(pickups);
                        mCurrentResult.setId(String.valueOf(mNextId));

                        mPresenter.sendCurrentResult(mCurrentResult, mNextId);

                    }
                    // Statistics and archive are only sent once the final iteration has raised the
                    // flag, or when it was already true on entry.
                    if (mScorecardActivity.isLeaderBoardFinished) {
                        mScorecardActivity.sendStatistics();
                        mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
                    }
                    mNextId++;
                }
            }
        } else {
            // Non-match play scorecards send no per-hole results here and are finished with the
            // current result as it stands.
            mScorecardActivity.isLeaderBoardFinished = true;
            mScorecardActivity.updateLeaderboard(scorecardId, mCurrentResult, mNextId);
            mScorecardActivity.sendStatistics();
            mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());

        }
    }


    /**
     * Builds a default result using the par of lastHoleId.
     */
    private void createNewResultFinish() {
        createNewResultFinish(lastHoleId);
    }

    /**
     * Same as createNewResultFinish(), using the par of the hole at holeId.
     */
    private void createNewResultFinish(int holeId) {
        // The id defaults to the ScorecardFragment's current hole. Every player gets the hole's
        // par as score, no pickup and 2 putts. For example, par 4 with participants A and B and
        // user U gives scores {A:4, B:4, U:4}.
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(ScorecardFragment.getsInstance().mCurrentHoleId));
        mCurrentResult.setPutts(2);


        HashMap<String, Integer> scores = new HashMap<>();
        HashMap<String, Boolean> pickups = new HashMap<>();


        int mHolePar = mScorecardActivity.getHole(holeId).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            scores.put(mParticipants.get(i).getId(), mHolePar);
            pickups.put(mParticipants.get(i).getId(), false);
        }

        // Adding mUserId after the loop makes sure the user has an entry even when not listed in
        // mParticipants. If the user is listed, the same values are written again.
        scores.put(mUserId, mHolePar);
        pickups.put(mUserId, false);


        mCurrentResult.setScores(scores);
        mCurrentResult.setPickups(pickups);
    }

    /**
     * Marks the leaderboard finished for every type except match play, whose flag is set inside
     * getNotPlayedHole's loop instead. An exception, for example when there is no tournament
     * scorecard, is swallowed.
     */
    void updateLastHoleValueToFirebase() {


        try {
            if (mScorecardActivity.getTournamentScorecard().getType() != ScorecardType.MATCHPLAY.getValue()) {
                mScorecardActivity.isLeaderBoardFinished = true;
            }


        } catch (Exception ignore) {

        }
    }

    /**
     * Entry point for building the pane; it can run several times per view. All three panes are
     * first made visible and then hidden by scorecard type: match play keeps only the match play
     * scroll view, Stableford with teams keeps the team layout, and anything else keeps the
     * individual list. Everything after that loads state and ends with initViewM. The whole body
     * is in one try, so an exception silently skips every later step, including the slot click
     * listeners.
     */
    public void setUpPane() {
        try {
            // This reset matters because an earlier run may have hidden a pane that the current
            // scorecard type needs.
            individualLayout.setVisibility(View.VISIBLE);
            nestedMatchPlayScrollView.setVisibility(View.VISIBLE);
            stableTeamLayout.setVisibility(View.VISIBLE);
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                individualLayout.setVisibility(View.GONE);
                stableTeamLayout.setVisibility(View.GONE);
            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getStableFordTeams() != null) {
                individualLayout.setVisibility(View.GONE);
                nestedMatchPlayScrollView.setVisibility(View.GONE);
            } else {
                nestedMatchPlayScrollView.setVisibility(View.GONE);
                stableTeamLayout.setVisibility(View.GONE);
            }

            // These read this fragment's own fields through their getters, so they hold whatever
            // the caller set before the view was created.
            confirmationEventListener = getConfirmationEventListener();
            mLastCurrentResult = getmLastCurrentResult();
            lastHoleId = getLastHoleId();
            firstScorecardHoleIndex = getFirstScorecardHoleIndex();
            // ownerId must be read before ScorecardTableGenerator.init, which takes it along with
            // the owner's handicap. The stroke-play flag is true only for STROKEPLAY scorecards.
            ownerId = getArguments().getString(ARG_OWNER_ID);
            sScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            ScorecardTableGenerator.init(ownerId, sScorecardResultsMap,
                    mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue(),
                    mScorecardActivity.getParticipantHandicap(ownerId), mScorecardActivity);

            mProfileCache = ProfilesCache.getInstance(mActivity);
            // The activity's list is copied into a new ArrayList, so later changes to allPlayers
            // do not touch the activity's list.
            allPlayers.clear();
            allPlayers = new ArrayList<>(mScorecardActivity.getAllPlayers());
            mUserId = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
            isFromArchive = getArguments().getBoolean("is from my archive");
            // newInstance does not write this key, so getBoolean returns its default, false,
            // unless a caller adds it to the arguments.
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
            // Table data and adapters are dropped so that a rerun builds them again from scratch.
            scorecardTableItemListPart1.clear();
            scorecardTableItemListPart2.clear();
            mTableBottomAdapter = null;
            mTableTopAdapter = null;
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            // The date comes from the scorecard when it is a Scorecard. Any other ScorecardBase
            // throws ClassCastException, and the date is then taken from the owner's tournament
            // player entry.
            try {
                dateCreation = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
                enterStats = false;

            } catch (ClassCastException castException) {
                dateCreation = mScorecardActivity.getmTournamentPlayers().get(ownerId).getDate();
                enterStats = false;

            }
            clubName = mScorecardActivity.getClub().getName();
            scorecardName = mScorecardActivity.getEventName();
            mScorecardTournament = mScorecardActivity.getTournamentScorecard();
            startHoleM = mScorecardActivity.getStartHole();
            sUserHandicap = mScorecardActivity.getParticipantHandicap(mUserId);


            mHolesMap = mScorecardActivity.getHoles();


            getmTournamentPlayers = mScorecardActivity.getmTournamentPlayers();
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");

            // The presenter is created with this fragment as its view; the object is not stored
            // here.
            new RoundSummaryPresenter(mScorecardActivity, mUserId, ownerId, this, scorecardId, mScorecardType, tournamentId);
            initViewM();

            // Each slot passes its name's tag to selectedUser. Before the profile has loaded the
            // tag is null, and String.valueOf turns it into the string "null".
            leftPlayerInfo1Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedUser(String.valueOf(tv_leftplayer_name_1.getTag()));
                }
            });
            leftPlayerInfo2Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedUser(String.valueOf(tv_leftplayer_name_2.getTag()));

                }
            });
            rightPlayerInfo1Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedUser(String.valueOf(tv_rightplayer_name_1.getTag()));

                }
            });

            rightPlayerInfo2Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedUser(String.valueOf(tv_rightplayer_name_2.getTag()));
                }
            });
        } catch (Exception ignore) {

        }

    }

    /**
     * Opens a new SingleConfirmationFragment for the given profile id. It receives this fragment,
     * the profile cache, presenter, current and last results, hole indexes, the loaded profiles
     * and the owner id, and is added to the activity's fragment manager.
     */
    private void selectedUser(String id) {
        SingleConfirmationFragment singleConfirmationFragment = new SingleConfirmationFragment();
        singleConfirmationFragment.setConfirmSummaryMatchplayFragment(this);
        singleConfirmationFragment.initData(mProfileCache, getConfirmationEventListener(), mLastCurrentResult, mScorecardActivity.getTournamentScorecard(), mPresenter, mLastCurrentResult, lastHoleId, firstScorecardHoleIndex, id, profileArrayList, this, ownerId);
        FragmentFlowUtils.addFragment(getActivity().getSupportFragmentManager(), singleConfirmationFragment, SingleConfirmationFragment.TAG);

    }

    /**
     * setUpPane runs here rather than in onCreateView, so ButterKnife has bound the views and the
     * toolbar is set before the pane is built.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpPane();
    }

    /**
     * Copy of the activity's players, replaced on each setUpPane run.
     */
    ArrayList<Participant> allPlayers = new ArrayList<>();
    boolean isFromTeamLeader = false;

    /**
     * Fills the header texts and builds the layout for the scorecard type. Match play sets the
     * team names, the lead header, the table visibility and the tables. Stableford Better Balls or
     * Combined loads the team view. Anything else lists the owner's leaderboard entries as
     * individual rows.
     */
    private void initViewM() {

        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);

        scorecardClubNameTv.setText(clubName);
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // The team flagged as left gives the left name; every other team writes the right
            // name, so with several right teams the last one wins.
            for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                if (matchPlayTeam.getLeftTeam()) {
                    summary_leftteam_name.setText(matchPlayTeam.getName());
                } else {
                    summary_rightteam_name.setText(matchPlayTeam.getName());
                }
            }
            setMatchplayPlayer();
            initView();
            initPortraitDataTable();
        } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue() && mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            setStableTeamPlayer();
        } else {
            userRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            IndividualAdapter individualAdapter = new IndividualAdapter(getActivity(), this, mScorecardActivity.getTournamentScorecard().getType());
            userRecyclerView.setAdapter(individualAdapter);
            ArrayList<IndividualItemModel> individualItemModels = new ArrayList<>();
            // Entries keyed "team" and "matchPlayLeaderboard" are removed so that the remaining
            // keys are player ids, one per row.
            Map<String, Leaderboard> leaderboardMap = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId);
            if (leaderboardMap.containsKey("team")) {
                leaderboardMap.remove("team");
            }
            if (leaderboardMap.containsKey("matchPlayLeaderboard")) {
                leaderboardMap.remove("matchPlayLeaderboard");
            }
            profileArrayList = new ArrayList<>();
            for (String key : leaderboardMap.keySet()) {
                individualItemModels.clear();

                // Profiles can arrive in any order. Each new profile is added once, and the rows
                // are rebuilt only when every leaderboard key has a profile. For example, with
                // three players the list appears when the third profile arrives. If any profile
                // never arrives, the list stays empty.
                mProfileCache.getProfile(key, profile -> {

                    if (!profileArrayList.contains(profile)) {
                        profileArrayList.add(profile);
                    }

                    // build the list once every leaderboard player has been loaded
                    if (profileArrayList.size() == leaderboardMap.size()) {

                        individualItemModels.clear();
                        for (Profile profileCache : profileArrayList) {
                            // The score shown is the player's nettoSum from the owner's
                            // leaderboard entry, found by the profile's id.
                            String userNetto = String.valueOf(leaderboardMap.get(profileCache.getId()).getNettoSum());
                            IndividualItemModel itemModel = new IndividualItemModel();
                            itemModel.setProfile(profileCache);
                            itemModel.setUserScore(userNetto);
                            individualItemModels.add(itemModel);
                        }
                        // The models are sorted by CustomComparator before being handed to the
                        // adapter.
                        Collections.sort(individualItemModels, new CustomComparator());
                        individualAdapter.setArrayList(individualItemModels);
                    }
                });


            }

        }

    }

    /**
     * Starts the asynchronous Stableford load. fetchScorecard reads the scorecard and then fills
     * both teams. The table call here runs with whatever team lists already exist, and the team
     * callbacks call it again once their profiles arrive. The name listeners read the profile
     * lists at tap time, so they use whatever has been loaded by then.
     */
    private void setStableTeamPlayer() {
        fetchScorecard(mScorecardActivity.scorecardId);
        initStablePortraitDataTable();
        user1Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(mLeftProfileList.get(0).getId());
            }
        });
        user2Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(mLeftProfileList.get(1).getId());

            }
        });
        user3Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(mRightProfileList.get(0).getId());

            }
        });
        user4Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(mRightProfileList.get(1).getId());

            }
        });
    }

    /**
     * Runs after fetchScorecard has stored the fresh scorecard. It names both teams from the
     * player's match play teams and clears profileArrayList before both teams reload it. The right
     * team is read only when a left team was found, and rightTeam is used without a null check.
     */
    private void setPlayers() {
        MatchPlayTeam leftTeam = null;
        MatchPlayTeam rightTeam = null;
        for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeamOfPlayer(mScorecardActivity.scorecardId)) {
            if (matchPlayTeam.getLeftTeam()) {
                teamName.setText(matchPlayTeam.getName());

                leftTeam = matchPlayTeam;
            } else {
                teamName2.setText(matchPlayTeam.getName());
                rightTeam = matchPlayTeam;
            }
        }
        if (leftTeam != null) {
            profileArrayList.clear();

            getStableLeftTeam(leftTeam.getPlayers());
            getStableRightTeam(rightTeam.getPlayers());
        }
    }

    /**
     * Shows the player's nettoSum from the leaderboard stored under the scorecard's uid. The text
     * is empty when there is no entry or no sum, and the nrS string when the sum equals
     * Constants.STROKEPLAY_PICKUP_VALUE.
     */
    private void setPoints(TextView textView, Profile userEntry) {

        Integer score = null;
        if (mScorecardTournament.getLeaderboard().get(mScorecardTournament.getUid()).containsKey("" + userEntry.getId())) {

            if (mScorecardTournament.getLeaderboard().get(mScorecardTournament.getUid()).get("" + userEntry.getId()).getNettoSum() != null) {
                score = mScorecardTournament.getLeaderboard().get(mScorecardTournament.getUid()).get("" + userEntry.getId()).getNettoSum();
            }
        }

        if (score == null) {
            textView.setText("");
        } else if (score.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
            textView.setText(mContext.getString(R.string.nrS));

        } else {
            textView.setText(score.toString());

        }
    }

    /**
     * Reads "scorecards/{id}" once from Firebase. On success it sets the key as the scorecard id,
     * stores the scorecard here and in the activity, copies its leaderboard into the activity's
     * tournament scorecard, and then calls setPlayers. A cancelled read is only logged, and
     * exceptions in the callback are swallowed.
     */
    public void fetchScorecard(String id) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        reference.child("scorecards").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    Scorecard scorecard = dataSnapshot.getValue(Scorecard.class);
                    if (scorecard != null) {

                        scorecard.setId(dataSnapshot.getKey());
                        mScorecardTournament = scorecard;
                        mScorecardActivity.setNewScorecard(scorecard);
                        mScorecardActivity.getTournamentScorecard().setLeaderboard(scorecard.getLeaderboard());

                        setPlayers();


                    }
                } catch (Exception ignore) {
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d(TAG, "onCancelled: " + error.getMessage());
            }
        });
    }


    /**
     * Reads "scorecards-results/{scorecardId}" once, refills the activity's results map, and
     * rebuilds the four Stableford half-tables: front and back for each team. It then writes the
     * team totals and highlights the leader. It returns at once when the activity has no results
     * map yet.
     */
    private void initStablePortraitDataTable() {

        if (mScorecardActivity.getmScorecardResultsMap() == null) {
            return;
        }

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        Map<String, ScorecardResult> scorecardResultsMap = new TreeMap<>();
        NavigableMap<String, ScorecardResult> finalMScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();

        mDatabase.child("scorecards-results").child(mScorecardActivity.scorecardId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // The map is cleared first so that it holds only what is on the server
                            // now, keyed by each child's key.
                            finalMScorecardResultsMap.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                ScorecardResult scorecardResult = postSnapshot.getValue(ScorecardResult.class);
                                scorecardResult.setId(postSnapshot.getKey());
                                finalMScorecardResultsMap.put(postSnapshot.getKey(), scorecardResult);
                            }
                            // Re-initialised for the current user with the stroke-play flag false,
                            // since this path serves Stableford team scoring.
                            ScorecardTableGenerator.init(mUserId, finalMScorecardResultsMap, false, mScorecardActivity.getParticipantHandicap(mUserId), mContext);
                            scorecardTableItemListPart1 = new ArrayList<>();
                            scorecardTableItemListPart2 = new ArrayList<>();
                            scorecardTableItemListPart3 = new ArrayList<>();
                            scorecardTableItemListPart4 = new ArrayList<>();

                            // The left and right rows rely on mLeftProfileList, mRightProfileList
                            // and the team owners. These are filled by the separate fetchScorecard
                            // -> setPlayers callbacks, which call this method again once each team
                            // is loaded.
                            scorecardTableItemListPart1.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, mLeftProfileList, leftTeamOwner));
                            scorecardTableItemListPart2.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, mLeftProfileList, leftTeamOwner));
                            scorecardTableItemListPart3.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItems(mScorecardActivity, mRightProfileList, rightTeamOwner));
                            scorecardTableItemListPart4.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItems(mScorecardActivity, mRightProfileList, rightTeamOwner));

                            double leftTeamSum = getLeftTeamSum(scorecardTableItemListPart1, scorecardTableItemListPart2);
                            double rightTeamSum = getRightTeamSum(scorecardTableItemListPart3, scorecardTableItemListPart4);
                            // The leader's total gets the full green background and the other the
                            // outlined one; a tie gives both the full background. For example,
                            // 38.0 against 35.0 highlights the left total.
                            if (leftTeamSum > rightTeamSum) {
                                totalPoints.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green_full));
                                totalPoints2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green));
                            } else if (leftTeamSum < rightTeamSum) {
                                totalPoints2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green_full));
                                totalPoints.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green));
                            } else {
                                totalPoints2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green_full));
                                totalPoints.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.confirm_radius_green_full));

                            }
                            // The sums are cast to int, which truncates any fraction: 37.5 is
                            // shown as "37".
                            totalPoints.setText("" + (int) leftTeamSum);
                            totalPoints2.setText("" + (int) rightTeamSum);
                        } catch (Exception ignore) {

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }

    /**
     * The team total is the sumStableBof of the last OUT row in the front list plus the
     * sumStableBof of every IN row in the back list. For example, OUT 18 and one IN row of 20 give
     * 38. With no OUT row the front adds 0.
     */
    private double getLeftTeamSum(List<ScorecardTableItem> scorecardTableItemListPart1, List<ScorecardTableItem> scorecardTableItemListPart2) {
        double firstValue = 0;
        double sum = 0;
        for (int i = 0; i < scorecardTableItemListPart1.size(); i++) {
            if (scorecardTableItemListPart1.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                firstValue = scorecardTableItemListPart1.get(i).getSumStableBof();
            }
        }

        for (int i = 0; i < scorecardTableItemListPart2.size(); i++) {
            if (scorecardTableItemListPart2.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                sum += scorecardTableItemListPart2.get(i).getSumStableBof();
            }
        }
        return firstValue + sum;
    }

    /**
     * Right team's front and back Stableford rows, filled next to the left team's in
     * initStablePortraitDataTable.
     */
    List<ScorecardTableItem> scorecardTableItemListPart3 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPart4 = new ArrayList<>();

    /**
     * Same rule as getLeftTeamSum, applied to the right team's lists.
     */
    private double getRightTeamSum(List<ScorecardTableItem> scorecardTableItemListPart1, List<ScorecardTableItem> scorecardTableItemListPart2) {
        double firstValue = 0;
        double sum = 0;
        for (int i = 0; i < scorecardTableItemListPart1.size(); i++) {
            if (scorecardTableItemListPart1.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                firstValue = scorecardTableItemListPart1.get(i).getSumStableBof();
            }
        }
        for (int i = 0; i < scorecardTableItemListPart2.size(); i++) {
            if (scorecardTableItemListPart2.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                sum += scorecardTableItemListPart2.get(i).getSumStableBof();
            }
        }
        return firstValue + sum;
    }

    /**
     * Team handicap labels. setPlayerViewM shows these instead of the per-player labels for
     * Greensome and Foursomes formats.
     */
    @BindView(R.id.teamHandicapLeft)
    TextView teamHandicapLeft;

    @BindView(R.id.teamHandicapRight)
    TextView teamHandicapRight;


    /**
     * Team names in the Stableford view, set in setPlayers.
     */
    @BindView(R.id.teamName)
    TextView teamName;

    @BindView(R.id.s1)
    LinearLayout s1;

    @BindView(R.id.teamName2)
    TextView teamName2;


    /**
     * Stableford player avatars in the same slot order as the user names: 1 and 2 on the left, 3
     * and 4 on the right.
     */
    @BindView(R.id.userImage1)
    CircularImageView userImage1;


    @BindView(R.id.userImage2)
    CircularImageView userImage2;

    @BindView(R.id.userImage3)
    CircularImageView userImage3;

    @BindView(R.id.user3Name)
    TextView user3Name;

    @BindView(R.id.userImage4)
    CircularImageView userImage4;

    @BindView(R.id.user4Name)
    TextView user4Name;

    /**
     * Team totals of the Stableford view. Their backgrounds mark the leader.
     */
    @BindView(R.id.totalPoints)
    TextView totalPoints;
    @BindView(R.id.totalPoints2)
    TextView totalPoints2;
    @BindView(R.id.user3Point)
    TextView user3Point;
    @BindView(R.id.user4Point)
    TextView user4Point;

    /**
     * Draws the match play lead from the two team scores. The holes left start as holePartTypeM()
     * minus the number of holes with results, raised to the leaderboard's lastPlayedHole when that
     * is larger. For example, 18 minus 15 results gives 3. A lead equal to the holes left reads
     * "dUP", a different lead reads "d&holes". Opening from the leaderboard, or zero holes left,
     * always gives "dUP".
     */
    private void setUpUPandAs(int leftScore, int rightScore) {
        int lasHole = mScorecardActivity.holePartTypeM() - sScorecardResultsMap.size();
        if (leaderboardMatchplay != null && leaderboardMatchplay.getLastPlayedHole() != null) {
            if (lasHole < leaderboardMatchplay.getLastPlayedHole()) {
                lasHole = leaderboardMatchplay.getLastPlayedHole();
            }
        }
        // Margins, typefaces and weights are reset to their neutral values first, because this
        // method runs again on every rebuild.
        setLayoutMargin(6, rightPlayerInfo1Ll);
        setLayoutMargin(6, rightPlayerInfo2Ll);
        setLayoutMargin(6, leftPlayerInfo1Ll);
        setLayoutMargin(6, leftPlayerInfo2Ll);
        tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT);
        tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT);
        tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT);
        tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT);

        setLayoutWeight(0.5f, playersRedInfoLl);
        setLayoutWeight(0.5f, playersBlueInfoLl);

        // Level at zero with no results yet: only the big asS text is shown, and both side labels
        // are hidden.
        if (leftScore == 0 && rightScore == 0 && sScorecardResultsMap.size() == 0) {
            winScoreTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.GONE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
        } else if (leftScore == rightScore) {
            playerInfoRedAsTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setText(mContext.getString(R.string.asS));
            winScoreTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
        } else if (leftScore > rightScore) {


            if (lasHole != 0) {

                if (!isFromLeaderBoard()) {
                    // For example, a score of 3 to 1 with 2 holes left shows "2UP", and with 1
                    // hole left shows "2&1".
                    if (leftScore - rightScore == lasHole) {
                        playerInfoRedAsTv.setText((leftScore - rightScore) + "UP");
                    } else {
                        playerInfoRedAsTv.setText((leftScore - rightScore) + "&" + lasHole);
                    }
                } else {
                    playerInfoRedAsTv.setText((leftScore - rightScore) + "UP");
                }
            } else {
                playerInfoRedAsTv.setText((leftScore - rightScore) + "UP");
            }
            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);

            if (isFromLeaderBoard()) {
                winScoreTv.setText("" + (leftScore - rightScore));
                winByHoleTv.setText(" UP ");
            } else {
                winScoreTv.setText("" + (leftScore - rightScore));
                winByHoleTv.setText(lasHole != 0 && leftScore - rightScore != lasHole ? "&" + lasHole : " UP ");
            }
            tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
            tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);


            // mutate() gives this drawable its own state, so the transparent colour filter does
            // not leak into other users of the same resource.
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_right);
            Drawable newDrawable = rightDrawable.mutate();
            newDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
            playersBlueInfoLl.setBackground(newDrawable);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
            setLayoutMargin(4, rightPlayerInfo1Ll);
            setLayoutMargin(4, rightPlayerInfo2Ll);
            // The leading left side widens to 0.6 of the row, and the right side narrows to 0.4.
            setLayoutWeight(0.6f, playersRedInfoLl);
            setLayoutWeight(0.4f, playersBlueInfoLl);


        } else {
            // Mirror of the left-lead case: the left arrow is made transparent, the left names are
            // bold, and the right side takes 0.6 of the width.
            Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_left).mutate();
            leftDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackground(leftDrawable);
            setLayoutMargin(4, leftPlayerInfo1Ll);
            setLayoutMargin(4, leftPlayerInfo2Ll);
            tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
            tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
            setLayoutWeight(0.4f, playersRedInfoLl);
            setLayoutWeight(0.6f, playersBlueInfoLl);
            playerInfoRedAsTv.setText("");
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.GONE);
            if (lasHole != 0) {
                if (!isFromLeaderBoard()) {
                    // For example, a score of 1 to 4 with 3 holes left shows "3UP", and with 5
                    // holes left shows "3&5".
                    if (rightScore - leftScore == lasHole) {
                        playerInfoBlueAsTv.setText((rightScore - leftScore) + "UP");
                    } else {
                        playerInfoBlueAsTv.setText((rightScore - leftScore) + "&" + lasHole);
                    }
                } else {
                    playerInfoBlueAsTv.setText((rightScore - leftScore) + "UP");
                }
            } else {
                playerInfoBlueAsTv.setText((rightScore - leftScore) + "UP");
            }

            if (isFromLeaderBoard()) {
                winScoreTv.setText("" + (rightScore - leftScore));
                winByHoleTv.setText("UP");
            } else {
                winScoreTv.setText("" + (rightScore - leftScore));
                winByHoleTv.setText(lasHole != 0 && rightScore - leftScore != lasHole ? "&" + lasHole : "UP");
            }


        }
    }

    /**
     * The view must sit inside a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    public void setLayoutWeight(float weight, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * Sets equal top and bottom margins. setMargins takes raw pixels, so 6 and 4 are not scaled by
     * screen density.
     */
    public void setLayoutMargin(int margin, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        view.setLayoutParams(params);
    }

    /**
     * Fills the match play header. A viewer who is not on the leaderboard sees the owner's board.
     * The lead is drawn from the stored team scores only when both the match play entry and the
     * user's hole number exist, otherwise from 0 to 0. Single format hides the second slot on each
     * side. Then both teams' profiles are loaded.
     */
    private void setMatchplayPlayer() {
        if (!mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(mUserId)) {
            mUserId = ownerId;
        }
        leaderboardMatchplay = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
        if (leaderboardMatchplay != null && mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getHoleNumber() != null) {
            if (leaderboardMatchplay.getLeftTeamScore() != null && leaderboardMatchplay.getRightTeamScore() != null) {
                setUpUPandAs(leaderboardMatchplay.getLeftTeamScore(), leaderboardMatchplay.getRightTeamScore());
            } else {
                setUpUPandAs(0, 0);
            }
        } else {
            setUpUPandAs(0, 0);
        }

        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
            leftPlayerInfo2Ll.setVisibility(View.GONE);
            rightPlayerInfo2Ll.setVisibility(View.GONE);
        }
        SortedSet<String> mParticipant = new TreeSet<>();
        MatchPlayTeam leftTeam = null;
        MatchPlayTeam rightTeam = null;
        for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
            if (matchPlayTeam.getLeftTeam()) {
                leftTeam = matchPlayTeam;
            } else {
                rightTeam = matchPlayTeam;
            }
        }
        if (leftTeam != null) {
            profileArrayList.clear();

            // profileArrayList was cleared just above, so both team callbacks refill it. rightTeam
            // is assumed to exist whenever a left team does.
            getLeftTeam(leftTeam.getPlayers());
            getRightTeam(rightTeam.getPlayers());
        }
    }


    /**
     * Loads the left Stableford team's profiles, with the ids sorted through the TreeSet. In the
     * callback the first profile fills slot 1 and becomes leftTeamOwner, and each later one fills
     * slot 2, so with more than two players the last one stays shown. The table is rebuilt once
     * the team is known.
     */
    private void getStableLeftTeam(Map<String, Boolean> playerList) {
        SortedSet<String> setT = new TreeSet<>();
        for (String value : playerList.keySet()) {
            setT.add(value);
        }

        mProfileCache.getProfiles(setT, profiles -> {
            int i = 0;
            for (Profile value : profiles) {
                if (!mLeftProfileList.contains(value)) {
                    mLeftProfileList.add(value);

                }
                profileArrayList.add(value);
                if (i == 0) {
                    leftTeamOwner = value.getId();
                    setPoints(user1Point, value);
                    setStablePlayerViewM(user1Name, userImage1, value);
                } else {
                    setPoints(user2Point, value);
                    setStablePlayerViewM(user2Name, userImage2, value);
                }
                i++;
            }
            initStablePortraitDataTable();
        });
    }

    /**
     * Loads the left match play team's profiles. The first one fills slot 1 and each later one
     * slot 2. Every profile is also added to profileArrayList for selectedUser.
     */
    private void getLeftTeam(Map<String, Boolean> playerList) {
        SortedSet<String> setT = new TreeSet<>();
        for (String value : playerList.keySet()) {
            setT.add(value);
        }

        mProfileCache.getProfiles(setT, profiles -> {
            int i = 0;
            for (Profile value : profiles) {
                profileArrayList.add(value);
                if (i == 0) {
                    setPlayerViewM(tv_leftplayer_name_1, iv_leftplayer_avatar_1, value, leftHandiCap1, teamHandicapLeft);
                } else {
                    setPlayerViewM(tv_leftplayer_name_2, iv_leftplayer_avatar_2, value, leftHandiCap2, teamHandicapLeft);
                }
                i++;
            }
        });
    }

    /**
     * Fills a Stableford slot. The profile's handicap values are refreshed from the activity's
     * participant data. Registered users get their avatar and full name; manual users get a
     * drawable made from their name. The slot's tag becomes the profile id.
     */
    private void setStablePlayerViewM(TextView playerName, ImageView playerAvatar, Profile mUser) {

        if (mUser.getType() == ProfileType.USER.getValue()) {
            ProfileUser mUser2 = (ProfileUser) mUser;
            mUser2.setHandicap(mScorecardActivity.getParticipantHandicap(mUser2.getId()));
            mUser2.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(mUser2.getId()));
            if (!TextUtils.isEmpty(mUser2.getFullName())) {
                // DataManager's user name gets the full name, or the username when the full name
                // is empty.
                DataManager.getInstance().setUserName(mUser2.getFullName());

            } else {
                DataManager.getInstance().setUserName(mUser2.getUsername());
            }
            ImageBindUtils.setUserProfileAvatarConfirm(mContext, playerAvatar, mUser2.getAvatar(), mUser2.getFullName(), mUser2.getLastName());

            playerName.setText(mUser2.getFullName());
            playerName.setTag(mUser2.getId());

        } else if (mUser.getType() == ProfileType.MANUAL_USER.getValue()) {
            ProfileManual mUser2 = (ProfileManual) mUser;
            mUser2.setHandicap(mScorecardActivity.getParticipantHandicap(mUser2.getId()));
            mUser2.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(mUser2.getId()));
            Drawable drawableUser = DataManager.getInstance().getUserNameDrawable(requireContext(), mUser2.getName(), "");
            playerAvatar.setImageDrawable(drawableUser);
            playerName.setTag(mUser2.getId());
            playerName.setText(mUser2.getName());

        }


    }

    /**
     * Fills a match play slot and its handicap text. Greensome and Foursomes show the team label
     * instead of the per-player one, and both labels get the same text. Any handicap below 0.5,
     * zero and negatives included, shows scratchS; above 1.0 uses shotsS; 0.5 to 1.0 uses the
     * singular shotS. For example, 0.3 shows scratch, 0.7 one shot, 12.4 shots.
     */
    private void setPlayerViewM(TextView playerName, ImageView playerAvatar, Profile mUser, TextView leftHandiCap, TextView teamHandicap) {


        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {
            leftHandiCap.setVisibility(View.GONE);
            teamHandicap.setVisibility(View.VISIBLE);
        } else {
            leftHandiCap.setVisibility(View.VISIBLE);
            teamHandicap.setVisibility(View.GONE);

        }
        if (mUser.getType() == ProfileType.USER.getValue()) {
            ProfileUser mUser2 = (ProfileUser) mUser;
            mUser2.setHandicap(mScorecardActivity.getParticipantHandicap(mUser2.getId()));
            mUser2.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(mUser2.getId()));
            if (!TextUtils.isEmpty(mUser2.getFullName())) {
                DataManager.getInstance().setUserName(mUser2.getFullName());

            } else {
                DataManager.getInstance().setUserName(mUser2.getUsername());
            }
            ImageBindUtils.setUserProfileAvatarConfirm(mContext, playerAvatar, mUser2.getAvatar(), mUser2.getFullName(), mUser2.getLastName());

            // The name is passed through nextLineText before display, and the tag gets the profile
            // id read by the slot click listeners.
            playerName.setText(DataManager.getInstance().nextLineText(mUser2.getFullName()));
            playerName.setTag(mUser2.getId());

            if (mUser2.getHandicap() == 0 && mUser2.isPro()) {


                leftHandiCap.setText(mContext.getString(R.string.scratchS));
                teamHandicap.setText(mContext.getString(R.string.scratchS));
            } else if (mUser2.getHandicap() == 0 || mUser2.getHandicap() < 0.5) {

                leftHandiCap.setText(mContext.getString(R.string.scratchS));
                teamHandicap.setText(mContext.getString(R.string.scratchS));
            } else {

                if (mUser2.getHandicap() > 1.0) {
                    leftHandiCap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                    teamHandicap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                } else {
                    teamHandicap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotS));
                    leftHandiCap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotS));
                }
            }

        } else if (mUser.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Manual players get the same handicap refresh and the same handicap rules. The avatar
            // comes from the name only, with an empty last name.
            ProfileManual mUser2 = (ProfileManual) mUser;
            mUser2.setHandicap(mScorecardActivity.getParticipantHandicap(mUser2.getId()));
            mUser2.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(mUser2.getId()));
            DataManager.getInstance().getUserNameDrawable(requireContext(), mUser2.getName(), "");
            ImageBindUtils.setUserProfileAvatarConfirm(mContext, playerAvatar, mUser2.getAvatar(), mUser2.getName(), "");
            playerName.setTag(mUser2.getId());
            playerName.setText(DataManager.getInstance().nextLineText(mUser2.getName()));

            if (mUser2.getHandicap() == 0 || mUser2.getHandicap() < 0.5) {
                leftHandiCap.setText(mContext.getString(R.string.scratchS));
                teamHandicap.setText(mContext.getString(R.string.scratchS));
            } else {
                if (mUser2.getHandicap() > 1.0) {
                    leftHandiCap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                    teamHandicap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                } else {
                    leftHandiCap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotS));
                    teamHandicap.setText(HandicapUtils.display(mUser2.getHandicap()) + " " + mContext.getString(R.string.shotS));
                }
            }

        }


    }

    /**
     * Mirror of getLeftTeam for the right slots, also adding each profile to profileArrayList.
     */
    private void getRightTeam(Map<String, Boolean> playerList) {
        SortedSet<String> setT = new TreeSet<>();
        for (String value : playerList.keySet()) {
            setT.add(value);
        }
        mProfileCache.getProfiles(setT, profiles -> {
            int i = 0;
            for (Profile value : profiles) {
                profileArrayList.add(value);


                if (i == 0) {
                    setPlayerViewM(tv_rightplayer_name_1, iv_rightplayer_avatar_1, value, rightHandiCap1, teamHandicapRight);
                } else {
                    setPlayerViewM(tv_rightplayer_name_2, iv_rightplay_avatar_2, value, rightHandiCap2, teamHandicapRight);
                }
                i++;
            }
        });
    }


    /**
     * Mirror of getStableLeftTeam for slots 3 and 4. The first profile becomes rightTeamOwner, and
     * the table is rebuilt afterwards.
     */
    private void getStableRightTeam(Map<String, Boolean> playerList) {

        SortedSet<String> setT = new TreeSet<>();
        for (String value : playerList.keySet()) {
            setT.add(value);
        }

        mProfileCache.getProfiles(setT, profiles -> {
            int i = 0;
            for (Profile value : profiles) {
                if (!mRightProfileList.contains(value)) {
                    mRightProfileList.add(value);

                }
                profileArrayList.add(value);
                if (i == 0) {
                    setPoints(user3Point, value);
                    rightTeamOwner = value.getId();
                    setStablePlayerViewM(user3Name, userImage3, value);
                } else {
                    setPoints(user4Point, value);
                    setStablePlayerViewM(user4Name, userImage4, value);
                }
                i++;
            }
            initStablePortraitDataTable();
        });

    }

    /**
     * A missing count is treated as 0, which matches neither branch of initView and leaves both
     * tables visible.
     */
    public int getHolesCount() {
        return mScorecardTournament.getHolesCount() != null ? mScorecardTournament.getHolesCount() : 0;
    }

    /**
     * A missing hole part is treated as 0 by the table and visibility checks.
     */
    public int getHolesPart() {
        return mScorecardTournament.getHolesPart() != null ? mScorecardTournament.getHolesPart() : 0;
    }

    /**
     * Decides table visibility. With 9 holes, the last nine show only the bottom table and
     * anything else only the top. With 18 holes, the last nine show only the bottom, the first
     * nine only the top, and anything else both. Any other count leaves both visible.
     */
    private void initView() {
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.VISIBLE);

        if (getHolesCount() == HOLES9) {
            if (getHolesPart() != HolesPartType.LAST9.getValue()) {
                mTableBottomRV.setVisibility(View.GONE);
                mTableTopRV.setVisibility(View.VISIBLE);
            } else {
                mTableBottomRV.setVisibility(View.VISIBLE);
                mTableTopRV.setVisibility(View.GONE);
            }
        } else if (getHolesCount() == HOLES18) {
            if (getHolesPart() == HolesPartType.LAST9.getValue()) {
                mTableTopRV.setVisibility(View.GONE);
            } else if (getHolesPart() == HolesPartType.FIRST9.getValue()) {
                mTableBottomRV.setVisibility(View.GONE);
            } else {
                mTableTopRV.setVisibility(View.VISIBLE);
                mTableBottomRV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates both adapters over the current row lists, which setUpPane has just emptied. The rows
     * are filled later by initPortraitAdapter. Then each leaderboard participant's profile is
     * requested. Each callback refreshes the handicap, adds the profile to a TreeMap keyed by id,
     * and rebuilds the tables from the profiles known so far, so the tables redraw once per
     * arriving profile.
     */
    private void initPortraitDataTable() {
        if (mScorecardActivity != null) {
            mTableTopAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart1, mContext, null, false, mScorecardActivity);
            // Horizontal layout with scrolling turned off, so the table cannot be dragged sideways
            // inside the scroll view.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableTopRV.setLayoutManager(linearLayoutManager1);
            mTableTopRV.setAdapter(mTableTopAdapter);
            mTableBottomAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart2, mContext, null, false, mScorecardActivity);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                    false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            mTableBottomRV.setLayoutManager(linearLayoutManager);

            mTableBottomRV.setAdapter(mTableBottomAdapter);

            Map<String, Profile> leaderboardHashMap = new TreeMap<>();

            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                Participant participant = mScorecardActivity.mParticipantsLeaderboardList.get(i);

                try {
                    mProfileCache.getProfile(participant.getId(), profile -> {
                        // Any profile that is not a ProfileUser is cast to ProfileManual here.
                        if (profile instanceof ProfileUser) {
                            ((ProfileUser) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            ((ProfileUser) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                        } else {
                            ((ProfileManual) profile).setName(((ProfileManual) profile).getName());
                            ((ProfileManual) profile).setHandicap(mScorecardActivity.getParticipantHandicap(profile.getId()));
                            ((ProfileManual) profile).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profile.getId()));
                        }
                        {
                            // The TreeMap keeps one profile per id, ordered by id, so a repeated
                            // callback replaces the entry instead of adding a row.
                            if (!TextUtils.isEmpty(profile.getId())) {
                                leaderboardHashMap.put(profile.getId(), profile);
                                initUpdateScoreM(leaderboardHashMap);
                            }

                        }


                    });
                } catch (Exception ignore) {

                }
            }
        }
    }

    /**
     * Copies the map's values in id order and makes that copy the current profile list before
     * rebuilding the tables.
     */
    private void initUpdateScoreM(Map<String, Profile> leaderboardHashMap) {


        mProfileListTemp = new ArrayList<>(leaderboardHashMap.values());

        mProfileList.clear();
        mProfileList = mProfileListTemp;
        initPortraitAdapter(mProfileList);
    }

    /**
     * initView runs on every rebuild, so the table visibility always follows the current hole
     * count and hole part.
     */
    private void initPortraitAdapter(ArrayList<Profile> mProfileList) {
        initView();
        scorecardTableItemListPart1 = ScorecardTableGenerator.getPortraitFirstMatchplayItems(mScorecardActivity, mProfileList);
        scorecardTableItemListPart2 = ScorecardTableGenerator.getPortraitSecondMatchItems(mScorecardActivity, mProfileList);
        // An empty or null item list leaves the adapter showing its previous rows. The bottom
        // table is filled for 18-hole scorecards and for 9-hole ones on the last nine, which
        // initView shows it for.
        if (scorecardTableItemListPart1 != null && scorecardTableItemListPart1.size() > 0) {
            mTableTopAdapter.setmScorecardTableItems(scorecardTableItemListPart1);
        }
        if (scorecardTableItemListPart2 != null && scorecardTableItemListPart2.size() > 0) {
            if (ScorecardTableGenerator.getHolesCount(mScorecardActivity) == HOLES18 || getHolesPart() == HolesPartType.LAST9.getValue()) {
                mTableBottomAdapter.setmScorecardTableItems(scorecardTableItemListPart2);
            }
        }
    }


    /**
     * Subscription is tied to the visible lifecycle: onResume subscribes and onPause unsubscribes,
     * each only when a presenter was injected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();

        }
    }

    /**
     * Rebuilds the pane on configuration changes that still reach this fragment; the orientation
     * itself is locked to portrait in onCreateView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mScorecardActivity != null)
            setUpPane();
    }

    /**
     * When the page becomes visible again, the confirm toolbar and the pane are rebuilt.
     * mScorecardActivity is only set in onCreateView, so this does nothing before the view has
     * been created.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && mScorecardActivity != null) {
            setToolbar();
            setUpPane();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }


    }

    /**
     * Forwards to whichever host type shows the progress bar. A ScorecardActivity host is also
     * stored as mScorecardActivity.
     */
    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setProgressbarVisibility(isVisible);
        } else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).setProgressbarVisibility(isVisible);
            mScorecardActivity = (ScorecardActivity) mActivity;
        }
    }


    /**
     * These RoundSummaryContract.View callbacks do nothing here: statistics sent by the presenter
     * are not shown on this screen.
     */
    @Override
    public void onError() {

    }

    @Override
    public void hideStrokePlay() {

    }

    @Override
    public void hideStableford() {

    }

    @Override
    public void setAveragePuttsPerRound(@Nullable Double value, boolean isHandicapSelectionEnabled) {

    }


    @Override
    public void setAveragePuttsPerHole(@Nullable Double value, boolean isHandicapSelectionEnabled) {

    }

    @Override
    public void setPercentFairways(double fairways, double fairwaysLeft, double fairwaysRight, boolean isHandicapSelectionEnabled) {

    }

    @Override
    public void setPercentGir(double gir, double girLeft, double girRight, double gir50Percent, double gir50PercentAverage, boolean isHandicapSelectionEnabled) {

    }

    @Override
    public void setPercentUpDowns(double value, boolean isHandicapSelectionEnabled) {

    }

    @Override
    public void setPercentBunkierSaves(double value) {

    }

    @Override
    public void setAverageScoreScorecardPlay() {

    }

    @Override
    public void setAverageScoreStrokePlay(@Nullable Double value) {

    }

    @Override
    public void setAverageStablefordScore(@Nullable Double value) {

    }

    @Override
    public void setEngles(int value) {

    }

    @Override
    public void setBirdies(int value) {

    }

    @Override
    public void setPar4(@Nullable Double value) {

    }

    @Override
    public void setPar5(@Nullable Double value) {

    }

    @Override
    public void setAlbatros(int value) {

    }

    @Override
    public void setPar3(@Nullable Double value) {

    }

    /**
     * Reports to the presenter contract that this is not a scorecard view.
     */
    @Override
    public boolean isScorecardView() {
        return false;
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Stored only; no method in this class calls into roundPresenter.
     */
    @Override
    public void setPresenter(RoundSummaryContract.Presenter presenter) {
        this.roundPresenter = presenter;

    }


    /**
     * When true, setUpUPandAs always shows the lead as "dUP" and never the "d&holes" form.
     */
    public boolean isFromLeaderBoard() {
        return isFromLeaderBoard;
    }

    public void setFromLeaderBoard(boolean fromLeaderBoard) {
        isFromLeaderBoard = fromLeaderBoard;
    }

    public void setConfirmationEventListener(ConfirmationEvent confirmationEventListener) {
        this.confirmationEventListener = confirmationEventListener;
    }

    public int getFirstScorecardHoleIndex() {
        return firstScorecardHoleIndex;
    }

    public void setFirstScorecardHoleIndex(int firstScorecardHoleIndex) {
        this.firstScorecardHoleIndex = firstScorecardHoleIndex;
    }

    public void setConfirmBackEvent(ConfirmBackEvent confirmBackEvent) {
        this.confirmBackEvent = confirmBackEvent;
    }

    /**
     * Read by getNotPlayedHole to mark every listed player as picked up on each hole it sends.
     */
    public SortedSet<String> getProfilesToGet() {
        return profilesToGet;
    }

    /**
     * isFromArchive is read from the arguments in setUpPane. isFromLeaderBoard is only changed
     * through setFromLeaderBoard.
     */
    boolean isFromArchive = false;
    boolean isFromLeaderBoard = false;

    /**
     * Inner class so that it can read the scorecard type from mScorecardActivity. Both models get
     * the stroke-play flag before comparing, and swapping o1 and o2 reverses IndividualItemModel's
     * own order.
     */
    public class CustomComparator implements Comparator<IndividualItemModel> {
        @Override
        public int compare(IndividualItemModel o1, IndividualItemModel o2) {
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STROKEPLAY.getValue()) {
                o1.setStroke(true);
                o2.setStroke(true);
            } else {
                o1.setStroke(false);
                o2.setStroke(false);

            }
            return o2.compareTo(o1);
        }
    }

    /**
     * mProfileListTemp holds the snapshot built in initUpdateScoreM, and mProfileList is then
     * pointed at it and passed to the table generator.
     */
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();

    private ArrayList<Profile> mProfileList = new ArrayList<>();
}
