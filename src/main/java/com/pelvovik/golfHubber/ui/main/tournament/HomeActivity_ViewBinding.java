/*
 * Binds the home screen's views into the target activity's fields with ButterKnife, from the arc
 * menu and toolbar controls to the search, notification and chat badge views, and attaches a click
 * handler to the back icon. Construction finds each view by id and fails with
 * IllegalStateException if an id is missing or holds the wrong class. unbind reverses this by
 * nulling each field and detaching the back listener, and it is allowed only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Holds the back icon so unbind can clear its listener.
   */
  private View view7f090398;

  /**
   * Uses the window's decor view as the root. The activity must therefore have set its content
   * view before this runs, or the lookups below find nothing and throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // ArcLayout is this app's own view class, so the layout must use that type at this id for the
    // cast to pass.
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
    // mRightBT is typed CheckBox, so the view at bt_right must be a CheckBox or a subclass of it.
    target.mRightBT = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mRightBT'", CheckBox.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mToolbarTitle'", TextView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    // Like every id here, these two are searched from the root view, not from inside mSearchSV.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mSettingsIV = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mSettingsIV'", ImageView.class);
    // findRequiredView with no type leaves the field as a plain View, so any view class is
    // accepted at this id; viewOverlay below binds the same way.
    target.mPopUpSeparatorV = Utils.findRequiredView(source, R.id.v_popup_separator, "field 'mPopUpSeparatorV'");
    target.mRightRL = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mRightRL'", LinearLayout.class);
    target.rlPayExplore = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPayExplore'", RelativeLayout.class);
    target.viewOverlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
    target.ivPlayScorecards = Utils.findRequiredViewAsType(source, R.id.iv_play_scorecards, "field 'ivPlayScorecards'", ImageView.class);
    target.ivPlayTournament = Utils.findRequiredViewAsType(source, R.id.iv_play_tournaments, "field 'ivPlayTournament'", ImageView.class);
    target.ivPlayStatistics = Utils.findRequiredViewAsType(source, R.id.iv_play_statistics, "field 'ivPlayStatistics'", ImageView.class);
    // The back icon is fetched once untyped, cast into ivBack and kept in view7f090398 for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButton'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090398 = view;
    // onBackButton is called with no argument, so the tapped view is not passed on. The debouncing
    // listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton();
      }
    });
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_badge, "field 'tvBadgeCount'", TextView.class);
    target.chatBadgeFL = Utils.findRequiredViewAsType(source, R.id.fl_chat_badge, "field 'chatBadgeFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Fails on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mSearchSV = null;
    target.mSearchET = null;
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
    target.chatBadgeFL = null;

    // Detaching the listener drops its reference to the activity, and the field is then cleared as
    // well.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
