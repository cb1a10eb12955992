/*
 * Shows club facilities in a RecyclerView as cells that each have a label and an icon. The
 * constructor takes a map from facility key to display name, plus an optional key list that sets
 * the display order. Without the list, the order is whatever the HashMap's key set yields. For
 * each position, onBindViewHolder looks up the key, sets the label from the map (or from a string
 * resource for key "f5") and has Glide load that key's image from Constants.CLUB_FACILITIES_IMAGE.
 */
package com.pelvovik.golfHubber.ui.main.profile.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoFacilityAdapter extends RecyclerView.Adapter<InfoFacilityAdapter.MyViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; binding relies on it being set, which holds
     * because RecyclerView creates a holder before it binds one.
     */
    Context mContext;

    HashMap<String,String> facilityListM;
    /**
     * Position-to-key lookup table; bound cell N shows the facility whose key is
     * facilitiesKey.get(N).
     */
    ArrayList<String> facilitiesKey=new ArrayList<>();
    
    InfoFacilityAdapter(HashMap<String,String> facility,ArrayList<String> isSort){
        facilityListM=facility;
        if(isSort==null){
            facilitiesKey.addAll(facilityListM.keySet());
        }else {
            // The caller's list is kept as given, not copied, so its order is the display order.
            facilitiesKey=isSort;
        }
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new InfoFacilityAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facility_item, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if (holder != null) {
            // Key "f5" always takes its label from a string resource, whatever text the map holds
            // for it.
            if(facilitiesKey.get(position).equals("f5")){
                holder.nameTextView.setText(mContext.getString(R.string.golfBuggiesS));
            }else {
                holder.nameTextView.setText(facilityListM.get(facilitiesKey.get(position)));
            }
            Glide.with(mContext).load(Constants.CLUB_FACILITIES_IMAGE.get(facilitiesKey.get(position))).into(holder.facilityImage);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the map's size, so callers pass a key list with exactly one key per
        // map entry.
        return facilityListM.size();
    }


    /**
     * Caches the label and icon views of one inflated facility cell, so binding does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView facilityImage;

        public MyViewHolder(View view) {
            super(view);
            facilityImage = (ImageView) view.findViewById(R.id.facilityImage);
            nameTextView = (TextView) view.findViewById(R.id.textFacility);
        }

    }
}
