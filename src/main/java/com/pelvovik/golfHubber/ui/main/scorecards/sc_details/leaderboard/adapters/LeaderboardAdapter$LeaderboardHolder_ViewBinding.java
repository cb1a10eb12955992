/*
 * Generated Butter Knife binding that fills the view fields of a
 * LeaderboardAdapter.LeaderboardHolder from one inflated leaderboard row, and clears them again.
 * The constructor does all the lookups at once. unbind later sets each of the same fields to null.
 * The two must stay in step: a view field added to the holder needs both a lookup here and a null
 * assignment in unbind.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaderboardAdapter$LeaderboardHolder_ViewBinding implements Unbinder {
	/**
	 * The holder being bound; it is set to null by unbind, and that null is how a second unbind is
	 * detected.
	 */
	private LeaderboardAdapter.LeaderboardHolder target;

	public LeaderboardAdapter$LeaderboardHolder_ViewBinding(LeaderboardAdapter.LeaderboardHolder target, View source) {
		this.target = target;

		// Each required lookup fails right away when the id is missing from the row or the view
		// has another type. The quoted field name only serves the error message.
		target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mAvatarIV'", CircleImageView.class);
		target.mPosTV = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosTV'", TextView.class);
		target.mPlayerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mPlayerNameTV'", TextView.class);
		target.mThruTV = Utils.findRequiredViewAsType(source, R.id.tv_thru, "field 'mThruTV'", TextView.class);
		target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'mScoreTV'", TextView.class);
		target.fl_handicap = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'fl_handicap'", FrameLayout.class);
		target.mParentCL = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mParentCL'", ConstraintLayout.class);
		target.tv_profile_handicap = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'tv_profile_handicap'", TextView.class);
		target.tv_2_status = Utils.findRequiredViewAsType(source, R.id.tv_2_status, "field 'tv_2_status'", TextView.class);
		target.tv_2_statusRl = Utils.findRequiredViewAsType(source, R.id.tv_2_statusRl, "field 'tv_2_statusRl'", RelativeLayout.class);
		target.tv_projected = Utils.findRequiredViewAsType(source, R.id.tv_projected, "field 'tv_projected'", TextView.class);
		target.mTeamRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mTeamRecyclerview'", RecyclerView.class);
		// These two dividers are bound as plain View, so no type is checked.
		target.mPostDivider = Utils.findRequiredView(source, R.id.tv_pos_divider, "field 'mPostDivider'");
		target.mItemDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'mItemDivider'");
	}

	@Override
	@CallSuper
	public void unbind() {
		LeaderboardAdapter.LeaderboardHolder target = this.target;
		// A second call throws instead of passing silently. After the first unbind the holder has
		// no views until a new binding is made.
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
		target.tv_2_status = null;
		target.tv_2_statusRl = null;
		target.tv_projected = null;
		target.mTeamRecyclerview = null;
		target.mPostDivider = null;
		target.mItemDivider = null;
	}
}
