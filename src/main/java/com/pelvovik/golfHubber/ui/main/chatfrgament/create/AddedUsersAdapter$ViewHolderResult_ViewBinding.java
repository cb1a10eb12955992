/*
 * Binds one row of AddedUsersAdapter: it fills the holder's avatar, name, root and remove-icon
 * fields from the item view and routes clicks on the avatar to onAvatarClick. unbind may run only
 * once; it clears the fields and detaches the avatar listener.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddedUsersAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private AddedUsersAdapter.ViewHolderResult target;

  /**
   * Stored so unbind can detach the avatar's click listener.
   */
  private View view7f090407;

  public AddedUsersAdapter$ViewHolderResult_ViewBinding(
      final AddedUsersAdapter.ViewHolderResult target, View source) {
    this.target = target;

    View view;
    // Found untyped because the avatar is both a field and a click target; castView then checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mPhotoIV' and method 'onAvatarClick'");
    target.mPhotoIV = Utils.castView(view, R.id.iv_user_avatar, "field 'mPhotoIV'", ImageView.class);
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      } 
    });
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_col_user_item, "field 'mRootCL'", ConstraintLayout.class);
    target.removeUserIV = Utils.findRequiredViewAsType(source, R.id.iv_remove_user, "field 'removeUserIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddedUsersAdapter.ViewHolderResult target = this.target;
    // A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mUsernameTV = null;
    target.mRootCL = null;
    target.removeUserIV = null;

    // Removing the listener releases the anonymous class's hold on the holder.
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
  }
}
