/*
 * Wires EditPasswordActivity's annotated fields and its two click handlers to views found by id,
 * and later undoes that wiring. The one-argument constructor searches the activity's whole decor
 * view, while the two-argument one works from any root view it is given. The two stored view
 * fields exist so unbind can detach the click listeners attached here.
 */
package com.pelvovik.golfHubber.ui.main.settings.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  private View view2131296785;

  private View view2131297176;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_edit_text, "field 'newPasswordEditText'", EditText.class);
    // done_button is looked up once and serves both the doneButton field and the onDoneClick
    // listener.
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneClick'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", Button.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditText = null;
    target.newPasswordEditText = null;
    target.doneButton = null;
    target.mainView = null;
    target.progressView = null;
    target.tv_title = null;

    // Removing the listeners drops their references back to the activity.
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
  }
}
