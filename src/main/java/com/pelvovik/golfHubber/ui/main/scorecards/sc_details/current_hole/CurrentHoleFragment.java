package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.utils.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedSet;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import butterknife.ButterKnife;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.StoryType;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ScorecardUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import java.util.TreeSet;

/**
 * Screen for one player's result (mUserId) on the current hole. The click handlers keep putts,
 * score, green in regulation, up-and-down and sand save consistent with each other and with the
 * hole par.
 *
 * Scoring pane for one hole of a scorecard, with one tab per hole. Tab position 0 is the first
 * hole of the played part, and hole ids are zero-based, so for the back nine the hole id is the
 * tab position plus 9.
 *
 * Shows and edits one player's result for the current hole; which stat rows are visible depends on
 * pickup, par, team play and the player's enter-stats status.
 *
 * Shows the other participants of a scorecard for the current hole, with a name, avatar, score and
 * pickup state for each. Rows 1 to 4 serve individual players, and the two greensome rows serve
 * paired teams.
 *
 * Shows one hole of a scorecard (number, par, stroke index, yards and previous/next navigation)
 * with a score and pickup control for each player or team.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {
    /**
     * Caps for strokes and putts, both 99 so a value stays within two digits; the increase
     * handlers here and in the row holders compare against the literal 99 with the same effect.
     */
    public static final int STROKES_MAX = 99;
    public static final int PUTTS_MAX = 99;

    /**
     * Hole counts of a full round and of a nine-hole part. checkMatchPlayWin compares them with
     * the number of stored results, and getNotPlayedHole uses them to wrap hole ids that run past
     * the end of the part.
     */
    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;

    public static final String TAG = CurrentHoleFragment.class.getSimpleName();

    /**
     * Static, shared by every instance of this fragment.
     * Static, so the owner id is shared by every instance of this fragment.
     */
    public static String mOwnerId;
    /**
     * Created lazily by getsInstance and cleared in onDestroy, so a call after destruction builds
     * a fresh fragment instead of returning the destroyed one.
     */
    private static CurrentHoleFragment sInstance = null;

    /* Butter Knife */
    @BindView(R.id.commonLl)
    LinearLayout commonLl;
    @BindView(R.id.progressLay)
    RelativeLayout progressLay;
    @BindView(R.id.tv_cur_hol_number)
    TextView mCurHolNumberTV;
    @BindView(R.id.ly_prev_hole)
    RelativeLayout mPrevHoleLY;
    @BindView(R.id.tv_prev_hole)
    TextView mPrevHoleTV;
    @BindView(R.id.ly_next_hole)
    RelativeLayout mNextHoleLY;
    @BindView(R.id.tv_next_hole)
    TextView mNextHoleTV;
    @BindView(R.id.tv_cur_hol_par)
    TextView mCurHolParTV;
    @BindView(R.id.tv_cur_hol_si)
    TextView mCurHolSiTV;
    @BindView(R.id.tv_cur_hol_yard)
    TextView mCurHolYardTV;
    @BindView(R.id.tv_cur_hol_tee)
    TextView tv_cur_hol_tee;
    @BindView(R.id.tv_gir)
    TextView mGirTV;
    @BindView(R.id.fairways_left)
    RadioButton mFairwaysLeftRB;
    @BindView(R.id.fairways_center)
    RadioButton mFairwaysCenterRB;
    @BindView(R.id.fairways_right)
    RadioButton mFairwaysRightRB;
    @BindView(R.id.gir_center)
    RadioButton gir_center;
    @BindView(R.id.rg_gir)
    RadioGroup mGirRG;
    @BindView(R.id.rg_fairways)
    RadioGroup mFairwaysRG;
    @BindView(R.id.tv_fairways)
    TextView mFairwaysTV;
    @BindView(R.id.tv_score)
    TextView mScoreTV;
    @BindView(R.id.tv_putts)
    TextView mPuttsTV;
    @BindView(R.id.tv_putts_label)
    TextView mPuttsLabelTV;
    @BindView(R.id.sv_scroll_container)
    ScrollView mContainerSV;
    @BindView(R.id.iv_putts_decrease)
    ImageView mPuttsDecreaseIV;
    @BindView(R.id.iv_putts_increase)
    ImageView mPuttsIncreaseIV;
    @BindView(R.id.player1)
    ConstraintLayout mPlayer1CL;
    @BindView(R.id.player2)
    ConstraintLayout mPlayer2CL;
    @BindView(R.id.player3)
    ConstraintLayout mPlayer3CL;
    @BindView(R.id.player4)
    ConstraintLayout mPlayer4CL;
    @BindView(R.id.greensomeTeamLeft)
    ConstraintLayout greenSomeTeamLeft;
    @BindView(R.id.greensomeTeamRight)
    ConstraintLayout greenSomeTeamRight;
    @BindView(R.id.ll_up_down)
    LinearLayout mUpDownLL;
    @BindView(R.id.ll_sand_save)
    LinearLayout mSandSaveLL;
    @BindView(R.id.ll_pickup)
    LinearLayout mPickUpLL;
    @BindView(R.id.mask_up_down_san_save)
    View mUpDownSandSaveMask;
    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;
    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;
    @BindView(R.id.rg_pickup)
    RadioGroup mPickUpRGMain;
    @BindView(R.id.rb_up_down_off)
    RadioButton mUpDownOffRB;
    @BindView(R.id.rb_up_down_on)
    RadioButton mUpDownOnRB;
    @BindView(R.id.rb_sand_save_off)
    RadioButton mSandSaveOffRB;
    @BindView(R.id.rb_sand_save_on)
    RadioButton mSandSaveOnRB;
    @BindView(R.id.rb_pickup)
    RadioButton mPickUpRBMain;
    @BindView(R.id.holeTabLayout)
    TabLayout holeTabLayout;
    @BindView(R.id.myScore)
    TextView myScore;
    @BindView(R.id.ly_putts)
    LinearLayout mputtsLV;
    @BindView(R.id.marginTopView)
    View marginTopView;

    @BindView(R.id.rg_gir_inner)
    RadioGroup mRgGirInnerRG;

    @BindView(R.id.ll_fairways)
    LinearLayout ll_fairways;

    @BindView(R.id.teesCol)
    ImageView teesCol;

    @BindView(R.id.currentProfileImage)
    ImageView currentProfileImage;

    @BindView(R.id.goliveSwitch)
    SwitchCompat goliveSwitch;
    @BindView(R.id.goliveLabel)
    TextView goliveLabel;
    @BindView(R.id.teamRedTag)
    TextView teamRedTag;
    @BindView(R.id.teamBlueTag)
    TextView teamBlueTag;

    private Context mContext;
    /**
     * Assigned by setPresenter when setUpPane constructs CurrentHolePresenter. It is subscribed
     * there on each onResume and unsubscribed in onPause, and every save in this class goes
     * through its sendCurrentResult.
     */
    private CurrentHoleContract.Presenter mPresenter;
    /**
     * Players shown in the rows besides the user. initPlayers fills it from getMyPlayers and drops
     * the user, except in match play and in better-balls or combined formats.
     * confirmScoreScreenRedirection fills it from getAllPlayers while it is still empty, and the
     * default result builders give each entry a par score.
     */
    private List<Participant> mParticipants;
    private ScorecardBase mCurrentScorecard;
    /**
     * Result being edited for mCurrentHoleId. setValueText writes every shown score and putt count
     * into it. Navigation sends it before replacing it with the stored result or a default result
     * for the next hole.
     */
    private ScorecardResult mCurrentResult;
    /**
     * Hole id remembered by showDialog, so that its button handlers, which run later, act on the
     * hole the dialog was opened for.
     */
    private int finalHoleId;
    /**
     * Hole the next button was pressed on. confirmScoreScreenRedirection falls back to it after
     * nextHole has wrapped the id, and getNotPlayedHole reuses it as a moving cursor over the
     * holes it fills.
     */
    private int lastHoleId;
    /**
     * Par of the hole last passed to updateHoleDetails. Picking up the user or any co-player sets
     * that player's score to this value.
     */
    private int holePar;
    /**
     * Guards confirmScoreScreenRedirection so the summary opens once per finish attempt;
     * onConfirmBack clears it to allow another attempt.
     */
    private boolean isCalledConfirm;
    private Handler handler;

    /**
     * Starts at 1 and is set to 0 or 9 when nextHole wraps.
     * Lowest hole id for which the previous-hole control is shown in the normal and preview flows.
     */
    int firstScorecardHoleIndex = 1;
    /**
     * Last hole id of the played part, set in initScorecardData: 8 for the front nine, otherwise
     * the scorecard's holes count minus one, so 17 for 18 holes. nextHole wraps to the start once
     * the current id reaches it.
     */
    int lastScorecardHoleIndex;

    /**
     * Starts true for Stableford cards in initScorecardData. isCurrentResultValid overwrites it
     * from the main pickup button and copies it into the current result before validation.
     */
    boolean isPickUpForIndiSta=false;
    boolean isPickUpForOtherIndiSta=false;

    /**
     * Tab position that createTab highlighted last. Being static, every instance sees the same
     * value. In match play onNextHoleClick compares it with the current hole, and a null value
     * there means no tab has been highlighted yet.
     */
    public static Integer lastPlayedHoleId = null;
    private ProfilesCache mProfilesCache;
    private String mUserId;

    /**
     * Ids of the players whose profiles are fetched for the rows, kept sorted by the TreeSet.
     * getNotPlayedHole marks every id in it as picked up on each hole it fills.
     */
    private SortedSet<String> profilesToGet;
    private Map<Integer, String> mapHoleIndex;

    /**
     * Index passed to mScorecardActivity.getHole. Every par lookup in this class goes through it.
     * Index of the hole whose par is the default score. Starts at the first hole.
     * Index of the hole whose par is the default score; starts at 0.
     */
    private int mCurrentHoleId = 0;
    /**
     * Reset to false by each navigation click and by onTabUnselected. While true,
     * isCurrentResultValid validates the hole as not editable, and updateViews shows the previous
     * button for any hole at or after firstScorecardHoleIndex.
     */
    private boolean isPreview = false;
    /**
     * Set by nextHole whenever it wraps the hole id back to the start of the part.
     */
    public boolean isResetCurrenthole = false;
    /**
     * Outcome of showDialog. matchPlayFinished is set by Finish, and matchPlayFinish becomes 2
     * after Finish and 1 after Continue; it stays 0 until the dialog is answered.
     */
    public boolean matchPlayFinished = false;
    private int matchPlayFinish = 0;

    /**
     * Gate for onTabSelected. onTabUnselected sets it false before validating the hole being left,
     * and back to true only if that hole is valid. After an invalid hole, the following
     * onTabSelected therefore restores prevSelectedTab instead of opening the chosen hole.
     */
    boolean onUnseletcTab = true;
    /**
     * Position that createTab highlighted last. Refused tab selections restore this tab.
     */
    int prevSelectedTab = 0;
    /**
     * True after the next button and false after the previous button. onTabSelected opens the hole
     * after the played run, which has no stored result, only when this is true. nextHole can
     * therefore move onto it, while a direct tap on that tab is refused.
     */
    private boolean isNextButtonClick = false;

    /**
     * Unchecks every stat and pickup group. The current result is not touched, so callers that
     * also need to reset data do that separately.
     */
    public void resetView() {
        mFairwaysRG.clearCheck();
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mUpDownRG.clearCheck();
        mSandSaveRG.clearCheck();
        mPickUpRGMain.clearCheck();
    }

    /**
     * Called when the summary confirms the finish. The progress overlay shown here is hidden by
     * the delayed runnable at the end of getNotPlayedHole, 3.5 seconds later.
     */
    @Override
    public void confirmationEventListener(int lastPlayedLeftInt) {
        progressLay.setVisibility(View.VISIBLE);

        getNotPlayedHole(lastPlayedLeftInt);
    }

    /**
     * Called when the summary is dismissed without finishing. Clearing both flags lets the next
     * finish tap open the summary again. Outside match play the value is used as a hole id, and
     * that hole's stored result is shown again.
     */
    @Override
    public void onConfirmBack(int buttonPressed) {
        isFinish=false;
        isCalledConfirm=false;
        if (mScorecardActivity.getTournamentScorecard().getType() != ScorecardType.MATCHPLAY.getValue()) {
            updateCurrentHoleView(buttonPressed);
        }

    }

    /**
     * Host activity, set in setUpPane from getActivity. It owns the holes, both result maps, the
     * player lists, the tournament and the leaderboard that this fragment reads and updates.
     */
    private ScorecardActivity mScorecardActivity;

    /**
     * Returns the match play leaderboard if it exists, otherwise the user's own leaderboard,
     * or null when the scorecard has no leaderboard
     **/
    public Leaderboard getLeaderboard() {
        if (mScorecardActivity.getTournamentScorecard().getLeaderboard() != null) {
            // The leaderboard map is keyed by user id, then by entry name. Within the user's inner
            // map, an entry under "matchPlayLeaderboard" is preferred over the entry under the
            // user's own id.
            Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            Leaderboard leaderboardOwn = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId);

            return leaderboard != null ? leaderboard : leaderboardOwn;
        } else {
            return null;
        }
    }


    /**
     * Click Listener:
     * goes back directly when the current hole is the next unplayed one,
     * otherwise saves the current result for the players of this device first
     */
    @OnClick(R.id.ly_prev_hole)
    void onPrevHoleClick() {
        // isPrevClick makes the onTabUnselected fired by prevHole's tab change skip its own save,
        // because this handler already sends the result when one is needed.
        isPreview=false;
        isPrevClick = true;
        isPrevClickFinish = true;
        isNextButtonClick = false;
        // Start hole plus the number of stored results gives the hole after the played run,
        // wrapped into the part. Full round started at id 14 with 6 results: 20, minus 18, gives
        // 2. Back nine started at 9 with 9 results: 18, minus 9, gives 9. Front nine started at 3
        // with 7 results: 10, minus 9, gives 1.
        int mHoleId = mScorecardActivity.getStartHole() + mScorecardActivity.getmScorecardResultsMap().size();

        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mHoleId >= 18) {
                mHoleId = mHoleId - 9;
            }
        } else {
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {
                if (mHoleId > 9) {
                    mHoleId = mHoleId - 9;
                }
            } else {
                if (mHoleId >= 18) {
                    mHoleId = mHoleId - 18;
                }
            }
        }

        // On the hole after the played run nothing is stored yet, so the user goes back without
        // validation or a save. Anywhere else the hole must pass isCurrentResultValid, and an
        // invalid hole keeps the user where they are.
        if (mCurrentHoleId == mHoleId) {
            prevHole();
        } else if (isCurrentResultValid()) {
            // iterate over a copy, entries are removed from the scores below
            for (String key : new LinkedHashSet<>(mCurrentResult.getScores().keySet())) {
                boolean exists = false;
                for (Participant part : mScorecardActivity.getMyPlayers()) {
                    if (key.equals(part.getId())) {
                        exists = true;
                        break;
                    }
                }
                // Entries of players outside getMyPlayers are dropped from both scores and
                // pickups, so the result sent carries only the players managed on this screen.
                if (!exists) {
                    mCurrentResult.getScores().remove(key);
                    mCurrentResult.getPickups().remove(key);
                }
            }
            // The send must come before prevHole, because prevHole replaces mCurrentResult with
            // the previous hole's result.
            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
            prevHole();
        }
    }

    /**
     * Set when the next button starts finishing the round, or when a match play lead already
     * decides the match, and passed to nextHole so it does not advance. onTabSelected refuses free
     * navigation over a complete card while it is set, and onConfirmBack clears it.
     */
    private boolean isFinish = false; // used to handle finish round click , or confirm dialog click
    private boolean isPrevClickFinish = false;

    boolean isPrevClick = false;

    /**
     * Click Listener:
     * saves the current result for the players of this device and moves to the next hole,
     * or finishes the round when the button shows the finish label
     */
    @OnClick(R.id.ly_next_hole)
    void onNextHoleClick() {
        // Leaving any preview and releasing the activity's hold flag lets
        // confirmScoreScreenRedirection open the summary later in this click.
        isPreview=false;
        mScorecardActivity.isHoldScreen = false;
        // Remembers the hole the button was pressed on; the summary falls back to it after
        // nextHole has wrapped the current id.
        lastHoleId = mCurrentHoleId;
        isPrevClickFinish= false;
        isNextButtonClick = true;
        mScorecardActivity.isNextButtonClick = true;
        isFinish = false;
        // The stored result of this hole, if there is one, is handed to the DataManager singleton
        // before anything else changes.
        if (mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId) != null) {
            DataManager.getInstance().setScorecardResult(mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId));
        }

        Leaderboard leaderboard = getLeaderboard();

        // Nothing happens unless the hole validates and a leaderboard exists that is not finished,
        // so a missing or finished leaderboard makes the button do nothing.
        if (isCurrentResultValid() && leaderboard != null && !leaderboard.getFinished()) {

            try {
                Set<String> keys = new LinkedHashSet<>();
                keys.addAll(mCurrentResult.getScores().keySet());
                for (String key : keys) {
                    boolean exists = false;
                    for (Participant part : mScorecardActivity.getMyPlayers()) {
                        if (key.equals(part.getId())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mCurrentResult.getScores().remove(key);
                        mCurrentResult.getPickups().remove(key);
                    }
                }
                // The progress bar is turned on before any send; this handler does not turn it off
                // again.
                mScorecardActivity.setProgressbarVisibility(true);

                // The button text doubles as state. updateHoleDetails and setNotPlayedHole show
                // the finish label when the next hole would be the start hole, and this comparison
                // detects that label.
                if (mNextHoleTV.getText().toString().equals(getString(R.string.current_hole_finish_round_btn))) {
                    // In match play an unchanged result goes through checkMatchPlayWin, which
                    // sends it unless the match is already decided; a changed result is sent
                    // directly.
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        // check here that pre win is needed or not !
                        if (mScorecardActivity.mScorecardResultsMap.get("" + mCurrentHoleId) != null && mScorecardActivity.mScorecardResultsMap.get("" + mCurrentHoleId).equals(mCurrentResult)) {
                            // result unchanged: check for match play win
                            checkMatchPlayWin();
                        } else {
                            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                        }
                    } else {
                        mScorecardActivity.setProgressbarVisibility(true);
                        mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);

                    }
                    // Passed to nextHole so the hole id is kept and the finish path, which ends at
                    // the summary screen, is taken instead of advancing.
                    isFinish = true;
                } else {
                    // Without the finish label, match play sends the result, except when no tab
                    // has been highlighted yet; then checkMatchPlayWin decides whether the lead
                    // already settles the match.
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        if (lastPlayedHoleId != null && mCurrentHoleId == lastPlayedHoleId) {
                            // tapped on the hole which is saved already
                            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                        } else {
                            if ( lastPlayedHoleId == null){
                                checkMatchPlayWin();
                            }
                            else
                            {
                                mScorecardActivity.setProgressbarVisibility(true);
                                mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                            }

                        }

                    } else {
                        mScorecardActivity.setProgressbarVisibility(true);
                        mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                    }

                }
                // With isFinish false, nextHole advances and selects the next tab. With true it
                // keeps the hole and heads for the summary, and a set isPreWin also stops the
                // advance.
                nextHole(isFinish);
            } catch (Exception e) {
                // Any exception during the save or the navigation is logged, and the click ends
                // there.
                Log.e("Conncurrent Exception ", "==" + e.getMessage());
            }
        }
    }

    /**
     * Only checkMatchPlayWin and checkPreWinMatchPlay set it. The completed-part branches and a
     * changed-result send in checkMatchPlayWin clear it, as does setMenuVisibility when the page
     * becomes visible, and nextHole does not advance while it is set.
     */
    private boolean isPreWin = false; // set when the match is decided before all holes are played

    /**
     * check for match play win: the match is decided when the score difference
     * is greater than the number of remaining holes
     */
    private void checkMatchPlayWin() {
        // The match play entry in the user's inner leaderboard map supplies both team scores;
        // without that entry no lead is computed.
        Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");

        // A part whose holes all have results finishes normally, so the early-win test is skipped:
        // that means 18 results for a full round and 9 for either nine.
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == HOLES18) {
            // go for final result means pre win is not needed because user completed all holes already
            isPreWin = false;
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == HOLES9) {
            // go for final result means pre win is not needed because user completed first nine already
            isPreWin = false;
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == HOLES9) {
            // go for final result means pre win is not needed because user completed last nine already
            isPreWin = false;
        } else if (leaderboard != null) {
            // Both branches compute right minus left, and the absolute value below drops the sign;
            // level scores leave 0. Example: left 4 and right 1 give -3, which becomes 3.
            Integer hullyGully = 0;
            if (leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                hullyGully = leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM();
            } else if (leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                hullyGully = leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM();
            }
            int hullyGullyAbs = Math.abs(hullyGully);
            // Holes left are the tournament's total minus the stored results. With 18 holes and 16
            // stored that is 2, and a lead of 3 exceeds it, so the match is decided.
            int remainHoles = getRemainingHolesCount();
            if (hullyGullyAbs > remainHoles) {
                isPreWin = true;
            }
        }

        // An undecided match sends the hole as usual. A decided match sends only a result that
        // differs from the stored one, and that send clears isPreWin.
        if (!isPreWin) {
            // send current hole score to backend
            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
        } else {
            // match decided: send only a changed result
            NavigableMap<String, ScorecardResult> mScorecardAllResult = mScorecardActivity.getScorecardAllResult();

            if (!mCurrentResult.equals(mScorecardAllResult.get("" + mCurrentHoleId))) {
                // send current hole score to backend
                mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                isPreWin = false;
            }

        }
        // A decided match with an unchanged result marks the click as finishing, so nextHole keeps
        // the hole and opens the summary.
        if (isPreWin) {
            isFinish = true;
        }
    }

    /**
     * Sends results of the holes not played yet after the finish has been confirmed
     */
    private void getNotPlayedHole(int lastPlayedLeftInt) {
        // Only match play fills holes that were never played; other formats go straight to the
        // leaderboard update, the statistics and the archive below.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // The leaderboard's lastPlayedHole value is used as the number of holes to fill, and
            // it is copied to the activity.
            int remainHoles = mScorecardActivity.getLeaderBoard().lastPlayedHole();
            mScorecardActivity.lastPlayedHoleRemain = remainHoles;

            // Filling starts at the current hole, or at the hole after it when the confirmation
            // names the current hole. Example: current 14 and confirmed 14 give a first filled
            // hole of 15.
            if (lastPlayedLeftInt != mCurrentHoleId) {
                lastHoleId = mCurrentHoleId;
            } else {
                lastHoleId = mCurrentHoleId + 1;
            }

            // With nothing to fill, the card is closed at once: the leaderboard is updated with
            // the current hole, then statistics and archive are sent.
            if (remainHoles == 0) {
                // no holes left: finish the card
                mScorecardActivity.isLeaderBoardFinished = true;
                mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), mCurrentResult, mCurrentHoleId);
                mScorecardActivity.sendStatistics();
                mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
            } else {
                // send each remaining hole as picked up for all profiles
                for (int i = 0; i < remainHoles; i++) {
                    // Every player in profilesToGet is marked picked up on each filled hole; the
                    // scores map is left as it is.
                    HashMap<String, Boolean> pickups = new HashMap<>();
                    for (String pickup : profilesToGet) {
                        pickups.put(pickup, true);
                    }
                    // The activity flag is raised on the last pass, so statistics and archive go
                    // out after the final hole has been sent.
                    if (i == remainHoles - 1) {
                        mScorecardActivity.isLeaderBoardFinished = true;
                    }
                    // One result object is reused for every filled hole. Only its pickups and id
                    // change between passes, so each send carries the same scores.
                    if (mCurrentResult == null) {
                        createNewResultFinish();
                    }
                    mCurrentResult.setPickups(pickups);
                    // Ids below 18 are used as they are. An id of 18 maps to 18 minus 18, which is
                    // 0, and the increment at the end of the pass continues from there; a run of
                    // four started at 16 fills 16, 17, 0 and 1.
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()) {
                        if (lastHoleId < HOLES18) {
                            mCurrentResult.setId(lastHoleId + "");
                            mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);

                        } else {
                            //send pre win result
                            lastHoleId = HOLES18 - lastHoleId;
                            mCurrentResult.setId(lastHoleId + "");
                            mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);
                        }

                    } else {
                        // On the back nine, an id of 18 maps to 0, which is then moved to 9, the
                        // first back-nine hole. A run of three from 17 fills 17, 9 and 10.
                        if (mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                            if (lastHoleId < HOLES18) {
                                mCurrentResult.setId(lastHoleId + "");
                                mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);

                            } else {
                                //send pre win result
                                lastHoleId = HOLES18 - lastHoleId;
                                if (lastHoleId == 0) {
                                    lastHoleId = HOLES9;
                                }
                                mCurrentResult.setId(lastHoleId + "");
                                mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);
                            }
                        } else {
                            // On the front nine, an id of 9 maps to 0. A run of two from 8 fills 8
                            // and then 0.
                            if (mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {

                                if (lastHoleId < HOLES9) {
                                    mCurrentResult.setId(lastHoleId + "");
                                    mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);
                                } else {
                                    //send pre win result
                                    lastHoleId = HOLES9 - lastHoleId;

                                    mCurrentResult.setId(lastHoleId + "");
                                    mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);

                                }

                            }
                        }
                    }
                    // Statistics and archive are sent on any pass where the activity's finished
                    // flag is set, which this loop does on its final pass.
                    if (mScorecardActivity.isLeaderBoardFinished) {
                        mScorecardActivity.sendStatistics();
                        mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
                    }
                    // Moves the cursor to the next hole id for the following pass.
                    lastHoleId += 1;
                }
            }

        } else {
            // Formats other than match play close the card directly with the current result.
            mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), mCurrentResult, mCurrentHoleId);
            mScorecardActivity.sendStatistics();
            mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
        }

        // hide the progress view after 3.5 seconds
        Handler handler = new Handler();
        // The overlay is hidden after a fixed 3.5 seconds, independent of the sends above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLay.setVisibility(View.GONE);

            }
        }, 3500);


    }

    /**
     * Builds one HoleStatistics per stored result. Each setter overwrites the previous value, so
     * an entry keeps whatever score and pickup its maps yield last, and every entry is tagged with
     * the user's id.
     */
    private void getHoleData(NavigableMap<String, ScorecardResult> mScorecardResultsMap) {
        ArrayList<HoleStatistics> holeStatistics = new ArrayList<>();
        for (Map.Entry<String, ScorecardResult> result : mScorecardResultsMap.entrySet()) {
            ScorecardResult mCurrentQuery = result.getValue();
            HashMap<String, Integer> scores = mCurrentQuery.getScores();
            HashMap<String, Boolean> pickups = mCurrentQuery.getPickups();
            HoleStatistics holeStatistics1 = new HoleStatistics();
            for (Map.Entry<String, Integer> score : scores.entrySet()) {
                Integer stroke = score.getValue();
                holeStatistics1.setScore(stroke);
                holeStatistics1.setUserId(mUserId);
            }

            for (Map.Entry<String, Boolean> picups : pickups.entrySet()) {
                Boolean isPickedUp = picups.getValue();
                holeStatistics1.setPickUp(isPickedUp);
                holeStatistics1.setUserId(mUserId);
            }

            holeStatistics.add(holeStatistics1);
        }
    }


    /**
     * Holders for the four co-player rows; initViews binds entries 0 to 3 to player1 to player4. A
     * null id marks a free row, and initPlayerView(true) clears all ids before initPlayers assigns
     * them again.
     */
    List<Player> mPlayersViews = new ArrayList<>();
    /**
     * Left and right team holders, at index 0 and 1, created and bound only for greensome and
     * foursomes match play.
     */
    List<PlayerGreenSome> mPlayersViewsGreenSome = new ArrayList<>();
    /**
     * Only when true does leaving pickup mode make the hidden stat views visible again.
     * While this is false, any scorecard with a tournament skips validation.
     */
    boolean mEnterStatus = false;
    


    /**
     * Removing a putt also removes a stroke, since putts are part of the score. Example: score 4
     * with 2 putts becomes 3 with 1. Putts cannot go below 0.
     */
    @OnClick(R.id.iv_putts_decrease)
    public void decreasePutts() {

        // A missing putt count or user score is read as 0.
        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

        if (mPuttsCount - 1 < 0) return;

        setValueText(mPuttsTV, mPuttsCount - 1, mUserId);
        setValueText(mScoreTV, scoreCount - 1, mUserId);

        // After the change, a green in regulation clears up-and-down and sand save, which only
        // apply to missed greens; otherwise both are set from the new putt count.
        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Adds a putt and a stroke together while putts are below 99, then reconciles the save flags
     * the same way as decreasePutts.
     */
    @OnClick(R.id.iv_putts_increase)
    public void increasePutts() {
        if (mCurrentResult.getPutts() < 99) {
            int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
            int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

            setValueText(mPuttsTV, mPuttsCount + 1, mUserId);

            // A direction other than CENTER records a missed green. An extra putt there turns a
            // recorded save into a failed one, so the off button is clicked for whichever save was
            // true.
            if (mCurrentResult.getGir() != null && mCurrentResult.getGir() != GirDirection.CENTER.value()) {
                // The private check compares strokes minus putts with par minus two, after the
                // putt has already been added.
                if(isGreenInRegulation()) {
                    setValueText(mScoreTV, scoreCount + 1, mUserId);
                }
                // performClick runs onUpDownCheck or onSandSaveClick, and those handlers also
                // rewrite putts and score.
                if(mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown()){
                    mUpDownOffRB.performClick();
                } else if(mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier()){
                    mSandSaveOffRB.performClick();
                }
            }
            // Writes the old score plus one last, overriding any score the clicked off handler
            // wrote, so the score changes by a single stroke overall.
            setValueText(mScoreTV, scoreCount + 1, mUserId);
        }

        // Uses the result's own green-in-regulation check, with the new putts and score.
        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Removes a stroke while keeping the score at 1 or more, then adjusts putts so they stay below
     * the score and follow a green in regulation that has just been reached.
     */
    @OnClick(R.id.iv_score_decrease)
    public void decreaseScore() {
        // Rebuilds the hole statistics from the stored results before anything changes.
        getHoleData(mScorecardActivity.mScorecardResultsMap);

        // A picked-up hole keeps the par score set at pickup, so the button does nothing.
        if (mCurrentResult.getPickUp()) return;


        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

        // Without hole data there is no par to work with, so the click is ignored.
        if (mScorecardActivity.getHole(mCurrentHoleId) == null) return;

        int mCurrentScore;
        int mCurrentPar = mScorecardActivity.getHole(mCurrentHoleId).getPar();
        // Green in regulation is captured before the score changes, so the putts step below can
        // detect a change of state.
        boolean blherInRegulation = mCurrentResult.isGreenInRegulation(mUserId, mScorecardActivity.getHole(mCurrentHoleId).getPar());

        // Example: a score of 1 would become 0, which is not written, so the score stays 1.
        mCurrentScore = scoreCount - 1;
        if (mCurrentScore > 0) {
            setValueText(mScoreTV, mCurrentScore, mUserId);
        }

        // If removing the stroke turned a missed green into a green in regulation, one putt goes
        // too; a count of 1 or less is left as it is.
        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
       if(!blherInRegulation){
           if (mPuttsCount - 1 <= 0) {
               setValueText(mPuttsTV, mPuttsCount, mUserId);
           } else {
               setValueText(mPuttsTV, mPuttsCount - 1, mUserId);
             }
         }
        }

        // Putts may not reach the score: with score 2 and 2 putts the putts drop to 1, while a
        // count of 1 or less is kept. The user's score is unboxed here, so it must be present.
        if(mCurrentResult.getScores().get(mUserId) <= mCurrentResult.getPutts() ){

            if (mCurrentResult.getPutts() - 1 <= 0) {
                setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
            } else {
                setValueText(mPuttsTV, mCurrentResult.getPutts() - 1, mUserId);
            }

        }

        // The save flags follow the green state captured before the change.
        if(blherInRegulation) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Adds a stroke up to 99. If the extra stroke takes the hole out of green in regulation, a
     * putt is added too, so the added stroke is counted as a putt.
     */
    @OnClick(R.id.iv_score_increase)
    public void increaseScore() {

        if (mCurrentResult.getPickUp()) return;

        // Unboxed without a null check, so the user must already have a score on this hole.
        int mScoreCount = mCurrentResult.getScores().get(mUserId);

        if (mScoreCount >= 99) return;


        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;
        // Captured before the change, as in decreaseScore.
        boolean green_in_regulation2 = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());

        setValueText(mScoreTV, scoreCount + 1, mUserId);

        if(green_in_regulation2 && !mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
            setValueText(mPuttsTV, mPuttsCount + 1, mUserId);
        }

        if(green_in_regulation2) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }
    }





    /**
     * Up-and-down and sand save exclude each other, so sand save is cleared first, in the result
     * and in its group. On records a one-putt save: 1 putt, with par minus one on a green in
     * regulation and par otherwise. Off records two putts: par on a green in regulation and par
     * plus one otherwise. Example on a par 4 missed green: on gives 1 putt and 4, off gives 2
     * putts and 5.
     */
    @OnClick({R.id.rb_up_down_off, R.id.rb_up_down_on})
    void onUpDownCheck(View view) {

        mCurrentResult.setGreenSideBunkier(null);
        mSandSaveRG.clearCheck();

        switch (view.getId()) {

            case R.id.rb_up_down_on:
                // do nothing if green side bunker or up and down is already selected with value true.
                if((mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier())
                        || (mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown())) {
                    return;
                }
                // Reaching this point means the on state is new. Repeating a stored on state
                // returns above, which lets updateViews replay the stored choice without rewriting
                // putts and score.
                mCurrentResult.setUpAndDown(true);
                // The green check runs before the putts are rewritten, so it still sees the
                // previous putt count.
                boolean green_in_regulation = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());
                setValueText(mPuttsTV, 1, mUserId);
                if (green_in_regulation) {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() - 1, mUserId);
                } else {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), mUserId);
                }
                break;
            case R.id.rb_up_down_off:
                // do nothing if green side bunker or up and down is already selected with value false.
                if((mCurrentResult.getGreenSideBunkier() != null && !mCurrentResult.getGreenSideBunkier())
                        || (mCurrentResult.getUpAndDown() != null && !mCurrentResult.getUpAndDown())) {
                    return;
                }
                // As in the on case, a stored off state returns above, so only a real change
                // rewrites the numbers.
                mCurrentResult.setUpAndDown(false);
                boolean blherInRegulation = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());
                setValueText(mPuttsTV, 2, mUserId);
                if (blherInRegulation) {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), mUserId);
                } else {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() + 1, mUserId);
                }
                break;

        }
    }


    /**
     * Mirror of onUpDownCheck for sand save. It clears up-and-down first. On sets 1 putt and par
     * minus one or par, and off sets 2 putts and par or par plus one, depending on green in
     * regulation. Repeating the stored state returns without changes.
     */
    @OnClick({R.id.rb_sand_save_off, R.id.rb_sand_save_on})
    void onSandSaveClick(View view) {

        mCurrentResult.setUpAndDown(null);
        mUpDownRG.clearCheck();

        switch (view.getId()) {

            case R.id.rb_sand_save_on:
                if((mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown())
                        || (mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier())) {
                    return;
                }
                mCurrentResult.setGreenSideBunkier(true);
                boolean green_in_regulation_3 = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());
                setValueText(mPuttsTV, 1, mUserId);
                if (green_in_regulation_3) {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() - 1, mUserId);
                }
                else {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), mUserId);
                }
                break;
            case R.id.rb_sand_save_off:
                // do nothing if up and down or green side bunker is already selected with value false.
                if((mCurrentResult.getUpAndDown() != null && !mCurrentResult.getUpAndDown())
                        || (mCurrentResult.getGreenSideBunkier() != null && !mCurrentResult.getGreenSideBunkier())) {
                    return;
                }
                mCurrentResult.setGreenSideBunkier(false);
                boolean green_in_regulation4 = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());
                setValueText(mPuttsTV, 2, mUserId);
                if (green_in_regulation4) {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() , mUserId);
                } else {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() + 1, mUserId);
                }
                break;

        }
    }



    /**
     * A method to mark player as picked up or not, and change all data based on his status
     */
    @OnClick(R.id.rb_pickup)
    void onPickUpClick() {

        // A second tap on a picked-up hole undoes the pickup. The score stays at the par written
        // when the user picked up.
        if (mCurrentResult.getPickUp() != null && mCurrentResult.getPickUp()) {
            mCurrentResult.setPickUp(false);
            mPickUpRGMain.clearCheck();
            try
            {
                // Errors here, such as a missing pickups map, are swallowed so the toggle still
                // completes.
                mCurrentResult.getPickups().put(mUserId, false);
            }
            catch (Exception ex)
            {
            }

            // Stat rows come back only when the user enters statistics; otherwise they stay hidden
            // after the pickup is undone.
            if (mEnterStatus)
            {
                 // Fairways are shown above par 3 and hidden on a par 3, matching updateViews. A
                 // par below 3 leaves their visibility as it was.
                 if(mScorecardActivity.getHole(mCurrentHoleId).getPar()>3){
                     mFairwaysRG.setVisibility(View.VISIBLE);
                     ll_fairways .setVisibility(View.VISIBLE);
                 }else if(mScorecardActivity.getHole(mCurrentHoleId).getPar()==3){
                     mFairwaysTV.setVisibility(View.GONE);
                         ll_fairways .setVisibility(View.GONE);
                     mFairwaysRG.setVisibility(View.GONE);
                }
                mGirTV.setVisibility(View.VISIBLE);
                mGirRG.setVisibility(View.VISIBLE);
                mUpDownLL.setVisibility(View.VISIBLE);
                mSandSaveLL.setVisibility(View.VISIBLE);
                mPuttsTV.setVisibility(View.VISIBLE);
                mPuttsDecreaseIV.setVisibility(View.VISIBLE);
                mPuttsIncreaseIV.setVisibility(View.VISIBLE);
                mPuttsLabelTV.setVisibility(View.VISIBLE);
                mputtsLV.setVisibility(View.VISIBLE);

                // A green hit in regulation has no save to record, so those rows stay hidden.
                if (gir_center.isChecked())
                {
                    mUpDownLL.setVisibility(View.GONE);
                    mSandSaveLL.setVisibility(View.GONE);
                }

            }
            return;
        }

        try
        {
            // Marks the user in the pickups map as well as in the result's own pickup flag.
            mCurrentResult.getPickups().put(mUserId, true);
        }
        catch (Exception ex)
        {
        }
        mCurrentResult.setPickUp(true);
        mPickUpRGMain.check(mPickUpRBMain.getId());

        //hide all results in picked up mode
        mFairwaysTV.setVisibility(View.GONE);
        ll_fairways .setVisibility(View.GONE);
        mFairwaysRG.setVisibility(View.GONE);
        mGirTV.setVisibility(View.GONE);
        mGirRG.setVisibility(View.GONE);
        mUpDownLL.setVisibility(View.GONE);
        mSandSaveLL.setVisibility(View.GONE);
        mPuttsTV.setVisibility(View.GONE);
        mPuttsDecreaseIV.setVisibility(View.GONE);
        mPuttsIncreaseIV.setVisibility(View.GONE);
        mPuttsLabelTV.setVisibility(View.GONE);
        mputtsLV.setVisibility(View.GONE);

        // A picked-up hole scores holePar, the par of the hole last shown by updateHoleDetails.
        setValueText(mScoreTV, holePar, mUserId);
    }

    /**
     * Plain dialog showing the no-statistics message, with an OK button that only dismisses it.
     */
    private void showNoStatsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.sc_cur_hole_message_no_stats);

        builder.setPositiveButton(R.string.snackbar_ok, null);

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The five arrows sit in two groups, up and down in mGirRG and left, right and center in
     * mRgGirInnerRG. Both groups are cleared first so that only one arrow stays checked. Center
     * stores a green in regulation and any other direction stores a miss; putts and score are
     * rewritten only when the direction differs from the stored one.
     */
    @OnClick({R.id.gir_arrow_up, R.id.gir_arrow_down, R.id.gir_arrow_left, R.id.gir_arrow_right, R.id.gir_center})
    public void onGirClick(View view) {

        int directon;
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();

        switch (view.getId()) {

            case R.id.gir_arrow_up:
            {
                // directon is 0 when the clicked direction is already stored and 1 otherwise.
                // Replaying a stored direction from updateViews therefore leaves putts and score
                // alone.
                directon = mCurrentResult.getGir() != null && mCurrentResult.getGir() == GirDirection.UP.value() ? 0 : 1;

                //hide mask view of up_down and sand save section
                mUpDownSandSaveMask.setVisibility(View.GONE);
                mRgGirInnerRG.clearCheck();
                mGirRG.check(view.getId());
                mCurrentResult.setGir(GirDirection.UP.value());
                mUpDownLL.setVisibility(View.VISIBLE);
                mSandSaveLL.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.gir_arrow_down:
            {
                directon = mCurrentResult.getGir() != null && mCurrentResult.getGir() == GirDirection.DOWN.value() ? 0 : 1;

                //hide mask view of up_down and sand save section
                mUpDownSandSaveMask.setVisibility(View.GONE);
                mRgGirInnerRG.clearCheck();
                mGirRG.check(view.getId());
                mCurrentResult.setGir(GirDirection.DOWN.value());
                mUpDownLL.setVisibility(View.VISIBLE);
                mSandSaveLL.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.gir_arrow_left:
            {
                directon = mCurrentResult.getGir() != null && mCurrentResult.getGir() == GirDirection.LEFT.value() ? 0 : 1;

                //hide mask view of up_down and sand save section
                mUpDownSandSaveMask.setVisibility(View.GONE);
                mRgGirInnerRG.clearCheck();
                mRgGirInnerRG.check(view.getId());
                mCurrentResult.setGir(GirDirection.LEFT.value());
                mUpDownLL.setVisibility(View.VISIBLE);
                mSandSaveLL.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.gir_arrow_right:
            {
                directon = mCurrentResult.getGir() != null && mCurrentResult.getGir() == GirDirection.RIGHT.value() ? 0 : 1;

                //hide mask view of up_down and sand save section
                mUpDownSandSaveMask.setVisibility(View.GONE);
                mRgGirInnerRG.clearCheck();
                mRgGirInnerRG.check(view.getId());
                mCurrentResult.setGir(GirDirection.RIGHT.value());
                mUpDownLL.setVisibility(View.VISIBLE);
                mSandSaveLL.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.gir_center:
            {

                directon = mCurrentResult.getGir() != null && mCurrentResult.getGir() == GirDirection.CENTER.value() ? 0 : 1;

                // Hitting the green clears both saves, which only apply to missed greens.
                mCurrentResult.setUpAndDown(null);
                mCurrentResult.setGreenSideBunkier(null);
                mSandSaveRG.clearCheck();
                mUpDownRG.clearCheck();
                mRgGirInnerRG.clearCheck();
                mRgGirInnerRG.check(view.getId());
                mCurrentResult.setGir(GirDirection.CENTER.value());
                mUpDownLL.setVisibility(View.GONE);
                mSandSaveLL.setVisibility(View.GONE);

                //if par3 view center arrow then show the mask over upDown and Sand save section
                if(mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3){
                    // On a par 3 the mask covers the save rows.
                    mUpDownSandSaveMask.setVisibility(View.VISIBLE);
                }

            }
            break;

            default: {
                directon = 0;
            }
        }

        // A newly chosen center resets the hole to two putts and par.
        if (view.getId() == R.id.gir_center && directon!=0 )
        {
            mCurrentResult.setUpAndDown(null);
            mUpDownRG.clearCheck();
            setValueText(mPuttsTV, 2, mUserId);
            setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() , mUserId);
        }

        else if(directon!=0)
        {
            // A newly chosen miss resets the hole to two putts and a failed up-and-down. The off
            // click runs onUpDownCheck, which may rewrite putts and score itself, before the flags
            // are set directly.
            setValueText(mPuttsTV, 2, mUserId);
            mUpDownOffRB.performClick();
            mCurrentResult.setUpAndDown(false);
            mCurrentResult.setGreenSideBunkier(null);
            mSandSaveRG.clearCheck();
            mScorecardActivity.getHole(mCurrentHoleId);

            //update score only if current score is not above hole par
            if (mCurrentResult.getScores().get(mUserId) <= mScorecardActivity.getHole(mCurrentHoleId).getPar())
            {
                // Raises a score at or below par to par plus one, because a missed green followed
                // by two putts cannot score better; a higher score is kept. Example on a par 4: 4
                // becomes 5, and 6 stays 6.
                setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar()+1, mUserId);
            }
        }
    }


    /**
     * Clearing the group and then checking the clicked button keeps exactly one fairway choice
     * checked, and its code is stored in the result.
     */
    @OnClick({R.id.fairways_center, R.id.fairways_left, R.id.fairways_right})
    public void onFairwaysClick(View view) {

        mFairwaysRG.clearCheck();

        switch (view.getId()) {

            case R.id.fairways_left: {
                mCurrentResult.setFairway(FairwaysDirection.LEFT.value());
            }
            break;

            case R.id.fairways_center: {
                mCurrentResult.setFairway(FairwaysDirection.CENTER.value());
            }
            break;

            case R.id.fairways_right: {
                mCurrentResult.setFairway(FairwaysDirection.RIGHT.value());
            }
            break;
        }
        mFairwaysRG.check(view.getId());
    }

    /**
     * The ints are what setGir stores. increasePutts compares getGir against CENTER.value().
     * Stored GIR values come from value(), not ordinal(). The declaration order differs, for
     * example UP has ordinal 0 but value 3.
     * value() returns the explicit code, not the ordinal, so reordering the constants does not
     * change the stored values.
     */
    public enum GirDirection {
        UP(3),
        DOWN(4),
        LEFT(1),
        RIGHT(2),
        CENTER(0);

        private int value;

        GirDirection(final int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    /**
     * Codes stored as the fairway result. updateViews maps 0, 1 and 2 back to the center, left and
     * right buttons with literal cases, so a changed code must also be changed there.
     */
    public enum FairwaysDirection {
        LEFT(1),
        RIGHT(2),
        CENTER(0),
        ;

        private int value;

        FairwaysDirection(final int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    /**
     * Returns the shared instance, creating it on the first call or after onDestroy has cleared
     * it.
     */
    public static CurrentHoleFragment getsInstance() {
        if (sInstance == null) {
            sInstance = new CurrentHoleFragment();
        }
        return sInstance;
    }

    /**
     * Clears the shared instance so getsInstance builds a new fragment next time.
     */
    @Override
    public void onDestroy() {
        sInstance = null;
        super.onDestroy();
    }

    /**
     * Team layout for match play: the common header and the top margin are hidden and both team
     * tags are shown. A loaded tournament supplies the two team names. Otherwise each match play
     * team fills the red tag if it is the left team and the blue tag if not.
     */
    private void manageMatchplayView() {
        commonLl.setVisibility(View.GONE);
        marginTopView.setVisibility(View.GONE);
        teamRedTag.setVisibility(View.VISIBLE);
        teamBlueTag.setVisibility(View.VISIBLE);
        if (mScorecardActivity.isTournament()
                && mScorecardActivity.mTournament != null) {
            teamRedTag.setText(mScorecardActivity.mTournament.getLeftTeamName());
            teamBlueTag.setText(mScorecardActivity.mTournament.getRightTeamName());
        } else {
            for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                if (matchPlayTeam.getLeftTeam()) {
                    teamRedTag.setText(matchPlayTeam.getName());
                } else {
                    teamBlueTag.setText(matchPlayTeam.getName());
                }
            }
        }
    }

    /**
     * Same layout for Stableford team formats, with the names taken from the Stableford teams: the
     * left team goes to red and the other to blue.
     */
    private void manageStableFordTeamView() {
        commonLl.setVisibility(View.GONE);
        marginTopView.setVisibility(View.GONE);
        teamRedTag.setVisibility(View.VISIBLE);
        teamBlueTag.setVisibility(View.VISIBLE);
        for (StableFordTeam stableFordTeam : mScorecardActivity.getStableFordTeams()) {
            if (stableFordTeam.getLeftTeam()) {
                teamRedTag.setText(stableFordTeam.getName());
            } else {
                teamBlueTag.setText(stableFordTeam.getName());
            }
        }
    }

    /**
     * Only inflates and binds the views; the pane itself is set up later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_current_hole,
                container,
                false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Runs on every onResume. It reads the user and the profile cache, tints the tee icon, picks
     * the team layout, recreates the hole tabs, binds the player rows, and creates and subscribes
     * a new presenter.
     */
    public void setUpPane() {
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getActivity();
        mapHoleIndex = new HashMap<>();
        myScore.setText("My Score");
        // The signed-in user's id from shared preferences; the user's own scores and pickups are
        // stored under it.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,
                "user_id");
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mEnterStatus = false;
        tv_cur_hol_tee.setText("Tees");

        mScorecardActivity.getStartHole();
        int holesCount = mScorecardActivity.getHolesCount();
        // The tee colour name is lower-cased and mapped to an RGB tint for the tee icon.
        ScorecardTableItem.ScorecardItemBackground enumvalue = ScorecardTableItem.
                ScorecardItemBackground.getEnum(mScorecardActivity.getTee().getColor().toLowerCase());
        teesCol.setColorFilter(Color.rgb(enumvalue.r(), enumvalue.g(), enumvalue.b()));
        // Match play always uses the team layout; Stableford uses it only for better-balls or
        // combined formats.
        if (mScorecardActivity.getTournamentScorecard().
                getType() == ScorecardType.MATCHPLAY.getValue()) {
            manageMatchplayView();
        } else {
            if (mScorecardActivity.getTournamentScorecard().
                    getType() == ScorecardType.STABLEFORD.getValue()) {
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                        (mScorecardActivity.getTournamentScorecard().
                                getFormatType() == MatchplayFormat.BETTERBALLS.getValue() ||
                                mScorecardActivity.getTournamentScorecard().
                                        getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                    manageStableFordTeamView();
                }
            }
        }
        // Old tabs are removed so that repeated resumes do not stack duplicate tabs.
        holeTabLayout.removeAllTabs();
        // The back nine gets tabs labelled from 10 up to the holes count, so tab position 0 is
        // hole id 9; elsewhere 9 is added to a position or subtracted from an id to match. With 18
        // holes that makes 9 tabs.
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            for (int i = 10; i <= holesCount; i++) {
                Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                        + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                        + "<br>Hole");
                holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
            }
        } else {

            // The front nine gets nine tabs labelled 1 to 9, whatever the holes count.
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) {

                for (int i = 1; i <= 9; i++) {
                    Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                            + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                            + "<br>Hole");
                    holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
                }


            } else {
                // A full round gets one tab per hole, labelled from 1, so tab position and hole id
                // are equal.
                for (int i = 1; i <= holesCount; i++) {
                    Spanned title = Html.fromHtml("<b>" + i + "</b><sup><small>"
                            + DateTimeUtils.getDayNumberSuffix(i) + "</small></sup>"
                            + "<br>Hole");
                    holeTabLayout.addTab(holeTabLayout.newTab().setText(title));
                }
            }

        }

        initViews();

        // The presenter registers itself with this view when it is created
        new CurrentHolePresenter(mContext, this);
        // subscribe runs only if the presenter registered itself through setPresenter.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * Each time the page becomes visible, any match decision left over from before is cleared.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isPreWin = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old listener is detached before setUpPane rebuilds the tabs, so adding tabs, which
        // selects the first one, does not reach it; a new listener is attached once setup is done.
        holeTabLayout.clearOnTabSelectedListeners();
        setUpPane();
        mContainerSV.setFillViewport(true);
        // On the start hole of an empty card there is nothing to go back to.
        if (mScorecardActivity.getStartHole() == mCurrentHoleId &&
                mScorecardActivity.getScorecardAllResult().size() == 0) {

            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);
        }
        // The listener decides whether a tapped hole may be opened. A refused tap calls createTab
        // with prevSelectedTab, which selects the previous tab again.
        holeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Skipped while onTabUnselected is holding the switch after an invalid hole.
                if (onUnseletcTab) {
                    isPrevClickFinish = true;
                    int mStartHole = 0;
                    int mFinishHole = 0;
                    // The played range runs from the start hole to start plus the number of stored
                    // results, which is the hole after the played run, wrapped into the part.
                    if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
                        mStartHole = mScorecardActivity.getStartHole();
                        mFinishHole = mStartHole + mScorecardActivity.
                                getmScorecardResultsMap().size();
                        // Back-nine tab positions are shifted by 9 to compare them with hole ids.
                        // Example: start 9 with 4 results gives a finish of 13, so tabs 0 to 4,
                        // holes 9 to 13, pass.
                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                            if (mFinishHole >= 18) {
                                mFinishHole = mFinishHole - 9;
                            }
                            // The second clause handles a range that wraps past the last hole,
                            // where finish is below start.
                            if ((mFinishHole > mStartHole && (tab.getPosition() + 9) >= mStartHole && (tab.getPosition() + 9) <= mFinishHole)
                                    || (mFinishHole < mStartHole && ((tab.getPosition() + 9) >= mStartHole || (tab.getPosition() + 9) <= mFinishHole))) {
                                int holeId = tab.getPosition() + 9;
                                // The hole after the played run has no stored result; it opens
                                // only when the next button led here.
                                if (mScorecardActivity.getmScorecardResultsMap().get("" + holeId) == null) {
                                    if (!isNextButtonClick) {
                                        createTab(prevSelectedTab);
                                    } else {
                                        onTabSelect(holeId, mFinishHole);
                                    }
                                } else {
                                    onTabSelect(holeId, mFinishHole);
                                }
                            } else {
                                // Outside the range, a back nine with all 9 holes stored allows
                                // any tab, unless a finish is in progress.
                                if ((mScorecardActivity.getmScorecardResultsMap().size() == 9) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else {
                                    createTab(prevSelectedTab);
                                }
                            }
                        } else {
                            // Wraps the finish into the part: minus 9 on the front nine, minus 18
                            // on a full round.
                            if ((mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()) && (mFinishHole >= 9)) {
                                mFinishHole = mFinishHole - 9;
                            } else if (mFinishHole >= 18) {
                                mFinishHole = mFinishHole - 18;
                            }
                            // Example: a full round started at 14 with 6 results has finish 20,
                            // wrapped to 2; tabs 14 to 17 and 0 to 2 pass, and tab 5 does not.
                            // With 18 results started at 0, the finish wraps to 0, equal to the
                            // start, so no tab passes here.
                            if ((mFinishHole > mStartHole && tab.getPosition() >= mStartHole && tab.getPosition() <= mFinishHole)
                                    || (mFinishHole < mStartHole && (tab.getPosition() >= mStartHole || tab.getPosition() <= mFinishHole))) {
                                if (mScorecardActivity.getmScorecardResultsMap().get("" + tab.getPosition()) == null) {

                                    if (!isNextButtonClick) {
                                        createTab(prevSelectedTab);
                                    } else {
                                        onTabSelect(tab.getPosition(), mFinishHole);
                                    }
                                } else {
                                    onTabSelect(tab.getPosition(), mFinishHole);
                                }
                            } else {
                                // Outside the range, a card with 9 or 18 stored results allows any
                                // tab unless a finish is in progress.
                                if ((mScorecardActivity.getmScorecardResultsMap().size() == 9) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else if ((mScorecardActivity.getmScorecardResultsMap().size() == 18) && !isFinish) {
                                    onTabSelectionM(tab.getPosition());
                                } else {
                                    createTab(prevSelectedTab);
                                }

                            }
                        }

                    } else {

                        // With nothing stored yet, the user cannot move between tabs.
                        createTab(prevSelectedTab);
                    }
                } else {
                    createTab(prevSelectedTab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // One unselect after a previous-button click is skipped, because that click has
                // already saved.
                if (isPrevClick) {
                    isPrevClick = false;
                } else {
                    // Only holes that already have a stored result are saved on leaving; the hole
                    // after the played run is saved by the next button instead.
                    if (mScorecardActivity.getmScorecardResultsMap().containsKey(String.valueOf(mCurrentHoleId))) {
                        isPreview = false;
                        // Stays false if validation fails, which makes the following onTabSelected
                        // restore the previous tab.
                        onUnseletcTab = false;
                        if (isCurrentResultValid()) {
                            // Without statistics entry, the stat fields are cleared so they are
                            // not sent.
                            if (!mEnterStatus) {
                                mCurrentResult.setUpAndDown(null);
                                mCurrentResult.setGir(null);
                                mCurrentResult.setFairway(null);
                                mCurrentResult.setGreenSideBunkier(null);
                            }
                            onUnseletcTab = true;
                            // Sent only when the user has a score on this hole.
                            if (mCurrentResult.getScores().containsKey(mUserId)) {
                                // Drop results of players who are not among my players
                                for (String key : new LinkedHashSet<>(mCurrentResult.getScores().keySet())) {
                                    boolean userExists = false;
                                    for (Participant participant : mScorecardActivity.getMyPlayers()) {
                                        if (key.equals(participant.getId())) {
                                            userExists = true;
                                            break;
                                        }
                                    }

                                    if (!userExists) {
                                        mCurrentResult.getScores().remove(key);
                                        mCurrentResult.getPickups().remove(key);
                                    }
                                }
                                mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                            }
                        }
                    } else {
                        onUnseletcTab = true;

                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


    }

    /**
     * Delegates to onTabSelectionM.
     */
    private void onTabSelect(int position, int endHole) {
        onTabSelectionM(position);
    }

    /**
     * Opens the hole at a tab position: converts the position to a hole id, loads or creates its
     * result, and refreshes every view for it.
     */
    private void onTabSelectionM(int position) {
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        mCurrentHoleId = position;
        // Tabs of the back nine start at position 0, so they are shifted to holes 9 and above
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            if (mCurrentHoleId < 9) {
                mCurrentHoleId = mCurrentHoleId + 9;
            }
        }
        // The results map is keyed by the hole id as a string. A hole without an entry gets a
        // default result.
        mCurrentResult = mScorecardActivity.getmScorecardResultsMap()
                .get("" + mCurrentHoleId);
        if (mCurrentResult == null) {
            createNewResult();
        } else {

            // A hole present in the results map but missing from the all-results map is replaced
            // by a default result.
            if (mScorecardActivity.getScorecardAllResult()
                    .get("" + mCurrentHoleId) == null) {
                updateOldResult(mCurrentHoleId);
            }
        }
        // updateHoleDetails runs first: it highlights the tab and sets holePar, which the pickups
        // in the row refresh use.
        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
        updateViews();
        updatePlayerResults();
        // Replaces the result with the stored one when there is one, posting the refresh to the UI
        // thread.
        updateCurrentHoleView(mCurrentHoleId);
        if (mScorecardActivity.getStartHole() == mCurrentHoleId &&
                mScorecardActivity.getScorecardAllResult().size() == 0) {

            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);

        }


    }

    /**
     * Highlights one tab: every label is reset to small grey text with a transparent dot, and the
     * chosen label becomes larger green text with a green dot. It then records the position,
     * scrolls to it and selects it, which runs the tab listener.
     */
    private void createTab(int position) {

        if (mScorecardActivity.getmScorecardResultsMap().size() > 0) {
            try {
                mScorecardActivity.getmScorecardResultsMap().keySet();
                for (int i = 0; i < holeTabLayout.getTabCount(); i++) {
                    // The tab strip is taken as TabLayout's first child and each label as child 1
                    // of its tab view; any other view tree ends up in the catch.
                    ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
                    TextView tabTextView = (TextView) vgTab.getChildAt(1);
                    tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.holeTextCol));
                    tabTextView.setTextSize(8);
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.transparent_point);
                }

                ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                tabTextView.setTextSize(14);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_point);
                tabTextView.setCompoundDrawablePadding(5);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // With no stored results the chosen tab is skipped in the reset loop; the end state is
            // the same as in the other branch.
            for (int i = 0; i < holeTabLayout.getTabCount(); i++) {
                if (i != position) {
                    ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
                    TextView tabTextView = (TextView) vgTab.getChildAt(1);
                    tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.holeTextCol));
                    tabTextView.setTextSize(8);
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.transparent_point);
                }

            }
            try {
                ViewGroup vg = (ViewGroup) holeTabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                tabTextView.setTextSize(14);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_point);
                tabTextView.setCompoundDrawablePadding(5);

            } catch (Exception ex) {

            }
        }


        try {

            final TabLayout.Tab tab = holeTabLayout.getTabAt(position);
            // prevSelectedTab is updated before selecting, so the delayed re-select below sees
            // this position.
            prevSelectedTab = position;

            // Records the tab position, not the hole id; on the back nine the two differ by 9.
            lastPlayedHoleId = position;

            holeTabLayout
                    .setScrollPosition(position, 0f, true);
            holeTabLayout
                    .setSelected(true);
            if (!tab.isSelected()) {
                tab.select();
            }

            // The tab is selected again 100 ms later on the current thread's looper. This repeats
            // the selection after the immediate one above, unless another tab was chosen since:
            // a stale re-select would flip the tabs back and forth without end.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (prevSelectedTab == position) holeTabLayout
                            .getTabAt(position).select();
                }
            }, 100);


        } catch (Exception ex) {
            Log.d("EX", ex.getMessage());
        }

    }

    /**
     * Pairs with the subscribe in setUpPane, which runs on every onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    /**
     * Copies the hole being edited, its id and its shown strokes into the activity's edit fields.
     */
    public void setLastHoleData() {
        mScorecardActivity.mOnEditCurrentResult = mCurrentResult;
        mScorecardActivity.mOnEditHoleId = mCurrentHoleId;
        // The score text must be a plain integer, as setValueText writes it, or parseInt throws.
        mScorecardActivity.mOnEditLastHoleStrokes =
                Integer.parseInt(mScoreTV.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Green in regulation by strokes: strokes minus putts is at most par minus two. Example on a
     * par 4: score 4 with 2 putts gives 2, a green in regulation; score 5 with 2 putts gives 3, a
     * miss. The user's score is unboxed, so it must be present.
     */
    private Boolean isGreenInRegulation() {
        return mCurrentResult.getScores().get(mUserId) - mCurrentResult.getPutts() <=
                mScorecardActivity.getHole(mCurrentHoleId).getPar() - 2;
    }

    /**
     * Drops both save flags and unchecks both groups; used when the green was hit in regulation.
     */
    private void clearUpDownStatas() {
        mCurrentResult.setUpAndDown(null);
        mCurrentResult.setGreenSideBunkier(null);
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mCurrentResult.setUpAndDown(null);
        mCurrentResult.setGreenSideBunkier(null);
    }

    /**
     * Sets the save flags from the putt count on a missed green: one putt means a save, zero putts
     * clears both, and two or more mean a failed save. A par 3 with a center green clears both
     * instead.
     */
    private void updateUpDownStatasAccrodingToPuttsValue() {

        if (mCurrentResult.getGir() != null && CurrentHoleFragment.GirDirection.CENTER.value() == mCurrentResult.getGir() && mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3) {
            mCurrentResult.setUpAndDown(null);
            mCurrentResult.setGreenSideBunkier(null);
            mSandSaveRG.clearCheck();
            mUpDownRG.clearCheck();
            return;
        }

        // A stored false save is flipped by clicking its on button, which also runs that handler's
        // putts and score rewrite. With no save recorded, up-and-down is set true directly,
        // without the rewrite.
        if (mCurrentResult.getPutts() == 1) {
            if (mCurrentResult.getUpAndDown() != null && !mCurrentResult.getUpAndDown()) {
                mUpDownOnRB.performClick();
            } else if (mCurrentResult.getGreenSideBunkier() != null && !mCurrentResult.getGreenSideBunkier()) {
                mSandSaveOnRB.performClick();
            } else {
                mSandSaveRG.clearCheck();
                mUpDownOnRB.setChecked(true);
                mCurrentResult.setUpAndDown(true);
                mCurrentResult.setGreenSideBunkier(null);
            }

        } else if (mCurrentResult.getPutts() == 0) {
            // Zero putts clears both saves.
            mSandSaveRG.clearCheck();
            mUpDownRG.clearCheck();
            mCurrentResult.setUpAndDown(null);
            mCurrentResult.setGreenSideBunkier(null);
        } else if (mCurrentResult.getPutts() >= 2) {
            // With two or more putts, a true save becomes false, and with no save recorded
            // up-and-down is set false; a save that is already false is left as it is. setChecked
            // is used, so putts and score stay.
            if ((mCurrentResult.getUpAndDown() == null || mCurrentResult.getUpAndDown()) && (mCurrentResult.getGreenSideBunkier() == null || mCurrentResult.getGreenSideBunkier())) {
                if (mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown()) {
                    mCurrentResult.setUpAndDown(false);
                    mUpDownOffRB.setChecked(true);
                } else if (mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier()) {
                    mCurrentResult.setGreenSideBunkier(false);
                    mSandSaveOffRB.setChecked(true);
                } else {
                    mCurrentResult.setUpAndDown(false);
                    mCurrentResult.setGreenSideBunkier(null);
                    mUpDownOffRB.setChecked(true);
                    mSandSaveRG.clearCheck();
                }
            }
        }
    }

    /**
     * Builds and binds the four row holders, plus the two team holders for greensome or foursomes,
     * loads the user's avatar, then unchecks every group.
     */
    private void initViews() {
        initPlayerView(false);
        initIds();
        // ButterKnife binding assigns each holder's @BindView fields and click handlers to its row
        // layout.
        ButterKnife.bind(mPlayersViews.get(0), mPlayer1CL);
        ButterKnife.bind(mPlayersViews.get(1), mPlayer2CL);
        ButterKnife.bind(mPlayersViews.get(2), mPlayer3CL);
        ButterKnife.bind(mPlayersViews.get(3), mPlayer4CL);

        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {
                mPlayersViewsGreenSome.add(new PlayerGreenSome());
                mPlayersViewsGreenSome.add(new PlayerGreenSome());
                ButterKnife.bind(mPlayersViewsGreenSome.get(0), greenSomeTeamLeft);
                ButterKnife.bind(mPlayersViewsGreenSome.get(1), greenSomeTeamRight);
            }
        }

        // The avatar is set only if the profile has one, once the cache callback runs.
        mProfilesCache.getProfile(mUserId, profile -> {
            if (profile.getAvatar() != null) {
                ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, currentProfileImage, profile.getAvatar());
            }
        });
        resetView();
    }

    /**
     * Looks up each row's name, avatar, pickup and score views by id. View.findViewById also
     * matches the view itself, so looking up the row's own id returns the row layout and the
     * search stays inside that row.
     */
    private void initIds() {
        mPlayersViews.get(0).mFullNameTV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.tv_fullname);
        mPlayersViews.get(0).mAvatarIV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_photo);

        mPlayersViews.get(0).mPickUpRG = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.rg_pickup);
        mPlayersViews.get(0).mPickUpRB = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.rb_pickup);

        mPlayersViews.get(0).mScoreTV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.tv_score);
        mPlayersViews.get(0).mScoreIncrease = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(0).mScoreDecrease = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(1).mFullNameTV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.tv_fullname);
        mPlayersViews.get(1).mAvatarIV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_photo);

        mPlayersViews.get(1).mPickUpRG = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.rg_pickup);
        mPlayersViews.get(1).mPickUpRB = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.rb_pickup);

        mPlayersViews.get(1).mScoreTV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.tv_score);
        mPlayersViews.get(1).mScoreIncrease = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(1).mScoreDecrease = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(2).mFullNameTV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.tv_fullname);
        mPlayersViews.get(2).mAvatarIV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_photo);

        mPlayersViews.get(2).mPickUpRG = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.rg_pickup);
        mPlayersViews.get(2).mPickUpRB = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.rb_pickup);

        mPlayersViews.get(2).mScoreTV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.tv_score);
        mPlayersViews.get(2).mScoreIncrease = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(2).mScoreDecrease = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(3).mFullNameTV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.tv_fullname);
        mPlayersViews.get(3).mAvatarIV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_photo);

        mPlayersViews.get(3).mPickUpRG = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.rg_pickup);
        mPlayersViews.get(3).mPickUpRB = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.rb_pickup);

        mPlayersViews.get(3).mScoreTV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.tv_score);
        mPlayersViews.get(3).mScoreIncrease = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(3).mScoreDecrease = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_score_decrease);
    }

    /**
     * false appends four new holders; true only clears the ids of the existing holders so the rows
     * can be reassigned after the profiles load.
     */
    private void initPlayerView(boolean clearIds) {
        if (!clearIds) {
            for (int count = 0; count < 4; count++) {
                mPlayersViews.add(new Player());
            }
        } else {
            for (int count = 0; count < mPlayersViews.size(); count++) {
                mPlayersViews.get(count).id = null;
            }
        }
    }

    /**
     * Decides whether the hole may be saved or left. It copies the pickup state into the result,
     * then asks the activity's isResultValid, passing whether the hole is editable.
     */
    private boolean isCurrentResultValid() {
        Tournament tournament = mScorecardActivity.mTournament;
        boolean isEditable = true;

        // Team play, or a tournament that is not in enter mode, is always treated as valid
        if (tournament != null && tournament.getTeamPlay() > 0 || !mEnterStatus && tournament != null) {
            return true;
        }

        // The pickup state is read from the main pickup button, not from the result.
        if (!mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = false;
        } else if (mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = true;
        }

        // A preview is validated as not editable and is never treated as a pickup.
        if (isPreview) {
            isPickUpForIndiSta = false;
            isEditable = false;
        } else if (!mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = false;
        } else if (mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = true;
        }

        // Only the non-pickup call is guarded; a failure there, such as on a null result, is
        // swallowed.
        if (isPickUpForIndiSta) {
            mCurrentResult.setPickUpForIndiSta(isPickUpForIndiSta);
        } else {
            try {
                mCurrentResult.setPickUpForIndiSta(isPickUpForIndiSta);
            } catch (Exception e) {

            }
        }
        // A missing result is replaced by the stored one for this hole before validation.
        if (mCurrentResult == null && mScorecardActivity.getScorecardAllResult().containsKey("" + mCurrentHoleId)) {
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId);

        }
        return mScorecardActivity.isResultValid(mCurrentResult, mCurrentHoleId, isEditable);
    }

    /**
     * The single place where a shown score or putt count enters the result. Besides setting the
     * text, it stores the value by the view's id: tv_putts sets the result's putts and tv_score
     * sets the score of Playerid. The co-player rows reuse the tv_score id, so their score views
     * store values under their own player's id. A null view is ignored and nothing is stored.
     */
    void setValueText(TextView mTextView, int score, String Playerid) {

        if (mTextView != null) {
            if (score == 0) {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            mTextView.setText("" + score);
            switch (mTextView.getId()) {
                case R.id.tv_putts:
                    mCurrentResult.setPutts(score);
                    break;
                case R.id.tv_score:
                    mCurrentResult.getScores().put(Playerid, score);
                    break;
            }
        }
    }

    /**
     * Records one co-player's pickup and mirrors it in the row. A pickup checks the row's group
     * and sets the player's score to holePar; undoing it only unchecks the group and keeps the
     * score. Errors, such as a missing pickups map, are swallowed.
     */
    void setValueOtherPlayerPickValue(RadioGroup mTextView, Boolean isPickup, String playerId, TextView mTextscore, LinearLayout showLogicLayout, TextView mSTextscore) {
        try {
            mCurrentResult.getPickups().put(playerId, isPickup);

            if (isPickup) {
                // The row pickup buttons share the rb_pickup id with the main pickup button, so
                // this id selects the row's own button.
                mTextView.check(mPickUpRBMain.getId());
                setValueText(mSTextscore, holePar, playerId);
            } else {
                mTextView.clearCheck();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Called by CurrentHolePresenter when setUpPane constructs it.
     */
    @Override
    public void setPresenter(CurrentHoleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Forwards to the activity's shared progress bar.
     */
    @Override
    public void setProgressbarVisibility(boolean visibility) {
        mScorecardActivity.setProgressbarVisibility(visibility);
    }

    /**
     * Moves to the next hole, or finishes when isUpdatedCurrentResult is true. Before the last
     * hole of the part the id advances by one, unless the round is finishing or the match is
     * decided; at or past that hole the id wraps to the start of the part.
     */
    @Override
    public void nextHole(boolean isUpdatedCurrentResult) {
        HolesPartType.ALL.getValue();
        // The tournament's total hole count, 9 or 18, chooses the wrap rule.
        int holesPartCount = mScorecardActivity.getTotalHolesForTournament();
        Log.d(TAG, "nextHole: finish round");
        if (mCurrentHoleId < lastScorecardHoleIndex) {
            if (!isPreWin && !isUpdatedCurrentResult) {
                mCurrentHoleId++;
            }
        } else if (mCurrentHoleId >= lastScorecardHoleIndex) {
            // Nine-hole wrap. Front nine: id 8 becomes 10, which is past firstScorecardHoleIndex,
            // so the id and firstScorecardHoleIndex both become 0. Back nine with 18 holes: id 17
            // becomes 19, so the id and firstScorecardHoleIndex both become 9. Anything else
            // returns to firstScorecardHoleIndex.
            if (holesPartCount == 9) {
                mCurrentHoleId += 2;
                if (!(mCurrentHoleId > firstScorecardHoleIndex && ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue())) {
                    if ((mCurrentHoleId - 2 + 2) > firstScorecardHoleIndex && ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
                        mCurrentHoleId = 9;
                        isResetCurrenthole = true;
                        firstScorecardHoleIndex = 9;
                    } else {
                        mCurrentHoleId = firstScorecardHoleIndex;
                    }
                } else {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                }
            } else if (holesPartCount == 18) {
                // Full round: id 17, or any larger id past firstScorecardHoleIndex, wraps to 0.
                if (mCurrentHoleId == 17) {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                } else if (mCurrentHoleId > firstScorecardHoleIndex) {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                }
            }
        }
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        // Loads whatever result the activity holds for the new id.
        mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);
        // Normal advance: selecting the tab runs the listener, which opens the hole; on the back
        // nine the tab position is the id minus 9.
        if (!isUpdatedCurrentResult) {
            int tempPos = mCurrentHoleId;
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                tempPos = mCurrentHoleId - 9;
            }
            holeTabLayout.getTabAt(tempPos).select();

        } else {
            // Finishing with every hole of the part stored. The hole after this one, wrapped to
            // the start of the part, is compared with the start hole: a match opens the summary,
            // and any other hole is sent again. Example: on a full round started at 0, the wrap
            // from 17 leaves id 0, which equals the start, so the summary opens.
            int tempId = this.mCurrentHoleId;
            // Hole that follows the current one; falls back to the part's start index past the last hole
            int nextId;
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                nextId = 0;
                if (tempId + 1 < 18) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == 9) {
                nextId = 9;
                if (tempId + 1 < 18) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == 9) {
                nextId = 0;
                if (tempId + 1 < 9) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (isUpdatedCurrentResult && isPreWin) {
                // A decided match opens the summary even when holes are left.
                confirmScoreScreenRedirection();
            }
        }
    }

    /**
     * Opens the confirmation summary once per finish attempt and hands it the hole, the result,
     * the players and the callbacks it needs.
     */
    private void confirmScoreScreenRedirection() {
        // Skipped when it has already been called or while the activity holds the screen.
        if (isCalledConfirm || mScorecardActivity.isHoldScreen)
            return;
        // The summary gets the hole the button was pressed on. Match play goes back to lastHoleId
        // only when the current hole has no stored result and lastHoleId has one; other formats
        // always go back.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            if (!mScorecardActivity.getScorecardAllResult().containsKey(mCurrentHoleId + "")
                    && mScorecardActivity.getScorecardAllResult().containsKey(lastHoleId + "")) {
                mCurrentHoleId = lastHoleId;
                mCurrentResult = mScorecardActivity.getScorecardAllResult().get(lastHoleId + "");
            }
        }
        else {
            mCurrentHoleId = lastHoleId;
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get(lastHoleId + "");
        }
        isCalledConfirm = true;
        // The statistics key depends on whether the card belongs to a tournament.
        String statsType = mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user";
        // The leaderboard map is read under the owner id mOwnerId, then under the user id; its
        // netto sum is passed to the summary.
        Leaderboard leaderboard = (Leaderboard) ((Map) mScorecardActivity.getTournamentScorecard().getLeaderboard()
                .get(mOwnerId)).get(mUserId);
        ConfirmSummaryMatchplayFragment fragment = ConfirmSummaryMatchplayFragment.newInstance(statsType, mUserId, mOwnerId,
                mScorecardActivity.getTournamentScorecard().getType(),
                mScorecardActivity.getTournamentScorecard().getId(),
                leaderboard.getNettoSum(), false);
        fragment.setmLastCurrentResult(mCurrentResult);
        fragment.setLastHoleId(mCurrentHoleId);
        fragment.setConfirmationEventListener(this);
        fragment.setFirstScorecardHoleIndex(firstScorecardHoleIndex);
        fragment.setmPresenter(mPresenter);
        fragment.setConfirmBackEvent(this);
        // collect the players whose profiles the summary needs, skipping the match play leaderboard entry
        if (profilesToGet == null && (mParticipants == null || mParticipants.size() == 0)) {
            // Built only when neither the profile ids nor the participants exist yet; the
            // "matchPlayLeaderboard" entry is skipped, as it is not a player.
            profilesToGet = new TreeSet<>();
            mParticipants = new ArrayList<>();
            for (int i = 0; i < mScorecardActivity.getAllPlayers().size(); i++) {
                if (!mScorecardActivity.getAllPlayers().get(i).getId().equals("matchPlayLeaderboard")) {
                    profilesToGet.add(mScorecardActivity.getAllPlayers().get(i).getId());
                    mParticipants.add(mScorecardActivity.getAllPlayers().get(i));
                }
            }
        }
        fragment.setProfilesToGet(profilesToGet);
        fragment.setmParticipants(mParticipants);
        fragment.setmLastCurrentResult(mCurrentResult);
        // Keeps the scorecard fragment on the same hole.
        ScorecardFragment.getsInstance().mCurrentHoleId = mCurrentHoleId;
        // Adding the fragment only when none with this tag exists prevents stacked summaries.
        if (mScorecardActivity.getSupportFragmentManager().findFragmentByTag(ConfirmSummaryMatchplayFragment.TAG) == null) {
            FragmentFlowUtils.addFragment(mScorecardActivity.getSupportFragmentManager(), fragment,
                    ConfirmSummaryMatchplayFragment.TAG);
        }
    }

    /**
     * Steps back one hole, wrapping at the start of the part, loads that hole's result or a
     * default one, and refreshes the views.
     */
    @Override
    public void prevHole() {
        // Number of played holes, used as the wrap target on the front nine and on a full round.
        int holeCount=mScorecardActivity.playedHole();
        if(mCurrentScorecard.getHolesPart()==HolesPartType.LAST9.getValue()){
            if(mCurrentHoleId>firstScorecardHoleIndex){
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }

            // Back nine: id 9 wraps to 17.
            if(mCurrentHoleId!=9){
                mCurrentHoleId--;
            }
            else {
                mCurrentHoleId=17;
            }
            mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get(mCurrentHoleId + "");

            if (mCurrentResult == null) {
                createNewResult();
            }

            updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            updateViews();
            updatePlayerResults();
        }
        else {
            if(mCurrentHoleId>firstScorecardHoleIndex){
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }

            if (mCurrentHoleId != 0) {
               mCurrentHoleId--;
            }
            else {
                // From 0 the id wraps to the played count minus one; with 12 holes played it
                // becomes 11.
                mCurrentHoleId=--holeCount;
            }

            mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
            mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);

            if (mCurrentResult == null) {
                createNewResult();
            }

            updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            updateViews();
            updatePlayerResults();
        }

        // The previous button is hidden on the start hole of an empty card.
        if(mScorecardActivity.getStartHole()==mCurrentHoleId && mScorecardActivity.getScorecardAllResult().size()==0){
            mPrevHoleTV.setVisibility(View.GONE);
            mPrevHoleLY.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the stored result of the given hole, if there is one, on the UI thread.
     * @param mCurrentHoleId hole to show
     */
    public void updateCurrentHoleView(int mCurrentHoleId){
        // The refresh runs on the UI thread, immediately if this is already that thread. A hole
        // without a stored result leaves the current result and the views untouched.
        final int mCurrentHoleIdInt = mCurrentHoleId;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int mCurrentHoleId=mCurrentHoleIdInt;
                mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
                ScorecardResult mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);
                if(mCurrentResult!=null){
                    CurrentHoleFragment.this.mCurrentResult=mCurrentResult;
                    if(CurrentHoleFragment.this.mCurrentResult!=null)
                    {
                        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
                        updateViews();
                        updatePlayerResults();
                    }
                }
            }
        });
    }


    /**
     * Default result for mCurrentHoleId: two putts, par for every participant and for the user,
     * nobody picked up, and all stat groups unchecked. Example on a par 4: 2 putts and every score
     * 4.
     */
    private void createNewResult() {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        // The id is the hole id as a string, the same form used as key in the result maps.
        mCurrentResult.setId(Integer.toString(mCurrentHoleId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        int par = mScorecardActivity.getHole(mCurrentHoleId).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }

        // The user is added even when not among the participants.
        ContsantsScores.put(mUserId, par);
        Contsantspickups.put(mUserId, false);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);

    }

    /**
     * Same defaults as createNewResult, but using the par of the following hole; getNotPlayedHole
     * calls it and then sets the id itself.
     */
    private void createNewResultFinish() {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(mCurrentHoleId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        int par = mScorecardActivity.getHole(mCurrentHoleId + 1).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }

        ContsantsScores.put(mUserId, par);
        Contsantspickups.put(mUserId, false);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);

    }

    /**
     * Same defaults for an explicit hole id, replacing the current result.
     */
    private void updateOldResult(int holeId) {
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mFairwaysRG.clearCheck();
        mSandSaveRG.clearCheck();
        mUpDownRG.clearCheck();
        mPickUpRGMain.clearCheck();
        mCurrentResult = new ScorecardResult();
        mCurrentResult.setId(Integer.toString(holeId));
        mCurrentResult.setPutts(2);
        HashMap<String, Integer> ContsantsScores = new HashMap<String, Integer>();
        HashMap<String, Boolean> Contsantspickups = new HashMap<String, Boolean>();
        int par = mScorecardActivity.getHole(holeId).getPar();
        for (int i = 0; i < mParticipants.size(); i++) {
            ContsantsScores.put(mParticipants.get(i).getId(), par);
            Contsantspickups.put(mParticipants.get(i).getId(), false);
        }
        ContsantsScores.put(mUserId, par);
        Contsantspickups.put(mUserId, false);
        mCurrentResult.setScores(ContsantsScores);
        mCurrentResult.setPickups(Contsantspickups);
    }

    /**
     * On a card with no last hole result, picks the start hole and builds its default result.
     * Start holes are one-based, so subtracting 1 gives the id: start hole 10 gives id 9.
     */
    public void updateScorecardData() {
        if(mScorecardActivity!=null) {
            if (mScorecardActivity.getLastHoleResult() == null) {
                if (mScorecardActivity.isTournament()) {
                    if(mScorecardActivity.getmTournamentPlayers().get(mUserId)!=null)
                    {
                        mCurrentHoleId = mScorecardActivity.getmTournamentPlayers().get(mUserId).getStartHole() - 1;
                    }
                }
                else if(mScorecardActivity.getTournamentScorecard()!=null) {
                    mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
                    mCurrentHoleId = ((Scorecard) mCurrentScorecard).getStartingHole() - 1;
                }
                createNewResult();
                updateViews();

                updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));
            }
        }
    }

    @Override
    public void initScorecardData() {
        if (!isAdded() || mScorecardActivity == null)
            return;
        mParticipants = new ArrayList<>();
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        // Falls back to 1 when the start hole cannot be read. This one-based value becomes
        // firstScorecardHoleIndex, except on the back nine, where that index is 9.
        int currentHole=1;
        try {

            goliveSwitch.setVisibility(View.VISIBLE);
            goliveLabel.setVisibility(View.VISIBLE);
            // The switch is hidden for multi-round tournaments.
            if (mScorecardActivity.mTournament != null && !TextUtils.isEmpty(mScorecardActivity.mTournament.getMultiRoundId())) {
                goliveSwitch.setVisibility(View.GONE);
                goliveLabel.setVisibility(View.GONE);
            }

            if (mScorecardActivity.isTournament()) {
                if (mScorecardActivity.getmTournamentPlayers().get(mUserId).getGoLive() != null && mScorecardActivity.getmTournamentPlayers().get(mUserId).getGoLive() == true) {
                    goliveSwitch.setChecked(true);
                }
                if(mScorecardActivity.getmTournamentPlayers()!=null){
                    currentHole=mScorecardActivity.getmTournamentPlayers().get(mUserId).getStartHole();
                }
            }
            else {
                if (mScorecardActivity.getTournamentScorecard().getGoLive() != null && mScorecardActivity.getTournamentScorecard().getGoLive() == true) {
                    goliveSwitch.setChecked(true);
                }
                if(mCurrentScorecard!=null){
                    currentHole=((Scorecard) mCurrentScorecard).getStartingHole();
                }
            }
        }catch (Exception e){
            // start hole falls back to 1
        }
        // first hole of the played part
        firstScorecardHoleIndex = (mCurrentScorecard.getHolesPart() == HolesPartType.LAST9.getValue()) ? 9 : currentHole;
        // last hole of the played part
        lastScorecardHoleIndex=(mCurrentScorecard.getHolesPart() != HolesPartType.FIRST9.getValue())?mCurrentScorecard.getHolesCount()-1:8 ;

        /**
         * pick up is enabled for stableford scorecards
         */
        if(mCurrentScorecard.getType()==ScorecardType.STABLEFORD.getValue()) {
            isPickUpForIndiSta=true;
            isPickUpForOtherIndiSta=true;
        }
        else{
            isPickUpForIndiSta=false;
            isPickUpForOtherIndiSta=false;
        }

        // With stored results, the first unfilled hole opens unless this is match play and
        // isOneBeforeLast(0) holds.
        if (mScorecardActivity.getLastHoleResult() != null) {
            boolean checkIsFinish = mScorecardActivity.isOneBeforeLast(0);
            if (!(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && checkIsFinish)) {
                mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                createNewResult();
            }
            else {
                // Match play with every hole of the part stored also opens the first unfilled
                // hole.
                if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                        && mScorecardActivity.getScorecardAllResult().size() == 18) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                        && mScorecardActivity.getScorecardAllResult().size()==9) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                        && mScorecardActivity.getScorecardAllResult().size()==9) {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
                else{
                    // Otherwise, if the lead already decides the match, the first unfilled id is
                    // taken and prevHole steps back one hole from it.
                    boolean isWin=checkPreWinMatchPlay();
                    if(isWin){
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        prevHole();
                    }
                }
            }
        }
        else {
            // Without stored results, tournaments follow the same match play rules; a plain
            // scorecard opens its starting hole minus one.
            if (mScorecardActivity.isTournament()) {
                boolean checkIsFinish = mScorecardActivity.isOneBeforeLast(0);
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && checkIsFinish) {
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                            && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                            && mScorecardActivity.getScorecardAllResult().size()==9) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                            && mScorecardActivity.getScorecardAllResult().size()==9) {
                        mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                        createNewResult();
                    }
                    else{
                        boolean isWin=checkPreWinMatchPlay();
                        if(isWin){
                            mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                            prevHole();
                        }
                    }
                } else {
                    mCurrentHoleId = mScorecardActivity.getFirstUnfilledHoleId();
                    createNewResult();
                }
            } else {
                // Starting holes are one-based, so subtracting 1 gives the zero-based id.
                mCurrentHoleId = ((Scorecard) mCurrentScorecard).getStartingHole() - 1;

            }
            // Every path without stored results ends with a default result for the chosen hole.
            createNewResult();
        }
        // updateViews runs before updateHoleDetails here, so holePar still belongs to the previous
        // hole until the second call.
        updateViews();
        updateHoleDetails(mCurrentHoleId, mScorecardActivity.getHole(mCurrentHoleId));

        /*
        Edit tournament
         */
        if (SharedPreferencesUtils.getBooleanFromPreferences(mContext, "is perform edit team tournament")
                &&mScorecardActivity.getmScorecardResultsMap().size()!=0
                &&mScorecardActivity.getmScorecardResultsMap().size()!=0) {
            // After a team tournament edit, the previous hole's result is sent now and again 2
            // seconds later, with the progress bar shown in between.
            setProgressbarVisibility(true);
            updateLastHoleDataa();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLastHoleDataa();
                    setProgressbarVisibility(false);
                }
            },2000);
        }
        // The edit flag is reset so the resend happens only once.
        SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", false);
    }

    /**
     * Sends the stored result of the hole before the current one, wrapping at the start of the
     * part: 0 goes to 17 on a full round, 0 to 8 on the front nine, and 9 to 17 on the back nine.
     */
    private void updateLastHoleDataa() {
        int lastHoleId=mCurrentHoleId-1;
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue()
                && mCurrentHoleId == 0) {
            lastHoleId=17;
        }
        else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                && mCurrentHoleId == 0) {
            lastHoleId=8;
        }
        else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                && mCurrentHoleId == 9) {
            lastHoleId=17;
        }

        ScorecardResult mscorecardResultTemp = mScorecardActivity.getmScorecardResultsMap().get(String.valueOf(lastHoleId));
        mPresenter.sendCurrentResult(mscorecardResultTemp,lastHoleId);
    }


    /**
     * Shows the result of the current hole. A pickup hides all stat rows; otherwise stored choices
     * are replayed by clicking their buttons, so the handlers restore checks and visibility.
     * Putts, score, the previous button and stat visibility are then set, with the statistics
     * entry status read again.
     */
    @Override
    public void updateViews() {
        // The user's pickup entry is unboxed, so a pickups map must contain the user; the default
        // result builders put one in.
        if(mCurrentResult.getPickups()!=null&&mCurrentResult.getPickups().get(mUserId)) {
            mFairwaysTV.setVisibility(View.GONE);
            mFairwaysRG.setVisibility(View.GONE);
            ll_fairways.setVisibility(View.GONE);
            mGirTV.setVisibility(View.GONE);
            mGirRG.setVisibility(View.GONE);
            mUpDownLL.setVisibility(View.GONE);
            mSandSaveLL.setVisibility(View.GONE);
            mPuttsTV.setVisibility(View.GONE);
            mPuttsDecreaseIV.setVisibility(View.GONE);
            mPuttsIncreaseIV.setVisibility(View.GONE);
            mPuttsLabelTV.setVisibility(View.GONE);
            mputtsLV.setVisibility(View.GONE);
            mPickUpRBMain.setChecked(true);
            mGirRG.clearCheck();
            mRgGirInnerRG.clearCheck();
            mFairwaysRG.clearCheck();
            mSandSaveRG.clearCheck();
            mUpDownRG.clearCheck();
        } else {
            mGirTV.setVisibility(View.VISIBLE);
            mGirRG.setVisibility(View.VISIBLE);
            mPuttsTV.setVisibility(View.VISIBLE);
            mPickUpRBMain.setChecked(false);
            mPuttsDecreaseIV.setVisibility(View.VISIBLE);
            mPuttsIncreaseIV.setVisibility(View.VISIBLE);
            mPuttsLabelTV.setVisibility(View.VISIBLE);
            mputtsLV.setVisibility(View.VISIBLE);
            // The stored green code selects its button in the activity's view tree. Clicking it
            // with the same stored value leaves putts and score as they are.
            if (mCurrentResult.getGir() != null) {
                mGirRG.clearCheck();
                mRgGirInnerRG.clearCheck();
                RadioButton rb = null;
                switch (mCurrentResult.getGir()) {
                    case 0://Center
                        rb = mScorecardActivity.findViewById(R.id.gir_center);
                        break;
                    case 1://Left
                        rb = mScorecardActivity.findViewById(R.id.gir_arrow_left);
                        break;
                    case 2://Right
                        rb = mScorecardActivity.findViewById(R.id.gir_arrow_right);
                        break;
                    case 3://Up
                        rb = mScorecardActivity.findViewById(R.id.gir_arrow_up);
                        break;
                    case 4://Down
                        rb = mScorecardActivity.findViewById(R.id.gir_arrow_down);
                        break;
                }
                if (rb != null) {
                    rb.performClick();
                }
            }

            // Fairway codes 0, 1 and 2 map to the center, left and right buttons.
            if (mCurrentResult.getFairway() != null) {
                RadioButton rb = null;
                switch (mCurrentResult.getFairway()) {
                    case 0://Center
                        rb = mScorecardActivity.findViewById(R.id.fairways_center);
                        break;
                    case 1://Left
                        rb = mScorecardActivity.findViewById(R.id.fairways_left);
                        break;
                    case 2://Right
                        rb = mScorecardActivity.findViewById(R.id.fairways_right);
                        break;
                }
                if (rb != null) {
                    rb.performClick();
                }
            }
            if (mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3) {
                mFairwaysTV.setVisibility(View.GONE);
                mFairwaysRG.setVisibility(View.GONE);
                ll_fairways.setVisibility(View.GONE);
            } else {
                mFairwaysRG.setVisibility(View.VISIBLE);
                ll_fairways.setVisibility(View.VISIBLE);
            }
            // performClick checks the button itself, and the save handlers return early on an
            // unchanged state, so these clicks restore the checks without rewriting putts or
            // score. Both save rows are shown when either save is recorded, with the other group
            // unchecked.
            if (mCurrentResult.getUpAndDown() != null) {
                mUpDownLL.setVisibility(View.VISIBLE);
                if (mCurrentResult.getUpAndDown()) {
                    mUpDownOnRB.performClick();
                } else {
                    mUpDownOffRB.performClick();
                }
                mSandSaveLL.setVisibility(View.VISIBLE);
                mSandSaveOnRB.setChecked(false);
                mSandSaveOffRB.setChecked(false);
            } else if (mCurrentResult.getGreenSideBunkier() != null) {
                mSandSaveLL.setVisibility(View.VISIBLE);
                if (mCurrentResult.getGreenSideBunkier()) {
                    mSandSaveOnRB.performClick();
                } else {
                    mSandSaveOffRB.performClick();
                }
                mUpDownLL.setVisibility(View.VISIBLE);
                mUpDownOnRB.setChecked(false);
                mUpDownOffRB.setChecked(false);
            } else {
                // With neither save recorded, both rows are hidden.
                mUpDownLL.setVisibility(View.GONE);
                mSandSaveLL.setVisibility(View.GONE);
            }
            setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
        }
        // Putts and score are written for picked-up and played holes alike.
        setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
        mCurrentResult.getScores();
        // The user's score is unboxed, so it must be present in the result.
        setValueText(mScoreTV, mCurrentResult.getScores().get(mUserId), mUserId);
        // Previous button: a preview shows it from firstScorecardHoleIndex on. Otherwise it is
        // hidden on the start hole, shown on id 1, and shown on other ids at or past
        // firstScorecardHoleIndex.
        if (isPreview) {
            if (mCurrentHoleId >= firstScorecardHoleIndex) {
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }
        } else {
            int startIndex = mScorecardActivity.getStartHole();
            if (mScorecardActivity.getStartHole()==mCurrentHoleId) {
                mPrevHoleTV.setVisibility(View.GONE);
                mPrevHoleLY.setVisibility(View.GONE);
            } else {
                switch (mCurrentHoleId) {
                    case 1:
                        mPrevHoleTV.setVisibility(View.VISIBLE);
                        mPrevHoleLY.setVisibility(View.VISIBLE);
                        break;
                    default:
                        if (mCurrentHoleId >= firstScorecardHoleIndex) {
                            mPrevHoleTV.setVisibility(View.VISIBLE);
                            mPrevHoleLY.setVisibility(View.VISIBLE);
                        }
                }
            }
        }
        // Team play hides fairways, green direction and putts, whatever was set above.
        if (mScorecardActivity!=null&&mScorecardActivity.mTournament!=null&&mScorecardActivity.mTournament.getTeamPlay()>0){
            mFairwaysTV.setVisibility(View.GONE);
            mFairwaysRG.setVisibility(View.GONE);
            ll_fairways.setVisibility(View.GONE);
            mGirTV.setVisibility(View.GONE);
            mGirRG.setVisibility(View.GONE);
            mPuttsLabelTV.setVisibility(View.GONE);
            mputtsLV.setVisibility(View.GONE);
        }

        // Reset before the status is read again below.
        mEnterStatus = false;

        // Receives an asynchronous answer about statistics entry. True shows the stat rows, with
        // fairways only above par 3, unless this is team play; false hides them.
        IsfriendFollowing followingCallback = new IsfriendFollowing() {
            @Override
            public void isfollowUser(boolean status) {
                if (status) {
                    // Team play keeps the stats views as they are
                    if (mScorecardActivity==null||mScorecardActivity.mTournament==null||mScorecardActivity.mTournament.getTeamPlay()<=0){
                        if (mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3) {
                            mFairwaysTV.setVisibility(View.GONE);
                            mFairwaysRG.setVisibility(View.GONE);
                            ll_fairways.setVisibility(View.GONE);
                        } else {
                            mFairwaysRG.setVisibility(View.VISIBLE);
                            ll_fairways.setVisibility(View.VISIBLE);
                        }
                        mGirTV.setVisibility(View.VISIBLE);
                        mGirRG.setVisibility(View.VISIBLE);
                        mPuttsLabelTV.setVisibility(View.VISIBLE);
                        mputtsLV.setVisibility(View.VISIBLE);
                    }

                } else {
                    mFairwaysTV.setVisibility(View.GONE);
                    mFairwaysRG.setVisibility(View.GONE);
                    ll_fairways.setVisibility(View.GONE);
                    mGirTV.setVisibility(View.GONE);
                    mGirRG.setVisibility(View.GONE);
                    mPuttsLabelTV.setVisibility(View.GONE);
                    mputtsLV.setVisibility(View.GONE);
                }
            }
        };


        try {
            // The user's tournament player detail gives the status; without tournament players, a
            // Scorecard's enter-stats flag does. A failure falls back to the asynchronous query.
            NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers = mScorecardActivity.getmTournamentPlayers();
            if (mTournamentPlayers != null && mTournamentPlayers.size() > 0) {
                mEnterStatus = mTournamentPlayers.get(mUserId).getEnterStatus();
            } else {
                ScorecardBase mScorecardforStatus = mScorecardActivity.getTournamentScorecard();
                if (mScorecardforStatus instanceof Scorecard) {
                    mEnterStatus = ((Scorecard) mScorecardforStatus).getEnterStats();
                }
            }

        } catch (Exception e) {
            try {

                if (mScorecardActivity != null && mScorecardActivity.scorecardId != null && !mScorecardActivity.getScorecardId().equalsIgnoreCase(""))
                    mScorecardActivity.mScorecardPresenter.mInteractor.isEnteStatus(mScorecardActivity.getScorecardId(), followingCallback);
            } catch (Exception ex) {
            }
        }
        // Without statistics entry, the rows are hidden now, and the asynchronous query may show
        // them later.
        if (!mEnterStatus) {
            try {
                if (mScorecardActivity != null && mScorecardActivity.scorecardId != null && !mScorecardActivity.getScorecardId().equalsIgnoreCase(""))
                    mScorecardActivity.mScorecardPresenter.mInteractor.isEnteStatus(mScorecardActivity.getScorecardId(), followingCallback);
            } catch (Exception ex) {
            }

            mFairwaysTV.setVisibility(View.GONE);
            mFairwaysRG.setVisibility(View.GONE);
            ll_fairways.setVisibility(View.GONE);
            mGirTV.setVisibility(View.GONE);
            mGirRG.setVisibility(View.GONE);
            mPuttsLabelTV.setVisibility(View.GONE);
            mputtsLV.setVisibility(View.GONE);
        } else if (mScorecardActivity.getHole(mCurrentHoleId).getPar() != 3
                && mScorecardActivity.getScorecardResult(mCurrentHoleId) != null
                && !mScorecardActivity.getScorecardResult(mCurrentHoleId).getPickUp()) {
            // With statistics entry, a stored result that is not picked up, on a hole above par 3,
            // shows the stat rows.
            mFairwaysRG.setVisibility(View.VISIBLE);
            ll_fairways.setVisibility(View.VISIBLE);
            mGirTV.setVisibility(View.VISIBLE);
            mGirRG.setVisibility(View.VISIBLE);
            mPuttsLabelTV.setVisibility(View.VISIBLE);
            mputtsLV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the strokes back from the score text, which must be an integer.
     */
    @Override
    public int getStrokes() {
        return Integer.parseInt(mScoreTV.getText().toString());
    }


    /**
     * Runs 600 ms later on the calling thread's looper. It builds the co-player list, shows the
     * rows the format needs, then fills them from the profiles.
     */
    @Override
    public void initPlayers() {

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is done if there is no activity by then.
                if (mScorecardActivity == null) {
                    return;
                }
                mParticipants = mScorecardActivity.getMyPlayers();

                //collecting user ids to get profile info and modify score
                profilesToGet = new TreeSet<>();
                // The user's own entry is removed after the loop, so the list is not changed while
                // it is iterated. In match play and in better-balls or combined formats the user
                // keeps a row.
                Participant playerToRemove = null;
                for (Participant p : mParticipants) {

                    if (p == null || p.getId() == null)
                        continue;

                    profilesToGet.add(p.getId());

                    if (p.getId().equals(mUserId)) {

                        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                            continue;
                        }
                        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null && (
                                mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue())
                                        || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue()))) {
                            continue;
                        }

                        playerToRemove = p;
                    }

                }
                if (playerToRemove != null) {
                    mParticipants.remove(playerToRemove);
                    profilesToGet.remove(playerToRemove.getId());
                }

                //init views OF OTHER PLAYERS if we have any
                mPlayer4CL.setVisibility(View.GONE);
                // All rows start hidden; only the rows the format needs are shown.
                mPlayer3CL.setVisibility(View.GONE);
                mPlayer2CL.setVisibility(View.GONE);
                mPlayer1CL.setVisibility(View.GONE);

                greenSomeTeamRight.setVisibility(View.GONE);
                greenSomeTeamLeft.setVisibility(View.GONE);

                // With no co-players the rows stay hidden and no profiles are fetched.
                if (mParticipants.isEmpty()) {
                    return;
                } else {

                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {

                        // Match play singles uses rows 1 and 3, one per side; doubles uses all
                        // four; other formats use the two team rows.
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                            mPlayer1CL.setVisibility(View.VISIBLE);
                            mPlayer3CL.setVisibility(View.VISIBLE);
                        } else if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.DOUBLES.getValue()) {
                            mPlayer3CL.setVisibility(View.VISIBLE);
                            mPlayer2CL.setVisibility(View.VISIBLE);
                            mPlayer1CL.setVisibility(View.VISIBLE);
                            mPlayer4CL.setVisibility(View.VISIBLE);
                        } else {
                            greenSomeTeamRight.setVisibility(View.VISIBLE);
                            greenSomeTeamLeft.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // Other card types show as many rows as there are players, up to four;
                        // five or more show none.
                        switch (mParticipants.size()) {
                            case 1:
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mPlayer3CL.setVisibility(View.VISIBLE);
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                mPlayer4CL.setVisibility(View.VISIBLE);
                                mPlayer3CL.setVisibility(View.VISIBLE);
                                mPlayer2CL.setVisibility(View.VISIBLE);
                                mPlayer1CL.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    // Greensome and foursomes fill the team rows side by side and stop here.
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {

                            for (MatchPlayTeam team : mScorecardActivity.getMatchPlayTeams()) {
                                if (team.getLeftTeam()) {
                                    getLeftTeam(team.getPlayers());
                                } else {
                                    getRightTeam(team.getPlayers());
                                }
                            }
                            return;
                        }
                    }

                    // Profiles come from the cache; rows are assigned in the order of the set the
                    // callback receives.
                    mProfilesCache.getProfiles(profilesToGet, sortedProfileSet -> {
                        // Ids are cleared so every row can be reassigned.
                        initPlayerView(true);
                        int currentPlayer = 0;

                        for (Profile p : sortedProfileSet) {
                            Player thisPlayer = null;

                            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                ArrayList<MatchPlayTeam> matchPlayTeams = mScorecardActivity.getMatchPlayTeams();
                                // Singles: the left player takes row 0 and the right player row 2.
                                if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.SINGLE.getValue()) {
                                    for (MatchPlayTeam team : matchPlayTeams) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    // Doubles: left players take rows 0 then 1, and right players
                                    // rows 2 then 3.
                                    for (MatchPlayTeam team : matchPlayTeams) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    } else {
                                                        mPlayersViews.get(1).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(1);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        } else {
                                                            mPlayersViews.get(3).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(3);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            } else {

                                // Stableford better-balls or combined: same left and right
                                // placement, by Stableford team.
                                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                                        && mScorecardActivity.getTournamentScorecard().getFormatType() != null &&
                                        (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                                                || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())
                                ) {
                                    for (StableFordTeam team : mScorecardActivity.getStableFordTeams()) {
                                        if (team.getLeftTeam()) {
                                            for (String id : team.getPlayers().keySet()) {
                                                if (id.equals(p.getId())) {
                                                    if (mPlayersViews.get(0).id == null) {
                                                        mPlayersViews.get(0).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(0);
                                                    } else {
                                                        mPlayersViews.get(1).id = p.getId();
                                                        thisPlayer = mPlayersViews.get(1);
                                                    }
                                                    setPlayerData(p, thisPlayer);
                                                }
                                            }
                                        } else {

                                            if (!team.getLeftTeam()) {
                                                for (String id : team.getPlayers().keySet()) {
                                                    if (id.equals(p.getId())) {

                                                        if (mPlayersViews.get(2).id == null) {
                                                            mPlayersViews.get(2).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(2);
                                                        } else {
                                                            mPlayersViews.get(3).id = p.getId();
                                                            thisPlayer = mPlayersViews.get(3);
                                                        }
                                                        setPlayerData(p, thisPlayer);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {

                                    // Other formats fill the rows in profile order.
                                    if (mPlayersViews.get(currentPlayer).id == null) {
                                        mPlayersViews.get(currentPlayer).id = p.getId();
                                        thisPlayer = mPlayersViews.get(currentPlayer);
                                    }
                                    setPlayerData(p, thisPlayer);
                                }
                            }
                            currentPlayer++;
                        }
                    });
                }

            }
        }, 600);
    }

    /**
     * Fills a row's name and avatar according to the profile kind, then its score, which is the
     * stored non-zero value or par, and its pickup, which is false when unknown.
     */
    private void setPlayerData(Profile profile, Player player) {
        if (profile instanceof ProfileUser) {

            ProfileUser pu = (ProfileUser) profile;
            player.mFullNameTV.setText(pu.getFullName());

            if (!TextUtils.isEmpty(pu.getFullName())) {
                // The shared DataManager gets the full name, or the username when the full name is
                // empty.
                DataManager.getInstance().setUserName(pu.getFullName());
            } else {
                DataManager.getInstance().setUserName(pu.getUsername());
            }

            ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, pu.getAvatar(), pu.getFullName(), pu.getLastName());
            player.mUsername.setVisibility(View.GONE);


        } else if (profile instanceof ProfileManual) {

            ProfileManual mu = (ProfileManual) profile;
            player.mFullNameTV.setText(mu.getName());

            DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
            ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, mu.getAvatar(), mu.getName(), "");

            player.mUsername.setVisibility(View.GONE);
        }

        // A stored score of 0 counts as unset, so par is shown.
        if (mCurrentResult.getScores().get(profile.getId()) != null && mCurrentResult.getScores().get(profile.getId()) != 0) {
            setValueText(player.mScoreTV,
                    mCurrentResult.getScores().get(profile.getId()), profile.getId());
        } else {
            setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), profile.getId());
        }

        try {

            String userId = profile.getId();

            if (mCurrentResult.getPickups() != null) {

                if (mCurrentResult.getPickups().containsKey(userId)) {
                    setValueOtherPlayerPickValue(player.mPickUpRG, mCurrentResult.getPickups().get(userId), userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                }
            } else {
                setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the left team row. The first profile goes to the first name and avatar, and any later
     * one to the second. Each profile's score and pickup are written into the same row, so the
     * last profile processed is what shows.
     */
    private void getLeftTeam(Map<String, Boolean> playerMatchPlay) {

        SortedSet<String> stringList = new TreeSet<>();

        for (String id : playerMatchPlay.keySet()) {
            stringList.add(id);
        }

        mProfilesCache.getProfiles(stringList, sortedProfiles -> {
            int i = 0;
            for (Profile p : sortedProfiles) {
                PlayerGreenSome player = mPlayersViewsGreenSome.get(0);
                // isLeft resets the team's player map for each profile.
                player.isLeft(true);
                if (i == 0) {

                    if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser pu = (ProfileUser) p;

                        if (!TextUtils.isEmpty(pu.getFullName())) {
                            DataManager.getInstance().setUserName(pu.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(pu.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, pu.getAvatar(), pu.getFullName(), pu.getLastName());
                        player.mFullNameTV.setText(pu.getFullName());
                        player.mUsername.setVisibility(View.VISIBLE);
                        player.mUsername.setText("@" + pu.getUsername());
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual mu = (ProfileManual) p;

                        DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, mu.getAvatar(), mu.getName(), "");

                        player.mFullNameTV.setText(mu.getName());
                        player.mUsername.setVisibility(View.GONE);
                    }

                } else {
                    if (p.getType() == ProfileType.USER.getValue()) {
                        ProfileUser t = (ProfileUser) p;

                        if (!TextUtils.isEmpty(t.getFullName())) {
                            DataManager.getInstance().setUserName(t.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(t.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, t.getAvatar(), t.getFullName(), t.getLastName());
                        player.mFullNameTV2.setText(t.getFullName());
                        player.mUsername2.setVisibility(View.VISIBLE);
                        player.mUsername2.setText("@" + t.getUsername());
                    } else if (p.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual mu = (ProfileManual) p;

                        DataManager.getInstance().getUserNameDrawable(requireContext(), mu.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, mu.getAvatar(), mu.getName(), "");

                        player.mFullNameTV2.setText(mu.getName());
                        player.mUsername2.setVisibility(View.GONE);
                    }
                }

                if (mCurrentResult.getScores().get(p.getId()) != null && mCurrentResult.getScores().get(p.getId()) != 0) {
                    setValueText(player.mScoreTV,
                            mCurrentResult.getScores().get(p.getId()), p.getId());
                } else {
                    setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), p.getId());
                }

                try {

                    String userId = p.getId();

                    if (mCurrentResult.getPickups() != null) {

                        if (mCurrentResult.getPickups().containsKey(userId)) {
                            setValueOtherPlayerPickValue(player.mPickUpRG, mCurrentResult.getPickups().get(userId), userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, false, userId, player.mPickUpTV, player.mPickupLL, player.mScoreTV);
                    }
                } catch (Exception ex) {

                }
                i++;
            }

        });

    }

    /**
     * Right-team counterpart of getLeftTeam, filling team row 1.
     */
    private void getRightTeam(Map<String, Boolean> namesMap) {
        SortedSet<String> ids = new TreeSet<>();
        for (Object o : namesMap.keySet()) {
            ids.add((String) o);
        }
        mProfilesCache.getProfiles(ids, profiles -> {
            int difference = 0;
            for (Profile user : profiles) {
                PlayerGreenSome player = mPlayersViewsGreenSome.get(1);
                player.isLeft(false);

                if (difference == 0) {
                    if (user.getType() == ProfileType.USER.getValue()) {
                        ProfileUser curUser = (ProfileUser) user;

                        if (!TextUtils.isEmpty(curUser.getFullName())) {
                            DataManager.getInstance().setUserName(curUser.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(curUser.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, curUser.getAvatar(),
                                curUser.getFullName(),
                                curUser.getLastName());

                        player.mFullNameTV.setText(curUser.getFullName());
                        player.mUsername.setVisibility(View.VISIBLE);
                        player.mUsername.setText("@" + curUser.getUsername());
                    } else if (user.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual curUser = (ProfileManual) user;

                        DataManager.getInstance().getUserNameDrawable(requireContext(),
                                curUser.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV, curUser.getAvatar(),
                                curUser.getName(),
                                "");

                        player.mFullNameTV.setText(curUser.getName());
                        player.mUsername.setVisibility(View.GONE);
                    }


                } else {

                    if (user.getType() == ProfileType.USER.getValue()) {
                        ProfileUser curUser = (ProfileUser) user;

                        if (!TextUtils.isEmpty(curUser.getFullName())) {
                            DataManager.getInstance().setUserName(curUser.getFullName());
                        } else {
                            DataManager.getInstance().setUserName(curUser.getUsername());
                        }

                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, curUser.getAvatar(),
                                curUser.getFullName(),
                                curUser.getLastName());

                        player.mFullNameTV2.setText(curUser.getFullName());
                        player.mUsername2.setVisibility(View.VISIBLE);
                        player.mUsername2.setText("@" + curUser.getUsername());
                    } else if (user.getType() == ProfileType.MANUAL_USER.getValue()) {
                        ProfileManual curUser = (ProfileManual) user;

                        DataManager.getInstance().getUserNameDrawable(requireContext(),
                                curUser.getName(), "");
                        ImageBindUtils.setUserProfileAvatar(mContext, player.mAvatarIV2, curUser.getAvatar(),
                                curUser.getName(),
                                "");

                        player.mFullNameTV2.setText(curUser.getName());
                        player.mUsername2.setVisibility(View.GONE);
                    }
                }

                if (mCurrentResult.getScores().get(user.getId()) != null && !mCurrentResult.getScores().get(user.getId()).equals(0)) {
                    setValueText(player.mScoreTV, mCurrentResult.getScores().get(user.getId()), user.getId());
                } else {
                    setValueText(player.mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), user.getId());
                }
                try {
                    Boolean isPicked = false;
                    String playerId = user.getId();
                    if (mCurrentResult.getPickups() != null) {
                        if (mCurrentResult.getPickups().containsKey(playerId)) {
                            isPicked = mCurrentResult.getPickups().get(playerId);
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                player.mScoreTV);
                    }
                } catch (Exception e) {

                }
                difference++;
            }
        });
    }

    /**
     * Refreshes co-player scores and pickups for a new hole without fetching profiles again;
     * missing scores default to par.
     */
    public void updatePlayerResults() {
        if (mParticipants == null || mParticipants.isEmpty()) {
            return;
        }

        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue()
                || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue())) {
            for (PlayerGreenSome player : mPlayersViewsGreenSome) {
                if (player.leftTeam != null) {
                    // A team row shows the score of the first member its players map yields, so
                    // that map's iteration order decides which member.
                    String userId = player.players.entrySet().iterator().next().getKey();
                    Integer score = mCurrentResult.getScores().get(userId);
                    if (score == null) {
                        score = mScorecardActivity.getHole(mCurrentHoleId).getPar();
                    }
                    setValueText(player.mScoreTV, score, userId);
                    Boolean isPicked = false;
                    // Pickups are applied per member, so the row's check ends up reflecting the
                    // last member processed.
                    for (String key : player.players.keySet()) {
                        if (mCurrentResult.getPickups() != null) {
                            if (mCurrentResult.getPickups().containsKey(key)) {
                                isPicked = mCurrentResult.getPickups().get(key);
                                setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                        player.mScoreTV);
                            } else {
                                setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                        player.mScoreTV);
                            }
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, key, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    }
                }

            }
        } else {
            // Individual rows: only rows with an assigned id are refreshed.
            for (Player player : mPlayersViews) {
                if (player.id != null) {
                    Integer score = mCurrentResult.getScores().get(player.id);
                    if (score == null) {
                        score = mScorecardActivity.getHole(mCurrentHoleId).getPar();
                    }

                    setValueText(player.mScoreTV, score, player.id);
                    Boolean isPicked = false;
                    String playerId = player.id;
                    if (mCurrentResult.getPickups() != null) {
                        if (mCurrentResult.getPickups().containsKey(playerId)) {
                            isPicked = mCurrentResult.getPickups().get(playerId);
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        } else {
                            setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                    player.mScoreTV);
                        }
                    } else {
                        setValueOtherPlayerPickValue(player.mPickUpRG, isPicked, playerId, player.mPickUpTV, player.mPickupLL,
                                player.mScoreTV);
                    }
                }
            }
        }
    }

    /**
     * Shows one hole: the tab highlight, title, par, stroke index, yards, the previous button and
     * the next button's label. It returns early when the fragment is not attached, because
     * getString needs the fragment's context.
     */
    private void updateHoleDetails(int holeNumber, Hole holeData) {
        if (!isAdded()) {
            return;
        }

        // Back-nine ids map to tab positions by subtracting 9.
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            createTab(holeNumber - 9);
        } else {
            createTab(holeNumber);
        }

        // On an empty card the next label is reset and the title is left as it was.
        if (mScorecardActivity.getScorecardAllResult().size() == 0) {
            mNextHoleTV.setText(getString(R.string.sc_cur_hole_next_hole_btn));
        } else {
            mCurHolNumberTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                    + getString(R.string.sc_cur_hole_number));
        }

        // holePar is set here and used as the pickup score until the next call.
        holePar = holeData.getPar();
        mCurHolParTV.setText(getString(R.string.sc_cur_hole_par, holeData.getPar()));
        mCurHolSiTV.setText(getString(R.string.sc_cur_hole_si, holeData.getStroke()));
        mCurHolYardTV.setText(getString(R.string.sc_cur_hole_yards, holeData.getYards()));

        try {
            boolean isOneBeforeLastHole = mScorecardActivity.isOneBeforeLast(holeNumber);
            int playedHole = mScorecardActivity.playedHole();

            //Enable Previous Hole Button Point
            int prevHole = holeNumber;
            // The previous label shows prevHole, while the check looks up prevHole minus one, the
            // previous id. Example: id 5 shows 5 when id 4 is stored. Hole 0 with 12 played looks
            // up id 11, and the back nine's id 9 looks up id 17.
            if (holeNumber == 0 && playedHole > 0) {
                prevHole = playedHole;
            }
            if (holeNumber == 9 && ScorecardTableGenerator.getHolesPart(mScorecardActivity)
                    == HolesPartType.LAST9.getValue()) { //Enable Previous Hole For back 9 Holes
                prevHole = 18;
            }

            if (mScorecardActivity.getScorecardAllResult().containsKey("" + (prevHole - 1))) {
                mPrevHoleTV.setText("  " + prevHole + DateTimeUtils.getDayNumberSuffix(holeNumber)
                        + " " + getString(R.string.sc_cur_hole_number));
                mPrevHoleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pre_arrow_green_1, 0, 0, 0);

                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            } else {
                mPrevHoleTV.setVisibility(View.GONE);
                mPrevHoleLY.setVisibility(View.GONE);
            }

            // Next label once isOneBeforeLast holds. With every hole of the part stored, the next
            // id wraps, and the finish label appears if that id is the start hole. Example: on a
            // full round started at 0, id 17 wraps to 0, the start, so the button reads finish.
            if (isOneBeforeLastHole) {
                //Set Last Hole From 18 Hole Round
                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        holeNumber = holeNumber + 1;
                        // -1 plus 1 gives 0, the first id of a full round.
                        if (holeNumber >= 18) {
                            holeNumber = -1;
                            holeNumber = holeNumber + 1;
                        }

                        if (holeNumber == mScorecardActivity.getStartHole()) {
                            mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                    + getString(R.string.sc_cur_hole_number) + "  ");
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                        }
                    } else {

                        //Set Last Hole From 9 Hole Round

                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            // Back nine: 18 wraps to 9.
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 18) {
                                holeNumber = 9;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }

                        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            // Front nine: 9 wraps to 0.
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 9) {
                                holeNumber = -1;
                                holeNumber = holeNumber + 1;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }
                        } else {
                            // Match play not yet complete: a decided match opens the summary, and
                            // in either case the label comes from setNotPlayedHole.
                            if (checkPreWinMatchPlay()) {
                                confirmScoreScreenRedirection();
                                setNotPlayedHole(holeNumber);
                            } else {
                                setNotPlayedHole(holeNumber);
                            }
                        }


                    }
                } else {
                    //Set Last Hole From 18 Hole Round
                    if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                        holeNumber = holeNumber + 1;
                        if (holeNumber >= 18) {
                            holeNumber = -1;
                            holeNumber = holeNumber + 1;
                        }

                        if (holeNumber == mScorecardActivity.getStartHole()) {
                            mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                    + getString(R.string.sc_cur_hole_number) + "  ");
                            mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                        }
                    } else {

                        //Set Last Hole From 9 Hole Round

                        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 18) {
                                holeNumber = 9;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }

                        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue()
                                && mScorecardActivity.getScorecardAllResult().size() == 9) {
                            holeNumber = holeNumber + 1;
                            if (holeNumber >= 9) {
                                holeNumber = -1;
                                holeNumber = holeNumber + 1;
                            }

                            if (holeNumber == mScorecardActivity.getStartHole()) {
                                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                mNextHoleTV.setText((holeNumber + 1) + DateTimeUtils.getDayNumberSuffix(holeNumber + 1) + " "
                                        + getString(R.string.sc_cur_hole_number) + "  ");
                                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
                            }
                        }
                    }
                }
            } else {
                setNotPlayedHole(holeNumber);
            }

        } catch (Exception e) {
            // If reading fails on an empty card, the label shows the next hole, one-based; id 4
            // gives the 6th hole.
            if (mScorecardActivity.getScorecardAllResult().size() == 0) {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow_green, 0);
            }
        }

        // Scrolls to the top after the layout pass.
        mContainerSV.post(() -> mContainerSV.smoothScrollTo(0, 0));
    }

    /**
     * Holder of one co-player row, bound by ButterKnife; its buttons edit that player's score and
     * pickup in the current result.
     */
    class Player {
        @BindView(R.id.iv_photo)
        ImageView mAvatarIV;

        @BindView(R.id.tv_username)
        TextView mUsername;

        @BindView(R.id.tv_fullname)
        TextView mFullNameTV;

        /**
         * Profile id of the player in the row; null marks an unused row.
         */
        public String id;

        @BindView(R.id.iv_score_increase)
        ImageView mScoreIncrease;

        @BindView(R.id.iv_score_decrease)
        ImageView mScoreDecrease;

        @BindView(R.id.tv_score)
        TextView mScoreTV;

        @BindView(R.id.tv_pickup)
        TextView mPickUpTV;

        @BindView(R.id.rb_pickup)
        RadioButton mPickUpRB;

        @BindView(R.id.rg_pickup)
        RadioGroup mPickUpRG;

        @BindView(R.id.ll_pickup)
        LinearLayout mPickupLL;

        /**
         * Ignored while the player is picked up. Raises the shown score by one, up to 99; empty
         * text counts as 0.
         */
        @OnClick(R.id.iv_score_increase)
        public void increasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

            if ((pickups == null) || !(pickups.containsKey(id)) || !(pickups.get(id))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                // INFO: User can see max 2 digit
                if (score < 99) {
                    score++;
                    setValueText(mScoreTV, score, id);
                }
            }
        }

        /**
         * Ignored while the player is picked up. Lowers the score by one but not below 1, so 1
         * stays 1.
         */
        @OnClick(R.id.iv_score_decrease)
        public void decreasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

            if ((pickups == null) || !(pickups.containsKey(id)) || !(pickups.get(id))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                if (score > 1) {
                    score--;
                    setValueText(mScoreTV, score, id);
                }
            }
        }

        /**
         * Toggles the player's pickup; picking up sets the score to holePar.
         */
        @OnClick(R.id.ll_pickup)
        void onPickUpClick() {
            try {
                HashMap<String, Boolean> pickups = mCurrentResult.getPickups();

                if ((pickups != null) && pickups.containsKey(id) && pickups.get(id)) {
                    setValueOtherPlayerPickValue(mPickUpRG, false, id, mPickUpTV, mPickupLL, mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(mPickUpRG, true, id, mPickUpTV, mPickupLL, mScoreTV);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Sets the next button for a card that is not complete: the finish label when the next hole is
     * the start hole, otherwise the next hole's one-based number, holeNumber plus 2. Example on a
     * full round: id 4 shows 6.
     */
    private int setNotPlayedHole(int holeNumber) {
        if (mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.ALL.getValue()) {
            int nextHole = holeNumber + 1;
            // Wrap: id 17 gives holeNumber -1 and next 0, so the label reads 1.
            if (nextHole >= 18) {
                holeNumber = -1;
                nextHole = 0;
            }

            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        } else if (mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.LAST9.getValue()) {

            int nextHole = holeNumber + 1;
            // Back nine: id 17 gives holeNumber 8 and next 9, so the label reads 10.
            if (nextHole >= 18) {
                holeNumber = 8;
                nextHole = 9;
            }

            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        } else if ((mScorecardActivity.getTournamentScorecard().getHolesPart()
                == HolesPartType.FIRST9.getValue())) {

            int nextHole = holeNumber + 1;
            // Front nine: id 8 gives holeNumber -1 and next 0, so the label reads 1.
            if (nextHole >= 9) {
                holeNumber = -1;
                nextHole = 0;
            }

            if (nextHole == mScorecardActivity.getStartHole()) {
                mNextHoleTV.setText(getString(R.string.current_hole_finish_round_btn));
                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mNextHoleTV.setText((holeNumber + 2) + DateTimeUtils.getDayNumberSuffix(holeNumber + 2) + " "
                        + getString(R.string.sc_cur_hole_number) + "  ");

                mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.next_arrow_green, 0);
            }
        }
        return holeNumber;
    }

    /**
     * Same lead test as checkMatchPlayWin, without sending anything: the match counts as decided
     * when the absolute team score difference exceeds the remaining holes, for example 3 to 0 with
     * 2 holes left. Missing scores skip the test, and a flag that is already set is returned as it
     * is.
     */
    private boolean checkPreWinMatchPlay() {
        Leaderboard leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
        if (leaderboard != null && leaderboard.leftTeamScoreM() != null && leaderboard.rightTeamScore() != null) {
            Integer difference = 0;
            if (leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                difference = (leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM());
            } else if (leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                difference = (leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM());
            }

            difference = Math.abs(difference);
            if (difference > getRemainingHolesCount()) {
                isPreWin = true;
            }
        }
        return isPreWin;
    }

    /**
     * Tournament holes minus stored results: 18 holes with 15 stored leaves 3. Which holes are
     * stored is not considered.
     */
    int getRemainingHolesCount() {
        int holeNumber = mScorecardActivity.mScorecardResultsMap.size();
        int totalHolesForTournament = mScorecardActivity.getTotalHolesForTournament();
        return totalHolesForTournament - holeNumber;
    }

    /**
     * Distance between the current hole number and the last hole, which counts as 18 on the back
     * nine; both branches give the absolute difference. Example: hole 12 of 18 gives 6.
     */
    int getRemainingHolesCountForScore() {
        int currentHoleNumber = ScorecardUtil.getmCurrentHoleNumber(mScorecardActivity);
        int totalHolesForTournament = mScorecardActivity.getTotalHolesForTournament();
        if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
            totalHolesForTournament = 18;
        }
        if (currentHoleNumber > totalHolesForTournament) {
            return Math.abs(currentHoleNumber - totalHolesForTournament);
        }
        return Math.abs(totalHolesForTournament - currentHoleNumber);
    }

    /**
     * Asks whether to finish or continue at a hole. Finish marks the match finished and refreshes
     * that hole; Continue points the next label at the following hole.
     */
    private void showDialog(int holeId, Hole hole) {
        this.finalHoleId = holeId;
        new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to Finish or continue this.")
                .setPositiveButton(getString(R.string.finish),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                matchPlayFinished = true;
                                matchPlayFinish = 2;
                                updateHoleDetails(finalHoleId, hole);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.continue_tab),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        matchPlayFinish = 1;
                        // Id 8 plus 2 is 10, so the id is set to -1 and the label reads 1; id 17
                        // plus 2 is 19, so the id is set to 8 and the label reads 10.
                        if (finalHoleId + 2 == 10) {
                            finalHoleId = -1;
                        } else if (finalHoleId + 2 == 19) {
                            finalHoleId = 8;
                        }
                        mNextHoleTV.setText((finalHoleId + 2)
                                + DateTimeUtils.getDayNumberSuffix(finalHoleId + 2) + " "
                                + getString(R.string.sc_cur_hole_number) + "  ");

                        mNextHoleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.next_arrow_green, 0);
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.goliveSwitch)
    public void onChangeLive(View view) {
        // The clicked view is the go-live switch. Its checked state decides between going live
        // and going offline.
        CompoundButton toggleButton = (CompoundButton) view;

        // Prepare a story model
        StoryModel storyModel = new StoryModel();
        // Tournament stories carry the player's story id, which is copied onto the scorecard, and
        // the tournament scorecard id; plain scorecards use the scorecard id.
        storyModel.setAuthorId(mUserId);

        if (mScorecardActivity.isTournament()) {
            storyModel.setType(StoryType.USER_TOURNAMENT.getValue());
            mScorecardActivity.getTournamentScorecard().setUserStoryId(mScorecardActivity.getmTournamentPlayers()
                    .get(mUserId).getUserStoryId());
            storyModel.setStoryProductId(mScorecardActivity.getTournamentScorecard().getId());
        } else {
            storyModel.setType(StoryType.SCORECARD.getValue());
            storyModel.setStoryProductId(mScorecardActivity.getScorecardId());
        }

        // The toast appears right after the request, without waiting for the presenter.
        if (toggleButton.isChecked()) {
            mPresenter.goLive(storyModel);
            Toast.makeText(mContext, getString(R.string.youAreLiveNowS), Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.goOffLine(storyModel);
        }
    }

    /**
     * Holder of a greensome or foursomes team row with two members; its buttons act on every
     * member of the team.
     */
    class PlayerGreenSome {
        @BindView(R.id.iv_photo)
        ImageView mAvatarIV;

        @BindView(R.id.iv_photo2)
        ImageView mAvatarIV2;

        @BindView(R.id.tv_username)
        TextView mUsername;

        @BindView(R.id.tv_username2)
        TextView mUsername2;

        @BindView(R.id.tv_fullname)
        TextView mFullNameTV;

        @BindView(R.id.tv_fullname2)
        TextView mFullNameTV2;


        @BindView(R.id.tv_score)
        TextView mScoreTV;

        @BindView(R.id.tv_pickup)
        TextView mPickUpTV;

        @BindView(R.id.rb_pickup)
        RadioButton mPickUpRB;

        @BindView(R.id.rg_pickup)
        RadioGroup mPickUpRG;

        @BindView(R.id.ll_pickup)
        LinearLayout mPickupLL;

        /**
         * Side of the row. It stays null until isLeft is called, and updatePlayerResults skips
         * rows without a side.
         */
        public Boolean leftTeam;
        Map<String, Boolean> players;

        /**
         * Takes the player map of the team on this side. An empty map is set first, so the map
         * stays empty when no team matches.
         */
        public void isLeft(boolean bleftTeam) {
            this.leftTeam = bleftTeam;
            this.players = new HashMap();
            for (MatchPlayTeam matchPlayTeam : mScorecardActivity.getMatchPlayTeams()) {
                if ((leftTeam) && (matchPlayTeam.getLeftTeam())) {
                    this.players = matchPlayTeam.getPlayers();
                } else if (!(leftTeam) && !(matchPlayTeam.getLeftTeam())) {
                    this.players = matchPlayTeam.getPlayers();
                }
            }
        }

        /**
         * The first member's pickup decides whether the button works. The new score, between 1 and
         * 99, is written for every member, so the team shares one score.
         */
        @OnClick(R.id.iv_score_increase)
        public void increasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            String playerD = players.entrySet().iterator().next().getKey();

            if ((pickups == null) || !(pickups.containsKey(playerD)) || !(pickups.get(playerD))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }
                // INFO: User can see max 2 digit
                if (score < 99) {
                    score++;
                    for (String str : players.keySet()) {
                        setValueText(mScoreTV, score, str);
                    }
                }
            }
        }

        @OnClick(R.id.iv_score_decrease)
        public void decreasePlayerScore() {
            int score = 0;

            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            String playerD = players.entrySet().iterator().next().getKey();
            if ((pickups == null) || !(pickups.containsKey(playerD)) || !(pickups.get(playerD))) {
                if (!(Strings.isNullOrEmpty(mScoreTV.getText().toString()))) {
                    score = Integer.parseInt(mScoreTV.getText().toString());
                }

                // Not below 1, and written for every member.
                if (score > 1) {
                    score--;
                    for (String str : players.keySet()) {
                        setValueText(mScoreTV, score, str);
                    }
                }
            }
        }

        /**
         * Toggles each member according to that member's own pickup state; picking up sets holePar
         * as the score.
         */
        @OnClick(R.id.ll_pickup)
        void onPickUpClick() {
            HashMap<String, Boolean> pickups = mCurrentResult.getPickups();
            for (String str : players.keySet()) {

                if ((pickups != null) && pickups.containsKey(str) && pickups.get(str)) {
                    setValueOtherPlayerPickValue(mPickUpRG, false, str, mPickUpTV, mPickupLL, mScoreTV);
                } else {
                    setValueOtherPlayerPickValue(mPickUpRG, true, str, mPickUpTV, mPickupLL, mScoreTV);
                }

            }
        }
    }
}
