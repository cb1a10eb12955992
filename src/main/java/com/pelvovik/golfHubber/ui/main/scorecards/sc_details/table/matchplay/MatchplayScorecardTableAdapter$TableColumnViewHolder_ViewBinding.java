/*
 * Attaches the views of one scorecard table column to the fields of a
 * MatchplayScorecardTableAdapter.TableColumnViewHolder, and detaches them in unbind. The column
 * has a row for each of hole, tees, par, stroke index, score, status, putts, fairways, gir, sand
 * save and up/down. Most rows pair a text or image view with an underline view. No listeners are
 * set, so unbind only clears fields and needs no saved view references.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayScorecardTableAdapter$TableColumnViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null so that a second call can be refused.
   */
  private MatchplayScorecardTableAdapter.TableColumnViewHolder target;

  /**
   * The holder's fields are usable only after this returns. Any id missing from source, or bound
   * to a view of the wrong type, stops the constructor with IllegalStateException and leaves the
   * holder partly filled.
   */
  public MatchplayScorecardTableAdapter$TableColumnViewHolder_ViewBinding(
      MatchplayScorecardTableAdapter.TableColumnViewHolder target, View source) {
    this.target = target;

    target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class);
    target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class);
    // Underline views are stored as plain View, so they are looked up without a type cast.
    target.mHoleUnderlineV = Utils.findRequiredView(source, R.id.v_hole_underline, "field 'mHoleUnderlineV'");
    target.mTeesTV = Utils.findRequiredViewAsType(source, R.id.tv_tees, "field 'mTeesTV'", TextView.class);
    target.mTeesUnderlineV = Utils.findRequiredView(source, R.id.v_tees_underline, "field 'mTeesUnderlineV'");
    target.mParTV = Utils.findRequiredViewAsType(source, R.id.tv_par, "field 'mParTV'", TextView.class);
    target.mParUnderlineV = Utils.findRequiredView(source, R.id.v_par_underline, "field 'mParUnderlineV'");
    target.mStrokeIndexTV = Utils.findRequiredViewAsType(source, R.id.tv_strokeindex, "field 'mStrokeIndexTV'", TextView.class);
    target.mStrokeIndexUnderlineV = Utils.findRequiredView(source, R.id.v_strokeindex_underline, "field 'mStrokeIndexUnderlineV'");
    // mScoreTV is bound to a LinearLayout, not a TextView, so code that fills the score must treat
    // it as a container.
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.ly_score, "field 'mScoreTV'", LinearLayout.class);
    target.mScoreUnderlineV = Utils.findRequiredView(source, R.id.v_score_underline, "field 'mScoreUnderlineV'");
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    // The status row binds a FrameLayout in addition to its TextView and underline.
    target.statusFrame = Utils.findRequiredViewAsType(source, R.id.statusFrame, "field 'statusFrame'", FrameLayout.class);
    target.mStatusUnderlineV = Utils.findRequiredView(source, R.id.v_status_underline, "field 'mStatusUnderlineV'");
    target.mPuttsTV = Utils.findRequiredViewAsType(source, R.id.tv_putts, "field 'mPuttsTV'", TextView.class);
    target.mPuttsUnderlineV = Utils.findRequiredView(source, R.id.v_putts_underline, "field 'mPuttsUnderlineV'");
    target.mFairwaysTV = Utils.findRequiredViewAsType(source, R.id.tv_fairways, "field 'mFairwaysTV'", TextView.class);
    // The fairways, gir, sand save and up/down rows each bind an ImageView next to their TextView.
    target.mFairwaysIV = Utils.findRequiredViewAsType(source, R.id.iv_fairways, "field 'mFairwaysIV'", ImageView.class);
    target.mFairwaysUnderlineV = Utils.findRequiredView(source, R.id.v_fairways_underline, "field 'mFairwaysUnderlineV'");
    target.mGirTV = Utils.findRequiredViewAsType(source, R.id.tv_gir, "field 'mGirTV'", TextView.class);
    target.mGirIV = Utils.findRequiredViewAsType(source, R.id.iv_gir, "field 'mGirIV'", ImageView.class);
    target.mGirUnderlineV = Utils.findRequiredView(source, R.id.v_gir_underline, "field 'mGirUnderlineV'");
    target.mSandSaveTV = Utils.findRequiredViewAsType(source, R.id.tv_sandsave, "field 'mSandSaveTV'", TextView.class);
    target.mSandSaveIV = Utils.findRequiredViewAsType(source, R.id.iv_sandsave, "field 'mSandSaveIV'", ImageView.class);
    target.mSandSaveUnderlineV = Utils.findRequiredView(source, R.id.v_sandsave_underline, "field 'mSandSaveUnderlineV'");
    // The up/down row is the last one bound, and it has no underline view.
    target.mUpDownTV = Utils.findRequiredViewAsType(source, R.id.tv_updown, "field 'mUpDownTV'", TextView.class);
    target.mUpDownIV = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'mUpDownIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchplayScorecardTableAdapter.TableColumnViewHolder target = this.target;
    // A second unbind fails here, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder drop its views once it is no longer bound.
    target.mRootLL = null;
    target.mHoleTV = null;
    target.mHoleUnderlineV = null;
    target.mTeesTV = null;
    target.mTeesUnderlineV = null;
    target.mParTV = null;
    target.mParUnderlineV = null;
    target.mStrokeIndexTV = null;
    target.mStrokeIndexUnderlineV = null;
    target.mScoreTV = null;
    target.mScoreUnderlineV = null;
    target.mStatusTV = null;
    target.statusFrame = null;
    target.mStatusUnderlineV = null;
    target.mPuttsTV = null;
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
