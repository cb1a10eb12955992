/*
 * Connects CurrentHoleFragment's view fields and click handlers to the views under the root it is
 * given, and undoes all of it in unbind. The constructor looks up each view by id and fails at
 * once if one is missing or of the wrong type. It stores each view on the fragment and, for
 * clickable views, keeps a private reference and installs a debouncing listener that calls the
 * fragment's handler. unbind must follow a completed construction and may run only once: it drops
 * the fragment link, nulls the fragment's view fields and takes the listeners off the kept views.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

/**
 * Binds CurrentHoleFragment's views and click handlers to the fragment's root view. The player
 * rows have their own bindings (Player, PlayerGreenSome).
 */
public class CurrentHoleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private CurrentHoleFragment target;

  /**
   * These fields keep each view that was given a click listener, only so unbind can remove it
   * again. Views that merely fill a fragment field are not kept here.
   */
  private View lyPrevHoleView;

  private View lyNextHoleView;

  /**
   * The three fairway buttons share onFairwaysClick, which receives the tapped view as its
   * argument.
   */
  private View fairwaysLeftView;

  private View fairwaysCenterView;

  private View fairwaysRightView;

  /**
   * gir_center is both a fragment field and one of five views that call onGirClick with the tapped
   * view; the other four are the arrows below.
   */
  private View girCenterView;

  private View ivPuttsDecreaseView;

  private View ivPuttsIncreaseView;

  /**
   * The off/on pairs for up-and-down and sand save each share one handler that is passed the
   * tapped button.
   */
  private View rbUpDownOffView;

  private View rbUpDownOnView;

  private View rbSandSaveOffView;

  private View rbSandSaveOnView;

  private View rbPickupView;

  private View goliveSwitchView;

  /**
   * The score buttons have no fragment field; they are kept here only so their listeners can be
   * cleared.
   */
  private View ivScoreDecreaseView;

  private View ivScoreIncreaseView;

  /**
   * The four arrows exist only to route clicks to onGirClick.
   */
  private View girArrowUpView;

  private View girArrowDownView;

  private View girArrowLeftView;

  private View girArrowRightView;

  /**
   * source is the root of the fragment's layout. Every lookup is required, so a layout lacking any
   * of these ids throws here. The description string passed with each lookup names the field or
   * method in that error. Fields assigned before the failing lookup stay set.
   */
  public CurrentHoleFragment_ViewBinding(final CurrentHoleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment's field, kept
    // in a private field and given its listener.
    View view;
    target.commonLl = Utils.findRequiredViewAsType(source, R.id.commonLl, "field 'commonLl'", LinearLayout.class);
    target.progressLay = Utils.findRequiredViewAsType(source, R.id.progressLay, "field 'progressLay'", RelativeLayout.class);
    target.mCurHolNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_cur_hol_number, "field 'mCurHolNumberTV'", TextView.class);
    // Found as a plain View first, because the same object both fills mPrevHoleLY and receives the
    // listener; castView then checks that it is a RelativeLayout and throws if not.
    view = Utils.findRequiredView(source, R.id.ly_prev_hole, "field 'mPrevHoleLY' and method 'onPrevHoleClick'");
    target.mPrevHoleLY = Utils.castView(view, R.id.ly_prev_hole, "field 'mPrevHoleLY'", RelativeLayout.class);
    lyPrevHoleView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one. Its on/off flag is shared by all instances, so two bound views tapped within
    // the same frame give a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevHoleClick();
      }
    });
    target.mPrevHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_prev_hole, "field 'mPrevHoleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_next_hole, "field 'mNextHoleLY' and method 'onNextHoleClick'");
    target.mNextHoleLY = Utils.castView(view, R.id.ly_next_hole, "field 'mNextHoleLY'", RelativeLayout.class);
    lyNextHoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextHoleClick();
      }
    });
    target.mNextHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_next_hole, "field 'mNextHoleTV'", TextView.class);
    target.mCurHolParTV = Utils.findRequiredViewAsType(source, R.id.tv_cur_hol_par, "field 'mCurHolParTV'", TextView.class);
    target.mCurHolSiTV = Utils.findRequiredViewAsType(source, R.id.tv_cur_hol_si, "field 'mCurHolSiTV'", TextView.class);
    target.mCurHolYardTV = Utils.findRequiredViewAsType(source, R.id.tv_cur_hol_yard, "field 'mCurHolYardTV'", TextView.class);
    target.tv_cur_hol_tee = Utils.findRequiredViewAsType(source, R.id.tv_cur_hol_tee, "field 'tv_cur_hol_tee'", TextView.class);
    target.mGirTV = Utils.findRequiredViewAsType(source, R.id.tv_gir, "field 'mGirTV'", TextView.class);
    // Same find, cast, keep and listen sequence as the hole arrows, now for a RadioButton.
    view = Utils.findRequiredView(source, R.id.fairways_left, "field 'mFairwaysLeftRB' and method 'onFairwaysClick'");
    target.mFairwaysLeftRB = Utils.castView(view, R.id.fairways_left, "field 'mFairwaysLeftRB'", RadioButton.class);
    fairwaysLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single onFairwaysClick handler tell left, centre and right apart.
        target.onFairwaysClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fairways_center, "field 'mFairwaysCenterRB' and method 'onFairwaysClick'");
    target.mFairwaysCenterRB = Utils.castView(view, R.id.fairways_center, "field 'mFairwaysCenterRB'", RadioButton.class);
    fairwaysCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFairwaysClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fairways_right, "field 'mFairwaysRightRB' and method 'onFairwaysClick'");
    target.mFairwaysRightRB = Utils.castView(view, R.id.fairways_right, "field 'mFairwaysRightRB'", RadioButton.class);
    fairwaysRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFairwaysClick(p0);
      }
    });
    // Bound as a RadioButton field and also routed to onGirClick, like the four arrow views bound
    // at the end.
    view = Utils.findRequiredView(source, R.id.gir_center, "field 'gir_center' and method 'onGirClick'");
    target.gir_center = Utils.castView(view, R.id.gir_center, "field 'gir_center'", RadioButton.class);
    girCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirClick(p0);
      }
    });
    // The radio groups only need fields, not listeners; clicks are caught on their buttons
    // instead.
    target.mGirRG = Utils.findRequiredViewAsType(source, R.id.rg_gir, "field 'mGirRG'", RadioGroup.class);
    target.mFairwaysRG = Utils.findRequiredViewAsType(source, R.id.rg_fairways, "field 'mFairwaysRG'", RadioGroup.class);
    target.mFairwaysTV = Utils.findRequiredViewAsType(source, R.id.tv_fairways, "field 'mFairwaysTV'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    target.mPuttsTV = Utils.findRequiredViewAsType(source, R.id.tv_putts, "field 'mPuttsTV'", TextView.class);
    target.mPuttsLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_putts_label, "field 'mPuttsLabelTV'", TextView.class);
    target.mContainerSV = Utils.findRequiredViewAsType(source, R.id.sv_scroll_container, "field 'mContainerSV'", ScrollView.class);
    // Each putts arrow calls its own handler with no argument, so no view needs passing.
    view = Utils.findRequiredView(source, R.id.iv_putts_decrease, "field 'mPuttsDecreaseIV' and method 'decreasePutts'");
    target.mPuttsDecreaseIV = Utils.castView(view, R.id.iv_putts_decrease, "field 'mPuttsDecreaseIV'", ImageView.class);
    ivPuttsDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreasePutts();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_putts_increase, "field 'mPuttsIncreaseIV' and method 'increasePutts'");
    target.mPuttsIncreaseIV = Utils.castView(view, R.id.iv_putts_increase, "field 'mPuttsIncreaseIV'", ImageView.class);
    ivPuttsIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increasePutts();
      }
    });
    // The four player rows and the two greensome team rows are bound as plain containers with no
    // listener.
    target.mPlayer1CL = Utils.findRequiredViewAsType(source, R.id.player1, "field 'mPlayer1CL'", ConstraintLayout.class);
    target.mPlayer2CL = Utils.findRequiredViewAsType(source, R.id.player2, "field 'mPlayer2CL'", ConstraintLayout.class);
    target.mPlayer3CL = Utils.findRequiredViewAsType(source, R.id.player3, "field 'mPlayer3CL'", ConstraintLayout.class);
    target.mPlayer4CL = Utils.findRequiredViewAsType(source, R.id.player4, "field 'mPlayer4CL'", ConstraintLayout.class);
    target.greenSomeTeamLeft = Utils.findRequiredViewAsType(source, R.id.greensomeTeamLeft, "field 'greenSomeTeamLeft'", ConstraintLayout.class);
    target.greenSomeTeamRight = Utils.findRequiredViewAsType(source, R.id.greensomeTeamRight, "field 'greenSomeTeamRight'", ConstraintLayout.class);
    target.mUpDownLL = Utils.findRequiredViewAsType(source, R.id.ll_up_down, "field 'mUpDownLL'", LinearLayout.class);
    target.mSandSaveLL = Utils.findRequiredViewAsType(source, R.id.ll_sand_save, "field 'mSandSaveLL'", LinearLayout.class);
    target.mPickUpLL = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'mPickUpLL'", LinearLayout.class);
    // findRequiredView is used without a cast here, so any kind of View fits the mask field.
    target.mUpDownSandSaveMask = Utils.findRequiredView(source, R.id.mask_up_down_san_save, "field 'mUpDownSandSaveMask'");
    target.mUpDownRG = Utils.findRequiredViewAsType(source, R.id.rg_up_down, "field 'mUpDownRG'", RadioGroup.class);
    target.mSandSaveRG = Utils.findRequiredViewAsType(source, R.id.rg_sand_save, "field 'mSandSaveRG'", RadioGroup.class);
    target.mPickUpRGMain = Utils.findRequiredViewAsType(source, R.id.rg_pickup, "field 'mPickUpRGMain'", RadioGroup.class);
    // Off and on both call onUpDownCheck, which gets the tapped button.
    view = Utils.findRequiredView(source, R.id.rb_up_down_off, "field 'mUpDownOffRB' and method 'onUpDownCheck'");
    target.mUpDownOffRB = Utils.castView(view, R.id.rb_up_down_off, "field 'mUpDownOffRB'", RadioButton.class);
    rbUpDownOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpDownCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_up_down_on, "field 'mUpDownOnRB' and method 'onUpDownCheck'");
    target.mUpDownOnRB = Utils.castView(view, R.id.rb_up_down_on, "field 'mUpDownOnRB'", RadioButton.class);
    rbUpDownOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpDownCheck(p0);
      }
    });
    // The sand-save pair follows the same pattern, with onSandSaveClick.
    view = Utils.findRequiredView(source, R.id.rb_sand_save_off, "field 'mSandSaveOffRB' and method 'onSandSaveClick'");
    target.mSandSaveOffRB = Utils.castView(view, R.id.rb_sand_save_off, "field 'mSandSaveOffRB'", RadioButton.class);
    rbSandSaveOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSandSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sand_save_on, "field 'mSandSaveOnRB' and method 'onSandSaveClick'");
    target.mSandSaveOnRB = Utils.castView(view, R.id.rb_sand_save_on, "field 'mSandSaveOnRB'", RadioButton.class);
    rbSandSaveOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSandSaveClick(p0);
      }
    });
    // Pick-up has a single button, so onPickUpClick takes no view.
    view = Utils.findRequiredView(source, R.id.rb_pickup, "field 'mPickUpRBMain' and method 'onPickUpClick'");
    target.mPickUpRBMain = Utils.castView(view, R.id.rb_pickup, "field 'mPickUpRBMain'", RadioButton.class);
    rbPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpClick();
      }
    });
    target.holeTabLayout = Utils.findRequiredViewAsType(source, R.id.holeTabLayout, "field 'holeTabLayout'", TabLayout.class);
    target.myScore = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'myScore'", TextView.class);
    target.mputtsLV = Utils.findRequiredViewAsType(source, R.id.ly_putts, "field 'mputtsLV'", LinearLayout.class);
    // Like the mask, marginTopView is bound untyped.
    target.marginTopView = Utils.findRequiredView(source, R.id.marginTopView, "field 'marginTopView'");
    target.mRgGirInnerRG = Utils.findRequiredViewAsType(source, R.id.rg_gir_inner, "field 'mRgGirInnerRG'", RadioGroup.class);
    target.ll_fairways = Utils.findRequiredViewAsType(source, R.id.ll_fairways, "field 'll_fairways'", LinearLayout.class);
    target.teesCol = Utils.findRequiredViewAsType(source, R.id.teesCol, "field 'teesCol'", ImageView.class);
    target.currentProfileImage = Utils.findRequiredViewAsType(source, R.id.currentProfileImage, "field 'currentProfileImage'", ImageView.class);
    // The switch is handled through a click listener rather than a checked-change listener.
    // onChangeLive therefore runs on user taps, not when code calls setChecked.
    view = Utils.findRequiredView(source, R.id.goliveSwitch, "field 'goliveSwitch' and method 'onChangeLive'");
    target.goliveSwitch = Utils.castView(view, R.id.goliveSwitch, "field 'goliveSwitch'", SwitchCompat.class);
    goliveSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLive(p0);
      }
    });
    target.goliveLabel = Utils.findRequiredViewAsType(source, R.id.goliveLabel, "field 'goliveLabel'", TextView.class);
    target.teamRedTag = Utils.findRequiredViewAsType(source, R.id.teamRedTag, "field 'teamRedTag'", TextView.class);
    target.teamBlueTag = Utils.findRequiredViewAsType(source, R.id.teamBlueTag, "field 'teamBlueTag'", TextView.class);
    // Bound for its method only: the fragment has no field for the score buttons, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_score_decrease, "method 'decreaseScore'");
    ivScoreDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_score_increase, "method 'increaseScore'");
    ivScoreIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseScore();
      }
    });
    // Each of the four arrows passes the tapped view to onGirClick, the same handler gir_center
    // uses.
    view = Utils.findRequiredView(source, R.id.gir_arrow_up, "method 'onGirClick'");
    girArrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gir_arrow_down, "method 'onGirClick'");
    girArrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gir_arrow_left, "method 'onGirClick'");
    girArrowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gir_arrow_right, "method 'onGirClick'");
    girArrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must run only once, after construction
   * succeeded.
   */
  @Override
  public void unbind() {
    // The field is read into a local before it is cleared, so the rest of the method still reaches
    // the fragment.
    CurrentHoleFragment target = this.target;
    // A second call finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view tree be collected while the
    // fragment object itself lives on.
    target.commonLl = null;
    target.progressLay = null;
    target.mCurHolNumberTV = null;
    target.mPrevHoleLY = null;
    target.mPrevHoleTV = null;
    target.mNextHoleLY = null;
    target.mNextHoleTV = null;
    target.mCurHolParTV = null;
    target.mCurHolSiTV = null;
    target.mCurHolYardTV = null;
    target.tv_cur_hol_tee = null;
    target.mGirTV = null;
    target.mFairwaysLeftRB = null;
    target.mFairwaysCenterRB = null;
    target.mFairwaysRightRB = null;
    target.gir_center = null;
    target.mGirRG = null;
    target.mFairwaysRG = null;
    target.mFairwaysTV = null;
    target.mScoreTV = null;
    target.mPuttsTV = null;
    target.mPuttsLabelTV = null;
    target.mContainerSV = null;
    target.mPuttsDecreaseIV = null;
    target.mPuttsIncreaseIV = null;
    target.mPlayer1CL = null;
    target.mPlayer2CL = null;
    target.mPlayer3CL = null;
    target.mPlayer4CL = null;
    target.greenSomeTeamLeft = null;
    target.greenSomeTeamRight = null;
    target.mUpDownLL = null;
    target.mSandSaveLL = null;
    target.mPickUpLL = null;
    target.mUpDownSandSaveMask = null;
    target.mUpDownRG = null;
    target.mSandSaveRG = null;
    target.mPickUpRGMain = null;
    target.mUpDownOffRB = null;
    target.mUpDownOnRB = null;
    target.mSandSaveOffRB = null;
    target.mSandSaveOnRB = null;
    target.mPickUpRBMain = null;
    target.holeTabLayout = null;
    target.myScore = null;
    target.mputtsLV = null;
    target.marginTopView = null;
    target.mRgGirInnerRG = null;
    target.ll_fairways = null;
    target.teesCol = null;
    target.currentProfileImage = null;
    target.goliveSwitch = null;
    target.goliveLabel = null;
    target.teamRedTag = null;
    target.teamBlueTag = null;

    // Removing each listener drops the anonymous listener's link back to the fragment. The kept
    // fields are then cleared. Each is dereferenced with no null check, so this relies on the
    // constructor having completed.
    lyPrevHoleView.setOnClickListener(null);
    lyPrevHoleView = null;
    lyNextHoleView.setOnClickListener(null);
    lyNextHoleView = null;
    fairwaysLeftView.setOnClickListener(null);
    fairwaysLeftView = null;
    fairwaysCenterView.setOnClickListener(null);
    fairwaysCenterView = null;
    fairwaysRightView.setOnClickListener(null);
    fairwaysRightView = null;
    girCenterView.setOnClickListener(null);
    girCenterView = null;
    ivPuttsDecreaseView.setOnClickListener(null);
    ivPuttsDecreaseView = null;
    ivPuttsIncreaseView.setOnClickListener(null);
    ivPuttsIncreaseView = null;
    rbUpDownOffView.setOnClickListener(null);
    rbUpDownOffView = null;
    rbUpDownOnView.setOnClickListener(null);
    rbUpDownOnView = null;
    rbSandSaveOffView.setOnClickListener(null);
    rbSandSaveOffView = null;
    rbSandSaveOnView.setOnClickListener(null);
    rbSandSaveOnView = null;
    rbPickupView.setOnClickListener(null);
    rbPickupView = null;
    goliveSwitchView.setOnClickListener(null);
    goliveSwitchView = null;
    ivScoreDecreaseView.setOnClickListener(null);
    ivScoreDecreaseView = null;
    ivScoreIncreaseView.setOnClickListener(null);
    ivScoreIncreaseView = null;
    girArrowUpView.setOnClickListener(null);
    girArrowUpView = null;
    girArrowDownView.setOnClickListener(null);
    girArrowDownView = null;
    girArrowLeftView.setOnClickListener(null);
    girArrowLeftView = null;
    girArrowRightView.setOnClickListener(null);
    girArrowRightView = null;
  }
}
