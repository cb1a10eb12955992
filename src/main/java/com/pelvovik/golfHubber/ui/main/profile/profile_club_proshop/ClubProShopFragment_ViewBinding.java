/*
 * Assigns ClubProShopFragment's six bound view fields from the views with matching ids in the
 * inflated layout, and clears them again on unbind. ButterKnife.bind in the fragment creates this
 * binder.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ClubProShopFragment_ViewBinding implements Unbinder {
  private ClubProShopFragment target;

  public ClubProShopFragment_ViewBinding(ClubProShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, naming the field in the message.
    target.voucherLl = Utils.findRequiredViewAsType(source, R.id.voucherLl, "field 'voucherLl'", LinearLayout.class);
    target.productLl = Utils.findRequiredViewAsType(source, R.id.productLl, "field 'productLl'", LinearLayout.class);
    target.eventLl = Utils.findRequiredViewAsType(source, R.id.eventLl, "field 'eventLl'", LinearLayout.class);
    target.voucherRecycler =
        Utils.findRequiredViewAsType(source, R.id.voucherList, "field 'voucherRecycler'", RecyclerView.class);
    target.productRecycler =
        Utils.findRequiredViewAsType(source, R.id.productList, "field 'productRecycler'", RecyclerView.class);
    target.eventRecycler =
        Utils.findRequiredViewAsType(source, R.id.eventList, "field 'eventRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubProShopFragment target = this.target;
    // unbind works only once: the target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voucherLl = null;
    target.productLl = null;
    target.eventLl = null;
    target.voucherRecycler = null;
    target.productRecycler = null;
    target.eventRecycler = null;
  }
}
