/*
 * Connects a store product detail activity to its layout. Each annotated view field is filled by
 * looking up its id under a root view, and the email and number views get click handlers that call
 * the activity's contact method. unbind undoes this by nulling every field and detaching both
 * listeners, and may run only once per binding.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class StoreProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private StoreProductDetailActivity target;

  /**
   * The email and number views are kept here rather than on the activity, only so unbind can
   * remove their click listeners.
   */
  private View tvEmailView;

  private View tvNumberView;

  public StoreProductDetailActivity_ViewBinding(StoreProductDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StoreProductDetailActivity_ViewBinding(final StoreProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.tv_view_cart_location = Utils.findRequiredViewAsType(source, R.id.tv_view_cart_location, "field 'tv_view_cart_location'", TextView.class);
    target.civ_view_cart_top_share = Utils.findRequiredViewAsType(source, R.id.civ_view_cart_top_share, "field 'civ_view_cart_top_share'", CardView.class);
    target.productImageIndicator = Utils.findRequiredViewAsType(source, R.id.productImageIndicator, "field 'productImageIndicator'", SpringDotsIndicator.class);
    target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
    target.variationList = Utils.findRequiredViewAsType(source, R.id.variationList, "field 'variationList'", RecyclerView.class);
    target.benefitsList = Utils.findRequiredViewAsType(source, R.id.benefitsList, "field 'benefitsList'", RecyclerView.class);
    target.featureList = Utils.findRequiredViewAsType(source, R.id.featureList, "field 'featureList'", RecyclerView.class);
    target.featureLl = Utils.findRequiredViewAsType(source, R.id.featureLl, "field 'featureLl'", LinearLayout.class);
    target.benefitLl = Utils.findRequiredViewAsType(source, R.id.benefitLl, "field 'benefitLl'", LinearLayout.class);
    // Both views route to the same handler, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_email, "method 'onClickContactM'");
    tvEmailView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number, "method 'onClickContactM'");
    tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactM(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreProductDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llName = null;
    target.llEmail = null;
    target.llPhone = null;
    target.relativeLayout1 = null;
    target.tv_view_cart_location = null;
    target.civ_view_cart_top_share = null;
    target.productImageIndicator = null;
    target.tv_club_name = null;
    target.variationList = null;
    target.benefitsList = null;
    target.featureList = null;
    target.featureLl = null;
    target.benefitLl = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvNumberView.setOnClickListener(null);
    tvNumberView = null;
  }
}
