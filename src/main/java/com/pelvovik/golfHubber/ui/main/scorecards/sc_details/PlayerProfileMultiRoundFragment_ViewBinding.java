/*
 * Looks up the profile views of a player profile fragment's layout, stores them in the fragment's
 * fields, and routes the chat click and two radio-button check changes to the fragment's handler
 * methods. The constructor does all the lookups against one root view. Each lookup fails at once,
 * with the quoted field or method description, if the id is missing or the view has the wrong
 * type. The three views that get listeners are also kept here, so unbind can detach them after
 * nulling the fragment's fields. unbind works once per binding; a second call throws.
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

public class PlayerProfileMultiRoundFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses a null value to detect a repeated
   * call.
   */
  private PlayerProfileMultiRoundFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment gets its own typed reference
   * in mChatTV.
   */
  private View chatView;

  /**
   * The fragment has no field for this radio, so this reference is the only way unbind can reach
   * its listener.
   */
  private View scorecardRadioView;

  private View statRadioView;

  /**
   * There is no single-argument form taking a window, so the caller must pass the inflated root
   * that contains every id below.
   */
  public PlayerProfileMultiRoundFragment_ViewBinding(PlayerProfileMultiRoundFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for each view that needs a listener, so the same object can be cast
    // for a field and also kept for unbind.
    View view;
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    // Looked up as a plain View first because it serves two purposes, the mChatTV field and the
    // click handler; the description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    chatView = view;
    // The debouncing listener ignores repeated clicks that arrive before it resets, so a fast
    // double tap calls onChatClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatClick();
      }
    });
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
    target.indicatorStart = Utils.findRequiredView(source, R.id.indicatorStart, "field 'indicatorStart'");
    target.indicatorInfo = Utils.findRequiredView(source, R.id.indicatorInfo, "field 'indicatorInfo'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.my_appbar_container = Utils.findRequiredViewAsType(source, R.id.my_appbar_container, "field 'my_appbar_container'", AppBarLayout.class);
    target.leaderNameTv = Utils.findRequiredViewAsType(source, R.id.leaderNameTv, "field 'leaderNameTv'", TextView.class);
    target.leaderDateTv = Utils.findRequiredViewAsType(source, R.id.leaderDateTv, "field 'leaderDateTv'", TextView.class);
    target.leaderClubNameTv = Utils.findRequiredViewAsType(source, R.id.leaderClubNameTv, "field 'leaderClubNameTv'", TextView.class);
    // Bound only for its listener: the fragment gets no field for this radio.
    view = Utils.findRequiredView(source, R.id.scorecardRadioPlayer, "method 'onCheckChange'");
    scorecardRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both radios call the same handler. It receives buttonView to tell them apart and runs
        // for both checking and unchecking, so one toggle between the radios can produce two
        // calls.
        target.onCheckChange(buttonView,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.statRadioPlayer, "method 'onCheckChange'");
    statRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChange(buttonView,isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerProfileMultiRoundFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views below
    // after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding counts as spent even if a later step throws.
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
    target.leaderNameTv = null;
    target.leaderDateTv = null;
    target.leaderClubNameTv = null;

    // Detaching listeners stops the views from calling back into a fragment whose views have been
    // torn down.
    chatView.setOnClickListener(null);
    chatView = null;
    ((CompoundButton) scorecardRadioView).setOnCheckedChangeListener(null);
    scorecardRadioView = null;
    ((CompoundButton) statRadioView).setOnCheckedChangeListener(null);
    statRadioView = null;
  }
}
