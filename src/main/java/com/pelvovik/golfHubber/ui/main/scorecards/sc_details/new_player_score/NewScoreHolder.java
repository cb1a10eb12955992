/*
 * One score row whose plus, minus and pick-up clicks edit the HoleStatistics entry at the row's
 * layout position, in a list shared with the adapter, and mirror the score in mScoreTV. Scores
 * stay between 1 and STROKES_MAX, and while a hole is marked picked up both buttons do nothing.
 * Picking up sets the score to the hole's par, and clicking pick-up again clears the mark but
 * keeps that score.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;

import java.util.ArrayList;

public class NewScoreHolder extends RecyclerView.ViewHolder{

    /***The maximum number of strokes per hole a player can score.*/
    public static final int STROKES_MAX = 99;

    @BindView(R.id.iv_hole_no)
    TextView iv_hole_no;
    @BindView(R.id.tv_score)
    TextView mScoreTV;
    @BindView(R.id.rb_pickup)
    RadioButton mPickUpRB;
    @BindView(R.id.tv_pickup)
    TextView mPickUpTV;
    @BindView(R.id.ll_pickup)
    LinearLayout mPickupLL;
    @BindView(R.id.rg_pickup)
    RadioGroup mPickUpRG;
    public String id;

    ArrayList<HoleStatistics> holeStatisticsM;

    @OnClick(R.id.iv_score_increase)
    public void increasePlayerScore() {
        // A picked-up hole is locked. The current score is parsed from the text view, and empty
        // text counts as 0.
        if(!holeStatisticsM.get(getLayoutPosition()).getPickUp()){
            int score = 0;
            if (!Strings.isNullOrEmpty(mScoreTV.getText().toString())) {
                score = Integer.parseInt(mScoreTV.getText().toString());
            }

            // For example, 99 stays 99 and 0 becomes 1, so the first tap on an unplayed hole
            // scores 1.
            if (score < STROKES_MAX) {
                score++;
                setValueText(mScoreTV, score, getLayoutPosition());
            }
        }
    }

    /**
     * Writes both the text and the shared entry so that the screen and the data stay in step.
     */
    private void setValueText(TextView tvScore, int score, int pos) {
        tvScore.setText(score + "");
        holeStatisticsM.get(pos).setScore(score);
    }

    @OnClick(R.id.iv_score_decrease)
    public void decreasePlayerScore() {
        if(!holeStatisticsM.get(getLayoutPosition()).getPickUp()){
            int score = 0;
            if (!Strings.isNullOrEmpty(mScoreTV.getText().toString())) {
                score = Integer.parseInt(mScoreTV.getText().toString());
            }

            // The score never goes below 1 this way. For example, 2 becomes 1, 1 stays 1, and an
            // unplayed 0 stays 0.
            if (score > 1) {
                score--;
                setValueText(mScoreTV, score, getLayoutPosition());
            }
        }
    }

    @OnClick(R.id.rb_pickup)
    void onPickUpClick(){
        // Toggles the pick-up mark. Turning it on also sets the score to the hole's par, while
        // turning it off leaves the score as it is.
        if(!holeStatisticsM.get(getLayoutPosition()).getPickUp()){
            setValueOtherPlayerPickValue(mPickUpRG, true, getLayoutPosition(), mPickUpTV, mPickupLL);
            setValueText(mScoreTV, holeStatisticsM.get(getLayoutPosition()).getPar(), getLayoutPosition());
        }else{
            setValueOtherPlayerPickValue(mPickUpRG, false, getLayoutPosition(), mPickUpTV, mPickupLL);
        }
    }

    void setValueOtherPlayerPickValue(RadioGroup radioGroup, Boolean status, int pos,
                                      TextView mPickUpTV, LinearLayout mPickupLL) {
        try {
            holeStatisticsM.get(pos).setPickUp(status);

            // Checking or clearing the group keeps the radio button's look in line with the stored
            // mark.
            if (status) {
                radioGroup.check(mPickUpRB.getId());
            } else {
                radioGroup.clearCheck();
            }
        } catch (Exception ignored) {
        }
    }

    public NewScoreHolder(View itemView, ArrayList<HoleStatistics> holeStatisticsM) {
        super(itemView);
        // The views and click methods are bound here, and the list stored next is indexed by
        // getLayoutPosition in every click handler.
        ButterKnife.bind(this, itemView);
        this.holeStatisticsM = holeStatisticsM;
    }

    public ArrayList<HoleStatistics> getHolesResult(){
        return holeStatisticsM;
    }
}
