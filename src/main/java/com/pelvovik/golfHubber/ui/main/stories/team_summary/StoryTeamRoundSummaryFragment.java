/*
 * Shows a team's round summary as a story page: a header with event, club, date and type, the
 * team's score, up to four player names and avatars, and front-nine and back-nine score tables.
 * onCreate reads the user id, tournament id and flags from the arguments. onViewCreated creates
 * the shared collections and then builds a StoryRoundSummaryPresenter with this fragment as its
 * view. The contract setters store the scorecard, players, club and results, and setHolesDetails
 * then runs initSummaryM, so those setters must be called before it or the build stops partway.
 * Scores come from the team leaderboard entry keyed by ownerId, and the tables are built from
 * profiles fetched through ProfilesCache.
 */
package com.pelvovik.golfHubber.ui.main.stories.team_summary;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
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
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.TeamLeaderboardExpandAdapter;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryContractor;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryPresenter;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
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

/**
 * Many contract methods have empty bodies here; only those that feed the header, the score and the
 * tables store any data.
 */
public class StoryTeamRoundSummaryFragment extends Fragment implements StoryRoundSummaryContractor.View {

    public static final String TAG = "StoryTeamRoundSummaryFragment";

    /**
     * Static, so every instance of this fragment writes the same field in onCreate; onViewCreated
     * prefers the argument bundle and reads this only when there are no arguments.
     */
    public static String mTournamentId = "";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;
    /**
     * Keys used by newInstance and onCreate: param1 is the user id, param2 the tournament id,
     * param3 the tournament flag, param4 whether the next button shows.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * initSummaryM reads the scorecard type, scorecard id, tournament id and netto score keys, but
     * the factories shown do not store them, so for those instances getInt yields 0 and getString
     * yields null.
     */
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;
    public static Bitmap imageForShare = null;
    /**
     * Created empty in onViewCreated and refilled in place by setTournamentScorecard;
     * getAllPlayers returns this same list and initPortraitDataTable walks it.
     */
    public List<Participant> mParticipantsLeaderboardList;
    /**
     * Set only by tournamentTeamCount, that is when isTournament is true and the scorecard casts
     * to Tournament; setAverageScore, onClickM and the table adapters all read it.
     */
    public Tournament mTournament;
    StoryRoundSummaryContractor.Presenter mPresenterRound;
    /**
     * First read from the arguments in initSummaryM, then overwritten in initViewM with the
     * scorecard's own type before any score is shown.
     */
    Integer mScorecardType;
    String mUserId;
    String tournamentId;
    String scorecardId;
    private boolean isTournament;
    boolean sIsStrokeplay;
    long dateCreation;
    String clubName;
    String scorecardName;
    ArrayList<Participant> allPlayers;
    private BaseActivity mActivity;
    boolean enterStats;
    boolean isShareScreen = false;
    /**
     * onCreate overwrites this default with getBoolean(ARG_PARAM4), which is false when the key is
     * missing, so the three-argument factory produces a page with the next button hidden.
     */
    private boolean isShowNextButton = true;
    public int isTournamentTeamCount = 0;
    /**
     * Second reference to the tournament players map, copied in initSummaryM; it stays null until
     * then, which onClickM treats as "not a participant".
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;
    boolean isProAm = false;
    int grossScore;
    /**
     * Netto score from the arguments; 0 when the key is missing. setAverageScoreScorecardPlay
     * passes it on, and lastHideScore falls back to it when the team entry has no netto sum.
     */
    Integer nettoSum;
    public Bitmap mImageForShare = null;
    boolean isFromArchive = false;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardTypeTv)
    TextView scorecardTypeTv;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.nextStoryBtn)
    ImageView nextStoryBtn;
    @BindView(R.id.shareView)
    LinearLayout shareView;
    @BindView(R.id.scoreLabel)
    TextView scoreLabel;
    @BindView(R.id.topSummaryLl)
    LinearLayout topSummaryLl;
    @BindView(R.id.transLl)
    LinearLayout transLl;
    boolean isFromTeamLeader = false;
    /**
     * Four fixed name and avatar slots; initView fills them by position, so the team may list at
     * most four players.
     */
    @BindViews({R.id.player1Name, R.id.player2Name, R.id.player3Name, R.id.player4Name})
    List<TextView> namePlayers;
    @BindViews({R.id.player1Image, R.id.player2Image, R.id.player3Image, R.id.player4Image})
    List<ImageView> imageViewPlayer;
    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.s1)
    LinearLayout s1;
    private ProfilesCache mProfileCache;
    /**
     * TreeMap keyed by hole number as a string, so iteration follows string order: "10" comes
     * before "2".
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
    /**
     * Starts as an empty TreeMap and is replaced by the map passed to setHolesDetails.
     */
    private NavigableMap<String, Hole> mHolesMap;
    private boolean isSharedClicked = false;
    /**
     * Keyed by player-detail id; each value holds a players map of user ids to flags, which
     * getMyPlayers scans to find the current user's group.
     */
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    private RoundSummaryTeamContract.Presenter mPresenter;
    private ScorecardBase mScorecardBase;
    /**
     * Zero-based start hole taken from getStartHole.
     */
    private int startHoleM;
    private ProfileClub mClub;
    private ScorecardBase mScorecardTournament;
    /**
     * These three are static, so all instances share the values last written by initSummaryM.
     */
    private static Float sUserHandicap;
    private static String sManualUserId;
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private TeamLeaderboardExpandAdapter mTableTopAdapter;
    private TeamLeaderboardExpandAdapter mTableBottomAdapter;

    /**
     * Casts the host to HomeActivity; any other host activity throws ClassCastException here.
     */
    @Override
    public void setProgressbarVisibility(boolean show) {
        ((HomeActivity) getActivity()).setProgressbarVisibility(show);
    }

    /**
     * The average passed in is replaced by the team leaderboard's netto sum whenever that sum is
     * non-null. The lookup leaderboard.get(ownerId).get("team") throws NullPointerException if
     * either level is missing.
     */
    public void setAverageScore(Double average) {
        if (getTournamentScorecard().getLeaderboard().get(ownerId).get("team").getNettoSum()
                != null) {
            average = Double.valueOf(getTournamentScorecard().getLeaderboard().get(ownerId).get("team")
                    .getNettoSum());
        }
        // The score text is set only when a tournament is loaded and its last-3 flag is present;
        // otherwise scoreTv keeps its layout text.
        if (mTournament != null &&  mTournament.getIsLast3ScoreHide() != null ) {
            boolean isLast3ScoreHidden = mTournament.getIsLast3ScoreHide();
            // True when AppUtils.checkIsMyPlayer finds the signed-in Firebase user among this
            // team's players; only those users see the full score while the last three holes are
            // hidden.
            boolean isTournamentOfficial = AppUtils.checkIsMyPlayer(getMyPlayers(), FirebaseAuth.getInstance().getUid());
            // mScorecardType is an Integer and is unboxed for this comparison; initViewM sets it
            // before this method runs on the summary path.
            if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {
                if (average == null) {
                    scoreTv.setText("0");
                } else {
                    if (isLast3ScoreHidden && !isTournamentOfficial) {
                        lastHideScore();
                    } else {
                        strokePlayScoreM(average);
                    }
                }
            } else {
                if (average == null) {
                    scoreTv.setText("0");
                } else {
                    if (isLast3ScoreHidden && !isTournamentOfficial) {
                        lastHideScore();
                    } else {
                        // Stableford points print with at most one decimal, with no "+" and no
                        // "E": 36.0 shows "36" and 35.5 shows "35.5".
                        DecimalFormat df = new DecimalFormat("#.#");
                        scoreTv.setText(String.valueOf(df.format(average)));
                    }
                }
            }
        }
    }
    /**
     * Shows the team score without the last three holes, using the leaderboard's getLastNettoSum3
     * as the part to remove.
     */
    private void lastHideScore() {

        int allHolesScore;
        Leaderboard teamLeaderboard = getTournamentScorecard().getLeaderboard().get(ownerId).get("team");

        // Falls back to the argument value, which can be 0 when nothing was passed.
        Integer teamNettoSum = teamLeaderboard.getNettoSum() != null ? teamLeaderboard.getNettoSum() : nettoSum;

        // The braceless else pairs with the inner if, and the last else pairs with the outer one.
        // When the total is the pickup sentinel and the last hole was a pickup, the last-three sum
        // is shown. When the total is the sentinel otherwise, the sentinel itself is shown. Any
        // other total has the last three holes subtracted, so 7 minus 3 shows 4.
        if(teamNettoSum.equals(Constants.STROKEPLAY_PICKUP_VALUE))
            if(teamLeaderboard.getLastHoleStrokePick())
                allHolesScore = teamLeaderboard.getLastNettoSum3();
            else
                allHolesScore = teamNettoSum;
        else
            allHolesScore = teamNettoSum - teamLeaderboard.getLastNettoSum3();

        if (mScorecardType == ScorecardType.STROKEPLAY.getValue()) {

            // Stroke play reuses strokePlayScoreM, so the sentinel still renders as the nrS string
            // and a zero as "E".
            strokePlayScoreM(Double.valueOf(allHolesScore));

        } else {
            scoreTv.setText(String.valueOf((allHolesScore)));
        }
    }
    /**
     * Turns a stroke play score relative to par into text: 0 becomes "E", 3.0 becomes "+3", and
     * -2.0 becomes "-2". A value equal to STROKEPLAY_PICKUP_VALUE replaces the whole text with the
     * nrS string, even after the "+" was added. A null average would throw on unboxing, so callers
     * check for null first.
     */
    private void strokePlayScoreM(Double average) {
        if (average == 0) {
            String myScore = "E";
            scoreTv.setText(myScore);
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            String myScore = df.format(average);
            if (average > 0) {
                myScore = "+" + myScore;
            }
            if (average == Constants.STROKEPLAY_PICKUP_VALUE.intValue()) {
                myScore = getString(R.string.nrS);
                scoreTv.setText(myScore);
            } else {
                scoreTv.setText(myScore);
            }
        }
    }

    /**
     * Only the first call goes through setNewScorecard and so records mTournament and the team
     * count; later calls just swap the scorecard and the participant list.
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
     * Views are not redrawn here. allPlayers is a copy taken in initSummaryM, so it keeps the old
     * participants.
     */
    private void updateScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
    }

    private void setNewScorecard(ScorecardBase scorecard) {
        ScorecardBase mScorecard = scorecard;
        mScorecardBase = mScorecard;
        // For non-tournament scorecards mTournament stays null, which makes setAverageScore skip
        // the score.
        if(isTournament)
            tournamentTeamCount(scorecard);
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(mScorecard.getAllParticipants());
    }

    /**
     * Any exception, such as a failed cast or an unboxing failure in getTeamPlay, is swallowed,
     * leaving mTournament and isTournamentTeamCount as they were.
     */
    private void tournamentTeamCount(ScorecardBase scorecard) {

        try {
            Tournament tournament = (Tournament) scorecard;
            mTournament = tournament;
            if (mTournament != null)
                isTournamentTeamCount = mTournament.getTeamPlay();
        } catch (Exception e) {
        }
    }

    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> results) {
        // Merges rather than replaces: a later result for the same hole key overwrites the earlier
        // one, and keys are never removed.
        mScorecardResultsMap.putAll(results);
    }

    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holes) {
        // Receiving the holes is what starts the whole page build, so scorecard, players and club
        // must already be set.
        mHolesMap = holes;
        initSummaryM();
    }

    @Override
    public void goLive(StoryModel storyModel) {

    }

    @Override
    public void goOffline(StoryModel storyModel) {

    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        //No need for this here
    }

    /**
     * Reads arguments and loaded data into fields, then fills the views through initViewM. Any
     * exception stops the remaining steps and is only logged, so a missing club or scorecard
     * leaves the page partly filled. The team-leader styling below is applied either way.
     */
    private void initSummaryM() {

        try {
            // Copies the participant list at this moment; later calls to setTournamentScorecard do
            // not change this copy.
            allPlayers = new ArrayList<>(getAllPlayers());
            isFromArchive = getArguments().getBoolean("is from my archive", false);
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            nettoSum = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
            try {
                // A Tournament fails this cast, so tournaments take the creation date from the
                // current user's entry in the tournament players map instead.
                dateCreation = ((Scorecard) getTournamentScorecard()).getDate();
            } catch (ClassCastException e) {
                dateCreation = getmTournamentPlayers().get(mUserId).getDate();
            }
            // getClub returns null until setClub was called, which ends the build here with a
            // NullPointerException.
            clubName = getClub().getName();
            scorecardName = getEventName();
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScorecardTournament = getTournamentScorecard();
            startHoleM = getStartHole();
            // Null outside tournaments, because getParticipantHandicap searches only tournament
            // players.
            sUserHandicap = getParticipantHandicap(mUserId);
            mHolesMap = getHoles();
            sScorecardResultsMap = getmScorecardResultsMap();
            getmTournamentPlayers = getmTournamentPlayers();
            sManualUserId = SharedPreferencesUtils.getStringFromPreferences(getContext(),
                    "user_id");

            initViewM();
        } catch (Exception e) {
            Log.e(TAG, "initSummaryM", e);
        }
        // Opened from a leaderboard: the top summary is hidden and both containers take the
        // tournament tool background colour.
        if (isFromTeamLeader) {
            topSummaryLl.setVisibility(View.GONE);
            shareView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tournamentToolBgCol));
            transLl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tournamentToolBgCol));
        }

    }

    public NavigableMap<String, ScorecardResult> getmScorecardResultsMap() {
        return mScorecardResultsMap;
    }

    public NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
        return mTournamentPlayers;
    }

    /**
     * The type must be set before setAverageScoreScorecardPlay, because setAverageScore and
     * strokePlayScoreM branch on it.
     */
    private void initViewM() {

        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));

        scorecardNameTv.setText(scorecardName);

        scorecardClubNameTv.setText(clubName);
        mScorecardType = mScorecardBase.getType();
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
        initView();

    }

    public void initView() {
        // A plain scorecard with no tournament id hides the event name line.
        if (tournamentId == null && scorecardId != null) {
            scorecardNameTv.setVisibility(View.GONE);
        }


        List<Participant> myPlayer = getMyPlayers();
        for (int i = 0; i < myPlayer.size(); i++) {
            // Copies the loop index for the lambda, since profile callbacks may run after the loop
            // ends. A fifth player would index past the four bound views.
            int position = i;
            mProfileCache.getProfile(myPlayer.get(i).getId(), profile -> {
                ImageBindUtils.setUserProfileAvatar(getContext(), imageViewPlayer.get(position), profile.getAvatar(), profile.getUsername(), "");
                // Registered users show their full name and manual players their name; any other
                // profile type gets only the avatar.
                if (profile instanceof ProfileUser) {
                    ProfileUser profileN = (ProfileUser) profile;
                    namePlayers.get(position).setText(profileN.getFullName());
                } else if (profile instanceof ProfileManual) {
                    ProfileManual profileN = (ProfileManual) profile;
                    namePlayers.get(position).setText(profileN.getName());
                }
            });
        }

        LinearLayoutManager mLayoutManagerFirstTeam = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        if (mTableTopRV != null) {
            mTableTopRV.setLayoutManager(mLayoutManagerFirstTeam);
            mTableTopRV.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManagerLastRV = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mTableBottomRV.setLayoutManager(mLayoutManagerLastRV);
            mTableBottomRV.setNestedScrollingEnabled(false);
            // Nine holes show one table, the back one for LAST9 and otherwise the front one.
            // Eighteen holes show one table for LAST9 or FIRST9 and both otherwise. Other hole
            // counts keep the layout's visibility.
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
            int orientation = getResources().getConfiguration().orientation;
            // Tables are filled only in portrait; in landscape both RecyclerViews stay without
            // adapters.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                initPortraitDataTable();
            }
        }
    }

    /**
     * A missing holes part maps to 0, which then takes the else branches in initView.
     */
    public int getHolesPart() {
        if (mScorecardTournament.getHolesPart() != null)
            return mScorecardTournament.getHolesPart();
        else
            return 0;
    }

    @Override
    public ScorecardBase getTournamentScorecard() {
        return mScorecardBase;
    }

    @Override
    public ScorecardResult getScorecardResult(int hole) {
        // Results are keyed by the decimal hole number, so hole 7 is looked up as "7".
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
    public void getStartTeamHole(int startTeamHole) {

    }


    @Override
    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        // Keys are strings, so the last hole is found by comparing them as numbers.
        Map.Entry<String, ScorecardResult> last = null;
        // With keys "1", "10" and "9" the map order is "1", "10", "9", yet this loop returns "10".
        // It returns null for an empty map and throws NumberFormatException on a non-numeric key.
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey()))
                last = entry;
        }
        return last;
    }

    @Override
    public Hole getHole(int number) {
        return mHolesMap.get(Integer.toString(number));
    }

    @Override
    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> players) {
        mTournamentPlayers = players;
    }

    /**
     * Finds the group containing the current user and returns its players, with ownerId defaulting
     * to mUserId itself. If several groups flag the user true, the last in key order wins. If none
     * matches and there is no entry under mUserId, the result is an empty list. A null players map
     * throws.
     */
    @Override
    public List<Participant> getMyPlayers() {

        String ownerId = mUserId;
        for (String key : mTournamentPlayers.keySet()) {
            TournamentPlayerDetail players = mTournamentPlayers.get(key);
            if (players.getPlayers().get(mUserId) != null)
                if (players.getPlayers().get(mUserId))
                    ownerId = key;
        }

        return getMyPlayersTournamentList(mTournamentPlayers.get(ownerId));

    }

    @Override
    public boolean isScorecardView() {
        return false;
    }

    /**
     * Builds the group's participants with manual players first and then registered players. The
     * tournament handicap falls back to the base handicap when there is no tournament map or no
     * entry for the id. Manual players take mUserId as owner, and registered players take the
     * group id.
     */
    private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail player) {

        List<Participant> participantsList = new ArrayList<>();

        if (player != null) {

            if (player.getManual_players() != null && !player.getManual_players().isEmpty()) {
                if (player.getManual_players().size() > 0) {
                    for (String key : player.getManual_players().keySet()) {
                        Participant participant = new Participant();
                        participant.setId(key);
                        participant.setOwnerId(mUserId);
                        participant.setHandicap(player.getManual_players().get(key).getHandicap());
                        participant.setTournamentHandicap((float) (player.getTournamentHandicap() != null ? (player.getTournamentHandicap().get(key) != null ? player.getTournamentHandicap().get(key) : player.getManual_players().get(key).getHandicap()) : player.getManual_players().get(key).getHandicap()));
                        if (player.getManual_players().get(key).getHandicapOriginal() != null) {
                            participant.setHandicapOriginal(player.getManual_players().get(key).getHandicapOriginal());
                        } else {
                            participant.setHandicapOriginal(player.getManual_players().get(key).getHandicap());
                        }
                        participantsList.add(participant);
                    }
                }
            }
            if (!player.getPlayers().isEmpty()) {

                for (String key : player.getPlayers().keySet()) {
                    Participant participant = new Participant();
                    // A registered player with no handicap entry gets 0.0, which also becomes the
                    // tournament handicap and, without an originals map, the original handicap.
                    Double defaultHandicap = player.getHandicaps().get(key) == null ? 0.0 : player.getHandicaps().get(key);
                    participant.setHandicap(defaultHandicap.floatValue());
                    participant.setTournamentHandicap((float) (player.getTournamentHandicap() != null ? (player.getTournamentHandicap().get(key) != null ? player.getTournamentHandicap().get(key) : defaultHandicap.doubleValue()) : defaultHandicap.doubleValue()));
                    participant.setId(key);
                    participant.setOwnerId(player.getId());
                    if (player.getHandicapsOriginal() != null) {
                        Double temp = player.getHandicapsOriginal().get(key) == null ? 0.0 : player.getHandicapsOriginal().get(key);
                        participant.setHandicapOriginal(temp.floatValue());
                    } else {
                        participant.setHandicapOriginal(defaultHandicap.floatValue());
                    }

                    participantsList.add(participant);
                }
            }
        }
        // Collapses duplicate ids: the LinkedHashMap keeps the first position but the last value.
        // An id listed both as manual and registered keeps the manual slot with the registered
        // player's data.
        Map<String, Participant> resultMap = new LinkedHashMap<>();
        for (int i = 0; i < participantsList.size(); i++) {
            resultMap.put(participantsList.get(i).getId(), participantsList.get(i));
        }
        List<Participant> playersList = new ArrayList(resultMap.values());
        return playersList;
    }


    /**
     * Flattens every group's players, with no removal of duplicates and no tournament handicap
     * set. Manual players read their handicap from getHandicaps, and a missing entry there throws
     * out of this method. A failure among registered players is swallowed and skips only the rest
     * of that group's registered players.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> participantsList = new ArrayList<>();
        for (TournamentPlayerDetail players : mTournamentPlayers.values()) {
            if (players.getManual_players() != null && !players.getManual_players().isEmpty()) {
                for (String key : players.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(key);
                    participant.setOwnerId(mUserId);
                    participant.setHandicap(players.getHandicaps().get(key).floatValue());
                    if (players.getManual_players().get(key).getHandicapOriginal() != null) {
                        participant.setHandicapOriginal(players.getManual_players().get(key).getHandicapOriginal());
                    } else {
                        participant.setHandicapOriginal(players.getManual_players().get(key).getHandicap());
                    }
                    participantsList.add(participant);
                }
            }
            try {
                if (!players.getPlayers().isEmpty()) {
                    for (String key : players.getPlayers().keySet()) {
                        Participant participant = new Participant();
                        participant.setHandicap(players.getHandicaps().get(key).floatValue());
                        participant.setId(key);
                        participant.setOwnerId(players.getId());
                        if (players.getHandicapsOriginal() != null) {
                            Double temp = players.getHandicapsOriginal().get(key) == null ? 0.0 : players.getHandicapsOriginal().get(key);
                            participant.setHandicapOriginal(temp.floatValue());
                        } else {
                            participant.setHandicapOriginal(players.getHandicaps().get(key).floatValue());
                        }
                        participantsList.add(participant);
                    }
                }
            } catch (Exception e) {
            }
        }
        return participantsList;
    }

    /**
     * Returns the base handicap of the first matching id, which among duplicates is the earlier
     * group and, within a group, the manual entry. Outside tournaments it always returns null.
     */
    @Override
    public Float getParticipantHandicap(String participantId) {

        if (isTournament) {
            List<Participant> participantsScorecardList = getAllPlayersTournamentList();
            for (Participant participant : participantsScorecardList) {
                if (participant.getId().equals(participantId)) {
                    return participant.getHandicap();
                }
            }
        }
        return null;
    }


    /**
     * Uses the scorecard's stored count when present; otherwise the number of holes loaded, so 18
     * entries give 18.
     */
    @Override
    public int getHolesCount() {

        if (mScorecardTournament.getHolesCount() != null)
            return mScorecardTournament.getHolesCount();
        return mHolesMap.size();
    }

    @Override
    public void setClub(ProfileClub club) {
        mClub = club;
    }

    @Override
    public void setAverageScoreStrokePlay(Double average) {
        // intValue truncates the fraction, so 72.9 stores 72; a null average throws.
        grossScore = average.intValue();
    }

    @Override
    public void setAverageStablefordScore(Double average) {

        grossScore = average.intValue();

    }

    @Override
    public void setPercentGir(double get_in_1_putt,
                              double puttsUp_tp_2,
                              double puttsUp_tp_3,
                              double bogeyOrBetterGirs,
                              double bogeyOrWorseGirs, boolean fromShare) {

    }

    @Override
    public void setAveragePuttsPerRound(Double average, boolean fromMainUser) {

    }

    @Override
    public void setAveragePuttsPerHole(Double averagePutts, boolean fromMainUser) {

    }

    @Override
    public void setPercentFairways(double hit, double missedLeft, double missedRight, boolean fromMainUser) {

    }

    @Override
    public void setAverageScoreScorecardPlay() {
        // setAverageScore replaces this value with the team leaderboard's netto sum whenever one
        // exists.
        setAverageScore(Double.valueOf(nettoSum));
    }

    @Override
    public void setEngles(int engles) {

    }

    @Override
    public void setAlbatros(int albatroses) {

    }

    @Override
    public void setBirdies(int birdies) {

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
    public void sendScorecardResults(String userId, int holeNumber, ScorecardResult scorecardResult) {

    }

    @Override
    public void updateLeaderboard(String userId, ScorecardResult results, int holeNumber) {

    }

    @Override
    public void onError() {
    }

    @Override
    public void setPercentBunkierSaves(double bunkerSaves) {

    }

    @Override
    public void setPercentUpDowns(double percentUpDowns, boolean fromMainUser) {

    }

    @Override
    public void setPresenter(StoryRoundSummaryContractor.Presenter presenter) {
        mPresenterRound = presenter;
    }


    public StoryTeamRoundSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * @param mUserId       Parameter 1.
     * @param mTournamentId Parameter 2.
     * @return A new instance of fragment StoryTeamRoundSummaryFragment.
     */
    public static Fragment newInstance(String mUserId, String mTournamentId, boolean isTournament) {
        // ARG_PARAM3 is stored as true whatever isTournament says, so onCreate treats every
        // instance made here as a tournament. ARG_PARAM4 is not stored, so the next button starts
        // hidden.
        Fragment fragment = new StoryTeamRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mUserId);
        args.putString(ARG_PARAM2, mTournamentId);
        args.putBoolean(ARG_PARAM3, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory, but it also stores whether the next button is shown.
     */
    public static Fragment newInstance(String mUserId, String mTournamentId, boolean isTournament, boolean showNextButton) {
        Fragment fragment = new StoryTeamRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mUserId);
        args.putString(ARG_PARAM2, mTournamentId);
        args.putBoolean(ARG_PARAM3, true);
        args.putBoolean(ARG_PARAM4, showNextButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmptyView() { }

    @Override
    public void hideStrokePlay() { }

    @Override
    public void hideStableford() { }

    /**
     * Missing keys give null ids and false flags. mTournamentId is static, so this overwrites the
     * value seen by every instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_PARAM1);
            mTournamentId = getArguments().getString(ARG_PARAM2);
            isTournament = getArguments().getBoolean(ARG_PARAM3);
            isShowNextButton = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @OnClick(R.id.nextStoryBtn)
    public void onClickM(View view) {
        // Pauses the story timer before leaving for the scorecard screen.
        StoriesFragment.getInstance().pauseStoryProgressM();
        // Viewers who are neither the owner nor a key in the tournament players map, or who view
        // before that map is copied, get the story-view scorecard for ownerId. Everyone else opens
        // it as a joined participant. A signed-out user or an unset mTournament makes this method
        // throw NullPointerException.
        if (!FirebaseAuth.getInstance().getUid().equals(ownerId)
                && (getmTournamentPlayers == null ||
                (getmTournamentPlayers != null && getmTournamentPlayers.get(FirebaseAuth.getInstance().getUid()) == null))) {
            Intent intent = new Intent(getContext(), ScorecardActivity.class);
            intent.putExtra("bundle_tournament_id", mTournament.getId());
            intent.putExtra("Owner id", ownerId);
            intent.putExtra("key to check for story view", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ScorecardActivity.class);
            intent.putExtra("bundle_tournament_id", mTournament.getId());
            intent.putExtra("from_leader_board", "No");
            intent.putExtra("bundle_tournament_participation_status",
                    Tournament.ParticipationStatus.JOINED.getValue());
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_story_team_round_summary, container, false);
        // Views must be bound before the next button's visibility is set below.
        ButterKnife.bind(this, root);
        if (!isShowNextButton) {
            nextStoryBtn.setVisibility(View.GONE);
        } else {
            nextStoryBtn.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ownerId starts as the page's user id and is the key for the team leaderboard entry, the
        // owner filter in the tables and the click comparison.
        ownerId = mUserId;
        mProfileCache = ProfilesCache.getInstance(getContext());
        // These collections are created before the presenter below, so setters called during its
        // construction already find them in place.
        mParticipantsLeaderboardList = new ArrayList<>();
        mScorecardResultsMap = new TreeMap<>();
        mHolesMap = new TreeMap<>();
        // Prefers the argument over the static field, which another instance may have changed.
        String tournamentIdArg = getArguments() != null ? getArguments().getString(ARG_PARAM2) : mTournamentId;
        new StoryRoundSummaryPresenter(getContext(),
                StoryTeamRoundSummaryFragment.this, tournamentIdArg, isTournament, mUserId);
    }

    public NavigableMap<String, Hole> getHoles() {
        return mHolesMap;
    }

    @Override
    public void unfollowTournament(String mUserIDw, String mTournamentID, ScorecardContract.View.Callback callback) {

    }

    /**
     * Returns the zero-based start hole, so a start hole of 10 gives 9. In a tournament a null
     * players map is replaced with an empty TreeMap, whose lookup then fails; that failure and any
     * other exception give 0.
     */
    public int getStartHole() {
        try {
            if (isTournament()) {
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<String, TournamentPlayerDetail>();
                }
                return mTournamentPlayers.get(mUserId).getStartHole() - 1;
            } else {
                return ((Scorecard) mScorecardBase).getStartingHole() - 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns ownerId, which onViewCreated sets from mUserId.
     */
    public String getMuserId() {
        return ownerId;
    }

    public ProfileClub getClub() {
        return mClub;
    }

    /**
     * Casts by the tournament flag, so a flag that does not match the scorecard's real class
     * throws ClassCastException.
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

    String ownerId;

    /**
     * For each participant owned by ownerId, compared ignoring case, a profile is fetched. Each
     * callback appends to playerList and rebuilds the adapters from every profile gathered so far,
     * so the tables are complete only after the last callback. Their order follows callback
     * completion, and a failure for one player is swallowed.
     */
    private void initPortraitDataTable() {

        ArrayList<Profile> playerList = new ArrayList<>();
        for (int i = 0; i < mParticipantsLeaderboardList.size(); i++) {
            Participant player = mParticipantsLeaderboardList.get(i);
            try {
                if (ownerId.equalsIgnoreCase(player.getOwnerId())) {

                    mProfileCache.getProfile(player.getId(), result -> {

                        playerList.add(result);

                        // The generator takes this fragment both as context and as the data source
                        // for hole and result lookups.
                        List<ScorecardTableItem> mItems = TeamStoryScorecardTableGenerator.getPortraitFirstTeamItems(StoryTeamRoundSummaryFragment.this, playerList, StoryTeamRoundSummaryFragment.this);
                        if (mItems.size() > 0) {
                            // The adapter reads mTournament.getScoreTeamPlay(), so this needs a
                            // loaded tournament; otherwise the exception is swallowed by the catch
                            // below.
                            mTableTopAdapter = new TeamLeaderboardExpandAdapter(mItems,
                                    getContext(), false,
                                    mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(),
                                    allPlayers, mTournament.getScoreTeamPlay(), true);
                            mTableTopRV.setAdapter(mTableTopAdapter);
                        }

                        // The back-nine table is generated only for 18-hole rounds.
                        if (getHolesCount() == 18) {
                            List<ScorecardTableItem> last9Items = TeamStoryScorecardTableGenerator.getPortraitSecondTeamItems(StoryTeamRoundSummaryFragment.this, playerList, StoryTeamRoundSummaryFragment.this);

                            if (last9Items.size() > 0) {
                                mTableBottomAdapter = new TeamLeaderboardExpandAdapter(last9Items,
                                        getContext(), false,
                                        mScorecardTournament.getType(), isProAm, enterStats, mScorecardTournament.getLeaderboard(),
                                        allPlayers, mTournament.getScoreTeamPlay(), true);
                                mTableBottomRV.setAdapter(mTableBottomAdapter);
                            }

                        }
                    });
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Prefers the original handicap and falls back to the base one. It searches tournament groups
     * or the plain scorecard according to isTournament and returns null when the id is absent.
     */
    public Float getParticipantHandicapOriginal(String participantId) {
        if (isTournament()) {
            List<Participant> participantsList = getAllPlayersTournamentList();
            for (Participant participant : participantsList) {
                if (participant.getId().equals(participantId)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
                }
            }
        } else {
            List<Participant> participantsList = getAllPlayersScorecardList();
            for (Participant participant : participantsList) {
                if (participant.getId().equals(participantId)) {
                    return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
                }
            }
        }
        return null;
    }



    /**
     * Lists registered players first and then manual players, all owned by mUserId. A manual
     * player whose id is also a registered key is left out, so each id appears once. The cast
     * requires a Scorecard, not a Tournament.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) mScorecardBase;
        List<Participant> participantsList = new ArrayList<>();
        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {
            for (String key : scorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getHandicaps().get(key));
                if (scorecard.getHandicapsOriginal() != null) {
                    participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(key));
                } else {
                    participant.setHandicapOriginal(scorecard.getHandicaps().get(key));
                }
                participantsList.add(participant);
            }
        }
        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {
            for (String key : scorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(key);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getManual_players().get(key).getHandicap());
                if (scorecard.getManual_players().get(key).getHandicapOriginal() != null) {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(key).getHandicapOriginal());
                } else {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(key).getHandicap());
                }
                if (!scorecard.getPlayers().containsKey(key)) {
                    participantsList.add(participant);
                }
            }
        }
        return participantsList;
    }

    /**
     * Marker annotation with SOURCE retention, so it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {}
}
