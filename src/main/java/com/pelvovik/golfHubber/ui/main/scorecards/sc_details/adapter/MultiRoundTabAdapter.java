/*
 * Shows one row per TabModel in a RecyclerView and highlights the selected tab. A tap stores the
 * row's position in selectedPosition, flags that model selected, passes its tournament id to the
 * MultiRoundClickEvent and redraws every row. A row turns green only when its model is flagged and
 * its position equals selectedPosition. Models tapped earlier keep their flag but lose the
 * highlight. setSelectedPosition does not redraw, so its value shows only after the next
 * notifyDataSetChanged or setTabModelArrayList.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;

import java.util.ArrayList;

public class MultiRoundTabAdapter extends RecyclerView.Adapter<MultiRoundTabAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TabModel> tabModelArrayList;
    /**
     * Starts at 0, so on first bind the first tab is highlighted if its model already carries the
     * selected flag.
     */
    private int selectedPosition = 0;
    private MultiRoundClickEvent roundClickEvent;

    public void setTabModelArrayList(ArrayList<TabModel> tabModels) {
        // Takes a shallow copy, so adding to or removing from the caller's list no longer changes
        // the rows, while the TabModel objects stay shared. The constructor keeps the caller's
        // list itself.
        this.tabModelArrayList = new ArrayList<>(tabModels);
        notifyDataSetChanged();
    }

    public MultiRoundTabAdapter(Context context, ArrayList<TabModel> tabModelArrayList,  MultiRoundClickEvent roundClickEvent) {
        this.context = context;
        this.roundClickEvent = roundClickEvent;
        this.tabModelArrayList = tabModelArrayList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.multi_round_tab_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every bind resets to the plain look first, because a recycled holder may still show the
        // highlight of another position.
        holder.tabBtn.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg_trance));
        holder.tabBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Example: tap position 2, then position 0. Both models are now flagged, but only position
        // 0 matches selectedPosition, so only it is drawn green.
        if (tabModelArrayList.get(position).isTabSelected() && selectedPosition == position){
            holder.tabBtn.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg_new));
            holder.tabBtn.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.tabBtn.setText(tabModelArrayList.get(position).getTabName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                tabModelArrayList.get(position).setTabSelected(true);
                roundClickEvent.multiRoundClick(tabModelArrayList.get(position).getTournamentId());
                // Redraws all rows so that the previously highlighted tab returns to the plain
                // look.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly
        // here.
        return tabModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tabBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tabBtn = itemView.findViewById(R.id.tabBtn);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
