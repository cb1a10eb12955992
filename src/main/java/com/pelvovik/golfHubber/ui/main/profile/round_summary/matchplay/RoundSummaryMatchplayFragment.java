/*
 * Shows the summary of a match-play round: a header with date, event and club, two team panels
 * with players, handicaps and the match state, and portrait score tables built from the host's
 * hole results. Nearly all data is read from the hosting ScorecardActivity in setUpPane, which
 * stores it in fields (three of them static and so shared across instances) and then calls
 * initViewM to fill the views. Player profiles arrive through ProfilesCache callbacks, which fill
 * the team panels and rebuild the tables as each profile comes in. For stableford rounds in the
 * better-ball or combined format, a StableFormatLeaderboard is shown and the match-play panel is
 * hidden. The share button either saves the summary layout as a PNG and opens a share dialog, or
 * opens the owner's profile.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.matchplay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryContract;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryPresenter;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament.RoundSummaryTeamFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.match_play.MatchplayLeaderAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.PlayerProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.StableFormatLeaderboard;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.StableTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implements the round-summary view contract, most of whose statistic callbacks are left empty
 * here, and the full-score callback used by the stableford team list.
 */
public class RoundSummaryMatchplayFragment extends Fragment implements RoundSummaryContract.View,StableTeamAdapter.FullScore {

    /**
     * Argument keys: newInstance writes them, and onCreateView and setUpPane read them back, so a
     * renamed key must change in both places.
     */
    private static final String ARG_TOURNAMENT_ID = "tournament_id";

    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_ID = "scorecard_id";

    /**
     * Hole counts compared with the scorecard's hole count in initView and with the generator's
     * count in initPortraitAdapter.
     */
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;

    /**
     * Screen types passed to newInstance; only the two tournament types send the id under the
     * tournament key, and every other value stores it as a scorecard id.
     */
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";


    public static final String TAG = RoundSummaryTeamFragment.class.getSimpleName();

    /**
     * Rows for the two players per side; the second pair is hidden for single matches, and their
     * margins change with which side leads.
     */
    @BindView(R.id.leftPlayerInfo2Ll)
    RelativeLayout leftPlayerInfo2Ll;
    @BindView(R.id.leftPlayerInfo1Ll)
    RelativeLayout leftPlayerInfo1Ll;
    @BindView(R.id.rightPlayerInfo1Ll)
    RelativeLayout rightPlayerInfo1Ll;
    @BindView(R.id.rightPlayerInfo2Ll)
    RelativeLayout rightPlayerInfo2Ll;


    /**
     * Top and bottom score tables; initView decides which of them are visible from the hole count
     * and the hole part.
     */
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    /**
     * Layout captured into the share image by shareSummary.
     */
    @BindView(R.id.s1)
    LinearLayout s1;

    /**
     * List used by StableFormatLeaderboard when the stableford view replaces the match-play panel.
     */
    @BindView(R.id.stableTeamRecycler)
    RecyclerView stableTeamRecycler;

    String tournamentId;
    String ownerId;
    String mUserId;

    private Context mContext;
    private BaseActivity mActivity;
    private RoundSummaryContract.Presenter mPresenter;
    private ScorecardActivity mScorecardActivity;

    String clubName;
    String scorecardName;
    private int mScorecardStartHole;


    /**
     * Static, so the value is shared by every instance of this fragment and outlives it; setUpPane
     * overwrites it on each run with the signed-in user's handicap.
     */
    private static Float sUserHandicap;
    long dateCreation;


    /**
     * Read from the HIDE_BOTTOM argument; when true, setUpPane hides the share button.
     */
    private boolean isHideBottom;
    private NavigableMap<String, Hole> mHolesMap;


    /**
     * Results per hole, copied from the host in setUpPane; setUpUPandAs uses its size as the count
     * of holes played, so setUpPane must run before the match panel is drawn.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;

    /**
     * Created only for stableford rounds in the better-ball or combined format.
     */
    private StableFormatLeaderboard stableFormatLeaderboard;

    /**
     * Static, set to the stored user id each time setUpPane runs.
     */
    private static String sManualUserId;
    /**
     * setUpPane nulls both adapters, initPortraitDataTable recreates them, and initPortraitAdapter
     * later feeds them new item lists.
     */
    private MatchplayLeaderAdapter mTableTopAdapter;
    private MatchplayLeaderAdapter mTableBottomAdapter;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

    /**
     * Match-play entry for the viewed user, picked in setMatchplayPlayer; its lastPlayedHole can
     * raise the holes-left count in setUpUPandAs.
     */
    private Leaderboard leaderboardMatchplay;

    /**
     * Holds the text after the winning margin: '&' plus the holes left, or 'UP'.
     */
    @BindView(R.id.winByHoleTv)
    TextView winByHoleTv;

    @BindView(R.id.iv_leftplayer_avatar_1)
    ImageView iv_leftplayer_avatar_1;
    @BindView(R.id.iv_leftplayer_avatar_2)
    ImageView iv_leftplayer_avatar_2;
    @BindView(R.id.iv_rightplay_avatar_1)
    ImageView iv_rightplayer_avatar_1;
    @BindView(R.id.iv_rightplay_avatar_2)
    ImageView iv_rightplay_avatar_2;

    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;

