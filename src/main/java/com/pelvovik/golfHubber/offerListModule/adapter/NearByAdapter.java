/*
 * Feeds a RecyclerView with one item_offer_list row per offer, and filters the rows by a text
 * query. setData stores the list as both the shown list and the full source list, redraws, and
 * then asks ProfilesCache for each offer's club profile. Each answer goes into clubHashMap and
 * triggers a full redraw, so club avatars appear once their profiles arrive. onBindViewHolder
 * reads the shown list and that shared map, and measures distance from the location held in
 * OfferListFragment. The filter always searches the full source list and swaps only the shown
 * list, so setData must run before a non-empty query is filtered.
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
import java.util.Objects;

public class NearByAdapter extends RecyclerView.Adapter<NearByAdapter.MyViewHolder> implements Filterable {
    /**
     * The list that rows and the item count are read from; setData sets it, and each published
     * filter result replaces it.
     */
    private ArrayList<Offer> serviceRequestModels;
    /**
     * Holds the full list given to setData; filtering reads from it and never changes it, so an
     * empty query can restore every offer.
     */
    private ArrayList<Offer> mFilteredList;
    private Context context;
    private ProfilesCache mProfileCache;
    /**
     * Club profiles keyed by the id the cached profile reports; rows look them up by their club's
     * cid, so a row finds its avatar only when those two ids are equal.
     */
    private HashMap<String, ProfileClub> clubHashMap;
    OfferListListener buyItemClickListener;

    public NearByAdapter(Context context, OfferListListener buyItemClickListener) {
        this.context = context;
        this.mProfileCache = new ProfilesCache(context);
        this.clubHashMap = new HashMap<>();
        this.buyItemClickListener = buyItemClickListener;
    }

    public void setData(ArrayList<Offer> serviceRequestModels) {
        this.serviceRequestModels = serviceRequestModels;
        this.mFilteredList = serviceRequestModels;
        // The rows draw before any profile request is made, so they first show cleared club
        // avatars.
        notifyDataSetChanged();

        // Each offer issues its own request, so several offers from one club ask for the same
        // profile; the later answers overwrite the same map key with the same club.
        clubProfileM(serviceRequestModels);

    }

    private void clubProfileM(ArrayList<Offer> serviceRequestModels) {
        for (Offer model : serviceRequestModels) {
            // Every callback calls notifyDataSetChanged, so a list of N offers can redraw all rows
            // up to N more times.
            mProfileCache.getProfile(model.getClub().getCid(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    clubHashMap.put(profile.getId(), (ProfileClub) profile);
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Position indexes the shown list, which after filtering is the filter result rather than
        // the full list.
        Offer categoryModel = serviceRequestModels.get(position);

        Club club = categoryModel.getClub();

        // Admin offers show the admin logo in place of a club avatar; INVISIBLE keeps the club
        // name's space in the layout, whereas GONE would collapse it.
        if (categoryModel.getIsAdmin()) {

            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.INVISIBLE);
            holder.tvDistance.setVisibility(View.GONE);
            holder.civClub.setImageDrawable(context.getResources().getDrawable(R.mipmap.admin_logo));

        } else {
            holder.iv_location.setVisibility(View.GONE);
            holder.tvClubName.setVisibility(View.VISIBLE);
            holder.tvDistance.setVisibility(View.GONE);
            // Any exception from the lookup or the image binding is caught and ignored, so the
            // rest of the row still binds.
            try {
                // Until the club's profile has arrived, the avatar view is cleared.
                if (clubHashMap.size() > 0) {

                    ProfileClub profile = clubHashMap.get(categoryModel.getClub().getCid());
                    if (profile != null) {
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, profile.getAvatar());
                    } else {
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, null);
                    }

                } else {
                    ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, null);
                }
            } catch (Exception e) {

            }

        }

        Location location = club.getLocation();
        if (location != null) {
            android.location.Location apiLocation = new android.location.Location("Location");
            apiLocation.setLatitude(location.getLat());
            apiLocation.setLongitude(location.getLon());

            // metres to miles
            float distance = 0;
            // With no current location the distance stays 0. As a worked example, 1609.34 metres ×
            // 0.00062137 gives about 1.00 mile.
            if (OfferListFragment.currentLocation != null)
                distance = (float) (OfferListFragment.currentLocation.distanceTo(apiLocation) * 0.00062137);

            holder.tvDistance.setText(AppUtils.twoDecimalValue(String.valueOf(distance)) + " "
                    + "Miles");
        }

        // The club name is set only when present; otherwise the label keeps whatever text the
        // recycled view last held.
        if (categoryModel.getClub().getClubName() != null) {
            holder.tvClubName.setText(categoryModel.getClub().getClubName());

        }
        holder.tvOfferName.setText(categoryModel.getOfferName());


        // Objects.toString with a null default passes null, not the text "null", to twoDecimalVa
        // when a price is missing.
        holder.tvSellingPrice.setText("\u00A3" + AppUtils.twoDecimalVa(Objects.toString(categoryModel.getSellingPrice(), null)));


        holder.tvOfferPrice.setText("\u00A3" + AppUtils.twoDecimalVa(Objects.toString(categoryModel.getOfferPrice(), null)));


        holder.tvCity.setText(categoryModel.getClub().getCity());
        // Unlimited stock wins over the count. A stock of 5 shows "5+ Available", and 0 or a
        // negative stock shows "Out of stock".
        if (categoryModel.isStockUnlimited()) {
            holder.tvSold.setText("Unlimited");

        } else if (categoryModel.getStock() > 0) {
            holder.tvSold.setText(categoryModel.getStock() + "+ " + "Available");

        } else {
            holder.tvSold.setText("Out of stock");
        }

        // This is the discount percentage. With selling 20 and offer 15 it is 25, and the selling
        // price is shown. When the offer price is equal to or above the selling price, the selling
        // price is hidden, as it is when either price is missing.
        if (categoryModel.getSellingPrice() == null || categoryModel.getOfferPrice() == null
                || ((categoryModel.getSellingPrice() - categoryModel.getOfferPrice()) / categoryModel.getSellingPrice()) * 100 <= 0) {
            holder.tvSellingPrice.setVisibility(View.GONE);
        } else {
            holder.tvSellingPrice.setVisibility(View.VISIBLE);
        }
        // A failure while loading the offer image is caught so that the click listener below is
        // still attached.
        try {
            ImageBindUtils.setVoucherAvatar(context, holder.ivOfferImage, categoryModel.getImage());
        } catch (Exception e) {
        }


        // The listener is set again on every bind, so a recycled row reports the offer it now
        // shows together with its ly_list_data_view layout.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyItemClickListener.onCategoryListener(categoryModel, holder.lyListDataView);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Before setData, or after a filter publishes a null list, the adapter shows no rows.
        return (serviceRequestModels == null) ? 0 : serviceRequestModels.size();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Offer> resultList;
                // An empty query gives back the full source list itself, undoing any earlier
                // filter.
                if (charString.isEmpty()) {
                    resultList = mFilteredList;
                } else {
                    ArrayList<Offer> filteredList = new ArrayList<>();
                    // Each query searches the full list afresh, so typing "gol" and then "golf"
                    // does not narrow the previous result. An offer matches on either field, for
                    // example "golf" matches the club "Golf Park" even if the offer name lacks it.
                    for (Offer categoryModel : mFilteredList) {
                        // The club name, offer name and query are all lower-cased.
                        // Letters in the query therefore match in any case.
                        if ((categoryModel.getClub().getClubName() != null && categoryModel.getClub().getClubName().toLowerCase().contains(charString)) || categoryModel.getOfferName().toLowerCase().contains(charString)) {
                            filteredList.add(categoryModel);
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
                // Only the shown list changes; the full source list is kept for the next query.
                serviceRequestModels = (ArrayList<Offer>) filterResults.values;
                notifyDataSetChanged();


            }
        };
    }


    /**
     * Looks up each child view once per inflated row, so binds reuse them instead of searching the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvClubName, tvDistance, tvCity, tvSold, tvOfferName, tvOfferPrice, tvSellingPrice;
        ImageView ivBuy, iv_location, ivOfferImage;
        ConstraintLayout lyListDataView;
        View vview;
        ImageView civClub;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.vview = itemView;
            tvClubName = itemView.findViewById(R.id.tv_club_name);
            tvOfferName = itemView.findViewById(R.id.tv_offer_name);
            lyListDataView = itemView.findViewById(R.id.ly_list_data_view);
            iv_location = itemView.findViewById(R.id.iv_location);
            tvCity = itemView.findViewById(R.id.tv_city);
            tvSold = itemView.findViewById(R.id.tv_sold);
            tvDistance = itemView.findViewById(R.id.tv_distance);

            tvSellingPrice = itemView.findViewById(R.id.tv_selling_price);
            tvOfferPrice = itemView.findViewById(R.id.tv_offer_price);

            ivOfferImage = itemView.findViewById(R.id.iv_offer_image);
            civClub = itemView.findViewById(R.id.iv_club);

        }
    }


}
