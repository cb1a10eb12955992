/*
 * Connects InformationActivity's annotated fields to views found under a root view and sends
 * back-button clicks to onBackClick. unbind clears those fields and keeps the back view reference
 * until then, so it can detach that view's listener.
 */
package com.pelvovik.golfHubber.ui.main.information;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View backInfoBtnView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // For an activity the root is its window's decor view, so lookups cover the whole screen
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mTrmAndCondition = Utils.findRequiredViewAsType(source, R.id.trm_and_condition, "field 'mTrmAndCondition'", TextView.class);
    // findRequiredView throws if the back button id is not in the layout. The quoted method name
    // only labels that error.
    View view = Utils.findRequiredView(source, R.id.backInfoBtn, "method 'onBackClick'");
    backInfoBtnView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mProgressPB = null;
    target.mWebView = null;
    target.mTrmAndCondition = null;

    // Removing the listener drops the button's hold on the click handler, which captures the
    // activity.
    backInfoBtnView.setOnClickListener(null);
    backInfoBtnView = null;
  }
}
