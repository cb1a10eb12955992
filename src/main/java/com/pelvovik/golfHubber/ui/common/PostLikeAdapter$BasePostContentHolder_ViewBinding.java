/*
 * Connects a BasePostContentHolder to the views inside one post row. The constructor looks up each
 * required id in the row view, casts it to the field's type and stores it on the holder. It also
 * attaches click listeners that call onUserClicked for the avatar, full name and nickname, and
 * onImageClick for the post image. Those four clickable views are kept in private fields so that
 * unbind can detach their listeners. unbind works once: it drops the holder reference first, so a
 * second call fails with IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PostLikeAdapter$BasePostContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PostLikeAdapter.BasePostContentHolder target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the same holds for
   * the three view fields below.
   */
  private View avatarView;

  private View fullNameView;

  private View usernameView;

  private View postImageView;

  public PostLikeAdapter$BasePostContentHolder_ViewBinding(
      final PostLikeAdapter.BasePostContentHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the row view
    // or the view has another type, and the quoted description names the field in that message.
    target.mPostTextTV = Utils.findRequiredViewAsType(source, R.id.tv_post_text, "field 'mPostTextTV'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // of them.
    view = Utils.findRequiredView(source, R.id.iv_tab_profile_photo, "field 'mAvatarIV' and method 'onUserClicked'");
    target.mAvatarIV = Utils.castView(view, R.id.iv_tab_profile_photo, "field 'mAvatarIV'", ImageView.class);
    avatarView = view;
    // The avatar, full name and nickname all forward to the same onUserClicked, so tapping any of
    // the three acts on the row's author.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    // Plain view reference with no click handler; initBasePostContentFields makes it visible for
    // admin authors.
    target.mProfileTab = Utils.findRequiredView(source, R.id.profile_tab, "field 'mProfileTab'");
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_username, "field 'mFullNameTV' and method 'onUserClicked'");
    target.mFullNameTV = Utils.castView(view, R.id.tv_tab_profile_username, "field 'mFullNameTV'", TextView.class);
    fullNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_nick, "field 'mUsernameTV' and method 'onUserClicked'");
    target.mUsernameTV = Utils.castView(view, R.id.tv_tab_profile_nick, "field 'mUsernameTV'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    // The date, divider and video views below are bound without listeners; only the post image
    // gets a click handler at this level.
    target.mDateTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_time, "field 'mDateTimeTV'", TextView.class);
    target.lineComment = Utils.findRequiredView(source, R.id.lineComment, "field 'lineComment'");
    target.mPostVideoRL = Utils.findRequiredViewAsType(source, R.id.rl_post_video, "field 'mPostVideoRL'", RelativeLayout.class);
    target.mPostVideoIV = Utils.findRequiredViewAsType(source, R.id.iv_post_video, "field 'mPostVideoIV'", ImageView.class);
    target.mPlayVideoIV = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayVideoIV'", ImageView.class);
    // The post image is the one media view with a handler here; the video view gets its handler
    // only in the subclass binding.
    view = Utils.findRequiredView(source, R.id.iv_post_image, "field 'mPostImageIV' and method 'onImageClick'");
    target.mPostImageIV = Utils.castView(view, R.id.iv_post_image, "field 'mPostImageIV'", ImageView.class);
    postImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.mSharedContainerCL = Utils.findRequiredViewAsType(source, R.id.shared_container, "field 'mSharedContainerCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing anything makes a second call stop
    // at the null check.
    PostLikeAdapter.BasePostContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the holder's references to the row views, so the holder no longer points at them
    // after unbind.
    target.mPostTextTV = null;
    target.mAvatarIV = null;
    target.mProfileTab = null;
    target.mFullNameTV = null;
    target.mUsernameTV = null;
    target.mDateTimeTV = null;
    target.lineComment = null;
    target.mPostVideoRL = null;
    target.mPostVideoIV = null;
    target.mPlayVideoIV = null;
    target.mPostImageIV = null;
    target.mSharedContainerCL = null;

    // Listeners are cleared too, because each anonymous listener holds the holder through the
    // captured target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    fullNameView.setOnClickListener(null);
    fullNameView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    postImageView.setOnClickListener(null);
    postImageView = null;
  }
}
