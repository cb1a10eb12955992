/*
 * Connects StalbleTeamHolder's fields to views in the item layout and attaches the holder's click
 * handlers to both handicap labels. The constructor looks up each view by id, and the findRequired
 * helpers throw when a view is missing or has the wrong type, naming the field in the message.
 * unbind clears every field and detaches both listeners, and it can run only once.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StalbleTeamHolder_ViewBinding implements Unbinder {
  private StalbleTeamHolder target;

  /**
   * Kept so that unbind can remove the click listeners after the holder's fields are cleared.
   */
  private View handicapLeftView;
  private View handicapRightView;

  public StalbleTeamHolder_ViewBinding(StalbleTeamHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.tv_handicap_left, "field 'tv_handicap_left' and method 'onHandicapClickLeftTeam'");
    target.tv_handicap_left = Utils.castView(view, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    handicapLeftView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClickLeftTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handicap_right, "field 'tv_handicap_right' and method 'onHandicapClickRightTeam'");
    target.tv_handicap_right = Utils.castView(view, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    handicapRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClickRightTeam();
      }
    });

    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.vsTag = Utils.findRequiredViewAsType(source, R.id.vsTag, "field 'vsTag'", TextView.class);
    target.tvPointLeft = Utils.findRequiredViewAsType(source, R.id.tvPointLeft, "field 'tvPointLeft'", TextView.class);
    target.tvPointRight = Utils.findRequiredViewAsType(source, R.id.tvPointRight, "field 'tvPointRight'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.blueCard = Utils.findRequiredViewAsType(source, R.id.blueCard, "field 'blueCard'", ConstraintLayout.class);
    target.redCard = Utils.findRequiredViewAsType(source, R.id.redCard, "field 'redCard'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    StalbleTeamHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_avatar_red = null;
    target.tv_fullname = null;
    target.tv_fullname_red = null;
    target.tv_handicap_left = null;
    target.tv_handicap_right = null;
    target.teamVsTag = null;
    target.vsTag = null;
    target.tvPointLeft = null;
    target.tvPointRight = null;
    target.parentLayout = null;
    target.blueCard = null;
    target.redCard = null;

    // Removing the listeners stops later taps from reaching a holder whose view fields are now
    // null.
    handicapLeftView.setOnClickListener(null);
    handicapLeftView = null;
    handicapRightView.setOnClickListener(null);
    handicapRightView = null;
  }
}
