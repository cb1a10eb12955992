/*
 * Extends the base post-row binding for PostContentAdapter.PostContentHolder. The base constructor
 * first binds the header, media and comment-edit views; this constructor then binds the like,
 * comment, share, report and shared-post views and attaches listeners that forward clicks to the
 * holder. The video thumbnail, play icon and read-more text are bound as fields by the base but
 * get their click listeners here. unbind clears this class's fields and listeners first and then
 * calls the base unbind.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.TouchyWebView;

public class PostContentAdapter$PostContentHolder_ViewBinding extends PostContentAdapter$BasePostContentHolder_ViewBinding {
  /**
   * The same holder object as the base target, typed as PostContentHolder so the subclass fields
   * can be set. It is kept here because the base field is private, and it is nulled by unbind to
   * detect a repeated call.
   */
  private PostContentAdapter.PostContentHolder target;

  /**
   * These View fields keep each view this class gives a listener, so unbind can clear each one.
   * They are separate from the base class's listener fields.
   */
  private View commentsCountTVView;

  private View menuCommentsPersonTVView;

  private View likesTVView;

  private View menuPersonLikesTVView;

  private View lyMenuPersonLikeView;

  private View lyMenuPersonCommentView;

  private View likeIVView;

  private View ivMenuPersonLikeView;

  private View ivMenuCommentView;

  private View sharedUserAvatarIVView;

  private View sharedUserFullNameTVView;

  private View sharedUserUsernameTVView;

  private View sharedPostImageIVView;

  private View postVideoIVView;

  private View playIVView;

  private View menuShareTVView;

  private View menuShareIVView;

  private View readMoreTextView;

  public PostContentAdapter$PostContentHolder_ViewBinding(
      final PostContentAdapter.PostContentHolder target, View source) {
    // The base binds first, so mEditPostIV, readMoreText and the video views are already set when
    // the lookups below run. A missing required view in the base throws before any lookup here.
    super(target, source);

    this.target = target;

    View view;
    // mEditPostIV is looked up again with the same id the base used, so it refers to the same
    // view.
    target.mEditPostIV = Utils.findRequiredViewAsType(source, R.id.iv_edit_post, "field 'mEditPostIV'", ImageView.class);
    // The comment counter text, the person comment text and layout, the comment icon and the
    // read-more text all forward to onCommentsClicked.
    view = Utils.findRequiredView(source, R.id.tv_menu_comments, "field 'mCommentsCountTV' and method 'onCommentsClicked'");
    target.mCommentsCountTV = Utils.castView(view, R.id.tv_menu_comments, "field 'mCommentsCountTV'", TextView.class);
    commentsCountTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_comments_person, "field 'mMenuCommentsPersonTV' and method 'onCommentsClicked'");
    target.mMenuCommentsPersonTV = Utils.castView(view, R.id.tv_menu_comments_person, "field 'mMenuCommentsPersonTV'", TextView.class);
    menuCommentsPersonTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    // The comment menu bar and the separators are stored as plain Views, so no type check or
    // listener is applied to them.
    target.mCommentDetailMenuBar = Utils.findRequiredView(source, R.id.comment_detail_menu_bar, "field 'mCommentDetailMenuBar'");
    target.mViewPostDetailBottomBarSeparator = Utils.findRequiredView(source, R.id.view_post_detail_bottom_bar_separator, "field 'mViewPostDetailBottomBarSeparator'");
    // Two separate like handlers are used. tv_menu_likes and iv_menu_like call onLikeClick, while
    // the person-like text, layout and iv_menu_person_like call onLikeClicked.
    view = Utils.findRequiredView(source, R.id.tv_menu_likes, "field 'mLikesTV' and method 'onLikeClick'");
    target.mLikesTV = Utils.castView(view, R.id.tv_menu_likes, "field 'mLikesTV'", TextView.class);
    likesTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_person_likes, "field 'mMenuPersonLikesTV' and method 'onLikeClicked'");
    target.mMenuPersonLikesTV = Utils.castView(view, R.id.tv_menu_person_likes, "field 'mMenuPersonLikesTV'", TextView.class);
    menuPersonLikesTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_menu_person_like, "field 'mlyMenuPersonLike' and method 'onLikeClicked'");
    target.mlyMenuPersonLike = Utils.castView(view, R.id.ly_menu_person_like, "field 'mlyMenuPersonLike'", RelativeLayout.class);
    lyMenuPersonLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_menu__person_comment, "field 'mLyMenuPersonComment' and method 'onCommentsClicked'");
    target.mLyMenuPersonComment = Utils.castView(view, R.id.ly_menu__person_comment, "field 'mLyMenuPersonComment'", RelativeLayout.class);
    lyMenuPersonCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_like, "field 'mLikeIV' and method 'onLikeClick'");
    target.mLikeIV = Utils.castView(view, R.id.iv_menu_like, "field 'mLikeIV'", ImageView.class);
    likeIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    // reportView is stored as a field only and gets no listener here.
    target.reportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'reportView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu_person_like, "field 'mIvMenuPersonLike' and method 'onLikeClicked'");
    // mIvMenuPersonLike is cast to TextView, so the view behind iv_menu_person_like must be a
    // TextView or castView throws.
    target.mIvMenuPersonLike = Utils.castView(view, R.id.iv_menu_person_like, "field 'mIvMenuPersonLike'", TextView.class);
    ivMenuPersonLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_comment, "field 'iv_menu_comment' and method 'onCommentsClicked'");
    target.iv_menu_comment = Utils.castView(view, R.id.iv_menu_comment, "field 'iv_menu_comment'", ImageView.class);
    ivMenuCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    target.mSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'mSeparator'");
    // The avatar, full name and nickname of the shared post's user all forward to
    // onSharedUserClicked, not to the base's onUserClicked.
    view = Utils.findRequiredView(source, R.id.iv_tab_profile_shared_photo, "field 'mSharedUserAvatarIV' and method 'onSharedUserClicked'");
    target.mSharedUserAvatarIV = Utils.castView(view, R.id.iv_tab_profile_shared_photo, "field 'mSharedUserAvatarIV'", ImageView.class);
    sharedUserAvatarIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_shared_username, "field 'mSharedUserFullNameTV' and method 'onSharedUserClicked'");
    target.mSharedUserFullNameTV = Utils.castView(view, R.id.tv_tab_profile_shared_username, "field 'mSharedUserFullNameTV'", TextView.class);
    sharedUserFullNameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_profile_shared_nick, "field 'mSharedUserUsernameTV' and method 'onSharedUserClicked'");
    target.mSharedUserUsernameTV = Utils.castView(view, R.id.tv_tab_profile_shared_nick, "field 'mSharedUserUsernameTV'", TextView.class);
    sharedUserUsernameTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedUserClicked();
      }
    });
    // The shared post's time, text, video frame, video thumbnail, play icon and web text are held
    // as fields only; none of them gets a listener.
    target.mSharedPostTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_shared_time, "field 'mSharedPostTimeTV'", TextView.class);
    target.mSharedPostTextTV = Utils.findRequiredViewAsType(source, R.id.tv_post_shared_text, "field 'mSharedPostTextTV'", TextView.class);
    target.mSharedPostVideoRL = Utils.findRequiredViewAsType(source, R.id.rl_post_shared_video, "field 'mSharedPostVideoRL'", RelativeLayout.class);
    target.mSharedPostVideoThumbIV = Utils.findRequiredViewAsType(source, R.id.iv_post_shared_video, "field 'mSharedPostVideoThumbIV'", ImageView.class);
    target.mSharedPostVideoPlayIV = Utils.findRequiredViewAsType(source, R.id.iv_shared_play, "field 'mSharedPostVideoPlayIV'", ImageView.class);
    // The shared image has its own handler, onSharedImageClick, which is separate from the base's
    // onImageClick on the post image.
    view = Utils.findRequiredView(source, R.id.iv_post_shared_image, "field 'mSharedPostImageIV' and method 'onSharedImageClick'");
    target.mSharedPostImageIV = Utils.castView(view, R.id.iv_post_shared_image, "field 'mSharedPostImageIV'", ImageView.class);
    sharedPostImageIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedImageClick();
      }
    });
    target.post_shared_detailHtmlText = Utils.findRequiredViewAsType(source, R.id.post_shared_detailHtmlText, "field 'post_shared_detailHtmlText'", TouchyWebView.class);
    target.view_post_detail_bottom_bar_separator1 = Utils.findRequiredView(source, R.id.view_post_detail_bottom_bar_separator1, "field 'view_post_detail_bottom_bar_separator1'");
    // The base already cast iv_post_video and iv_play into mPostVideoIV and mPlayVideoIV, so only
    // listeners are attached here. The thumbnail calls onVideoClick and the play icon calls
    // onVideoClickPlayBtn.
    view = Utils.findRequiredView(source, R.id.iv_post_video, "method 'onVideoClick'");
    postVideoIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onVideoClickPlayBtn'");
    playIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClickPlayBtn();
      }
    });
    // The share text and the share icon both call onShareClick.
    view = Utils.findRequiredView(source, R.id.tv_menu_share, "method 'onShareClick'");
    menuShareTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_share, "method 'onShareClick'");
    menuShareIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // readMoreText was bound as a field by the base without a listener. Its click handler is
    // attached here and calls the same onCommentsClicked as the comment controls.
    view = Utils.findRequiredView(source, R.id.readMoreText, "method 'onCommentsClicked'");
    readMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostContentAdapter.PostContentHolder target = this.target;
    // This check runs before super.unbind, so a repeated call fails here on this class's own
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mEditPostIV is nulled here and again by the base unbind, because both classes assigned it.
    target.mEditPostIV = null;
    target.mCommentsCountTV = null;
    target.mMenuCommentsPersonTV = null;
    target.mCommentDetailMenuBar = null;
    target.mViewPostDetailBottomBarSeparator = null;
    target.mLikesTV = null;
    target.mMenuPersonLikesTV = null;
    target.mlyMenuPersonLike = null;
    target.mLyMenuPersonComment = null;
    target.mLikeIV = null;
    target.reportView = null;
    target.mIvMenuPersonLike = null;
    target.iv_menu_comment = null;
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
    target.post_shared_detailHtmlText = null;
    target.view_post_detail_bottom_bar_separator1 = null;

    // Only the listeners this class attached are removed here. The base listeners, such as those
    // on the avatar and the mute toggle, are removed by super.unbind.
    commentsCountTVView.setOnClickListener(null);
    commentsCountTVView = null;
    menuCommentsPersonTVView.setOnClickListener(null);
    menuCommentsPersonTVView = null;
    likesTVView.setOnClickListener(null);
    likesTVView = null;
    menuPersonLikesTVView.setOnClickListener(null);
    menuPersonLikesTVView = null;
    lyMenuPersonLikeView.setOnClickListener(null);
    lyMenuPersonLikeView = null;
    lyMenuPersonCommentView.setOnClickListener(null);
    lyMenuPersonCommentView = null;
    likeIVView.setOnClickListener(null);
    likeIVView = null;
    ivMenuPersonLikeView.setOnClickListener(null);
    ivMenuPersonLikeView = null;
    ivMenuCommentView.setOnClickListener(null);
    ivMenuCommentView = null;
    sharedUserAvatarIVView.setOnClickListener(null);
    sharedUserAvatarIVView = null;
    sharedUserFullNameTVView.setOnClickListener(null);
    sharedUserFullNameTVView = null;
    sharedUserUsernameTVView.setOnClickListener(null);
    sharedUserUsernameTVView = null;
    sharedPostImageIVView.setOnClickListener(null);
    sharedPostImageIVView = null;
    // The thumbnail and play icon lose only their listeners here. Their mPostVideoIV and
    // mPlayVideoIV field references stay set until super.unbind nulls them.
    postVideoIVView.setOnClickListener(null);
    postVideoIVView = null;
    playIVView.setOnClickListener(null);
    playIVView = null;
    menuShareTVView.setOnClickListener(null);
    menuShareTVView = null;
    menuShareIVView.setOnClickListener(null);
    menuShareIVView = null;
    readMoreTextView.setOnClickListener(null);
    readMoreTextView = null;

    // Called after this class's own cleanup to clear the fields and listeners the base constructor
    // set up. The base checks its own private target, so its repeated-unbind check is independent
    // of the one above.
    super.unbind();
  }
}
