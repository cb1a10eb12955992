/*
 * Binds TeeTimeFragment's tab layout, pager and two radio buttons from a layout, and routes both
 * buttons' check changes to onRadioListener. Each button's view is also kept in a field so that
 * unbind can remove its listener. unbind may run only once.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

public class TeeTimeFragment_ViewBinding implements Unbinder {
  private TeeTimeFragment target;

  private View cbCountryView;

  private View cbMyBookingView;

  public TeeTimeFragment_ViewBinding(final TeeTimeFragment target, View source) {
    this.target = target;

    target.tabTeeTime = Utils.findRequiredViewAsType(source, R.id.tabTeeTime, "field 'tabTeeTime'", TabLayout.class);
    target.pagerTeeTime = Utils.findRequiredViewAsType(source, R.id.pagerTeeTime, "field 'pagerTeeTime'", ViewPager.class);
    View view;
    // A missing view, or one of the wrong type, fails with an exception whose message names both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.cb_country, "field 'cb_country' and method 'onRadioListener'");
    target.cb_country = Utils.castView(view, R.id.cb_country, "field 'cb_country'", RadioButton.class);
    cbCountryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons share one handler, and onRadioListener tells them apart by the button's id.
        target.onRadioListener(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_my_booking, "field 'cb_my_booking' and method 'onRadioListener'");
    target.cb_my_booking = Utils.castView(view, R.id.cb_my_booking, "field 'cb_my_booking'", RadioButton.class);
    cbMyBookingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioListener(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    TeeTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException rather than reach
    // views that are already gone.
    this.target = null;

    // The fields are nulled, then each button's listener is removed so the buttons no longer call
    // into the fragment after unbinding.
    target.tabTeeTime = null;
    target.pagerTeeTime = null;
    target.cb_country = null;
    target.cb_my_booking = null;

    ((CompoundButton) cbCountryView).setOnCheckedChangeListener(null);
    cbCountryView = null;
    ((CompoundButton) cbMyBookingView).setOnCheckedChangeListener(null);
    cbMyBookingView = null;
  }
}
