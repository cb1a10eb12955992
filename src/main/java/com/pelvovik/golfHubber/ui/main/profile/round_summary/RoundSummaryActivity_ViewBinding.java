/*
 * Wires RoundSummaryActivity to its layout. The constructor finds each required view under the
 * root, casts it to the expected widget type and stores it in the activity's matching field. It
 * also attaches click listeners that call onBack, onBackEnd and shareOffer. The three clickable
 * views are also kept in this binding's own fields, so unbind can remove their listeners after it
 * has nulled every activity field it set. unbind may run only once.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import android.view.View;
import android.widget.Button;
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

public class RoundSummaryActivity_ViewBinding implements Unbinder {
  private RoundSummaryActivity target;

  /**
   * Holds the back image view so unbind can clear its click listener.
   */
  private View view7f090398;

  /**
   * Holds the end summary button for the same purpose.
   */
  private View view7f090234;

  /**
   * Holds the share summary button for the same purpose.
   */
  private View view7f0906c9;

  public RoundSummaryActivity_ViewBinding(RoundSummaryActivity target) {
    // The decor view is the root of the window, so every id below is searched across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  public RoundSummaryActivity_ViewBinding(final RoundSummaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The view with id tv_title is stored in the field tv_center, so renaming either one means
    // changing this line too.
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_center'", TextView.class);
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.scorecardTypeTv = Utils.findRequiredViewAsType(source, R.id.scorecardTypeTv, "field 'scorecardTypeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.par3Label = Utils.findRequiredViewAsType(source, R.id.par3Label, "field 'par3Label'", TextView.class);
    target.par4Label = Utils.findRequiredViewAsType(source, R.id.par4Label, "field 'par4Label'", TextView.class);
    target.par5Label = Utils.findRequiredViewAsType(source, R.id.par5Label, "field 'par5Label'", TextView.class);
    // llWithStatsDivider is bound as a TextView, so the layout must declare a TextView or a
    // subclass under that id or the cast throws.
    target.llWithStatsDivider = Utils.findRequiredViewAsType(source, R.id.llWithStatsDivider, "field 'llWithStatsDivider'", TextView.class);
    target.llWithStats = Utils.findRequiredViewAsType(source, R.id.llWithStats, "field 'llWithStats'", LinearLayout.class);
    target.fairwaysRoundTv = Utils.findRequiredViewAsType(source, R.id.fairwaysRoundTv, "field 'fairwaysRoundTv'", TextView.class);
    target.girRoundTv = Utils.findRequiredViewAsType(source, R.id.girRoundTv, "field 'girRoundTv'", TextView.class);
    target.putsRoundTv = Utils.findRequiredViewAsType(source, R.id.putsRoundTv, "field 'putsRoundTv'", TextView.class);
    // The two scorecard tables are separate RecyclerViews, bound from rv_sc_table_top and
    // rv_sc_table_bottom.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", LinearLayout.class);
    // The view with id iv_tb_share goes into ivTabShare, another case where the id and the field
    // name differ.
    target.ivTabShare = Utils.findRequiredViewAsType(source, R.id.iv_tb_share, "field 'ivTabShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.endSummaryBtn, "field 'endSummaryBtn' and method 'onBackEnd'");
    target.endSummaryBtn = Utils.castView(view, R.id.endSummaryBtn, "field 'endSummaryBtn'", Button.class);
    // The local view is reused for each clickable lookup, so it is copied into its own field
    // before the next lookup overwrites it.
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEnd();
      }
    });
    // Clicks on shareSummaryBtn call shareOffer, so the handler name does not follow the button
    // name.
    view = Utils.findRequiredView(source, R.id.shareSummaryBtn, "field 'shareSummaryBtn' and method 'shareOffer'");
    target.shareSummaryBtn = Utils.castView(view, R.id.shareSummaryBtn, "field 'shareSummaryBtn'", Button.class);
    view7f0906c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOffer();
      }
    });
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    // Both ProgressWheel fields use the library's widget type, so the views under these ids must
    // be ProgressWheel instances or the cast throws.
    target.upDownsProgressWheel = Utils.findRequiredViewAsType(source, R.id.upDownsProgressWheel, "field 'upDownsProgressWheel'", ProgressWheel.class);
    target.upDownsTextView = Utils.findRequiredViewAsType(source, R.id.upDownsTextView, "field 'upDownsTextView'", TextView.class);
    target.upDownsBunkerSavesLayout = Utils.findRequiredViewAsType(source, R.id.upDownsBunkerSavesLayout, "field 'upDownsBunkerSavesLayout'", ConstraintLayout.class);
    target.bunkierSavesProgressWheel = Utils.findRequiredViewAsType(source, R.id.bunkierSavesProgressWheel, "field 'bunkierSavesProgressWheel'", ProgressWheel.class);
    target.bunkierSavesTextView = Utils.findRequiredViewAsType(source, R.id.bunkierSavesTextView, "field 'bunkierSavesTextView'", TextView.class);
    target.averagePutsPerHoleTextView = Utils.findRequiredViewAsType(source, R.id.averagePutsPerHoleTextView, "field 'averagePutsPerHoleTextView'", TextView.class);
  }

  /**
   * Reads target into a local and clears this.target, then nulls the activity's view fields so
   * they no longer point at views from the released layout.
   */
  @Override
  public void unbind() {
    RoundSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_center = null;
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
    target.ivTabShare = null;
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

    // Listeners are removed through the views stored in this binding, because the activity fields
    // holding the same views were nulled just above.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
    view7f0906c9.setOnClickListener(null);
    view7f0906c9 = null;
  }
}
