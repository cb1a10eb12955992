/*
 * Attaches the view fields of a MatchplayHolder to views looked up by id in a row layout, and
 * detaches them again. The constructor runs one Butter Knife required lookup per field. Each
 * lookup fails at once if the id is absent or the view has a different class. unbind clears the
 * same fields and the stored target, so it can run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. A null value marks a binding that has already been cleared.
   */
  private MatchplayHolder target;

  public MatchplayHolder_ViewBinding(MatchplayHolder target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is missing or has
    // the wrong type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    target.tv_handicap_left = Utils.findRequiredViewAsType(source, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    target.tv_handicap_right = Utils.findRequiredViewAsType(source, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.vsTag = Utils.findRequiredViewAsType(source, R.id.vsTag, "field 'vsTag'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.blueCard = Utils.findRequiredViewAsType(source, R.id.blueCard, "field 'blueCard'", ConstraintLayout.class);
    target.redCard = Utils.findRequiredViewAsType(source, R.id.redCard, "field 'redCard'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MatchplayHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, so the binding does not keep
    // the holder alive afterwards.
    this.target = null;

    target.iv_avatar = null;
    target.iv_avatar_red = null;
    target.tv_fullname = null;
    target.tv_fullname_red = null;
    target.tv_handicap_left = null;
    target.tv_handicap_right = null;
    target.teamVsTag = null;
    target.vsTag = null;
    target.parentLayout = null;
    target.blueCard = null;
    target.redCard = null;
  }
}
