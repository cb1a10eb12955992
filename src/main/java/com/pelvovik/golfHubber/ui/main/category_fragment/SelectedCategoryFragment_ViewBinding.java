/*
 * Fills the fragment's bound view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, failing if a view
 * is missing. unbind nulls the same five fields and refuses a second call.
 */
package com.pelvovik.golfHubber.ui.main.category_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SelectedCategoryFragment_ViewBinding implements Unbinder {
  private SelectedCategoryFragment target;

  @UiThread
  public SelectedCategoryFragment_ViewBinding(SelectedCategoryFragment target, View source) {
    this.target = target;

    // The text argument names the field in the error raised when the view can't be found or cast.
    target.selectedCategoryRecycle = Utils.findRequiredViewAsType(source, R.id.selectedCategoryRecycle, "field 'selectedCategoryRecycle'", RecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.noMorePost = Utils.findRequiredViewAsType(source, R.id.noMorePost, "field 'noMorePost'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedCategoryFragment target = this.target;
    // target is cleared before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedCategoryRecycle = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.noMorePost = null;
  }
}
