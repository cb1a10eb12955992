/*
 * Connects StartTournamentFragment to its layout: the constructor finds each view by id under the
 * given root, stores it in the fragment's fields and sends clicks to the fragment's handler
 * methods. The clickable views are also kept in this object's own fields, so unbind() can later
 * detach their listeners and clear every fragment field. A binding is good for a single unbind();
 * a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StartTournamentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. It is null after unbind(), and that is how a
   * repeated unbind() is detected.
   */
  private StartTournamentFragment target;

  /**
   * Each clickable view is kept here only so unbind() can remove its listener. Four of them (the
   * handicap and start-hole arrows) are never stored in the fragment.
   */
  private View handicapValueView;
  private View enterStatusYesView;
  private View enterStatusNoView;
  private View addPlayersView;
  private View increaseHandicapView;
  private View decreaseHandicapView;
  private View increaseStartHoleView;
  private View decreaseStartHoleView;

  public StartTournamentFragment_ViewBinding(final StartTournamentFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is not found. The
    // lookup and the cast are separate steps because this view is both a fragment field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_value_handicap, "field 'mValueHandicapTV' and method 'onHandicapClick'");
    target.mValueHandicapTV = Utils.castView(view, R.id.tv_value_handicap, "field 'mValueHandicapTV'", TextView.class);
    handicapValueView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that comes in quick succession,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    // Display-only views: they are found, type-checked and assigned, with no listener and no local
    // reference.
    target.mValueStartHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_value_start_hole, "field 'mValueStartHoleTV'", TextView.class);
    target.mValueEnterStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_value_enter_status, "field 'mValueEnterStatusTV'", TextView.class);
    target.mLabelEnterStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_label_enter_status, "field 'mLabelEnterStatusTV'", TextView.class);
    target.tv_tournament_handi = Utils.findRequiredViewAsType(source, R.id.tv_tournament_handi, "field 'tv_tournament_handi'", TextView.class);
    target.tv_your_handi = Utils.findRequiredViewAsType(source, R.id.tv_your_handi, "field 'tv_your_handi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_enter_status_yes, "field 'mEnterStatusYesIV' and method 'onEnableEnterStatusClick'");
    target.mEnterStatusYesIV = Utils.castView(view, R.id.iv_enter_status_yes, "field 'mEnterStatusYesIV'", ImageView.class);
    enterStatusYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableEnterStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_status_no, "field 'mEnterStatusNoIV' and method 'onDisableEnterStatusClick'");
    target.mEnterStatusNoIV = Utils.castView(view, R.id.iv_enter_status_no, "field 'mEnterStatusNoIV'", ImageView.class);
    enterStatusNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableEnterStatusClick();
      }
    });
    target.l_ly_enter_stats = Utils.findRequiredViewAsType(source, R.id.l_ly_enter_stats, "field 'l_ly_enter_stats'", LinearLayout.class);
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'mLogoIV'", ImageView.class);
    target.mClubInfoRL = Utils.findRequiredViewAsType(source, R.id.rl_club_info, "field 'mClubInfoRL'", RelativeLayout.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_name, "field 'mClubNameTV'", TextView.class);
    target.mClubLocationTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_location, "field 'mClubLocationTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_time, "field 'mTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_players, "field 'mAddPlayerTV' and method 'onAddPlayerClicked'");
    target.mAddPlayerTV = Utils.castView(view, R.id.tv_add_players, "field 'mAddPlayerTV'", TextView.class);
    addPlayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlayerClicked();
      }
    });
    // This view is bound only for its click. The fragment never gets a field for it, so unbind()
    // only has to clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_increase_handicap, "method 'increaseHandicap'");
    increaseHandicapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseHandicap();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease_handicap, "method 'decreaseHandicap'");
    decreaseHandicapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseHandicap();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_increase_start_hole, "method 'onStartHoleIncreaseClick'");
    increaseStartHoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartHoleIncreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease_start_hole, "method 'onStartHoleDecreaseClick'");
    decreaseStartHoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartHoleDecreaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the null check and the clearing below work on one
    // value.
    StartTournamentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views from a view hierarchy that
    // has been torn down.
    target.mValueHandicapTV = null;
    target.mValueStartHoleTV = null;
    target.mValueEnterStatusTV = null;
    target.mLabelEnterStatusTV = null;
    target.tv_tournament_handi = null;
    target.tv_your_handi = null;
    target.mEnterStatusYesIV = null;
    target.mEnterStatusNoIV = null;
    target.l_ly_enter_stats = null;
    target.mPlayersRV = null;
    target.mLogoIV = null;
    target.mClubInfoRL = null;
    target.mClubNameTV = null;
    target.mClubLocationTV = null;
    target.mTimeTV = null;
    target.mAddPlayerTV = null;

    // Removing each listener drops the anonymous classes that hold the fragment, so the views can
    // no longer call into it.
    handicapValueView.setOnClickListener(null);
    handicapValueView = null;
    enterStatusYesView.setOnClickListener(null);
    enterStatusYesView = null;
    enterStatusNoView.setOnClickListener(null);
    enterStatusNoView = null;
    addPlayersView.setOnClickListener(null);
    addPlayersView = null;
    increaseHandicapView.setOnClickListener(null);
    increaseHandicapView = null;
    decreaseHandicapView.setOnClickListener(null);
    decreaseHandicapView = null;
    increaseStartHoleView.setOnClickListener(null);
    increaseStartHoleView = null;
    decreaseStartHoleView.setOnClickListener(null);
    decreaseStartHoleView = null;
  }
}
