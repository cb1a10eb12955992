/*
 * Wires ScorecardTableFragment to its inflated layout. The constructor stores each required view
 * in a fragment field, sends debounced screenshot clicks to onScreenShowButtonClick, and routes
 * check changes from three team score radio buttons to checkChangeM. unbind undoes all of it,
 * clearing the fragment's fields and the listeners, and throws if called again afterwards.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

/**
 *
 * Generated from butter knife in layout class
 */
public class ScorecardTableFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private ScorecardTableFragment target;

  /**
   * Kept so unbind can detach listeners; the radio buttons are held only here, never on the
   * fragment.
   */
  private View screenShotView;

  private View teamScoreStrokeView;

  private View teamScorePointView;

  private View teamScoreStatusView;

  public ScorecardTableFragment_ViewBinding(final ScorecardTableFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view type does not match, so a
    // mismatched layout fails immediately.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
    // Unlike the multi-round binding, no tabRecycle or tv_total is bound here.
    target.mScoreCardProfileLY = Utils.findRequiredViewAsType(source, R.id.ly_score_card_profile, "field 'mScoreCardProfileLY'", LinearLayout.class);
    target.mPosTV = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mPosTV'", TextView.class);
    target.mThruTV = Utils.findRequiredViewAsType(source, R.id.tv_thru, "field 'mThruTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.screenShot, "field 'screenShot' and method 'onScreenShowButtonClick'");
    target.screenShot = Utils.castView(view, R.id.screenShot, "field 'screenShot'", ImageButton.class);
    screenShotView = view;
    // Clicks arriving before the previous one is handled are ignored, so a double tap runs
    // onScreenShowButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenShowButtonClick();
      }
    });
    target.svSeats = Utils.findRequiredViewAsType(source, R.id.svSeats, "field 'svSeats'", NestedScrollView.class);
    target.teamScoreRadioG = Utils.findRequiredViewAsType(source, R.id.teamScoreRadioG, "field 'teamScoreRadioG'", RadioGroup.class);
    target.mStatusValueTV = Utils.findRequiredViewAsType(source, R.id.tv_status_value, "field 'mStatusValueTV'", TextView.class);
    // The three buttons share one handler; a selection change inside the RadioGroup calls it for
    // the unchecked button and again for the checked one.
    view = Utils.findRequiredView(source, R.id.teamScoreRadioStroke, "method 'checkChangeM'");
    teamScoreStrokeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChangeM(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teamScoreRadioPoint, "method 'checkChangeM'");
    teamScorePointView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChangeM(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teamScoreRadioStatus, "method 'checkChangeM'");
    teamScoreStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkChangeM(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    ScorecardTableFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.mParent = null;
    target.mScoreCardProfileLY = null;
    target.mPosTV = null;
    target.mThruTV = null;
    target.mStatusTV = null;
    target.screenShot = null;
    target.svSeats = null;
    target.teamScoreRadioG = null;
    target.mStatusValueTV = null;

    // Detaching listeners drops the views' references to the fragment.
    screenShotView.setOnClickListener(null);
    screenShotView = null;
    ((CompoundButton) teamScoreStrokeView).setOnCheckedChangeListener(null);
    teamScoreStrokeView = null;
    ((CompoundButton) teamScorePointView).setOnCheckedChangeListener(null);
    teamScorePointView = null;
    ((CompoundButton) teamScoreStatusView).setOnCheckedChangeListener(null);
    teamScoreStatusView = null;
  }
}
