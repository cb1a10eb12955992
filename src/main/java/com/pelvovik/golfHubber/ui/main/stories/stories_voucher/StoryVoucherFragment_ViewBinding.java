/*
 * Links StoryVoucherFragment's annotated fields to views in an inflated layout and wires the buy
 * button to buyM; unbind undoes all of it. The constructor resolves each id in source and fails
 * with an exception naming the field if a required view is missing or of the wrong type. unbind
 * may run only once; a second call throws because target has already been cleared.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StoryVoucherFragment_ViewBinding implements Unbinder {
  private StoryVoucherFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's own field
   * has been set to null.
   */
  private View butStoryBtvView;

  @UiThread
  public StoryVoucherFragment_ViewBinding(final StoryVoucherFragment target, View source) {
    this.target = target;

    View view;
    target.tv_offer_name = Utils.findRequiredViewAsType(source, R.id.tv_offer_name, "field 'tv_offer_name'", TextView.class);
    target.iv_offer_image = Utils.findRequiredViewAsType(source, R.id.iv_offer_image, "field 'iv_offer_image'", ImageView.class);
    target.iv_club = Utils.findRequiredViewAsType(source, R.id.iv_club, "field 'iv_club'", ImageView.class);
    target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
    target.tv_selling_price = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'tv_selling_price'", TextView.class);
    target.tv_offer_price = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tv_offer_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.butStoryBtv, "field 'butStoryBtv' and method 'buyM'");
    target.butStoryBtv = Utils.castView(view, R.id.butStoryBtv, "field 'butStoryBtv'", TextView.class);
    butStoryBtvView = view;
    // A debouncing listener, so a quick double tap calls buyM only once instead of starting the
    // details screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyM();
      }
    });
  }

  @Override
  public void unbind() {
    StoryVoucherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_offer_name = null;
    target.iv_offer_image = null;
    target.iv_club = null;
    target.tv_club_name = null;
    target.tv_selling_price = null;
    target.tv_offer_price = null;
    target.butStoryBtv = null;

    butStoryBtvView.setOnClickListener(null);
    butStoryBtvView = null;
  }
}
