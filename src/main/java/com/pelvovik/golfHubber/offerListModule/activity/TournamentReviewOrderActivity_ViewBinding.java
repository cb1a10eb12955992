/*
 * Connects a tournament review order activity to its layout. Address entry fields, a search view
 * and its inner parts, header images, player and variation lists and several row layouts are
 * looked up by id under a root view and stored on the activity. The find-address text is the only
 * view that also gets a click handler. unbind nulls every field and detaches that handler, and
 * throws if called twice.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TournamentReviewOrderActivity_ViewBinding implements Unbinder {
  private TournamentReviewOrderActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View tvFindAddressView;

  public TournamentReviewOrderActivity_ViewBinding(TournamentReviewOrderActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TournamentReviewOrderActivity_ViewBinding(final TournamentReviewOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once untyped and then checked
    // with castView; the quoted text names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.tv_find_address, "field 'tvFindAddress' and method 'onViewClicked'");
    target.tvFindAddress = Utils.castView(view, R.id.tv_find_address, "field 'tvFindAddress'", TextView.class);
    tvFindAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    // The remaining lookups follow the same required rule: a missing or mistyped view throws and
    // stops the rest of binding.
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'etPostCode'", EditText.class);
    target.mFragmentContainerFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainerFL'", FrameLayout.class);
    target.etStreetNumber = Utils.findRequiredViewAsType(source, R.id.et_street_number, "field 'etStreetNumber'", EditText.class);
    target.etApartment = Utils.findRequiredViewAsType(source, R.id.et_apartment, "field 'etApartment'", EditText.class);
    target.etTownCity = Utils.findRequiredViewAsType(source, R.id.et_town_city, "field 'etTownCity'", EditText.class);
    target.et_county = Utils.findRequiredViewAsType(source, R.id.et_county, "field 'et_county'", EditText.class);
    target.et_village = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'et_village'", EditText.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    // These two ids are resolved from the whole tree rather than from mSearchSV, so each binds the
    // first view carrying that id anywhere under the root.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.variationList = Utils.findRequiredViewAsType(source, R.id.variationList, "field 'variationList'", RecyclerView.class);
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.addPlayerRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.addPlayerRecyclerView2, "field 'addPlayerRecyclerView2'", RecyclerView.class);
    target.addPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.addPlayerRecyclerView, "field 'addPlayerRecyclerView'", RecyclerView.class);
    target.llStreet = Utils.findRequiredViewAsType(source, R.id.llStreet, "field 'llStreet'", LinearLayout.class);
    target.villageLl = Utils.findRequiredViewAsType(source, R.id.villageLl, "field 'villageLl'", LinearLayout.class);
    target.townLl = Utils.findRequiredViewAsType(source, R.id.townLl, "field 'townLl'", LinearLayout.class);
    target.countyLl = Utils.findRequiredViewAsType(source, R.id.countyLl, "field 'countyLl'", LinearLayout.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TournamentReviewOrderActivity target = this.target;
    // Nulling target first means a repeated call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFindAddress = null;
    target.etPostCode = null;
    target.mFragmentContainerFL = null;
    target.etStreetNumber = null;
    target.etApartment = null;
    target.etTownCity = null;
    target.et_county = null;
    target.et_village = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.iv_back = null;
    target.iv_logo = null;
    target.variationList = null;
    target.tv_center = null;
    target.teamVsTag = null;
    target.addPlayerRecyclerView2 = null;
    target.addPlayerRecyclerView = null;
    target.llStreet = null;
    target.villageLl = null;
    target.townLl = null;
    target.countyLl = null;
    target.llCountry = null;
    target.parent = null;

    // Clearing the listener releases its captured reference to the activity.
    tvFindAddressView.setOnClickListener(null);
    tvFindAddressView = null;
  }
}
