/*
 * Generated-style Butter Knife binding that wires a LikesFragment to its inflated layout. The
 * constructor looks up four views by id, stores them in the fragment's fields, and attaches two
 * listeners: a text watcher that calls onTextCommentFocusChanged and a click listener that calls
 * onPostCommentClick. unbind undoes all of it and must be called at most once per binding.
 */
package com.pelvovik.golfHubber.ui.main.likes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class LikesFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; setting it to null is how a second unbind call
   * is detected.
   */
  private LikesFragment target;

  /**
   * The exact view and watcher instances are kept because removeTextChangedListener only detaches
   * the same object that was added.
   */
  private View commentETView;
  private TextWatcher commentETTextWatcher;
  private View postCommentTVView;

  public LikesFragment_ViewBinding(final LikesFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is absent or the view is not a
    // RecyclerView.
    target.mCommentsRV = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mCommentsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_new_comment, "field 'mCommentET' and method 'onTextCommentFocusChanged'");
    target.mCommentET = Utils.castView(view, R.id.et_new_comment, "field 'mCommentET'", EditText.class);
    commentETView = view;
    // Only onTextChanged forwards to the fragment, so its method runs on every edit, such as each
    // typed or deleted character, and not on focus changes.
    commentETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextCommentFocusChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentETTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_post_comment, "field 'mPostCommentTV' and method 'onPostCommentClick'");
    target.mPostCommentTV = Utils.castView(view, R.id.tv_post_comment, "field 'mPostCommentTV'", TextView.class);
    postCommentTVView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostCommentClick();
      }
    });
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LikesFragment target = this.target;
    // A second unbind call throws here instead of clearing views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsRV = null;
    target.mCommentET = null;
    target.mPostCommentTV = null;
    target.mEmptyTV = null;

    ((TextView) commentETView).removeTextChangedListener(commentETTextWatcher);
    commentETTextWatcher = null;
    commentETView = null;
    // The click listener is removed so the released view no longer calls into the fragment.
    postCommentTVView.setOnClickListener(null);
    postCommentTVView = null;
  }
}
