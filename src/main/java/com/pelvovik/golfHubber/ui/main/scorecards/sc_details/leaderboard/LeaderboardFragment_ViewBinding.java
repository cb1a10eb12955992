/*
 * Binds a LeaderboardFragment's fields to views under a root view the caller supplies, and sends
 * taps on the tournament info icon to the fragment's onTournamentInfoClick. It binds the same
 * header, list, team/solo and separator ids as the activity binding, plus tab layouts, a switch,
 * tags and match-play views. There are no toolbar or search views, and no constructor that finds
 * its own root. Construction fills every field eagerly. unbind clears them together with the
 * listener and is allowed once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null on unbind, which is what makes a repeated unbind
   * throw.
   */
  private LeaderboardFragment target;

  /**
   * Holds the info icon reference so its listener can be removed in unbind.
   */
  private View view7f090403;

  /**
   * source is usually the fragment's inflated root. Lookups run against it immediately, so it must
   * be fully inflated, and each id below must exist in it, or construction throws.
   */
  public LeaderboardFragment_ViewBinding(final LeaderboardFragment target, View source) {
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
    // One lookup serves both the field cast and the click wiring. Its error text therefore names
    // the field and the handler method.
    view = Utils.findRequiredView(source, R.id.iv_tournament_info, "field 'mInfoButton' and method 'onTournamentInfoClick'");
    target.mInfoButton = Utils.castView(view, R.id.iv_tournament_info, "field 'mInfoButton'", ImageView.class);
    view7f090403 = view;
    // Repeated taps that arrive before the first has been handled are dropped, so
    // onTournamentInfoClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTournamentInfoClick(v);
      }
    });
    // Separators are bound without a type check, so the layout may use any View subclass for them.
    target.mSeparatorPlayersV = Utils.findRequiredView(source, R.id.view_separator_players, "field 'mSeparatorPlayersV'");
    target.mSeparatorTeamV = Utils.findRequiredView(source, R.id.view_separator_team, "field 'mSeparatorTeamV'");
    // From here on the fields exist only in the fragment binding. Like the rest, each is required,
    // so the fragment layout must contain every one of these ids.
    target.leaderNameTv = Utils.findRequiredViewAsType(source, R.id.leaderNameTv, "field 'leaderNameTv'", TextView.class);
    target.leaderDateTv = Utils.findRequiredViewAsType(source, R.id.leaderDateTv, "field 'leaderDateTv'", TextView.class);
    target.leaderClubNameTv = Utils.findRequiredViewAsType(source, R.id.leaderClubNameTv, "field 'leaderClubNameTv'", TextView.class);
    target.scorecardDetaillL = Utils.findRequiredViewAsType(source, R.id.scorecardDetaillL, "field 'scorecardDetaillL'", LinearLayout.class);
    target.tabTeamLeader = Utils.findRequiredViewAsType(source, R.id.tabTeamLeader, "field 'tabTeamLeader'", TabLayout.class);
    target.tabMultiRound = Utils.findRequiredViewAsType(source, R.id.tabMultiRound, "field 'tabMultiRound'", TabLayout.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tabLay, "field 'tabLay'", RelativeLayout.class);
    // SwitchCompat must match the widget actually declared in the layout, or the cast check throws
    // while binding.
    target.tournamentSwitch = Utils.findRequiredViewAsType(source, R.id.tournamentSwitch, "field 'tournamentSwitch'", SwitchCompat.class);
    target.projectionTagTv = Utils.findRequiredViewAsType(source, R.id.projectionTagTv, "field 'projectionTagTv'", TextView.class);
    target.errorTag = Utils.findRequiredViewAsType(source, R.id.errorTag, "field 'errorTag'", TextView.class);
    target.matchPlayView = Utils.findRequiredViewAsType(source, R.id.matchPlayView, "field 'matchPlayView'", ConstraintLayout.class);
    target.stableTeamRecycler = Utils.findRequiredViewAsType(source, R.id.stableTeamRecycler, "field 'stableTeamRecycler'", RecyclerView.class);
    target.mainLay = Utils.findRequiredViewAsType(source, R.id.mainLay, "field 'mainLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Uses a local copy so the fields can be cleared after this.target has been set to null.
    LeaderboardFragment target = this.target;
    // Makes a double unbind throw instead of passing silently over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to views that belong to the old view
    // hierarchy. Any later use of these fields sees null until a new binding is created.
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
    // These fragment-only fields are cleared the same way as the shared ones. A field added to the
    // constructor needs a matching line here.
    target.leaderNameTv = null;
    target.leaderDateTv = null;
    target.leaderClubNameTv = null;
    target.scorecardDetaillL = null;
    target.tabTeamLeader = null;
    target.tabMultiRound = null;
    target.tabLay = null;
    target.tournamentSwitch = null;
    target.projectionTagTv = null;
    target.errorTag = null;
    target.matchPlayView = null;
    target.stableTeamRecycler = null;
    target.mainLay = null;

    // The anonymous listener captures the fragment, so it is detached before the icon reference is
    // dropped. Otherwise the view could keep the fragment alive.
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
