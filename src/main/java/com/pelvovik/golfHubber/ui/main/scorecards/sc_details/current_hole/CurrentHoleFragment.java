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

public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {
    public static final int STROKES_MAX = 99;
    public static final int PUTTS_MAX = 99;

    public static final int HOLES18 = 18;
    public static final int HOLES9 = 9;

    public static final String TAG = CurrentHoleFragment.class.getSimpleName();

    /**
     * Static, shared by every instance of this fragment.
     */
    public static String mOwnerId;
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
    private CurrentHoleContract.Presenter mPresenter;
    private List<Participant> mParticipants;
    private ScorecardBase mCurrentScorecard;
    private ScorecardResult mCurrentResult;
    private int finalHoleId;
    private int lastHoleId;
    private int holePar;
    private boolean isCalledConfirm;
    private Handler handler;

    int firstScorecardHoleIndex = 1;
    int lastScorecardHoleIndex;

    boolean isPickUpForIndiSta=false;
    boolean isPickUpForOtherIndiSta=false;

    /**
     * Static, so the value outlives this fragment instance. Null means no hole has been recorded,
     * which makes a next click in match play go through checkMatchPlayWin.
     */
    public static Integer lastPlayedHoleId = null;
    private ProfilesCache mProfilesCache;
    private String mUserId;

    private SortedSet<String> profilesToGet;
    private Map<Integer, String> mapHoleIndex;

    private int mCurrentHoleId = 0;
    private boolean isPreview = false;
    public boolean isResetCurrenthole = false;
    public boolean matchPlayFinished = false;
    private int matchPlayFinish = 0;

    boolean onUnseletcTab = true;
    int prevSelectedTab = 0;
    private boolean isNextButtonClick = false;

    /**
     * Leaves every radio group with no option checked.
     */
    public void resetView() {
        mFairwaysRG.clearCheck();
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();
        mUpDownRG.clearCheck();
        mSandSaveRG.clearCheck();
        mPickUpRGMain.clearCheck();
    }

    @Override
    public void confirmationEventListener(int lastPlayedLeftInt) {
        // Shown here and hidden by the delayed runnable in getNotPlayedHole.
        progressLay.setVisibility(View.VISIBLE);

        getNotPlayedHole(lastPlayedLeftInt);
    }

    @Override
    public void onConfirmBack(int buttonPressed) {
        // Clears the finish and confirm flags so the next click starts from a fresh state.
        isFinish=false;
        isCalledConfirm=false;
        // In match play the hole view is not updated when returning from the confirmation.
        if (mScorecardActivity.getTournamentScorecard().getType() != ScorecardType.MATCHPLAY.getValue()) {
            updateCurrentHoleView(buttonPressed);
        }

    }

    private ScorecardActivity mScorecardActivity;

    /**
     * Returns the match play leaderboard if it exists, otherwise the user's own leaderboard,
     * or null when the scorecard has no leaderboard
     **/
    public Leaderboard getLeaderboard() {
        if (mScorecardActivity.getTournamentScorecard().getLeaderboard() != null) {
            // Requires the leaderboard map to hold an entry for mUserId, otherwise this throws a
            // NullPointerException.
            Leaderboard leaderboard = (Leaderboard) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            Leaderboard leaderboardOwn = (Leaderboard) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId);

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
        isPreview=false;
        isPrevClick = true;
        isPrevClickFinish = true;
        isNextButtonClick = false;
        // Next unplayed hole is the start hole plus the number of saved results, wrapped per holes
        // part. For example, a full round starting at hole 10 with 10 results gives 20, which
        // wraps to 2. In FIRST9, 1 + 9 = 10 wraps to 1.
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

        // On the next unplayed hole nothing is sent. On any other hole, the move back happens only
        // when the current result is valid, so an invalid result keeps the user on this hole.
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
                // Scores and pickups of participants not on this device are dropped, so only this
                // device's players are sent.
                if (!exists) {
                    mCurrentResult.getScores().remove(key);
                    mCurrentResult.getPickups().remove(key);
                }
            }
            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
            prevHole();
        }
    }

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
        isPreview=false;
        mScorecardActivity.isHoldScreen = false;
        // The hole being left is remembered before any send or move.
        lastHoleId = mCurrentHoleId;
        isPrevClickFinish= false;
        isNextButtonClick = true;
        mScorecardActivity.isNextButtonClick = true;
        isFinish = false;
        // An already stored result for this hole is handed to DataManager before the new one is
        // sent.
        if (mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId) != null) {
            DataManager.getInstance().setScorecardResult(mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId));
        }

        Leaderboard leaderboard = getLeaderboard();

        // Nothing happens without a valid result and an unfinished leaderboard. getLeaderboard
        // returns null when the scorecard has none.
        if (isCurrentResultValid() && leaderboard != null && !leaderboard.getFinished()) {

            try {
                // The keys are copied first because removing from the scores map while iterating
                // its own key set would throw a ConcurrentModificationException.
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
                mScorecardActivity.setProgressbarVisibility(true);

                // Finishing is decided by the button's label text, so changing that string
                // resource or the label changes which branch runs.
                if (mNextHoleTV.getText().toString().equals(getString(R.string.current_hole_finish_round_btn))) {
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
                    isFinish = true;
                } else {
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        // A hole that was already saved is resent as is. When no hole has been
                        // recorded yet, checkMatchPlayWin decides whether to send.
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
                // isFinish may also have been set by checkMatchPlayWin when the match is already
                // decided.
                nextHole(isFinish);
            } catch (Exception e) {
                Log.e("Conncurrent Exception ", "==" + e.getMessage());
            }
        }
    }

    private boolean isPreWin = false; // set when the match is decided before all holes are played

    /**
     * check for match play win: the match is decided when the score difference
     * is greater than the number of remaining holes
     */
    private void checkMatchPlayWin() {
        // Requires the leaderboard map to hold an entry for mUserId. A missing entry or map throws
        // a NullPointerException here.
        Leaderboard leaderboard = (Leaderboard) mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get("matchPlayLeaderboard");

        // When every hole of the played part already has a result, the final result applies and
        // there is no early win.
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
            // Signed difference between the team scores, left at 0 on a tie. For example, left 3
            // and right 1 give -2, absolute value 2. With 1 hole remaining, 2 > 1, so the match is
            // decided.
            Integer hullyGully = 0;
            if (leaderboard.leftTeamScoreM() > leaderboard.rightTeamScore()) {
                hullyGully = leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM();
            } else if (leaderboard.leftTeamScoreM() < leaderboard.rightTeamScore()) {
                hullyGully = leaderboard.rightTeamScore() - leaderboard.leftTeamScoreM();
            }
            int hullyGullyAbs = Math.abs(hullyGully);
            int remainHoles = getRemainingHolesCount();
            if (hullyGullyAbs > remainHoles) {
                isPreWin = true;
            }
        }

        if (!isPreWin) {
            // send current hole score to backend
            mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
        } else {
            // match decided: send only a changed result
            HashMap<String, ScorecardResult> mScorecardAllResult = mScorecardActivity.getScorecardAllResult();

            // With the match decided, an unchanged result is not sent again, and isFinish is set
            // below.
            if (!mCurrentResult.equals(mScorecardAllResult.get("" + mCurrentHoleId))) {
                // send current hole score to backend
                mPresenter.sendCurrentResult(mCurrentResult, mCurrentHoleId);
                // A changed result is sent and the round is not finished on this click.
                isPreWin = false;
            }

        }
        if (isPreWin) {
            isFinish = true;
        }
    }

    /**
     * Sends results of the holes not played yet after the finish has been confirmed
     */
    private void getNotPlayedHole(int lastPlayedLeftInt) {
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // This value is used as the number of holes still to send.
            int remainHoles = mScorecardActivity.getLeaderBoard().lastPlayedHole();
            mScorecardActivity.lastPlayedHoleRemain = remainHoles;

            // Sending starts at the current hole when the confirmation came from another hole,
            // otherwise at the hole after it.
            if (lastPlayedLeftInt != mCurrentHoleId) {
                lastHoleId = mCurrentHoleId;
            } else {
                lastHoleId = mCurrentHoleId + 1;
            }

            // With nothing left to send, the card is finished straight away.
            if (remainHoles == 0) {
                // no holes left: finish the card
                mScorecardActivity.isLeaderBoardFinished = true;
                mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), mCurrentResult, mCurrentHoleId);
                mScorecardActivity.sendStatistics();
                mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
            } else {
                // send each remaining hole as picked up for all profiles
                for (int i = 0; i < remainHoles; i++) {
                    // A new map on every pass marks each profile in profilesToGet as picked up.
                    // profilesToGet must not be null.
                    HashMap<String, Boolean> pickups = new HashMap<>();
                    for (String pickup : profilesToGet) {
                        pickups.put(pickup, true);
                    }
                    // Marking the leaderboard finished on the last pass makes the check below send
                    // statistics and the archive.
                    if (i == remainHoles - 1) {
                        mScorecardActivity.isLeaderBoardFinished = true;
                    }
                    // The same result object is reused for every remaining hole. Its id and
                    // pickups are overwritten, while its scores are kept as they were.
                    if (mCurrentResult == null) {
                        createNewResultFinish();
                    }
                    mCurrentResult.setPickups(pickups);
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
                        if (mScorecardActivity.getTournamentScorecard() != null && mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                            if (lastHoleId < HOLES18) {
                                mCurrentResult.setId(lastHoleId + "");
                                mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);

                            } else {
                                //send pre win result
                                lastHoleId = HOLES18 - lastHoleId;
                                // In LAST9, 18 - 18 gives 0, which is mapped to hole 9.
                                if (lastHoleId == 0) {
                                    lastHoleId = HOLES9;
                                }
                                mCurrentResult.setId(lastHoleId + "");
                                mPresenter.sendCurrentResult(mCurrentResult, lastHoleId);
                            }
                        } else {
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
                    if (mScorecardActivity.isLeaderBoardFinished) {
                        mScorecardActivity.sendStatistics();
                        mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
                    }
                    // Counting continues from the id actually sent, including one reduced by the
                    // wrap above.
                    lastHoleId += 1;
                }
            }

        } else {
            mScorecardActivity.updateLeaderboard(mCurrentScorecard.getId(), mCurrentResult, mCurrentHoleId);
            mScorecardActivity.sendStatistics();
            mScorecardActivity.sendArchive(ScorecardFragment.getsInstance());
        }

        // hide the progress view after 3.5 seconds
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The runnable then touches the view on that same thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLay.setVisibility(View.GONE);

            }
        }, 3500);


    }

    private void getHoleData(NavigableMap<String, ScorecardResult> mScorecardResultsMap) {
        // One entry per hole. Each score and pickup overwrites the previous one, so with several
        // players the last entry iterated wins, and the user id is always mUserId.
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


    List<Player> mPlayersViews = new ArrayList<>();
    List<PlayerGreenSome> mPlayersViewsGreenSome = new ArrayList<>();
    boolean mEnterStatus = false;

}
