/*
 * Binds a PlayerProfileFragment's view fields and click/check handlers to views found in a root
 * view, then undoes it. The constructor looks up each view by resource id, stores it on the
 * fragment and attaches listeners that forward to fragment methods. It keeps private references to
 * the three listener-carrying views so that unbind() can detach them. unbind() may run only once
 * per instance.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerProfileFragment_ViewBinding implements Unbinder {
  private PlayerProfileFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the chat view.
   */
  private View view7f09085f;

  private View view7f09068e;

  private View view7f090711;

  /**
   * Every lookup is required, so a missing id or wrong view type in source throws instead of
   * leaving a field null.
   */
  public PlayerProfileFragment_ViewBinding(final PlayerProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    // The chat view is looked up once and then cast, because it serves both as the mChatTV field
    // and as the onChatClick trigger; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    view7f09085f = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so onChatClick is not called several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
    target.indicatorStart = Utils.findRequiredView(source, R.id.indicatorStart, "field 'indicatorStart'");
    target.indicatorInfo = Utils.findRequiredView(source, R.id.indicatorInfo, "field 'indicatorInfo'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.my_appbar_container = Utils.findRequiredViewAsType(source, R.id.my_appbar_container, "field 'my_appbar_container'", AppBarLayout.class);
    // No field is bound here; the view is kept only for unbind(), and it must be a CompoundButton
    // or the cast throws.
    view = Utils.findRequiredView(source, R.id.scorecardRadioPlayer, "method 'onCheckChange'");
    view7f09068e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p0, p1);
      }
    });
    // Both radio buttons share onCheckChange; the fragment tells them apart by the button passed
    // in p0.
    view = Utils.findRequiredView(source, R.id.statRadioPlayer, "method 'onCheckChange'");
    view7f090711 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerProfileFragment target = this.target;
    // A second unbind() call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePhotoIV = null;
    target.mHandicapTV = null;
    target.mProfileBackgroundIV = null;
    target.mHandicapFL = null;
    target.mUserNameTV = null;
    target.mFullNameTV = null;
    target.mChatTV = null;
    target.mPager = null;
    target.mRankTV = null;
    target.indicatorStart = null;
    target.indicatorInfo = null;
    target.view4 = null;
    target.my_appbar_container = null;

    // Detaching the listeners drops the anonymous handlers, which capture the fragment, from the
    // views.
    view7f09085f.setOnClickListener(null);
    view7f09085f = null;
    ((CompoundButton) view7f09068e).setOnCheckedChangeListener(null);
    view7f09068e = null;
    ((CompoundButton) view7f090711).setOnCheckedChangeListener(null);
    view7f090711 = null;
  }
}
