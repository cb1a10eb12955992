/*
 * Shows the country choices from a CountryType array, each with its code text and flag, and
 * highlights the selected one. A parallel Boolean list with one entry per country records the
 * selection. The constructor marks the first country, and selectItem re-marks the list by code
 * value and rebinds. Clicks go to the AdapterItemClick through CountryHolder; inside this adapter,
 * the selection changes only through selectItem.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.Utillity.CountryType;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.CountryHolder;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryHolder> {

    CountryType countryTypes[];
    /**
     * Index i tells whether country i is highlighted. onBindViewHolder indexes this list and
     * countryTypes by the same position, so their sizes must match.
     */
    private ArrayList<Boolean> selectedList;
    private Context mContext;
    AdapterItemClick itemClick;


    public CountryAdapter(CountryType countryTypes[], AdapterItemClick itemClick) {
        this.countryTypes = countryTypes;
        this.itemClick = itemClick;
        this.selectedList = new ArrayList<>();
        // first country is selected initially
        for (CountryType countryType: countryTypes) {
            // For three countries the list becomes [true, false, false]. An empty array leaves it
            // empty.
            if (selectedList.size() == 0){
                selectedList.add(true);
            }else {
                selectedList.add(false);
            }
        }
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.country_item, parent, false);
        return new CountryHolder(view, itemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {

        holder.countryCodeTv.setText(countryTypes[position].getValue());
        // Selected rows get a green stroke and green text; the others get white text and a
        // transparent background. Both branches set both properties, because holders are reused.
        if (selectedList.get(position)){
            holder.countryCard.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bckg_green_stroke));
            holder.countryCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        }else {
            holder.countryCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.countryCard.setBackground(ContextCompat.getDrawable(mContext,R.drawable.transparen_solid_white_stroke));
        }
        holder. countryCard.setCardElevation(5);
        holder.flagImage.setImageResource(countryTypes[position].getFlag());

    }

    @Override
    public int getItemCount() {
        return countryTypes.length;
    }


    /**
     * Rebuilds the whole list, so it always has one entry per country. Every country whose value
     * equals code is marked: an unknown or null code leaves none selected, and duplicate values
     * would mark several.
     */
    public void selectItem(String code) {

        this.selectedList.clear();

        for (CountryType countryType: countryTypes) {
            if (countryType.getValue().equals(code)){
                this.selectedList.add(true);
            }
            else {
                this.selectedList.add(false);
            }
        }
        notifyDataSetChanged();
    }

}
