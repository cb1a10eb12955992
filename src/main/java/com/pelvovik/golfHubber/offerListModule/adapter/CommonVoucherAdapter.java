/*
 * Shows offers with a club avatar, club name, city, prices, stock text and distance from the
 * device, and filters them by a text query. setData stores one list as both the displayed list and
 * the filter source. It then asks ProfilesCache for each offer's club profile; every callback is
 * stored in clubHashMap and rebinds all rows, so avatars appear as they load. The Filter from
 * getFilter narrows the source list by club or offer name and swaps in the displayed list when it
 * publishes. Row clicks go to the OfferListListener with the offer and its layout view.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Club;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonVoucherAdapter extends RecyclerView.Adapter<CommonVoucherAdapter.MyViewHolder>  implements Filterable {


    private Context context;
    /**
     * Rows are bound from this list. After filtering it points to the filtered result, while
     * mFilteredList keeps the full set.
     */
    private ArrayList<Offer> serviceRequestModels;
    /**
     * Holds the unfiltered source list that each filter pass searches.
     */
    private ArrayList<Offer> mFilteredList;

    private ProfilesCache mProfileCache;


    /**
     * Profiles are keyed by profile id, but onBindViewHolder looks them up by club cid. A lookup
     * succeeds only where the two are equal.
     */
    private HashMap<String, ProfileClub> clubHashMap;


    public CommonVoucherAdapter(Context context, OfferListListener buyItemClickListener) {
        this.context = context;
        mProfileCache = new ProfilesCache(context);
        clubHashMap = new HashMap<>();
        this.buyItemClickListener = buyItemClickListener;
    }


    /**
     * Both fields reference the same list object; no copy is made. Profile requests start after
     * the notify, so rows first bind without avatars.
     */
    public void setData(ArrayList<Offer> offers){
        this.serviceRequestModels = offers;
        this.mFilteredList = offers;
        notifyDataSetChanged();
        clubProfileM(offers);
    }

    /**
     * Makes one getProfile call per offer, even when several offers share a cid. Each callback
     * triggers a full rebind.
     */
    private void clubProfileM(ArrayList<Offer> offers){
        for (Offer off : offers){
            mProfileCache.getProfile(off.getClub().getCid(), profile -> {
                clubHashMap.put(profile.getId(), (ProfileClub) profile);
                notifyDataSetChanged();
            });
        }
    }

    OfferListListener buyItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_offer_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Binds from serviceRequestModels, the possibly filtered list, so positions match
        // getItemCount.
        final Offer offer = serviceRequestModels.get(position);
        Club clubM = offer.getClub();
        // Admin offers show the admin logo and hide the club name. Non-admin offers show the club
        // name. The location icon and distance text are hidden in both branches, although the
        // distance text is still filled in below.
        if(offer.getIsAdmin()){
            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.GONE);
            holder.tvDistance.setVisibility(View.GONE);
            holder.civClub.setImageDrawable(context.getResources().getDrawable(R.mipmap.admin_logo));

        }else {
            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.VISIBLE);
            holder.tvDistance.setVisibility(View.GONE);
            try {
                // While the map is empty, civClub is left untouched. Once any profile has arrived,
                // a club whose profile is not yet present is given a null avatar.
                if (clubHashMap.size()>0) {
                    ProfileClub profileClub = clubHashMap.get(offer.getClub().getCid());
                    if (profileClub != null) {
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, profileClub.getAvatar());
                    }else {
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, null);
                    }

                }
            }catch (Exception e){

            }
        }

        // Distance is computed only when the club has coordinates. With no current device
        // location, the distance stays 0.
        Location locationM = clubM.getLocation();
        if (locationM != null){
            android.location.Location storeLocation = new android.location.Location("Location");
            storeLocation.setLatitude(locationM.getLat());
            storeLocation.setLongitude(locationM.getLon());
            float distance = 0;
            if (OfferListFragment.currentLocation != null) {
                // metres to miles
                distance = (float) (OfferListFragment.currentLocation.distanceTo(storeLocation) * 0.00062137);
            }
            // For example, 16093 m times 0.00062137 gives about 10.0, which is formatted by
            // twoDecimalValue and followed by " Miles".
            holder.tvDistance.setText(AppUtils.twoDecimalValue(String.valueOf(distance)) + " Miles");
        }
        if(offer.getClub().getClubName()!=null)
        holder.tvClubName.setText(offer.getClub().getClubName());

        holder.tvOfferName.setText(offer.getOfferName());
        // Both prices carry a fixed £ prefix, whatever the offer's own currency.
        holder.tvSellingPrice.setText("£"+ AppUtils.twoDecimalVa(offer.getSellingPrice().toString()));
        holder.tvOfferPrice.setText("£"+ AppUtils.twoDecimalVa(offer.getOfferPrice().toString()));
        holder.tvCity.setText(offer.getClub().getCity());

        // Unlimited stock takes priority over the count. Otherwise a positive stock shows e.g. "5+
        // Available", and zero or negative shows "Out of stock".
        if (offer.isStockUnlimited()){
            holder.tvSold.setText("Unlimited");
        }else if (offer.getStock()>0) {
            holder.tvSold.setText(offer.getStock() + "+ Available");
        }else {
            holder.tvSold.setText("Out of stock");
        }

        Float sellingPriceTemp = offer.getSellingPrice();
        Float offerPriceTemp = offer.getOfferPrice();
        // This is the discount percentage: a selling price of 50 and an offer price of 40 give 20.
        // If the offer is not cheaper (a result of 0 or below), the selling-price view is hidden.
        // With a selling price of 0, float division gives -Infinity, which hides the view, or NaN
        // when both prices are 0, which fails the comparison and keeps the view visible.
        float differencePercentTemp = (100 * (sellingPriceTemp - offerPriceTemp))/sellingPriceTemp;
        if (differencePercentTemp <= 0) {
            holder.tvSellingPrice.setVisibility(View.GONE);
        } else {
            holder.tvSellingPrice.setVisibility(View.VISIBLE);
        }


        try{
            ImageBindUtils.setVoucherAvatar(context, holder.ivOfferImage, offer.getImage());
        }catch (Exception e){

        }




        // A new listener is set on each bind and captures this row's offer, so a recycled holder
        // reports the offer it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyItemClickListener.onCategoryListener(offer,holder.lyListDataView);

            }
        });




    }

    @Override
    public int getItemCount() {
        return serviceRequestModels == null ?0: serviceRequestModels.size();
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view hierarchy.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvClubName, tvOfferName,tvSellingPrice, tvOfferPrice, tvCity,tvSold,tvDistance;
        ImageView ivBuy,ivOfferImage, civClub, iv_location;
        View vview;
        ConstraintLayout lyListDataView;

        public MyViewHolder(View view) {
            super(view);
            vview = view;

            tvClubName = view.findViewById(R.id.tv_club_name);
            tvOfferName = view.findViewById(R.id.tv_offer_name);
            lyListDataView =   view.findViewById(R.id.ly_list_data_view);
            iv_location = view.findViewById(R.id.iv_location);

            tvCity = view.findViewById(R.id.tv_city);
            tvSold = view.findViewById(R.id.tv_sold);
            tvDistance = view.findViewById(R.id.tv_distance);
            tvSellingPrice = view.findViewById(R.id.tv_selling_price);
            tvOfferPrice = view.findViewById(R.id.tv_offer_price);
            ivOfferImage = view.findViewById(R.id.iv_offer_image);
            civClub = view.findViewById(R.id.iv_club);
        }
    }

    /**
     * Each call builds a new Filter. Every pass searches mFilteredList, the full list from
     * setData, so a new query does not narrow the previous result.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread, and publishResults assigns the result on the UI
                // thread before notifying. A null query throws.
                String charString = charSequence.toString();
                ArrayList<Offer> resultList;
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    resultList = mFilteredList;
                } else {
                    // Both sides are lowercased, so the match is a case-insensitive substring
                    // test: "links" matches the club "Royal Links".
                    String query = charString.toLowerCase();
                    ArrayList<Offer> filteredList = new ArrayList<>();
                    for (Offer authorModel : mFilteredList) {
                        // match on club name or offer name
                        String clubName = authorModel.getClub().getClubName();
                        if ((clubName != null && clubName.toLowerCase().contains(query)) || authorModel.getOfferName().toLowerCase().contains(query)) {
                            filteredList.add(authorModel);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the displayed list, which getItemCount and onBindViewHolder then follow.
                // mFilteredList stays unchanged.
                serviceRequestModels = (ArrayList<Offer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
