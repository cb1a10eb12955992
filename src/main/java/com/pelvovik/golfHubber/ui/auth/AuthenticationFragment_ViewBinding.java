/*
 * Finds the entry screen's views under the given root, stores them in the fragment's fields, and
 * wires the sign-in and sign-up labels to the fragment's click handlers. unbind reverses this by
 * setting the fields to null and removing the click listeners.
 */
package com.pelvovik.golfHubber.ui.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  /**
   * Kept so unbind can remove the click listener from the sign-in label.
   */
  private View signInView;

  private View signUpView;

  @UiThread
  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    this.target = target;

    View view;
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    // Found as a plain view first so the same reference can fill the typed field and take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_signin, "field 'mSignInTV' and method 'onSignInClick'");
    target.mSignInTV = Utils.castView(view, R.id.tv_signin, "field 'mSignInTV'", TextView.class);
    signInView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one is handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signup, "field 'mSignUpTV' and method 'onSignUpClick'");
    target.mSignUpTV = Utils.castView(view, R.id.tv_signup, "field 'mSignUpTV'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoview'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoIV = null;
    target.mSignInTV = null;
    target.mSignUpTV = null;
    target.videoview = null;

    // Removing the listeners drops their reference to the fragment.
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
