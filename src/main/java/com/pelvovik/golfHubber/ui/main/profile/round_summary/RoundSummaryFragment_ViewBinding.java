/*
 * Binds the round-summary fragment's views and button clicks and later releases them. The
 * constructor looks each view up by id in the given root view, casts it to the expected widget
 * type and stores it in a field of the target fragment. It also wires the share and gross-score
 * buttons to the fragment's handler methods. unbind must be called once, after binding, to null
 * those fields and detach the click listeners. A second call throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvovik.golfHubber.R;

public class RoundSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private RoundSummaryFragment target;

  /**
   * Holds the raw clicked view apart from the fragment's field, so unbind can still remove the
   * listener after the fragment's reference has been cleared.
   */
  private View shareSummaryBtnView;

  private View grossScoreBtnView;

  /**
   * Every lookup is a required one: if the root view lacks any listed id, or holds it under a
   * different widget class, construction throws instead of leaving a null field. The quoted
   * description names the field in that error message.
   */
  public RoundSummaryFragment_ViewBinding(final RoundSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.scorecardTypeTv = Utils.findRequiredViewAsType(source, R.id.scorecardTypeTv, "field 'scorecardTypeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.par3Label = Utils.findRequiredViewAsType(source, R.id.par3Label, "field 'par3Label'", TextView.class);
    target.par4Label = Utils.findRequiredViewAsType(source, R.id.par4Label, "field 'par4Label'", TextView.class);
    target.par5Label = Utils.findRequiredViewAsType(source, R.id.par5Label, "field 'par5Label'", TextView.class);
    // Bound as a TextView despite the layout-style name, so the view under this id must be a
    // TextView or a subclass, or the cast check fails.
    target.llWithStatsDivider = Utils.findRequiredViewAsType(source, R.id.llWithStatsDivider, "field 'llWithStatsDivider'", TextView.class);
    target.llWithStats = Utils.findRequiredViewAsType(source, R.id.llWithStats, "field 'llWithStats'", LinearLayout.class);
    target.fairwaysRoundTv = Utils.findRequiredViewAsType(source, R.id.fairwaysRoundTv, "field 'fairwaysRoundTv'", TextView.class);
    target.girRoundTv = Utils.findRequiredViewAsType(source, R.id.girRoundTv, "field 'girRoundTv'", TextView.class);
    target.putsRoundTv = Utils.findRequiredViewAsType(source, R.id.putsRoundTv, "field 'putsRoundTv'", TextView.class);
    // Both score tables are looked up under the rv_sc_table ids, which differ from their field
    // names.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", LinearLayout.class);
    target.endSummaryBtn = Utils.findRequiredViewAsType(source, R.id.endSummaryBtn, "field 'endSummaryBtn'", Button.class);
    // Fetched untyped first, then cast, because the plain View is also kept in shareSummaryBtnView
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.shareSummaryBtn, "field 'shareSummaryBtn' and method 'shareSummary'");
    target.shareSummaryBtn = Utils.castView(view, R.id.shareSummaryBtn, "field 'shareSummaryBtn'", Button.class);
    shareSummaryBtnView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap runs shareSummary once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSummary();
      }
    });
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    target.upDownsProgressWheel = Utils.findRequiredViewAsType(source, R.id.upDownsProgressWheel, "field 'upDownsProgressWheel'", ProgressWheel.class);
    target.upDownsTextView = Utils.findRequiredViewAsType(source, R.id.upDownsTextView, "field 'upDownsTextView'", TextView.class);
    target.upDownsBunkerSavesLayout = Utils.findRequiredViewAsType(source, R.id.upDownsBunkerSavesLayout, "field 'upDownsBunkerSavesLayout'", ConstraintLayout.class);
    target.bunkierSavesProgressWheel = Utils.findRequiredViewAsType(source, R.id.bunkierSavesProgressWheel, "field 'bunkierSavesProgressWheel'", ProgressWheel.class);
    target.bunkierSavesTextView = Utils.findRequiredViewAsType(source, R.id.bunkierSavesTextView, "field 'bunkierSavesTextView'", TextView.class);
    target.averagePutsPerHoleTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleTextView, "field 'averagePutsPerHoleTextView'", TextView.class);
    target.scoreLabel = Utils.findRequiredViewAsType(source, R.id.scoreLabel, "field 'scoreLabel'", TextView.class);
    // Same pattern as the share button: cast into the field, keep the raw view, and route clicks
    // to grossScoreM.
    view = Utils.findRequiredView(source, R.id.grossScoreBtn, "field 'grossScoreBtn' and method 'grossScoreM'");
    target.grossScoreBtn = Utils.castView(view, R.id.grossScoreBtn, "field 'grossScoreBtn'", Button.class);
    grossScoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grossScoreM();
      }
    });
  }

  @Override
  public void unbind() {
    RoundSummaryFragment target = this.target;
    // The target is read and then cleared first, so any later call fails here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views, so they are not held
    // past their layout.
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
    target.shareView = null;
    target.endSummaryBtn = null;
    target.shareSummaryBtn = null;
    target.shareView2 = null;
    target.s1 = null;
    target.upDownsProgressWheel = null;
    target.upDownsTextView = null;
    target.upDownsBunkerSavesLayout = null;
    target.bunkierSavesProgressWheel = null;
    target.bunkierSavesTextView = null;
    target.averagePutsPerHoleTextView = null;
    target.scoreLabel = null;
    target.grossScoreBtn = null;

    // Listeners are removed from the kept raw views, and those views are then released too.
    shareSummaryBtnView.setOnClickListener(null);
    shareSummaryBtnView = null;
    grossScoreBtnView.setOnClickListener(null);
    grossScoreBtnView = null;
  }
}
