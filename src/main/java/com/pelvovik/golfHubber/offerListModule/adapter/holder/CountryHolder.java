/*
 * Holds the code text, card and flag image of one country row. The holder is its own click
 * listener for the whole row, and it reports the layout position to the AdapterItemClick passed in
 * through onItemClick.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;

public class CountryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private AdapterItemClick callback;

    public CountryHolder(@NonNull View itemView, AdapterItemClick callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        // Passing this works because the class implements View.OnClickListener. Every tap on the
        // row lands in onClick below.
        itemView.setOnClickListener(this);
    }

    @BindView(R.id.countryCodeTv)
    public TextView countryCodeTv;
    @BindView(R.id.countryCard)
    public CardView countryCard;
    @BindView(R.id.flagImage)
    public ImageView flagImage;


    @Override
    public void onClick(View view) {
        // The position comes from the latest layout pass, so it can lag behind adapter changes
        // that are not yet laid out.
        callback.onItemClick(getLayoutPosition());
    }
}
