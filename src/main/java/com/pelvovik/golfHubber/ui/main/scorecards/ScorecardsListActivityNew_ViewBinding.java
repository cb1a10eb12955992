/*
 * Connects the five annotated views of the list activity by looking up their ids under a root view
 * and assigning them to its fields. The one-argument constructor uses the activity's window as
 * that root. unbind clears every field and the stored target.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScorecardsListActivityNew_ViewBinding implements Unbinder {
  private ScorecardsListActivityNew target;

  @UiThread
  public ScorecardsListActivityNew_ViewBinding(ScorecardsListActivityNew target) {
    // The decor view is the top of the window, so every view in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScorecardsListActivityNew_ViewBinding(ScorecardsListActivityNew target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mScorecardsRV = Utils.findRequiredViewAsType(source, R.id.rv_scorecards, "field 'mScorecardsRV'", RecyclerView.class);
    target.mNoScorecards = Utils.findRequiredViewAsType(source, R.id.tv_no_scorecard, "field 'mNoScorecards'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScorecardsListActivityNew target = this.target;
    // A second unbind fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mScorecardsRV = null;
    target.mNoScorecards = null;
  }
}
