/*
 * Feeds a spinner of plain strings, shown as they are. Count and items come from a list held by
 * reference, and clearHolesList swaps in an empty list. The closed view uses white 14sp text, and
 * the drop-down uses black 16sp text with right padding.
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

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is for String items only
 */

public class StringOptionsAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * Held by reference. The superclass gets no items, so only this list sets the count.
     */
    private List<String> mHolesList;

    public StringOptionsAdapter(Context context, int resource, List<String> holes) {
        super(context, resource);
        mContext = context;
        mHolesList = holes;
    }

    @Override
    public int getCount() {
        return mHolesList.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mHolesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setText(mHolesList.get(position));

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A pixel offset from the dimension resource, used as right padding.
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_normal_padding);

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(mHolesList.get(position));
        textView.setPadding(0, 0, horizontalPadding, 0);
        return textView;

    }

    /**
     * Replaces the reference only, so the caller's list keeps its strings. notifyDataSetChanged is
     * not called here, so a shown spinner reflects the change at its next refresh, when getCount
     * returns 0.
     */
    public void clearHolesList() {
        mHolesList = new ArrayList<>();
    }
}
