/*
 * Binds a list of offers to RecyclerView rows that show each offer's club name, city, prices,
 * stock, distance and images, and filters the rows by a text query. setData stores the list and
 * asks ProfilesCache for each offer's club profile. Each answer goes into clubHashMap, keyed by
 * profile id, and triggers notifyDataSetChanged, so club avatars appear as their profiles arrive.
 * The filter replaces the shown list serviceRequestModels, while mFilteredList keeps the list last
 * passed to setData. A tap on a row hands its offer and layout view to the OfferListListener.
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
import com.pelvovik.golfHubber.offerListModule.model.offer.EventClub;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.MyViewHolder> implements Filterable {
    /**
     * Rows currently shown. getItemCount and onBindViewHolder read this list, and publishResults
     * replaces it with each filter result.
     */
    private ArrayList<Offer> serviceRequestModels;
    private Context context;
    /**
     * The list last given to setData. The filter searches this list, not the previous result, so
     * every new query starts from all offers.
     */
    private ArrayList<Offer> mFilteredList;

    OfferListListener buyItemClickListener;

    private ProfilesCache mProfileCache;

    /**
     * Club profiles keyed by profile id and filled asynchronously. onBindViewHolder looks rows up
     * by cid, so an avatar is found only when a profile's id equals that cid.
     */
    private HashMap<String, ProfileClub> clubHashMap;

    public FeatureAdapter(final Context context, OfferListListener buyItemClickListener) {
        this.context = context;
        mProfileCache = new ProfilesCache(context);
        this.buyItemClickListener = buyItemClickListener;
        clubHashMap = new HashMap<>();
    }

    /**
     * The list is kept by reference, not copied, and both fields point at it until a filter
     * publishes a new list. Rows are refreshed with their text first, and profiles are requested
     * afterwards.
     */
    public void setData(ArrayList<Offer> serviceRequestModels) {
        this.serviceRequestModels = serviceRequestModels;
        this.mFilteredList = serviceRequestModels;
        notifyDataSetChanged();

        clubProfileM(serviceRequestModels);
    }

    /**
     * Makes one profile request per offer, using the event club's cid when the offer has an event
     * club and the club's cid otherwise. Every callback calls notifyDataSetChanged, even one whose
     * profile is not a ProfileClub, so n offers can cause n full rebinds.
     */
    private void clubProfileM(final ArrayList<Offer> list) {
        for (Offer model : list) {
            if (model.getEventClub() != null) {
                mProfileCache.getProfile(model.getEventClub().getCid(), profile -> {
                    if (profile instanceof ProfileClub) {
                        clubHashMap.put( profile.getId(),(ProfileClub)profile );
                    }
                    notifyDataSetChanged();
                } );
            } else {
                mProfileCache.getProfile(model.getClub().getCid(), profile -> {
                    if (profile instanceof ProfileClub) {
                        clubHashMap.put( profile.getId(),(ProfileClub) profile );
                    }
                    notifyDataSetChanged();
                } );
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Reads from the shown list, so positions refer to the current filter result.
        final Offer item = serviceRequestModels.get(position);
        Club club = item.getClub();
        EventClub clubEvent = item.getEventClub();

        // Admin offers with no event club show the admin logo and hide the club name with
        // INVISIBLE, which keeps its space. The location icon and distance are hidden in both
        // branches.
        if (item.getIsAdmin() && clubEvent == null) {
            holder.iv_location.setVisibility( View.GONE );
            holder.tvClubName.setVisibility( View.INVISIBLE );
            holder.tvDistance.setVisibility( View.GONE );
            holder.civClub.setImageDrawable( context.getResources().getDrawable( R.mipmap.admin_logo ) );
        } else {
            holder.iv_location.setVisibility( View.GONE );
            holder.tvClubName.setVisibility( View.VISIBLE );
            holder.tvDistance.setVisibility( View.GONE );
            try {
                // The avatar is cleared until the matching profile is cached. The lookup uses the
                // event club's cid when the offer has one. Any exception is dropped and the old
                // image stays.
                if(clubHashMap.size()>0){
                    ProfileClub model=clubHashMap.get(clubEvent != null ? clubEvent.getCid() : item.getClub().getCid());
                    if (model!= null)
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, model.getAvatar_thumb());
                    else
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, null);
                } else {
                    ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.civClub, null);
                }
            }
            catch (Exception e){

            }
        }
        // The event club's location takes precedence over the club's. When neither has a location,
        // the distance text is not set on this bind.
        Location location;
        if (clubEvent != null) {
            location = clubEvent.getLocation();
        } else {
            location = club.getLocation();
        }
        if (location != null) {
            android.location.Location cLoc = new android.location.Location( "Location" );
            cLoc.setLatitude( location.getLat() );
            cLoc.setLongitude( location.getLon() );

            float distance = 0;
            // With no known device location the distance stays 0. Example: 1609.34 m × 0.00062137
            // ≈ 1.00, passed through twoDecimalValue and shown with the suffix " Miles".
            if (OfferListFragment.currentLocation != null) {
                // metres to miles
                distance = (float) (OfferListFragment.currentLocation.distanceTo( cLoc ) * 0.00062137);
            }
            holder.tvDistance.setText( AppUtils.twoDecimalValue( String.valueOf( distance ) ) + " Miles" );
        }


        // The name comes from the event club when it has one, else from the club. If both names
        // are null, the text keeps its previous value.
        if (clubEvent != null && clubEvent.getClubName() != null) {
            holder.tvClubName.setText( clubEvent.getClubName() );
        } else if (item.getClub().getClubName() != null) {
            holder.tvClubName.setText( item.getClub().getClubName() );
        }


        holder.tvOfferName.setText( item.getOfferName() );
        // Both prices go through AppUtils.twoDecimalVa and get a pound sign prefix.
        holder.tvSellingPrice.setText( "£" + AppUtils.twoDecimalVa( item.getSellingPrice().toString() ) );
        holder.tvOfferPrice.setText( "£" + AppUtils.twoDecimalVa( item.getOfferPrice().toString() ) );
        if (clubEvent != null && clubEvent.getCity() != null) {
            holder.tvCity.setText( clubEvent.getCity() );
        } else {
            holder.tvCity.setText( item.getClub().getCity() );
        }
        // Unlimited stock is checked first, so its count is never shown. A stock of 3 gives "3+
        // Available"; 0 or less gives "Out of stock".
        if (item.isStockUnlimited()) {
            holder.tvSold.setText( "Unlimited" );
        } else if (item.getStock() > 0) {
            holder.tvSold.setText( item.getStock() + "+ Available" );

        } else {
            holder.tvSold.setText( "Out of stock" );
        }

        // The discount percentage decides whether the crossed-out selling price shows. Selling 20
        // with offer 15 gives (5/20)×100 = 25, so it is visible. An offer of 20 or more gives 0 or
        // less, so it is hidden.
        if (((item.getSellingPrice() - item.getOfferPrice()) / item.getSellingPrice()) * 100 <= 0) {
            holder.tvSellingPrice.setVisibility( View.GONE );
        } else {
            holder.tvSellingPrice.setVisibility( View.VISIBLE );
        }
        // Image load errors are dropped so that one bad image does not stop the rest of the bind.
        try {
            ImageBindUtils.setVoucherAvatar( context, holder.ivOfferImage, item.getImage() );
        } catch (Exception e) {
        }

        // The listener gets the offer captured in this bind together with the row's layout view.
        holder.itemView.setOnClickListener( v -> buyItemClickListener.onCategoryListener( item, holder.lyListDataView ) );
    }


    @Override
    public int getItemCount() {
        // Returns 0 rows before the first setData, because the list starts null.
        return serviceRequestModels == null ? 0 : serviceRequestModels.size();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Its results always come from mFilteredList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                ArrayList<Offer> resultList;
                // An empty query brings back the whole list from setData.
                if (charString.isEmpty()) {
                    resultList = mFilteredList;
                } else {

                    ArrayList<Offer> filteredList = new ArrayList<>();

                    // Only the club's name is searched, not the event club's. A null club name is
                    // skipped, but the offer name is read unchecked. Example: the query "oak"
                    // matches club "Royal Oak" or offer "Oak day".
                    for (Offer offer : mFilteredList) {

                        // Names and the query are both lowercased before matching.
                        if ((offer.getClub().getClubName() != null && offer.getClub().getClubName().toLowerCase().contains( charString.toLowerCase() )) || offer.getOfferName().toLowerCase().contains( charString.toLowerCase() )) {
                            filteredList.add( offer );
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
                // Only the shown list is replaced; mFilteredList stays as the base for the next
                // query.
                serviceRequestModels = (ArrayList<Offer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds view references looked up once per inflated row, so binding does no findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View vview;
        TextView tvClubName, tvOfferName, tvCity, tvSellingPrice, tvOfferPrice, tvSold, tvDistance;
        ConstraintLayout lyListDataView;
        ImageView ivBuy, ivOfferImage, iv_location;
        ImageView civClub;

        public MyViewHolder(final View itemView) {
            super( itemView );
            this.vview = itemView;


            tvClubName = itemView.findViewById( R.id.tv_club_name );
            tvOfferName = itemView.findViewById( R.id.tv_offer_name );
            lyListDataView = itemView.findViewById( R.id.ly_list_data_view );
            iv_location = itemView.findViewById( R.id.iv_location );
            tvCity = itemView.findViewById( R.id.tv_city );
            tvSold = itemView.findViewById( R.id.tv_sold );
            tvDistance = itemView.findViewById( R.id.tv_distance );
            tvSellingPrice = itemView.findViewById( R.id.tv_selling_price );
            tvOfferPrice = itemView.findViewById( R.id.tv_offer_price );
            ivOfferImage = itemView.findViewById( R.id.iv_offer_image );
            civClub = itemView.findViewById( R.id.iv_club );

        }
    }
}
