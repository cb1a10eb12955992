/*
 * Connects EventFilterActivity's filter widgets to its layout and routes taps on five views to the
 * activity's handler methods. The two-argument constructor looks up each view under source and
 * stores the widgets in the activity's fields. It also keeps every clickable view in a private
 * field so that unbind can detach its listener later. The one-argument constructor uses the
 * activity window's decor view as source. unbind may run only once: it clears the activity's
 * fields and the listeners, and a second call throws.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.xw.repo.BubbleSeekBar;

import io.apptik.widget.MultiSlider;

public class EventFilterActivity_ViewBinding implements Unbinder {
  private EventFilterActivity target;

  private View view7f0902e2;

  private View view7f09087c;

  private View view7f0907f4;

  private View view7f090398;

  private View view7f090620;

  public EventFilterActivity_ViewBinding(EventFilterActivity target) {
    // Binding against the decor view means every id is searched in the whole window hierarchy, not
    // in one content layout.
    this(target, target.getWindow().getDecorView());
  }

  public EventFilterActivity_ViewBinding(final EventFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error. The fields are written directly, so they cannot be
    // private in the activity.
    target.cb_companys = Utils.findRequiredViewAsType(source, R.id.cb_companys, "field 'cb_companys'", CheckBox.class);
    target.cb_clubs = Utils.findRequiredViewAsType(source, R.id.cb_clubs, "field 'cb_clubs'", CheckBox.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.cb_tour = Utils.findRequiredViewAsType(source, R.id.cb_tour, "field 'cb_tour'", CheckBox.class);
    target.milesSeekbar = Utils.findRequiredViewAsType(source, R.id.milesSeekbar, "field 'milesSeekbar'", BubbleSeekBar.class);
    // toDateTxt is both a field and a click target, so it is looked up once untyped, then cast for
    // the field, and the raw view is kept in view7f0907f4 for unbind.
    view = Utils.findRequiredView(source, R.id.toDateTxt, "field 'toDateTxt' and method 'toDateClick'");
    target.toDateTxt = Utils.castView(view, R.id.toDateTxt, "field 'toDateTxt'", TextView.class);
    view7f0907f4 = view;
    // The debouncing listener swallows taps that come in rapid succession, so a double tap does
    // not run toDateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromDateTxt, "field 'fromDateTxt' and method 'fromDateClick'");
    target.fromDateTxt = Utils.castView(view, R.id.fromDateTxt, "field 'fromDateTxt'", TextView.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fromDateClick();
      }
    });
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.minPrice, "field 'minPrice'", TextView.class);
    target.minPriceLay = Utils.findRequiredViewAsType(source, R.id.minPriceLay, "field 'minPriceLay'", LinearLayout.class);
    target.range_slider5 = Utils.findRequiredViewAsType(source, R.id.range_slider5, "field 'range_slider5'", MultiSlider.class);
    // iv_back, resetTxt and tv_done are click targets only: no activity field receives them, just
    // the private fields that unbind uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetTxt, "method 'resetClick'");
    view7f090620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'doneClick'");
    view7f09087c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying into a local lets the field be nulled first, so a second unbind hits the null check
    // and throws instead of touching released views.
    EventFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding the views after unbind.
    target.cb_companys = null;
    target.cb_clubs = null;
    target.cb_all = null;
    target.cb_tour = null;
    target.milesSeekbar = null;
    target.toDateTxt = null;
    target.fromDateTxt = null;
    target.minPrice = null;
    target.minPriceLay = null;
    target.range_slider5 = null;

    // Each stored view drops its listener, because the anonymous listeners hold the activity.
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090620.setOnClickListener(null);
    view7f090620 = null;
    view7f09087c.setOnClickListener(null);
    view7f09087c = null;
  }
}
