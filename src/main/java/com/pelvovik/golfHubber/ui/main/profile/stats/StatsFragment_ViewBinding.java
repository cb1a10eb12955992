/*
 * Connects the views of a StatsFragment layout to that fragment's fields and later releases them.
 * The constructor looks up each view by id in the given root view, checks its type, and assigns it
 * to the matching field on the fragment. unbind() sets those same fields back to null and drops
 * its own reference to the fragment, so it works once per binding. The fragment must have the
 * constructor run before it touches any of these fields, and must not use them after unbind().
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;

/**
 * Implementing Unbinder lets the fragment hold this object and release its views through one
 * unbind() call.
 */
public class StatsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private StatsFragment target;

  /**
   * source is the root of the inflated layout; every lookup below is required, so a missing id or
   * a view of the wrong class ends construction with an exception instead of leaving a null field.
   */
  public StatsFragment_ViewBinding(StatsFragment target, View source) {
    // Stored before the lookups so that unbind() can later reach the same fragment whose fields
    // are set here.
    this.target = target;

    // The quoted string only names the field in the error message when the lookup fails; the id
    // and the class decide what is bound.
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", ConstraintLayout.class);
    target.fairwaysLayout = Utils.findRequiredViewAsType(source, R.id.fairwaysLayout, "field 'fairwaysLayout'", ConstraintLayout.class);
    target.avgScoresLayout = Utils.findRequiredViewAsType(source, R.id.avgScoresLayout, "field 'avgScoresLayout'", ConstraintLayout.class);
    target.girLayout = Utils.findRequiredViewAsType(source, R.id.girLayout, "field 'girLayout'", ConstraintLayout.class);
    target.upDownsBunkerSavesLayout = Utils.findRequiredViewAsType(source, R.id.upDownsBunkerSavesLayout, "field 'upDownsBunkerSavesLayout'", ConstraintLayout.class);
    target.averagePuttsLayout = Utils.findRequiredViewAsType(source, R.id.averagePuttsLayout, "field 'averagePuttsLayout'", ConstraintLayout.class);
    target.albatrosEagleBirdieLayout = Utils.findRequiredViewAsType(source, R.id.albatrosEagleBirdieLayout, "field 'albatrosEagleBirdieLayout'", ConstraintLayout.class);
    target.par3par4par5Layout = Utils.findRequiredViewAsType(source, R.id.par3par4par5Layout, "field 'par3par4par5Layout'", ConstraintLayout.class);
    // The seek bar and the four text labels after it come from the same layout; field names differ
    // from some ids, for example mLastTV is bound to R.id.last_round.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AppCompatSeekBar.class);
    target.mAllTimeTV = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'mAllTimeTV'", TextView.class);
    target.mLastTV = Utils.findRequiredViewAsType(source, R.id.last_round, "field 'mLastTV'", TextView.class);
    target.mLast5TV = Utils.findRequiredViewAsType(source, R.id.last5, "field 'mLast5TV'", TextView.class);
    target.mLast10TV = Utils.findRequiredViewAsType(source, R.id.last10, "field 'mLast10TV'", TextView.class);
    // The fairways chart is bound together with a left, middle and right image and text pair,
    // matching the three-way fairway split the view receives.
    target.fairwaysBarChart = Utils.findRequiredViewAsType(source, R.id.fairwaysBarChart, "field 'fairwaysBarChart'", BarChart.class);
    target.fairwaysMiddleImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysMiddleImageView, "field 'fairwaysMiddleImageView'", ImageView.class);
    target.fairwaysMiddleTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysMiddleTextView, "field 'fairwaysMiddleTextView'", TextView.class);
    target.fairwaysTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysTextView, "field 'fairwaysTextView'", TextView.class);
    target.fairwaysLeftImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysLeftImageView, "field 'fairwaysLeftImageView'", ImageView.class);
    target.fairwaysLeftTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysLeftTextView, "field 'fairwaysLeftTextView'", TextView.class);
    target.fairwaysRightImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysRightImageView, "field 'fairwaysRightImageView'", ImageView.class);
    target.fairwaysRightTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysRightTextView, "field 'fairwaysRightTextView'", TextView.class);
    target.averageScoreStrokePlayTextView = Utils.findRequiredViewAsType(source, R.id.averageScoreStrokePlayTextView, "field 'averageScoreStrokePlayTextView'", TextView.class);
    target.averageScoreStrokePlayLabel = Utils.findRequiredViewAsType(source, R.id.averageScoreStrokePlayLabel, "field 'averageScoreStrokePlayLabel'", TextView.class);
    target.averageStablefordScoreTextView = Utils.findRequiredViewAsType(source, R.id.averageStablefordScoreTextView, "field 'averageStablefordScoreTextView'", TextView.class);
    // These label fields end in TextView, but their ids do not, for example
    // R.id.averagePutsPerRoundLabel; renaming either side must keep this mapping.
    target.averagePutsPerRoundLabelTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerRoundLabel, "field 'averagePutsPerRoundLabelTextView'", TextView.class);
    target.averagePutsPerHoleLabelTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleLabel, "field 'averagePutsPerHoleLabelTextView'", TextView.class);
    target.averageStablefordScoreLabel = Utils.findRequiredViewAsType(source, R.id.averageStablefordScoreLabel, "field 'averageStablefordScoreLabel'", TextView.class);
    // The GIR chart view class is checked here, so the layout must declare that exact chart type
    // under this id.
    target.girPieChart = Utils.findRequiredViewAsType(source, R.id.girPieChart, "field 'girPieChart'", PieChart.class);
    // Up-and-downs and bunker saves each get a progress wheel plus a text view, bound as pairs.
    target.upDownsProgressWheel = Utils.findRequiredViewAsType(source, R.id.upDownsProgressWheel, "field 'upDownsProgressWheel'", ProgressWheel.class);
    target.upDownsTextView = Utils.findRequiredViewAsType(source, R.id.upDownsTextView, "field 'upDownsTextView'", TextView.class);
    target.bunkierSavesProgressWheel = Utils.findRequiredViewAsType(source, R.id.bunkierSavesProgressWheel, "field 'bunkierSavesProgressWheel'", ProgressWheel.class);
    target.bunkierSavesTextView = Utils.findRequiredViewAsType(source, R.id.bunkierSavesTextView, "field 'bunkierSavesTextView'", TextView.class);
    target.averagePutsPerRoundTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerRoundTextView, "field 'averagePutsPerRoundTextView'", TextView.class);
    target.averagePutsPerHoleTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleTextView, "field 'averagePutsPerHoleTextView'", TextView.class);
    target.albatrosTextView = Utils.findRequiredViewAsType(source, R.id.albatrosTextView, "field 'albatrosTextView'", TextView.class);
    target.englesTextView = Utils.findRequiredViewAsType(source, R.id.englesTextView, "field 'englesTextView'", TextView.class);
    target.birdiesTextView = Utils.findRequiredViewAsType(source, R.id.birdiesTextView, "field 'birdiesTextView'", TextView.class);
    target.par3TextView = Utils.findRequiredViewAsType(source, R.id.par3TextView, "field 'par3TextView'", TextView.class);
    target.par4TextView = Utils.findRequiredViewAsType(source, R.id.par4TextView, "field 'par4TextView'", TextView.class);
    target.par5TextView = Utils.findRequiredViewAsType(source, R.id.par5TextView, "field 'par5TextView'", TextView.class);
    // contentView and emptyView are bound side by side so the fragment can switch between showing
    // statistics and the empty state.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", NestedScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  /**
   * Must be called at most once; after it returns, every view field on the fragment is null.
   */
  @Override
  public void unbind() {
    // Copied to a local first because the field is cleared before the views are released.
    StatsFragment target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, even if a later step fails, this binding already counts
    // as released.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, so the fragment
    // keeps no views after unbinding; a field added to the constructor needs a matching line here.
    target.seekbarLayout = null;
    target.fairwaysLayout = null;
    target.avgScoresLayout = null;
    target.girLayout = null;
    target.upDownsBunkerSavesLayout = null;
    target.averagePuttsLayout = null;
    target.albatrosEagleBirdieLayout = null;
    target.par3par4par5Layout = null;
    target.seekBar = null;
    target.mAllTimeTV = null;
    target.mLastTV = null;
    target.mLast5TV = null;
    target.mLast10TV = null;
    // After this point, code in the fragment that still reads a chart or text field gets null and
    // throws on use.
    target.fairwaysBarChart = null;
    target.fairwaysMiddleImageView = null;
    target.fairwaysMiddleTextView = null;
    target.fairwaysTextView = null;
    target.fairwaysLeftImageView = null;
    target.fairwaysLeftTextView = null;
    target.fairwaysRightImageView = null;
    target.fairwaysRightTextView = null;
    target.averageScoreStrokePlayTextView = null;
    target.averageScoreStrokePlayLabel = null;
    target.averageStablefordScoreTextView = null;
    target.averagePutsPerRoundLabelTextView = null;
    target.averagePutsPerHoleLabelTextView = null;
    target.averageStablefordScoreLabel = null;
    target.girPieChart = null;
    target.upDownsProgressWheel = null;
    target.upDownsTextView = null;
    target.bunkierSavesProgressWheel = null;
    target.bunkierSavesTextView = null;
    target.averagePutsPerRoundTextView = null;
    target.averagePutsPerHoleTextView = null;
    target.albatrosTextView = null;
    target.englesTextView = null;
    target.birdiesTextView = null;
    target.par3TextView = null;
    target.par4TextView = null;
    target.par5TextView = null;
    // The last two fields bound are the last two released, which keeps both lists easy to compare
    // line by line.
    target.contentView = null;
    target.emptyView = null;
  }
}
