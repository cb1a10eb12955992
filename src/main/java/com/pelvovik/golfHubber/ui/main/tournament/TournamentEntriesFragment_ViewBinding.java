/*
 * Assigns the fragment's teamType label from the given root view and clears it on unbind. A second
 * unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TournamentEntriesFragment_ViewBinding implements Unbinder {
  private TournamentEntriesFragment target;

  @UiThread
  public TournamentEntriesFragment_ViewBinding(TournamentEntriesFragment target, View source) {
    this.target = target;

    // Throws if teamType is missing or is not a TextView, naming the field in the message.
    target.teamType = Utils.findRequiredViewAsType(source, R.id.teamType, "field 'teamType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentEntriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamType = null;
  }
}
