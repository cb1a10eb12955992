package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

/**
 * Screen for one player's result (mUserId) on the current hole. The click handlers keep putts,
 * score, green in regulation, up-and-down and sand save consistent with each other and with the
 * hole par.
 */
public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {

    private int holePar;
    private ScorecardResult mCurrentResult;
    private ScorecardActivity mScorecardActivity;
    private String mUserId;
    /**
     * Index passed to mScorecardActivity.getHole. Every par lookup in this class goes through it.
     */
    private int mCurrentHoleId = 0;
    /**
     * Only when true does leaving pickup mode make the hidden stat views visible again.
     */
    boolean mEnterStatus = false;

    @BindView(R.id.iv_putts_decrease)
    ImageView mPuttsDecreaseIV;
    @BindView(R.id.tv_putts)
    TextView mPuttsTV;


    @BindView(R.id.ll_up_down)
    LinearLayout mUpDownLL;
    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;
    @BindView(R.id.rb_up_down_off)
    RadioButton mUpDownOffRB;
    @BindView(R.id.mask_up_down_san_save)
    View mUpDownSandSaveMask;


    @BindView(R.id.ll_sand_save)
    LinearLayout mSandSaveLL;
    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;
    @BindView(R.id.rb_sand_save_off)
    RadioButton mSandSaveOffRB;


    @BindView(R.id.rb_pickup)
    RadioButton mPickUpRBMain;
    @BindView(R.id.rg_pickup)
    RadioGroup mPickUpRGMain;
    @BindView(R.id.rg_gir)
    RadioGroup mGirRG;
    @BindView(R.id.rg_fairways)
    RadioGroup mFairwaysRG;

    @BindView(R.id.tv_score)
    TextView mScoreTV;


    @BindView(R.id.tv_fairways)
    TextView mFairwaysTV;

    @BindView(R.id.ll_fairways)
    LinearLayout ll_fairways;

    @BindView(R.id.tv_gir)
    TextView mGirTV;

    @BindView(R.id.iv_putts_increase)
    ImageView mPuttsIncreaseIV;

    @BindView(R.id.tv_putts_label)
    TextView mPuttsLabelTV;

    @BindView(R.id.ly_putts)
    LinearLayout mputtsLV;
    


    /**
     * Removes one putt and one stroke together. Putts never go below 0; at 0 the tap does nothing
     * and the score is left as is.
     */
    @OnClick(R.id.iv_putts_decrease)
    public void decreasePutts() {

        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

        if (mPuttsCount - 1 < 0) return;

        setValueText(mPuttsTV, mPuttsCount - 1, mUserId);
        setValueText(mScoreTV, scoreCount - 1, mUserId);

        // Checked after the change: a green in regulation clears the up-and-down state, otherwise
        // it is set from the new putts value.
        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Adds one putt and one stroke. The guard caps putts at 99.
     */
    @OnClick(R.id.iv_putts_increase)
    public void increasePutts() {
        if (mCurrentResult.getPutts() < 99) {
            int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
            int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

            setValueText(mPuttsTV, mPuttsCount + 1, mUserId);

            // When GIR is stored as a direction other than CENTER, a recorded up-and-down or sand
            // save is switched off. performClick runs the off handler, which also sets putts to 2
            // and the score from par.
            if (mCurrentResult.getGir() != null && mCurrentResult.getGir() != GirDirection.CENTER.value()) {
                if(isGreenInRegulation()) {
                    setValueText(mScoreTV, scoreCount + 1, mUserId);
                }
                if(mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown()){
                    mUpDownOffRB.performClick();
                } else if(mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier()){
                    mSandSaveOffRB.performClick();
                }
            }
            setValueText(mScoreTV, scoreCount + 1, mUserId);
        }

        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Removes one stroke. Nothing changes while the player is picked up, or when the hole cannot
     * be found.
     */
    @OnClick(R.id.iv_score_decrease)
    public void decreaseScore() {
        // Refreshes from the activity's results map before mCurrentResult is read.
        getHoleData(mScorecardActivity.mScorecardResultsMap);

        if (mCurrentResult.getPickUp()) return;


        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;

        if (mScorecardActivity.getHole(mCurrentHoleId) == null) return;

        int mCurrentScore;
        int mCurrentPar = mScorecardActivity.getHole(mCurrentHoleId).getPar();
        // Captured before the score changes so it can be compared with the value read afterwards.
        boolean blherInRegulation = mCurrentResult.isGreenInRegulation(mUserId, mScorecardActivity.getHole(mCurrentHoleId).getPar());

        mCurrentScore = scoreCount - 1;
        // The score shown never drops below 1. For example, a score of 1 stays 1.
        if (mCurrentScore > 0) {
            setValueText(mScoreTV, mCurrentScore, mUserId);
        }

        // Runs only when the hole counts as green in regulation now but did not before the
        // decrease. Putts then drop by one, though a value of 1 stays 1.
        if(mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar())) {
       if(!blherInRegulation){
           if (mPuttsCount - 1 <= 0) {
               setValueText(mPuttsTV, mPuttsCount, mUserId);
           } else {
               setValueText(mPuttsTV, mPuttsCount - 1, mUserId);
             }
         }
        }

        // Putts may not exceed the score. When the score is not above putts, putts drop by one: 3
        // becomes 2, but 1 stays 1.
        if(mCurrentResult.getScores().get(mUserId) <= mCurrentResult.getPutts() ){

            if (mCurrentResult.getPutts() - 1 <= 0) {
                setValueText(mPuttsTV, mCurrentResult.getPutts(), mUserId);
            } else {
                setValueText(mPuttsTV, mCurrentResult.getPutts() - 1, mUserId);
            }

        }

        if(blherInRegulation) {
            clearUpDownStatas();
        } else {
            updateUpDownStatasAccrodingToPuttsValue();
        }

    }

    /**
     * Adds one stroke, capped at 99, and does nothing while the player is picked up.
     */
    @OnClick(R.id.iv_score_increase)
    public void increaseScore() {

        if (mCurrentResult.getPickUp()) return;

        int mScoreCount = mCurrentResult.getScores().get(mUserId);

        if (mScoreCount >= 99) return;


        int mPuttsCount = mCurrentResult.getPutts() != null ? mCurrentResult.getPutts() : 0;
        int scoreCount = mCurrentResult.getScores().get(mUserId) != null ? mCurrentResult.getScores().get(mUserId) : 0;
        // Read before the score changes. If GIR was true before and is false after, one putt is
        // added as well.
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
     * Up-and-down and sand save exclude each other, so the sand save value and its radio group are
     * cleared first.
     */
    @OnClick({R.id.rb_up_down_off, R.id.rb_up_down_on})
    void onUpDownCheck(View view) {

        mCurrentResult.setGreenSideBunkier(null);
        mSandSaveRG.clearCheck();

        switch (view.getId()) {

            // The bunker value was just cleared, so only a stored up-and-down of true makes this
            // return. A made up-and-down means 1 putt. With par 4, the score becomes 3 with GIR
            // and 4 without.
            case R.id.rb_up_down_on:
                // do nothing if green side bunker or up and down is already selected with value true.
                if((mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier())
                        || (mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown())) {
                    return;
                }
                mCurrentResult.setUpAndDown(true);
                boolean green_in_regulation = mCurrentResult.isGreenInRegulation(mUserId,mScorecardActivity.getHole(mCurrentHoleId).getPar());
                setValueText(mPuttsTV, 1, mUserId);
                if (green_in_regulation) {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() - 1, mUserId);
                } else {
                    setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar(), mUserId);
                }
                break;
            // A missed up-and-down means 2 putts. With par 4, the score becomes 4 with GIR and 5
            // without.
            case R.id.rb_up_down_off:
                // do nothing if green side bunker or up and down is already selected with value false.
                if((mCurrentResult.getGreenSideBunkier() != null && !mCurrentResult.getGreenSideBunkier())
                        || (mCurrentResult.getUpAndDown() != null && !mCurrentResult.getUpAndDown())) {
                    return;
                }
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
     * Mirror of onUpDownCheck: up-and-down is cleared first, and the same putts and score rules
     * apply to sand save.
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

        if (mCurrentResult.getPickUp() != null && mCurrentResult.getPickUp()) {
            mCurrentResult.setPickUp(false);
            mPickUpRGMain.clearCheck();
            // Any exception from the map put is swallowed, so the pickup flag and views still
            // change.
            try
            {
                mCurrentResult.getPickups().put(mUserId, false);
            }
            catch (Exception ex)
            {
            }

            if (mEnterStatus)
            {
                 // Fairway views are shown for par above 3 and hidden for par 3. Other par values
                 // leave their visibility unchanged.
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

                // A CENTER GIR keeps up-and-down and sand save hidden, matching onGirClick.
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

        setValueText(mScoreTV, holePar, mUserId);
    }

    /**
     * Shows an informational message with one OK button. The null listener means OK only closes
     * the dialog.
     */
    private void showNoStatsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.sc_cur_hole_message_no_stats);

        builder.setPositiveButton(R.string.snackbar_ok, null);

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @BindView(R.id.gir_center)
    RadioButton gir_center;

    @BindView(R.id.rg_gir_inner)
    RadioGroup mRgGirInnerRG;

    /**
     * Up and down are checked in mGirRG; left, right and center are checked in mRgGirInnerRG. Both
     * groups are cleared first so only one direction shows as checked.
     */
    @OnClick({R.id.gir_arrow_up, R.id.gir_arrow_down, R.id.gir_arrow_left, R.id.gir_arrow_right, R.id.gir_center})
    public void onGirClick(View view) {

        int directon;
        mGirRG.clearCheck();
        mRgGirInnerRG.clearCheck();

        switch (view.getId()) {

            case R.id.gir_arrow_up:
            {
                // directon is 0 when the tapped direction is already stored and 1 otherwise. Putts
                // and score are only reset on a change.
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

                // CENTER drops any up-and-down or sand save value and hides both sections.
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
                    mUpDownSandSaveMask.setVisibility(View.VISIBLE);
                }

            }
            break;

            default: {
                directon = 0;
            }
        }

        // Changing to CENTER sets 2 putts and a score equal to par. With par 4, the score becomes
        // 4.
        if (view.getId() == R.id.gir_center && directon!=0 )
        {
            mCurrentResult.setUpAndDown(null);
            mUpDownRG.clearCheck();
            setValueText(mPuttsTV, 2, mUserId);
            setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar() , mUserId);
        }

        else if(directon!=0)
        {
            setValueText(mPuttsTV, 2, mUserId);
            mUpDownOffRB.performClick();
            mCurrentResult.setUpAndDown(false);
            mCurrentResult.setGreenSideBunkier(null);
            mSandSaveRG.clearCheck();
            mScorecardActivity.getHole(mCurrentHoleId);

            //update score only if current score is not above hole par
            if (mCurrentResult.getScores().get(mUserId) <= mScorecardActivity.getHole(mCurrentHoleId).getPar())
            {
                setValueText(mScoreTV, mScorecardActivity.getHole(mCurrentHoleId).getPar()+1, mUserId);
            }
        }
    }


    @OnClick({R.id.fairways_center, R.id.fairways_left, R.id.fairways_right})
    public void onFairwaysClick(View view) {

        // Cleared and then re-checked so only the tapped fairway option remains selected.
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
     * The ints are what setFairway stores.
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
     * A single shared instance. onDestroy clears it, so the next getsInstance call creates a new
     * fragment instead of returning a destroyed one.
     */
    private static CurrentHoleFragment sInstance;

    public static CurrentHoleFragment getsInstance() {
        if (sInstance == null) {
            sInstance = new CurrentHoleFragment();
        }
        return sInstance;
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        super.onDestroy();
    }


}
