/*
 * Connects FindAddressDialog's RecyclerView and count-label fields to views in its inflated
 * layout, and clears those fields again on unbind.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.wdullaer.materialdatetimepicker.date.TextViewWithCircularIndicator;

public class FindAddressDialog_ViewBinding implements Unbinder {
  private FindAddressDialog target;

  @UiThread
  public FindAddressDialog_ViewBinding(FindAddressDialog target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the id is missing from the layout or the view
    // has another type.
    target.rvFindAddress = Utils.findRequiredViewAsType(source, R.id.rv_find_address, "field 'rvFindAddress'", RecyclerView.class);
    target.tvAddressCount = Utils.findRequiredViewAsType(source, R.id.tv_address_count, "field 'tvAddressCount'", TextViewWithCircularIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAddressDialog target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindAddress = null;
    target.tvAddressCount = null;
  }
}
