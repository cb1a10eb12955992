/*
 * Shows a list of plain strings in a RecyclerView, one inflated benefit_item row per string. The
 * caller replaces the whole list through setVBenefitsM, which copies the entries into the
 * adapter's own list and rebinds every row. onBindViewHolder then reads that list by position.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.BenefitsHolder;

import java.util.ArrayList;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsHolder> {
    ArrayList<String> benefitModelsL = new ArrayList<>();
    Context mContext;

    public BenefitsAdapter() {
    }

    /**
     * The list is cleared and then refilled, so earlier items never linger. Later structural
     * changes to the caller's list do not change what is shown, and a null argument throws from
     * addAll.
     */
    public void setVBenefitsM(ArrayList<String> list) {
        this.benefitModelsL.clear();
        this.benefitModelsL.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BenefitsHolder onCreateViewHolder(ViewGroup parent, int view) {
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View reasonView = layoutInflater.inflate(R.layout.benefit_item, parent, false);
        return new BenefitsHolder(reasonView);
    }

    @Override
    public void onBindViewHolder(BenefitsHolder holder, int position) {
        if (holder != null) {
            holder.benefitTv.setText(benefitModelsL.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return benefitModelsL.size();
    }
}
