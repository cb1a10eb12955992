/*
 * Holds the single text view of a variation line in an order review row, and binds it with
 * ButterKnife in the constructor.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

public class ReviewOrderVariationHolder extends RecyclerView.ViewHolder {
    public ReviewOrderVariationHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
    @BindView(R.id.variationItem)
    public TextView variationItem;

}
