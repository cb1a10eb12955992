/*
 * Lists the chosen variation values for an order review, one review_variation_item row per value,
 * each shown as "title : name". setVariationData copies the given values into the adapter's own
 * list and redraws.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.ReviewOrderVariationHolder;
import com.pelvovik.golfHubber.offerListModule.model.offer.VariationValueModel;

import java.util.ArrayList;

public class ReviewOrderVariationAdapter extends RecyclerView.Adapter<ReviewOrderVariationHolder> {


    ArrayList<VariationValueModel> variationModelsL = new ArrayList<>();
    Context mContext;

    /**
     * The list is cleared first, then filled with a copy, so later edits to the caller's list do
     * not change the rows until this is called again; a null argument throws after the clear.
     */
    public void setVariationData(ArrayList<VariationValueModel> variationModelsL) {
        this.variationModelsL.clear();
        this.variationModelsL.addAll(variationModelsL);
        notifyDataSetChanged();
    }

    @Override
    public ReviewOrderVariationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent on first inflation and is kept for later binds.
        mContext = parent.getContext();
        return new ReviewOrderVariationHolder(LayoutInflater.from(mContext).inflate(R.layout.review_variation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewOrderVariationHolder holder, int position) {

        if (holder != null) {
            VariationValueModel model = variationModelsL.get(position);
            // For example, a value titled "Size" named "M" shows "Size : M".
            holder.variationItem.setText(model.getVariationTitle() + " : " + model.getName());
        }

    }

    @Override
    public int getItemCount() {
        return variationModelsL.size();
    }
}
