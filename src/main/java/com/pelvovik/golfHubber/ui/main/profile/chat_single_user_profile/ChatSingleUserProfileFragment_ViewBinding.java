/*
 * Connects the profile fragment to its layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields and attaches listeners that forward taps and page
 * selections to fragment methods. Every view that gets a listener is also kept in a field of this
 * object, so unbind can detach exactly those listeners later. unbind must follow a successful
 * construction and may run only once; it clears the fragment's view fields and removes every
 * listener added here.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSingleUserProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views. It is set to null by unbind, which is how a
   * second unbind is detected.
   */
  private ChatSingleUserProfileFragment target;

  /**
   * This and the following View fields each hold one view that received a listener, so unbind can
   * remove that listener without looking the view up again.
   */
  private View view7f090869;

  private View view7f09085f;

  private View view7f090888;

  private View view7f090887;

  private View view7f0909d5;

  /**
   * Kept as a field because a ViewPager page listener can only be removed by passing the same
   * instance back.
   */
  private ViewPager.OnPageChangeListener view7f0909d5OnPageChangeListener;

  private View view7f0903dd;

  private View view7f0905dc;

  private View view7f0900e7;

  /**
   * Must run on the UI thread. If the layout lacks any of these ids, the lookup throws instead of
   * leaving a field null, so the fragment can rely on every bound field being set.
   */
  @UiThread
  public ChatSingleUserProfileFragment_ViewBinding(final ChatSingleUserProfileFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found first as a plain
    // View and then cast to the field's type.
    View view;
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mClubNameTV' and method 'onClubClick'");
    target.mClubNameTV = Utils.castView(view, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
    view7f090869 = view;
    // Debouncing listeners ignore a tap that comes too soon after a previous one, so a quick
    // double tap calls onClubClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClubClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    view7f09085f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mFollowingTV' and method 'onFollowingsClick'");
    target.mFollowingTV = Utils.castView(view, R.id.tv_following, "field 'mFollowingTV'", TextView.class);
    view7f090888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
    target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
    view7f090887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mPager' and method 'onPageChanged'");
    target.mPager = Utils.castView(view, R.id.view_pager, "field 'mPager'", ViewPager.class);
    view7f0909d5 = view;
    // Only page selection is forwarded. The scroll callbacks are left empty, so onPageChanged runs
    // when a new page becomes selected, not on every scroll step.
    view7f0909d5OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageSelected(int arg0) {
        target.onPageChanged();
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view7f0909d5OnPageChangeListener);
    target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_popup, "field 'mPopupIV' and method 'showReportBlockPopup'");
    target.mPopupIV = Utils.castView(view, R.id.iv_popup, "field 'mPopupIV'", ImageView.class);
    view7f0903dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReportBlockPopup();
      }
    });
    target.mCreatedDateTV = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'mCreatedDateTV'", TextView.class);
    target.mLastMessageTV = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'mLastMessageTV'", TextView.class);
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mNotificationSwitch'", SwitchCompat.class);
    target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
    // These last two views are looked up only for their click handlers and are not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.push_notification_button, "method 'onNotificationBottomClick'");
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deactivate_account, "method 'onDeleteChatClick'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteChatClick();
      }
    });
  }

  /**
   * Clearing target first makes any second call throw, so the listener fields below are never used
   * after they have been nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatSingleUserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not use these fields; they stay null until a new binding is
    // made.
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
    target.mCreatedDateTV = null;
    target.mLastMessageTV = null;
    target.mNotificationSwitch = null;
    target.mRankTV = null;

    // Detaching the listeners stops these views from holding references back to the fragment
    // through the anonymous listeners.
    view7f090869.setOnClickListener(null);
    view7f090869 = null;
    view7f09085f.setOnClickListener(null);
    view7f09085f = null;
    view7f090888.setOnClickListener(null);
    view7f090888 = null;
    view7f090887.setOnClickListener(null);
    view7f090887 = null;
    ((ViewPager) view7f0909d5).removeOnPageChangeListener(view7f0909d5OnPageChangeListener);
    view7f0909d5OnPageChangeListener = null;
    view7f0909d5 = null;
    view7f0903dd.setOnClickListener(null);
    view7f0903dd = null;
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
