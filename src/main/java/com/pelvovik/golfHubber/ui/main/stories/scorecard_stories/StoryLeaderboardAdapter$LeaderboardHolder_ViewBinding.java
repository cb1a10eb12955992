/*
 * Binds the views of one leaderboard row to the fields of its holder, and clears them again. The
 * constructor looks up every id in the inflated row and fails at once if one is missing or has the
 * wrong class. unbind nulls the same fields and may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryLeaderboardAdapter$LeaderboardHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards means the bindings are cleared.
   */
  private StoryLeaderboardAdapter.LeaderboardHolder target;

  public StoryLeaderboardAdapter$LeaderboardHolder_ViewBinding(StoryLeaderboardAdapter.LeaderboardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only labels that error.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mAvatarIV'", CircleImageView.class);
    target.mPosTV = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosTV'", TextView.class);
    target.mPlayerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mPlayerNameTV'", TextView.class);
    target.mThruTV = Utils.findRequiredViewAsType(source, R.id.tv_thru, "field 'mThruTV'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'mScoreTV'", TextView.class);
    target.fl_handicap = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'fl_handicap'", FrameLayout.class);
    target.mParentCL = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mParentCL'", ConstraintLayout.class);
    target.tv_profile_handicap = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'tv_profile_handicap'", TextView.class);
    target.mTeamRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mTeamRecyclerview'", RecyclerView.class);
    // The two dividers are bound as plain View, so any view type in the layout is accepted.
    target.mPostDivider = Utils.findRequiredView(source, R.id.tv_pos_divider, "field 'mPostDivider'");
    target.mItemDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'mItemDivider'");
  }

  @Override
  public void unbind() {
    StoryLeaderboardAdapter.LeaderboardHolder target = this.target;
    // Because the first call nulls target, a second call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mPosTV = null;
    target.mPlayerNameTV = null;
    target.mThruTV = null;
    target.mScoreTV = null;
    target.fl_handicap = null;
    target.mParentCL = null;
    target.tv_profile_handicap = null;
    target.mTeamRecyclerview = null;
    target.mPostDivider = null;
    target.mItemDivider = null;
  }
}
