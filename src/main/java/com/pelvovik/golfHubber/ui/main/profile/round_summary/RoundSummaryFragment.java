/*
 * Shows the summary of one round inside a host activity: a header (date, event, club, play type),
 * a headline score, statistics for putts, fairways, GIR, up-and-downs and bunker saves, and one or
 * two horizontal hole tables. onViewCreated copies the round's players, holes, per-hole results,
 * start hole and handicap from ScorecardActivity into fields, several of them static. It then
 * calls initViewM, which fills the header, constructs RoundSummaryPresenter with this view and
 * builds the tables. The presenter held in mPresenter is subscribed in onResume and unsubscribed
 * in onPause, and statistics arrive through the contract's set* callbacks. Table rows come from
 * getTableItem for each hole and from getSum for the OUT and IN totals.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter.RoundSummaryAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class RoundSummaryFragment extends Fragment implements RoundSummaryContract.View {

    public static final String TAG = "RoundSummaryFragment";

    /**
     * Argument keys written by the newInstance overloads and read back in onViewCreated. A given
     * instance carries either ARG_TOURNAMENT_ID or ARG_SCORECARD_ID, chosen by screen type.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";

    private static final String ARG_SCREEN_TYPE = "arg_screen_type";

    /**
     * Screen type values for newInstance. Only the two tournament values route the passed id into
     * ARG_TOURNAMENT_ID; every other value routes it into ARG_SCORECARD_ID.
     */
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";

    /**
     * Hole counts compared with getHolesCount to pick which tables show and whether the 10–18
     * table is built at all.
     */
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;

    /**
     * Source-only marker for the screenType String parameters, which are meant to hold one of the
     * SCREEN_* values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

    /**
     * ButterKnife fields, assigned by ButterKnife.bind in onCreateView and null before it runs.
     */
    @BindView(R.id.averagePutsPerHoleTextView)
    TextView averagePutsPerHoleTextView;
    @BindView(R.id.bunkierSavesProgressWheel)
    ProgressWheel bunkierSavesProgressWheel;
    @BindView(R.id.bunkierSavesTextView)
    TextView bunkierSavesTextView;
    @BindView(R.id.fairwaysRoundTv)
    TextView fairwaysRoundTv;
    @BindView(R.id.girRoundTv)
    TextView girRoundTv;
    @BindView(R.id.llWithStats)
    LinearLayout llWithStats;
    @BindView(R.id.llWithStatsDivider)
    TextView llWithStatsDivider;
    @BindView(R.id.par3Label)
    TextView par3Label;
    @BindView(R.id.par4Label)
    TextView par4Label;
    @BindView(R.id.par5Label)
    TextView par5Label;
    @BindView(R.id.putsRoundTv)
    TextView putsRoundTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardTypeTv)
    TextView scorecardTypeTv;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.scoreLabel)
    TextView scoreLabel;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.upDownsBunkerSavesLayout)
    ConstraintLayout upDownsBunkerSavesLayout;
    @BindView(R.id.upDownsProgressWheel)
    ProgressWheel upDownsProgressWheel;
    @BindView(R.id.upDownsTextView)
    TextView upDownsTextView;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.s1)
    LinearLayout s1;
    @BindView(R.id.grossScoreBtn)
    Button grossScoreBtn;
    @BindView(R.id.shareSummaryBtn)
    Button shareSummaryBtn;
    @BindView(R.id.endSummaryBtn)
    Button endSummaryBtn;
    @BindView(R.id.shareView2)
    LinearLayout shareView2;
    @BindView(R.id.shareView)
    LinearLayout shareView;
    /**
     * Whether stat entry is on for this round. False hides the stats blocks in initViewM and
     * forces "NA" for bunker saves.
     */
    boolean enterStats;

    /**
     * Current headline mode. It is set from mScorecardType in initViewM, flipped by grossScoreM,
     * and copied into each table row, so rows built later follow the latest value.
     */
    boolean sIsStrokeplay;
    Integer mScorecardType;
    ArrayList<Participant> allPlayers;
    /**
     * Null on tournament screens, where newInstance stores the id under ARG_TOURNAMENT_ID instead.
     */
    String scorecardId;
    String scorecardName;
    String clubName;
    /**
     * Round date passed to DateTimeUtils.getDdMmmYyyy. It comes from the Scorecard or, for other
     * records, from the owner's tournament entry.
     */
    long dateCreation;
    String tournamentId;
    /**
     * Netto total taken from the arguments and displayed by setAverageScoreScorecardPlay. A
     * missing argument reads as 0.
     */
    Integer nettoSum;
    boolean isShareScreen = false;
    /**
     * Read from the HIDE_BOTTOM argument. When true, the share, gross and end buttons are hidden
     * in onViewCreated and again on every setToolbar call.
     */
    private boolean isHideBottom;
    private boolean isSharedClicked = false;
    /**
     * Passed to both table adapters and not changed in this class.
     */
    boolean isProAm = false;
    /**
     * Bitmap last rendered for sharing by getLocalFromBitmapUri.
     */
    public Bitmap mImageForShare = null;

    /**
     * Cleared in onCreateView and then read from the arguments in onViewCreated. When true,
     * setToolbar makes the share button visible.
     */
    boolean isFromArchive = false;
    boolean isFromTeamLeader = false;

    /**
     * Shared pending bitmap. getLocalFromBitmapUri moves it into mImageForShare once and clears
     * it.
     */
    public static Bitmap imageForShare;
    /**
     * Owner of the round being shown. It decides whose back-nine rows are built, whether the stats
     * blocks stay visible, and the isMyScorecard flag when sharing.
     */
    String ownerId;
    /**
     * Start hole from the host. The strokeplay running totals compare it against the zero-based
     * result keys "0" to "17" and wrap past the last hole when needed.
     */
    private int startHoleM;
    /**
     * Current user's id from preferences, stored statically. Each table row is built and tagged
     * for this user.
     */
    private static String sManualUserId;
    /**
     * Handicap of the current user. When it is non-null, getTableItem recomputes netto for each
     * hole; otherwise it uses the stored netto.
     */
    private static Float sUserHandicap;
    /**
     * Hole details keyed by zero-based hole index as a string, so "0" is hole 1.
     */
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Per-hole results keyed like mHolesMap. The field is static so the static isStrokePickup can
     * read it, which means the latest onViewCreated call sets it for every instance.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private RoundSummaryContract.Presenter mPresenter;
    private RoundSummaryAdapter mTableTopAdapter;
    private RoundSummaryAdapter mTableBottomAdapter;
    private BaseActivity mActivity;
    private ScorecardActivity mScorecardActivity;
    /**
     * Tournament player entries keyed by user id. They supply the enter status for a table and,
     * for tournaments, the round date.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    /**
     * Round or tournament record from the host. It supplies the hole count and part, the type and
     * the leaderboard.
     */
    private ScorecardBase mScorecardTournament;
    String mUserId;


    public Uri getLocalFromBitmapUri(LinearLayout shareLayout) {

        if(imageForShare!=null)
        {
            mImageForShare = imageForShare;
            imageForShare=null;
        }
        try {

            // Makes the captured layout at least as wide as shareView2 is tall before it is drawn.
            shareLayout.setMinimumWidth(shareView2.getHeight());

            // The millisecond timestamp in the name gives each share its own file.
            // getExternalFilesDir points to storage specific to this app.
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    , "share_image_" + System.currentTimeMillis() + ".png");   
            // try-with-resources closes the stream whether or not compress succeeds.
            try (FileOutputStream out = new FileOutputStream(file)) {

            // getDrawingCache builds a bitmap only while the drawing cache is enabled, so this
            // call must come first.
            shareLayout.setDrawingCacheEnabled(true);

            mImageForShare = shareLayout.getDrawingCache();


            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            mImageForShare.compress(Bitmap.CompressFormat.PNG, 100, out);       
            }


            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Toggles the headline by reading the button's own label. While it reads viewGrossScoreS, the
     * gross view is shown: the labels switch, the button offers the way back (status in
     * strokeplay, points otherwise), and scoreTv gets grossScore from the presenter. Otherwise the
     * label resets, the play type is re-read from mScorecardType, and the netto total is shown
     * again through setAverageScoreScorecardPlay.
     */
    @OnClick(R.id.grossScoreBtn)
    public void grossScoreM() {
        if (grossScoreBtn.getText().toString().equalsIgnoreCase(getString(R.string.viewGrossScoreS))) {
            scorecardTypeTv.setText(getString(R.string.grossS));
            scoreLabel.setText(getString(R.string.scoreS));
            if (sIsStrokeplay) {
                grossScoreBtn.setText(getString(R.string.viewStatusS));
            } else {
                grossScoreBtn.setText(getString(R.string.viewPoinstS));
            }
            // A round shown as "NR" keeps that text in the gross view.
            if (!scoreTv.getText().toString().equalsIgnoreCase("NR")) {
                scoreTv.setText(grossScore + "");
            }
        } else {
            grossScoreBtn.setText(getString(R.string.viewGrossScoreS));
            // Restores the same header as initViewM, including sIsStrokeplay, so the next toggle
            // picks the matching button label.
            if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
                scoreLabel.setText(getString(R.string.statusS));
                sIsStrokeplay = true;
            } else {
                sIsStrokeplay = false;
                scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
                scoreLabel.setText(getString(R.string.pointsS));
            }
            setAverageScoreScorecardPlay();
        }
    }


    /**
     * Temporarily gives s1 the summary background so it appears in the captured image, then clears
     * it so the screen looks unchanged. A deep link for the tournament or scorecard is built, and
     * ShareOptionChooserDialog opens with the image Uri. Exceptions from any step are caught, and
     * nothing is shown in that case.
     */
    @OnClick(R.id.shareSummaryBtn)
    public void shareSummary() {
        try {
            s1.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.summary_top_bg));

            Uri uri;
            uri = getLocalFromBitmapUri(s1);
            s1.setBackground(null);
            if (Build.VERSION.SDK_INT > 23)
                uri = FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", new File(uri.getPath()));
            else
                uri = Uri.fromFile(new File(uri.getPath()));

            if (uri != null) {
                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();

                if (mScorecardActivity.isTournament())
                    AppUtils.buildDeepLink(getString(R.string.grp_post_link) + "tournament=" + mScorecardTournament.getId(), getContext(), mScorecardActivity.getEventName(), "", uri.toString());
                else
                    AppUtils.buildDeepLink(getString(R.string.grp_post_link) + "scorecard=" + mScorecardActivity.getScorecardId(), getContext(), mScorecardActivity.getEventName(), "", uri.toString());

                // A case-insensitive match of the card owner against the stored user id decides
                // isMyScorecard for the dialog.
                boolean isMyScorecard = ownerId.equalsIgnoreCase(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"));
                ShareOptionChooserDialog dialog = ShareOptionChooserDialog.getInstanceRoundSummary(uri, mScorecardActivity.getEventName(), "", null, isMyScorecard, mScorecardActivity);

                // isAdded prevents showing the same dialog instance a second time.
                if (!dialog.isAdded()) dialog.show(fm, ShareOptionChooserDialog.TAG);

            }

        } catch (Exception ex) {
        }
    }



    /**
     * Builds the fragment for a round. Tournament screen types store the id under
     * ARG_TOURNAMENT_ID and all others under ARG_SCORECARD_ID, so onViewCreated sees the other key
     * as null. scorecardType is unboxed into the Bundle.
     */
    public static RoundSummaryFragment newInstance(@ScreenType String screenType,
                                                   String userId,
                                                   String ownerId,
                                                   Integer scorecardType,
                                                   String scorecardId,
                                                   int scorecardNettoScore, boolean isFromArchive) {
        RoundSummaryFragment fragment = new RoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        args.putBoolean("is from my archive", isFromArchive);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) ||
                screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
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
     * Same as the seven-argument overload plus HIDE_BOTTOM, which hides the bottom buttons when
     * isFromActiveScorecards is true.
     */
    public static RoundSummaryFragment newInstance(@ScreenType String screenType,
                                                   String userId,
                                                   String ownerId,
                                                   Integer scorecardType,
                                                   String scorecardId,
                                                   int scorecardNettoScore, boolean isFromArchive, boolean isFromActiveScorecards) {
        RoundSummaryFragment fragment = new RoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        args.putBoolean("is from my archive", isFromArchive);
        args.putBoolean("HIDE_BOTTOM", isFromActiveScorecards);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) ||
                screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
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
     * Minimal form in which the user is also the owner. No type, id or netto is stored, so
     * onViewCreated reads 0 for the int arguments and null for the ids.
     */
    public static RoundSummaryFragment newInstance(@ScreenType String screenType, String userId) {
        RoundSummaryFragment fragment = new RoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, userId);
        args.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and caches the host. mScorecardActivity is set only when the host is a
     * ScorecardActivity. onViewCreated reads all round data from it, so under any other host its
     * try block stops at the first access.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_round_summary, container, false);
        ButterKnife.bind(this, root);
        mActivity = (BaseActivity) getActivity();
        setupToolbar();
        isFromArchive = false;
        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }
        return root;
    }

    /**
     * Only a HomeActivity host gets a toolbar here. It shows a notification icon whose click
     * replaces the content with NotificationsFragment through FragmentFlowUtils, with no
     * transition.
     */
    private void setupToolbar() {

        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .iconRightEdge(R.drawable.ic_notification, view -> {
                        FragmentFlowUtils.replaceFragment(mActivity.getSupportFragmentManager(),
                                NotificationsFragment.getInstance(), NotificationsFragment.TAG,
                                FragmentFlowUtils.TransitionType.NONE, true);
                    }, true)
                    .build());
        }

    }


    /**
     * Runs whenever the fragment becomes visible or gains the menu. Both branches set the same
     * round-summary toolbar title; from the archive, the share button is also made visible.
     * bottomHide runs last, so it overrides the archive branch. isHideBottom is only set in
     * onViewCreated, so calls before that skip bottomHide.
     */
    public void setToolbar() {
        try {
            if (mScorecardActivity != null) {
                if (isFromArchive) {
                    shareSummaryBtn.setVisibility(View.VISIBLE);
                    mScorecardActivity.setToolbarRoundSummary(mScorecardActivity.getEventName());
                } else
                    mScorecardActivity.setToolbarRoundSummary(mScorecardActivity.getEventName());
            }
        } catch (Exception ex) {
        }
        if (isHideBottom)
            bottomHide();
    }

    private void bottomHide() {
        shareSummaryBtn.setVisibility(View.GONE);
        grossScoreBtn.setVisibility(View.GONE);
        endSummaryBtn.setVisibility(View.GONE);
    }

    /**
     * Order matters here: the arguments and host data are read before initViewM, which uses all of
     * them. The try ends silently at the first failure, in which case initViewM never runs and the
     * layout stays as inflated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            allPlayers = new ArrayList<>();
            allPlayers.addAll(mScorecardActivity.getAllPlayers());
            mUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");
            ownerId = getArguments().getString(ARG_OWNER_ID);
            isFromArchive = getArguments().getBoolean("is from my archive");
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");

            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            nettoSum = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
            // A missing HIDE_BOTTOM reads as false, so only the eight-argument newInstance can
            // hide the buttons.
            isHideBottom = getArguments().getBoolean("HIDE_BOTTOM", false);
            if (isHideBottom)
                bottomHide();

            // Rows built by ScorecardTableGenerator from the host's data. Here only their first
            // row is used, as the enter-status fallback below.
            List<ScorecardTableItem> itemsT = ScorecardTableGenerator.getPortraitFirstItems(mScorecardActivity, mUserId);
            try {
                // A plain Scorecard carries its own date and enter-stats flag; other records fail
                // the cast and take the catch path.
                dateCreation = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
                enterStats = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getEnterStats();
            } catch (ClassCastException ex) {
                // Not a plain scorecard: take the data from the owner's tournament entry
                dateCreation = mScorecardActivity.getmTournamentPlayers().get(ownerId).getDate();
                enterStats = itemsT.get(0).getmEnterStatus();
            }

            clubName = mScorecardActivity.getClub().getName();
            scorecardName = mScorecardActivity.getEventName();
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScorecardTournament = mScorecardActivity.getTournamentScorecard();
            startHoleM = mScorecardActivity.getStartHole();
            // The handicap and sManualUserId both refer to the signed-in user from preferences,
            // not to ownerId.
            sUserHandicap = mScorecardActivity.getParticipantHandicap(mUserId);
            mHolesMap = mScorecardActivity.getHoles();
            sScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            getmTournamentPlayers = mScorecardActivity.getmTournamentPlayers();
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");

            initViewM();

        } catch (Exception exception) {

        }

    }

    /**
     * Scans the leaderboard, a map from an outer key to entries per user, and returns the outer
     * key whose inner map contains mUserId, or null when none does. break leaves only the inner
     * loop, so the scan goes on and the last matching outer key wins.
     */
    private String getOwnerId(ScorecardBase mScorecardTournament) {
        String ownerId = null;
        for (Map.Entry<String, Map<String, Leaderboard>> entry : mScorecardTournament.getLeaderboard().entrySet()) {
            for (Map.Entry<String, Leaderboard> leaderboard : entry.getValue().entrySet()) {
                if (leaderboard.getKey().equals(mUserId)) {
                    ownerId = entry.getKey();
                    break;
                }
            }
        }
        return ownerId;
    }

    /**
     * Fills the header, sets sIsStrokeplay and the headline, then creates the presenter and builds
     * the tables. sIsStrokeplay must be set before initView because every table row copies it.
     */
    private void initViewM() {
        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
            scoreLabel.setText(getString(R.string.statusS));
            sIsStrokeplay = true;
        } else {
            sIsStrokeplay = false;
            scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
            scoreLabel.setText(getString(R.string.pointsS));
        }
        // Without entered stats, the three stats blocks are hidden.
        if (!enterStats) {
            llWithStats.setVisibility(View.GONE);
            llWithStatsDivider.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
        }
        setAverageScoreScorecardPlay();

        // The presenter gets this view and the round ids. This class keeps only the presenter that
        // setPresenter receives.
        new RoundSummaryPresenter(getContext(), mUserId, ownerId, this, scorecardId, mScorecardType, tournamentId);

        initView();
    }

    @Override
    public void onError() {

    }

    @Override
    public void setPresenter(RoundSummaryContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Lays out both tables horizontally without nested scrolling and picks which one shows. On
     * nine holes, the top table shows unless the part is LAST9. On eighteen holes, LAST9 shows
     * only the bottom table, FIRST9 only the top, and any other part shows both. Any other count,
     * including 0 for a missing count, leaves the layout's visibility unchanged.
     */
    public void initView() {
        RecyclerView.LayoutManager mLayoutManagerTop, mLayoutManagerBottom;
        mLayoutManagerTop = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(mLayoutManagerTop);
            mTableTopRV.setNestedScrollingEnabled(false);

            mLayoutManagerBottom = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(mLayoutManagerBottom);
            mTableBottomRV.setNestedScrollingEnabled(false);

            if (getHolesCount() == HOLES9) {
                if (getHolesPart() != HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            } else if (getHolesCount() == HOLES18) {
                if (getHolesPart() == HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                } else if (getHolesPart() == HolesPartType.FIRST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            }
            initPortraitDataTable();

        }
    }

    /**
     * The top table is built for mUserId, and the bottom one, only on 18-hole rounds, for ownerId.
     * Each list is a title, nine hole rows and a sum, so it has 11 rows and is always attached.
     * The stats blocks are hidden whenever the owner is someone other than the signed-in user.
     */
    private void initPortraitDataTable() {
        List<ScorecardTableItem> itemsT = getPortraitFirstItems(mUserId);
        mTableTopAdapter = new RoundSummaryAdapter(itemsT, getContext(), false, mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(), allPlayers, false);
        if (itemsT.size() > 0)
            mTableTopRV.setAdapter(mTableTopAdapter);
        if (getHolesCount() == HOLES18) {
            List<ScorecardTableItem> itemsT2 = getPortraitSecondItems(ownerId);

            mTableBottomAdapter = new RoundSummaryAdapter(itemsT2, getContext(), false, mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(), allPlayers, false);
            if (itemsT2.size() > 0)
                mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
        if (!ownerId.equals(mUserId)) {
            llWithStats.setVisibility(View.GONE);
            llWithStatsDivider.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A null part reads as 0.
     */
    public int getHolesPart() {
        return mScorecardTournament.getHolesPart() != null ? mScorecardTournament.getHolesPart() : 0;
    }


    /**
     * A null count reads as 0. That matches neither HOLES9 nor HOLES18, so table visibility is
     * left as inflated and no bottom table is built.
     */
    public int getHolesCount() {
        return mScorecardTournament.getHolesCount() != null ? mScorecardTournament.getHolesCount() : 0;
    }


    /**
     * Subscribing here and unsubscribing in onPause form a pair. mPresenter stays null until
     * setPresenter runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null)
            mPresenter.subscribe();
    }

    /**
     * Both visibility hooks refresh the toolbar so that it follows whichever fragment is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setToolbar();

        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            setToolbar();
        }
    }

    /**
     * Tells callers that this is the round summary, not the scorecard view.
     */
    @Override
    public boolean isScorecardView() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null)
            mPresenter.unsubscribe();
    }

    /**
     * These callbacks are empty: the counts and hide requests they carry are not shown on this
     * screen.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void setAlbatros(int count) {

    }

    @Override
    public void setEngles(int count) {

    }

    @Override
    public void setBirdies(int count) {

    }

    @Override
    public void hideStableford() {

    }

    @Override
    public void hideStrokePlay() {

    }

    /**
     * Forwards to the host's progress bar. The ScorecardActivity branch also re-caches
     * mScorecardActivity.
     */
    @Override
    public void setProgressBarVisibility(boolean visibility) {

        if (mActivity instanceof HomeActivity)
            ((HomeActivity) mActivity).setProgressbarVisibility(visibility);
        else if (mActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mActivity).setProgressbarVisibility(visibility);
            mScorecardActivity = (ScorecardActivity) mActivity;
        }
    }

    @Override
    public void setPercentFairways(double percentFairways, double left, double right, boolean hasData) {
        // The cast truncates, so 66.7 becomes "66%", and setColor paints the "%" green. The left,
        // right and hasData arguments are not used.
        int percent = (int) percentFairways;
        setColor(fairwaysRoundTv, percent + "%", "%");
    }

    /**
     * Gross total from the presenter, truncated by intValue, so 72.9 is stored as 72. grossScoreM
     * displays it.
     */
    int grossScore;

    @Override
    public void setAverageScoreStrokePlay(Double averageScore) {
        grossScore = averageScore.intValue();
    }

    @Override
    public void setAverageStablefordScore(Double averageScore) {
        grossScore = averageScore.intValue();
    }

    @Override
    public void setPercentGir(double percentGir, double front, double back, double left, double right, boolean hasData) {
        int percent = (int) percentGir;
        setColor(girRoundTv, percent + "%", "%");
    }

    /**
     * When isMock is false, up-and-downs, bunker saves and putts per hole are all set to "NA".
     * Otherwise a negative value means no data, and a fraction is scaled and formatted with "#".
     * That format's default HALF_EVEN rounding turns 0.456 into "46%". The progress wheel gets the
     * raw fraction, not the percentage.
     */
    @Override
    public void setPercentUpDowns(double percentUpDowns, boolean isMock) {
        if (!isMock) {
            upDownsTextView.setText("NA");
            bunkierSavesTextView.setText("NA");
            averagePutsPerHoleTextView.setText("NA");
        } else {
            if (percentUpDowns < 0.0) {
                upDownsTextView.setText("NA");
            } else {
                double num = percentUpDowns * 100f;
                DecimalFormat df = new DecimalFormat("#");
                String dx = String.valueOf(df.format(num)) + '%';
                setColor(upDownsTextView, dx, "%");
                upDownsProgressWheel.setInstantProgress((float) percentUpDowns);
            }

        }
    }

    /**
     * The percentage is written first and then replaced by "NA" when stats are off or the value is
     * negative. The wheel receives the raw value in every case; 0.333, for example, shows "33%".
     */
    @Override
    public void setPercentBunkierSaves(double bunkierSavesPercent) {
        double num = bunkierSavesPercent * 100f;
        DecimalFormat df = new DecimalFormat("#");
        String dx = String.valueOf(df.format(num)) + '%';
        setColor(bunkierSavesTextView, dx, "%");
        if (!enterStats || bunkierSavesPercent < 0.0) {
            bunkierSavesTextView.setText("NA");
        }
        bunkierSavesProgressWheel.setInstantProgress((float) bunkierSavesPercent);
    }

    /**
     * intValue truncates before formatting, so 31.8 putts show as "31". isAny is not used here.
     */
    @Override
    public void setAveragePuttsPerRound(Double averageStablefordScore, boolean isAny) {
        DecimalFormat df = new DecimalFormat("#");
        putsRoundTv.setText(String.valueOf(df.format(averageStablefordScore.intValue())));
    }

    /**
     * "#.#" keeps one decimal, so 1.83 shows "1.8" and 2.0 shows "2". With isAny false, the field
     * keeps its earlier text, such as "NA".
     */
    @Override
    public void setAveragePuttsPerHole(Double averageStablefordScore, boolean isAny) {
        DecimalFormat df = new DecimalFormat("#.#");
        String number;
        if (isAny) {
            number = String.valueOf(df.format(averageStablefordScore));
            averagePutsPerHoleTextView.setText(number);
        }
    }

    /**
     * Set the average score on par 3 holes
     */
    @Override
    public void setPar3(Double averageScore) {
        // "#.0" always prints one decimal but no leading zero. Under HALF_EVEN rounding, 4.25
        // shows "4.2", 3.0 shows "3.0" and 0.5 shows ".5".
        if (averageScore == null)
            par3Label.setText("");
        else {
            DecimalFormat df = new DecimalFormat("#.0");
            par3Label.setText(String.valueOf(df.format(averageScore)));
        }
    }

    /**
     * Set the average score on par 4 holes
     */
    @Override
    public void setPar4(Double averageScore) {
        // Same "#.0" formatting as setPar3.
        if (averageScore == null)
            par4Label.setText("");
        else {
            DecimalFormat df = new DecimalFormat("#.0");
            par4Label.setText(String.valueOf(df.format(averageScore)));
        }
    }

    /**
     * Set the average score on par 5 holes
     */
    @Override
    public void setPar5(Double averageScore) {
        // Same "#.0" formatting as setPar3.
        if (averageScore == null)
            par5Label.setText("");
        else {
            DecimalFormat df = new DecimalFormat("#.0");
            par5Label.setText(String.valueOf(df.format(averageScore)));
        }
    }

    /**
     * Set the score of the scorecard from its netto sum
     */
    @Override
    public void setAverageScoreScorecardPlay() {
        // nettoSum is unboxed to double. Through setAverageScore, a value of 3 shows "+3" in
        // strokeplay and "3" in stableford.
        setAverageScore((double) nettoSum);
    }


    /**
     * Builds the front-nine table. The enter status is false when there are no tournament players
     * or the lookup throws, the enterStats field for a blank id, and that player's entry
     * otherwise. Rows are a title, holes 1–9 from keys "0"–"8", and an OUT sum. Hole rows use
     * sManualUserId, so sUserId affects only the enter status and the pickup check.
     */
    public List<ScorecardTableItem> getPortraitFirstItems(String sUserId) {
        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null)
                if (sUserId == null || sUserId.trim().equalsIgnoreCase("")) {
                    enterStatus = this.enterStats;
                } else {
                    enterStatus = getmTournamentPlayers.get(sUserId).getEnterStatus();
                }

        } catch (Exception ex) {
        }
        List<ScorecardTableItem> itemsT = new ArrayList<>();
        ScorecardTableItem title = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        title.setmEnterStatus(enterStatus);
        title.setsIsStrokeplay(sIsStrokeplay);
        itemsT.add(title);
        for (int i = 1; i < (9 + 1); i++) {
            itemsT.add(getTableItem(i, mHolesMap.get(String.valueOf(i - 1)), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, enterStatus));
        }
        ScorecardTableItem sum = getSum(ScorecardTableItem.ScorecardItemType.OUT, itemsT, enterStatus);
        itemsT.add(sum);
        // Index 10 is the OUT row (title at 0, holes at 1–9). A strokeplay pickup anywhere in the
        // round replaces its score with STROKEPLAY_PICKUP_VALUE.
        if (isStrokePickup(new ArrayList<>(), sUserId) && sIsStrokeplay)
            itemsT.get(10).setScore(Constants.STROKEPLAY_PICKUP_VALUE);
        return itemsT;

    }

    /**
     * True as soon as any hole key "0" to "17" marks userId as picked up. scores lists 1-based
     * hole numbers to skip. A hole whose pickups map lacks userId counts as not picked up. Any
     * exception ends the scan and returns the result so far, which is then false.
     */
    public static boolean isStrokePickup(ArrayList<Integer> scores, String userId) {
        boolean isStrokePickup = false;
        try {
            for (int i = 1; i < 19; i++) {
                // A hole with no result keeps the previous flag. Because the loop breaks once the
                // flag is true, that previous flag is false.
                if (sScorecardResultsMap.get(String.valueOf(i - 1)) != null) {

                    boolean isRecent = false;
                    // Both callers in this class pass an empty list, so every hole is checked.
                    if (scores.size() > 0) {
                        for (int j = 0; j < scores.size(); j++) {
                            if (i == scores.get(j)) {
                                isRecent = true;
                            }
                        }
                    }
                    // Boolean.TRUE.equals reads a missing entry as false without unboxing null.
                    if (!isRecent)
                        isStrokePickup = Boolean.TRUE.equals(sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(userId));
                }
                if (isStrokePickup) {
                    break;
                }
            }
        } catch (Exception ex) {

        }
        return isStrokePickup;

    }

    /**
     * Builds one row for a 1-based hole, with its details and result already looked up under key
     * hole-1. A row without a result keeps only the hole details and the enter status.
     */
    private ScorecardTableItem getTableItem(int hole, Hole holeDetails, ScorecardResult scorecardResult, String userId, Boolean enterStatus) {
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        item.setsIsStrokeplay(sIsStrokeplay);
        item.setHole(hole);
        if (holeDetails != null) {
            item.setTees(holeDetails.getYards());
            item.setPar(holeDetails.getPar());
            item.setStrokeIndex(holeDetails.getStroke());
            // The score and running status stay blank until a result fills them.
            item.setSumStatus(null);
            item.setScore(null);
        }


        if (scorecardResult != null) {

            boolean isPickUp = false;
            if (scorecardResult.getScores() != null) {
                // The pickups map for each user wins when it contains userId; otherwise the
                // result-level flag is used.
                if (scorecardResult.getPickups() != null) {
                    if (scorecardResult.getPickups().containsKey(userId))
                        isPickUp = scorecardResult.getPickups().get(userId);
                    else isPickUp = scorecardResult.getPickUp();
                } else {
                    isPickUp = scorecardResult.getPickUp();
                }
                // The score is 0 only when both the result-level flag and the user's flag are set.
                // Otherwise it is the user's own score, which may be null.
                if (scorecardResult.getPickUp() && isPickUp)
                    item.setScore(0);
                else
                    item.setScore(scorecardResult.getScores().get(userId));
            }
            // With a handicap, netto is recomputed from stroke index, par and the gross score. The
            // strokeplay status then sums it from the start hole, while stableford shows the
            // points for this hole. Without a handicap, the stored netto is used for both. A
            // missing score or hole detail throws inside the try and leaves the status unset.
            try {
                if (sUserHandicap != null) {
                    int score = scorecardResult.getScores().get(userId);
                    int netto = 0;
                    int mStableford = sIsStrokeplay ? ScorecardType.STROKEPLAY.getValue() : ScorecardType.STABLEFORD.getValue();

                    netto = ScorecardUtil.getNetto(holeDetails.getStroke(), holeDetails.getPar(), score, sUserHandicap, mStableford);

                    item.setStatus(netto);
                    if (sIsStrokeplay) {
                        item.setSumStatus(getStrokeplayStatus(hole, userId, holeDetails));
                    } else {
                        item.setSumStatus(netto);
                    }
                } else {
                    if (sIsStrokeplay) {
                        item.setSumStatus(getCurrentUserStrokeplayStatus(hole));
                    } else {
                        item.setSumStatus(scorecardResult.getNetto());
                    }


                    item.setStatus(scorecardResult.getNetto());
                }
            } catch (Exception ex) {

            }

            item.setScorcardUserId(sManualUserId);

            item.setPutts(scorecardResult.getPutts());
            item.setFairways(scorecardResult.getFairway());
            item.setGir(scorecardResult.getGir());
            item.setIsSandSave(scorecardResult.getGreenSideBunkier());
            item.setIsUpDown(scorecardResult.getUpAndDown());
            item.setPickUp(isPickUp);


        }
        item.setmEnterStatus(enterStatus);
        return item;
    }

    /**
     * Totals the VALUES rows of one nine; the title and sum rows are skipped. Pickup holes add
     * nothing to score, putts or status. Percentages divide hits by the holes that have data: 7
     * centre fairways out of 10 tracked give round(70.0) = 70, and 5 GIR out of 9 give round(55.6)
     * = 56. With nothing tracked, 0/0 yields NaN and Math.round(NaN) is 0, so the row shows 0.
     */
    public ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType itemType, List<ScorecardTableItem> items, Boolean enterStatus) {
        ScorecardTableItem item = new ScorecardTableItem(itemType);
        item.setsIsStrokeplay(sIsStrokeplay);
        Integer par = 0;
        Integer tees = 0;
        Integer score = 0;
        Integer status = 0;
        Integer putts = 0;
        Integer fairways = 0;
        Integer roundFairways = 0;
        Integer gir = 0;
        Integer roundGir = 0;
        Integer sandSaves = 0;
        Integer roundSandSaves = 0;
        Integer upDowns = 0;
        Integer roundUpDowns = 0;

        for (ScorecardTableItem i : items) {
            if (i.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (i.getPar() != null) {
                    par += i.getPar();
                }
                if (i.getTees() != null) {
                    tees += i.getTees();
                }
                boolean isPickUp = false;
                if (i.getPickUp() != null)
                    isPickUp = i.getPickUp();
                if (i.getScore() != null) {
                    if (!isPickUp)
                        score += i.getScore();
                }
                if (i.getStatus() != null) {
                    if (i.getPickUp() && isPickUp) {
                        status += 0;
                    } else {
                        status += i.getStatus();
                    }
                }
                if (i.getPutts() != null && !isPickUp)
                    putts += i.getPutts();
                if (i.getFairways() != null)
                    if(i.getPar() != null) {
                        if (i.getPar() != 3) {//don't count the par3 holes when calculating the round percentage
                            roundFairways++;
                            // Only CENTER counts as a hit; any other direction counts as a tracked
                            // miss.
                            if (i.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                                fairways++;
                            }
                        }
                    }
                if (i.getGir() != null) {
                    roundGir++;
                    if (i.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                        gir++;
                    }
                }
                // A null flag means the hole was not tracked. True and false both count toward the
                // denominator.
                if (i.isSandSave() != null) {
                    roundSandSaves++;
                    if (i.isSandSave()) {
                        sandSaves++;
                    }
                }
                if (i.isUpDown() != null) {
                    roundUpDowns++;
                    if (i.isUpDown()) {
                        upDowns++;
                    }
                }
            }
        }
        item.setScorcardUserId(sManualUserId);
        item.setPar(par);
        item.setTees(tees);
        item.setScore(score);
        item.setStatus(status);
        item.setPutts(putts);
        item.setFairways((int) Math.round(100D * fairways / roundFairways));
        item.setGir((int) Math.round(100D * gir / roundGir));
        item.setSandSave((int) Math.round(100D * sandSaves / roundSandSaves));
        item.setUpDown((int) Math.round(100D * upDowns / roundUpDowns));
        item.setmEnterStatus(enterStatus);
        return item;
    }

    /**
     * Strokeplay running status at this hole: the recomputed netto summed over every scored hole
     * from the start hole up to this one, in play order. When hole-1 is at or after startHoleM,
     * keys startHoleM to hole-1 are summed; for example, startHoleM 9 and hole 12 sum keys 9, 10
     * and 11. Otherwise the round has wrapped, so keys 0 to hole-1 are added to keys from
     * startHoleM up to the last hole. Holes with no score for userId are skipped.
     */
    private int getStrokeplayStatus(int hole, String userId, Hole holeDetails) {
        int sum = 0;
        if (((hole - 1) >= startHoleM)) {
            for (int i = (hole - 1); i >= startHoleM; i--) {
                int score = 0;
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i))
                        .getScores().get(userId) != null) {
                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getScores().get(userId);
                    Hole currentHole = holeDetails;
                    try {
                        currentHole = mHolesMap.get(String.valueOf(i));
                    } catch (Exception ex) {
                    }
                    sum += ScorecardUtil.getNetto(
                            currentHole.getStroke(), currentHole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }
        } else {
            for (int i = (hole - 1); i >= 0; i--) {
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i))
                        .getScores().get(userId) != null) {
                    Hole currentHole = holeDetails;
                    try {
                        currentHole = mHolesMap.get(String.valueOf(i));
                    } catch (Exception ex) {
                    }
                    int score = 0;

                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getScores().get(userId);
                    sum += ScorecardUtil.getNetto(
                            currentHole.getStroke(), currentHole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }
            // Last zero-based key of the round: 8 for a front nine or a 9-hole ALL round, 17
            // otherwise. For example, startHoleM 9 on 18 holes at hole 2 sums keys 1 and 0, then
            // 17 down to 9.
            int start = 17;
            if ((mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()) ||
                    (mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue() && mScorecardTournament.getHolesCount() == HOLES9)) {
                start = 8;
            }
            for (int i = start; i >= startHoleM; i--) {
                int score = 0;
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i))
                        .getScores().get(userId) != null) {
                    Hole currentHole = holeDetails;
                    try {
                        currentHole = mHolesMap.get(String.valueOf(i));
                    } catch (Exception ex) {
                    }
                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getScores().get(userId);
                    sum += ScorecardUtil.getNetto(
                            currentHole.getStroke(), currentHole.getPar(), score, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                }
            }
        }
        return sum;
    }

    /**
     * Back-nine twin of getPortraitFirstItems, with holes 10–18 from keys "9"–"17" and an IN sum.
     * Index 10 is again the sum row, which takes the pickup value.
     */
    public List<ScorecardTableItem> getPortraitSecondItems(String sUserId) {
        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null)
                if (sUserId == null || sUserId.trim().equalsIgnoreCase("")) {
                    enterStatus = enterStats;
                } else {
                    enterStatus = getmTournamentPlayers.get(sUserId).getEnterStatus();
                }

        } catch (Exception ex) {
        }
        List<ScorecardTableItem> itemsT = new ArrayList<>();
        ScorecardTableItem title = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        title.setsIsStrokeplay(sIsStrokeplay);
        title.setmEnterStatus(enterStatus);
        itemsT.add(title);

        for (int i = 10; i < (18 + 1); i++) {
            itemsT.add(getTableItem(i, mHolesMap.get(String.valueOf(i - 1)), sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, enterStatus));
        }
        ScorecardTableItem sum = getSum(ScorecardTableItem.ScorecardItemType.IN, itemsT, enterStatus);
        itemsT.add(sum);
        if (isStrokePickup(new ArrayList<>(), sUserId) && sIsStrokeplay)
            itemsT.get(10).setScore(Constants.STROKEPLAY_PICKUP_VALUE);
        return itemsT;
    }


    /**
     * Strokeplay shows the status relative to par: 0 is "E", 1.5 is "+1.5", and -2 keeps its sign
     * as "-2". Stableford shows the formatted points, so 36 shows "36". A null value clears the
     * field in both modes.
     */
    public void setAverageScore(Double averageScore) {
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            if (averageScore == null) {
                scoreTv.setText("");
            } else {
                if (averageScore == 0) {
                    scoreTv.setText("E");
                } else {
                    DecimalFormat df = new DecimalFormat("#.#");
                    String sAverage = df.format(averageScore);
                    if (averageScore > 0.0) {
                        // The value is compared as a double against the int value of the pickup
                        // marker, so only an exact match shows the nrS string instead of a "+"
                        // status.
                        if (averageScore.doubleValue() == Constants.STROKEPLAY_PICKUP_VALUE.intValue())
                            sAverage = getString(R.string.nrS);
                        else
                            sAverage = "+" + sAverage;
                    }
                    scoreTv.setText(sAverage);
                }
            }
        } else {
            if (averageScore == null)
                scoreTv.setText("");
            else {
                DecimalFormat df = new DecimalFormat("#.#");
                scoreTv.setText(String.valueOf(df.format(averageScore)));
            }
        }
    }

    /**
     * Shows first and paints the first occurrence of last green. BufferType.SPANNABLE makes
     * getText return a Spannable that can take spans. If last is absent, indexOf gives -1 and
     * setSpan throws; the exception is caught and the text stays uncoloured.
     */
    private void setColor(TextView textView, String first, String last) {
        try {
            textView.setText(first, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) textView.getText();
            int start = first.indexOf(last);

            spannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.green)), start, (start + last.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
    }

    /**
     * Same traversal as getStrokeplayStatus, used when there is no handicap. It sums each result's
     * stored netto instead of recomputing it, and skips results without one. For example,
     * startHoleM 0 at hole 3 adds the stored netto of keys 2, 1 and 0.
     */
    private int getCurrentUserStrokeplayStatus(int hole) {
        int sum = 0;
        if (((hole - 1) >= startHoleM)) {
            for (int i = (hole - 1); i >= startHoleM; i--) {
                int score = 0;
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i))
                        .getNetto() != null) {
                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getNetto();
                    sum += score;
                }
            }
        } else {
            for (int i = (hole - 1); i >= 0; i--) {
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i))
                        .getNetto() != null) {
                    int score = 0;

                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getNetto();
                    sum += score;
                }
            }
            // Same choice of last key as in getStrokeplayStatus: 8 for a front nine or a 9-hole
            // ALL round, 17 otherwise.
            int start = 17;
            if ((mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()) ||
                    (mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue()
                            && mScorecardTournament.getHolesCount() == HOLES9)) {
                start = 8;
            }
            for (int i = start; i >= startHoleM; i--) {
                int score = 0;
                if (sScorecardResultsMap
                        .get(String.valueOf(i)) != null && sScorecardResultsMap.get(String.valueOf(i)) != null
                        && sScorecardResultsMap.get(String.valueOf(i))
                        .getNetto() != null) {
                    score = sScorecardResultsMap.get(String.valueOf(i))
                            .getNetto();
                    sum += score;
                }
            }
        }
        return sum;
    }

}
