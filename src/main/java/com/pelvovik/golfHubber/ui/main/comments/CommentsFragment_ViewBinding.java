/*
 * Binds the comments fragment's comment input, comments list, user-hints list and post-comment
 * text onto its fields, and routes taps on the post-comment text to onPostCommentClick. The
 * constructor does all the lookups at once, so it fails right away if the layout lacks an id.
 * unbind() reverses it and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

/**
 * Wires the fragment's views and listeners from the given root; unbind() must undo every listener
 * attached here.
 */
public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * A separate reference to the clickable view, because unbind() nulls target's field before it
   * detaches the listener.
   */
  private View postCommentTVView;

  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;

    View view;
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.et_new_comment, "field 'mCommentET'", EditText.class);
    target.mCommentsRV = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mCommentsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_post_comment, "field 'mPostCommentTV' and method 'onPostCommentClick'");
    target.mPostCommentTV = Utils.castView(view, R.id.tv_post_comment, "field 'mPostCommentTV'", TextView.class);
    postCommentTVView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so one quick double tap posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostCommentClick();
      }
    });
    target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentsFragment target = this.target;
    // A second call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentET = null;
    target.mCommentsRV = null;
    target.mPostCommentTV = null;
    target.mUserHintsRV = null;

    // The listener holds target, so detaching it here stops the view from keeping the fragment
    // alive.
    postCommentTVView.setOnClickListener(null);
    postCommentTVView = null;
  }
}
