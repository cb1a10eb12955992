/*
 * Shows one story page that summarises a two-team Stableford round or tournament. It shows the
 * players of each team with avatars, names and handicap badges, a per-player leaderboard, and a
 * split header with the two team scores. onViewCreated reads the arguments and creates a
 * StoryRoundSummaryPresenter with this fragment as its view, and the contract callbacks below
 * receive that presenter's data. setHolesDetails is the call that starts initSummaryM, so the
 * scorecard, club and tournament players must already be set when it arrives. Player profiles and
 * leaderboard names come back through asynchronous ProfilesCache callbacks, and each stage counts
 * the results and moves on only when all of them are in. The next button opens ScorecardActivity
 * for the same scorecard or tournament, with extras that depend on whether the signed-in user owns
 * it or plays in it.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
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
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament.RoundSummaryTeamContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters.LeaderboardSoloAdapter;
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
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Implements the story round-summary view contract. Many contract methods that serve other
 * statistics screens are empty here, and both average-score setters write into grossScore.
 */
public class StoryStableTeamRoundSummaryFragment extends Fragment implements StoryRoundSummaryContractor.View {
    public static final String TAG = "StoryStableTeamRoundSummaryFragment";

    public static Bitmap imageForShare;
    /**
     * Static, so every instance of this fragment shares it. initSummaryM points it at that
     * instance's own results map, so it reflects whichever fragment ran initSummaryM last.
     */
    private static NavigableMap<String, ScorecardResult> sScorecardResultsMap;
    private static String sManualUserId;

    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";

    public static final int HOLES9 = 9;
    public static final int HOLES18 = 18;

    public static final int STATS_ALL_TIME = 0;
    public static final int STATS_LAST_10 = 1;
    public static final int STATS_LAST_5 = 2;
    public static final int STATS_LAST_ROUND = 3;
    /**
     * Static and shared across instances. initSummaryM sets it to the handicap of mUserId, and it
     * becomes null when that id is not among the participants.
     */
    private static Float sUserHandicap;
    /**
     * Static, and overwritten in onViewCreated. onClickM reads this instance's id from the next
     * button's tag instead.
     */
    public static String mTournamentId = "";
    boolean enterStats;
    boolean sIsStrokeplay;
    Integer mScorecardType;
    Integer nettoSum;
    private int startHoleM;
    /**
     * The four slot lists use one index order: 0 is the first left player, 1 the first right
     * player, 2 the second left player and 3 the second right player. A non-null tag on an
     * imageViewPlayer entry marks that slot as taken.
     */
    @BindViews({R.id.iv_leftplayer_avatar_1, R.id.iv_rightplay_avatar_1, R.id.iv_leftplayer_avatar_2, R.id.iv_rightplay_avatar_2})
    List<ImageView> imageViewPlayer;
    @BindViews({R.id.tv_leftplayer_name_1, R.id.tv_rightplayer_name_1, R.id.tv_leftplayer_name_2, R.id.tv_rightplayer_name_2})
    List<TextView> namePlayers;
    @BindViews({R.id.iv_leftplayer_handicap_1, R.id.iv_rightplayer_handicap_1, R.id.iv_leftplayer_handicap_2, R.id.iv_rightplayer_handicap_2})
    List<TextView> handicapPlayers;
    @BindViews({R.id.leftPlayerInfo1Ll, R.id.rightPlayerInfo1Ll, R.id.leftPlayerInfo2Ll, R.id.rightPlayerInfo2Ll})
    List<RelativeLayout> playerLayouts;

    @BindView(R.id.nextStoryBtn)
    ImageView nextStoryBtn;

    @BindView(R.id.herderLayoutScoreBoard)
    FrameLayout herderLayoutScoreBoard;
    @BindView(R.id.rv_sc_table_top)
    RecyclerView mTableTopRV;

    @BindView(R.id.rv_sc_table_bottom)
    RecyclerView mTableBottomRV;
    private MatchplayStoryLeaderAdapter mTableTopAdapter;
    private MatchplayStoryLeaderAdapter mTableBottomAdapter;
    @BindView(R.id.playersBlueInfoLl)
    LinearLayout playersBlueInfoLl;

    @BindView(R.id.playersRedInfoLl)
    LinearLayout playersRedInfoLl;
    @BindView(R.id.scoreDateTv)
    TextView scoreDateTv;
    @BindView(R.id.scorecardNameTv)
    TextView scorecardNameTv;
    @BindView(R.id.scorecardClubNameTv)
    TextView scorecardClubNameTv;
    @BindView(R.id.playerInfoBlueAsTv)
    TextView playerInfoBlueAsTv;

    @BindView(R.id.playerInfoRedAsTv)
    TextView playerInfoRedAsTv;

    private ProfileClub mClub;
    private ScorecardBase mScorecardBase;
    private BaseActivity mActivity;
    private Map<String, ProfileManual> mManualPlayers;


    private ProfilesCache mProfileCache;
    private String mUserId;
    private String ownerId;
    public List<Participant> mParticipantsLeaderboardList;
    private NavigableMap<String, Hole> mHolesMap;
    /**
     * Hole results keyed by the hole number as a decimal string, for example "7" for hole 7.
     * onViewCreated replaces this map with a new TreeMap, and setTournamentScorecardResults merges
     * data into it.
     */
    private NavigableMap<String, ScorecardResult> mScorecardResultsMap = new TreeMap<>();
    /**
     * Reference to mTournamentPlayers taken in initSummaryM. onClickM checks it to decide whether
     * the signed-in user plays in the tournament, so it stays null until initSummaryM has run.
     */
    NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers;

    /**
     * Parts 1 and 2 hold the front and back table rows of the left team, and parts 3 and 4 hold
     * those of the right team. Only initStablePortraitDataTable fills them.
     */
    private List<ScorecardTableItem> scorecardTableItemListPart1 = new ArrayList<>();

    private List<ScorecardTableItem> scorecardTableItemListPart2 = new ArrayList<>();

    boolean isShareScreen = false;
    List<ScorecardTableItem> scorecardTableItemListPart3 = new ArrayList<>();
    List<ScorecardTableItem> scorecardTableItemListPart4 = new ArrayList<>();

    /**
     * Profiles that initView sorts into the left and right teams. bindSoloAdapter merges both
     * lists into the profile map it gives the adapter, and the lists also feed the table generator
     * calls.
     */
    private ArrayList<Profile> mLeftProfileList = new ArrayList<>();
    private ArrayList<Profile> mRightProfileList = new ArrayList<>();


    /**
     * Set from Tournament.getTeamPlay in tournamentTeamCount. It stays 0 for plain scorecards or
     * when the cast fails.
     */
    public int isTournamentTeamCount = 0;


