/*
 * Binds and releases the header row's title view: the constructor finds tv_header_title in the row
 * view and stores it in mHeaderTV, and unbind clears that field again.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnterTournamentInfoAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private EnterTournamentInfoAdapter.ViewHolderHeader target;

  public EnterTournamentInfoAdapter$ViewHolderHeader_ViewBinding(
      EnterTournamentInfoAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterTournamentInfoAdapter.ViewHolderHeader target = this.target;
    // Clearing target right after this check means a second unbind fails with this exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
