/*
 * Feeds a list of SlopeRatingModel rows into a RecyclerView, inflating slope_rating_item for each
 * row and filling its three text views from the model at that position. The list starts empty, so
 * no rows show until setRatingModelArrayList supplies data.
 */
package com.pelvovik.golfHubber.ui.main.sloperaing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;

public class SlopeRatingAdapter extends RecyclerView.Adapter<SlopeRatingAdapter.ViewHolder> {

    private ArrayList<SlopeRatingModel> ratingModelArrayList = new ArrayList<>();
    private Context context;

    public ArrayList<SlopeRatingModel> getRatingModelArrayList() {
        return ratingModelArrayList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up after the next
     * redraw; notifyDataSetChanged then redraws every row.
     */
    public void setRatingModelArrayList(ArrayList<SlopeRatingModel> ratingModelArrayList) {
        this.ratingModelArrayList = new ArrayList<>();
        this.ratingModelArrayList = ratingModelArrayList;
        notifyDataSetChanged();
    }

    public SlopeRatingAdapter(Context context) {
        this.context = context;
    }

    public SlopeRatingAdapter(Context context, ArrayList<SlopeRatingModel> ratingModelArrayList) {
        this.context = context;
        this.ratingModelArrayList = ratingModelArrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slope_rating_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Shows the count followed by a localized phrase; for example, 4 becomes "4 " followed by
        // the users_inputted_slope_rating string.
        holder.userInputSlopeTxt.setText(ratingModelArrayList.get(position).getUserCount() + " "
                + holder.userInputSlopeTxt.getContext().getString(R.string.users_inputted_slope_rating));

        holder.slopeRatingTxt.setText("" + ratingModelArrayList.get(position).getSlopeRating());

        // The stored long date goes through the same DateTimeUtils.getDateFormatSlope formatting
        // as the activity's header dates.
        String date = DateTimeUtils.getDateFormatSlope(ratingModelArrayList.get(position).getDate());
        holder.dateTxt.setText(date);

    }


    @Override
    public int getItemCount() {
        return ratingModelArrayList.size();
    }

    /**
     * Looks up the row's three views once, when the holder is created, so binding only has to set
     * their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTxt, slopeRatingTxt, userInputSlopeTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            dateTxt = (TextView) itemView.findViewById(R.id.dateTxt);
            slopeRatingTxt = (TextView) itemView.findViewById(R.id.slopeRatingTxt);
            userInputSlopeTxt = (TextView) itemView.findViewById(R.id.userInputSlopeTxt);
        }
    }
}
