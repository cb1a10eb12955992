/*
 * Connects ProBtPopupFragment to its inflated layout; ButterKnife.bind constructs this object from
 * the fragment. It assigns the fragment's video view field and attaches a debounced click listener
 * to each of the four action views. Each listener forwards the clicked view to onClickBtn, so the
 * fragment can switch on its id. The views are kept in fields only so that unbind can detach their
 * listeners; unbind also clears the fragment's view reference and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ProBtPopupFragment_ViewBinding implements Unbinder {
  private ProBtPopupFragment target;

  private View btRegisterView;

  private View btEmailMeInfoView;

  private View tvBirdieSkipView;

  private View tvPromotionalCodeView;

  public ProBtPopupFragment_ViewBinding(final ProBtPopupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another class, so a layout edit that drops one of these views surfaces at bind
    // time.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoViewProBtn, "field 'videoview'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClickBtn'");
    btRegisterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or two browser pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_email_me_info, "method 'onClickBtn'");
    btEmailMeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birdie_skip, "method 'onClickBtn'");
    tvBirdieSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_promotional_code, "method 'onClickBtn'");
    tvPromotionalCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProBtPopupFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of dereferencing view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;

    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btEmailMeInfoView.setOnClickListener(null);
    btEmailMeInfoView = null;
    tvBirdieSkipView.setOnClickListener(null);
    tvBirdieSkipView = null;
    tvPromotionalCodeView.setOnClickListener(null);
    tvPromotionalCodeView = null;
  }
}
