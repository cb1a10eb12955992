/*
 * Connects HomeFragment's view fields to views looked up by id under a source view, wires seven of
 * them to the fragment's click methods, and undoes both in unbind. The constructor needs a source
 * view that already contains every id used. unbind may run once; a second call throws. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, and the seven clickable views are kept in their
 * own fields so their listeners can be removed.
 */
package com.pelvovik.golfHubber.ui.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept apart from the fragment's typed field so unbind can still remove
   * its listener after the fragment's fields are nulled.
   */
  private View clubNameClickable;
  private View chatClickable;
  private View followingClickable;
  private View followersClickable;
  private View newPostClickable;
  private View cameraClickable;
  private View editProfileImageClickable;

  /**
   * Every lookup is required, so a missing id fails, and the quoted description names the field
   * and, for clickable views, its click method.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local view is reused for each clickable lookup in turn.
    View view;
    // Views with no click handler are found and cast in a single call.
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", ImageView.class);
    target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
    target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    // Clickable views are found untyped first because the same view both fills the typed field
    // through castView and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mClubNameTV' and method 'onClubNameClick'");
    target.mClubNameTV = Utils.castView(view, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
    clubNameClickable = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // re-enabled on the main thread, so rapid taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final, so this anonymous listener holds a reference to the fragment until
        // unbind removes the listener.
        target.onClubNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
    target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
    chatClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mFollowingTV' and method 'onFollowingsClick'");
    target.mFollowingTV = Utils.castView(view, R.id.tv_following, "field 'mFollowingTV'", TextView.class);
    followingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
    target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
    followersClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowersClick();
      }
    });
    // The new-post EditText is wired for clicks like the other views, so a tap on it calls
    // onNewPostClick.
    view = Utils.findRequiredView(source, R.id.et_new_post, "field 'mNewPostET' and method 'onNewPostClick'");
    target.mNewPostET = Utils.castView(view, R.id.et_new_post, "field 'mNewPostET'", EditText.class);
    newPostClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNewPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mCameraIV' and method 'onAddClicked'");
    target.mCameraIV = Utils.castView(view, R.id.iv_camera, "field 'mCameraIV'", ImageView.class);
    cameraClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClicked();
      }
    });
    // The badge, empty view and the later list, refresh and tag fields are plain lookups with no
    // listener.
    target.mBadgeFL = Utils.findRequiredViewAsType(source, R.id.fl_chat_badge, "field 'mBadgeFL'", FrameLayout.class);
    target.mBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_chat_badge, "field 'mBadgeTV'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editProfileImage, "field 'editProfileImage' and method 'onProfileImageClick'");
    target.editProfileImage = Utils.castView(view, R.id.editProfileImage, "field 'editProfileImage'", ImageView.class);
    editProfileImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProfileImageClick();
      }
    });
    target.swipeToRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshHome, "field 'swipeToRefreshHome'", SwipeRefreshLayout.class);
    target.storieList = Utils.findRequiredViewAsType(source, R.id.storieList, "field 'storieList'", RecyclerView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.liveTag, "field 'liveTag'", TextView.class);
  }

  /**
   * Clears everything the constructor set, first the fragment's fields and then the click
   * listeners.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since target is the only record of whether the binding is
    // still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a later or repeated call hits the guard above; the local
    // copy is used for the resets below.
    this.target = null;

    // Nulling the fragment's fields drops its hold on the view hierarchy; the views themselves are
    // not detached or changed.
    target.mProfilePhotoIV = null;
    target.mProfileBackgroundIV = null;
    target.mHandicapTV = null;
    target.mHandicapFL = null;
    target.mUserNameTV = null;
    target.mFullNameTV = null;
    target.mClubNameTV = null;
    target.mChatTV = null;
    target.mFollowingTV = null;
    target.mFollowersTV = null;
    target.mNewPostET = null;
    target.mCameraIV = null;
    target.mBadgeFL = null;
    target.mBadgeTV = null;
    target.mEmptyView = null;
    target.editProfileImage = null;
    target.swipeToRefreshHome = null;
    target.storieList = null;
    target.liveTag = null;

    // The listeners are removed because each one captures target; left in place, they would keep
    // the fragment reachable from the views.
    clubNameClickable.setOnClickListener(null);
    clubNameClickable = null;
    chatClickable.setOnClickListener(null);
    chatClickable = null;
    followingClickable.setOnClickListener(null);
    followingClickable = null;
    followersClickable.setOnClickListener(null);
    followersClickable = null;
    newPostClickable.setOnClickListener(null);
    newPostClickable = null;
    cameraClickable.setOnClickListener(null);
    cameraClickable = null;
    editProfileImageClickable.setOnClickListener(null);
    editProfileImageClickable = null;
  }
}
