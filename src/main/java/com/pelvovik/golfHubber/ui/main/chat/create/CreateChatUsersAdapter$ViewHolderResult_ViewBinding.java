/*
 * Wires a CreateChatUsersAdapter.ViewHolderResult to its item view: the constructor looks up six
 * views by id, casts each to its expected type and stores it in the matching holder field, and
 * unbind clears them again. Each lookup throws if the id is missing from the layout or the view
 * has another type, so the layout and the holder's fields must change together.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CreateChatUsersAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private CreateChatUsersAdapter.ViewHolderResult target;

  public CreateChatUsersAdapter$ViewHolderResult_ViewBinding(CreateChatUsersAdapter.ViewHolderResult target, View source) {
    this.target = target;

    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CreateChatUsersAdapter.ViewHolderResult target = this.target;
    // A second unbind call fails here rather than quietly clearing a holder that is no longer
    // bound.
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
