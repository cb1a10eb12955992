/*
 * Looks up the header row's title TextView by R.id.tv_header_title in the given row view and
 * stores it on the ViewHolderHeader, then clears that field again on unbind.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnterTournamentInfoAdapter$ViewHolderHeader_ViewBinding implements Unbinder {

  private EnterTournamentInfoAdapter.ViewHolderHeader target;

  public EnterTournamentInfoAdapter$ViewHolderHeader_ViewBinding(EnterTournamentInfoAdapter.ViewHolderHeader target, View source) {

    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterTournamentInfoAdapter.ViewHolderHeader target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mHeaderTV = null;
  }
}
