/*
 * Finds the nested RecyclerView of a MatchPlayTournamentAdapter.ViewHolderResult in the item view
 * and assigns it to the holder; unbind sets it back to null.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayTournamentAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private MatchPlayTournamentAdapter.ViewHolderResult target;

  public MatchPlayTournamentAdapter$ViewHolderResult_ViewBinding(
      MatchPlayTournamentAdapter.ViewHolderResult target, View source) {
    this.target = target;

    target.matchTeamRecycler = Utils.findRequiredViewAsType(source, R.id.matchTeamRecycler, "field 'matchTeamRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchPlayTournamentAdapter.ViewHolderResult target = this.target;
    // Unbinding twice throws IllegalStateException, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchTeamRecycler = null;
  }
}
