/*
 * Finds six views in one search-result row by their IDs, checks each one's type, and stores them
 * on the row holder's fields so the adapter can fill them. unbind reverses this by clearing those
 * fields and the stored holder.
 */
package com.pelvovik.golfHubber.ui.main.follow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class FollowResultsAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private FollowResultsAdapter.ViewHolderResult target;

  public FollowResultsAdapter$ViewHolderResult_ViewBinding(
      FollowResultsAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the row or the view has a different class. The
    // quoted field name is what appears in that error message.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FollowResultsAdapter.ViewHolderResult target = this.target;
    // The holder is cleared first, so a second unbind call fails here instead of silently doing
    // nothing.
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
