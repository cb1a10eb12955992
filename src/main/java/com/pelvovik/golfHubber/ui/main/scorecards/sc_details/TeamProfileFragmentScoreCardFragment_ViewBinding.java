/*
 * Connects the fragment's annotated view fields to views in the inflated layout and wires clicks
 * on the chat view to onChatClick, then undoes both. The constructor looks up each id in source
 * and casts it to the field's type; a missing or wrongly typed view throws with a message naming
 * the field. The chat view is kept so that unbind can remove its listener. unbind clears every
 * bound field and may run only once; a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamProfileFragmentScoreCardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private TeamProfileFragmentScoreCardFragment target;

  /**
   * Held only so unbind can detach the click listener from the chat view.
   */
  private View tvChatView;

  public TeamProfileFragmentScoreCardFragment_ViewBinding(
      final TeamProfileFragmentScoreCardFragment target, View source) {
    this.target = target;

    View view;
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
    // Lookup and cast are split here because the same view is both stored in mChatTV and given a
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    tvChatView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onChatClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.mFollowingTV = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'mFollowingTV'", TextView.class);
    target.mFollowersTV = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
    target.mPopupIV = Utils.findRequiredViewAsType(source, R.id.iv_popup, "field 'mPopupIV'", ImageView.class);
    target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
    target.mProfileTb = Utils.findRequiredViewAsType(source, R.id.profile_tb, "field 'mProfileTb'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TeamProfileFragmentScoreCardFragment target = this.target;
    // Guards against a second unbind, since the fields below were already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePhotoIV = null;
    target.mHandicapTV = null;
    target.mProfileBackgroundIV = null;
    target.mHandicapFL = null;
    target.mUserNameTV = null;
    target.mFullNameTV = null;
    target.mClubNameTV = null;
    target.mChatTV = null;
    target.mFollowingTV = null;
    target.mFollowersTV = null;
    target.mPager = null;
    target.mProfileTL = null;
    target.mPopupIV = null;
    target.mRankTV = null;
    target.mProfileTb = null;

    // Removing the listener releases the fragment reference captured by the anonymous click
    // handler.
    tvChatView.setOnClickListener(null);
    tvChatView = null;
  }
}
