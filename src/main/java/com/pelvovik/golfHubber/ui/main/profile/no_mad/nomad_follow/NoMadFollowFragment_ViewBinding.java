/*
 * Wires NoMadFollowFragment to its layout. The constructor stores four views in the fragment's
 * fields and hooks the done and back views to mOnClick. unbind nulls those fields, detaches both
 * listeners and clears the target, so a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NoMadFollowFragment_ViewBinding implements Unbinder {
  private NoMadFollowFragment target;

  /**
   * Holds the done view so unbind can remove its listener.
   */
  private View view7f09020f;

  /**
   * Holds the back view so unbind can remove its listener.
   */
  private View view7f090091;

  public NoMadFollowFragment_ViewBinding(final NoMadFollowFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mResultsRV = Utils.findRequiredViewAsType(source, R.id.noMadFollowRecyler, "field 'mResultsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.doneNoMad, "method 'mOnClick'");
    view7f09020f = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs mOnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backNoMad, "method 'mOnClick'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMadFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mResultsRV = null;

    // Removing the listeners drops their reference to the fragment once the views are released.
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
