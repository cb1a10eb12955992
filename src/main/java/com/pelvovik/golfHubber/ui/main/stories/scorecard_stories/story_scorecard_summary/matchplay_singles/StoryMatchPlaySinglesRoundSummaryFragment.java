/*
 * Shows one match-play round as a story page, for either a standalone scorecard or a player's team
 * in a tournament: a header with event name, club and date, up to two players per side with
 * handicaps, the current match state, and hole-by-hole tables. onViewCreated reads the arguments
 * and hands this view to a StoryRoundSummaryPresenter, which calls back through the contract
 * setters. setHolesDetails is the step that runs initSummaryM, so the scorecard, club and
 * tournament players must already be set when it arrives. initSummaryM gathers the header data and
 * calls initViewM, which calls initView. initView places players as profile lookups return, draws
 * the match state with setUpUPandAs and builds the two table adapters; initPortraitDataTable then
 * fills those adapters once every profile has arrived. mScorecardBase, the results map and
 * mParticipantsLeaderboardList are shared by these steps, and ScorecardTableGenerator is passed
 * this fragment as an argument.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament.RoundSummaryTeamContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryContractor;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryPresenter;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.adapter.MatchplayStoryLeaderAdapter;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements the story round-summary view contract for match play. Only the setters for scorecard,
 * results, holes, players and club, together with the averages that feed grossScore, change state;
 * most statistics callbacks are left empty because this page shows no such figures.
 */
