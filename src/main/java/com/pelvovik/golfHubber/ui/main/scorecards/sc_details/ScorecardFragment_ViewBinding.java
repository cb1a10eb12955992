/*
 * Binds the tab layout and view pager of ScorecardFragment's layout into its fields. unbind nulls
 * them and throws if it is called a second time.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

public class ScorecardFragment_ViewBinding implements Unbinder {
  private ScorecardFragment target;

  /**
   * The caller must pass the fragment's inflated root view; both lookups throw if an id is missing
   * or the view has the wrong type.
   */
  public ScorecardFragment_ViewBinding(ScorecardFragment target, View source) {
    this.target = target;

    target.mScorecardTL = Utils.findRequiredViewAsType(source, R.id.tl_scorecard, "field 'mScorecardTL'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScorecardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScorecardTL = null;
    target.mViewPager = null;
  }
}
