/*
 * Connects a MatchPlayScorecardTableFragment to the views of an inflated layout. The constructor
 * looks up each view by resource id, stores it in a fragment field and routes widget events to
 * fragment methods, and unbind later reverses all of it. All three score radio buttons report to
 * the single handler checkChangeM, while the screenshot button calls onScreenShotClick through a
 * debouncing listener. The binding keeps its own references to the four views that carry
 * listeners, so unbind can detach them after the fragment's fields are cleared. The constructor
 * must run once the layout exists, and unbind may run only once.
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

public class MatchPlayScorecardTableFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MatchPlayScorecardTableFragment target;

  /**
   * Kept only so unbind can remove the checked-change listener, because the fragment's own field
   * is already null by then.
   */
  private View matchScoreRadioStrokeView;

  private View matchScoreRadioPointView;

  private View matchScoreRadioStatusView;

  private View screenShotView;

  public MatchPlayScorecardTableFragment_ViewBinding(final MatchPlayScorecardTableFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException quoting the field text if the id is absent
    // from source or the view has another type, so a layout change fails here rather than later.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.matchScoreRadioStroke, "field 'matchScoreRadioStroke' and method 'checkChangeM'");
    target.matchScoreRadioStroke = Utils.castView(view, R.id.matchScoreRadioStroke, "field 'matchScoreRadioStroke'", RadioButton.class);
    matchScoreRadioStrokeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener fires on unchecking as well as checking, so checkChangeM receives isChecked
        // false for a button being cleared and has to test it.
        target.checkChangeM(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.matchScoreRadioPoint, "field 'matchScoreRadioPoint' and method 'checkChangeM'");
    target.matchScoreRadioPoint = Utils.castView(view, R.id.matchScoreRadioPoint, "field 'matchScoreRadioPoint'", RadioButton.class);
    matchScoreRadioPointView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkChangeM(buttonView, isChecked);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.matchScoreRadioStatus, "field 'matchScoreRadioStatus' and method 'checkChangeM'");
    target.matchScoreRadioStatus = Utils.castView(view, R.id.matchScoreRadioStatus, "field 'matchScoreRadioStatus'", RadioButton.class);
    matchScoreRadioStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkChangeM(buttonView, isChecked);
      }
    });
    target.matchScoreRadioG = Utils.findRequiredViewAsType(source, R.id.matchScoreRadioG, "field 'matchScoreRadioG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.screenShot, "field 'screenShot' and method 'onScreenShotClick'");
    target.screenShot = Utils.castView(view, R.id.screenShot, "field 'screenShot'", ImageButton.class);
    screenShotView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables, so a quick
    // double tap produces one onScreenShotClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScreenShotClick();
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.svSeats = Utils.findRequiredViewAsType(source, R.id.svSeats, "field 'svSeats'", NestedScrollView.class);
    // Holds the point and status buttons, in that order, but not the stroke button. Both lookups
    // are required, so neither entry can be null and the list always has two items.
    target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.matchScoreRadioPoint, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.matchScoreRadioStatus, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MatchPlayScorecardTableFragment target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.mParent = null;
    target.matchScoreRadioStroke = null;
    target.matchScoreRadioPoint = null;
    target.view2 = null;
    target.view1 = null;
    target.matchScoreRadioStatus = null;
    target.matchScoreRadioG = null;
    target.screenShot = null;
    target.layout = null;
    target.svSeats = null;
    target.radioButtons = null;

    ((CompoundButton) matchScoreRadioStrokeView).setOnCheckedChangeListener(null);
    // The listener was removed just above, before this reference is dropped, so no later check
    // change reaches the fragment.
    matchScoreRadioStrokeView = null;
    ((CompoundButton) matchScoreRadioPointView).setOnCheckedChangeListener(null);
    matchScoreRadioPointView = null;
    ((CompoundButton) matchScoreRadioStatusView).setOnCheckedChangeListener(null);
    matchScoreRadioStatusView = null;
    screenShotView.setOnClickListener(null);
    screenShotView = null;
  }
}
