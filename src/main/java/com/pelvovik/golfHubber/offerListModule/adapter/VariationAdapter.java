package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.VariationHolder;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationModel;

import java.util.ArrayList;

/**
 * One row per variation, each holding a nested list of its values.
 */
public class VariationAdapter extends RecyclerView.Adapter<VariationHolder> {
    ArrayList<VariationModel> variationModelsL = new ArrayList<>();
    Context mContext;
    VariationValueAdapter valueAdapter;

    public void setVariationM(ArrayList<VariationModel> variationModelsL) {
        this.variationModelsL.clear();
        this.variationModelsL.addAll(variationModelsL);
        notifyDataSetChanged();
    }

    @Override
    public VariationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new VariationHolder(LayoutInflater.from(mContext).inflate(R.layout.variation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VariationHolder holder, int position) {
        if (holder != null) {
            VariationModel model = variationModelsL.get(position);
            if (model != null) {

                holder.variationTitle.setText(model.getName());
                // A new value adapter is built on every bind and given the row position. The field
                // keeps only the most recent one. When a variation has no values, the nested list
                // is left without an adapter, and null values throw.
                if (model.getValues().size()>0) {
                    valueAdapter = new VariationValueAdapter(position);
                    holder.variationValueList.setAdapter(valueAdapter);
                    valueAdapter.setVariationValueM(model.getValues());
                } else {
                    holder.variationValueList.setAdapter(null);
                }

            }


        }


    }

    @Override
    public int getItemCount() {
        return variationModelsL.size();
    }
}
