/*
 * Shows the user's tee-time bookings, one booking_list_item row per MyTeeTimeModel. Each row gets
 * a status label and an optional Cancel button, chosen from the booking status and from
 * DateTimeUtils.isCurrentBeforeDate on the tee time. Two setters feed it: addTeeTime replaces the
 * bookings, and addClubName adds club profiles keyed by facility id. Once a profile has arrived,
 * its name replaces the booking's own club name. Both setters trigger a full rebind, and the
 * AdapterItemClick given at construction is handed to each BookingHolder.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.MyTeeTimeModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.adapter.holder.BookingHolder;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingAadapter extends RecyclerView.Adapter<BookingHolder> {

    private Context mContext;
    private ArrayList<MyTeeTimeModel> bookTeeList = new ArrayList<>();
    private AdapterItemClick itemClick;
    /**
     * Keys are facility ids as strings. Entries arrive one at a time through addClubName, so rows
     * switch to the profile name as each lookup completes.
     */
    private HashMap<String, ProfileClub> profileClubMap = new HashMap<>();


    /**
     * The Context argument is not stored; mContext is taken from the parent in onCreateViewHolder
     * instead.
     */
    public BookingAadapter(AdapterItemClick itemClick, Context context) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public BookingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder reads mContext for colours and drawables. RecyclerView creates a holder
        // before binding it, so mContext is set by then.
        mContext = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.booking_list_item, parent, false);
        return new BookingHolder(view, itemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingHolder holder, int position) {
        if (holder != null) {
            MyTeeTimeModel pos = bookTeeList.get(position);

            holder.bookingCourseName.setText(pos.getCourcesName());
            holder.playerEmailandId.setText(pos.getContactEmail() + "\nID - " + pos.getBookingId());
            holder.playerHoleBoking.setText("Player Limit - " + pos.getPlayers() + "  Holes - " + pos.getHoles());
            holder.dateBooking.setText(DateTimeUtils.getStringToddMMyyyyhhmm(pos.getTeetime()));
            // The facility id is turned into a string to match the keys put by addClubName. Until
            // that profile arrives, the booking's own club name is shown.
            ProfileClub club = profileClubMap.get(String.valueOf(pos.getFacilityId()));
            holder.bookingClubName.setText(club != null ? club.getName() : pos.getClubName());

            // Status "1" shows Played with no button when isCurrentBeforeDate returns true, or
            // Booked with a red-tinted Cancel button otherwise. Any other non-null status shows
            // Cancelled with no button.
            if (pos.getStatus() != null) {
                if (pos.getStatus().equals("1")) {
                    if (DateTimeUtils.isCurrentBeforeDate(pos.getTeetime())) {
                        holder.bookStatus.setText("Played");
                        holder.bookStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
                        holder.bookButtonStatus.setVisibility(View.GONE);
                    } else {
                        holder.bookStatus.setText("Booked");
                        holder.bookStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                        holder.bookButtonStatus.setText("Cancel");
                        // Every branch sets the button's visibility explicitly, because holders
                        // are reused and a previous row may have hidden or shown it.
                        Drawable drawable = ContextCompat.getDrawable(mContext,
                                R.drawable.book_rectangle_bg);
                        DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(mContext,
                                R.color.red_summary));
                        holder.bookButtonStatus.setBackground(drawable);
                        holder.bookButtonStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.bookStatus.setText("Cancelled");
                    holder.bookStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_summary));
                    holder.bookButtonStatus.setVisibility(View.GONE);
                }
            } else {
                // With no status, a passed tee time shows Played; otherwise the status is left blank with no button.
                if (DateTimeUtils.isCurrentBeforeDate(pos.getTeetime())) {
                    holder.bookStatus.setText("Played");
                    holder.bookStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
                    holder.bookButtonStatus.setVisibility(View.GONE);
                } else {
                    holder.bookStatus.setText("");
                    holder.bookButtonStatus.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return bookTeeList.size();
    }


    /**
     * Replaces rather than appends: the old bookings are cleared and the new ones copied in. Later
     * changes to the caller's list do not alter the rows.
     */
    public void addTeeTime(ArrayList<MyTeeTimeModel> addTeeTimeL) {
        bookTeeList.clear();
        bookTeeList.addAll(addTeeTimeL);
        notifyDataSetChanged();
    }

    /**
     * A repeated id overwrites the earlier profile. Each call rebinds all rows, so n club lookups
     * cause n full refreshes.
     */
    public void addClubName(String id, ProfileClub response) {
        profileClubMap.put(id, response);
        notifyDataSetChanged();
    }

}
