/*
 * Connects AddPlayersFragment to its inflated layout. It fills the list and manual-add text
 * fields, and routes clicks on that text to onAddUserManuallyClick through a listener that drops a
 * repeat click arriving before the first is handled. unbind nulls the fields and detaches the
 * listener; a second unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddPlayersFragment_ViewBinding implements Unbinder {
  private AddPlayersFragment target;

  private View view7f0908b9;

  public AddPlayersFragment_ViewBinding(final AddPlayersFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id, naming the field in the message.
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_manually_add_players, "field 'mAddManuallyPlayersTV' and method 'onAddUserManuallyClick'");
    target.mAddManuallyPlayersTV = Utils.castView(view, R.id.tv_manually_add_players, "field 'mAddManuallyPlayersTV'", TextView.class);
    // Kept only so unbind can remove the click listener.
    view7f0908b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserManuallyClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddPlayersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayersRV = null;
    target.mAddManuallyPlayersTV = null;

    // Detaching the listener stops it from holding the fragment after unbinding.
    view7f0908b9.setOnClickListener(null);
    view7f0908b9 = null;
  }
}
