/*
 * Connects the fragment's layout to its click handler. The constructor finds the card view and
 * routes its clicks to ghEventDetail, and unbind removes that listener and drops both references.
 */
package com.pelvovik.golfHubber.offerListModule.gh_event;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class GhEventFragment_ViewBinding implements Unbinder {
  private GhEventFragment target;

  private View view2131296548;

  public GhEventFragment_ViewBinding(final GhEventFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.cardV, "method 'ghEventDetail'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ghEventDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
