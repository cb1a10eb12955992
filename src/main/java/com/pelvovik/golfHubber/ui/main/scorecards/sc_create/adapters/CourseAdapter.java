/*
 * Feeds a spinner of golf courses, showing each course's name. The superclass is given no items,
 * so getCount and getItem read only the list held here. Each call builds a new text view: white
 * 14sp text when closed, and black 16sp text with right padding in the drop-down.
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
import com.pelvovik.golfHubber.data.remote.Course;

import java.util.List;

public class CourseAdapter extends ArrayAdapter<Course> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later edits show after notifyDataSetChanged.
     * A null list makes getCount throw.
     */
    private List<Course> mCoursesList;

    public CourseAdapter(Context context, int resource, List<Course> coursesList) {
        super(context, resource);
        mContext = context;
        mCoursesList = coursesList;
    }

    @Override
    public int getCount() {
        return mCoursesList.size();
    }

    @Nullable
    @Override
    public Course getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mCoursesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setText(mCoursesList.get(position).getName());

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The pixel offset comes from a dimension resource and is used only as right padding, so
        // the end-aligned text keeps clear of the edge.
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_normal_padding);

        TextView textView = new TextView(mContext);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(mCoursesList.get(position).getName());
        textView.setPadding(0, 0, horizontalPadding, 0);
        return textView;

    }
}
