/*
 * Holds the text views of one booking row and forwards taps on bookButtonStatus to the
 * AdapterItemClick passed in. The tap is reported as the holder's layout position through
 * onItemClick.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;

public class BookingHolder extends RecyclerView.ViewHolder {

    AdapterItemClick callback;

    public BookingHolder(@NonNull View itemView, AdapterItemClick callback) {
        super(itemView);
        // Binding has to come before setOnClickListener, because bookButtonStatus stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        bookButtonStatus.setOnClickListener(this::onClick);
    }


    public void onClick(View view) {
        // getLayoutPosition is the position from the latest layout pass. It can differ from the
        // adapter position while adapter changes are not yet laid out.
        callback.onItemClick(getLayoutPosition());
    }

    @BindView(R.id.bookingCourseName)
    public TextView bookingCourseName;
    @BindView(R.id.playerEmailandId)
    public TextView playerEmailandId;
    @BindView(R.id.playerHoleBoking)
    public TextView playerHoleBoking;
    @BindView(R.id.dateBooking)
    public TextView dateBooking;
    @BindView(R.id.bookingClubName)
    public TextView bookingClubName;
    @BindView(R.id.bookStatus)
    public TextView bookStatus;
    @BindView(R.id.bookButtonStatus)
    public TextView bookButtonStatus;
}
