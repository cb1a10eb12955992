/*
 * Binds the four views of a TableColumnViewHolder from an inflated row into the holder's fields,
 * and clears them again on unbind. The constructor must run before unbind, because unbind reads
 * the target that the constructor stored.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RoundSummaryAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  private RoundSummaryAdapter.TableColumnViewHolder target;

  public RoundSummaryAdapter$TableColumnViewHolder_ViewBinding(
      RoundSummaryAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one: it fails at bind time if the row has no view with that id or
    // the view is of another type.
    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RoundSummaryAdapter.TableColumnViewHolder target = this.target;
    // The first unbind sets target to null, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
  }
}
