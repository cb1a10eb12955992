/*
 * Binds OfferDetailsActivity's view fields and click handlers to views found under a root view,
 * using ButterKnife. The one-argument constructor uses the activity window's decor view as that
 * root. Each field lookup fails if its id is missing or the view has the wrong type. The email and
 * phone views both forward clicks to onClickContactM. unbind reverses everything once: it nulls
 * the fields, detaches both listeners, and refuses a second call.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class OfferDetailsActivity_ViewBinding implements Unbinder {
  private OfferDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the email view.
   */
  private View view7f090881;

  /**
   * Kept only so that unbind can detach the click listener from the phone-number view.
   */
  private View view7f0908cb;

  @UiThread
  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferDetailsActivity_ViewBinding(final OfferDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.emailLay = Utils.findRequiredViewAsType(source, R.id.emailLay, "field 'emailLay'", LinearLayout.class);
    target.nameLay = Utils.findRequiredViewAsType(source, R.id.nameLay, "field 'nameLay'", LinearLayout.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.tv_view_cart_location = Utils.findRequiredViewAsType(source, R.id.tv_view_cart_location, "field 'tv_view_cart_location'", TextView.class);
    target.civ_view_cart_top_share = Utils.findRequiredViewAsType(source, R.id.civ_view_cart_top_share, "field 'civ_view_cart_top_share'", CardView.class);
    target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email, "method 'onClickContactM'");
    view7f090881 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, then hands the
    // clicked view to onClickContactM.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number, "method 'onClickContactM'");
    view7f0908cb = view;
    // Uses the same handler as the email view; the clicked view is passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactM(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfferDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhone = null;
    target.emailLay = null;
    target.nameLay = null;
    target.relativeLayout1 = null;
    target.tv_view_cart_location = null;
    target.civ_view_cart_top_share = null;
    target.tv_club_name = null;

    // Detaching the listeners drops their references to the activity, and nulling the fields
    // releases the views.
    view7f090881.setOnClickListener(null);
    view7f090881 = null;
    view7f0908cb.setOnClickListener(null);
    view7f0908cb = null;
  }
}
