/*
 * Binds the views of a team round-summary story layout to the fields of
 * StoryStableTeamRoundSummaryFragment through ButterKnife. The constructor finds every view in the
 * given root by ID, casts it and stores it on the fragment, then wires the next-story button to
 * the fragment's onClickM. The unbind method reverses this: it nulls each field and detaches the
 * click listener, and it may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams;

import android.view.View;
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

/**
 * One instance serves one fragment view; the fragment keeps it and calls unbind when that view is
 * gone.
 */
public class StoryStableTeamRoundSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as spent.
   */
  private StoryStableTeamRoundSummaryFragment target;

  /**
   * Holds the next-story button so unbind can remove its listener after the fragment field is
   * cleared.
   */
  private View view7f090512;

  public StoryStableTeamRoundSummaryFragment_ViewBinding(
      final StoryStableTeamRoundSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent from source or the view has another type, so
    // a layout change that drops or retypes a view fails here.
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.playerInfoRedAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoRedAsTv, "field 'playerInfoRedAsTv'", TextView.class);
    target.playersRedInfoLl = Utils.findRequiredViewAsType(source, R.id.playersRedInfoLl, "field 'playersRedInfoLl'", LinearLayout.class);
    target.playersBlueInfoLl = Utils.findRequiredViewAsType(source, R.id.playersBlueInfoLl, "field 'playersBlueInfoLl'", LinearLayout.class);
    target.playerInfoBlueAsTv = Utils.findRequiredViewAsType(source, R.id.playerInfoBlueAsTv, "field 'playerInfoBlueAsTv'", TextView.class);
    target.herderLayoutScoreBoard = Utils.findRequiredViewAsType(source, R.id.herderLayoutScoreBoard, "field 'herderLayoutScoreBoard'", FrameLayout.class);
    // The button is fetched as a plain View first because the same reference is needed for the
    // listener and for view7f090512.
    view = Utils.findRequiredView(source, R.id.nextStoryBtn, "field 'nextStoryBtn' and method 'onClickM'");
    target.nextStoryBtn = Utils.castView(view, R.id.nextStoryBtn, "field 'nextStoryBtn'", ImageView.class);
    view7f090512 = view;
    // The debouncing listener drops repeat taps that arrive before the previous click is reset, so
    // fast double taps do not skip two stories.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickM(v);
      }
    });
    // Required lookups never yield null, so each of these lists always holds four entries, in the
    // order left 1, right 1, left 2, right 2. Index 2, for example, is the second left-side
    // player. The lists that follow keep this same order.
    target.imageViewPlayer = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'imageViewPlayer'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'imageViewPlayer'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'imageViewPlayer'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'imageViewPlayer'", ImageView.class));
    target.namePlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'namePlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'namePlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'namePlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'namePlayers'", TextView.class));
    target.handicapPlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'handicapPlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'handicapPlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'handicapPlayers'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'handicapPlayers'", TextView.class));
    target.playerLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'playerLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'playerLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'playerLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'playerLayouts'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    StoryStableTeamRoundSummaryFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.scoreDateTv = null;
    target.scorecardNameTv = null;
    target.scorecardClubNameTv = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.playerInfoRedAsTv = null;
    target.playersRedInfoLl = null;
    target.playersBlueInfoLl = null;
    target.playerInfoBlueAsTv = null;
    target.herderLayoutScoreBoard = null;
    target.nextStoryBtn = null;
    target.imageViewPlayer = null;
    target.namePlayers = null;
    target.handicapPlayers = null;
    target.playerLayouts = null;

    // The button's listener captures target, so removing it stops the view from keeping the
    // fragment reachable.
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
  }
}
