/*
 * Connects PushSettingsFragment to its inflated layout. The constructor finds three required views
 * and stores them in the fragment's fields. It then attaches debounced click listeners to the back
 * and done views, and both call onToolClick. Utils.findRequiredView throws if an id is missing, so
 * the layout must contain all five ids. unbind may run once: it clears the fields and removes both
 * listeners.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PushSettingsFragment_ViewBinding implements Unbinder {
  private PushSettingsFragment target;

  /**
   * Kept, like the next field, so that unbind can detach listeners from the exact views it set
   * them on.
   */
  private View view7f0a02cb;

  private View view7f0a02d3;

  public PushSettingsFragment_ViewBinding(final PushSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.pushSettingsRV = Utils.findRequiredViewAsType(source, R.id.pushSettingsRV, "field 'pushSettingsRV'", RecyclerView.class);
    target.thanksTv = Utils.findRequiredViewAsType(source, R.id.thanksTv, "field 'thanksTv'", TextView.class);
    target.toolpushSetting = Utils.findRequiredViewAsType(source, R.id.toolpushSetting, "field 'toolpushSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backNoMad, "method 'onToolClick'");
    view7f0a02cb = view;
    // DebouncingOnClickListener ignores repeat clicks until its reset runs on the main thread, so
    // a quick double tap reaches onToolClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneNoMad, "method 'onToolClick'");
    view7f0a02d3 = view;
    // Same handler as back. onToolClick tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushSettingsFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushSettingsRV = null;
    target.thanksTv = null;
    target.toolpushSetting = null;

    // Clearing the listeners drops their captured reference to the fragment.
    view7f0a02cb.setOnClickListener(null);
    view7f0a02cb = null;
    view7f0a02d3.setOnClickListener(null);
    view7f0a02d3 = null;
  }
}
