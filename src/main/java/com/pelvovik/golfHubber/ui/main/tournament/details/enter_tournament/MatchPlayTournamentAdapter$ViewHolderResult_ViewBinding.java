/*
 * ButterKnife binding for the match-play result row holder. The constructor finds the team-name
 * label and the nested recycler in the inflated row and writes them into the holder. unbind later
 * nulls both fields and drops the holder.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayTournamentAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private MatchPlayTournamentAdapter.ViewHolderResult target;

  public MatchPlayTournamentAdapter$ViewHolderResult_ViewBinding(
      MatchPlayTournamentAdapter.ViewHolderResult target, View source) {
    this.target = target;

    target.matchTeamName = Utils.findRequiredViewAsType(source, R.id.matchTeamName, "field 'matchTeamName'", TextView.class);
    target.matchTeamRecycler = Utils.findRequiredViewAsType(source, R.id.matchTeamRecycler, "field 'matchTeamRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchPlayTournamentAdapter.ViewHolderResult target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchTeamName = null;
    target.matchTeamRecycler = null;
  }
}
