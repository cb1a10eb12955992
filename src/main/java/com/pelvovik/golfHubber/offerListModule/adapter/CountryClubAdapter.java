/*
 * Lists the clubs for a chosen country, one country_club_item row per TeeDataModel, showing its
 * name and "place, country code". addClubsM appends clubs and records the country code used by
 * every row. clearAdapter empties the list. Clicks go to AdapterItemClick through
 * CountryClubHolder.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.CountryClubHolder;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;

import java.util.ArrayList;

public class CountryClubAdapter extends RecyclerView.Adapter<CountryClubHolder> {

    ArrayList<TeeDataModel> dataClubs = new ArrayList<>();
    private Context mContext;
    AdapterItemClick itemClick;
    /**
     * A single value shared by all rows. The latest addClubsM call sets it, so after a rebind,
     * rows added earlier also show the newest code.
     */
    private String selectedCountryCodeM;





    public CountryClubAdapter(AdapterItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public CountryClubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.country_club_item, parent, false);
        return new CountryClubHolder(view, itemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryClubHolder holder, int position) {
        if (holder != null) {
            // Place "Ayr" with code "GB" shows "Ayr, GB". A null place prints as "null" through
            // string concatenation.
            holder.textViewClubLoc.setText(dataClubs.get(position).address.place+", " + selectedCountryCodeM);
            holder.textViewClubName.setText(dataClubs.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return dataClubs.size();
    }


    public void clearAdapter() {
        dataClubs.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; to replace the rows, call clearAdapter first.
     */
    public void addClubsM(ArrayList<TeeDataModel> dataClubs, String selectedCountryCodeM) {
        this.selectedCountryCodeM = selectedCountryCodeM;
        this.dataClubs.addAll(dataClubs);
        notifyDataSetChanged();
    }
}
