/*
 * Feeds a spinner of match-play formats, showing each format's name string resource. The closed
 * view uses white 14sp text, and the drop-down uses black 16sp text with right padding. Count and
 * items come from a list held by reference, and the setter can swap in another list and refresh.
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
import com.pelvovik.golfHubber.data.local.MatchplayFormat;

import java.util.List;

public class MatchTypeAdapter extends ArrayAdapter<MatchplayFormat> {

    private Context mContext;
    /**
     * The superclass is given no items, so getCount and getItem read only this list.
     */
    private List<MatchplayFormat> mMtachplayTypesList;

    /**
     * The old list is cleared before the swap, unless the same list is passed again. Because it is held by reference, the list the
     * caller passed earlier is emptied too.
     */
    public void setmMtachplayTypesList(List<MatchplayFormat> mMtachplayTypesList) {
        // Compares references, not contents, so passing an equal but different list still clears
        // the old one. The held list must be non-null here, or clear throws.
        if (this.mMtachplayTypesList != mMtachplayTypesList) {
            this.mMtachplayTypesList.clear();
        }
        this.mMtachplayTypesList = mMtachplayTypesList;
        notifyDataSetChanged();
    }

    public MatchTypeAdapter(Context context, int resource, List<MatchplayFormat> mMatchplayTypesList) {
        super(context, resource);
        mContext = context;
        mMtachplayTypesList = mMatchplayTypesList;
    }

    @Override
    public int getCount() {
        return mMtachplayTypesList.size();
    }

    @Nullable
    @Override
    public MatchplayFormat getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mMtachplayTypesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.END);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // getNameResId must return a valid string resource id, or getString throws
        // Resources.NotFoundException.
        textView.setText(mContext.getString(mMtachplayTypesList.get(position).getNameResId()));

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A pixel offset from a dimension resource, used only as right padding below.
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_normal_padding);

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        textView.setText(mContext.getString(mMtachplayTypesList.get(position).getNameResId()));
        textView.setPadding(0, 0, horizontalPadding, 0);
        return textView;

    }
}
