/*
 * Connects ChatFragment's annotated view fields to the views of an inflated layout and sends
 * clicks on the back icon to the fragment's onBackButton. The constructor looks up each id in
 * source and assigns the matching field. unbind reverses this: it nulls each field and detaches
 * the click listener. The fragment stays in target until unbind runs, and a second unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament;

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

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View view7f090398;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted text names the field in that error.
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
    // The back icon is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButton'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090398 = view;
    // The debouncing listener ignores repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here.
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

    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
