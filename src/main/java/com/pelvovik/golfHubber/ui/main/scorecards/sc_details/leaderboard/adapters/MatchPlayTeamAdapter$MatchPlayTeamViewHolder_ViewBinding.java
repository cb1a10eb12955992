/*
 * Connects a MatchPlayTeamAdapter.MatchPlayTeamViewHolder to the views of its row layout, and
 * later disconnects them, through ButterKnife's Unbinder contract. The constructor looks up each
 * view by resource id inside the given source view. It casts each view to the declared widget type
 * and stores it in the matching holder field. Two of those views also get click listeners that
 * forward to holder methods, and the views are kept here so unbind can detach them. unbind may run
 * only once: it nulls each holder field set in the constructor, removes both listeners and clears
 * target, and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayTeamAdapter$MatchPlayTeamViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, which treats null as
   * the sign that bindings were already cleared.
   */
  private MatchPlayTeamAdapter.MatchPlayTeamViewHolder target;

  /**
   * Full-score button view, kept only so unbind can remove its click listener.
   */
  private View view7f0902e5;

  /**
   * Row container view, kept only so unbind can remove its click listener.
   */
  private View view7f0904ae;

  /**
   * Runs on the UI thread because it touches views. Every lookup here is required, so if the
   * layout lacks any of these ids, construction fails with the quoted field description instead of
   * leaving a null field.
   */
  @UiThread
  public MatchPlayTeamAdapter$MatchPlayTeamViewHolder_ViewBinding(final MatchPlayTeamAdapter.MatchPlayTeamViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.playersBlueInfoLl = Utils.findRequiredViewAsType(source, R.id.playersBlueInfoLl, "field 'playersBlueInfoLl'", LinearLayout.class);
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
    target.leftPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'leftPlayerInfo1Ll'", RelativeLayout.class);
    target.leftPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'leftPlayerInfo2Ll'", RelativeLayout.class);
    target.iv_leftplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'iv_leftplayer_avatar_1'", ImageView.class);
    target.tv_leftplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'tv_leftplayer_name_1'", TextView.class);
    target.iv_leftplayer_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'iv_leftplayer_avatar_2'", ImageView.class);
    target.tv_leftplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'tv_leftplayer_name_2'", TextView.class);
    target.playerInfoRedAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoRedAsTv, "field 'playerInfoRedAsTv'", TextView.class);
    target.playerInfoBlueAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoBlueAsTv, "field 'playerInfoBlueAsTv'", TextView.class);
    // The holder field iv_rightplayer_avatar_1 is filled from R.id.iv_rightplay_avatar_1. The
    // field name and the id differ, and the holder's @BindView uses the same pairing, so a rename
    // on either side must keep the two matched.
    target.iv_rightplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'iv_rightplayer_avatar_1'", ImageView.class);
    target.tv_rightplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'tv_rightplayer_name_1'", TextView.class);
    target.iv_rightplay_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'iv_rightplay_avatar_2'", ImageView.class);
    target.tv_rightplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'tv_rightplayer_name_2'", TextView.class);
    target.rightPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'rightPlayerInfo2Ll'", RelativeLayout.class);
    target.rightPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'rightPlayerInfo1Ll'", RelativeLayout.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mTableBottomRVLayout = Utils.findRequiredViewAsType(source, R.id.mTableBottomRVLayout, "field 'mTableBottomRVLayout'", LinearLayout.class);
    // findRequiredView returns a plain View, so one reference can both be cast into the typed
    // holder field and be stored for listener removal. The description names the click method as
    // well, so an error for a missing id mentions both.
    view = Utils.findRequiredView(source, R.id.fullScoreMatchplayBtn, "field 'fullScoreMatchplayBtn' and method 'onViewFullScore'");
    target.fullScoreMatchplayBtn = Utils.castView(view, R.id.fullScoreMatchplayBtn, "field 'fullScoreMatchplayBtn'", Button.class);
    view7f0902e5 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession
    // before it forwards to doClick. A fast double tap therefore reaches onViewFullScore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewFullScore(clicked);
      }
    });
    // Same pattern for the whole row container. Its clicks go to onMatchPLayViewClick, which
    // expands or collapses the row's scorecard panel.
    view = Utils.findRequiredView(source, R.id.matchPlayViewItem, "field 'matchPlayViewItem' and method 'onMatchPLayViewClick'");
    target.matchPlayViewItem = Utils.castView(view, R.id.matchPlayViewItem, "field 'matchPlayViewItem'", ConstraintLayout.class);
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMatchPLayViewClick(clicked);
      }
    });
    target.leaderScorecard = Utils.findRequiredViewAsType(source, R.id.leaderScorecard, "field 'leaderScorecard'", LinearLayout.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.topLay, "field 'topLay'", LinearLayout.class);
    target.leftHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'leftHandiCap1'", TextView.class);
    target.leftHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'leftHandiCap2'", TextView.class);
    target.rightHandiCap1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'rightHandiCap1'", TextView.class);
    target.rightHandiCap2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'rightHandiCap2'", TextView.class);
    target.teamHandicapRight = Utils.findRequiredViewAsType(source, R.id.teamHandicapRight, "field 'teamHandicapRight'", TextView.class);
    target.teamHandicapLeft = Utils.findRequiredViewAsType(source, R.id.teamHandicapLeft, "field 'teamHandicapLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the holder. A second unbind finds the field null and throws IllegalStateException.
    MatchPlayTeamAdapter.MatchPlayTeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field the constructor assigned, so the holder stops referencing this row's
    // views.
    target.playersBlueInfoLl = null;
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
    target.mTableBottomRVLayout = null;
    target.fullScoreMatchplayBtn = null;
    target.matchPlayViewItem = null;
    target.leaderScorecard = null;
    target.topLay = null;
    target.leftHandiCap1 = null;
    target.leftHandiCap2 = null;
    target.rightHandiCap1 = null;
    target.rightHandiCap2 = null;
    target.teamHandicapRight = null;
    target.teamHandicapLeft = null;

    // The listeners are detached after the fields are cleared. Both stored views are non-null here
    // because the constructor's required lookups either succeeded or threw.
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
  }
}
