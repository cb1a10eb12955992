/*
 * Connects MatchPlayLeaderboard's view fields to the views of a given layout and clears them
 * again. The constructor looks up each id in the source view and assigns it with the expected
 * type. unbind nulls the same fields so the leaderboard no longer holds the views.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayLeaderboard_ViewBinding implements Unbinder {
  private MatchPlayLeaderboard target;

  public MatchPlayLeaderboard_ViewBinding(MatchPlayLeaderboard target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so the layout must contain all eleven views.
    target.teamRedNameTv = Utils.findRequiredViewAsType(source, R.id.teamRedNameTv, "field 'teamRedNameTv'", TextView.class);
    target.teamRedUpTv = Utils.findRequiredViewAsType(source, R.id.teamRedUpTv, "field 'teamRedUpTv'", TextView.class);
    target.teamBlueUpHalfTv = Utils.findRequiredViewAsType(source, R.id.teamBlueUpHalfTv, "field 'teamBlueUpHalfTv'", TextView.class);
    target.teamRedUpHalfTv = Utils.findRequiredViewAsType(source, R.id.teamRedUpHalfTv, "field 'teamRedUpHalfTv'", TextView.class);
    target.teamBlueNameTv = Utils.findRequiredViewAsType(source, R.id.teamBlueNameTv, "field 'teamBlueNameTv'", TextView.class);
    target.teamBlueUpTv = Utils.findRequiredViewAsType(source, R.id.teamBlueUpTv, "field 'teamBlueUpTv'", TextView.class);
    target.thruLable = Utils.findRequiredViewAsType(source, R.id.thruLable, "field 'thruLable'", TextView.class);
    target.teamRedNameLL = Utils.findRequiredViewAsType(source, R.id.teamRedNameLL, "field 'teamRedNameLL'", RelativeLayout.class);
    target.teamBlueNameLL = Utils.findRequiredViewAsType(source, R.id.teamBlueNameLL, "field 'teamBlueNameLL'", RelativeLayout.class);
    target.matchPlayView = Utils.findRequiredViewAsType(source, R.id.matchPlayView, "field 'matchPlayView'", ConstraintLayout.class);
    target.matchplayTeamRecycler = Utils.findRequiredViewAsType(source, R.id.matchplayTeamRecycler, "field 'matchplayTeamRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchPlayLeaderboard target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamRedNameTv = null;
    target.teamRedUpTv = null;
    target.teamBlueUpHalfTv = null;
    target.teamRedUpHalfTv = null;
    target.teamBlueNameTv = null;
    target.teamBlueUpTv = null;
    target.thruLable = null;
    target.teamRedNameLL = null;
    target.teamBlueNameLL = null;
    target.matchPlayView = null;
    target.matchplayTeamRecycler = null;
  }
}
