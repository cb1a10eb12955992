/*
 * Connects a header row holder's mHeaderTV to the tv_header_title view inside its row, and later
 * clears that reference. The constructor looks the view up once. unbind drops both the holder and
 * the field, and a second unbind on the same binding throws.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RegisteredTeamAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private RegisteredTeamAdapter.ViewHolderHeader target;

  public RegisteredTeamAdapter$ViewHolderHeader_ViewBinding(RegisteredTeamAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisteredTeamAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
