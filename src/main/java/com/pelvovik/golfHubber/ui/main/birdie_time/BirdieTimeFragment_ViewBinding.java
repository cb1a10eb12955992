/*
 * Butter Knife binding that finds the required WebView by id for the fragment's field and clears
 * it on unbind.
 */
package com.pelvovik.golfHubber.ui.main.birdie_time;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class BirdieTimeFragment_ViewBinding implements Unbinder {
  private BirdieTimeFragment target;

  public BirdieTimeFragment_ViewBinding(BirdieTimeFragment target, View source) {
    this.target = target;

    target.webviewBt = Utils.findRequiredViewAsType(source, R.id.webviewBt, "field 'webviewBt'", WebView.class);
  }

  @Override
  public void unbind() {
    BirdieTimeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewBt = null;
  }
}
