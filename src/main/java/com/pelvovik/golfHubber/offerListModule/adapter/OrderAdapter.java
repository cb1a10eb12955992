/*
 * Feeds a RecyclerView with one item_order_list row per order, showing the order code, amount,
 * status, date, country, offer name and club avatar, and filters the rows by offer name. setData
 * keeps the list as both the shown list and the full source list and requests each order's club
 * profile from ProfilesCache. Each profile that arrives is stored in clubHashMap and redraws every
 * row, so the avatars fill in later. Bind steps that may throw are wrapped so a bad field blanks
 * its own view instead of failing the row, and the filter swaps only the shown list.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.listener.OrderListener;
import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> implements Filterable {
    private ArrayList<OrderList> serviceRequestModels;
    private ArrayList<OrderList> mFilteredList;
    private Context context;
    private ProfilesCache mProfileCache;
    OrderListener orderListener;
    /**
     * Filled by profile callbacks under the profile's own id and read at bind under the order's
     * club id.
     */
    private HashMap<String, ProfileClub> clubHashMap;

    public OrderAdapter(Context context, OrderListener itemClickListener) {
        this.context = context;
        this.orderListener = itemClickListener;
        this.mProfileCache = new ProfilesCache(context);
        this.clubHashMap = new HashMap<>();
    }

    /**
     * Refreshes the rows here. They redraw again when a club profile reply calls
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<OrderList> serviceRequestModels) {
        this.serviceRequestModels = serviceRequestModels;
        this.mFilteredList = serviceRequestModels;
        // The requests are issued before the first redraw. One request goes out per order, so
        // orders from the same club repeat the request and overwrite the same key.
        clubProfileM(serviceRequestModels);
        notifyDataSetChanged();

    }

    private void clubProfileM(ArrayList<OrderList> serviceRequestModels) {
        for (OrderList model : serviceRequestModels) {
            mProfileCache.getProfile(model.getClub().getClubId(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    // A failure while casting or storing a profile is caught, and that profile is
                    // dropped without a redraw.
                    try {

                        clubHashMap.put(profile.getId(), (ProfileClub) profile);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderList categoryModel = serviceRequestModels.get(position);

        // Blank codes count as missing; a code of "  " trims to "" and shows "Order Id :NA".
        if (categoryModel.getCode() != null && !categoryModel.getCode().trim().equalsIgnoreCase("")) {
            holder.tvClubName.setText("Order Id :" + categoryModel.getCode());
        } else {
            holder.tvClubName.setText("Order Id :NA");
        }
        // The amount's text form is formatted by twoDecimalVa and prefixed with the pound sign.
        holder.tvAmount.setText("\u00A3" + AppUtils.twoDecimalVa(categoryModel.getPayment().getAmount().toString()));

        // A null status throws when the switch unboxes it. The status view is then cleared.
        try {
            getPaymentStatus(holder.tvStatus, categoryModel.getStatus());
        } catch (Exception e) {
            holder.tvStatus.setText("");
            holder.tvStatus.setBackground(null);
        }

        // A date that DateTimeUtils cannot format leaves the date label empty.
        try {

            holder.tvDate.setText(DateTimeUtils.displayTournamentDateWithDay(categoryModel.getOrderTime()));


        } catch (Exception e) {
            holder.tvDate.setText("");
        }

        try {
            // A missing or blank country shows " NA", leading space included.
            if (categoryModel.getClub().getCountry() != null && !categoryModel.getClub().getCountry().trim().equalsIgnoreCase("")) {
                holder.tvCity.setText(categoryModel.getClub().getCountry());
            } else {
                holder.tvCity.setText(" NA");
            }
        } catch (Exception e) {
        }

        holder.tvOfferName.setText(categoryModel.getOfferName());

        // Rows use the club's thumbnail avatar; until its profile is cached, null is passed and
        // the avatar is cleared.
        if (clubHashMap.size() > 0) {

            ProfileClub profile = clubHashMap.get(categoryModel.getClub().getClubId());
            if (profile != null) {
                ImageBindUtils.setMyVoucherAvatar(context, holder.civClub, profile.getAvatar_thumb());

            } else {
                ImageBindUtils.setMyVoucherAvatar(context, holder.civClub, null);
            }
        } else {
            ImageBindUtils.setMyVoucherAvatar(context, holder.civClub, null);
        }



        // The listener is set again on every bind, so a recycled row reports its current order
        // along with its orderParent layout.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderListener.onCategoryListener(categoryModel, holder.orderParent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // With no data set yet, or after a filter publishes null, there are no rows.
        return (serviceRequestModels == null) ? 0 : serviceRequestModels.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matches on offer name only, ignoring case.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<OrderList> result;
                // An empty query restores the whole list given to setData.
                if (charString.isEmpty()) {
                    result = mFilteredList;
                } else {
                    ArrayList<OrderList> filteredList = new ArrayList<>();
                    // Orders with no offer name are skipped. If the loop throws, the matches found
                    // before the failure are still published.
                    try {
                        for (OrderList categoryModel : mFilteredList) {
                            if (categoryModel.getOfferName() != null && categoryModel.getOfferName().toLowerCase().contains(charString)) {
                                filteredList.add(categoryModel);
                            }
                        }
                        result = filteredList;
                    }catch (Exception e){
                        result = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the shown list is replaced; mFilteredList keeps the full list for later
                // queries.
                serviceRequestModels = (ArrayList<OrderList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvClubName, tvAmount, tvCity, tvStatus, tvDate,tvOfferName;
        CircleImageView civClub;
        ConstraintLayout orderParent;

        public MyViewHolder(View itemView) {
            super(itemView);

            orderParent = itemView.findViewById(R.id.orderParent);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvClubName = itemView.findViewById(R.id.tv_club_name);
            tvCity = itemView.findViewById(R.id.tv_city);
            civClub = itemView.findViewById(R.id.civ_tab_profile_photo);
            tvStatus = itemView.findViewById(R.id.tv_payment_status);
            tvDate = itemView.findViewById(R.id.tv_order_date);
            tvOfferName = itemView.findViewById(R.id.tv_offer_name);

        }
    }


    /**
     * Formats epoch milliseconds as month/day/year in the default time zone, and returns "xx" if
     * formatting throws.
     */
    private String getDate(long lastPushIn) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date netDate = new Date(lastPushIn);
            return sdf.format(netDate);
        } catch (Exception ex) {
            return "xx";
        }
    }

    /**
     * Only codes 1, 3 and 4 set a background. Code 2 and unknown codes change only the text, and
     * unknown codes blank it. The same view is returned.
     */
    private TextView getPaymentStatus(TextView textView, Integer status) {
        //1-Purchased 2-Redeemed 3-Expired 4-In Progress
        switch (status) {
            case 1:
                textView.setText("Purchased");
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.book_bg));
                break;
            case 2:
                textView.setText("Redeemed");
                break;
            case 3:
                textView.setText("Expired");
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.book_cancel_bg));
                break;
            case 4:
                textView.setText("In Progress");
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.book_bg));
                break;
            default:
                textView.setText("");
        }
        return textView;
    }


}
