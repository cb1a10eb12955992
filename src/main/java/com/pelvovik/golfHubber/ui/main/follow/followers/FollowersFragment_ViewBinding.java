/*
 * Finds the followers screen's two filter radio buttons, results list and empty-state text by
 * their IDs, checks their types, and stores them on the fragment. It also routes clicks on each
 * radio button to the fragment's handler. The two clickable views are kept in fields so unbind can
 * detach their listeners after clearing the fragment's fields. A second unbind throws because the
 * stored fragment is cleared first.
 */
package com.pelvovik.golfHubber.ui.main.follow.followers;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class FollowersFragment_ViewBinding implements Unbinder {
  private FollowersFragment target;

  private View amateursView;

  private View pgaView;

  public FollowersFragment_ViewBinding(final FollowersFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the typed field and as the click source. The
    // description string appears in the error thrown if the ID is missing.
    view = Utils.findRequiredView(source, R.id.rb_amateurs, "field 'mAmateursRB' and method 'onAmateursCheckChanged'");
    target.mAmateursRB = Utils.castView(view, R.id.rb_amateurs, "field 'mAmateursRB'", RadioButton.class);
    amateursView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment's handler,
    // which adds to the fragment's own isLoading guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAmateursCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pga, "field 'mPgaRB' and method 'onPgaCheckChanged'");
    target.mPgaRB = Utils.castView(view, R.id.rb_pga, "field 'mPgaRB'", RadioButton.class);
    pgaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPgaCheckChanged();
      }
    });
    target.mResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'mResultsRV'", RecyclerView.class);
    target.mNoTournamentTV = Utils.findRequiredViewAsType(source, R.id.tv_no_tournament, "field 'mNoTournamentTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field resets is what makes a second unbind fail at the check
    // above.
    this.target = null;

    target.mAmateursRB = null;
    target.mPgaRB = null;
    target.mResultsRV = null;
    target.mNoTournamentTV = null;

    // Listeners are removed so the radio buttons no longer hold references to this binding or the
    // fragment.
    amateursView.setOnClickListener(null);
    amateursView = null;
    pgaView.setOnClickListener(null);
    pgaView = null;
  }
}
