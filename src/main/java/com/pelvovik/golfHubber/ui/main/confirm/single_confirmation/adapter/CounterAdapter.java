/*
 * Shows a list of hole numbers as a row of selectable counters in a RecyclerView. Each bound row
 * shows its number, coloured white when its position equals selectedPosition and grey otherwise. A
 * tap stores the new position, reports it to the CounterClickEvent listener, then redraws every
 * row so the old and new selections swap colours. setHoleCounterList replaces the list and
 * refreshes the view, while add and clear only change the list.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.listener.CounterClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show count hole.
 */

public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.CountViewHolder> {

    private List<Integer> holeCounterList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first row shows as selected until a tap moves it, and it is not reset
     * when the list changes.
     */
    private int selectedPosition = 0;
    private CounterClickEvent mCounterClickEvent;

    public CounterAdapter(Context context, CounterClickEvent mCounterClickEvent) {
        mContext = context;
        this.mCounterClickEvent = mCounterClickEvent;
    }

    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hole_count_item, parent, false);
        return new CountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CountViewHolder holder, final int position) {
        if (selectedPosition == position) {
            holder.holdCounterText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.holdCounterText.setTextColor(ContextCompat.getColor(mContext, R.color.greyBackground));
        }
        holder.holdCounterText.setText("" + String.valueOf(holeCounterList.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole data set is redrawn rather than two rows, because the row of the
                // previous selection is not kept anywhere.
                selectedPosition = position;
                mCounterClickEvent.onCounterClickEventListener(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return holeCounterList.size();
    }

    /**
     * @return list hole number
     */
    public List<Integer> getHoleCounterList() {
        return holeCounterList;
    }

    public void setHoleCounterList(List<Integer> holeCounterList) {
        // Keeps the caller's list itself, so later add and clear calls change that same list.
        this.holeCounterList = holeCounterList;
        notifyDataSetChanged();
    }

    public void addHoleCounterList(Integer counter) {
        // There is no notify call here, so the new item appears only after something else triggers
        // a refresh.
        this.holeCounterList.add(counter);
    }

    public void clearHoleCounterList() {
        this.holeCounterList.clear();
    }

    /**
     * Viewholder to store hole.
     */
    public class CountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holdCounterText)
        TextView holdCounterText;

        public CountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
