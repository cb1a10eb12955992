/*
 * Connects a HomeActivity to the views of its layout. The constructor looks up each required view
 * by id and stores it in the matching field of the activity. It also registers debounced click
 * listeners on six views, and every one of them calls the activity's onBackButton with the clicked
 * view. The activity keeps these references until unbind runs, which clears every field the
 * constructor set and removes the six listeners. Unbind can succeed only once per binding.
 */
package com.pelvovik.golfHubber.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * Each of these six fields holds a view that received a click listener, so that unbind can
   * remove that listener later; they are set in the constructor and nulled in unbind.
   */
  private View view7f090398;

  private View view7f0902a9;

  private View view7f09043f;

  private View view7f090383;

  private View view7f090365;

  private View view7f090320;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist
   * somewhere in the window. Call it after the content view has been set, or the required lookups
   * find nothing and fail.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and each one searches the whole source tree. A missing id or
   * a view of the wrong class stops the binding with an exception whose message carries the quoted
   * field or method description, and every field after that point stays unset. The target
   * parameter is final so the anonymous listeners below can call back into it.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.arcLayout = Utils.findRequiredViewAsType(source, R.id.arc_layout, "field 'arcLayout'", ArcLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", FrameLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Button.class);
    target.btnStatics = Utils.findRequiredViewAsType(source, R.id.btn_statics, "field 'btnStatics'", ImageView.class);
    target.btnTournament = Utils.findRequiredViewAsType(source, R.id.btn_tournament, "field 'btnTournament'", ImageView.class);
    target.btnScoreboard = Utils.findRequiredViewAsType(source, R.id.btn_scoreboard, "field 'btnScoreboard'", ImageView.class);
    target.mFragmentContainerFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainerFL'", FrameLayout.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
    target.mNotificationRightEdgeFL = Utils.findRequiredViewAsType(source, R.id.fl_notification_right_edge, "field 'mNotificationRightEdgeFL'", FrameLayout.class);
    target.mNotificationCounter = Utils.findRequiredViewAsType(source, R.id.tv_notification_counter, "field 'mNotificationCounter'", TextView.class);
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    target.mIconRightEdgeIV = Utils.findRequiredViewAsType(source, R.id.iv_icon_right_edge, "field 'mIconRightEdgeIV'", ImageView.class);
    target.mIconRightCenterIV = Utils.findRequiredViewAsType(source, R.id.iv_icon_right_center, "field 'mIconRightCenterIV'", ImageView.class);
    target.mRightBT = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mRightBT'", CheckBox.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mToolbarTitle'", TextView.class);
    // findRequiredView without a class argument keeps the plain View type; toolbarView,
    // toolbarDiv, mPopUpSeparatorV and viewOverlay are bound this way.
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.search_view_pro = Utils.findRequiredViewAsType(source, R.id.search_view_pro, "field 'search_view_pro'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.toolbarDiv = Utils.findRequiredView(source, R.id.toolbarDiv, "field 'toolbarDiv'");
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mSettingsIV = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mSettingsIV'", ImageView.class);
    target.mPopUpSeparatorV = Utils.findRequiredView(source, R.id.v_popup_separator, "field 'mPopUpSeparatorV'");
    target.mRightRL = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mRightRL'", LinearLayout.class);
    target.rlPayExplore = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPayExplore'", RelativeLayout.class);
    target.viewOverlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
    target.ivPlayScorecards = Utils.findRequiredViewAsType(source, R.id.iv_play_scorecards, "field 'ivPlayScorecards'", ImageView.class);
    target.ivPlayTournament = Utils.findRequiredViewAsType(source, R.id.iv_play_tournaments, "field 'ivPlayTournament'", ImageView.class);
    target.ivPlayStatistics = Utils.findRequiredViewAsType(source, R.id.iv_play_statistics, "field 'ivPlayStatistics'", ImageView.class);
    // When a view is both a field and a click target, it is found once. castView then checks its
    // class for the field, and the same reference is kept in a view7f field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButton'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090398 = view;
    // Forwards each click to onBackButton with the view itself as the argument, so the activity
    // can tell the six sources apart by id; the debouncing base class drops rapid repeat clicks
    // before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_badge, "field 'tvBadgeCount'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.chatBadgeFL = Utils.findRequiredViewAsType(source, R.id.fl_chat_badge, "field 'chatBadgeFL'", FrameLayout.class);
    // Like ivBack, fbBtn is both a field and a listener source, but it is cast as an ImageButton.
    view = Utils.findRequiredView(source, R.id.fbBtn, "field 'fbBtn' and method 'onBackButton'");
    target.fbBtn = Utils.castView(view, R.id.fbBtn, "field 'fbBtn'", ImageButton.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
    // From here on the code only attaches listeners: the activity gets no field for these four
    // views, so the view7f field is the only reference the binding keeps to each.
    view = Utils.findRequiredView(source, R.id.linkedin, "method 'onBackButton'");
    view7f09043f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.instaBtn, "method 'onBackButton'");
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageGth, "method 'onBackButton'");
    view7f090365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gthClick, "method 'onBackButton'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind throw
    // instead of touching the views again.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once the binding ends; a field
    // the activity reassigned in the meantime is nulled as well.
    target.arcLayout = null;
    target.menuLayout = null;
    target.fab = null;
    target.btnStatics = null;
    target.btnTournament = null;
    target.btnScoreboard = null;
    target.mFragmentContainerFL = null;
    target.mProgressPB = null;
    target.mNotificationRightEdgeFL = null;
    target.mNotificationCounter = null;
    target.mLogoIV = null;
    target.mIconRightEdgeIV = null;
    target.mIconRightCenterIV = null;
    target.mRightBT = null;
    target.mToolbarTitle = null;
    target.toolbarView = null;
    target.mSearchSV = null;
    target.search_view_pro = null;
    target.mSearchET = null;
    target.toolbarDiv = null;
    target.mSearchCloseBT = null;
    target.mSettingsIV = null;
    target.mPopUpSeparatorV = null;
    target.mRightRL = null;
    target.rlPayExplore = null;
    target.viewOverlay = null;
    target.ivPlayScorecards = null;
    target.ivPlayTournament = null;
    target.ivPlayStatistics = null;
    target.ivBack = null;
    target.tvBadgeCount = null;
    target.mDrawerLayout = null;
    target.recyclerview = null;
    target.chatBadgeFL = null;
    target.fbBtn = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the view7f field is then nulled so the binding itself stops holding
    // the view.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f09043f.setOnClickListener(null);
    view7f09043f = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
  }
}
