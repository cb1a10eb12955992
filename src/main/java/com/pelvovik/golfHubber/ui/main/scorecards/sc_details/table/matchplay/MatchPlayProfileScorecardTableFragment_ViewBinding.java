/*
 * Connects a match-play scorecard fragment to the views of its inflated layout and forwards their
 * events to it. The constructor looks up each required view under the given root, assigns it to
 * the fragment's field and registers listeners. The views that carry listeners are also kept here
 * so unbind can detach them. unbind then clears the fragment's view fields and those listeners,
 * and may run only once per binding, since a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayProfileScorecardTableFragment_ViewBinding implements Unbinder {
  private MatchPlayProfileScorecardTableFragment target;

  /**
   * Kept only so unbind can remove the listener later; the fragment's own field points at the same
   * view.
   */
  private View strokeRadioView;

  private View pointRadioView;

  private View statusRadioView;

  private View screenShotView;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent under
   * source, so the layout must contain every id used here.
   */
  public MatchPlayProfileScorecardTableFragment_ViewBinding(
      final MatchPlayProfileScorecardTableFragment target, View source) {
    this.target = target;

    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.matchScoreRadioStroke, "field 'matchScoreRadioStroke' and method 'checkChangeM'");
    target.matchScoreRadioStroke = Utils.castView(view, R.id.matchScoreRadioStroke, "field 'matchScoreRadioStroke'", RadioButton.class);
    strokeRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All three radio buttons call the same checkChangeM, so the fragment must tell them apart
        // by the button it receives; the callback also fires on unchecking, so isChecked has to be
        // tested.
        target.checkChangeM(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.matchScoreRadioPoint, "field 'matchScoreRadioPoint' and method 'checkChangeM'");
    target.matchScoreRadioPoint = Utils.castView(view, R.id.matchScoreRadioPoint, "field 'matchScoreRadioPoint'", RadioButton.class);
    pointRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChangeM(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.matchScoreRadioStatus, "field 'matchScoreRadioStatus' and method 'checkChangeM'");
    target.matchScoreRadioStatus = Utils.castView(view, R.id.matchScoreRadioStatus, "field 'matchScoreRadioStatus'", RadioButton.class);
    statusRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChangeM(button, isChecked);
      }
    });
    target.matchScoreRadioG = Utils.findRequiredViewAsType(source, R.id.matchScoreRadioG, "field 'matchScoreRadioG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.screenShot, "field 'screenShot' and method 'onScreenShotClick'");
    target.screenShot = Utils.castView(view, R.id.screenShot, "field 'screenShot'", ImageButton.class);
    screenShotView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a burst of rapid taps calls onScreenShotClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScreenShotClick();
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.svSeats = Utils.findRequiredViewAsType(source, R.id.svSeats, "field 'svSeats'", NestedScrollView.class);
    // The list holds only the point and status buttons, in that order; listFilteringNull would
    // skip null entries, though these required lookups throw rather than return null.
    target.radioButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.matchScoreRadioPoint, "field 'radioButtons'", RadioButton.class)
        , Utils.findRequiredViewAsType(source, R.id.matchScoreRadioStatus, "field 'radioButtons'", RadioButton.class)
    );
  }

  @Override
  public void unbind() {
    MatchPlayProfileScorecardTableFragment target = this.target;
    // Nulling target right after this check makes any second unbind fail here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.mParent = null;
    target.matchScoreRadioStroke = null;
    target.matchScoreRadioPoint = null;
    target.matchScoreRadioStatus = null;
    target.matchScoreRadioG = null;
    target.screenShot = null;
    target.layout = null;
    target.svSeats = null;
    target.radioButtons = null;

    ((CompoundButton) strokeRadioView).setOnCheckedChangeListener(null);
    strokeRadioView = null;
    ((CompoundButton) pointRadioView).setOnCheckedChangeListener(null);
    pointRadioView = null;
    ((CompoundButton) statusRadioView).setOnCheckedChangeListener(null);
    statusRadioView = null;
    screenShotView.setOnClickListener(null);
    screenShotView = null;
  }
}
