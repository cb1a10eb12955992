/*
 * Binds the home-post fragment's views and click handlers to a HomePostFragment instance, and
 * releases them again. The constructor looks up each view in the given root and stores it on the
 * target's fields. It also attaches debouncing click listeners that forward to the target's
 * handler methods, and keeps the views that carry those listeners. unbind() nulls the target's
 * view fields and detaches every listener; it may run only once, and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class HomePostFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; a null value here marks the bindings as already cleared.
   */
  private HomePostFragment target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners; the target
   * itself has no field for cameraBtn, galleryBtn or tagBtn.
   */
  private View cameraIVClick;
  private View addPhotoClick;
  private View mediaPostCancelClick;
  private View videoPlayClick;
  private View cameraBtnClick, galleryBtnClick, tagBtnClick;

  /**
   * Every lookup is required: if the root lacks one of these ids, or the view is of a different
   * class, the lookup throws IllegalStateException and binding stops there. The quoted strings
   * only name the field or method in that error message.
   */
  public HomePostFragment_ViewBinding(final HomePostFragment target, View source) {
    this.target = target;

    View view;
    target.mHomePostET = Utils.findRequiredViewAsType(source, R.id.et_home_post, "field 'mHomePostET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_home_post_camera, "field 'mCameraIV' and method 'onAddClicked'");
    target.mCameraIV = Utils.castView(view, R.id.iv_home_post_camera, "field 'mCameraIV'", ImageView.class);
    cameraIVClick = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any
    // debouncing listener is still waiting for the next main-loop pass, so a quick double tap runs
    // onAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    // The add-photo label and the camera icon both call onAddClicked, so either view starts the
    // same action.
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "field 'mAddPhotoTV' and method 'onAddClicked'");
    target.mAddPhotoTV = Utils.castView(view, R.id.tv_add_photo, "field 'mAddPhotoTV'", TextView.class);
    addPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.mMediaPostIV = Utils.findRequiredViewAsType(source, R.id.iv_home_post_photo, "field 'mMediaPostIV'", ImageView.class);
    target.mScrollViewHomePostPhoto = Utils.findRequiredViewAsType(source, R.id.scroll_view_home_post_photo, "field 'mScrollViewHomePostPhoto'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_post_media_cancel, "field 'mMediaPostCancelIV' and method 'onClickRemoveMedia'");
    target.mMediaPostCancelIV = Utils.castView(view, R.id.iv_home_post_media_cancel, "field 'mMediaPostCancelIV'", TextView.class);
    mediaPostCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_post_video_play, "field 'MVideoPostPlayIV' and method 'playVideo'");
    target.MVideoPostPlayIV = Utils.castView(view, R.id.iv_home_post_video_play, "field 'MVideoPostPlayIV'", ImageView.class);
    videoPlayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
    target.fl_post_photo = Utils.findRequiredViewAsType(source, R.id.fl_post_photo, "field 'fl_post_photo'", FrameLayout.class);
    target.bottomGalleryList = Utils.findRequiredViewAsType(source, R.id.bottomGalleryList, "field 'bottomGalleryList'", RecyclerView.class);
    // The three tab buttons share onTabClick, which receives the clicked view so the target can
    // tell which tab was pressed.
    view = Utils.findRequiredView(source, R.id.cameraBtn, "method 'onTabClick'");
    cameraBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.galleryBtn, "method 'onTabClick'");
    galleryBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tagBtn, "method 'onTabClick'");
    tagBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePostFragment target = this.target;
    // Guards against a second unbind: this.target is cleared just below, so a repeated call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePostET = null;
    target.mCameraIV = null;
    target.mAddPhotoTV = null;
    target.mMediaPostIV = null;
    target.mScrollViewHomePostPhoto = null;
    target.mMediaPostCancelIV = null;
    target.MVideoPostPlayIV = null;
    target.mUserHintsRV = null;
    target.fl_post_photo = null;
    target.bottomGalleryList = null;
    // Each anonymous listener captures the fragment, so a view that outlives the binding would
    // keep the fragment reachable if its listener were left attached.
    cameraIVClick.setOnClickListener(null);
    cameraIVClick = null;
    addPhotoClick.setOnClickListener(null);
    addPhotoClick = null;
    mediaPostCancelClick.setOnClickListener(null);
    mediaPostCancelClick = null;
    videoPlayClick.setOnClickListener(null);
    videoPlayClick = null;
    cameraBtnClick.setOnClickListener(null);
    cameraBtnClick = null;
    galleryBtnClick.setOnClickListener(null);
    galleryBtnClick = null;
    tagBtnClick.setOnClickListener(null);
    tagBtnClick = null;
  }
}
