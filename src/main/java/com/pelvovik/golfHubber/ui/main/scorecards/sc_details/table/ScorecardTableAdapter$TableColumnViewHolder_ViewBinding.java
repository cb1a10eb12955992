/*
 * Wires the view fields of a scorecard column holder to the views inside one inflated column
 * layout, and releases them again. The constructor looks up each view by its resource id inside
 * source and stores it on the holder. It uses the required-view lookups, which throw when an id is
 * missing or points at the wrong widget type; the quoted field name goes into that error message.
 * unbind must follow the constructor and may run only once: it drops the holder reference, then
 * nulls every field the constructor set.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScorecardTableAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private ScorecardTableAdapter.TableColumnViewHolder target;

  /**
   * source is the root of the inflated column layout. Every id looked up below must exist
   * somewhere under it, or construction fails.
   */
  public ScorecardTableAdapter$TableColumnViewHolder_ViewBinding(ScorecardTableAdapter.TableColumnViewHolder target,
      View source) {
    this.target = target;

    // Lookups that pass a class check the widget type at bind time. A layout whose id points at a
    // different widget fails here, not later when the field is used.
    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    // Underline views are only shown or hidden, so they are stored as plain View and need no type
    // check.
    target.mHoleUnderlineV = Utils.findRequiredView(source, R.id.v_hole_underline, "field 'mHoleUnderlineV'");
    target.mTeesTV = Utils.findRequiredViewAsType(source, R.id.tv_tees, "field 'mTeesTV'", TextView.class);
    target.mTeesUnderlineV = Utils.findRequiredView(source, R.id.v_tees_underline, "field 'mTeesUnderlineV'");
    target.mParTV = Utils.findRequiredViewAsType(source, R.id.tv_par, "field 'mParTV'", TextView.class);
    target.mParUnderlineV = Utils.findRequiredView(source, R.id.v_par_underline, "field 'mParUnderlineV'");
    target.mStrokeIndexTV = Utils.findRequiredViewAsType(source, R.id.tv_strokeindex, "field 'mStrokeIndexTV'", TextView.class);
    target.mStrokeIndexUnderlineV = Utils.findRequiredView(source, R.id.v_strokeindex_underline, "field 'mStrokeIndexUnderlineV'");
    target.relativeTvScore = Utils.findRequiredViewAsType(source, R.id.relativeTvScore, "field 'relativeTvScore'", RelativeLayout.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    target.mScoreUnderlineV = Utils.findRequiredView(source, R.id.v_score_underline, "field 'mScoreUnderlineV'");
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    target.mStatusUnderlineV = Utils.findRequiredView(source, R.id.v_status_underline, "field 'mStatusUnderlineV'");
    target.mPuttsTV = Utils.findRequiredViewAsType(source, R.id.tv_putts, "field 'mPuttsTV'", TextView.class);
    target.fairwayFl = Utils.findRequiredViewAsType(source, R.id.fairwayFl, "field 'fairwayFl'", FrameLayout.class);
    target.girFl = Utils.findRequiredViewAsType(source, R.id.girFl, "field 'girFl'", FrameLayout.class);
    target.sandSaveFl = Utils.findRequiredViewAsType(source, R.id.sandSaveFl, "field 'sandSaveFl'", FrameLayout.class);
    target.upDownFl = Utils.findRequiredViewAsType(source, R.id.upDownFl, "field 'upDownFl'", FrameLayout.class);
    target.scoreFl = Utils.findRequiredViewAsType(source, R.id.scoreFl, "field 'scoreFl'", FrameLayout.class);
    target.mPuttsUnderlineV = Utils.findRequiredView(source, R.id.v_putts_underline, "field 'mPuttsUnderlineV'");
    target.mFairwaysTV = Utils.findRequiredViewAsType(source, R.id.tv_fairways, "field 'mFairwaysTV'", TextView.class);
    target.mFairwaysIV = Utils.findRequiredViewAsType(source, R.id.iv_fairways, "field 'mFairwaysIV'", ImageView.class);
    target.mFairwaysUnderlineV = Utils.findRequiredView(source, R.id.v_fairways_underline, "field 'mFairwaysUnderlineV'");
    target.mGirTV = Utils.findRequiredViewAsType(source, R.id.tv_gir, "field 'mGirTV'", TextView.class);
    target.mGirIV = Utils.findRequiredViewAsType(source, R.id.iv_gir, "field 'mGirIV'", ImageView.class);
    target.mGirUnderlineV = Utils.findRequiredView(source, R.id.v_gir_underline, "field 'mGirUnderlineV'");
    target.mSandSaveTV = Utils.findRequiredViewAsType(source, R.id.tv_sandsave, "field 'mSandSaveTV'", TextView.class);
    target.mSandSaveIV = Utils.findRequiredViewAsType(source, R.id.iv_sandsave, "field 'mSandSaveIV'", ImageView.class);
    target.mSandSaveUnderlineV = Utils.findRequiredView(source, R.id.v_sandsave_underline, "field 'mSandSaveUnderlineV'");
    target.mUpDownTV = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'mUpDownTV'", TextView.class);
    target.mUpDownIV = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'mUpDownIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member reference is nulled.
    ScorecardTableAdapter.TableColumnViewHolder target = this.target;
    // A second call finds the reference already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the guard above catch any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so adding a binding means adding a
    // line in both places.
    target.mRootLL = null;
    target.mHoleTV = null;
    target.mHoleUnderlineV = null;
    target.mTeesTV = null;
    target.mTeesUnderlineV = null;
    target.mParTV = null;
    target.mParUnderlineV = null;
    target.mStrokeIndexTV = null;
    target.mStrokeIndexUnderlineV = null;
    target.relativeTvScore = null;
    target.mScoreTV = null;
    target.mScoreUnderlineV = null;
    target.mStatusTV = null;
    target.mStatusUnderlineV = null;
    target.mPuttsTV = null;
    target.fairwayFl = null;
    target.girFl = null;
    target.sandSaveFl = null;
    target.upDownFl = null;
    target.scoreFl = null;
    target.mPuttsUnderlineV = null;
    target.mFairwaysTV = null;
    target.mFairwaysIV = null;
    target.mFairwaysUnderlineV = null;
    target.mGirTV = null;
    target.mGirIV = null;
    target.mGirUnderlineV = null;
    target.mSandSaveTV = null;
    target.mSandSaveIV = null;
    target.mSandSaveUnderlineV = null;
    target.mUpDownTV = null;
    target.mUpDownIV = null;
  }
}
