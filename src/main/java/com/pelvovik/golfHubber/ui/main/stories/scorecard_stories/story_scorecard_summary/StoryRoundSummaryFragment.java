/*
 * Shows one player's round as a story page: header details, the total score, per-hole tables for
 * holes 1–9 and 10–18, and putting, fairway, green and save statistics. onCreate reads the
 * arguments that pick the player, the owner and the tournament-or-scorecard id. onViewCreated
 * builds a StoryRoundSummaryPresenter, which registers through setPresenter and pushes data back
 * through the view methods. setHolesDetails triggers initSummaryM, which reads the scorecard,
 * results, players and club already pushed, so those must arrive first. initSummaryM copies
 * results, handicap and user id into static fields that the table builders and the static
 * isStrokePickup read, so every instance shares them.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter.RoundSummaryAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.StoryScorecardFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class StoryRoundSummaryFragment extends Fragment implements StoryRoundSummaryContractor.View {

    /**
     * Holds RoundSummaryFragment's simple name, not this class's, so this tag is the same string
     * as that fragment's tag.
     */
    public static final String TAG = RoundSummaryFragment.class.getSimpleName();
    /**
     * Keys for the four-argument factory: player id, tournament-or-scorecard id and tournament
     * flag. onCreate uses this layout whenever ARG_PARAM1 is present.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;
    /**
     * Keys for the screen-based factories. onCreate falls back to them only when ARG_PARAM1 is
     * absent and ARG_USER_ID is present.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    /**
     * Stores the ScreenType string that the factory received.
     */
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    /**
     * Next-button flag, written by both the four-argument factory and the screen factory that
     * takes showNextBtn. onCreate reads it with a default of true.
     */
    private static final String ARG_PARAM4 = "param4";

    /**
     * Source-only annotation, so it has no runtime cost. Lint uses it to restrict the factories'
     * screen parameter to the five SCREEN_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SCREEN_SCORECARD_CURRENT_USER, SCREEN_SCORECARD_OTHER_USER, SCREEN_TOURNAMENT_MAIN_USER, SCREEN_TOURNAMENT_OTHER_USER,
            SCREEN_ALL_FOR_USER})
    public @interface ScreenType {
    }

    /**
     * Owner of the scorecard or tournament entry. initSummaryM checks whether this argument is
     * present to decide how ownerId and mUserId are resolved.
     */
    private static final String ARG_OWNER_ID = "owner_id";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;

    public static Bitmap imageForShare = null;

    /**
     * Set in initViewM from the scorecard type. It is copied into every table row and sum so the
     * adapter and getSum know the scoring mode, and it picks the strokeplay running-status path in
     * getTableItem.
     */
    boolean sIsStrokeplay;
    private String mParam1;
    private String mParam2;
    boolean isShareScreen = false;

    /**
     * Snapshot of the participant list taken in initSummaryM and handed to both table adapters.
     */
    ArrayList<Participant> allPlayers;
    String scorecardId;

    /**
     * Player whose leaderboard entry and handicap are read. initSummaryM replaces it with the
     * stored preference user id when no owner argument exists and the next button is hidden.
     */
    private String mUserId;
    private String clubName;
    /**
     * Filled in initSummaryM from the scorecard date, or for tournaments from the owner's player
     * detail, before initViewM formats it.
     */
    private long dateCreation;
    /**
     * Whether detailed stats were entered for the round. When false, initViewM hides the stats
     * panels and the stat setters show NA.
     */
    private boolean enterStats;
    /**
     * Zero-based index of the first hole played, from getStartHole. The running-status loops use
     * it as the point where a round that started mid-course wraps around.
     */
    private int startHoleM;
    private String scorecardName;
    /**
     * Handicap of mUserId, set in initSummaryM. When non-null, getTableItem recomputes netto per
     * hole; when null, it uses the netto values stored in the results.
     */
    private static Float sUserHandicap;
    /**
     * Hole details keyed by zero-based hole index as a string, so hole 1 is key "0".
     */
    private NavigableMap<String, Hole> mHolesMap;

    private boolean isTournament;
    /**
     * Points at the same map as mScorecardResultsMap after initSummaryM. It is static so the
     * static isStrokePickup can read it, and the instance that last ran initSummaryM sets it for
     * all.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private ScorecardBase mScorecardBase;
    /**
     * Reference to mTournamentPlayers copied in initSummaryM, null before that. onClickM and the
     * item builders test it before looking up players.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    /**
     * Per-hole results keyed by zero-based hole index. setTournamentScorecardResults merges into
     * it with putAll, so later pushes add to or replace keys without dropping the others.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    private StoryRoundSummaryContractor.Presenter mPresenterRound;
    /**
     * Rebuilt from getAllParticipants on every scorecard push. getAllPlayers returns this same
     * list object.
     */
    public List<Participant> mParticipantsLeaderboardList;
    public ScorecardContract.Presenter mPresenter;
    /**
     * Same object as mScorecardBase once initSummaryM runs. It supplies hole count, holes part,
     * type and leaderboard to the tables.
     */
    private ScorecardBase mScorecardTournament;
    boolean isProAm = false;
    /**
     * Boxed type code. onCreate may set it from arguments, initViewM overwrites it from the
     * scorecard, and comparisons with == unbox it against the enum values.
     */
    private Integer mScorecardType;

    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.scorecardTypeTv)
    TextView scorecardTypeTv;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.girRoundTv)
    TextView girRoundTv;
    @BindView(R.id.fairwaysRoundTv)
    TextView fairwaysRoundTv;
    @BindView(R.id.putsRoundTv)
    TextView putsRoundTv;
    @BindView(R.id.bunkierSavesTextView)
    TextView bunkierSavesTextView;
    @BindView(R.id.bunkierSavesProgressWheel)
    ProgressWheel bunkierSavesProgressWheel;

    @BindView(R.id.upDownsProgressWheel)
    ProgressWheel upDownsProgressWheel;
    @BindView(R.id.upDownsTextView)
    TextView upDownsTextView;

    @BindView(R.id.averagePutsPerHoleTextView)
    TextView averagePutsPerHoleTextView;

    /**
     * Top table holds the title column, holes 1–9 and the OUT sum; the bottom table holds holes
     * 10–18 and the IN sum.
     */
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    private RoundSummaryAdapter mTableTopAdapter;
    private RoundSummaryAdapter mTableBottomAdapter;
    @BindView(R.id.scoreLabel)
    TextView scoreLabel;
    @BindView(R.id.scoreTv)
    TextView scoreTv;

    @BindView(R.id.par3Label)
    TextView par3Label;
    @BindView(R.id.par4Label)
    TextView par4Label;
    @BindView(R.id.par5Label)
    TextView par5Label;
    /**
     * Holds a tournament id when isTournament is true, otherwise a scorecard id. The click
     * handlers pick the intent extra key from that flag.
     */
    public String mTournamentId = "";

    /**
     * Set from the presenter's average score callbacks, truncated to an int by intValue.
     */
    int grossScore;

    @BindView(R.id.llWithStats)
    LinearLayout llWithStats;
    @BindView(R.id.llWithStatsDivider)
    TextView llWithStatsDivider;

    @BindView(R.id.shareView2)
    LinearLayout shareView2;

    private boolean isSharedClicked = false;

    /**
     * Assigned only on the first scorecard push for a tournament. It supplies the
     * hide-last-three-holes flag to the item builders and setAverageScore.
     */
    public Tournament mTournament;
    /**
     * Leaderboard netto total for ownerId/mUserId. It stays null when the entry has no sum, and
     * setAverageScore then receives the text "null".
     */
    private Integer nettoSum;

    /**
     * Defaults to true when the argument is missing. When false, it also hides the stats panels
     * and lets initPortraitDataTable switch the owner to mUserId.
     */
    private boolean showNextBtn;
    @BindView(R.id.nextStoryBtn)
    ImageView nextStoryBtn;

    @BindView(R.id.upDownsBunkerSavesLayout)
    ConstraintLayout upDownsBunkerSavesLayout;

    @BindView(R.id.s1)
    LinearLayout s1;


    public static StoryScorecardFragment mScorecardActivity;
    public Bitmap mImageForShare = null;
    /**
     * Team-play value taken from the tournament on the first push.
     */
    public int isTournamentTeamCount = 0;
    private String ownerId;

    /**
     * Legacy factory: param1 is the player id, param2 the tournament or scorecard id, param3 the
     * tournament flag and param4 the next-button flag.
     */
    public static StoryRoundSummaryFragment newInstance(String param1, String param2, boolean param3, boolean param4) {
        StoryRoundSummaryFragment fragment = new StoryRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is stored under the tournament key for the two tournament screens and under the
     * scorecard key otherwise, and onCreate reads whichever key holds it. No next-button flag is
     * written, so onCreate's default of true applies.
     */
    public static StoryRoundSummaryFragment newInstance(@StoryRoundSummaryFragment.ScreenType String screen, String userId, String ownerId,
                                                        Integer scorecardType, String tournamentOrScorecardId, int nettoScore,
                                                        boolean isFromMyArchive) {
        StoryRoundSummaryFragment fragment = new StoryRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        // Stored under a literal key rather than a constant.
        args.putBoolean("is from my archive",isFromMyArchive);
        if (screen.equals(SCREEN_TOURNAMENT_MAIN_USER) || screen.equals(SCREEN_TOURNAMENT_OTHER_USER))
            args.putString(ARG_TOURNAMENT_ID, tournamentOrScorecardId);
        else
            args.putString(ARG_SCORECARD_ID, tournamentOrScorecardId);
        args.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        args.putString(ARG_SCREEN_TYPE, screen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same layout as the factory above, plus the next-button flag under ARG_PARAM4.
     */
    public static StoryRoundSummaryFragment newInstance(@StoryRoundSummaryFragment.ScreenType String screen, String userId, String ownerId,
                                                        Integer scorecardType, String tournamentOrScorecardId, int nettoScore,
                                                        boolean isFromMyArchive, boolean showNextBtn) {
        StoryRoundSummaryFragment fragment = new StoryRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_OWNER_ID, ownerId);
        args.putInt(ARG_SCORECARD_TYPE, scorecardType);
        args.putBoolean("is from my archive",isFromMyArchive);
        if (screen.equals(SCREEN_TOURNAMENT_MAIN_USER) || screen.equals(SCREEN_TOURNAMENT_OTHER_USER))
            args.putString(ARG_TOURNAMENT_ID, tournamentOrScorecardId);
        else
            args.putString(ARG_SCORECARD_ID, tournamentOrScorecardId);
        args.putInt(ARG_SCORECARD_NETTO_SCORE, nettoScore);
        args.putString(ARG_SCREEN_TYPE, screen);
        args.putBoolean(ARG_PARAM4, showNextBtn);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Two argument layouts are recognised. If ARG_PARAM1 is present, the legacy keys are read;
     * otherwise ARG_USER_ID selects the screen-factory keys. With neither, the fields keep their
     * defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString(ARG_PARAM1) != null) {
            mUserId = getArguments().getString(ARG_PARAM1);
            mTournamentId = getArguments().getString(ARG_PARAM2);
            isTournament = getArguments().getBoolean(ARG_PARAM3);
            // getBoolean with a default of true means the next button shows unless the caller
            // turned it off.
            showNextBtn = getArguments().getBoolean(ARG_PARAM4, true);
        } else if(getArguments().getString(ARG_USER_ID) != null){
            mUserId = getArguments().getString(ARG_USER_ID);
            ownerId = getArguments().getString(ARG_OWNER_ID);
            showNextBtn = getArguments().getBoolean(ARG_PARAM4, true);

            // Only one of the two id keys is written by the screen factories, so a null tournament
            // id means the scorecard id holds the value.
            if (getArguments().getString(ARG_TOURNAMENT_ID) != null) {
                mTournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            } else {
                mTournamentId = getArguments().getString(ARG_SCORECARD_ID);
            }
            isTournament = getArguments().getBoolean(ARG_PARAM3);
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
        }

    }

    /**
     * Opens ScorecardActivity for the round. A viewer who is not the owner and is not found in the
     * loaded players map gets the story-view launch carrying the owner id. Everyone else gets the
     * normal launch, which for tournaments includes the JOINED participation status.
     */
    @OnClick(R.id.llWithStats)
    public void onClickM(View view) {

        if (!FirebaseAuth.getInstance().getUid().equals(ownerId)) {
            // A null map, which is the state before initSummaryM runs, counts the same as the
            // viewer not being listed.
            if (getmTournamentPlayers == null || getmTournamentPlayers.get(FirebaseAuth.getInstance().getUid()) == null) {
                Intent i = new Intent(getContext(), ScorecardActivity.class);
                if (isTournament)
                    i.putExtra("bundle_tournament_id", mTournamentId);
                else
                    i.putExtra("bundle_scorecard_id", mTournamentId);
                i.putExtra("Owner id", ownerId);
                i.putExtra("key to check for story view", true);
                startActivity(i);
                // Returning here keeps the participant launch below from opening a second
                // activity.
                return;
            }
        }
        if (isTournament) {
            Intent i = new Intent(getContext(), ScorecardActivity.class);
            i.putExtra("bundle_tournament_id", mTournamentId);
            i.putExtra("from_leader_board", "No");
            i.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
            startActivity(i);
        } else {
            Intent i = new Intent(getContext(), ScorecardActivity.class);
            i.putExtra("bundle_scorecard_id", mTournamentId);
            startActivity(i);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before the next-button lines because they touch bound views. The
        // button's tag stores the tournament or scorecard id.
        View view = inflater.inflate(R.layout.fragment_story_round_summary, container, false);
        ButterKnife.bind(this, view);
        if (showNextBtn) {
            nextStoryBtn.setVisibility(View.VISIBLE);
        } else {
            nextStoryBtn.setVisibility(View.GONE);
        }
        nextStoryBtn.setTag(mTournamentId);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Containers are recreated each time the view is created, before the presenter is built,
        // so the data it pushes lands in the fresh objects.
        mParticipantsLeaderboardList = new ArrayList<>();
        mScorecardResultsMap = new TreeMap<>();
        mHolesMap = new TreeMap<>();
        // The presenter registers itself through setPresenter
        if (mPresenterRound != null)
            mPresenterRound.unsubscribe();
        new StoryRoundSummaryPresenter(getActivity(), this,
                mTournamentId, isTournament, mUserId);
    }

    // Holes info --------------------------------------------------------------------------------
    public NavigableMap<String, Hole> getHoles() {
        return mHolesMap;
    }

    /**
     * Converts the one-based starting hole to a zero-based index, so a round starting on hole 10
     * returns 9. Tournaments read the player detail keyed by mUserId, and scorecards read the
     * starting hole. Any exception, such as a missing player entry or a failed cast, yields 0, the
     * first hole.
     */
    public int getStartHole() {
        try {
            if (isTournament()) {
                if (mTournamentPlayers == null)
                    mTournamentPlayers = new TreeMap<>();
                return mTournamentPlayers.get(mUserId).getStartHole() - 1;
            }
            return ((Scorecard) mScorecardBase).getStartingHole() - 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns ownerId, not mUserId.
     */
    public String getMuserId() {
        return ownerId;
    }

    public ProfileClub getClub() {
        return mClub;
    }

    /**
     * The cast follows the tournament flag; a mismatch throws ClassCastException, which
     * initSummaryM's catch absorbs.
     */
    public String getEventName() {
        return isTournament() ? ((Tournament) mScorecardBase).getEventName() : ((Scorecard) mScorecardBase).getName();
    }

    public boolean isTournament() {
        return isTournament;
    }

    /**
     * Fills the header and score, then builds the tables. It relies on initSummaryM having set
     * date, name, club, stats flag and scorecard beforehand.
     */
    private void initViewM() {

        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);

        mScorecardType = mScorecardBase.getType();
        // Any type other than strokeplay is labelled and scored as stableford.
        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            scorecardTypeTv.setText(getString(R.string.scorecard_type_strokeplay));
            scoreLabel.setText(getString(R.string.statusS));
            sIsStrokeplay = true;
        } else {
            sIsStrokeplay = false;
            scorecardTypeTv.setText(getString(R.string.scorecard_type_stableford));
            scoreLabel.setText(getString(R.string.pointsS));
        }

        // Either missing stats or a hidden next button hides the same three stat panels.
        if (!enterStats) {
            llWithStats.setVisibility(View.GONE);
            llWithStatsDivider.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
        }

        if (!showNextBtn) {
            llWithStats.setVisibility(View.GONE);
            upDownsBunkerSavesLayout.setVisibility(View.GONE);
            llWithStatsDivider.setVisibility(View.GONE);
        }

        // Score first, then tables. An exception in the score lookup propagates to initSummaryM's
        // catch, so initView is not reached.
        setAverageScoreScorecardPlay();
        initView();
    }

    /**
     * A null holes part maps to 0.
     */
    public int getHolesPart() {
        return mScorecardTournament.getHolesPart() != null ? mScorecardTournament.getHolesPart() : 0;
    }

    /**
     * Sets horizontal layouts and picks the visible tables from the hole count and holes part. For
     * 9 holes, LAST9 shows the bottom table and anything else the top. For 18 holes, LAST9 shows
     * the bottom, FIRST9 the top, and other values both. Other counts leave the layout's own
     * visibility.
     */
    public void initView() {
        // Initialize portrait scorecard table
        LinearLayoutManager tableTopLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The null check skips all table work when the views are not bound.
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(tableTopLayoutManager);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager tableBottomLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(tableBottomLayoutManager);
            mTableBottomRV.setNestedScrollingEnabled(false);

            // Hide/Show first/last holes table
            if (getHolesCount() == 9) {
                if (getHolesPart() == HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                } else {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                }
            } else if (getHolesCount() == 18) {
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

            // Items are built even for a table left hidden; only the bottom adapter depends on an
            // 18-hole count.
            initPortraitDataTable();
        }

    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    public NavigableMap<String, ScorecardResult> getmScorecardResultsMap() {
        return mScorecardResultsMap;
    }

    /**
     * Chooses whose row the tables show, tells the presenter, then builds both adapters. The
     * bottom table is filled only for 18 holes.
     */
    private void initPortraitDataTable() {

        String playerId = mUserId;
        // With the next button hidden, a leaderboard entry for mUserId that holds its own netto
        // sum makes mUserId the owner shown in the tables.
        if ((!showNextBtn) && (getTournamentScorecard().getLeaderboard().get(playerId) != null && getTournamentScorecard().getLeaderboard().get(playerId).get(playerId).getNettoSum() != null)) {
            ownerId = playerId;
        }

        // The presenter gets the final owner and type before the rows are built.
        mPresenterRound.setSummaryParam(ownerId, mScorecardType);

        // Items: Title, holes 1-9, Out
        List<ScorecardTableItem> itemsFirst = getPortraitFirstItems(ownerId);

        mTableTopAdapter = new RoundSummaryAdapter(itemsFirst,
                getContext(), false, mScorecardTournament.getType(), isProAm, enterStats
                , mScorecardTournament.getLeaderboard(), allPlayers, true);
        if (itemsFirst.size() > 0)
            mTableTopRV.setAdapter(mTableTopAdapter);

        if (getHolesCount() == 18) {
            // Items: Title, holes 10-18, In
            List<ScorecardTableItem> itemsSecond = getPortraitSecondItems(ownerId);

            mTableBottomAdapter = new RoundSummaryAdapter(itemsSecond,
                    getContext(), false, mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(), allPlayers, true);
            if (itemsSecond.size() > 0)
                mTableBottomRV.setAdapter(mTableBottomAdapter);
        }
    }

    /**
     * Builds the title row, rows for holes 1–9 and the OUT sum, giving 11 entries. Enter status
     * comes from the player's detail, or from enterStats for a blank id, and is false when the
     * players map is null or the lookup throws. Hole scores are read for ownerId, while hiding and
     * the pickup check use playerId.
     */
    public List<ScorecardTableItem> getPortraitFirstItems(String playerId) {
        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null) {
                if (playerId != null && !playerId.trim().equalsIgnoreCase(""))
                    enterStatus = getmTournamentPlayers.get(playerId).getEnterStatus();
                else
                    enterStatus = enterStats;
            } else
                enterStatus = false;
        } catch (Exception ex) {
        }

        String currentUserID = FirebaseAuth.getInstance().getUid();
        boolean hideTs = false;
        ArrayList<Integer> last3List = new ArrayList<>();
        boolean isMyPlayer = false;
        // Only tournaments can hide scores. The viewer counts as "my player" when the current user
        // id appears in getMyPlayers.
        if (isTournament) {
            hideTs = mTournament.getIsLast3ScoreHide();
            for (Participant participant : getMyPlayers()) {
                if (participant.getId().equals(currentUserID)) {
                    isMyPlayer = true;
                    break;
                }
            }
        }

        // getLastThreeHole returns one-based hole numbers that are compared directly with the
        // loop's hole number i.
        if (!isMyPlayer && hideTs) {
            last3List = StoryScorecardTableGenerator.getLastThreeHole(playerId);
        }

        List<ScorecardTableItem> itemList = new ArrayList<>();
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        item.setmEnterStatus(enterStatus);
        item.setsIsStrokeplay(sIsStrokeplay);
        itemList.add(item);

        for (int i = 1; i < 10; i++) {
            boolean checked = false;
            // Hole i is read at zero-based key i - 1, so hole 1 uses key "0".
            ScorecardTableItem portraitFirstItem = getTableItem(i, getHole(i - 1), sScorecardResultsMap.get(Integer.toString ( i - 1)), ownerId, enterStatus);
            for (int j = 0; j < last3List.size(); j++) {
                if (i == last3List.get(j)) {
                    checked = true;
                    break;
                }
            }

            // Rows for hidden holes are swapped for the masked version from setOtherTeamScorecard
            // when the viewer is not a team member.
            if (isTournament && !isMyPlayer && checked && hideTs) {
                ScorecardTableItem otherTeamsScorecard = StoryScorecardTableGenerator.setOtherTeamScorecard(portraitFirstItem);
                itemList.add(otherTeamsScorecard);
            } else
                itemList.add(portraitFirstItem);
        }
        // getSum skips the title row because it only adds VALUES items.
        ScorecardTableItem sum = getSum(ScorecardTableItem.ScorecardItemType.OUT, itemList, enterStatus);
        itemList.add(sum);

        if (sIsStrokeplay) {
            if (isStrokePickup(last3List, playerId)) {
                // Index 10 is the OUT row, after the title at 0 and holes 1–9 at 1–9. A pickup on
                // any hole, in either half, marks the total with the pickup value.
                itemList.get(10).setScore(Constants.STROKEPLAY_PICKUP_VALUE);
            }
        }

        return itemList;
    }

    /**
     * Mirror of getPortraitFirstItems for holes 10–18, read at keys "9" to "17", with the IN sum
     * at index 10. Enter status, hiding and the pickup rule follow the same steps.
     */
    public List<ScorecardTableItem> getPortraitSecondItems(String playerId) {
        boolean enterStatus = false;
        try {
            if (getmTournamentPlayers != null) {
                if (playerId != null && !playerId.trim().equalsIgnoreCase(""))
                    enterStatus = (boolean) getmTournamentPlayers.get(playerId).getEnterStatus();
                else
                    enterStatus = enterStats;
            } else {
                enterStatus = false;
            }
        } catch (Exception ex) {

        }

        String currentUserID = FirebaseAuth.getInstance().getUid();
        boolean hideTs = false;
        ArrayList<Integer> last3List = new ArrayList<>();
        boolean isMyPlayer = false;
        if (isTournament) {
            hideTs = mTournament.getIsLast3ScoreHide();
            for (Participant participant : getMyPlayers()) {
                if (participant.getId().equals(currentUserID)) {
                    isMyPlayer = true;
                    break;
                }
            }
        }

        if (!isMyPlayer && hideTs) {
            last3List = StoryScorecardTableGenerator.getLastThreeHole(playerId);
        }

        List<ScorecardTableItem> itemList = new ArrayList<>();
        ScorecardTableItem item = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.TITLE);
        item.setsIsStrokeplay(sIsStrokeplay);
        item.setmEnterStatus(enterStatus);
        itemList.add(item);

        for (int i = 10; i < 19; i++) {
            boolean checked = false;
            // Same lookup that getHole performs, written directly against the map.
            ScorecardTableItem portraitSecondItem = getTableItem(i, mHolesMap.get(String.valueOf(i - 1)), sScorecardResultsMap.get(Integer.toString ( i - 1)), ownerId, enterStatus);
            for (int j = 0; j < last3List.size(); j++) {
                if (i == last3List.get(j)) {
                    checked = true;
                    break;
                }
            }
            if (isTournament && !isMyPlayer && checked && hideTs) {
                ScorecardTableItem otherTeamsScorecard = StoryScorecardTableGenerator.setOtherTeamScorecard(portraitSecondItem);
                itemList.add(otherTeamsScorecard);
            } else
                itemList.add(portraitSecondItem);
        }
        ScorecardTableItem sum = getSum(ScorecardTableItem.ScorecardItemType.IN, itemList, enterStatus);
        itemList.add(sum);

        if (sIsStrokeplay) {
            if (isStrokePickup(last3List, playerId)) {
                itemList.get(10).setScore(Constants.STROKEPLAY_PICKUP_VALUE);
            }

        }
        return itemList;
    }

    /**
     * Builds one hole row from hole details and the result. A pickup follows the per-player
     * pickups entry when it exists, otherwise the hole-wide flag. Status holds the hole's netto
     * and sum status the running total. Without a result, the row carries only hole data and the
     * enter status.
     */
    private ScorecardTableItem getTableItem(int i, Hole hole, ScorecardResult scorecardResult, String playerId, Boolean enterStatus) {
        ScorecardTableItem tableItem = new ScorecardTableItem(ScorecardTableItem.ScorecardItemType.VALUES);
        tableItem.setsIsStrokeplay(sIsStrokeplay);
        tableItem.setHole(i);

        // A null hole leaves par, tees and stroke index unset, so getSum adds nothing from them
        // for this row.
        if (hole != null) {
            tableItem.setTees(hole.getYards());
            tableItem.setPar(hole.getPar());
            tableItem.setStrokeIndex(hole.getStroke());
            tableItem.setSumStatus(null);
            tableItem.setScore(null);
        }

        if (scorecardResult != null) {
            boolean isPickUp = false;
            if (scorecardResult.getScores() != null) {
                if (scorecardResult.getPickups() != null) {
                    if (scorecardResult.getPickups().containsKey(playerId))
                        isPickUp = scorecardResult.getPickups().get(playerId);
                    else
                        isPickUp = scorecardResult.getPickUp();
                } else {
                    isPickUp = scorecardResult.getPickUp();
                }

                // Score is forced to 0 only when the hole-wide flag and the player's own pickup
                // are both true; otherwise the player's gross score is shown.
                if (scorecardResult.getPickUp() && isPickUp)
                    tableItem.setScore(0);
                else
                    tableItem.setScore(scorecardResult.getScores().get(playerId));
            }

            try {
                // With a known handicap, netto is recomputed from stroke index, par and gross.
                // Stableford uses that hole's points as its sum status, and strokeplay rebuilds
                // the running total through getStrokeplayStatus.
                if (sUserHandicap != null) {

                    // A missing score for the player fails on unboxing, and the catch leaves both
                    // status fields unset for the row.
                    int score_hole = scorecardResult.getScores().get(playerId);
                    ScorecardType scorecardType = sIsStrokeplay ? ScorecardType.STROKEPLAY : ScorecardType.STABLEFORD;
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), score_hole, sUserHandicap, scorecardType.getValue());
                    tableItem.setStatus(netto);
                    if (sIsStrokeplay) {
                        tableItem.setSumStatus(getStrokeplayStatus(i, playerId, hole));
                    } else {
                        tableItem.setSumStatus(netto);
                    }

                } else {
                    // Without a handicap, the stored netto is used, and the strokeplay total comes
                    // from summing stored netto values.
                    if (sIsStrokeplay)
                        tableItem.setSumStatus(getCurrentUserStrokeplayStatus(i));
                    else
                        tableItem.setSumStatus(scorecardResult.getNetto());

                    tableItem.setStatus(scorecardResult.getNetto());
                }
            } catch (Exception ex) {
            }

            // Every row is stamped with the signed-in user id loaded from preferences.
            tableItem.setScorcardUserId(sManualUserId);
            tableItem.setPutts(scorecardResult.getPutts());
            tableItem.setFairways(scorecardResult.getFairway());
            tableItem.setGir(scorecardResult.getGir());
            tableItem.setIsSandSave(scorecardResult.getGreenSideBunkier());
            tableItem.setIsUpDown(scorecardResult.getUpAndDown());
            tableItem.setPickUp(isPickUp);
        }
        tableItem.setmEnterStatus(enterStatus);
        return tableItem;
    }

    /**
     * Running total of stored netto values from the start hole through hole i. When the current
     * index end is before the start, the round wrapped. For example, startHoleM 9 on 18 holes and
     * i = 3 gives end 2, which sums keys 2, 1, 0 and then 17 down to 9. Missing results or netto
     * are skipped.
     */
    private int getCurrentUserStrokeplayStatus(int i) {
        int status = 0;
        int end = i - 1;

        if (end >= startHoleM) {
            for (int j = end; j >= startHoleM; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null)
                        && (sScorecardResultsMap.get(String.valueOf(j)).getNetto() != null))
                    status += sScorecardResultsMap.get(String.valueOf(j)).getNetto();
            }
        } else {
            for (int j = end; j >= 0; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null)
                        && (sScorecardResultsMap.get(String.valueOf(j)).getNetto() != null))
                    status += sScorecardResultsMap.get(String.valueOf(j)).getNetto();
            }

            // && binds tighter than ||, so the last index is 8 for FIRST9, or ALL with 9 holes,
            // and 17 for every other case.
            int endIndex = mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()
                    || mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue() && mScorecardTournament.getHolesCount() == 9 ?
                    8 : 17;

            for (int j = endIndex; j >= startHoleM; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null)
                        && (sScorecardResultsMap.get(String.valueOf(j)).getNetto() != null))
                    status += sScorecardResultsMap.get(String.valueOf(j)).getNetto();
            }
        }

        return status;
    }

    /**
     * Same traversal as getCurrentUserStrokeplayStatus, but each hole's netto is recomputed from
     * the player's gross score, that hole's details and sUserHandicap. A missing hole entry leaves
     * hole null; the getNetto line then throws, and getTableItem's catch leaves the sum status
     * unset.
     */
    private int getStrokeplayStatus(int i, String playerId, Hole hole) {
        int status = 0;
        int gross;
        int end = i - 1;

        if (end >= startHoleM) {
            for (int j = end; j >= startHoleM; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null) && (sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId) != null)) {
                    gross = sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId);
                    try{
                        // The parameter is overwritten with the hole being summed, so each term
                        // uses its own stroke index and par.
                        hole = mHolesMap.get(String.valueOf(j));
                    }catch (Exception e){

                    }
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), gross, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    status += netto;
                }
            }
        } else {
            for (int j = end; j >= 0; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null) && (sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId) != null)) {
                    try{
                        hole = mHolesMap.get(String.valueOf(j));
                    }catch (Exception e){

                    }
                    gross = sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId);
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), gross, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    status += netto;
                }
            }

            // Same 8-or-17 last index as in the stored-netto version.
            int endIndex = mScorecardTournament.getHolesPart() == HolesPartType.FIRST9.getValue()
                    || mScorecardTournament.getHolesPart() == HolesPartType.ALL.getValue() && mScorecardTournament.getHolesCount() == 9 ?
                    8 : 17;

            for (int j = endIndex; j >= startHoleM; j--) {
                if ((sScorecardResultsMap.get(String.valueOf(j)) != null) && (sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId) != null)) {
                    try{
                        hole = mHolesMap.get(String.valueOf(j));
                    }catch (Exception e){

                    }
                    gross = sScorecardResultsMap.get(String.valueOf(j)).getScores().get(playerId);
                    int netto = ScorecardUtil.getNetto(hole.getStroke(), hole.getPar(), gross, sUserHandicap, ScorecardType.STROKEPLAY.getValue());
                    status += netto;
                }
            }
        }

        return status;
    }


    /**
     * Totals the VALUES rows into one sum row. Pickup rows add no score or putts, and a row whose
     * own pickUp is true adds 0 to status. Percentages are hits over recorded holes times 100,
     * rounded. For example, 2 centred greens out of 3 recorded gives 66.67, stored as 67.
     */
    public ScorecardTableItem getSum(ScorecardTableItem.ScorecardItemType itemType,
                                     List<ScorecardTableItem> scorecardItems, Boolean enterStatus) {
        ScorecardTableItem sumItem = new ScorecardTableItem(itemType);
        sumItem.setsIsStrokeplay(sIsStrokeplay);
        Integer par = 0;
        Integer tees = 0;
        Integer score = 0;
        Integer status = 0;
        Integer putts = 0;
        Integer fairways = 0;
        Integer fairwaysCount = 0;
        Integer gir = 0;
        Integer girCount = 0;
        Integer upDown = 0;
        Integer upDownsCount = 0;
        Integer bunkerSaves = 0;
        Integer bunkerCount = 0;
        boolean isHolePick = false;
        for (ScorecardTableItem item : scorecardItems) {
            if (item.getItemType() == ScorecardTableItem.ScorecardItemType.VALUES) {
                if (item.getPar() != null)
                    par += item.getPar();
                if (item.getTees() != null)
                    tees += item.getTees();
                // A null pickup counts as not picked up.
                isHolePick = item.getPickUp() != null ? item.getPickUp() : false;
                if (item.getScore() != null && isHolePick == false)
                    score += item.getScore();
                if (item.getStatus() != null) {
                    // Status is only set in getTableItem when a result exists, and then pickUp is
                    // set too, so unboxing here does not meet null.
                    if (item.getPickUp() && isHolePick)
                        status += 0;
                    else
                        status += item.getStatus();
                }
                if (item.getPutts() != null && isHolePick == false)
                    putts += item.getPutts();
                // Do not take into calculation par3 type hole fairways
                if (item.getFairways() != null && item.getPar() != null && item.getPar() != 3) {
                    // Par 3 holes and holes with unknown par do not count toward fairways.
                    fairwaysCount++;
                    if (item.getFairways() == CurrentHoleFragment.FairwaysDirection.CENTER.value())
                        fairways++;
                }
                if (item.getGir() != null) {
                    girCount++;
                    if (item.getGir() == CurrentHoleFragment.GirDirection.CENTER.value())
                        gir++;
                }
                if (item.isSandSave() != null) {
                    bunkerCount++;
                    if (item.isSandSave())
                        bunkerSaves++;
                }
                if (item.isUpDown() != null) {
                    upDownsCount++;
                    if (item.isUpDown())
                        upDown++;
                }
            }
        }

        // Init sum scorecard item values
        sumItem.setScorcardUserId(sManualUserId);
        sumItem.setPar(par);
        sumItem.setTees(tees);
        sumItem.setScore(score);
        sumItem.setStatus(status);
        sumItem.setPutts(putts);
        // With no recorded holes the ratio is 0/0, which is NaN, and Math.round turns NaN into 0,
        // so the sum shows 0.
        Double fairwaysRatio = (fairways.doubleValue() / fairwaysCount.doubleValue()) * 100;
        sumItem.setFairways((int) Math.round(fairwaysRatio));
        Double girRatio = (gir.doubleValue() / girCount.doubleValue()) * 100;
        sumItem.setGir((int) Math.round(girRatio));

        Double sandSaveRatio = (bunkerSaves.doubleValue() / bunkerCount.doubleValue()) * 100;
        sumItem.setSandSave((int) Math.round(sandSaveRatio));

        Double upDownRatio = (upDown.doubleValue() / upDownsCount.doubleValue()) * 100;
        sumItem.setUpDown((int) Math.round(upDownRatio));

        sumItem.setmEnterStatus(enterStatus);
        return sumItem;
    }

    /**
     * Scans all 18 result indexes, not one half, so a pickup on any hole marks both the OUT and IN
     * totals. last3List holds 1-based hole numbers, so hole i is read at key i - 1, and holes
     * listed there are ignored. The first true stops the scan. A hole that throws is skipped.
     * Examples are a result with no pickups map, or no entry for uid.
     */
    public static boolean isStrokePickup(ArrayList<Integer> last3List, String uid) {
        boolean isPickUp = false;
        for (int i = 1; i < 19; i++) {
            try {
                if (sScorecardResultsMap.get(String.valueOf(i - 1)) != null) {
                    boolean checked = false;
                    if (last3List.size() > 0) {
                        for (int j = 0; j < last3List.size(); j++) {
                            if (i == last3List.get(j)) {
                                checked = true;
                            }
                        }
                        if (checked == false) {
                            isPickUp = sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(uid);
                            if (isPickUp) {
                                break;
                            }
                        }
                    } else {
                        isPickUp = sScorecardResultsMap.get(String.valueOf(i - 1)).getPickups().get(uid);
                        if (isPickUp) {
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                continue;
            }

        }
        return isPickUp;
    }
    // Required Methods --------------------------------------------------------------------------

    @Override
    public void sendScorecardResults(String playerId, int hole, ScorecardResult result) {
        // Do nothing
    }

    /**
     * The first push stores the scorecard and, for tournaments, captures the Tournament. Later
     * pushes only replace the base and the participant list.
     */
    @Override
    public void setTournamentScorecard(ScorecardBase tournament) {
        if (mScorecardBase == null)
            setNewScorecard(tournament);
        else
            updateScorecard(tournament);

    }

    /**
     * Leaves mTournament and the team count as they were set on the first push.
     */
    private void updateScorecard(ScorecardBase scorecardBase) {
        mScorecardBase = scorecardBase;

        // Update participants table data
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecardBase.getAllParticipants());
    }

    private void setNewScorecard(ScorecardBase scorecardBase) {
        mScorecardBase = scorecardBase;
        if (isTournament)
            tournamentTeamCount(scorecardBase);

        // Update participants table data
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecardBase.getAllParticipants());


    }

    /**
     * A failed cast is swallowed, leaving mTournament as it was.
     */
    private void tournamentTeamCount(ScorecardBase scorecardBase) {
        try {
            mTournament = (Tournament) scorecardBase;
            if (mTournament != null) {
                isTournamentTeamCount = mTournament.getTeamPlay();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * sScorecardResultsMap holds this same map object after initSummaryM, so later merges also
     * show through the static field.
     */
    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> results) {
        mScorecardResultsMap.putAll(results);
    }

    /**
     * Signed-in user id read from preferences in initSummaryM. It is static and set on every row
     * and sum built here.
     */
    private static String sManualUserId;

    /**
     * Storing the holes is the trigger for building the whole summary, so the scorecard, results,
     * players and club must already be set.
     */
    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holes) {
        mHolesMap = holes;
        initSummaryM();
    }

    /**
     * Resolves owner and viewer, builds a first item set to get the enter status, loads header
     * data, then copies the scorecard, start hole, handicap, players and results into fields
     * before drawing. Any exception stops the steps that remain, is logged, and leaves the views
     * unfilled.
     */
    private void initSummaryM() {

        try {

            allPlayers = new ArrayList<>(getAllPlayers());
            // Without an owner argument, which is the legacy factory's case, the player id doubles
            // as owner. With the next button hidden, the viewer becomes the signed-in user from
            // preferences.
            if (getArguments().getString(ARG_OWNER_ID) == null) {
                ownerId = mUserId;
                if (!showNextBtn) {
                    mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
                }
            }
            List<ScorecardTableItem> itemsFirst = StoryScorecardTableGenerator.getPortraitFirstItems(this, mUserId);

            // summary parameters
            try {

                // A Scorecard supplies date and stats flag directly. A Tournament fails the cast,
                // and the values then come from the owner's player detail and the title row's
                // enter status.
                dateCreation = ((Scorecard) getTournamentScorecard()).getDate();
                enterStats = ((Scorecard) getTournamentScorecard()).getEnterStats();
            } catch (ClassCastException ce) {
                dateCreation = (getmTournamentPlayers().get(ownerId)).getDate();
                enterStats = itemsFirst.get(0).getmEnterStatus();
            }

            clubName = getClub().getName();
            scorecardName = getEventName();

            mScorecardTournament = getTournamentScorecard();

            startHoleM = getStartHole();

            // Handicap lookup happens after mUserId is final, and null when the player is not
            // listed, which selects the stored-netto path in getTableItem.
            sUserHandicap = getParticipantHandicap(mUserId);

            mHolesMap = getHoles();
            sScorecardResultsMap = getmScorecardResultsMap();
            getmTournamentPlayers = getmTournamentPlayers();

            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");

            initViewM();
        } catch (Exception ex) {

            Log.e("Efc", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void updateLeaderboard(String player, ScorecardResult result, int fromHole) {
        int lastHole = mScorecardResultsMap.size();
        int endIndex = isOneBeforeLast1() ? lastHole - 1 : lastHole - 1;

        if (mScorecardBase.getTeamPlay() != null) {
            int teamPlay = mScorecardBase.getTeamPlay();
        }

    }


    /**
     * True when the number of results equals the expected hole count: the holes count for ALL,
     * otherwise 9. For example, an 18-hole ALL round with 18 results returns true.
     */
    public boolean isOneBeforeLast1() {
        int allValue = HolesPartType.ALL.getValue();
        int endHole = mScorecardBase.getHolesPart() == allValue ? mScorecardBase.getHolesCount() : 9;

        if (mScorecardResultsMap.entrySet().size() == (endHole)) {
            return true;
        }

        if (mScorecardResultsMap.entrySet().size() == (endHole)) {
            return true;
        }
        return false;
    }

    /**
     * Null until the first setTournamentScorecard call.
     */
    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    /**
     * hole is the zero-based index used as the map key.
     */
    @Override
    public ScorecardResult getScorecardResult(int hole) {
        return mScorecardResultsMap.get(Integer.toString(hole));
    }

    @Override
    public NavigableMap<String, ScorecardResult> getScorecardAllResult() {
        return mScorecardResultsMap;
    }


    @Override
    public List<Participant> getAllPlayers() {
        return mParticipantsLeaderboardList;
    }

    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        // Keys are strings, so the map order is alphabetical, not numeric. The last hole is found
        // by comparing the keys as numbers.
        Map.Entry<String, ScorecardResult> last = null;
        // Returns null for an empty map; a non-numeric key makes parseInt throw
        // NumberFormatException.
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey()))
                last = entry;
        }
        return last;
    }

    /**
     * Zero-based index, matching the keys of mHolesMap.
     */
    @Override
    public Hole getHole(int hole) {
        return mHolesMap.get(Integer.toString(hole));
    }

    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayers) {
        mTournamentPlayers = tournamentPlayers;
    }

    /**
     * For tournaments, it finds the entry whose players map marks mUserId as true and lists that
     * entry's players; if several match, the last one in key order wins. With no match, it looks
     * up mUserId itself as the key. Scorecards list all their players.
     */
    @Override
    public List<Participant> getMyPlayers() {
        if (isTournament) {
            String uId = mUserId;
            for (String teamId : mTournamentPlayers.keySet()) {
                TournamentPlayerDetail teamPlayers = mTournamentPlayers.get(teamId);
                if (teamPlayers.getPlayers().get(mUserId) != null && teamPlayers.getPlayers().get(mUserId))
                    uId = teamId;
            }
            return getMyPlayersTournamentList(mTournamentPlayers.get(uId));
        } else {
            return getAllPlayersScorecardList();
        }

    }

    /**
     * Lists manual players first, owned by mUserId, then registered players owned by the entry id.
     * A tournament handicap for the id overrides the plain handicap. Duplicate ids collapse
     * through a LinkedHashMap, which keeps the first position but the last value, so a registered
     * player replaces a manual one with the same id in place.
     */
    private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail matchTP) {

        List<Participant> participantList = new ArrayList<>();
        if (matchTP != null) {
            if (matchTP.getManual_players() != null && !matchTP.getManual_players().isEmpty() && matchTP.getManual_players().size() > 0) {
                for (String manualId : matchTP.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(manualId);
                    participant.setOwnerId(mUserId);
                    participant.setHandicap(matchTP.getManual_players().get(manualId).getHandicap());
                    participant.setTournamentHandicap((float) (matchTP.getTournamentHandicap() != null ? matchTP.getTournamentHandicap().get(manualId) != null ? matchTP.getTournamentHandicap().get(manualId) : matchTP.getManual_players().get(manualId).getHandicap() :
                            matchTP.getManual_players().get(manualId).getHandicap()));
                    participant.setHandicapOriginal(matchTP.getManual_players().get(manualId).getHandicapOriginal() != null ?
                            matchTP.getManual_players().get(manualId).getHandicapOriginal() :
                            matchTP.getManual_players().get(manualId).getHandicap());
                    participantList.add(participant);
                }
            }

            if (!matchTP.getPlayers().isEmpty()) {
                for (String playerId : matchTP.getPlayers().keySet()) {
                    Participant participant = new Participant();
                    // A registered player without a handicap entry gets 0.
                    Double handicap = matchTP.getHandicaps().get(playerId) == null ? 0 : matchTP.getHandicaps().get(playerId);
                    participant.setHandicap(handicap.floatValue());
                    participant.setTournamentHandicap((float) (matchTP.getTournamentHandicap() != null ?
                            matchTP.getTournamentHandicap().get(playerId) != null ? matchTP.getTournamentHandicap().get(playerId) : handicap.doubleValue() : handicap.doubleValue()));
                    participant.setId(playerId);
                    participant.setOwnerId(matchTP.getId());
                    // If an originals map exists, a missing original becomes 0; only when the
                    // whole map is absent does the handicap stand in.
                    participant.setHandicapOriginal(matchTP.getHandicapsOriginal() != null ?
                            matchTP.getHandicapsOriginal().get(playerId) != null ? matchTP.getHandicapsOriginal().get(playerId).floatValue() : 0 : handicap.floatValue());
                    participantList.add(participant);
                }
            }
        }

        Map<String, Participant> allPlayerUniqueMap = new LinkedHashMap<>();
        for (int i = 0; i < participantList.size(); i++) {
            allPlayerUniqueMap.put(participantList.get(i).getId(), participantList.get(i));
        }
        return new ArrayList<>(allPlayerUniqueMap.values());
    }

    /**
     * Flattens every entry's manual and registered players without removing duplicates, so
     * handicap lookups take the first match. An exception in an entry's registered-player loop
     * drops the players of that entry that remain and moves on to the next entry.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> participantList = new ArrayList<>();
        for (TournamentPlayerDetail matchTP : mTournamentPlayers.values()) {
            if (matchTP.getManual_players() != null && !matchTP.getManual_players().isEmpty()) {
                for (String manualId : matchTP.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(manualId);
                    participant.setOwnerId(mUserId);
                    // Manual players here take their handicap from the entry's handicaps map, not
                    // from the manual record.
                    participant.setHandicap(matchTP.getHandicaps().get(manualId).floatValue());
                    participant.setHandicapOriginal(matchTP.getManual_players().get(manualId).getHandicapOriginal() != null ?
                            matchTP.getManual_players().get(manualId).getHandicapOriginal() :
                            matchTP.getManual_players().get(manualId).getHandicap());
                    participantList.add(participant);
                }
            }
            try {
                if (!matchTP.getPlayers().isEmpty()) {
                    for (String playerId : matchTP.getPlayers().keySet()) {
                        Participant participant = new Participant();
                        participant.setHandicap(matchTP.getHandicaps().get(playerId).floatValue());
                        participant.setId(playerId);
                        participant.setOwnerId(matchTP.getId());
                        participant.setHandicapOriginal(matchTP.getHandicapsOriginal() != null ?
                                matchTP.getHandicapsOriginal().get(playerId) != null ? matchTP.getHandicapsOriginal().get(playerId).floatValue() : 0 : matchTP.getHandicaps().get(playerId).floatValue());
                        participantList.add(participant);
                    }
                }
            } catch (Exception ex) {

            }
        }
        return participantList;
    }

    /**
     * Lists registered players, then manual players whose ids are not also registered. An
     * originals map that exists but lacks an id yields a null original; when the map is absent,
     * the handicap is used.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) mScorecardBase;
        List<Participant> participantList = new ArrayList<>();
        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {
            for (String playerId : scorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(playerId);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getHandicaps().get(playerId));
                participant.setHandicapOriginal(scorecard.getHandicapsOriginal() != null ?
                        scorecard.getHandicapsOriginal().get(playerId) :
                        scorecard.getHandicaps().get(playerId));
                participantList.add(participant);
            }
        }
        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {
            for (String manualPlayerId : scorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(manualPlayerId);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getManual_players().get(manualPlayerId).getHandicap());
                participant.setHandicapOriginal(scorecard.getManual_players().get(manualPlayerId).getHandicapOriginal() != null ?
                        scorecard.getManual_players().get(manualPlayerId).getHandicapOriginal() :
                        scorecard.getManual_players().get(manualPlayerId).getHandicap());
                if (!scorecard.getPlayers().containsKey(manualPlayerId))
                    participantList.add(participant);
            }
        }
        return participantList;
    }


    /**
     * Returns the handicap of the first participant with a matching id, or null when none matches.
     */
    @Override
    public Float getParticipantHandicap(String playerId) {
        List<Participant> participantList = null;
        if (isTournament) {
            participantList = getAllPlayersTournamentList();
            for (Participant participant : participantList) {
                if (participant.getId().equals(playerId))
                    return participant.getHandicap();
            }
        } else {
            participantList = getAllPlayersScorecardList();
            for (Participant participant : participantList) {
                if (participant.getId().equals(playerId))
                    return participant.getHandicap();
            }
        }
        return null;
    }

    /**
     * The stored holes count, or without one the holes actually loaded into mHolesMap. This count
     * drives the 9/18 table layout.
     */
    @Override
    public int getHolesCount() {
        if (mScorecardTournament.getHolesCount() != null) {
            return mScorecardTournament.getHolesCount().intValue();
        }
        return mHolesMap.size();
    }

    // Club preview element ----------------------------------------------------------------------

    @Override
    public void setClub(ProfileClub club) {
        // initSummaryM reads the club name, so the club must be set before setHolesDetails.
        mClub = club;
    }

    private ProfileClub mClub;

    /**
     * Only a HomeActivity host shows progress; any other host ignores the call.
     */
    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        if (this.getActivity() != null && this.getActivity() instanceof HomeActivity)
            ((HomeActivity) this.getActivity()).setProgressbarVisibility(isVisible);
    }

    @Override
    public void getStartTeamHole(int startHole) {

    }

    @Override
    public void goLive(StoryModel model) {

    }

    @Override
    public void goOffline(StoryModel model) {

    }

    @Override
    public void setEngles(int engles) {
        // Do nothing
    }

    @Override
    public void setBirdies(int birdies) {
        // Do nothing
    }

    @Override
    public void setAlbatros(int numberOfAlbatros) {
        // Do nothing
    }

    /**
     * upDowns is a fraction. Without stats, this call also sets the bunker and putts labels to NA,
     * and a negative value marks up-and-downs as unavailable. For example, 0.456 becomes 45.6,
     * formatted as "46%" with a green percent sign.
     */
    @Override
    public void setPercentUpDowns(double upDowns, boolean enterStats) {
        if (!enterStats) {
            upDownsTextView.setText("NA");
            bunkierSavesTextView.setText("NA");
            averagePutsPerHoleTextView.setText("NA");
        } else if (upDowns < 0) {
            upDownsTextView.setText("NA");
        } else {
            String converted = new DecimalFormat("#").format(upDowns * 100) + "%";

            setColor(upDownsTextView, converted, "%");
            upDownsProgressWheel.setInstantProgress((float) upDowns);
        }

    }

    /**
     * The percentage is written first and then replaced by NA when the enterStats field is false
     * or the value is negative; the wheel still receives the raw value.
     */
    @Override
    public void setPercentBunkierSaves(double bunkierSaves) {
        String converted = new DecimalFormat("#").format(bunkierSaves * 100) + "%";
        setColor(bunkierSavesTextView, converted, "%");
        if (!enterStats || bunkierSaves < 0) {
            bunkierSavesTextView.setText("NA");
        }
        bunkierSavesProgressWheel.setInstantProgress((float) bunkierSaves);
    }

    /**
     * "#.#" keeps at most one decimal, so 1.83 shows "1.8". When stats are off, the label keeps
     * whatever text it already had.
     */
    @Override
    public void setAveragePuttsPerHole(Double putts, boolean enterStats) {
        DecimalFormat decim = new DecimalFormat("#.#");

        if (enterStats) {
            averagePutsPerHoleTextView.setText(decim.format(putts));
        }
    }

    /**
     * intValue truncates before formatting, so 31.9 shows "31".
     */
    @Override
    public void setAveragePuttsPerRound(Double putts, boolean enterStats) {
        DecimalFormat decim = new DecimalFormat("#");
        putsRoundTv.setText((decim.format(putts.intValue())));
    }

    /**
     * "#.0" always prints one decimal and drops a leading zero, so 4.33 shows "4.3" and 0.5 shows
     * ".5"; null clears the label.
     */
    @Override
    public void setPar3(Double averageNetPar3) {
        if (averageNetPar3 == null) {
            par3Label.setText("");
        } else {
            DecimalFormat decim = new DecimalFormat("#.0");
            par3Label.setText(decim.format(averageNetPar3));
        }


    }

    @Override
    public void setPar4(Double averageNetPar4) {
        if (averageNetPar4 == null) {
            par4Label.setText("");
        } else {
            DecimalFormat decim = new DecimalFormat("#.0");
            par4Label.setText(decim.format(averageNetPar4));
        }
    }

    @Override
    public void setPar5(Double averageNetPar5) {
        if (averageNetPar5 == null) {
            par5Label.setText("");
        } else {
            DecimalFormat decim = new DecimalFormat("#.0");
            par5Label.setText(decim.format(averageNetPar5));
        }
    }

    /**
     * Both average callbacks write the same field, so the later call decides its value.
     */
    @Override
    public void setAverageStablefordScore(Double averageStablefordScore) {
        grossScore = averageStablefordScore.intValue();

    }

    @Override
    public void setAverageScoreStrokePlay(Double strokepLayScore) {
        grossScore = strokepLayScore.intValue();

    }


    /**
     * score is String.valueOf(nettoSum), so a null sum arrives as the text "null" and shows as 0.
     * In a tournament that hides the last holes, a viewer outside the team sees lastHideScore's
     * reduced total. Otherwise strokeplay goes through strokePlayScoreM and stableford through
     * "#.#". Any exception leaves the previous text.
     */
    public void setAverageScore(String score) {
        try {

            boolean isTicketScoreHide = false;
            boolean isMyPlayerScore = false;

            if (isTournament) {
                isTicketScoreHide = mTournament.getIsLast3ScoreHide();
                List<Participant> partipantsLST = getMyPlayers();
                String currentUserID = FirebaseAuth.getInstance().getUid();

                isMyPlayerScore = AppUtils.checkIsMyPlayer(partipantsLST, currentUserID);
            }

            if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                if (score == null)
                    scoreTv.setText("0");
                else {
                    if (isTicketScoreHide && !isMyPlayerScore && isTournament) {
                        lastHideScore();
                    } else {
                        if (score.equalsIgnoreCase("null")) {
                            strokePlayScoreM(0d);
                        } else {
                            strokePlayScoreM(Double.valueOf(score));
                        }
                    }
                }

            } else {
                if (score == null)
                    scoreTv.setText("0");
                else {

                    if (isTicketScoreHide && (isMyPlayerScore == false) && isTournament) {
                        lastHideScore();
                    } else {

                        DecimalFormat decim = new DecimalFormat("#.#");
                        if (score.equalsIgnoreCase("null")) {
                            scoreTv.setText(String.valueOf(0));
                        } else {
                            scoreTv.setText(String.valueOf(decim.format(Double.parseDouble(score))));
                        }
                    }
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the leaderboard entry for ownerId/mUserId. A normal total has getLastNettoSum3
     * subtracted, so 5 and 2 give 3, shown as "+3" in strokeplay. A total equal to the pickup
     * value becomes getLastNettoSum3 only when the last-hole pickup flag is set; otherwise it
     * stays the pickup value.
     */
    private void lastHideScore() {
        Integer nettoSum = getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum();

        if (getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
            if (getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getLastHoleStrokePick()) {
                nettoSum = getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getLastNettoSum3();
            }
        } else {
            nettoSum = getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum() - getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getLastNettoSum3();
        }


        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
            strokePlayScoreM((double) nettoSum);
        } else {
            scoreTv.setText(String.valueOf(nettoSum));
        }
    }

    /**
     * 0 shows "E". Positive values get a leading "+", so 1.5 shows "+1.5", except the pickup
     * value, which shows the nrS string. Negative values keep their minus sign.
     */
    private void strokePlayScoreM(Double score) {
        if ((score) == 0)
            scoreTv.setText("E");
        else {
            DecimalFormat decim = new DecimalFormat("#.#");
            String resultScore = decim.format(score);
            if (score > 0) {
                if (score == Constants.STROKEPLAY_PICKUP_VALUE.intValue()) {
                    resultScore = getString(R.string.nrS);
                } else {
                    resultScore = "+" + resultScore;
                }
            }


            scoreTv.setText(resultScore);
        }

    }


    /**
     * Looks up the leaderboard entry for ownerId and mUserId; a missing entry throws, which ends
     * the whole initViewM step.
     */
    @Override
    public void setAverageScoreScorecardPlay() {
        //region LEADERBOARD
        if (getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum() != null)
            nettoSum = getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum();
        //endregion

        setAverageScore(String.valueOf(nettoSum));


    }


    /**
     * percent is truncated, so 66.7 shows "66%", and only the percent sign is coloured.
     */
    @Override
    public void setPercentFairways(double percent, double numberOfFairwayHits, double numberOfFairway, boolean enterStats) {
        setColor(fairwaysRoundTv, (int) percent + "%", "%");


    }

    @Override
    public void setPercentGir(double percent, double gir, double numberOfGirHits, double numberOfGir
            , double sandSaves, boolean enterStats) {
        setColor(girRoundTv, (int) percent + "%", "%");


    }

    /**
     * Stops the presenter's work when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenterRound.unsubscribe();
    }


    @Override
    public boolean isScorecardView() {
        return false;
    }

    // Progressbar holder ------------------------------------------------------------------------

    @Override

    public void setProgressbarVisibility(boolean visible) {
        // Do nothing
    }

    /**
     * BufferType.SPANNABLE makes getText return a Spannable, which the cast needs. The span
     * colours the first occurrence of subtext green. If subtext is missing, indexOf returns -1 and
     * setSpan throws; the catch then leaves the plain text.
     */
    private void setColor(TextView view, String fulltext, String subtext) {
        try {


            view.setText(fulltext, TextView.BufferType.SPANNABLE);

            Spannable str = (Spannable) view.getText();

            final int i = fulltext.indexOf(subtext);
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), i, i + subtext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {

        }
    }

    // Active view ------------------------------------------------------------------------------

    @Override
    public void showEmptyView() {
        // Do nothing
    }

    @Override
    public void onError() {
        // Do nothing
    }

    @Override
    public void hideStrokePlay() {
        // Do nothing
    }

    @Override
    public void hideStableford() {
        // Do nothing
    }

    @Override
    public void unfollowTournament(String mCurrentUser, String mTournamentId, ScorecardContract.View.Callback callback) {
        // do nothing
    }

    /**
     * Presenter methods
     **/

    @Override
    public void setPresenter(StoryRoundSummaryContractor.Presenter mPresenterRound) {
        // Called from the presenter's constructor during onViewCreated; unsubscribe in
        // onViewCreated and onDestroy uses this reference.
        this.mPresenterRound = mPresenterRound;
    }


    /**
     * Like getParticipantHandicap, but prefers the original handicap and falls back to the current
     * one; null when the id is not found.
     */
    public Float getParticipantHandicapOriginal(String playerId) {
        List<Participant> participantsList = null;
        if (isTournament()) {
            participantsList = getAllPlayersTournamentList();
            for (Participant participant : participantsList) {
                if (participant.getId().equals(playerId))
                    return participant.getHandicapOriginal() == null ?
                            participant.getHandicap() : participant.getHandicapOriginal();

            }
        } else {
            participantsList = getAllPlayersScorecardList();
            for (Participant participant : participantsList) {
                if (participant.getId().equals(playerId))
                    return participant.getHandicapOriginal() == null ?
                            participant.getHandicap() : participant.getHandicapOriginal();

            }
        }
        return null;
    }

    /**
     * Routes by tournament status. Before start, it shows the time to start, then opens the info
     * fragment unless the tournament is active and followed. In that case a JOINED user still gets
     * the info fragment and others open the scorecard marked as from the leaderboard. Started and
     * finished tournaments open the scorecard directly. Other statuses and any exception do
     * nothing.
     */
    public void onTournamentClick(Tournament tournament) {
        try {
            switch (tournament.getTournamentStatus()) {
                case ACTIVE_FOR_SIGNUP:
                case CLOSED:
                case PENDING:
                case ACTIVE_FOR_START:

                    DateTimeUtils.displayTimeToStartTournamentNew(getContext(), tournament.getStartDate());
                    // Following counts either through isFollowing or through the FINAL_FOLLOWING
                    // participation status.
                    if (!(tournament.isActive() && (tournament.isFollowing()
                            || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING))) {
                        EnterTournamentInfoFragment fragment = new EnterTournamentInfoFragment();
                        FragmentFlowUtils.putParcelableBundle(fragment, "bundleTournament", tournament);
                        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, EnterTournamentInfoFragment.TAG);
                    } else {
                        if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.JOINED) {
                            EnterTournamentInfoFragment fragment = new EnterTournamentInfoFragment();
                            FragmentFlowUtils.putParcelableBundle(fragment, "bundleTournament", tournament);
                            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, EnterTournamentInfoFragment.TAG);
                        } else {
                            Intent startToScoreCard = new Intent(getContext(), ScorecardActivity.class);
                            startToScoreCard.putExtra("bundle_tournament_id", tournament.getId());
                            startToScoreCard.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                            startToScoreCard.putExtra("from_leader_board", "Yes");
                            startActivity(startToScoreCard);
                        }
                    }
                    break;
                case USER_ALREADY_STARTED:
                    Intent startToScoreCard = new Intent(getContext(), ScorecardActivity.class);
                    startToScoreCard.putExtra("bundle_tournament_id", tournament.getId());
                    startToScoreCard.putExtra("from_leader_board", "No");
                    startToScoreCard.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                    startActivity(startToScoreCard);
                    break;
                // Finished tournaments open without the from_leader_board extra.
                case FINISHED:
                    Intent intent = new Intent(getContext(), ScorecardActivity.class);
                    intent.putExtra("bundle_tournament_id", tournament.getId());
                    intent.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                    startActivity(intent);
                    break;
            }
        } catch (Exception ex) {

        }
    }

}
