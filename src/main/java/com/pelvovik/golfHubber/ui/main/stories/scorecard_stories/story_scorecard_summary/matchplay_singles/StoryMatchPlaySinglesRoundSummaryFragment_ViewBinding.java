/*
 * Binds the views of a match-play singles round summary screen to its fragment's fields and
 * connects the next-story button to the fragment's onClickM handler. The constructor finds each
 * view in the source view and stores it on the target. unbind later sets those fields to null and
 * detaches the listener. Call unbind only once per binding, because a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles;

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

public class StoryMatchPlaySinglesRoundSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets this to null, which is how it detects a repeated
   * call.
   */
  private StoryMatchPlaySinglesRoundSummaryFragment target;

  /**
   * Kept apart from target.nextStoryBtn because unbind clears that field before it removes the
   * listener, so only this reference still reaches the button.
   */
  private View nextStoryViewRef;

  public StoryMatchPlaySinglesRoundSummaryFragment_ViewBinding(
      final StoryMatchPlaySinglesRoundSummaryFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type. A layout change therefore fails here rather than later
    // as a null field.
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
    target.teamHandicapLeft = Utils.findRequiredViewAsType(source, R.id.teamHandicapLeft, "field 'teamHandicapLeft'", TextView.class);
    target.teamHandicapRight = Utils.findRequiredViewAsType(source, R.id.teamHandicapRight, "field 'teamHandicapRight'", TextView.class);
    View view;
    // Found untyped first because the same view serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.nextStoryBtn, "field 'nextStoryBtn' and method 'onClickM'");
    target.nextStoryBtn = Utils.castView(view, R.id.nextStoryBtn, "field 'nextStoryBtn'", ImageView.class);
    nextStoryViewRef = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, so a quick
    // double tap reaches onClickM once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target, so the button holds a reference to the fragment
        // until unbind removes the listener.
        target.onClickM(clicked);
      }
    });
    // The avatars are interleaved as left 1, right 1, left 2, right 2, so indexes 0 and 1 are the
    // first pair and 2 and 3 the second. Every lookup is required, so no entry is null and the
    // list always has four items. The name, handicap and layout lists below follow the same order.
    target.imageViewPlayer = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'imageViewPlayer'", ImageView.class)
    );
    target.namePlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'namePlayers'", TextView.class)
    );
    target.handicapPlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'handicapPlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'handicapPlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'handicapPlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'handicapPlayers'", TextView.class)
    );
    target.playerLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'playerLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'playerLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'playerLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'playerLayouts'", RelativeLayout.class)
    );
  }

  @Override
  public void unbind() {
    StoryMatchPlaySinglesRoundSummaryFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the old view tree be released while the fragment object lives on.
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
    target.teamHandicapLeft = null;
    target.teamHandicapRight = null;
    target.nextStoryBtn = null;
    target.imageViewPlayer = null;
    target.namePlayers = null;
    target.handicapPlayers = null;
    target.playerLayouts = null;

    // Removing the listener drops the button's last reference back to the fragment.
    nextStoryViewRef.setOnClickListener(null);
    nextStoryViewRef = null;
  }
}
