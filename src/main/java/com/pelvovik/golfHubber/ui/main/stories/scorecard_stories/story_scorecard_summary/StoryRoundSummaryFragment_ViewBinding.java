/*
 * Binds the round summary fragment's views for ButterKnife. The constructor looks up each required
 * view in the inflated source by resource id and assigns it straight into the fragment's fields,
 * and unbind releases them. Only nextStoryBtn gets a listener, which forwards clicks to the
 * fragment's onClickM. The constructor must run before the fragment uses any bound field, and each
 * binding can be unbound only once.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;

public class StoryRoundSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so a second unbind can be detected.
   */
  private StoryRoundSummaryFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View nextStoryBtnView;

  public StoryRoundSummaryFragment_ViewBinding(final StoryRoundSummaryFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class; the quoted field name goes into that message.
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.scorecardTypeTv = Utils.findRequiredViewAsType(source, R.id.scorecardTypeTv, "field 'scorecardTypeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.par3Label = Utils.findRequiredViewAsType(source, R.id.par3Label, "field 'par3Label'", TextView.class);
    target.par4Label = Utils.findRequiredViewAsType(source, R.id.par4Label, "field 'par4Label'", TextView.class);
    target.par5Label = Utils.findRequiredViewAsType(source, R.id.par5Label, "field 'par5Label'", TextView.class);
    target.llWithStatsDivider = Utils.findRequiredViewAsType(source, R.id.llWithStatsDivider, "field 'llWithStatsDivider'", TextView.class);
    target.llWithStats = Utils.findRequiredViewAsType(source, R.id.llWithStats, "field 'llWithStats'", LinearLayout.class);
    target.fairwaysRoundTv = Utils.findRequiredViewAsType(source, R.id.fairwaysRoundTv, "field 'fairwaysRoundTv'", TextView.class);
    target.girRoundTv = Utils.findRequiredViewAsType(source, R.id.girRoundTv, "field 'girRoundTv'", TextView.class);
    target.putsRoundTv = Utils.findRequiredViewAsType(source, R.id.putsRoundTv, "field 'putsRoundTv'", TextView.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    // Looked up untyped first because the same view is needed both as the ImageView field and as
    // the target of the click listener.
    View view = Utils.findRequiredView(source, R.id.nextStoryBtn, "field 'nextStoryBtn' and method 'onClickM'");
    target.nextStoryBtn = Utils.castView(view, R.id.nextStoryBtn, "field 'nextStoryBtn'", ImageView.class);
    nextStoryBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
    // accepted, so a fast double tap calls onClickM once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickM(clickedView);
      }
    });
    target.upDownsProgressWheel = Utils.findRequiredViewAsType(source, R.id.upDownsProgressWheel, "field 'upDownsProgressWheel'", ProgressWheel.class);
    target.upDownsTextView = Utils.findRequiredViewAsType(source, R.id.upDownsTextView, "field 'upDownsTextView'", TextView.class);
    target.upDownsBunkerSavesLayout = Utils.findRequiredViewAsType(source, R.id.upDownsBunkerSavesLayout, "field 'upDownsBunkerSavesLayout'", ConstraintLayout.class);
    target.bunkierSavesProgressWheel = Utils.findRequiredViewAsType(source, R.id.bunkierSavesProgressWheel, "field 'bunkierSavesProgressWheel'", ProgressWheel.class);
    target.bunkierSavesTextView = Utils.findRequiredViewAsType(source, R.id.bunkierSavesTextView, "field 'bunkierSavesTextView'", TextView.class);
    target.averagePutsPerHoleTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleTextView, "field 'averagePutsPerHoleTextView'", TextView.class);
    target.scoreLabel = Utils.findRequiredViewAsType(source, R.id.scoreLabel, "field 'scoreLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryRoundSummaryFragment target = this.target;
    // A second call finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment no longer holds these views once its view hierarchy
    // is gone.
    target.scoreDateTv = null;
    target.scorecardNameTv = null;
    target.scorecardClubNameTv = null;
    target.scorecardTypeTv = null;
    target.scoreTv = null;
    target.par3Label = null;
    target.par4Label = null;
    target.par5Label = null;
    target.llWithStatsDivider = null;
    target.llWithStats = null;
    target.fairwaysRoundTv = null;
    target.girRoundTv = null;
    target.putsRoundTv = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.shareView2 = null;
    target.s1 = null;
    target.nextStoryBtn = null;
    target.upDownsProgressWheel = null;
    target.upDownsTextView = null;
    target.upDownsBunkerSavesLayout = null;
    target.bunkierSavesProgressWheel = null;
    target.bunkierSavesTextView = null;
    target.averagePutsPerHoleTextView = null;
    target.scoreLabel = null;

    // The listener is an anonymous class that captures target, so removing it drops that reference
    // from the button.
    nextStoryBtnView.setOnClickListener(null);
    nextStoryBtnView = null;
  }
}
