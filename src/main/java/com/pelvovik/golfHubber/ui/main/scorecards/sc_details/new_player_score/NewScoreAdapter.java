/*
 * Shows one row per HoleStatistics entry, with its score and an ordinal hole label. Every
 * NewScoreHolder receives the same list, so score and pick-up edits made in any row land directly
 * in it. getHolesResult later hands that edited list back to the caller.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;

/**
 * Shows the player's sequential hole scores as a list.
 */

public class NewScoreAdapter extends RecyclerView.Adapter<NewScoreHolder>{

    /**
     * Shared by reference with every holder, so holder edits change these entries in place.
     */
    private ArrayList<HoleStatistics> holeStatisticsM;
    private boolean isPickUpForOtherIndiSta= false;
    private Context mContext;
    /**
     * Set only in onBindViewHolder to the last holder bound. getHolesResult reads through it.
     */
    private NewScoreHolder newScoreHolder;

    public NewScoreAdapter(ArrayList<HoleStatistics> holeStatisticsM, boolean isPickUpForOtherIndiSta) {
        this.isPickUpForOtherIndiSta = isPickUpForOtherIndiSta;
        this.holeStatisticsM = holeStatisticsM;
    }

    @Override
    public NewScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context stored here is used for colors in onBindViewHolder, which runs only after a
        // holder has been created.
        mContext = parent.getContext();
        return new NewScoreHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_score, parent, false),
                holeStatisticsM);
    }

    @Override
    public void onBindViewHolder(NewScoreHolder scoreHolder, int position) {
        if (scoreHolder != null) {
            newScoreHolder = scoreHolder;

            // The score is read from the shared list on every bind, so a recycled holder shows the
            // value for its new position.
            int score = holeStatisticsM.get(position).getScore();

            // Change text color if initial value, or dirty
            if (score == 0) {
                scoreHolder.mScoreTV.setTextColor(ContextCompat.getColor(mContext, R.color
                        .textHint));
            } else {
                scoreHolder.mScoreTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            scoreHolder.mScoreTV.setText(Integer.toString(score));

            // getOrder is zero-based. For example, order 0 gives holePosition 1, which is rendered
            // as a small 1 with a superscript suffix, followed by Hole.
            int holePosition = holeStatisticsM.get(position).getOrder() + 1;
            Spanned holeLabel = Html.fromHtml("<small>" + Integer.toString(holePosition) + "</small>" +
                    "<sup><small>" + DateTimeUtils.getDayNumberSuffix(holePosition) + "</small></sup>" +
                    " &nbsp;&nbsp;Hole");
            scoreHolder.iv_hole_no.setText(holeLabel);

            if(isPickUpForOtherIndiSta){
                scoreHolder.mPickUpTV.setVisibility(View.VISIBLE);
                scoreHolder.mPickupLL.setVisibility(View.VISIBLE);
            }else{
                scoreHolder.mPickUpTV.setVisibility(View.VISIBLE);
                scoreHolder.mPickupLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holders are built with the adapter's list, so the list reached through the last bound holder
     * is the same list and carries every row's edits.
     */
    public ArrayList<HoleStatistics> getHolesResult() {
        holeStatisticsM = newScoreHolder.getHolesResult();
        return holeStatisticsM;
    }

    @Override
    public int getItemCount() {
        return holeStatisticsM.size();
    }
}
