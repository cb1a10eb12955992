/*
 * Connects the result row holder to its ten child views and later lets them go. The constructor
 * looks up each view by id in the row's root view, checks it against the expected class and
 * assigns it to the matching holder field. unbind nulls the same ten fields once, so the holder
 * stops referencing the row's views.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnterTournamentInfoAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private EnterTournamentInfoAdapter.ViewHolderResult target;

  public EnterTournamentInfoAdapter$ViewHolderResult_ViewBinding(
      EnterTournamentInfoAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another class, binding throws
    // with the quoted field name. The adapter builds this holder from both the team and the
    // individual row layouts, so both must contain all ten ids.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    // mFollowUnfollowTV receives an ImageView, which matches its declared type in the holder.
    target.mFollowUnfollowTV = Utils.findRequiredViewAsType(source, R.id.tv_follow_unfollow, "field 'mFollowUnfollowTV'", ImageView.class);
    target.mFollowUnfollowFL = Utils.findRequiredViewAsType(source, R.id.fl_follow_unfollow, "field 'mFollowUnfollowFL'", FrameLayout.class);
    target.mReLyFollow = Utils.findRequiredViewAsType(source, R.id.re_ly_follow, "field 'mReLyFollow'", RelativeLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EnterTournamentInfoAdapter.ViewHolderResult target = this.target;
    // A second call finds target already null and throws here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.mHandicapFL = null;
    target.mFollowUnfollowTV = null;
    target.mFollowUnfollowFL = null;
    target.mReLyFollow = null;
    target.mRootCL = null;
  }
}
