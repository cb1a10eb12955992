package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import java.util.NavigableMap;

/**
 * Shows and edits one player's result for the current hole; which stat rows are visible depends on
 * pickup, par, team play and the player's enter-stats status.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {
    /**
     * Lowest hole id for which the previous-hole control is shown in the normal and preview flows.
     */
    int firstScorecardHoleIndex = 1;
    private int mCurrentHoleId = 0;
    private boolean isPreview = false;
    boolean mEnterStatus = false;

    private ScorecardActivity mScorecardActivity;

    @BindView(R.id.tv_score)
    TextView mScoreTV;

    @BindView(R.id.tv_fairways)
    TextView mFairwaysTV;

    @BindView(R.id.rg_fairways)
    RadioGroup mFairwaysRG;

    @BindView(R.id.tv_gir)
    TextView mGirTV;

    @BindView(R.id.tv_putts_label)
    TextView mPuttsLabelTV;

    @BindView(R.id.rg_gir)
    RadioGroup mGirRG;

    @BindView(R.id.ly_putts)
    LinearLayout mputtsLV;

    @BindView(R.id.tv_putts)
    TextView mPuttsTV;

    @BindView(R.id.rb_pickup)
    RadioButton mPickUpRBMain;

    @BindView(R.id.iv_putts_increase)
    ImageView mPuttsIncreaseIV;

    @BindView(R.id.iv_putts_decrease)
    ImageView mPuttsDecreaseIV;

    @BindView(R.id.ll_fairways)
    LinearLayout ll_fairways;

    @BindView(R.id.gir_center)
    RadioButton gir_center;

    @BindView(R.id.ly_prev_hole)
    RelativeLayout mPrevHoleLY;

    @BindView(R.id.tv_prev_hole)
    TextView mPrevHoleTV;

    @BindView(R.id.ll_up_down)
    LinearLayout mUpDownLL;

    @BindView(R.id.rb_up_down_on)
    RadioButton mUpDownOnRB;

    @BindView(R.id.rb_up_down_off)
    RadioButton mUpDownOffRB;

    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;

    @BindView(R.id.ll_sand_save)
    LinearLayout mSandSaveLL;

    @BindView(R.id.rb_sand_save_on)
    RadioButton mSandSaveOnRB;

    @BindView(R.id.rb_sand_save_off)
    RadioButton mSandSaveOffRB;

    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;

    @BindView(R.id.rg_gir_inner)
    RadioGroup mRgGirInnerRG;

    private ScorecardResult mCurrentResult;

    private String mUserId;


    @Override
    public void updateViews() {
        // A pickup hides every stat row and clears their selections. The pickups map must hold an
        // entry for mUserId, since the Boolean is unboxed.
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
            if (mCurrentResult.getGir() != null) {
                // Both GIR groups are cleared first so that only the button picked below stays
                // checked. A code outside 0 to 4 leaves nothing selected.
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
                    // performClick also fires any click listener on the button, unlike setChecked.
                    rb.performClick();
                }
            }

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
            // Par 3 holes have no fairway row.
            if (mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3) {
                mFairwaysTV.setVisibility(View.GONE);
                mFairwaysRG.setVisibility(View.GONE);
                ll_fairways.setVisibility(View.GONE);
            } else {
                mFairwaysRG.setVisibility(View.VISIBLE);
                ll_fairways.setVisibility(View.VISIBLE);
            }
            // Up-and-down wins over greenside bunker: when it is set, the sand save row is shown
            // with neither option checked, and the reverse applies in the next branch.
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
                mUpDownLL.setVisibility(View.GONE);
                mSandSaveLL.setVisibility(View.GONE);
            }
            setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
        }
        // Runs after the pickup branch as well, so putts and score are filled in either way.
        setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
        mCurrentResult.getScores();
        setValueText(mScoreTV, mCurrentResult.getScores().get(mUserId), mUserId);
        // In preview the previous-hole control is only ever shown here, never hidden.
        if (isPreview) {
            if (mCurrentHoleId >= firstScorecardHoleIndex) {
                mPrevHoleTV.setVisibility(View.VISIBLE);
                mPrevHoleLY.setVisibility(View.VISIBLE);
            }
        } else {
            int startIndex = mScorecardActivity.getStartHole();
            // The round's start hole has no previous hole to go back to.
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
        // Team play hides the per-player stat rows whatever the result holds.
        if (mScorecardActivity!=null&&mScorecardActivity.mTournament!=null&&mScorecardActivity.mTournament.getTeamPlay()>0){
            mFairwaysTV.setVisibility(View.GONE);
            mFairwaysRG.setVisibility(View.GONE);
            ll_fairways.setVisibility(View.GONE);
            mGirTV.setVisibility(View.GONE);
            mGirRG.setVisibility(View.GONE);
            mPuttsLabelTV.setVisibility(View.GONE);
            mputtsLV.setVisibility(View.GONE);
        }

        // Reset before the lookup so that a failed or missing status counts as not entering stats.
        mEnterStatus = false;

        // Applied when the interactor answers. True re-shows the stat rows, except under team
        // play; false hides them.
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


        // The status comes from the players map when it has entries, otherwise from the tournament
        // scorecard. Any exception, such as mUserId missing from the map, falls back to asking the
        // interactor.
        try {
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

                // The query only goes out when a non-empty scorecard id exists; its own failures
                // are ignored.
                if (mScorecardActivity != null && mScorecardActivity.scorecardId != null && !mScorecardActivity.getScorecardId().equalsIgnoreCase(""))
                    mScorecardActivity.mScorecardPresenter.mInteractor.isEnteStatus(mScorecardActivity.getScorecardId(), followingCallback);
            } catch (Exception ex) {
            }
        }
        // After the catch path mEnterStatus is still false, so this block also runs and the rows
        // stay hidden until the callback says otherwise.
        if (!mEnterStatus) {
            try {
                if (mScorecardActivity != null && mScorecardActivity.scorecardId != null && !mScorecardActivity.getScorecardId().equalsIgnoreCase(""))
                    mScorecardActivity.mScorecardPresenter.mInteractor.isEnteStatus(mScorecardActivity.getScorecardId(), followingCallback);
            } catch (Exception ex) {
            }

            // Hidden right away so the stats do not show while the answer is pending.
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
            // Re-shown only for a non-par-3 hole whose stored result is not a pickup; in other
            // cases the visibility set above is kept.
            mFairwaysRG.setVisibility(View.VISIBLE);
            ll_fairways.setVisibility(View.VISIBLE);
            mGirTV.setVisibility(View.VISIBLE);
            mGirRG.setVisibility(View.VISIBLE);
            mPuttsLabelTV.setVisibility(View.VISIBLE);
            mputtsLV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getStrokes() {
        // Throws NumberFormatException if the score text is empty or not an integer.
        return Integer.parseInt(mScoreTV.getText().toString());
    }
}
