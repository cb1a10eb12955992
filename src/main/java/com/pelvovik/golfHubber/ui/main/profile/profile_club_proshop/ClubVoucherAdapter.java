/*
 * Binds a list of offers into pro shop cards and lets the list be narrowed by a text filter.
 * setData stores the offers, then asks a profile cache for each offer's club, and each profile
 * that arrives redraws the list so the club avatar can be filled in. Binding reads the currently
 * shown list, which the filter replaces with a subset while the full list is kept for later
 * filters. Taps on a card go to the listener passed in the constructor.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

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
import com.pelvovik.golfHubber.data.remote.Profile;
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

public class ClubVoucherAdapter extends RecyclerView.Adapter<ClubVoucherAdapter.MyViewHolder> implements Filterable {
    /**
     * Offers currently shown; read by binding and counting, and replaced with a subset by the
     * filter.
     */
    private ArrayList<Offer> serviceRequestModels;
    /**
     * Holds the full list as last passed to setData; every filter pass searches it, so one
     * filter's result does not narrow the next.
     */
    private ArrayList<Offer> mFilteredList;
    private Context context;
    OfferListListener buyItemClickListener;
    /**
     * Club profiles keyed by profile id, filled as cache callbacks arrive and read during binding
     * by the offer's club cid.
     */
    private HashMap<String,ProfileClub> clubHashMap;
    private ProfilesCache mProfileCache;


    public ClubVoucherAdapter(Context mContext, OfferListListener buyItemClickListener) {
        this.context = mContext;
        mProfileCache = new ProfilesCache(context);
        this.buyItemClickListener = buyItemClickListener;
        this.clubHashMap = new HashMap<>();
    }


    /**
     * Both fields point at the same list until a filter runs. Rows are drawn before profiles are
     * requested, so cards appear first and avatars follow as each profile arrives.
     */
    public void setData(ArrayList<Offer> serviceRequestModels) {
        this.serviceRequestModels = serviceRequestModels;
        this.mFilteredList = serviceRequestModels;
        notifyDataSetChanged();
        clubProfileM(serviceRequestModels);
    }
    /*to get all the nessesary details of club*/
    private void clubProfileM(ArrayList<Offer> serviceRequestModels) {
        // One cache request per offer, so offers sharing a club each make a request and each
        // result lands on the same map key.
        for(Offer offer : serviceRequestModels){
            mProfileCache.getProfile(offer.getClub().getCid(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {

                    // The profile is cast to ProfileClub; redrawing every row lets the card for
                    // this club pick up its avatar.
                    clubHashMap.put(profile.getId(),(ProfileClub)profile);

                    notifyDataSetChanged();

                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_club_proshop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads the shown list, not the full one, so positions match the count getItemCount
        // reports after filtering.
        Offer model = serviceRequestModels.get(position);
        Club item = model.getClub();

        // Admin offers show the admin logo instead of a club avatar; the club name is INVISIBLE
        // rather than GONE, so it still takes its space in the layout.
        if(model.getIsAdmin()) {
            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.INVISIBLE);
            holder.tvDistance.setVisibility(View.GONE);
            holder.civClub.setImageDrawable(context.getResources().getDrawable(R.mipmap.admin_logo));
        }
        else{
            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.VISIBLE);
            holder.tvDistance.setVisibility(View.GONE);

            try {
                //Set image to CircleImageView
                if(clubHashMap.size()>0){
                    ProfileClub user =clubHashMap.get(model.getClub().getCid());
                    if (user != null){
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context,holder.civClub, user.getAvatar_thumb());
                    }
                    else{
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context,holder.civClub, null);
                    }
                }
                else{
                    ImageBindUtils.setProfileImageWithoutPlaceHolder(context,holder.civClub, null);
                }
            } catch (Exception e) {

            }
        }

        Location mLocation = item.getLocation();

        // distanceTo returns metres and 0.00062137 converts to miles, so 1609 m gives about one
        // mile; with no current location in OfferListFragment the distance stays 0.
        if (mLocation != null) {
            float mDistance = 0;
            android.location.Location mChalletLocation = new android.location.Location("Location");
            mChalletLocation.setLatitude(mLocation.getLat());
            mChalletLocation.setLongitude(mLocation.getLon());
            if (OfferListFragment.currentLocation != null) {
                mDistance = (float) (OfferListFragment.currentLocation.distanceTo(mChalletLocation) * 0.00062137);
            }
            holder.tvDistance.setText(AppUtils.twoDecimalValue(String.valueOf(mDistance)) + " Miles");
        }

        if (model.getClub().getClubName() != null) {
            holder.tvClubName.setText(model.getClub().getClubName());
        }
        holder.tvOfferName.setText(model.getOfferName());
        holder.tvSellingPrice.setText("\u00A3" + AppUtils.twoDecimalVa(model.getSellingPrice().toString()));
        holder.tvOfferPrice.setText("\u00A3" + AppUtils.twoDecimalVa(model.getOfferPrice().toString()));
        holder.tvCity.setText(model.getClub().getCity());

        // Unlimited stock takes precedence; otherwise a stock of 5 reads "5+ Available" and 0 or
        // less reads "Out of stock".
        if (model.isStockUnlimited()) {
            holder.tvSold.setText("Unlimited");
        } else {
            if (model.getStock() > 0) {
                holder.tvSold.setText(model.getStock() + "+ Available");
            } else {
                holder.tvSold.setText("Out of stock");
            }
        }

        // The selling price shows only when the offer is cheaper: selling 20 and offer 15 give 25
        // and stay visible, while equal prices give 0 and hide it.
        if (((model.getSellingPrice() - model.getOfferPrice()) / model.getSellingPrice()) * 100 <= 0) {
            holder.tvSellingPrice.setVisibility(View.GONE);
        } else {
            holder.tvSellingPrice.setVisibility(View.VISIBLE);
        }

        try {
            ImageBindUtils.setVoucherAvatar(context, holder.ivOfferImage, model.getImage());
        } catch (Exception e) {

        }

        // The listener gets the offer and the card layout; model is captured at bind time, so a
        // recycled holder reports the offer it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyItemClickListener.onCategoryListener(model,holder.lyListDataView);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero until setData runs, since the list field starts null.
        return serviceRequestModels == null ? 0 : serviceRequestModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View vview;
        TextView tvClubName, tvOfferName, tvCity, tvSold, tvDistance, tvSellingPrice, tvOfferPrice;
        ImageView iv_location, ivBuy,civClub;
        ImageView ivOfferImage;
        ConstraintLayout lyListDataView;

        public MyViewHolder(View view) {
            super(view);
            vview = view;
            tvClubName = view.findViewById(R.id.tv_club_name);
            tvOfferName = view.findViewById(R.id.tv_offer_name);
            lyListDataView = view.findViewById(R.id.ly_list_data_view);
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

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and publishResults on it, so only
        // publishResults changes the shown list and redraws.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<Offer> resultList;
                if (charString.isEmpty()) {
                    resultList = mFilteredList;
                } else {
                    ArrayList<Offer> filteredList = new ArrayList<>();

                    for (Offer offer : mFilteredList) {
                        // Matches when the lower-cased club name, if present, or offer name
                        // contains the constraint as passed in.
                        if ((offer.getClub().getClubName() != null && offer.getClub().getClubName().toLowerCase().contains(charString)) || offer.getOfferName().toLowerCase().contains(charString)) {
                            filteredList.add(offer);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list; mFilteredList keeps the full set for the next filter.
                serviceRequestModels = (ArrayList<Offer>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
