/*
 * Connects a NoMadFollowHolder to its row views and later releases them. The constructor finds
 * five views by id, each cast to its field's type. unbind sets those fields and its own target to
 * null.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NoMadFollowHolder_ViewBinding implements Unbinder {
  private NoMadFollowHolder target;

  public NoMadFollowHolder_ViewBinding(NoMadFollowHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", CardView.class);
    target.noMadFollowBtn = Utils.findRequiredViewAsType(source, R.id.noMadFollowBtn, "field 'noMadFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMadFollowHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.mRootCL = null;
    target.noMadFollowBtn = null;
  }
}
