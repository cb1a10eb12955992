/*
 * Extends the base binding for the full post row. super binds the header, text and media views
 * first, then this constructor binds the comment, like, share and shared-post views of a
 * PostContentHolder and routes their clicks to its handlers. Several views share a handler: both
 * comment labels and the comment icon call onCommentsClicked, and the like icon and likes count
 * call onLikeClick. Both share views call onShareClick, and the shared author's avatar, name and
 * nickname call onSharedUserClicked. unbind clears this level's fields and listeners, then
 * delegates to super.unbind for the base level.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PostLikeAdapter$PostContentHolder_ViewBinding extends PostLikeAdapter$BasePostContentHolder_ViewBinding {
  /**
   * Held separately from the base class's target, with the subclass type, so unbind can null the
   * fields that only PostContentHolder declares.
   */
  private PostLikeAdapter.PostContentHolder target;

  /**
   * Each of the thirteen view fields below is kept only so unbind can remove its listener. Four of
   * them (post video, both share views, the comment icon) have no holder field and are looked up
   * only to attach a handler.
   */
  private View commentsCountView;

  private View commentsPersonView;

  private View likesView;

  private View personLikesView;

  private View likeView;

  private View sharedAvatarView;

  private View sharedFullNameView;

  private View sharedUsernameView;

  private View sharedImageView;

  private View postVideoView;

  private View shareView;

  private View shareIconView;

  private View commentIconView;

  public PostLikeAdapter$PostContentHolder_ViewBinding(final PostLikeAdapter.PostContentHolder target,
      View source) {
    // super runs first, so the base fields are bound before anything here, and a missing base view
    // throws before this level touches the holder.
    super(target, source);

    this.target = target;

    View view;
    // The comment count label, the comments-person label and the comment icon further down all
    // call onCommentsClicked.
    view = Utils.findRequiredView(source, R.id.tv_menu_comments, "field 'mCommentsCountTV' and method 'onCommentsClicked'");
    target.mCommentsCountTV = Utils.castView(view, R.id.tv_menu_comments, "field 'mCommentsCountTV'", TextView.class);
    commentsCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_comments_person, "field 'mMenuCommentsPersonTV' and method 'onCommentsClicked'");
    target.mMenuCommentsPersonTV = Utils.castView(view, R.id.tv_menu_comments_person, "field 'mMenuCommentsPersonTV'", TextView.class);
    commentsPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    // The two comment bars and the detail separator are bound without handlers;
    // initPostContentFields hides all three.
    target.mCommentMenuBar = Utils.findRequiredView(source, R.id.comment_menu_bar, "field 'mCommentMenuBar'");
    target.mCommentDetailMenuBar = Utils.findRequiredView(source, R.id.comment_detail_menu_bar, "field 'mCommentDetailMenuBar'");
    target.mViewPostDetailBottomBarSeparator = Utils.findRequiredView(source, R.id.view_post_detail_bottom_bar_separator, "field 'mViewPostDetailBottomBarSeparator'");
    // The like count text and the like icon both call onLikeClick, which toggles the like. The
    // person-likes label below calls onLikeClicked instead, which hands the post to
    // openLikeFragment.
    view = Utils.findRequiredView(source, R.id.tv_menu_likes, "field 'mLikesTV' and method 'onLikeClick'");
    target.mLikesTV = Utils.castView(view, R.id.tv_menu_likes, "field 'mLikesTV'", TextView.class);
    likesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_person_likes, "field 'mMenuPersonLikesTV' and method 'onLikeClicked'");
    target.mMenuPersonLikesTV = Utils.castView(view, R.id.tv_menu_person_likes, "field 'mMenuPersonLikesTV'", TextView.class);
    personLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_like, "field 'mLikeIV' and method 'onLikeClick'");
    target.mLikeIV = Utils.castView(view, R.id.iv_menu_like, "field 'mLikeIV'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    // Plain separator reference with no click handler.
    target.mSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'mSeparator'");
    // The shared author's avatar, name and nickname call onSharedUserClicked. That handler reads
    // the shared post's uid rather than the row author.
    view = Utils.findRequiredView(source, R.id.iv_tab_profile_shared_photo, "field 'mSharedUserAvatarIV' and method 'onSharedUserClicked'");
    target.mSharedUserAvatarIV = Utils.castView(view, R.id.iv_tab_profile_shared_photo, "field 'mSharedUserAvatarIV'", ImageView.class);
    sharedAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_shared_username, "field 'mSharedUserFullNameTV' and method 'onSharedUserClicked'");
    target.mSharedUserFullNameTV = Utils.castView(view, R.id.tv_tab_profile_shared_username, "field 'mSharedUserFullNameTV'", TextView.class);
    sharedFullNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_shared_nick, "field 'mSharedUserUsernameTV' and method 'onSharedUserClicked'");
    target.mSharedUserUsernameTV = Utils.castView(view, R.id.tv_tab_profile_shared_nick, "field 'mSharedUserUsernameTV'", TextView.class);
    sharedUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    // The shared post's time, text and video views are bound without handlers; initSharedPostView
    // fills them and sets their visibility.
    target.mSharedPostTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_shared_time, "field 'mSharedPostTimeTV'", TextView.class);
    target.mSharedPostTextTV = Utils.findRequiredViewAsType(source, R.id.tv_post_shared_text, "field 'mSharedPostTextTV'", TextView.class);
    target.mSharedPostVideoRL = Utils.findRequiredViewAsType(source, R.id.rl_post_shared_video, "field 'mSharedPostVideoRL'", RelativeLayout.class);
    target.mSharedPostVideoThumbIV = Utils.findRequiredViewAsType(source, R.id.iv_post_shared_video, "field 'mSharedPostVideoThumbIV'", ImageView.class);
    target.mSharedPostVideoPlayIV = Utils.findRequiredViewAsType(source, R.id.iv_shared_play, "field 'mSharedPostVideoPlayIV'", ImageView.class);
    // The shared post image calls onSharedImageClick, the shared-block counterpart of the base
    // onImageClick.
    view = Utils.findRequiredView(source, R.id.iv_post_shared_image, "field 'mSharedPostImageIV' and method 'onSharedImageClick'");
    target.mSharedPostImageIV = Utils.castView(view, R.id.iv_post_shared_image, "field 'mSharedPostImageIV'", ImageView.class);
    sharedImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedImageClick();
      }
    });
    // iv_post_video is already bound by the base constructor as mPostVideoIV with no listener.
    // Only this level attaches onVideoClick, so a plain BasePostContentHolder never reacts to
    // video taps.
    view = Utils.findRequiredView(source, R.id.iv_post_video, "method 'onVideoClick'");
    postVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    // The share label and the share icon below both launch the same onShareClick.
    view = Utils.findRequiredView(source, R.id.tv_menu_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_share, "method 'onShareClick'");
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The comment icon has no holder field; it only forwards to onCommentsClicked like the two
    // comment labels.
    view = Utils.findRequiredView(source, R.id.iv_menu_comment, "method 'onCommentsClicked'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Same one-time guard as the base unbind: the local copy is taken and the field nulled before
    // any clearing.
    PostLikeAdapter.PostContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields declared on PostContentHolder are nulled here; the inherited ones are left to
    // super.unbind.
    target.mCommentsCountTV = null;
    target.mMenuCommentsPersonTV = null;
    target.mCommentMenuBar = null;
    target.mCommentDetailMenuBar = null;
    target.mViewPostDetailBottomBarSeparator = null;
    target.mLikesTV = null;
    target.mMenuPersonLikesTV = null;
    target.mLikeIV = null;
    target.mSeparator = null;
    target.mSharedUserAvatarIV = null;
    target.mSharedUserFullNameTV = null;
    target.mSharedUserUsernameTV = null;
    target.mSharedPostTimeTV = null;
    target.mSharedPostTextTV = null;
    target.mSharedPostVideoRL = null;
    target.mSharedPostVideoThumbIV = null;
    target.mSharedPostVideoPlayIV = null;
    target.mSharedPostImageIV = null;

    // Every listener attached in the constructor is removed, because each one holds the holder
    // through the captured target.
    commentsCountView.setOnClickListener(null);
    commentsCountView = null;
    commentsPersonView.setOnClickListener(null);
    commentsPersonView = null;
    likesView.setOnClickListener(null);
    likesView = null;
    personLikesView.setOnClickListener(null);
    personLikesView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    sharedAvatarView.setOnClickListener(null);
    sharedAvatarView = null;
    sharedFullNameView.setOnClickListener(null);
    sharedFullNameView = null;
    sharedUsernameView.setOnClickListener(null);
    sharedUsernameView = null;
    sharedImageView.setOnClickListener(null);
    sharedImageView = null;
    postVideoView.setOnClickListener(null);
    postVideoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;

    // Called last so the base level clears its own target, fields and listeners. Because the base
    // target field is separate from this one, both null checks pass on the first unbind.
    super.unbind();
  }
}
