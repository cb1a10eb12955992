/*
 * Connects AdjustPlayerHandicapFragment to its inflated layout. It fills the name row, handicap
 * row, accept button and handicap value fields. Clicks on the handicap row go to onHandicapClick
 * and clicks on the accept text go to onAcceptPlayerClicked. Both clicks pass through listeners
 * that drop a repeat click arriving before the first is handled. unbind reverses this and throws
 * if called twice.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AdjustPlayerHandicapFragment_ViewBinding implements Unbinder {
  private AdjustPlayerHandicapFragment target;

  private View view7f09063f;

  private View view7f09084d;

  public AdjustPlayerHandicapFragment_ViewBinding(final AdjustPlayerHandicapFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the layout lacks the id, naming the
    // field in the message.
    target.mNameOptionRL = Utils.findRequiredViewAsType(source, R.id.rl_name_option, "field 'mNameOptionRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_handicap_option, "field 'mHandicapOptionRL' and method 'onHandicapClick'");
    target.mHandicapOptionRL = Utils.castView(view, R.id.rl_handicap_option, "field 'mHandicapOptionRL'", RelativeLayout.class);
    // Kept only so unbind can detach the handicap-row listener.
    view7f09063f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_player, "field 'mAcceptPlayerTV' and method 'onAcceptPlayerClicked'");
    target.mAcceptPlayerTV = Utils.castView(view, R.id.tv_accept_player, "field 'mAcceptPlayerTV'", TextView.class);
    // Kept only so unbind can detach the accept listener.
    view7f09084d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptPlayerClicked();
      }
    });
    target.mHandicapvalue = Utils.findRequiredViewAsType(source, R.id.tv_handicap_value, "field 'mHandicapvalue'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustPlayerHandicapFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameOptionRL = null;
    target.mHandicapOptionRL = null;
    target.mAcceptPlayerTV = null;
    target.mHandicapvalue = null;

    // Removing both listeners stops the views from holding the fragment after unbinding.
    view7f09063f.setOnClickListener(null);
    view7f09063f = null;
    view7f09084d.setOnClickListener(null);
    view7f09084d = null;
  }
}
