/*
 * Binds the views of a round-summary fragment layout to the target fragment's fields with
 * ButterKnife, and wires a click handler to the next-story button. The constructor looks up every
 * view by id under the given source view and stores it on the target. unbind later nulls those
 * same fields and detaches the listener, and it may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.stories.team_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StoryTeamRoundSummaryFragment_ViewBinding implements Unbinder {
  private StoryTeamRoundSummaryFragment target;

  /**
   * Keeps the clickable view so unbind can still remove its listener after the target's field has
   * been cleared.
   */
  private View view7f090512;

  public StoryTeamRoundSummaryFragment_ViewBinding(final StoryTeamRoundSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the field if the id is
    // absent under source or the view is not of the given class, so the layout must contain every
    // id below.
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    // The view is fetched untyped first so that one instance can be cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.nextStoryBtn, "field 'nextStoryBtn' and method 'onClickM'");
    target.nextStoryBtn = Utils.castView(view, R.id.nextStoryBtn, "field 'nextStoryBtn'", ImageView.class);
    view7f090512 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession, and
    // passes the clicked view on to onClickM.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickM(clicked);
      }
    });
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.scorecardTypeTv = Utils.findRequiredViewAsType(source, R.id.scorecardTypeTv, "field 'scorecardTypeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.scoreLabel = Utils.findRequiredViewAsType(source, R.id.scoreLabel, "field 'scoreLabel'", TextView.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    target.topSummaryLl = Utils.findRequiredViewAsType(source, R.id.topSummaryLl, "field 'topSummaryLl'", LinearLayout.class);
    target.transLl = Utils.findRequiredViewAsType(source, R.id.transLl, "field 'transLl'", LinearLayout.class);
    // The four player images form one list in order player1 to player4, so index 0 is
    // player1Image. Required lookups never yield null here, so listFilteringNull keeps all four.
    target.imageViewPlayer = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.player1Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player2Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player3Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player4Image, "field 'imageViewPlayer'", ImageView.class));
    // Names follow the same order, so namePlayers.get(i) matches imageViewPlayer.get(i).
    target.namePlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.player1Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player2Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player3Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player4Name, "field 'namePlayers'", TextView.class));
  }

  @Override
  public void unbind() {
    StoryTeamRoundSummaryFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreDateTv = null;
    target.nextStoryBtn = null;
    target.scorecardNameTv = null;
    target.scorecardClubNameTv = null;
    target.scorecardTypeTv = null;
    target.scoreTv = null;
    target.scoreLabel = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.shareView = null;
    target.s1 = null;
    target.topSummaryLl = null;
    target.transLl = null;
    target.imageViewPlayer = null;
    target.namePlayers = null;

    // Removing the listener drops the anonymous handler's reference to the fragment.
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
  }
}
