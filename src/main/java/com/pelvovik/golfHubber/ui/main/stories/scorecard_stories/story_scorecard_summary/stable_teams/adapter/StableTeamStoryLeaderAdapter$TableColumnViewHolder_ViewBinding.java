/*
 * Looks up the five child views of a TableColumnViewHolder by id in the source view and stores
 * them in the holder's fields, then sets those fields back to null on unbind. The typed lookups
 * cast each view to the declared field type, and the quoted field name is the description used if
 * a required view cannot be found.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StableTeamStoryLeaderAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can clear the holder's fields, and set to null by the first unbind.
   */
  private StableTeamStoryLeaderAdapter.TableColumnViewHolder target;

  public StableTeamStoryLeaderAdapter$TableColumnViewHolder_ViewBinding(
      StableTeamStoryLeaderAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    // This view is looked up as a plain View, so no cast is applied.
    target.viewHoleUnderLine = Utils.findRequiredView(source, R.id.v_hole_underline2, "field 'viewHoleUnderLine'");
  }

  @Override
  public void unbind() {
    StableTeamStoryLeaderAdapter.TableColumnViewHolder target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
    target.viewHoleUnderLine = null;
  }
}
