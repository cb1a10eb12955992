/*
 * Looks up the activity's fragment container and progress bar, stores them in its fields, and
 * clears them again on unbind.
 */
package com.pelvovik.golfHubber.ui.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes this throw, and the message names the
    // field.
    target.mFragmentContainerFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainerFL'", FrameLayout.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainerFL = null;
    target.mProgressPB = null;
  }
}
