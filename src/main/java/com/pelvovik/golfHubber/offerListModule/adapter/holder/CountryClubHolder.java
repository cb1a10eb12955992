/*
 * Holds the club name and location views of one club row. A tap anywhere on the row reports the
 * holder's layout position to the AdapterItemClick passed in, through onSecondAdapterItemClick
 * rather than onItemClick.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;

public class CountryClubHolder extends RecyclerView.ViewHolder {
    AdapterItemClick callback;

    public CountryClubHolder(@NonNull View itemView, AdapterItemClick callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        // The listener is on the whole item view, not on a single child view.
        itemView.setOnClickListener(this::onClick);
    }


    public void onClick(View view) {
        callback.onSecondAdapterItemClick(getLayoutPosition());
    }

    @BindView(R.id.textViewClubName)
    public TextView textViewClubName;
    @BindView(R.id.textViewClubLoc)
    public TextView textViewClubLoc;
}
