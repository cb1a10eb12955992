/*
 * Feeds a spinner of tees, showing each tee's name. Items come from the list passed in, which is
 * held by reference, and clearTeesList empties that list and refreshes. The closed view uses white
 * 14sp text, and the drop-down uses black 16sp text with right padding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Tee;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter shows tee names
 */

public class TeeAdapter extends ArrayAdapter<Tee> {


    private Context mContext;
    /**
     * The constructor replaces this initial empty list with its argument, so the initial list is
     * never read.
     */
    private List<Tee> mTeesList = new ArrayList<>();

    public TeeAdapter(Context context, int resource, List<Tee> teeList) {
        super(context, resource);
        mContext = context;
        mTeesList = teeList;

    }

    public void clearTeesList() {
        // Clears the caller's own list, since it is held by reference. A null list passed to the
        // constructor makes this throw.
        mTeesList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTeesList.size();
    }

    @Nullable
    @Override
    public Tee getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mTeesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setText(mTeesList.get(position).getName());

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A pixel offset from the dimension resource, used only as right padding.
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_normal_padding);

        TextView textView = new TextView(mContext);
        textView.setPadding(0, 0, horizontalPadding, 0);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        textView.setText(mTeesList.get(position).getName());


        return textView;

    }

}
