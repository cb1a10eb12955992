/*
 * Binds the four view fields of a TableColumnViewHolder to views found in an inflated row, and
 * clears them again on unbind. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. unbind
 * sets every field to null and may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

@UiThread
public class TeamLeaderboardExpandAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind clears the same holder; null after unbind, which marks the bindings as
   * released.
   */
  private TeamLeaderboardExpandAdapter.TableColumnViewHolder target;

  @UiThread
  public TeamLeaderboardExpandAdapter$TableColumnViewHolder_ViewBinding(
      TeamLeaderboardExpandAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamLeaderboardExpandAdapter.TableColumnViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
  }
}
