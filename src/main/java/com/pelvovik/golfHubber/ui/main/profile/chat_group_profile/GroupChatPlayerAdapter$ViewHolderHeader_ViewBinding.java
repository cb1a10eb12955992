/*
 * Binds the header row's title view for GroupChatPlayerAdapter.ViewHolderHeader: the constructor
 * stores tv_header_title in mHeaderTV, and unbind clears it.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class GroupChatPlayerAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private GroupChatPlayerAdapter.ViewHolderHeader target;

  @UiThread
  public GroupChatPlayerAdapter$ViewHolderHeader_ViewBinding(GroupChatPlayerAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Fails with an error if the row has no tv_header_title view or it is not a TextView.
    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatPlayerAdapter.ViewHolderHeader target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
