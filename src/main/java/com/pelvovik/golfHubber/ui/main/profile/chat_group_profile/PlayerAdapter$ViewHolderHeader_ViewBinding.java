/*
 * Binds the header view holder's title TextView from the item view at construction and clears it
 * on unbind. Unbind works once: it nulls the target first, so a second call finds no target and
 * throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PlayerAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private PlayerAdapter.ViewHolderHeader target;

  public PlayerAdapter$ViewHolderHeader_ViewBinding(PlayerAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
