/*
 * Wires ScorecardTableFragmentMultiRound to its inflated layout. The constructor looks up each
 * required view in source and stores it in the fragment's fields. It then attaches listeners that
 * forward a debounced screenshot click to onScreenShowButtonClick and every check change of the
 * three team score radio buttons to checkChangeM. unbind reverses this: it nulls the fragment's
 * fields and detaches the listeners, and it can succeed only once per binding.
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
public class ScorecardTableFragmentMultiRound_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is what marks the bindings as already cleared.
   */
  private ScorecardTableFragmentMultiRound target;

  /**
   * Views with listeners are also kept here because unbind needs them to detach those listeners
   * after the fragment's fields are cleared; the three radio buttons have no fragment field at
   * all.
   */
  private View screenShotView;

  private View teamScoreStrokeView;

  private View teamScorePointView;

  private View teamScoreStatusView;

  public ScorecardTableFragmentMultiRound_ViewBinding(final ScorecardTableFragmentMultiRound target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout lacking one of these ids fails at bind time rather than later.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
    // tabRecycle and tv_total are bound only in this multi-round binding; the single-round binding
    // has neither.
    target.tabRecycle = Utils.findRequiredViewAsType(source, R.id.tabRecycle, "field 'tabRecycle'", RecyclerView.class);
    target.mScoreCardProfileLY = Utils.findRequiredViewAsType(source, R.id.ly_score_card_profile, "field 'mScoreCardProfileLY'", LinearLayout.class);
    target.mPosTV = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mPosTV'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.mThruTV = Utils.findRequiredViewAsType(source, R.id.tv_thru, "field 'mThruTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.screenShot, "field 'screenShot' and method 'onScreenShowButtonClick'");
    target.screenShot = Utils.castView(view, R.id.screenShot, "field 'screenShot'", ImageButton.class);
    screenShotView = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap calls onScreenShowButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenShowButtonClick();
      }
    });
    target.svSeats = Utils.findRequiredViewAsType(source, R.id.svSeats, "field 'svSeats'", NestedScrollView.class);
    target.teamScoreRadioG = Utils.findRequiredViewAsType(source, R.id.teamScoreRadioG, "field 'teamScoreRadioG'", RadioGroup.class);
    target.mStatusValueTV = Utils.findRequiredViewAsType(source, R.id.tv_status_value, "field 'mStatusValueTV'", TextView.class);
    // All three buttons share checkChangeM, which gets the button and its new state; switching the
    // selection in the RadioGroup fires it twice, with false for the old button and true for the
    // new one.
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
    ScorecardTableFragmentMultiRound target = this.target;
    // A second unbind fails here instead of touching a fragment whose views may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.mParent = null;
    target.tabRecycle = null;
    target.mScoreCardProfileLY = null;
    target.mPosTV = null;
    target.tv_total = null;
    target.mThruTV = null;
    target.mStatusTV = null;
    target.screenShot = null;
    target.svSeats = null;
    target.teamScoreRadioG = null;
    target.mStatusValueTV = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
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
