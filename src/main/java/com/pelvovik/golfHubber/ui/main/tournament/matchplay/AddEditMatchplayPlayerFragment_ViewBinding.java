/*
 * Connects AddEditMatchplayPlayerFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's field and installs click listeners that forward
 * to onAddPlayerClicked, onEditTeamNameClicked or onSubmitMatchPlay. The continue button gets a
 * listener but no field. unbind undoes all of this: it clears the fragment's fields and detaches
 * every listener, and it may run only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddEditMatchplayPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it as the marker that the binding has already been
   * released.
   */
  private AddEditMatchplayPlayerFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener after the fragment's fields have
   * been cleared.
   */
  private View view7f0801fd;

  private View view7f0801ff;

  private View view7f0801b7;

  private View view7f0801b3;

  private View view7f080201;

  public AddEditMatchplayPlayerFragment_ViewBinding(final AddEditMatchplayPlayerFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.red_add_player, "field 'mAddRedPlayerTV' and method 'onAddPlayerClicked'");
    target.mAddRedPlayerTV = Utils.castView(view, R.id.red_add_player, "field 'mAddRedPlayerTV'", TextView.class);
    view7f0801ff = view;
    // The debouncing listener drops a rapid repeat click, so one tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both add buttons route to the same method, which tells the sides apart by view id.
        target.onAddPlayerClicked(p0);
      }
    });
    target.mPlayersRedRV = Utils.findRequiredViewAsType(source, R.id.red_rv_players, "field 'mPlayersRedRV'", RecyclerView.class);
    target.redTeamName = Utils.findRequiredViewAsType(source, R.id.redTeamTag, "field 'redTeamName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.blue_add_player, "field 'mAddBluePlayerTV' and method 'onAddPlayerClicked'");
    target.mAddBluePlayerTV = Utils.castView(view, R.id.blue_add_player, "field 'mAddBluePlayerTV'", TextView.class);
    view7f0801fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlayerClicked(p0);
      }
    });
    target.mPlayersBlueRV = Utils.findRequiredViewAsType(source, R.id.blue_rv_players, "field 'mPlayersBlueRV'", RecyclerView.class);
    target.blueTeamName = Utils.findRequiredViewAsType(source, R.id.blueTeamTag, "field 'blueTeamName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editBlueBtn, "field 'editBlueBtn' and method 'onEditTeamNameClicked'");
    target.editBlueBtn = Utils.castView(view, R.id.editBlueBtn, "field 'editBlueBtn'", ImageView.class);
    view7f0801b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both edit buttons share onEditTeamNameClicked, which picks the field to focus from the
        // view id.
        target.onEditTeamNameClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editRedBtn, "field 'editRedBtn' and method 'onEditTeamNameClicked'");
    target.editRedBtn = Utils.castView(view, R.id.editRedBtn, "field 'editRedBtn'", ImageView.class);
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTeamNameClicked(p0);
      }
    });
    // The continue button is needed only for its click, so it is found but not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.matchplayTeamContinueBtn, "method 'onSubmitMatchPlay'");
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitMatchPlay();
      }
    });
  }

  @Override
  public void unbind() {
    AddEditMatchplayPlayerFragment target = this.target;
    // A second unbind fails fast instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddRedPlayerTV = null;
    target.mPlayersRedRV = null;
    target.redTeamName = null;
    target.mAddBluePlayerTV = null;
    target.mPlayersBlueRV = null;
    target.blueTeamName = null;
    target.editBlueBtn = null;
    target.editRedBtn = null;

    // Listeners are detached so the views no longer hold a reference back to the fragment.
    view7f0801ff.setOnClickListener(null);
    view7f0801ff = null;
    view7f0801fd.setOnClickListener(null);
    view7f0801fd = null;
    view7f0801b7.setOnClickListener(null);
    view7f0801b7 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
  }
}
