/*
 * Butterknife binding that sets the fragment's two RecyclerView fields from an inflated view and
 * nulls them again on unbind.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class DuoConfirmationFragment_ViewBinding implements Unbinder {
  private DuoConfirmationFragment target;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or is not a
   * RecyclerView.
   */
  public DuoConfirmationFragment_ViewBinding(DuoConfirmationFragment target, View source) {
    this.target = target;

    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mainRecyclerView'", RecyclerView.class);
    target.countRecyclerView = Utils.findRequiredViewAsType(source, R.id.countRecyclerView, "field 'countRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DuoConfirmationFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRecyclerView = null;
    target.countRecyclerView = null;
  }
}
