/*
 * Wires StatsTeamFragment's view fields to the views of an inflated layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each field's view by
 * its R.id inside source and assigns it straight onto the fragment, so the fragment can use those
 * fields only once this binding has been built. unbind() reverses the work by nulling the same
 * fields. It can run only once per binding, because it clears its own reference to the fragment
 * first.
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

public class StatsTeamFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment. It is set to null there, which is how a second
   * unbind() is detected.
   */
  private StatsTeamFragment target;

  /**
   * Every lookup is required. If source has no view with the given id, or that view is not of the
   * requested class, ButterKnife throws an IllegalStateException whose message carries the quoted
   * field description. The layout behind source must therefore contain all the ids below.
   */
  public StatsTeamFragment_ViewBinding(StatsTeamFragment target, View source) {
    this.target = target;

    // The eight ConstraintLayout sections of the screen: the seekbar strip, then one block for
    // each statistic group, from fairways down to par 3, 4 and 5.
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", ConstraintLayout.class);
    target.fairwaysLayout = Utils.findRequiredViewAsType(source, R.id.fairwaysLayout, "field 'fairwaysLayout'", ConstraintLayout.class);
    target.avgScoresLayout = Utils.findRequiredViewAsType(source, R.id.avgScoresLayout, "field 'avgScoresLayout'", ConstraintLayout.class);
    target.girLayout = Utils.findRequiredViewAsType(source, R.id.girLayout, "field 'girLayout'", ConstraintLayout.class);
    target.upDownsBunkerSavesLayout = Utils.findRequiredViewAsType(source, R.id.upDownsBunkerSavesLayout, "field 'upDownsBunkerSavesLayout'", ConstraintLayout.class);
    target.averagePuttsLayout = Utils.findRequiredViewAsType(source, R.id.averagePuttsLayout, "field 'averagePuttsLayout'", ConstraintLayout.class);
    target.albatrosEagleBirdieLayout = Utils.findRequiredViewAsType(source, R.id.albatrosEagleBirdieLayout, "field 'albatrosEagleBirdieLayout'", ConstraintLayout.class);
    target.par3par4par5Layout = Utils.findRequiredViewAsType(source, R.id.par3par4par5Layout, "field 'par3par4par5Layout'", ConstraintLayout.class);
    // The seekbar and its two background views. The backgrounds go through findRequiredView, so
    // they stay plain View with no type check. The field seekbarBackground2 is filled from
    // R.id.seekbarBackground, not from an id of its own name.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AppCompatSeekBar.class);
    target.seekbarBackground1 = Utils.findRequiredView(source, R.id.seekbarBackground1, "field 'seekbarBackground1'");
    target.seekbarBackground2 = Utils.findRequiredView(source, R.id.seekbarBackground, "field 'seekbarBackground2'");
    // Labels for the round ranges: all time, last round, last 5 and last 10. They are read from
    // ids whose names differ from the field names, such as allTime and last_round.
    target.mAllTimeTV = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'mAllTimeTV'", TextView.class);
    target.mLastTV = Utils.findRequiredViewAsType(source, R.id.last_round, "field 'mLastTV'", TextView.class);
    target.mLast5TV = Utils.findRequiredViewAsType(source, R.id.last5, "field 'mLast5TV'", TextView.class);
    target.mLast10TV = Utils.findRequiredViewAsType(source, R.id.last10, "field 'mLast10TV'", TextView.class);
    // Fairways section: a bar chart, then image and text pairs for middle, left and right.
    target.fairwaysBarChart = Utils.findRequiredViewAsType(source, R.id.fairwaysBarChart, "field 'fairwaysBarChart'", BarChart.class);
    target.fairwaysMiddleImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysMiddleImageView, "field 'fairwaysMiddleImageView'", ImageView.class);
    target.fairwaysMiddleTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysMiddleTextView, "field 'fairwaysMiddleTextView'", TextView.class);
    target.fairwaysLeftImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysLeftImageView, "field 'fairwaysLeftImageView'", ImageView.class);
    target.fairwaysLeftTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysLeftTextView, "field 'fairwaysLeftTextView'", TextView.class);
    target.fairwaysRightImageView = Utils.findRequiredViewAsType(source, R.id.fairwaysRightImageView, "field 'fairwaysRightImageView'", ImageView.class);
    target.fairwaysRightTextView = Utils.findRequiredViewAsType(source, R.id.fairwaysRightTextView, "field 'fairwaysRightTextView'", TextView.class);
    // Average scores, each a value view paired with its label: one pair for stroke play and one
    // for Stableford.
    target.averageScoreStrokePlayTextView = Utils.findRequiredViewAsType(source, R.id.averageScoreStrokePlayTextView, "field 'averageScoreStrokePlayTextView'", TextView.class);
    target.averageScoreStrokePlayLabel = Utils.findRequiredViewAsType(source, R.id.averageScoreStrokePlayLabel, "field 'averageScoreStrokePlayLabel'", TextView.class);
    target.averageStablefordScoreTextView = Utils.findRequiredViewAsType(source, R.id.averageStablefordScoreTextView, "field 'averageStablefordScoreTextView'", TextView.class);
    target.averageStablefordScoreLabel = Utils.findRequiredViewAsType(source, R.id.averageStablefordScoreLabel, "field 'averageStablefordScoreLabel'", TextView.class);
    // Greens in regulation section: a pie chart, then image and text pairs for hit green, short,
    // long, left and right.
    target.girPieChart = Utils.findRequiredViewAsType(source, R.id.girPieChart, "field 'girPieChart'", PieChart.class);
    target.girHitGreenImageView = Utils.findRequiredViewAsType(source, R.id.girHitGreenImageView, "field 'girHitGreenImageView'", ImageView.class);
    target.girHitGreenTextView = Utils.findRequiredViewAsType(source, R.id.girHitGreenTextView, "field 'girHitGreenTextView'", TextView.class);
    target.girShortImageView = Utils.findRequiredViewAsType(source, R.id.girShortImageView, "field 'girShortImageView'", ImageView.class);
    target.girShortTextView = Utils.findRequiredViewAsType(source, R.id.girShortTextView, "field 'girShortTextView'", TextView.class);
    target.girLongImageView = Utils.findRequiredViewAsType(source, R.id.girLongImageView, "field 'girLongImageView'", ImageView.class);
    target.girLongTextView = Utils.findRequiredViewAsType(source, R.id.girLongTextView, "field 'girLongTextView'", TextView.class);
    target.girLeftImageView = Utils.findRequiredViewAsType(source, R.id.girLeftImageView, "field 'girLeftImageView'", ImageView.class);
    target.girLeftTextView = Utils.findRequiredViewAsType(source, R.id.girLeftTextView, "field 'girLeftTextView'", TextView.class);
    target.girRightImageView = Utils.findRequiredViewAsType(source, R.id.girRightImageView, "field 'girRightImageView'", ImageView.class);
    target.girRightTextView = Utils.findRequiredViewAsType(source, R.id.girRightTextView, "field 'girRightTextView'", TextView.class);
    // Two progress wheels, each paired with a text view, one for up-and-downs and one for bunker
    // saves. Field and id names keep the spelling bunkier as they stand.
    target.upDownsProgressWheel = Utils.findRequiredViewAsType(source, R.id.upDownsProgressWheel, "field 'upDownsProgressWheel'", ProgressWheel.class);
    target.upDownsTextView = Utils.findRequiredViewAsType(source, R.id.upDownsTextView, "field 'upDownsTextView'", TextView.class);
    target.bunkierSavesProgressWheel = Utils.findRequiredViewAsType(source, R.id.bunkierSavesProgressWheel, "field 'bunkierSavesProgressWheel'", ProgressWheel.class);
    target.bunkierSavesTextView = Utils.findRequiredViewAsType(source, R.id.bunkierSavesTextView, "field 'bunkierSavesTextView'", TextView.class);
    // Putting averages per round and per hole, then the albatros, engles and birdies counts, then
    // the par 3, 4 and 5 values.
    target.averagePutsPerRoundTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerRoundTextView, "field 'averagePutsPerRoundTextView'", TextView.class);
    target.averagePutsPerHoleTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleTextView, "field 'averagePutsPerHoleTextView'", TextView.class);
    target.albatrosTextView = Utils.findRequiredViewAsType(source, R.id.albatrosTextView, "field 'albatrosTextView'", TextView.class);
    target.englesTextView = Utils.findRequiredViewAsType(source, R.id.englesTextView, "field 'englesTextView'", TextView.class);
    target.birdiesTextView = Utils.findRequiredViewAsType(source, R.id.birdiesTextView, "field 'birdiesTextView'", TextView.class);
    target.par3TextView = Utils.findRequiredViewAsType(source, R.id.par3TextView, "field 'par3TextView'", TextView.class);
    target.par4TextView = Utils.findRequiredViewAsType(source, R.id.par4TextView, "field 'par4TextView'", TextView.class);
    target.par5TextView = Utils.findRequiredViewAsType(source, R.id.par5TextView, "field 'par5TextView'", TextView.class);
    // contentView is the scrolling container and emptyView a separate text view. Both are required
    // like every other lookup, so a layout missing either one fails here.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", NestedScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local, throws on a repeat call, and then clears the field before
    // any nulling. A second call therefore hits the exception instead of working on an already
    // released fragment.
    StatsTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the fragment no longer refers
    // to views of the released layout. Any read of these fields after this point yields null.
    target.seekbarLayout = null;
    target.fairwaysLayout = null;
    target.avgScoresLayout = null;
    target.girLayout = null;
    target.upDownsBunkerSavesLayout = null;
    target.averagePuttsLayout = null;
    target.albatrosEagleBirdieLayout = null;
    target.par3par4par5Layout = null;
    target.seekBar = null;
    target.seekbarBackground1 = null;
    target.seekbarBackground2 = null;
    target.mAllTimeTV = null;
    target.mLastTV = null;
    target.mLast5TV = null;
    target.mLast10TV = null;
    target.fairwaysBarChart = null;
    target.fairwaysMiddleImageView = null;
    target.fairwaysMiddleTextView = null;
    target.fairwaysLeftImageView = null;
    target.fairwaysLeftTextView = null;
    target.fairwaysRightImageView = null;
    target.fairwaysRightTextView = null;
    target.averageScoreStrokePlayTextView = null;
    target.averageScoreStrokePlayLabel = null;
    target.averageStablefordScoreTextView = null;
    target.averageStablefordScoreLabel = null;
    target.girPieChart = null;
    target.girHitGreenImageView = null;
    target.girHitGreenTextView = null;
    target.girShortImageView = null;
    target.girShortTextView = null;
    target.girLongImageView = null;
    target.girLongTextView = null;
    target.girLeftImageView = null;
    target.girLeftTextView = null;
    target.girRightImageView = null;
    target.girRightTextView = null;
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
    target.contentView = null;
    target.emptyView = null;
  }
}
