/*
 * Binds offers to RecyclerView event rows that show club name, event date, title, price and
 * images, and filters the rows by a text query. It keeps three lists: serviceRequestModels is what
 * is shown, mFilteredList is the base the filter searches, and serviceRequestModelsAll is a copy
 * returned by getServiceRequestModels. Club profiles from ProfilesCache go into clubHashMap, keyed
 * by profile id. Requests started by the setData methods rebind every row when they answer;
 * requests made during binding only fill the map for later binds. A row tap passes its offer and
 * layout view to the OfferListListener.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class GhEventAdapter extends RecyclerView.Adapter<GhEventAdapter.MyViewHolder> implements Filterable {
    private ArrayList<Offer> serviceRequestModels, mFilteredList, serviceRequestModelsAll;
    private Context context;

    OfferListListener buyItemClickListener;

    private ProfilesCache mProfileCache;

    private HashMap<String, ProfileClub> clubHashMap;

    public GhEventAdapter(final Context context, OfferListListener buyItemClickListener) {
        // Starts empty rather than null, so the two-argument setData can clear and refill it in
        // place.
        this.serviceRequestModels = new ArrayList();
        this.context = context;
        mProfileCache = new ProfilesCache(context);
        this.buyItemClickListener = buyItemClickListener;
        clubHashMap = new HashMap<>();
    }

    /**
     * Copies the argument into three separate lists, so later changes to the argument or to one
     * list leave the others unchanged.
     */
    public void setData(ArrayList<Offer> serviceRequestModels) {
        this.serviceRequestModels = new ArrayList<>(serviceRequestModels);
        this.mFilteredList = new ArrayList<>(serviceRequestModels);
        this.serviceRequestModelsAll = new ArrayList<>(serviceRequestModels);
        notifyDataSetChanged();

        clubProfileM(serviceRequestModels);
    }

    /**
     * Posts the update to the main looper, so it can be called from any thread and takes effect
     * later. The shown list is cleared and refilled in place, and the filter base becomes a fresh
     * copy. serviceRequestModelsAll is left as it was.
     */
    public void setData(final ArrayList<Offer> serviceRequestModel, boolean hasFiltered) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                serviceRequestModels.clear();
                serviceRequestModels.addAll(serviceRequestModel);
                mFilteredList=new ArrayList<>(serviceRequestModel);
                notifyDataSetChanged();
                clubProfileM(serviceRequestModels);
            }
        });
    }

    /**
     * Requests each offer's club profile, never the event club's, and every answer stores the
     * profile and rebinds all rows.
     */
    private void clubProfileM(final ArrayList<Offer> list) {
        for (Offer model : list) {
                mProfileCache.getProfile(model.getClub().getCid(), profile -> {
                    clubHashMap.put( profile.getId(),(ProfileClub) profile );
                    notifyDataSetChanged();
                } );
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ghevent_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Offer item = serviceRequestModels.get(position);
        Club club = item.getClub();


        // Requests the event club's profile, or the club's, on every bind. The callback stores a
        // ProfileClub but does not notify, so the avatar appears only on a later bind.
        if(item.getEventClub()!=null){
            mProfileCache.getProfile(item.getEventClub().getCid(), profile -> {
                if (profile instanceof ProfileClub) {
                    clubHashMap.put( profile.getId(),(ProfileClub) profile );
                }
            } );
        }
        else{
                mProfileCache.getProfile(item.getClub().getCid(), profile -> {
                    if (profile instanceof ProfileClub ) {
                        clubHashMap.put( profile.getId(),(ProfileClub) profile );
                    }
                } );
        }

        Location location = club.getLocation();
        if (location != null && location.getLat() != null && location.getLon()!=null) {
            android.location.Location cLoc = new android.location.Location( "Location" );
            cLoc.setLatitude( location.getLat() );
            cLoc.setLongitude( location.getLon() );

            float distance = 0;
            if(OfferListFragment.currentLocation!=null) {
                distance = (float) (OfferListFragment.currentLocation.distanceTo( cLoc ) * 0.00062137);
            }
        }

        // TextUtils.isEmpty treats null as empty. An empty date hides the view with INVISIBLE,
        // which keeps its space; otherwise DateTimeUtils formats the date.
        if(TextUtils.isEmpty( item.getEventDate() )){
            holder.ghItemDate.setVisibility( View.INVISIBLE );
        }
        else {
            String day = DateTimeUtils.getStringToDayDateMonthYear( item.getEventDate()  );
            holder.ghItemDate.setText( day );
            holder.ghItemDate.setVisibility( View.VISIBLE );
        }
        // The colour is set on every bind, so recycled rows always show the date in green.
        holder.ghItemDate.setTextColor( ContextCompat.getColor(context, R.color.green ) );

        // Uses the event club's name when present, else the club's. If both are null, the text
        // keeps its previous value.
        if ( item.getEventClub() != null &&  item.getEventClub().getClubName()!=null   ) {
            holder.tvClubName.setText( item.getEventClub().getClubName() );
        } else if (item.getClub().getClubName() != null) {
            holder.tvClubName.setText( item.getClub().getClubName() );
        }

        try {
            // The lookup uses the event club's cid when there is one, else the club's cid. An
            // exception is dropped and the previous image stays.
            if(clubHashMap.size()>0){
            ProfileClub model=clubHashMap.get(item.getEventClub()!=null ? item.getEventClub().getCid() : item.getClub().getCid());
            if (model!= null)
                ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.clubIcon, model.getAvatar_thumb());
            else
                ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.clubIcon, null);
        } else {
            ImageBindUtils.setProfileImageWithoutPlaceHolder(context, holder.clubIcon, null);
        }
        }
        catch(Exception e){

        }

        holder.tvOfferName.setText( item.getOfferName() );
        // With a null offer price the text is cleared, so a recycled row does not keep its old price.
        if (item.getOfferPrice() != null) {
            // The price is rounded by AppUtils.getRoundOf from its float value and shown after a
            // pound sign.
            holder.tvOfferPrice.setText( "£" + AppUtils.getRoundOf( item.getOfferPrice().floatValue() ) );
        } else {
            holder.tvOfferPrice.setText( "" );
        }
        // Image load errors are dropped so the rest of the row still binds.
        try {
            ImageBindUtils.setVoucherAvatar( context, holder.ivOfferImage, item.getImage() );
        } catch (Exception e) {
        }

        // The listener receives the offer captured in this bind and the row's layout view.
        holder.itemView.setOnClickListener( v -> buyItemClickListener.onCategoryListener( item, holder.lyListDataView ) );
    }


    @Override
    public int getItemCount() {
        // Returns 0 rows while the shown list is null.
        return serviceRequestModels == null ? 0 : serviceRequestModels.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased once here, so each name only needs lowercasing inside
                // the loop.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Offer> result;

                if (charString.isEmpty()) {
                    // An empty query restores the whole filter base.
                    result = mFilteredList;
                } else {

                    ArrayList<Offer> filteredList = new ArrayList<>();

                    for (Offer offer : mFilteredList) {

                        // Matches the club's name, skipped when null, or the offer name,
                        // case-insensitively. Example: the query "oak" matches "Royal Oak".
                        if ((offer.getClub().getClubName() != null && offer.getClub().getClubName().toLowerCase().contains( charString )) || offer.getOfferName().toLowerCase().contains( charString )) {
                                filteredList.add( offer );
                        }

                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces only the shown list. mFilteredList and serviceRequestModelsAll are
                // unchanged.
                serviceRequestModels = (ArrayList<Offer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Holds view references looked up once per inflated row so binding does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View vview;
        TextView tvClubName, tvOfferName,  tvOfferPrice, ghItemDate;
        ConstraintLayout lyListDataView;
        ImageView ivBuy, ivOfferImage;
        CircleImageView clubIcon;

        public MyViewHolder(final View itemView) {
            super( itemView );
            this.vview = itemView;


            tvClubName = itemView.findViewById( R.id.ghItemClubName );
            tvOfferName = itemView.findViewById( R.id.ghItemTitle );
            lyListDataView = itemView.findViewById( R.id.ly_list_data_view );
            ghItemDate= itemView.findViewById( R.id.ghItemDate );
            tvOfferPrice = itemView.findViewById( R.id.ghPrice );
            ivOfferImage = itemView.findViewById( R.id.imageView );
            clubIcon= itemView.findViewById( R.id.clubIcon );

        }
    }

    /**
     * Returns the copy made by setData or setServiceRequestModels, not the shown list. It is null
     * until one of those is called.
     */
    public ArrayList<Offer> getServiceRequestModels() {
        return serviceRequestModelsAll;
    }

    /**
     * Returns the shown list itself, so changes to it affect the adapter's rows.
     */
    public ArrayList<Offer> getServiceModels() {
        return serviceRequestModels;
    }

    /**
     * Stores a copy, so later changes to the argument do not reach this list.
     */
    public void setServiceRequestModels(ArrayList<Offer> data) {
        this.serviceRequestModelsAll=new ArrayList<>(data);
    }
}
