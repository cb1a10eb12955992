/*
 * Holds the one radio button of a variation value row. VariationValueAdapter sets its text and
 * checked state from the model on each bind.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

public class VariationValueHolder extends RecyclerView.ViewHolder {
    public VariationValueHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The field's type is RadioButton, so the adapter can cast the clicked view to CompoundButton
     * and read isChecked.
     */
    @BindView(R.id.variationValueTv)
    public RadioButton variationValueTv;

}
