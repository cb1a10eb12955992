/*
 * Finds the three row views of a hint item under a given root view and stores them in the holder's
 * fields, and unbind sets those fields back to null. The constructor does the binding. unbind may
 * run only once, because it clears its target and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class UserHintsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserHintsAdapter.ViewHolder target;

  @UiThread
  public UserHintsAdapter$ViewHolder_ViewBinding(UserHintsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type. The quoted field name only labels that error.
    target.mRowCL = Utils.findRequiredViewAsType(source, R.id.cl_row, "field 'mRowCL'", ConstraintLayout.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIV'", ImageView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHintsAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already released, so a repeated unbind fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRowCL = null;
    target.mAvatarIV = null;
    target.mUsernameTV = null;
  }
}
