/*
 * Binds the view fields of an OfferListFragment to views found by id inside a source view, and
 * clears them again later. The constructor fills all thirteen fields in one pass. unbind sets the
 * same fields to null and works once per binding object: a second call throws.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.product;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class OfferListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs, and null afterwards, which is how unbind tells that the
   * bindings were already cleared.
   */
  private OfferListFragment target;

  public OfferListFragment_ViewBinding(OfferListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has another type, so a layout missing any of these ids fails here at construction.
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.cbDate = Utils.findRequiredViewAsType(source, R.id.cbDate, "field 'cbDate'", CheckBox.class);
    target.dateRL = Utils.findRequiredViewAsType(source, R.id.dateRL, "field 'dateRL'", RelativeLayout.class);
    target.priceRL = Utils.findRequiredViewAsType(source, R.id.priceRL, "field 'priceRL'", RelativeLayout.class);
    target.distanceRL = Utils.findRequiredViewAsType(source, R.id.distanceRL, "field 'distanceRL'", RelativeLayout.class);
    target.cbPrice = Utils.findRequiredViewAsType(source, R.id.cbPrice, "field 'cbPrice'", CheckBox.class);
    target.cbDistance = Utils.findRequiredViewAsType(source, R.id.cbDistance, "field 'cbDistance'", CheckBox.class);
    target.dateIv = Utils.findRequiredViewAsType(source, R.id.dateIv, "field 'dateIv'", ImageView.class);
    target.priceIv = Utils.findRequiredViewAsType(source, R.id.priceIv, "field 'priceIv'", ImageView.class);
    target.distanceIv = Utils.findRequiredViewAsType(source, R.id.distanceIv, "field 'distanceIv'", ImageView.class);
    target.sortFilterLay = Utils.findRequiredViewAsType(source, R.id.sortFilterLay, "field 'sortFilterLay'", LinearLayout.class);
    // The lookup searches every descendant of source, so ids of child views that sit inside the
    // SearchView can be bound like any other view.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields is what makes a repeated unbind hit the null
    // check and throw.
    OfferListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not read any of these fields until a new binding fills them
    // again.
    target.mSearchSV = null;
    target.cbDate = null;
    target.dateRL = null;
    target.priceRL = null;
    target.distanceRL = null;
    target.cbPrice = null;
    target.cbDistance = null;
    target.dateIv = null;
    target.priceIv = null;
    target.distanceIv = null;
    target.sortFilterLay = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
  }
}
