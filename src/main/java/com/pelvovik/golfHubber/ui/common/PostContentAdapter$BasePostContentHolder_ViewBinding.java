/*
 * Wires a post row's views into a PostContentAdapter.BasePostContentHolder. The constructor looks
 * up each view by resource id inside the given source view, stores it in a holder field, and
 * attaches click or check listeners that forward to the holder's handler methods. Each view that
 * gets a listener is also kept in a private field here so unbind can detach that listener later.
 * unbind may run only once; it clears the holder's fields, removes the listeners and drops the
 * holder reference.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.TouchyWebView;

public class PostContentAdapter$BasePostContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PostContentAdapter.BasePostContentHolder target;

  /**
   * This and the following View fields keep each view that received a listener, so that unbind can
   * reach it and clear the listener.
   */
  private View avatarIVView;

  private View fullNameTVView;

  private View usernameTVView;

  private View postImageIVView;

  private View muteUnmuteView;

  private View commentEditCancelBtnView;

  private View commentEditSaveBtnView;

  public PostContentAdapter$BasePostContentHolder_ViewBinding(
      final PostContentAdapter.BasePostContentHolder target, View source) {
    // The holder is stored before any lookup. A required id missing from source makes the lookup
    // throw IllegalStateException, which leaves the holder filled only up to that view.
    this.target = target;

    View view;
    target.mPostTextTV = Utils.findRequiredViewAsType(source, R.id.tv_post_text, "field 'mPostTextTV'", TextView.class);
    target.editCommentLl = Utils.findRequiredViewAsType(source, R.id.editCommentLl, "field 'editCommentLl'", LinearLayout.class);
    target.et_new_comment_adpter = Utils.findRequiredViewAsType(source, R.id.et_new_comment_adpter, "field 'et_new_comment_adpter'", EditText.class);
    // One lookup serves both the field and the listener, and the cast into mAvatarIV checks the
    // type. The avatar, full-name and username views all forward to the same onUserClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_tab_profile_photo, "field 'mAvatarIV' and method 'onUserClicked'");
    target.mAvatarIV = Utils.castView(view, R.id.iv_tab_profile_photo, "field 'mAvatarIV'", ImageView.class);
    avatarIVView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a re-enable posted to
    // the main thread has run, so a fast double tap calls onUserClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    target.mEditPostIV = Utils.findRequiredViewAsType(source, R.id.iv_edit_post, "field 'mEditPostIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_username, "field 'mFullNameTV' and method 'onUserClicked'");
    target.mFullNameTV = Utils.castView(view, R.id.tv_tab_profile_username, "field 'mFullNameTV'", TextView.class);
    fullNameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_nick, "field 'mUsernameTV' and method 'onUserClicked'");
    target.mUsernameTV = Utils.castView(view, R.id.tv_tab_profile_nick, "field 'mUsernameTV'", TextView.class);
    usernameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    target.mDateTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_time, "field 'mDateTimeTV'", TextView.class);
    target.mPostVideoRL = Utils.findRequiredViewAsType(source, R.id.rl_post_video, "field 'mPostVideoRL'", RelativeLayout.class);
    target.mPostVideoIV = Utils.findRequiredViewAsType(source, R.id.iv_post_video, "field 'mPostVideoIV'", ImageView.class);
    target.mPlayVideoIV = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayVideoIV'", ImageView.class);
    // Optional lookups return null when the id is absent from source, so mediaContainer,
    // video_progress and playerView may be null and code using them must check for that.
    target.mediaContainer = Utils.findOptionalViewAsType(source, R.id.mediaContainer, "field 'mediaContainer'", FrameLayout.class);
    target.video_progress = Utils.findOptionalViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
    // The lookup description names only the handler, but the view is still cast into mPostImageIV.
    // A view that is not an ImageView makes castView throw.
    view = Utils.findRequiredView(source, R.id.iv_post_image, "method 'onImageClick'");
    target.mPostImageIV = Utils.castView(view, R.id.iv_post_image, "field 'mPostImageIV'", ImageView.class);
    postImageIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.readMoreText = Utils.findRequiredViewAsType(source, R.id.readMoreText, "field 'readMoreText'", TextView.class);
    target.detailHtmlText = Utils.findRequiredViewAsType(source, R.id.detailHtmlText, "field 'detailHtmlText'", TouchyWebView.class);
    // lineComment is stored as a plain View, so no type check is applied to it.
    target.lineComment = Utils.findRequiredView(source, R.id.lineComment, "field 'lineComment'");
    target.mItemPostShareFLY = Utils.findRequiredViewAsType(source, R.id.fly_item_post_share, "field 'mItemPostShareFLY'", FrameLayout.class);
    target.mSharedContainerCL = Utils.findRequiredViewAsType(source, R.id.shared_container, "field 'mSharedContainerCL'", ConstraintLayout.class);
    target.playerView = Utils.findOptionalViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
    // The mute toggle forwards both the button and its new checked state. An
    // OnCheckedChangeListener also fires when the state is changed from code, not only on a tap.
    view = Utils.findRequiredView(source, R.id.muteUnmute, "method 'onCheckChange'");
    target.muteUnmute = Utils.castView(view, R.id.muteUnmute, "field 'muteUnmute'", CheckBox.class);
    muteUnmuteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p0, p1);
      }
    });
    // The cancel and save buttons are not stored in holder fields and share cancelSaveM. The
    // clicked view is passed through, so the handler receives which of the two was pressed.
    view = Utils.findRequiredView(source, R.id.commentEditCancelBtn, "method 'cancelSaveM'");
    commentEditCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSaveM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentEditSaveBtn, "method 'cancelSaveM'");
    commentEditSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSaveM(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostContentAdapter.BasePostContentHolder target = this.target;
    // A second call fails fast here, before it can reach the listener fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Holder fields are cleared before any listener is removed. The optional fields are nulled
    // whether or not they were found.
    target.mPostTextTV = null;
    target.editCommentLl = null;
    target.et_new_comment_adpter = null;
    target.mAvatarIV = null;
    target.mEditPostIV = null;
    target.mFullNameTV = null;
    target.mUsernameTV = null;
    target.mDateTimeTV = null;
    target.mPostVideoRL = null;
    target.mPostVideoIV = null;
    target.mPlayVideoIV = null;
    target.mediaContainer = null;
    target.video_progress = null;
    target.mPostImageIV = null;
    target.readMoreText = null;
    target.detailHtmlText = null;
    target.lineComment = null;
    target.mItemPostShareFLY = null;
    target.mSharedContainerCL = null;
    target.playerView = null;
    target.muteUnmute = null;

    // Each listener is detached before its view reference is dropped, so these views stop calling
    // into the holder's handlers.
    avatarIVView.setOnClickListener(null);
    avatarIVView = null;
    fullNameTVView.setOnClickListener(null);
    fullNameTVView = null;
    usernameTVView.setOnClickListener(null);
    usernameTVView = null;
    postImageIVView.setOnClickListener(null);
    postImageIVView = null;
    ((CompoundButton) muteUnmuteView).setOnCheckedChangeListener(null);
    muteUnmuteView = null;
    commentEditCancelBtnView.setOnClickListener(null);
    commentEditCancelBtnView = null;
    commentEditSaveBtnView.setOnClickListener(null);
    commentEditSaveBtnView = null;
  }
}
