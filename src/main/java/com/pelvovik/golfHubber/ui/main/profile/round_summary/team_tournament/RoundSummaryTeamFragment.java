/*
 * Shows the end-of-round summary for one team in a tournament: a header with event, club, date,
 * scorecard type and the team's net total, the team's player names and avatars, and hole-by-hole
 * tables for the front and back nine. Almost all data is read from the hosting ScorecardActivity
 * in onViewCreated and copied into fields, some of them static and so shared across instances. A
 * RoundSummaryTeamPresenter is then created and reports back through the View callbacks;
 * setScoreResultMap rebuilds the tables. Profiles arrive asynchronously from ProfilesCache, so
 * names, avatars and table adapters fill in as each callback returns, and the share button renders
 * the header layout to a PNG file for a share chooser.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share.ShareOptionChooserDialog;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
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

/**
 * Team round summary view; its data setup reads everything through mScorecardActivity, which is
 * only set when the host activity is a ScorecardActivity.
 */
public class RoundSummaryTeamFragment extends Fragment implements RoundSummaryTeamContract.View {

    public static final String TAG = "RoundSummaryTeamFragment";
    /**
     * Hole counts compared with getHolesCount to pick which half tables are visible and whether
     * the back-nine table is built at all.
     */
    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    boolean isShareScreen=false;
    private boolean isSharedClicked = false;
    private static final String ARG_USER_ID = "user_id";
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";

    /**
     * Limits the screen-type argument of the factories to the five SCREEN_ constants below; with
     * SOURCE retention it only serves compile-time lint checks.
     */
    @StringDef({SCREEN_SCORECARD_CURRENT_USER, SCREEN_SCORECARD_OTHER_USER, SCREEN_TOURNAMENT_MAIN_USER, SCREEN_TOURNAMENT_OTHER_USER,
            SCREEN_ALL_FOR_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;

    /**
     * Static, so shared by every instance; getLocalFromBitmapUri moves any bitmap held here into
     * mImageForShare and clears this field.
     */
    public static Bitmap imageForShare;

    /**
     * Net sum read from the arguments; it is 0 when the two-argument factory was used, because
     * Bundle.getInt returns 0 for a missing key.
     */
    Integer nettoSum;
    String clubName;
    Integer mScorecardType;
    @BindView(R.id.scorecardTypeTv)
    TextView scorecardTypeTv;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.scoreLabel)
    TextView scoreLabel;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.grossScoreBtn)
    Button grossScoreBtn;
    long dateCreation;

    String scorecardId;
    String scorecardName;
    String tournamentId;
    /**
     * Static and overwritten in each onViewCreated; it holds the logged-in user id and is the
     * player id used for every table row and sum item built here.
     */
    private static String sManualUserId;
    /**
     * Handicap of the logged-in user; when it is null, getTableItem falls back to the netto values
     * stored on each result instead of computing them.
     */
    private static Float sUserHandicap;
    /**
     * Starting hole in the same zero-based key space as mHolesMap and sScorecardResultsMap, where
     * hole n is stored under key n - 1; the strokeplay status walks stop at this index.
     */
    private int startHoleM;
    private boolean isHideBottom;
    private ScorecardBase mScorecardTournament;
    /**
     * Chooses between strokeplay and stableford handling; set by initViewM and grossScoreM and
     * copied onto every table row and sum item.
     */
    boolean sIsStrokeplay;
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Static results map keyed by the zero-based hole index as a string; filled in onViewCreated
     * and replaced whenever the presenter delivers a new map.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;

    private ScorecardActivity mScorecardActivity;
    private BaseActivity mActivity;

    boolean isFromArchive = false;
    boolean isFromTeamLeader = false;
    String ownerId;
    private RoundSummaryTeamContract.Presenter mPresenter;

    @BindView(R.id.transLl)
    LinearLayout transLl;
    @BindView(R.id.topSummaryLl)
    LinearLayout topSummaryLl;
    /**
     * Whole-number gross score delivered by the presenter callbacks and shown only after the
     * gross-score button is pressed.
     */
    int grossScore;

    @BindView(R.id.s1)
    LinearLayout s1;
    @BindView(R.id.shareView)
    LinearLayout shareView;
    @BindView(R.id.shareView2)
    LinearLayout shareView2;

    private TeamLeaderboardExpandAdapter mTableTopAdapter;
    private TeamLeaderboardExpandAdapter mTableBottomAdapter;
    private ProfilesCache mProfileCache;
    String mUserId;

    /**
     * Four ordered slots; the player at index i of getMyPlayers fills slot i of both this list and
     * namePlayers.
     */
    @BindViews({R.id.player1Image, R.id.player2Image, R.id.player3Image, R.id.player4Image})
    List<ImageView> imageViewPlayer;

    @BindViews({R.id.player1Name, R.id.player2Name, R.id.player3Name, R.id.player4Name})
    List<TextView> namePlayers;

    @BindView(R.id.endSummaryBtn)
    Button endSummaryBtn;

