/*
 * Binds ReviewOrderActivity's annotated views. The constructor finds each id in the source view,
 * which is the window's decor view by default, and assigns it to the matching field. It fails with
 * an exception when a required view is missing or has the wrong type. It also routes taps on the
 * find-address text through a debouncing listener to onViewClicked. unbind reverses this by
 * nulling the fields and detaching that listener, and may run only once.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ReviewOrderActivity_ViewBinding implements Unbinder {
  private ReviewOrderActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewFindAddress;

  @UiThread
  public ReviewOrderActivity_ViewBinding(ReviewOrderActivity target) {
    // Uses the whole window as the search root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewOrderActivity_ViewBinding(final ReviewOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_find_address, "field 'tvFindAddress' and method 'onViewClicked'");
    target.tvFindAddress = Utils.castView(view, R.id.tv_find_address, "field 'tvFindAddress'", TextView.class);
    viewFindAddress = view;
    // The debouncing listener drops taps arriving immediately after one it has already handled, so
    // a rapid double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'etPostCode'", EditText.class);
    target.etStreetNumber = Utils.findRequiredViewAsType(source, R.id.et_street_number, "field 'etStreetNumber'", EditText.class);
    target.etApartment = Utils.findRequiredViewAsType(source, R.id.et_apartment, "field 'etApartment'", EditText.class);
    target.etTownCity = Utils.findRequiredViewAsType(source, R.id.et_town_city, "field 'etTownCity'", EditText.class);
    target.et_county = Utils.findRequiredViewAsType(source, R.id.et_county, "field 'et_county'", EditText.class);
    target.et_village = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'et_village'", EditText.class);
    target.variationList = Utils.findRequiredViewAsType(source, R.id.variationList, "field 'variationList'", RecyclerView.class);
    target.llStreet = Utils.findRequiredViewAsType(source, R.id.llStreet, "field 'llStreet'", LinearLayout.class);
    target.villageLl = Utils.findRequiredViewAsType(source, R.id.villageLl, "field 'villageLl'", LinearLayout.class);
    target.townLl = Utils.findRequiredViewAsType(source, R.id.townLl, "field 'townLl'", LinearLayout.class);
    target.countyLl = Utils.findRequiredViewAsType(source, R.id.countyLl, "field 'countyLl'", LinearLayout.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFindAddress = null;
    target.etPostCode = null;
    target.etStreetNumber = null;
    target.etApartment = null;
    target.etTownCity = null;
    target.et_county = null;
    target.et_village = null;
    target.variationList = null;
    target.llStreet = null;
    target.villageLl = null;
    target.townLl = null;
    target.countyLl = null;
    target.llCountry = null;

    // Detaches the listener, whose closure holds the activity, before the view reference is
    // dropped.
    viewFindAddress.setOnClickListener(null);
    viewFindAddress = null;
  }
}
