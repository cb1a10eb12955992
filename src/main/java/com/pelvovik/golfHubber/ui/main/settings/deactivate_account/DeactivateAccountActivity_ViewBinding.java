/*
 * Binds a DeactivateAccountActivity to its views. The one-argument constructor searches from the
 * activity window's decor view. The two-argument one looks up the password field, root view and
 * progress view, and sends the done button's debounced clicks to onDoneClick. unbind clears those
 * fields and the listener and throws if called twice.
 */
package com.pelvovik.golfHubber.ui.main.settings.deactivate_account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class DeactivateAccountActivity_ViewBinding implements Unbinder {
  private DeactivateAccountActivity target;

  /**
   * Held only so unbind can remove the done button's click listener.
   */
  private View view7f090098;

  public DeactivateAccountActivity_ViewBinding(DeactivateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeactivateAccountActivity_ViewBinding(final DeactivateAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onDoneClick'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeactivateAccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit a null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditText = null;
    target.mainView = null;
    target.progressView = null;

    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
