/*
 * Binds each view field of the result row holder from its item view by id at construction, and
 * nulls those same fields on unbind. The holder's constructor runs this through ButterKnife.bind,
 * so the fields are set before the holder reads any of them. Unbind can succeed only once per
 * binding.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PlayerAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private PlayerAdapter.ViewHolderResult target;

  public PlayerAdapter$ViewHolderResult_ViewBinding(PlayerAdapter.ViewHolderResult target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent from source or
    // the view is not of the given class, and the quoted field description goes into the error
    // message.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    // The follow/unfollow control is looked up as an ImageView, so the layout must declare the
    // view with this id as one.
    target.mFollowUnfollowTV = Utils.findRequiredViewAsType(source, R.id.tv_follow_unfollow, "field 'mFollowUnfollowTV'", ImageView.class);
    target.mFollowUnfollowFL = Utils.findRequiredViewAsType(source, R.id.fl_follow_unfollow, "field 'mFollowUnfollowFL'", FrameLayout.class);
    target.mReLyFollow = Utils.findRequiredViewAsType(source, R.id.re_ly_follow, "field 'mReLyFollow'", RelativeLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlayerAdapter.ViewHolderResult target = this.target;
    // A second unbind is rejected rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so this binding no longer holds the
    // holder once unbind finishes.
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.mHandicapTV = null;
    target.mHandicapFL = null;
    target.mFollowUnfollowTV = null;
    target.mFollowUnfollowFL = null;
    target.mReLyFollow = null;
    target.mRootCL = null;
  }
}
