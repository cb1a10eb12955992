/*
 * Connects MatchPlaySlopeTeamNameTournamentFragment to its layout. The constructor stores the red
 * and blue player lists and the continue button in the fragment, and routes taps on the button to
 * onSubmitMatchPlay. unbind clears those fields and the listener, and it may be called only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlaySlopeTeamNameTournamentFragment_ViewBinding implements Unbinder {
  private MatchPlaySlopeTeamNameTournamentFragment target;

  /**
   * Kept so unbind can detach the continue button's listener after the fragment's field is
   * cleared.
   */
  private View view7f080201;

  public MatchPlaySlopeTeamNameTournamentFragment_ViewBinding(
      final MatchPlaySlopeTeamNameTournamentFragment target, View source) {
    this.target = target;

    View view;
    target.mPlayersRedRV = Utils.findRequiredViewAsType(source, R.id.red_rv_players, "field 'mPlayersRedRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.matchplayTeamContinueBtn, "field 'matchplayTeamContinueBtn' and method 'onSubmitMatchPlay'");
    target.matchplayTeamContinueBtn = Utils.castView(view, R.id.matchplayTeamContinueBtn, "field 'matchplayTeamContinueBtn'", Button.class);
    view7f080201 = view;
    // The debouncing listener drops a rapid repeat tap, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitMatchPlay();
      }
    });
    target.mPlayersBlueRV = Utils.findRequiredViewAsType(source, R.id.blue_rv_players, "field 'mPlayersBlueRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchPlaySlopeTeamNameTournamentFragment target = this.target;
    // A second unbind throws rather than clearing views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayersRedRV = null;
    target.matchplayTeamContinueBtn = null;
    target.mPlayersBlueRV = null;

    view7f080201.setOnClickListener(null);
    view7f080201 = null;
  }
}
