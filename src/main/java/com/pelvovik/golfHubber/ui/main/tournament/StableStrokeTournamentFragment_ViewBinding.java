/*
 * Binds a tournament fragment's list, team name row and two clickable text views to the target's
 * fields with ButterKnife, and routes taps to onStartTournamentClick and onEditTeamClick. Each
 * clickable view is kept in its own field. That lets unbind, which may run only once, null the
 * target's fields and then detach both listeners.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StableStrokeTournamentFragment_ViewBinding implements Unbinder {
  private StableStrokeTournamentFragment target;

  /**
   * The start view, and the edit view below, are held here only so unbind can clear their
   * listeners.
   */
  private View view7f09093a;

  private View view7f09077f;

  public StableStrokeTournamentFragment_ViewBinding(final StableStrokeTournamentFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Both handlers take no argument, so the tapped view is not passed on. Debouncing drops quick
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onStartTournamentClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    view7f09093a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartTournamentClick();
      }
    });
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teamEditTv, "field 'teamEditTv' and method 'onEditTeamClick'");
    target.teamEditTv = Utils.castView(view, R.id.teamEditTv, "field 'teamEditTv'", TextView.class);
    view7f09077f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditTeamClick();
      }
    });
    target.teamLay = Utils.findRequiredViewAsType(source, R.id.teamLay, "field 'teamLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StableStrokeTournamentFragment target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_start = null;
    target.teamName = null;
    target.teamEditTv = null;
    target.teamLay = null;

    view7f09093a.setOnClickListener(null);
    view7f09093a = null;
    view7f09077f.setOnClickListener(null);
    view7f09077f = null;
  }
}
