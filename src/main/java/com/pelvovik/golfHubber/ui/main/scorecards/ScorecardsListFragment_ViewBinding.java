/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required: ButterKnife's findRequiredViewAsType throws if
 * the id is missing or the view has another type. unbind nulls its own target first, so a second
 * call fails instead of running twice.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScorecardsListFragment_ViewBinding implements Unbinder {
  private ScorecardsListFragment target;

  public ScorecardsListFragment_ViewBinding(ScorecardsListFragment target, View source) {
    this.target = target;

    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mScorecardsRV = Utils.findRequiredViewAsType(source, R.id.rv_scorecards, "field 'mScorecardsRV'", RecyclerView.class);
    target.mNoScorecards = Utils.findRequiredViewAsType(source, R.id.tv_no_scorecard, "field 'mNoScorecards'", TextView.class);
  }

  @Override
  public void unbind() {
    ScorecardsListFragment target = this.target;
    // target is nulled right after this check, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released while the fragment object lives on.
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mScorecardsRV = null;
    target.mNoScorecards = null;
  }
}