    @BindView(R.id.iv_leftplayer_handicap_1)
    TextView leftHandiCap1;
    @BindView(R.id.iv_leftplayer_handicap_2)
    TextView leftHandiCap2;
    @BindView(R.id.iv_rightplayer_handicap_1)
    TextView rightHandiCap1;
    @BindView(R.id.iv_rightplayer_handicap_2)
    TextView rightHandiCap2;

    /**
     * Lead labels for the left (red) and the right (blue) team; at most one is visible unless the
     * match is all square.
     */
    @BindView(R.id.playerInfoBlueAsTv)
    TextView playerInfoBlueAsTv;
    @BindView(R.id.playerInfoRedAsTv)
    TextView playerInfoRedAsTv;

    @BindView(R.id.tv_leftplayer_name_1)
    TextView tv_leftplayer_name_1;
    @BindView(R.id.tv_leftplayer_name_2)
    TextView tv_leftplayer_name_2;
    @BindView(R.id.tv_rightplayer_name_1)
    TextView tv_rightplayer_name_1;
    @BindView(R.id.tv_rightplayer_name_2)
    TextView tv_rightplayer_name_2;

    /**
     * Central margin figure, or the all-square text.
     */
    @BindView(R.id.winScoreTv)
    TextView winScoreTv;
    @BindView(R.id.playersRedInfoLl)
    LinearLayout playersRedInfoLl;
    @BindView(R.id.playersBlueInfoLl)
    LinearLayout playersBlueInfoLl;

    Integer nettoSum;
    @BindView(R.id.matchPlayView)
    LinearLayout matchPlayView;

    @BindView(R.id.summary_rightteam_name)
    TextView summary_rightteam_name;

    @BindView(R.id.summary_leftteam_name)
    TextView summary_leftteam_name;

    String scorecardId;
    @BindView(R.id.herderLayoutScoreBoard)
    FrameLayout herderLayoutScoreBoard;

    Integer mScorecardType;
    /**
     * Reset to false in onCreateView and read from the arguments in setUpPane; while true,
     * setToolbar shows the share button.
     */
    boolean isFromArchive = false;
    /**
     * When true, setUpUPandAs reports a lead as 'UP' instead of the margin and the holes left; set
     * from outside through setFromLeaderBoard.
     */
    boolean isFromLeaderBoard = false;

    /**
     * Its height becomes the share layout's minimum width just before capture.
     */
    @BindView(R.id.shareView2)
    LinearLayout shareView2;

    @BindView(R.id.shareSummaryBtn)
    Button shareSummaryBtn;

    /**
     * Tournament player details keyed by player id, copied from the host in setUpPane.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    /**
     * Copy of the host's player list, rebuilt on each setUpPane run.
     */
    ArrayList<Participant> allPlayers = new ArrayList<>();

    /**
     * Read from the arguments in setUpPane; an absent key reads as false.
     */
    boolean isFromTeamLeader = false;

    /**
     * Team handicap labels shown instead of the per-player ones for greensome and foursomes; every
     * player drawn on a side writes into the same label, so the last one drawn stays.
     */
    @BindView(R.id.teamHandicapLeft)
    TextView teamHandicapLeft;
    @BindView(R.id.teamHandicapRight)
    TextView teamHandicapRight;
    boolean enterStats;

    /**
     * Scorecard or tournament taken from the host; it supplies the hole count and the hole part
     * for initView.
     */
    private ScorecardBase mScorecardTournament;

    /**
     * Last bitmap captured for sharing; getLocalFromBitmapUri replaces it with the layout's
     * drawing cache.
     */
    public Bitmap mImageForShare = null;

