/*
 * Binds the views of a team leaderboard row to the fields of
 * LeaderboardAdapterTeam.LeaderboardHolder, and clears those fields again. The constructor looks
 * up twelve views by id in the inflated row and checks each one's type. unbind nulls the same
 * twelve fields and drops its reference to the holder, so it can run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class LeaderboardAdapterTeam$LeaderboardHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private LeaderboardAdapterTeam.LeaderboardHolder target;

  /**
   * ButterKnife fails at once if any id is missing from the row or has a different view class; the
   * quoted field name is only used in that error message.
   */
  @UiThread
  public LeaderboardAdapterTeam$LeaderboardHolder_ViewBinding(LeaderboardAdapterTeam.LeaderboardHolder target,
      View source) {
    this.target = target;

    target.mPosTV = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosTV'", TextView.class);
    target.mPlayerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mPlayerNameTV'", TextView.class);
    target.mThruTV = Utils.findRequiredViewAsType(source, R.id.tv_thru, "field 'mThruTV'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'mScoreTV'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.mParentCL = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mParentCL'", ConstraintLayout.class);
    target.fullScoreBtn = Utils.findRequiredViewAsType(source, R.id.fullScoreBtn, "field 'fullScoreBtn'", Button.class);
    target.iv_team_avatar = Utils.findRequiredViewAsType(source, R.id.iv_team_avatar, "field 'iv_team_avatar'", ImageView.class);
    target.leaderScorecard = Utils.findRequiredViewAsType(source, R.id.leaderScorecard, "field 'leaderScorecard'", LinearLayout.class);
    target.mTeamRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mTeamRecyclerview'", RecyclerView.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardAdapterTeam.LeaderboardHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding keeps no hold on the holder once
    // unbinding has begun.
    this.target = null;

    target.mPosTV = null;
    target.mPlayerNameTV = null;
    target.mThruTV = null;
    target.mScoreTV = null;
    target.tv_status = null;
    target.mParentCL = null;
    target.fullScoreBtn = null;
    target.iv_team_avatar = null;
    target.leaderScorecard = null;
    target.mTeamRecyclerview = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
  }
}