public class StoryMatchPlaySinglesRoundSummaryFragment extends Fragment implements
        StoryRoundSummaryContractor.View {

    public static Bitmap imageForShare;
    public static final String TAG = StoryMatchPlaySinglesRoundSummaryFragment.class
            .getSimpleName();
    /**
     * Hole count that selects the 18-hole visibility branch in initView; the nine-hole branch
     * compares against a literal 9 instead.
     */
    public static final int HOLES18 = 18;
    boolean sIsStrokeplay;
    public static final int HOLES9 = 9;
    /**
     * Argument keys written by newInstance and read back in onViewCreated: PARAM1 holds the viewed
     * user id, PARAM2 the tournament or scorecard id, PARAM3 whether the round is a tournament,
     * and PARAM4 whether the next-story button is shown.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "ARG_PARAM4";
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_OWNER_ID = "owner_id";
    /**
     * Read in initSummaryM. newInstance puts none of ARG_SCORECARD_ID, ARG_SCORECARD_TYPE,
     * ARG_SCORECARD_NETTO_SCORE or ARG_TOURNAMENT_ID, so a fragment built there gets the Bundle
     * defaults for these: null for strings and 0 for ints.
     */
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;
    public Bitmap mImageForShare = null;
    /**
     * Static, so each onViewCreated call overwrites it for every instance of this class; it holds
     * the id passed to the fragment set up most recently. The same value becomes the next button's
     * tag, which onClickM reads back.
     */
    public static String mTournamentId = "";
    /**
     * Team-play value copied from the Tournament by tournamentTeamCount. It stays 0 for scorecards
     * and whenever the cast to Tournament fails.
     */
    public int isTournamentTeamCount = 0;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.herderLayoutScoreBoard)
    FrameLayout herderLayoutScoreBoard;
    @BindView(R.id.teamHandicapLeft)
    TextView teamHandicapLeft;
    @BindView(R.id.teamHandicapRight)
    TextView teamHandicapRight;

    @BindView(R.id.playersRedInfoLl)
    LinearLayout playersRedInfoLl;
    @BindView(R.id.playerInfoRedAsTv)
    TextView playerInfoRedAsTv;
    @BindView(R.id.playerInfoBlueAsTv)
    TextView playerInfoBlueAsTv;
    @BindView(R.id.playersBlueInfoLl)
    LinearLayout playersBlueInfoLl;

    /**
     * Order is left 1, right 1, left 2, right 2, so even indices are the left side and odd indices
     * the right. namePlayers, handicapPlayers and imageViewPlayer use the same order, and initView
     * indexes all four lists with one slot number.
     */
    @BindViews({R.id.leftPlayerInfo1Ll, R.id.rightPlayerInfo1Ll,
            R.id.leftPlayerInfo2Ll, R.id.rightPlayerInfo2Ll})
    List<RelativeLayout> playerLayouts;

    @BindView(R.id.nextStoryBtn)
    ImageView nextStoryBtn;

    /**
     * Integer part of the last average delivered by setAverageScoreStrokePlay or
     * setAverageStablefordScore; both write it, so whichever is called last wins.
     */
    int grossScore;
    long dateCreation;
    Integer nettoSum;
    /**
     * Copy of mParticipantsLeaderboardList taken at the start of initSummaryM. Later clearing or
     * replacing of that list does not reach this copy.
     */
    ArrayList<Participant> allPlayers;
    private ProfilesCache mProfileCache;
    private String clubName;
    private String scorecardName;
    private String mUserId;
    private ProfileClub mClub;
    public Tournament mTournament;
    /**
     * Hole details keyed by hole number as a decimal string; getHole converts the number with
     * Integer.toString before the lookup. setHolesDetails replaces the whole map.
     */
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Results keyed by hole number as a string. TreeMap orders these keys as text, which is why
     * getLastHoleResult compares parsed numbers. onViewCreated recreates the map and
     * setTournamentScorecardResults merges into it.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap = new TreeMap<>();
    /**
     * The round being shown: a Scorecard for a standalone round or a Tournament. getEventName,
     * setProfile and initSummaryM cast it according to isTournament, so the flag and the object
     * type must agree.
     */
    private ScorecardBase mScorecardBase;
    /**
     * Set in initSummaryM to the same object as mScorecardBase. getHolesPart, getHolesCount and
     * the leaderboard lookup in initView read this field, so they need initSummaryM to have
     * reached that step first.
     */
    private ScorecardBase mScorecardTournament;
    private BaseActivity mActivity;
    // table adapters
    MatchplayStoryLeaderAdapter mTableTopAdapter;
    MatchplayStoryLeaderAdapter mTableBottomAdapter;
    /**
     * Tournament teams keyed by team key. Each TournamentPlayerDetail's players map marks member
     * user ids with true. Set by setTournamentPlayers and searched by getTeamKey and getMyPlayers.
     */
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    /**
     * Zero-based start hole from getStartHole, so a round starting on hole 10 stores 9.
     */
    private int startHoleM;
    /**
     * Items for the front-nine table. This list and its back-nine partner start empty;
     * initPortraitDataTable replaces both references with generated lists and hands the new lists
     * to the adapters.
     */
    List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<>();
    private static Float sUserHandicap;
    /**
     * Copy of the mTournamentPlayers reference taken in initSummaryM. onClickM looks up the
     * signed-in user's id in it, so it stays null when initSummaryM stopped before that step.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    private RoundSummaryTeamContract.Presenter mPresenter;
    StoryRoundSummaryContractor.Presenter mPresenterRound;
    /**
     * Participants of the round. The scorecard setters refill it, getMyPlayers clears and rebuilds
     * it (and replaces the list object for tournaments), and initPortraitDataTable iterates it.
     * Entries whose id is "matchPlayLeaderboard" are skipped as players everywhere they are read.
     */
    public List<Participant> mParticipantsLeaderboardList;
    private static String sManualUserId;
    /**
     * Static reference to this instance's results map, set in initSummaryM and shared by every
     * instance.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    /**
     * First read from the arguments in initSummaryM, then overwritten in initViewM with the
     * scorecard's own type.
     */
    Integer mScorecardType;
    private boolean isSharedClicked = false;
    boolean isProAm = false;
    boolean isShareScreen = false;
    boolean enterStats;
    private String scorecardId;
    private String tournamentId;
    boolean isFromArchive = false;
    boolean isFromTeamLeader = false;
    @BindViews({R.id.tv_leftplayer_name_1,
            R.id.tv_rightplayer_name_1,
            R.id.tv_leftplayer_name_2,
            R.id.tv_rightplayer_name_2
    })
    List<TextView> namePlayers;

    @BindViews({R.id.iv_leftplayer_handicap_1,
            R.id.iv_rightplayer_handicap_1,
            R.id.iv_leftplayer_handicap_2,
            R.id.iv_rightplayer_handicap_2
    })
    List<TextView> handicapPlayers;

    @BindViews({R.id.iv_leftplayer_avatar_1,
            R.id.iv_rightplay_avatar_1,
            R.id.iv_leftplayer_avatar_2,
            R.id.iv_rightplay_avatar_2
    })
    List<ImageView> imageViewPlayer;

    /**
     * The host must be a HomeActivity; onCreateView stores it in mActivity, and this cast throws
     * for any other host.
     */
    @Override
    public void setProgressbarVisibility(boolean visibility) {
        ((HomeActivity) mActivity).setProgressbarVisibility(visibility);
    }

    /**
     * The first delivery goes through setNewScorecard, which also records team play for
     * tournaments; later deliveries only swap the object and refill the participant list. Both
     * paths clear the list before adding, so a repeated delivery does not duplicate participants.
     */
    @Override
    public void setTournamentScorecard(ScorecardBase tournamentBase) {
        if (mScorecardBase == null) {
            setNewScorecard(tournamentBase);

        } else {
            updateScorecard(tournamentBase);

        }

    }
    private void updateScorecard(ScorecardBase scorecardBase) {

        mScorecardBase = scorecardBase;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(mScorecardBase.getAllParticipants());

    }

    /**
     * Reads isTournament, which onViewCreated sets from the arguments before it constructs the
     * presenter that calls this.
     */
    private void setNewScorecard(ScorecardBase scorecardBase) {
        mScorecardBase = scorecardBase;

        if(isTournament){
            tournamentTeamCount(scorecardBase);

        }

        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(mScorecardBase.getAllParticipants());
    }

    /**
     * Returns the key of the last team, in key order, whose players map marks userId as true, and
     * falls back to userId itself. Example: with teams t1 {u1: true} and t2 {u2: true},
     * getTeamKey("u2") gives "t2" and getTeamKey("u9") gives "u9". mTournamentPlayers must be
     * non-null.
     */
    private String getTeamKey(String userId) {
        String teamKey = userId;
        for (String key : mTournamentPlayers.keySet()) {
            Boolean inTeam = mTournamentPlayers.get(key).getPlayers().get(userId);
            if (inTeam != null && inTeam) {
                teamKey = key;
            }
        }
        return teamKey;
    }

    /**
     * The cast fails for a non-Tournament object; that exception is swallowed and
     * isTournamentTeamCount keeps its previous value.
     */
    private void tournamentTeamCount(ScorecardBase tournamentBase){
        try {
            mTournament = (Tournament) tournamentBase;
            if(mTournament!=null){
                isTournamentTeamCount = mTournament.getTeamPlay();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> scorecardResults) {
        // Merges rather than replaces: a later delivery overwrites the holes it contains and keeps
        // every other hole already stored.
        mScorecardResultsMap.putAll(scorecardResults);
    }

    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holesList) {
        // This delivery is what starts building the page, so the scorecard, club and tournament
        // players must already be set when it arrives.
        mHolesMap = holesList;
        initSummaryM();
    }

    /**
     * Reads arguments and round data into fields, then calls initViewM. Any exception stops the
     * work at that step and is swallowed, so the header and tables stay as inflated.
     */
    private void initSummaryM() {
        try {
        allPlayers = new ArrayList<>(getAllPlayers());
        // newInstance puts neither of these keys, so for fragments built there both flags read
        // false.
        isFromArchive = getArguments().getBoolean("is from my archive", false);
        isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
        mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
        // Falls back to the current scorecardId, which onViewCreated sets for non-tournament
        // rounds, when the argument is absent.
        scorecardId = getArguments().getString(ARG_SCORECARD_ID, scorecardId);
        // getInt returns 0 when the key is missing.
        nettoSum = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
        if (nettoSum == null) {
            nettoSum = 0;
        }
        try {
            // For a tournament the cast throws ClassCastException and the date comes from the
            // viewed user's team instead. Only that exception is caught here; any other goes to
            // the outer catch.
            Scorecard scorecard = (Scorecard) getTournamentScorecard();
            dateCreation = scorecard.getDate();
        } catch (ClassCastException e) {
            // The team is found through getTeamKey, so this needs mTournamentPlayers and a
            // matching team entry; a null team throws and ends initSummaryM.
            TournamentPlayerDetail teamScorecard = getmTournamentPlayers().get(getTeamKey(mUserId));
            dateCreation = teamScorecard.getDate();
        }
        clubName = getClub().getName();
        scorecardName = getEventName();
        tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
        mScorecardTournament = getTournamentScorecard();
        // Must run after mScorecardBase and, for tournaments, mTournamentPlayers are set, because
        // getStartHole reads both.
        startHoleM = getStartHole();
        // Returns null for non-tournament rounds and for ids not found in any team.
        sUserHandicap = getParticipantHandicap(mUserId);
        mHolesMap = getHoles();
        sScorecardResultsMap = getmScorecardResultsMap();
        getmTournamentPlayers = getmTournamentPlayers();
        if (mActivity != null) {
            // Only read when the fragment has its activity; otherwise the static value keeps
            // whatever an earlier instance stored.
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(mActivity, "user_id");
        }
        initViewM();
        } catch (Exception e) {

        }

    }


    public NavigableMap<String, ScorecardResult> getmScorecardResultsMap() {
        return mScorecardResultsMap;
    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    /**
     * Fills the header text, refreshes mScorecardType from the round itself, then hands over to
     * initView.
     */
    private void initViewM() {
        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);

        mScorecardType = mScorecardBase.getType();
        ScorecardType.STROKEPLAY.getValue();
        initView();

    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, meaning the view sits in a
     * LinearLayout; otherwise the cast throws.
     */
    public void setLayoutWeight(float weigth, View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weigth;
        view.setLayoutParams(params);
    }

    /**
     * Shows the match state on the two side banners and widens the leading side. Callers pass a
     * non-null leaderboard, because both lead branches read getFinished from it.
     */
    private void setUpUPandAs(int leftTeamScore, int rightTeamScore,Leaderboard leaderboard) {
        // Holes in the round minus holes with a result. Example: a full 18-hole round with 16
        // stored results gives 2.
        int unplayedHoles = holePartTypeM() - getmScorecardResultsMap().size();

        if(leaderboard!=null && leaderboard.lastPlayedHole()!=null ) {


            // The larger value wins. Continuing the example, a lastPlayedHole of 3 raises 2 to 3,
            // while a value of 1 leaves 2.
            if (unplayedHoles < leaderboard.lastPlayedHole()) {
                unplayedHoles = leaderboard.lastPlayedHole();
            }
        }

        // Both sides are reset to equal width first, so a refresh does not keep widths from an
        // earlier lead.
        setLayoutWeight(0.5f, playersRedInfoLl);
        setLayoutWeight(0.5f, playersBlueInfoLl);
        // Nothing recorded yet: both labels are hidden and the plain arrow backgrounds are kept.
        if (leftTeamScore == 0 && rightTeamScore == 0  && getmScorecardResultsMap().size() == 0) {
            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.GONE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);


        } else if (leftTeamScore == rightTeamScore) {
            // Level match, including 0-0 once results exist: both sides show the same string and
            // the plain arrows.
            playerInfoRedAsTv.setText(mActivity.getString(R.string.asS));
            playerInfoBlueAsTv.setText(mActivity.getString(R.string.asS));
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);
            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);

        } else if (leftTeamScore > rightTeamScore) {
            // Left leads. Example: left 4, right 2, unplayedHoles 2 and a finished leaderboard
            // gives "2&2"; unfinished, or with unplayedHoles 0, it gives "2UP".
            if (unplayedHoles!=0 && leaderboard.getFinished()){
                playerInfoRedAsTv.setText((leftTeamScore - rightTeamScore) + "&" + unplayedHoles);
            }else {

                playerInfoRedAsTv.setText((leftTeamScore - rightTeamScore) + "UP");
            }
            playerInfoBlueAsTv.setVisibility(View.GONE);
            playerInfoRedAsTv.setVisibility(View.VISIBLE);

            // mutate gives this drawable its own state, so the transparent tint does not reach
            // other users of the same resource. SRC_IN with a transparent colour leaves the
            // trailing side's arrow invisible.
            Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.arrow_bg_right).mutate();

            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mActivity, android.R.color.transparent), PorterDuff.Mode.SRC_IN));
            playersBlueInfoLl.setBackground(mDrawable);

            playersRedInfoLl.setBackgroundResource(R.mipmap.arrow_bg_left);
            // The leading side takes 0.6 of the row and the trailing side 0.4.
            setLayoutWeight(0.6f, playersRedInfoLl);
            setLayoutWeight(0.4f, playersBlueInfoLl);


        } else {
            // Right leads: the mirror of the left branch, with the left arrow hidden by the
            // transparent tint.
            Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.arrow_bg_left).mutate();
            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mActivity, android.R.color.transparent), PorterDuff.Mode.SRC_IN));

            playersBlueInfoLl.setBackgroundResource(R.mipmap.arrow_bg_right);
            playersRedInfoLl.setBackground(mDrawable);
            setLayoutWeight(0.4f, playersRedInfoLl);
            setLayoutWeight(0.6f, playersBlueInfoLl);
            // The red label is cleared as well as hidden.
            playerInfoRedAsTv.setText("");
            playerInfoBlueAsTv.setVisibility(View.VISIBLE);
            playerInfoRedAsTv.setVisibility(View.GONE);
            // Same text rule as the left lead. Example: right 3, left 0, unplayedHoles 4, finished
            // gives "3&4".
            if (unplayedHoles!=0 && leaderboard.getFinished()){
                playerInfoBlueAsTv.setText((rightTeamScore - leftTeamScore) + "&" + unplayedHoles);
            }else {

                playerInfoBlueAsTv.setText((rightTeamScore - leftTeamScore) + "UP");
            }

        }
    }
    /**
     * Places the players, draws the match state, builds both table adapters and sets which table
     * shows. Player placement runs in profile callbacks, while the rest runs straight after the
     * lookups are requested.
     */
    public void initView() {


        // Hides the event name when there is no tournament id but there is a scorecard id.
        if (!(tournamentId != null) && (scorecardId != null)) {
            scorecardNameTv.setVisibility(View.GONE);
        }
        // getMyPlayers also rebuilds mParticipantsLeaderboardList, which initPortraitDataTable
        // later iterates.
        List<Participant> listPlayers = getMyPlayers();
        List<Profile> listProfiles = new ArrayList<>();
        for (int i = 0; i < listPlayers.size(); i++) {
            // Each lookup reports through a callback. Profiles are collected without duplicates,
            // and the work below runs only when the count of distinct profiles reaches the player
            // count.
            mProfileCache.getProfile(listPlayers.get(i).getId(), profile -> {
                if (!listProfiles.contains(profile))
                    listProfiles.add(profile);
                if (listPlayers.size() == listProfiles.size()) {
                    // Profiles are placed in the reverse of their arrival order.
                    Collections.reverse(listProfiles);
                    ArrayList<MatchPlayTeam> matchPlayTeams = new ArrayList<>();
                    // In a tournament the teams come from the owner's tournament team, found with
                    // getTeamKey(ownerId); otherwise they come from the scorecard.
                    if(isTournament){
                        matchPlayTeams = getmTournamentPlayers().get(getTeamKey(ownerId)).getMatchPlayTeam();
                    }else {
                        matchPlayTeams = getTournamentScorecard().getMatchPlayTeam();
                    }

                    // Puts the team flagged as left at index 0, since the slot choice below treats
                    // team 0 as left. If neither team is flagged, a non-left team stays first and
                    // every profile falls to the right-side slots. The list must hold two teams.
                    if (!matchPlayTeams.get(0).getLeftTeam()) {
                        Collections.reverse(matchPlayTeams);
                    }
                    // A profile goes left when team 0 is flagged left and marks its id true, and
                    // goes right otherwise. Within a side the first free slot is taken, and the
                    // tag on the avatar marks the slot as used.
                    for (int j = 0; j < listProfiles.size(); j++) {
                        Profile dataProfile = listProfiles.get(j);
                        //load left players and right players

                        if (matchPlayTeams.get(0).getLeftTeam() && matchPlayTeams.get(0).getPlayers().get(dataProfile.getId()) != null
                                &&
                                matchPlayTeams.get(0).getPlayers().get(dataProfile.getId())) {
                            //init views left team
                            if (imageViewPlayer.get(0).getTag() == null) {
                                // Slot 0, the first left player. The tag set here keeps later left
                                // profiles from taking this slot.
                                imageViewPlayer.get(0).setVisibility(View.VISIBLE);
                                playerLayouts.get(0).setVisibility(View.VISIBLE);
                                namePlayers.get(0).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(0).setTag(dataProfile.getId());
                                if (dataProfile instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(0),
                                            dataProfile.getAvatar(), ((ProfileUser) dataProfile).getFullName(), "");
                                } else if (dataProfile instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(0),
                                            dataProfile.getAvatar(), ((ProfileManual) dataProfile).getName(), "");
                                }
                                // Writes the name and handicap for this slot; the avatar is set
                                // just above from the same profile.
                                setProfile(listPlayers, 0, dataProfile, matchPlayTeams);
                            } else if (imageViewPlayer.get(2).getTag() == null
                                    && matchPlayTeams.get(0).getPlayers().size() == 2) {
                                //init views left team teammate

                                imageViewPlayer.get(2).setVisibility(View.VISIBLE);
                                // Slot 2 is used only when the left team lists exactly two
                                // players. A further left profile, with both left slots used or on
                                // a one-player side, is not shown.
                                playerLayouts.get(2).setVisibility(View.VISIBLE);
                                namePlayers.get(2).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(2).setTag(dataProfile.getId());
                                if (dataProfile instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(2),
                                            dataProfile.getAvatar(), ((ProfileUser) dataProfile).getFullName(), "");
                                } else if (dataProfile instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(2),
                                            dataProfile.getAvatar(), ((ProfileManual) dataProfile).getName(), "");
                                }
                                setProfile(listPlayers, 2, dataProfile, matchPlayTeams);
                            }

                        } else {
                            //rightTeam
                            if (imageViewPlayer.get(1).getTag() == null) {
                                //init views Right team
                                imageViewPlayer.get(1).setVisibility(View.VISIBLE);
                                // Slot 1, the first right player, filled by any profile not marked
                                // in team 0.
                                playerLayouts.get(1).setVisibility(View.VISIBLE);
                                namePlayers.get(1).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(1).setTag(dataProfile.getId());
                                if (dataProfile instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(1),
                                            dataProfile.getAvatar(), ((ProfileUser) dataProfile).getFullName(), "");
                                } else if (dataProfile instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(1),
                                            dataProfile.getAvatar(), ((ProfileManual) dataProfile).getName(), "");
                                }
                                // Same name and handicap handling as the left slot, at index 1.
                                setProfile(listPlayers, 1, dataProfile, matchPlayTeams);
                            } else if (imageViewPlayer.get(3).getTag() == null
                                    && matchPlayTeams.get(1).getPlayers().size() == 2) {

                                //init views right team teammate
                                imageViewPlayer.get(3).setVisibility(View.VISIBLE);
                                // Slot 3 is used only when the second team lists exactly two
                                // players.
                                playerLayouts.get(3).setVisibility(View.VISIBLE);
                                namePlayers.get(3).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(3).setTag(dataProfile.getId());
                                if (dataProfile instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(3),
                                            dataProfile.getAvatar(), ((ProfileUser) dataProfile).getFullName(), "");
                                } else if (dataProfile instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity,
                                            this.imageViewPlayer.get(3),
                                            dataProfile.getAvatar(), ((ProfileManual) dataProfile).getName(), "");
                                }
                                setProfile(listPlayers, 3, dataProfile, matchPlayTeams);

                            }


                        }


                    }

                }
            });

        }
        // Leaderboards are keyed first by the viewed user id and then by "matchPlayLeaderboard". A
        // missing entry for mUserId makes the map null, and reading from it throws.
        Map<String, Leaderboard> leaderBoardTeams = mScorecardTournament.getLeaderboard().get(mUserId);
        Leaderboard leaderboard = leaderBoardTeams.get("matchPlayLeaderboard");

        if(isTournament){
            leaderboard = mScorecardTournament.getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
        }
        // Without a match-play leaderboard the banners keep their inflated state.
        if (leaderboard!=null) {
            setUpUPandAs(leaderboard.leftTeamScoreM(),leaderboard.rightTeamScore(),leaderboard);
        }
        // Each RecyclerView gets its own LayoutManager, because a RecyclerView does not accept a
        // LayoutManager already attached to another one.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // reset adapters for refreshing
        mTableTopAdapter = null;
        mTableBottomAdapter = null;
        // Runs only when the views are bound, which onCreateView does before onViewCreated starts
        // the presenter.
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(layoutManager);
            mTableTopRV.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(layoutManager2);
            mTableBottomRV.setNestedScrollingEnabled(false);
            // The adapters start with the current, possibly empty, lists; initPortraitDataTable
            // later pushes generated items into them.
            mTableTopAdapter = new MatchplayStoryLeaderAdapter(scorecardTableItemListPart1, mActivity,leaderboard);
            mTableTopRV.setAdapter(mTableTopAdapter);
            mTableBottomAdapter = new MatchplayStoryLeaderAdapter(scorecardTableItemListPart2, mActivity,leaderboard);
            mTableBottomRV.setAdapter(mTableBottomAdapter);
            // Nine-hole rounds show the top table unless the part is LAST9, in which case they
            // show the bottom one. Other hole counts than 9 or 18 leave both tables as inflated.
            if (getHolesCount() == 9) {
                if (getHolesPart() != HolesPartType.LAST9.getValue()) {
                    mTableTopRV.setVisibility(View.VISIBLE);
                    mTableBottomRV.setVisibility(View.GONE);
                } else {

                    mTableTopRV.setVisibility(View.GONE);
                    mTableBottomRV.setVisibility(View.VISIBLE);
                }
            } else if (getHolesCount() == HOLES18) {
                // Eighteen holes: LAST9 shows only the bottom table, FIRST9 only the top one, and
                // any other part shows both.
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
            // Starts the profile lookups that fill the tables; the adapters created just above
            // must exist before those callbacks run.
            initPortraitDataTable();
        }

    }

    /**
     * Writes the name and handicap for one display slot. Foursomes and greensome show a single
     * team handicap per side instead of per-player values; other formats show the value beside
     * each player.
     */
    private void setProfile(List<Participant> listPlayers, int position, Profile dataProfile, ArrayList<MatchPlayTeam> matchPlayTeams) {
        if (dataProfile instanceof ProfileUser) {
            ProfileUser profileUser = (ProfileUser) dataProfile;
            // Only registered users get their id as the name tag; manual players are left
            // untagged.
            namePlayers.get(position).setTag(profileUser.getId());
            namePlayers.get(position).setText(DataManager.getInstance().nextLineText(profileUser.getFullName()));
            Float handicap = 0f;
            // The handicap comes from the first participant with the same id, and stays 0 if none
            // matches.
            for (int i = 0; i < listPlayers.size(); i++) {
                if (listPlayers.get(i).getId().equals(profileUser.getId())) {
                    handicap = listPlayers.get(i).getHandicap();
                    break;
                }
            }
            // For the two team formats the per-player handicap is hidden and the side's team label
            // is written. Each player on a side overwrites that label, so it ends with the last
            // one placed.
            if(getMatchPlayFormat()==MatchplayFormat.GREENSOME.getValue() ||
                    getMatchPlayFormat()==MatchplayFormat.FOURSOMES.getValue()){
                handicapPlayers.get(position).setVisibility(View.GONE);
                // Left side when team 0 is flagged left and lists this id, whether marked true or
                // false; anything else writes the right label.
                if(matchPlayTeams.get(0).getLeftTeam() && matchPlayTeams.get(0).getPlayers().get(profileUser.getId())!=null){
                    teamHandicapLeft.setVisibility(View.VISIBLE);
                    if(isTournament){
                        // Tournament rounds use the participant handicap found above. The text is
                        // the scratch string for 0, the display value plus the singular shot
                        // string for exactly 1, and the plural string otherwise.
                        if (handicap== 0d) {
                            teamHandicapLeft.setText(mActivity.getString(R.string.scratchS));
                        } else if (handicap == 1d) {
                            teamHandicapLeft.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapLeft.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                        }
                    }else {
                        // Standalone rounds read the scorecard's own handicap map, which must hold
                        // an entry for this id because the value is unboxed for the comparison.
                        if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 0d) {
                            teamHandicapLeft.setText(mActivity.getString(R.string.scratchS));
                        } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 1d) {
                            teamHandicapLeft.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapLeft.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotsS));
                        }

                    }

                }else {
                    teamHandicapRight.setVisibility(View.VISIBLE);
                    if(isTournament){
                        if (handicap== 0d) {
                            teamHandicapRight.setText(mActivity.getString(R.string.scratchS));
                        } else if (handicap == 1d) {
                            teamHandicapRight.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapRight.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                        }
                    }else {
                        if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 0d) {
                            teamHandicapRight.setText(mActivity.getString(R.string.scratchS));
                        } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 1d) {
                            teamHandicapRight.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapRight.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotsS));
                        }

                    }

                }

            }else {
                // Individual formats show the value beside the player with the same 0, 1 and other
                // split as above.
                handicapPlayers.get(position).setVisibility(View.VISIBLE);
                if(isTournament){
                    if (handicap== 0d) {
                        // For registered users this case writes a literal "Scratch", while the
                        // manual-player branch uses the string resource.
                        handicapPlayers.get(position).setText(("Scratch"));
                    } else if (handicap == 1d) {
                        handicapPlayers.get(position).setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                    } else {

                        handicapPlayers.get(position).setText( HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                    }
                }else {


                if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 0d) {
                    handicapPlayers.get(position).setText(("Scratch"));
                } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId()) == 1d) {
                    handicapPlayers.get(position).setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotS));

                } else {

                    handicapPlayers.get(position).setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileUser.getId())) + " " + mActivity.getString(R.string.shotsS));
                }
                }
            }

        } else if (dataProfile instanceof ProfileManual) {
            // Manual players follow the same format and tournament split as registered users, with
            // the name taken from the manual profile.
            ProfileManual profileManual = (ProfileManual) dataProfile;
            Float handicap = 0f;
            for (int i = 0; i < listPlayers.size(); i++) {
                if (listPlayers.get(i).getId().equals(profileManual.getId())) {
                    handicap = listPlayers.get(i).getHandicap();
                    break;
                }
            }

            namePlayers.get(position).setText(DataManager.getInstance().nextLineText(profileManual.getName()));
            // Hidden first, and shown again below for individual formats.
            handicapPlayers.get(position).setVisibility(View.GONE);
            if(getMatchPlayFormat()==MatchplayFormat.GREENSOME.getValue() ||
                    getMatchPlayFormat()==MatchplayFormat.FOURSOMES.getValue()){
                // Same left or right choice as for registered users, keyed by the manual player's
                // id.
                if(matchPlayTeams.get(0).getLeftTeam() && matchPlayTeams.get(0).getPlayers().get(profileManual.getId())!=null){
                    teamHandicapLeft.setVisibility(View.VISIBLE);
                    if(isTournament){
                        if (handicap== 0d) {
                            teamHandicapLeft.setText(mActivity.getString(R.string.scratchS));
                        } else if (handicap == 1d) {
                            teamHandicapLeft.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapLeft.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                        }
                    }else {
                        if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 0d) {
                            teamHandicapLeft.setText(mActivity.getString(R.string.scratchS));
                        } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 1d) {
                            teamHandicapLeft.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapLeft.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotsS));
                        }

                    }

                }else {
                    teamHandicapRight.setVisibility(View.VISIBLE);
                    if(isTournament){
                        if (handicap== 0d) {
                            teamHandicapRight.setText(mActivity.getString(R.string.scratchS));
                        } else if (handicap == 1d) {
                            teamHandicapRight.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapRight.setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                        }
                    }else {
                        if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 0d) {
                            teamHandicapRight.setText(mActivity.getString(R.string.scratchS));
                        } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 1d) {
                            teamHandicapRight.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotS));

                        } else {

                            teamHandicapRight.setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotsS));
                        }

                    }

                }

            }else {
                // Individual formats: the value beside the player, with the scratch string taken
                // from resources.
                handicapPlayers.get(position).setVisibility(View.VISIBLE);
                if(isTournament){
                    if (handicap== 0d) {
                        handicapPlayers.get(position).setText(mActivity.getString(R.string.scratchS));
                    } else if (handicap == 1d) {
                        handicapPlayers.get(position).setText(HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotS));

                    } else {

                        handicapPlayers.get(position).setText( HandicapUtils.display(handicap) + " " + mActivity.getString(R.string.shotsS));
                    }
                }else {
                    if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 0d) {
                        handicapPlayers.get(position).setText(mActivity.getString(R.string.scratchS));
                    } else if (((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId()) == 1d) {
                        handicapPlayers.get(position).setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotS));

                    } else {

                        handicapPlayers.get(position).setText(HandicapUtils.display(((Scorecard) mScorecardBase).getHandicaps().get(profileManual.getId())) + " " + mActivity.getString(R.string.shotsS));
                    }
                }
            }
        }
    }


    /**
     * Holes in play. Example: a full round of an 18-hole scorecard gives 18, and any split part
     * such as the front or back nine gives 9.
     */
    public int holePartTypeM() {
        int mParValue;
        if (mScorecardBase.getHolesPart() == HolesPartType.ALL.getValue()) {
            mParValue = mScorecardBase.getHolesCount();
        } else {
            mParValue = 9;
        }
        return mParValue;
    }

    /**
     * Returns 0 when the round stores no part. Reads mScorecardTournament, so it needs
     * initSummaryM to have set it.
     */
    public int getHolesPart() {
        int value = 0;
        if (mScorecardTournament.getHolesPart() != null) {
            value = mScorecardTournament.getHolesPart();
        }
        return value;
    }

    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    /**
     * Looks up by the hole number as a string; a hole without a result gives null.
     */
    @Override
    public ScorecardResult getScorecardResult(int holeNumber) {
        return mScorecardResultsMap.get(Integer.toString(holeNumber));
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
     * Example: keys "2" and "10" return the "10" entry. An empty map returns null.
     */
    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        // Keys are strings in natural String order, so "10" sorts before "2"; the entry with the
        // highest hole number is searched for instead.
        Map.Entry<String, ScorecardResult> last = null;
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey())) {
                last = entry;
            }
        }
        return last;
    }

    /**
     * Null for a hole number missing from the loaded details.
     */
    @Override
    public Hole getHole(int holeNumber) {
        return mHolesMap.get(Integer.toString(holeNumber));
    }

    /**
     * Outer keys are user ids; initView reads the "matchPlayLeaderboard" entry inside.
     */
    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return (mScorecardBase).getLeaderboard();
    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> teamDetail) {
        // Stored as given and read by getTeamKey, getMyPlayers, getStartHole and the player lists.
        // It must be set before setHolesDetails for tournament rounds.
        mTournamentPlayers = teamDetail;
    }

    /**
     * Rebuilds mParticipantsLeaderboardList and returns it. For a tournament the list is replaced
     * with the viewed user's team members; otherwise it is refilled with the scorecard's
     * participants minus the leaderboard pseudo-entry, in reverse order.
     */
    @Override
    public List<Participant> getMyPlayers() {
        String playerId = mUserId;
        mParticipantsLeaderboardList.clear();
        if (isTournament) {
            // The last team in key order that marks mUserId true wins. Without any match, playerId
            // stays mUserId and is used as the key itself.
            for (String mPlayerId : mTournamentPlayers.keySet()) {


                TournamentPlayerDetail playerDetails = mTournamentPlayers.get(mPlayerId);
                if (playerDetails.getPlayers().get(mUserId) != null && playerDetails.getPlayers().get(mUserId)) {
                    playerId = mPlayerId;
                }

            }
            // Assigns a new list object, so references to the old list, such as adapters built
            // from it, keep the old contents.
            mParticipantsLeaderboardList = getMyPlayersTournamentList(mTournamentPlayers.get(playerId));
            return mParticipantsLeaderboardList;

        } else {

            for (Participant participant : mScorecardBase.getAllParticipants()
            ) {
                if (!participant.getId().equals("matchPlayLeaderboard")) {
                    mParticipantsLeaderboardList.add(participant);
                }
            }
            // Reversed so that initView's own reverse of the arriving profiles works from this
            // order.
            Collections.reverse(mParticipantsLeaderboardList);
            return mParticipantsLeaderboardList;

        }
    }

    /**
     * Builds participants for one team: manual players first, then users. A null team gives an
     * empty list.
     */
    private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail tournamentPlayerDetail) {
        List<Participant> playerArrayList =
                new ArrayList<>();
        if (tournamentPlayerDetail != null) {
            //add manual players
            if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail.getManual_players().isEmpty()) {
                if (tournamentPlayerDetail.getManual_players().size() > 0) {

                    Set<String> keySet = tournamentPlayerDetail.getManual_players().keySet();
                    for (String id : keySet) {
                        Participant participant = new Participant();
                        participant.setId(id);
                        participant.setOwnerId(mUserId);
                        participant.setHandicap(tournamentPlayerDetail.getManual_players().get(id).getHandicap());
                        // The tournament handicap falls back to the manual player's handicap when
                        // the team has no tournament map or no entry for this id. Example: a
                        // manual handicap of 12.4 with a map entry of 10.0 gives 10.0; without the
                        // entry it gives 12.4.
                        participant.setTournamentHandicap((float) (tournamentPlayerDetail.getTournamentHandicap() != null ? (tournamentPlayerDetail.getTournamentHandicap().get(id) == null ? tournamentPlayerDetail.getManual_players().get(id).getHandicap() : tournamentPlayerDetail.getTournamentHandicap().get(id)) : tournamentPlayerDetail.getManual_players().get(id).getHandicap()));
                        // Without a stored original, the current handicap doubles as the original.
                        if (tournamentPlayerDetail.getManual_players().get(id).getHandicapOriginal() != null) {

                            participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(id).getHandicapOriginal());

                        } else {
                            participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(id).getHandicap());

                        }
                        playerArrayList.add(participant);
                    }
                }
            }
            //add users
            if (!tournamentPlayerDetail.getPlayers().isEmpty()) {

                Set<String> keySet = tournamentPlayerDetail.getPlayers().keySet();
                for (String id : keySet) {
                    Participant participant = new Participant();
                    // Users without a handicap entry get 0.0, and the tournament handicap below
                    // falls back to that same value.
                    Double handicap = tournamentPlayerDetail.getHandicaps().get(id) == null ? Double.valueOf(0.0) : tournamentPlayerDetail.getHandicaps().get(id);
                    participant.setHandicap(handicap.floatValue());
                    participant.setTournamentHandicap((tournamentPlayerDetail.getTournamentHandicap() != null ? (tournamentPlayerDetail.getTournamentHandicap().get(id) == null ? handicap : tournamentPlayerDetail.getTournamentHandicap().get(id)) : handicap).floatValue());
                    participant.setId(id);
                    // Users are owned by the team id, while manual players above are owned by the
                    // viewed user id.
                    participant.setOwnerId(tournamentPlayerDetail.getId());
                    if (tournamentPlayerDetail.getHandicapsOriginal() != null) {
                        // When an originals map exists, a missing entry gives 0.0; only a missing
                        // map falls back to the current handicap. Example: handicaps {u: 14.2}
                        // with an originals map lacking u gives 0.0, and with no originals map
                        // gives 14.2.
                        participant.setHandicapOriginal((float) (tournamentPlayerDetail.getHandicapsOriginal().get(id) == null ? 0.0 : tournamentPlayerDetail.getHandicapsOriginal().get(id)));
                    } else {
                        participant.setHandicapOriginal(handicap.floatValue());
                    }
                    playerArrayList.add(participant);

                }
            }
        }

        // drop duplicate ids, keeping the order
        Map<String, Participant> hashMap = new LinkedHashMap<>();
        // A repeated id keeps the list position of its first entry but takes the later
        // participant. Example: manual "x" then user "x" leaves one entry at the manual player's
        // position holding the user participant.
        for (int i = 0; i < playerArrayList.size(); i++) {
            hashMap.put(playerArrayList.get(i).getId(), playerArrayList.get(i));
        }
        return new ArrayList<>(hashMap.values());
    }

    /**
     * Builds participants for every team, without removing duplicates. Used only for handicap
     * lookups, where the first match in team order wins.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> playerArrayList =
                new ArrayList<>();
        for (TournamentPlayerDetail tournamentPlayerDetail :
                mTournamentPlayers.values()) {
            //add manual players
            if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail.getManual_players().isEmpty()) {


                Set<String> keySet = tournamentPlayerDetail.getManual_players().keySet();
                for (String id : keySet) {
                    Participant participant = new Participant();
                    participant.setId(id);
                    participant.setOwnerId(mUserId);
                    // Manual players here take their handicap from the team's handicap map, which
                    // must have an entry, rather than from the manual player record.
                    participant.setHandicap((float) tournamentPlayerDetail.getHandicaps().get(id) .doubleValue());
                    if (tournamentPlayerDetail.getManual_players().get(id).getHandicapOriginal() != null) {

                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(id).getHandicapOriginal());

                    } else {
                        participant.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(id).getHandicap());

                    }
                    playerArrayList.add(participant);
                }
            }
            //add users
            try {
                // An exception while adding users ends that team's user loop only; the remaining
                // teams are still read.
                if (!tournamentPlayerDetail.getPlayers().isEmpty()) {

                    Set<String> keySet = tournamentPlayerDetail.getPlayers().keySet();
                    for (String id : keySet) {
                        Participant participant = new Participant();
                        Double handicap = tournamentPlayerDetail.getHandicaps().get(id) == null ? Double.valueOf(0.0) : tournamentPlayerDetail.getHandicaps().get(id);
                        participant.setHandicap(handicap.floatValue());
                        participant.setId(id);
                        participant.setOwnerId(tournamentPlayerDetail.getId());
                        if (tournamentPlayerDetail.getHandicapsOriginal() != null) {
                            participant.setHandicapOriginal((float) (tournamentPlayerDetail.getHandicapsOriginal().get(id) == null ? 0.0 : tournamentPlayerDetail.getHandicapsOriginal().get(id)));
                        } else {
                            participant.setHandicapOriginal(handicap.floatValue());
                        }
                        playerArrayList.add(participant);

                    }
                }
            } catch (Exception e) {

            }
        }
        return playerArrayList;
    }

    /**
     * Tournament-only: returns the handicap of the first participant with this id across all
     * teams. Standalone rounds, and ids not found, give null.
     */
    @Override
    public Float getParticipantHandicap(String playerId) {
        if (isTournament) {
            List<Participant> participantList = getAllPlayersTournamentList();
            for (Participant participant : participantList
            ) {
                if (participant.getId().equals(playerId)) {
                    return participant.getHandicap();
                }
            }
        }
        return null;
    }

    @Override
    public int getHolesCount() {
        // Reads mScorecardTournament, so this needs initSummaryM to have stored it.
        if (mScorecardTournament.getHolesCount() != null) {
            return mScorecardTournament.getHolesCount();
        }
        // Without a stored count, the holes actually loaded are counted, so the 9/18 checks in
        // initView and initPortraitDataTable depend on what setHolesDetails delivered.
        return mHolesMap.size();
    }

    @Override
    public void setClub(ProfileClub profileClub) {
        // Must arrive before setHolesDetails, because initSummaryM reads the club name.
        mClub = profileClub;
    }

    @Override
    public void onError() {

    }

    @Override
    public void hideStableford() {

    }

    @Override
    public void setAverageScoreStrokePlay(Double average) {
        // Keeps only the integer part. Example: 72.8 gives 72 and -1.5 gives -1. A null average
        // throws.
        grossScore = average.intValue();

    }

    @Override
    public void hideStrokePlay() {

    }

    @Override
    public void setPresenter(StoryRoundSummaryContractor.Presenter presenter) {
        // Stored but not called anywhere in this class.
        mPresenterRound = presenter;
    }

    @Override
    public void setProgressBarVisibility(boolean visibility) {
    }

    @Override
    public boolean isScorecardView() {
        // Reports to the presenter that this is not the scorecard view.
        return false;
    }

    @Override
    public void showEmptyView() {

    }




    @Override
    public void setAverageStablefordScore(Double average) {
        // Writes the same field as the stroke-play average, so the later of the two calls wins.
        grossScore = average.intValue();

    }

    @Override
    public void setPar3(Double average) {

    }

    @Override
    public void setPar4(Double average) {

    }

    @Override
    public void setPar5(Double average) {

    }

    @Override
    public void setBirdies(int i) {

    }

    @Override
    public void setEngles(int i) {

    }

    @Override
    public void setAlbatros(int i) {

    }

    @Override
    public void getStartTeamHole(int startingHole) {

    }

    @Override
    public void setAverageScoreScorecardPlay() {


    }

    @Override
    public void goLive(StoryModel story) {
    }

    @Override
    public void goOffline(StoryModel story) {
    }

    @Override
    public void sendScorecardResults(String mResultKey, int mScoreLeft, ScorecardResult scorecardResult) {
    }

    @Override
    public void updateLeaderboard(String mResultKey, ScorecardResult scorecardResult, int hole) {

    }

    @Override
    public void unfollowTournament(String tournamentId, String playerId, ScorecardContract.View.Callback callback) {
    }

    @Override
    public void setPercentUpDowns(double amountOfUpDowns, boolean finished) {
    }


    @Override
    public void setPercentGir(double firstGir, double secondGir, double thirdGir, double fourthGir, double fifthGir, boolean finished) {


    }

    @Override
    public void setAveragePuttsPerHole(Double holesAvr, boolean finished) {

    }

    @Override
    public void setAveragePuttsPerRound(Double roundAvr, boolean finished) {

    }

    @Override
    public void setPercentFairways(double amountOfLeft, double amountOfRight, double amountOfHit, boolean finished) {

    }

    @Override
    public void setPercentBunkierSaves(double averageBunkierSaves) {

    }

    /**
     * param1 is the viewed user id, param2 the tournament or scorecard id, param3 whether it is a
     * tournament, and param4 whether the next-story button is shown.
     */
    public static Fragment newInstance(String param1, String param2, boolean param3, boolean param4) {
        StoryMatchPlaySinglesRoundSummaryFragment fragment = new StoryMatchPlaySinglesRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No work here; arguments are read in onViewCreated, after the views are bound.
        super.onCreate(savedInstanceState);
    }

    /**
     * Pauses the story and opens the full scorecard for the id stored in the button's tag.
     */
    @OnClick(R.id.nextStoryBtn)
    public void onClickM(View view) {
        // Pauses the story progress before the new activity opens.
        StoriesFragment.getInstance().pauseStoryProgressM();
        // The owner path runs when the signed-in user is the viewed owner or is a key in the
        // tournament players map. Everyone else gets the story-view flag.
        if (FirebaseAuth.getInstance().getUid().equals(ownerId) ||
                (getmTournamentPlayers!=null && getmTournamentPlayers.get(FirebaseAuth.getInstance().getUid())!=null)) {

            if (isTournament) {
                Intent intent = new Intent(getContext(), ScorecardActivity.class);
                // The tag is the id set in onViewCreated; concatenating it with "" turns it into a
                // String extra.
                intent.putExtra("bundle_tournament_id", "" + view.getTag());
                intent.putExtra("from_leader_board", "No");
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
                startActivity(intent);
            } else {

                Intent intent = new Intent(getContext(), ScorecardActivity.class);
                intent.putExtra("bundle_scorecard_id", "" + view.getTag());
                intent.putExtra("Owner id", ownerId);

                startActivity(intent);
            }
        } else {
            // Non-owners also get the owner id and a true story-view flag, for tournaments as well
            // as scorecards.
            if (isTournament) {
                Intent intent = new Intent(getContext(), ScorecardActivity.class);
                intent.putExtra("bundle_tournament_id", "" + view.getTag());
                intent.putExtra("from_leader_board", "No");
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
                intent.putExtra("Owner id", ownerId);
                intent.putExtra("key to check for story view", true);
                startActivity(intent);
            } else {

                Intent intent = new Intent(getContext(), ScorecardActivity.class);
                intent.putExtra("bundle_scorecard_id", "" + view.getTag());
                intent.putExtra("Owner id", ownerId);
                intent.putExtra("key to check for story view", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Inflates the layout, binds the views and stores the host activity; onViewCreated depends on
     * all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_story_matchplay_singles_round_summary, container, false);

        // Binding must happen here, before onViewCreated touches nextStoryBtn and starts callbacks
        // that fill the bound views.
        ButterKnife.bind(this, view);

        // The cast throws if the host is not a HomeActivity.
        mActivity = (HomeActivity) getActivity();


        return view;
    }

    /**
     * Returns the format code compared against MatchplayFormat values. Tournaments keep it in the
     * team field, scorecards in the format type.
     */
    public int getMatchPlayFormat(){

        if(isTournament()){
            // For tournaments getTeam must yield a Long object, since it is cast before conversion
            // to int.
            return  ((Long)getTournamentScorecard().getTeam()).intValue();
        }else {
            return getTournamentScorecard().getFormatType();
        }
    }
    /**
     * Sets up state and starts the presenter. The collections and the cache come first, because
     * the presenter is built with this view and its callbacks fill them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProfileCache = ProfilesCache.getInstance(mActivity);
        // Fresh collections on each view creation, so data from an earlier view is not shown
        // again.
        mParticipantsLeaderboardList = new ArrayList<>();
        mScorecardResultsMap = new TreeMap<>();
        mHolesMap = new TreeMap<>();
        // Arguments are read before the presenter is built, because it receives the ids and the
        // setters read isTournament.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_PARAM1);
            mTournamentId = getArguments().getString(ARG_PARAM2);
            isTournament = getArguments().getBoolean(ARG_PARAM3);
            showNextBtn = getArguments().getBoolean(ARG_PARAM4, true);
        }
        // The viewed user is treated as the owner; onClickM and getMuserId read this.
        ownerId = mUserId;
        // onClickM reads this tag back as the tournament or scorecard id.
        nextStoryBtn.setTag(mTournamentId);
        // The same argument id is the tournament id or, for standalone rounds, the scorecard id.
        if (isTournament) {
            new StoryRoundSummaryPresenter(mActivity, this, mTournamentId, isTournament, mUserId);
        } else {
            scorecardId = mTournamentId;
            new StoryRoundSummaryPresenter(mActivity, this, scorecardId, isTournament, mUserId);

        }
        if (showNextBtn) {
            nextStoryBtn.setVisibility(View.VISIBLE);
        } else {
            nextStoryBtn.setVisibility(View.GONE);
        }

    }

    public NavigableMap<String, Hole> getHoles() {
        return mHolesMap;
    }

    /**
     * Defaults to false when the fragment has no arguments. It must be set before the presenter
     * calls the setters.
     */
    private boolean isTournament = false;
    /**
     * Defaults to true when the argument is missing.
     */
    private boolean showNextBtn = true;

    /**
     * Zero-based start hole. Example: a team starting on hole 10 gives 9, and a scorecard starting
     * on hole 1 gives 0. Any failure, such as no team for the user, gives 0.
     */
    public int getStartHole() {
        try {


            if (isTournament()) {
                // An empty map makes the lookup below return null; the resulting exception is
                // caught and gives 0.
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<>();
                }
                return (mTournamentPlayers.get(getTeamKey(mUserId)).getStartHole() - 1);
            }
            return ((Scorecard) mScorecardBase).getStartingHole() - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns ownerId, which onViewCreated sets to mUserId.
     */
    public String getMuserId() {
        return ownerId;
    }

    public ProfileClub getClub() {
        return mClub;
    }

    /**
     * Casts the round by isTournament, so the flag must match the object type.
     */
    public String getEventName() {
        if (isTournament()) {
            return ((Tournament) mScorecardBase).getEventName();
        } else {
            return ((Scorecard) mScorecardBase).getName();
        }

    }


    public boolean isTournament() {
        return isTournament;
    }

    /**
     * Requests a profile for each real participant and builds the tables once all have arrived.
     * The participants list is shared by the callbacks and fills in arrival order.
     */
    private void initPortraitDataTable() {
        ArrayList<Profile> participants = (new ArrayList<>());
        int profileCount = 0;
        // Counts the profiles to wait for, leaving out the leaderboard pseudo-entry.
        for (Participant p : mParticipantsLeaderboardList) {
            if (!p.getId().equals("matchPlayLeaderboard")) {
                profileCount++;
            }
        }
        final int expectedProfiles = profileCount;

        for (int i = 0; i < mParticipantsLeaderboardList.size(); i++) {
            Participant playerDetail = mParticipantsLeaderboardList.get(i);

            try {
                if (!playerDetail.getId().equals("matchPlayLeaderboard")) {
                    int finalI1 = i;
                    // Each lookup reports through a callback; any exception while requesting it is
                    // logged and the loop goes on.
                    mProfileCache.getProfile(mParticipantsLeaderboardList.get(i).getId(), profile -> {
                        // Table generation runs only in the callback that brings the collected
                        // profiles up to the expected count, so every profile is in the built tables.
                        // Adapter updates are posted to the UI thread.
                        if (participants.size() == expectedProfiles - 1) {
                            // Example: with two players, expected is 2; the first callback finds
                            // size 0 and only adds, the second finds size 1, adds and builds. With
                            // one player, the first callback builds at once.
                            participants.add(profile);
                            try {

                                // The generator receives the collected profiles, the round, the
                                // tournament flag, this fragment and the participant list.
                                scorecardTableItemListPart1 = ScorecardTableGenerator.getPortraitFirstMatchplayItemsStory(
                                        participants, mScorecardBase,
                                        isTournament, this
                                        , mParticipantsLeaderboardList);
                                if (scorecardTableItemListPart1.size() > 0) {
                                    // Adapter updates are posted so they run on the UI thread,
                                    // whichever thread delivered the callback.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTableTopAdapter.setmScorecardTableItems(scorecardTableItemListPart1);
                                        }
                                    });

                                }


                                // The second table is generated only for 18-hole rounds, so in
                                // nine-hole rounds the bottom adapter keeps its starting list.
                                if (getHolesCount() == 18) {
                                    scorecardTableItemListPart2 = ScorecardTableGenerator.getPortraitSecondMatchItemsStory(
                                            participants, mScorecardBase,
                                            isTournament, this
                                            , mParticipantsLeaderboardList);


                                    if (scorecardTableItemListPart2.size() > 0) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTableBottomAdapter.setmScorecardTableItems(scorecardTableItemListPart2);
                                            }
                                        });
                                    }


                                }


                            } catch (Exception e) {
                                Log.e(TAG, "initPortraitDataTable: " + e.getMessage());

                            }
                        } else {

                            // Callbacks that arrive after the build only add to the list and do
                            // not rebuild.
                            participants.add(profile);
                        }
                    });


                }

            } catch (Exception ex) {
                // Logs and moves on, so one failing participant does not stop the others' lookups.
                Log.e("Team Summary bind", "Team Summary==" + ex.getMessage());


            }

        }
    }

    /**
     * Returns the original handicap, or the current one when no original is stored, for the first
     * participant with this id. Tournaments search every team; standalone rounds search the
     * scorecard. Not found gives null.
     */
    public Float getParticipantHandicapOriginal(String playerId) {
        if (isTournament()) {
            List<Participant> participantList = getAllPlayersTournamentList();
            for (Participant participant : participantList
            ) {
                if (participant.getId().equals(playerId)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();

                }
            }

        } else {
            List<Participant> participantList = getAllPlayersScorecardList();

            for (Participant participant : participantList
            ) {
                if (participant.getId().equals(playerId)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
                }
            }

        }


        return null;
    }

    /**
     * Builds participants from the scorecard: users first, then manual players whose id is not
     * also a user.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) mScorecardBase;
        List<Participant> playerArrayList =
                new ArrayList<>();

        //add users

        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {

            Set<String> keySet = scorecard.getPlayers().keySet();
            for (String id : keySet) {
                Participant participant = new Participant();
                participant.setId(id);
                participant.setOwnerId(mUserId);
                // When an originals map exists, a user without an entry gets a null original,
                // which getParticipantHandicapOriginal then replaces with the handicap.
                participant.setHandicap(scorecard.getHandicaps().get(id));
                if (scorecard.getHandicapsOriginal() != null) {
                    participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(id));
                } else {
                    participant.setHandicapOriginal(scorecard.getHandicaps().get(id));

                }
                playerArrayList.add(participant);
            }
        }
        //add manual players
        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {

            Set<String> keySet = scorecard.getManual_players().keySet();
            for (String id : keySet) {
                Participant participant = new Participant();
                participant.setId(id);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getManual_players().get(id).getHandicap());
                if (scorecard.getManual_players().get(id).getHandicapOriginal() != null) {
                    participant.setHandicapOriginal((scorecard.getManual_players().get(id)).getHandicapOriginal());

                } else {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(id).getHandicap());
                }

                // A manual player sharing an id with a user is skipped, so the user entry is the
                // one kept.
                if (!scorecard.getPlayers().containsKey(id)) {
                    playerArrayList.add(participant);
                }
            }
        }

        return playerArrayList;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Viewed owner id, set from mUserId in onViewCreated. It picks the team in initView and the
     * branch and extras in onClickM.
     */
    private String ownerId;

    /**
     * Source retention means the annotation has no effect at run time, and it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }
}
