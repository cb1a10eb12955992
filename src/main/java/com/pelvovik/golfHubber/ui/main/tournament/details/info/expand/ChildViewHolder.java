/*
 * Base RecyclerView holder for child rows; it only passes the row view to the superclass.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
