/*
 * Binds eleven views of the scorecard activity's layout, covering the progress bar, toolbar
 * controls, logo, search widgets and back button, into fields of ScorecardActivity. It attaches no
 * listeners, so unbind only clears the references. The binding is single-use: unbind nulls target
 * and throws on a second call.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScorecardActivity_ViewBinding implements Unbinder {
  private ScorecardActivity target;

  public ScorecardActivity_ViewBinding(ScorecardActivity target) {
    // Searches the window's decor view, so it only works after the activity's content view is set;
    // before that the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Used directly when the views live under a root other than the decor view.
   */
  public ScorecardActivity_ViewBinding(ScorecardActivity target, View source) {
    this.target = target;

    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
    target.mParentCl = Utils.findRequiredViewAsType(source, R.id.cl_fragment_container, "field 'mParentCl'", ConstraintLayout.class);
    target.mToolbarRightBtnRL = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mToolbarRightBtnRL'", RelativeLayout.class);
    target.mToolbarCheckBoxRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mToolbarCheckBoxRight'", CheckBox.class);
    target.mRightButtonIV = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mRightButtonIV'", ImageView.class);
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    // These two ids name the inner text field and close button of the androidx SearchView, which
    // is why they resolve from the same root as sv_search.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScorecardActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressPB = null;
    target.mToolbarTitleTV = null;
    target.mParentCl = null;
    target.mToolbarRightBtnRL = null;
    target.mToolbarCheckBoxRight = null;
    target.mRightButtonIV = null;
    target.mLogoIV = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.iv_back = null;
  }
}