    /**
     * Builds the argument bundle. scorecardType is unboxed by putInt, so a null value throws. The
     * id goes under the tournament key for the two tournament screen types and under the scorecard
     * key for all others, so only one of the two keys is ever set.
     */
    public static RoundSummaryMatchplayFragment newInstance(@NonNull String screenType, @NonNull String mUserId, @NonNull String ownerId,Integer scorecardType, String tournamentOrSCId, int nettoScore,boolean isFromArchive) {
        Bundle arg = new Bundle();
        RoundSummaryMatchplayFragment fragment = new RoundSummaryMatchplayFragment();
        arg.putString(ARG_USER_ID, mUserId);
        arg.putString(ARG_OWNER_ID, ownerId);
        arg.putInt(ARG_SCORECARD_TYPE, scorecardType);
        // Literal key read back in setUpPane; both spellings must match exactly.
        arg.putBoolean("is from my archive", isFromArchive);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            arg.putString(ARG_TOURNAMENT_ID, tournamentOrSCId);
        } else {
            arg.putString(ARG_SCORECARD_ID, tournamentOrSCId);
        }
        arg.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        arg.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Same as the factory above, plus the HIDE_BOTTOM flag, which makes setUpPane hide the share
     * button.
     */
    public static RoundSummaryMatchplayFragment newInstance(@NonNull String screenType, @NonNull String mUserId, @NonNull String ownerId,Integer scorecardType, String tournamentOrSCId, int nettoScore,boolean isFromArchive, boolean isHideBottom) {
        Bundle arg = new Bundle();
        RoundSummaryMatchplayFragment fragment = new RoundSummaryMatchplayFragment();
        arg.putString(ARG_USER_ID, mUserId);
        arg.putString(ARG_OWNER_ID, ownerId);
        arg.putInt(ARG_SCORECARD_TYPE, scorecardType);
        arg.putBoolean("is from my archive", isFromArchive);
        arg.putBoolean("HIDE_BOTTOM", isHideBottom);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            arg.putString(ARG_TOURNAMENT_ID, tournamentOrSCId);
        } else {
            arg.putString(ARG_SCORECARD_ID, tournamentOrSCId);
        }
        arg.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        arg.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_round_summary_matchplay, container, false);
        ButterKnife.bind(this, fragmentLayout);
        // Locks the host to portrait, the layout the portrait table generators produce items for.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // mActivity must be set before setupToolbar, which checks its type.
        mActivity = (BaseActivity) getActivity();
        setupToolbar();
        mContext = getContext();
        // Cleared here; setUpPane later reads the real value from the arguments.
        isFromArchive = false;
        // Under any other host, mScorecardActivity stays null, and most later steps depend on it.
        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }

        // The owner id is read here so it is already set when onViewCreated and setUpPane run.
        ownerId = getArguments().getString(ARG_OWNER_ID);
        return fragmentLayout;
    }

    /**
     * Only a HomeActivity host gets a toolbar from here, with a notification icon that swaps in
     * NotificationsFragment without a transition; other hosts are left unchanged.
     */
    private void setupToolbar() {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setParentAppearance(
                    new HomeToolbar.ToolbarBuilder(true, false)
                            .iconRightEdge(R.drawable.ic_notification,
                                    view -> FragmentFlowUtils.replaceFragment(
                                            mActivity.getSupportFragmentManager(),
                                            NotificationsFragment.getInstance(),
                                            NotificationsFragment.TAG,
                                            FragmentFlowUtils.TransitionType.NONE, true), true)
                            .build()
            );
        }
    }

    /**
     * Chooses what the share button does: true opens the owner's profile, false shares an image.
     * Set it before setUpPane, which picks the button label from it.
     */
    public boolean isShowFullScoreCard() {
        return showFullScoreCard;
    }

    public void setShowFullScoreCard(boolean showFullScoreCard) {
        this.showFullScoreCard = showFullScoreCard;
    }

    private boolean showFullScoreCard = false;

    /**
     * Sets the host's toolbar title to the event name; in archive mode it also shows the share
     * button. Any exception raised here is ignored.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                if (isFromArchive) {
                    shareSummaryBtn.setVisibility(View.VISIBLE);
                    mScorecardActivity.setToolbarRoundSummary(mScorecardActivity.getEventName());
                } else {
                    mScorecardActivity.setToolbarRoundSummary(mScorecardActivity.getEventName());
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Static hand-off slot: when it is set, the next capture first moves it into mImageForShare
     * and then clears it.
     */
    public static Bitmap imageForShare = null;

    // Renders the given layout into a PNG in the app's pictures directory and returns its file Uri
    public Uri getLocalFromBitmapUri(LinearLayout linearLayout) {
        if (imageForShare != null) {
            mImageForShare = imageForShare;
            imageForShare = null;
        }
        Uri bmpUri = null;
        linearLayout.setMinimumWidth(shareView2.getHeight());
        try {
            // The file goes under the app's own external pictures directory, and the millisecond
            // timestamp in its name makes every share a new file.
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");

            FileOutputStream out = new FileOutputStream(file);
            try {
                // The drawing cache gives the layout's current rendering as a bitmap, which is
                // written as PNG; PNG is lossless, so the quality value of 100 has no effect.
                linearLayout.setDrawingCacheEnabled(true);
                mImageForShare = linearLayout.getDrawingCache();
                mImageForShare.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even when compress throws.
                out.close();
            }
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    @Override
    public void onFullScorecardClick(String userID) {
        Participant p = new Participant();
        p.setId(userID);
        gotoProfile(p, "", null, 0, "");
    }

    /**
     * Adds PlayerProfileFragment on top of the current screen through the ScorecardActivity, so it
     * needs that host. The bundle keys are literal strings that the profile screen reads.
     */
    private void gotoProfile(Participant currentPlayer, String rank, Profile profile, int nettoScore, String thruSc) {
        PlayerProfileFragment fragment = new PlayerProfileFragment();
        fragment.setName(mScorecardActivity.getEventName());
        Bundle b = new Bundle();
        b.putString("user_id", currentPlayer.getId());
        b.putString("bundle_rank", rank);
        b.putInt("bundle_netto", nettoScore);
        b.putBoolean("BUNDLE_BACK_BUTTON", true);
        b.putBoolean("BUNDLE_FOLLOW_BUTTON", true);
        try {
            b.putString("bundle_thru", thruSc);
        } catch (Exception e) {

        }
        // Only tournaments add their id to the bundle.
        if (mScorecardActivity.isTournament()) {
            b.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }
        // Manual profiles carry their name and avatar in the bundle; with the null profile passed
        // by onFullScorecardClick, this branch is skipped.
        if (profile != null && profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            b.putBoolean("bundle_is_manual", true);
            b.putString("bundle_user_name", ((ProfileManual) profile).getName());
            b.putString("BUNDLE_USER", profile.getAvatar());
        }
        fragment.setArguments(b);
        FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), fragment, PlayerProfileFragment.TAG);
    }

    @OnClick(R.id.shareSummaryBtn)
    public void shareSummary() {

        if (isShowFullScoreCard()) {
            onFullScorecardClick(ownerId);
        } else {


            try {

                Uri bmpUri = getLocalFromBitmapUri(s1);

                // From API 24, handing a file Uri to another app throws, so the file is wrapped in
                // a content Uri from the app's FileProvider; on older versions the layout is
                // captured again and the plain file Uri is kept.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    File file = new File(bmpUri.getPath());

                    bmpUri = FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", file);
                } else {
                    bmpUri = getLocalFromBitmapUri(s1);
                }


                if (bmpUri != null) {
                    try {
                        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                        // own is true when the summary belongs to the signed-in user, compared
                        // without regard to case.
                        boolean own = ownerId.equalsIgnoreCase(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"));
                        ShareOptionChooserDialog dialogFragment = ShareOptionChooserDialog.getInstanceRoundSummary(bmpUri, mScorecardActivity.getEventName(), "", null, own, mScorecardActivity);
                        // Skips showing the dialog if it is already added; an
                        // IllegalStateException from show, as happens after the host has saved its
                        // state, is dropped silently.
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(fm, ShareOptionChooserDialog.TAG);
                        }
                    } catch (IllegalStateException e) {

                    }
                }

            } catch (Exception e) {
                // If the capture returned null on API 24 or later, getPath throws, and this toast
                // is shown instead of a dialog.
                Toast.makeText(getContext(), "Unable to share the round summary", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Copies everything the screen needs from the host ScorecardActivity into fields and then
     * draws the screen through initViewM. It runs from onViewCreated, setMenuVisibility and
     * onConfigurationChanged, so it clears the table lists and adapters first. An exception at any
     * step stops the remaining steps without a message.
     */
    public void setUpPane() {
        try {
            sScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            // The generator is set up with the owner's results and handicap before any table item
            // is generated in initPortraitAdapter.
            ScorecardTableGenerator.init(ownerId, sScorecardResultsMap, false, mScorecardActivity.getParticipantHandicap(ownerId), mScorecardActivity);
            // The cache must be set before initViewM, whose team and table code asks it for
            // profiles.
            mProfileCache = ProfilesCache.getInstance(mActivity);
            allPlayers.clear();
            allPlayers = new ArrayList<>(mScorecardActivity.getAllPlayers());
            mUserId = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
            isFromArchive = getArguments().getBoolean("is from my archive");
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
            isHideBottom = getArguments().getBoolean("HIDE_BOTTOM", false);

            if (isHideBottom) {
                shareSummaryBtn.setVisibility(View.GONE);
            }
            // Fresh lists and null adapters, so that initPortraitDataTable builds new adapters on
            // every run.
            scorecardTableItemListPart1.clear();
            scorecardTableItemListPart2.clear();
            mTableBottomAdapter = null;
            mTableTopAdapter = null;
            if (isShowFullScoreCard()) {
                shareSummaryBtn.setText(getActivity().getString(R.string.fullScorecardS));
            } else {
                shareSummaryBtn.setText(getActivity().getString(R.string.shareRoundS));
            }
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            // A Scorecard host supplies its own date; anything else fails the cast, and the
            // owner's tournament entry supplies the date instead.
            try {
                dateCreation = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
                enterStats = false;
            } catch (ClassCastException e) {
                dateCreation = mScorecardActivity.getmTournamentPlayers().get(ownerId).getDate();
                enterStats = false;
            }
            clubName = mScorecardActivity.getClub().getName();
            scorecardName = mScorecardActivity.getEventName();
            mScorecardTournament = mScorecardActivity.getTournamentScorecard();
            mScorecardStartHole = mScorecardActivity.getStartHole();
            // Handicap of the signed-in user, not of the owner.
            sUserHandicap = mScorecardActivity.getParticipantHandicap(mUserId);
            mHolesMap = mScorecardActivity.getHoles();
            getmTournamentPlayers = mScorecardActivity.getmTournamentPlayers();
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id");
            // The presenter is not kept here; mPresenter is set only when setPresenter is called.
            new RoundSummaryPresenter(getActivity(), mUserId, ownerId, this, scorecardId, mScorecardType, tournamentId);
            // Must come last, since it reads every field set above.
            initViewM();

        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {

            if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue()))){
                setStableView(view);
            }
        }
        setUpPane();
    }

    /**
     * Builds the stableford leaderboard over the given view in round-summary and match-play mode,
     * and hides the match-play panel it replaces.
     */
    private void setStableView(View view) {
        stableFormatLeaderboard = new StableFormatLeaderboard(mScorecardActivity, view, this, true, stableTeamRecycler);
        stableFormatLeaderboard.setRoundSummary(true);
        stableFormatLeaderboard.updateMatchplay(true);
        matchPlayView.setVisibility(View.GONE);


    }

    /**
     * Fills the header and names the teams by their left flag, then draws the match state and the
     * players, the table visibility and the tables, in that order.
     */
    private void initViewM() {

        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);

        // Each team sets the left or the right name; if more than one team has the same flag, the
        // last one wins.
        for (MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
            if (team.getLeftTeam()) {
                summary_leftteam_name.setText(team.getName());
            } else {
                summary_rightteam_name.setText(team.getName());
            }
        }
        setMatchplayPlayer();
        initView();
        initPortraitDataTable();
    }

    /**
     * Draws the match state from the two team scores. It first resets margins, typefaces and panel
     * weights, so a repeated call does not keep the layout of an earlier lead.
     */
    private void setUpUPandAs(int leftPlayerScore, int rightScore) {
        // Holes left is the part's hole count minus the holes with results, raised to the
        // leaderboard's last played hole when that is larger. Example: if holePartTypeM returns 18
        // and there are 15 results, that gives 3; a lastPlayedHole of 4 makes it 4.
        int holesleft = mScorecardActivity.holePartTypeM() - sScorecardResultsMap.size();
        if (leaderboardMatchplay != null && leaderboardMatchplay.lastPlayedHole() != null && holesleft < leaderboardMatchplay.lastPlayedHole()) {
            holesleft = leaderboardMatchplay.lastPlayedHole();
        }
        setLayoutMargin(6, rightPlayerInfo1Ll);
        setLayoutMargin(6, rightPlayerInfo2Ll);
        setLayoutMargin(6, leftPlayerInfo1Ll);
        setLayoutMargin(6, leftPlayerInfo2Ll);
        tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT);
        tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT);
        tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT);
        tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT);
        setLayoutWeight(.5f, playersRedInfoLl);
        setLayoutWeight(.5f, playersBlueInfoLl);

        // No score on either side and no results means play has not begun, so only the central
        // all-square text shows.
        if (leftPlayerScore == 0 && rightScore == 0 && sScorecardResultsMap.size() == 0) {
            winScoreTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.GONE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
        } else if (leftPlayerScore == rightScore) {
            // Equal scores after play show the all-square text on both panels and in the centre.
            winByHoleTv.setText("");
            playerInfoRedAsTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setText(mContext.getString(R.string.asS));
            winScoreTv.setText(mContext.getString(R.string.asS));
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);

        } else if (leftPlayerScore > rightScore) {
            // The left side leads. Its label is the margin, '&' and the holes left, so 3 ahead
            // with 2 left gives '3&2'; it becomes '3UP' when no holes are left, when the margin
            // equals the holes left, or when the screen was opened from the leaderboard.
            if (holesleft != 0) {
                if (!isFromLeaderBoard()) {
                    if (leftPlayerScore - rightScore != holesleft) {
                        playerInfoRedAsTv.setText((leftPlayerScore - rightScore) + "&" + holesleft);
                    } else {
                        playerInfoRedAsTv.setText((leftPlayerScore - rightScore) + "UP");
                    }
                } else {
                    playerInfoRedAsTv.setText((leftPlayerScore - rightScore) + "UP");

                }
            } else {
                playerInfoRedAsTv.setText((leftPlayerScore - rightScore) + "UP");
            }

            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);
            // From the leaderboard the centre shows the margin with 'UP', otherwise with '&' and
            // the holes left.
            if (isFromLeaderBoard()) {
                winScoreTv.setText((leftPlayerScore - rightScore) + "");
                winByHoleTv.setText(" UP ");
            } else {
                winScoreTv.setText((leftPlayerScore - rightScore) + "");
                winByHoleTv.setText("&" + holesleft);
            }
            tv_rightplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
            tv_rightplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
            // mutate gives this panel its own copy of the drawable, so tinting it transparent with
            // SRC_IN does not change the shared arrow used by other views.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_right).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
            playersBlueInfoLl.setBackground(drawable);
            setLayoutMargin(4, rightPlayerInfo1Ll);
            setLayoutMargin(4, rightPlayerInfo2Ll);

            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
            // The leading side's panel is widened to 0.6 of the row and the other narrowed to 0.4.
            setLayoutWeight(.6f, playersRedInfoLl);
            setLayoutWeight(.4f, playersBlueInfoLl);
        } else {

            // The right side leads: this mirrors the branch above, with the left panel's arrow
            // made transparent and the blue label carrying the margin; right 4 and left 1 with 3
            // holes left gives '3UP'.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.arrow_bg_left).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN));

            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackground(drawable);
            setLayoutMargin(4, leftPlayerInfo1Ll);
            setLayoutMargin(4, leftPlayerInfo2Ll);
            tv_leftplayer_name_1.setTypeface(Typeface.DEFAULT_BOLD);
            tv_leftplayer_name_2.setTypeface(Typeface.DEFAULT_BOLD);
            setLayoutWeight(.4f, playersRedInfoLl);
            setLayoutWeight(.6f, playersBlueInfoLl);
            playerInfoRedAsTv.setText("");
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.GONE);

            if (holesleft != 0) {
                if (!isFromLeaderBoard()) {
                    if (rightScore - leftPlayerScore != holesleft) {
                        playerInfoBlueAsTv.setText((rightScore - leftPlayerScore) + "&" + holesleft);
                    } else {

                        playerInfoBlueAsTv.setText((rightScore - leftPlayerScore) + "UP");
                    }
                } else {
                    playerInfoBlueAsTv.setText((rightScore - leftPlayerScore) + "UP");

                }
            } else {
                playerInfoBlueAsTv.setText((rightScore - leftPlayerScore) + "UP");
            }
            if (isFromLeaderBoard()) {
                winScoreTv.setText((rightScore - leftPlayerScore) + "");
                winByHoleTv.setText("UP");
            } else {
                winScoreTv.setText((rightScore - leftPlayerScore) + "");
                winByHoleTv.setText("&" + holesleft);
            }

        }
    }

    /**
     * The view's parent must be a LinearLayout, or the cast fails; the new weight takes effect on
     * the next layout pass that setLayoutParams requests.
     */
    public void setLayoutWeight(float weight, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * Same cast rule; sets the top and bottom margins in pixels and clears the left and right
     * ones.
     */
    public void setLayoutMargin(int margin, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        view.setLayoutParams(params);
    }


    /**
     * Picks the match-play entry for the signed-in user, or for the owner when the signed-in user
     * has no leaderboard entry, then draws the match state and both teams' players.
     */
    private void setMatchplayPlayer() {
        if (mScorecardActivity.getTournamentScorecard().getLeaderboard().containsKey(mUserId)) {
            leaderboardMatchplay = (Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get("matchPlayLeaderboard");
        } else {
            // mUserId is overwritten with the owner id here, so every later read of mUserId uses
            // the owner.
            mUserId = ownerId;
            leaderboardMatchplay = (Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get("matchPlayLeaderboard");
        }


        // The scores are used only when the user's own entry, stored under its id in the same map,
        // has a hole number and both team scores are present; otherwise 0 to 0 is drawn, which
        // shows as all square.
        if (leaderboardMatchplay != null && ((Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId)).get(mUserId)).getHoleNumber() != null) {
            if (leaderboardMatchplay.leftTeamScoreM() != null && leaderboardMatchplay.rightTeamScore() != null) {
                setUpUPandAs(leaderboardMatchplay.leftTeamScoreM(), leaderboardMatchplay.rightTeamScore());
            } else {
                setUpUPandAs(0, 0);
            }
        } else {
            setUpUPandAs(0, 0);
        }


        // Single matches have one player per side, so the second rows are hidden.
        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
            leftPlayerInfo2Ll.setVisibility(View.GONE);
            rightPlayerInfo2Ll.setVisibility(View.GONE);
        }
        TreeSet<String> leftTeamPlayers = new TreeSet<>();
        MatchPlayTeam leftTeam = null, rightTeam = null;
        // Each team is sorted to a side by its left flag.
        for (MatchPlayTeam matchPlayingTeam : mScorecardActivity.getMatchPlayTeams()) {
            if (matchPlayingTeam.getLeftTeam()) {
                leftTeam = matchPlayingTeam;
            } else {
                rightTeam = matchPlayingTeam;
            }
        }
        // Players are loaded only when a left team was found.
        if (leftTeam != null) {
            getLeftTeam(leftTeam.getPlayers());
            getRightTeam(rightTeam.getPlayers());
        }
    }

    private ProfilesCache mProfileCache;


    /**
     * Collects the team's player ids, ignoring the map's Boolean values, and asks the cache for
     * their profiles. The callback draws the first profile in the returned order into slot one and
     * every later one into slot two, so a third player would overwrite the second.
     */
    private void getLeftTeam(Map<String, Boolean> players) {
        SortedSet<String> leftTeamPlayers = new TreeSet<>();
        for (Map.Entry<String, Boolean> participant : players.entrySet()) {
            leftTeamPlayers.add(participant.getKey());
        }
        mProfileCache.getProfiles(leftTeamPlayers, new ProfilesCache.ProfilesSetCallback() {
            @Override
            public void onProfilesCached(SortedSet<Profile> profiles) {
                int i = 0;
                for (Profile profile : profiles) {
                    if (i == 0) {
                        setPlayerViewM(tv_leftplayer_name_1, iv_leftplayer_avatar_1, profile, leftHandiCap1, teamHandicapLeft);
                    } else {
                        setPlayerViewM(tv_leftplayer_name_2, iv_leftplayer_avatar_2, profile, leftHandiCap2, teamHandicapLeft);
                    }
                    i++;
                }
            }
        });

    }

    /**
     * Fills one player's name, avatar and handicap, and the side's team handicap. The profile's
     * handicaps are overwritten with the values the host holds for this round. Profiles of any
     * type other than user or manual user get only the visibility change.
     */
    private void setPlayerViewM(@NonNull TextView name, @Nullable ImageView avatar, Profile profile, @Nullable TextView handicapTv, TextView teamHandiCap) {

        // Greensome and foursomes show one team handicap per side; all other formats show each
        // player's own.
        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {
            handicapTv.setVisibility(View.GONE);
            teamHandiCap.setVisibility(View.VISIBLE);
        } else {
            handicapTv.setVisibility(View.VISIBLE);
            teamHandiCap.setVisibility(View.GONE);
        }

        if (profile.getType() == ProfileType.USER.getValue()) {
            ProfileUser user = (ProfileUser) profile;
            float userHC = mScorecardActivity.getParticipantHandicap(user.getId());
            user.setHandicap(userHC);
            float userHandicap_original = mScorecardActivity.getParticipantHandicapOriginal(user.getId()).floatValue();
            user.setHandicapOriginal(userHandicap_original);
            // DataManager gets the full name, or the username when the full name is empty.
            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }
            ImageBindUtils.setUserProfileAvatar(mContext, avatar, user.getAvatar(), user.getFullName(), user.getLastName());
            name.setText(DataManager.getInstance().nextLineText(user.getFullName()));

            // Handicap text: 0 (pro or not) or below 0.5 gives the scratch text, above 1 the
            // plural shots text, and 0.5 to 1 the singular one. Example: 0.3 gives scratch, 0.8
            // and 1.0 the singular, 12 the plural.
            if (user.getHandicap() == 0 && user.isPro()) {
                handicapTv.setText(mContext.getString(R.string.scratchS));
                teamHandiCap.setText(mContext.getString(R.string.scratchS));
            } else if (user.getHandicap() == 0 || user.getHandicap() < .5) {
                handicapTv.setText(mContext.getString(R.string.scratchS));
                teamHandiCap.setText(mContext.getString(R.string.scratchS));
            } else if (user.getHandicap() > 1) {
                handicapTv.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                teamHandiCap.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotsS));
            } else {
                teamHandiCap.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotS));
                handicapTv.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotS));
            }
        } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {
            // Manual users follow the same handicap rules without the pro check.
            ProfileManual user = (ProfileManual) profile;
            user.setHandicap(mScorecardActivity.getParticipantHandicap(user.getId()));
            user.setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(user.getId()));
            DataManager.getInstance().getUserNameDrawable(requireContext(), user.getName(), "");
            ImageBindUtils.setUserProfileAvatar(mContext, avatar, user.getAvatar(), user.getName(), "");
            name.setText(DataManager.getInstance().nextLineText(user.getName()));
            if (user.getHandicap() == 0 || user.getHandicap() < .5) {
                handicapTv.setText(mContext.getString(R.string.scratchS));
                teamHandiCap.setText(mContext.getString(R.string.scratchS));
            } else if (user.getHandicap() > 1) {
                handicapTv.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotsS));
                teamHandiCap.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotsS));
            } else {
                handicapTv.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotS));
                teamHandiCap.setText(HandicapUtils.display(user.getHandicap()) + " " + mContext.getString(R.string.shotS));
            }
        }

    }

    /**
     * Mirror of getLeftTeam, drawing into the right side's views.
     */
    private void getRightTeam(Map<String, Boolean> players) {
        SortedSet<String> rightTeamPlayers = new TreeSet<>();
        for (Map.Entry<String, Boolean> participant : players.entrySet()) {
            rightTeamPlayers.add(participant.getKey());
        }
        mProfileCache.getProfiles(rightTeamPlayers, new ProfilesCache.ProfilesSetCallback() {
            @Override
            public void onProfilesCached(SortedSet<Profile> profiles) {
                int i = 0;
                for (Profile profile : profiles) {
                    if (i == 0) {
                        setPlayerViewM(tv_rightplayer_name_1, iv_rightplayer_avatar_1, profile, rightHandiCap1, teamHandicapRight);
                    } else {
                        setPlayerViewM(tv_rightplayer_name_2, iv_rightplay_avatar_2, profile, rightHandiCap2, teamHandicapRight);
                    }
                    i++;
                }
            }
        });

    }


    /**
     * Both lists hold the profiles gathered so far; initUpdateScoreM replaces them on every
     * profile callback.
     */
    ArrayList<Profile> mProfileListTemp = new ArrayList<>();

    private ArrayList<Profile> mProfileList = new ArrayList<>();


    /**
     * Falls back to 0 when the scorecard has no hole count, which leaves both tables visible in
     * initView.
     */
    public int getHolesCount() {
        return mScorecardTournament.getHolesCount() != null ? mScorecardTournament.getHolesCount() : 0;
    }

    /**
     * Falls back to 0 when no hole part is set.
     */
    public int getHolesPart() {

        return mScorecardTournament.getHolesPart() != null ? mScorecardTournament.getHolesPart() : 0;

    }

    /**
     * Shows the tables that match the round: a 9-hole round shows only the bottom table for LAST9
     * and only the top one otherwise; an 18-hole round shows the bottom for LAST9, the top for
     * FIRST9 and both for any other part. Any other hole count keeps both visible.
     */
    private void initView() {
        mTableTopRV.setVisibility(View.VISIBLE);
        mTableBottomRV.setVisibility(View.VISIBLE);
        if (getHolesCount() == HOLES9) {
            if (getHolesPart() != HolesPartType.LAST9.getValue())
                mTableBottomRV.setVisibility(View.GONE);
            else
                mTableTopRV.setVisibility(View.GONE);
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
     * Item lists for the top and bottom tables; initPortraitAdapter swaps in freshly generated
     * lists.
     */
    List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<>();

    /**
     * Creates both table adapters over the current, just-cleared lists, then requests each
     * participant's profile; every answer adds to playersMap and rebuilds the tables, so they fill
     * in step by step as profiles arrive.
     */
    private void initPortraitDataTable() {
        if (mScorecardActivity != null) {
            mTableTopAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart1, mContext, null,false,mScorecardActivity);
            // This layout manager refuses horizontal scrolling, so the table row stays fixed in
            // place.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableTopRV.setLayoutManager(linearLayoutManager);
            mTableTopRV.setAdapter(mTableTopAdapter);

            mTableBottomAdapter = new MatchplayLeaderAdapter(scorecardTableItemListPart2, mContext, null, false,mScorecardActivity);
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mTableBottomRV.setLayoutManager(linearLayoutManager);
            mTableBottomRV.setAdapter(mTableBottomAdapter);

            // Keyed by profile id: a profile that arrives twice replaces its own entry, and the
            // list handed on is in id order.
            Map<String, Profile> playersMap = new TreeMap<>();
            for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                Participant s = mScorecardActivity.mParticipantsLeaderboardList.get(i);

                // An exception while requesting one profile skips only that participant.
                try {
                    mProfileCache.getProfile(s.getId(), new ProfilesCache.ProfileSingleCallback() {
                        @Override
                        public void onProfileCached(Profile profileU) {
                            // Anything that is not a ProfileUser is treated as a ProfileManual;
                            // both get this round's handicaps from the host.
                            if (profileU instanceof ProfileUser) {
                                ((ProfileUser) profileU).setHandicap(mScorecardActivity.getParticipantHandicap(profileU.getId()));
                                ((ProfileUser) profileU).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profileU.getId()));
                            } else {
                                ((ProfileManual) profileU).setName(((ProfileManual) profileU).getName());
                                ((ProfileManual) profileU).setHandicap(mScorecardActivity.getParticipantHandicap(profileU.getId()));
                                ((ProfileManual) profileU).setHandicapOriginal(mScorecardActivity.getParticipantHandicapOriginal(profileU.getId()));
                            }
                            // Profiles without an id are skipped and trigger no rebuild.
                            if (!TextUtils.isEmpty(profileU.getId())) {
                                playersMap.put(profileU.getId(), profileU);
                                initUpdateScoreM(playersMap);
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Copies the map's values, in id order, into a new list and hands it to the table builder.
     */
    private void initUpdateScoreM(@NonNull Map<String, Profile> playersMap) {
        mProfileListTemp = new ArrayList<>(playersMap.values());
        mProfileList.clear();
        mProfileList = mProfileListTemp;
        initPortraitAdapter(mProfileList);
    }

    /**
     * Reapplies table visibility and regenerates both item lists from the host and the given
     * profiles; it relies on initPortraitDataTable having created the adapters. The top table is
     * updated only with a non-empty list, and the bottom one only when its list is non-empty and
     * the generator reports 18 holes, so a 9-hole round leaves its bottom table unchanged.
     */
    private void initPortraitAdapter(@NonNull ArrayList<Profile> mParticipantsLeaderboardList) {
        initView();

        scorecardTableItemListPart1 = ScorecardTableGenerator.getPortraitFirstMatchplayItems(mScorecardActivity, mParticipantsLeaderboardList);

        scorecardTableItemListPart2 = ScorecardTableGenerator.getPortraitSecondMatchItems(mScorecardActivity, mParticipantsLeaderboardList);

        if (scorecardTableItemListPart1 != null && scorecardTableItemListPart1.size() > 0) {
            mTableTopAdapter.setmScorecardTableItems(scorecardTableItemListPart1);
        }
        if (scorecardTableItemListPart2 != null && scorecardTableItemListPart2.size() > 0) {
            int holesCount = ScorecardTableGenerator.getHolesCount(mScorecardActivity);
            if (holesCount == HOLES18)
                mTableBottomAdapter.setmScorecardTableItems(scorecardTableItemListPart2);
        }

    }


    /**
     * Subscription follows the resume and pause pair; nothing happens until setPresenter has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Rebuilds the screen on a configuration change: in the stableford better-ball or combined
     * case only the stableford view is rebuilt, and every other case reruns setUpPane.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mScorecardActivity != null) {
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()) {

                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && (mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue()))) {
                    setStableView(getView());
                } else {
                    setUpPane();
                }
            } else {
                setUpPane();
            }
        }
    }

    /**
     * Each time the fragment becomes menu-visible, the toolbar and the whole screen are refreshed
     * from the host; while mScorecardActivity is null, nothing runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (mScorecardActivity != null) {
                setToolbar();
                setUpPane();
            }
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
     * Forwards to whichever host type is present, and also caches a ScorecardActivity host for
     * later use.
     */
    @Override
    public void setProgressBarVisibility(boolean visible) {
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setProgressbarVisibility(visible);
        } else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).setProgressbarVisibility(visible);
            mScorecardActivity = (ScorecardActivity) mActivity;
        }
    }

    /**
     * Errors from the presenter cause no change on this screen.
     */
    @Override
    public void onError() {
    }

    /**
     * Tells the presenter that this is not the scorecard view.
     */
    @Override
    public boolean isScorecardView() {
        return false;
    }

    @Override
    public void setPresenter(RoundSummaryContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * This and the statistic callbacks below are empty, so values the presenter pushes do not
     * change this screen.
     */
    @Override
    public void hideStrokePlay() {
    }

    @Override
    public void setPar3(Double par3Average) {

    }

    @Override
    public void setPar4(Double par4Average) {

    }

    @Override
    public void setPar5(Double par5Average) {

    }

    @Override
    public void setBirdies(int birdies) {

    }

    @Override
    public void setEngles(int engles) {

    }

    @Override
    public void setAlbatros(int albatros) {

    }

    @Override
    public void setPercentGir(double percentGir, double avgPercentGir, double diffPercentGir, double aboveAvgPercentGir, double belowAvgPercentGir, boolean isHCappingDone) {

    }

    @Override
    public void setPercentUpDowns(double avgPercentUpDowns, boolean isHCappingDone) {

    }

    @Override
    public void setAverageStablefordScore(Double averageStablefordScore) {

    }

    @Override
    public void setAveragePuttsPerRound(Double averagePuttsPerRound, boolean isHCappingDone) {

    }

    @Override
    public void setAveragePuttsPerHole(Double averagePuttsPerHole, boolean isHCappingDone) {

    }

    @Override
    public void setPercentBunkierSaves(double percentBunkierSaves) {

    }

    @Override
    public void setAverageScoreStrokePlay(Double averageScoreStrokePlay) {

    }

    @Override
    public void setPercentFairways(double percentFairwaysHit, double avgPercentFairwaysHit, double aboveAvgPercentFairwaysHit, boolean isHCappingDone) {

    }

    @Override
    public void setAverageScoreScorecardPlay() {

    }

    @Override
    public void hideStableford() {
    }

    @Override
    public void showEmptyView() {
    }

    /**
     * Read by setUpUPandAs for each lead label.
     */
    public boolean isFromLeaderBoard() {
        return isFromLeaderBoard;
    }

    /**
     * Takes effect the next time the match panel is drawn, for example on the next setUpPane run.
     */
    public void setFromLeaderBoard(boolean fromLeaderBoard) {
        isFromLeaderBoard = fromLeaderBoard;
    }
}
