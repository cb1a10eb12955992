/*
 * Connects ChatActivity's annotated fields to views found by id under a source view, and wires the
 * back arrow's click to onBackButton. Each lookup is required, so a missing or wrongly typed view
 * makes the constructor throw instead of leaving a null field. unbind reverses this: it nulls
 * every bound field, detaches the click listener and drops the target, so a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind checks for null to detect a repeated call.
   */
  private ChatActivity target;

  /**
   * Kept separately so unbind can still reach the view to remove its listener after target.ivBack
   * has been nulled.
   */
  private View ivBackView;

  /**
   * For an activity, the search root is the window's decor view, so ids inside both the toolbar
   * and the content are found.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mFragmentContainerFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainerFL'", FrameLayout.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
    target.mNotificationRightEdgeFL = Utils.findRequiredViewAsType(source, R.id.fl_notification_right_edge, "field 'mNotificationRightEdgeFL'", FrameLayout.class);
    target.mNotificationCounter = Utils.findRequiredViewAsType(source, R.id.tv_notification_counter, "field 'mNotificationCounter'", TextView.class);
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    target.mIconRightEdgeIV = Utils.findRequiredViewAsType(source, R.id.iv_icon_right_edge, "field 'mIconRightEdgeIV'", ImageView.class);
    target.mIconRightCenterIV = Utils.findRequiredViewAsType(source, R.id.iv_icon_right_center, "field 'mIconRightCenterIV'", ImageView.class);
    target.mRightBT = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mRightBT'", CheckBox.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mToolbarTitle'", TextView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mSettingsIV = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mSettingsIV'", ImageView.class);
    target.mRightRL = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mRightRL'", LinearLayout.class);
    // One lookup serves both the field and the click method, which is why its description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButton'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap calls onBackButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainerFL = null;
    target.mProgressPB = null;
    target.mNotificationRightEdgeFL = null;
    target.mNotificationCounter = null;
    target.mLogoIV = null;
    target.mIconRightEdgeIV = null;
    target.mIconRightCenterIV = null;
    target.mRightBT = null;
    target.mToolbarTitle = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mSettingsIV = null;
    target.mRightRL = null;
    target.ivBack = null;

    // Removing the listener stops the back view from keeping this binding and the activity
    // reachable through the anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
