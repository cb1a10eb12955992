/*
 * Connects a TableColumnViewHolder to its item layout. The constructor looks up the root layout,
 * hole label, score frame and score label by id in the given view and assigns each one to the
 * holder. unbind later sets all four back to null.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RoundSummaryTeamAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  private RoundSummaryTeamAdapter.TableColumnViewHolder target;

  public RoundSummaryTeamAdapter$TableColumnViewHolder_ViewBinding(
      RoundSummaryTeamAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and the expected type to exist; when it does not,
    // the quoted field name is used in the error that is thrown.
    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RoundSummaryTeamAdapter.TableColumnViewHolder target = this.target;
    // Calling unbind a second time throws; the target reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
  }
}