    @BindView(R.id.shareSummaryBtn)
    Button shareSummaryBtn;

    ArrayList<Participant> allPlayers;
    boolean enterStats;
    /**
     * Tournament players keyed by player id; getPortraitSecondItems reads a player's enter-stats
     * flag from it.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;

    /**
     * Stores mongoId as the tournament id for the two tournament screen types and as the scorecard
     * id otherwise, so onViewCreated gets exactly one of them; scorecardType is unboxed by putInt
     * and must not be null.
     */
    public static RoundSummaryTeamFragment newInstance(@ScreenType String screenType, String userId, String ownerId, Integer scorecardType, String mongoId, int nettoScore, boolean isFromArchive) {
        RoundSummaryTeamFragment fragment = new RoundSummaryTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_USER_ID, userId);
        bundle.putString(ARG_OWNER_ID, ownerId);
        bundle.putInt(ARG_SCORECARD_TYPE, scorecardType);
        bundle.putBoolean("is from my archive", isFromArchive);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            bundle.putString(ARG_TOURNAMENT_ID, mongoId);
        } else {
            bundle.putString(ARG_SCORECARD_ID, mongoId);
        }
        bundle.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        bundle.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the factory above, plus the HIDE_BOTTOM flag that makes onViewCreated hide the
     * share, end and gross-score buttons.
     */
    public static RoundSummaryTeamFragment newInstance(@ScreenType String screenType, String userId, String ownerId, Integer scorecardType, String mongoId, int nettoScore, boolean isFromArchive, boolean hideBottom) {
        RoundSummaryTeamFragment fragment = new RoundSummaryTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_USER_ID, userId);
        bundle.putString(ARG_OWNER_ID, ownerId);
        bundle.putInt(ARG_SCORECARD_TYPE, scorecardType);
        bundle.putBoolean("is from my archive", isFromArchive);
        bundle.putBoolean("HIDE_BOTTOM", hideBottom);
        if (screenType.equals(SCREEN_TOURNAMENT_MAIN_USER) || screenType.equals(SCREEN_TOURNAMENT_OTHER_USER)) {
            bundle.putString(ARG_TOURNAMENT_ID, mongoId);
        } else {
            bundle.putString(ARG_SCORECARD_ID, mongoId);
        }
        bundle.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        bundle.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Short factory: the owner is the user itself and no type, ids or net score are stored, so
     * onViewCreated reads 0 for the ints and null for both ids.
     */
    public static RoundSummaryTeamFragment newInstance(@ScreenType String screenType, String userId) {
        RoundSummaryTeamFragment fragment = new RoundSummaryTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_USER_ID, userId);
        bundle.putString(ARG_OWNER_ID, userId);
        bundle.putString(ARG_SCREEN_TYPE, screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Renders the header layout s1 to a PNG, turns it into a shareable URI and opens the share
     * chooser; an IllegalStateException is only printed, any other failure shows a toast.
     */
    @OnClick(R.id.shareSummaryBtn)
    public void shareSummary() {
        try {
            // The background is set before rendering so the captured bitmap includes it.
            s1.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.summary_top_bg));

            Uri uri = getLocalFromBitmapUri(s1);


        Uri photoURI;

        // Above API 23 the written file is wrapped in a FileProvider content URI, whose authority
        // must match a provider declared in the manifest; on older versions the file URI from a
        // second rendering is used directly. If rendering returned null, new File(uri.getPath())
        // throws and the toast is shown.
        if (Build.VERSION.SDK_INT > 23) {
            photoURI = FileProvider.getUriForFile(getContext(), "com.pelvovik.golfHubber.provider", new File(uri.getPath()));
        } else
            photoURI = getLocalFromBitmapUri(s1);

        if (photoURI != null) {


                FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                // Builds a deep link for this tournament id with the event name and image URI
                // before the chooser opens.
                AppUtils.buildDeepLink(getString(R.string.grp_post_link) + "tournament=" +
                        mScorecardTournament.getId(), getContext(), mScorecardActivity.getEventName(), "", photoURI.toString());
                // The user counts as admin when the owner id equals the stored user id, ignoring
                // case; the flag is handed to the chooser dialog.
                boolean isAdmin = ownerId.equalsIgnoreCase(SharedPreferencesUtils
                        .getStringFromPreferences(mScorecardActivity, "user_id"));
                ShareOptionChooserDialog chooseScOptDialog = ShareOptionChooserDialog.getInstanceRoundSummary(photoURI, mScorecardActivity.getEventName(), "", null, isAdmin, mScorecardActivity);
                // The isAdded check keeps the dialog from being shown while it is already
                // attached.
                if (!chooseScOptDialog.isAdded()) {
                    chooseScOptDialog.show(fm, ShareOptionChooserDialog.TAG);
                }


        }
    }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (Exception e){
            Toast.makeText(getContext(), "Unable to share the round summary", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the given layout into a bitmap, writes it as a PNG to the app's external pictures
     * folder and returns a file URI, or null when writing fails with an IOException.
     */
    public Uri getLocalFromBitmapUri(LinearLayout linearLayout) {

        if (imageForShare != null) {
            mImageForShare = imageForShare;
            imageForShare = null;
        }
        // Widens the layout to at least the height of shareView2 before it is drawn.
        linearLayout.setMinimumWidth(shareView2.getHeight());
        try {
            Uri bmpUri = null;
            // The timestamp gives each share its own file name, so earlier images are not
            // overwritten.
            String fileName = "share_image_" + System.currentTimeMillis() + ".png";
            // getExternalFilesDir is app-specific storage, removed with the app and writable
            // without a storage permission on API 19 and later.
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);

                // The drawing cache yields the view as currently laid out, so the capture reflects
                // whatever is on screen at that moment.
                linearLayout.setDrawingCacheEnabled(true);
                mImageForShare = linearLayout.getDrawingCache();


                // For PNG the quality value is ignored, since the format is lossless.
                mImageForShare.compress(Bitmap.CompressFormat.PNG, 100, out);
                bmpUri = Uri.fromFile(file);
                return bmpUri;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally on both the success and the failure path.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
        }
        // Reached only when writing threw an IOException.
        return null;
    }

    public Bitmap mImageForShare = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the ButterKnife fields right after inflation; every bound view used later depends
        // on this call.
        View view = inflater.inflate(R.layout.fragment_round_summary_tournament, container, false);
        ButterKnife.bind(this, view);
        mActivity = (BaseActivity) getActivity();
        setupToolbar();
        // Reset here; the real value is read from the arguments in onViewCreated.
        isFromArchive = false;
        // With any other host mScorecardActivity stays null, so onViewCreated's setup fails and is
        // skipped until setProgressBarVisibility assigns it.
        if (mActivity instanceof ScorecardActivity) {
            mScorecardActivity = (ScorecardActivity) getActivity();
        }
        mProfileCache = ProfilesCache.getInstance(mActivity);
        return view;
    }

    /**
     * Only a HomeActivity host gets a toolbar here: a notification icon whose click replaces the
     * current fragment with NotificationsFragment with no transition.
     */
    private void setupToolbar() {
        if (mActivity instanceof HomeActivity) {
            HomeActivity parentActivity = (HomeActivity) mActivity;
            parentActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .iconRightEdge(
                            R.drawable.ic_notification,
                            (View.OnClickListener) v -> FragmentFlowUtils.replaceFragment(
                                    mActivity.getSupportFragmentManager(),
                                    NotificationsFragment.getInstance(),
                                    NotificationsFragment.TAG,
                                    FragmentFlowUtils.TransitionType.NONE,
                                    true), true)
                    .build());
        }
    }


    /**
     * Called when the fragment becomes visible; both branches set the event name as the
     * round-summary title, and only the archive case also shows the share button. Any exception is
     * ignored.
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

        } catch (Exception e) {
        }
    }

    /**
     * Passed to both table adapters; nothing in this class changes it from false.
     */
    boolean isProAm = false;

    /**
     * Copies all data the screen needs from the host activity and arguments, then builds the
     * views; any exception inside the try, such as a missing host activity, silently skips the
     * rest of that setup.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A new list, so later changes to the activity's participant list do not alter the one
            // given to the adapters.
            allPlayers = new ArrayList<>(mScorecardActivity.getAllPlayers());
            mUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");
            ownerId = getArguments().getString(ARG_OWNER_ID);
            isFromArchive = getArguments().getBoolean("is from my archive");
            // None of the factories here store this key, and getBoolean returns false for a
            // missing key.
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            nettoSum = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
            isHideBottom = getArguments().getBoolean("HIDE_BOTTOM", false);
            // Hides the bottom buttons when the second factory was called with hideBottom set.
            if (isHideBottom) {
                shareSummaryBtn.setVisibility(View.GONE);
                endSummaryBtn.setVisibility(View.GONE);
                grossScoreBtn.setVisibility(View.GONE);
            }
            // Date fallback chain: use the tournament scorecard's date when it is a Scorecard,
            // otherwise the current user's tournament player entry, and when that fails the
            // owner's entry.
            try {
                dateCreation = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
            } catch (ClassCastException e) {
                try {
                    dateCreation = mScorecardActivity.getmTournamentPlayers().get(mUserId).getDate();
                } catch (Exception ex) {
                    dateCreation = mScorecardActivity.getmTournamentPlayers().get(ownerId).getDate();
                }

            }

            clubName = mScorecardActivity.getClub().getName();
            scorecardName = mScorecardActivity.getEventName();
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScorecardTournament = mScorecardActivity.getTournamentScorecard();
            startHoleM = mScorecardActivity.getStartHole();
            // Handicap of the logged-in user, not of the owner; it may be null, which changes how
            // getTableItem fills statuses.
            sUserHandicap = mScorecardActivity.getParticipantHandicap(mUserId);
            mHolesMap = mScorecardActivity.getHoles();
            sScorecardResultsMap = mScorecardActivity.getmScorecardResultsMap();
            getmTournamentPlayers = mScorecardActivity.getmTournamentPlayers();
            // Same stored user id as mUserId; kept in the static field that table rows read.
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");
            // Runs last because it reads every field assigned above.
            initViewM();

        } catch (Exception e) {
        }
        // Outside the try, so the leaderboard layout is applied even when the data setup failed;
        // it hides the header and buttons and recolours the backgrounds.
        if (isFromTeamLeader) {
            topSummaryLl.setVisibility(View.GONE);
            shareSummaryBtn.setVisibility(View.GONE);
            endSummaryBtn.setVisibility(View.GONE);
            shareView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.tournamentToolBgCol));
            transLl.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.tournamentToolBgCol));
        }
    }


    /**
     * Fills the header texts and the scorecard type, shows the net total, creates the presenter
     * and then builds players and tables.
     */
    private void initViewM() {
        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);
        // mScorecardType is unboxed for the comparison; any value other than strokeplay is treated
        // as stableford.
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
            scoreLabel.setText(getString(R.string.statusS));
            sIsStrokeplay = true;
        } else {
            sIsStrokeplay = false;
            scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
            scoreLabel.setText(getString(R.string.pointsS));
        }

        // The score text is set before the presenter exists, from the leaderboard held by the host
        // activity.
        setAverageScoreScorecardPlay();
        // The presenter is created with the user, owner, ids and team scoring; the reference is
        // not kept here, mPresenter is only assigned through setPresenter.
        new RoundSummaryTeamPresenter(mScorecardActivity, mUserId, ownerId, this, scorecardId, mScorecardType, tournamentId,
                mScorecardActivity.mTournament.getScoreTeamPlay());
        initView();
    }

    /**
     * Fills the player slots and sets up the two half tables; the tables are built at once in
     * portrait and later again when results arrive.
     */
    public void initView() {
        // A plain scorecard without a tournament id hides the event name line.
        if (tournamentId == null && scorecardId != null) {
            scorecardNameTv.setVisibility(View.GONE);
        }

        List<Participant> myPlayers = mScorecardActivity.getMyPlayers();

        for (int i = 0; i < myPlayers.size(); i++) {
            final int playerIndex = i;

            // Profiles load asynchronously; playerIndex is copied to a final local so each
            // callback writes to its own slot.
            mProfileCache.getProfile(myPlayers.get(i).getId(), profile -> {
                if (profile instanceof ProfileUser) {
                    ProfileUser checkProfile = (ProfileUser) profile;
                    // For the logged-in user the name is also stored in DataManager, full name
                    // first and username when the full name is empty.
                    boolean isCurrentUser = myPlayers.get(playerIndex).getId().equalsIgnoreCase(mUserId);
                    if (isCurrentUser && !TextUtils.isEmpty(checkProfile.getFullName())) {
                        DataManager.getInstance().setUserName(checkProfile.getFullName());
                    } else if (isCurrentUser) {
                        DataManager.getInstance().setUserName(checkProfile.getUsername());
                    }

                    namePlayers.get(playerIndex).setText(checkProfile.getFullName());
                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(playerIndex), checkProfile.getAvatar(),
                            checkProfile.getFullName(), checkProfile.getLastName());
                } else if (profile instanceof ProfileManual) {

                    ProfileManual checkProfile = (ProfileManual) profile;

                    namePlayers.get(playerIndex).setText(checkProfile.getName());
                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(playerIndex), checkProfile.getAvatar(),
                            checkProfile.getName(), "");
                }
            });
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        // Table setup runs only when the layout provides the top RecyclerView; each list gets its
        // own LinearLayoutManager because a layout manager cannot be shared between RecyclerViews.
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(linearLayoutManager);
            mTableTopRV.setNestedScrollingEnabled(false);

            linearLayoutManager = new LinearLayoutManager(getContext(),
                    RecyclerView.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(linearLayoutManager);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // Visibility by hole count and part: with 9 holes, LAST9 shows only the bottom table
            // and any other part only the top; with 18, LAST9 shows bottom only, FIRST9 top only,
            // and anything else both. Other counts, including 0 from a null count, keep the
            // layout's visibility.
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

            // Table data is only built in portrait orientation.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                initPortraitDataTable();
            }
        }
    }


    /**
     * Presenter callback with fresh hole results; a null map is ignored and the current tables are
     * kept.
     */
    @Override
    public void setScoreResultMap(NavigableMap<String, ScorecardResult> scorecardResultMap) {

        if (scorecardResultMap != null) {
            sScorecardResultsMap = scorecardResultMap;
            // The table generator is initialised with the owner, results, scoring mode and
            // handicap before the portrait tables are rebuilt from it.
            ScorecardTableGenerator.init(ownerId, scorecardResultMap, sIsStrokeplay, sUserHandicap, mActivity);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                initPortraitDataTable();
            }
        }
    }

    /**
     * Builds the top and bottom adapters from the profiles of every leaderboard participant whose
     * owner id equals this team's owner id.
     */
    private void initPortraitDataTable() {
        ArrayList<Profile> profiles = new ArrayList<>();

        for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
            Participant p = mScorecardActivity.mParticipantsLeaderboardList.get(i);

            try {

                // Any exception for a participant is swallowed and that participant is skipped.
                if (ownerId.equalsIgnoreCase(p.getOwnerId())) {
                    mProfileCache.getProfile(p.getId(), profile -> {
                        // profiles grows with each callback and the adapters are rebuilt each
                        // time, so with three team members the tables are built three times and
                        // the last build holds all three profiles.
                        profiles.add(profile);

                        List<ScorecardTableItem> scorecardTableItemList = ScorecardTableGenerator.getPortraitFirstTeamItems(mScorecardActivity,
                                profiles, mScorecardActivity);

                        mTableTopAdapter = new TeamLeaderboardExpandAdapter(
                                scorecardTableItemList, getContext(), false,
                                mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(), allPlayers,
                                mScorecardActivity.mTournament.getScoreTeamPlay(), false);
                        // An empty item list leaves the previous adapter in place.
                        if (scorecardTableItemList.size() > 0)
                            mTableTopRV.setAdapter(mTableTopAdapter);

                        // The back-nine table is built only for 18-hole rounds.
                        if (getHolesCount() == HOLES18) {
                            scorecardTableItemList = ScorecardTableGenerator.getPortraitSecondTeamItems(mScorecardActivity,
                                    profiles, mScorecardActivity);

                            mTableBottomAdapter = new TeamLeaderboardExpandAdapter(
                                    scorecardTableItemList, getContext(), false,
                                    mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(), allPlayers,
                                    mScorecardActivity.mTournament.getScoreTeamPlay(), false);

                            if (scorecardTableItemList.size() > 0)
                                mTableBottomRV.setAdapter(mTableBottomAdapter);
                        }

                    });
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * A null holes part becomes 0.
     */
    public int getHolesPart() {
        return mScorecardTournament.getHolesPart() != null ? mScorecardTournament.getHolesPart() : 0;
    }

    /**
     * A null holes count becomes 0, which matches neither HOLES9 nor HOLES18.
     */
    public int getHolesCount() {
        return mScorecardTournament.getHolesCount() != null ? mScorecardTournament.getHolesCount() : 0;
    }


    /**
     * Subscribes only once setPresenter has supplied a presenter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mPresenter != null)
            mPresenter.subscribe();
    }

    /**
     * Refreshes the host toolbar each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setToolbar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds one VALUES row for hole number i from its hole data and result for playerId; rows
     * with no hole or result keep only the hole number and enter-stats flag.
     */
    private ScorecardTableItem getTableItem(int i, Hole hole, ScorecardResult sr, String playerId, Boolean enterStats) {
        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(i);

        // Course data fills tees, par and stroke index; score and summed status start as null and
        // are set below only when data exists.
        if (hole != null) {
            tableItem.setTees(hole.getYards());
            tableItem.setPar(hole.getPar());
            tableItem.setStrokeIndex(hole.getStroke());

            tableItem.setSumStatus(null);
            tableItem.setScore(null);
        }

        // A player's pickup flag comes from the per-player pickups map when it has an entry,
        // otherwise from the result's single pickup flag.
        if (sr != null) {
            boolean isPickedUp = false;

            if (sr.getScores() != null) {

                if (sr.getPickups() != null) {
                    if (sr.getPickups().containsKey(playerId))
                        isPickedUp = sr.getPickups().get(playerId);
                    else isPickedUp = sr.getPickUp();
                } else isPickedUp = sr.getPickUp();

                // A score of 0 is shown only when the result-level flag and the player's flag are
                // both set; otherwise the player's stored score is used, which may be null.
                if (sr.getPickUp() && isPickedUp) {

                    tableItem.setScore(0);
                } else {
                    tableItem.setScore(sr.getScores().get(playerId));

                }
            }

            // With a handicap the status is computed per hole from stroke index, par, score and
            // handicap; without one the stored netto is used. A missing score or hole throws and
            // the exception is swallowed, leaving the status fields as set above.
            try {
                if (sUserHandicap != null) {
                    int score = sr.getScores().get(playerId);

                    ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;

                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score,
                            sUserHandicap, scorecardType.getValue());

                    tableItem.setStatus(netto);

                    // For strokeplay the summed status is the running total over the holes played
                    // before this one; for stableford it is this hole's own value.
                    if (sIsStrokeplay) {
                        tableItem.setSumStatus(getStrokeplayStatus(i, playerId, hole));
                    } else
                        tableItem.setSumStatus(netto);
                } else {
                    if (sIsStrokeplay)
                        tableItem.setSumStatus(getCurrentUserStrokeplayStatus(i));
                    else tableItem.setSumStatus(sr.getNetto());
                    tableItem.setStatus(sr.getNetto());
                }
            } catch (Exception e) {
            }
            // Every row is tagged with the logged-in user id from the static field.
            tableItem.setScorcardUserId(sManualUserId);

            tableItem.setPutts(sr.getPutts());
            tableItem.setFairways(sr.getFairway());
            tableItem.setGir(sr.getGir());
            tableItem.setIsSandSave(sr.getGreenSideBunkier());
            tableItem.setIsUpDown(sr.getUpAndDown());
            tableItem.setPickUp(isPickedUp);
        }

        tableItem.setmEnterStatus(enterStats);


        return tableItem;
    }

    /**
     * Adds up the VALUES rows of a half table into one sum item of the given type, and turns the
     * fairway, green, sand-save and up-and-down counts into whole percentages.
     */
    @SuppressWarnings("Duplicates")
    public ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType type,
                                     List<ScorecardTableItem> items, Boolean enterStats) {
        ScorecardTableItem sumTableItem = new ScorecardTableItem(type);
        sumTableItem.setsIsStrokeplay(sIsStrokeplay);
        int sumPar = 0;
        int sumTees = 0;
        int sumScore = 0;
        int sumStatus = 0;
        int sumPutts = 0;
        int sumFairway = 0;
        int fairwayChances = 0;
        int sumGir = 0;
        int girChances = 0;
        int sumSandSave = 0;
        int sandSaveChances = 0;
        int sumUpDowns = 0;
        int upDownsChances = 0;

        for (ScorecardTableItem tableItem : items) {
            // The title row and any earlier sum rows are skipped so they are not counted twice.
            if (tableItem.getItemType() != ScorecardTableItem.ScorecardItemType.VALUES) {
                continue;
            }

            if (tableItem.getPar() != null) {
                sumPar += tableItem.getPar();
            }

            if (tableItem.getTees() != null)
                sumTees += tableItem.getTees();

            boolean isPickedUp = false;
            if (tableItem.getPickUp() != null)
                isPickedUp = tableItem.getPickUp();

            // Picked-up holes add nothing to the score and putt totals.
            if (tableItem.getScore() != null && !isPickedUp) {
                sumScore += tableItem.getScore();
            }

            if (tableItem.getStatus() != null) {
                // picked up holes add nothing to the status sum
                if (tableItem.getPickUp() && isPickedUp) {

                } else
                    sumStatus += tableItem.getStatus();
            }

            if (tableItem.getPutts() != null && !isPickedUp) {
                sumPutts += tableItem.getPutts();
            }

            // Only holes whose par is not 3 count as fairway chances, and only a CENTER value
            // counts as a hit.
            if (tableItem.getFairways() != null && tableItem.getPar() != null) {
                if (tableItem.getPar() != 3) {
                    fairwayChances++;
                    if (tableItem.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value()) {
                        sumFairway++;
                    }
                }
            }

            // Every hole with a green value counts as a chance and only CENTER counts as a hit.
            if (tableItem.getGir() != null) {
                girChances++;
                if (tableItem.getGir() == CurrentHoleFragment.GirDirection.CENTER.value()) {
                    sumGir++;
                }
            }

            if (tableItem.isSandSave() != null) {
                sandSaveChances++;
                if (tableItem.isSandSave()) {
                    sumSandSave++;
                }
            }

            if (tableItem.isUpDown() != null) {
                upDownsChances++;
                if (tableItem.isUpDown()) {
                    sumUpDowns++;
                }
            }

        }

        sumTableItem.setScorcardUserId(sManualUserId);
        sumTableItem.setPar(sumPar);
        sumTableItem.setTees(sumTees);
        sumTableItem.setScore(sumScore);
        sumTableItem.setStatus(sumStatus);
        sumTableItem.setPutts(sumPutts);
        // Example: 5 fairway hits in 7 chances gives round(71.43) = 71. With no chances 0/0 is NaN
        // as a double, and Math.round of NaN returns 0, so the percentage is 0.
        sumTableItem.setFairways((int) Math.round(((double) sumFairway / fairwayChances) * 100));
        sumTableItem.setGir((int) Math.round(((double) sumGir / girChances) * 100));
        sumTableItem.setSandSave((int) Math.round(((double) sumSandSave / sandSaveChances) * 100));
        sumTableItem.setUpDown((int) Math.round(((double) sumUpDowns / upDownsChances) * 100));

        sumTableItem.setmEnterStatus(enterStats);

        return sumTableItem;
    }


    /**
     * Running strokeplay netto for ownerId over the holes played before hole i, computed from raw
     * scores and the user's handicap, walking back from key i - 1 to startHoleM.
     */
    private int getStrokeplayStatus(int i, String ownerId, Hole hole) {
        int sum = 0;
        // Example with startHoleM 9 (start on hole 10): for i = 12 the loop sums keys 11, 10 and
        // 9. For i = 3, key 2 is below 9, so the else branch sums keys 2, 1 and 0 and then 17 down
        // to 9.
        if (i - 1 >= startHoleM) {
            for (int z = i - 1; z >= startHoleM; z--) {

                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId) != null) {
                    int score = sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId);
                    try {
                        // The hole is looked up per key; a key with no hole leaves hole null,
                        // getNetto then throws and the exception reaches getTableItem's catch,
                        // which leaves that row's summed status unset.
                        hole = mHolesMap.get(String.valueOf(z));
                    } catch (Exception e) {
                    }
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score,
                            sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    sum += netto;

                }

            }

        } else {
            // round started after hole 1: count from the first hole back, then wrap to the last hole
            for (int z = i - 1; z >= 0; z--) {

                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId) != null) {
                    try {
                        hole = mHolesMap.get(String.valueOf(z));
                    } catch (Exception e) {
                    }
                    int score = sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId);
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score,
                            sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    sum += netto;

                }

            }
            // The wrap starts at key 17, or at key 8 when the holes part is FIRST9, or when it is
            // ALL with a 9-hole count, because && binds tighter than ||.
            int last = 17;
            if (mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()
                    || mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue()
                    && mScorecardTournament.getHolesCount() == HOLES9) {
                last = 8;
            }
            for (int z = last; z >= startHoleM; z--) {
                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId) != null) {
                    try {
                        hole = mHolesMap.get(String.valueOf(z));
                    } catch (Exception e) {
                    }
                    int score = sScorecardResultsMap.get(String.valueOf(z)).getScores().get(ownerId);
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score,
                            sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    sum += netto;

                }

            }


        }
        return sum;
    }

    /**
     * Back-nine table for the logged-in user: a title row, the rows for holes 10 to 18 read from
     * keys 9 to 17, then an IN sum row over them.
     */
    public List<ScorecardTableItem> getPortraitSecondItems(String playerId) {
        Boolean enterStats = false;
        try {
            // The enter-stats flag comes from the player's tournament entry when playerId is not
            // blank, otherwise from the field; any failure, such as a missing entry, leaves it
            // false.
            if (getmTournamentPlayers != null)
                enterStats = playerId != null && !playerId.trim().equalsIgnoreCase("") ?
                        getmTournamentPlayers.get(playerId).getEnterStatus() : this.enterStats;
        } catch (Exception e) {
        }
        List<ScorecardTableItem> tableItems = new ArrayList<>();
        ScorecardTableItem tableItemTitle = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        tableItemTitle.setsIsStrokeplay(sIsStrokeplay);
        tableItemTitle.setmEnterStatus(enterStats);
        tableItems.add(tableItemTitle);

        //load rows from second part
        for (int i = 10; i < 19; i++) {
            // Rows are built for sManualUserId rather than playerId.
            tableItems.add(getTableItem(i, mHolesMap.get(String.valueOf(i - 1)),
                    sScorecardResultsMap.get(Integer.toString(i - 1)), sManualUserId, enterStats));
        }

        //add sum item for second part
        tableItems.add(getSum(ScorecardTableItem.ScorecardItemType.IN, tableItems, enterStats));

        return tableItems;
    }

    /**
     * Shows the team's net total from the tournament leaderboard entry of the owner, taking the
     * Leaderboard under its "team" key and cutting its netto sum to a whole number.
     */
    public void setAverageScore(Double average) {

        Double total = Double.valueOf(((Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard()
                .get(ownerId)).get("team")).getNettoSum().intValue());
        // Strokeplay formatting: 0 shows "E", 3 shows "+3", -2 shows "-2", and the pickup marker
        // value shows the no-return text. Stableford shows the number as is, for example 36.
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            if (total == null) {
                scoreTv.setText("");
            } else if (total == 0.0) {
                scoreTv.setText("E");
            } else {
                DecimalFormat df = new DecimalFormat("#.#");
                String s = df.format(total);
                if (total > 0) {
                    s = "+" + s;
                }
                if (total == Constants.STROKEPLAY_PICKUP_VALUE.intValue()) {
                    scoreTv.setText(getString(R.string.nrS));
                } else
                    scoreTv.setText(s);
            }
        } else {
            if (total == null) {
                scoreTv.setText("");
            } else {
                DecimalFormat df = new DecimalFormat("#.#");
                scoreTv.setText(String.valueOf(df.format(total)));
            }
        }
    }

    @Override
    public void setAveragePuttsPerRound(Double average, boolean areStatsEnter) {
        new DecimalFormat("#");
    }

    @Override
    public void setAveragePuttsPerHole(Double average, boolean areStatsEnter) {
        new DecimalFormat("#.#");
    }

    @Override
    public void setPercentFairways(double left, double center, double right, boolean areStatsEnter) {
    }

    @Override
    public void setPercentGir(double left, double right, double under, double over, double center, boolean areStatsEnter) {
    }

    @Override
    public void setPercentUpDowns(double percentUpDowns, boolean areStatsEnter) {
        if (areStatsEnter && !(percentUpDowns < 0)) {
            DecimalFormat df = new DecimalFormat("#");
            String formattedVal = df.format(percentUpDowns * 100);
        }
    }

    @Override
    public void setPercentBunkierSaves(double percentBunkierSaves) {
        DecimalFormat df = new DecimalFormat("#");
        String formattedVal = df.format(percentBunkierSaves * 100);
    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideStableford() {

    }

    @Override
    public void hideStrokePlay() {

    }


    /**
     * Colours the first occurrence of stringToChange green; when it is missing indexOf returns -1,
     * setSpan throws and the text stays uncoloured.
     */
    private void setColor(TextView textView, String completeText, String stringToChange) {
        try {
            textView.setText(completeText, TextView.BufferType.SPANNABLE);
            Spannable spannableText = (Spannable) textView.getText();
            int start = completeText.indexOf(stringToChange);
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.green)), start, start + stringToChange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
    }


    /**
     * Tells callers through the contract that this is not a scorecard view.
     */
    @Override
    public boolean isScorecardView() {
        return false;
    }

    /**
     * Same back-walk and wrap as getStrokeplayStatus, but sums the netto values stored on each
     * result, for use when no handicap is known.
     */
    private int getCurrentUserStrokeplayStatus(int i) {
        int sum = 0;
        if (i - 1 >= startHoleM) {
            for (int z = i - 1; z >= startHoleM; z--) {

                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getNetto() != null) {
                    sum += sScorecardResultsMap.get(String.valueOf(z)).getNetto();
                }

            }

        } else {
            for (int z = i - 1; z >= 0; z--) {
                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getNetto() != null) {
                    sum += sScorecardResultsMap.get(String.valueOf(z)).getNetto();
                }
            }
            int last = 17;
            if (mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue() || mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue()
                    && mScorecardTournament.getHolesCount() == HOLES9) {
                last = 8;
            }
            for (int z = last; z >= startHoleM; z--) {
                if (sScorecardResultsMap.get(String.valueOf(z)) != null && sScorecardResultsMap.get(String.valueOf(z)).getNetto() != null) {
                    sum += sScorecardResultsMap.get(String.valueOf(z)).getNetto();
                }
            }
        }
        return sum;
    }


    /**
     * Forwards progress visibility to the host; for a ScorecardActivity host it also assigns
     * mScorecardActivity.
     */
    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        if (mActivity instanceof HomeActivity) {
            HomeActivity parentActivity = (HomeActivity) mActivity;
            parentActivity.setProgressbarVisibility(isVisible);
        } else if (mActivity instanceof ScorecardActivity) {
            ScorecardActivity activity = (ScorecardActivity) mActivity;
            activity.setProgressbarVisibility(isVisible);
            mScorecardActivity = (ScorecardActivity) mActivity;
        }
    }

    /**
     * intValue truncates toward zero, so 72.8 is stored as 72.
     */
    @Override
    public void setAverageScoreStrokePlay(Double averageScore) {
        grossScore = averageScore.intValue();

    }

    /**
     * Same truncation as the strokeplay callback, so 35.9 points become 35.
     */
    @Override
    public void setAverageStablefordScore(Double average) {
        grossScore = average.intValue();
    }

    /**
     * Toggles between gross and net views, choosing the direction by comparing the button's
     * current text with the view-gross string.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.grossScoreBtn)
    public void grossScoreM() {
        if (grossScoreBtn.getText().toString().equalsIgnoreCase(getString(R.string.viewGrossScoreS))) {

            scorecardTypeTv.setText(getString(R.string.grossS));
            scoreLabel.setText(getString(R.string.scoreS));
            grossScoreBtn.setText(getString(R.string.viewScoreS));
            // A score showing "NR" is kept instead of being replaced by the gross number.
            if (!scoreTv.getText().toString().equalsIgnoreCase("NR"))
                scoreTv.setText("" + grossScore);

        } else {
            grossScoreBtn.setText(getString(R.string.viewGrossScoreS));
            if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
                scoreLabel.setText(getString(R.string.statusS));
                sIsStrokeplay = true;
            } else {
                sIsStrokeplay = false;
                scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
                scoreLabel.setText(getString(R.string.pointsS));
            }

            // Switching back recomputes the net total from the leaderboard.
            setAverageScoreScorecardPlay();
        }
    }

    /**
     * Net view entry point used by initViewM and grossScoreM; it passes the argument net sum on to
     * setAverageScore.
     */
    @Override
    public void setAverageScoreScorecardPlay() {
        setAverageScore((double) nettoSum);
    }

    @Override
    public void setEngles(int par) {

    }

    @Override
    public void setBirdies(int par) {

    }

    @Override
    public void setAlbatros(int par) {

    }

    @Override
    public void onError() {
    }

    /**
     * The only place mPresenter is assigned; onResume subscribes only after this has run.
     */
    @Override
    public void setPresenter(RoundSummaryTeamContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setPar3(Double par3) {
        if (par3 != null) {
            DecimalFormat df = new DecimalFormat("#.0");
        }

    }


    @Override
    public void setPar4(Double par4) {
        if (par4 != null) {
            DecimalFormat df = new DecimalFormat("#.0");
        }

    }


    @Override
    public void setPar5(Double par5) {
        if (par5 != null) {
            DecimalFormat df = new DecimalFormat("#.0");
        }


    }
}
