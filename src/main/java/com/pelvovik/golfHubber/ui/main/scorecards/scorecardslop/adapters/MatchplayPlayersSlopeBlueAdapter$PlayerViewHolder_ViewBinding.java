/*
 * Connects a MatchplayPlayersSlopeBlueAdapter.PlayerViewHolder to its row layout. The constructor
 * finds each required child view by id, checks it against the type of the holder field and assigns
 * it. It also attaches debounced click listeners: a tap on the handicap text goes to
 * onHandicapClick, and a tap on the remove icon goes to removePlayer. Those two clickable views
 * are kept so unbind can detach their listeners. unbind nulls every holder field and throws
 * IllegalStateException if called a second time.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayPlayersSlopeBlueAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null so a repeated unbind can be detected.
   */
  private MatchplayPlayersSlopeBlueAdapter.PlayerViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on the handicap text.
   */
  private View handicapView;

  private View removeView;

  public MatchplayPlayersSlopeBlueAdapter$PlayerViewHolder_ViewBinding(
      MatchplayPlayersSlopeBlueAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when the id is absent from source or has another type;
    // the quoted text names the field in that error.
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    // Looked up untyped first because this view is both a field and a click target; castView then
    // checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
    target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    handicapView = view;
    // DebouncingOnClickListener collapses quick repeated taps, so one tap opens one handicap
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHandicapClick();
      }
    });
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.calculated_tv_handicap = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicap, "field 'calculated_tv_handicap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemovePlayerIV' and method 'removePlayer'");
    target.mRemovePlayerIV = Utils.castView(view, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removePlayer();
      }
    });
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
    target.handicapLay = Utils.findRequiredViewAsType(source, R.id.handicapLay, "field 'handicapLay'", LinearLayout.class);
    target.todaysHandicapLay = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLay, "field 'todaysHandicapLay'", LinearLayout.class);
    target.manual_cam = Utils.findRequiredViewAsType(source, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchplayPlayersSlopeBlueAdapter.PlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mUsernameTV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.calculated_tv_handicap = null;
    target.mRemovePlayerIV = null;
    target.childLayout = null;
    target.handicapLay = null;
    target.todaysHandicapLay = null;
    target.manual_cam = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the holder.
    handicapView.setOnClickListener(null);
    handicapView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
