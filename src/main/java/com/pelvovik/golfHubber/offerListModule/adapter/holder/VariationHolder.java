/*
 * Holds a variation's title and a nested RecyclerView for its values. The nested list gets a
 * horizontal layout manager as soon as the holder is built, and no adapter is attached here.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

public class VariationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.variationTitle)
    public TextView variationTitle;
    @BindView(R.id.variationValueList)
    public RecyclerView variationValueList;
    Context mContext;

    public VariationHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        // The layout manager is set once per holder. A recycled holder keeps it, so the list
        // scrolls sideways from left to right.
        variationValueList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }
}
