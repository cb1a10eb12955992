/*
 * Binds the matchplay round summary fragment's views by looking up each required id in a source
 * view and assigning the result to a fragment field, and it routes share button clicks to the
 * fragment's shareSummary method. The constructor does all of the binding at once. unbind must
 * come later and only once: it clears every field and the click listener so that the views stop
 * referencing the fragment. A missing or wrongly typed view makes the constructor throw an
 * exception whose message uses the field description text.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.matchplay;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RoundSummaryMatchplayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private RoundSummaryMatchplayFragment target;

  /**
   * The share button, kept so that unbind can detach its click listener.
   */
  private View view7f0906c9;

  public RoundSummaryMatchplayFragment_ViewBinding(final RoundSummaryMatchplayFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split here because the same view serves both as the
    // shareSummaryBtn field and as the click source. The description string names both uses for
    // the exception message.
    view = Utils.findRequiredView(source, R.id.shareSummaryBtn, "field 'shareSummaryBtn' and method 'shareSummary'");
    target.shareSummaryBtn = Utils.castView(view, R.id.shareSummaryBtn, "field 'shareSummaryBtn'", Button.class);
    view7f0906c9 = view;
    // The debouncing listener drops clicks that arrive before the main thread's next pass, so a
    // quick double tap does not fire shareSummary twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareSummary();
      }
    });
    // Every remaining field is a plain lookup with no listener. Each id must exist in the layout,
    // or construction stops at the first missing one and the later fields stay unset.
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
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
    // The field name and the id are spelled differently here (rightplayer against rightplay). The
    // id, not the field name, decides which view is bound, so renaming either side must keep this
    // pair matched.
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
    // These four handicap fields take ids that begin with iv_ but are cast to TextView. The cast
    // follows the given class, so the layout views must be TextViews or castView throws.
    target.leftHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'leftHandiCap1'", TextView.class);
    target.leftHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'leftHandiCap2'", TextView.class);
    target.rightHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'rightHandiCap1'", TextView.class);
    target.rightHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'rightHandiCap2'", TextView.class);
    target.teamHandicapLeft = Utils.findRequiredViewAsType(source, R.id.teamHandicapLeft, "field 'teamHandicapLeft'", TextView.class);
    target.teamHandicapRight = Utils.findRequiredViewAsType(source, R.id.teamHandicapRight, "field 'teamHandicapRight'", TextView.class);
    target.stableTeamRecycler = Utils.findRequiredViewAsType(source, R.id.stableTeamRecycler, "field 'stableTeamRecycler'", RecyclerView.class);
    target.matchPlayView = Utils.findRequiredViewAsType(source, R.id.matchPlayView, "field 'matchPlayView'", LinearLayout.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoundSummaryMatchplayFragment target = this.target;
    // target is read into a local and the field is nulled first. A repeat call therefore finds
    // null and throws, instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the view hierarchy, so those
    // views can be freed while the fragment object lives on.
    target.shareSummaryBtn = null;
    target.shareView2 = null;
    target.s1 = null;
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
    target.stableTeamRecycler = null;
    target.matchPlayView = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;

    // The anonymous listener captures the fragment. It is removed from the button before the
    // cached view is dropped; otherwise the button would still reference the fragment.
    view7f0906c9.setOnClickListener(null);
    view7f0906c9 = null;
  }
}
