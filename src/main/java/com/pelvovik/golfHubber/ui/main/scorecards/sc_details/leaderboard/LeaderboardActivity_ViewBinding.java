/*
 * Binds a LeaderboardActivity's view fields to views in its layout and sends taps on the
 * tournament info icon to the activity's onTournamentInfoClick. The constructor looks up each view
 * by resource id through ButterKnife's Utils, which throws when an id has no view or the view has
 * the wrong type. The quoted text names the field in that error. unbind undoes all of this and may
 * be called only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private LeaderboardActivity target;

  /**
   * Holds the info icon so that unbind can detach its click listener after the activity's field
   * has been cleared.
   */
  private View view7f090403;

  /**
   * Searches from the window's decor view, so the toolbar views and the content views can all be
   * found. The activity's content view must already be set, or the required lookups throw.
   */
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup happens here, all at once. Each listed id must therefore exist under source when
   * the binding is created.
   */
  public LeaderboardActivity_ViewBinding(final LeaderboardActivity target, View source) {
    this.target = target;

    View view;
    target.mLeaderboardRV = Utils.findRequiredViewAsType(source, R.id.rv_leaderboard, "field 'mLeaderboardRV'", RecyclerView.class);
    target.mTeamLeaderboardRV = Utils.findRequiredViewAsType(source, R.id.rv_leaderboard_team, "field 'mTeamLeaderboardRV'", RecyclerView.class);
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'mLogoIV'", ImageView.class);
    target.mClubInfoRL = Utils.findRequiredViewAsType(source, R.id.rl_club_info, "field 'mClubInfoRL'", RelativeLayout.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_name, "field 'mClubNameTV'", TextView.class);
    target.mClubLocationTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_location, "field 'mClubLocationTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_time, "field 'mTimeTV'", TextView.class);
    target.mTournamentInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_tournament_info, "field 'mTournamentInfoTextView'", TextView.class);
    target.mTournamentHeaderCL = Utils.findRequiredViewAsType(source, R.id.cl_tournament_header, "field 'mTournamentHeaderCL'", ConstraintLayout.class);
    target.mTeamSoloSG = Utils.findRequiredViewAsType(source, R.id.sg_team_solo, "field 'mTeamSoloSG'", SegmentedGroup.class);
    target.mTeamButton = Utils.findRequiredViewAsType(source, R.id.btn_team, "field 'mTeamButton'", RadioButton.class);
    target.mSoloButton = Utils.findRequiredViewAsType(source, R.id.btn_solo, "field 'mSoloButton'", RadioButton.class);
    // The icon is fetched once as a plain View so that the same reference can be cast into
    // mInfoButton and also given the listener. The description names both the field and the method
    // for error messages.
    view = Utils.findRequiredView(source, R.id.iv_tournament_info, "field 'mInfoButton' and method 'onTournamentInfoClick'");
    target.mInfoButton = Utils.castView(view, R.id.iv_tournament_info, "field 'mInfoButton'", ImageView.class);
    view7f090403 = view;
    // Debouncing ignores further taps until the current one has been handled, so a quick double
    // tap calls onTournamentInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTournamentInfoClick(v);
      }
    });
    // Both separators use findRequiredView with no cast, so any View at these ids satisfies the
    // field.
    target.mSeparatorPlayersV = Utils.findRequiredView(source, R.id.view_separator_players, "field 'mSeparatorPlayersV'");
    target.mSeparatorTeamV = Utils.findRequiredView(source, R.id.view_separator_team, "field 'mSeparatorTeamV'");
    target.mToolbarRightBtnRL = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mToolbarRightBtnRL'", RelativeLayout.class);
    target.mToolbarCheckBoxRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mToolbarCheckBoxRight'", CheckBox.class);
    target.mRightButtonIV = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mRightButtonIV'", ImageView.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so its fields can still be cleared after this.target is set to
    // null.
    LeaderboardActivity target = this.target;
    // A second call fails fast here instead of touching fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeaderboardRV = null;
    target.mTeamLeaderboardRV = null;
    target.mLogoIV = null;
    target.mClubInfoRL = null;
    target.mClubNameTV = null;
    target.mClubLocationTV = null;
    target.mTimeTV = null;
    target.mTournamentInfoTextView = null;
    target.mTournamentHeaderCL = null;
    target.mTeamSoloSG = null;
    target.mTeamButton = null;
    target.mSoloButton = null;
    target.mInfoButton = null;
    target.mSeparatorPlayersV = null;
    target.mSeparatorTeamV = null;
    target.mToolbarRightBtnRL = null;
    target.mToolbarCheckBoxRight = null;
    target.mRightButtonIV = null;
    target.mToolbarTitleTV = null;
    target.mSearchSV = null;

    // Removes the listener because it captures the activity, and the view would otherwise keep the
    // activity reachable.
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
