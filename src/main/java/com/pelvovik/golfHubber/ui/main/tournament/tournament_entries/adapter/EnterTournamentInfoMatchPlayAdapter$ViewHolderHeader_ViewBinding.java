/*
 * Connects a ViewHolderHeader to its row view. The constructor finds the title TextView in the
 * source view and stores it in the holder, and unbind clears it again.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnterTournamentInfoMatchPlayAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private EnterTournamentInfoMatchPlayAdapter.ViewHolderHeader target;

  public EnterTournamentInfoMatchPlayAdapter$ViewHolderHeader_ViewBinding(
      EnterTournamentInfoMatchPlayAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterTournamentInfoMatchPlayAdapter.ViewHolderHeader target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
