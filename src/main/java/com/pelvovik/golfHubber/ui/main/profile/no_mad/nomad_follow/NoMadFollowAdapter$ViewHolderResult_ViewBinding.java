/*
 * Connects a ViewHolderResult to the views of its item layout and later releases them. The
 * constructor looks up six views by id in the given source view and stores each one, cast to its
 * widget type, in the holder's fields. unbind nulls those same fields and this object's own
 * reference, so a second unbind call throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NoMadFollowAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private NoMadFollowAdapter.ViewHolderResult target;

  public NoMadFollowAdapter$ViewHolderResult_ViewBinding(NoMadFollowAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type, and
    // the message names the field.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMadFollowAdapter.ViewHolderResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.mHandicapTV = null;
    target.mHandicapFL = null;
    target.mRootCL = null;
  }
}
