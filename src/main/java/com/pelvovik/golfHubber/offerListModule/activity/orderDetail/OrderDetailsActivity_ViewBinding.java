/*
 * Binds the share icon iv_share of OrderDetailsActivity so that a tap calls mShare with the tapped
 * view. Construction looks up the icon under source, or under the window's decor view. unbind
 * detaches the listener and may run only once, because a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  private View view7f0903fa;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'mShare'");
    view7f0903fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No activity field was bound, so clearing the target and the one listener is all unbind has
    // to do.
    target = null;

    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
  }
}
