/*
 * Wires a player row's views into the fields of a PlayersNewAdapterTournament.PlayerViewHolder.
 * Clicks on the handicap text go to the holder's onHandicapClick, and clicks on the remove icon go
 * to its removePlayer. The constructor does every lookup at once and fails when the source layout
 * lacks any required id. unbind reverses this by nulling every field and detaching both listeners.
 * It may run only once per binding, because the target reference doubles as the bound flag.
 */
package com.pelvovik.golfHubber.ui.main.tournament.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PlayersNewAdapterTournament$PlayerViewHolder_ViewBinding implements Unbinder {
  private PlayersNewAdapterTournament.PlayerViewHolder target;

  /**
   * Kept only so unbind can clear the listener set on the handicap view; it holds the same view as
   * target.mHandicapTV.
   */
  private View viewHandicap;

  private View viewRemove;

  public PlayersNewAdapterTournament$PlayerViewHolder_ViewBinding(
      final PlayersNewAdapterTournament.PlayerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    // The handicap and remove views are fetched untyped first, because the same view both gets
    // cast into the field and receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
    target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    viewHandicap = view;
    // The debouncing listener filters rapid repeated taps, so a double tap opens the handicap
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClick();
      }
    });
    target.calculated_tv_handicap = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicap, "field 'calculated_tv_handicap'", TextView.class);
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemovePlayerIV' and method 'removePlayer'");
    target.mRemovePlayerIV = Utils.castView(view, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removePlayer();
      }
    });
    target.handicapLay = Utils.findRequiredViewAsType(source, R.id.handicapLay, "field 'handicapLay'", LinearLayout.class);
    target.todaysHandicapLay = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLay, "field 'todaysHandicapLay'", LinearLayout.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
    target.manual_cam = Utils.findRequiredViewAsType(source, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayersNewAdapterTournament.PlayerViewHolder target = this.target;
    // target is nulled first, so a second unbind call fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mUsernameTV = null;
    target.mHandicapTV = null;
    target.calculated_tv_handicap = null;
    target.startWithHandicapTv = null;
    target.mRemovePlayerIV = null;
    target.handicapLay = null;
    target.todaysHandicapLay = null;
    target.childLayout = null;
    target.manual_cam = null;

    // Detaching the listeners drops the anonymous classes' hold on the holder.
    viewHandicap.setOnClickListener(null);
    viewHandicap = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
  }
}
