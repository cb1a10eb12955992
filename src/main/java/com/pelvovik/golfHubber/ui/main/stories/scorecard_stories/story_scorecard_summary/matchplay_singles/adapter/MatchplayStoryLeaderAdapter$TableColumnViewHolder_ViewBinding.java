/*
 * Connects a TableColumnViewHolder to the views of one inflated item: the constructor looks up
 * each view by id and stores it in the holder's fields, and unbind later clears those fields so
 * the holder stops referencing the views.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayStoryLeaderAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  private MatchplayStoryLeaderAdapter.TableColumnViewHolder target;

  public MatchplayStoryLeaderAdapter$TableColumnViewHolder_ViewBinding(
      MatchplayStoryLeaderAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of these ids fails right here, and the
    // quoted field name appears in the error; the last view is kept as a plain View with no cast.
    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    target.viewHoleUnderLine = Utils.findRequiredView(source, R.id.v_hole_underline2, "field 'viewHoleUnderLine'");
  }

  @Override
  public void unbind() {
    MatchplayStoryLeaderAdapter.TableColumnViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
    target.viewHoleUnderLine = null;
  }
}
