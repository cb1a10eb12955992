/*
 * Wires the views of the matchplay confirm-summary screen into a ConfirmSummaryMatchplayFragment
 * and later releases them. The constructor takes the fragment and an inflated root view. It finds
 * each of 55 required children by resource id, checks its class and writes it straight into a
 * fragment field. unbind() later nulls those same 55 fields. The two methods share one piece of
 * state, the target reference, which is set on construction and cleared on the first unbind. The
 * expected order is therefore construct once, then unbind exactly once.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelvovik.golfHubber.R;

public class ConfirmSummaryMatchplayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is non-null from construction until unbind() runs, which
   * is how unbind detects a repeated call.
   */
  private ConfirmSummaryMatchplayFragment target;

  /**
   * source must be the inflated root that holds every id below. Butterknife's
   * findRequiredViewAsType throws IllegalStateException when an id is absent or its view is not of
   * the given class, and the quoted "field '...'" text names the field in that message. Because
   * each assignment writes target's field directly from this package, none of these fields can be
   * private in the fragment.
   */
  public ConfirmSummaryMatchplayFragment_ViewBinding(ConfirmSummaryMatchplayFragment target, View source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first failure, so views bound above a failing id
    // stay assigned in the fragment while later fields stay null.
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    target.progressLay = Utils.findRequiredViewAsType(source, R.id.progressLay, "field 'progressLay'", RelativeLayout.class);
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    // Left-side and right-side views are bound as parallel sets (team names, player names,
    // avatars, info rows, handicaps), each under its own id.
    target.summary_leftteam_name = Utils.findRequiredViewAsType(source, R.id.summary_leftteam_name, "field 'summary_leftteam_name'", TextView.class);
    target.summary_rightteam_name = Utils.findRequiredViewAsType(source, R.id.summary_rightteam_name, "field 'summary_rightteam_name'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.tv_leftplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'tv_leftplayer_name_1'", TextView.class);
    target.tv_leftplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'tv_leftplayer_name_2'", TextView.class);
    target.iv_leftplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'iv_leftplayer_avatar_1'", ImageView.class);
    target.iv_leftplayer_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'iv_leftplayer_avatar_2'", ImageView.class);
    target.leftPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'leftPlayerInfo1Ll'", RelativeLayout.class);
    target.leftPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'leftPlayerInfo2Ll'", RelativeLayout.class);
    target.playerInfoRedAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoRedAsTv, "field 'playerInfoRedAsTv'", TextView.class);
    target.tv_rightplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'tv_rightplayer_name_1'", TextView.class);
    target.tv_rightplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'tv_rightplayer_name_2'", TextView.class);
    // The field name and resource id differ here (iv_rightplayer_avatar_1 against
    // iv_rightplay_avatar_1); the id is what the layout must contain, while the quoted text only
    // labels the error message.
    target.iv_rightplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'iv_rightplayer_avatar_1'", ImageView.class);
    target.iv_rightplay_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'iv_rightplay_avatar_2'", ImageView.class);
    target.rightPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'rightPlayerInfo1Ll'", RelativeLayout.class);
    target.rightPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'rightPlayerInfo2Ll'", RelativeLayout.class);
    target.playersRedInfoLl = Utils.findRequiredViewAsType(source, R.id.playersRedInfoLl, "field 'playersRedInfoLl'", LinearLayout.class);
    target.playersBlueInfoLl = Utils.findRequiredViewAsType(source, R.id.playersBlueInfoLl, "field 'playersBlueInfoLl'", LinearLayout.class);
    target.playerInfoBlueAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoBlueAsTv, "field 'playerInfoBlueAsTv'", TextView.class);
    target.winByHoleTv = Utils.findRequiredViewAsType(source, R.id.winByHoleTv, "field 'winByHoleTv'", TextView.class);
    target.winScoreTv = Utils.findRequiredViewAsType(source, R.id.winScoreTv, "field 'winScoreTv'", TextView.class);
    target.herderLayoutScoreBoard = Utils.findRequiredViewAsType(source, R.id.herderLayoutScoreBoard, "field 'herderLayoutScoreBoard'", FrameLayout.class);
    // The four handicap fields are TextViews found under ids prefixed iv_, so renaming these ids
    // in the layout means editing these lookups, not the field names.
    target.leftHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'leftHandiCap1'", TextView.class);
    target.leftHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'leftHandiCap2'", TextView.class);
    target.rightHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'rightHandiCap1'", TextView.class);
    target.rightHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'rightHandiCap2'", TextView.class);
    target.teamHandicapLeft = Utils.findRequiredViewAsType(source, R.id.teamHandicapLeft, "field 'teamHandicapLeft'", TextView.class);
    target.teamHandicapRight = Utils.findRequiredViewAsType(source, R.id.teamHandicapRight, "field 'teamHandicapRight'", TextView.class);
    // individualLayout and stableTeamLayout are two separate containers, and both are required, so
    // each must exist in the inflated layout whichever one the fragment uses.
    target.individualLayout = Utils.findRequiredViewAsType(source, R.id.individualLayout, "field 'individualLayout'", LinearLayout.class);
    target.stableTeamLayout = Utils.findRequiredViewAsType(source, R.id.stableTeamLayout, "field 'stableTeamLayout'", LinearLayout.class);
    target.nestedMatchPlayScrollView = Utils.findRequiredViewAsType(source, R.id.nestedMatchPlayScrollView, "field 'nestedMatchPlayScrollView'", NestedScrollView.class);
    // userRecyclerView and the two table RecyclerViews are only located here; this binding sets no
    // adapter or layout manager on them.
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
    target.totalPoints2 = Utils.findRequiredViewAsType(source, R.id.totalPoints2, "field 'totalPoints2'", TextView.class);
    target.totalPoints = Utils.findRequiredViewAsType(source, R.id.totalPoints, "field 'totalPoints'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.user1Point = Utils.findRequiredViewAsType(source, R.id.user1Point, "field 'user1Point'", TextView.class);
    target.user1Name = Utils.findRequiredViewAsType(source, R.id.user1Name, "field 'user1Name'", TextView.class);
    target.user2Point = Utils.findRequiredViewAsType(source, R.id.user2Point, "field 'user2Point'", TextView.class);
    target.user2Name = Utils.findRequiredViewAsType(source, R.id.user2Name, "field 'user2Name'", TextView.class);
    target.teamName2 = Utils.findRequiredViewAsType(source, R.id.teamName2, "field 'teamName2'", TextView.class);
    target.user3Point = Utils.findRequiredViewAsType(source, R.id.user3Point, "field 'user3Point'", TextView.class);
    target.user3Name = Utils.findRequiredViewAsType(source, R.id.user3Name, "field 'user3Name'", TextView.class);
    target.user4Point = Utils.findRequiredViewAsType(source, R.id.user4Point, "field 'user4Point'", TextView.class);
    target.user4Name = Utils.findRequiredViewAsType(source, R.id.user4Name, "field 'user4Name'", TextView.class);
    // These four avatars are typed as CircularImageView from the shapeimageview library rather
    // than ImageView, so the layout must declare that class or the type check throws.
    target.userImage1 = Utils.findRequiredViewAsType(source, R.id.userImage1, "field 'userImage1'", CircularImageView.class);
    target.userImage2 = Utils.findRequiredViewAsType(source, R.id.userImage2, "field 'userImage2'", CircularImageView.class);
    target.userImage3 = Utils.findRequiredViewAsType(source, R.id.userImage3, "field 'userImage3'", CircularImageView.class);
    target.userImage4 = Utils.findRequiredViewAsType(source, R.id.userImage4, "field 'userImage4'", CircularImageView.class);
    // Field names mTableTopRV and mTableBottomRV differ from their ids rv_sc_table_top and
    // rv_sc_table_bottom.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
  }

  /**
   * Drops the view references so the fragment no longer holds views once its view is torn down; a
   * second call throws because target is already null.
   */
  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the per-field nulling below still uses
    // the fragment.
    ConfirmSummaryMatchplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() hits the check above.
    this.target = null;

    // This list mirrors the constructor's assignments one for one; a field added to only one side
    // either keeps its view after unbind or is never bound.
    target.shareView2 = null;
    target.s1 = null;
    target.progressLay = null;
    target.scoreDateTv = null;
    target.scorecardNameTv = null;
    target.summary_leftteam_name = null;
    target.summary_rightteam_name = null;
    target.scorecardClubNameTv = null;
    target.tv_leftplayer_name_1 = null;
    target.tv_leftplayer_name_2 = null;
    target.iv_leftplayer_avatar_1 = null;
    target.iv_leftplayer_avatar_2 = null;
    target.leftPlayerInfo1Ll = null;
    target.leftPlayerInfo2Ll = null;
    target.playerInfoRedAsTv = null;
    target.tv_rightplayer_name_1 = null;
    target.tv_rightplayer_name_2 = null;
    target.iv_rightplayer_avatar_1 = null;
    target.iv_rightplay_avatar_2 = null;
    target.rightPlayerInfo1Ll = null;
    target.rightPlayerInfo2Ll = null;
    target.playersRedInfoLl = null;
    target.playersBlueInfoLl = null;
    target.playerInfoBlueAsTv = null;
    target.winByHoleTv = null;
    target.winScoreTv = null;
    target.herderLayoutScoreBoard = null;
    target.leftHandiCap1 = null;
    target.leftHandiCap2 = null;
    target.rightHandiCap1 = null;
    target.rightHandiCap2 = null;
    target.teamHandicapLeft = null;
    target.teamHandicapRight = null;
    target.individualLayout = null;
    target.stableTeamLayout = null;
    target.nestedMatchPlayScrollView = null;
    target.userRecyclerView = null;
    target.totalPoints2 = null;
    target.totalPoints = null;
    target.teamName = null;
    target.user1Point = null;
    target.user1Name = null;
    target.user2Point = null;
    target.user2Name = null;
    target.teamName2 = null;
    target.user3Point = null;
    target.user3Name = null;
    target.user4Point = null;
    target.user4Name = null;
    target.userImage1 = null;
    target.userImage2 = null;
    target.userImage3 = null;
    target.userImage4 = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
  }
}
