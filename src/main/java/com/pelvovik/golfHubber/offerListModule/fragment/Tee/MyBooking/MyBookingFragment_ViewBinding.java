/*
 * Connects MyBookingFragment's view fields to views found in a given layout, and later clears
 * them. The constructor looks up each view by id and expected type, and throws if one is missing
 * or has another type. unbind nulls the fields and may run only once.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MyBookingFragment_ViewBinding implements Unbinder {
  private MyBookingFragment target;

  public MyBookingFragment_ViewBinding(MyBookingFragment target, View source) {
    this.target = target;

    target.progressBarBooking = Utils.findRequiredViewAsType(source, R.id.progressBarBooking, "field 'progressBarBooking'", ProgressBar.class);
    target.bookingRecycler = Utils.findRequiredViewAsType(source, R.id.bookingRecycler, "field 'bookingRecycler'", RecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.searchViewBooking, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBookingFragment target = this.target;
    // target doubles as the bound flag. It is nulled before the fields, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarBooking = null;
    target.bookingRecycler = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
  }
}
