/*
 * Wires the views of a sign-up screen into a SignUpStep2Fragment and releases them again. The
 * constructor finds each required view in the source hierarchy, casts it and stores it on the
 * target's fields. It also attaches a debounced click listener to the sign-up button that calls
 * onSignUpClick. unbind must then be called once to null those fields and detach the listener.
 */
package com.pelvovik.golfHubber.ui.auth.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SignUpStep2Fragment_ViewBinding implements Unbinder {
  private SignUpStep2Fragment target;

  /**
   * Holds the sign-up button so unbind can detach its click listener after the target's fields
   * have been cleared.
   */
  private View view7f0900de;

  @UiThread
  public SignUpStep2Fragment_ViewBinding(final SignUpStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
    target.mErrorTV = Utils.findRequiredViewAsType(source, R.id.tv_signup2_error, "field 'mErrorTV'", TextView.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailET'", EditText.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_signup, "field 'mSignUpBT' and method 'onSignUpClick'");
    target.mSignUpBT = Utils.castView(view, R.id.bt_signup, "field 'mSignUpBT'", Button.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignUpClick();
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoview'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep2Fragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoIV = null;
    target.mErrorTV = null;
    target.mEmailET = null;
    target.mPasswordET = null;
    target.mSignUpBT = null;
    target.videoview = null;

    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
  }
}
