/*
 * Binds the activity's dateLl field to the R.id.dateLl view, taken from the decor view by default,
 * and unbind clears the field. A second unbind throws IllegalStateException, because the first
 * call clears the stored target.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // Fails if the layout has no R.id.dateLl view of type LinearLayout.
    target.dateLl = Utils.findRequiredViewAsType(source, R.id.dateLl, "field 'dateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateLl = null;
  }
}
