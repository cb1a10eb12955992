/*
 * Connects EditTournamentFragment to its layout with ButterKnife. The constructor looks up the
 * required views by id and stores them in the fragment's fields. It also attaches debounced click
 * listeners that call four fragment handlers. unbind reverses this by nulling the fields and
 * detaching the listeners. It must run exactly once after construction, because a second call
 * throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit;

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

public class EditTournamentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a repeated call.
   */
  private EditTournamentFragment target;

  /**
   * References to the four clickable views are kept only so that unbind can remove their
   * listeners. Two of them, change-players and handicap, have no field on the fragment.
   */
  private View addPlayerView;
  private View changePlayersView;
  private View editRoundView;
  private View handicapView;

  public EditTournamentFragment_ViewBinding(final EditTournamentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.mValueHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_value_handicap, "field 'mValueHandicapTV'", TextView.class);
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    target.rv_players_matchplay = Utils.findRequiredViewAsType(source, R.id.rv_players_matchplay, "field 'rv_players_matchplay'", RecyclerView.class);
    target.rv_players_matchplayBlue = Utils.findRequiredViewAsType(source, R.id.rv_players_matchplayBlue, "field 'rv_players_matchplayBlue'", RecyclerView.class);
    target.mStartHoleS = Utils.findRequiredViewAsType(source, R.id.s_start_hole, "field 'mStartHoleS'", Spinner.class);
    // One lookup serves both a field and a click handler, so the description string names both.
    view = Utils.findRequiredView(source, R.id.tv_add_players, "field 'mAddPlayerTV' and method 'onAddPlayerClicked'");
    target.mAddPlayerTV = Utils.castView(view, R.id.tv_add_players, "field 'mAddPlayerTV'", TextView.class);
    addPlayerView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onAddPlayerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlayerClicked();
      }
    });
    target.mLlyEnterStats = Utils.findRequiredViewAsType(source, R.id.l_ly_enter_stats, "field 'mLlyEnterStats'", LinearLayout.class);
    target.l_ly_chnagePlayer = Utils.findRequiredViewAsType(source, R.id.l_ly_chnagePlayer, "field 'l_ly_chnagePlayer'", LinearLayout.class);
    target.mStatsSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mStatsSwitch'", SwitchCompat.class);
    target.scrollMatchPLay = Utils.findRequiredViewAsType(source, R.id.scrollMatchPLay, "field 'scrollMatchPLay'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_players, "method 'onChangePlayerClicked'");
    changePlayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePlayerClicked();
      }
    });
    // The bottom button triggers onEditRoundClicked, which is the path that leads to the
    // Presenter's edit methods.
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'onEditRoundClicked'");
    editRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_handicap, "method 'onHandicapClick'");
    handicapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditTournamentFragment target = this.target;
    // Clearing target first makes any later unbind fail fast instead of dereferencing views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueHandicapTV = null;
    target.mPlayersRV = null;
    target.rv_players_matchplay = null;
    target.rv_players_matchplayBlue = null;
    target.mStartHoleS = null;
    target.mAddPlayerTV = null;
    target.mLlyEnterStats = null;
    target.l_ly_chnagePlayer = null;
    target.mStatsSwitch = null;
    target.scrollMatchPLay = null;

    // Detaching the listeners stops the anonymous classes, which capture the fragment, from
    // keeping it reachable through views that outlive it.
    addPlayerView.setOnClickListener(null);
    addPlayerView = null;
    changePlayersView.setOnClickListener(null);
    changePlayersView = null;
    editRoundView.setOnClickListener(null);
    editRoundView = null;
    handicapView.setOnClickListener(null);
    handicapView = null;
  }
}
