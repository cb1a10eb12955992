/*
 * Binds the fragment's search view, its text field and close button, and the hint RecyclerView by
 * resource id, and clears them again on unbind.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TagHintListFragment_ViewBinding implements Unbinder {
  private TagHintListFragment target;

  public TagHintListFragment_ViewBinding(TagHintListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the view is missing or has
    // another type.
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagHintListFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mUserHintsRV = null;
  }
}
