/*
 * ButterKnife binding for RegisteredTeamAdapter's header holder. The constructor finds the header
 * title label in the view and stores it in the holder, and unbind clears it again.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RegisteredTeamAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private RegisteredTeamAdapter.ViewHolderHeader target;

  public RegisteredTeamAdapter$ViewHolderHeader_ViewBinding(
      RegisteredTeamAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisteredTeamAdapter.ViewHolderHeader target = this.target;
    // Only one unbind per binding is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
