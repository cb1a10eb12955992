/*
 * Wires the views of a StoryLeaderboardFragment to its fields and later releases them. The
 * constructor looks up each view by id under the given root and stores it straight into the
 * fragment's fields, so every field is set before the constructor returns. unbind reverses this by
 * nulling the same fields. It may run only once per binding, because the first call forgets the
 * target.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class StoryLeaderboardFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  private StoryLeaderboardFragment target;

  /**
   * Every lookup is required: Butter Knife's Utils throws when an id is absent under source or the
   * view has another type, and the quoted field name goes into that message. If a lookup fails
   * partway, the fields assigned before it stay assigned.
   */
  public StoryLeaderboardFragment_ViewBinding(StoryLeaderboardFragment target, View source) {
    this.target = target;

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
    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.iv_tournament_info, "field 'mInfoButton'", ImageView.class);
    // The two separators are used only as plain Views, so no type check is made for them.
    target.mSeparatorPlayersV = Utils.findRequiredView(source, R.id.view_separator_players, "field 'mSeparatorPlayersV'");
    target.mSeparatorTeamV = Utils.findRequiredView(source, R.id.view_separator_team, "field 'mSeparatorTeamV'");
    target.leaderNameTv = Utils.findRequiredViewAsType(source, R.id.leaderNameTv, "field 'leaderNameTv'", TextView.class);
    target.leaderDateTv = Utils.findRequiredViewAsType(source, R.id.leaderDateTv, "field 'leaderDateTv'", TextView.class);
    target.leaderClubNameTv = Utils.findRequiredViewAsType(source, R.id.leaderClubNameTv, "field 'leaderClubNameTv'", TextView.class);
    target.scorecardDetaillL = Utils.findRequiredViewAsType(source, R.id.scorecardDetaillL, "field 'scorecardDetaillL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is reset.
    StoryLeaderboardFragment target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its view hierarchy without keeping those views
    // reachable. The fields cleared here are the same ones the constructor assigns.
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
    target.leaderNameTv = null;
    target.leaderDateTv = null;
    target.leaderClubNameTv = null;
    target.scorecardDetaillL = null;
  }
}
