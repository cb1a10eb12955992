/*
 * Connects each view field of the leaderboard row holder to its view in the inflated row, and
 * later lets go of those references. The constructor finds every id under the given source view
 * and casts it to the field's type through ButterKnife's Utils. unbind sets the same fields to
 * null and drops the holder, so a second unbind fails. StableTeamAdapter's holder code reads these
 * fields after the constructor returns, so binding must come before any use, and nothing may read
 * them after unbind.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelvovik.golfHubber.R;

public class StableTeamAdapter$StableTeamViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is null once unbind has run, which is the state the
   * guard in unbind checks.
   */
  private StableTeamAdapter.StableTeamViewHolder target;

  /**
   * Each findRequiredViewAsType call finds the id under source and throws if the view is missing
   * or is not of the requested class. The quoted string names the field for that error message. So
   * a layout that lacks any of these ids fails here, at construction, not later when the field is
   * used.
   */
  public StableTeamAdapter$StableTeamViewHolder_ViewBinding(StableTeamAdapter.StableTeamViewHolder target,
      View source) {
    // Stored before any lookup so that unbind can reach the same holder later.
    this.target = target;

    target.playersBlueInfoLl = Utils.findRequiredViewAsType(source, R.id.playersBlueInfoLl, "field 'playersBlueInfoLl'", LinearLayout.class);
    target.mLeaderboardRV = Utils.findRequiredViewAsType(source, R.id.mLeaderboardRV, "field 'mLeaderboardRV'", RecyclerView.class);
    target.playersRedInfoLl = Utils.findRequiredViewAsType(source, R.id.playersRedInfoLl, "field 'playersRedInfoLl'", LinearLayout.class);
    target.teamBluePlayerNameLL = Utils.findRequiredViewAsType(source, R.id.teamBluePlayerNameLL, "field 'teamBluePlayerNameLL'", LinearLayout.class);
    target.teamRedPlayerNameLL = Utils.findRequiredViewAsType(source, R.id.teamRedPlayerNameLL, "field 'teamRedPlayerNameLL'", LinearLayout.class);
    target.teamRedNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer1Tv, "field 'teamRedNamePlayer1Tv'", TextView.class);
    target.teamRedNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer2Tv, "field 'teamRedNamePlayer2Tv'", TextView.class);
    target.teamBlueNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer1Tv, "field 'teamBlueNamePlayer1Tv'", TextView.class);
    target.teamBlueNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer2Tv, "field 'teamBlueNamePlayer2Tv'", TextView.class);
    target.matchPlayHole = Utils.findRequiredViewAsType(source, R.id.matchPlayHole, "field 'matchPlayHole'", TextView.class);
    target.asTvLeft = Utils.findRequiredViewAsType(source, R.id.asTvLeft, "field 'asTvLeft'", TextView.class);
    target.asTvRight = Utils.findRequiredViewAsType(source, R.id.asTvRight, "field 'asTvRight'", TextView.class);
    // The player panels are bound as RelativeLayout, so the layout must declare them with that
    // class or the cast check throws.
    target.leftPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'leftPlayerInfo1Ll'", RelativeLayout.class);
    target.leftPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'leftPlayerInfo2Ll'", RelativeLayout.class);
    target.iv_leftplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'iv_leftplayer_avatar_1'", ImageView.class);
    target.tv_leftplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'tv_leftplayer_name_1'", TextView.class);
    target.iv_leftplayer_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'iv_leftplayer_avatar_2'", ImageView.class);
    target.tv_leftplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'tv_leftplayer_name_2'", TextView.class);
    target.playerInfoRedAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoRedAsTv, "field 'playerInfoRedAsTv'", TextView.class);
    target.playerInfoBlueAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoBlueAsTv, "field 'playerInfoBlueAsTv'", TextView.class);
    // The field name and the id differ here ("rightplayer" against "rightplay"). Renaming either
    // one must keep this pairing and the matching @BindView in the holder in step.
    target.iv_rightplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'iv_rightplayer_avatar_1'", ImageView.class);
    target.tv_rightplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'tv_rightplayer_name_1'", TextView.class);
    target.iv_rightplay_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'iv_rightplay_avatar_2'", ImageView.class);
    target.tv_rightplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'tv_rightplayer_name_2'", TextView.class);
    target.rightPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'rightPlayerInfo2Ll'", RelativeLayout.class);
    target.rightPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'rightPlayerInfo1Ll'", RelativeLayout.class);
    // The four score-table lists are bound from ids named rv_sc_table_*, not from their field
    // names.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.holeLay2 = Utils.findRequiredViewAsType(source, R.id.holeLay2, "field 'holeLay2'", LinearLayout.class);
    target.holeLay1 = Utils.findRequiredViewAsType(source, R.id.holeLay1, "field 'holeLay1'", LinearLayout.class);
    target.mTableTopRV2 = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top2, "field 'mTableTopRV2'", RecyclerView.class);
    target.mTableBottomRV2 = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom2, "field 'mTableBottomRV2'", RecyclerView.class);
    target.matchPlayViewItem = Utils.findRequiredViewAsType(source, R.id.matchPlayViewItem, "field 'matchPlayViewItem'", ConstraintLayout.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.topLay, "field 'topLay'", LinearLayout.class);
    target.leaderScorecardTeam2 = Utils.findRequiredViewAsType(source, R.id.leaderScorecardTeam2, "field 'leaderScorecardTeam2'", LinearLayout.class);
    target.leaderScorecardTeam1 = Utils.findRequiredViewAsType(source, R.id.leaderScorecardTeam1, "field 'leaderScorecardTeam1'", LinearLayout.class);
    // The handicap fields are TextViews even though their ids carry an iv_ prefix. The class
    // passed here must match the holder's declared TextView type.
    target.leftHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'leftHandiCap1'", TextView.class);
    target.leftHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'leftHandiCap2'", TextView.class);
    target.rightHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'rightHandiCap1'", TextView.class);
    target.rightHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'rightHandiCap2'", TextView.class);
    target.teamName2 = Utils.findRequiredViewAsType(source, R.id.teamName2, "field 'teamName2'", TextView.class);
    target.teamName1 = Utils.findRequiredViewAsType(source, R.id.teamName1, "field 'teamName1'", TextView.class);
    target.tvPoints1 = Utils.findRequiredViewAsType(source, R.id.tvPoints1, "field 'tvPoints1'", TextView.class);
    target.tvThru1 = Utils.findRequiredViewAsType(source, R.id.tvThru1, "field 'tvThru1'", TextView.class);
    target.tvPoints2 = Utils.findRequiredViewAsType(source, R.id.tvPoints2, "field 'tvPoints2'", TextView.class);
    target.tvThru2 = Utils.findRequiredViewAsType(source, R.id.tvThru2, "field 'tvThru2'", TextView.class);
    // The team images use the shape library's CircularImageView, so the layout has to declare that
    // exact view class.
    target.leftTeamImg = Utils.findRequiredViewAsType(source, R.id.leftTeamImg, "field 'leftTeamImg'", CircularImageView.class);
    target.rightTeamImg = Utils.findRequiredViewAsType(source, R.id.rightTeamImg, "field 'rightTeamImg'", CircularImageView.class);
  }

  @Override
  public void unbind() {
    StableTeamAdapter.StableTeamViewHolder target = this.target;
    // Calling unbind twice reaches this line and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer keeps the holder reachable.
    this.target = null;

    // Every field set in the constructor is set to null here. A new binding has to be added in
    // both places.
    target.playersBlueInfoLl = null;
    target.mLeaderboardRV = null;
    target.playersRedInfoLl = null;
    target.teamBluePlayerNameLL = null;
    target.teamRedPlayerNameLL = null;
    target.teamRedNamePlayer1Tv = null;
    target.teamRedNamePlayer2Tv = null;
    target.teamBlueNamePlayer1Tv = null;
    target.teamBlueNamePlayer2Tv = null;
    target.matchPlayHole = null;
    target.asTvLeft = null;
    target.asTvRight = null;
    target.leftPlayerInfo1Ll = null;
    target.leftPlayerInfo2Ll = null;
    target.iv_leftplayer_avatar_1 = null;
    target.tv_leftplayer_name_1 = null;
    target.iv_leftplayer_avatar_2 = null;
    target.tv_leftplayer_name_2 = null;
    target.playerInfoRedAsTv = null;
    target.playerInfoBlueAsTv = null;
    target.iv_rightplayer_avatar_1 = null;
    target.tv_rightplayer_name_1 = null;
    target.iv_rightplay_avatar_2 = null;
    target.tv_rightplayer_name_2 = null;
    target.rightPlayerInfo2Ll = null;
    target.rightPlayerInfo1Ll = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.holeLay2 = null;
    target.holeLay1 = null;
    target.mTableTopRV2 = null;
    target.mTableBottomRV2 = null;
    target.matchPlayViewItem = null;
    target.topLay = null;
    target.leaderScorecardTeam2 = null;
    target.leaderScorecardTeam1 = null;
    target.leftHandiCap1 = null;
    target.leftHandiCap2 = null;
    target.rightHandiCap1 = null;
    target.rightHandiCap2 = null;
    target.teamName2 = null;
    target.teamName1 = null;
    target.tvPoints1 = null;
    target.tvThru1 = null;
    target.tvPoints2 = null;
    target.tvThru2 = null;
    target.leftTeamImg = null;
    target.rightTeamImg = null;
  }
}
