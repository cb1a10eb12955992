/*
 * Connects a CounterAdapter row holder to its layout: the constructor looks up the required hole
 * counter text view in the inflated row and stores it in the holder, and unbind clears it again.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CounterAdapter$CountViewHolder_ViewBinding implements Unbinder {
  private CounterAdapter.CountViewHolder target;

  public CounterAdapter$CountViewHolder_ViewBinding(CounterAdapter.CountViewHolder target,
      View source) {
    this.target = target;

    target.holdCounterText = Utils.findRequiredViewAsType(source, R.id.holdCounterText, "field 'holdCounterText'", TextView.class);
  }

  @Override
  public void unbind() {
    CounterAdapter.CountViewHolder target = this.target;
    // A second unbind fails here with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holdCounterText = null;
  }
}
