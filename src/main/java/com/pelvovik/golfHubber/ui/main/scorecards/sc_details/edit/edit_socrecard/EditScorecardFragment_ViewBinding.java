/*
 * Binds an EditScorecardFragment to its inflated layout, ButterKnife style. The constructor looks
 * up each required view in the source view and stores it in a fragment field. It attaches
 * debounced click listeners to four views, and each listener calls one fragment handler. It keeps
 * those four views in its own fields, so unbind can later detach the listeners and null the
 * fragment's fields. Construct it once the layout exists and call unbind once; a second call
 * throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditScorecardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditScorecardFragment target;

  /**
   * The four view fields keep the views that have click listeners, so unbind can remove those
   * listeners.
   */
  private View view7f0a0767;

  private View view7f0a0481;

  private View view7f0a0468;

  private View view7f0a06bd;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source; the quoted
   * text names the field or method in that error.
   */
  public EditScorecardFragment_ViewBinding(final EditScorecardFragment target, View source) {
    this.target = target;

    View view;
    target.mValueHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_value_handicap, "field 'mValueHandicapTV'", TextView.class);
    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    target.rv_players_matchplay = Utils.findRequiredViewAsType(source, R.id.rv_players_matchplay, "field 'rv_players_matchplay'", RecyclerView.class);
    target.rv_players_matchplayBlue = Utils.findRequiredViewAsType(source, R.id.rv_players_matchplayBlue, "field 'rv_players_matchplayBlue'", RecyclerView.class);
    target.mStartHoleS = Utils.findRequiredViewAsType(source, R.id.s_start_hole, "field 'mStartHoleS'", Spinner.class);
    // One lookup serves both a field and a click handler, so its description names both; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_add_players, "field 'mAddPlayerTV' and method 'onAddPlayerClicked'");
    target.mAddPlayerTV = Utils.castView(view, R.id.tv_add_players, "field 'mAddPlayerTV'", TextView.class);
    view7f0a0767 = view;
    // A DebouncingOnClickListener drops clicks until the main thread runs a posted reset, so a
    // fast double tap calls onAddPlayerClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlayerClicked();
      }
    });
    target.mLlyEnterStats = Utils.findRequiredViewAsType(source, R.id.l_ly_enter_stats, "field 'mLlyEnterStats'", LinearLayout.class);
    target.ll_startHole = Utils.findRequiredViewAsType(source, R.id.ll_startHole, "field 'll_startHole'", LinearLayout.class);
    target.l_ly_chnagePlayer = Utils.findRequiredViewAsType(source, R.id.l_ly_chnagePlayer, "field 'l_ly_chnagePlayer'", LinearLayout.class);
    target.mStatsSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mStatsSwitch'", SwitchCompat.class);
    target.scrollMatchPLay = Utils.findRequiredViewAsType(source, R.id.scrollMatchPLay, "field 'scrollMatchPLay'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_handicap, "field 'll_handicap' and method 'onHandicapClick'");
    target.ll_handicap = Utils.castView(view, R.id.ll_handicap, "field 'll_handicap'", LinearLayout.class);
    view7f0a0481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    // This view only gets a listener and is never assigned to a fragment field, but it is still
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_change_players, "method 'onChangePlayerClicked'");
    view7f0a0468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePlayerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'onEditRoundClicked'");
    view7f0a06bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditScorecardFragment target = this.target;
    // Guards against a second unbind, since target is cleared in the next step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor set, so the fragment keeps no references to views
    // after unbind.
    target.mValueHandicapTV = null;
    target.teamVsTag = null;
    target.mPlayersRV = null;
    target.rv_players_matchplay = null;
    target.rv_players_matchplayBlue = null;
    target.mStartHoleS = null;
    target.mAddPlayerTV = null;
    target.mLlyEnterStats = null;
    target.ll_startHole = null;
    target.l_ly_chnagePlayer = null;
    target.mStatsSwitch = null;
    target.scrollMatchPLay = null;
    target.ll_handicap = null;

    // The anonymous listeners capture the fragment; detaching them stops the views from keeping it
    // reachable.
    view7f0a0767.setOnClickListener(null);
    view7f0a0767 = null;
    view7f0a0481.setOnClickListener(null);
    view7f0a0481 = null;
    view7f0a0468.setOnClickListener(null);
    view7f0a0468 = null;
    view7f0a06bd.setOnClickListener(null);
    view7f0a06bd = null;
  }
}
