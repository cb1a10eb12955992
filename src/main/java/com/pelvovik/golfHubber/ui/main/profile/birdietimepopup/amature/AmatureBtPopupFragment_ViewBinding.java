/*
 * Connects AmatureBtPopupFragment to its inflated layout; ButterKnife.bind constructs this object.
 * It assigns the six view fields the fragment reads, then attaches a debounced click listener to
 * the register, more-info and skip views. Each listener forwards the clicked view to onRegister,
 * so the fragment can branch on its id. Those three views are kept only so unbind can detach their
 * listeners; unbind clears every assignment and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AmatureBtPopupFragment_ViewBinding implements Unbinder {
  private AmatureBtPopupFragment target;

  private View btRegisterBtnView;

  private View tvBirdieMoreInfoView;

  private View tvBirdieSkipView;

  public AmatureBtPopupFragment_ViewBinding(final AmatureBtPopupFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its quoted description if the layout lacks the id or the view has a
    // different class. Removing or renaming an id in the layout therefore breaks binding
    // immediately rather than at first use.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.logoImageTool = Utils.findRequiredViewAsType(source, R.id.logoImageTool, "field 'logoImageTool'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_promo = Utils.findRequiredViewAsType(source, R.id.edit_promo, "field 'edit_promo'", EditText.class);
    target.amatureBtProgress = Utils.findRequiredViewAsType(source, R.id.amatureBtProgress, "field 'amatureBtProgress'", ProgressBar.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoViewProBtn, "field 'videoview'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.bt_registerBtn, "method 'onRegister'");
    btRegisterBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on register does not start
    // two promo lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birdiemoreinfo, "method 'onRegister'");
    tvBirdieMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birdie_skip, "method 'onRegister'");
    tvBirdieSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AmatureBtPopupFragment target = this.target;
    // Nulling target before the cleanup means a second call throws here instead of failing on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.logoImageTool = null;
    target.tv_title = null;
    target.edit_promo = null;
    target.amatureBtProgress = null;
    target.videoview = null;

    btRegisterBtnView.setOnClickListener(null);
    btRegisterBtnView = null;
    tvBirdieMoreInfoView.setOnClickListener(null);
    tvBirdieMoreInfoView = null;
    tvBirdieSkipView.setOnClickListener(null);
    tvBirdieSkipView = null;
  }
}
