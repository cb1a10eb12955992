/*
 * Connects the five view fields of an AddedUsersAdapter.ViewHolderResult to the views of the row
 * layout, looked up by id and type through Utils.findRequiredViewAsType. Unbind clears those
 * fields again.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddedUsersAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private AddedUsersAdapter.ViewHolderResult target;

  public AddedUsersAdapter$ViewHolderResult_ViewBinding(AddedUsersAdapter.ViewHolderResult target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvPointHolder = Utils.findRequiredViewAsType(source, R.id.tvPointHolder, "field 'tvPointHolder'", TextView.class);
    target.userBgRel = Utils.findRequiredViewAsType(source, R.id.userBgRel, "field 'userBgRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddedUsersAdapter.ViewHolderResult target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvFullName = null;
    target.tvPoint = null;
    target.tvPointHolder = null;
    target.userBgRel = null;
  }
}