    private boolean isSharedClicked = false;
    boolean isProAm = false;
    boolean isFromArchive = false, isFromTeamLeader = false;
    private boolean isTournament = false;
    private boolean showNextBtn = false;
    public Bitmap mImageForShare = null;

    private LeaderboardSoloAdapter mLeaderboardSoloAdapter;
    private RoundSummaryTeamContract.Presenter mPresenter;
    StoryRoundSummaryContractor.Presenter mPresenterRound;

    private ScorecardBase mScorecardTournament;

    ArrayList<Participant> allPlayers;
    private String scorecardName, clubName, scorecardId;
    int grossScore;
    private String tournamentId;
    private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
    public Tournament mTournament;
    /**
     * Owner ids of the two Stableford teams. initView fills them from whichever team has its left
     * flag set.
     */
    private String rightTeamOwner, leftTeamOwner;


    /**
     * Forwards to the host activity. This requires mActivity, which onCreateView assigns, to be a
     * HomeActivity.
     */
    @Override
    public void setProgressbarVisibility(boolean visibility) {
        HomeActivity activity = (HomeActivity) mActivity;
        activity.setProgressbarVisibility(visibility);

    }

    /**
     * The first scorecard takes the full setup path, including the tournament team count. Later
     * deliveries only replace the scorecard and refill the participant list.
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
     * Keeps the existing team count. Only the stored scorecard and the shared participant list
     * change.
     */
    private void updateScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
    }

    private void setNewScorecard(ScorecardBase scorecard) {
        mScorecardBase = scorecard;
        if (isTournament) {
            tournamentTeamCount(scorecard);
        }
        mParticipantsLeaderboardList.clear();
        mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
    }

    /**
     * The cast throws for a non-tournament scorecard. The empty catch then leaves mTournament and
     * isTournamentTeamCount unchanged.
     */
    private void tournamentTeamCount(ScorecardBase scorecard) {
        try {
            Tournament tournament;
            tournament = (Tournament) scorecard;
            mTournament = tournament;
            if (tournament != null) {
                isTournamentTeamCount = tournament.getTeamPlay();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Merges rather than replaces. A key that is already present is overwritten, and holes missing
     * from data keep their earlier result.
     */
    @Override
    public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> data) {

        mScorecardResultsMap.putAll(data);
    }

    /**
     * Receiving the holes starts the whole summary build. Any data that initSummaryM reads has to
     * be set before this call.
     */
    @Override
    public void setHolesDetails(NavigableMap<String, Hole> holesDetails) {
        this.mHolesMap = holesDetails;
        initSummaryM();

    }

    /**
     * Gathers the arguments and scorecard data into fields and then fills the views. Any exception
     * is caught and dropped, so a missing club, scorecard or player detail stops the build
     * silently and leaves the views empty.
     */
    private void initSummaryM() {
        try {
            allPlayers = new ArrayList<>(getAllPlayers());
            // Keys that are absent from the arguments give false, 0 or null, because these are
            // plain Bundle getters.
            isFromArchive = getArguments().getBoolean("is from my archive", false);
            isFromTeamLeader = getArguments().getBoolean("Check open summary page from leaderboard");
            mScorecardType = getArguments().getInt(ARG_SCORECARD_TYPE);
            scorecardId = getArguments().getString(ARG_SCORECARD_ID);
            // Bundle.getInt returns 0 for a missing key.
            nettoSum = getArguments().getInt(ARG_SCORECARD_NETTO_SCORE);
            if (nettoSum == null) {
                nettoSum = 0;
            }

            // A plain Scorecard carries its own date. A Tournament fails the cast, and the date is
            // then taken from mUserId's player detail, which requires setTournamentPlayers to have
            // delivered an entry for that user.
            try {
                dateCreation = ((Scorecard) getTournamentScorecard()).getDate();
            } catch (ClassCastException e) {
                dateCreation = getmTournamentPlayers().get(mUserId).getDate();
            }

            clubName = getClub().getName();
            scorecardName = getEventName();
            tournamentId = getArguments().getString(ARG_TOURNAMENT_ID);
            mScorecardTournament = getTournamentScorecard();
            // Stored 0-based. getStartHole subtracts one from the stored hole number.
            startHoleM = getStartHole();
            sUserHandicap = getParticipantHandicap(mUserId);
            mHolesMap = getHoles();

            // These assignments publish the instance's map and player details to the static and
            // package fields that other code reads, for example onClickM reads
            // getmTournamentPlayers.
            sScorecardResultsMap = getmScorecardResultsMap();
            getmTournamentPlayers = getmTournamentPlayers();


            // The manual user id is read from shared preferences only when the activity is already
            // attached.
            if (mActivity != null) {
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
     * Fills the header texts and then lays out the players. dateCreation has to be set first,
     * because DateTimeUtils formats it here as a day, short month and year string.
     */
    private void initViewM() {
        scoreDateTv.setText(DateTimeUtils.getDdMmmYyyy(dateCreation));
        scorecardNameTv.setText(scorecardName);
        scorecardClubNameTv.setText(clubName);

        // The scorecard's own type overrides the value read from the arguments.
        mScorecardType = mScorecardBase.getType();

        int stableford = ScorecardType.STABLEFORD.getValue();

        initView();
    }

    long dateCreation;


    /**
     * The view's parent must be a LinearLayout, because the cast to LinearLayout.LayoutParams
     * fails otherwise. The weight sets the share of the row's width, for example 0.58 against
     * 0.42.
     */
    public void setLayoutWeight(float leftWeight, View view) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = leftWeight;
        view.setLayoutParams(params);
    }

    /**
     * Resets both team panels to plain text and equal 0.50 widths. It then styles them only for
     * non-matchplay scorecards whose format is BETTERBALLS or COMBINED. The red panel shows the
     * left team score and the blue panel shows the right team score.
     */
    private void setUpUPandAs(int leftScore, int rightScore) {
        playerInfoBlueAsTv.setTypeface(Typeface.DEFAULT);
        playerInfoRedAsTv.setTypeface(Typeface.DEFAULT);
        setLayoutWeight(0.50f, playersRedInfoLl);
        setLayoutWeight(0.50f, playersBlueInfoLl);
        if (mScorecardBase.getType() != ScorecardType.MATCHPLAY.getValue()) {
            if (mScorecardBase.getFormatType() != null) {
                if (mScorecardBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                        mScorecardBase.getFormatType() == MatchplayFormat.COMBINED.getValue()) {

                    playerInfoRedAsTv.setText(leftScore + "");
                    playerInfoBlueAsTv.setText(rightScore + "");
                    // The local names are crossed: rightDrawable is the stable_left image and goes
                    // behind the red panel, and leftDrawable is stable_right and goes behind the
                    // blue panel. mutate() gives each drawable its own state, so the color filter
                    // below does not tint other users of the same resource.
                    Drawable rightDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.stable_left).mutate();
                    Drawable leftDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.stable_right).mutate();
                    playerInfoRedAsTv.setVisibility(View.VISIBLE);
                    playerInfoBlueAsTv.setVisibility(View.VISIBLE);

                    // The leading side widens to 0.58 and gets bold text. The other side narrows
                    // to 0.42, and its background is tinted transparent with SRC_IN, which hides
                    // it. For example, a left score of 3 against 1 gives a wide red panel with a
                    // bold "3" next to a blue panel without a background.
                    if (leftScore > rightScore) {
                        setLayoutWeight(0.58f, playersRedInfoLl);
                        setLayoutWeight(0.42f, playersBlueInfoLl);
                        leftDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mActivity, android.R.color.transparent), PorterDuff.Mode.SRC_IN));

                        playersBlueInfoLl.setBackground(leftDrawable);

                        playersRedInfoLl.setBackground(rightDrawable);
                        playerInfoRedAsTv.setTypeface(Typeface.DEFAULT_BOLD);
                    } else if (leftScore < rightScore) {
                        setLayoutWeight(0.42f, playersRedInfoLl);
                        setLayoutWeight(0.58f, playersBlueInfoLl);
                        rightDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mActivity, android.R.color.transparent), PorterDuff.Mode.SRC_IN));

                        playersBlueInfoLl.setBackground(leftDrawable);

                        playersRedInfoLl.setBackground(rightDrawable);
                        playerInfoBlueAsTv.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        playersBlueInfoLl.setBackground(leftDrawable);

                        playersRedInfoLl.setBackground(rightDrawable);
                    }


                }
            }
        }

    }

    /**
     * Places each player into one of the four team slots once all profiles have arrived, then
     * collects the owner's leaderboard rows and hands them to getLeaderboardPlayerProfile. The
     * scorecard must hold at least two Stableford teams, because indexes 0 and 1 are read
     * directly.
     */
    public void initView() {
        // tournamentId comes from ARG_TOURNAMENT_ID. The scorecard name line is hidden only when
        // that id is absent and a scorecard id is present.
        if (tournamentId == null) {
            if (scorecardId != null) {
                scorecardNameTv.setVisibility(View.GONE);
            }
        }
        // getMyPlayers returns the shared mParticipantsLeaderboardList itself, not a copy. A later
        // updateScorecard or getMyPlayers call therefore changes the list that the callbacks below
        // compare against.
        List<Participant> players = getMyPlayers();
        List<Profile> leaderboardPlayerProfile = new ArrayList<>();
        // Whichever team has its left flag set supplies leftTeamOwner, and the other team supplies
        // rightTeamOwner.
        if (mScorecardBase.getStableFordTeams().get(0).getLeftTeam()) {
            leftTeamOwner = mScorecardBase.getStableFordTeams().get(0).getOwner();
            rightTeamOwner = mScorecardBase.getStableFordTeams().get(1).getOwner();
        } else {
            leftTeamOwner = mScorecardBase.getStableFordTeams().get(1).getOwner();
            rightTeamOwner = mScorecardBase.getStableFordTeams().get(0).getOwner();
        }


        for (int i = 0; i < players.size(); i++) {

            // The profile arrives through a callback, so the layout below runs inside whichever
            // callback completes the set, not inside this loop.
            mProfileCache.getProfile(players.get(i).getId(), profile -> {
                // A profile the list already contains is skipped. For plain Scorecards the profile
                // gets the scorecard's current and original handicaps before it is stored.
                if (!leaderboardPlayerProfile.contains(profile)) {
                    if (profile instanceof ProfileManual && mScorecardBase instanceof Scorecard) {
                        ProfileManual profileManual = (ProfileManual) profile;
                        profileManual.setHandicap(((Scorecard) mScorecardBase).getHandicaps().get(profile.getId()));
                        profileManual.setHandicapOriginal(((Scorecard) mScorecardBase).getHandicapsOriginal().get(profile.getId()));

                    } else if (profile instanceof ProfileUser && mScorecardBase instanceof Scorecard) {
                        ProfileUser profileUser = (ProfileUser) profile;
                        profileUser.setHandicap(((Scorecard) mScorecardBase).getHandicaps().get(profile.getId()));
                        profileUser.setHandicapOriginal(((Scorecard) mScorecardBase).getHandicapsOriginal().get(profile.getId()));

                    }
                    leaderboardPlayerProfile.add(profile);
                }
                // Proceeds only when every player has a profile. If a callback fires again while
                // the counts are equal, this block runs again, but the slot tags stop slots from
                // being filled twice.
                if (players.size() == leaderboardPlayerProfile.size()) {

                    // Reverses the order in which the callbacks arrived, which decides which team
                    // member takes the first slot and which takes the second.
                    Collections.reverse(leaderboardPlayerProfile);

                    ArrayList<StableFordTeam> teamRandomArrayList = new ArrayList<StableFordTeam>();

                    teamRandomArrayList = getTournamentScorecard().getStableFordTeams();

                    // The list is reversed so that index 0 is the team with the left flag. The
                    // membership test below relies on that.
                    if (teamRandomArrayList.get(0).getLeftTeam()) {
                    } else {
                        Collections.reverse(teamRandomArrayList);
                    }
                    for (int j = 0; j < leaderboardPlayerProfile.size(); j++) {

                        Profile pro = leaderboardPlayerProfile.get(j);

                        // A player counts as left only when the left team's players map holds that
                        // id with the value true. Every other player, including one missing from
                        // both maps, goes to the right side.
                        if (teamRandomArrayList.get(0).getLeftTeam() && teamRandomArrayList.get(0).getPlayers().get(pro.getId()) != null && teamRandomArrayList.get(0).getPlayers().get(pro.getId())) {
                            if (imageViewPlayer.get(0).getTag() == null) {
                                imageViewPlayer.get(0).setVisibility(View.VISIBLE);
                                playerLayouts.get(0).setVisibility(View.VISIBLE);
                                namePlayers.get(0).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(0).setTag(pro.getId());
                                if (pro instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(0), pro.getAvatar(),
                                            ((ProfileUser) pro).getFullName(), "");


                                } else if (pro instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(0), pro.getAvatar(),
                                            ((ProfileManual) pro).getName(), "");
                                }
                                setProfile(players, 0, pro, teamRandomArrayList);
                            } else if (imageViewPlayer.get(2).getTag() == null && teamRandomArrayList.get(0).getPlayers().size() == 2) {
                                imageViewPlayer.get(2).setVisibility(View.VISIBLE);
                                playerLayouts.get(2).setVisibility(View.VISIBLE);
                                namePlayers.get(2).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(2).setTag(pro.getId());
                                if (pro instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(2), pro.getAvatar(),
                                            ((ProfileUser) pro).getFullName(), "");


                                } else if (pro instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(2), pro.getAvatar(),
                                            ((ProfileManual) pro).getName(), "");
                                }

                                setProfile(players, 2, pro, teamRandomArrayList);
                            }
                            mLeftProfileList.add(pro);
                        } else {
                            // Right-team players fill slot 1 first and then slot 3. For example,
                            // with profiles D, C (right) and B, A (left) in that order, D takes
                            // slot 1, C slot 3, B slot 0 and A slot 2.
                            if (imageViewPlayer.get(1).getTag() == null) {
                                imageViewPlayer.get(1).setVisibility(View.VISIBLE);
                                playerLayouts.get(1).setVisibility(View.VISIBLE);
                                namePlayers.get(1).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(1).setTag(pro.getId());
                                if (pro instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(1), pro.getAvatar(),
                                            ((ProfileUser) pro).getFullName(), "");


                                } else if (pro instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(1), pro.getAvatar(),
                                            ((ProfileManual) pro).getName(), "");
                                }

                                setProfile(players, 1, pro, teamRandomArrayList);
                            } else if (imageViewPlayer.get(3).getTag() == null && teamRandomArrayList.get(1).getPlayers().size() == 2) {
                                imageViewPlayer.get(3).setVisibility(View.VISIBLE);
                                playerLayouts.get(3).setVisibility(View.VISIBLE);
                                namePlayers.get(3).setVisibility(View.VISIBLE);
                                imageViewPlayer.get(3).setTag(pro.getId());
                                if (pro instanceof ProfileUser) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(3), pro.getAvatar(),
                                            ((ProfileUser) pro).getFullName(), "");


                                } else if (pro instanceof ProfileManual) {
                                    ImageBindUtils.setUserProfileAvatar(mActivity, imageViewPlayer.get(3), pro.getAvatar(),
                                            ((ProfileManual) pro).getName(), "");
                                }

                                setProfile(players, 3, pro, teamRandomArrayList);
                            }
                            mRightProfileList.add(pro);
                        }


                    }
                    // Only the rows under the owner found by getOwnerId are shown. When no owner
                    // matches, the key is "" and the list stays empty.
                    List<Leaderboard> leaderboards = new ArrayList<>();
                    // Each getTournamentScorecard call also rebuilds the solo adapter, so the
                    // adapter that later receives the rows is the one created by the last call.
                    ownerId = getOwnerId(getTournamentScorecard());
                    Map<String, Map<String, Leaderboard>> leaderboard = getLeaderboards();

                    if (leaderboard != null && leaderboard.get(ownerId) != null) {
                        for (String key : leaderboard.get(ownerId).keySet()) {
                            leaderboards.add(leaderboard.get(ownerId).get(key));
                        }
                    }

                    getLeaderboardPlayerProfile(leaderboards);


                }
            });

        }


    }

    /**
     * Reads this scorecard's hole results once from the "scorecards-results" node, refills the
     * results map, and builds the four portrait table parts: front and back for the left team,
     * then for the right team. Failures inside the listener and cancellation are both ignored.
     */
    private void initStablePortraitDataTable(List<Participant> players) {
        // The local keeps the map instance that is current at call time. If the field is replaced
        // later, the listener still fills this earlier map.
        NavigableMap<String, ScorecardResult> finalMScorecardResultsMap = mScorecardResultsMap;

        FirebaseDatabase.getInstance().getReference().child("scorecards-results")
                .child(getTournamentScorecard().getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    // Clears before refilling, so holes missing from the snapshot disappear. Each
                    // result gets its snapshot key, the hole number string, as its id.
                    finalMScorecardResultsMap.clear();
                    for (DataSnapshot holeResultShot : dataSnapshot.getChildren()) {
                        ScorecardResult scorecardResult = holeResultShot.getValue(ScorecardResult.class);
                        scorecardResult.setId(holeResultShot.getKey());
                        finalMScorecardResultsMap.put(holeResultShot.getKey(), scorecardResult);
                    }
                    // The generator is initialised with the current user's results and handicap
                    // before the part builders below use it.
                    ScorecardTableGenerator.init(mUserId, finalMScorecardResultsMap, false,
                            getParticipantHandicap(mUserId), mActivity);
                    scorecardTableItemListPart1 = new ArrayList<>();
                    scorecardTableItemListPart2 = new ArrayList<>();
                    scorecardTableItemListPart3 = new ArrayList<>();
                    scorecardTableItemListPart4 = new ArrayList<>();
                    scorecardTableItemListPart1.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItemsStory(mLeftProfileList, leftTeamOwner, mHolesMap, getTournamentScorecard(), players, StoryStableTeamRoundSummaryFragment.this));
                    scorecardTableItemListPart2.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItemsStory(mLeftProfileList, leftTeamOwner, mHolesMap, getTournamentScorecard(), players, StoryStableTeamRoundSummaryFragment.this));
                    scorecardTableItemListPart3.addAll(ScorecardTableGenerator.getPortraitFirstStableTeamItemsStory(mRightProfileList, rightTeamOwner, mHolesMap, getTournamentScorecard(), players, StoryStableTeamRoundSummaryFragment.this));
                    scorecardTableItemListPart4.addAll(ScorecardTableGenerator.getPortraitSecondStableTeamItemsStory(mRightProfileList, rightTeamOwner, mHolesMap, getTournamentScorecard(), players, StoryStableTeamRoundSummaryFragment.this));

                } catch (Exception e) {

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Finds the leaderboard owner whose inner map contains mUserId. It loads mUserId from
     * preferences when it is null, and returns "" when the leaderboard is null or empty or when no
     * owner matches.
     */
    private String getOwnerId(ScorecardBase scorecard) {
        if (mUserId == null) {
            mUserId = SharedPreferencesUtils.getStringFromPreferences(mActivity, "user_id");
        }
        String getkey = "";
        if (scorecard.getLeaderboard() != null && scorecard.getLeaderboard().size() > 0) {

            for (Map.Entry<String, Map<String, Leaderboard>> topEntry : scorecard.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> secondEntry : topEntry.getValue().entrySet()) {
                    if (secondEntry.getKey().equals(mUserId)) {
                        getkey = topEntry.getKey();
                        // The break leaves only the inner loop. The outer loop keeps going, so
                        // when several owners contain the user, the last one in the map's
                        // iteration order wins.
                        break;
                    }
                }

            }
        }
        return getkey;
    }

    /**
     * Team Stableford total: the first list gives the sum of its OUT row, and each IN row in the
     * second list is added to it. Because the OUT value is assigned, not added, a later OUT row
     * replaces an earlier one. For example, OUT 18 and IN 20 give 38.
     */
    private double getLeftTeamSum(List<ScorecardTableItem> scorecardTableItemList1, List<ScorecardTableItem> scorecardTableItemList2) {
        double sum = 0;
        for (int i = 0; i < scorecardTableItemList1.size(); i++) {
            if (scorecardTableItemList1.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                sum = scorecardTableItemList1.get(i).getSumStableBof();
            }
        }
        for (int i = 0; i < scorecardTableItemList2.size(); i++) {

            if (scorecardTableItemList2.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                sum = sum + scorecardTableItemList2.get(i).getSumStableBof();

            }

        }
        return sum;

    }

    /**
     * Same calculation as getLeftTeamSum, applied to the right team's lists.
     */
    private double getRightTeamSum(List<ScorecardTableItem> scorecardTableItemList1, List<ScorecardTableItem> scorecardTableItemList2) {

        double sum = 0;
        for (int i = 0; i < scorecardTableItemList1.size(); i++) {
            if (scorecardTableItemList1.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.OUT) {
                sum = scorecardTableItemList1.get(i).getSumStableBof();
            }
        }
        for (int i = 0; i < scorecardTableItemList2.size(); i++) {
            if (scorecardTableItemList2.get(i).getItemType() == ScorecardTableItem.ScorecardItemType.IN) {
                sum = sum + scorecardTableItemList2.get(i).getSumStableBof();
            }
        }
        return sum;
    }

    /**
     * Fills the name and handicap badge of slot i. A pro with a handicap of 0 shows "PRO" on an
     * orange badge, and every other case gets the green badge.
     */
    private void setProfile(List<Participant> myPlayers, int i, Profile profile, ArrayList<StableFordTeam> teamRandomArrayList) {
        if (profile instanceof ProfileUser) {
            ProfileUser pro = (ProfileUser) profile;

            // Only registered users get their id as a tag on the name view. Manual players leave
            // it unset.
            namePlayers.get(i).setTag(pro.getId());
            namePlayers.get(i).setText(DataManager.getInstance().nextLineText(pro.getFullName()));

            Float playerPer = 0f;
            handicapPlayers.get(i).setText(HandicapUtils.display(pro.getHandicap()));

            // Both non-zero pro branches set the same green badge, so the comparison of the
            // rounded current and original handicaps has no visible effect.
            if (pro.getIsPro()) {
                if ((pro.getHandicap() == 0)) {
                    handicapPlayers.get(i).setText("PRO");
                    handicapPlayers.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bckg_rect_rounded_orange));
                } else if (HandicapUtils.getRoundOfHandi(pro.getHandicap()) != HandicapUtils.getRoundOfHandi(pro.getHandicapOriginal())) {
                    handicapPlayers.get(i).setBackground(ContextCompat.getDrawable(
                            mActivity, R.drawable.bckg_rect_rounded_green));
                } else {
                    handicapPlayers.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bckg_rect_rounded_green));
                }

            } else {
                handicapPlayers.get(i).setBackground(ContextCompat.getDrawable(
                        mActivity, R.drawable.bckg_rect_rounded_green));
            }

        } else if (profile instanceof ProfileManual) {

            // Manual players take the name from the profile and the handicap from the value that
            // initView copied from the scorecard.
            ProfileManual pro = (ProfileManual) profile;
            Float playerOriginalPer = 0f;
            for (int k = 0; k < myPlayers.size(); k++) {
                if (myPlayers.get(k).getId().equals(pro.getId())) {
                    Float playerPer = 0f;
                    playerOriginalPer = myPlayers.get(k).getHandicap();
                    playerPer = myPlayers.get(k).getHandicap();
                    break;
                }
            }
            namePlayers.get(i).setText(DataManager.getInstance().nextLineText(pro.getName()));
            handicapPlayers.get(i).setVisibility(View.GONE);
            handicapPlayers.get(i).setVisibility(View.VISIBLE);
            handicapPlayers.get(i).setText(HandicapUtils.display(pro.getHandicap()));
            if (pro.getIsPro()) {
                if (pro.getHandicap() == 0) {
                    handicapPlayers.get(i).setText("PRO");
                    handicapPlayers.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bckg_rect_rounded_orange));
                } else {
                    handicapPlayers.get(i)
                            .setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bckg_rect_rounded_green));
                }
            } else {
                handicapPlayers.get(i)
                        .setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bckg_rect_rounded_green));

            }

        }
    }


    /**
     * For an ALL holes part it returns the scorecard's full hole count, for example 18. Any other
     * part returns 9.
     */
    public int holePartTypeM() {

        int holesPart = HolesPartType.ALL.getValue();
        if (mScorecardBase.getHolesPart() == holesPart) {
            return mScorecardBase.getHolesCount();
        } else {
            return HOLES9;
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onError() {
    }

    @Override
    public void setClub(ProfileClub club) {
        this.mClub = club;
    }

    /**
     * Reads the scorecard stored by initSummaryM, so calling it earlier fails on a null field. A
     * missing holes part returns 0.
     */
    public int getHolesPart() {
        if (mScorecardTournament.getHolesPart() != null) {
            return mScorecardTournament.getHolesPart();
        }
        return 0;

    }

    /**
     * Besides returning the current scorecard, every call creates a new LeaderboardSoloAdapter and
     * attaches it to the top table. It therefore requires mActivity and the bound views.
     */
    @Override

    public ScorecardBase getTournamentScorecard() {
        setSoloadapter(mScorecardBase);
        return mScorecardBase;
    }

    /**
     * The hole number is turned into the same decimal string key that the results map uses, for
     * example 7 becomes "7".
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

    @Override

    public Map.Entry<String, ScorecardResult> getLastHoleResult() {
        // Keys compare as strings, not numbers, so the last hole is found by comparing them as
        // numbers.
        Map.Entry<String, ScorecardResult> last = null;
        for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
            if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey()))
                last = entry;
        }
        // Returns null when no results are stored. A key that is not a decimal integer makes
        // Integer.parseInt throw.
        return last;
    }

    /**
     * Looks up the hole by its decimal string key, in the same way as getScorecardResult.
     */
    @Override

    public Hole getHole(int holeNumber) {
        return mHolesMap.get(Integer.toString(holeNumber));
    }

    @Override

    public Map<String, Map<String, Leaderboard>> getLeaderboards() {
        return mScorecardBase.getLeaderboard();
    }

    @Override
    public void sendScorecardResults(String playerId, int hole, ScorecardResult scorecardResult) {
    }

    @Override
    public void updateLeaderboard(String playerId, ScorecardResult result, int hole) {

    }

    @Override
    public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> tournamentPlayers) {
        this.mTournamentPlayers = tournamentPlayers;
    }

    @Override
    public void getStartTeamHole(int holeNumber) {

    }

    /**
     * Rebuilds the shared participant list from the scorecard and drops the synthetic
     * "teamLeaderboard" entry. The shared list itself is returned, so getAllPlayers sees the same
     * filtered content afterwards.
     */
    @Override
    public List<Participant> getMyPlayers() {


        mParticipantsLeaderboardList.clear();
        for (Participant p : mScorecardBase.getAllParticipants()) {
            if (!p.getId().equals("teamLeaderboard"))
                mParticipantsLeaderboardList.add(p);
        }
        return mParticipantsLeaderboardList;
    }


    /**
     * Builds participants from every tournament player detail. Manual players are owned by
     * mUserId, and registered players are owned by the detail's id. A new list is returned on
     * every call.
     */
    private List<Participant> getAllPlayersTournamentList() {
        List<Participant> subList = new ArrayList<>();

        for (TournamentPlayerDetail player : mTournamentPlayers.values()) {
            if (player.getManual_players() != null && !player.getManual_players().isEmpty()) {

                for (String mplayer : player.getManual_players().keySet()) {
                    Participant participant = new Participant();
                    participant.setId(mplayer);
                    participant.setOwnerId(mUserId);
                    // Expects each manual player to have an entry in the detail's handicaps map.
                    // This part is outside the try below, so an exception here reaches the caller.
                    participant.setHandicap((float) player.getHandicaps().get(mplayer).doubleValue());

                    if (player.getManual_players().get(mplayer).getHandicapOriginal() != null)
                        participant.setHandicapOriginal(player.getManual_players().get(mplayer).getHandicapOriginal());
                    else
                        participant.setHandicapOriginal(player.getManual_players().get(mplayer).getHandicap());

                    subList.add(participant);
                }
            }
            // An exception while reading one detail's registered players skips the rest of that
            // detail's players, and the loop continues with the next detail.
            try {

                if (!player.getPlayers().isEmpty()) {
                    for (String p : player.getPlayers().keySet()) {
                        Participant participant1 = new Participant();

                        participant1.setHandicap(player.getHandicaps().get(p).floatValue());
                        participant1.setId(p);
                        participant1.setOwnerId(player.getId());
                        if (player.getHandicapsOriginal() != null) {
                            // A missing original handicap entry becomes 0.0. When the whole
                            // original map is absent, the current handicap is used instead.
                            participant1.setHandicapOriginal((player.getHandicapsOriginal().get(p) == null ? Double.valueOf(0.0) : player.getHandicapsOriginal().get(p)).floatValue());
                        } else
                            participant1.setHandicapOriginal((player.getHandicaps().get(p).floatValue()));

                        subList.add(participant1);
                    }
                }
            } catch (Exception e) {

            }


        }
        return subList;
    }

    /**
     * Returns the first matching participant's handicap, or null when the id is not found.
     * Tournaments return the current handicap as stored, which may be null. Scorecards fall back
     * to the original handicap when the current one is null.
     */
    @Override

    public Float getParticipantHandicap(String playerId) {

        if (isTournament) {
            List<Participant> participants = getAllPlayersTournamentList();


            for (Participant participant : participants) {
                if (participant.getId().equals(playerId)) {
                    return participant.getHandicap();
                }
            }
        } else {
            List<Participant> participants = getAllPlayersScorecardList();

            for (Participant participant : participants) {
                if (participant.getId().equals(playerId)) {

                    Float rHcp = participant.getHandicap() != null ? participant.getHandicap() : participant.getHandicapOriginal();
                    return rHcp;
                }
            }

        }

        return null;
    }


    /**
     * Prefers the scorecard's own hole count and falls back to the number of loaded holes.
     * mScorecardTournament must already be set by initSummaryM.
     */
    @Override
    public int getHolesCount() {
        if (mScorecardTournament.getHolesCount() != null) {
            return mScorecardTournament.getHolesCount();

        }


        return mHolesMap.size();
    }

    @Override
    public void hideStrokePlay() {

    }

    @Override
    public void hideStableford() {

    }

    @Override
    public void setEngles(int eagleCount) {

    }

    @Override
    public void setAlbatros(int albatrosCount) {
    }

    @Override

    public void setPercentBunkierSaves(double hcpPutts) {


    }

    @Override
    public void setAveragePuttsPerHole(Double sum, boolean hasRange) {

    }

    @Override
    public void setAverageScoreScorecardPlay() {

    }

    /**
     * intValue truncates toward zero, so 36.8 becomes 36. This setter and
     * setAverageStablefordScore write the same field, and the last call wins.
     */
    @Override
    public void setAverageScoreStrokePlay(Double averageScore) {
        grossScore = averageScore.intValue();
    }

    @Override
    public void setBirdies(int BirdiesCount) {

    }


    @Override
    public void setPar3(Double value) {

    }

    @Override
    public void setPar4(Double value) {

    }

    @Override
    public void setPar5(Double value) {

    }

    @Override
    public void setAveragePuttsPerRound(Double sum, boolean hasRange) {

    }

    @Override
    public void setPercentFairways(double frLeft, double fr, double frRight, boolean hasRange) {

    }

    @Override
    public void setPercentGir(double par3, double par4, double par5, double sum, double avg, boolean hasRange) {

    }

    @Override
    public void setAverageStablefordScore(Double valure) {
        grossScore = valure.intValue();
    }

    @Override
    public void setPercentUpDowns(double hcpPutts, boolean hasRange) {

    }

    @Override
    public boolean isScorecardView() {
        return false;
    }

    @Override
    public void setProgressBarVisibility(boolean visibility) {

    }

    /**
     * Only this setter stores the presenter. onViewCreated creates one but does not keep the
     * reference itself.
     */
    @Override
    public void setPresenter(StoryRoundSummaryContractor.Presenter presenter) {
        this.mPresenterRound = presenter;


    }


    public StoryStableTeamRoundSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the user id, param2 the scorecard or tournament id, param3 whether it is a
     * tournament, and param4 whether the next button is shown.
     */
    public static Fragment newInstance(String param1, String param2, boolean param3, boolean param4) {
        StoryStableTeamRoundSummaryFragment fragment = new StoryStableTeamRoundSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the four param keys are written by newInstance. The other keys are read in initSummaryM
     * and give their defaults when absent.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_SCREEN_TYPE = "arg_screen_type";
    private static final String ARG_SCORECARD_TYPE = "scorecard_type";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_OWNER_ID = "owner_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_SCORECARD_ID = "scorecard_id";
    private static final String ARG_SCORECARD_NETTO_SCORE = "scorecard_netto_score";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Pauses the story first, then opens the scorecard screen. A viewer who is neither the owner
     * nor a tournament player gets the owner id and the story flag as extras, while the owner or a
     * player gets the plain scorecard or tournament screen.
     */
    @OnClick(R.id.nextStoryBtn)
    public void onClickM(View view) {
        StoriesFragment.getInstance().pauseStoryProgressM();
        // ownerId starts as mUserId in onViewCreated and changes to the leaderboard owner once
        // initView finishes, so the outcome can differ before and after the profiles load.
        if (!(FirebaseAuth.getInstance().getUid().equals((ownerId))) && (getmTournamentPlayers == null || getmTournamentPlayers.get(FirebaseAuth.getInstance().getUid()) == null)) {
            Intent scoreCardIntent;
            scoreCardIntent = new Intent(getContext(), ScorecardActivity.class);
            if (isTournament) {
                // The id comes from the clicked view's tag, which is the next button, so both
                // branches open the id stored on that button.
                scoreCardIntent.putExtra("bundle_tournament_id", "" + view.getTag());
                scoreCardIntent.putExtra("from_leader_board", "No");
                scoreCardIntent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
            } else {
                scoreCardIntent.putExtra("bundle_scorecard_id", "" + view.getTag());
                scoreCardIntent.putExtra("Owner id", ownerId);
                scoreCardIntent.putExtra("key to check for story view", true);
            }
            // These extras are set for both tournament and scorecard targets in this branch.
            scoreCardIntent.putExtra("Owner id", ownerId);
            scoreCardIntent.putExtra("key to check for story view", true);
            startActivity(scoreCardIntent);


        } else {

            if (isTournament) {
                Intent scoreCardIntent = new Intent(getContext(), ScorecardActivity.class);
                // The tag holds the id set in onViewCreated for this instance.
                scoreCardIntent.putExtra("bundle_tournament_id", (String) nextStoryBtn.getTag());
                scoreCardIntent.putExtra("from_leader_board", "No");
                scoreCardIntent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.JOINED.getValue());
                startActivity(scoreCardIntent);

            } else {
                Intent scoreCardIntent = new Intent(getContext(), ScorecardActivity.class);
                scoreCardIntent.putExtra("bundle_scorecard_id", (String) nextStoryBtn.getTag());
                startActivity(scoreCardIntent);
            }


        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_story_stable_team_round_summary, container, false);
        // Binding has to come before any use of the annotated views. mActivity is cast here, so a
        // host that is not a HomeActivity throws.
        ButterKnife.bind(this, view);
        mActivity = (HomeActivity) getActivity();
        return view;
    }

    /**
     * Each call replaces the previous adapter and layout manager on the top table. The adapter is
     * put into round-summary mode and sized to the scorecard type.
     */
    private void setSoloadapter(ScorecardBase scorecardType) {
        mLeaderboardSoloAdapter = new LeaderboardSoloAdapter(
                mActivity, mActivity.getSupportFragmentManager(), null, scorecardType.getType());
        mLeaderboardSoloAdapter.setRoundSummary(true);
        mTableTopRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mTableTopRV.setAdapter(mLeaderboardSoloAdapter);
    }


    /**
     * For tournaments the team value is expected to be a Long and is narrowed to int. Otherwise
     * the scorecard's format type is unboxed, which requires it to be non-null.
     */
    public int getMatchPlayFormat() {
        if (isTournament()) {
            return ((Long) getTournamentScorecard().getTeam()).intValue();
        } else {
            return getTournamentScorecard().getFormatType();
        }

    }

    /**
     * Prepares empty containers, reads the arguments, sets up the next button and then creates the
     * presenter. Everything else arrives later through the contract callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProfileCache = ProfilesCache.getInstance(mActivity);
        // Fresh containers on every view creation, so data from an earlier view of this fragment
        // is not reused.
        mParticipantsLeaderboardList = new ArrayList<>();
        mScorecardResultsMap = new TreeMap<>();
        mHolesMap = new TreeMap<>();

        if (getArguments() != null) {

            mUserId = getArguments().getString(ARG_PARAM1);
            mTournamentId = getArguments().getString(ARG_PARAM2);
            isTournament = getArguments().getBoolean(ARG_PARAM3);
            // The next button is shown by default when the flag is absent.
            showNextBtn = getArguments().getBoolean(ARG_PARAM4, true);
        }
        // The viewer's own id is the provisional owner until getOwnerId runs in initView.
        ownerId = mUserId;

        if (showNextBtn) {
            nextStoryBtn.setVisibility(View.VISIBLE);
        } else {
            nextStoryBtn.setVisibility(View.GONE);
        }
        nextStoryBtn.setTag(mTournamentId);

        // Both branches pass the same id. For plain scorecards it is also remembered as
        // scorecardId.
        if (isTournament) {
            new StoryRoundSummaryPresenter(mActivity, this, mTournamentId, isTournament, mUserId);
        } else {
            scorecardId = mTournamentId;
            new StoryRoundSummaryPresenter(mActivity, this, scorecardId, isTournament, mUserId);
        }


    }

    public NavigableMap<String, Hole> getHoles() {
        return mHolesMap;
    }

    /**
     * Returns the starting hole as a 0-based index, for example 9 for hole 10. Any failure, such
     * as a missing player detail or a failed cast, returns 0, which is the same as starting on
     * hole 1.
     */
    public int getStartHole() {
        int holeNumber;
        try {
            if (isTournament()) {
                // A missing player map is replaced with an empty one, so the lookup gives null and
                // the next line throws into the catch.
                if (mTournamentPlayers == null) {
                    mTournamentPlayers = new TreeMap<>();
                }
                TournamentPlayerDetail playerDetail = mTournamentPlayers.get(mUserId);
                holeNumber = playerDetail.getStartHole();
            } else {
                holeNumber = ((Scorecard) mScorecardBase).getStartingHole();
            }
        } catch (Exception e) {
            return 0;
        }
        return holeNumber - 1;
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
     * Casts the scorecard according to the tournament flag, so the flag and the stored scorecard
     * type must agree.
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
     * Mirror of getParticipantHandicap with the opposite preference: the original handicap comes
     * first, and the current one is used when the original is null. Returns null when the id is
     * not found.
     */
    public Float getParticipantHandicapOriginal(String playerId) {
        if (isTournament()) {
            List<Participant> participants = getAllPlayersTournamentList();
            for (Participant participant : participants) {
                if (participant.getId().equals(playerId)) {

                    Float rHcp = participant.getHandicapOriginal() != null ? participant.getHandicapOriginal() : participant.getHandicap();
                    return rHcp;
                }
            }


        } else {

            List<Participant> participants = getAllPlayersScorecardList();


            for (Participant participant : participants) {
                if (participant.getId().equals(playerId)) {

                    Float rHcp = participant.getHandicapOriginal() != null ? participant.getHandicapOriginal() : participant.getHandicap();
                    return rHcp;
                }
            }

        }
        return null;
    }

    /**
     * Registered players come first, then manual players that are not also in the players map.
     * Every participant is owned by mUserId. Only valid while the stored scorecard is a Scorecard.
     */
    private List<Participant> getAllPlayersScorecardList() {
        Scorecard scorecard = (Scorecard) mScorecardBase;
        List<Participant> subList = new ArrayList<>();
        if (scorecard.getPlayers() != null && !scorecard.getPlayers().isEmpty()) {

            for (String player : scorecard.getPlayers().keySet()) {
                Participant participant = new Participant();
                participant.setId(player);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getHandicaps().get(player));


                if (scorecard.getHandicapsOriginal() != null)
                    participant.setHandicapOriginal(scorecard.getHandicapsOriginal().get(player));
                else
                    participant.setHandicapOriginal(scorecard.getHandicaps().get(player));

                subList.add(participant);
            }

        }

        if (scorecard.getManual_players() != null && !scorecard.getManual_players().isEmpty()) {

            for (String mPlayer : scorecard.getManual_players().keySet()) {
                Participant participant = new Participant();
                participant.setId(mPlayer);
                participant.setOwnerId(mUserId);
                participant.setHandicap(scorecard.getManual_players().get(mPlayer).getHandicap());

                if (scorecard.getManual_players().get(mPlayer).getHandicapOriginal() != null) {

                    participant.setHandicapOriginal(scorecard.getManual_players().get(mPlayer).getHandicapOriginal());
                } else {
                    participant.setHandicapOriginal(scorecard.getManual_players().get(mPlayer).getHandicap());


                }
                // A manual player whose id is also in the players map is skipped, so each id
                // appears once.
                if (!scorecard.getPlayers().containsKey(mPlayer)) {
                    subList.add(participant);

                }
            }
        }
        return subList;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Resolves a display name for each real leaderboard row and binds the solo adapter once all
     * names are in. It then sets the team score header from the team row.
     */
    private void getLeaderboardPlayerProfile(List<Leaderboard> leaderboards) {

        Map<String, String> nameInString = new TreeMap<>();

        mManualPlayers = new HashMap<>();
        if (getTournamentScorecard() instanceof Scorecard) {
            mManualPlayers = ((Scorecard) getTournamentScorecard()).getManual_players();

        }
        List<Leaderboard> temp = new ArrayList<>();
        for (int i = 0; i < leaderboards.size(); i++) {
            // "matchPlayLeaderboard" and "teamLeaderboard" are synthetic rows, not players, so
            // they get no profile lookup.
            if (!leaderboards.get(i).getParticipant().getId().equals("matchPlayLeaderboard") && !leaderboards.get(i).getParticipant().getId().equals("teamLeaderboard")) {
                temp.add(leaderboards.get(i));
            }
        }

        // The adapter is bound only once the name map reaches this count. A profile that is
        // neither USER nor MANUAL_USER adds no name, and duplicate ids share one map entry, so in
        // either case the count is never reached.
        int leaderboardSize = temp.size();

        for (Leaderboard l : temp) {

            mProfileCache.getProfile(l.getParticipant().getId(), profile -> {


                if (profile.getType() == ProfileType.USER.getValue()) {

                    ProfileUser pro = (ProfileUser) profile;
                    nameInString.put(((ProfileUser) profile).getId(), pro.getFullName());
                    if (nameInString.size() == leaderboardSize) {
                        bindSoloAdapter(nameInString, temp);


                    }


                } else if (profile.getType() == ProfileType.MANUAL_USER.getValue()) {

                    ProfileManual pro = (ProfileManual) profile;
                    nameInString.put(((ProfileManual) profile).getId(), pro.getName());
                    if (nameInString.size() == leaderboardSize) {
                        bindSoloAdapter(nameInString, temp);

                    }

                }
            });
        }
        // This reads the unfiltered list, so the team row found here sets the header immediately,
        // before any name callback returns.
        for (Leaderboard leaderboard : leaderboards) {
            if (leaderboard.getParticipant().getId().equals("teamLeaderboard")) {
                setUpUPandAs(leaderboard.getLeftTeamScore(), leaderboard.getRightTeamScore());
            }
        }
    }

    /**
     * Copies the resolved names onto the rows, orders them, and passes them to the adapter that
     * getTournamentScorecard created last, together with the merged team profiles.
     */
    private void bindSoloAdapter(Map<String, String> nameInString, List<Leaderboard> leaderboards) {

        int lCounter = 0;
        for (Leaderboard ll : leaderboards) {

            // lCounter follows the loop index, so each row receives its own name. Rows without a
            // resolved name keep their current name.
            if (nameInString.get(ll.getParticipant().getId()) != null) {
                leaderboards.get(lCounter).setParticipantName(nameInString.get(ll.getParticipant().getId()));

            }
            lCounter++;
        }

        // leaderboardListTemp returns a new list, so the caller's list keeps its original order.
        leaderboards = leaderboardListTemp(leaderboards);

        HashMap<String, Profile> profiles = new HashMap<>();

        // The right profiles go in first, so a left profile with the same id replaces it.
        for (int i = 0; i < mRightProfileList.size(); i++) {
            profiles.put(mRightProfileList.get(i).getId(), mRightProfileList.get(i));
        }
        for (int i = 0; i < mLeftProfileList.size(); i++) {
            profiles.put(mLeftProfileList.get(i).getId(), mLeftProfileList.get(i));
        }

        mLeaderboardSoloAdapter.updateLeaderboard(leaderboards, mManualPlayers, false, profiles);

    }

    /**
     * Splits the rows into those with both a netto sum and a name, and the rest. Only the first
     * group is sorted with the team Stableford comparator, and the rest is appended in its
     * original order.
     */
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> leaderboardsList) {
        List<Leaderboard> emptyDotList = new ArrayList<>();
        List<Leaderboard> playedScoreList = new ArrayList<>();


        for (Leaderboard l : leaderboardsList) {
            if (l.getNettoSum() != null && l.getParticipantName() != null) {
                playedScoreList.add(l);
            } else {
                emptyDotList.add(l);
            }
        }


        // Each played row has its netto sum copied into nettoSumHide before sorting. The remove
        // and add at the same index keep the row in place.
        for (int i = 0; i < playedScoreList.size(); i++) {
            Leaderboard leaderboard = playedScoreList.get(i);
            leaderboard.setNettoSumHide(leaderboard.getNettoSum());
            playedScoreList.remove(i);
            playedScoreList.add(i, leaderboard);
        }

        try {
            // If the comparator throws, the played rows keep their incoming order.
            Collections.sort(playedScoreList, new LeaderboardStableSortingComparatorTeam());

        } catch (Exception e) {

        }

        if (emptyDotList.size() > 0) {
            playedScoreList.addAll(emptyDotList);
        }
        return playedScoreList;

    }

    @Override
    public void goLive(StoryModel storyModel) {

    }

    @Override
    public void goOffline(StoryModel storyModel) {

    }

    @Override
    public void unfollowTournament(String followingId, String type, ScorecardContract.View.Callback cb) {

    }

    /**
     * Source retention means the annotation is discarded at compile time and has no runtime
     * effect. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }


}
