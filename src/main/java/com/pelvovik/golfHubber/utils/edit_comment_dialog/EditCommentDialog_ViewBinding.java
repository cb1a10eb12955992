/*
 * Wires the dialog to its inflated layout. It finds the edit field and the hints list by id, fails
 * with the given field description if either is missing, and routes both buttons to onclickM.
 * unbind reverses this and throws if called a second time.
 */
package com.pelvovik.golfHubber.utils.edit_comment_dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditCommentDialog_ViewBinding implements Unbinder {
  private EditCommentDialog target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View view7f0a00c8;

  private View view7f0a00cb;

  @UiThread
  public EditCommentDialog_ViewBinding(final EditCommentDialog target, View source) {
    this.target = target;

    View view;
    target.et_new_comment_adpter = Utils.findRequiredViewAsType(source, R.id.et_new_comment_adpter, "field 'et_new_comment_adpter'", EditText.class);
    target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentEditCancelBtn, "method 'onclickM'");
    view7f0a00c8 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentEditSaveBtn, "method 'onclickM'");
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickM(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCommentDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_comment_adpter = null;
    target.mUserHintsRV = null;

    view7f0a00c8.setOnClickListener(null);
    view7f0a00c8 = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
  }
}
