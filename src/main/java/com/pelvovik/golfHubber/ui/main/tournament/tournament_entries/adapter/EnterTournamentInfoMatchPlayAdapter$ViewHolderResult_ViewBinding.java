/*
 * Connects a ViewHolderResult to its row view. The constructor finds each of the ten widgets by id
 * in the source view and assigns it to the matching holder field, and unbind clears the same ten
 * fields. The holder is kept in target between the two calls, so unbind must follow construction
 * and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnterTournamentInfoMatchPlayAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private EnterTournamentInfoMatchPlayAdapter.ViewHolderResult target;

  public EnterTournamentInfoMatchPlayAdapter$ViewHolderResult_ViewBinding(
      EnterTournamentInfoMatchPlayAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or holds a view of another
    // type. The adapter uses this holder for both its team and individual row layouts, so both
    // must contain all ten ids.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mFollowUnfollowTV = Utils.findRequiredViewAsType(source, R.id.tv_follow_unfollow, "field 'mFollowUnfollowTV'", ImageView.class);
    target.mFollowUnfollowFL = Utils.findRequiredViewAsType(source, R.id.fl_follow_unfollow, "field 'mFollowUnfollowFL'", FrameLayout.class);
    target.mReLyFollow = Utils.findRequiredViewAsType(source, R.id.re_ly_follow, "field 'mReLyFollow'", RelativeLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EnterTournamentInfoMatchPlayAdapter.ViewHolderResult target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once it is unbound.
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
