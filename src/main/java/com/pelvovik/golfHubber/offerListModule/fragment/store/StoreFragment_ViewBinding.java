/*
 * Connects StoreFragment's three search views to its layout and releases them again. The
 * constructor looks up each required view in the source by id and stores it in the target's field,
 * and throws if a view is missing or has the wrong type. unbind sets those fields to null and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // The target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
  }
}
