/*
 * Binds a PushSettingsAdapter.ViewHolder to its item layout. The constructor looks up three
 * required views by id and stores them in the holder's fields. It also sends debounced clicks on
 * the parent view to the holder's onClick. unbind reverses this exactly once: it clears the fields
 * and detaches the listener.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PushSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PushSettingsAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0a04bf;

  public PushSettingsAdapter$ViewHolder_ViewBinding(final PushSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.inParent = Utils.findRequiredViewAsType(source, R.id.in_parent, "field 'inParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parent, "method 'onClick'");
    view7f0a04bf = view;
    // DebouncingOnClickListener drops repeat clicks until its reset runs on the main thread, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushSettingsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.inParent = null;

    view7f0a04bf.setOnClickListener(null);
    view7f0a04bf = null;
  }
}
