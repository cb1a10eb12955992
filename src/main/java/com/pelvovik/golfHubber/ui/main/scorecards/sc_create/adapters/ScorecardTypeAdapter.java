/*
 * Feeds a spinner of scorecard types, showing each type's name from its string resource. getCount
 * and getItem read a list held by reference rather than the superclass, which is given no items.
 * Each call builds a new text view: white 14sp text when closed, and black 16sp text with right
 * padding in the drop-down.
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
import com.pelvovik.golfHubber.data.local.ScorecardType;

import java.util.List;

public class ScorecardTypeAdapter extends ArrayAdapter<ScorecardType> {

    private Context mContext;
    /**
     * The same list the caller passed, so edits to it show after notifyDataSetChanged.
     */
    private List<ScorecardType> mScorecardTypesList;

    public ScorecardTypeAdapter(Context context, int resource, List<ScorecardType> scorecardTypesList) {
        super(context, resource);
        mContext = context;
        mScorecardTypesList = scorecardTypesList;
    }

    @Override
    public int getCount() {
        return mScorecardTypesList.size();
    }

    @Nullable
    @Override
    public ScorecardType getItem(int position) {
        // A position outside the list throws from List.get.
        return mScorecardTypesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.END);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The name is looked up by resource id on every call, so the text comes from the context's
        // current resources.
        textView.setText(mContext.getString(mScorecardTypesList.get(position).getNameResId()));

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_normal_padding);

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        textView.setText(mContext.getString(mScorecardTypesList.get(position).getNameResId()));
        // Right padding only, so the end-aligned text keeps a gap from the edge.
        textView.setPadding(0, 0, horizontalPadding, 0);
        return textView;

    }


}
