/*
 * Holds the text view of one benefit row. ButterKnife fills benefitTv in the constructor, before
 * any adapter code reads it.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

public class BenefitsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.benefitTv)
    public TextView benefitTv;

    public BenefitsHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);


    }
}
