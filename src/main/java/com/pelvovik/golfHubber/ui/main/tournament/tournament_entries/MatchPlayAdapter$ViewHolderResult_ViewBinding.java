/*
 * Binds the two views of a MatchPlayAdapter.ViewHolderResult and unbinds them: the constructor
 * finds the team name TextView and the nested RecyclerView in the item view and assigns them to
 * the holder, and unbind sets both back to null.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private MatchPlayAdapter.ViewHolderResult target;

  public MatchPlayAdapter$ViewHolderResult_ViewBinding(MatchPlayAdapter.ViewHolderResult target,
      View source) {
    this.target = target;

    target.matchTeamName = Utils.findRequiredViewAsType(source, R.id.matchTeamName, "field 'matchTeamName'", TextView.class);
    target.matchTeamRecycler = Utils.findRequiredViewAsType(source, R.id.matchTeamRecycler, "field 'matchTeamRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchPlayAdapter.ViewHolderResult target = this.target;
    // A second unbind call throws IllegalStateException, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchTeamName = null;
    target.matchTeamRecycler = null;
  }
}
