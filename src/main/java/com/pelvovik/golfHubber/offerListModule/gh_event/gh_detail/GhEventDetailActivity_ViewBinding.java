/*
 * Wires the detail activity's layout to its field and click handler. The title view is assigned to
 * tv_title, and the back control and the order button both send their clicks to onClickM with the
 * tapped view, so that method tells them apart by id. unbind undoes every assignment and listener.
 */
package com.pelvovik.golfHubber.offerListModule.gh_event.gh_detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class GhEventDetailActivity_ViewBinding implements Unbinder {
  private GhEventDetailActivity target;

  private View view2131297176;

  private View view2131298566;

  /**
   * This single-argument form searches the whole window, starting from the decor view, for the
   * required views.
   */
  public GhEventDetailActivity_ViewBinding(GhEventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GhEventDetailActivity_ViewBinding(final GhEventDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickM'");
    view2131297176 = view;
    // The debouncing listener ignores a repeat click that arrives while an earlier click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review_order_buy_now, "method 'onClickM'");
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickM(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's tv_title can
    // still be reset after this.target is null.
    GhEventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
  }
}
