/*
 * Connects MultiRoundFragment's annotated fields to views in the inflated layout and routes clicks
 * on the round button to the fragment's onClick. The constructor looks up each view by id, failing
 * if one is missing or of the wrong type, and keeps the button in view7f0904f0 so unbind can
 * detach its listener. unbind clears every field and the listener and can run only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.multiround;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MultiRoundFragment_ViewBinding implements Unbinder {
  private MultiRoundFragment target;

  private View view7f0904f0;

  @UiThread
  public MultiRoundFragment_ViewBinding(final MultiRoundFragment target, View source) {
    this.target = target;

    View view;
    target.tournament_info_text_view = Utils.findRequiredViewAsType(source, R.id.tournament_info_text_view, "field 'tournament_info_text_view'", TextView.class);
    target.iv_tournament_logo = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'iv_tournament_logo'", ImageView.class);
    target.rl_club_info = Utils.findRequiredViewAsType(source, R.id.rl_club_info, "field 'rl_club_info'", RelativeLayout.class);
    // The description names both the field and the click method, for the error raised when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.multiRoundBtn, "field 'multiRoundBtn' and method 'onClick'");
    target.multiRoundBtn = Utils.castView(view, R.id.multiRoundBtn, "field 'multiRoundBtn'", TextView.class);
    view7f0904f0 = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tournamentRecycleView = Utils.findRequiredViewAsType(source, R.id.tournamentRecycleView, "field 'tournamentRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiRoundFragment target = this.target;
    // A second call throws, because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tournament_info_text_view = null;
    target.iv_tournament_logo = null;
    target.rl_club_info = null;
    target.multiRoundBtn = null;
    target.tournamentRecycleView = null;

    // Removing the listener drops its reference to the fragment.
    view7f0904f0.setOnClickListener(null);
    view7f0904f0 = null;
  }
}
