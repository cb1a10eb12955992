/*
 * Connects BookTeeTimeActivity's annotated fields and click handler to the views of its layout,
 * and later releases them. The one-argument constructor uses the window's decor view as the root
 * to search. The two-argument constructor looks up each view by id, casts it and stores it on the
 * target, and sends clicks on the back icon and the book button to backClickM. unbind clears every
 * field and listener and can run only once.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class BookTeeTimeActivity_ViewBinding implements Unbinder {
  private BookTeeTimeActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these views.
   */
  private View view7f090398;

  private View view7f0900b8;

  @UiThread
  public BookTeeTimeActivity_ViewBinding(BookTeeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTeeTimeActivity_ViewBinding(final BookTeeTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws, naming the quoted field, if the id is not in the layout. The
    // iv_back view found here serves both as the field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClickM'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090398 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls backClickM once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClickM(clicked);
      }
    });
    target.logoImageTool = Utils.findRequiredViewAsType(source, R.id.logoImageTool, "field 'logoImageTool'", ImageView.class);
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.checkedTextView, "field 'checkedTextView'", CheckBox.class);
    target.fNameTv = Utils.findRequiredViewAsType(source, R.id.fNameTv, "field 'fNameTv'", EditText.class);
    target.lNameTv = Utils.findRequiredViewAsType(source, R.id.lNameTv, "field 'lNameTv'", EditText.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", EditText.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBook, "field 'progressBar'", ProgressBar.class);
    // The book button has no field; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.bookBtn, "method 'backClickM'");
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClickM(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTeeTimeActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.logoImageTool = null;
    target.checkedTextView = null;
    target.fNameTv = null;
    target.lNameTv = null;
    target.emailTv = null;
    target.commentTv = null;
    target.phoneTv = null;
    target.progressBar = null;

    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
  }
}
