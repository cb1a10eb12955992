/*
 * Binds ForgotPasswordFragment's view fields from an inflated layout and wires the send button's
 * click to onSendClick. unbind reverses this by nulling the fields and detaching the listener.
 * Each lookup throws if the layout lacks that view, naming the field in the message.
 */
package com.pelvovik.golfHubber.ui.auth.forgot_password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so unbind can remove the click listener from the send button.
   */
  private View view7f0900d8;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mErrorTV = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password_error, "field 'mErrorTV'", TextView.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mSendBT' and method 'onSendClick'");
    target.mSendBT = Utils.castView(view, R.id.bt_next, "field 'mSendBT'", Button.class);
    view7f0900d8 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendClick();
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoview'", VideoView.class);
    target.mRootViewCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootViewCL'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Only one unbind is allowed; a second call fails here because target was set to null on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTV = null;
    target.mEmailET = null;
    target.mSendBT = null;
    target.videoview = null;
    target.mRootViewCL = null;

    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}
