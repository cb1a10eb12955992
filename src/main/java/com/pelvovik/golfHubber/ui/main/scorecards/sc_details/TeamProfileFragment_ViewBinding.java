/*
 * Connects a TeamProfileFragment to its inflated layout. The constructor looks up each required
 * view in source by id, casts it to the expected type and stores it in the fragment's field. It
 * also attaches a debounced click listener to the chat text view that calls onChatClick. unbind
 * reverses all of this and may run only once per binding, because a second call throws
 * IllegalStateException. The constructor needs the layout in place already, since ButterKnife
 * throws when a required id is missing or has the wrong type.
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

public class TeamProfileFragment_ViewBinding implements Unbinder {
  private TeamProfileFragment target;

  /**
   * Holds the chat view so unbind can still detach its click listener after the fragment's field
   * has been nulled.
   */
  private View view7f09085f;

  public TeamProfileFragment_ViewBinding(final TeamProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
    // The chat view is found once and used both for the field cast and for the listener. The
    // description names both uses, so a failed lookup reports the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    view7f09085f = view;
    // The debouncing listener ignores repeated taps that arrive before its re-enable step has run
    // on the main thread, so a fast double tap calls onChatClick once.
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
    // Copying target to a local and clearing the field before the nulling makes a repeated unbind
    // fail fast here instead of running twice.
    TeamProfileFragment target = this.target;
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

    // The anonymous listener captures the fragment, so this view would keep the fragment reachable
    // if the listener were left attached.
    view7f09085f.setOnClickListener(null);
    view7f09085f = null;
  }
}
