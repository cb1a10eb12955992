/*
 * Connects the fragment's annotated view fields to views in an inflated layout and later detaches
 * them. The constructor looks up each id and casts the view to the field's type; it fails with an
 * exception naming the field when a view is missing or has another type. unbind nulls the same
 * fields and drops the fragment, so a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SingleConfirmationFragment_ViewBinding implements Unbinder {
  private SingleConfirmationFragment target;

  public SingleConfirmationFragment_ViewBinding(SingleConfirmationFragment target, View source) {
    this.target = target;

    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mainRecyclerView'", RecyclerView.class);
    target.countRecyclerView = Utils.findRequiredViewAsType(source, R.id.countRecyclerView, "field 'countRecyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", RelativeLayout.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SingleConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind fails the check above.
    this.target = null;

    target.mainRecyclerView = null;
    target.countRecyclerView = null;
    target.progressView = null;
    target.confirmButton = null;
    target.nestedScrollView = null;
  }
}
