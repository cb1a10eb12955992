/*
 * Looks up the seven booking text views inside source by id and assigns them to the matching
 * BookingHolder fields. unbind sets every one of them back to null and releases the holder.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class BookingHolder_ViewBinding implements Unbinder {
    private BookingHolder target;

    @UiThread
    public BookingHolder_ViewBinding(BookingHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the inflated layout or points to
        // a view that is not a TextView. The string names the field in that error.
        target.bookingCourseName = Utils.findRequiredViewAsType(source, R.id.bookingCourseName, "field 'bookingCourseName'", TextView.class);
        target.playerEmailandId = Utils.findRequiredViewAsType(source, R.id.playerEmailandId, "field 'playerEmailandId'", TextView.class);
        target.playerHoleBoking = Utils.findRequiredViewAsType(source, R.id.playerHoleBoking, "field 'playerHoleBoking'", TextView.class);
        target.dateBooking = Utils.findRequiredViewAsType(source, R.id.dateBooking, "field 'dateBooking'", TextView.class);
        target.bookingClubName = Utils.findRequiredViewAsType(source, R.id.bookingClubName, "field 'bookingClubName'", TextView.class);
        target.bookStatus = Utils.findRequiredViewAsType(source, R.id.bookStatus, "field 'bookStatus'", TextView.class);
        target.bookButtonStatus = Utils.findRequiredViewAsType(source, R.id.bookButtonStatus, "field 'bookButtonStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the views after unbind.
        target.bookingCourseName = null;
        target.playerEmailandId = null;
        target.playerHoleBoking = null;
        target.dateBooking = null;
        target.bookingClubName = null;
        target.bookStatus = null;
        target.bookButtonStatus = null;
    }
}
