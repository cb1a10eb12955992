/*
 * Binds the sign-in fragment's views to its fields and wires three click handlers, using Butter
 * Knife lookups on the given source view. The constructor resolves each view by id and type,
 * keeping the three clickable views in private fields so unbind can later detach their listeners.
 * unbind clears every bound field on the target, removes those listeners, and throws if it is
 * called a second time.
 */
package com.pelvovik.golfHubber.ui.auth.signin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field, and a null value is how a second unbind call is detected.
   */
  private SignInFragment target;

  /**
   * This field and the two after it keep the views that get click listeners, so unbind can detach
   * those listeners after the target's fields are cleared.
   */
  private View view7f0900d8;

  private View view7f090889;

  private View view7f0903e6;

  /**
   * Each required lookup throws an exception naming the field when its id is missing from source
   * or the view has the wrong type, so the layout must contain all ten ids used here.
   */
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.mErrorTV = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'mErrorTV'", TextView.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailET'", EditText.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'mForgotPasswordTV' and method 'onForgotPasswordClick'");
    target.mForgotPasswordTV = Utils.castView(view, R.id.tv_forgot_password, "field 'mForgotPasswordTV'", TextView.class);
    view7f090889 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap calls the
    // fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mNextBT' and method 'onNextClicked'");
    target.mNextBT = Utils.castView(view, R.id.bt_next, "field 'mNextBT'", Button.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    // The Facebook button gets no click listener from this binding.
    target.mFBSignInBT = Utils.findRequiredViewAsType(source, R.id.bt_signin_fb, "field 'mFBSignInBT'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_remember_me, "field 'mRememberMeIV' and method 'onRememberMeClick'");
    target.mRememberMeIV = Utils.castView(view, R.id.iv_remember_me, "field 'mRememberMeIV'", ImageView.class);
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRememberMeClick();
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoview'", VideoView.class);
    target.mRootViewCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootViewCL'", ConstraintLayout.class);
    target.mRemPasswdRG = Utils.findRequiredViewAsType(source, R.id.toggle_should_rem, "field 'mRemPasswdRG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws instead of silently clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTV = null;
    target.mEmailET = null;
    target.mPasswordET = null;
    target.mForgotPasswordTV = null;
    target.mNextBT = null;
    target.mFBSignInBT = null;
    target.mRememberMeIV = null;
    target.videoview = null;
    target.mRootViewCL = null;
    target.mRemPasswdRG = null;

    view7f090889.setOnClickListener(null);
    view7f090889 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
  }
}
